/*
 * Implements () -> Unit so one class can serve as more than one button action; kind is fixed at
 * construction and read again on each invoke.
 */
package unnamed

import android.content.Intent
import my.yes.myyes4g.activity.buyplan.MultipleLineOrderConfirmationActivity
import my.yes.myyes4g.activity.buyplan.MultipleLinePaymentSelectionActivity

/** The multi-line order confirmation's buttons: 0 cancels, 1 confirms the order and goes on to its payment. */
class ConfirmActivityLambda(val activity: MultipleLineOrderConfirmationActivity, val kind: Int) : () -> Unit {
    override fun invoke() {
        // Every kind other than 0 takes the payment path, not only 1.
        if (kind == 0) {
            activity.finish()
        } else if (activity.isClickAllowed()) {
            // The payment screen's result comes back to this activity under its requestCode.
            activity.startActivityForResult(
                Intent(activity, MultipleLinePaymentSelectionActivity::class.java)
                    .putExtra("sim_registration_data", activity.registrationData),
                activity.requestCode
            )
        }
    }
}
