package unnamed

import android.view.View
import my.yes.myyes4g.activity.yesroam.RoamingActivationActivity

/**
 * The roaming activation screen's dialog buttons, by [kind]: 0 (OK on the service's error) shows the roaming status as
 * it is again; 1 and 2 (either button of the native SIM reminder) close the screen.
 */
class AlertListener(val activity: RoamingActivationActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.updateActivationState(activity.roamingDetails.roamingActivated)
            else -> activity.finish()
        }
    }
}
