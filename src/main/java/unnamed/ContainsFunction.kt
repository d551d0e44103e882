/*
 * Defines an expression function, contains, that checks case-sensitively whether its first string
 * argument holds its second.
 */
package unnamed

object ContainsFunction : ExpressionFunction() {
    override val name = "contains"
    override val argumentTypes = listOf(FunctionArgument(ValueType.STRING), FunctionArgument(ValueType.STRING))
    override val returnType = ValueType.BOOLEAN
    override val isDeterministic = true

    override fun evaluate(args: List<Any>): Any =
        (args[0] as String).contains(args[1] as String)
}
