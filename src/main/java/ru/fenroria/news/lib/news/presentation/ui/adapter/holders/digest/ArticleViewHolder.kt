/*
 * Binds one article card in a digest list from a NewsData: it fills the label chips, the title,
 * the counters and a photo sized to the screen width, and routes card and comment clicks to an
 * OnSectionClickListener. Views and colors are looked up once when the holder is built. bind runs
 * again for each item the holder is reused for, so it clears the label row and replaces the
 * listeners every time. Each click logs analytics before calling the listener and then, in night
 * mode, marks the title as read. Glide loads the photo, and onRecycled passes it to
 * ImageViewUtils.clear.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter.holders.digest

import android.content.res.Configuration
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.google.android.flexbox.FlexboxLayout

import ru.fenroria.news.lib.core.ui.widget.LinkTextView
import ru.fenroria.news.lib.core.utils.TextFormatUtils
import ru.fenroria.news.lib.news.R

import unnamed.AnalyticsEvent
import unnamed.Analytics
import unnamed.BlockType
import unnamed.EventType
import unnamed.ImageRequest
import unnamed.ImageUrlBuilder
import unnamed.ImageViewUtils
import unnamed.MediaImage
import unnamed.OnSectionClickListener
import unnamed.NewsData
import unnamed.NewsInfoBinder
import unnamed.SectionEvent
import unnamed.SectionType
import unnamed.StoriesEvent
import unnamed.StoriesViewHolderCallback
import unnamed.hide
import unnamed.isNightMode
import unnamed.screenWidth
import unnamed.setVisible
import unnamed.show

class ArticleViewHolder(private val onSectionClickListener: OnSectionClickListener,
                        private val glide: RequestManager,
                        itemView: View
) :
        RecyclerView.ViewHolder(itemView),
        StoriesViewHolderCallback {

    /**
     * Chooses the placeholder drawable from the night bit of the current uiMode when the holder is
     * built. If reading the configuration throws, the value falls back to 0, and later binds never
     * recompute it.
     */
    val placeholder: Int = try {
        if (itemView.context.resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
            R.drawable.ic_acticle_place_holder_night
        else R.drawable.ic_acticle_place_holder
    } catch (ex: Exception) {
        0
    }

    val mainPhoto: ImageView = itemView.findViewById(R.id.mainPhoto)
    val title: LinkTextView = itemView.findViewById(R.id.title)
    val labelsLayout: FlexboxLayout = itemView.findViewById<FlexboxLayout>(R.id.labelsLayout)
    val views: TextView = itemView.findViewById(R.id.views)
    val comments: TextView = itemView.findViewById(R.id.comments)
    val discuss: TextView = itemView.findViewById(R.id.discuss)
    val commentsIcon: ImageView = itemView.findViewById(R.id.commentsIcon)
    val viewsIcon: ImageView = itemView.findViewById(R.id.viewsIcon)
    private val accentLine: View = itemView.findViewById(R.id.accentLine)
    val textColor: Int
    private val textReadColor: Int
    private val commentsLayout: LinearLayout = itemView.findViewById(R.id.comments_layout)

    /**
     * Both colors are resolved once from the item's context and reused on every bind, where
     * textReadColor goes to NewsInfoBinder together with textColor.
     */
    init {
        textColor = ContextCompat.getColor(this.itemView.context, R.color.text_color)
        textReadColor = ContextCompat.getColor(this.itemView.context, R.color.read_mark_text_color)
    }

    /**
     * The request uses the theme placeholder and center-crops the photo into mainPhoto.
     */
    private fun loadImage(url: String) {
        val requestOptions: RequestOptions = RequestOptions()
                .placeholder(placeholder)
                .dontAnimate()
                .centerCrop()

        // The URL string is parsed into a Uri before Glide loads it. The target is mainPhoto, so a
        // load made on rebind replaces the earlier request for that view.
        glide.load(Uri.parse(url))
                .apply(requestOptions)
                .into(mainPhoto)
    }

    private fun logClickEvents(position: Int) {
        // The event value is the block name with the bound position appended, so Showcase with
        // position 3 gives "Showcase3".
        val name: String = BlockType.Showcase.name + position
        Analytics.log(AnalyticsEvent(type = EventType.Click, value = name))
    }

    private fun logEvents() {
        // Reads absoluteAdapterPosition at click time, unlike logClickEvents, which receives the
        // position captured at bind time.
        Analytics.log(SectionEvent(sectionType = SectionType.Digest, sectionIndex = absoluteAdapterPosition))
        Analytics.log(StoriesEvent(sectionType = SectionType.Digest))
    }

    private fun setTextMarkColor() {
        // Only in night mode is the title switched to the read-mark color. In day mode a click
        // leaves the title color as it is.
        if (itemView.context.isNightMode())
            title.setTextColor(ContextCompat.getColor(itemView.context, R.color.read_mark_text_color))
    }

    fun bind(newsData: NewsData, showAccentLine: Boolean, type: Int, position: Int) {
        // The holder is reused across items, so chips from the previous bind must be removed
        // before new ones are added. Chips are added in theme, rubric, then tag order.
        labelsLayout.removeAllViews()
        val inflater = LayoutInflater.from(itemView.context)
        if (newsData.themes.isNotEmpty())
            for (theme in newsData.themes) {
                // Inflating against labelsLayout without attaching gives the chip the parent's
                // layout params, and addView then attaches it explicitly.
                val itemView = inflater.inflate(R.layout.view_format_label_digest, labelsLayout, false)
                val label: TextView = itemView.findViewById(R.id.formatLabel)
                label.text = theme.name
                labelsLayout.addView(itemView)
                itemView.setOnClickListener {
                    onSectionClickListener.onThemeClicked(theme.id, theme.name)
                }
            }

        if (newsData.rubrics.isNotEmpty())
            for (rubric in newsData.rubrics) {
                val itemView = inflater.inflate(R.layout.view_rubric_label_digest, labelsLayout, false)
                val label: TextView = itemView.findViewById(R.id.rubricLabel)
                label.text = rubric.name
                labelsLayout.addView(itemView)
                itemView.setOnClickListener {
                    onSectionClickListener.onRubricClicked(rubric.id, rubric.name)
                }
            }

        if (newsData.tags.isNotEmpty())
            for (tag in newsData.tags) {
                // Tags reuse the theme chip layout but get no click listener.
                val itemView = inflater.inflate(R.layout.view_format_label_digest, labelsLayout, false)
                val label: TextView = itemView.findViewById(R.id.formatLabel)
                label.text = tag.name
                labelsLayout.addView(itemView)
            }

        accentLine.setVisible(showAccentLine)

        title.text = TextFormatUtils.formatText(newsData.title)
        // NewsInfoBinder receives the title only in night mode. In day mode the formatted text
        // keeps whatever color the view already has.
        if (itemView.context.isNightMode())
            NewsInfoBinder.bindTitle(title, newsData, textColor, textReadColor)

        NewsInfoBinder.bindDetails(comments, commentsIcon, newsData.commentsCount, itemView.context, discuss, commentsEnabled = newsData.commentsState)
        views.text = newsData.viewsCount.toString()
        // this type shows only the comments counter
        if (type == 478) {
            views.hide()
            viewsIcon.hide()
            comments.show()
            commentsIcon.show()
            discuss.hide()
        }

        val image: MediaImage? = newsData.mainPhoto

        // With no main photo the URL falls back to an empty string, and the request is still built
        // and loaded.
        val imageUrl: String = image?.url ?: ""

        // The builder is asked for an image no wider than the screen width.
        val screenWidth = itemView.context.screenWidth()
        loadImage(ImageUrlBuilder.build(ImageRequest(imageUrl, maxWidth = screenWidth)))

        // A card click logs the section and stories events, then the click event, opens the
        // article URL, and recolors the title last.
        itemView.setOnClickListener {
            logEvents()
            logClickEvents(position)
            onSectionClickListener.onListItemClicked(url = newsData.url)
            setTextMarkColor()
        }
        // The comments area logs only the click event, not the section and stories events, and
        // opens the comments for the same article URL.
        commentsLayout.setOnClickListener {
            logClickEvents(position)
            onSectionClickListener.onCommentsIconClicked(url = newsData.url)
            setTextMarkColor()
        }
    }

    /**
     * Called through StoriesViewHolderCallback, it hands mainPhoto to ImageViewUtils.clear when
     * the holder is recycled.
     */
    override fun onRecycled() {
        ImageViewUtils.clear(mainPhoto)
    }
}
