/*
 * Checks that ViewAttachHelper runs its callback once per helper, never after cancel, and right at
 * construction when its view is already attached to a window.
 */
package unnamed

import android.app.Activity
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewAttachHelperTest {

    @Test
    fun runsTheCallbackOnceAndNeverAfterCancel() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var calls = 0
        val view = View(activity)
        val helper = ViewAttachHelper(view) { calls++ }
        assertEquals(0, calls)
        // The view is not attached, so this explicit call runs the callback and the second call
        // does nothing.
        helper.runOnAttached()
        helper.runOnAttached()
        assertEquals(1, calls)

        val cancelled = ViewAttachHelper(View(activity)) { calls++ }
        cancelled.cancel()
        cancelled.runOnAttached()
        assertEquals(1, calls)

        activity.setContentView(view)
        // setContentView attached the view, so construction alone runs the callback.
        ViewAttachHelper(view) { calls++ }
        assertEquals(2, calls)
    }
}
