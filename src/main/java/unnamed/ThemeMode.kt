/*
 * Each theme carries its AppCompat night mode, and applyTheme sets that mode as the whole app's
 * default.
 */
package unnamed

import androidx.appcompat.app.AppCompatDelegate

/**
 * The app's themes; DEFAULT follows the system.
 */
enum class ThemeMode(private val nightMode: Int) {
    LIGHT(AppCompatDelegate.MODE_NIGHT_NO),
    DARK(AppCompatDelegate.MODE_NIGHT_YES),
    DEFAULT(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);

    fun applyTheme() {
        AppCompatDelegate.setDefaultNightMode(nightMode)
    }
}
