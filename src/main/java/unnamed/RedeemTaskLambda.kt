package unnamed

import android.content.Intent
import my.yes.myyes4g.activity.referralsandrewards.RewardsRedeemActivity
import my.yes.myyes4g.activity.reload.ReloadPlanVerticalActivity
import my.yes.myyes4g.activity.addon.AddOnsVerticalActivity
import my.yes.myyes4g.activity.billpayment.BillPaymentActivity

/**
 * The redeem options' next screens, each started for a result under the redeem request code: 0 the
 * add-ons (buying at once), 1 bill payment, 2 the reload plans.
 */
class RedeemTaskLambda(val activity: RewardsRedeemActivity, val kind: Int) : () -> Unit {
    override fun invoke() {
        val intent = when (kind) {
            0 -> Intent(activity, AddOnsVerticalActivity::class.java).putExtra("is_need_to_call_buy_now_api", true)
            1 -> Intent(activity, BillPaymentActivity::class.java)
            else -> Intent(activity, ReloadPlanVerticalActivity::class.java)
        }
        activity.startActivityForResult(intent, activity.redeemRequestCode)
    }
}
