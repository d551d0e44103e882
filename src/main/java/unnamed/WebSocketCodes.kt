/*
 * Checks WebSocket close codes and unmasks frame payloads in place. describeCloseCodeError returns
 * a message or null, checkCloseCode throws that message as IllegalArgumentException, and unmask
 * XORs every byte the cursor visits with the key.
 */
package unnamed

import okio.Buffer

internal object WebSocketCodes {
    fun describeCloseCodeError(code: Int): String? {
        if (code < 1000 || code >= 5000) {
            return "Code must be in range [1000,5000): $code"
        }
        if (code in 1004..1006 || code in 1015..2999) {
            return "Code $code is reserved and may not be used."
        }
        return null
    }

    fun checkCloseCode(code: Int) {
        describeCloseCodeError(code)?.let { message -> throw IllegalArgumentException(message) }
    }

    fun unmask(cursor: Buffer.UnsafeCursor, key: ByteArray) {
        val maskKeyLength = key.size
        var m = 0
        do {
            val buffer = cursor.data
            val offset = cursor.start
            val end = cursor.end
            if (buffer != null) {
                for (i in offset until end) {
                    // m carries over between segments: with a 4-byte key, a segment ending at key
                    // index 2 makes the next segment start at index 3.
                    val maskKeyIndex = m % maskKeyLength
                    buffer[i] = (buffer[i].toInt() xor key[maskKeyIndex].toInt()).toByte()
                    m = maskKeyIndex + 1
                }
            }
        } while (cursor.next() != -1)
    }
}
