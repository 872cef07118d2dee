package unnamed

import android.app.Dialog
import android.content.Intent
import android.view.View
import my.yes.myyes4g.activity.yesroam.PurchaseYesRoamActivity
import my.yes.myyes4g.activity.yesroam.RoamingPassListActivity
import my.yes.myyes4g.activity.yesroam.RoamingRateDetailsActivity

/**
 * The active ASEAN pass dialog's confirm button, by [kind]: the dialog closes and the purchase screen opens, from the
 * roaming pass list (1) with its pre-booked category, or from a country's rates (2) with its category and the picked
 * validity, as a pass purchase.
 */
class DownloadClickListener(
    val dialog: Dialog,
    val activity: BaseActivity,
    val expiry: String?,
    val passName: String?,
    val offerCode: String?,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        when (kind) {
            1 -> {
                val list = activity as RoamingPassListActivity
                list.startActivityForResult(Intent(list, PurchaseYesRoamActivity::class.java)
                    .putExtra("roaming_pass_selected_category", list.preBookDetails?.categoryName), list.REQUEST_CODE)
            }
            else -> {
                val rates = activity as RoamingRateDetailsActivity
                rates.startActivityForResult(Intent(rates, PurchaseYesRoamActivity::class.java)
                    .putExtra("roaming_pass_selected_category", rates.selectedCategoryName)
                    .putExtra("is_roaming_pass_purchase_flow", true)
                    .putExtra("selected_roaming_pass_validity", rates.pendingIndex), rates.detailsRequestCode)
            }
        }
    }
}
