/*
 * Runs a screen where the user enters an amount for a credit-limit increase and pays with a saved
 * card, M2U, an FPX bank or an e-wallet. onCreate binds the layout, routes every button to onClick
 * and subscribes to the view model's LiveData streams. onClick keeps at most one of those four
 * method checkboxes checked and calls validatePayment, which highlights the submit panel only when
 * the amount is nonzero and the chosen method has what it needs. Submitting either opens a signed
 * payment page in a custom tab, asks the repository whether a one-click card payment is possible,
 * or sends a wallet purchase to the view model. Results come back through onActivityResult and
 * onResume, which polls status while pendingReference or isPaymentPending mark an unfinished
 * payment.
 */
package my.yes.myyes4g.activity.icl

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat as ColorCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import coil3.load
import coil3.request.error
import coil3.request.placeholder

import java.util.ArrayList
import java.util.Locale

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.payment.CreditCardActivity
import my.yes.myyes4g.activity.payment.WalletsTypesPopupActivity
import my.yes.myyes4g.model.DynamicPaymentPageRequest
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet

import unnamed.ActionRunnable
import unnamed.BankSelectionListener
import unnamed.BaseActivity
import unnamed.CreditCardPaymentCallback
import unnamed.EdgeToEdgeHelper
import unnamed.FeatureFlags
import unnamed.IncreaseCreditObserver
import unnamed.IncreaseCreditViewModel
import unnamed.SpinnerListAdapter
import unnamed.NumberSelectionBinding2
import unnamed.ObserverAdapter
import unnamed.PaymentOptionAdapter
import unnamed.WalletBalanceCallback
import unnamed.RowViewBinding
import unnamed.SpinnerItemSelectedListener
import unnamed.UiUtils
import unnamed.UpgradePlanContentBinding
import unnamed.ViewFinder
import unnamed.ViewBinder
import unnamed.MultiTextWatcher
import unnamed.ViewUtils

/**
 * Serves as the click listener for every button it wires in onCreate. It is also handed to
 * PaymentOptionAdapter as the third argument, so that bank rows can call back into onBankSelected.
 */
class IncreaseCreditActivity :
    BaseActivity(),
    View.OnClickListener,
    BankSelectionListener {

    /**
     * Assigned only inside onCreate, after every required child view has been found. Any method
     * that reads it before then throws because the property is lateinit.
     */
    lateinit var binding: NumberSelectionBinding2
    private lateinit var increaseCreditViewModel: IncreaseCreditViewModel

    /**
     * The request codes tell results apart in onActivityResult. creditCardRequestCode is used both
     * for attaching a first card and for changing an existing one.
     */
    val creditCardRequestCode = 6545
    private val walletRequestCode = 1033
    val finishRequestCode = 874
    /**
     * Backs the bank spinner. Index 0 always holds the placeholder entry that onCreate adds before
     * the adapter is created.
     */
    val fpxBankList = ArrayList<FpxDataList>()
    var fpxBankAdapter: SpinnerListAdapter? = null
    var savedCreditCard: ResponseGetCreditCard? = null
    /**
     * Three states. Null means the saved card has not been fetched yet, so checking the card
     * option triggers fetchCreditCards. True or false is set once showCreditCard or a card-screen
     * result has answered.
     */
    private var hasSavedCard: Boolean? = null

    /**
     * Set by submitPaymentRequest and cleared when a card result returns. While it is true and
     * pendingReference is empty, onResume asks the view model for the payment result.
     */
    var isPaymentPending = false
    /**
     * Starts true. onBankSelected sets it to false just before it moves the spinner back to
     * position 0 in code.
     */
    var ignoreFpxSelection = true
    /**
     * When non-empty, onResume checks the purchase status for this reference. It is blanked before
     * every submit and before each launch of the wallet picker.
     */
    var pendingReference = ""
    /**
     * When true, updateFpxSection reveals the bank section without requesting the bank list again.
     */
    var isProcessing = false

    var selectedFpxBank: FpxDataList? = null
    /**
     * Zero blocks submission in onClick and makes validatePayment return false for every method.
     */
    var creditAmount = 0.0
    var selectedEWallet: RmEwallet? = null
    /**
     * The same list instance is shared with recyclerAdapter, so changes to it are seen by the
     * horizontal bank row list.
     */
    val fpxBankItems = ArrayList<FpxDataList>()
    var recyclerAdapter: PaymentOptionAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent. The root is later cast to LinearLayout, so the layout's root
        // element must be one.
        val rootView = layoutInflater.inflate(2131558494, null, false)
        // Id of the view looked up last; reported when that view is missing
        var viewId = 2131361916
        // Before each lookup, viewId is set to the id about to be searched. A missing view leaves
        // run early, and the code falls through to the throw below with that id. Only the full
        // success path reaches the return at the end of the block.
        run {
            // Some views are only checked for presence and are not kept in the binding.
            if (ViewFinder.findChildViewById<LinearLayout>(rootView, 2131361916) == null) return@run
            viewId = 2131362342
            val amountInput = ViewFinder.findChildViewById(rootView, 2131362342) as AppCompatEditText? ?: return@run
            viewId = 2131362591
            if (ViewFinder.findChildViewById<LinearLayout>(rootView, 2131362591) == null) return@run
            viewId = 2131362794
            val paymentIcon = ViewFinder.findChildViewById(rootView, 2131362794) as AppCompatImageView? ?: return@run
            viewId = 2131363003
            val containerLayout = ViewFinder.findChildViewById(rootView, 2131363003) as LinearLayout? ?: return@run
            // The same root layout fills both the first and the fifth constructor slots of the
            // binding.
            val rootLayout = rootView as LinearLayout
            viewId = 2131363083
            val submitLayout = ViewFinder.findChildViewById(rootView, 2131363083) as LinearLayout? ?: return@run
            viewId = 2131363088
            val paymentView = ViewFinder.findChildViewById<View>(rootView, 2131363088) ?: return@run
            val paymentBinding = UpgradePlanContentBinding.bind(paymentView)
            viewId = 2131363503
            if (ViewFinder.findChildViewById<ScrollView>(rootView, 2131363503) == null) return@run
            viewId = 2131363609
            val headerView = ViewFinder.findChildViewById<View>(rootView, 2131363609) ?: return@run
            val headerBinding = RowViewBinding.bind(headerView)
            viewId = 2131363626
            if (ViewFinder.findChildViewById<LinearLayout>(rootView, 2131363626) == null) return@run
            viewId = 2131363687
            val firstText = ViewFinder.findChildViewById(rootView, 2131363687) as AppCompatTextView? ?: return@run
            viewId = 2131363976
            val secondText = ViewFinder.findChildViewById(rootView, 2131363976) as AppCompatTextView? ?: return@run
            viewId = 2131364227
            val thirdText = ViewFinder.findChildViewById(rootView, 2131364227) as AppCompatTextView? ?: return@run

            // Built only after every lookup above has succeeded, so no field of the binding is
            // null.
            binding = NumberSelectionBinding2(
                rootLayout, amountInput, paymentIcon, containerLayout, rootLayout,
                submitLayout, paymentBinding, headerBinding, firstText, secondText, thirdText
            )
            setContentView(rootLayout)

            // The submit panel starts in its plain style until validatePayment finds a complete
            // selection.
            setSummaryPanelNormal()

            // Header setup
            binding.headerLayout.headerLeft.visibility = View.VISIBLE
            binding.headerLayout.labelHeader.visibility = View.VISIBLE
            binding.headerLayout.imageHeader.setImageResource(2131231038)
            binding.headerLayout.labelHeader.text = getString(2131888010)
            // Every listener set here is this activity. onClick tells the views apart by comparing
            // references.
            binding.headerLayout.headerLeft.setOnClickListener(this)
            binding.paymentLayout.payCard.setOnClickListener(this)
            binding.paymentLayout.payM2u.setOnClickListener(this)
            binding.paymentLayout.payFpx.setOnClickListener(this)
            binding.paymentLayout.selectBankBtn.setOnClickListener(this)
            binding.paymentLayout.attachCardBtn.setOnClickListener(this)
            binding.paymentLayout.change.setOnClickListener(this)
            binding.submitPanel.setOnClickListener(this)
            binding.paymentLayout.payEwallet.setOnClickListener(this)
            binding.paymentLayout.cancelPayEwallet.setOnClickListener(this)

            // Feature flags
            if (FeatureFlags.isBannerEnabled()) {
                // The banner is shown or hidden once, at creation, from the flag's value at that
                // moment.
                binding.paymentLayout.bannerView.visibility = View.VISIBLE
            } else {
                binding.paymentLayout.bannerView.visibility = View.GONE
            }

            // RecyclerView
            binding.paymentLayout.ewalletRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            // The activity is passed both as the context and as the BankSelectionListener that
            // receives bank taps.
            recyclerAdapter = PaymentOptionAdapter(this, fpxBankItems, this)
            binding.paymentLayout.ewalletRecyclerView.adapter = recyclerAdapter

            // Three string resources give three rows in the container below.
            val imageTitles = ArrayList<String>()
            imageTitles.add(getString(2131887986))
            imageTitles.add(getString(2131887987))
            imageTitles.add(getString(2131887988))

            // One inflated row per text in the container
            if (imageTitles.isNotEmpty()) {
                val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val size = imageTitles.size
                for (vLoop in 0 until size) {
                    // Each row is inflated separately and its text view is filled before the row
                    // is added. Rows appear in list order.
                    val view = inflater.inflate(2131558782, null)
                    (ViewUtils.findView(view, 2131364206) as AppCompatTextView).text = imageTitles[vLoop]
                    binding.containerView.addView(view)
                }
            }

            // Placeholder first entry of the spinner. Its name comes from a string resource and it
            // is marked available. onBankSelected resets the spinner to this entry.
            val fpxBank = FpxDataList()
            fpxBank.available = true
            fpxBank.bankCode = ""
            fpxBank.bankName = getString(2131888508)
            fpxBankList.add(fpxBank)

            fpxBankAdapter = SpinnerListAdapter(this, fpxBankList, 2)
            binding.paymentLayout.selectBankSpinner.adapter = fpxBankAdapter
            // The amount field takes focus at once. An ActionRunnable is posted to run 300 ms
            // later on the field's handler.
            binding.amountInput.requestFocus()
            binding.amountInput.postDelayed(ActionRunnable(this, 21), 300L)

            // Scoped to this activity's ViewModelStore, so the same view model instance survives
            // configuration changes and keeps its LiveData values.
            increaseCreditViewModel = ViewModelProvider(
                viewModelStore,
                defaultViewModelProviderFactory,
                defaultViewModelCreationExtras
            )[IncreaseCreditViewModel::class.java]

            // Observe view model state
            increaseCreditViewModel.isLoading.observe(this, ObserverAdapter(21, IncreaseCreditObserver(this, 0)))
            // Every stream is observed with this activity as lifecycle owner. LiveData therefore
            // delivers only while the activity is started and drops the observers on destroy. Each
            // IncreaseCreditObserver is built with its own integer.
            increaseCreditViewModel.errorEvent.observe(this, ObserverAdapter(21, IncreaseCreditObserver(this, 5)))
            increaseCreditViewModel.creditCardState.observe(this, ObserverAdapter(21, IncreaseCreditObserver(this, 6)))
            increaseCreditViewModel.walletState.observe(this, ObserverAdapter(21, IncreaseCreditObserver(this, 7)))
            increaseCreditViewModel.paymentState.observe(this, ObserverAdapter(21, IncreaseCreditObserver(this, 8)))
            increaseCreditViewModel.pollingState.observe(this, ObserverAdapter(21, IncreaseCreditObserver(this, 9)))
            increaseCreditViewModel.fpxBanksState.observe(this, ObserverAdapter(21, IncreaseCreditObserver(this, 10)))
            increaseCreditViewModel.creditLimitState.observe(this, ObserverAdapter(21, IncreaseCreditObserver(this, 11)))
            increaseCreditViewModel.eWalletState.observe(this, ObserverAdapter(21, IncreaseCreditObserver(this, 1)))
            increaseCreditViewModel.pendingPaymentState.observe(this, ObserverAdapter(21, IncreaseCreditObserver(this, 2)))
            increaseCreditViewModel.paymentRequestState.observe(this, ObserverAdapter(21, IncreaseCreditObserver(this, 3)))
            increaseCreditViewModel.successState.observe(this, ObserverAdapter(21, IncreaseCreditObserver(this, 4)))

            // The spinner listener and text watcher are attached last, after the view model and
            // adapters exist.
            binding.paymentLayout.selectBankSpinner.onItemSelectedListener = SpinnerItemSelectedListener(this, 8)
            binding.amountInput.addTextChangedListener(MultiTextWatcher(this, 15))
            // The normal exit. Without it, control would fall through to the throw.
            return
        }
        // Reports the resource name of the view whose lookup failed last, as recorded in viewId.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(viewId))
    }

    override fun onResume() {
        super.onResume()
        // Insets are applied again on every resume, not only at creation.
        EdgeToEdgeHelper.applyInsets(this, binding.headerLayout.headerBar)
        val screenName = getString(2131887413)
        trackScreenWithUser(screenName, userSession.getSelectedAccount().msisdn)

        // A stored purchase reference takes priority. The generic payment-result check runs only
        // when no reference is held.
        if (!TextUtils.isEmpty(pendingReference)) {
            if (!TextUtils.isEmpty(pendingReference)) {
                if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                    increaseCreditViewModel.checkPurchaseStatus("" + pendingReference)
                    return
                }
                // When offline, only a dialog is shown. No check is queued, so the next resume
                // tries again.
                showNoInternetDialog()
                return
            }
        } else if (isPaymentPending) {
            // Reached when submitPaymentRequest has run and the user has come back, for example
            // from the custom tab.
            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                increaseCreditViewModel.checkPaymentResult(ViewBinder.formatMsisdn(userSession), lastRequestId)
                return
            }
            showNoInternetDialog()
        }
    }

    /**
     * Plain style for the submit panel, paired with setSummaryPanelHighlighted. validatePayment
     * chooses between the two on every call.
     */
    private fun setSummaryPanelNormal() {
        binding.submitPanel.setBackgroundResource(2131231587)
        binding.submitTxt.setTextColor(ColorCompat.getColor(this, 2131099886))
    }

    /**
     * If e-wallet is now unchecked, the method greys its label and hides the logo. Otherwise it
     * unchecks the other three methods, hides their sections and shows the chosen wallet's logo.
     * onClick passes true so the picker opens. onActivityResult passes false so returning from the
     * picker does not open it again.
     */
    private fun setEWalletOptions(openWalletPicker: Boolean) {
        if (!binding.paymentLayout.payEwallet.isChecked) {
            binding.paymentLayout.payEwallet.setTextColor(ColorCompat.getColor(this, 2131099698))
            binding.paymentLayout.cancelPayEwallet.visibility = View.GONE
            return
        }
        binding.paymentLayout.payCard.isChecked = false
        binding.paymentLayout.payM2u.isChecked = false
        binding.paymentLayout.payFpx.isChecked = false

        binding.paymentLayout.payEwallet.setTextColor(Color.BLACK)
        binding.paymentLayout.payCard.setTextColor(ColorCompat.getColor(this, 2131099698))
        binding.paymentLayout.payM2u.setTextColor(ColorCompat.getColor(this, 2131099698))
        binding.paymentLayout.payFpx.setTextColor(ColorCompat.getColor(this, 2131099698))

        binding.paymentLayout.paymentErrLayout.visibility = View.GONE
        binding.paymentLayout.attachCardBtn.visibility = View.GONE
        binding.paymentLayout.cardNoLinearLayout.visibility = View.GONE
        binding.paymentLayout.m2uTxt.visibility = View.GONE
        binding.paymentLayout.fpxLinearLayout.visibility = View.GONE
        binding.paymentIcon.visibility = View.GONE

        if (selectedEWallet != null) {
            binding.paymentLayout.cancelPayEwallet.visibility = View.VISIBLE
            val logoView = binding.paymentLayout.cancelPayEwallet
            val logoUrl = selectedEWallet?.eWalletLogoUrl
            // Coil loads the logo URL asynchronously. The same drawable is used while loading and
            // on failure, including a null URL.
            logoView.load(logoUrl) {
                placeholder(2131231362)
                error(2131231362)
            }
        }
        if (openWalletPicker) {
            pendingReference = ""
            startActivityForResult(Intent(this, WalletsTypesPopupActivity::class.java), walletRequestCode)
        }
    }

    /**
     * The string "null" is treated the same as a missing number. Both cases clear the card state
     * and show the attach button instead of the card row.
     */
    fun showCreditCard(creditCard: ResponseGetCreditCard) {
        if (creditCard.creditCardNumber != null && creditCard.creditCardNumber != "null") {
            hasSavedCard = true
            binding.paymentLayout.attachCardBtn.visibility = View.GONE
            binding.paymentLayout.cardNoLinearLayout.visibility = View.VISIBLE
            savedCreditCard = creditCard

            if (!TextUtils.isEmpty(creditCard.creditCardNumber)) {
                val unmaskedCard = creditCard.creditCardNumber.toString()
                // Shows only the last four characters, so "4111111111111111" displays as "1111".
                // The number is expected to hold at least four characters.
                binding.paymentLayout.cardNoTxt.text = unmaskedCard.substring(unmaskedCard.length - 4, unmaskedCard.length)
            }
            // Matching is case-insensitive. A type other than VISA or MASTER leaves the previous
            // icon in place.
            if (creditCard.cardType.equals("VISA", true)) {
                binding.paymentLayout.imgCardTxt.setImageResource(2131231468)
            } else if (creditCard.cardType.equals("MASTER", true)) {
                binding.paymentLayout.imgCardTxt.setImageResource(2131231224)
            }
        } else {
            hasSavedCard = false
            savedCreditCard = null
            binding.paymentLayout.cardNoLinearLayout.visibility = View.GONE
            binding.paymentLayout.attachCardBtn.visibility = View.VISIBLE
        }
        // Repaints the submit panel, since a card has just appeared or gone.
        validatePayment()
    }

    /**
     * For the checkbox-style views, CompoundButton toggles its checked state before the click
     * listener runs, so each branch reads the new state.
     */
    override fun onClick(v: View?) {
        when {
            v == binding.headerLayout.headerLeft -> finish()
            v == binding.paymentLayout.payCard -> {
                if (!binding.paymentLayout.payCard.isChecked) {
                    binding.paymentLayout.paymentErrLayout.visibility = View.GONE
                    binding.paymentIcon.visibility = View.GONE
                    binding.paymentLayout.attachCardBtn.visibility = View.GONE
                    binding.paymentLayout.cardNoLinearLayout.visibility = View.GONE
                    binding.paymentLayout.payCard.setTextColor(ColorCompat.getColor(this, 2131099698))
                } else {
                    binding.paymentLayout.payEwallet.isChecked = false
                    binding.paymentLayout.payM2u.isChecked = false
                    binding.paymentLayout.payFpx.isChecked = false
                    binding.paymentLayout.payEwallet.setTextColor(ColorCompat.getColor(this, 2131099698))
                    binding.paymentLayout.payCard.setTextColor(Color.BLACK)
                    binding.paymentLayout.payM2u.setTextColor(ColorCompat.getColor(this, 2131099698))
                    binding.paymentLayout.payFpx.setTextColor(ColorCompat.getColor(this, 2131099698))
                    binding.paymentIcon.visibility = View.VISIBLE
                    binding.paymentLayout.m2uTxt.visibility = View.GONE
                    binding.paymentLayout.fpxLinearLayout.visibility = View.GONE
                    binding.paymentLayout.cancelPayEwallet.visibility = View.GONE
                    binding.paymentIcon.setImageResource(2131231083)
                    // The first time the card option is checked, the saved card is fetched. After
                    // that, the cached result is reused without another network call.
                    if (hasSavedCard == null) {
                        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                            increaseCreditViewModel.fetchCreditCards(userSession.getSelectedAccount().msisdn.toString())
                        } else {
                            showNoInternetDialog()
                        }
                    } else {
                        if (savedCreditCard != null) {
                            binding.paymentLayout.attachCardBtn.visibility = View.GONE
                            binding.paymentLayout.cardNoLinearLayout.visibility = View.VISIBLE
                            // An expired saved card stays visible but shows the error row.
                            // validatePayment will also refuse it.
                            if (savedCreditCard!!.isCreditCardExpired) {
                                binding.paymentLayout.paymentErrLayout.visibility = View.VISIBLE
                            } else {
                                binding.paymentLayout.paymentErrLayout.visibility = View.GONE
                            }
                        } else {
                            binding.paymentLayout.paymentErrLayout.visibility = View.GONE
                            binding.paymentLayout.cardNoLinearLayout.visibility = View.GONE
                            binding.paymentLayout.attachCardBtn.visibility = View.VISIBLE
                        }
                    }
                }
                validatePayment()
            }

            v == binding.paymentLayout.payM2u -> {
                if (!binding.paymentLayout.payM2u.isChecked) {
                    binding.paymentIcon.visibility = View.GONE
                    binding.paymentLayout.m2uTxt.visibility = View.GONE
                    binding.paymentLayout.payM2u.setTextColor(ColorCompat.getColor(this, 2131099698))
                } else {
                    binding.paymentLayout.payEwallet.isChecked = false
                    binding.paymentLayout.payCard.isChecked = false
                    binding.paymentLayout.payFpx.isChecked = false
                    binding.paymentLayout.payEwallet.setTextColor(ColorCompat.getColor(this, 2131099698))
                    binding.paymentLayout.payCard.setTextColor(ColorCompat.getColor(this, 2131099698))
                    binding.paymentLayout.payM2u.setTextColor(Color.BLACK)
                    binding.paymentLayout.payFpx.setTextColor(ColorCompat.getColor(this, 2131099698))
                    binding.paymentIcon.visibility = View.VISIBLE
                    binding.paymentLayout.paymentErrLayout.visibility = View.GONE
                    binding.paymentLayout.attachCardBtn.visibility = View.GONE
                    binding.paymentLayout.cardNoLinearLayout.visibility = View.GONE
                    binding.paymentLayout.m2uTxt.visibility = View.VISIBLE
                    binding.paymentLayout.fpxLinearLayout.visibility = View.GONE
                    binding.paymentLayout.cancelPayEwallet.visibility = View.GONE
                    binding.paymentIcon.setImageResource(2131231226)
                }
                validatePayment()
            }

            v == binding.paymentLayout.payFpx -> {
                updateFpxSection()
                validatePayment()
            }

            // The button only opens the spinner's dropdown. The choice itself arrives through the
            // spinner's listener.
            v == binding.paymentLayout.selectBankBtn -> binding.paymentLayout.selectBankSpinner.performClick()
            v == binding.paymentLayout.attachCardBtn -> {
                // Opens the card screen only if isClickAllowed permits it.
                if (isClickAllowed()) {
                    startActivityForResult(Intent(this, CreditCardActivity::class.java), creditCardRequestCode)
                }
            }

            v == binding.paymentLayout.change -> {
                if (isClickAllowed()) {
                    // The extra tells the card screen that a card already exists. Its result
                    // returns under the same request code as attaching a card.
                    val intent = Intent(this, CreditCardActivity::class.java).putExtra("is_credit_card_added", true)
                    startActivityForResult(intent, creditCardRequestCode)
                }
            }

            v == binding.submitPanel -> {
                if (isClickAllowed()) {
                    // Checks run in a fixed order, and the first failure shows its snackbar and
                    // stops. For example, card checked with an expired saved card passes the first
                    // two checks and stops at the expired-card message.
                    if (creditAmount == 0.0) {
                        UiUtils.showSnackbar(binding.messageAnchor, getString(2131886281))
                        return
                    }

                    when {
                        !binding.paymentLayout.payEwallet.isChecked && !binding.paymentLayout.payCard.isChecked && !binding.paymentLayout.payM2u.isChecked && !binding.paymentLayout.payFpx.isChecked -> {
                            UiUtils.showSnackbar(binding.messageAnchor, getString(2131886408))
                            return
                        }
                        binding.paymentLayout.payCard.isChecked && savedCreditCard == null -> {
                            UiUtils.showSnackbar(binding.messageAnchor, getString(2131886178))
                            return
                        }
                        binding.paymentLayout.payCard.isChecked && savedCreditCard?.isCreditCardExpired == true -> {
                            UiUtils.showSnackbar(binding.messageAnchor, getString(2131886216))
                            return
                        }
                        binding.paymentLayout.payFpx.isChecked && selectedFpxBank == null -> {
                            UiUtils.showSnackbar(binding.messageAnchor, getString(2131886198))
                            return
                        }
                    }
                    // Clears any old reference so onResume does not check a previous purchase for
                    // this new attempt.
                    pendingReference = ""
                    getString(2131887413)
                    // Logs an add-to-cart event, then two begin-checkout steps (1 and 2), with the
                    // same label and amount.
                    logAddToCartEvent("Postpaid ICL", creditAmount)
                    getString(2131887413)
                    logBeginCheckoutEvent(1, "Postpaid ICL", creditAmount, getPaymentType())
                    getString(2131887413)
                    logBeginCheckoutEvent(2, "Postpaid ICL", creditAmount, getPaymentType())

                    // Only the first branch whose validatePayment and checkbox both hold runs.
                    // Each validatePayment call also repaints the submit panel.
                    when {
                        validatePayment() && binding.paymentLayout.payFpx.isChecked -> submitPaymentRequest()
                        validatePayment() && binding.paymentLayout.payM2u.isChecked -> submitPaymentRequest()
                        validatePayment() && binding.paymentLayout.payCard.isChecked -> {
                            // When the card is not to be saved, the payment page opens straight
                            // away. Otherwise the eligibility for a one-click payment is checked
                            // first.
                            if (savedCreditCard?.isDoNotSaveCC!!) {
                                submitPaymentRequest()
                            } else if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                                val cardNumber: String? = savedCreditCard?.creditCardNumberUnmasked
                                // Locale.US keeps a period as the decimal separator, so 50.0
                                // becomes "50.00" whatever the device locale.
                                val formattedAmount = String.format(Locale.US, "%.2f", creditAmount)
                                val msisdn = userSession.getSelectedAccount().msisdn
                                // The loading state is posted before the asynchronous repository
                                // call. The callback is given the view model to report into.
                                increaseCreditViewModel.isLoading.postValue(true)
                                MyYes4G.instance.mobileSelfCareRepository.checkEligibilityForOneClickTransaction(
                                    cardNumber.toString(),
                                    formattedAmount,
                                    msisdn.toString(),
                                    CreditCardPaymentCallback(increaseCreditViewModel, 0)
                                )
                            } else {
                                showNoInternetDialog()
                            }
                        }

                        validatePayment() && binding.paymentLayout.payEwallet.isChecked -> {
                            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                                // The wallet request carries the raw amount and the chosen
                                // wallet's method code, not the formatted string used for the card
                                // flow.
                                val requestData = PurchaseWithWalletContentData()
                                requestData.increaseCreditLimitAmount = creditAmount
                                requestData.eWalletType = selectedEWallet?.eWalletMethodCode
                                increaseCreditViewModel.submitWalletPurchase(requestData)
                            } else {
                                showNoInternetDialog()
                            }
                        }
                    }
                }
            }

            v == binding.paymentLayout.payEwallet -> {
                // Passing true opens the wallet picker as soon as e-wallet is checked.
                setEWalletOptions(true)
                validatePayment()
            }

            v == binding.paymentLayout.cancelPayEwallet -> {
                // Tapping the logo reopens the picker so a different wallet can be chosen, while
                // e-wallet stays checked.
                pendingReference = ""
                startActivityForResult(Intent(this, WalletsTypesPopupActivity::class.java), walletRequestCode)
            }
        }
    }

    /**
     * Returns the label of the first checked option in this fixed order, or an empty string if
     * none is checked. In the card and e-wallet cases, a missing card or wallet yields the text
     * "null", because toString is called on a null value.
     */
    fun getPaymentType(): String {
        return when {
            binding.paymentLayout.payYesCredit.isChecked -> "Yes Credit"
            binding.paymentLayout.payCard.isChecked -> savedCreditCard?.cardType.toString()
            binding.paymentLayout.payRewardsRedeem.isChecked -> "Rewards Redeem"
            binding.paymentLayout.payM2u.isChecked -> "M2U"
            binding.paymentLayout.payFpx.isChecked -> "FPX"
            binding.paymentLayout.payEwallet.isChecked -> selectedEWallet?.eWalletMethodName.toString()
            binding.paymentLayout.payChargeToBill.isChecked -> "Charge to Bill"
            else -> ""
        }
    }

    /**
     * Highlighted style, applied by validatePayment when the selection is complete.
     */
    private fun setSummaryPanelHighlighted() {
        binding.submitPanel.setBackgroundResource(2131231590)
        binding.submitTxt.setTextColor(Color.WHITE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Card results are handled only on RESULT_OK with data. A cancelled card screen leaves the
        // current card state as it was.
        if (requestCode == creditCardRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            isPaymentPending = false
            if (data.hasExtra("credit_card_details")) {
                // The extra is present but may still hold null. In that case the code below falls
                // back to the no-card state.
                savedCreditCard = data.getParcelableExtra<ResponseGetCreditCard>("credit_card_details")
                if (savedCreditCard != null) {
                    if (savedCreditCard!!.isCreditCardExpired) {
                        binding.paymentLayout.paymentErrLayout.visibility = View.VISIBLE
                    } else {
                        binding.paymentLayout.paymentErrLayout.visibility = View.GONE
                    }
                    // showCreditCard updates the card row and revalidates. The return skips the
                    // no-card reset that follows.
                    showCreditCard(savedCreditCard!!)
                    return
                }
                hasSavedCard = false
                binding.paymentLayout.cardNoLinearLayout.visibility = View.GONE
                binding.paymentLayout.attachCardBtn.visibility = View.VISIBLE
                binding.paymentLayout.paymentErrLayout.visibility = View.GONE
                validatePayment()
            }
        } else if (requestCode == finishRequestCode && resultCode == Activity.RESULT_OK) {
            // Passes success back to whichever screen opened this one, then closes.
            setResult(Activity.RESULT_OK)
            finish()
        } else if (requestCode == walletRequestCode) {
            // The wallet branch runs for any result code. Only an OK result that carries a wallet
            // replaces selectedEWallet.
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("selected_wallet_type_data")) {
                val wallet = data.getParcelableExtra<RmEwallet>("selected_wallet_type_data")
                if (wallet != null) {
                    selectedEWallet = wallet
                    trackScreenWithUser(
                        String.format(getString(2131886830), selectedEWallet?.eWalletMethodName),
                        userSession.getSelectedAccount().msisdn
                    )
                }
            } else if (selectedEWallet == null) {
                // A cancelled picker with no wallet chosen before unchecks e-wallet. A cancelled
                // picker with an earlier wallet keeps that wallet.
                binding.paymentLayout.payEwallet.isChecked = false
            }
            // Passing false repaints the e-wallet section without reopening the picker.
            setEWalletOptions(false)
            validatePayment()
        }
    }

    /**
     * A bank tapped in the row list replaces any spinner choice. The spinner is moved back to the
     * placeholder so that it does not show a different bank.
     */
    override fun onBankSelected(bank: FpxDataList) {
        if (binding.paymentLayout.selectBankSpinner.selectedItemPosition != 0) {
            // The flag is cleared before setSelection, because a spinner can report a selection
            // change made in code.
            ignoreFpxSelection = false
            binding.paymentLayout.selectBankSpinner.setSelection(0)
        }
        selectedFpxBank = bank
        validatePayment()
    }

    /**
     * Called only from the FPX, M2U and card submit branches in onClick, never for e-wallet. The
     * method-specific fields are filled first, then the common ones. Every value goes through
     * encodeWithMessageKey before the request is signed.
     */
    fun submitPaymentRequest() {
        // Set before the custom tab opens, so that the next onResume checks the payment result.
        isPaymentPending = true
        val paymentRequest = DynamicPaymentPageRequest()

        if (binding.paymentLayout.payFpx.isChecked) {
            paymentRequest.bankName = encodeWithMessageKey(selectedFpxBank?.bankName)
            paymentRequest.bankCode = encodeWithMessageKey(selectedFpxBank?.bankCode)
            paymentRequest.paymentMethod = encodeWithMessageKey("FPX")
        } else if (binding.paymentLayout.payM2u.isChecked) {
            paymentRequest.paymentMethod = encodeWithMessageKey("M2U")
        } else if (binding.paymentLayout.payCard.isChecked) {
            // The card fields come from savedCreditCard. Any that are absent are passed to
            // encodeWithMessageKey as null.
            paymentRequest.paymentMethod = encodeWithMessageKey("CREDIT_CARD")
            paymentRequest.cardNumber = encodeWithMessageKey(savedCreditCard?.creditCardNumberUnmasked)
            paymentRequest.cardExpiryYear = encodeWithMessageKey(savedCreditCard?.expiryYear)
            paymentRequest.cardExpiryMonth = encodeWithMessageKey(savedCreditCard?.expiryMonth)
            paymentRequest.cardType = encodeWithMessageKey(savedCreditCard?.cardType)
            paymentRequest.nameOnCard = encodeWithMessageKey(savedCreditCard?.nameOnCard)
            paymentRequest.cardCVV = encodeWithMessageKey(savedCreditCard?.cvvNumber)
        }

        // Common params
        paymentRequest.processName = encodeWithMessageKey("INCREASE_CREDIT_LIMIT")
        // Amount and total are the same two-decimal string, because the tax is fixed at "0.00".
        // For example, 120.5 becomes "120.50" for both.
        paymentRequest.amount = encodeWithMessageKey(String.format(Locale.US, "%.2f", creditAmount))
        paymentRequest.sst = encodeWithMessageKey("0.00")
        paymentRequest.totalAmount = encodeWithMessageKey(String.format(Locale.US, "%.2f", creditAmount))

        // The signed result is what openCustomTab receives, along with a title from a string
        // resource.
        val requestHashKey = signPaymentRequest(paymentRequest)
        openCustomTab(requestHashKey, getString(2131886460), true)
    }

    /**
     * Checks the methods in the order e-wallet, card, M2U, FPX, and highlights the panel for the
     * first one that is ready. Otherwise it resets the panel and returns false. For example, with
     * amount 10 and the card checked but expired, no branch matches and the result is false.
     */
    fun validatePayment(): Boolean {
        if (creditAmount != 0.0) {
            // E-wallet only needs its checkbox here. It does not check whether a wallet has been
            // chosen.
            if (binding.paymentLayout.payEwallet.isChecked) {
                setSummaryPanelHighlighted()
                return true
            }
        }
        if (creditAmount != 0.0) {
            if (binding.paymentLayout.payCard.isChecked) {
                if (savedCreditCard != null && !savedCreditCard!!.isCreditCardExpired) {
                    setSummaryPanelHighlighted()
                    return true
                }
            }
        }
        if (creditAmount != 0.0) {
            if (binding.paymentLayout.payM2u.isChecked) {
                setSummaryPanelHighlighted()
                return true
            }
        }
        if (creditAmount != 0.0) {
            // FPX needs a bank chosen through onBankSelected as well as the checkbox.
            if (binding.paymentLayout.payFpx.isChecked && selectedFpxBank != null) {
                setSummaryPanelHighlighted()
                return true
            }
        }
        setSummaryPanelNormal()
        return false
    }

    /**
     * When FPX is unchecked, the method hides its section and greys the label. When FPX is
     * checked, it unchecks the other three methods and hides their sections.
     */
    fun updateFpxSection() {
        if (!binding.paymentLayout.payFpx.isChecked) {
            binding.paymentIcon.visibility = View.GONE
            binding.paymentLayout.fpxLinearLayout.visibility = View.GONE
            binding.paymentLayout.payFpx.setTextColor(ColorCompat.getColor(this, 2131099698))
            return
        }

        // collapse others
        binding.paymentLayout.payEwallet.isChecked = false
        binding.paymentLayout.payCard.isChecked = false
        binding.paymentLayout.payM2u.isChecked = false
        binding.paymentLayout.payEwallet.setTextColor(ColorCompat.getColor(this, 2131099698))
        binding.paymentLayout.payCard.setTextColor(ColorCompat.getColor(this, 2131099698))
        binding.paymentLayout.payM2u.setTextColor(ColorCompat.getColor(this, 2131099698))
        binding.paymentLayout.payFpx.setTextColor(Color.BLACK)

        binding.paymentIcon.visibility = View.VISIBLE
        binding.paymentLayout.paymentErrLayout.visibility = View.GONE
        binding.paymentLayout.attachCardBtn.visibility = View.GONE
        binding.paymentLayout.cardNoLinearLayout.visibility = View.GONE
        binding.paymentLayout.m2uTxt.visibility = View.GONE
        binding.paymentLayout.cancelPayEwallet.visibility = View.GONE
        binding.paymentIcon.setImageResource(2131231170)

        // When a request is not already in progress, the bank list is requested, and the section
        // is not made visible on this path. When one is in progress, the section is shown straight
        // away.
        if (!isProcessing) {
            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                increaseCreditViewModel.isLoading.postValue(true)
                MyYes4G.instance.paymentProcessRepository.callGetFPXBankListAPI(
                    WalletBalanceCallback(increaseCreditViewModel, 1)
                )
            } else {
                showNoInternetDialog()
            }
        } else {
            binding.paymentLayout.fpxLinearLayout.visibility = View.VISIBLE
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
