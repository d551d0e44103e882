/*
 * Shows poll items in a RecyclerView through an adapter delegate. Each view holder implements
 * PollView. bindPollItem creates a PollPresenter for the item's poll id, attaches the holder and
 * calls initPoll, after which the presenter drives the setter methods. One submit button serves
 * both the authorize and the vote modes. onRecycled detaches the presenter and clears the photo.
 */
package unnamed

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.core.utils.setHtmlText
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.domain.entities.details.PollItem
import ru.fenroria.news.lib.news.presentation.ui.adapter.PollAnswerAdapter

class PollItemAdapter(
    private val getPollDataInteractor: PollUseCase,
    private val sendPollDataInteractor: SendPollUseCase,
    private val authFacade: AuthFacade,
    private val listener: PollListener,
    private val glide: RequestManager,
) : AdapterDelegate<List<Any>>() {
    /**
     * Claims only positions holding a PollItem, which is why onBindViewHolder can cast without a
     * check.
     */
    override fun isForViewType(items: List<Any>, position: Int) = items[position] is PollItem

    /**
     * The parent's width is captured once at creation and later caps photo sizing, so a reused
     * holder keeps that width.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = PollViewHolder(
        parent.inflate(R.layout.details_item_poll),
        parent.width,
    )

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as PollViewHolder).bindPollItem(items[position] as PollItem)
    }

    private inner class PollViewHolder(itemView: View, private val itemWidth: Int) :
        RecyclerView.ViewHolder(itemView), PollView, StoriesViewHolderCallback {
        private val titleView: TextView? = itemView.findViewById(R.id.pollTitle)
        private val submitButton: Button? = itemView.findViewById(R.id.submitButton)
        private val answerList: RecyclerView? = itemView.findViewById(R.id.answerList)
        private val photoView: ImageView? = itemView.findViewById(R.id.photo)
        private val captionView: TextView? = itemView.findViewById(R.id.pollCap)
        private val totalCountView: TextView? = itemView.findViewById(R.id.totalCount)
        private var answerAdapter: PollAnswerAdapter? = null
        private var presenter: PollPresenter? = null

        init {
            answerList?.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
        }

        private fun onAuthorizeClick(view: View) {
            listener.onAuthorizedButtonClicked()
        }

        private fun onSubmitClick(view: View) {
            presenter?.onSubmitClicked()
        }

        /**
         * Visibility is applied first. A null photo leaves the previous image and layout size in
         * place.
         */
        override fun setPhoto(isVisible: Boolean, photo: MediaImage?) {
            photoView?.setVisible(isVisible)
            if (photo == null) return

            val originalImageRequest = ImageRequest(
                url = photo.url,
                width = photo.width,
                height = photo.height,
                maxWidth = itemWidth,
            )

            // Layout params are sized before the load starts, so the view reserves the computed
            // space. ImageRequest computes that size from the photo's dimensions and maxWidth.
            val (width, height) = originalImageRequest.sizeOf()
            photoView?.layoutParams?.width = width
            photoView?.layoutParams?.height = height

            loadImage(originalImageRequest.urlOf())
        }

        override fun setTitle(title: String) {
            titleView?.setVisible(title.isNotEmpty())
            if (title.isNotEmpty()) {
                // Removes both "<br />" and "<br/>" tags and newlines before the title is rendered
                // as HTML.
                val text = title.replace("<br />", "").replace("\n", "").replace("<br/>", "")
                titleView?.let { setHtmlText(it, text, null) }
            }
        }

        override fun setTotalCount(isVisible: Boolean, totalCount: Long) {
            totalCountView?.setVisible(isVisible)
            // The count text is set even when the view is hidden.
            totalCountView?.text = itemView.context.getString(R.string.total_votes, totalCount)
        }

        override fun setResultsClosed(isClosed: Boolean) {
            captionView?.setVisible(isClosed)
            captionView?.let {
                // The text is always the closed-results notice; only its visibility depends on
                // isClosed.
                setHtmlText(it, itemView.context.resources.getString(R.string.closed_result_notification), null)
            }
        }

        override fun setAnswers(answers: List<PollAnswerState>) {
            answerList?.setVisible(true)
            answerAdapter?.setItems(answers)
            // answerAdapter is null until bindPollItem runs, so calls made before then do nothing.
            answerAdapter?.notifyDataSetChanged()
        }

        /**
         * This method and setSubmitVisible share submitButton, and whichever runs last decides its
         * text and click handler. When hidden, this one leaves the old text and listener in place,
         * while setSubmitVisible always rebinds them.
         */
        override fun setAuthorizeVisible(isVisible: Boolean) {
            submitButton?.setVisible(isVisible)
            if (!isVisible) return

            submitButton?.text = itemView.resources.getString(R.string.authorize_to_vote)
            submitButton?.setOnClickListener(::onAuthorizeClick)
        }

        override fun setSubmitVisible(isVisible: Boolean) {
            submitButton?.setVisible(isVisible)
            submitButton?.text = itemView.resources.getString(R.string.send_vote)
            submitButton?.setOnClickListener(::onSubmitClick)
        }

        override fun onRecycled() {
            presenter?.detachView(this)
            photoView?.let { ImageViewUtils.clear(it) }
        }

        fun bindPollItem(pollItem: PollItem) {
            // Detaches the previous presenter first, so it no longer holds this reused holder as
            // its view.
            presenter?.detachView(this)
            presenter = PollPresenter(
                pollItem.pollId,
                getPollDataInteractor,
                sendPollDataInteractor,
                authFacade,
            ).apply {
                attachView(this@PollViewHolder)
            }

            // The lambda looks up presenter when clicked, so selections reach the current
            // presenter. The adapter is set before initPoll, so any setAnswers call made during
            // initPoll reaches it.
            answerAdapter = PollAnswerAdapter { presenter?.onAnswerSelected(it) }
            answerList?.adapter = answerAdapter
            presenter?.initPoll(pollItem)
        }

        private fun loadImage(url: String) {
            // Disables animation and Glide transformations and uses automatic disk caching.
            val options = RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).dontTransform()
            photoView?.let {
                glide.load(Uri.parse(url))
                    .apply(options)
                    .into(it)
            }
        }
    }
}
