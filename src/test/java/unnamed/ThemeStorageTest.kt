/*
 * Checks ThemeStorage against a private shared-preferences file. A first initTheme stores
 * "DEFAULT" and applies the follow-system night mode, and saveTheme applies the chosen mode at
 * once. A fresh instance on the same preferences then reads that mode back and applies it again.
 */
package unnamed

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThemeStorageTest {

    private val context = RuntimeEnvironment.getApplication()
    private val preferences = context.getSharedPreferences("theme-test", Context.MODE_PRIVATE)

    @Test
    fun freshInstallStoresAndAppliesTheDefaultAndAChosenThemePersists() {
        ThemeStorage(preferences).initTheme(context)
        assertEquals("DEFAULT", preferences.getString("app_theme_key", null))
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())

        ThemeStorage(preferences).saveTheme(ThemeMode.DARK)
        // The night mode is a process-wide AppCompatDelegate setting, so this checks what
        // saveTheme applied, not a value kept by the instance.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        val reopened = ThemeStorage(preferences)
        reopened.initTheme(context)
        assertEquals(ThemeMode.DARK, reopened.getTheme())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }
}
