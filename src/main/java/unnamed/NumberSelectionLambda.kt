/*
 * Runs one of two click actions on NumberSelectionListActivity, chosen by type. Type 0 puts the
 * selected number and the two after it in the activity's list into the msisdn_number_list result
 * and finishes. Any other type checks the typed number and, if it is valid, applies it trimmed as
 * a search query.
 */
package unnamed

import android.app.Activity
import android.content.Intent

import kotlin.Unit
import kotlin.jvm.functions.Function0

import my.yes.myyes4g.R
import my.yes.myyes4g.activity.simactivation.NumberSelectionListActivity

/**
 * Click actions of [NumberSelectionListActivity]; [type] selects the one that runs.
 */
class NumberSelectionLambda(
    @JvmField val activity: NumberSelectionListActivity,
    @JvmField val type: Int
) : Function0<Unit> {
    override fun invoke() {
        when (type) {
            0 -> {
                // Nothing happens while progress is shown. The tracked event depends on hasInput:
                // manual selection or auto selection.
                if (!activity.isProgressEnable) {
                    if (activity.hasInput) {
                        activity.trackScreenView(activity.getString(R.string.interaction_screen_sim_activation_msisdn_selected))
                    } else {
                        activity.trackScreenView(activity.getString(R.string.interaction_screen_sim_activation_msisdn_auto_selected))
                    }
                    val output = Intent()
                    val numbers = activity.numbers
                    val numberList = ArrayList<String>()
                    // Up to three numbers are taken starting at selectedNumber. For [A, B, C, D],
                    // selecting B gives [B, C, D], while selecting C adds C and D before the next
                    // index throws. An absent number makes indexOf return -1, and a null list
                    // throws at once, so both end in an empty list.
                    try {
                        val selectedNumber = activity.selectedNumber
                        val indexOfPrimaryNumber = numbers!!.indexOf(selectedNumber)
                        numberList.add(numbers[indexOfPrimaryNumber])
                        numberList.add(numbers[indexOfPrimaryNumber + 1])
                        numberList.add(numbers[indexOfPrimaryNumber + 2])
                    } catch (e: Exception) {
                        // the list keeps whatever numbers could be taken
                    }
                    output.putExtra("msisdn_number_list", numberList)
                    activity.setResult(Activity.RESULT_OK, output)
                    activity.finish()
                }
            }
            else -> {
                // Invalid input does nothing, not even tracking.
                if (activity.isInputMsisdnValid()) {
                    activity.trackScreenView(activity.getString(R.string.interaction_screen_sim_activation_msisdn_input_provided))
                    activity.applySearchQuery(
                        activity.binding.numberSelectionSearchInput.editText.text.toString().trim()
                    )
                }
            }
        }
    }
}
