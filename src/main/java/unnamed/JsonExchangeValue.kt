/*
 * Exchange value backed by a JSONObject, rendered as its JSON text.
 */
package unnamed

import org.json.JSONObject

class JsonExchangeValue(private val value: JSONObject) : ExchangeValue() {
    override fun asString(): String {
        return value.toString()
    }
}
