package unnamed

/**
 * The API's calls, each with its path under the base URL.
 */
enum class RequestType(val path: String) {
    GET_MENU("menu"),
    GET_EXCHANGE_CURRENCIES("exchange/currencies"),
    GET_EXCHANGE_OFFERS("exchange/offers"),
    GET_EXCHANGE_CITIES("exchange/cities"),
    AUTH_SESSION("auth/session"),
    AUTH_LOGIN("auth/login"),
    AUTH_RULES("auth/rules"),
    AUTH_RESEND_CODE("auth/resend"),
    AUTH_REGISTER("auth/register"),
    AUTH_RESTORE("auth/restore"),
    AUTH_CONFIRM("auth/confirm"),
    AUTH_CHANGE_PASSWORD("auth/password"),
    COMPANY_DATA("company"),
    WEATHER_CITIES("weather/cities"),
    WEATHER_CURRENT("weather/current"),
    WEATHER_FORECAST("weather/forecast"),
    WEATHER_SEARCH("weather/search"),
    NEWS_LIST("news/list"),
    NEWS_DETAILS("news/details"),
    NEWS_DIGEST("news/digest"),
    NEWS_STORIES("news/stories"),
    NEWS_AUTO("news/auto"),
    NEWS_POSTS("news/posts"),
    NEWS_HIT("news/hit"),
    NEWS_MISTAKE("news/mistake"),
    ARTICLE_VOTES("news/votes"),
    USER_VOTE("news/vote"),
    POLL_RESULTS("polls/results"),
    POLL_SEND("polls/vote"),
    POLL_IMAGES("polls/images"),
    POLL_IMAGES_VOTE("polls/images/vote"),
}
