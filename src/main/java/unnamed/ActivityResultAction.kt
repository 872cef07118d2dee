package unnamed

import android.view.View
import my.yes.myyes4g.activity.simreplacement.SimReplacementPaymentActivity

/** The SIM replacement payment screen's keyboard (13): while it is up the pay bar hides and the order's details fold. */
class ActivityResultAction(val activity: SimReplacementPaymentActivity, val kind: Int) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        when (kind) {
            13 -> if (visible) {
                activity.binding.bottomView.visibility = View.GONE
                activity.onInputShown()
            } else {
                activity.binding.bottomView.visibility = View.VISIBLE
            }
        }
    }
}
