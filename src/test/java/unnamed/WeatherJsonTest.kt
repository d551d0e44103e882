/*
 * Checks the weather JSON helpers, which read the first entry of "items" and give "" or a zero
 * temperature when the list is empty or the JSON is malformed or not an object. It also checks
 * that the city mappers round-trip a city.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

class WeatherJsonTest {

    @Test
    fun jsonHelpersReturnTheFirstItemAndFallBackOnBadJson() {
        val json = """{"items": [{"title": "Москва", "subtitle": "Облачно", "weather": {"temperature": -3}}, {"title": "Завтра"}]}"""
        assertEquals("Москва", parseFirstTitle(json))
        assertEquals("Облачно", parseFirstSubtitle(json))
        assertEquals(-3F, parseFirstWeather(json).temperature)

        assertEquals("", parseFirstTitle("""{"items": []}"""))
        assertEquals("", parseFirstSubtitle("{"))
        assertEquals(0F, parseFirstWeather("[]").temperature)
    }

    @Test
    fun mappersRoundTripACity() {
        val city = WeatherCity(5, 178, "Пушкин", "pushkin", 2, true, 42)
        assertEquals(city, weatherCityToData(dataToWeatherCity(city)))
    }
}
