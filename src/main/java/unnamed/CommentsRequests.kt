/*
 * Each comments call becomes a Request, made of a RequestType and parameters keyed by
 * ParameterKey, all as strings. CommentsCall does the shared work, so each request class only
 * lists its pairs. Numbers and booleans are turned into text with toString before they are stored.
 * Most of the Params data classes already hold strings, so their callers do that conversion.
 */
package unnamed

import unnamed.ParameterKey.*

/** A comments call: its type and its parameters. */
abstract class CommentsCall(private val type: RequestType, private vararg val parameters: Pair<ParameterKey, String>) : Request {
    override fun getRequestType() = type
    override fun getParameters() = parameters.toMap()
}

data class SendCommentParams(
    val text: String, val articlesId: Long, val token: String, val replied: Long,
    val anonymous: Boolean, val paywallType: Int, val guid: String
)

/**
 * Booleans become "true" or "false", and numbers their decimal form: replied 0 gives "0", and
 * anonymous false gives "false".
 */
class SendCommentRequest(p: SendCommentParams) : CommentsCall(
    RequestType.COMMENT_SEND, TEXT to p.text, ARTICLES_ID to p.articlesId.toString(), TOKEN to p.token,
    REPLIED to p.replied.toString(), ANONYMOUS to p.anonymous.toString(), PAYWALL_TYPE to p.paywallType.toString(), GUID to p.guid
)

/**
 * The vararg is empty here, so getParameters gives an empty map.
 */
class CommentRulesRequest : CommentsCall(RequestType.COMMENT_RULES)

data class CommentsParams(val articlesId: String, val page: String, val perpage: String, val sort: String, val token: String, val revert: String)

class CommentsRequest(p: CommentsParams) : CommentsCall(
    RequestType.COMMENTS, ARTICLES_ID to p.articlesId, PAGE to p.page, PER_PAGE to p.perpage,
    SORT to p.sort, TOKEN to p.token, REVERT to p.revert
)

data class VoteBody(
    val articlesId: String, val commentId: String, val votetype: String,
    val profileId: String, val token: String, val previousVoteType: String
)

/**
 * VoteBody holds only strings, so a vote (1 or -1) and the previous vote must be turned into text
 * before this request is built.
 */
class VoteRequest(p: VoteBody) : CommentsCall(
    RequestType.COMMENT_VOTE, ARTICLES_ID to p.articlesId, COMMENT_ID to p.commentId, VOTE_TYPE to p.votetype,
    PROFILE_ID to p.profileId, TOKEN to p.token, PREVIOUS_VOTE_TYPE to p.previousVoteType
)

data class ComplaintParams(
    val profileId: String, val token: String, val guid: String, val complaintId: String,
    val articleId: String, val commentId: String, val type: String, val comment: String
)

/**
 * The complaint's text goes under TEXT and the article id under ARTICLES_ID, the same keys
 * SendCommentRequest uses.
 */
class SendComplaintRequest(p: ComplaintParams) : CommentsCall(
    RequestType.COMMENT_COMPLAINT, PROFILE_ID to p.profileId, TOKEN to p.token, GUID to p.guid, COMPLAINT_ID to p.complaintId,
    ARTICLES_ID to p.articleId, COMMENT_ID to p.commentId, TYPE to p.type, TEXT to p.comment
)

data class ComplaintReasonsParams(val type: String)

class CommentComplaintReasonsRequest(p: ComplaintReasonsParams) : CommentsCall(RequestType.COMMENT_COMPLAINT_REASONS, TYPE to p.type)

data class NewCommentsParams(val articlesId: String, val page: String, val token: String, val stamp: String, val perpage: String)

class NewCommentsRequest(p: NewCommentsParams) : CommentsCall(
    RequestType.COMMENTS_NEW, ARTICLES_ID to p.articlesId, PAGE to p.page, TOKEN to p.token, STAMP to p.stamp, PER_PAGE to p.perpage
)

data class UserCommentParams(val articlesId: String, val uid: String, val page: String, val token: String, val perpage: String)

class UserCommentRequest(p: UserCommentParams) : CommentsCall(
    RequestType.COMMENTS_USER, ARTICLES_ID to p.articlesId, UID to p.uid, PAGE to p.page, TOKEN to p.token, PER_PAGE to p.perpage
)

data class ProfileParams(val page: String, val token: String, val guid: String)

/**
 * Sends the same three parameters as UserAnswersRequest; only the request type tells them apart.
 */
class NewAnswersCountRequest(p: ProfileParams) : CommentsCall(RequestType.COMMENT_ANSWERS_COUNT, PAGE to p.page, TOKEN to p.token, GUID to p.guid)

class UserAnswersRequest(p: ProfileParams) : CommentsCall(RequestType.COMMENT_ANSWERS, PAGE to p.page, TOKEN to p.token, GUID to p.guid)

data class DeleteAnswerParams(val profileId: String, val token: String, val guid: String, val powId: String)

class DeleteAnswerRequest(p: DeleteAnswerParams) : CommentsCall(
    RequestType.COMMENT_ANSWERS_DELETE, PROFILE_ID to p.profileId, TOKEN to p.token, GUID to p.guid, POW_ID to p.powId
)
