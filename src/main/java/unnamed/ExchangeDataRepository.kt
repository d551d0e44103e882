/*
 * Supplies exchange currencies, per-city offers and per-country cities from a stored container
 * when it can, and from the exchange provider otherwise. Every fetched result is written back to
 * storage before it is emitted. getCurrencies and getOffers check connectivity first: online with
 * forceUpdate goes straight to the provider, and every other case takes the cache path. The cache
 * path reads storage on subscription and picks its source by emptiness, expiry and connectivity.
 */
package unnamed

import io.reactivex.Single
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException
import ru.fenroria.news.lib.exchange.data.provider.ExchangeProvider

class ExchangeDataRepository(
    private val networkManager: NetworkManager,
    private val exchangeStorage: ExchangeStorage,
    private val exchangeProvider: ExchangeProvider
) : ExchangeRepository {

    private fun loadOffersWithCache(cityCode: String): Single<OffersContainer> {
        // Cases: a non-empty, unexpired container is returned as is. Offline, a non-empty
        // container is returned even if expired, and an empty one fails with
        // NoInternetConnectionException. Online with an empty or expired container, offers are
        // fetched from the provider.
        return Single.fromCallable { fetchOffersFromStorage(cityCode) }
            .flatMap { container ->
                if (container.offers().isNotEmpty() && !container.isExpired() || !networkManager.isOnline()) {
                    if (container.offers().isNotEmpty() || networkManager.isOnline()) {
                        Single.just(container)
                    } else {
                        Single.error(NoInternetConnectionException())
                    }
                } else {
                    loadOffersFromProvider(cityCode)
                }
            }
    }

    private fun fetchOffersFromStorage(cityCode: String): OffersContainer {
        return exchangeStorage.getOffers(cityCode)
    }

    /**
     * The provider receives the current time in milliseconds. doOnSuccess saves under cityCode
     * before subscribers get the offers, and a failed fetch saves nothing.
     */
    private fun loadOffersFromProvider(cityCode: String): Single<OffersContainer> {
        return exchangeProvider
            .getOffers(cityCode, System.currentTimeMillis())
            .doOnSuccess { offers ->
                exchangeStorage.saveOffers(offers, cityCode)
            }
    }

    /**
     * Same decision as loadOffersWithCache, applied to currencies.
     */
    private fun loadCurrenciesWithCache(): Single<CurrenciesContainer> {
        return Single.fromCallable { getCurrenciesFromStorage() }
            .flatMap { container ->
                if (container.currencies().isNotEmpty() && !container.isExpired() || !networkManager.isOnline()) {
                    if (container.currencies().isNotEmpty() || networkManager.isOnline()) {
                        Single.just(container)
                    } else {
                        Single.error(NoInternetConnectionException())
                    }
                } else {
                    loadCurrenciesFromProvider()
                }
            }
    }

    private fun getCurrenciesFromStorage(): CurrenciesContainer {
        return exchangeStorage.getCurrencies()
    }

    private fun loadCurrenciesFromProvider(): Single<CurrenciesContainer> {
        return exchangeProvider
            .getCurrencies(System.currentTimeMillis())
            .doOnSuccess { currencies ->
                exchangeStorage.saveCurrencies(currencies)
            }
    }

    override fun getCurrencies(forceUpdate: Boolean): Single<CurrenciesContainer> {
        // isOnline is read when getCurrencies is called, not at subscription; offline with
        // forceUpdate still falls back to the cache path.
        return Single.just(networkManager.isOnline())
            .flatMap { isOnline ->
                if (isOnline && forceUpdate) {
                    loadCurrenciesFromProvider()
                } else {
                    loadCurrenciesWithCache()
                }
            }
    }

    override fun getOffers(cityCode: String, forceUpdate: Boolean): Single<OffersContainer> {
        // As in getCurrencies, only online plus forceUpdate skips the stored offers for cityCode.
        return Single.just(networkManager.isOnline())
            .flatMap { isOnline ->
                if (isOnline && forceUpdate) {
                    loadOffersFromProvider(cityCode)
                } else {
                    loadOffersWithCache(cityCode)
                }
            }
    }

    /**
     * Same cache rules as offers; fetched cities are saved under the countryId.
     */
    override fun getCities(countryId: Int): Single<List<CityData>> {
        return Single.fromCallable { exchangeStorage.getCities(countryId) }
            .flatMap { container ->
                if (container.cities().isNotEmpty() && !container.isExpired() || !networkManager.isOnline()) {
                    if (container.cities().isNotEmpty() || networkManager.isOnline()) {
                        Single.just(container.cities())
                    } else {
                        Single.error(NoInternetConnectionException())
                    }
                } else {
                    // The provider's container is reduced to its city list, and that list is what
                    // gets saved and emitted.
                    exchangeProvider
                        .getCities(countryId)
                        .map { it.cities() }
                        .doOnSuccess { cities -> exchangeStorage.saveCities(cities, countryId) }
                }
            }
    }
}
