package unnamed

/**
 * Decides when to ask for a rating, and takes the answers to the prompt.
 */
interface AppRatePrompt {
    fun onAppStart()
    fun shouldShowPrompt(): Boolean
    fun onEvent()
    fun onRemindLater()
    fun onDismiss()
    fun onPostpone()
    fun onSnooze()
    fun onCheck()
}
