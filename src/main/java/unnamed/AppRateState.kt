/*
 * Rate-prompt times and counters, kept as JSON by AppRateStorage.
 */
package unnamed

data class AppRateState(
    val firstPromptTime: Long,
    val lastPromptTime: Long,
    val promptsLeft: Int,
    val eventsLeft: Int,
    val rated: Boolean
)
