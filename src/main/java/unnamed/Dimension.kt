/*
 * DimensionValue.CREATOR reads the "value" field of a JSON object as a Long expression through
 * readExpression, using the environment's logger. DimensionTemplate wraps the same reading, and
 * its resolve returns that stored value without looking at the data it is given.
 */
package unnamed

import org.json.JSONObject

/** A length in dp. */
class DimensionValue(val value: Expression<Long>) {
    companion object {
        val CREATOR = { env: ParsingEnvironment, json: JSONObject ->
            DimensionValue(readExpression(json, "value", numberToInt(), env.logger, env, TYPE_HELPER_INT))
        }
    }
}

class DimensionTemplate(private val value: DimensionValue) : JsonTemplate, ToJsonTemplate<DimensionValue> {
    override fun resolve(env: ParsingEnvironment, data: JSONObject) = value

    companion object {
        val CREATOR = { env: ParsingEnvironment, json: JSONObject -> DimensionTemplate(DimensionValue.CREATOR(env, json)) }
    }
}

class SpaceBetweenCentersData(val spaceBetweenCenters: DimensionValue)
