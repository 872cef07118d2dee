/*
 * Handles two add-location buttons by mode. Mode 0 closes the activity. Any other mode runs the
 * network-outage check when a network is available, and otherwise highlights submit and reports a
 * false result.
 */
package unnamed

import android.view.View
import my.yes.myyes4g.activity.yescare.AddLocationHmsActivity

class AddLocationClickListener(private val activity: AddLocationHmsActivity, mode: Int) :
    View.OnClickListener {
    private var mode = 0

    init {
        this.mode = mode
    }

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                AddLocationHmsActivity.INITIAL_INDEX
                activity.finish()
            }

            else -> {
                AddLocationHmsActivity.INITIAL_INDEX
                if (EdgeToEdgeHelper.isNetworkAvailable(activity)) {
                    activity.addLocationViewModel.checkNetworkOutage()
                } else {
                    activity.highlightSubmitButton()
                    activity.submitResult(false)
                }
            }
        }
    }
}
