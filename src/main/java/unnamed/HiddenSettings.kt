package unnamed

import android.content.Intent
import my.yes.myyes4g.activity.common.AdminActivity

/**
 * The hidden settings entry that the profile's version row opens after ten quick taps: the admin
 * screen.
 */
object HiddenSettings {
    @JvmStatic
    fun open(activity: BaseActivity) {
        activity.startActivity(Intent(activity, AdminActivity::class.java))
    }
}
