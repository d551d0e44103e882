/*
 * Checks AppRateController's rules for when to ask for an app rating, against state kept by an
 * AppRateStorage in a private shared preferences file. Each case saves an AppRateState with
 * version 1.0 and builds a controller for the same version, then calls one method and reads the
 * stored state back. The state holds firstPromptTime, lastPromptTime, promptsLeft, eventsLeft and
 * a rated flag, and a version change resets them. Times set from the real clock are compared with
 * a one-minute tolerance.
 */
package unnamed

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppRateControllerTest {

    private val storage = AppRateStorage(
        RuntimeEnvironment.getApplication().getSharedPreferences("rate-test", Context.MODE_PRIVATE)
    )
    private val now = System.currentTimeMillis()
    private val day = 24L * 60 * 60 * 1000

    /**
     * Stores the state and a matching version first, so the controller starts without seeing a
     * version change.
     */
    private fun controller(state: AppRateState): AppRateController {
        storage.saveState(state)
        storage.saveVersion("1.0")
        return AppRateController(storage, "1.0")
    }

    /**
     * Allows up to a minute between the expected and actual times, which covers the gap between
     * reading now here and the controller reading the clock.
     */
    private fun assertNear(expected: Long, actual: Long) = assertTrue(Math.abs(expected - actual) < 60_000)

    @Test
    fun promptIsDueOnlyWhenEveryConditionHolds() {
        // A prompt is due when both times have passed and both counters are zero. Moving either
        // time a day ahead, or leaving one prompt or one event, stops it.
        assertTrue(controller(AppRateState(now - 1, now - 1, 0, 0, false)).shouldShowPrompt())
        assertFalse(controller(AppRateState(now + day, now - 1, 0, 0, false)).shouldShowPrompt())
        assertFalse(controller(AppRateState(now - 1, now + day, 0, 0, false)).shouldShowPrompt())
        assertFalse(controller(AppRateState(now - 1, now - 1, 1, 0, false)).shouldShowPrompt())
        assertFalse(controller(AppRateState(now - 1, now - 1, 0, 1, false)).shouldShowPrompt())

        // With five events left and both times a day away, one onEvent makes the prompt due and
        // stores four events left.
        val pending = controller(AppRateState(now + day, now + day, 0, 5, false))
        pending.onEvent()
        assertTrue(pending.shouldShowPrompt())
        assertEquals(4, storage.loadState()!!.eventsLeft)
    }

    @Test
    fun aStartCountsDownAndAVersionChangeResetsTheCounters() {
        // onAppStart without a version change only lowers promptsLeft, here from 3 to 2.
        controller(AppRateState(now, now, 3, 7, true)).onAppStart()
        assertEquals(AppRateState(now, now, 2, 7, true), storage.loadState())

        // Storing 0.9 makes the 1.0 controller see a version change on start. The counters become
        // 2 and 10 and rated is cleared. lastPromptTime moves to about three days ahead,
        // firstPromptTime reads now, and 1.0 is saved as the version.
        storage.saveVersion("0.9")
        AppRateController(storage, "1.0").onAppStart()
        val state = storage.loadState()!!
        assertEquals(now, state.firstPromptTime)
        assertNear(now + 3 * day, state.lastPromptTime)
        assertEquals(listOf(2, 10), listOf(state.promptsLeft, state.eventsLeft))
        assertFalse(state.rated)
        assertEquals("1.0", storage.getVersion())
    }

    @Test
    fun eachAnswerMovesTheDatesAsWritten() {
        val start = AppRateState(now - day, now - day, 0, 0, false)
        // Each entry gives, in days from now, where firstPromptTime and lastPromptTime should land
        // and how many prompts are left. A null means lastPromptTime is unchanged or no prompts
        // are left; for example, onDismiss from a start one day back lands at 30 and 90 days
        // ahead.
        val answers = mapOf<(AppRateController) -> Unit, List<Long?>>(
            { c: AppRateController -> c.onRemindLater() } to listOf(7 * day, 60 * day, null),
            { c: AppRateController -> c.onDismiss() } to listOf(30 * day, 90 * day, null),
            { c: AppRateController -> c.onPostpone() } to listOf(7 * day, null, 5),
            { c: AppRateController -> c.onSnooze() } to listOf(7 * day, 90 * day, null),
            { c: AppRateController -> c.onCheck() } to listOf(7 * day, null, 5)
        )
        answers.forEach { (answer, expected) ->
            answer(controller(start))
            val state = storage.loadState()!!
            assertNear(now + expected[0]!!, state.firstPromptTime)
            assertNear(expected[1]?.let { now + it } ?: start.lastPromptTime, state.lastPromptTime)
            assertEquals(expected[2]?.toInt() ?: 0, state.promptsLeft)
        }
        // After a remind-later on a fresh start state, the stored state reads as rated.
        controller(start).onRemindLater()
        assertTrue(storage.loadState()!!.rated)

        // When firstPromptTime is still in the future, onCheck leaves it where it was instead of
        // moving it seven days ahead.
        controller(AppRateState(now + day, now - 1, 0, 0, false)).onCheck()
        assertEquals(now + day, storage.loadState()!!.firstPromptTime)
    }
}
