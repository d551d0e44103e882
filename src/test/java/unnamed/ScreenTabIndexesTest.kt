/*
 * Checks that ScreenTabIndexes maps every screen type to an index and back, that only news,
 * weather and profile are enabled, and that an unknown index such as 42 falls back to news.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ScreenTabIndexesTest {

    private val indexes = ScreenTabIndexes()

    @Test
    fun mapsEveryScreenBothWaysAndDisablesTheNegativeOnes() {
        ScreenType.values().forEach { screen ->
            assertEquals(screen, indexes.getScreen(indexes.getIndex(screen)))
        }
        assertEquals(
            listOf(ScreenType.NEWS, ScreenType.WEATHER, ScreenType.PROFILE),
            ScreenType.values().filter { indexes.isScreenEnabled(it) }
        )
        assertFalse(indexes.isScreenEnabled(ScreenType.EXCHANGE))
        assertTrue(indexes.isScreenEnabled(ScreenType.PROFILE))
        assertEquals(ScreenType.NEWS, indexes.getScreen(42))
    }
}
