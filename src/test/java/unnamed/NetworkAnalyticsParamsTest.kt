/*
 * Checks that NetworkAnalyticsParams exposes its network name under the key "network".
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

class NetworkAnalyticsParamsTest {

    @Test
    fun paramsCarryTheNetwork() {
        assertEquals(mapOf("network" to "wifi"), NetworkAnalyticsParams("wifi").getParams())
    }
}
