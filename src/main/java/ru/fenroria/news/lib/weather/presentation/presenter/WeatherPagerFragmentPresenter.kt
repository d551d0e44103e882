/*
 * Presenter for a paged weather screen that fetches a list of city forecasts, decides which page
 * to select and turns each emitted Resource into a view call. Loads flow through loadWeather and
 * loadData into showState, while loadUpdate takes a quieter path that only refreshes the data in
 * place. The fields cityResult, selectedIndex and useWidgetCity hold state shared by every path.
 * On first attach it subscribes to the event bus and starts a load, and bus events then trigger
 * further fetches.
 */
package ru.fenroria.news.lib.weather.presentation.presenter

import android.content.Context
import moxy.InjectViewState
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.core.entity.BasePresenter
import ru.fenroria.news.lib.weather.presentation.view.WeatherFragmentView
import unnamed.Analytics
import unnamed.AnalyticsEvent
import unnamed.CityWeather
import unnamed.EventAction
import unnamed.EventBus
import unnamed.EventCategory
import unnamed.LocationChangedEvent
import unnamed.Resource
import unnamed.Router
import unnamed.SaveChosenCityInteractor
import unnamed.Screens
import unnamed.UpdateEvent
import unnamed.WeatherChangedEvent
import unnamed.WeatherComponent
import unnamed.WeatherForecastSource
import unnamed.WeatherPageData
import unnamed.Event

@InjectViewState
class WeatherPagerFragmentPresenter(
    private val getWeatherInteractor: WeatherForecastSource,
    private val saveChosenCityInteractor: SaveChosenCityInteractor,
    private val router: Router,
    private val eventBus: EventBus,
    private val widgetCity: String,
    private val context: Context
) : BasePresenter<WeatherFragmentView>() {

    /**
     * Page index sent to the view with the data. It comes from the widget city match, the first
     * extra, or the user's pick.
     */
    private var selectedIndex: Int = 0
    private var cityResult: Resource<CityWeather> = Resource.empty()
    /**
     * Stays true until the user picks a page, so that later loads stop forcing the widget city.
     */
    private var useWidgetCity: Boolean = true

    private fun loadData(isForce: Boolean) {
        addToComposite(getWeatherInteractor
            .get(isForce)
            .subscribe({
                // The first extra, when it is an Int, is the page index to select
                selectedIndex = if (widgetCity.isNotEmpty() && useWidgetCity) {
                    // If the widget city sits at index 2 of the list, page 2 is selected; if it is
                    // absent, page 0.
                    indexOfCity(it, widgetCity)
                } else (it.extras?.get(0) as? Int) ?: 0
                // Runs before cityResult is replaced, so showState compares the new emission with
                // the previous emission's data.
                showState(it)
                cityResult = it
            }, {}))
    }

    private fun loadWeather(isForce: Boolean) {
        // Skips the call while the last emission is still loading, so requests are not stacked.
        if (cityResult.isLoading) return

        // Cached data is reused only when not forced and its first entry has finished loading;
        // otherwise, an empty list included, a fresh request is made.
        if (!isForce && cityResult.data?.firstOrNull()?.isLoading == false) {
            showState(cityResult)
            return
        }
        loadData(isForce)
    }

    /**
     * Emissions without data are dropped. applyCityData shows no loader or error, and it takes the
     * index from the extras even when a widget city is set.
     */
    private fun loadUpdate() {
        addToComposite(getWeatherInteractor
            .get(false)
            .subscribe({ if (it.data != null) applyCityData(it) }, {}))
    }

    private fun trackForecast() {
        Analytics.log(AnalyticsEvent(category = EventCategory.Weather, action = EventAction.FORECAST))
    }

    private fun applyCityData(weatherResult: Resource<CityWeather>) {
        cityResult = weatherResult
        selectedIndex = (weatherResult.extras?.get(0) as? Int) ?: 0
        viewState.updateData(WeatherPageData(cityResult.data!!, selectedIndex))
    }

    private fun showState(weatherResult: Resource<CityWeather>) {
        when {
            // The full loader appears only when nothing has been shown yet. If earlier data
            // exists, a label is shown over it instead.
            weatherResult.isLoading && weatherResult.data == null && cityResult.data == null -> viewState.showLoading()

            weatherResult.isLoading && weatherResult.data == null && cityResult.data != null -> viewState.showLoadingLabel()

            // Partial data arrives while loading, so it is shown together with the loading label.
            weatherResult.isLoading && weatherResult.data != null -> {
                viewState.showData(
                    WeatherPageData(
                        weatherResult.data!!,
                        selectedIndex
                    )
                )
                viewState.showLoadingLabel()
            }

            weatherResult.data != null                            -> {
                viewState.showData(
                    WeatherPageData(
                        weatherResult.data!!,
                        selectedIndex
                    )
                )
                // Logged on every finished emission that has data.
                trackForecast()
            }

            // An error is shown only when the emission carries no data.
            weatherResult.error != null                           -> viewState.showError(weatherResult.error!!)
        }
    }

    /**
     * A null list, an empty list or no matching title all give 0.
     */
    private fun indexOfCity(weatherResult: Resource<CityWeather>, cityName: String) = weatherResult.data
        ?.takeIf { it.isNotEmpty() }
        ?.indexOfFirst { it.city.title == cityName }
        ?.takeIf { it >= 0 }
        ?: 0

    /**
     * Events of any other type are ignored.
     */
    private fun handleEvent(event: Event) {
        when (event) {
            is UpdateEvent          -> loadUpdate()
            is LocationChangedEvent -> loadData(false)
            is WeatherChangedEvent  -> loadData(false)
        }
    }

    fun onSearchClick() {
        router.navigateTo(Screens.searchScreen())
    }

    fun onRetry() {
        loadWeather(false)
    }

    fun onCitySelected(position: Int) {
        val city = cityResult.data?.get(position)?.city ?: return
        selectedIndex = position
        useWidgetCity = false
        // The outcome of the save is ignored, and the view is updated without waiting for it.
        addToComposite(saveChosenCityInteractor
            .save(city)
            .subscribe({}, {}))
        viewState.updateData(WeatherPageData(cityResult.data!!, selectedIndex))
    }

    fun refresh() {
        // Forcing bypasses the cached data, but the call is still skipped while a load is running.
        loadWeather(true)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        addToComposite(eventBus.observeEvents().subscribe { handleEvent(it) })
        loadWeather(false)
    }

    /**
     * The cast requires the application object to be a CoreApp.
     */
    fun weatherComponent(): WeatherComponent = (context.applicationContext as CoreApp)
        .appComponent()
        .weatherComponent()
}
