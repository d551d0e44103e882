/*
 * CommentsApi is the contract the app sees, and ApiService is the Retrofit interface behind it.
 * CommentsApi returns app models, while ApiService returns the server's response objects.
 * CommentsComponent joins the two by building a CommentsRepository over ApiService, the request
 * facade, the profile's token access and the network manager. Every ApiService call takes a
 * complete URL and a header map, so each call's address and headers are built before Retrofit
 * sends it. mapCommentError turns an HTTP failure into a CommentException that carries the
 * server's message.
 */
package unnamed

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url
import ru.fenroria.news.lib.comments.data.response.CommentComplaintResponseObject
import ru.fenroria.news.lib.comments.data.response.CommentDataResponseObject
import ru.fenroria.news.lib.comments.data.response.CommentsComplaintReasonsResponseObject
import ru.fenroria.news.lib.comments.data.response.CommentsResponseObject
import ru.fenroria.news.lib.comments.data.response.CommentsRulesResponseObject
import ru.fenroria.news.lib.comments.data.response.NewAnswersCountResponseObject
import ru.fenroria.news.lib.comments.data.response.NewAnswersObject
import ru.fenroria.news.lib.comments.data.response.NewCommentsResponseObject
import ru.fenroria.news.lib.comments.data.response.UserCommentResponseObject
import ru.fenroria.news.lib.core.AppComponentImpl

/** An article's comments, as the app sees them; the [CommentsRepository] serves them. */
interface CommentsApi {
    fun sendComment(commentParams: CommentParams): Single<Boolean>
    fun getCommentRules(): Single<String>
    fun getComments(articleId: Long, page: Int, pageSize: Int, sorting: CommentSorting, count: Int): Single<CommentsContainer>
    /**
     * previousVote is an Int rather than a Vote so that it can also be 0, meaning no earlier vote;
     * a Vote itself gives 1 or -1.
     */
    fun voteForComment(articleId: Long, commentId: Long, vote: Vote, previousVote: Int): Single<Comment>
    fun sendComplaint(reasonId: Int, articleId: Long, commentId: Long, complaintType: Int, text: String): Single<CommentComplaintResponseObject>
    fun getCommentComplaintReasons(commentType: Int): Single<List<ComplaintReason>>
    fun getNewComments(articleId: Long, page: Int): Single<CommentsContainer>
    fun getUserComment(articleId: Long, userId: Int, page: Int, pageSize: Int): Single<UserCommentsContainer>
    fun getNewAnswersCount(commentId: Int, profileId: String): Single<Int>
    fun deleteAnswer(commentId: Int, profileId: String, ids: String): Single<Any>
    fun getUserAnswers(page: Int, profileId: String): Single<NewAnswersObject>
}

/** The comments API; each call takes the full URL with its parameters. */
interface ApiService {
    @POST
    fun sendComment(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: Map<String, String>): Single<CommentDataResponseObject>

    @GET
    fun getCommentRules(@Url url: String, @HeaderMap headers: Map<String, String>): Single<CommentsRulesResponseObject>

    @GET
    fun getComments(@Url url: String, @HeaderMap headers: Map<String, String>): Single<CommentsResponseObject>

    /**
     * There is no body, so a vote's parameters can only travel in the URL or the headers.
     */
    @POST
    fun voteForComment(@Url url: String, @HeaderMap headers: Map<String, String>): Single<CommentDataResponseObject>

    @POST
    fun sendComplaint(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: Map<String, String>): Single<CommentComplaintResponseObject>

    @GET
    fun getComplaintReasons(@Url url: String, @HeaderMap headers: Map<String, String>): Single<CommentsComplaintReasonsResponseObject>

    @GET
    fun getNewComments(@Url url: String, @HeaderMap headers: Map<String, String>): Single<NewCommentsResponseObject>

    @GET
    fun getUserComments(@Url url: String, @HeaderMap headers: Map<String, String>): Single<UserCommentResponseObject>

    @GET
    fun getNewAnswersCount(@Url url: String, @HeaderMap headers: Map<String, String>): Single<NewAnswersCountResponseObject>

    /**
     * Single<Any> leaves the response body unmapped, so callers can only tell success from
     * failure.
     */
    @POST
    fun deleteAnswer(@Url url: String, @HeaderMap headers: Map<String, String>): Single<Any>

    @GET
    fun getUserAnswers(@Url url: String, @HeaderMap headers: Map<String, String>): Single<NewAnswersObject>
}

/** A comment to send: a guest sends it without the access token; [replied] is the id answered, 0 for none. */
data class CommentParams(
    val text: String,
    val articlesId: Long,
    val isGuest: Boolean,
    val replied: Long = 0,
    val anonymous: Boolean = false,
    val paywallType: Int = 0,
    val guid: String = ""
)

/**
 * [value] is the lowercase form of the sort order, for the places where a sort is passed as a
 * string.
 */
enum class CommentSorting(val value: String) { NEW("new"), OLD("old"), POPULAR("popular") }

/** [value] is what the API takes; 0 stands for no vote. */
enum class Vote(val value: Int) { LIKE(1), DISLIKE(-1) }

/** [date] is in seconds. */
data class Comment(
    val id: Long,
    val parentId: Long,
    val userId: Int,
    val author: String,
    val text: String,
    val date: Long,
    val likes: Int,
    val dislikes: Int
)

/** One page of comments out of [total]. */
data class CommentsContainer(val comments: List<Comment>, val total: Int, val page: Int)

/**
 * The comments of one user, with that user's id and name and the total count.
 */
data class UserCommentsContainer(val userId: Int, val name: String, val comments: List<Comment>, val total: Int)

data class ComplaintReason(val id: Int, val title: String)

/** A refusal of the comments server, with its message. */
class CommentException(message: String) : Exception(message)

/** An HTTP error becomes a [CommentException] with the server's detail; others pass. */
fun <T> Single<T>.mapCommentError(): Single<T> = mapHttpError("Комментарий не отправлен", ::CommentException)

/** The comments' parts, made once by CoreApp over the app's shared parts and the sign-in. */
class CommentsComponent(appComponent: AppComponentImpl, profileComponent: ProfileComponent) {
    /**
     * The schedulers come straight from the app component, so comment screens run on the app's
     * shared threads.
     */
    val jobScheduler = appComponent.jobScheduler
    val uiScheduler = appComponent.uiScheduler
    val authFacade = profileComponent.authFacade
    /**
     * The repository is typed as CommentsApi, so users of the component see only the app-facing
     * contract. Retrofit builds ApiService from the app's shared retrofit instance.
     */
    val repository: CommentsApi = CommentsRepository(
        appComponent.retrofit.create(ApiService::class.java),
        appComponent.requestFacade,
        profileComponent.tokenAccess,
        appComponent.networkManager
    )
}
