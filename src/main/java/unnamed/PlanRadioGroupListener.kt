/*
 * Reacts to a plan radio group change on one of three purchase screens, picked by activityType: 0
 * for the multi-line activation success screen, 1 for the multi-line principal plan screen, and
 * any other value for the single-line plan details screen. The activity passed in must match that
 * type, or the cast throws ClassCastException. In every branch the selected option gets font
 * resource 2131296256 and the other gets 2131296260, so the two fonts swap as the selection moves.
 * Branches 1 and other then re-run that screen's eSIM validation and refresh.
 */
package unnamed

import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.res.ResourcesCompat as ColorResolver
import com.google.android.material.radiobutton.MaterialRadioButton
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.buyplan.MultipleLineActivationSuccessActivity
import my.yes.myyes4g.activity.buyplan.MultipleLinePrincipalPlanActivity
import my.yes.myyes4g.activity.buyplan.SingleLinePlanDetailsActivity

class PlanRadioGroupListener(val activity: BaseActivity, val activityType: Int) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (activityType) {
            0 -> {
                val multiLineActivity = activity as MultipleLineActivationSuccessActivity
                // Branch 0 reads the buttons' checked state instead of checkedId. rbA shows the
                // port-in response messages from simRegistrationData, rbB shows
                // getSuccessMessages, and with neither checked nothing changes.
                if ((multiLineActivity.binding.rbA as MaterialRadioButton).isChecked) {
                    (multiLineActivity.binding.rbA as MaterialRadioButton).typeface = ColorResolver.getFont(multiLineActivity, 2131296256)
                    (multiLineActivity.binding.rbB as MaterialRadioButton).typeface = ColorResolver.getFont(multiLineActivity, 2131296260)
                    multiLineActivity.showPortInMessages(multiLineActivity.simRegistrationData.portInResponseMsgList)
                } else if ((multiLineActivity.binding.rbB as MaterialRadioButton).isChecked) {
                    (multiLineActivity.binding.rbA as MaterialRadioButton).typeface = ColorResolver.getFont(multiLineActivity, 2131296260)
                    (multiLineActivity.binding.rbB as MaterialRadioButton).typeface = ColorResolver.getFont(multiLineActivity, 2131296256)
                    multiLineActivity.showPortInMessages(multiLineActivity.getSuccessMessages())
                }

            }
            1 -> {
                val multiPrincipalActivity = activity as MultipleLinePrincipalPlanActivity

                // Only the ids rbtn and rbtn2 change fonts; any other checkedId leaves both fonts
                // as they were.
                if (checkedId == R.id.rbtn) {
                    (multiPrincipalActivity.binding.firstOptionView as AppCompatRadioButton).typeface = ColorResolver.getFont(multiPrincipalActivity, 2131296256)
                    (multiPrincipalActivity.binding.secondOptionView as AppCompatRadioButton).typeface = ColorResolver.getFont(multiPrincipalActivity, 2131296260)
                } else if (checkedId == R.id.rbtn2) {
                    (multiPrincipalActivity.binding.firstOptionView as AppCompatRadioButton).typeface = ColorResolver.getFont(multiPrincipalActivity, 2131296260)
                    (multiPrincipalActivity.binding.secondOptionView as AppCompatRadioButton).typeface = ColorResolver.getFont(multiPrincipalActivity, 2131296256)
                }

                // These run whatever id was checked, so the screen's selection state and eSIM
                // section follow every change.
                multiPrincipalActivity.validateSelection(false)
                multiPrincipalActivity.updateEsimSection()
            }
            else -> {
                val singleLineActivity = activity as SingleLinePlanDetailsActivity

                if (checkedId == R.id.rbtn) {
                    (singleLineActivity.binding.radioFirst as AppCompatRadioButton).typeface = ColorResolver.getFont(singleLineActivity, 2131296256)
                    (singleLineActivity.binding.radioSecond as AppCompatRadioButton).typeface = ColorResolver.getFont(singleLineActivity, 2131296260)
                } else if (checkedId == R.id.rbtn2) {
                    (singleLineActivity.binding.radioFirst as AppCompatRadioButton).typeface = ColorResolver.getFont(singleLineActivity, 2131296260)
                    (singleLineActivity.binding.radioSecond as AppCompatRadioButton).typeface = ColorResolver.getFont(singleLineActivity, 2131296256)
                }

                // Same follow-up as the principal plan branch, here through the single-line
                // screen's checkEsimSelection and updateEsimInfo.
                singleLineActivity.checkEsimSelection(false)
                singleLineActivity.updateEsimInfo()
            }
        }
    }
}
