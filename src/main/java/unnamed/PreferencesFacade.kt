package unnamed

import android.content.SharedPreferences

/**
 * The app's settings, in SharedPreferences.
 */
class PreferencesFacade(private val preferences: SharedPreferences, private val defaultBaseUrl: String) {

    /**
     * The news API's address; runs and tests point it at the stand-in.
     */
    var baseUrl: String
        get() = preferences.getString(BASE_URL, null) ?: defaultBaseUrl
        set(value) = preferences.edit().putString(BASE_URL, value).apply()

    val isTestMenuEnabled: Boolean
        get() = preferences.getBoolean(TEST_MENU, false)

    fun getCityId(): Int = preferences.getInt(CITY_ID, 0)

    fun getRegionId(): Int = preferences.getInt(REGION_ID, 0)

    fun isCompanyDataOutdated(): Boolean = preferences.getBoolean(COMPANY_DATA_OUTDATED, false)

    /** The alias of the city chosen on the weather tab. */
    var chosenCity: String
        get() = preferences.getString(CHOSEN_CITY, null) ?: ""
        set(value) = preferences.edit().putString(CHOSEN_CITY, value).apply()

    companion object {
        const val BASE_URL = "base_url"
        const val TEST_MENU = "test_menu_enabled"
        const val CITY_ID = "city_id"
        const val REGION_ID = "region_id"
        const val COMPANY_DATA_OUTDATED = "company_data_outdated"
        const val CHOSEN_CITY = "weather_chosen_city"
    }
}
