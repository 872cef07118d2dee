package unnamed

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.telephony.SubscriptionManager
import android.telephony.euicc.EuiccManager

import androidx.annotation.RequiresApi

/**
 * Disables the active eSIM profile: a switch to no subscription.
 */
fun EuiccManager.disable(callbackIntent: PendingIntent) {
    switchToSubscription(SubscriptionManager.INVALID_SUBSCRIPTION_ID, callbackIntent)
}

// From API 33 a receiver registered at run time states whether other apps may reach it. The eSIM
// results come as this app's own PendingIntent broadcasts, so they stay unexported.

@RequiresApi(33)
fun registerDeleteReceiver(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
    context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
}

@RequiresApi(33)
fun registerDisableReceiver(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
    context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
}

@RequiresApi(33)
fun registerEnableReceiver(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
    context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
}
