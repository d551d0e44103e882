/*
 * Each sign-in call is a Request: it names its RequestType and gives its parameters as a map keyed
 * by ParameterKey, with every value a string. The session and rules requests send nothing. The
 * others send the login, plus the password, the confirmation code or the session token as their
 * step needs. The data classes only bundle the values one request takes.
 */
package unnamed

/** The sign-in API's requests; the calls after sign-up send the session token among their parameters. */
class SessionRequest : Request {
    override fun getRequestType() = RequestType.AUTH_SESSION
    override fun getParameters(): Map<ParameterKey, String> = emptyMap()
}

data class LoginData(val login: String, val password: String)

class LoginRequest(private val data: LoginData) : Request {
    override fun getRequestType() = RequestType.AUTH_LOGIN
    /**
     * The password goes as a plain map value under PASSWORD, and a login sends no session token.
     */
    override fun getParameters() = mapOf(ParameterKey.LOGIN to data.login, ParameterKey.PASSWORD to data.password)
}

class RulesRequest : Request {
    override fun getRequestType() = RequestType.AUTH_RULES
    override fun getParameters(): Map<ParameterKey, String> = emptyMap()
}

/** Asks for the confirmation code again. */
class ResendCodeRequest(private val username: String, private val sessionToken: String) : Request {
    override fun getRequestType() = RequestType.AUTH_RESEND_CODE
    /**
     * Only the login and the session token are sent; no code is part of this request.
     */
    override fun getParameters() = mapOf(ParameterKey.LOGIN to username, ParameterKey.SESSION_TOKEN to sessionToken)
}

data class RegisterData(val login: String, val password: String, val sessionToken: String)

class RegisterRequest(private val data: RegisterData) : Request {
    override fun getRequestType() = RequestType.AUTH_REGISTER
    override fun getParameters() = mapOf(
        ParameterKey.LOGIN to data.login,
        ParameterKey.PASSWORD to data.password,
        ParameterKey.SESSION_TOKEN to data.sessionToken
    )
}

/**
 * Sends the same two parameters as ResendCodeRequest; only the request type tells them apart.
 */
class RestoreRequest(private val username: String, private val sessionToken: String) : Request {
    override fun getRequestType() = RequestType.AUTH_RESTORE
    override fun getParameters() = mapOf(ParameterKey.LOGIN to username, ParameterKey.SESSION_TOKEN to sessionToken)
}

data class ConfirmRegistrationData(val username: String, val code: String, val sessionToken: String)

class ConfirmRegistrationRequest(private val data: ConfirmRegistrationData) : Request {
    override fun getRequestType() = RequestType.AUTH_CONFIRM
    override fun getParameters() = mapOf(
        ParameterKey.LOGIN to data.username,
        ParameterKey.CODE to data.code,
        ParameterKey.SESSION_TOKEN to data.sessionToken
    )
}

/**
 * [number] is sent under the LOGIN key, the same key the other requests use for the login, next to
 * the code, the new password and the session token.
 */
class ChangePasswordRequest(
    private val number: String,
    private val code: String,
    private val password: String,
    private val token: String
) : Request {
    override fun getRequestType() = RequestType.AUTH_CHANGE_PASSWORD
    override fun getParameters() = mapOf(
        ParameterKey.LOGIN to number,
        ParameterKey.CODE to code,
        ParameterKey.PASSWORD to password,
        ParameterKey.SESSION_TOKEN to token
    )
}
