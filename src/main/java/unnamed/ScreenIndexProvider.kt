package unnamed

/**
 * Maps the app's screens to tab indexes and back; a negative index means the screen is off.
 */
interface ScreenIndexProvider {
    val newsIndex: Int
    val weatherIndex: Int
    val exchangeIndex: Int
    val profileIndex: Int

    fun getIndex(screen: ScreenType): Int

    fun getScreen(i: Int): ScreenType

    fun isScreenEnabled(screen: ScreenType): Boolean
}
