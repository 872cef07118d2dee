package unnamed

import my.yes.myyes4g.activity.payment.CreditCardActivity
import android.content.Intent
import android.view.View
import my.yes.myyes4g.activity.addon.UpgradePlanActivity

/**
 * The upgrade plan screen's dialog buttons, by [kind]: 0 the card has to be added again (with its CVV)
 * on the card screen; any other kind (a declined or failed payment) closes the screen.
 */
class UpgradePlanDialogAction(val activity: UpgradePlanActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 0) {
            // The card screen, for the saved card's CVV
            activity.startActivityForResult(
                Intent(activity, CreditCardActivity::class.java)
                    .putExtra("is_credit_card_added", true).putExtra("is_for_cvv", true),
                UpgradePlanActivity.REQUEST_CODE_CREDIT_CARD
            )
            return
        }
        activity.finish()
    }
}
