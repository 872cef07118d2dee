package unnamed

import android.view.View

/**
 * A country's roaming rates' dialog buttons, by [kind]: 0 the native SIM reminder's and 1 the service's error's; each
 * only closes its dialog (which AlertDialogBuilder does before it calls the listener).
 */
class RoamingDialogListener(val activity: BaseActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
