/*
 * Runs a popup where the user picks an add-on and a payment method, then buys it. onCreate binds
 * the layout, observes the view model and starts with the saved-card request. showAddOnList
 * preselects an add-on, and onAddonListReceived picks a default payment method and asks for its
 * price. The buy button passes Konfem, auto-renew and security checks before startPurchase. Card,
 * FPX and wallet choices return through onActivityResult, and openPaymentPage opens a signed
 * request in a custom tab. Selection flags, selectedAddOn, creditCard and priceDetailsResponse are
 * shared across these steps, and onResume uses pendingTransactionId and paymentPagePending to
 * follow up a payment.
 */
package my.yes.myyes4g.activity.addon

import my.yes.myyes4g.activity.payment.CreditCardActivity
import my.yes.myyes4g.activity.payment.PaymentTypeSelectionActivity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout

import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.DynamicPaymentPageRequest
import my.yes.myyes4g.model.dto.AddonPriceDetailDTO
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.getRecurringPaymentChannel.RecurringPaymentChannel
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonHelper
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonPackageInfoList
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.ResponseGetAddOnsListDetails
import my.yes.myyes4g.webservices.response.ytlservice.getpricedetailswitheligiblecheck.ResponseGetPriceDetailsWithEligibleCheck
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet

import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import unnamed.ActivityTaskRunner
import unnamed.ResponseHandler2
import unnamed.AddonPurchaseCallback
import unnamed.AddonRequestCallback
import unnamed.Analytics
import unnamed.AddonListCallback
import unnamed.AlertDialogBuilder
import unnamed.AppConfig
import unnamed.BankSelectListener
import unnamed.BaseActivity
import unnamed.BuyAddOnsBinding
import unnamed.BuyAddOnsResponseHandler
import unnamed.BuyAddOnsTask
import unnamed.BuyAddOnsViewModel
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.EwalletAdapter
import unnamed.FeatureFlags
import unnamed.LayoutBinding2
import unnamed.LocaleUtils
import unnamed.StringUtils
import unnamed.TextFormatter2
import unnamed.UiUtils
import unnamed.ViewFinder
import unnamed.ViewUtils
import unnamed.WideObserverAdapter

/**
 * The activity is its own click listener and checkbox listener, so every view wired in onCreate
 * reports to onClick or onCheckedChanged. The overrides onErrorCode, onAuthenticationSucceeded and
 * showGenericError receive the outcome of the security confirmation started from the buy button.
 */
class BuyAddOnsPopupActivity : BaseActivity(),
    View.OnClickListener,
    AddonListCallback,
    BankSelectListener,
    CompoundButton.OnCheckedChangeListener
{

    // Assigned only inside the bind block of onCreate, after every required view has been found.
    // All other methods read views through it, so none of them may run before that point.
    lateinit var binding: BuyAddOnsBinding
    // Holds the LiveData stores observed in onCreate. Every repository call in this class first
    // sets its loading store to true and then passes it into an AddonPurchaseCallback or
    // AddonRequestCallback.
    lateinit var buyAddOnsViewModel: BuyAddOnsViewModel
    // Replaced by a new adapter each time showAddOnList runs, so it always belongs to the list
    // currently shown.
    var addOnsAdapter: EwalletAdapter? = null
    // The add-on whose details, price and payment options are on screen. showAddOnList resets it
    // to null and onAddonListReceived sets it, and nearly every price, naming and payment method
    // here reads it.
    var selectedAddOn: AddonPackageInfoList? = null
    // Source of the balances and expiry flags. isMyRewardEligible and isYesCreditEligible return
    // false while it is null, and openPaymentTypeSelection and the add-ons tab do nothing until it
    // is set.
    var addOnsDetails: ResponseGetAddOnsListDetails? = null
    // The saved card. onActivityResult replaces it with the card returned from the card screen,
    // which carries the CVV that openPaymentPage sends.
    var creditCard: ResponseGetCreditCard? = null
    // Bank returned by the FPX result. openPaymentPage reads it only when fpxSelected is true.
    var selectedFpxBank: FpxDataList? = null

    // Payment method flags. onAddonListReceived clears all of them and then sets at most one. The
    // buy button, requestPriceDetails, openPaymentPage, getPaymentTypeLabel and
    // buildAnalyticsParams branch on whichever flag is set.
    var eWalletSelected = false
    var creditCardSelected = false
    var yesCreditSelected = false
    var rewardsRedeemSelected = false
    var m2uSelected = false
    var fpxSelected = false
    // False shows only the first two foot notes and true shows all of them. Only the foot note
    // toggle flips it.
    var footNotesExpanded = false
    // Set by openPaymentPage and cleared by openPaymentTypeSelection, the add-ons tab and the card
    // result. While it is true, onResume asks for the transaction details of lastRequestId.
    var paymentPagePending = false
    // Makes the auto-renew prompt appear at most once per activity instance. Only the buy button
    // sets it, and this class does not reset it.
    var autoRenewPromptShown = false

    // Request codes that onActivityResult matches to tell apart the payment-type, card, wallet and
    // FPX results, so the four values must stay distinct.
    val paymentTypeRequestCode = 223
    val creditCardRequestCode = 224
    val walletRequestCode = 1045
    val fpxRequestCode = 1046

    // Set to "Data", "Voice" or "Hotspot" by onTabSelected and empty before any tab matches. It is
    // sent to the payment-type screen and used as the analytics add-on type.
    var addOnType: String = ""
    // The order of this list decides the default payment method in onAddonListReceived. When it is
    // empty, a fixed fallback of card, then Yes Credit, then rewards is used instead.
    val recurringPaymentChannels = ArrayList<RecurringPaymentChannel>()
    // Last price-details answer. getTotalAmount and formatTaxAmount fall back to "0.00" while it
    // or its priceDetail is null.
    var priceDetailsResponse: ResponseGetPriceDetailsWithEligibleCheck? = null
    // When non-empty, onResume checks this transaction's payment status instead of anything else.
    // The buy, next and add-ons tab clicks clear it.
    var pendingTransactionId = ""
    // Name of the wallet chosen on the wallet screen. getPaymentTypeLabel returns it when
    // eWalletSelected is set, and the wallet tracking strings include it.
    var eWalletName: String? = ""

    // Binds views by hand from the inflated layout, sets up the window as a popup, creates the
    // view model and its observers, and then sends the first request. If any required view is not
    // found, the bind block is left early and the exception at the end names that view's resource.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated without a parent, so the popup's size comes from window.setLayout below rather
        // than from the layout's own parameters.
        val view = layoutInflater.inflate(2131558440, null, false)
        // Each lookup below first updates this value to the id it is about to search for, so when
        // a lookup fails the value names exactly that view.
        var missingViewId = 2131361888

        // Binds every required child view; leaving the block early means one is missing
        run bindViews@{
            val topLayout = ViewFinder.findChildViewById<View>(view, 2131361888) as LinearLayout? ?: return@bindViews
            missingViewId = 2131361894
            val detailsLayout = ViewFinder.findChildViewById<View>(view, 2131361894) as LinearLayout? ?: return@bindViews
            missingViewId = 2131361896
            val addOnsBackground = ViewFinder.findChildViewById<View>(view, 2131361896) as RelativeLayout? ?: return@bindViews
            missingViewId = 2131361947
            val autoRenewRow = ViewFinder.findChildViewById<View>(view, 2131361947) as RelativeLayout? ?: return@bindViews
            missingViewId = 2131362047
            val buyButton = ViewFinder.findChildViewById<View>(view, 2131362047) as LinearLayout? ?: return@bindViews
            missingViewId = 2131362064
            val expiredBadge = ViewFinder.findChildViewById<View>(view, 2131362064) as LinearLayout? ?: return@bindViews
            missingViewId = 2131362089
            val autoRenewCheckBox = ViewFinder.findChildViewById<View>(view, 2131362089) as AppCompatCheckBox? ?: return@bindViews
            missingViewId = 2131362242
            val includedView = ViewFinder.findChildViewById<View>(view, 2131362242) ?: return@bindViews
            val includedBinding = LayoutBinding2.bind(includedView)
            missingViewId = 2131362297
            // Some views are only checked for presence and are not kept in the binding, but a
            // missing one still stops the screen from building.
            if (ViewFinder.findChildViewById<View>(view, 2131362297) as RelativeLayout? == null) return@bindViews
            missingViewId = 2131362300
            val discountRow = ViewFinder.findChildViewById<View>(view, 2131362300) as LinearLayout? ?: return@bindViews
            missingViewId = 2131362462
            val footNoteContainer = ViewFinder.findChildViewById<View>(view, 2131362462) as LinearLayout? ?: return@bindViews
            missingViewId = 2131362684
            val closeButton = ViewFinder.findChildViewById<View>(view, 2131362684) as AppCompatImageView? ?: return@bindViews
            missingViewId = 2131362708
            val autoRenewIcon = ViewFinder.findChildViewById<View>(view, 2131362708) as AppCompatImageView? ?: return@bindViews
            missingViewId = 2131362714
            val expandArrow = ViewFinder.findChildViewById<View>(view, 2131362714) as AppCompatImageView? ?: return@bindViews
            missingViewId = 2131362822
            if (ViewFinder.findChildViewById<View>(view, 2131362822) as AppCompatImageView? == null) return@bindViews
            // The root is cast only after the earlier lookups succeed, and it is passed to
            // BuyAddOnsBinding twice.
            val rootLayout = view as ConstraintLayout
            missingViewId = 2131363084
            val expandableSection = ViewFinder.findChildViewById<View>(view, 2131363084) as LinearLayout? ?: return@bindViews
            missingViewId = 2131363086
            val cardRow = ViewFinder.findChildViewById<View>(view, 2131363086) ?: return@bindViews
            missingViewId = 2131363127
            if (ViewFinder.findChildViewById<View>(view, 2131363127) as FrameLayout? == null) return@bindViews
            missingViewId = 2131363149
            val paymentMethodRow = ViewFinder.findChildViewById<View>(view, 2131363149) as LinearLayout? ?: return@bindViews
            missingViewId = 2131363239
            val addOnsRecycler = ViewFinder.findChildViewById<View>(view, 2131363239) as RecyclerView? ?: return@bindViews
            missingViewId = 2131363357
            val footNoteToggle = ViewFinder.findChildViewById<View>(view, 2131363357) as LinearLayout? ?: return@bindViews
            missingViewId = 2131363501
            if (ViewFinder.findChildViewById<View>(view, 2131363501) as ScrollView? == null) return@bindViews
            missingViewId = 2131363527
            val addOnsTabLayout = ViewFinder.findChildViewById<View>(view, 2131363527) as TabLayout? ?: return@bindViews
            missingViewId = 2131363624
            val rewardsRow = ViewFinder.findChildViewById<View>(view, 2131363624) as LinearLayout? ?: return@bindViews
            missingViewId = 2131363625
            val expandButton = ViewFinder.findChildViewById<View>(view, 2131363625) as LinearLayout? ?: return@bindViews
            missingViewId = 2131363662
            val addOnName = ViewFinder.findChildViewById<View>(view, 2131363662) as AppCompatTextView? ?: return@bindViews
            missingViewId = 2131363672
            val discountAmount = ViewFinder.findChildViewById<View>(view, 2131363672) as AppCompatTextView? ?: return@bindViews
            missingViewId = 2131363675
            val amountText = ViewFinder.findChildViewById<View>(view, 2131363675) as AppCompatTextView? ?: return@bindViews
            missingViewId = 2131363711
            val paymentLabel = ViewFinder.findChildViewById<View>(view, 2131363711) as AppCompatTextView? ?: return@bindViews
            missingViewId = 2131363802
            val discountText = ViewFinder.findChildViewById<View>(view, 2131363802) as AppCompatTextView? ?: return@bindViews
            missingViewId = 2131363803
            val autoRenewLabel = ViewFinder.findChildViewById<View>(view, 2131363803) as AppCompatTextView? ?: return@bindViews
            missingViewId = 2131363811
            val addCardButton = ViewFinder.findChildViewById<View>(view, 2131363811) as AppCompatTextView? ?: return@bindViews
            missingViewId = 2131363931
            val summaryLabel = ViewFinder.findChildViewById<View>(view, 2131363931) as AppCompatTextView? ?: return@bindViews
            missingViewId = 2131363979
            val cardNumberText = ViewFinder.findChildViewById<View>(view, 2131363979) as AppCompatTextView? ?: return@bindViews
            missingViewId = 2131364008
            if (ViewFinder.findChildViewById<View>(view, 2131364008) as AppCompatTextView? == null) return@bindViews
            missingViewId = 2131364033
            val paymentTypeText = ViewFinder.findChildViewById<View>(view, 2131364033) as AppCompatTextView? ?: return@bindViews
            missingViewId = 2131364084
            val roundingNote = ViewFinder.findChildViewById<View>(view, 2131364084) as AppCompatTextView? ?: return@bindViews
            missingViewId = 2131364297
            val nextButton = ViewFinder.findChildViewById<View>(view, 2131364297) as AppCompatTextView? ?: return@bindViews
            missingViewId = 2131364101
            val footNoteToggleText = ViewFinder.findChildViewById<View>(view, 2131364101) as AppCompatTextView? ?: return@bindViews
            missingViewId = 2131364227
            val totalAmount = ViewFinder.findChildViewById<View>(view, 2131364227) as AppCompatTextView? ?: return@bindViews
            missingViewId = 2131364233
            val sstText = ViewFinder.findChildViewById<View>(view, 2131364233) as AppCompatTextView? ?: return@bindViews
            missingViewId = 2131364263
            val validityText = ViewFinder.findChildViewById<View>(view, 2131364263) as AppCompatTextView? ?: return@bindViews
            missingViewId = 2131364267
            val validityLabel = ViewFinder.findChildViewById<View>(view, 2131364267) as AppCompatTextView? ?: return@bindViews
            missingViewId = 2131364338
            val addOnsTab = ViewFinder.findChildViewById<View>(view, 2131364338) as LinearLayout? ?: return@bindViews

            // Arguments are positional, so their order must match the constructor of
            // BuyAddOnsBinding exactly. Swapping two views of the same type would compile but wire
            // the wrong widgets.
            binding = BuyAddOnsBinding(
                rootLayout, topLayout, detailsLayout, addOnsBackground,
                autoRenewRow, buyButton, expiredBadge, autoRenewCheckBox, includedBinding,
                discountRow, footNoteContainer, closeButton, autoRenewIcon, expandArrow,
                rootLayout, expandableSection, cardRow, paymentMethodRow,
                addOnsRecycler, footNoteToggle, addOnsTabLayout, rewardsRow,
                expandButton, addOnName, discountAmount, amountText, paymentLabel,
                discountText, autoRenewLabel, addCardButton, summaryLabel, cardNumberText,
                paymentTypeText, roundingNote, nextButton, footNoteToggleText, totalAmount,
                sstText, validityText, validityLabel, addOnsTab
            )
            setContentView(rootLayout)

            // Full width and only as tall as the content, with a transparent window background, so
            // the layout appears as a popup over the previous screen.
            window.setLayout(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawableResource(android.R.color.transparent)
            // A tap outside does not close the popup. It ends only through the close button, a
            // finishing result or another screen.
            setFinishOnTouchOutside(false)

            // All clickable rows go to onClick, which tells them apart by comparing the view with
            // the binding's fields, and the auto-renew checkbox goes to onCheckedChanged.
            binding.closeButton.setOnClickListener(this)
            binding.buyButton.setOnClickListener(this)
            binding.nextButton.setOnClickListener(this)
            binding.addOnsTab.setOnClickListener(this)
            binding.footNoteToggle.setOnClickListener(this)
            binding.autoRenewCheckBox.setOnCheckedChangeListener(this)
            binding.addCardButton.setOnClickListener(this)
            binding.expandButton.setOnClickListener(this)

            ViewUtils.setupRecyclerView(
                binding.addOnsRecycler,
                0
            )

            // Sets up the rounding note before any price is shown.
            ViewUtils.updateRoundingNoteView(binding.roundingNote)

            // The key built below uses the same prefix that ViewModelProvider.get(Class) uses by
            // default, so this lookup returns the same BuyAddOnsViewModel instance that any
            // default lookup on this store would.
            val viewModelProvider = ViewModelProvider(
                viewModelStore,
                defaultViewModelProviderFactory,
                defaultViewModelCreationExtras
            )
            val reference = BuyAddOnsViewModel::class
            val qualifiedName = reference.qualifiedName
            // Local and anonymous classes have no qualified name. In that case the error is
            // reported and onCreate returns without observers or a network request, leaving the
            // screen empty.
            if (qualifiedName == null) {
                ErrorLogger.report("Local and anonymous classes can not be ViewModels")
                return
            }
            buyAddOnsViewModel = viewModelProvider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName,
                reference.java
            ) as BuyAddOnsViewModel

            // All observers are bound to this activity's lifecycle and registered before the first
            // request below, so the loading state and the list result reach this screen. Each store is
            // handed to BuyAddOnsResponseHandler under its kind for its answer.
            buyAddOnsViewModel.loading.observe(this, WideObserverAdapter(9, BuyAddOnsResponseHandler(this, 15)))
            buyAddOnsViewModel.errorBody.observe(this, WideObserverAdapter(9, BuyAddOnsResponseHandler(this, 6)))
            buyAddOnsViewModel.exception.observe(this, WideObserverAdapter(9, BuyAddOnsResponseHandler(this, 7)))
            buyAddOnsViewModel.errorInfo.observe(this, WideObserverAdapter(9, BuyAddOnsResponseHandler(this, 8)))
            buyAddOnsViewModel.sessionExpired.observe(this, WideObserverAdapter(9, BuyAddOnsResponseHandler(this, 9)))
            buyAddOnsViewModel.noInternet.observe(this, WideObserverAdapter(9, BuyAddOnsResponseHandler(this, 10)))
            buyAddOnsViewModel.addOnsList.observe(this, WideObserverAdapter(9, BuyAddOnsResponseHandler(this, 11)))
            buyAddOnsViewModel.creditCard.observe(this, WideObserverAdapter(9, BuyAddOnsResponseHandler(this, 12)))
            buyAddOnsViewModel.addonPurchaseSuccess.observe(this, WideObserverAdapter(9, BuyAddOnsResponseHandler(this, 13)))
            buyAddOnsViewModel.oneClickEligibility.observe(this, WideObserverAdapter(9, BuyAddOnsResponseHandler(this, 14)))
            buyAddOnsViewModel.recurringChannels.observe(this, WideObserverAdapter(9, BuyAddOnsResponseHandler(this, 0)))
            buyAddOnsViewModel.walletResponse.observe(this, WideObserverAdapter(9, BuyAddOnsResponseHandler(this, 1)))
            buyAddOnsViewModel.paymentSuccess.observe(this, WideObserverAdapter(9, BuyAddOnsResponseHandler(this, 2)))
            buyAddOnsViewModel.baseResponse.observe(this, WideObserverAdapter(9, BuyAddOnsResponseHandler(this, 3)))
            buyAddOnsViewModel.pendingDetails.observe(this, WideObserverAdapter(9, BuyAddOnsResponseHandler(this, 4)))
            buyAddOnsViewModel.priceDetails.observe(this, WideObserverAdapter(9, BuyAddOnsResponseHandler(this, 5)))

            // When the device is offline, no request is sent and only the no-internet dialog is
            // shown.
            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                val msisdn = userSession.getSelectedAccount().msisdn
                // Loading is set before the call so its observer can show progress before the
                // first answer arrives.
                buyAddOnsViewModel.loading.setValue(true)
                // r0 is the repository's saved-card request: the card, then the payment channels, then the list.
                MyYes4G.instance.mobileSelfCareRepository.getSavedCreditCard(
                    msisdn,
                    AddonPurchaseCallback(buyAddOnsViewModel, 5)
                )
                // Returning here skips the no-internet dialog and the exception below.
                return
            }
            showNoInternetDialog()
            return
        }

        // Reached only when a required view is not found. getResourceName turns missingViewId into
        // a readable resource name for the message.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingViewId)
        )
    }

    override fun onClick(view: View) {
        when (view) {
            // Finishes without setting a result, so the caller sees a cancelled result.
            binding.closeButton -> {
                finish()
            }

            binding.buyButton -> {
                if (!isClickAllowed()) {
                    return
                }

                // Clearing the id stops onResume from polling a transaction from an earlier
                // attempt once this attempt starts.
                pendingTransactionId = ""

                // hasKonfem4GError returns true only when the message is non-empty, so the
                // non-null assertion below always holds.
                if (hasKonfem4GError()) {
                    showInfoDialog(selectedAddOn?.konfem4GMessage!!)
                    return
                }

                // The auto-renew prompt applies only to card payments for an add-on eligible for
                // auto-renewal whose checkbox is unchecked. After the prompt the method returns,
                // and the next tap on Buy skips it because autoRenewPromptShown is then true.
                if (creditCardSelected && !autoRenewPromptShown) {
                    if (!binding.autoRenewCheckBox.isChecked &&
                        selectedAddOn?.eligibleForAutoRenewal == true
                    ) {
                        autoRenewPromptShown = true

                        // The empty message cannot occur here, because the eligibility check above
                        // already needs a non-null selectedAddOn. The text depends on whether a
                        // discount applies to the add-on.
                        var message: String = if (selectedAddOn != null) {
                            if (selectedAddOn!!.isDiscountApplicable) {
                                getString(2131887855)
                            } else {
                                getString(2131887856)
                            }
                        } else {
                            ""
                        }
                        val dialog = AlertDialogBuilder(this)
                        dialog.title = getString(2131886460)
                        dialog.message = message
                        dialog.cancelable = true
                        dialog.cancelOnTouchOutside = false
                        dialog.positiveText = getString(2131887854)
                        dialog.negativeText = getString(2131888133)
                        dialog.positiveListener = BuyAddOnsTask(this, 0)
                        dialog.show()
                        return
                    }
                }

                getBillingDescription()

                // Checkout steps 1 and 2 are logged in order with the add-on name, the current
                // total and the payment label before any purchase request goes out.
                logCheckoutStep(
                    1,
                    getAddOnName(),
                    getTotalAmount().toDouble(),
                    getPaymentTypeLabel()
                )

                getBillingDescription()

                logCheckoutStep(
                    2,
                    getAddOnName(),
                    getTotalAmount().toDouble(),
                    getPaymentTypeLabel()
                )

                // The security confirmation is asked only for card, rewards and Yes Credit
                // payments. Wallet and FPX selections, and add-ons with no method selected, go
                // straight to startPurchase.
                if (creditCardSelected || rewardsRedeemSelected || yesCreditSelected) {
                    // Both conditions must hold: the check on the authentication_type preference
                    // against otp, and is_security_enable read from the MyYes preferences with
                    // false as the default.
                    val securityEnabled = ViewUtils.prefEquals(
                        MyYes4G.instance,
                        MyYes4G.instance,
                        "authentication_type",
                        "otp",
                        true
                    ) && TextFormatter2.readBooleanPreference(
                        MyYes4G.instance,
                        "MyYes",
                        0,
                        "is_security_enable",
                        false
                    )

                    if (securityEnabled) {
                        trackScreenWithUser(
                            getString(2131886623),
                            userSession.getSelectedAccount().msisdn
                        )

                        // This activity is passed as both listeners, so the outcome arrives
                        // through onAuthenticationSucceeded, onErrorCode or showGenericError. Those
                        // callbacks decide whether startPurchase runs.
                        LocaleUtils.showConfirmDialog(
                            this,
                            getString(2131886460),
                            getString(2131888729),
                            this,
                            this
                        )
                        return
                    }
                }

                // Reached when no security confirmation is needed for this payment method or
                // setting.
                startPurchase()
            }

            // Uses the same click guard and Konfem check as Buy, but moves to the full
            // payment-type screen instead of paying here.
            binding.nextButton -> {
                if (!isClickAllowed()) {
                    return
                }

                pendingTransactionId = ""

                if (hasKonfem4GError()) {
                    showInfoDialog(selectedAddOn?.konfem4GMessage!!)
                    return
                }

                openPaymentTypeSelection()
            }

            // Clears both follow-up markers so onResume does not poll a payment while the task
            // runs. The task starts only when both the details and an add-on are present.
            binding.addOnsTab -> {
                if (!isClickAllowed()) {
                    return
                }

                paymentPagePending = false
                pendingTransactionId = ""

                if (addOnsDetails == null || selectedAddOn == null) {
                    return
                }

                val handler = ResponseHandler2(
                    this,
                    20
                )

                ActivityTaskRunner.runTask(
                    this,
                    3,
                    handler
                )
            }

            // Collapsing shows the first two notes from buildFootNoteList, and expanding shows the
            // whole list. With five notes, for example, the collapsed view shows notes one and two
            // and the expanded view shows all five.
            binding.footNoteToggle -> {
                if (footNotesExpanded) {
                    footNotesExpanded = false
                    binding.footNoteToggleText.text = getString(2131888497)
                    showFootNotes(buildFootNoteList())
                } else {
                    footNotesExpanded = true
                    binding.footNoteToggleText.text = getString(2131888496)

                    val list = ArrayList<String>()
                    val addOn = selectedAddOn

                    if (addOn?.footNoteMessageList != null &&
                        !addOn.footNoteMessageList!!.isEmpty()
                    ) {
                        list.addAll(addOn.footNoteMessageList!!)
                    }

                    showFootNotes(list)
                }
            }

            binding.addCardButton -> {
                if (!isClickAllowed()) {
                    return
                }

                // The card screen is started without a request code and the popup finishes, so
                // adding a card does not return a result here.
                val intent = Intent(this, CreditCardActivity::class.java)
                intent.putExtra("is_credit_card_added", true)
                startActivity(intent)
                finish()
            }

            binding.expandButton -> {
                // A rotation of 180 turns the arrow around while the section is open, and 360
                // brings it back to its starting orientation.
                if (binding.expandableSection.visibility == android.view.View.GONE) {
                    binding.expandArrow.rotation = 180f
                    binding.expandableSection.visibility = android.view.View.VISIBLE
                } else {
                    binding.expandArrow.rotation = 360f
                    binding.expandableSection.visibility = android.view.View.GONE
                }
            }
        }
    }

    // Runs on every change of the auto-renew checkbox. refreshPriceLabels still uses the previous
    // priceDetailsResponse, and then requestPriceDetails asks for a new price with the new
    // auto-renew value and the offer code chosen by that value.
    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        applyGradientText(isChecked)
        refreshPriceLabels()

        // Checked shows the auto-renew labels, icon and colours, and unchecked restores the other
        // set. Each state is also tracked as its own screen name.
        if (isChecked) {
            trackScreenWithUser(getString(2131887279), userSession.getSelectedAccount().msisdn)

            binding.autoRenewLabel.setTextColor(
                android.graphics.Color.WHITE
            )

            binding.autoRenewLabel.text = getString(2131888791)
            binding.autoRenewIcon.setImageResource(2131231130)
            binding.autoRenewCheckBox.setTextColor(
                android.graphics.Color.BLACK
            )

            binding.autoRenewCheckBox.text = getString(2131887862)
        } else {
            trackScreenWithUser(getString(2131887278), userSession.getSelectedAccount().msisdn)

            binding.autoRenewCheckBox.setTextColor(
                ContextCompat.getColor(this, 2131099698)
            )

            binding.autoRenewLabel.setTextColor(
                ContextCompat.getColor(this, 2131101173)
            )

            binding.autoRenewLabel.text = getString(2131887852)
            binding.autoRenewIcon.setImageResource(2131231176)
            binding.autoRenewCheckBox.text = getString(2131887850)
        }

        requestPriceDetails()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // A successful payment-type selection means the purchase was handled on that screen, so
        // this popup passes RESULT_OK on to its own caller and closes.
        if (requestCode == paymentTypeRequestCode &&
            resultCode == RESULT_OK
        ) {
            setResult(RESULT_OK)
            finish()
            return
        }

        if (requestCode == creditCardRequestCode &&
            resultCode == RESULT_OK &&
            data != null
        ) {
            // Cleared here because openPaymentPage sets it again when it opens the page. If no CVV
            // comes back, no follow-up is pending.
            paymentPagePending = false

            if (data.hasExtra("credit_card_details")) {
                // The soft keyboard is still up from the card screen, so toggling it closes it
                // before the payment page opens.
                if (isKeyboardAcceptingText()) {
                    val inputMethodManager = getSystemService("input_method") as InputMethodManager
                    inputMethodManager.toggleSoftInput(
                        InputMethodManager.SHOW_IMPLICIT,
                        0
                    )
                }

                creditCard = data.getParcelableExtra("credit_card_details")

                // The payment page opens only when the returned card carries a CVV. Without one,
                // the card is kept and nothing more happens.
                if (!TextUtils.isEmpty(creditCard?.cvvNumber)) {
                    openPaymentPage()
                }
            }

            return
        }

        if (requestCode == walletRequestCode &&
            resultCode == RESULT_OK
        ) {
            // A wallet result without the wallet extra, or with a null wallet, ends here without a
            // purchase.
            if (data != null &&
                data.hasExtra("selected_wallet_type_data")
            ) {
                val wallet = data.getParcelableExtra<RmEwallet?>("selected_wallet_type_data")

                if (wallet != null) {
                    eWalletName = wallet.eWalletMethodName

                    // The tracking screen name is chosen by account type and formatted with the
                    // wallet's name.
                    if (ViewUtils.isAccountType(userSession, "POSTPAID", true)) {
                        trackScreenWithUser(String.format(
                                getString(2131887211),
                                eWalletName
                            ), userSession.getSelectedAccount().msisdn)
                    } else {
                        trackScreenWithUser(String.format(
                                getString(2131887241),
                                eWalletName
                            ), userSession.getSelectedAccount().msisdn)
                    }

                    val eWalletMethodCode = wallet.eWalletMethodCode

                    if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                        // The discounted name and offer code are used only when an add-on is
                        // selected, auto-renew is checked and a discount applies. With auto-renew
                        // unchecked, for example, addonName and addonOfferCode are sent.
                        val addOnName =
                            if (selectedAddOn == null ||
                                !binding.autoRenewCheckBox.isChecked ||
                                !selectedAddOn!!.isDiscountApplicable
                            ) {
                                selectedAddOn?.addonName
                            } else {
                                selectedAddOn?.discountedAddonName
                            }

                        val offerCode =
                            if (selectedAddOn == null ||
                                !binding.autoRenewCheckBox.isChecked ||
                                !selectedAddOn!!.isDiscountApplicable
                            ) {
                                selectedAddOn?.addonOfferCode
                            } else {
                                selectedAddOn?.discountedAddonOfferCode
                            }

                        val content = PurchaseWithWalletContentData()
                        content.addonName = addOnName
                        content.addonOfferCode = offerCode
                        // The amount sent is the total from the last price-details answer, or
                        // "0.00" if there is none yet.
                        content.addonAmount = getTotalAmount()
                        content.eWalletType = eWalletMethodCode

                        buyAddOnsViewModel.loading.setValue(true)
                        MyYes4G.instance.mobileSelfCareRepository.purchaseWithWallet(
                            content,
                            AddonPurchaseCallback(buyAddOnsViewModel, 2)
                        )
                    } else {
                        showNoInternetDialog()
                    }

                    return
                }
            }

            return
        }

        if (requestCode == fpxRequestCode &&
            resultCode == RESULT_OK
        ) {
            if (data != null &&
                data.hasExtra("selected_fpx_bank")
            ) {
                // openPaymentPage adds the bank fields only when fpxSelected is already true. A
                // bank result alone does not switch the payment method.
                selectedFpxBank = data.getParcelableExtra<FpxDataList?>("selected_fpx_bank")

                if (selectedFpxBank != null) {
                    openPaymentPage()
                    return
                }
            }

            return
        }
    }

    // Shows one add-on's details and foot notes, resets and then picks the default payment method,
    // asks for its price when the add-on is not free, and logs the add-to-cart and view events.
    override fun onAddonListReceived(addOn: AddonPackageInfoList) {
        selectedAddOn = addOn

        binding.detailsLayout.visibility = View.VISIBLE
        binding.addOnsTab.visibility = View.VISIBLE
        binding.buyButton.visibility = View.VISIBLE

        binding.addOnName.text = addOn.displayAddonName
        binding.validityText.text = addOn.displayValidityDays

        // Validity is hidden when the text is empty or matches "-" or "null", which keeps
        // placeholder values off the screen.
        if (!TextUtils.isEmpty(addOn.displayValidityDays) &&
            !StringUtils.equalsIgnoreCase(addOn.displayValidityDays, "-", false) &&
            !StringUtils.equalsIgnoreCase(addOn.displayValidityDays, "null", false)
        ) {
            binding.validityLabel.visibility = View.VISIBLE
            binding.validityText.visibility = View.VISIBLE
            binding.validityText.text = addOn.displayValidityDays
        } else {
            binding.validityLabel.visibility = View.GONE
            binding.validityText.visibility = View.GONE
        }

        // The toggle appears only for more than two notes. Two notes show both with no toggle,
        // while three notes show the first two plus the toggle.
        if (addOn.footNoteMessageList == null ||
            addOn.footNoteMessageList!!.isEmpty()
        ) {
            binding.footNoteContainer.removeAllViews()
            binding.footNoteContainer.visibility = View.GONE
        } else {
            val count = addOn.footNoteMessageList!!.size

            if (count > 2) {
                binding.footNoteToggle.visibility = View.VISIBLE
            } else {
                binding.footNoteToggle.visibility = View.GONE
            }

            showFootNotes(buildFootNoteList())
        }

        // Cleared before choosing so that a method picked for the previous add-on does not carry
        // over.
        rewardsRedeemSelected = false
        creditCardSelected = false
        yesCreditSelected = false
        eWalletSelected = false
        m2uSelected = false
        fpxSelected = false

        // A free add-on hides every payment row with INVISIBLE, which keeps their space in the
        // layout. It sets no method and sends no price request.
        if (addOn.freeAddon) {
            binding.autoRenewRow.visibility = View.INVISIBLE
            binding.cardRow.visibility = View.INVISIBLE
            binding.rewardsRow.visibility = View.INVISIBLE
            binding.paymentMethodRow.visibility = View.INVISIBLE
            binding.paymentLabel.text = getString(2131887688)
        } else {
            binding.paymentLabel.text = getString(2131888651)

            // Channels are tried in list order, and the first one whose mode matches and whose
            // condition holds decides. With [FPX, CREDIT_CARD], for example, FPX is chosen even
            // when a card is saved. If nothing qualifies, no flag is set and the label keeps the
            // paid text.
            if (recurringPaymentChannels.isNotEmpty()) {
                for (recurringPaymentChannel in recurringPaymentChannels) {
                    // A card channel counts only when the saved card has an unmasked number to
                    // show and send.
                    if (StringUtils.equalsIgnoreCase(
                            recurringPaymentChannel.paymentMode,
                            "CREDIT_CARD",
                            true
                        ) &&
                        !creditCard?.creditCardNumberUnmasked.isNullOrEmpty()
                    ) {
                        showCreditCardPayment()
                        break
                    }

                    if (StringUtils.equalsIgnoreCase(
                            recurringPaymentChannel.paymentMode,
                            "YES_CREDIT",
                            true
                        ) &&
                        isYesCreditEligible()
                    ) {
                        showYesCreditPayment()
                        break
                    }

                    if (StringUtils.equalsIgnoreCase(
                            recurringPaymentChannel.paymentMode,
                            "REWARDS_REDEEM",
                            true
                        ) &&
                        isMyRewardEligible()
                    ) {
                        showRewardsRedeemPayment()
                        break
                    }

                    // A wallet channel counts only while the wallet feature flag is on. The wallet
                    // itself is chosen later on the wallet screen.
                    if (StringUtils.equalsIgnoreCase(
                            recurringPaymentChannel.paymentMode,
                            "REVENUE_M_APP",
                            true
                        ) &&
                        FeatureFlags.isEwalletEnabled()
                    ) {
                        eWalletSelected = true
                        binding.paymentMethodRow.visibility = View.VISIBLE
                        binding.paymentTypeText.text = getString(2131887914)
                        break
                    }

                    if (StringUtils.equalsIgnoreCase(
                            recurringPaymentChannel.paymentMode,
                            "M2U",
                            true
                        )
                    ) {
                        // M2U is never the popup's default method.
                    }

                    // FPX is preselected without a bank. The bank arrives later through the FPX
                    // result.
                    if (StringUtils.equalsIgnoreCase(
                            recurringPaymentChannel.paymentMode,
                            "FPX",
                            true
                        )
                    ) {
                        fpxSelected = true
                        binding.paymentMethodRow.visibility = View.VISIBLE
                        binding.paymentTypeText.text = getString(2131888179)
                        break
                    }
                }
            } else if (!creditCard?.creditCardNumberUnmasked.isNullOrEmpty()) {
                showCreditCardPayment()
            } else if (isYesCreditEligible()) {
                showYesCreditPayment()
            } else if (isMyRewardEligible()) {
                showRewardsRedeemPayment()
            } else {
                binding.paymentLabel.text = getString(2131888119)
                binding.paymentMethodRow.visibility = View.INVISIBLE
            }

            // The price is asked for after the default method is set, because requestPriceDetails
            // sends yesCreditSelected as withYesBalance.
            requestPriceDetails()
        }

        getBillingDescription()

        // The total logged is whatever priceDetailsResponse holds at this moment.
        logAddToCart(
            getAddOnName(),
            getTotalAmount().toDouble()
        )

        val addOnPackageName = addOn.displayAddonName.toString()
        // Voice add-ons are reported with the type "Call". All others use addOnType, which is
        // empty before any tab has matched.
        val params = if (addOn.isVoiceAddon) {
            mapOf(
                "addon_type" to "Call",
                "addon_package_name" to addOnPackageName
            )
        } else {
            mapOf(
                "addon_type" to addOnType,
                "addon_package_name" to addOnPackageName
            )
        }
        Analytics.pushEvent("myyes-addon-view", params)
    }

    // Only tracks the failure. It starts no purchase and shows no dialog.
    override fun showGenericError() {
        trackScreenWithUser(getString(2131886619), userSession.getSelectedAccount().msisdn)
    }

    // The two when blocks run in sequence. Code 7 shows an info dialog and does not purchase, and
    // codes 10 and 13 are only tracked. The codes in the second block are tracked with the code
    // appended, so 11 gives a screen name ending in "(11)", and then the purchase goes ahead. Any
    // other code does nothing.
    override fun onErrorCode(code: Int, message: String) {
        val session = userSession

        when (code) {
            7 -> {
                trackScreenWithUser(
                    getString(2131886478),
                    session.getSelectedAccount().msisdn
                )

                showInfoDialog(getString(2131886200))
            }

            10,
            13 -> {
                trackScreenWithUser(getString(2131886629), session.getSelectedAccount().msisdn)
            }
        }

        when (code) {
            1,
            4,
            8,
            11,
            12,
            14,
            15 -> {
                trackScreenWithUser(
                    "${getString(2131886477)} ($code)",
                    session.getSelectedAccount().msisdn
                )

                startPurchase()
            }
        }
    }

    // Successful confirmation leads straight to startPurchase, with no further checks here.
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        trackScreenWithUser(
            getString(2131886620),
            userSession.getSelectedAccount().msisdn
        )

        startPurchase()
    }

    // Opens the full payment-type screen with the whole add-on list and the chosen add-on. Nothing
    // opens until both addOnsDetails and selectedAddOn are set, and a RESULT_OK from that screen
    // closes this popup too.
    fun openPaymentTypeSelection() {
        paymentPagePending = false

        if (addOnsDetails == null || selectedAddOn == null) {
            return
        }

        val intent = Intent(
            this,
            PaymentTypeSelectionActivity::class.java
        )
            .putExtra("is_add_ons_purchase", true)
            .putExtra("selected_type_of_addon", addOnType)
            .putExtra("add_ons_list", addOnsDetails)
            .putExtra("selected_addon_for_purchase", selectedAddOn)

        startActivityForResult(intent, paymentTypeRequestCode)
    }

    // Builds the payment-page request for the selected method and add-on and opens it in a custom
    // tab. Setting paymentPagePending first makes onResume fetch the transaction details when the
    // user comes back.
    fun openPaymentPage() {
        paymentPagePending = true

        val paymentRequest = DynamicPaymentPageRequest()

        // Only the FPX, M2U and card branches add method fields. Wallet, Yes Credit and rewards
        // selections get only the common fields set below.
        if (fpxSelected) {
            paymentRequest.bankName = encodeWithMessageKey(selectedFpxBank?.bankName)
            paymentRequest.bankCode = encodeWithMessageKey(selectedFpxBank?.bankCode)
            paymentRequest.paymentMethod = encodeWithMessageKey("FPX")
        } else if (m2uSelected) {
            paymentRequest.paymentMethod = encodeWithMessageKey("M2U")
        } else if (creditCardSelected) {
            paymentRequest.paymentMethod = encodeWithMessageKey("CREDIT_CARD")
            paymentRequest.cardNumber =
                encodeWithMessageKey(creditCard?.creditCardNumberUnmasked)
            paymentRequest.cardExpiryYear = encodeWithMessageKey(creditCard?.expiryYear)
            paymentRequest.cardExpiryMonth = encodeWithMessageKey(creditCard?.expiryMonth)
            paymentRequest.cardType = encodeWithMessageKey(creditCard?.cardType)
            paymentRequest.nameOnCard = encodeWithMessageKey(creditCard?.nameOnCard)
            paymentRequest.cardCVV = encodeWithMessageKey(creditCard?.cvvNumber)
            // Sent as the text "true" or "false", built by joining the checkbox state to an empty
            // string.
            paymentRequest.autoRenewalEnabled =
                encodeWithMessageKey("" + binding.autoRenewCheckBox.isChecked)
        }

        paymentRequest.processName = encodeWithMessageKey("ADDON_PURCHASE")

        if (selectedAddOn != null) {
            // The recharge package name is sent only for prepaid accounts, using the discounted
            // package when auto-renew is checked and a discount applies.
            if (ViewUtils.isAccountType(userSession, "PREPAID", true)) {
                if (binding.autoRenewCheckBox.isChecked && selectedAddOn!!.isDiscountApplicable) {
                    paymentRequest.rechargePackageName =
                        encodeWithMessageKey(selectedAddOn!!.discountedRechargePackageName)
                } else {
                    paymentRequest.rechargePackageName =
                        encodeWithMessageKey(selectedAddOn!!.rechargePackageName)
                }
            }

            if (binding.autoRenewCheckBox.isChecked && selectedAddOn!!.isDiscountApplicable) {
                paymentRequest.addOnName =
                    encodeWithMessageKey(selectedAddOn!!.discountedAddonName)
                paymentRequest.offerCode =
                    encodeWithMessageKey(selectedAddOn!!.discountedAddonOfferCode)
            } else {
                paymentRequest.addOnName = encodeWithMessageKey(selectedAddOn!!.addonName)
                paymentRequest.offerCode = encodeWithMessageKey(selectedAddOn!!.addonOfferCode)
            }

            // The amount is the add-on price from formatAddOnAmount, while the tax and the total
            // come from the last price-details answer.
            paymentRequest.amount = encodeWithMessageKey(formatAddOnAmount())
            paymentRequest.sst = encodeWithMessageKey(formatTaxAmount())
            paymentRequest.totalAmount = encodeWithMessageKey(getTotalAmount())
        }

        // The request is signed as a whole after every field has gone through
        // encodeWithMessageKey, and then opened in the custom tab.
        openCustomTab(
            signPaymentRequest(paymentRequest),
            getString(2131886460),
            true
        )
    }

    // Runs after creation and after each return from another screen or the custom tab. A pending
    // transaction id takes precedence, and when one is present the transaction details request
    // below is skipped.
    override fun onResume() {
        super.onResume()

        val billingDescription = getBillingDescription()
        trackScreenWithUser(billingDescription, userSession.getSelectedAccount().msisdn)

        if (!TextUtils.isEmpty(pendingTransactionId)) {
            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                buyAddOnsViewModel.loading.setValue(true)
                MyYes4G.instance.mobileSelfCareRepository.getPaymentStatus(
                    "" + pendingTransactionId,
                    AddonPurchaseCallback(buyAddOnsViewModel, 3)
                )
            } else {
                showNoInternetDialog()
            }

            return
        }

        // After the payment page, the transaction details are asked for using lastRequestId
        // together with the account number.
        if (paymentPagePending) {
            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                val msisdn = userSession.getSelectedAccount().msisdn
                val reference = lastRequestId
                buyAddOnsViewModel.loading.setValue(true)
                MyYes4G.instance.mobileSelfCareRepository.getPaymentTransactionDetails(
                    msisdn,
                    reference,
                    AddonRequestCallback(buyAddOnsViewModel, 3)
                )
            } else {
                showNoInternetDialog()
            }
        }
    }

    // Asks for the price of the currently chosen offer code. For example, auto-renew checked with
    // a discount applicable sends discountedAddonOfferCode and enableAutoRenew "Y", and
    // withYesBalance follows yesCreditSelected. When offline, only the no-internet dialog appears.
    fun requestPriceDetails() {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            val offerCode = if (selectedAddOn == null ||
                !binding.autoRenewCheckBox.isChecked ||
                !selectedAddOn!!.isDiscountApplicable
            ) {
                selectedAddOn?.addonOfferCode
            } else {
                selectedAddOn?.discountedAddonOfferCode
            }

            val priceRequest = AddonPriceDetailDTO()
            priceRequest.msisdn = userSession.getSelectedAccount().msisdn
            priceRequest.accountType = userSession.getSelectedAccount().accountType
            priceRequest.offerCode = offerCode
            priceRequest.withYesBalance = yesCreditSelected
            priceRequest.enableAutoRenew = if (binding.autoRenewCheckBox.isChecked) "Y" else "N"

            buyAddOnsViewModel.loading.setValue(true)
            MyYes4G.instance.mobileSelfCareRepository.getPriceDetailsWithEligibleCheck(
                priceRequest,
                null,
                AddonPurchaseCallback(buyAddOnsViewModel, 4)
            )
        } else {
            showNoInternetDialog()
        }
    }

    // Entry point for paying here. An expired card stops the purchase with a snackbar and no
    // request. Otherwise the repository is asked whether the add-on, named by the same discount
    // rule as elsewhere, is already purchased.
    fun startPurchase() {
        if (creditCardSelected &&
            creditCard != null &&
            creditCard!!.isCreditCardExpired
        ) {
            UiUtils.showSnackbar(
                binding.buttonRow,
                getString(2131886216)
            )

            return
        }

        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            val addOnName = if (selectedAddOn == null ||
                !binding.autoRenewCheckBox.isChecked ||
                !selectedAddOn!!.isDiscountApplicable
            ) {
                selectedAddOn?.addonName
            } else {
                selectedAddOn?.discountedAddonName
            }

            val msisdn = userSession.getSelectedAccount().msisdn
            buyAddOnsViewModel.loading.setValue(true)
            // v is the repository's already-purchased check; its answer goes on to the purchase.
            MyYes4G.instance.mobileSelfCareRepository.checkAlreadyPurchasedAddOn(
                msisdn,
                addOnName.toString(),
                AddonPurchaseCallback(buyAddOnsViewModel, 1)
            )
        } else {
            showNoInternetDialog()
        }
    }

    // True only when rewards and referral are enabled, the details say the reward balance has not
    // expired, and the selected add-on allows reward purchase. A null details object or add-on
    // gives false.
    fun isMyRewardEligible(): Boolean {
        if (FeatureFlags.isRewardAndReferralEnabled()) {
            val details = addOnsDetails
            if (details != null && !details.isMyRewardBalanceExpired) {
                val addOn = selectedAddOn
                if (addOn != null && addOn.eligibleForMyRewardPurchase) {
                    return true
                }
            }
        }
        return false
    }

    // True only for prepaid accounts whose Yes Credit has not expired and whose selected add-on
    // allows Yes Credit purchase.
    fun isYesCreditEligible(): Boolean {
        if (ViewUtils.isAccountType(userSession, "PREPAID", true)) {
            val details = addOnsDetails
            if (details != null && !details.isYesCreditExpired) {
                val addOn = selectedAddOn
                if (addOn != null && addOn.eligibleForYesCreditPurchase) {
                    return true
                }
            }
        }
        return false
    }

    // Marks the card as the method and shows its last four digits, brand icon, auto-renew row and
    // discount badge. The buy button and label are styled by whether the card has expired.
    fun showCreditCardPayment() {
        creditCardSelected = true
        binding.paymentMethodRow.visibility = View.VISIBLE
        binding.paymentTypeText.text = getString(2131888466)

        if (selectedAddOn?.eligibleForAutoRenewal == true) {
            binding.autoRenewRow.visibility = View.VISIBLE
        } else {
            binding.autoRenewRow.visibility = View.INVISIBLE
        }

        // Brings the discount text's colour in line with the current checkbox state.
        applyGradientText(binding.autoRenewCheckBox.isChecked)

        if (selectedAddOn?.isDiscountApplicable == true) {
            binding.discountRow.visibility = View.VISIBLE

            // The discount is rounded to whole ringgit, so 5.4 shows "RM5 OFF", 5.5 shows "RM6
            // OFF", and a null discount shows "RM0 OFF".
            binding.discountText.text =
                "RM" + String.format(
                    Locale.US,
                    "%.0f",
                    (selectedAddOn?.totalDiscountAmount ?: 0.0)
                ) + " OFF"
        } else {
            binding.discountRow.visibility = View.GONE
        }

        // Shows the last four digits, so "4111111111111111" becomes "1111". A null number or one
        // shorter than four characters throws, the exception is caught, and the previous text
        // stays.
        try {
            binding.cardNumberText.text = creditCard?.creditCardNumberUnmasked?.substring(
                creditCard?.creditCardNumberUnmasked?.length!! - 4
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Only VISA and MASTER get an end icon. Any other type keeps whatever drawable the view
        // already had.
        if (StringUtils.equalsIgnoreCase(creditCard?.cardType, "VISA", true)) {
            binding.cardNumberText.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                2131231468,
                0
            )
        } else if (StringUtils.equalsIgnoreCase(creditCard?.cardType, "MASTER", true)) {
            binding.cardNumberText.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                2131231224,
                0
            )
        }

        // An expired card badge appears, and the buy button and label change style. startPurchase
        // blocks this card separately.
        if (creditCard != null && creditCard!!.isCreditCardExpired) {
            binding.expiredBadge.visibility = View.VISIBLE
            binding.buyButton.setBackgroundResource(2131231588)
            binding.paymentLabel.setTextColor(
                ContextCompat.getColor(this, 2131099886)
            )
        } else {
            binding.expiredBadge.visibility = View.GONE
            binding.buyButton.setBackgroundResource(2131231590)
            binding.paymentLabel.setTextColor(android.graphics.Color.WHITE)
        }
    }

    // Its only call here follows isMyRewardEligible, which already needs addOnsDetails to be
    // non-null, so the assertion below holds on that path.
    fun showRewardsRedeemPayment() {
        rewardsRedeemSelected = true
        binding.paymentMethodRow.visibility = View.VISIBLE
        binding.paymentTypeText.text = getString(2131888087)

        ViewUtils.setTextWithSuffix(
            getString(2131888758),
            " Yes",
            addOnsDetails!!.displayMyRewardBalance,
            binding.cardNumberText
        )
    }

    // Like the rewards view, it is reached only after isYesCreditEligible, which needs
    // addOnsDetails to be non-null.
    fun showYesCreditPayment() {
        yesCreditSelected = true
        binding.paymentMethodRow.visibility = View.VISIBLE
        binding.paymentTypeText.text = getString(2131888759)

        ViewUtils.setTextWithSuffix(
            getString(2131888758),
            " ",
            addOnsDetails!!.displayYesCreditBalance,
            binding.cardNumberText
        )
    }

    // The first set flag wins, checked in this order: Yes Credit, card, rewards, M2U, FPX, wallet.
    // With no flag set the label is empty.
    fun getPaymentTypeLabel(): String {
        return when {
            yesCreditSelected -> "Yes Credit"
            creditCardSelected -> creditCard?.cardType.toString()
            rewardsRedeemSelected -> "Rewards Redeem"
            m2uSelected -> "M2U"
            fpxSelected -> "FPX"
            eWalletSelected -> eWalletName.toString()
            else -> ""
        }
    }

    // Returns the screen name for the account type, which onResume tracks on every resume.
    fun getBillingDescription(): String {
        if (ViewUtils.isAccountType(userSession, "POSTPAID", true)) {
            return getString(2131887429)
        }

        return getString(2131887437)
    }

    fun getAddOnName(): String {
        return selectedAddOn?.displayAddonName.toString()
    }

    // Reads the total including tax from the last price-details answer, and falls back to "0.00"
    // while there is none.
    fun getTotalAmount(): String {
        return if (priceDetailsResponse == null || priceDetailsResponse?.priceDetail == null) {
            "0.00"
        } else {
            priceDetailsResponse?.priceDetail?.totalPriceInclTax.toString()
        }
    }

    // Shows the price before the discount for discount add-ons, so 15.0 gives "15.00". Otherwise
    // it shows the amount, so 9.5 gives "9.50". A null value gives "0.00".
    fun formatAddOnAmount(): String {
        return if (selectedAddOn == null) {
            "0.00"
        } else {
            if (selectedAddOn!!.discountAddon) {
                String.format(
                    Locale.US,
                    "%.2f",
                    (selectedAddOn?.priceBeforeDiscount ?: 0.0)
                )
            } else {
                String.format(
                    Locale.US,
                    "%.2f",
                    (selectedAddOn?.amount ?: 0.0)
                )
            }
        }
    }

    // Same fallback as getTotalAmount, but reads the total tax amount.
    fun formatTaxAmount(): String {
        return if (priceDetailsResponse == null || priceDetailsResponse?.priceDetail == null) {
            "0.00"
        } else {
            priceDetailsResponse?.priceDetail?.totalTaxAmount.toString()
        }
    }

    // Success pushes a simple event and a success screen for the account type. Failure pushes an
    // event with buildAnalyticsParams and a failure screen.
    fun showPurchaseResultMessage(success: Boolean) {
        if (success) {
            Analytics.pushSimpleEvent("myyes-addon-purchase-success")

            if (StringUtils.equalsIgnoreCase(
                    userSession.getSelectedAccount().accountType,
                    "POSTPAID",
                    true
                )
            ) {
                trackScreenWithUser(getString(2131887428), userSession.getSelectedAccount().msisdn)
            } else {
                trackScreenWithUser(getString(2131887436), userSession.getSelectedAccount().msisdn)
            }

            return
        }

        Analytics.pushEvent(
            "myyes-addon-purchase-failed",
            buildAnalyticsParams()
        )

        if (StringUtils.equalsIgnoreCase(
                userSession.getSelectedAccount().accountType,
                "POSTPAID",
                true
            )
        ) {
            trackScreenWithUser(getString(2131887427), userSession.getSelectedAccount().msisdn)
        } else {
            trackScreenWithUser(getString(2131887435), userSession.getSelectedAccount().msisdn)
        }
    }

    // Logs the outcome twice: first as an analytics event, then as a tracked screen plus a
    // logPurchase record. An exception in the first block returns early, so the second block is
    // skipped. Wallet payments use their own screen names, while other payments pick theirs by
    // account type.
    fun logPurchaseResult(transactionId: String, success: Boolean, isWalletPayment: Boolean) {
        try {
            if (success) {
                Analytics.pushEvent(
                    "myyes-addon-purchase-success",
                    buildAnalyticsParams()
                )

                getTotalAmount().toDouble()
                getPaymentTypeLabel()
                selectedAddOn?.displayAddonName
            } else {
                Analytics.pushEvent(
                    "myyes-addon-purchase-failed",
                    buildAnalyticsParams()
                )
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            return
        }

        try {
            if (isWalletPayment) {
                if (success) {
                    trackScreenWithUser(
                        getString(2131887351),
                        userSession.getSelectedAccount().msisdn
                    )

                    getString(2131887351)
                    logPurchase(
                        getAddOnName(),
                        getTotalAmount().toDouble(),
                        getPaymentTypeLabel(),
                        transactionId,
                        "Success"
                    )
                } else {
                    trackScreenWithUser(
                        getString(2131887350),
                        userSession.getSelectedAccount().msisdn
                    )

                    getString(2131887350)
                    logPurchase(
                        getAddOnName(),
                        getTotalAmount().toDouble(),
                        getPaymentTypeLabel(),
                        transactionId,
                        "Failed"
                    )
                }
            } else if (success) {
                if (StringUtils.equalsIgnoreCase(
                        userSession.getSelectedAccount().accountType,
                        "POSTPAID",
                        true
                    )
                ) {
                    trackScreenWithUser(
                        getString(2131887428),
                        userSession.getSelectedAccount().msisdn
                    )

                    getString(2131887428)
                    logPurchase(
                        getAddOnName(),
                        getTotalAmount().toDouble(),
                        getPaymentTypeLabel(),
                        transactionId,
                        "Success"
                    )
                } else {
                    trackScreenWithUser(
                        getString(2131887436),
                        userSession.getSelectedAccount().msisdn
                    )

                    getString(2131887436)
                    logPurchase(
                        getAddOnName(),
                        getTotalAmount().toDouble(),
                        getPaymentTypeLabel(),
                        transactionId,
                        "Success"
                    )
                }
            } else if (StringUtils.equalsIgnoreCase(
                    userSession.getSelectedAccount().accountType,
                    "POSTPAID",
                    true
                )
            ) {
                trackScreenWithUser(
                    getString(2131887427),
                    userSession.getSelectedAccount().msisdn
                )

                getString(2131887427)
                logPurchase(
                    getAddOnName(),
                    getTotalAmount().toDouble(),
                    getPaymentTypeLabel(),
                    transactionId,
                    "Failed"
                )
            } else {
                trackScreenWithUser(
                    getString(2131887435),
                    userSession.getSelectedAccount().msisdn
                )

                getString(2131887435)
                logPurchase(
                    getAddOnName(),
                    getTotalAmount().toDouble(),
                    getPaymentTypeLabel(),
                    transactionId,
                    "Failed"
                )
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    // Both account types log the same Success record with the add-on name, total, payment label
    // and transaction id.
    fun logPurchaseSuccess(transactionId: String) {
        if (ViewUtils.isAccountType(userSession, "POSTPAID", true)) {
            getString(2131887428)
            logPurchase(
                getAddOnName(),
                getTotalAmount().toDouble(),
                getPaymentTypeLabel(),
                transactionId,
                "Success"
            )
            return
        }

        getString(2131887436)
        logPurchase(
            getAddOnName(),
            getTotalAmount().toDouble(),
            getPaymentTypeLabel(),
            transactionId,
            "Success"
        )
    }

    // Wallet payments report the label under ewallet_type and all others under payment_type, so
    // exactly one of the two keys is present. The total is parsed from getTotalAmount.
    fun buildAnalyticsParams(): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        params["addon_package_name"] = selectedAddOn?.displayAddonName.toString()
        params["auto_pay"] = binding.autoRenewCheckBox.isChecked
        params["total_payment"] = getTotalAmount().toDouble()

        if (eWalletSelected) {
            params["ewallet_type"] = getPaymentTypeLabel()
        } else {
            params["payment_type"] = getPaymentTypeLabel()
        }

        return params
    }

    // True only when both the type and the message are non-empty and the type matches "Error". For
    // example, type "Error" with an empty message gives false.
    fun hasKonfem4GError(): Boolean {
        return !TextUtils.isEmpty(selectedAddOn?.konfem4GMessageType) &&
                !TextUtils.isEmpty(selectedAddOn?.konfem4GMessage) &&
                StringUtils.equalsIgnoreCase(selectedAddOn?.konfem4GMessageType, "Error", true)
    }

    // Returns at most the first two notes: none for a null or empty list, and one for a single
    // note.
    fun buildFootNoteList(): ArrayList<String> {
        val list = ArrayList<String>()

        if (selectedAddOn != null &&
            selectedAddOn!!.footNoteMessageList != null &&
            !selectedAddOn!!.footNoteMessageList!!.isEmpty()
        ) {
            list.add(selectedAddOn!!.footNoteMessageList!![0])

            if (selectedAddOn!!.footNoteMessageList!!.size > 1) {
                list.add(selectedAddOn!!.footNoteMessageList!![1])
            }
        }

        return list
    }

    // Removes every row before adding new ones, so repeated calls do not pile up notes. An empty
    // list hides the container.
    fun showFootNotes(messages: ArrayList<String>) {
        binding.footNoteContainer.removeAllViews()

        if (messages.isEmpty()) {
            binding.footNoteContainer.visibility = View.GONE
            return
        }

        binding.footNoteContainer.visibility = View.VISIBLE

        val inflater =
            getSystemService("layout_inflater") as LayoutInflater

        for (i in messages.indices) {
            val itemView = inflater.inflate(2131558742, null)
            val textView = ViewFinder.findView(
                itemView,
                2131363837
            ) as AppCompatTextView

            val iconView = itemView.findViewById<View>(
                2131362712
            ) as AppCompatImageView

            textView.text = messages[i]
            iconView.setImageResource(2131230957)
            binding.footNoteContainer.addView(itemView)
        }
    }

    // The tab name is compared with localized strings. A name that matches none of them leaves
    // addOnType and the list as they were, and only the voice tab marks its list as call add-ons.
    fun onTabSelected(tabName: String) {
        if (tabName == getString(2131887781)) {
            addOnType = "Data"
            showAddOnList(AddonHelper.dataAddOnsList, false)
            return
        }

        if (tabName == getString(2131887634)) {
            addOnType = "Voice"
            showAddOnList(AddonHelper.voiceAddOnsList, true)
            return
        }

        if (tabName == getString(2131887980)) {
            addOnType = "Hotspot"
            showAddOnList(AddonHelper.hotspotAddOnsList, false)
        }
    }

    // Shows a new list in the recycler. Selecting position 0 calls onAddonListReceived for the
    // first add-on, which drives the whole details and price flow for it.
    fun showAddOnList(
        addOnList: ArrayList<AddonPackageInfoList>,
        isCallAddon: Boolean
    ) {
        binding.addOnsBackground.setBackgroundResource(2131230856)

        addOnsAdapter = EwalletAdapter(
            this,
            addOnList,
            this,
            isCallAddon
        )

        binding.addOnsRecycler.adapter = addOnsAdapter

        val adapter = addOnsAdapter
        if (adapter != null) {
            // Preselects the first add-on; an empty list leaves nothing selected
            selectedAddOn = null
            try {
                adapter.selectedPosition = 0
                adapter.notifyDataSetChanged()
                val firstAddOn = (adapter.items as ArrayList<*>)[0] as AddonPackageInfoList
                (adapter.listener as BuyAddOnsPopupActivity).onAddonListReceived(firstAddOn)
            } catch (exception: Exception) {
            }
        }
    }

    // A dialog with a single positive button whose action is BuyAddOnsTask with kind 1.
    fun showErrorDialog(message: String) {
        val dialog = AlertDialogBuilder(this)
        dialog.title = getString(2131886460)
        dialog.message = message
        dialog.positiveText = getString(2131888173)
        dialog.positiveListener = BuyAddOnsTask(this, 1)
        dialog.show()
    }

    // Checked shows the discount text in plain white and removes any shader. Unchecked paints it
    // with a gradient across the measured width of the text. A failure falls back to a flat
    // colour.
    fun applyGradientText(isChecked: Boolean) {
        if (isChecked) {
            binding.discountText.setTextColor(
                android.graphics.Color.WHITE
            )

            try {
                val paint = binding.discountText.paint
                // The shader must be cleared, or it keeps painting over the white colour set
                // above.
                paint.shader = null as android.graphics.Shader?
                return
            } catch (exception: Exception) {
                exception.printStackTrace()
                return
            }
        }

        try {
            val paint = binding.discountText.paint

            binding.discountText.setTextColor(
                ContextCompat.getColor(this, 2131101173)
            )

            // The gradient spans the text's measured width and height and repeats beyond it. With
            // null positions the four colours are spaced evenly.
            val width = paint.measureText(binding.discountText.text.toString())
            val textSize = binding.discountText.textSize

            val shader = android.graphics.LinearGradient(
                0f,
                0f,
                width,
                textSize,
                intArrayOf(
                    android.graphics.Color.parseColor("#07AEFC"),
                    android.graphics.Color.parseColor("#2F80ED"),
                    android.graphics.Color.parseColor("#DE0093"),
                    android.graphics.Color.parseColor("#02A5E1")
                ),
                null,
                android.graphics.Shader.TileMode.REPEAT
            )

            binding.discountText.paint.shader = shader
        } catch (exception: Exception) {
            exception.printStackTrace()

            binding.discountText.setTextColor(
                ContextCompat.getColor(this, 2131101173)
            )
        }
    }

    // Refreshes the total, amount and tax labels, then picks one of three discount lines. An
    // exception is only printed, so labels set before it keep their new values.
    fun refreshPriceLabels() {
        try {
            binding.totalAmount.text = getTotalAmount()
            binding.amountText.text = "RM " + formatAddOnAmount()
            binding.sstText.text = "RM " + formatTaxAmount()

            if (selectedAddOn != null &&
                selectedAddOn!!.isDiscountApplicable &&
                binding.autoRenewCheckBox.isChecked
            ) {
                // The discount is rounded to cents, so 3.456 shows "- RM 3.46".
                binding.discountAmount.text =
                    "- RM " + String.format(
                        Locale.US,
                        "%.2f",
                        (Math.round(selectedAddOn?.totalDiscountAmount!! * 100.0) / 100.0)
                    )

                binding.discountAmount.setTextColor(
                    ContextCompat.getColor(this, 2131099776)
                )

                return
            }

            if (selectedAddOn != null &&
                selectedAddOn!!.discountAddon
            ) {
                // Both prices are rounded to cents before subtracting, so 15.0 and 10.0 show "- RM
                // 5.00".
                binding.discountAmount.text =
                    "- RM " + String.format(
                        Locale.US,
                        "%.2f",
                        (Math.round(selectedAddOn?.priceBeforeDiscount!! * 100.0) / 100.0) -
                                (Math.round(selectedAddOn?.amount!! * 100.0) / 100.0)
                    )

                binding.discountAmount.setTextColor(
                    ContextCompat.getColor(this, 2131099776)
                )
            } else {
                binding.discountAmount.text = "RM 0.00"

                binding.discountAmount.setTextColor(
                    ContextCompat.getColor(this, 2131099770)
                )
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    companion object {
        const val defaultPaymentType = 0
    }
}
