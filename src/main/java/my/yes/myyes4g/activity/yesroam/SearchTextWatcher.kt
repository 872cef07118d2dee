package my.yes.myyes4g.activity.yesroam

import android.text.Editable
import android.text.TextWatcher

/**
 * The roaming pass purchase's start date (kind 0) and start time (kind 1): each change checks the form again, without
 * a dialog. (SearchTextWatcher.java beside it, out of the build, is the rates screen's search of the same name.)
 */
class SearchTextWatcher(val activity: PurchaseYesRoamActivity, val kind: Int) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        activity.validateForm(false)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
