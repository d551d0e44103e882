package unnamed

import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/** A city that weather is shown for; [timeLog] is when its list was loaded, in ms. */
data class WeatherCity(
    val id: Int = 0,
    val region: Int = 0,
    val title: String = "",
    val alias: String = "",
    val order: Int = 0,
    val isAddedByUser: Boolean = false,
    val timeLog: Long = 0
)

/** Search results. */
class WeatherCities(val cities: List<WeatherCity>)

/** Weather of a city ([city] is its alias) now; [timeLog] is when it was observed, in ms. */
data class CurrentWeather(
    val city: String = "",
    val temperature: Float = 0F,
    val feelTemperature: Float = 0F,
    val cloud: String = "",
    val windSpeed: Float = 0F,
    val humidity: Int = 0,
    val windDir: String = "",
    val pressure: Int = 0,
    val precipitation: String = "",
    val precipValue: Float = 0F,
    val uvIndex: Int = 0,
    val lengthDayHuman: String = "",
    val sunrise: String = "",
    val sunset: String = "",
    val solarRadiation: Int = 0,
    val radiation: Float = 0F,
    val magneticStatus: String = "",
    val moonPhase: String = "",
    val moonIlluminated: Int = 0,
    val temperatureTrend: String = "",
    val iconKey: String = "",
    val timeLog: Long = 0,
    val water: List<WaterData> = emptyList()
)

data class WaterData(
    val title: String = "",
    val temperature: Float = 0F,
    val level: Float = 0F,
    val waveHeightMax: Float = 0F,
    val waveHeightMin: Float = 0F
)

/** One day's forecast of a city ([city] is its alias). */
data class Forecast(
    val date: String = "",
    val sunrise: String = "",
    val sunset: String = "",
    val moonPhase: String = "",
    val moonIlluminated: Int = 0,
    val timeLog: Long = 0,
    val city: String = "",
    val hours: List<HourData> = emptyList()
)

data class HourData(
    val hour: Int = 0,
    val temperature: Float = 0F,
    val pressure: Int = 0,
    val humidity: Int = 0,
    val windSpeed: Float = 0F,
    val windDir: String = "",
    val precipitation: String = "",
    val icon: String = ""
)

/** A city's page: its current weather, today's [forecast] and the next [days]. */
class CityWeather(val city: WeatherCity, val currentWeather: CurrentWeather?, val forecast: Forecast?, val days: List<Forecast>) {
    /** No current weather yet. */
    val isLoading: Boolean
        get() = currentWeather == null

    /** The current weather is up to date: there is one, and it is less than an hour old. */
    val isCurrent: Boolean
        get() = currentWeather != null && System.currentTimeMillis() - currentWeather.timeLog < TimeUnit.HOURS.toMillis(1)
}

class CityWeatherBuilder {
    private var city = WeatherCity()
    private var currentWeather: CurrentWeather? = null
    private var forecast: Forecast? = null
    private val days = mutableListOf<Forecast>()

    fun setCity(city: WeatherCity) {
        this.city = city
    }

    fun setCurrentWeather(weather: CurrentWeather) {
        currentWeather = weather
    }

    /** The first forecast is today's, the others are the next days. */
    fun setForecast(forecast: Forecast) {
        if (this.forecast == null) this.forecast = forecast else days += forecast
    }

    fun build() = CityWeather(city, currentWeather, forecast, days.toList())
}

/** Weather of several cities; not [isValid] when it is stale and fresh weather is on its way. */
class CityWeatherList(val cities: List<CityWeather>, stale: Boolean = false) {
    val isValid = !stale
}

/** The weather tab's pages and the selected one. */
class WeatherPageData(val cities: List<CityWeather>, val selectedIndex: Int)

/** A widget item's weather; [isCurrent] for the weather now, false for a day's forecast. */
class WeatherData(
    val iconKey: String,
    val isCurrent: Boolean,
    val date: String,
    val cloud: String,
    val temperature: Float,
    val feelTemperature: Float
)

fun temperatureText(temperature: Float): String = "%+d°".format(temperature.roundToInt())
