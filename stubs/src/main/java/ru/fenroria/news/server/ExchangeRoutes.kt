// Stand-in for the news API server's currency exchange endpoints (part of NewsApiServer): the
// currencies, a city's offers and a country's cities, from the "exchange" seed data.
package ru.fenroria.news.server

import com.google.gson.JsonArray
import okhttp3.mockwebserver.MockResponse

internal fun NewsApiServer.exchangeRoutes() {
    val exchange = state["exchange"].asJsonObject
    route("exchange/currencies") { NewsApiServer.json(exchange["currencies"]) }
    route("exchange/offers") { request ->
        val city = request.requestUrl!!.queryParameter("city") ?: return@route MockResponse().setResponseCode(400)
        NewsApiServer.json(exchange["offers"].asJsonArray.filterBy("city", city))
    }
    route("exchange/cities") { request ->
        val country = request.requestUrl!!.queryParameter("country") ?: return@route MockResponse().setResponseCode(400)
        NewsApiServer.json(exchange["cities"].asJsonArray.filterBy("country", country))
    }
}

private fun JsonArray.filterBy(key: String, value: String) =
    JsonArray().also { out -> filter { it.asJsonObject[key].asString == value }.forEach(out::add) }
