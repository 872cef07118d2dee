/*
 * Handles payment for a gifted add-on. It reads the add-on and the gift's receiver details from
 * the launching intent and shows the price, SST and validity. It then offers three payment options
 * that exclude each other: saved credit card, M2U and FPX bank, as the code labels them. A view
 * model loads the saved card, the FPX bank list and one-click eligibility, and reports back
 * through LiveData observers that update the screen. Pressing Next validates the choice and may
 * ask the user to verify their identity. It then either charges the saved card through the view
 * model or builds an encoded request and opens a hosted payment page, whose outcome is checked in
 * onResume through the awaitingCardResult flag; success paths finish with RESULT_OK.
 */
package my.yes.myyes4g

import my.yes.myyes4g.activity.payment.CreditCardActivity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.biometric.BiometricPrompt
import my.yes.myyes4g.model.DynamicPaymentPageRequest
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.activity.payment.PaymentSuccessActivity
import my.yes.myyes4g.viewmodel.GiftAwayPaymentTypeSelectionViewModel
import my.yes.myyes4g.viewmodel.PendingTransactionCallback
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.cconeclickeligibilty.ResponseEligibilityCheckForOneClickTransaction
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonPackageInfoList
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.ResponseGetAddOnsListDetails
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails
import my.yes.myyes4g.webservices.response.ytlservice.verifyyesidofreceiver.ResponseVerifyYesIdOfReceiver
import unnamed.ActivityGiftAwayPaymentTypeSelectionBinding
import unnamed.AlertDialogBuilder
import unnamed.BankSelectListener
import unnamed.BankSpinnerAdapter
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.FpxBankRecyclerAdapter
import unnamed.IconDefaults
import unnamed.UiUtils
import unnamed.ViewUtils

/**
 * Registered as the click listener for every tappable view wired in initializeViews. The
 * FpxBankRecyclerAdapter.Listener role sends chip taps to onFpxBankSelected, and the onErrorCode,
 * onAuthenticationSucceeded and showGenericError overrides receive the outcome of the security
 * verification started from the Next button.
 */
class GiftAwayPaymentTypeSelectionActivity : BaseActivity(), View.OnClickListener, BankSelectListener,
    FpxBankRecyclerAdapter.Listener {


    /**
     * Adapter over fpxBanks. It is notified after real banks are appended in handleFpxBankList.
     */
    private var bankSpinnerAdapter: BankSpinnerAdapter?=null
    private var fpxRecyclerAdapter: FpxBankRecyclerAdapter?=null

    /**
     * Three states. null means the saved card was never requested, so checking the credit card
     * option fetches it. true means a card with a non-empty number was bound. false means no
     * usable card came back, and the add-card row is shown.
     */
    private var creditCardSaved: Boolean? = null
    /**
     * The card used both by validation and by the purchase request. validateSelection requires it
     * to be non-null when the credit card option is checked.
     */
    private var creditCard: ResponseGetCreditCard? = null
    private lateinit var viewModel: GiftAwayPaymentTypeSelectionViewModel

    private lateinit var binding: ActivityGiftAwayPaymentTypeSelectionBinding

    /**
     * True only when the intent carried is_add_ons_purchase set to true. retryAfterAuthentication
     * and handleOneClickEligibility place no order without it.
     */
    private var isAddonPurchase: Boolean = false
    private var selectedAddon: AddonPackageInfoList? = null
    /**
     * Holds the gift's receiver and sender details from the add_ons_list extra. It stays null when
     * that extra is missing.
     */
    private var addOnsListDetails: ResponseGetAddOnsListDetails? = null

    /**
     * These two codes let onActivityResult tell the card screen (1031) apart from the payment
     * success screen (510).
     */
    private val creditCardRequestCode = 1031
    private val paymentRequestCode = 510
    /**
     * Set just before the hosted payment page opens, so onResume checks the pending transaction
     * when the user comes back. It is cleared by an eligible one-click result or by a card
     * returned from the card screen.
     */
    private var awaitingCardResult = false
    /**
     * Becomes true once a bank list with at least one available bank has loaded. Until then, every
     * check of the FPX option asks the view model for the list again.
     */
    private var hasMultipleFpxBanks: Boolean = false
    /**
     * Backs the spinner. Index 0 is the "choose bank" placeholder added in setupBankSpinner and
     * real banks follow, so spinner position n maps straight to fpxBanks[n].
     */
    private var fpxBanks = ArrayList<FpxDataList>()
    private var selectedFpxBank: FpxDataList? = null
    /**
     * Text from the selected_type_of_addon extra, used only in the analytics description.
     */
    private var selectedAddonType: String = ""
    /**
     * Analytics description built once in bindAddonDetails and reused by every checkout and
     * purchase log.
     */
    private var purchaseSummary:String=""
    /**
     * Normally true. It is false only between a chip tap that resets the spinner and the
     * position-0 callback that reset causes.
     */
    private var firstBankSelection = true
    /**
     * The same list object is handed to FpxBankRecyclerAdapter, so appending here and notifying
     * the adapter is how the chips get filled.
     */
    private var visibleFpxBanks = ArrayList<FpxDataList>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding =
            ActivityGiftAwayPaymentTypeSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run right after setContentView, because it uses binding and also creates the view
        // model before any observer or request needs it.
        initializeViews()

        // The spinner reports position 0 both when its adapter is first set and after
        // setSelection(0). Position 0 is therefore treated as a reset to the placeholder rather
        // than a bank choice.
        binding.layoutPaymentMethods.spinnerBanks.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Position 0 is the placeholder row added by setupBankSpinner.
                    if (position == 0) {
                        binding.layoutPaymentMethods.layoutSelectedBank.visibility = View.GONE
                        // A reset made after picking a bank from the list keeps that bank
                        if (firstBankSelection) {
                            // A real reset clears the bank, so Next stays grey for FPX until a
                            // bank is chosen again.
                            selectedFpxBank = null
                        } else {
                            // This callback came from the reset in onFpxBankSelected. The chip's
                            // bank is kept, and the flag is re-armed so the next reset clears
                            // again.
                            firstBankSelection = true
                        }
                    } else {
                        binding.layoutPaymentMethods.layoutSelectedBank.visibility = View.VISIBLE
                        // Because the placeholder sits at index 0, the position indexes fpxBanks
                        // directly. Picking from the spinner deselects any chip, so only one
                        // source shows the chosen bank.
                        selectedFpxBank = fpxBanks[position]
                        fpxRecyclerAdapter?.resetSelection()
                    }

                    // Only restyles Next; no snackbar is shown while the user is still choosing.
                    validateSelection(false)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
    }

    override fun onResume() {
        super.onResume()
        EdgeToEdgeHelper.applyInsets(this, binding.toolbar.ivToolbarIcon)
        // Returning from the hosted payment page resumes this activity. The check itself does
        // nothing unless awaitingCardResult was set by submitAddonPurchase.
        observePendingTransaction()
    }

    private fun initializeViews() {
        binding.toolbar.ivBack.visibility = View.VISIBLE
        binding.toolbar.tvTitle.visibility = View.VISIBLE
        binding.toolbar.toolbarDivider.visibility = View.VISIBLE
        binding.toolbar.tvTitle.text =
            getString(R.string.label_payment_options)
        binding.layoutPaymentMethods.rvFpxBanks.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        binding.toolbar.ivBack.setOnClickListener(this)
        binding.layoutPaymentMethods.checkCreditCard.setOnClickListener(this)
        binding.layoutPaymentMethods.checkM2u.setOnClickListener(this)
        binding.layoutPaymentMethods.checkFpx.setOnClickListener(this)
        binding.layoutPaymentMethods.layoutBankDropdown.setOnClickListener(this)
        binding.layoutPaymentMethods.layoutAddCreditCard.setOnClickListener(this)
        binding.layoutPaymentMethods.tvChangeCard.setOnClickListener(this)
        binding.layoutNext.setOnClickListener(this)

        setDefaultButtonStyle()
        // Binds the add-on summary and builds purchaseSummary before the payment widgets and the
        // view model exist. bindAddonDetails needs neither of them.
        readIntentExtras()
        binding.layoutPaymentMethods.rvFpxBanks.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Starts with an empty visibleFpxBanks list, so no chips show until the bank list arrives.
        fpxRecyclerAdapter =
            FpxBankRecyclerAdapter(
                this,
                visibleFpxBanks,
                this
            )
        binding.layoutPaymentMethods.rvFpxBanks.adapter = fpxRecyclerAdapter

        // Must run before any bank list is handled, so that the placeholder takes index 0 ahead of
        // the real banks.
        setupBankSpinner()

        // Observers attach with this activity as lifecycle owner, so results are delivered only
        // while it is started.
        viewModel = createViewModel()
        observeViewModel()
    }

    /**
     * Grey look of Next, applied whenever validateSelection fails and once at start.
     */
    private fun setDefaultButtonStyle() {
        binding.layoutNext.setBackgroundResource(R.drawable.bg_submit_black_rounder_corner_default);
        binding.tvNext.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorButtonNextTextviewDefault
            )
        )
    }

    /**
     * Active look, applied only when validateSelection finds a complete selection.
     */
    private fun setActiveButtonStyle() {
        binding.layoutNext.setBackgroundResource(R.drawable.bg_submit_black_rounder_corner_active);
        binding.tvNext.setTextColor(Color.WHITE)
    }

    private fun setupBankSpinner() {
        // The placeholder's bankCode is empty, and that is how getPreferredBanks tells it apart
        // from real banks.
        val placeholder = FpxDataList()
        placeholder.available = true
        placeholder.bankCode = ""
        placeholder.bankName = getString(R.string.label_choose_bank)
        fpxBanks.add(placeholder)
        bankSpinnerAdapter = BankSpinnerAdapter(
            this,
            fpxBanks
        )
        binding.layoutPaymentMethods.spinnerBanks.adapter = bankSpinnerAdapter
    }

    private fun bindAddonDetails() {
        // Without a selected add-on, the detail and summary layouts stay as the layout file sets
        // them and purchaseSummary stays empty.
        val addon = selectedAddon ?: return

        // An unlimited add-on shows a marker view instead of a number.
        if (addon.unlimited) {
            binding.viewUnlimited.visibility = View.VISIBLE
            binding.tvResourceValue.visibility = View.GONE
        } else {
            binding.viewUnlimited.visibility = View.GONE
            binding.tvResourceValue.visibility = View.VISIBLE
            if (!addon.addonResourceInfoList.isNullOrEmpty() ) {
                // Only the first resource entry is used. Its value goes through Double to Int, so
                // "30.0" is shown as "30".
                var value = addon.addonResourceInfoList?.get(0)?.resourceValue?.toDouble()?.toInt()
                binding.tvResourceValue.text = value.toString()
            }
        }
        // The unit label depends only on isVoiceAddon: minutes for voice, the data label for
        // everything else.
        if(addon.isVoiceAddon){
            binding.tvResourceUnit.text = getString(R.string.label_minutes_call_text)
        } else {
            binding.tvResourceUnit.text = getString(R.string.label_data_text)
        }
        if (!TextUtils.isEmpty(addon.displayAddonName)) {
            binding.tvAddonName.text = addon.displayAddonName
        }
        // toInt truncates, so an amount of 10.60 shows as "10" here, while bindAmountLabels shows
        // "RM 10.60".
        binding.tvAddonPrice.text = addon.amount.toInt().toString()

        // An empty displayValidityDays, or "-" or "null" in any case, shows a bare dash and hides
        // the unit. Otherwise the numeric validityDays is shown, truncated to an integer.
        if (TextUtils.isEmpty(addon.displayValidityDays) || addon.displayValidityDays.equals(
                "-",
                true
            ) || addon.displayValidityDays.equals("null", true)
        ) {
            binding.tvValidityDays.text = "-"
            binding.tvValidityDaysUnit.visibility = View.GONE
        } else {
            binding.tvValidityDays.text = addon.validityDays.toInt().toString()
            binding.tvValidityDaysUnit.visibility = View.VISIBLE
        }

        // Old notes are removed before new ones are added, so rebinding does not stack them. A
        // null list leaves the layout untouched.
        addon.footNoteMessageList?.let {
            binding.layoutFootNotes.removeAllViews()
            bindFootNotes(it)
        }

        binding.layoutAddonDetails.visibility = View.VISIBLE
        binding.layoutPaymentSummary.visibility = View.VISIBLE
        binding.tvAmountToPayLabel.text =
            getString(R.string.label_amount_to_pay)
        bindAmountLabels()

        // Logged once as an add-to-cart event, using totalAmount or 0.0 when it is missing.
        purchaseSummary = getSelectedOfferDescription(selectedAddonType)
        logAddToCart(purchaseSummary, selectedAddon?.totalAmount ?: 0.0)


    }

    private fun bindAmountLabels() {
        binding.tvTotalAmount.text = getFormattedTotal()
        // The !! on amount relies on the caller: it runs only from bindAddonDetails, after
        // selectedAddon was checked to be non-null.
        binding.tvAmount.text = "RM " + String.format("%.2f", AppUtils.roundOff(selectedAddon?.amount!!))
        binding.tvSst.text = "RM " + getFormattedSst()
    }

    private fun bindFootNotes(list: List<String>) {
        // Each string inflates its own row into layoutFootNotes. An empty list hides the container
        // instead.
        if (list.isNotEmpty()) {
            binding.layoutFootNotes.visibility = View.VISIBLE
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            for (i in list.indices) {
                val view = inflater.inflate(R.layout.list_item_addon_foot_note, null)
                val textView = view.findViewById<AppCompatTextView>(R.id.txtBonusPromotion)
                textView?.text = list[i]
                binding.layoutFootNotes.addView(view)
            }
        } else {
            binding.layoutFootNotes.visibility = View.GONE
        }
    }

    private fun updateCreditCardSelection() {
        // The three checkboxes act as a radio group built by hand. Setting isChecked on the others
        // does not run their click listeners, so this method also greys their labels and hides
        // their panels.
        if (binding.layoutPaymentMethods.checkCreditCard.isChecked) {
            binding.layoutPaymentMethods.checkM2u.isChecked = false
            binding.layoutPaymentMethods.checkFpx.isChecked = false
            binding.layoutPaymentMethods.checkCreditCard.setTextColor(Color.BLACK)
            binding.layoutPaymentMethods.checkM2u.setTextColor(ContextCompat.getColor(this, R.color.colorBlackBK50))
            binding.layoutPaymentMethods.checkFpx.setTextColor(ContextCompat.getColor(this, R.color.colorBlackBK50))
            binding.ivPaymentMethod.visibility = View.VISIBLE
            binding.layoutPaymentMethods.layoutM2uInfo.visibility = View.GONE
            binding.layoutPaymentMethods.layoutFpxBanks.visibility = View.GONE
            binding.ivPaymentMethod.setImageResource(R.drawable.ic_payment_card)

            // The card is fetched only the first time. After that, the cached creditCard decides
            // between the saved-card row and the add-card row.
            if (creditCardSaved == null) {
                requestCreditCard()
            } else if (creditCard != null) {
                binding.layoutPaymentMethods.layoutAddCreditCard.visibility = View.GONE
                binding.layoutPaymentMethods.layoutSavedCard.visibility = View.VISIBLE
            } else {
                binding.layoutPaymentMethods.layoutSavedCard.visibility = View.GONE
                binding.layoutPaymentMethods.layoutAddCreditCard.visibility = View.VISIBLE
            }
        } else {
            // Unchecking hides only the card-related views. The other options' panels stay as
            // their own update methods left them.
            binding.ivPaymentMethod.visibility = View.GONE
            binding.layoutPaymentMethods.layoutAddCreditCard.visibility = View.GONE
            binding.layoutPaymentMethods.layoutSavedCard.visibility = View.GONE
            binding.layoutPaymentMethods.checkCreditCard.setTextColor(ContextCompat.getColor(this, R.color.colorBlackBK50))
        }
    }

    private fun bindCreditCard(creditCard: ResponseGetCreditCard) {

        try {
            // A card counts as saved only when creditCardNumber is non-empty, and only then is it
            // stored in this.creditCard.
            if (!TextUtils.isEmpty(creditCard.creditCardNumber)) {
                creditCardSaved = true
                this.creditCard = creditCard
                binding.layoutPaymentMethods.layoutAddCreditCard.visibility = View.GONE
                binding.layoutPaymentMethods.layoutSavedCard.visibility = View.VISIBLE

                // Shows the last four characters of the number; for example, a number ending in
                // 1234 shows "1234".
                if (!TextUtils.isEmpty(creditCard.creditCardNumber)) binding.layoutPaymentMethods.tvCardNumber.text = creditCard
                    .creditCardNumber!!
                    .substring(
                        creditCard.creditCardNumber!!.length - 4,
                        creditCard.creditCardNumber!!.length
                    )

                // The card image changes only for VISA or MASTER, in any case. Other types keep
                // the current image.
                if (creditCard.cardType.equals("VISA", true)) {
                    binding.layoutPaymentMethods.ivCardType.setImageResource(R.drawable.ic_card_background_visa)
                } else if (creditCard.cardType.equals(
                        "MASTER",
                        true
                    )
                ) {
                    binding.layoutPaymentMethods.ivCardType.setImageResource(R.drawable.ic_card_background_master)
                }
            } else {
                creditCardSaved = false
                binding.layoutPaymentMethods.layoutSavedCard.visibility = View.GONE
                binding.layoutPaymentMethods.layoutAddCreditCard.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Runs after the try/catch either way, so Next reflects whatever state was reached.
        validateSelection(false)
    }

    /**
     * Used for analytics only. Each outcome records a screen event with the account msisdn, plus a
     * purchase log tagged "Success" or "Failed". The catch absorbs the exception thrown by
     * totalAmount!! when selectedAddon is null.
     */
    private fun notifyPaymentResult(isSuccess: Boolean, cardType: String?, orderId: String, message: String) {
        try {
            if (isSuccess) {
                trackScreenWithUser(
                    getString(R.string.event_gift_away_payment_success),
                    userSession.getSelectedAccount().msisdn
                )
                logPurchase(
                    purchaseSummary,
                    selectedAddon?.totalAmount!!,
                    cardType,
                    orderId,
                    "Success"
                )
            } else {
                trackScreenWithUser(
                    getString(R.string.event_gift_away_payment_failed),
                    userSession.getSelectedAccount().msisdn
                )
                logPurchase(
                    purchaseSummary,
                    selectedAddon?.totalAmount!!,
                    cardType,
                    orderId,
                    "Failed"
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateFpxSelection() {
        // Mirrors updateCreditCardSelection: checking FPX unchecks and greys the other options and
        // hides the card and M2U panels.
        if (binding.layoutPaymentMethods.checkFpx.isChecked) {
            binding.layoutPaymentMethods.checkCreditCard.isChecked = false
            binding.layoutPaymentMethods.checkM2u.isChecked = false
            binding.layoutPaymentMethods.checkCreditCard.setTextColor(ContextCompat.getColor(this, R.color.colorBlackBK50))
            binding.layoutPaymentMethods.checkM2u.setTextColor(ContextCompat.getColor(this, R.color.colorBlackBK50))
            binding.layoutPaymentMethods.checkFpx.setTextColor(Color.BLACK)
            binding.ivPaymentMethod.visibility = View.VISIBLE

            binding.layoutPaymentMethods.layoutAddCreditCard.visibility = View.GONE
            binding.layoutPaymentMethods.layoutSavedCard.visibility = View.GONE
            binding.layoutPaymentMethods.layoutM2uInfo.visibility = View.GONE

            binding.ivPaymentMethod.setImageResource(R.drawable.ic_online_banking)
            // The bank list is fetched only until a usable list has loaded. After that, the cached
            // panel is simply shown again.
            if (!hasMultipleFpxBanks) {
                requestFpxBankList()
            } else {
                binding.layoutPaymentMethods.layoutFpxBanks.visibility = View.VISIBLE
            }
        } else {
            binding.ivPaymentMethod.visibility = View.GONE
            binding.layoutPaymentMethods.layoutFpxBanks.visibility = View.GONE
            binding.layoutPaymentMethods.checkFpx.setTextColor(ContextCompat.getColor(this, R.color.colorBlackBK50))
        }
    }

    private fun requestCreditCard() {
        // The result arrives through creditCardLiveData and bindCreditCard. Offline,
        // creditCardSaved stays null, so the next check of the option tries again.
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            viewModel.getCreditCard(userSession.getSelectedAccount().msisdn)
        } else {
            showNoInternetDialog()
        }
    }

    /**
     * Like the SST and total formatters, this returns "0.00" when there is no add-on, so the
     * payment request always carries a value.
     */
    private fun getFormattedAmount(): String {
        val addon = selectedAddon
        return if (addon != null) {
            String.format("%.2f", AppUtils.roundOff(addon.amount))
        } else {
            "0.00"
        }
    }

    /**
     * SST is not read from the add-on but derived as the rounded total minus the rounded amount.
     * For example, a totalAmount of 10.60 and an amount of 10.00 give 0.60, shown as "0.60".
     */
    private fun getFormattedSst(): String {
        val addon = selectedAddon
        return if (addon != null) {
            val total = AppUtils.roundOff(addon.totalAmount)
            val base = AppUtils.roundOff(addon.amount)
            String.format("%.2f", AppUtils.roundOff(total - base))
        } else {
            "0.00"
        }
    }

    private fun getFormattedTotal(): String {
        val addon = selectedAddon
        return if (addon != null) {
            String.format("%.2f", AppUtils.roundOff(addon.totalAmount))
        } else {
            "0.00"
        }
    }

    private fun readIntentExtras() {
        intent?.let {
            // Nothing is read unless the flag is present and true, so a plain launch leaves
            // isAddonPurchase false and no order can be placed.
            if (it.hasExtra("is_add_ons_purchase") && it.getBooleanExtra("is_add_ons_purchase", false)) {
                isAddonPurchase = true
                selectedAddon = it.getParcelableExtra("selected_addon_for_purchase")
                if (it.hasExtra("add_ons_list")) {
                    addOnsListDetails = it.getParcelableExtra("add_ons_list")

                }
                // A missing extra becomes the text "null", because toString is called on a
                // nullable String.
                selectedAddonType = it.getStringExtra("selected_type_of_addon").toString()
                // A null selected_addon_for_purchase makes bindAddonDetails return early.
                bindAddonDetails()
            }
        }
    }

    private fun observeViewModel() {
        // Shows or dismisses the shared loading dialog around every view model request.
        viewModel.loadingLiveData().observe(this) { loading ->
            if (loading) showLoadingDialog() else dismissLoadingDialog()
        }

        // Every error shows a dialog. Only errors flagged isAddonPurchaseUsingCCFailed are also
        // logged as failed purchases, using the current card type.
        viewModel.errorLiveData().observe(this) { error ->
            try {
                if (error.isAddonPurchaseUsingCCFailed) {
                    notifyPaymentResult(
                        false,
                        this.creditCard?.cardType,
                        "",
                        error.displayErrorMessage
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            showMessageDialog(getString(R.string.app_name), error.displayErrorMessage)
        }

        viewModel.failureLiveData().observe(this) { throwable ->
            handleNetworkError(throwable)
        }

        viewModel.internalErrorLiveData().observe(this) { errorEvent ->
            showMessageDialog(getString(R.string.app_name), errorEvent.message)
        }

        // A null card is ignored, so creditCardSaved stays null and the card is requested again on
        // the next check.
        viewModel.creditCardLiveData().observe(this) { creditCard ->
            if (creditCard != null ) bindCreditCard(creditCard)
        }

        viewModel.fpxBankListLiveData().observe(this) { fpxList ->
            handleFpxBankList(fpxList)
        }

        // Only a success flagged isAddonPurchaseUsingCCSuccess is logged as a purchase, but the
        // success screen opens for any non-null success.
        viewModel.paymentSuccessLiveData().observe(this) { success ->
            if (success != null) {
                try {
                    if (success.isAddonPurchaseUsingCCSuccess) {
                        notifyPaymentResult(
                            true,
                            this.creditCard?.cardType,
                            success.orderId,
                            ""
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                goToSuccessActivity(success)
            }
        }

        // Feeds handleOneClickEligibility, which continues the card flow started by
        // requestOneClickEligibility.
        viewModel.oneClickEligibilityLiveData().observe(this) { response ->
            if (response != null) handleOneClickEligibility(response)
        }
    }

    /**
     * When PaymentSuccessActivity returns RESULT_OK, onActivityResult finishes this screen with
     * RESULT_OK too.
     */
    private fun goToSuccessActivity(response: ResponsePaymentSuccess) {
        startActivityForResult(
            Intent(this, PaymentSuccessActivity::class.java).putExtra("payment_success_data", response),
            paymentRequestCode
        )
    }

    /**
     * Eligible cards are charged directly through the view model. Otherwise, a stored CVV lets the
     * hosted payment page be used; without one, the user is asked to enter it.
     */
    private fun handleOneClickEligibility(response: ResponseEligibilityCheckForOneClickTransaction) {
        if (response.eligibleForOneClickTransaction) {
            // Cleared because this path opens no hosted page, so onResume has no pending
            // transaction to check.
            awaitingCardResult = false
            if (isAddonPurchase) {
                startPaymentFlow()
            }
            return
        }

        if (!TextUtils.isEmpty(creditCard?.cvvNumber)) {
            if (isAddonPurchase) submitAddonPurchase()
        } else {
            showAddCreditCardDialog()
        }
    }

    private fun showAddCreditCardDialog() {
        // The positive button opens CreditCardActivity asking for the CVV. The returned card is
        // bound in onActivityResult, and the purchase continues only on the next tap of Next.
        val dialog = AlertDialogBuilder(this)
        dialog.title = getString(R.string.app_name)
        dialog.message = getString(R.string.alert_zerocvv_message)
        dialog.positiveText = getString(R.string.label_okay)
        dialog.positiveListener = View.OnClickListener {
            startActivityForResult(
                Intent(this, CreditCardActivity::class.java)
                    .putExtra("is_credit_card_added", true)
                    .putExtra("is_for_cvv", true),
                creditCardRequestCode
            )
        }
        dialog.show()
    }

    private fun handleFpxBankList(fpxList: ResponseFPXBankList) {
        // The down notice appears only with a non-empty message, after which FPX is unchecked and
        // its panel hidden. When the service is down but there is no message, the list below is
        // still processed.
        if (fpxList.fpxServiceDown && !TextUtils.isEmpty(fpxList.fpxServiceDownTimeMessage)) {
            val dialog = AlertDialogBuilder(this)
            dialog.title = getString(R.string.app_name)
            dialog.message = fpxList.fpxServiceDownTimeMessage
            dialog.positiveText = getString(R.string.label_okay)
            dialog.show()
            binding.layoutPaymentMethods.checkFpx.isChecked = false
            updateFpxSelection()
        } else if (!fpxList.fpxBankTypeDetailList.isNullOrEmpty()) {
            val bankList = fpxList.fpxBankTypeDetailList!!
            //Add only available data to the list
            for (i in bankList.indices) {
                if (!bankList[i].fpxDataList.isNullOrEmpty()) {
                    val data = bankList[i].fpxDataList!!
                    for (j in data.indices) {
                        // Banks from all type groups are flattened into one list after the
                        // placeholder, and unavailable banks are skipped.
                        if (data[j].available) fpxBanks.add(data[j])
                    }
                }
            }
            // The size includes the placeholder, so more than one means at least one real bank.
            // With none, the panel stays hidden and hasMultipleFpxBanks stays false, so the next
            // FPX check requests the list again.
            if (fpxBanks.size > 1) {
                binding.layoutPaymentMethods.layoutFpxBanks.visibility = View.VISIBLE
                hasMultipleFpxBanks = true
                bankSpinnerAdapter?.notifyDataSetChanged()
                updateFpxRecycler(fpxBanks)
            }
        }
    }

    private fun startPaymentFlow() {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            // Checkout steps 1 and 2 are logged back to back before the saved-card charge. The
            // totalAmount!! requires a selected add-on.
            logCheckoutStep(1, purchaseSummary, selectedAddon?.totalAmount!!, creditCard?.cardType)
            logCheckoutStep(2, purchaseSummary, selectedAddon?.totalAmount!!, creditCard?.cardType)
            // The outcome arrives through paymentSuccessLiveData or errorLiveData.
            viewModel.purchaseAddOnWithSavedCard(addOnsListDetails, selectedAddon)
        } else {
            showNoInternetDialog()
        }
    }

    private fun requestOneClickEligibility(cardNumber: String?, amount: String) {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            // The amount is the formatted total string, for example "10.60". The answer comes back
            // through oneClickEligibilityLiveData.
            viewModel.checkOneClickEligibility(
                cardNumber,
                amount,
                userSession.getSelectedAccount().msisdn
            )
        } else {
            showNoInternetDialog()
        }
    }

    /**
     * Builds the request for the hosted payment page. Every field passes through encodeWithMessageKey, and
     * only the fields of the checked method are filled.
     */
    private fun submitAddonPurchase() {
        // Set before the page opens, so that onResume checks the pending transaction when the user
        // returns.
        awaitingCardResult = true

        val request = DynamicPaymentPageRequest()

        // Only the first checked option fills its fields. The card branch sends the unmasked
        // number, expiry, name and stored CVV.
        if (binding.layoutPaymentMethods.checkFpx.isChecked) {
            request.bankName = encodeWithMessageKey(selectedFpxBank?.bankName)
            request.bankCode = encodeWithMessageKey(selectedFpxBank?.bankCode)
            request.paymentMethod = encodeWithMessageKey("FPX")
        } else if (binding.layoutPaymentMethods.checkM2u.isChecked) {
            request.paymentMethod = encodeWithMessageKey("M2U")
        } else if (binding.layoutPaymentMethods.checkCreditCard.isChecked) {
            request.paymentMethod = encodeWithMessageKey("CREDIT_CARD")
            request.cardNumber = encodeWithMessageKey(creditCard?.creditCardNumberUnmasked)
            request.cardExpiryYear = encodeWithMessageKey(creditCard?.expiryYear)
            request.cardExpiryMonth = encodeWithMessageKey(creditCard?.expiryMonth)
            request.cardType = encodeWithMessageKey(creditCard?.cardType)
            request.nameOnCard = encodeWithMessageKey(creditCard?.nameOnCard)
            request.cardCVV = encodeWithMessageKey(creditCard?.cvvNumber)
            request.autoRenewalEnabled = encodeWithMessageKey(false.toString())
        }

        request.processName = encodeWithMessageKey("ADDON_PURCHASE")

        selectedAddon?.let {
            // Add rechargePackageName field only for prepaid add-ons purchase.
            if (addOnsListDetails?.receiverAccountType.equals("PREPAID", true)) request
                .rechargePackageName = encodeWithMessageKey(selectedAddon?.rechargePackageName)
            request.addOnName = encodeWithMessageKey(selectedAddon?.addonName)
            // Amount, SST and total use the same formatters as the on-screen labels, so the
            // request matches what the user saw.
            request.amount = encodeWithMessageKey(getFormattedAmount())
            request.sst = encodeWithMessageKey(getFormattedSst())
            request.totalAmount = encodeWithMessageKey(getFormattedTotal())
        }

        request.message = encodeWithMessageKey("")
        request.dataRayaCampaignApplicable = encodeWithMessageKey(false.toString())
        request.giftCampaignApplicable = encodeWithMessageKey(true.toString())
        // A missing name becomes the text "null" through string concatenation; names that are
        // present are trimmed first.
        request.receiverFullName = encodeWithMessageKey("" + addOnsListDetails?.receiverFullName?.trim())
        request.senderName = encodeWithMessageKey("" + addOnsListDetails?.senderFullName?.trim())

        // signReceiverRequest receives the request plus a receiver record built from receiverYesID
        // and receiverAccountType. Its result is what openCustomTab opens.
        val secureData = signReceiverRequest(request, ResponseVerifyYesIdOfReceiver().apply {
            msisdn = addOnsListDetails?.receiverYesID; accountType = addOnsListDetails?.receiverAccountType })
        openCustomTab(secureData, getString(R.string.app_name), true)
    }

    private fun observePendingTransaction() {
        // Runs only after submitAddonPurchase opened the hosted page and nothing has cleared the
        // flag since.
        if (!awaitingCardResult) return
        viewModel.checkPendingTransaction(object : PendingTransactionCallback {
            override fun onPendingTransactionResult(pendingTransactionDetails: ResponsePaymentPendingTransactionDetails) {
                // The status is compared case-insensitively. APPROVED finishes with RESULT_OK and
                // DECLINED shows a dialog whose button finishes. Any other status changes nothing
                // and leaves the flag set, so the next onResume checks again.
                if (pendingTransactionDetails.paymentStatus.equals(
                        "APPROVED",
                        true
                    )
                ) {
                    setResult(RESULT_OK)
                    finish()
                } else if (pendingTransactionDetails.paymentStatus.equals(
                        "DECLINED",
                        true
                    )
                ) {
                    val dialog = AlertDialogBuilder(this@GiftAwayPaymentTypeSelectionActivity)
                    dialog.title = getString(R.string.app_name)
                    dialog.message = getString(R.string.message_error_payment_failed)
                    dialog.positiveText = getString(R.string.label_okay)
                    dialog.positiveListener = View.OnClickListener { finish() }
                    dialog.show()
                }
            }
        }, addOnsListDetails?.receiverYesID, lastRequestId)
    }

    override fun onErrorCode(errorCode: Int, errString: String) {
        AppLogger.debug("Bio Error $errorCode --- $errString")
        // The raw codes 10, 13 and 7 only add analytics, and 7 also shows a try-again dialog. None
        // of them continues the purchase.
        when (errorCode) {
            10 -> {
                trackScreenWithUser(getString(R.string.message_error_bio_timeout), userSession.getSelectedAccount().msisdn)
            }

            13 -> {
                trackScreenWithUser(getString(R.string.message_error_bio_timeout), userSession.getSelectedAccount().msisdn)
            }

            7 -> {
                trackScreenWithUser(getString(R.string.message_error_device_storage), userSession.getSelectedAccount().msisdn)
                showMessageDialog(getString(R.string.app_name), getString(R.string.message_error_try_again_later))
            }
        }
        // For these four BiometricPrompt codes, where the device has no usable biometric hardware,
        // no enrolled biometrics or no device credential, the purchase continues as if
        // verification had succeeded.
        if (errorCode == BiometricPrompt.ERROR_HW_UNAVAILABLE || errorCode == BiometricPrompt.ERROR_NO_BIOMETRICS
            || errorCode == BiometricPrompt.ERROR_HW_NOT_PRESENT || errorCode == BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL) {
            trackScreenWithUser(getString(R.string.message_error_bio_authentication) + " (" + errorCode + ")", userSession.getSelectedAccount().msisdn)
            retryAfterAuthentication()
        }
    }

    private fun retryAfterAuthentication() {
        // Places the order after Next, either directly or after verification. M2U and FPX always
        // go to the hosted page, as does a card marked isDoNotSaveCC. A saved card first asks for
        // one-click eligibility.
        if (!isAddonPurchase) return
        when {
            binding.layoutPaymentMethods.checkM2u.isChecked -> submitAddonPurchase()
            binding.layoutPaymentMethods.checkFpx.isChecked -> submitAddonPurchase()
            binding.layoutPaymentMethods.checkCreditCard.isChecked -> {
                // The !! relies on validateSelection having required a non-null creditCard
                // whenever the card option is checked.
                if (creditCard?.isDoNotSaveCC!!) {
                    submitAddonPurchase()
                } else {
                    requestOneClickEligibility(
                        creditCard?.creditCardNumberUnmasked,
                        getFormattedTotal()
                    )
                }
            }
        }
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        trackScreenWithUser(getString(R.string.message_success_bio_authentication), userSession.getSelectedAccount().msisdn)
        retryAfterAuthentication()
    }

    override fun showGenericError() {
        // Only logs and tracks the failure. The purchase does not continue, and the user must tap
        // Next again.
        AppLogger.debug("Bio Unknown Error")
        trackScreenWithUser(getString(R.string.message_error_bio_whoops), userSession.getSelectedAccount().msisdn)
    }

    private fun createViewModel(): GiftAwayPaymentTypeSelectionViewModel {
        // The provider is scoped to this activity, so the same view model instance survives
        // configuration changes.
        return ViewModelProvider(this).get(GiftAwayPaymentTypeSelectionViewModel::class.java)
    }

    private fun requestFpxBankList() {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            viewModel.getFpxBankList()
        } else {
            showNoInternetDialog()
        }
    }

    private fun validateSelection(showMessage: Boolean): Boolean {
        // Checks run in order: a method is chosen, a card exists for the card option, a bank is
        // chosen for FPX. M2U needs nothing more. The first failure greys Next and, if showMessage
        // is set, shows its snackbar; for example, FPX with no bank shows the select-bank message
        // and returns false.
        if (!binding.layoutPaymentMethods.checkCreditCard.isChecked
            && !binding.layoutPaymentMethods.checkM2u.isChecked
            && !binding.layoutPaymentMethods.checkFpx.isChecked
        ) {
            setDefaultButtonStyle()
            if (showMessage) {
                UiUtils.showSnackbar(binding.layoutMain, getString(R.string.message_select_payment_method))
            }
            return false
        }
        if (binding.layoutPaymentMethods.checkCreditCard.isChecked && creditCard == null) {
            setDefaultButtonStyle()
            if (showMessage) {
                UiUtils.showSnackbar(binding.layoutMain, getString(R.string.message_add_credit_card))
            }
            return false
        }
        if (binding.layoutPaymentMethods.checkFpx.isChecked && selectedFpxBank == null) {
            setDefaultButtonStyle()
            if (showMessage) {
                UiUtils.showSnackbar(binding.layoutMain, getString(R.string.message_select_bank))
            }
            return false
        }
        setActiveButtonStyle()
        return true
    }

    override fun onFpxBankSelected(fpxDataList: FpxDataList) {
        // Reset the spinner to its placeholder without dropping the bank picked here
        if (binding.layoutPaymentMethods.spinnerBanks.getSelectedItemPosition() != 0) {
            // Clearing the flag makes the position-0 callback caused by setSelection(0) keep the
            // chip's bank instead of nulling it. The reset runs only when the spinner is not
            // already at 0, since reselecting the current position triggers no callback and would
            // leave the flag false.
            firstBankSelection = false
            binding.layoutPaymentMethods.spinnerBanks.setSelection(0)
        }
        selectedFpxBank = fpxDataList
        validateSelection(false)
    }

    /** The banks shown as chips: the real banks of the list, its "choose bank" placeholder left out. */
    private fun getPreferredBanks(data: List<FpxDataList>) = data.filter { !TextUtils.isEmpty(it.bankCode) }

    private fun updateFpxRecycler(data: List<FpxDataList>) {
        // The chips come from data without the placeholder; for example, the placeholder plus
        // three banks gives three chips. If no real bank remains, the recycler is hidden.
        if (getPreferredBanks(data).isNullOrEmpty()) {
            binding.layoutPaymentMethods.rvFpxBanks.visibility = View.GONE
            return
        }
        visibleFpxBanks.addAll(getPreferredBanks(data))
        fpxRecyclerAdapter?.notifyDataSetChanged()
        binding.layoutPaymentMethods.rvFpxBanks.visibility = View.VISIBLE
    }

    private fun getChooseAddOnText(): String {
        return getString(R.string.gift_away_choose_add_on)
    }

    private fun updateM2uSelection() {
        // M2U needs no extra data, so checking it only unchecks the others and shows its info
        // panel.
        if (binding.layoutPaymentMethods.checkM2u.isChecked) {
            binding.layoutPaymentMethods.checkCreditCard.isChecked = false
            binding.layoutPaymentMethods.checkFpx.isChecked = false
            binding.layoutPaymentMethods.checkCreditCard.setTextColor(ContextCompat.getColor(this, R.color.colorBlackBK50))
            binding.layoutPaymentMethods.checkM2u.setTextColor(Color.BLACK)
            binding.layoutPaymentMethods.checkFpx.setTextColor(ContextCompat.getColor(this, R.color.colorBlackBK50))
            binding.ivPaymentMethod.visibility = View.VISIBLE
            binding.layoutPaymentMethods.layoutAddCreditCard.visibility = View.GONE
            binding.layoutPaymentMethods.layoutSavedCard.visibility = View.GONE
            binding.layoutPaymentMethods.layoutM2uInfo.visibility = View.VISIBLE
            binding.layoutPaymentMethods.layoutFpxBanks.visibility = View.GONE
            binding.ivPaymentMethod.setImageResource(R.drawable.ic_mae_2u)
        } else {
            binding.ivPaymentMethod.visibility = View.GONE
            binding.layoutPaymentMethods.layoutM2uInfo.visibility = View.GONE
            binding.layoutPaymentMethods.checkM2u.setTextColor(ContextCompat.getColor(this, R.color.colorBlackBK50))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The card screen counts only with RESULT_OK and data. A cancel keeps the current card and
        // the awaitingCardResult flag.
        if (requestCode == creditCardRequestCode && resultCode == RESULT_OK && data != null) {
            awaitingCardResult = false
            if (data.hasExtra("credit_card_details")) {
                // The cached card is replaced by whatever the extra holds. A null card falls back
                // to the add-card row and creditCardSaved false.
                creditCard =
                    data.getParcelableExtra<ResponseGetCreditCard>("credit_card_details")
                if (creditCard != null) {
                    bindCreditCard(creditCard!!)
                } else {
                    creditCardSaved = false
                    binding.layoutPaymentMethods.layoutSavedCard.visibility = View.GONE
                    binding.layoutPaymentMethods.layoutAddCreditCard.visibility = View.VISIBLE
                    validateSelection(false)
                }
            }
        } else if (requestCode == paymentRequestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onClick(v: View) {
        when {
            v === binding.toolbar.ivBack -> onBackPressed()
            v === binding.layoutPaymentMethods.checkCreditCard -> {
                updateCreditCardSelection(); validateSelection(false)
            }

            v === binding.layoutPaymentMethods.checkM2u -> {
                updateM2uSelection(); validateSelection(
                    false
                )
            }

            v === binding.layoutPaymentMethods.checkFpx -> {
                updateFpxSelection(); validateSelection(
                    false
                )
            }

            // The whole dropdown row opens the spinner's list.
            v === binding.layoutPaymentMethods.layoutBankDropdown -> binding.layoutPaymentMethods.spinnerBanks.performClick()
            v === binding.layoutPaymentMethods.layoutAddCreditCard -> {
                // The add-card row opens the card screen without extras, while Change card below
                // passes is_credit_card_added.
                if (isClickAllowed()) startActivityForResult(
                    Intent(this, CreditCardActivity::class.java), creditCardRequestCode
                )
            }
            v === binding.layoutPaymentMethods.tvChangeCard -> {
                if (isClickAllowed()) startActivityForResult(
                    Intent(this, CreditCardActivity::class.java)
                        .putExtra("is_credit_card_added", true),
                    creditCardRequestCode
                )
            }
            v === binding.layoutNext -> {
                if (isClickAllowed()) {
                    if (validateSelection(true)) {
                        // Verification is requested only for a saved card (not isDoNotSaveCC) with
                        // no stored CVV, when the authentication_type preference equals "otp" and
                        // is_security_enable is true in the "MyYes" preferences. The result comes
                        // back through onAuthenticationSucceeded or onErrorCode.
                        if (binding.layoutPaymentMethods.checkCreditCard.isChecked
                            && creditCard != null
                            && (!creditCard?.isDoNotSaveCC!!)
                            && TextUtils.isEmpty(creditCard?.cvvNumber)
                            && ViewUtils.prefEquals(MyYes4G.instance, MyYes4G.instance, "authentication_type", "otp", true)
                            && MyYes4G.instance.getSharedPreferences("MyYes", Context.MODE_PRIVATE).getBoolean("is_security_enable", false)
                        ) {
                            trackScreenWithUser(getString(R.string.label_bio_checking), userSession.getSelectedAccount().msisdn)
                            IconDefaults.showSecurityVerification(
                                this,
                                getString(R.string.app_name),
                                getString(R.string.str_verify_identity),
                                this,
                                this
                            )
                            // Returns here so the order is not placed until the verification
                            // callback arrives.
                            return
                        }
                        // Every other valid selection goes straight to placing the order.
                        retryAfterAuthentication()
                    }
                }
            }
        }
    }


    /**
     * Builds the analytics text in this order: capitalised account type, selectedType, resource
     * type or add-on name, "Add-On", resource value, then displayTotalAmount. It returns "" when
     * no add-on is selected.
     */
    private fun getSelectedOfferDescription(selectedType: String): String {
        val selectedAddon = selectedAddon ?: return ""
        var selectedResourceValue = ""
        val dataOrVoiceValue: String?
        val packageDescription: String?

        if (!selectedAddon.addonResourceInfoList.isNullOrEmpty()) {
            // Only the first resource entry's type and displayResourceValue are used.
            dataOrVoiceValue = AppUtils.capitalise(selectedAddon.addonResourceInfoList!![0].resourceType!!)
            selectedResourceValue = selectedAddon.addonResourceInfoList!![0].displayResourceValue!!
        } else {
            // Without resource entries the add-on name is used and the value stays empty, leaving
            // two spaces between "Add-On" and the total.
            dataOrVoiceValue = selectedAddon.addonName!!
        }

        packageDescription = when {
            userSession.getSelectedAccount().accountType.equals("POSTPAID", true) -> {
                "" + AppUtils.capitalise(userSession.getSelectedAccount().accountType) + " " + selectedType + " " + dataOrVoiceValue + " Add-On " + selectedResourceValue + " " + selectedAddon.displayTotalAmount
            }
            else -> {
                "" + AppUtils.capitalise(userSession.getSelectedAccount().accountType) + " " + selectedType + " " + dataOrVoiceValue + " Add-On " + selectedResourceValue + " " + selectedAddon.displayTotalAmount
            }
        }

        return packageDescription
    }
}
