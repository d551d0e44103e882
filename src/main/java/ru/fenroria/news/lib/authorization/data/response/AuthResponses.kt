package ru.fenroria.news.lib.authorization.data.response

import unnamed.SessionToken

/** The sign-in API's answers, as Gson reads them: any field may be missing. */
class SessionResponse(val token: String?, val expiresIn: Long?)

/** The token lives [SessionResponse.expiresIn] seconds from now. */
fun SessionResponse.toSessionToken() =
    SessionToken(token.orEmpty(), System.currentTimeMillis() + (expiresIn ?: 0) * 1000)

class AuthResponse(val accessToken: String?, val userId: String?)

class DetailResponse(val status: Int, val detail: String?)

class RegisterResponse(val userId: String?)

class RestoreResponse(val restoreType: String?)

class RulesResponseObject(val title: String?, val rules: List<String>?)

/** The title, then the rules numbered, one paragraph each. */
fun RulesResponseObject.parse(): String =
    (listOfNotNull(title) + rules.orEmpty().mapIndexed { i, rule -> "${i + 1}. $rule" }).joinToString("\n\n")
