package unnamed

import android.app.Dialog
import android.content.Intent
import android.view.View
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.icl.IncreaseCreditActivity
import my.yes.myyes4g.activity.yesroam.PurchaseYesRoamActivity
import my.yes.myyes4g.activity.yesroam.RoamingDepositPaymentActivity

class PurchaseDialogClickListener(val dialog: Dialog, val activity: PurchaseYesRoamActivity, val tag:Int):View.OnClickListener {
    override fun onClick(view: View?) {
        when (tag) {
            0 -> {
                dialog.dismiss()
                activity.startActivityForResult(Intent(activity, IncreaseCreditActivity::class.java), activity.requestCode)
            }
            1 -> {
                dialog.dismiss()
                activity.startActivityForResult(Intent(activity, RoamingDepositPaymentActivity::class.java)
                    .putExtra("is_roaming_pass_booking_flow", true)
                    .putExtra("roaming_deposit_amount", AppUtils3.round2(activity.lastTimestamp)), activity.requestCode)
            }
            else -> {
                dialog.dismiss()
                if (AppUtils3.isNetworkConnected(activity)) {
                    activity.purchaseYesRoamViewModel.variant.value = true
                    MyYes4G.instance.mobileSelfCareRepository.fetchData(
                        0.0,
                        true,
                        false,
                        YesRoamCallback(
                            activity.purchaseYesRoamViewModel,
                            1
                        )
                    )
                } else {
                    AppUtils3.showAlertDialog(activity, false)
                }
            }
        }
    }
}
