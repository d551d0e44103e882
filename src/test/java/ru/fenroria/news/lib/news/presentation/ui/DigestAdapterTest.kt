/*
 * Renders DigestAdapter rows in a RecyclerView inside a Robolectric activity. It checks which
 * holder each digest item gets, what the row shows, what it logs under the News tag and which
 * listener callback each click reaches. The tall screen qualifier lets every row of the short list
 * lay out, so findViewHolderForAdapterPosition finds a holder at each position. A
 * StoriesController on trampoline schedulers loads stories from the local server synchronously and
 * keeps the stories strip's scroll position across rebinds. Each listener call is recorded as a
 * string, so a test can compare the whole sequence at once.
 */
package ru.fenroria.news.lib.news.presentation.ui

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayout
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.ui.adapter.DigestAdapter
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.digest.PlainNewsDelegate
import ru.fenroria.news.server.NewsApiServer
import unnamed.*

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class DigestAdapterTest {
    private val app = RuntimeEnvironment.getApplication() as CoreApp
    // The server starts and the base URL is set during construction, before the repository is
    // taken for the controller below.
    private val server = NewsApiServer().also { app.appComponent().preferencesFacade.baseUrl = it.start() }
    private val controller = StoriesController(app.newsComponent().newsRepository, 54, Schedulers.trampoline(), Schedulers.trampoline())
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val recycler = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
    // Each callback appends one string here; the story entry holds both the transition name passed
    // in and the one set on the image view.
    private val calls = mutableListOf<String>()
    private val listener = object : OnSectionClickListener {
        override fun onListItemClicked(url: String) { calls += "item $url" }
        override fun onCommentsIconClicked(url: String) { calls += "comments $url" }
        override fun onThemeClicked(id: Int, name: String) { calls += "theme $id $name" }
        override fun onRubricClicked(id: Int, name: String) { calls += "rubric $id $name" }
        override fun onSectionClicked(url: String) { calls += "section $url" }
        override fun onStoriesClicked(position: Int, imageView: ImageView?, imageUrl: String, transitionName: String) { calls += "story $position $transitionName ${imageView?.transitionName}" }
    }
    private val news = NewsData(
        1, "Бюджет принят", points = 10, url = "politics/byudzhet", commentsCount = 5, categories = listOf(Category(2, "Политика")),
        themes = listOf(Category(7, "Выборы")), tags = listOf(Category(11, "бюджет"))
    )
    // One item of each kind. The plain row at index 3 is bare, and the one at index 5 is wrapped
    // with a decorator that paints it red, which lets the tests tell the two apart.
    private val items = listOf(
        StoriesContainer(), HeaderBlock("Топ 5", "main"), ArticleBlock(news), PlainNewsItem(news, 3), LinkItem("Ещё", "politics"),
        LayoutNewsItem(PlainNewsItem(news, 4)) { it.setBackgroundColor(Color.RED) }
    )

    init {
        activity.setContentView(recycler)
    }

    @After
    fun stop() = server.shutdown()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // Installs a fresh adapter with the given view type, idles the main looper so layout runs, and
    // returns one holder per item; the !! fails if any position was not laid out.
    private fun show(items: List<Any>, viewType: Int = 0): List<RecyclerView.ViewHolder> {
        recycler.adapter = DigestAdapter(listener, controller, Glide.with(activity), viewType).apply { setItems(items) }
        idle()
        return items.indices.map { recycler.findViewHolderForAdapterPosition(it)!! }
    }

    // Returns the text of a visible TextView and null otherwise, so hidden counters compare as
    // null.
    private fun View.text(id: Int) = findViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else null }

    // Returns only the messages logged with the News tag, in order.
    private fun logs() = ShadowLog.getLogsForTag("News").map { it.msg }

    @Test
    fun eachKindGetsItsHolderAndCompactRowsHideTheCounters() {
        // In the default view type each kind gets its own holder class. The stories strip shows
        // the two stories from the server, and the bare plain row shows 10 points and 5 comments
        // with no background.
        val holders = show(items)
        assertEquals(
            listOf("StoriesContainerDelegate\$ViewHolder", "TitleViewHolder", "ArticleViewHolder", "PlainNewsDelegate\$ViewHolder", "LinkViewHolder", "PlainNewsDelegate\$ViewHolder"),
            holders.map { it.javaClass.name.substringAfterLast('.') }
        )
        assertEquals(2, holders[0].itemView.findViewById<RecyclerView>(R.id.storiesList).adapter!!.itemCount)
        assertEquals(listOf("Топ 5", "Бюджет принят", "Бюджет принят", "Ещё"), listOf(holders[1].itemView.text(R.id.newsTitle), holders[2].itemView.text(R.id.title), holders[3].itemView.text(R.id.title), holders[4].itemView.text(R.id.more)))
        assertEquals(listOf("10", "5"), listOf(holders[3].itemView.text(R.id.views), holders[3].itemView.text(R.id.comments)))
        assertEquals(null to Color.RED, holders[3].itemView.background to (holders[5].itemView.background as ColorDrawable).color)
        // The Top 5 header logs its view.
        assertTrue(logs().any { "block=Top5, type=View" in it })

        // View type 478 gives compact rows. The plain row hides views, comments and discuss and
        // sets its photo to GONE, while the article row hides only its views and keeps the comment
        // count.
        val compact = show(items, 478)
        assertEquals(listOf(null, null, null), listOf(R.id.views, R.id.comments, R.id.discuss).map { compact[3].itemView.text(it) })
        assertEquals(View.GONE, compact[3].itemView.findViewById<View>(R.id.photo).visibility)
        assertEquals(null to "5", compact[2].itemView.text(R.id.views) to compact[2].itemView.text(R.id.comments))
    }

    @Test
    fun plainRowClickLogsReachesTheListenerAndMarksTheTitleRead() {
        val row = show(items)[3] as PlainNewsDelegate.ViewHolder
        // One row click yields the item callback and three log entries. The entries are compared
        // after cutting past the user field and the space after it, so the user value never
        // affects the check.
        row.itemView.performClick()
        assertEquals(listOf("item politics/byudzhet"), calls)
        assertEquals(
            listOf("SectionEvent(sectionType=Digest, sectionIndex=3)", "StoriesEvent(sectionType=Digest)", "AnalyticsEvent(block=null, type=Click, value=NewsLine3, category=null, action=null)"),
            logs().takeLast(3).map { it.substringAfter("user=").substringAfter(' ') }
        )
        // The title switches to the read-mark colour once the row has been clicked.
        assertEquals(ContextCompat.getColor(activity, R.color.read_mark_text_color), row.title.currentTextColor)
        // Logs are cleared so the comments click can be shown to add exactly one entry.
        ShadowLog.clear()
        row.itemView.findViewById<View>(R.id.comments_layout).performClick()
        assertEquals("comments politics/byudzhet", calls.last())
        assertEquals(1, logs().size)
    }

    @Test
    fun labelsComeThemesRubricsTagsAndHeadersLinksAndLabelsClickThrough() {
        val holders = show(items)
        // Labels run theme, rubric, tag. Clicking all three gives only the theme and rubric
        // callbacks, and the header and link clicks both report sections with their URLs.
        val labels = holders[2].itemView.findViewById<FlexboxLayout>(R.id.labelsLayout)
        assertEquals(listOf("Выборы", "Политика", "бюджет"), (0 until labels.childCount).map { (labels.getChildAt(it) as TextView).text.toString() })
        (0 until labels.childCount).forEach { labels.getChildAt(it).performClick() }
        holders[1].itemView.performClick()
        holders[4].itemView.performClick()
        assertEquals(listOf("theme 7 Выборы", "rubric 2 Политика", "section main", "section politics"), calls)
    }

    // Sends a down and an up touch with a real sleep between them, so the gap decides whether the
    // tile sees a short tap or a held press.
    private fun tap(view: View, holdMillis: Long) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        Thread.sleep(holdMillis)
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
    }

    @Test
    fun storiesStripRestoresItsScrollPositionAndOnlyShortTapsOpenAStory() {
        // Ten copies of the first story, with ids 3 to 12, are added to server state before the
        // strip loads, giving twelve tiles so the strip can scroll to index 11.
        val stories = server.state["news"].asJsonObject["stories"].asJsonArray
        repeat(10) { i -> stories.add(stories[0].deepCopy().apply { asJsonObject.addProperty("id", i + 3) }) }
        fun strip() = recycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.storiesList)
        show(items)
        strip().scrollToPosition(11)
        idle()
        // The controller holds the strip's scroll position for section 0. Detaching and
        // reattaching the same adapter rebinds the strip, and the saved index must then be fully
        // visible again.
        val saved = controller.getScrollPosition(0)
        assertTrue(saved > 0)
        val adapter = recycler.adapter
        recycler.adapter = null
        recycler.adapter = adapter
        idle()
        val manager = strip().layoutManager as LinearLayoutManager
        assertTrue(saved in manager.findFirstCompletelyVisibleItemPosition()..manager.findLastCompletelyVisibleItemPosition())

        // The same tile is tapped twice, once with no hold and once with a 250 ms hold, and only
        // one story callback is recorded. Its transition name is image_ followed by the position
        // plus one, both as passed and as set on the image view.
        val tile = strip().getChildAt(1)
        val position = strip().getChildAdapterPosition(tile)
        tap(tile, 0)
        tap(tile, 250)
        assertEquals(listOf("story $position image_${position + 1} image_${position + 1}"), calls)
    }
}
