/*
 * Shows a full-span "more" button whose text and target URL come from a LinkItem, and passes that
 * URL to onSectionClicked when the button is clicked.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter.holders.digest

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import ru.fenroria.news.lib.news.R

import unnamed.LinkItem
import unnamed.OnSectionClickListener

class LinkViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    val moreButton: TextView = itemView.findViewById(R.id.more)

    /**
     * Spans all columns only when the holder's params are staggered-grid params. Under other
     * layout managers the safe cast yields null and nothing changes.
     */
    init {
        (itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
    }

    fun bind(linkItem: LinkItem, onSectionClickListener: OnSectionClickListener) {
        moreButton.text = linkItem.title
        moreButton.setOnClickListener {
            onSectionClickListener.onSectionClicked(linkItem.url)
        }
    }

}
