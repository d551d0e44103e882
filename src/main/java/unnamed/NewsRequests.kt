/*
 * Builds the query parameters of each news API request. Every request class pairs a RequestType
 * with a RequestParams that holds its keys and values in the order given. getParameters turns
 * these into a string map and leaves out null values. The data classes at the top carry what
 * callers pass in, and the body and params classes map them onto ParameterKey names.
 */
package unnamed

import unnamed.ParameterKey.*

/** A news list's filters; null ones don't filter. */
class NewsListParams(
    val regionId: Int? = null,
    val rubricId: Int? = null,
    val tagId: Int? = null,
    val themeId: Int? = null,
    val authorId: Int? = null,
    val type: String? = null
)

class NewPostsParams(val newsId: Long, val regionId: Int, val lastPostId: Long)

class Region(val id: Int, val name: String)

/** A reader's report of a mistake in [text], with the text around it. */
class MistakeParams(
    val region: Region,
    val newsId: Long,
    val comment: String,
    val text: String,
    val textBefore: String,
    val textAfter: String,
    val url: String,
    val device: String,
    val appVersion: String
)

class PollParams(val regionId: Int, val newsId: Long, val answers: List<String>, val pollId: String)

/** A request's parameters; null ones are left out. */
open class RequestParams(private vararg val values: Pair<ParameterKey, Any?>) {
    // Non-null values become strings through toString, so LIMIT to 20 gives "20". If a key appears
    // twice, associate keeps the later value.
    fun toMap() = values.filter { it.second != null }.associate { it.first to it.second.toString() }
}

/**
 * Implements Request by handing back the given type and the map from params.
 */
open class NewsApiRequest(private val type: RequestType, private val params: RequestParams) : Request {
    override fun getRequestType() = type
    /**
     * The map is built anew on every call from the stored pairs.
     */
    override fun getParameters() = params.toMap()
}

/**
 * With regionId 5, limit 20, offset 0 and every other filter null, the map holds only REGION_ID
 * "5", LIMIT "20" and OFFSET "0".
 */
class NewsListQuery(
    regionId: Int?, rubricId: Int?, tagId: Int?, themeId: Int?, authorId: Int?, limit: Int, offset: Int, type: String?
) : RequestParams(
    REGION_ID to regionId, RUBRIC_ID to rubricId, TAG_ID to tagId, THEME_ID to themeId,
    AUTHOR_ID to authorId, LIMIT to limit, OFFSET to offset, TYPE to type
)

/**
 * vote defaults to null, so a body built without a vote leaves VOTE out; both the article-votes
 * and the user-vote requests take this body.
 */
class ArticleVoteBody(
    newsId: Long, siteId: Int, accessToken: String, sessionToken: String, deviceId: String, vote: String? = null
) : RequestParams(
    NEWS_ID to newsId, SITE_ID to siteId, ACCESS_TOKEN to accessToken, TOKEN to sessionToken, DEVICE_ID to deviceId, VOTE to vote
)

/**
 * A null answer drops the ANSWER key from the map, and the second constructor passes exactly that.
 */
class PollImagesBody(
    newsId: Long, siteId: Int, accessToken: String, sessionToken: String, deviceId: String, answer: Long?, pollId: Long
) : RequestParams(
    NEWS_ID to newsId, SITE_ID to siteId, ACCESS_TOKEN to accessToken, TOKEN to sessionToken, DEVICE_ID to deviceId,
    ANSWER to answer, POLL_ID to pollId
) {
    /** Without an answer: asks for the poll. */
    constructor(newsId: Long, siteId: Int, accessToken: String, sessionToken: String, deviceId: String, pollId: Long) :
            this(newsId, siteId, accessToken, sessionToken, deviceId, null, pollId)
}

class NewsHitParams(siteId: Int, newsId: Long, platform: String, token: String) :
    RequestParams(SITE_ID to siteId, NEWS_ID to newsId, PLATFORM to platform, TOKEN to token)

class MistakeBody(
    regionId: Int, newsId: Long, comment: String, text: String, textBefore: String, textAfter: String,
    url: String, device: String, appVersion: String, token: String
) : RequestParams(
    REGION_ID to regionId, NEWS_ID to newsId, COMMENT to comment, TEXT to text, TEXT_BEFORE to textBefore,
    TEXT_AFTER to textAfter, URL to url, DEVICE to device, APP_VERSION to appVersion, TOKEN to token
)

/**
 * answers is kept apart from the pairs, so toMap never holds it; PollRequestWrapper sends it
 * instead.
 */
class PollBody(regionId: Int, newsId: Long, val answers: List<String>, pollId: String, accessToken: String) :
    RequestParams(REGION_ID to regionId, NEWS_ID to newsId, POLL_ID to pollId, ACCESS_TOKEN to accessToken)

/** [pollIds]: one id, or several joined by commas. */
class PollResultsParams(pollIds: String, token: String) : RequestParams(POLL_IDS to pollIds, ACCESS_TOKEN to token)

class NewsListRequest(query: NewsListQuery) : NewsApiRequest(RequestType.NEWS_LIST, query)

class ArticleVoteRequestWrapper(body: ArticleVoteBody) : NewsApiRequest(RequestType.ARTICLE_VOTES, body)

class UserVoteRequestWrapper(body: ArticleVoteBody) : NewsApiRequest(RequestType.USER_VOTE, body)

class PollImagesVoteRequestWrapper(body: PollImagesBody) : NewsApiRequest(RequestType.POLL_IMAGES_VOTE, body)

class PollImagesRequestWrapper(body: PollImagesBody) : NewsApiRequest(RequestType.POLL_IMAGES, body)

class AutoRequest(code: Int) : NewsApiRequest(RequestType.NEWS_AUTO, RequestParams(CODE to code))

class NewPostsRequest(newsId: Long, regionId: Int, lastPostId: Long) :
    NewsApiRequest(RequestType.NEWS_POSTS, RequestParams(NEWS_ID to newsId, REGION_ID to regionId, LAST_POST_ID to lastPostId))

class NewsHitRequest(params: NewsHitParams) : NewsApiRequest(RequestType.NEWS_HIT, params)

class MistakeRequestWrapper(body: MistakeBody) : NewsApiRequest(RequestType.NEWS_MISTAKE, body)

/**
 * A null newsId leaves NEWS_ID out, so the map then holds only NEWS_URL and SITE_ID.
 */
class NewsDetailsRequest(newsId: Long?, newsUrl: String, siteId: Int) :
    NewsApiRequest(RequestType.NEWS_DETAILS, RequestParams(NEWS_ID to newsId, NEWS_URL to newsUrl, SITE_ID to siteId))

class StoriesRequest(siteId: Int) : NewsApiRequest(RequestType.NEWS_STORIES, RequestParams(SITE_ID to siteId))

class DigestRequest(rubricName: String) : NewsApiRequest(RequestType.NEWS_DIGEST, RequestParams(RUBRIC to rubricName))

/** The answers go as an array, one entry each. */
class PollRequestWrapper(private val body: PollBody) : NewsApiRequest(RequestType.POLL_SEND, body) {
    // Each answer becomes its own ANSWERS pair, so the key repeats, which the map from
    // getParameters could not hold; answers "a" and "b" give two pairs.
    override fun getArrayParameters() = body.answers.map { ANSWERS to it }
}

class PollResultsRequest(params: PollResultsParams) : NewsApiRequest(RequestType.POLL_RESULTS, params)
