package unnamed

import android.content.Intent
import my.yes.myyes4g.activity.login.NewPreLoginActivity
import my.yes.myyes4g.activity.simactivation.SimActivationActivity

/**
 * Kind 8: after the SIM status check asks for it, starts the SIM activation flow.
 */
class AccountHolderWrapper(val activity: NewPreLoginActivity, val kind: Int) : Runnable {
    override fun run() {
        activity.startActivity(Intent(activity, SimActivationActivity::class.java))
    }
}
