/*
 * Checks that EndTrackingInputStream reports a fixed available() count of 1024³ bytes until the
 * wrapped stream has returned -1, and 0 after that.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.ByteArrayInputStream

class EndTrackingInputStreamTest {

    @Test
    fun availableDropsToZeroOnlyAtTheEnd() {
        val stream = EndTrackingInputStream(ByteArrayInputStream(byteArrayOf(1, 2, 3)))
        assertEquals(1024 * 1024 * 1024, stream.available())
        assertEquals(3, stream.read(ByteArray(8)))
        // Reading all three bytes is not yet the end; the count only drops once a read returns -1.
        assertEquals(1024 * 1024 * 1024, stream.available())
        assertEquals(-1, stream.read())
        assertEquals(0, stream.available())
    }
}
