/*
 * Checks two parts of the app component. With the base URL pointing at a local NewsApiServer, the
 * request facade builds a GET wrapper (URL with an encoded query, raw params, plain headers, and
 * auth headers that add the token) and a POST wrapper (bare URL, params as body). A real OkHttp
 * call to the MenuRequest URL then gets a menu from the server. A second test shows that the
 * network manager follows Robolectric's shadow connectivity.
 */
package ru.fenroria.news.lib.core

import android.content.Context
import android.net.ConnectivityManager
import org.robolectric.RuntimeEnvironment
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.fenroria.news.server.NewsApiServer
import unnamed.MenuRequest
import unnamed.ParameterKey
import unnamed.Request
import unnamed.RequestType

@RunWith(RobolectricTestRunner::class)
class AppComponentImplTest {

    private val app = RuntimeEnvironment.getApplication() as CoreApp
    private val component = app.appComponent()
    private val server = NewsApiServer()

    @After
    fun stop() = server.shutdown()

    @Test
    fun requestFacadeBuildsTheUrlAndHeadersAndTheStandInAnswers() {
        component.preferencesFacade.baseUrl = server.start()
        val request = object : Request {
            // GET_MENU maps to the "menu" path under the base URL.
            override fun getRequestType() = RequestType.GET_MENU
            override fun getParameters() = mapOf(ParameterKey.TOKEN to "a b")
        }
        val get = component.requestFacade.request(request).blockingGet()
        // "a b" is percent-encoded to "a%20b" in the query, while params keeps the raw value.
        assertEquals("${component.preferencesFacade.baseUrl}menu?token=a%20b", get.toString())
        assertEquals(mapOf("token" to "a b"), get.params)
        assertEquals(mapOf("Accept" to "application/json"), get.headers)
        // authHeaders adds Authorization with the token's value on top of the plain headers.
        assertEquals(mapOf("Accept" to "application/json", "Authorization" to "a b"), get.authHeaders)
        val post = component.requestFacade.requestPost(request).blockingGet()
        assertEquals("${component.preferencesFacade.baseUrl}menu", post.toString())
        // The POST wrapper puts no query in the URL and carries the same params as its body.
        assertEquals(get.params, post.body)

        val wrapper = component.requestFacade.request(MenuRequest()).blockingGet()
        // Fetched with a plain OkHttpClient, outside the app's own networking.
        val response = OkHttpClient().newCall(okhttp3.Request.Builder().url(wrapper.toString()).build()).execute()
        assertEquals(200, response.code)
        assertTrue(response.body!!.string().contains("Главное"))
    }

    @Test
    fun offlineIsReportedByTheNetworkManager() {
        // Robolectric reports an active network by default.
        assertTrue(component.networkManager.isOnline())
        // Clearing the active network info is enough for isOnline to report false.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertFalse(component.networkManager.isOnline())
    }
}
