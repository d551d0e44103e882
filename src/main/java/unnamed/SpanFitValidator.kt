package unnamed

import kotlin.math.max

class SpanFitValidator : ElementVisitor<Boolean>() {
    override fun isAlwaysValid(data: Element, resolver: ExpressionResolver) = true

    fun isValid(div: Element, resolver: ExpressionResolver): Boolean {
        return visit(div, resolver)
    }

    override fun fitsSpans(data: Element.Grid, resolver: ExpressionResolver): Boolean {
        // Each slot counts how many more rows its column stays occupied; every column starts free
        // at zero.
        val spans = IntArray(data.value().columnCount.evaluate(resolver).toIntSafely())
        var matchParentWidthCount = 0
        var matchParentHeightCount = 0

        data.value().items.forEach { item ->
            val columnOffset = spans.minOrNull() ?: 0
            val currentColumn = spans.indexOfFirst { it == columnOffset }
            // All columns shift by the same offset, clamped at zero, e.g. spans [2,1] with offset
            // 1 become [1,0].
            spans.forEachIndexed { index, span -> spans[index] = max(0, span - columnOffset) }

            val columnSpan = item.base().columnSpan()?.evaluate(resolver)?.toIntSafely() ?: 1
            val rowSpan = item.base().rowSpan()?.evaluate(resolver)?.toIntSafely() ?: 1

            // An item wider than the columns left from its start column can't be placed.
            if (currentColumn + columnSpan > spans.size) return false

            // Looking for space in width and height
            for (i in currentColumn until currentColumn + columnSpan) {
                // A column still occupied inside the span means the item would overlap an earlier
                // one.
                if (spans[i] > 0) return false
                spans[i] += rowSpan
            }

            if (item.base().getWidth() is Size.MatchParent) matchParentWidthCount++
            if (item.base().getHeight() is Size.MatchParent) matchParentHeightCount++
        }

        // A wrap-content grid can't size itself when every child matches its parent
        if (data.value().getWidth() is Size.WrapContent && matchParentWidthCount == data.value().items.size) return false
        if (data.value().getHeight() is Size.WrapContent && matchParentHeightCount == data.value().items.size) return false

        // All columns have to end on the same row
        return spans.all { it == spans.first() }
    }
}
