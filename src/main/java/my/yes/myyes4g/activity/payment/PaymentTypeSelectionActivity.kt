/*
 * Drives the checkout screen for a single purchase, either a reload plan or an add-on, and which
 * one is decided by the intent flags that loadIntentData reads. The payment method checkboxes
 * behave like a radio group. Each click handler unchecks the other boxes, switches the matching
 * panels and, for add-ons, asks the server for a fresh price, so validatePaymentSelection can
 * repaint the Pay button. Repository calls report back through callbacks into
 * PaymentTypeSelectionViewModel, whose LiveData fields onCreate observes. Pressing Pay runs
 * validation, an optional one-time auto-renew offer and an optional security check, then
 * proceedPayment. proceedPayment pays by wallet, by rewards, through a one-click card check, or
 * opens a signed payment page in a custom tab, and onResume queries the outcome when the user
 * returns.
 */
package my.yes.myyes4g.activity.payment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import coil3.request.target
import com.google.android.material.card.MaterialCardView
import java.util.Locale
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.DynamicPaymentPageRequest
import my.yes.myyes4g.model.dto.AddonPriceDetailDTO
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonPackageInfoList
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.ResponseGetAddOnsListDetails
import my.yes.myyes4g.webservices.response.ytlservice.getpricedetailswitheligiblecheck.ResponseGetPriceDetailsWithEligibleCheck
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ReloadList
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ResponseGetReloadPlanNameList
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet
import unnamed.SpinnerListAdapter
import unnamed.ActivityPaymentBinding
import unnamed.AlertDialogBuilder
import unnamed.Analytics
import unnamed.BankSelectListener
import unnamed.BankSelectionListener
import unnamed.BaseActivity
import unnamed.ObserverAdapter
import unnamed.CommonUtils
import unnamed.AutoRenewOfferClickListener
import unnamed.EdgeToEdgeHelper
import unnamed.FeatureFlags
import unnamed.HideAutoHelpRunnable
import unnamed.IconDefaults
import unnamed.IppTenureAdapter
import unnamed.ItemSelectedListener
import unnamed.PaymentApiCallback
import unnamed.PaymentContentBinding
import unnamed.PaymentOptionAdapter
import unnamed.PaymentResultCallback
import unnamed.PaymentTypeSelectionHandler
import unnamed.PaymentTypeSelectionViewModel
import unnamed.StringUtils
import unnamed.ToolbarBinding
import unnamed.UiUtils
import unnamed.ViewBinder
import unnamed.ViewFinder
import unnamed.ViewUtils

/**
 * Serves as its own click listener, bank selection listener and the listener of the auto-renew
 * switch, so every handler below runs on the main thread and reads the same mutable fields
 * declared next.
 */
class PaymentTypeSelectionActivity : BaseActivity(), View.OnClickListener,
    BankSelectListener,
    BankSelectionListener,
    CompoundButton.OnCheckedChangeListener {
    /**
     * Adapter of the bank spinner, built in onCreate over bankList, whose first entry is a
     * placeholder row.
     */
    var bankListAdapter: SpinnerListAdapter? = null
    /**
     * While false, onFpxSelected asks the FPX bank list API for banks every time FPX is checked.
     * Once true, it only reveals the bank row.
     */
    var isFpxBankListLoaded = false
    var paymentOptionAdapter: PaymentOptionAdapter? = null
    /**
     * Bank the user picked for FPX. validatePaymentSelection treats FPX as incomplete while this
     * is null, and both payment-page builders copy its name and code into the request.
     */
    var selectedBank: FpxDataList? = null
    /**
     * Three states: null means the saved card has never been fetched, so checking the credit card
     * box calls getSavedCreditCard. true or false is set after showCreditCard or the card screen
     * has answered.
     */
    var isCreditCardSaved: Boolean? = null
    /**
     * Reload plan list passed in through the intent. It supplies the rewards balance, the expiry
     * flag and the list of auto-reload days.
     */
    var reloadPlanList: ResponseGetReloadPlanNameList? = null
    /**
     * Card used for a credit card payment, from either the saved-card lookup or
     * CreditCardActivity. Its isDoNotSaveCC flag sends payments to the hosted page instead of the
     * one-click eligibility check.
     */
    var creditCard: ResponseGetCreditCard? = null
    lateinit var paymentTypeSelectionViewModel: PaymentTypeSelectionViewModel
    lateinit var binding: ActivityPaymentBinding
    /**
     * Set only by the reload branch of loadIntentData. That branch returns early, so the same call
     * never also sets isAddOnsPurchase.
     */
    var isReloadPurchase = false
    /**
     * Set just before a payment page opens in a custom tab, so that onResume looks up the
     * transaction with lastRequestId when the user comes back. Returning from the card screen
     * clears it.
     */
    var isPaymentPageOpened = false
    /**
     * Adapter of the reload day spinner, created over reloadDays in loadIntentData.
     */
    var reloadDayAdapter: IppTenureAdapter? = null
    /**
     * Set by the add-on branch of loadIntentData. Price fetches, auto-renew resets and price-row
     * updates all do nothing unless this is true.
     */
    var isAddOnsPurchase = false
    var selectedAddon: AddonPackageInfoList? = null
    var addOnsList: ResponseGetAddOnsListDetails? = null
    /**
     * Makes the auto-renew offer dialog on Pay appear at most once per activity instance. A second
     * Pay press skips straight to payment.
     */
    var isAutoRenewPromptShown = false
    /**
     * Wallet returned by WalletsTypesPopupActivity. It survives a cancelled picker. If the picker
     * is cancelled while this is still null, the e-wallet box is unchecked again.
     */
    var selectedWallet: RmEwallet? = null
    /**
     * True only when the intent asks for voucher redemption and the add-on is flagged as a
     * prerequisite voucher add-on.
     */
    var isVoucherRedeemFlow = false
    var selectedReloadPlan: ReloadList? = null
    /**
     * Tracks whether the help tooltip is showing, so a click on the help icon toggles it.
     */
    var isHelpVisible = false
    /**
     * Latest price response for the add-on. getTotalAmount and getSstAmount return "0.00" while it
     * or its priceDetail is null.
     */
    var priceDetails: ResponseGetPriceDetailsWithEligibleCheck? = null
    /**
     * Request code for CreditCardActivity, matched in onActivityResult.
     */
    val requestCodeCreditCard = 1030
    /**
     * Request code for the wallet picker, matched in onActivityResult.
     */
    val requestCodeWallet = 1031
    /**
     * Request code whose RESULT_OK makes onActivityResult finish this screen with RESULT_OK.
     */
    val requestCodePayment = 50
    /**
     * Cleared by onBankSelected just before it moves the bank spinner back to position 0.
     */
    var isBankSpinnerFirstLoad = true
    /**
     * Banks shown in the spinner. onCreate adds one placeholder entry at index 0 before any bank
     * data arrives.
     */
    val bankList: ArrayList<FpxDataList> = ArrayList()
    /**
     * Backing list of the horizontal payment method RecyclerView. It is shared by reference with
     * PaymentOptionAdapter.
     */
    val paymentOptions: ArrayList<Any> = ArrayList()
    /**
     * Index 0 is always the prompt string that loadIntentData adds before the days, so spinner
     * position 0 means no day has been chosen.
     */
    val reloadDays: ArrayList<String> = ArrayList()
    /**
     * Chosen auto-reload day. While it is empty, validatePaymentSelection blocks a reload paid by
     * credit card with auto reload ticked, and openReloadPaymentPage leaves the day out of the
     * request.
     */
    var autoReloadDay = ""
    /**
     * A non-empty value makes onResume poll getPaymentStatus. It is cleared before the wallet
     * picker opens and before each Pay attempt, so a stale id is not polled.
     */
    var walletTransactionId = ""
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the activity. Its only use here is the tooltip auto-hide.
     */
    val handler = Handler()
    /**
     * Posted by the help icon with a 5000 ms delay, and removed again by hideHelpTooltip.
     */
    val hideHelpRunnable = HideAutoHelpRunnable(this, 16)

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * Success callback of the BiometricPrompt verification. It records the screen for the selected
     * account and continues straight into proceedPayment, so payment only runs after verification
     * when the Pay path requested it.
     */
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        trackScreenWithUser(getString(2131886620), userSession.getSelectedAccount().msisdn)
        proceedPayment()
    }

    /**
     * Records a successful purchase. A reload uses the plan's totalAmount (0.0 without a plan). An
     * add-on uses getTotalAmount parsed as a double, so its amount comes from the server price
     * details rather than from the add-on itself.
     */
    fun sendReloadPaymentAnalytics(paymentType: String?) {
        if (isReloadPurchase) {
            getString(2131887442)
            val reloadName = getReloadName()
            // A missing plan gives 0.0 here instead of an exception, unlike getReloadEventParams.
            val reloadAmount = (selectedReloadPlan?.totalAmount ?: 0.0)
            J0Placeholder@ run {
                logPurchase(reloadName, reloadAmount, getPaymentMethodName(), paymentType, "Success")
            }
            return
        }
        if (isAddOnsPurchase) {
            // For an add-on, a postpaid account and any other account type log the same purchase
            // call; only the screen string looked up first differs.
            if (ViewUtils.isAccountType(userSession, "POSTPAID", true)) {
                getString(2131887428)
                logPurchase(getAddonName(), getTotalAmount().toDouble(), getPaymentMethodName(), paymentType, "Success")
                return
            }
            getString(2131887436)
            logPurchase(getAddonName(), getTotalAmount().toDouble(), getPaymentMethodName(), paymentType, "Success")
        }
    }

    /**
     * Reports an add-on purchase outcome twice: first as a success or failure analytics event,
     * then as a screen view plus a purchase record. The screen is chosen from
     * useAddonPurchaseMessage, then isSuccess, then whether the account type is POSTPAID. Example:
     * useAddonPurchaseMessage false, isSuccess false, prepaid account → the last branch runs and
     * the purchase is logged as "Failed".
     */
    fun handlePurchaseResult(
        paymentType: String?,
        isSuccess: Boolean,
        useAddonPurchaseMessage: Boolean
    ) {
        // An exception while building the event parameters or pushing the event ends the method
        // here, so no screen view or purchase is logged in that case.
        try {
            if (isSuccess) {
                Analytics.pushEvent("myyes-addon-purchase-success", getAddonEventParams())
                getTotalAmount().toDouble()
                binding.layoutPaymentOptions.cbEwallet.isChecked
                getPaymentMethodName()
                selectedAddon?.displayAddonName
            } else {
                Analytics.pushEvent("myyes-addon-purchase-failed", getAddonEventParams())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        val session = userSession
        try {
            // useAddonPurchaseMessage takes priority: it picks one pair of screens regardless of
            // account type.
            if (useAddonPurchaseMessage) {
                if (isSuccess) {
                    trackScreenWithUser(getString(2131887351), session.getSelectedAccount().msisdn)
                    getString(2131887351)
                    logPurchase(getAddonName(), getTotalAmount().toDouble(), getPaymentMethodName(), paymentType, "Success")
                    return
                }
                trackScreenWithUser(getString(2131887350), session.getSelectedAccount().msisdn)
                getString(2131887350)
                logPurchase(getAddonName(), getTotalAmount().toDouble(), getPaymentMethodName(), paymentType, "Failed")
                return
            }
            if (isSuccess) {
                // Account type is compared case-insensitively, so "postpaid" also takes the
                // postpaid screen.
                if (StringUtils.equalsIgnoreCase(session.getSelectedAccount().accountType, "POSTPAID", true)) {
                    trackScreenWithUser(getString(2131887428), session.getSelectedAccount().msisdn)
                    getString(2131887428)
                    logPurchase(getAddonName(), getTotalAmount().toDouble(), getPaymentMethodName(), paymentType, "Success")
                    return
                }
                trackScreenWithUser(getString(2131887436), session.getSelectedAccount().msisdn)
                getString(2131887436)
                logPurchase(getAddonName(), getTotalAmount().toDouble(), getPaymentMethodName(), paymentType, "Success")
                return
            }
            if (StringUtils.equalsIgnoreCase(session.getSelectedAccount().accountType, "POSTPAID", true)) {
                trackScreenWithUser(getString(2131887427), session.getSelectedAccount().msisdn)
                getString(2131887427)
                logPurchase(getAddonName(), getTotalAmount().toDouble(), getPaymentMethodName(), paymentType, "Failed")
                return
            }
            trackScreenWithUser(getString(2131887435), session.getSelectedAccount().msisdn)
            getString(2131887435)
            logPurchase(getAddonName(), getTotalAmount().toDouble(), getPaymentMethodName(), paymentType, "Failed")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the add-on payment page request. Every field is passed through encodeWithMessageKey
     * before it is set. Method-specific fields come first: bank for FPX, only the method for M2U,
     * and full card data plus the auto-renew flag for a credit card. The add-on fields follow,
     * then the request is signed and opened in a custom tab. isPaymentPageOpened is set first so
     * that onResume checks the transaction when the tab closes.
     */
    fun openAddonPaymentPage() {
        isPaymentPageOpened = true
        val request = DynamicPaymentPageRequest()
        if (binding.layoutPaymentOptions.cbFpx.isChecked) {
            request.bankName = encodeWithMessageKey(selectedBank?.bankName)
            request.bankCode = encodeWithMessageKey(selectedBank?.bankCode)
            request.paymentMethod = encodeWithMessageKey("FPX")
        } else if (binding.layoutPaymentOptions.cbM2u.isChecked) {
            request.paymentMethod = encodeWithMessageKey("M2U")
        } else if (binding.layoutPaymentOptions.cbCreditCard.isChecked) {
            request.paymentMethod = encodeWithMessageKey("CREDIT_CARD")
            request.cardNumber = encodeWithMessageKey(creditCard?.creditCardNumberUnmasked)
            request.cardExpiryYear = encodeWithMessageKey(creditCard?.expiryYear)
            request.cardExpiryMonth = encodeWithMessageKey(creditCard?.expiryMonth)
            request.cardType = encodeWithMessageKey(creditCard?.cardType)
            request.nameOnCard = encodeWithMessageKey(creditCard?.nameOnCard)
            request.cardCVV = encodeWithMessageKey(creditCard?.cvvNumber)
            // The switch state is sent as the text "true" or "false" by concatenating the boolean
            // onto an empty string.
            request.autoRenewalEnabled = encodeWithMessageKey("" + binding.switchAutoRenew.isChecked)
        }
        request.processName = encodeWithMessageKey("ADDON_PURCHASE")
        if (selectedAddon != null) {
            // Only prepaid accounts send a recharge package name. The discounted package is used
            // only while auto renew is on and the discount applies.
            if (ViewUtils.isAccountType(userSession, "PREPAID", true)) {
                if (binding.switchAutoRenew.isChecked) {
                    if (selectedAddon?.isDiscountApplicable!!) {
                        request.rechargePackageName = encodeWithMessageKey(selectedAddon?.discountedRechargePackageName)
                    } else {
                        request.rechargePackageName = encodeWithMessageKey(selectedAddon?.rechargePackageName)
                    }
                } else {
                    request.rechargePackageName = encodeWithMessageKey(selectedAddon?.rechargePackageName)
                }
            }
            // The discounted add-on name and offer code are sent under the same condition
            // fetchAddonPriceDetails uses, so the request matches the price that was quoted.
            if (binding.switchAutoRenew.isChecked && selectedAddon?.isDiscountApplicable!!) {
                request.addOnName = encodeWithMessageKey(selectedAddon?.discountedAddonName)
                request.offerCode = encodeWithMessageKey(selectedAddon?.discountedAddonOfferCode)
            } else {
                request.addOnName = encodeWithMessageKey(selectedAddon?.addonName)
                request.offerCode = encodeWithMessageKey(selectedAddon?.addonOfferCode)
            }
            // The amount, SST and total are the same strings the price rows display, so they
            // depend on priceDetails having arrived.
            request.amount = encodeWithMessageKey(getAddonAmount())
            request.sst = encodeWithMessageKey(getSstAmount())
            request.totalAmount = encodeWithMessageKey(getTotalAmount())
            // The add-on type is sent only in the roaming top-up flow, which is read from the
            // intent on each call.
            if (isRoamingAddonFlow()) {
                request.addonType = encodeWithMessageKey(selectedAddon?.addOnType)
            }
        }
        openCustomTab(signPaymentRequest(request), getString(2131886460), true)
    }

    /**
     * Shows the auto-reload checkbox in the resource colour used for unchecked payment boxes, or
     * in the literal colour used for the selected one, so it matches the rest of the options.
     */
    fun updateAutoRenewTextColor() {
        val isAutoReloadChecked = binding.cbAutoReload.isChecked
        if (!isAutoReloadChecked) {
            binding.cbAutoReload.setTextColor(ContextCompat.getColor(this, 2131099698))
            return
        }
        binding.cbAutoReload.setTextColor(-16777216)
    }

    /**
     * Asks the server whether this card and amount qualify for a one-click transaction, showing
     * the loading state first. The answer comes back through PaymentApiCallback with selector 1.
     * Callers pass the amount formatted to two decimals, e.g. 30.0 → "30.00". With no network,
     * only the no-internet dialog is shown.
     */
    fun checkCreditCardPayment(cardNumber: String?, amount: String?) {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            val viewModel = paymentTypeSelectionViewModel
            val msisdn = userSession.getSelectedAccount().msisdn
            viewModel.loadingState.postValue(true)
            MyYes4G.instance.mobileSelfCareRepository.checkEligibilityForOneClickTransaction(
                cardNumber!!,
                amount!!,
                msisdn!!,
                PaymentApiCallback(viewModel, 1)
            )
            return
        }
        showNoInternetDialog()
    }

    /**
     * Asks for the add-on price with eligibility, and does nothing for reloads. It is called after
     * nearly every payment-method or switch change because the quote depends on the method.
     * withYesBalance is true for Yes Credit or Charge to Bill, and enableAutoRenew follows the
     * switch as "Y" or "N". The response arrives through PaymentApiCallback with selector 4.
     */
    fun fetchAddonPriceDetails() {
        if (isAddOnsPurchase) {
            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                val offerCode: String? =
                    if (binding.switchAutoRenew.isChecked && selectedAddon?.isDiscountApplicable == true) {
                        selectedAddon?.discountedAddonOfferCode
                    } else {
                        selectedAddon?.addonOfferCode
                    }
                val dto = AddonPriceDetailDTO()
                val session = userSession
                dto.msisdn = session.getSelectedAccount().msisdn
                dto.accountType = session.getSelectedAccount().accountType
                dto.offerCode = offerCode
                dto.withYesBalance = binding.layoutPaymentOptions.cbYesCredit.isChecked ||
                            binding.layoutPaymentOptions.cbChargeToBill.isChecked
                dto.enableAutoRenew = if (binding.switchAutoRenew.isChecked) "Y" else "N"
                val viewModel = paymentTypeSelectionViewModel
                viewModel.loadingState.postValue(true)
                MyYes4G.instance.mobileSelfCareRepository.getPriceDetailsWithEligibleCheck(
                    dto,
                    null,
                    PaymentApiCallback(viewModel, 4)
                )
                return
            }
            showNoInternetDialog()
        }
    }

    /**
     * Runs after validation, and possibly after verification, to start the payment. A reload logs
     * checkout steps 1 and 2, then tests the boxes in a fixed order: e-wallet, rewards, M2U,
     * credit card, FPX. The first ticked box decides the path. An add-on logs the same steps, then
     * asks whether the add-on was already bought. Its next step depends on the response handled
     * through PaymentResultCallback with selector 1.
     */
    fun proceedPayment() {
        if (isReloadPurchase) {
            Analytics.pushEvent("myyes-reload-payment", getReloadEventParams())
            getString(2131887440)
            logCheckoutStep(1, getReloadName(), (selectedReloadPlan?.totalAmount ?: 0.0), getPaymentMethodName())
            getString(2131887440)
            logCheckoutStep(2, getReloadName(), (selectedReloadPlan?.totalAmount ?: 0.0), getPaymentMethodName())
            if (binding.layoutPaymentOptions.cbEwallet.isChecked) {
                if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                    val data = PurchaseWithWalletContentData()
                    data.reloadName = selectedReloadPlan?.name
                    data.eWalletType = selectedWallet?.eWalletMethodCode
                    // Locale.US keeps a dot as the decimal separator whatever the device locale
                    // is, e.g. 10.5 → "10.50".
                    data.reloadAmount = String.format(Locale.US, "%.2f", (selectedReloadPlan?.totalAmount ?: 0.0))
                    // The wallet purchase goes through the view model itself, and its response is
                    // observed as walletPurchaseResponse.
                    paymentTypeSelectionViewModel.purchaseWithWallet(data)
                    return
                }
                showNoInternetDialog()
                return
            }
            if (binding.layoutPaymentOptions.cbRewards.isChecked) {
                if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                    val viewModel = paymentTypeSelectionViewModel
                    val reloadName = selectedReloadPlan?.name
                    val amount = String.format(Locale.US, "%.2f", (selectedReloadPlan?.totalAmount ?: 0.0))
                    viewModel.loadingState.postValue(true)
                    // Rewards reloads are charged directly, without a payment page. The result
                    // comes back through PaymentResultCallback with selector 7.
                    MyYes4G.instance.mobileSelfCareRepository.purchaseReloadWithRewards(
                        reloadName!!,
                        amount,
                        PaymentResultCallback(viewModel, 7)
                    )
                    return
                }
                showNoInternetDialog()
                return
            }
            if (binding.layoutPaymentOptions.cbM2u.isChecked) {
                openReloadPaymentPage()
                return
            }
            if (binding.layoutPaymentOptions.cbCreditCard.isChecked) {
                // A card flagged as not to be saved cannot use one-click, so it goes to the hosted
                // page where the card data is sent in full.
                if (creditCard?.isDoNotSaveCC!!) {
                    openReloadPaymentPage()
                    return
                }
                checkCreditCardPayment(
                    creditCard?.creditCardNumberUnmasked,
                    String.format(Locale.US, "%.2f", (selectedReloadPlan?.totalAmount ?: 0.0))
                )
                return
            }
            if (binding.layoutPaymentOptions.cbFpx.isChecked) {
                openReloadPaymentPage()
                return
            }
        } else if (isAddOnsPurchase) {
            getAddonEventTitle()
            logCheckoutStep(1, getAddonName(), getTotalAmount().toDouble(), getPaymentMethodName())
            getAddonEventTitle()
            logCheckoutStep(2, getAddonName(), getTotalAmount().toDouble(), getPaymentMethodName())
            Analytics.pushEvent("myyes-addon-payment", getAddonEventParams())
            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                // Chooses the same discounted or plain add-on name that openAddonPaymentPage would
                // later send.
                val addonName: String? =
                    if (binding.switchAutoRenew.isChecked && selectedAddon?.isDiscountApplicable == true) {
                        selectedAddon?.discountedAddonName
                    } else {
                        selectedAddon?.addonName
                    }
                val viewModel = paymentTypeSelectionViewModel
                val msisdn = userSession.getSelectedAccount().msisdn
                viewModel.loadingState.postValue(true)
                MyYes4G.instance.mobileSelfCareRepository.checkAlreadyPurchasedAddOn(
                    msisdn!!,
                    addonName!!,
                    PaymentResultCallback(viewModel, 1)
                )
                return
            }
            showNoInternetDialog()
        }
    }

    /**
     * Removes the pending auto-hide as well. Otherwise an earlier delayed runnable could hide a
     * tooltip that was reopened less than 5 seconds later.
     */
    fun hideHelpTooltip() {
        isHelpVisible = false
        binding.layoutPaymentOptions.layoutHelpTooltip.visibility = View.GONE
        handler.removeCallbacks(hideHelpRunnable)
    }

    /**
     * Only add-on purchases have the auto-renew switch in play. Turning it off here fires
     * onCheckedChanged with false if it was on, which refetches the price and reruns
     * loadIntentData.
     */
    fun resetAutoRenew() {
        if (isAddOnsPurchase) {
            binding.switchAutoRenew.isChecked = false
        }
    }

    /**
     * Changes only the look of the Pay row. The row keeps its click listener, and onClick checks
     * validatePaymentSelection(true) before paying.
     */
    fun disablePayButton() {
        binding.layoutPay.setBackgroundResource(2131231587)
        binding.tvPay.setTextColor(ContextCompat.getColor(this, 2131099886))
    }

    /**
     * For a reload, shows the auto-reload section with its day row. For an add-on, the section is
     * hidden in both branches. When a prepaid account pays for an eligible add-on with a saveable
     * credit card, the title is also switched and the day row hidden.
     */
    fun updateAutoReloadSection() {
        if (isReloadPurchase) {
            binding.layoutAutoReload.visibility = View.VISIBLE
            binding.tvAutoReloadTitle.text = getString(2131887597)
            binding.layoutAutoReloadDay.visibility = View.VISIBLE
            return
        }
        if (isAddOnsPurchase) {
            if (ViewUtils.isAccountType(userSession, "PREPAID", true) && selectedAddon != null && creditCard != null &&
                binding.layoutPaymentOptions.cbCreditCard.isChecked &&
                selectedAddon?.eligibleForAutoRenewal!! &&
                !creditCard?.isDoNotSaveCC!!
            ) {
                binding.layoutAutoReload.visibility = View.GONE
                binding.tvAutoReloadTitle.text = getString(2131887598)
                binding.layoutAutoReloadDay.visibility = View.GONE
                return
            }
            binding.layoutAutoReload.visibility = View.GONE
        }
    }

    /**
     * Handles the FPX box after its state has changed. When it is unchecked, the bank row and
     * method icon are hidden. When it is checked, every other option is cleared and its panels
     * hidden, and the bank list is fetched once (PaymentResultCallback selector 3) or the already
     * loaded bank row is shown. The add-on price is then refreshed.
     */
    fun onFpxSelected() {
        val options = binding.layoutPaymentOptions
        val isFpxChecked = options.cbFpx.isChecked
        if (!isFpxChecked) {
            binding.ivPaymentMethod.visibility = View.GONE
            options.layoutFpxBank.visibility = View.GONE
            options.cbFpx.setTextColor(ContextCompat.getColor(this, 2131099698))
            return
        }
        options.cbEwallet.isChecked = false
        options.cbCreditCard.isChecked = false
        options.cbM2u.isChecked = false
        options.cbRewards.isChecked = false
        options.cbYesCredit.isChecked = false
        options.cbChargeToBill.isChecked = false
        options.cbEwallet.setTextColor(ContextCompat.getColor(this, 2131099698))
        options.cbRewards.setTextColor(ContextCompat.getColor(this, 2131099698))
        options.cbYesCredit.setTextColor(ContextCompat.getColor(this, 2131099698))
        options.cbCreditCard.setTextColor(ContextCompat.getColor(this, 2131099698))
        options.cbM2u.setTextColor(ContextCompat.getColor(this, 2131099698))
        options.cbFpx.setTextColor(-16777216)
        options.cbChargeToBill.setTextColor(ContextCompat.getColor(this, 2131099698))
        binding.ivPaymentMethod.visibility = View.VISIBLE
        options.tvCardExpired.visibility = View.GONE
        options.layoutAddCard.visibility = View.GONE
        options.layoutSavedCard.visibility = View.GONE
        options.layoutM2uInfo.visibility = View.GONE
        binding.layoutAutoReload.visibility = View.GONE
        options.ivEwalletLogo.visibility = View.GONE
        binding.ivPaymentMethod.setImageResource(2131231170)
        // FPX does not support auto renew here, so the switch is forced off before the price is
        // requested.
        resetAutoRenew()
        if (!isFpxBankListLoaded) {
            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                val viewModel = paymentTypeSelectionViewModel
                viewModel.loadingState.postValue(true)
                MyYes4G.instance.paymentProcessRepository.callGetFPXBankListAPI(PaymentResultCallback(viewModel, 3))
            } else {
                showNoInternetDialog()
            }
        } else {
            options.layoutFpxBank.visibility = View.VISIBLE
        }
        // This runs even after the no-internet dialog; fetchAddonPriceDetails checks the network
        // again and shows the dialog again for add-ons.
        fetchAddonPriceDetails()
    }

    /**
     * Builds the add-on analytics parameters: package name, auto-pay state, total and exactly one
     * of ewallet_type or payment_type. Any exception, such as a total text that does not parse as
     * a double, returns whatever entries were already added.
     */
    fun getAddonEventParams(): HashMap<String, Any> {
        val eventParameters = HashMap<String, Any>()
        try {
            eventParameters["addon_package_name"] = selectedAddon?.displayAddonName.toString()
            eventParameters["auto_pay"] = binding.switchAutoRenew.isChecked
            eventParameters["total_payment"] = getTotalAmount().toDouble()
            if (binding.layoutPaymentOptions.cbEwallet.isChecked) {
                eventParameters["ewallet_type"] = getPaymentMethodName()
                return eventParameters
            }
            eventParameters["payment_type"] = getPaymentMethodName()
            return eventParameters
        } catch (e: Exception) {
            return eventParameters
        }
    }

    /**
     * Stores the bank picked for FPX and repaints the Pay button without a snackbar. If the
     * spinner is not on the placeholder at position 0, the flag is cleared before the selection is
     * moved back to 0.
     */
    override fun onBankSelected(bank: FpxDataList) {
        if (binding.layoutPaymentOptions.spinnerBank.selectedItemPosition != 0) {
            isBankSpinnerFirstLoad = false
            binding.layoutPaymentOptions.spinnerBank.setSelection(0)
        }
        selectedBank = bank
        validatePaymentSelection(false)
    }

    /**
     * Builds the reload analytics parameters from the selected plan. Unlike
     * sendReloadPaymentAnalytics, it requires a plan with a non-null totalAmount. The method name
     * is stored under ewallet_type for wallets and under payment_type otherwise.
     */
    fun getReloadEventParams(): HashMap<String, Any> {
        val eventParameters = HashMap<String, Any>()
        eventParameters["reload_package_name"] = selectedReloadPlan?.name.toString()
        val totalAmount: Double = selectedReloadPlan?.totalAmount!!
        eventParameters["total_payment"] = totalAmount
        if (binding.layoutPaymentOptions.cbEwallet.isChecked) {
            eventParameters["ewallet_type"] = getPaymentMethodName()
            return eventParameters
        }
        eventParameters["payment_type"] = getPaymentMethodName()
        return eventParameters
    }

    /**
     * Gives the pre-tax add-on price with two decimals. A discountAddon uses its
     * priceBeforeDiscount and other add-ons use amount, e.g. priceBeforeDiscount 35.0 → "35.00".
     * Without an add-on the result is "0.00".
     */
    fun getAddonAmount(): String {
        val addon = selectedAddon
        if (addon != null) {
            if (addon.discountAddon) {
                return String.format(Locale.US, "%.2f", (selectedAddon?.priceBeforeDiscount ?: 0.0))
            }
            return String.format(Locale.US, "%.2f", (selectedAddon?.amount ?: 0.0))
        }
        return "0.00"
    }

    /**
     * Returns the tax from the latest price response as its own toString text, without the
     * two-decimal formatting getAddonAmount applies. The fallback "0.00" applies until price
     * details with a priceDetail exist.
     */
    fun getSstAmount(): String {
        val details = priceDetails
        if (details != null && details.priceDetail != null) {
            return priceDetails?.priceDetail?.totalTaxAmount.toString()
        }
        return "0.00"
    }

    /**
     * Reads the purchase kind from the intent and draws the matching summary, prices and optional
     * payment options. The reload branch is tried first and returns. The add-on branch also runs
     * again from onCheckedChanged whenever auto renew is turned off, to restore the options that
     * turning it on had hidden.
     */
    fun loadIntentData() {
        val intent = intent
        if (intent != null && intent.hasExtra("is_reload_purchase") &&
            intent.getBooleanExtra("is_reload_purchase", false)
        ) {
            isReloadPurchase = true
            selectedReloadPlan = intent.getParcelableExtra("selected_reload_plan_for_purchase")
            if (intent.hasExtra("reload_online_plan_list")) {
                reloadPlanList = intent.getParcelableExtra("reload_online_plan_list")
            }
            val reloadPlan = selectedReloadPlan
            if (reloadPlan != null) {
                // The headline amount drops the fraction, e.g. totalAmount 10.6 → "10".
                binding.tvReloadAmount.text = reloadPlan.totalAmount.toLong().toString()
                binding.tvReloadName.text = reloadPlan.name
                binding.cardAutoRenew.visibility = View.GONE
                binding.layoutPriceDetails.visibility = View.VISIBLE
                binding.layoutPaymentDetails.visibility = View.VISIBLE
                binding.tvPaymentDetailsTitle.text = getString(2131887309)
                binding.tvTotalAmount.text = String.format(Locale.US, "%.2f", CommonUtils.round2(reloadPlan.totalAmount))
                binding.tvAmount.text = String.format(Locale.US, "RM %.2f", CommonUtils.round2(reloadPlan.amount))
                // SST is the difference of the two rounded amounts, rounded again, e.g. total 10.6
                // and amount 10.0 → "RM 0.60".
                binding.tvSstAmount.text = String.format(Locale.US, "RM %.2f",
                        CommonUtils.round2(
                            CommonUtils.round2(reloadPlan.totalAmount) - CommonUtils.round2(reloadPlan.amount)
                        )
                    )
                val planList = reloadPlanList
                if (planList != null) {
                    // The rewards option needs the feature flag, an unexpired balance on the plan
                    // list and a plan that allows rewards purchase. Otherwise it is hidden.
                    if (FeatureFlags.isRewardAndReferralEnabled() && !planList.myRewardBalanceExpired &&
                        reloadPlan.eligibleForMyRewardPurchase
                    ) {
                        binding.layoutPaymentOptions.layoutRewardsOption.visibility = View.VISIBLE
                        ViewUtils.setTextWithSuffix(
                            getString(2131888758),
                            " Yes",
                            planList.displayMyRewardBalance,
                            binding.layoutPaymentOptions.tvRewardsBalance
                        )
                    } else {
                        binding.layoutPaymentOptions.layoutRewardsOption.visibility = View.GONE
                    }
                    val reloadDayList: List<String?>? = planList.reloadDayList
                    if (reloadDayList != null) {
                        // The prompt is added before the adapter is built and the days after it,
                        // then notifyDataSetChanged shows them. This keeps the prompt at index 0.
                        val chooseDay = getString(2131888506)
                        reloadDays.add(chooseDay)
                        val adapter = IppTenureAdapter(this, reloadDays)
                        reloadDayAdapter = adapter
                        binding.spinnerReloadDay.adapter = adapter
                        reloadDays.addAll(reloadDayList.filterNotNull())
                        reloadDayAdapter?.notifyDataSetChanged()
                    }
                }
                getString(2131887440)
                logAddToCart(getReloadName(), CommonUtils.round2(reloadPlan.totalAmount))
            }
            // Visibility of the e-wallet option follows the feature flag alone in the reload flow.
            if (FeatureFlags.isEwalletEnabled()) {
                binding.layoutPaymentOptions.layoutEwalletOption.visibility = View.VISIBLE
                return
            }
            binding.layoutPaymentOptions.layoutEwalletOption.visibility = View.GONE
            return
        }
        // Add-on branch: fills the add-on card, price rows, footnotes and the allowed payment
        // options from the parcelable add-on and the optional add-on list.
        if (intent != null && intent.hasExtra("is_add_ons_purchase") &&
            intent.getBooleanExtra("is_add_ons_purchase", false)
        ) {
            isAddOnsPurchase = true
            selectedAddon = intent.getParcelableExtra("selected_addon_for_purchase")
            if (intent.hasExtra("add_ons_list")) {
                addOnsList = intent.getParcelableExtra("add_ons_list")
            }
            intent.getStringExtra("selected_type_of_addon")
            val addon = selectedAddon
            if (addon != null) {
                binding.layoutReloadDetails.visibility = View.GONE
                binding.layoutAddonDetails.visibility = View.VISIBLE
                // A data amount is shown only for add-ons that are neither unlimited nor flagged
                // for the unthrottled icon. Those two kinds show an icon instead.
                if (!addon.unlimited && !addon.dispUnthrottledIconFlag) {
                    binding.ivAddonIcon.visibility = View.GONE
                    binding.tvAddonData.visibility = View.VISIBLE
                    val addonResourceInfoList = addon.addonResourceInfoList
                    if (addonResourceInfoList != null && !addonResourceInfoList.isEmpty()) {
                        // In the roaming flow the first word of the display value is shown, e.g.
                        // "500 MB" → "500". Any exception, such as a null display value, falls
                        // back to the raw resourceValue.
                        if (isRoamingAddonFlow()) {
                            try {
                                val displayValue = addon.addonResourceInfoList?.get(0)?.dataDisplayResourceValue
                                val parts: List<String>? =
                                    if (displayValue != null) displayValue.split(" ") else null
                                binding.tvAddonData.text = parts!![0]
                            } catch (e: Exception) {
                                e.printStackTrace()
                                binding.tvAddonData.text = addon.addonResourceInfoList?.get(0)?.resourceValue
                            }
                        } else {
                            // Outside roaming, the resource value is parsed as a double and
                            // truncated, e.g. "10.0" → "10".
                            val resourceValue = addon.addonResourceInfoList?.get(0)?.resourceValue
                            val dataValue: Int? = resourceValue?.toDouble()?.toInt()
                            binding.tvAddonData.text = dataValue.toString()
                        }
                    }
                } else {
                    binding.ivAddonIcon.visibility = View.VISIBLE
                    binding.tvAddonData.visibility = View.GONE
                }
                if (addon.dispUnthrottledIconFlag) {
                    binding.ivAddonIcon.setImageResource(2131231453)
                } else {
                    binding.ivAddonIcon.setImageResource(2131231450)
                }
                // The type label is chosen in this order: voice, then unthrottled, then data. For
                // data, the MB wording is possible only in the roaming flow.
                if (addon.isVoiceAddon) {
                    binding.tvAddonType.text = getString(2131888071)
                } else if (addon.dispUnthrottledIconFlag) {
                    binding.tvAddonType.text = getString(2131888694)
                } else {
                    var isMbData = false
                    if (isRoamingAddonFlow()) {
                        val addonResourceInfoList = addon.addonResourceInfoList
                        if (addonResourceInfoList != null && !addonResourceInfoList.isEmpty()) {
                            val displayValue = addon.addonResourceInfoList?.get(0)?.dataDisplayResourceValue
                            val trimmedValue: String? =
                                if (displayValue != null) displayValue.trim().toString() else null
                            // A non-blank display value is tested for "MB" case-insensitively,
                            // e.g. "500mb" selects the MB label.
                            if (trimmedValue != null && trimmedValue.length != 0) {
                                val dataDisplayValue = addon.addonResourceInfoList?.get(0)?.dataDisplayResourceValue
                                val containsMb: Boolean? =
                                    if (dataDisplayValue != null) dataDisplayValue.contains("MB", true) else null
                                isMbData = containsMb!!
                            }
                        }
                    }
                    if (isMbData) {
                        binding.tvAddonType.text = getString(2131888068)
                    } else {
                        binding.tvAddonType.text = getString(2131887959)
                    }
                }
                // An empty display name leaves the name view's existing text untouched.
                val displayAddonName = addon.displayAddonName
                if (displayAddonName != null && displayAddonName.length != 0) {
                    binding.tvAddonName.text = addon.displayAddonName
                }
                // The price is shown as a whole number, e.g. 35.9 → "35". discountAddon shows its
                // pre-discount price here, and the discounted figure appears further down.
                if (addon.discountAddon) {
                    binding.tvAddonPrice.text = addon.priceBeforeDiscount.toInt().toString()
                } else {
                    binding.tvAddonPrice.text = addon.amount.toInt().toString()
                }
                if (addon.eligibleForAutoRenewal) {
                    binding.cardAutoRenew.visibility = View.VISIBLE
                } else {
                    binding.cardAutoRenew.visibility = View.GONE
                }
                if (addon.isDiscountApplicable) {
                    binding.ivDiscountTag.visibility = View.VISIBLE
                } else {
                    binding.ivDiscountTag.visibility = View.GONE
                }
                updateAutoRenewStatus()
                // Validity is shown only when the display text is non-empty and is neither "-" nor
                // "null" (case-insensitive). The number shown then comes from validityDays,
                // truncated to an int.
                val displayValidityDays = addon.displayValidityDays
                if (displayValidityDays != null && displayValidityDays.length != 0 &&
                    !StringUtils.equalsIgnoreCase(addon.displayValidityDays, "-", true) &&
                    !StringUtils.equalsIgnoreCase(addon.displayValidityDays, "null", true)
                ) {
                    binding.tvValidityDays.text = addon.validityDays.toInt().toString()
                    binding.tvValidityDaysLabel.visibility = View.VISIBLE
                } else {
                    binding.tvValidityDays.text = "-"
                    binding.tvValidityDaysLabel.visibility = View.GONE
                }
                val footnoteList: List<String>? = addon.footNoteMessageList
                if (footnoteList != null) {
                    // Old rows are removed first, so rerunning this method from onCheckedChanged
                    // does not stack duplicate footnotes.
                    binding.layoutFootNotes.removeAllViews()
                    if (footnoteList.isEmpty()) {
                        binding.layoutFootNotes.visibility = View.GONE
                    } else {
                        binding.layoutFootNotes.visibility = View.VISIBLE
                        val layoutInflater = getSystemService("layout_inflater") as LayoutInflater
                        val size: Int = footnoteList.size
                        var i = 0
                        while (i < size) {
                            // One row is inflated per footnote, and its text view is filled before
                            // the row is added.
                            val layout = layoutInflater.inflate(2131558742, null)
                            (ViewUtils.findView(layout, 2131363837) as AppCompatTextView).text = footnoteList[i]
                            binding.layoutFootNotes.addView(layout)
                            i++
                        }
                    }
                }
                binding.layoutPriceDetails.visibility = View.VISIBLE
                binding.layoutPaymentDetails.visibility = View.VISIBLE
                binding.tvPaymentDetailsTitle.text = getString(2131887546)
                // Until the price response arrives, these rows show the "0.00" fallbacks for the
                // total and SST.
                updateAddonPriceDetails()
                val addOnsDetails = addOnsList
                if (addOnsDetails != null) {
                    // The rewards option for add-ons follows the same rules as for reloads, but
                    // reads the balance and expiry from the add-on list.
                    if (FeatureFlags.isRewardAndReferralEnabled() && !addOnsDetails.isMyRewardBalanceExpired &&
                        addon.eligibleForMyRewardPurchase
                    ) {
                        binding.layoutPaymentOptions.layoutRewardsOption.visibility = View.VISIBLE
                        ViewUtils.setTextWithSuffix(
                            getString(2131888758),
                            " Yes",
                            addOnsDetails.displayMyRewardBalance,
                            binding.layoutPaymentOptions.tvRewardsBalance
                        )
                    } else {
                        binding.layoutPaymentOptions.layoutRewardsOption.visibility = View.GONE
                    }
                    // Yes Credit is offered only to prepaid accounts with an unexpired balance and
                    // an eligible add-on.
                    if (ViewUtils.isAccountType(userSession, "PREPAID", true) &&
                        !addOnsDetails.isYesCreditExpired && addon.eligibleForYesCreditPurchase
                    ) {
                        binding.layoutPaymentOptions.layoutYesCreditOption.visibility = View.VISIBLE
                        ViewUtils.setTextWithSuffix(
                            getString(2131888758),
                            " ",
                            addOnsDetails.displayYesCreditBalance,
                            binding.layoutPaymentOptions.tvYesCreditBalance
                        )
                    } else {
                        binding.layoutPaymentOptions.layoutYesCreditOption.visibility = View.GONE
                    }
                }
                // The checkbox itself is hidden here, while onCheckedChanged toggles its container
                // layout. Both must be visible for the option to show.
                if (addon.eligibleForPostpaidPaylater) {
                    binding.layoutPaymentOptions.cbChargeToBill.visibility = View.VISIBLE
                } else {
                    binding.layoutPaymentOptions.cbChargeToBill.visibility = View.GONE
                }
                val currentAddon = selectedAddon
                // A discountAddon shows the original price with a background drawn over it, plus
                // the discounted price. The saving is priceBeforeDiscount minus the rounded
                // amount, e.g. 40.0 and 30.0 → "- RM 10.00".
                if (currentAddon != null && currentAddon.discountAddon) {
                    binding.tvAddonPrice.setBackgroundResource(2131230955)
                    binding.tvDiscountedPrice.visibility = View.VISIBLE
                    binding.tvDiscountedPrice.text = selectedAddon?.amount?.toInt().toString()
                    binding.layoutDiscountLine.visibility = View.GONE
                    binding.layoutDiscountDivider.setBackgroundResource(0)
                    binding.tvDiscountAmount.setTextColor(ContextCompat.getColor(this, 2131099830))
                    binding.layoutDiscountRow.visibility = View.VISIBLE
                    val priceBeforeDiscount = (selectedAddon?.priceBeforeDiscount ?: 0.0)
                    val amount: Double? = selectedAddon?.amount
                    binding.tvDiscountAmount.text = "- RM " + String.format(
                        Locale.US, "%.2f",
                        priceBeforeDiscount - CommonUtils.round2(amount!!)
                    )
                }
                getAddonEventTitle()
                // The add-to-cart event uses the add-on's own totalAmount, not the server price
                // quote.
                logAddToCart(getAddonName(), addon.totalAmount)
            }
            // The voucher look is applied only when both the intent flag and the add-on's
            // prerequisite-voucher flag are set.
            if (intent.hasExtra("is_voucher_redeem_flow") && intent.getBooleanExtra("is_voucher_redeem_flow", false)) {
                if (selectedAddon?.isPreRequisiteVoucherAddon == true) {
                    isVoucherRedeemFlow = true
                    binding.layoutBottomBar.setBackgroundResource(2131230854)
                    binding.ivVoucherTag.visibility = View.VISIBLE
                }
            }
            if (FeatureFlags.isEwalletEnabled()) {
                binding.layoutPaymentOptions.layoutEwalletOption.visibility = View.VISIBLE
            } else {
                binding.layoutPaymentOptions.layoutEwalletOption.visibility = View.GONE
            }
            // onCreate sets the default toolbar title before calling this method, so the roaming
            // title set here replaces it.
            if (isRoamingAddonFlow()) {
                binding.tvRoamingCountry.visibility = View.VISIBLE
                binding.tvRoamingCountry.text = intent.getStringExtra("roaming_country_name")
                (binding.toolbar.titleView as AppCompatTextView).text = getString(2131888664)
            } else {
                binding.tvRoamingCountry.visibility = View.GONE
            }
        }
    }

    /**
     * Maps the ticked box to the name used in analytics, checked in a fixed order. The click
     * handlers uncheck the others when one is ticked, so normally only one matches. With no box
     * ticked the result is "". For a card or wallet the name comes from that object, and "null"
     * appears when the object is missing.
     */
    fun getPaymentMethodName(): String {
        val options = binding.layoutPaymentOptions
        if (options.cbYesCredit.isChecked) {
            return "Yes Credit"
        }
        if (options.cbCreditCard.isChecked) {
            return creditCard?.cardType.toString()
        }
        if (options.cbRewards.isChecked) {
            return "Rewards Redeem"
        }
        if (options.cbM2u.isChecked) {
            return "M2U"
        }
        if (options.cbFpx.isChecked) {
            return "FPX"
        }
        if (options.cbEwallet.isChecked) {
            return selectedWallet?.eWalletMethodName.toString()
        }
        if (options.cbChargeToBill.isChecked) {
            return "Charge to Bill"
        }
        return ""
    }

    /**
     * Picks the postpaid or non-postpaid screen title for add-on checkout logging.
     */
    fun getAddonEventTitle(): String {
        if (ViewUtils.isAccountType(userSession, "POSTPAID", true)) {
            return getString(2131887429)
        }
        return getString(2131887437)
    }

    fun getAddonName(): String {
        return selectedAddon?.displayAddonName.toString()
    }

    fun getReloadName(): String {
        return selectedReloadPlan?.name.toString()
    }

    fun getTotalAmount(): String {
        val details = priceDetails
        if (details != null && details.priceDetail != null) {
            return priceDetails?.priceDetail?.totalPriceInclTax.toString()
        }
        return "0.00"
    }

    /**
     * Records a screen view only; no dialog is shown here.
     */
    override fun showGenericError() {
        val message = getString(2131886619)
        trackScreenView(message)
    }

    /**
     * Reads the roaming flag from the current intent on every call, so a missing extra counts as
     * false.
     */
    fun isRoamingAddonFlow(): Boolean {
        val intent = intent
        return intent != null && intent.hasExtra("roaming_addon_topup_flow") &&
                intent.getBooleanExtra("roaming_addon_topup_flow", false)
    }

    /**
     * Checks whether payment can proceed, and as a side effect paints the Pay button either
     * enabled or disabled. showError is true only for a Pay press, which adds a snackbar for the
     * first failing rule. Rules in order: some method chosen, a card for credit card, an unexpired
     * card, a day for a reload with auto reload, and a bank for FPX. Example: FPX ticked, no bank,
     * showError false → button disabled, returns false.
     */
    fun validatePaymentSelection(showError: Boolean): Boolean {
        val options = binding.layoutPaymentOptions
        // Rewards counts as a choice only while the feature flag is on. With the flag off, a
        // ticked rewards box alone is treated as no selection.
        if (FeatureFlags.isRewardAndReferralEnabled()) {
            if (!options.cbRewards.isChecked &&
                !options.cbEwallet.isChecked &&
                !options.cbCreditCard.isChecked &&
                !options.cbM2u.isChecked &&
                !options.cbFpx.isChecked &&
                !options.cbYesCredit.isChecked &&
                !options.cbChargeToBill.isChecked
            ) {
                disablePayButton()
                if (showError) {
                    UiUtils.showSnackbar(binding.layoutRoot, getString(2131886408))
                    return false
                }
                return false
            }
        } else if (!options.cbEwallet.isChecked &&
            !options.cbCreditCard.isChecked &&
            !options.cbM2u.isChecked &&
            !options.cbFpx.isChecked &&
            !options.cbYesCredit.isChecked &&
            !options.cbChargeToBill.isChecked
        ) {
            disablePayButton()
            if (showError) {
                UiUtils.showSnackbar(binding.layoutRoot, getString(2131886408))
                return false
            }
            return false
        }
        // With the card box ticked and no card loaded, the method ends at the final return false,
        // with or without a snackbar.
        if (options.cbCreditCard.isChecked && creditCard == null) {
            disablePayButton()
            if (showError) {
                UiUtils.showSnackbar(binding.layoutRoot, getString(2131886178))
                return false
            }
        } else {
            if (options.cbCreditCard.isChecked) {
                val card = creditCard
                if (card != null && card.isCreditCardExpired) {
                    disablePayButton()
                    if (showError) {
                        UiUtils.showSnackbar(binding.layoutRoot, getString(2131886216))
                        return false
                    }
                    return false
                }
            }
            // Only reloads paid by credit card need a reload day, and only while the auto-reload
            // checkbox is ticked.
            if (isReloadPurchase && options.cbCreditCard.isChecked &&
                binding.cbAutoReload.isChecked && TextUtils.isEmpty(autoReloadDay)
            ) {
                disablePayButton()
                if (showError) {
                    UiUtils.showSnackbar(binding.layoutRoot, getString(2131886386))
                    return false
                }
                return false
            }
            // Reached after all earlier rules pass. Anything except FPX is enabled here, and FPX
            // needs a chosen bank.
            if (!options.cbFpx.isChecked || selectedBank != null) {
                binding.layoutPay.setBackgroundResource(2131231590)
                binding.tvPay.setTextColor(Color.WHITE)
                return true
            }
            disablePayButton()
            if (showError) {
                UiUtils.showSnackbar(binding.layoutRoot, getString(2131886198))
                return false
            }
        }
        return false
    }

    /**
     * Handles three screens. CreditCardActivity returns a card, or no card, which resets to the
     * add-card state. The payment screen returns success, which ends this screen. The wallet
     * picker returns a wallet, or a cancel that unchecks e-wallet when no wallet was held before.
     * Credit card results that are not RESULT_OK or carry no data do nothing.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestCodeCreditCard && resultCode == Activity.RESULT_OK && data != null) {
            // Cleared so that the onResume that follows this result does not look up a
            // payment-page transaction.
            isPaymentPageOpened = false
            if (data.hasExtra("credit_card_details")) {
                val card: ResponseGetCreditCard? = data.getParcelableExtra("credit_card_details")
                creditCard = card
                if (card != null) {
                    if (card.isCreditCardExpired) {
                        binding.layoutPaymentOptions.tvCardExpired.visibility = View.VISIBLE
                    } else {
                        binding.layoutPaymentOptions.tvCardExpired.visibility = View.GONE
                    }
                    // showCreditCard decides between the saved-card and add-card views from the
                    // card number and validates again.
                    showCreditCard(creditCard!!)
                    return
                }
                // The result carried the card extra but no card, so the screen goes back to adding
                // a card and auto renew is turned off.
                isCreditCardSaved = false
                binding.layoutAutoReload.visibility = View.GONE
                binding.layoutPaymentOptions.tvCardExpired.visibility = View.GONE
                binding.layoutPaymentOptions.layoutSavedCard.visibility = View.GONE
                binding.layoutPaymentOptions.layoutAddCard.visibility = View.VISIBLE
                validatePaymentSelection(false)
                resetAutoRenew()
                return
            }
        } else {
            // Any successful result for the payment request code closes this screen and passes
            // RESULT_OK back to the caller.
            if (requestCode == requestCodePayment && resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
                return
            }
            if (requestCode == requestCodeWallet) {
                // Only a successful pick that carries a wallet replaces selectedWallet and logs
                // the wallet screen for the purchase kind.
                if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("selected_wallet_type_data")) {
                    val wallet: RmEwallet? = data.getParcelableExtra("selected_wallet_type_data")
                    if (wallet != null) {
                        selectedWallet = wallet
                        val session = userSession
                        if (isReloadPurchase) {
                            val eventTitle = getString(2131887321)
                            trackScreenView(String.format(eventTitle, selectedWallet?.eWalletMethodName)
                            )
                        } else if (isAddOnsPurchase) {
                            if (ViewUtils.isAccountType(session, "POSTPAID", true)) {
                                val eventTitle = getString(2131887211)
                                trackScreenView(String.format(eventTitle, selectedWallet?.eWalletMethodName)
                                )
                            } else {
                                val eventTitle = getString(2131887241)
                                trackScreenView(String.format(eventTitle, selectedWallet?.eWalletMethodName)
                                )
                            }
                        }
                    }
                } else if (selectedWallet == null) {
                    binding.layoutPaymentOptions.cbEwallet.isChecked = false
                }
                // false keeps the picker from reopening. This call only redraws the e-wallet state
                // and, for add-ons, refetches the price.
                onEwalletSelected(false)
                validatePaymentSelection(false)
                resetAutoRenew()
            }
        }
    }

    /**
     * Listener of the auto-renew switch, which also fires when code sets the switch and its state
     * changes. Off: drops the discount preview, restores banking and charge-to-bill, and reruns
     * loadIntentData. On: needs a ticked credit card box and a loaded card that may be saved. It
     * then hides every other method and previews the discount. Each refusal shows a snackbar and
     * flips the switch back, which re-enters this method with false.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Turning the switch off changes the offer code back to the plain one, so the quote is
        // refetched for add-ons.
        if (isAddOnsPurchase && !isChecked) {
            fetchAddonPriceDetails()
        }
        val session = userSession
        if (!isChecked) {
            trackScreenView(getString(2131887278))
            binding.tvAddonPrice.setBackgroundColor(Color.TRANSPARENT)
            binding.tvDiscountedPrice.visibility = View.GONE
            binding.layoutDiscountLine.visibility = View.GONE
            binding.layoutDiscountDivider.setBackgroundResource(0)
            binding.tvDiscountAmount.text = "RM 0.00"
            binding.tvDiscountAmount.setTextColor(ContextCompat.getColor(this, 2131101176))
            binding.layoutPaymentOptions.layoutOnlineBankingOption.visibility = View.VISIBLE
            binding.layoutPaymentOptions.layoutChargeToBillOption.visibility = View.VISIBLE
            loadIntentData()
            return
        }
        val isCreditCardChecked = binding.layoutPaymentOptions.cbCreditCard.isChecked
        if (!isCreditCardChecked) {
            UiUtils.showSnackbar(binding.layoutRoot, getString(2131886400))
            binding.switchAutoRenew.isChecked = false
            updateAutoRenewStatus()
            return
        }
        // The card box is known to be ticked here, so the test reduces to: a card exists and
        // isDoNotSaveCC is false.
        if (!binding.layoutPaymentOptions.cbCreditCard.isChecked || creditCard != null) {
            val card = creditCard
            if (!binding.layoutPaymentOptions.cbCreditCard.isChecked || card == null || !card.isDoNotSaveCC) {
                if (isAddOnsPurchase) {
                    fetchAddonPriceDetails()
                }
                trackScreenView(getString(2131887279))
                binding.layoutPaymentOptions.layoutRewardsOption.visibility = View.GONE
                binding.layoutPaymentOptions.layoutYesCreditOption.visibility = View.GONE
                binding.layoutPaymentOptions.layoutChargeToBillOption.visibility = View.GONE
                binding.layoutPaymentOptions.layoutOnlineBankingOption.visibility = View.GONE
                binding.layoutPaymentOptions.layoutEwalletOption.visibility = View.GONE
                if (isAddOnsPurchase) {
                    val addon = selectedAddon
                    if (addon != null) {
                        // A discountAddon keeps the discount row that loadIntentData drew, and the
                        // method returns before refreshing the price rows or status text.
                        if (addon.discountAddon) {
                            return
                        }
                        // The auto-renew discount preview shows discountedAddonAmount as a whole
                        // number and the saving with two decimals, e.g. totalDiscountAmount 5.0 →
                        // "- RM 5.00".
                        if (addon.isDiscountApplicable) {
                            binding.tvAddonPrice.setBackgroundResource(2131230955)
                            binding.tvDiscountedPrice.visibility = View.VISIBLE
                            binding.tvDiscountedPrice.text = addon.discountedAddonAmount.toInt().toString()
                            binding.layoutDiscountLine.visibility = View.VISIBLE
                            binding.layoutDiscountDivider.setBackgroundResource(2131231584)
                            binding.tvDiscountAmount.setTextColor(ContextCompat.getColor(this, 2131099830))
                            binding.layoutDiscountRow.visibility = View.VISIBLE
                            binding.tvDiscountAmount.text = "- RM " + String.format(
                                Locale.US, "%.2f",
                                CommonUtils.round2(addon.totalDiscountAmount)
                            )
                        } else {
                            binding.tvAddonPrice.setBackgroundColor(Color.TRANSPARENT)
                            binding.tvDiscountedPrice.visibility = View.GONE
                            binding.layoutDiscountLine.visibility = View.GONE
                            binding.layoutDiscountDivider.setBackgroundResource(0)
                            binding.tvDiscountAmount.setTextColor(ContextCompat.getColor(this, 2131101176))
                            binding.layoutDiscountRow.visibility = View.VISIBLE
                            binding.tvDiscountAmount.text = "RM 0.00"
                        }
                    }
                    updateAddonPriceDetails()
                }
                updateAutoRenewStatus()
                return
            }
        }
        // Reached when the card box is ticked but there is no card, or the card is flagged as not
        // to be saved. Auto renew is refused.
        UiUtils.showSnackbar(binding.layoutRoot, getString(2131886180))
        binding.switchAutoRenew.isChecked = false
        updateAutoRenewStatus()
    }

    /**
     * Single click handler for the toolbar and all payment controls, dispatched by view identity.
     * A CompoundButton has already toggled its checked state when this runs, so isChecked is the
     * new state. Each payment box follows the same pattern: ticked clears the others and hides
     * their panels, unticked only greys itself, and both end with a silent validation and a
     * refresh of the add-on price rows.
     */
    override fun onClick(view: View) {
        val options = binding.layoutPaymentOptions
        if (view == (binding.toolbar.backButton as LinearLayout)) {
            finish()
            return
        }
        // Charge to Bill uses no card or bank panel, so every panel is hidden and auto renew reset
        // before the price is requested with the balance flag set.
        if (view == options.cbChargeToBill) {
            if (!options.cbChargeToBill.isChecked) {
                options.cbChargeToBill.setTextColor(ContextCompat.getColor(this, 2131099698))
            } else {
                options.cbEwallet.isChecked = false
                options.cbCreditCard.isChecked = false
                options.cbM2u.isChecked = false
                options.cbFpx.isChecked = false
                options.cbYesCredit.isChecked = false
                options.cbRewards.isChecked = false
                options.cbEwallet.setTextColor(ContextCompat.getColor(this, 2131099698))
                options.cbRewards.setTextColor(ContextCompat.getColor(this, 2131099698))
                options.cbYesCredit.setTextColor(ContextCompat.getColor(this, 2131099698))
                options.cbCreditCard.setTextColor(ContextCompat.getColor(this, 2131099698))
                options.cbM2u.setTextColor(ContextCompat.getColor(this, 2131099698))
                options.cbFpx.setTextColor(ContextCompat.getColor(this, 2131099698))
                options.cbChargeToBill.setTextColor(-16777216)
                options.tvCardExpired.visibility = View.GONE
                options.layoutAddCard.visibility = View.GONE
                options.layoutSavedCard.visibility = View.GONE
                options.layoutM2uInfo.visibility = View.GONE
                options.layoutFpxBank.visibility = View.GONE
                binding.ivPaymentMethod.visibility = View.GONE
                binding.layoutAutoReload.visibility = View.GONE
                options.ivEwalletLogo.visibility = View.GONE
                resetAutoRenew()
                fetchAddonPriceDetails()
            }
            validatePaymentSelection(false)
            updateAddonPriceDetails()
            return
        }
        // Rewards follows the same exclusive pattern as Charge to Bill.
        if (view == options.cbRewards) {
            if (!options.cbRewards.isChecked) {
                options.cbRewards.setTextColor(ContextCompat.getColor(this, 2131099698))
            } else {
                options.cbEwallet.isChecked = false
                options.cbCreditCard.isChecked = false
                options.cbM2u.isChecked = false
                options.cbFpx.isChecked = false
                options.cbYesCredit.isChecked = false
                options.cbChargeToBill.isChecked = false
                options.cbEwallet.setTextColor(ContextCompat.getColor(this, 2131099698))
                options.cbRewards.setTextColor(-16777216)
                options.cbYesCredit.setTextColor(ContextCompat.getColor(this, 2131099698))
                options.cbCreditCard.setTextColor(ContextCompat.getColor(this, 2131099698))
                options.cbM2u.setTextColor(ContextCompat.getColor(this, 2131099698))
                options.cbFpx.setTextColor(ContextCompat.getColor(this, 2131099698))
                options.cbChargeToBill.setTextColor(ContextCompat.getColor(this, 2131099698))
                options.tvCardExpired.visibility = View.GONE
                options.layoutAddCard.visibility = View.GONE
                options.layoutSavedCard.visibility = View.GONE
                options.layoutM2uInfo.visibility = View.GONE
                options.layoutFpxBank.visibility = View.GONE
                binding.ivPaymentMethod.visibility = View.GONE
                binding.layoutAutoReload.visibility = View.GONE
                options.ivEwalletLogo.visibility = View.GONE
                resetAutoRenew()
                fetchAddonPriceDetails()
            }
            validatePaymentSelection(false)
            updateAddonPriceDetails()
            return
        }
        // Yes Credit follows the same exclusive pattern. fetchAddonPriceDetails sends
        // withYesBalance true for it.
        if (view == options.cbYesCredit) {
            if (!options.cbYesCredit.isChecked) {
                options.cbYesCredit.setTextColor(ContextCompat.getColor(this, 2131099698))
            } else {
                options.cbEwallet.isChecked = false
                options.cbRewards.isChecked = false
                options.cbCreditCard.isChecked = false
                options.cbM2u.isChecked = false
                options.cbFpx.isChecked = false
                options.cbChargeToBill.isChecked = false
                options.cbEwallet.setTextColor(ContextCompat.getColor(this, 2131099698))
                options.cbRewards.setTextColor(ContextCompat.getColor(this, 2131099698))
                options.cbYesCredit.setTextColor(-16777216)
                options.cbCreditCard.setTextColor(ContextCompat.getColor(this, 2131099698))
                options.cbM2u.setTextColor(ContextCompat.getColor(this, 2131099698))
                options.cbFpx.setTextColor(ContextCompat.getColor(this, 2131099698))
                options.cbChargeToBill.setTextColor(ContextCompat.getColor(this, 2131099698))
                options.tvCardExpired.visibility = View.GONE
                options.layoutAddCard.visibility = View.GONE
                options.layoutSavedCard.visibility = View.GONE
                options.layoutM2uInfo.visibility = View.GONE
                options.layoutFpxBank.visibility = View.GONE
                binding.ivPaymentMethod.visibility = View.GONE
                binding.layoutAutoReload.visibility = View.GONE
                options.ivEwalletLogo.visibility = View.GONE
                resetAutoRenew()
                fetchAddonPriceDetails()
            }
            validatePaymentSelection(false)
            updateAddonPriceDetails()
            return
        }
        val session = userSession
        // Unticking the card hides everything card-related and resets auto renew. Ticking shows
        // the card icon, then either fetches the saved card once, shows the card already held, or
        // offers to add one.
        if (view == options.cbCreditCard) {
            if (!options.cbCreditCard.isChecked) {
                binding.ivPaymentMethod.visibility = View.GONE
                options.layoutAddCard.visibility = View.GONE
                options.layoutSavedCard.visibility = View.GONE
                binding.layoutAutoReload.visibility = View.GONE
                options.tvCardExpired.visibility = View.GONE
                options.cbCreditCard.setTextColor(ContextCompat.getColor(this, 2131099698))
                resetAutoRenew()
            } else {
                options.cbEwallet.isChecked = false
                options.cbM2u.isChecked = false
                options.cbFpx.isChecked = false
                options.cbRewards.isChecked = false
                options.cbYesCredit.isChecked = false
                options.cbChargeToBill.isChecked = false
                options.cbEwallet.setTextColor(ContextCompat.getColor(this, 2131099698))
                options.cbRewards.setTextColor(ContextCompat.getColor(this, 2131099698))
                options.cbYesCredit.setTextColor(ContextCompat.getColor(this, 2131099698))
                options.cbCreditCard.setTextColor(-16777216)
                options.cbM2u.setTextColor(ContextCompat.getColor(this, 2131099698))
                options.cbFpx.setTextColor(ContextCompat.getColor(this, 2131099698))
                options.cbChargeToBill.setTextColor(ContextCompat.getColor(this, 2131099698))
                binding.ivPaymentMethod.visibility = View.VISIBLE
                options.layoutM2uInfo.visibility = View.GONE
                options.layoutFpxBank.visibility = View.GONE
                options.ivEwalletLogo.visibility = View.GONE
                binding.ivPaymentMethod.setImageResource(2131231083)
                // The saved-card lookup runs only while isCreditCardSaved is still null. Its
                // answer arrives through PaymentResultCallback with selector 5.
                if (isCreditCardSaved == null) {
                    if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                        val viewModel = paymentTypeSelectionViewModel
                        val userId = ViewBinder.formatMsisdn(session)
                        viewModel.loadingState.postValue(true)
                        MyYes4G.instance.mobileSelfCareRepository.getSavedCreditCard(
                            userId,
                            PaymentResultCallback(viewModel, 5)
                        )
                    } else {
                        showNoInternetDialog()
                    }
                } else if (creditCard != null) {
                    options.layoutAddCard.visibility = View.GONE
                    options.layoutSavedCard.visibility = View.VISIBLE
                    // A card that may not be saved cannot auto-reload, so the checkbox is cleared
                    // and the day spinner is returned to the prompt at position 0.
                    if (creditCard?.isDoNotSaveCC!!) {
                        binding.layoutAutoReload.visibility = View.GONE
                        binding.cbAutoReload.isChecked = false
                        updateAutoRenewTextColor()
                        binding.spinnerReloadDay.setSelection(0)
                        resetAutoRenew()
                    } else {
                        updateAutoReloadSection()
                    }
                    if (creditCard!!.isCreditCardExpired) {
                        options.tvCardExpired.visibility = View.VISIBLE
                    } else {
                        options.tvCardExpired.visibility = View.GONE
                    }
                } else {
                    options.tvCardExpired.visibility = View.GONE
                    binding.layoutAutoReload.visibility = View.GONE
                    options.layoutSavedCard.visibility = View.GONE
                    options.layoutAddCard.visibility = View.VISIBLE
                }
                // The quote is refreshed even while the saved-card lookup is still running.
                fetchAddonPriceDetails()
            }
            validatePaymentSelection(false)
            updateAddonPriceDetails()
            return
        }
        // Ticking auto reload can make validation fail until a day is picked, so the button is
        // repainted here.
        if (view == binding.cbAutoReload) {
            updateAutoRenewTextColor()
            validatePaymentSelection(false)
            return
        }
        if (view == binding.layoutAutoReloadDay) {
            // The whole day row opens the spinner's dropdown.
            binding.spinnerReloadDay.performClick()
            return
        }
        if (view == options.cbM2u) {
            if (!options.cbM2u.isChecked) {
                binding.ivPaymentMethod.visibility = View.GONE
                options.layoutM2uInfo.visibility = View.GONE
                options.cbM2u.setTextColor(ContextCompat.getColor(this, 2131099698))
            } else {
                options.cbEwallet.isChecked = false
                options.cbCreditCard.isChecked = false
                options.cbFpx.isChecked = false
                options.cbRewards.isChecked = false
                options.cbYesCredit.isChecked = false
                options.cbChargeToBill.isChecked = false
                options.cbEwallet.setTextColor(ContextCompat.getColor(this, 2131099698))
                options.cbRewards.setTextColor(ContextCompat.getColor(this, 2131099698))
                options.cbYesCredit.setTextColor(ContextCompat.getColor(this, 2131099698))
                options.cbCreditCard.setTextColor(ContextCompat.getColor(this, 2131099698))
                options.cbM2u.setTextColor(-16777216)
                options.cbFpx.setTextColor(ContextCompat.getColor(this, 2131099698))
                options.cbChargeToBill.setTextColor(ContextCompat.getColor(this, 2131099698))
                binding.ivPaymentMethod.visibility = View.VISIBLE
                options.tvCardExpired.visibility = View.GONE
                options.layoutAddCard.visibility = View.GONE
                options.layoutSavedCard.visibility = View.GONE
                options.layoutM2uInfo.visibility = View.VISIBLE
                options.layoutFpxBank.visibility = View.GONE
                binding.layoutAutoReload.visibility = View.GONE
                options.ivEwalletLogo.visibility = View.GONE
                binding.ivPaymentMethod.setImageResource(2131231226)
                resetAutoRenew()
                fetchAddonPriceDetails()
            }
            validatePaymentSelection(false)
            updateAddonPriceDetails()
            return
        }
        if (view == options.cbFpx) {
            onFpxSelected()
            validatePaymentSelection(false)
            updateAddonPriceDetails()
            return
        }
        // The whole bank row opens the bank spinner's dropdown.
        if (view == options.layoutFpxBankSelect) {
            options.spinnerBank.performClick()
            return
        }
        // Both card rows open CreditCardActivity. Change card adds the is_credit_card_added extra,
        // and both results return through requestCodeCreditCard.
        if (view == options.layoutAddCard) {
            if (isClickAllowed()) {
                startActivityForResult(Intent(this, CreditCardActivity::class.java), requestCodeCreditCard)
            }
            return
        }
        if (view == options.layoutChangeCard) {
            if (isClickAllowed()) {
                val updateCreditCardIntent = Intent(this, CreditCardActivity::class.java)
                    .putExtra("is_credit_card_added", true)
                startActivityForResult(updateCreditCardIntent, requestCodeCreditCard)
            }
            return
        }
        // true opens the wallet picker after the e-wallet box is ticked.
        if (view == options.cbEwallet) {
            onEwalletSelected(true)
            validatePaymentSelection(false)
            updateAddonPriceDetails()
            return
        }
        // Clearing the transaction id first stops onResume from polling an old wallet payment when
        // the picker closes.
        if (view == options.ivEwalletLogo) {
            walletTransactionId = ""
            startActivityForResult(Intent(this, WalletsTypesPopupActivity::class.java), requestCodeWallet)
            return
        }
        // Pay press. After validation with snackbars, an eligible add-on paid by saveable card
        // with auto renew off gets the auto-renew offer once. Rewards, Yes Credit, or a card
        // without a stored CVV then go through security verification when the OTP type and the
        // security preference are both set. Every other case proceeds directly. Example: saved
        // card, empty CVV, security on → verification dialog, and success continues in
        // onAuthenticationSucceeded.
        if (view == binding.layoutPay) {
            if (isClickAllowed() && validatePaymentSelection(true)) {
                walletTransactionId = ""
                if (isAddOnsPurchase && !isAutoRenewPromptShown && options.cbCreditCard.isChecked) {
                    val card = creditCard
                    if (card != null && !card.isDoNotSaveCC && !binding.switchAutoRenew.isChecked) {
                        val addon = selectedAddon
                        if (addon != null && addon.eligibleForAutoRenewal) {
                            isAutoRenewPromptShown = true
                            var message = ""
                            val currentAddon = selectedAddon
                            if (currentAddon != null) {
                                if (currentAddon.isDiscountApplicable) {
                                    message = getString(2131887855)
                                } else {
                                    message = getString(2131887856)
                                }
                            }
                            // The dialog cannot be cancelled, so the user must pick one of its two
                            // buttons. Its positive listener is AutoRenewOfferClickListener with
                            // selector 2.
                            val confirmDialogBuilder = AlertDialogBuilder(this)
                            confirmDialogBuilder.title = getString(2131886460)
                            confirmDialogBuilder.message = message
                            confirmDialogBuilder.showNegativeButton = true
                            confirmDialogBuilder.cancelable = false
                            confirmDialogBuilder.positiveText = getString(2131887854)
                            confirmDialogBuilder.negativeText = getString(2131888133)
                            confirmDialogBuilder.positiveListener = AutoRenewOfferClickListener(this, 2)
                            confirmDialogBuilder.show()
                            return
                        }
                    }
                }
                // These checks send payments that need no extra check straight to proceedPayment.
                // The cases left over fall through to the security check below.
                if (!options.cbRewards.isChecked && !options.cbYesCredit.isChecked) {
                    if (!options.cbCreditCard.isChecked) {
                        proceedPayment()
                        return
                    }
                    val card = creditCard
                    if (card == null || card.isDoNotSaveCC) {
                        proceedPayment()
                        return
                    }
                    if (!TextUtils.isEmpty(creditCard?.cvvNumber)) {
                        proceedPayment()
                        return
                    }
                }
                val app = MyYes4G.instance
                // Verification is required only when the authentication_type preference equals
                // "otp" (case-insensitive) and is_security_enable in the "MyYes" preferences is
                // true.
                if (ViewUtils.prefEquals(app, app, "authentication_type", "otp", true) &&
                    MyYes4G.instance.getSharedPreferences("MyYes", Context.MODE_PRIVATE).getBoolean("is_security_enable", false)
                ) {
                    trackScreenWithUser(getString(2131886623), session.getSelectedAccount().msisdn)
                    val title = getString(2131886460)
                    val message = getString(2131888729)
                    IconDefaults.showSecurityVerification(this, title, message, this, this)
                    return
                }
                proceedPayment()
            }
            return
        }
        // The help icon toggles the tooltip. Showing it schedules the auto-hide after 5000 ms.
        if (view == options.ivHelp) {
            if (isHelpVisible) {
                hideHelpTooltip()
                return
            }
            isHelpVisible = true
            options.layoutHelpTooltip.visibility = View.VISIBLE
            handler.postDelayed(hideHelpRunnable, 5000L)
        }
    }

    /**
     * Builds the screen by hand. Every view is looked up inside the labelled block, and the result
     * is wrapped in ActivityPaymentBinding. Listeners are attached next, then the intent is
     * applied, then the view model is created and observed, and the first add-on quote is
     * requested last. loadIntentData runs before paymentTypeSelectionViewModel is assigned, so it
     * must not use that lateinit view model.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558536, null, false)
        // id always holds the id being looked up, so the exception after the block can name the
        // view that was missing.
        var id = 2131361893
        // Each required view is looked up in turn; a missing one leaves the block and reports its id.
        run lookup@{
            val cardAutoRenew = ViewFinder.findView(view, id) as MaterialCardView? ?: return@lookup
            id = 2131361895
            val layoutBottomBar = ViewFinder.findView(view, id) as LinearLayout? ?: return@lookup
            id = 2131361950
            val layoutAutoReloadDay = ViewFinder.findView(view, id) as LinearLayout? ?: return@lookup
            id = 2131362090
            val cbAutoReload = ViewFinder.findView(view, id) as AppCompatCheckBox? ?: return@lookup
            id = 2131362191
            val layoutPay = ViewFinder.findView(view, id) as LinearLayout? ?: return@lookup
            id = 2131362298
            val layoutDiscountDivider = ViewFinder.findView(view, id) as LinearLayout? ?: return@lookup
            id = 2131362299
            val layoutDiscountLine = ViewFinder.findView(view, id) as RelativeLayout? ?: return@lookup
            id = 2131362462
            val layoutFootNotes = ViewFinder.findView(view, id) as LinearLayout? ?: return@lookup
            id = 2131362506
            val layoutAutoReload = ViewFinder.findView(view, id) as LinearLayout? ?: return@lookup
            id = 2131362663
            val ivAutoRenewTick = ViewFinder.findView(view, id) as AppCompatImageView? ?: return@lookup
            id = 2131362699
            val ivVoucherTag = ViewFinder.findView(view, id) as AppCompatImageView? ?: return@lookup
            id = 2131362709
            val ivDiscountTag = ViewFinder.findView(view, id) as AppCompatImageView? ?: return@lookup
            id = 2131362794
            val ivPaymentMethod = ViewFinder.findView(view, id) as AppCompatImageView? ?: return@lookup
            id = 2131362817
            val ivAddonIcon = ViewFinder.findView(view, id) as AppCompatImageView? ?: return@lookup
            id = 2131362855
            val layoutAddonDetails = ViewFinder.findView(view, id) as LinearLayout? ?: return@lookup
            id = 2131362856
            val paymentOptionsView = ViewFinder.findView(view, id) ?: return@lookup
            // The payment options area is bound as its own nested binding. All option checkboxes
            // and panels are reached through it.
            val layoutPaymentOptions = PaymentContentBinding.bind(paymentOptionsView)
            id = 2131362857
            val layoutReloadDetails = ViewFinder.findView(view, id) as LinearLayoutCompat? ?: return@lookup
            // The inflated root is used as the content view and passed to the binding in two
            // parameter slots.
            val layoutRoot = view as LinearLayout
            id = 2131363118
            val layoutPaymentDetails = ViewFinder.findView(view, id) as RelativeLayout? ?: return@lookup
            id = 2131363121
            val layoutDiscountRow = ViewFinder.findView(view, id) as RelativeLayout? ?: return@lookup
            id = 2131363439
            val spinnerReloadDay = ViewFinder.findView(view, id) as Spinner? ?: return@lookup
            id = 2131363460
            val layoutPriceDetails = ViewFinder.findView(view, id) as RelativeLayout? ?: return@lookup
            id = 2131363515
            val switchAutoRenew = ViewFinder.findView(view, id) as SwitchCompat? ?: return@lookup
            id = 2131363609
            val toolbarView = ViewFinder.findView(view, id) ?: return@lookup
            val toolbar = ToolbarBinding.bind(toolbarView)
            id = 2131363624
            // This view is looked up only to make sure it exists; no reference to it is kept.
            ViewFinder.findView(view, id) as LinearLayout? ?: return@lookup
            id = 2131363663
            val tvAddonPrice = ViewFinder.findView(view, id) as AppCompatTextView? ?: return@lookup
            id = 2131363664
            val tvAddonData = ViewFinder.findView(view, id) as AppCompatTextView? ?: return@lookup
            id = 2131363666
            val tvDiscountedPrice = ViewFinder.findView(view, id) as AppCompatTextView? ?: return@lookup
            id = 2131363667
            val tvAddonType = ViewFinder.findView(view, id) as AppCompatTextView? ?: return@lookup
            id = 2131363668
            val tvAddonName = ViewFinder.findView(view, id) as AppCompatTextView? ?: return@lookup
            id = 2131363693
            val tvAutoRenewLabel = ViewFinder.findView(view, id) as AppCompatTextView? ?: return@lookup
            id = 2131363694
            val tvAutoRenewStatus = ViewFinder.findView(view, id) as AppCompatTextView? ?: return@lookup
            id = 2131363697
            val tvAutoReloadTitle = ViewFinder.findView(view, id) as AppCompatTextView? ?: return@lookup
            id = 2131363741
            val tvPay = ViewFinder.findView(view, id) as AppCompatTextView? ?: return@lookup
            id = 2131363993
            val tvPaymentDetailsTitle = ViewFinder.findView(view, id) as AppCompatTextView? ?: return@lookup
            id = 2131363997
            val tvReloadName = ViewFinder.findView(view, id) as AppCompatTextView? ?: return@lookup
            id = 2131364002
            val tvAmount = ViewFinder.findView(view, id) as AppCompatTextView? ?: return@lookup
            id = 2131364003
            val tvDiscountAmount = ViewFinder.findView(view, id) as AppCompatTextView? ?: return@lookup
            id = 2131364048
            val tvReloadAmount = ViewFinder.findView(view, id) as AppCompatTextView? ?: return@lookup
            id = 2131364073
            val tvRoamingCountry = ViewFinder.findView(view, id) as AppCompatTextView? ?: return@lookup
            id = 2131364084
            val tvTermsNote = ViewFinder.findView(view, id) as AppCompatTextView? ?: return@lookup
            id = 2131364227
            val tvTotalAmount = ViewFinder.findView(view, id) as AppCompatTextView? ?: return@lookup
            id = 2131364233
            val tvSstAmount = ViewFinder.findView(view, id) as AppCompatTextView? ?: return@lookup
            id = 2131364265
            val tvValidityDays = ViewFinder.findView(view, id) as AppCompatTextView? ?: return@lookup
            id = 2131364266
            val tvValidityDaysLabel = ViewFinder.findView(view, id) as AppCompatTextView? ?: return@lookup
            binding = ActivityPaymentBinding(
                layoutRoot, cardAutoRenew, layoutBottomBar,
                layoutAutoReloadDay, cbAutoReload, layoutPay, layoutDiscountDivider, layoutDiscountLine,
                layoutFootNotes, layoutAutoReload, ivAutoRenewTick, ivVoucherTag, ivDiscountTag,
                ivPaymentMethod, ivAddonIcon, layoutAddonDetails, layoutPaymentOptions, layoutReloadDetails,
                layoutRoot, layoutPaymentDetails, layoutDiscountRow, spinnerReloadDay,
                layoutPriceDetails, switchAutoRenew, toolbar, tvAddonPrice, tvAddonData,
                tvDiscountedPrice, tvAddonType, tvAddonName, tvAutoRenewLabel, tvAutoRenewStatus,
                tvAutoReloadTitle, tvPay, tvPaymentDetailsTitle, tvReloadName, tvAmount,
                tvDiscountAmount, tvReloadAmount, tvRoamingCountry, tvTermsNote, tvTotalAmount,
                tvSstAmount, tvValidityDays, tvValidityDaysLabel
            )
            setContentView(layoutRoot)
            (binding.toolbar.backButton as LinearLayout).visibility = View.VISIBLE
            (binding.toolbar.titleView as AppCompatTextView).visibility = View.VISIBLE
            binding.toolbar.actionIcon.visibility = View.VISIBLE
            (binding.toolbar.titleView as AppCompatTextView).text = getString(2131888231)
            // Layout preparation for the horizontal payment method list. Its layout manager and
            // adapter are set further down.
            ViewUtils.setupRecyclerView(binding.layoutPaymentOptions.rvPaymentMethods, 0)
            (binding.toolbar.backButton as LinearLayout).setOnClickListener(this)
            binding.layoutPaymentOptions.cbCreditCard.setOnClickListener(this)
            binding.layoutPaymentOptions.cbM2u.setOnClickListener(this)
            binding.layoutPaymentOptions.cbFpx.setOnClickListener(this)
            binding.layoutPaymentOptions.layoutFpxBankSelect.setOnClickListener(this)
            binding.layoutPaymentOptions.layoutAddCard.setOnClickListener(this)
            binding.layoutPaymentOptions.layoutChangeCard.setOnClickListener(this)
            binding.layoutPaymentOptions.cbRewards.setOnClickListener(this)
            binding.layoutPay.setOnClickListener(this)
            binding.cbAutoReload.setOnClickListener(this)
            binding.layoutAutoReloadDay.setOnClickListener(this)
            binding.layoutPaymentOptions.cbYesCredit.setOnClickListener(this)
            binding.switchAutoRenew.setOnCheckedChangeListener(this)
            binding.layoutPaymentOptions.cbEwallet.setOnClickListener(this)
            binding.layoutPaymentOptions.ivEwalletLogo.setOnClickListener(this)
            binding.layoutPaymentOptions.cbChargeToBill.setOnClickListener(this)
            binding.layoutPaymentOptions.ivHelp.setOnClickListener(this)
            // The Pay button starts out looking disabled until a method is chosen and validated.
            disablePayButton()
            loadIntentData()
            binding.layoutPaymentOptions.rvPaymentMethods.layoutManager = LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL, false
            )
            // The adapter shares the paymentOptions list and receives this activity as a callback.
            val optionAdapter = PaymentOptionAdapter(this, paymentOptions, this)
            paymentOptionAdapter = optionAdapter
            binding.layoutPaymentOptions.rvPaymentMethods.adapter = optionAdapter

            // Placeholder at index 0 of the bank spinner, the position onBankSelected moves the
            // spinner back to.
            val fpxDataList = FpxDataList()
            fpxDataList.available = true
            fpxDataList.bankCode = ""
            fpxDataList.bankName = getString(2131888508)
            bankList.add(fpxDataList)
            val bankAdapter = SpinnerListAdapter(this, bankList, 2)
            bankListAdapter = bankAdapter
            binding.layoutPaymentOptions.spinnerBank.adapter = bankAdapter

            binding.tvTermsNote.movementMethod = LinkMovementMethod.getInstance()
            // The key matches the default key ViewModelProvider.get(Class) uses, so the same view
            // model instance is returned from the activity's ViewModelStore.
            val viewModelProvider = ViewModelProvider(
                viewModelStore,
                defaultViewModelProviderFactory,
                defaultViewModelCreationExtras
            )
            val modelClass = PaymentTypeSelectionViewModel::class
            val canonicalName: String? = modelClass.qualifiedName
            if (canonicalName != null) {
                paymentTypeSelectionViewModel = viewModelProvider.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName,
                    modelClass.java
                )
                val viewModel = paymentTypeSelectionViewModel
                // Every LiveData field is observed with this activity as lifecycle owner and
                // forwarded to PaymentTypeSelectionHandler with its own selector. These observers
                // are where the results of the repository callbacks reach the screen.
                viewModel.loadingState.observe(this, ObserverAdapter(19, PaymentTypeSelectionHandler(this, 7)))
                viewModel.errorMessage.observe(this, ObserverAdapter(19, PaymentTypeSelectionHandler(this, 13)))
                viewModel.apiFailure.observe(this, ObserverAdapter(19, PaymentTypeSelectionHandler(this, 14)))
                viewModel.errorInfo.observe(this, ObserverAdapter(19, PaymentTypeSelectionHandler(this, 0)))
                viewModel.sessionExpired.observe(this, ObserverAdapter(19, PaymentTypeSelectionHandler(this, 1)))
                viewModel.noConnection.observe(this, ObserverAdapter(19, PaymentTypeSelectionHandler(this, 2)))
                viewModel.creditCardResponse.observe(this, ObserverAdapter(19, PaymentTypeSelectionHandler(this, 3)))
                viewModel.fpxBankListResponse.observe(this, ObserverAdapter(19, PaymentTypeSelectionHandler(this, 4)))
                viewModel.paymentSuccessResponse.observe(this, ObserverAdapter(19, PaymentTypeSelectionHandler(this, 5)))
                viewModel.oneClickEligibilityResponse.observe(this, ObserverAdapter(19, PaymentTypeSelectionHandler(this, 6)))
                viewModel.walletPurchaseResponse.observe(this, ObserverAdapter(19, PaymentTypeSelectionHandler(this, 8)))
                viewModel.walletPaymentStatusResponse.observe(this, ObserverAdapter(19, PaymentTypeSelectionHandler(this, 9)))
                viewModel.addonValidationResponse.observe(this, ObserverAdapter(19, PaymentTypeSelectionHandler(this, 10)))
                viewModel.paymentStatusResponse.observe(this, ObserverAdapter(19, PaymentTypeSelectionHandler(this, 11)))
                viewModel.priceDetailResponse.observe(this, ObserverAdapter(19, PaymentTypeSelectionHandler(this, 12)))
                // Requested only after the observers exist, so the price response has a receiver.
                // For reloads it does nothing.
                fetchAddonPriceDetails()
                // Spinner listeners are attached last, after the adapters and the view model are
                // ready for their callbacks.
                binding.spinnerReloadDay.onItemSelectedListener = ItemSelectedListener(this, 0)
                binding.layoutPaymentOptions.spinnerBank.onItemSelectedListener = ItemSelectedListener(this, 1)
                return
            }
            throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            return
        }
        // Reached only when a lookup returned null. The message includes the resource name of the
        // id that failed.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Checks for a payment result whenever the user returns. A pending wallet transaction id takes
     * precedence and is polled with getPaymentStatus (PaymentApiCallback selector 3). Otherwise,
     * after a payment page, the transaction is looked up by lastRequestId (PaymentResultCallback
     * selector 4).
     */
    public override fun onResume() {
        super.onResume()
        // Window insets are applied to the toolbar again on each resume.
        EdgeToEdgeHelper.applyInsets(this, binding.toolbar.insetView as View)
        if (!TextUtils.isEmpty(walletTransactionId)) {
            if (!TextUtils.isEmpty(walletTransactionId)) {
                if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                    val viewModel = paymentTypeSelectionViewModel
                    val transactionId = "" + walletTransactionId
                    viewModel.loadingState.postValue(true)
                    MyYes4G.instance.mobileSelfCareRepository.getPaymentStatus(
                        transactionId,
                        PaymentApiCallback(viewModel, 3)
                    )
                    return
                }
                showNoInternetDialog()
                return
            }
        } else if (isPaymentPageOpened) {
            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                val viewModel = paymentTypeSelectionViewModel
                val userId = ViewBinder.formatMsisdn(userSession)
                val referenceId = lastRequestId
                viewModel.loadingState.postValue(true)
                MyYes4G.instance.mobileSelfCareRepository.getPaymentTransactionDetails(
                    userId,
                    referenceId,
                    PaymentResultCallback(viewModel, 4)
                )
                return
            }
            showNoInternetDialog()
        }
    }

    /**
     * Redraws the auto-renew card for add-ons from two inputs, the switch and the discount flag,
     * giving four combinations of tick image, status and label. In the discount texts,
     * totalDiscountAmount is truncated to an int, e.g. 5.9 → 5.
     */
    fun updateAutoRenewStatus() {
        if (isAddOnsPurchase) {
            val addon = selectedAddon
            if (addon != null) {
                val isAutoRenewEnabled = binding.switchAutoRenew.isChecked
                if (isAutoRenewEnabled) {
                    binding.ivAutoRenewTick.setImageResource(2131231037)
                    if (addon.isDiscountApplicable) {
                        val format = getString(2131888445)
                        binding.tvAutoRenewStatus.text = String.format(format, addon.totalDiscountAmount.toInt())
                        binding.tvAutoRenewLabel.text = getString(2131887817)
                        return
                    }
                    binding.tvAutoRenewStatus.text = getString(2131887596)
                    binding.tvAutoRenewLabel.text = getString(2131888459)
                    return
                }
                binding.ivAutoRenewTick.setImageResource(2131231036)
                if (addon.isDiscountApplicable) {
                    val format = getString(2131888444)
                    binding.tvAutoRenewStatus.text = String.format(format, addon.totalDiscountAmount.toInt())
                    binding.tvAutoRenewLabel.text = getString(2131887858)
                    return
                }
                binding.tvAutoRenewStatus.text = getString(2131887854)
                binding.tvAutoRenewLabel.text = getString(2131888459)
            }
        }
    }

    /**
     * Builds the reload payment page request, the counterpart of openAddonPaymentPage. The card
     * branch adds the auto-reload flag and, when one is chosen, the day. The plan fields follow
     * with two-decimal amounts. The request is signed and opened in a custom tab, and
     * isPaymentPageOpened is set first so onResume checks the outcome.
     */
    fun openReloadPaymentPage() {
        isPaymentPageOpened = true
        val request = DynamicPaymentPageRequest()
        if (binding.layoutPaymentOptions.cbFpx.isChecked) {
            request.bankName = encodeWithMessageKey(selectedBank?.bankName)
            request.bankCode = encodeWithMessageKey(selectedBank?.bankCode)
            request.paymentMethod = encodeWithMessageKey("FPX")
        } else if (binding.layoutPaymentOptions.cbM2u.isChecked) {
            request.paymentMethod = encodeWithMessageKey("M2U")
        } else if (binding.layoutPaymentOptions.cbCreditCard.isChecked) {
            request.paymentMethod = encodeWithMessageKey("CREDIT_CARD")
            request.cardNumber = encodeWithMessageKey(creditCard?.creditCardNumberUnmasked)
            request.cardExpiryYear = encodeWithMessageKey(creditCard?.expiryYear)
            request.cardExpiryMonth = encodeWithMessageKey(creditCard?.expiryMonth)
            request.cardType = encodeWithMessageKey(creditCard?.cardType)
            request.nameOnCard = encodeWithMessageKey(creditCard?.nameOnCard)
            request.cardCVV = encodeWithMessageKey(creditCard?.cvvNumber)
            request.autoReloadEnabled = encodeWithMessageKey("" + binding.cbAutoReload.isChecked)
            if (binding.cbAutoReload.isChecked && !TextUtils.isEmpty(autoReloadDay)) {
                request.autoReloadDay = encodeWithMessageKey(autoReloadDay)
            }
        }
        request.processName = encodeWithMessageKey("RELOAD")
        val reloadPlan = selectedReloadPlan
        if (reloadPlan != null) {
            request.reloadName = encodeWithMessageKey(reloadPlan.name)
            request.amount = encodeWithMessageKey(String.format(Locale.US, "%.2f", (selectedReloadPlan?.amount ?: 0.0)))
            val totalAmount = (selectedReloadPlan?.totalAmount ?: 0.0)
            val amount: Double? = selectedReloadPlan?.amount
            // SST is the total minus the rounded base, rounded again, e.g. total 10.6 and amount
            // 10.0 → "0.60", the same figure loadIntentData displays.
            request.sst = encodeWithMessageKey(
                    String.format(
                        Locale.US, "%.2f",
                        CommonUtils.round2(totalAmount - CommonUtils.round2(amount!!))
                    )
                )
            request.totalAmount = encodeWithMessageKey(String.format(Locale.US, "%.2f", (selectedReloadPlan?.totalAmount ?: 0.0)))
        }
        openCustomTab(signPaymentRequest(request), getString(2131886460), true)
    }

    /**
     * Copies the add-on quote into the price rows. These show the "0.00" fallbacks until
     * priceDetails is filled.
     */
    fun updateAddonPriceDetails() {
        if (isAddOnsPurchase) {
            binding.tvTotalAmount.text = getTotalAmount()
            binding.tvAmount.text = "RM " + getAddonAmount()
            binding.tvSstAmount.text = "RM " + getSstAmount()
            binding.layoutDiscountRow.visibility = View.VISIBLE
        }
    }

    /**
     * Shows a fetched or returned card. A non-empty number marks the card as saved, shows its last
     * four digits and its type icon, and either turns auto reload off or draws the auto-reload
     * section. An empty number switches to the add-card view. validatePaymentSelection runs
     * afterwards even if drawing threw.
     */
    fun showCreditCard(creditCardResponse: ResponseGetCreditCard) {
        try {
            if (!TextUtils.isEmpty(creditCardResponse.creditCardNumber)) {
                isCreditCardSaved = true
                creditCard = creditCardResponse
                binding.layoutPaymentOptions.layoutAddCard.visibility = View.GONE
                binding.layoutPaymentOptions.layoutSavedCard.visibility = View.VISIBLE
                if (creditCardResponse.isDoNotSaveCC) {
                    binding.layoutAutoReload.visibility = View.GONE
                    binding.cbAutoReload.isChecked = false
                    updateAutoRenewTextColor()
                    binding.spinnerReloadDay.setSelection(0)
                    resetAutoRenew()
                } else {
                    updateAutoReloadSection()
                }
                if (!TextUtils.isEmpty(creditCardResponse.creditCardNumber)) {
                    // The last four characters are shown, e.g. a number ending in 9876 shows
                    // "9876". A number shorter than four throws, and the catch below handles it.
                    binding.layoutPaymentOptions.tvCardNumber.text =
                        creditCardResponse.creditCardNumber.toString().substring(
                            creditCardResponse.creditCardNumber.toString().length - 4,
                            creditCardResponse.creditCardNumber.toString().length
                        )
                }
                // Only VISA and MASTER (case-insensitive) set the type icon. Any other type leaves
                // the icon as it was.
                if (StringUtils.equalsIgnoreCase(creditCardResponse.cardType, "VISA", true)) {
                    binding.layoutPaymentOptions.ivCardType.setImageResource(2131231468)
                } else if (StringUtils.equalsIgnoreCase(creditCardResponse.cardType, "MASTER", true)) {
                    binding.layoutPaymentOptions.ivCardType.setImageResource(2131231224)
                }
            } else {
                isCreditCardSaved = false
                binding.layoutPaymentOptions.layoutSavedCard.visibility = View.GONE
                binding.layoutPaymentOptions.layoutAddCard.visibility = View.VISIBLE
                resetAutoRenew()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        validatePaymentSelection(false)
    }

    /**
     * Handles the e-wallet box after its state has changed. Ticked: clears every other method and
     * its panels, and loads the selected wallet's logo with Coil, using one drawable as both
     * placeholder and error image. openWalletTypes is true from a click and false from the
     * picker's result, which keeps the picker from reopening itself.
     */
    fun onEwalletSelected(openWalletTypes: Boolean) {
        val options = binding.layoutPaymentOptions
        if (!options.cbEwallet.isChecked) {
            options.cbEwallet.setTextColor(ContextCompat.getColor(this, 2131099698))
            options.ivEwalletLogo.visibility = View.GONE
            return
        }
        options.cbRewards.isChecked = false
        options.cbCreditCard.isChecked = false
        options.cbM2u.isChecked = false
        options.cbFpx.isChecked = false
        options.cbYesCredit.isChecked = false
        options.cbChargeToBill.isChecked = false
        options.cbEwallet.setTextColor(-16777216)
        options.cbRewards.setTextColor(ContextCompat.getColor(this, 2131099698))
        options.cbYesCredit.setTextColor(ContextCompat.getColor(this, 2131099698))
        options.cbCreditCard.setTextColor(ContextCompat.getColor(this, 2131099698))
        options.cbM2u.setTextColor(ContextCompat.getColor(this, 2131099698))
        options.cbFpx.setTextColor(ContextCompat.getColor(this, 2131099698))
        options.cbChargeToBill.setTextColor(ContextCompat.getColor(this, 2131099698))
        options.tvCardExpired.visibility = View.GONE
        options.layoutAddCard.visibility = View.GONE
        options.layoutSavedCard.visibility = View.GONE
        options.layoutM2uInfo.visibility = View.GONE
        options.layoutFpxBank.visibility = View.GONE
        binding.ivPaymentMethod.visibility = View.GONE
        binding.layoutAutoReload.visibility = View.GONE
        // Without a chosen wallet the logo stays hidden. The user picks one in the popup opened
        // below.
        if (selectedWallet != null) {
            options.ivEwalletLogo.visibility = View.VISIBLE
            val logoView = options.ivEwalletLogo
            val logoUrl = selectedWallet?.eWalletLogoUrl
            val imageLoader = SingletonImageLoader.get(logoView.context)
            val builder = ImageRequest.Builder(logoView.context)
            builder.data(logoUrl)
            builder.target(logoView)
            imageLoader.enqueue(builder.placeholder(2131231362).error(2131231362).build())
        }
        if (openWalletTypes) {
            walletTransactionId = ""
            startActivityForResult(Intent(this, WalletsTypesPopupActivity::class.java), requestCodeWallet)
        }
        resetAutoRenew()
        fetchAddonPriceDetails()
    }

    /**
     * Reacts to error codes from the flow. Codes 10 and 13 only record a screen. Code 7 records it
     * for the user and shows an info dialog. Codes 1, 4, 8, 11, 12, 14 and 15 record an error
     * screen with the code in brackets and then call proceedPayment anyway. Example: code 4 →
     * screen name ending " (4)", then payment continues.
     */
    override fun onErrorCode(code: Int, message: String) {
        val session = userSession
        if (code != 7) {
            if (code != 10) {
                if (code == 13) {
                    trackScreenView(getString(2131886629))
                }
            } else {
                trackScreenView(getString(2131886629))
            }
        } else {
            trackScreenWithUser(getString(2131886478), session.getSelectedAccount().msisdn)
            showInfoDialog(getString(2131886200))
        }
        // Code 7 reaches this test too, and returns here because it is not in the list.
        if (code != 1 && code != 4 && code != 8 && code != 11 && code != 12 && code != 14 && code != 15) {
            return
        }
        trackScreenWithUser(getString(2131886477) + " (" + code + ")", session.getSelectedAccount().msisdn)
        proceedPayment()
    }
}
