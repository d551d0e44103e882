/*
 * Loads the menu each time the view is created, builds one tab per header and item, selects the
 * first, and then follows hot news updates. Every content load goes through load. It clears the
 * earlier subscriptions so that only the latest request can call back, and it shows a status line
 * while waiting and a matching text on failure. Successful loads end in show, which replaces the
 * adapter's items and scrolls to the top. Clicks inside the digest come back through the
 * OnSectionClickListener methods, which either open another fragment or start another load.
 */
package ru.fenroria.news.lib.news.presentation.ui

import android.os.Bundle
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import ru.fenroria.news.lib.comments.presentation.ui.CommentsFragment
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.ui.adapter.DigestAdapter
import unnamed.ArticleBlock
import unnamed.FeedSection
import unnamed.HeaderBlock
import unnamed.HotNews
import unnamed.LayoutNewsItem
import unnamed.Menu
import unnamed.MenuItem
import unnamed.NewsData
import unnamed.NewsListParams
import unnamed.OnSectionClickListener
import unnamed.PlainNewsItem
import unnamed.RubricItem
import unnamed.StoriesController
import unnamed.ThemeItem
import unnamed.createSections
import unnamed.setVisible

/**
 * The news tab: the menu's rubrics and themes (and its test item, which shows the sample feed) over
 * the current hot news and the digest or news list of the chosen one, whose items open articles,
 * comments, news lists, digests and stories.
 */
class NewsFragment : Fragment(R.layout.fragment_news), OnSectionClickListener {
    /**
     * Getters rather than cached values; each read needs the fragment to be attached, since
     * requireContext throws otherwise.
     */
    private val app get() = requireContext().applicationContext as CoreApp
    private val core get() = app.appComponent()
    private val news get() = app.newsComponent()
    /**
     * Holds at most one load at a time, because load clears it before adding.
     */
    private val disposables = CompositeDisposable()
    /**
     * Kept apart from disposables so that starting a new load does not end the hot news stream.
     */
    private var hotNews: Disposable? = null
    private lateinit var storiesController: StoriesController
    private lateinit var adapter: DigestAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        storiesController = StoriesController(news.newsRepository, core.preferencesFacade.getRegionId(), core.jobScheduler, core.uiScheduler)
        adapter = DigestAdapter(this, storiesController, Glide.with(this))
        view.findViewById<RecyclerView>(R.id.digest).adapter = adapter
        load(news.menuRepository.getMenu(false), ::showMenu)
    }

    override fun onDestroyView() {
        // clear, unlike dispose, leaves the composite usable, so loads can be added again when the
        // view is recreated.
        disposables.clear()
        hotNews?.dispose()
        super.onDestroyView()
    }

    private fun showMenu(menu: Menu) {
        val bar = requireView().findViewById<LinearLayout>(R.id.rubrics)
        (menu.header + menu.items).forEach { item ->
            val tab = layoutInflater.inflate(R.layout.item_rubric, bar, false) as TextView
            tab.text = item.title
            tab.setOnClickListener { select(bar, tab, item) }
            bar.addView(tab)
        }
        // Clicking the first tab starts its content load; with no tabs, getChildAt returns null
        // and nothing loads.
        bar.getChildAt(0)?.performClick()
        // The menu's own hot news shows at once, before the stream sends any update.
        showHotNews(menu.hotNew)
        // Each update replaces the line; an error ends the stream with no message.
        hotNews = news.menuRepository.observeHotNews().observeOn(core.uiScheduler).subscribe(::showHotNews) {}
    }

    /** Shows [hot] in its line over the digest, opening its article; none, or one without text, hides the line. */
    private fun showHotNews(hot: HotNews?) {
        val line = requireView().findViewById<TextView>(R.id.hot_news)
        // A null item or an empty text hides the line.
        line.setVisible(!hot?.text.isNullOrEmpty())
        line.text = hot?.text
        // The listener uses the item captured in this call, so a tap opens the news that is on
        // screen.
        line.setOnClickListener { hot?.let { ArticleFragment.show(requireActivity(), it.url) } }
    }

    private fun select(bar: LinearLayout, tab: View, item: MenuItem) {
        // Exactly the tapped tab ends up selected, and every other tab is cleared.
        for (i in 0 until bar.childCount) bar.getChildAt(i).isSelected = bar.getChildAt(i) == tab
        // A theme link such as ".../themes/123/" gives 123; a non-numeric end returns without
        // loading and leaves the previous content.
        when (item) {
            is RubricItem -> onSectionClicked(item.path)
            is ThemeItem -> if (item.url == TEST_ITEM) {
                // The sample feed is built locally on the job scheduler, and only the blocks of
                // its FeedSections are joined, in order.
                load(Single.fromCallable { createSections().filterIsInstance<FeedSection>().flatMap { it.blocks } }, ::show)
            } else {
                // The theme's link ends in its id.
                onThemeClicked(item.link.trimEnd('/').substringAfterLast('/').toIntOrNull() ?: return, item.title)
            }
        }
    }

    /** Loads what to show next; a load not done yet is dropped. */
    private fun <T : Any> load(single: Single<T>, onLoaded: (T) -> Unit) {
        // Disposing the previous load means its callbacks never run, so after fast tab switches
        // only the last tab's content appears.
        disposables.clear()
        status(R.string.news_loading)
        // On failure the status line stays, with the offline text for
        // NoInternetConnectionException and the generic failure text otherwise.
        disposables.add(single.subscribeOn(core.jobScheduler).observeOn(core.uiScheduler).subscribe({
            status(null)
            onLoaded(it)
        }, { status(if (it is NoInternetConnectionException) R.string.news_offline else R.string.news_failed) }))
    }

    private fun status(text: Int?) {
        val view = requireView().findViewById<TextView>(R.id.news_status)
        view.setVisible(text != null)
        // Hiding the status line leaves its old text in place.
        if (text != null) view.setText(text)
    }

    private fun show(items: List<Any>) {
        adapter.setItems(items)
        requireView().findViewById<RecyclerView>(R.id.digest).scrollToPosition(0)
    }

    /**
     * Only the first page is asked for, LIST_SIZE items from offset 0, shown under a header with
     * the name and numbered from 0.
     */
    private fun showList(name: String, params: NewsListParams) = load(news.newsRepository.getNewsList(params, LIST_SIZE, 0)) { list ->
        show(listOf(HeaderBlock(name)) + list.mapIndexed { i, newsData -> PlainNewsItem(newsData, i) })
    }

    override fun onListItemClicked(url: String) = ArticleFragment.show(requireActivity(), url)

    /** Opens the comments of the shown article at [url]. */
    override fun onCommentsIconClicked(url: String) {
        // LayoutNewsItem wrappers are unwrapped first, and then the news is taken from plain
        // items, article blocks or bare NewsData.
        val articles = adapter.items.map { if (it is LayoutNewsItem) it.block else it }
            .mapNotNull { (it as? PlainNewsItem)?.newsData ?: (it as? ArticleBlock)?.article ?: it as? NewsData }
        // The first shown item with a matching URL wins; with no match nothing opens.
        CommentsFragment.show(requireActivity(), articles.firstOrNull { it.url == url }?.id ?: return)
    }

    override fun onThemeClicked(id: Int, name: String) = showList(name, NewsListParams(themeId = id))

    override fun onRubricClicked(id: Int, name: String) = showList(name, NewsListParams(rubricId = id))

    /**
     * For a rubric tab, the url is the rubric's path from the menu.
     */
    override fun onSectionClicked(url: String) = load(news.newsRepository.getDigest(url)) { show(it.items) }

    /** Shows the story's slides side by side. */
    override fun onStoriesClicked(position: Int, imageView: ImageView?, imageUrl: String, transitionName: String) {
        // A null from the controller means there is no story to show, so no dialog opens.
        val story = storiesController.open(position) ?: return
        val slides = LinearLayout(requireContext())
        // Each slide is a third of the screen wide and 16:9 tall: on a 1080 px screen that is 360
        // by 640.
        val width = resources.displayMetrics.widthPixels / 3
        story.slides.orEmpty().forEach { slide ->
            val image = ImageView(requireContext())
            slides.addView(image, LinearLayout.LayoutParams(width, width * 16 / 9))
            Glide.with(this).load(slide.imageLink).placeholder(R.color.background_middle).into(image)
        }
        AlertDialog.Builder(requireContext())
            .setTitle(story.title)
            .setView(HorizontalScrollView(requireContext()).apply { addView(slides) })
            .show()
    }

    companion object {
        /** The menu's test item's url. */
        const val TEST_ITEM = "test"
        /**
         * The page size for theme and rubric lists.
         */
        const val LIST_SIZE = 20
    }
}
