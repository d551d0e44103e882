/*
 * Immutable poll answer: an answer id paired with its content.
 */
package unnamed

data class PollAnswer(
        val answerId: String,
        val content: String
)
