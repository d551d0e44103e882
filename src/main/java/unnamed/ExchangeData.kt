package unnamed

/** A currency the banks trade. */
data class CurrencyData(val code: String, val title: String)

/** A bank's rates for a currency: it buys the currency at [buy] and sells it at [sell]. */
data class OfferData(val bank: String, val currency: String, val buy: Double, val sell: Double)

/** Data loaded at [timestamp]; it expires [LIFETIME] later. */
abstract class ExpiringContainer(private val timestamp: Long) {
    fun isExpired(): Boolean = System.currentTimeMillis() - timestamp > LIFETIME

    companion object {
        const val LIFETIME = 60 * 60 * 1000L
    }
}

class OffersContainer(private val offers: List<OfferData>, timestamp: Long) : ExpiringContainer(timestamp) {
    fun offers(): List<OfferData> = offers
}

class CurrenciesContainer(private val currencies: List<CurrencyData>, timestamp: Long) : ExpiringContainer(timestamp) {
    fun currencies(): List<CurrencyData> = currencies
}

class CitiesContainer(private val cities: List<CityData>, timestamp: Long) : ExpiringContainer(timestamp) {
    fun cities(): List<CityData> = cities
}

/** What the exchange list shows: the country's cities, the currencies and the chosen offers. */
data class ExchangeListResult(
    val cities: List<CityData>,
    val currencies: List<CurrencyData>,
    val offers: List<OfferData>
)
