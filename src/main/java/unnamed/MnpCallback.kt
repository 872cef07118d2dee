package unnamed

import android.content.Intent
import my.yes.myyes4g.NewLoginActivity
import my.yes.myyes4g.activity.login.NewPreLoginActivity

/**
 * Kind 24: after the porting check asks for it, opens the login screen from the pre-login screen.
 */
class MnpCallback(val activity: NewPreLoginActivity, val kind: Int) : Runnable {
    override fun run() {
        activity.startActivityForResult(
            Intent(activity, NewLoginActivity::class.java),
            activity.requestFinish
        )
    }
}
