/*
 * Currencies and a city's offers come in expiring containers and take a forceUpdate flag. A
 * country's cities come as a plain list with no flag.
 */
package unnamed

import io.reactivex.Single

interface ExchangeRepository {
    fun getCurrencies(forceUpdate: Boolean): Single<CurrenciesContainer>

    fun getOffers(cityCode: String, forceUpdate: Boolean): Single<OffersContainer>

    fun getCities(countryId: Int): Single<List<CityData>>
}
