package my.yes.myyes4g

import adapters.ReloadPlanAdapter
import analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import callbacks.BiometricCallback
import callbacks.PaymentStatusCallback
import config.AppFlags
import databinding.OnlineReloadBinding
import dialogs.ConfirmDialogBuilder
import java.util.Collections
import my.yes.myyes4g.model.DynamicPaymentPageRequest
import my.yes.myyes4g.utils.AppConfig
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.BiometricHelper
import my.yes.myyes4g.utils.CrmAccessHelper
import my.yes.myyes4g.viewmodel.ReloadOnlineViewModel
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.getRecurringPaymentChannel.RecurringPaymentChannel
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ReloadList
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ResponseGetReloadPlanNameList
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet

/**
 * Popup that sells one reload plan. Exactly one payment flag (or none) is set at a time, and the
 * flag decides the route: card or rewards go through a server purchase, M2U, FPX or a card needing
 * CVV go through a payment web page, and wallet goes through a wallet picker and then a status
 * check.
 */
class OnlineReloadPopupActivity : BaseActivity(),
    ReloadPlanAdapter.ReloadPlanClickListener, View.OnClickListener,
    BiometricCallback {
    private lateinit var binding: OnlineReloadBinding
    private var reloadPlanAdapter: ReloadPlanAdapter? = null

    private lateinit var viewModel: ReloadOnlineViewModel
    private var selectedFpxBank: FpxDataList? = null

    private var reloadPlan: ReloadList? = null
    private var creditCard: ResponseGetCreditCard? = null
    private var reloadPlanResponse: ResponseGetReloadPlanNameList? = null

    private val reloadPlans = ArrayList<ReloadList>()
    private val recurringChannels = ArrayList<RecurringPaymentChannel>()

    private var selectedWalletName = ""
    private var pendingOrderId = ""

    private var isCreditCardSelected = false
    private var isWalletSelected = false
    private var isRewardsRedeem = false
    private var isM2uSelected = false
    private var isFpxSelected = false
    private var isPaymentPending = false

    private val requestPayment = 20
    private val requestCvv = 21
    private val requestWallet = 1041
    private val requestFpx = 1042

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = OnlineReloadBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Full width and content height on a transparent window make this a popup. A touch outside
        // it does not close it.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawableResource(android.R.color.transparent)
        setFinishOnTouchOutside(false)

        AnalyticsTracker.trackEvent(getString(2131886643), mapOf(getString(2131886646) to true))

        setupViews()
    }

    override fun onResume() {
        super.onResume()
        logAnalyticsEvent(getString(2131887493), sharedLoginUserInfo.currentSelectedAccountInfo.yesId)

        // A non-empty pendingOrderId means a wallet web page was opened, so its status is queried.
        // Otherwise pollPendingPayment runs, and it acts only when submitPayment set
        // isPaymentPending.
        if (!TextUtils.isEmpty(pendingOrderId)) {
            checkPaymentStatus()
        } else {
            pollPendingPayment()
        }
    }

    private fun setupViews() {
        binding.closeButton.setOnClickListener(this)
        binding.proceedButton.setOnClickListener(this)
        binding.changePaymentMethodButton.setOnClickListener(this)
        binding.viewAllPlansButton.setOnClickListener(this)

        binding.reloadPlanRecyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        reloadPlanAdapter = ReloadPlanAdapter(this, reloadPlans, this)
        binding.reloadPlanRecyclerView.adapter = reloadPlanAdapter

        viewModel = createViewModel()
        observeViewModel()
        loadRecurringChannels()
    }

    private fun observeViewModel() {

        // While a request runs, the proceed button is disabled so a second payment cannot be sent.
        viewModel.loadingState().observe(this) { loading ->
            if (loading) {
                binding.loadingLayout.loadingOverlay.visibility = View.VISIBLE
                disableProceedButton()
            } else {
                binding.loadingLayout.loadingOverlay.visibility = View.GONE
                enableProceedButton()
            }
        }

        viewModel.errorResponse().observe(this) { failure ->

            try {

                if (failure.isReloadPurchaseUsingRewardsFailed) {
                    AnalyticsTracker.trackPaymentStatus(getString(2131886638), false)
                    logAnalyticsEvent(getString(2131887405), sharedLoginUserInfo.currentSelectedAccountInfo.yesId)
                    logPurchaseEvent(
                        getString(2131887405),
                        "Reload ${AppUtils.roundToTwoDecimals(reloadPlan!!.totalAmount)}",
                        AppUtils.roundToTwoDecimals(reloadPlan!!.totalAmount),
                        "Rewards Redeem",
                        "",
                        "Failed",
                        failure.displayErrorMessage
                    )

                } else if (failure.isReloadPurchaseUsingCCFailed) {
                    AnalyticsTracker.trackPaymentStatus(getString(2131886638), false)
                    logAnalyticsEvent(getString(2131887494), sharedLoginUserInfo.currentSelectedAccountInfo.yesId)
                    logPurchaseEvent(
                        getString(2131887494),
                        "Reload ${AppUtils.roundToTwoDecimals(reloadPlan!!.totalAmount)}",
                        AppUtils.roundToTwoDecimals(reloadPlan!!.totalAmount),
                        creditCard?.cardType,
                        "",
                        "Failed",
                        failure.displayErrorMessage
                    )

                } else if (failure.isErrorFromWalletStatusApi) {
                    AnalyticsTracker.trackPaymentStatus(getString(2131886638), false)
                    // A failed status call ends tracking of this order, so onResume will not query
                    // it again.
                    pendingOrderId = ""

                    // When errorCode is "-1", the event is logged without the code suffix.
                    if (!failure.errorCode.equals("-1", true)) {
                        logAnalyticsEvent(
                            String.format(
                                getString(2131887345) +
                                    " (${failure.errorCode})",
                                selectedWalletName
                            ),
                            sharedLoginUserInfo.currentSelectedAccountInfo.yesId
                        )
                    } else {
                        logAnalyticsEvent(
                            String.format(getString(2131887345), selectedWalletName),
                            sharedLoginUserInfo.currentSelectedAccountInfo.yesId
                        )
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

            showErrorMessage(failure.displayErrorMessage)
        }

        viewModel.throwableResponse().observe(this) { runtimeFailure ->
            handleThrowable(runtimeFailure)
        }

        viewModel.networkErrorResponse().observe(this) { networkError ->
            handleNetworkError(
                networkError.errorMessage,
                OnlineReloadPopupActivity::class.java.simpleName,
                networkError.errorCode
            )
        }

        viewModel.sessionExpiredResponse().observe(this) { expired ->
            expired?.let {
                handleSessionExpired()
            }
        }

        viewModel.forceUpdateResponse().observe(this) { forceUpdate ->
            forceUpdate?.let {
                handleForceUpdate()
            }
        }

        viewModel.reloadPlanListResponse().observe(this) { reloadOptionsResponse ->
            reloadOptionsResponse?.let {
                setReloadPlanList(it)
            }
        }

        viewModel.creditCardResponse().observe(this) { existingCreditCard ->
            existingCreditCard?.let {
                creditCard = it
            }
        }

        viewModel.recurringPaymentChannelResponse().observe(this) { recurringPaymentResponse ->
            recurringPaymentResponse?.let { response ->
                if (!response.recurringPaymentChannelList.isNullOrEmpty()) {
                    recurringChannels.clear()
                    recurringChannels.addAll(response.recurringPaymentChannelList!!)
                }
            }
        }

        viewModel.reloadPurchaseResponse().observe(this) { paymentSuccess ->
            paymentSuccess?.let { response ->
                try {

                    AnalyticsTracker.trackPaymentStatus(getString(2131886638), true)

                    AnalyticsTracker.trackReloadPurchase(
                        reloadPlan?.totalAmount,
                        isWalletSelected,
                        selectedPaymentType(),
                        response.orderId,
                        getString(2131886636),
                        reloadPlan?.name
                    )

                    if (response.isReloadPurchaseUsingRewardsSuccess) {
                        logAnalyticsEvent(getString(2131887406), sharedLoginUserInfo.currentSelectedAccountInfo.yesId)
                        logPurchaseEvent(
                            getString(2131887406),
                            "Reload ${AppUtils.roundToTwoDecimals(reloadPlan!!.totalAmount)}",
                            AppUtils.roundToTwoDecimals(reloadPlan!!.totalAmount),
                            "Rewards Redeem",
                            response.orderId,
                            "Success",
                            ""
                        )

                    } else if (response.isReloadPurchaseUsingCCSuccess) {
                        logAnalyticsEvent(getString(2131887495), sharedLoginUserInfo.currentSelectedAccountInfo.yesId)
                        logPurchaseEvent(
                            getString(2131887495),
                            "Reload ${AppUtils.roundToTwoDecimals(reloadPlan!!.totalAmount)}",
                            AppUtils.roundToTwoDecimals(reloadPlan!!.totalAmount),
                            creditCard?.cardType,
                            response.orderId,
                            "Success",
                            ""
                        )
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                startActivityForResult(
                    Intent(this, PaymentSuccessActivity::class.java)
                        .putExtra("payment_success_data", response),
                    requestPayment
                )
            }
        }

        viewModel.oneClickEligibilityResponse().observe(this) { eligibility ->
            eligibility?.let {
                // If the card is eligible, it is charged on the server with no CVV and no web
                // page. If not, a CVV already held allows the web-page payment. Otherwise the user
                // is asked to enter one.
                if (it.eligibleForOneClickTransaction) {
                    isPaymentPending = false
                    submitCreditCardPayment()
                } else {
                    if (!TextUtils.isEmpty(creditCard?.cvvNumber)) {
                        submitPayment()
                    } else {
                        showCvvPrompt()
                    }
                }
            }
        }

        viewModel.eWalletPaymentResponse().observe(this) { paymentPending ->
            if (!TextUtils.isEmpty(paymentPending.urlToPost)) {
                openPaymentWebView(
                    paymentPending.urlToPost,
                    false,
                    true,
                    getString(2131886434)
                )
            }
            if (!TextUtils.isEmpty(paymentPending.orderId)) {
                // Remembered so that onResume can check this order's status after the wallet web
                // page closes.
                pendingOrderId = paymentPending.orderId
            }
        }

        viewModel.walletPaymentStatusResponse().observe(this) { paymentSuccess ->
            AppLogger.debug("Transaction Status --- (${paymentSuccess.transactionStatus}")
            handlePaymentSuccessResult(paymentSuccess)
        }
    }

    override fun onReloadPlanSelected(position: Int, reloadPlan: ReloadList) {
        this.reloadPlan = reloadPlan

        binding.planDetailsLayout.visibility = View.VISIBLE
        binding.viewAllPlansButton.visibility = View.VISIBLE
        binding.planBreakdownLayout.visibility = View.VISIBLE

        binding.totalAmountText.text = String.format("%.2f", AppUtils.roundToTwoDecimals(reloadPlan.totalAmount))
        binding.reloadAmountText.text = String.format("RM %.2f", AppUtils.roundToTwoDecimals(reloadPlan.amount))
        // Uses the same subtraction as the request in submitPayment, so the amount shown matches
        // the amount sent. With a total of 10.60 and an amount of 10.00, this shows "RM 0.60".
        binding.sstAmountText.text = String.format(
            "RM %.2f",
            AppUtils.roundToTwoDecimals(
                AppUtils.roundToTwoDecimals(reloadPlan.totalAmount) - AppUtils.roundToTwoDecimals(reloadPlan.amount)
            )
        )

        logViewItemEvent(
            getString(2131887493),
            "Reload ${AppUtils.roundToTwoDecimals(reloadPlan.totalAmount)}"
        )

        AnalyticsTracker.trackEvent(
            getString(2131886644),
            mapOf(getString(2131886636) to reloadPlan.name.toString())
        )

        // The payment option is worked out again for each plan, because rewards eligibility
        // depends on the plan.
        updateDefaultPaymentOption()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // PaymentSuccessActivity, PaymentTypeSelectionActivity and ReloadPlanVerticalActivity all
        // share requestPayment. An OK from any of them closes this popup with OK.
        if (requestCode == requestPayment && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()

        } else if (requestCode == requestCvv &&
            resultCode == RESULT_OK &&
            data != null
        ) {
            // The CVV result always leads to submitPayment, which sets the pending flag again.
            isPaymentPending = false

            if (data.hasExtra("credit_card_details")) {

                // With SHOW_IMPLICIT, toggleSoftInput closes the keyboard while it is open.
                if (isKeyboardOpen()) {
                    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .toggleSoftInput(
                            InputMethodManager.SHOW_IMPLICIT,
                            0
                        )
                }

                // The returned card replaces the held card. Payment goes on only if the new card
                // carries a CVV.
                creditCard = data.getParcelableExtra(
                    "credit_card_details"
                )

                if (!TextUtils.isEmpty(creditCard?.cvvNumber)) {
                    submitPayment()
                }
            }

        } else if (requestCode == requestWallet &&
            resultCode == RESULT_OK &&
            data != null &&
            data.hasExtra("selected_wallet_type_data")
        ) {
            data.getParcelableExtra<RmEwallet>(
                "selected_wallet_type_data"
            )?.let {
                // The wallet name is kept so that later status events can include it in their
                // messages.
                selectedWalletName = it.eWalletMethodName
                logAnalyticsEvent(
                    String.format(
                        getString(2131887344),
                        selectedWalletName
                    ),
                    sharedLoginUserInfo.currentSelectedAccountInfo.yesId
                )
                payWithWallet(it.eWalletMethodCode)
            }

        } else if (requestCode == requestFpx &&
            resultCode == RESULT_OK &&
            data != null &&
            data.hasExtra("selected_fpx_bank")
        ) {
            selectedFpxBank = data.getParcelableExtra<FpxDataList>(
                "selected_fpx_bank"
            )
            // The FPX payment starts only when a bank was actually returned.
            if (selectedFpxBank != null) {
                submitPayment()
            }
        }
    }

    override fun onClick(v: View) {
        when (v) {

            binding.closeButton -> finish()

            binding.proceedButton -> {
                if (isClickAllowed()) {
                    // Clear any earlier wallet order so that onResume does not query a stale order
                    // after this new attempt.
                    pendingOrderId = ""
                    // Biometric confirmation is asked for only for card and rewards payments.
                    // Every other method goes straight to proceedPayment.
                    if ((isCreditCardSelected || isRewardsRedeem) &&
                        AppConfig.isBiometricEnabled()
                    ) {
                        logAnalyticsEvent(getString(2131886666), sharedLoginUserInfo.currentSelectedAccountInfo.yesId)
                        BiometricHelper.showBiometricPrompt(
                            this,
                            getString(2131886434),
                            getString(2131888987),
                            "",
                            this,
                            this
                        )
                    } else {
                        proceedPayment()
                    }
                }
            }

            binding.changePaymentMethodButton -> {
                if (isClickAllowed()) {
                    pendingOrderId = ""
                    openPaymentTypeSelection()
                }
            }

            binding.viewAllPlansButton -> {
                if (isClickAllowed()) {
                    // The full plan list opens only after CrmAccessHelper verification. The
                    // pending state is cleared there, because the user leaves this payment
                    // attempt.
                    CrmAccessHelper.verify(this, 1,
                        object : CrmAccessHelper.VerificationCallback {
                            override fun onVerified() {
                                pendingOrderId = ""
                                isPaymentPending = false

                                startActivityForResult(
                                    Intent(
                                        this@OnlineReloadPopupActivity,
                                        ReloadPlanVerticalActivity::class.java
                                    )
                                        .putExtra(
                                            "reload_online_plan_list",
                                            reloadPlanResponse
                                        ),
                                    requestPayment
                                )
                            }
                        })
                }
            }
        }
    }

    /**
     * A failed attempt is only logged, and no payment is started.
     */
    override fun onAuthenticationFailed() {
        AppLogger.debug("Bio Unknown Error")
        logAnalyticsEvent(getString(2131886662), sharedLoginUserInfo.currentSelectedAccountInfo.yesId)
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        AppLogger.debug("Bio Error $errorCode --- $errString")

        // Code 7 also shows an error message. Codes 10 and 13 only log the same event and show
        // nothing.
        when (errorCode) {
            7 -> {
                logAnalyticsEvent(getString(2131886452), sharedLoginUserInfo.currentSelectedAccountInfo.yesId)
                showErrorMessage(getString(2131886186))
            }

            10 ->
                logAnalyticsEvent(getString(2131886673), sharedLoginUserInfo.currentSelectedAccountInfo.yesId)

            13 ->
                logAnalyticsEvent(getString(2131886673), sharedLoginUserInfo.currentSelectedAccountInfo.yesId)
        }

        // For the error codes that BiometricHelper lets through, payment goes on without the
        // biometric check.
        if (BiometricHelper.shouldSkipBiometric(errorCode)) {
            logAnalyticsEvent(
                getString(2131886451) + " ($errorCode)",
                sharedLoginUserInfo.currentSelectedAccountInfo.yesId
            )
            proceedPayment()
        }
    }

    override fun onAuthenticationSucceeded(result: p.f_2.b_2) {
        logAnalyticsEvent(getString(2131886663), sharedLoginUserInfo.currentSelectedAccountInfo.yesId)
        proceedPayment()
    }

    private fun createViewModel(): ReloadOnlineViewModel {
        return ViewModelProvider(this)[ReloadOnlineViewModel::class.java]
    }

    /**
     * Requests the reload plans for the selected account. Without a network connection, it shows
     * the no-internet dialog instead.
     */
    private fun loadRecurringChannels() {
        if (AppUtils.isNetworkAvailable(this)) {
            viewModel.loadReloadPlans(sharedLoginUserInfo.currentSelectedAccountInfo.yesId)
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    private fun proceedPayment() {
        AnalyticsTracker.trackEvent(
            getString(2131886637),
            buildAnalyticsParams()
        )

        // The branch order matches selectedPaymentType. Each branch expects reloadPlan to be set
        // where it uses reloadPlan!!.
        if (isCreditCardSelected) {
            // The unmasked card number is passed as the token. The total is sent as a two-decimal
            // string, so 10.6 becomes "10.60".
            payWithCreditCard(
                creditCard?.creditCardNumberUnmasked,
                String.format("%.2f", AppUtils.roundToTwoDecimals(reloadPlan!!.totalAmount))
            )
        } else if (isRewardsRedeem) {
            // Rewards are paid on the server without a web page, so no pending transaction should
            // be polled.
            isPaymentPending = false
            submitRewardsPayment()
        } else if (isM2uSelected) {
            submitPayment()
        } else if (isFpxSelected) {
            startActivityForResult(
                Intent(this, FpxBankTypesPopupActivity::class.java),
                requestFpx
            )
        } else if (isWalletSelected) {
            startActivityForResult(
                Intent(this, WalletsTypesPopupActivity::class.java),
                requestWallet
            )
        } else {
            openPaymentTypeSelection()
        }
    }

    private fun payWithCreditCard(token: String?, totalAmount: String) {
        if (AppUtils.isNetworkAvailable(this)) {
            viewModel.checkOneClickEligibility(
                token,
                totalAmount,
                sharedLoginUserInfo.currentSelectedAccountInfo.yesId
            )
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    private fun payWithWallet(code: String?) {
        if (AppUtils.isNetworkAvailable(this)) {
            viewModel.purchaseWithWallet(
                PurchaseWithWalletContentData().apply {
                    setReloadName(reloadPlan?.name)
                    setEWalletType(code)
                }
            )
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    private fun submitCreditCardPayment() {
        if (AppUtils.isNetworkAvailable(this)) {

            // Checkout steps 1 and 2 are logged together, immediately before the purchase request.
            logCheckoutEvent(
                getString(2131887493),
                1,
                "Reload ${AppUtils.roundToTwoDecimals(reloadPlan!!.totalAmount)}",
                AppUtils.roundToTwoDecimals(reloadPlan!!.totalAmount),
                creditCard?.cardType
            )

            logCheckoutEvent(
                getString(2131887493),
                2,
                "Reload ${AppUtils.roundToTwoDecimals(reloadPlan!!.totalAmount)}",
                AppUtils.roundToTwoDecimals(reloadPlan!!.totalAmount),
                creditCard?.cardType
            )

            viewModel.purchaseReloadWithCreditCard(reloadPlan?.name, false, "")

        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    private fun submitRewardsPayment() {
        if (AppUtils.isNetworkAvailable(this)) {

            logCheckoutEvent(
                getString(2131887493),
                1,
                "Reload ${AppUtils.roundToTwoDecimals(reloadPlan!!.totalAmount)}",
                AppUtils.roundToTwoDecimals(reloadPlan!!.totalAmount),
                "Rewards Redeem"
            )

            logCheckoutEvent(
                getString(2131887493),
                2,
                "Reload ${AppUtils.roundToTwoDecimals(reloadPlan!!.totalAmount)}",
                AppUtils.roundToTwoDecimals(reloadPlan!!.totalAmount),
                "Rewards Redeem"
            )

            viewModel.purchaseReloadWithRewards(reloadPlan?.name)

        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    private fun checkPaymentStatus() {
        // This guards against being called without an order. onResume already checks this before
        // calling.
        if (TextUtils.isEmpty(pendingOrderId)) {
            return
        }

        if (AppUtils.isNetworkAvailable(this)) {
            viewModel.checkWalletPaymentStatus("$pendingOrderId")
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    private fun disableProceedButton() {
        binding.proceedButton.isEnabled = false
    }

    private fun enableProceedButton() {
        binding.proceedButton.isEnabled = true
    }

    private fun updateDefaultPaymentOption() {

        binding.proceedButton.visibility = View.VISIBLE

        isRewardsRedeem = false
        isCreditCardSelected = false
        isWalletSelected = false
        isM2uSelected = false
        isFpxSelected = false

        // All flags were cleared above, so at most one option ends up selected. The first channel
        // in server order that is also usable here wins. FPX has no extra condition, so it is
        // always usable. If channels exist but none is usable, no flag is set and proceedPayment
        // falls through to opening the payment type selection.
        if (recurringChannels.isNotEmpty()) {
            for (channel in recurringChannels) {
                if (channel.paymentMode.equals(
                        "CREDIT_CARD",
                        true
                    ) && hasCardNumber()
                ) {
                    showCreditCardOption()
                    return
                } else if (channel.paymentMode.equals(
                        "REWARDS_REDEEM",
                        true
                    ) && canPayWithRewards()
                ) {
                    showRewardsOption()
                    return
                } else if (channel.paymentMode.equals(
                        "REVENUE_M_APP",
                        true
                    ) && AppConfig.isEwalletEnabled()
                ) {
                    showWalletOption()
                    return
                } else if (channel.paymentMode.equals(
                        "M2U",
                        true
                    ) && AppFlags.isM2uEnabled
                ) {
                    showM2uOption()
                    return
                } else if (channel.paymentMode.equals(
                        "FPX",
                        true
                    )
                ) {
                    showFpxOption()
                    return
                }
            }
        } else {
            if (hasCardNumber()) {
                showCreditCardOption()
            } else if (canPayWithRewards()) {
                showRewardsOption()
            } else {
                binding.paymentMethodLayout.visibility = View.INVISIBLE
            }
        }
    }

    private fun hasCardNumber(): Boolean {
        return !creditCard?.creditCardNumberUnmasked.isNullOrEmpty()
    }

    private fun canPayWithRewards(): Boolean {
        // The balance flag must be exactly false, so a response that is null or has no flag makes
        // rewards unavailable. This also means showRewardsOption can rely on reloadPlanResponse
        // not being null.
        return !AppFlags.isMyRewardsDisabled &&
            isRewardsEligibleAccount() &&
            reloadPlanResponse?.myRewardBalanceExpired == false &&
            reloadPlan != null &&
            reloadPlan?.eligibleForMyRewardPurchase!!
    }

    private fun buildAnalyticsParams(): HashMap<String, Any?> {

        val params = HashMap<String, Any?>()

        params[getString(2131886636)] = reloadPlan?.name.toString()
        params[getString(2131886647)] = reloadPlan!!.totalAmount

        // Wallet payments record the payment type under a different key from the other methods.
        if (isWalletSelected) {
            params[getString(2131886603)] =
                selectedPaymentType()
        } else {
            params[getString(2131886620)] =
                selectedPaymentType()
        }

        return params
    }

    /**
     * Only one flag is set at a time, so the order here matters only as a guard.
     */
    private fun selectedPaymentType(): String {

        return when {
            isCreditCardSelected -> creditCard?.cardType.toString()
            isRewardsRedeem -> "Rewards Redeem"
            isM2uSelected -> "M2U"
            isFpxSelected -> "FPX"
            isWalletSelected -> selectedWalletName
            else -> ""
        }
    }

    private fun pollPendingPayment() {

        // Runs only after a web-page payment was opened. APPROVED closes the popup with OK, and
        // DECLINED shows a dialog that closes it when confirmed. Any other status leaves the popup
        // as it is.
        if (!isPaymentPending) {
            return
        }

        checkPendingPaymentTransaction(
            sharedLoginUserInfo.currentSelectedAccountInfo.yesId,
            object : PaymentStatusCallback {

                override fun onPaymentStatusReceived(
                    responsePaymentPendingTransactionDetails:
                        ResponsePaymentPendingTransactionDetails
                ) {
                    if (responsePaymentPendingTransactionDetails.paymentStatus
                            .equals("APPROVED", true)
                    ) {
                        AnalyticsTracker.trackPaymentStatus(getString(2131886638), true)
                        AnalyticsTracker.trackReloadPurchase(
                            reloadPlan?.totalAmount,
                            isWalletSelected,
                            selectedPaymentType(),
                            responsePaymentPendingTransactionDetails.orderId,
                            getString(2131886636),
                            reloadPlan?.name
                        )
                        setResult(RESULT_OK)
                        finish()

                    } else if (responsePaymentPendingTransactionDetails
                            .paymentStatus
                            .equals("DECLINED", true)
                    ) {
                        AnalyticsTracker.trackPaymentStatus(getString(2131886638), false)

                        val buildr = ConfirmDialogBuilder(
                            this@OnlineReloadPopupActivity
                        )

                        buildr.setTitle(getString(2131886434))
                        buildr.setMessage(getString(2131886412))
                        buildr.setPositiveButtonText(getString(2131888353))
                        buildr.setPositiveButtonClickListener {
                            finish()
                        }

                        buildr.show()
                    }
                }
            }
        )
    }
    private fun setReloadPlanList(plan: ResponseGetReloadPlanNameList?) {
        // The response is kept even when it has no plans, because its reward balance and the
        // extras passed on to other screens depend on it.
        reloadPlanResponse = plan
        binding.contentLayout.setBackgroundResource(2131230861)

        if (plan?.reloadList.isNullOrEmpty()) {
            return
        }

        // Plans are appended to the list, then sorted so that index 0 holds the highest total.
        plan?.reloadList?.let { reloadPlans.addAll(it) }
        sortPlansByAmount(reloadPlans)

        // Selects the first plan after sorting.
        reloadPlanAdapter?.setSelectedPosition(0, true)
    }

    private fun showCvvPrompt() {
        val builder = ConfirmDialogBuilder(this)

        builder.setTitle(getString(2131886434))
        builder.setMessage(getString(2131886258))
        builder.setPositiveButtonText(getString(2131888353))
        builder.setPositiveButtonClickListener {

            val intent = Intent(
                this,
                CreditCardActivity::class.java
            ).apply {
                putExtra(
                    "is_credit_card_added",
                    true
                )
                putExtra(
                    "is_for_cvv",
                    true
                )
            }

            startActivityForResult(intent, requestCvv)
        }

        builder.show()
    }

    private fun showWalletOption() {
        isWalletSelected = true
        binding.paymentMethodLayout.visibility = View.VISIBLE
        binding.paymentMethodNameText.text = getString(2131888037)
    }

    private fun showRewardsOption() {
        isRewardsRedeem = true
        binding.paymentMethodLayout.visibility = View.VISIBLE
        binding.paymentMethodNameText.text = getString(2131888270)
        binding.paymentMethodDetailText.text =
            getString(2131889036) +
            " " +
            reloadPlanResponse!!.displayMyRewardBalance
    }

    private fun showCreditCardOption() {
        isCreditCardSelected = true
        binding.paymentMethodLayout.visibility = View.VISIBLE
        binding.paymentMethodNameText.text = getString(2131888687)

        try {
            // Shows the last four digits. A number shorter than four characters throws, and the
            // exception is caught, leaving the text as it was.
            binding.paymentMethodDetailText.text =
                creditCard?.creditCardNumberUnmasked?.let {
                    it.substring(it.length - 4)
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Only VISA and MASTER set an icon. Other card types leave the current drawable unchanged.
        if (creditCard?.cardType.equals("VISA", true)) {
            binding.paymentMethodDetailText.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                2131231559,
                0
            )
        } else if (creditCard?.cardType.equals(
                "MASTER",
                true
            )
        ) {
            binding.paymentMethodDetailText.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                2131231277,
                0
            )
        }
    }

    private fun showM2uOption() {
        isM2uSelected = true
        binding.paymentMethodLayout.visibility = View.VISIBLE
        binding.paymentMethodNameText.text = getString(2131888241)
    }

    private fun showFpxOption() {
        isFpxSelected = true
        binding.paymentMethodLayout.visibility = View.VISIBLE
        binding.paymentMethodNameText.text = getString(2131888359)
    }

    private fun submitPayment() {
        // Marks a web-page payment as in flight, so the next onResume polls the pending
        // transaction. Paths that do not use the web page reset this flag to false.
        isPaymentPending = true

        // Every field is passed through encryptValue before it goes into the page URL. Only the
        // fields of the selected method are filled in. processName and the plan amounts are always
        // filled in.
        val request = DynamicPaymentPageRequest().apply {

            when {
                isM2uSelected ->
                    paymentMethod = encryptValue("M2U")

                isFpxSelected -> {
                    bankName = encryptValue(selectedFpxBank?.bankName)
                    bankCode = encryptValue(selectedFpxBank?.bankCode)
                    paymentMethod = encryptValue("FPX")
                }

                isCreditCardSelected -> {
                    paymentMethod = encryptValue("CREDIT_CARD")
                    cardNumber =
                        encryptValue(creditCard?.creditCardNumberUnmasked)
                    cardExpiryYear =
                        encryptValue(creditCard?.expiryYear)
                    cardExpiryMonth =
                        encryptValue(creditCard?.expiryMonth)
                    cardType =
                        encryptValue(creditCard?.cardType)
                    nameOnCard =
                        encryptValue(creditCard?.nameOnCard)
                    cardCVV =
                        encryptValue(creditCard?.cvvNumber)
                    autoReloadEnabled =
                        encryptValue("false")
                }
            }

            processName = encryptValue("RELOAD")

            reloadPlan?.let { plan ->
                reloadName = encryptValue(plan.name)
                amount =
                    encryptValue(
                        String.format(
                            "%.2f",
                            AppUtils.roundToTwoDecimals(plan.amount!!)
                        )
                    )
                // Both amounts are rounded before they are subtracted, and the difference is
                // rounded again. With a total of 10.60 and an amount of 10.00, this sends "0.60".
                sst =
                    encryptValue(
                        String.format(
                            "%.2f",
                            AppUtils.roundToTwoDecimals(
                                AppUtils.roundToTwoDecimals(plan.totalAmount) -
                                    AppUtils.roundToTwoDecimals(plan.amount!!)
                            )
                        )
                    )
                totalAmount =
                    encryptValue(
                        String.format(
                            "%.2f",
                            AppUtils.roundToTwoDecimals(plan.totalAmount)
                        )
                    )
            }
        }

        openPaymentWebView(
            buildPaymentPageUrl(request),
            false,
            true,
            getString(2131886434)
        )
    }

    private fun openPaymentTypeSelection() {
        // Choosing a different method starts a fresh attempt, so there is no pending web-page
        // payment to poll.
        isPaymentPending = false

        startActivityForResult(
            Intent(
                this,
                PaymentTypeSelectionActivity::class.java
            )
                .putExtra(
                    "is_reload_purchase",
                    true
                )
                .putExtra(
                    "selected_reload_plan_for_purchase",
                    reloadPlan
                )
                .putExtra(
                    "reload_online_plan_list",
                    reloadPlanResponse
                ),
            requestPayment
        )
    }

    private fun handlePaymentSuccessResult(
        response: ResponsePaymentSuccess
    ) {
        // The order is settled whatever the status is, so onResume will not query it again.
        pendingOrderId = ""

        // The status strings are matched exactly, including case. Any other value is ignored.
        when (response.transactionStatus) {

            "Success" -> {
                AnalyticsTracker.trackReloadPurchase(
                    reloadPlan?.totalAmount,
                    isWalletSelected,
                    selectedPaymentType(),
                    response.orderId,
                    getString(2131886636),
                    reloadPlan?.name
                )
                AnalyticsTracker.trackPaymentStatus(getString(2131886638), true)

                logAnalyticsEvent(
                    String.format(
                        getString(2131887348),
                        selectedWalletName
                    ),
                    sharedLoginUserInfo.currentSelectedAccountInfo.yesId
                )

                startActivityForResult(
                    Intent(
                        this,
                        PaymentSuccessActivity::class.java
                    )
                        .putExtra("payment_success_data", response),
                    requestPayment
                )
            }

            "Failure" -> {
                AnalyticsTracker.trackPaymentStatus(getString(2131886638), false)
                logAnalyticsEvent(
                    String.format(
                        getString(2131887346) +
                            " (${response.errorCode})",
                        selectedWalletName
                    ),
                    sharedLoginUserInfo.currentSelectedAccountInfo.yesId
                )

                // startActivity is used without a result here, so this popup stays open under the
                // failure screen.
                startActivity(
                    Intent(this, PaymentFailedActivity::class.java)
                        .putExtra(
                            "wallet_payment_order_id",
                            response.orderId
                        )
                        .putExtra(
                            "wallet_payment_yes_id",
                            sharedLoginUserInfo.currentSelectedAccountInfo.yesId
                        )
                        .putExtra(
                            "wallet_payment_error_msg",
                            response.displayResponseMessage
                        )
                )
            }

            "Timeout" -> {
                logAnalyticsEvent(
                    String.format(
                        getString(2131887349) +
                            " (${response.errorCode})",
                        selectedWalletName
                    ),
                    sharedLoginUserInfo.currentSelectedAccountInfo.yesId
                )
                showErrorMessage(response.displayResponseMessage)
            }

            "In_Progress" -> {
                logAnalyticsEvent(
                    String.format(
                        getString(2131887347) +
                            " (${response.errorCode})",
                        selectedWalletName
                    ),
                    sharedLoginUserInfo.currentSelectedAccountInfo.yesId
                )
                showErrorMessage(response.displayResponseMessage)
            }
        }
    }

    private fun sortPlansByAmount(list: MutableList<ReloadList>) {
        // compareByTotalAmount never returns 0. Plans with equal totals are ordered by the
        // comparator's 1.
        Collections.sort(list) { plan1, plan2 ->
            compareByTotalAmount(plan1, plan2)
        }
    }

    // Orders plans by total amount, highest first
    private fun compareByTotalAmount(
        plan1: ReloadList,
        plan2: ReloadList
    ): Int {
        return try {
            if (plan1.totalAmount <= plan2.totalAmount) 1 else -1
        } catch (e: Exception) {
            -1
        }
    }
}
