package unnamed

import android.app.DatePickerDialog
import android.widget.DatePicker
import my.yes.myyes4g.activity.yesroam.PurchaseYesRoamActivity
import my.yes.myyes4g.activity.yesroam.PurchaseYesRoamPassAndActivateNowOrLaterActivity

/**
 * A date picked (kind 2: the roaming pass purchase screen's start date; 3: the activate now or later screen's): the
 * pick is kept for the picker's next opening and the date goes into the start date field as dd/MM/yyyy (months count
 * from 0, as the picker gives them).
 */
class DateSetListener(val host: BaseActivity, val kind: Int) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val date = String.format(java.util.Locale.ENGLISH, "%02d/%02d/%04d", dayOfMonth, month + 1, year)
        if (kind == 3) {
            val activity = host as PurchaseYesRoamPassAndActivateNowOrLaterActivity
            activity.selectedYear = year
            activity.selectedMonth = month
            activity.selectedDay = dayOfMonth
            activity.binding.startDateInput.setText(date)
            return
        }
        val activity = host as PurchaseYesRoamActivity
        activity.pickedYear = year
        activity.pickedMonth = month
        activity.pickedDay = dayOfMonth
        activity.binding.startDateInput.setText(date)
    }
}
