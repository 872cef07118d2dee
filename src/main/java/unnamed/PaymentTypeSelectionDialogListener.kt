package unnamed

import android.view.View
import my.yes.myyes4g.activity.payment.PaymentTypeSelectionActivity

/**
 * The payment screen's notices: kind 0 (the saved card needs its CVV) goes on to the card payment
 * page, kind 1 (a declined payment) lets the screen be paid again.
 */
class PaymentTypeSelectionDialogListener(val activity: PaymentTypeSelectionActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 0) {
            if (activity.isReloadPurchase) activity.openReloadPaymentPage() else activity.openAddonPaymentPage()
        } else {
            activity.isPaymentPageOpened = false
        }
    }
}
