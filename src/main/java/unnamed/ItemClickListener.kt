package unnamed

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import my.yes.myyes4g.activity.addon.AddOnsVerticalActivity
import my.yes.myyes4g.activity.payforothers.QuickPayPaymentTypeSelectionActivity
import my.yes.myyes4g.activity.payforothers.QuickPayReloadPlanVerticalActivity
import my.yes.myyes4g.activity.referralsandrewards.RewardsRedeemActivity
import my.yes.myyes4g.activity.reload.ReloadPlanVerticalActivity
import my.yes.myyes4g.model.RewardsItem
import my.yes.myyes4g.webservices.response.ytlservice.purchasehistory.PurchaseHistoryInfoList
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ReloadList

/**
 * Kind 4 logs the app's connectivity changes. As a row's click listener, by kind on the screen and item passed:
 * 0 a purchase history row's repeat opens the purchase screen of the same reload or add-on; 1 a pay-for-others
 * reload plan opens its payment for the receiver; 2 a reload plan opens its purchase; 3 a rewards option is redeemed.
 */
class ItemClickListener private constructor(val kind: Int, private val context: Context?, private val item: Any?) :
    (Boolean) -> Unit, View.OnClickListener {
    constructor(kind: Int) : this(kind, null, null)

    constructor(context: Context, item: Any?, kind: Int) : this(kind, context, item)

    override fun invoke(available: Boolean) {
        Log.d("Network", if (available) "Network available" else "Network lost")
    }

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // the current purchase history screen's, or the other version's (HistoryActivity) list
                val activity = context as android.app.Activity
                val purchaseHistoryInfoList = item as PurchaseHistoryInfoList
                val screen = when {
                    purchaseHistoryInfoList.operationType.equals("RECHARGE", true) -> ReloadPlanVerticalActivity::class.java
                    purchaseHistoryInfoList.operationType.equals("ADDON", true) -> AddOnsVerticalActivity::class.java
                    else -> null
                }
                if (!purchaseHistoryInfoList.resendCodeAllowed && screen != null) {
                    activity.startActivity(Intent(activity, screen)
                        .putExtra("repeat_package_name", purchaseHistoryInfoList.packageName))
                }
            }
            1 -> {
                val activity = context as QuickPayReloadPlanVerticalActivity
                val intent = Intent(activity, QuickPayPaymentTypeSelectionActivity::class.java)
                    .putExtra("receiver_account_details", activity.receiverDetails)
                    .putExtra("is_reload_purchase", true)
                    .putExtra("selected_reload_plan_for_purchase", item as ReloadList)
                    .putExtra("reload_online_plan_list", activity.reloadPlanNameList)
                activity.startActivityForResult(intent, activity.reloadRequestCode)
            }
            2 -> (context as ReloadPlanVerticalActivity).openPurchase(item as ReloadList)
            3 -> (context as RewardsRedeemActivity).handleRedeemAction((item as RewardsItem).itemTag)
        }
    }
}
