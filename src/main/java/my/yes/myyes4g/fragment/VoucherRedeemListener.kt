package my.yes.myyes4g.fragment

import android.content.Intent
import my.yes.myyes4g.AddOnsVerticalActivity
import my.yes.myyes4g.utils.CrmAccessHelper

/**
 * Callback for voucher redemption.
 * Opens the voucher redemption flow in [AddOnsVerticalActivity] while the fragment is added.
 */
class VoucherRedeemListener(private val fragment: NewHomeFragment) : CrmAccessHelper.VerificationCallback {

    override fun onVerified() {
        // Skipped when detached, since getString and startActivityForResult need an attached
        // fragment.
        if (!fragment.isAdded) return
        fragment.baseActivity.showProgress(
            fragment.getString(2131886653),
            fragment.baseActivity.sharedLogin.getCurrentAccount().yesId
        )
        // Uses the same request code as the bill payment and online reload launches.
        fragment.startActivityForResult(
            Intent(fragment.baseActivity, AddOnsVerticalActivity::class.java)
                .putExtra("is_voucher_redeem_flow", true),
            1224
        )
    }
}
