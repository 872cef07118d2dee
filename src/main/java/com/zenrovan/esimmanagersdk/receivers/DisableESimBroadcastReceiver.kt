/*
 * Receives the broadcast that reports the outcome of a subscription change and reports it to an
 * ESimManagerCallback. The caller sets callback and registers the receiver for ACTION, whose value
 * is "switch_to_subscription". Success and final error both set isFinished, unregister the
 * receiver and report once. A resolvable error only logs the extras and keeps the receiver
 * registered, waiting for a later broadcast. Final errors are described by an "operation|error"
 * string and a description, both built from the intent's detailed code.
 */
package com.zenrovan.esimmanagersdk.receivers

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

class DisableESimBroadcastReceiver : BroadcastReceiver() {

    /**
     * Nullable; without it results are handled and the receiver unregistered, but no one is
     * notified.
     */
    var callback: ESimManagerCallback? = null
    /**
     * Becomes true on success or final error, after which any further broadcast returns at once.
     */
    private var isFinished = false

    companion object{
        const val ACTION = "switch_to_subscription"
    }

    override fun onReceive(context: Context?, intent: Intent?) {

        if(isFinished) return

        // This failure does not set isFinished or unregister, so the receiver keeps processing
        // broadcasts.
        if(context == null || intent == null){
            callback?.onFailure(
                ESimManagerError(
                    ESimManagerErrors.ERROR_TO_DISABLE_PROFILE.error,
                    "ERROR_INVALID_VALUES",
                    "The context or intent are null"
                ))
            return
        }

        // Result codes other than the three handled below fall through with no action.
        when(resultCode){
            EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_OK -> {
                isFinished = true
                context.unregisterReceiver(this)
                callback?.onSuccess()
            }

            EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_RESOLVABLE_ERROR -> {
                Logger.d("EMBEDDED_SUBSCRIPTION_RESULT_RESOLVABLE_ERROR")
                Logger.d("")
                Logger.d("disableESimProfile: (Intent extras START)")
                val bundle = intent.extras
                if(bundle != null){
                    for (key in bundle.keySet()) {
                        Logger.d("$key : ${bundle[key] ?: "NULL"}")
                    }
                }
                Logger.d("disableESimProfile: (Intent extras END)")
                Logger.d("")
            }

            EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_ERROR -> {
                isFinished = true
                context.unregisterReceiver(this)
                // Defaults to 0 when the intent carries no detailed code.
                val detailedErrorCode = intent.getIntExtra(EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_DETAILED_CODE, 0)
                val operationCode = detailedErrorCode.getOperationCode()
                val errorCode = detailedErrorCode.getErrorCode()
                var errorString = "${operationCode.operationCodeToString()}|${errorCode.errorCodeToString()}"
                var description = errorCode.errorDescriptionToString()

                // No detailed code was provided
                if(detailedErrorCode == 0){
                    errorString = "OPERATION_SWITCH|${ESimManagerErrors.ERROR_TO_SWITCH_PROFILE.name}"
                    description = "Possible known errors: The user has denied the request; The activationCode is invalid; The profile doesn't have carrier privileges."
                }

                // Operation code 10 reports subject and reason codes
                if(operationCode == 10){
                    val subjectCode = detailedErrorCode.getSubjectCode()
                    val reasonCode = detailedErrorCode.getReasonCode()
                    errorString = "${operationCode.operationCodeToString()}|subject=$subjectCode;reason=$reasonCode"
                    description = operationCode.errorDescriptionToString()
                }
                callback?.onFailure(ESimManagerError(errorString, description))
            }
        }
    }
}
