/*
 * Builds the rewards redemption menu and routes each chosen option to its own screen. The option
 * list depends on the account type, guest status and an intent flag that enables cash out. Taps
 * come back through the adapter's click listener, and each option checks its conditions before it
 * opens a screen for a result. Cash out instead asks the view model for previous cash-out details,
 * and the observer picks the next screen from them. Any child screen that returns RESULT_OK closes
 * this screen with RESULT_OK as well.
 */
package my.yes.myyes4g

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.RewardsAdapter
import databinding.RewardsRedeemBinding
import my.yes.myyes4g.model.RewardsItem
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.CrmAccessHelper
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.RewardsCashOutViewModel

class RewardsRedeemActivity : BaseActivity(), RewardsAdapter.ReloadPlanClickListener {

    private lateinit var binding: RewardsRedeemBinding
    private lateinit var rewardsCashOutViewModel: RewardsCashOutViewModel
    /**
     * All four child screens are started with this same request code, so onActivityResult cannot
     * tell which one finished and handles every RESULT_OK the same way.
     */
    private val REQUEST_CASH_OUT = 430
    private lateinit var adapter: RewardsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RewardsRedeemBinding.inflate(layoutInflater)
        setContentView(binding.root)
        trackEvent(getString(R.string.FA_VIEW_REWARDS), userSession.getCurrentUser().yesId)
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        // Runs in onResume rather than onCreate, so the top bar is set up again each time the
        // screen comes back to the foreground.
        GeneralUtils.setupTopBar(this, binding.header.toolbar)
    }

    private fun setupViews() {
        // Setup back button
        binding.header.menuLeft.visibility = View.VISIBLE
        binding.header.menuLeftIcon.setImageResource(R.drawable.ic_back)

        // Setup action bar title
        binding.header.title.text = getString(R.string.redeem)

        // Setup click listeners
        binding.header.menuLeft.setOnClickListener {
            onBackPressed()
        }



        // Setup recycler view
        binding.rvRedemption.layoutManager = LinearLayoutManager(this)

        // The view model must exist and be observed before getRedeemItems runs, because the
        // deeplink path in getRedeemItems can call onRedeemOptionSelected("redeem_cash_out") at
        // once. That call reaches rewardsCashOutViewModel, and an uninitialised lateinit property
        // would throw.
        rewardsCashOutViewModel = createViewModel()
        observeViewModel()

        adapter = RewardsAdapter(this, getRedeemItems(), this)
        binding.rvRedemption.adapter = adapter
    }

    /**
     * Any account type other than "PREPAID" (ignoring case) takes the bill payment branch.
     * Example: a prepaid non-guest user with cash out enabled gets reload, buy add-ons and cash
     * out in that order. A postpaid guest without the flag gets only bill payment.
     */
    private fun getRedeemItems(): ArrayList<RewardsItem> {
        val items = ArrayList<RewardsItem>()

        if (userSession.getCurrentUser().accountType.equals("PREPAID", true)) {
            val reloadText = getString(R.string.str_reload_small)
            items.add(RewardsItem("redeem_reload", reloadText, R.color.titleGreenColor, R.drawable.ic_reload1))
            
            if (!userSession.isGuest()) {
                val addonsText = getString(R.string.str_small_buy_ons)
                items.add(RewardsItem("redeem_buy_addons", addonsText, R.color.bgColor, R.drawable.ic_addon_icon))
            }
        } else {
            val billPaymentText = getString(R.string.str_bill_payment)
            items.add(RewardsItem("redeem_bill_payment", billPaymentText, R.color.transparentBgColor, R.drawable.ic_redemption_reload))
            
            if (!userSession.isGuest()) {
                val addonsText = getString(R.string.str_small_buy_ons)
                items.add(RewardsItem("redeem_buy_addons", addonsText, R.color.bgColor, R.drawable.ic_addon_icon))
            }
        }
        // The cash out option appears only when the launching intent carries the flag set to true.
        if (isCashOutEnabledFromServer()) {
            val cashoutText = getString(R.string.str_cash_out)
            items.add(RewardsItem("redeem_cash_out", cashoutText, R.color.cashOutBgColor, R.drawable.ic_rewards_summary_ico))

            // Open cash out directly when arriving through the cash out deeplink
            if (PrefUtils.getBoolean(this, "is_rewards_cashout_deeplink_navigation")) {
                // The preference is cleared before the option is selected, so the deeplink opens
                // cash out only once and later rebuilds of the list do not open it again.
                PrefUtils.remove(this, "is_rewards_cashout_deeplink_navigation")
                onRedeemOptionSelected("redeem_cash_out")
            }
        }

        return items
    }

    private fun isCashOutEnabledFromServer(): Boolean {
        val i = intent
        // Returns false when there is no intent, when the extra is absent, or when the extra is
        // false.
        return i != null && i.hasExtra("is_cash_out_enabled_from_server") && i.getBooleanExtra("is_cash_out_enabled_from_server", false)
    }

    private fun observeViewModel() {

        // While loading is true, navigation is disabled and progress is shown. A false value
        // reverses both.
        rewardsCashOutViewModel.loadingState.observe(this, { progress ->
            if (progress) {
                disableNavigation()
                startProgress()
            } else {
                enableNavigation()
                stopProgress()
            }
        })
        rewardsCashOutViewModel.errorResponse.observe(this, { error ->
            AppUtils.showSnackbar(binding.clRootView, error.displayErrorMessage)
        })
        rewardsCashOutViewModel.failure.observe(this, { error ->
            handleError(error)
        })
        rewardsCashOutViewModel.snackbarEvent.observe(this, { snackEvent ->
            showSnackbarEvent(snackEvent.message, RewardsRedeemActivity::class.java.simpleName, snackEvent.actionText)
        })
        // Delivers the result of fetchPreviousCashOutDetails. The cash out screen is opened for a
        // result, but the in-progress popup is opened without one, so the popup can never close
        // this screen.
        rewardsCashOutViewModel.previousCashOutDetails.observe(this, { cashOutDetails ->
            if (cashOutDetails.cashOutAllowed) {
                startActivityForResult(Intent(this, RewardsCashOutActivity::class.java)
                        .putExtra("rewards_cash_out_details", cashOutDetails), REQUEST_CASH_OUT)
            }
            else {
                //show progress dialog in case of redemption in progress
                startActivity(Intent(this, CashOutInProgressPopupActivity::class.java))
            }
        })
        // Any non-null emission opens the login prompt, whatever the value is.
        rewardsCashOutViewModel.loginRequired.observe(this, { value ->
            if (value != null) {
                openUserLoginPrompt()
            }
        })
        // Any non-null emission opens the account verification option, whatever the value is.
        rewardsCashOutViewModel.accountVerificationRequired.observe(this, { value ->
            if (value != null) {
                openAccountVerificationOption()
            }
        })

    }

    private fun createViewModel(): RewardsCashOutViewModel {
        return ViewModelProvider(this).get(RewardsCashOutViewModel::class.java)
    }

    /**
     * Each option does nothing unless the inherited isSubmissionAllowed is true. Unknown tags fall
     * through the when and are ignored.
     */
    override fun onRedeemOptionSelected(optionTag: String) {
        when (optionTag) {
            "redeem_bill_payment" -> {
                if (isSubmissionAllowed) {
                    // The event is tracked and the bill payment screen opens only inside
                    // onVerified. If verification never calls back, nothing happens.
                    CrmAccessHelper.verify(this, 2, object : CrmAccessHelper.VerificationCallback {
                        override fun onVerified() {
                            trackEvent(getString(R.string.FA_REWARDS_PAY_MY_BILL), userSession.getCurrentUser().yesId)
                            startActivityForResult(Intent(this@RewardsRedeemActivity, BillPaymentActivity::class.java), REQUEST_CASH_OUT)
                        }
                    })
                }
            }
            "redeem_reload" -> {
                if (isSubmissionAllowed) {
                    CrmAccessHelper.verify(this, 1, object : CrmAccessHelper.VerificationCallback {
                        override fun onVerified() {
                            trackEvent(getString(R.string.FA_REWARDS_RELOAD), userSession.getCurrentUser().yesId)
                            startActivityForResult(Intent(this@RewardsRedeemActivity, ReloadPlanVerticalActivity::class.java), REQUEST_CASH_OUT)
                        }
                    })
                }
            }
            "redeem_cash_out" -> {
                if (isSubmissionAllowed) {
                    // Postpaid accounts whose plan status is set and not active cannot cash out
                    if (userSession.getCurrentUser().accountType.equals("POSTPAID", true) && !TextUtils.isEmpty(PrefUtils.getString(this, "plan_account_status")) && !PrefUtils.getString(this, "plan_account_status").equals("ACTIVE", true)) {
                        AppUtils.showSnackbar(binding.clRootView, getString(R.string.cashout_alert_kota_exceed_message))
                        return
                    }

                    //Check if prepaid user Yes$ has expired
                    if (userSession.getCurrentUser().accountType.equals("PREPAID", true) && PrefUtils.getBoolean(this, "is_prepaid_yes_credit_expired")) {
                        AppUtils.showSnackbar(binding.clRootView, getString(R.string.yes_credit_expired_message))
                        return
                    }
                    trackEvent(getString(R.string.FA_REWARDS_CASH_OUT_CASH_OUT), userSession.getCurrentUser().yesId)
                    // The event is tracked before the network check, so it is logged even when the
                    // device is offline and no fetch happens.
                    checkNetworkAndCashOut()
                }
            }
            "redeem_buy_addons" -> {
                if (isSubmissionAllowed) {
                    // Postpaid accounts whose plan status is set and not active cannot buy add-ons
                    if (userSession.getCurrentUser().accountType.equals("POSTPAID", true) && !TextUtils.isEmpty(PrefUtils.getString(this, "plan_account_status")) && !PrefUtils.getString(this, "plan_account_status").equals("ACTIVE", true)) {
                        // Uses the same postpaid status rule as cash out, but shows the add-on
                        // message.
                        AppUtils.showSnackbar(binding.clRootView, getString(R.string.addon_alert_kota_exceed_message))
                        return
                    }
                    CrmAccessHelper.verify(this, 3, object : CrmAccessHelper.VerificationCallback {
                        override fun onVerified() {
                            trackEvent(getString(R.string.FA_REWARDS_RELOAD_BUY_ADDONS), userSession.getCurrentUser().yesId)
                            // The extra tells the add-ons screen to call the buy-now API.
                            startActivityForResult(Intent(this@RewardsRedeemActivity, AddOnsVerticalActivity::class.java)
                                    .putExtra("is_need_to_call_buy_now_api", true), REQUEST_CASH_OUT)
                        }
                    })
                }
            }
        }
    }

    /**
     * The fetch result arrives asynchronously through the previousCashOutDetails observer. When
     * offline, the no-internet notice is shown and the view model is not called.
     */
    fun checkNetworkAndCashOut() {
        if (AppUtils.isNetworkConnected(this))
            rewardsCashOutViewModel.fetchPreviousCashOutDetails()
        else
            AppUtils.showNoInternet(this,false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or other results leave this screen open so the user can choose another option.
        if (requestCode == REQUEST_CASH_OUT && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Only delegates to the default back behaviour, and the header's back button calls this too.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }
}
