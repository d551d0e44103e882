package unnamed

import io.realm.Realm
import ru.fenroria.news.lib.weather.data.storage.entities.CurrentWeatherStoredObject
import ru.fenroria.news.lib.weather.data.storage.entities.ForecastStoredObject
import ru.fenroria.news.lib.weather.data.storage.entities.WeatherCityStoredObject

/**
 * The weather on the device: cities, current weather and forecasts in Realm, the chosen city's
 * alias in the preferences and the selected city in memory.
 */
class WeatherStorage(private val preferencesFacade: PreferencesFacade) {
    @Volatile
    private var selectedCity: City2? = null

    fun getSelectedCity(): City2? = selectedCity

    fun setSelectedCity(city: City2?) {
        selectedCity = city
    }

    fun getChosenCity(): String = preferencesFacade.chosenCity

    fun setChosenCity(alias: String) {
        preferencesFacade.chosenCity = alias
    }

    /** The region's cities, then those the user added, each in their order. */
    fun getWeatherCities(region: Int): List<City2> = read { realm ->
        realm.where(WeatherCityStoredObject::class.java).findAll()
            .filter { it.region == region || it.isAddedByUser }
            .sortedWith(compareBy({ it.isAddedByUser }, { it.order }))
            .map(::weatherCityToData)
    }

    /** An empty city when none has [alias]. */
    fun getCityByAlias(alias: String): City2 = getCitiesByAliases(listOf(alias)).firstOrNull() ?: City2()

    fun getCitiesByAliases(aliases: List<String>): List<City2> = read { realm ->
        aliases.mapNotNull { alias ->
            realm.where(WeatherCityStoredObject::class.java).equalTo("alias", alias).findFirst()?.let(::weatherCityToData)
        }
    }

    fun getCurrentWeather(aliases: List<String>): List<CurrentWeather> = read { realm ->
        realm.where(CurrentWeatherStoredObject::class.java).findAll()
            .filter { it.city in aliases }
            .map { it.currentWeatherToData() }
    }

    fun getForecasts(aliases: List<String>): List<Forecast> = read { realm ->
        realm.where(ForecastStoredObject::class.java).findAll()
            .filter { it.city in aliases }
            .map { it.forecastToData() }
    }

    fun saveCities(cities: Collection<City2>): Boolean = write { realm ->
        cities.forEach { realm.insertOrUpdate(dataToWeatherCity(it)) }
    }

    fun addCity(city: City2): Boolean = saveCities(listOf(city.copy(isAddedByUser = true)))

    fun deleteCities(cities: Collection<City2>): Boolean = cities.all { deleteCityByAlias(it.alias) }

    fun deleteCityByAlias(alias: String): Boolean = write { realm ->
        realm.where(WeatherCityStoredObject::class.java).equalTo("alias", alias).findFirst()!!.deleteFromRealm()
    }

    fun saveCurrentWeather(weather: List<CurrentWeather>) {
        write { realm ->
            weather.forEach { current ->
                realm.insertOrUpdate(current.currentWeatherToStored().apply { water.addAll(current.water.map { it.waterToStored() }) })
            }
        }
    }

    /** Replaces the forecasts of the cities with [aliases]. */
    fun saveForecasts(aliases: List<String>, forecasts: List<Forecast>) {
        write { realm ->
            aliases.forEach { realm.where(ForecastStoredObject::class.java).equalTo("city", it).findAll().deleteAllFromRealm() }
            forecasts.forEach { day ->
                realm.insertOrUpdate(day.forecastToStored().apply { hours.addAll(day.hours.map { it.hourToStored() }) })
            }
        }
    }

    private fun <T> read(block: (Realm) -> T): T = Realm.getDefaultInstance().use(block)

    /** False, with nothing changed, when the transaction fails. */
    private fun write(block: (Realm) -> Unit): Boolean = read { realm ->
        try {
            realm.beginTransaction()
            block(realm)
            realm.commitTransaction()
            true
        } catch (e: Exception) {
            if (realm.isInTransaction) realm.cancelTransaction()
            false
        }
    }
}
