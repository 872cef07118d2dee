package unnamed

import android.content.Intent
import my.yes.myyes4g.activity.planupgrade.EarlyTerminationChargesWithPlanDetailsActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionDeliveryAddressActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionPaymentSelectionActivity

/**
 * The early termination charges screen's button (kind 13): past the charges, the conversion goes on as the plan list
 * routes it: the device's or the SIM's delivery, else the payment.
 */
class ActivityActions(val activity: EarlyTerminationChargesWithPlanDetailsActivity, val kind: Int) : () -> Unit {
    override fun invoke() {
        val plan = activity.planUpgradeAndConversion
        val esim = plan.eSimUser && EdgeToEdgeHelper.isEsimSupported(activity)
        val next = if (plan.deviceRequired || (plan.simRequired && !esim)) {
            if (!plan.deviceRequired) plan.eSim = false
            PlanUpgradeAndConversionDeliveryAddressActivity::class.java
        } else {
            plan.eSim = esim
            PlanUpgradeAndConversionPaymentSelectionActivity::class.java
        }
        activity.startActivityForResult(Intent(activity, next).putExtra("plan_upgrade_and_conversion_data", plan), activity.upgradeRequestCode)
    }
}
