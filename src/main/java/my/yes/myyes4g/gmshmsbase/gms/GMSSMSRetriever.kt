/*
 * Listens for the SMS Retriever broadcast and passes a one-time-code message, a timeout or an
 * error to an OtpActionListener. registerSmsReceiver stores the listener and registers the
 * receiver, startSmsRetriever asks Play services to begin waiting for the message, and
 * unregisterSmsReceiver removes the receiver. The start task's listeners only log; every result
 * reaches the caller through the broadcast.
 */
package my.yes.myyes4g.gmshmsbase.gms

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import callbacks.OtpActionListener
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import my.yes.myyes4g.utils.AppLogger

class GMSSMSRetriever {

    /**
     * Set in registerSmsReceiver and not cleared on unregister.
     */
    var callback: OtpActionListener?=null
        private set

    private var smsReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {

            try {
                // Other actions are ignored, and any exception in handling is printed and
                // swallowed, so the listener is not called then.
                if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                    val extras = intent.extras
                    val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status?
                    when (status?.statusCode) {
                        CommonStatusCodes.SUCCESS -> {
                            // Get SMS message contents
                            val message = extras?.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String?
                            message?.let { callback?.onOtpReceived(it) }
                        }
                        CommonStatusCodes.TIMEOUT ->{
                            callback?.onOtpTimeout()
                        }
                        CommonStatusCodes.ERROR ->{
                            callback?.onOtpError()
                        }
                        else ->{

                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }

    fun registerSmsReceiver(activity: Activity,callBack: OtpActionListener) {
        try {
            // Stored before registering, so it is kept even if registration throws.
            callback = callBack
            // Only senders holding the SMS Retriever send permission can deliver this broadcast,
            // though the receiver is exported.
            ContextCompat.registerReceiver(
                activity,
                smsReceiver, IntentFilter(
                    SmsRetriever.SMS_RETRIEVED_ACTION
                ), SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each call starts a new retriever task; failure or cancel of the task is only logged and is
     * not reported to the listener.
     */
    fun startSmsRetriever(activity: Activity) {
        try {
            val client = SmsRetriever.getClient(activity)

            val task = client.startSmsRetriever()
            task.addOnSuccessListener {
                AppLogger.debug("GMS SMS Retriever started Success")
            }
            task.addOnFailureListener {
                AppLogger.debug("GMS SMS Retriever started Failure")
            }

            task.addOnCanceledListener {
                AppLogger.debug("GMS SMS Retriever started Cancelled")
            }
            task.addOnCompleteListener {
                AppLogger.debug("GMS SMS Retriever Completed")
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    fun unregisterSmsReceiver(activity: Activity) {
        try {
            // Throws if the receiver is not registered, for example on a second call; that
            // exception is caught and printed.
            activity.unregisterReceiver(smsReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
