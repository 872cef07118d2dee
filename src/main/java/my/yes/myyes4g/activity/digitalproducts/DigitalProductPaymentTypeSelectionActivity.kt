/*
 * Shows the price of a digital product passed in the intent and lets the user pay for it by credit
 * card, FPX bank or e-wallet, then places the order with payment. onCreate checks and binds the
 * views, rounds the product cost into totalAmount and subscribes to the view model's LiveData with
 * numbered callbacks, so every network result comes back through those observers. Taps on the
 * radio buttons go through onClick to the per-method update functions and to validateSelection,
 * which restyles the confirm button. Confirming leads to confirmPayment, which either asks for a
 * one-click eligibility check or calls submitPaymentInfo, and that fills sookaPlan and creates the
 * order. Child screens for card entry, wallet choice and payment success report back through
 * onActivityResult, keyed by the companion request codes.
 */
package my.yes.myyes4g.activity.digitalproducts

import android.graphics.Color
import my.yes.myyes4g.activity.payment.CreditCardActivity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import coil3.request.target
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.button.MaterialButton

import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import my.yes.myyes4g.MyYes4G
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

import unnamed.SpinnerListAdapter
import unnamed.Analytics
import unnamed.BankSelectListener
import unnamed.BankSelectionListener
import unnamed.BaseActivity
import unnamed.DateFormatter
import unnamed.DigitalProductPaymentCallback
import unnamed.DigitalProductViewModel
import unnamed.EdgeToEdgeHelper
import unnamed.FeatureFlags
import unnamed.LocaleUtils
import unnamed.IppBankBinding
import unnamed.ObserverAdapter
import unnamed.PaymentContentBinding
import unnamed.PaymentOptionAdapter
import unnamed.SpinnerItemSelectedListener
import unnamed.StringUtils
import unnamed.TextFormatter2
import unnamed.ToolbarBinding
import unnamed.ViewFinder
import unnamed.ViewModelCallback3
import unnamed.ViewModelCallback4
import unnamed.ViewUtils

/**
 * Handles its own clicks and bank selections, so onClick and onBankSelected are entered from views
 * and adapters as well as being called directly.
 */
class DigitalProductPaymentTypeSelectionActivity() : BaseActivity(), View.OnClickListener,
    BankSelectionListener, BankSelectListener {
    /**
     * Assigned only inside onCreate's view lookup, once every required view is found, so any
     * member that touches it needs onCreate to have run.
     */
    lateinit var binding: IppBankBinding
    lateinit var viewModel: DigitalProductViewModel
    /**
     * A default instance until onCreate reads the intent extra; without that extra it stays
     * default and totalAmount stays 0.0.
     */
    var product: Product = Product()
    /**
     * The product cost rounded to two decimals. confirmPayment sends it formatted as "%.2f", while
     * submitPaymentInfo uses Double.toString, so 10.5 goes out as "10.50" in the first and "10.5"
     * in the second.
     */
    var totalAmount: Double = 0.0
    var recyclerAdapter: PaymentOptionAdapter? = null
    /**
     * The list given to PaymentOptionAdapter in onCreate; this class never adds to it.
     */
    val recyclerItems: ArrayList<Any> = ArrayList()
    var fpxBankAdapter: SpinnerListAdapter? = null
    /**
     * Index 0 always holds the placeholder entry built in onCreate, which has an empty bank code;
     * onBankSelected moves the spinner back to that position after each pick.
     */
    val fpxBanks: ArrayList<FpxDataList> = ArrayList()
    /**
     * Null until a card comes back from CreditCardActivity or through bindCreditCard. While the
     * card option is checked, validateSelection refuses a null or expired card.
     */
    var selectedCreditCard: ResponseGetCreditCard? = null
    /**
     * When true, updateFpxSelection shows the bank layout at once instead of requesting the FPX
     * bank list again.
     */
    var cardsLoaded: Boolean = false
    /**
     * Set only by onBankSelected; validateSelection needs it non-null while FPX is checked.
     */
    var selectedFpxBank: FpxDataList? = null
    /**
     * Kept when the wallet picker is cancelled, so an earlier choice survives; it supplies the
     * method code and name sent with the order.
     */
    var selectedEwallet: RmEwallet? = null
    /**
     * Starts true; onBankSelected sets it false just before it resets the spinner position.
     */
    var ignoreBankSelection: Boolean = true
    /**
     * Collects plan name, bundle id, payment info and display payment method, and is the object
     * sent when the order is created. Its displayOrderNumber feeds the success screen.
     */
    val sookaPlan: SookaPlan = SookaPlan()
    /**
     * When true, the next onResume with network available asks for the payment status of
     * createOrderResponse's order and clears the flag. A credit card result also clears it.
     */
    var pendingOrderCheck: Boolean = false
    var createOrderResponse: ResponseCreateOrderWithPayment = ResponseCreateOrderWithPayment()
    /**
     * Three states: null means saved cards were never fetched, so tapping the credit card option
     * fetches them; false means no saved card, so the add-card layout shows; true means
     * bindCreditCard bound a card with a number.
     */
    var cardSaved: Boolean? = null

    /**
     * Request codes that onActivityResult uses to tell the card entry, wallet picker and success
     * screen results apart.
     */
    companion object {
        const val CREDIT_CARD_REQUEST = 1036
        const val WALLET_REQUEST = 1037
        const val PAYMENT_REQUEST = 1038
    }

    /**
     * Order matters: the binding must exist before listeners and adapters are attached, and the
     * product must be read before anything relies on totalAmount. The view model observers go
     * last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated without a parent; the root is later cast to LinearLayout and set as the content
        // view.
        val rootView = layoutInflater.inflate(2131558468, null, false)
        // Every required child view is looked up in turn; missingId holds the one being checked.
        var missingId = 2131362009
        // The labelled block returns false at the first lookup that finds nothing. Many lookups
        // only prove a view exists; just nine views, including the two nested bindings, are passed
        // to IppBankBinding.
        val viewsFound = run findViews@{
            val confirmButton =
                ViewFinder.findChildViewById(rootView, 2131362009) as MaterialButton? ?: return@findViews false
            missingId = 2131362202
            ViewFinder.findChildViewById(rootView, 2131362202) as CustomRelativeLayout? ?: return@findViews false
            missingId = 2131362298
            ViewFinder.findChildViewById(rootView, 2131362298) as LinearLayout? ?: return@findViews false
            missingId = 2131362299
            ViewFinder.findChildViewById(rootView, 2131362299) as RelativeLayout? ?: return@findViews false
            missingId = 2131362794
            val paymentTypeIcon =
                ViewFinder.findChildViewById(rootView, 2131362794) as AppCompatImageView? ?: return@findViews false
            missingId = 2131362856
            val paymentContentView =
                ViewFinder.findChildViewById(rootView, 2131362856) as View? ?: return@findViews false
            // The nested payment section is bound on its own, and all radio buttons, card and bank
            // layouts are reached through it.
            val paymentContent = PaymentContentBinding.bind(paymentContentView)
            val rootLayout = rootView as LinearLayout
            missingId = 2131363118
            ViewFinder.findChildViewById(rootView, 2131363118) as RelativeLayout? ?: return@findViews false
            missingId = 2131363121
            ViewFinder.findChildViewById(rootView, 2131363121) as RelativeLayout? ?: return@findViews false
            missingId = 2131363376
            ViewFinder.findChildViewById(rootView, 2131363376) as View? ?: return@findViews false
            missingId = 2131363460
            ViewFinder.findChildViewById(rootView, 2131363460) as RelativeLayout? ?: return@findViews false
            missingId = 2131363609
            val toolbarView = ViewFinder.findChildViewById(rootView, 2131363609) as View? ?: return@findViews false
            val toolbar = ToolbarBinding.bind(toolbarView)
            missingId = 2131363624
            ViewFinder.findChildViewById(rootView, 2131363624) as LinearLayout? ?: return@findViews false
            missingId = 2131363675
            val categoryText =
                ViewFinder.findChildViewById(rootView, 2131363675) as AppCompatTextView? ?: return@findViews false
            missingId = 2131363993
            ViewFinder.findChildViewById(rootView, 2131363993) as AppCompatTextView? ?: return@findViews false
            missingId = 2131364003
            ViewFinder.findChildViewById(rootView, 2131364003) as AppCompatTextView? ?: return@findViews false
            missingId = 2131364023
            val totalAmountText =
                ViewFinder.findChildViewById(rootView, 2131364023) as AppCompatTextView? ?: return@findViews false
            missingId = 2131364024
            ViewFinder.findChildViewById(rootView, 2131364024) as AppCompatTextView? ?: return@findViews false
            missingId = 2131364227
            val rrpText =
                ViewFinder.findChildViewById(rootView, 2131364227) as AppCompatTextView? ?: return@findViews false
            missingId = 2131364233
            val sstText =
                ViewFinder.findChildViewById(rootView, 2131364233) as AppCompatTextView? ?: return@findViews false
            missingId = 2131364276
            ViewFinder.findChildViewById(rootView, 2131364276) as AppCompatTextView? ?: return@findViews false
            // Built only once every lookup above has succeeded, so a half-filled binding is never
            // assigned.
            binding = IppBankBinding(
                rootLayout, confirmButton, paymentTypeIcon, paymentContent, toolbar,
                categoryText, totalAmountText, rrpText, sstText
            )
            // Called inside the block so the layout is shown only when every required view exists.
            setContentView(rootLayout)
            true
        }
        if (!viewsFound) {
            // missingId still holds the id whose lookup failed, so the message gives that view's
            // resource name.
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
        }
        binding.toolbar.textTitle.text = getString(2131888231)
        binding.toolbar.btnBack.visibility = View.VISIBLE
        // All of these share onClick, which tells the views apart by identity against the binding.
        binding.toolbar.btnBack.setOnClickListener({ this.onClick(it) })
        binding.paymentContent.rbCreditCard.setOnClickListener({ this.onClick(it) })
        binding.paymentContent.rbFpx.setOnClickListener({ this.onClick(it) })
        binding.paymentContent.rbEwallet.setOnClickListener({ this.onClick(it) })
        binding.paymentContent.layoutBankSelector.setOnClickListener({ this.onClick(it) })
        binding.paymentContent.layoutAddCard.setOnClickListener({ this.onClick(it) })
        binding.paymentContent.btnChangeCard.setOnClickListener({ this.onClick(it) })
        binding.paymentContent.imgEwalletLogo.setOnClickListener({ this.onClick(it) })
        binding.btnConfirm.setOnClickListener({ this.onClick(it) })
        // When the flag is off, the whole group of extra payment options is removed from layout.
        if (FeatureFlags.isEwalletEnabled()) {
            binding.paymentContent.layoutExtraPaymentOptions.visibility = View.VISIBLE
        } else {
            binding.paymentContent.layoutExtraPaymentOptions.visibility = View.GONE
        }
        // The payment option list scrolls horizontally.
        binding.paymentContent.rvPaymentOptions.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerAdapter = PaymentOptionAdapter(this, recyclerItems, this)
        binding.paymentContent.rvPaymentOptions.adapter = recyclerAdapter
        // A placeholder bank at spinner position 0, with an empty code and a display name from
        // resources, so the spinner starts with no real bank chosen.
        val initialBank = FpxDataList()
        initialBank.available = true
        initialBank.bankCode = ""
        initialBank.bankName = getString(2131888508)
        fpxBanks.add(initialBank)
        fpxBankAdapter = SpinnerListAdapter(this, fpxBanks, 2)
        binding.paymentContent.spinnerBank.adapter = fpxBankAdapter
        // Starts the confirm button in its idle styling; only validateSelection applies the active
        // styling.
        resetConfirmButton()
        val extras = getIntent()
        // The product extra is optional. Without it, the default product and a zero total stay.
        if (extras != null && extras.hasExtra("selected_digital_products")) {
            try {

                product = extras.getParcelableExtra<Parcelable>("selected_digital_products") as Product
                binding.textCategory.text = product.sookaCategory

                sookaPlan.planName = product.planName
                sookaPlan.productBundleId = product.productBundleId
                val base = product.sookaAddonCost
                    ?.toDouble()
                // The cost is rounded to two decimals by formatting and parsing back, so "10.456"
                // becomes 10.46 and "9.9" stays 9.9. A missing or non-numeric cost throws here,
                // and the catch below closes the screen because the product has no price.
                totalAmount = String.format(Locale.US, "%.2f", base).toDouble()

                // Each label is filled only when its source string is non-empty, so the layout
                // defaults stay otherwise.
                if (!TextUtils.isEmpty(product.sookaAddonCost)) {
                    binding.textTotalAmount.text = String.format(Locale.US, "%.2f", totalAmount)
                }
                if (!TextUtils.isEmpty(product.sookaAddonRrp)) {
                    // The RRP and SST values get a resource prefix and two-decimal formatting, so
                    // "12.5" shows as "12.50".
                    binding.textRrp.text = getString(2131888442) + " " + String.format(
                        Locale.US,
                        "%.2f",
                        product.sookaAddonRrp?.toDouble()
                    )
                }
                if (!TextUtils.isEmpty(product.sookaAddonSst)) {
                    binding.textSst.text = getString(2131888442) + " " + String.format(
                        Locale.US,
                        "%.2f",
                        product.sookaAddonSst?.toDouble()
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Only an unparseable cost closes the screen. If the cost parses but the RRP or
                // SST text does not, the exception is logged and the screen stays with the total
                // already set.
                if (product.sookaAddonCost?.toDoubleOrNull() == null) {
                    finish()
                }
            }
        }
        val store = viewModelStore
        val factory = defaultViewModelProviderFactory
        val creationExtras = defaultViewModelCreationExtras
        // Builds the provider from the activity's own store, factory and creation extras, and
        // fetches the model under the default key prefix plus the class name.
        val provider = ViewModelProvider(store, factory, creationExtras)
        val modelClass = DigitalProductViewModel::class
        val qualifiedName = modelClass.qualifiedName
        if (qualifiedName == null) {
            throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        }
        viewModel = provider.get(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName,
            modelClass.java
        )
        // Each LiveData is observed with this activity's lifecycle. The second argument to
        // DigitalProductPaymentCallback picks the handler, and indices 0 to 11 are each used once.
        viewModel.isLoading.observe(this, ObserverAdapter(6, DigitalProductPaymentCallback(this, 0)))
        viewModel.errorResponse.observe(this, ObserverAdapter(6, DigitalProductPaymentCallback(this, 5)))
        viewModel.failureMessage.observe(this, ObserverAdapter(6, DigitalProductPaymentCallback(this, 6)))
        viewModel.sessionExpired.observe(this, ObserverAdapter(6, DigitalProductPaymentCallback(this, 7)))
        viewModel.networkError.observe(this, ObserverAdapter(6, DigitalProductPaymentCallback(this, 8)))
        viewModel.serverError.observe(this, ObserverAdapter(6, DigitalProductPaymentCallback(this, 9)))
        viewModel.creditCardsLoaded.observe(this, ObserverAdapter(6, DigitalProductPaymentCallback(this, 10)))
        viewModel.walletsLoaded.observe(this, ObserverAdapter(6, DigitalProductPaymentCallback(this, 11)))
        viewModel.cardSaveState.observe(this, ObserverAdapter(6, DigitalProductPaymentCallback(this, 1)))
        viewModel.fpxBanksLoaded.observe(this, ObserverAdapter(6, DigitalProductPaymentCallback(this, 2)))
        viewModel.orderResult.observe(this, ObserverAdapter(6, DigitalProductPaymentCallback(this, 3)))
        viewModel.promoState.observe(this, ObserverAdapter(6, DigitalProductPaymentCallback(this, 4)))
        // Listens to the bank spinner through handler index 5 of SpinnerItemSelectedListener.
        binding.paymentContent.spinnerBank.onItemSelectedListener = SpinnerItemSelectedListener(this, 5)
    }

    public override fun onResume() {
        super.onResume()
        // Insets are applied to the toolbar container on every resume, not only the first.
        val container = binding.toolbar.toolbarContainer
        EdgeToEdgeHelper.applyInsets(this, container)
        if (pendingOrderCheck) {
            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                // The flag is cleared before the request is made, so a later resume does not query
                // the same order again.
                pendingOrderCheck = false
                val orderId = createOrderResponse.orderNumber.toString()
                viewModel.isLoading.postValue(true)
                // Callback index 1 routes the status result; creating the order in
                // submitPaymentInfo uses index 0 of the same callback type.
                MyYes4G.instance.yosRegistrationRepository.getOrderPaymentStatus(orderId, ViewModelCallback4(viewModel, 1))
            } else {
                showNoInternetDialog()
            }
        }
    }

    /**
     * Every code first gets its own tracking. Code 7 tracks one screen name and shows an info
     * dialog; codes 10 and 13 track another name. Codes 1, 4, 8, 11, 12, 14 and 15 then track a
     * name with the code added, such as "... (8)", and go on to confirmPayment. Any other code
     * only tracks.
     */
    override fun onErrorCode(error: Int, message: String) {
        val user = userSession
        if (error != 7) {
            if (error != 10) {
                if (error == 13) {
                    trackScreenWithUser(getString(2131886629), user.selectedAccount.msisdn)
                }
            } else {
                trackScreenWithUser(getString(2131886629), user.selectedAccount.msisdn)
            }
        } else {
            trackScreenWithUser(getString(2131886478), user.selectedAccount.msisdn)
            showInfoDialog(getString(2131886200))
        }
        if (error == 1 || error == 4 || error == 8 || error == 11 || error == 12 || error == 14 || error == 15) {
            val infoDialog = getString(2131886477) + " (" + error + ')'
            trackScreenWithUser(
                infoDialog,
                user.selectedAccount.msisdn
            )
            confirmPayment()
        }
    }

    /**
     * Success tracks a screen and then pays directly, taking the same path as a plain confirm.
     */
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        trackScreenWithUser(getString(2131886620), userSession.selectedAccount.msisdn)
        confirmPayment()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A card result needs RESULT_OK and data. A cancelled card screen reaches neither branch,
        // because the request code is not PAYMENT_REQUEST or WALLET_REQUEST.
        if (requestCode == CREDIT_CARD_REQUEST && resultCode == RESULT_OK && data != null) {
            pendingOrderCheck = false
            // Without the card extra nothing changes, and the earlier card and layouts stay.
            if (data.hasExtra("credit_card_details")) {
                selectedCreditCard =
                    (data.getParcelableExtra<Parcelable>("credit_card_details") as ResponseGetCreditCard?)
                if (selectedCreditCard != null) {
                    // The expired label is set here before binding; bindCreditCard also stores the
                    // card and sets cardSaved from the card number.
                    val creditCardExpired: Boolean = selectedCreditCard!!.isCreditCardExpired
                    if (creditCardExpired) {
                        binding.paymentContent.textCardExpired.visibility = View.VISIBLE

                    } else {
                        binding.paymentContent.textCardExpired.visibility = View.GONE

                    }
                    bindCreditCard(selectedCreditCard!!)
                    return
                } else {
                    // A result with no card goes back to the add-card state and re-checks the
                    // selection without a message.
                    cardSaved = false
                    binding.paymentContent.textCardExpired.visibility = View.GONE
                    binding.paymentContent.layoutSavedCard.visibility = View.GONE
                    binding.paymentContent.layoutAddCard.visibility = View.VISIBLE
                    validateSelection(false)
                    return
                }

            }
        } else {
            if (requestCode == PAYMENT_REQUEST && resultCode == RESULT_OK) {
                // Success from the payment result screen is passed on to this screen's caller, and
                // this screen closes.
                setResult(RESULT_OK)
                finish()
            } else if (requestCode == WALLET_REQUEST) {
                // A cancelled picker keeps any earlier wallet. The radio is unchecked only when no
                // wallet was ever chosen, so the e-wallet option cannot stay checked without a
                // wallet.
                if (resultCode == RESULT_OK && data != null && data.hasExtra("selected_wallet_type_data")) {
                    val selectedWallet = data.getParcelableExtra<Parcelable>("selected_wallet_type_data") as RmEwallet?
                    if (selectedWallet != null) {
                        selectedEwallet = selectedWallet
                    }
                } else if (selectedEwallet == null) {
                    binding.paymentContent.rbEwallet.isChecked = false
                }
                // Passing false refreshes the logo without reopening the picker, which would
                // otherwise start again every time the picker returned.
                updateEwalletSelection(false)
                validateSelection(false)
            }
        }
    }

    override fun onClick(view: View) {

        if (view === binding.toolbar.btnBack) {
            finish()
            return
        }
        if (view === binding.paymentContent.rbCreditCard) {

            // isChecked already holds the state after the tap, so this branch runs when the credit
            // card option has just been selected.
            if (binding.paymentContent.rbCreditCard.isChecked) {

                binding.paymentContent.rbEwallet.isChecked = false
                binding.paymentContent.rbFpx.isChecked = false
                binding.paymentContent.rbEwallet.setTextColor(ContextCompat.getColor(this, 2131099698))
                binding.paymentContent.rbCreditCard.setTextColor(-16777216)
                binding.paymentContent.rbFpx.setTextColor(ContextCompat.getColor(this, 2131099698))

                binding.imgPaymentType.visibility = View.VISIBLE

                binding.paymentContent.layoutFpxBank.visibility = View.GONE
                binding.paymentContent.imgEwalletLogo.visibility = View.GONE
                binding.imgPaymentType.setImageResource(2131231083)
                // The first selection fetches saved cards with callback index 2, and the result
                // comes back through the view model. Later selections reuse the card already
                // known.
                if (cardSaved == null) {
                    if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                        val msisdn = userSession.selectedAccount.msisdn

                        viewModel.isLoading.postValue(true)
                        MyYes4G.instance.mobileSelfCareRepository.getSavedCreditCard(msisdn, ViewModelCallback3(viewModel, 2))
                    } else {
                        showNoInternetDialog()
                    }
                } else if (selectedCreditCard != null) {

                    binding.paymentContent.layoutAddCard.visibility = View.GONE

                    binding.paymentContent.layoutSavedCard.visibility = View.VISIBLE
                    if (selectedCreditCard!!.isCreditCardExpired) {
                        binding.paymentContent.textCardExpired.visibility = View.VISIBLE
                    } else {
                        binding.paymentContent.textCardExpired.visibility = View.GONE
                    }
                } else {
                    binding.paymentContent.textCardExpired.visibility = View.GONE
                    binding.paymentContent.layoutSavedCard.visibility = View.GONE
                    binding.paymentContent.layoutAddCard.visibility = View.VISIBLE
                }
            } else {
                // Deselecting hides every card-related view and greys out the label.
                binding.imgPaymentType.visibility = View.GONE

                binding.paymentContent.layoutAddCard.visibility = View.GONE

                binding.paymentContent.layoutSavedCard.visibility = View.GONE

                binding.paymentContent.textCardExpired.visibility = View.GONE
                binding.paymentContent.rbCreditCard.setTextColor(ContextCompat.getColor(this, 2131099698))
            }
            validateSelection(false)
            return
        } else if (view === binding.paymentContent.rbFpx) {

            // FPX and e-wallet each have an update function that also unchecks the other options;
            // the credit card branch above does that inline.
            updateFpxSelection()
            validateSelection(false)
            return
        } else if (view === binding.paymentContent.layoutBankSelector) {

            // The whole selector row opens the spinner's dropdown.
            binding.paymentContent.spinnerBank.performClick()
            return
        } else if (view === binding.paymentContent.layoutAddCard) {


            // When isClickAllowed returns false the tap is dropped; the same guard wraps every
            // action that starts another screen.
            if (isClickAllowed()) {
                startActivityForResult(Intent(this, CreditCardActivity::class.java), CREDIT_CARD_REQUEST)
                return

            } else return
        } else if (view === binding.paymentContent.btnChangeCard) {
            if (isClickAllowed()) {
                // Same card screen as adding a card, but flagged with is_credit_card_added.
                startActivityForResult(
                    Intent(this, CreditCardActivity::class.java).putExtra(
                        "is_credit_card_added", true),
                    CREDIT_CARD_REQUEST
                )
                return
            } else return
        } else if (view === binding.paymentContent.rbEwallet) {
            // true opens the wallet picker, but only when the radio ended up checked, because
            // updateEwalletSelection returns early otherwise.
            updateEwalletSelection(true)
            validateSelection(false)
            return
        } else if (view === binding.paymentContent.imgEwalletLogo) {
            if (isClickAllowed()) {
                startActivityForResult(Intent(this, WalletsTypesPopupActivity::class.java), WALLET_REQUEST)
            } else {
                return
            }
        } else if (view === binding.btnConfirm) {
            // validateSelection(true) shows the reason for a refusal. Only a passing selection
            // goes on.
            if (isClickAllowed() && validateSelection(true)) {
                if (binding.paymentContent.rbCreditCard.isChecked) {
                    if (selectedCreditCard != null && !selectedCreditCard!!.isDoNotSaveCC) {
                        // A saved card without CVV asks for confirmation first when OTP and security are on.
                        if (TextUtils.isEmpty(selectedCreditCard?.cvvNumber)) {
                            // Both preferences must match: the authentication type must equal
                            // "otp", and the security flag must be true.
                            if (ViewUtils.prefEquals(
                                    MyYes4G.instance,
                                    MyYes4G.instance, "authentication_type",
                                    "otp", true
                                ) && TextFormatter2.readBooleanPreference(
                                    MyYes4G.instance,
                                    "MyYes", 0, "is_security_enable", false
                                )
                            ) {
                                trackScreenWithUser(
                                    getString(2131886623),
                                    userSession.selectedAccount.msisdn
                                )
                                val message = getString(2131886460)
                                val title = getString(2131888729)

                                LocaleUtils.showConfirmDialog(
                                    this,
                                    message,
                                    title,
                                    this,
                                    this
                                )
                                // Returns without paying on this tap; confirmPayment is not
                                // reached from this branch.
                                return
                            }
                        }
                    }
                }
                // Every other passing case pays at once: FPX, e-wallet, do-not-save cards, and
                // saved cards that have a CVV or where the preferences do not match.
                confirmPayment()
                return
            }
        }
    }

    /**
     * Only restyles the button and never disables it, so a confirm tap still reaches onClick,
     * which depends on validateSelection(true).
     */
    fun resetConfirmButton() {
        binding.btnConfirm.setBackgroundTintList(ContextCompat.getColorStateList(this, 2131101191))
        binding.btnConfirm.setTextColor(ContextCompat.getColorStateList(this, 2131099886))
        binding.btnConfirm.setStrokeColorResource(2131099886)
    }

    /**
     * Returns true, and applies the active styling, only when one option is checked and its
     * requirement is met: a card that is present and unexpired, or a chosen bank. The e-wallet
     * option has no extra condition here. With showMessage false every refusal is silent, which is
     * how the selection-change paths call it.
     */
    fun validateSelection(showMessage: Boolean): Boolean {
        if (!binding.paymentContent.rbEwallet.isChecked &&
            !binding.paymentContent.rbCreditCard.isChecked &&
            !binding.paymentContent.rbFpx.isChecked) {
            resetConfirmButton()
            if (showMessage) {
                showInfoDialog(getString(2131886408))
                return false
            } else {
                return false
            }


        }
        // Card option checked but no card: idle styling, and returns false at the end.
        if (binding.paymentContent.rbCreditCard.isChecked && selectedCreditCard == null) {
            resetConfirmButton()
            if (showMessage) {
                showInfoDialog(getString(2131886178))
            }
        } else if (!binding.paymentContent.rbCreditCard.isChecked || (selectedCreditCard != null && !(selectedCreditCard)!!.isCreditCardExpired)) {
            // FPX needs selectedFpxBank. Credit card and e-wallet choices reaching here pass at
            // once.
            if (!binding.paymentContent.rbFpx.isChecked || selectedFpxBank != null) {
                binding.btnConfirm.setBackgroundTintList(ContextCompat.getColorStateList(this, 2131099708))
                binding.btnConfirm.setTextColor(Color.WHITE)
                binding.btnConfirm.setStrokeColorResource(2131099708)
                return true
            }
            resetConfirmButton()
            if (showMessage) {
                showInfoDialog(getString(2131886198))
                return false
            } else {
                return false
            }
        } else {
            resetConfirmButton()
            if (showMessage) {
                showInfoDialog(getString(2131886216))
            }
        }
        return false
    }

    fun updateFpxSelection() {
        // Unchecked: only the FPX-specific views are hidden. Other options are left as they are.
        if (!binding.paymentContent.rbFpx.isChecked) {
            binding.imgPaymentType.visibility = View.GONE

            binding.paymentContent.layoutFpxBank.visibility = View.GONE
            binding.paymentContent.rbFpx.setTextColor(ContextCompat.getColor(this, 2131099698))
            return
        }
        // Checking FPX unchecks the other two options and hides all card and wallet views, keeping
        // the options mutually exclusive.
        binding.paymentContent.rbEwallet.isChecked = false
        binding.paymentContent.rbCreditCard.isChecked = false
        binding.paymentContent.rbEwallet.setTextColor(ContextCompat.getColor(this, 2131099698))
        binding.paymentContent.rbCreditCard.setTextColor(ContextCompat.getColor(this, 2131099698))
        binding.paymentContent.rbFpx.setTextColor(-16777216)
        binding.imgPaymentType.visibility = View.VISIBLE

        binding.paymentContent.textCardExpired.visibility = View.GONE
        binding.paymentContent.layoutAddCard.visibility = View.GONE
        binding.paymentContent.layoutSavedCard.visibility = View.GONE
        binding.paymentContent.imgEwalletLogo.visibility = View.GONE
        binding.imgPaymentType.setImageResource(2131231170)
        // With cardsLoaded set, the bank layout shows at once. Otherwise the bank list is
        // requested with callback index 1, and this method leaves the layout hidden.
        if (cardsLoaded) {
            binding.paymentContent.layoutFpxBank.visibility = View.VISIBLE
            return
        } else if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            viewModel.isLoading.postValue(true)
            MyYes4G.instance.paymentProcessRepository.callGetFPXBankListAPI(ViewModelCallback3(viewModel, 1))
            return
        } else {
            showNoInternetDialog()
            return
        }

    }

    fun updateEwalletSelection(openPicker: Boolean) {
        // Unchecked: only the label colour and the logo change.
        if (!binding.paymentContent.rbEwallet.isChecked) {
            binding.paymentContent.rbEwallet.setTextColor(ContextCompat.getColor(this, 2131099698))
            binding.paymentContent.imgEwalletLogo.visibility = View.GONE
            return
        }
        // Unlike the other options, the e-wallet hides the payment type icon, and shows the chosen
        // wallet's logo instead.
        binding.paymentContent.rbCreditCard.isChecked = false
        binding.paymentContent.rbFpx.isChecked = false
        binding.paymentContent.rbEwallet.setTextColor(-16777216)
        binding.paymentContent.rbCreditCard.setTextColor(ContextCompat.getColor(this, 2131099698))
        binding.paymentContent.rbFpx.setTextColor(ContextCompat.getColor(this, 2131099698))

        binding.paymentContent.textCardExpired.visibility = View.GONE
        binding.paymentContent.layoutAddCard.visibility = View.GONE
        binding.paymentContent.layoutSavedCard.visibility = View.GONE

        binding.paymentContent.layoutFpxBank.visibility = View.GONE
        binding.imgPaymentType.visibility = View.GONE

        // The logo appears only once a wallet is chosen. Coil loads its URL into the view, with
        // the same drawable as placeholder and error image.
        if (selectedEwallet != null) {

            binding.paymentContent.imgEwalletLogo.visibility = View.VISIBLE
            val logoView = binding.paymentContent.imgEwalletLogo
            val logoUrl = selectedEwallet?.eWalletLogoUrl
            val imageLoader = SingletonImageLoader.get(logoView.context)
            val requestBuilder = ImageRequest.Builder(logoView.context)
            requestBuilder.data(logoUrl)
            requestBuilder.target(logoView)
            imageLoader.enqueue(
                requestBuilder.placeholder(2131231362).error(2131231362).build()
            )
        }

        if (openPicker) {
            startActivityForResult(Intent(this, WalletsTypesPopupActivity::class.java), WALLET_REQUEST)
        }
    }

    override fun onBankSelected(bank: FpxDataList) {
        // The spinner goes back to the placeholder at position 0 after each pick, so the chosen
        // bank is held in selectedFpxBank and not in the spinner position.
        if (binding.paymentContent.spinnerBank.selectedItemPosition != 0) {
            ignoreBankSelection = false
            binding.paymentContent.spinnerBank.setSelection(0)
        }
        selectedFpxBank = bank
        validateSelection(false)
    }

    /**
     * Only records a tracking screen; nothing here changes the UI.
     */
    override fun showGenericError() {
        trackScreenWithUser(getString(2131886619), userSession.selectedAccount.msisdn)
    }

    fun confirmPayment() {
        val analyticsParams = buildAnalyticsParams()
        // The payment event is pushed before any branch, so it is also sent for attempts that
        // later stop, such as when there is no network.
        Analytics.pushEvent("myyes-digiprod-payment", analyticsParams)
        // The checks run in the order e-wallet, credit card, FPX, and one option at most should be
        // checked. With none checked, only the analytics event is sent.
        if (binding.paymentContent.rbEwallet.isChecked) {
            submitPaymentInfo()
        } else if (binding.paymentContent.rbCreditCard.isChecked) {
            val doNotSave = selectedCreditCard?.isDoNotSaveCC
            // Needs selectedCreditCard to be set whenever the card option is checked, which
            // validateSelection enforces on the confirm path.
            if (doNotSave!!) {
                submitPaymentInfo()
            } else {
                // Saved cards go through a one-click eligibility check with the unmasked number
                // and the amount at two decimals (10.5 becomes "10.50"). The result comes back on
                // callback index 0 of the view model.
                val check = selectedCreditCard?.creditCardNumberUnmasked
                val amount = String.format(Locale.US, "%.2f", totalAmount)

                if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                    val msisdn = userSession.selectedAccount.msisdn
                    viewModel.isLoading.postValue(true)
                    MyYes4G.instance.mobileSelfCareRepository.checkEligibilityForOneClickTransaction(
                        check.toString(),
                        amount,
                        msisdn,
                        ViewModelCallback3(viewModel, 0)
                    )
                    return
                } else {
                    showNoInternetDialog()
                    return
                }
            }
        } else if (binding.paymentContent.rbFpx.isChecked) {
            submitPaymentInfo()
        }
    }

    fun submitPaymentInfo() {
        val paymentInfo = PaymentInfo()
        // Every order carries this process name and the total as Double.toString, for example
        // "10.5".
        paymentInfo.processName = "NEW_YOS_ORDER"
        paymentInfo.totalAmount = totalAmount.toString()
        // Only the checked option's fields are filled; displayPaymentMethod records the label for
        // that method on sookaPlan.
        if (binding.paymentContent.rbCreditCard.isChecked) {
            paymentInfo.creditCardCountryCode = selectedCreditCard?.countryCode.toString()
            paymentInfo.cardCVV = selectedCreditCard?.cvvNumber
            // Any exception while copying the expiry fields is only logged, and the order is still
            // built.
            try {
                paymentInfo.cardExpiryMonth = selectedCreditCard?.expiryMonth
                paymentInfo.cardExpiryYear = selectedCreditCard?.expiryYear
            } catch (e: Exception) {
                e.printStackTrace()
            }
            paymentInfo.cardNumber = selectedCreditCard?.creditCardNumberUnmasked
            paymentInfo.cardType = selectedCreditCard?.cardType
            paymentInfo.nameOnCard = selectedCreditCard?.nameOnCard
            paymentInfo.paymentMethod = "CREDIT_CARD"
            sookaPlan.displayPaymentMethod = getString(2131887739)
        } else if (binding.paymentContent.rbFpx.isChecked) {
            paymentInfo.bankCode = selectedFpxBank?.bankCode
            paymentInfo.bankName = selectedFpxBank?.bankName
            paymentInfo.paymentMethod = "FPX"
            sookaPlan.displayPaymentMethod = "FPX"
        } else if (binding.paymentContent.rbEwallet.isChecked) {
            paymentInfo.ewalletType = selectedEwallet?.eWalletMethodCode
            paymentInfo.paymentMethod = "REVENUE_M_YOS"
            sookaPlan.displayPaymentMethod = selectedEwallet?.eWalletMethodName
        }

        // The payment info is attached before the network check, so it stays on sookaPlan even
        // when the request is not sent.
        sookaPlan.paymentInfo = paymentInfo
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            viewModel.isLoading.postValue(true)
            // The order result comes back on callback index 0 of ViewModelCallback4.
            MyYes4G.instance.yosRegistrationRepository.createSookaOrderWithPayment(sookaPlan, ViewModelCallback4(viewModel, 0))
        } else {
            showNoInternetDialog()
        }
    }

    fun bindCreditCard(creditCard: ResponseGetCreditCard) {
        try {
            // An empty card number means no usable saved card. The add-card layout is shown and
            // selectedCreditCard is left unchanged.
            if (TextUtils.isEmpty(creditCard.creditCardNumber)) {
                cardSaved = false
                binding.paymentContent.layoutSavedCard.visibility = View.GONE
                binding.paymentContent.layoutAddCard.visibility = View.VISIBLE
            } else {
                cardSaved = true
                this.selectedCreditCard = creditCard
                binding.paymentContent.layoutAddCard.visibility = View.GONE
                binding.paymentContent.layoutSavedCard.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(creditCard.creditCardNumber)) {
                    // Only the last four characters are shown, so "4111111111111111" displays as
                    // "1111".
                    binding.paymentContent.textCardNumber.text = creditCard.creditCardNumber.toString().substring(creditCard.creditCardNumber.toString().length - 4, creditCard.creditCardNumber.toString().length)
                }
                // Only VISA and MASTER types set an icon; any other type leaves whatever image the
                // view already had.
                if (StringUtils.matches(
                        creditCard.cardType,
                        "VISA",
                        true,
                    )
                ) {

                    binding.paymentContent.imgCardType.setImageResource(2131231468)
                } else if (StringUtils.matches(
                        creditCard.cardType,
                        "MASTER",
                        true
                    )
                ) {

                    binding.paymentContent.imgCardType.setImageResource(2131231224)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs after the try as well, so the confirm button styling follows the new card state
        // even when binding threw.
        validateSelection(false)
    }

    fun showPurchaseSuccess(paymentType: String?) {
        // The success message is formatted with the plan name and tracked for the current account.
        val infoMsg = String.format(
            getString(2131886637),
            *arrayOf<Any?>(sookaPlan.planName)
        )
        val msisdn = userSession.selectedAccount.msisdn
        trackScreenWithUser(infoMsg, msisdn)
        val analyticsParams = buildAnalyticsParams()
        Analytics.pushEvent("myyes-digiprod-purchase-success", analyticsParams)
        val timestamp = System.currentTimeMillis()
        val paymentResponse = ResponsePaymentSuccess()
        paymentResponse.orderId = sookaPlan.displayOrderNumber
        paymentResponse.paymentType = paymentType
        val paymentInfo = sookaPlan.paymentInfo
        // The amount is parsed back from the order's totalAmount string, so "10.5" is shown as "RM
        // 10.50".
        val amount = paymentInfo?.totalAmount?.toDouble()
        paymentResponse.displayTotalPayment = "RM " + String.format(
            Locale.US,
            "%.2f",
            amount
        )
        // The display date uses a 12-hour clock with AM/PM; the voucher call below gets the same
        // time in 24-hour form.
        paymentResponse.transactionDate = DateFormatter.format(timestamp, "dd MMM yyyy hh:mm:ss aa")
        paymentResponse.isSookaPlanPurchaseSuccess = true

        val orderId = sookaPlan.displayOrderNumber
        val date = DateFormatter.format(timestamp, "yyyy-MM-dd HH:mm:ss")
        val category = product.sookaCategory
        // Voucher assignment gets the order number, time and category with an empty callback, so
        // its result is not handled here.
        MyYes4G.instance.dpmsRepository.assignVoucherCode(orderId.toString(), date, category.toString(), object : unnamed.ResultCallback {})

        val successIntent = Intent(this, PaymentSuccessActivity::class.java)
            .putExtra("payment_success_data", paymentResponse)
        // Started with PAYMENT_REQUEST, so when it returns RESULT_OK, onActivityResult passes that
        // on and closes this screen.
        startActivityForResult(successIntent, PAYMENT_REQUEST)
    }

    fun buildAnalyticsParams(): HashMap<String, Any?> {
        val params = HashMap<String, Any?>()
        params["digital_product_name"] = product.planName.toString()
        params["total_payment"] = totalAmount
        // The key changes with the method: e-wallet payments report under "ewallet_type", all
        // others under "payment_type".
        val typeLabel = if (binding.paymentContent.rbEwallet.isChecked) "ewallet_type" else "payment_type"
        params[typeLabel] = getPaymentTypeLabel()
        return params
    }

    /**
     * The first checked option in this fixed order wins. Card and wallet labels use the card type
     * or wallet name, and a null becomes the text "null" through toString. With nothing checked
     * the label is an empty string.
     */
    fun getPaymentTypeLabel(): String {
        var cardName: String? = null
        val tempe =
            if (binding.paymentContent.rbYesCredit.isChecked) "Yes Credit"
            else if (binding.paymentContent.rbCreditCard.isChecked) {
                cardName = if (selectedCreditCard != null) {
                    selectedCreditCard!!.cardType
                } else {
                    null
                }
                cardName.toString()
            } else if (binding.paymentContent.rbRewardsRedeem.isChecked) "Rewards Redeem"
            else if (binding.paymentContent.rbM2u.isChecked) "M2U"
            else if (binding.paymentContent.rbFpx.isChecked) "FPX"
            else if (binding.paymentContent.rbEwallet.isChecked) {
                cardName = if (selectedEwallet != null) {
                    selectedEwallet!!.eWalletMethodName
                } else {
                    null
                }
                cardName.toString()
            } else if (binding.paymentContent.rbChargeToBill.isChecked) "Charge to Bill"
            else ""
        return tempe
    }
}
