/*
 * Wraps an input stream and passes every read, skip and close through to it. available() reports a
 * large fixed count until a read returns -1, and 0 after that.
 */
package unnamed

import java.io.InputStream

internal class EndTrackingInputStream(
    private val source: InputStream
) : InputStream() {
    private var remaining: Int = 1024 * 1024 * 1024

    /**
     * Every read overload routes its result here; only -1 changes state, and nothing raises
     * remaining again.
     */
    private fun checkEndOfStream(result: Int): Int {
        if (result == -1) {
            remaining = 0
        }
        return result
    }

    override fun available(): Int {
        return remaining
    }

    override fun close() {
        source.close()
    }

    override fun read(): Int {
        return checkEndOfStream(source.read())
    }

    override fun skip(n: Long): Long {
        return source.skip(n)
    }

    override fun read(buffer: ByteArray): Int {
        return checkEndOfStream(source.read(buffer))
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        return checkEndOfStream(source.read(buffer, offset, length))
    }
}
