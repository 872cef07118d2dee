/*
 * Runs the payment screen for a SIM replacement order, where the user pays by card, FPX online
 * banking or e-wallet, and then follows up on the result. The order and its create request arrive
 * as intent extras. The pay button first passes validateForm. It then either goes straight to an
 * account-info lookup (submitPayment) or, after an earlier failed attempt, to a fresh createOrder
 * whose response starts that lookup. The account-info observers hand off to startDynamicPayment,
 * which opens a web payment page and sets paymentPending, or to purchaseWithWallet, whose response
 * opens the wallet page and stores pendingOrderId. onResume then polls whichever of these is
 * outstanding, and paymentRetry, paymentPending and pendingOrderId carry that state between the
 * observers, the click handler and the lifecycle callbacks.
 */
package my.yes.myyes4g

import watchers.CardNumberTextWatcher
import watchers.ExpiryDateTextWatcher
import events.ErrorEvent
import adapters.CountryCodeAdapter2
import adapters.FpxBankAdapter
import adapters.FpxBankRecyclerAdapter
import databinding.ActivitySimReplacementPaymentBinding
import data.CountryData
import dialogs.AlertDialogBuilder
import callbacks.PendingTransactionCallback
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import my.yes.myyes4g.model.CreateOrderForSimReplacement
import my.yes.myyes4g.model.DynamicPaymentPageRequest
import my.yes.myyes4g.model.PaymentDetails
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppConfig
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.CardUtils
import my.yes.myyes4g.utils.DateFormatter
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.utils.KeyboardVisibilityHelper
import my.yes.myyes4g.viewmodel.SimReplacementPaymentViewModel
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.createorderforsim.ResponseCreateOrder
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.CountryCodeList
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCountry
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxBankTypeDetailList
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList
import my.yes.myyes4g.webservices.response.ytlservice.paymentwithewallet.ResponsePaymentWithEwallet
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails
import my.yes.myyes4g.webservices.response.ytlservice.postpaidaccountinfo.ResponsePostPaidAccountInfo
import my.yes.myyes4g.webservices.response.ytlservice.prepaidaccountinfo.ResponsePrepaidAccountInfo
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet

/**
 * Acts as its own click listener, FPX bank strip listener, card and expiry watcher listener, and
 * plain TextWatcher for the name and CVV fields. Nearly every input event therefore ends in
 * validateForm(false), which keeps the pay button's look in step with the form.
 */
class SimReplacementPaymentActivity : BaseActivity(), View.OnClickListener, FpxBankRecyclerAdapter.Listener, CardNumberTextWatcher.Listener, ExpiryDateTextWatcher.Listener, TextWatcher {

    /**
     * Created in setupViews after readIntentExtras and before the eSIM branch calls
     * payWithEWallet; a view-model call made earlier would hit an uninitialized lateinit.
     */
    private lateinit var viewModel: SimReplacementPaymentViewModel
    /**
     * Spinner adapter built over the shared CountryData.mCountryList; the country observer refills
     * that same list in place and then notifies this adapter.
     */
    private var countryAdapter: CountryCodeAdapter2? = null
    /**
     * Becomes true only after a bank list with at least one available bank has loaded; until then
     * selectFpx fetches the list again each time FPX is chosen.
     */
    private var fpxAvailable: Boolean = false

    /**
     * Backs the bank spinner with fpxBankItems.
     */
    private var bankAdapter: FpxBankAdapter? = null
    /**
     * Shows fpxDisplayItems as a horizontal strip of banks and reports taps through
     * onBankSelected; choosing a bank in the spinner clears its highlighted item.
     */
    private var walletAdapter: FpxBankRecyclerAdapter? = null

    private lateinit var binding: ActivitySimReplacementPaymentBinding

    /**
     * Bank to pay with, set from the spinner (position above 0) or from the strip; null means no
     * bank is chosen, and validateForm then blocks FPX.
     */
    private var selectedBank: FpxDataList? = null

    /**
     * Last country picked in the spinner; selectCountryInSpinner restores it and falls back to MY
     * when it is null.
     */
    private var selectedCountry: CountryCodeList? = null

    /**
     * Wallet returned by the wallet picker; its logo is shown and its method code is sent by
     * purchaseWithWallet. Unchecking the e-wallet option does not clear it.
     */
    private var selectedWallet: RmEwallet? = null

    // When false, the next reset of the bank spinner to its first item keeps the bank picked from the list
    private var initialBankSelection = true
    /**
     * Request codes that onActivityResult uses to tell the wallet picker's result apart from the
     * success screen's result.
     */
    private val walletRequestCode = 1035
    private val successRequestCode = 751
    /**
     * Spinner data. Index 0 holds the placeholder from addDefaultBank, so spinner positions map
     * straight onto this list, and a size above 1 means at least one real bank is present.
     */
    private val fpxBankItems = ArrayList<FpxDataList>()
    /**
     * Banks shown in the horizontal strip, appended by updateBankList.
     */
    private val fpxDisplayItems = ArrayList<FpxDataList>()

    /**
     * Card brand sent with a card payment: VISA or MASTER from onCardTypeSelected, or empty until
     * a brand is recognised.
     */
    private var cardType = ""

    /**
     * Order being paid. It first comes from the intent extra and is then replaced by each
     * createOrder response; its orderNumber and totals feed both payment paths.
     */
    private var createOrderResponse = ResponseCreateOrder()
    /**
     * Request used to create the order. It supplies yesId for logging and account lookups,
     * accountType, serviceType and the eSimSelected flag.
     */
    private var createOrderRequest = CreateOrderForSimReplacement()

    /**
     * Order id of an e-wallet payment in progress; when it is non-empty, onResume polls its
     * status. It is cleared before the wallet picker opens, on each account-info result, on a
     * payment result and on a wallet-status error.
     */
    private var pendingOrderId = ""
    /**
     * Set by startDynamicPayment. While it is true and no wallet order is pending, each onResume
     * asks for the pending transaction status; only a DECLINED result clears it.
     */
    private var paymentPending: Boolean = false
    /**
     * Set after a failed or unfinished payment, and it stays set. Every later pay tap then creates
     * the order again before paying, and every create-order response goes on to submitPayment.
     */
    private var paymentRetry: Boolean = false

    /**
     * Rows of the details breakdown, rebuilt by showPaymentDetails; their count also decides the
     * expanded panel's height.
     */
    private val paymentDetails = ArrayList<PaymentDetails>()

    /**
     * Applies the card option. When it is checked, this unchecks the other two options by hand,
     * greys their labels and shows the card logo. The card form appears only once a country list
     * exists, either already cached or fetched, in which case the country observer reveals the
     * form. When it is unchecked, this only hides the card views and greys its own label.
     */
    private fun selectCreditCard() {
        if (binding.radioButtonCreditCard.isChecked) {
            binding.radioButtonEwallet.isChecked = false
            binding.radioButtonFpx.isChecked = false

            binding.radioButtonEwallet.setTextColor(ContextCompat.getColor(this, R.color.grey))
            binding.radioButtonCreditCard.setTextColor(Color.BLACK)
            binding.radioButtonFpx.setTextColor(ContextCompat.getColor(this, R.color.grey))

            binding.layoutFpxBanks.visibility = View.GONE
            binding.imageViewPaymentLogo.visibility = View.VISIBLE
            binding.imageViewPaymentLogo.setImageResource(R.drawable.ic_credit_debit_card)
            binding.imageViewSelectedWallet.visibility = View.GONE

            // The country list is held app-wide in CountryData, so it is requested only while that
            // list is empty.
            val countryList = CountryData.mCountryList
            if (!countryList.isNullOrEmpty()) {
                binding.layoutCardDetails.visibility = View.VISIBLE
                selectCountryInSpinner()
            } else {
                getCountryList()
            }
        } else {
            binding.layoutCardDetails.visibility = View.GONE
            binding.imageViewPaymentLogo.visibility = View.GONE

            binding.radioButtonCreditCard.setTextColor(ContextCompat.getColor(this, R.color.grey))
        }
    }

    /**
     * Strips the separators the card watcher may insert, dashes first and otherwise spaces. For
     * example, 4111 1111 1111 1111 becomes a 16-digit string, which validateForm checks and
     * startDynamicPayment sends.
     */
    private fun getCardNumber(): String {
        var cardNumber = ""
        if (binding.editTextCardNumber.text.toString().contains("-")) {
            cardNumber = binding.editTextCardNumber.text.toString().replace("-".toRegex(), "").trim()
        } else if (binding.editTextCardNumber.text.toString().contains(" ")) {
            cardNumber = binding.editTextCardNumber.text.toString().replace(" ".toRegex(), "").trim()
        }
        return cardNumber
    }

    /**
     * Only the pay button's look changes; taps still reach onClick, where validateForm(true)
     * decides whether to pay.
     */
    private fun setPayButtonDisabled() {
        binding.layoutPay.setBackgroundResource(R.drawable.bg_rounded_static_button)
        binding.textViewPay.setTextColor(ContextCompat.getColor(this, R.color.static_text_color))
    }

    private fun setPayButtonEnabled() {
        binding.layoutPay.setBackgroundResource(R.drawable.bg_rounded_button)
        binding.textViewPay.setTextColor(Color.WHITE)
    }

    /**
     * Mirrors selectCreditCard for FPX. The bank chooser shows at once if a list has already
     * loaded; otherwise getFpxBankList fetches it, and handleFpxBankResponse either shows it or,
     * when the service is down, unchecks FPX again.
     */
    private fun selectFpx() {
        if (binding.radioButtonFpx.isChecked) {
            binding.radioButtonEwallet.isChecked = false
            binding.radioButtonCreditCard.isChecked = false

            binding.radioButtonEwallet.setTextColor(ContextCompat.getColor(this, R.color.grey))
            binding.radioButtonFpx.setTextColor(Color.BLACK)
            binding.radioButtonCreditCard.setTextColor(ContextCompat.getColor(this, R.color.grey))

            binding.layoutCardDetails.visibility = View.GONE
            binding.imageViewPaymentLogo.visibility = View.VISIBLE
            binding.imageViewPaymentLogo.setImageResource(R.drawable.ic_logo_fpx)
            binding.imageViewSelectedWallet.visibility = View.GONE

            // fpxAvailable stays false after an empty or service-down response, so choosing FPX
            // again issues a new request.
            if (fpxAvailable) {
                binding.layoutFpxBanks.visibility = View.VISIBLE
            } else {
                getFpxBankList()
            }
        } else {
            binding.layoutFpxBanks.visibility = View.GONE
            binding.imageViewPaymentLogo.visibility = View.GONE

            binding.radioButtonFpx.setTextColor(ContextCompat.getColor(this, R.color.grey))
        }
    }

    /**
     * openWallets is true only for a tap on the e-wallet option. onActivityResult calls this with
     * false just to refresh the views after the picker closes, so it never reopens the picker.
     */
    private fun selectEWallet(openWallets: Boolean) {
        if (binding.radioButtonEwallet.isChecked) {
            binding.radioButtonCreditCard.isChecked = false
            binding.radioButtonFpx.isChecked = false

            binding.radioButtonEwallet.setTextColor(Color.BLACK)
            binding.radioButtonCreditCard.setTextColor(ContextCompat.getColor(this, R.color.grey))
            binding.radioButtonFpx.setTextColor(ContextCompat.getColor(this, R.color.grey))

            binding.layoutFpxBanks.visibility = View.GONE
            binding.imageViewPaymentLogo.visibility = View.GONE
            binding.layoutCardDetails.visibility = View.GONE

            // The logo appears only once a wallet has been chosen; Glide loads it from the
            // wallet's logo URL into the image.
            if (selectedWallet != null) {
                binding.imageViewSelectedWallet.visibility = View.VISIBLE
                Glide.with(this@SimReplacementPaymentActivity).load(selectedWallet?.eWalletLogoUrl).apply(N2.c_2().W(R.drawable.ic_wallet_icon).g(R.drawable.ic_wallet_icon)).into(binding.imageViewSelectedWallet)
            }

            if (openWallets) {
                // Clearing the pending order before the picker opens stops onResume, which runs
                // after onActivityResult, from polling an older wallet order.
                pendingOrderId = ""
                val intent = Intent(this, WalletsTypesPopupActivity::class.java)
                startActivityForResult(intent, walletRequestCode)
            }
        } else {
            binding.radioButtonEwallet.setTextColor(ContextCompat.getColor(this, R.color.grey))

            binding.imageViewSelectedWallet.visibility = View.GONE
        }
    }

    /**
     * Reads the order and its create request from intent extras. A missing extra leaves the empty
     * default object; a failed cast is caught and printed and also leaves the default. The payment
     * details are drawn only when the order extra is present.
     */
    private fun readIntentExtras() {
        if (intent != null) {
            try {
                if (intent.hasExtra("sim_replacement_order_details")) {
                    createOrderResponse = intent.getParcelableExtra<Parcelable>("sim_replacement_order_details") as ResponseCreateOrder
                    showPaymentDetails(createOrderResponse)
                }

                if (intent.hasExtra("sim_replacement_create_order_request")) {
                    createOrderRequest = intent.getParcelableExtra<Parcelable>("sim_replacement_create_order_request") as CreateOrderForSimReplacement
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySimReplacementPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // setupViews reads the intent extras, so it must run before the log below reads
        // createOrderRequest.yesId.
        setupViews()

        logUserEvent(getString(R.string.msg_label_proceed_payment), createOrderRequest.yesId)

        // While the keyboard is open, the bottom bar is hidden and the details are collapsed,
        // which leaves room for the card fields.
        KeyboardVisibilityHelper.setKeyboardListener(this) { isOpen -> setProgressVisible(isOpen) }

        binding.spinnerBank.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                // Position 0 is the placeholder. After onBankSelected resets the spinner,
                // initialBankSelection is false, so this callback keeps the bank tapped in the
                // strip and re-arms the flag. A user who picks the placeholder directly clears the
                // bank.
                if (i == 0) {
                    binding.imageViewBankSelected.visibility = View.GONE

                    if (initialBankSelection) {
                        selectedBank = null
                    } else {
                        initialBankSelection = true
                    }
                } else {
                    binding.imageViewBankSelected.visibility = View.VISIBLE
                    // Positions map directly onto fpxBankItems. Choosing here drops the strip's
                    // highlight, so only one of the two bank pickers appears selected.
                    selectedBank = fpxBankItems[i]
                    walletAdapter?.clearSelection()
                }

                validateForm(false)
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {

            }
        }

        binding.spinnerCountry.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                // The spinner adapter was built over this same list, so position i indexes it
                // directly.
                selectedCountry = CountryData.mCountryList[i]
                validateForm(false)
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {

            }
        }
    }

    /**
     * A wallet order takes precedence: when pendingOrderId is set, only its status is checked, and
     * a pending card or FPX payment waits for a later resume.
     */
    override fun onResume() {
        super.onResume()

        GeneralUtils.setupToolbarView(this, binding.toolbar.layoutToolbar)

        // pendingOrderId is filled by the e-wallet observer, so this branch runs when the user
        // returns from the wallet page.
        if (pendingOrderId.isNotEmpty()) {
            checkWalletOrderStatus()
        } else {
            if (paymentPending) {
                checkPendingPayment()
            }
        }
    }

    override fun onClick(view: View) {
        when {
            view === binding.toolbar.layoutBack -> {
                onBackPressed()
            }
            view === binding.radioButtonCreditCard -> {
                if (binding.radioButtonCreditCard.isChecked) {
                    logUserEvent(getString(R.string.selected_credit_card), createOrderRequest.yesId)
                }
                selectCreditCard()
                validateForm(false)
            }
            view === binding.radioButtonFpx -> {
                if (binding.radioButtonFpx.isChecked) {
                    logUserEvent(getString(R.string.selected_fpx), createOrderRequest.yesId)
                }
                selectFpx()
                validateForm(false)
            }
            view === binding.layoutSelectBank -> {
                binding.spinnerBank.performClick()
                validateForm(false)
            }
            view === binding.layoutSelectCountry -> {
                binding.spinnerCountry.performClick()
            }
            view === binding.checkboxSaveCard -> {
                binding.checkboxSaveCard.isChecked
            }
            view === binding.layoutPay -> {
                // With showError true, the first failing check shows a snackbar. After a failed
                // attempt, a pay tap re-creates the order first, and the create-order observer
                // then calls submitPayment.
                if (validateForm(true)) {
                    if (paymentRetry) {
                        payWithEWallet()
                    } else {
                        submitPayment()
                    }
                }
            }
            view === binding.radioButtonEwallet -> {
                selectEWallet(true)
                validateForm(false)
            }
            // Tapping the chosen wallet's logo reopens the picker, and clears the pending order
            // for the same reason as in selectEWallet.
            view === binding.imageViewSelectedWallet -> {
                pendingOrderId = ""
                val intent = Intent(this, WalletsTypesPopupActivity::class.java)
                startActivityForResult(intent, walletRequestCode)
            }
            view === binding.textViewToggleDetails -> {
                if (binding.layoutDetails.visibility == View.GONE) {
                    expandDetails()
                } else {
                    collapseDetails()
                }
            }
        }
    }

    /**
     * Driven by the keyboard listener: isVisible is true while the keyboard is open.
     */
    private fun setProgressVisible(isVisible: Boolean) {
        if (isVisible) {
            binding.layoutBottom.visibility = View.GONE
            collapseDetails()
        } else {
            binding.layoutBottom.visibility = View.VISIBLE
        }
    }

    /**
     * Called when a bank is tapped in the horizontal strip. If the spinner shows a real bank, it
     * is reset to the placeholder with initialBankSelection false, so the spinner callback that
     * follows keeps this tapped bank instead of clearing selectedBank.
     */
    override fun onBankSelected(item: FpxDataList) {
        if (binding.spinnerBank.selectedItemPosition != 0) {
            initialBankSelection = false
            binding.spinnerBank.setSelection(0)
        }
        this.selectedBank = item
        validateForm(false)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        logUserEvent(getString(R.string.msg_label_proceed_payment_cancel), createOrderRequest.yesId)
    }

    /**
     * Sends the stored wallet order id for a status check; the guard makes this a no-op when no
     * order is pending.
     */
    private fun checkWalletOrderStatus() {
        if (TextUtils.isEmpty(pendingOrderId)) {
            return
        }
        if (AppUtils.isNetworkAvailable(this)) {
            viewModel.checkWalletPaymentStatus("" + pendingOrderId)
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    /**
     * Requests an e-wallet payment for the current order number using the chosen wallet's method
     * code. The e-wallet observer then opens the returned URL and stores the order id for onResume
     * to poll.
     */
    private fun purchaseWithWallet() {
        if (AppUtils.isNetworkAvailable(this)) {
            val requestData = PurchaseWithWalletContentData()
            requestData.simReplacementOrderID = createOrderResponse.orderNumber
            requestData.eWalletType = selectedWallet?.eWalletMethodCode
            viewModel.purchaseWithWallet(requestData)
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    private fun getFpxBankList() {
        if (AppUtils.isNetworkAvailable(this)) {
            viewModel.fetchFpxBankList()
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    /**
     * Creates the order again from createOrderRequest, whatever payment method is chosen. Payment
     * follows in the create-order observer only when paymentRetry is set; at startup the eSIM
     * branch uses this call just to refresh the totals.
     */
    private fun payWithEWallet() {
        if (AppUtils.isNetworkAvailable(this)) {
            viewModel.createOrder(createOrderRequest)
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    private fun expandDetails() {
        binding.layoutDetails.visibility = View.VISIBLE
        binding.textViewToggleDetails.text = AppUtils.fromHtml("<u>" + getString(R.string.label_hide) + "</u>")

        // The threshold counts the rows in paymentDetails, so this relies on showPaymentDetails
        // having filled them: with six rows the panel gets the fixed dimension height, with four
        // it wraps.
        if (paymentDetails.size > 4) {
            // Fixed height when there are many payment detail rows
            val param = binding.layoutDetails.layoutParams
            param.height = resources.getDimension(R.dimen.recyclerview_fixed_height).toInt()
        } else {
            // set height wrap content
            val param = binding.layoutDetails.layoutParams
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    private fun collapseDetails() {
        binding.layoutDetails.visibility = View.GONE
        binding.textViewToggleDetails.text = AppUtils.fromHtml("<u>" + getString(R.string.label_show_details) + "</u>")
    }

    /**
     * Builds the web payment page request for card or FPX and opens it in a web view. Every field
     * except sessionID passes through encryptParam; sessionID is URL-encoded in UTF-8 instead.
     * paymentPending is set first, so returning to this screen triggers checkPendingPayment.
     */
    private fun startDynamicPayment(planName: String?, billingAccNo: String?, packageType: String?) {
        paymentPending = true

        val requestData = DynamicPaymentPageRequest()
        AppLogger.log("Payment Order Id --- (" + createOrderResponse.orderNumber)
        requestData.simReplacementOrderId = encryptParam(createOrderResponse.orderNumber)
        // The request id is the current time in milliseconds; it is also stored in
        // paymentRequestId before being passed to encryptParam.
        requestData.requestID = encryptParam(System.currentTimeMillis().toString().also {
            paymentRequestId = it
        })
        requestData.sessionID = URLEncoder.encode(PrefUtils.getString(this, "session_id"), "UTF-8")
        requestData.source = encryptParam("MOBILESELFCARE")
        requestData.accountType = encryptParam(createOrderRequest.accountType?.uppercase(Locale.ROOT))
        requestData.planName = encryptParam(planName)
        requestData.billingAccountNumber = encryptParam(billingAccNo)
        requestData.serviceType = encryptParam(createOrderRequest.serviceType)
        requestData.packageName = encryptParam(packageType)
        requestData.selectedYesID = encryptParam(createOrderRequest.yesId)
        requestData.loggedYesID = encryptParam(PrefUtils.getString(this, "yesid"))
        // EN when the app runs in English, BM otherwise.
        if (isEnglishLanguage()) {
            requestData.currentAppLanguage = encryptParam("EN")
        } else {
            requestData.currentAppLanguage = encryptParam("BM")
        }
        requestData.amount = encryptParam(createOrderResponse.totalWithOutGST)
        requestData.sst = encryptParam(createOrderResponse.gstTotal)
        requestData.totalAmount = encryptParam(createOrderResponse.grandTotal)

        requestData.gacid = encryptParam(PrefUtils.getString(this@SimReplacementPaymentActivity, "yesid").uppercase(Locale.ROOT))

        requestData.processName = encryptParam("SIM_REPLACEMENT")

        if (binding.radioButtonCreditCard.isChecked) {
            requestData.cardCVV = encryptParam(binding.editTextCvv.text.toString().trim())
            try {
                // The expiry is read as month in the first two characters and a two-digit year in
                // characters four and five, prefixed with 20. A shorter text makes substring
                // throw; the catch then leaves both fields unset and the request still goes out.
                requestData.cardExpiryMonth = encryptParam(binding.editTextExpiryDate.text.toString().substring(0, 2))
                requestData.cardExpiryYear = encryptParam("20" + binding.editTextExpiryDate.text.toString().substring(3, 5))
            } catch (e: Exception) {
                e.printStackTrace()
            }

            requestData.cardType = encryptParam(cardType)
            requestData.cardNumber = encryptParam(getCardNumber())
            requestData.nameOnCard = encryptParam(binding.editTextNameOnCard.text.toString().trim())
            requestData.paymentMethod = encryptParam("CREDIT_CARD")
            requestData.saveMyCard = encryptParam("" + binding.checkboxSaveCard.isChecked)
        } else if (binding.radioButtonFpx.isChecked) {
            requestData.bankCode = encryptParam(selectedBank?.bankCode)
            requestData.bankName = encryptParam(selectedBank?.bankName)
            requestData.paymentMethod = encryptParam("FPX")
        }

        // The request is serialized to JSON and appended as the params query value of the
        // validation URL under paymentBaseUrl.
        val postData = JsonUtils.toJson(requestData)
        openWebView(MyYes4G.paymentBaseUrl + "/doMobileAppValidate.do?params=" + postData, false, true, getString(R.string.app_name))
    }

    private fun createViewModel(): SimReplacementPaymentViewModel {
        return ViewModelProvider(this)[SimReplacementPaymentViewModel::class.java]
    }

    /**
     * Order matters here. Extras are read before anything uses the order, the bank placeholder is
     * added right after the spinner adapter is attached, and the view model is created and
     * observed before the eSIM branch can call payWithEWallet.
     */
    private fun setupViews() {
        binding.toolbar.textViewTitle.text = getString(R.string.label_simreplacement)
        binding.toolbar.layoutBack.visibility = View.VISIBLE
        binding.toolbar.imageViewBack.setImageResource(R.drawable.ic_arrow_back)
        binding.toolbar.layoutBack.setOnClickListener(this)

        binding.radioButtonCreditCard.setOnClickListener(this)
        binding.radioButtonFpx.setOnClickListener(this)
        binding.layoutSelectBank.setOnClickListener(this)
        binding.layoutSelectCountry.setOnClickListener(this)
        binding.layoutPay.setOnClickListener(this)
        binding.checkboxSaveCard.setOnClickListener(this)
        binding.textViewToggleDetails.setOnClickListener(this)

        readIntentExtras()

        setPayButtonDisabled()
        binding.editTextCardNumber.addTextChangedListener(CardNumberTextWatcher(this))
        binding.editTextExpiryDate.addTextChangedListener(ExpiryDateTextWatcher(this))
        binding.editTextNameOnCard.addTextChangedListener(this)
        binding.editTextCvv.addTextChangedListener(this)

        val countryCodeWithName = CountryData.mCountryList

        countryAdapter = CountryCodeAdapter2(this, countryCodeWithName)
        binding.spinnerCountry.adapter = countryAdapter
        countryAdapter?.setDisplayOptions(false, true)

        bankAdapter = FpxBankAdapter(this, fpxBankItems)
        binding.spinnerBank.adapter = bankAdapter
        addDefaultBank()

        binding.radioButtonEwallet.setOnClickListener(this)
        binding.imageViewSelectedWallet.setOnClickListener(this)


        // The whole e-wallet option is hidden when AppConfig reports e-wallet as disabled.
        if (AppConfig.isEWalletEnabled()) {
            binding.layoutEwallet.visibility = View.VISIBLE
        } else {
            binding.layoutEwallet.visibility = View.GONE
        }


        binding.recyclerViewBanks.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        walletAdapter = FpxBankRecyclerAdapter(this, fpxDisplayItems, this)
        binding.recyclerViewBanks.adapter = walletAdapter

        viewModel = createViewModel()
        observeViewModel()


        // For an eSIM order the order is created again straight away; since paymentRetry is still
        // false, the response only refreshes the displayed totals.
        if (createOrderRequest.eSimSelected) {
            binding.imageViewSimType.setImageResource(R.drawable.ic_wallet_esim)
            binding.textViewSimType.text = getString(R.string.label_purchase_with_esim_fee)
            payWithEWallet()
        } else {
            binding.imageViewSimType.setImageResource(R.drawable.ic_wallet_sim)
            binding.textViewSimType.text = getString(R.string.label_purchase_with_wallet)
        }
    }

    /**
     * Wires each view-model result to this screen. All observers are tied to this activity's
     * lifecycle, so results that arrive while it is stopped are delivered on return.
     */
    private fun observeViewModel() {
        viewModel.getLoadingState().observe(this, object : Observer<Boolean> {
            override fun onChanged(isLoading: Boolean) {
                // While a request runs, the progress view shows and screen touches are blocked;
                // both are undone when loading ends.
                if (isLoading) {
                    showProgress()
                    disableScreenTouch()
                } else {
                    hideProgress()
                    enableScreenTouch()
                }
            }
        })
        viewModel.getErrorBody().observe(this, object : Observer<ResponseErrorBody> {
            override fun onChanged(error: ResponseErrorBody) {
                // An error from the wallet status check ends the pending wallet order and switches
                // the screen to retry mode. The logged message carries the error code unless the
                // code is -1.
                if (error.isErrorFromWalletStatusApi) {
                    paymentRetry = true
                    pendingOrderId = ""

                    if (!error.errorCode.equals("-1", true)) {
                        logUserEvent(String.format(getString(R.string.sim_replacement_select_wallet_failed) + " (" + error.errorCode + ")", selectedWallet?.eWalletMethodName), createOrderRequest.yesId)
                    } else {
                        logUserEvent(String.format(getString(R.string.sim_replacement_select_wallet_failed), selectedWallet?.eWalletMethodName), createOrderRequest.yesId)
                    }
                }

                // Every error body, whether wallet-related or not, ends with its display message
                // shown to the user.
                showErrorMessage(error.displayErrorMessage)
            }
        })

        viewModel.getFailure().observe(this, object : Observer<Throwable> {
            override fun onChanged(throwable: Throwable) {
                // Request failures go to handleRequestFailure; this screen adds nothing of its
                // own.
                handleRequestFailure(throwable)
            }
        })

        viewModel.getErrorEvent().observe(this, object : Observer<ErrorEvent> {
            override fun onChanged(errorEvent: ErrorEvent) {
                // Error events are only logged under this class's simple name; nothing is shown to
                // the user.
                logException(errorEvent.throwable, SimReplacementPaymentActivity::class.java.simpleName, errorEvent.info)
            }
        })

        // Any non-null value, true or false, forces a logout.
        viewModel.getForceLogout().observe(this, object : Observer<Boolean?> {
            override fun onChanged(isForcedLogout: Boolean?) {
                if (isForcedLogout != null) {
                    forceLogout()
                }
            }
        })

        viewModel.getCountryListResponse().observe(this, object : Observer<ResponseGetCountry> {
            override fun onChanged(response: ResponseGetCountry) {
                // An empty or missing list is ignored, so the card form stays hidden. Otherwise
                // the shared list is replaced in place, which the spinner adapter reads, and the
                // saved or default country is selected again.
                if (!response.countryCodeList.isNullOrEmpty()) {
                    CountryData.mCountryList.clear()
                    CountryData.mCountryList.addAll(response.countryCodeList)
                    countryAdapter?.notifyDataSetChanged()
                    selectCountryInSpinner()
                    binding.layoutCardDetails.visibility = View.VISIBLE
                }
            }
        })

        viewModel.getFpxBankListResponse().observe(this, object : Observer<ResponseFPXBankList> {
            override fun onChanged(response: ResponseFPXBankList) {
                handleFpxBankResponse(response)
            }
        })

        viewModel.getCreateOrderResponse().observe(this, object : Observer<ResponseCreateOrder> {
            override fun onChanged(response: ResponseCreateOrder) {
                // The new order replaces the old one, so later payment requests use its number and
                // totals.
                createOrderResponse = response

                showPaymentDetails(createOrderResponse)

                // Only a retry continues to payment; the eSIM create at startup stops here.
                if (paymentRetry) {
                    submitPayment()
                }
            }
        })

        viewModel.getPrepaidAccountInfo().observe(this, object : Observer<ResponsePrepaidAccountInfo> {
            override fun onChanged(response: ResponsePrepaidAccountInfo) {
                // The prepaid and postpaid results are routed the same way. The e-wallet option
                // goes to purchaseWithWallet; the other options open the payment page with the
                // account's base plan, account number and package.
                pendingOrderId = ""

                if (binding.radioButtonEwallet.isChecked) {
                    purchaseWithWallet()
                } else {
                    startDynamicPayment(response.basePlanName, response.accountNumber, response.packageName)
                }
            }
        })

        viewModel.getPostpaidAccountInfo().observe(this, object : Observer<ResponsePostPaidAccountInfo> {
            override fun onChanged(response: ResponsePostPaidAccountInfo) {
                pendingOrderId = ""

                if (binding.radioButtonEwallet.isChecked) {
                    purchaseWithWallet()
                } else {
                    startDynamicPayment(response.basePlanName, response.accountNumber, response.packageName)
                }
            }
        })

        viewModel.getPaymentSuccessResponse().observe(this, object : Observer<ResponsePaymentSuccess> {
            override fun onChanged(response: ResponsePaymentSuccess) {
                AppLogger.log("Transaction Status --- (" + response.transactionStatus)
                handlePaymentResult(response)
            }
        })

        viewModel.getEwalletPaymentResponse().observe(this, object : Observer<ResponsePaymentWithEwallet> {
            override fun onChanged(response: ResponsePaymentWithEwallet) {
                // An empty URL opens nothing, and an empty order id leaves any earlier
                // pendingOrderId in place.
                if (!TextUtils.isEmpty(response.urlToPost)) {
                    openWebView(response.urlToPost, false, true, getString(R.string.app_name))
                }
                if (!TextUtils.isEmpty(response.orderId)) {
                    pendingOrderId = response.orderId
                }
            }
        })
    }

    /**
     * A service-down flag with a message shows that message, unchecks FPX and re-runs selectFpx to
     * hide its views. Otherwise every available bank across all bank types is appended after the
     * placeholder; unavailable banks are dropped.
     */
    private fun handleFpxBankResponse(response: ResponseFPXBankList) {
        if (response.fpxServiceDown && !TextUtils.isEmpty(response.fpxServiceDownTimeMessage)) {
            AlertDialogBuilder(this).apply {
                setDialogTitle(getString(R.string.app_name))
                setDialogMessage(response.fpxServiceDownTimeMessage)
                setPositiveButtonText(getString(R.string.label_ok))
                show()
            }
            binding.radioButtonFpx.isChecked = false
            selectFpx()
        } else {
            val fpxBankTypeList: List<FpxBankTypeDetailList>? = response.fpxBankTypeDetailList

            if (fpxBankTypeList != null && !fpxBankTypeList.isEmpty()) {
                for (i in fpxBankTypeList.indices) {
                    val bankData = fpxBankTypeList[i]
                    var bankList = bankData.fpxDataList
                    if (bankList != null && !bankList.isEmpty()) {
                        for (elementIndex in bankList.indices) {
                            val b = bankList[elementIndex]

                            if (b.available) {
                                fpxBankItems.add(b)
                            }
                        }
                    }
                }

                if (fpxBankItems.size > 1) {
                    // atleast one element other than default one
                    binding.layoutFpxBanks.visibility = View.VISIBLE
                    // Both the spinner and the strip are refreshed, and fpxAvailable stops later
                    // FPX selections from fetching the list again.
                    fpxAvailable = true
                    bankAdapter?.notifyDataSetChanged()
                    updateBankList(fpxBankItems)
                }
            }
        }

    }

    /**
     * The placeholder has an empty bank code and the select-bank hint as its name. It sits at
     * spinner position 0, which the spinner callback treats as no bank.
     */
    private fun addDefaultBank() {
        var defaultBank = FpxDataList()
        defaultBank.available = true
        defaultBank.bankCode = ""
        defaultBank.bankName = getString(R.string.hint_select_bank)
        fpxBankItems.add(defaultBank)

        bankAdapter?.notifyDataSetChanged()
    }

    /**
     * Fetches account info for the order's yesId. accountType is compared with POSTPAID ignoring
     * case; any other value, including null, takes the prepaid path. The matching observer then
     * starts the payment.
     */
    fun submitPayment() {
        // Submit payment call
        if (AppUtils.isNetworkAvailable(this)) {
            if (createOrderRequest.accountType.equals("POSTPAID", true)) {
                viewModel.fetchPostpaidAccountInfo(createOrderRequest.yesId.toString())
            } else {
                viewModel.fetchPrepaidAccountInfo(createOrderRequest.yesId.toString(), false)
            }
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    /**
     * APPROVED, ignoring case, returns RESULT_OK and closes the screen. DECLINED switches to retry
     * mode, clears paymentPending and shows a failure dialog.
     */
    private fun checkPendingPayment() {

        checkPendingTransaction(createOrderRequest.yesId, object : PendingTransactionCallback {
            override fun onResult(paymentDetails: ResponsePaymentPendingTransactionDetails) {
                if (paymentDetails.paymentStatus.equals("APPROVED", true)) {
                    logUserEvent(getString(R.string.msg_payment_successful), createOrderRequest.yesId)
                    setResult(Activity.RESULT_OK)
                    finish()
                } else if (paymentDetails.paymentStatus.equals("DECLINED", true)) {
                    logUserEvent(getString(R.string.msg_payment_failed), createOrderRequest.yesId)
                    paymentRetry = true
                    paymentPending = false
                    val alertDialog = AlertDialogBuilder(this@SimReplacementPaymentActivity)
                    alertDialog.setDialogTitle(getString(R.string.app_name))
                    alertDialog.setDialogMessage(getString(R.string.msg_payment_failed))
                    alertDialog.setPositiveButtonText(getString(R.string.label_ok))
                    alertDialog.show()
                } else {
                    // Any other status also sets retry mode but leaves paymentPending set, so the
                    // next onResume checks again.
                    paymentRetry = true
                }
            }
        })
    }

    private fun showPaymentDetails(createOrderResponse: ResponseCreateOrder) {
        paymentDetails.clear()

        // grandTotal is split at the dot into large and small text: 12.50 shows 12 and .50.
        // Without a dot, the whole value goes in the large text and the decimal text is emptied.
        if (!TextUtils.isEmpty(createOrderResponse.grandTotal)) {
            val payment = createOrderResponse.grandTotal
            if (payment != null) {
                if (payment.contains(".")) {
                    val testPayment = payment.split(".")
                    binding.textViewAmount.text = testPayment[0]
                    binding.textViewAmountDecimal.text = "." + testPayment[1]
                } else {
                    binding.textViewAmount.text = payment
                    binding.textViewAmountDecimal.text = ""
                }
            }
        }

        // Each charge gets a row only when it is present, with an RM prefix; a missing or empty
        // charge leaves no row.
        if (!TextUtils.isEmpty(createOrderResponse.simReplacementCharges)) {
            paymentDetails.add(PaymentDetails(getString(R.string.label_sim_replacement_charge), "RM " + createOrderResponse.simReplacementCharges))
        }

        if (!TextUtils.isEmpty(createOrderResponse.simReplacementChargesSST)) {
            paymentDetails.add(PaymentDetails(getString(R.string.label_sim_replacement_sst_charges), "RM " + createOrderResponse.simReplacementChargesSST))
        }

        if (!TextUtils.isEmpty(createOrderResponse.shippingCharges)) {
            paymentDetails.add(PaymentDetails(getString(R.string.label_puchase_shipping_fee), "RM " + createOrderResponse.shippingCharges))
        }

        if (!TextUtils.isEmpty(createOrderResponse.shippingChargesSST)) {
            paymentDetails.add(PaymentDetails(getString(R.string.label_shipping_sst_charges), "RM " + createOrderResponse.shippingChargesSST))
        }

        if (!TextUtils.isEmpty(createOrderResponse.gstTotal)) {
            paymentDetails.add(PaymentDetails(getString(R.string.label_total_gov_tax), "RM " + createOrderResponse.gstTotal))
        }

        if (!TextUtils.isEmpty(createOrderResponse.roundingAdjustment)) {
            paymentDetails.add(PaymentDetails(getString(R.string.label_rounding_adj), "RM " + createOrderResponse.roundingAdjustment))
        }

        // Old rows are removed first, so repeated calls, one per create-order response, do not
        // stack up.
        binding.layoutPaymentDetails.removeAllViews()
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        for (i in paymentDetails.indices) {
            val item: View = inflater.inflate(R.layout.item_plan_payment_detail, null)
            val title = item.findViewById<AppCompatTextView>(R.id.text_view_payment_amount_title)
            val d = item.findViewById<AppCompatTextView>(R.id.text_view_payment_amount)
            val linear = item.findViewById<LinearLayout>(R.id.linear_layout_discount_amount)
            linear.visibility = View.VISIBLE

            title.text = paymentDetails.get(i).paymentTitle
            d.text = paymentDetails.get(i).paymentValue

            d.setTextColor(ContextCompat.getColor(this, R.color.black_text))

            binding.layoutPaymentDetails.addView(item)
        }
    }

    /**
     * Banks returned by filterDisplayBanks are appended to the strip, which then shows; a null or
     * empty result hides the strip.
     */
    private fun updateBankList(mSelectedBankList: ArrayList<FpxDataList>?) {
        val checkedBankList = filterDisplayBanks(mSelectedBankList)
        if (checkedBankList != null && !checkedBankList.isEmpty()) {
            fpxDisplayItems.addAll(filterDisplayBanks(mSelectedBankList))
            walletAdapter?.notifyDataSetChanged()
            binding.recyclerViewBanks.visibility = View.VISIBLE
        } else {
            binding.recyclerViewBanks.visibility = View.GONE
        }
    }

    /**
     * Any status other than Success, ignoring case, switches the screen to retry mode. Success
     * opens the success screen for a result, Timeout and In_Progress show the server's message,
     * Failure opens PaymentFailedActivity with the order id, yesId and message, and any other
     * status does nothing more.
     */
    private fun handlePaymentResult(response: ResponsePaymentSuccess) {
        pendingOrderId = ""

        if (!response.transactionStatus.equals("Success", true)) {
            paymentRetry = true
        }

        when (response.transactionStatus) {
            "Success" -> {
                logUserEvent(String.format(getString(R.string.sim_replacement_select_wallet_success), selectedWallet?.eWalletMethodName), createOrderRequest.yesId)
                // When the success screen returns OK, onActivityResult passes RESULT_OK on and
                // closes this screen.
                startActivityForResult(Intent(this, PaymentSuccessActivity::class.java).putExtra("payment_success_data", response), successRequestCode)
            }
            "Timeout" -> {
                logUserEvent(String.format(getString(R.string.msg_label_proceed_payment_timeout) + " (" + response.errorCode + ")", selectedWallet?.eWalletMethodName), createOrderRequest.yesId)
                showErrorMessage(response.displayResponseMessage)
            }
            "In_Progress" -> {
                logUserEvent(String.format(getString(R.string.msg_label_proceed_payment_in_progress) + " (" + response.errorCode + ")", selectedWallet?.eWalletMethodName), createOrderRequest.yesId)
                showErrorMessage(response.displayResponseMessage)
            }
            "Failure" -> {
                logUserEvent(String.format(getString(R.string.msg_label_proceed_payment_failed) + " (" + response.errorCode + ")", selectedWallet?.eWalletMethodName), createOrderRequest.yesId)

                val intent = Intent(this@SimReplacementPaymentActivity, PaymentFailedActivity::class.java)
                intent.putExtra("wallet_payment_order_id", response.orderId)
                intent.putExtra("wallet_payment_yes_id", createOrderRequest.yesId)
                intent.putExtra("wallet_payment_error_msg", response.displayResponseMessage)
                startActivity(intent)
            }
            else -> {

            }
        }
    }

    override fun onCardNumberChanged(isValid: Boolean) {
        validateForm(false)
    }

    /**
     * 0 means Visa and 1 means Mastercard; any other value keeps the previous cardType and icon.
     */
    override fun onCardTypeSelected(cardType: Int) {
        validateForm(false)
        when (cardType) {
            0 -> {
                binding.imageViewCardType.visibility = View.VISIBLE
                binding.imageViewCardType.setImageResource(R.drawable.ic_visa)
                this.cardType = "VISA"
            }
            1 -> {
                binding.imageViewCardType.visibility = View.VISIBLE
                binding.imageViewCardType.setImageResource(R.drawable.ic_mastercard)
                this.cardType = "MASTER"
            }
            else -> {

            }
        }
    }

    /**
     * The expiry watcher reports a cleared expiry; this hides the card brand icon and checks the
     * form again.
     */
    override fun onExpiryCleared() {
        binding.imageViewCardType.visibility = View.GONE
        validateForm(false)
    }

    /**
     * Checks run in order, and the first failure wins: it disables the pay button, shows its
     * message only when showError is true, and returns false. Passing every check for the chosen
     * method enables the button. Input changes call this with false to keep the button's look
     * current; the pay tap calls it with true.
     */
    private fun validateForm(showError: Boolean): Boolean {
        // If payment method is not selected then show error message
        if (!binding.radioButtonCreditCard.isChecked && !binding.radioButtonFpx.isChecked && !binding.radioButtonEwallet.isChecked) {
            if (showError) {
                AppUtils.showSnackbar(binding.layoutRoot, getString(R.string.error_select_payment_method))
            }
            setPayButtonDisabled()
            return false
        }

        // Validate credit card fields
        if (binding.radioButtonCreditCard.isChecked) {
            if (TextUtils.isEmpty(binding.editTextNameOnCard.text.toString().trim())) {
                if (showError) {
                    AppUtils.showSnackbar(binding.layoutRoot, getString(R.string.error_emptyNameOnCard))
                }
                setPayButtonDisabled()
                return false
            }

            if (TextUtils.isEmpty(binding.editTextCardNumber.text.toString().trim())) {
                if (showError) {
                    AppUtils.showSnackbar(binding.layoutRoot, getString(R.string.error_emptyCardNumber))
                }
                setPayButtonDisabled()
                return false
            }

            // Only 16-digit numbers pass: 4111 1111 1111 1111 strips to 16 digits, while a
            // 15-digit number is rejected here before CardUtils sees it.
            if (getCardNumber().length != 16) {
                if (showError) {
                    AppUtils.showSnackbar(binding.layoutRoot, getString(R.string.error_incorrectCardNumber))
                }
                setPayButtonDisabled()
                return false
            }

            if (!CardUtils.isValidCardNumber(getCardNumber())) {
                if (showError) {
                    AppUtils.showSnackbar(binding.layoutRoot, getString(R.string.error_incorrectCardNumber))
                }
                setPayButtonDisabled()
                return false
            }

            if (!TextUtils.isDigitsOnly(getCardNumber())) {
                if (showError) {
                    AppUtils.showSnackbar(binding.layoutRoot, getString(R.string.error_incorrectCardNumber))
                }
                setPayButtonDisabled()
                return false
            }

            if (TextUtils.isEmpty(binding.editTextExpiryDate.text.toString().trim())) {
                if (showError) {
                    AppUtils.showSnackbar(binding.layoutRoot, getString(R.string.error_emptyExpiryCard))
                }
                setPayButtonDisabled()
                return false
            }

            // isExpiryDateValid returns true for an expiry that must be rejected, so true here
            // fails the form.
            if (isExpiryDateValid(binding.editTextExpiryDate.text.toString())) {
                if (showError) {
                    AppUtils.showSnackbar(binding.layoutRoot, getString(R.string.error_expiredCard))
                }
                setPayButtonDisabled()
                return false
            }

            // The CVV needs at least three characters; a value made only of spaces is caught by
            // the first test.
            if (binding.editTextCvv.text.toString().trim().isEmpty() || binding.editTextCvv.text.toString().length < 3) {
                if (showError) {
                    AppUtils.showSnackbar(binding.layoutRoot, getString(R.string.error_emptyCCV))
                }
                setPayButtonDisabled()
                return false
            }

            setPayButtonEnabled()
        } else if (binding.radioButtonFpx.isChecked) { // Validate FPX fields
            if (selectedBank == null) {
                if (showError) {
                    AppUtils.showSnackbar(binding.layoutRoot, getString(R.string.error_selectBankName))
                }
                setPayButtonDisabled()
                return false
            }

            setPayButtonEnabled()
        } else if (binding.radioButtonEwallet.isChecked) { // Validate eWallet fields
            setPayButtonEnabled()
        }
        return true
    }

    private fun getCountryList() {
        if (AppUtils.isNetworkAvailable(this@SimReplacementPaymentActivity)) {
            viewModel.fetchCountryList()
        } else {
            AppUtils.showNoInternetDialog(this@SimReplacementPaymentActivity, false)
        }
    }

    /**
     * Selects the first country whose code matches, ignoring case, the saved selection or MY; with
     * no match, the spinner keeps its current position.
     */
    private fun selectCountryInSpinner() {
        var defaultCountry = "MY"

        if (selectedCountry != null) {
            defaultCountry = selectedCountry!!.countryCode.toString()
        }

        if (!CountryData.mCountryList.isNullOrEmpty()) {
            for (index in CountryData.mCountryList.indices) {
                val c = CountryData.mCountryList[index]
                if (c.countryCode.equals(defaultCountry, true)) {
                    binding.spinnerCountry.setSelection(index)
                    return
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == walletRequestCode) {
            // A returned wallet replaces the chosen one. A cancelled picker unchecks the option
            // only when no wallet had been chosen before.
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("selected_wallet_type_data")) {
                val wallet = data.getParcelableExtra<RmEwallet>("selected_wallet_type_data")
                if (wallet != null) {
                    selectedWallet = wallet

                    logUserEvent(String.format(getString(R.string.sim_replacement_select_wallet), selectedWallet?.eWalletMethodName), createOrderRequest.yesId)
                }
            } else if (selectedWallet == null) {
                binding.radioButtonEwallet.isChecked = false
            }

            // Refreshes the option's views without reopening the picker.
            selectEWallet(false)
            validateForm(false)
        } else if (requestCode == successRequestCode && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Returns true when the expiry text must be rejected; any text that is not exactly five
     * characters long is rejected. The text becomes month slash 20 plus the year. The current
     * month is accepted; otherwise the parsed date, which is the first day of that month, must lie
     * after now. Parse errors are logged and rejected.
     */
    fun isExpiryDateValid(expiryDate: String): Boolean {
        if (TextUtils.isEmpty(expiryDate) || expiryDate.length != 5) {
            return true
        }

        val month = expiryDate.substring(0, 2)
        val yearString = expiryDate.substring(3, 5)
        val year = "20" + yearString

        val dateStr = "$month/$year"
        try {
            val dateFormat = SimpleDateFormat("MM/yyyy", Locale.getDefault())
            val d = dateFormat.parse(dateStr)

            val currentMonthYear = DateFormatter.formatDate(System.currentTimeMillis(), "MM/yyyy")

            // The current month is checked first because its first day already lies before the
            // present moment, so the after-now test alone would reject a card that is still valid
            // this month.
            return if (dateStr.equals(currentMonthYear, true)) {
                false
            } else {
                val currentDate = Date()

                // SimpleDateFormat is lenient by default, so month 13 rolls into January of the
                // next year and month 00 into the previous December. The extra month checks reject
                // these even when the rolled date lies in the future.
                if (!d.after(currentDate)) {
                    true
                } else if (month == "00") {
                    true
                } else {
                    TextUtils.isDigitsOnly(month) && month.toInt() > 12
                }
            }
        } catch (e: Exception) {
            logException(e, SimReplacementPaymentActivity::class.java.simpleName, "")
            return true
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

    }

    /**
     * Fires for the name and CVV fields and checks the form again on each keystroke.
     */
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        validateForm(false)
    }

    override fun afterTextChanged(editable: Editable) {

    }
}
