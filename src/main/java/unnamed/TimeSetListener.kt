/*
 * Receives the time picked in a TimePickerDialog and writes it into one of two roaming purchase
 * screens, chosen by kind. Kind 0 selects PurchaseYesRoamActivity, and any other value selects
 * PurchaseYesRoamPassAndActivateNowOrLaterActivity. Both branches store hour and minute on the
 * activity, then fill its time field, set the layout hint and move the cursor to the end.
 */
package unnamed

import android.app.TimePickerDialog
import android.widget.TimePicker
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import my.yes.myyes4g.activity.yesroam.PurchaseYesRoamActivity
import my.yes.myyes4g.activity.yesroam.PurchaseYesRoamPassAndActivateNowOrLaterActivity

/**
 * host must be the activity that matches kind; a mismatch throws ClassCastException when onTimeSet
 * runs.
 */
class TimeSetListener(val host: BaseActivity, val kind: Int) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        when(kind) {
            0 -> {
                val activity = host as PurchaseYesRoamActivity
                activity.selectedHour = hourOfDay
                activity.selectedMinute = minute
                val binding = activity.binding
                // The string is built unpadded, e.g. hour 9 and minute 5 give "9:5". It is then
                // passed through DateFormatter with the same input and output pattern.
                val dateTime = "$hourOfDay:$minute"
                (binding.timeInput as TextInputEditText).setText(
                    DateFormatter.convertDateFormat(
                        dateTime,
                        "HH:mm",
                        "HH:mm"
                    )
                )
                // The hint is set and the cursor moved to the end only when the field ended up
                // non-empty.
                if ((binding.timeInput as TextInputEditText).text.toString().isNotEmpty()) {
                    (binding.timeLayout as TextInputLayout).setHint(my.yes.myyes4g.R.string.title_pick_time)
                    (binding.timeInput as TextInputEditText).setSelection((binding.timeInput as TextInputEditText).text!!.length)
                }
            }
            else -> {
                val activity = host as PurchaseYesRoamPassAndActivateNowOrLaterActivity
                activity.selectedHour = hourOfDay
                activity.selectedMinute = minute
                val binding = activity.binding
                // Same steps as kind 0, applied to the other activity's binding.
                val dateTime = "$hourOfDay:$minute"
                (binding.timeInput as TextInputEditText).setText(
                    DateFormatter.convertDateFormat(
                        dateTime,
                        "HH:mm",
                        "HH:mm"
                    )
                )
                if ((binding.timeInput as TextInputEditText).text.toString().isNotEmpty()) {
                    (binding.timeLayout as TextInputLayout).setHint(my.yes.myyes4g.R.string.title_pick_time)
                    (binding.timeInput as TextInputEditText).setSelection((binding.timeInput as TextInputEditText).text!!.length)
                }
            }
        }
    }
}
