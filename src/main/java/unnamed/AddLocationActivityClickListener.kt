package unnamed

import android.view.View
import my.yes.myyes4g.activity.yescare.AddLocationActivity

/**
 * The location picker's buttons, by [kind]: 0 Cancel closes the screen; 1 Save first asks for the outages near the
 * chosen position (their dialog or the result follows, through AddLocationCallback).
 */
class AddLocationActivityClickListener(val activity: AddLocationActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.finish()
            else -> if (activity.isClickAllowed()) activity.addLocationViewModel.checkNetworkOutage()
        }
    }
}
