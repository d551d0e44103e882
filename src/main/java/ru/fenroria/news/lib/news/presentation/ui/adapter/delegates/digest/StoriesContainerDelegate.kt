/*
 * Shows the horizontal stories strip inside the digest list. Each holder builds one
 * StoriesListAdapter for its nested list and reports scrolling to the StoriesController, keyed by
 * the outer adapter position. bind restores that scroll through getScrollPosition. Content arrives
 * through the StoriesView and StoriesViewHolderCallback methods rather than through
 * onBindViewHolder, which only casts the holder.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.digest

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.news.R
import unnamed.Analytics
import unnamed.AnalyticsEvent
import unnamed.BlockType
import unnamed.EventType
import unnamed.LayoutNewsItem
import unnamed.OnSectionClickListener
import unnamed.StoriesContainer
import unnamed.StoriesController
import unnamed.StoriesViewHolderCallback
import unnamed.hide
import unnamed.inflate
import unnamed.show

class StoriesContainerDelegate(private val onSectionClickListener: OnSectionClickListener, private val storiesController: StoriesController) : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return (items[position] is LayoutNewsItem && (items[position] as LayoutNewsItem).block is StoriesContainer)
                || items[position] is StoriesContainer
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(parent.inflate(R.layout.section_story), onSectionClickListener, storiesController)
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        holder as ViewHolder
    }

    private class ViewHolder(itemView: View,
                             private val onSectionClickListener: OnSectionClickListener,
                             private val storiesController: StoriesController
    ) : RecyclerView.ViewHolder(itemView), StoriesController.StoriesView, StoriesViewHolderCallback {

        private var adapter: StoriesListAdapter? = null

        private val storiesList: RecyclerView = itemView.findViewById(R.id.storiesList)
        private var viewBottom: View = itemView.findViewById(R.id.viewBottom)

        init {
            adapter = StoriesListAdapter(onSectionClickListener)
            // The listener is added once per holder, so it stays in place when the holder is
            // rebound to other containers.
            storiesList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Logs once each time the user starts a drag; flings after the drag and
                    // programmatic scrolls do not enter this state.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        Analytics.log(AnalyticsEvent(block = BlockType.StoriesBlock, type = EventType.Scroll))
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The cast needs storiesList to use a LinearLayoutManager. The result is
                    // NO_POSITION when no story is fully visible.
                    val firsVisible = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                    // Skips reporting while the holder has no adapter position, for example after
                    // its row was removed, so the controller never receives NO_POSITION as a key.
                    if (absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                        storiesController.onItemsScrolled(absoluteAdapterPosition, firsVisible)
                    }
                }
            })
            storiesList.adapter = adapter
        }

        /**
         * Hides the strip and its bottom view; bind shows both again.
         */
        override fun hideContent() {
            storiesList.hide()
            viewBottom.hide()
        }

        /**
         * Undoes hideContent and swaps in the new stories before scrolling, so the restored index
         * refers to the new list.
         */
        override fun bind(storiesContainer: StoriesContainer) {
            storiesList.show()
            viewBottom.show()
            adapter?.setItems(storiesContainer.items)
            storiesList.scrollToPosition(storiesController.getScrollPosition(absoluteAdapterPosition))
        }

        override fun onViewAttached() {
        }

        override fun onRecycled() {
            // Hands this holder back to the controller when RecyclerView recycles it.
            storiesController.onViewRecycled(this)
        }
    }
}
