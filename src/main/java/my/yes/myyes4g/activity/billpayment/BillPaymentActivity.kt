/*
 * Lets the user pick how much of a postpaid bill to pay (the total outstanding, the last
 * statement, or a typed amount) and one payment method (saved or new credit card, M2U, FPX with a
 * chosen bank, an e-wallet, or a rewards balance), then starts the matching payment flow. Bill
 * details come either from the launching intent or from a repository call whose results come back
 * through view-model LiveData observed in onCreate. showBillDetails stores them and preselects the
 * outstanding amount. Every selection handler updates totalPayment and the checkbox states, then
 * calls checkPaymentSelection to style the submit button. After an external payment, onResume uses
 * pendingReference or isPaymentPending to ask the server for the outcome.
 */
package my.yes.myyes4g.activity.billpayment

import my.yes.myyes4g.activity.payment.ConfirmPaymentActivity
import my.yes.myyes4g.activity.payment.CreditCardActivity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.text.Editable
import android.text.TextWatcher
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import coil3.load
import coil3.request.error
import coil3.request.placeholder
import java.util.Locale
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.payment.WalletsTypesPopupActivity
import my.yes.myyes4g.model.DynamicPaymentPageRequest
import my.yes.myyes4g.model.dto.BillPaymentDTO
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponseBillPaymentDetails
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet
import unnamed.ActivityBinding
import unnamed.AppConfig
import my.yes.myyes4g.activity.kyn.backButton
import my.yes.myyes4g.activity.kyn.backIcon
import my.yes.myyes4g.activity.kyn.titleText
import my.yes.myyes4g.activity.kyn.textB
import unnamed.AmountFormatter
import unnamed.Analytics
import unnamed.BankSelectionListener
import unnamed.BankSpinnerAdapter
import unnamed.BaseActivity
import unnamed.BillPayCallback
import unnamed.BillPayServiceCallback
import unnamed.BillPayViewModel
import unnamed.BillPaymentObserver
import unnamed.BillPaymentStatusObserver
import unnamed.CommonUtils
import unnamed.CurrencyTextWatcher
import unnamed.DateFormatter
import unnamed.DelayedTaskRunner
import unnamed.EdgeToEdgeHelper
import unnamed.FeatureFlags
import unnamed.ObserverAdapter
import unnamed.PaymentOptionAdapter
import unnamed.SpinnerItemSelectedListener
import unnamed.SubCategoryItemBinding
import unnamed.UiUtils
import unnamed.ViewBinder
import unnamed.MultiTextWatcher
import unnamed.ViewUtils

/**
 * All clicks go through one onClick, which compares the clicked view by identity against each
 * bound view. The BankSelectionListener callback, onBankSelected, records the FPX bank the user
 * picks.
 */
class BillPaymentActivity : BaseActivity(), View.OnClickListener, BankSelectionListener {
    /**
     * Read by updatePaymentMethodViews: while false, choosing FPX fetches the bank list from the
     * server; once true, the FPX panel is shown straight away.
     */
    var isFpxBankListLoaded = false
    /**
     * A non-empty value makes onResume query the payment status with it. It is cleared before each
     * submit and before opening the wallet picker, so an old reference is not checked again.
     */
    var pendingReference = ""
    /**
     * Tracks whether the tooltip is visible, so a second tap on the tooltip button hides it
     * instead of showing it again.
     */
    var isTooltipShown = false

    /**
     * Request codes for startActivityForResult, matched in onActivityResult to tell the card,
     * confirmation and wallet-picker results apart. They must stay distinct from each other.
     */
    val REQUEST_CREDIT_CARD = 1030
    val REQUEST_CONFIRM_PAYMENT = 6666
    val REQUEST_WALLET_TYPE = 1032

    /**
     * The card used by the credit card flow, set either by showCreditCard or by the result from
     * CreditCardActivity. While it is null, checkPaymentSelection keeps the button inactive and
     * submitPayment refuses card payment.
     */
    var creditCard: ResponseGetCreditCard? = null
    /**
     * The wallet returned by WalletsTypesPopupActivity. Its method code goes into the wallet
     * purchase request, its name goes into analytics, and its logo URL goes into the e-wallet
     * icon.
     */
    var selectedEWallet: RmEwallet? = null

    /**
     * The bank chosen in the FPX spinner. While it is null, an FPX selection neither enables
     * submit nor passes validation.
     */
    var selectedBank: FpxDataList? = null
    /**
     * The bill being paid. The amount branches, the rewards checks and the auto-billing
     * eligibility all read it, and each of them treats null as no amount, no rewards and no auto
     * billing.
     */
    var billDetails: ResponseBillPaymentDetails? = null
    /**
     * Has three states. Null means the saved card was never fetched, so ticking the credit card
     * option fetches it. False means the fetch found no card number. True means a card is on file.
     */
    var creditCardLoaded: Boolean? = null
    /**
     * Set true when the payment page opens, so that onResume looks up the transaction once the
     * user comes back. A non-empty pendingReference takes precedence over it.
     */
    var isPaymentPending = false
    /**
     * The amount to pay, as a double. Zero means no amount is selected, and both
     * checkPaymentSelection and submitPayment require a value above zero.
     */
    var totalPayment = 0.0
    var ignoreBankSelection = true

    lateinit var billPayViewModel: BillPayViewModel
    lateinit var binding: ActivityBinding

    /**
     * itemList backs the payment option RecyclerView. bankList backs the FPX spinner, whose
     * position 0 is the placeholder entry added in onCreate.
     */
    val itemList: ArrayList<FpxDataList> = ArrayList()
    val bankList = ArrayList<FpxDataList>()
    var listAdapter: PaymentOptionAdapter? = null
    var bankAdapter: BankSpinnerAdapter? = null

    /**
     * Handler() with no arguments binds to the looper of the thread that creates the activity.
     * hideTooltipTask is posted to it with a 5000 ms delay, and hideTooltip removes it.
     */
    val tooltipHandler = Handler()
    val hideTooltipTask = DelayedTaskRunner(this, 4)

    /**
     * Used by showBillDetails to reformat the last bill date and the due date.
     */
    val dateFormatter = DateFormatter

    /**
     * The order matters here. The binding is inflated before any view access. The observers are
     * registered before the bill-details request, so its result has somewhere to go. The spinner
     * listener and MultiTextWatcher are attached last, so the text restored from the intent does
     * not fire them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Setup toolbar
        binding.toolbar.backButton.visibility = View.VISIBLE
        binding.toolbar.titleText.visibility = View.VISIBLE
        binding.toolbar.backIcon.setImageResource(R.drawable.back_ic)
        binding.toolbar.titleText.text = getString(R.string.title_bill_payment)
        binding.billSummary.overdueAmountLabel.text = getString(R.string.overdue_amount)
        binding.billSummary.lastBillDateLabel.text = getString(R.string.last_bill_date)
        binding.billSummary.billDueDateLabel.text = getString(R.string.bill_due_date)

        // Prepares the payment options list before its adapter is set further down.
        ViewUtils.setupRecyclerView(binding.paymentContent.paymentOptionsList, 0)

        // Click listeners
        binding.toolbar.backButton.setOnClickListener(this)
        binding.outstandingCheckBox.setOnClickListener(this)
        binding.statementCheckBox.setOnClickListener(this)
        binding.anyAmountCheckBox.setOnClickListener(this)
        binding.paymentContent.creditCardOption.setOnClickListener(this)
        binding.paymentContent.m2uOption.setOnClickListener(this)
        binding.paymentContent.fpxOption.setOnClickListener(this)
        binding.paymentContent.bankSelectorButton.setOnClickListener(this)
        binding.autoBillingCheckBox.setOnClickListener(this)
        binding.paymentContent.addCardButton.setOnClickListener(this)
        binding.paymentContent.changeCardButton.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)
        binding.infoIcon.setOnClickListener(this)

        // Attached before the intent amount is restored, unlike MultiTextWatcher below, so this
        // watcher does see the prefilled text.
        binding.amountInput.addTextChangedListener(CurrencyTextWatcher(binding.amountInput))
        binding.paymentContent.rewardsOption.setOnClickListener(this)
        binding.paymentContent.rewardsBalanceText.setOnClickListener(this)
        binding.paymentContent.tooltipButton.setOnClickListener(this)

        binding.paymentContent.eWalletOption.setOnClickListener(this)
        binding.paymentContent.eWalletIcon.setOnClickListener(this)

        // Auto billing visibility
        if (FeatureFlags.isAutoBillingFeatureEnabled()) {
            binding.paymentContent.autoBillingSection.visibility = View.VISIBLE
        } else {
            binding.paymentContent.autoBillingSection.visibility = View.GONE
        }

        // The adapter is given the activity twice, once as a context and once as a third argument.
        // It holds itemList, which is shared with this activity.
        listAdapter = PaymentOptionAdapter(this, itemList, this)
        binding.paymentContent.paymentOptionsList.adapter = listAdapter

        // Rewards visibility
        if (FeatureFlags.isRewardsFlowEnabled()) {
            binding.paymentContent.rewardsLayout.visibility = View.VISIBLE
        } else {
            binding.paymentContent.rewardsLayout.visibility = View.GONE
        }

        // Nothing is selected yet, so the submit button starts in its disabled look.
        applyInactiveStyle()

        // Initialize spinner
        val bankData = FpxDataList()
        bankData.available = true
        bankData.bankCode = ""
        bankData.bankName = getString(R.string.title_select_bank)

        bankList.add(bankData)
        bankAdapter = BankSpinnerAdapter(this, bankList, 2)
        binding.paymentContent.bankSpinner.adapter = bankAdapter

        // Scoped to this activity through ViewModelProvider, so the LiveData below outlives
        // configuration changes.
        billPayViewModel = ViewModelProvider(this)[BillPayViewModel::class.java]

        // Loading state
        billPayViewModel.loading.observe(this, ObserverAdapter(6, BillPaymentObserver(this, 5)))

        // Error states
        billPayViewModel.errorResponse.observe(this, ObserverAdapter(6, BillPaymentObserver(this, 8)))
        billPayViewModel.serverError.observe(this, ObserverAdapter(6, BillPaymentObserver(this, 9)))
        billPayViewModel.networkError.observe(this, ObserverAdapter(6, BillPaymentObserver(this, 10)))
        billPayViewModel.sessionExpired.observe(this, ObserverAdapter(6, BillPaymentObserver(this, 11)))
        billPayViewModel.forceLogout.observe(this, ObserverAdapter(6, BillPaymentObserver(this, 0)))

        // Bill Details
        billPayViewModel.billPaymentDetails.observe(this, ObserverAdapter(6, BillPaymentObserver(this, 1)))

        // Credit card state
        billPayViewModel.creditCardDetails.observe(this, ObserverAdapter(6, BillPaymentObserver(this, 2)))

        // FPX banks
        billPayViewModel.fpxBankList.observe(this, ObserverAdapter(6, BillPaymentObserver(this, 3)))

        // Payment state
        billPayViewModel.creditCardPaymentResult.observe(this, ObserverAdapter(6, BillPaymentObserver(this, 4)))
        billPayViewModel.walletPaymentResult.observe(this, ObserverAdapter(6, BillPaymentObserver(this, 6)))
        billPayViewModel.paymentReference.observe(this, BillPaymentStatusObserver(this, 0))
        billPayViewModel.paymentStatus.observe(this, ObserverAdapter(6, BillPaymentObserver(this, 7)))

        val intent = intent
        // When the caller passes bill details, no network fetch is made. showBillDetails selects
        // the outstanding amount, and the flags below can then switch the selection to the
        // statement amount or to any amount.
        if (intent != null && intent.hasExtra("bill_payment_details_obj")) {
            val billObj =
                intent.getParcelableExtra<ResponseBillPaymentDetails>("bill_payment_details_obj")
            if (billObj != null) {
                showBillDetails(billObj)
            }
            if (intent.hasExtra("is_statement_amount_selected")) {
                val isLastBillSelected =
                    intent.getBooleanExtra("is_statement_amount_selected", false)
                if (isLastBillSelected) {
                    // performClick toggles the checkbox and then runs its onClick branch, which
                    // unchecks the outstanding option and loads the statement amount.
                    binding.statementCheckBox.performClick()
                }
            }

            try {
                if (intent.hasExtra("is_pay_any_amount_selected")) {
                    val isAnyAmountSelected =
                        intent.getBooleanExtra("is_pay_any_amount_selected", false)
                    if (isAnyAmountSelected) {
                        binding.anyAmountCheckBox.performClick()
                        if (intent.hasExtra("bill_pay_entered_amount")) {
                            val enteredAmount =
                                intent.getStringExtra("bill_pay_entered_amount")
                            // Empty or non-numeric text is ignored, so the screen stays on
                            // any-amount with the 0.00 display that its click branch set.
                            if (!TextUtils.isEmpty(enteredAmount) && AppUtils.isNumeric(enteredAmount)) {
                                binding.amountInput.setText(enteredAmount)
                                totalPayment = String.format(
                                    Locale.US,
                                    "%.2f",
                                    CommonUtils.round2(binding.amountInput.text.toString().toDouble())
                                ).toDouble()
                                setAmountText(
                                    String.format(
                                        Locale.US,
                                        "%.2f",
                                        CommonUtils.round2(binding.amountInput.text.toString().toDouble())
                                    )
                                )
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Fetch bill details
            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                // Activity is in loading state
                billPayViewModel.loading.value = true
                // The loading flag is raised before the request. The bill details come back
                // through the view-model callback.
                MyYes4G.instance.mobileSelfCareRepository.getBillPaymentDetails(BillPayServiceCallback(billPayViewModel, 1))
            } else {
                showNoInternetDialog()
            }
        }

        // Attached after the placeholder is in place, so the spinner's initial selection happens
        // with the final adapter.
        binding.paymentContent.bankSpinner.setOnItemSelectedListener(SpinnerItemSelectedListener(this, 2))

        // Added after the intent handling, so only text the user types afterwards reaches this
        // watcher.
        binding.amountInput.addTextChangedListener(MultiTextWatcher(this, 2))
    }


    /**
     * For checkboxes, the click has already toggled the state, so isChecked here is the new value.
     * Each branch that changes an amount or a method ends by calling checkPaymentSelection to
     * restyle the submit button.
     */
    override fun onClick(v: View) {
        if (v === binding.toolbar.backButton) {
            finish()
        } else if (v === binding.outstandingCheckBox) {
            if (!binding.outstandingCheckBox.isChecked) {
                totalPayment = 0.0
                binding.amountContainer.visibility = View.GONE
                binding.outstandingCheckBox.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorDisableView
                    )
                )
            } else {
                // Clears any typed amount, so a value left from the any-amount option does not
                // linger.
                binding.amountInput.setText("")
                billDetails?.let {
                    // The display comes from the bill's text, with "RM" removed. For example, "RM
                    // 50.00" becomes "50.00". totalPayment, however, comes from the numeric field,
                    // so what is shown and what is paid come from separate fields.
                    setAmountText(stripRmPrefix(it.displayTotalOutstandingAmountToBePaid))
                    totalPayment = billDetails?.totalOutstandingAmountToBePaid ?: 0.0
                }
                binding.statementCheckBox.isChecked = false
                binding.anyAmountCheckBox.isChecked = false
                binding.statementContainer.visibility = View.GONE
                binding.amountContainer.visibility = View.VISIBLE
                binding.outstandingCheckBox.setTextColor(Color.BLACK)
                binding.statementCheckBox.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorDisableView
                    )
                )
                binding.anyAmountCheckBox.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorDisableView
                    )
                )
            }
            // Re-evaluates the rewards row against the new amount, and hides it when the amount
            // exceeds the balance.
            updateRewardsVisibility(totalPayment)
            checkPaymentSelection()
        } else if (v === binding.statementCheckBox) {
            if (!binding.statementCheckBox.isChecked) {
                totalPayment = 0.0
                binding.amountContainer.visibility = View.GONE
                binding.statementCheckBox.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorDisableView
                    )
                )
            } else {
                // Same steps as the outstanding branch, but using the last billed amount and its
                // display text.
                binding.amountInput.setText("")
                billDetails?.let {
                    setAmountText(stripRmPrefix(it.displayLastBilledAmount))
                    totalPayment = billDetails?.lastBilledAmount ?: 0.0
                }
                binding.outstandingCheckBox.isChecked = false
                binding.anyAmountCheckBox.isChecked = false
                binding.statementContainer.visibility = View.GONE
                binding.amountContainer.visibility = View.VISIBLE
                binding.outstandingCheckBox.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorDisableView
                    )
                )
                binding.statementCheckBox.setTextColor(Color.BLACK)
                binding.anyAmountCheckBox.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorDisableView
                    )
                )
            }
            updateRewardsVisibility(totalPayment)
            checkPaymentSelection()
        } else if (v === binding.anyAmountCheckBox) {
            // Focus moves to the amount field on either toggle.
            binding.amountInput.requestFocus()
            if (!binding.anyAmountCheckBox.isChecked) {
                totalPayment = 0.0
                binding.amountInput.setText("")
                binding.amountContainer.visibility = View.GONE
                binding.statementContainer.visibility = View.GONE
                binding.anyAmountCheckBox.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorDisableView
                    )
                )
            } else {
                // Shows 0.00 until the user types an amount. The container that this branch
                // reveals is shown only for the any-amount option.
                setAmountText("0.00")
                binding.outstandingCheckBox.isChecked = false
                binding.statementCheckBox.isChecked = false
                binding.statementContainer.visibility = View.VISIBLE
                binding.amountContainer.visibility = View.VISIBLE
                binding.outstandingCheckBox.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorDisableView
                    )
                )
                binding.statementCheckBox.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorDisableView
                    )
                )
                binding.anyAmountCheckBox.setTextColor(Color.BLACK)
            }
            checkPaymentSelection()
        } else if (v === binding.paymentContent.rewardsOption) {
            // An expired reward balance forces the option off and returns before
            // checkPaymentSelection, so the button style stays as it was.
            if (billDetails != null && billDetails!!.myRewardBalanceExpired) {
                binding.paymentContent.rewardsOption.isChecked = false
                UiUtils.showSnackbar(
                    binding.errorContainer,
                    getString(R.string.label_reward_fund_expired_reward_toast)
                )
                return
            }
            updateRewardsSelection()
            checkPaymentSelection()
        } else if (v === binding.paymentContent.rewardsBalanceText) {
            // Tapping the balance label acts like tapping the rewards checkbox itself. Because the
            // label is a separate view, the toggle has to be done by hand here.
            if (billDetails != null && billDetails!!.myRewardBalanceExpired) {
                binding.paymentContent.rewardsOption.isChecked = false
                UiUtils.showSnackbar(
                    binding.errorContainer,
                    getString(R.string.label_reward_fund_expired_reward_toast)
                )
                return
            }
            binding.paymentContent.rewardsOption.isChecked =
                !binding.paymentContent.rewardsOption.isChecked
            updateRewardsSelection()
            checkPaymentSelection()
        } else if (v === binding.paymentContent.creditCardOption) {
            if (!binding.paymentContent.creditCardOption.isChecked) {
                binding.paymentContent.expiredBadge.visibility = View.GONE
                binding.arrowIcon.visibility = View.GONE
                binding.paymentContent.addCardButton.visibility = View.GONE
                binding.paymentContent.cardDetails.visibility = View.GONE
                binding.cardContainer.visibility = View.GONE
                binding.paymentContent.creditCardOption.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorDisableView
                    )
                )
            } else {
                binding.paymentContent.eWalletOption.isChecked = false
                binding.paymentContent.m2uOption.isChecked = false
                binding.paymentContent.fpxOption.isChecked = false
                binding.paymentContent.rewardsOption.isChecked = false
                binding.paymentContent.eWalletOption.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorDisableView
                    )
                )
                binding.paymentContent.rewardsOption.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorDisableView
                    )
                )
                binding.paymentContent.creditCardOption.setTextColor(Color.BLACK)
                binding.paymentContent.m2uOption.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorDisableView
                    )
                )
                binding.paymentContent.fpxOption.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorDisableView
                    )
                )
                binding.arrowIcon.visibility = View.VISIBLE
                binding.paymentContent.m2uDetails.visibility = View.GONE
                binding.paymentContent.fpxPanel.visibility = View.GONE
                binding.paymentContent.eWalletIcon.visibility = View.GONE
                binding.arrowIcon.setImageResource(R.drawable.drop_down)
                // The saved card is fetched only the first time this option is ticked. Later ticks
                // reuse the cached creditCard or show the add-card button.
                if (creditCardLoaded == null) {
                    if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                        // Fetch the saved credit card
                        val msisdn = ViewBinder.formatMsisdn(userSession)
                        billPayViewModel.loading.value = true
                        MyYes4G.instance.mobileSelfCareRepository.getSavedCreditCard(
                            msisdn,
                            BillPayServiceCallback(billPayViewModel, 3)
                        )
                    } else {
                        showNoInternetDialog()
                    }
                } else if (creditCard != null) {
                    binding.paymentContent.addCardButton.visibility = View.GONE
                    // The auto-billing container is shown only for a bill that is eligible for
                    // auto billing and a card not marked do-not-save. A do-not-save card also
                    // forces the auto-billing checkbox off.
                    if (billDetails != null && billDetails!!.eligibleForAutoBilling) {
                        if (creditCard?.isDoNotSaveCC!!) {
                            binding.cardContainer.visibility = View.GONE
                            binding.autoBillingCheckBox.isChecked = false
                            refreshCheckboxTextColor()
                        } else {
                            showAutoBillingIfEligible()
                        }
                    }
                    binding.paymentContent.cardDetails.visibility = View.VISIBLE
                    if (creditCard!!.isCreditCardExpired) {
                        binding.paymentContent.expiredBadge.visibility = View.VISIBLE
                    } else {
                        binding.paymentContent.expiredBadge.visibility = View.GONE
                    }
                } else {
                    binding.paymentContent.expiredBadge.visibility = View.GONE
                    binding.cardContainer.visibility = View.GONE
                    binding.paymentContent.cardDetails.visibility = View.GONE
                    binding.paymentContent.addCardButton.visibility = View.VISIBLE
                }
            }
            checkPaymentSelection()
        } else if (v === binding.paymentContent.m2uOption) {
            if (!binding.paymentContent.m2uOption.isChecked) {
                binding.arrowIcon.visibility = View.GONE
                binding.paymentContent.m2uDetails.visibility = View.GONE
                binding.paymentContent.m2uOption.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorDisableView
                    )
                )
            } else {
                binding.paymentContent.eWalletOption.isChecked = false
                binding.paymentContent.creditCardOption.isChecked = false
                binding.paymentContent.fpxOption.isChecked = false
                binding.paymentContent.rewardsOption.isChecked = false
                binding.paymentContent.eWalletOption.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorDisableView
                    )
                )
                binding.paymentContent.rewardsOption.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorDisableView
                    )
                )
                binding.paymentContent.creditCardOption.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorDisableView
                    )
                )
                binding.paymentContent.m2uOption.setTextColor(Color.BLACK)
                binding.paymentContent.fpxOption.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorDisableView
                    )
                )
                binding.arrowIcon.visibility = View.VISIBLE
                binding.paymentContent.cardDetails.visibility = View.GONE
                binding.paymentContent.m2uDetails.visibility = View.VISIBLE
                binding.paymentContent.fpxPanel.visibility = View.GONE
                binding.paymentContent.eWalletIcon.visibility = View.GONE
                binding.paymentContent.addCardButton.visibility = View.GONE
                binding.paymentContent.expiredBadge.visibility = View.GONE
                binding.cardContainer.visibility = View.GONE
                binding.arrowIcon.setImageResource(R.drawable.minus)
            }
            checkPaymentSelection()
        } else if (v === binding.paymentContent.fpxOption) {
            updatePaymentMethodViews()
            checkPaymentSelection()
        } else if (v === binding.paymentContent.bankSelectorButton) {
            // The separate button opens the spinner's dropdown by clicking the spinner for the
            // user.
            binding.paymentContent.bankSpinner.performClick()
        } else if (v === binding.autoBillingCheckBox) {
            // Only the colour changes here. The checkbox state is read later by openPaymentPage
            // and by the rewards request.
            refreshCheckboxTextColor()
            checkPaymentSelection()
        } else if (v === binding.paymentContent.addCardButton) {
            // isClickAllowed guards the launch. The new card comes back in onActivityResult under
            // REQUEST_CREDIT_CARD.
            if (isClickAllowed()) {
                val intent = Intent(this, CreditCardActivity::class.java)
                startActivityForResult(intent, REQUEST_CREDIT_CARD)
            }
        } else if (v === binding.paymentContent.changeCardButton) {
            if (isClickAllowed()) {
                val intent = Intent(this, CreditCardActivity::class.java)
                // Marks the launch as a change of an existing card rather than a first add.
                intent.putExtra("is_credit_card_added", true)
                startActivityForResult(intent, REQUEST_CREDIT_CARD)
            }
        } else if (v === binding.submitButton) {
            if (isClickAllowed()) {
                submitPayment()
            }
        } else if (v === binding.infoIcon) {
            // Builds a dropdown popup under the info icon. A transparent background drawable is
            // set because PopupWindow needs a background for outside touches to dismiss it.
            val popupWindow = PopupWindow(this)

            val bindingInfo = SubCategoryItemBinding.inflate(layoutInflater)
            bindingInfo.icon.visibility = View.VISIBLE
            popupWindow.contentView = bindingInfo.root

            popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
            popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
            popupWindow.isOutsideTouchable = true
            popupWindow.isFocusable = true
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // Transparent background

            // Show popup
            popupWindow.showAsDropDown(binding.infoIcon)

            // Dim the background
            try {
                // Works only after showAsDropDown, because the content's root view then has
                // WindowManager.LayoutParams. Adding FLAG_DIM_BEHIND with dimAmount 0.5 dims the
                // screen behind the popup. A failed cast is caught, leaving the popup undimmed.
                val container = popupWindow.contentView.rootView
                val wm = popupWindow.contentView.context.getSystemService(WINDOW_SERVICE) as WindowManager
                val p = container.layoutParams as WindowManager.LayoutParams
                p.flags = p.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                p.dimAmount = 0.5f
                wm.updateViewLayout(container, p)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (binding.paymentContent.eWalletOption == v) {
            // Passes true so that ticking the option opens the wallet picker. Unticking returns
            // early inside updateEWalletSelection without opening it.
            updateEWalletSelection(true)
            checkPaymentSelection()
        } else if (v === binding.paymentContent.eWalletIcon) {
            // Lets the user choose a different wallet. The reference is cleared first so onResume
            // does not poll an old payment.
            pendingReference = ""
            startActivityForResult(Intent(this, WalletsTypesPopupActivity::class.java), REQUEST_WALLET_TYPE)
        } else if (v === binding.paymentContent.tooltipButton) {
            if (isTooltipShown) {
                hideTooltip()
            } else {
                isTooltipShown = true
                binding.paymentContent.tooltipView.visibility = View.VISIBLE
                // The tooltip hides itself after 5000 ms unless hideTooltip runs first and cancels
                // the task.
                tooltipHandler.postDelayed(hideTooltipTask, 5000L)
            }
        }
    }

    // Shows the auto billing option unless the user's credit class is excluded from it
    private fun showAutoBillingIfEligible() {
        // Compares each non-eligible credit class from the server config with the stored
        // credit_class preference. A null or empty list counts as eligible. This method only
        // reveals the container and never hides it, so callers hide it themselves.
        val status = AppConfig.serverStatus
        var isNonEligible = false
        if (status != null && !status.nonEligibleCreditClassForAutoBilling.isNullOrEmpty()) {
            val list = AppConfig.serverStatus.nonEligibleCreditClassForAutoBilling
            if (list != null) {
                for (x in list) {
                    if (x == PrefUtils.readString(MyYes4G.instance, "credit_class")) {
                        isNonEligible = true
                        break
                    }
                }
            }
        }
        if (!isNonEligible) {
            binding.cardContainer.visibility = View.VISIBLE
        }
    }

    /**
     * The checks run in order: amount type, amount, payment method, rewards balance, card present
     * and unexpired, and FPX bank. The first failure shows a snackbar and stops. After analytics,
     * each dispatch block calls checkPaymentSelection again before picking its flow.
     */
    fun submitPayment() {
        // Bill Type
        if (!binding.outstandingCheckBox.isChecked && !binding.statementCheckBox.isChecked && !binding.anyAmountCheckBox.isChecked) {
            UiUtils.showSnackbar(binding.errorContainer, getString(R.string.error_pay_type))
            return
        }

        // Amount selection
        if (totalPayment <= 0 || (binding.anyAmountCheckBox.isChecked && TextUtils.isEmpty(
                binding.amountInput.text.toString()
            ))
        ) {
            UiUtils.showSnackbar(binding.errorContainer, getString(R.string.error_pay_amount_type))
            return
        }

        // Payment Type
        if (FeatureFlags.isRewardsFlowEnabled()) {
            if (!binding.paymentContent.rewardsOption.isChecked && !binding.paymentContent.eWalletOption.isChecked && !binding.paymentContent.creditCardOption.isChecked && !binding.paymentContent.m2uOption.isChecked && !binding.paymentContent.fpxOption.isChecked) {
                UiUtils.showSnackbar(binding.errorContainer, getString(R.string.error_payment_type))
                return
            }

            // Rewards balance check
            if (binding.paymentContent.rewardsOption.isChecked && billDetails != null && totalPayment > billDetails!!.myRewardBalance) {
                UiUtils.showSnackbar(
                    binding.errorContainer,
                    getString(R.string.error_label_insufficient_rewards_bal)
                )
                return
            }
        } else {
            if (!binding.paymentContent.creditCardOption.isChecked && !binding.paymentContent.eWalletOption.isChecked && !binding.paymentContent.m2uOption.isChecked && !binding.paymentContent.fpxOption.isChecked) {
                UiUtils.showSnackbar(binding.errorContainer, getString(R.string.error_payment_type))
                return
            }
        }

        // Credit card validation
        if (binding.paymentContent.creditCardOption.isChecked && creditCard == null) {
            UiUtils.showSnackbar(binding.errorContainer, getString(R.string.warning_add_credit_card))
            return
        } else if (binding.paymentContent.creditCardOption.isChecked && creditCard != null && creditCard!!.isCreditCardExpired) {
            UiUtils.showSnackbar(
                binding.errorContainer,
                getString(R.string.warning_credit_card_already_expired)
            )
            return
        }

        // FPX bank selection
        if (binding.paymentContent.fpxOption.isChecked && selectedBank == null) {
            UiUtils.showSnackbar(binding.errorContainer, getString(R.string.warning_select_bank))
            return
        }

        // Passed all the validation checks so allow payment this time
        pendingReference = ""

        // E-wallet payments are logged under ewallet_type, and every other method under
        // payment_type.
        val map: HashMap<String, Any?> = HashMap()
        map["bill_type"] = getBillTypeText()
        map["total_payment"] = totalPayment

        if (binding.paymentContent.eWalletOption.isChecked) {
            map["ewallet_type"] = getPaymentTypeText()
        } else {
            map["payment_type"] = getPaymentTypeText()
        }
        Analytics.pushEvent("myyes-pay-bill-payment", map)

        getString(R.string.ga_screen_bill_payment)
        logAddToCartEvent("Postpaid Bill Payment", totalPayment)
        getString(R.string.ga_screen_bill_payment)
        logBeginCheckoutEvent(1, "Postpaid Bill Payment", totalPayment, getPaymentTypeText())
        getString(R.string.ga_screen_bill_payment)
        logBeginCheckoutEvent(2, "Postpaid Bill Payment", totalPayment, getPaymentTypeText())

        // FPX and M2U both continue on the signed payment page.
        if (checkPaymentSelection()) {
            if (binding.paymentContent.fpxOption.isChecked) {
                openPaymentPage()
                return
            } else if (binding.paymentContent.m2uOption.isChecked) {
                openPaymentPage()
                return
            }
        }

        if (checkPaymentSelection()) {
            if (binding.paymentContent.creditCardOption.isChecked) {
                // A card marked do-not-save goes to the payment page with its full details.
                // Otherwise the saved card is charged directly, with the amount sent as
                // otherAmount in two-decimal Locale.US text.
                if (creditCard?.isDoNotSaveCC!!) {
                    openPaymentPage()
                    return
                } else {
                    // Credit Card payment flow
                    if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                        val creditCardNumber = creditCard?.creditCardNumberUnmasked
                        val totalPaymentAmount = String.format(Locale.US, "%.2f", totalPayment)
                        val msisdn = userSession.selectedAccount.msisdn

                        // Activity is in loading state
                        billPayViewModel.loading.value = true
                        // the saved card's purchase of a bill payment
                        MyYes4G.instance.mobileSelfCareRepository.createPurchaseWithSavedCard(
                            null, null, BillPaymentDTO(otherAmount = totalPaymentAmount), null, null,
                            BillPayCallback(billPayViewModel, 0)
                        )
                    } else {
                        showNoInternetDialog()
                    }
                    return
                }
            }
        }

        // Rewards payments are confirmed in ConfirmPaymentActivity. If it returns RESULT_OK,
        // onActivityResult closes this screen with RESULT_OK as well.
        if (checkPaymentSelection()) {
            if (binding.paymentContent.rewardsOption.isChecked) {
                // Rewards payment flow
                isPaymentPending = false
                val intent = Intent(this, ConfirmPaymentActivity::class.java)
                    .putExtra("is_bill_payment_process_using_my_rewards", true)
                val myRewardRequest = BillPaymentDTO()

                // The auto-billing choice and the unbilled amount are always sent. Exactly one of
                // the three amount fields below is then filled, according to the checked amount
                // type.
                myRewardRequest.enableAutoBilling = binding.autoBillingCheckBox.isChecked
                if (billDetails != null) {
                    myRewardRequest.unbilledAmount =
                        String.format(
                            Locale.US,
                            "%.2f",
                            CommonUtils.round2(
                                billDetails!!.unbilledAmount
                            )
                        )
                }
                if (binding.statementCheckBox.isChecked) {
                    myRewardRequest.lastGeneratedBillAmount =
                        String.format(
                            Locale.US,
                            "%.2f",
                            totalPayment
                        )
                } else if (binding.outstandingCheckBox.isChecked) {
                    myRewardRequest.totalOutstandingAmount =
                        String.format(
                            Locale.US,
                            "%.2f",
                            totalPayment
                        )
                } else if (binding.anyAmountCheckBox.isChecked) {
                    myRewardRequest.otherAmount =
                        String.format(
                            Locale.US,
                            "%.2f",
                            totalPayment
                        )
                }

                intent.putExtra("bill_payment_using_my_rewards_request", myRewardRequest)
                intent.putExtra("total_payment_amount", totalPayment)
                intent.putExtra("payment_type", "Rewards Redeem")
                intent.putExtra("bill_type", getBillTypeText())
                intent.putExtra(
                    "total_payment_display_amount",
                    String.format(Locale.US, "%.2f", totalPayment)
                )
                startActivityForResult(intent, REQUEST_CONFIRM_PAYMENT)
                return
            }
        }

        if (checkPaymentSelection()) {
            if (binding.paymentContent.eWalletOption.isChecked) {
                // E-Wallet payment flow
                if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                    // Exactly one amount field is set and the other two are nulled, so the request
                    // names one bill type only. Formatting to two decimals before parsing rounds
                    // the value. For example, 12.345678 becomes 12.35.
                    var requestContentData = PurchaseWithWalletContentData()

                    if (binding.statementCheckBox.isChecked) {
                        requestContentData.lastGeneratedBillAmount = String.format(
                            Locale.US, "%.2f", totalPayment
                        ).toDoubleOrNull()
                        requestContentData.totalOutstandingAmount = null
                        requestContentData.otherAmount = null
                    } else if (binding.outstandingCheckBox.isChecked) {
                        requestContentData.totalOutstandingAmount = String.format(
                            Locale.US, "%.2f", totalPayment
                        ).toDoubleOrNull()
                        requestContentData.lastGeneratedBillAmount = null
                        requestContentData.otherAmount = null
                    } else if (binding.anyAmountCheckBox.isChecked) {
                        requestContentData.otherAmount = String.format(
                            Locale.US, "%.2f", totalPayment
                        ).toDoubleOrNull()
                        requestContentData.totalOutstandingAmount = null
                        requestContentData.lastGeneratedBillAmount = null
                    }
                    // A null wallet here leaves eWalletType null, because the wallet option can be
                    // checked before a wallet is picked.
                    requestContentData.eWalletType = selectedEWallet?.eWalletMethodCode
                    // Activity is in loading state
                    billPayViewModel.loading.value = true
                    MyYes4G.instance.mobileSelfCareRepository.purchaseWithWallet(
                        requestContentData,
                        BillPayServiceCallback(billPayViewModel, 0)
                    )

                } else {
                    showNoInternetDialog()
                }
                return
            }
        }
    }

    /**
     * Sets isPaymentPending first, so returning from the custom tab makes onResume query the
     * transaction. Each field goes through encodeWithMessageKey, and the finished request is
     * signed before it is opened.
     */
    fun openPaymentPage() {
        isPaymentPending = true
        val request = DynamicPaymentPageRequest()

        if (binding.paymentContent.fpxOption.isChecked) {
            request.bankName = encodeWithMessageKey(selectedBank?.bankName)
            request.bankCode = encodeWithMessageKey(selectedBank?.bankCode)
            request.paymentMethod = encodeWithMessageKey("FPX")
        } else if (binding.paymentContent.m2uOption.isChecked) {
            request.paymentMethod = encodeWithMessageKey("M2U")
        } else if (binding.paymentContent.creditCardOption.isChecked) {
            request.paymentMethod = encodeWithMessageKey("CREDIT_CARD")
            request.cardNumber = encodeWithMessageKey(creditCard?.creditCardNumberUnmasked)
            request.cardExpiryYear = encodeWithMessageKey(creditCard?.expiryYear)
            request.cardExpiryMonth = encodeWithMessageKey(creditCard?.expiryMonth)
            request.cardType = encodeWithMessageKey(creditCard?.cardType)
            request.nameOnCard = encodeWithMessageKey(creditCard?.nameOnCard)
            request.cardCVV = encodeWithMessageKey(creditCard?.cvvNumber)
            // Concatenating with "" turns the Boolean into the text "true" or "false".
            request.autoBillingEnabled =
                encodeWithMessageKey("" + binding.autoBillingCheckBox.isChecked)
        }

        request.processName = encodeWithMessageKey("BILL_PAYMENT")
        // Sent for every payment type, as "true" only when the outstanding option is checked.
        request.isPayOutstandingAmount =
            encodeWithMessageKey(binding.outstandingCheckBox.isChecked.toString())

        // Exactly one of the outstanding, statement or any amount fields is sent, each as
        // totalPayment formatted to two decimals.
        if (binding.outstandingCheckBox.isChecked) {
            request.billPaymentType = encodeWithMessageKey("Pay Outstanding Amount")
            request.outStandingAmount = encodeWithMessageKey(
                String.format(
                    Locale.US,
                    "%.2f",
                    totalPayment
                )
            )
        } else if (binding.statementCheckBox.isChecked) {
            request.billPaymentType = encodeWithMessageKey("Pay Statement Amount")
            request.stmtAmount = encodeWithMessageKey(
                String.format(
                    Locale.US,
                    "%.2f",
                    totalPayment
                )
            )
        } else if (binding.anyAmountCheckBox.isChecked) {
            request.billPaymentType = encodeWithMessageKey("Pay Any Amount")
            request.anyAmount = encodeWithMessageKey(
                String.format(
                    Locale.US,
                    "%.2f",
                    totalPayment
                )
            )
        }

        // SST is always sent as zero, so totalAmount equals the bill amount.
        request.sst = encodeWithMessageKey("0.00")
        request.totalAmount = encodeWithMessageKey(
            String.format(
                Locale.US,
                "%.2f",
                totalPayment
            )
        )

        openCustomTab(signPaymentRequest(request), getString(R.string.title_dynamic_payment), true)
    }

    /**
     * The rewards row shows only when the flag is on, bill details are loaded, the balance has not
     * expired, and the amount is at most the balance. For example, a balance of 20.00 shows it for
     * 20.00 and hides it for 20.01.
     */
    fun updateRewardsVisibility(amount: Double) {
        if (FeatureFlags.isRewardsFlowEnabled()) {
            if (billDetails != null && !billDetails!!.myRewardBalanceExpired && amount <= billDetails!!.myRewardBalance) {
                binding.paymentContent.rewardsLayout.visibility = View.VISIBLE
                return
            }
        }
        binding.paymentContent.rewardsLayout.visibility = View.GONE
    }

    /**
     * billDetails must be stored before the final performClick, because the outstanding branch
     * reads it to set the amount.
     */
    fun showBillDetails(bill: ResponseBillPaymentDetails) {
        binding.billSummary.summaryContainer.visibility = View.VISIBLE
        binding.scrollView.visibility = View.VISIBLE
        billDetails = bill

        // Overdue text equal to "null" or "-", or empty, in any letter case, is shown as "RM
        // 0.00". Any other text is formatted and shown with an "RM " prefix.
        val overdueAmount = bill.displayOverdueAmount
        if (overdueAmount.equals("null", ignoreCase = true) || overdueAmount.equals(
                "-",
                ignoreCase = true
            ) || overdueAmount.equals("", ignoreCase = true)
        ) {
            binding.billSummary.overdueAmountText.text = "RM 0.00"
        } else if (!TextUtils.isEmpty(bill.displayOverdueAmount) && bill.displayOverdueAmount != "-") {
            binding.billSummary.overdueAmountText.text =
                ("RM " + AmountFormatter.format(
                    bill.displayOverdueAmount,
                    true
                ))
        }

        // An empty or "-" date shows "N/A". Otherwise the date is passed through convertDate with
        // the two patterns.
        if (TextUtils.isEmpty(bill.displayLastBillDate) || bill.displayLastBillDate == "-") {
            binding.billSummary.lastBillDateText.text = "N/A"
        } else {
            binding.billSummary.lastBillDateText.text =
                dateFormatter.convertDate(bill.displayLastBillDate!!, "dd MMM yyyy", "dd MMM")
        }

        if (TextUtils.isEmpty(bill.displayBillDueDate) || bill.displayBillDueDate == "-") {
            binding.billSummary.billDueDateText.text = "N/A"
        } else {
            binding.billSummary.billDueDateText.text =
                dateFormatter.convertDate(bill.displayBillDueDate!!, "dd MMM yyyy", "dd MMM")
        }

        if (!TextUtils.isEmpty(bill.displayMyRewardBalance)) {
            // the label, " Yes" and the balance, as the zero balance below is shown
            binding.paymentContent.rewardsBalanceText.text =
                getString(R.string.label_total_choose_reward_balance) + " Yes" + bill.displayMyRewardBalance
        } else {
            binding.paymentContent.rewardsBalanceText.text =
                (getString(R.string.label_total_choose_reward_balance) + " YesRM 0.00")
        }
        // Toggles the outstanding checkbox and runs its branch, so on a fresh screen the
        // outstanding amount becomes the default selection.
        binding.outstandingCheckBox.performClick()
    }

    // -------------------- RESULTS --------------------
    fun showCreditCard(card: ResponseGetCreditCard) {
        // A null card number, or the literal text "null", means no saved card. creditCardLoaded
        // becomes false and creditCard is left untouched in that case.
        if (card.creditCardNumber == null || card.creditCardNumber == "null") {
            creditCardLoaded = false
            binding.paymentContent.cardDetails.visibility = View.GONE
            binding.paymentContent.addCardButton.visibility = View.VISIBLE
        } else {
            creditCardLoaded = true
            binding.paymentContent.addCardButton.visibility = View.GONE
            binding.paymentContent.cardDetails.visibility = View.VISIBLE
            if (billDetails != null && billDetails!!.eligibleForAutoBilling) {
                if (card.isDoNotSaveCC) {
                    binding.cardContainer.visibility = View.GONE
                    binding.autoBillingCheckBox.isChecked = false
                    refreshCheckboxTextColor()
                } else {
                    showAutoBillingIfEligible()
                }
            }

            // The card is cached here, so later ticks of the credit card option skip the fetch.
            creditCard = card
            if (!TextUtils.isEmpty(card.creditCardNumber)) {
                // Shows only the last four characters. For example, "************1234" displays as
                // "1234".
                binding.paymentContent.cardNumberText.text = card.creditCardNumber.toString()
                    .substring(
                        card.creditCardNumber.toString().length - 4,
                        card.creditCardNumber.toString().length
                    )
            }
            // Matches VISA and MASTER in any letter case. Any other type keeps whatever icon is
            // already set.
            if (card.cardType.equals("VISA", ignoreCase = true)) {
                binding.paymentContent.cardTypeIcon.setImageResource(R.drawable.payment_visa)
            } else if (card.cardType.equals("MASTER", ignoreCase = true)) {
                binding.paymentContent.cardTypeIcon.setImageResource(R.drawable.payment_master)
            }
        }
        checkPaymentSelection()
    }

    // -------------------- Helpers --------------------
    fun refreshCheckboxTextColor() {
        // Black when checked and the disabled colour when not, the same scheme the other
        // checkboxes use.
        if (!binding.autoBillingCheckBox.isChecked) {
            binding.autoBillingCheckBox.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorDisableView
                )
            )
        } else {
            binding.autoBillingCheckBox.setTextColor(Color.BLACK)
        }
    }

    /**
     * Returns true, with the active style, only when totalPayment is above zero and the checked
     * method is complete. E-wallet and M2U need just the tick, rewards needs enough balance, a
     * card must exist and be unexpired, and FPX needs a bank. Because of the styling side effect,
     * it is called after every state change.
     */
    fun checkPaymentSelection(): Boolean {
        if (totalPayment > 0 && binding.paymentContent.eWalletOption.isChecked) {
            applyActiveStyle()
            return true
        }
        if (totalPayment > 0 && binding.paymentContent.rewardsOption.isChecked && billDetails != null && totalPayment <= billDetails!!.myRewardBalance) {
            applyActiveStyle()
            return true
        }
        if (totalPayment > 0 && binding.paymentContent.creditCardOption.isChecked && creditCard != null && !creditCard!!.isCreditCardExpired) {
            applyActiveStyle()
            return true
        }
        if (totalPayment > 0 && binding.paymentContent.m2uOption.isChecked) {
            applyActiveStyle()
            return true
        }
        if (totalPayment > 0 && binding.paymentContent.fpxOption.isChecked && selectedBank != null) {
            applyActiveStyle()
            return true
        }
        applyInactiveStyle()
        return false
    }

    fun applyActiveStyle() {
        binding.submitButton.setBackgroundResource(R.drawable.red_button_shape_sel)
        binding.submitLabel.setTextColor(Color.WHITE)
    }

    fun applyInactiveStyle() {
        binding.submitButton.setBackgroundResource(R.drawable.red_button_shape_dis)
        binding.submitLabel.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorWhiteFF0
            )
        )
    }

    /**
     * Changes only the displayed text, through AmountFormatter. totalPayment is set separately by
     * the callers.
     */
    fun setAmountText(amount: String?) {
        binding.amountText.text = AmountFormatter.format(amount, true)
    }

    /**
     * Unchecking FPX hides its panel. Checking it clears the other methods. The bank list is
     * fetched only while isFpxBankListLoaded is false, and the panel stays hidden until that load
     * completes.
     */
    fun updatePaymentMethodViews() {
        if (!binding.paymentContent.fpxOption.isChecked) {
            binding.arrowIcon.visibility = View.GONE
            binding.paymentContent.fpxPanel.visibility = View.GONE
            binding.paymentContent.fpxOption.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorDisableView
                )
            )
        } else {
            binding.paymentContent.eWalletOption.isChecked = false
            binding.paymentContent.creditCardOption.isChecked = false
            binding.paymentContent.m2uOption.isChecked = false
            binding.paymentContent.rewardsOption.isChecked = false
            binding.paymentContent.eWalletOption.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorDisableView
                )
            )
            binding.paymentContent.rewardsOption.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorDisableView
                )
            )
            binding.paymentContent.creditCardOption.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorDisableView
                )
            )
            binding.paymentContent.m2uOption.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorDisableView
                )
            )
            binding.paymentContent.fpxOption.setTextColor(Color.BLACK)
            binding.arrowIcon.visibility = View.VISIBLE
            binding.paymentContent.eWalletIcon.visibility = View.GONE
            binding.paymentContent.addCardButton.visibility = View.GONE
            binding.paymentContent.cardDetails.visibility = View.GONE
            binding.paymentContent.m2uDetails.visibility = View.GONE
            binding.cardContainer.visibility = View.GONE
            binding.paymentContent.expiredBadge.visibility = View.GONE
            // FPX uses the forward arrow, while credit card uses the drop-down icon and M2U the
            // minus icon.
            binding.arrowIcon.setImageResource(R.drawable.arrow_forward)
            if (!isFpxBankListLoaded) {
                if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                    // Activity is in loading state
                    billPayViewModel.loading.value = true
                    MyYes4G.instance.paymentProcessRepository.callGetFPXBankListAPI(BillPayCallback(billPayViewModel, 2))
                } else {
                    showNoInternetDialog()
                }
            } else {
                binding.paymentContent.fpxPanel.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Checks the options in a fixed order and returns the first checked one. It returns an empty
     * string when none is checked, which submitPayment rules out before calling it.
     */
    fun getBillTypeText(): String {
        return if (binding.outstandingCheckBox.isChecked) {
            getString(R.string.outstanding_amount)
        } else if (binding.statementCheckBox.isChecked) {
            getString(R.string.last_billed_amount)
        } else if (binding.anyAmountCheckBox.isChecked) {
            getString(R.string.any_amount)
        } else {
            ""
        }
    }

    /**
     * Feeds analytics and the checkout events. For a card or wallet, toString on a null value
     * gives the text "null".
     */
    fun getPaymentTypeText(): String {
        return if (binding.paymentContent.yesCreditOption.isChecked) {
            "Yes Credit"
        } else if (binding.paymentContent.creditCardOption.isChecked) {
            creditCard?.cardType.toString()
        } else if (binding.paymentContent.rewardsOption.isChecked) {
            "Rewards Redeem"
        } else if (binding.paymentContent.m2uOption.isChecked) {
            "M2U"
        } else if (binding.paymentContent.fpxOption.isChecked) {
            "FPX"
        } else if (binding.paymentContent.eWalletOption.isChecked) {
            selectedEWallet?.eWalletMethodName.toString()
        } else if (binding.paymentContent.chargeToBillOption.isChecked) {
            "Charge to Bill"
        } else {
            ""
        }
    }

    /**
     * The spinner is moved back to the placeholder at position 0 while the chosen bank stays in
     * selectedBank. The shown selection is therefore the placeholder, and the actual choice is
     * kept in the field.
     */
    override fun onBankSelected(bank: FpxDataList) {
        if (binding.paymentContent.bankSpinner.selectedItemPosition != 0) {
            ignoreBankSelection = false
            binding.paymentContent.bankSpinner.setSelection(0)
        }
        selectedBank = bank
        checkPaymentSelection()
    }

    /**
     * launchSetup is true from the checkbox click, which opens the picker. It is false from
     * onActivityResult, so returning from the picker does not open it again in a loop.
     */
    fun updateEWalletSelection(launchSetup: Boolean) {
        if (!binding.paymentContent.eWalletOption.isChecked) {
            binding.paymentContent.eWalletOption.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorDisableView
                )
            )
            binding.paymentContent.eWalletIcon.visibility = View.GONE
            return
        }

        binding.paymentContent.rewardsOption.isChecked = false
        binding.paymentContent.creditCardOption.isChecked = false
        binding.paymentContent.m2uOption.isChecked = false
        binding.paymentContent.fpxOption.isChecked = false
        binding.paymentContent.eWalletOption.setTextColor(Color.BLACK)
        binding.paymentContent.rewardsOption.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorDisableView
            )
        )
        binding.paymentContent.creditCardOption.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorDisableView
            )
        )
        binding.paymentContent.m2uOption.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorDisableView
            )
        )
        binding.paymentContent.fpxOption.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorDisableView
            )
        )
        binding.paymentContent.addCardButton.visibility = View.GONE
        binding.paymentContent.cardDetails.visibility = View.GONE
        binding.paymentContent.m2uDetails.visibility = View.GONE
        binding.paymentContent.expiredBadge.visibility = View.GONE
        binding.paymentContent.fpxPanel.visibility = View.GONE
        binding.arrowIcon.visibility = View.GONE
        binding.cardContainer.visibility = View.GONE

        // The logo is loaded with Coil, and the default payment drawable shows while it loads or
        // if it fails.
        if (selectedEWallet != null) {
            binding.paymentContent.eWalletIcon.visibility = View.VISIBLE
            binding.paymentContent.eWalletIcon.load(selectedEWallet?.eWalletLogoUrl) {
                placeholder(R.drawable.payment_default)
                error(R.drawable.payment_default)
            }
        }

        if (launchSetup) {
            pendingReference = ""
            val walletIntent = Intent(this, WalletsTypesPopupActivity::class.java)
            startActivityForResult(walletIntent, REQUEST_WALLET_TYPE)
        }
    }

    /**
     * Unchecking only greys the label. Checking makes rewards the single method and hides every
     * card, M2U, FPX and wallet view.
     */
    fun updateRewardsSelection() {
        if (!binding.paymentContent.rewardsOption.isChecked) {
            binding.paymentContent.rewardsOption.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorDisableView
                )
            )
            return
        }

        binding.paymentContent.eWalletOption.isChecked = false
        binding.paymentContent.creditCardOption.isChecked = false
        binding.paymentContent.m2uOption.isChecked = false
        binding.paymentContent.fpxOption.isChecked = false
        binding.paymentContent.eWalletOption.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorDisableView
            )
        )
        binding.paymentContent.rewardsOption.setTextColor(Color.BLACK)
        binding.paymentContent.creditCardOption.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorDisableView
            )
        )
        binding.paymentContent.m2uOption.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorDisableView
            )
        )
        binding.paymentContent.fpxOption.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorDisableView
            )
        )
        binding.paymentContent.cardDetails.visibility = View.GONE
        binding.paymentContent.m2uDetails.visibility = View.GONE
        binding.paymentContent.fpxPanel.visibility = View.GONE
        binding.paymentContent.addCardButton.visibility = View.GONE
        binding.paymentContent.expiredBadge.visibility = View.GONE
        binding.paymentContent.eWalletIcon.visibility = View.GONE
        binding.cardContainer.visibility = View.GONE
        binding.arrowIcon.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs only for RESULT_OK with data. A missing or null card puts the screen back in the
        // add-card state, while a returned card goes through showCreditCard, which recomputes the
        // button style.
        if (requestCode == REQUEST_CREDIT_CARD && resultCode == RESULT_OK && data != null) {
            isPaymentPending = false
            if (data.hasExtra("credit_card_details")) {
                creditCard = data.getParcelableExtra<ResponseGetCreditCard?>("credit_card_details")
                if (creditCard != null) {
                    if (creditCard!!.isCreditCardExpired) {
                        binding.paymentContent.expiredBadge.visibility = View.VISIBLE
                    } else {
                        binding.paymentContent.expiredBadge.visibility = View.GONE
                    }
                    showCreditCard(creditCard!!)
                } else {
                    creditCardLoaded = false
                    binding.cardContainer.visibility = View.GONE
                    binding.paymentContent.cardDetails.visibility = View.GONE
                    binding.paymentContent.expiredBadge.visibility = View.GONE
                    binding.paymentContent.addCardButton.visibility = View.VISIBLE
                    checkPaymentSelection()
                }
            }
        } else if (requestCode == REQUEST_CONFIRM_PAYMENT && resultCode == RESULT_OK) {
            // Passes the confirmed rewards payment back to this screen's caller.
            setResult(RESULT_OK)
            finish()
        } else if (requestCode == REQUEST_WALLET_TYPE) {
            if (resultCode == RESULT_OK && data != null && data.hasExtra("selected_wallet_type_data")) {
                val wallet = data.getParcelableExtra<RmEwallet?>("selected_wallet_type_data")
                if (wallet != null) {
                    selectedEWallet = wallet
                    // Track screen change in the app
                    trackScreenWithUser(
                        String.format(
                            getString(R.string.ga_screen_bill_payment_select_payment_wallet_type),
                            wallet.eWalletMethodName
                        ),
                        userSession.selectedAccount.msisdn
                    )
                }
            } else if (selectedEWallet == null) {
                binding.paymentContent.eWalletOption.isChecked = false
            }
            updateEWalletSelection(false)
            checkPaymentSelection()
        }
    }

    /**
     * Runs on every return to the screen, including returns from the custom tab and the wallet
     * picker, so pending payments are checked as soon as the user comes back.
     */
    override fun onResume() {
        super.onResume()
        EdgeToEdgeHelper.applyEdgeToEdge(this, binding.toolbar.textB)
        // Track screen change in the app
        trackScreenWithUser(getString(R.string.ga_screen_bill_payment), userSession.selectedAccount.msisdn)

        // Check the status of a pending wallet payment or payment page
        if (!TextUtils.isEmpty(pendingReference)) {
            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                val reference = "" + pendingReference

                // Activity is in loading state
                billPayViewModel.loading.value = true
                MyYes4G.instance.mobileSelfCareRepository.getPaymentStatus(
                    reference,
                    BillPayServiceCallback(billPayViewModel, 2)
                )
            } else {
                showNoInternetDialog()
            }
        } else if (isPaymentPending) {
            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                val msisdn = ViewBinder.formatMsisdn(userSession)
                val requestId = lastRequestId

                // Activity is in loading state
                billPayViewModel.loading.value = true
                MyYes4G.instance.mobileSelfCareRepository.getPaymentTransactionDetails(
                    msisdn,
                    requestId,
                    BillPayCallback(billPayViewModel, 3)
                )
            } else {
                showNoInternetDialog()
            }
        }
    }

    /**
     * Removing the callbacks cancels the scheduled auto-hide, so it cannot fire later against a
     * tooltip shown again.
     */
    fun hideTooltip() {
        isTooltipShown = false
        binding.paymentContent.tooltipView.visibility = View.GONE
        tooltipHandler.removeCallbacks(hideTooltipTask)
    }

    companion object {
        const val REQUEST_NONE = 0

        @JvmStatic
        fun stripRmPrefix(amount: String?): String? {
            var value = amount
            if (!TextUtils.isEmpty(value)) {
                if (value!!.contains("RM")) {
                    value = value.replace("RM".toRegex(), "").trim()
                }
            }

            return value
        }
    }
}
