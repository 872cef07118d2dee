/*
 * A dialog-styled screen where a postpaid subscriber chooses how much of a bill to pay (the
 * outstanding amount, the last statement amount, or an amount they type) and pays with a saved
 * credit card, their rewards balance, an FPX bank, an e-wallet or M2U. onCreate wires the clicks
 * and the ClientState observers, then asks the repository for the saved card, and the answers
 * return through those observers. The amount checkboxes set `amount` and call selectPaymentMethod,
 * which sets at most one of the is*Selected flags. The pay button validates the choice, and
 * submitPayment branches on that flag. Each branch does one of three things: calls the repository,
 * opens a picker whose result arrives in onActivityResult, or opens the payment tab built by
 * startDynamicPayment. After the tab, onResume queries the outcome using pendingReference or
 * awaitingPaymentResult.
 */
package my.yes.myyes4g.activity.billpayment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow

import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider

import java.util.HashMap
import java.util.Locale

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.payment.CreditCardActivity
import my.yes.myyes4g.activity.payment.FpxBankTypesPopupActivity
import my.yes.myyes4g.activity.payment.WalletsTypesPopupActivity
import my.yes.myyes4g.model.DynamicPaymentPageRequest
import my.yes.myyes4g.model.dto.BillPaymentDTO
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponseBillPaymentDetails
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.getRecurringPaymentChannel.RecurringPaymentChannel
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet

import unnamed.ActivityBillPaymentBinding
import unnamed.Analytics
import unnamed.AppConfig
import unnamed.AuthenticationAction
import unnamed.BankSelectListener
import unnamed.BaseActivity
import unnamed.BillPaymentResultHandler
import unnamed.ClientState
import unnamed.ClientStateCallback
import unnamed.CommonUtils
import unnamed.CurrencyTextWatcher
import unnamed.DelayedTaskRunner
import unnamed.EdgeToEdgeHelper
import unnamed.FeatureFlags
import unnamed.LocaleUtils
import unnamed.TextFormatter2
import unnamed.UiUtils
import unnamed.ViewBinder
import unnamed.ViewUtils
import unnamed.MultiTextWatcher
import unnamed.WideObserverAdapter

/**
 * The activity is its own click listener for every control wired in onCreate. The five is*Selected
 * flags and the three amount checkboxes are the state that submitPayment, getPaymentType and
 * startDynamicPayment read.
 */
class BillPaymentPopupActivity : BaseActivity(), View.OnClickListener, BankSelectListener {
    /**
     * These codes route onActivityResult. A RESULT_OK under loginRequestCode finishes this popup
     * with RESULT_OK. creditCardRequestCode carries a card back. walletRequestCode and
     * fpxRequestCode answer the two pickers launched from submitPayment.
     */
    private val loginRequestCode = 30
    @JvmField val creditCardRequestCode = 31
    private val walletRequestCode = 1043
    private val fpxRequestCode = 1044
    val paymentRequestCode = 32

    lateinit var binding: ActivityBillPaymentBinding
    lateinit var viewModel: ClientState
    internal val dialogHandler : Handler = Handler()

    /**
     * The amount to pay, set by the checkboxes. 0.0 means nothing is chosen, and both pay buttons
     * refuse any value <= 0. Every request formats it with Locale.US and two decimals, so 12.5 is
     * sent as "12.50" whatever the device locale is.
     */
    var amount: Double = 0.0

    /**
     * Null until the bill details arrive. While it is null, checking outstanding or statement
     * leaves the total untouched, and canUseRewards returns false.
     */
    var billDetails: ResponseBillPaymentDetails? = null
    /**
     * While this is empty, selectPaymentMethod skips the channel loop and falls back to the card,
     * then to rewards.
     */
    val recurringChannels: ArrayList<RecurringPaymentChannel> = ArrayList()
    var creditCard: ResponseGetCreditCard? = null

    /**
     * When non-empty, onResume queries the payment status by this reference instead of the
     * transaction details. Both pay buttons clear it before each attempt.
     */
    var pendingReference : String = ""
    var ewalletName: String = ""
    internal val dialogCallback = DelayedTaskRunner(this,5)
    /**
     * Set to true only by startDynamicPayment, so that the next onResume asks for transaction
     * details. It is cleared on the rewards path and when a card comes back under
     * creditCardRequestCode.
     */
    var awaitingPaymentResult: Boolean = false


    /**
     * selectPaymentMethod clears all five flags together and sets at most one again. submitPayment
     * and getPaymentType test them in the order card, rewards, M2U, FPX, e-wallet, so that order
     * decides the outcome if more than one is true.
     */
    var isEwalletSelected: Boolean = false
    private var isCreditCardSelected: Boolean = false
    private var isRewardsRedeemSelected: Boolean = false
    private var isM2uSelected: Boolean = false
    private var isFpxSelected: Boolean = false
    /**
     * Set only from the FPX picker's result. startDynamicPayment reads its name and code.
     */
    private var selectedFpxBank: FpxDataList? = null

    /**
     * A successful biometric check logs the bill payment screen for the selected number and goes
     * straight into submitPayment.
     */
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        trackScreenWithUser(getString(R.string.analytics_bill_payment),userSession.selectedAccount.msisdn)
        submitPayment()
    }

    /**
     * Logs one analytics event, then dispatches on the selected method. Card and rewards go to the
     * repository with loading shown. FPX and e-wallet open a picker that continues in
     * onActivityResult. M2U opens the payment tab. With no flag set, it runs AuthenticationAction
     * kind 20. onErrorCode calls this again for several error codes.
     */
    private fun submitPayment() {

        val intent1: HashMap<String, Any?> = HashMap()
        intent1["bill_type"] = getBillType()
        intent1["total_payment"] = amount
        // An e-wallet selection puts its name under ewallet_type and every other method puts its
        // type under payment_type, so exactly one of the two keys is sent.
        if (isEwalletSelected) {
            intent1["ewallet_type"] = getPaymentType()
        }else{
            intent1["payment_type"] = getPaymentType()
        }
        Analytics.pushEvent("myyes-pay-bill-payment", intent1)

        if (isCreditCardSelected) {
            // A missing card number is sent as an empty string, and the amount is sent as "45.00"
            // for 45.0. The answer returns through ClientStateCallback kind 8.
            val ccNumber = creditCard?.creditCardNumberUnmasked

            // The network check comes before loading is switched on, so an offline tap shows the
            // dialog without a spinner and makes no call.
            if(!EdgeToEdgeHelper.isNetworkAvailable(this)){
                showNoInternetDialog()
                return
            }
            viewModel.loading.value = true
            MyYes4G.instance.mobileSelfCareRepository.checkEligibilityForOneClickTransaction(ccNumber ?: "",String.format(Locale.US,"%.2f",amount),userSession.selectedAccount.msisdn, ClientStateCallback(viewModel, 8))

        }else if(isRewardsRedeemSelected){
            // Rewards are paid by a direct repository call with no payment tab, so onResume does
            // not look up transaction details for this attempt.
            awaitingPaymentResult = false

            if(!EdgeToEdgeHelper.isNetworkAvailable(this)){
                showNoInternetDialog()
                return
            }

            // The DTO always turns auto-billing off and carries the unbilled amount, rounded and
            // formatted to two places. Exactly one of the three amount fields is filled.
            val dto = BillPaymentDTO()
            dto.enableAutoBilling = false
            billDetails?.let {
                dto.unbilledAmount = String.format(Locale.US,"%.2f",CommonUtils.round2(it.unbilledAmount))
            }

            // The checkboxes are kept mutually exclusive in onClick, so only one of these branches
            // can match, even though this order differs from the one in getBillType.
            if (binding.statementCheckbox.isChecked) {
                dto.lastGeneratedBillAmount = String.format(Locale.US,"%.2f",amount)
            } else if (binding.outstandingCheckbox.isChecked) {
                dto.totalOutstandingAmount = String.format(Locale.US,"%.2f",amount)
            } else if (binding.anyAmountCheckbox.isChecked) {
                dto.otherAmount = String.format(Locale.US,"%.2f",amount)
            }

            viewModel.loading.value = true
            MyYes4G.instance.mobileSelfCareRepository.makeBillPaymentWithRewardsBalance(dto, ClientStateCallback(viewModel, 4))

        }else if(isM2uSelected){
            startDynamicPayment()

        }else if (isFpxSelected) {
            // The chosen bank returns under fpxRequestCode. onActivityResult stores it and opens
            // the payment tab.
            val intent = Intent(this, FpxBankTypesPopupActivity::class.java)
            startActivityForResult(intent, fpxRequestCode)
        }else if (isEwalletSelected) {
            // The chosen wallet returns under walletRequestCode, where the wallet purchase request
            // is built and sent.
            val intent = Intent(this, WalletsTypesPopupActivity::class.java)
            startActivityForResult(intent, walletRequestCode)
        } else {
            // Reached when no method flag is set, for example when recurringChannels is non-empty
            // but none of its channels qualified.
            AuthenticationAction(this, 20)()
        }
    }

    /**
     * Rewards are usable only when the feature flag is on, bill details are loaded, and the
     * balance is unexpired, positive and not below the amount. For example, a balance of 20.0
     * allows an amount of 20.00 but not 20.01. With amount 0.0 any positive balance passes, so
     * selectPaymentMethod can offer rewards before an amount is chosen.
     */
    private fun canUseRewards(): Boolean {
        if (!FeatureFlags.isRewardsFlowEnabled()) return false
        return billDetails != null &&
            !billDetails!!.myRewardBalanceExpired &&
            billDetails!!.myRewardBalance > 0 &&
            amount <= billDetails!!.myRewardBalance
    }


    /**
     * Returns the label of the checked amount option, used only for analytics. It is empty when
     * nothing is checked, a case the pay buttons reject before any event is logged.
     */
    fun getBillType(): String {
        if (binding.outstandingCheckbox.isChecked) {
            return getString(R.string.bill_payment_pay_outstanding_amount)
        } else if (binding.statementCheckbox.isChecked) {
            return getString(R.string.bill_payment_pay_statement_amount)
        } else if (binding.anyAmountCheckbox.isChecked) {
            return getString(R.string.bill_payment_pay_any_amount)
        }
        return ""
    }

    /**
     * For a card this is the card type passed through toString, so a null card or type yields the
     * text "null". A wallet yields the name chosen in the picker, or empty before one is picked.
     */
    fun getPaymentType(): String {
        if (isCreditCardSelected) {
            return creditCard?.cardType.toString()
        } else if(isRewardsRedeemSelected) {
            return "Rewards Redeem"
        } else if(isM2uSelected) {
            return "M2U"
        } else if(isFpxSelected) {
            return "FPX"
        } else if (isEwalletSelected) {
            return ewalletName.toString()
        }
        return ""
    }

    /**
     * Dispatches on the clicked view. Every branch returns, so at most one runs per click.
     */
    override fun onClick(v: View?) {
        if (v == binding.closeButton) {
            finish()
            return
        }

        // isChecked already holds the new state when the click arrives. Unchecking resets the
        // amount and the total to zero. Checking clears the typed input, shows the outstanding
        // amount and unchecks the other two options.
        if (v == binding.outstandingCheckbox) {
            if (!binding.outstandingCheckbox.isChecked) {
                amount = 0.0
                setTotalAmountText("0.00")
                binding.outstandingCheckbox.setTextColor(ContextCompat.getColor(this, R.color.gray))
            } else {
                binding.amountInput.setText("")
                billDetails?.let {
                    // The display string loses its RM prefix before formatting, for example "RM
                    // 45.00" becomes "45.00". The numeric amount comes from the separate double
                    // field, and 0.0 stands in if that field is null.
                    setTotalAmountText(stripRmPrefix(it.displayTotalOutstandingAmountToBePaid))
                    amount = billDetails?.totalOutstandingAmountToBePaid ?: 0.0
                }
                binding.statementCheckbox.isChecked = false
                binding.anyAmountCheckbox.isChecked = false
                binding.anyAmountLayout.visibility = View.GONE
                binding.outstandingCheckbox.setTextColor(Color.BLACK)
                binding.statementCheckbox.setTextColor(ContextCompat.getColor(this, R.color.gray))
                binding.anyAmountCheckbox.setTextColor(ContextCompat.getColor(this, R.color.gray))
            }
            // Update payment method selection when checkbox state changes
            selectPaymentMethod()
            return
        }

        // Mirrors the outstanding branch but uses the last billed amount, for example a
        // displayLastBilledAmount of "RM 30.00" shows as "30.00", with amount set from
        // lastBilledAmount.
        if (v == binding.statementCheckbox) {
            if (!binding.statementCheckbox.isChecked) {
                amount = 0.0
                setTotalAmountText("0.00")
                binding.statementCheckbox.setTextColor(ContextCompat.getColor(this, R.color.gray))
            } else {
                binding.amountInput.setText("")
                billDetails?.let {
                    setTotalAmountText(stripRmPrefix(it.displayLastBilledAmount))
                    amount = billDetails?.lastBilledAmount ?: 0.0
                }
                binding.outstandingCheckbox.isChecked = false
                binding.anyAmountCheckbox.isChecked = false
                binding.anyAmountLayout.visibility = View.GONE
                binding.outstandingCheckbox.setTextColor(ContextCompat.getColor(this, R.color.gray))
                binding.statementCheckbox.setTextColor(Color.BLACK)
                binding.anyAmountCheckbox.setTextColor(ContextCompat.getColor(this, R.color.gray))
            }
            // Update payment method selection when checkbox state changes
            selectPaymentMethod()
            return
        }

        // Unlike the other two options, this branch does not call selectPaymentMethod. When
        // checked, it shows the input field and sets the total to 0.00 without changing amount
        // here.
        if (v == binding.anyAmountCheckbox) {
            binding.amountInput.requestFocus()
            if (!binding.anyAmountCheckbox.isChecked) {
                amount = 0.0
                binding.amountInput.setText("")
                setTotalAmountText("0.00")
                binding.anyAmountLayout.visibility = View.GONE
                binding.anyAmountCheckbox.setTextColor(ContextCompat.getColor(this, R.color.gray))
            } else {
                binding.outstandingCheckbox.isChecked = false
                binding.statementCheckbox.isChecked = false
                binding.anyAmountLayout.visibility = View.VISIBLE
                binding.outstandingCheckbox.setTextColor(ContextCompat.getColor(this, R.color.gray))
                binding.statementCheckbox.setTextColor(ContextCompat.getColor(this, R.color.gray))
                binding.anyAmountCheckbox.setTextColor(Color.BLACK)
                setTotalAmountText("0.00")
            }
            return
        }

        // Shows an info popup below the button, then dims the screen behind it by adding
        // FLAG_DIM_BEHIND to the popup root's window params. If those params are not
        // WindowManager.LayoutParams, the cast throws, the exception is caught, and the popup
        // stays undimmed.
        if (v == binding.infoButton) {
            val popupWindow = PopupWindow(this)
            val popupView = layoutInflater.inflate(R.layout.bill_payment_info_popup, null)
            popupView.findViewById<View>(R.id.bppInfoIcon)!!.visibility = View.VISIBLE
            popupWindow.contentView = popupView
            popupWindow.height = WindowManager.LayoutParams.WRAP_CONTENT
            popupWindow.width = WindowManager.LayoutParams.MATCH_PARENT
            popupWindow.isOutsideTouchable = true
            popupWindow.isFocusable = true
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupWindow.showAsDropDown(binding.infoButton)

            try {
                val container = popupWindow.contentView.rootView
                val p = container.layoutParams as WindowManager.LayoutParams
                p.flags = p.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                p.dimAmount = 0.5f
                val wm = popupWindow.contentView.context.getSystemService(WINDOW_SERVICE) as WindowManager
                wm.updateViewLayout(container, p)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return
        }

        // Validation runs in order: an amount option must be checked, the amount must be positive
        // (and for any-amount the field must be non-empty), and a selected card must not be
        // expired. Each failure shows a snackbar and stops. isClickAllowed gates repeated taps.
        if (v == binding.payButtonLayout) {
            if (isClickAllowed()) {
                pendingReference = ""
                if (!binding.outstandingCheckbox.isChecked &&
                    !binding.statementCheckbox.isChecked &&
                    !binding.anyAmountCheckbox.isChecked) {
                    UiUtils.showSnackbar(binding.root,getString(R.string.checkbox_not_checked_message))
                    return
                }

                // amount <= 0 also catches outstanding or statement being checked when the bill
                // reported 0.0, or when billDetails was null.
                if (amount <= 0 || (binding.anyAmountCheckbox.isChecked && TextUtils.isEmpty(binding.amountInput.text.toString()))) {
                    UiUtils.showSnackbar(binding.root,getString(R.string.bill_payment_check_amount_message))
                    return
                }

                // Check if credit card is expired
                if (isCreditCardSelected && creditCard != null && creditCard!!.isCreditCardExpired) {
                    UiUtils.showSnackbar(binding.root,getString(R.string.card_expired))
                    return
                }
                
                // Analytics: Add to Cart when user initiates bill payment
                getString(R.string.bill_payment)
                // An add-to-cart event and begin-checkout steps 1 and 2 are logged on every
                // validated tap, before any confirmation or network step.
                logAddToCartEvent("Postpaid Bill Payment", amount)
                // Analytics: Begin Checkout when user proceeds to payment
                getString(R.string.bill_payment)
                logBeginCheckoutEvent(1, "Postpaid Bill Payment", amount, getPaymentType())
                getString(R.string.bill_payment)
                logBeginCheckoutEvent(2, "Postpaid Bill Payment", amount, getPaymentType())
                
                val app = MyYes4G.instance
                // Card and rewards payments go through a confirmation dialog when the stored
                // authentication type equals "otp" (ignoring case) and the security preference is
                // on. Any other case runs submitPayment at once. The dialog is handed this
                // activity twice as its callbacks.
                if ((isCreditCardSelected || isRewardsRedeemSelected)
                    && ViewUtils.prefEquals(app, app, "authentication_type", "otp", true)
                    && TextFormatter2.readBooleanPreference(MyYes4G.instance, "MyYes", 0, "is_security_enable", false)) {
                    trackScreenWithUser(getString(R.string.analytics_otp),userSession.selectedAccount.msisdn)
                    LocaleUtils.showConfirmDialog(this, getString(R.string.bill_payment_tab_title), getString(R.string.message_otp_credit_calculate_subscription),this,this);
                } else {
                    submitPayment()
                }
            }
            return
        }

        // Uses the same amount checks as the pay button but has no expiry check. It goes straight
        // to AuthenticationAction kind 20, the step submitPayment takes when no flag is set.
        if (v == binding.payWithAnotherButton) {
            if (isClickAllowed()) {
                pendingReference = ""
                if (!binding.outstandingCheckbox.isChecked &&
                    !binding.statementCheckbox.isChecked &&
                    !binding.anyAmountCheckbox.isChecked) {
                    UiUtils.showSnackbar(binding.root,getString(R.string.checkbox_not_checked_message))
                    return
                }

                if (amount <= 0 || (binding.anyAmountCheckbox.isChecked && TextUtils.isEmpty(binding.amountInput.text.toString()))) {
                    UiUtils.showSnackbar(binding.root,getString(R.string.bill_payment_check_amount_message))
                    return
                }
                
                AuthenticationAction(this, 20)()
            }
            return
        }

        // Opens the card screen with is_credit_card_added set and finishes this popup rather than
        // waiting for a result.
        if (v == binding.addCardButton) {
            if (isClickAllowed()) {
                val intent = Intent(this, CreditCardActivity::class.java).putExtra("is_credit_card_added", true)
                startActivity(intent)
                finish()
            }
        }
    }

    /**
     * Takes a plain number string such as "0.00", or a display value already stripped of RM, and
     * renders it through EdgeToEdgeHelper.formatCurrency.
     */
    fun setTotalAmountText(total: String?) {
        binding.totalAmountText.text = EdgeToEdgeHelper.formatCurrency(total, true);
    }

    /**
     * Marks the card as the method and shows its last four digits, for example "4111111111111111"
     * shows "1111". A number shorter than four characters makes substring throw; the exception is
     * caught and the previous text is left in place. The brand icon is matched case-insensitively
     * to VISA or MASTER, and any other type keeps whatever icon was already set. An expired card
     * swaps the pay button background and turns the expiry text red.
     */
    private fun showCreditCard(){
        isCreditCardSelected = true

        binding.paymentMethodLayout.visibility = View.VISIBLE
        binding.paymentMethodLabel.text = getString(R.string.bill_payment_credit_card)
        try {
            binding.cardNumberText.text = if (creditCard?.creditCardNumberUnmasked != null) creditCard?.creditCardNumberUnmasked!!.substring(creditCard?.creditCardNumberUnmasked!!.length - 4) else null
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val cardType = creditCard?.cardType
        if (cardType.equals("VISA", true)) {
            binding.cardNumberText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.visa_icon_resized, 0)
        } else if (creditCard?.cardType.equals("MASTER", true)) {
            binding.cardNumberText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mastercard_small, 0)
        }

        if (creditCard?.isCreditCardExpired == true) {
            binding.expiredIcon.visibility = View.VISIBLE
            binding.payButtonLayout.setBackgroundResource(R.drawable.view_bg_pay_button_expired)
            binding.cardExpiredText.setTextColor(ContextCompat.getColor(this,R.color.red))
        } else {
            binding.expiredIcon.visibility = View.GONE
            binding.payButtonLayout.setBackgroundResource(R.drawable.view_bg_pay_button)
            binding.cardExpiredText.setTextColor(Color.WHITE)
        }
    }

    /**
     * Both callers check canUseRewards first, which guarantees that billDetails is non-null for
     * the !! below.
     */
    private fun showRewardsBalance(){
        isRewardsRedeemSelected = true

        binding.paymentMethodLayout.visibility = View.VISIBLE
        binding.paymentMethodLabel.text = this.getString(R.string.my_rewards_title)
        binding.cardNumberText.text = this.getString(R.string.rm_small) + " Yes" + billDetails!!.displayMyRewardBalance
    }

    /**
     * Resets every flag, then walks recurringChannels in list order and takes the first channel
     * that qualifies. CREDIT_CARD needs a saved card number, REWARDS_REDEEM needs canUseRewards,
     * REVENUE_M_APP needs the e-wallet feature flag, and FPX always qualifies. If channels exist
     * but none qualify, no flag is set and the method area keeps its previous label and
     * visibility.
     */
    fun selectPaymentMethod() {
        binding.payButtonLayout.visibility = View.VISIBLE

        isRewardsRedeemSelected = false
        isCreditCardSelected = false
        isEwalletSelected = false
        isM2uSelected = false
        isFpxSelected = false

        if (recurringChannels.isNotEmpty()) {
            for (recurringPaymentChannel in recurringChannels) {
                if (recurringPaymentChannel.paymentMode.equals("CREDIT_CARD", true)) {
                    val ccNumber = creditCard?.creditCardNumberUnmasked
                    if (!ccNumber.isNullOrEmpty()) {
                        showCreditCard()
                        return
                    }
                }

                if (recurringPaymentChannel.paymentMode.equals("REWARDS_REDEEM", true)) {
                    if(canUseRewards()) {
                        showRewardsBalance()
                        return
                    }
                }

                if (recurringPaymentChannel.paymentMode.equals("REVENUE_M_APP", true)) {
                    if (FeatureFlags.isEwalletEnabled()) {
                        isEwalletSelected = true

                        binding.paymentMethodLayout.visibility = View.VISIBLE
                        binding.paymentMethodLabel.text = this.getString(R.string.prolib_ewallets_title)
                        return
                    }
                }

                if (recurringPaymentChannel.paymentMode.equals("M2U", true)) {
                    // M2U is never chosen here
                }

                if (recurringPaymentChannel.paymentMode.equals("FPX", true)) {
                    isFpxSelected = true

                    binding.paymentMethodLayout.visibility = View.VISIBLE
                    binding.paymentMethodLabel.text = this.getString(R.string.fpx_title)
                    return
                }
            }
            return
        }

        // Show credit card when no payment options are available

        val ccNumber = creditCard?.creditCardNumberUnmasked
        // With no channels, the saved card wins over rewards. With neither, the method area is
        // hidden but keeps its layout space.
        if (!ccNumber.isNullOrEmpty()) {
            showCreditCard()
        } else if(canUseRewards()) {
            showRewardsBalance()
        }else{
            binding.paymentMethodLayout.visibility = View.INVISIBLE
        }
    }

    /**
     * Builds the payment-page request, passing every field through encodeWithMessageKey, and opens
     * it in a custom tab via signPaymentRequest. Setting awaitingPaymentResult first makes the
     * next onResume query the transaction. At most one method block is filled, and an e-wallet
     * flag fills none, leaving paymentMethod unset.
     */
    fun startDynamicPayment(){
        val cardDetails: DynamicPaymentPageRequest = DynamicPaymentPageRequest()
        awaitingPaymentResult = true

        if(isFpxSelected){
            cardDetails.bankName = encodeWithMessageKey(selectedFpxBank?.bankName)
            cardDetails.bankCode = encodeWithMessageKey(selectedFpxBank?.bankCode)
            cardDetails.paymentMethod = encodeWithMessageKey("FPX")
            // FPX doesn't need card details, so we skip the card-related fields

        }else if(isM2uSelected){
            cardDetails.paymentMethod = encodeWithMessageKey("M2U")

        }else if(isCreditCardSelected){
            cardDetails.paymentMethod = encodeWithMessageKey("CREDIT_CARD")
            cardDetails.cardNumber = encodeWithMessageKey(creditCard?.creditCardNumberUnmasked)
            cardDetails.cardExpiryYear = encodeWithMessageKey(creditCard?.expiryYear)
            cardDetails.cardExpiryMonth = encodeWithMessageKey(creditCard?.expiryMonth)
            cardDetails.cardType = encodeWithMessageKey(creditCard?.cardType)
            cardDetails.nameOnCard = encodeWithMessageKey(creditCard?.nameOnCard)
            cardDetails.cardCVV = encodeWithMessageKey(creditCard?.cvvNumber)
            cardDetails.autoBillingEnabled = encodeWithMessageKey("false")
        }

        // The amount fields mirror the checked option. For example, amount 45.5 with statement
        // checked sets stmtAmount and totalAmount to "45.50" and isPayOutstandingAmount to
        // "false". SST is always "0.00".
        cardDetails.processName = encodeWithMessageKey("BILL_PAYMENT")
        cardDetails.isPayOutstandingAmount =
            encodeWithMessageKey(binding.outstandingCheckbox.isChecked.toString())
        if (binding.outstandingCheckbox.isChecked) {
            cardDetails.billPaymentType = encodeWithMessageKey("Pay Outstanding Amount")
            cardDetails.outStandingAmount =
                encodeWithMessageKey(String.format(Locale.US,"%.2f",amount))
        } else if (binding.statementCheckbox.isChecked) {
            cardDetails.billPaymentType = encodeWithMessageKey("Pay Statement Amount")
            cardDetails.stmtAmount =
                encodeWithMessageKey(String.format(Locale.US,"%.2f",amount))
        } else if (binding.anyAmountCheckbox.isChecked) {
            cardDetails.billPaymentType = encodeWithMessageKey("Pay Any Amount")
            cardDetails.anyAmount =
                encodeWithMessageKey(String.format(Locale.US,"%.2f",amount))
        }
        cardDetails.sst = encodeWithMessageKey("0.00")
        cardDetails.totalAmount = encodeWithMessageKey(String.format(Locale.US,"%.2f",amount))
        openCustomTab(
            signPaymentRequest(cardDetails),
            getString(R.string.bill_payment_tab_title),
            true
        )
    }

    /**
     * Only logs the auth-login screen for the selected number.
     */
    fun onSubscriberChecked() {
        trackScreenWithUser(getString(R.string.analytics_auth_login),userSession.selectedAccount.msisdn)
    }

    /**
     * The login branch finishes the activity but does not return, so the later checks still run;
     * they compare against other request codes and none match.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == loginRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

        // A returned card replaces creditCard. The tab opens only when the card carries a CVV;
        // without one, the card is stored and nothing else happens. If the keyboard is accepting
        // text, it is toggled first.
        if (requestCode == creditCardRequestCode && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                awaitingPaymentResult = false;
                if (data.hasExtra("credit_card_details")) {
                    if (isKeyboardAcceptingText()) {
                        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0 /* flags */)
                    }
                    creditCard = data.getParcelableExtra<ResponseGetCreditCard?>("credit_card_details")
                    // Check if CVV number is available for credit card payment
                    if (!TextUtils.isEmpty(creditCard?.cvvNumber)) {
                        startDynamicPayment()
                    }
                }
            }
        }

        // Sends exactly one of the three amounts, nulling the other two, with the wallet's method
        // code as eWalletType. The answer returns through ClientStateCallback kind 0. Formatting
        // and then parsing rounds the amount to two places, for example 12.3456 is sent as 12.35.
        if (requestCode == walletRequestCode && resultCode == Activity.RESULT_OK && data != null && data.hasExtra("selected_wallet_type_data")) {
            val selectedWallet = data.getParcelableExtra<RmEwallet?>("selected_wallet_type_data")
            if (selectedWallet != null) {
                // A null method name becomes empty. getPaymentType later reports this name in
                // analytics.
                ewalletName = selectedWallet.eWalletMethodName ?: ""
                trackScreenWithUser(String.format(getString(R.string.bill_payment_pay_using),ewalletName),userSession.selectedAccount.msisdn)

                val walletCode = selectedWallet.eWalletMethodCode
                if(!EdgeToEdgeHelper.isNetworkAvailable(this)){
                    showNoInternetDialog()
                    return
                }
                val request = PurchaseWithWalletContentData()
                if (binding.statementCheckbox.isChecked) {
                    request.lastGeneratedBillAmount = String.format(Locale.US,"%.2f",amount).toDoubleOrNull()
                    request.totalOutstandingAmount = null
                    request.otherAmount = null
                } else if (binding.outstandingCheckbox.isChecked) {
                    request.totalOutstandingAmount = String.format(Locale.US, "%.2f",amount).toDoubleOrNull()
                    request.lastGeneratedBillAmount = null
                    request.otherAmount = null
                } else if (binding.anyAmountCheckbox.isChecked) {
                    request.otherAmount = String.format(Locale.US, "%.2f",amount).toDoubleOrNull()
                    request.totalOutstandingAmount = null
                    request.lastGeneratedBillAmount = null
                }
                request.eWalletType = walletCode

                viewModel.loading.value = true
                MyYes4G.instance.mobileSelfCareRepository.purchaseWithWallet(request, ClientStateCallback(viewModel, 0))
            }
            return
        }

        // If the result holds a null bank, selectedFpxBank stays null and no payment starts.
        if (requestCode == fpxRequestCode && resultCode == Activity.RESULT_OK && data != null && data.hasExtra("selected_fpx_bank")) {
            selectedFpxBank = data.getParcelableExtra<FpxDataList?>("selected_fpx_bank")
            if (selectedFpxBank != null) {
                startDynamicPayment()
            }
        }
    }

    /**
     * Request codes 10 and 13 log a payment failure. Code 7 logs an order-creation failure and
     * shows an info dialog. Codes 1, 4, 8, 11, 12, 14 and 15 log an in-progress screen tagged with
     * the code, for example "... (8)", then call submitPayment again with the current selection,
     * so each such error repeats the same branch.
     */
    override fun onErrorCode(requestCode: Int, message: String) {
        val userSession = userSession
        if (requestCode == 10 || requestCode == 13) {
            trackScreenWithUser(getString(R.string.analytics_payment_failed), userSession.selectedAccount.msisdn)
        } else if (requestCode == 7) {
            trackScreenWithUser(getString(R.string.analytics_ordercreate_failed), userSession.selectedAccount.msisdn)
            showInfoDialog(getString(R.string.error_cart_creation))
        }

        if (requestCode == 1 ||
            requestCode == 4 ||
            requestCode == 8 ||
            requestCode == 11 ||
            requestCode == 12 ||
            requestCode == 14 ||
            requestCode == 15) {
            trackScreenWithUser(getString(R.string.analytics_payment_already_in_progress)+" ("+requestCode+")", userSession.selectedAccount.msisdn)
            submitPayment()
        }
    }

    /**
     * Lays the popup out at full width and wrap-content height on a transparent window, and turns
     * off finishing on an outside touch.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val viewRoot = ActivityBillPaymentBinding.inflate(layoutInflater)
        binding = viewRoot
        val view = viewRoot.root
        setContentView(view)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawableResource(android.R.color.transparent)

        setFinishOnTouchOutside(false)

        binding.closeButton.setOnClickListener(this)
        binding.payButtonLayout.setOnClickListener(this)
        binding.infoButton.setOnClickListener(this)
        binding.outstandingCheckbox.setOnClickListener(this)
        binding.statementCheckbox.setOnClickListener(this)
        binding.anyAmountCheckbox.setOnClickListener(this)
        binding.payWithAnotherButton.setOnClickListener(this)
        binding.addCardButton.setOnClickListener(this)

        // Two watchers sit on amountInput, called in the order they are added: CurrencyTextWatcher
        // first, then MultiTextWatcher kind 3, which is added only after the initial load has
        // started.
        binding.amountInput.addTextChangedListener(CurrencyTextWatcher(binding.amountInput))

        // The ViewModel is scoped to this activity, so its values and observers' sources outlive a
        // configuration change.
        val viewModelProvider = ViewModelProvider(this)
        viewModel = viewModelProvider.get(ClientState::class.java)
        
        // Each answer of ClientState goes to BillPaymentResultHandler under its kind
        viewModel.loading.observe(this, WideObserverAdapter(7, BillPaymentResultHandler(this, 5)))
        viewModel.active.observe(this, WideObserverAdapter(7, BillPaymentResultHandler(this, 1)))
        viewModel.pending.observe(this, WideObserverAdapter(7, BillPaymentResultHandler(this, 2)))
        viewModel.failed.observe(this, WideObserverAdapter(7, BillPaymentResultHandler(this, 3)))
        viewModel.eligibility.observe(this, WideObserverAdapter(7, BillPaymentResultHandler(this, 4)))
        viewModel.channels.observe(this, WideObserverAdapter(7, BillPaymentResultHandler(this, 6)))
        viewModel.walletPage.observe(this, WideObserverAdapter(7, BillPaymentResultHandler(this, 7)))
        viewModel.paymentStatus.observe(this, WideObserverAdapter(7, BillPaymentResultHandler(this, 8)))
        viewModel.errors.observe(this, WideObserverAdapter(7, BillPaymentResultHandler(this, 9)))
        viewModel.errorBody.observe(this, WideObserverAdapter(7, BillPaymentResultHandler(this, 10)))
        viewModel.exception.observe(this, WideObserverAdapter(7, BillPaymentResultHandler(this, 11)))
        viewModel.errorInfo.observe(this, WideObserverAdapter(7, BillPaymentResultHandler(this, 12)))
        viewModel.sessionExpired.observe(this, WideObserverAdapter(7, BillPaymentResultHandler(this, 13)))

        // Load initial data
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            // Loading is switched on before the first request. When offline, no request is made
            // and nothing is loaded until the screen is reopened.
            viewModel.loading.value = true
            // the saved card, then the bill's recurring payment channels, then the bill's details, which choose the
            // amount and the method (ClientStateCallback's kinds 3, 6 and 1)
            MyYes4G.instance.mobileSelfCareRepository.getSavedCreditCard(ViewBinder.formatMsisdn(userSession), ClientStateCallback(viewModel, 3))
        } else {
            showNoInternetDialog()
        }

        binding.amountInput.addTextChangedListener(MultiTextWatcher(this, 3))
    }

    /**
     * Runs on every return to the screen, including back from the payment tab or a picker. A
     * pending reference takes priority and returns early. Otherwise awaitingPaymentResult triggers
     * a transaction lookup for lastRequestId. Neither value is cleared here, so each later resume
     * repeats the query.
     */
    override fun onResume() {
        super.onResume()

        val userSession = userSession
        trackScreenWithUser(getString(R.string.bill_payment),userSession.selectedAccount.msisdn)

        if (!TextUtils.isEmpty(pendingReference)) {
            // Query pending reference
            if(!EdgeToEdgeHelper.isNetworkAvailable(this)){
                showNoInternetDialog()
                return
            }
            val refNum = "" + pendingReference
            viewModel.loading.value = true
            // The status answer returns through ClientStateCallback kind 7. The lookup below uses
            // kind 2.
            MyYes4G.instance.mobileSelfCareRepository.getPaymentStatus(refNum, ClientStateCallback(viewModel, 7))
            return
        }

        // Returning from the payment tab without a pending reference:
        // query payment status
        if (awaitingPaymentResult) {
            if(!EdgeToEdgeHelper.isNetworkAvailable(this)){
                showNoInternetDialog()
                return
            }
            // lastRequestId is set when the payment page is built (signPaymentRequest).
            val requestId = lastRequestId
            viewModel.loading.value = true
            MyYes4G.instance.mobileSelfCareRepository.getPaymentTransactionDetails(ViewBinder.formatMsisdn(userSession), requestId, ClientStateCallback(viewModel, 2))
        }
    }

    companion object {
        @JvmField
        val defaultRequestCode = 0

        /**
         * Acts only when the value starts with "RM", and then removes every "RM", not just the
         * leading one, before trimming. For example, "RM 1,200.00" becomes "1,200.00". Null, empty
         * and "45.00" come back unchanged.
         */
        @JvmStatic
        fun stripRmPrefix(value: String?): String? {
            var value_ = value
            if (!TextUtils.isEmpty(value_)) {
                if (value_!!.startsWith("RM")) {
                    value_ = value_.replace(Regex("RM"), "").trim()
                }
            }
            return value_
        }
    }

}
