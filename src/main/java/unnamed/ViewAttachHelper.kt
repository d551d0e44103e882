/*
 * Runs a callback at most once: immediately if the view is already attached, or on runOnAttached,
 * unless cancel cleared it first.
 */
package unnamed

import android.view.View

class ViewAttachHelper(
    view: View,
    private var onAttached: (() -> Unit)?
) {

    init {
        if (view.isAttachedToWindow) {
            runOnAttached()
        }
    }

    fun cancel() {
        onAttached = null
    }

    fun runOnAttached() {
        onAttached?.invoke()
        onAttached = null
    }
}
