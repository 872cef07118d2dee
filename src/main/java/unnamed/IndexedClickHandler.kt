package unnamed

import android.view.View
import my.yes.myyes4g.fragment.dashboard.DashboardFragment

/** The dashboard eSIM popup's install button (kind 8): it clicks the fragment's SIM install button. */
class IndexedClickHandler(val dashboardFragment: DashboardFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dashboardFragment.binding?.simInstallButton?.let { dashboardFragment.onClick(it) }
    }
}
