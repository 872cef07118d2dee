/*
 * Runs the payment-method step of a combined device and plan upgrade. It shows a price summary
 * built from the saved upgrade data and lets the user tick one of card, e-wallet, FPX, M2U or
 * instalment. Each click handler unticks the other options and shows only the matching sub-layout,
 * then validatePaymentSelection checks the shared selection fields and restyles the submit button.
 * Network calls go through repositories on the application instance, each paired with a view-model
 * state whose observer is registered in onCreate. Card and wallet sub-screens report back through
 * onActivityResult, keyed by the request-code fields. After a hosted payment page opens in a
 * custom tab, onResume uses pendingTransactionId, or pendingPaymentRequest with lastRequestId, to
 * query the outcome.
 */
package my.yes.myyes4g.activity.planupgrade

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import coil3.load
import coil3.request.error
import coil3.request.placeholder
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import java.net.URLEncoder
import java.util.HashMap
import java.util.Locale
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.payment.CreditCardActivity
import my.yes.myyes4g.activity.payment.WalletsTypesPopupActivity
import my.yes.myyes4g.model.DynamicPaymentPageRequest
import my.yes.myyes4g.model.PaymentDetails
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.model.dto.PlanUpgradePriceDetailDTO
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.getipayippinstallment.IppBankData
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet
import unnamed.ActivityBinding6
import unnamed.Analytics as AnalyticsHelper
import unnamed.CommonUtils as AppUtils3
import unnamed.BankSelectionListener
import unnamed.BaseActivity
import androidx.core.content.ContextCompat as ColorResolver
import unnamed.DevicePlanPaymentTypeCallback
import unnamed.DevicePlanPaymentTypeSelectionViewModel
import unnamed.ErrorLogger
import androidx.core.content.res.ResourcesCompat
import unnamed.SpinnerListAdapter
import unnamed.ActivityBinding
import unnamed.EdgeToEdgeHelper
import unnamed.FeatureFlags
import unnamed.PaymentRequestPrefix
import unnamed.SessionManager
import unnamed.ObserverAdapter
import unnamed.PaymentOptionAdapter
import unnamed.PlanHeaderBinding
import unnamed.PlanListAdapter
import unnamed.IppBankListener
import unnamed.SpinnerItemSelectedListener
import unnamed.UpgradePlanContentBinding
import unnamed.ViewFinder
import androidx.activity.addCallback
import unnamed.ViewUtils

class DevicePlanPaymentTypeActivity : BaseActivity(), View.OnClickListener, BankSelectionListener, IppBankListener {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Request codes passed to startActivityForResult, which onActivityResult matches to tell which
     * sub-screen returned: the wallet picker, the instalment card screen, the add or replace card
     * screen, and a finish code on which this screen closes itself with RESULT_OK.
     */
    val walletRequestCode = 1040
    val ippCardRequestCode = 11
    val cardRequestCode = 10
    val finishRequestCode = 355

    /**
     * Assigned in onCreate only after every required view has been found, so no handler or
     * onResume can run before that assignment.
     */
    lateinit var binding: ActivityBinding6
    lateinit var viewModel: DevicePlanPaymentTypeSelectionViewModel

    /**
     * The current choice for each payment method. validatePaymentSelection, buildPaymentRequest
     * and the submit checks read these fields instead of the views.
     */
    var selectedCreditCard: ResponseGetCreditCard? = null
    var selectedEwallet: RmEwallet? = null
    var selectedFpxBank: FpxDataList? = null
    var ippBankData: IppBankData? = null

    /**
     * Three states: null means no saved-card lookup has run yet, so ticking the card option
     * fetches one. showSavedCreditCard and onActivityResult set it to true or false, and after
     * that a tick only shows or hides the card layouts.
     */
    var cardAddedFlag: Boolean? = null

    /**
     * Position in installmentCardList where a card returned under ippCardRequestCode is stored.
     */
    var selectedInstallmentIndex = 0
    /**
     * Set by buildPaymentRequest before the hosted page opens and cleared when a card screen
     * returns OK. While it is set and pendingTransactionId is empty, onResume asks for transaction
     * details for lastRequestId.
     */
    var pendingPaymentRequest = false
    /**
     * Starts true. onBankSelected clears it just before it moves the spinner back to its
     * placeholder entry.
     */
    var suppressBankSelection = true
    /**
     * When false, ticking FPX requests the bank list. When true, ticking FPX only shows the FPX
     * layout.
     */
    var fetchDone = false
    /**
     * A non-empty value makes onResume query the payment status for this ID. It is emptied before
     * submitting and before opening the wallet picker.
     */
    var pendingTransactionId = ""
    /**
     * Backs the horizontal bank recycler. Taps on its items come back through onBankSelected.
     */
    val bankList = ArrayList<FpxDataList>()
    var bankListAdapter: PaymentOptionAdapter? = null
    /**
     * Replaced in onCreate by the copy stored in preferences. If that load throws, this empty
     * default stays in place.
     */
    var planUpgradeData = PlanUpgradeAndConversion()
    /**
     * Backs the bank spinner. onCreate seeds position 0 with a placeholder entry that has an empty
     * bank code, and onBankSelected resets the spinner to that entry.
     */
    val fpxBankList = ArrayList<FpxDataList>()
    var fpxBankAdapter: SpinnerListAdapter? = null
    /**
     * Instalment bank rows. onActivityResult writes the chosen card into the row at
     * selectedInstallmentIndex.
     */
    val installmentCardList = ArrayList<IppBankData>()
    var installmentAdapter: PlanListAdapter? = null

    /**
     * Opens the card screen in instalment mode, and the result comes back under
     * ippCardRequestCode. When isCardAdded is true, the existing card goes along as extras;
     * otherwise the screen opens with only the instalment flag.
     */
    fun openIppCreditCard(isCardAdded: Boolean, card: ResponseGetCreditCard?) {
        val requestCode = ippCardRequestCode
        if (isCardAdded) {
            val intent = Intent(this, CreditCardActivity::class.java).putExtra("is_credit_card_added", true)
                .putExtra("credit_card_details", card).putExtra("is_ipp_flow", true)
            startActivityForResult(intent, requestCode)
            return
        }
        val intent = Intent(this, CreditCardActivity::class.java).putExtra("is_ipp_flow", true)
        startActivityForResult(intent, requestCode)
    }

    /**
     * Sends planUpgradeData to create the plan conversion, and the reply goes to the callback
     * built for planDetailState. Offline, it shows the no-network dialog and sends nothing. The
     * submit handler calls it directly for broadband plans, skipping the stock check.
     */
    fun promptSubmitPlanConversion() {
        if (AppUtils3.isNetworkConnected(this)) {
            val vm = viewModel
            val body = planUpgradeData
            // loadingState is raised before each request so its observer can show progress while
            // the call is in flight. The same pattern appears before every repository call in this
            // class.
            vm.loadingState.value = true
            MyYes4G.instance.mobileSelfCareRepository.createPlanConversion(body, vm.answerTo(vm.planDetailState))
            return
        }
        AppUtils3.showAlertDialog(this, false)
    }

    /**
     * On success, sends the upgrade-success event with the full analytics parameters. On failure,
     * sends only the bare failure event. Both outcomes also record a screen view with the
     * account's msisdn.
     */
    fun onPaymentResult(isSuccess: Boolean) {
        if (isSuccess) {
            AnalyticsHelper.pushEvent("myyes-upgrade-plan&device-success", buildPaymentAnalyticsParams())
            trackScreenWithUser(getString(2131887199), planUpgradeData.accountInfoList?.msisdn)
            return
        }
        AnalyticsHelper.pushSimpleEvent("myyes-upgrade-plan&device-failure")
        trackScreenWithUser(getString(2131887198), planUpgradeData.accountInfoList?.msisdn)
    }

    /**
     * Inactive look for the submit button. applySubmitButtonActiveStyle is the counterpart, and
     * validatePaymentSelection switches between the two.
     */
    fun resetSubmitButton() {
        (binding.activityBinding.submitButton as MaterialButton).apply {
            strokeColor = ColorResolver.getColorStateList(this@DevicePlanPaymentTypeActivity, 2131099826)
            setTextColor(ColorResolver.getColor(this@DevicePlanPaymentTypeActivity, 2131099826))
            backgroundTintList = ColorResolver.getColorStateList(this@DevicePlanPaymentTypeActivity, 2131101191)
        }
    }

    /**
     * Each branch starts by calling validatePaymentSelection, which also restyles the button. FPX,
     * M2U and instalment go straight to the hosted page through buildPaymentRequest. A card goes
     * either to the hosted page or to a one-click eligibility check, depending on isDoNotSaveCC.
     * An e-wallet creates a wallet purchase order.
     */
    fun proceedWithPayment() {
        if (validatePaymentSelection()) {
            if (binding.paymentOptions.fpx.isChecked) {
                buildPaymentRequest()
                return
            }
            if (binding.paymentOptions.m2u.isChecked) {
                buildPaymentRequest()
                return
            }
            if (binding.paymentOptions.instalment.isChecked) {
                buildPaymentRequest()
                return
            }
        }
        if (validatePaymentSelection() && binding.paymentOptions.card.isChecked) {
            // A card marked not to be saved is sent through the hosted page with its full details.
            // Any other card goes to the one-click eligibility check, whose reply lands on
            // balanceState.
            if (selectedCreditCard?.isDoNotSaveCC!!) {
                buildPaymentRequest()
                return
            }
            if (AppUtils3.isNetworkConnected(this)) {
                val vm = viewModel
                val cardNumber = selectedCreditCard?.creditCardNumberUnmasked
                val grandTotalAmount = planUpgradeData.grandTotalAmount
                val msisdn = planUpgradeData.accountInfoList?.msisdn
                vm.loadingState.value = true
                // orEmpty turns a missing card number, amount or msisdn into an empty string, so
                // the call always gets non-null arguments.
                MyYes4G.instance.mobileSelfCareRepository.checkEligibilityForOneClickTransaction(cardNumber.orEmpty(), grandTotalAmount.orEmpty(), msisdn.orEmpty(), vm.answerTo(vm.balanceState))
                return
            }
            AppUtils3.showAlertDialog(this, false)
            return
        }
        if (validatePaymentSelection() && binding.paymentOptions.ewallet.isChecked) {
            if (AppUtils3.isNetworkConnected(this)) {
                // The wallet order links the conversion order ID to the chosen wallet's method
                // code. The reply goes to the view model's wallet order callback.
                val walletData = PurchaseWithWalletContentData()
                walletData.planConversionTxnOrderID = planUpgradeData.planConversionTxnOrderID
                walletData.eWalletType = selectedEwallet?.eWalletMethodCode
                val vm = viewModel
                vm.loadingState.value = true
                MyYes4G.instance.mobileSelfCareRepository.purchaseWithWallet(walletData, vm.walletOrderCallback())
                return
            }
            AppUtils3.showAlertDialog(this, false)
        }
    }

    fun applySubmitButtonActiveStyle() {
        (binding.activityBinding.submitButton as MaterialButton).apply {
            strokeColor = ColorResolver.getColorStateList(this@DevicePlanPaymentTypeActivity, 2131099708)
            setTextColor(ColorResolver.getColor(this@DevicePlanPaymentTypeActivity, 2131101191))
            backgroundTintList = ColorResolver.getColorStateList(this@DevicePlanPaymentTypeActivity, 2131099708)
        }
    }

    /**
     * Called after the FPX option is toggled. If unticked, it hides the method icon and bank
     * layout and greys the label. If ticked, it unticks and greys the other four options, hides
     * their sub-layouts and shows the FPX icon. Then it either fetches the bank list (first time)
     * or shows the already loaded layout.
     */
    fun handleFpxSelection() {
        val fpxIsSelected = binding.paymentOptions.fpx.isChecked
        if (!fpxIsSelected) {
            binding.selectedMethodIcon.visibility = View.GONE
            binding.paymentOptions.fpxLayout.visibility = View.GONE
            binding.paymentOptions.fpx.setTextColor(ColorResolver.getColor(this, 2131099698))
            return
        }
        binding.paymentOptions.ewallet.isChecked = false
        binding.paymentOptions.card.isChecked = false
        binding.paymentOptions.m2u.isChecked = false
        binding.paymentOptions.instalment.isChecked = false
        binding.paymentOptions.ewallet.setTextColor(ColorResolver.getColor(this, 2131099698))
        binding.paymentOptions.card.setTextColor(ColorResolver.getColor(this, 2131099698))
        binding.paymentOptions.m2u.setTextColor(ColorResolver.getColor(this, 2131099698))
        binding.paymentOptions.fpx.setTextColor(Color.BLACK)
        binding.paymentOptions.instalment.setTextColor(ColorResolver.getColor(this, 2131099698))
        binding.selectedMethodIcon.visibility = View.VISIBLE
        binding.paymentOptions.cardExpiredText.visibility = View.GONE
        binding.paymentOptions.addCardButton.visibility = View.GONE
        binding.paymentOptions.savedCardLayout.visibility = View.GONE
        binding.paymentOptions.m2uLayout.visibility = View.GONE
        binding.paymentOptions.ewalletLogo.visibility = View.GONE
        binding.selectedMethodIcon.setImageResource(2131231170)
        // The bank list is requested only while fetchDone is false, and the reply goes to the
        // callback built for ipayState. The FPX layout is not made visible on this path.
        if (fetchDone.not()) {
            if (AppUtils3.isNetworkConnected(this)) {
                val vm = viewModel
                vm.loadingState.value = true
                MyYes4G.instance.paymentProcessRepository.callGetFPXBankListAPI(vm.answerTo(vm.ipayState))
            } else {
                AppUtils3.showAlertDialog(this, false)
            }
        } else {
            binding.paymentOptions.fpxLayout.visibility = View.VISIBLE
        }
        // Ticking FPX has already unticked instalment, so this hides the instalment plan list.
        updateInstallmentVisibility()
    }

    /**
     * Builds the event parameters for the payment analytics. Colour and capacity are added only
     * for device plans. total_payment is added only when totalAmount is non-null. The method name
     * goes under ewallet_type for wallets and under payment_type otherwise. If anything throws,
     * the parameters collected so far are returned.
     */
    fun buildPaymentAnalyticsParams(): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        try {
            if (planUpgradeData.isBroadbandPlan.not()) {
                params["package_device_color"] = "${planUpgradeData.selectedDeviceColorNameCDN}"
                params["package_device_capacity"] = "${planUpgradeData.selectedDeviceCapacityCDN}"
            }
            params["package_device"] = "${planUpgradeData.selectedDeviceNameCDN}"
            params["previous_package_name"] = "${planUpgradeData.currentRunningPackageName}"
            params["package_name"] = "${planUpgradeData.displayPlanNameCDN}"
            params["plan_contract_period"] = "${planUpgradeData.contractTypeCDN}"
            planUpgradeData.totalAmount?.let { params["total_payment"] = it.toDouble() }
            if (binding.paymentOptions.ewallet.isChecked) {
                params["ewallet_type"] = getPaymentMethodName()
                return params
            }
            params["payment_type"] = getPaymentMethodName()
            return params
        } catch (e: Exception) {
            return params
        }
    }

    /**
     * The first ticked option in this order decides the name, and accountCredit and rewards are
     * checked first. Card and wallet names come from the current selection through a string
     * template, so a null selection yields the text "null". If nothing is ticked, the result is an
     * empty string.
     */
    fun getPaymentMethodName(): String {
        return when {
            binding.paymentOptions.accountCredit.isChecked -> "Yes Credit"
            binding.paymentOptions.card.isChecked -> "${selectedCreditCard?.cardType}"
            binding.paymentOptions.rewards.isChecked -> "Rewards Redeem"
            binding.paymentOptions.m2u.isChecked -> "M2U"
            binding.paymentOptions.fpx.isChecked -> "FPX"
            binding.paymentOptions.ewallet.isChecked -> "${selectedEwallet?.eWalletMethodName}"
            binding.paymentOptions.instalment.isChecked -> "Instalment Payment Plan"
            else -> ""
        }
    }

    /**
     * Decides whether the current choice is complete enough to submit and styles the button to
     * match. E-wallet and M2U need only the tick. A card also needs a selected card that has not
     * expired. FPX also needs a chosen bank. Instalment also needs card details on ippBankData.
     * Everything else resets the button and returns false.
     */
    fun validatePaymentSelection(): Boolean {
        if (binding.paymentOptions.ewallet.isChecked) {
            applySubmitButtonActiveStyle()
            return true
        } else if (binding.paymentOptions.card.isChecked && selectedCreditCard != null && !selectedCreditCard!!.isCreditCardExpired) {
            applySubmitButtonActiveStyle()
            return true
        } else if (binding.paymentOptions.m2u.isChecked) {
            applySubmitButtonActiveStyle()
            return true
        } else if (binding.paymentOptions.fpx.isChecked && selectedFpxBank != null) {
            applySubmitButtonActiveStyle()
            return true
        } else if (binding.paymentOptions.instalment.isChecked && ippBankData?.ippCreditCardDetails != null) {
            applySubmitButtonActiveStyle()
            return true
        } else {
            resetSubmitButton()
            return false
        }
    }

    /**
     * Fills the collapsible summary card from planUpgradeData: device image, names, RRP, monthly
     * and total amounts, and one inflated row per pricing component. Broadband plans hide the
     * colour and capacity line.
     */
    fun bindPaymentSummary() {
        val summary = binding.activityBinding
        summary.summaryCard.visibility = View.VISIBLE
        summary.finalNote.text = Html.fromHtml(getString(2131887809), 0)
        binding.deviceImage.load(planUpgradeData.selectedDeviceImgPathCDN)
        binding.deviceNameText.text = planUpgradeData.selectedDeviceNameCDN
        binding.planNameText.text = planUpgradeData.displayPlanNameCDN

        summary.brandText.text = planUpgradeData.selectedDeviceBrandCDN
        summary.modelName.text = planUpgradeData.selectedDeviceNameCDN
        ViewUtils.setTextWithSuffix(planUpgradeData.selectedDeviceColorNameCDN, ", ", planUpgradeData.selectedDeviceCapacityCDN, summary.colorCapacityText)
        summary.rrpText.text = "RRP " + planUpgradeData.deviceRrpCDN
        // Amounts go through formatPrice and then formatCurrency, so the summary shows the same
        // formatted text for both the monthly and the total figures.
        summary.monthlyAmountText.text = EdgeToEdgeHelper.formatCurrency(FeatureFlags.formatPrice(planUpgradeData.perMonthTotalAmount), false)
        summary.totalAmountText.text = EdgeToEdgeHelper.formatCurrency(FeatureFlags.formatPrice(planUpgradeData.totalAmount), false)
        if (planUpgradeData.isBroadbandPlan) summary.colorCapacityText.visibility = View.GONE

        val paymentDetails = ArrayList<PaymentDetails>()
        // A null or empty component list leaves paymentDetails empty. The "Postpaid Device Upfront
        // Payment" component is renamed, with the match ignoring case, so a component with that
        // name and value "200.00" shows as "Device Deposit" with "200.00".
        planUpgradeData.pricingComponentList?.takeIf { it.isNotEmpty() }?.let { components ->
            for (component in components) {
                val title = if (component.pricingComponentName.equals("Postpaid Device Upfront Payment", true))
                    "Device Deposit" else component.pricingComponentName
                paymentDetails.add(PaymentDetails(title, component.pricingComponentValue))
            }
        }
        // Old rows are cleared first, so calling this method again replaces the breakdown instead
        // of adding duplicate rows.
        summary.priceBreakdown.removeAllViews()
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        repeat(paymentDetails.size) { idx ->
            val row = inflater.inflate(2131558756, null)
            val label = ViewUtils.findView(row, 2131364107) as AppCompatTextView
            val amount = row.findViewById<View>(2131364108) as AppCompatTextView
            val currency = row.findViewById<View>(2131364071) as AppCompatTextView
            label.text = paymentDetails[idx].paymentTitle
            amount.text = paymentDetails[idx].paymentValue
            // Only the row whose title matches this string resource, ignoring case, gets a leading
            // minus on the currency label. Every other row shows plain RM.
            if (paymentDetails[idx].paymentTitle.equals(getString(2131887913), true)) {
                currency.text = "- RM"
            } else {
                currency.text = "RM"
            }
            summary.priceBreakdown.addView(row)
        }
        // With no components, the whole breakdown container is hidden rather than left empty.
        if (paymentDetails.isEmpty()) summary.priceBreakdown.visibility = View.GONE else summary.priceBreakdown.visibility = View.VISIBLE
    }

    /**
     * The instalment plan list is visible exactly when the instalment option is ticked. Every
     * selection handler calls this after changing the ticks.
     */
    fun updateInstallmentVisibility() {
        if (binding.paymentOptions.instalment.isChecked) {
            binding.paymentOptions.instalmentPlans.visibility = View.VISIBLE
        } else {
            binding.paymentOptions.instalmentPlans.visibility = View.GONE
        }
    }

    /**
     * Builds the request for the hosted payment page and opens it in a custom tab. It first sets
     * pendingPaymentRequest and a new request ID (current time in milliseconds), so onResume can
     * look the transaction up afterwards. Common fields are filled first, then the fields for the
     * ticked method. The tab URL is the prefix followed by the request serialized as JSON.
     */
    fun buildPaymentRequest() {
        pendingPaymentRequest = true
        val paymentRequest = DynamicPaymentPageRequest()
        // lastRequestId is read back by onResume to fetch the transaction details for this
        // attempt.
        lastRequestId = System.currentTimeMillis().toString()
        paymentRequest.apply {
            planConvertOrderID = encodeWithMessageKey(planUpgradeData.planConversionTxnOrderID)
            requestID = encodeWithMessageKey(lastRequestId)
            // The session ID is URL-encoded as UTF-8 instead of going through encodeWithMessageKey
            // like the other fields.
            sessionID = URLEncoder.encode(PrefUtils.readString(this@DevicePlanPaymentTypeActivity, "session_id"), "UTF-8")
            source = encodeWithMessageKey("MOBILESELFCARE")
            accountType = encodeWithMessageKey(planUpgradeData.accountInfoList?.accountType?.uppercase(Locale.ROOT))
            planName = encodeWithMessageKey(planUpgradeData.currentRunningPlanName)
            billingAccountNumber = encodeWithMessageKey(planUpgradeData.currentRunningAccountNumber)
            serviceType = encodeWithMessageKey(planUpgradeData.accountInfoList?.serviceType)
            packageName = encodeWithMessageKey(planUpgradeData.currentRunningPackageName)
            selectedYesID = encodeWithMessageKey(planUpgradeData.accountInfoList?.msisdn)
            loggedYesID = encodeWithMessageKey(PrefUtils.readString(this@DevicePlanPaymentTypeActivity, "yesid"))
            // The language is sent as EN when English or Chinese is selected, and as BM otherwise.
            currentAppLanguage = if (BaseActivity.isEnglishOrChineseSelected()) encodeWithMessageKey("EN") else encodeWithMessageKey("BM")
            gacid = encodeWithMessageKey(PrefUtils.readString(this@DevicePlanPaymentTypeActivity, "yesid").uppercase(Locale.ROOT))
            processName = encodeWithMessageKey("CONVERT_PLAN")
            productBundleId = encodeWithMessageKey(planUpgradeData.productCode)
        }

        when {
            binding.paymentOptions.fpx.isChecked -> {
                paymentRequest.apply {
                    bankName = encodeWithMessageKey(selectedFpxBank?.bankName)
                    bankCode = encodeWithMessageKey(selectedFpxBank?.bankCode)
                    paymentMethod = encodeWithMessageKey("FPX")
                }
            }
            binding.paymentOptions.m2u.isChecked -> {
                paymentRequest.paymentMethod = encodeWithMessageKey("M2U")
            }
            binding.paymentOptions.card.isChecked -> {
                paymentRequest.apply {
                    paymentMethod = encodeWithMessageKey("CREDIT_CARD")
                    cardNumber = encodeWithMessageKey(selectedCreditCard?.creditCardNumberUnmasked)
                    cardExpiryYear = encodeWithMessageKey(selectedCreditCard?.expiryYear)
                    cardExpiryMonth = encodeWithMessageKey(selectedCreditCard?.expiryMonth)
                    cardType = encodeWithMessageKey(selectedCreditCard?.cardType)
                    nameOnCard = encodeWithMessageKey(selectedCreditCard?.nameOnCard)
                    cardCVV = encodeWithMessageKey(selectedCreditCard?.cvvNumber)
                }
            }
            binding.paymentOptions.instalment.isChecked -> {
                paymentRequest.apply {
                    paymentMethod = encodeWithMessageKey("IPAY88_CC_IPP")
                    // Instalment payments take the card from the chosen instalment bank row, not
                    // from selectedCreditCard, and add the chosen instalment plan ID.
                    cardNumber = encodeWithMessageKey(ippBankData?.ippCreditCardDetails?.creditCardNumberUnmasked)
                    cardExpiryYear = encodeWithMessageKey(ippBankData?.ippCreditCardDetails?.expiryYear)
                    cardExpiryMonth = encodeWithMessageKey(ippBankData?.ippCreditCardDetails?.expiryMonth)
                    cardType = encodeWithMessageKey(ippBankData?.ippCreditCardDetails?.cardType)
                    nameOnCard = encodeWithMessageKey(ippBankData?.ippCreditCardDetails?.nameOnCard)
                    cardCVV = encodeWithMessageKey(ippBankData?.ippCreditCardDetails?.cvvNumber)
                    // String concatenation turns the plan ID into text before encoding, so a null
                    // plan ID or bank row is sent as the text "null".
                    ipay88InstallmentPlanID = encodeWithMessageKey("" + ippBankData?.finalSelectedInstallmentPlanId)
                }
            }
        }

        paymentRequest.channelId = encodeWithMessageKey("2")
        openCustomTab(PaymentRequestPrefix.value() + MyYes4G.instance.gson.toJson(paymentRequest), getString(2131886460), true)
    }

    /**
     * Called when a bank is tapped in the horizontal recycler. If the spinner is not on its
     * placeholder entry, it clears suppressBankSelection and moves the spinner back to position 0.
     * The tapped bank then becomes selectedFpxBank and the button state is re-checked.
     */
    override fun onBankSelected(bank: FpxDataList) {
        if (binding.paymentOptions.bankSpinner.selectedItemPosition != 0) {
            suppressBankSelection = false
            binding.paymentOptions.bankSpinner.setSelection(0)
        }
        selectedFpxBank = bank
        validatePaymentSelection()
    }

    /**
     * Shows a saved card, or the add-card button when there is none. A null number or the literal
     * text "null" counts as no card. Either way it records cardAddedFlag and re-checks the button.
     * Only a real card replaces selectedCreditCard.
     */
    fun showSavedCreditCard(card: ResponseGetCreditCard) {
        if (card.creditCardNumber != null && card.creditCardNumber != "null") {
            cardAddedFlag = true
            binding.paymentOptions.addCardButton.visibility = View.GONE
            binding.paymentOptions.savedCardLayout.visibility = View.VISIBLE
            selectedCreditCard = card
            if (!TextUtils.isEmpty(card.creditCardNumber)) {
                val number = "${card.creditCardNumber}"
                // Only the last four characters are shown, so a stored "XXXXXXXXXXXX1234" displays
                // as "1234".
                binding.paymentOptions.savedCardLastFour.text = number.substring(number.length - 4, number.length)
            }
            // Only VISA and MASTER, ignoring case, set a brand icon. Any other type leaves the
            // icon as it was.
            if (card.cardType.equals("VISA", true)) {
                binding.paymentOptions.cardTypeIcon.setImageResource(2131231468)
            } else if (card.cardType.equals("MASTER", true)) {
                binding.paymentOptions.cardTypeIcon.setImageResource(2131231224)
            }
        } else {
            cardAddedFlag = false
            binding.paymentOptions.savedCardLayout.visibility = View.GONE
            binding.paymentOptions.addCardButton.visibility = View.VISIBLE
        }
        validatePaymentSelection()
    }

    /**
     * Flips between the expanded and collapsed summary. When expanded, the arrow turns 180
     * degrees, the submit button is hidden and the collapse button is shown. Collapsing restores
     * all three.
     */
    fun toggleSummaryVisibility() {
        if (binding.activityBinding.summaryScroll.visibility == View.VISIBLE) {
            binding.activityBinding.summaryScroll.visibility = View.GONE
            binding.activityBinding.toggleArrow.rotation = 0f
            binding.activityBinding.submitButton.visibility = View.VISIBLE
            binding.activityBinding.collapseButton.visibility = View.GONE
        } else {
            binding.activityBinding.summaryScroll.visibility = View.VISIBLE
            binding.activityBinding.toggleArrow.rotation = 180f
            binding.activityBinding.submitButton.visibility = View.GONE
            binding.activityBinding.collapseButton.visibility = View.VISIBLE
        }
    }

    /**
     * Called when the e-wallet option is toggled, or after the wallet picker returns. If ticked,
     * it unticks and greys the other options, hides their layouts, shows the chosen wallet's logo
     * if there is one and, when openWalletPicker is true, opens the wallet picker.
     */
    fun handleEwalletSelection(openWalletPicker: Boolean) {
        val ewalletIsSelected = binding.paymentOptions.ewallet.isChecked
        if (!ewalletIsSelected) {
            binding.paymentOptions.ewallet.setTextColor(ColorResolver.getColor(this, 2131099698))
            binding.paymentOptions.ewalletLogo.visibility = View.GONE
            return
        }
        binding.paymentOptions.card.isChecked = false
        binding.paymentOptions.m2u.isChecked = false
        binding.paymentOptions.fpx.isChecked = false
        binding.paymentOptions.instalment.isChecked = false
        binding.paymentOptions.ewallet.setTextColor(Color.BLACK)
        binding.paymentOptions.card.setTextColor(ColorResolver.getColor(this, 2131099698))
        binding.paymentOptions.m2u.setTextColor(ColorResolver.getColor(this, 2131099698))
        binding.paymentOptions.fpx.setTextColor(ColorResolver.getColor(this, 2131099698))
        binding.paymentOptions.instalment.setTextColor(ColorResolver.getColor(this, 2131099698))
        binding.paymentOptions.cardExpiredText.visibility = View.GONE
        binding.paymentOptions.addCardButton.visibility = View.GONE
        binding.paymentOptions.savedCardLayout.visibility = View.GONE
        binding.paymentOptions.m2uLayout.visibility = View.GONE
        binding.paymentOptions.fpxLayout.visibility = View.GONE
        binding.selectedMethodIcon.visibility = View.GONE
        updateInstallmentVisibility()
        if (selectedEwallet != null) {
            binding.paymentOptions.ewalletLogo.visibility = View.VISIBLE
            // The logo loads from the wallet's URL, and the same drawable stands in while loading
            // and on failure.
            binding.paymentOptions.ewalletLogo.load(selectedEwallet?.eWalletLogoUrl) {
                placeholder(2131231362)
                error(2131231362)
            }
        }
        // onActivityResult passes false, so refreshing the UI after the picker closes does not
        // open the picker again.
        if (openWalletPicker) {
            pendingTransactionId = ""
            startActivityForResult(Intent(this, WalletsTypesPopupActivity::class.java), walletRequestCode)
        }
    }

    /**
     * Routes each returned sub-screen by request code. Card results update the saved card. The
     * finish code closes this screen with OK. Instalment card results are stored on the current
     * instalment row. Wallet results set or clear the wallet choice.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A card result with details present sets selectedCreditCard. If the returned card is
        // null, the add-card state is shown instead. A result without the details extra changes
        // nothing here.
        if (requestCode == cardRequestCode && resultCode == RESULT_OK && data != null) {
            pendingPaymentRequest = false
            if (data.hasExtra("credit_card_details")) {
                val card = data.getParcelableExtra<ResponseGetCreditCard>("credit_card_details")
                selectedCreditCard = card
                if (card != null) {
                    // An expired card is still shown, but with the expired notice.
                    // validatePaymentSelection then keeps the button inactive because the card has
                    // expired.
                    if (card.isCreditCardExpired) {
                        binding.paymentOptions.cardExpiredText.visibility = View.VISIBLE
                    } else {
                        binding.paymentOptions.cardExpiredText.visibility = View.GONE
                    }
                    showSavedCreditCard(selectedCreditCard!!)
                    return
                }
                cardAddedFlag = false
                binding.paymentOptions.cardExpiredText.visibility = View.GONE
                binding.paymentOptions.savedCardLayout.visibility = View.GONE
                binding.paymentOptions.addCardButton.visibility = View.VISIBLE
                validatePaymentSelection()
                return
            }
        } else {
            // An OK from the finish request is passed on to this screen's caller before it closes.
            if (requestCode == finishRequestCode && resultCode == RESULT_OK) {
                setResult(RESULT_OK)
                finish()
                return
            }
            if (requestCode == ippCardRequestCode && resultCode == RESULT_OK && data != null) {
                pendingPaymentRequest = false
                if (data.hasExtra("credit_card_details")) {
                    data.getParcelableExtra<ResponseGetCreditCard>("credit_card_details")?.let { card ->
                        installmentCardList[selectedInstallmentIndex].ippCreditCardDetails = card
                        installmentAdapter?.notifyDataSetChanged()
                    }
                    validatePaymentSelection()
                    return
                }
            } else if (requestCode == walletRequestCode) {
                // A picked wallet replaces selectedEwallet. If the picker was cancelled and no
                // wallet was chosen earlier, the e-wallet option is unticked. Either way the
                // option UI and button are refreshed.
                if (resultCode == RESULT_OK && data != null && data.hasExtra("selected_wallet_type_data")) {
                    val wallet = data.getParcelableExtra<RmEwallet>("selected_wallet_type_data")
                    if (wallet != null) {
                        selectedEwallet = wallet
                    }
                } else if (selectedEwallet == null) {
                    binding.paymentOptions.ewallet.isChecked = false
                }
                handleEwalletSelection(false)
                validatePaymentSelection()
            }
        }
    }

    /**
     * One listener handles every clickable view in this screen. It compares the clicked view with
     * each bound view and returns after the first match.
     */
    override fun onClick(view: View?) {
        if (view == binding.planHeader.backLayout) {
            trackScreenWithUser(getString(2131887197), planUpgradeData.accountInfoList?.msisdn)
            finish()
            return
        }

        // The card option, when ticked, unticks the others and shows the card icon. The first
        // time, it fetches the saved card and the reply goes to the callback built for
        // ewalletState. After that, it shows the known card or the add-card button straight away.
        // When unticked, it hides the card layouts.
        if (view == binding.paymentOptions.card) {
            val cardIsSelected = binding.paymentOptions.card.isChecked
            if (!cardIsSelected) {
                binding.paymentOptions.cardExpiredText.visibility = View.GONE
                binding.selectedMethodIcon.visibility = View.GONE
                binding.paymentOptions.addCardButton.visibility = View.GONE
                binding.paymentOptions.savedCardLayout.visibility = View.GONE
                binding.paymentOptions.card.setTextColor(ColorResolver.getColor(this, 2131099698))
            } else {
                binding.paymentOptions.ewallet.isChecked = false
                binding.paymentOptions.m2u.isChecked = false
                binding.paymentOptions.fpx.isChecked = false
                binding.paymentOptions.instalment.isChecked = false
                binding.paymentOptions.ewallet.setTextColor(ColorResolver.getColor(this, 2131099698))
                binding.paymentOptions.card.setTextColor(Color.BLACK)
                binding.paymentOptions.m2u.setTextColor(ColorResolver.getColor(this, 2131099698))
                binding.paymentOptions.fpx.setTextColor(ColorResolver.getColor(this, 2131099698))
                binding.paymentOptions.instalment.setTextColor(ColorResolver.getColor(this, 2131099698))
                binding.selectedMethodIcon.visibility = View.VISIBLE
                binding.paymentOptions.m2uLayout.visibility = View.GONE
                binding.paymentOptions.fpxLayout.visibility = View.GONE
                binding.paymentOptions.ewalletLogo.visibility = View.GONE
                binding.selectedMethodIcon.setImageResource(2131231083)

                if (cardAddedFlag == null) {
                    if (AppUtils3.isNetworkConnected(this)) {
                        viewModel.let { vm ->
                            val msisdn = "${planUpgradeData.accountInfoList?.msisdn}"
                            vm.loadingState.value = true
                            MyYes4G.instance.mobileSelfCareRepository.getSavedCreditCard(msisdn, vm.answerTo(vm.ewalletState))
                        }
                    } else {
                        AppUtils3.showAlertDialog(this, false)
                    }
                } else {
                    // After a lookup has run, the saved-card layout and expired notice are shown
                    // from the cached selectedCreditCard, without another request.
                    if (selectedCreditCard != null) {
                        binding.paymentOptions.addCardButton.visibility = View.GONE
                        binding.paymentOptions.savedCardLayout.visibility = View.VISIBLE
                        if (selectedCreditCard!!.isCreditCardExpired) {
                            binding.paymentOptions.cardExpiredText.visibility = View.VISIBLE
                        } else {
                            binding.paymentOptions.cardExpiredText.visibility = View.GONE
                        }
                    } else {
                        binding.paymentOptions.cardExpiredText.visibility = View.GONE
                        binding.paymentOptions.savedCardLayout.visibility = View.GONE
                        binding.paymentOptions.addCardButton.visibility = View.VISIBLE
                    }
                }
                updateInstallmentVisibility()
            }
            validatePaymentSelection()
            return
        }

        // The M2U option works like the card option, but it shows the M2U layout and needs no
        // fetch.
        if (view == binding.paymentOptions.m2u) {
            val m2uIsSelected = binding.paymentOptions.m2u.isChecked
            if (!m2uIsSelected) {
                binding.selectedMethodIcon.visibility = View.GONE
                binding.paymentOptions.m2uLayout.visibility = View.GONE
                binding.paymentOptions.m2u.setTextColor(ColorResolver.getColor(this, 2131099698))
            } else {
                binding.paymentOptions.ewallet.isChecked = false
                binding.paymentOptions.card.isChecked = false
                binding.paymentOptions.fpx.isChecked = false
                binding.paymentOptions.instalment.isChecked = false
                binding.paymentOptions.ewallet.setTextColor(ColorResolver.getColor(this, 2131099698))
                binding.paymentOptions.card.setTextColor(ColorResolver.getColor(this, 2131099698))
                binding.paymentOptions.m2u.setTextColor(Color.BLACK)
                binding.paymentOptions.fpx.setTextColor(ColorResolver.getColor(this, 2131099698))
                binding.paymentOptions.instalment.setTextColor(ColorResolver.getColor(this, 2131099698))
                binding.selectedMethodIcon.visibility = View.VISIBLE
                binding.paymentOptions.cardExpiredText.visibility = View.GONE
                binding.paymentOptions.addCardButton.visibility = View.GONE
                binding.paymentOptions.savedCardLayout.visibility = View.GONE
                binding.paymentOptions.m2uLayout.visibility = View.VISIBLE
                binding.paymentOptions.fpxLayout.visibility = View.GONE
                binding.paymentOptions.ewalletLogo.visibility = View.GONE
                binding.selectedMethodIcon.setImageResource(2131231226)
                updateInstallmentVisibility()
            }
            validatePaymentSelection()
            return
        }

        // Instalment visibility is updated before the other options are unticked, because it
        // depends only on the instalment tick. Ticking instalment hides the method icon as well as
        // every other sub-layout.
        if (view == binding.paymentOptions.instalment) {
            updateInstallmentVisibility()
            val isChecked = binding.paymentOptions.instalment.isChecked
            if (!isChecked) {
                binding.paymentOptions.instalment.setTextColor(ColorResolver.getColor(this, 2131099698))
            } else {
                binding.paymentOptions.ewallet.isChecked = false
                binding.paymentOptions.card.isChecked = false
                binding.paymentOptions.m2u.isChecked = false
                binding.paymentOptions.fpx.isChecked = false
                binding.paymentOptions.ewallet.setTextColor(ColorResolver.getColor(this, 2131099698))
                binding.paymentOptions.m2u.setTextColor(ColorResolver.getColor(this, 2131099698))
                binding.paymentOptions.card.setTextColor(ColorResolver.getColor(this, 2131099698))
                binding.paymentOptions.instalment.setTextColor(Color.BLACK)
                binding.paymentOptions.fpx.setTextColor(ColorResolver.getColor(this, 2131099698))
                binding.selectedMethodIcon.visibility = View.GONE
                binding.paymentOptions.cardExpiredText.visibility = View.GONE
                binding.paymentOptions.addCardButton.visibility = View.GONE
                binding.paymentOptions.savedCardLayout.visibility = View.GONE
                binding.paymentOptions.m2uLayout.visibility = View.GONE
                binding.paymentOptions.fpxLayout.visibility = View.GONE
                binding.paymentOptions.ewalletLogo.visibility = View.GONE
            }
            validatePaymentSelection()
            return
        }

        // handleFpxSelection does the ticking and layouts. The button state is re-checked
        // afterwards, because the bank may not be chosen yet.
        if (view == binding.paymentOptions.fpx) {
            handleFpxSelection()
            validatePaymentSelection()
            return
        }

        // The trigger view stands in for the spinner, and a tap on it opens the spinner's
        // dropdown.
        if (view == binding.paymentOptions.bankSpinnerTrigger) {
            binding.paymentOptions.bankSpinner.performClick()
            return
        }

        // Both card buttons open the card screen with the upgrade data and msisdn, and results
        // return under cardRequestCode. addNewCard also sets the card-added flag. Both act only
        // when isClickAllowed returns true.
        if (view == binding.paymentOptions.addCardButton) {
            if (isClickAllowed()) {
                val intent = Intent(this, CreditCardActivity::class.java)
                    .putExtra("plan_upgrade_and_conversion_data", planUpgradeData)
                    .putExtra("selected_yes_id", planUpgradeData.accountInfoList?.msisdn)
                startActivityForResult(intent, cardRequestCode)
                return
            }
        } else if (view == binding.paymentOptions.addNewCard) {
            if (isClickAllowed()) {
                startActivityForResult(Intent(this, CreditCardActivity::class.java)
                    .putExtra("is_credit_card_added", true)
                    .putExtra("plan_upgrade_and_conversion_data", planUpgradeData)
                    .putExtra("selected_yes_id", planUpgradeData.accountInfoList?.msisdn), cardRequestCode)
                return
            }
        } else if (view == binding.activityBinding.submitButton) {
            if (isClickAllowed()) {
                // Checks run in order and stop at the first problem, which is shown in a snackbar:
                // no option ticked, card ticked with no card, expired card, FPX with no bank, then
                // instalment with no bank row or no card on it.
                val isPaymentSelected = binding.paymentOptions.ewallet.isChecked ||
                        binding.paymentOptions.card.isChecked ||
                        binding.paymentOptions.m2u.isChecked ||
                        binding.paymentOptions.fpx.isChecked ||
                        binding.paymentOptions.instalment.isChecked

                if (!isPaymentSelected) {
                    AppUtils3.showLimitedSnackbar(binding.rootCoordinator, getString(2131886408))
                    return
                }

                if (binding.paymentOptions.card.isChecked && selectedCreditCard == null) {
                    AppUtils3.showLimitedSnackbar(binding.rootCoordinator, getString(2131886178))
                    return
                }

                if (binding.paymentOptions.card.isChecked && selectedCreditCard != null && selectedCreditCard?.isCreditCardExpired == true) {
                    AppUtils3.showLimitedSnackbar(binding.rootCoordinator, getString(2131886216))
                    return
                }

                if (binding.paymentOptions.fpx.isChecked && selectedFpxBank == null) {
                    AppUtils3.showLimitedSnackbar(binding.rootCoordinator, getString(2131886198))
                    return
                }

                if (binding.paymentOptions.instalment.isChecked) {
                    val bankData = ippBankData
                    if (bankData == null) {
                        AppUtils3.showLimitedSnackbar(binding.rootCoordinator, getString(2131886198))
                        return
                    }
                    if (bankData.ippCreditCardDetails == null) {
                        AppUtils3.showLimitedSnackbar(binding.rootCoordinator, getString(2131886178))
                        return
                    }
                }

                // Emptied so that onResume does not query an old transaction while this submit is
                // in progress.
                pendingTransactionId = ""

                // One screen view per ticked method is recorded with the msisdn. M2U has no branch
                // here.
                when {
                    binding.paymentOptions.card.isChecked -> trackScreenWithUser(getString(2131887187), planUpgradeData.accountInfoList?.msisdn)
                    binding.paymentOptions.instalment.isChecked -> trackScreenWithUser(getString(2131887196), planUpgradeData.accountInfoList?.msisdn)
                    binding.paymentOptions.fpx.isChecked -> trackScreenWithUser(getString(2131887195), planUpgradeData.accountInfoList?.msisdn)
                    binding.paymentOptions.ewallet.isChecked -> trackScreenWithUser(getString(2131887193), planUpgradeData.accountInfoList?.msisdn)
                }

                AnalyticsHelper.pushEvent("myyes-upgrade-plan&device-payment", buildPaymentAnalyticsParams())

                // Broadband plans go straight to the plan conversion. Device plans first check
                // stock for the selected capacity's part number and ID, and the reply goes to the
                // callback built for simState.
                if (planUpgradeData.isBroadbandPlan) {
                    promptSubmitPlanConversion()
                    return
                }
                if (AppUtils3.isNetworkConnected(this)) {
                    viewModel.let { vm ->
                        val partNumber = planUpgradeData.selectedDeviceCapacityPartNoCDN
                        val capacityId = planUpgradeData.selectedDeviceCapacityIdCDN
                        vm.loadingState.value = true
                        MyYes4G.instance.yesShopPreLoginBannerRepository
                            .getStockDetails(partNumber, capacityId, vm.answerTo(vm.simState))
                    }
                    return
                }
                AppUtils3.showAlertDialog(this, false)
                return
            }
        } else {
            // Ticking the e-wallet option opens the picker straight away. Tapping the logo reopens
            // the picker without changing any ticks.
            if (view == binding.paymentOptions.ewallet) {
                handleEwalletSelection(true)
                validatePaymentSelection()
                return
            }

            if (view == binding.paymentOptions.ewalletLogo) {
                pendingTransactionId = ""
                startActivityForResult(Intent(this, WalletsTypesPopupActivity::class.java), walletRequestCode)
                return
            }

            // The arrow, toggle layout, summary header and collapse button all run the same expand
            // and collapse toggle.
            if (view == binding.activityBinding.toggleArrow) {
                toggleSummaryVisibility()
                return
            }

            if (view == binding.activityBinding.summaryToggleLayout) {
                toggleSummaryVisibility()
                return
            }

            if (view == binding.activityBinding.summaryHeaderLayout) {
                toggleSummaryVisibility()
                return
            }

            if (view == binding.activityBinding.collapseButton) {
                toggleSummaryVisibility()
            }
        }
    }

    /**
     * Binds the views, sets up the step header and click listeners, loads the saved upgrade data
     * into the summary and sets up the bank lists. It then registers an observer for each
     * view-model state and requests the price details. If a required view is missing, it logs the
     * view's resource name and returns without setting a content view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(2131558465, null, false)
        // Bind the layout's views; a null result means the view with missingViewId was not found.
        var missingViewId = 2131361984
        // Each lookup first records the ID it is about to look for, so when the block returns
        // null, missingViewId names the view that was not found. Some views are only checked for
        // presence and are not kept in the binding.
        val inflatedBinding = run bind@{
            val summaryView = ViewFinder.findChildViewById<View>(rootView, 2131361984) ?: return@bind null
            val summary = ActivityBinding.bind(summaryView)
            missingViewId = 2131362204
            if ((ViewFinder.findChildViewById<View>(rootView, 2131362204) as LinearLayout?) == null) return@bind null
            missingViewId = 2131362210
            val coordinator = ViewFinder.findChildViewById<View>(rootView, 2131362210) as CoordinatorLayout? ?: return@bind null
            missingViewId = 2131362770
            val deviceImage = ViewFinder.findChildViewById<View>(rootView, 2131362770) as AppCompatImageView? ?: return@bind null
            missingViewId = 2131362794
            val methodIcon = ViewFinder.findChildViewById<View>(rootView, 2131362794) as AppCompatImageView? ?: return@bind null
            val root = rootView as LinearLayout
            missingViewId = 2131363089
            val optionsView = ViewFinder.findChildViewById<View>(rootView, 2131363089) ?: return@bind null
            val paymentOptions = UpgradePlanContentBinding.bind(optionsView)
            missingViewId = 2131363609
            val headerView = ViewFinder.findChildViewById<View>(rootView, 2131363609) ?: return@bind null
            val planHeader = PlanHeaderBinding.bind(headerView)
            missingViewId = 2131363616
            if ((ViewFinder.findChildViewById<View>(rootView, 2131363616) as MaterialCardView?) == null) return@bind null
            missingViewId = 2131363796
            val deviceNameText = ViewFinder.findChildViewById<View>(rootView, 2131363796) as AppCompatTextView? ?: return@bind null
            missingViewId = 2131363876
            if ((ViewFinder.findChildViewById<View>(rootView, 2131363876) as AppCompatTextView?) == null) return@bind null
            missingViewId = 2131363997
            val planNameText = ViewFinder.findChildViewById<View>(rootView, 2131363997) as AppCompatTextView? ?: return@bind null
            ActivityBinding6(root, summary, coordinator, deviceImage, methodIcon, paymentOptions, planHeader, deviceNameText, planNameText)
        }
        if (inflatedBinding == null) {
            ErrorLogger.report("Missing required view with ID: " + rootView.resources.getResourceName(missingViewId))
            return
        }
        binding = inflatedBinding
        setContentView(binding.root)

        // Fills the step indicator with numbers two to five. Step five gets its own text colour
        // and background, separate from steps two to four, and the header texts get their fonts
        // and strings.
        binding.planHeader.apply {
            backLayout.setOnClickListener(this@DevicePlanPaymentTypeActivity)
            stepTwo.text = "2"
            stepThree.text = "3"
            stepFour.text = "4"
            stepFive.text = "5"
            stepTwo.setTextColor(ColorResolver.getColor(this@DevicePlanPaymentTypeActivity, 2131101192))
            stepThree.setTextColor(ColorResolver.getColor(this@DevicePlanPaymentTypeActivity, 2131101192))
            stepFour.setTextColor(ColorResolver.getColor(this@DevicePlanPaymentTypeActivity, 2131101192))
            stepFive.setTextColor(ColorResolver.getColor(this@DevicePlanPaymentTypeActivity, 2131100725))
            stepTwo.setBackgroundResource(2131231658)
            stepThree.setBackgroundResource(2131231658)
            stepFour.setBackgroundResource(2131231658)
            stepFive.setBackgroundResource(2131231656)
            stepLine.setBackgroundColor(ColorResolver.getColor(this@DevicePlanPaymentTypeActivity, 2131101192))
            dividerLeft.setBackgroundColor(ColorResolver.getColor(this@DevicePlanPaymentTypeActivity, 2131101192))
            dividerRight.setBackgroundColor(ColorResolver.getColor(this@DevicePlanPaymentTypeActivity, 2131101192))
            titleText.setTextColor(ColorResolver.getColor(this@DevicePlanPaymentTypeActivity, 2131101192))
            subtitleText.setTextColor(ColorResolver.getColor(this@DevicePlanPaymentTypeActivity, 2131101192))
            captionText.setTextColor(ColorResolver.getColor(this@DevicePlanPaymentTypeActivity, 2131101192))
            footerText.setTextColor(ColorResolver.getColor(this@DevicePlanPaymentTypeActivity, 2131101191))
            titleText.typeface = ResourcesCompat.getFont(this@DevicePlanPaymentTypeActivity, 2131296260)
            subtitleText.typeface = ResourcesCompat.getFont(this@DevicePlanPaymentTypeActivity, 2131296260)
            captionText.typeface = ResourcesCompat.getFont(this@DevicePlanPaymentTypeActivity, 2131296260)
            footerText.typeface = ResourcesCompat.getFont(this@DevicePlanPaymentTypeActivity, 2131296256)
            titleText.text = getString(2131888256)
            subtitleText.text = getString(2131888735)
            captionText.text = getString(2131887926)
            footerText.text = getString(2131888231)
        }

        binding.paymentOptions.apply {
            instalment.setOnClickListener(this@DevicePlanPaymentTypeActivity)
            m2u.setOnClickListener(this@DevicePlanPaymentTypeActivity)
            card.setOnClickListener(this@DevicePlanPaymentTypeActivity)
            fpx.setOnClickListener(this@DevicePlanPaymentTypeActivity)
            bankSpinnerTrigger.setOnClickListener(this@DevicePlanPaymentTypeActivity)
            addCardButton.setOnClickListener(this@DevicePlanPaymentTypeActivity)
            addNewCard.setOnClickListener(this@DevicePlanPaymentTypeActivity)
        }

        binding.activityBinding.apply {
            toggleArrow.setOnClickListener(this@DevicePlanPaymentTypeActivity)
            summaryToggleLayout.setOnClickListener(this@DevicePlanPaymentTypeActivity)
            summaryHeaderLayout.setOnClickListener(this@DevicePlanPaymentTypeActivity)
            collapseButton.setOnClickListener(this@DevicePlanPaymentTypeActivity)
            submitButton.setOnClickListener(this@DevicePlanPaymentTypeActivity)
        }

        binding.paymentOptions.ewallet.setOnClickListener(this)
        binding.paymentOptions.ewalletLogo.setOnClickListener(this)

        // The promo banner is shown only when SessionManager reports the feature as enabled.
        if (SessionManager.isFeatureEnabled()) {
            binding.paymentOptions.promoBanner.visibility = View.VISIBLE
        } else {
            binding.paymentOptions.promoBanner.visibility = View.GONE
        }

        // The button starts in the inactive style, since no payment method is ticked yet.
        resetSubmitButton()

        // If loading or binding the saved upgrade data throws, the stack trace is printed.
        // planUpgradeData then stays an empty object, and the summary may be left unfilled.
        try {
            planUpgradeData = PrefUtils.getPlanUpgradeAndConversion(MyYes4G.instance)
            if (planUpgradeData.simRequired) {
                binding.paymentOptions.simRequired.visibility = View.VISIBLE
            } else {
                binding.paymentOptions.simRequired.visibility = View.GONE
            }
            bindPaymentSummary()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        ViewUtils.updateRoundingNoteView(binding.activityBinding.warningText)

        binding.paymentOptions.bankRecycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        bankListAdapter = PaymentOptionAdapter(this, bankList, this)
        binding.paymentOptions.bankRecycler.adapter = bankListAdapter

        // The spinner's first entry is a placeholder with an empty bank code. onBankSelected
        // returns the spinner to this entry.
        fpxBankList.add(FpxDataList().apply {
            available = true
            bankCode = ""
            bankName = getString(2131888508)
        })
        fpxBankAdapter = SpinnerListAdapter(this, fpxBankList, 2)
        binding.paymentOptions.bankSpinner.adapter = fpxBankAdapter

        // The view model comes from this activity's store, so it survives configuration changes.
        // Each state gets its own DevicePlanPaymentTypeCallback, told apart by the number passed
        // in, and those callbacks handle the repository replies.
        viewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
            .get(DevicePlanPaymentTypeSelectionViewModel::class)
        viewModel.loadingState.observe(this, ObserverAdapter(3, DevicePlanPaymentTypeCallback(this, 9)))
        viewModel.fpxBankState.observe(this, ObserverAdapter(3, DevicePlanPaymentTypeCallback(this, 17)))
        viewModel.ippState.observe(this, ObserverAdapter(3, DevicePlanPaymentTypeCallback(this, 1)))
        viewModel.installmentState.observe(this, ObserverAdapter(3, DevicePlanPaymentTypeCallback(this, 2)))
        viewModel.payState.observe(this, ObserverAdapter(3, DevicePlanPaymentTypeCallback(this, 3)))
        viewModel.walletState.observe(this, ObserverAdapter(3, DevicePlanPaymentTypeCallback(this, 4)))
        viewModel.planDetailState.observe(this, ObserverAdapter(3, DevicePlanPaymentTypeCallback(this, 5)))
        viewModel.ipayState.observe(this, ObserverAdapter(3, DevicePlanPaymentTypeCallback(this, 6)))
        viewModel.ewalletState.observe(this, ObserverAdapter(3, DevicePlanPaymentTypeCallback(this, 7)))
        viewModel.ippPlanState.observe(this, ObserverAdapter(3, DevicePlanPaymentTypeCallback(this, 8)))
        viewModel.contractState.observe(this, ObserverAdapter(3, DevicePlanPaymentTypeCallback(this, 10)))
        viewModel.pricingState.observe(this, ObserverAdapter(3, DevicePlanPaymentTypeCallback(this, 11)))
        viewModel.balanceState.observe(this, ObserverAdapter(3, DevicePlanPaymentTypeCallback(this, 12)))
        viewModel.simState.observe(this, ObserverAdapter(3, DevicePlanPaymentTypeCallback(this, 13)))
        viewModel.orderState.observe(this, ObserverAdapter(3, DevicePlanPaymentTypeCallback(this, 14)))
        viewModel.tradeInState.observe(this, ObserverAdapter(3, DevicePlanPaymentTypeCallback(this, 15)))
        viewModel.recontractState.observe(this, ObserverAdapter(3, DevicePlanPaymentTypeCallback(this, 16)))

        if (AppUtils3.isNetworkConnected(this)) {
            // The price request goes out without the balance option. It includes the recontract
            // eligibility flag from the earlier check, when present.
            val priceDetailRequest = PlanUpgradePriceDetailDTO().apply {
                msisdn = planUpgradeData.accountInfoList?.msisdn
                accountType = planUpgradeData.accountInfoList?.accountType
                withYesBalance = false
                targetSubsPlanCode = planUpgradeData.targetSubsPlanCode
                targetProductCode = planUpgradeData.productCode
                reContractFlow = planUpgradeData.responseCheckRecontractEligibility?.etcRecontractEligible

                val deviceList = ArrayList<String>()
                // The device is sent as a single-item list. A null part number becomes the text
                // "null".
                deviceList.add("${planUpgradeData.partNumber}")
                devicePartNo = deviceList

                // Add-on and accessory bundle IDs go into one list. Null or empty lists and
                // entries without a bundle are skipped.
                val accessoryList = ArrayList<String>()
                planUpgradeData.finalSelectedAddonDetailsList?.takeIf { it.isNotEmpty() }?.let { addons ->
                    for (addon in addons) {
                        addon.addonBundleList?.let { accessoryList.add("" + it.bundleId) }
                    }
                }

                planUpgradeData.finalSelectedAccessoriesList?.takeIf { it.isNotEmpty() }?.let { accessories ->
                    for (accessory in accessories) {
                        accessory.accessoriesBundleList?.let { accessoryList.add("" + it.bundleId) }
                    }
                }
                accessoriesPartNo = accessoryList
            }
            viewModel.let { vm ->
                vm.loadingState.value = true
                // The price and eligibility reply goes to the callback built for recontractState.
                MyYes4G.instance.mobileSelfCareRepository.getPriceDetailsWithEligibleCheck(null, priceDetailRequest, vm.answerTo(vm.recontractState))
            }
        } else {
            AppUtils3.showAlertDialog(this, false)
        }

        // Back presses go to a DevicePlanPaymentTypeCallback instead of the default back
        // behaviour.
        onBackPressedDispatcher.addCallback(this) { DevicePlanPaymentTypeCallback(this@DevicePlanPaymentTypeActivity, 0)(this) }

        // The spinner listener is set last, after the spinner's adapter and placeholder are
        // already in place.
        binding.paymentOptions.bankSpinner.onItemSelectedListener = SpinnerItemSelectedListener(this, 4)
    }

    /**
     * Runs on every return to this screen, including coming back from the payment tab. A pending
     * transaction ID takes priority: its payment status is fetched, with the reply going to the
     * callback built for pricingState. Otherwise, a pending hosted request looks up the
     * transaction by msisdn and lastRequestId, with the reply going to the callback built for
     * tradeInState.
     */
    override fun onResume() {
        super.onResume()
        // Insets are applied to the header each time the screen resumes.
        EdgeToEdgeHelper.applyInsets(this, binding.planHeader.headerView)
        if (!TextUtils.isEmpty(pendingTransactionId)) {
            if (!TextUtils.isEmpty(pendingTransactionId)) {
                if (AppUtils3.isNetworkConnected(this)) {
                    val vm = viewModel
                    val transactionId = "" + pendingTransactionId
                    vm.loadingState.value = true
                    MyYes4G.instance.mobileSelfCareRepository.getPaymentStatus(transactionId, vm.answerTo(vm.pricingState))
                    return
                }
                AppUtils3.showAlertDialog(this, false)
                return
            }
        } else if (pendingPaymentRequest) {
            if (AppUtils3.isNetworkConnected(this)) {
                val vm = viewModel
                val msisdn = "${planUpgradeData.accountInfoList?.msisdn}"
                val requestId = lastRequestId
                vm.loadingState.value = true
                MyYes4G.instance.mobileSelfCareRepository.getPaymentTransactionDetails(msisdn, requestId, vm.answerTo(vm.tradeInState))
                return
            }
            AppUtils3.showAlertDialog(this, false)
        }
    }
}
