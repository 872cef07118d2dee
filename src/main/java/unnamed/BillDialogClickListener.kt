package unnamed

import android.content.DialogInterface
import my.yes.myyes4g.fragment.dashboard.DashboardFragment

/**
 * Buttons of the dashboard's connection dialog: 0 (retry) loads the account again, any other
 * button only closes the dialog.
 */
class BillDialogClickListener(private val fragment: DashboardFragment, private val type: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        fragment.dataLoaded = false
        if (type == 0) {
            fragment.loadAccountData()
        }
    }
}
