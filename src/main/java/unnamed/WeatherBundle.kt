package unnamed

/**
 * Aggregates the values for an option.
 */
class OptionBundle(
    val keys: List<String>?,
    val items: List<CurrentWeather>?,
    val groups: List<Forecast>?
)
