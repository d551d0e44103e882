/*
 * Starts MainActivity against the local server and drives the news tab end to end: switching
 * digests from the rubric bar, opening comments and articles from cards, following the hot news
 * banner and voting in an article's poll. The server property also turns on the test menu flag in
 * the news preferences, before the activity property is built, since properties initialize in
 * order. Work finishes asynchronously, so each step waits with waitFor, which pumps the main
 * looper until a view check passes or about three seconds have gone by. Sign-in goes through the
 * profile component's repository, after which the article is opened again.
 */
package ru.fenroria.news.lib.news.presentation.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.fenroria.news.MainActivity
import ru.fenroria.news.lib.authorization.presentation.ui.ProfileFragment
import ru.fenroria.news.lib.comments.presentation.ui.CommentsFragment
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.server.NewsApiServer
import unnamed.AuthParams
import unnamed.PreferencesFacade
import unnamed.ProfileComponent
import unnamed.ReadNews

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class NewsTabTest {
    private val app = RuntimeEnvironment.getApplication() as CoreApp
    private val server = NewsApiServer().also {
        app.appComponent().preferencesFacade.baseUrl = it.start()
        app.getSharedPreferences("news", 0).edit().putBoolean(PreferencesFacade.TEST_MENU, true).commit()
    }
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @After
    fun stop() = server.shutdown()

    /**
     * Idles the main looper, checks, then sleeps 10 ms, for up to 300 rounds. It throws
     * AssertionError if the check never passes, so a stalled screen fails the test instead of
     * hanging it.
     */
    private fun waitFor(check: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else null }

    /**
     * Shows the article for the url and waits until the poll's answer list has at least one child.
     * The safe call keeps the wait going while the list is not yet in the layout.
     */
    private fun open(url: String): RecyclerView {
        ArticleFragment.show(activity, url)
        waitFor { activity.findViewById<RecyclerView?>(R.id.answerList)?.childCount ?: 0 > 0 }
        return activity.findViewById(R.id.answerList)
    }

    /**
     * Returns the title at a digest position, from the header's newsTitle or a card's title, or
     * null while that row is not laid out.
     */
    private fun digestTitle(position: Int) = activity.findViewById<RecyclerView>(R.id.digest).findViewHolderForAdapterPosition(position)
        ?.itemView?.let { it.findViewById<TextView?>(R.id.newsTitle) ?: it.findViewById<TextView?>(R.id.title) }?.text?.toString()

    @Test
    fun tabShowsTheChosenRubricsDigestOrTheSampleAndItsCardsOpenCommentsAndArticles() {
        waitFor { digestTitle(1) == "Главное" }
        val rubrics = activity.findViewById<LinearLayout>(R.id.rubrics)
        // The bar lists six rubrics plus the test digest. The test digest shows its Фото and
        // Простое rows, and politics shows its own header. The card's comments button then opens
        // CommentsFragment in the content container.
        assertEquals(
            listOf("Главное", "Политика", "Общество", "Авто", "Выборы", "Городская среда", "ТЕСТОВЫЙ ДАЙДЖЕСТ"),
            (0 until rubrics.childCount).map { (rubrics.getChildAt(it) as TextView).text.toString() }
        )
        rubrics.getChildAt(6).performClick()
        waitFor { digestTitle(0) == "Фото" && digestTitle(1) == "Простое" }
        rubrics.getChildAt(1).performClick()
        waitFor { digestTitle(0) == "Политика" }
        val card = activity.findViewById<RecyclerView>(R.id.digest).findViewHolderForAdapterPosition(1)!!.itemView
        card.findViewById<View>(R.id.comments_layout).performClick()
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.content) is CommentsFragment }
        activity.supportFragmentManager.popBackStackImmediate()
        // After popping back from comments the test waits for row 2 to be laid out again before
        // clicking it to open the budget article.
        waitFor { digestTitle(2) != null }
        activity.findViewById<RecyclerView>(R.id.digest).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        waitFor { activity.findViewById<TextView?>(R.id.articleTitle)?.text == "Депутаты приняли бюджет города на следующий год" }
    }

    @Test
    fun aHeaderReusedWithoutALinkHasNoClickAndAThemeInTheBarOpensItsList() {
        waitFor { digestTitle(1) == "Главное" }
        val rubrics = activity.findViewById<LinearLayout>(R.id.rubrics)
        // After switching to Auto and back, the main digest's header row is bound without a link,
        // and performClick returning false shows no click listener is left on titleFrame.
        rubrics.getChildAt(3).performClick()
        waitFor { digestTitle(0) == "Авто" }
        rubrics.getChildAt(0).performClick()
        waitFor { digestTitle(1) == "Главное" }
        val header = activity.findViewById<RecyclerView>(R.id.digest).findViewHolderForAdapterPosition(1)!!.itemView
        assertFalse(header.findViewById<View>(R.id.titleFrame).performClick())

        // The Выборы entry in the bar opens that theme's list, whose first two cards are the
        // budget and election-date news.
        rubrics.getChildAt(4).performClick()
        waitFor { digestTitle(0) == "Выборы" }
        assertEquals(listOf("Депутаты приняли бюджет города на следующий год", "Избирком назвал дату выборов в городскую думу"), listOf(digestTitle(1), digestTitle(2)))
    }

    @Test
    fun hotNewsShowsOverTheDigestFollowsAPushAndOpensItsArticle() {
        waitFor { text(R.id.hot_news) == "Депутаты приняли бюджет города" }
        // A push is posted straight to the server's hot-news/push endpoint with a plain OkHttp
        // client. The banner must then switch to its text and, on click, open the article at its
        // url.
        val push = JsonObject().apply { addProperty("type", "urgent"); addProperty("text", "Названа дата выборов"); addProperty("url", "politics/data-vyborov") }
        OkHttpClient().newCall(Request.Builder().url(app.appComponent().preferencesFacade.baseUrl + "hot-news/push").post(push.toString().toRequestBody()).build()).execute().close()
        waitFor { text(R.id.hot_news) == "Названа дата выборов" }
        activity.findViewById<View>(R.id.hot_news).performClick()
        waitFor { activity.findViewById<TextView?>(R.id.articleTitle)?.text == "Избирком назвал дату выборов в городскую думу" }
    }

    @Test
    fun articleShowsItsTextAndPollAGuestIsSentToSignInAndAUserVotes() {
        // The article shows its title and first paragraph and marks news 101 read. The poll shows
        // 20 votes, and a guest's submit button leads to ProfileFragment instead of voting.
        open("politics/byudzhet")
        assertEquals("Депутаты приняли бюджет города на следующий год", text(R.id.articleTitle))
        val content = activity.findViewById<RecyclerView>(R.id.articleContent)
        assertEquals("Городская дума приняла бюджет на следующий год.", (content.getChildAt(0) as TextView).text.toString())
        assertTrue(ReadNews.isRead(101))
        assertEquals("На что потратить больше денег?" to "Всего голосов: 20", text(R.id.pollTitle) to text(R.id.totalCount))
        activity.findViewById<Button>(R.id.submitButton).apply { assertEquals("Войдите, чтобы проголосовать", text) }.performClick()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content) is ProfileFragment)

        (app.profileComponent() as ProfileComponent).authRepository.login(AuthParams("+79990000001", "demo1234")).blockingGet()
        // After sign-in the reopened poll hides submit until an answer is checked. Checking the
        // second answer and voting raises the total to 21 and that answer's count to 6.
        val answers = open("politics/byudzhet")
        assertEquals(null, text(R.id.submitButton))
        (answers.getChildAt(1) as CheckBox).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<Button>(R.id.submitButton).apply { assertEquals("Проголосовать", text) }.performClick()
        waitFor { text(R.id.totalCount) == "Всего голосов: 21" }
        assertEquals("Дороги — 6", (answers.getChildAt(1) as CheckBox).apply { assertTrue(isChecked) }.text.toString())
    }

    @Test
    fun articlePageOpensItsCommentsWhoseCountAgrees() {
        open("politics/byudzhet")
        // The count on the article's comments button must also appear as text somewhere in the
        // comments screen.
        activity.findViewById<Button>(R.id.articleComments).apply { assertEquals("Комментариев: 12", text) }.performClick()
        // Collects the text of a TextView itself or, for a ViewGroup, of all its descendants depth
        // first; any other view gives an empty list.
        fun texts(view: View): List<String> = (view as? TextView)?.let { listOf(it.text.toString()) }
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { texts(group.getChildAt(it)) } }.orEmpty()
        waitFor { "Комментариев: 12" in texts(activity.findViewById(R.id.content)) }
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content) is CommentsFragment)
    }

    @Test
    fun closedPollShowsResultsOnly() {
        // A closed poll shows its answers as plain text with counts and a closed notice, with no
        // checkboxes and no submit button.
        val answers = open("politics/data-vyborov")
        assertEquals("Да — 40" to "Опрос завершён, голосование закрыто", (answers.getChildAt(0) as TextView).text.toString() to text(R.id.pollCap))
        assertTrue(answers.getChildAt(0) !is CheckBox && text(R.id.submitButton) == null)
    }
}
