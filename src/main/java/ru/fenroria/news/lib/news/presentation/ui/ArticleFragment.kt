/*
 * Reads an id and a URL from its arguments and asks the resolve use case for the article, passing
 * the stored region id. On the UI scheduler it fills in the title, the comments button and a list
 * of paragraphs followed by polls. The one subscription is kept in loading and disposed with the
 * view. The article is marked read in two places: in ReadNews and through the repository. Sign-in
 * requests from a poll pop this page and switch to the profile screen.
 */
package ru.fenroria.news.lib.news.presentation.ui

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import io.reactivex.disposables.Disposable
import ru.fenroria.news.MainActivity
import ru.fenroria.news.lib.comments.presentation.ui.CommentsFragment
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.core.ui.adapter.ItemDelegate
import ru.fenroria.news.lib.core.ui.adapter.ListDelegatesAdapter
import ru.fenroria.news.lib.core.utils.setHtmlText
import ru.fenroria.news.lib.news.R
import unnamed.NewsParameter
import unnamed.PollItemAdapter
import unnamed.PollListener
import unnamed.ReadNews
import unnamed.ScreenType
import unnamed.SendPollUseCase
import unnamed.inflate
import unnamed.setVisible

/**
 * An article's page, over the tabs: its title, its comments count (which opens its comments), text
 * and polls. Shown, the article counts as read and as an event for the rate prompt.
 */
class ArticleFragment : Fragment(R.layout.fragment_article), PollListener {
    /**
     * The pending article load. It is null until onViewCreated and is disposed in onDestroyView.
     */
    private var loading: Disposable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast holds only while CoreApp is the application class.
        val app = requireContext().applicationContext as CoreApp
        val core = app.appComponent()
        val news = app.newsComponent()
        val title = view.findViewById<TextView>(R.id.articleTitle)
        title.setText(R.string.news_loading)
        // The rate prompt event counts as soon as the view exists, before loading, even if the
        // load later fails.
        core.appRatePrompt.onEvent()
        // An id of 0 (show's default) or below becomes null, so only the URL then identifies the
        // article.
        val id = requireArguments().getLong(ID).takeIf { it > 0 }
        loading = news.newsResolveUseCase.execute(NewsParameter(id, requireArguments().getString(URL), core.preferencesFacade.getRegionId()))
            .observeOn(core.uiScheduler)
            .subscribe({ container ->
                val article = container.getNews()
                val newsData = article.newsData
                title.text = newsData.title
                view.findViewById<Button>(R.id.articleComments).apply {
                    text = getString(R.string.comments_total, newsData.commentsCount)
                    // The comments page gets the loaded article's id, not the id from the
                    // arguments.
                    setOnClickListener { CommentsFragment.show(requireActivity(), newsData.id) }
                    setVisible(true)
                }
                ReadNews.add(newsData.id)
                // Fire and forget: both callbacks are empty, so a failure is dropped, and the
                // disposable is not kept.
                news.newsRepository.setNewsRead(article.siteId, newsData.id).subscribeOn(core.jobScheduler).subscribe({}, {})
                // The poll sender is bound to this article's site and id and is made anew on each
                // successful load.
                val sendPoll = SendPollUseCase(core.jobScheduler, core.uiScheduler, news.newsRepository, article.siteId, newsData.id)
                // Text paragraphs are the String items; each is inflated from item_paragraph,
                // whose root must be a TextView, and rendered as HTML with clickable links.
                val text = ItemDelegate({ it as? String }, { object : RecyclerView.ViewHolder(it.inflate(R.layout.item_paragraph)) {} }) { html, _ ->
                    setHtmlText(itemView as TextView, html, LinkMovementMethod.getInstance())
                }
                val polls = PollItemAdapter(news.pollUseCase, sendPoll, news.authFacade, this, Glide.with(this))
                // Paragraphs come first and the attached polls after them; the text delegate is
                // added first, then the poll adapter.
                view.findViewById<RecyclerView>(R.id.articleContent).adapter = ListDelegatesAdapter(text, polls).apply {
                    setItems(article.getContentItems() + article.getAttachedItems())
                }
            }, { title.setText(R.string.news_failed) })
    }

    override fun onDestroyView() {
        // Disposing first keeps a late answer from touching views that are going away.
        loading?.dispose()
        super.onDestroyView()
    }

    /** Sign-in is on the profile tab. */
    override fun onAuthorizedButtonClicked() {
        // The cast holds only while this page is hosted by MainActivity.
        val activity = requireActivity() as MainActivity
        // This pops the topmost back stack entry, which show adds for this page.
        activity.supportFragmentManager.popBackStackImmediate()
        activity.showScreen(ScreenType.PROFILE)
    }

    companion object {
        private const val URL = "url"
        private const val ID = "id"

        /** Opens the article at [url] (or with [id]) over the activity's content. */
        fun show(activity: FragmentActivity, url: String, id: Long = 0) {
            // Replacing the content and adding the transaction to the back stack lets Back return
            // to the previous screen.
            activity.supportFragmentManager.beginTransaction()
                .replace(R.id.content, ArticleFragment().apply { arguments = Bundle().apply { putString(URL, url); putLong(ID, id) } })
                .addToBackStack(null)
                .commit()
        }
    }
}
