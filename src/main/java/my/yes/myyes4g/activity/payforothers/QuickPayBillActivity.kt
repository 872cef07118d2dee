/*
 * Runs a single screen for paying a receiver account's bill. The user picks how much to pay
 * (outstanding, statement or any amount) and one payment method, and the screen then hands the
 * payment on. onClick and onActivityResult update the amount checkboxes and the method options,
 * then call isPaymentValid, which restyles the pay button. submitPayment checks every choice again
 * and routes the payment to one of four places: startDynamicPayment (FPX, M2U, or a guest or
 * unsaved card), a one-click eligibility call (saved card), ConfirmPaymentActivity (rewards) or a
 * wallet purchase call. Repository calls receive callbacks built around PaymentViewModel, whose
 * LiveData streams are observed in onCreate. binding, quickPayBillViewModel and fpxBankAdapter are
 * only assigned in onCreate, so every other member that touches them depends on onCreate having
 * completed.
 */
package my.yes.myyes4g.activity.payforothers

import android.graphics.Color
import my.yes.myyes4g.activity.payment.ConfirmPaymentActivity
import my.yes.myyes4g.activity.payment.CreditCardActivity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.ScrollView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.placeholder
import coil3.request.error
import coil3.request.target
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import android.text.Editable
import android.text.TextWatcher
import my.yes.myyes4g.activity.kyn.backButton
import my.yes.myyes4g.activity.kyn.titleText
import my.yes.myyes4g.activity.kyn.backIcon
import my.yes.myyes4g.activity.kyn.headerView

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.payment.WalletsTypesPopupActivity
import my.yes.myyes4g.model.DynamicPaymentPageRequest
import my.yes.myyes4g.model.dto.BillPaymentDTO
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponseBillPaymentDetails
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet
import my.yes.myyes4g.webservices.response.ytlservice.verifyyesidofreceiver.ResponseVerifyYesIdOfReceiver

import unnamed.RowViewBinding
import unnamed.Analytics
import unnamed.CommonUtils
import unnamed.SpinnerItemSelectedListener
import unnamed.UiUtils
import unnamed.DateFormatter
import unnamed.AppConfig
import unnamed.ViewFinder
import unnamed.FeatureFlags
import unnamed.ViewUtils
import unnamed.ActivityQuickPayBillBinding
import unnamed.BaseActivity
import unnamed.ActivityDeviceExtraAccessoriesBinding
import unnamed.HideAutoHelpRunnable
import unnamed.FunctionObserverAdapter
import unnamed.PaymentResultHandler
import unnamed.SpinnerListAdapter
import unnamed.BillCallback
import unnamed.ResultCallback
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.purchasewithwallet.ResponsePurchaseWithWallet
import my.yes.myyes4g.webservices.request.ytlservice.paymentwithewallet.PaymentWithEwalletContentData
import unnamed.QuickPayBillPaymentCallback
import unnamed.BankSelectionListener
import unnamed.PaymentViewModel
import unnamed.VariantHolder
import unnamed.SubCategoryItemBinding
import unnamed.PaymentOptionAdapter
import unnamed.StringUtils
import unnamed.UpgradePlanContentBinding
import unnamed.SessionManager
import unnamed.CurrencyTextWatcher
import unnamed.EdgeToEdgeHelper
import unnamed.MultiTextWatcher
import unnamed.ErrorLogger

/**
 * onClick tells views apart by reference identity, so a view only reacts if it is wired to this
 * listener in onCreate and has a branch there. onBankSelected is the BankSelectionListener
 * callback; this activity is also passed as the first and third arguments of PaymentOptionAdapter.
 */
class QuickPayBillActivity : BaseActivity(), View.OnClickListener, BankSelectionListener {

    /**
     * Request code for WalletsTypesPopupActivity; onActivityResult handles this code for any
     * result code, not only RESULT_OK.
     */
    val walletRequestCode = 1032
    /**
     * Request code for both the add-card and change-card launches of CreditCardActivity; the three
     * request codes must stay distinct, since onActivityResult matches them in turn.
     */
    val creditCardRequestCode = 1030
    /**
     * Three states: null means no saved-card lookup has been started, so the next credit card
     * click fetches one. False is set for guests, for a missing card and when the card number is
     * absent. True is set only by showCreditCard.
     */
    var creditCardAvailable: Boolean? = null
    /**
     * Set only in onBankSelected. isPaymentValid and submitPayment both refuse an FPX payment
     * while it is null, and startDynamicPayment copies its name and code.
     */
    var selectedFpxBank: FpxDataList? = null
    /**
     * Replaced only when the wallet picker returns a non-null wallet, so an earlier choice
     * survives a cancelled picker. Its logo URL, method code and method name feed the logo, the
     * purchase request and the analytics.
     */
    var selectedEWallet: RmEwallet? = null
    /**
     * Passed to PaymentOptionAdapter in onCreate.
     */
    val paymentOptions = ArrayList<Any>()
    var paymentOptionsAdapter: PaymentOptionAdapter? = null
    /**
     * Index 0 always holds the placeholder entry added in onCreate, and onBankSelected returns the
     * spinner to that index after every pick.
     */
    val fpxBanks = ArrayList<FpxDataList>()
    /**
     * Assigned in onCreate right after the placeholder bank is added, before the spinner listener
     * is attached.
     */
    lateinit var fpxBankAdapter: SpinnerListAdapter

    /**
     * The card chosen for payment, either from CreditCardActivity's result or through
     * showCreditCard. While it is null or expired, a card payment is refused. Its unmasked number,
     * expiry, CVV and holder name are copied into the dynamic payment request.
     */
    var creditCard: ResponseGetCreditCard? = null
    /**
     * When false, checking FPX requests the bank list from the server. When true, the bank layout
     * is shown straight away.
     */
    var isLinkedAccount = false
    /**
     * Source of the displayed totals, the amounts, the reward balance and its expiry flag,
     * auto-billing eligibility and the unbilled amount. Every read is guarded by a null check, so
     * the screen keeps working before details arrive.
     */
    var billDetails: ResponseBillPaymentDetails? = null
    /**
     * The amount to pay. Every payment path requires it to be above 0.0. Unchecking any amount
     * type resets it to 0.0. Outgoing values are formatted to two decimals in Locale.US, so 12.5
     * is sent as "12.50".
     */
    var payableAmount = 0.0
    /**
     * Request code for ConfirmPaymentActivity. A RESULT_OK under this code closes this screen with
     * RESULT_OK.
     */
    val paymentRequestCode = 6666
    lateinit var quickPayBillViewModel: PaymentViewModel
    /**
     * Set true when startDynamicPayment opens the payment page, so the next onResume asks for the
     * pending transaction. It is cleared before card selection and the rewards confirmation,
     * because onActivityResult runs before onResume.
     */
    var awaitingPaymentResult = false

    val requestHolder = DateFormatter
    /**
     * Cleared in onBankSelected just before the spinner is moved back to position 0 by code.
     */
    var suppressBankSelection = true
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity.
     * hideLoading cancels hideLoadingRunnable on it.
     */
    val loadingHandler = Handler()
    /**
     * A non-empty value makes onResume query payment status by this order id. It is cleared before
     * each submit and before each wallet picker launch, so an old order is not queried again.
     */
    var pendingReference = ""
    /**
     * Starts as an empty instance and is replaced from the launch intent. Its msisdn identifies
     * the receiver in the bill, status, pending-transaction and wallet-purchase calls, and the
     * whole object is passed to signReceiverRequest.
     */
    var receiverAccount: ResponseVerifyYesIdOfReceiver = ResponseVerifyYesIdOfReceiver()
    /**
     * Assigned only after every required view is found. If any view is missing, onCreate ends
     * without assigning it.
     */
    lateinit var binding: ActivityQuickPayBillBinding

    /**
     * Removed from loadingHandler by hideLoading.
     */
    val hideLoadingRunnable = HideAutoHelpRunnable(this, 22)

    /**
     * Builds the screen in a fixed order. Views are bound and listeners attached first, then the
     * view model is obtained and observed, then the bank spinner gets its placeholder, and finally
     * the receiver is read and its bill requested. fetchBillDetails writes to
     * quickPayBillViewModel.loading, so the receiver must be read only after the view model
     * exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated without a parent, so the root is attached only by setContentView once binding
        // has succeeded.
        val root = layoutInflater.inflate(2131558554, null as ViewGroup?, false)
        // Bind the layout; a missing view aborts with its resource name
        var missingId = 2131361851
        // The labelled run block gives a single exit for failure. missingId is updated just before
        // each lookup, so when return@bind fires it holds the id of the view that failed. The
        // error report after the block then names that resource, while the success path leaves
        // through the plain return and skips the report.
        run bind@{
            val accessoriesView = ViewFinder.findChildViewById<View>(root, 2131361851) ?: return@bind
            val extraAccessoriesBinding = ActivityDeviceExtraAccessoriesBinding.bind(accessoriesView)
            missingId = 2131361925
            val headerLayout = ViewFinder.findChildViewById<View>(root, 2131361925) as LinearLayout? ?: return@bind
            missingId = 2131362090
            val autoBillingCheckBox = ViewFinder.findChildViewById<View>(root, 2131362090) as AppCompatCheckBox? ?: return@bind
            missingId = 2131362105
            val anyAmountCheckBox = ViewFinder.findChildViewById<View>(root, 2131362105) as AppCompatCheckBox? ?: return@bind
            missingId = 2131362106
            val outstandingAmountCheckBox = ViewFinder.findChildViewById<View>(root, 2131362106) as AppCompatCheckBox? ?: return@bind
            missingId = 2131362107
            val statementAmountCheckBox = ViewFinder.findChildViewById<View>(root, 2131362107) as AppCompatCheckBox? ?: return@bind
            missingId = 2131362343
            val editText = ViewFinder.findChildViewById<View>(root, 2131362343) as AppCompatEditText? ?: return@bind
            missingId = 2131362507
            val detailsLayout = ViewFinder.findChildViewById<View>(root, 2131362507) as LinearLayout? ?: return@bind
            missingId = 2131362525
            // The result is discarded, but the view must still exist or binding aborts.
            ViewFinder.findChildViewById<View>(root, 2131362525) as LinearLayout? ?: return@bind
            missingId = 2131362762
            val imageView = ViewFinder.findChildViewById<View>(root, 2131362762) as AppCompatImageView? ?: return@bind
            missingId = 2131362794
            val iconImageView = ViewFinder.findChildViewById<View>(root, 2131362794) as AppCompatImageView? ?: return@bind
            missingId = 2131363048
            val optionsLayout = ViewFinder.findChildViewById<View>(root, 2131363048) as LinearLayout? ?: return@bind
            // The root must be a LinearLayout, because it is passed to the binding constructor in
            // two positions.
            val root2 = root as LinearLayout
            missingId = 2131363083
            val buttonLayout = ViewFinder.findChildViewById<View>(root, 2131363083) as LinearLayout? ?: return@bind
            missingId = 2131363088
            val contentView = ViewFinder.findChildViewById<View>(root, 2131363088) ?: return@bind
            val contentBinding = UpgradePlanContentBinding.bind(contentView)
            missingId = 2131363503
            val scrollView = ViewFinder.findChildViewById<View>(root, 2131363503) as ScrollView? ?: return@bind
            missingId = 2131363609
            val rowView = ViewFinder.findChildViewById<View>(root, 2131363609) ?: return@bind
            val rowViewBinding = RowViewBinding.bind(rowView)
            missingId = 2131363626
            val footerLayout = ViewFinder.findChildViewById<View>(root, 2131363626) as LinearLayout? ?: return@bind
            missingId = 2131363687
            val labelTextView = ViewFinder.findChildViewById<View>(root, 2131363687) as AppCompatTextView? ?: return@bind
            missingId = 2131363976
            val textView = ViewFinder.findChildViewById<View>(root, 2131363976) as AppCompatTextView? ?: return@bind
            missingId = 2131364227
            val valueTextView = ViewFinder.findChildViewById<View>(root, 2131364227) as AppCompatTextView? ?: return@bind
            // Arguments are positional and must follow the constructor's parameter order exactly;
            // swapping two views of the same type would still compile.
            binding = ActivityQuickPayBillBinding(root2, extraAccessoriesBinding, headerLayout, autoBillingCheckBox, anyAmountCheckBox, outstandingAmountCheckBox, statementAmountCheckBox, editText, detailsLayout, imageView, iconImageView, optionsLayout, root2, buttonLayout, contentBinding, scrollView, rowViewBinding, footerLayout, labelTextView, textView, valueTextView)
            // Looked up outside the required-view checks, so a layout without this id leaves
            // errorView null instead of aborting.
            binding.errorView = root2.findViewById(my.yes.myyes4g.R.id.qpbAmountError)
            // The content view is set only after binding has fully succeeded, so a missing view
            // never leaves a half-wired screen on display.
            setContentView(root2)

            ((binding.rowViewBinding as RowViewBinding).backButton as LinearLayout).visibility = View.VISIBLE
            ((binding.rowViewBinding as RowViewBinding).titleText as AppCompatTextView).visibility = View.VISIBLE
            ((binding.rowViewBinding as RowViewBinding).backIcon as AppCompatImageView).setImageResource(2131231038)
            ((binding.rowViewBinding as RowViewBinding).titleText as AppCompatTextView).text = getString(2131887612)

            ((binding.extraAccessoriesBinding as ActivityDeviceExtraAccessoriesBinding).headingText as AppCompatTextView).text = getString(2131887575)
            ((binding.extraAccessoriesBinding as ActivityDeviceExtraAccessoriesBinding).subheadingText as AppCompatTextView).text = getString(2131887617)
            ((binding.extraAccessoriesBinding as ActivityDeviceExtraAccessoriesBinding).noteText as AppCompatTextView).text = getString(2131887826)

            // Each click listener set below points at this activity, and onClick picks its branch
            // by comparing the clicked view with these same binding references.
            ViewUtils.setupRecyclerView((binding.contentBinding as UpgradePlanContentBinding).paymentOptionsList, 0)
            ((binding.rowViewBinding as RowViewBinding).backButton as LinearLayout).setOnClickListener(this)
            (binding.outstandingAmountCheckBox as AppCompatCheckBox).setOnClickListener(this)
            (binding.statementAmountCheckBox as AppCompatCheckBox).setOnClickListener(this)
            (binding.anyAmountCheckBox as AppCompatCheckBox).setOnClickListener(this)
            (binding.contentBinding as UpgradePlanContentBinding).creditCardOption.setOnClickListener(this)
            (binding.contentBinding as UpgradePlanContentBinding).m2uOption.setOnClickListener(this)
            (binding.contentBinding as UpgradePlanContentBinding).fpxOption.setOnClickListener(this)
            (binding.contentBinding as UpgradePlanContentBinding).bankSelector.setOnClickListener(this)
            (binding.autoBillingCheckBox as AppCompatCheckBox).setOnClickListener(this)
            (binding.contentBinding as UpgradePlanContentBinding).addCardButton.setOnClickListener(this)
            (binding.contentBinding as UpgradePlanContentBinding).changeCardButton.setOnClickListener(this)
            (binding.payButton as LinearLayout).setOnClickListener(this)
            binding.infoButton.setOnClickListener(this)
            (binding.amountEditText as AppCompatEditText).addTextChangedListener(CurrencyTextWatcher(binding.amountEditText as AppCompatEditText))

            (binding.contentBinding as UpgradePlanContentBinding).rewardsOption.setOnClickListener(this)
            (binding.contentBinding as UpgradePlanContentBinding).rewardsLabel.setOnClickListener(this)
            (binding.contentBinding as UpgradePlanContentBinding).eWalletOption.setOnClickListener(this)
            (binding.contentBinding as UpgradePlanContentBinding).eWalletLogo.setOnClickListener(this)

            // The e-wallet feature flag decides whether the payment option list area is shown at
            // all.
            if (FeatureFlags.isEwalletEnabled()) {
                (binding.contentBinding as UpgradePlanContentBinding).paymentListLayout.visibility = View.VISIBLE
            } else {
                (binding.contentBinding as UpgradePlanContentBinding).paymentListLayout.visibility = View.GONE
            }
            // The adapter is kept in a field as well as set on the list.
            val paymentOptionAdapter = PaymentOptionAdapter(this, paymentOptions, this)
            this.paymentOptionsAdapter = paymentOptionAdapter
            (binding.contentBinding as UpgradePlanContentBinding).paymentOptionsList.setAdapter(paymentOptionAdapter)

            if (FeatureFlags.isRewardsFlowEnabled()) {
                (binding.contentBinding as UpgradePlanContentBinding).rewardsInfoLayout.visibility = View.GONE
            } else {
                (binding.contentBinding as UpgradePlanContentBinding).rewardsInfoLayout.visibility = View.GONE
            }

            (binding.contentBinding as UpgradePlanContentBinding).extraInfoLayout.visibility = View.GONE

            // Same lookup ViewModelProvider performs for its default key
            val store: ViewModelStore = viewModelStore
            val factory: ViewModelProvider.Factory = defaultViewModelProviderFactory
            val extras: CreationExtras = defaultViewModelCreationExtras
            val provider = ViewModelProvider(store, factory, extras)
            val modelClass = PaymentViewModel::class
            val qualifiedName = modelClass.qualifiedName
            // qualifiedName is null only for local or anonymous classes. In that case onCreate
            // returns before any observer, spinner or receiver setup, leaving
            // quickPayBillViewModel unassigned.
            if (qualifiedName == null) {
                ErrorLogger.reportError("Local and anonymous classes can not be ViewModels")
                return
            }
            // Because the key matches the default key, any other default lookup of
            // PaymentViewModel on this activity's store gets the same instance, and that instance
            // is kept in viewModelStore across configuration changes.
            quickPayBillViewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName, modelClass.java)

            // Each LiveData is routed to PaymentResultHandler under the case that reads its value, and
            // the observers follow this activity's lifecycle.
            quickPayBillViewModel.loading.observe(this, FunctionObserverAdapter(3, PaymentResultHandler(this, 0)))
            quickPayBillViewModel.walletResult.observe(this, FunctionObserverAdapter(3, PaymentResultHandler(this, 1)))
            quickPayBillViewModel.paymentStatus.observe(this, FunctionObserverAdapter(3, PaymentResultHandler(this, 2)))
            quickPayBillViewModel.billDetails.observe(this, FunctionObserverAdapter(3, PaymentResultHandler(this, 3)))
            quickPayBillViewModel.pendingTransactionDetails.observe(this, FunctionObserverAdapter(3, PaymentResultHandler(this, 4)))
            quickPayBillViewModel.paymentSuccess.observe(this, FunctionObserverAdapter(3, PaymentResultHandler(this, 5)))
            quickPayBillViewModel.fpxBankList.observe(this, FunctionObserverAdapter(3, PaymentResultHandler(this, 6)))
            quickPayBillViewModel.creditCardList.observe(this, FunctionObserverAdapter(3, PaymentResultHandler(this, 7)))
            quickPayBillViewModel.oneClickEligibility.observe(this, FunctionObserverAdapter(3, PaymentResultHandler(this, 8)))
            quickPayBillViewModel.error.observe(this, FunctionObserverAdapter(3, PaymentResultHandler(this, 9)))
            quickPayBillViewModel.exception.observe(this, FunctionObserverAdapter(3, PaymentResultHandler(this, 10)))
            quickPayBillViewModel.errorInfo.observe(this, FunctionObserverAdapter(3, PaymentResultHandler(this, 11)))
            quickPayBillViewModel.sessionLogout.observe(this, FunctionObserverAdapter(3, PaymentResultHandler(this, 12)))
            quickPayBillViewModel.done.observe(this, FunctionObserverAdapter(3, PaymentResultHandler(this, 13)))
            // Nothing is chosen yet and payableAmount is 0.0, so the pay button starts in its
            // unselected look.
            setUnselectedStyle()
            // This placeholder, with an empty bank code and a localized name, is the first spinner
            // row. onBankSelected always moves the spinner back to it.
            val fpxDataList = FpxDataList()
            fpxDataList.available = true
            fpxDataList.bankCode = ""
            fpxDataList.bankName = getString(2131888508)
            fpxBanks.add(fpxDataList)
            val listAdapter2 = SpinnerListAdapter(this, fpxBanks, 2)
            this.fpxBankAdapter = listAdapter2
            (binding.contentBinding as UpgradePlanContentBinding).bankSpinner.setAdapter(listAdapter2)
            // A missing extra skips the bill fetch. A value that is null or of another type makes
            // the cast throw; the catch prints the error, leaves receiverAccount as the empty
            // default and skips fetchBillDetails.
            val safeIntent = intent
            if (safeIntent != null && safeIntent.hasExtra("receiver_account_details")) {
                try {
                    val parcelableExtra: Parcelable? = safeIntent.getParcelableExtra("receiver_account_details")
                    receiverAccount = parcelableExtra as ResponseVerifyYesIdOfReceiver
                    fetchBillDetails()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            (binding.contentBinding as UpgradePlanContentBinding).bankSpinner.setOnItemSelectedListener(SpinnerItemSelectedListener(this, 16))
            (binding.amountEditText as AppCompatEditText).addTextChangedListener(MultiTextWatcher(this, 20))
            // Leaves the labelled block on success so the missing-view report that follows runs
            // only after a failed lookup.
            return
        }
        // missingId names the lookup that failed; getResourceName turns that id into its resource
        // name for the report.
        ErrorLogger.reportError("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    /**
     * By the time this runs, a checkbox has already changed its checked state, so each branch
     * reads the new state. Each branch that changes amount or method ends with isPaymentValid so
     * the pay button's look follows the change; navigation-only branches just return.
     */
    override fun onClick(view: View) {
        if (view === ((binding.rowViewBinding as RowViewBinding).backButton as LinearLayout)) {
            finish()
            return
        } else if (view === (binding.outstandingAmountCheckBox as AppCompatCheckBox)) {
            // Logged before the other checkboxes are cleared. If statement was checked and
            // outstanding is then tapped, both are checked at log time, and logBillType reports
            // outstanding because it tests that one first.
            logBillType()

            // Checking one amount type clears the amount field and the other two boxes. Unchecking
            // it leaves no type selected.
            if ((binding.outstandingAmountCheckBox as AppCompatCheckBox).isChecked) {
                (binding.amountEditText as AppCompatEditText).setText("")
                if (billDetails != null) {
                    // The display string loses its "RM" text before display, so "RM 45.60" shows
                    // as "45.60".
                    binding.totalAmountText.text = stripRmPrefix(billDetails!!.displayTotalOutstandingAmountToBePaid)
                    this.payableAmount = (billDetails?.totalOutstandingAmountToBePaid ?: 0.0)
                }
                (binding.statementAmountCheckBox as AppCompatCheckBox).isChecked = false
                (binding.anyAmountCheckBox as AppCompatCheckBox).isChecked = false

                // The free-entry input belongs only to the any-amount mode; the fixed-amount modes
                // show just the total row.
                binding.anyAmountLayout.visibility = View.GONE
                (binding.amountLayout as LinearLayout).visibility = View.VISIBLE

                (binding.outstandingAmountCheckBox as AppCompatCheckBox).setTextColor(-16777216)
                (binding.statementAmountCheckBox as AppCompatCheckBox).setTextColor(ContextCompat.getColor(this, 2131099698))
                (binding.anyAmountCheckBox as AppCompatCheckBox).setTextColor(ContextCompat.getColor(this, 2131099698))
            } else {
                // Zeroing the amount on uncheck makes isPaymentValid fail on every path until
                // another amount type is chosen.
                this.payableAmount = 0.0
                (binding.amountLayout as LinearLayout).visibility = View.GONE
                (binding.outstandingAmountCheckBox as AppCompatCheckBox).setTextColor(ContextCompat.getColor(this, 2131099698))
            }
            updateRewardsVisibility(java.lang.Double.valueOf(payableAmount))
            isPaymentValid()
            return
        } else if (view === (binding.statementAmountCheckBox as AppCompatCheckBox)) {
            logBillType()

            if ((binding.statementAmountCheckBox as AppCompatCheckBox).isChecked) {
                (binding.amountEditText as AppCompatEditText).setText("")
                if (billDetails != null) {
                    binding.totalAmountText.text = stripRmPrefix(billDetails!!.displayLastBilledAmount)
                    this.payableAmount = (billDetails?.lastBilledAmount ?: 0.0)
                }
                (binding.outstandingAmountCheckBox as AppCompatCheckBox).isChecked = false
                (binding.anyAmountCheckBox as AppCompatCheckBox).isChecked = false

                binding.anyAmountLayout.visibility = View.GONE
                (binding.amountLayout as LinearLayout).visibility = View.VISIBLE

                (binding.outstandingAmountCheckBox as AppCompatCheckBox).setTextColor(ContextCompat.getColor(this, 2131099698))
                (binding.statementAmountCheckBox as AppCompatCheckBox).setTextColor(-16777216)
                (binding.anyAmountCheckBox as AppCompatCheckBox).setTextColor(ContextCompat.getColor(this, 2131099698))
            } else {
                this.payableAmount = 0.0
                (binding.amountLayout as LinearLayout).visibility = View.GONE
                (binding.statementAmountCheckBox as AppCompatCheckBox).setTextColor(ContextCompat.getColor(this, 2131099698))
            }
            updateRewardsVisibility(java.lang.Double.valueOf(payableAmount))
            isPaymentValid()
            return
        } else if (view === (binding.anyAmountCheckBox as AppCompatCheckBox)) {
            logBillType()
            (binding.amountEditText as AppCompatEditText).requestFocus()

            // Focus moves to the amount field whether the box was just checked or unchecked.
            if ((binding.anyAmountCheckBox as AppCompatCheckBox).isChecked) {
                // This branch leaves payableAmount unchanged; only the displayed total is reset to
                // "0.00".
                binding.totalAmountText.text = "0.00"
                (binding.outstandingAmountCheckBox as AppCompatCheckBox).isChecked = false
                (binding.statementAmountCheckBox as AppCompatCheckBox).isChecked = false

                binding.anyAmountLayout.visibility = View.VISIBLE
                (binding.amountLayout as LinearLayout).visibility = View.VISIBLE

                (binding.outstandingAmountCheckBox as AppCompatCheckBox).setTextColor(ContextCompat.getColor(this, 2131099698))
                (binding.statementAmountCheckBox as AppCompatCheckBox).setTextColor(ContextCompat.getColor(this, 2131099698))
                (binding.anyAmountCheckBox as AppCompatCheckBox).setTextColor(-16777216)
            } else {
                // Unchecking any-amount zeroes the amount and empties the field, so
                // submitPayment's empty-field and zero-amount checks both reject a payment.
                this.payableAmount = 0.0
                (binding.amountEditText as AppCompatEditText).setText("")
                (binding.amountLayout as LinearLayout).visibility = View.GONE
                binding.anyAmountLayout.visibility = View.GONE
                (binding.anyAmountCheckBox as AppCompatCheckBox).setTextColor(ContextCompat.getColor(this, 2131099698))
            }
            isPaymentValid()
            return
        } else if (view === (binding.contentBinding as UpgradePlanContentBinding).rewardsOption) {
            // An expired reward balance forces the option back off and shows a message. Validation
            // is not run again, so the button keeps its previous look.
            if (billDetails != null && billDetails!!.myRewardBalanceExpired) {
                (binding.contentBinding as UpgradePlanContentBinding).rewardsOption.isChecked = false
                UiUtils.showSnackbar(binding.mainLayout as LinearLayout, getString(2131886318))
                return
            } else {
                toggleRewardsSelection()
                isPaymentValid()
                return
            }
        } else if (view === (binding.contentBinding as UpgradePlanContentBinding).rewardsLabel) {
            // The label is a separate view, so a tap on it flips the rewards option by hand and
            // then follows the same path as a tap on the option itself. An expired balance is
            // refused the same way.
            if (billDetails != null && billDetails!!.myRewardBalanceExpired) {
                (binding.contentBinding as UpgradePlanContentBinding).rewardsOption.isChecked = false
                UiUtils.showSnackbar(binding.mainLayout as LinearLayout, getString(2131886318))
                return
            }
            (binding.contentBinding as UpgradePlanContentBinding).rewardsOption.isChecked = !(binding.contentBinding as UpgradePlanContentBinding).rewardsOption.isChecked
            toggleRewardsSelection()
            isPaymentValid()
            return
        } else if (view === (binding.contentBinding as UpgradePlanContentBinding).creditCardOption) {
            // Unchecking hides only the card views. Checking clears every other method, marks this
            // one in the literal highlight colour and shows the card icon.
            if (!(binding.contentBinding as UpgradePlanContentBinding).creditCardOption.isChecked()) {
                (binding.contentBinding as UpgradePlanContentBinding).cardExpiredView.setVisibility(View.GONE)
                binding.paymentMethodIcon.setVisibility(View.GONE)
                (binding.contentBinding as UpgradePlanContentBinding).addCardButton.setVisibility(View.GONE)
                (binding.contentBinding as UpgradePlanContentBinding).savedCardLayout.setVisibility(View.GONE)
                binding.autoBillingLayout.setVisibility(View.GONE)

                (binding.contentBinding as UpgradePlanContentBinding).creditCardOption.setTextColor(ContextCompat.getColor(this, 2131099698))

            } else {
                (binding.contentBinding as UpgradePlanContentBinding).eWalletOption.setChecked(false)
                (binding.contentBinding as UpgradePlanContentBinding).m2uOption.setChecked(false)
                (binding.contentBinding as UpgradePlanContentBinding).fpxOption.setChecked(false)
                (binding.contentBinding as UpgradePlanContentBinding).rewardsOption.setChecked(false)

                (binding.contentBinding as UpgradePlanContentBinding).eWalletOption.setTextColor(ContextCompat.getColor(this, 2131099698))
                (binding.contentBinding as UpgradePlanContentBinding).rewardsOption.setTextColor(ContextCompat.getColor(this, 2131099698))
                (binding.contentBinding as UpgradePlanContentBinding).creditCardOption.setTextColor(-16777216)
                (binding.contentBinding as UpgradePlanContentBinding).m2uOption.setTextColor(ContextCompat.getColor(this, 2131099698))
                (binding.contentBinding as UpgradePlanContentBinding).fpxOption.setTextColor(ContextCompat.getColor(this, 2131099698))

                binding.paymentMethodIcon.setVisibility(View.VISIBLE)
                (binding.contentBinding as UpgradePlanContentBinding).m2uLayout.setVisibility(View.GONE)
                (binding.contentBinding as UpgradePlanContentBinding).fpxBankLayout.setVisibility(View.GONE)
                (binding.contentBinding as UpgradePlanContentBinding).eWalletLogo.setVisibility(View.GONE)

                binding.paymentMethodIcon.setImageResource(2131231083)
                // Decides which card view to show. With no lookup yet, a logged-in user with
                // network fetches the saved card and a guest is offered Add card. With a finished
                // lookup that found no card, Add card is offered; otherwise the saved card is
                // shown with its expiry badge.
                if (creditCardAvailable == null) {
                    if (SessionManager.isLoggedIn()) {
                        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                            val yesid = PrefUtils.readString(MyYes4G.instance!!, "yesid")!!
                            // Setting LiveData value directly must happen on the main thread,
                            // which holds here because this runs inside a click handler.
                            quickPayBillViewModel.loading.value = true
                            val mobileSelfCareRepository = MyYes4G.instance!!.mobileSelfCareRepository
                            mobileSelfCareRepository.getSavedCreditCard(yesid, BillCallback(quickPayBillViewModel, 3))
                        } else {
                            showNoInternetDialog()
                        }
                    } else {
                        // Guests never get a server lookup; marking the card as unavailable stops
                        // later clicks from trying one.
                        creditCardAvailable = false
                        (binding.contentBinding as UpgradePlanContentBinding).savedCardLayout.setVisibility(View.GONE)
                        (binding.contentBinding as UpgradePlanContentBinding).addCardButton.setVisibility(View.VISIBLE)
                    }
                } else if (creditCard == null) {
                    (binding.contentBinding as UpgradePlanContentBinding).cardExpiredView.setVisibility(View.GONE)
                    binding.autoBillingLayout.setVisibility(View.GONE)
                    (binding.contentBinding as UpgradePlanContentBinding).savedCardLayout.setVisibility(View.GONE)
                    (binding.contentBinding as UpgradePlanContentBinding).addCardButton.setVisibility(View.VISIBLE)
                } else {
                    (binding.contentBinding as UpgradePlanContentBinding).addCardButton.setVisibility(View.GONE)
                    if (billDetails != null && billDetails!!.eligibleForAutoBilling) {
                        if (creditCard?.isDoNotSaveCC!!) {
                            binding.autoBillingLayout.setVisibility(View.GONE)
                            (binding.autoBillingCheckBox as AppCompatCheckBox).isChecked = false
                            updateAutoBillingColor()
                        } else {
                            binding.autoBillingLayout.setVisibility(View.GONE)
                        }
                    }

                    (binding.contentBinding as UpgradePlanContentBinding).savedCardLayout.setVisibility(View.VISIBLE)
                    // The badge only informs the user. isPaymentValid and submitPayment separately
                    // refuse an expired card.
                    if (creditCard!!.isCreditCardExpired) {
                        (binding.contentBinding as UpgradePlanContentBinding).cardExpiredView.setVisibility(View.VISIBLE)
                    } else {
                        (binding.contentBinding as UpgradePlanContentBinding).cardExpiredView.setVisibility(View.GONE)
                    }
                }
            }
            isPaymentValid()
            return
        } else if (view === (binding.contentBinding as UpgradePlanContentBinding).m2uOption) {
            // Same exclusive-selection pattern as the card option: unchecking hides only the M2U
            // views, and checking clears the other four methods and every card, FPX and wallet
            // view.
            if (!(binding.contentBinding as UpgradePlanContentBinding).m2uOption.isChecked()) {
                binding.paymentMethodIcon.setVisibility(View.GONE)
                (binding.contentBinding as UpgradePlanContentBinding).m2uLayout.setVisibility(View.GONE)
                (binding.contentBinding as UpgradePlanContentBinding).m2uOption.setTextColor(ContextCompat.getColor(this, 2131099698))
            } else {
                (binding.contentBinding as UpgradePlanContentBinding).eWalletOption.setChecked(false)
                (binding.contentBinding as UpgradePlanContentBinding).creditCardOption.setChecked(false)
                (binding.contentBinding as UpgradePlanContentBinding).fpxOption.setChecked(false)
                (binding.contentBinding as UpgradePlanContentBinding).rewardsOption.setChecked(false)

                (binding.contentBinding as UpgradePlanContentBinding).eWalletOption.setTextColor(ContextCompat.getColor(this, 2131099698))
                (binding.contentBinding as UpgradePlanContentBinding).rewardsOption.setTextColor(ContextCompat.getColor(this, 2131099698))
                (binding.contentBinding as UpgradePlanContentBinding).creditCardOption.setTextColor(ContextCompat.getColor(this, 2131099698))
                (binding.contentBinding as UpgradePlanContentBinding).m2uOption.setTextColor(-16777216)
                (binding.contentBinding as UpgradePlanContentBinding).fpxOption.setTextColor(ContextCompat.getColor(this, 2131099698))

                binding.paymentMethodIcon.setVisibility(View.VISIBLE)
                (binding.contentBinding as UpgradePlanContentBinding).cardExpiredView.setVisibility(View.GONE)
                (binding.contentBinding as UpgradePlanContentBinding).addCardButton.setVisibility(View.GONE)
                (binding.contentBinding as UpgradePlanContentBinding).savedCardLayout.setVisibility(View.GONE)
                (binding.contentBinding as UpgradePlanContentBinding).m2uLayout.setVisibility(View.VISIBLE)
                (binding.contentBinding as UpgradePlanContentBinding).fpxBankLayout.setVisibility(View.GONE)
                binding.autoBillingLayout.setVisibility(View.GONE)
                (binding.contentBinding as UpgradePlanContentBinding).eWalletLogo.setVisibility(View.GONE)

                binding.paymentMethodIcon.setImageResource(2131231226)
            }
            isPaymentValid()
            return
        } else if (view === (binding.contentBinding as UpgradePlanContentBinding).fpxOption) {
            // The FPX toggle and its bank list fetch are handled in toggleFpxSelection, which
            // onClick shares with no other caller.
            toggleFpxSelection()
            isPaymentValid()
            return
        } else if (view === (binding.contentBinding as UpgradePlanContentBinding).bankSelector) {
            (binding.contentBinding as UpgradePlanContentBinding).bankSpinner.performClick()
            return
        } else if (view === (binding.autoBillingCheckBox as AppCompatCheckBox)) {
            updateAutoBillingColor()
            isPaymentValid()
            return
        } else if (view === (binding.contentBinding as UpgradePlanContentBinding).addCardButton) {
            // Both card buttons return through onActivityResult under creditCardRequestCode,
            // whichever extras are passed.
            if (isClickAllowed()) {
                // Logged-in users open the card screen plainly. Guests get the do-not-save flow
                // with the current card, which may be null, passed in.
                if (SessionManager.isLoggedIn()) {
                    startActivityForResult(Intent(this, CreditCardActivity::class.java), creditCardRequestCode)
                } else {
                    startActivityForResult(Intent(this, CreditCardActivity::class.java).putExtra("is_do_not_save_cc_flow", true).putExtra("credit_card_details", creditCard), creditCardRequestCode)
                }
            }
            return
        } else if (view === (binding.contentBinding as UpgradePlanContentBinding).changeCardButton) {
            if (isClickAllowed()) {
                // The change-card path differs from add only in the is_credit_card_added flag sent
                // for logged-in users.
                if (SessionManager.isLoggedIn()) {
                    startActivityForResult(Intent(this, CreditCardActivity::class.java).putExtra("is_credit_card_added", true), creditCardRequestCode)
                } else {
                    startActivityForResult(Intent(this, CreditCardActivity::class.java).putExtra("is_do_not_save_cc_flow", true).putExtra("credit_card_details", creditCard), creditCardRequestCode)
                }
            }
            return
        } else if (view === (binding.payButton as LinearLayout)) {
            if (isClickAllowed()) {
                submitPayment()
            }
            return
        } else if (view === binding.infoButton) {
            // The popup gets a background drawable and is outside-touchable and focusable, so a
            // touch outside or the back key dismisses it.
            val popWindow1 = PopupWindow(this)

            val holder = SubCategoryItemBinding.inflate(this.layoutInflater)
            holder.icon.setVisibility(View.VISIBLE)
            popWindow1.contentView = holder.root
            popWindow1.height = ViewGroup.LayoutParams.WRAP_CONTENT
            popWindow1.width = ViewGroup.LayoutParams.MATCH_PARENT
            popWindow1.isOutsideTouchable = true
            popWindow1.isFocusable = true
            popWindow1.setBackgroundDrawable(ColorDrawable(0))
            popWindow1.showAsDropDown(binding.infoButton)
            // Dim the window behind the popup
            try {
                // The popup's root view exists and carries WindowManager.LayoutParams only after
                // showAsDropDown has attached it, so this must run after the popup is shown. An
                // earlier call, or a different params type, throws and is caught and printed.
                val container = popWindow1.contentView.rootView
                val context = popWindow1.contentView.context
                val wm = context.getSystemService(WINDOW_SERVICE) as WindowManager
                val p = container.layoutParams as WindowManager.LayoutParams
                p.flags = p.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                p.dimAmount = 0.5f
                wm.updateViewLayout(container, p)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (view === (binding.contentBinding as UpgradePlanContentBinding).eWalletOption) {
            // Passing true opens the wallet picker each time the option is checked; unchecking
            // returns inside selectEWallet before any picker launch.
            selectEWallet(true)
            isPaymentValid()
            return
        } else if (view === (binding.contentBinding as UpgradePlanContentBinding).eWalletLogo) {
            // A tap on the logo always reopens the picker, even when a wallet is already chosen.
            pendingReference = ""
            startActivityForResult(Intent(this, WalletsTypesPopupActivity::class.java), walletRequestCode)
            return
        } else {
            return
        }
    }

    /**
     * The flag decides whether to open the wallet picker. onActivityResult passes false so that a
     * returning picker does not launch itself again.
     */
    fun selectEWallet(launchPopupIfNoCached: Boolean) {
        // Unchecking only greys the label and hides the logo; the chosen wallet is kept for the
        // next time the option is checked.
        if (!(binding.contentBinding as UpgradePlanContentBinding).eWalletOption.isChecked) {
            (binding.contentBinding as UpgradePlanContentBinding).eWalletOption.setTextColor(ContextCompat.getColor(this, 2131099698))
            (binding.contentBinding as UpgradePlanContentBinding).eWalletLogo.visibility = View.GONE
            return
        }

        (binding.contentBinding as UpgradePlanContentBinding).rewardsOption.isChecked = false
        (binding.contentBinding as UpgradePlanContentBinding).creditCardOption.isChecked = false
        (binding.contentBinding as UpgradePlanContentBinding).m2uOption.isChecked = false
        (binding.contentBinding as UpgradePlanContentBinding).fpxOption.isChecked = false

        (binding.contentBinding as UpgradePlanContentBinding).eWalletOption.setTextColor(-16777216)
        (binding.contentBinding as UpgradePlanContentBinding).rewardsOption.setTextColor(ContextCompat.getColor(this, 2131099698))
        (binding.contentBinding as UpgradePlanContentBinding).creditCardOption.setTextColor(ContextCompat.getColor(this, 2131099698))
        (binding.contentBinding as UpgradePlanContentBinding).m2uOption.setTextColor(ContextCompat.getColor(this, 2131099698))
        (binding.contentBinding as UpgradePlanContentBinding).fpxOption.setTextColor(ContextCompat.getColor(this, 2131099698))

        (binding.contentBinding as UpgradePlanContentBinding).cardExpiredView.visibility = View.GONE
        (binding.contentBinding as UpgradePlanContentBinding).addCardButton.visibility = View.GONE
        (binding.contentBinding as UpgradePlanContentBinding).savedCardLayout.visibility = View.GONE
        (binding.contentBinding as UpgradePlanContentBinding).m2uLayout.visibility = View.GONE
        (binding.contentBinding as UpgradePlanContentBinding).fpxBankLayout.visibility = View.GONE
        binding.paymentMethodIcon.visibility = View.GONE
        binding.autoBillingLayout.visibility = View.GONE

        // The logo shows only once a wallet has been picked. The same drawable is used as both
        // placeholder and error image, so a failed load looks like a pending one.
        if (selectedEWallet != null) {
            (binding.contentBinding as UpgradePlanContentBinding).eWalletLogo.visibility = View.VISIBLE
            val logoView = (binding.contentBinding as UpgradePlanContentBinding).eWalletLogo
            val logoUrl = selectedEWallet?.eWalletLogoUrl
            // Coil's shared loader for the app; enqueue loads off the main thread and sets the
            // result on the logo view.
            val imageLoader: ImageLoader = SingletonImageLoader.get(logoView.context)
            val requestBuilder = ImageRequest.Builder(logoView.context)
            requestBuilder.data(logoUrl)
            requestBuilder.target(logoView)
            imageLoader.enqueue(requestBuilder.placeholder(2131231362).error(2131231362).build())
        }
        // selectedEWallet is left untouched here; it is replaced only in onActivityResult when the
        // picker returns one.
        if (launchPopupIfNoCached) {
            pendingReference = ""
            startActivityForResult(Intent(this, WalletsTypesPopupActivity::class.java), walletRequestCode)
        }
    }

    /**
     * Reads the option's state after it has been toggled, whether by the checkbox itself or by the
     * label branch in onClick. When checked, every other method is unchecked and every card, bank,
     * M2U, auto-billing, icon and wallet view is hidden.
     */
    fun toggleRewardsSelection() {
        val checked = (binding.contentBinding as UpgradePlanContentBinding).rewardsOption.isChecked

        // Unchecking only resets the colour; other methods stay unchecked, so no method is
        // selected afterwards.
        if (!checked) {
            (binding.contentBinding as UpgradePlanContentBinding).rewardsOption.setTextColor(ContextCompat.getColor(this, 2131099698))

        } else {
            (binding.contentBinding as UpgradePlanContentBinding).eWalletOption.isChecked = false
            (binding.contentBinding as UpgradePlanContentBinding).creditCardOption.isChecked = false
            (binding.contentBinding as UpgradePlanContentBinding).m2uOption.isChecked = false
            (binding.contentBinding as UpgradePlanContentBinding).fpxOption.isChecked = false

            (binding.contentBinding as UpgradePlanContentBinding).eWalletOption.setTextColor(ContextCompat.getColor(this, 2131099698))
            (binding.contentBinding as UpgradePlanContentBinding).rewardsOption.setTextColor(-16777216)
            (binding.contentBinding as UpgradePlanContentBinding).creditCardOption.setTextColor(ContextCompat.getColor(this, 2131099698))
            (binding.contentBinding as UpgradePlanContentBinding).m2uOption.setTextColor(ContextCompat.getColor(this, 2131099698))
            (binding.contentBinding as UpgradePlanContentBinding).fpxOption.setTextColor(ContextCompat.getColor(this, 2131099698))

            (binding.contentBinding as UpgradePlanContentBinding).cardExpiredView.visibility = View.GONE
            (binding.contentBinding as UpgradePlanContentBinding).addCardButton.visibility = View.GONE
            (binding.contentBinding as UpgradePlanContentBinding).savedCardLayout.visibility = View.GONE
            (binding.contentBinding as UpgradePlanContentBinding).m2uLayout.visibility = View.GONE
            (binding.contentBinding as UpgradePlanContentBinding).fpxBankLayout.visibility = View.GONE
            binding.autoBillingLayout.visibility = View.GONE
            binding.paymentMethodIcon.visibility = View.GONE
            (binding.contentBinding as UpgradePlanContentBinding).eWalletLogo.visibility = View.GONE
        }
    }

    fun updateRewardsVisibility(amount: Double) {
        if (FeatureFlags.isRewardsFlowEnabled() && billDetails != null && !billDetails!!.myRewardBalanceExpired && amount <= billDetails!!.myRewardBalance) {
            (binding.contentBinding as UpgradePlanContentBinding).rewardsInfoLayout.visibility = View.GONE
            return
        }
        (binding.contentBinding as UpgradePlanContentBinding).rewardsInfoLayout.visibility = View.GONE
    }

    /**
     * Request codes are matched in order card, payment, wallet. A card result needs RESULT_OK and
     * data. A payment result needs only RESULT_OK. A wallet result is handled under any result
     * code, so a cancelled picker still refreshes the wallet views.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled card screen, or one that returns no data, changes nothing here.
        if (requestCode == creditCardRequestCode && resultCode == RESULT_OK && data != null) {
            // onActivityResult runs before onResume, so clearing the flag here stops onResume from
            // asking for a pending transaction after card selection.
            awaitingPaymentResult = false
            // Data without the card extra falls through and changes nothing.
            if (data.hasExtra("credit_card_details")) {
                creditCard = data.getParcelableExtra<ResponseGetCreditCard>("credit_card_details")
                if (creditCard != null) {
                    if (creditCard!!.isCreditCardExpired) {
                        (binding.contentBinding as UpgradePlanContentBinding).cardExpiredView.visibility = View.VISIBLE
                    } else {
                        (binding.contentBinding as UpgradePlanContentBinding).cardExpiredView.visibility = View.GONE
                    }
                    showCreditCard(creditCard!!)
                } else {
                    // A result that carries the key but no card is treated like no card: Add card
                    // is offered and validation reruns, which fails for the card method.
                    creditCardAvailable = false
                    binding.autoBillingLayout.visibility = View.GONE

                    (binding.contentBinding as UpgradePlanContentBinding).cardExpiredView.visibility = View.GONE
                    (binding.contentBinding as UpgradePlanContentBinding).savedCardLayout.visibility = View.GONE
                    (binding.contentBinding as UpgradePlanContentBinding).addCardButton.visibility = View.VISIBLE
                    isPaymentValid()
                }
                return
            }
        } else if (requestCode == paymentRequestCode && resultCode == RESULT_OK) {
            // Passes the successful payment result on to whichever screen started this one.
            setResult(RESULT_OK)
            finish()
            return
        } else if (requestCode == walletRequestCode) {
            // Only a RESULT_OK with a non-null wallet replaces the selection. For example, a first
            // visit where the user cancels leaves selectedEWallet null, so the option is unchecked
            // and selectEWallet then just hides the logo.
            if (resultCode == RESULT_OK && data != null && data.hasExtra("selected_wallet_type_data")) {
                val selectedWallet: Parcelable? = data.getParcelableExtra("selected_wallet_type_data")
                if (selectedWallet != null) {
                    selectedEWallet = selectedWallet as RmEwallet?
                }
            } else if (selectedEWallet == null) {
                (binding.contentBinding as UpgradePlanContentBinding).eWalletOption.isChecked = false
            }
            // Passing false refreshes the wallet views without opening the picker again.
            selectEWallet(false)
            isPaymentValid()
        }
    }

    /**
     * Reports the first checked amount type in the order outstanding, statement, any, or an empty
     * type when none is checked.
     */
    fun logBillType() {
        // Every amount type name comes from string resources, so the logged value follows the
        // app's localized text.
        val billType = when {
            (binding.outstandingAmountCheckBox as AppCompatCheckBox).isChecked -> getString(2131886602)
            (binding.statementAmountCheckBox as AppCompatCheckBox).isChecked -> getString(2131886603)
            (binding.anyAmountCheckBox as AppCompatCheckBox).isChecked -> getString(2131886601)
            else -> ""
        }
        val builder = Analytics::pushEvent
        val params = mutableMapOf<String, Any>()
        params.put("bill_type", billType)

        // Same event name for every amount-type click; only the bill_type value differs.
        builder.invoke("myyes-payforothers-paybill", params as Map<String, Any>)
    }

    fun logPaymentSelection() {
        if ((binding.outstandingAmountCheckBox as AppCompatCheckBox).isChecked) {
            getString(2131886602)
        } else if ((binding.statementAmountCheckBox as AppCompatCheckBox).isChecked) {
            getString(2131886603)
        } else if ((binding.anyAmountCheckBox as AppCompatCheckBox).isChecked) {
            getString(2131886601)
        }
        (binding.contentBinding as UpgradePlanContentBinding).eWalletOption.isChecked
        getPaymentTypeName()
    }

    /**
     * Reads receiverAccount, so the receiver must be set first. The loading flag is raised before
     * the call, and the response is delivered through BillCallback with case 1.
     */
    fun fetchBillDetails() {
        var hasNetwork = EdgeToEdgeHelper.isNetworkAvailable(this)
        if (hasNetwork) {
            val receiverMsisdn = receiverAccount.msisdn
            // Raising loading here lets the observer wired in onCreate react before the request
            // leaves.
            quickPayBillViewModel.loading.value = true
            val paymentRepository = MyYes4G.instance!!.quickPayRepository
            paymentRepository.getBillPaymentDetails(receiverMsisdn, BillCallback(quickPayBillViewModel, 1))
            return
        }
        showNoInternetDialog()
    }

    /**
     * Returns whether the current amount and method are ready to submit, and sets the pay button's
     * look to match. Methods are checked in order e-wallet, rewards, card, M2U, FPX, and the first
     * that passes wins. Example: with an amount of 50.0, rewards checked and a balance of 40.0, no
     * method passes, so the button shows unselected and the result is false.
     */
    fun isPaymentValid(): Boolean {
        // Every validation also hides the loading view, and submitPayment runs validation several
        // times in a row.
        hideLoading()

        // The wallet method needs only a positive amount and the checked option.
        if (payableAmount > 0.0 && (binding.contentBinding as UpgradePlanContentBinding).eWalletOption.isChecked) {
            setSelectedStyle()
            return true
        }

        // Rewards also need bill details and a balance of at least the amount; equal is allowed,
        // so 40.0 against 40.0 passes.
        if (payableAmount > 0.0 && (binding.contentBinding as UpgradePlanContentBinding).rewardsOption.isChecked) {
            if (billDetails != null && payableAmount <= billDetails!!.myRewardBalance) {
                setSelectedStyle()
                return true
            }
        }

        // A card passes only when one is present and not expired.
        if (payableAmount > 0.0 && (binding.contentBinding as UpgradePlanContentBinding).creditCardOption.isChecked) {
            if (creditCard != null && !creditCard!!.isCreditCardExpired) {
                setSelectedStyle()
                return true
            }
        }

        if (payableAmount > 0.0 && (binding.contentBinding as UpgradePlanContentBinding).m2uOption.isChecked) {
            setSelectedStyle()
            return true
        }

        // FPX also needs a bank picked through onBankSelected.
        if (payableAmount > 0.0 && (binding.contentBinding as UpgradePlanContentBinding).fpxOption.isChecked && selectedFpxBank != null) {
            setSelectedStyle()
            return true
        }

        // Reached when the amount is 0.0 or below, or when the checked method is missing its card,
        // bank, bill details or balance.
        setUnselectedStyle()
        return false
    }

    /**
     * Shows a usable card or falls back to Add card. A card counts as usable only when its number
     * is non-null and not the text "null". Only the usable branch stores the card in the field.
     * The method always ends by revalidating.
     */
    fun showCreditCard(creditCard: ResponseGetCreditCard) {
        // The string "null" is treated the same as a missing number.
        if (creditCard.creditCardNumber != null && !creditCard.creditCardNumber.equals("null")) {
            creditCardAvailable = true
            (binding.contentBinding as UpgradePlanContentBinding).addCardButton.visibility = View.GONE
            (binding.contentBinding as UpgradePlanContentBinding).savedCardLayout.visibility = View.VISIBLE

            if (billDetails != null && billDetails!!.eligibleForAutoBilling) {
                if (creditCard.isDoNotSaveCC) {
                    binding.autoBillingLayout.visibility = View.GONE
                    (binding.autoBillingCheckBox as AppCompatCheckBox).isChecked = false
                    updateAutoBillingColor()
                } else {
                    binding.autoBillingLayout.visibility = View.GONE
                }
            }

            this.creditCard = creditCard

            // Only the last four characters are shown; for example "1234567890123456" becomes
            // "3456".
            if (!TextUtils.isEmpty(creditCard.creditCardNumber)) {
                val len = creditCard.creditCardNumber.toString().length
                (binding.contentBinding as UpgradePlanContentBinding).cardNumberText.setText(creditCard.creditCardNumber.toString().substring(len - 4, creditCard.creditCardNumber.toString().length))
            }

            // Card type is compared without regard to case; types other than VISA and MASTER keep
            // whatever icon is already set.
            if (StringUtils.equalsIgnoreCase(creditCard.cardType, "VISA", true)) {
                (binding.contentBinding as UpgradePlanContentBinding).cardTypeIcon.setImageResource(2131231468)
            } else if (StringUtils.equalsIgnoreCase(creditCard.cardType, "MASTER", true)) {
                (binding.contentBinding as UpgradePlanContentBinding).cardTypeIcon.setImageResource(2131231224)
            }
        } else {
            // The field creditCard is left unchanged in this branch.
            creditCardAvailable = false
            (binding.contentBinding as UpgradePlanContentBinding).savedCardLayout.visibility = View.GONE
            (binding.contentBinding as UpgradePlanContentBinding).addCardButton.visibility = View.VISIBLE
        }
        // Validation always runs after the card views change, so the pay button reflects the new
        // card state.
        isPaymentValid()
    }

    /**
     * Returns the label for the checked method, testing card, rewards, M2U, FPX and then e-wallet.
     * With none checked it returns an empty string. A null card or wallet gives the text "null",
     * because toString on a null receiver returns "null".
     */
    fun getPaymentTypeName(): String {
        val cardType: String
        if ((binding.contentBinding as UpgradePlanContentBinding).creditCardOption.isChecked) {
            cardType = creditCard?.cardType.toString()
        } else if ((binding.contentBinding as UpgradePlanContentBinding).rewardsOption.isChecked) {
            cardType = "Rewards Redeem"
        } else if ((binding.contentBinding as UpgradePlanContentBinding).m2uOption.isChecked) {
            cardType = "M2U"
        } else if ((binding.contentBinding as UpgradePlanContentBinding).fpxOption.isChecked) {
            cardType = "FPX"
        } else {
            cardType = if ((binding.contentBinding as UpgradePlanContentBinding).eWalletOption.isChecked) {
                selectedEWallet?.eWalletMethodName.toString()
            } else {
                ""
            }
        }

        return cardType
    }

    /**
     * Hides the loading view and cancels any delayed hideLoadingRunnable still queued on
     * loadingHandler.
     */
    fun hideLoading() {
        binding.autoHelpView.setVisibility(View.GONE)
        // Removing by the same runnable instance that was posted is what cancels it, so
        // hideLoadingRunnable must stay a single field value.
        loadingHandler.removeCallbacks(hideLoadingRunnable)
    }

    /**
     * Success is tested first, so failed is read only when isSuccess is false; when both are false
     * nothing is logged.
     */
    fun handlePaymentResult(isSuccess: Boolean, failed: Boolean) {
        // The success event repeats the bill type and amount, and files the method under
        // ewallet_type for wallets and payment_type otherwise.
        if (isSuccess) {
            val billType = when {
                (binding.outstandingAmountCheckBox as AppCompatCheckBox).isChecked -> getString(2131886602)
                (binding.statementAmountCheckBox as AppCompatCheckBox).isChecked -> getString(2131886603)
                (binding.anyAmountCheckBox as AppCompatCheckBox).isChecked -> getString(2131886601)
                else -> ""
            }

            val builderPushEvent = Analytics::pushEvent
            val params: MutableMap<String, Any> = HashMap<String, Any>()
            params.put("bill_type", billType)
            params.put("total_payment", payableAmount)

            // Wallet payments go under a different key than other methods, which matches the
            // payment event sent from submitPayment.
            if ((binding.contentBinding as UpgradePlanContentBinding).eWalletOption.isChecked) {
                params.put("ewallet_type", getPaymentTypeName())
            } else {
                params.put("payment_type", getPaymentTypeName())
            }

            builderPushEvent.invoke("myyes-payforothers-success", params as Map<String, Any>)

            if (SessionManager.isLoggedIn()) {
                trackScreenWithUser(getString(2131887114), userSession.selectedAccount.msisdn)
            } else {
                logScreenViewEvent(getString(2131887281))
            }
        } else if (failed) {
            // Failure sends only the event name, with no parameters.
            Analytics.pushSimpleEvent("myyes-payforothers-failure")
            if (SessionManager.isLoggedIn()) {
                trackScreenWithUser(getString(2131887113), userSession.selectedAccount.msisdn)
            } else {
                logScreenViewEvent(getString(2131887280))
            }
        }
    }

    /**
     * Runs checks in a fixed order: an amount type, a positive amount (with any-amount needing a
     * non-empty field), a method, then the method's own requirements. After analytics it sends the
     * payment to a single handler chosen by method, each one guarded by a fresh isPaymentValid.
     * Example: a logged-in user paying 25.0 by a saved, non-expired card not marked do-not-save
     * leads to the one-click eligibility call with the amount "25.00".
     */
    fun submitPayment() {
        // No amount type checked means no amount to pay; this check runs before any method check.
        if (!(binding.outstandingAmountCheckBox as AppCompatCheckBox).isChecked && !(binding.statementAmountCheckBox as AppCompatCheckBox).isChecked && !(binding.anyAmountCheckBox as AppCompatCheckBox).isChecked) {
            UiUtils.showSnackbar(binding.mainLayout as LinearLayout, getString(2131886199))
            return
        } else if (payableAmount <= 0.0 || ((binding.anyAmountCheckBox as AppCompatCheckBox).isChecked && TextUtils.isEmpty((binding.amountEditText as AppCompatEditText).text.toString()))) {
            UiUtils.showSnackbar(binding.mainLayout as LinearLayout, getString(2131886185))
            return
        }

        // With the rewards flag off, the method list used for the check leaves out rewards, so
        // choosing rewards alone gets the choose-method message.
        if (FeatureFlags.isRewardsFlowEnabled()) {
            if (!(binding.contentBinding as UpgradePlanContentBinding).rewardsOption.isChecked && !(binding.contentBinding as UpgradePlanContentBinding).eWalletOption.isChecked && !(binding.contentBinding as UpgradePlanContentBinding).creditCardOption.isChecked && !(binding.contentBinding as UpgradePlanContentBinding).m2uOption.isChecked && !(binding.contentBinding as UpgradePlanContentBinding).fpxOption.isChecked) {
                UiUtils.showSnackbar(binding.mainLayout as LinearLayout, getString(2131886408))
                return
            } else if ((binding.contentBinding as UpgradePlanContentBinding).rewardsOption.isChecked && billDetails != null && payableAmount > billDetails!!.myRewardBalance) {
                UiUtils.showSnackbar(binding.mainLayout as LinearLayout, getString(2131886292))
                return
            }
        } else if (!(binding.contentBinding as UpgradePlanContentBinding).creditCardOption.isChecked && !(binding.contentBinding as UpgradePlanContentBinding).eWalletOption.isChecked && !(binding.contentBinding as UpgradePlanContentBinding).m2uOption.isChecked && !(binding.contentBinding as UpgradePlanContentBinding).fpxOption.isChecked) {
            // Same choose-method message as the flag-on branch, tested without rewards.
            UiUtils.showSnackbar(binding.mainLayout as LinearLayout, getString(2131886408))
            return
        }

        // Card checks run only when the card method is checked, so a card stored from an earlier
        // choice is ignored for other methods.
        if ((binding.contentBinding as UpgradePlanContentBinding).creditCardOption.isChecked) {
            if (creditCard == null) {
                UiUtils.showSnackbar(binding.mainLayout as LinearLayout, getString(2131886178))
                return
            } else if (creditCard!!.isCreditCardExpired) {
                UiUtils.showSnackbar(binding.mainLayout as LinearLayout, getString(2131886216))
                return
            }
        }

        // A missing bank is reported here before any analytics are sent.
        if ((binding.contentBinding as UpgradePlanContentBinding).fpxOption.isChecked) {
            if (selectedFpxBank == null) {
                UiUtils.showSnackbar(binding.mainLayout as LinearLayout, getString(2131886198))
                return
            }
        }

        // Cleared before dispatch so onResume cannot query the status of an earlier order.
        pendingReference = ""
        // Logged-in users are tracked with their selected account's msisdn, guests with a screen
        // view name; an M2U payment by a guest logs no screen here.
        if ((binding.contentBinding as UpgradePlanContentBinding).fpxOption.isChecked()) {
            if (SessionManager.isLoggedIn()) {
                trackScreenWithUser(getString(2131887118), userSession.selectedAccount.msisdn)
            } else {
                logScreenViewEvent(getString(2131887285))
            }
        } else if ((binding.contentBinding as UpgradePlanContentBinding).creditCardOption.isChecked()) {
            // The tracked screen for a card payment depends on the card's do-not-save flag and on
            // login.
            if (!creditCard?.isDoNotSaveCC!! && SessionManager.isLoggedIn()) {
                trackScreenWithUser(getString(2131887126), userSession.selectedAccount.msisdn)
            } else if (SessionManager.isLoggedIn()) {
                trackScreenWithUser(getString(2131887116), userSession.selectedAccount.msisdn)
            } else {
                logScreenViewEvent(getString(2131887283))
            }
        } else if ((binding.contentBinding as UpgradePlanContentBinding).m2uOption.isChecked()) {
            if (SessionManager.isLoggedIn()) {
                trackScreenWithUser(getString(2131887119), userSession.selectedAccount.msisdn)
            }
        } else if ((binding.contentBinding as UpgradePlanContentBinding).eWalletOption.isChecked()) {
            if (SessionManager.isLoggedIn()) {
                trackScreenWithUser(getString(2131887117), userSession.selectedAccount.msisdn)
            } else {
                logScreenViewEvent(getString(2131887284))
            }
        }

        // Built in the same way as the success event in handlePaymentResult, but sent before the
        // payment starts.
        val params = HashMap<String, Any>()
        if ((binding.outstandingAmountCheckBox as AppCompatCheckBox).isChecked) {
            params.put("bill_type", getString(2131886602))
        } else if ((binding.statementAmountCheckBox as AppCompatCheckBox).isChecked) {
            params.put("bill_type", getString(2131886603))
        } else if ((binding.anyAmountCheckBox as AppCompatCheckBox).isChecked) {
            params.put("bill_type", getString(2131886601))
        }
        // The method is filed under ewallet_type for wallets and payment_type otherwise.
        if ((binding.contentBinding as UpgradePlanContentBinding).eWalletOption.isChecked) {
            params.put("ewallet_type", getPaymentTypeName())
        } else {
            params.put("payment_type", getPaymentTypeName())
        }
        params.put("total_payment", payableAmount)
        // The event is sent before the payment is dispatched, so it is logged even if the dispatch
        // fails.
        Analytics.pushEvent("myyes-payforothers-paybill-payment", params)

        // FPX and M2U always go through the dynamic payment page.
        if (isPaymentValid()) {
            if ((binding.contentBinding as UpgradePlanContentBinding).fpxOption.isChecked) {
                startDynamicPayment()
                return
            } else if ((binding.contentBinding as UpgradePlanContentBinding).m2uOption.isChecked) {
                startDynamicPayment()
                return
            }
        }

        // Each dispatch block calls isPaymentValid again, which also hides loading and restyles
        // the button before the branch is chosen.
        if (isPaymentValid()) {
            if ((binding.contentBinding as UpgradePlanContentBinding).creditCardOption.isChecked) {
                // A card marked do-not-save, or any card used by a guest, goes through the payment
                // page; only a logged-in user's saved card takes the one-click route.
                if (creditCard?.isDoNotSaveCC!! || !SessionManager.isLoggedIn()) {
                    startDynamicPayment()
                    return
                }

                // The one-click check is sent only with network; without it the user sees the
                // no-internet dialog and nothing is sent.
                if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                    // Since methods are mutually exclusive here, isPaymentValid passing for the
                    // card method means creditCard is non-null and not expired.
                    val creditCardNo = if (creditCard != null) creditCard!!.creditCardNumberUnmasked else null as String?
                    val amount = String.format(Locale.US, "%.2f", java.lang.Double.valueOf(payableAmount))
                    // The eligibility check is keyed by the logged-in user's selected account, not
                    // by the receiver.
                    val yesId = userSession.selectedAccount.msisdn
                    quickPayBillViewModel.loading.value = true
                    val msv = MyYes4G.instance!!.mobileSelfCareRepository
                    msv.checkEligibilityForOneClickTransaction(creditCardNo!!, amount, yesId, BillCallback(quickPayBillViewModel, 0))
                } else {
                    showNoInternetDialog()
                    return
                }
                return
            }
        }

        // Rewards payments go to the confirmation screen. Its RESULT_OK under paymentRequestCode
        // closes this screen as well.
        if (isPaymentValid()) {
            if ((binding.contentBinding as UpgradePlanContentBinding).rewardsOption.isChecked) {
                awaitingPaymentResult = false
                // The displayed total is passed exactly as shown, with its "RM" text already
                // removed when it came from the bill.
                startActivityForResult(Intent(this, ConfirmPaymentActivity::class.java)
                        .putExtra("is_bill_payment_process_using_my_rewards", true)
                        .putExtra("bill_payment_using_my_rewards_request", buildBillPaymentDto())
                        .putExtra("total_payment_amount", payableAmount)
                        .putExtra("payment_type", "Rewards Redeem")
                        .putExtra("total_payment_display_amount", binding.totalAmountText.getText().toString()), paymentRequestCode)
                return
            }
        }

        // The wallet purchase is sent straight to the repository, with the receiver's msisdn
        // passed both to the call and to its callback.
        if (isPaymentValid()) {
            if ((binding.contentBinding as UpgradePlanContentBinding).eWalletOption.isChecked) {
                if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                    val request = PurchaseWithWalletContentData()

                    // Exactly one amount field is filled, according to the checked amount type,
                    // and the other two are set to null. Each amount is rounded through
                    // two-decimal formatting and parsed back, so 12.3456 is sent as 12.35.
                    if ((binding.statementAmountCheckBox as AppCompatCheckBox).isChecked) {
                        request.lastGeneratedBillAmount = String.format(Locale.US, "%.2f", java.lang.Double.valueOf(payableAmount)).toDoubleOrNull()
                        request.totalOutstandingAmount = null
                        request.otherAmount = null
                    } else if ((binding.outstandingAmountCheckBox as AppCompatCheckBox).isChecked) {
                        request.totalOutstandingAmount = String.format(Locale.US, "%.2f", java.lang.Double.valueOf(payableAmount)).toDoubleOrNull()
                        request.lastGeneratedBillAmount = null
                        request.otherAmount = null
                    } else if ((binding.anyAmountCheckBox as AppCompatCheckBox).isChecked) {
                        request.otherAmount = String.format(Locale.US, "%.2f", java.lang.Double.valueOf(payableAmount)).toDoubleOrNull()
                        request.totalOutstandingAmount = null
                        request.lastGeneratedBillAmount = null
                    }
                    // The wallet code comes from the last picked wallet; it is null if none was
                    // ever picked.
                    request.eWalletType = selectedEWallet?.eWalletMethodCode

                    val receiverMsisdn = receiverAccount.msisdn
                    quickPayBillViewModel.loading.value = true
                    val paymentRepository = MyYes4G.instance!!.quickPayRepository
                    // The callback is built with case 1, the view model and the receiver's msisdn.
                    paymentRepository.purchaseWithWallet(receiverMsisdn, request, VariantHolder(1, quickPayBillViewModel, receiverMsisdn))
                } else {
                    showNoInternetDialog()
                    return
                }
                return
            }
        }
    }

    /**
     * Fills a DynamicPaymentPageRequest in which every field is passed through
     * encodeWithMessageKey. It then builds the page URL with signReceiverRequest for the receiver
     * and opens it in a custom tab.
     */
    fun startDynamicPayment() {
        // The flag is set before the tab opens, so the onResume after returning from the tab asks
        // for the pending transaction.
        awaitingPaymentResult = true

        val dto = DynamicPaymentPageRequest()
        // Fields specific to the method are set for FPX, M2U or card only; the wallet and rewards
        // paths never reach this method.
        if ((binding.contentBinding as UpgradePlanContentBinding).fpxOption.isChecked) {
            dto.bankName = encodeWithMessageKey(selectedFpxBank?.bankName)
            dto.bankCode = encodeWithMessageKey(selectedFpxBank?.bankCode)
            dto.paymentMethod = encodeWithMessageKey("FPX")
        } else if ((binding.contentBinding as UpgradePlanContentBinding).m2uOption.isChecked) {
            dto.paymentMethod = encodeWithMessageKey("M2U")
        } else if ((binding.contentBinding as UpgradePlanContentBinding).creditCardOption.isChecked) {
            dto.paymentMethod = encodeWithMessageKey("CREDIT_CARD")
            dto.cardNumber = encodeWithMessageKey(creditCard?.creditCardNumberUnmasked)
            dto.cardExpiryYear = encodeWithMessageKey(creditCard?.expiryYear)
            dto.cardExpiryMonth = encodeWithMessageKey(creditCard?.expiryMonth)
            dto.cardType = encodeWithMessageKey(creditCard?.cardType)
            dto.nameOnCard = encodeWithMessageKey(creditCard?.nameOnCard)
            dto.cardCVV = encodeWithMessageKey(creditCard?.cvvNumber)
            val autoBilling = (binding.autoBillingCheckBox as AppCompatCheckBox).isChecked()
            // Concatenation turns the boolean into "true" or "false" before encoding.
            dto.autoBillingEnabled = encodeWithMessageKey("" + autoBilling)
        }

        // Common fields follow for every method: process name, the outstanding flag, bill type and
        // matching amount, SST and total.
        dto.processName = encodeWithMessageKey("BILL_PAYMENT")
        // The flag is sent as "true" only for the outstanding-amount type; the statement and
        // any-amount types both send "false".
        dto.isPayOutstandingAmount = encodeWithMessageKey((binding.outstandingAmountCheckBox as AppCompatCheckBox).isChecked().toString())

        if ((binding.outstandingAmountCheckBox as AppCompatCheckBox).isChecked) {
            dto.billPaymentType = encodeWithMessageKey("Pay Outstanding Amount")
            dto.outStandingAmount = encodeWithMessageKey(String.format(Locale.US, "%.2f", java.lang.Double.valueOf(payableAmount)))
        } else if ((binding.statementAmountCheckBox as AppCompatCheckBox).isChecked) {
            dto.billPaymentType = encodeWithMessageKey("Pay Statement Amount")
            dto.stmtAmount = encodeWithMessageKey(String.format(Locale.US, "%.2f", java.lang.Double.valueOf(payableAmount)))
        } else if ((binding.anyAmountCheckBox as AppCompatCheckBox).isChecked) {
            dto.billPaymentType = encodeWithMessageKey("Pay Any Amount")
            dto.anyAmount = encodeWithMessageKey(String.format(Locale.US, "%.2f", java.lang.Double.valueOf(payableAmount)))
        }

        // SST is always sent as zero, so totalAmount equals the bill-type amount; for example 30.0
        // gives "30.00" in both fields.
        dto.sst = encodeWithMessageKey("0.00")
        dto.totalAmount = encodeWithMessageKey(String.format(Locale.US, "%.2f", java.lang.Double.valueOf(payableAmount)))

        // Both the encoded request and the receiver account go into the URL that the custom tab
        // opens.
        val url = signReceiverRequest(dto, receiverAccount)

        // The third argument is always true on this path.
        openCustomTab(url, getString(2131886460), true)
    }

    /**
     * Stores the picked bank and moves the spinner back to the placeholder row. For example, a
     * pick at row 3 stores that bank, clears suppressBankSelection and selects row 0, while a pick
     * already at row 0 stores the bank without moving the spinner.
     */
    override fun onBankSelected(bank: FpxDataList) {
        // The selection is reset only when it is away from row 0, and the suppress flag is cleared
        // before that reset.
        if ((binding.contentBinding as UpgradePlanContentBinding).bankSpinner.getSelectedItemPosition() != 0) {
            suppressBankSelection = false
            (binding.contentBinding as UpgradePlanContentBinding).bankSpinner.setSelection(0)
        }
        // The bank is stored even when it is the placeholder at row 0, which carries an empty
        // code.
        selectedFpxBank = bank
        isPaymentValid()
    }

    /**
     * Changes only the pay button's look. The button keeps its click listener, and submitPayment
     * does its own checks.
     */
    fun setSelectedStyle() {
        (binding.payButton as LinearLayout).setBackgroundResource(2131231590)
        binding.payButtonText.setTextColor(Color.WHITE)
    }

    /**
     * The counterpart of setSelectedStyle, used from onCreate and from every failing
     * isPaymentValid.
     */
    fun setUnselectedStyle() {
        (binding.payButton as LinearLayout).setBackgroundResource(2131231587)
        binding.payButtonText.setTextColor(ContextCompat.getColor(this, 2131099886))
    }

    /**
     * Checking FPX clears every other method and hides their views. If the account is not linked,
     * it then requests the bank list and returns, so the bank layout is not shown yet. A linked
     * account shows the bank layout straight away.
     */
    fun toggleFpxSelection() {
        val checked = (binding.contentBinding as UpgradePlanContentBinding).fpxOption.isChecked
        if (!checked) {
            binding.paymentMethodIcon.setVisibility(View.GONE)
            (binding.contentBinding as UpgradePlanContentBinding).fpxBankLayout.setVisibility(View.GONE)
            (binding.contentBinding as UpgradePlanContentBinding).fpxOption.setTextColor(ContextCompat.getColor(this, 2131099698))

        } else {
            (binding.contentBinding as UpgradePlanContentBinding).eWalletOption.isChecked = false
            (binding.contentBinding as UpgradePlanContentBinding).creditCardOption.isChecked = false
            (binding.contentBinding as UpgradePlanContentBinding).m2uOption.isChecked = false
            (binding.contentBinding as UpgradePlanContentBinding).rewardsOption.isChecked = false

            (binding.contentBinding as UpgradePlanContentBinding).eWalletOption.setTextColor(ContextCompat.getColor(this, 2131099698))
            (binding.contentBinding as UpgradePlanContentBinding).rewardsOption.setTextColor(ContextCompat.getColor(this, 2131099698))
            (binding.contentBinding as UpgradePlanContentBinding).creditCardOption.setTextColor(ContextCompat.getColor(this, 2131099698))
            (binding.contentBinding as UpgradePlanContentBinding).m2uOption.setTextColor(ContextCompat.getColor(this, 2131099698))
            (binding.contentBinding as UpgradePlanContentBinding).fpxOption.setTextColor(-16777216)

            binding.paymentMethodIcon.setVisibility(View.VISIBLE)
            (binding.contentBinding as UpgradePlanContentBinding).cardExpiredView.setVisibility(View.GONE)
            (binding.contentBinding as UpgradePlanContentBinding).addCardButton.setVisibility(View.GONE)
            (binding.contentBinding as UpgradePlanContentBinding).savedCardLayout.setVisibility(View.GONE)
            (binding.contentBinding as UpgradePlanContentBinding).m2uLayout.setVisibility(View.GONE)
            binding.autoBillingLayout.setVisibility(View.GONE)
            (binding.contentBinding as UpgradePlanContentBinding).eWalletLogo.setVisibility(View.GONE)
            binding.paymentMethodIcon.setImageResource(2131231170)

            // The bank list request goes out on every check while unlinked, through
            // QuickPayBillPaymentCallback case 1; without network the user sees the no-internet
            // dialog.
            if (!isLinkedAccount) {
                if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                    quickPayBillViewModel.loading.value = true
                    val gatewayRepository = MyYes4G.instance!!.paymentProcessRepository
                    gatewayRepository.callGetFPXBankListAPI(QuickPayBillPaymentCallback(quickPayBillViewModel, 1))
                } else {
                    showNoInternetDialog()
                }
                return
            }
            (binding.contentBinding as UpgradePlanContentBinding).fpxBankLayout.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Matches the auto-billing label colour to its checked state, using the same two colours as
     * the amount and method options.
     */
    fun updateAutoBillingColor() {
        val checked = (binding.autoBillingCheckBox as AppCompatCheckBox).isChecked
        if (!checked) {
            (binding.autoBillingCheckBox as AppCompatCheckBox).setTextColor(ContextCompat.getColor(this, 2131099698))
        } else {
            (binding.autoBillingCheckBox as AppCompatCheckBox).setTextColor(-16777216)
        }
    }

    /**
     * Builds the rewards payment request. The auto-billing flag always comes from the checkbox,
     * whether or not its layout is shown. The unbilled amount is set only when bill details exist.
     * Exactly one amount field is filled, according to the checked amount type.
     */
    fun buildBillPaymentDto(): BillPaymentDTO {
        val billPaymentDTO = BillPaymentDTO()

        val autoBilling = (binding.autoBillingCheckBox as AppCompatCheckBox).isChecked()
        billPaymentDTO.enableAutoBilling = autoBilling

        if (billDetails != null) {
            // The unbilled amount is rounded with round2 first and then formatted to two decimals
            // in Locale.US.
            val round2 = CommonUtils.round2(billDetails!!.unbilledAmount)
            val rounded = String.format(Locale.US, "%.2f", round2)
            billPaymentDTO.unbilledAmount = rounded
        }
        // Amounts are sent as two-decimal strings, so 25.0 becomes "25.00".
        if ((binding.statementAmountCheckBox as AppCompatCheckBox).isChecked) {
            val rounded = String.format(Locale.US, "%.2f", payableAmount)
            billPaymentDTO.lastGeneratedBillAmount = rounded
        } else if ((binding.outstandingAmountCheckBox as AppCompatCheckBox).isChecked) {
            val rounded = String.format(Locale.US, "%.2f", payableAmount)
            billPaymentDTO.totalOutstandingAmount = rounded
        } else if ((binding.anyAmountCheckBox as AppCompatCheckBox).isChecked) {
            val rounded = String.format(Locale.US, "%.2f", payableAmount)
            billPaymentDTO.otherAmount = rounded
        }
        return billPaymentDTO
    }

    /**
     * Runs after onActivityResult, so the flags that onActivityResult clears have already changed.
     * A non-empty pendingReference takes priority over awaitingPaymentResult.
     */
    override fun onResume() {
        super.onResume()
        // Insets are applied to the header on every resume.
        EdgeToEdgeHelper.applyInsets(this, (binding.rowViewBinding as RowViewBinding).headerView as View)
        // Re-check the status of a pending payment when coming back to this screen
        if (!TextUtils.isEmpty(pendingReference)) {
            // The order id query needs network; without it the user sees the no-internet dialog
            // and awaitingPaymentResult is not checked.
            if (!TextUtils.isEmpty(pendingReference)) {
                if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                    val receiverMsisdn = receiverAccount.msisdn
                    val reference = "" + pendingReference
                    quickPayBillViewModel.loading.value = true
                    val paymentRepository = MyYes4G.instance!!.quickPayRepository
                    paymentRepository.getPaymentStatusByOrderId(receiverMsisdn, reference, BillCallback(quickPayBillViewModel, 2))
                    return
                }
                showNoInternetDialog()
                return
            }
        } else if (awaitingPaymentResult) {
            // This path sends no network check before the call, and the flag is not cleared, so
            // each later resume repeats the pending-transaction request until the flag is cleared
            // elsewhere.
            val receiverMsisdn = receiverAccount.msisdn
            // lastRequestId is inherited, and its current value is what identifies the pending
            // transaction.
            val reference = lastRequestId
            quickPayBillViewModel.loading.value = true
            val paymentRepository = MyYes4G.instance!!.quickPayRepository
            paymentRepository.getPendingPaymentTransactionDetail(receiverMsisdn, reference, QuickPayBillPaymentCallback(quickPayBillViewModel, 2))
            return
        }
    }

    companion object {
        const val ZERO_VALUE = 0

        @JvmStatic
        fun stripRmPrefix(input: String?): String? {
            var value = input
            // The pattern contains no regex metacharacters, so the regex replace behaves like a
            // plain text replace.
            if (!TextUtils.isEmpty(value) && value!!.contains("RM")) {
                value = value.replace("RM".toRegex(), "").trim()
            }
            return value
        }
    }
}
