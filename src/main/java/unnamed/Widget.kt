package unnamed

import android.content.SharedPreferences
import com.google.gson.Gson

enum class WidgetType {
    Widget4x1, Widget4x1Forecast, Widget4x2;

    /** The widget's items as JSON: the weather now, then the next days for the forecast types. */
    fun createState2(weather: CityWeather?, config: WidgetConfig): String {
        val now = weather?.currentWeather ?: CurrentWeather()
        val items = mutableListOf(
            ItemResponse(config.city, now.cloud, WeatherData(now.iconKey, true, weather?.forecast?.date ?: "", now.cloud, now.temperature, now.feelTemperature))
        )
        if (this != Widget4x1) weather?.days?.forEach { day ->
            val temperatures = day.hours.map { it.temperature }
            val weatherData = WeatherData(day.hours.firstOrNull()?.icon ?: "", false, day.date, "", temperatures.maxOrNull() ?: 0F, temperatures.minOrNull() ?: 0F)
            items += ItemResponse(day.date, "", weatherData)
        }
        return Gson().toJson(ItemsResponse(items))
    }
}

class WidgetState(val widgetId: Int, val config: WidgetConfig, val state: String)

class ItemsResponse(private val items: List<ItemResponse> = emptyList()) {
    fun items() = items
}

class ItemResponse(private val title: String = "", private val subtitle: String = "", private val weather: WeatherData? = null) {
    fun title() = title

    fun subtitle() = subtitle

    fun weather() = weather!!
}

/** Each widget's config, as JSON in its own preferences. */
class WidgetStorage(private val preferences: SharedPreferences) {
    fun load(widgetId: Int): WidgetConfig? =
        preferences.getString("widget_$widgetId", null)?.let { Gson().fromJson(it, WidgetConfig::class.java) }

    fun save(widgetId: Int, config: WidgetConfig) {
        preferences.edit().putString("widget_$widgetId", Gson().toJson(config)).apply()
    }
}
