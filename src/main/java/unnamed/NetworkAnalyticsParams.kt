/*
 * Reports the app's network name as the single analytics parameter, network.
 */
package unnamed

class NetworkAnalyticsParams(private val network: String) : AnalyticsParams {

    override val label = "Application network"

    override fun getParams(): Map<String, String> = mapOf("network" to network)
}
