package unnamed

import android.content.Intent
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import my.yes.myyes4g.activity.simactivation.ScanSimActivity
import my.yes.myyes4g.activity.simactivation.SimCardManualEntryActivity

/**
 * The SIM activation method buttons: 0 scans the SIM's barcode, 1 opens the manual serial entry,
 * any other value picks a picture of the SIM card.
 */
class ActivityAction(val activity: ScanSimActivity, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> activity.startScan()
            1 -> activity.startActivityForResult(Intent(activity, SimCardManualEntryActivity::class.java), activity.barcodeRequestCode)
            else -> activity.pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
    }
}
