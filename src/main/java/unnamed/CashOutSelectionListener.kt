/*
 * Reacts to a spinner choice on the cash-out screen. With spinnerKind 0 it stores the chosen bank
 * and fits the account-number field to that bank's length limit. Any other kind resets the detail
 * field and sets its input type and length limit from the selected type. Both paths then rerun
 * validateInputs(false).
 */
package unnamed

import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatEditText
import my.yes.myyes4g.activity.referralsandrewards.RewardsCashOutActivity

class CashOutSelectionListener(
    val activity: RewardsCashOutActivity,
    val spinnerKind: Int
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        if (spinnerKind == 0) { // BANK
            try {
                // An out-of-range position or a failing length conversion lands in the catch,
                // which only prints the trace, so the field keeps its old filter and validation
                // still runs below.
                activity.cashOutBankList = activity.banks[position]
                activity.cashOutBankList?.let {
                    activity.binding.accountNumberInput.filters =
                        arrayOf(InputFilter.LengthFilter(it.maxLength.toInt()))
                }
                // Setting a filter does not re-check text already in the field, so clearing it
                // here removes any number typed for the previous bank.
                activity.binding.accountNumberInput.setText("")
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            activity.validateInputs(false)
        } else { // NRIC/PASSPORT
            (activity.binding.detailView as AppCompatEditText).setText("")
            val title = (activity.binding.typeSpinner as Spinner).selectedItem.toString()
            val isPassport = title.equals(
                activity.getString(2131888091),
                ignoreCase = true
            )

            // A title matching the resource string, ignoring case, gives a numeric keyboard and 12
            // characters; any other title gives text input and 30 characters.
            if (isPassport) {
                (activity.binding.detailView as AppCompatEditText).inputType = InputType.TYPE_CLASS_NUMBER
                (activity.binding.detailView as AppCompatEditText).filters = arrayOf(InputFilter.LengthFilter(12))
            } else {
                (activity.binding.detailView as AppCompatEditText).inputType = InputType.TYPE_CLASS_TEXT
                (activity.binding.detailView as AppCompatEditText).filters = arrayOf(InputFilter.LengthFilter(30))
            }

            activity.validateInputs(false)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
