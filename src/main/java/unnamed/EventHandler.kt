/*
 * Receives events of any type, either directly or as a suspending call.
 */
package unnamed

interface EventHandler {
    fun onEvent(event: Any)
    suspend fun onEventSuspend(event: Any)
}
