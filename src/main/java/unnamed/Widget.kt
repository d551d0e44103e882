/*
 * Builds a widget's items as JSON and keeps each widget's config as JSON in shared preferences,
 * keyed by widget id. createState always puts the current weather first, titled with the config's
 * city, and adds one item for each later day only for the forecast types.
 */
package unnamed

import android.content.SharedPreferences
import com.google.gson.Gson

enum class WidgetType {
    Widget4x1, Widget4x1Forecast, Widget4x2;

    /** The widget's items as JSON: the weather now, then the next days for the forecast types. */
    fun createState(weather: CityWeather?, config: WidgetConfig): String {
        val now = weather?.currentWeather ?: CurrentWeather()
        val date = weather?.forecast?.date ?: ""
        // Widget4x1 shows only the current weather, while the other two types add every later day.
        val days = if (this == Widget4x1) emptyList() else weather?.days.orEmpty()
        val first = ItemResponse(config.city, now.cloud, WeatherData(now.iconKey, true, date, now.cloud, now.temperature, now.feelTemperature))
        val items = listOf(first) + days.map { day ->
            val temperatures = day.hours.map { it.temperature }
            // A day reuses the two temperature slots for the maximum and minimum of its hours.
            // Hours at -2, 3 and 1 give 3 and -2, and a day with no hours gives 0 and 0.
            ItemResponse(day.date, "", WeatherData("", false, day.date, "", temperatures.maxOrNull() ?: 0F, temperatures.minOrNull() ?: 0F))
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
    /**
     * Null when no config was saved for this widget id.
     */
    fun load(widgetId: Int): WidgetConfig? =
        preferences.getString("widget_$widgetId", null)?.let { Gson().fromJson(it, WidgetConfig::class.java) }

    fun save(widgetId: Int, config: WidgetConfig) {
        preferences.edit().putString("widget_$widgetId", Gson().toJson(config)).apply()
    }
}
