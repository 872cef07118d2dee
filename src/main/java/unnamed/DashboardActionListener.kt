package unnamed

import android.content.Intent
import my.yes.myyes4g.activity.addon.BuyAddOnsPopupActivity
import my.yes.myyes4g.activity.billpayment.BillPaymentActivity
import my.yes.myyes4g.activity.reload.ReloadPlanVerticalActivity
import my.yes.myyes4g.activity.simactivation.SimActivationActivity
import my.yes.myyes4g.activity.simreplacement.SimReplacementVerifyIdActivity
import my.yes.myyes4g.activity.yesroam.RoamingActivationActivity
import my.yes.myyes4g.fragment.dashboard.DashboardFragment

/**
 * The dashboard's follow-up actions run by ActivityTaskRunner. type: 0 and 4 SIM activation,
 * 1 the buy add-ons popup of a usage card, 2 bill payment, 3 YES Roam, 6 SIM replacement, 7 online reload.
 */
class DashboardActionListener(private val fragment: DashboardFragment, private val type: Int) : FollowUpAction {
    override fun run() {
        val activity = fragment.hostActivity ?: return
        val target = when (type) {
            0, 4 -> SimActivationActivity::class.java
            1 -> BuyAddOnsPopupActivity::class.java
            2 -> BillPaymentActivity::class.java
            3 -> RoamingActivationActivity::class.java
            6 -> SimReplacementVerifyIdActivity::class.java
            else -> ReloadPlanVerticalActivity::class.java
        }
        fragment.startActivityForResult(Intent(activity, target), 1001)
    }
}
