/*
 * Converts weather data between storage entities and plain models in both directions, for water,
 * city, current weather, forecast and hour records. Each mapper copies fields one by one into a
 * newly built object. The reading mappers also convert nested lists (water in current weather,
 * hours in forecasts) element by element. The storing mappers for current weather and forecasts
 * copy only their scalar fields.
 */
package unnamed

import ru.fenroria.news.lib.weather.data.storage.entities.CurrentWeatherStoredObject
import ru.fenroria.news.lib.weather.data.storage.entities.ForecastStoredObject
import ru.fenroria.news.lib.weather.data.storage.entities.HourStoredObject
import ru.fenroria.news.lib.weather.data.storage.entities.WaterStoredObject
import ru.fenroria.news.lib.weather.data.storage.entities.WeatherCityStoredObject

/**
 * Field-for-field copy by name; waterToStored is its inverse, so a round trip keeps all five
 * fields.
 */
fun waterToData(waterStoredObject: WaterStoredObject): WaterData {
    return WaterData(
        title = waterStoredObject.title,
        temperature = waterStoredObject.temperature,
        level = waterStoredObject.level,
        waveHeightMax = waterStoredObject.waveHeightMax,
        waveHeightMin = waterStoredObject.waveHeightMin
    )
}

/**
 * The arguments are positional, so their order must follow WeatherCity's constructor: id, region, title,
 * alias, order, isAddedByUser, timeLog.
 */
fun weatherCityToData(weatherCityStoredObject: WeatherCityStoredObject): WeatherCity {
    return WeatherCity(
        weatherCityStoredObject.id,
        weatherCityStoredObject.region,
        weatherCityStoredObject.title,
        weatherCityStoredObject.alias,
        weatherCityStoredObject.order,
        weatherCityStoredObject.isAddedByUser,
        weatherCityStoredObject.timeLog
    )
}

/**
 * Inverse of weatherCityToData: it builds a fresh stored object and sets the same seven fields, so
 * converting back and forth keeps every one.
 */
fun dataToWeatherCity(weatherCityData: WeatherCity): WeatherCityStoredObject {
    val stored = WeatherCityStoredObject()
    stored.id = weatherCityData.id
    stored.region = weatherCityData.region
    stored.title = weatherCityData.title
    stored.alias = weatherCityData.alias
    stored.order = weatherCityData.order
    stored.isAddedByUser = weatherCityData.isAddedByUser
    stored.timeLog = weatherCityData.timeLog
    return stored
}

/**
 * The water list goes through waterToData element by element, so two stored water entries give two
 * WaterData in the same order.
 */
fun CurrentWeatherStoredObject.currentWeatherToData(): CurrentWeather {
    return CurrentWeather(
        city = this.city,
        temperature = this.temperature,
        feelTemperature = this.feelTemperature,
        cloud = this.cloud,
        windSpeed = this.windSpeed,
        humidity = this.humidity,
        windDir = this.windDir,
        pressure = this.pressure,
        precipitation = this.precipitation,
        precipValue = this.precipValue,
        uvIndex = this.uvIndex,
        lengthDayHuman = this.lengthDayHuman,
        sunrise = this.sunrise,
        sunset = this.sunset,
        solarRadiation = this.solarRadiation,
        radiation = this.radiation,
        magneticStatus = this.magneticStatus,
        moonPhase = this.moonPhase,
        moonIlluminated = this.moonIlluminated,
        temperatureTrend = this.temperatureTrend,
        iconKey = this.iconKey,
        timeLog = this.timeLog,
        water = this.water.map { waterToData(it) }
    )
}

/**
 * Nested hours are converted with hourToData and keep their stored order.
 */
fun ForecastStoredObject.forecastToData(): Forecast {
    return Forecast(
        date = this.date,
        sunrise = this.sunrise,
        sunset = this.sunset,
        moonPhase = this.moonPhase,
        moonIlluminated = this.moonIlluminated,
        timeLog = this.timeLog,
        city = this.city,
        hours = hours.map { it.hourToData() }
    )
}

/**
 * Copies all eight hour fields by name; hourToStored copies the same eight back.
 */
fun HourStoredObject.hourToData(): HourData {
    return HourData(
        hour = this.hour,
        temperature = this.temperature,
        pressure = this.pressure,
        humidity = this.humidity,
        windSpeed = this.windSpeed,
        windDir = this.windDir,
        precipitation = this.precipitation,
        icon = this.icon
    )
}

/**
 * Fills a new stored object with the 22 scalar fields. The water list is not set here, but each
 * WaterData can be converted on its own with waterToStored.
 */
fun CurrentWeather.currentWeatherToStored(): CurrentWeatherStoredObject {
    val stored = CurrentWeatherStoredObject()
    stored.city = city
    stored.temperature = temperature
    stored.feelTemperature = feelTemperature
    stored.cloud = cloud
    stored.windSpeed = windSpeed
    stored.humidity = humidity
    stored.windDir = windDir
    stored.pressure = pressure
    stored.precipitation = precipitation
    stored.precipValue = precipValue
    stored.uvIndex = uvIndex
    stored.lengthDayHuman = lengthDayHuman
    stored.sunrise = sunrise
    stored.sunset = sunset
    stored.solarRadiation = solarRadiation
    stored.radiation = radiation
    stored.magneticStatus = magneticStatus
    stored.moonPhase = moonPhase
    stored.moonIlluminated = moonIlluminated
    stored.temperatureTrend = temperatureTrend
    stored.iconKey = iconKey
    stored.timeLog = timeLog
    return stored
}

/**
 * Copies the seven scalar forecast fields. Hours are not set here, and each HourData converts on
 * its own with hourToStored.
 */
fun Forecast.forecastToStored(): ForecastStoredObject {
    val stored = ForecastStoredObject()
    stored.city = city
    stored.date = date
    stored.moonIlluminated = moonIlluminated
    stored.moonPhase = moonPhase
    stored.sunrise = sunrise
    stored.sunset = sunset
    stored.timeLog = timeLog
    return stored
}

/**
 * Inverse of hourToData over the same eight fields.
 */
fun HourData.hourToStored(): HourStoredObject {
    val stored = HourStoredObject()
    stored.hour = hour
    stored.temperature = temperature
    stored.pressure = pressure
    stored.humidity = humidity
    stored.windSpeed = windSpeed
    stored.windDir = windDir
    stored.precipitation = precipitation
    stored.icon = icon
    return stored
}

/**
 * Inverse of waterToData over the same five fields.
 */
fun WaterData.waterToStored(): WaterStoredObject {
    val stored = WaterStoredObject()
    stored.temperature = temperature
    stored.title = title
    stored.level = level
    stored.waveHeightMax = waveHeightMax
    stored.waveHeightMin = waveHeightMin
    return stored
}
