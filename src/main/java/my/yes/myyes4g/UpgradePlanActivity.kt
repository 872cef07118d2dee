/*
 * Lets the user pick an add-on package marked eligible for plan upgrade and pay for it by credit
 * card, M2U or FPX. Setup runs in a fixed order: the view model is created, its LiveData streams
 * are observed, then the add-on list is fetched, so every response arrives through an observer
 * that updates the fields and layouts here. Selecting an add-on and ticking a payment method both
 * end in validateSelection, which restyles the submit button. Submitting either starts a payment
 * page, whose status is checked on the next onResume via isPendingPayment, or, for a saved card,
 * asks the view model about eligibility and then opens ConfirmPaymentActivity.
 */
package my.yes.myyes4g

import adapters.AddonAdapter
import adapters.FpxBankAdapter
import adapters.FpxBankRecyclerAdapter
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import crypto.CryptoUtils
import databinding.ActivityUpgradePlanBinding
import dialogs.AlertDialogBuilder
import listeners.AddonSelectionListener
import listeners.PendingTransactionCallback
import my.yes.myyes4g.model.DynamicPaymentPageRequest
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.UpgradePlanViewModel
import my.yes.myyes4g.webservices.request.ytlservice.purchaseaddonsorreload.AddOnsOrReloadContentData
import my.yes.myyes4g.webservices.request.ytlservice.purchaseaddonsorreload.RequestPurchaseAddOnsOrReload
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonPackageInfoList
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.ResponseGetAddOnsListDetails
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails
import store.AddOnsDetailsStore

/**
 * Acts as the click listener for every button, the add-on list's selection listener and the bank
 * row listener, so all selection state lives in the fields below and is shared by those callbacks.
 */
class UpgradePlanActivity :
    BaseActivity(),
    View.OnClickListener,
    AddonSelectionListener,
    FpxBankRecyclerAdapter.Listener {

    /**
     * Assigned in onCreate before initViews runs, because initViews and every later method read
     * views through it.
     */
    private lateinit var binding: ActivityUpgradePlanBinding
    /**
     * Assigned inside initViews before observeViewModel and loadAddOns, both of which need it.
     */
    private lateinit var viewModel: UpgradePlanViewModel

    /**
     * Request codes that onActivityResult uses to tell results apart: 789 for CreditCardActivity,
     * 987 for ConfirmPaymentActivity as launched by startConfirmPayment.
     */
    private val creditCardRequestCode = 789
    private val paymentRequestCode = 987

    private var fpxBankAdapter: FpxBankAdapter? = null
    /**
     * Backs the bank spinner, so a spinner position is also an index into this list; index 0 is
     * the prompt entry added by setupFpxBanks, and handleFpxBankList appends the real banks after
     * it.
     */
    private val fpxBanks = ArrayList<FpxDataList>()
    private var creditCard: ResponseGetCreditCard? = null
    /**
     * Three states: null means cards were never fetched, so ticking the credit card option fetches
     * them; true or false is set once showCreditCard or onActivityResult has an answer.
     */
    private var hasCreditCard: Boolean? = null
    /**
     * Set to true only in handleFpxBankList and only when at least one real bank was added; until
     * then, each tick of the FPX option requests the bank list again.
     */
    private var fpxListLoaded = false
    private var selectedFpxBank: FpxDataList? = null

    private val addonPackages = ArrayList<AddonPackageInfoList>()
    private var addonAdapter: AddonAdapter? = null
    private var selectedAddon: AddonPackageInfoList? = null

    /**
     * Same banks as fpxBanks minus the prompt entry, shown as a horizontal row; picking from the
     * row resets the spinner, and picking from the spinner clears the row, so one bank is chosen
     * at a time.
     */
    private val serviceTypes = ArrayList<FpxDataList>()
    private var serviceTypeAdapter: FpxBankRecyclerAdapter? = null

    /**
     * Lets onFpxBankSelected move the spinner back to the prompt without losing its bank: when
     * false, the spinner listener sees position 0, keeps selectedFpxBank and only sets the flag
     * back to true.
     */
    private var fpxDefaultSelection = true
    /**
     * True between startPayment and the next onResume, where it makes checkPendingPayment ask for
     * the transaction status; returning card details or opening the confirm screen sets it back to
     * false.
     */
    private var isPendingPayment = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUpgradePlanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()

        // Position 0 is the prompt entry; a user returning to it clears the bank, while a reset
        // from onFpxBankSelected finds the flag false and keeps the bank chosen in the row. Any
        // other position takes the bank at that index of fpxBanks and clears the row selection.
        binding.paymentOptions.bankSpinner.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: android.widget.AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position == 0) {
                    binding.paymentOptions.selectedBankLayout.visibility = View.GONE
                    if (fpxDefaultSelection) {
                        selectedFpxBank = null
                    } else {
                        fpxDefaultSelection = true
                    }
                } else {
                    binding.paymentOptions.selectedBankLayout.visibility = View.VISIBLE
                    selectedFpxBank = fpxBanks[position]
                    serviceTypeAdapter?.clearSelection()
                }
                validateSelection()
            }

            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {
                // no-op
            }
        }
    }

    override fun onResume() {
        super.onResume()
        GeneralUtils.applyStyle(this, binding.toolbar.toolbarView)
        trackScreen(getString(R.string.screen_upgrade_plan), sharedLoginUserInfo.currentSelectedAccountInfo.yesId)
        // Runs on every resume, so coming back from the payment page that startPayment opens
        // triggers the status check.
        checkPendingPayment()
    }

    /**
     * Order matters here: the prompt entry is added before any bank list arrives so it stays at
     * index 0, and the observers are registered before loadAddOns starts the first request.
     */
    private fun initViews() {
        // The submit button starts in the disabled style, since nothing is selected yet.
        styleSubmitDisabled()

        binding.toolbar.backButton.visibility = View.VISIBLE
        binding.toolbar.titleText.visibility = View.VISIBLE
        binding.toolbar.logoImage.setImageResource(R.drawable.ic_yesid)
        binding.toolbar.titleText.text = getString(R.string.upgrade_plan_title)
        binding.toolbar.backButton.setOnClickListener(this)

        binding.addonList.layoutManager = LinearLayoutManager(this)
        binding.addonList.isNestedScrollingEnabled = false
        addonAdapter = AddonAdapter(this, addonPackages, this)
        binding.addonList.adapter = addonAdapter

        binding.paymentOptions.bankRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        serviceTypeAdapter = FpxBankRecyclerAdapter(this, serviceTypes, this)
        binding.paymentOptions.bankRecyclerView.adapter = serviceTypeAdapter

        binding.paymentOptions.creditCardOption.setOnClickListener(this)
        binding.paymentOptions.m2uOption.setOnClickListener(this)
        binding.paymentOptions.fpxOption.setOnClickListener(this)
        binding.paymentOptions.bankSelectorLayout.setOnClickListener(this)
        binding.paymentOptions.addCreditCardLayout.setOnClickListener(this)
        binding.paymentOptions.changeCardButton.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)

        setupFpxBanks()
        viewModel = createViewModel()
        observeViewModel()
        loadAddOns()
    }

    private fun observeViewModel() {
        // Shows or hides the progress dialog as the view model reports that a request is running.
        viewModel.loading().observe(this) { loading ->
            loading?.let { if (it) showProgressDialog() else dismissProgressDialog() }
        }

        viewModel.errorBody().observe(this) { errorBody ->
            errorBody?.let { showErrorDialog(it.displayErrorMessage) }
        }

        viewModel.networkError().observe(this) { throwable ->
            throwable?.let { handleNetworkError(it) }
        }

        viewModel.errorEvent().observe(this) { event ->
            event?.let {
                showSnackbarMessage(it.message, UpgradePlanActivity::class.java.simpleName, it.actionLabel)
            }
        }

        viewModel.cardRefresh().observe(this) { requested ->
            requested?.let { refreshCardState() }
        }

        viewModel.paymentStatus().observe(this) { pending ->
            pending?.let { onPaymentStatusChanged() }
        }

        // Decides how a saved card is charged once the eligibility check returns: an eligible card
        // goes to ConfirmPaymentActivity, a card that already holds a CVV goes to the payment page
        // with its details, and otherwise the user is asked to enter the card through
        // showAddCardDialog.
        viewModel.eligibility().observe(this) { eligibility ->
            eligibility?.let {
                if (it.eligibleForOneClickTransaction) {
                    startConfirmPayment()
                } else if (!TextUtils.isEmpty(creditCard?.cvvNumber)) {
                    startPayment()
                } else {
                    showAddCardDialog()
                }
            }
        }

        viewModel.fpxBankList().observe(this) { response ->
            response?.let { handleFpxBankList(it) }
        }

        viewModel.creditCard().observe(this) { response ->
            response?.let { showCreditCard(it) }
        }

        // Fills the list on screen first, then stores the same response through
        // AddOnsDetailsStore.
        viewModel.addOnsList().observe(this) { response ->
            response?.let {
                populateAddOnPackages(it)
                AddOnsDetailsStore.saveAddOns(this, it)
            }
        }
    }

    /**
     * Called only from initViews, so when offline the no-connection message is shown and this
     * screen makes no add-on request.
     */
    private fun loadAddOns() {
        if (AppUtils.isOnline(this)) {
            viewModel.fetchAddOns()
        } else {
            AppUtils.showNoConnection(this, false)
        }
    }

    /**
     * Flattens the service types into one list of packages, keeping those with
     * eligibleForPlanUpgrade set; for example, types holding [A eligible, B not] and [C eligible]
     * give [A, C]. Packages are appended to addonPackages, which is not cleared first. When
     * nothing is kept, the empty view replaces the list.
     */
    private fun populateAddOnPackages(response: ResponseGetAddOnsListDetails) {
        val serviceTypes = response.addonListServiceTypes
        if (!serviceTypes.isNullOrEmpty()) {
            for (i in serviceTypes.indices) {
                val typeDetails = serviceTypes[i]
                val packageList = typeDetails?.addonPackageInfoList
                if (!packageList.isNullOrEmpty()) {
                    for (j in packageList.indices) {
                        if (packageList[j].eligibleForPlanUpgrade) {
                            addonPackages.add(packageList[j])
                        }
                    }
                }
            }
        }

        if (addonPackages.isNotEmpty()) {
            // The adapter holds the same addonPackages list, so it only needs to be told the
            // contents changed.
            addonAdapter?.notifyDataSetChanged()
            binding.emptyAddonView.visibility = View.GONE
            binding.addonContentLayout.visibility = View.VISIBLE
        } else {
            binding.emptyAddonView.visibility = View.VISIBLE
            binding.addonContentLayout.visibility = View.GONE
        }
    }

    /**
     * Stores the choice, refreshes the button style and fills the summary from the package
     * amounts; for example, if toAmount reads the total as 10.6 and the amount as 10.0, the labels
     * show 10.60, RM 10.00 and SST RM 0.60.
     */
    override fun onAddonSelected(addon: AddonPackageInfoList) {
        selectedAddon = addon
        validateSelection()
        binding.totalAmountText.text = getFormattedTotal()
        binding.amountText.text = "RM ${getFormattedAmount()}"
        binding.sstText.text = "RM ${getFormattedSst()}"
        binding.paymentSummaryLayout.visibility = View.VISIBLE
        trackPage(getString(R.string.screen_upgrade_plan), "Postpaid 1BN Plan Conversion")
    }

    /**
     * The three payment options are checkboxes that behave like radio buttons: each update method
     * reads the state the click just set, unchecks the other two and hides their layouts itself,
     * because setting isChecked in code does not run their click listeners.
     */
    override fun onClick(view: View) {
        when (view) {
            binding.toolbar.backButton -> onBackPressed()
            binding.paymentOptions.creditCardOption -> {
                updateCreditCardSection()
                validateSelection()
            }
            binding.paymentOptions.m2uOption -> {
                updateM2USection()
                validateSelection()
            }
            binding.paymentOptions.fpxOption -> {
                updateFpxSection()
                validateSelection()
            }
            // The whole selector row opens the spinner's dropdown.
            binding.paymentOptions.bankSelectorLayout -> binding.paymentOptions.bankSpinner.performClick()
            // Opens card entry; the returned card is handled in onActivityResult under
            // creditCardRequestCode.
            binding.paymentOptions.addCreditCardLayout -> {
                if (checkConnectivity()) {
                    startActivityForResult(
                        Intent(this, CreditCardActivity::class.java),
                        creditCardRequestCode
                    )
                }
            }
            // Same screen as adding a card, but with is_credit_card_added set to true.
            binding.paymentOptions.changeCardButton -> {
                if (checkConnectivity()) {
                    startActivityForResult(
                        Intent(this, CreditCardActivity::class.java)
                            .putExtra("is_credit_card_added", true),
                        creditCardRequestCode
                    )
                }
            }
            binding.submitButton -> {
                // Submit stays clickable even when styled as disabled, so onSubmitClicked checks
                // the selection again and explains what is missing.
                if (checkConnectivity()) {
                    onSubmitClicked()
                }
            }
        }
    }

    /**
     * With the option ticked, a first use calls loadCreditCards and leaves the saved and add card
     * layouts as they are until showCreditCard handles the response; later ticks choose a layout
     * from the stored creditCard.
     */
    private fun updateCreditCardSection() {
        if (binding.paymentOptions.creditCardOption.isChecked) {
            binding.paymentOptions.m2uOption.isChecked = false
            binding.paymentOptions.fpxOption.isChecked = false

            binding.paymentOptions.creditCardOption.setTextColor(Color.BLACK)
            binding.paymentOptions.m2uOption.setTextColor(ContextCompat.getColor(this, R.color.dusty_gray))
            binding.paymentOptions.fpxOption.setTextColor(ContextCompat.getColor(this, R.color.dusty_gray))

            binding.paymentMethodImage.visibility = View.VISIBLE
            binding.paymentOptions.m2uLayout.visibility = View.GONE
            binding.paymentOptions.fpxLayout.visibility = View.GONE
            binding.paymentMethodImage.setImageResource(R.drawable.ic_credit_card)

            if (hasCreditCard == null) {
                loadCreditCards()
            } else if (creditCard != null) {
                binding.paymentOptions.addCreditCardLayout.visibility = View.GONE
                binding.paymentOptions.savedCardLayout.visibility = View.VISIBLE
            } else {
                binding.paymentOptions.savedCardLayout.visibility = View.GONE
                binding.paymentOptions.addCreditCardLayout.visibility = View.VISIBLE
            }
        } else {
            binding.paymentOptions.creditCardOption.setTextColor(ContextCompat.getColor(this, R.color.dusty_gray))
            binding.paymentMethodImage.visibility = View.GONE
            binding.paymentOptions.addCreditCardLayout.visibility = View.GONE
            binding.paymentOptions.savedCardLayout.visibility = View.GONE
        }
    }

    private fun updateM2USection() {
        if (binding.paymentOptions.m2uOption.isChecked) {
            binding.paymentOptions.creditCardOption.isChecked = false
            binding.paymentOptions.fpxOption.isChecked = false

            binding.paymentOptions.creditCardOption.setTextColor(ContextCompat.getColor(this, R.color.dusty_gray))
            binding.paymentOptions.m2uOption.setTextColor(Color.BLACK)
            binding.paymentOptions.fpxOption.setTextColor(ContextCompat.getColor(this, R.color.dusty_gray))

            binding.paymentMethodImage.visibility = View.VISIBLE
            binding.paymentOptions.addCreditCardLayout.visibility = View.GONE
            binding.paymentOptions.savedCardLayout.visibility = View.GONE
            binding.paymentOptions.m2uLayout.visibility = View.VISIBLE
            binding.paymentOptions.fpxLayout.visibility = View.GONE
            binding.paymentMethodImage.setImageResource(R.drawable.ic_m2u_payment)
        } else {
            binding.paymentOptions.m2uOption.setTextColor(ContextCompat.getColor(this, R.color.dusty_gray))
            binding.paymentMethodImage.visibility = View.GONE
            binding.paymentOptions.m2uLayout.visibility = View.GONE
        }
    }

    /**
     * The bank layout is shown right away only when a bank list is already loaded; on the first
     * tick, handleFpxBankList makes it visible once banks arrive.
     */
    private fun updateFpxSection() {
        if (binding.paymentOptions.fpxOption.isChecked) {
            binding.paymentOptions.creditCardOption.isChecked = false
            binding.paymentOptions.m2uOption.isChecked = false

            binding.paymentOptions.creditCardOption.setTextColor(ContextCompat.getColor(this, R.color.dusty_gray))
            binding.paymentOptions.m2uOption.setTextColor(ContextCompat.getColor(this, R.color.dusty_gray))
            binding.paymentOptions.fpxOption.setTextColor(Color.BLACK)

            binding.paymentMethodImage.visibility = View.VISIBLE
            binding.paymentOptions.addCreditCardLayout.visibility = View.GONE
            binding.paymentOptions.savedCardLayout.visibility = View.GONE
            binding.paymentOptions.m2uLayout.visibility = View.GONE
            binding.paymentMethodImage.setImageResource(R.drawable.ic_fpx_payment)

            if (!fpxListLoaded) {
                loadFpxBankList()
            } else {
                binding.paymentOptions.fpxLayout.visibility = View.VISIBLE
            }
        } else {
            binding.paymentOptions.fpxOption.setTextColor(ContextCompat.getColor(this, R.color.dusty_gray))
            binding.paymentMethodImage.visibility = View.GONE
            binding.paymentOptions.fpxLayout.visibility = View.GONE
        }
    }

    /**
     * When the service is reported down with a message, the user sees the message and the FPX
     * option is unticked and its section hidden. A down flag with an empty message falls through
     * and the bank list is used as normal. Available banks from every bank type are appended after
     * the prompt entry; a size above one means at least one real bank, and only then is the list
     * shown and marked as loaded.
     */
    private fun handleFpxBankList(response: ResponseFPXBankList) {
        if (response.fpxServiceDown && !TextUtils.isEmpty(response.fpxServiceDownTimeMessage)) {
            val builder = AlertDialogBuilder(this)
            builder.setTitle(getString(R.string.title_alert))
            builder.setMessage(response.fpxServiceDownTimeMessage)
            builder.setPositiveButtonText(getString(R.string.dialog_ok))
            builder.show()
            binding.paymentOptions.fpxOption.isChecked = false
            updateFpxSection()
        } else {
            val bankTypeDetails = response.fpxBankTypeDetailList
            if (!bankTypeDetails.isNullOrEmpty()) {
                for (i in bankTypeDetails.indices) {
                    val fpxDataList = bankTypeDetails[i].fpxDataList
                    if (!fpxDataList.isNullOrEmpty()) {
                        for (j in fpxDataList.indices) {
                            if (fpxDataList[j].available) {
                                fpxBanks.add(fpxDataList[j])
                            }
                        }
                    }
                }

                if (fpxBanks.size > 1) {
                    binding.paymentOptions.fpxLayout.visibility = View.VISIBLE
                    fpxListLoaded = true
                    fpxBankAdapter?.notifyDataSetChanged()
                    showFpxBanks(fpxBanks)
                }
            }
        }
    }

    /**
     * Reached from the eligibility observer when the card has no CVV; the card screen opens with
     * is_for_cvv set, and its result comes back under creditCardRequestCode.
     */
    private fun showAddCardDialog() {
        val builder = AlertDialogBuilder(this)
        builder.setTitle(getString(R.string.title_alert))
        builder.setMessage(getString(R.string.dialog_add_credit_card_message))
        builder.setPositiveButtonText(getString(R.string.dialog_ok))
        builder.setPositiveAction {
            startActivityForResult(
                Intent(this, CreditCardActivity::class.java)
                    .putExtra("is_credit_card_added", true)
                    .putExtra("is_for_cvv", true),
                creditCardRequestCode
            )
        }
        builder.show()
    }

    /**
     * A number that is null or the text "null" counts as no saved card. Otherwise the last four
     * digits are shown, for example "...1234" gives "1234", and the card image is set for VISA or
     * MASTER, compared without case; other types leave the image unchanged. The button style is
     * refreshed at the end, since the card changes whether submit is valid.
     */
    private fun showCreditCard(response: ResponseGetCreditCard) {
        if (response.creditCardNumber == null || response.creditCardNumber == "null") {
            hasCreditCard = false
            binding.paymentOptions.savedCardLayout.visibility = View.GONE
            binding.paymentOptions.addCreditCardLayout.visibility = View.VISIBLE
        } else {
            hasCreditCard = true
            binding.paymentOptions.addCreditCardLayout.visibility = View.GONE
            binding.paymentOptions.savedCardLayout.visibility = View.VISIBLE
            creditCard = response

            if (!TextUtils.isEmpty(response.creditCardNumber)) {
                val number = response.creditCardNumber
                binding.paymentOptions.cardNumberText.text = number!!.substring(number.length - 4, number.length)
            }

            if (response.cardType.equals("VISA", true)) {
                binding.paymentOptions.cardTypeImage.setImageResource(R.drawable.visa)
            } else if (response.cardType.equals("MASTER", true)) {
                binding.paymentOptions.cardTypeImage.setImageResource(R.drawable.master)
            }
        }
        validateSelection()
    }

    /**
     * A card result clears isPendingPayment because the user left for card entry rather than a
     * payment page. If the extra is present but holds no card, the screen falls back to the add
     * card layout.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == creditCardRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            isPendingPayment = false
            if (data.hasExtra("credit_card_details")) {
                val cardDetails = data.getParcelableExtra<ResponseGetCreditCard>("credit_card_details")
                creditCard = cardDetails
                if (cardDetails != null) {
                    showCreditCard(cardDetails)
                } else {
                    hasCreditCard = false
                    binding.paymentOptions.savedCardLayout.visibility = View.GONE
                    binding.paymentOptions.addCreditCardLayout.visibility = View.VISIBLE
                    validateSelection()
                }
            }
        } else if (requestCode == paymentRequestCode && resultCode == Activity.RESULT_OK) {
            // A successful ConfirmPaymentActivity result closes this screen.
            finish()
        }
    }

    /**
     * The prompt entry is marked available and has an empty bank code so it can sit in the same
     * list as real banks.
     */
    private fun setupFpxBanks() {
        // First spinner entry is the "select bank" prompt
        val placeholder = FpxDataList()
        placeholder.available = true
        placeholder.bankCode = ""
        placeholder.bankName = getString(R.string.payment_select_bank)
        fpxBanks.add(placeholder)
        fpxBankAdapter = FpxBankAdapter(this, fpxBanks)
        binding.paymentOptions.bankSpinner.adapter = fpxBankAdapter
    }

    /**
     * A bank picked from the row moves the spinner back to the prompt, and fpxDefaultSelection
     * tells the spinner listener not to clear selectedFpxBank when it sees position 0.
     */
    override fun onFpxBankSelected(bank: FpxDataList) {
        if (binding.paymentOptions.bankSpinner.selectedItemPosition != 0) {
            fpxDefaultSelection = false
            binding.paymentOptions.bankSpinner.setSelection(0)
        }
        selectedFpxBank = bank
        validateSelection()
    }

    /**
     * items.drop(1) leaves out the prompt entry, so fpxBanks [prompt, A, B] adds [A, B] to the
     * row; the row is hidden when the result of asCollection on the full list is null or empty.
     */
    private fun showFpxBanks(items: List<FpxDataList>) {
        val filtered = asCollection(items)
        if (!filtered.isNullOrEmpty()) {
            serviceTypes.addAll(asCollection(items.drop(1)))
            serviceTypeAdapter?.notifyDataSetChanged()
            binding.paymentOptions.bankRecyclerView.visibility = View.VISIBLE
        } else {
            binding.paymentOptions.bankRecyclerView.visibility = View.GONE
        }
    }

    private fun loadCreditCards() {
        if (AppUtils.isOnline(this)) {
            viewModel.fetchCreditCards(sharedLoginUserInfo.currentSelectedAccountInfo.yesId)
        } else {
            AppUtils.showNoConnection(this, false)
        }
    }

    private fun loadFpxBankList() {
        if (AppUtils.isOnline(this)) {
            viewModel.fetchFpxBanks()
        } else {
            AppUtils.showNoConnection(this, false)
        }
    }

    /**
     * Checks run in order: add-on chosen, a payment method ticked, a card present for the card
     * option, a bank chosen for FPX, then validateSelection. FPX and M2U go straight to the
     * payment page. A card with isDoNotSaveCC set goes there too; otherwise verifyCreditCard asks
     * about eligibility, and the eligibility observer chooses the next step.
     */
    private fun onSubmitClicked() {
        if (selectedAddon == null) {
            AppUtils.showMessage(binding.rootLayout, getString(R.string.error_message_select_add_on_package))
        } else if (binding.paymentOptions.creditCardOption.isChecked || binding.paymentOptions.m2uOption.isChecked || binding.paymentOptions.fpxOption.isChecked) {
            if (binding.paymentOptions.creditCardOption.isChecked && creditCard == null) {
                AppUtils.showMessage(binding.rootLayout, getString(R.string.error_message_add_credit_card))
            } else if (binding.paymentOptions.fpxOption.isChecked && selectedFpxBank == null) {
                AppUtils.showMessage(binding.rootLayout, getString(R.string.error_message_select_fpx_bank))
            } else if (validateSelection()) {
                if (binding.paymentOptions.fpxOption.isChecked || binding.paymentOptions.m2uOption.isChecked) {
                    startPayment()
                } else if (binding.paymentOptions.creditCardOption.isChecked) {
                    if (creditCard?.isDoNotSaveCC!!) {
                        startPayment()
                    } else {
                        verifyCreditCard()
                    }
                }
            }
        } else {
            AppUtils.showMessage(binding.rootLayout, getString(R.string.error_message_select_payment_method))
        }
    }

    /**
     * Valid when an add-on is chosen together with a card option that has a card, M2U, or FPX with
     * a bank. The result also restyles the submit button, which changes only its look and not
     * whether it can be clicked.
     */
    private fun validateSelection(): Boolean {
        if (selectedAddon != null && binding.paymentOptions.creditCardOption.isChecked && creditCard != null) {
            styleSubmitEnabled()
            return true
        }
        if (selectedAddon != null && binding.paymentOptions.m2uOption.isChecked) {
            styleSubmitEnabled()
            return true
        }
        if (selectedAddon != null && binding.paymentOptions.fpxOption.isChecked && selectedFpxBank != null) {
            styleSubmitEnabled()
            return true
        }
        styleSubmitDisabled()
        return false
    }

    /**
     * Sends the unmasked card number and the formatted total; the answer comes back through the
     * eligibility observer.
     */
    private fun verifyCreditCard() {
        if (AppUtils.isOnline(this)) {
            viewModel.checkCardEligibility(
                creditCard?.creditCardNumberUnmasked,
                getFormattedTotal(),
                sharedLoginUserInfo.currentSelectedAccountInfo.yesId
            )
        } else {
            AppUtils.showNoConnection(this, false)
        }
    }

    /**
     * isPendingPayment is set before the page opens so the next onResume checks the transaction.
     * Only the ticked method's fields are filled: bank name and code for FPX, card number, expiry,
     * type, name and CVV for a card, and nothing extra for M2U. Every request carries process name
     * PLAN_CONVERSION, the add-on name and the three formatted amounts.
     */
    private fun startPayment() {
        isPendingPayment = true
        val payload = DynamicPaymentPageRequest()
        if (binding.paymentOptions.fpxOption.isChecked) {
            payload.bankName = toRequestValue(selectedFpxBank?.bankName)
            payload.bankCode = toRequestValue(selectedFpxBank?.bankCode)
            payload.paymentMethod = toRequestValue("FPX")
        } else if (binding.paymentOptions.m2uOption.isChecked) {
            payload.paymentMethod = toRequestValue("M2U")
        } else if (binding.paymentOptions.creditCardOption.isChecked) {
            payload.paymentMethod = toRequestValue("CREDIT_CARD")
            payload.cardNumber = toRequestValue(creditCard?.creditCardNumberUnmasked)
            payload.cardExpiryYear = toRequestValue(creditCard?.expiryYear)
            payload.cardExpiryMonth = toRequestValue(creditCard?.expiryMonth)
            payload.cardType = toRequestValue(creditCard?.cardType)
            payload.nameOnCard = toRequestValue(creditCard?.nameOnCard)
            payload.cardCVV = toRequestValue(creditCard?.cvvNumber)
        }

        payload.processName = toRequestValue("PLAN_CONVERSION")
        payload.addOnName = toRequestValue(selectedAddon?.addonName)
        payload.amount = toRequestValue(getFormattedAmount())
        payload.sst = toRequestValue(getFormattedSst())
        payload.totalAmount = toRequestValue(getFormattedTotal())

        val extras = buildPaymentPayload(payload)
        launchPaymentRequest(extras, false, true, getString(R.string.title_alert))
    }

    /**
     * isPendingPayment is cleared because this path does not use the status check on resume; the
     * confirm screen's result arrives under paymentRequestCode and finishes this screen on
     * success.
     */
    private fun startConfirmPayment() {
        trackPurchase(
            getString(R.string.screen_upgrade_plan),
            1,
            "Postpaid 1BN Plan Conversion",
            selectedAddon?.totalAmount!!,
            creditCard?.cardType
        )

        isPendingPayment = false
        startActivityForResult(
            Intent(this, ConfirmPaymentActivity::class.java)
                .putExtra("is_reload_or_add_on_purchase_process", true)
                .putExtra("is_1bn_plan_upgrade", true)
                .putExtra("total_payment_amount", selectedAddon?.totalAmount!!)
                .putExtra("payment_type", creditCard?.cardType)
                .putExtra("reload_or_add_on_purchase_request", buildReloadRequest())
                .putExtra("total_payment_display_amount", "RM ${getFormattedTotal()}"),
            paymentRequestCode
        )
    }

    /**
     * Account and session fields come from the shared login info and preferences. The add-on
     * content is turned into JSON and passed through CryptoUtils.encrypt with the message_key
     * preference, and the result becomes contentData.
     */
    private fun buildReloadRequest(): RequestPurchaseAddOnsOrReload {
        val request = RequestPurchaseAddOnsOrReload()
        request.activeYesId = sharedLoginUserInfo.activeYesId
        request.fizMaster = sharedLoginUserInfo.fizMaster
        request.locale = currentLocale()
        request.requestId = currentRequestId()
        request.sessionId = PrefUtils.getPref(this, "session_id")
        request.yesId = sharedLoginUserInfo.currentSelectedAccountInfo.yesId
        request.sourceYesId = PrefUtils.getPref(this, "yesid")

        val contentData = AddOnsOrReloadContentData()
        contentData.addonName = selectedAddon?.addonName
        // Plan upgrade content turns off auto-renewal and auto-reload and leaves reloadName empty.
        contentData.subscribeAutoRenewal = false
        contentData.reloadName = ""
        contentData.subscribeAutoReload = false
        AppLogger.log("AddOn Content Data----" + jsonConverter.toJson(contentData))
        request.contentData = CryptoUtils.encrypt(jsonConverter.toJson(contentData), PrefUtils.getPref(this, "message_key"))
        return request
    }

    /**
     * Each amount helper returns "0.00" when no add-on is chosen, and otherwise formats the value
     * with two decimals.
     */
    private fun getFormattedTotal(): String {
        if (selectedAddon != null) {
            return String.format("%.2f", AppUtils.toAmount(selectedAddon!!.totalAmount!!))
        }
        return "0.00"
    }

    private fun getFormattedAmount(): String {
        if (selectedAddon != null) {
            return String.format("%.2f", AppUtils.toAmount(selectedAddon!!.amount!!))
        }
        return "0.00"
    }

    /**
     * SST is not read from the package; it is worked out as the total minus the amount and
     * formatted the same way.
     */
    private fun getFormattedSst(): String {
        if (selectedAddon != null) {
            val total = AppUtils.toAmount(selectedAddon!!.totalAmount!!)
            val amount = AppUtils.toAmount(selectedAddon!!.amount!!)
            return String.format("%.2f", AppUtils.toAmount(total - amount))
        }
        return "0.00"
    }

    /**
     * APPROVED returns RESULT_OK and closes the screen; DECLINED shows a dialog whose OK button
     * closes the screen; any other status leaves the screen open.
     */
    private fun checkPendingPayment() {
        if (!isPendingPayment) return
        checkPendingTransaction(
            sharedLoginUserInfo.currentSelectedAccountInfo.yesId,
            object : PendingTransactionCallback {
                override fun onPendingTransaction(response: ResponsePaymentPendingTransactionDetails) {
                    if (response.paymentStatus.equals("APPROVED", true)) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else if (response.paymentStatus.equals("DECLINED", true)) {
                        val builder = AlertDialogBuilder(this@UpgradePlanActivity)
                        builder.setTitle(getString(R.string.title_alert))
                        builder.setMessage(getString(R.string.dialog_declined_transaction_message))
                        builder.setPositiveButtonText(getString(R.string.dialog_ok))
                        builder.setPositiveAction {
                            finish()
                        }
                        builder.show()
                    }
                }
            }
        )
    }

    private fun styleSubmitDisabled() {
        binding.submitButton.setBackgroundResource(R.drawable.shape_quartz_rounded_rectangle)
        binding.submitButton.setTextColor(ContextCompat.getColor(this, R.color.white_six))
    }

    private fun styleSubmitEnabled() {
        binding.submitButton.setBackgroundResource(R.drawable.shape_computer_button_rectangle)
        binding.submitButton.setTextColor(android.graphics.Color.WHITE)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Uses a ViewModelProvider scoped to this activity, so the view model survives configuration
     * changes.
     */
    private fun createViewModel(): UpgradePlanViewModel {
        return ViewModelProvider(this).get(UpgradePlanViewModel::class.java)
    }
}
