/*
 * Keeps the rate prompt's state as one Gson JSON string and the counted version as a plain string,
 * each under its own preferences key.
 */
package unnamed

import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * The rate prompt's state and the app version it was counted for, in SharedPreferences.
 */
class AppRateStorage(private val preferences: SharedPreferences) {
    private val gson = Gson()

    /**
     * Null when no state has been saved yet.
     */
    fun loadState(): AppRateState? =
        preferences.getString(STATE, null)?.let { gson.fromJson(it, AppRateState::class.java) }

    fun saveState(state: AppRateState) {
        // apply updates memory at once and writes to disk in the background.
        preferences.edit().putString(STATE, gson.toJson(state)).apply()
    }

    fun getVersion(): String? = preferences.getString(VERSION, null)

    fun saveVersion(version: String) {
        preferences.edit().putString(VERSION, version).apply()
    }

    companion object {
        private const val STATE = "app_rate_state"
        private const val VERSION = "app_rate_version"
    }
}
