package unnamed

import java.util.concurrent.TimeUnit
import ru.fenroria.news.lib.core.exception.CityNotFoundException
import ru.fenroria.news.lib.core.exception.DataNotFoundException
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException

class WeatherRepositoryImpl(
        private val weatherStorage: WeatherStorage,
        private val weatherProvider: CityRepository,
        private val networkManager: NetworkManager,
        private val preferencesFacade: PreferencesFacade
) : WeatherRepository {

    // Set when the stored weather is missing or outdated; only then is the provider asked for fresh data
    @Volatile
    private var stale = false

    override fun getLocationName(): gi5<String> {
        return gi5.F { weatherStorage.getChosenCity() }
    }

    override fun getSelectedCity(): City2 {
        return weatherStorage.getSelectedCity()
    }

    override fun addCity(city: City2): gi5<Boolean> {
        return gi5.F { weatherStorage.deleteCity(city) }
    }

    override fun setSelectedCity(city: City2) {
        weatherStorage.setSelectedCity(city)
    }

    override fun removeCities(cities: Collection<City2>): gi5<Boolean> {
        return gi5.F { weatherStorage.saveCities(cities) }
    }

    override fun removeCity(parameter: City2): gi5<Boolean> {
        return gi5.F { weatherStorage.deleteCityByAlias(parameter.alias) }
    }

    override fun getWeather(cityCode: Int, forceFail: Boolean): gi5<CityWeatherList> {
        return gi5.L(cityCode)
            .M { id ->
                weatherStorage.getWeatherCities(id)
            }
            .v { cachedCities ->
                loadCitiesIfEmpty(cachedCities, cityCode)
            }
            .v { finalCities ->
                if (finalCities.isEmpty()) throw CityNotFoundException()
                gi5.f(
                    fromModel(finalCities, forceFail),
                    fromProvider(finalCities, cityCode)
                )
            }
    }

    override fun searchCities(query: String): gi5<WeatherCities> {
        return gi5.L(networkManager.isOnline())
            .v { online ->
                if (!online) throw NoInternetConnectionException()
                weatherProvider.fetchS(query)
            }
            .M(WeatherCitiesMapper)
    }

    override fun getChosenCity(): dr6<City2> {
        val mappedCode = mapCityCode(preferencesFacade.getCityId())
        return loadCitiesIfEmpty(emptyList<City2>(), mappedCode)
            .M { cities ->
                val storedCity = weatherStorage.getCityByAlias(weatherStorage.getChosenCity())
                // A stored chosen city with a non-empty alias wins; otherwise the first loaded
                // city is used. If nothing loaded, the stored city is returned even with an empty
                // alias.
                if (storedCity.alias.isNotEmpty() || cities.isEmpty()) storedCity else cities[0]
            }
            .u()
    }

    override fun getWeather(aliasesList: List<String>, forceFail: Boolean): dr6<CityWeatherList> {
        return dr6.t(aliasesList)
            .n { aliases ->
                val resolvedCities: List<City2> = weatherStorage.getCitiesByAliases(aliases)
                // cityCode 0 means loadCitiesIfEmpty never fetches a city list here; only the
                // resolved cities are used.
                gi5.f(
                    fromModel(resolvedCities, forceFail),
                    fromProvider(resolvedCities, 0)
                ).u()
            }
    }

    override fun updateCities(cities: Collection<City2>): gi5<Boolean> {
        return gi5.F { weatherStorage.saveCities(cities) }
    }

    private fun fromModel(cities: List<City2>, forceFail: Boolean): gi5<CityWeatherList> {
        return gi5.L(cities)
            .t(NonEmptyFilter)
            .v { cityList ->
                if (forceFail) {
                    // forceFail marks the data stale before failing, so fromProvider, which reads
                    // stale, will ask the network for fresh weather.
                    stale = true
                    throw Exception()
                } else {
                    gi5.G(cityList)
                        .M { it.alias }
                        .b0()
                        .E()
                        .M { aliases ->
                            val weather = weatherStorage.getCurrentWeather(aliases)
                            val forecasts = weatherStorage.getForecasts(aliases)
                            // An empty current-weather result also marks the data stale, the same
                            // as forceFail.
                            if (weather.isEmpty()) {
                                stale = true
                                throw DataNotFoundException("")
                            } else {
                                mergeCities(cityList, weather, forecasts)
                            }
                        }
                }
            }
            .o { weatherItems ->
                if (weatherItems.isEmpty()) {
                    // An empty item list also sets stale, even if the city list itself was not
                    // empty.
                    stale = true
                    throw DataNotFoundException("")
                }
                weatherItems
                    .filterTo(ArrayList()) { it.isCurrent }
                    .k0(1)
                    .forEach { _ -> stale = true }
            }
            .M { CityWeatherList(it, stale) }
            .Q(gi5.q())
    }

    private fun loadCitiesIfEmpty(cities: List<City2>, cityCode: Int): gi5<List<City2>> {
        // The city list is reloaded once it is a day old
        val isStale = cities.isEmpty() ||
                System.currentTimeMillis() - cities[0].updateTime >= TimeUnit.DAYS.toMillis(1)
        // The provider is asked only when the list is empty or at least a day old, the device is
        // online and cityCode is nonzero. For example, an updateTime 25 hours ago gives 90,000,000
        // ms, which is at least 86,400,000, so the list is reloaded. Otherwise the given list
        // passes through unchanged, even when empty.
        return if (isStale && networkManager.isOnline() && cityCode != 0) {
            weatherProvider.getCities(cityCode)
                .o { cities -> weatherStorage.saveCities(cities) }
                .e { stream ->
                    if (cities.isNotEmpty()) stream.Q(gi5.L(cities)) else stream
                }
        } else {
            gi5.L(cities)
        }
    }

    /**
     * Two station ids map to other codes, so 478 becomes 178 and 1077 becomes 77; every other
     * value, including 0, is returned as is.
     */
    private fun mapCityCode(stationId: Int): Int {
        return when (stationId) {
            478 -> 178
            1077 -> 77
            else -> stationId
        }
    }

    /**
     * Reads stale before touching the network, then clears it to false; offline yields
     * NoInternetConnectionException.
     */
    private fun fromProvider(cities: List<City2>, cityCode: Int): gi5<CityWeatherList> {
        return gi5.L(networkManager.isOnline())
            .t { stale }
            .v { online ->
                stale = false
                if (online) {
                    gi5.L(cities)
                } else {
                    gi5.r(NoInternetConnectionException())
                }
            }
            .v { rawCities ->
                loadCitiesIfEmpty(rawCities, cityCode)
            }
            .v { cityList ->
                gi5.G(cityList)
                    .M { it.alias }
                    .b0()
                    .E()
                    .v { aliases ->
                        weatherProvider.fetchCitiesByIds(aliases)
                            .h0(weatherProvider.fetchRegionsByIds(aliases)) { weather, forecasts ->
                                OptionBundle(aliases, weather, forecasts)
                            }
                    }
                    .t(ContainerValidator)
                    .o { data ->
                        weatherStorage.saveCurrentWeather(data.items!!)
                        weatherStorage.saveForecasts(data.keys!!, data.groups!!)
                    }
                    .M { data ->
                        mergeCities(cityList, data.items!!, data.groups!!)
                    }
            }
            .M(CityWeatherListMapper)
    }

    private fun mergeCities(
        cities: List<City2>,
        weather: List<CurrentWeather>,
        forecasts: List<Forecast>
    ): List<CityWeather> {
        // Keyed by alias, so a later city with the same alias replaces an earlier one. Weather or
        // forecasts for aliases not in cities are dropped, and cities without data still get a
        // builder.
        val cityMap = mutableMapOf<String, CityWeatherBuilder>()
        cities.forEach { city ->
            val builder = CityWeatherBuilder()
            builder.setCity(city)
            cityMap[city.alias] = builder
        }
        weather.forEach { data -> cityMap[data.alias]?.setCurrentWeather(data) }
        forecasts.forEach { data -> cityMap[data.alias]?.setForecast(data) }
        // mutableMapOf keeps insertion order, so results follow the first appearance of each
        // alias.
        return cityMap.values.map { it.build() }
    }

    private object WeatherCitiesMapper : (List<City2>) -> WeatherCities {
        override fun invoke(weatherCityList: List<City2>): WeatherCities {
            // An empty search result is reported as CityNotFoundException rather than an empty
            // list.
            if (weatherCityList.isEmpty()) throw CityNotFoundException()
            return WeatherCities(weatherCityList)
        }
    }

    /**
     * The later !! reads of keys, items and groups depend on all three being non-null.
     */
    private object ContainerValidator : (OptionBundle) -> Boolean {
        override fun invoke(container: OptionBundle) =
            container.keys != null && container.items != null && container.groups != null
    }

    private object CityWeatherListMapper : (List<CityWeather>) -> CityWeatherList {
        override fun invoke(list: List<CityWeather>) = CityWeatherList(list)
    }

    private object NonEmptyFilter : (List<City2>) -> Boolean {
        override fun invoke(list: List<City2>) = list.isNotEmpty()
    }

    companion object
}
