package unnamed

import android.content.Intent
import my.yes.myyes4g.activity.referralsandrewards.RewardsRedeemActivity
import my.yes.myyes4g.activity.reload.ReloadPlanVerticalActivity

/**
 * The redeem options' next screens, each started for a result under the redeem request code: 0 the
 * add-ons (buying at once), 1 bill payment, 2 the reload plans. The add-on and bill screens are other
 * parts' and not yet in the build: they are started by class name.
 */
class RedeemTaskLambda(val activity: RewardsRedeemActivity, val kind: Int) : () -> Unit {
    override fun invoke() {
        val intent = when (kind) {
            0 -> Intent().setClassName(activity, "my.yes.myyes4g.activity.addon.AddOnsVerticalActivity").putExtra("is_need_to_call_buy_now_api", true)
            1 -> Intent().setClassName(activity, "my.yes.myyes4g.activity.billpayment.BillPaymentActivity")
            else -> Intent(activity, ReloadPlanVerticalActivity::class.java)
        }
        activity.startActivityForResult(intent, activity.redeemRequestCode)
    }
}
