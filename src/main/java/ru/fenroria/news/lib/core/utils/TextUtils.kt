package ru.fenroria.news.lib.core.utils

import android.text.method.MovementMethod
import android.widget.TextView
import androidx.core.text.HtmlCompat

object TextFormatUtils {
    /** The text with its HTML markup and entities rendered, trimmed. */
    fun formatText(text: String): CharSequence = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT).trim()
}

/** Shows [text] as TextFormatUtils formats it; [movementMethod] (e.g. for links) may be null. */
fun setFormattedText(view: TextView, text: String, movementMethod: MovementMethod?) {
    view.text = TextFormatUtils.formatText(text)
    view.movementMethod = movementMethod
}

/** Shows [html] rendered; [movementMethod] (e.g. for links) may be null. */
fun setHtmlText(view: TextView, html: String, movementMethod: MovementMethod?) = setFormattedText(view, html, movementMethod)
