/*
 * Binds a plain news row in the digest list, either a bare PlainNewsItem or one wrapped in a
 * LayoutNewsItem. The delegate picks out matching items, unwraps them, applies the wrapper's
 * decorator and passes the news data to ViewHolder.bind. bind sets the title and attaches click
 * handlers that log analytics and forward to the OnSectionClickListener. It then either hides the
 * row's extras or shows views, comments and a Glide-loaded photo, depending on the viewType given
 * to the delegate.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.digest

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.core.utils.setFormattedText
import ru.fenroria.news.lib.news.R
import unnamed.Analytics
import unnamed.AnalyticsEvent
import unnamed.EventType
import unnamed.ImageRequest
import unnamed.ImageUrlBuilder
import unnamed.LayoutNewsItem
import unnamed.NewsData
import unnamed.NewsInfoBinder
import unnamed.OnSectionClickListener
import unnamed.PlainNewsItem
import unnamed.SectionEvent
import unnamed.SectionType
import unnamed.StoriesEvent
import unnamed.hide
import unnamed.inflate
import unnamed.show

class PlainNewsDelegate(
    private val onSectionClickListener: OnSectionClickListener,
    private val shouldHaveExtraPadding: (Int) -> Boolean,
    private val glide: RequestManager,
    private val viewType: Int
) : AdapterDelegate<List<Any>>() {

    /**
     * Matches the same two shapes that onBindViewHolder unwraps; any other item at this position
     * is left to another delegate.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return (items[position] is LayoutNewsItem && (items[position] as LayoutNewsItem).block is PlainNewsItem) ||
                items[position] is PlainNewsItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(parent.inflate(R.layout.list_item_plain_news), onSectionClickListener, glide)
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        val vh = holder as ViewHolder
        val plainNewsItem = if (items[position] is LayoutNewsItem) {
            val layoutNewsItem = items[position] as LayoutNewsItem
            val newsItem = layoutNewsItem.block as PlainNewsItem
            // Only wrapped items carry a decorator, so a bare PlainNewsItem is bound without one.
            layoutNewsItem.itemDecorator.decorate(vh.itemView)
            newsItem
        } else {
            items[position] as PlainNewsItem
        }
        // The last argument is the item's own position field, which feeds the click analytics
        // label; it is not the adapter position.
        vh.bind(plainNewsItem.newsData, shouldHaveExtraPadding(position), viewType, plainNewsItem.position)
    }

    class ViewHolder(
        itemView: View,
        val onSectionClickListener: OnSectionClickListener,
        val glide: RequestManager
    ) : RecyclerView.ViewHolder(itemView) {

        val title: TextView = itemView.findViewById(R.id.title)
        val comments: TextView = itemView.findViewById(R.id.comments)
        val discuss: TextView = itemView.findViewById(R.id.discuss)
        val commentsIcon: ImageView = itemView.findViewById(R.id.commentsIcon)
        val viewsIcon: ImageView = itemView.findViewById(R.id.viewsIcon)
        val photo: ImageView = itemView.findViewById(R.id.photo)
        val views: TextView = itemView.findViewById(R.id.views)
        private val commentsLayout: LinearLayout = itemView.findViewById(R.id.comments_layout)
        /**
         * Both title colors are resolved once per holder and handed to NewsInfoBinder.bindTitle on
         * every bind.
         */
        val textColor = ContextCompat.getColor(itemView.context, R.color.text_color)
        private val textReadColor = ContextCompat.getColor(itemView.context, R.color.read_mark_text_color)

        fun bind(newsData: NewsData, hasExtraPadding: Boolean, viewType: Int, position: Int) {
            setFormattedText(title, newsData.title, null)
            NewsInfoBinder.bindTitle(title, newsData, textColor, textReadColor)
            // Listeners are set again on each bind because holders are reused, and the lambdas
            // capture this bind's newsData and position. A row click sends three analytics events,
            // while the comments area sends only the click event.
            itemView.setOnClickListener {
                logEvents()
                logClickEvent(position)
                onSectionClickListener.onListItemClicked(newsData.item)
                setReadMarkTitle()
            }

            commentsLayout.setOnClickListener {
                logClickEvent(position)
                onSectionClickListener.onCommentsIconClicked(newsData.item)
                setReadMarkTitle()
            }


            // Bottom padding is double_standard_margin when the position callback asks for extra
            // space, otherwise small_margin.
            val bottomPadding = if (hasExtraPadding) {
                itemView.context.resources.getDimensionPixelSize(R.dimen.double_standard_margin)
            } else {
                itemView.context.resources.getDimensionPixelSize(R.dimen.small_margin)
            }
            // Both branches call setPadding with all four sides, so padding from an earlier bind
            // never carries over. With viewType 478 the row keeps only its title and gets an
            // xsmall_margin left inset.
            if (viewType == 478) {
                comments.hide()
                commentsIcon.hide()
                discuss.hide()
                views.hide()
                viewsIcon.hide()
                photo.hide()
                itemView.setPadding(itemView.context.resources.getDimensionPixelSize(R.dimen.xsmall_margin), 0, 0, bottomPadding)
            } else {
                comments.show()
                commentsIcon.show()
                views.show()
                viewsIcon.show()
                photo.show()
                // The requested width comes from the photo's layout params, so the built URL
                // follows the size set in list_item_plain_news.
                loadImage(
                    ImageUrlBuilder.build(
                        ImageRequest(
                            newsData.image?.url.orEmpty(),
                            width = photo.layoutParams.width
                        )
                    )
                )
                views.text = newsData.views.toString()
                NewsInfoBinder.bindDetails(
                    comments,
                    commentsIcon,
                    newsData.commentsCount,
                    itemView.context,
                    discuss,
                    commentsEnabled = newsData.commentsEnabled
                )
                itemView.setPadding(0, 0, 0, bottomPadding)
            }
        }

        /**
         * Glide replaces any earlier request on the same photo view, so a recycled row does not
         * keep loading the previous item's image. The background_middle color shows until loading
         * ends, and the image appears with no fade.
         */
        private fun loadImage(image: String) {
            val options: RequestOptions = RequestOptions()
                .dontAnimate()
                .placeholder(R.color.background_middle)
                .centerCrop()
            glide.load(Uri.parse(image)).apply(options).into(photo)
        }

        /**
         * The label is "NewsLine" plus the item position; for example, position 3 gives NewsLine3.
         */
        private fun logClickEvent(position: Int) {
            Analytics.log(AnalyticsEvent(value = "NewsLine$position", type = EventType.Click))
        }

        private fun logEvents() {
            // absoluteAdapterPosition is read at click time, so it reflects the row's current
            // place in the outer list.
            Analytics.log(SectionEvent(sectionType = SectionType.Digest, sectionIndex = absoluteAdapterPosition))
            Analytics.log(StoriesEvent(sectionType = SectionType.Digest))
        }

        /**
         * Recolors the title at once after a click, without a rebind; nothing here stores the read
         * state.
         */
        private fun setReadMarkTitle() {
            title.setTextColor(ContextCompat.getColor(itemView.context, R.color.read_mark_text_color))
        }
    }
}
