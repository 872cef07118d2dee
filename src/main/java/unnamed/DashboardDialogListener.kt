package unnamed

import android.content.Intent
import android.provider.Settings
import android.view.View
import my.yes.myyes4g.fragment.dashboard.DashboardFragment

/** Positive button of the dashboard's "turn on notifications" dialog: opens the app's notification settings. */
class DashboardDialogListener(private val fragment: DashboardFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val activity = fragment.hostActivity ?: return
        activity.startActivity(
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        )
    }
}
