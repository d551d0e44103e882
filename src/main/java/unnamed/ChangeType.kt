/*
 * Change kinds with string values; fromStringMapper finds the constant by exact value and returns
 * null for unknown strings.
 */
package unnamed

enum class ChangeType(private val value: String) {
    NONE("none"), DATA_CHANGE("data_change"), STATE_CHANGE("state_change"), ANY_CHANGE("any_change");

    companion object {
        val fromStringMapper: (String) -> ChangeType? = { string -> values().firstOrNull { it.value == string } }
    }
}
