/*
 * Collects a payment method for a SIM plan order (credit card, FPX bank or e-wallet), checks the
 * inputs as they change, and drives the order and payment calls through KopiSimPlanViewModel. On
 * start it reads SIMRegistrationData from the intent and asks the view model to create the order;
 * the created order fills the total and the itemised charges. Tapping Pay validates with messages,
 * then requests the payment summary, or recreates the order first after a failed payment; the view
 * model's ready signal leads to submitPayment, which sends an encoded JSON request through
 * callService. On the next resume with awaitingWalletResult set, it checks the order's payment
 * status, and a reported status opens a success screen whose RESULT_OK finishes this activity. The
 * three payment radio buttons are kept mutually exclusive by hand in onCreditCardSelected,
 * onFpxSelected and updateWalletSelection.
 */
package my.yes.myyes4g

import adapters.CountryCodeAdapter2
import adapters.FpxBankAdapter
import adapters.FpxBankRecyclerAdapter
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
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
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import config.AppConfig
import databinding.KopiSimPlanPaymentBinding
import dialogs.AlertDialogBuilder
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import my.yes.myyes4g.model.DynamicPaymentPageRequest
import my.yes.myyes4g.model.PaymentDetails
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.CardValidator
import my.yes.myyes4g.utils.DateFormatter
import my.yes.myyes4g.utils.FeatureToggle
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.utils.KeyboardVisibilityHelper
import my.yes.myyes4g.viewmodel.KopiSimPlanViewModel
import my.yes.myyes4g.webservices.response.ytlservice.createorderforsim.ResponseCreateOrder
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.CountryCodeList
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet
import watchers.CardNumberWatcher
import watchers.ExpiryWatcher

/**
 * Acts as its own click listener, bank-chip listener, card watcher listener and text watcher, so
 * every input change ends in validatePaymentInput(false), which refreshes the Pay button's look.
 */
class KopiSimPlanPaymentActivity : BaseActivity(),
    View.OnClickListener,
    FpxBankRecyclerAdapter.Listener,
    CardNumberWatcher.Listener,
    ExpiryWatcher.Listener,
    TextWatcher {

    private lateinit var binding: KopiSimPlanPaymentBinding
    private lateinit var kopiSimPlanPaymentViewModel: KopiSimPlanViewModel

    private var countryAdapter: CountryCodeAdapter2? = null
    /**
     * Set once a bank list with at least one real bank has loaded; after that, choosing FPX only
     * reveals the panel and does not fetch the list again.
     */
    private var fpxListExpanded = false
    private var fpxAdapter: FpxBankAdapter? = null
    private var walletAdapter: FpxBankRecyclerAdapter? = null

    private var selectedFpxData: FpxDataList? = null
    private var selectedCountryCode: CountryCodeList? = null

    /**
     * Mirrors keyboard visibility through onLoadingChanged.
     */
    private var paymentLoading = false
    /**
     * Set true by submitPayment so the next onResume checks the payment status; returning from the
     * wallet picker clears it, because onActivityResult runs before onResume.
     */
    private var awaitingWalletResult = false
    /**
     * Becomes true after the view model reports a failed payment; then Pay creates a fresh order,
     * and the createOrderResponse observer goes on to request the payment summary.
     */
    private var newOrderFlow = false
    private var selectedEwallet: RmEwallet? = null

    /**
     * Used for every success screen started by navigateToNextScreen; their RESULT_OK finishes this
     * activity too.
     */
    private val paymentRequestCode = 444
    /**
     * Used for the e-wallet picker popup, whose result is read in onActivityResult.
     */
    private val walletRequestCode = 1052

    /**
     * Index 0 holds the placeholder added by addDefaultFpxBank, so spinner position 0 means no
     * bank, and position n maps straight to fpxList[n].
     */
    private val fpxList = arrayListOf<FpxDataList>()
    /**
     * Holds the popular banks chosen by getPopularFpxBanks and shown as chips in rvPopularBanks.
     */
    private val walletList = arrayListOf<FpxDataList>()

    /**
     * Lets onFpxBankSelected reset the spinner to its placeholder without the resulting callback
     * clearing the bank chosen from a chip.
     */
    private var fpxFirstSelection = true
    /**
     * Set to "VISA" or "MASTER" by onCardTypeSelected and copied into the request by
     * submitPayment.
     */
    private var cardType = ""

    /**
     * Replaced by the intent extra in readIntentData; a default instance stays if the extra is
     * missing or unreadable.
     */
    private var simRegistrationData = SIMRegistrationData()
    private val paymentDetailsList = arrayListOf<PaymentDetails>()

    /**
     * Latest created order; its order number and amounts feed submitPayment, showOrderDetails and
     * requestPaymentStatus.
     */
    private var orderResponse = ResponseCreateOrder()


    /**
     * Builds the payment request from the current order, the user's login and the checked payment
     * method, then hands it to callService as a query parameter. Only the fields of the checked
     * method are filled; the other methods' fields stay unset.
     */
    private fun submitPayment() {
        // Set before sending so that coming back to this screen triggers requestPaymentStatus in
        // onResume.
        awaitingWalletResult = true
        val request = DynamicPaymentPageRequest().apply {
            AppLogger.debug("Payment Order Id --- (" + orderResponse.orderNumber)
            yosOrderId = encodeParam(orderResponse.orderNumber)
            requestID = encodeParam(System.currentTimeMillis().toString())
            // This field is encoded with URLEncoder in UTF-8 directly; the others go through
            // encodeParam.
            sessionID = URLEncoder.encode(
                PrefUtils.getString(this@KopiSimPlanPaymentActivity, "yos_basic_auth_token"),
                "UTF-8"
            )
            source = encodeParam("MYOS_APP")
            // The language code is "EN" for English and "BM" otherwise.
            currentAppLanguage = if (isEnglishLanguage) {
                encodeParam("EN")
            } else {
                encodeParam("BM")
            }
            msisdn = encodeParam(simRegistrationData.autoAssignedYesMobileNumber)
            amount = encodeParam(orderResponse.totalWithOutGST)
            sst = encodeParam(orderResponse.gstTotal)
            totalAmount = encodeParam(orderResponse.grandTotal)
            // YES ID users send their stored yesid in upper case; others send the stored
            // ga_client_id.
            gacid = if (isYesIdLogin) {
                encodeParam(PrefUtils.getString(this@KopiSimPlanPaymentActivity, "yesid").uppercase())
            } else {
                encodeParam(PrefUtils.getString(this@KopiSimPlanPaymentActivity, "ga_client_id"))
            }
            processName = encodeParam("NEW_YOS_ORDER")
            if (binding.rbCreditCard.isChecked) {
                cardCVV = encodeParam(binding.etCvv.text.toString().trim())
                // Expiry text is MM/YY, for example "07/27" gives month "07" and year "2027". A
                // shorter text throws, leaving both fields unset; validatePaymentInput normally
                // blocks that because isExpiryInvalid rejects any length other than 5.
                try {
                    cardExpiryMonth = encodeParam(
                        binding.etExpiry.text.toString().substring(0, 2)
                    )
                    cardExpiryYear = encodeParam(
                        "20" + binding.etExpiry.text.toString().substring(3, 5)
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                // Inside apply, the left side is the request's cardType and the right side is the
                // activity's field, hence the explicit qualifier.
                cardType = encodeParam(this@KopiSimPlanPaymentActivity.cardType)
                cardNumber = encodeParam(getCardNumber())
                nameOnCard = encodeParam(binding.etNameOnCard.text.toString().trim())
                paymentMethod = encodeParam("CREDIT_CARD")
                // Sent as the text "true" or "false"; onClick unchecks auto-subscribe whenever it
                // is hidden, so it cannot be sent as true unless shown.
                autoSubscribe =
                    encodeParam(binding.cbAutoSubscribe.isChecked.toString())
                saveMyCard = encodeParam(binding.cbSaveCard.isChecked.toString())
            } else if (binding.rbFpx.isChecked) {
                bankCode = encodeParam(selectedFpxData?.bankCode)
                bankName = encodeParam(selectedFpxData?.bankName)
                paymentMethod = encodeParam("FPX")
            } else if (binding.rbEwallet.isChecked) {
                ewalletType = encodeParam(selectedEwallet?.eWalletMethodCode)
                walletName = encodeParam(selectedEwallet?.eWalletMethodName)
                paymentMethod = encodeParam("REVENUE_M_YOS")
            }
        }

        // The whole request is turned into JSON and appended after "params=" to the validate
        // endpoint under MyYes4G.baseUrl.
        val yosValidateURL = MyYes4G.baseUrl + "/doMobileYosValidate.do?params=" + JsonUtils.toJson(request)

        callService(
            yosValidateURL,
            false,
            true,
            getString(R.string.error)
        )
    }

    /**
     * Hides the itemised charges; rotation 360 puts the arrow back to its resting angle, while
     * expandPaymentDetails turns it to 180.
     */
    private fun collapsePaymentDetails() {
        binding.layoutPaymentDetails.visibility = View.GONE
        binding.ivPaymentDetailsArrow.rotation = 360f
        binding.tvPaymentDetailsToggle.text = getString(R.string.click_to_show_payment_details)
    }

    /**
     * Shows the itemised charges; more than four rows get a fixed height from recyclerview_height,
     * otherwise the list wraps its content. Since showOrderDetails always adds four fixed rows,
     * any pricing component pushes the list to the fixed height.
     */
    private fun expandPaymentDetails() {
        binding.layoutPaymentDetails.visibility = View.VISIBLE
        binding.ivPaymentDetailsArrow.rotation = 180f
        binding.tvPaymentDetailsToggle.text = getString(R.string.click_to_hide_payment_details)
        val params: ViewGroup.LayoutParams = binding.layoutPaymentDetails.layoutParams
        params.height = if (paymentDetailsList.size > 4) {
            resources.getDimension(R.dimen.recyclerview_height).toInt()
        } else {
            ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    /**
     * Runs its checks in order and stops at the first failure, greying the Pay button and
     * returning false; only when all pass does it enable the button. Live checks pass showMessage
     * false so typing never raises snackbars, while Pay passes true.
     */
    private fun validatePaymentInput(showMessage: Boolean): Boolean {
        if (!binding.rbCreditCard.isChecked && !binding.rbFpx.isChecked && !binding.rbEwallet.isChecked) {
            if (showMessage)
                AppUtils.showSnackbar(binding.layoutParent, getString(R.string.please_select_payment_option))

            setNextButtonDisabled()
            return false
        }

        if (binding.rbCreditCard.isChecked) {
            if (binding.etNameOnCard.text.toString().trim().isEmpty()) {
                if (showMessage)
                    AppUtils.showSnackbar(binding.layoutParent, getString(R.string.please_enter_name_on_card))

                setNextButtonDisabled()
                return false
            }

            if (binding.etCardNumber.text.toString().trim().isEmpty()) {
                if (showMessage)
                    AppUtils.showSnackbar(binding.layoutParent, getString(R.string.please_enter_card_number))

                setNextButtonDisabled()
                return false
            }

            // The number without separators must be exactly 16 characters; "4111-1111-1111-1111"
            // gives 16.
            if (getCardNumber().length != 16) {
                if (showMessage)
                    AppUtils.showSnackbar(binding.layoutParent, getString(R.string.invalid_card_message))

                setNextButtonDisabled()
                return false
            }

            if (!CardValidator.isValidCard(getCardNumber())) {
                if (showMessage)
                    AppUtils.showSnackbar(binding.layoutParent, getString(R.string.invalid_card_message))

                setNextButtonDisabled()
                return false
            }

            if (!TextUtils.isDigitsOnly(getCardNumber())) {
                if (showMessage)
                    AppUtils.showSnackbar(binding.layoutParent, getString(R.string.invalid_card_message))

                setNextButtonDisabled()
                return false
            }

            if (binding.etExpiry.text.toString().trim().isEmpty()) {
                if (showMessage)
                    AppUtils.showSnackbar(binding.layoutParent, getString(R.string.please_enter_card_expiry))

                setNextButtonDisabled()
                return false
            }

            // Runs only after the empty check, so isExpiryInvalid sees non-blank text.
            if (isExpiryInvalid(binding.etExpiry.text.toString())) {
                if (showMessage)
                    AppUtils.showSnackbar(binding.layoutParent, getString(R.string.card_expired_message))

                setNextButtonDisabled()
                return false
            }

            // The CVV needs at least three characters.
            if (binding.etCvv.text.toString().trim().isEmpty() || binding.etCvv.text.toString().length < 3) {
                if (showMessage)
                    AppUtils.showSnackbar(binding.layoutParent, getString(R.string.please_enter_cvv))

                setNextButtonDisabled()
                return false
            }

        } else if (binding.rbFpx.isChecked && selectedFpxData == null) {
            if (showMessage)
                AppUtils.showSnackbar(binding.layoutParent, getString(R.string.please_select_fpx_bank))

            setNextButtonDisabled()
            return false
        }

        setNextButtonEnabled()
        return true
    }

    /**
     * Refreshes the e-wallet option from its checked state. When checked, it unchecks and dims the
     * other two options and hides their panels; the wallet logo appears only once a wallet has
     * been picked.
     */
    private fun updateWalletSelection(showSelection: Boolean) {
        if (!binding.rbEwallet.isChecked) {
            binding.rbEwallet.setTextColor(ContextCompat.getColor(this, R.color.black65))
            binding.ivWalletLogo.visibility = View.GONE
        } else {
            binding.rbCreditCard.isChecked = false
            binding.rbFpx.isChecked = false
            binding.rbEwallet.setTextColor(Color.BLACK)
            binding.rbCreditCard.setTextColor(ContextCompat.getColor(this, R.color.black65))
            binding.rbFpx.setTextColor(ContextCompat.getColor(this, R.color.black65))
            binding.layoutFpx.visibility = View.GONE
            binding.ivPaymentOptionArrow.visibility = View.GONE
            binding.layoutCreditCard.visibility = View.GONE

            if (selectedEwallet != null) {
                binding.ivWalletLogo.visibility = View.VISIBLE
                Glide.with(this)
                    .load(selectedEwallet?.eWalletLogoUrl)
                    .apply(
                        RequestOptions().placeholder(R.drawable.placeholder_image)
                            .error(R.drawable.placeholder_image)
                    )
                    .into(binding.ivWalletLogo)
            }

            // Only a direct tap passes true; onActivityResult passes false so the popup is not
            // reopened after it returns.
            if (showSelection) {
                val intent = Intent(this, WalletsTypesPopupActivity::class.java)
                startActivityForResult(intent, walletRequestCode)
            }
        }
    }

    /**
     * Wires clicks and watchers, prepares the spinners and chip list, then starts the order.
     * readIntentData must run before requestOrderCreation because the order is built from
     * simRegistrationData.
     */
    private fun initViews() {
        binding.toolbar.ivBack.visibility = View.VISIBLE
        binding.toolbar.tvTitle.visibility = View.VISIBLE
        binding.toolbar.ivBack.setOnClickListener(this)
        binding.toolbar.tvTitle.text = getString(R.string.title_payment)
        binding.rbCreditCard.setOnClickListener(this)
        binding.rbFpx.setOnClickListener(this)
        binding.layoutFpxBankSpinner.setOnClickListener(this)
        binding.layoutCountrySpinner.setOnClickListener(this)
        binding.layoutPay.setOnClickListener(this)
        binding.cbSaveCard.setOnClickListener(this)
        binding.cbAutoSubscribe.setOnClickListener(this)
        binding.layoutPaymentDetailsToggle.setOnClickListener(this)
        binding.rbEwallet.setOnClickListener(this)
        binding.ivWalletLogo.setOnClickListener(this)

        if (FeatureToggle.isPaymentInfoEnabled()) {
            binding.layoutPaymentInfo.visibility = View.VISIBLE
        } else {
            binding.layoutPaymentInfo.visibility = View.GONE
        }

        // Pay starts greyed until validation first passes.
        setNextButtonDisabled()
        readIntentData()

        binding.etCardNumber.addTextChangedListener(CardNumberWatcher(this))
        binding.etExpiry.addTextChangedListener(ExpiryWatcher(this))
        binding.etNameOnCard.addTextChangedListener(this)
        binding.etCvv.addTextChangedListener(this)

        // The country adapter works on the shared AppConfig.mCountryList, which the country-list
        // observer later refills in place.
        countryAdapter = CountryCodeAdapter2(this, AppConfig.mCountryList)
        binding.spinnerCountry.adapter = countryAdapter
        countryAdapter?.configure(false, true)

        fpxAdapter = FpxBankAdapter(this, fpxList)
        binding.spinnerFpxBank.adapter = fpxAdapter
        // The placeholder goes in first so that it sits at index 0 ahead of any banks loaded
        // later.
        addDefaultFpxBank()

        binding.rvPopularBanks.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        walletAdapter = FpxBankRecyclerAdapter(this, walletList, this)
        binding.rvPopularBanks.adapter = walletAdapter

        // Observers are registered before the order is requested.
        kopiSimPlanPaymentViewModel = createViewModel()
        observeViewModel()
        requestOrderCreation()
    }

    /**
     * Connects each view model output to the screen. The payment path runs createOrderResponse,
     * then yosPaymentReady, then submitPayment, and after resuming, orderPaymentStatusResponse.
     */
    private fun observeViewModel() {
        // While loading, the screen shows progress and is blocked from input.
        kopiSimPlanPaymentViewModel.isLoading.observe(this) {
            if (it) {
                showProgress()
                blockScreen()
            } else {
                hideProgress()
                unblockScreen()
            }
        }

        kopiSimPlanPaymentViewModel.responseErrorBody.observe(this) { errorBody ->
            if (errorBody.isYosPaymentFailed) {
                // Marks the current order as spent so the next Pay tap creates a new one before
                // paying.
                newOrderFlow = true
                if (binding.rbCreditCard.isChecked) {
                    showMessage(getString(R.string.ekyc_credit_card_plan_payment_failed))
                } else if (binding.rbFpx.isChecked) {
                    showMessage(getString(R.string.ekyc_fpx_plan_payment_failed))
                } else if (binding.rbEwallet.isChecked) {
                    showMessage(
                        String.format(
                            getString(R.string.ekyc_wallet_plan_payment_failed),
                            selectedEwallet?.eWalletMethodName
                        )
                    )
                } else {
                    showMessage(getString(R.string.ekyc_plan_payment_failed))
                }
                showToast(getString(R.string.payment_failed_message))
            } else {
                val dialog = AlertDialogBuilder(this)
                dialog.setTitle(getString(R.string.error))
                dialog.setMessage(errorBody.displayErrorMessage)
                dialog.setPositiveButtonText(getString(R.string.ok))
                dialog.setPositiveButtonListener {
                    // Only error codes accepted by GeneralUtils.shouldFinishOnError close the
                    // screen, with RESULT_OK; other errors leave the user here.
                    if (GeneralUtils.shouldFinishOnError(errorBody.errorCode)) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
                dialog.show()
            }
        }

        kopiSimPlanPaymentViewModel.serviceFailure.observe(this) {
            onServiceError(it)
        }

        kopiSimPlanPaymentViewModel.errorEvent.observe(this) {
            logException(it.throwable, KopiSimPlanPaymentActivity::class.java.simpleName, it.message)
        }

        kopiSimPlanPaymentViewModel.forceLogout.observe(this) {
            if (it != null) {
                handleForceLogout()
            }
        }

        kopiSimPlanPaymentViewModel.countryListResponse.observe(this) {
            if (!it.countryCodeList.isNullOrEmpty()) {
                // The shared list is cleared and refilled in place and the adapter notified; an
                // empty or null response leaves the old list and keeps the card panel hidden.
                AppConfig.mCountryList.clear()
                AppConfig.mCountryList.addAll(it.countryCodeList)
                countryAdapter?.notifyDataSetChanged()
                selectCountryInSpinner()
                binding.layoutCreditCard.visibility = View.VISIBLE
            }
        }

        kopiSimPlanPaymentViewModel.fpxBankListResponse.observe(this) {
            handleFpxBankList(it)
        }

        kopiSimPlanPaymentViewModel.createOrderResponse.observe(this) {
            simRegistrationData.portInResponseMsgList = it.portInResponseMsgList
            binding.layoutPaymentSummary.visibility = View.VISIBLE
            // orderResponse is assigned before showOrderDetails, because that method reads pricing
            // components from the field rather than its argument.
            orderResponse = it
            showOrderDetails(orderResponse)
            // After a failed payment, the new order continues straight to the payment summary
            // instead of waiting for another Pay tap.
            if (newOrderFlow) {
                requestOrderSummary()
            }
        }

        // Picks the message from the checked payment method, then moves on to the success screen.
        kopiSimPlanPaymentViewModel.orderPaymentStatusResponse.observe(this) {
            if (binding.rbCreditCard.isChecked) {
                showMessage(getString(R.string.ekyc_credit_card_plan_payment_success))
            } else if (binding.rbFpx.isChecked) {
                showMessage(getString(R.string.ekyc_fpx_plan_payment_success))
            } else if (binding.rbEwallet.isChecked) {
                showMessage(
                    String.format(
                        getString(R.string.ekyc_wallet_plan_payment_success),
                        selectedEwallet?.eWalletMethodName
                    )
                )
            } else {
                showMessage(getString(R.string.ekyc_plan_payment_success))
            }
            // Only non-YES-ID users have their SIM activation submitted here.
            if (!isYesIdLogin) {
                kopiSimPlanPaymentViewModel.submitSimActivation(simRegistrationData)
            }
            navigateToNextScreen()
        }

        // The summary request from requestOrderSummary ends here, which sends the payment.
        kopiSimPlanPaymentViewModel.yosPaymentReady.observe(this) {
            submitPayment()
        }
    }

    /**
     * YES ID users get createYesIdOrder, others createOrder, both built from simRegistrationData.
     */
    private fun requestOrderCreation() {
        if (AppUtils.isNetworkAvailable(this)) {
            if (isYesIdLogin) {
                kopiSimPlanPaymentViewModel.createYesIdOrder(simRegistrationData)
            } else {
                kopiSimPlanPaymentViewModel.createOrder(simRegistrationData)
            }
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    /**
     * This helper and the ones below it call the view model only when a network is available;
     * otherwise they show the no-internet dialog and do nothing else.
     */
    private fun requestCountryList() {
        if (AppUtils.isNetworkAvailable(this)) {
            kopiSimPlanPaymentViewModel.getCountryList()
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    private fun requestFpxBankList() {
        if (AppUtils.isNetworkAvailable(this)) {
            kopiSimPlanPaymentViewModel.getFpxBankList()
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    private fun requestPaymentStatus() {
        if (AppUtils.isNetworkAvailable(this)) {
            kopiSimPlanPaymentViewModel.checkOrderPaymentStatus(orderResponse.orderNumber.toString())
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    /**
     * Starts the summary call whose yosPaymentReady signal leads to submitPayment.
     */
    private fun requestOrderSummary() {
        if (AppUtils.isNetworkAvailable(this)) {
            kopiSimPlanPaymentViewModel.initYosPayment()
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    private fun createViewModel(): KopiSimPlanViewModel {
        return ViewModelProvider(this).get(KopiSimPlanViewModel::class.java)
    }

    /**
     * Each radio tap shows a message only when the button ends up checked, then updates the panels
     * and revalidates quietly.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.toolbar.ivBack -> onBackPressed()

            binding.rbCreditCard -> {
                if (binding.rbCreditCard.isChecked)
                    showMessage(getString(R.string.payment_method_set_to_credit_card))

                onCreditCardSelected()
                validatePaymentInput(false)
            }

            binding.rbFpx -> {
                if (binding.rbFpx.isChecked)
                    showMessage(getString(R.string.payment_method_set_to_fpx))

                onFpxSelected()
                validatePaymentInput(false)
            }

            binding.layoutFpxBankSpinner -> {
                // The whole row opens the spinner so the larger area acts as the tap target.
                binding.spinnerFpxBank.performClick()
                validatePaymentInput(false)
            }

            binding.layoutCountrySpinner -> {
                binding.spinnerCountry.performClick()
            }

            binding.cbSaveCard -> {
                // Auto-subscribe is offered only when the card is being saved and the plan type is
                // POSTPAID, compared case-insensitively; otherwise it is hidden and unchecked.
                if (binding.cbSaveCard.isChecked && simRegistrationData.verifySimDetails?.planType.equals("POSTPAID", ignoreCase = true)) {
                    binding.cbAutoSubscribe.visibility = View.VISIBLE
                } else {
                    binding.cbAutoSubscribe.visibility = View.GONE
                    binding.cbAutoSubscribe.isChecked = false
                }

                if (binding.cbSaveCard.isChecked)
                    showMessage(getString(R.string.cc_details_encrypted))
            }

            binding.cbAutoSubscribe -> {
                if (binding.cbAutoSubscribe.isChecked)
                    showMessage(getString(R.string.due_date_utility))
            }

            binding.layoutPay -> {
                // Validation here shows messages; only a valid form goes on to the order or
                // summary request.
                if (validatePaymentInput(true)) {
                    if (newOrderFlow) requestOrderCreation() else requestOrderSummary()
                }
            }

            binding.layoutPaymentDetailsToggle -> {
                if (binding.layoutPaymentDetails.visibility == View.GONE) expandPaymentDetails() else collapsePaymentDetails()
            }

            binding.rbEwallet -> {
                if (binding.rbEwallet.isChecked)
                    showMessage(getString(R.string.pay_via_ewallet))

                updateWalletSelection(true)
                validatePaymentInput(false)
            }

            // Tapping the shown wallet logo reopens the picker so the user can change wallets.
            binding.ivWalletLogo -> {
                val intent = Intent(this, WalletsTypesPopupActivity::class.java)
                startActivityForResult(intent, walletRequestCode)
            }
        }
    }

    /**
     * Loads the registration data and fills the plan type, name and image. Any failure in reading
     * or casting the extra is printed, and the default data stays.
     */
    private fun readIntentData() {
        if (intent != null && intent.hasExtra("sim_registration_data")) {
            try {
                simRegistrationData =
                    intent.getParcelableExtra<Parcelable>("sim_registration_data")!! as SIMRegistrationData
                binding.tvPlanType.text = simRegistrationData.verifySimDetails?.planType?.capitalize()
                binding.tvPlanName.text = simRegistrationData.verifySimDetails?.planName
                Glide.with(this)
                    .load(simRegistrationData.catalogImg)
                    .apply(
                        RequestOptions().placeholder(R.drawable.placeholder_image)
                            .error(R.drawable.placeholder_image)
                    )
                    .into(binding.ivPlanImage)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Card number with the '-' or ' ' separators removed
    private fun getCardNumber(): String {
        // With "4111 1111 1111 1111" the spaces are removed. Dashes are checked first, and text
        // with neither separator gives an empty string.
        var cardNumber = ""
        if (binding.etCardNumber.text.toString().contains("-")) {
            val text = binding.etCardNumber.text.toString()
            cardNumber = Regex("-").replace(text, "").trim()
        } else if (binding.etCardNumber.text.toString().contains(" ")) {
            val text = binding.etCardNumber.text.toString()
            cardNumber = Regex(" ").replace(text, "").trim()
        }
        return cardNumber
    }

    // Returns true when the MM/YY expiry is malformed or already past
    private fun isExpiryInvalid(expiry: String): Boolean {
        // "07/27" becomes "07/2027" and parses to the first day of that month. The current month
        // is accepted first, because its first day is already before now and the after-now check
        // would reject it.
        if (!TextUtils.isEmpty(expiry) && expiry.length == 5) {
            val month = expiry.substring(0, 2)
            val year = "20" + expiry.substring(3, 5)
            val monthYear = "$month/$year"
            try {
                val date = SimpleDateFormat("MM/yyyy", Locale.getDefault()).parse(monthYear)
                if (monthYear.equals(
                        DateFormatter.formatDate(System.currentTimeMillis(), "MM/yyyy"),
                        ignoreCase = true
                    )
                ) {
                    return false
                }
                // Any month that starts on or before today, other than the current one, is treated
                // as expired.
                if (!date.after(Date())) {
                    return true
                }
                // SimpleDateFormat is lenient by default, so "00" or "13" still parse into a
                // neighbouring month and year; these explicit checks reject them. For example,
                // "13/27" would parse as January 2028.
                if (month == "00") {
                    return true
                }
                return TextUtils.isDigitsOnly(month) && month.toInt() > 12
            } catch (e: Exception) {
                logException(e, KopiSimPlanPaymentActivity::class.java.simpleName, "")
                return true
            }
        }
        return true
    }

    private fun isMnpTemporaryNumberAllowed(): Boolean {
        return simRegistrationData.verifySimDetails?.isMnpTemporaryNumberAllowed == true
    }

    /**
     * Selects the previously chosen country, or "MY" when none was chosen, matching codes
     * case-insensitively. If no code matches, the spinner keeps its current position; setSelection
     * also fires the spinner listener, which updates selectedCountryCode.
     */
    private fun selectCountryInSpinner() {
        val countryCode = if (selectedCountryCode != null) {
            selectedCountryCode?.countryCode.toString()
        } else {
            "MY"
        }
        val list = AppConfig.mCountryList

        if (!list.isNullOrEmpty()) {
            for (i in list.indices) {
                if (list[i].countryCode.equals(countryCode, ignoreCase = true)) {
                    binding.spinnerCountry.setSelection(i)
                    break
                }
            }
        }
    }

    /**
     * Adds the "select FPX bank" placeholder row that the spinner shows at position 0.
     */
    private fun addDefaultFpxBank() {
        fpxList.add(FpxDataList().apply {
            available = true
            bankCode = ""
            bankName = getString(R.string.select_fpx_bank)
        })

        fpxAdapter?.notifyDataSetChanged()
    }

    /**
     * Fills the total and rebuilds the itemised charge rows, removing the old ones first so
     * repeated orders do not stack rows.
     */
    private fun showOrderDetails(orderDetails: ResponseCreateOrder) {
        paymentDetailsList.clear()

        if (!TextUtils.isEmpty(orderDetails.grandTotal)) {
            val grandTotal = orderDetails.grandTotal
            if (grandTotal != null) {
                // A total of "45.50" shows "45" large and ".50" beside it; "45" shows with an
                // empty decimal part.
                if (grandTotal.contains(".")) {
                    val split = grandTotal.split(".")
                    binding.tvTotalAmount.text = split[0]
                    binding.tvTotalAmountDecimal.text = "." + split[1]
                } else {
                    binding.tvTotalAmount.text = grandTotal
                    binding.tvTotalAmountDecimal.text = ""
                }
            }
        }

        if (orderResponse.pricingComponentList != null && orderResponse.pricingComponentList?.isNotEmpty() == true) {
            orderResponse.pricingComponentList?.forEach {
                paymentDetailsList.add(
                    PaymentDetails(
                        it.pricingComponentName,
                        "RM ${it.pricingComponentValue}"
                    )
                )
            }
        }

        // Four fixed rows always follow any pricing components, each amount prefixed with "RM ".
        paymentDetailsList.add(
            PaymentDetails(
                getString(R.string.goods_service_tax),
                "RM ${orderDetails.gstTotal}"
            )
        )
        paymentDetailsList.add(
            PaymentDetails(
                getString(R.string.shipping_charges),
                "RM ${orderDetails.shippingChargesWithGST}"
            )
        )
        paymentDetailsList.add(
            PaymentDetails(
                getString(R.string.foreigner_deposit),
                "RM ${orderDetails.foreignerDeposit}"
            )
        )
        paymentDetailsList.add(
            PaymentDetails(
                getString(R.string.round_adj),
                "RM ${orderDetails.roundgingAdjustment}"
            )
        )

        binding.layoutPaymentDetailsList.removeAllViews()

        val inflater = getSystemService("layout_inflater") as LayoutInflater

        // Each row is inflated fresh from item_kopi_sim_plan_payment_detail, with its title set in
        // the regular font.
        for (i in 0 until paymentDetailsList.size) {
            val rowView: View = inflater.inflate(R.layout.item_kopi_sim_plan_payment_detail, null)
            val title = rowView.findViewById<View>(R.id.tvPaymentTitle) as AppCompatTextView
            val value = rowView.findViewById<View>(R.id.tvPaymentValue) as AppCompatTextView
            (rowView.findViewById<View>(R.id.layout) as LinearLayout).visibility = View.VISIBLE

            title.text = paymentDetailsList[i].paymentTitle
            value.text = paymentDetailsList[i].paymentValue

            title.typeface = ResourcesCompat.getFont(
                this@KopiSimPlanPaymentActivity,
                R.font.myriad_pro_regular
            )

            binding.layoutPaymentDetailsList.addView(rowView)
        }
    }

    /**
     * Handles the bank list reply. A service-down flag with a message shows a dialog and unchecks
     * FPX. If the flag is set but the message is empty, the bank list is still used.
     */
    private fun handleFpxBankList(response: ResponseFPXBankList) {
        if (response.fpxServiceDown && !TextUtils.isEmpty(response.fpxServiceDownTimeMessage)) {
            val dialog = AlertDialogBuilder(this)
            dialog.setTitle(getString(R.string.error))
            dialog.setMessage(response.fpxServiceDownTimeMessage)
            dialog.setPositiveButtonText(getString(R.string.ok))
            dialog.show()
            binding.rbFpx.isChecked = false
            // Runs the unchecked path of onFpxSelected, which hides the FPX panel and dims the
            // option.
            onFpxSelected()
        } else if (!response.fpxBankTypeDetailList.isNullOrEmpty()) {
            // Flattens every bank type group into fpxList, keeping only banks marked available,
            // appended after the placeholder.
            for (i in response.fpxBankTypeDetailList?.indices!!) {
                if (!response.fpxBankTypeDetailList!![i].fpxDataList.isNullOrEmpty()) {
                    for (j in response.fpxBankTypeDetailList!![i].fpxDataList?.indices!!) {
                        if (response.fpxBankTypeDetailList!![i].fpxDataList!![j].available) {
                            fpxList.add(response.fpxBankTypeDetailList!![i].fpxDataList!![j])
                        }
                    }
                }
            }

            // A size above 1 means at least one real bank besides the placeholder.
            if (fpxList.size > 1) {
                binding.layoutFpx.visibility = View.VISIBLE
                fpxListExpanded = true
                fpxAdapter?.notifyDataSetChanged()
                showPopularBanks(fpxList)
            }
        }
    }

    /**
     * Appends the popular banks to the chip list and shows it, or hides the chip row when there
     * are none.
     */
    private fun showPopularBanks(list: List<FpxDataList>) {
        if (!getPopularFpxBanks(list).isNullOrEmpty()) {
            walletList.addAll(getPopularFpxBanks(list))
            walletAdapter?.notifyDataSetChanged()
            binding.rvPopularBanks.visibility = View.VISIBLE
        } else {
            binding.rvPopularBanks.visibility = View.GONE
        }
    }

    /**
     * Hooked to keyboard visibility in onCreate: while the keyboard is up, the Pay bar is hidden
     * and the charges collapsed.
     */
    private fun onLoadingChanged(loading: Boolean) {
        paymentLoading = loading
        if (paymentLoading) {
            binding.layoutBottom.visibility = View.GONE
            collapsePaymentDetails()
        } else {
            binding.layoutBottom.visibility = View.VISIBLE
        }
    }

    /**
     * When unchecked, it only hides the card panel. When checked, it unchecks the other options
     * and shows the card panel once countries exist; otherwise it fetches them, and the country
     * observer reveals the panel.
     */
    private fun onCreditCardSelected() {
        if (!binding.rbCreditCard.isChecked) {
            binding.layoutCreditCard.visibility = View.GONE
            binding.ivPaymentOptionArrow.visibility = View.GONE
            binding.rbCreditCard.setTextColor(ContextCompat.getColor(this, R.color.black65))
            return
        }

        binding.rbEwallet.isChecked = false
        binding.rbFpx.isChecked = false
        binding.rbEwallet.setTextColor(ContextCompat.getColor(this, R.color.black65))
        binding.rbCreditCard.setTextColor(Color.BLACK)
        binding.rbFpx.setTextColor(ContextCompat.getColor(this, R.color.black65))
        binding.layoutFpx.visibility = View.GONE
        binding.ivPaymentOptionArrow.visibility = View.VISIBLE
        binding.ivPaymentOptionArrow.setImageResource(R.drawable.chevron_down)
        binding.ivWalletLogo.visibility = View.GONE

        if (!AppConfig.mCountryList.isNullOrEmpty()) {
            binding.layoutCreditCard.visibility = View.VISIBLE
            selectCountryInSpinner()
        } else {
            requestCountryList()
        }
    }

    /**
     * Same pattern for FPX: the bank list is fetched until one has loaded, after which the panel
     * is just shown again.
     */
    private fun onFpxSelected() {
        if (!binding.rbFpx.isChecked) {
            binding.layoutFpx.visibility = View.GONE
            binding.ivPaymentOptionArrow.visibility = View.GONE
            binding.rbFpx.setTextColor(ContextCompat.getColor(this, R.color.black65))
            return
        }

        binding.rbEwallet.isChecked = false
        binding.rbCreditCard.isChecked = false
        binding.rbEwallet.setTextColor(ContextCompat.getColor(this, R.color.black65))
        binding.rbFpx.setTextColor(Color.BLACK)
        binding.rbCreditCard.setTextColor(ContextCompat.getColor(this, R.color.black65))
        binding.layoutCreditCard.visibility = View.GONE
        binding.ivPaymentOptionArrow.visibility = View.VISIBLE
        binding.ivPaymentOptionArrow.setImageResource(R.drawable.chevron_right)
        binding.ivWalletLogo.visibility = View.GONE

        if (fpxListExpanded) {
            binding.layoutFpx.visibility = View.VISIBLE
        } else {
            requestFpxBankList()
        }
    }

    /**
     * Greys the Pay button only visually; onClick still validates before paying.
     */
    private fun setNextButtonDisabled() {
        binding.layoutPay.setBackgroundResource(R.drawable.button_shape_grey)
        binding.tvPay.setTextColor(ContextCompat.getColor(this, R.color.medium_gray))
    }

    private fun setNextButtonEnabled() {
        binding.layoutPay.setBackgroundResource(R.drawable.button_shape)
        binding.tvPay.setTextColor(Color.WHITE)
    }

    /**
     * Type 0 means VISA and 1 means MASTER; any other value leaves the icon and cardType as they
     * were.
     */
    override fun onCardTypeSelected(cardType: Int) {
        validatePaymentInput(false)

        if (cardType == 0) {
            binding.ivCardType.visibility = View.VISIBLE
            binding.ivCardType.setImageResource(R.drawable.ic_visa_card)
            this.cardType = "VISA"
        } else if (cardType == 1) {
            binding.ivCardType.visibility = View.VISIBLE
            binding.ivCardType.setImageResource(R.drawable.mastercard_icon)
            this.cardType = "MASTER"
        }
    }

    override fun onPaymentModeChanged(hasModes: Boolean) {
        validatePaymentInput(false)
    }

    /**
     * Hides the card type icon as well as revalidating.
     */
    override fun onFpxCleared() {
        binding.ivCardType.visibility = View.GONE
        validatePaymentInput(false)
    }

    /**
     * The binding must be inflated and set before initViews touches any view. Spinner listeners
     * are attached after initViews.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = KopiSimPlanPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        showMessage(getString(R.string.please_call_csc))
        initViews()

        KeyboardVisibilityHelper.setOnVisibilityChanged(this) { visible ->
            onLoadingChanged(visible)
        }

        binding.spinnerFpxBank.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 normally clears the chosen bank. When a chip caused the reset,
                // fpxFirstSelection is false, so the chip's bank is kept and the flag is restored.
                if (position == 0) {
                    binding.layoutSelectedBank.visibility = View.GONE

                    if (fpxFirstSelection) {
                        selectedFpxData = null
                    } else {
                        fpxFirstSelection = true
                    }
                } else {
                    binding.layoutSelectedBank.visibility = View.VISIBLE
                    // A real spinner bank replaces any chip choice, so the chip highlight is
                    // cleared.
                    selectedFpxData = fpxList[position]
                    if (walletAdapter != null) {
                        walletAdapter?.clearSelection()
                    }
                }

                validatePaymentInput(false)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        binding.spinnerCountry.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position indexes the same shared list the adapter shows.
                selectedCountryCode = AppConfig.mCountryList[position]
                validatePaymentInput(false)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    override fun onResume() {
        super.onResume()
        GeneralUtils.setupToolbar(this, binding.toolbar.layoutToolbar)

        // Returning after submitPayment checks whether the order was paid.
        if (awaitingWalletResult) {
            requestPaymentStatus()
        }
    }

    /**
     * A chip pick resets the spinner to its placeholder and marks the reset, so the spinner
     * callback does not wipe the chip's bank set here.
     */
    override fun onFpxBankSelected(fpx: FpxDataList) {
        if (binding.spinnerFpxBank.selectedItemPosition != 0) {
            fpxFirstSelection = false
            binding.spinnerFpxBank.setSelection(0)
        }

        selectedFpxData = fpx
        validatePaymentInput(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == walletRequestCode) {
            // Any return from the wallet picker clears the flag, so the onResume that follows does
            // not query the payment status.
            awaitingWalletResult = false

            // A valid result stores the wallet and announces it; a cancelled picker with no
            // earlier wallet unchecks the e-wallet option.
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("selected_wallet_type_data")) {
                val obj = data.getParcelableExtra<RmEwallet>("selected_wallet_type_data")

                if (obj != null) {
                    selectedEwallet = obj
                    showMessage(
                        String.format(
                            getString(R.string.ekyc_wallet_plan_payment_type),
                            obj.eWalletMethodName
                        )
                    )
                }
            } else if (selectedEwallet == null) {
                binding.rbEwallet.isChecked = false
            }

            // Refreshes the option's look and logo without reopening the picker.
            updateWalletSelection(false)
            validatePaymentInput(false)
        } else if (requestCode == paymentRequestCode && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        showMessage(getString(R.string.back_pressed_error_message))
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * Fires for the name and CVV fields, revalidating on every keystroke.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        validatePaymentInput(false)
    }

    override fun afterTextChanged(s: Editable?) {}

    /**
     * Clears the app's pictures folder, stores the login id and password for the next login
     * screen, then opens one of three success screens for result.
     */
    private fun navigateToNextScreen() {
        GeneralUtils.cleanDirectory(getExternalFilesDir(Environment.DIRECTORY_PICTURES))
        PrefUtils.putString(MyYes4G.appContext(), "display_pre_entered_login_id", simRegistrationData.autoAssignedYesMobileNumber)
        PrefUtils.putString(this, "sim_act_psw", simRegistrationData.password)

        // Users who chose number porting where a temporary number is not allowed go to the porting
        // success screen, ahead of the YES ID check.
        if (!isMnpTemporaryNumberAllowed() && simRegistrationData.isUserSelectedMnp) {
            val intent = Intent(this, PortingActivationSuccessActivity::class.java)
            intent.putExtra("sim_registration_data", simRegistrationData)
            startActivityForResult(intent, paymentRequestCode)
            return
        }

        if (isYesIdLogin) {
            val intent = Intent(this, PhysicalSIMActivationSuccessActivity::class.java)
            intent.putExtra("sim_registration_data", simRegistrationData)
            startActivityForResult(intent, paymentRequestCode)
        } else {
            val intent = Intent(this, SimActivationSuccessActivity::class.java)
            intent.putExtra("sim_registration_data", simRegistrationData)
            startActivityForResult(intent, paymentRequestCode)
        }
    }
}
