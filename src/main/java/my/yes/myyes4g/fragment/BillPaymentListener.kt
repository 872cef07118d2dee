/*
 * Once access verification succeeds, opens the bill payment popup for a result with request code
 * 1224, the same code the online reload and voucher callbacks use.
 */
package my.yes.myyes4g.fragment

import android.content.Intent
import my.yes.myyes4g.BillPaymentPopupActivity
import my.yes.myyes4g.utils.CrmAccessHelper

/**
 * Callback for bill payment.
 * Launches [BillPaymentPopupActivity].
 */
class BillPaymentListener(private val fragment: NewHomeFragment) : CrmAccessHelper.VerificationCallback {

    override fun onVerified() {
        fragment.startActivityForResult(
            Intent(fragment.baseActivity, BillPaymentPopupActivity::class.java),
            1224
        )
    }
}
