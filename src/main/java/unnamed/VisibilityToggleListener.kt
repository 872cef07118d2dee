/*
 * Switches the outage list on a NetworkOutageDetailsActivity when a toggle becomes checked. Mode 0
 * shows the indicator and lists planned outages. Any other mode hides the indicator while keeping
 * its layout space and lists unplanned outages.
 */
package unnamed

import android.view.View
import android.widget.CompoundButton
import my.yes.myyes4g.activity.yescare.NetworkOutageDetailsActivity

class VisibilityToggleListener(
    @JvmField val activity: NetworkOutageDetailsActivity,
    @JvmField val mode: Int
) : CompoundButton.OnCheckedChangeListener {

    /**
     * Acts only on the checked transition; unchecking leaves the indicator and the list as they
     * are.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        val networkOutageDetailsActivity = activity
        when (mode) {
            0 -> {
                if (isChecked) {
                    networkOutageDetailsActivity.binding.indicator.visibility = View.VISIBLE
                    networkOutageDetailsActivity.showOutages(networkOutageDetailsActivity.plannedOutages)
                }
            }
            else -> {
                if (isChecked) {
                    networkOutageDetailsActivity.binding.indicator.visibility = View.INVISIBLE
                    networkOutageDetailsActivity.showOutages(networkOutageDetailsActivity.unPlannedOutages)
                }
            }
        }
    }
}
