package unnamed

import android.app.Dialog
import my.yes.myyes4g.fragment.dashboard.DashboardFragment

/**
 * A line picked in the dashboard's "my lines" dialog: the dialog closes and the dashboard switches
 * to that line and loads its figures.
 */
class MultiLineSelectListener(private val dialog: Dialog, private val fragment: DashboardFragment) : AccountSelectionListener {
    override fun onAccountSelected(msisdn: String) {
        dialog.dismiss()
        fragment.refreshAccountAfterUpdate(msisdn)
    }
}
