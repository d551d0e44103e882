/*
 * Declares the Retrofit calls of the news API and the app-side contract over them. Each NewsApi
 * method takes the full request address through @Url, which replaces the base URL, and its headers
 * through @HeaderMap. It returns a Single that emits the parsed response once or fails, with an
 * HttpException on a non-2xx status. NewsProvider is what the rest of the app calls: it takes
 * plain parameters and gives stored or domain objects instead of raw responses.
 */
package unnamed

import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.http.*
import ru.fenroria.news.lib.news.data.response.*
import ru.fenroria.news.lib.news.data.storage.entities.ParsedDigestBundle
import ru.fenroria.news.lib.news.data.storage.entities.details.*
import ru.fenroria.news.lib.news.data.storage.entities.menu.MenuStoredObject

/** The news API's calls; each takes the full URL of a prepared request. */
interface NewsApi {
    @GET
    fun list(@Url url: String, @HeaderMap headers: Map<String, String>): Single<ListResponse>

    @GET
    fun articleVotes(@Url url: String, @HeaderMap headers: Map<String, String>): Single<ArticleVotesResponse>

    /**
     * Sent with no body, so everything the vote needs must already be in the URL or the headers.
     */
    @POST
    fun userVote(@Url url: String, @HeaderMap headers: Map<String, String>): Single<VoteResponse>

    @POST
    fun pollImages(@Url url: String, @HeaderMap headers: Map<String, String>): Single<PollImagesResponse>

    /**
     * Gives the same response type as pollImages, but is read by GET instead of POST.
     */
    @GET
    fun pollImagesList(@Url url: String, @HeaderMap headers: Map<String, String>): Single<PollImagesResponse>

    @GET
    fun auto(@Url url: String, @HeaderMap headers: Map<String, String>): Single<AutoDataResponse>

    @GET
    fun menu(@Url url: String, @HeaderMap headers: Map<String, String>): Single<MenuResponse>

    @GET
    fun newPosts(@Url url: String, @HeaderMap headers: Map<String, String>): Single<NewPostsResponse>

    @POST
    fun newsHit(@Url url: String, @HeaderMap headers: Map<String, String>): Single<StatusResponse>

    /**
     * Each entry of params goes into the request body as a URL-encoded form field.
     */
    @FormUrlEncoded
    @POST
    fun mistake(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @FieldMap params: Map<String, String>
    ): Single<MistakeResponse>

    @GET
    fun details(@Url url: String, @HeaderMap headers: Map<String, String>): Single<NewsDetailsResponse>

    @GET
    fun stories(@Url url: String, @HeaderMap headers: Map<String, String>): Single<StoriesResponse>

    @GET
    fun digest(@Url url: String, @HeaderMap headers: Map<String, String>): Single<DigestResponse>

    /**
     * The multipart body is sent as given; the caller builds its parts.
     */
    @POST
    fun pollResult(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: MultipartBody
    ): Single<PollResultResponse>

    /** The polls' states by poll id. */
    @GET
    fun pollResults(@Url url: String, @HeaderMap headers: Map<String, String>): Single<Map<String, PollResultResponse>>
}

/** The news data the app asks for; NewsRepository gives it from the API. */
interface NewsProvider {
    fun getToken(): Single<String>
    fun getNewsList(params: NewsListParams, limit: Int, offset: Int): Single<List<NewsData>>
    /**
     * The vote comes back as a string, the same form sendUserVote takes.
     */
    fun getUserVote(newsId: Long, siteId: Int): Single<String>
    fun sendAnswer(newsId: Long, siteId: Int, answer: Long, pollId: Long): Single<ImagesPollStoredObject>
    fun getAuto(code: Int): Single<AutoData>
    fun getMenu(): Single<MenuStoredObject>
    fun sendUserVote(newsId: Long, siteId: Int, vote: String): Single<Boolean>
    fun getNewPosts(newPostsParams: NewPostsParams): Single<NewsPostsStoredObject>
    fun setNewsRead(siteId: Int, newsId: Long): Single<Long>
    fun sendMistake(params: MistakeParams): Single<Boolean>
    /**
     * newsId may be null; NewsProvider.getNews passes the parameter's id here, and an empty string
     * when it has no path.
     */
    fun getNewsDetails(newsId: Long?, newsUrl: String, siteId: Int): Single<NewsDetailsStoredObject>
    fun getStoriesPage(siteId: Int): Single<StoriesResponse>
    fun getDigest(rubricName: String): Single<ParsedDigestBundle>
    fun sendPoll(pollParams: PollParams): Single<PollResultStoredObject>
    /**
     * NewsProvider.getPollResult takes the first element, so an empty list makes that Single fail.
     */
    fun getPollResults(pollKey: PollKey): Single<List<PollResultStoredObject>>
    fun getPollImages(newsId: Long, siteId: Int, pollId: Long): Single<ImagesPollStoredObject>
}

/** A licence plate's region code and the region's name. */
class AutoData(val code: Int, val region: String)
