/*
 * Feeds the stories strip through a delegates adapter whose only delegate, StoriesLisDelegate,
 * draws every item, with the click listener passed through to it.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.digest

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.core.ui.adapter.AbstractDelegatesAdapter
import unnamed.OnSectionClickListener
import unnamed.StoriesItem

class StoriesListAdapter(onSectionClickListener: OnSectionClickListener) : AbstractDelegatesAdapter<List<StoriesItem>>() {
    init {
        delegatesManager.addDelegate(StoriesLisDelegate(onSectionClickListener) as AdapterDelegate<MutableList<Any>>)
    }

    /**
     * Replaces the whole list and redraws every row; an empty model clears the strip.
     */
    override fun setItems(model: List<StoriesItem>) {
        items.clear()
        items.addAll(model)
        notifyDataSetChanged()
    }
}
