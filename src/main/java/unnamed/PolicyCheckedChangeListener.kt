package unnamed

import android.widget.CompoundButton
import my.yes.myyes4g.fragment.dashboard.DashboardFragment

/** Ticks or unticks the privacy policy row index of the digital promotion dialog. */
class PolicyCheckedChangeListener(private val fragment: DashboardFragment, private val index: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.banners?.get(index)?.isChecked = isChecked
    }
}
