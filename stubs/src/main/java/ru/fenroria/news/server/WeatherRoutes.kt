// Stand-in for the news API's weather calls, over the server's "weather" state: the regions' cities,
// each city's weather now and, for each next day, its temperatures at 9:00 and 15:00.
package ru.fenroria.news.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import okhttp3.mockwebserver.RecordedRequest
import java.time.LocalDate

internal fun NewsApiServer.weatherRoutes() {
    val weather = state["weather"].asJsonObject
    fun cities() = weather["regions"].asJsonObject.entrySet().flatMap { (region, cities) ->
        cities.asJsonArray.map { stamped(it, "region", region.toInt()) }
    }
    fun RecordedRequest.query(name: String) = requestUrl!!.queryParameter(name).orEmpty()
    fun byIds(request: RecordedRequest, part: String) =
        request.query("ids").split(",").filter { weather[part].asJsonObject.has(it) }.map { it to weather[part].asJsonObject[it] }

    route("weather/cities") { request -> json(cities().filter { it["region"].asString == request.query("region") }) }
    route("weather/search") { request ->
        json(cities().filter { request.query("query").isNotBlank() && it["title"].asString.contains(request.query("query"), true) })
    }
    route("weather/current") { request -> json(byIds(request, "current").map { (alias, now) -> stamped(now, "city", alias) }) }
    route("weather/forecast") { request ->
        json(byIds(request, "forecasts").flatMap { (alias, days) ->
            days.asJsonArray.mapIndexed { day, temperatures ->
                stamped(JsonObject().apply {
                    addProperty("date", LocalDate.now().plusDays(day.toLong()).toString())
                    add("hours", JsonArray().apply {
                        temperatures.asJsonArray.forEachIndexed { i, t -> add(JsonObject().apply { addProperty("hour", 9 + 6 * i); add("temperature", t) }) }
                    })
                }, "city", alias)
            }
        })
    }
}

/** A copy of [obj] with [name] set to [value] and timeLog to now. */
private fun stamped(obj: JsonElement, name: String, value: Any) = obj.deepCopy().asJsonObject.apply {
    if (value is Number) addProperty(name, value) else addProperty(name, value.toString())
    addProperty("timeLog", System.currentTimeMillis())
}

private fun json(items: List<JsonObject>) = NewsApiServer.json(JsonArray().apply { items.forEach { add(it) } })
