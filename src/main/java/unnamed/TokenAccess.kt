package unnamed

import io.reactivex.Single

/** The tokens that the news and comments calls send. */
interface TokenAccess {
    /** A fresh session token, asked of the server. */
    fun getToken(): Single<String>

    /** The stored session token while it is valid. */
    fun getSessionToken(): Single<String>

    fun getAccessData(): Single<SessionInfo>

    fun getDeviceId(): Single<String>
}

class TokenAccessFacade(private val authRepository: AuthRepository) : TokenAccess {
    override fun getToken() = authRepository.refreshSessionToken()
    override fun getSessionToken() = authRepository.getSessionToken()
    override fun getAccessData() = authRepository.getSessionInfo()
    override fun getDeviceId() = authRepository.deviceId
}

/** Whether a user is signed in, for the polls. */
class AuthFacade(private val authRepository: AuthRepository) {
    val isLoggedIn: Boolean
        get() = authRepository.isLoggedIn
}
