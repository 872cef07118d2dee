/*
 * Receives broadcasts on behalf of DashboardFragment. callbackType fixes the one action it reacts
 * to: 0 reloads the dashboard, any other value refreshes the message badge.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.constraintlayout.widget.ConstraintLayout
import my.yes.myyes4g.fragment.dashboard.DashboardFragment

class DashboardRefreshReceiver(private val dashboardFragment: DashboardFragment, private val callbackType: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (callbackType) {
            0 -> {
                // The reload is posted on the binding root with a 200 ms delay, so it is skipped
                // when there is no binding.
                if (intent.action == "action_refresh_dashboard_after_reload_activation" &&
                    (dashboardFragment.binding?.root as ConstraintLayout?) != null
                ) {
                    (dashboardFragment.binding?.root as ConstraintLayout?)?.postDelayed(Runnable {
                        // This is checked inside the runnable because the fragment may lose its
                        // activity during the delay.
                        if (dashboardFragment.activity != null) {
                            dashboardFragment.homeDashboardViewModel.loadDashboard()

                        }
                    }, 200)
                }
            }

            else -> {
                if (intent.action == "action_refresh_notification_counter") {
                    dashboardFragment.updateMessageBadge()
                }
            }
        }
    }
}
