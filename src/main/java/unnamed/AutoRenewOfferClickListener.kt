package unnamed

import android.view.View
import my.yes.myyes4g.activity.payment.PaymentTypeSelectionActivity

/** The payment screen's auto-renew offer: its yes turns auto renew on before the payment. */
class AutoRenewOfferClickListener(val activity: PaymentTypeSelectionActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.binding.switchAutoRenew.isChecked = true
    }
}
