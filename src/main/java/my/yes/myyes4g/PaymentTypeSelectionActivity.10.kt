/*
 * Runs the logic of a payment screen for add-on purchases. Add-on purchase, wallet purchase,
 * add-on validation and card payment each check for a network first, then hand their data to the
 * view model; with no network they show a dialog instead. Biometric callbacks decide whether
 * submitPayment runs. Results from the card, FPX and wallet screens store the chosen card or
 * wallet, then re-run input validation. The discount checkbox listener allows the discount only
 * with a usable credit card, and its state later decides which add-on name the purchase calls
 * send.
 */
package my.yes.myyes4g

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import adapter.FpxBankRecyclerAdapter
import auth.BiometricAuthenticator
import biometric.BiometricCallback
import config.AppConfig
import databinding.PaymentTypeSelectionBinding
import store.AddOnsDetailsStore
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.BiometricHelper
import my.yes.myyes4g.viewmodel.PaymentTypeSelectionViewModel
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonPackageInfoList
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet

/**
 * Takes its own click, biometric, payment-sheet and checked-change callbacks, so the state below
 * is read and changed from several entry points.
 */
class PaymentTypeSelectionActivity : BaseActivity(), View.OnClickListener, BiometricCallback,
    FpxBankRecyclerAdapter.PaymentSheetListener,
    CompoundButton.OnCheckedChangeListener {

    /**
     * Adapter for the FPX bank list; the matching selectedFpxBank is kept next to it.
     */
    private var fpxBankAdapter: FpxBankRecyclerAdapter? = null
    private var selectedFpxBank: FpxDataList? = null
    /**
     * Nullable, so it can be unset; onActivityResult sets it to false when no card comes back.
     */
    private var autoRenewFlag: Boolean? = null
    /**
     * Card returned by the card screen. The discount is refused while this is null or marked
     * isDoNotSaveCC.
     */
    private var creditCard: ResponseGetCreditCard? = null
    private lateinit var binding: PaymentTypeSelectionBinding
    private lateinit var paymentTypeSelectionViewModel: PaymentTypeSelectionViewModel
    /**
     * Along with isAddonFlow, decides which wallet-selection log text is used and whether
     * onCheckedChanged fills in the add-on discount views.
     */
    private var isReload = false
    /**
     * Set back to false once the card screen returns an OK result that carries data.
     */
    private var creditCardRequested = false
    private var isAddonFlow = false
    private var addonPackage: AddonPackageInfoList? = null
    /**
     * The chosen wallet, whose method code is sent by purchaseWithWallet. It is kept when the
     * wallet screen is cancelled.
     */
    private var eWallet: RmEwallet? = null
    /**
     * Request codes that onActivityResult matches to tell which launched screen has returned.
     */
    private val creditCardRequestCode = 1030
    private val walletRequestCode = 1031
    private val fpxRequestCode = 50
    /**
     * Only passed on to logPaymentEvent.
     */
    private var displayText: String? = null


    /**
     * Requires addonPackage and its totalAmount to be non-null, or the !! throws before any
     * request is sent. The same event is logged twice, with steps 1 and 2, before the purchase
     * call.
     */
    private fun requestAddonPurchase() {
        if (AppUtils.isNetworkAvailable(this)) {
            logPaymentEvent(
                getAddonsScreenTitle(),
                1,
                displayText,
                addonPackage?.totalAmount!!,
                creditCard?.cardType
            )
            logPaymentEvent(
                getAddonsScreenTitle(),
                2,
                displayText,
                addonPackage?.totalAmount!!,
                creditCard?.cardType
            )

            val pkg = addonPackage
            // The discounted name is used only when the box is ticked and the package allows a
            // discount. For example, ticked but not applicable gives addonName, and a null package
            // gives null.
            val addonNameForApi = if (
                binding.discountCheckBox.isChecked
                && pkg?.isDiscountApplicable == true
            ) {
                pkg.discountedAddonName
            } else {
                pkg?.addonName
            }

            // A roaming top-up sends true and the package's roamingPassName. Any other add-on
            // sends null for both.
            if (isRoamingAddonTopUp()) {
                paymentTypeSelectionViewModel.purchaseAddon(
                    addonNameForApi,
                    binding.discountCheckBox.isChecked,
                    true,
                    addonPackage?.roamingPassName
                )
            } else {
                paymentTypeSelectionViewModel.purchaseAddon(
                    addonNameForApi,
                    binding.discountCheckBox.isChecked,
                    null,
                    null
                )
            }
        } else {
            AppUtils.showNoNetworkDialog(this, false)
        }
    }

    /**
     * Uses the same name choice as requestAddonPurchase, but sends it with the wallet's method
     * code in one content object.
     */
    private fun purchaseWithWallet() {
        if (AppUtils.isNetworkAvailable(this)) {
            val pkg = addonPackage
            val addonNameForApi = if (
                binding.discountCheckBox.isChecked &&
                pkg?.isDiscountApplicable == true
            ) {
                pkg.discountedAddonName
            } else {
                pkg?.addonName
            }

            paymentTypeSelectionViewModel.purchaseWithWallet(
                (PurchaseWithWalletContentData()).apply {
                    addonName = addonNameForApi
                    eWalletType = eWallet?.eWalletMethodCode

                    // Outside a roaming top-up, the roaming fields keep whatever defaults
                    // PurchaseWithWalletContentData gives them.
                    if (isRoamingAddonTopUp()) {
                        roamingAddOnPurchase = true
                        roamingPassName = addonPackage?.roamingPassName
                    }
                })
        } else
            AppUtils.showNoNetworkDialog(this, false)
    }

    /**
     * Sends the session's yesId with the name chosen as in the other purchase methods. The
     * discounted name is used only when the box is ticked and the discount applies.
     */
    private fun validateAddonPurchase() {
        if (AppUtils.isNetworkAvailable(this)) {
            val pkg = addonPackage
            val addonNameForApi = if (
                binding.discountCheckBox.isChecked &&
                pkg?.isDiscountApplicable == true
            ) {
                pkg.discountedAddonName
            } else {
                pkg?.addonName
            }
            paymentTypeSelectionViewModel.validateAddonPurchase(
                UserSession.getProfile().yesId,
                addonNameForApi
            )
        } else {
            AppUtils.showNoNetworkDialog(this, false)
        }
    }

    /**
     * The caller supplies the subscriber id and amount; only the yesId comes from the session.
     */
    private fun processCardPayment(subscriberId: String, amount: String) {
        if (AppUtils.isNetworkAvailable(this)) {
            paymentTypeSelectionViewModel.requestCardPayment(
                subscriberId,
                amount,
                UserSession.getProfile().yesId
            )
        } else {
            AppUtils.showNoNetworkDialog(this, false)
        }
    }

    /**
     * The when block only logs, and for code 7 also shows a message. Whether payment goes on is
     * decided separately by BiometricHelper.
     */
    override fun onError(errorCode: Int, errString: CharSequence) {
        AppLogger.debug("Bio Error ${errorCode} --- ${errString}")

        when (errorCode) {

            7 -> {
                val title =
                    getString(R.string.biometric_no_enroll)

                val message =
                    getString(R.string.biometric_no_enroll_msg)

                logEvent(
                    title, UserSession.getProfile().yesId
                )

                showMessage(message)

            }

            // Codes 10 and 13 log the same lockout title.
            10 -> {
                val title =
                    getString(R.string.biometric_lockout_permanent)

                logEvent(
                    title, UserSession.getProfile().yesId
                )
            }

            13 -> {
                val title =
                    getString(R.string.biometric_lockout_permanent)

                logEvent(
                    title, UserSession.getProfile().yesId
                )
            }
        }

        // When the helper allows it, the log text gets the code appended, as in "<text> (7)", and
        // payment is submitted without biometrics.
        if (BiometricHelper.shouldContinueWithoutBiometric(errorCode)) {
            logEvent(getString(R.string.biometric_fail_continue) + " (${errorCode})",
                UserSession.getProfile().yesId)

            submitPayment()
        }
    }

    /**
     * Logs only; payment is not submitted here.
     */
    override fun onUnknownError() {
        AppLogger.debug("Bio Unknown Error")
        logEvent(getString(R.string.biometric_fail_retry), UserSession.getProfile().yesId)
    }

    /**
     * A successful authentication is the other path into submitPayment.
     */
    override fun onSuccess(result: BiometricAuthenticator.AuthenticationResult) {
        logEvent(getString(R.string.biometric_success), UserSession.getProfile().yesId)
        submitPayment()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Card results are handled only when OK and carrying data. A cancelled or empty result
        // leaves the current card as it is.
        if (requestCode == creditCardRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            creditCardRequested = false

            // If the extra is missing, nothing else changes. If it is present but parses to null,
            // the screen goes back to the add-card state and auto-renew is switched off.
            if (data.hasExtra("credit_card_details")) {

                creditCard = data.getParcelableExtra("credit_card_details")

                if (creditCard != null) {
                    bindCreditCard(creditCard!!)
                } else {
                    binding.savedCardView.visibility = View.GONE

                    binding.paymentMethods.creditCardImage.visibility = View.GONE
                    binding.paymentMethods.addCreditCardButton.visibility = View.VISIBLE

                    autoRenewFlag = false
                    validatePaymentInputs(false)
                    resetAutoRenew()
                }
            }
        } else if (requestCode == fpxRequestCode && resultCode == Activity.RESULT_OK) {
            if (binding.saveChoiceCheckBox.isChecked) {
                AddOnsDetailsStore.savePreference(
                    this,
                    UserSession.getProfile().yesId,
                    binding.saveChoiceCheckBox.isChecked.toString()
                )
            }
            setResult(Activity.RESULT_OK)
            finish()
            return

        } else if (requestCode == walletRequestCode) {
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("selected_wallet_type_data")) {
                val selectedEWallet = data.getParcelableExtra<RmEwallet>("selected_wallet_type_data")

                if (selectedEWallet != null) {

                    eWallet = selectedEWallet

                    // Only reload and add-on flows log the selection. The add-on text is picked by
                    // postpaid or prepaid session.
                    if (isReload) {
                        logEvent(
                            String.format(
                                getString(
                                    R.string.reload_select_wallet
                                ),
                                eWallet?.eWalletMethodName
                            )
                            , UserSession.getProfile().yesId
                        )

                    } else if (isAddonFlow) {

                        if (UserSession.isPostpaid()) {
                            logEvent(
                                String.format(
                                    getString(
                                        R.string.postpaid_addon_select_wallet
                                    ),
                                    eWallet?.eWalletMethodName
                                )
                                ,
                                UserSession.getProfile().yesId
                            )
                        } else {

                            logEvent(
                                String.format(
                                    getString(
                                        R.string.prepaid_addon_select_wallet
                                    ),
                                    eWallet?.eWalletMethodName
                                )
                                ,
                                UserSession.getProfile().yesId
                            )
                        }

                    }
                }
            } else if (eWallet == null) {
                binding.paymentMethods.eWalletRadio.isChecked = false
            }

            updateWalletSelection(false)
            validatePaymentInputs(false)
            resetAutoRenew()
        }
    }

    /**
     * Unticking resets the discount views to neutral. Ticking needs the credit-card radio and a
     * saved card, or the box is unticked again and the views refreshed.
     */
    override fun onCheckedChanged(
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {

        if (!isChecked) {

            logEvent(getString(R.string.xl_tracking_select_discount), UserSession.getProfile().yesId)



            binding.discountBadge.setBackgroundColor(Color.TRANSPARENT)
            binding.discountBadgeText.visibility = View.GONE
            binding.discountRow.visibility = View.GONE
            binding.discountSection.setBackgroundResource(0)
            binding.discountAmountText.text = "RM 0.00"

            binding.discountAmountText.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.dark
                )
            )
            // Price details come back only when AppConfig allows them, but the summary always
            // comes back.
            if (AppConfig.showPriceDetails) {
                binding.paymentMethods.priceDetailsLayout.visibility = View.VISIBLE
            }
            binding.paymentMethods.paymentSummaryLayout.visibility = View.VISIBLE
            onDiscountUnchecked()
            return
        } else if (!binding.paymentMethods.creditCardRadio.isChecked) {
            AppUtils.showSnackbar(
                binding.rootLayout,
                getString(R.string.discount_credit_card_mandatory)
            )

            binding.discountCheckBox.isChecked = false
            updateDiscountView()

            return
        }


        // The discount needs a saved credit card
        if (binding.paymentMethods.creditCardRadio.isChecked && creditCard == null) {
            AppUtils.showSnackbar(binding.rootLayout, getString(R.string.discount_add_credit_card))
            binding.discountCheckBox.isChecked = false
            updateDiscountView()
            return
        }

        // A card marked isDoNotSaveCC is refused the same way as having no card.
        if (binding.paymentMethods.creditCardRadio.isChecked && creditCard?.isDoNotSaveCC == true) {
            AppUtils.showSnackbar(binding.rootLayout, getString(R.string.discount_add_credit_card))
            binding.discountCheckBox.isChecked = false
            updateDiscountView()
            return
        }

        logEvent(getString(R.string.xl_tracking_removed_discount), UserSession.getProfile().yesId)

        // While the discount is on, all five card and price layouts are hidden.
        binding.paymentMethods.cardDetailsLayout.visibility = View.GONE
        binding.paymentMethods.cardOptionsLayout.visibility = View.GONE
        binding.paymentMethods.priceDetailsLayout.visibility = View.GONE
        binding.paymentMethods.paymentSummaryLayout.visibility = View.GONE
        binding.paymentMethods.paymentNoteLayout.visibility = View.GONE


        // The discount views are filled only in the add-on flow with a package. bindPriceDetails
        // runs only in that flow, while updateDiscountView always runs.
        if (isAddonFlow) {
            addonPackage?.let { addon ->

                if (addon.isDiscountApplicable) {
                    // Discount badge
                    binding.discountBadge.setBackgroundResource(R.drawable.bg_discount_badge)

                    binding.discountBadgeText.visibility = View.VISIBLE
                    // The badge shows the discounted amount cut to a whole number, so 5.9 shows as
                    // "5".
                    binding.discountBadgeText.text = addon.discountedAddonAmount.toInt().toString()

                    // -------- Discount section --------
                    binding.discountRow.visibility = View.VISIBLE
                    binding.discountSection.setBackgroundResource(R.drawable.bg_discount_section)

                    // Change discount text color to likeGreen
                    binding.discountAmountText.setTextColor(
                        ContextCompat.getColor(this, R.color.likeGreen)
                    )

                    binding.discountInfoLayout.visibility = View.VISIBLE

                    // Discount value
                    val discountValue =
                        "- RM %.2f".format(AppUtils.roundOff(addon.totalDiscountAmount))

                    binding.discountAmountText.text = discountValue
                } else {
                    // Discount not applicable → remove badge & section
                    binding.discountBadge.setBackgroundColor(Color.TRANSPARENT)
                    binding.discountBadgeText.visibility = View.GONE
                    binding.discountRow.visibility = View.GONE
                    binding.discountSection.setBackgroundResource(0)
                    // Change discount text color to dark
                    binding.discountAmountText.setTextColor(
                        ContextCompat.getColor(this, R.color.dark)
                    )

                    // The info layout is shown whether or not the discount applies; only the
                    // amount and colours differ.
                    binding.discountInfoLayout.visibility = View.VISIBLE

                    binding.discountAmountText.text = "RM 0.00"

                }
            }

            bindPriceDetails()
        }

        updateDiscountView()
    }

}
