/*
 * Drives the payment-method selection screen for a reload-plan or add-on purchase.
 * readIntentExtras decides the flow from intent flags, loads the chosen plan or add-on, and sets
 * visibility on the shared binding views. The checkbox and layout helpers keep the payment options
 * in step with one another: resetPaymentOptions, updateAutoRenewVisibility and getPaymentTypeName
 * all read the same checkbox states. The amount formatters and the details-map builders read
 * addonPackageInfo, reloadList and those checkbox states to produce the figures and key/value maps
 * for an order. The flags isAddOnsPurchase and fpxChecked are set once from the intent, and they
 * steer the later visibility logic.
 */
package my.yes.myyes4g

import android.graphics.Color
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import my.yes.myyes4g.utils.AppConfig
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.viewmodel.QuickPayPaymentTypeSelectionViewModel
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonPackageInfoList
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.ResponseGetAddOnsListDetails
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ReloadList
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ResponseGetReloadPlanNameList
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet
import my.yes.myyes4g.webservices.response.ytlservice.verifyyesidofreceiver.ResponseVerifyYesIdOfReceiver
import adapter.FpxBankAdapter
import adapter.FpxBankRecyclerAdapter
import adapter.ReloadDayAdapter
import listener.BiometricCallback
import databinding.ActivityQuickPayBinding2

/**
 * The class is its own click, checked-change, biometric and payment-sheet listener, so those
 * callbacks come back to this instance.
 */
class QuickPayPaymentTypeSelectionActivity : BaseActivity(), View.OnClickListener , BiometricCallback,
    FpxBankRecyclerAdapter.PaymentSheetListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Every method below reads views through this field, so it must be assigned before
     * readIntentExtras or any formatter runs, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityQuickPayBinding2
    private var availableBanks = ArrayList<Any>()
    private var adapter: FpxBankAdapter? = null
    private var biometricHelper: FpxBankRecyclerAdapter? = null
    private var fpxSelectionPending: Boolean = true
    /**
     * Only the add-on branch of readIntentExtras sets this to true. It gates clearDiscountCheck
     * and the auto-renewal checks.
     */
    private var isAddOnsPurchase: Boolean = false

    private var cards = ArrayList<Any?>()
    private var orderId: String = ""
    private var isVoucherRedeem: Boolean = false
    private var reloadList: ReloadList? = null
    /**
     * This field is filled with toString() of the extra, so a missing extra is stored as the text
     * "null", not as a Kotlin null.
     */
    private var addonType: String = ""
    private var addonPackageInfo: AddonPackageInfoList? = null
    private var addOnsList: ResponseGetAddOnsListDetails? = null
    private var reloadOnlinePlanList: ResponseGetReloadPlanNameList? = null
    private var autoReloadDay=""
    private var cardSaved: Boolean? = null
    private var selectedEWallet: RmEwallet? = null

    /**
     * The field starts as a fresh instance, so it stays non-null even when the extra is absent or
     * fails to unparcel.
     */
    private var receiverVerification: ResponseVerifyYesIdOfReceiver = ResponseVerifyYesIdOfReceiver()
    private var adapter2: ReloadDayAdapter? = null
    /**
     * This list backs ReloadDayAdapter. Each call to initPaymentAdapter appends one more entry to
     * it.
     */
    private var footNotes = ArrayList<String?>()
    private var displayedNote: String = ""

    private val cardRequestCode = 1030
    private val walletRequestCode = 1031
    private val maxInputLength = 50

    private lateinit var viewModel: QuickPayPaymentTypeSelectionViewModel
    private var creditCard: ResponseGetCreditCard?=null
    private var fpxDataList: FpxDataList?=null
    /**
     * The reload branch of readIntentExtras sets this to true. After that,
     * updateAutoRenewVisibility takes its first branch and returns early.
     */
    private var fpxChecked=false

    private var autoRenewEnabled = false
    /**
     * When cbFpx is checked, false makes resetPaymentOptions call refreshPaymentStatus, and true
     * just shows rvFpxBanks again.
     */
    private var fpxBanksVisible: Boolean=false

    companion object {
        // Static entry points to the activity's private actions
        @JvmStatic
        fun callSubmitReloadWithCard(activity: QuickPayPaymentTypeSelectionActivity) {
            activity.submitReloadWithCard()
        }

        @JvmStatic
        fun callShowAddCardDialog(activity: QuickPayPaymentTypeSelectionActivity) {
            activity.showAddCardDialog()
        }

        @JvmStatic
        fun callSubmitAddonPurchase(activity: QuickPayPaymentTypeSelectionActivity) {
            activity.submitAddonPurchase()
        }

        @JvmStatic
        fun callSubmitPayment2(activity: QuickPayPaymentTypeSelectionActivity) {
            activity.submitPayment2()
        }

    }
    /**
     * The reload flag is checked first, so if both flags are true the add-on branch never runs.
     * With neither flag set, no view changes here.
     */
    private fun readIntentExtras() {

        val intent = intent

        if (intent != null && intent.hasExtra("receiver_account_details")) {
            try {
                // A missing parcel makes !! throw, the catch block handles it, and
                // receiverVerification keeps its default instance.
                receiverVerification = intent.getParcelableExtra("receiver_account_details")!!
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (intent != null && intent.hasExtra("is_reload_purchase")
            && intent.getBooleanExtra("is_reload_purchase", false)
        ) {
            fpxChecked=true
            reloadList = intent.getParcelableExtra("selected_reload_plan_for_purchase")
            if (intent.hasExtra("reload_online_plan_list"))
                reloadOnlinePlanList = intent.getParcelableExtra("reload_online_plan_list")

            showReloadDetails()
            // Both branches set the optional-payment layout the same way, from AppConfig.
            if (AppConfig.isOptionalPaymentEnabled()) {
                binding.paymentOptions.layoutOptionalPayment.visibility=View.VISIBLE
            } else {
                binding.paymentOptions.layoutOptionalPayment.visibility = View.GONE
            }
        } else if (intent != null && intent.hasExtra("is_add_ons_purchase")
            && intent.getBooleanExtra("is_add_ons_purchase", false)
        ) {
            isAddOnsPurchase = true
            addonPackageInfo =
                intent.getParcelableExtra("selected_addon_for_purchase")
            if (intent.hasExtra("add_ons_list"))
                addOnsList = intent.getParcelableExtra("add_ons_list")

            addonType = intent.getStringExtra("selected_type_of_addon").toString()

            showAddonDetails()

            if (intent.hasExtra("is_voucher_redeem_flow")) {
                // Voucher mode needs all three: the flag is true, an add-on was received, and that
                // add-on is marked as a prerequisite-voucher add-on.
                if (intent.getBooleanExtra(
                        "is_voucher_redeem_flow",
                        false
                    ) && addonPackageInfo != null &&  addonPackageInfo!!.isPreRequisiteVoucherAddon!!
                ) {
                    isVoucherRedeem = true
                    binding.btnPay.setBackgroundResource(R.drawable.rounded_button_yellow)
                    binding.layoutVoucherInfo.visibility = View.VISIBLE
                }
            }


            if (AppConfig.isOptionalPaymentEnabled()) {
                binding.paymentOptions.layoutOptionalPayment.visibility=View.VISIBLE
            } else {
                binding.paymentOptions.layoutOptionalPayment.visibility = View.GONE
            }
        }
    }
    private fun initPaymentAdapter() {

        // This appends the auto-reload note to the list, then wraps the list in a new adapter on
        // rvFootNotes.
        footNotes.add(getString(R.string.txtFootNoteAutoReload))

        adapter2 = ReloadDayAdapter(this, footNotes)
        binding.rvFootNotes.adapter = adapter2
    }
    /**
     * The keys are localized string resources. Exactly one of ct_ewallet_type or ct_payment_type
     * is written, chosen by cbEWallet, and the other key is absent.
     */
    private fun buildAddonDetailsMap(): Map<String, Any> {

        val orderDetails = HashMap<String, Any>()

        // Add Addon Name
        orderDetails[getString(R.string.ct_addon_package_selected)] = addonPackageInfo?.getDisplayAddonName().toString()

        // Add Amount
        orderDetails[getString(R.string.ct_total_payment_amount)] = formatTotalAmount().toDouble()

        // Add Payment Method
        if (binding.paymentOptions.cbEWallet.isChecked) {
            // EWallet selected
            orderDetails[getString(R.string.ct_ewallet_type)] = getPaymentTypeName()
        } else {
            // Any other payment type
            orderDetails[getString(R.string.ct_payment_type)] = getPaymentTypeName()
        }

        return orderDetails
    }

    /**
     * This mirrors buildAddonDetailsMap, but takes the plan name and total from reloadList instead
     * of the add-on.
     */
    private fun buildReloadDetailsMap(): Map<String, Any> {

        val orderDetails = HashMap<String, Any>()

        // Add Reload Plan Name
        orderDetails[getString(R.string.ct_reload_amount_chosen)] = reloadList?.getName().toString()

        // Add Amount
        orderDetails[getString(R.string.ct_total_payment_amount)] = reloadList?.getTotalAmount()!!.toDouble()

        // Add Payment Method
        if (binding.paymentOptions.cbEWallet.isChecked) {
            // EWallet selected
            orderDetails[getString(R.string.ct_ewallet_type)] = getPaymentTypeName()
        } else {
            // Any other payment type
            orderDetails[getString(R.string.ct_payment_type)] = getPaymentTypeName()
        }

        return orderDetails
    }
    /**
     * highlightSelected and resetHighlight are paired: each sets the background and title colour
     * of layoutPaymentInfo, and resetHighlight restores a white title.
     */
    private fun highlightSelected() {
        binding.layoutPaymentInfo.setBackgroundResource(R.drawable.rounded_corner)
        val selectedColor = ContextCompat.getColor(this, 2131099882)
        binding.itmPartTwoPaymentInfoTvTitle.setTextColor(selectedColor)
    }

    private fun resetHighlight() {
        binding.layoutPaymentInfo.setBackgroundResource(R.drawable.rounded_background)
        binding.itmPartTwoPaymentInfoTvTitle.setTextColor(Color.WHITE)
    }
    /**
     * Only the add-on flow clears the discount box, because formatAddonAmount and
     * formatAddonSstTotal read it to pick discounted prices.
     */
    private fun clearDiscountCheck(){
        if(isAddOnsPurchase)
            binding.cbDiscount.isChecked=false
    }
    /**
     * Unchecking cbFpx hides its arrow and bank list and greys its label. Checking it unchecks and
     * greys the other five options listed below and hides their detail layouts.
     */
    private fun resetPaymentOptions() {

        if (!binding.paymentOptions.cbFpx.isChecked()) {
            binding.ivFpxArrow.visibility=View.GONE
            binding.paymentOptions.rvFpxBanks.visibility=View.GONE
            binding.paymentOptions.cbFpx.setTextColor(ContextCompat.getColor(this,R.color.light_grey_5))
        } else {
            binding.paymentOptions.cbEWallet.setChecked(false)
            binding.paymentOptions.cbCreditCard.setChecked(false)
            binding.paymentOptions.cbM2u.setChecked(false)
            binding.paymentOptions.cbRewardsRedeem.setChecked(false)
            binding.paymentOptions.cbYesCredit.setChecked(false)
            binding.paymentOptions.cbEWallet.setTextColor(ContextCompat.getColor(this,R.color.light_grey_5))
            binding.paymentOptions.cbRewardsRedeem.setTextColor(ContextCompat.getColor(this,R.color.light_grey_5))
            binding.paymentOptions.cbYesCredit.setTextColor(ContextCompat.getColor(this,R.color.light_grey_5))
            binding.paymentOptions.cbCreditCard.setTextColor(ContextCompat.getColor(this,R.color.light_grey_5))
            binding.paymentOptions.cbM2u.setTextColor(ContextCompat.getColor(this,R.color.light_grey_5))
            binding.paymentOptions.cbFpx.setTextColor(Color.BLACK)

            binding.ivFpxArrow.visibility=View.VISIBLE
            binding.paymentOptions.layoutCardDetails.visibility=View.GONE
            binding.paymentOptions.layoutEWalletList.visibility=View.GONE
            binding.paymentOptions.layoutRewardsDetails.visibility=View.GONE
            binding.layoutAutoRenewal.visibility=View.GONE
            binding.paymentOptions.layoutRedeemTerms.visibility=View.GONE
            binding.ivFpxArrow.setImageResource(R.drawable.ic_arrow_down)
            clearDiscountCheck()
            // On the first selection the bank list is not yet shown, so refreshPaymentStatus is
            // called instead of simply making rvFpxBanks visible.
            if(!fpxBanksVisible) {
                refreshPaymentStatus()
            } else
                binding.paymentOptions.rvFpxBanks.visibility=View.VISIBLE

        }
    }

    /**
     * The order matters here: the reload flow (fpxChecked) always shows the generic renewal note
     * first. Any other non-add-on flow then returns and leaves the views as they were.
     */
    private fun updateAutoRenewVisibility() {

        if (fpxChecked) {
            binding.layoutAutoRenewal.visibility=View.GONE
            binding.tvRenewalMessage.text=  getString(R.string.txtRenewalMessage)
            binding.layoutRenewalNote.visibility=View.VISIBLE
            return
        }

        if (!isAddOnsPurchase) {
            return
        }

        // accountType is compared case-insensitively, so "prepaid" also matches. The auto-renewal
        // note appears only when a card is checked, the add-on is eligible, and the card is to be
        // saved.
        if (userSession.getAccountInfo().accountType.equals("PREPAID", ignoreCase = true)
            && addonPackageInfo != null
            && creditCard != null && binding.paymentOptions.cbCreditCard.isChecked()
            && addonPackageInfo?.eligibleForAutoRenewal!!
            && !creditCard?.isDoNotSaveCC!!
        ) {

            // Even when eligible, layoutAutoRenewal stays GONE; only the renewal note text and
            // layoutRenewalNote change.
            binding.layoutAutoRenewal.visibility=View.GONE
            binding.tvRenewalMessage.text= getString(R.string.txtAutoRenewalMessage)
            binding.layoutRenewalNote.visibility=View.VISIBLE
        } else {

            binding.layoutAutoRenewal.visibility=View.GONE
        }
    }
    /**
     * The discounted amount is used only when cbDiscount is checked and the add-on allows a
     * discount. A missing add-on returns "0.00".
     */
    private fun formatAddonAmount(): String {

        if (addonPackageInfo == null) return "0.00"

        return if (binding.cbDiscount.isChecked && addonPackageInfo?.isDiscountApplicable!!) {
            // String.format uses the default locale, so the decimal separator depends on it, e.g.
            // 30 gives "30.00" where the separator is a dot.
            String.format("%.2f", AppUtils.normalizeAmount(addonPackageInfo?.discountedAddonAmount!!))
        } else {
            String.format("%.2f", AppUtils.normalizeAmount(addonPackageInfo?.amount!!))
        }

    }
    /**
     * This returns the SST part of the add-on price as a two-decimal string, or "0.00" when no
     * add-on is set.
     */
    private fun formatAddonSstTotal(): String {

        if (addonPackageInfo == null) return "0.00"

        val totalAmount = if (binding.cbDiscount.isChecked && addonPackageInfo?.isDiscountApplicable!!) {

            // With the discount applied, the precomputed discounted SST total is used directly
            // rather than derived.
            AppUtils.normalizeAmount(addonPackageInfo?.discountedAddonTotalSSTAmount!!)

        } else {

            // Without the discount, SST is the total minus the base amount: normalized values
            // 31.80 and 30.00 give 1.80.
            AppUtils.normalizeAmount(addonPackageInfo?.totalAmount!!) -
                    AppUtils.normalizeAmount(addonPackageInfo?.amount!!)

        }

        // The difference is normalized again before formatting, so the result is formatted from
        // the normalized value, e.g. "1.80".
        return String.format("%.2f", AppUtils.normalizeAmount(totalAmount))
    }

    /**
     * The first checked box wins, in the order listed, so if several are checked cbYesCredit takes
     * priority. With none checked, the result is an empty string.
     */
    private fun getPaymentTypeName(): String {
        return when {
            binding.paymentOptions.cbYesCredit.isChecked -> "Yes Credit"
            // A null creditCard gives the text "null" here, through the safe call and toString().
            binding.paymentOptions.cbCreditCard.isChecked -> creditCard?.getCardType().toString()
            binding.paymentOptions.cbRewardsRedeem.isChecked -> "Rewards Redeem"
            binding.paymentOptions.cbM2u.isChecked -> "M2U"
            binding.paymentOptions.cbFpx.isChecked -> "FPX"
            binding.paymentOptions.cbEWallet.isChecked -> selectedEWallet?.eWalletMethodName.toString()
            binding.paymentOptions.cbChargeToBill.isChecked -> "Charge to Bill"
            else -> ""
        }
    }

}
