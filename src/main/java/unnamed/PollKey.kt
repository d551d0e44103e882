/*
 * Holds poll id and timestamp; equality compares identity, not fields.
 */
package unnamed

class PollKey(
    val timestamp: Long,
    val pollId: String
)
