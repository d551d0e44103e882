package unnamed

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Provides access to weather and location data.
 */
interface WeatherRepository {

    /**
     * Observes the current selected city.
     *
     * @return a single stream with the current city.
     */
    fun observeSelectedCity(): Single<WeatherCity>

    /**
     * The current selected city, or null if none is set.
     */
    var selectedCity: WeatherCity?

    /**
     * Looks for cities matching the query.
     *
     * @param query search query.
     */
    fun searchCities(query: String): Maybe<WeatherCities>

    /**
     * Obtains weather for the given city.
     *
     * @param cityId city to obtain weather for.
     * @param update [true] if data should be force updated.
     */
    fun getWeather(cityId: Int, update: Boolean): Observable<CityWeatherList>

    /**
     * Observes weather for the given cities.
     *
     * @param cities list of city aliases to obtain weather.
     * @param force  [true] if data should be force updated.
     */
    fun observeWeather(cities: List<String>, force: Boolean): Single<CityWeatherList>

    /**
     * Obtains user's location name.
     */
    val locationName: Maybe<String>

    /**
     * Adds a city to the list of weather targets.
     *
     * @param city target.
     */
    fun addCity(city: WeatherCity): Maybe<Boolean>

    /**
     * Removes a city from the list of weather targets.
     *
     * @param city target.
     */
    fun removeCity(city: WeatherCity): Maybe<Boolean>

    /**
     * Removes cities from the list of weather targets.
     *
     * @param cities list of targets.
     */
    fun removeCities(cities: Collection<WeatherCity>): Maybe<Boolean>

    /**
     * Updates the list of weather targets.
     *
     * @param cities list of targets.
     */
    fun updateCities(cities: Collection<WeatherCity>): Maybe<Boolean>
}
