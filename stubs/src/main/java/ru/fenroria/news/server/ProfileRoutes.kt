// Stand-in for the news API's sign-in and publisher endpoints (the sign-in services are not
// rebuilt): a plain version over state["profile"], with session tokens that expire, users with a
// password, a one-time code (sent by SMS in real life; here it stays in the user's "code") and a
// confirmed flag.
package ru.fenroria.news.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import ru.fenroria.news.server.NewsApiServer.Companion.json
import java.util.UUID
import kotlin.random.Random

internal fun NewsApiServer.profileRoutes() {
    val profile = state["profile"].asJsonObject
    val users = profile["users"].asJsonObject
    val sessions = profile["sessions"].asJsonObject

    /** Answers with [block] over the user the body names when its session token is live. */
    fun withUser(request: RecordedRequest, block: (JsonObject, JsonObject?) -> MockResponse): MockResponse {
        val fields = request.body.readUtf8().let { if (it.isBlank()) JsonObject() else JsonParser.parseString(it).asJsonObject }
        val expiresAt = sessions[fields.str("sessionToken")]?.asLong ?: 0
        if (expiresAt <= System.currentTimeMillis()) return refusal(401, "Сессия истекла")
        return block(fields, users[fields.str("login")]?.asJsonObject)
    }

    route("auth/session") {
        val token = UUID.randomUUID().toString()
        val lifetime = profile["sessionLifetime"].asLong
        sessions.addProperty(token, System.currentTimeMillis() + lifetime * 1000)
        json(obj("token" to token, "expiresIn" to lifetime))
    }
    route("auth/login") { request ->
        val fields = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        val user = users[fields.str("login")]?.asJsonObject
        when {
            user == null || user.str("password") != fields.str("password") -> refusal(401, "Неверный логин или пароль")
            // An unconfirmed user is known but gets no access token.
            !user["confirmed"].asBoolean -> json(obj("accessToken" to "", "userId" to user.str("userId")!!))
            // The user keeps the last access token given, which the comments endpoints check.
            else -> UUID.randomUUID().toString().let { user.addProperty("accessToken", it); json(obj("accessToken" to it, "userId" to user.str("userId")!!)) }
        }
    }
    route("auth/rules") { json(profile["rules"]) }
    route("auth/register") { request ->
        withUser(request) { fields, user ->
            if (fields.str("login").isNullOrBlank() || fields.str("password").isNullOrBlank()) {
                return@withUser refusal(400, "Укажите номер телефона и пароль")
            }
            if (user != null) return@withUser refusal(409, "Этот номер уже зарегистрирован")
            // New users' ids start at 101, above those of the seeded comments' authors (2–6).
            val userId = (users.size() + 100).toString()
            users.add(fields.str("login"), obj("password" to fields.str("password")!!, "userId" to userId, "confirmed" to false, "code" to newCode()))
            json(obj("userId" to userId))
        }
    }
    route("auth/resend") { request ->
        withUser(request) { _, user ->
            user ?: return@withUser refusal(404, "Пользователь не найден")
            user.addProperty("code", newCode())
            json(obj("status" to 200, "detail" to "Код отправлен"))
        }
    }
    route("auth/confirm") { request ->
        withUser(request) { fields, user ->
            if (user == null || user.str("code") != fields.str("code")) return@withUser refusal(400, "Неверный код")
            user.addProperty("confirmed", true)
            user.remove("code")
            json(obj("userId" to user.str("userId")!!))
        }
    }
    route("auth/restore") { request ->
        withUser(request) { _, user ->
            user ?: return@withUser refusal(404, "Пользователь не найден")
            user.addProperty("code", newCode())
            json(obj("restoreType" to "sms"))
        }
    }
    route("auth/password") { request ->
        withUser(request) { fields, user ->
            if (user == null || user.str("code") != fields.str("code")) return@withUser refusal(400, "Неверный код")
            user.addProperty("password", fields.str("password"))
            user.remove("code")
            json(obj("status" to 200, "detail" to "Пароль изменён"))
        }
    }
    route("company") { json(profile["company"]) }
}

private fun JsonObject.str(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

private fun obj(vararg pairs: Pair<String, Any>) = JsonObject().apply {
    pairs.forEach { (key, value) -> add(key, Gson().toJsonTree(value)) }
}

private fun refusal(code: Int, detail: String) = json(obj("status" to code, "detail" to detail), code)

private fun newCode() = Random.nextInt(1000, 10000).toString()
