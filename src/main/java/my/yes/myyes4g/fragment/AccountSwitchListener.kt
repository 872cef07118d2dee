/*
 * Handles a pick in the account selection dialog by closing the dialog, clearing the stored plan,
 * package and redemption preferences, switching the shared login to the chosen Yes ID, and then
 * refreshing the header, the dashboard view model and the fragment. The log lines read the three
 * plan keys before and after removal, so the clearing can be checked in the logs.
 */
package my.yes.myyes4g.fragment

import android.app.Dialog
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppLogger
import r9.AccountSelectionAdapter

/**
 * Account selection listener.
 * Removes stored plan data, switches to the selected account and refreshes the dashboard.
 */
class AccountSwitchListener(
    private val dialog: Dialog,
    private val fragment: NewHomeFragment
) : AccountSelectionAdapter.OnAccountSelectedListener {

    override fun onAccountSelected(selectedAccountYesID: String) {
        dialog.dismiss()
        // The dialog is already dismissed when this returns, so a fragment without an activity
        // just closes the dialog and changes nothing else.
        val activity = fragment.baseActivity ?: return
        AppLogger.log("Before Remove Plan Name--- (" + PrefUtils.getPrefString(activity, "plan_name"))
        AppLogger.log("Before Remove Package Name--- (" + PrefUtils.getPrefString(fragment.baseActivity, "package_name"))
        AppLogger.log("Before Remove Plan Account Number--- (" + PrefUtils.getPrefString(fragment.baseActivity, "plan_account_nember"))
        // Removal happens before switchAccount, so none of these values stay stored under these
        // keys once the new account is active.
        PrefUtils.removePrefs(fragment.baseActivity, "plan_name", "package_name", "plan_account_nember", "prihatin_add_ons_redemption_details")
        AppLogger.log("After Remove Plan Name--- (" + PrefUtils.getPrefString(fragment.baseActivity, "plan_name"))
        AppLogger.log("After Remove Package Name--- (" + PrefUtils.getPrefString(fragment.baseActivity, "package_name"))
        AppLogger.log("After Remove Plan Account Number--- (" + PrefUtils.getPrefString(fragment.baseActivity, "plan_account_nember"))
        fragment.baseActivity.sharedLogin.switchAccount(fragment.baseActivity, selectedAccountYesID, true)
        // Runs after switchAccount, so the header shows the Yes ID of the newly selected account.
        NewHomeFragment.getBinding(fragment)?.accountNameText?.text = NewHomeFragment.getAccountYesId(fragment)
        NewHomeFragment.getHomeDashboardViewModel(fragment).refresh()
        fragment.refreshDashboard(true)
    }
}
