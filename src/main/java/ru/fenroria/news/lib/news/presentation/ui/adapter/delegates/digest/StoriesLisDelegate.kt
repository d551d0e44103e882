/*
 * Binds one story bubble in the horizontal stories strip: a circle-cropped image, a title, and a
 * border and title color that show whether the story was viewed. Touches shrink the bubble while
 * it is pressed and grow it back on release. A release within 200 ms of the press counts as a
 * click. A click passes the adapter position, image view, image URL and transition name to the
 * OnSectionClickListener for a shared-element transition.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.digest

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import java.util.Calendar
import ru.fenroria.news.lib.news.R
import unnamed.OnSectionClickListener
import unnamed.StoriesItem
import unnamed.inflate

class StoriesLisDelegate(private val onSectionClickListener: OnSectionClickListener) : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is StoriesItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(
            parent.inflate(R.layout.stories_item),
            onSectionClickListener
        )
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (holder as ViewHolder).bind(items[position] as StoriesItem)
    }

    class ViewHolder(view: View, val onSectionClickListener: OnSectionClickListener) : RecyclerView.ViewHolder(view) {
        /**
         * Both borders and both title colors are loaded once per holder and chosen on each bind by
         * the viewed flag.
         */
        private val borderNotViewed: Drawable? = ContextCompat.getDrawable(itemView.context, R.drawable.border_stories_blue)
        private val borderViewed: Drawable? = ContextCompat.getDrawable(itemView.context, R.drawable.border_stories_grey)
        private val colorNotViewed: Int = ContextCompat.getColor(itemView.context, R.color.colorAccent)
        private val colorViewed: Int = ContextCompat.getColor(itemView.context, R.color.text_color)
        private var imageSmall: ImageView? = view.findViewById(R.id.imageSmall)
        private var imageStories: ImageView? = view.findViewById(R.id.imageStories)
        var frameImage: FrameLayout? = view.findViewById(R.id.frameImage)
        private var textViewTitle: TextView? = view.findViewById(R.id.textViewTitle)

        /**
         * Animates from the current scale back to 1.0 over 700 ms, so a release partway through
         * the shrink reverses from wherever the shrink had reached.
         */
        private fun bigAnimation() {
            val animatorX = ObjectAnimator.ofFloat(itemView, "scaleX", 1.0f)
            val animatorY = ObjectAnimator.ofFloat(itemView, "scaleY", 1.0f)
            animatorX.duration = 700
            animatorY.duration = 700
            val animatorSet = AnimatorSet()
            animatorSet.play(animatorX).with(animatorY)
            animatorSet.start()
        }

        /**
         * Shrinks to 80% in 700 ms; scaleX and scaleY run together in one AnimatorSet.
         */
        private fun smallAnimation() {
            val animatorX = ObjectAnimator.ofFloat(itemView, "scaleX", 0.8f)
            val animatorY = ObjectAnimator.ofFloat(itemView, "scaleY", 0.8f)
            animatorX.duration = 700
            animatorY.duration = 700
            val animatorSet = AnimatorSet()
            animatorSet.play(animatorX).with(animatorY)
            animatorSet.start()
        }

        @SuppressLint("ClickableViewAccessibility")
        fun bind(storiesItem: StoriesItem) {

            textViewTitle?.text = storiesItem.title
            textViewTitle?.setTextColor(if (storiesItem.viewed) colorViewed else colorNotViewed)

            imageStories?.let {
                Glide.with(itemView.context)
                    .load(storiesItem.imageUrl)
                    .circleCrop()
                    .into(it)
            }

            // The same string and view are passed to onStoriesClicked below. It is built from the story
            // id, so both sides must keep the "image_" prefix.
            imageStories?.transitionName = "image_${storiesItem.id}"

            frameImage?.background = if (storiesItem.viewed) borderViewed else borderNotViewed

            // A new touch listener replaces the old one on each bind, so a click sends this
            // story's data.
            itemView.setOnTouchListener(object : View.OnTouchListener {
                private var downTime: Long = 0
                // Milliseconds: a press at 1000 and a release at 1150 give 150, which counts as a
                // click. A release at 1250 gives 250, which is no click, though the grow animation
                // still runs.
                private val clickThreshold = 200

                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            downTime = Calendar.getInstance().timeInMillis
                            smallAnimation()
                        }
                        MotionEvent.ACTION_UP -> {
                            bigAnimation()
                            if (Calendar.getInstance().timeInMillis - downTime < clickThreshold)
                                onSectionClickListener.onStoriesClicked(absoluteAdapterPosition, imageStories, storiesItem.imageUrl, "image_${storiesItem.id}")
                        }
                        // A cancelled gesture, such as the strip taking over a horizontal drag,
                        // restores the size without a click.
                        MotionEvent.ACTION_CANCEL -> {
                            bigAnimation()
                        }
                    }
                    // Returning true consumes every event, so the bubble receives the rest of the
                    // gesture and this listener, not an OnClickListener, decides what counts as a
                    // click.
                    return true
                }
            })
        }
    }
}
