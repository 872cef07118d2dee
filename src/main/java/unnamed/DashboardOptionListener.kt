package unnamed

import android.content.Intent
import my.yes.myyes4g.activity.addon.AddOnsVerticalActivity
import my.yes.myyes4g.activity.billpayment.BillPaymentActivity
import my.yes.myyes4g.activity.buyplan.BuyNewPlanActivity
import my.yes.myyes4g.activity.simreplacement.SimReplacementVerifyIdActivity
import my.yes.myyes4g.activity.supplementaryline.SupplementaryLineActivity
import my.yes.myyes4g.activity.yescare.SugarCRMActivity
import my.yes.myyes4g.activity.yesroam.RoamingActivationActivity
import my.yes.myyes4g.fragment.dashboard.DashboardFragment

/**
 * Opens the screen a dashboard card or quick access menu asked for, once the host's check has
 * passed. type: 0 YES Roam card, 1 data add-ons, 2 YES Care, 3 buy a plan, 4 replace SIM,
 * 5 supplementary lines, 6 bill payment.
 */
class DashboardOptionListener(private val fragment: DashboardFragment, private val type: Int) : FollowUpAction, Runnable {
    override fun run() {
        val activity = fragment.hostActivity ?: return
        val target = when (type) {
            0 -> RoamingActivationActivity::class.java
            1 -> AddOnsVerticalActivity::class.java
            2 -> SugarCRMActivity::class.java
            3 -> BuyNewPlanActivity::class.java
            4 -> SimReplacementVerifyIdActivity::class.java
            5 -> SupplementaryLineActivity::class.java
            else -> BillPaymentActivity::class.java
        }
        // Started from the fragment so results come back to its onActivityResult.
        fragment.startActivityForResult(Intent(activity, target), 1224)
    }
}
