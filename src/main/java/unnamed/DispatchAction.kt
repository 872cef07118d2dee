package unnamed

import android.content.Intent
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.planupgrade.DevicePlanSummaryActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionWithDeviceAndPlanActivity
import my.yes.myyes4g.preferences.PrefUtils

/**
 * A recontract step's action, by [kind]: 14, past the waiver (EtcSummaryFragment's continue), goes on
 * as its summary's continue does: the SIM choice where a SIM is needed, else the device plan's summary
 * or its ID step.
 */
class DispatchAction(val fragment: EtcSummaryFragment, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            14 -> {
                val planUpgrade = fragment.planUpgrade
                val host = fragment.hostActivity as PlanUpgradeAndConversionWithDeviceAndPlanActivity
                if (!planUpgrade.eSimUser && planUpgrade.simRequired) {
                    PrefUtils.savePlanUpgradeAndConversion(MyYes4G.instance, planUpgrade)
                    host.replaceFragment(false, PlanUpgradeFragment(), "tag_device_sim_selection")
                    return
                }
                planUpgrade.eSim = planUpgrade.eSimUser
                PrefUtils.savePlanUpgradeAndConversion(MyYes4G.instance, planUpgrade)
                if (FeatureFlags.isDevicePlanType(planUpgrade.planBundleTypeCDN)) {
                    host.startActivityForResult(Intent(host, DevicePlanSummaryActivity::class.java), 704)
                } else {
                    host.replaceFragment(false, DevicePlanIdFragment(), "tag_device_plan_id_type")
                }
            }
        }
    }
}
