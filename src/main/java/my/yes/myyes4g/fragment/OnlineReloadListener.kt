package my.yes.myyes4g.fragment

import android.content.Intent
import my.yes.myyes4g.OnlineReloadPopupActivity
import my.yes.myyes4g.utils.CrmAccessHelper

/**
 * Callback for online reload.
 * Launches [OnlineReloadPopupActivity] while the fragment is added.
 */
class OnlineReloadListener(private val fragment: NewHomeFragment) : CrmAccessHelper.VerificationCallback {

    override fun onVerified() {
        // Skipped when detached, since startActivityForResult needs an attached fragment.
        if (!fragment.isAdded) return
        // Uses the same request code as the voucher and bill payment launches.
        fragment.startActivityForResult(
            Intent(fragment.baseActivity, OnlineReloadPopupActivity::class.java),
            1224
        )
    }
}
