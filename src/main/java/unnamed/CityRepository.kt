package unnamed

import io.reactivex.Maybe

/**
 * fetchRegionsByIds yields Forecast lists, while fetchCitiesByIds yields CurrentWeather lists.
 */
interface CityRepository {

    fun fetchCitiesByIds(ids: Collection<String>): Maybe<List<CurrentWeather>>

    fun fetchRegionsByIds(ids: Collection<String>): Maybe<List<Forecast>>

    fun fetchCitiesByQuery(query: String): Maybe<List<WeatherCity>>

    fun getCities(page: Int): Maybe<List<WeatherCity>>
}
