package unnamed

/** What the user does with the currency: buys it from a bank or sells it to one. */
enum class TradeType {
    BUY,
    SELL
}
