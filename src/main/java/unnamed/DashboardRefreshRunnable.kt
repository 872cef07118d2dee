package unnamed

import my.yes.myyes4g.fragment.dashboard.DashboardFragment

/** Posted by the dashboard to load its data a moment later: 1 reloads the account, others the billing info. */
class DashboardRefreshRunnable(private val fragment: DashboardFragment, private val type: Int) : Runnable {
    override fun run() {
        if (fragment.hostActivity == null) return
        if (type == 1) fragment.loadAccountData() else fragment.refreshHomeData()
    }
}
