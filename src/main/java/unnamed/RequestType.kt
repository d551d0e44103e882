package unnamed

/**
 * The API's calls, each with its path under the base URL.
 */
enum class RequestType(val path: String) {
    GET_MENU("menu")
}
