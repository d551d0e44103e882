/*
 * Lists scale modes with their string keys; parser maps an exact key back to its mode and returns
 * null for anything else.
 */
package unnamed

enum class ScaleType(private val value: String) {
    FILL("fill"),
    NO_SCALE("no_scale"),
    FIT("fit"),
    STRETCH("stretch");

    companion object {
        val parser: (String) -> ScaleType? = { string ->
            when (string) {
                FILL.value -> FILL
                NO_SCALE.value -> NO_SCALE
                FIT.value -> FIT
                STRETCH.value -> STRETCH
                else -> null
            }
        }
    }
}
