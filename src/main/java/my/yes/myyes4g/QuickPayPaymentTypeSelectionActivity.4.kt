/*
 * Fills a quick-pay screen with either an add-on package or a reload plan, then shows which
 * payment methods are offered and the amount, tax and total. showAddonDetails and
 * showReloadDetails read fields that must already hold data (addonPackageInfo with addOnsList, or
 * reloadList with reloadPlanResponse). They rewrite the detail, summary and payment-option views.
 * showCreditCardDetails records whether a saved card exists in cardSaved and creditCard, and
 * submitPayment later reads these in its credit card branch. The companion functions let outside
 * code write private state or push a card into the screen.
 */
package my.yes.myyes4g

import adapters.FpxBankRecyclerAdapter
import adapters.ReloadDayAdapter
import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import config.AppConfig
import databinding.ActivityQuickPayBinding
import listeners.BiometricCallback
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonPackageInfoList
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonResourceInfoList
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.ResponseGetAddOnsListDetails
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ReloadList
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ResponseGetReloadPlanNameList
import java.util.ArrayList

class QuickPayPaymentTypeSelectionActivity : BaseActivity(), FpxBankRecyclerAdapter.PaymentSheetListener,
    CompoundButton.OnCheckedChangeListener, View.OnClickListener, BiometricCallback {

    /**
     * Written only through setSelectedPaymentId in the companion.
     */
    private var autoReloadDay: String? = null
    private var displayedNote: String? = null
    /**
     * Written only through setSelectedToken in the companion.
     */
    private var orderId: String? = null

    private var fpxDataList: FpxDataList? = null
    /**
     * Stays null until showCreditCardDetails runs. It is then true when the card has a non-empty
     * number and false otherwise.
     */
    private var cardSaved: Boolean? = null
    /**
     * Set only when a card number is present. submitPayment's credit card branch expects it to be
     * non-null.
     */
    private var creditCard: ResponseGetCreditCard? = null
    private lateinit var binding: ActivityQuickPayBinding
    private var reloadList: ReloadList? = null
    private var reloadPlanResponse: ResponseGetReloadPlanNameList? = null
    /**
     * Written only through setAutoRenewEnabled in the companion.
     */
    private var autoRenewEnabled = false
    /**
     * Notified after showReloadDetails appends reload day entries to footNotes.
     */
    private var adapter2: ReloadDayAdapter? = null
    /**
     * Reload day entries from reloadPlanResponse are appended here. showReloadDetails adds to the
     * list and never clears it.
     */
    private var footNotes = ArrayList<String>()
    /**
     * Holds the MyRewards and Yes credit balances that decide which payment options the add-on
     * screen shows.
     */
    private var addOnsList: ResponseGetAddOnsListDetails? = null
    private var addonType: String? = null
    /**
     * Drives the add-on view and the amount summary. Both showAddonDetails and showAmountSummary
     * need it set.
     */
    private var addonPackageInfo: AddonPackageInfoList? = null


    @SuppressLint("StringFormatInvalid")
    private fun showAddonDetails() {
        // Returns without touching any view when no add-on is selected.
        val addon = addonPackageInfo ?: return
        binding.reloadDetailsLayout.visibility = View.GONE
        binding.addonDetailsLayout.visibility = View.VISIBLE
        // Either flag counts as unlimited, so the speed icon is shown and the quota text is
        // hidden.
        val isUnlimited = addon.unlimited || addon.dispUnthrottledIconFlag
        if (isUnlimited) {
            binding.ivAddonSpeedIcon.setVisibility(View.VISIBLE)
            binding.tvAddonQuota.visibility = View.GONE
        } else {
            binding.ivAddonSpeedIcon.visibility = View.GONE
            binding.tvAddonQuota.visibility = View.VISIBLE
            val resourceList: Collection<AddonResourceInfoList?>? = addon.addonResourceInfoList
            // The quota comes from the first resource only. For example, "10.0" parses to 10.0,
            // truncates to 10 and displays as "10".
            if (!resourceList.isNullOrEmpty()) {
                binding.tvAddonQuota.text = addon.addonResourceInfoList?.get(0)
                    ?.resourceValue?.toDouble()?.toInt().toString()
            }
        }
        // The icon image is chosen apart from its visibility, so a hidden icon still gets an image
        // set.
        if (addon.dispUnthrottledIconFlag) {
            binding.ivAddonSpeedIcon.setImageResource(R.drawable.icon_addon_unlimited)
        } else {
            binding.ivAddonSpeedIcon.setImageResource(R.drawable.icon_addon_not_unlimited)
        }
        // Label precedence is voice first, then the unthrottled flag, then full speed.
        if (addon.isVoiceAddon) {
            binding.tvAddonSpeedLabel.text = getString(R.string.vs_voice)
        } else if (addon.dispUnthrottledIconFlag) {
            binding.tvAddonSpeedLabel.text = getString(R.string.throttlespeed)
        } else {
            binding.tvAddonSpeedLabel.text = getString(R.string.fullspeed)
        }
        if (!addon.displayAddonName.isNullOrEmpty()) {
            binding.tvAddonName.text = addon.displayAddonName
        }
        binding.tvAddonPrice.text = addon.amount.toInt().toString()
        if (addon.eligibleForAutoRenewal) {
            binding.autoRenewalLayout.visibility = View.GONE
        } else {
            binding.autoRenewalLayout.visibility = View.GONE
        }
        // The banner and discount labels are refreshed from the add-on's discount flag every time
        // the details are shown.
        setBannerVisibility(addon.isDiscountApplicable)
        updateDiscountLabels()

        // Validity is shown only when the display string is non-empty and is not "-" or "null"
        // (case-insensitive). The number shown comes from validityDays, not from the display
        // string.
        if (!addon.displayValidityDays.isNullOrEmpty() && !addon.displayValidityDays.equals(
                "-",
                ignoreCase = true
            ) && !addon.displayValidityDays.equals("null", ignoreCase = true)
        ) {
            binding.tvValidityDays.text = addon.validityDays.toInt().toString()
            binding.tvValidityUnit.setVisibility(View.VISIBLE)
        } else {
            binding.tvValidityDays.text = "-"
            binding.tvValidityUnit.setVisibility(View.GONE)
        }
        // Old foot note views are removed before new ones are added, so repeated calls do not
        // stack them. A null list leaves the existing views in place.
        if (addon.footNoteMessageList != null) {
            binding.footNotesContainer.removeAllViews()
            showAddonFootNotes(addon.footNoteMessageList!!)
        }
        binding.paymentMethodLayout.setVisibility(View.VISIBLE)
        binding.paymentSummaryLayout.setVisibility(View.VISIBLE)
        binding.tvAmountLabel.text = getString(R.string.payment_amount)
        showAmountSummary()
        // When addOnsList is null, both payment option layouts keep whatever visibility they
        // already had.
        val availableBalance = addOnsList
        if (availableBalance != null) {
            // MyRewards appears only when all four hold: the feature is not disabled, a YES ID is
            // present, the balance has not expired and the add-on allows MyRewards purchase.
            if (!AppConfig.myRewardsDisabled && isYesIdPresent()
                && !availableBalance.isMyRewardBalanceExpired
                && addon.eligibleForMyRewardPurchase
            ) {

                binding.paymentOptions.myRewardsLayout.visibility = View.VISIBLE
                binding.paymentOptions.tvMyRewardsBalance.text = getString(R.string.rm_str) + " " + availableBalance.displayMyRewardBalance
            } else {
                binding.paymentOptions.myRewardsLayout.setVisibility(View.GONE)
            }
            // Yes credit is offered only to PREPAID accounts (case-insensitive) with an unexpired
            // balance and an eligible add-on.
            if (UserSession.getCurrentUser().accountType.equals(
                    "PREPAID", ignoreCase = true
                ) && !availableBalance.isYesCreditExpired && addon.eligibleForYesCreditPurchase
            ) {
                binding.paymentOptions.yesCreditLayout.setVisibility(View.VISIBLE)
                binding.paymentOptions.tvYesCreditBalance.text = getString(R.string.rm_str) + " " + availableBalance.displayYesCreditBalance
            } else {
                binding.paymentOptions.yesCreditLayout.visibility = View.GONE
            }
        }
        // The summary note built from addonType is kept in displayedNote after the views are
        // filled.
        displayedNote = buildAddonSummary(addonType)
    }
    @SuppressLint("SetTextI18n")
    private fun showAmountSummary() {

        binding.tvTotalAmount.text = formatTotalAmount()
        // The price is formatted to two decimals after normalizing. The tax line uses
        // formatAddonSstTotal and the total uses formatTotalAmount.
        binding.tvAmount.text = "RM ${String.format("%.2f", AppUtils.normalizeAmount(addonPackageInfo?.amount!!))}"
        binding.tvTaxAmount.text = "RM ${formatAddonSstTotal()}"
        binding.amountBreakdownLayout.setVisibility(View.VISIBLE)

    }
    @SuppressLint("SetTextI18n")
    private fun showReloadDetails() {
        // Returns without changing views when no reload plan is selected.
        val reload = reloadList ?: return
        binding.tvReloadTotalAmount.text = reload.totalAmount.toString()
        binding.tvReloadName.text = reload.name
        binding.autoRenewalLayout.setVisibility(View.GONE)
        binding.paymentMethodLayout.setVisibility(View.VISIBLE)
        binding.paymentSummaryLayout.setVisibility(View.VISIBLE)
        binding.tvAmountLabel.text = getString(R.string.reload_amount)
        // Summary
        binding.tvTotalAmount.text = String.format("%.2f", AppUtils.normalizeAmount(reload.totalAmount))

        binding.tvAmount.text = String.format("RM %.2f", AppUtils.normalizeAmount(reload.amount))
        // Tax is derived as normalized total minus normalized amount. For example, a total of
        // 32.86 and an amount of 31.00 gives RM 1.86.
        binding.tvTaxAmount.text = String.format(
            "RM %.2f",
            AppUtils.normalizeAmount(AppUtils.normalizeAmount(reload.totalAmount) - AppUtils.normalizeAmount(reload.amount))
        )
        val balance = reloadPlanResponse
        if (balance != null) {

            if (!AppConfig.myRewardsDisabled && isYesIdPresent()
                && !balance.myRewardBalanceExpired
                && reload.eligibleForMyRewardPurchase
            ) {

                binding.paymentOptions.myRewardsLayout.setVisibility(View.VISIBLE)
                binding.paymentOptions.tvMyRewardsBalance.text = getString(R.string.rm_str) + " " + balance.displayMyRewardBalance
            } else {
                binding.paymentOptions.myRewardsLayout.visibility = View.GONE
            }
            // initPaymentAdapter runs before the entries are appended, and then adapter2 is told
            // to redraw.
            if (balance.reloadDayList != null) {
                initPaymentAdapter()
                footNotes.addAll(balance.reloadDayList!!)
                adapter2?.notifyDataSetChanged()
            }
        }
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    private fun showCreditCardDetails(card: ResponseGetCreditCard) {
        try {
            // A card counts as saved only when its number is non-empty. An empty number switches
            // the view to the add-card layout.
            if (!TextUtils.isEmpty(card.creditCardNumber)) {
                cardSaved = true
                creditCard = card


                binding.paymentOptions.addCardLayout.visibility = View.GONE
                binding.paymentOptions.savedCardLayout.setVisibility(View.VISIBLE)

                // With a do-not-save card, auto reload is hidden and reset: unchecked, spinner at
                // its first entry, discount check cleared. Otherwise updateAutoRenewVisibility
                // decides.
                if (card.isDoNotSaveCC) {
                    binding.autoReloadLayout.visibility = View.GONE
                    binding.cbAutoReload.isChecked = false
                    updateCheckboxTextColor()
                    binding.spinnerReloadDay.setSelection(0)
                    clearDiscountCheck()
                } else {
                    updateAutoRenewVisibility()
                }

                if (!TextUtils.isEmpty(card.creditCardNumber)) {
                    // Shows the last four characters. A number shorter than four makes substring
                    // throw, and the catch below then leaves the card type image unset.
                    binding.paymentOptions.tvCardLastDigits.text = card.creditCardNumber.substring(
                        card.creditCardNumber.length - 4,
                        card.creditCardNumber.length
                    )
                }
                when {
                    // Only VISA and MASTER (case-insensitive) map to images. Any other type keeps
                    // the image already in the view.
                    card.cardType.equals("VISA", ignoreCase = true) -> binding.paymentOptions.ivCardType.setImageResource(
                        R.drawable.visa
                    )
                    card.cardType.equals("MASTER", ignoreCase = true) -> binding.paymentOptions.ivCardType.setImageResource(
                        R.drawable.master
                    )

                }
            } else {
                cardSaved = false
                binding.paymentOptions.savedCardLayout.visibility = View.GONE
                binding.paymentOptions.addCardLayout.setVisibility(View.VISIBLE)
                clearDiscountCheck()
            }
        } catch (e: Exception) {
            // Any exception is printed and skipped, so execution still reaches the validation
            // below.
            e.printStackTrace()
        }
        // Runs on every call, whether a card was shown, the add-card view was shown or an
        // exception was caught.
        validatePaymentSelection(false)
    }


    @SuppressLint("SetTextI18n")
    private fun submitPayment() {
        // The first checked option in this order wins: biometric, credit card, FPX, QR code. If
        // none is checked, nothing starts.
        when {

            // A logged-in user starts payment with the YES ID. Otherwise startPayment gets a
            // different string resource.
            binding.paymentOptions.rbPayWithBio.isChecked -> if (isUserLoggedIn()) {
                startPaymentForYesId(getString(R.string.paywith_bio), UserSession.getCurrentUser().yesId)
            } else {
                startPayment(getString(R.string.ele009))
            }

            // isDoNotSaveCC is read before the login check. A savable card with a logged-in user
            // uses the credit card value, a do-not-save card with a logged-in user uses the card
            // type value, and logged-out users go through startPayment.
            binding.paymentOptions.rbCreditCard.isChecked -> if (!creditCard?.isDoNotSaveCC!! && isUserLoggedIn()) {
                startPaymentForYesId(getString(R.string.payment_value_creditcard), UserSession.getCurrentUser().yesId)
            } else if (isUserLoggedIn()) {
                startPaymentForYesId(getString(R.string.payment_cc_type), UserSession.getCurrentUser().yesId)
            } else {
                startPayment(getString(R.string.ele006))
            }

            // FPX has no login check and always passes the current user's YES ID.
            binding.paymentOptions.rbFpx.isChecked -> startPaymentForYesId(
                getString(R.string.payment_value_fpx), UserSession.getCurrentUser().yesId
            )

            // QR code follows the same logged-in versus logged-out split as the biometric branch.
            binding.paymentOptions.rbQrCode.isChecked -> if (isUserLoggedIn()) {
                startPaymentForYesId(getString(R.string.qr_code_payment), UserSession.getCurrentUser().yesId)
            } else {
                startPayment(getString(R.string.ele005))
            }

        }
    }
    /**
     * Static helpers that write the activity's private fields or trigger its card display. Each
     * one needs the target activity instance.
     */
    companion object {

    @JvmStatic
    fun setAutoRenewEnabled(activity: QuickPayPaymentTypeSelectionActivity, value: Boolean){
       activity.autoRenewEnabled=value
    }
        @JvmStatic
        fun bindCreditCard(activity: QuickPayPaymentTypeSelectionActivity, card: ResponseGetCreditCard){
            // Runs the full card display, including the final validatePaymentSelection(false)
            // call.
            activity.showCreditCardDetails(card)
        }
        @JvmStatic
        fun setFpxDataList(activity:QuickPayPaymentTypeSelectionActivity,fpx:FpxDataList?){
            activity.fpxDataList=fpx
        }
        @JvmStatic
        fun setSelectedToken(activity:QuickPayPaymentTypeSelectionActivity,token:String?){
            activity.orderId=token
        }
        @JvmStatic
        fun setSelectedPaymentId(activity:QuickPayPaymentTypeSelectionActivity,paymentId:String?){
            activity.autoReloadDay=paymentId
        }
    }
}
