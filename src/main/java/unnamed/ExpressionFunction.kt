package unnamed

enum class ValueType { STRING, BOOLEAN }

class FunctionArgument(val type: ValueType)

/** A function that expressions may call by [name]. */
abstract class ExpressionFunction {
    abstract val name: String
    abstract val argumentTypes: List<FunctionArgument>
    abstract val returnType: ValueType
    abstract val isDeterministic: Boolean

    abstract fun evaluate(args: List<Any>): Any
}

/** Collects the errors met while evaluating values. */
class ErrorCollectors {
    val errors = mutableListOf<Exception>()
}

class ExpressionsRuntimeProvider(val expressionResolver: ExpressionResolver)

/** Turns a raw value, or the variable ("@{name}") it names, into a T; a failure is collected and gives null. */
abstract class ValueEvaluatorBase<T : Any>(
    private val errorCollectors: ErrorCollectors,
    private val expressionsRuntimeProvider: ExpressionsRuntimeProvider
) {
    abstract fun String.toValue(): T

    fun evaluate(raw: String): T? = try {
        val value = if (Expression.isVariable(raw)) expressionsRuntimeProvider.expressionResolver.variable(raw) else raw
        value.toString().toValue()
    } catch (e: ParsingException) {
        errorCollectors.errors.add(e)
        null
    }
}

/** What the layout's parts know of the view they are shown in. */
abstract class DivContextBase
