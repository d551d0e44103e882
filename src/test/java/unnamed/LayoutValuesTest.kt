/*
 * Checks small layout value helpers: the case-sensitive contains function, the string evaluator
 * that returns its input, and the enum parsers.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

class LayoutValuesTest {
    @Test
    fun containsIsCaseSensitive() {
        assertEquals(true, ContainsFunction.evaluate(listOf("Новости дня", "дня")))
        assertEquals(false, ContainsFunction.evaluate(listOf("Новости дня", "новости")))
    }

    @Test
    fun stringEvaluatorReturnsItsValue() {
        val evaluator = StringValueEvaluator(ErrorCollectors(), ExpressionsRuntimeProvider(ExpressionResolver()))
        assertEquals("погода", evaluator.evaluate("погода"))
    }

    @Test
    fun enumParsersTakeExactValuesOnly() {
        // Only the exact lowercase snake_case names match; other casings and unknown words give
        // null rather than an error.
        assertEquals(listOf(ScaleType.NO_SCALE, null), listOf("no_scale", "Fit").map(ScaleType.parser))
        assertEquals(listOf(ChangeType.ANY_CHANGE, null), listOf("any_change", "NONE").map(ChangeType.fromStringMapper))
        assertEquals(listOf(TransitionTrigger.VISIBILITY_CHANGE, null), listOf("visibility_change", "none").map(TransitionTrigger.valueLookup))
    }
}
