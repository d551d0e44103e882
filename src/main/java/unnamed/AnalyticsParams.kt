package unnamed

/**
 * Parameters sent with an analytics event under a [label].
 */
interface AnalyticsParams {
    val label: String

    fun getParams(): Map<String, String>
}
