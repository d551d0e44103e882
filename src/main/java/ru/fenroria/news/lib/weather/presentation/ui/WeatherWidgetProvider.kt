/*
 * Fills each home-screen widget from the widget loader. For each id it loads a Widget4x1 state,
 * saves that state's config and pushes RemoteViews built from it. A failed load goes to the empty
 * error handler, so that widget is not updated. The views show the title, subtitle and temperature
 * parsed from the state, and a tap opens MainActivity with the config's city.
 */
package ru.fenroria.news.lib.weather.presentation.ui

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import ru.fenroria.news.MainActivity
import ru.fenroria.news.R
import ru.fenroria.news.lib.core.CoreApp
import unnamed.WidgetState
import unnamed.WidgetType
import unnamed.parseFirstSubtitle
import unnamed.parseFirstTitle
import unnamed.parseFirstWeather
import unnamed.temperatureText

/** The home-screen widget: its city's weather now; a tap opens the app. */
class WeatherWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val weather = (context.applicationContext as CoreApp).appComponent().weatherComponent()
        appWidgetIds.forEach { id ->
            weather.widgetWeatherLoader.loadWidget(id, WidgetType.Widget4x1).subscribe({ state ->
                weather.widgetStorage.save(id, state.config)
                appWidgetManager.updateAppWidget(id, views(context, state))
            }, {})
        }
    }

    private fun views(context: Context, state: WidgetState) = RemoteViews(context.packageName, R.layout.widget_weather).apply {
        setTextViewText(R.id.widget_title, parseFirstTitle(state.state))
        setTextViewText(R.id.widget_subtitle, parseFirstSubtitle(state.state))
        setTextViewText(R.id.widget_temperature, temperatureText(parseFirstWeather(state.state).temperature))
        val intent = Intent(context, MainActivity::class.java).putExtra(WeatherFragment.EXTRA_CITY, state.config.city)
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        // Using the widget id as request code gives each widget its own PendingIntent. Intent
        // equality ignores extras, so with one shared code FLAG_UPDATE_CURRENT would give every
        // widget the last city written.
        setOnClickPendingIntent(R.id.widget_root, PendingIntent.getActivity(context, state.widgetId, intent, flags))
    }
}
