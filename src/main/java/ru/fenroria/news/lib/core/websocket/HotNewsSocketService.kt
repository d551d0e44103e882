package ru.fenroria.news.lib.core.websocket

import com.google.gson.Gson
import io.reactivex.Observable
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import ru.fenroria.news.lib.news.data.response.HotNewsResponse
import unnamed.PreferencesFacade

/** The hot news that the news API pushes through its websocket ("hot-news" under the base URL). */
class HotNewsSocketService(private val client: OkHttpClient, private val preferencesFacade: PreferencesFacade) {

    /** Connects on subscription and disconnects on disposal; ends when the socket closes or fails. */
    fun observeHotNews(): Observable<HotNewsResponse> = Observable.create { emitter ->
        val url = preferencesFacade.baseUrl.toHttpUrl().resolve("hot-news")!!
        val socket = client.newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                emitter.onNext(Gson().fromJson(text, HotNewsResponse::class.java))
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = emitter.onComplete()

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = emitter.onComplete()
        })
        emitter.setCancellable { socket.cancel() }
    }
}
