/*
 * Declares the sign-in stack: the Retrofit service, where each call receives its full URL plus
 * query, header and body maps; the provider and repository contracts above it; the parameter and
 * token types; and AuthStorage, which keeps the tokens, user id and device id in
 * SharedPreferences. mapAuthError and mapRegisterError turn an HTTP error in any Single into an
 * AuthException carrying the server's detail or a fixed fallback text.
 */
package unnamed

import android.content.SharedPreferences
import com.google.gson.Gson
import io.reactivex.Single
import retrofit2.HttpException
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url
import ru.fenroria.news.lib.authorization.data.response.AuthResponse
import ru.fenroria.news.lib.authorization.data.response.DetailResponse
import ru.fenroria.news.lib.authorization.data.response.RegisterResponse
import ru.fenroria.news.lib.authorization.data.response.RestoreResponse
import ru.fenroria.news.lib.authorization.data.response.RulesResponseObject
import ru.fenroria.news.lib.authorization.data.response.SessionResponse
import java.util.UUID

/** The sign-in API's calls, one per server answer. */
interface AuthProvider {
    fun getSessionToken(): Single<SessionToken>
    fun login(authParams: AuthParams): Single<AuthResponse>
    fun getRules(): Single<String>
    fun resendCode(username: String, sessionToken: String): Single<DetailResponse>
    fun register(registerParams: RegisterParams, sessionToken: String): Single<RegisterResponse>
    fun restorePassword(username: String, sessionToken: String): Single<RestoreResponse>
    fun confirmRegistration(username: String, code: String, sessionToken: String): Single<RegisterResponse>
    fun changePassword(number: String, code: String, password: String, token: String): Single<DetailResponse>
}

/** Sign-in as the app sees it: the calls check the network and keep the tokens in [AuthStorage]. */
interface AuthRepository {
    fun getSessionToken(): Single<String>
    fun refreshSessionToken(): Single<String>
    fun login(authParams: AuthParams): Single<String>
    fun getSessionInfo(): Single<SessionInfo>
    fun getRules(): Single<String>
    fun clearSession(): Single<Boolean>
    val isLoggedIn: Boolean
    val deviceId: Single<String>
    fun restorePassword(username: String): Single<Boolean>
    fun resendCode(username: String): Single<Boolean>
    fun confirmRegistration(username: String, code: String): Single<Boolean>
    fun changePassword(number: String, code: String, password: String): Single<Boolean>
    fun register(registerParams: RegisterParams): Single<Boolean>
}

interface AuthApiService {
    @GET
    fun getSession(@Url url: String, @QueryMap params: Map<String, String>): Single<SessionResponse>

    @POST
    fun login(@Url url: String, @QueryMap params: Map<String, String>, @Body body: Map<String, String>): Single<AuthResponse>

    @GET
    fun getRules(@Url url: String, @HeaderMap headers: Map<String, String>): Single<RulesResponseObject>

    @POST
    fun resendCode(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: Map<String, String>): Single<DetailResponse>

    @POST
    fun register(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: Map<String, String>): Single<RegisterResponse>

    @POST
    fun restorePassword(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: Map<String, String>): Single<RestoreResponse>

    @POST
    fun confirmRegistration(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: Map<String, String>): Single<RegisterResponse>

    @POST
    fun changePassword(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: Map<String, String>): Single<DetailResponse>
}

data class AuthParams(val login: String, val password: String)

data class RegisterParams(val login: String, val password: String)

data class SessionToken(val token: String, val expiresAt: Long) {
    /**
     * Compares against wall-clock milliseconds, and the token counts as expired at the exact
     * expiresAt too.
     */
    val isExpired: Boolean
        get() = System.currentTimeMillis() >= expiresAt
}

/** The signed-in user's access token (also read as [token]) and profile id. */
data class SessionInfo(val accessToken: String, val profileId: String) {
    val token: String
        get() = accessToken
}

class AuthStorage(private val preferences: SharedPreferences) {
    /**
     * Never null: missing keys fall back to orEmpty and 0, and with expiresAt 0 isExpired is
     * always true.
     */
    fun getSessionToken() = SessionToken(
        preferences.getString(SESSION_TOKEN, null).orEmpty(),
        preferences.getLong(SESSION_EXPIRES_AT, 0)
    )

    fun saveSessionToken(token: SessionToken) {
        // Token and expiry go in one edit, so both are written together.
        preferences.edit().putString(SESSION_TOKEN, token.token).putLong(SESSION_EXPIRES_AT, token.expiresAt).apply()
    }

    fun getAccessToken(): String = preferences.getString(ACCESS_TOKEN, null).orEmpty()

    fun setAccessToken(token: String) = preferences.edit().putString(ACCESS_TOKEN, token).apply()

    fun getUserId(): String = preferences.getString(USER_ID, null).orEmpty()

    fun setUserId(userId: String) = preferences.edit().putString(USER_ID, userId).apply()

    /** The signed-in user's profile is the one that sign-in's user id names. */
    fun getProfileId(): String = getUserId()

    /** Made at the first read and kept. */
    fun getDeviceId(): String = preferences.getString(DEVICE_ID, null)
        ?: UUID.randomUUID().toString().also { preferences.edit().putString(DEVICE_ID, it).apply() }

    /**
     * These keys name stored values, so renaming one leaves values saved earlier unread.
     */
    companion object {
        const val SESSION_TOKEN = "session_token"
        const val SESSION_EXPIRES_AT = "session_expires_at"
        const val ACCESS_TOKEN = "access_token"
        const val USER_ID = "user_id"
        const val DEVICE_ID = "device_id"
    }
}

/** A refusal of the sign-in server, with its message. */
class AuthException(message: String) : Exception(message)

/**
 * Fallback text used when the server gives no readable detail for a failed sign-in.
 */
fun <T> Single<T>.mapAuthError(): Single<T> = mapHttpError("Неверный логин или пароль")

fun <T> Single<T>.mapRegisterError(): Single<T> = mapHttpError("Сервер отклонил запрос")

/** An HTTP error becomes [error] of the server's detail, or of [fallback]; others pass. */
internal fun <T> Single<T>.mapHttpError(
    fallback: String,
    error: (String) -> Exception = ::AuthException
): Single<T> = onErrorResumeNext { e: Throwable ->
    if (e !is HttpException) return@onErrorResumeNext Single.error(e)
    /**
     * errorBody().string() reads the body once. With no body, fromJson returns null and .detail
     * throws; bad JSON throws too; runCatching turns each case into null, so the fallback is used.
     * Errors that are not HttpException, such as network IOExceptions, pass through unchanged.
     */
    val detail = runCatching {
        Gson().fromJson(e.response()?.errorBody()?.string(), DetailResponse::class.java).detail
    }.getOrNull()
    /**
     * error defaults to the AuthException constructor, so callers get an exception whose message
     * is that text.
     */
    Single.error(error(detail ?: fallback))
}
