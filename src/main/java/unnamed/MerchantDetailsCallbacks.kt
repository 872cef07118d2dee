package unnamed

import android.text.TextUtils
import android.view.View
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.rewards.MerchantDetailsActivity

/** The buttons of the merchant page's "I'm there" dialog: OK redeems the voucher at the merchant, Cancel is tracked. */
class MerchantDetailsCallbacks(private val activity: MerchantDetailsActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        if (view.id == android.R.id.button1) onRedeemSucceeded() else onRedeemFailed()
    }

    fun onRedeemFailed() {
        activity.trackScreenWithUser(
            activity.getString(R.string.merchant_details_redeem_failed),
            activity.userSession.getSelectedAccount().msisdn
        )
    }

    fun onRedeemSucceeded() {
        activity.trackScreenWithUser(
            activity.getString(R.string.merchant_details_redeem_successful),
            activity.userSession.getSelectedAccount().msisdn
        )
        // With no network, only the alert is shown and nothing is redeemed.
        if (EdgeToEdgeHelper.isNetworkAvailable(activity)) {
            // Redeeming needs both the merchant and the voucher. If either is empty, nothing further
            // happens.
            if (!TextUtils.isEmpty(activity.merchantId) && !TextUtils.isEmpty(activity.voucherId)) {
                val viewModel = activity.merchantDetailsViewModel
                val merchantId = activity.merchantId.toString()
                val voucherId = activity.voucherId.toString()
                // Loading is switched on before the request. The result arrives through the view
                // model callback with action 0.
                viewModel.loadingState.setValue(true)
                MyYes4G.instance.crmRnRRepository.redeemMerchant(
                    merchantId, voucherId, MerchantDetailsViewModelCallback(viewModel, 0)
                )
            }
        } else {
            activity.showNoInternetDialog()
        }
    }
}
