/*
 * Shows a popup for paying a postpaid bill. The user picks the outstanding amount, the statement
 * amount or a typed amount, and the activity offers one payment channel: saved card, rewards,
 * M-App wallet, M2U or FPX. Pay Now may go through a biometric check and then to that channel;
 * otherwise it opens the full bill-payment screen. Bill details, the saved card and the recurring
 * channel list arrive through LiveData observers on BillPaymentViewModel, which fill the shared
 * fields (billDetails, creditCard, totalAmount, the is*Selected flags) that refreshPaymentOptions
 * and the pay routines read. Child screens report back through onActivityResult by request code,
 * and onResume polls a pending wallet order or pending transaction so that a payment finished
 * elsewhere is picked up.
 */
package my.yes.myyes4g

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import callback.BiometricCallback
import callback.PendingPaymentCallback
import config.FeatureFlags
import databinding.ActivityBillPaymentPopupBinding
import databinding.PopupInfoBinding
import dialog.AlertDialogBuilder
import event.SnackbarEvent
import my.yes.myyes4g.model.DynamicPaymentPageRequest
import my.yes.myyes4g.utils.AppConfig
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.BiometricHelper
import my.yes.myyes4g.utils.CrmAccessHelper
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.BillPaymentViewModel
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponseBillPaymentDetails
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.cconeclickeligibilty.ResponseEligibilityCheckForOneClickTransaction
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.getRecurringPaymentChannel.RecurringPaymentChannel
import my.yes.myyes4g.webservices.response.ytlservice.getRecurringPaymentChannel.ResponseGetRecurringPaymentChannel
import my.yes.myyes4g.webservices.response.ytlservice.paymentwithewallet.ResponsePaymentWithEwallet
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet
import watcher.AmountInputWatcher

/**
 * Acts as the click listener for every button in the layout, and as the BiometricCallback that the
 * biometric prompt reports to.
 */
class BillPaymentPopupActivity : BaseActivity(), View.OnClickListener, BiometricCallback {
    private lateinit var binding: ActivityBillPaymentPopupBinding

    // View Model
    private lateinit var billPaymentViewModel: BillPaymentViewModel
    /**
     * Set by showBillDetails. payWithCreditCard, payWithRewards and showRewardsOption dereference
     * it with !!, so they need the details response to have arrived first.
     */
    private var billDetails: ResponseBillPaymentDetails? = null
    /**
     * Filled from the creditCardResponse observer or from the CreditCardActivity result, which may
     * also carry a CVV.
     */
    private var creditCard: ResponseGetCreditCard? = null

    // States
    private var totalAmount: Double = 0.0
    /**
     * refreshPaymentOptions clears these five flags and sets at most one. proceedAfterAuth and
     * submitPayment branch on them. The M-App option sets isWalletSelected.
     */
    private var isCreditCardSelected = false
    private var isRewardsSelected = false
    private var isWalletSelected = false
    private var isM2USelected = false
    private var isFpxSelected = false
    /**
     * Only ever reset to false, in hideTooltip.
     */
    private var isDismissShown = false
    /**
     * Set by submitPayment and cleared before the card, rewards and bill-payment paths start.
     * onResume runs checkPendingTransactions only while it is true.
     */
    private var isPaymentInProgress = false

    // Request Codes
    private val requestPaymentSuccessCode = 0x001e
    private val requestCreditCardCode = 0x001f
    private val requestWalletCode = 0x0413
    private val requestFpxCode = 0x0414

    // Wallet/FPX
    private var selectedWalletName: String? = ""
    private var selectedFpxBank: FpxDataList? = null
    /**
     * Holds the order id from the e-wallet response. While it is non-empty, onResume polls its
     * status. It is cleared on Pay Now, on the other-payment button, after any status result and
     * after a wallet status error.
     */
    private var pendingOrderId: String? = ""

    // Collections
    private val recurringPaymentChannels = ArrayList<RecurringPaymentChannel>()

    /**
     * Used to cancel the queued hideTooltipRunnable.
     */
    private val handler = Handler()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBillPaymentPopupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Configure window size
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The transparent window background lets the layout's own shape show as a floating popup.
        window.setBackgroundDrawableResource(android.R.color.transparent)
        // Touching outside does not close the popup, so a payment in progress is not lost by a
        // stray tap.
        setFinishOnTouchOutside(false)

        // setupListeners also creates the view model and requests the channels, so it must run
        // before anything touches billPaymentViewModel.
        setupListeners()

        // A second watcher on the amount field. AmountInputWatcher was registered first in
        // setupListeners, so both run on every edit, in that order.
        binding.amountInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    // Blank or non-numeric text counts as 0.0. For example, "abc" clears the total
                    // instead of throwing.
                    val value =
                        if (!TextUtils.isEmpty(s?.trim()) && AppUtils.isValidNumber(s.toString())) {
                            s.toString().toDouble()
                        } else {
                            0.0
                        }

                    // Zero or empty input resets the field colour and the total without showing
                    // the range error, for example when the field is cleared.
                    if (value == 0.0) {
                        binding.amountRangeErrorText.visibility = View.GONE
                        binding.amountInput.setTextColor(ContextCompat.getColor(this@BillPaymentPopupActivity, R.color.amount_input_text))
                        totalAmount = 0.0
                        setTotalAmountText("0.00")
                        return
                    }

                    // Accepts 1.0 to 5000.0 inclusive. Text ending with "." skips this branch. If
                    // the value is also in range, it misses the invalid branch too, so totalAmount
                    // keeps its earlier value until another digit is typed.
                    if (!s.toString().endsWith(".") && value >= 1.0 && value <= 5000.0) {
                        // Valid amount entered
                        binding.amountRangeErrorText.visibility = View.GONE
                        // Reads the field text again and keeps two decimals through
                        // AppUtils.roundAmount and %.2f. For example, "12.5" becomes a total of
                        // 12.5 shown as "12.50".
                        totalAmount = String.format("%.2f", AppUtils.roundAmount(binding.amountInput.text.toString().toDouble())).toDouble()
                        setTotalAmountText(String.format("%.2f", AppUtils.roundAmount(binding.amountInput.text.toString().toDouble())))
                        binding.amountInput.setTextColor(ContextCompat.getColor(this@BillPaymentPopupActivity, R.color.amount_input_text))
                        return
                    }

                    // Invalid amount
                    if ((value > 0.0 && value < 1.0) || value > 5000.0) {
                        // Out-of-range values such as 0.5 or 5000.01 show the range error, turn
                        // the text red and set the total to zero, so validateInputs will reject
                        // Pay Now.
                        binding.amountRangeErrorText.visibility = View.VISIBLE
                        totalAmount = 0.0
                        binding.amountInput.setTextColor(ContextCompat.getColor(this@BillPaymentPopupActivity, R.color.quick_block_left_arrow_color))
                        setTotalAmountText("0.00")
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit because rewards eligibility compares totalAmount with the
                // reward balance, so the offered channel can change with the amount.
                refreshPaymentOptions()
            }
        })
    }

    private fun setupListeners() {
        // Every button routes to onClick, which tells them apart by reference.
        binding.closeButton.setOnClickListener(this)
        binding.payNowButton.setOnClickListener(this)
        binding.infoButton.setOnClickListener(this)
        binding.payOutstandingCheck.setOnClickListener(this)
        binding.payStatementCheck.setOnClickListener(this)
        binding.payAnyAmountCheck.setOnClickListener(this)
        binding.otherPaymentButton.setOnClickListener(this)
        binding.amountInput.addTextChangedListener(AmountInputWatcher(binding.amountInput))

        // The view model must exist before observers are attached. Observers are registered before
        // the channel request is sent.
        billPaymentViewModel = createViewModel()
        observeViewModel()
        loadRecurringChannels()
    }

    public override fun onResume() {
        super.onResume()
        // Logs the screen view, then chooses one resume check. A pending wallet order takes
        // priority over the generic pending-transaction check.
        trackEvent(getString(R.string.bill_payment_category), sharedLoginUserInfo.selectedAccountInfo.yesId)
        if (!TextUtils.isEmpty(pendingOrderId)) {
            checkPendingPayment()
        } else {
            checkPendingTransactions()
        }
    }

    /**
     * Continues flows started with startActivityForResult. Each branch matches the request code
     * and checks for RESULT_OK.
     */
    public override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        result: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, result)
        if (requestCode == requestPaymentSuccessCode && resultCode == Activity.RESULT_OK) {
            // A completed payment on the success screen closes this popup too and passes RESULT_OK
            // back to the caller.
            setResult(Activity.RESULT_OK)
            finish()
        } else if (requestCode == requestCreditCardCode && resultCode == Activity.RESULT_OK && result != null) {
            // The card screen returned. The keyboard is toggled closed if it is open, the returned
            // card replaces the saved one, and payment continues only if a CVV came back.
            isPaymentInProgress = false
            if (result.hasExtra("credit_card_details")) {
                if (isKeyboardOpen()) {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
                }
                creditCard = result.getParcelableExtra("credit_card_details")
                if (!TextUtils.isEmpty(creditCard?.cvvNumber)) {
                    // isCreditCardSelected is still set from refreshPaymentOptions, so
                    // submitPayment builds the card request with the returned CVV.
                    submitPayment()
                }
            }
        } else if (requestCode == requestWalletCode && resultCode == Activity.RESULT_OK && result != null && result.hasExtra(
                "selected_wallet_type_data"
            )
        ) {
            // Wallet picker result. The method name is kept for analytics and the method code is
            // sent in the wallet payment request.
            val wallet = result.getParcelableExtra<RmEwallet?>("selected_wallet_type_data")
            if (wallet != null) {
                selectedWalletName = wallet.eWalletMethodName
                trackEvent(
                    String.format(getString(R.string.postpaid_bill_pay_select_wallet), selectedWalletName),
                    sharedLoginUserInfo.selectedAccountInfo.yesId
                )
                payWithWallet(wallet.eWalletMethodCode)
            }
        } else if (requestCode == requestFpxCode && resultCode == Activity.RESULT_OK && result != null && result.hasExtra(
                "selected_fpx_bank"
            )
        ) {
            // FPX bank picker result. submitPayment reads this bank's name and code because
            // isFpxSelected is set.
            selectedFpxBank = result.getParcelableExtra<FpxDataList?>("selected_fpx_bank")
            if (selectedFpxBank != null) {
                submitPayment()
            }
        }
    }

    override fun onClick(v: View) {
        when {
            // Uses identity comparison against the bound views.
            v === binding.closeButton -> finish()

            v === binding.payOutstandingCheck -> {
                // The toggle handler runs first so that refreshPaymentOptions sees the new
                // totalAmount.
                onOutstandingToggled()
                refreshPaymentOptions()
            }

            v === binding.payStatementCheck -> {
                onStatementToggled()
                refreshPaymentOptions()
            }

            v === binding.payAnyAmountCheck -> {
                // No refreshPaymentOptions call here. The option is picked again once the amount
                // text changes and afterTextChanged fires.
                binding.amountInput.requestFocus()
                onAnyAmountToggled()
            }

            v === binding.infoButton -> showInfoPopup()

            v === binding.payNowButton -> {
                if (!isClickAllowed()) return
                // Clears any earlier wallet order so onResume does not poll an old order after
                // this attempt.
                pendingOrderId = ""
                if (!validateInputs()) return

                // Route to authentication if needed
                val needsAuth = (isCreditCardSelected || isRewardsSelected)
                if (needsAuth && AppConfig.isBiometricEnabled()) {
                    trackEvent(getString(R.string.auth_started), sharedLoginUserInfo.selectedAccountInfo.yesId)

                    // This activity is passed both as the host and as the callback, so the outcome
                    // comes back to the onAuthentication* methods.
                    BiometricHelper.showBiometricPrompt(
                        this,
                        getString(R.string.app_name),
                        getString(R.string.str_verify_identity),
                        "",
                        this,
                        this
                    )
                } else {
                    proceedAfterAuth()
                }
            }

            // Skips channel choice and biometrics and opens the full bill-payment screen after
            // verification.
            v === binding.otherPaymentButton -> {
                if (!isClickAllowed()) return
                pendingOrderId = ""
                if (!validateInputs()) return

                launchBillPayment()
            }
        }
    }

    /**
     * Posted and removed through handler. hideTooltip removes it so a queued hide does not run
     * again.
     */
    private val hideTooltipRunnable = Runnable { hideTooltip() }

    /**
     * Logs and tracks the error code, and shows a failure dialog for code 7. Payment continues
     * only when BiometricHelper allows proceeding without biometrics for this code; otherwise the
     * flow stops here.
     */
    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        AppLogger.log("Bio Error $errorCode --- $errString")
        // Biometric prompt error codes
        when (errorCode) {
            7 -> {
                trackEvent(getString(R.string.biometrics_user_cancelled), sharedLoginUserInfo.selectedAccountInfo.yesId)
                showErrorDialog(getString(R.string.failed_auth_heading))
            }

            10 -> {
                trackEvent(getString(R.string.biometrics_no_biometric_enrolled), sharedLoginUserInfo.selectedAccountInfo.yesId)
            }

            13 -> {
                trackEvent(getString(R.string.biometrics_no_biometric_enrolled), sharedLoginUserInfo.selectedAccountInfo.yesId)
            }

            else -> {
            }
        }
        if (BiometricHelper.shouldProceedWithoutBiometric(errorCode)) {
            trackEvent(getString(R.string.biometrics_skipped) + " ($errorCode)", sharedLoginUserInfo.selectedAccountInfo.yesId)
            proceedAfterAuth()
        }
    }

    override fun onAuthenticationFailed() {
        // Only tracked. No payment step is triggered.
        AppLogger.log("Bio Unknown Error")
        trackEvent(getString(R.string.biometrics_unknown_error), sharedLoginUserInfo.selectedAccountInfo.yesId)
    }

    override fun onAuthenticationSucceeded(result: p.f_2.b_2) {
        // A successful check resumes the same route that a no-auth Pay Now would have taken.
        trackEvent(getString(R.string.bio_success), sharedLoginUserInfo.selectedAccountInfo.yesId)
        proceedAfterAuth()
    }

    // Post-auth routing
    private fun proceedAfterAuth() {
        // Checks the flags in a fixed order. Card starts an eligibility check, rewards pays at
        // once, and M2U opens the payment page. FPX and wallet open a picker that continues in
        // onActivityResult. With no flag set, the full bill-payment screen opens.
        when {
            isCreditCardSelected -> payWithCard(creditCard?.creditCardNumberUnmasked)
            isRewardsSelected -> {
                isPaymentInProgress = false
                payWithRewards()
            }

            isM2USelected -> submitPayment()
            isFpxSelected -> startActivityForResult(
                Intent(this, FpxBankTypesPopupActivity::class.java),
                requestFpxCode
            )

            isWalletSelected -> startActivityForResult(
                Intent(this, WalletsTypesPopupActivity::class.java),
                requestWalletCode
            )

            else -> launchBillPayment()
        }
    }

    private fun launchBillPayment() {
        // The bill-payment screen opens only after CrmAccessHelper's verification calls
        // onVerified.
        CrmAccessHelper.VerificationHelper.verify(this, 2, object : CrmAccessHelper.VerificationCallback {
            override fun onVerified() {
                isPaymentInProgress = false
                // Passes the current selection and the raw entered text. It uses the success
                // request code, so an OK result from that screen closes this popup too.
                startActivityForResult(
                    Intent(this@BillPaymentPopupActivity, BillPaymentActivity::class.java)
                        .putExtra("bill_payment_details_obj", billDetails)
                        .putExtra("is_statement_amount_selected", binding.payStatementCheck.isChecked)
                        .putExtra("is_pay_any_amount_selected", binding.payAnyAmountCheck.isChecked)
                        .putExtra("bill_pay_entered_amount", binding.amountInput.text.toString()),
                    requestPaymentSuccessCode
                )
            }
        })
    }

    // Payment Options
    private fun payWithCard(creditCardNumber: String?) {
        if (AppUtils.isNetworkAvailable(this@BillPaymentPopupActivity)) {
            // Sends the card number and the amount as two-decimal text, for example 12.5 as
            // "12.50". The answer arrives in the oneClickEligibilityResponse observer.
            billPaymentViewModel.checkOneClickEligibility(
                creditCardNumber,
                String.format("%.2f", totalAmount),
                sharedLoginUserInfo.selectedAccountInfo.yesId
            )
        } else {
            AppUtils.showNoNetworkDialog(this@BillPaymentPopupActivity, false)
        }
    }

    private fun payWithWallet(walletTypeCode: String?) {
        if (AppUtils.isNetworkAvailable(this@BillPaymentPopupActivity)) {
            val wReq = PurchaseWithWalletContentData()
            // Fills exactly one amount field from the checked box and nulls the other two.
            // Statement is tested before outstanding. If no box is checked, no amount field is
            // set.
            when {
                binding.payStatementCheck.isChecked -> {
                    wReq.lastGeneratedBillAmount = String.format("%.2f", totalAmount).toDoubleOrNull()
                    wReq.totalOutstandingAmount = null
                    wReq.otherAmount = null
                }

                binding.payOutstandingCheck.isChecked -> {
                    wReq.totalOutstandingAmount = String.format("%.2f", totalAmount).toDoubleOrNull()
                    wReq.lastGeneratedBillAmount = null
                    wReq.otherAmount = null
                }

                binding.payAnyAmountCheck.isChecked -> {
                    wReq.otherAmount = String.format("%.2f", totalAmount).toDoubleOrNull()
                    wReq.totalOutstandingAmount = null
                    wReq.lastGeneratedBillAmount = null
                }
            }
            wReq.eWalletType = walletTypeCode
            // The response arrives in ewalletPaymentResponse, which opens the wallet page and
            // records the order id.
            billPaymentViewModel.payWithEwallet(wReq)
        } else {
            AppUtils.showNoNetworkDialog(this@BillPaymentPopupActivity, false)
        }
    }

    private fun checkPendingPayment() {
        // Without a stored order there is nothing to poll.
        if (TextUtils.isEmpty(pendingOrderId)) return
        if (AppUtils.isNetworkAvailable(this@BillPaymentPopupActivity)) {
            // The template turns the nullable id into text. Results come through
            // walletPaymentStatusResponse, or through errorResponse flagged as a wallet status
            // error.
            billPaymentViewModel.getWalletPaymentStatus("$pendingOrderId")
        } else {
            AppUtils.showNoNetworkDialog(this@BillPaymentPopupActivity, false)
        }
    }

    private fun loadRecurringChannels() {
        if (AppUtils.isNetworkAvailable(this@BillPaymentPopupActivity)) {
            // The observer stores the returned channels. It does not refresh the offered option,
            // which is picked again on the next refreshPaymentOptions call.
            billPaymentViewModel.getRecurringPaymentChannels(sharedLoginUserInfo.selectedAccountInfo.yesId)
        } else {
            AppUtils.showNoNetworkDialog(this@BillPaymentPopupActivity, false)
        }
    }

    /**
     * Reached only when the one-click eligibility answer is positive. It charges the saved card
     * without the payment page.
     */
    private fun payWithCreditCard() {
        if (AppUtils.isNetworkAvailable(this@BillPaymentPopupActivity)) {
            trackBeginCheckout(getString(R.string.bill_payment_category), "Postpaid Bill Payment")
            // Checkout steps 1 and 2 are logged back to back before the request is sent.
            trackCheckoutProgress(
                getString(R.string.bill_payment_category),
                1,
                "Postpaid Bill Payment",
                totalAmount,
                creditCard?.cardType
            )
            trackCheckoutProgress(
                getString(R.string.bill_payment_category),
                2,
                "Postpaid Bill Payment",
                totalAmount,
                creditCard?.cardType
            )
            val selectedChannel = billDetails!!
            // Sends the unbilled amount, the three checkbox states and the total. The result comes
            // through paymentSuccessResponse or errorResponse.
            billPaymentViewModel.payBillWithCreditCard(
                false,
                selectedChannel.unbilledAmount,
                binding.payStatementCheck.isChecked,
                binding.payOutstandingCheck.isChecked,
                binding.payAnyAmountCheck.isChecked,
                totalAmount
            )
        } else {
            AppUtils.showNoNetworkDialog(this@BillPaymentPopupActivity, false)
        }
    }

    private fun payWithRewards() {
        if (AppUtils.isNetworkAvailable(this@BillPaymentPopupActivity)) {
            trackBeginCheckout(getString(R.string.bill_payment_category), "Postpaid Bill Payment")
            trackCheckoutProgress(getString(R.string.bill_payment_category), 1, "Postpaid Bill Payment", totalAmount, "Rewards Redeem")
            trackCheckoutProgress(getString(R.string.bill_payment_category), 2, "Postpaid Bill Payment", totalAmount, "Rewards Redeem")
            // Same request shape as the card payment, reported in analytics under "Rewards
            // Redeem". It needs billDetails to be loaded.
            billPaymentViewModel.payBillWithRewards(
                billDetails!!.unbilledAmount,
                binding.payStatementCheck.isChecked,
                binding.payOutstandingCheck.isChecked,
                binding.payAnyAmountCheck.isChecked,
                totalAmount
            )
        } else {
            AppUtils.showNoNetworkDialog(this@BillPaymentPopupActivity, false)
        }
    }

    // Helpers
    private fun hasCardNumber(): Boolean {
        // True when the saved card has a non-empty unmasked number. Without one, the card option
        // is never offered.
        return !creditCard?.creditCardNumberUnmasked.isNullOrEmpty()
    }

    private fun canPayWithRewards(): Boolean {
        // Rewards need the feature flag off, isRewardsAllowed() to be true, loaded details, an
        // unexpired balance and enough balance. For example, a balance of 50 covers a total of 50
        // but not 60.
        if (FeatureFlags.isRewardsPaymentDisabled || !isRewardsAllowed() || billDetails == null) return false
        val data = billDetails!!
        if (data.myRewardBalanceExpired) return false
        if (data.myRewardBalance <= 0 || totalAmount > data.myRewardBalance) return false
        return true
    }

    private fun validateInputs(): Boolean {
        // Pay Now needs one of the three amount choices.
        if (!binding.payOutstandingCheck.isChecked && !binding.payStatementCheck.isChecked && !binding.payAnyAmountCheck.isChecked) {
            AppUtils.showSnackbar(binding.rootLayout, getString(R.string.bill_select_payment_type))
            return false
        }
        // Also needs a positive total. For example, "0.5" under any amount leaves the total at 0
        // and shows the amount snackbar.
        if (totalAmount <= 0.0 || (binding.payAnyAmountCheck.isChecked && TextUtils.isEmpty(binding.amountInput.text.toString()))) {
            AppUtils.showSnackbar(binding.rootLayout, getString(R.string.bill_enter_pay_any_amount))
            return false
        }
        return true
    }

    /**
     * Dims the screen behind a shown popup by changing its root window's layout params. It must
     * run after the popup is shown so the root view is attached. Any failure, such as params of
     * another type, is only printed.
     */
    private fun applyWindowDim(anchor: PopupWindow) {
        try {
            val root = anchor.contentView.rootView
            val wm = anchor.contentView.context.getSystemService(WINDOW_SERVICE) as WindowManager
            val p = root.layoutParams as WindowManager.LayoutParams
            p.flags = p.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            p.dimAmount = 0.5f
            wm.updateViewLayout(root, p)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showInfoPopup() {
        // Builds a one-off full-width popup under the info button, dismissed by touching outside
        // because it is focusable and outside-touchable.
        val popupWindow = PopupWindow(this)
        val popupBinding = PopupInfoBinding.inflate(layoutInflater)
        popupBinding.infoContainer.visibility = View.VISIBLE
        popupWindow.contentView = popupBinding.root

        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true

        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        popupWindow.showAsDropDown(binding.infoButton)
        applyWindowDim(popupWindow)
    }

    private fun hideTooltip() {
        // Resets the dismiss flag, hides the tooltip and cancels any queued auto-hide so it cannot
        // run later.
        isDismissShown = false
        if (binding.tooltipView != null) {
            binding.tooltipView.visibility = View.GONE
            handler.removeCallbacks(hideTooltipRunnable)
        }
    }


    private fun createViewModel(): BillPaymentViewModel {
        // Scoped to this activity, so the same instance survives configuration changes.
        return ViewModelProvider(this).get(BillPaymentViewModel::class.java)
    }

    private fun showBillDetails(body: ResponseBillPaymentDetails) {
        binding.billDetailsLayout.visibility = View.VISIBLE
        // Stored before the options refresh because canPayWithRewards and the toggle handlers read
        // it.
        billDetails = body

        // The literal texts "null", "-" and empty show "0.00". Otherwise "RM" is stripped and the
        // rest is formatted, for example "RM 12.30" becomes "12.30".
        if (isEmptyAmount(body.displayOverdueAmount!!)) {
            binding.overdueAmountText.setText("0.00")
        } else if (!TextUtils.isEmpty(body.displayOverdueAmount) && body.displayOverdueAmount != "-") {
            val amt = stripRmPrefix(body.displayOverdueAmount)
            binding.overdueAmountText.text = GeneralUtils.formatAmount(amt, true)
        }

        // Empty or "-" dates show N/A after the label.
        if (TextUtils.isEmpty(body.displayBillDueDate) || body.displayBillDueDate == "-") {
            binding.dueDateText.text = getString(R.string.payment_due_date) + " " + "N/A"
        } else {
            binding.dueDateText.text = getString(R.string.payment_due_date) + " " + body.displayBillDueDate
        }

        if (TextUtils.isEmpty(body.displayLastBillDate) || body.displayLastBillDate == "-") {
            binding.lastBillDateText.text = getString(R.string.bill_last_bill_date) + " : " + "N/A"
        } else {
            binding.lastBillDateText.text = getString(R.string.bill_last_bill_date) + " : " + body.displayLastBillDate
        }

        refreshPaymentOptions()
        // performClick toggles the box and runs onClick. Starting from unchecked, this makes the
        // outstanding amount the default choice and loads its total.
        binding.payOutstandingCheck.performClick()
    }

    private fun refreshPaymentOptions() {
        // Pay Now is shown again and all channel flags are cleared before one is chosen.
        binding.payNowButton.visibility = View.VISIBLE
        isCreditCardSelected = false
        isRewardsSelected = false
        isWalletSelected = false
        isM2USelected = false
        isFpxSelected = false

        if (recurringPaymentChannels.isNotEmpty()) {
            // The first channel in server order that is usable here wins. For example, [FPX,
            // CREDIT_CARD] with a saved card offers FPX. If no entry matches, no flag is set and
            // the method layout keeps its current visibility.
            for (x in recurringPaymentChannels) {
                if (x.paymentMode.equals("CREDIT_CARD", ignoreCase = true) && hasCardNumber()) {
                    showCreditCardOption()
                    return
                }

                if (x.paymentMode.equals("REWARDS_REDEEM", ignoreCase = true) && canPayWithRewards()) {
                    showRewardsOption()
                    return
                }

                if (x.paymentMode.equals("REVENUE_M_APP", ignoreCase = true) && AppConfig.isMAppPaymentEnabled()) {
                    showMAppOption()
                    return
                }

                if (x.paymentMode.equals("M2U", ignoreCase = true) && FeatureFlags.isM2uPaymentEnabled) {
                    showM2UOption()
                    return
                }

                if (x.paymentMode.equals("FPX", ignoreCase = true)) {
                    showFpxOption()
                    return
                }
            }
        } else {
            // With no channel list, only a saved card or rewards can be offered. INVISIBLE hides
            // the row but keeps its space. With no flag set, Pay Now falls through to the full
            // bill-payment screen.
            if (hasCardNumber()) {
                showCreditCardOption()
            } else if (canPayWithRewards()) {
                showRewardsOption()
            } else {
                binding.paymentMethodLayout.visibility = View.INVISIBLE
            }
        }
    }

    private fun showCreditCardOption() {
        isCreditCardSelected = true
        binding.paymentMethodLayout.visibility = View.VISIBLE
        binding.paymentMethodTitleText.text = getString(R.string.bill_payment_credit_debit_card)
        try {
            val x = creditCard?.creditCardNumberUnmasked
            // Shows the last four digits. A shorter number makes substring throw, and the
            // exception is only printed.
            binding.paymentMethodDetailText.text = x?.substring(x.length - 4)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Other card types leave the icon as it was.
        if (creditCard?.cardType.equals("VISA", ignoreCase = true)) {
            binding.paymentMethodDetailText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_visa, 0)
        } else if (creditCard?.cardType.equals("MASTER", ignoreCase = true)) {
            binding.paymentMethodDetailText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_mastercard, 0)
        }
    }

    private fun showMAppOption() {
        // M-App reuses the wallet flag, so Pay Now opens the wallet picker.
        isWalletSelected = true
        binding.paymentMethodLayout.visibility = View.VISIBLE
        binding.paymentMethodTitleText.text = getString(R.string.bill_make_payment_mAPP)
    }

    private fun showM2UOption() {
        isM2USelected = true
        binding.paymentMethodLayout.visibility = View.VISIBLE
        binding.paymentMethodTitleText.text = getString(R.string.bill_payment_via_Fpx_M2U)
    }

    private fun showFpxOption() {
        isFpxSelected = true
        binding.paymentMethodLayout.visibility = View.VISIBLE
        binding.paymentMethodTitleText.text = getString(R.string.bill_payment_via_FPX_banks)
    }

    private fun showRewardsOption() {
        isRewardsSelected = true
        binding.paymentMethodLayout.visibility = View.VISIBLE
        binding.paymentMethodTitleText.text = getString(R.string.bill_pay_credit_rewards)
        // Needs billDetails to be loaded. This holds because canPayWithRewards returns false
        // without it.
        binding.paymentMethodDetailText.text = getString(R.string.bill_pay_reward_balance) + " " + billDetails!!.displayMyRewardBalance
    }

    // Payment confirmation and API calls
    private fun showAddCardDialog() {
        // Shown when the card is not eligible for one click and no CVV is known. Confirming opens
        // the card screen to collect the CVV.
        val builder = AlertDialogBuilder(this@BillPaymentPopupActivity)
        builder.setTitle(getString(R.string.app_name))
        builder.setMessage(getString(R.string.bill_card_cvv_mandatory_notice))
        builder.setPositiveButtonText(getString(R.string.yes_iam_sure))
        builder.setOnPositiveClick {
            launchCvvCardScreen()
        }
        builder.show()
    }

    private fun launchCvvCardScreen() {
        // The result returns under requestCreditCardCode, and payment resumes only if a CVV comes
        // back.
        startActivityForResult(
            Intent(this@BillPaymentPopupActivity, CreditCardActivity::class.java)
                .putExtra("is_credit_card_added", true)
                .putExtra("is_for_cvv", true),
            requestCreditCardCode
        )
    }

    private fun observeViewModel() {
        // Pay Now is disabled while any view-model request is loading, so it cannot be pressed
        // again mid-request.
        billPaymentViewModel.loadingState.observe(this, Observer { loading ->
            if (loading) {
                binding.loader.progressContainer.visibility = View.VISIBLE
                disableSubmitButton()
            } else {
                binding.loader.progressContainer.visibility = View.GONE
                enableSubmitButton()
            }
        })

        // Tracks the failure by which flow failed, then always shows the error message, even if
        // tracking throws.
        billPaymentViewModel.errorResponse.observe(this, Observer { error: ResponseErrorBody ->
            try {
                if (error.isBillPaymentUsingCCFailed) {
                    trackEvent(
                        getString(R.string.bill_payment_category_processing_using_cc),
                        sharedLoginUserInfo.selectedAccountInfo.yesId
                    )
                    trackPurchase(
                        getString(R.string.bill_payment_category_processing_using_cc),
                        "Postpaid Bill Payment",
                        totalAmount,
                        creditCard?.cardType,
                        "",
                        "Failed",
                        error.displayErrorMessage
                    )
                } else if (error.isBillPaymentUsingRewardsFailed) {
                    trackEvent(
                        getString(R.string.bill_payment_category_processing_using_rewards),
                        sharedLoginUserInfo.selectedAccountInfo.yesId
                    )
                    trackPurchase(
                        getString(R.string.bill_payment_category_processing_using_rewards),
                        "Postpaid Bill Payment",
                        totalAmount,
                        "Rewards Redeem",
                        "",
                        "Failed",
                        error.displayErrorMessage
                    )
                } else if (error.isErrorFromWalletStatusApi) {
                    // Clears the order so onResume stops polling a wallet order whose status check
                    // failed. Code "-1" is tracked without the code suffix.
                    pendingOrderId = ""
                    if (error.errorCode.equals("-1", ignoreCase = true)) {
                        trackEvent(
                            String.format(getString(R.string.postpaid_bill_pay_select_wallet_failed), selectedWalletName),
                            sharedLoginUserInfo.selectedAccountInfo.yesId
                        )
                    } else {
                        trackEvent(
                            String.format(
                                getString(R.string.postpaid_bill_pay_select_wallet_failed) + " (" + error.errorCode + ")",
                                selectedWalletName
                            ),
                            sharedLoginUserInfo.selectedAccountInfo.yesId
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            showErrorDialog(error.displayErrorMessage)
        })

        billPaymentViewModel.throwableError.observe(this, Observer { error: Throwable ->
            handleError(error)
        })

        billPaymentViewModel.errorEvent.observe(this, Observer { event: SnackbarEvent ->
            handleErrorEvent(
                event.message,
                BillPaymentPopupActivity::class.java.simpleName,
                event.code
            )
        })

        // Any non-null value counts as a signal. Handling is left to the base activity.
        billPaymentViewModel.sessionExpired.observe(this, Observer { terminate ->
            if (terminate != null) handleSessionExpired()
        })

        billPaymentViewModel.accessDenied.observe(this, Observer { proceed ->
            if (proceed != null) handleAccessDenied()
        })

        billPaymentViewModel.creditCardResponse.observe(this, Observer { response: ResponseGetCreditCard? ->
            if (response != null) {
                // A null response keeps the current card. The offered option is not refreshed
                // here.
                creditCard = response
            }
        })

        billPaymentViewModel.billPaymentDetailsResponse.observe(this, Observer { response: ResponseBillPaymentDetails? ->
            if (response != null) {
                showBillDetails(response)
            }
        })

        billPaymentViewModel.paymentSuccessResponse.observe(this, Observer { response: ResponsePaymentSuccess? ->
            if (response != null) {
                try {
                    if (response.isBillPaymentUsingCCSuccess) {
                        trackEvent(
                            getString(R.string.bill_payment_category_processed_using_cc),
                            sharedLoginUserInfo.selectedAccountInfo.yesId
                        )
                        trackPurchase(
                            getString(R.string.bill_payment_category_processed_using_cc),
                            "Postpaid Bill Payment",
                            totalAmount,
                            creditCard?.cardType,
                            response.orderId,
                            "Success",
                            ""
                        )
                    } else if (response.isBillPaymentUsingRewardsSuccess) {
                        trackEvent(
                            getString(R.string.bill_payment_category_processed_using_rewards),
                            sharedLoginUserInfo.selectedAccountInfo.yesId
                        )
                        trackPurchase(
                            getString(R.string.bill_payment_category_processed_using_rewards),
                            "Postpaid Bill Payment",
                            totalAmount,
                            "Rewards Redeem",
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
                    requestPaymentSuccessCode
                )
            }
        })

        billPaymentViewModel.oneClickEligibilityResponse.observe(this, Observer { response: ResponseEligibilityCheckForOneClickTransaction? ->
            if (response != null) {
                // An eligible card is charged directly. Otherwise the payment page is used with a
                // known CVV, or the user is asked to supply one.
                if (response.eligibleForOneClickTransaction) {
                    isPaymentInProgress = false
                    payWithCreditCard()
                } else {
                    if (!TextUtils.isEmpty(creditCard?.cvvNumber)) {
                        submitPayment()
                    } else {
                        showAddCardDialog()
                    }
                }
            }
        })

        billPaymentViewModel.recurringPaymentChannelResponse.observe(this, Observer { response: ResponseGetRecurringPaymentChannel? ->
            if (response != null) {
                val channels = response.recurringPaymentChannelList
                // A null or empty list keeps the previous channels rather than clearing them.
                if (channels != null && !channels.isEmpty()) {
                    recurringPaymentChannels.clear()
                    recurringPaymentChannels.addAll(channels)
                }
            }
        })

        billPaymentViewModel.ewalletPaymentResponse.observe(this, Observer { response: ResponsePaymentWithEwallet ->
            if (!TextUtils.isEmpty(response.urlToPost)) {
                openPaymentWebView(response.urlToPost, false, true, getString(R.string.app_name))
            }
            if (!TextUtils.isEmpty(response.orderId)) {
                pendingOrderId = response.orderId
            }
        })

        billPaymentViewModel.walletPaymentStatusResponse.observe(this, Observer { response: ResponsePaymentSuccess ->
            AppLogger.log("Transaction Status --- (" + response.transactionStatus)
            handlePaymentResult(response)
        })
    }

    private fun handlePaymentResult(response: ResponsePaymentSuccess) {
        // Cleared first so the next onResume does not poll this order again. The status text is
        // matched case-sensitively, and an unknown status does nothing more.
        pendingOrderId = ""
        when (response.transactionStatus) {
            "Success" -> {
                trackEvent(
                    String.format(getString(R.string.postpaid_bill_pay_select_wallet_success), selectedWalletName),
                    sharedLoginUserInfo.selectedAccountInfo.yesId
                )
                startActivityForResult(
                    Intent(this, PaymentSuccessActivity::class.java)
                        .putExtra("payment_success_data", response),
                    requestPaymentSuccessCode
                )
            }

            "Timeout" -> {
                trackEvent(
                    String.format(
                        getString(R.string.wallet_timeout) + " (" + response.errorCode + ")",
                        selectedWalletName
                    ),
                    sharedLoginUserInfo.selectedAccountInfo.yesId
                )
                showErrorDialog(response.displayResponseMessage)
            }

            "Failure" -> {
                trackEvent(
                    String.format(
                        getString(R.string.wallet_failed) + " (" + response.errorCode + ")",
                        selectedWalletName
                    ),
                    sharedLoginUserInfo.selectedAccountInfo.yesId
                )
                // Failure opens a separate screen with startActivity, so no result comes back and
                // this popup stays open.
                val intent = Intent(this@BillPaymentPopupActivity, PaymentFailedActivity::class.java)
                    .putExtra("wallet_payment_order_id", response.orderId)
                    .putExtra("wallet_payment_yes_id", sharedLoginUserInfo.selectedAccountInfo.yesId)
                    .putExtra("wallet_payment_error_msg", response.displayResponseMessage)
                startActivity(intent)
            }

            "In_Progress" -> {
                trackEvent(
                    String.format(
                        getString(R.string.wallet_inprogress) + " (" + response.errorCode + ")",
                        selectedWalletName
                    ),
                    sharedLoginUserInfo.selectedAccountInfo.yesId
                )
                showErrorDialog(response.displayResponseMessage)
            }
        }
    }

    private fun submitPayment() {
        // Marks the payment so that onResume checks pending transactions after the user returns
        // from the web page.
        isPaymentInProgress = true
        val requestData = DynamicPaymentPageRequest()

        // The method fields follow the flag. Only the card path sends card details and the CVV.
        // With none of these three flags set, no method is sent.
        if (isFpxSelected) {
            requestData.bankName = encodeParam(selectedFpxBank?.bankName)
            requestData.bankCode = encodeParam(selectedFpxBank?.bankCode)
            requestData.paymentMethod = encodeParam("FPX")
        } else if (isM2USelected) {
            requestData.paymentMethod = encodeParam("M2U")
        } else if (isCreditCardSelected) {
            requestData.paymentMethod = encodeParam("CREDIT_CARD")
            requestData.cardNumber = encodeParam(creditCard?.creditCardNumberUnmasked)
            requestData.cardExpiryYear = encodeParam(creditCard?.expiryYear)
            requestData.cardExpiryMonth = encodeParam(creditCard?.expiryMonth)
            requestData.cardType = encodeParam(creditCard?.cardType)
            requestData.nameOnCard = encodeParam(creditCard?.nameOnCard)
            requestData.cardCVV = encodeParam(creditCard?.cvvNumber)
            requestData.autoBillingEnabled = encodeParam("false")
        }

        requestData.processName = encodeParam("BILL_PAYMENT")
        requestData.payOutstandingAmount = encodeParam(binding.payOutstandingCheck.isChecked.toString())

        // Puts the total in exactly one type-specific field. For example, 45.5 under statement
        // gives stmtAmount "45.50" and totalAmount "45.50".
        if (binding.payOutstandingCheck.isChecked) {
            requestData.billPaymentType = encodeParam("Pay Outstanding Amount")
            requestData.outStandingAmount = encodeParam(String.format("%.2f", totalAmount))
        } else if (binding.payStatementCheck.isChecked) {
            requestData.billPaymentType = encodeParam("Pay Statement Amount")
            requestData.stmtAmount = encodeParam(String.format("%.2f", totalAmount))
        } else if (binding.payAnyAmountCheck.isChecked) {
            requestData.billPaymentType = encodeParam("Pay Any Amount")
            requestData.anyAmount = encodeParam(String.format("%.2f", totalAmount))
        }

        // Every value goes through encodeParam before buildPaymentPageUrl assembles the page
        // address.
        requestData.sst = encodeParam("0.00")
        requestData.totalAmount = encodeParam(String.format("%.2f", totalAmount))

        openPaymentWebView(
            buildPaymentPageUrl(requestData),
            false,
            true,
            getString(R.string.app_name))
    }

    // UI Interaction
    private fun onStatementToggled() {
        // Unchecking zeroes the total and greys the label. The other boxes are untouched.
        if (!binding.payStatementCheck.isChecked) {
            totalAmount = 0.0
            setTotalAmountText("0.00")
            binding.payStatementCheck.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.amount_field_hint
                )
            )
            return
        }

        // Clearing the text runs the amount watcher, which zeroes totalAmount. The statement total
        // must therefore be set after this line, or it would be wiped.
        binding.amountInput.setText("")

        // Without bill details the total stays 0 from the watcher.
        billDetails?.let {
            val cleanAmount = stripRmPrefix(it.displayLastBilledAmount)
            setTotalAmountText(cleanAmount)
            totalAmount = AppUtils.roundAmount(it.lastBilledAmount!!)
        }
        // Setting isChecked in code does not fire onClick, so the other boxes' toggle handlers do
        // not run.
        binding.payOutstandingCheck.isChecked = false
        binding.payAnyAmountCheck.isChecked = false
        binding.anyAmountContainer.visibility = View.GONE

        binding.payOutstandingCheck.setTextColor(ContextCompat.getColor(this, R.color.amount_field_hint))
        binding.payStatementCheck.setTextColor(Color.BLACK)
        binding.payAnyAmountCheck.setTextColor(ContextCompat.getColor(this, R.color.amount_field_hint))
    }

    private fun onAnyAmountToggled() {
        // Unchecking clears the typed amount and hides the input row.
        if (!binding.payAnyAmountCheck.isChecked) {
            totalAmount = 0.0
            binding.amountInput.setText("")
            setTotalAmountText("0.00")
            binding.anyAmountContainer.visibility = View.GONE
            binding.payAnyAmountCheck.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.amount_field_hint
                )
            )
            return
        }

        // The total comes from typed text through the amount watcher. Only the displayed total is
        // reset here.
        binding.payOutstandingCheck.isChecked = false
        binding.payStatementCheck.isChecked = false
        binding.anyAmountContainer.visibility = View.VISIBLE

        binding.payOutstandingCheck.setTextColor(ContextCompat.getColor(this, R.color.amount_field_hint))
        binding.payStatementCheck.setTextColor(ContextCompat.getColor(this, R.color.amount_field_hint))
        binding.payAnyAmountCheck.setTextColor(Color.BLACK)

        setTotalAmountText("0.00")
    }

    private fun onOutstandingToggled() {
        if (!binding.payOutstandingCheck.isChecked) {
            totalAmount = 0.0
            setTotalAmountText("0.00")
            binding.payOutstandingCheck.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.amount_field_hint
                )
            )
            return
        }

        // Cleared before the total is set, because the watcher this triggers zeroes totalAmount.
        binding.amountInput.setText("")
        billDetails?.let {
            setTotalAmountText(stripRmPrefix(it.displayTotalOutstandingAmountToBePaid))
            // Uses the rounded outstanding amount and needs it to be non-null whenever details are
            // loaded.
            totalAmount = AppUtils.roundAmount(it.totalOutstandingAmountToBePaid!!)
        }
        binding.payStatementCheck.isChecked = false
        binding.payAnyAmountCheck.isChecked = false
        binding.anyAmountContainer.visibility = View.GONE

        binding.payOutstandingCheck.setTextColor(Color.BLACK)
        binding.payStatementCheck.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.amount_field_hint
            )
        )
        binding.payAnyAmountCheck.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.amount_field_hint
            )
        )
    }

    private fun setTotalAmountText(value: String?) {
        // Every total display goes through GeneralUtils.formatAmount.
        binding.totalAmountText.text = GeneralUtils.formatAmount(value, true)
    }

    private fun disableSubmitButton() {
        binding.payNowButton.isEnabled = false
    }

    private fun enableSubmitButton() {
        binding.payNowButton.isEnabled = true
    }

    private fun stripRmPrefix(amount: String?): String? {
        // Removes every "RM" and trims, for example "RM 120.00" becomes "120.00". Null or empty
        // input is returned unchanged.
        if (!TextUtils.isEmpty(amount) && amount!!.contains("RM")) {
            return amount.replace("RM".toRegex(), "").trim()
        }
        return amount
    }

    private fun checkPendingTransactions() {
        // Runs only after submitPayment started a page-based payment. The flag is not cleared
        // here.
        if (!isPaymentInProgress) return
        checkPendingTransaction(sharedLoginUserInfo.selectedAccountInfo.yesId, object : PendingPaymentCallback {
            override fun onPendingTransactionResult(transactionDetails: ResponsePaymentPendingTransactionDetails) {
                // APPROVED closes the popup with RESULT_OK. DECLINED shows a notice that closes it
                // on confirm. Other statuses leave the screen as it is.
                if (transactionDetails.paymentStatus.equals("APPROVED", ignoreCase = true)) {
                    setResult(Activity.RESULT_OK)
                    finish()
                } else if (transactionDetails.paymentStatus.equals("DECLINED", ignoreCase = true)) {
                    val builder = AlertDialogBuilder(this@BillPaymentPopupActivity)
                    builder.setTitle(getString(R.string.app_name))
                    builder.setMessage(getString(R.string.payment_failed_notice))
                    builder.setPositiveButtonText(getString(R.string.yes_iam_sure))
                    builder.setOnPositiveClick { finish() }
                    builder.show()
                }
            }
        })
    }

    private fun isEmptyAmount(amount: String): Boolean {
        // Matches the literal text "null", "-" or an empty string. Ignoring case only matters for
        // "null".
        return amount.equals("null", ignoreCase = true)
                || amount.equals("-", ignoreCase = true)
                || amount.equals("", ignoreCase = true)
    }

}
