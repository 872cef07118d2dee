package unnamed

import android.app.Dialog
import android.content.Intent
import android.view.View
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.icl.IncreaseCreditActivity
import my.yes.myyes4g.activity.yesroam.PurchaseYesRoamPassAndActivateNowOrLaterActivity
import my.yes.myyes4g.activity.yesroam.RoamingDepositPaymentActivity

/**
 * The activate now or later screen's dialog buttons, each closing its dialog: kind 0 pays the roaming deposit first,
 * 1 turns roaming on (the order confirmation opens on its answer), 2 asks for more credit.
 */
class PurchaseYesRoamPassClickListener(
    val dialog: Dialog,
    val activity: PurchaseYesRoamPassAndActivateNowOrLaterActivity,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
        when (kind) {
            0 -> activity.startActivityForResult(Intent(activity, RoamingDepositPaymentActivity::class.java)
                .putExtra("is_roaming_pass_booking_flow", true)
                .putExtra("roaming_deposit_amount", Math.round(activity.unusedAmount * 100.0) / 100.0), activity.requestCode)
            1 -> if (EdgeToEdgeHelper.isNetworkAvailable(activity)) {
                activity.purchaseYesRoamPassWithActivationViewModel.loading.set(true)
                MyYes4G.instance.mobileSelfCareRepository.activateRoaming(0.0, true, false,
                    RoamingCallbackAdapter(activity.purchaseYesRoamPassWithActivationViewModel, 1))
            } else {
                activity.showNoInternetDialog()
            }
            else -> activity.startActivityForResult(Intent(activity, IncreaseCreditActivity::class.java), activity.requestCode)
        }
    }
}
