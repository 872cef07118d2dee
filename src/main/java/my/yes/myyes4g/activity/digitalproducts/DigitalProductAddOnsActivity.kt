/*
 * Runs the purchase screen for a digital product add-on. It shows the product's price and detail
 * lines, loads the user's saved credit card, and takes payment by credit card, FPX bank, e-wallet
 * or a separate payment-type screen. onCreate binds the views, subscribes fourteen view-model
 * LiveData fields to DigitalProductCallback handlers and requests the saved card; repository calls
 * report back into that view model through PaymentCallback or PurchaseCallback. The three payment
 * flags pick one branch in startPayment, submitPayment and getPaymentTypeLabel, always tested in
 * the order credit card, FPX, e-wallet. A payment goes from startPayment, through a chooser
 * activity whose result lands in onActivityResult, to submitPayment, which sends sookaPlan with
 * its PaymentInfo to create the order.
 */
package my.yes.myyes4g.activity.digitalproducts

import my.yes.myyes4g.activity.payment.CreditCardActivity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.payment.PaymentSuccessActivity
import my.yes.myyes4g.activity.payment.WalletsTypesPopupActivity
import my.yes.myyes4g.model.SookaPlan
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.webservices.request.ytlservice.sookaorder.PaymentInfo
import my.yes.myyes4g.webservices.response.dpms.digitalproducts.Product
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.createorderwithpayment.ResponseCreateOrderWithPayment
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet
import unnamed.Analytics
import unnamed.PlanListAdapter
import androidx.biometric.BiometricPrompt
import my.yes.myyes4g.utils.AppUtils
import unnamed.AseanPassDialogBinding
import unnamed.BankSelectListener
import unnamed.BaseActivity
import unnamed.DateFormatter
import unnamed.DialogDismissListener4
import unnamed.DigitalProductCallback
import unnamed.EdgeToEdgeHelper
import unnamed.LayoutBinding
import unnamed.ObserverAdapter
import unnamed.PaymentCallback
import unnamed.PurchaseCallback
import unnamed.ResultCallback
import unnamed.UiUtils
import unnamed.StateHolderModel
import unnamed.ToolbarBinding
import unnamed.ViewFinder

import my.yes.myyes4g.activity.payment.FpxBankTypesPopupActivity
/**
 * The payment flags, selectedCreditCard, selectedFpxBank, the e-wallet strings, totalAmount and
 * sookaPlan are mutable fields shared by the methods below, which read them at call time instead
 * of taking arguments.
 */
class DigitalProductAddOnsActivity : BaseActivity(), View.OnClickListener, BankSelectListener {

    lateinit var binding: LayoutBinding

    /**
     * Saved card for credit-card payment. submitPayment copies its unmasked number, CVV, expiry,
     * type and name into PaymentInfo, and its isCreditCardExpired flag stops startPayment and
     * turns the primary button red.
     */
    var selectedCreditCard: ResponseGetCreditCard? = null

    /**
     * Within this class only showCreditCardInfo sets it true. When true it wins over isFpxPayment
     * and isEwalletPayment in every branch that checks them.
     */
    var isCreditCardPayment: Boolean = false
    var isEwalletPayment: Boolean = false
    var isFpxPayment: Boolean = false
    var pendingTask: PlanListAdapter? = null

    /**
     * When true on resume with a network, onResume asks for the status of orderWithPayment's
     * order. It is also cleared when a card comes back from the credit-card chooser and before
     * opening the payment-type screen.
     */
    var isAwaitingOrderStatus: Boolean = false

    var selectedFpxBank: FpxDataList? = null

    /**
     * Set false by the primary button and true by the other-payment button, just before
     * fetchProductDetails.
     */
    var isPaymentRetry: Boolean = false
    /**
     * Add-on price rounded to two decimals in bindProduct. submitPayment sends it as a string,
     * startPayment formats it for the eligibility check, and analytics get the raw Double.
     */
    var totalAmount: Double = 0.0

    /**
     * Request codes must differ so onActivityResult can tell which chooser returned.
     * paymentTypeRequestCode is also used for PaymentSuccessActivity, so an OK from either screen
     * finishes this activity with OK.
     */
    val paymentTypeRequestCode: Int = 0xD3
    val creditCardRequestCode: Int = 0xD4
    val walletRequestCode: Int = 0x68
    val fpxRequestCode: Int = 0xC7

    val productDetailLines: ArrayList<Any> = ArrayList()

    /**
     * ewalletType holds the wallet's name, used as the label and displayPaymentMethod. ewalletCode
     * holds its method code, sent as PaymentInfo.ewalletType. Both stay empty until a wallet is
     * picked.
     */
    var ewalletType: String = ""
    var ewalletCode: String = ""

    lateinit var digitalProductAddOnsViewModel: StateHolderModel

    /**
     * Starts as an empty response. onResume reads its orderNumber through toString(), so a null
     * order number is sent as the text "null".
     */
    var orderWithPayment: ResponseCreateOrderWithPayment = ResponseCreateOrderWithPayment()

    /**
     * Order under construction: bindProduct fills planName and productBundleId, submitPayment adds
     * paymentInfo and displayPaymentMethod, and onPurchaseSuccess reads the order number and
     * amount back.
     */
    val sookaPlan: SookaPlan = SookaPlan()

    /**
     * Empty Product until bindProduct replaces it. fetchProductDetails, analytics and the
     * payment-type screen read it.
     */
    var selectedProduct: Product = Product()


    /**
     * Handles a numbered error in two independent passes. Codes 7, 10 and 13 only log a screen,
     * and 7 also shows an info dialog. Codes 1, 4, 8, 11, 12, 14 and 15 log the code, e.g. code 4
     * is tracked with " (4)" appended, and then rerun startPayment. The two sets share no code, so
     * at most one pass acts, and any other code does nothing.
     */
    override fun onErrorCode(process_identifier: Int, message: String) {

        when (process_identifier) {

            7 -> {
                trackScreenWithUser(getString(R.string.ga_security_info), userSession.selectedAccount.msisdn)
                showInfoDialog(getString(2131886200))
            }

            10 -> {
                trackScreenWithUser(getString(2131886629), userSession.selectedAccount.msisdn)
            }

            13 -> {
                trackScreenWithUser(getString(2131886629), userSession.selectedAccount.msisdn)
            }
        }

        when (process_identifier) {

            1, 4, 8, 11, 12, 14, 15 -> {

                trackScreenWithUser(
                    getString(R.string.ga_security_error_code) + " (" + process_identifier + ")",
                    userSession.selectedAccount.msisdn
                )
                startPayment()
            }

            else -> {}
        }
    }

    /**
     * Only logs the failed-authentication screen; no retry or dialog follows.
     */
    override fun showGenericError() {

        trackScreenWithUser(getString(R.string.pay_auth_failed), userSession.selectedAccount.msisdn)
    }

    /**
     * Routes chooser results by request code. Every branch needs RESULT_OK, and all but the
     * payment-type branch also need non-null data, so a cancelled chooser leaves the screen
     * unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        when {
            // Either the payment-type screen or PaymentSuccessActivity completed the flow, so OK
            // is passed up and this screen closes.
            requestCode == paymentTypeRequestCode && resultCode == RESULT_OK -> {

                setResult(RESULT_OK)
                finish()
            }

            requestCode == creditCardRequestCode//Credit_Card

                    && resultCode == RESULT_OK && data != null -> {

                isAwaitingOrderStatus = false

                // Payment goes ahead only when a card came back with a non-empty CVV. With an
                // empty CVV the card still replaces selectedCreditCard, but nothing is submitted.
                if (data.hasExtra("credit_card_details")) {

                    // toggleSoftInput flips the soft keyboard's state, so an open keyboard is
                    // hidden before submitting.
                    if (isKeyboardAcceptingText()) {
                        val inputMethodManager: InputMethodManager =
                            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.toggleSoftInput(
                            InputMethodManager.SHOW_IMPLICIT,
                            0
                        )
                    }

                    selectedCreditCard = data.getParcelableExtra("credit_card_details")

                    if (!TextUtils.isEmpty(selectedCreditCard?.cvvNumber)) {
                        submitPayment()
                    }
                }
            }

            requestCode == walletRequestCode//Wallet

                    && resultCode == RESULT_OK && data != null -> {

                // Stores both the wallet's name and code before submitting. A missing extra or a
                // null wallet keeps the previous values and submits nothing.
                if (data.hasExtra("selected_wallet_type_data")) {

                    val rmEwallet: RmEwallet? = data.getParcelableExtra("selected_wallet_type_data")

                    if (rmEwallet != null) {
                        ewalletType = rmEwallet.eWalletMethodName.toString()
                        ewalletCode = rmEwallet.eWalletMethodCode.toString()

                        submitPayment()
                    }
                }
            }

            requestCode == fpxRequestCode//FPX
                    && resultCode == RESULT_OK && data != null -> {

                // Submits only when a bank actually came back. A null bank still overwrites
                // selectedFpxBank with null.
                if (data.hasExtra("selected_fpx_bank")) {

                    selectedFpxBank = data.getParcelableExtra("selected_fpx_bank")
                    if (selectedFpxBank != null) {
                        submitPayment()
                    }
                }
            }
        }
    }

    /**
     * A successful biometric prompt logs the success screen and reruns the payment flow.
     */
    override fun onAuthenticationSucceeded(billPaymentResponse: BiometricPrompt.AuthenticationResult) {

        trackScreenWithUser(getString(R.string.pay_auth_success), userSession.selectedAccount.msisdn)

        startPayment()
    }

    /**
     * Clicks are matched by view identity. The primary and other-payment buttons differ only in
     * the isPaymentRetry value they set, and both are gated by isClickAllowed.
     */
    override fun onClick(v: View?) {

        when (v) {

            binding.descriptionView.textC -> {
                finish()
            }

            binding.primaryCard -> {
                if (isClickAllowed()) {
                    isPaymentRetry = false
                    fetchProductDetails()
                }
            }

            binding.otherPaymentView -> {
                if (isClickAllowed()) {
                    isPaymentRetry = true
                    fetchProductDetails()
                }
            }

            binding.captionView -> {
                if (isClickAllowed()) {
                    // Opens CreditCardActivity flagged "is_credit_card_added" and closes this
                    // screen rather than waiting for a result.
                    startActivity(
                        Intent(this, CreditCardActivity::class.java).putExtra("is_credit_card_added", true)
                    )
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // The binding must exist before setContentView and the listener setup. The view model is
        // created and observed before getSavedCreditCard, so the callback has a model to post
        // into.
        super.onCreate(savedInstanceState)

        val rootView: View = layoutInflater.inflate(
            R.layout.layout_popup_select_payment_type,
            null, false
        )

        // Every required view must be present; the id of the first missing one is reported.
        var missingId: Int = 2131361895
        // Several views are looked up only to confirm they exist and are then dropped. rootView
        // fills both the first and the sixth LayoutBinding argument, and its cast to LinearLayout
        // is not null-guarded like the lookups.
        val layoutBinding: LayoutBinding? = run {
            val firstLayout = ViewFinder.findView(rootView, missingId) as LinearLayout? ?: return@run null
            missingId = 2131362003
            val materialButton = ViewFinder.findView(rootView, missingId) as MaterialButton? ?: return@run null
            missingId = 2131362064
            val secondLayout = ViewFinder.findView(rootView, missingId) as LinearLayout? ?: return@run null
            missingId = 2131362202
            val customRelativeLayout =
                ViewFinder.findView(rootView, missingId) as CustomRelativeLayout? ?: return@run null
            missingId = 2131362297
            ViewFinder.findView(rootView, missingId) as RelativeLayout? ?: return@run null
            val rootLayout = rootView as LinearLayout
            missingId = 2131363086
            ViewFinder.findView(rootView, missingId) ?: return@run null
            missingId = 2131363149
            val thirdLayout = ViewFinder.findView(rootView, missingId) as LinearLayout? ?: return@run null
            missingId = 2131363261
            val recyclerView = ViewFinder.findView(rootView, missingId) as RecyclerView? ?: return@run null
            missingId = 2131363376
            ViewFinder.findView(rootView, missingId) ?: return@run null
            missingId = 2131363503
            ViewFinder.findView(rootView, missingId) as NestedScrollView? ?: return@run null
            missingId = 2131363609
            val toolbarView = ViewFinder.findView(rootView, missingId) ?: return@run null
            val toolbarBinding: ToolbarBinding = ToolbarBinding.bind(toolbarView)
            missingId = 2131363624
            ViewFinder.findView(rootView, missingId) as LinearLayout? ?: return@run null
            missingId = 2131363671
            val firstTextView = ViewFinder.findView(rootView, missingId) as AppCompatTextView? ?: return@run null
            missingId = 2131363672
            ViewFinder.findView(rootView, missingId) as AppCompatTextView? ?: return@run null
            missingId = 2131363675
            val secondTextView = ViewFinder.findView(rootView, missingId) as AppCompatTextView? ?: return@run null
            missingId = 2131363811
            val thirdTextView = ViewFinder.findView(rootView, missingId) as AppCompatTextView? ?: return@run null
            missingId = 2131363860
            ViewFinder.findView(rootView, missingId) as AppCompatTextView? ?: return@run null
            missingId = 2131363862
            ViewFinder.findView(rootView, missingId) ?: return@run null
            missingId = 2131363979
            val fourthTextView = ViewFinder.findView(rootView, missingId) as AppCompatTextView? ?: return@run null
            missingId = 2131364033
            val fifthTextView = ViewFinder.findView(rootView, missingId) as AppCompatTextView? ?: return@run null
            missingId = 2131364100
            val sixthTextView = ViewFinder.findView(rootView, missingId) as AppCompatTextView? ?: return@run null
            missingId = 2131364227
            val seventhTextView = ViewFinder.findView(rootView, missingId) as AppCompatTextView? ?: return@run null
            missingId = 2131364233
            val eighthTextView = ViewFinder.findView(rootView, missingId) as AppCompatTextView? ?: return@run null
            missingId = 2131364276
            ViewFinder.findView(rootView, missingId) as AppCompatTextView? ?: return@run null
            LayoutBinding(
                rootLayout, firstLayout, materialButton, secondLayout,
                customRelativeLayout, rootLayout, thirdLayout, recyclerView, toolbarBinding,
                firstTextView, secondTextView, thirdTextView, fourthTextView, fifthTextView,
                sixthTextView, seventhTextView, eighthTextView
            )
        }

        // getResourceName turns the last stored id into a resource name for the message.
        if (layoutBinding == null) {
            throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
            )
        }

        binding = layoutBinding
        setContentView(rootView)

        binding.descriptionView.textB.text = getString(R.string.digital_products)
        // textC closes the screen through onClick, so it is made visible and wired here.
        binding.descriptionView.textC.isVisible = true
        binding.descriptionView.textC.setOnClickListener(this)
        binding.primaryCard.setOnClickListener(this)
        binding.otherPaymentView.setOnClickListener(this)
        binding.captionView.setOnClickListener(this)
        // bottomView scrolls horizontally.
        binding.bottomView.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL, false
        )

        digitalProductAddOnsViewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[StateHolderModel::class.java]

        // Each LiveData gets its own DigitalProductCallback index, 0 to 13 with none repeated,
        // each wrapped in ObserverAdapter(5, ...). The index is the only thing that tells the
        // fourteen observers apart.
        digitalProductAddOnsViewModel.loading.observe(this, ObserverAdapter(5, DigitalProductCallback(this, 0)))

        digitalProductAddOnsViewModel.errorBody.observe(this, ObserverAdapter(5, DigitalProductCallback(this, 9)))

        digitalProductAddOnsViewModel.exception.observe(this, ObserverAdapter(5, DigitalProductCallback(this, 10)))

        digitalProductAddOnsViewModel.errorInfo.observe(this, ObserverAdapter(5, DigitalProductCallback(this, 11)))

        digitalProductAddOnsViewModel.noResults.observe(this, ObserverAdapter(5, DigitalProductCallback(this, 12)))

        digitalProductAddOnsViewModel.pendingResult.observe(this, ObserverAdapter(5, DigitalProductCallback(this, 13)))

        digitalProductAddOnsViewModel.first.observe(this, ObserverAdapter(5, DigitalProductCallback(this, 1)))

        digitalProductAddOnsViewModel.third.observe(this, ObserverAdapter(5, DigitalProductCallback(this, 2)))

        digitalProductAddOnsViewModel.fourth.observe(this, ObserverAdapter(5, DigitalProductCallback(this, 3)))

        digitalProductAddOnsViewModel.second.observe(this, ObserverAdapter(5, DigitalProductCallback(this, 4)))

        digitalProductAddOnsViewModel.fifth.observe(this, ObserverAdapter(5, DigitalProductCallback(this, 5)))

        digitalProductAddOnsViewModel.sixth.observe(this, ObserverAdapter(5, DigitalProductCallback(this, 6)))

        digitalProductAddOnsViewModel.seventh.observe(this, ObserverAdapter(5, DigitalProductCallback(this, 7)))

        digitalProductAddOnsViewModel.eighth.observe(this, ObserverAdapter(5, DigitalProductCallback(this, 8)))

        // Without a network the saved-card request is skipped and only the no-internet dialog
        // shows, so selectedCreditCard stays null.
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {

            val accountId: String = userSession.selectedAccount.msisdn

            digitalProductAddOnsViewModel.loading.set(true)
            MyYes4G.instance.mobileSelfCareRepository.getSavedCreditCard(
                accountId,
                PaymentCallback(digitalProductAddOnsViewModel, 3)
            )
        } else {
            showNoInternetDialog()
        }

        trackScreenWithUser(getString(R.string.inbox), userSession.selectedAccount.msisdn)
    }

    override fun onResume() {

        super.onResume()
        // Insets are reapplied on every resume, not only at creation.
        EdgeToEdgeHelper.applyInsets(this, binding.descriptionView.toolbarContainer)

        // The flag is cleared before the status request, so a later resume does not ask again.
        // When offline it stays set, so the next resume retries. The early return skips the
        // no-internet dialog.
        if (isAwaitingOrderStatus) {

            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {

                isAwaitingOrderStatus = false
                val orderNumber: String = orderWithPayment.orderNumber.toString()
                digitalProductAddOnsViewModel.loading.set(true)
                MyYes4G.instance.yosRegistrationRepository.getOrderPaymentStatus(
                    orderNumber,
                    PaymentCallback(digitalProductAddOnsViewModel, 2)
                )
                return
            }
            showNoInternetDialog()
        }
    }

    /**
     * Checks the product's purchase cycle with sookaCategory as the key; a null category is sent
     * as the text "null" by toString(). The reply goes to the view model through PurchaseCallback
     * index 0.
     */
    fun fetchProductDetails() {

        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {

            val serviceKey: String? = selectedProduct.sookaCategory
            digitalProductAddOnsViewModel.loading.set(true)
            MyYes4G.instance.dpmsRepository.checkPurchaseCycle(
                serviceKey.toString(),
                PurchaseCallback(digitalProductAddOnsViewModel, 0)
            )
        } else {
            showNoInternetDialog()
        }
    }

    /**
     * Builds a PaymentInfo for "NEW_YOS_ORDER" and attaches it to sookaPlan before sending.
     * totalAmount is written with StringBuilder.append, which uses Double.toString, so 12.5
     * becomes "12.5" and not "12.50". If no payment flag is set, only the process name and amount
     * are filled and the order is still sent.
     */
    fun submitPayment() {

        val paymentInfo: PaymentInfo = PaymentInfo()
        paymentInfo.processName = "NEW_YOS_ORDER"
        paymentInfo.totalAmount = java.lang.StringBuilder().append(totalAmount).toString()

        // Credit card wins over FPX and e-wallet when several flags are set, matching startPayment
        // and getPaymentTypeLabel.
        if (isCreditCardPayment) {

            // A null card or null country code becomes the text "null" through toString().
            paymentInfo.creditCardCountryCode = selectedCreditCard?.countryCode.toString()
            paymentInfo.cardCVV = selectedCreditCard?.cvvNumber

            try {

                paymentInfo.cardExpiryMonth = selectedCreditCard?.expiryMonth
                paymentInfo.cardExpiryYear = selectedCreditCard?.expiryYear
            } catch (exception: Exception) {
                exception.printStackTrace()
            }

            paymentInfo.cardNumber = selectedCreditCard?.creditCardNumberUnmasked
            paymentInfo.cardType = selectedCreditCard?.cardType
            paymentInfo.nameOnCard = selectedCreditCard?.nameOnCard
            paymentInfo.paymentMethod = "CREDIT_CARD"
            sookaPlan.displayPaymentMethod = getString(R.string.credit_or_debit_card)
        } else if (isFpxPayment) {

            paymentInfo.bankCode = selectedFpxBank?.bankCode
            paymentInfo.bankName = selectedFpxBank?.bankName
            paymentInfo.paymentMethod = "FPX"
            sookaPlan.displayPaymentMethod = "FPX"
        } else if (isEwalletPayment) {

            // The wallet code goes to the server, while the wallet name becomes the displayed
            // payment method.
            paymentInfo.ewalletType = ewalletCode
            paymentInfo.paymentMethod = "REVENUE_M_YOS"
            sookaPlan.displayPaymentMethod = ewalletType
        }

        // paymentInfo is stored on sookaPlan before the network check, and onPurchaseSuccess later
        // reads its totalAmount back.
        sookaPlan.paymentInfo = paymentInfo

        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            digitalProductAddOnsViewModel.loading.set(true)
            MyYes4G.instance.yosRegistrationRepository.createSookaOrderWithPayment(
                sookaPlan,
                PaymentCallback(digitalProductAddOnsViewModel, 1)
            )
        } else {
            showNoInternetDialog()
        }
    }

    /*
     * Start payment based on selected payment type.
     */
    fun startPayment() {

        // The analytics event fires only when a payment type is known. With no flag set the label
        // is empty and the event is skipped.
        if (getPaymentTypeLabel().isNotEmpty()) {

            val eventParams = buildAnalyticsParams()
            Analytics.pushEvent("myyes-digiprod-payment", eventParams)
        }

        if (isCreditCardPayment) {// Credit Card Payment

            // An expired saved card stops the flow here with a snackbar, and no other state is
            // reset.
            if (selectedCreditCard != null
                && selectedCreditCard!!.isCreditCardExpired
            ) {
                UiUtils.showSnackbar(
                    binding.parentLayout,
                    getString(R.string.validation_add_card_validity_date)
                )
                return
            }

            val creditCardNo: String? = selectedCreditCard?.creditCardNumberUnmasked
            // Locale.US keeps the decimal separator a dot, so 12.5 is sent as "12.50" whatever the
            // device locale.
            val amount = String.format(Locale.US, "%.2f", totalAmount)

            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {

                val msisdn: String = userSession.selectedAccount.msisdn

                digitalProductAddOnsViewModel.loading.set(true)
                // Asks whether this card and amount qualify for a one-click transaction. The reply
                // goes to PaymentCallback index 0.
                MyYes4G.instance.mobileSelfCareRepository.checkEligibilityForOneClickTransaction(
                    creditCardNo.toString(),
                    amount,
                    msisdn,
                    PaymentCallback(digitalProductAddOnsViewModel, 0)
                )
            } else {
                showNoInternetDialog()
            }
        } else if (isFpxPayment) {// FPX Payment

            // FPX and e-wallet open a chooser first. submitPayment runs only from
            // onActivityResult, once a bank or wallet comes back.
            startActivityForResult(
                Intent(this, FpxBankTypesPopupActivity::class.java),
                fpxRequestCode
            )
        } else if (isEwalletPayment) {// EWallet Payment

            startActivityForResult(
                Intent(
                    this,
                    WalletsTypesPopupActivity::class.java
                ), walletRequestCode
            )
        } else {// Select other payment type

            // With no method chosen, the product goes to the separate payment-type screen. An OK
            // from that screen closes this one through onActivityResult.
            isAwaitingOrderStatus = false

            startActivityForResult(
                Intent(
                    this,
                    DigitalProductPaymentTypeSelectionActivity::class.java
                ).putExtra("selected_digital_products", selectedProduct), paymentTypeRequestCode
            )
        }
    }

    /**
     * The key depends on the method: e-wallet puts its label under "ewallet_type" and every other
     * case under "payment_type", so exactly one of the two keys appears.
     */
    fun buildAnalyticsParams(): HashMap<String, Any?> {

        val map = HashMap<String, Any?>()
        map["digital_product_name"] = selectedProduct.planName.toString()
        map["total_payment"] = totalAmount

        if (isEwalletPayment) {
            map["ewallet_type"] = getPaymentTypeLabel()
        } else {
            map["payment_type"] = getPaymentTypeLabel()
        }
        return map
    }

    /**
     * Uses the same precedence as startPayment and returns the card type, "FPX", the wallet name,
     * or "" when no flag is set. A card with a null type yields "null".
     */
    fun getPaymentTypeLabel(): String {
        return when {
            isCreditCardPayment -> selectedCreditCard?.cardType.toString()
            isFpxPayment -> "FPX"
            isEwalletPayment -> ewalletType.toString()
            else -> ""
        }
    }

    fun showProductDetails(detailLines: List<String>) {

        // Old rows are removed first, so rebinding does not stack lines. An empty list hides both
        // the container and productDetailLines. Each line is trimmed, so "A || B" shows the rows
        // "A" and "B".
        binding.contentLayout.removeAllViews()

        if (detailLines.isEmpty()) {

            binding.contentLayout.isVisible = false
            binding.productDetailLines.isVisible = false
            return
        } else {

            binding.contentLayout.isVisible = true
            binding.productDetailLines.isVisible = true
        }

        val inflater: LayoutInflater =
            getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater

        for (i in detailLines.indices) {

            val view: View = inflater.inflate(R.layout.layout_row_product_description, null)

            (view.findViewById<View>(R.id.item_txt) as AppCompatTextView).text =
                detailLines[i].trim().toString()

            binding.contentLayout.addView(view)
        }
    }

    /**
     * Takes the payment type to show on the success screen. The displayed transaction date and the
     * reported time both come from one nowMs, so they always match.
     */
    fun onPurchaseSuccess(paymentType: String) {

        val format: String =
            java.lang.String.format(getString(R.string.purchase_digital_product_success), sookaPlan.planName)
        trackScreenWithUser(format, userSession.selectedAccount.msisdn)

        val eventParams = buildAnalyticsParams()
        Analytics.pushEvent("myyes-digiprod-purchase-success", eventParams)

        val nowMs: Long = System.currentTimeMillis()
        val paymentInfo: ResponsePaymentSuccess = ResponsePaymentSuccess()
        paymentInfo.orderId = sookaPlan.displayOrderNumber
        paymentInfo.paymentType = paymentType

        // The amount is parsed back from sookaPlan's PaymentInfo, so the stored "12.5" is
        // displayed as "RM 12.50".
        val amount = sookaPlan.paymentInfo?.totalAmount?.toDouble()
        paymentInfo.displayTotalPayment = "RM " + String.format(Locale.US, "%.2f", amount)

        val datePattern: String = "dd MMM yyyy hh:mm:ss aa"
        paymentInfo.transactionDate = DateFormatter.format(
            nowMs,
            datePattern
        )
        paymentInfo.isSookaPlanPurchaseSuccess = true

        /*
         * Report the purchase with its order number and time.
         */
        val orderId: String? = sookaPlan.displayOrderNumber
        // assignVoucherCode gets the order number, the time as "yyyy-MM-dd HH:mm:ss" and
        // sookaCategory as the offer id. Its callback object overrides nothing, so the result is
        // not acted on here.
        val sdf: String = DateFormatter.format(
            nowMs,
            "yyyy-MM-dd HH:mm:ss"
        )
        val offerId: String? = selectedProduct.sookaCategory
        MyYes4G.instance.dpmsRepository.assignVoucherCode(orderId.toString(), sdf, offerId.toString(), object : ResultCallback {})

        // Started with paymentTypeRequestCode, so an OK from the success screen finishes this
        // activity through onActivityResult.
        startActivityForResult(
            Intent(this, PaymentSuccessActivity::class.java).putExtra(
                "payment_success_data",
                paymentInfo
            ), paymentTypeRequestCode
        )
    }

    /**
     * Caches the product, splits its details on "||", copies the plan name and bundle id into
     * sookaPlan, and fills the price labels. When the details are empty, showProductDetails is not
     * called and the previous rows stay.
     */
    fun bindProduct(product: Product) {

        selectedProduct = product

        if (!TextUtils.isEmpty(product.productDetails)) {

            if (product.productDetails.toString().contains("||", false)) {
                showProductDetails(
                    product.productDetails.toString().split("||")
                )
            } else {

                val detailLines: ArrayList<String> = ArrayList()
                detailLines.add(product.productDetails.toString())
                showProductDetails(detailLines)
            }
        }

        sookaPlan.planName = product.planName
        sookaPlan.productBundleId = product.productBundleId

        try {

            // The cost is rounded with "%.2f" and parsed back, so "12.5" gives totalAmount 12.5. A
            // null cost formats as "null" and a non-numeric cost fails to parse; either throws,
            // and the catch below keeps the earlier totalAmount and skips all three labels.
            val amount: String = String.format(Locale.US, "%.2f", product.sookaAddonCost?.toDouble())
            totalAmount = amount.toDouble()

            // The price label uses the already rounded totalAmount. The RRP and SST lines are each
            // set only when numeric, and both use the same prefix string.
            if (AppUtils.isNumeric(product.sookaAddonCost)) {
                binding.priceView.text = String.format(Locale.US, "%.2f", totalAmount)
            }

            if (AppUtils.isNumeric(product.sookaAddonRrp)) {
                binding.subtitleView.text =
                    getString(R.string.practice_exam_question_total_price) + " " + String.format(
                        Locale.US,
                        "%.2f",
                        product.sookaAddonRrp?.toDouble()
                    )
            }

            if (AppUtils.isNumeric(product.sookaAddonSst)) {
                binding.badgeView.text =
                    getString(R.string.practice_exam_question_total_price) + " " +
                            String.format(Locale.US, "%.2f", product.sookaAddonSst?.toDouble())
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        // The view event always labels the product type "Entertainment".
        val eventParams: HashMap<String, Any?> = hashMapOf(
            "digital_product_type" to "Entertainment",
            "digital_product_name" to product.planName.toString()
        )
        Analytics.pushEvent("myyes-digiprod-view", eventParams)
    }

    /**
     * Marks credit card as the method and shows the saved card's last four digits, so
     * "4111111111111111" shows "1111". A number shorter than four characters throws inside
     * substring; the exception is caught and the old text stays.
     */
    fun showCreditCardInfo() {

        isCreditCardPayment = true

        binding.extraView.isVisible = true
        binding.paymentTypeView.text = getString(R.string.payment_type)

        try {

            binding.iconView.text = selectedCreditCard?.creditCardNumberUnmasked?.substring(
                selectedCreditCard!!.creditCardNumberUnmasked?.length!! - 4
            )
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        // Only the types VISA and MASTER, compared ignoring case, get an icon. Any other type
        // keeps whatever drawable was already set.
        if (selectedCreditCard?.cardType.equals("VISA", true)) {
            binding.iconView.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_card_visa, 0
            )
        } else if (selectedCreditCard?.cardType.equals("MASTER", true)) {
            binding.iconView.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_card_master, 0
            )
        }

        // An expired card turns the primary button red and shows secondaryView; otherwise the
        // button is blue with white text. startPayment separately refuses expired cards.
        if (selectedCreditCard != null && selectedCreditCard!!.isCreditCardExpired) {

            binding.secondaryView.isVisible = true
            binding.primaryCard.backgroundTintList = ContextCompat.getColorStateList(this, R.color.color_red_light)
            binding.primaryCard.setTextColor(ContextCompat.getColorStateList(this, R.color.color_red))
            binding.primaryCard.setStrokeColorResource(R.color.color_red)
        } else {

            binding.secondaryView.isVisible = false
            binding.primaryCard.backgroundTintList = ContextCompat.getColorStateList(this, R.color.color_blue)
            binding.primaryCard.setTextColor(Color.WHITE)
            binding.primaryCard.setStrokeColorResource(R.color.color_blue)
        }
    }

    /**
     * Shows a dialog that cannot be cancelled, so only its cancel or confirm button can close it.
     * isTermsDialog changes only the title, and addON is the message either way. Failures while
     * building or showing the dialog are caught and printed.
     */
    fun showConfirmDialog(addON: String, isTermsDialog: Boolean) {

        try {

            val dialog: Dialog = Dialog(this, R.style.MyDialogAnimation)
            val binding: AseanPassDialogBinding = AseanPassDialogBinding.inflate(layoutInflater)
            dialog.setContentView(binding.root)

            if (dialog.window != null) {
                dialog.window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

            dialog.setCancelable(false)

            try {

                val title = binding.passNameView
                val message = binding.expiryView

                if (isTermsDialog) {
                    title.text = getString(R.string.pdp_rds_promo_addon_add_on_terms_n_conditions)
                    message.text = addON
                } else {
                    title.text = getString(R.string.confirmation)
                    message.text = addON
                }

                binding.cancelButton.setOnClickListener(DialogDismissListener4(dialog, 6))
                binding.confirmButton.setOnClickListener(DialogDismissListener4(dialog, 7))
                dialog.show()
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    companion object {

        const val NO_REQUEST_FLAG: Int = 0
    }
}
