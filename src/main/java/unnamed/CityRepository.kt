package unnamed

/**
 * fetchRegionsByIds yields Forecast lists, while fetchCitiesByIds yields CurrentWeather lists.
 */
interface CityRepository {

    fun fetchCitiesByIds(ids: Collection<String>): AsyncResult<List<CurrentWeather>>

    fun fetchRegionsByIds(ids: Collection<String>): AsyncResult<List<Forecast>>

    fun fetchCitiesByQuery(query: String): AsyncResult<List<City2>>

    fun getCities(page: Int): AsyncResult<List<City2>>
}
