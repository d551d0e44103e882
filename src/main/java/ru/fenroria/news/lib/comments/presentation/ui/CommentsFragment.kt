/*
 * Builds the comments screen in code: status line, sort choice, a list that grows one page at a
 * time, a More button, the send row and a rules button. Changing the sort, sending a comment and
 * opening the screen all reload page 1, which replaces the list; More appends the next page. Every
 * repository call goes through call, which works on the job scheduler, delivers on the UI thread
 * and is cleared with the view. The row holder calls back into the fragment for votes and
 * complaints.
 */
package ru.fenroria.news.lib.comments.presentation.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.core.R
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException
import unnamed.Comment
import unnamed.CommentParams
import unnamed.CommentSorting
import unnamed.CommentsComponent
import unnamed.Vote
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * An article's comments: sorted and paged, with sending (as a guest when signed out), votes,
 * complaints with a reason and the rules. Each call's outcome shows in the status line.
 */
class CommentsFragment : Fragment() {
    private val disposables = CompositeDisposable()
    private lateinit var component: CommentsComponent
    private lateinit var status: TextView
    private lateinit var more: Button
    private val adapter = CommentsAdapter()
    /**
     * Read from the arguments on every use. The fragment must therefore be made through
     * newInstance or show, or requireArguments throws.
     */
    private val articleId get() = requireArguments().getLong(ARTICLE_ID)
    private var sorting = CommentSorting.NEW
    /**
     * The last page loaded successfully; a failed request leaves it unchanged.
     */
    private var page = 1

    /** This screen's votes by comment id, sent back as the previous vote when it changes. */
    private val votes = mutableMapOf<Long, Int>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        component = (requireActivity().application as CoreApp).commentsComponent()
        val comments = component.repository
        val context = requireContext()
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setPadding(32, 32, 32, 32) }
        status = TextView(context).also { column.addView(it) }
        column.addView(RadioGroup(context).apply {
            orientation = LinearLayout.HORIZONTAL
            SORT_TITLES.forEach { (sort, title) ->
                addView(RadioButton(context).apply { id = View.generateViewId(); setText(title); isChecked = sort == sorting })
            }
            // The checked button's position in the group indexes SORT_TITLES, whose order the
            // buttons follow. The new sort reloads from page 1.
            setOnCheckedChangeListener { group, id ->
                sorting = SORT_TITLES[group.indexOfChild(group.findViewById(id))].first
                load(1)
            }
        })
        // A height of 0 with weight 1 gives the list whatever space the other rows leave.
        column.addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@CommentsFragment.adapter
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        more = button(column, R.string.comments_more) { load(page + 1) }
        // Read once when the view is built. Signing in or out later changes neither the hint nor
        // the guest flag sent with comments until the view is rebuilt.
        val guest = !component.authFacade.isLoggedIn
        val input = EditText(context).apply { setHint(if (guest) R.string.comments_hint_guest else R.string.comments_hint) }
        val sending = LinearLayout(context).also { column.addView(it) }
        sending.addView(input, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        button(sending, R.string.comments_send) {
            // The comment is sent trimmed. On success the input is cleared and page 1 reloads,
            // showing the sent message in place of the total.
            call(comments.sendComment(CommentParams(input.text.toString().trim(), articleId, guest))) {
                input.setText("")
                load(1, getString(R.string.comments_sent))
            }
        }
        button(column, R.string.comments_rules) {
            call(comments.getCommentRules()) { AlertDialog.Builder(context).setMessage(it).show() }
        }
        load(1)
        return column
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    /** Page [next] in the chosen order; the first page starts the list again. */
    private fun load(next: Int, done: String? = null) =
        call(component.repository.getComments(articleId, next, PAGE_SIZE, sorting, 0)) {
            // page moves forward only on success, so after a failed More a retry asks for the same
            // page.
            page = next
            // Page 1 replaces the list; a later page is appended, so 10 items plus page 2's 10
            // make 20.
            adapter.items = if (next == 1) it.comments else adapter.items + it.comments
            // More stays visible while fewer items are held than the server's total. With a total
            // of 23 it stays at 20 items and hides at 23.
            more.visibility = if (adapter.items.size < it.total) View.VISIBLE else View.GONE
            status.text = done ?: getString(R.string.comments_total, it.total)
        }

    private fun vote(comment: Comment, vote: Vote) {
        // A comment not voted on in this screen counts as 0, and that value is sent as the
        // previous vote.
        val previous = votes[comment.id] ?: 0
        // Repeating the same vote sends nothing.
        if (previous == vote.value) return
        // On success the stored vote is updated. The returned comment replaces the one with the
        // same id, so the counts shown come from the server.
        call(component.repository.voteForComment(articleId, comment.id, vote, previous)) { updated ->
            votes[comment.id] = vote.value
            adapter.items = adapter.items.map { if (it.id == updated.id) updated else it }
        }
    }

    /** Asks for the reason, then sends the complaint. */
    private fun complain(comment: Comment) = call(component.repository.getCommentComplaintReasons(COMPLAINT_TYPE)) { reasons ->
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.comments_complaint_title)
            .setItems(reasons.map { it.title }.toTypedArray()) { _, which ->
                call(component.repository.sendComplaint(reasons[which].id, articleId, comment.id, COMPLAINT_TYPE, "")) {
                    // Shown once the server accepts the complaint. The reason is picked by its
                    // position in the dialog list, and the complaint goes with an empty text and
                    // the same COMPLAINT_TYPE used to fetch the reasons.
                    status.text = getString(R.string.comments_complaint_sent)
                }
            }
            .show()
    }

    private fun button(parent: LinearLayout, title: Int, onClick: () -> Unit) = Button(requireContext()).apply {
        setText(title)
        setOnClickListener { onClick() }
        parent.addView(this)
    }

    private fun <T : Any> call(single: Single<T>, onResult: (T) -> Unit) {
        disposables.add(
            single.subscribeOn(component.jobScheduler).observeOn(component.uiScheduler).subscribe(onResult) {
                status.text = if (it is NoInternetConnectionException) getString(R.string.comments_offline) else it.message ?: getString(R.string.comments_failed)
            }
        )
    }

    /**
     * Declared inner so that its button clicks can call the fragment's vote and complain.
     */
    private inner class CommentHolder(context: Context) : RecyclerView.ViewHolder(LinearLayout(context)) {
        private val header = TextView(context)
        private val text = TextView(context)
        private val like = Button(context)
        private val dislike = Button(context)
        private val complaint = Button(context).apply { setText(R.string.comments_complain) }

        init {
            (itemView as LinearLayout).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setPadding(0, 16, 0, 16)
                addView(header)
                addView(text)
                addView(LinearLayout(context).apply { addView(like); addView(dislike); addView(complaint) })
            }
        }

        fun bind(comment: Comment) {
            // The date is multiplied by 1000 for Date's milliseconds, so 1700000000 becomes
            // 1700000000000.
            header.text = "${comment.author} · ${DATE_FORMAT.format(Date(comment.date * 1000))}"
            text.text = comment.text
            like.text = getString(R.string.comments_like, comment.likes)
            dislike.text = getString(R.string.comments_dislike, comment.dislikes)
            // Listeners are set again on every bind, because a recycled holder would otherwise act
            // on the comment it showed before.
            like.setOnClickListener { vote(comment, Vote.LIKE) }
            dislike.setOnClickListener { vote(comment, Vote.DISLIKE) }
            complaint.setOnClickListener { complain(comment) }
        }
    }

    private inner class CommentsAdapter : RecyclerView.Adapter<CommentHolder>() {
        var items: List<Comment> = emptyList()
            set(value) {
                // Every assignment redraws the whole list. load and vote always assign a new list
                // instead of changing this one.
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount() = items.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CommentHolder(parent.context)
        override fun onBindViewHolder(holder: CommentHolder, position: Int) = holder.bind(items[position])
    }

    companion object {
        private const val ARTICLE_ID = "articleId"
        private const val PAGE_SIZE = 10
        private const val COMPLAINT_TYPE = 1
        /**
         * Formats in the Russian locale as day.month.year hours:minutes, in the device's time
         * zone.
         */
        private val DATE_FORMAT = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale("ru"))
        private val SORT_TITLES = listOf(
            CommentSorting.NEW to R.string.comments_sort_new,
            CommentSorting.OLD to R.string.comments_sort_old,
            CommentSorting.POPULAR to R.string.comments_sort_popular,
        )

        /**
         * Puts the article id into the arguments, where articleId reads it back.
         */
        fun newInstance(articleId: Long) = CommentsFragment().apply { arguments = Bundle().apply { putLong(ARTICLE_ID, articleId) } }

        /** Shows the comments of [articleId] over the activity's content (R.id.content); Back returns. */
        fun show(activity: FragmentActivity, articleId: Long) {
            // replace swaps out the shown screen and addToBackStack lets Back restore it. commit
            // applies the change later, not at once.
            activity.supportFragmentManager.beginTransaction()
                .replace(R.id.content, newInstance(articleId))
                .addToBackStack(null)
                .commit()
        }
    }
}
