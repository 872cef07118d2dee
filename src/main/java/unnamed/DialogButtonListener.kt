package unnamed

import android.app.Dialog
import android.view.View
import my.yes.myyes4g.activity.buyplan.MultipleLineOrderConfirmationActivity
import my.yes.myyes4g.activity.yesroam.RoamingActivationActivity

/**
 * The roaming activation screen's offline dialog, by [kind]: 0 closes it and tries the load again, 1 only closes it,
 * 2 closes it and leaves the screen. With a [dialog], the multi-line order's confirmation (kinds 0 and 1): the line
 * [planName] is removed from the order.
 */
class DialogButtonListener private constructor(val host: Any, val kind: Int, val dialog: Dialog?, val planName: String?) : View.OnClickListener {
    constructor(activity: RoamingActivationActivity, kind: Int) : this(activity, kind, null, null)
    constructor(dialog: Dialog, activity: MultipleLineOrderConfirmationActivity, planName: String?, kind: Int) : this(activity, kind, dialog, planName)

    override fun onClick(v: View?) {
        if (dialog != null) {
            dialog.dismiss(); planName?.let { id -> (host as MultipleLineOrderConfirmationActivity).removePlanByUniqueId(id) }
            return
        }
        val activity = host as RoamingActivationActivity
        activity.dialog?.dismiss()
        when (kind) {
            0 -> activity.refreshActivation()
            2 -> activity.finish()
        }
    }
}
