package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** A screen that follows the network: refreshed when it is back, told when it is gone, and asked to retry a failed step. */
interface ConnectivityListener {
    fun onRefresh()

    fun showNoNetworkError()

    fun showRetryDialog(i: Int, str: String?)
}

/** Registered for CONNECTIVITY_CHANGE: tells its screen whether the network is there. */
class ConnectivityReceiver(private val listener: ConnectivityListener) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (EdgeToEdgeHelper.isNetworkAvailable(context)) listener.onRefresh() else listener.showNoNetworkError()
    }
}

/** A screen with a list of attachments: a row's removal comes back here. */
interface AttachmentListener {
    fun onDeleteAttachment(position: Int, documentName: String?)
}
