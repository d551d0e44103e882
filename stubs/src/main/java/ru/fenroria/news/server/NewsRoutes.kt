// Stand-in for the news API server's news endpoints (part of NewsApiServer): the menu and its hot
// news websocket, news lists, articles, digests, stories, licence plate regions, live posts, read
// hits, mistake reports, article votes and polls, over the "menu" and "news" seed data; a news
// item's comment count is that of the comments held for it.
package ru.fenroria.news.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import ru.fenroria.news.server.NewsApiServer.Companion.json

internal fun NewsApiServer.newsRoutes() {
    val menu = state["menu"].asJsonObject
    val news = state["news"].asJsonObject
    val items = news["items"].asJsonArray.map { it.asJsonObject }
    val sessions = state["profile"].asJsonObject["sessions"].asJsonObject
    val sockets = mutableListOf<WebSocket>()
    val comments = state["comments"].asJsonObject["items"].asJsonArray

    /** [item] with its comment count: the comments held for it. */
    fun counted(item: JsonObject) = item.apply {
        addProperty("comments", comments.count { it.asJsonObject["articleId"].asString == item["id"].asString })
    }
    fun item(id: String?) = items.firstOrNull { it["id"].asString == id }?.let(::counted)
    fun notFound() = json(obj("detail" to "Не найдено"), 404)
    fun liveSession(token: String?) = (sessions[token.orEmpty()]?.asLong ?: 0) > System.currentTimeMillis()
    fun <T : JsonElement> JsonObject.child(key: String, make: () -> T): T = get(key)?.let { @Suppress("UNCHECKED_CAST") (it as T) } ?: make().also { add(key, it) }

    /** A poll as [voter] sees it: the answers' votes and the voter's own answers. */
    fun pollView(poll: JsonObject, voter: String) = poll.deepCopy().apply {
        remove("voters")
        add("voted", poll["voters"].asJsonObject[voter] ?: JsonArray())
    }

    /** Replaces [voter]'s answers to [poll] (whose options are under [key]) with [answers]. */
    fun vote(poll: JsonObject, key: String, voter: String, answers: List<String>) {
        val voters = poll["voters"].asJsonObject
        fun count(ids: JsonElement?, by: Int) = ids?.asJsonArray?.forEach { id ->
            poll[key].asJsonArray.map { it.asJsonObject }.firstOrNull { it["id"].asString == id.asString }
                ?.let { it.addProperty("votes", it["votes"].asLong + by) }
        }
        count(voters[voter], -1)
        voters.add(voter, JsonArray().apply { answers.forEach { add(it) } })
        count(voters[voter], 1)
    }

    route("menu") { json(menu) }
    // Sends the current hot news on connecting, then each one pushed.
    route("hot-news") {
        MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                synchronized(this@newsRoutes) { sockets += webSocket }
                menu["hotNew"]?.let { webSocket.send(it.toString()) }
            }
        })
    }
    // The editors' push: the body is the new hot news.
    route("hot-news/push") { request ->
        val hot = JsonParser.parseString(request.body.readUtf8())
        menu.add("hotNew", hot)
        sockets.forEach { it.send(hot.toString()) }
        json(obj("status" to 200))
    }
    route("news/list") { request ->
        val fields = request.fields()
        fun matches(key: String, values: List<String?>) = fields.one(key).let { it == null || it in values }
        val found = items.filter { item ->
            matches("regionId", listOf(item["siteId"].asString)) && matches("authorId", listOf(item["authorId"]?.asString)) &&
                matches("type", listOf(item["type"]?.asString)) && matches("rubricId", item.ids("rubrics")) &&
                matches("tagId", item.ids("tags")) && matches("themeId", item.ids("themes"))
        }
        val page = found.drop(fields.one("offset")?.toInt() ?: 0).take(fields.one("limit")?.toInt() ?: found.size)
        val themes = items.flatMap { it.list("themes") }.filter { it["id"].asString == fields.one("themeId") }.take(1)
        json(obj("result" to obj("data" to obj("data" to page.map(::counted).toJsonArray(), "meta" to obj("themes" to themes.toJsonArray())))))
    }
    route("news/details") { request ->
        val fields = request.fields()
        (item(fields.one("newsId")) ?: items.firstOrNull { it["url"].asString == fields.one("newsUrl") }?.let(::counted))?.let { json(it) } ?: notFound()
    }
    // The sections name their news by id; the answer gives the news themselves.
    route("news/digest") { request ->
        val sections = news["digests"].asJsonObject[request.fields().one("rubric").orEmpty()]?.asJsonArray ?: return@route notFound()
        val full = sections.map { section ->
            section.asJsonObject.deepCopy().apply {
                get("news")?.let { ids -> add("news", ids.asJsonArray.mapNotNull { item(it.asString) }.toJsonArray()) }
            }
        }
        json(obj("sections" to full.toJsonArray()))
    }
    route("news/stories") { request ->
        val siteId = request.fields().one("siteId")
        json(obj("data" to news["stories"].asJsonArray.filter { it.asJsonObject["siteId"].asString == siteId }.toJsonArray()))
    }
    route("news/auto") { request ->
        val code = request.fields().one("code").orEmpty()
        news["auto"].asJsonObject[code]?.let { json(obj("code" to code.toInt(), "region" to it)) } ?: notFound()
    }
    route("news/posts") { request ->
        val fields = request.fields()
        val last = fields.one("lastPostId")?.toLong() ?: 0
        val posts = news["posts"].asJsonObject[fields.one("newsId").orEmpty()]?.asJsonArray?.filter { it.asJsonObject["id"].asLong > last }
        json(obj("posts" to posts.orEmpty().toJsonArray()))
    }
    // A stale or unknown session token gets status "400"; each token counts once per news.
    route("news/hit") { request ->
        val token = request.getHeader("Authorization")
        if (!liveSession(token)) return@route json(obj("status" to "400", "delta" to 0))
        val item = item(request.fields().one("newsId")) ?: return@route notFound()
        val readers = news["hits"].asJsonObject.child(item["id"].asString, ::JsonArray)
        val delta = if (readers.any { it.asString == token }) 0 else 1
        if (delta == 1) readers.add(token)
        item.addProperty("views", item["views"].asLong + delta)
        json(obj("status" to "200", "delta" to delta))
    }
    route("news/mistake") { request ->
        val fields = request.fields()
        when {
            !liveSession(request.getHeader("Authorization")) -> json(obj("status" to 401, "detail" to "Сессия истекла"))
            fields.one("text").isNullOrBlank() -> json(obj("status" to 422, "detail" to "Не указан текст с ошибкой"))
            else -> {
                news["mistakes"].asJsonArray.add(obj(*fields.map { it.key to it.value.first() }.toTypedArray()))
                json(obj("status" to 200))
            }
        }
    }
    // Article votes are the device's.
    route("news/votes") { request ->
        val votes = news["votes"].asJsonObject[request.fields().one("newsId").orEmpty()]?.asJsonObject
        json(obj("vote" to votes?.get(request.getHeader("X-Device-Id").orEmpty())))
    }
    route("news/vote") { request ->
        val fields = request.fields()
        val item = item(fields.one("newsId")) ?: return@route json(obj("status" to 404))
        news["votes"].asJsonObject.child(item["id"].asString, ::JsonObject)
            .addProperty(request.getHeader("X-Device-Id").orEmpty(), fields.one("vote"))
        json(obj("status" to 200))
    }
    route("polls/results") { request ->
        val voter = request.getHeader("X-Access-Token").orEmpty()
        val polls = news["polls"].asJsonObject
        val ids = request.fields().one("ids").orEmpty().split(',').filter { polls.has(it) }
        json(obj(*ids.map { it to pollView(polls[it].asJsonObject, voter) }.toTypedArray()))
    }
    // Signed-in users only; a new vote replaces the user's earlier one.
    route("polls/vote") { request ->
        val fields = request.fields()
        val voter = request.getHeader("X-Access-Token").orEmpty()
        val poll = news["polls"].asJsonObject[fields.one("pollId").orEmpty()]?.asJsonObject ?: return@route notFound()
        if (voter.isEmpty()) return@route json(obj("status" to 401, "detail" to "Войдите, чтобы голосовать"), 401)
        if (poll["closed"].asBoolean) return@route json(obj("status" to 403, "detail" to "Опрос закрыт"), 403)
        vote(poll, "answers", voter, fields["answers[]"].orEmpty())
        json(pollView(poll, voter))
    }
    // Photo polls take one answer per device.
    for (path in listOf("polls/images", "polls/images/vote")) route(path) { request ->
        val fields = request.fields()
        val id = fields.one("pollId").orEmpty()
        val device = request.getHeader("X-Device-Id").orEmpty()
        val poll = news["imagePolls"].asJsonObject[id]?.asJsonObject ?: return@route notFound()
        fields.one("answer")?.let { vote(poll, "items", device, listOf(it)) }
        json(pollView(poll, device).apply {
            addProperty("pollId", id.toLong())
            add("answer", remove("voted").asJsonArray.firstOrNull())
        })
    }
}

/** The request's parameters: its query's, then its form's (url-encoded or multipart). */
private fun RecordedRequest.fields(): Map<String, List<String>> {
    val out = mutableMapOf<String, MutableList<String>>()
    fun add(name: String, value: String?) = out.getOrPut(name) { mutableListOf() }.add(value.orEmpty())
    fun add(url: HttpUrl) = url.queryParameterNames.forEach { name -> url.queryParameterValues(name).forEach { add(name, it) } }
    add(requestUrl!!)
    val type = getHeader("Content-Type")?.toMediaTypeOrNull()
    when (type?.subtype) {
        "x-www-form-urlencoded" -> add("http://form/?${body.readUtf8()}".toHttpUrl())
        "form-data" -> MultipartReader(body, type.parameter("boundary")!!).use { reader ->
            generateSequence { reader.nextPart() }.forEach { part ->
                add(Regex("name=\"([^\"]*)\"").find(part.headers["Content-Disposition"].orEmpty())!!.groupValues[1], part.body.readUtf8())
            }
        }
    }
    return out
}

private fun Map<String, List<String>>.one(name: String) = get(name)?.firstOrNull()

private fun JsonObject.list(key: String) = get(key)?.asJsonArray?.map { it.asJsonObject }.orEmpty()

private fun JsonObject.ids(key: String) = list(key).map { it["id"].asString }

private fun List<JsonElement>.toJsonArray() = JsonArray().also { array -> forEach(array::add) }

private fun obj(vararg pairs: Pair<String, Any?>) = JsonObject().apply {
    pairs.forEach { (key, value) ->
        when (value) {
            is JsonElement -> add(key, value)
            is Number -> addProperty(key, value)
            else -> addProperty(key, value?.toString())
        }
    }
}
