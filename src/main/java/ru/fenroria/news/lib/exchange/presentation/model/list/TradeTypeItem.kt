package ru.fenroria.news.lib.exchange.presentation.model.list

import unnamed.TradeType

/** A row of the trade-type list. */
class TradeTypeItem(private val tradeType: TradeType) {
    fun getTradeType(): TradeType = tradeType
}
