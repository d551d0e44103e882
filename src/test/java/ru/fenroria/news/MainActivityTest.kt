/*
 * Runs MainActivity under Robolectric against a local NewsApiServer. The server's URL is written
 * into the preferences before any activity is built, and the @After hook shuts the server down.
 * One test checks the tab bar and tab switching. The other seeds rate-prompt storage so that the
 * prompt is due at start, then checks that the neutral answer is stored as rated.
 */
package ru.fenroria.news

import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.server.NewsApiServer
import unnamed.AppRateState
import unnamed.AppRateStorage
import unnamed.ScreenType

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val app = RuntimeEnvironment.getApplication() as CoreApp
    /**
     * Set while the instance is being constructed, so the activity built inside each test sends
     * its requests to this server.
     */
    private val server = NewsApiServer().also { app.appComponent().preferencesFacade.baseUrl = it.start() }

    @After
    fun stop() = server.shutdown()

    @Test
    fun showsOneTabPerEnabledScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = activity.findViewById<LinearLayout>(R.id.tabs)
        val titles = (0 until tabs.childCount).map { (tabs.getChildAt(it) as TextView).text.toString() }
        // One tab per enabled screen, in screen order.
        assertEquals(listOf("Новости", "Погода", "Профиль"), titles)
        // The first tab starts selected.
        assertTrue(tabs.getChildAt(0).isSelected)
        // With nothing saved in rate storage, start shows no dialog.
        assertNull(ShadowDialog.getLatestDialog())

        tabs.getChildAt(1).performClick()
        assertTrue(tabs.getChildAt(1).isSelected)
        // Screens are added as fragments tagged with their ScreenType name.
        assertTrue(activity.supportFragmentManager.findFragmentByTag(ScreenType.WEATHER.name) != null)
    }

    @Test
    fun aDueRatePromptShowsAtStartAndTakesTheAnswer() {
        val storage = AppRateStorage(app.getSharedPreferences("news", Context.MODE_PRIVATE))
        storage.saveVersion("1.0")
        // The saved version and state make the prompt due when the activity starts.
        storage.saveState(AppRateState(0, 0, 1, 0, false))
        Robolectric.buildActivity(MainActivity::class.java).setup()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        // Runs the work that the click posted to the main looper before the stored state is read
        // back.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(storage.loadState()!!.rated)
    }
}
