package unnamed

import android.text.Editable
import android.text.TextWatcher
import my.yes.myyes4g.activity.yesroam.PurchaseYesRoamPassAndActivateNowOrLaterActivity

/** The start date (kind 0) or time (kind 1) field changed: the form is checked again, without a dialog. */
class DateTimeTextWatcher(val activity: PurchaseYesRoamPassAndActivateNowOrLaterActivity, val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        activity.validateInputs(false)
    }
}
