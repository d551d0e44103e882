/*
 * Implements AuthRepository by combining stored credentials from AuthStorage with remote calls
 * through AuthProvider, and runs network work only when NetworkManager.isOnline reports true. A
 * cached session token is reused while it is non-empty and unexpired; otherwise a new one is
 * fetched and saved. restorePassword, resendCode, confirmRegistration and changePassword get the
 * token through getSessionToken before calling the provider, while register always fetches a new
 * one through refreshSessionToken. login stores the access token and user id, which clearSession
 * later blanks. When offline, the returned Single fails with NoInternetConnectionException.
 */
package unnamed

import ru.fenroria.news.lib.authorization.data.response.AuthResponse
import ru.fenroria.news.lib.authorization.data.response.DetailResponse
import ru.fenroria.news.lib.authorization.data.response.RegisterResponse
import ru.fenroria.news.lib.authorization.data.response.RestoreResponse
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException
import io.reactivex.Single

/**
 * Dependencies are assigned in init rather than as constructor properties.
 */
class AuthRepositoryImpl(networkManager: NetworkManager, authStorage: AuthStorage, authProvider: AuthProvider) :
    AuthRepository {
    private val networkManager: NetworkManager
    private val authStorage: AuthStorage
    private val authProvider: AuthProvider
    init {
        this.networkManager = networkManager
        this.authStorage = authStorage
        this.authProvider = authProvider
    }

    /**
     * Reads the stored token on subscription. If isTokenValid rejects it, a new token is fetched
     * only when online and saved before its string is emitted; when offline the Single fails
     * instead.
     */
    override fun getSessionToken(): Single<String> {
        return Single.fromCallable { authStorage.getSessionToken() }
            .flatMap { token: SessionToken ->
                if (isTokenValid(token)) Single.just(token) else if (networkManager.isOnline()) authProvider.getSessionToken().doOnSuccess { newToken: SessionToken ->
                    authStorage.saveSessionToken(newToken)
                } else Single.error(NoInternetConnectionException("No internet at getting token"))
            }
            .map { sessionToken: SessionToken -> sessionToken.token }
    }

    /**
     * Ignores the stored token and always asks the provider for a new one, saving it on success.
     */
    override fun refreshSessionToken(): Single<String> {
        // isOnline is evaluated when this method is called, not when the Single is subscribed,
        // because Single.just takes an already computed value. The other methods built this way
        // behave the same.
        return Single.just(networkManager.isOnline())
            .flatMap { isOnline: Boolean ->
                if (isOnline) authProvider.getSessionToken().doOnSuccess { token: SessionToken ->
                    authStorage.saveSessionToken(token)
                } else Single.error(NoInternetConnectionException("No internet at getting token"))
            }
            .map { sessionToken: SessionToken -> sessionToken.token }
    }

    override fun login(authParams: AuthParams): Single<String> {
        return Single.just(networkManager.isOnline())
            .flatMap { isOnline: Boolean ->
                if (isOnline) authProvider.login(authParams).map { authResponse: AuthResponse ->
                    if (authResponse.accessToken != null && authResponse.accessToken.length != 0 && authResponse.userId != null && authResponse.userId.length != 0) {
                        // Nothing is stored unless both the access token and the user id are
                        // non-empty. Otherwise the Single emits an empty string rather than
                        // failing, so callers see a rejected login as "".
                        Analytics.setUserId(authResponse.userId)
                        authStorage.setAccessToken(authResponse.accessToken)
                        authStorage.setUserId(authResponse.userId)
                        authResponse.userId
                    } else ""
                } else Single.error(NoInternetConnectionException(""))
            }
    }

    /**
     * Reads the access token and profile id on subscription, with no connectivity check.
     */
    override fun getSessionInfo(): Single<SessionInfo> {
        return Single.fromCallable {
            val accessToken = authStorage.getAccessToken()
            val profileId = authStorage.getProfileId()
            SessionInfo(accessToken, profileId)
        }
    }

    override fun getRules(): Single<String> {
        return Single.just(networkManager.isOnline())
            .flatMap { isOnline: Boolean ->
                if (isOnline) authProvider.getRules() else Single.error(NoInternetConnectionException())
            }
    }

    /**
     * Blanking the access token is what makes isLoggedIn false afterwards, since that property
     * checks only the token's length. The emitted value is always true.
     */
    override fun clearSession(): Single<Boolean> {
        return Single.fromCallable<Boolean> {
            authStorage.setAccessToken("")
            authStorage.setUserId("")
            true
        }
    }

    override val isLoggedIn: Boolean
        get() = authStorage.getAccessToken().length > 0

    override val deviceId: Single<String>
        get() = Single.just(authStorage.getDeviceId())

    /**
     * Succeeds when the response carries a non-empty restoreType. An empty or null restoreType
     * gives false rather than an error.
     */
    override fun restorePassword(username: String): Single<Boolean> {
        return Single.just(networkManager.isOnline())
            .flatMap { isOnline: Boolean ->
                if (isOnline) getSessionToken() else Single.error(NoInternetConnectionException())
            }
            .flatMap { token: String ->
                authProvider.restorePassword(username, token)
            }
            .map { restoreResponse: RestoreResponse ->
                restoreResponse.restoreType != null && restoreResponse.restoreType.length != 0
            }
    }

    /**
     * Maps to true only when the response status equals 200, so any other status gives false.
     */
    override fun resendCode(username: String): Single<Boolean> {
        return Single.just(networkManager.isOnline())
            .flatMap { isOnline: Boolean ->
                if (isOnline) getSessionToken() else Single.error(NoInternetConnectionException())
            }
            .flatMap { token: String ->
                authProvider.resendCode(username, token)
            }.map { detailResponse: DetailResponse ->
                detailResponse.status == 200
            }
    }

    /**
     * Registration counts as confirmed when the response returns a non-empty userId.
     */
    override fun confirmRegistration(
        username: String,
        code: String
    ): Single<Boolean> {
        return Single.just(networkManager.isOnline())
            .flatMap { isOnline: Boolean ->
                if (isOnline) getSessionToken() else Single.error(NoInternetConnectionException())
            }
            .flatMap { token: String ->
                authProvider.confirmRegistration(username, code, token)
            }
            .map { registerResponse: RegisterResponse ->
                registerResponse.userId != null && registerResponse.userId.length != 0
            }
    }

    /**
     * number is passed to the provider together with the code, the new password and the session
     * token. Success means a response status of 200.
     */
    override fun changePassword(
        number: String,
        code: String,
        password: String
    ): Single<Boolean> {
        return Single.just(networkManager.isOnline())
            .flatMap { isOnline: Boolean ->
                if (isOnline) getSessionToken() else Single.error(NoInternetConnectionException())
            }
            .flatMap { token: String ->
                authProvider.changePassword(number, code, password, token)
            }
            .map { detailResponse: DetailResponse ->
                detailResponse.status == 200
            }
    }

    /**
     * Uses refreshSessionToken instead of getSessionToken, so a new session token is fetched and
     * stored even when the cached one is still valid.
     */
    override fun register(registerParams: RegisterParams): Single<Boolean> {
        return Single.just(networkManager.isOnline())
            .flatMap { isOnline: Boolean ->
                if (isOnline) refreshSessionToken() else Single.error(NoInternetConnectionException())
            }
            .flatMap { token: String ->
                authProvider.register(registerParams, token)
            }.map { registerResponse: RegisterResponse ->
                registerResponse.userId != null && registerResponse.userId.length != 0
            }
    }

    // A stored token is usable when it is non-empty and not expired
    private fun isTokenValid(token: SessionToken): Boolean {
        return token.token.length > 0 && !token.isExpired
    }
}
