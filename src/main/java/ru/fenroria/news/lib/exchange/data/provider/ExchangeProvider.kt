/*
 * Each loader first asks RequestFacade to turn a typed request (a request type plus string
 * parameters) into a request object. It then calls the matching Retrofit method, using that
 * object's string form as the URL and its headers as headers, and wraps the returned list in a
 * container. Currencies and offers take their timestamp from the caller, while cities take the
 * current time when the answer is mapped.
 */
package ru.fenroria.news.lib.exchange.data.provider

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Url
import unnamed.CitiesContainer
import unnamed.CityData
import unnamed.CurrenciesContainer
import unnamed.CurrencyData
import unnamed.OfferData
import unnamed.OffersContainer
import unnamed.ParameterKey
import unnamed.Request
import unnamed.RequestFacade
import unnamed.RequestType

/** The exchange calls of the news API. */
interface ExchangeApi {
    @GET
    fun getCurrencies(@Url url: String, @HeaderMap headers: Map<String, String>): Single<List<CurrencyData>>

    @GET
    fun getOffers(@Url url: String, @HeaderMap headers: Map<String, String>): Single<List<OfferData>>

    @GET
    fun getCities(@Url url: String, @HeaderMap headers: Map<String, String>): Single<List<CityData>>
}

/**
 * Loads the exchange data from the API; each container is stamped with the time it was requested.
 */
class ExchangeProvider(private val requestFacade: RequestFacade, private val api: ExchangeApi) {

    /**
     * The stamp is whatever the caller passes and is not measured here.
     */
    fun getCurrencies(timestamp: Long): Single<CurrenciesContainer> =
        requestFacade.request(ExchangeRequest(RequestType.GET_EXCHANGE_CURRENCIES, emptyMap()))
            .flatMap { api.getCurrencies(it.toString(), it.headers) }
            .map { CurrenciesContainer(it, timestamp) }

    fun getOffers(cityCode: String, timestamp: Long): Single<OffersContainer> =
        requestFacade.request(ExchangeRequest(RequestType.GET_EXCHANGE_OFFERS, mapOf(ParameterKey.CITY_CODE to cityCode)))
            .flatMap { api.getOffers(it.toString(), it.headers) }
            .map { OffersContainer(it, timestamp) }

    /**
     * The country id is sent as its decimal string, so 7 becomes "7"; the stamp is read once the
     * answer arrives.
     */
    fun getCities(countryId: Int): Single<CitiesContainer> =
        requestFacade.request(ExchangeRequest(RequestType.GET_EXCHANGE_CITIES, mapOf(ParameterKey.COUNTRY_ID to countryId.toString())))
            .flatMap { api.getCities(it.toString(), it.headers) }
            .map { CitiesContainer(it, System.currentTimeMillis()) }

    /**
     * Holds the type and parameters and hands them back unchanged when the facade asks.
     */
    private class ExchangeRequest(
        private val type: RequestType,
        private val parameters: Map<ParameterKey, String>
    ) : Request {
        override fun getRequestType() = type

        override fun getParameters() = parameters
    }
}
