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
    REGION_ID("regionId"),
    RUBRIC_ID("rubricId"),
    RUBRIC("rubric"),
    TAG_ID("tagId"),
    THEME_ID("themeId"),
    AUTHOR_ID("authorId"),
    LIMIT("limit"),
    OFFSET("offset"),
    TYPE("type"),
    NEWS_ID("newsId"),
    NEWS_URL("newsUrl"),
    SITE_ID("siteId"),
    ACCESS_TOKEN("accessToken", "X-Access-Token"),
    DEVICE_ID("deviceId", "X-Device-Id"),
    VOTE("vote"),
    ANSWER("answer"),
    ANSWERS("answers"),
    POLL_ID("pollId"),
    POLL_IDS("ids"),
    LAST_POST_ID("lastPostId"),
    PLATFORM("platform"),
    COMMENT("comment"),
    TEXT("text"),
    TEXT_BEFORE("textBefore"),
    TEXT_AFTER("textAfter"),
    URL("url"),
    DEVICE("device"),
    APP_VERSION("appVersion"),
}
