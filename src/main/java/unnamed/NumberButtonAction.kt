package unnamed

import android.app.Activity
import android.content.Intent
import my.yes.myyes4g.activity.simactivation.NumberSelectionListActivity

/**
 * The number list's two buttons: kind 0 confirms the picked number (it and the two after it go back to the caller
 * as its new list of numbers), kind 1 asks for another page of numbers for the search field's text.
 */
class NumberButtonAction(private val activity: NumberSelectionListActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 1) {
            activity.applySearchQuery((activity.binding.second as my.yes.myyes4g.customview.CommonInputField).editText.text.toString().trim())
            return
        }
        val index = activity.numbers.indexOf(activity.selectedNumber)
        val picked = if (index < 0) ArrayList() else ArrayList(activity.numbers.drop(index).take(3))
        activity.setResult(Activity.RESULT_OK, Intent().putStringArrayListExtra("msisdn_number_list", picked))
        activity.finish()
    }
}
