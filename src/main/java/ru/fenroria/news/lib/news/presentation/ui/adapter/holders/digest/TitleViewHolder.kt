/*
 * Binds a digest section header by showing its title and making the title frame open the section
 * URL when one is given. It also logs a Top 5 view event when the title matches one specific
 * string.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter.holders.digest

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.fenroria.news.lib.news.R

import unnamed.Analytics
import unnamed.AnalyticsEvent
import unnamed.BlockType
import unnamed.EventType
import unnamed.HeaderBlock
import unnamed.OnSectionClickListener

class TitleViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    val title: TextView = itemView.findViewById(R.id.newsTitle)
    private val titleFrame: FrameLayout = itemView.findViewById(R.id.titleFrame)

    fun bind(titleItem: HeaderBlock, onSectionClickListener: OnSectionClickListener) {
        title.text = titleItem.title

        // A click listener is attached only when the url is non-empty; a null or empty url clears
        // the one that a reused holder had.
        if (titleItem.url?.isNotEmpty() == true) {
            titleFrame.setOnClickListener {
                onSectionClickListener.onSectionClicked(titleItem.url)
            }
        } else {
            titleFrame.setOnClickListener(null)
        }

        // This is an exact string match against TOP_5_NAME. The view event is logged on every
        // bind, so a header that scrolls out and back is counted again.
        if (titleItem.title == TOP_5_NAME) {
            Analytics.log(AnalyticsEvent(BlockType.Top5, EventType.View))
        }
    }

    companion object {
        /**
         * Compared as-is with the header title, so any difference in spelling, case or spacing
         * means no event is logged.
         */
        const val TOP_5_NAME = "Топ 5"
    }

}
