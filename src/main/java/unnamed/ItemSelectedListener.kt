package unnamed

import android.view.View
import android.widget.AdapterView
import my.yes.myyes4g.activity.payment.PaymentTypeSelectionActivity

/** The payment type selection screen's spinners: kind 0 the auto-reload day, 1 the FPX bank. */
class ItemSelectedListener(val activity: PaymentTypeSelectionActivity, val kind: Int) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (kind == 0) {
            // The first row is the "choose a day" prompt.
            activity.autoReloadDay = if (position == 0) "" else activity.reloadDays[position]
        } else {
            if (activity.isBankSpinnerFirstLoad) {
                activity.isBankSpinnerFirstLoad = false
                return
            }
            activity.selectedBank = if (position == 0) null else activity.bankList[position]
        }
        activity.validatePaymentSelection(false)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
