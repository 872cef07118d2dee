/*
 * Click listener for DeliveryAddressActivity whose type picks the action. Type 1 sets the places
 * view model's channel to 0, type 2 collects the form data, and any other type closes the activity
 * with RESULT_OK.
 */
package unnamed

import android.app.Activity
import android.view.View
import my.yes.myyes4g.activity.buyplan.DeliveryAddressActivity

class DeliveryAddressCallback(
    val activity: DeliveryAddressActivity,
    val type: Int
) : View.OnClickListener {
    /** Type 0 (the refused address's proceed button) submits as it is; the others reset. */
    override fun onClick(v: View?) = if (type == 0) onProceed() else onReset()

    fun onProceed() {
        activity.submitAddress()
    }

    fun onReset() {
        when (type) {
            1 -> {
                activity.gmsHmsPlacesViewModel.channel = 0
            }
            2 -> {
                activity.collectFormData()
            }
            else -> {
                // The result is set before finish() so that the calling screen receives RESULT_OK.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        }
    }
}
