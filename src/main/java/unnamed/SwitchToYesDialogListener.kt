/*
 * Handles a button in a switch-to-Yes dialog. With switchFlag 0 it dismisses the dialog and logs
 * an analytics event for the current account. When online it then asks the repository whether eSIM
 * may be shown for this account, with the result going to an MnpSwitchCallback on the screen's
 * view model; when offline it shows the no-internet dialog instead. Any other flag dismisses, logs
 * a different event and finishes the activity.
 */
package unnamed

import android.app.Dialog
import android.view.View
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.mnp.MnpSwitchToYesActivity
import my.yes.myyes4g.activity.mnp.getCurrentAccount
import my.yes.myyes4g.activity.mnp.logAnalyticsEvent

class SwitchToYesDialogListener(
    val dialog: Dialog,
    val activity: MnpSwitchToYesActivity,
    val switchFlag: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (switchFlag == 0) {
            dialog.dismiss()
            activity.logAnalyticsEvent(
                activity.getString(2131887000),
                activity.userSession.getCurrentAccount().msisdn
            )

            if (EdgeToEdgeHelper.isNetworkAvailable(activity)) {
                val viewModel = activity.mnpSwitchToYesViewModel
                val msisdn = activity.accountInfo.msisdn
                val accountMsisdn = activity.accountInfo.msisdn
                val packageName = activity.accountInfo.packageName
                val accountType = activity.accountInfo.accountType
                // state is raised before the request starts. msisdn is passed for both number
                // arguments, and a null msisdn or accountType is sent as an empty string.
                viewModel.state.setValue(true)
                MyYes4G.instance.mobileSelfCareRepository.checkEsimAllowedToDisplay(
                    msisdn ?: "",
                    accountMsisdn,
                    packageName,
                    accountType ?: "",
                    MnpSwitchCallback(viewModel, 2)
                )
            } else {
                activity.showNoInternetDialog()
            }

        } else {
            dialog.dismiss()
            activity.logAnalyticsEvent(
                activity.getString(2131886999),
                activity.userSession.getCurrentAccount().msisdn
            )
            activity.finish()
        }
    }
}
