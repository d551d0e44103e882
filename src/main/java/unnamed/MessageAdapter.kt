package unnamed

/**
 * Converts between websocket messages and values of type T.
 */
interface MessageAdapter<T> {
    fun fromMessage(message: Message): T

    fun toMessage(data: T): Message
}
