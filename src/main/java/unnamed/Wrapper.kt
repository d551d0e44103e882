package unnamed

/**
 * A prepared request: [url] is the full address, and the parameters also come as a map and as the
 * body, for calls that send them apart.
 */
class Wrapper(
    private val url: String,
    val params: Map<String, String>,
    val arrayParams: List<Pair<String, String>>,
    val headers: Map<String, String>,
    val authHeaders: Map<String, String>
) {
    val body: Map<String, String>
        get() = params

    override fun toString(): String = url
}
