package unnamed

/** A value read from layout JSON: a constant, or a variable ("@{name}") that a resolver supplies. */
abstract class Expression<T : Any> {
    abstract fun evaluate(resolver: ExpressionResolver): T

    private class Constant<T : Any>(private val value: T) : Expression<T>() {
        override fun evaluate(resolver: ExpressionResolver) = value
    }

    /** Converted and checked like a read value, but when evaluated. */
    private class Variable<R, T : Any>(
        private val key: String,
        private val raw: String,
        private val converter: (R) -> T?,
        private val validator: Validator<T>,
        private val typeHelper: TypeHelper<T>
    ) : Expression<T>() {
        override fun evaluate(resolver: ExpressionResolver): T =
            convertValue(key, resolver.variable(raw), converter, validator, typeHelper)
    }

    companion object {
        fun <T : Any> constant(value: T): Expression<T> = Constant(value)

        fun isVariable(raw: Any?) = raw is String && raw.startsWith("@{") && raw.endsWith("}")

        fun <R, T : Any> variable(
            key: String, raw: String, converter: (R) -> T?, validator: Validator<T>, typeHelper: TypeHelper<T>
        ): Expression<T> = Variable(key, raw, converter, validator, typeHelper)
    }
}

/** Supplies the variables that expressions name. */
class ExpressionResolver(private val variables: Map<String, Any> = emptyMap()) {
    fun variable(raw: String): Any {
        val name = raw.removePrefix("@{").removeSuffix("}")
        return variables[name] ?: throw ParsingException("No variable '$name'")
    }
}

fun interface Validator<in T> {
    fun isValid(value: T): Boolean
}

/** The type a read value must have after conversion. */
class TypeHelper<T : Any>(private val type: Class<T>) {
    fun cast(value: Any?): T? = if (type.isInstance(value)) type.cast(value) else null
}

class ParsingException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)

/** The value of [key] as a valid T, or a ParsingException. */
@Suppress("UNCHECKED_CAST")
internal fun <R, T : Any> convertValue(
    key: String, raw: Any, converter: (R) -> T?, validator: Validator<T>, typeHelper: TypeHelper<T>
): T {
    val value = try {
        typeHelper.cast(converter(raw as R))
    } catch (e: ClassCastException) {
        null
    } ?: throw ParsingException("Value '$raw' of '$key' has a wrong type")
    if (!validator.isValid(value)) throw ParsingException("Value '$raw' of '$key' is not valid")
    return value
}
