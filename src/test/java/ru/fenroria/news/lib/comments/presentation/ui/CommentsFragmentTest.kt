/*
 * Opens the comments screen for item 101 over MainActivity with a local NewsApiServer and walks it
 * end to end. It checks the first page, loads more, posts as a guest, likes, sends a complaint and
 * opens the rules. Every lookup re-walks R.id.content, because the screen adds and replaces views
 * as it loads. until() polls each step with a 10-second limit before the next step starts, so
 * later steps can rely on earlier results being on screen.
 */
package ru.fenroria.news.lib.comments.presentation.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.fenroria.news.MainActivity
import ru.fenroria.news.R
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.server.NewsApiServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class CommentsFragmentTest {

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Each round advances the main looper's clock by 20 ms, so delayed tasks run as well, then
     * sleeps 5 ms. The final assertTrue rechecks once, so a timeout fails the test.
     */
    private fun until(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
        assertTrue(check())
    }

    @Test
    fun theScreenListsPagesSendsAsAGuestVotesComplainsAndShowsTheRules() {
        val server = NewsApiServer()
        (RuntimeEnvironment.getApplication() as CoreApp).appComponent().preferencesFacade.baseUrl = server.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        CommentsFragment.show(activity, 101)
        // Re-collected on every call, unlike a snapshot, so views added by later loads are found.
        fun all() = views(activity.findViewById(R.id.content))
        fun texts() = all().filterIsInstance<TextView>().map { it.text.toString() }
        fun click(title: String) = all().first { it is Button && it.text == title }.performClick()
        // Null until a RecyclerView with an adapter exists, which keeps until() polling.
        val list = { all().filterIsInstance<RecyclerView>().firstOrNull()?.adapter?.itemCount }

        // The first page holds 10 items while the header counts 12 in total.
        until { list() == 10 && "Комментариев: 12" in texts() }
        click("Показать ещё")
        // After loading more, all 12 are shown and the load-more button goes GONE because nothing
        // is left.
        until { list() == 12 && all().first { it is Button && it.text == "Показать ещё" }.visibility == View.GONE }

        val input = all().first { it is EditText } as EditText
        // The hint reflects a guest session, since nobody has signed in.
        assertEquals("Ваш комментарий (вы пишете как гость)", input.hint)
        input.setText("Первый!")
        click("Отправить")
        until { "Комментарий отправлен." in texts() && "Первый!" in texts() }
        // The like button's label carries the count, so it goes from 0 to 1.
        click("Нравится 0")
        until { "Нравится 1" in texts() }

        click("Жалоба")
        until { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        until { "Жалоба отправлена." in texts() }
        // Picking list position 1 in the complaint dialog ends up as complaintId "2" in the
        // server's first complaint record.
        assertEquals("2", server.state["comments"].asJsonObject["complaints"].asJsonArray[0].asJsonObject["complaintId"].asString)

        click("Правила комментариев")
        // The rules dialog's message starts with its title followed by a blank line.
        until { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.startsWith("Правила комментариев\n\n") == true }
        server.shutdown()
    }
}
