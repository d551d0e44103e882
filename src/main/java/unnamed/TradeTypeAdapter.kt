/*
 * Adapter delegate that shows the TradeTypeItem entries of a mixed list as a title row with a
 * separator line. The title shows the buy or sell string, chosen by the trade type. The separator
 * is hidden only on the row at position 0. A click passes the trade type's toString() result, not
 * the item, to onClickListener.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.exchange.R
import ru.fenroria.news.lib.exchange.presentation.model.list.TradeTypeItem

class TradeTypeAdapter(
    private val onClickListener: (Any) -> Unit
) : AdapterDelegate<List<Any>>() {

    private fun setLineVisibility(position: Int, viewHolder: TradeTypeViewHolder) {
        // The position counts across the whole list, so the line is hidden only when this item is
        // first overall, not when it is the first of its type.
        if (position == 0) {
            viewHolder.getViewLine().hide()
        } else {
            viewHolder.getViewLine().show()
        }
    }

    override fun isForViewType(items: List<Any>, pos: Int): Boolean {
        return items[pos] is TradeTypeItem
    }

    override fun onBindViewHolder(items: List<Any>, pos: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val viewHolder = holder as TradeTypeViewHolder
        viewHolder.bind(items[pos] as TradeTypeItem)
        setLineVisibility(pos, viewHolder)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return TradeTypeViewHolder(parent.inflate(R.layout.bottom_sheet_simple_item))
    }

    private inner class TradeTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleView = itemView.findViewById<TextView>(R.id.title)
        private val lineView = itemView.findViewById<View>(R.id.viewLine)

        fun getViewLine() = lineView

        fun bind(tradeTypeItem: TradeTypeItem)= with(itemView) {
            // Any trade type other than BUY shows the sell label.
            titleView.text = if (tradeTypeItem.getTradeType() == TradeType.BUY) {
                resources.getString(R.string.buy)
            } else {
                resources.getString(R.string.sell)
            }
            setOnClickListener {
                onClickListener(tradeTypeItem.getTradeType().toString())
            }
        }
    }
}
