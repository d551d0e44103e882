/*
 * Converts between raw byte arrays and byte messages; fromMessage accepts only a BytesMessage and
 * throws IllegalArgumentException for any other kind.
 */
package unnamed

class ByteMessageAdapter : MessageAdapter<ByteArray> {
    override fun fromMessage(message: Message): ByteArray {
        return if (message is Message.BytesMessage) {
            message.bytes
        } else {
            throw IllegalArgumentException("This Message Adapter only supports bytes Messages")
        }
    }

    override fun toMessage(data: ByteArray): Message {
        return Message.BytesMessage(data)
    }
}
