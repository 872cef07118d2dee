/*
 * Handles clicks on dialog buttons on the roaming purchase screen, with tag choosing the action
 * and every branch dismissing the dialog first. Tag 0 opens the credit increase screen and tag 1
 * opens the deposit payment screen, both for a result with roamingRequestCode. Any other tag
 * starts roaming activation.
 */
package unnamed

import my.yes.myyes4g.activity.icl.IncreaseCreditActivity
import android.app.Dialog
import android.content.Intent
import android.view.View
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.yesroam.PurchaseYesRoamActivity
import my.yes.myyes4g.activity.yesroam.RoamingDepositPaymentActivity

class PurchaseDialogClickListener(val dialog: Dialog, val activity: PurchaseYesRoamActivity, val tag:Int):View.OnClickListener {
    override fun onClick(view: View?) {
        when (tag) {
            0 -> {
                dialog.dismiss()
                activity.startActivityForResult(Intent(activity, IncreaseCreditActivity::class.java), activity.roamingRequestCode)
            }
            1 -> {
                dialog.dismiss()
                // The deposit amount is lastTimestamp rounded to two decimals: 12.345 gives
                // round(1234.5) = 1235, then 1235 / 100.0 = 12.35.
                activity.startActivityForResult(Intent(activity, RoamingDepositPaymentActivity::class.java)
                    .putExtra("is_roaming_pass_booking_flow", true)
                    .putExtra("roaming_deposit_amount", Math.round(activity.lastTimestamp * 100.0) / 100.0), activity.roamingRequestCode)
            }
            else -> {
                dialog.dismiss()
                // Activation runs only when a network is available. Loading is set before the
                // call, and the result goes to YesRoamCallback with the view model.
                if (EdgeToEdgeHelper.isNetworkAvailable(activity)) {
                    activity.viewModel.loading.value = true
                    MyYes4G.instance.mobileSelfCareRepository.activateRoaming(
                        0.0,
                        true,
                        false,
                        YesRoamCallback(
                            activity.viewModel,
                            1
                        )
                    )
                } else {
                    activity.showNoInternetDialog()
                }
            }
        }
    }
}
