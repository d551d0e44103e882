package unnamed

import io.reactivex.Single
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Turns a [Request] into a [Wrapper] on the base URL setting, read at each request.
 */
class RequestFacade(private val preferencesFacade: PreferencesFacade) {

    /**
     * The parameters go in the URL's query as well.
     */
    fun request(request: Request): Single<Wrapper> = Single.fromCallable { wrap(request, true) }

    /**
     * The parameters go only in the body: the URL has no query.
     */
    fun requestPost(request: Request): Single<Wrapper> = Single.fromCallable { wrap(request, false) }

    private fun wrap(request: Request, withQuery: Boolean): Wrapper {
        val parameters = request.getParameters()
        val params = parameters.entries.associate { it.key.key to it.value }
        val url = preferencesFacade.baseUrl.toHttpUrl().newBuilder()
            .addPathSegments(request.getRequestType().path)
            .apply { if (withQuery) params.forEach { addQueryParameter(it.key, it.value) } }
            .build()
        val authHeaders = HEADERS + parameters.entries
            .filter { it.key.header != null }
            .associate { it.key.header!! to it.value }
        return Wrapper(
            url.toString(),
            params,
            request.getArrayParameters().map { it.first.key to it.second },
            HEADERS,
            authHeaders
        )
    }

    companion object {
        private val HEADERS = mapOf("Accept" to "application/json")
    }
}
