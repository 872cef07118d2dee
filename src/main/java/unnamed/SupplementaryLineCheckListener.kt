/*
 * Reacts to either option checkbox on the supplementary line delivery address screen: switchId 0
 * drives the first checkbox and any other value the second. Each change resets the option
 * container's background, sets the checkbox's button drawable by checked state, and then calls
 * validateForming(false).
 */
package unnamed

import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.supplementaryline.SupplementaryLineDeliveryAddressActivity
import my.yes.myyes4g.activity.supplementaryline.firstOptionCheckBox
import my.yes.myyes4g.activity.supplementaryline.optionContainer
import my.yes.myyes4g.activity.supplementaryline.secondOptionCheckBox
import my.yes.myyes4g.activity.supplementaryline.validateForming

class SupplementaryLineCheckListener(
    private val activity: SupplementaryLineDeliveryAddressActivity,
    private val switchId: Int
) : CompoundButton.OnCheckedChangeListener {

    /**
     * buttonView is never read; the checkbox is reached through the activity's binding. The
     * listener must therefore be attached to the checkbox that matches its switchId.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (switchId) {
            0 -> {
                (activity.binding.optionContainer as LinearLayout).setBackgroundResource(R.drawable.top_palce_holder_image)
                val binding = activity.binding
                if (isChecked) {
                    (binding.firstOptionCheckBox as AppCompatCheckBox).setButtonDrawable(2131231246)
                } else {
                    (binding.firstOptionCheckBox as AppCompatCheckBox).setButtonDrawable(2131231252)
                }
                // Validation runs after the drawable is set, on every toggle in either direction.
                activity.validateForming(false)
                return
            }
            else -> {
                (activity.binding.optionContainer as LinearLayout).setBackgroundResource(R.drawable.top_palce_holder_image)
                val binding = activity.binding
                if (isChecked) {
                    (binding.secondOptionCheckBox as AppCompatCheckBox).setButtonDrawable(2131231246)
                } else {
                    (binding.secondOptionCheckBox as AppCompatCheckBox).setButtonDrawable(2131231252)
                }
                activity.validateForming(false)
                return
            }
        }
    }
}
