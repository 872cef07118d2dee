/*
 * Shows the rewards redeem options in a Compose list and routes each chosen action through
 * handleRedeemAction. onCreate creates RewardsCashOutViewModel and attaches seven LiveData
 * observers before setContent. Each observer wraps a RewardsRedeemCallback with its own kind from
 * 1 to 7, while kind 0 builds the list. For reload, bill payment and add-ons, the action passes to
 * a RedeemTaskLambda through PermissionHelper's read-phone check. Cash out checks account state
 * and then requests cash-out info with the rewards balance from the repository. When a result for
 * redeemRequestCode comes back as RESULT_OK, this screen passes RESULT_OK on and closes.
 */
package my.yes.myyes4g.activity.referralsandrewards

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.lifecycle.ViewModelProvider
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.preferences.PrefUtils
import unnamed.Analytics
import unnamed.BaseActivity
import unnamed.CashOutOtpCallback
import unnamed.EdgeToEdgeHelper
import unnamed.FunctionObserverAdapter
import unnamed.PermissionHelper
import unnamed.RedeemTaskLambda
import unnamed.RewardsCashOutViewModel
import unnamed.RewardsRedeemCallback
import unnamed.ViewUtils

class RewardsRedeemActivity : BaseActivity() {

    /**
     * Created in onCreate before the UI is set; the observers and the cash-out request share this
     * instance.
     */
    lateinit var rewardsCashOutViewModel: RewardsCashOutViewModel

    /**
     * onActivityResult checks for this request code; a match with RESULT_OK also closes this
     * screen.
     */
    val redeemRequestCode = 430

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // In source form (RewardsRedeemLambda, which stays out, holds them compiled): the view model
        // and its observers, RewardsRedeemCallback 1 to 7
        rewardsCashOutViewModel = ViewModelProvider(this).get(RewardsCashOutViewModel::class.java)
        // The observers are registered with this activity as lifecycle owner, so they are removed
        // when it is destroyed. All seven receive the same 9 in FunctionObserverAdapter.
        rewardsCashOutViewModel.isLoading.observe(this, FunctionObserverAdapter(9, RewardsRedeemCallback(this, 1)))
        rewardsCashOutViewModel.responseCDataDataBase64.observe(this, FunctionObserverAdapter(9, RewardsRedeemCallback(this, 2)))
        rewardsCashOutViewModel.responseMessageData.observe(this, FunctionObserverAdapter(9, RewardsRedeemCallback(this, 3)))
        rewardsCashOutViewModel.responseSessionExpiry.observe(this, FunctionObserverAdapter(9, RewardsRedeemCallback(this, 4)))
        rewardsCashOutViewModel.cashOutState.observe(this, FunctionObserverAdapter(9, RewardsRedeemCallback(this, 5)))
        rewardsCashOutViewModel.responseMessageDataCashOut.observe(this, FunctionObserverAdapter(9, RewardsRedeemCallback(this, 6)))
        rewardsCashOutViewModel.responseMessageBankListData.observe(this, FunctionObserverAdapter(9, RewardsRedeemCallback(this, 7)))

        setContent {
            RewardsRedeemUI()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, with no status bar view given.
        EdgeToEdgeHelper.applyEdgeToEdge(this, null)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a result other than RESULT_OK, leaves this screen open.
        if (requestCode == redeemRequestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    @Composable
    fun RewardsRedeemUI() {
        // The Scaffold's inner padding is applied to the column, so the list content starts inside
        // it.
        Scaffold { innerPadding ->
            Column(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .padding(innerPadding)
                        .background(colorResource(R.color.grey100))
            ) {
                // The redeem options (RewardsRedeemCallback, kind 0, builds the list)
                LazyColumn { RewardsRedeemCallback(this@RewardsRedeemActivity, 0).invoke(this) }
            }
        }
    }


    /**
     * Each known action first pushes its analytics event and then acts only if isClickAllowed
     * returns true. An action string matching no branch does nothing.
     */
    fun handleRedeemAction(action: String) {
        val actualUser = userSession
        when (action) {
            "redeem_reload" -> {

                Analytics.pushSimpleEvent("myyes-rewards-wallet-reload")
                if (isClickAllowed()) {

                    // Each permission-guarded branch passes its own number (1, 2 or 3) and its own
                    // RedeemTaskLambda kind to PermissionHelper.
                    PermissionHelper.runWithReadPhonePermission(this, 1, RedeemTaskLambda(this, 2))
                }
            }

            "redeem_bill_payment" -> {

                Analytics.pushSimpleEvent("myyes-rewards-wallet-paybill")
                if (isClickAllowed()) {

                    PermissionHelper.runWithReadPhonePermission(this, 2, RedeemTaskLambda(this, 1))
                }
            }

            "redeem_cash_out" -> {

                Analytics.pushSimpleEvent("myyes-rewards-wallet-cashout")
                if (isClickAllowed()) {

                    // A postpaid account whose stored plan_account_status is non-empty and not
                    // ACTIVE (ignoring case) gets a notice, and the method stops. For example,
                    // "suspended" blocks here, while "" or "active" passes.
                    if (ViewUtils.isAccountType(actualUser, "POSTPAID", true) && !TextUtils.isEmpty(
                            PrefUtils
                                .readString(
                                    this,
                                    "plan_account_status"
                                )
                        ) &&
                        !PrefUtils
                            .readString(
                                this,
                                "plan_account_status"
                            ).equals("ACTIVE", true)
                    ) {
                        showInfoDialog(getString(R.string.buy_addon_activate_number))
                        return
                    }

                    // A prepaid account whose is_prepaid_yes_credit_expired flag is set in the
                    // MyYes preferences is stopped with the expiry notice.
                    if (ViewUtils.isAccountType(actualUser, "PREPAID", true)) {
                        if (getSharedPreferences("MyYes", Context.MODE_PRIVATE)
                                .getBoolean("is_prepaid_yes_credit_expired", false)
                        ) {
                            showInfoDialog(getString(R.string.you_cashout_expired))
                            return
                        }
                    }



                    // The cash-out screen is tracked only after both checks pass.
                    trackScreenWithUser(
                        getString(R.string.screen_my_yes_rewards_redeem_cashout),
                        actualUser.getSelectedAccount().msisdn
                    )

                    // isLoading is set to true before the call. The view model goes to the
                    // repository inside CashOutOtpCallback with kind 1. Offline, only the
                    // no-internet dialog is shown.
                    if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                        rewardsCashOutViewModel.isLoading.value = true
                        MyYes4G.instance!!.mobileSelfCareRepository.getCashOutInfoWithRewardsBalance(
                            CashOutOtpCallback(
                                rewardsCashOutViewModel,
                                1
                            )
                        )
                    } else {
                        showNoInternetDialog()
                    }
                }
            }

            "redeem_buy_addons" -> {

                Analytics.pushSimpleEvent("myyes-rewards-wallet-addon")
                if (isClickAllowed()) {

                    // This is the same postpaid status check as for cash out, with a different
                    // message. Add-ons have no prepaid expiry check.
                    if (ViewUtils.isAccountType(actualUser, "POSTPAID", true) && !TextUtils.isEmpty(
                            PrefUtils
                                .readString(
                                    this,
                                    "plan_account_status"
                                )
                        ) &&
                        !PrefUtils
                            .readString(
                                this,
                                "plan_account_status"
                            ).equals("ACTIVE", true)
                    ) {
                        showInfoDialog(getString(R.string.you_addon_activate_number))
                        return
                    }

                    // After the status check passes, the add-on task waits on the read-phone
                    // permission step.
                    PermissionHelper.runWithReadPhonePermission(
                        this,
                        3,
                        RedeemTaskLambda(this, 0)
                    )
                }
            }

        }
    }

}
