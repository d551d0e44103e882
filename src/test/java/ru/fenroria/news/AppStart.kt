package ru.fenroria.news

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.server.NewsApiServer
import unnamed.PreferencesFacade
import java.io.File

/**
 * The start: runs MainActivity under Robolectric against the news API stand-in, opens each tab,
 * prints the texts it shows and writes a PNG of it to app/target/start/. Not part of the test run; the README starts it alone.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class AppStart {

    @Test
    fun start() {
        val server = NewsApiServer()
        (RuntimeEnvironment.getApplication() as CoreApp).appComponent().preferencesFacade.baseUrl = server.start()
        // The weather tab shows the cities of region 77 (Moscow).
        RuntimeEnvironment.getApplication().getSharedPreferences("news", 0).edit().putInt(PreferencesFacade.CITY_ID, 77).commit()
        // The news tab shows the stories of site 54.
        RuntimeEnvironment.getApplication().getSharedPreferences("news", 0).edit().putInt(PreferencesFacade.REGION_ID, 54).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = activity.findViewById<LinearLayout>(R.id.tabs)
        val out = File("target/start").apply { mkdirs() }
        for (i in 0 until tabs.childCount) {
            val tab = tabs.getChildAt(i) as TextView
            tab.performClick()
            // Lets the screen's background loads come in.
            repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
            val root = activity.window.decorView
            println("== ${tab.text}")
            texts(root).forEach { println("  $it") }
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File(out, "tab$i.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("  -> ${file.absolutePath}")
        }
        server.shutdown()
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
