/*
 * Drives the payment-method step of a purchase that is either a reload or an add-on, chosen from
 * the launching intent's extras. readIntentExtras fills the flow flags and the selected plan or
 * package and sets the screen up to match. The radio-button states under layoutPaymentOptions are
 * the shared state that getPaymentTypeName, the analytics builders and the amount formatters all
 * read. resetPaymentSelection2 keeps FPX exclusive when it is picked. The companion functions
 * expose private fields of a given instance to callers outside the class.
 */
package my.yes.myyes4g

import android.graphics.Color
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import my.yes.myyes4g.utils.AppConfig
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonPackageInfoList
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.ResponseGetAddOnsListDetails
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ReloadList
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ResponseGetReloadPlanNameList
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet
import r9.FpxBankRecyclerAdapter
import w9.BiometricCallback
import x9.PaymentTypeSelectionBinding

class PaymentTypeSelectionActivity : BaseActivity(),
    View.OnClickListener, BiometricCallback,
    FpxBankRecyclerAdapter.PaymentSheetListener,
    CompoundButton.OnCheckedChangeListener {

    private lateinit var binding: PaymentTypeSelectionBinding
    /**
     * Set to true only by the reload branch of readIntentExtras; because that branch is an
     * if/else-if with the add-on branch, isReload and isAddonFlow are never both set there.
     */
    private var isReload = false
    private var reloadList: ReloadList? = null
    private var reloadPlanNameList: ResponseGetReloadPlanNameList? = null
    private var addonPackage: AddonPackageInfoList? = null
    private var isAddonFlow = false
    private var addOnsDetails: ResponseGetAddOnsListDetails? = null
    private var eWallet: RmEwallet? = null
    private var creditCard: ResponseGetCreditCard? = null
    private var biometricHelper: FpxBankRecyclerAdapter? = null
    /**
     * Holds the "selected_type_of_addon" extra after toString(), so a missing extra becomes the
     * text "null" rather than a null value.
     */
    private var rawText: String? = null
    /**
     * Read by resetPaymentSelection2: false makes it call loadPaymentTypes, true just re-shows the
     * existing bank list.
     */
    private var fpxBanksShown = false
    private var isVoucherRedeem = false
    /**
     * Returned unchanged by the companion getMode.
     */
    private val fpxRequestCode = 50
    /**
     * Has two paths keyed on the FPX button. When FPX is unchecked, it hides the FPX icon and bank
     * list, greys the FPX label and returns. When FPX is checked, it clears and greys the other
     * six options, hides their detail panels, shows the loading icon and resets auto-renew before
     * the banks are loaded or shown.
     */
    private fun resetPaymentSelection2() {
        if (!binding.layoutPaymentOptions.rbFpx.isChecked) {
            binding.ivFpx.visibility = View.GONE
            binding.layoutPaymentOptions.layoutFpxBanks.visibility = View.GONE
            binding.layoutPaymentOptions.rbFpx.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.date_color_gray
                )
            )
            return
        }

        // The other options must be unchecked here, because getPaymentTypeName returns the first
        // checked button in its own order; a leftover check on Yes Credit would be reported
        // instead of FPX.
        binding.layoutPaymentOptions.rbEWallet.isChecked = false
        binding.layoutPaymentOptions.rbCreditCard.isChecked = false
        binding.layoutPaymentOptions.rbM2u.isChecked = false
        binding.layoutPaymentOptions.rbRewardsRedeem.isChecked = false
        binding.layoutPaymentOptions.rbYesCredit.isChecked = false
        binding.layoutPaymentOptions.rbChargeToBill.isChecked = false


        binding.layoutPaymentOptions.rbEWallet.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.date_color_gray
            )
        )
        binding.layoutPaymentOptions.rbRewardsRedeem.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.date_color_gray
            )
        )
        binding.layoutPaymentOptions.rbYesCredit.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.date_color_gray
            )
        )
        binding.layoutPaymentOptions.rbCreditCard.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.date_color_gray
            )
        )
        binding.layoutPaymentOptions.rbM2u.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.date_color_gray
            )
        )
        binding.layoutPaymentOptions.rbChargeToBill.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.date_color_gray
            )
        )
        binding.layoutPaymentOptions.rbFpx.setTextColor(Color.BLACK)
        binding.ivFpx.visibility = View.VISIBLE
        binding.layoutPaymentOptions.viewCreditCardDetails.visibility = View.GONE
        binding.layoutPaymentOptions.viewEWalletList.visibility = View.GONE
        binding.layoutPaymentOptions.viewRewardsDetails.visibility = View.GONE
        binding.layoutOtherPaymentDetails.visibility = View.GONE
        binding.layoutPaymentOptions.viewChargeToBillDetails.visibility = View.GONE

        // The loading icon is set before loadPaymentTypes runs, so it is visible while the bank
        // list is fetched.
        binding.ivFpx.setImageResource(R.drawable.fpx_loading_icon)
        resetAutoRenew()

        if (!fpxBanksShown) {
            loadPaymentTypes()
        } else {
            binding.layoutPaymentOptions.layoutFpxBanks.visibility = View.VISIBLE
        }
    }

    private fun buildAddonAnalyticsParams(): Map<String, Any?> {
        val params = HashMap<String, Any?>()
        params[getString(R.string.ct_addon_package_selected)] = addonPackage?.displayAddonName.toString()
        params[getString(R.string.ct_autopay_enabled)] = binding.cbAutoPay.isChecked
        params[getString(R.string.ct_total_payment_amount)] = getAmountText().toDouble()

        // Exactly one of the two keys is written: the e-wallet key when the e-wallet option is
        // checked, otherwise the generic payment-type key.
        if (binding.layoutPaymentOptions.rbEWallet.isChecked) {
            params[getString(R.string.ct_ewallet_type)] = getPaymentTypeName()
        } else {
            params[getString(R.string.ct_payment_type)] = getPaymentTypeName()
        }
        return params
    }


    /**
     * Needs a non-null reloadList: name is read null-safely, but totalAmount uses !! and throws if
     * no reload plan was loaded.
     */
    private fun buildReloadAnalyticsParams(): Map<String, Any?> {
        val params = HashMap<String, Any?>()
        params[getString(R.string.ct_reload_amount_chosen)] = reloadList?.name.toString()
        params[getString(R.string.ct_total_payment_amount)] = reloadList!!.totalAmount.toDouble()

        if (binding.layoutPaymentOptions.rbEWallet.isChecked) {
            params[getString(R.string.ct_ewallet_type)] = getPaymentTypeName()
        } else {
            params[getString(R.string.ct_payment_type)] = getPaymentTypeName()
        }

        return params
    }

    /**
     * Each accessor reads a private member of the instance passed in, so the results reflect that
     * activity's state at the moment of the call.
     */
    companion object {

        fun getMode(activity: PaymentTypeSelectionActivity): Int =
            activity.fpxRequestCode

        fun getSelectedPaymentType(activity: PaymentTypeSelectionActivity): String =
            activity.getPaymentTypeName()
        fun getBottomSheet(activity: PaymentTypeSelectionActivity): FpxBankRecyclerAdapter? =
            activity.biometricHelper

        fun getSelectedReloadPlan(activity: PaymentTypeSelectionActivity): ReloadList? =
            activity.reloadList

        fun isAddOnsFlow(activity: PaymentTypeSelectionActivity): Boolean =
            activity.isAddonFlow

        fun getSelectedAddon(activity: PaymentTypeSelectionActivity): AddonPackageInfoList? =
            activity.addonPackage

        fun getEWallet(activity: PaymentTypeSelectionActivity): RmEwallet? =
            activity.eWallet
    }

    /**
     * Returns "0.00" when no package is set. The discounted amount is used only when auto-pay is
     * checked and the package allows a discount; because of && short-circuiting,
     * isDiscountApplicable is dereferenced only if auto-pay is checked. "%.2f" always gives two
     * decimals, e.g. 10.5 becomes "10.50".
     */
    private fun formatAddonAmount(): String {
        val item = addonPackage ?: return "0.00"

        val value = when {
            binding.cbAutoPay.isChecked && item.isDiscountApplicable!! ->
                AppUtils.roundAmount(item.discountedAddonAmount!!)
            else ->
                AppUtils.roundAmount(item.amount!!)
        }

        return String.format("%.2f", value)
    }

    /**
     * Charge to Bill forces "0.00" through the early return inside the when. With auto-pay and a
     * discount, it returns the rounded discountedAddonTotalSSTAmount. Otherwise it returns
     * totalAmount minus amount, each rounded first: 10.60 and 10.00 give "0.60".
     */
    private fun formatAddonRemainingAmount(): String {
        val item = addonPackage ?: return "0.00"

        val value = when {
            binding.layoutPaymentOptions.rbChargeToBill.isChecked -> return "0.00"
            binding.cbAutoPay.isChecked && item.isDiscountApplicable!! ->
                AppUtils.roundAmount(
                    AppUtils.roundAmount(item.discountedAddonTotalSSTAmount!!)
                )
            else ->
                AppUtils.roundAmount(
                    AppUtils.roundAmount(item.totalAmount!!) -
                            AppUtils.roundAmount(item.amount!!)
                )
        }

        return String.format("%.2f", value)
    }

    /**
     * The reload check runs first, so an intent that flags both flows is treated as a reload. If
     * neither flag is true, no field or view is changed.
     */
    private fun readIntentExtras() {
        intent?.let {

            if (
                it.hasExtra("is_reload_purchase") &&
                it.getBooleanExtra("is_reload_purchase", false)
            ) {

                isReload = true
                reloadList =
                    it.getParcelableExtra<ReloadList>("selected_reload_plan_for_purchase")
                if (it.hasExtra("reload_online_plan_list")) {
                    reloadPlanNameList =
                        it.getParcelableExtra<ResponseGetReloadPlanNameList>("reload_online_plan_list")
                }
                // Called after reloadList and reloadPlanNameList are assigned, so it runs with
                // this intent's values.
                showReloadDetails()
                // The optional-payment section follows AppConfig the same way in both flows.
                if (AppConfig.isOptionalPaymentEnabled()) {
                    binding.layoutPaymentOptions.layoutOptionalPayment.visibility = View.VISIBLE
                } else {
                    binding.layoutPaymentOptions.layoutOptionalPayment.visibility = View.GONE
                }

            } else if (
                it.hasExtra("is_add_ons_purchase") &&
                it.getBooleanExtra("is_add_ons_purchase", false)
            ) {

                isAddonFlow = true

                addonPackage =
                    it.getParcelableExtra<AddonPackageInfoList>("selected_addon_for_purchase")

                if (it.hasExtra("add_ons_list")) {
                    addOnsDetails =
                        it.getParcelableExtra<ResponseGetAddOnsListDetails>("add_ons_list")
                }

                rawText = it.getStringExtra("selected_type_of_addon").toString()

                // Runs before the voucher check below.
                bindAddonPackage()

                val isVoucherRedeemFlow =
                    it.hasExtra("is_voucher_redeem_flow") &&
                            it.getBooleanExtra("is_voucher_redeem_flow", false)

                // Voucher mode needs all three: the extra set to true, a non-null package, and a
                // non-null isPreRequisiteVoucherAddon (the !! throws on null). Only then does it
                // switch the proceed button to green and show the voucher info.
                if (isVoucherRedeemFlow && addonPackage != null && addonPackage?.isPreRequisiteVoucherAddon!!) {
                    isVoucherRedeem = true
                    binding.btnProceed
                        .setBackgroundResource(R.drawable.button_background_green)
                    binding.viewVoucherInfo.visibility = View.VISIBLE
                }

                if (AppConfig.isOptionalPaymentEnabled()) {
                    binding.layoutPaymentOptions.layoutOptionalPayment.visibility = View.VISIBLE
                } else {
                    binding.layoutPaymentOptions.layoutOptionalPayment.visibility = View.GONE
                }


                // In the roaming case the country name comes from its own extra, and the summary
                // label is changed to the activation text.
                if (isRoamingAddonTopUp()) {

                    binding.tvRoamingCountry.visibility = View.VISIBLE
                    // country name
                    binding.tvRoamingCountry.text =
                        it.getStringExtra("roaming_country_name")

                    binding.layoutSummary.tvPlanTypeLabel.text =
                        getString(R.string.activation)

                } else {
                    binding.tvRoamingCountry.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Checks the buttons in a fixed order and returns the first match, or "" when none is checked.
     * A null creditCard or eWallet yields the text "null", not an empty string.
     */
    private fun getPaymentTypeName(): String {
        return when {
            binding.layoutPaymentOptions.rbYesCredit.isChecked -> "Yes Credit"

            binding.layoutPaymentOptions.rbCreditCard.isChecked -> {
                creditCard?.cardType.toString()
            }

            binding.layoutPaymentOptions.rbRewardsRedeem.isChecked -> "Rewards Redeem"

            binding.layoutPaymentOptions.rbM2u.isChecked -> "M2U"

            binding.layoutPaymentOptions.rbFpx.isChecked -> "FPX"

            binding.layoutPaymentOptions.rbEWallet.isChecked ->
                eWallet?.eWalletMethodName.toString()

            binding.layoutPaymentOptions.rbChargeToBill.isChecked -> "Charge to Bill"

            else -> ""
        }
    }
}
