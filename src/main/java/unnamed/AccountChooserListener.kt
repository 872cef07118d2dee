package unnamed

import android.app.Dialog
import my.yes.myyes4g.activity.mnp.normalize
import my.yes.myyes4g.activity.simreplacement.SimReplacementVerifyIdActivity
import my.yes.myyes4g.activity.simreplacement.textB
import my.yes.myyes4g.activity.simreplacement.titleA

/**
 * A line picked in a chooser [dialog] of the user's accounts on [host]; [kind] 10: the SIM replacement's ID check,
 * where the picked line becomes the one whose SIM is replaced (as the line preselected in its onCreate), and the
 * chooser closes.
 */
class AccountChooserListener(val kind: Int, val host: Any, val dialog: Dialog, val flag: Boolean) : AccountSelectionListener {
    override fun onAccountSelected(msisdn: String) {
        when (kind) {
            10 -> (host as SimReplacementVerifyIdActivity).run {
                val account = accountList.first { it.msisdn == msisdn }
                binding.textB.text = "Yes ${EdgeToEdgeHelper.normalize(account.accountType)}"
                binding.titleA.text = account.msisdn
                selectedMsisdn = account.msisdn ?: ""
                selectedPackageName = account.packageName ?: ""
                createOrder.accountType = account.accountType
                createOrder.serviceType = account.serviceType
                createOrder.packageName = account.packageName
                createOrder.msisdn = account.msisdn
                selectedAgreementPlanCode = account.agreementPlanCode ?: ""
                validateInput(false)
                dialog.dismiss()
            }
        }
    }
}
