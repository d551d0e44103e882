/*
 * Exercises the exchange component: the list use case that combines currencies, cities and
 * filtered offers, the repository's cache rules, the storing of fetched data and the trade-type
 * list rows. Each instance starts a local server and writes REGION_ID 1 into the "news"
 * preferences, which the use case reads for its cities. goOffline makes the network manager report
 * no connection, so the repository must serve from storage or fail.
 */
package ru.fenroria.news.lib.exchange

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException
import ru.fenroria.news.server.NewsApiServer
import unnamed.CityData
import unnamed.CurrenciesContainer
import unnamed.CurrencyData
import unnamed.OfferData
import unnamed.OffersContainer
import unnamed.PreferencesFacade

@RunWith(RobolectricTestRunner::class)
class ExchangeTest {
    private val app = RuntimeEnvironment.getApplication() as CoreApp
    private val server = NewsApiServer()
    private val exchange = app.appComponent().exchangeComponent()
    private val storage = exchange.exchangeStorage
    private val repository = exchange.repository
    /**
     * The bank name marks a cached result: whenever it shows up, the data came from storage and
     * not from the server.
     */
    private val cached = OfferData("Кэш", "USD", 1.0, 2.0)
    /**
     * Saving with this timestamp makes an entry fresh; saving with 0 makes it stale.
     */
    private val now = System.currentTimeMillis()

    init {
        app.appComponent().preferencesFacade.baseUrl = server.start()
        app.getSharedPreferences("news", Context.MODE_PRIVATE).edit().putInt(PreferencesFacade.REGION_ID, 1).commit()
    }

    @After
    fun stop() = server.shutdown()

    private fun goOffline() =
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

    /**
     * Bank names in the order the repository returns its offers.
     */
    private fun banks(city: String, force: Boolean) = repository.getOffers(city, force).blockingGet().offers().map { it.bank }

    /**
     * Subscribes, then runs up to 500 rounds of 10 ms sleeps with main-looper idling while neither
     * a value nor an error has arrived, so work posted to the main looper can run.
     */
    private fun <T : Any> Single<T>.await() = test().also {
        repeat(500) { _ -> if (it.valueCount() + it.errorCount() == 0) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
    }

    @Test
    fun listLoadsCurrenciesCitiesAndFilteredOffersAndFailsIfOneFails() {
        // With the USD filter, only two of the three Moscow offers seen in the forced fetch below
        // remain.
        exchange.filterStorage.currency = "USD"
        val result = exchange.exchangeListUseCase.execute().await().values().single()
        assertEquals(listOf("USD", "EUR", "CNY"), result.currencies.map { it.code })
        assertEquals(listOf(CityData("Москва", "msk", true), CityData("Санкт-Петербург", "spb", false)), result.cities)
        assertEquals(listOf("Городской банк", "Северный банк"), result.offers.map { it.bank })

        storage.saveCurrencies(CurrenciesContainer(listOf(CurrencyData("USD", "Доллар")), now))
        storage.saveOffers(OffersContainer(listOf(cached), now), "msk")
        // Region 2's cities were never stored, so going offline breaks that one part.
        app.getSharedPreferences("news", Context.MODE_PRIVATE).edit().putInt(PreferencesFacade.REGION_ID, 2).commit()
        goOffline()
        // Currencies and offers are cached fresh, yet the whole use case fails because its city
        // load fails.
        exchange.exchangeListUseCase.execute().await().assertError(NoInternetConnectionException::class.java)
    }

    @Test
    fun offersComeFromFreshCacheStaleCacheOnlyOfflineAndForcedUpdateSkipsTheCache() {
        storage.saveOffers(OffersContainer(listOf(cached), now), "msk")
        // A fresh stored copy is returned without asking the server.
        assertEquals(listOf("Кэш"), banks("msk", false))
        // A forced update skips the cache and returns the server's list in its order.
        assertEquals(listOf("Северный банк", "Городской банк", "Городской банк"), banks("msk", true))

        // Timestamp 0 makes the stored offers stale, so the server's list replaces them.
        storage.saveOffers(OffersContainer(listOf(cached), 0), "spb")
        assertEquals(listOf("Невский банк"), banks("spb", false))
        storage.saveOffers(OffersContainer(listOf(cached), 0), "spb")
        goOffline()
        // Offline, even a forced update falls back to the stale stored copy.
        assertEquals(listOf("Кэш"), banks("spb", true))
        // With no stored copy, each offline call fails with NoInternetConnectionException.
        repository.getOffers("minsk", false).test().assertError(NoInternetConnectionException::class.java)
        repository.getCurrencies(false).test().assertError(NoInternetConnectionException::class.java)
        repository.getCities(1).test().assertError(NoInternetConnectionException::class.java)
    }

    @Test
    fun fetchedOffersCurrenciesAndCitiesAreStored() {
        repository.getOffers("spb", false).blockingGet()
        repository.getCurrencies(false).blockingGet()
        repository.getCities(2).blockingGet()
        goOffline()
        // After the fetches are stored, offline reads are answered from storage.
        assertEquals(listOf("Невский банк"), banks("spb", false))
        // A forced currency load offline still returns the three stored currencies.
        assertEquals(3, repository.getCurrencies(true).blockingGet().currencies().size)
        assertEquals(listOf(CityData("Минск", "minsk", true)), repository.getCities(2).blockingGet())
        // Cities stored by a fetch are not yet expired.
        assertFalse(storage.getCities(2).isExpired())
    }

    @Test
    fun tradeTypeRowsReadBuyAndSellHideTheFirstLineAndHandBackTheType() {
        val clicks = mutableListOf<Any>()
        val list = RecyclerView(app)
        // The callback receives the row's type, which the last assertion compares against plain
        // strings.
        exchange.showTradeTypes(list) { clicks.add(it) }
        FrameLayout(app).addView(list, 400, 800)
        // The list is measured and laid out by hand because a RecyclerView only creates its rows
        // during layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 400, 800)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("Купить", "Продать"), rows.map { it.findViewById<TextView>(R.id.title).text.toString() })
        // The divider line of the first row is hidden and that of the second is shown.
        assertEquals(listOf(View.GONE, View.VISIBLE), rows.map { it.findViewById<View>(R.id.viewLine).visibility })
        rows.forEach { it.performClick() }
        assertEquals(listOf("BUY", "SELL"), clicks)
    }
}
