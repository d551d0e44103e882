package unnamed

import ru.fenroria.news.lib.authorization.data.response.AuthResponse
import ru.fenroria.news.lib.authorization.data.response.DetailResponse
import ru.fenroria.news.lib.authorization.data.response.RegisterResponse
import ru.fenroria.news.lib.authorization.data.response.RestoreResponse
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException

/**
 * Dependencies are assigned in init rather than as constructor properties. Every other method
 * depends on all three.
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

    override fun getSessionToken(): dr6<String> {
        // A stored token that passes isTokenValid is reused without a network call. Only an empty
        // or expired token triggers a new request, and the new token is saved. Offline with an
        // invalid token fails with NoInternetConnectionException.
        return dr6.q { authStorage.getSessionToken() }
            .n { token: SessionToken ->
                if (isTokenValid(token)) dr6.t(token) else if (networkManager.isOnline()) authProvider.requestSessionToken().j { newToken: SessionToken ->
                    authStorage.saveSessionToken(newToken)
                } else dr6.k(NoInternetConnectionException("No internet at getting token"))
            }
            .u { sessionToken: SessionToken -> sessionToken.token }
    }

    override fun refreshSessionToken(): dr6<String> {
        // isOnline() is evaluated when this method is called, not later. Unlike getSessionToken,
        // the stored token is always replaced, even if it is still valid.
        return dr6.t(networkManager.isOnline())
            .n { isOnline: Boolean ->
                if (isOnline) authProvider.requestSessionToken().j { token: SessionToken ->
                    authStorage.saveSessionToken(token)
                } else dr6.k(NoInternetConnectionException("No internet at getting token"))
            }
            .u { sessionToken: SessionToken -> sessionToken.token }
    }

    override fun login(authParams: AuthParams): dr6<String> {
        return dr6.t(networkManager.isOnline())
            .n { isOnline: Boolean ->
                if (isOnline) authProvider.login(authParams).u { authResponse: AuthResponse ->
                    if (authResponse.accessToken != null && authResponse.accessToken.length != 0 && authResponse.userId != null && authResponse.userId.length != 0) {
                        Analytics.setUserId(authResponse.userId)
                        authStorage.setAccessToken(authResponse.accessToken)
                        authStorage.setUserId(authResponse.userId)
                        authResponse.userId
                    } else ""
                } else dr6.k(NoInternetConnectionException(""))
            }
    }

    override fun getSessionInfo(): dr6<SessionInfo> {
        return dr6.q {
            val accessToken = authStorage.getAccessToken()
            val profileId = authStorage.getProfileId()
            SessionInfo(accessToken, profileId)
        }
    }

    override fun getRules(): dr6<String> {
        return dr6.t(networkManager.isOnline())
            .n { isOnline: Boolean ->
                if (isOnline) authProvider.getRules() else dr6.k(NoInternetConnectionException())
            }
    }

    override fun clearSession(): dr6<Boolean> {
        // Empty strings rather than removal, so isLoggedIn reads false afterwards.
        return dr6.q<Boolean> {
            authStorage.setAccessToken("")
            authStorage.setUserId("")
            true
        }
    }

    /**
     * Any non-empty access token counts; its expiry is not checked here.
     */
    override val isLoggedIn: Boolean
        get() = authStorage.getAccessToken().length > 0

    override val deviceId: dr6<String>
        get() = dr6.t(authStorage.getDeviceId())

    override fun restorePassword(username: String): dr6<Boolean> {
        // The connectivity check happens here too, but getSessionToken may still return a cached
        // token without the network.
        return dr6.t(networkManager.isOnline())
            .n { isOnline: Boolean ->
                if (isOnline) getSessionToken() else dr6.k(NoInternetConnectionException())
            }
            .n { token: String ->
                authProvider.restorePassword(username, token)
            }
            .u { restoreResponse: RestoreResponse ->
                restoreResponse.restoreType != null && restoreResponse.restoreType.length != 0
            }
    }

    override fun resendCode(username: String): dr6<Boolean> {
        return dr6.t(networkManager.isOnline())
            .n { isOnline: Boolean ->
                if (isOnline) getSessionToken() else dr6.k(NoInternetConnectionException())
            }
            .n { token: String ->
                authProvider.resendCode(username, token)
            }.u { detailResponse: DetailResponse ->
                detailResponse.status == 200
            }
    }

    override fun confirmRegistration(
        username: String,
        code: String
    ): dr6<Boolean> {
        return dr6.t(networkManager.isOnline())
            .n { isOnline: Boolean ->
                if (isOnline) getSessionToken() else dr6.k(NoInternetConnectionException())
            }
            .n { token: String ->
                authProvider.confirmRegistration(username, code, token)
            }
            .u { registerResponse: RegisterResponse ->
                registerResponse.userId != null && registerResponse.userId.length != 0
            }
    }

    override fun changePassword(
        number: String,
        code: String,
        password: String
    ): dr6<Boolean> {
        return dr6.t(networkManager.isOnline())
            .n { isOnline: Boolean ->
                if (isOnline) getSessionToken() else dr6.k(NoInternetConnectionException())
            }
            .n { token: String ->
                authProvider.changePassword(number, code, password, token)
            }
            .u { detailResponse: DetailResponse ->
                detailResponse.status == 200
            }
    }

    override fun register(registerParams: RegisterParams): dr6<Boolean> {
        // Registration always requests a fresh session token instead of reusing the stored one.
        return dr6.t(networkManager.isOnline())
            .n { isOnline: Boolean ->
                if (isOnline) refreshSessionToken() else dr6.k(NoInternetConnectionException())
            }
            .n { token: String ->
                authProvider.register(registerParams, token)
            }.u { registerResponse: RegisterResponse ->
                registerResponse.userId != null && registerResponse.userId.length != 0
            }
    }

    // A stored token is usable when it is non-empty and not expired
    private fun isTokenValid(token: SessionToken): Boolean {
        // An empty string counts as invalid even when not expired.
        return token.token.length > 0 && !token.isExpired
    }
}
