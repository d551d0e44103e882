/*
 * Builds a weather widget's state off the UI thread. loadWidget first resolves the widget's
 * config, either stored or taken from the selected city. It requests weather for the config's city
 * alias with a forced update, retrying unforced on error. It builds WidgetState from the first
 * city only when that city has the data the widget type needs, otherwise DataNotFoundException is
 * raised. Work runs on jobScheduler and results arrive on uiScheduler.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single
import ru.fenroria.news.lib.core.exception.DataNotFoundException

class WidgetWeatherLoader(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val weatherRepository: WeatherRepository,
    private val widgetStorage: WidgetStorage
) {

    /**
     * fromCallable defers resolveWidgetConfig to subscription time, so its blocking calls run on
     * jobScheduler.
     */
    fun loadWidget(widgetId: Int, widgetType: WidgetType, useSelectedCity: Boolean = false): Single<WidgetState> = Single
        .fromCallable { resolveWidgetConfig(widgetId, widgetType, useSelectedCity) }
        .flatMap { config ->
            weatherRepository.observeWeather(listOf(config.cityAlias), true)
                // retries without a forced update when the forced request fails
                .onErrorResumeNext { weatherRepository.observeWeather(listOf(config.cityAlias), false) }
                .map { Pair(config, it) }
        }
        .map { (config, weather) ->
            if (weather.cities.isNotEmpty() && hasWeatherData(
                    weather.cities[0],
                    widgetType
                )
            ) {
                buildWidget(config, weather.cities[0], widgetId, widgetType)
            } else {
                throw DataNotFoundException("Weather data for a widget is not found")
            }
        }
        .subscribeOn(jobScheduler)
        .observeOn(uiScheduler)

    private fun buildWidget(config: WidgetConfig, weather: CityWeather?, widgetId: Int, widgetType: WidgetType): WidgetState =
        WidgetState(widgetId, config, widgetType.createState(weather, config))

    /**
     * Every type needs a non-null forecast; Widget4x1Forecast and Widget4x2 also need non-empty
     * days.
     */
    private fun hasWeatherData(weather: CityWeather?, widgetType: WidgetType): Boolean = (
        weather != null
            && weather.forecast != null
            && (widgetType !== WidgetType.Widget4x1Forecast || weather.days.isNotEmpty())
            && (widgetType !== WidgetType.Widget4x2 || weather.days.isNotEmpty())
        )

    private fun resolveWidgetConfig(widgetId: Int, widgetType: WidgetType, useSelectedCity: Boolean): WidgetConfig {
        var config = widgetStorage.load(widgetId)
        // blockingGet waits on the job thread when no city is cached in selectedCity.
        val selectedCity = weatherRepository.selectedCity ?: weatherRepository.observeSelectedCity().blockingGet()
        // useSelectedCity only changes an existing config, replacing city and alias and copying
        // the rest.
        if (config != null && useSelectedCity) {
            config = WidgetConfig
                .Builder(widgetType)
                .copyFrom(config)
                .setCity(selectedCity.title)
                .setCityAlias(selectedCity.alias)
                .build()
        }
        // Cleared only after being read, so the next call falls back to observeSelectedCity.
        weatherRepository.selectedCity = null
        // A widget with no stored config gets the selected city and a refreshInterval of 3600.
        if (config == null) {
            config = WidgetConfig
                .Builder(widgetType, selectedCity.title, selectedCity.alias, refreshInterval = 3600)
                .build()
        }
        return config
    }

    companion object
}
