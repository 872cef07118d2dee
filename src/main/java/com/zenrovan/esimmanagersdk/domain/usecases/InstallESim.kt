package com.zenrovan.esimmanagersdk.domain.usecases

import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.telephony.euicc.DownloadableSubscription
import android.telephony.euicc.EuiccManager
import com.zenrovan.esimmanagersdk.callbacks.InstallESimCallback
import com.zenrovan.esimmanagersdk.receivers.DownloadESimBroadcastReceiver
import com.zenrovan.esimmanagersdk.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Attempts to install a provided activation code with [downloadSubscription] and broadcasts results to [DownloadESimBroadcastReceiver]
 * The receiver has also a callback assigned in order to update the installation state
 *
 * @property euiccManager Declares required parameters for using [EuiccManager]
 */
class InstallESim(private val euiccManager: EuiccManager) {


    companion object {
        /**
         * Shared by all InstallESim instances. After each execute it holds exactly one receiver.
         */
        var list: MutableList<BroadcastReceiver> = mutableListOf()
    }

    /**
     * Executes the ESim installation.
     *
     * @param activity Required activity parameter to be used in the context of downloading ESim and gain permission with user's approval to access [EuiccManager]
     * @param activationCode LPA code given from the provider in order to setup ESim
     * @param callback [InstallESimCallback] parameter to be used for the callbacks over any installation state change
     *
     */
    @SuppressLint("MissingPermission", "UnspecifiedRegisterReceiverFlag")
    fun execute(activity: Activity, activationCode: String, callback: InstallESimCallback) {
        CoroutineScope(Dispatchers.Main).launch {
            //unregister previous broadcast receivers
            list.forEach {
                Logger.i("unregister previous broadcast receiver")
                // Earlier receivers are removed first so one download result does not reach
                // several callbacks.
                try {
                    activity.unregisterReceiver(it)
                } catch (e: IllegalArgumentException) {
                    Logger.i("previous broadcast receiver not registered on this context")
                }
            }
            list.clear()
            val downloadESimBroadcastReceiver = DownloadESimBroadcastReceiver().also {
                it.callback = callback
                it.activity = activity
                // From API 33 an export flag can be passed. RECEIVER_NOT_EXPORTED limits delivery
                // to broadcasts from this app.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    activity.registerReceiver(
                        it,
                        IntentFilter("download_subscription"),
                        Context.RECEIVER_NOT_EXPORTED
                    )
                } else {
                    activity.registerReceiver(
                        it,
                        IntentFilter("download_subscription")
                    )
                }
            }
            list.add(downloadESimBroadcastReceiver)
            Logger.i("RegisterReceiver: $downloadESimBroadcastReceiver")

            // Every "LPA:" occurrence is removed, not only a leading prefix.
            val downloadableSubscription = DownloadableSubscription.forActivationCode(
                activationCode.replace("LPA:", "")
            )
            // The action matches the registered filter, and setPackage lets the broadcast reach
            // the non-exported receiver. With a fixed request code and FLAG_UPDATE_CURRENT,
            // repeated installs reuse one PendingIntent. FLAG_MUTABLE lets the system add result
            // extras.
            val callbackIntent = PendingIntent.getBroadcast(
                activity,
                1,
                Intent("download_subscription").setPackage(activity.packageName),
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            // true asks the system to switch to the profile once the download completes.
            euiccManager.downloadSubscription(
                downloadableSubscription,
                true,
                callbackIntent
            )
        }
    }
}
