/*
 * The app's screens, which ScreenIndexProvider maps to tab indexes.
 */
package unnamed

enum class ScreenType {
    NEWS,
    EXCHANGE,
    WEATHER,
    VIDEO,
    AFISHA,
    PROFILE
}
