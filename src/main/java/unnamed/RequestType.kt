package unnamed

/**
 * The API's calls, each with its path under the base URL.
 */
enum class RequestType(val path: String) {
    GET_MENU("menu"),
    WEATHER_CITIES("weather/cities"),
    WEATHER_CURRENT("weather/current"),
    WEATHER_FORECAST("weather/forecast"),
    WEATHER_SEARCH("weather/search"),
}
