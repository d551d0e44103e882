package unnamed

/**
 * A websocket message: text or bytes.
 */
sealed class Message {
    class TextMessage(val text: String) : Message()

    class BytesMessage(val bytes: ByteArray) : Message()
}
