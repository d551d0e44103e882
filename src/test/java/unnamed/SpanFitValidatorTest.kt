/*
 * Checks SpanFitValidator on grids of one-by-one, wide and tall cells, and checks what
 * flattenChildren lists for each element kind. In these cases a grid is accepted when its items,
 * placed in order, fill every column without overlap and its width is not wrap content. A single
 * non-grid element is accepted as is.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SpanFitValidatorTest {
    private val resolver = ExpressionResolver()

    private fun cell(columns: Long = 1, rows: Long = 1) =
        Element.Text(ElementBase(columnSpan = Expression.constant(columns), rowSpan = Expression.constant(rows)))

    private fun fits(columns: Long, vararg items: Element, width: Size = Size.MatchParent) =
        SpanFitValidator().isValid(Element.Grid(GridData(Expression.constant(columns), items.toList(), width)), resolver)

    @Test
    fun gridItemsMustFillColumnsWithoutOverlap() {
        assertTrue(fits(2, cell(), cell(), cell(columns = 2)))
        // The tall first cell holds column 1 in both rows, so the next two cells fill column 2 of
        // rows 1 and 2.
        assertTrue(fits(2, cell(rows = 2), cell(), cell()))
        assertTrue(SpanFitValidator().isValid(cell(), resolver))
        // Overlap: the wide third item meets the tall second one.
        assertFalse(fits(2, cell(), cell(rows = 2), cell(columns = 2)))
        assertFalse(fits(2, cell(), cell(columns = 2)))
        // The tall cell leaves the second column of row 2 empty, so the grid is not filled.
        assertFalse(fits(2, cell(rows = 2), cell()))
        assertFalse(fits(2, cell(), cell(), width = Size.WrapContent))
    }

    @Test
    fun childrenAreListedByKind() {
        val a = cell()
        val b = cell()
        assertEquals(listOf(a, b), Element.Container(ItemsData(listOf(a, b))).flattenChildren())
        assertEquals(listOf(b), Element.Tabs(TabsData(listOf(TabsData.Item(b)))).flattenChildren())
        // State items with a null element are skipped.
        assertEquals(listOf(a), Element.State(StateData(listOf(StateData.Item(a), StateData.Item(null)))).flattenChildren())
        assertEquals(emptyList<Element>(), a.flattenChildren())
    }
}
