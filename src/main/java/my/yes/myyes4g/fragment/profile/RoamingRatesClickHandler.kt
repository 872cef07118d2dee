/*
 * Follow-up action that opens RoamingRatesActivity through the fragment with no result expected,
 * using the host activity as the intent's context.
 */
package my.yes.myyes4g.fragment.profile

import android.content.Intent
import my.yes.myyes4g.activity.yesroam.RoamingRatesActivity
import unnamed.FollowUpAction

class RoamingRatesClickHandler internal constructor(private val fragment: ProfileFragment) : FollowUpAction {
    override fun run() {
        fragment.startActivity(Intent(fragment.hostActivity, RoamingRatesActivity::class.java))
    }
}
