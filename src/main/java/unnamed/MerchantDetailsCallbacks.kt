package unnamed

import android.text.TextUtils
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.rewards.MerchantDetailsActivity

class MerchantDetailsCallbacks(private val activity: MerchantDetailsActivity) : ClickListener, ActivityActionListener {

    override fun onRedeemFailed() {
        activity.trackScreenWithUser(
            activity.getString(R.string.merchant_details_redeem_failed),
            activity.userSession!!.currentAccount.msisdn
        )
    }

    override fun onRedeemSucceeded() {
        activity.trackScreenWithUser(
            activity.getString(R.string.merchant_details_redeem_successful),
            activity.userSession!!.currentAccount.msisdn
        )
        // With no network, only the alert is shown and nothing is redeemed.
        if (AppUtils.isNetworkConnected(activity)) {
            // Redeeming needs both the id and the name. If either is empty, nothing further
            // happens.
            if (!TextUtils.isEmpty(activity.merchantId) && !TextUtils.isEmpty(activity.merchantName)) {
                val viewModel = activity.merchantDetailsViewModel
                val merchantId = activity.merchantId.toString()
                val merchantName = activity.merchantName.toString()
                // Loading is switched on before the request. The result arrives through the view
                // model callback with action 0.
                viewModel.isLoading.setValue(true)
                MyYes4G.instance.crmRnRRepository.redeemMerchant(
                    merchantId, merchantName, MerchantDetailsViewModelCallback(viewModel, 0)
                )
            }
        } else {
            AppUtils.showAlertDialog(activity, false)
        }
    }
}
