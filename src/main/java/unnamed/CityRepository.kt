package unnamed

import io.reactivex.Maybe

/**
 * Current weather and forecasts by city aliases, and cities by search or by region.
 */
interface CityRepository {

    fun fetchCurrentWeather(aliases: Collection<String>): Maybe<List<CurrentWeather>>

    fun fetchForecasts(aliases: Collection<String>): Maybe<List<Forecast>>

    fun fetchCitiesByQuery(query: String): Maybe<List<WeatherCity>>

    fun getCities(region: Int): Maybe<List<WeatherCity>>
}
