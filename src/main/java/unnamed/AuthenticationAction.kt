package unnamed

import android.content.Intent
import my.yes.myyes4g.activity.billpayment.BillPaymentActivity
import my.yes.myyes4g.activity.billpayment.BillPaymentPopupActivity

/**
 * What a screen does once its user may go on; [kind] 20: the bill payment popup opens the full bill payment screen
 * with the popup's selection and the typed amount.
 */
class AuthenticationAction(val host: Any, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            20 -> (host as BillPaymentPopupActivity).run {
                startActivityForResult(
                    Intent(this, BillPaymentActivity::class.java)
                        .putExtra("bill_payment_details_obj", billDetails)
                        .putExtra("is_statement_amount_selected", binding.statementCheckbox.isChecked)
                        .putExtra("is_pay_any_amount_selected", binding.anyAmountCheckbox.isChecked)
                        .putExtra("bill_pay_entered_amount", binding.amountInput.text.toString()),
                    paymentRequestCode
                )
            }
        }
    }
}
