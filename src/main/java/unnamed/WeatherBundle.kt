package unnamed

/**
 * The current weather and forecasts loaded for the cities with [aliases].
 */
class WeatherBundle(
    val aliases: List<String>?,
    val currentWeather: List<CurrentWeather>?,
    val forecasts: List<Forecast>?
)
