/*
 * Each getter reads a JSON string by key and parses it with Gson. When nothing is stored, it falls
 * back to an empty container stamped 0, which isExpired treats as old. The key for offers and for
 * cities is a prefix plus the city code or the country id. Every save goes through one private
 * write.
 */
package unnamed

import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * The exchange data last loaded, in SharedPreferences as JSON: offers per city code, the
 * currencies, and cities per country. Nothing stored reads as an empty, expired container.
 */
class ExchangeStorage(private val preferences: SharedPreferences, private val gson: Gson = Gson()) {

    fun getOffers(cityCode: String): OffersContainer =
        read(OFFERS + cityCode, OffersContainer::class.java) ?: OffersContainer(emptyList(), 0)

    /**
     * A later save for the same city code replaces the earlier JSON.
     */
    fun saveOffers(offers: OffersContainer, cityCode: String) = write(OFFERS + cityCode, offers)

    fun getCurrencies(): CurrenciesContainer =
        read(CURRENCIES, CurrenciesContainer::class.java) ?: CurrenciesContainer(emptyList(), 0)

    fun saveCurrencies(currencies: CurrenciesContainer) = write(CURRENCIES, currencies)

    fun getCities(countryId: Int): CitiesContainer =
        read(CITIES + countryId, CitiesContainer::class.java) ?: CitiesContainer(emptyList(), 0)

    /**
     * Unlike the other saves, this one builds its own container and stamps it with the current
     * time.
     */
    fun saveCities(cities: List<CityData>, countryId: Int) =
        write(CITIES + countryId, CitiesContainer(cities, System.currentTimeMillis()))

    private fun <T> read(key: String, type: Class<T>): T? =
        preferences.getString(key, null)?.let { gson.fromJson(it, type) }

    private fun write(key: String, value: Any) {
        // apply queues the write without waiting and returns no result.
        preferences.edit().putString(key, gson.toJson(value)).apply()
    }

    companion object {
        const val OFFERS = "exchange_offers_"
        const val CURRENCIES = "exchange_currencies"
        const val CITIES = "exchange_cities_"
    }
}
