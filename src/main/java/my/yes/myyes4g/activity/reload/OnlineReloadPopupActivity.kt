/*
 * Sells one reload plan from a popup-sized activity that lists the plans in a horizontal row,
 * shows the chosen plan's price breakdown, picks a default payment method and then starts the
 * purchase. Setup registers one observer per view-model answer before the first load, and each
 * answer is routed by index to ReloadPopupEventHandler. The five payment flags are set by
 * updateDefaultPaymentOption and read by proceedPayment, submitDynamicPayment, getPaymentTypeLabel
 * and getTransactionParams. Pickers and the CVV screen report back through onActivityResult, keyed
 * by request code. pendingCode and paymentPending decide what onResume checks after the user
 * returns from a payment page.
 */
package my.yes.myyes4g.activity.reload

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.biometric.BiometricPrompt
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Collections
import java.util.Locale
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.payment.FpxBankTypesPopupActivity
import my.yes.myyes4g.activity.payment.PaymentTypeSelectionActivity
import my.yes.myyes4g.activity.payment.WalletsTypesPopupActivity
import my.yes.myyes4g.model.DynamicPaymentPageRequest
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.getRecurringPaymentChannel.RecurringPaymentChannel
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ReloadList
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ResponseGetReloadPlanNameList
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet
import unnamed.Analytics
import unnamed.BankSelectListener
import unnamed.BaseActivity
import unnamed.CommonUtils
import unnamed.EdgeToEdgeHelper
import unnamed.FeatureFlags
import unnamed.FunctionObserverAdapter
import unnamed.IconDefaults
import unnamed.OnlineReloadPopupBinding
import unnamed.ReloadOnlineViewModel
import unnamed.ReloadPlanAdapter
import unnamed.ReloadPopupEventHandler
import unnamed.TypedCallbackHandler

/**
 * Popup that sells one reload plan. Exactly one payment flag (or none) is set at a time, and the
 * flag decides the route: card or rewards go through a server purchase, M2U, FPX or a card needing
 * CVV go through a payment web page, and wallet goes through a wallet picker and then a status
 * check. The view model's answers are handled by ReloadPopupEventHandler, one case each.
 */
class OnlineReloadPopupActivity : BaseActivity(), View.OnClickListener, BankSelectListener {
    lateinit var binding: OnlineReloadPopupBinding
    var adapter: ReloadPlanAdapter? = null

    /**
     * Assigned in setupViews before any observer or request uses it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var reloadOnlineViewModel: ReloadOnlineViewModel
    /**
     * Set only from the FPX bank picker's result; submitDynamicPayment sends its name and code
     * when the FPX flag is set.
     */
    private var selectedFpxBank: FpxDataList? = null

    /**
     * Null until showReloadPlan runs; it also decides rewards eligibility and every amount that is
     * sent.
     */
    var selectedReloadPlan: ReloadList? = null
    /**
     * Replaced as a whole by the CVV screen's result, and that replacement is the copy that
     * carries cvvNumber into the payment request.
     */
    var creditCard: ResponseGetCreditCard? = null
    /**
     * Read by canPayWithRewards and showRewardsOption, and handed to PaymentTypeSelectionActivity
     * unchanged.
     */
    var reloadPlanList: ResponseGetReloadPlanNameList? = null

    val items = ArrayList<ReloadList>()
    /**
     * When this is empty, updateDefaultPaymentOption falls back to card, then rewards, then hides
     * the method row.
     */
    val recurringChannels = ArrayList<RecurringPaymentChannel>()

    /**
     * Filled from the wallet picker's result and used as the payment label for wallet purchases.
     */
    var eWalletMethodName = ""
    /**
     * Cleared before each submit or change of method, so an old code cannot start a status check
     * in onResume.
     */
    var pendingCode = ""

    /**
     * Each show...Option method sets one of these flags, and updateDefaultPaymentOption clears all
     * five before choosing.
     */
    private var isCreditCardSelected = false
    private var isWalletSelected = false
    private var isRewardsRedeem = false
    private var isM2uSelected = false
    private var isFpxSelected = false
    /**
     * Set to true by submitDynamicPayment. Set to false by openPaymentTypeSelection, the rewards
     * branch and the CVV result.
     */
    var paymentPending = false

    /**
     * onActivityResult compares these four codes to tell the launched screens apart, so they must
     * stay distinct.
     */
    val paymentRequestCode = 20
    @JvmField
    val creditCardRequest = 21
    private val requestWallet = 1041
    private val requestFpx = 1042

    companion object {
        const val defaultValue = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding is inflated before setContentView, because the root view it creates is what
        // gets shown.
        binding = OnlineReloadPopupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Full width and content height, with a transparent window, so the layout draws as a
        // floating card.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawableResource(android.R.color.transparent)
        // A tap outside the card does not close the popup.
        setFinishOnTouchOutside(false)

        Analytics.pushSimpleEvent("myyes-reload-online")

        setupViews()
    }

    /**
     * onResume also runs right after onCreate. At that point pendingCode is empty and
     * paymentPending is false, so pollPendingPayment returns without doing anything.
     */
    override fun onResume() {
        super.onResume()

        // A non-empty pendingCode means a wallet web page was opened, so its status is queried.
        // Otherwise pollPendingPayment runs, and it acts only when submitDynamicPayment set
        // paymentPending.
        if (!TextUtils.isEmpty(pendingCode)) {
            checkPaymentStatus()
        } else {
            pollPendingPayment()
        }
    }

    /**
     * Sets up click listeners and the list, then the view model, then the observers, and only
     * after that requests the plans.
     */
    private fun setupViews() {
        binding.closeButton.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)
        binding.changePaymentMethodButton.setOnClickListener(this)
        binding.viewAllPlansButton.setOnClickListener(this)

        // A horizontal list, not reversed.
        binding.reloadPlanRecyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        adapter = ReloadPlanAdapter(this, items, this)
        binding.reloadPlanRecyclerView.adapter = adapter

        reloadOnlineViewModel = ViewModelProvider(this)[ReloadOnlineViewModel::class.java]
        observeViewModel()
        loadReloadPlans()
    }

    /** Each answer through ReloadPopupEventHandler, one kind each. */
    private fun observeViewModel() {
        // Every index from 0 to 13 is given to both FunctionObserverAdapter and
        // ReloadPopupEventHandler, so the two numbers in a line must match. Observing with this
        // activity as owner ties each observer to its lifecycle.
        val viewModel = reloadOnlineViewModel
        viewModel.loading.observe(this, FunctionObserverAdapter(0, ReloadPopupEventHandler(this, 0)))
        viewModel.reloadPlanNames.observe(this, FunctionObserverAdapter(1, ReloadPopupEventHandler(this, 1)))
        viewModel.creditCard.observe(this, FunctionObserverAdapter(2, ReloadPopupEventHandler(this, 2)))
        viewModel.recurringChannels.observe(this, FunctionObserverAdapter(3, ReloadPopupEventHandler(this, 3)))
        viewModel.paymentSuccess.observe(this, FunctionObserverAdapter(4, ReloadPopupEventHandler(this, 4)))
        viewModel.oneClickEligibility.observe(this, FunctionObserverAdapter(5, ReloadPopupEventHandler(this, 5)))
        viewModel.ewallet.observe(this, FunctionObserverAdapter(6, ReloadPopupEventHandler(this, 6)))
        viewModel.walletStatus.observe(this, FunctionObserverAdapter(7, ReloadPopupEventHandler(this, 7)))
        viewModel.pendingDetails.observe(this, FunctionObserverAdapter(8, ReloadPopupEventHandler(this, 8)))
        viewModel.errorBody.observe(this, FunctionObserverAdapter(9, ReloadPopupEventHandler(this, 9)))
        viewModel.failure.observe(this, FunctionObserverAdapter(10, ReloadPopupEventHandler(this, 10)))
        viewModel.errorInfo.observe(this, FunctionObserverAdapter(11, ReloadPopupEventHandler(this, 11)))
        viewModel.sessionExpired.observe(this, FunctionObserverAdapter(12, ReloadPopupEventHandler(this, 12)))
        viewModel.cancelled.observe(this, FunctionObserverAdapter(13, ReloadPopupEventHandler(this, 13)))
    }

    /** The plan picked in the row (ReloadPlanAdapter's online reload rows hand it here). */
    fun showReloadPlan(reloadPlan: ReloadList) {
        this.selectedReloadPlan = reloadPlan

        // All three plan sections become visible only once a plan is chosen.
        binding.planDetailsLayout.visibility = View.VISIBLE
        binding.viewAllPlansButton.visibility = View.VISIBLE
        binding.planBreakdownLayout.visibility = View.VISIBLE

        // Locale.US keeps the decimal separator a dot on every device locale, so a total of 10.6
        // shows as "10.60".
        binding.totalAmountText.text = String.format(Locale.US, "%.2f", CommonUtils.round2(reloadPlan.totalAmount))
        binding.reloadAmountText.text = String.format(Locale.US, "RM %.2f", CommonUtils.round2(reloadPlan.amount))
        // Uses the same subtraction as the request in submitDynamicPayment, so the amount shown
        // matches the amount sent. With a total of 10.60 and an amount of 10.00, this shows "RM 0.60".
        binding.sstAmountText.text = String.format(
            Locale.US,
            "RM %.2f",
            CommonUtils.round2(
                CommonUtils.round2(reloadPlan.totalAmount) - CommonUtils.round2(reloadPlan.amount)
            )
        )

        // getPlanName reads selectedReloadPlan, so the plan has to be stored before this call.
        logAddToCart(getPlanName(), CommonUtils.round2(reloadPlan.totalAmount))

        // Run again for each plan, because rewards eligibility depends on the selected plan.
        updateDefaultPaymentOption()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // PaymentSuccessActivity, PaymentTypeSelectionActivity and ReloadPlanVerticalActivity all
        // share paymentRequestCode. An OK from any of them closes this popup with OK.
        if (requestCode == paymentRequestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()

        } else if (requestCode == creditCardRequest &&
            resultCode == RESULT_OK &&
            data != null
        ) {
            // The CVV result always leads to submitDynamicPayment, which sets the pending flag again.
            paymentPending = false

            // The CVV screen's answer: a card that now carries the CVV typed in.
            if (data.hasExtra("credit_card_details")) {

                // When isKeyboardAcceptingText reports true, the soft input is toggled before the
                // payment page opens.
                if (isKeyboardAcceptingText()) {
                    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .toggleSoftInput(
                            InputMethodManager.SHOW_IMPLICIT,
                            0
                        )
                }

                creditCard = data.getParcelableExtra(
                    "credit_card_details"
                )

                // A null or empty CVV leaves the popup open and sends nothing.
                if (!TextUtils.isEmpty(creditCard?.cvvNumber)) {
                    submitDynamicPayment()
                }
            }

        } else if (requestCode == requestWallet &&
            resultCode == RESULT_OK &&
            data != null &&
            data.hasExtra("selected_wallet_type_data")
        ) {
            // A null wallet extra does nothing.
            data.getParcelableExtra<RmEwallet>(
                "selected_wallet_type_data"
            )?.let {
                // On a null name, toString gives the text "null", and that text becomes the label.
                eWalletMethodName = it.eWalletMethodName.toString()
                payWithWallet(it.eWalletMethodCode)
            }

        } else if (requestCode == requestFpx &&
            resultCode == RESULT_OK &&
            data != null &&
            data.hasExtra("selected_fpx_bank")
        ) {
            // The picked bank is stored before the request is built, because submitDynamicPayment
            // reads it from the field.
            selectedFpxBank = data.getParcelableExtra<FpxDataList>(
                "selected_fpx_bank"
            )
            if (selectedFpxBank != null) {
                submitDynamicPayment()
            }
        }
    }

    override fun onClick(v: View) {
        // Each branch compares the clicked view with a view from the binding.
        when (v) {

            // Closes without setting a result, so the caller receives RESULT_CANCELED.
            binding.closeButton -> finish()

            binding.submitButton -> {
                if (isClickAllowed()) {
                    pendingCode = ""
                    // Biometric confirmation is asked for only for card and rewards payments, and
                    // only where the saved authentication type is "otp" and security is on. Every
                    // other method goes straight to proceedPayment.
                    if ((isCreditCardSelected || isRewardsRedeem) &&
                        PrefUtils.readString(MyYes4G.instance, "authentication_type").equals("otp", true) &&
                        PrefUtils.readBoolean(MyYes4G.instance, "is_security_enable")
                    ) {
                        // This activity is passed as the callback target. It implements
                        // onAuthenticationSucceeded, onErrorCode and showGenericError below, which
                        // decide whether proceedPayment runs.
                        IconDefaults.showSecurityVerification(
                            this,
                            getString(R.string.app_name),
                            getString(R.string.str_verify_identity),
                            this, this
                        )
                    } else {
                        proceedPayment()
                    }
                }
            }

            binding.changePaymentMethodButton -> {
                if (isClickAllowed()) {
                    pendingCode = ""
                    // Switching method skips the biometric check and any payment already chosen.
                    openPaymentTypeSelection()
                }
            }

            binding.viewAllPlansButton -> {
                if (isClickAllowed()) {
                    TypedCallbackHandler(this, 1).run()
                }
            }
        }
    }

    /**
     * Only logs. The payment does not go ahead.
     */
    override fun showGenericError() {
        AppLogger.log("Bio Unknown Error")
    }

    override fun onErrorCode(code: Int, message: String) {
        AppLogger.log("Bio Error $code --- $message")

        // Code 7 also shows an error message. The others show nothing.
        if (code == 7) {
            showInfoDialog(getString(R.string.biometric_prompt_lockout))
        }

        // For the error codes the prompt lets through, payment goes on without the biometric
        // check.
        if (code != BiometricPrompt.ERROR_LOCKOUT && code != BiometricPrompt.ERROR_LOCKOUT_PERMANENT &&
            code != BiometricPrompt.ERROR_USER_CANCELED && code != BiometricPrompt.ERROR_NEGATIVE_BUTTON &&
            code != BiometricPrompt.ERROR_CANCELED
        ) {
            proceedPayment()
        }
    }

    /**
     * A successful check always goes on to pay with the chosen method.
     */
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        proceedPayment()
    }

    /**
     * Requests the saved card, the payment channels and the reload plans for the selected line.
     * Without a network connection, it shows the no-internet dialog instead.
     */
    private fun loadReloadPlans() {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            reloadOnlineViewModel.loadReloadPlans(userSession.getSelectedAccount().msisdn)
        } else {
            showNoInternetDialog()
        }
    }

    private fun proceedPayment() {
        // Logged before the branch, so the event carries the method label that matches the flags
        // at this moment.
        Analytics.pushEvent("myyes-reload-payment", getTransactionParams())

        // The branch order matches getPaymentTypeLabel. Each branch expects selectedReloadPlan to
        // be set where it uses selectedReloadPlan!!.
        if (isCreditCardSelected) {
            // The card is not charged here directly. The unmasked number and the total, such as
            // "10.60", go to the one-click eligibility check, and the answer returns through
            // observer kind 5.
            payWithCreditCard(
                creditCard?.creditCardNumberUnmasked,
                String.format(Locale.US, "%.2f", CommonUtils.round2(selectedReloadPlan!!.totalAmount))
            )
        } else if (isRewardsRedeem) {
            // Rewards are a server purchase with no payment page, so onResume must not poll
            // afterwards.
            paymentPending = false
            submitRewardsPayment()
        } else if (isM2uSelected) {
            submitDynamicPayment()
        } else if (isFpxSelected) {
            // FPX and wallet open a picker first. The payment goes on in onActivityResult once a
            // bank or wallet comes back.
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
            // No flag is set, so the user chooses a method on the full selection screen.
            openPaymentTypeSelection()
        }
    }

    private fun payWithCreditCard(token: String?, totalAmount: String) {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            reloadOnlineViewModel.checkOneClickEligibility(
                token,
                totalAmount,
                userSession.getSelectedAccount().msisdn
            )
        } else {
            showNoInternetDialog()
        }
    }

    private fun payWithWallet(code: String?) {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            reloadOnlineViewModel.purchaseWithWallet(
                PurchaseWithWalletContentData().apply {
                    reloadName = selectedReloadPlan?.name
                    // The wallet's method code is sent, not the name stored in eWalletMethodName.
                    eWalletType = code
                    // A missing plan makes the amount "0.00". Otherwise the unrounded total is
                    // formatted to two places.
                    reloadAmount = String.format(Locale.US, "%.2f", selectedReloadPlan?.totalAmount ?: 0.0)
                }
            )
        } else {
            showNoInternetDialog()
        }
    }

    private fun submitRewardsPayment() {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {

            // Steps 1 and 2 are logged one after the other with the same plan name, amount and
            // method.
            logCheckoutStep(1, getPlanName(), CommonUtils.round2(selectedReloadPlan!!.totalAmount), "Rewards Redeem")
            logCheckoutStep(2, getPlanName(), CommonUtils.round2(selectedReloadPlan!!.totalAmount), "Rewards Redeem")

            // The name may go through as null, but the amount needs a plan and uses !!.
            reloadOnlineViewModel.purchaseReloadWithRewards(
                selectedReloadPlan?.name,
                String.format(Locale.US, "%.2f", selectedReloadPlan!!.totalAmount)
            )

        } else {
            showNoInternetDialog()
        }
    }

    private fun checkPaymentStatus() {
        // The guard repeats onResume's check, so a direct call with no code sends nothing.
        if (TextUtils.isEmpty(pendingCode)) {
            return
        }

        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            reloadOnlineViewModel.checkWalletPaymentStatus("$pendingCode")
        } else {
            showNoInternetDialog()
        }
    }

    private fun updateDefaultPaymentOption() {

        // The submit button stays visible even when no method ends up chosen.
        binding.submitButton.visibility = View.VISIBLE

        isRewardsRedeem = false
        isCreditCardSelected = false
        isWalletSelected = false
        isM2uSelected = false
        isFpxSelected = false

        // All flags were cleared above, so at most one option ends up selected. The first channel
        // in server order that is also usable here wins. M2U and FPX have no extra condition, so
        // they are always usable. If channels exist but none is usable, no flag is set and
        // proceedPayment falls through to opening the payment type selection.
        if (recurringChannels.isNotEmpty()) {
            for (channel in recurringChannels) {
                // Every comparison ignores case, so "credit_card" also matches.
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
                    ) && FeatureFlags.isEwalletEnabled()
                ) {
                    showWalletOption()
                    return
                } else if (channel.paymentMode.equals(
                        "M2U",
                        true
                    )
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
            // With no channel list, only card or rewards can be the default. M2U, FPX and wallet
            // are never picked on this path.
            if (hasCardNumber()) {
                showCreditCardOption()
            } else if (canPayWithRewards()) {
                showRewardsOption()
            } else {
                // INVISIBLE keeps the row's space in the layout, unlike GONE.
                binding.paymentMethodLayout.visibility = View.INVISIBLE
            }
        }
    }

    private fun hasCardNumber(): Boolean {
        // A null card, a null number or an empty number all give false.
        return !creditCard?.creditCardNumberUnmasked.isNullOrEmpty()
    }

    private fun canPayWithRewards(): Boolean {
        // The balance flag must be exactly false, so a response that is null makes rewards
        // unavailable. This also means showRewardsOption can rely on reloadPlanList not being null.
        return FeatureFlags.isRewardAndReferralEnabled() &&
            reloadPlanList?.myRewardBalanceExpired == false &&
            selectedReloadPlan != null &&
            selectedReloadPlan?.eligibleForMyRewardPurchase!!
    }

    /** The plan's name, price and payment type, as the reload events carry them. */
    fun getTransactionParams(): HashMap<String, Any?> {

        val params = HashMap<String, Any?>()

        // A missing plan or name is logged as the text "null".
        params["reload_plan"] = selectedReloadPlan?.name.toString()
        params["reload_amount"] = selectedReloadPlan?.totalAmount

        // Exactly one of the keys "ewallet_type" and "payment_type" is present, and the same label
        // is the value of either.
        if (isWalletSelected) {
            params["ewallet_type"] = getPaymentTypeLabel()
        } else {
            params["payment_type"] = getPaymentTypeLabel()
        }

        return params
    }

    /** The item name the purchase events log: "Reload" and the plan's total. */
    fun getPlanName(): String = "Reload ${CommonUtils.round2(selectedReloadPlan?.totalAmount ?: 0.0)}"

    fun getPaymentTypeLabel(): String {

        // Checked in the same order as proceedPayment. A null card type becomes "null", and no
        // flag at all gives "".
        return when {
            isCreditCardSelected -> creditCard?.cardType.toString()
            isRewardsRedeem -> "Rewards Redeem"
            isM2uSelected -> "M2U"
            isFpxSelected -> "FPX"
            isWalletSelected -> eWalletMethodName
            else -> ""
        }
    }

    private fun pollPendingPayment() {

        // Runs only after a web-page payment was opened. ReloadPopupEventHandler (kind 8) closes
        // the popup with OK on APPROVED, and shows a dialog that closes it on DECLINED. Any other
        // status leaves the popup as it is.
        if (!paymentPending) {
            return
        }

        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            // Asks about the last transaction for the selected line, using lastRequestId.
            reloadOnlineViewModel.checkPendingTransaction(userSession.getSelectedAccount().msisdn, lastRequestId)
        } else {
            showNoInternetDialog()
        }
    }

    /**
     * The wallet, M2U and FPX options set no detail text, so the detail text keeps whatever a
     * previous option wrote.
     */
    private fun showWalletOption() {
        isWalletSelected = true
        binding.paymentMethodLayout.visibility = View.VISIBLE
        binding.paymentMethodNameText.text = getString(R.string.orp_pay_ewallet)
    }

    private fun showRewardsOption() {
        isRewardsRedeem = true
        binding.paymentMethodLayout.visibility = View.VISIBLE
        binding.paymentMethodNameText.text = getString(R.string.orp_pay_rewards)
        binding.paymentMethodDetailText.text =
            getString(R.string.orp_rewards_balance) +
            " " +
            reloadPlanList!!.displayMyRewardBalance
    }

    private fun showCreditCardOption() {
        isCreditCardSelected = true
        binding.paymentMethodLayout.visibility = View.VISIBLE
        binding.paymentMethodNameText.text = getString(R.string.orp_pay_card)

        try {
            // Shows the last four digits, so "1234567812345678" displays as "5678". A number
            // shorter than four characters makes substring throw; the catch then leaves the detail
            // text as it was.
            binding.paymentMethodDetailText.text =
                creditCard?.creditCardNumberUnmasked?.let {
                    it.substring(it.length - 4)
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showM2uOption() {
        isM2uSelected = true
        binding.paymentMethodLayout.visibility = View.VISIBLE
        binding.paymentMethodNameText.text = getString(R.string.orp_pay_m2u)
    }

    private fun showFpxOption() {
        isFpxSelected = true
        binding.paymentMethodLayout.visibility = View.VISIBLE
        binding.paymentMethodNameText.text = getString(R.string.orp_pay_fpx)
    }

    fun submitDynamicPayment() {
        // Set before the page opens, so when the user returns, onResume polls the pending
        // transaction.
        paymentPending = true

        // Every field is passed through encodeWithMessageKey before it goes into the page URL.
        // Only the fields of the selected method are filled in. processName and the plan amounts
        // are always filled in.
        val request = DynamicPaymentPageRequest().apply {

            // The when has no else branch, so wallet and rewards fill in none of the method
            // fields.
            when {
                isM2uSelected ->
                    paymentMethod = encodeWithMessageKey("M2U")

                isFpxSelected -> {
                    bankName = encodeWithMessageKey(selectedFpxBank?.bankName)
                    bankCode = encodeWithMessageKey(selectedFpxBank?.bankCode)
                    paymentMethod = encodeWithMessageKey("FPX")
                }

                isCreditCardSelected -> {
                    paymentMethod = encodeWithMessageKey("CREDIT_CARD")
                    cardNumber =
                        encodeWithMessageKey(creditCard?.creditCardNumberUnmasked)
                    cardExpiryYear =
                        encodeWithMessageKey(creditCard?.expiryYear)
                    cardExpiryMonth =
                        encodeWithMessageKey(creditCard?.expiryMonth)
                    cardType =
                        encodeWithMessageKey(creditCard?.cardType)
                    nameOnCard =
                        encodeWithMessageKey(creditCard?.nameOnCard)
                    cardCVV =
                        encodeWithMessageKey(creditCard?.cvvNumber)
                    // This purchase always reports auto reload as off.
                    autoReloadEnabled =
                        encodeWithMessageKey("false")
                }
            }

            processName = encodeWithMessageKey("RELOAD")

            // With no plan selected, the reload name and all three amounts are left unset.
            selectedReloadPlan?.let { plan ->
                reloadName = encodeWithMessageKey(plan.name)
                amount =
                    encodeWithMessageKey(
                        String.format(
                            Locale.US,
                            "%.2f",
                            CommonUtils.round2(plan.amount)
                        )
                    )
                // The outer round2 trims the floating-point remainder of the subtraction. For
                // example, 31.80 minus 30.00 gives 1.8000000000000007, which rounds to 1.8 and is
                // sent as "1.80".
                sst =
                    encodeWithMessageKey(
                        String.format(
                            Locale.US,
                            "%.2f",
                            CommonUtils.round2(
                                CommonUtils.round2(plan.totalAmount) -
                                    CommonUtils.round2(plan.amount)
                            )
                        )
                    )
                totalAmount =
                    encodeWithMessageKey(
                        String.format(
                            Locale.US,
                            "%.2f",
                            CommonUtils.round2(plan.totalAmount)
                        )
                    )
            }
        }

        // The signed request opens in a custom tab. When the tab closes and this popup resumes,
        // pollPendingPayment runs because paymentPending is now true.
        openCustomTab(
            signPaymentRequest(request),
            getString(2131886460),
            true
        )
    }

    private fun openPaymentTypeSelection() {
        // The selection screen takes over, so no poll may run on return. An OK result from that
        // screen closes this popup through paymentRequestCode.
        paymentPending = false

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
                    selectedReloadPlan
                )
                .putExtra(
                    "reload_online_plan_list",
                    reloadPlanList
                ),
            paymentRequestCode
        )
    }
}
