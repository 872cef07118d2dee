package unnamed

import android.app.DatePickerDialog
import android.widget.DatePicker
import my.yes.myyes4g.activity.yesroam.PurchaseYesRoamActivity

/**
 * A date picked (kind 2: the roaming pass purchase screen's start date): the pick is kept for the picker's next
 * opening and the date goes into the start date field as dd/MM/yyyy (months count from 0, as the picker gives them).
 */
class DateSetListener(val host: BaseActivity, val kind: Int) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val activity = host as PurchaseYesRoamActivity
        activity.pickedYear = year
        activity.pickedMonth = month
        activity.pickedDay = dayOfMonth
        activity.binding.startDateInput.setText(String.format(java.util.Locale.ENGLISH, "%02d/%02d/%04d", dayOfMonth, month + 1, year))
    }
}
