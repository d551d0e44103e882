/*
 * Builds the tab row from the enabled screens when the activity is created. A tap on a tab, or the
 * choice of the first screen, puts that screen's fragment into the content area. A tab shows as
 * selected when its position in the row matches the screen's index. The rate prompt's counters run
 * through the app component, on fresh starts only.
 */
package ru.fenroria.news

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import ru.fenroria.news.lib.authorization.presentation.ui.ProfileFragment
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.news.presentation.ui.NewsFragment
import ru.fenroria.news.lib.weather.presentation.ui.WeatherFragment
import unnamed.ScreenTabIndexes
import unnamed.ScreenType

/**
 * The launcher: one tab per screen that [ScreenTabIndexes] enables, in index order, opening on the
 * news (on the weather from the widget); at each start it counts the start for the rate prompt and
 * shows the prompt when it is due.
 */
class MainActivity : AppCompatActivity() {

    private val screenIndexes = ScreenTabIndexes()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val tabs = findViewById<LinearLayout>(R.id.tabs)
        // Tabs are ordered by the index from ScreenTabIndexes, not by enum order. An enabled
        // screen with no entry in TAB_TITLES makes getValue throw.
        ScreenType.values()
            .filter { screenIndexes.isScreenEnabled(it) }
            .sortedBy { screenIndexes.getIndex(it) }
            .forEach { screen ->
                val tab = LayoutInflater.from(this).inflate(R.layout.item_tab, tabs, false) as TextView
                tab.text = getString(TAB_TITLES.getValue(screen))
                tab.setOnClickListener { showScreen(screen) }
                tabs.addView(tab)
            }
        // Runs only on a fresh start. After recreation the fragment manager restores the shown
        // fragment, and the start is neither counted again nor prompted again.
        if (savedInstanceState == null) {
            // A start from the weather widget, with its city, opens the weather tab.
            showScreen(if (intent.hasExtra(WeatherFragment.EXTRA_CITY)) ScreenType.WEATHER else screenIndexes.getScreen(screenIndexes.newsIndex))
            val appRatePrompt = (application as CoreApp).appComponent().appRatePrompt
            appRatePrompt.onAppStart()
            // onCheck is recorded before the dialog opens. Each button, and cancelling by Back or
            // an outside tap, reports its own outcome to the prompt.
            if (appRatePrompt.shouldShowPrompt()) {
                appRatePrompt.onCheck()
                AlertDialog.Builder(this)
                    .setMessage(R.string.rate_prompt)
                    .setPositiveButton(R.string.rate_yes) { _, _ -> appRatePrompt.onSnooze() }
                    .setNeutralButton(R.string.rate_later) { _, _ -> appRatePrompt.onRemindLater() }
                    .setNegativeButton(R.string.rate_no) { _, _ -> appRatePrompt.onDismiss() }
                    .setOnCancelListener { appRatePrompt.onPostpone() }
                    .show()
            }
        }
    }

    fun showScreen(screen: ScreenType) {
        val tabs = findViewById<LinearLayout>(R.id.tabs)
        for (i in 0 until tabs.childCount) {
            // A tab is marked by comparing its position in the row with the screen's index. This
            // matches only while the enabled screens' indexes run 0, 1, 2 and so on without gaps.
            tabs.getChildAt(i).isSelected = i == screenIndexes.getIndex(screen)
        }
        // commitNow applies the swap at once. Tagging the fragment with the screen name lets it be
        // found by that name.
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, createScreen(screen), screen.name)
            .commitNow()
    }

    /**
     * A screen with no fragment of its own gets an empty Fragment.
     */
    private fun createScreen(screen: ScreenType): Fragment = when (screen) {
        ScreenType.NEWS -> NewsFragment()
        ScreenType.WEATHER -> WeatherFragment()
        ScreenType.PROFILE -> ProfileFragment()
        else -> Fragment()
    }

    companion object {
        private val TAB_TITLES = mapOf(
            ScreenType.NEWS to R.string.tab_news,
            ScreenType.WEATHER to R.string.tab_weather,
            ScreenType.PROFILE to R.string.tab_profile,
        )
    }
}
