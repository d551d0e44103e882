package unnamed

import android.content.SharedPreferences

/**
 * The exchange list's filter, in SharedPreferences: the city whose offers are loaded, the
 * currency and the trade type the offers are chosen by.
 */
class FilterStorage(private val preferences: SharedPreferences) {

    /** The city code the offers are loaded for. */
    fun getFilter(): String = preferences.getString(CITY_CODE, null) ?: DEFAULT_CITY_CODE

    fun setFilter(cityCode: String) = preferences.edit().putString(CITY_CODE, cityCode).apply()

    /** The currency code the offers are chosen by; null keeps every currency. */
    var currency: String?
        get() = preferences.getString(CURRENCY, null)
        set(value) = preferences.edit().putString(CURRENCY, value).apply()

    var tradeType: TradeType
        get() = TradeType.valueOf(preferences.getString(TRADE_TYPE, null) ?: TradeType.BUY.name)
        set(value) = preferences.edit().putString(TRADE_TYPE, value.name).apply()

    companion object {
        const val CITY_CODE = "exchange_city_code"
        const val CURRENCY = "exchange_currency"
        const val TRADE_TYPE = "exchange_trade_type"
        const val DEFAULT_CITY_CODE = "msk"
    }
}
