package unnamed

import android.text.Editable
import android.text.TextWatcher
import my.yes.myyes4g.activity.buyplan.PypkmPlanVerifyEligibilityActivity

/**
 * The student plan screen's name (field 0) and MyKad number (field 1): editing either sends the screen back to
 * the ID check.
 */
class FieldWatcher(val activity: PypkmPlanVerifyEligibilityActivity, val field: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        activity.resetForm()
    }

    override fun afterTextChanged(s: Editable?) {}
}
