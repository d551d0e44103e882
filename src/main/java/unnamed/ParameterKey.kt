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
    TEXT("text"),
    ARTICLES_ID("articlesId"),
    REPLIED("replied"),
    ANONYMOUS("anonymous"),
    PAYWALL_TYPE("paywallType"),
    GUID("guid"),
    PAGE("page"),
    PER_PAGE("perpage"),
    SORT("sort"),
    REVERT("revert"),
    COMMENT_ID("commentId"),
    VOTE_TYPE("votetype"),
    PREVIOUS_VOTE_TYPE("previousVoteType"),
    PROFILE_ID("profileId"),
    COMPLAINT_ID("complaintId"),
    TYPE("type"),
    STAMP("stamp"),
    UID("uid"),
    POW_ID("powId"),
}
