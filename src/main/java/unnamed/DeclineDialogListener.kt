package unnamed

import android.view.View
import my.yes.myyes4g.activity.payment.CreditCardActivity

/** The card screen's declined-payment dialog button (kind 0): the screen goes back. */
class DeclineDialogListener(val activity: CreditCardActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.onBackPressed()
    }
}
