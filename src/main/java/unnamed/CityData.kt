/*
 * Holds a city's name and code, and whether it is the default.
 */
package unnamed

data class CityData(
    val city: String,
    val code: String,
    val isDefault: Boolean
)
