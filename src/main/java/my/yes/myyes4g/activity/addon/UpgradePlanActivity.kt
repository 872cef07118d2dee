/*
 * Runs a checkout screen for upgrading a plan: the user picks an addon from a list, the screen
 * fetches that addon's price and eligibility, and then the user chooses card, M2U or FPX payment
 * before paying. Repository calls start from onCreate, from the click handler and from the addon
 * callback, and each one is handed a callback built on the single upgradePlanViewModel, whose
 * state fields onCreate observes. Shared fields carry the state between steps: selectedAddon,
 * priceDetailResponse, creditCard, fpxBank and isPaymentPending. updatePayButtonState reads these
 * fields to decide whether payment may go ahead. launchPaymentPage sets isPaymentPending, and the
 * next onResume then asks for the transaction details of the last request.
 */
package my.yes.myyes4g.activity.addon

import my.yes.myyes4g.activity.payment.CreditCardActivity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.DynamicPaymentPageRequest
import my.yes.myyes4g.model.dto.AddonPriceDetailDTO
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonPackageInfoList
import my.yes.myyes4g.webservices.response.ytlservice.getpricedetailswitheligiblecheck.ResponseGetPriceDetailsWithEligibleCheck
import unnamed.SpinnerListAdapter
import unnamed.AddonListCallback
import unnamed.AlertDialogBuilder
import unnamed.BankSelectionListener
import unnamed.BaseActivity
import unnamed.CrmFeedbackBinding
import unnamed.SpinnerItemSelectedListener
import unnamed.UpgradePlanDialogAction
import unnamed.EdgeToEdgeHelper
import unnamed.ObserverAdapter2
import unnamed.PaymentOptionAdapter
import unnamed.PlanListAdapter
import unnamed.UiUtils
import unnamed.StatefulViewModel
import unnamed.UpgradePlanCallback
import unnamed.UpgradePlanCardCallback
import unnamed.ViewModelResultCallback
import unnamed.ViewUtils

/**
 * Serves as the click listener for its own views. It also serves as the AddonListCallback and
 * BankSelectionListener, because onCreate passes this activity as the third argument to the plan
 * list and payment option adapters.
 */
class UpgradePlanActivity : BaseActivity(), View.OnClickListener, AddonListCallback, BankSelectionListener {
    var ignoreBankSelection = true
    lateinit var bankAdapter: SpinnerListAdapter
    val bankList = ArrayList<FpxDataList>()
    var creditCard: ResponseGetCreditCard? = null
    /**
     * Holds three states: null means the saved card has not been fetched yet, and onClick fetches
     * it only in that state. showCreditCard and onActivityResult set it to true or false once a
     * result is known.
     */
    var isCreditCardValid: Boolean? = null

    /**
     * The FPX bank last reported through onBankSelected. The pay button stays disabled for FPX
     * while this field is null.
     */
    var fpxBank: FpxDataList? = null
    var selectedAddon: AddonPackageInfoList? = null
    lateinit var addonAdapter: PlanListAdapter
    val addonList = ArrayList<Any>()
    lateinit var binding: CrmFeedbackBinding
    lateinit var paymentMethodAdapter: PaymentOptionAdapter
    val paymentMethodList = ArrayList<Any>()
    lateinit var upgradePlanViewModel: StatefulViewModel
    /**
     * While false, each FPX selection fetches the bank list again instead of showing the bank
     * layout straight away.
     */
    var isEligible = false
    /**
     * launchPaymentPage sets this to true before it opens the payment page. onResume then queries
     * the transaction status. A card result in onActivityResult clears it.
     */
    var isPaymentPending = false

    /**
     * Cleared on every addon pick. updatePayButtonState and the amount getters treat a missing
     * priceDetail as "no price yet".
     */
    var priceDetailResponse: ResponseGetPriceDetailsWithEligibleCheck? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CrmFeedbackBinding.inflate(this.layoutInflater)
        setContentView(binding.root)
        // Runs after setContentView because it needs binding. The button starts in the disabled
        // style, since no addon or price exists yet.
        resetPayButton()

        binding.header.backLayout.visibility = View.VISIBLE
        binding.header.titleText.visibility = View.VISIBLE
        binding.header.backIcon.setImageResource(2131231038)
        binding.header.titleText.text = getString(2131887782)
        binding.header.backLayout.setOnClickListener(this)

        binding.planList.setLayoutManager(LinearLayoutManager(this))
        binding.planList.setNestedScrollingEnabled(false)
        // Passing this activity as the callback makes a tap on a plan row land in
        // onAddonListReceived.
        addonAdapter = PlanListAdapter(this, addonList, this)
        binding.planList.setAdapter(addonAdapter)
        binding.content.paymentOptionsList.setLayoutManager(
            LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        )
        // The payment option list shares this activity as its callback, the same way the plan list
        // does.
        paymentMethodAdapter = PaymentOptionAdapter(this, paymentMethodList, this)
        binding.content.paymentOptionsList.setAdapter(paymentMethodAdapter)

        binding.content.creditCardRadio.setOnClickListener(this)

        binding.content.m2uRadio.setOnClickListener(this)

        binding.content.fpxRadio.setOnClickListener(this)
        // Opens the bank spinner from its custom display
        binding.content.bankSpinnerTrigger.setOnClickListener(this)

        binding.content.addCardLayout.setOnClickListener(this)

        binding.content.changeCardButton.setOnClickListener(this)

        binding.payButton.setOnClickListener(this)

        // Add a placeholder item as the first element
        val placeholderItem = FpxDataList()
        // The placeholder always sits at position 0 of the spinner. onBankSelected compares the
        // selected position against that index.
        placeholderItem.available = true
        placeholderItem.bankCode = ""
        placeholderItem.bankName = getString(2131888508)

        // Initially only contains the placeholder
        bankList.add(placeholderItem)

        // The adapter is given the same bankList instance, so later additions to bankList feed
        // this spinner.
        bankAdapter = SpinnerListAdapter(this, bankList, 2)
        binding.content.bankSpinner.setAdapter(bankAdapter)

        // Because the view model comes from the activity's own ViewModelStore, the same instance
        // is returned across configuration changes.
        upgradePlanViewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[StatefulViewModel::class]

        // Each state field is observed with this activity as the lifecycle owner. Each observer
        // wraps an UpgradePlanCallback bound to the activity, with its own index, so results from
        // every repository call are routed back to this screen.
        upgradePlanViewModel.progress.observe(this, ObserverAdapter2(8, UpgradePlanCallback(this, 3)))
        upgradePlanViewModel.errorState.observe(this, ObserverAdapter2(8, UpgradePlanCallback(this, 6)))
        upgradePlanViewModel.successState.observe(this, ObserverAdapter2(8, UpgradePlanCallback(this, 7)))
        upgradePlanViewModel.emptyState.observe(this, ObserverAdapter2(8, UpgradePlanCallback(this, 8)))
        upgradePlanViewModel.refreshState.observe(this, ObserverAdapter2(8, UpgradePlanCallback(this, 9)))
        upgradePlanViewModel.retryState.observe(this, ObserverAdapter2(8, UpgradePlanCallback(this, 10)))
        upgradePlanViewModel.addonData.observe(this, ObserverAdapter2(8, UpgradePlanCallback(this, 11)))
        upgradePlanViewModel.paymentSubmission.observe(this, ObserverAdapter2(8, UpgradePlanCallback(this, 0)))
        upgradePlanViewModel.bankData.observe(this, ObserverAdapter2(8, UpgradePlanCallback(this, 1)))
        upgradePlanViewModel.creditCardData.observe(this, ObserverAdapter2(8, UpgradePlanCallback(this, 2)))
        upgradePlanViewModel.paymentResult.observe(this, ObserverAdapter2(8, UpgradePlanCallback(this, 4)))
        upgradePlanViewModel.loadingState.observe(this, ObserverAdapter2(8, UpgradePlanCallback(this, 5)))

        // The addon list is requested only when a network is available. Without one, the
        // no-internet dialog is shown and the plan list stays empty.
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            upgradePlanViewModel.progress.set(true)
            MyYes4G.instance.mobileSelfCareRepository.getAddOnsList(
                "1.0",
                null,
                null,
                null,
                ViewModelResultCallback(upgradePlanViewModel, 2)
            )
        } else {
            showNoInternetDialog()
        }
        // Attached last, after the spinner already has its adapter and placeholder.
        binding.content.bankSpinner.setOnItemSelectedListener(SpinnerItemSelectedListener(this, 21))
    }

    /**
     * Insets and screen tracking run on every resume. The transaction-status query after them runs
     * only after launchPaymentPage has opened the payment page.
     */
    override fun onResume() {
        super.onResume()
        EdgeToEdgeHelper.applyInsets(this, binding.header.insetView)
        trackScreenWithUser(getString(2131887422), userSession.selectedAccount.msisdn)
        if (!isPaymentPending) {
            return
        }
        if (!EdgeToEdgeHelper.isNetworkAvailable(this)) {
            showNoInternetDialog()
            return
        }
        // The lookup uses the selected account's msisdn and lastRequestId. The response is handled
        // through UpgradePlanCardCallback with index 1.
        val msisdn = userSession.selectedAccount.msisdn
        val requestId = lastRequestId
        upgradePlanViewModel.progress.set(true)
        MyYes4G.instance.mobileSelfCareRepository.getPaymentTransactionDetails(
            msisdn,
            requestId,
            UpgradePlanCardCallback(upgradePlanViewModel, 1)
        )
    }

    /**
     * Picks a branch by comparing the clicked view with each bound view. Every branch returns, so
     * only one action runs per click.
     */
    override fun onClick(v: View?) {
        if (v == this.binding.header.backLayout) {
            finish()
            return
        }
        // The payment radios are managed by hand, so checking the card option explicitly unchecks
        // M2U and FPX and greys their labels.
        if (v == this.binding.content.creditCardRadio) {
            if (this.binding.content.creditCardRadio.isChecked()) {
                this.binding.content.m2uRadio.setChecked(false)
                this.binding.content.fpxRadio.setChecked(false)
                this.binding.content.creditCardRadio.setTextColor(Color.BLACK)
                this.binding.content.m2uRadio.setTextColor(
                    ContextCompat.getColor(
                        this,
                        2131099698
                    )
                )
                this.binding.content.fpxRadio.setTextColor(
                    ContextCompat.getColor(
                        this,
                        2131099698
                    )
                )
                this.binding.statusIcon.setVisibility(View.VISIBLE)
                this.binding.content.m2uInfoLayout.setVisibility(View.GONE)
                this.binding.content.fpxBankLayout.setVisibility(View.GONE)
                this.binding.statusIcon.setImageResource(2131231083)
                // The saved card is fetched only once. Later clicks reuse creditCard and
                // isCreditCardValid rather than calling the repository again.
                if (this.isCreditCardValid == null) {
                    if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                        val msisdn = userSession.selectedAccount.msisdn
                        upgradePlanViewModel.progress.set(true)
                        MyYes4G.instance.mobileSelfCareRepository.getSavedCreditCard(
                            msisdn, UpgradePlanCardCallback(
                                upgradePlanViewModel,
                                2
                            )
                        )
                    } else {
                        showNoInternetDialog()
                    }
                } else if (this.creditCard != null) {
                    this.binding.content.addCardLayout.setVisibility(View.GONE)
                    this.binding.content.cardDetailsLayout.setVisibility(View.VISIBLE)
                    if (this.creditCard!!.isCreditCardExpired) {
                        this.binding.content.expiredWarning.setVisibility(View.VISIBLE)
                    } else {
                        this.binding.content.expiredWarning.setVisibility(View.GONE)
                    }
                } else {
                    this.binding.content.expiredWarning.setVisibility(View.GONE)
                    this.binding.content.cardDetailsLayout.setVisibility(View.GONE)
                    this.binding.content.addCardLayout.setVisibility(View.VISIBLE)
                }
            } else {
                // Unchecking the card radio hides every card-related view and the status icon.
                this.binding.content.expiredWarning.setVisibility(View.GONE)
                this.binding.statusIcon.setVisibility(View.GONE)
                this.binding.content.addCardLayout.setVisibility(View.GONE)
                this.binding.content.cardDetailsLayout.setVisibility(View.GONE)
                this.binding.content.creditCardRadio.setTextColor(
                    ContextCompat.getColor(
                        this,
                        2131099698
                    )
                )
            }
            // The button is re-evaluated after each radio change because the allowed payment paths
            // depend on which radio is checked.
            this.updatePayButtonState()
            return
        }
        if (v == this.binding.content.m2uRadio) {
            // For M2U no extra data is needed, so only the M2U info layout is shown and all card
            // and FPX views are hidden.
            if (this.binding.content.m2uRadio.isChecked()) {
                this.binding.content.creditCardRadio.setChecked(false)
                this.binding.content.fpxRadio.setChecked(false)
                this.binding.content.creditCardRadio.setTextColor(
                    ContextCompat.getColor(
                        this,
                        2131099698
                    )
                )
                this.binding.content.m2uRadio.setTextColor(Color.BLACK)
                this.binding.content.fpxRadio.setTextColor(
                    ContextCompat.getColor(
                        this,
                        2131099698
                    )
                )
                this.binding.statusIcon.setVisibility(View.VISIBLE)
                this.binding.content.expiredWarning.setVisibility(View.GONE)
                this.binding.content.addCardLayout.setVisibility(View.GONE)
                this.binding.content.cardDetailsLayout.setVisibility(View.GONE)
                this.binding.content.m2uInfoLayout.setVisibility(View.VISIBLE)
                this.binding.content.fpxBankLayout.setVisibility(View.GONE)
                this.binding.statusIcon.setImageResource(2131231226)
            } else {
                this.binding.statusIcon.setVisibility(View.GONE)
                this.binding.content.m2uInfoLayout.setVisibility(View.GONE)
                this.binding.content.m2uRadio.setTextColor(
                    ContextCompat.getColor(
                        this,
                        2131099698
                    )
                )
            }
            this.updatePayButtonState()
            return
        }
        if (v == this.binding.content.fpxRadio) {
            // fpxSelection handles both checking and unchecking, and it may start a bank-list
            // fetch.
            fpxSelection()
            updatePayButtonState()
            return
        }
        if (v == this.binding.content.bankSpinnerTrigger) {
            this.binding.content.bankSpinner.performClick()
            return
        }
        // Opens the card screen for a result only when isClickAllowed() returns true. The result
        // comes back in onActivityResult under REQUEST_CODE_CREDIT_CARD.
        if (v == this.binding.content.addCardLayout) {
            if (isClickAllowed()) {
                startActivityForResult(
                    Intent(this, CreditCardActivity::class.java),
                    REQUEST_CODE_CREDIT_CARD
                )
                return
            }
            return
        }
        if (v == this.binding.content.changeCardButton) {
            if (isClickAllowed()) {
                // The extra tells the card screen that a card is already on file.
                val intent3 = Intent(this, CreditCardActivity::class.java)
                    .putExtra("is_credit_card_added", true)
                startActivityForResult(intent3, REQUEST_CODE_CREDIT_CARD)
                return
            }
            return
        }
        // Checks run in a fixed order: an addon, then some payment radio, then a card that exists
        // and has not expired, then a chosen FPX bank. The first failing check shows its snackbar
        // and stops.
        if (v == this.binding.payButton && isClickAllowed()) {
            if (this.selectedAddon == null) {
                UiUtils.showSnackbar(
                    this.binding.snackbarHost,
                    getString(2131886360)
                )
                return
            }
            if (!this.binding.content.creditCardRadio.isChecked() && !this.binding.content.m2uRadio.isChecked() && !this.binding.content.fpxRadio.isChecked()) {
                UiUtils.showSnackbar(
                    this.binding.snackbarHost,
                    getString(2131886408)
                )
                return
            }
            if (this.binding.content.creditCardRadio.isChecked() && this.creditCard == null) {
                UiUtils.showSnackbar(this.binding.snackbarHost, getString(2131886178))
                return
            }
            if (this.binding.content.creditCardRadio.isChecked() && this.creditCard?.isCreditCardExpired == true) {
                UiUtils.showSnackbar(
                    this.binding.snackbarHost,
                    getString(2131886216)
                )
                return
            }
            if (this.binding.content.fpxRadio.isChecked() && this.fpxBank == null) {
                UiUtils.showSnackbar(this.binding.snackbarHost, getString(2131886198))
                return
            }
            getString(2131887422)
            // Logs checkout steps 1 and 2 with the addon name, the total including tax parsed as a
            // double, and the payment method label.
            logCheckoutStep(1, getAddonDisplayName(), getTotalInclTaxAmount().toDouble(), getSelectedPaymentMethod())
            getString(2131887423)
            logCheckoutStep(2, getAddonDisplayName(), getTotalInclTaxAmount().toDouble(), getSelectedPaymentMethod())
            // FPX and M2U go straight to the payment page. Card payments branch again below.
            if (updatePayButtonState() && (this.binding.content.fpxRadio.isChecked() || this.binding.content.m2uRadio.isChecked())) {
                launchPaymentPage()
            } else if (updatePayButtonState()) {
                if (this.binding.content.creditCardRadio.isChecked()) {
                    // A card flagged as isDoNotSaveCC goes through the payment page as well,
                    // instead of the one-click check.
                    if (this.creditCard?.isDoNotSaveCC!!) {
                        launchPaymentPage()
                        return
                    }
                    if (!EdgeToEdgeHelper.isNetworkAvailable(this)) {
                        showNoInternetDialog()
                        return
                    }
                    val cardNumber = creditCard?.creditCardNumberUnmasked
                    val totalAmount = getTotalInclTaxAmount()
                    val msisdn = userSession.selectedAccount.msisdn
                    upgradePlanViewModel.progress.set(true)
                    // Sends the unmasked card number, the total including tax and the msisdn. The
                    // outcome is handled through UpgradePlanCardCallback with index 0.
                    MyYes4G.instance.mobileSelfCareRepository.checkEligibilityForOneClickTransaction(
                        cardNumber!!,
                        totalAmount,
                        msisdn,
                        UpgradePlanCardCallback(
                            upgradePlanViewModel,
                            0
                        )
                    )
                }
            }
        }
    }

    /**
     * Clearing the old price before re-evaluating keeps the button disabled while the new price is
     * loading. For example, if the user picks plan A, gets its price and then picks plan B, the
     * button turns off until B's price arrives.
     */
    override fun onAddonListReceived(addonInfo: AddonPackageInfoList) {
        // Handle the addon info selection
        selectedAddon = addonInfo
        priceDetailResponse = null
        updatePayButtonState()
        if (!EdgeToEdgeHelper.isNetworkAvailable(this)) {
            showNoInternetDialog()
            return
        }
        // The price request is built for the selected account and addon offer code, with yes
        // balance excluded and auto-renew set to "N".
        val addonPriceDetailDTO = AddonPriceDetailDTO()
        addonPriceDetailDTO.msisdn = userSession.selectedAccount.msisdn
        addonPriceDetailDTO.accountType = userSession.selectedAccount.accountType
        addonPriceDetailDTO.offerCode = selectedAddon?.addonOfferCode
        addonPriceDetailDTO.withYesBalance = false
        addonPriceDetailDTO.enableAutoRenew = "N"
        upgradePlanViewModel.progress.set(true)
        MyYes4G.instance.mobileSelfCareRepository.getPriceDetailsWithEligibleCheck(
            addonPriceDetailDTO,
            null,
            ViewModelResultCallback(
                upgradePlanViewModel,
                1
            )
        )
    }

    /**
     * Whenever the spinner is not at the placeholder, it clears ignoreBankSelection and moves the
     * selection back to position 0. It then stores the reported bank and re-evaluates the pay
     * button.
     */
    override fun onBankSelected(fpx: FpxDataList) {
        if (this.binding.content.bankSpinner.getSelectedItemPosition() != 0) {
            this.ignoreBankSelection = false
            this.binding.content.bankSpinner.setSelection(0)
        }
        this.fpxBank = fpx
        updatePayButtonState()
    }

    /**
     * Returns true and applies the enabled style only when an addon is chosen with its price held
     * and one of these holds: the card radio is checked with a non-expired card, M2U is checked, or FPX is checked
     * with a bank. Otherwise it restores the disabled style and returns false. onClick relies on
     * the return value, not just the look.
     */
    fun updatePayButtonState(): Boolean {
        // The price check comes first, so no payment method can enable the button until
        // priceDetailResponse holds a priceDetail.
        if (this.priceDetailResponse?.priceDetail == null) {
            resetPayButton()
            return false
        }
        if (this.selectedAddon != null && this.binding.content.creditCardRadio.isChecked() && this.creditCard != null && !this.creditCard!!.isCreditCardExpired) {
            enablePayButton()
            return true
        }
        if (this.selectedAddon != null && this.binding.content.m2uRadio.isChecked()) {
            enablePayButton()
            return true
        }
        if (this.selectedAddon != null && this.binding.content.fpxRadio.isChecked() && this.fpxBank != null) {
            enablePayButton()
            return true
        }
        resetPayButton()
        return false
    }

    /**
     * Applies the enabled look only. Whether paying may proceed is decided by
     * updatePayButtonState's return value.
     */
    fun enablePayButton() {
        this.binding.payButton.setBackgroundResource(2131231590)
        this.binding.payButton.setTextColor(Color.WHITE)
    }

    /**
     * Restores the disabled look. It is used at start-up and whenever updatePayButtonState returns
     * false.
     */
    fun resetPayButton() {
        this.binding.payButton.setBackgroundResource(2131231587)
        this.binding.payButton.setTextColor(
            ContextCompat.getColor(
                this,
                2131099886
            )
        )
    }

    /**
     * Unchecking FPX only hides its views. Checking it unchecks the other two radios, hides their
     * views, and then either fetches the FPX bank list or shows the bank layout, depending on
     * isEligible.
     */
    fun fpxSelection() {
        if (!this.binding.content.fpxRadio.isChecked()) {
            binding.statusIcon.visibility = View.GONE
            this.binding.content.fpxBankLayout.setVisibility(View.GONE)
            this.binding.content.fpxRadio.setTextColor(
                ContextCompat.getColor(
                    this,
                    2131099698
                )
            )
            return
        }
        this.binding.content.creditCardRadio.setChecked(false)
        this.binding.content.m2uRadio.setChecked(false)
        this.binding.content.creditCardRadio.setTextColor(
            ContextCompat.getColor(
                this,
                2131099698
            )
        )
        this.binding.content.m2uRadio.setTextColor(
            ContextCompat.getColor(
                this,
                2131099698
            )
        )
        this.binding.content.fpxRadio.setTextColor(Color.BLACK)
        this.binding.statusIcon.setVisibility(View.VISIBLE)
        this.binding.content.expiredWarning.setVisibility(View.GONE)
        this.binding.content.addCardLayout.setVisibility(View.GONE)
        this.binding.content.cardDetailsLayout.setVisibility(View.GONE)
        this.binding.content.m2uInfoLayout.setVisibility(View.GONE)
        binding.statusIcon.setImageResource(2131231170)
        // The bank layout is shown directly only when isEligible is true. Otherwise the bank list
        // is requested when a network is available, and its result is handled through
        // ViewModelResultCallback with index 0.
        if (!this.isEligible) {
            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                upgradePlanViewModel.progress.set(true)
                MyYes4G.instance.paymentProcessRepository.callGetFPXBankListAPI(
                    ViewModelResultCallback(
                        upgradePlanViewModel,
                        0
                    )
                )
                return
            }
            showNoInternetDialog()
            return
        }
        this.binding.content.fpxBankLayout.setVisibility(View.VISIBLE)
    }

    /**
     * Handles the card screen's result and the finish request code. Any other request code, a
     * cancelled result or null data for the card request is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CODE_CREDIT_CARD && resultCode == RESULT_OK && data != null) {
            // Coming back from the card screen clears the pending payment flag, so onResume does
            // not query a transaction for this return.
            isPaymentPending = false
            if (data.hasExtra("credit_card_details")) {
                creditCard = data.getParcelableExtra<ResponseGetCreditCard>("credit_card_details")

                // With a card present, showCreditCard does the display and the button update, and
                // the method returns early. The branch without a card has to update the button
                // itself below.
                if (creditCard != null) {
                    if (creditCard!!.isCreditCardExpired) {
                        // Show warning overlay
                        binding.content.expiredWarning.visibility = View.VISIBLE
                    } else {
                        binding.content.expiredWarning.visibility = View.GONE
                    }
                    // Show credit card details in the binding.content section
                    showCreditCard(creditCard!!)
                    return
                } else {
                    isCreditCardValid = false
                    // Ensure expired warning is hidden if no card to validate
                    binding.content.expiredWarning.visibility = View.GONE
                    // Hide card details, show add-card entry point
                    binding.content.cardDetailsLayout.visibility = View.GONE
                    binding.content.addCardLayout.visibility = View.VISIBLE
                }
                updatePayButtonState()
            }
        } else if (requestCode == REQUEST_CODE_FINISH && resultCode == RESULT_OK) {
            finish()
        }
    }

    /**
     * Treats a null card number, or the literal text "null", as no card. In that case it marks the
     * card invalid and shows the add-card entry instead of the details.
     */
    fun showCreditCard(creditCard: ResponseGetCreditCard) {
        if (creditCard.creditCardNumber != null && creditCard.creditCardNumber != "null") {
            isCreditCardValid = true
            binding.content.addCardLayout.visibility = View.GONE
            binding.content.cardDetailsLayout.visibility = View.VISIBLE

            // Save the credit card details
            this.creditCard = creditCard

            // Display last 4 digits of card number
            if (!TextUtils.isEmpty(creditCard.creditCardNumber)) {
                // Takes the last four characters of the stored number. For example,
                // "411111******1234" has length 16, and substring(12, 16) gives "1234".
                val lastFourDigits = creditCard.creditCardNumber.toString().substring(
                    creditCard.creditCardNumber.toString().length - 4,
                    creditCard.creditCardNumber.toString().length
                )
                binding.content.cardLast4Text.text = lastFourDigits
            }

            // Set card brand icon
            if (creditCard.cardType.equals("VISA", true)) {
                binding.content.cardBrandIcon.setImageResource(2131231468)
            } else if (creditCard.cardType.equals("MASTER", true)) {
                binding.content.cardBrandIcon.setImageResource(2131231224)
            }
        } else {
            // If credit card details are invalid, mark as invalid and display add card layout
            isCreditCardValid = false
            binding.content.cardDetailsLayout.visibility = View.GONE
            binding.content.addCardLayout.visibility = View.VISIBLE
        }

        // Update pay button state after card selection
        updatePayButtonState()
    }

    /**
     * If no addon is selected, toString on the null name produces the text "null".
     */
    fun getAddonDisplayName(): String = selectedAddon?.displayAddonName.toString()

    /**
     * The three amount getters share one rule: they return "0.00" until a priceDetail exists, and
     * otherwise the string form of the matching total.
     */
    fun getTotalInclTaxAmount(): String =
        if (this.priceDetailResponse?.priceDetail != null) this.priceDetailResponse?.priceDetail?.totalPriceInclTax.toString() else "0.00"

    fun getTotalExclTaxAmount(): String =
        if (this.priceDetailResponse?.priceDetail != null) this.priceDetailResponse?.priceDetail?.totalPriceExclTax.toString() else "0.00"


    fun getTaxAmount(): String =
        if (this.priceDetailResponse?.priceDetail != null) this.priceDetailResponse?.priceDetail?.totalTaxAmount.toString() else "0.00"

    /**
     * Radios are checked in a fixed order, and the first checked one wins. The card option reports
     * the card's type rather than a fixed label, and "" is returned when nothing is checked.
     */
    fun getSelectedPaymentMethod(): String {
        if (this.binding.content.yesCreditRadio.isChecked()) {
            return "Yes Credit"
        }
        if (this.binding.content.creditCardRadio.isChecked()) {
            return this.creditCard?.cardType.toString()
        }
        if (this.binding.content.rewardsRadio.isChecked()) {
            return "Rewards Redeem"
        }
        if (this.binding.content.m2uRadio.isChecked()) {
            return "M2U"
        }
        if (this.binding.content.fpxRadio.isChecked()) {
            return "FPX"
        }
        return if (this.binding.content.chargeToBillRadio.isChecked()) "Charge to Bill" else ""
    }

    /**
     * Shows the payment failure dialog with the given message. Its positive button is wired to
     * UpgradePlanDialogAction with index 2.
     */
    fun showPaymentFailedPage(message: String) {
        val alertDialogBuilder = AlertDialogBuilder(this)
        alertDialogBuilder.title = getString(2131886460)
        alertDialogBuilder.message = message
        alertDialogBuilder.positiveText = getString(2131888173)
        alertDialogBuilder.positiveListener = UpgradePlanDialogAction(this, 2)
        alertDialogBuilder.show()
    }

    /**
     * Sets isPaymentPending before opening the page, so the next onResume asks for the result of
     * this payment. Fields specific to the payment method are filled first, then the shared addon
     * and amount fields, and every value is passed through encodeWithMessageKey.
     */
    fun launchPaymentPage() {
        this.isPaymentPending = true
        val request = DynamicPaymentPageRequest()
        if (this.binding.content.fpxRadio.isChecked()) {
            request.bankName = encodeWithMessageKey(this.fpxBank?.bankName)
            request.bankCode = encodeWithMessageKey(this.fpxBank?.bankCode)
            request.paymentMethod = encodeWithMessageKey("FPX")
        } else if (this.binding.content.m2uRadio.isChecked()) {
            request.paymentMethod = encodeWithMessageKey("M2U")
        } else if (this.binding.content.creditCardRadio.isChecked()) {
            request.paymentMethod = encodeWithMessageKey("CREDIT_CARD")
            request.cardNumber = encodeWithMessageKey(creditCard?.creditCardNumberUnmasked)
            request.cardExpiryYear = encodeWithMessageKey(creditCard?.expiryYear)
            request.cardExpiryMonth = encodeWithMessageKey(creditCard?.expiryMonth)
            request.cardType = encodeWithMessageKey(creditCard?.cardType)
            request.nameOnCard = encodeWithMessageKey(creditCard?.nameOnCard)
            request.cardCVV = encodeWithMessageKey(creditCard?.cvvNumber)
        }
        request.processName = encodeWithMessageKey("PLAN_CONVERSION")
        request.addOnName = encodeWithMessageKey(selectedAddon?.addonName)
        request.offerCode = encodeWithMessageKey(selectedAddon?.addonOfferCode)

        // Sends the amount without tax, the tax alone and the total with tax, all taken from the
        // same priceDetail through the getters above.
        request.amount = encodeWithMessageKey(getTotalExclTaxAmount())
        request.sst = encodeWithMessageKey(getTaxAmount())
        request.totalAmount = encodeWithMessageKey(getTotalInclTaxAmount())

        // The request goes through signPaymentRequest before openCustomTab shows it.
        openCustomTab(signPaymentRequest(request), getString(2131886460), true)
    }

    /**
     * The two request codes let onActivityResult tell the card screen's result apart from the
     * finish request.
     */
    companion object {
        const val DEFAULT_VALUE = 0
        val REQUEST_CODE_CREDIT_CARD = 789
        val REQUEST_CODE_FINISH = 987
    }
}
