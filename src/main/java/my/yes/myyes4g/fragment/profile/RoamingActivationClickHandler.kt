/*
 * Follow-up action that starts RoamingActivationActivity from the fragment's host activity for a
 * result, tagged with ROAMING_ACTIVATION_REQUEST_CODE; the host activity must be non-null.
 */
package my.yes.myyes4g.fragment.profile

import android.content.Intent
import my.yes.myyes4g.activity.yesroam.RoamingActivationActivity
import unnamed.FollowUpAction

class RoamingActivationClickHandler internal constructor(private val fragment: ProfileFragment) : FollowUpAction {
    override fun run() {
        fragment.hostActivity!!.startActivityForResult(
            Intent(fragment.hostActivity, RoamingActivationActivity::class.java),
            ProfileFragment.ROAMING_ACTIVATION_REQUEST_CODE
        )
    }
}
