/*
 * Exercises the app's profile component: company data with its cache, the session loader and
 * factory, and the photo of the day. Company data is fetched from a local API server, saved to
 * storage, and returned from storage while its loadedAt is recent. Offline, a stale record leads
 * to NoInternetConnectionException. The second test starts no server and only reads back what it
 * stored.
 */
package unnamed

import android.net.ConnectivityManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException
import ru.fenroria.news.server.NewsApiServer

@RunWith(RobolectricTestRunner::class)
class ProfileComponentTest {
    private val app = RuntimeEnvironment.getApplication() as CoreApp
    private val profile = app.profileComponent() as ProfileComponent
    private val server = NewsApiServer()

    @After
    fun stop() = server.shutdown()

    @Test
    fun companyDataComesFromAFreshCacheElseFromTheProviderAndIsSavedAndOfflineFails() {
        app.appComponent().preferencesFacade.baseUrl = server.start()
        val storage = profile.companyDataStorage
        val served = profile.companyRepository.getCompanyData().blockingGet()
        assertEquals("Редакция «Новости»", served.name)
        // A successful fetch is written to storage unchanged.
        assertEquals(served, storage.getCompanyData())

        storage.saveCompanyData(served.copy(phone = null))
        // The stored copy without a phone is not what this call returns; the phone comes back as
        // the server sent it.
        assertEquals(served.phone, profile.companyRepository.getCompanyData().blockingGet().phone)

        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val cached = served.copy(name = "В кэше", loadedAt = System.currentTimeMillis())
        storage.saveCompanyData(cached)
        // Offline but with loadedAt set to now, the cached record is returned unchanged.
        assertEquals(cached, profile.companyRepository.getCompanyData().blockingGet())
        // loadedAt 0 makes the record stale, so the call needs the network and fails.
        storage.saveCompanyData(cached.copy(loadedAt = 0))
        profile.companyRepository.getCompanyData().test().assertError(NoInternetConnectionException::class.java)
    }

    @Test
    fun theSessionLoaderAndThePhotoOfTheDayReadWhatWasStored() {
        // With no stored session, the loader yields an app-scoped one.
        assertEquals(SessionScope.APP, profile.sessionLoader.loadSession().awaitOnUi().scope)

        val created = mutableListOf<Any>()
        val session = profile.sessionFactory.createSession(SessionSettings(1000), SessionScope.USER, { created += it }, app.appComponent().preferencesFacade)
        // The factory hands the new session to the callback exactly once.
        assertEquals(listOf<Any>(session), created)
        profile.sessionStorage.setCurrentSession(session)
        assertEquals(session, profile.sessionLoader.loadSession().awaitOnUi())
        // Settings with 0 are refused with IllegalStateException.
        assertThrows(IllegalStateException::class.java) {
            profile.sessionFactory.createSession(SessionSettings(0), SessionScope.USER, { }, app.appComponent().preferencesFacade)
        }

        val photo = PhotoOfTheDayBundle("https://example.org/p.jpg", "Закат", "Иванов")
        profile.sessionStorage.setPhotoOfTheDayBundle(photo)
        assertEquals(photo, profile.photoOfTheDaySource.getPhotoOfTheDay().blockingGet())
    }
}
