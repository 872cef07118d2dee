/*
 * Lets the user choose one payment method for a multi-line SIM order, from credit card, FPX bank
 * or e-wallet. It shows the price breakdown, applies an optional referral code and submits the
 * order. onCreate looks up the views into a binding and reads the registration data from the
 * intent. It then builds the breakdown rows, wires every click to onClick and observes the view
 * model's LiveData. Checkbox clicks keep the three methods mutually exclusive and re-run
 * validatePaymentSelection, which drives errorState for the Compose pay button. Sub-screens report
 * back through onActivityResult, keyed by the request-code fields. Repository calls deliver their
 * results by posting into the view model.
 */
package my.yes.myyes4g.activity.buyplan

import my.yes.myyes4g.activity.payment.CreditCardActivity
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.payment.WalletsTypesPopupActivity
import my.yes.myyes4g.customview.CommonInputField
import my.yes.myyes4g.model.PaymentDetails
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.webservices.request.ytlservice.createorderwithpayment.PaymentInfo
import my.yes.myyes4g.webservices.response.ytlservice.createorderwithpayment.ResponseCreateOrderWithPayment
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet
import unnamed.Analytics
import unnamed.AppConfig
import unnamed.BankSelectionListener
import unnamed.BaseActivity
import unnamed.ObserverAdapter as ChangeListenerAdapter
import unnamed.EdgeToEdgeHelper
import unnamed.PaymentDetailItemBinding
import unnamed.PaymentOptionsBinding as PaymentMethodsBinding
import androidx.core.content.res.ResourcesCompat
import unnamed.EwalletAdapter
import unnamed.EwalletSelectionListener
import unnamed.FeatureFlags
import unnamed.LayoutBinding
import unnamed.SpinnerListAdapter
import androidx.core.widget.doOnTextChanged
import unnamed.MultipleLinePaymentResultHandler as MultipleLinePaymentCallback
import unnamed.MultipleLinePaymentViewModel
import unnamed.PaymentCallbackA
import unnamed.PaymentCallbackB
import unnamed.PaymentOptionAdapter
import unnamed.SpinnerItemSelectedListener
import unnamed.ToolbarBinding
import unnamed.InputFieldUtils
import unnamed.PrimaryButton as renderOutlinedButton
import unnamed.MultiTextWatcher

class MultipleLinePaymentSelectionActivity : BaseActivity(),
    View.OnClickListener, BankSelectionListener, EwalletSelectionListener {
    /**
     * Built by hand in onCreate from individual view lookups. Because it is lateinit, any use
     * before onCreate assigns it throws.
     */
    lateinit var binding: LayoutBinding

    /**
     * When true, onFpxToggled only reveals the FPX container and does not fetch the bank list
     * again.
     */
    var isPendingPayment = false

    /**
     * Spinner adapter over bankList, whose index 0 is a "select bank" placeholder added in
     * onCreate.
     */
    var bankAdapter: SpinnerListAdapter? = null
    /**
     * Adapter over ewalletList, attached to the bank recycler in onCreate.
     */
    var ewalletAdapter: PaymentOptionAdapter? = null

    /**
     * Set by onBankSelected. validatePaymentSelection rejects a checked FPX box while this is
     * null.
     */
    var selectedBank: FpxDataList? = null

    /**
     * When true, the next onResume asks for the payment status of orderResponse.orderNumber and
     * then clears the flag. onActivityResult also clears it for wallet and card results.
     */
    var awaitingWalletResult = false

    /**
     * Set by onEwalletSelected. Its method code goes into PaymentInfo and its name becomes the
     * displayed payment method.
     */
    var selectedEwallet: RmEwallet? = null

    /**
     * Adapter for walletRecycler over walletList. onActivityResult notifies it after replacing the
     * list contents.
     */
    var walletAdapter: EwalletAdapter? = null

    /**
     * Card returned by CreditCardActivity. It supplies every card field in submitPayment and
     * decides whether the summary or the add button is shown.
     */
    var creditCard: ResponseGetCreditCard? = null

    /**
     * Result code checked in onActivityResult: RESULT_OK for this request closes the screen with
     * RESULT_OK.
     */
    val orderRequestCode = 856

    /**
     * Shared sink for repository callbacks. onCreate observes its LiveData fields, and every
     * network call first posts true to its loading field.
     */
    lateinit var multipleLinePaymentSelectionViewModel: MultipleLinePaymentViewModel

    /**
     * Request code for WalletsTypesPopupActivity, launched by showEwalletOptions when no wallets
     * are loaded yet.
     */
    val walletRequestCode = 857

    /**
     * Request code for CreditCardActivity, used both when adding a card and when opening the
     * current card summary.
     */
    val creditCardRequestCode = 835

    /**
     * Backing list of the bank spinner. onCreate adds the placeholder entry, which has an empty
     * bankCode.
     */
    val bankList = ArrayList<FpxDataList>()

    val ewalletList = ArrayList<FpxDataList>()

    /**
     * Starts true. onBankSelected sets it to false just before it moves the spinner back to the
     * placeholder.
     */
    var ignoreSpinnerEvent = true

    /**
     * Holds "VISA" or "MASTER" once a matching card comes back; any other card type leaves the
     * previous value. It is sent as PaymentInfo.cardType and reported as the credit-card payment
     * type.
     */
    var cardType = ""

    /**
     * Replaced from the intent in onCreate, then mutated here: total amount, payment details,
     * payment info and display payment method are written before the order is sent.
     */
    var registrationData = SIMRegistrationData()

    /**
     * Breakdown rows built in onCreate. The expand toggle reads its size to decide whether the
     * details scroll gets a fixed height.
     */
    val paymentDetailsList = ArrayList<PaymentDetails>()

    /**
     * Default instance. Only its orderNumber is read, by the status check in onResume.
     */
    var orderResponse = ResponseCreateOrderWithPayment()

    /**
     * Wallet types from the popup result. While it is empty, checking e-wallet opens the popup
     * instead of showing the recycler.
     */
    val walletList = ArrayList<RmEwallet>()

    /**
     * Compose state read by renderPayButton, so every write recomposes the pay button. Any failed
     * validation sets it true, and only a full pass in validatePaymentSelection sets it false.
     */
    val errorState = mutableStateOf(false)

    companion object {
        const val defaultCode = 0
    }

    /**
     * Draws the pay button in a vertically centred row. Reading errorState.value here subscribes
     * this composable, so it recomposes when validation changes the value. The click calls
     * submitPayment directly.
     */
    @Composable
    fun renderPayButton() {
        Row(verticalAlignment = Alignment.CenterVertically) {
            renderOutlinedButton(
                Modifier
                    .height(dimensionResource(R.dimen.pay_button_height))
                    .width(dimensionResource(R.dimen.pay_button_width)),
                stringResource(R.string.myyes_tac_view_tnc),
                dimensionResource(R.dimen.pay_button_text_size).value.sp,
                errorState.value
            ) { submitPayment() }
        }
    }

    /**
     * Sends the order. It first pushes an analytics event, then fills a PaymentInfo for the
     * checked method, checking credit card, then FPX, then e-wallet. It stores that info on
     * registrationData and calls the eSIM or physical-SIM order endpoint. When offline, only the
     * no-internet dialog is shown and nothing is sent.
     */
    fun submitPayment() {
        val analyticsParams = HashMap<String, Any>()
        analyticsParams["package_name"] = registrationData.planDetail?.planName.toString()
        try {
            analyticsParams["total_payment"] =
                registrationData.planDetail?.totalAmount!!.toDouble()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        analyticsParams["sim_type"] =
            if (registrationData.isESimSelectedByUser) "eSIM" else "SIM card"
        // An e-wallet payment is reported under ewallet_type; every other case, including no
        // selection, goes under payment_type.
        if (binding.paymentOptions.ewalletCheckBox.isChecked) {
            analyticsParams["ewallet_type"] = getPaymentType()
        } else {
            analyticsParams["payment_type"] = getPaymentType()
        }
        Analytics.pushEvent("myyes-buysim-payment", analyticsParams)
        val paymentInfo = PaymentInfo()
        paymentInfo.processName = "NEW_YOS_ORDER"
        paymentInfo.totalAmount = registrationData.planDetail?.totalAmount
        // The same method priority as getPaymentType. If no box is checked, PaymentInfo keeps only
        // processName and totalAmount.
        if (binding.paymentOptions.creditCardCheckBox.isChecked) {
            paymentInfo.creditCardCountryCode = creditCard?.countryCode.toString()
            paymentInfo.cardCVV = creditCard?.cvvNumber
            paymentInfo.cardExpiryMonth = creditCard?.expiryMonth
            paymentInfo.cardExpiryYear = creditCard?.expiryYear
            paymentInfo.cardNumber = creditCard?.creditCardNumberUnmasked
            paymentInfo.cardType = cardType
            paymentInfo.nameOnCard = creditCard?.nameOnCard
            paymentInfo.saveMyCard = creditCard?.isSaveCC
            paymentInfo.autoSubscribe = binding.paymentOptions.autoSubscribeCheckBox.isChecked
            paymentInfo.paymentMethod = "CREDIT_CARD"
            registrationData.displayPaymentMethod = getString(R.string.myyes_credit_card)
        } else if (binding.paymentOptions.fpxCheckBox.isChecked) {
            paymentInfo.bankCode = selectedBank?.bankCode
            paymentInfo.bankName = selectedBank?.bankName
            paymentInfo.paymentMethod = "FPX"
            registrationData.displayPaymentMethod = "FPX"
        } else if (binding.paymentOptions.ewalletCheckBox.isChecked) {
            paymentInfo.ewalletType = selectedEwallet?.eWalletMethodCode
            paymentInfo.paymentMethod = "REVENUE_M_YOS"
            registrationData.displayPaymentMethod = selectedEwallet?.eWalletMethodName
        }
        registrationData.paymentInfo = paymentInfo
        // eSIM and physical SIM orders go to different repository methods with different callback
        // classes, but both post to the same view model.
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            if (registrationData.isESimSelectedByUser) {
                multipleLinePaymentSelectionViewModel.loading.postValue(true)
                MyYes4G.instance.yosRegistrationRepository.createEsimOrderWithPayment(
                    registrationData,
                    PaymentCallbackA(multipleLinePaymentSelectionViewModel, 0)
                )
            } else {
                multipleLinePaymentSelectionViewModel.loading.postValue(true)
                MyYes4G.instance.yosRegistrationRepository.createOrderWithPayment(
                    registrationData,
                    PaymentCallbackB(multipleLinePaymentSelectionViewModel, 0)
                )
            }
        } else {
            showNoInternetDialog()
        }
    }

    /**
     * Sends the trimmed referral code together with the current registration data for
     * verification. The outcome arrives through the view model, and nothing is sent when offline.
     */
    fun submitOrderWithCode(code: String) {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            multipleLinePaymentSelectionViewModel.loading.postValue(true)
            MyYes4G.instance.yosRegistrationRepository.verifyReferralCode(
                registrationData, code, PaymentCallbackA(multipleLinePaymentSelectionViewModel, 2)
            )
        } else {
            showNoInternetDialog()
        }
    }

    /**
     * Only raises the flag; clearing it happens at the end of a successful
     * validatePaymentSelection.
     */
    fun showValidationError() {
        errorState.value = true
    }

    /**
     * Reacts to the FPX box. When it is checked, the other two methods are unchecked and their
     * views hidden. The bank list is then fetched, or only revealed when isPendingPayment is set,
     * with results arriving through the view model. When it is unchecked, the bank container is
     * hidden.
     */
    fun onFpxToggled() {
        if (binding.paymentOptions.fpxCheckBox.isChecked) {
            binding.paymentOptions.ewalletCheckBox.isChecked = false
            binding.paymentOptions.creditCardCheckBox.isChecked = false
            binding.paymentOptions.creditCardExpiredNotice.visibility = View.GONE
            binding.paymentOptions.creditCardAddButton.visibility = View.GONE
            binding.paymentOptions.creditCardSummaryView.visibility = View.GONE
            binding.paymentMethodArrow.visibility = View.GONE
            // The arrow image is swapped while the arrow stays hidden. The credit-card branch of
            // onClick sets a different arrow image.
            binding.paymentMethodArrow.setImageResource(R.drawable.arrow_down_long_purple)
            binding.paymentOptions.walletRecycler.visibility = View.GONE
            updateCheckboxFonts()
            if (isPendingPayment) {
                binding.paymentOptions.fpxContainer.visibility = View.VISIBLE
            } else if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                multipleLinePaymentSelectionViewModel.loading.postValue(true)
                MyYes4G.instance.paymentProcessRepository.callGetFPXBankListAPI(
                    PaymentCallbackA(multipleLinePaymentSelectionViewModel, 1)
                )
            } else {
                showNoInternetDialog()
            }
        } else {
            updateCheckboxFonts()
            binding.paymentOptions.fpxContainer.visibility = View.GONE
            binding.paymentMethodArrow.visibility = View.GONE
        }
    }

    /**
     * Returns the label for the checked method, using the same priority as submitPayment:
     * cardType, "FPX" or the e-wallet name. It returns "" when nothing is checked. A null e-wallet
     * name becomes the text "null" through toString.
     */
    fun getPaymentType(): String {
        var paymentType = ""
        if (binding.paymentOptions.creditCardCheckBox.isChecked) {
            paymentType = cardType
        } else if (binding.paymentOptions.fpxCheckBox.isChecked) {
            paymentType = "FPX"
        } else if (binding.paymentOptions.ewalletCheckBox.isChecked) {
            paymentType = selectedEwallet?.eWalletMethodName.toString()
        }
        return paymentType
    }

    /**
     * True only when the order is flagged multi-line and at least one line's planDetail has
     * referralApplicable set. A null or empty line list, or lines without planDetail, give false.
     */
    fun hasReferralPlan(): Boolean {
        if (registrationData.multiLineOrder && !registrationData.multiLineOrderList.isNullOrEmpty()) {
            registrationData.multiLineOrderList?.let { multiLineOrderList ->
                for (i in multiLineOrderList.indices) {
                    if (multiLineOrderList[i].planDetail != null && multiLineOrderList[i].planDetail!!.referralApplicable) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Makes the checked method's label bold and the other two regular, testing e-wallet, then
     * credit card, then FPX. With none checked, all are regular. It reads the current checkbox
     * state, so callers run it after changing isChecked.
     */
    fun updateCheckboxFonts() {
        if (binding.paymentOptions.ewalletCheckBox.isChecked) {
            binding.paymentOptions.ewalletCheckBox.typeface = ResourcesCompat.getFont(this, R.font.basic_sans_bold)
            binding.paymentOptions.creditCardCheckBox.typeface = ResourcesCompat.getFont(this, R.font.basic_sans_regular)
            binding.paymentOptions.fpxCheckBox.typeface = ResourcesCompat.getFont(this, R.font.basic_sans_regular)
        } else if (binding.paymentOptions.creditCardCheckBox.isChecked) {
            binding.paymentOptions.ewalletCheckBox.typeface = ResourcesCompat.getFont(this, R.font.basic_sans_regular)
            binding.paymentOptions.creditCardCheckBox.typeface = ResourcesCompat.getFont(this, R.font.basic_sans_bold)
            binding.paymentOptions.fpxCheckBox.typeface = ResourcesCompat.getFont(this, R.font.basic_sans_regular)
        } else if (binding.paymentOptions.fpxCheckBox.isChecked) {
            binding.paymentOptions.ewalletCheckBox.typeface = ResourcesCompat.getFont(this, R.font.basic_sans_regular)
            binding.paymentOptions.creditCardCheckBox.typeface = ResourcesCompat.getFont(this, R.font.basic_sans_regular)
            binding.paymentOptions.fpxCheckBox.typeface = ResourcesCompat.getFont(this, R.font.basic_sans_bold)
        } else {
            binding.paymentOptions.ewalletCheckBox.typeface = ResourcesCompat.getFont(this, R.font.basic_sans_regular)
            binding.paymentOptions.creditCardCheckBox.typeface = ResourcesCompat.getFont(this, R.font.basic_sans_regular)
            binding.paymentOptions.fpxCheckBox.typeface = ResourcesCompat.getFont(this, R.font.basic_sans_regular)
        }
    }

    /**
     * A rotation of 360 looks the same as 0, which undoes the 180 set when the toggle expands the
     * details.
     */
    fun collapseSummary() {
        binding.expandArrow.rotation = 360F
        binding.detailsScroll.visibility = View.GONE
    }

    /**
     * Validates the entered code (at least 6 characters) and updates the apply button's text colour.
     */
    fun validateCardNumber(showError: Boolean): Boolean {
        // Both checks must pass; InputFieldUtils.isEmpty is tested first, so the length check only
        // runs for a non-empty field. For example, a 5-character code fails and a 6-character code
        // passes.
        val isValid = !InputFieldUtils.isEmpty(binding.cardNumberField)
                && InputFieldUtils.textLength(binding.cardNumberField) >= 6

        if (isValid) {
            binding.cardNumberField.clearError()
            binding.applyButton.setTextColor(
                ContextCompat.getColor(
                    this, R.color.black
                )
            )
            return true
        }

        // The field error is optional so onCreate can check a prefilled code without flagging it.
        // The apply button's colour changes either way.
        if (showError) {
            binding.cardNumberField.showError(getString(R.string.required))
        }
        binding.applyButton.setTextColor(
            ContextCompat.getColor(
                this, R.color.yozzi_input_text
            )
        )
        return false
    }

    /**
     * Ensures at least one payment option is selected and has required details.
     */
    fun validatePaymentSelection(showError: Boolean): Boolean {
        // Runs the checks in a fixed order: any method checked, e-wallet chosen, card present,
        // card not expired, bank chosen. The first failure shows at most one dialog, when
        // showError is set, raises errorState and returns false. In the shown callers showError is
        // false, so only errorState changes.
        val paymentChecked =
            binding.paymentOptions.creditCardCheckBox.isChecked || binding.paymentOptions.fpxCheckBox.isChecked || binding.paymentOptions.ewalletCheckBox.isChecked

        if (!paymentChecked) {
            if (showError) {
                showInfoDialog(getString(R.string.myyes_please_select_any_one_of_payment))
            }
            showValidationError()
            return false
        }

        if (binding.paymentOptions.ewalletCheckBox.isChecked && selectedEwallet == null) {
            if (showError) {
                showInfoDialog(getString(R.string.myyes_please_select_any_one_ewallet_type))
            }
            showValidationError()
            return false
        }

        if (binding.paymentOptions.creditCardCheckBox.isChecked && creditCard == null) {
            if (showError) {
                showInfoDialog(getString(R.string.myyes_please_select_any_one_credit_card))
            }
            showValidationError()
            return false
        }

        // Checked only after the null check above, so an expired card fails here as a separate
        // case with its own message.
        if (binding.paymentOptions.creditCardCheckBox.isChecked && creditCard?.isCreditCardExpired == true) {
            if (showError) {
                showInfoDialog(getString(R.string.myyes_your_credit_card_has_been_expired_kindly_try_another_credit_card))
            }
            showValidationError()
            return false
        }

        // The spinner placeholder never sets selectedBank; only onBankSelected does, so an
        // untouched bank list still fails here.
        if (binding.paymentOptions.fpxCheckBox.isChecked && selectedBank == null) {
            if (showError) {
                showInfoDialog(getString(R.string.myyes_please_select_any_one_bank))
            }
            showValidationError()
            return false
        }

        errorState.value = false
        return true
    }

    /**
     * Reacts to the e-wallet box. When it is checked, the other two methods are unchecked and
     * their views hidden. Either the loaded wallets are shown, or WalletsTypesPopupActivity is
     * started to fetch them. onActivityResult calls this method again once the popup answers.
     */
    fun showEwalletOptions() {
        if (binding.paymentOptions.ewalletCheckBox.isChecked) {
            binding.paymentOptions.creditCardCheckBox.isChecked = false
            binding.paymentOptions.fpxCheckBox.isChecked = false
            binding.paymentOptions.fpxContainer.visibility = View.GONE
            binding.paymentMethodArrow.visibility = View.GONE
            binding.paymentOptions.creditCardExpiredNotice.visibility = View.GONE
            binding.paymentOptions.creditCardAddButton.visibility = View.GONE
            binding.paymentOptions.creditCardSummaryView.visibility = View.GONE
            updateCheckboxFonts()
            if (walletList.isNotEmpty()) {
                binding.paymentOptions.walletRecycler.visibility = View.VISIBLE
            } else {
                val intent = Intent(this, WalletsTypesPopupActivity::class.java)
                    .putExtra("is_need_to_return_wallet_list", true)
                startActivityForResult(intent, walletRequestCode)
            }
        } else {
            updateCheckboxFonts()
            binding.paymentOptions.walletRecycler.visibility = View.GONE
        }
    }

    /**
     * Handles bank selection from the list adapter.
     */
    override fun onBankSelected(data: FpxDataList) {
        // A bank chosen from the recycler overrides the spinner, so the spinner goes back to the
        // placeholder at position 0. The flag is cleared before setSelection so the spinner
        // listener can see that the change came from here.
        if (binding.paymentOptions.bankSpinner.spinnerView.selectedItemPosition != 0) {
            ignoreSpinnerEvent = false
            binding.paymentOptions.bankSpinner.spinnerView.setSelection(0)
        }
        selectedBank = data
        validatePaymentSelection(false)
    }

    /**
     * Dispatches on request code: wallet list, card details or completed order. Only the card and
     * order branches require RESULT_OK; the wallet branch also handles a cancelled popup.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == walletRequestCode) {
            awaitingWalletResult = false
            // walletList is replaced only when the popup returns a non-empty list. An empty or
            // null list unchecks e-wallet only if no wallets were loaded before.
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("wallet_list")) {
                val walletsList: ArrayList<RmEwallet>? = data.getParcelableArrayListExtra("wallet_list")
                if (!walletsList.isNullOrEmpty()) {
                    walletList.clear()
                    walletList.addAll(walletsList)
                    walletAdapter?.notifyDataSetChanged()
                } else if (walletList.isEmpty()) {
                    binding.paymentOptions.ewalletCheckBox.isChecked = false
                }
            } else if (selectedEwallet == null) {
                binding.paymentOptions.ewalletCheckBox.isChecked = false
            }
            // Re-runs the e-wallet handler so the recycler is shown, or the box's unchecked state
            // is applied, for the updated list.
            showEwalletOptions()
            validatePaymentSelection(false)
        } else if (requestCode == creditCardRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            awaitingWalletResult = false
            if (data.hasExtra("credit_card_details")) {
                creditCard = data.getParcelableExtra("credit_card_details")
                if (creditCard != null) {
                    binding.paymentOptions.creditCardExpiredNotice.visibility =
                        if (creditCard?.isCreditCardExpired == true) View.VISIBLE else View.GONE
                    // The summary, card icon and auto-subscribe box are updated only when a card
                    // number is present; otherwise those views keep their current state.
                    if (!creditCard?.creditCardNumber.isNullOrEmpty()) {
                        if (creditCard?.cardType.equals("VISA", true)) {
                            binding.paymentOptions.cardTypeIcon.setImageResource(R.drawable.ic_visa_small_bw)
                            cardType = "VISA"
                        } else if (creditCard?.cardType.equals("MASTER", true)) {
                            binding.paymentOptions.cardTypeIcon.setImageResource(R.drawable.ic_master_small)
                            cardType = "MASTER"
                        }
                        // Auto-subscribe is offered only for a saved card. Hiding it also unchecks
                        // it, so submitPayment cannot send autoSubscribe true for an unsaved card.
                        if (creditCard?.isSaveCC!!) {
                            trackBuyPlanScreen(getString(R.string.myyes_for_your_convenience_the_autosubscribe_feature_has_been_enabled))
                            binding.paymentOptions.autoSubscribeCheckBox.visibility =
                                View.VISIBLE
                        } else {
                            binding.paymentOptions.autoSubscribeCheckBox.visibility =
                                View.GONE
                            binding.paymentOptions.autoSubscribeCheckBox.isChecked = false
                        }
                        // Shows only the last four characters of the unmasked number; for example,
                        // "4111111111111111" is shown as "1111".
                        val maskedNumber = creditCard?.creditCardNumberUnmasked.toString()
                        binding.paymentOptions.cardNumberText.text = maskedNumber.substring(
                            maskedNumber.length - 4,
                            maskedNumber.length
                        )
                        binding.paymentOptions.creditCardExpiredNotice.visibility =
                            if (creditCard?.isCreditCardExpired == true) View.VISIBLE else View.GONE
                        binding.paymentOptions.creditCardAddButton.visibility = View.GONE
                        binding.paymentOptions.creditCardSummaryView.visibility = View.VISIBLE
                    }
                } else {
                    // A result without a card returns the section to its add-card state.
                    binding.paymentOptions.creditCardExpiredNotice.visibility = View.GONE
                    binding.paymentOptions.creditCardAddButton.visibility = View.VISIBLE
                    binding.paymentOptions.creditCardSummaryView.visibility = View.GONE
                }
                validatePaymentSelection(false)
            }
        } else if (requestCode == orderRequestCode && resultCode == Activity.RESULT_OK) {
            dismissLoadingDialog()
            stopSessionTimer()
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Every listener in onCreate points here, and the branch is chosen by the identity of the
     * clicked view. Each payment-method branch re-runs validatePaymentSelection(false) afterwards
     * so the pay button reflects the new choice.
     */
    override fun onClick(v: View) {
        if (v == binding.toolbar.backButton) {
            trackBuyPlanScreen(getString(R.string.myyes_you_may_now_checkout_payment_and_make_payment))
            finish()
        } else if (v == binding.paymentOptions.creditCardCheckBox) {
            if (binding.paymentOptions.creditCardCheckBox.isChecked) {
                trackBuyPlanScreen(getString(R.string.myyes_credit_card_is_checked))
            }
            // Unchecking the card hides every card view. Checking it unchecks the other two
            // methods and shows either the stored card summary or the add button.
            if (!binding.paymentOptions.creditCardCheckBox.isChecked) {
                updateCheckboxFonts()
                binding.paymentOptions.creditCardExpiredNotice.visibility = View.GONE
                binding.paymentOptions.creditCardAddButton.visibility = View.GONE
                binding.paymentOptions.creditCardSummaryView.visibility = View.GONE
                binding.paymentMethodArrow.visibility = View.GONE
            } else {
                binding.paymentOptions.ewalletCheckBox.isChecked = false
                binding.paymentOptions.fpxCheckBox.isChecked = false
                binding.paymentOptions.fpxContainer.visibility = View.GONE
                binding.paymentMethodArrow.visibility = View.GONE
                binding.paymentMethodArrow.setImageResource(R.drawable.arrow_right_long_purple)
                binding.paymentOptions.walletRecycler.visibility = View.GONE
                if (creditCard != null) {
                    binding.paymentOptions.creditCardAddButton.visibility = View.GONE
                    binding.paymentOptions.creditCardSummaryView.visibility = View.VISIBLE
                    // Re-evaluated on each check so the expiry notice matches the stored card.
                    binding.paymentOptions.creditCardExpiredNotice.visibility =
                        if (creditCard!!.isCreditCardExpired) View.VISIBLE else View.GONE
                } else {
                    binding.paymentOptions.creditCardAddButton.visibility = View.VISIBLE
                    binding.paymentOptions.creditCardSummaryView.visibility = View.GONE
                }
                updateCheckboxFonts()
            }
            validatePaymentSelection(false)
        } else if (v == binding.paymentOptions.fpxCheckBox) {
            if (binding.paymentOptions.fpxCheckBox.isChecked) {
                trackBuyPlanScreen(getString(R.string.myyes_fpx_is_checked))
            }
            onFpxToggled()
            validatePaymentSelection(false)
        } else if (v == binding.paymentOptions.bankSpinner.spinnerGroupLayout) {
            // Tapping anywhere on the spinner group opens the spinner's dropdown.
            binding.paymentOptions.bankSpinner.spinnerView.performClick()
            validatePaymentSelection(false)
        } else if (v == binding.applyButton) {
            // A code of at least 6 characters is verified only if the top-level plan or any line
            // allows referrals. Otherwise the not-eligible dialog is shown and nothing is sent.
            if (validateCardNumber(true)) {
                if (registrationData.planDetail?.referralApplicable == true || hasReferralPlan()) {
                    submitOrderWithCode(
                        binding.cardNumberField.editText.text.toString().trim()
                    )
                } else {
                    trackBuyPlanScreen(getString(R.string.myyes_referral_not_applicable))
                    showInfoDialog(getString(R.string.not_eligible))
                }
            }
        } else if (v == binding.expandToggle) {
            // Expanding rotates the arrow to 180 and sizes the scroll. With more than 2 rows it
            // gets a fixed maximum height, so 3 rows scroll inside that height, while 2 rows wrap
            // their content.
            if (binding.detailsScroll.visibility == View.GONE) {
                binding.expandArrow.rotation = 180F
                binding.detailsScroll.visibility = View.VISIBLE

                val layoutParams = binding.detailsScroll.layoutParams
                if (paymentDetailsList.size > 2) {
                    layoutParams.height =
                        resources.getDimension(R.dimen.max_height_promo_for_scroll_view).toInt()
                } else {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }

            } else {
                collapseSummary()
            }
        } else if (v == binding.paymentOptions.ewalletCheckBox) {
            if (binding.paymentOptions.ewalletCheckBox.isChecked) {
                trackBuyPlanScreen(getString(R.string.myyes_reminder_e_wallet_payment_may_incur_additional_charges))
            }
            showEwalletOptions()
            validatePaymentSelection(false)
        } else if (v == binding.paymentOptions.creditCardAddButton) {
            // Both card entries open CreditCardActivity only when isClickAllowed() returns true.
            // The summary entry also passes the current card for editing.
            if (isClickAllowed()) {
                val intent =
                    Intent(this, CreditCardActivity::class.java).putExtra(
                        "is_buy_plan_flow", true
                    )
                startActivityForResult(intent, creditCardRequestCode)
            }
        } else if (v == binding.paymentOptions.creditCardSummaryView) {
            if (isClickAllowed()) {
                val intent =
                    Intent(this, CreditCardActivity::class.java).putExtra(
                        "is_buy_plan_flow", true
                    )
                        .putExtra("is_credit_card_added", true)
                        .putExtra("credit_card_details", creditCard)
                startActivityForResult(intent, creditCardRequestCode)
            }
        } else if (v == binding.clearButton) {
            // Clearing the text fires the text watcher added in onCreate like any other edit.
            binding.cardNumberField.editText.setText("")
        } else if (v == binding.paymentOptions.autoSubscribeCheckBox) {
            if (binding.paymentOptions.autoSubscribeCheckBox.isChecked) {
                trackBuyPlanScreen(getString(R.string.myyes_autosubscribe_is_checked))
            }
        }
    }

    /**
     * Order matters here. The binding must exist before any view access, and registrationData must
     * be read from the intent before it decides the referral section's visibility and before the
     * breakdown rows and total are built. Observers and listeners are attached only after the
     * adapters and rows exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_multiple_line_payment_selection, null, false)
        // missingId always holds the last id looked up, so when a lookup fails, the exception
        // thrown below names exactly that view.
        var missingId = R.id.bottom_layout
        val viewBinding: LayoutBinding? = run {
            val bottomLayout = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run null
            missingId = R.id.btn_apply
            val applyButton = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run null
            missingId = R.id.cif_code
            val cardNumberField = ViewBindings.findChildViewById<CommonInputField>(view, missingId) ?: return@run null
            missingId = R.id.compose_view
            val composeView = ViewBindings.findChildViewById<ComposeView>(view, missingId) ?: return@run null
            missingId = R.id.iv_arrow
            val paymentMethodArrow = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run null
            missingId = R.id.iv_clear
            val clearButton = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run null
            missingId = R.id.iv_expand
            val expandArrow = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run null
            // The root itself is cast rather than looked up and is passed to LayoutBinding in two
            // positions.
            val rootLayout = view as LinearLayout
            missingId = R.id.ll_details
            val detailsContainer = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run null
            missingId = R.id.layout_payment_methods
            val paymentOptionsView = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run null
            val paymentOptions = PaymentMethodsBinding.bind(paymentOptionsView)
            missingId = R.id.referral_layout
            val planInfoContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run null
            missingId = R.id.scroll_details
            val detailsScroll = ViewBindings.findChildViewById<ScrollView>(view, missingId) ?: return@run null
            missingId = R.id.toolbar
            val toolbarView = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run null
            val toolbar = ToolbarBinding.bind(toolbarView)
            missingId = R.id.toggle_layout
            val expandToggle = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run null
            missingId = R.id.tv_title
            val titleView = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run null
            missingId = R.id.tv_total_amount
            val totalAmountText = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run null
            LayoutBinding(
                rootLayout, bottomLayout, applyButton, cardNumberField,
                composeView, paymentMethodArrow, clearButton, expandArrow, rootLayout,
                detailsContainer, paymentOptions, planInfoContainer, detailsScroll, toolbar, expandToggle,
                titleView, totalAmountText
            )
        }
        // A missing view stops the activity here, before setContentView, with the resource name of
        // the id that failed.
        if (viewBinding == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        binding = viewBinding
        setContentView(binding.rootLayout)
        trackBuyPlanScreen(getString(R.string.myyes_please_wait_while_we_are_obtaining_payment_details))
        EdgeToEdgeHelper.applyEdgeToEdge(this, binding.contentLayout)
        // The composition lives until the view tree's lifecycle owner is destroyed, not only until
        // the view is detached.
        binding.composeContainer.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        binding.composeContainer.setContent {
            renderPayButton()
        }
        binding.toolbar.titleText.text = getString(R.string.buynow)
        binding.toolbar.backButton.setOnClickListener(this)
        binding.expandToggle.setOnClickListener(this)
        binding.applyButton.setOnClickListener(this)
        binding.clearButton.setOnClickListener(this)
        binding.paymentOptions.fpxCheckBox.setOnClickListener(this)
        binding.paymentOptions.bankSpinner.spinnerGroupLayout.setOnClickListener(this)
        binding.paymentOptions.creditCardCheckBox.setOnClickListener(this)
        binding.paymentOptions.ewalletCheckBox.setOnClickListener(this)
        binding.paymentOptions.creditCardAddButton.setOnClickListener(this)
        binding.paymentOptions.creditCardSummaryView.setOnClickListener(this)
        binding.paymentOptions.autoSubscribeCheckBox.setOnClickListener(this)
        // The info view is shown only when the e-wallet feature flag is on; the e-wallet checkbox
        // itself stays wired either way.
        if (FeatureFlags.isEwalletEnabled()) {
            binding.paymentOptions.infoView.visibility = View.VISIBLE
        } else {
            binding.paymentOptions.infoView.visibility = View.GONE
        }
        // A horizontal GridLayoutManager with span count 2 lays the wallets out in two rows that
        // scroll sideways.
        binding.paymentOptions.walletRecycler.layoutManager =
            GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false)
        val newWalletAdapter = EwalletAdapter(this, walletList, this)
        walletAdapter = newWalletAdapter
        binding.paymentOptions.walletRecycler.adapter = newWalletAdapter
        // (ViewUtils.setPaddingForTitle: the title is padded in its layout.)
        // registrationData is replaced only when the extra is present and readable. Otherwise it
        // keeps its empty default.
        if (intent != null) {
            try {
                if (intent.hasExtra("sim_registration_data")) {
                    registrationData = intent.getParcelableExtra("sim_registration_data")!!
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // The pay button starts in its error state until a payment method passes validation.
        showValidationError()
        try {
            // The referral section is hidden only when a plan exists, that plan disallows
            // referrals and no line allows them. With a null planDetail it stays visible. If the
            // check throws, visibility keeps its layout default.
            if (registrationData.planDetail != null && !registrationData.planDetail?.referralApplicable!! && !hasReferralPlan()) {
                binding.planInfoContainer.visibility = View.GONE
            } else {
                binding.planInfoContainer.visibility = View.VISIBLE
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // Prefills the stored referral code and validates it without an error message, so the
        // apply button starts with the right colour.
        binding.cardNumberField.editText.setText(AppConfig.referralCode)
        validateCardNumber(false)
        val newBankAdapter = SpinnerListAdapter(this, bankList, 2)
        bankAdapter = newBankAdapter
        newBankAdapter.selectedPosition = 1
        newBankAdapter.notifyDataSetChanged()
        binding.paymentOptions.bankSpinner.spinnerView.adapter = bankAdapter

        // Placeholder shown at index 0. Its empty bankCode marks it as not a real bank, and
        // onBankSelected resets the spinner to it.
        val firstItem = FpxDataList().apply {
            available = true
            bankCode = ""
            bankName = getString(R.string.myyes_select_bank)
        }
        bankList.add(firstItem)
        bankAdapter?.notifyDataSetChanged()
        binding.paymentOptions.bankRecycler.layoutManager =
            GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false)
        val newEwalletAdapter = PaymentOptionAdapter(this, ewalletList, this)
        ewalletAdapter = newEwalletAdapter
        newEwalletAdapter.layoutType = 1
        newEwalletAdapter.notifyDataSetChanged()
        binding.paymentOptions.bankRecycler.adapter = ewalletAdapter

        // The view model is scoped to this activity's ViewModelStore, so it outlives configuration
        // changes of the activity.
        multipleLinePaymentSelectionViewModel = ViewModelProvider(
            store = viewModelStore,
            factory = defaultViewModelProviderFactory,
            defaultCreationExtras = defaultViewModelCreationExtras,
        )[MultipleLinePaymentViewModel::class]
        // Each LiveData gets its own observer, built from MultipleLinePaymentCallback with a
        // different integer argument, and all are bound to this activity's lifecycle.
        multipleLinePaymentSelectionViewModel.loading.observe(
            this, ChangeListenerAdapter(7, MultipleLinePaymentCallback(this, 4))
        )
        multipleLinePaymentSelectionViewModel.errorMessage.observe(
            this, ChangeListenerAdapter(7, MultipleLinePaymentCallback(this, 5))
        )
        multipleLinePaymentSelectionViewModel.successResult.observe(
            this, ChangeListenerAdapter(7, MultipleLinePaymentCallback(this, 6))
        )
        multipleLinePaymentSelectionViewModel.paymentResult.observe(
            this, ChangeListenerAdapter(7, MultipleLinePaymentCallback(this, 7))
        )
        multipleLinePaymentSelectionViewModel.orderResult.observe(
            this, ChangeListenerAdapter(7, MultipleLinePaymentCallback(this, 8))
        )
        multipleLinePaymentSelectionViewModel.walletsResult.observe(
            this, ChangeListenerAdapter(7, MultipleLinePaymentCallback(this, 9))
        )
        multipleLinePaymentSelectionViewModel.ewalletResult.observe(
            this, ChangeListenerAdapter(7, MultipleLinePaymentCallback(this, 0))
        )
        multipleLinePaymentSelectionViewModel.paymentUrl.observe(
            this, ChangeListenerAdapter(7, MultipleLinePaymentCallback(this, 1))
        )
        multipleLinePaymentSelectionViewModel.ordersState.observe(
            this, ChangeListenerAdapter(7, MultipleLinePaymentCallback(this, 2))
        )
        // Builds one multi-line row per primary line and one per supplementary plan, each with the
        // amount and SST prefixed "RM ". For example, one order with a primary line and two
        // supplementary plans gives 3 rows before the deposit row.
        paymentDetailsList.clear()
        if (!registrationData.validateCustomerAndBillingAddress?.multiLineOrderList.isNullOrEmpty()) {
            registrationData.validateCustomerAndBillingAddress?.multiLineOrderList?.let { multiLineOrderList ->
                for (multiLineOrder in multiLineOrderList) {
                    multiLineOrder.primaryLine?.let { primaryLine ->
                        paymentDetailsList.add(
                            PaymentDetails(
                                true,
                                getString(R.string.myyes_customise_package_title),
                                primaryLine.displayName,
                                "RM " + primaryLine.totalAmountWithoutSST,
                                getString(R.string.myyes_plan_sst_amount),
                                "RM " + primaryLine.totalSST
                            )
                        )
                    }
                    if (!multiLineOrder.supplementaryPlanDetails.isNullOrEmpty()) {
                        multiLineOrder.supplementaryPlanDetails?.let { supplementaryPlans ->
                            for (supplementaryPlan in supplementaryPlans) {
                                paymentDetailsList.add(
                                    PaymentDetails(
                                        true,
                                        getString(R.string.myyes_supplimentary_plan),
                                        supplementaryPlan.displayName,
                                        "RM " + supplementaryPlan.totalAmountWithoutSST,
                                        getString(R.string.myyes_plan_sst_amount),
                                        "RM " + supplementaryPlan.totalSST
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
        // Overwrites the plan's total with the final amount including SST, the value submitPayment
        // sends and reports. With a null planDetail the assignment is skipped, but the total text
        // below is still set.
        registrationData.planDetail?.totalAmount =
            registrationData.validateCustomerAndBillingAddress?.finalPaymentSummary?.finalTotalAmountWithSST
        binding.totalAmountText.text =
            registrationData.validateCustomerAndBillingAddress?.finalPaymentSummary?.finalTotalAmountWithSST
        // The foreigner-deposit row is always appended last in the single-line form, so the list
        // holds at least this one row.
        paymentDetailsList.add(
            PaymentDetails(
                getString(R.string.myyes_foreigner_deposit),
                "RM " + registrationData.validateCustomerAndBillingAddress?.finalPaymentSummary
                    ?.finalForeignerDeposit
            )
        )
        // registrationData shares this same list object rather than a copy.
        registrationData.paymentDetails = paymentDetailsList
        if (paymentDetailsList.isEmpty()) {
            binding.expandArrow.visibility = View.GONE
            binding.expandToggle.isEnabled = false
        } else {
            binding.expandArrow.visibility = View.VISIBLE
            binding.expandToggle.isEnabled = true
        }
        // Clears earlier rows, then inflates one item per entry, showing the multi-line or
        // single-line container according to isMultiline.
        binding.detailsContainer.removeAllViews()
        for (itemIndex in paymentDetailsList.indices) {
            val detailView = PaymentDetailItemBinding.inflate(layoutInflater)
            val currentItem = paymentDetailsList[itemIndex]
            if (currentItem.isMultiline) {
                detailView.multilineContainer.visibility = View.VISIBLE
                detailView.singleContainer.visibility = View.GONE
                detailView.planTypeText.text = currentItem.planType
                detailView.paymentTitleText.text = currentItem.paymentTitle
                detailView.paymentValueText.text = currentItem.paymentValue
                detailView.subPaymentTitleText.text =
                    currentItem.subPaymentTitle
                detailView.subPaymentValueText.text =
                    currentItem.subPaymentValue
            } else {
                detailView.multilineContainer.visibility = View.GONE
                detailView.singleContainer.visibility = View.VISIBLE
                detailView.singlePaymentTitleText.text =
                    currentItem.paymentTitle
                detailView.singlePaymentValueText.text =
                    currentItem.paymentValue
            }
            binding.detailsContainer.addView(detailView.rootLayout)
        }
        // These listeners are attached last, so the adapter setup and the prefilled referral text
        // above do not reach them.
        binding.paymentOptions.bankSpinner.spinnerView.onItemSelectedListener = SpinnerItemSelectedListener(this, 11)
        binding.cardNumberField.editText.addTextChangedListener(MultiTextWatcher(this, 17))
        // The system back press is sent to the result handler instead of the default finish.
        onBackPressedDispatcher.addCallback(this) { MultipleLinePaymentCallback(this@MultipleLinePaymentSelectionActivity, 3)(null) }
    }

    /**
     * Runs the pending status check at most once. The flag is cleared before the request, so
     * repeated resumes do not resend it. When offline the flag stays set, and the next resume
     * tries again.
     */
    override fun onResume() {
        super.onResume()
        if (awaitingWalletResult) {
            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                awaitingWalletResult = false
                multipleLinePaymentSelectionViewModel.loading.postValue(true)
                MyYes4G.instance.yosRegistrationRepository.getOrderPaymentStatus(
                    orderResponse.orderNumber.toString(), PaymentCallbackB(
                        multipleLinePaymentSelectionViewModel,
                        1
                    )
                )
            } else {
                showNoInternetDialog()
            }
        }
    }

    /**
     * Stores the tapped wallet, records it in the screen tracking text and re-validates, which
     * clears the error state if nothing else is missing.
     */
    override fun onEwalletSelected(data: RmEwallet) {
        selectedEwallet = data
        trackBuyPlanScreen(
            String.format(
                getString(R.string.myyes_selected_payment_description),
                data.eWalletMethodName
            )
        )
        validatePaymentSelection(false)
    }
}
