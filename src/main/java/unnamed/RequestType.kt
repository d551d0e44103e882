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
    COMMENTS("comments"),
    COMMENTS_NEW("comments/new"),
    COMMENTS_USER("comments/user"),
    COMMENT_SEND("comments/send"),
    COMMENT_VOTE("comments/vote"),
    COMMENT_COMPLAINT_REASONS("comments/complaint/reasons"),
    COMMENT_COMPLAINT("comments/complaint"),
    COMMENT_RULES("comments/rules"),
    COMMENT_ANSWERS_COUNT("comments/answers/count"),
    COMMENT_ANSWERS("comments/answers"),
    COMMENT_ANSWERS_DELETE("comments/answers/delete"),
}
