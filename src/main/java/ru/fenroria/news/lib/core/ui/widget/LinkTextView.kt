/*
 * Hands a touch on a link span to that span and leaves every other touch to the normal text view
 * handling.
 */
package ru.fenroria.news.lib.core.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView

/** A text view whose links open on tap; other taps go on to its parent. */
class LinkTextView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val offset = getOffsetForPosition(event.x, event.y)
        // Only a Spanned text can hold spans; plain text, or an offset with no ClickableSpan,
        // falls through to the default handling.
        val link = (text as? Spanned)?.getSpans(offset, offset, ClickableSpan::class.java)?.firstOrNull()
            ?: return super.onTouchEvent(event)
        // Down and move events over a link are consumed too, so later events of the gesture keep
        // coming here, but the span fires only once, on release.
        if (event.action == MotionEvent.ACTION_UP) link.onClick(this)
        return true
    }
}
