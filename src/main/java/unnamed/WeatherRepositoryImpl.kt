package unnamed

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import ru.fenroria.news.lib.core.exception.CityNotFoundException
import ru.fenroria.news.lib.core.exception.DataNotFoundException
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException

/**
 * Each read below goes straight to weatherStorage. Weather is served by emitting stored data first
 * and then, only when it is flagged stale, data fetched through weatherProvider and saved back
 * into weatherStorage.
 */
class WeatherRepositoryImpl(
        private val weatherStorage: WeatherStorage,
        private val weatherProvider: CityRepository,
        private val networkManager: NetworkManager,
        private val preferencesFacade: PreferencesFacade
) : WeatherRepository {

    // Set when the stored weather is missing or outdated; only then is the provider asked for fresh data
    @Volatile
    private var stale = false

    /**
     * The storage read is deferred until subscription and repeated on each one; in RxJava 2 a null
     * result completes the Maybe empty instead of emitting.
     */
    override val locationName: Maybe<String>
        get() = Maybe.fromCallable { weatherStorage.getChosenCity() }

    override var selectedCity: WeatherCity?
        get() = weatherStorage.getSelectedCity()
        set(city) {
            // The write happens synchronously on the caller's thread; nothing is deferred here.
            weatherStorage.setSelectedCity(city)
        }

    override fun addCity(city: WeatherCity): Maybe<Boolean> {
        // Nothing is written until the Maybe is subscribed, and each subscription writes again.
        return Maybe.fromCallable { weatherStorage.addCity(city) }
    }

    override fun removeCities(cities: Collection<WeatherCity>): Maybe<Boolean> {
        return Maybe.fromCallable { weatherStorage.deleteCities(cities) }
    }

    override fun removeCity(city: WeatherCity): Maybe<Boolean> {
        // Only the alias is used to find the city, so any stored city sharing that alias is the
        // one deleted.
        return Maybe.fromCallable { weatherStorage.deleteCityByAlias(city.alias) }
    }

    /**
     * Cached cities for the code are refreshed through loadCitiesIfEmpty, and an empty result
     * after that becomes CityNotFoundException. Otherwise stored weather is emitted first and
     * provider weather second, so a subscriber can see up to two lists.
     */
    override fun getWeather(cityCode: Int, forceFail: Boolean): Observable<CityWeatherList> {
        return Maybe.just(cityCode)
            .map { id ->
                weatherStorage.getWeatherCities(id)
            }
            .flatMap { cachedCities ->
                loadCitiesIfEmpty(cachedCities, cityCode)
            }
            .flatMapObservable { finalCities ->
                if (finalCities.isEmpty()) throw CityNotFoundException()
                // Concat subscribes to fromProvider only after fromModel finishes, so the stale
                // flag that fromModel sets is already visible to the filter in fromProvider.
                Maybe.concat(
                    fromModel(finalCities, forceFail),
                    fromProvider(finalCities, cityCode)
                ).toObservable()
            }
    }

    override fun searchCities(query: String): Maybe<WeatherCities> {
        // isOnline is read once, when searchCities is called, not at subscription. Offline gives
        // NoInternetConnectionException, and an empty result list gives CityNotFoundException
        // through WeatherCitiesMapper.
        return Maybe.just(networkManager.isOnline())
            .flatMap { online ->
                if (!online) throw NoInternetConnectionException()
                weatherProvider.fetchCitiesByQuery(query)
            }
            .map(WeatherCitiesMapper)
    }

    override fun observeSelectedCity(): Single<WeatherCity> {
        // The stored id goes through mapCityCode, so 478 becomes 178, 1077 becomes 77, and any
        // other id is used unchanged.
        val mappedCode = mapCityCode(preferencesFacade.getCityId())
        // An empty list always counts as stale, so the provider is asked whenever the device is
        // online and the code is nonzero. With no cached list to fall back on, provider errors
        // reach the subscriber.
        return loadCitiesIfEmpty(emptyList<WeatherCity>(), mappedCode)
            .map { cities ->
                val storedCity = weatherStorage.getCityByAlias(weatherStorage.getChosenCity())
                // The stored chosen city wins whenever its alias is nonempty; the first loaded
                // city is used only when it is not. If both are empty, the empty stored city is
                // returned.
                if (storedCity.alias.isNotEmpty() || cities.isEmpty()) storedCity else cities[0]
            }
            .toSingle()
    }

    override fun observeWeather(aliasesList: List<String>, forceFail: Boolean): Single<CityWeatherList> {
        return Single.just(aliasesList)
            .flatMap { aliases ->
                val resolvedCities: List<WeatherCity> = weatherStorage.getCitiesByAliases(aliases)
                // Passing code 0 stops loadCitiesIfEmpty from reloading the city list.
                // firstOrError takes the stored result when there is one, else the fetched one,
                // and errors when both are empty.
                Maybe.concat(
                    fromModel(resolvedCities, forceFail),
                    fromProvider(resolvedCities, 0)
                ).firstOrError()
            }
    }

    override fun updateCities(cities: Collection<WeatherCity>): Maybe<Boolean> {
        return Maybe.fromCallable { weatherStorage.saveCities(cities) }
    }

    /**
     * Every failure here is swallowed by onErrorResumeNext and becomes an empty Maybe. The only
     * visible effect is that stale is set, so that concat moves on to fromProvider and
     * fromProvider actually fetches.
     */
    private fun fromModel(cities: List<WeatherCity>, forceFail: Boolean): Maybe<CityWeatherList> {
        return Maybe.just(cities)
            .filter(NonEmptyFilter)
            .flatMap { cityList ->
                if (forceFail) {
                    // forceFail skips the stored data on purpose: the thrown error is swallowed
                    // below, leaving stale set so fresh data is fetched.
                    stale = true
                    throw Exception()
                } else {
                    Observable.fromIterable(cityList)
                        .map { it.alias }
                        .toList()
                        .toMaybe()
                        .map { aliases ->
                            val weather = weatherStorage.getCurrentWeather(aliases)
                            val forecasts = weatherStorage.getForecasts(aliases)
                            // Forecasts alone are not enough; with no current weather, the cache
                            // counts as missing.
                            if (weather.isEmpty()) {
                                stale = true
                                throw DataNotFoundException("")
                            } else {
                                mergeCities(cityList, weather, forecasts)
                            }
                        }
                }
            }
            .doOnSuccess { weatherItems ->
                if (weatherItems.isEmpty()) {
                    stale = true
                    throw DataNotFoundException("")
                }
                // Stored data that is not current is still emitted. take(1) sets the flag at most
                // once, and that flag makes the provider fetch afterwards.
                weatherItems
                    .filterTo(ArrayList()) { !it.isCurrent }
                    .take(1)
                    .forEach { _ -> stale = true }
            }
            .map { CityWeatherList(it, stale) }
            .onErrorResumeNext(Maybe.empty())
    }

    private fun loadCitiesIfEmpty(cities: List<WeatherCity>, cityCode: Int): Maybe<List<WeatherCity>> {
        // The city list is reloaded once it is a day old
        val isStale = cities.isEmpty() ||
                System.currentTimeMillis() - cities[0].timeLog >= TimeUnit.DAYS.toMillis(1)
        // The provider is asked only when the list is empty or at least a day old, the device is
        // online and cityCode is nonzero. For example, a timeLog 25 hours ago gives 90,000,000
        // ms, which is at least 86,400,000, so the list is reloaded. Otherwise the given list
        // passes through unchanged, even when empty.
        return if (isStale && networkManager.isOnline() && cityCode != 0) {
            // Fetched cities are saved before they are emitted. A failed fetch falls back to the
            // old list only when one exists; with an empty list, the error propagates.
            weatherProvider.getCities(cityCode)
                .doOnSuccess { cities -> weatherStorage.saveCities(cities) }
                .compose { stream ->
                    if (cities.isNotEmpty()) stream.onErrorResumeNext(Maybe.just(cities)) else stream
                }
        } else {
            Maybe.just(cities)
        }
    }

    /**
     * The mapping covers exactly two ids; every other id passes through.
     */
    private fun mapCityCode(stationId: Int): Int {
        return when (stationId) {
            478 -> 178
            1077 -> 77
            else -> stationId
        }
    }

    private fun fromProvider(cities: List<WeatherCity>, cityCode: Int): Maybe<CityWeatherList> {
        // isOnline is evaluated when fromProvider is called, but the stale check runs at
        // subscription. That way it sees what fromModel set during concat.
        return Maybe.just(networkManager.isOnline())
            .filter { stale }
            .flatMap { online ->
                stale = false
                if (online) {
                    Maybe.just(cities)
                } else {
                    Maybe.error(NoInternetConnectionException())
                }
            }
            .flatMap { rawCities ->
                loadCitiesIfEmpty(rawCities, cityCode)
            }
            .flatMap { cityList ->
                Observable.fromIterable(cityList)
                    .map { it.alias }
                    .toList()
                    .toMaybe()
                    .flatMap { aliases ->
                        weatherProvider.fetchCurrentWeather(aliases)
                            .zipWith(weatherProvider.fetchForecasts(aliases)) { weather, forecasts ->
                                WeatherBundle(aliases, weather, forecasts)
                            }
                    }
                    .filter(ContainerValidator)
                    .doOnSuccess { data ->
                        weatherStorage.saveCurrentWeather(data.currentWeather!!)
                        // Both parts are saved before merging, so the next fromModel call can
                        // serve them from storage.
                        weatherStorage.saveForecasts(data.aliases!!, data.forecasts!!)
                    }
                    .map { data ->
                        mergeCities(cityList, data.currentWeather!!, data.forecasts!!)
                    }
            }
            .map(CityWeatherListMapper)
    }

    /**
     * Builders are keyed by alias, and weather and forecasts are matched by their city field;
     * entries with no matching alias are dropped. mutableMapOf keeps insertion order, so results
     * follow the order in which each alias first appears in cities.
     */
    private fun mergeCities(
        cities: List<WeatherCity>,
        weather: List<CurrentWeather>,
        forecasts: List<Forecast>
    ): List<CityWeather> {
        val cityMap = mutableMapOf<String, CityWeatherBuilder>()
        cities.forEach { city ->
            val builder = CityWeatherBuilder()
            builder.setCity(city)
            cityMap[city.alias] = builder
        }
        weather.forEach { data -> cityMap[data.city]?.setCurrentWeather(data) }
        forecasts.forEach { data -> cityMap[data.city]?.setForecast(data) }
        return cityMap.values.map { it.build() }
    }

    private object WeatherCitiesMapper : (List<WeatherCity>) -> WeatherCities {
        override fun invoke(weatherCityList: List<WeatherCity>): WeatherCities {
            // Thrown inside map, this turns an empty search result into an error rather than an
            // empty WeatherCities.
            if (weatherCityList.isEmpty()) throw CityNotFoundException()
            return WeatherCities(weatherCityList)
        }
    }

    /**
     * The later !! reads of aliases, currentWeather and forecasts depend on all three being
     * non-null.
     */
    private object ContainerValidator : (WeatherBundle) -> Boolean {
        override fun invoke(bundle: WeatherBundle) =
            bundle.aliases != null && bundle.currentWeather != null && bundle.forecasts != null
    }

    private object CityWeatherListMapper : (List<CityWeather>) -> CityWeatherList {
        override fun invoke(list: List<CityWeather>) = CityWeatherList(list)
    }

    private object NonEmptyFilter : (List<WeatherCity>) -> Boolean {
        /**
         * Filters out an empty city list in fromModel, so the Maybe completes empty without
         * touching the stale flag.
         */
        override fun invoke(list: List<WeatherCity>) = list.isNotEmpty()
    }

    companion object
}
