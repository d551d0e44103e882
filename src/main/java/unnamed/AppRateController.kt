/*
 * Decides when to show an app rating prompt from a persisted state of two timestamps, a prompt
 * countdown, an event countdown and a rated flag. The constructor loads the stored state or builds
 * a default one. Each handler builds a fresh AppRateState and passes it to saveState. onAppStart
 * and onEvent count down, the user-choice handlers push the timestamps forward, and
 * shouldShowPrompt reads the result.
 */
package unnamed

@Suppress("MagicNumber")
class AppRateController(
    private val appRateStorage: AppRateStorage,
    private val currentVersion: String,
) : AppRatePrompt {

    /**
     * Held only in memory, so each new controller starts with it false; onEvent sets it.
     */
    private var pendingPrompt = false
    private var state = appRateStorage.loadState() ?: createDefaultState()

    /**
     * Both timestamps are 3*24*60*60*1000 = 259,200,000 ms (three days) ahead, with 3 prompts, 10
     * events and rated false.
     */
    private fun createDefaultState(): AppRateState {
        return AppRateState(
            System.currentTimeMillis() + 3 * 24 * 60 * 60 * 1000,
            System.currentTimeMillis() + 3 * 24 * 60 * 60 * 1000,
            3,
            10,
            false
        )
    }

    /**
     * Keeps the in-memory copy and storage in step; every handler writes through here.
     */
    private fun saveState(newState: AppRateState) {
        state = newState
        appRateStorage.saveState(newState)
    }

    override fun onAppStart() {
        // A new version keeps firstPromptTime, sets lastPromptTime three days out and restarts the
        // counters at 2 and 10. Otherwise promptsLeft drops by one with no lower bound; negative
        // values still pass the <= 0 checks.
        val newState = if (appRateStorage.getVersion() != currentVersion) {
            appRateStorage.saveVersion(currentVersion)
            val promptAfterUpdateTimeout = System.currentTimeMillis() + 3 * 24 * 60 * 60 * 1000
            AppRateState(state.firstPromptTime, promptAfterUpdateTimeout, 2, 10, false)
        } else {
            val promptsLeft = state.promptsLeft - 1
            AppRateState(state.firstPromptTime, state.lastPromptTime, promptsLeft, state.eventsLeft, state.rated)
        }
        saveState(newState)
    }

    override fun shouldShowPrompt(): Boolean {
        val currentTime = System.currentTimeMillis()
        val isDue = (
                state.firstPromptTime < currentTime &&
                    state.lastPromptTime < currentTime &&
                    state.promptsLeft <= 0 &&
                    state.eventsLeft <= 0
                )
        return (pendingPrompt || isDue)
    }

    override fun onEvent() {
        // Uses promptsLeft before this event and overwrites any earlier value.
        pendingPrompt = state.promptsLeft <= 0 && !state.rated
        val newState = AppRateState(
            state.firstPromptTime,
            state.lastPromptTime,
            state.promptsLeft,
            state.eventsLeft - 1,
            state.rated
        )
        saveState(newState)
    }

    override fun onRemindLater() {
        // 30, 60 and 90 days need the L suffix because 30 days is 2,592,000,000 ms, above
        // Int.MAX_VALUE. Seven days is 604,800,000 ms, which fits in Int.
        val newState = AppRateState(
            System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000,
            System.currentTimeMillis() + 60L * 24 * 60 * 60 * 1000,
            state.promptsLeft,
            state.eventsLeft,
            true
        )
        saveState(newState)
    }

    override fun onDismiss() {
        val newState = AppRateState(
            System.currentTimeMillis() + 30L * 24 * 60 * 60 * 1000,
            System.currentTimeMillis() + 90L * 24 * 60 * 60 * 1000,
            state.promptsLeft,
            state.eventsLeft,
            true
        )
        saveState(newState)
    }

    override fun onPostpone() {
        val newState = AppRateState(
            System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000,
            state.lastPromptTime,
            5,
            state.eventsLeft,
            true
        )
        saveState(newState)
    }

    override fun onSnooze() {
        val newState = AppRateState(
            System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000,
            System.currentTimeMillis() + 90L * 24 * 60 * 60 * 1000,
            state.promptsLeft,
            state.eventsLeft,
            true
        )
        saveState(newState)
    }

    override fun onCheck() {
        // pendingPrompt is not cleared here, so shouldShowPrompt stays true while it is set.
        if (shouldShowPrompt()) {
            val newState = AppRateState(
                System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000,
                state.lastPromptTime,
                5,
                state.eventsLeft,
                pendingPrompt
            )
            saveState(newState)
        }
    }
}
