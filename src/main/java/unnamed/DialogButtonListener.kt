package unnamed

import android.view.View
import my.yes.myyes4g.activity.yesroam.RoamingActivationActivity

/**
 * The roaming activation screen's offline dialog, by [kind]: 0 closes it and tries the load again, 1 only closes it,
 * 2 closes it and leaves the screen.
 */
class DialogButtonListener(val activity: RoamingActivationActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.dialog?.dismiss()
        when (kind) {
            0 -> activity.refreshActivation()
            2 -> activity.finish()
        }
    }
}
