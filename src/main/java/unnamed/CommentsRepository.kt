/*
 * Runs comment operations (posting, paging, voting, complaints, rules and reply tracking) as
 * RxJava Single chains against a remote API. Each method follows the same path. Where the call
 * needs credentials, it first gets them from tokenAccessFacade. It then checks networkManager and
 * fails with NoInternetConnectionException when offline, builds a typed request object through
 * requestFacade, and passes that object's string form, headers and, for posts, body to apiService.
 * Most responses are turned into domain containers by parse extension functions, while a few are
 * returned raw. The class keeps no state of its own beyond the injected collaborators and one
 * constant.
 */
package unnamed

import io.reactivex.Single
import io.reactivex.functions.Function3
import ru.fenroria.news.lib.comments.data.response.CommentComplaintResponseObject
import ru.fenroria.news.lib.comments.data.response.CommentDataResponseObject
import ru.fenroria.news.lib.comments.data.response.CommentsComplaintReasonsResponseObject
import ru.fenroria.news.lib.comments.data.response.CommentsResponseObject
import ru.fenroria.news.lib.comments.data.response.CommentsRulesResponseObject
import ru.fenroria.news.lib.comments.data.response.NewAnswersObject
import ru.fenroria.news.lib.comments.data.response.NewCommentsResponseObject
import ru.fenroria.news.lib.comments.data.response.UserCommentResponseObject
import ru.fenroria.news.lib.comments.data.response.parse
import ru.fenroria.news.lib.comments.data.response.parseToCommentsContainer
import ru.fenroria.news.lib.comments.data.response.parseToUserCommentsContainer
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException

/**
 * Every public method composes the four injected collaborators in the same way. requestFacade
 * turns a request object into a value whose toString(), headers and body are the arguments handed
 * to apiService.
 */
class CommentsRepository(
        private val apiService: ApiService,
        private val requestFacade: RequestFacade,
        private val tokenAccessFacade: TokenAccessFacade,
        private val networkManager: NetworkManager
) : CommentsApi {

    /**
     * Resolves to true once the API call completes. An error from the connectivity check, the
     * token lookup, request building or the API call travels down the chain and passes through
     * mapCommentError before reaching the subscriber.
     */
    override fun sendComment(commentParams: CommentParams): Single<Boolean> {
        // networkManager.isOnline() runs when sendComment is called, not when the Single is
        // subscribed. A Single built while offline therefore keeps emitting
        // NoInternetConnectionException even if it is resubscribed later.
        return Single.just(networkManager.isOnline())
                .flatMap {
                    // This first step only yields the token string. When offline it
                    // short-circuits, so neither the token lookup nor request building happens.
                    if (it) {
                        // guests send the comment with an empty token
                        if (commentParams.isGuest) Single.just("") else
                            tokenAccessFacade.getAccessData()
                                    .map { accessData ->

                                        return@map accessData.token
                                    }
                    } else return@flatMap Single.error<String>(
                            NoInternetConnectionException())
                }
                .flatMap {
                    // Only the token comes from the previous step; every other field is copied
                    // straight from commentParams.
                    requestFacade.request(
                            SendCommentRequest(SendCommentParams(text = commentParams.text,
                                    articlesId = commentParams.articlesId, token = it,
                                    replied = commentParams.replied,
                                    anonymous = commentParams.anonymous,
                                    paywallType = commentParams.paywallType,
                                    guid = commentParams.guid)))
                }
                .flatMap { request ->
                    return@flatMap apiService.sendComment(request.toString(), request.headers,
                            request.body)
                }
                .map {
                    // The response content is discarded, so reaching this map simply means the
                    // call produced no error.
                    return@map true
                }
                .mapCommentError()
    }

    /**
     * Needs no token, so the chain starts directly from the connectivity check, and the response
     * is parsed into a plain String.
     */
    override fun getCommentRules(): Single<String> {
        // As in sendComment, the online state is read once, when this method is called.
        return Single.just(networkManager.isOnline())
                .flatMap {
                    if (it) {
                        requestFacade.request(CommentRulesRequest())
                    } else {
                        return@flatMap Single.error<Wrapper>(
                                NoInternetConnectionException())
                    }
                }
                .flatMap {
                    // The request's toString() and headers are the only arguments, and no body is
                    // sent for this read.
                    apiService.getCommentRules(it.toString(), it.headers)
                }
                .map(CommentsRulesResponseObject::parse)
    }

    /**
     * Unlike sendComment, this fetches access data first and checks connectivity inside flatMap at
     * subscription time, so an offline device still performs the token lookup before failing.
     * Every numeric argument is sent as a string; for example, count 3 becomes revert = "3" and
     * pageSize 10 becomes perpage = "10".
     */
    override fun getComments(articleId: Long, page: Int, pageSize: Int, sorting: CommentSorting, count: Int): Single<CommentsContainer> {
        return tokenAccessFacade.getAccessData()
                .flatMap {
                    if (networkManager.isOnline()) {
                        requestFacade.request(
                                CommentsRequest(
                                        CommentsParams(
                                                articlesId = articleId.toString(),
                                                page = page.toString(),
                                                perpage = pageSize.toString(),
                                                sort = sorting.value,
                                                token = it.token,
                                                revert = count.toString()
                                        )
                                )
                        )
                    } else {
                        // The error is typed as Wrapper so both branches of the if give flatMap
                        // the same Single type.
                        return@flatMap Single.error<Wrapper>(NoInternetConnectionException())
                    }
                }
                .flatMap { request ->
                    return@flatMap apiService.getComments(request.toString(), request.headers)
                }
                .map(CommentsResponseObject::parseToCommentsContainer)
    }


    /**
     * The profileId and token both come from the same access data, tying the vote to that profile.
     * The new vote value and previousVote are both sent as strings, and the response is parsed
     * into a Comment.
     */
    override fun voteForComment(articleId: Long, commentId: Long, vote: Vote, previousVote: Int): Single<Comment> {
        return tokenAccessFacade.getAccessData()
                .flatMap {
                    if (networkManager.isOnline()) {
                        requestFacade.request(
                                VoteRequest(
                                        VoteBody(articlesId = articleId.toString(), commentId = commentId.toString(),
                                                votetype = vote.value.toString(), profileId = it.profileId, token = it.token,
                                                previousVoteType = previousVote.toString())
                                )
                        )
                    } else {
                        return@flatMap Single.error<Wrapper>(NoInternetConnectionException())
                    }
                }
                .flatMap { request ->
                    return@flatMap apiService.voteForComment(request.toString(), request.headers)
                }.map(CommentDataResponseObject::parse)
    }

    /**
     * Single.zip subscribes to all three credential sources and combines them only once each has
     * emitted. If any one fails, no request is built and that error is emitted. The request's
     * token field is filled from the session token (second), not from accessData.token, and guid
     * from the device id (third). Only profileId is read from accessData.
     */
    override fun sendComplaint(reasonId: Int, articleId: Long, commentId: Long, complaintType: Int, text: String): Single<CommentComplaintResponseObject> {
        return Single.zip(
                tokenAccessFacade.getAccessData(),
                tokenAccessFacade.getSessionToken(),
                tokenAccessFacade.getDeviceId(),
                Function3 { accessData: SessionInfo, sessionToken: String, deviceToken: String ->
                    return@Function3 Triple(accessData, sessionToken, deviceToken)
                }
        )
                .flatMap { accesTokenTriple ->
                    Single.just(networkManager.isOnline())
                            .flatMap {
                                // Connectivity is checked only after all three credentials have
                                // resolved, so an offline device still performs the three lookups.
                                if (it) {
                                    requestFacade.request(
                                            SendComplaintRequest(
                                                    ComplaintParams(
                                                            profileId = accesTokenTriple.first.profileId,
                                                            token = accesTokenTriple.second,
                                                            guid = accesTokenTriple.third,
                                                            complaintId = reasonId.toString(),
                                                            articleId = articleId.toString(),
                                                            commentId = commentId.toString(),
                                                            type = complaintType.toString(),
                                                            comment = text
                                                    )
                                            )
                                    )
                                } else {
                                    return@flatMap Single.error<Wrapper>(NoInternetConnectionException())
                                }
                            }
                            .flatMap { request ->
                                return@flatMap apiService.sendComplaint(request.toString(), request.headers, request.body)
                            }
                            .map {
                                // The CommentComplaintResponseObject is passed through unchanged;
                                // this method has no parse step.
                                return@map it
                            }
                }

    }

    /**
     * Needs no credentials. commentType is sent as the request's type string, and the response is
     * parsed into a list of ComplaintReason.
     */
    override fun getCommentComplaintReasons(commentType: Int): Single<List<ComplaintReason>> {
        return Single.just(networkManager.isOnline())
                .flatMap {
                    if (it) {
                        requestFacade.request(
                                CommentComplaintReasonsRequest(
                                        ComplaintReasonsParams(
                                                type = commentType.toString()
                                        )
                                )
                        )
                    } else {
                        return@flatMap Single.error<Wrapper>(NoInternetConnectionException())
                    }
                }
                .flatMap { request ->
                    return@flatMap apiService.getComplaintReasons(request.toString(), request.headers)
                }.map(CommentsComplaintReasonsResponseObject::parse)
    }

    /**
     * Always asks for 20 items per page, whatever the caller wants. The stamp is derived from the
     * clock at the moment the request is built.
     */
    override fun getNewComments(articleId: Long, page: Int): Single<CommentsContainer> {
        return tokenAccessFacade.getAccessData()
                .flatMap {
                    if (networkManager.isOnline()) {
                        // Traced with currentTimeMillis 1_000_000: subtracting HOUR_15_TIME_MILLS
                        // (450_000) gives 550_000, and integer division by 1000 gives stamp "550".
                        // Leftover milliseconds are truncated.
                        requestFacade.request(
                                NewCommentsRequest(
                                        NewCommentsParams(
                                                articlesId = articleId.toString(),
                                                page = page.toString(),
                                                token = it.token,
                                                // stamp is sent in seconds
                                                stamp = ((System.currentTimeMillis() - HOUR_15_TIME_MILLS) / 1000).toString(),
                                                perpage = "20"
                                        )
                                )
                        )
                    } else {
                        return@flatMap Single.error<Wrapper>(
                                NoInternetConnectionException())
                    }
                }
                .flatMap { request ->
                    return@flatMap apiService.getNewComments(request.toString(), request.headers)
                }
                .map(NewCommentsResponseObject::parseToCommentsContainer)
    }

    /**
     * userId is sent as uid and pageSize as perpage. The response is parsed into a
     * UserCommentsContainer.
     */
    override fun getUserComment(articleId: Long, userId: Int, page: Int, pageSize: Int): Single<UserCommentsContainer> {
        return tokenAccessFacade.getAccessData()
                .flatMap {
                    if (networkManager.isOnline()) {
                        requestFacade.request(
                                UserCommentRequest(
                                        UserCommentParams(
                                                articlesId = articleId.toString(),
                                                uid = userId.toString(),
                                                page = page.toString(),
                                                token = it.token,
                                                perpage = pageSize.toString()
                                        )
                                )
                        )
                    } else {
                        return@flatMap Single.error<Wrapper>(
                                NoInternetConnectionException())
                    }
                }
                .flatMap { request ->
                    return@flatMap apiService.getUserComments(request.toString(), request.headers)
                }
                .map(UserCommentResponseObject::parseToUserCommentsContainer)

    }

    /**
     * commentId travels in the page field of ProfileParams and profileId in guid, the same
     * parameter type getUserAnswers uses.
     */
    override fun getNewAnswersCount(commentId: Int, profileId: String): Single<Int> {
        return tokenAccessFacade.getAccessData()
                .flatMap {
                    if (networkManager.isOnline()) {
                        requestFacade.request(NewAnswersCountRequest(
                                ProfileParams(page = commentId.toString(), token = it.token, guid = profileId)
                        ))
                    } else {
                        return@flatMap Single.error<Wrapper>(
                                NoInternetConnectionException())
                    }
                }
                .flatMap { request ->
                    return@flatMap apiService.getNewAnswersCount(request.toString(), request.headers)
                }.map {
                    // A missing total is reported as 0, so subscribers always get a number; for
                    // example, total null yields 0 and total 5 yields 5.
                    return@map it.total ?: 0
                }
    }

    /**
     * The ids string goes through unchanged as powId. Whatever apiService.deleteAnswer emits is
     * returned as Any, with no parse step.
     */
    override fun deleteAnswer(commentId: Int, profileId: String, ids: String): Single<Any> {
        return tokenAccessFacade.getAccessData()
                .flatMap {
                    if (networkManager.isOnline()) {
                        requestFacade.request(
                                DeleteAnswerRequest(
                                        DeleteAnswerParams(profileId = commentId.toString(), token = it.token, guid = profileId, powId = ids)
                                )
                        )
                    } else {
                        return@flatMap Single.error<Wrapper>(
                                NoInternetConnectionException())
                    }
                }
                .flatMap { request ->
                    return@flatMap apiService.deleteAnswer(request.toString(), request.headers)
                }
    }


    /**
     * Returns the NewAnswersObject from apiService as-is. page and profileId fill ProfileParams
     * just as in getNewAnswersCount.
     */
    override fun getUserAnswers(page: Int, profileId: String): Single<NewAnswersObject> {
        return tokenAccessFacade.getAccessData()
                .flatMap {
                    if (networkManager.isOnline()) {
                        requestFacade.request(
                                UserAnswersRequest(
                                        ProfileParams(page = page.toString(), token = it.token, guid = profileId)
                                )
                        )
                    } else {
                        return@flatMap Single.error<Wrapper>(
                                NoInternetConnectionException())
                    }
                }
                .flatMap {
                    apiService.getUserAnswers(it.toString(), it.headers)
                }
    }

    companion object {

        /**
         * The value is in milliseconds. getNewComments subtracts these 450_000 ms (450 seconds)
         * from the current time before converting the result to seconds.
         */
        private const val HOUR_15_TIME_MILLS: Long = 450_000
    }
}
