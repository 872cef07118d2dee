package unnamed

import android.view.View
import android.webkit.WebView
import my.yes.myyes4g.activity.payment.SmartWebviewActivity
import my.yes.myyes4g.activity.redeemvoucher.RedeemVoucherActivity

/**
 * One listener class for several screens; kind picks the branch. Kind 4: the redeem voucher screen's
 * keyboard listener, which hides the voucher info card while the keyboard is open. As a dialog button,
 * kind 5: the rewards cash-out screen's login button, which signs the user out to log in again;
 * kind 16: the web view screen's Retry, which loads its page again.
 */
class ScreenCallback(val target: Any, val kind: Int) : (Boolean) -> Unit, View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            16 -> ((target as SmartWebviewActivity).binding.fourthView as WebView).reload()
            else -> (target as BaseActivity).logout()
        }
    }

    override fun invoke(isKeyboardOpen: Boolean) {
        when (kind) {
            else -> {
                val activity = target as RedeemVoucherActivity
                activity.binding.oldPlanLayout.visibility = if (isKeyboardOpen) View.GONE else View.VISIBLE
            }
        }
    }
}
