package unnamed

/**
 * Chooses the offers by the stored filter: those of its currency, the best rate for its trade
 * type first (buying, the lowest sale rate; selling, the highest purchase rate).
 */
class ExchangeFilter(private val filterStorage: FilterStorage) {

    fun filter(offers: List<OfferData>): List<OfferData> {
        val currency = filterStorage.currency
        val chosen = offers.filter { currency == null || it.currency == currency }
        return when (filterStorage.tradeType) {
            TradeType.BUY -> chosen.sortedBy { it.sell }
            TradeType.SELL -> chosen.sortedByDescending { it.buy }
        }
    }
}
