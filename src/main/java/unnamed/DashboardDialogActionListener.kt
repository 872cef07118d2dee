package unnamed

import android.content.Intent
import android.provider.Settings
import android.view.View
import my.yes.myyes4g.fragment.dashboard.DashboardFragment

/**
 * Positive buttons of the dashboard's eSIM dialogs: 2 opens the network settings so mobile data can
 * be turned off, 3 opens the list of devices that support eSIM.
 */
class DashboardDialogActionListener(private val fragment: DashboardFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val activity = fragment.hostActivity ?: return
        if (type == 2) {
            activity.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
        } else {
            val url = AppConfig.serverStatus?.yosFeatures?.supportedDeviceUrl ?: return
            fragment.openDeepLink(url)
        }
    }
}
