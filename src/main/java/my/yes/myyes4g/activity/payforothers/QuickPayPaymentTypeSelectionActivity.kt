/*
 * Lets a user choose how to pay for a reload plan or an add-on bought for another line, the
 * receiver taken from the launching intent, and then starts that payment. handleIntent fills the
 * order summary from intent extras. The checkbox handlers keep at most one of FPX, M2U, credit
 * card and e-wallet checked, and validatePaymentForm decides whether the Pay button turns active.
 * submitPayment records analytics and then routes the order: e-wallet orders go to the view
 * model's purchaseWithWallet, a signed-in user's saved card is first checked for one-click
 * eligibility, and every other case builds a DynamicPaymentPageRequest that opens in a custom tab.
 * Repository replies arrive on QuickPayViewModel streams observed in onCreate, and onResume polls
 * for the outcome by pendingTransactionId for wallet orders or by isPaymentRequested for
 * payment-page orders.
 */
package my.yes.myyes4g.activity.payforothers

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import coil3.load
import coil3.request.error
import coil3.request.placeholder
import com.google.android.material.card.MaterialCardView
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.payment.WalletsTypesPopupActivity
import my.yes.myyes4g.activity.payment.CreditCardActivity
import my.yes.myyes4g.model.DynamicPaymentPageRequest
import my.yes.myyes4g.model.dto.AddonPriceDetailDTO
import my.yes.myyes4g.model.dto.AddonPurchaseDTO
import my.yes.myyes4g.model.dto.ReloadPurchaseDTO
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonPackageInfoList
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.ResponseGetAddOnsListDetails
import my.yes.myyes4g.webservices.response.ytlservice.getpricedetailswitheligiblecheck.ResponseGetPriceDetailsWithEligibleCheck
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ReloadList
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ResponseGetReloadPlanNameList
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet
import my.yes.myyes4g.webservices.response.ytlservice.verifyyesidofreceiver.ResponseVerifyYesIdOfReceiver
import unnamed.ActivityQuickPayPaymentBinding
import unnamed.AlertDialogBuilder
import unnamed.Analytics
import unnamed.ErrorInfo
import unnamed.QuickPayPaymentOptionsBinding
import unnamed.UiUtils
import android.app.Activity
import android.text.method.LinkMovementMethod
import my.yes.myyes4g.activity.payment.PaymentFailedActivity
import my.yes.myyes4g.activity.payment.PaymentSuccessActivity
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList
import my.yes.myyes4g.webservices.response.ytlservice.paymentwithewallet.ResponsePaymentWithEwallet
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails
import my.yes.myyes4g.webservices.response.ytlservice.cconeclickeligibilty.ResponseEligibilityCheckForOneClickTransaction
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FPXBankHelper
import unnamed.AppConfig
import unnamed.BankSelectListener
import unnamed.BankSelectionListener
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.FeatureFlags
import unnamed.FunctionObserverAdapter
import unnamed.IppTenureAdapter
import unnamed.SpinnerListAdapter
import unnamed.PaymentOptionAdapter
import unnamed.PaymentTypeSpinnerListener
import unnamed.QuickPayViewModel
import unnamed.SessionManager
import unnamed.TextFormatter2
import unnamed.ToolbarBinding
import unnamed.ViewFinder
import unnamed.ViewUtils
import java.util.Locale

/**
 * Acts as the click listener for the toolbar, payment options and Pay button, and as the
 * checked-change listener for the auto-renewal switch. The two bank-selection interfaces let the
 * bank adapters report a chosen bank through onBankSelected.
 */
class QuickPayPaymentTypeSelectionActivity : BaseActivity(), View.OnClickListener, BankSelectListener, BankSelectionListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Assigned once in onCreate from the manual view lookup, before handleIntent and every other
     * method that touches views, so calling any of them earlier fails on the uninitialised
     * lateinit.
     */
    lateinit var binding: ActivityQuickPayPaymentBinding
    /**
     * Spinner adapter over bankItems. It is notified only after the FPX bank list arrives and real
     * banks are appended behind the placeholder entry.
     */
    var bankAdapter: SpinnerListAdapter? = null
    /**
     * Starts true and is cleared in onBankSelected just before the spinner is moved back to
     * DEFAULT_INDEX.
     */
    var shouldSelectDefaultBank = true
    /**
     * Set by submitAddonPayment and submitReloadPayment when the payment page opens, so the next
     * onResume fetches the pending transaction by lastRequestId. It is cleared when that status
     * arrives and when CreditCardActivity returns a card, because that result is delivered before
     * onResume.
     */
    var isPaymentRequested = false
    var paymentOptionAdapter: PaymentOptionAdapter? = null
    /**
     * Becomes true only once at least one real bank has been appended after the placeholder. While
     * it is false, each tick of the FPX box fetches the bank list again.
     */
    var isBankListLoaded = false

    /**
     * Required whenever FPX is checked: validatePaymentForm fails without it, and its name and
     * code go into the payment-page request.
     */
    var selectedBank: FpxDataList? = null
    /**
     * Holds three states. null means the saved card was never requested, true means a card with a
     * number is shown, and false means no card or a guest user. onClick relies on null to decide
     * whether to fetch the saved card.
     */
    var cardLoaded: Boolean? = null
    var reloadPlanList: ResponseGetReloadPlanNameList? = null
    /**
     * Filled from the saved-card fetch or from CreditCardActivity's result. When isDoNotSaveCC is
     * true, payments use the payment page instead of a token charge, and auto-renewal and
     * auto-reload are turned off.
     */
    var creditCard: ResponseGetCreditCard? = null
    lateinit var quickPayPaymentTypeSelectionViewModel: QuickPayViewModel
    /**
     * The two purchase flags are set only by handleIntent. The reload extra is checked first, so
     * at most one of them is true.
     */
    var isReloadPurchase: Boolean = false
    var isAddOnPurchase: Boolean = false
    var reloadDayAdapter: IppTenureAdapter? = null
    var isVoucherRedeemFlow: Boolean = false
    var addonPackage: AddonPackageInfoList? = null
    var eWallet: RmEwallet? = null
    /**
     * Reply of the price-details request made in onCreate for add-ons. getAddonTotalText and
     * getAddonSstText read its priceDetail, and both fall back to "0.00" until it arrives.
     */
    var priceDetails: ResponseGetPriceDetailsWithEligibleCheck? = null
    var selectedReload: ReloadList? = null

    /**
     * Request codes that onActivityResult matches: card selection, wallet choice, and the success
     * screen, whose RESULT_OK closes this screen as well.
     */
    val requestCreditCard: Int = 1030
    val requestWallet: Int = 1031
    val requestResult: Int = 50

    /**
     * Index 0 is the "online bank" placeholder added in onCreate with an empty bank code. Banks
     * from the FPX list are appended after it, so a size above 1 means real banks exist.
     */
    val bankItems = ArrayList<FpxDataList>()
    /**
     * Popular banks shown in the horizontal recycler, filled from bankItems when the bank list
     * loads.
     */
    val paymentOptionItems = ArrayList<FpxDataList>()
    /**
     * The reload-day hint string sits at index 0, followed by the days from the reload plan list.
     */
    val reloadDayItems: ArrayList<String> = ArrayList()
    /**
     * An empty value means no reload day is chosen. validatePaymentForm rejects a credit-card
     * reload with auto-reload ticked while it is empty, and submitReloadPayment sends it only when
     * it is non-empty.
     */
    var selectedReloadDay: String = ""
    /**
     * Order id of a wallet purchase awaiting its result. While it is non-empty, onResume asks for
     * that order's status. It is cleared when a status or error arrives, and before a new payment
     * or a new wallet choice starts.
     */
    var pendingTransactionId: String = ""

    /**
     * Starts as an empty object and is replaced by the intent's receiver parcel in handleIntent.
     * Its msisdn and accountType feed every purchase, status and price request.
     */
    var receiver: ResponseVerifyYesIdOfReceiver = ResponseVerifyYesIdOfReceiver()

    /**
     * Ignores its argument and submits the payment. It is the continuation of the OTP confirmation
     * dialog's positive button in onClick.
     */
    fun onSequencedValue(event: Any?) {
        submitPayment()
    }

    /**
     * Result 7 shows the bank-loading dialog and then returns, because 7 is not in the accepted
     * list. Only the listed codes go on to submitPayment: for example 4 submits, while 2 or 7 stop
     * here.
     */
    fun onResult(result: Int, message: String) {
        if (result == 7) {
            showInfoDialog(
                getString(R.string.unable_to_load_bank)
            )
        }
        if (result != 1 && result != 4 && result != 8 && result != 11 && result != 12 && result != 14 && result != 15) {
            return
        }
        submitPayment()
    }

    fun onCancelClick() {}

    /**
     * Builds the payment-page request for an add-on. Each field passes through
     * encodeWithMessageKey, and the request is signed with the receiver before the custom tab
     * opens.
     */
    fun submitAddonPayment() {
        var paymentRequest: DynamicPaymentPageRequest? = null
        // Set before the page opens, so that returning to this screen makes onResume look up the
        // pending transaction.
        isPaymentRequested = true
        paymentRequest = DynamicPaymentPageRequest()

        // The method fields depend on which box is checked; e-wallet orders never reach here. Only
        // the credit-card branch sends card details and the auto-renewal flag, as the text "true"
        // or "false".
        if (binding.paymentOptions.checkboxFpx.isChecked) {
            paymentRequest.bankName = encodeWithMessageKey(
                selectedBank?.bankName
            )
            paymentRequest.bankCode = encodeWithMessageKey(
                selectedBank?.bankCode
            )
            paymentRequest.paymentMethod = encodeWithMessageKey("FPX")
        } else if (binding.paymentOptions.checkboxM2u.isChecked) {
            paymentRequest.paymentMethod = encodeWithMessageKey("M2U")
        } else if (binding.paymentOptions.checkboxCreditCard.isChecked) {
            paymentRequest.paymentMethod = encodeWithMessageKey("CREDIT_CARD")
            paymentRequest.cardNumber = encodeWithMessageKey(creditCard?.creditCardNumberUnmasked)
            paymentRequest.cardExpiryYear = encodeWithMessageKey(creditCard?.expiryYear)
            paymentRequest.cardExpiryMonth = encodeWithMessageKey(creditCard?.expiryMonth)
            paymentRequest.cardType = encodeWithMessageKey(creditCard?.cardType)
            paymentRequest.nameOnCard = encodeWithMessageKey(creditCard?.nameOnCard)
            paymentRequest.cardCVV = encodeWithMessageKey(creditCard?.cvvNumber)
            paymentRequest.autoRenewalEnabled = encodeWithMessageKey(
                binding.switchAutoRenewal.isChecked.toString()
            )
        }

        // The process name is the same for every payment method and tells this request apart from
        // the "RELOAD" request in submitReloadPayment.
        paymentRequest.processName = encodeWithMessageKey("ADDON_PURCHASE")

        // Without an add-on package, the request carries only the method and process name.
        if (addonPackage != null) {

            // The recharge package name is sent only when the receiver's account type is PREPAID,
            // compared without case.
            if (receiver.accountType.equals("PREPAID", ignoreCase = true)) {
                // The discounted variants are chosen only when the auto-renewal switch is on and
                // the package has isDiscountApplicable. The same rule picks the add-on name and
                // offer code below and in the wallet and token paths.
                paymentRequest.rechargePackageName = encodeWithMessageKey(
                    if (binding.switchAutoRenewal.isChecked && addonPackage!!.isDiscountApplicable) addonPackage!!.discountedRechargePackageName else addonPackage!!.rechargePackageName
                )
            }

            paymentRequest.addOnName = encodeWithMessageKey(
                if (binding.switchAutoRenewal.isChecked && addonPackage!!.isDiscountApplicable) addonPackage!!.discountedAddonName else addonPackage!!.addonName,
            )
            paymentRequest.offerCode = encodeWithMessageKey(
                if (binding.switchAutoRenewal.isChecked && addonPackage!!.isDiscountApplicable) addonPackage!!.discountedAddonOfferCode else addonPackage!!.addonOfferCode,
            )

            // Amount is the pre-discount price or the plain amount, as two decimals. SST and total
            // come from priceDetails, with "0.00" if it has not arrived.
            paymentRequest.amount = encodeWithMessageKey(
                getAddonAmountText(),
            )

            paymentRequest.sst = encodeWithMessageKey(
                getAddonSstText(),
            )

            paymentRequest.totalAmount = encodeWithMessageKey(
                getAddonTotalText(),
            )
        }

        // Opening the tab moves this screen to the background. On return, onResume sees
        // isPaymentRequested and asks for the transaction status.
        openCustomTab(
            signReceiverRequest(paymentRequest, receiver), getString(
                R.string.hint_payment_details
            ), true
        )
    }


    /**
     * Gives the auto-reload checkbox text the tnc_text colour while it is unchecked and black
     * while it is checked, matching the colouring of the payment boxes.
     */
    fun updateTncTextColor() {
        if (!binding.checkboxAutoReload.isChecked) {
            binding.checkboxAutoReload.setTextColor(
                ContextCompat.getColor(
                    this, R.color.tnc_text
                )
            )
        } else {
            binding.checkboxAutoReload.setTextColor(
                Color.BLACK
            )
        }
    }

    /**
     * Asks whether the card can be charged in one click, passing the card's unmasked number, the
     * amount text and the "yesid" preference. The reply lands on tokenPaymentResponse, whose
     * observer either charges the saved card or opens the payment page. Without network it only
     * shows the offline dialog.
     */
    fun payWithCreditCardToken(creditCardToken: String?, amount: String?) {
        if (!EdgeToEdgeHelper.isNetworkAvailable(this)) {
            showNoInternetDialog()
        } else {
            val userIdentifier =
                PrefUtils.readString(MyYes4G.instance!!, "yesid")
            quickPayPaymentTypeSelectionViewModel.isLoading.value = true
            MyYes4G.instance.mobileSelfCareRepository
                .checkEligibilityForOneClickTransaction(creditCardToken.toString(), amount.toString(), userIdentifier.toString(),
                    // the card's one-click eligibility (Answer does PaymentCallback4's work; that class stays out)
                    quickPayPaymentTypeSelectionViewModel.Answer(quickPayPaymentTypeSelectionViewModel.tokenPaymentResponse))
        }
    }

    fun submitPayment() {
        val rr = userSession

        // Button Clicked
        if (binding.paymentOptions.checkboxFpx.isChecked) {
            // This first block only records analytics or shows a sign-in dialog. A guest still
            // goes on to the payment routing below, because nothing here returns.
            if (SessionManager.isLoggedIn()) {
                trackScreenWithUser(
                    getString(R.string.button_pressed_analytics_label),
                    rr.selectedAccount.msisdn,
                )
            } else {
                showConfirmDialog(
                    getString(
                        R.string.analytics_not_signed_in,
                    ),
                )
            }
        } else if (binding.paymentOptions.checkboxCreditCard.isChecked) {
            // The double-bang relies on validatePaymentForm having rejected a checked credit card
            // with no card loaded; the Pay button path calls it before this method.
            if (!creditCard!!.isDoNotSaveCC && SessionManager.isLoggedIn()) {
                trackScreenWithUser(
                    getString(
                        R.string.credit_card_do_not_save_cc_flow_label,
                    ),
                    rr.selectedAccount.msisdn,
                )
            } else if (SessionManager.isLoggedIn()) {
                trackScreenWithUser(
                    getString(
                        R.string.credit_card_button_label,
                    ),
                    rr.selectedAccount.msisdn,
                )
            } else {
                showConfirmDialog(
                    getString(
                        R.string.credit_card_not_signed_in,
                    ),
                )
            }
        } else if (binding.paymentOptions.checkboxM2u.isChecked) {
            trackScreenWithUser(
                getString(R.string.m2u_button_label),
                rr.selectedAccount.msisdn,
            )
        } else if (binding.paymentOptions.checkboxEWallet.isChecked) {
            if (SessionManager.isLoggedIn()) {
                trackScreenWithUser(
                    getString(R.string.button_pressed_label),
                    rr.selectedAccount.msisdn,
                )
            } else {
                showConfirmDialog(
                    getString(R.string.analytics_wallet_not_signed_in),
                )
            }
        }

        // Payment Button Clicked
        if (isReloadPurchase) {
            // The analytics event is pushed before routing, so it is sent even when the wallet
            // branch then stops for lack of network.
            Analytics.pushEvent(
                "myyes-payforothers-reload-payment",
                buildReloadAnalyticsParams(),
            )

            // A wallet reload sends the plan name, the wallet method code and the total as two
            // decimals. For example 10.6 becomes "10.60", and no plan gives "0.00". The reply's
            // order id becomes pendingTransactionId.
            if (binding.paymentOptions.checkboxEWallet.isChecked) {
                if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                    val purchaseWithWallet = PurchaseWithWalletContentData()
                    purchaseWithWallet.reloadName = selectedReload?.name
                    purchaseWithWallet.eWalletType = eWallet?.eWalletMethodCode
                    purchaseWithWallet.reloadAmount = String.format(
                        Locale.US,
                        "%.2f",
                        (selectedReload?.totalAmount ?: 0.0),
                    )

                    quickPayPaymentTypeSelectionViewModel.purchaseWithWallet(receiver.msisdn, purchaseWithWallet)
                } else {
                    showNoInternetDialog()
                }
            } else if (binding.paymentOptions.checkboxM2u.isChecked) {
                submitReloadPayment()
            } else if (binding.paymentOptions.checkboxCreditCard.isChecked) {
                // A card that is not stored, or any card used by a guest, goes through the payment
                // page with its details. Only a stored card of a signed-in user tries the token
                // path first.
                if (creditCard!!.isDoNotSaveCC || !SessionManager.isLoggedIn()) {
                    submitReloadPayment()
                } else {
                    // The unmasked card number is passed as the token. The amount is the reload
                    // total formatted with two decimals in the US locale.
                    payWithCreditCardToken(
                        creditCard?.creditCardNumberUnmasked,
                        String.format(
                            Locale.US, "%.2f",
                            (selectedReload?.totalAmount ?: 0.0),
                        ),
                    )
                }
            } else if (binding.paymentOptions.checkboxFpx.isChecked) {
                submitReloadPayment()
            }
        } else if (isAddOnPurchase) {
            Analytics.pushEvent(
                "myyes-payforothers-addon-payment",
                buildAddonAnalyticsParams(),
            )

            // The wallet add-on order uses the same discount rule as submitAddonPayment. Its
            // amount is the tax-inclusive total from priceDetails, so "0.00" is sent if that reply
            // never came.
            if (binding.paymentOptions.checkboxEWallet.isChecked) {
                if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                    val addOnPurchaseWithWallet = PurchaseWithWalletContentData()
                    addOnPurchaseWithWallet.addonName =
                        if ((binding.switchAutoRenewal.isChecked && addonPackage != null && addonPackage!!.isDiscountApplicable)) addonPackage?.discountedAddonName else addonPackage?.addonName
                    addOnPurchaseWithWallet.addonOfferCode =
                        if ((binding.switchAutoRenewal.isChecked && addonPackage != null && addonPackage!!.isDiscountApplicable)) addonPackage?.discountedAddonOfferCode else addonPackage?.addonOfferCode
                    addOnPurchaseWithWallet.addonAmount = getAddonTotalText()
                    addOnPurchaseWithWallet.eWalletType = eWallet?.eWalletMethodCode

                    quickPayPaymentTypeSelectionViewModel.purchaseWithWallet(receiver.msisdn, addOnPurchaseWithWallet)
                } else {
                    showNoInternetDialog()
                }
            } else if (binding.paymentOptions.checkboxM2u.isChecked) {
                submitAddonPayment()
            } else if (binding.paymentOptions.checkboxFpx.isChecked) {
                submitAddonPayment()
            } else if (binding.paymentOptions.checkboxCreditCard.isChecked) {
                // The routing matches the reload case: a card that is not stored or a guest goes
                // to the payment page, and otherwise the token eligibility check runs first.
                if (creditCard!!.isDoNotSaveCC || !SessionManager.isLoggedIn()) {
                    submitAddonPayment()
                } else {
                    payWithCreditCardToken(
                        creditCard?.creditCardNumberUnmasked,
                        getAddonTotalText(),
                    )
                }
            }
        }
    }

    /**
     * Turning the switch off while it is on fires onCheckedChanged with false, which clears the
     * discount display and runs handleIntent again. If the switch is already off, nothing fires.
     */
    fun resetAddonSelection() {
        if (isAddOnPurchase) {
            binding.switchAutoRenewal.isChecked = false
        }
    }

    /**
     * Greys the Pay button. validatePaymentForm calls this on every failed check and paints the
     * button pink only when all checks pass.
     */
    fun updateBackground() {
        binding.layoutPay.setBackgroundResource(R.drawable.shape_stroke_white_borderline)
        binding.textPay.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.darkGray
            )
        )
    }

    /**
     * For a reload it shows the reload-day row and sets the auto-reload label. For an add-on,
     * every branch ends with the auto-renewal row hidden; only the prepaid case with a checked,
     * stored, renewal-eligible card also changes the label and hides the reload-day row.
     */
    fun updateAutoRenewalVisibility() {
        if (isReloadPurchase) {
            binding.layoutAutoRenewal.visibility = View.GONE
            binding.textAutoRenewalLabel.text = getString(
                R.string.auto_reload_with_selected_credit_card
            )
            binding.layoutReloadDay.visibility = View.VISIBLE
        } else if (isAddOnPurchase) {
            // The account type tested here is the signed-in session's selected account, not the
            // receiver's.
            if (ViewUtils.isAccountType(
                    userSession, "PREPAID", true
                ) && addonPackage != null && creditCard != null
            ) {
                if (binding.paymentOptions.checkboxCreditCard.isChecked && addonPackage!!.eligibleForAutoRenewal && !creditCard!!.isDoNotSaveCC) {
                    binding.layoutAutoRenewal.visibility = View.GONE
                    binding.textAutoRenewalLabel.text = getString(
                        R.string.auto_renew_ongoing_addon_label
                    )
                    binding.layoutReloadDay.visibility = View.GONE
                } else {
                    binding.layoutAutoRenewal.visibility = View.GONE
                }
            } else {
                binding.layoutAutoRenewal.visibility = View.GONE
            }
        }
    }

    /**
     * Called when the FPX box is clicked, and again when the bank list reports FPX as down. An
     * unchecked box hides the bank section. A checked box unchecks the other three methods, hides
     * their panels, shows the FPX icon, and loads or reveals the bank list.
     */
    fun resetPaymentOptions() {

        if (!binding.paymentOptions.checkboxFpx.isChecked) {

            binding.imagePaymentType.visibility = View.GONE
            binding.paymentOptions.layoutBankSelection.visibility = View.GONE

            binding.paymentOptions.checkboxFpx.setTextColor(
                ContextCompat.getColor(
                    this, R.color.tnc_text
                )
            )

        } else {

            // The boxes are independent views, so one choice is kept by unchecking the others
            // here. The credit-card, M2U and e-wallet handlers do the same.
            binding.paymentOptions.checkboxEWallet.isChecked = false
            binding.paymentOptions.checkboxCreditCard.isChecked = false
            binding.paymentOptions.checkboxM2u.isChecked = false

            binding.paymentOptions.checkboxEWallet.setTextColor(
                ContextCompat.getColor(
                    this, R.color.tnc_text
                )
            )

            binding.paymentOptions.checkboxCreditCard.setTextColor(
                ContextCompat.getColor(
                    this, R.color.tnc_text
                )
            )

            binding.paymentOptions.checkboxM2u.setTextColor(
                ContextCompat.getColor(
                    this, R.color.tnc_text
                )
            )

            binding.paymentOptions.checkboxFpx.setTextColor(
                Color.BLACK
            )

            binding.imagePaymentType.visibility = View.VISIBLE
            binding.paymentOptions.textCardExpired.visibility = View.GONE
            binding.paymentOptions.layoutAddCard.visibility = View.GONE
            binding.paymentOptions.layoutSavedCard.visibility = View.GONE
            binding.paymentOptions.layoutM2uInfo.visibility = View.GONE
            binding.layoutAutoRenewal.visibility = View.GONE
            binding.paymentOptions.imageEWalletLogo.visibility = View.GONE

            binding.imagePaymentType.setImageResource(
                R.drawable.ic_payment_fpx
            )

            // Switching away from credit card clears auto-renewal, since onCheckedChanged only
            // accepts it with a card selected.
            resetAddonSelection()

            // The bank list is fetched only until it has loaded once. Later ticks just reveal the
            // section already filled by the bankList observer.
            if (!isBankListLoaded) {
                if (!EdgeToEdgeHelper.isNetworkAvailable(this)) {
                    showNoInternetDialog()
                } else {
                    quickPayPaymentTypeSelectionViewModel.isLoading.value = true
                    MyYes4G.instance.paymentProcessRepository
                        .callGetFPXBankListAPI(quickPayPaymentTypeSelectionViewModel.Answer(quickPayPaymentTypeSelectionViewModel.bankList))
                }
            } else {
                binding.paymentOptions.layoutBankSelection.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Builds the add-on event map. The whole body is inside a try, so if the total text does not
     * parse as a number, the map keeps only the fields added before the failure. The "0.00"
     * fallback parses to 0.0.
     */
    fun buildAddonAnalyticsParams(): HashMap<String, Any?> {
        val addOnAnalyticsParams = HashMap<String, Any?>()
        try {
            addOnAnalyticsParams["addon_package_name"] = addonPackage?.displayAddonName.toString()
            addOnAnalyticsParams["total_payment"] = getAddonTotalText().toDouble()

            // The chosen method goes under "ewallet_type" for wallets and under "payment_type" for
            // everything else, with the value from getSelectedPaymentName.
            if (binding.paymentOptions.checkboxEWallet.isChecked) {
                addOnAnalyticsParams["ewallet_type"] = getSelectedPaymentName()
            } else {
                addOnAnalyticsParams["payment_type"] = getSelectedPaymentName()
            }
        } catch (ignored: Exception) {
        }

        return addOnAnalyticsParams
    }

    /**
     * Requires selectedReload to be set: its totalAmount is read with a double-bang and there is
     * no surrounding try, unlike the add-on variant.
     */
    fun buildReloadAnalyticsParams(): HashMap<String, Any?> {
        val reloadAnalyticsParams = HashMap<String, Any?>()
        reloadAnalyticsParams["reload_package_name"] =
            selectedReload?.name.toString()
        reloadAnalyticsParams["total_payment"] =
            selectedReload?.totalAmount!!
        if (binding.paymentOptions.checkboxEWallet.isChecked) {
            reloadAnalyticsParams["ewallet_type"] =
                getSelectedPaymentName()
        } else {
            reloadAnalyticsParams["payment_type"] =
                getSelectedPaymentName()
        }
        return reloadAnalyticsParams
    }

    /**
     * Gives the price before tax as two decimals: priceBeforeDiscount for a discount add-on,
     * otherwise amount. For example 30.0 gives "30.00", 25.5 gives "25.50", and no package gives
     * "0.00".
     */
    fun getAddonAmountText(): String {
        return if (addonPackage != null) {
            if (addonPackage!!.discountAddon) String.format(
                Locale.US, "%.2f",
                (addonPackage?.priceBeforeDiscount ?: 0.0),
            ) else String.format(
                Locale.US, "%.2f",
                (addonPackage?.amount ?: 0.0),
            )
        } else {
            "0.00"
        }
    }

    /**
     * Uses the tax amount's own toString with no two-decimal formatting, so the text shape depends
     * on that field's type. The "0.00" fallback applies only when priceDetails or its priceDetail
     * is missing.
     */
    fun getAddonSstText(): String {
        return if (priceDetails != null && priceDetails!!.priceDetail != null) (
            priceDetails?.priceDetail?.totalTaxAmount
        ).toString() else "0.00"
    }

    /**
     * Reads the intent extras and fills the summary. It runs from onCreate and again each time the
     * auto-renewal switch turns off, so every view it sets is rewritten on each call.
     */
    fun handleIntent() {
        val intent = this.intent
        if (intent != null && intent.hasExtra("receiver_account_details")) {
            try {
                // A missing or unreadable parcel is caught and printed, leaving receiver as the
                // empty default object.
                receiver = intent.getParcelableExtra("receiver_account_details")!!
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // The reload extra is checked first; the add-on extras are read only when this flag is
        // absent or false.
        if (intent != null && intent.hasExtra("is_reload_purchase") && intent.getBooleanExtra(
                "is_reload_purchase", false,
            )
        ) {
            isReloadPurchase = true
            selectedReload = intent.getParcelableExtra("selected_reload_plan_for_purchase")
            if (intent.hasExtra("reload_online_plan_list")) {
                reloadPlanList =
                    intent.getParcelableExtra("reload_online_plan_list")
            }
            if (selectedReload != null) {
                // The headline amount truncates the total to a whole number, for example 10.60
                // shows "10". The total row below shows two decimals.
                binding.textReloadAmount.text =
                    java.lang.String.valueOf(selectedReload!!.totalAmount.toLong())
                binding.textReloadName.text = selectedReload!!.name
                binding.cardInfo.visibility = View.GONE
                binding.layoutSst.visibility = View.VISIBLE
                binding.layoutSubtotal.visibility = View.VISIBLE
                binding.textTotalLabel.text = getString(
                    R.string.total_payment
                )
                // The total is rounded with AppUtils.roundOff and written into textTotal with the
                // "%.2f" pattern in the US locale.
                TextFormatter2.setFormattedText(
                    arrayOf<Any?>(
                        AppUtils.roundOff(
                            selectedReload!!.totalAmount
                        )
                    ),
                    1,
                    Locale.US,
                    "%.2f",
                    binding.textTotal
                )
                TextFormatter2.setFormattedText(
                    arrayOf<Any?>(
                        AppUtils.roundOff(
                            selectedReload!!.amount
                        )
                    ),
                    1,
                    Locale.US,
                    "RM %.2f",
                    binding.textAmount
                )
                // SST is the difference between the rounded total and the rounded amount. For
                // example 10.60 minus 10.00 shows "RM 0.60".
                TextFormatter2.setFormattedText(arrayOf<Any?>(AppUtils.roundOff(AppUtils.roundOff(selectedReload!!.totalAmount) - AppUtils.roundOff(selectedReload!!.amount))),
                    1,
                    Locale.US,
                    "RM %.2f",
                    binding.textSst
                )
                // The hint is added and the adapter attached before the days are appended, so the
                // hint stays at index 0. The card handlers reset the spinner to that index with
                // setSelection(0).
                if (reloadPlanList != null && reloadPlanList!!.reloadDayList != null) {
                    val reloadDays: MutableList<String> = ArrayList(reloadPlanList!!.reloadDayList!!.filterNotNull())
                    reloadDayItems.add(getString(R.string.reload_days_hint))
                    reloadDayAdapter = IppTenureAdapter(this, reloadDayItems)
                    binding.spinnerReloadDay.adapter = reloadDayAdapter
                    reloadDayItems.addAll(reloadDays)
                    if (reloadDayAdapter != null) {
                        reloadDayAdapter!!.notifyDataSetChanged()
                    }
                }
            }
            // The e-wallet option shows only when FeatureFlags allows it, for reloads and add-ons
            // alike.
            if (FeatureFlags.isEwalletEnabled()) {
                binding.paymentOptions.layoutEWalletOption.visibility = View.VISIBLE
            } else {
                binding.paymentOptions.layoutEWalletOption.visibility = View.GONE
            }
        } else {
            if (intent != null && intent.hasExtra("is_add_ons_purchase") && intent.getBooleanExtra(
                    "is_add_ons_purchase", false,
                )
            ) {
                // The "add_ons_list" extra below is read into a local but not used further, and
                // the selected type string is likewise not used.
                isAddOnPurchase = true
                addonPackage =
                    intent.getParcelableExtra("selected_addon_for_purchase")
                if (intent.hasExtra("add_ons_list")) {
                    val addonsListDetails =
                        intent.getParcelableExtra<ResponseGetAddOnsListDetails>("add_ons_list")
                }
                val selectedTypeOfAddon = intent.getStringExtra("selected_type_of_addon")
                if (addonPackage != null) {
                    binding.layoutReloadDetails.visibility = View.GONE
                    binding.layoutAddonDetails.visibility = View.VISIBLE
                    // Unlimited or unthrottled add-ons show an icon in place of the data amount.
                    if (addonPackage!!.unlimited || addonPackage!!.dispUnthrottledIconFlag) {
                        binding.imageAddonType.visibility = View.VISIBLE
                        binding.textAddonData.visibility = View.GONE
                    } else {
                        binding.imageAddonType.visibility = View.GONE
                        binding.textAddonData.visibility = View.VISIBLE
                        if (addonPackage!!.addonResourceInfoList != null && !addonPackage!!.addonResourceInfoList!!
                                .isEmpty()
                        ) {
                            // The first resource value is parsed as a double and then truncated to
                            // an int for display, for example "5.0" shows "5".
                            binding.textAddonData.text = java.lang.String.valueOf(
                                addonPackage!!.addonResourceInfoList?.get(0)?.resourceValue?.toDouble()?.toInt()
                            )
                        }
                    }
                    // The unthrottled flag picks both the SIM icon here and the "speed booster"
                    // title below. A voice add-on overrides the title.
                    if (addonPackage!!.dispUnthrottledIconFlag) {
                        binding.imageAddonType.setImageResource(
                            R.drawable.ic_sim
                        )
                    } else {
                        binding.imageAddonType.setImageResource(
                            R.drawable.ic_title_data
                        )
                    }
                    if (addonPackage!!.isVoiceAddon) {
                        binding.textAddonType.text = getString(
                            R.string.title_voice
                        )
                    } else {
                        if (addonPackage!!.dispUnthrottledIconFlag) {
                            binding.textAddonType.text = getString(
                                R.string.title_speed_booster
                            )
                        } else {
                            binding.textAddonType.text = getString(
                                R.string.title_internet_data
                            )
                        }
                    }
                    // The name is replaced only when displayAddonName is non-empty; otherwise the
                    // view keeps its layout text.
                    if (addonPackage!!.displayAddonName != null && addonPackage!!.displayAddonName!!.length != 0) {
                        binding.textAddonName.text = addonPackage!!.displayAddonName
                    }
                    // A discount add-on shows its pre-discount price, truncated to an int, for
                    // example 29.90 shows "29". Its discounted amount is drawn as a separate value
                    // further down.
                    if (addonPackage!!.discountAddon) {
                        binding.textAddonPrice.text = java.lang.String.valueOf(addonPackage!!.priceBeforeDiscount.toInt())
                    } else {
                        binding.textAddonPrice.text = java.lang.String.valueOf(addonPackage!!.amount.toInt())
                    }
                    if (addonPackage!!.eligibleForAutoRenewal) {
                        binding.cardInfo.visibility = View.GONE
                    } else {
                        binding.cardInfo.visibility = View.GONE
                    }
                    // Sets the redeem row's icon and texts to match the current state of the
                    // auto-renewal switch.
                    updateAddonDiscountUi()
                    // Null, empty, "-" and the text "null" all count as no validity: the view
                    // shows "-" and hides the unit. Otherwise validityDays is truncated to an int.
                    if (addonPackage!!.displayValidityDays == null || addonPackage!!.displayValidityDays!!.length == 0 ||
                        addonPackage!!.displayValidityDays.equals("-", ignoreCase = true) ||
                        addonPackage!!.displayValidityDays.equals("null", ignoreCase = true)
                    ) {
                        binding.textValidity.text = "-"
                        binding.textValidityUnit.visibility = View.GONE
                    } else {
                        binding.textValidity.text = java.lang.String.valueOf(addonPackage!!.validityDays.toInt())
                        binding.textValidityUnit.visibility = View.VISIBLE
                    }
                    val footerNotes = addonPackage!!.footNoteMessageList
                    if (footerNotes != null) {
                        // Old footnotes are removed first, so each repeat run of handleIntent does
                        // not stack duplicate rows.
                        binding.layoutFootNotes.removeAllViews()
                        if (footerNotes.isEmpty()) {
                            binding.layoutFootNotes.visibility = View.GONE
                        } else {
                            binding.layoutFootNotes.visibility = View.VISIBLE
                            // One item_addon_footnote view is inflated per note, in list order. An
                            // empty list hides the container.
                            val layoutInflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
                            for (j in footerNotes.indices) {
                                val addonFootNoteView = layoutInflater.inflate(R.layout.item_addon_footnote, null)
                                (addonFootNoteView.findViewById<View>(R.id.addonFootNoteText) as AppCompatTextView).text =
                                    footerNotes[j]
                                binding.layoutFootNotes.addView(addonFootNoteView)
                            }
                        }
                    }
                    binding.layoutSst.visibility = View.VISIBLE
                    binding.layoutSubtotal.visibility = View.VISIBLE
                    binding.textTotalLabel.text = getString(
                        R.string.total_payment_tilde
                    )
                    // Writes the amounts from priceDetails. Until that reply arrives, total and
                    // SST show "0.00", and the observer rewrites them when it lands.
                    updateAmountViews()
                    if (addonPackage != null) {
                        if (addonPackage!!.addonResourceInfoList != null && !addonPackage!!.addonResourceInfoList!!
                                .isEmpty()
                        ) {
                            val resourceType = addonPackage?.addonResourceInfoList!![0].resourceType!!
                            AppUtils.capitalise(resourceType)!!
                            addonPackage?.addonResourceInfoList!![0].displayResourceValue!!
                        } else {
                            addonPackage?.addonName!!
                        }
                        val rr = userSession
                        if (ViewUtils.isAccountType(
                                rr, "POSTPAID", true
                            )
                        ) {
                            AppUtils.capitalise(rr.selectedAccount.accountType)
                            addonPackage?.displayTotalAmount
                        } else {
                            AppUtils.capitalise(rr.selectedAccount.accountType)
                            addonPackage?.displayTotalAmount
                        }
                    }
                    // For a discount add-on, both prices are shown and the discount row gets its
                    // colour. For example 30.00 before and 25.00 after shows "- RM 5.00".
                    if (addonPackage != null && addonPackage!!.discountAddon) {
                        binding.textAddonPrice.setBackgroundResource(R.drawable.shape_red_one_sided_rounded_border1)
                        binding.textDiscountedPrice.visibility = View.VISIBLE
                        binding.textDiscountedPrice.text =
                            java.lang.String.valueOf(addonPackage?.amount?.toInt())
                        binding.layoutDiscountTag.visibility = View.GONE
                        binding.layoutDiscount.setBackgroundResource(0)
                        binding.textDiscount.setTextColor(
                            ContextCompat.getColor(
                                this, R.color.colorFreeSMS,
                            ),
                        )
                        binding.layoutDiscountRow.visibility = View.VISIBLE
                        binding.textDiscount.text = "- RM " + String.format(
                            Locale.US, "%.2f",
                            (addonPackage?.priceBeforeDiscount ?: 0.0) - AppUtils.roundOff(
                                addonPackage?.amount!!,
                            ),
                        )
                    }
                }
                // Voucher styling needs both the extra set to true and an add-on marked
                // isPreRequisiteVoucherAddon; isVoucherRedeemFlow is set only then.
                if (intent.hasExtra("is_voucher_redeem_flow") && intent.getBooleanExtra(
                        "is_voucher_redeem_flow", false,
                    )
                ) {
                    if (addonPackage != null && addonPackage!!.isPreRequisiteVoucherAddon) {
                        isVoucherRedeemFlow = true
                        binding.layoutVoucher.setBackgroundResource(R.drawable.shape_radius_green_bg)
                        binding.imageVoucher.visibility = View.VISIBLE
                    }
                }
                if (FeatureFlags.isEwalletEnabled()) {
                    binding.paymentOptions.layoutEWalletOption.visibility = View.VISIBLE
                } else {
                    binding.paymentOptions.layoutEWalletOption.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Stores the bank chosen through the bank adapters and re-checks the form without a snackbar.
     * If the spinner is away from the placeholder, it is moved back to index 0 first, so the
     * spinner does not show a different bank from selectedBank.
     */
    override fun onBankSelected(bank: FpxDataList) {
        if (binding.paymentOptions.spinnerBank.selectedItemPosition != DEFAULT_INDEX) {
            shouldSelectDefaultBank = false
            binding.paymentOptions.spinnerBank.setSelection(DEFAULT_INDEX)
        }
        selectedBank = bank
        validatePaymentForm(false)
    }

    /**
     * Returns the label of the first checked box in this fixed order. A credit card gives its card
     * type, a wallet gives its method name, and no box checked gives an empty string.
     */
    fun getSelectedPaymentName(): String {
        return if (binding.paymentOptions.checkboxYesCredit.isChecked) {
            "Yes Credit"
        } else if (binding.paymentOptions.checkboxCreditCard.isChecked) {
            creditCard?.cardType.toString()
        } else if (binding.paymentOptions.checkboxRewards.isChecked) {
            "Rewards Redeem"
        } else if (binding.paymentOptions.checkboxM2u.isChecked) {
            "M2U"
        } else if (binding.paymentOptions.checkboxFpx.isChecked) {
            "FPX"
        } else if (binding.paymentOptions.checkboxEWallet.isChecked) {
            eWallet?.eWalletMethodName.toString()
        } else if (binding.paymentOptions.checkboxChargeToBill.isChecked) {
            "Charge to Bill"
        } else {
            ""
        }
    }

    /**
     * Gives the tax-inclusive total via toString. Only a missing priceDetails or priceDetail
     * yields "0.00"; this text feeds the total view, the wallet and token amounts, and analytics.
     */
    fun getAddonTotalText(): String {
        return if (priceDetails != null && priceDetails!!.priceDetail != null) (
            priceDetails?.priceDetail?.totalPriceInclTax
        ).toString() else "0.00"
    }

    /**
     * Checks, in order: a method is chosen, a card exists and has not expired, a reload day is
     * chosen for card auto-reload, and a bank is chosen for FPX. The first failure greys the Pay
     * button and returns false; showError only decides whether the snackbar appears.
     */
    fun validatePaymentForm(showError: Boolean): Boolean {
        if (!binding.paymentOptions.checkboxEWallet.isChecked && !binding.paymentOptions.checkboxCreditCard.isChecked && !binding.paymentOptions.checkboxM2u.isChecked && !binding.paymentOptions.checkboxFpx.isChecked) {
            updateBackground()
            if (showError) {
                UiUtils.showSnackbar(
                    binding.rootLayout, getString(
                        R.string.message_check_payment_type
                    )
                )
            }
            return false
        } else if (binding.paymentOptions.checkboxCreditCard.isChecked && creditCard == null) {
            updateBackground()
            if (showError) {
                UiUtils.showSnackbar(
                    binding.rootLayout, getString(
                        R.string.message_add_credit_card
                    )
                )
            }
            return false
        } else if (binding.paymentOptions.checkboxCreditCard.isChecked && creditCard != null && creditCard!!.isCreditCardExpired) {
            updateBackground()
            if (showError) {
                UiUtils.showSnackbar(
                    binding.rootLayout, getString(
                        R.string.message_unsupported_credit_card
                    )
                )
            }
            return false
        } else {
            // The reload-day rule applies only to a reload paid by credit card with the
            // auto-reload box ticked.
            if (isReloadPurchase) {
                if (binding.paymentOptions.checkboxCreditCard.isChecked) {
                    if (binding.checkboxAutoReload.isChecked && TextUtils.isEmpty(
                            selectedReloadDay
                        )
                    ) {
                        updateBackground()
                        if (showError) {
                            UiUtils.showSnackbar(
                                binding.rootLayout, getString(
                                    R.string.message_check_reload_days
                                )
                            )
                        }
                        return false
                    }
                }
            }
            if (binding.paymentOptions.checkboxFpx.isChecked && selectedBank == null) {
                updateBackground()
                if (showError) {
                    UiUtils.showSnackbar(
                        binding.rootLayout, getString(
                            R.string.message_select_bank
                        )
                    )
                }
                return false
            }
            // All checks passed: the Pay button turns pink with white text and the method returns
            // true.
            binding.layoutPay.setBackgroundResource(R.drawable.shape_pink_filled_rounded)
            binding.textPay.setTextColor(
                Color.WHITE
            )
            return true
        }
    }

    /**
     * Binds the views by hand, wires listeners, reads the intent and fills the adapters. It then
     * creates the view model and its observers, requests add-on price details, and finally
     * attaches the spinner listeners.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(R.layout.activity_quick_pay_payment, null, false)
        // Each lookup records its id before trying, so when the run block returns null, missingId
        // names the view that was not found.
        var missingId = R.id.cardInfo
        // Binds every view of the layout; null when a required view is missing
        val boundBinding = run bind@{
            val cardInfo = ViewFinder.findChildViewById<MaterialCardView>(rootView, R.id.cardInfo) ?: return@bind null
            missingId = R.id.layoutVoucher
            val layoutVoucher = ViewFinder.findChildViewById<LinearLayout>(rootView, R.id.layoutVoucher) ?: return@bind null
            missingId = R.id.layoutReloadDay
            val layoutReloadDay = ViewFinder.findChildViewById<LinearLayout>(rootView, R.id.layoutReloadDay) ?: return@bind null
            missingId = R.id.checkboxAutoReload
            val checkboxAutoReload = ViewFinder.findChildViewById<AppCompatCheckBox>(rootView, R.id.checkboxAutoReload) ?: return@bind null
            missingId = R.id.layoutPay
            val layoutPay = ViewFinder.findChildViewById<LinearLayout>(rootView, R.id.layoutPay) ?: return@bind null
            missingId = R.id.layoutDiscount
            val layoutDiscount = ViewFinder.findChildViewById<LinearLayout>(rootView, R.id.layoutDiscount) ?: return@bind null
            missingId = R.id.layoutDiscountTag
            val layoutDiscountTag = ViewFinder.findChildViewById<RelativeLayout>(rootView, R.id.layoutDiscountTag) ?: return@bind null
            missingId = R.id.layoutFootNotes
            val layoutFootNotes = ViewFinder.findChildViewById<LinearLayout>(rootView, R.id.layoutFootNotes) ?: return@bind null
            missingId = R.id.layoutAutoRenewal
            val layoutAutoRenewal = ViewFinder.findChildViewById<LinearLayout>(rootView, R.id.layoutAutoRenewal) ?: return@bind null
            missingId = R.id.imageRedeemCheck
            val imageRedeemCheck = ViewFinder.findChildViewById<AppCompatImageView>(rootView, R.id.imageRedeemCheck) ?: return@bind null
            missingId = R.id.imageVoucher
            val imageVoucher = ViewFinder.findChildViewById<AppCompatImageView>(rootView, R.id.imageVoucher) ?: return@bind null
            missingId = R.id.imageInfo
            ViewFinder.findChildViewById<AppCompatImageView>(rootView, R.id.imageInfo) ?: return@bind null
            missingId = R.id.imagePaymentType
            val imagePaymentType = ViewFinder.findChildViewById<AppCompatImageView>(rootView, R.id.imagePaymentType) ?: return@bind null
            missingId = R.id.imageAddonType
            val imageAddonType = ViewFinder.findChildViewById<AppCompatImageView>(rootView, R.id.imageAddonType) ?: return@bind null
            missingId = R.id.layoutAddonDetails
            val layoutAddonDetails = ViewFinder.findChildViewById<LinearLayout>(rootView, R.id.layoutAddonDetails) ?: return@bind null
            missingId = R.id.paymentOptions
            val paymentOptionsView = ViewFinder.findChildViewById<View>(rootView, R.id.paymentOptions) ?: return@bind null
            // The payment-options include is bound as its own binding, then passed whole into the
            // screen binding.
            val paymentOptions = QuickPayPaymentOptionsBinding.bind(paymentOptionsView)
            missingId = R.id.layoutReloadDetails
            val layoutReloadDetails = ViewFinder.findChildViewById<LinearLayoutCompat>(rootView, R.id.layoutReloadDetails) ?: return@bind null
            missingId = R.id.layoutContent
            ViewFinder.findChildViewById<CustomRelativeLayout>(rootView, R.id.layoutContent) ?: return@bind null
            // The inflated root must be a LinearLayout, otherwise this cast throws. The same
            // object is passed as both root and rootLayout.
            val rootLayout = rootView as LinearLayout
            missingId = R.id.layoutSubtotal
            val layoutSubtotal = ViewFinder.findChildViewById<RelativeLayout>(rootView, R.id.layoutSubtotal) ?: return@bind null
            missingId = R.id.layoutDiscountRow
            val layoutDiscountRow = ViewFinder.findChildViewById<RelativeLayout>(rootView, R.id.layoutDiscountRow) ?: return@bind null
            missingId = R.id.spinnerReloadDay
            val spinnerReloadDay = ViewFinder.findChildViewById<Spinner>(rootView, R.id.spinnerReloadDay) ?: return@bind null
            missingId = R.id.layoutSst
            val layoutSst = ViewFinder.findChildViewById<RelativeLayout>(rootView, R.id.layoutSst) ?: return@bind null
            missingId = R.id.switchAutoRenewal
            val switchAutoRenewal = ViewFinder.findChildViewById<SwitchCompat>(rootView, R.id.switchAutoRenewal) ?: return@bind null
            missingId = R.id.toolbar
            val toolbarView = ViewFinder.findChildViewById<View>(rootView, R.id.toolbar) ?: return@bind null
            val toolbar = ToolbarBinding.bind(toolbarView)
            missingId = R.id.layoutSummary
            ViewFinder.findChildViewById<LinearLayout>(rootView, R.id.layoutSummary) ?: return@bind null
            missingId = R.id.textAddonPrice
            val textAddonPrice = ViewFinder.findChildViewById<AppCompatTextView>(rootView, R.id.textAddonPrice) ?: return@bind null
            missingId = R.id.textAddonData
            val textAddonData = ViewFinder.findChildViewById<AppCompatTextView>(rootView, R.id.textAddonData) ?: return@bind null
            missingId = R.id.textDiscountedPrice
            val textDiscountedPrice = ViewFinder.findChildViewById<AppCompatTextView>(rootView, R.id.textDiscountedPrice) ?: return@bind null
            missingId = R.id.textAddonType
            val textAddonType = ViewFinder.findChildViewById<AppCompatTextView>(rootView, R.id.textAddonType) ?: return@bind null
            missingId = R.id.textAddonName
            val textAddonName = ViewFinder.findChildViewById<AppCompatTextView>(rootView, R.id.textAddonName) ?: return@bind null
            missingId = R.id.textRedeemDescription
            val textRedeemDescription = ViewFinder.findChildViewById<AppCompatTextView>(rootView, R.id.textRedeemDescription) ?: return@bind null
            missingId = R.id.textRedeemTitle
            val textRedeemTitle = ViewFinder.findChildViewById<AppCompatTextView>(rootView, R.id.textRedeemTitle) ?: return@bind null
            missingId = R.id.textAutoRenewalLabel
            val textAutoRenewalLabel = ViewFinder.findChildViewById<AppCompatTextView>(rootView, R.id.textAutoRenewalLabel) ?: return@bind null
            missingId = R.id.textPay
            val textPay = ViewFinder.findChildViewById<AppCompatTextView>(rootView, R.id.textPay) ?: return@bind null
            missingId = R.id.textTotalLabel
            val textTotalLabel = ViewFinder.findChildViewById<AppCompatTextView>(rootView, R.id.textTotalLabel) ?: return@bind null
            missingId = R.id.textReloadName
            val textReloadName = ViewFinder.findChildViewById<AppCompatTextView>(rootView, R.id.textReloadName) ?: return@bind null
            missingId = R.id.textAmount
            val textAmount = ViewFinder.findChildViewById<AppCompatTextView>(rootView, R.id.textAmount) ?: return@bind null
            missingId = R.id.textDiscount
            val textDiscount = ViewFinder.findChildViewById<AppCompatTextView>(rootView, R.id.textDiscount) ?: return@bind null
            missingId = R.id.textReloadAmount
            val textReloadAmount = ViewFinder.findChildViewById<AppCompatTextView>(rootView, R.id.textReloadAmount) ?: return@bind null
            missingId = R.id.textTerms
            val textTerms = ViewFinder.findChildViewById<AppCompatTextView>(rootView, R.id.textTerms) ?: return@bind null
            missingId = R.id.textTotal
            val textTotal = ViewFinder.findChildViewById<AppCompatTextView>(rootView, R.id.textTotal) ?: return@bind null
            missingId = R.id.textSst
            val textSst = ViewFinder.findChildViewById<AppCompatTextView>(rootView, R.id.textSst) ?: return@bind null
            missingId = R.id.textValidity
            val textValidity = ViewFinder.findChildViewById<AppCompatTextView>(rootView, R.id.textValidity) ?: return@bind null
            missingId = R.id.textValidityUnit
            val textValidityUnit = ViewFinder.findChildViewById<AppCompatTextView>(rootView, R.id.textValidityUnit) ?: return@bind null
            ActivityQuickPayPaymentBinding(
                rootLayout, cardInfo, layoutVoucher,
                layoutReloadDay, checkboxAutoReload, layoutPay, layoutDiscount, layoutDiscountTag,
                layoutFootNotes, layoutAutoRenewal, imageRedeemCheck, imageVoucher, imagePaymentType,
                imageAddonType, layoutAddonDetails, paymentOptions, layoutReloadDetails, rootLayout,
                layoutSubtotal, layoutDiscountRow, spinnerReloadDay, layoutSst,
                switchAutoRenewal, toolbar, textAddonPrice, textAddonData, textDiscountedPrice,
                textAddonType, textAddonName, textRedeemDescription, textRedeemTitle, textAutoRenewalLabel,
                textPay, textTotalLabel, textReloadName, textAmount, textDiscount,
                textReloadAmount, textTerms, textTotal, textSst, textValidity,
                textValidityUnit
            )
        }
        // Any missing view ends creation with an exception naming that view's resource name.
        if (boundBinding == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
            return
        }
        binding = boundBinding
        // The content view is set only after every required view was found.
        setContentView(rootView)
        binding.toolbar.backButton.visibility = View.VISIBLE
        binding.toolbar.titleView.visibility = View.VISIBLE
        binding.toolbar.actionIcon.visibility = View.VISIBLE
        binding.toolbar.titleView.text = getString(
            R.string.quick_to_pay
        )
        // The bank recycler is also given a horizontal LinearLayoutManager after handleIntent;
        // that later assignment replaces whatever this setup applied.
        ViewUtils.setupRecyclerView(binding.paymentOptions.recyclerBanks, 0)
        binding.toolbar.backButton.setOnClickListener(this)
        binding.paymentOptions.checkboxCreditCard.setOnClickListener(this)
        binding.paymentOptions.checkboxM2u.setOnClickListener(this)
        binding.paymentOptions.checkboxFpx.setOnClickListener(this)
        binding.paymentOptions.layoutBankSpinner.setOnClickListener(this)
        binding.paymentOptions.layoutAddCard.setOnClickListener(this)
        binding.paymentOptions.layoutChangeCard.setOnClickListener(this)
        binding.layoutPay.setOnClickListener(this)
        binding.checkboxAutoReload.setOnClickListener(this)
        binding.layoutReloadDay.setOnClickListener(this)
        binding.switchAutoRenewal.setOnCheckedChangeListener(this)
        binding.paymentOptions.checkboxEWallet.setOnClickListener(this)
        binding.paymentOptions.imageEWalletLogo.setOnClickListener(this)
        // The Pay button starts grey; only a passing validatePaymentForm turns it pink.
        updateBackground()
        // handleIntent runs before the view model is created, and it uses only the binding and the
        // intent.
        handleIntent()
        binding.textTerms.movementMethod = LinkMovementMethod.getInstance()
        // The other-options panel starts hidden. onCheckedChanged also hides the banking and
        // e-wallet panels when auto-renewal is accepted, and shows the banking panel again when
        // the switch turns off.
        binding.paymentOptions.layoutOtherOptions.visibility = View.GONE
        binding.paymentOptions.recyclerBanks.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        paymentOptionAdapter = PaymentOptionAdapter(
            this, paymentOptionItems, this
        )
        binding.paymentOptions.recyclerBanks.adapter = paymentOptionAdapter

        // Setup Default Bank Data
        val defaultBank = FpxDataList()
        // The placeholder bank is marked available, with an empty code and the hint text as its
        // name, so the spinner has a first entry before any bank list is loaded.
        defaultBank.available = true
        defaultBank.bankCode = ""
        defaultBank.bankName = getString(R.string.online_bank_hint)
        bankItems.add(defaultBank)
        bankAdapter = SpinnerListAdapter(this, bankItems, 2)
        binding.paymentOptions.spinnerBank.adapter = bankAdapter
        // The view model is scoped to this activity, so its streams and their observers share the
        // activity's lifecycle.
        quickPayPaymentTypeSelectionViewModel = ViewModelProvider(this)[QuickPayViewModel::class.java]
        // PaymentResultCallback3's cases, in place (that dispatcher is written against another version of this
        // screen): each stream's answer handled by this screen's own steps.
        val viewModel = quickPayPaymentTypeSelectionViewModel
        // Every network call sets isLoading to true before it starts. This observer turns that
        // into the loading dialog and dismisses it when the value becomes false.
        viewModel.isLoading.observe(this) { if (it == true) showLoadingDialog() else if (it == false) dismissLoadingDialog() }
        // Any error body shows its display message. Because pendingTransactionId is cleared here,
        // onResume stops polling for that wallet order.
        viewModel.errorMessage.observe(this) {
            val body = it as ResponseErrorBody? ?: return@observe
            // A refused wallet status ends the wait on that order.
            pendingTransactionId = ""
            showInfoDialog(body.displayErrorMessage)
        }
        viewModel.sessionExpired.observe(this) { if (it != null) showSessionLogoutDialog() }
        // API errors are reported with this screen's name as the tag; nothing is shown to the
        // user.
        viewModel.apiError.observe(this) { val e = it as ErrorInfo? ?: return@observe; reportException(e.exception, "QuickPayPaymentTypeSelectionActivity", e.message.toString()) }
        viewModel.networkError.observe(this) { if (it != null) handleNetworkError(it) }
        viewModel.serverError.observe(this) { if (it != null) showNoInternetDialog() }
        // Handles the FPX bank list reply requested in resetPaymentOptions.
        viewModel.bankList.observe(this) {
            val banks = it as ResponseFPXBankList? ?: return@observe
            // A down service with a message shows the message, unchecks FPX and runs
            // resetPaymentOptions, which hides the bank section because the box is now unchecked.
            if (banks.fpxServiceDown && !TextUtils.isEmpty(banks.fpxServiceDownTimeMessage)) {
                showInfoDialog(banks.fpxServiceDownTimeMessage)
                binding.paymentOptions.checkboxFpx.isChecked = false
                resetPaymentOptions()
            } else if (banks.fpxBankTypeDetailList?.isNotEmpty() == true) {
                bankItems.addAll(FPXBankHelper.getFPXBankList(banks.fpxBankTypeDetailList!!))
                // The check passes only if the helper added at least one bank behind the
                // placeholder. Otherwise isBankListLoaded stays false and the next FPX tick
                // fetches again.
                if (bankItems.size > 1) {
                    isBankListLoaded = true
                    bankAdapter?.notifyDataSetChanged()
                    // The popular list is built from bankItems, including the placeholder at index
                    // 0, and shown in the horizontal recycler.
                    paymentOptionItems.addAll(FPXBankHelper.getPopularFPXBankList(bankItems) ?: emptyList())
                    paymentOptionAdapter?.notifyDataSetChanged()
                    binding.paymentOptions.layoutBankSelection.visibility = View.VISIBLE
                }
            }
        }
        // The receipt of a saved card charged by token opens the success screen.
        viewModel.savedCardPurchaseResponse.observe(this) {
            // Handles the receipt from createPurchaseWithSavedCard.
            val receipt = it as ResponsePaymentSuccess? ?: return@observe
            onPaymentResult(receipt.orderId, true, false)
            // The success screen is started with requestResult; its RESULT_OK makes
            // onActivityResult close this screen with RESULT_OK too.
            startActivityForResult(Intent(this, PaymentSuccessActivity::class.java).putExtra("payment_success_data", receipt), requestResult)
        }
        viewModel.tokenPaymentResponse.observe(this) {
            val eligibility = it as ResponseEligibilityCheckForOneClickTransaction? ?: return@observe
            // A card that can't be charged by token goes through the payment page with its details.
            if (!eligibility.eligibleForOneClickTransaction) {
                // The reload and add-on flags are exclusive, so at most one page request is built.
                if (isReloadPurchase) submitReloadPayment() else if (isAddOnPurchase) submitAddonPayment()
            } else {
                // An eligible card is charged by token at once, for the receiver's line.
                val reload = if (isReloadPurchase) ReloadPurchaseDTO(
                    reloadName = selectedReload?.name,
                    reloadAmount = String.format(Locale.US, "%.2f", (selectedReload?.totalAmount ?: 0.0)),
                    paymentToReceiver = true,
                    receiverMsisdn = receiver.msisdn,
                ) else null
                // The same discount rule as the page and wallet paths: the switch is on and the
                // package has isDiscountApplicable.
                val discounted = binding.switchAutoRenewal.isChecked && addonPackage != null && addonPackage!!.isDiscountApplicable
                val addon = if (isAddOnPurchase) AddonPurchaseDTO(
                    addonName = if (discounted) addonPackage?.discountedAddonName else addonPackage?.addonName,
                    subscribeAutoRenewal = binding.switchAutoRenewal.isChecked,
                    addonOfferCode = if (discounted) addonPackage?.discountedAddonOfferCode else addonPackage?.addonOfferCode,
                    addonAmount = getAddonTotalText(),
                    paymentToReceiver = true,
                    receiverMsisdn = receiver.msisdn,
                ) else null
                viewModel.isLoading.value = true
                // Exactly one of reload and addon is non-null when one purchase flag is set. The
                // three further arguments are passed as null.
                MyYes4G.instance.mobileSelfCareRepository.createPurchaseWithSavedCard(reload, addon, null, null, null, viewModel.Answer(viewModel.savedCardPurchaseResponse))
            }
        }
        viewModel.creditCardDetails.observe(this) {
            val card = it as ResponseGetCreditCard? ?: return@observe
            // The expired notice follows the fetched card before onCreditCardLoaded fills the rest
            // of the card panel.
            binding.paymentOptions.textCardExpired.visibility = if (card.isCreditCardExpired) View.VISIBLE else View.GONE
            onCreditCardLoaded(card)
        }
        viewModel.priceDetailsResponse.observe(this) {
            // A null reply leaves the previous priceDetails in place. Otherwise the amount views
            // are rewritten from the new values.
            priceDetails = it as ResponseGetPriceDetailsWithEligibleCheck? ?: return@observe
            updateAmountViews()
        }
        viewModel.walletPurchaseResponse.observe(this) {
            val wallet = it as ResponsePaymentWithEwallet? ?: return@observe
            // The wallet's urlToPost opens in a custom tab. The order id is kept so that coming
            // back to this screen triggers the status lookup in onResume.
            if (!TextUtils.isEmpty(wallet.urlToPost)) openCustomTab(wallet.urlToPost, getString(2131886460), true)
            if (!TextUtils.isEmpty(wallet.orderId)) pendingTransactionId = wallet.orderId!!
        }
        viewModel.walletStatusResponse.observe(this) {
            val status = it as ResponsePaymentSuccess? ?: return@observe
            // Cleared before branching, so each status answer ends polling for that order even
            // when it is Timeout or In_Progress.
            pendingTransactionId = ""
            // The status text is matched exactly and is case-sensitive. Statuses not listed here
            // are ignored after the pending id is cleared.
            when (status.transactionStatus) {
                "Success" -> {
                    onPaymentResult(status.orderId, true, false)
                    startActivityForResult(Intent(this, PaymentSuccessActivity::class.java).putExtra("payment_success_data", status), requestResult)
                }
                "Failure" -> {
                    // The failure screen receives the order id, the receiver's msisdn and the
                    // display message.
                    onPaymentResult(null, false, true)
                    startActivity(Intent(this, PaymentFailedActivity::class.java)
                        .putExtra("wallet_payment_order_id", status.orderId)
                        .putExtra("wallet_payment_yes_id", receiver.msisdn)
                        .putExtra("wallet_payment_error_msg", status.displayResponseMessage))
                }
                "Timeout", "In_Progress" -> showInfoDialog(status.displayResponseMessage)
            }
        }
        viewModel.paymentStatusResponse.observe(this) {
            val details = it as ResponsePaymentPendingTransactionDetails? ?: return@observe
            // Cleared before checking the status, so an approved, declined or any other reply
            // stops later onResume lookups.
            isPaymentRequested = false
            // APPROVED records success and closes this screen with RESULT_OK. DECLINED records
            // failure and shows a dialog. Any other status does nothing further.
            if (details.paymentStatus.equals("APPROVED", true)) {
                onPaymentResult(details.orderId, true, false)
                setResult(Activity.RESULT_OK)
                finish()
            } else if (details.paymentStatus.equals("DECLINED", true)) {
                onPaymentResult(null, false, true)
                val d = AlertDialogBuilder(this)
                d.title = getString(2131886460)
                d.message = getString(2131886430)
                d.positiveText = getString(2131888173)
                d.show()
            }
        }
        viewModel.paymentFailure.observe(this) { if (it != null) onPaymentResult(null, false, true) }
        // For add-ons, price details are fetched for the receiver and the chosen offer code right
        // away. The reply fills total and SST and enables the total-based amounts.
        if (isAddOnPurchase) {
            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                val addonOfferCode =
                    if (binding.switchAutoRenewal.isChecked && addonPackage != null && addonPackage!!.isDiscountApplicable) addonPackage?.discountedAddonOfferCode else addonPackage?.addonOfferCode
                val addonPriceDetailDTO = AddonPriceDetailDTO()
                addonPriceDetailDTO.msisdn = receiver.msisdn
                addonPriceDetailDTO.accountType =
                    receiver.accountType
                addonPriceDetailDTO.offerCode = addonOfferCode
                // Price details are always requested without the balance option.
                addonPriceDetailDTO.withYesBalance = false

                quickPayPaymentTypeSelectionViewModel.isLoading.value = true
                MyYes4G.instance.quickPayRepository.getPriceDetailsWithEligibleCheck(addonPriceDetailDTO,
                    quickPayPaymentTypeSelectionViewModel.Answer(quickPayPaymentTypeSelectionViewModel.priceDetailsResponse))
            } else {
                showNoInternetDialog()
            }
        }
        // The spinner listeners are attached last, after the adapters hold their initial items.
        binding.spinnerReloadDay.onItemSelectedListener = PaymentTypeSpinnerListener(this, 0)
        binding.paymentOptions.spinnerBank.onItemSelectedListener = PaymentTypeSpinnerListener(this, 1)
    }

    /**
     * After coming back from a custom tab or another screen, this looks up the payment outcome. A
     * pending wallet order is checked first; otherwise an opened payment page is checked.
     */
    override fun onResume() {
        super.onResume()
        // Insets are applied to the toolbar on every resume.
        EdgeToEdgeHelper.applyInsets(this, binding.toolbar.insetView)
        if (!TextUtils.isEmpty(pendingTransactionId)) {
            if (!TextUtils.isEmpty(
                    pendingTransactionId,
                )
            ) {
                if (!EdgeToEdgeHelper.isNetworkAvailable(this)) {
                    showNoInternetDialog()
                } else {
                    quickPayPaymentTypeSelectionViewModel.isLoading.value = true
                    // The order id is passed as a string built from pendingTransactionId. The
                    // reply is handled by the walletStatusResponse observer.
                    MyYes4G.instance.quickPayRepository.getPaymentStatusByOrderId(receiver.msisdn, "" + pendingTransactionId, quickPayPaymentTypeSelectionViewModel.Answer(quickPayPaymentTypeSelectionViewModel.walletStatusResponse))
                }
            }
        } else if (isPaymentRequested) {
            quickPayPaymentTypeSelectionViewModel.isLoading.value = true
            // The transaction is looked up by lastRequestId for the receiver. The reply is handled
            // by the paymentStatusResponse observer, which clears isPaymentRequested.
            MyYes4G.instance.quickPayRepository
                .getPendingPaymentTransactionDetail(receiver.msisdn, lastRequestId, quickPayPaymentTypeSelectionViewModel.Answer(quickPayPaymentTypeSelectionViewModel.paymentStatusResponse))
        }
    }

    /**
     * Applies a fetched or returned card to the panel. A non-empty number marks cardLoaded true
     * and shows the saved-card view; an empty number shows the add-card view. The form is
     * re-checked in every case, even after an exception.
     */
    fun onCreditCardLoaded(
        responseGetCreditCard: ResponseGetCreditCard,
    ) {
        try {
            if (!TextUtils.isEmpty(responseGetCreditCard.creditCardNumber)) {
                cardLoaded = true
                creditCard = responseGetCreditCard
                binding.paymentOptions.layoutAddCard.visibility = View.GONE
                binding.paymentOptions.layoutSavedCard.visibility = View.VISIBLE
                // A card that is not stored cannot auto-renew or auto-reload, so the box is
                // cleared, its colour updated, the day spinner put back on its hint and the switch
                // turned off.
                if (responseGetCreditCard.isDoNotSaveCC) {
                    binding.layoutAutoRenewal.visibility = View.GONE
                    binding.checkboxAutoReload.isChecked = false
                    updateTncTextColor()
                    binding.spinnerReloadDay.setSelection(0)
                    resetAddonSelection()
                } else {
                    updateAutoRenewalVisibility()
                }
                if (!TextUtils.isEmpty(responseGetCreditCard.creditCardNumber)) {
                    // Shows the last four characters of the card number, for example a number
                    // ending 4321 shows "4321". A shorter number throws here, is caught below, and
                    // the card-type icon is then skipped.
                    binding.paymentOptions.textCardNumber.text =
                        responseGetCreditCard.creditCardNumber!!.substring(responseGetCreditCard.creditCardNumber!!.length - 4)
                }
                // VISA and MASTER, compared without case, set their icons. Any other type leaves
                // the icon unchanged.
                if (responseGetCreditCard.cardType.equals(
                        "VISA",
                        ignoreCase = true,
                    )
                ) {
                    binding.paymentOptions.imageCardType
                        .setImageResource(R.drawable.ic_credit_card_visa)
                } else {
                    if (responseGetCreditCard.cardType.equals(
                            "MASTER", ignoreCase = true,
                        )
                    ) {
                        binding.paymentOptions.imageCardType.setImageResource(
                            R.drawable.ic_credit_card_master_card
                        )
                    }
                }
            } else {
                cardLoaded = false
                binding.paymentOptions.layoutSavedCard.visibility = View.GONE
                binding.paymentOptions.layoutAddCard.visibility = View.VISIBLE
                resetAddonSelection()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        validatePaymentForm(false)
    }

    /**
     * Records the outcome of a payment. A success pushes the success event with the add-on or
     * reload parameters; a failure pushes the simple failure event. Both first record a screen
     * view for signed-in users or show a dialog for guests.
     */
    fun onPaymentResult(transactionId: String?, isSuccess: Boolean, isFailure: Boolean) {
        val rr = userSession
        if (isSuccess) {
            if (isReloadPurchase) {
                if (SessionManager.isLoggedIn()) {
                    trackScreenWithUser(
                        getString(
                            R.string.payment_success_reload_purchase,
                        ),
                        rr.selectedAccount.msisdn,
                    )
                } else {
                    showConfirmDialog(
                        getString(
                            R.string.payment_success_reload_not_signed_in,
                        ),
                    )
                }
                Analytics.pushEvent(
                    "myyes-payforothers-success",
                    buildReloadAnalyticsParams(),
                )

                if (transactionId != null && transactionId.isNotEmpty()) {

                    if (selectedReload != null) {
                        selectedReload!!.totalAmount
                    }
                    binding.paymentOptions.checkboxEWallet.isChecked
                    getSelectedPaymentName()
                    if (selectedReload != null) {
                        selectedReload!!.name
                    }
                }
            } else if (isAddOnPurchase) {
                // Add-on success labels depend on the receiver's account type: POSTPAID uses one
                // set of labels and any other type uses the prepaid set.
                if (receiver.accountType.equals(
                        "POSTPAID",
                        ignoreCase = true
                    )
                ) {
                    if (SessionManager.isLoggedIn()) {
                        trackScreenWithUser(getString(R.string.addon_payment_success), rr.selectedAccount.msisdn)
                    } else {
                        showConfirmDialog(getString(R.string.addon_payment_success_not_signed_in))
                    }
                } else {
                    if (SessionManager.isLoggedIn()) {
                        trackScreenWithUser(
                            getString(R.string.addon_payment_success_prepaid),
                            rr.selectedAccount.msisdn,
                        )
                    } else {
                        showConfirmDialog(getString(R.string.addon_payment_success_prepaid_not_signed_in))
                    }
                }
                Analytics.pushEvent(
                    "myyes-payforothers-success",
                    buildAddonAnalyticsParams(),
                )

                if (transactionId != null && transactionId.isNotEmpty()) {
                    if (addonPackage != null) {
                        addonPackage!!.totalAmount
                    }
                    binding.paymentOptions.checkboxEWallet.isChecked
                    getSelectedPaymentName()
                    if (addonPackage != null) {
                        addonPackage!!.displayAddonName
                    }
                }
            }
        } else if (isFailure) {
            // Failure events carry no parameters, unlike success events, which include the package
            // name, total and method.
            if (isReloadPurchase) {
                if (SessionManager.isLoggedIn()) {
                    trackScreenWithUser(getString(R.string.payment_failure_reload_purchase), rr.selectedAccount.msisdn)
                } else {
                    showConfirmDialog(getString(R.string.payment_failure_reload_not_signed_in))
                }
                Analytics.pushSimpleEvent("myyes-payforothers-failure")
            } else if (isAddOnPurchase) {
                if (receiver.accountType.equals(
                        "POSTPAID",
                        ignoreCase = true
                    )
                ) {
                    if (SessionManager.isLoggedIn()) {
                        trackScreenWithUser(getString(R.string.addon_payment_failure), rr.selectedAccount.msisdn)
                    } else {
                        showConfirmDialog(getString(R.string.addon_payment_failure_not_signed_in))
                    }
                } else {
                    if (SessionManager.isLoggedIn()) {
                        trackScreenWithUser(getString(R.string.addon_payment_failure_prepaid), rr.selectedAccount.msisdn)
                    } else {
                        showConfirmDialog(getString(R.string.addon_payment_failure_prepaid_not_signed_in))
                    }
                }
                Analytics.pushSimpleEvent("myyes-payforothers-failure")
            }
        }
    }


    /**
     * Applies the e-wallet box's state. When it is checked, the other methods are unchecked and
     * their panels hidden, the chosen wallet's logo shows, and the wallet picker can open. When it
     * is unchecked, only its colour and logo change.
     */
    fun selectEWallet(showWalletPopup: Boolean) {
        if (!binding.paymentOptions.checkboxEWallet.isChecked) {
            binding.paymentOptions.checkboxEWallet.setTextColor(ContextCompat.getColor(this, R.color.tnc_text))
            binding.paymentOptions.imageEWalletLogo.visibility = View.GONE
        } else {
            binding.paymentOptions.checkboxCreditCard.isChecked = false
            binding.paymentOptions.checkboxM2u.isChecked = false
            binding.paymentOptions.checkboxFpx.isChecked = false
            binding.paymentOptions.checkboxEWallet.setTextColor(Color.BLACK)
            binding.paymentOptions.checkboxCreditCard.setTextColor(ContextCompat.getColor(this, R.color.tnc_text))
            binding.paymentOptions.checkboxM2u.setTextColor(ContextCompat.getColor(this, R.color.tnc_text))
            binding.paymentOptions.checkboxFpx.setTextColor(ContextCompat.getColor(this, R.color.tnc_text))
            binding.paymentOptions.textCardExpired.visibility = View.GONE
            binding.paymentOptions.layoutAddCard.visibility = View.GONE
            binding.paymentOptions.layoutSavedCard.visibility = View.GONE
            binding.paymentOptions.layoutM2uInfo.visibility = View.GONE
            binding.paymentOptions.layoutBankSelection.visibility = View.GONE
            binding.imagePaymentType.visibility = View.GONE
            binding.layoutAutoRenewal.visibility = View.GONE
            // The logo loads from the wallet's URL, with the predefined icon as both placeholder
            // and error image.
            if (eWallet != null) {
                binding.paymentOptions.imageEWalletLogo.visibility = View.VISIBLE
                binding.paymentOptions.imageEWalletLogo.load(eWallet?.eWalletLogoUrl) {
                    placeholder(R.drawable.ewallet_predefined_icon)
                    error(R.drawable.ewallet_predefined_icon)
                }
            }
            // The pending wallet order is cleared before the picker opens, so returning from it
            // does not trigger a status lookup.
            if (showWalletPopup) {
                pendingTransactionId = ""
                startActivityForResult(
                    Intent(
                        this,
                        WalletsTypesPopupActivity::class.java,
                    ),
                    requestWallet,
                )
            }
            resetAddonSelection()
        }
    }

    /**
     * Handles results from card selection, the success screen and the wallet picker. Other request
     * codes only reach the superclass call.
     */
    override
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((requestCode == requestCreditCard) && resultCode == RESULT_OK && data != null) {
            // A returned card cancels the pending page lookup, because this result is delivered
            // before onResume.
            isPaymentRequested = false
            if (data.hasExtra("credit_card_details")) {
                creditCard =
                    data.getParcelableExtra("credit_card_details")

                // A non-null card goes through onCreditCardLoaded after its expired notice is set.
                // A missing card resets the panel to add-card and clears auto-renewal.
                if (creditCard != null) {

                    if (creditCard!!.isCreditCardExpired) {
                        binding.paymentOptions.textCardExpired.visibility = View.VISIBLE
                    } else {
                        binding.paymentOptions.textCardExpired.visibility = View.GONE
                    }

                    onCreditCardLoaded(creditCard!!)

                } else {

                    cardLoaded = false
                    binding.paymentOptions.textCardExpired.visibility = View.GONE
                    binding.layoutAutoRenewal.visibility = View.GONE
                    binding.paymentOptions.layoutSavedCard.visibility = View.GONE
                    binding.paymentOptions.layoutAddCard.visibility = View.VISIBLE
                    validatePaymentForm(false)
                    resetAddonSelection()
                }
            }
        } else if (requestCode == requestResult && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        } else if (requestCode == requestWallet) {
            // A chosen wallet replaces eWallet. When the picker is cancelled and no wallet was
            // ever chosen, the box is unchecked; a previous choice is kept.
            if (resultCode == RESULT_OK && data != null && data.hasExtra("selected_wallet_type_data")) {
                val selectedItem: RmEwallet? =
                    data.getParcelableExtra("selected_wallet_type_data")
                if (selectedItem != null) {
                    eWallet = selectedItem
                }
            } else if (eWallet == null) {
                binding.paymentOptions.checkboxEWallet.isChecked = false
            }
            // The UI is re-applied without reopening the picker, then the form and the
            // auto-renewal switch are reset.
            selectEWallet(false)
            validatePaymentForm(false)
            resetAddonSelection()
        }
    }

    override
    /**
     * Reacts to the auto-renewal switch. Turning it off clears the discount display and re-runs
     * handleIntent. Turning it on is accepted only with a stored credit card chosen; otherwise a
     * snackbar explains why and the switch is set back.
     */
    fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (!isChecked) {
            binding.textAddonPrice.setBackgroundColor(Color.TRANSPARENT)
            binding.textDiscountedPrice.visibility = View.GONE
            binding.layoutDiscountTag.visibility = View.GONE
            binding.layoutDiscount.setBackgroundResource(0)
            binding.textDiscount.text = "RM 0.00"
            binding.textDiscount.setTextColor(
                ContextCompat.getColor(
                    this, R.color.transparent_content_text_color,
                )
            )
            binding.paymentOptions.layoutBankingOptions.visibility = View.VISIBLE
            // handleIntent redraws the add-on summary, including any built-in discount display, on
            // top of the cleared values.
            handleIntent()
        } else if (!binding.paymentOptions.checkboxCreditCard.isChecked) {
            UiUtils.showSnackbar(
                binding.rootLayout, getString(
                    R.string.choose_credit_card_before_auto_renewal_addon,
                ),
            )
            // Setting the switch back to false fires this listener again with false, which runs
            // the reset branch above.
            binding.switchAutoRenewal.isChecked = false
            updateAddonDiscountUi()
        } else if (creditCard == null || creditCard!!.isDoNotSaveCC) {
            UiUtils.showSnackbar(
                binding.rootLayout, getString(
                    R.string.auto_renewal_not_supported_for_temporary_credit_card,
                ),
            )
            binding.switchAutoRenewal.isChecked = false
            updateAddonDiscountUi()
        } else {
            // With auto-renewal accepted, the other payment panels are hidden so that the card
            // stays the only choice shown.
            binding.paymentOptions.layoutOtherOptions.visibility = View.GONE
            binding.paymentOptions.layoutBankingOptions.visibility = View.GONE
            binding.paymentOptions.layoutEWalletOption.visibility = View.GONE
            if (isAddOnPurchase) {
                if (addonPackage != null) {
                    // A discount add-on keeps its built-in discount display. Returning here skips
                    // both updateAmountViews and updateAddonDiscountUi.
                    if (addonPackage!!.discountAddon) {
                        return
                    }

                    if (addonPackage!!.isDiscountApplicable) {
                        binding.textAddonPrice.setBackgroundResource(R.drawable.shape_red_one_sided_rounded_border1)
                        binding.textDiscountedPrice.visibility = View.VISIBLE
                        binding.textDiscountedPrice.text =
                            addonPackage!!.discountedAddonAmount.toInt().toString()
                        binding.layoutDiscountTag.visibility = View.VISIBLE
                        binding.layoutDiscount.setBackgroundResource(R.drawable.shape_red_one_sided_rounded_border)
                        binding.textDiscount.setTextColor(
                            ContextCompat.getColor(
                                this, R.color.colorFreeSMS,
                            )
                        )
                        binding.layoutDiscountRow.visibility = View.VISIBLE
                        // The discount row shows the rounded total discount, for example 3.5 shows
                        // "- RM 3.50". The discounted price above is truncated to an int.
                        binding.textDiscount.text =
                            "- RM " + String.format(
                                Locale.US,
                                "%.2f",
                                AppUtils.roundOff(
                                    addonPackage!!.totalDiscountAmount,
                                ),
                            )
                    } else {
                        binding.textAddonPrice.setBackgroundColor(Color.TRANSPARENT)
                        binding.textDiscountedPrice.visibility = View.GONE
                        binding.layoutDiscountTag.visibility = View.GONE
                        binding.layoutDiscount.setBackgroundResource(0)
                        binding.textDiscount.setTextColor(
                            ContextCompat.getColor(
                                this, R.color.transparent_content_text_color,
                            ),
                        )
                        binding.layoutDiscountRow.visibility = View.VISIBLE
                        // A package without an applicable discount still shows the discount row,
                        // with "RM 0.00" in the muted colour.
                        binding.textDiscount.text = "RM 0.00"
                    }
                }
                updateAmountViews()
            }
            updateAddonDiscountUi()
        }
    }

    /**
     * Sets the redeem row's icon and texts from the switch state and isDiscountApplicable. It does
     * nothing for reloads or when no package is set.
     */
    fun updateAddonDiscountUi() {
        if (!isAddOnPurchase || addonPackage == null) return

        if (binding.switchAutoRenewal.isChecked) {
            binding.imageRedeemCheck.setImageResource(R.drawable.ic_quick_pay_result_btn_checkbox_enabled)

            if (!addonPackage!!.isDiscountApplicable) {
                binding.textRedeemTitle.text = getString(R.string.no_points_earned)
                binding.textRedeemDescription.text = getString(R.string.no_points_redeemed)
            } else {
                // The points count is the total discount truncated to an int, for example 12.8
                // shows 12. It is formatted into the redeemed-points string.
                TextFormatter2.setFormattedText(
                    arrayOf<Any>(addonPackage!!.totalDiscountAmount.toInt()),
                    1,
                    getString(R.string.redeemed_points_tilde),
                    binding.textRedeemTitle,
                )
                binding.textRedeemDescription.text = getString(R.string.redeem_discount)
            }
        } else {
            binding.imageRedeemCheck.setImageResource(R.drawable.ic_quick_pay_result_btn_checkbox_disabled)

            if (!addonPackage!!.isDiscountApplicable) {
                binding.textRedeemTitle.text = getString(R.string.no_points_earned_hint)
                binding.textRedeemDescription.text = getString(R.string.no_points_redeemed)
            } else {
                TextFormatter2.setFormattedText(
                    arrayOf<Any>(addonPackage!!.totalDiscountAmount.toInt()),
                    1,
                    getString(R.string.potential_redeemable_points_tilde),
                    binding.textRedeemTitle,
                )
                binding.textRedeemDescription.text = getString(R.string.redeem_discount_hint)
            }
        }
    }

    /**
     * Builds the payment-page request for a reload in the same way as submitAddonPayment, with the
     * process name "RELOAD" and the reload plan's name and amounts.
     */
    fun submitReloadPayment() {
        val paymentRequest: DynamicPaymentPageRequest?
        isPaymentRequested = true
        // isPaymentRequested is set before the request is built, so returning from the tab makes
        // onResume look up the pending transaction.
        paymentRequest = DynamicPaymentPageRequest()

        if (binding.paymentOptions.checkboxFpx.isChecked) {
            paymentRequest.bankName = encodeWithMessageKey(selectedBank?.bankName)
            paymentRequest.bankCode = encodeWithMessageKey(selectedBank?.bankCode)
            paymentRequest.paymentMethod = encodeWithMessageKey("FPX")
        } else if (binding.paymentOptions.checkboxM2u.isChecked) {
            paymentRequest.paymentMethod = encodeWithMessageKey("M2U")
        } else if (binding.paymentOptions.checkboxCreditCard.isChecked) {
            paymentRequest.paymentMethod = encodeWithMessageKey("CREDIT_CARD")
            paymentRequest.cardNumber =
                encodeWithMessageKey(creditCard?.creditCardNumberUnmasked)
            paymentRequest.cardExpiryYear = encodeWithMessageKey(creditCard?.expiryYear)
            paymentRequest.cardExpiryMonth = encodeWithMessageKey(creditCard?.expiryMonth)
            paymentRequest.cardType = encodeWithMessageKey(creditCard?.cardType)
            paymentRequest.nameOnCard = encodeWithMessageKey(creditCard?.nameOnCard)
            paymentRequest.cardCVV =
                encodeWithMessageKey(creditCard?.cvvNumber)
            // Auto-reload is sent as "true" or "false" for card payments only. The day is added
            // only when the box is ticked and a day is set.
            paymentRequest.autoReloadEnabled = encodeWithMessageKey(binding.checkboxAutoReload.isChecked.toString())
            if (binding.checkboxAutoReload.isChecked) {
                if (!TextUtils.isEmpty(selectedReloadDay)) {
                    paymentRequest.autoReloadDay = encodeWithMessageKey(selectedReloadDay)
                }
            }
        }

        paymentRequest.processName = encodeWithMessageKey("RELOAD")

        if (selectedReload != null) {
            paymentRequest.reloadName = encodeWithMessageKey(selectedReload?.name)
            paymentRequest.amount = encodeWithMessageKey(
                String.format(
                    Locale.US, "%.2f",
                    (selectedReload?.amount ?: 0.0),
                )
            )
            // SST is the total minus the rounded amount, rounded again. For example 21.20 and
            // 20.00 give "1.20". The amount's double-bang requires selectedReload, which this
            // block has already checked.
            paymentRequest.sst = encodeWithMessageKey(
                String.format(
                    Locale.US, "%.2f",
                    AppUtils.roundOff(
                        (selectedReload?.totalAmount ?: 0.0) - AppUtils.roundOff(
                            selectedReload?.amount!!
                        )
                    ),
                ),
            )
            paymentRequest.totalAmount = encodeWithMessageKey(
                String.format(
                    Locale.US, "%.2f",
                    (selectedReload?.totalAmount ?: 0.0),
                ),
            )
        }

        openCustomTab(
            signReceiverRequest(paymentRequest, receiver),
            getString(R.string.hint_payment_details),
            true
        )
    }

    /**
     * Writes the add-on amounts. The total has no currency prefix while amount and SST get "RM ",
     * and the discount row is always shown.
     */
    fun updateAmountViews() {
        binding.textTotal.text = getAddonTotalText()
        binding.textAmount.text = "RM " + getAddonAmountText()
        binding.textSst.text = "RM " + getAddonSstText()
        binding.layoutDiscountRow.visibility = View.VISIBLE
    }

    /**
     * Dispatches clicks by comparing the view object. The back button finishes at once; the other
     * branches end with a form re-check or start another screen.
     */
    override
    fun onClick(v: View) {
        if (v === binding.toolbar.backButton) {
            finish()
            return
        }
        // The credit-card box's state has already flipped when this runs. Unchecking hides the
        // card panels; checking makes card the only method and shows the saved card or the
        // add-card view.
        if (v === binding.paymentOptions.checkboxCreditCard) {
            if (!binding.paymentOptions.checkboxCreditCard.isChecked) {
                binding.paymentOptions.textCardExpired.visibility = View.GONE
                binding.imagePaymentType.visibility = View.GONE
                binding.paymentOptions.layoutAddCard.visibility = View.GONE
                binding.paymentOptions.layoutSavedCard.visibility = View.GONE
                binding.layoutAutoRenewal.visibility = View.GONE
                binding.paymentOptions.checkboxCreditCard.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.tnc_text
                    )
                )
                resetAddonSelection()
            } else {
                binding.paymentOptions.checkboxEWallet.isChecked = false
                binding.paymentOptions.checkboxM2u.isChecked = false
                binding.paymentOptions.checkboxFpx.isChecked = false
                binding.paymentOptions.checkboxEWallet.setTextColor(ContextCompat.getColor(this, R.color.tnc_text))
                binding.paymentOptions.checkboxCreditCard.setTextColor(Color.BLACK)
                binding.paymentOptions.checkboxM2u.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.tnc_text
                    )
                )
                binding.paymentOptions.checkboxFpx.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.tnc_text
                    )
                )
                binding.imagePaymentType.visibility = View.VISIBLE
                binding.paymentOptions.layoutM2uInfo.visibility = View.GONE
                binding.paymentOptions.layoutBankSelection.visibility = View.GONE
                binding.paymentOptions.imageEWalletLogo.visibility = View.GONE
                binding.imagePaymentType.setImageResource(R.drawable.ic_payment_credit_card)

                // A null cardLoaded means the saved card was never requested. Signed-in users
                // fetch it once, and the reply goes through the creditCardDetails observer into
                // onCreditCardLoaded.
                if (this.cardLoaded == null) {
                    if (SessionManager.isLoggedIn()) {
                        if (!EdgeToEdgeHelper.isNetworkAvailable(this)) {
                            showNoInternetDialog()
                        } else {
                            // The saved card is looked up by the "yesid" preference, which must be
                            // present because of the double-bang.
                            val msisdn =
                                PrefUtils.readString(
                                    MyYes4G.instance!!, "yesid",
                                )!!
                            quickPayPaymentTypeSelectionViewModel.isLoading.value = true
                            MyYes4G.instance.mobileSelfCareRepository
                                .getSavedCreditCard(msisdn.toString(), quickPayPaymentTypeSelectionViewModel.Answer(quickPayPaymentTypeSelectionViewModel.creditCardDetails))
                        }
                    } else {
                        cardLoaded = false
                        binding.paymentOptions.layoutSavedCard.visibility = View.GONE
                        binding.paymentOptions.layoutAddCard.visibility = View.VISIBLE
                        resetAddonSelection()
                    }
                } else if (creditCard != null) {
                    binding.paymentOptions.layoutAddCard.visibility = View.GONE
                    binding.paymentOptions.layoutSavedCard.visibility = View.VISIBLE
                    if (creditCard!!.isDoNotSaveCC) {
                        binding.layoutAutoRenewal.visibility = View.GONE
                        binding.checkboxAutoReload.isChecked = false
                        updateTncTextColor()
                        binding.spinnerReloadDay.setSelection(0)
                        resetAddonSelection()
                    } else {
                        updateAutoRenewalVisibility()
                    }
                    if (creditCard!!.isCreditCardExpired) {
                        binding.paymentOptions.textCardExpired.visibility = View.VISIBLE
                    } else {
                        binding.paymentOptions.textCardExpired.visibility = View.GONE
                    }
                } else {
                    binding.paymentOptions.textCardExpired.visibility = View.GONE
                    binding.layoutAutoRenewal.visibility = View.GONE
                    binding.paymentOptions.layoutSavedCard.visibility = View.GONE
                    binding.paymentOptions.layoutAddCard.visibility = View.VISIBLE
                }
            }
            validatePaymentForm(false)
        } else if (v === binding.checkboxAutoReload) {
            updateTncTextColor()
            validatePaymentForm(false)
        } else if (v === binding.layoutReloadDay) {
            binding.spinnerReloadDay.performClick()
        } else if (v === binding.paymentOptions.checkboxM2u) {
            if (!binding.paymentOptions.checkboxM2u.isChecked) {
                binding.imagePaymentType.visibility = View.GONE
                binding.paymentOptions.layoutM2uInfo.visibility = View.GONE
                binding.paymentOptions.checkboxM2u.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.tnc_text
                    )
                )
            } else {
                binding.paymentOptions.checkboxEWallet.isChecked = false
                binding.paymentOptions.checkboxCreditCard.isChecked = false
                binding.paymentOptions.checkboxFpx.isChecked = false
                binding.paymentOptions.checkboxEWallet.setTextColor(ContextCompat.getColor(this, R.color.tnc_text))
                binding.paymentOptions.checkboxCreditCard.setTextColor(ContextCompat.getColor(this, R.color.tnc_text))
                binding.paymentOptions.checkboxM2u.setTextColor(Color.BLACK)
                binding.paymentOptions.checkboxFpx.setTextColor(ContextCompat.getColor(this, R.color.tnc_text))
                binding.imagePaymentType.visibility = View.VISIBLE
                binding.paymentOptions.textCardExpired.visibility = View.GONE
                binding.paymentOptions.layoutAddCard.visibility = View.GONE
                binding.paymentOptions.layoutSavedCard.visibility = View.GONE
                binding.paymentOptions.layoutM2uInfo.visibility = View.VISIBLE
                binding.paymentOptions.layoutBankSelection.visibility = View.GONE
                binding.layoutAutoRenewal.visibility = View.GONE
                binding.paymentOptions.imageEWalletLogo.visibility = View.GONE
                binding.imagePaymentType.setImageResource(R.drawable.ic_payment_m2u)
                resetAddonSelection()
            }
            validatePaymentForm(false)
        } else if (v === binding.paymentOptions.checkboxFpx) {
            // resetPaymentOptions does all the FPX work: unchecking the other methods and loading
            // or showing the banks.
            resetPaymentOptions()
            validatePaymentForm(false)
        } else if (v === binding.paymentOptions.layoutBankSpinner) {
            binding.paymentOptions.spinnerBank.performClick()
        } else if (v === binding.paymentOptions.layoutAddCard) {
            if (isClickAllowed()) {
                if (SessionManager.isLoggedIn()) {
                    startActivityForResult(
                        Intent(this, CreditCardActivity::class.java),
                        requestCreditCard,
                    )
                } else {
                    val intent = Intent(this, CreditCardActivity::class.java)
                    intent.putExtra("is_do_not_save_cc_flow", true)
                    intent.putExtra("credit_card_details", creditCard)
                    startActivityForResult(
                        intent,
                        requestCreditCard,
                    )
                }
            }
        } else if (v === binding.paymentOptions.layoutChangeCard) {
            if (isClickAllowed()) {
                if (SessionManager.isLoggedIn()) {
                    val intent = Intent(this, CreditCardActivity::class.java)
                    intent.putExtra("is_credit_card_added", true)
                    startActivityForResult(
                        intent,
                        requestCreditCard,
                    )
                } else {
                    val intent = Intent(this, CreditCardActivity::class.java)
                    intent.putExtra("is_do_not_save_cc_flow", true)
                    intent.putExtra("credit_card_details", creditCard)
                    startActivityForResult(
                        intent,
                        requestCreditCard,
                    )
                }
            }
        } else if (v === binding.paymentOptions.checkboxEWallet) {
            selectEWallet(true)
            validatePaymentForm(false)
        } else if (v === binding.paymentOptions.imageEWalletLogo) {
            pendingTransactionId = ""
            startActivityForResult(
                Intent(
                    this,
                    WalletsTypesPopupActivity::class.java,
                ),
                requestWallet,
            )
        } else if (v === binding.layoutPay) {
            // The form is validated with snackbars on, and nothing is paid until it passes.
            // Clearing pendingTransactionId stops any earlier wallet order from being looked up on
            // resume.
            if (isClickAllowed() && validatePaymentForm(true)) {
                pendingTransactionId = ""

                // Make Payment
                var otpEnabled = false

                // Confirmation is needed only for a stored card with no CVV when the
                // authentication type preference is "otp", compared without case, and security is
                // enabled.
                if (binding.paymentOptions.checkboxCreditCard.isChecked && creditCard != null && !creditCard!!.isDoNotSaveCC && TextUtils.isEmpty(
                        creditCard?.cvvNumber
                    )
                ) {
                    otpEnabled =
                        "otp".equals(PrefUtils.readString(MyYes4G.instance, "authentication_type"), true) &&
                            PrefUtils.readBoolean(MyYes4G.instance, "is_security_enable")
                }

                // With confirmation needed, the positive button continues through onSequencedValue
                // to submitPayment. Otherwise the payment starts at once.
                if (otpEnabled) {
                    // The confirmation (the other version's LocaleUtils.showConfirmationDialog): Proceed goes on as onSequencedValue.
                    val d = AlertDialogBuilder(this)
                    d.title = getString(
                            R.string.hint_payment_details
                        )
                    d.message = getString(
                            R.string.message_kill_session
                        )
                    d.positiveText = getString(2131887700)
                    d.negativeText = getString(2131887637)
                    d.positiveListener = View.OnClickListener { onSequencedValue(null) }
                    d.show()
                } else {
                    submitPayment()
                }
            }
        }
    }

    companion object {
        /**
         * The spinner's placeholder position, which holds the hint bank added first in onCreate.
         */
        const val DEFAULT_INDEX = 0
    }
}
