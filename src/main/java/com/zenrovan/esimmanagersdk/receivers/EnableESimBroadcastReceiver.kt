/*
 * Turns the result of an eSIM subscription switch, delivered as a broadcast, into a success or
 * failure on the attached callback. The caller sets activity and callback before a broadcast
 * arrives. onReceive reads the broadcast's resultCode and either finishes or hands off: on success
 * or error it unregisters itself and reports, and on a resolvable error it hands the intent and a
 * new PendingIntent to EuiccSwitcher and stays registered for the follow-up broadcast. The
 * isFinished flag stops any broadcast after the first final result from reaching the callback.
 */
package com.zenrovan.esimmanagersdk.receivers

import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.euicc.EuiccManager

import com.zenrovan.esimmanagersdk.callbacks.ESimManagerCallback
import com.zenrovan.esimmanagersdk.domain.models.ESimManagerError
import com.zenrovan.esimmanagersdk.domain.models.ESimManagerErrors
import com.zenrovan.esimmanagersdk.utils.Logger
import com.zenrovan.esimmanagersdk.utils.errorCodeToString
import com.zenrovan.esimmanagersdk.utils.errorDescriptionToString
import com.zenrovan.esimmanagersdk.utils.getErrorCode
import com.zenrovan.esimmanagersdk.utils.getOperationCode
import com.zenrovan.esimmanagersdk.utils.getReasonCode
import com.zenrovan.esimmanagersdk.utils.getSubjectCode
import com.zenrovan.esimmanagersdk.utils.operationCodeToString

import unnamed.EuiccSwitcher

internal class EnableESimBroadcastReceiver : BroadcastReceiver() {

    /**
     * Needed for the resolvable-error path; while it is null, every broadcast becomes an
     * ERROR_INVALID_VALUES failure.
     */
    var activity: Activity? = null
    var callback: ESimManagerCallback? = null
    // Set once a final result has been handled, so later broadcasts are ignored
    private var isFinished: Boolean = false

    override fun onReceive(context: Context?, intent: Intent?) {
        if (isFinished)
            return
        // This failure leaves isFinished false and the receiver registered, so a later broadcast
        // is still handled.
        if (activity == null || context == null || intent == null) {
            callback?.onFailure(
                ESimManagerError(
                    ESimManagerErrors.ERROR_TO_SWITCH_PROFILE.error,
                    "ERROR_INVALID_VALUES",
                    "The activity, context or intent are null"
                )
            )
            return
        }

        // resultCode is the code the sender attached to this broadcast; a value matching none of
        // the three branches is ignored.
        when (resultCode) {
            EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_OK -> {
                // Set first so any broadcast delivered after this one returns at the top.
                isFinished = true
                context.unregisterReceiver(this)
                callback?.onSuccess()
            }
            EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_RESOLVABLE_ERROR -> {
                // Request code 1000 with FLAG_UPDATE_CURRENT keeps one PendingIntent and replaces
                // its extras with this intent's; FLAG_MUTABLE lets the system add result extras
                // when it fires it.
                val pendingIntent = PendingIntent.getBroadcast(
                    context, 1000, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
                try {
                    val euiccManager =
                        context.getSystemService(Context.EUICC_SERVICE) as EuiccManager

                    // activity needs !! because it is a mutable property and cannot be smart-cast
                    // after the null check above.
                    EuiccSwitcher.switchToSubscription(
                        euiccManager, activity!!, intent, pendingIntent
                    )
                } catch (e: Exception) {
                    Logger.e("catching Exception: $e")
                    isFinished = true
                    context.unregisterReceiver(this)
                    callback?.onFailure(
                        ESimManagerError(
                            error = ESimManagerErrors.ERROR_PENDING_INTENT.error,
                        )
                    )
                }
            }
            EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_ERROR -> {
                isFinished = true
                context.unregisterReceiver(this)
                // The detailed code packs an operation in the top 8 bits and an error in the low
                // 24; a missing extra reads as 0.
                val extra = intent.getIntExtra(EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_DETAILED_CODE, 0)
                var errorCode = "${extra.getOperationCode().operationCodeToString()}|${extra.getErrorCode().errorCodeToString()}"
                var errorDescription = extra.getErrorCode().errorDescriptionToString().toString()
                // A code of 0 splits into operation 0 and error 0, which map only to plain
                // numbers, so a fixed code and description replace them.
                if (extra == 0) {
                    errorCode = "OPERATION_SWITCH|${ESimManagerErrors.ERROR_TO_SWITCH_PROFILE.name}"
                    errorDescription = "Possible known errors: The user has denied the request; The activationCode is invalid; The profile doesn't have carrier privileges."
                }
                // For example, extra 0x0A123403 gives operation 10 and the suffix
                // subject=1.2.3;reason=4.0.3, and the operation code itself becomes the
                // description key.
                if (extra.getOperationCode() == 10) {
                    errorCode = "${extra.getOperationCode().operationCodeToString()}|subject=${extra.getSubjectCode()};reason=${extra.getReasonCode()}"
                    errorDescription = extra.getOperationCode().errorDescriptionToString().toString()
                }
                callback?.onFailure(
                    ESimManagerError(
                        error = errorCode,
                        description = errorDescription,
                    )
                )
            }
        }
    }

    companion object {
        const val ACTION = "switch_to_subscription"
    }
}
