/*
 * Receives the broadcasts that report an eSIM download and turns them into InstallESimCallback
 * results. The caller must set activity and callback and register the receiver for ACTION. On
 * success it unregisters, removes itself from InstallESim.list and reports every embedded
 * subscription visible to the app. On a final error it does the same cleanup and reports a decoded
 * error with an optional retry hint. A resolvable error keeps the receiver registered and hands
 * the received intent, plus a mutable broadcast PendingIntent tagged with REQUEST_CODE_LUI, to
 * EuiccHelper.startResolution together with the activity. That hand-off is serialised through lock
 * and isProcessing.
 */
package com.zenrovan.esimmanagersdk.receivers

import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.SubscriptionManager
import android.telephony.euicc.EuiccManager
import com.zenrovan.esimmanagersdk.callbacks.InstallESimCallback
import com.zenrovan.esimmanagersdk.domain.models.ESim
import com.zenrovan.esimmanagersdk.domain.models.ESimManagerError
import com.zenrovan.esimmanagersdk.domain.models.ESimManagerErrors
import com.zenrovan.esimmanagersdk.domain.usecases.InstallESim
import com.zenrovan.esimmanagersdk.utils.Logger
import com.zenrovan.esimmanagersdk.utils.errorCodeToString
import com.zenrovan.esimmanagersdk.utils.errorDescriptionToString
import com.zenrovan.esimmanagersdk.utils.errorExtraRetry
import com.zenrovan.esimmanagersdk.utils.getErrorCode
import com.zenrovan.esimmanagersdk.utils.getOperationCode
import com.zenrovan.esimmanagersdk.utils.getReasonCode
import com.zenrovan.esimmanagersdk.utils.getSubjectCode
import com.zenrovan.esimmanagersdk.utils.operationCodeToString
import java.util.Objects
import unnamed.EuiccHelper

class DownloadESimBroadcastReceiver : BroadcastReceiver() {

    /**
     * Monitor for isProcessing: waiters block on it until a resolution hand-off finishes and calls
     * notifyAll.
     */
    private val lock = Object()
    /**
     * True while one resolvable error is being handed off; it is cleared on both the success and
     * the failure path of that hand-off.
     */
    private var isProcessing = false

    /**
     * Must be set before a broadcast with ACTION arrives; if it is null, that broadcast is
     * reported as ERROR_INVALID_VALUES.
     */
    var activity: Activity? = null
    var callback: InstallESimCallback? = null
    /**
     * Set only on success or final error; afterwards every broadcast is ignored, including one
     * sent through the resolution PendingIntent.
     */
    private var isFinished = false

    companion object{
        /**
         * Used both as the PendingIntent request code and as the "requestCode" extra. A logged
         * requestCode of 1000 therefore marks an intent that passed through the resolution step,
         * while 0 means the extra was absent.
         */
        const val REQUEST_CODE_LUI = 1000
        const val ACTION = "download_subscription"
    }

    override fun onReceive(context: Context?, intent: Intent?) {

        if(isFinished) return

        // A null intent skips this check and is caught by the null test below. Any other action is
        // logged and ignored without finishing the receiver.
        if(intent != null && ACTION != intent.action){
            Logger.i("The action received by the intent is: ${intent.action}. Return.")
            return
        }

        // Reports a failure without setting isFinished or unregistering, so the receiver stays
        // active.
        if (activity == null || context == null || intent == null){
            callback?.onFailure(
                ESimManagerError(
                    ESimManagerErrors.ERROR_TO_DOWNLOAD_PROFILE.error,
                    "ERROR_INVALID_VALUES",
                    "The activity, context or intent are null"
                ))
            return
        }

        val extraRequestCodeReceived = intent.getIntExtra("requestCode", 0)
        Logger.d("The action sent by the intent is: ${intent.action}")
        Logger.d("ResultCode: $resultCode")
        Logger.d("requestCode: $extraRequestCodeReceived")

        when(resultCode){
            EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_OK -> {
                isFinished = true
                context.unregisterReceiver(this)
                Logger.d("UnregisterReceiver: $this")
                InstallESim.list.remove(this)
                // accessibleSubscriptionInfoList may be null, in which case onSuccess receives an
                // empty list.
                val subscriptionManager = context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
                val embeddedList: MutableList<ESim> = mutableListOf()
                @SuppressLint("MissingPermission")
                val accessibleList = subscriptionManager.accessibleSubscriptionInfoList
                // Every embedded subscription accessible to the app is reported, not only the one
                // just downloaded; non-embedded ones are skipped.
                accessibleList?.let {
                    for (subscriptionInfo in it) {
                        if (subscriptionInfo.isEmbedded) {
                            val newESimProfile = ESim(subscriptionInfo.subscriptionId.toString(),
                                "",
                                Objects.requireNonNull(subscriptionInfo.iccId),
                                "",
                                null,
                                null,
                                null,
                                null)
                            embeddedList.add(newESimProfile)
                        }
                    }
                }
                callback?.onSuccess(embeddedList)
            }

            EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_RESOLVABLE_ERROR -> {
                // Only one resolution request is handled at a time
                synchronized(this@DownloadESimBroadcastReceiver.lock) {
                    while (this@DownloadESimBroadcastReceiver.isProcessing) {
                        try { 
                            this@DownloadESimBroadcastReceiver.lock.wait()

                        } catch (e: InterruptedException) {
                            Logger.e("catching Exception: $e")
                            Logger.d("Error message: ${e.message}")
                            Logger.d("StackTrace: ${e.stackTraceToString()}")

                            this@DownloadESimBroadcastReceiver.callback?.onFailure(
                                ESimManagerError(
                                    ESimManagerErrors.ERROR_TO_DOWNLOAD_PROFILE.error,
                                    "$e"
                                )
                            )
                        }
                    }
                    this@DownloadESimBroadcastReceiver.isProcessing = true
                }
                Logger.d("Sending intent to resolve the error with requestCode: $REQUEST_CODE_LUI")
                Logger.d("")
                Logger.d("(Intent extras START)...")
                val bundle = intent.extras
                bundle?.let {
                    for (key in bundle.keySet()) {
                        Logger.d("$key : ${bundle[key] ?: "NULL"}")
                    }
                }
                Logger.d("(Intent extras END)...")
                Logger.d("")

                // putExtra modifies and returns the received intent itself, so newIntent and
                // intent are the same object, now carrying requestCode 1000.
                val newIntent = intent.putExtra("requestCode", REQUEST_CODE_LUI)
                // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent
                // with these. FLAG_MUTABLE lets extras be filled in when the PendingIntent is
                // sent.
                val resolutionPendingIntent = PendingIntent.getBroadcast(context,
                    REQUEST_CODE_LUI,
                    newIntent,
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

                try {
                    val manager = context.getSystemService(Context.EUICC_SERVICE) as EuiccManager
                    EuiccHelper.startResolution(manager, this.activity!!, intent, resolutionPendingIntent)
                    // Both outcomes clear isProcessing and wake all waiters, so a failed hand-off
                    // does not leave later resolvable errors blocked.
                    synchronized(this@DownloadESimBroadcastReceiver.lock) {
                        if (this@DownloadESimBroadcastReceiver.isProcessing) {
                            Logger.i("Release Intent lock after startResolutionActivity call")
                        }
                        this@DownloadESimBroadcastReceiver.isProcessing = false
                        this@DownloadESimBroadcastReceiver.lock.notifyAll()
                    }

                } catch (e: Exception) {
                    synchronized(this@DownloadESimBroadcastReceiver.lock) {
                        if (this@DownloadESimBroadcastReceiver.isProcessing) {
                            Logger.i("Release Intent lock after startResolutionActivity fails")
                        }
                        this@DownloadESimBroadcastReceiver.isProcessing = false
                        this@DownloadESimBroadcastReceiver.lock.notifyAll()
                    }

                    Logger.e("catching Exception: $e")
                    Logger.d("Error message: ${e.message}")
                    Logger.d("StackTrace: ${e.stackTraceToString()}")

                    // The failure carries "retry" as its extra. The receiver stays registered and
                    // isFinished stays false.
                    this@DownloadESimBroadcastReceiver.callback?.onFailure(ESimManagerError(
                        ESimManagerErrors.ERROR_TO_DOWNLOAD_PROFILE.error,
                        "$e",
                        "retry"))
                }
            }

            EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_ERROR -> {
                isFinished = true
                context.unregisterReceiver(this)
                Logger.d("UnregisterReceiver: $this")
                InstallESim.list.remove(this)
                // A missing extra reads as 0, which selects the fallback label below.
                val detailedErrorCode = intent.getIntExtra(EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_DETAILED_CODE, 0)

                val operationCode = detailedErrorCode.getOperationCode()
                val errorCode = detailedErrorCode.getErrorCode()
                var errorString = "${operationCode.operationCodeToString()}|${errorCode.errorCodeToString()}"
                var description = errorCode.errorDescriptionToString()
                // Derived from the error code before the overrides below, and applied only when
                // the operation code is not 10.
                val retryExtra = if(errorCode.errorExtraRetry()) "retry" else null
                var extra: String? = null

                // No detailed code was provided
                if(detailedErrorCode == 0){
                    errorString = "OPERATION_DOWNLOAD|${ESimManagerErrors.ERROR_TO_DOWNLOAD_PROFILE.name}"
                    description = "Possible known errors: The user has denied the request; The activationCode is invalid; The profile doesn't have carrier privileges."
                }

                // Error code 100003 is reported under the download operation
                if(errorCode == 100003){
                    // For example, error code 100003 with any operation code other than 10 gives
                    // "OPERATION_DOWNLOAD|" followed by that error code's string, in place of the
                    // operation prefix built above.
                    errorString = "OPERATION_DOWNLOAD|${errorCode.errorCodeToString()}"
                }

                // Operation code 10 reports subject and reason codes and never asks for a retry
                if(operationCode == 10){
                    // This check runs last, so its subject/reason string replaces any label set by
                    // the two checks above.
                    val subjectCode = detailedErrorCode.getSubjectCode()
                    val reasonCode = detailedErrorCode.getReasonCode()
                    errorString = "${operationCode.operationCodeToString()}|subject=$subjectCode;reason=$reasonCode"
                    description = operationCode.errorDescriptionToString()
                } else {
                    extra = retryExtra
                }

                Logger.e("EMBEDDED_SUBSCRIPTION_RESULT_ERROR detected: $errorString, description: $description")
                callback?.onFailure(ESimManagerError(errorString, description, extra.toString()))
            }
        }
    }
}
