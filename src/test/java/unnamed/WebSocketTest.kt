/*
 * Checks WebSocket close-code validation, the unmasking of frame payloads through an okio buffer
 * cursor, and the byte message adapter's round trip.
 */
package unnamed

import okio.Buffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class WebSocketTest {

    @Test
    fun closeCodesOutsideTheRangeOrReservedAreRefused() {
        assertNull(WebSocketCodes.describeCloseCodeError(1000))
        assertNull(WebSocketCodes.describeCloseCodeError(4999))
        // Valid codes lie in [1000, 5000); 999 and 5000 fall outside and get the range message.
        assertEquals("Code must be in range [1000,5000): 999", WebSocketCodes.describeCloseCodeError(999))
        assertEquals("Code must be in range [1000,5000): 5000", WebSocketCodes.describeCloseCodeError(5000))
        // These codes lie inside the range but are reserved, so they get the reserved message;
        // 3000 is accepted again.
        listOf(1004, 1005, 1006, 1015, 2999).forEach {
            assertEquals("Code $it is reserved and may not be used.", WebSocketCodes.describeCloseCodeError(it))
        }
        assertNull(WebSocketCodes.describeCloseCodeError(3000))
        // checkCloseCode throws IllegalArgumentException for a reserved code.
        val error = runCatching { WebSocketCodes.checkCloseCode(1005) }.exceptionOrNull()
        assertTrue(error is IllegalArgumentException)
    }

    @Test
    fun unmaskContinuesTheKeyAcrossSegments() {
        val key = byteArrayOf(1, 2, 3)
        // 20000 bytes span several okio segments of 8192 bytes. Since 8192 is not a multiple of
        // the key length 3, restarting the key at a segment boundary would misalign it, so this
        // checks that the key position carries over.
        val payload = ByteArray(20000) { (it % 251).toByte() }
        // XOR masking is its own inverse, so unmasking must restore the payload exactly.
        val masked = ByteArray(payload.size) { (payload[it].toInt() xor key[it % key.size].toInt()).toByte() }
        val buffer = Buffer().write(masked)
        // The cursor is moved to the start before unmask walks the buffer's segments.
        buffer.readUnsafe().use { cursor ->
            cursor.seek(0)
            WebSocketCodes.unmask(cursor, key)
        }
        assertArrayEquals(payload, buffer.readByteArray())
    }

    @Test
    fun byteMessagesRoundTripAndOtherMessagesAreRefused() {
        val adapter = ByteMessageAdapter()
        val bytes = byteArrayOf(7, 8, 9)
        assertArrayEquals(bytes, adapter.fromMessage(adapter.toMessage(bytes)))
        // Only byte messages convert back; a text message is refused with
        // IllegalArgumentException.
        val error = runCatching { adapter.fromMessage(Message.TextMessage("hi")) }.exceptionOrNull()
        assertTrue(error is IllegalArgumentException)
    }
}
