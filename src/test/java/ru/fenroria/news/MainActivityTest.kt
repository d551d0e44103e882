package ru.fenroria.news

import android.widget.LinearLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.ScreenType

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun showsOneTabPerEnabledScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = activity.findViewById<LinearLayout>(R.id.tabs)
        val titles = (0 until tabs.childCount).map { (tabs.getChildAt(it) as TextView).text.toString() }
        assertEquals(listOf("Новости", "Погода", "Профиль"), titles)
        assertTrue(tabs.getChildAt(0).isSelected)

        tabs.getChildAt(1).performClick()
        assertTrue(tabs.getChildAt(1).isSelected)
        assertTrue(activity.supportFragmentManager.findFragmentByTag(ScreenType.WEATHER.name) != null)
    }
}
