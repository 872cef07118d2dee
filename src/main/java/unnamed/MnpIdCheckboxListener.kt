/*
 * Reacts to the two consent checkboxes on MnpIdUploadActivity. Kind 0 handles checkBox and any
 * other kind handles secondCheckBox. Both branches reset the container's background, switch the
 * box's button drawable between checked and unchecked images, and then rerun
 * validateInputs(false).
 */
package unnamed

import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import my.yes.myyes4g.activity.mnp.MnpIdUploadActivity

class MnpIdCheckboxListener(
    private val activity: MnpIdUploadActivity,
    private val kind: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean,
    ) {
        when (kind) {
            0 -> {
                val container = activity.binding.container
                (container as LinearLayout).setBackgroundResource(2131231673)
                (activity.binding.checkBox as AppCompatCheckBox).setButtonDrawable(
                    if (isChecked) {
                        2131231246
                    } else {
                        2131231252
                    },
                )
                // Validation runs after the visuals change, so the form's state reflects the new
                // checkbox value.
                activity.validateInputs(false)
            }

            else -> {
                val container = activity.binding.container
                (container as LinearLayout).setBackgroundResource(2131231673)
                (activity.binding.secondCheckBox as AppCompatCheckBox).setButtonDrawable(
                    if (isChecked) {
                        2131231246
                    } else {
                        2131231252
                    },
                )
                // This mirrors kind 0 exactly, differing only in which checkbox is restyled.
                activity.validateInputs(false)
            }
        }
    }
}
