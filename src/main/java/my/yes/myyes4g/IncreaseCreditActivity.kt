/*
 * Runs the credit-limit increase screen: the user enters an amount and picks one of four mutually
 * exclusive payment methods (credit card, M2U, FPX bank or e-wallet) before paying. Text and click
 * listeners update the amount, the selection and the derived fields, and each change ends in
 * isPaymentReady, which turns the pay button on or off. validateAndPay chooses a path. FPX, M2U
 * and some card cases open a payment page through submitPayment. Other card payments go through a
 * one-click eligibility check, and wallet payments through payWithWallet. Results arrive through
 * the view model's LiveData observers and onActivityResult, and onResume polls wallet or
 * pending-transaction status using pendingOrderId and pendingPayment.
 */
package my.yes.myyes4g

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import N2.c_2
import T9.CryptoUtils
import w9.PendingTransactionCallback
import z9.AlertDialogBuilder
import my.yes.myyes4g.model.DynamicPaymentPageRequest
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppConfig
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.IncreaseCreditViewModel
import my.yes.myyes4g.webservices.request.ytlservice.increasecreditlimit.ICLContentData
import my.yes.myyes4g.webservices.request.ytlservice.increasecreditlimit.RequestICL
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet
import r9.FpxBankAdapter
import r9.FpxBankRecyclerAdapter
import x9.ActivityIncreaseCreditBinding
import java.util.Locale

/**
 * Activity for increasing credit limit using payment methods
 */
class IncreaseCreditActivity : BaseActivity(),
    View.OnClickListener,
    FpxBankRecyclerAdapter.OnBankSelectedListener {

    // UI and data
    private lateinit var binding: ActivityIncreaseCreditBinding
    /**
     * Assigned by setupViews through createViewModel before any observer or network call uses it.
     */
    private lateinit var increaseCreditViewModel: IncreaseCreditViewModel
    /**
     * Spinner adapter over fpxBankItems. setupBankSpinner creates it, and handleFpxBankList
     * notifies it after appending banks.
     */
    private var fpxBankAdapter: FpxBankAdapter? = null
    /**
     * Horizontal RecyclerView adapter over availableBanks. Taps come back through onBankSelected
     * because this activity is passed as the listener.
     */
    private var bankListAdapter: FpxBankRecyclerAdapter? = null

    // Request codes
    private val cardRequestCode = 6545
    /**
     * Shared by ConfirmPaymentActivity and PaymentSuccessActivity, so a RESULT_OK from either one
     * makes onActivityResult finish this screen with RESULT_OK.
     */
    private val paymentRequestCode = 874
    /**
     * Used for WalletsTypesPopupActivity, whether it is opened by checking the wallet box or by
     * tapping the wallet logo.
     */
    private val walletRequestCode = 1033

    // Data storage
    private val fpxBankItems = ArrayList<FpxDataList>()
    /**
     * fpxBankItems backs the spinner, and its index 0 is always the "choose one" placeholder, so
     * spinner positions map straight onto it. availableBanks backs the horizontal bank list and is
     * filled only by showFpxBanks.
     */
    private val availableBanks = ArrayList<FpxDataList>()

    // State tracking
    private var noBankSelected: Boolean = true
    /**
     * Order id of a wallet payment started at the gateway. A non-empty value makes onResume query
     * wallet status. It is cleared when a new payment or wallet choice starts and when a status or
     * wallet-status error arrives.
     */
    private var pendingOrderId: String = ""
    /**
     * Null means the saved card has not been fetched yet, which makes updateCardSelection fetch
     * it. True or false records whether applyCreditCard or the card screen found a usable card.
     */
    private var cardSaved: Boolean? = null
    /**
     * Card used by the card path. Non-null is required for isPaymentReady and validateAndPay to
     * accept the credit-card option.
     */
    private var creditCard: ResponseGetCreditCard? = null
    /**
     * Set once handleFpxBankList has appended at least one available bank. After that, checking
     * FPX only shows the bank layout instead of fetching the list again.
     */
    private var multipleFpxBanks = false
    /**
     * Bank chosen either from the spinner or from the horizontal list. It is required for FPX to
     * be ready, and submitPayment reads its name and code.
     */
    private var selectedFpxBank: FpxDataList? = null
    /**
     * Validated amount, with 0.0 meaning invalid or empty. Every readiness and validation check
     * tests it against 0.0.
     */
    private var amount = 0.0
    /**
     * Set by submitPayment so that returning to onResume runs checkPendingPayment. Cleared when
     * the confirm screen or card screen takes over.
     */
    private var pendingPayment = false
    /**
     * Wallet returned by WalletsTypesPopupActivity. Its code goes into the wallet purchase, and
     * its name is formatted into every wallet analytics tag.
     */
    private var selectedWallet: RmEwallet? = null

    /**
     * The binding must be inflated and set as content before setupViews, because setupViews and
     * both listeners below touch its views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIncreaseCreditBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()

        // Keeps the spinner and the horizontal bank list exclusive: a spinner pick clears the list
        // selection, and a list pick resets the spinner to position 0.
        binding.layoutPaymentOptions.spinnerBank.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                // Position 0 is the placeholder. Reaching it by the user's choice clears the bank.
                // Reaching it through onBankSelected's setSelection(0) keeps the bank just chosen
                // from the list.
                if (pos == 0) {
                    binding.layoutPaymentOptions.viewBankSelected.visibility = View.GONE
                    // noBankSelected is false only between onBankSelected and this callback. It is
                    // set back to true here, so the next user move to the placeholder clears the
                    // bank again.
                    if (noBankSelected) selectedFpxBank = null else noBankSelected = true
                } else {
                    binding.layoutPaymentOptions.viewBankSelected.visibility = View.VISIBLE
                    // Positions index fpxBankItems directly because that list is the spinner
                    // adapter's data.
                    selectedFpxBank = fpxBankItems[pos]
                    // Removes any highlight in the horizontal list so that only the spinner choice
                    // appears selected.
                    bankListAdapter?.clearSelection()
                }
                isPaymentReady()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Parses the amount field on every edit. An amount counts as valid only when it is a
        // multiple of 50 and at most 5000. Anything else leaves amount at 0.0. For example, 150
        // gives 150.00, 175 gives 0.00, and 6000 shows the limit error.
        binding.etAmount
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                    when {
                        // Blank input hides the error and shows 0.00.
                        TextUtils.isEmpty(charSequence?.trim()) -> {
                            amount = 0.0
                            binding.tvAmountError.visibility = View.GONE
                            binding.tvTotalAmount.text = String.format("%.2f", amount)
                            // Returning here skips the reset below, so the error and total are
                            // cleared above. afterTextChanged still refreshes the pay button.
                            return
                        }

                        // Above the limit, the error text is shown and amount is zeroed. The total
                        // is reset to 0.00 by the check after the when.
                        charSequence.toString().toInt() > 5000 -> {
                            amount = 0.0
                            binding.tvAmountError.visibility = View.VISIBLE
                            binding.etAmount.setTextColor(ContextCompat.getColor(this@IncreaseCreditActivity, R.color.colorPrimary))
                        }

                        // Non-multiples of 50 hide the limit error but still zero the amount, so
                        // the pay button stays off.
                        charSequence
                            .toString()
                            .toInt() % 50 != 0 -> {
                            amount = 0.0
                            binding.tvAmountError.visibility = View.GONE
                            binding.etAmount.setTextColor(ContextCompat.getColor(this@IncreaseCreditActivity, R.color.colorPrimary))
                        }

                        // Reached only for multiples of 50 not above 5000, so this is the valid
                        // case.
                        charSequence
                            .toString()
                            .toInt() <= 5000 -> {
                            binding.tvAmountError.visibility = View.GONE
                            binding.tvTotalAmount.text =
                                String.format("%.2f", AppUtils.roundAmount(binding.etAmount.text.toString().toDouble()))
                            binding.etAmount.setTextColor(ContextCompat.getColor(this@IncreaseCreditActivity, R.color.black))
                            amount =
                                String
                                    .format(Locale.US, "%.2f", AppUtils.roundAmount(binding.etAmount.text.toString().toDouble()))
                                    .toDouble()
                        }

                        else -> {
                            amount = 0.0
                            binding.tvAmountError.visibility = View.GONE
                            binding.etAmount.setTextColor(ContextCompat.getColor(this@IncreaseCreditActivity, R.color.black))
                            binding.tvTotalAmount.text = "0.00"
                        }
                    }
                    // Every branch that zeroed amount ends with 0.00 shown as the total.
                    if (amount == 0.0) binding.tvTotalAmount.text = String.format("%.2f", amount)
                }

                // Runs after every edit, including the blank-input return, so the pay button
                // always reflects the new amount.
                override fun afterTextChanged(editable: Editable?) {
                    isPaymentReady()
                }
            })
    }

    /**
     * Applies the wallet checkbox state. When unchecked, it only greys the label and hides the
     * logo. When checked, it unchecks and greys the other three methods, hides their sections and
     * shows the chosen wallet's logo. With showSelect true it also opens the wallet picker, whose
     * result comes back with showSelect false so the picker does not reopen.
     */
    private fun updateWalletSection(showSelect: Boolean) {
        if (!binding.layoutPaymentOptions.cbWallet.isChecked) {
            binding.layoutPaymentOptions.cbWallet.setTextColor(ContextCompat.getColor(this, R.color.gray_color))
            binding.layoutPaymentOptions.ivWalletLogo.visibility = View.GONE
            return
        }
        binding.layoutPaymentOptions.cbCreditCard.isChecked = false
        binding.layoutPaymentOptions.cbM2u.isChecked = false
        binding.layoutPaymentOptions.cbFpx.isChecked = false
        binding.layoutPaymentOptions.cbWallet.setTextColor(Color.BLACK)
        binding.layoutPaymentOptions.cbCreditCard.setTextColor(ContextCompat.getColor(this, R.color.gray_color))
        binding.layoutPaymentOptions.cbM2u.setTextColor(ContextCompat.getColor(this, R.color.gray_color))
        binding.layoutPaymentOptions.cbFpx.setTextColor(ContextCompat.getColor(this, R.color.gray_color))
        binding.layoutPaymentOptions.layoutAddCard.visibility = View.GONE
        binding.layoutPaymentOptions.layoutSavedCard.visibility = View.GONE
        binding.layoutPaymentOptions.layoutM2u.visibility = View.GONE
        binding.layoutPaymentOptions.layoutFpx.visibility = View.GONE
        binding.ivPaymentMethod.visibility = View.GONE

        // The logo appears only once a wallet has been picked. If the wallet is checked but none
        // is chosen, the logo stays hidden.
        selectedWallet?.let { wallet ->
            binding.layoutPaymentOptions.ivWalletLogo.visibility = View.VISIBLE
            Glide
                .with(this)
                .load(wallet.eWalletLogoUrl)
                .apply(
                    c_2()
                        .W(R.drawable.icon_place_holder)
                        .g(R.drawable.icon_place_holder)
                ).into(binding.layoutPaymentOptions.ivWalletLogo)
        }

        // A new wallet choice drops any earlier wallet order id, so onResume will not poll a stale
        // order.
        if (showSelect) {
            pendingOrderId = ""
            startActivityForResult(
                Intent(this, WalletsTypesPopupActivity::class.java),
                walletRequestCode
            )
        }
    }

    /**
     * Builds the static UI and wires listeners. It then creates the view model and only after that
     * registers the observers, because observeViewModel reads the lateinit
     * increaseCreditViewModel.
     */
    private fun setupViews() {
        // Starts the pay button in its disabled look until isPaymentReady enables it.
        resetPayButton()

        binding.layoutToolbar.layoutBack.visibility = View.VISIBLE
        binding.layoutToolbar.tvTitle.visibility = View.VISIBLE
        binding.layoutToolbar.ivBack
            .setImageResource(
                R.drawable.ic_back
            )
        binding.layoutToolbar.tvTitle.text = getString(R.string.credit_limit_upgrade_header_text)
        binding.layoutToolbar.layoutBack.setOnClickListener(this)

        binding.layoutPaymentOptions.cbCreditCard.setOnClickListener(this)
        binding.layoutPaymentOptions.cbM2u.setOnClickListener(this)
        binding.layoutPaymentOptions.cbFpx.setOnClickListener(this)
        binding.layoutPaymentOptions.layoutBankDropdown.setOnClickListener(this)
        binding.layoutPaymentOptions.layoutAddCard.setOnClickListener(this)
        binding.layoutPaymentOptions.tvChangeCard.setOnClickListener(this)
        binding.layoutPay.setOnClickListener(this)
        binding.layoutPaymentOptions.cbWallet.setOnClickListener(this)
        binding.layoutPaymentOptions.ivWalletLogo.setOnClickListener(this)

        // The optional payment section is shown only when AppConfig enables it.
        binding.layoutPaymentOptions.layoutOptionalPayment.visibility =
            if (AppConfig.isOptionalPaymentEnabled()) {
                View.VISIBLE
            } else {
                View.GONE
            }

        binding.layoutPaymentOptions.rvBanks.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Passes availableBanks by reference, so showFpxBanks can fill it later and notify the
        // adapter.
        bankListAdapter = FpxBankRecyclerAdapter(this, availableBanks, this)
        binding.layoutPaymentOptions.rvBanks.adapter = bankListAdapter

        addNoteViews()
        setupBankSpinner()

        increaseCreditViewModel = createViewModel()
        observeViewModel()
    }

    /**
     * Show a dialog prompting the user to add a credit card
     * This appears when the saved card has no CVV for a non one-click payment
     */
    private fun showAddCardDialog() {
        val builder = AlertDialogBuilder(this)
        builder.setTitle(getString(R.string.string_app_name))
        builder.setMessage(getString(R.string.alert_add_credit_card))
        builder.setPositiveButton(getString(R.string.string_ok))
        // The extra is_for_cvv is sent on top of is_credit_card_added, which the change-card path
        // sends alone. The reply returns through cardRequestCode.
        builder.setOnPositiveClick {
            startActivityForResult(
                Intent(this, CreditCardActivity::class.java)
                    .putExtra("is_credit_card_added", true)
                    .putExtra("is_for_cvv", true),
                cardRequestCode
            )
        }
        builder.show()
    }

    /**
     * Connects every view-model stream to the UI. Loading toggles the progress dialog, errors show
     * dialogs or call shared BaseActivity handlers, and the data streams drive the card, FPX and
     * wallet payment flows.
     */
    private fun observeViewModel() {

        increaseCreditViewModel.getLoadingState().observe(this, {
            it?.let {
                if (it) {
                    showProgressDialog()
                } else {
                    hideProgressDialog()
                }
            }
        })

        increaseCreditViewModel.getErrorBodyData().observe(this, {

            // Wallet-status errors also clear pendingOrderId, so onResume stops re-checking an
            // order that already failed. Every error body ends in a dialog with its display
            // message.
            it?.let { responseICLPaymentFailed ->

                // Handle error from wallet status check
                if (responseICLPaymentFailed.isErrorFromWalletStatusApi) {
                    // Clear the pending wallet order id
                    pendingOrderId = ""

                    // An error code of "-1" is tagged without the code suffix. Any other code is
                    // appended in parentheses.
                    if (!responseICLPaymentFailed.errorCode.equals("-1", ignoreCase = true)) {
                        sendCustomTag(
                            String.format(
                                getString(R.string.icl_select_wallet_failed) + " (" + responseICLPaymentFailed.errorCode + ")",
                                selectedWallet?.eWalletMethodName
                            ), sharedLoginUserInfo.currentSelectedAccountInfo.yesId
                        )
                    } else {
                        sendCustomTag(
                            String.format(
                                getString(R.string.icl_select_wallet_failed),
                                selectedWallet?.eWalletMethodName
                            ), sharedLoginUserInfo.currentSelectedAccountInfo.yesId
                        )
                    }
                }

                showErrorDialog(responseICLPaymentFailed.displayErrorMessage)
            }
        })

        // Failure payloads are passed unchanged to the shared handleApiFailure.
        increaseCreditViewModel.getFailureData().observe(this, {
            it?.let { responseICL ->
                handleApiFailure(responseICL)
            }
        })

        increaseCreditViewModel.getApiErrorLog().observe(
            this, { tspStreamData ->
                if (tspStreamData != null) {
                    logApiError(
                        tspStreamData.message,
                        IncreaseCreditActivity::class.java.simpleName,
                        tspStreamData.code
                    )
                }
            }
        )

        increaseCreditViewModel.getSessionExpiredState().observe(this, {
            it?.let { _ ->
                onSessionExpired()
            }
        })

        increaseCreditViewModel.getServerErrorState().observe(this, {
            it?.let { _ ->
                onServerError()
            }
        })

        // Reply to payWithWallet. It opens the returned gateway URL when one is present and stores
        // the order id so onResume can check the wallet status afterwards.
        increaseCreditViewModel.getWalletPaymentData().observe(this, {
            it?.let { postThreeDSData ->

                if (!TextUtils.isEmpty(postThreeDSData.urlToPost)) {
                    openPaymentGateway(postThreeDSData.urlToPost, false, true, resources.getString(R.string.string_app_name))
                }

                // If no order id arrives, pendingOrderId stays empty, because validateAndPay
                // cleared it, so onResume falls back to checkPendingPayment.
                if (!TextUtils.isEmpty(postThreeDSData.orderId))
                    pendingOrderId = postThreeDSData.orderId
            }
        })

        // Reply to checkWalletStatus. handlePaymentSuccess handles all four transaction statuses.
        increaseCreditViewModel.getWalletPaymentStatusData().observe(this, {

            it?.let { responsePaymentSuccess ->

                AppLogger.log("Transaction Status --- (${responsePaymentSuccess.transactionStatus}")

                // Handle the wallet transaction result
                handlePaymentSuccess(responsePaymentSuccess)
            }
        })

        // Reply to payByCard. Eligible cards go to the confirm screen. For other cards, a missing
        // CVV asks the user to add the card again, and a card with a CVV goes to the payment page.
        increaseCreditViewModel.getOneClickEligibilityData().observe(this, {
            it?.let {

                if (it.eligibleForOneClickTransaction) {
                    openConfirmPayment()
                } else {
                    if (TextUtils.isEmpty(creditCard?.cvvNumber)) {
                        showAddCardDialog()
                    } else {
                        submitPayment()
                    }
                }
            }
        })

        increaseCreditViewModel.getFpxBankListData().observe(this, { responseFPXBankList ->
            responseFPXBankList?.let { it -> handleFpxBankList(it) }
        })

        // Reply to the saved-card fetch started from updateCardSelection.
        increaseCreditViewModel.getCreditCardData().observe(this, { responseGetCreditCard ->
            responseGetCreditCard?.let {
                applyCreditCard(it)
            }
        })
    }

    /**
     * Checks one-click eligibility for the unmasked card number and the amount. The result arrives
     * in getOneClickEligibilityData.
     */
    private fun payByCard() {
        if (AppUtils.isNetworkAvailable(this)) {
            val creditCardNumberUnmasked = creditCard?.creditCardNumberUnmasked
            // Sends the amount with two decimals and a dot separator, for example 150.0 becomes
            // "150.00".
            val totalAmount = String.format(Locale.US, "%.2f", amount)
            increaseCreditViewModel.checkOneClickEligibility(creditCardNumberUnmasked, totalAmount, sharedLoginUserInfo.currentSelectedAccountInfo.yesId)
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    /**
     * Starts a wallet purchase for the amount with the selected wallet's method code. The gateway
     * URL and order id come back through getWalletPaymentData.
     */
    private fun payByWallet() {
        if (AppUtils.isNetworkAvailable(this)) {
            val data =
                PurchaseWithWalletContentData().apply {
                    increaseCreditLimitAmount = amount
                    eWalletType = selectedWallet?.eWalletMethodCode
                }
            increaseCreditViewModel.payWithWallet(data)
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    /**
     * Requests the saved credit card for the current account, not the bank list. The result
     * arrives in getCreditCardData and then applyCreditCard.
     */
    private fun fetchFpxBanks() {
        if (AppUtils.isNetworkAvailable(this)) {
            val yesId = sharedLoginUserInfo.currentSelectedAccountInfo.yesId
            increaseCreditViewModel.fetchCreditCard(yesId)
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    /**
     * Requests the FPX bank list. The result arrives in getFpxBankListData and then
     * handleFpxBankList.
     */
    private fun loadCreditCards() {
        if (AppUtils.isNetworkAvailable(this)) {
            increaseCreditViewModel.fetchFpxBankList()
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    /**
     * Does nothing without a pending wallet order. Otherwise it asks for that order's status,
     * which comes back through getWalletPaymentStatusData.
     */
    private fun checkWalletStatus() {
        if (TextUtils.isEmpty(pendingOrderId)) {
            return
        }
        if (AppUtils.isNetworkAvailable(this)) {
            increaseCreditViewModel.checkWalletPaymentStatus(pendingOrderId + "")
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    /**
     * Builds the increase-credit-limit request for ConfirmPaymentActivity. Account and session
     * fields come from the logged-in user and preferences. The amount travels only inside
     * contentData.
     */
    private fun buildIclRequest(): RequestICL {
        val iclRequest: RequestICL = RequestICL().apply {
            activeYesId = sharedLoginUserInfo.activeYesId
            fizMaster = sharedLoginUserInfo.fizMaster
            locale = getLocaleCode()
            requestId = generateRequestId()
            sessionId = PrefUtils.getString(this@IncreaseCreditActivity, "session_id")
            yesId = sharedLoginUserInfo.currentSelectedAccountInfo.yesId
            sourceYesId = PrefUtils.getString(MyYes4G.getInstance(), "yesid")
        }

        val iclContentData: ICLContentData = ICLContentData().apply {
            increaseCreditLimitAmount = amount
        }
        AppLogger.log("ICL Data----${jsonParser.toJson(iclContentData)}")
        // The JSON of the content data is passed to CryptoUtils.encrypt with the stored
        // message_key, and the result becomes contentData.
        iclRequest.contentData =
            CryptoUtils.encrypt(
                jsonParser.toJson(iclContentData),
                PrefUtils.getString(this, "message_key")
            )

        return iclRequest
    }

    private fun createViewModel(): IncreaseCreditViewModel {
        return ViewModelProvider(this)[IncreaseCreditViewModel::class.java]
    }

    /**
     * Applies the credit-card checkbox state in the same exclusive way as the other update
     * methods. On the first check, while cardSaved is null, it fetches the saved card. Later
     * checks show either the saved-card row or the add-card row, depending on creditCard.
     */
    private fun updateCardSelection() {
        if (!binding.layoutPaymentOptions.cbCreditCard.isChecked) {
            binding.ivPaymentMethod.visibility = View.GONE
            binding.layoutPaymentOptions.layoutAddCard.visibility = View.GONE
            binding.layoutPaymentOptions.layoutSavedCard.visibility = View.GONE
            binding.layoutPaymentOptions.cbCreditCard
                .setTextColor(ContextCompat.getColor(this, R.color.gray_color))
            return
        }

        binding.layoutPaymentOptions.cbWallet.isChecked = false
        binding.layoutPaymentOptions.cbM2u.isChecked = false
        binding.layoutPaymentOptions.cbFpx.isChecked = false

        binding.layoutPaymentOptions.cbWallet
            .setTextColor(ContextCompat.getColor(this, R.color.gray_color))
        binding.layoutPaymentOptions.cbCreditCard.setTextColor(Color.BLACK)
        binding.layoutPaymentOptions.cbM2u
            .setTextColor(ContextCompat.getColor(this, R.color.gray_color))
        binding.layoutPaymentOptions.cbFpx
            .setTextColor(ContextCompat.getColor(this, R.color.gray_color))

        binding.ivPaymentMethod.visibility = View.VISIBLE
        binding.layoutPaymentOptions.layoutM2u.visibility = View.GONE
        binding.layoutPaymentOptions.layoutFpx.visibility = View.GONE
        binding.layoutPaymentOptions.ivWalletLogo.visibility = View.GONE
        binding.ivPaymentMethod
            .setImageResource(R.drawable.ic_credit_card)

        // cardSaved can be false while creditCard is null, or true while creditCard is set. Only
        // the null case triggers a network call.
        if (cardSaved == null) {
            fetchFpxBanks()
        } else if (creditCard != null) {
            binding.layoutPaymentOptions.layoutAddCard.visibility = View.GONE
            binding.layoutPaymentOptions.layoutSavedCard.visibility = View.VISIBLE
        } else {
            binding.layoutPaymentOptions.layoutSavedCard.visibility = View.GONE
            binding.layoutPaymentOptions.layoutAddCard.visibility = View.VISIBLE
        }
    }

    /**
     * Routes clicks by view identity. Each of the four method checkboxes updates its own section
     * and then refreshes the pay button.
     */
    override fun onClick(view: View?) {
        if (view === binding.layoutToolbar.layoutBack) {
            onBackPressed()
        } else if (view === binding.layoutPaymentOptions.cbCreditCard) {
            updateCardSelection()
            isPaymentReady()
        } else if (view === binding.layoutPaymentOptions.cbM2u) {
            updateM2uSelection()
            isPaymentReady()
        } else if (view === binding.layoutPaymentOptions.cbFpx) {
            updateFpxSelection()
            isPaymentReady()
        } else if (view === binding.layoutPaymentOptions.layoutBankDropdown) {
            // The whole dropdown row opens the spinner, not only the spinner view.
            binding.layoutPaymentOptions.spinnerBank.performClick()
        } else if (view === binding.layoutPaymentOptions.layoutAddCard) {
            if (isClickAllowed()) {
                startActivityForResult(
                    Intent(this, CreditCardActivity::class.java),
                    cardRequestCode
                )
            }
        } else if (view === binding.layoutPaymentOptions.tvChangeCard) {
            // The change-card path adds is_credit_card_added, while the add-card path above opens
            // the card screen with no extras. Both reply through cardRequestCode.
            if (isClickAllowed()) {
                startActivityForResult(
                    Intent(this, CreditCardActivity::class.java)
                        .putExtra("is_credit_card_added", true),
                    cardRequestCode
                )
            }
        } else if (view === binding.layoutPay) {
            // Payment starts only when isClickAllowed agrees.
            if (isClickAllowed()) {
                validateAndPay()
            }
        } else if (view === binding.layoutPaymentOptions.cbWallet) {
            // true opens the wallet picker right after the checkbox is checked.
            updateWalletSection(true)
            isPaymentReady()
        } else if (view === binding.layoutPaymentOptions.ivWalletLogo) {
            // Tapping the logo re-picks the wallet and drops any pending wallet order.
            pendingOrderId = ""
            startActivityForResult(
                Intent(this, WalletsTypesPopupActivity::class.java),
                walletRequestCode
            )
        }
    }

    /**
     * Grey background and muted text. This is the only visual cue that paying is not ready. The
     * button still receives clicks, and validateAndPay repeats the checks.
     */
    private fun resetPayButton() {
        binding.layoutPay
            .setBackgroundResource(R.drawable.bg_grey_round_seven)
        binding.tvPay
            .setTextColor(ContextCompat.getColor(this, R.color.pay_btn_text_color))
    }

    private fun enablePayButton() {
        binding.layoutPay
            .setBackgroundResource(
                R.drawable.bg_primary_round_seven
            )
        binding.tvPay
            .setTextColor(Color.WHITE)
    }

    /**
     * Returns true and enables the button when the amount is non-zero and the checked method has
     * what it needs. A card needs a loaded card, FPX needs a bank, and M2U and wallet need nothing
     * more. Otherwise it greys the button and returns false.
     */
    private fun isPaymentReady(): Boolean {
        if (amount != 0.0 && binding.layoutPaymentOptions.cbWallet.isChecked) {
            enablePayButton()
            return true
        }
        if (amount != 0.0 && binding.layoutPaymentOptions.cbCreditCard.isChecked && creditCard != null) {
            enablePayButton()
            return true
        }
        if (amount != 0.0 && binding.layoutPaymentOptions.cbM2u.isChecked) {
            enablePayButton()
            return true
        }
        if (amount != 0.0 && binding.layoutPaymentOptions.cbFpx.isChecked && selectedFpxBank != null) {
            enablePayButton()
            return true
        }
        resetPayButton()
        return false
    }

    /**
     * Applies the M2U checkbox state. When checked, it unchecks and greys the other methods and
     * shows only the M2U section and icon. M2U needs no further data.
     */
    private fun updateM2uSelection() {
        if (!binding.layoutPaymentOptions.cbM2u.isChecked) {
            binding.ivPaymentMethod.visibility = View.GONE
            binding.layoutPaymentOptions.layoutM2u.visibility = View.GONE
            binding.layoutPaymentOptions.cbM2u
                .setTextColor(ContextCompat.getColor(this, R.color.gray_color))
            return
        }

        binding.layoutPaymentOptions.cbWallet.isChecked = false
        binding.layoutPaymentOptions.cbCreditCard.isChecked = false
        binding.layoutPaymentOptions.cbFpx.isChecked = false

        binding.layoutPaymentOptions.cbWallet
            .setTextColor(ContextCompat.getColor(this, R.color.gray_color))
        binding.layoutPaymentOptions.cbCreditCard
            .setTextColor(ContextCompat.getColor(this, R.color.gray_color))
        binding.layoutPaymentOptions.cbM2u.setTextColor(Color.BLACK)
        binding.layoutPaymentOptions.cbFpx
            .setTextColor(ContextCompat.getColor(this, R.color.gray_color))

        binding.ivPaymentMethod.visibility = View.VISIBLE
        binding.layoutPaymentOptions.layoutAddCard.visibility = View.GONE
        binding.layoutPaymentOptions.layoutSavedCard.visibility = View.GONE
        binding.layoutPaymentOptions.layoutM2u.visibility = View.VISIBLE
        binding.layoutPaymentOptions.layoutFpx.visibility = View.GONE
        binding.layoutPaymentOptions.ivWalletLogo.visibility = View.GONE
        binding.ivPaymentMethod
            .setImageResource(R.drawable.ic_m2u)
    }

    /**
     * Adds one row per note string under layoutNotes, in list order.
     */
    private fun addNoteViews() {
        val items =
            listOf(
                getString(R.string.note_increase_credit_limit_one),
                getString(R.string.note_increase_credit_limit_two),
                getString(R.string.note_increase_credit_limit_three)
            )
        if (items.isNotEmpty()) {
            val inflater = getSystemService(
                LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater
            for (i in items.indices) {
                // Inflated with no parent and then added with addView, so the layout's root
                // parameters are not applied against layoutNotes.
                val noteLayout = inflater.inflate(
                        R.layout.item_icl_notes,
                        null
                    )
                val tvNote =
                    noteLayout.findViewById<AppCompatTextView>(
                        R.id.tvNote
                    )
                tvNote.text = items[i]
                binding.layoutNotes.addView(noteLayout)
            }
        }
    }

    /**
     * Runs only after submitPayment has opened a payment page. APPROVED finishes with RESULT_OK,
     * DECLINED shows a dialog and finishes on OK, and any other status leaves the screen as it is.
     */
    private fun checkPendingPayment() {
        if (!pendingPayment) {
            return
        }
        checkPendingTransaction(
            sharedLoginUserInfo.currentSelectedAccountInfo.yesId,
            object : PendingTransactionCallback {
                override fun onPendingTransaction(pendingTransaction: ResponsePaymentPendingTransactionDetails) {
                    if (pendingTransaction
                            .paymentStatus
                            .equals("APPROVED", ignoreCase = true)
                    ) {
                        setResult(RESULT_OK)
                        finish()
                    } else if (pendingTransaction
                            .paymentStatus
                            .equals("DECLINED", ignoreCase = true)
                    ) {
                        val builder = AlertDialogBuilder(this@IncreaseCreditActivity)
                        builder.setTitle(getString(R.string.string_app_name))
                        builder.setMessage(getString(R.string.alert_pending_credit_card))
                        builder.setPositiveButton(getString(R.string.string_ok))
                        builder.setOnPositiveClick { finish() }
                        builder.show()
                    }
                }
            }
        )
    }

    /**
     * Seeds fpxBankItems with an available placeholder that has an empty code, so index 0 is never
     * a real bank.
     */
    private fun setupBankSpinner() {
        val first = FpxDataList().apply {
            available = true
            bankCode = ""
            bankName = getString(R.string.text_choose_one)
        }
        fpxBankItems.add(first)
        fpxBankAdapter = FpxBankAdapter(this, fpxBankItems)
        binding.layoutPaymentOptions.spinnerBank.adapter = fpxBankAdapter
    }

    /**
     * When FPX is reported down with a message, it shows that message, unchecks FPX and collapses
     * its section. Otherwise it flattens every category's available banks into the spinner list
     * and, if any were added, also shows them in the horizontal list.
     */
    private fun handleFpxBankList(responseFPXBankList: ResponseFPXBankList) {
        val fpxDown = responseFPXBankList.fpxServiceDown
        // A down flag with an empty message is treated like a normal list.
        if (fpxDown && !TextUtils.isEmpty(responseFPXBankList.fpxServiceDownTimeMessage)) {
            val fpxServiceMessageDialog = AlertDialogBuilder(this)
            fpxServiceMessageDialog.setTitle(getString(R.string.string_app_name))
            fpxServiceMessageDialog.setMessage(responseFPXBankList.fpxServiceDownTimeMessage)
            fpxServiceMessageDialog.setPositiveButton(getString(R.string.string_ok))
            fpxServiceMessageDialog.show()
            binding.layoutPaymentOptions.cbFpx.isChecked = false
            updateFpxSelection()
        } else {
            val res = responseFPXBankList.fpxBankTypeDetailList
            if (!res.isNullOrEmpty()) {
                for (i in res.indices) {
                    val bankCategory = res[i]
                    val bankList = bankCategory.fpxDataList
                    if (!bankList.isNullOrEmpty()) {
                        for (j in bankList.indices) {
                            val fpx = bankList[j]
                            // Unavailable banks are skipped, so they appear in neither the spinner
                            // nor the horizontal list.
                            if (fpx.available) {
                                fpxBankItems.add(fpx)
                            }
                        }
                    }
                }
                // A size above 1 means at least one real bank besides the placeholder. With no
                // available banks, multipleFpxBanks stays false and the next FPX check fetches
                // again.
                if (fpxBankItems.size > 1) {
                    binding.layoutPaymentOptions.layoutFpx.visibility = View.VISIBLE
                    multipleFpxBanks = true
                    fpxBankAdapter?.notifyDataSetChanged()
                    showFpxBanks(fpxBankItems)
                }
            }
        }
    }

    /**
     * Hands an eligible one-click card payment to ConfirmPaymentActivity along with the encrypted
     * request, the amount, the card type and the displayed total. A RESULT_OK from it finishes
     * this screen.
     */
    private fun openConfirmPayment() {
        // Clears the flag so onResume does not poll the pending transaction for this flow.
        pendingPayment = false

        logBeginCheckout(getString(R.string.text_increase_credit_limit), "Postpaid ICL")
        if (creditCard?.cardType != null) {
            logAddPaymentInfo(
                getString(R.string.text_increase_credit_limit),
                1,
                "Postpaid ICL",
                amount,
                creditCard?.cardType
            )
        }

        startActivityForResult(
            Intent(this, ConfirmPaymentActivity::class.java)
                .putExtra("is_increase_credit_limit_process", true)
                .putExtra("increase_credit_limit_request", buildIclRequest())
                .putExtra("total_payment_amount", amount)
                .putExtra("payment_type", creditCard?.cardType)
                .putExtra(
                    "total_payment_display_amount",
                    binding.tvTotalAmount.text.toString()
                ),
            paymentRequestCode
        )
    }

    /**
     * Calls filterBankList twice on the full spinner list, placeholder included. It appends that
     * result to availableBanks and shows the list only when the result is non-empty.
     */
    private fun showFpxBanks(fpxList: List<FpxDataList>) {
        if (!filterBankList(
                fpxList
            ).isNullOrEmpty()
        ) {
            availableBanks.addAll(filterBankList(fpxList))
            bankListAdapter?.notifyDataSetChanged()
            binding.layoutPaymentOptions.rvBanks.visibility = View.VISIBLE
        } else {
            binding.layoutPaymentOptions.rvBanks.visibility = View.GONE
        }
    }

    /**
     * Handles three replies. The card screen may bring a new card. The confirm or success screen
     * may end the flow. The wallet picker may bring a wallet.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            cardRequestCode -> {
                if (resultCode == RESULT_OK && data != null) {
                    // Any OK reply from the card screen cancels pending-transaction polling, even
                    // when it carries no card extra.
                    pendingPayment = false

                    if (data.hasExtra("credit_card_details")) {
                        creditCard =
                            data.getParcelableExtra("credit_card_details")
                        // If the extra is present but holds no card, the add-card row is shown and
                        // the card path becomes not ready.
                        if (creditCard != null) {
                            applyCreditCard(creditCard as ResponseGetCreditCard)
                        } else {
                            cardSaved = false
                            binding.layoutPaymentOptions.layoutSavedCard.visibility = View.GONE
                            binding.layoutPaymentOptions.layoutAddCard.visibility = View.VISIBLE
                            isPaymentReady()
                        }
                    }
                }
            }

            // Other result codes keep this screen open so the user can try again.
            paymentRequestCode -> {
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK)
                    finish()
                }
            }

            walletRequestCode -> {
                if (resultCode == RESULT_OK && data != null && data.hasExtra("selected_wallet_type_data")) {
                    val parcelableExtra = data.getParcelableExtra<RmEwallet>("selected_wallet_type_data")
                    parcelableExtra?.let {
                        selectedWallet = it
                        sendCustomTag(
                            String.format(
                                getString(R.string.icl_select_wallet),
                                selectedWallet?.eWalletMethodName
                            ), sharedLoginUserInfo.currentSelectedAccountInfo.yesId
                        )
                    }
                } else if (selectedWallet == null) {
                    // Cancelling the picker unchecks the wallet box only if no wallet was chosen
                    // before. Otherwise the earlier wallet stays in effect.
                    binding.layoutPaymentOptions.cbWallet
                        .isChecked = false
                }
                // Refreshes the wallet section without reopening the picker.
                updateWalletSection(false)
                isPaymentReady()
            }
        }
    }

    /**
     * Handles a wallet transaction status. It always clears the pending order id first, so
     * onResume will not query it again. Status strings are matched exactly, and any unmatched
     * value is ignored after that.
     */
    private fun handlePaymentSuccess(responsePaymentSuccess: ResponsePaymentSuccess) {
        // Clear the pending wallet order id
        pendingOrderId = ""

        // "Success" opens PaymentSuccessActivity under paymentRequestCode, so its OK result
        // finishes this screen.
        when (responsePaymentSuccess.transactionStatus) {
            "Success" -> {
                // Handle successful payment
                sendCustomTag(
                    String.format(
                        getString(R.string.icl_select_wallet_success),
                        selectedWallet?.eWalletMethodName
                    ), sharedLoginUserInfo.currentSelectedAccountInfo.yesId
                )
                startActivityForResult(
                    Intent(this, PaymentSuccessActivity::class.java)
                        .putExtra("payment_success_data", responsePaymentSuccess),
                    paymentRequestCode
                )
            }

            "Failure" -> {
                //add tag value for payment failed
                sendCustomTag(
                    String.format(
                        getString(R.string.string_wallet_status_failed) + " (" + responsePaymentSuccess.errorCode + ")",
                        selectedWallet?.eWalletMethodName
                    ), sharedLoginUserInfo.currentSelectedAccountInfo.yesId
                )

                // Handle failed payment
                val failedIntent =
                    Intent(
                        this,
                        PaymentFailedActivity::class.java
                    ).putExtra(
                        "wallet_payment_order_id",
                        responsePaymentSuccess.orderId
                    ).putExtra("wallet_payment_yes_id", sharedLoginUserInfo.currentSelectedAccountInfo.yesId)
                        .putExtra(
                            "wallet_payment_error_msg",
                            responsePaymentSuccess.displayResponseMessage
                        )

                // Started without a request code, so this screen stays open beneath the failure
                // screen.
                startActivity(failedIntent)
            }

            "Timeout" -> {
                //add tag value for payment timeout
                sendCustomTag(
                    String.format(
                        getString(R.string.string_wallet_status_pending) + " (" + responsePaymentSuccess.errorCode + ")",
                        selectedWallet?.eWalletMethodName
                    ), sharedLoginUserInfo.currentSelectedAccountInfo.yesId
                )

                // Timeout and In_Progress both only tag the status and show the response message
                // in a dialog.
                showErrorDialog(responsePaymentSuccess.displayResponseMessage)
            }

            "In_Progress" -> {
                sendCustomTag(
                    String.format(
                        getString(R.string.string_wallet_status_inprogress) + " (" + responsePaymentSuccess.errorCode + ")",
                        selectedWallet?.eWalletMethodName
                    ), sharedLoginUserInfo.currentSelectedAccountInfo.yesId
                )
                // Payment is still in progress
                showErrorDialog(responsePaymentSuccess.displayResponseMessage)
            }
        }
    }

    /**
     * Runs on first start and on every return from the gateway or other screens. It re-tags the
     * screen and then checks whichever payment is outstanding.
     */
    override fun onResume() {
        super.onResume()
        GeneralUtils.loadImage(this, binding.layoutToolbar.ivToolbarIcon)

        sendCustomTag(getString(R.string.text_increase_credit_limit), sharedLoginUserInfo.currentSelectedAccountInfo.yesId)

        // A wallet order takes priority. The pending-transaction check runs only when no wallet
        // order id is stored.
        if (!TextUtils.isEmpty(pendingOrderId)) {
            checkWalletStatus()
        } else {
            checkPendingPayment()
        }
    }

    /**
     * Applies the FPX checkbox state. When checked, it unchecks and greys the other methods and
     * shows the FPX icon. The bank section is shown at once if banks are already loaded. Otherwise
     * it fetches the bank list, and handleFpxBankList shows the section.
     */
    private fun updateFpxSelection() {
        if (!binding.layoutPaymentOptions.cbFpx.isChecked) {
            binding.ivPaymentMethod.visibility = View.GONE
            binding.layoutPaymentOptions.layoutFpx.visibility = View.GONE
            binding.layoutPaymentOptions.cbFpx
                .setTextColor(ContextCompat.getColor(this, R.color.gray_color))
            return
        }

        binding.layoutPaymentOptions.cbWallet.isChecked = false
        binding.layoutPaymentOptions.cbCreditCard.isChecked = false
        binding.layoutPaymentOptions.cbM2u.isChecked = false

        binding.layoutPaymentOptions.cbWallet
            .setTextColor(ContextCompat.getColor(this, R.color.gray_color))
        binding.layoutPaymentOptions.cbCreditCard
            .setTextColor(ContextCompat.getColor(this, R.color.gray_color))
        binding.layoutPaymentOptions.cbM2u
            .setTextColor(ContextCompat.getColor(this, R.color.gray_color))
        binding.layoutPaymentOptions.cbFpx.setTextColor(Color.BLACK)

        binding.ivPaymentMethod.visibility = View.VISIBLE
        binding.layoutPaymentOptions.layoutAddCard.visibility = View.GONE
        binding.layoutPaymentOptions.layoutSavedCard.visibility = View.GONE
        binding.layoutPaymentOptions.layoutM2u.visibility = View.GONE
        binding.layoutPaymentOptions.ivWalletLogo.visibility = View.GONE
        binding.ivPaymentMethod
            .setImageResource(R.drawable.ic_fpx)

        // multipleFpxBanks is set only after a successful load, so this branch decides between
        // fetching and showing.
        if (!multipleFpxBanks) {
            loadCreditCards()
        } else {
            binding.layoutPaymentOptions.layoutFpx.visibility = View.VISIBLE
        }
    }

    /**
     * Called by the horizontal bank list. If the spinner holds a bank, it is reset to the
     * placeholder with noBankSelected false so that callback keeps this bank. The bank is then
     * stored and readiness refreshed.
     */
    override fun onBankSelected(fpxDataList: FpxDataList) {
        // setSelection(0) is skipped when the spinner is already at 0, because no callback would
        // come to reset noBankSelected.
        if (binding.layoutPaymentOptions.spinnerBank?.selectedItemPosition != 0) {
            noBankSelected = false
            binding.layoutPaymentOptions.spinnerBank?.setSelection(0)
        }
        selectedFpxBank = fpxDataList
        isPaymentReady()
    }

    /**
     * Checks, in order, the amount, a chosen method, a loaded card for the card method and a bank
     * for FPX, showing a snackbar at the first failure. It then starts the payment path for the
     * checked method.
     */
    private fun validateAndPay() {
        if (amount == 0.0) {
            AppUtils.showSnackBar(
                binding.layoutRoot,
                getString(R.string.error_empty_amount)
            )
            return
        }
        if (!binding.layoutPaymentOptions.cbWallet.isChecked && !binding.layoutPaymentOptions.cbCreditCard.isChecked && !binding.layoutPaymentOptions.cbM2u.isChecked && !binding.layoutPaymentOptions.cbFpx.isChecked
        ) {
            AppUtils.showSnackBar(
                binding.layoutRoot,
                getString(R.string.error_no_payment_selected)
            )
            return
        }

        if (binding.layoutPaymentOptions.cbCreditCard.isChecked && creditCard == null) {
            AppUtils.showSnackBar(binding.layoutRoot, getString(R.string.error_empty_credit_card))
            return
        }

        if (binding.layoutPaymentOptions.cbFpx.isChecked && selectedFpxBank == null) {
            AppUtils.showSnackBar(
                binding.layoutRoot,
                getString(R.string.error_select_fpx_bank)
            )
            return
        }

        // Each new payment attempt starts without a wallet order, so onResume will not poll an
        // earlier one.
        pendingOrderId = ""

        // Check if payment button is enabled
        if (isPaymentReady()) {
            // If FPX payment, handle it first
            if (binding.layoutPaymentOptions.cbFpx.isChecked) {
                // FPX and M2U go straight to the payment page.
                submitPayment()
                return
            }

            // If M2U payment, handle it first
            if (binding.layoutPaymentOptions.cbM2u.isChecked) {
                submitPayment()
                return
            }
        }

        // Process payments based on selected method
        if (isPaymentReady()) {
            if (binding.layoutPaymentOptions.cbCreditCard.isChecked) {
                // Cards flagged isDoNotSaveCC skip the one-click check and go straight to the
                // payment page. All other cards wait for the eligibility reply in
                // observeViewModel.
                if (creditCard?.isDoNotSaveCC!!) {
                    submitPayment()
                } else {
                    payByCard()
                }
                return
            }
        }

        // Wallet is the only method left at this point. Its order id arrives later through
        // getWalletPaymentData.
        if (isPaymentReady()) {
            if (binding.layoutPaymentOptions.cbWallet.isChecked) {
                payByWallet()
            }
        }
    }

    /**
     * Builds payment page fields for the checked method, passing each through encodeValue. FPX
     * adds the bank, credit card adds the full card details including the CVV, and M2U adds only
     * the method. It then opens the page from buildPaymentPageUrl.
     */
    private fun submitPayment() {
        // Set before leaving, so onResume checks the pending transaction when the user returns.
        pendingPayment = true

        val reqFields =
            DynamicPaymentPageRequest().apply {
                if (binding.layoutPaymentOptions.cbFpx.isChecked) {
                    bankName = encodeValue(selectedFpxBank?.bankName)
                    bankCode = encodeValue(selectedFpxBank?.bankCode)
                    paymentMethod = encodeValue("FPX")
                } else if (binding.layoutPaymentOptions.cbM2u.isChecked) {
                    paymentMethod = encodeValue("M2U")
                } else if (binding.layoutPaymentOptions.cbCreditCard.isChecked) {
                    paymentMethod = encodeValue("CREDIT_CARD")
                    cardNumber = encodeValue(creditCard?.creditCardNumberUnmasked)
                    cardExpiryYear = encodeValue(creditCard?.expiryYear)
                    cardExpiryMonth = encodeValue(creditCard?.expiryMonth)
                    cardType = encodeValue(creditCard?.cardType)
                    nameOnCard = encodeValue(creditCard?.nameOnCard)
                    cardCVV = encodeValue(creditCard?.cvvNumber)
                }

                processName =
                    encodeValue("INCREASE_CREDIT_LIMIT")
                // Inside apply, a bare amount would mean the request's own field, so the
                // activity's value is qualified with this@. The amount and total are equal and sst
                // is fixed at "0.00".
                amount = encodeValue(String.format(Locale.US, "%.2f", this@IncreaseCreditActivity.amount))
                sst = encodeValue("0.00")
                totalAmount = encodeValue(String.format(Locale.US, "%.2f", this@IncreaseCreditActivity.amount))
            }

        openPaymentGateway(
            buildPaymentPageUrl(reqFields),
            false,
            true,
            getString(R.string.string_app_name)
        )
    }

    /**
     * Accepts a card whose masked number is neither null nor the literal text "null". It stores
     * the card, shows its last digits and brand icon and shows the saved-card row. Otherwise it
     * clears the card and shows the add-card row. It always refreshes readiness.
     */
    private fun applyCreditCard(responseGetCreditCard: ResponseGetCreditCard) {
        val maskedCard = responseGetCreditCard.creditCardNumber
        // Compared with the string "null" as well as with null, so a card number received as that
        // text counts as no card.
        if (maskedCard != null && maskedCard != "null") {
            cardSaved = true
            binding.layoutPaymentOptions.layoutAddCard.visibility = View.GONE
            binding.layoutPaymentOptions.layoutSavedCard.visibility = View.VISIBLE
            creditCard = responseGetCreditCard
            // Shows the last four characters, for example "XXXX-XXXX-XXXX-1234" displays 1234. An
            // empty number leaves the previous text in place.
            if (!TextUtils.isEmpty(maskedCard)) {
                binding.layoutPaymentOptions.tvCardLastDigits
                    .setText(
                        maskedCard.substring(
                            maskedCard.length - 4,
                            maskedCard.length
                        )
                    )
            }
            // VISA and MASTER are matched ignoring case. Any other type leaves the card icon
            // unchanged.
            if (responseGetCreditCard
                    .cardType
                    .equals("VISA", ignoreCase = true)
            ) {
                binding.layoutPaymentOptions.ivCardType
                    .setImageResource(R.drawable.ic_visa_payment)
            } else if (responseGetCreditCard
                    .cardType
                    .equals("MASTER", ignoreCase = true)
            ) {
                binding.layoutPaymentOptions.ivCardType
                    .setImageResource(R.drawable.ic_master_payment)
            }
        } else {
            // cardSaved becomes false rather than null, so updateCardSelection will show the
            // add-card row instead of fetching again.
            cardSaved = false
            creditCard = null
            binding.layoutPaymentOptions.layoutSavedCard.visibility = View.GONE
            binding.layoutPaymentOptions.layoutAddCard.visibility = View.VISIBLE
        }
        // A card arriving while the card method is checked can enable the pay button here.
        isPaymentReady()
    }
}
