/*
 * Handles a payment-method choice screen for reload and add-on purchases: it reads which option in
 * the binding's q group is checked, logs an analytics event, and sends the chosen path to
 * PaymentTypeSelectionViewModel. Each network step first checks connectivity through AppUtils and,
 * when offline, shows a connection error instead of calling the view model. The isReload and
 * isAddonFlow flags decide which flow submitPayment takes. reloadList, addonPackage and creditCard
 * must be filled in before the submit methods run, because several paths force-unwrap them.
 */
package my.yes.myyes4g

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.viewmodel.PaymentTypeSelectionViewModel
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonPackageInfoList
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.ResponseGetAddOnsListDetails
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ReloadList
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ResponseGetReloadPlanNameList
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet
import r9.FpxBankAdapter
import r9.FpxBankRecyclerAdapter
import r9.ReloadDayAdapter
import u9.AnalyticsTracker
import w9.BiometricCallback
import x9.PaymentTypeSelectionBinding

/**
 * Implements the listener interfaces so the activity itself can be registered as the click,
 * biometric, payment-sheet and checked-change listener.
 */
class PaymentTypeSelectionActivity : BaseActivity(), View.OnClickListener,
    BiometricCallback, FpxBankRecyclerAdapter.PaymentSheetListener,
    CompoundButton.OnCheckedChangeListener {

    private var bankAdapter: FpxBankAdapter? = null
    private var fpxBanksShown: Boolean = false
    private var biometricHelper: FpxBankRecyclerAdapter? = null
    private var fpxDataList: FpxDataList? = null
    /**
     * Nullable, so an unset state stays distinct from an explicit true or false.
     */
    private var autoRenewFlag: Boolean? = null
    private var creditCard: ResponseGetCreditCard? = null
    private lateinit var binding: PaymentTypeSelectionBinding
    private var reloadList: ReloadList? = null
    private var reloadPlanNameList: ResponseGetReloadPlanNameList? = null
    private lateinit var paymentTypeSelectionViewModel: PaymentTypeSelectionViewModel
    private var isReload = false
    private var creditCardRequested: Boolean = false
    private var paymentOptionsHelper: ReloadDayAdapter? = null
    private var isAddonFlow: Boolean = false
    private var addonPackage: AddonPackageInfoList? = null
    private var addOnsDetails: ResponseGetAddOnsListDetails? = null
    private var autoRenewalPending: Boolean = false
    private var eWallet: RmEwallet? = null
    private var isVoucherRedeem: Boolean = false
    private val creditCardRequestCode = 1030
    private val walletRequestCode = 1031
    private val fpxRequestCode = 50
    private var fpxSelectionPending = true
    private var availableFpxBanks = ArrayList<FpxDataList>()

    private var cardItems = ArrayList<ResponseGetCreditCard>()
    private var promoList = ArrayList<Any>()
    /**
     * Passed unchanged to submitReloadPayment, so it goes out empty if no day was ever set.
     */
    private var autoReloadDay: String = ""
    /**
     * Used as the description of both add-on items that submitAddonCredit records.
     */
    private var displayText: String = ""
    private var rawText: String = ""
    /**
     * Doubles as the voucher code in checkVoucher; while it is empty, no validation request is
     * made.
     */
    private var lastPaymentMessage: String = ""

    /**
     * Treats q.f as exclusive. When it is unchecked, only its colour is reset. When it is checked,
     * the six other options are unchecked and recoloured, q.f turns black, the related views are
     * hidden and auto-renew is reset, so no other method's state stays visible.
     */
    private fun resetPaymentSelection() {
        val navActivity = this
        if (!binding.q.f.isChecked) {
            val textColor = ContextCompat.getColor(navActivity, R.color.colorBlueActivated)
            binding.q.f.setTextColor(textColor)
        } else {
            binding.q.h.isChecked = false
            binding.q.g.isChecked = false
            binding.q.l.isChecked = false
            binding.q.i.isChecked = false
            binding.q.n.isChecked = false
            binding.q.m.isChecked = false
            val colorText = ContextCompat.getColor(navActivity, R.color.colorBlueActivated)

            binding.q.h.setTextColor(colorText)
            binding.q.m.setTextColor(colorText)
            binding.q.n.setTextColor(colorText)
            binding.q.g.setTextColor(colorText)
            binding.q.l.setTextColor(colorText)
            binding.q.i.setTextColor(colorText)

            binding.q.f.setTextColor(Color.BLACK)

            binding.q.b.visibility = View.GONE
            binding.q.K.visibility = View.GONE
            binding.q.O.visibility = View.GONE
            binding.q.o.visibility = View.GONE

            binding.n.visibility = View.GONE
            binding.j.visibility = View.GONE

            binding.q.G.visibility = View.GONE
            resetAutoRenew()
        }
    }


    /**
     * Only asks the view model for payment types when online; otherwise the user sees the
     * connection error and nothing is fetched.
     */
    private fun loadPaymentTypes() {
        val navActivity = this
        if (AppUtils.isConnected(navActivity)) {
            paymentTypeSelectionViewModel.fetchPaymentTypes()
        } else {
            AppUtils.showConnectionError(navActivity, false)
        }
    }

    /**
     * The early return keeps an empty code from reaching the validator; the string template passes
     * the same text through unchanged.
     */
    private fun checkVoucher() {
        if (TextUtils.isEmpty(lastPaymentMessage)) {
            return
        }
        val selectActivity = this
        if (AppUtils.isConnected(selectActivity)) {
            paymentTypeSelectionViewModel.validateVoucher("$lastPaymentMessage")
        } else {
            AppUtils.showConnectionError(selectActivity, false)
        }
    }

    /**
     * Cards are fetched for the yesId of the account currently selected in sharedLoginUserInfo, so
     * switching accounts changes which cards are loaded.
     */
    private fun loadCreditCards() {
        val selectActivity = this
        if (AppUtils.isConnected(selectActivity)) {
            val yesId = sharedLoginUserInfo.currentSelectedAccountInfo.yesId
            paymentTypeSelectionViewModel.fetchCreditCards(yesId)
        } else {
            AppUtils.showConnectionError(selectActivity, false)
        }
    }

    /**
     * In the reload flow the checks run in a fixed order, h, m, l, then g, then i, and the first
     * checked option wins. If none is checked, nothing is submitted. When neither isReload nor
     * isAddonFlow is set, the method does nothing at all.
     */
    private fun submitPayment() {
        if (isReload) {
            AnalyticsTracker.trackEvent(
                getString(R.string.ct_reload_amount_payment),
                buildReloadAnalyticsParams()
            )
            if (binding.q.h.isChecked) {
                submitEWalletPurchase()
                return
            } else if (binding.q.m.isChecked) {
                submitRewardsRedeem()
                return
            } else if (binding.q.l.isChecked) {
                submitReloadRequest()
                return
            }

            if (binding.q.g.isChecked) {
                // Needs creditCard and its isDoNotSaveCC to be non-null, or the !! throws. A card
                // that is not to be saved goes through the plain reload request; a saved card is
                // charged directly with its unmasked number.
                if (creditCard?.isDoNotSaveCC!!) {
                    submitReloadRequest()
                    return
                } else {
                    val cardNumber = creditCard?.creditCardNumberUnmasked
                    val totalAmount = reloadList?.totalAmount?.toDouble()
                    val formattedAmount =
                        String.format("%.2f", AppUtils.formatAmount(totalAmount!!))
                    processCardPayment(cardNumber, formattedAmount)
                    return
                }
            }

            if (binding.q.i.isChecked) {
                submitReloadRequest()
            }
        } else if (isAddonFlow) {
            AnalyticsTracker.trackEvent(
                getString(R.string.ct_addon_package_payment),
                buildAddonAnalyticsParams()
            )
            validateAddonPurchase()
        }
    }

    /**
     * Records the same add-on twice, as items 1 and 2, with identical title, displayText, amount
     * and the "Yes Credit" label, and only then selects the add-on name in the view model. A null
     * addonPackage or totalAmount throws at the !!.
     */
    private fun submitAddonCredit() {
        val navActivity = this
        if (AppUtils.isConnected(navActivity)) {
            val addonName = getAddonsScreenTitle()
            val totalAmount = addonPackage?.totalAmount
            addPaymentItem(addonName, 1, displayText, totalAmount!!, "Yes Credit")
            val addonName2 = getAddonsScreenTitle()
            val totalAmount2 = addonPackage?.totalAmount
            addPaymentItem(addonName2, 2, displayText, totalAmount2!!, "Yes Credit")
            paymentTypeSelectionViewModel.selectAddonName(addonPackage?.addonName)
        } else {
            AppUtils.showConnectionError(navActivity, false)
        }
    }

    private fun submitAddonSelection() {
        val navActivity = this
        if (AppUtils.isConnected(navActivity)) {
            // The discounted name is used only when binding.x is checked and isDiscountApplicable
            // is exactly true. A null flag falls back to the regular addonName.
            val addonName =
                if (binding.x.isChecked && addonPackage?.isDiscountApplicable == true) addonPackage?.discountedAddonName else addonPackage?.addonName

            // Roaming top-ups pass true and the roaming pass name. Every other add-on passes null
            // for both, so the view model can tell the two kinds apart.
            if (isRoamingAddonTopUp()) {
                val roamingPassName = addonPackage?.roamingPassName
                paymentTypeSelectionViewModel.submitAddonPurchase(
                    addonName,
                    true,
                    roamingPassName
                )
            } else {
                paymentTypeSelectionViewModel.submitAddonPurchase(addonName, null, null)
            }
        } else {
            AppUtils.showConnectionError(navActivity, false)
        }
    }

    /**
     * Follows the same two-item pattern as submitAddonCredit, labelled with the card type. The
     * amount is recomputed from reloadList for every use, and each use throws if reloadList or its
     * totalAmount is null.
     */
    private fun submitReloadCredit() {
        val selectActivity = this
        if (AppUtils.isConnected(selectActivity)) {
            val reloadTitle = getString(R.string.account_reload)
            val formattedAmount =
                AppUtils.formatAmount(reloadList?.totalAmount?.toDouble()!!)
            val description = "Reload $formattedAmount"
            val formattedAmount2 =
                AppUtils.formatAmount(reloadList?.totalAmount?.toDouble()!!)
            addPaymentItem(reloadTitle, 1, description, formattedAmount2, creditCard?.cardType)

            val reloadTitle2 = getString(R.string.account_reload)
            val formattedAmount3 =
                AppUtils.formatAmount(reloadList?.totalAmount?.toDouble()!!)
            val description2 = "Reload $formattedAmount3"
            val formattedAmount4 =
                AppUtils.formatAmount(reloadList?.totalAmount?.toDouble()!!)
            addPaymentItem(reloadTitle2, 2, description2, formattedAmount4, creditCard?.cardType)

            val autoReloadPlanName = reloadList?.name
            // The binding.e checked state is read at submit time, so it must reflect the user's
            // final choice before this call.
            paymentTypeSelectionViewModel.submitReloadPayment(
                autoReloadPlanName,
                binding.e.isChecked,
                autoReloadDay
            )
        } else {
            AppUtils.showConnectionError(selectActivity, false)
        }
    }

    /**
     * Records items 1 and 2 with the "Rewards Redeem" label before asking the view model to redeem
     * against the reload plan name, which may be null if reloadList is unset.
     */
    private fun submitRewardsRedeem() {
        val selectActivity = this
        if (AppUtils.isConnected(selectActivity)) {
            val reloadTitle = getString(R.string.account_reload)
            val formattedAmount =
                AppUtils.formatAmount(reloadList?.totalAmount?.toDouble()!!)
            addPaymentItem(
                reloadTitle,
                1,
                "Reload $formattedAmount",
                AppUtils.formatAmount(reloadList?.totalAmount?.toDouble()!!),
                "Rewards Redeem"
            )

            val reloadTitle2 = getString(R.string.account_reload)
            val description2 = "Reload ${
                AppUtils.formatAmount(
                    reloadList?.totalAmount?.toDouble()!!
                )
            }"
            val formattedAmount2 =
                AppUtils.formatAmount(reloadList?.totalAmount?.toDouble()!!)
            addPaymentItem(
                reloadTitle2,
                2,
                description2,
                formattedAmount2,
                "Rewards Redeem"
            )

            paymentTypeSelectionViewModel.redeemRewards(reloadList?.name)
        } else {
            AppUtils.showConnectionError(selectActivity, false)
        }
    }

    /**
     * Unlike the other submit paths, this records no payment items. It sends only the reload name
     * and the wallet method code, and neither is null-checked, so an unset eWallet sends a null
     * type.
     */
    private fun submitEWalletPurchase() {
        val selectActivity = this
        if (AppUtils.isConnected(selectActivity)) {
            val walletContentData = PurchaseWithWalletContentData()
            walletContentData.reloadName = reloadList?.name
            walletContentData.eWalletType = eWallet?.eWalletMethodCode
            paymentTypeSelectionViewModel.purchaseWithWallet(walletContentData)
        } else {
            AppUtils.showConnectionError(selectActivity, false)
        }
    }

    /**
     * ViewModelProvider(this) scopes the view model to this activity, so the same instance
     * survives configuration changes for as long as the activity lives.
     */
    private fun createViewModel(): PaymentTypeSelectionViewModel {
        return ViewModelProvider(this).get(PaymentTypeSelectionViewModel::class.java)
    }
}
