package unnamed

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Reads the user's number for the forgot-number screen: from the SIM when the device tells it, or
 * from the SMS the network sends back (Play services SMS Retriever). receiverA holds the registered
 * Play services receiver; receiverB one of Huawei's, which this build does not have.
 */
object SmsHelper {
    class ReceiverHolder(@JvmField val payload: BroadcastReceiver)

    @JvmField
    var receiverA: ReceiverHolder? = null

    @JvmField
    var receiverB: ReceiverHolder? = null

    /** Passes the SIM's own number on as a message when the device has one and allows reading it. */
    @JvmStatic
    fun checkForPhoneNumberOnDevice(activity: Activity) {
        try {
            val number = (activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).line1Number
            if (!number.isNullOrEmpty() && activity is StatusCallback) {
                activity.onMessage(number)
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun startSmsRetriever(activity: Activity) {
        try {
            SmsRetriever.getClient(activity).startSmsRetriever()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun registerSmsReceiver(activity: Activity, callback: StatusCallback) {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (SmsRetriever.SMS_RETRIEVED_ACTION != intent.action) return
                val extras = intent.extras ?: return
                val status = extras.get(SmsRetriever.EXTRA_STATUS) as Status?
                if (status?.statusCode == CommonStatusCodes.SUCCESS) {
                    callback.onMessage(extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE))
                }
            }
        }
        ContextCompat.registerReceiver(
            activity, receiver, IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED
        )
        receiverA = ReceiverHolder(receiver)
    }
}
