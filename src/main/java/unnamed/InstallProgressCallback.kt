/*
 * Shows the outcome of an eSIM profile install on the progress screen. On success it logs, loads
 * the device's profiles and then, on the main thread, hides the progress indicator, shows the
 * success title and enables the confirm button. On failure it logs the SDK error and hands it to
 * showInstallFailure, which tracks, reports and logs it. A server error then gets a retry dialog,
 * and any other error goes back to showInstallProgress.
 */
package unnamed

import android.graphics.Color
import android.view.View
import com.zenrovan.esimmanagersdk.callbacks.ESimManagerCallback
import com.zenrovan.esimmanagersdk.domain.models.ESimManagerError
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.esim.EsimInstallationProgressActivity
import my.yes.myyes4g.global.ESimInstalledFailedException
import my.yes.myyes4g.preferences.PrefUtils

/**
 * Answer of ESimManagerSDK.installProfileReleased for [EsimInstallationProgressActivity]; both
 * outcomes are shown on the UI thread.
 */
class InstallProgressCallback(@JvmField val activity: EsimInstallationProgressActivity) : ESimManagerCallback {

    override fun onSuccess() {
        EsimInstallationProgressActivity.logMessage("installProfileReleased() : Success")
        // The profiles now on the device are only logged.
        activity.loadESimProfiles(true)
        // The view changes go through runOnUiThread so they happen on the main thread, whatever
        // thread the SDK calls back on.
        activity.runOnUiThread {
            activity.eSimInstallationProgressViewModel.updateErrorState(true)
            activity.trackScreenWithUser(activity.getString(R.string.esim_install_success), activity.userSession.getSelectedAccount().msisdn)
            activity.resultShown = true
            activity.binding.progressIndicator.visibility = View.GONE
            activity.binding.messageText.text = activity.getString(R.string.esim_download_success_title)
            // The confirm button gets its enabled red look with white text only here, once the
            // install has succeeded.
            activity.binding.confirmButton.setBackgroundResource(R.drawable.button_red_rounded24)
            activity.binding.confirmButton.setTextColor(Color.WHITE)
            activity.binding.confirmButton.isEnabled = true
        }
    }

    override fun onFailure(error: ESimManagerError) {
        // All three fields of the SDK error are logged before anything else is done with it.
        EsimInstallationProgressActivity.logMessage("installProfileReleased() : onFailure Error : " + error.error + " Extra : " + error.extra + " Description : " + error.description)
        activity.runOnUiThread { showInstallFailure(activity, error) }
    }

    companion object {
        @JvmStatic
        fun showInstallFailure(activity: EsimInstallationProgressActivity, error: ESimManagerError) {
            val viewModel = activity.eSimInstallationProgressViewModel
            val sm = activity.userSession
            // updateErrorState receives true here, just as it does in onSuccess.
            viewModel.updateErrorState(true)
            activity.trackScreenWithUser(activity.getString(R.string.error_installing_esim) + " (" + error.error + ")", sm.getSelectedAccount().msisdn)
            val installedException = ESimInstalledFailedException()
            // The report text adds the SDK code, the saved eSIM serial and the selected account's
            // number to the message, each in parentheses, for example "message (ERROR_SERVER)
            // (serial) (msisdn)".
            val errorString = activity.getString(R.string.error_installing_esim) +
                    " (" + error.error + ")" +
                    " (" + PrefUtils.readString(MyYes4G.instance, "esim_serial_number") + ")" +
                    " (" + sm.getSelectedAccount().msisdn + ")"
            activity.reportException(
                installedException,
                "EsimInstallationProgressActivity",
                errorString
            )
            // The same text is built a second time for the log.
            EsimInstallationProgressActivity.logMessage(
                activity.getString(R.string.error_installing_esim) +
                        " (" + error.error + ")" +
                        " (" + PrefUtils.readString(MyYes4G.instance, "esim_serial_number") + ")" +
                        " (" + sm.getSelectedAccount().msisdn + ")"
            )
            // The match ignores case, so "error_server" also gets the retry dialog.
            if (error.error.equals("ERROR_SERVER", true)) {
                val builder = AlertDialogBuilder(activity)
                builder.title = activity.getString(2131886460)
                builder.message = activity.getString(R.string.error_msg_esim_notifcation)
                // With back and outside touches both disabled, the retry button
                // (DialogClickListener kind 3) is the only button this builder sets.
                builder.cancelable = false
                builder.cancelOnTouchOutside = false
                builder.positiveText = activity.getString(R.string.retry_button)
                builder.positiveListener = DialogClickListener(activity, 3)
                builder.show()
            } else {
                // Any other error code skips the dialog and returns to the install progress.
                activity.showInstallProgress()
            }
        }
    }
}
