package unnamed

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.telephony.euicc.EuiccManager

import com.zenrovan.esimmanagersdk.receivers.DownloadESimBroadcastReceiver

/**
 * Hands a resolvable download error to the system's resolution screen; its result comes back
 * through callbackIntent.
 */
object EuiccHelper {
    @JvmStatic
    fun startResolution(manager: EuiccManager, activity: Activity, intent: Intent, callbackIntent: PendingIntent) {
        manager.startResolutionActivity(activity, DownloadESimBroadcastReceiver.REQUEST_CODE_LUI, intent, callbackIntent)
    }
}
