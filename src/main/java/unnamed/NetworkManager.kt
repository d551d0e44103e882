/*
 * Reports whether the device is online: true only when the system's active network exists and is
 * connected.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager

class NetworkManager(context: Context) {
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Suppress("DEPRECATION")
    fun isOnline(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true
}
