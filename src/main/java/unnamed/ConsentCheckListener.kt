package unnamed

import android.widget.CompoundButton
import my.yes.myyes4g.activity.planupgrade.DeviceContractActivity

/**
 * A consent box's change on [host]; [kind] 3: the device contract's box ticked enables the submit button, unticked
 * greys it out again.
 */
class ConsentCheckListener(val host: Any, val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            3 -> (host as DeviceContractActivity).run { if (isChecked) styleSubmitButtonEnabled() else styleSubmitButton() }
        }
    }
}
