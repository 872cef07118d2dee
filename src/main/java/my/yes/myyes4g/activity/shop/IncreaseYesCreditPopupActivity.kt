/*
 * Runs a dialog-styled screen where the user picks a reload plan and one of four payment methods
 * (reward balance, e-wallet, saved or new credit card, FPX internet banking), then starts the
 * payment. Four checkboxes hold the state: click handlers make the checked one exclusive,
 * updateSelectionStyles bolds it, and validatePayment flips validationErrorState, which the
 * Compose purchase button reads. Network work goes through repository calls whose callbacks post
 * into the view model's LiveData, which onCreate observes. Hosted payment pages set
 * paymentInitiated so onResume queries the transaction afterwards, and card or wallet picker
 * activities report back through onActivityResult.
 */
package my.yes.myyes4g.activity.shop

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.payment.CreditCardActivity
import my.yes.myyes4g.activity.payment.WalletsTypesPopupActivity
import my.yes.myyes4g.model.DynamicPaymentPageRequest
import my.yes.myyes4g.model.PaymentDetails
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ReloadList
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ResponseGetReloadPlanNameList
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet
import unnamed.Analytics as AnalyticsHelper
import unnamed.CommonUtils as AppUtils
import unnamed.BankSelectListener
import unnamed.BankSelectionListener
import unnamed.BaseActivity
import unnamed.PrimaryButton as ButtonContent
import unnamed.EwalletAdapter
import unnamed.EwalletSelectionListener as EwalletSelectListener
import unnamed.FeatureFlags
import unnamed.FontResources
import unnamed.HideAutoHelpRunnable
import unnamed.IncreaseYesCreditPopupCallback
import unnamed.ReloadOnlineViewModel as IncreaseYesCreditPopupViewModel
import unnamed.SpinnerListAdapter
import unnamed.PaymentOptionsBinding as ListBinding
import unnamed.PlanListAdapter as ListHolder
import unnamed.ListItemBinding
import unnamed.NumberSelectionBinding2
import unnamed.ObserverAdapter
import unnamed.PaymentOptionAdapter
import unnamed.PaymentResponseCallback
import unnamed.ReloadPaymentCallback
import unnamed.SessionManager
import unnamed.SpinnerItemSelectedListener
import unnamed.ViewBinder
import unnamed.ViewFinder
import unnamed.ViewUtils
import unnamed.applyStyle
import unnamed.cbCreditCard
import unnamed.cbEwallet
import unnamed.cbInternetBanking
import unnamed.cbMyRewardBalance
import unnamed.clInfoPopup
import unnamed.font
import unnamed.ivCardType
import unnamed.ivInfo
import unnamed.llAddCard
import unnamed.llFpxBanks
import unnamed.llMyRewardBalance
import unnamed.llPaymentNotice
import unnamed.llSavedCard
import unnamed.rvBanks
import unnamed.rvWallets
import unnamed.spinnerBanks
import unnamed.tvCardExpired
import unnamed.tvCardNumber
import unnamed.tvRewardBalance

/**
 * Receives clicks for every interactive view in the popup, bank picks from the bank tile list and
 * wallet picks from the wallet grid; onCreate passes this activity as the listener to those
 * adapters, so all selection state lives in the fields below.
 */
class IncreaseYesCreditPopupActivity : BaseActivity(), View.OnClickListener, BankSelectListener,
    BankSelectionListener, EwalletSelectListener {


    /**
     * Request code for CreditCardActivity, used by both the add-card and saved-card rows;
     * onActivityResult reads the card details only when this code comes back with RESULT_OK and
     * data.
     */
    val creditCardRequestCode = 1068
    /**
     * Request code for WalletsTypesPopupActivity; its result refills rmWalletList.
     */
    val walletRequestCode = 1067
    /**
     * A RESULT_OK for this request code makes the popup finish with RESULT_OK too, passing success
     * back to whatever opened it.
     */
    val finishRequestCode = 67
    /**
     * Built by hand in onCreate; touching it before onCreate runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: NumberSelectionBinding2
    lateinit var increaseYesCreditPopupViewModel: IncreaseYesCreditPopupViewModel

    /**
     * When non-empty, onResume asks for this transaction's status rather than the details of
     * lastRequestId; it starts empty.
     */
    var pendingTrxId = ""
    /**
     * Read by bindReloadPlan to decide whether the reward balance row appears; while it is null
     * that row keeps whatever visibility it already had.
     */
    var reloadPlanNameList: ResponseGetReloadPlanNameList? = null
    /**
     * Backing list for the horizontal plan list, not an adapter; onCreate hands it to ListHolder.
     */
    val reloadListAdapter = ArrayList<ReloadList?>()
    var reloadList: ListHolder? = null
    /**
     * Set only by bindReloadPlan; the amount calculations below fall back to 0.0 while it is null.
     */
    var selectedReloadPlan: ReloadList? = null
    /**
     * Rows of the expandable payment summary; bindReloadPlan rebuilds it, and more than two rows
     * caps the summary's height in onClick.
     */
    val paymentDetails = ArrayList<PaymentDetails>()
    /**
     * Cleared just before onBankSelected moves the spinner back to its placeholder by code.
     */
    var fpxSpinnerCallbackValid = true
    var paymentOptionAdapter: PaymentOptionAdapter? = null
    var fpxBanksAdapter: SpinnerListAdapter? = null
    /**
     * Spinner data for FPX banks; onCreate puts a placeholder entry with an empty bank code at
     * index 0.
     */
    val fpxBanksList = ArrayList<FpxDataList>()
    /**
     * Backing list for the horizontal bank tile list (rvBanks) that reports picks to
     * onBankSelected.
     */
    val paymentOptions = ArrayList<FpxDataList>()
    /**
     * Must be set before validatePayment accepts internet banking; its name and code go into the
     * hosted payment page request.
     */
    var selectedFPX: FpxDataList? = null

    /**
     * Three states: null means the saved card has not been fetched yet, so checking credit card
     * calls getSavedCreditCard; true means a card is shown; false means the add-card row is shown
     * instead.
     */
    var preLoaded: Boolean? = null
    /**
     * Current card, from the saved-card lookup or from CreditCardActivity; with credit card
     * checked, a null value fails validation with the "add your card" message.
     */
    var responseGetCreditCard: ResponseGetCreditCard? = null

    /**
     * Set when the hosted payment page opens so the next onResume fetches the transaction details;
     * returning from the card or wallet picker clears it so that resume does not query a payment.
     */
    var paymentInitiated = false
    var selectedEwallet: RmEwallet? = null
    /**
     * Tracks whether the info popup is showing, so the info icon toggles it.
     */
    var infoShown = false

    var wallet: EwalletAdapter? = null
    /**
     * When true, choosing internet banking only reveals the bank area and skips fetching the FPX
     * bank list.
     */
    var isWalletFlow = false

    /**
     * Created with the looper of the thread that builds the activity; it posts the delayed
     * auto-hide of the info popup.
     */
    val handler = Handler()
    /**
     * Compose state read by the purchase button; it is true from onCreate until validatePayment
     * passes, and each write recomposes the button.
     */
    val validationErrorState = mutableStateOf(false)

    /**
     * Cached wallet types backing the wallet grid; an empty cache makes openWalletsSelection
     * launch the wallet picker.
     */
    val rmWalletList = ArrayList<RmEwallet?>()

    /**
     * Posted 5000 ms after the info popup opens and removed in hideInfo, so a manual close does
     * not leave a stale hide queued.
     */
    val hideInfoRunnable = HideAutoHelpRunnable(this, 8)

    /**
     * Logs the screen and calls submitPayment directly once the biometric prompt succeeds, without
     * running validatePayment first.
     */
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        trackScreenWithUser(getString(2131886620), userSession.getSelectedAccount().msisdn)
        submitPayment()
    }

    /**
     * Reading validationErrorState.value during composition subscribes the button to it, so the
     * button restyles whenever validation changes; the click re-runs validatePayment with dialogs
     * enabled and submits only when it passes.
     */
    @Composable
    fun ComposeContent() {
        Row {
            ButtonContent(
                Modifier
                    .height(dimensionResource(2131165187))
                    .width(dimensionResource(2131166062)),
                stringResource(R.string.purchase_now),
                dimensionResource(2131165196).value.sp,
                validationErrorState.value,
            ) {
                if (validatePayment(true)) {
                    submitPayment()
                }
            }
        }
    }

    /* Logs the checkout events and starts the payment for the selected method */
    fun submitPayment() {
        // Needs selectedReloadPlan to be set, because buildAnalyticsParams unwraps its totalAmount
        // with !!.
        AnalyticsHelper.pushEvent("myyes-reload-payment", buildAnalyticsParams())
        getString(R.string.screen_increase_credit_payment_popup)
        // Checkout steps 1 and 2 are logged back to back with the same plan name, amount (0.0 when
        // no plan) and payment type.
        logCheckoutStep(1, getReloadName(), (selectedReloadPlan?.totalAmount ?: 0.0), getPaymentType())
        getString(R.string.screen_increase_credit_payment_popup)
        logCheckoutStep(2, getReloadName(), (selectedReloadPlan?.totalAmount ?: 0.0), getPaymentType())

        // Handle payment
        when {
            // The amount goes out as text with two decimals under Locale.US, so 30.0 becomes
            // "30.00" with a dot separator whatever the device locale is; loading is set before
            // the call so the progress observer fires first.
            binding.layoutPaymentOptions.cbEwallet.isChecked -> {
                if (AppUtils.isNetworkConnected(this)) {
                    val request = PurchaseWithWalletContentData()
                    request.reloadName = selectedReloadPlan?.name
                    request.eWalletType = selectedEwallet?.eWalletMethodCode
                    request.reloadAmount =
                        String.format(Locale.US, "%.2f", (selectedReloadPlan?.totalAmount ?: 0.0))
                    increaseYesCreditPopupViewModel.loading.setValue(true)
                    // The view model creates the wallet order and asks for the wallet's payment page.
                    increaseYesCreditPopupViewModel.purchaseWithWallet(request)
                } else {
                    AppUtils.showAlertDialog(this, false)
                }
            }

            // Rewards purchase sends the plan name and the same two-decimal amount string; the
            // outcome comes back through the view model's LiveData.
            binding.layoutPaymentOptions.cbMyRewardBalance.isChecked -> {
                if (AppUtils.isNetworkConnected(this)) {
                    val name = selectedReloadPlan?.name
                    val amount =
                        String.format(Locale.US, "%.2f", (selectedReloadPlan?.totalAmount ?: 0.0))
                    increaseYesCreditPopupViewModel.loading.setValue(true)
                    increaseYesCreditPopupViewModel.purchaseReloadWithRewards(name, amount)
                } else {
                    AppUtils.showAlertDialog(this, false)
                }
            }

            // Needs responseGetCreditCard to be non-null, which validatePayment ensures, because
            // isDoNotSaveCC is unwrapped with !!.
            binding.layoutPaymentOptions.cbCreditCard.isChecked -> {
                val isDoNotSave = responseGetCreditCard?.isDoNotSaveCC!!

                // A card that is not kept on file has to go through the hosted payment page with
                // its details; a saved card first goes through the one-click eligibility check.
                if (isDoNotSave) {
                    showCreditCardPayment()
                } else {
                    // The unmasked number and the formatted amount are passed to the eligibility
                    // check, whose callback posts its result into the view model.
                    val creditCardNumber = responseGetCreditCard?.creditCardNumberUnmasked
                    val amount =
                        String.format(Locale.US, "%.2f", (selectedReloadPlan?.totalAmount ?: 0.0))
                    if (AppUtils.isNetworkConnected(this)) {
                        val msisdn = userSession.getSelectedAccount().msisdn
                        increaseYesCreditPopupViewModel.loading.setValue(true)
                        MyYes4G.instance.mobileSelfCareRepository.checkEligibilityForOneClickTransaction(
                            creditCardNumber.toString(), amount, msisdn.toString(),
                            ReloadPaymentCallback(increaseYesCreditPopupViewModel, 0)
                        )
                    } else {
                        AppUtils.showAlertDialog(this, false)
                    }
                }
            }

            // Internet banking always opens the hosted payment page with the selected bank's name
            // and code.
            binding.layoutPaymentOptions.cbInternetBanking.isChecked -> {
                showCreditCardPayment()
            }
        }
    }

    /**
     * removeCallbacks is a no-op when nothing is queued, so hideInfo also works as the target of
     * the auto-hide runnable.
     */
    fun hideInfo() {
        infoShown = false
        binding.layoutPaymentOptions.clInfoPopup.visibility = View.GONE
        handler.removeCallbacks(hideInfoRunnable)
    }

    fun setValidationError() {
        validationErrorState.value = true
    }

    /**
     * Called when the internet banking box is tapped, after the click has already toggled it; an
     * uncheck only restyles and hides the bank area.
     */
    fun resetPaymentOptions() {
        if (!binding.layoutPaymentOptions.cbInternetBanking.isChecked) {
            updateSelectionStyles()
            binding.layoutPaymentOptions.llFpxBanks.visibility = View.GONE
        } else {
            // Checking banking clears the other three boxes and hides their card and wallet areas,
            // which keeps the single-choice rule that submitPayment depends on.
            binding.layoutPaymentOptions.cbEwallet.isChecked = false
            binding.layoutPaymentOptions.cbCreditCard.isChecked = false
            binding.layoutPaymentOptions.cbMyRewardBalance.isChecked = false

            binding.layoutPaymentOptions.tvCardExpired.visibility = View.GONE
            binding.layoutPaymentOptions.llAddCard.visibility = View.GONE
            binding.layoutPaymentOptions.llSavedCard.visibility = View.GONE

            binding.layoutPaymentOptions.rvWallets.visibility = View.GONE
            updateSelectionStyles()

            if (isWalletFlow) {
                binding.layoutPaymentOptions.llFpxBanks.visibility = View.VISIBLE
            } else {
                // The bank list arrives through Answer into the fpxBanks LiveData that onCreate
                // observes, and is applied there rather than here.
                if (AppUtils.isNetworkConnected(this)) {
                    increaseYesCreditPopupViewModel.loading.setValue(true)
                    MyYes4G.instance.paymentProcessRepository
                        .callGetFPXBankListAPI(increaseYesCreditPopupViewModel.Answer(increaseYesCreditPopupViewModel.fpxBanks, null))
                } else {
                    AppUtils.showAlertDialog(this, false)
                }
            }
        }
    }

    /**
     * Needs a selected plan because totalAmount is unwrapped with !!; the payment label is stored
     * under "ewallet_type" for wallets and under "payment_type" for every other method.
     */
    fun buildAnalyticsParams(): HashMap<String, Any?> {
        val params: HashMap<String, Any?> = HashMap<String, Any?>()
        params["reload_package_name"] = selectedReloadPlan?.name.toString()
        params["total_payment"] = selectedReloadPlan?.totalAmount!!
        if (binding.layoutPaymentOptions.cbEwallet.isChecked) {
            params["ewallet_type"] = getPaymentType()
        } else {
            params["payment_type"] = getPaymentType()
        }
        return params
    }

    /**
     * Uses the same precedence as submitPayment; with credit card checked but no card loaded,
     * toString on the null type yields the text "null".
     */
    fun getPaymentType(): String {
        return when {
            binding.layoutPaymentOptions.cbCreditCard.isChecked -> {
                responseGetCreditCard?.cardType.toString()
            }

            binding.layoutPaymentOptions.cbMyRewardBalance.isChecked -> {
                "Rewards Redeem"
            }

            binding.layoutPaymentOptions.cbInternetBanking.isChecked -> {
                "FPX"
            }

            binding.layoutPaymentOptions.cbEwallet.isChecked -> {
                selectedEwallet?.eWalletMethodName.toString()
            }

            else -> ""
        }
    }

    /**
     * Returns the text "null" when no plan is selected, since toString is called on a nullable
     * value.
     */
    fun getReloadName(): String {
        return selectedReloadPlan?.name.toString()
    }

    /**
     * Checks in two stages: first that some method is checked, then that the checked method has
     * its detail (wallet, card that is present and not expired, bank). isError only controls
     * whether a dialog explains the failure; after selection changes the screen calls it with
     * false just to update the button. Every failure sets validationErrorState, and only full
     * success clears it.
     */
    fun validatePayment(isError: Boolean): Boolean {
        val isValid = when {
            // With the reward and referral flag off, the reward box does not count as a choice: if
            // it alone is checked, the else branch below reports "please select".
            FeatureFlags.isRewardAndReferralEnabled()
            -> {
                when {
                    binding.layoutPaymentOptions.cbMyRewardBalance.isChecked -> {

                        true
                    }

                    binding.layoutPaymentOptions.cbEwallet.isChecked -> {

                        true
                    }

                    binding.layoutPaymentOptions.cbCreditCard.isChecked -> {

                        true
                    }

                    binding.layoutPaymentOptions.cbInternetBanking.isChecked -> {

                        true
                    }

                    else -> {
                        setValidationError()
                        if (isError) {
                            showInfoDialog(getString(R.string.please_select_a))
                        }
                        false
                    }
                }
            }

            else -> {
                when {
                    binding.layoutPaymentOptions.cbEwallet.isChecked -> {

                        true
                    }

                    binding.layoutPaymentOptions.cbCreditCard.isChecked -> {

                        true
                    }

                    binding.layoutPaymentOptions.cbInternetBanking.isChecked -> {
                        true
                    }

                    else -> {
                        setValidationError()
                        if (isError) {
                            showInfoDialog(getString(R.string.please_select_a))
                        }
                        false
                    }
                }
            }
        }

        // Returns early so the detail checks below never run when no method is chosen.
        if (!isValid) return false

        // Wallet selection
        if (binding.layoutPaymentOptions.cbEwallet.isChecked && selectedEwallet == null) {
            setValidationError()
            if (isError) {
                showInfoDialog(getString(R.string.please_select_your_wallet))
            }
            return false
        }

        // Credit card selection
        if (binding.layoutPaymentOptions.cbCreditCard.isChecked && responseGetCreditCard == null) {
            // The null card check comes before the expiry check, so a missing card gets the "add
            // your card" message rather than the expired one.
            setValidationError()
            if (isError) {
                showInfoDialog(getString(R.string.please_add_your_card))
            }
            return false
        }

        // Example: credit card checked with a loaded card whose isCreditCardExpired is true passes
        // the first stage and the null check, then fails here with the expired message.
        if (binding.layoutPaymentOptions.cbCreditCard.isChecked && responseGetCreditCard?.isCreditCardExpired == true) {
            setValidationError()
            if (isError) {
                showInfoDialog(getString(R.string.your_credit_card_has_expired))
            }
            return false
        }

        // FPX bank selection
        if (binding.layoutPaymentOptions.cbInternetBanking.isChecked && selectedFPX == null) {
            setValidationError()
            if (isError) {
                showInfoDialog(getString(R.string.please_select_bank))
            }
            return false
        }
        // Only a complete pass reaches here and turns the button's error state off.
        validationErrorState.value = false
        return true
    }

    /**
     * Gives the checked option a bold font and the other three a medium font, testing in the order
     * wallet, reward, card, banking; with nothing checked all four get medium. Each call loads the
     * fonts through FontResources again.
     */
    fun updateSelectionStyles() {
        if (binding.layoutPaymentOptions.cbEwallet.isChecked) {
            binding.layoutPaymentOptions.cbMyRewardBalance.typeface = FontResources.font(this, R.font.mont_medium)
            binding.layoutPaymentOptions.cbEwallet.typeface = FontResources.font(this, R.font.mont_bold)
            binding.layoutPaymentOptions.cbCreditCard.typeface = FontResources.font(this, R.font.mont_medium)
            binding.layoutPaymentOptions.cbInternetBanking.typeface = FontResources.font(this, R.font.mont_medium)
        } else if (binding.layoutPaymentOptions.cbMyRewardBalance.isChecked) {
            binding.layoutPaymentOptions.cbMyRewardBalance.typeface = FontResources.font(this, R.font.mont_bold)
            binding.layoutPaymentOptions.cbEwallet.typeface = FontResources.font(this, R.font.mont_medium)
            binding.layoutPaymentOptions.cbCreditCard.typeface = FontResources.font(this, R.font.mont_medium)
            binding.layoutPaymentOptions.cbInternetBanking.typeface = FontResources.font(this, R.font.mont_medium)
        } else if (binding.layoutPaymentOptions.cbCreditCard.isChecked) {
            binding.layoutPaymentOptions.cbMyRewardBalance.typeface = FontResources.font(this, R.font.mont_medium)
            binding.layoutPaymentOptions.cbEwallet.typeface = FontResources.font(this, R.font.mont_medium)
            binding.layoutPaymentOptions.cbCreditCard.typeface = FontResources.font(this, R.font.mont_bold)
            binding.layoutPaymentOptions.cbInternetBanking.typeface = FontResources.font(this, R.font.mont_medium)
        } else if (binding.layoutPaymentOptions.cbInternetBanking.isChecked) {
            binding.layoutPaymentOptions.cbMyRewardBalance.typeface = FontResources.font(this, R.font.mont_medium)
            binding.layoutPaymentOptions.cbEwallet.typeface = FontResources.font(this, R.font.mont_medium)
            binding.layoutPaymentOptions.cbCreditCard.typeface = FontResources.font(this, R.font.mont_medium)
            binding.layoutPaymentOptions.cbInternetBanking.typeface = FontResources.font(this, R.font.mont_bold)
        } else {
            binding.layoutPaymentOptions.cbMyRewardBalance.typeface = FontResources.font(this, R.font.mont_medium)
            binding.layoutPaymentOptions.cbEwallet.typeface = FontResources.font(this, R.font.mont_medium)
            binding.layoutPaymentOptions.cbCreditCard.typeface = FontResources.font(this, R.font.mont_medium)
            binding.layoutPaymentOptions.cbInternetBanking.typeface = FontResources.font(this, R.font.mont_medium)
        }
    }

    /**
     * Stores the plan, shows its total, and rebuilds the summary as two rows: the plan price and
     * the difference between total and price.
     */
    fun bindReloadPlan(planItem: ReloadList) {
        selectedReloadPlan = planItem

        // round2 runs before formatting, so the shown total matches the figures used in the
        // summary rows.
        binding.tvTotalAmount.text = String.format(Locale.US, "%.2f", AppUtils.round2(planItem.totalAmount))

        paymentDetails.clear()
        paymentDetails.add(
            PaymentDetails(
                planItem.name,
                String.format(Locale.US, "RM %.2f", AppUtils.round2(planItem.amount))
            )
        )

        // Both sides are rounded before subtracting and the result is rounded again: with amount
        // 10.00 and total 10.80, 10.8 - 10.0 gives 0.8000000000000007 in doubles, and round2
        // brings it back so the row reads "RM 0.80".
        paymentDetails.add(
            PaymentDetails(
                getString(R.string.sst_12),
                String.format(
                    Locale.US,
                    "RM %.2f",
                    AppUtils.round2(
                        (AppUtils.round2(planItem.totalAmount) - AppUtils.round2(
                            planItem.amount
                        ))
                    )
                )
            )
        )

        // The reward row appears only when the flag is on, the balance has not expired and the
        // plan allows reward purchase; the balance text gets a " Yes" suffix through ViewUtils.
        reloadPlanNameList?.let {
            if (FeatureFlags.isRewardAndReferralEnabled() && !it.myRewardBalanceExpired && planItem.eligibleForMyRewardPurchase) {
                binding.layoutPaymentOptions.llMyRewardBalance.visibility = View.VISIBLE
                ViewUtils.setTextWithSuffix(
                    getString(R.string.your_reward_balance),
                    " Yes",
                    it.displayMyRewardBalance,
                    binding.layoutPaymentOptions.tvRewardBalance
                )
            } else {
                binding.layoutPaymentOptions.llMyRewardBalance.visibility = View.GONE
            }
        }

        // tracking
        getString(R.string.screen_increase_credit_payment_popup)
        // The add-to-cart event uses the rounded total, the same figure shown in tvTotalAmount.
        logAddToCartEvent(getReloadName(), AppUtils.round2(planItem.totalAmount))

        // Show/Hide payment details toggle
        if (paymentDetails.isEmpty()) {
            binding.ivChevron.visibility = View.GONE
            binding.llPaymentSummary.isEnabled = false

        } else {
            binding.ivChevron.visibility = View.VISIBLE
            binding.llPaymentSummary.isEnabled = true
        }

        // Old rows are removed before inflating new ones, so picking another plan replaces the
        // summary instead of appending to it.
        binding.llPaymentDetails.removeAllViews()
        for (i in paymentDetails.indices) {
            val item = ListItemBinding.inflate(layoutInflater)
            item.title.text = paymentDetails[i].paymentTitle
            item.subtitle.text = paymentDetails[i].paymentValue
            binding.llPaymentDetails.addView(item.root)
        }
    }

    /** To show payment page */
    fun showCreditCardPayment() {
        // Setting paymentInitiated first makes the next onResume, after the browser tab closes,
        // fetch the transaction details.
        paymentInitiated = true
        val request = DynamicPaymentPageRequest()
        // Bank fields go in only for internet banking and card fields only for credit card; every
        // value passes through encodeWithMessageKey before it goes into the request.
        if (binding.layoutPaymentOptions.cbInternetBanking.isChecked) {
            request.bankName = encodeWithMessageKey(selectedFPX?.bankName)
            request.bankCode = encodeWithMessageKey(selectedFPX?.bankCode)
            request.paymentMethod = encodeWithMessageKey("FPX")
        } else if (binding.layoutPaymentOptions.cbCreditCard.isChecked) {
            request.paymentMethod = encodeWithMessageKey("CREDIT_CARD")
            request.cardNumber = encodeWithMessageKey(responseGetCreditCard?.creditCardNumberUnmasked)
            request.cardExpiryYear = encodeWithMessageKey(responseGetCreditCard?.expiryYear)
            request.cardExpiryMonth = encodeWithMessageKey(responseGetCreditCard?.expiryMonth)

            request.cardType = encodeWithMessageKey(responseGetCreditCard?.cardType)
            request.nameOnCard = encodeWithMessageKey(responseGetCreditCard?.nameOnCard)
            request.cardCVV = encodeWithMessageKey(responseGetCreditCard?.cvvNumber)
        }
        request.processName = encodeWithMessageKey("RELOAD")
        // With no plan selected the plan fields are left unset; the sst value is total minus the
        // rounded amount, rounded again, as in bindReloadPlan.
        selectedReloadPlan?.let {
            request.reloadName = encodeWithMessageKey(it.name)
            request.amount = encodeWithMessageKey(String.format(Locale.US, "%.2f", (it.amount ?: 0.0)))
            request.sst = encodeWithMessageKey(String.format(Locale.US,
                "%.2f",
                AppUtils.round2(
                    ((it.totalAmount ?: 0.0) - AppUtils.round2(it.amount))
                )
            ))
            request.totalAmount =
                encodeWithMessageKey(String.format(Locale.US, "%.2f", (it.totalAmount ?: 0.0)))
        }
        // The whole request is signed and then opened in a custom tab, with the "to make payment"
        // text passed along.
        openCustomTab(
            signPaymentRequest(request), getString(R.string.to_make_payment), true
        )
    }

    /**
     * Treats both null and the literal text "null" as no card. Otherwise it stores the card, swaps
     * the add-card row for the saved-card row and shows the last four digits: "4111111111111111"
     * gives "1111", prefixed by the saved-card label unless the card is not kept on file. A number
     * shorter than four characters makes substring throw; the catch below swallows it and leaves
     * the views as they were set up to that point.
     */
    fun showCreditCard(responseGetCreditCard: ResponseGetCreditCard) {
        try {
            if (responseGetCreditCard.creditCardNumber != null && responseGetCreditCard.creditCardNumber != "null") {
                preLoaded = true
                binding.layoutPaymentOptions.llAddCard.visibility = View.GONE
                binding.layoutPaymentOptions.llSavedCard.visibility = View.VISIBLE
                this.responseGetCreditCard = responseGetCreditCard

                if (!TextUtils.isEmpty(responseGetCreditCard.creditCardNumber)) {
                    val savedCreditCard =
                        if (!responseGetCreditCard.isDoNotSaveCC) getString(R.string.saved_card) + " " else ""
                    binding.layoutPaymentOptions.tvCardNumber.text = savedCreditCard + responseGetCreditCard.creditCardNumber.toString().substring(
                        (responseGetCreditCard.creditCardNumber.toString().length - 4),
                        responseGetCreditCard.creditCardNumber.toString().length
                    )
                }
                // VISA and MASTER are matched ignoring case; any other type keeps whatever icon
                // was shown before.
                if (responseGetCreditCard.cardType.equals("VISA", true)) {
                    binding.layoutPaymentOptions.ivCardType.setImageResource(R.drawable.ic_visa)
                } else if (responseGetCreditCard.cardType.equals("MASTER", true)) {
                    binding.layoutPaymentOptions.ivCardType.setImageResource(R.drawable.ic_master)
                }
            } else {
                // In this branch the stored responseGetCreditCard field is left as it was; only
                // the rows and preLoaded change.
                preLoaded = false
                binding.layoutPaymentOptions.llSavedCard.visibility = View.GONE
                binding.layoutPaymentOptions.llAddCard.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Silent validation so the purchase button reflects the newly loaded card.
        validatePayment(false)
    }

    /**
     * Called by the bank tile adapter; the spinner goes back to its placeholder at index 0 so only
     * one of the two bank pickers shows a selection, and fpxSpinnerCallbackValid is cleared just
     * before that change by code.
     */
    override fun onBankSelected(selectedBank: FpxDataList) {
        if (binding.layoutPaymentOptions.spinnerBanks.spinnerView.selectedItemPosition != 0) {
            fpxSpinnerCallbackValid = false
            binding.layoutPaymentOptions.spinnerBanks.spinnerView.setSelection(0)
        }
        selectedFPX = selectedBank
        validatePayment(false)
    }

    /**
     * Runs after the wallet box is clicked or the wallet picker returns; when checked it clears
     * the other methods and their areas, then shows the cached wallets or launches the picker
     * asking it to return its list.
     */
    fun openWalletsSelection() {
        if (binding.layoutPaymentOptions.cbEwallet.isChecked) {
            binding.layoutPaymentOptions.cbCreditCard.isChecked = false
            binding.layoutPaymentOptions.cbInternetBanking.isChecked = false
            binding.layoutPaymentOptions.cbMyRewardBalance.isChecked = false

            binding.layoutPaymentOptions.llFpxBanks.visibility = View.GONE
            binding.layoutPaymentOptions.tvCardExpired.visibility = View.GONE
            binding.layoutPaymentOptions.llAddCard.visibility = View.GONE
            binding.layoutPaymentOptions.llSavedCard.visibility = View.GONE

            updateSelectionStyles()

            if (rmWalletList.isNotEmpty()) {
                binding.layoutPaymentOptions.rvWallets.visibility = View.VISIBLE
            } else {
                startActivityForResult(Intent(
                    this,
                    WalletsTypesPopupActivity::class.java
                ).putExtra("is_need_to_return_wallet_list", true),
                    walletRequestCode
                )
            }
        } else {
            // Unchecking only restyles and hides the grid; selectedEwallet is kept.
            updateSelectionStyles()
            binding.layoutPaymentOptions.rvWallets.visibility = View.GONE

        }
    }

    /**
     * Only logs the server-error screen against the selected account's number.
     */
    override fun showGenericError() {
        trackScreenWithUser(
            getString(R.string.screen_increase_credit_server_error),
            userSession.getSelectedAccount().msisdn
        )
    }

    /**
     * A credit card request code without RESULT_OK and data falls into the else branch, where
     * neither the finish code nor the wallet code matches, so nothing happens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == creditCardRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            // Cleared so that the coming onResume does not mistake the return from the card screen
            // for a finished payment.
            paymentInitiated = false
            if (data.hasExtra("credit_card_details")) {
                responseGetCreditCard = data.getParcelableExtra("credit_card_details")

                if (responseGetCreditCard != null) {
                    if (responseGetCreditCard?.isCreditCardExpired == true) {
                        binding.layoutPaymentOptions.tvCardExpired.visibility = View.VISIBLE
                    } else {
                        binding.layoutPaymentOptions.tvCardExpired.visibility = View.GONE
                    }
                    showCreditCard(responseGetCreditCard!!)
                    return
                }
                // An extra that holds no parcel resets the card area to the add-card state and
                // revalidates silently.
                preLoaded = false
                binding.layoutPaymentOptions.llSavedCard.visibility = View.GONE
                binding.layoutPaymentOptions.llAddCard.visibility = View.VISIBLE
                binding.layoutPaymentOptions.tvCardExpired.visibility = View.GONE
                validatePayment(false)
                return
            }
        } else {
            if (requestCode == finishRequestCode && resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
                return
            }

            // The wallet result is handled whatever the result code, since a cancelled picker
            // still has to settle the state of the wallet box.
            if (requestCode == walletRequestCode) {
                paymentInitiated = false
                if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("wallet_list")) {
                    val walletTypes = data.getParcelableArrayListExtra<RmEwallet>("wallet_list")
                    walletTypes?.size
                    // A non-empty list replaces the cache; an empty one with an empty cache
                    // unchecks the wallet box.
                    if (walletTypes != null && walletTypes.isNotEmpty()) {
                        rmWalletList.clear()
                        rmWalletList.addAll(walletTypes)
                        wallet?.notifyDataSetChanged()
                    } else if (rmWalletList.isEmpty()) {
                        binding.layoutPaymentOptions.cbEwallet.isChecked = false
                    }
                } else if (selectedEwallet == null) {
                    binding.layoutPaymentOptions.cbEwallet.isChecked = false
                }
                // The unchecking above matters here: with the box still checked and the cache
                // empty, openWalletsSelection would launch the picker again.
                openWalletsSelection()

                validatePayment(false)
            }
        }
    }

    /**
     * Matches the clicked view by identity against the bound views; checkbox branches run after
     * the checkbox has already toggled itself.
     */
    override fun onClick(v: View?) {
        when (v) {

            binding.ivClose -> {
                finish()
            }

            binding.llPaymentSummary -> {
                // Expanding rotates the chevron 180 degrees and caps the height at dp310 once
                // there are more than two rows, so a long summary scrolls; collapsing rotates it
                // to 360.
                if (binding.svPaymentDetails.visibility == View.GONE) {
                    binding.ivChevron.setRotation(180f)
                    binding.svPaymentDetails.visibility = View.VISIBLE
                    val lp = binding.svPaymentDetails.layoutParams
                    if (paymentDetails.size > 2) {
                        lp.height = resources.getDimension(R.dimen.dp310).toInt()
                    } else {
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }


                } else {
                    binding.ivChevron.setRotation(360f)
                    binding.svPaymentDetails.visibility = View.GONE
                }
            }

            binding.layoutPaymentOptions.cbEwallet -> {
                openWalletsSelection()
                validatePayment(false)
            }

            // Unchecking rewards only restyles; checking clears the other three methods and hides
            // their areas so only the reward option stays active.
            binding.layoutPaymentOptions.cbMyRewardBalance -> {

                if (!binding.layoutPaymentOptions.cbMyRewardBalance.isChecked) {
                    updateSelectionStyles()
                } else {
                    binding.layoutPaymentOptions.cbCreditCard.isChecked = false
                    binding.layoutPaymentOptions.cbInternetBanking.isChecked = false
                    binding.layoutPaymentOptions.cbEwallet.isChecked = false
                    binding.layoutPaymentOptions.rvWallets.visibility = View.GONE
                    binding.layoutPaymentOptions.llFpxBanks.visibility = View.GONE
                    binding.layoutPaymentOptions.tvCardExpired.visibility = View.GONE
                    binding.layoutPaymentOptions.llAddCard.visibility = View.GONE
                    binding.layoutPaymentOptions.llSavedCard.visibility = View.GONE
                    updateSelectionStyles()
                }


                validatePayment(false)

            }

            // The popup hides itself after 5000 ms unless the icon is tapped first, which calls
            // hideInfo and cancels the pending hide.
            binding.layoutPaymentOptions.ivInfo -> {
                if (infoShown) {
                    hideInfo()
                } else {
                    infoShown = true
                    binding.layoutPaymentOptions.clInfoPopup.visibility = View.VISIBLE
                    handler.postDelayed(hideInfoRunnable, 5000)
                }
            }

            // Unchecking hides every card view; checking clears the other methods and then either
            // fetches the saved card or reuses the card already loaded.
            binding.layoutPaymentOptions.cbCreditCard -> {
                if (!binding.layoutPaymentOptions.cbCreditCard.isChecked) {
                    updateSelectionStyles()
                    binding.layoutPaymentOptions.tvCardExpired.visibility = View.GONE
                    binding.layoutPaymentOptions.llAddCard.visibility = View.GONE
                    binding.layoutPaymentOptions.llSavedCard.visibility = View.GONE
                } else {

                    binding.layoutPaymentOptions.cbEwallet.isChecked = false
                    binding.layoutPaymentOptions.cbInternetBanking.isChecked = false
                    binding.layoutPaymentOptions.cbMyRewardBalance.isChecked = false

                    binding.layoutPaymentOptions.llFpxBanks.visibility = View.GONE
                    binding.layoutPaymentOptions.rvWallets.visibility = View.GONE

                    updateSelectionStyles()

                    // The first check fetches the saved card; the answer arrives in the creditCard
                    // LiveData, and after that preLoaded is no longer null, so later checks reuse
                    // responseGetCreditCard.
                    if (preLoaded == null) {

                        if (AppUtils.isNetworkConnected(this)) {
                            val accountId = ViewBinder.formatMsisdn(userSession)
                            increaseYesCreditPopupViewModel.loading.setValue(true)
                            MyYes4G.instance.mobileSelfCareRepository
                                .getSavedCreditCard(accountId, increaseYesCreditPopupViewModel.Answer(increaseYesCreditPopupViewModel.creditCard, null))
                        } else {
                            AppUtils.showAlertDialog(this, false)
                        }

                    } else {
                        if (responseGetCreditCard != null) {
                            binding.layoutPaymentOptions.llAddCard.visibility = View.GONE
                            binding.layoutPaymentOptions.llSavedCard.visibility = View.VISIBLE

                            if (responseGetCreditCard!!.isCreditCardExpired) {
                                binding.layoutPaymentOptions.tvCardExpired.visibility = View.VISIBLE
                            } else {
                                binding.layoutPaymentOptions.tvCardExpired.visibility = View.GONE
                            }


                        } else {
                            binding.layoutPaymentOptions.tvCardExpired.visibility = View.GONE
                            binding.layoutPaymentOptions.llSavedCard.visibility = View.GONE
                            binding.layoutPaymentOptions.llAddCard.visibility = View.VISIBLE
                        }
                    }
                }
                validatePayment(false)

            }

            // Opens the card entry screen only for a logged-in session; the result returns under
            // creditCardRequestCode.
            binding.layoutPaymentOptions.llAddCard -> {
                if (SessionManager.isLoggedIn()) {
                    startActivityForResult(
                        Intent(this, CreditCardActivity::class.java),
                        creditCardRequestCode
                    )
                }
            }

            // Same screen as add-card, with is_credit_card_added set so CreditCardActivity knows a
            // card already exists.
            binding.layoutPaymentOptions.llSavedCard -> {
                if (SessionManager.isLoggedIn()) {
                    startActivityForResult(
                        Intent(this, CreditCardActivity::class.java)
                            .putExtra("is_credit_card_added", true), creditCardRequestCode
                    )
                }
            }

            binding.layoutPaymentOptions.cbInternetBanking -> {
                resetPaymentOptions()
                validatePayment(false)
            }

            // Tapping anywhere on the spinner group opens the spinner's dropdown.
            binding.layoutPaymentOptions.spinnerBanks.spinnerGroupLayout -> {
                binding.layoutPaymentOptions.spinnerBanks.spinnerView.performClick()
            }
        }
    }

    /**
     * Builds the binding by hand from R.layout.number_selection, throwing an exception that names
     * the resource whenever a required view is absent. It then sizes the window as a full-width,
     * wrap-height dialog that ignores outside touches, wires the adapters and click listeners,
     * observes every view model LiveData and starts the plan list request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.number_selection, null, false)

        // Each view of the layout must be present
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Views that are not kept are still looked up, so a layout without them fails here instead
        // of later.
        ViewFinder.findChildViewById<View>(view, 2131361983) as LinearLayout? ?: missingView(2131361983)
        val composeView = ViewFinder.findChildViewById<View>(view, 2131362187) as ComposeView?
            ?: missingView(2131362187)
        val ivClose = ViewFinder.findChildViewById<View>(view, 2131362684) as AppCompatImageView?
            ?: missingView(2131362684)
        val ivChevron = ViewFinder.findChildViewById<View>(view, 2131362714) as AppCompatImageView?
            ?: missingView(2131362714)
        val root = view as ConstraintLayout
        val llPaymentSummary = ViewFinder.findChildViewById<View>(view, 2131363085) as LinearLayout?
            ?: missingView(2131363085)
        val paymentOptionsView = ViewFinder.findChildViewById<View>(view, 2131363088) ?: missingView(2131363088)
        val layoutPaymentOptions = ListBinding.bind(paymentOptionsView)
        ViewFinder.findChildViewById<View>(view, 2131363127) as LinearLayout? ?: missingView(2131363127)
        val rvReloadPlans = ViewFinder.findChildViewById<View>(view, 2131363292) as RecyclerView?
            ?: missingView(2131363292)
        val svPaymentDetails = ViewFinder.findChildViewById<View>(view, 2131363341) as ScrollView?
            ?: missingView(2131363341)
        ViewFinder.findChildViewById<View>(view, 2131363503) as ScrollView? ?: missingView(2131363503)
        val llPaymentDetails = ViewFinder.findChildViewById<View>(view, 2131363625) as LinearLayout?
            ?: missingView(2131363625)
        val tvTotalAmount = ViewFinder.findChildViewById<View>(view, 2131364084) as AppCompatTextView?
            ?: missingView(2131364084)
        val tvHeader = ViewFinder.findChildViewById<View>(view, 2131364230) as AppCompatTextView?
            ?: missingView(2131364230)
        binding = NumberSelectionBinding2(
            root,
            composeView,
            ivClose,
            ivChevron,
            llPaymentSummary,
            layoutPaymentOptions,
            rvReloadPlans,
            svPaymentDetails,
            llPaymentDetails,
            tvTotalAmount,
            tvHeader
        )

        setContentView(root)
        // Full width and content height over a transparent background make the activity look like
        // a popup; setFinishOnTouchOutside(false) keeps a tap outside from closing it.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawableResource(android.R.color.transparent)
        setFinishOnTouchOutside(false)


        // Disposes the composition when the view tree's lifecycle is destroyed, so the purchase
        // button lives exactly as long as the activity's views.
        binding.composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )

        binding.composeView.setContent {
            ComposeContent()
        }
        binding.rvReloadPlans.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        reloadList = ListHolder(this, reloadListAdapter, this)
        binding.rvReloadPlans.adapter = reloadList


        // Two-row horizontal grid for the wallet types, backed by rmWalletList.
        binding.layoutPaymentOptions.rvWallets.layoutManager =
            GridLayoutManager(this, 2, LinearLayoutManager.HORIZONTAL, false)
        wallet = EwalletAdapter(this, rmWalletList, this)
        binding.layoutPaymentOptions.rvWallets.adapter = wallet

        binding.ivClose.setOnClickListener(this)
        binding.layoutPaymentOptions.cbCreditCard.setOnClickListener(this)
        binding.layoutPaymentOptions.cbInternetBanking.setOnClickListener(this)
        binding.layoutPaymentOptions.spinnerBanks.spinnerGroupLayout.setOnClickListener(this)
        binding.layoutPaymentOptions.llAddCard.setOnClickListener(this)
        binding.layoutPaymentOptions.llSavedCard.setOnClickListener(this)
        binding.layoutPaymentOptions.cbEwallet.setOnClickListener(this)
        binding.layoutPaymentOptions.cbMyRewardBalance.setOnClickListener(this)
        binding.layoutPaymentOptions.ivInfo.setOnClickListener(this)
        binding.llPaymentSummary.setOnClickListener(this)

        // The purchase button starts in its error state until a valid method is picked.
        setValidationError()

        binding.layoutPaymentOptions.rvBanks.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        val optionAdapter = PaymentOptionAdapter(this, paymentOptions, this)
        paymentOptionAdapter = optionAdapter
        optionAdapter.layoutType = 1
        optionAdapter.notifyDataSetChanged()
        binding.layoutPaymentOptions.rvBanks.adapter = paymentOptionAdapter

        // Placeholder "select bank" entry with an empty code at index 0; onBankSelected resets the
        // spinner to this index.
        val fpxDataList = FpxDataList()
        fpxDataList.available = true
        fpxDataList.bankCode = ""
        fpxDataList.bankName = getString(R.string.select_bank)
        fpxBanksList.add(fpxDataList)


        fpxBanksAdapter = SpinnerListAdapter(this, fpxBanksList, 2)
        binding.layoutPaymentOptions.spinnerBanks.spinnerView.adapter = fpxBanksAdapter
        fpxBanksAdapter?.let {
            it.selectedPosition = 1
            it.notifyDataSetChanged()
        }

        binding.layoutPaymentOptions.llPaymentNotice.visibility =
            if (FeatureFlags.isPaymentNoticeEnabled()) View.VISIBLE else View.GONE

        ViewBinder.applyStyle(binding.tvHeader)

        // Scoped to this activity, so the view model and its LiveData survive configuration
        // changes.
        increaseYesCreditPopupViewModel =
            ViewModelProvider(this)[IncreaseYesCreditPopupViewModel::class.java]

        // Each LiveData is observed with the activity as lifecycle owner, so values arrive only
        // while it is started and the observers go away on destroy; each stream goes to
        // IncreaseYesCreditPopupCallback with its own code.
        increaseYesCreditPopupViewModel.loading
            .observe(this, ObserverAdapter(22, IncreaseYesCreditPopupCallback(this, 7)))
        increaseYesCreditPopupViewModel.errorBody
            .observe(this, ObserverAdapter(22, IncreaseYesCreditPopupCallback(this, 12)))
        increaseYesCreditPopupViewModel.failure
            .observe(this, ObserverAdapter(22, IncreaseYesCreditPopupCallback(this, 13)))
        increaseYesCreditPopupViewModel.errorInfo
            .observe(this, ObserverAdapter(22, IncreaseYesCreditPopupCallback(this, 0)))
        increaseYesCreditPopupViewModel.sessionExpired
            .observe(this, ObserverAdapter(22, IncreaseYesCreditPopupCallback(this, 1)))
        increaseYesCreditPopupViewModel.cancelled
            .observe(this, ObserverAdapter(22, IncreaseYesCreditPopupCallback(this, 2)))
        increaseYesCreditPopupViewModel.ewallet
            .observe(this, ObserverAdapter(22, IncreaseYesCreditPopupCallback(this, 9)))
        increaseYesCreditPopupViewModel.paymentSuccess
            .observe(this, ObserverAdapter(22, IncreaseYesCreditPopupCallback(this, 6)))
        increaseYesCreditPopupViewModel.oneClickEligibility
            .observe(this, ObserverAdapter(22, IncreaseYesCreditPopupCallback(this, 8)))
        increaseYesCreditPopupViewModel.creditCard
            .observe(this, ObserverAdapter(22, IncreaseYesCreditPopupCallback(this, 3)))
        increaseYesCreditPopupViewModel.fpxBanks
            .observe(this, ObserverAdapter(22, IncreaseYesCreditPopupCallback(this, 4)))
        increaseYesCreditPopupViewModel.reloadPlanNames
            .observe(this, ObserverAdapter(22, IncreaseYesCreditPopupCallback(this, 5)))
        increaseYesCreditPopupViewModel.pendingDetails
            .observe(this, ObserverAdapter(22, IncreaseYesCreditPopupCallback(this, 11)))
        increaseYesCreditPopupViewModel.walletStatus
            .observe(this, ObserverAdapter(22, IncreaseYesCreditPopupCallback(this, 10)))


        // The plan list request runs once per onCreate; the result comes back through
        // ReloadPaymentCallback into reloadPlanNames.
        if (AppUtils.isNetworkConnected(this)) {
            increaseYesCreditPopupViewModel.loading.setValue(true)
            MyYes4G.instance.mobileSelfCareRepository
                .getReloadPlanNameList(ReloadPaymentCallback(increaseYesCreditPopupViewModel, 3))
        } else {
            AppUtils.showAlertDialog(this, false)
        }

        // The spinner listener is attached last, after the adapter and placeholder are in place.
        binding.layoutPaymentOptions.spinnerBanks.spinnerView.onItemSelectedListener = SpinnerItemSelectedListener(this, 9)
    }

    /**
     * Runs on every resume, including the return from the payment custom tab. A pending
     * transaction id takes priority and its status is fetched; otherwise, if a hosted payment was
     * started, the details of lastRequestId are fetched. Both paths turn on loading and show the
     * no-network alert when offline.
     */
    override fun onResume() {
        super.onResume()
        val session = userSession
        trackScreenWithUser(
            getString(R.string.screen_increase_credit_payment_popup),
            session.getSelectedAccount().msisdn
        )
        if (TextUtils.isEmpty(pendingTrxId)) {
            if (paymentInitiated) {
                if (AppUtils.isNetworkConnected(this)) {
                    val accountId = ViewBinder.formatMsisdn(session)
                    val transactionId = lastRequestId
                    increaseYesCreditPopupViewModel.loading.setValue(true)
                    MyYes4G.instance.mobileSelfCareRepository.getPaymentTransactionDetails(
                        accountId, transactionId,
                        PaymentResponseCallback(increaseYesCreditPopupViewModel, 2)
                    )
                } else {
                    AppUtils.showAlertDialog(this, false)
                }
            }
        } else {
            if (!TextUtils.isEmpty(pendingTrxId)) {
                if (AppUtils.isNetworkConnected(this)) {
                    val trxId = "" + pendingTrxId
                    increaseYesCreditPopupViewModel.loading.setValue(true)
                    MyYes4G.instance.mobileSelfCareRepository.getPaymentStatus(
                        trxId, ReloadPaymentCallback(increaseYesCreditPopupViewModel, 2)
                    )
                } else {
                    AppUtils.showAlertDialog(this, false)
                }
            }
        }
    }

    /**
     * Called by the wallet grid; the chosen wallet's method name is formatted into the screen name
     * before logging, and silent validation updates the button.
     */
    override fun onEwalletSelected(selectedEwallet: RmEwallet) {
        this.selectedEwallet = selectedEwallet
        trackScreenWithUser(
            getString(R.string.screen_increase_credit_reload_amount_ewallet_selection).format(
                this.selectedEwallet?.eWalletMethodName
            ), userSession.getSelectedAccount().msisdn
        )
        validatePayment(false)
    }

    /**
     * Codes not listed are ignored. For 1, 4, 8, 11, 12, 14 and 15 the code is appended to the
     * logged screen name (code 4 gives "... (4)") and submitPayment runs again with the current
     * selection; 10 and 13 only log the FPX error screen.
     */
    override fun onErrorCode(errorCode: Int, errorMessage: String) {
        when (errorCode) {
            7 -> {
                trackScreenWithUser(
                    getString(2131886478),
                    userSession.getSelectedAccount().msisdn
                )
                showInfoDialog(getString(2131886200))
            }

            10 -> trackScreenWithUser(
                getString(R.string.screen_increase_credit_error_fpx),
                userSession.getSelectedAccount().msisdn
            )

            13 -> trackScreenWithUser(
                getString(R.string.screen_increase_credit_error_fpx),
                userSession.getSelectedAccount().msisdn
            )

            1, 4, 8, 11, 12, 14, 15 -> {
                trackScreenWithUser(
                    getString(2131886477) + " (" + errorCode + ")",
                    userSession.getSelectedAccount().msisdn
                )
                submitPayment()
            }
        }
    }
}
