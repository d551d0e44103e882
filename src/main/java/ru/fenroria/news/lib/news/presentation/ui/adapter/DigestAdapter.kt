/*
 * Shows a mixed digest list through the delegates registered in init. Each delegate's first lambda
 * unwraps a LayoutNewsItem to its block and casts it, giving null when the item is not its kind.
 * onBindViewHolder here resets and decorates the row before calling the base adapter's bind. The
 * shared StoriesController goes to the stories delegate and is also told whenever a stories holder
 * is attached to the window.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import ru.fenroria.news.lib.core.ui.adapter.ItemDelegate
import ru.fenroria.news.lib.core.ui.adapter.ListDelegatesAdapter
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.digest.PlainNewsDelegate
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.digest.StoriesContainerDelegate
import ru.fenroria.news.lib.news.presentation.ui.adapter.holders.digest.ArticleViewHolder
import ru.fenroria.news.lib.news.presentation.ui.adapter.holders.digest.LinkViewHolder
import ru.fenroria.news.lib.news.presentation.ui.adapter.holders.digest.TitleViewHolder
import unnamed.ArticleBlock
import unnamed.HeaderBlock
import unnamed.LayoutNewsItem
import unnamed.LinkItem
import unnamed.NewsData
import unnamed.OnSectionClickListener
import unnamed.PlainNewsItem
import unnamed.StoriesController
import unnamed.inflate

/**
 * The digest: plain rows, the stories strip, article cards, headers and links, each bare or in a
 * LayoutNewsItem whose decorator styles its row (cards in one get the accent line). [viewType]
 * 478 gives compact rows and cards.
 */
class DigestAdapter(
    listener: OnSectionClickListener,
    private val storiesController: StoriesController,
    glide: RequestManager,
    viewType: Int = 0,
) : ListDelegatesAdapter() {
    init {
        // hasExtraPadding is passed as a reference, so the delegate asks about each position as it
        // binds. For the last row, getOrNull gives null, which is no PlainNewsItem, so the last
        // row always gets the extra space.
        addDelegate(PlainNewsDelegate(listener, ::hasExtraPadding, glide, viewType))
        addDelegate(StoriesContainerDelegate(listener, storiesController))
        // Takes an ArticleBlock's article or a bare NewsData. The flag passed to bind checks the
        // raw item, not the unwrapped one, so it is true only for a card wrapped in a
        // LayoutNewsItem.
        addDelegate(ItemDelegate({ unwrap(it).let { item -> (item as? ArticleBlock)?.article ?: item as? NewsData } },
            { ArticleViewHolder(listener, glide, it.inflate(R.layout.list_item_article)) }) { news, position ->
            bind(news, items[position] is LayoutNewsItem, viewType, position)
        })
        addDelegate(ItemDelegate({ unwrap(it) as? HeaderBlock }, { TitleViewHolder(it.inflate(R.layout.list_item_title)) }) { header, _ ->
            bind(header, listener)
        })
        addDelegate(ItemDelegate({ unwrap(it) as? LinkItem }, { LinkViewHolder(it.inflate(R.layout.list_item_link)) }) { link, _ ->
            bind(link, listener)
        })
    }

    /** A row ends its list, and gets more space below, when the next item is no plain row. */
    private fun hasExtraPadding(position: Int) = unwrap(items.getOrNull(position + 1)) !is PlainNewsItem

    /**
     * Nulls and bare items pass through unchanged, so this can be called on any element, including
     * the null past the end.
     */
    private fun unwrap(item: Any?) = if (item is LayoutNewsItem) item.block else item

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Cleared first so a recycled view does not keep the background of the row it showed
        // before, whether or not the new item has a decorator.
        holder.itemView.background = null
        (items[position] as? LayoutNewsItem)?.itemDecorator?.decorate(holder.itemView)
        super.onBindViewHolder(holder, position)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is StoriesController.StoriesView) storiesController.onViewAttached(holder)
    }
}
