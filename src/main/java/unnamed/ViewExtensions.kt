package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

/** Inflates [layout] for a child of this group, not attached to it. */
fun ViewGroup.inflate(layout: Int): View = LayoutInflater.from(context).inflate(layout, this, false)
