/*
 * Builds each weather URL through RequestFacade, with one query parameter, and then fetches it
 * with the Retrofit API. Current weather and forecasts cover many cities in one call, with their
 * aliases joined by commas.
 */
package unnamed

import io.reactivex.Maybe
import retrofit2.http.GET
import retrofit2.http.Url

/** The weather API (Retrofit): each call takes the full URL. */
interface WeatherApi {
    @GET
    fun getCities(@Url url: String): Maybe<List<WeatherCity>>

    @GET
    fun getCurrentWeather(@Url url: String): Maybe<List<CurrentWeather>>

    @GET
    fun getForecasts(@Url url: String): Maybe<List<Forecast>>
}

/** The weather provider: cities of a region, search, and current weather and forecasts by city aliases. */
class WeatherProvider(private val api: WeatherApi, private val requestFacade: RequestFacade) : CityRepository {

    /**
     * Aliases x and y become the value "x,y", and an empty collection gives an empty value.
     */
    override fun fetchCurrentWeather(aliases: Collection<String>) =
        call(RequestType.WEATHER_CURRENT, ParameterKey.CITY_IDS, aliases.joinToString(","), api::getCurrentWeather)

    override fun fetchForecasts(aliases: Collection<String>) =
        call(RequestType.WEATHER_FORECAST, ParameterKey.CITY_IDS, aliases.joinToString(","), api::getForecasts)

    override fun fetchCitiesByQuery(query: String) = call(RequestType.WEATHER_SEARCH, ParameterKey.QUERY, query, api::getCities)

    override fun getCities(region: Int) = call(RequestType.WEATHER_CITIES, ParameterKey.REGION, region.toString(), api::getCities)

    /**
     * The Wrapper's toString is the full URL, query included. flatMapMaybe turns the Single into
     * the API's Maybe, so an empty response ends without a value.
     */
    private fun <T : Any> call(type: RequestType, key: ParameterKey, value: String, api: (String) -> Maybe<T>): Maybe<T> =
        requestFacade.request(object : Request {
            override fun getRequestType() = type

            override fun getParameters() = mapOf(key to value)
        }).flatMapMaybe { api(it.toString()) }
}
