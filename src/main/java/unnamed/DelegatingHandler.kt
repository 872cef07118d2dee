package unnamed

import android.app.Dialog
import android.view.View
import my.yes.myyes4g.activity.mnp.MnpSwitchToYesActivity
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.AccountInfoList

/**
 * A line picked in a list dialog of the user's lines, handed to the screen that opened it. Kind 18: the port-in
 * form, whose picked line (one of the session's lines) takes the number being ported in.
 */
class DelegatingHandler(@JvmField val kind: Int, @JvmField val activity: Any, @JvmField val dialog: Dialog) :
    AccountSelectionListener {

    /** The screen that listens: OfflineTicketReceiver's SMS retriever kinds hand it the SMS through StatusCallback. */
    val owner: Any?
        get() = activity

    override fun onAccountSelected(msisdn: String) {
        val form = activity as MnpSwitchToYesActivity
        val line = SessionManager.getInstance().accounts.firstOrNull { it.msisdn == msisdn } ?: return
        val account = AccountInfoList(msisdn = line.msisdn, accountType = line.accountType, packageName = line.packageName)
        form.accountInfo = account
        form.mnpSwitchDetails.msisdn = account.msisdn
        form.mnpSwitchDetails.yesId = line.yesId
        form.binding.emptyText.visibility = View.GONE
        form.binding.resultLayout.visibility = View.VISIBLE
        form.binding.selectedMsisdnText.text = account.msisdn
        form.validateForm(false)
        dialog.dismiss()
    }
}
