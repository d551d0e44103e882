package unnamed

/**
 * The API's calls, each with its path under the base URL.
 */
enum class RequestType(val path: String) {
    GET_MENU("menu"),
    GET_EXCHANGE_CURRENCIES("exchange/currencies"),
    GET_EXCHANGE_OFFERS("exchange/offers"),
    GET_EXCHANGE_CITIES("exchange/cities")
}
