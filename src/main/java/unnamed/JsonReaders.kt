package unnamed

import android.net.Uri
import org.json.JSONObject

/** Where the readers report a value they had to drop. */
fun interface ParsingErrorLogger {
    fun logError(e: Exception)
}

open class ParsingEnvironment(val logger: ParsingErrorLogger)

/** A part of a layout description read from JSON. */
interface JsonTemplate

/** A template that resolves into its data against the JSON it is applied to. */
interface ToJsonTemplate<T> {
    fun resolve(env: ParsingEnvironment, data: JSONObject): T
}

fun numberToInt(): (Number) -> Long = { it.toLong() }

fun stringToUri(): (String) -> Uri = { Uri.parse(it) }

val TYPE_HELPER_INT = TypeHelper(Long::class.javaObjectType)
val TYPE_HELPER_STRING = TypeHelper(String::class.java)
val TYPE_HELPER_URI = TypeHelper(Uri::class.java)

private val ANY_VALUE = Validator<Any> { true }

/** A required value: missing, of a wrong type or not valid, it is a ParsingException. */
fun <R, T : Any> readExpression(
    json: JSONObject, key: String, converter: (R) -> T?, validator: Validator<T>,
    logger: ParsingErrorLogger, env: ParsingEnvironment, typeHelper: TypeHelper<T>
): Expression<T> {
    val raw = json.opt(key) ?: throw ParsingException("Value of '$key' is missing")
    if (Expression.isVariable(raw)) return Expression.variable(key, raw as String, converter, validator, typeHelper)
    return Expression.constant(convertValue(key, raw, converter, validator, typeHelper))
}

fun <R, T : Any> readExpression(
    json: JSONObject, key: String, converter: (R) -> T?,
    logger: ParsingErrorLogger, env: ParsingEnvironment, typeHelper: TypeHelper<T>
): Expression<T> = readExpression(json, key, converter, ANY_VALUE, logger, env, typeHelper)

fun <T : Any> readExpression(
    json: JSONObject, key: String, logger: ParsingErrorLogger, env: ParsingEnvironment, typeHelper: TypeHelper<T>
): Expression<T> = readExpression(json, key, { v: T -> v }, ANY_VALUE, logger, env, typeHelper)

/** An optional value: missing gives null; a bad one is logged and gives null. */
fun <R, T : Any> readOptionalExpression(
    json: JSONObject, key: String, converter: (R) -> T?,
    logger: ParsingErrorLogger, env: ParsingEnvironment, typeHelper: TypeHelper<T>
): Expression<T>? {
    if (!json.has(key)) return null
    return try {
        readExpression(json, key, converter, logger, env, typeHelper)
    } catch (e: ParsingException) {
        logger.logError(e)
        null
    }
}

/** An optional object made by [creator]: missing gives null; a bad one is logged and gives null. */
fun <T : Any> readOptional(
    json: JSONObject, key: String, creator: (ParsingEnvironment, JSONObject) -> T,
    logger: ParsingErrorLogger, env: ParsingEnvironment
): T? {
    val raw = json.opt(key) ?: return null
    return try {
        creator(env, raw as? JSONObject ?: throw ParsingException("Value of '$key' is not an object"))
    } catch (e: ParsingException) {
        logger.logError(e)
        null
    }
}

object JsonFieldReader {
    fun <T : Any> readOptional(
        json: JSONObject, key: String, creator: (ParsingEnvironment, JSONObject) -> T,
        logger: ParsingErrorLogger, env: ParsingEnvironment
    ): T? = unnamed.readOptional(json, key, creator, logger, env)

    fun read(json: JSONObject, key: String, logger: ParsingErrorLogger, env: ParsingEnvironment): Any =
        json.opt(key) ?: throw ParsingException("Value of '$key' is missing")
}

/** A template's field: the template read for it or inherited, and whether the data may override it. */
class TemplateField<T>(val value: T?, val overridable: Boolean)

object TemplateFieldReader {
    /** The field read from [json], else the parent's [fallback]. */
    fun <T : Any> readOptionalField(
        json: JSONObject, key: String, overridable: Boolean, fallback: TemplateField<T>?,
        creator: (ParsingEnvironment, JSONObject) -> T, logger: ParsingErrorLogger, env: ParsingEnvironment
    ): TemplateField<T> = TemplateField(readOptional(json, key, creator, logger, env) ?: fallback?.value, overridable)
}

object TemplateResolver {
    /** The data's own value where it may override the field, else the field's template resolved. */
    fun <R : Any> resolveOptional(
        field: TemplateField<out ToJsonTemplate<R>>, env: ParsingEnvironment, key: String, data: JSONObject,
        reader: (String, JSONObject, ParsingEnvironment) -> R?
    ): R? =
        if (field.overridable && data.has(key)) reader(key, data, env) else field.value?.resolve(env, data)
}
