/*
 * Realm model classes for cached weather: saved cities, each city's current conditions with their
 * water readings, and forecasts with their hourly rows. The classes are open and every field has a
 * default because Realm subclasses them and needs a no-argument constructor. Only the city and
 * current-weather classes declare a @PrimaryKey. Water and hour rows have no key and hang off
 * RealmList fields, and forecasts are plain rows.
 */
package ru.fenroria.news.lib.weather.data.storage.entities

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/** The weather kept in Realm; see WeatherMappers for the fields. */
open class WeatherCityStoredObject : RealmObject() {
    var id: Int = 0
    var region: Int = 0
    var title: String = ""
    /**
     * The key is alias, not id, so there is at most one city row per alias.
     */
    @PrimaryKey
    var alias: String = ""
    var order: Int = 0
    var isAddedByUser: Boolean = false
    var timeLog: Long = 0
}

open class CurrentWeatherStoredObject : RealmObject() {
    /**
     * One current-weather row per city string.
     */
    @PrimaryKey
    var city: String = ""
    var temperature: Float = 0F
    var feelTemperature: Float = 0F
    var cloud: String = ""
    var windSpeed: Float = 0F
    var humidity: Int = 0
    var windDir: String = ""
    var pressure: Int = 0
    var precipitation: String = ""
    var precipValue: Float = 0F
    var uvIndex: Int = 0
    var lengthDayHuman: String = ""
    var sunrise: String = ""
    var sunset: String = ""
    var solarRadiation: Int = 0
    var radiation: Float = 0F
    var magneticStatus: String = ""
    var moonPhase: String = ""
    var moonIlluminated: Int = 0
    var temperatureTrend: String = ""
    var iconKey: String = ""
    var timeLog: Long = 0
    var water: RealmList<WaterStoredObject> = RealmList()
}

open class WaterStoredObject : RealmObject() {
    var title: String = ""
    var temperature: Float = 0F
    var level: Float = 0F
    var waveHeightMax: Float = 0F
    var waveHeightMin: Float = 0F
}

/**
 * city is not a key, so several forecast rows can share one city.
 */
open class ForecastStoredObject : RealmObject() {
    var city: String = ""
    var date: String = ""
    var sunrise: String = ""
    var sunset: String = ""
    var moonPhase: String = ""
    var moonIlluminated: Int = 0
    var timeLog: Long = 0
    var hours: RealmList<HourStoredObject> = RealmList()
}

open class HourStoredObject : RealmObject() {
    var hour: Int = 0
    var temperature: Float = 0F
    var pressure: Int = 0
    var humidity: Int = 0
    var windSpeed: Float = 0F
    var windDir: String = ""
    var precipitation: String = ""
    var icon: String = ""
}
