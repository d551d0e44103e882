// Stand-in for the news API's comments endpoints: a plain version over state["comments"]. The
// access token a call carries ("token") must be one that sign-in gave (state["profile"]), and so
// must a complaint's user id ("profileId"); an empty one is a guest's. A complaint also needs a live
// session token.
package ru.fenroria.news.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import ru.fenroria.news.server.NewsApiServer.Companion.json

internal fun NewsApiServer.commentsRoutes() {
    val comments = state["comments"].asJsonObject
    val items = comments["items"].asJsonArray
    val profile = state["profile"].asJsonObject
    fun all() = items.map { it.asJsonObject }

    /** Answers with [block] over the signed-in user whose [field] the parameter [name] gives, null for a guest. */
    fun withAccess(request: RecordedRequest, name: String = "token", field: String = "accessToken", block: (JsonObject?) -> MockResponse): MockResponse {
        val token = request.param(name)
        if (token.isEmpty()) return block(null)
        val user = profile["users"].asJsonObject.entrySet().map { it.value.asJsonObject }
            .firstOrNull { it[field]?.asString == token } ?: return status(401, "Войдите снова")
        return block(user)
    }

    /** The answers to [user]'s comments by others, newest first. */
    fun answers(user: JsonObject): List<JsonObject> {
        val uid = user["userId"].asInt
        val own = all().filter { it["uid"].asInt == uid }.map { it["id"].asLong }
        return all().filter { it["parentId"].asLong in own && it["uid"].asInt != uid && !it.has("answerDeleted") }
            .sortedByDescending { it["date"].asLong }
    }

    route("comments") { request ->
        withAccess(request) {
            val article = all().filter { it["articleId"].asString == request.param("articlesId") }
            val sorted = when (request.param("sort")) {
                "old" -> article.sortedBy { it["date"].asLong }
                "popular" -> article.sortedByDescending { it["likes"].asInt - it["dislikes"].asInt }
                else -> article.sortedByDescending { it["date"].asLong }
            }
            json(page(sorted, request, "comments"))
        }
    }
    route("comments/new") { request ->
        withAccess(request) {
            val since = all().filter {
                it["articleId"].asString == request.param("articlesId") && it["date"].asLong >= request.param("stamp").toLong()
            }
            json(page(since.sortedByDescending { it["date"].asLong }, request, "comments"))
        }
    }
    route("comments/user") { request ->
        withAccess(request) {
            val uid = request.param("uid").toInt()
            val own = all().filter { it["uid"].asInt == uid && it["articleId"].asString == request.param("articlesId") }
            json(page(own.sortedByDescending { it["date"].asLong }, request, "comments").apply {
                addProperty("uid", uid)
                addProperty("author", own.firstOrNull()?.get("author")?.asString)
            })
        }
    }
    route("comments/send") { request ->
        withAccess(request) { user ->
            if (request.param("text").isBlank()) return@withAccess status(400, "Пустой комментарий")
            val id = comments["nextId"].asLong
            comments.addProperty("nextId", id + 1)
            val comment = JsonObject().apply {
                addProperty("id", id)
                addProperty("articleId", request.param("articlesId"))
                addProperty("parentId", request.param("replied").toLongOrNull() ?: 0)
                addProperty("uid", user?.get("userId")?.asInt ?: 0)
                addProperty("author", when {
                    request.param("anonymous") == "true" -> "Аноним"
                    user == null -> "Гость"
                    else -> "Читатель ${user["userId"].asString}"
                })
                addProperty("text", request.param("text"))
                addProperty("date", System.currentTimeMillis() / 1000)
                addProperty("likes", 0)
                addProperty("dislikes", 0)
            }
            items.add(comment)
            json(comment)
        }
    }
    route("comments/vote") { request ->
        withAccess(request) {
            val comment = all().firstOrNull { it["id"].asString == request.param("commentId") }
                ?: return@withAccess status(404, "Комментарий не найден")
            // The previous vote is taken back and the new one counted.
            fun count(vote: String, by: Int) = when (vote) {
                "1" -> comment.addProperty("likes", comment["likes"].asInt + by)
                "-1" -> comment.addProperty("dislikes", comment["dislikes"].asInt + by)
                else -> Unit
            }
            count(request.param("previousVoteType"), -1)
            count(request.param("votetype"), 1)
            json(comment)
        }
    }
    route("comments/complaint/reasons") { request ->
        val reasons = comments["reasons"].asJsonArray.filter { it.asJsonObject["type"].asString == request.param("type") }
        json(JsonObject().apply { add("reasons", JsonArray().apply { reasons.forEach { add(it) } }) })
    }
    route("comments/complaint") { request ->
        val expiresAt = profile["sessions"].asJsonObject[request.param("token")]?.asLong ?: 0
        if (expiresAt <= System.currentTimeMillis()) return@route status(401, "Сессия истекла")
        withAccess(request, "profileId", "userId") {
            when {
                request.param("guid").isEmpty() -> status(400, "Нет устройства")
                comments["reasons"].asJsonArray.none { it.asJsonObject["id"].asString == request.param("complaintId") } ->
                    status(400, "Нет такой причины")
                all().none { it["id"].asString == request.param("commentId") } -> status(404, "Комментарий не найден")
                else -> {
                    comments["complaints"].asJsonArray.add(JsonObject().apply {
                        listOf("commentId", "complaintId", "type", "text", "guid").forEach { addProperty(it, request.param(it)) }
                    })
                    status(200, "Жалоба отправлена")
                }
            }
        }
    }
    route("comments/rules") { json(comments["rules"]) }
    route("comments/answers/count") { request ->
        // A guest has no answers, and the answer has no total.
        withAccess(request) { user -> json(JsonObject().apply { user?.let { addProperty("total", answers(it).size) } }) }
    }
    route("comments/answers") { request ->
        withAccess(request) { user -> json(page(user?.let(::answers).orEmpty(), request, "answers")) }
    }
    route("comments/answers/delete") { request ->
        withAccess(request) { user ->
            user ?: return@withAccess status(401, "Войдите снова")
            val ids = request.param("powId").split(",")
            answers(user).filter { it["id"].asString in ids }.forEach { it.addProperty("answerDeleted", true) }
            status(200, "Ответы удалены")
        }
    }
}

private fun RecordedRequest.param(name: String) = requestUrl!!.queryParameter(name).orEmpty()

/** Page "page" (from 1) of "perpage" (20 if not given) of [list], under [key], with the total. */
private fun page(list: List<JsonObject>, request: RecordedRequest, key: String): JsonObject {
    val page = request.param("page").toIntOrNull() ?: 1
    val size = request.param("perpage").toIntOrNull() ?: 20
    return JsonObject().apply {
        addProperty("total", list.size)
        addProperty("page", page)
        add(key, JsonArray().apply { list.drop((page - 1) * size).take(size).forEach { add(it) } })
    }
}

private fun status(code: Int, detail: String): MockResponse = json(JsonObject().apply {
    addProperty("status", code)
    addProperty("detail", detail)
}, code)
