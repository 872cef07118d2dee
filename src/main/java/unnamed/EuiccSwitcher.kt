package unnamed

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.telephony.euicc.EuiccManager

/**
 * Hands a resolvable switch error to the system's resolution screen (request code 1000, as the
 * receiver's PendingIntent); its result comes back through callbackIntent.
 */
object EuiccSwitcher {
    @JvmStatic
    fun switchToSubscription(manager: EuiccManager, activity: Activity, intent: Intent, callbackIntent: PendingIntent) {
        manager.startResolutionActivity(activity, 1000, intent, callbackIntent)
    }
}
