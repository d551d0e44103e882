package unnamed

/**
 * A value exchanged with another party in its string form.
 */
abstract class ExchangeValue {
    abstract fun asString(): String
}
