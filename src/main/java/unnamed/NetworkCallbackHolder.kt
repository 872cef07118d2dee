package unnamed

import android.net.ConnectivityManager
import android.net.Network

/**
 * Default-network callback; tells the listener whether a network is available.
 */
class NetworkCallbackHolder(val kind: Int, val listener: (Boolean) -> Unit) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        listener(true)
    }

    override fun onLost(network: Network) {
        listener(false)
    }
}
