/*
 * Turns the comments API's nullable objects into the app's models by filling each missing value
 * with a default. Ids and counts become zero, text becomes an empty string, lists become empty,
 * and a missing page becomes 1.
 */
package ru.fenroria.news.lib.comments.data.response

import unnamed.Comment
import unnamed.CommentsContainer
import unnamed.ComplaintReason
import unnamed.UserCommentsContainer

/** The comments API's answers, as Gson reads them: any field may be missing. */
class CommentDataResponseObject(
    val id: Long?, val parentId: Long?, val uid: Int?, val author: String?,
    val text: String?, val date: Long?, val likes: Int?, val dislikes: Int?
)

/**
 * A missing id becomes 0, so two comments that lack ids parse with the same id.
 */
fun CommentDataResponseObject.parse() =
    Comment(id ?: 0, parentId ?: 0, uid ?: 0, author.orEmpty(), text.orEmpty(), date ?: 0, likes ?: 0, dislikes ?: 0)

class CommentsResponseObject(val total: Int?, val page: Int?, val comments: List<CommentDataResponseObject>?)

/** The comments since a stamp come in the list's shape. */
typealias NewCommentsResponseObject = CommentsResponseObject

/**
 * For example, total, page and comments all null give an empty container with total 0 and page 1.
 */
fun CommentsResponseObject.parseToCommentsContainer() =
    CommentsContainer(comments.orEmpty().map { it.parse() }, total ?: 0, page ?: 1)

class UserCommentResponseObject(val uid: Int?, val author: String?, val total: Int?, val comments: List<CommentDataResponseObject>?)

fun UserCommentResponseObject.parseToUserCommentsContainer() =
    UserCommentsContainer(uid ?: 0, author.orEmpty(), comments.orEmpty().map { it.parse() }, total ?: 0)

class ComplaintReasonResponseObject(val id: Int?, val title: String?)

class CommentsComplaintReasonsResponseObject(val reasons: List<ComplaintReasonResponseObject>?)

/**
 * Reasons keep the server's order; a reason with no id gets id 0.
 */
fun CommentsComplaintReasonsResponseObject.parse() = reasons.orEmpty().map { ComplaintReason(it.id ?: 0, it.title.orEmpty()) }

class CommentComplaintResponseObject(val status: Int?, val detail: String?)

class CommentsRulesResponseObject(val title: String?, val text: String?)

/** The title, then the rules. */
fun CommentsRulesResponseObject.parse() = listOfNotNull(title, text).joinToString("\n\n")

/** The answers to the user's comments, newest first. */
class NewAnswersObject(val total: Int?, val answers: List<CommentDataResponseObject>?)

class NewAnswersCountResponseObject(val total: Int?)
