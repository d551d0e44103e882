/*
 * Runs the app's weather feature against a local news API server created with each test instance,
 * with region 77 written into the app's "news" preferences before each test. Streams are
 * subscribed while the main looper is idled until they finish, since the tests drive data calls as
 * well as the weather tab, the pager presenter and the home-screen widget. Several tests edit the
 * server's JSON state or the shadowed connectivity and widget managers to force stale, offline,
 * empty or failing cases. Each then checks the emitted values and what storage holds afterwards.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonArray
import io.reactivex.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.fenroria.news.MainActivity
import ru.fenroria.news.R
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.core.exception.CityNotFoundException
import ru.fenroria.news.lib.core.exception.DataNotFoundException
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException
import ru.fenroria.news.lib.weather.presentation.presenter.WeatherPagerFragmentPresenter
import ru.fenroria.news.lib.weather.presentation.ui.WeatherWidgetProvider
import ru.fenroria.news.lib.weather.presentation.view.WeatherFragmentView
import ru.fenroria.news.server.NewsApiServer
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WeatherTest {
    private val app = RuntimeEnvironment.getApplication() as CoreApp
    private val weather = app.appComponent().weatherComponent()
    private val storage = weather.weatherStorage
    private val repository = weather.weatherRepository
    private val server = NewsApiServer()
    /**
     * Started as the instance is built, so the same address can be restored after a test points
     * the app elsewhere.
     */
    private val baseUrl = server.start()

    @Before
    fun start() {
        app.appComponent().preferencesFacade.baseUrl = baseUrl
        region(77)
    }

    @After
    fun stop() = server.shutdown()

    /**
     * commit writes synchronously, so the region is stored before the next call returns.
     */
    private fun region(id: Int) =
        app.getSharedPreferences("news", Context.MODE_PRIVATE).edit().putInt(PreferencesFacade.CITY_ID, id).commit()

    /** Runs the main looper until [done]. */
    private fun await(done: () -> Boolean) {
        // Up to 500 rounds of idling and a 10 ms sleep, roughly five seconds of waiting before the
        // test fails.
        repeat(500) {
            // Runs the tasks posted to the main looper so far.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))

    /** The id of a new widget on the chosen city [alias], once loaded. */
    private fun widget(alias: String): Int {
        // The chosen city is set first because the new widget takes that city, as the widget tests
        // below show.
        storage.setChosenCity(alias)
        // Waits until the widget's data is in widget storage, so callers can read its views at
        // once.
        return widgets.createWidget(WeatherWidgetProvider::class.java, R.layout.widget_weather).also { id -> await { weather.widgetStorage.load(id) != null } }
    }

    /**
     * Collects every value the stream emitted, once it has completed or failed.
     */
    private fun <T : Any> Observable<T>.values(): List<T> = test().also { await { it.isTerminated } }.values()

    /**
     * Assumes every city has current weather; a null one throws.
     */
    private fun temperatures(list: CityWeatherList) = list.cities.map { it.currentWeather!!.temperature }

    @Test
    fun weatherComesFromAFreshStoreElseFromTheProviderAndIsStored() {
        val loaded = repository.getWeather(77, false).values().single()
        assertEquals(listOf("Москва", "Зеленоград", "Троицк"), loaded.cities.map { it.city.title })
        assertEquals(listOf(-3F, -4F, -2F), temperatures(loaded))
        // Forecasts are stored along with the current weather; moscow has two.
        assertEquals(2, storage.getForecasts(listOf("moscow")).size)

        // An hour-old stored weather is shown as not valid, then the provider's comes.
        storage.saveCurrentWeather(listOf(CurrentWeather(city = "moscow", temperature = 10F)))
        val refreshed = repository.getWeather(77, false).values()
        assertEquals(listOf(false, true), refreshed.map { it.isValid })
        assertEquals(listOf(10F, -3F), refreshed.map { temperatures(it)[0] })

        // Fresh in the store: no network needed.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // single() also checks that a fresh store gives exactly one emission.
        val stored = repository.getWeather(77, false).values().single()
        assertTrue(stored.isValid)
        assertEquals(listOf(-3F, -4F, -2F), temperatures(stored))
    }

    @Test
    fun offlineWithNothingStoredFailsWithNoInternetConnection() {
        // A city list saved just now exists, but with no weather stored the call still needs the
        // provider.
        storage.saveCities(listOf(WeatherCity(1, 77, "Москва", "moscow", 1, false, System.currentTimeMillis())))
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        repository.getWeather(77, false).test().assertError(NoInternetConnectionException::class.java)
    }

    @Test
    fun aDayOldCityListIsReloaded() {
        storage.saveCities(listOf(WeatherCity(1, 77, "Москва", "moscow", 1, false, System.currentTimeMillis())))
        // A city list saved just now is kept, so only Moscow remains.
        repository.getWeather(77, false).values()
        assertEquals(listOf("Москва"), storage.getWeatherCities(77).map { it.title })

        // Saved 25 hours ago, the list is fetched anew, and the region's three cities replace it.
        val dayAgo = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(25)
        storage.saveCities(listOf(WeatherCity(1, 77, "Москва", "moscow", 1, false, dayAgo)))
        repository.getWeather(77, false).values()
        assertEquals(listOf("Москва", "Зеленоград", "Троицк"), storage.getWeatherCities(77).map { it.title })
    }

    @Test
    fun cityCodes1077And478AreRequestedAs77And178() {
        region(1077)
        // Region 1077 yields Moscow's forecast; last() takes the final emission.
        assertEquals("Москва", weather.weatherForecastSource.get(false).values().last().data!![0].city.title)
        region(478)
        assertEquals("Санкт-Петербург", weather.weatherForecastSource.get(false).values().last().data!![0].city.title)
    }

    @Test
    fun presenterShowsTheLoaderThenThePagesSelectsTheWidgetCityAndSavesAChosenCity() {
        val shown = mutableListOf<String>()
        val view = object : WeatherFragmentView {
            override fun showLoading() { shown += "loading" }
            override fun showLoadingLabel() { shown += "label" }
            override fun showData(data: WeatherPageData) { shown += "data ${data.selectedIndex} of ${data.cities.size}" }
            override fun updateData(data: WeatherPageData) { shown += "update ${data.selectedIndex}" }
            override fun showError(error: Throwable) { shown += "error $error" }
        }
        // The initial city title selects index 2, Troitsk's place among the three cities.
        val presenter = WeatherPagerFragmentPresenter(
            weather.weatherForecastSource, weather.saveChosenCityInteractor, weather.router, weather.eventBus, "Троицк", app
        )
        presenter.attachView(view)
        // The loader is shown first, then a single data call with all three cities.
        await { shown.size == 2 }
        assertEquals(listOf("loading", "data 2 of 3"), shown)

        presenter.onCitySelected(1)
        // The page update is immediate, while saving the chosen city finishes later, hence the
        // wait below.
        assertEquals("update 1", shown.last())
        await { storage.getChosenCity() == "zelenograd" }
    }

    @Test
    fun removingCitiesRemovesEachStoredOneAndSaysWhetherAllWere() {
        val kept = WeatherCity(2, 42, "Междуреченск", "mezhdurechensk", 1, false, System.currentTimeMillis())
        storage.saveCities(listOf(kept))
        // One of the cities is not stored, so the result is false, yet the stored one is still
        // removed.
        assertFalse(repository.removeCities(listOf(WeatherCity(9, 42, "Атлантида", "atlantis"), kept)).blockingGet()!!)
        assertEquals(emptyList<WeatherCity>(), storage.getWeatherCities(42))
    }

    @Test
    fun tabShowsItsErrorAndRetryWhenTheCityListFailsAndARetryShowsTheCities() {
        // An address where the city list request fails.
        app.appComponent().preferencesFacade.baseUrl = "http://127.0.0.1:1/"
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.showScreen(ScreenType.WEATHER)
        val retry = activity.findViewById<View>(R.id.weather_retry)
        await { retry.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.weather_failed), activity.findViewById<TextView>(R.id.weather_status).text.toString())

        app.appComponent().preferencesFacade.baseUrl = baseUrl
        // The retry reloads with the working address, and the retry button is hidden once three
        // pages exist.
        retry.performClick()
        await { activity.findViewById<ViewPager>(R.id.weather_pager).adapter!!.count == 3 }
        assertEquals(View.GONE, retry.visibility)
    }

    @Test
    fun aStartFromTheWidgetOpensTheWeatherTabOnItsCity() {
        val id = widget("troitsk")
        // Changing the chosen city after the widget exists shows that the tab opens on the
        // widget's city, not the chosen one.
        storage.setChosenCity("moscow")
        widgets.getViewFor(id).findViewById<View>(R.id.widget_root).performClick()
        // The intent the click started is fed to a new MainActivity, as a launch from the widget
        // would be.
        val activity = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.weather_pager)
        await { pager.adapter!!.count == 3 }
        // Troitsk is the third city, index 2.
        assertEquals(2, pager.currentItem)
    }

    @Test
    fun searchFindsAndAddsACityAndFailsWithCityNotFoundOnNoResult() {
        // The partial query matches exactly one city.
        val found = repository.searchCities("пуш").blockingGet().cities.single()
        assertTrue(repository.addCity(found).blockingGet())
        // The found city is added to the current region 77.
        assertEquals(listOf("Пушкин"), storage.getWeatherCities(77).map { it.title })
        assertTrue(repository.removeCities(listOf(found)).blockingGet())
        assertEquals(emptyList<WeatherCity>(), storage.getWeatherCities(77))

        repository.searchCities("Атлантида").test().assertError(CityNotFoundException::class.java)
    }

    @Test
    fun widgetShowsItsCityAndAnEmptyForecastFailsWithDataNotFound() {
        val id = widget("zelenograd")
        val widget = widgets.getViewFor(id)
        assertEquals("Зеленоград", widget.findViewById<TextView>(R.id.widget_title).text.toString())
        assertEquals("-4°", widget.findViewById<TextView>(R.id.widget_temperature).text.toString())

        // The server reads its state on each request, so an empty forecast list for this city
        // takes effect on the next load.
        server.state["weather"].asJsonObject["forecasts"].asJsonObject.add("zelenograd", JsonArray())
        val failed = weather.widgetWeatherLoader.loadWidget(id, WidgetType.Widget4x1).test()
        await { failed.isTerminated }
        // The empty forecast ends in DataNotFoundException rather than a widget with no data.
        failed.assertError(DataNotFoundException::class.java)
    }
}
