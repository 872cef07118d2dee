package my.yes.myyes4g.fragment.profile

import android.content.Intent
import my.yes.myyes4g.activity.yesroam.RoamingActivationActivity
import my.yes.myyes4g.utils.PermissionRequester

class RoamingActivationClickHandler internal constructor(private val fragment: ProfileFragment) : PermissionRequester.Callback {
    override fun onAction() {
        // Started from the activity, so the result for this request code reaches the activity's
        // onActivityResult.
        fragment.mActivity.startActivityForResult(
            Intent(fragment.mActivity, RoamingActivationActivity::class.java),
            ProfileFragment.ROAMING_ACTIVATION_REQUEST_CODE
        )
    }
}
