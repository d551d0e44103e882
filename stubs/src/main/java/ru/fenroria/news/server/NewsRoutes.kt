// Stand-in for the news API server's news endpoints (part of NewsApiServer): the menu and its hot
// news websocket, news lists, articles, digests, stories, licence plate regions, live posts, read
// hits, mistake reports, article votes and polls, over the "menu" and "news" seed data.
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
    fun item(id: String?) = items.firstOrNull { it["id"].asString == id }
    fun notFound(what: String) = json(obj("detail" to "$what не найдено"), 404)
    fun liveSession(token: String?) = (sessions[token ?: ""]?.asLong ?: 0) > System.currentTimeMillis()
    fun poll(id: String?) = news["polls"].asJsonObject[id ?: ""]?.asJsonObject
    fun pollView(poll: JsonObject, voter: String) = poll.deepCopy().apply {
        remove("voters")
        add("voted", poll["voters"].asJsonObject[voter] ?: JsonArray())
    }
    fun imagePollView(id: String, poll: JsonObject, voter: String) = poll.deepCopy().apply {
        remove("voters")
        addProperty("pollId", id.toLong())
        add("answer", poll["voters"].asJsonObject[voter])
    }

    route("menu") { json(menu) }
    // Sends the current hot news on connecting, then each one pushed.
    route("hot-news") {
        MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                synchronized(this@newsRoutes) {
                    sockets += webSocket
                    menu["hotNew"]?.let { webSocket.send(it.toString()) }
                }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                synchronized(this@newsRoutes) { sockets -= webSocket }
                webSocket.close(code, null)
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
        val labels = mapOf("rubricId" to "rubrics", "tagId" to "tags", "themeId" to "themes")
        val found = items.filter { item ->
            fields.one("regionId").let { it == null || it == item["siteId"].asString } &&
                fields.one("authorId").let { it == null || it == item["authorId"]?.asString } &&
                fields.one("type").let { it == null || it == item["type"]?.asString } &&
                labels.all { (key, label) -> fields.one(key).let { it == null || it in item.ids(label) } }
        }
        val offset = fields.one("offset")?.toInt() ?: 0
        val page = found.drop(offset).take(fields.one("limit")?.toInt() ?: found.size)
        val theme = items.flatMap { it.list("themes") }.firstOrNull { it["id"].asString == fields.one("themeId") }
        val data = obj("data" to page.toJsonArray(), "meta" to obj("themes" to listOfNotNull(theme).toJsonArray()))
        json(obj("result" to obj("data" to data)))
    }
    route("news/details") { request ->
        val fields = request.fields()
        val found = item(fields.one("newsId")) ?: items.firstOrNull { it["url"].asString == fields.one("newsUrl") }
        found?.let { json(it) } ?: notFound("Новость")
    }
    route("news/digest") { request ->
        val sections = news["digests"].asJsonObject[request.fields().one("rubric") ?: ""]?.asJsonArray
            ?: return@route notFound("Рубрика")
        // The sections name their news by id; the answer gives the news themselves.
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
        val code = request.fields().one("code") ?: ""
        news["auto"].asJsonObject[code]?.let { json(obj("code" to code.toInt(), "region" to it.asString)) } ?: notFound("Регион")
    }
    route("news/posts") { request ->
        val fields = request.fields()
        val last = fields.one("lastPostId")?.toLong() ?: 0
        val posts = news["posts"].asJsonObject[fields.one("newsId") ?: ""]?.asJsonArray?.filter { it.asJsonObject["id"].asLong > last }
        json(obj("posts" to posts.orEmpty().toJsonArray()))
    }
    // A stale or unknown session token gets status "400"; each token counts once per news.
    route("news/hit") { request ->
        val token = request.getHeader("Authorization")
        if (!liveSession(token)) return@route json(obj("status" to "400", "delta" to 0))
        val item = item(request.fields().one("newsId")) ?: return@route notFound("Новость")
        val readers = news["hits"].asJsonObject.getAsJsonArray(item["id"].asString)
            ?: JsonArray().also { news["hits"].asJsonObject.add(item["id"].asString, it) }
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
        val votes = news["votes"].asJsonObject[request.fields().one("newsId") ?: ""]?.asJsonObject
        json(JsonObject().apply { add("vote", votes?.get(request.getHeader("X-Device-Id") ?: "")) })
    }
    route("news/vote") { request ->
        val fields = request.fields()
        val item = item(fields.one("newsId")) ?: return@route json(obj("status" to 404))
        val votes = news["votes"].asJsonObject
        val ofItem = votes.getAsJsonObject(item["id"].asString) ?: JsonObject().also { votes.add(item["id"].asString, it) }
        ofItem.addProperty(request.getHeader("X-Device-Id") ?: "", fields.one("vote"))
        json(obj("status" to 200))
    }
    route("polls/results") { request ->
        val voter = request.getHeader("X-Access-Token") ?: ""
        val ids = request.fields().one("ids").orEmpty().split(',')
        json(JsonObject().apply { ids.forEach { id -> poll(id)?.let { add(id, pollView(it, voter)) } } })
    }
    // Signed-in users only; a new vote replaces the user's earlier one.
    route("polls/vote") { request ->
        val fields = request.fields()
        val voter = request.getHeader("X-Access-Token").orEmpty()
        val poll = poll(fields.one("pollId")) ?: return@route notFound("Опрос")
        if (voter.isEmpty()) return@route json(obj("status" to 401, "detail" to "Войдите, чтобы голосовать"), 401)
        if (poll["closed"].asBoolean) return@route json(obj("status" to 403, "detail" to "Опрос закрыт"), 403)
        val answers = poll["answers"].asJsonArray.map { it.asJsonObject }
        fun count(ids: JsonElement?, by: Int) = ids?.asJsonArray?.forEach { id ->
            answers.firstOrNull { it["id"].asString == id.asString }?.let { it.addProperty("votes", it["votes"].asLong + by) }
        }
        val voters = poll["voters"].asJsonObject
        count(voters[voter], -1)
        voters.add(voter, fields["answers[]"].orEmpty().toJsonArray())
        count(voters[voter], 1)
        json(pollView(poll, voter))
    }
    route("polls/images") { request ->
        val id = request.fields().one("pollId") ?: ""
        val poll = news["imagePolls"].asJsonObject[id]?.asJsonObject ?: return@route notFound("Опрос")
        json(imagePollView(id, poll, request.getHeader("X-Device-Id") ?: ""))
    }
    // Photo polls take one answer per device; a new one replaces the earlier.
    route("polls/images/vote") { request ->
        val fields = request.fields()
        val id = fields.one("pollId") ?: ""
        val poll = news["imagePolls"].asJsonObject[id]?.asJsonObject ?: return@route notFound("Опрос")
        val device = request.getHeader("X-Device-Id") ?: ""
        val options = poll["items"].asJsonArray.map { it.asJsonObject }
        fun count(answer: JsonElement?, by: Int) =
            options.firstOrNull { it["id"].asString == answer?.asString }?.let { it.addProperty("votes", it["votes"].asLong + by) }
        val voters = poll["voters"].asJsonObject
        if (options.none { it["id"].asString == fields.one("answer") }) return@route notFound("Вариант")
        count(voters[device], -1)
        voters.addProperty(device, fields.one("answer")!!.toLong())
        count(voters[device], 1)
        json(imagePollView(id, poll, device))
    }
}

/** The request's parameters: its query's, then its form's (url-encoded or multipart). */
private fun RecordedRequest.fields(): Map<String, List<String>> {
    val out = mutableMapOf<String, MutableList<String>>()
    fun add(url: HttpUrl) = url.queryParameterNames.forEach { name ->
        out.getOrPut(name) { mutableListOf() }.addAll(url.queryParameterValues(name).map { it.orEmpty() })
    }
    add(requestUrl!!)
    val type = getHeader("Content-Type")?.toMediaTypeOrNull()
    when (type?.subtype) {
        "x-www-form-urlencoded" -> add("http://form/?${body.readUtf8()}".toHttpUrl())
        "form-data" -> MultipartReader(body, type.parameter("boundary")!!).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val name = Regex("name=\"([^\"]*)\"").find(part.headers["Content-Disposition"].orEmpty())!!.groupValues[1]
                out.getOrPut(name) { mutableListOf() }.add(part.body.readUtf8())
            }
        }
    }
    return out
}

private fun Map<String, List<String>>.one(name: String) = get(name)?.firstOrNull()

private fun JsonObject.list(key: String) = get(key)?.asJsonArray?.map { it.asJsonObject }.orEmpty()

private fun JsonObject.ids(key: String) = list(key).map { it["id"].asString }

private fun List<Any>.toJsonArray() = JsonArray().also { array ->
    forEach { if (it is JsonElement) array.add(it) else array.add(it.toString()) }
}

private fun obj(vararg pairs: Pair<String, Any?>) = JsonObject().apply {
    pairs.forEach { (key, value) ->
        when (value) {
            is JsonElement -> add(key, value)
            is Number -> addProperty(key, value)
            else -> addProperty(key, value?.toString())
        }
    }
}
