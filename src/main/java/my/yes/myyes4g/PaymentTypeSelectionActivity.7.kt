/*
 * Builds the payment step for a reload or an add-on purchase. submitReloadRequest reads which
 * payment radio button is checked and fills a DynamicPaymentPageRequest with encoded fields. That
 * request goes through buildPaymentPageData into openPaymentPage. bindAddonPackage fills the
 * add-on views from addonPackage and addOnsDetails and then calls bindPriceDetails, which writes
 * prices only when isAddonFlow is set. showAddCardDialog starts CreditCardActivity under
 * creditCardRequestCode, so its result comes back tagged with that code.
 */
package my.yes.myyes4g

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import my.yes.myyes4g.model.DynamicPaymentPageRequest
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonPackageInfoList
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.ResponseGetAddOnsListDetails
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ReloadList
import adapter.FpxBankRecyclerAdapter
import config.AppConfig
import databinding.PaymentTypeSelectionBinding
import dialog.AlertDialogBuilder

/**
 * Registers itself for clicks, checked changes, biometric callbacks and the bank sheet, so all of
 * those events return to this one object.
 */
class PaymentTypeSelectionActivity : BaseActivity(), View.OnClickListener, listener.BiometricCallback,
    FpxBankRecyclerAdapter.PaymentSheetListener, CompoundButton.OnCheckedChangeListener {

    private lateinit var binding: PaymentTypeSelectionBinding

    /**
     * Supplies the card fields, including the unmasked number and CVV, that go into the request
     * when the credit card option is checked.
     */
    private var creditCard: ResponseGetCreditCard? = null
    /**
     * Supplies the bank name and code that are sent only in the FPX branch.
     */
    private var fpxDataList: FpxDataList? = null
    /**
     * When null, submitReloadRequest sends no reload name and no amounts.
     */
    private var reloadList: ReloadList? = null
    private var addonPackage: AddonPackageInfoList? = null
    /**
     * Gates bindPriceDetails, which writes nothing while this is false.
     */
    private var isAddonFlow = false
    private var creditCardRequested = false
    private var addOnsDetails: ResponseGetAddOnsListDetails? = null
    private val creditCardRequestCode = 1030
    /**
     * Sent only when the auto-reload switch is on and this value is non-empty.
     */
    private var autoReloadDay: String? = null
    private var addonTitle: String? = null
    private var addonTitleSource: String? = null

    private fun submitReloadRequest() {
        creditCardRequested = true
        val dynamicPaymentPageRequest = DynamicPaymentPageRequest()
        // The options are tested in the order FPX, M2U, credit card, and only the first checked
        // one is used. If none is checked, the request carries just the process name and the
        // amounts.
        if (binding.paymentOptions.fpxRadioButton.isChecked()) {
            dynamicPaymentPageRequest.bankName = encodeValue(fpxDataList?.bankName)
            dynamicPaymentPageRequest.bankCode = encodeValue(fpxDataList?.bankCode)
            dynamicPaymentPageRequest.paymentMethod = encodeValue("FPX")
        } else if (binding.paymentOptions.m2uRadioButton.isChecked()) {
            dynamicPaymentPageRequest.paymentMethod = encodeValue("M2U")
        } else if (binding.paymentOptions.creditCardRadioButton.isChecked()) {
            dynamicPaymentPageRequest.paymentMethod = encodeValue("CREDIT_CARD")
            dynamicPaymentPageRequest.cardNumber = encodeValue(creditCard?.creditCardNumberUnmasked)
            dynamicPaymentPageRequest.cardExpiryYear = encodeValue(creditCard?.expiryYear)
            dynamicPaymentPageRequest.cardExpiryMonth = encodeValue(creditCard?.expiryMonth)
            dynamicPaymentPageRequest.cardType = encodeValue(creditCard?.cardType)
            dynamicPaymentPageRequest.nameOnCard = encodeValue(creditCard?.nameOnCard)
            dynamicPaymentPageRequest.cardCVV = encodeValue(creditCard?.cvvNumber)
            // The auto-reload flag is sent only for card payments, as the text "true" or "false".
            dynamicPaymentPageRequest.autoReloadEnabled = encodeValue(binding.autoReloadSwitch.isChecked().toString() + "")
            if (binding.autoReloadSwitch.isChecked() && !TextUtils.isEmpty(autoReloadDay)) {
                dynamicPaymentPageRequest.autoReloadDay = encodeValue(autoReloadDay)
            }
        }
        // The process name is RELOAD whichever payment method was chosen.
        dynamicPaymentPageRequest.processName = encodeValue("RELOAD")
        if (reloadList != null) {
            dynamicPaymentPageRequest.reloadName = encodeValue(reloadList?.name)
            dynamicPaymentPageRequest.amount = encodeValue(String.format("%.2f", AppUtils.roundAmount(reloadList?.amount!!)))
            // SST is the rounded total minus the rounded amount, for example 10.60 - 10.00 gives
            // "0.60", and every figure is formatted to two decimals.
            dynamicPaymentPageRequest.sst = encodeValue(String.format(
                    "%.2f", AppUtils.roundAmount(AppUtils.roundAmount(reloadList?.totalAmount?.toDouble()!!) - AppUtils.roundAmount(reloadList?.amount!!))))
            dynamicPaymentPageRequest.totalAmount = encodeValue(String.format(
                    "%.2f", AppUtils.roundAmount(reloadList?.totalAmount?.toDouble()!!)))
        }
        openPaymentPage(buildPaymentPageData(dynamicPaymentPageRequest), false, true, getString(R.string.payment_method))
    }

    private fun showAddCardDialog() {
        val dialog = AlertDialogBuilder(this)
        dialog.setTitle(getString(R.string.payment_method))
        dialog.setMessage(getString(R.string.add_card_dialog))
        dialog.setPositiveButtonText(getString(R.string.add_card_dialog_btn))
        // The card screen opens with both is_credit_card_added and is_for_cvv set to true.
        dialog.setPositiveButtonListener {
            startActivityForResult(
                    Intent(this@PaymentTypeSelectionActivity, CreditCardActivity::class.java)
                            .putExtra("is_credit_card_added", true).putExtra("is_for_cvv", true)
                    , creditCardRequestCode)
        }
        dialog.show()
    }

    private fun bindAddonPackage() {
        // Nothing is bound when addonPackage is null.
        addonPackage?.let { addon ->
            binding.reloadDetailsLayout.setVisibility(View.GONE)
            binding.addonDetailsLayout.setVisibility(View.VISIBLE)

            // Either flag makes the package unlimited: the icon then replaces the data amount, and
            // that amount text is left as it was.
            val isUnlimitedPackage = addon.unlimited || addon.dispUnthrottledIconFlag
            binding.unlimitedIcon.setVisibility(if (isUnlimitedPackage) View.VISIBLE else View.GONE)
            binding.dataAmountText.setVisibility(if (isUnlimitedPackage) View.GONE else View.VISIBLE)
            if (!isUnlimitedPackage) {
                addon.addonResourceInfoList?.takeIf { it.isNotEmpty() }?.let {
                    if (isRoamingAddonTopUp()) {
                        try {
                            // Roaming add-ons show the first word of the display value, so "500
                            // MB" becomes "500". If that lookup throws, the raw resourceValue is
                            // shown instead.
                            binding.dataAmountText.text = addon.addonResourceInfoList?.get(0)?.dataDisplayResourceValue?.split(" ")!!.get(0)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            binding.dataAmountText.text = addon.addonResourceInfoList?.get(0)?.resourceValue
                        }
                    } else {
                        // Other add-ons parse resourceValue as a double and truncate it, so "1.5"
                        // becomes "1".
                        binding.dataAmountText.text = addon.addonResourceInfoList?.get(0)?.resourceValue?.toDouble()?.toInt().toString()
                    }
                }
            }
            binding.unlimitedIcon.setImageResource(if (addon.dispUnthrottledIconFlag) R.drawable.ic_toppings_bg1 else R.drawable.ic_btn_myyes_logo)
            // The unit label is chosen in order: voice first, then uncapped, then MB, and GB
            // otherwise.
            binding.dataUnitText.text = when {
                addon.isVoiceAddon -> getString(R.string.title_voicebb)
                addon.dispUnthrottledIconFlag -> getString(R.string.txt_uncapped)
                // A data value given in megabytes gets the MB label.
                isRoamingAddonTopUp() && !addon.addonResourceInfoList.isNullOrEmpty() &&
                        !addon.addonResourceInfoList?.get(0)?.dataDisplayResourceValue?.trim().isNullOrEmpty() &&
                        addon.addonResourceInfoList?.get(0)?.dataDisplayResourceValue
                                ?.let { kotlin.text.g_2.J(it, "MB", true) }!! -> getString(R.string.txt_mb)
                else -> getString(R.string.txt_gb)
            }
            if (!addon.displayAddonName.isNullOrEmpty()) binding.addonNameText.text = addon.displayAddonName
            // The price here is cut to a whole number, so 12.90 shows as "12". The two-decimal
            // figure is set in bindPriceDetails.
            binding.addonPriceText.text = addon.amount.toInt().toString()
            binding.autoRenewalLayout.setVisibility(if (addon.eligibleForAutoRenewal) View.VISIBLE else View.GONE)

            setProgressVisible(addon.isDiscountApplicable)
            updateDiscountView()

            // The flag is false when displayValidityDays is null, empty, "-" or "null" in any
            // case. The text shown comes from validityDays, truncated.
            val showValidity = !addon.displayValidityDays.isNullOrEmpty() &&
                    !addon.displayValidityDays.equals("-", ignoreCase = true) &&
                    !addon.displayValidityDays.equals("null", ignoreCase = true)

            // Show validity days only when the add-on defines a usable duration.
            binding.validityDaysText.text = if (showValidity) addon.validityDays.toInt().toString() else "-"
            binding.validityDaysLayout.setVisibility(if (showValidity) View.VISIBLE else View.GONE)

            // Old notes are removed before new ones are added, so binding again does not duplicate
            // them. When the list is null, the existing notes stay.
            addon.footNoteMessageList?.let {
                binding.footNotesLayout.removeAllViews()
                showAddonFootNotes(it)
            }

            binding.paymentMethodsLayout.setVisibility(View.VISIBLE)
            binding.proceedLayout.setVisibility(View.VISIBLE)
            binding.proceedButton.setText(getString(R.string.primary_cta))
            bindPriceDetails()

            // When the details are null, the reward and credit layouts keep whatever visibility
            // they already had.
            val details = this.addOnsDetails
            if (details != null) {
                // The reward option needs all four conditions: not disabled in AppConfig, reward
                // available, balance not expired, and the add-on eligible.
                if (!AppConfig.isMyRewardDisabled && isMyRewardAvailable() && !details.isMyRewardBalanceExpired && addon.eligibleForMyRewardPurchase) {
                    this.binding.paymentOptions.myRewardLayout.setVisibility(0)
                    this.binding.paymentOptions.myRewardBalanceText.setText(getString(2131889036) + " " + details.getDisplayMyRewardBalance())
                } else {
                    this.binding.paymentOptions.myRewardLayout.setVisibility(8)
                }
                // The credit option needs the selected account type to be PREPAID (ignoring case),
                // a balance that has not expired, and an eligible add-on.
                if (userSession.getSelectedAccount().getAccountType().equals("PREPAID", true) && !details.isYesCreditExpired && addon.eligibleForYesCreditPurchase) {
                    this.binding.paymentOptions.yesCreditLayout.setVisibility(0)
                    this.binding.paymentOptions.yesCreditBalanceText.setText(getString(2131889036) + " " + details.getDisplayYesCreditBalance())
                } else {
                    this.binding.paymentOptions.yesCreditLayout.setVisibility(8)
                }
            }
            // Pay-later depends only on the add-on's own flag, not on addOnsDetails.
            if (addon.eligibleForPostpaidPaylater) {
                this.binding.paymentOptions.payLaterLayout.setVisibility(0)
            } else {
                this.binding.paymentOptions.payLaterLayout.setVisibility(8)
            }
            // The title is rebuilt from addonTitleSource on every bind, then both screen titles
            // are set.
            addonTitle = buildAddonTitle(addonTitleSource)
            setScreenTitles(getAddonsScreenTitle(), addonTitle)
        }

    }



    /**
     * Writes the amount, the add-on price and the remaining amount, each prefixed with "RM ", and
     * then shows the summary layout.
     */
    private fun bindPriceDetails() {


        if (isAddonFlow) {
            binding.amountText.setText(getAmountText())
            // The price is rounded and shown with two decimals, so 12.9 becomes "RM 12.90".
            binding.addonAmountText.setText("RM " + String.format("%.2f", AppUtils.roundAmount(addonPackage?.amount!!)))
            binding.remainingAmountText.setText("RM " + formatAddonRemainingAmount())
            binding.priceSummaryLayout.setVisibility(View.VISIBLE)
        }
    }
}
