/*
 * Runs the payment step of a plan upgrade or conversion. It shows the target plan, its price
 * breakdown and five payment options that exclude one another: card, M2U, FPX, instalment on card
 * and e-wallet. onCreate reads the PlanUpgradeAndConversion from the intent, wires listeners,
 * observes the view model and requests price details. Each option handler unchecks the others and
 * ends in validatePaymentSelection, which only restyles submit; the submit click repeats the
 * checks with snackbars. Card, IPP card and wallet choices return through onActivityResult, and
 * onResume polls status or transaction details after a payment launch.
 */
package my.yes.myyes4g.activity.planupgrade

import my.yes.myyes4g.activity.payment.CreditCardActivity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBindings
import coil3.load
import coil3.request.error
import coil3.request.placeholder
import com.google.android.material.card.MaterialCardView
import java.net.URLEncoder
import java.util.Locale
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.payment.WalletsTypesPopupActivity
import my.yes.myyes4g.model.DynamicPaymentPageRequest
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.model.dto.PlanUpgradePriceDetailDTO
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.gettargetconversionplan.DisplayPricing
import my.yes.myyes4g.webservices.response.ytlservice.ipptenuredetails.IppType
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet
import unnamed.Analytics
import unnamed.ViewModelResultCallback
import unnamed.ViewModelCallback
import unnamed.AppConfig
import unnamed.PaymentRequestPrefix
import unnamed.UiUtils
import unnamed.BankSelectionListener
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.SessionManager
import unnamed.IppTenureAdapter
import unnamed.SpinnerListAdapter
import unnamed.PaymentSelectionBinding as PaymentActivityBinding
import unnamed.PaymentOptionAdapter
import unnamed.PaymentSelectionResultHandler
import unnamed.PaymentSelectionViewModel
import unnamed.PaymentSpinnerListener
import unnamed.HeaderBinding as RowViewBinding
import unnamed.UpgradePlanContentBinding
import unnamed.TextViewHelper

/**
 * Implements View.OnClickListener, so every clickable view set up in onCreate is handled in
 * onClick. Implements BankSelectionListener, so bank picks arrive in onBankSelected.
 */
class PlanUpgradeAndConversionPaymentSelectionActivity: BaseActivity(), View.OnClickListener, BankSelectionListener {
    /**
     * Assigned once in onCreate. Every other method reads views through it, so none of them may
     * run before onCreate assigns it.
     */
    lateinit var binding: PaymentActivityBinding
    /**
     * Shared by every repository call in this screen. Each call first sets its loading value to
     * true and then passes it into the callback.
     */
    lateinit var planUpgradeAndConversionPaymentSelectionViewModel: PaymentSelectionViewModel
    /**
     * Request code for the wallet picker. It differs from 10, 11 and 355, so onActivityResult can
     * tell the four kinds of launch apart.
     */
    val RC_WALLET_TYPE = 1040
    /**
     * Request code for the card screen of the plain card option. Its results update creditCard,
     * not ippCreditCard.
     */
    val cardRequestCode = 10

    /**
     * Replaced in onCreate by the parcel from the intent. When that extra is absent, this empty
     * default stays and later reads see its unset fields.
     */
    var planConversion = PlanUpgradeAndConversion()
    /**
     * Index 0 holds the placeholder entry added in onCreate, so real banks sit at index 1 and
     * above.
     */
    val bankList = ArrayList<FpxDataList>()
    val paymentOptions = ArrayList<Any>()
    var bankAdapter: SpinnerListAdapter? = null
    var paymentAdapter: PaymentOptionAdapter? = null
    /**
     * Public flag that onBankSelected clears just before it resets the bank spinner to index 0.
     */
    var ignoreBankSelection = true

    //ipp tenure details containing all IPP tenure type
    val ippTypes = ArrayList<IppType>()
    /**
     * Backs the tenure spinner over ippTypes. refreshPricingList and openDynamicPaymentPage index
     * ippTypes by this spinner's selected position.
     */
    var ippAdapter: IppTenureAdapter? = null
    /**
     * Shown in the IPP account-number row with " **" appended, so an empty value renders as " **".
     */
    var maskedMsisdn = ""
    /**
     * Value shown in the IPP payment-amount row that refreshPricingList adds.
     */
    var paymentAmountText = ""
    /**
     * When non-empty, onResume asks for the payment status of this ID. It is cleared on submit and
     * before the wallet picker opens, so returning from either does not trigger that query.
     */
    var pendingRequestId = ""

    /**
     * Rows currently drawn in the pricing container. More than four rows cap the height of the
     * expanded list.
     */
    val pricingItems = ArrayList<DisplayPricing>()

    /**
     * Card for the plain card option. Null means none is added, and submit then stops with the
     * add-card alert.
     */
    var creditCard: ResponseGetCreditCard? = null
    /**
     * Three states. Null means the saved card has not been fetched yet, so checking the card
     * option fetches it. True or false means a lookup or a card screen has already answered.
     */
    var isCardAdded: Boolean? = null

    /**
     * Chosen FPX bank, set only in onBankSelected. While it is null, FPX can neither pass
     * validation nor submit.
     */
    var selectedFpxBank: FpxDataList? = null
    /**
     * Request code for the IPP card screen. Results with this code update ippCreditCard and leave
     * creditCard alone.
     */
    val creditCardRequestCode = 11
    /**
     * When false, selecting FPX requests the bank list. When true, the FPX panel is shown without
     * a request.
     */
    var fpxHandled = false

    //ipp credit card data
    var ippAdminFee = 0.0
    /**
     * Card for the instalment option. It is kept apart from creditCard, so switching between the
     * two options keeps both choices.
     */
    var ippCreditCard: ResponseGetCreditCard? = null

    /**
     * When a launch with this code returns RESULT_OK, this screen passes RESULT_OK to its caller
     * and closes.
     */
    val finishRequestCode = 355

    /**
     * Wallet returned by the picker. Its logo shows beside the e-wallet option and its method name
     * goes into analytics.
     */
    var selectedEwallet: RmEwallet? = null
    /**
     * Set when the payment page opens and cleared when a card screen returns. While it is set and
     * no pending ID exists, onResume fetches transaction details for lastRequestId.
     */
    var paymentApiCalled = false

    companion object {
        const val DEFAULT_CODE = 0

        /**
         * Server-provided instalment disclaimer. It uses the En text when English or Chinese is
         * selected and the Bm text otherwise. It gives an empty string when the server status,
         * feature block or instalment block is missing.
         */
        val instalmentDisclaimer: String?
            get() = if (AppConfig.serverStatus != null && AppConfig.serverStatus?.planUpgradeAndConversionFeature != null &&
                AppConfig.serverStatus?.planUpgradeAndConversionFeature?.maybankEzyPayInstalment != null) {
                (if (BaseActivity.isEnglishOrChineseSelected()) AppConfig.serverStatus?.planUpgradeAndConversionFeature?.maybankEzyPayInstalment!!.instalmentDisclaimerEn
                else AppConfig.serverStatus?.planUpgradeAndConversionFeature?.maybankEzyPayInstalment!!.instalmentDisclaimerBm)
            } else ""

    }

    /**
     * Runs in a fixed order: bind views, wire listeners, read the intent and draw plan and
     * pricing, set up adapters, observe the view model, then request price details. The spinner
     * listeners are attached last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate the layout and bind every required view, failing on the first missing one
        val view = layoutInflater.inflate(R.layout.activity_plan_upgrade_and_conversion_payment_selection, null, false)
        // id always holds the last ID looked up. When a lookup fails, the exception below names
        // exactly that view.
        var id = R.id.bottomLayout
        val inflatedBinding = run {
            // Some views, like this one, are only checked for presence and are not passed into the
            // binding.
            if (ViewBindings.findChildViewById<LinearLayout>(view, id) == null) return@run null
            id = R.id.coordinatorLayout
            val coordinatorLayout = ViewBindings.findChildViewById<CoordinatorLayout>(view, id) ?: return@run null
            id = R.id.divider
            if (ViewBindings.findChildViewById<View>(view, id) == null) return@run null
            id = R.id.ivPlanPromo
            val planPromoImage = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run null
            id = R.id.ivTick
            val tickIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run null
            id = R.id.llPlanDetails
            if (ViewBindings.findChildViewById<CustomRelativeLayout>(view, id) == null) return@run null
            // The inflated root itself becomes the binding's root, so it must be a LinearLayout.
            val rootLayout = view as LinearLayout
            id = R.id.llPricingContainer
            val pricingContainer = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run null
            id = R.id.llSubmit
            val submitButton = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run null
            id = R.id.paymentContent
            val contentView = ViewBindings.findChildViewById<View>(view, id) ?: return@run null
            val content = UpgradePlanContentBinding.bind(contentView)
            id = R.id.svPricing
            val pricingScrollView = ViewBindings.findChildViewById<ScrollView>(view, id) ?: return@run null
            id = R.id.toolbarLayout
            val headerView = ViewBindings.findChildViewById<View>(view, id) ?: return@run null
            val headerRow = RowViewBinding.bind(headerView)
            id = R.id.topCard
            if (ViewBindings.findChildViewById<MaterialCardView>(view, id) == null) return@run null
            id = R.id.tvDisclaimer
            val instalmentDisclaimer = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run null
            id = R.id.tvGrandTotal
            val grandTotalText = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run null
            id = R.id.tvPlanName
            val planNameText = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run null
            id = R.id.tvPlanType
            val planTypeLabel = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run null
            id = R.id.tvRoundingNote
            val roundingNote = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run null
            id = R.id.tvShowMore
            val showMoreButton = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run null
            id = R.id.tvSubmit
            val submitText = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run null
            PaymentActivityBinding(
                rootLayout, coordinatorLayout, planPromoImage, tickIcon, pricingContainer, submitButton,
                content, pricingScrollView, headerRow, instalmentDisclaimer, grandTotalText, planNameText,
                planTypeLabel, roundingNote, showMoreButton, submitText
            )
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        binding = inflatedBinding
        setContentView(binding.root)
        // The shared header row gets a visible back button, which the first branch of onClick
        // handles.
        binding.headerRow.backButton.visibility = View.VISIBLE
        binding.headerRow.backIcon.setImageResource(R.drawable.back_blue_icon)
        binding.headerRow.backButton.setOnClickListener(this)
        binding.headerRow.titleText.text = getString(R.string.yes_postpaid_payment_title)
        // All option radios, card buttons, submit and show-more route to onClick, which tells them
        // apart by reference.
        binding.content.ippRadio.setOnClickListener(this)
        binding.content.m2uRadio.setOnClickListener(this)
        binding.content.cardRadio.setOnClickListener(this)
        binding.content.fpxRadio.setOnClickListener(this)
        binding.content.bankSelectorRow.setOnClickListener(this)
        binding.content.addCardButton.setOnClickListener(this)

        binding.content.editCardButton.setOnClickListener(this)
        binding.content.addIppCardButton.setOnClickListener(this)
        binding.content.editIppCardButton.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)
        binding.showMoreButton.setOnClickListener(this)
        binding.content.ewalletRadio.setOnClickListener(this)
        binding.content.ewalletLogo.setOnClickListener(this)

        // The note's visibility follows the session feature flag and nothing else in this screen.
        val simOrderFeatureFlag = SessionManager.isFeatureEnabled()
            if (simOrderFeatureFlag) {
                binding.content.featureNote.visibility = View.VISIBLE
            } else {
                binding.content.featureNote.visibility = View.GONE
            }

        // The submit button starts in the error style because no payment method is checked yet.
        // validatePaymentSelection switches it later.
        showSubmitError()

        // The adapter is given the ippTypes list itself, which is still empty at this point.
        ippAdapter = IppTenureAdapter(this, ippTypes)
        binding.content.ippTenureSpinner.adapter= ippAdapter

        TextViewHelper.updateRoundingNoteView(binding.roundingNote)

        val data = intent
        // Without the extra, planConversion keeps its empty default and the plan header and
        // pricing are not drawn.
        if (data != null && data.hasExtra("plan_upgrade_and_conversion_data")) {
            try {
                // Any failure in this block is caught and printed, including a null parcel hitting
                // !!. The screen is then left without plan details.
                planConversion = data.getParcelableExtra<PlanUpgradeAndConversion>("plan_upgrade_and_conversion_data")!!
                // Only the two conversion kinds send a screen event. A plan that is neither sends
                // none.
                if (planConversion.isPrepaidToPostpaidConversion) {
                    val message = getString(R.string.prepaid_to_postpaid_payment_screen)
                    trackScreenWithUser(message, planConversion.accountInfoList?.msisdn)
                } else if (planConversion.isPostpaidToPostpaidConversion) {
                    val message = getString(R.string.postpaid_to_postpaid_payment_screen)
                    trackScreenWithUser(message, planConversion.accountInfoList?.msisdn)
                }

                if (planConversion.simRequired) {
                    binding.content.simRequiredNote.visibility = View.VISIBLE
                } else {
                    binding.content.simRequiredNote.visibility = View.GONE
                }

                // Plan header first, then pricing. refreshPricingList also runs again whenever the
                // IPP state is refreshed through updateIppSection.
                bindPlanPromo()
                refreshPricingList()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        binding.content.paymentOptionsList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        paymentAdapter = PaymentOptionAdapter(this, paymentOptions, this)
        binding.content.paymentOptionsList.adapter = paymentAdapter

        // Placeholder row for the bank spinner, with an empty bankCode. It sits at index 0, where
        // onBankSelected returns the spinner.
        val fpx = FpxDataList()
        fpx.available = true
        fpx.bankCode = ""
        fpx.bankName = getString(R.string.select_fpx_bank)
        bankList.add(fpx)

        bankAdapter = SpinnerListAdapter(this, bankList, 2)
        binding.content.bankSpinner.adapter = bankAdapter

        // Scoped to this activity through ViewModelProvider, so it survives configuration changes.
        planUpgradeAndConversionPaymentSelectionViewModel = ViewModelProvider(this)[PaymentSelectionViewModel::class.java]

        // Each LiveData gets its own PaymentSelectionResultHandler holding this activity and an
        // integer. The sixteen observers use 0 through 15, each once. All are attached before the
        // price request below is issued.
        planUpgradeAndConversionPaymentSelectionViewModel.loading.observe(this,
            PaymentSelectionResultHandler(
                this, 0
            )
        )
        planUpgradeAndConversionPaymentSelectionViewModel.error.observe(this,
            PaymentSelectionResultHandler(
                this, 13
            )
        )
        planUpgradeAndConversionPaymentSelectionViewModel.creditCards.observe(this,
            PaymentSelectionResultHandler(
                this, 14
            )
        )
        planUpgradeAndConversionPaymentSelectionViewModel.paymentStatus.observe(this,
            PaymentSelectionResultHandler(
                this, 15
            )
        )
        planUpgradeAndConversionPaymentSelectionViewModel.fpxBanks.observe(this,
            PaymentSelectionResultHandler(
                this, 1
            )
        )
        planUpgradeAndConversionPaymentSelectionViewModel.paymentProcess.observe(this,
            PaymentSelectionResultHandler(
                this, 2
            )
        )
        planUpgradeAndConversionPaymentSelectionViewModel.submitResult.observe(this,
            PaymentSelectionResultHandler(
                this, 3
            )
        )
        planUpgradeAndConversionPaymentSelectionViewModel.walletResult.observe(this,
            PaymentSelectionResultHandler(
                this, 4
            )
        )
        planUpgradeAndConversionPaymentSelectionViewModel.ippResult.observe(this,
            PaymentSelectionResultHandler(
                this, 5
            )
        )
        planUpgradeAndConversionPaymentSelectionViewModel.ippStatus.observe(this,
            PaymentSelectionResultHandler(
                this, 6
            )
        )
        planUpgradeAndConversionPaymentSelectionViewModel.bankResult.observe(this,
            PaymentSelectionResultHandler(
                this, 7
            )
        )

        planUpgradeAndConversionPaymentSelectionViewModel.planResult.observe(this,
            PaymentSelectionResultHandler(
                this, 8
            )
        )

        planUpgradeAndConversionPaymentSelectionViewModel.priceResult.observe(this,
            PaymentSelectionResultHandler(
                this, 9
            )
        )
        planUpgradeAndConversionPaymentSelectionViewModel.eligibilityResult.observe(this,
            PaymentSelectionResultHandler(
                this, 10
            )
        )

        planUpgradeAndConversionPaymentSelectionViewModel.statusResult.observe(this,
            PaymentSelectionResultHandler(
                this, 11
            )
        )

        planUpgradeAndConversionPaymentSelectionViewModel.errorResult.observe(this,
            PaymentSelectionResultHandler(
                this, 12
            )
        )

        // Without a connection, only the no-internet dialog is shown and no price request is made.
        if (!EdgeToEdgeHelper.isNetworkAvailable(this)) {
            showNoInternetDialog()
        } else {
            // Price request taking target plan and product from planConversion, with YES balance
            // excluded.
            val requestData = PlanUpgradePriceDetailDTO()
            requestData.msisdn = planConversion.accountInfoList?.msisdn
            requestData.accountType = planConversion.accountInfoList?.accountType
            requestData.withYesBalance= false
            requestData.targetSubsPlanCode= planConversion.targetSubsPlanCode
            requestData.targetProductCode= planConversion.productCode
            // reContractFlow is the eligibility flag only when an eligibility response exists;
            // otherwise it stays null.
            requestData.reContractFlow=planConversion.responseCheckRecontractEligibility?.let {
                planConversion.responseCheckRecontractEligibility?.etcRecontractEligible
            }
            val viewModel = planUpgradeAndConversionPaymentSelectionViewModel
            // Loading is set true before every repository call in this screen.
            viewModel.loading.value = true
            MyYes4G.instance.mobileSelfCareRepository.getPriceDetailsWithEligibleCheck(null, requestData, ViewModelCallback(viewModel, 3))
        }

        // Attached after both adapters exist. The bank spinner uses 0 and the tenure spinner uses
        // 1.
        binding.content.bankSpinner.onItemSelectedListener = PaymentSpinnerListener(
            this, 0
        )
        binding.content.ippTenureSpinner.onItemSelectedListener = PaymentSpinnerListener(
            this, 1
        )
    }

    /**
     * When returning from another screen, this runs after onActivityResult. A result handled there
     * may already have cleared pendingRequestId or paymentApiCalled.
     */
    override fun onResume() {
        super.onResume()

        // Status bar insets are reapplied on every resume.
        EdgeToEdgeHelper.applyInsets(this, binding.headerRow.statusBarView)
        // A pending request ID takes precedence: its status is fetched and the transaction-details
        // branch is skipped.
        if (!TextUtils.isEmpty(pendingRequestId)) {
            if(!TextUtils.isEmpty(pendingRequestId)) {
                if (!EdgeToEdgeHelper.isNetworkAvailable(this)) {
                    showNoInternetDialog()
                } else {
                    val viewModel = planUpgradeAndConversionPaymentSelectionViewModel
                    val pendingId = "" + pendingRequestId
                    viewModel.loading.value = true
                    MyYes4G.instance.mobileSelfCareRepository.getPaymentStatus(pendingId, ViewModelCallback(viewModel, 2))
                }
            }
        } else if (paymentApiCalled){
            if (!EdgeToEdgeHelper.isNetworkAvailable(this)) {
                showNoInternetDialog()
            } else {
                val viewModel = planUpgradeAndConversionPaymentSelectionViewModel
                // toString on a missing msisdn gives the text "null".
                val msisdn = planConversion.accountInfoList?.msisdn.toString()
                val lastRequestId = lastRequestId
                viewModel.loading.value = true
                MyYes4G.instance.mobileSelfCareRepository.getPaymentTransactionDetails(
                    msisdn,
                    lastRequestId,
                    ViewModelResultCallback(viewModel, 3)
                )
            }
        }
    }

    /**
     * Compares the clicked view with each known view by identity and returns after the first
     * match. A view that matches none does nothing.
     */
    override fun onClick(v: View) {
        if (v === binding.headerRow.backButton) {
            finish()
            return
        }

        // Card option. isChecked is read after the click, so it gives the new state.
        if (v === binding.content.cardRadio) {
            // Unchecking hides only the card's own views and leaves the other options as they are.
            if (!binding.content.cardRadio.isChecked) {
                binding.content.expiredWarning.visibility = View.GONE
                binding.tickIcon.visibility = View.GONE
                binding.content.addCardButton.visibility = View.GONE
                binding.content.cardDetailsPanel.visibility = View.GONE
                binding.content.cardRadio.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.pp_payment_option_unselected
                    )
                )
            } else {

                // Checking makes the card option exclusive. The other four radios are unchecked
                // and greyed, and their panels are hidden.
                binding.content.ewalletRadio.isChecked = false
                binding.content.m2uRadio.isChecked = false
                binding.content.fpxRadio.isChecked = false
                binding.content.ippRadio.isChecked = false
                binding.content.ewalletRadio.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.pp_payment_option_unselected
                    )
                )
                binding.content.cardRadio.setTextColor(Color.BLACK)
                binding.content.m2uRadio.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.pp_payment_option_unselected
                    )
                )
                binding.content.fpxRadio.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.pp_payment_option_unselected
                    )
                )
                binding.content.ippRadio.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.pp_payment_option_unselected
                    )
                )
                binding.tickIcon.visibility = View.VISIBLE
                binding.content.m2uPanel.visibility = View.GONE
                binding.content.fpxPanel.visibility = View.GONE
                binding.content.ewalletLogo.visibility = View.GONE
                binding.tickIcon.setImageResource(R.drawable.ic_tick_green)
                // The first selection, before any lookup, fetches the saved card. Later selections
                // reuse creditCard without a request.
                if (isCardAdded == null) {
                    if (!EdgeToEdgeHelper.isNetworkAvailable(this)) {
                        showNoInternetDialog()
                    } else {
                        val viewModel = planUpgradeAndConversionPaymentSelectionViewModel
                        val msisdn = planConversion.accountInfoList?.msisdn.toString()
                        viewModel.loading.value = true
                        MyYes4G.instance.mobileSelfCareRepository.getSavedCreditCard(msisdn, ViewModelResultCallback(viewModel, 4))
                    }
                } else {
                    // A known card shows its panel, with the warning if expired; with no card the
                    // add button shows instead.
                    if (this.creditCard != null) {
                        binding.content.addCardButton.visibility = View.GONE
                        binding.content.cardDetailsPanel.visibility = View.VISIBLE
                        if (creditCard!!.isCreditCardExpired) {
                            binding.content.expiredWarning.visibility = View.VISIBLE
                        } else {
                            binding.content.expiredWarning.visibility = View.GONE
                        }
                    } else {
                        binding.content.cardDetailsPanel.visibility = View.GONE
                        binding.content.addCardButton.visibility = View.VISIBLE
                        binding.content.expiredWarning.visibility = View.GONE
                    }
                }
                // Refreshes the IPP section and the pricing list, which drops the instalment rows
                // now that IPP is unchecked.
                updateIppSection()
            }
            // Every option branch ends here, so the submit style matches the new choice.
            validatePaymentSelection()
            return

        }

        // M2U needs no further data, so checking it only swaps panels and shows the M2U tick.
        if (v === binding.content.m2uRadio) {
            if (!binding.content.m2uRadio.isChecked) {
                binding.tickIcon.visibility = View.GONE
                binding.content.m2uPanel.visibility = View.GONE
                binding.content.m2uRadio.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.pp_payment_option_unselected
                    )
                )


            } else {
                binding.content.ewalletRadio.isChecked = false
                binding.content.cardRadio.isChecked = false
                binding.content.fpxRadio.isChecked = false
                binding.content.ippRadio.isChecked = false
                binding.content.ewalletRadio.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.pp_payment_option_unselected
                    )
                )
                binding.content.cardRadio.setTextColor(ContextCompat.getColor(this, R.color.pp_payment_option_unselected))
                binding.content.m2uRadio.setTextColor(Color.BLACK)
                binding.content.fpxRadio.setTextColor(ContextCompat.getColor(this, R.color.pp_payment_option_unselected))
                binding.content.ippRadio.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.pp_payment_option_unselected
                    )
                )
                binding.tickIcon.visibility = View.VISIBLE
                binding.content.expiredWarning.visibility = View.GONE
                binding.content.addCardButton.visibility = View.GONE
                binding.content.cardDetailsPanel.visibility = View.GONE
                binding.content.m2uPanel.visibility = View.VISIBLE
                binding.content.fpxPanel.visibility = View.GONE
                binding.content.ewalletLogo.visibility = View.GONE
                binding.tickIcon.setImageResource(R.drawable.ic_m2u_tick)
                updateIppSection()
            }
            validatePaymentSelection()
            return
        }

        // Refreshes before the other radios change. updateIppSection reads only ippRadio, so this
        // order does not change its result.
        if (v === binding.content.ippRadio) {
            updateIppSection()
            if (!binding.content.ippRadio.isChecked) {
                binding.content.ippRadio.setTextColor(ContextCompat.getColor(this, R.color.pp_payment_option_unselected))
            } else {
                binding.content.ewalletRadio.isChecked = false
                binding.content.cardRadio.isChecked = false
                binding.content.m2uRadio.isChecked = false
                binding.content.fpxRadio.isChecked = false
                binding.content.ewalletRadio.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.pp_payment_option_unselected
                    )
                )
                binding.content.m2uRadio.setTextColor(ContextCompat.getColor(this, R.color.pp_payment_option_unselected))
                binding.content.cardRadio.setTextColor(ContextCompat.getColor(this, R.color.pp_payment_option_unselected))
                binding.content.ippRadio.setTextColor(Color.BLACK)
                binding.content.fpxRadio.setTextColor(ContextCompat.getColor(this, R.color.pp_payment_option_unselected))

                // IPP shows no tick, and the plain card views are hidden because IPP has its own
                // card panel.
                binding.tickIcon.visibility = View.GONE
                binding.content.expiredWarning.visibility = View.GONE
                binding.content.addCardButton.visibility = View.GONE
                binding.content.cardDetailsPanel.visibility = View.GONE
                binding.content.m2uPanel.visibility = View.GONE
                binding.content.fpxPanel.visibility = View.GONE
                binding.content.ewalletLogo.visibility = View.GONE
            }
            validatePaymentSelection()
            return
        }

        // FPX handling is in updateFpxSelection, which may fetch the bank list.
        if (v === binding.content.fpxRadio) {
            updateFpxSelection()
            validatePaymentSelection()
            return
        }

        // Tapping the whole bank row opens the spinner's drop-down.
        if(v=== binding.content.bankSelectorRow){
            binding.content.bankSpinner.performClick()
            return
        }

        // Both plain-card buttons open the card screen with cardRequestCode. The edit button also
        // passes is_credit_card_added.
        if (v === binding.content.addCardButton) {
            if (isClickAllowed()) {
                val intent = Intent(this, CreditCardActivity::class.java)
                    .putExtra("plan_upgrade_and_conversion_data", planConversion)
                    .putExtra("selected_yes_id", planConversion.accountInfoList?.msisdn)
                startActivityForResult(intent, cardRequestCode)
            }
            return
        }

        if (v === binding.content.editCardButton) {
            if (isClickAllowed()) {
                val intent = Intent(this, CreditCardActivity::class.java)
                    .putExtra("is_credit_card_added", true)
                    .putExtra("plan_upgrade_and_conversion_data", planConversion)
                    .putExtra("selected_yes_id", planConversion.accountInfoList?.msisdn)
                startActivityForResult(intent, cardRequestCode)
            }
            return
        }

        // IPP card buttons go through openCreditCardActivity, whose request code makes the result
        // fill ippCreditCard.
        if (v === binding.content.addIppCardButton) {
            if (isClickAllowed()) {
                openCreditCardActivity(false)
            }
            return
        }

        if (v === binding.content.editIppCardButton) {
            if (isClickAllowed()) {
                openCreditCardActivity(true)
            }
            return
        }

        // Checks run in order: a method is checked, a card is present, the card is not expired, an
        // FPX bank is chosen, an IPP card is present. The first failure shows its snackbar and
        // stops.
        if (v === binding.submitButton) {
            if (isClickAllowed()) {
                // Example: card checked with an expired card passes the first two checks and stops
                // at the expired alert.
                if (!binding.content.ewalletRadio.isChecked && !binding.content.cardRadio.isChecked &&
                    !binding.content.m2uRadio.isChecked && !binding.content.fpxRadio.isChecked &&
                    !binding.content.ippRadio.isChecked) {
                    UiUtils.showSnackbar(binding.coordinatorLayout, getString(R.string.alert_select_payment_method))
                    return
                }
                if (binding.content.cardRadio.isChecked && this.creditCard == null) {
                    UiUtils.showSnackbar(binding.coordinatorLayout, getString(R.string.alert_add_credit_card))
                    return
                }
                if (binding.content.cardRadio.isChecked && creditCard?.isCreditCardExpired == true) {
                    UiUtils.showSnackbar(binding.coordinatorLayout, getString(R.string.alert_credit_card_expired))
                    return
                }
                if (binding.content.fpxRadio.isChecked && selectedFpxBank == null) {
                    UiUtils.showSnackbar(binding.coordinatorLayout, getString(R.string.alert_select_fpx_bank))
                    return
                }
                if (binding.content.ippRadio.isChecked && ippCreditCard == null) {
                    UiUtils.showSnackbar(binding.coordinatorLayout, getString(R.string.alert_add_credit_card))
                    return
                }
                // Cleared so the next onResume does not poll an old status.
                pendingRequestId = ""
                // The analytics event goes out before the network check, so it is sent even when
                // offline.
                Analytics.pushEvent("myyes-upgrade-planonly-payment", buildPaymentAnalyticsMap())
                if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                    val viewModel = planUpgradeAndConversionPaymentSelectionViewModel
                    val conversion = planConversion
                    viewModel.loading.value = true
                    // The whole planConversion goes to createPlanConversion, and its result
                    // returns through the view model.
                    MyYes4G.instance.mobileSelfCareRepository.createPlanConversion(conversion, ViewModelCallback(viewModel, 4))
                    return
                }
                showNoInternetDialog()
            }
            return
        }

        if (v === binding.content.ewalletRadio) {
           // true opens the wallet picker after the option is selected.
           selectEwallet(true)
           validatePaymentSelection()
           return

        }

        // Tapping the logo reopens the picker to change the wallet, clearing the pending ID first.
        if (v===binding.content.ewalletLogo){
            pendingRequestId=""
            val intent = Intent(this, WalletsTypesPopupActivity::class.java)
            startActivityForResult(intent, RC_WALLET_TYPE)
            return
        }

        // Toggles the price details between shown and hidden and swaps the underlined link text.
        if (v === binding.showMoreButton) {
            if (binding.pricingScrollView.visibility == View.GONE) {
                binding.pricingScrollView.visibility = View.VISIBLE
                binding.showMoreButton.text = Html.fromHtml("<u>" + getString(R.string.hide_price_details) + "</u>", 0)
                val layoutParams = binding.pricingScrollView.layoutParams
                // Cap the height of a long pricing list
                if (pricingItems.size > 4) {
                    // Example: five rows use the fixed maximum height so the list scrolls, while
                    // four rows wrap their content.
                    layoutParams.height = resources.getDimension(R.dimen.pricing_list_max_height).toInt()
                    return
                }
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                return
            }
            binding.pricingScrollView.visibility = View.GONE
            binding.showMoreButton.text = Html.fromHtml("<u>" + getString(R.string.view_price_details) + "</u>", 0)
            return
        }
    }

    /**
     * Builds the event map for a payment submit. Any exception while building is swallowed, and
     * the entries filled so far are returned.
     */
    fun buildPaymentAnalyticsMap(): HashMap<String, Any> {
        val map = hashMapOf<String, Any>()
        try {
            // toString turns a null name into "null".
            map["previous_package_name"] = planConversion.currentRunningPackageName.toString()
            map["package_name"] = planConversion.targetPlanName.toString()
            // total_payment is added only when totalAmount is present.
            planConversion.totalAmount?.let {
                map["total_payment"] = it.toDouble()
            }
            // The payment name goes under ewallet_type for the e-wallet option and under
            // payment_type for every other option.
            if(binding.content.ewalletRadio.isChecked){
                map["ewallet_type"]=getPaymentTypeName()
            } else {
                map["payment_type"] = getPaymentTypeName()
            }
        } catch (e: java.lang.Exception) {
        }
        return map
    }

    /**
     * Returns a label for the first checked radio in the order below, or an empty string when none
     * matches. The card label is the card type and the e-wallet label is the wallet method name;
     * each is "null" when its object is absent.
     */
    fun getPaymentTypeName(): String {
        return if (binding.content.yesCreditRadio.isChecked) {
            "Yes Credit"
        } else if (binding.content.cardRadio.isChecked) {
            creditCard?.cardType.toString()
        } else if (binding.content.rewardsRadio.isChecked) {
            "Rewards Redeem"
        } else if (binding.content.m2uRadio.isChecked) {
            "M2U"
        } else if (binding.content.fpxRadio.isChecked) {
            "FPX"
        } else if (binding.content.ewalletRadio.isChecked) {
            selectedEwallet?.eWalletMethodName.toString()
        } else if (binding.content.instalmentRadio.isChecked) {
            "Instalment Payment Plan"
        } else ""
    }

    /**
     * Only restyles the submit button and returns the result; it shows no message. The submit
     * click performs its own checks.
     */
    fun validatePaymentSelection(): Boolean {
        when {
            binding.content.ewalletRadio.isChecked -> {
                // For e-wallet option, no card necessary
                clearSubmitError()
                return true
            }
            // Example: card checked but creditCard null gives null == false, which is false. This
            // falls to else and the button takes the error style.
            binding.content.cardRadio.isChecked && creditCard?.isCreditCardExpired == false -> {
                clearSubmitError()
                return true
            }
            binding.content.m2uRadio.isChecked -> {
                clearSubmitError()
                return true
            }
            binding.content.fpxRadio.isChecked && selectedFpxBank != null -> {
                clearSubmitError()
                return true
            }
            binding.content.ippRadio.isChecked && ippCreditCard != null -> {
                clearSubmitError()
                return true
            }
            else -> {
                showSubmitError()
                return false
            }
        }
    }

    /**
     * Error style: primary-coloured text on the error background.
     */
    fun showSubmitError() {
        binding.submitText.setTextColor(ContextCompat.getColor(this, R.color.yesprimary))
        binding.submitButton.setBackgroundResource(R.drawable.shape_submit_bg_error)
    }

    fun clearSubmitError() {
        binding.submitText.setTextColor(Color.WHITE)
        binding.submitButton.setBackgroundResource(R.drawable.btn_bg_primary)
    }

    /**
     * Picks the promo banner. A 5G network type wins over the plan type, then POSTPAID, and
     * anything else uses the prepaid promo; all comparisons ignore case.
     */
    fun bindPlanPromo() {
        val targetPlanType = planConversion.targetPlanType
        when {
            planConversion.targetPlanNetworkType.equals(
                "5G", true) -> {
                // A missing config or an empty URL leaves the image untouched.
                if (AppConfig.serverStatus != null && AppConfig.serverStatus?.planUpgradeAndConversionFeature != null &&
                    !TextUtils.isEmpty(AppConfig.serverStatus?.planUpgradeAndConversionFeature?.fiveGPlanPromo)) {
                    // The placeholder shows while loading and when loading fails.
                    binding.planPromoImage.load(AppConfig.serverStatus?.planUpgradeAndConversionFeature?.fiveGPlanPromo) {
                        placeholder(R.drawable.placeholder_plan_upgrade_and_conversion)
                        error(R.drawable.placeholder_plan_upgrade_and_conversion)
                    }
                }
            }
            targetPlanType.equals(
                "POSTPAID", true) -> {
                if (AppConfig.serverStatus != null && AppConfig.serverStatus?.planUpgradeAndConversionFeature != null &&
                    !TextUtils.isEmpty(AppConfig.serverStatus?.planUpgradeAndConversionFeature?.postpaidPlanPromo)) {
                    binding.planPromoImage.load(AppConfig.serverStatus?.planUpgradeAndConversionFeature?.postpaidPlanPromo) {
                        placeholder(R.drawable.placeholder_plan_upgrade_and_conversion)
                        error(R.drawable.placeholder_plan_upgrade_and_conversion)
                    }
                }
            }
            else -> {
                if (AppConfig.serverStatus != null && AppConfig.serverStatus?.planUpgradeAndConversionFeature != null &&
                    !TextUtils.isEmpty(AppConfig.serverStatus?.planUpgradeAndConversionFeature?.prepaidPlanPromo)) {
                    binding.planPromoImage.load(AppConfig.serverStatus?.planUpgradeAndConversionFeature?.prepaidPlanPromo) {
                        placeholder(R.drawable.placeholder_plan_upgrade_and_conversion)
                        error(R.drawable.placeholder_plan_upgrade_and_conversion)
                    }
                }
            }
        }

        // The label depends only on the plan type, so a 5G postpaid plan still shows the postpaid
        // label.
        val isPostpaid = targetPlanType.equals("POSTPAID", true)
        if (isPostpaid) {
            binding.planTypeLabel.text = getString(R.string.postpaid_plan2)
        } else {
            binding.planTypeLabel.text = getString(R.string.prepaid_plan2)
        }
        binding.planNameText.text =planConversion.targetDisplayPlanName
    }

    /**
     * Rebuilds the price breakdown from planConversion and adds instalment rows when IPP is
     * checked. It hides the show-more link when no rows remain.
     */
    fun refreshPricingList() {
        pricingItems.clear()
        val grandTotalAmount = planConversion.grandTotalAmount
        if(grandTotalAmount!=null) {
            // Example: "RM 120.00" splits on spaces and shows "120.00". A value without a space is
            // shown as it is.
            binding.grandTotalText.text = if(grandTotalAmount.contains(" ")) {
                val split= grandTotalAmount.split(" ")
                split.get(1)
            } else grandTotalAmount
        }
        // For a null or empty list, the container is not cleared here, but pricingItems is empty,
        // so show-more is hidden.
        if (planConversion.displayPricingList != null &&
            planConversion.displayPricingList!!.isNotEmpty()) {
            planConversion.displayPricingList?.forEach {
                // Parent rows are dropped, so every stored row has parentFlag false.
                if(!it.parentFlag) {
                    pricingItems.add(it)
                }
            }
            // IPP adds three rows after the plan rows: tenure, payment amount and masked account
            // number.
            if(binding.content.ippRadio.isChecked) {
                // With no tenures loaded or no selection, the index fails and the error is
                // printed. The tenure row is then skipped, while the other two rows are still
                // added.
                try {
                    pricingItems.add(
                        DisplayPricing(
                            getString(R.string.payment_term_type_text_simple),
                            ippTypes[binding.content.ippTenureSpinner.selectedItemPosition].ippTenureTypeDisplay,
                            false
                        )
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

                pricingItems.add(
                    DisplayPricing(
                        getString(R.string.payment_amount_text2),
                        paymentAmountText,
                        false
                    )
                )
                pricingItems.add(
                    DisplayPricing(
                        getString(R.string.yes_postpaid_account_number),
                        "$maskedMsisdn **",
                        false
                    )
                )
                // The disclaimer shows only when IPP is checked and the server text is non-empty.
                if(!TextUtils.isEmpty(instalmentDisclaimer)) {
                    binding.instalmentDisclaimer.visibility = View.VISIBLE
                    binding.instalmentDisclaimer.text = instalmentDisclaimer
                } else binding.instalmentDisclaimer.visibility = View.GONE
            } else binding.instalmentDisclaimer.visibility = View.GONE
            // Cleared first so repeated calls do not stack duplicate rows.
            binding.pricingContainer.removeAllViews()
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            for (pricingItem in pricingItems) {
                // Each row is inflated without a parent and then added to the container.
                val view = inflater.inflate(
                    R.layout.simple_pricing_layout,
                    null
                )

                // Always true here because parent rows were filtered out, so each row uses the
                // plain key-value layout.
                if (!pricingItem.parentFlag) {
                    val uiBlock1: LinearLayout =
                        view.findViewById<LinearLayout>(R.id.uiWithBackgroundButtonLayout)!!
                    uiBlock1.visibility = View.GONE
                    val uiBlock2: LinearLayout = view.findViewById<LinearLayout>(R.id.uiNormalLayout)!!
                    uiBlock2.visibility = View.VISIBLE
                    val key: AppCompatTextView = view.findViewById<AppCompatTextView>(R.id.keyText)!!
                    val value: AppCompatTextView = view.findViewById<AppCompatTextView>(R.id.valueText)!!
                    key.text = pricingItem.priceDisplayName
                    value.text = pricingItem.priceValue
                }

                binding.pricingContainer.addView(view)
            }
        }

        // Show-more follows whether any rows exist. Its expanded or collapsed state is not reset
        // here.
        if(pricingItems.isEmpty()) {
            binding.showMoreButton.visibility= View.GONE
        } else binding.showMoreButton.visibility= View.VISIBLE

    }

    /**
     * Called whenever an option changes. It always redraws the pricing so the instalment rows
     * match ippRadio.
     */
    fun updateIppSection() {
        if(binding.content.ippRadio.isChecked) {
            binding.content.ippSection.visibility = View.VISIBLE
        } else {
            binding.content.ippSection.visibility = View.GONE
        }
        refreshPricingList()
    }

    /**
     * When checked, FPX becomes exclusive and shows its own tick, then either requests banks or
     * shows the panel depending on fpxHandled. When unchecked, it hides the tick and the FPX
     * panel.
     */
    fun updateFpxSelection() {
        if (binding.content.fpxRadio.isChecked) {
            binding.content.ewalletRadio.isChecked = false
            binding.content.cardRadio.isChecked = false
            binding.content.m2uRadio.isChecked = false
            binding.content.ippRadio.isChecked = false
            binding.content.ewalletRadio.setTextColor(ContextCompat.getColor(this, R.color.pp_payment_option_unselected))
            binding.content.cardRadio.setTextColor(ContextCompat.getColor(this, R.color.pp_payment_option_unselected))
            binding.content.m2uRadio.setTextColor(ContextCompat.getColor(this, R.color.pp_payment_option_unselected))
            binding.content.fpxRadio.setTextColor(Color.BLACK)
            binding.content.ippRadio.setTextColor(ContextCompat.getColor(this, R.color.pp_payment_option_unselected))
            binding.tickIcon.visibility = View.VISIBLE
            binding.content.expiredWarning.visibility = View.GONE
            binding.content.addCardButton.visibility = View.GONE
            binding.content.cardDetailsPanel.visibility = View.GONE
            binding.content.m2uPanel.visibility = View.GONE
            binding.content.ewalletLogo.visibility = View.GONE
            binding.tickIcon.setImageResource(R.drawable.ic_tick_green_2)
            // While false, the bank list is requested from the payment repository.
            if (!fpxHandled) {
                if (!EdgeToEdgeHelper.isNetworkAvailable(this)) {
                    showNoInternetDialog()
                } else {
                    val viewModel = planUpgradeAndConversionPaymentSelectionViewModel
                    viewModel.loading.value = true
                    MyYes4G.instance.paymentProcessRepository.callGetFPXBankListAPI(ViewModelCallback(viewModel, 1))
                }
            } else {
                binding.content.fpxPanel.visibility = View.VISIBLE
            }
            // Redraws pricing so that any instalment rows are removed.
            updateIppSection()
        } else {
            binding.tickIcon.visibility = View.GONE
            binding.content.fpxPanel.visibility = View.GONE
            binding.content.fpxRadio.setTextColor(ContextCompat.getColor(this, R.color.pp_payment_option_unselected))
        }
    }

    /**
     * Builds the payment page request from planConversion and the chosen method, then opens it in
     * a custom tab. Every field goes through encodeWithMessageKey except sessionID, which is
     * URL-encoded as UTF-8.
     */
    fun openDynamicPaymentPage() {
        // Marks the launch so that onResume looks up the transaction after the tab is closed.
        paymentApiCalled = true
        val request = DynamicPaymentPageRequest()
        // The current time in milliseconds becomes the request ID, so each launch gets a new one,
        // and onResume later queries with this same value.
        lastRequestId = System.currentTimeMillis().toString()
        request.planConvertOrderID = encodeWithMessageKey(planConversion.planConversionTxnOrderID)
        request.requestID = encodeWithMessageKey(lastRequestId)
        request.sessionID = URLEncoder.encode(PrefUtils.readString(this, "session_id"), "UTF-8")
        request.source = encodeWithMessageKey("MOBILESELFCARE")
        // Uppercased with Locale.ROOT so the result does not depend on the device locale.
        request.accountType = encodeWithMessageKey(planConversion.accountInfoList?.accountType?.uppercase(Locale.ROOT))
        request.planName = encodeWithMessageKey(planConversion.currentRunningPlanName)
        request.billingAccountNumber = encodeWithMessageKey(planConversion.currentRunningAccountNumber)
        request.serviceType = encodeWithMessageKey(planConversion.accountInfoList?.serviceType)
        request.packageName = encodeWithMessageKey(planConversion.currentRunningPackageName)
        request.selectedYesID = encodeWithMessageKey(planConversion.accountInfoList?.msisdn)
        request.loggedYesID = encodeWithMessageKey(PrefUtils.readString(this, "yesid"))
        // EN for English or Chinese and BM otherwise, the same rule the disclaimer getter uses.
        if (BaseActivity.isEnglishOrChineseSelected()) {
            request.currentAppLanguage = encodeWithMessageKey("EN")
        } else {
            request.currentAppLanguage = encodeWithMessageKey("BM")
        }
        // Reads yesid with !!, so a missing preference throws here.
        request.gacid = encodeWithMessageKey(PrefUtils.readString(this, "yesid")!!.uppercase(Locale.ROOT))
        request.processName = encodeWithMessageKey("CONVERT_PLAN")
        request.productBundleId = encodeWithMessageKey(planConversion.productCode)
        // Method-specific fields. FPX adds bank name and code, card and IPP add details from their
        // own card objects, and M2U sets only the method.
        if (binding.content.fpxRadio.isChecked) {
            request.bankName = encodeWithMessageKey(selectedFpxBank?.bankName)
            request.bankCode = encodeWithMessageKey(selectedFpxBank?.bankCode)
            request.paymentMethod = encodeWithMessageKey("FPX")
        } else if (binding.content.m2uRadio.isChecked) {
            request.paymentMethod = encodeWithMessageKey("M2U")
        } else if (binding.content.cardRadio.isChecked) {
            request.paymentMethod = encodeWithMessageKey("CREDIT_CARD")
            request.cardNumber = encodeWithMessageKey(creditCard?.creditCardNumberUnmasked)
            request.cardExpiryYear = encodeWithMessageKey(creditCard?.expiryYear)
            request.cardExpiryMonth = encodeWithMessageKey(creditCard?.expiryMonth)
            request.cardType = encodeWithMessageKey(creditCard?.cardType)
            request.nameOnCard = encodeWithMessageKey(creditCard?.nameOnCard)
            request.cardCVV = encodeWithMessageKey(creditCard?.cvvNumber)
        } else if (binding.content.ippRadio.isChecked) {
            request.paymentMethod = encodeWithMessageKey("CREDIT_CARD_IPP")
            request.cardNumber = encodeWithMessageKey(ippCreditCard?.creditCardNumberUnmasked)
            request.cardExpiryYear = encodeWithMessageKey(ippCreditCard?.expiryYear)
            request.cardExpiryMonth = encodeWithMessageKey(ippCreditCard?.expiryMonth)
            request.cardType = encodeWithMessageKey(ippCreditCard?.cardType)
            request.nameOnCard = encodeWithMessageKey(ippCreditCard?.nameOnCard)
            request.cardCVV = encodeWithMessageKey(ippCreditCard?.cvvNumber)
            // The tenure is sent as two digits: 6 becomes "06" and 12 stays "12". A failed lookup
            // prints the error and leaves ippType unset.
            try {
                request.ippType = encodeWithMessageKey(
                    String.format(
                        Locale.US, "%02d",
                        ippTypes[binding.content.ippTenureSpinner.selectedItemPosition].ippTenureType
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Concatenation gives decimal text, so 0.0 becomes "0.0".
            request.ippAdminFee = encodeWithMessageKey("" + ippAdminFee)
        }
        request.channelId = encodeWithMessageKey("2")
        // The URL is PaymentRequestPrefix.value() followed by the request serialised to JSON with
        // the app's Gson instance.
        openCustomTab(
            PaymentRequestPrefix.value() + MyYes4G.instance.gson.toJson(request),
            getString(R.string.dynamic_payment_title),
            true
        )
    }

    /**
     * Stores the bank and resets the spinner to the placeholder at index 0 when it shows another
     * row. Submit and the payment page use selectedFpxBank, not the spinner position.
     */
    override fun onBankSelected(bank: FpxDataList) {
        if (binding.content.bankSpinner.selectedItemPosition != 0) {
            ignoreBankSelection = false
            binding.content.bankSpinner.setSelection(0)
        }
        selectedFpxBank = bank
        validatePaymentSelection()
    }

    /**
     * Both paths use creditCardRequestCode and mark the IPP flow; the edit path also passes the
     * current ippCreditCard.
     */
    fun openCreditCardActivity(isEdit: Boolean) {
        if(isEdit) {
            val intent = Intent(this, CreditCardActivity::class.java)
                .putExtra("is_credit_card_added", true)
                .putExtra("credit_card_details", ippCreditCard)
                .putExtra("is_ipp_flow", true)
            startActivityForResult(intent,  creditCardRequestCode)
        } else {
            val intent = Intent(this, CreditCardActivity::class.java).putExtra("is_ipp_flow", true)
            startActivityForResult(intent,  creditCardRequestCode)
        }
    }

    /**
     * Routes results by request code: plain card, finish, IPP card and wallet picker. Non-OK
     * results are ignored, except in the wallet picker branch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An OK result from the card screen clears paymentApiCalled, so the next onResume skips
        // the transaction lookup.
        if (requestCode == cardRequestCode && resultCode == RESULT_OK && data != null) {
            paymentApiCalled = false
            if (data.hasExtra("credit_card_details")) {
                creditCard = data.getParcelableExtra("credit_card_details")
                // A returned card is shown through showCreditCard, which sets isCardAdded and
                // validates. A null card marks none added and shows the add button.
                if (creditCard!=null) {
                    if (creditCard!!.isCreditCardExpired) {
                        binding.content.expiredWarning.visibility = View.VISIBLE
                    } else {
                        binding.content.expiredWarning.visibility = View.GONE
                    }
                    showCreditCard(creditCard!!)
                } else {
                    isCardAdded = false
                    binding.content.expiredWarning.visibility = View.GONE
                    binding.content.cardDetailsPanel.visibility = View.GONE
                    binding.content.addCardButton.visibility = View.VISIBLE
                    validatePaymentSelection()
                }
                return
            }
        } else if (requestCode == finishRequestCode && resultCode == RESULT_OK) {
            // Passes success up to the caller before closing.
            setResult(RESULT_OK)
            finish()
            return
        } else if (requestCode == creditCardRequestCode && resultCode == RESULT_OK && data != null) {
            paymentApiCalled = false
            if (data.hasExtra("credit_card_details")) {
                // An IPP card fills only the IPP panel; creditCard and isCardAdded are left
                // untouched.
                ippCreditCard = data.getParcelableExtra("credit_card_details")
                if (ippCreditCard != null) {
                    binding.content.ippCardDetailsPanel.visibility = View.VISIBLE
                    binding.content.addIppCardButton.visibility = View.GONE
                    ippCreditCard?.let {
                        // Shows the last four characters, so a number ending in 9876 shows "9876".
                        if (!TextUtils.isEmpty(it.creditCardNumber)) {
                            binding.content.ippCardLast4Text.text = it.creditCardNumber.toString()
                                .substring(
                                    it.creditCardNumber.toString().length - 4,
                                    it.creditCardNumber.toString().length
                                )
                        }
                        // The icon is set for VISA or MASTER, ignoring case. Other types keep the
                        // current icon.
                        if (it.cardType.equals("VISA", true)) {
                            binding.content.ippCardTypeIcon.setImageResource(R.drawable.ic_card_visa)
                        } else if (it.cardType.equals("MASTER", true)) {
                            binding.content.ippCardTypeIcon.setImageResource(R.drawable.ic_card_mastercard)
                        }
                    }
                } else {
                    binding.content.ippCardDetailsPanel.visibility = View.GONE
                    binding.content.addIppCardButton.visibility = View.VISIBLE
                }
                validatePaymentSelection()
                return
            }
        } else if(requestCode==RC_WALLET_TYPE) {
            // An OK result with a wallet stores it. It tracks the screen with the wallet's method
            // name for the two conversion kinds.
            if (resultCode == RESULT_OK && data != null && data.hasExtra("selected_wallet_type_data")) {
                val wallet: RmEwallet? = data.getParcelableExtra("selected_wallet_type_data")
                if (wallet != null) {
                    selectedEwallet = wallet
                    selectedEwallet.let {
                        if (planConversion.isPrepaidToPostpaidConversion) {
                            val message =
                                String.format(getString(R.string.prepaid_to_postpaid_payment_screen_ewallet), it?.eWalletMethodName)
                            trackScreenWithUser(message, planConversion.accountInfoList?.msisdn)
                        } else if (planConversion.isPostpaidToPostpaidConversion) {
                            val message =
                                String.format(getString(R.string.postpaid_to_postpaid_payment_screen_ewallet),
                                    it?.eWalletMethodName)
                            trackScreenWithUser(message, planConversion.accountInfoList?.msisdn)
                        }
                    }
                }
            } else if(selectedEwallet==null) {
                // Cancelled with no wallet chosen before: the e-wallet option is unchecked. With
                // an earlier wallet, the option stays checked.
                binding.content.ewalletRadio.isChecked=false
            }

            // Passes false so the UI refreshes without reopening the picker, which would otherwise
            // launch again on every result.
            selectEwallet(false)
            validatePaymentSelection()

        }
    }

    /**
     * Treats both null and the text "null" as no card, marking isCardAdded false and showing the
     * add button.
     */
    fun showCreditCard(response: ResponseGetCreditCard) {
        if (response.creditCardNumber != null && response.creditCardNumber != "null") {
            isCardAdded = true
            binding.content.addCardButton.visibility = View.GONE
            binding.content.cardDetailsPanel.visibility = View.VISIBLE
            creditCard = response
            // Shows the last four characters of the number, as in the IPP panel.
            if (!TextUtils.isEmpty(response.creditCardNumber)) {
                binding.content.cardLast4Text.text =
                    response.creditCardNumber.toString()
                        .substring(
                            response.creditCardNumber.toString()
                                .length - 4, response.creditCardNumber.toString().length
                        )
            }

            if (response.cardType.equals("VISA", true)) {
                binding.content.cardTypeIcon.setImageResource(R.drawable.ic_card_visa)
            } else if (response.cardType.equals("MASTER", true)) {
                binding.content.cardTypeIcon.setImageResource(R.drawable.ic_card_mastercard)
            }
        } else {
            isCardAdded = false
            binding.content.cardDetailsPanel.visibility = View.GONE
            binding.content.addCardButton.visibility = View.VISIBLE
        }
        // Validates in both cases so the submit style follows the card state.
        validatePaymentSelection()
    }

    /**
     * When unchecked, greys the option and hides the wallet logo. When checked, the option becomes
     * exclusive with no tick, shows the chosen wallet's logo if any, and opens the picker when
     * isSelectWallet is true.
     */
    fun selectEwallet(isSelectWallet: Boolean) {
        if (!binding.content.ewalletRadio.isChecked) {
            binding.content.ewalletRadio.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.pp_payment_option_unselected
                )
            )
            binding.content.ewalletLogo.visibility = View.GONE
        } else {
            binding.content.cardRadio.isChecked = false
            binding.content.m2uRadio.isChecked = false
            binding.content.fpxRadio.isChecked = false
            binding.content.ippRadio.isChecked = false
            binding.content.ewalletRadio.setTextColor(Color.BLACK)
            binding.content.cardRadio.setTextColor(ContextCompat.getColor(this, R.color.pp_payment_option_unselected))
            binding.content.m2uRadio.setTextColor(ContextCompat.getColor(this, R.color.pp_payment_option_unselected))
            binding.content.fpxRadio.setTextColor(ContextCompat.getColor(this, R.color.pp_payment_option_unselected))
            binding.content.ippRadio.setTextColor(ContextCompat.getColor(this, R.color.pp_payment_option_unselected))
            binding.content.expiredWarning.visibility = View.GONE
            binding.content.addCardButton.visibility = View.GONE
            binding.content.cardDetailsPanel.visibility = View.GONE
            binding.content.m2uPanel.visibility = View.GONE
            binding.content.fpxPanel.visibility = View.GONE
            binding.tickIcon.visibility = View.GONE

            // The logo appears only after a wallet has been picked.
            if(selectedEwallet !=null){
                binding.content.ewalletLogo.visibility = View.VISIBLE
                binding.content.ewalletLogo.load(selectedEwallet?.eWalletLogoUrl) {
                    placeholder(R.drawable.placeholder_plan_upgrade_and_conversion)
                    error(R.drawable.placeholder_plan_upgrade_and_conversion)
                }
            }

            // Cleared before launching, because onResume runs when the picker closes and would
            // otherwise poll a stale status.
            if (isSelectWallet) {
                pendingRequestId = ""
                val intent = Intent(
                    this,
                    WalletsTypesPopupActivity::class.java
                )
                startActivityForResult(intent, RC_WALLET_TYPE)
            }
        }
    }

}
