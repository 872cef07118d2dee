package unnamed

import android.widget.CompoundButton
import my.yes.myyes4g.activity.yesroam.RoamingActivationActivity

/** A switch's changes, by [kind]: 6 the roaming activation screen's roaming switch asks for roaming on or off. */
class SwitchListener(val activity: RoamingActivationActivity, val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        activity.toggleRoaming()
    }
}
