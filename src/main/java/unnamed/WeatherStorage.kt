/*
 * Keeps the weather on the device. Each read opens the default Realm, loads every row of one class
 * and then filters and maps them in Kotlin. Each write runs as one transaction and returns whether
 * it committed. The selected city lives in a field and is lost when the process ends, while the
 * chosen alias persists in the preferences.
 */
package unnamed

import io.realm.Realm
import io.realm.RealmObject
import ru.fenroria.news.lib.weather.data.storage.entities.CurrentWeatherStoredObject
import ru.fenroria.news.lib.weather.data.storage.entities.ForecastStoredObject
import ru.fenroria.news.lib.weather.data.storage.entities.WeatherCityStoredObject

/**
 * The weather on the device: cities, current weather and forecasts in Realm, the chosen city's
 * alias in the preferences and the selected city in memory.
 */
class WeatherStorage(private val preferencesFacade: PreferencesFacade) {
    /**
     * Volatile, because SaveChosenCityInteractor sets the city on the job scheduler's thread and
     * readers may be on other threads.
     */
    @Volatile
    private var selectedCity: WeatherCity? = null

    fun getSelectedCity() = selectedCity

    fun setSelectedCity(city: WeatherCity?) {
        selectedCity = city
    }

    fun getChosenCity() = preferencesFacade.chosenCity

    fun setChosenCity(alias: String) {
        preferencesFacade.chosenCity = alias
    }

    /** The region's cities, then those the user added, each in their order. */
    fun getWeatherCities(region: Int) = cities()
        .filter { it.region == region || it.isAddedByUser }
        .sortedWith(compareBy({ it.isAddedByUser }, { it.order }))

    /** An empty city when none has [alias]. */
    fun getCityByAlias(alias: String) = getCitiesByAliases(listOf(alias)).firstOrNull() ?: WeatherCity()

    /**
     * Keeps the stored order. Aliases with no stored city are left out, not filled with empty
     * cities.
     */
    fun getCitiesByAliases(aliases: List<String>) = cities().filter { it.alias in aliases }

    fun getCurrentWeather(aliases: List<String>) =
        all(CurrentWeatherStoredObject::class.java).filter { it.city in aliases }.map { it.currentWeatherToData() }

    fun getForecasts(aliases: List<String>) =
        all(ForecastStoredObject::class.java).filter { it.city in aliases }.map { it.forecastToData() }

    fun saveCities(cities: Collection<WeatherCity>) = write { realm -> cities.forEach { realm.insertOrUpdate(dataToWeatherCity(it)) } }

    /**
     * The flag keeps the city in getWeatherCities whatever its region and sorts it after the
     * region's cities.
     */
    fun addCity(city: WeatherCity) = saveCities(listOf(city.copy(isAddedByUser = true)))

    /**
     * map is eager, so every deletion runs before the check. The result is true only when each
     * deletion committed, and true for an empty collection.
     */
    fun deleteCities(cities: Collection<WeatherCity>) = cities.map { deleteCityByAlias(it.alias) }.all { it }

    /**
     * A missing alias makes findFirst return null, so the !! throws inside write, which cancels
     * the transaction and returns false.
     */
    fun deleteCityByAlias(alias: String) = write { realm ->
        realm.where(WeatherCityStoredObject::class.java).equalTo("alias", alias).findFirst()!!.deleteFromRealm()
    }

    /**
     * The water rows are attached to each stored record before insertOrUpdate, within the same
     * transaction.
     */
    fun saveCurrentWeather(weather: List<CurrentWeather>) = write { realm ->
        weather.forEach { now -> realm.insertOrUpdate(now.currentWeatherToStored().apply { water.addAll(now.water.map { it.waterToStored() }) }) }
    }

    /** Replaces the forecasts of the cities with [aliases]. */
    fun saveForecasts(aliases: List<String>, forecasts: List<Forecast>) = write { realm ->
        aliases.forEach { realm.where(ForecastStoredObject::class.java).equalTo("city", it).findAll().deleteAllFromRealm() }
        // The listed cities' old days are removed first, so each of them keeps only the days in
        // this list. Forecasts for cities not in aliases are added next to their old ones.
        forecasts.forEach { day -> realm.insertOrUpdate(day.forecastToStored().apply { hours.addAll(day.hours.map { it.hourToStored() }) }) }
    }

    private fun cities() = all(WeatherCityStoredObject::class.java).map(::weatherCityToData)

    private fun <E : RealmObject> all(clazz: Class<E>) = Realm.getDefaultInstance().use { it.where(clazz).findAll() }

    /** False, with nothing changed, when the transaction fails. */
    private fun write(block: (Realm) -> Unit) = Realm.getDefaultInstance().use { realm ->
        try {
            // Everything that block does commits together or not at all.
            realm.beginTransaction()
            block(realm)
            realm.commitTransaction()
            true
        } catch (e: Exception) {
            // The exception may come from beginTransaction itself, and then there is no
            // transaction to cancel.
            if (realm.isInTransaction) realm.cancelTransaction()
            false
        }
    }
}
