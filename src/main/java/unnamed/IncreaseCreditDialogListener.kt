package unnamed

import android.app.Activity
import android.content.Intent
import android.view.View
import my.yes.myyes4g.activity.icl.IncreaseCreditActivity
import my.yes.myyes4g.activity.payment.CreditCardActivity
import my.yes.myyes4g.activity.shop.ICLPopupActivity

/**
 * The credit limit increase's dialog buttons (its screen's or its popup's), by [kind]: 0 a saved card
 * without its CVV (the card screen opens to take it), 1 a declined payment (the screen closes).
 */
class IncreaseCreditDialogListener(val activity: Activity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.startActivityForResult(
                Intent(activity, CreditCardActivity::class.java)
                    .putExtra("is_credit_card_added", true)
                    .putExtra("is_for_cvv", true),
                if (activity is ICLPopupActivity) activity.REQUEST_CREDIT_CARD else (activity as IncreaseCreditActivity).creditCardRequestCode
            )
            1 -> activity.finish()
        }
    }
}
