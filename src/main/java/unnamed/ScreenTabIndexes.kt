/*
 * Maps screen types to tab positions and back. A negative index marks a screen as disabled, so
 * news, weather and profile (0, 1, 2) are enabled, and exchange, video and afisha are not.
 */
package unnamed

class ScreenTabIndexes : ScreenIndexProvider {

    override val newsIndex: Int = 0

    override val weatherIndex: Int = 1

    override val exchangeIndex = -1

    val videoIndex = -3

    val afishaIndex = -2

    override val profileIndex = 2

    override fun getIndex(screen: ScreenType): Int {
        return when (screen) {
            ScreenType.NEWS -> newsIndex
            ScreenType.EXCHANGE -> exchangeIndex
            ScreenType.WEATHER -> weatherIndex
            ScreenType.VIDEO -> videoIndex
            ScreenType.AFISHA -> afishaIndex
            ScreenType.PROFILE -> profileIndex
        }
    }

    /**
     * An index with no matching screen, such as 5, falls back to NEWS; each negative value is
     * distinct, so disabled screens still round-trip.
     */
    override fun getScreen(i: Int): ScreenType {
        return when (i) {
            newsIndex -> ScreenType.NEWS
            weatherIndex -> ScreenType.WEATHER
            exchangeIndex -> ScreenType.EXCHANGE
            videoIndex -> ScreenType.VIDEO
            afishaIndex -> ScreenType.AFISHA
            profileIndex -> ScreenType.PROFILE
            else -> ScreenType.NEWS
        }
    }

    override fun isScreenEnabled(screen: ScreenType): Boolean {
        return getIndex(screen) >= 0
    }
}
