// Stand-in for the news API server, which can't be had here: a MockWebServer on 127.0.0.1 whose
// dispatcher answers from in-memory state seeded from news-api.json. Each area adds its endpoints
// in a file of its own here, called from init.
package ru.fenroria.news.server

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress

class NewsApiServer {
    /** The server's data, seeded from news-api.json and changed by the calls. */
    val state: JsonObject = javaClass.getResourceAsStream("/news-api.json")!!.reader().use {
        JsonParser.parseReader(it).asJsonObject
    }

    private val routes = mutableMapOf<String, (RecordedRequest) -> MockResponse>()
    private val server = MockWebServer()

    init {
        exchangeRoutes()
        profileRoutes()
        weatherRoutes()
        newsRoutes()
        commentsRoutes()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath.trim('/')
                val handler = routes[path] ?: return MockResponse().setResponseCode(404)
                return synchronized(this@NewsApiServer) { handler(request) }
            }
        }
    }

    /** Answers calls to [path] under the base URL with [handler]. */
    fun route(path: String, handler: (RecordedRequest) -> MockResponse) {
        routes[path] = handler
    }

    /** Starts the server on 127.0.0.1 and returns its base URL. */
    fun start(): String {
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return server.url("/").toString()
    }

    fun shutdown() {
        server.shutdown()
    }

    companion object {
        fun json(body: JsonElement?, code: Int = 200): MockResponse = MockResponse()
            .setResponseCode(code)
            .setHeader("Content-Type", "application/json")
            .setBody(body.toString())
    }
}
