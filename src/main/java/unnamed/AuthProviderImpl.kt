/*
 * Implements AuthProvider with one pattern per call. It builds a request object, passes it through
 * requestFacade.request, then flatMaps into the matching AuthApiService call, using the emitted
 * request's string form as the URL. Because of flatMap, a failure from the facade ends the call
 * before any HTTP request is made. Responses are returned as the API gives them, except the
 * session and rules answers, which go through the two private mapper objects.
 */
package unnamed

import ru.fenroria.news.lib.authorization.data.response.AuthResponse
import ru.fenroria.news.lib.authorization.data.response.DetailResponse
import ru.fenroria.news.lib.authorization.data.response.RegisterResponse
import ru.fenroria.news.lib.authorization.data.response.RestoreResponse
import ru.fenroria.news.lib.authorization.data.response.RulesResponseObject
import ru.fenroria.news.lib.authorization.data.response.SessionResponse
import ru.fenroria.news.lib.authorization.data.response.parse
import ru.fenroria.news.lib.authorization.data.response.toSessionToken
import io.reactivex.Single

class AuthProviderImpl(
	private val authApiService: AuthApiService,
	private val requestFacade: RequestFacade
) : AuthProvider {

	/**
	 * Session and login calls send request.params, while the others send request.headers. Every
	 * call passes the request's string form first.
	 */
	override fun getSessionToken(): Single<SessionToken> =
		requestFacade
			.request(SessionRequest())
			.flatMap({ request -> authApiService.getSession(request.toString(), request.params) })
			.map(SessionTokenMapper)

	/**
	 * Only login maps failures through mapAuthError. The other error-mapping calls use
	 * mapRegisterError, and getSessionToken and getRules map none.
	 */
	override fun login(authParams: AuthParams): Single<AuthResponse> =
		requestFacade
			.request(LoginRequest(LoginData(authParams.login, authParams.password)))
			.flatMap({ request -> authApiService.login(request.toString(), request.params, request.body) })
			.mapAuthError()

	/**
	 * The rules answer becomes a plain String through RulesTextMapper.
	 */
	override fun getRules(): Single<String> =
		requestFacade
			.request(RulesRequest())
			.flatMap({ request -> authApiService.getRules(request.toString(), request.headers) })
			.map(RulesTextMapper)

	/**
	 * The error mapping comes last, so it covers an HttpException from the facade as well as one
	 * from the API call.
	 */
	override fun resendCode(username: String, sessionToken: String): Single<DetailResponse> =
		requestFacade
			.request(ResendCodeRequest(username, sessionToken))
			.flatMap({ request -> authApiService.resendCode(request.toString(), request.headers, request.body) })
			.mapRegisterError()

	/**
	 * The session token is packed into RegisterData, whereas resendCode and restorePassword hand
	 * it straight to the request.
	 */
	override fun register(registerParams: RegisterParams, sessionToken: String): Single<RegisterResponse> =
		requestFacade
			.request(RegisterRequest(RegisterData(registerParams.login, registerParams.password, sessionToken)))
			.flatMap({ request -> authApiService.register(request.toString(), request.headers, request.body) })
			.mapRegisterError()

	override fun restorePassword(username: String, sessionToken: String): Single<RestoreResponse> =
		requestFacade
			.request(RestoreRequest(username, sessionToken))
			.flatMap({ request -> authApiService.restorePassword(request.toString(), request.headers, request.body) })
			.mapRegisterError()

	/**
	 * The session token goes inside ConfirmRegistrationData, as in register.
	 */
	override fun confirmRegistration(username: String, code: String, sessionToken: String)
		: Single<RegisterResponse> =
		requestFacade
			.request(ConfirmRegistrationRequest(ConfirmRegistrationData(username, code, sessionToken)))
			.flatMap({ request -> authApiService.confirmRegistration(request.toString(), request.headers, request.body) })
			.mapRegisterError()

	/**
	 * All four arguments go straight into ChangePasswordRequest.
	 */
	override fun changePassword(number: String, code: String, password: String, token: String)
		: Single<DetailResponse> =
		requestFacade
			.request(ChangePasswordRequest(number, code, password, token))
			.flatMap({ request -> authApiService.changePassword(request.toString(), request.headers, request.body) })
			.mapRegisterError()

	/**
	 * Stateless objects, so one mapper instance is shared by every call.
	 */
	private object SessionTokenMapper : Function1<SessionResponse, SessionToken> {
		override fun invoke(sessionResponse: SessionResponse) = sessionResponse.toSessionToken()
	}

	/**
	 * Used only by getRules.
	 */
	private object RulesTextMapper : Function1<RulesResponseObject, String> {
		override fun invoke(it: RulesResponseObject) = it.parse()
	}
}
