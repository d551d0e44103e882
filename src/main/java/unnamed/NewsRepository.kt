/*
 * Implements NewsProvider by having requestFacade build a request object from a typed wrapper,
 * sending it through newsApiService as the request's string form plus headers, and turning the
 * response into the returned type with a mapper object. Calls that need no identity start directly
 * from requestFacade. Calls that need identity first collect credentials from tokenAccessFacade,
 * often zipping access data, a token and the device id into a Triple before the request is built.
 * Each api call sits inside a flatMap, so it runs only when its upstream Single emits after
 * subscription.
 */
package unnamed

import io.reactivex.Single
import okhttp3.MultipartBody
import ru.fenroria.news.lib.news.data.response.StatusResponse
import ru.fenroria.news.lib.news.data.response.StoriesResponse
import ru.fenroria.news.lib.news.data.storage.entities.ParsedDigestBundle
import ru.fenroria.news.lib.news.data.storage.entities.details.ImagesPollStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.NewsDetailsStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.NewsPostsStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.PollResultStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.menu.MenuStoredObject

/**
 * Holds no mutable state of its own: every method composes the injected collaborators, and
 * imageLoader is used only by getStoriesPage.
 */
class NewsRepository(
    private val newsApiService: NewsApi,
    private val requestFacade: RequestFacade,
    private val tokenAccessFacade: TokenAccess,
    private val imageLoader: ImageLoader
) : NewsProvider {

    override fun getToken(): Single<String> {
        return tokenAccessFacade.getToken()
    }

    /**
     * The query is built positionally, so argument order must match NewsListQuery's constructor.
     * limit and offset come from the caller rather than params, so one params object can page
     * through results, for example limit 20 with offsets 0, 20 and 40.
     */
    override fun getNewsList(
        params: NewsListParams,
        limit: Int,
        offset: Int
    ): Single<List<NewsData>> {
        // Sent with request.headers rather than authHeaders because no credentials are involved;
        // ListMapper turns a missing payload into an empty list instead of an error.
        return requestFacade.request(
            NewsListRequest(
                NewsListQuery(
                    params.regionId,
                    params.rubricId,
                    params.tagId,
                    params.themeId,
                    params.authorId,
                    limit,
                    offset,
                    params.type
                )
            )
        ).flatMap { request ->
            newsApiService.list(request.toString(), request.headers)
        }.map(ListMapper)
    }

    /**
     * zipWith waits for both sides, so a failure in any of the three credential lookups fails the
     * chain before any request is built.
     */
    override fun getUserVote(newsId: Long, siteId: Int): Single<String> {
        // The onErrorReturn at the end turns any failure into an empty string, whether it comes
        // from the credentials, the network call or mapping. VoteExtractor also yields an empty
        // string when the vote is null, so callers see the same value for no vote and for an
        // error.
        return tokenAccessFacade.getAccessData()
            .zipWith(tokenAccessFacade.getSessionToken()) { accessData, sessionToken -> accessData to sessionToken }
            .zipWith(tokenAccessFacade.getDeviceId()) { data, deviceToken ->
                Triple(data.first, data.second, deviceToken)
            }
            .flatMap { data ->
                requestFacade.request(
                    ArticleVoteRequestWrapper(
                        ArticleVoteBody(
                            newsId,
                            siteId,
                            data.first.accessToken,
                            data.second,
                            data.third
                        )
                    )
                )
            }
            .flatMap { request ->
                newsApiService.articleVotes(request.toString(), request.authHeaders)
            }
            .map(VoteExtractor)
            .onErrorReturn { "" }
    }

    /**
     * Follows the same credential pattern as getUserVote, but the middle value comes from getToken
     * instead of getSessionToken, and answer and pollId are appended to the body. There is no
     * onErrorReturn, so errors reach the subscriber.
     */
    override fun sendAnswer(
        newsId: Long,
        siteId: Int,
        answer: Long,
        pollId: Long
    ): Single<ImagesPollStoredObject> {
        return tokenAccessFacade.getAccessData()
            .zipWith(tokenAccessFacade.getToken()) { accessData, sessionToken -> accessData to sessionToken }
            .zipWith(tokenAccessFacade.getDeviceId()) { data, deviceToken ->
                Triple(data.first, data.second, deviceToken)
            }
            .flatMap { data ->
                requestFacade.request(
                    PollImagesVoteRequestWrapper(
                        PollImagesBody(
                            newsId,
                            siteId,
                            data.first.accessToken,
                            data.second,
                            data.third,
                            answer,
                            pollId
                        )
                    )
                )
            }
            .flatMap { request ->
                newsApiService.pollImages(request.toString(), request.authHeaders)
            }
            .map(PollImagesMapper)
    }

    /**
     * Plain read with no credentials; mapping inside the flatMap gives the same result as mapping
     * after it.
     */
    override fun getAuto(code: Int): Single<AutoData> {
        return requestFacade.request(AutoRequest(code))
            .flatMap { r ->
                newsApiService.auto(r.toString(), r.headers)
                    .map(AutoMapper)
            }
    }

    override fun getMenu(): Single<MenuStoredObject> {
        return requestFacade.request(MenuRequest())
            .flatMap { r ->
                newsApiService.menu(r.toString(), r.headers)
                    .map(MenuMapper)
            }
    }

    /**
     * Builds the same ArticleVoteBody as getUserVote plus the vote string, but sends it through
     * UserVoteRequestWrapper. The result is true only for status exactly 200; any other status,
     * such as 201, gives false, and onErrorReturn maps every error to false as well.
     */
    override fun sendUserVote(newsId: Long, siteId: Int, vote: String): Single<Boolean> {
        return tokenAccessFacade.getAccessData()
            .zipWith(tokenAccessFacade.getSessionToken()) { accessData, sessionToken -> accessData to sessionToken }
            .zipWith(tokenAccessFacade.getDeviceId()) { data, deviceToken ->
                Triple(data.first, data.second, deviceToken)
            }
            .flatMap { data ->
                requestFacade.request(
                    UserVoteRequestWrapper(
                        ArticleVoteBody(
                            newsId,
                            siteId,
                            data.first.accessToken,
                            data.second,
                            data.third,
                            vote
                        )
                    )
                )
            }
            .flatMap { request ->
                newsApiService.userVote(request.toString(), request.authHeaders)
            }
            .map { it.status == 200 }
            .onErrorReturn { false }
    }

    /**
     * The three fields are forwarded positionally, so their order must match NewPostsRequest's
     * constructor.
     */
    override fun getNewPosts(newPostsParams: NewPostsParams): Single<NewsPostsStoredObject> {
        return requestFacade.request(
            NewPostsRequest(
                newPostsParams.newsId,
                newPostsParams.regionId,
                newPostsParams.lastPostId
            )
        ).flatMap { r ->
            newsApiService.newPosts(r.toString(), r.headers)
                .map(NewPostsMapper)
        }
    }

    /**
     * Trace: the hit is sent first with the session token. Status is compared as the string "400".
     * On a match, a token from getToken() is used for a second hit, and that second response goes
     * to DeltaExtractor whatever its status, so a second "400" is not retried again. Any other
     * status, such as "200", passes the first response through unchanged. Errors are not caught
     * here.
     */
    override fun setNewsRead(siteId: Int, newsId: Long): Single<Long> {
        return tokenAccessFacade.getSessionToken()
            .flatMap { token -> requestNewsHit(siteId, newsId, token) }
            .flatMap { response ->
                // A "400" status means the token was rejected: retry once with a fresh token
                if (response.status == "400") {
                    tokenAccessFacade.getToken()
                        .flatMap { requestNewsHit(siteId, newsId, it) }
                } else {
                    // Wrapping the first response in Single.just gives both branches the same
                    // type, so the outer flatMap can return either one.
                    Single.just(response)
                }
            }
            .map(DeltaExtractor)
    }

    /**
     * Only the session token is needed. The request's params map is passed as a third argument
     * next to authHeaders. The result is true only for status 200, and errors propagate, unlike in
     * sendUserVote.
     */
    override fun sendMistake(params: MistakeParams): Single<Boolean> {
        return tokenAccessFacade.getSessionToken()
            .flatMap { token ->
                requestFacade.request(
                    MistakeRequestWrapper(
                        MistakeBody(
                            params.region.id,
                            params.newsId,
                            params.comment,
                            params.text,
                            params.textBefore,
                            params.textAfter,
                            params.url,
                            params.device,
                            params.appVersion,
                            token
                        )
                    )
                )
            }
            .flatMap { request ->
                newsApiService.mistake(request.toString(), request.authHeaders, request.params)
            }
            .map(MistakeSuccessMapper)
    }

    /**
     * newsId is nullable and is forwarded unchanged with newsUrl and siteId; nothing in this
     * method checks that either identifier is present.
     */
    override fun getNewsDetails(
        newsId: Long?,
        newsUrl: String,
        siteId: Int
    ): Single<NewsDetailsStoredObject> {
        return requestFacade.request(
            NewsDetailsRequest(
                newsId,
                newsUrl,
                siteId
            )
        ).flatMap { r ->
            newsApiService.details(r.toString(), r.headers)
                .map(NewsDetailsMapper)
        }
    }

    override fun getStoriesPage(siteId: Int): Single<StoriesResponse> {
        return requestFacade.request(StoriesRequest(siteId))
            .flatMap { r ->
                newsApiService.stories(r.toString(), r.headers)
            }
            .map {
                // Image links are written into the response objects in place, and the same
                // response is returned. A null data list leaves the response untouched. Missing
                // resize parameters become empty strings passed to ImageUrlBuilder rather than
                // causing the item to be skipped.
                it.data?.forEach { item ->
                    item.imageLink = ImageUrlBuilder.build(
                        item.image?.resizeParams?.pathMask ?: "",
                        item.image?.resizeParams?.hashMask ?: "",
                        400
                    )

                    // Slides pass 0 as the third builder argument where items pass 400. Each slide
                    // link is handed to imageLoader.load as a side effect inside map, so every
                    // subscription triggers those loads again.
                    item.slides?.forEach { slide ->
                        slide.imageLink = ImageUrlBuilder.build(
                            slide.image?.resizeParams?.pathMask ?: "",
                            slide.image?.resizeParams?.hashMask ?: "",
                            0
                        ).also { imageLoader.load(it) }
                    }
                }
                // Returns the raw StoriesResponse itself; no mapper is applied to stories.
                it
            }
    }

    /**
     * A new DigestMapper is created on each call, so the rubric name used for the request is the
     * same one given to parse.
     */
    override fun getDigest(rubricName: String): Single<ParsedDigestBundle> {
        return requestFacade.request(DigestRequest(rubricName))
            .flatMap { r ->
                newsApiService.digest(r.toString(), r.headers).map(DigestMapper(rubricName))
            }
    }

    /**
     * Uses requestPost instead of request and needs only the access token. The body is a multipart
     * form built from the request's arrayParams and params. PollResultMapper receives pollParams
     * so that parsing gets pollParams.pollId.
     */
    override fun sendPoll(pollParams: PollParams): Single<PollResultStoredObject> {
        return tokenAccessFacade.getAccessData()
            .flatMap { data ->
                requestFacade.requestPost(
                    PollRequestWrapper(
                        PollBody(
                            pollParams.regionId,
                            pollParams.newsId,
                            pollParams.answers,
                            pollParams.pollId,
                            data.accessToken
                        )
                    )
                )
            }
            .flatMap { request ->
                newsApiService.pollResult(
                    request.toString(),
                    request.authHeaders,
                    buildFormBody(request.arrayParams, request.params)
                )
            }
            .map(PollResultMapper(pollParams))
    }

    /**
     * The response is a string-keyed map, and PollResultsListMapper makes one result per entry, or
     * an empty list when the map is empty.
     */
    override fun getPollResults(pollKey: PollKey): Single<List<PollResultStoredObject>> {
        return tokenAccessFacade.getAccessData()
            .flatMap {
                // The params object is created only after access data arrives, because its token
                // comes from that data.
                Single.just(PollResultsParams(pollKey.pollId, token = it.accessToken))
                    .flatMap { params ->
                        requestFacade.request(PollResultsRequest(params))
                    }
                    .flatMap { request ->
                        newsApiService.pollResults(request.toString(), request.authHeaders)
                    }
                    .map(PollResultsListMapper)
            }
    }

    /**
     * Uses the same three credentials as getUserVote, with the session token rather than getToken,
     * sent through PollImagesRequestWrapper without an answer. The response has the same type as
     * in sendAnswer but comes from pollImagesList and is parsed by PollImagesItemMapper.
     */
    override fun getPollImages(newsId: Long, siteId: Int, pollId: Long): Single<ImagesPollStoredObject> {
        return tokenAccessFacade.getAccessData()
            .zipWith(tokenAccessFacade.getSessionToken()) { accessData, sessionToken -> accessData to sessionToken }
            .zipWith(tokenAccessFacade.getDeviceId()) { data, deviceToken ->
                Triple(data.first, data.second, deviceToken)
            }
            .flatMap { data ->
                requestFacade.request(
                    PollImagesRequestWrapper(
                        PollImagesBody(
                            newsId,
                            siteId,
                            data.first.accessToken,
                            data.second,
                            data.third,
                            pollId
                        )
                    )
                )
            }
            .flatMap { request ->
                newsApiService.pollImagesList(request.toString(), request.authHeaders)
            }
            .map(PollImagesItemMapper)
    }

    /**
     * The token is sent, with the platform fixed to "mobile".
     */
    private fun requestNewsHit(siteId: Int, newsId: Long, token: String): Single<StatusResponse> {
        // Wrapping the token in Single.just delays building the NewsHitRequest until subscription;
        // the hit is then sent with authHeaders.
        return Single.just(token)
            .flatMap { tokenData ->
                requestFacade.request(
                    NewsHitRequest(
                        NewsHitParams(siteId, newsId, "mobile", tokenData)
                    )
                ).flatMap { request ->
                    newsApiService.newsHit(request.toString(), request.authHeaders)
                }
            }
    }

    /**
     * Plain params are added first, in the map's iteration order, then each poll pair in list
     * order. Pairs may repeat a name. Example: base {"id" to "7"} with poll [("answers","3"),
     * ("answers","5")] gives the parts id=7, answers[]=3 and answers[]=5.
     */
    private fun buildFormBody(poll: List<Pair<String, String>>, base: Map<String, String>): MultipartBody {
        // FORM makes the body multipart/form-data instead of the builder's default mixed type.
        val builder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
        base.forEach {
            builder.addFormDataPart(it.key, it.value)
        }
        if (poll.isNotEmpty()) {
            // Array values are sent as repeated "name[]" parts
            for (p in poll) {
                builder.addFormDataPart("${p.first}[]", p.second)
            }
        }
        return builder.build()
    }

    companion object
}
