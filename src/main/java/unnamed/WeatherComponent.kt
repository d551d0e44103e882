/*
 * Builds the weather feature's objects once, from the app component's schedulers, preferences,
 * Retrofit and request facade. One WeatherStorage is shared by the repository and the city
 * interactor, and one repository by the forecast source and the widget loader.
 */
package unnamed

import android.content.Context
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.realm.Realm
import ru.fenroria.news.lib.core.AppComponentImpl

/** The weather feature's parts, made once by the app component. */
class WeatherComponent(context: Context, app: AppComponentImpl) {
    init {
        // Init blocks and property initialisers run in declaration order, so Realm is ready before
        // any weather object below is built.
        Realm.init(context)
    }

    val weatherStorage = WeatherStorage(app.preferencesFacade)
    val weatherRepository: WeatherRepository = WeatherRepositoryImpl(
        weatherStorage,
        WeatherProvider(app.retrofit.create(WeatherApi::class.java), app.requestFacade),
        app.networkManager,
        app.preferencesFacade
    )
    val weatherForecastSource = WeatherForecastSource(app.jobScheduler, app.uiScheduler, weatherRepository, app.preferencesFacade)
    val saveChosenCityInteractor = SaveChosenCityInteractor(weatherStorage, app.jobScheduler)
    val eventBus = EventBus()
    val router = Router()
    val widgetStorage = WidgetStorage(context.getSharedPreferences("widgets", Context.MODE_PRIVATE))
    val widgetWeatherLoader = WidgetWeatherLoader(app.jobScheduler, app.uiScheduler, weatherRepository, widgetStorage)
}

/** Remembers the city chosen on the weather tab; the widgets take it as the selected city. */
class SaveChosenCityInteractor(private val weatherStorage: WeatherStorage, private val jobScheduler: Scheduler) {
    /**
     * Stores the alias in the preferences first and then the whole city in memory. Both run on the
     * job scheduler, and only once the Completable is subscribed.
     */
    fun save(city: WeatherCity): Completable = Completable.fromAction {
        weatherStorage.setChosenCity(city.alias)
        weatherStorage.setSelectedCity(city)
    }.subscribeOn(jobScheduler)
}
