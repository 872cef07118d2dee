package unnamed

import android.app.Activity
import my.yes.myyes4g.activity.buyplan.DeliveryAddressActivity

class DeliveryAddressActivityCallback(
    val activity: DeliveryAddressActivity,
    val type: Int
) : ActivityActionListener, Action {
    override fun onProceed() {
        activity.submitAddress()
    }

    /**
     * The reset action depends on type and differs from onProceed.
     */
    override fun onReset() {
        when (type) {
            1 -> {
                activity.gMSHMSPlacesViewModel.channel = 0
            }
            2 -> {
                activity.collectFormData()
            }
            else -> {
                // The flag is set before setResult and finish.
                GlobalFlags.GENERIC_SC_RESPONSE_ERROR = true
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        }
    }
}
