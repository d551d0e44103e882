/*
 * Streams weather for the selected city as DataState values: loading first, then valid or invalid
 * data with the chosen city's index, or an error state. Work is subscribed on the job scheduler
 * and delivered on the UI scheduler.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.Scheduler

class WeatherForecastSource(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val weatherRepository: WeatherRepository,
    private val preferencesFacade: PreferencesFacade
) {

    /**
     * Linear search by title; an unmatched name or an empty list yields 0, e.g. "C" among titles
     * ["A", "B"] gives 0.
     */
    private fun indexOfCity(name: String, cities: List<CityWeather>): Int {
        for (i in cities.indices) {
            if (name == cities[i].city.title) return i
        }
        return 0
    }

    fun get(forcedUpdate: Boolean): Observable<DataState<CityWeather>> {
        // The city id is read once, when get is called, not per emission.
        val code = preferencesFacade.getCityId()
        // The chosen city is read inside the stream, on the job scheduler, so that its failure
        // reaches DataState.error.
        return weatherRepository
            .observeSelectedCity()
            .flatMapObservable { city -> weatherRepository.getWeather(mapCityCode(code), forcedUpdate).map { city.title to it } }
            .map { (chosenCity, data) ->
                if (data.isValid) {
                    DataState.valid(
                        data.cities,
                        listOf(indexOfCity(chosenCity, data.cities))
                    )
                } else {
                    DataState.invalid(
                        data.cities,
                        listOf(indexOfCity(chosenCity, data.cities))
                    )
                }
            }
            .onErrorReturn { error -> DataState.error(error) }
            .startWith(DataState.loading())
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }

    // some city codes are requested under another code
    private fun mapCityCode(code: Int): Int {
        // For example, 1077 is requested as 77; unlisted codes pass through unchanged.
        return when (code) {
            1077 -> 77
            478 -> 178
            else -> code
        }
    }
}
