/*
 * Trigger kinds, each tied to a lowercase string key, and valueLookup maps a key back to its
 * constant.
 */
package unnamed

enum class TransitionTrigger(private val value: String) {

    DATA_CHANGE(value = "data_change"),

    STATE_CHANGE(value = "state_change"),

    VISIBILITY_CHANGE(value = "visibility_change");

    companion object {
        /**
         * Matching is exact and case-sensitive, so any other string, including the same word in a
         * different case, gives null.
         */
        val valueLookup: (String) -> TransitionTrigger? = {
            when(it) {
                DATA_CHANGE.value -> DATA_CHANGE
                STATE_CHANGE.value -> STATE_CHANGE
                VISIBILITY_CHANGE.value -> VISIBILITY_CHANGE
                else -> null
            }
        }
    }
}
