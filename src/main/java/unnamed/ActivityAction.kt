package unnamed

import android.content.Intent
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import android.view.View
import my.yes.myyes4g.activity.rewards.MerchantListActivity
import my.yes.myyes4g.activity.shop.ICLPopupActivity
import my.yes.myyes4g.customview.CommonInputField
import my.yes.myyes4g.activity.simactivation.ScanSimActivity
import my.yes.myyes4g.activity.simactivation.SimCardManualEntryActivity

/**
 * The SIM activation method buttons: 0 scans the SIM's barcode, 1 opens the manual serial entry,
 * any other value picks a picture of the SIM card. As a Runnable, 20 shows the ICL popup's keyboard for the amount;
 * as a click, 21 closes the merchant list.
 */
class ActivityAction(val target: Any, val kind: Int) : () -> Unit, Runnable, View.OnClickListener {
    val activity get() = target as ScanSimActivity

    override fun invoke() {
        when (kind) {
            0 -> activity.startScan()
            1 -> activity.startActivityForResult(Intent(activity, SimCardManualEntryActivity::class.java), activity.barcodeRequestCode)
            else -> activity.pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
    }

    override fun run() {
        when (kind) {
            20 -> (target as ICLPopupActivity).let { it.showKeyboard((it.binding.inputField as CommonInputField).editText) }
        }
    }

    override fun onClick(v: View?) {
        when (kind) {
            21 -> (target as MerchantListActivity).finish()
        }
    }
}
