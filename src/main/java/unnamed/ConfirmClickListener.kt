package unnamed

import android.content.Intent
import android.net.Uri
import android.view.View

/**
 * Opens this app's system settings page, where the user can grant the permission asked for.
 */
class ConfirmClickListener(val activity: BaseActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        intent.data = Uri.fromParts("package", activity.packageName, null)
        activity.startActivity(intent)
    }
}
