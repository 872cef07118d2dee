package my.yes.myyes4g.fragment.profile

import android.content.Intent
import my.yes.myyes4g.activity.yesroam.RoamingRatesActivity
import my.yes.myyes4g.utils.PermissionRequester

class RoamingRatesClickHandler internal constructor(private val fragment: ProfileFragment) : PermissionRequester.Callback {
    override fun onAction() {
        // Started without a request code, so no result comes back to the fragment.
        fragment.startActivity(Intent(fragment.mActivity, RoamingRatesActivity::class.java))
    }
}
