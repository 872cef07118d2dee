/*
 * Reacts to a checkbox toggle on a CreditCardActivity, with mode choosing the behaviour: mode 0
 * restyles the checkbox label directly, and any other mode hands the new checked state to
 * activity.updateSaveCcStyle.
 */
package unnamed

import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import my.yes.myyes4g.activity.payment.CreditCardActivity

class CreditCardCheckedListener(public val activity: CreditCardActivity, public val mode: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when(mode) {
            0 -> {
                // Each state sets both the label's text colour and its font from fixed resource
                // ids, so neither property keeps a value from the previous state.
                if (isChecked) {
                    activity.binding.checkboxLabel.setTextColor(ContextCompat.getColor(activity, 2131099766))
                    activity.binding.checkboxLabel.typeface = ResourcesCompat.getFont(activity, 2131296256)
                } else {
                    activity.binding.checkboxLabel.setTextColor(ContextCompat.getColor(activity, 2131099767))
                    activity.binding.checkboxLabel.typeface = ResourcesCompat.getFont(activity, 2131296260)
                }
            }
            else -> {
                activity.updateSaveCcStyle(isChecked)
            }
        }
    }
}
