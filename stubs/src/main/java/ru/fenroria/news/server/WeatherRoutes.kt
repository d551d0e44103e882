// Stand-in for the news API's weather calls, over the server's "weather" state: regions' cities,
// each city's weather now and its forecast hours for the next days.
package ru.fenroria.news.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate

internal fun NewsApiServer.weatherRoutes() {
    val weather = state["weather"].asJsonObject
    val regions = weather["regions"].asJsonObject
    val cities = { regions.entrySet().flatMap { (region, list) -> list.asJsonArray.map { city(it.asJsonObject, region) } } }
    fun ids(query: String?) = query.orEmpty().split(",")
    fun stamped(obj: JsonObject, alias: String) = obj.deepCopy().apply {
        addProperty("city", alias)
        addProperty("timeLog", System.currentTimeMillis())
    }

    route("weather/cities") { request ->
        val region = request.requestUrl!!.queryParameter("region")
        NewsApiServer.json(cities().filter { it["region"].asString == region }.toJsonArray())
    }
    route("weather/search") { request ->
        val query = request.requestUrl!!.queryParameter("query").orEmpty()
        NewsApiServer.json(cities().filter { query.isNotBlank() && it["title"].asString.contains(query, true) }.toJsonArray())
    }
    route("weather/current") { request ->
        val current = weather["current"].asJsonObject
        NewsApiServer.json(ids(request.requestUrl!!.queryParameter("ids")).filter { current.has(it) }
            .map { stamped(current[it].asJsonObject, it) }.toJsonArray())
    }
    route("weather/forecast") { request ->
        val forecasts = weather["forecasts"].asJsonObject
        NewsApiServer.json(ids(request.requestUrl!!.queryParameter("ids")).filter { forecasts.has(it) }.flatMap { alias ->
            forecasts[alias].asJsonArray.mapIndexed { day, hours ->
                stamped(JsonObject().apply {
                    addProperty("date", LocalDate.now().plusDays(day.toLong()).toString())
                    add("hours", hours)
                }, alias)
            }
        }.toJsonArray())
    }
}

private fun city(city: JsonObject, region: String) = city.deepCopy().apply {
    addProperty("region", region.toInt())
    addProperty("timeLog", System.currentTimeMillis())
}

private fun List<JsonObject>.toJsonArray() = JsonArray().also { array -> forEach { array.add(it) } }
