package unnamed

/**
 * A request parameter's name; one that authenticates the caller also goes out in [header] among
 * the auth headers.
 */
enum class ParameterKey(val key: String, val header: String? = null) {
    TOKEN("token", "Authorization"),
    CITY_CODE("city"),
    COUNTRY_ID("country"),
    LOGIN("login"),
    PASSWORD("password"),
    CODE("code"),
    SESSION_TOKEN("sessionToken"),
    REGION("region"),
    CITY_IDS("ids"),
    QUERY("query"),
}
