/*
 * Exercises the profile AuthRepository and token access against the local server: login, sign-out,
 * offline failures, session token reuse and refresh, registration, confirmation codes, password
 * restore and the rules text. The server starts in a @Before method and stops after each test. Its
 * profile state is read live to fetch codes and count sessions. Repository calls are driven with
 * blockingGet or a test observer; the restore use case delivers on the main looper and is awaited
 * with awaitOnUi.
 */
package unnamed

import android.net.ConnectivityManager
import android.os.Looper
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException
import ru.fenroria.news.server.NewsApiServer

/** Waits for a Single that delivers on the main looper. */
fun <T : Any> Single<T>.awaitOnUi(): T {
    // Subscribes once, then idles the main looper every 5 ms until a value or error arrives or 10
    // seconds pass. An error fails assertNoErrors, and a timeout with no value makes values()[0]
    // throw.
    val observer = test()
    val end = System.currentTimeMillis() + 10_000
    while (observer.valueCount() + observer.errorCount() == 0 && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    return observer.assertNoErrors().values()[0]
}

@RunWith(RobolectricTestRunner::class)
class AuthRepositoryTest {
    private val app = RuntimeEnvironment.getApplication() as CoreApp
    private val profile = app.profileComponent() as ProfileComponent
    private val auth = profile.authRepository
    private val server = NewsApiServer()
    /**
     * A getter, so each access reads the server's current profile state rather than a snapshot.
     */
    private val stateOf get() = server.state["profile"].asJsonObject

    /**
     * The confirmation code the server currently stores for that login.
     */
    private fun code(login: String) = stateOf["users"].asJsonObject[login].asJsonObject["code"].asString

    /**
     * The first error of a fresh subscription. The Single must already have failed when test()
     * returns, or indexing the empty error list throws.
     */
    private fun <T : Any> Single<T>.failure() = test().errors()[0]

    @Before
    fun start() {
        app.appComponent().preferencesFacade.baseUrl = server.start()
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun loginStoresTheTokensAndUserIdAnUnconfirmedUserGetsNoTokenAndClearSessionSignsOut() {
        // The demo login returns user id 1 and stores a non-empty access token. A wrong password
        // fails with the server's message, and clearSession signs out.
        assertEquals("1", auth.login(AuthParams(DEMO, "demo1234")).blockingGet())
        assertTrue(profile.authFacade.isLoggedIn)
        assertEquals("1", profile.authStorage.getUserId())
        assertTrue(profile.tokenAccess.getAccessData().blockingGet().token.isNotEmpty())
        assertEquals("Неверный логин или пароль", auth.login(AuthParams(DEMO, "wrong")).failure().message)

        assertTrue(auth.clearSession().blockingGet())
        assertFalse(auth.isLoggedIn)

        // A user who registered but never confirmed gets an empty id from login and stays signed
        // out.
        assertTrue(auth.register(RegisterParams(NEW, "pw")).blockingGet())
        assertEquals("", auth.login(AuthParams(NEW, "pw")).blockingGet())
        assertFalse(auth.isLoggedIn)
    }

    @Test
    fun offlineCallsFailWithNoInternetConnection() {
        // With no active network, both the login and the session token fetch fail with
        // NoInternetConnectionException.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertTrue(auth.login(AuthParams(DEMO, "demo1234")).failure() is NoInternetConnectionException)
        assertTrue(profile.tokenAccess.getSessionToken().failure() is NoInternetConnectionException)
    }

    @Test
    fun aValidSessionTokenIsReusedAndAnExpiredOneRefreshedAndSaved() {
        // A still-valid token is returned again without creating a second server session, so the
        // sessions map holds one entry.
        val first = profile.tokenAccess.getSessionToken().blockingGet()
        assertEquals(first, auth.getSessionToken().blockingGet())
        assertEquals(1, stateOf["sessions"].asJsonObject.size())

        // Saving the same token with an expiry one millisecond in the past makes the next call
        // fetch a new one and store it.
        profile.authStorage.saveSessionToken(SessionToken(first, System.currentTimeMillis() - 1))
        val fresh = auth.getSessionToken().blockingGet()
        assertNotEquals(first, fresh)
        assertEquals(fresh, profile.authStorage.getSessionToken().token)
    }

    @Test
    fun registerConfirmResendRestoreAndChangePasswordGiveWhatTheServerSays() {
        // A second registration of the same number fails and a wrong code is rejected. Confirming
        // with the code the server stored lets the new user log in with id 101.
        assertTrue(auth.register(RegisterParams(NEW, "pw1")).blockingGet())
        assertEquals("Этот номер уже зарегистрирован", auth.register(RegisterParams(NEW, "pw1")).failure().message)
        assertTrue(auth.resendCode(NEW).blockingGet())
        assertEquals("Неверный код", auth.confirmRegistration(NEW, "0000").failure().message)
        assertTrue(auth.confirmRegistration(NEW, code(NEW)).blockingGet())
        assertEquals("101", auth.login(AuthParams(NEW, "pw1")).blockingGet())

        // Restoring issues a new code, which changePassword then takes with pw2. An unknown number
        // fails with the server's message.
        assertTrue(profile.passwordRestoreUseCase.restorePassword(NEW).awaitOnUi())
        assertTrue(auth.changePassword(NEW, code(NEW), "pw2").blockingGet())
        assertEquals("101", auth.login(AuthParams(NEW, "pw2")).blockingGet())
        assertEquals("Пользователь не найден", auth.restorePassword("+70000000000").failure().message)
        assertTrue(auth.getRules().blockingGet().startsWith("Правила сервиса\n\n1. "))
    }

    /**
     * DEMO is the user the server already knows, with password demo1234; NEW is a number the tests
     * register themselves.
     */
    companion object {
        const val DEMO = "+79990000001"
        const val NEW = "+79990000002"
    }
}
