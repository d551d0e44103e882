/*
 * Keeps the app theme as a ThemeMode name in shared preferences and applies it. initTheme writes a
 * default when nothing is stored and then applies the stored theme; saveTheme stores a new choice
 * and applies it at once.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import ru.fenroria.news.lib.core.R

class ThemeStorage(private val sharedPreferences: SharedPreferences) {

    /**
     * With nothing stored, the result is DEFAULT above Android 9 (API 28) and LIGHT otherwise; a
     * stored name that matches no constant makes enumValueOf throw.
     */
    fun getTheme(): ThemeMode {
        val theme = sharedPreferences.getString(THEME_KEY, "") ?: ""
        return if (theme.isEmpty() && Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            ThemeMode.DEFAULT
        } else if (theme.isEmpty()) {
            ThemeMode.LIGHT
        } else {
            enumValueOf(theme)
        }
    }

    fun initTheme(context: Context) {
        val theme = sharedPreferences.getString(THEME_KEY, "") ?: ""
        if (theme.isEmpty()) {
            // DEFAULT is chosen only when the theme resource array has one entry per ThemeMode
            // constant; commit writes synchronously, so getTheme below reads the new value.
            val defaultTheme = if (context.resources.getStringArray(R.array.app_theme_value).size == ThemeMode.values().size) {
                ThemeMode.DEFAULT.toString()
            } else {
                ThemeMode.LIGHT.toString()
            }
            sharedPreferences.edit().putString(THEME_KEY, defaultTheme).commit()
        }

        getTheme().applyTheme()
    }

    fun saveTheme(theme: ThemeMode) {
        sharedPreferences.edit().putString(THEME_KEY, theme.toString()).apply()
        theme.applyTheme()
    }

    companion object {
        private const val THEME_KEY = "app_theme_key"
    }
}
