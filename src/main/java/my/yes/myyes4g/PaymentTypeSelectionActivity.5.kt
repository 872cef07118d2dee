/*
 * Drives a payment-method screen for two purchase flows, plan reloads and add-on packages, chosen
 * by the isReload and isAddonFlow flags. A bank-list response is filtered down to available FPX
 * banks, which go into adapter-backed lists that are shown only when there is a real choice. A
 * payment result is routed by its transaction status, first into flow-specific analytics events
 * and then to the success screen, the failure screen or a message dialog. In the add-on flow, the
 * discount area is redrawn from the discount checkbox and the package's discount flag. Companion
 * helpers let other classes write the selected bank, bank name and last message fields.
 */
package my.yes.myyes4g

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonPackageInfoList
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ReloadList
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet
import r9.FpxBankAdapter
import r9.FpxBankRecyclerAdapter
import u9.AnalyticsTracker
import w9.BiometricCallback
import x9.PaymentTypeSelectionBinding
import z9.AlertDialogBuilder

/**
 * Registers itself as click, checkbox, biometric and payment-sheet listener, so all those
 * callbacks land on this same instance and share its fields.
 */
class PaymentTypeSelectionActivity : BaseActivity(), View.OnClickListener,
    BiometricCallback, FpxBankRecyclerAdapter.PaymentSheetListener,
    CompoundButton.OnCheckedChangeListener {

    /**
     * Must be assigned before any method below runs, since every one of them reads views through
     * it; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: PaymentTypeSelectionBinding

    // Entry mode helpers
    private var isReload: Boolean = false

    /**
     * Supplies totalAmount and name to purchase tracking when isReload is set.
     */
    private var reloadList: ReloadList? = null
    private var isAddonFlow: Boolean = false
    /**
     * Read by updateDiscountView and by add-on purchase tracking; while it is null,
     * updateDiscountView changes nothing.
     */
    private var addonPackage: AddonPackageInfoList? = null

    /**
     * Its eWalletMethodName fills the placeholder in every wallet tracking message; if it is null,
     * the format argument is null.
     */
    private var eWallet: RmEwallet? = null
    /**
     * Passed when starting the success screen, so the result that screen returns can be matched to
     * this request.
     */
    private val fpxRequestCode = 100
    private var bankAdapter: FpxBankAdapter? = null
    /**
     * Set once more than one available bank has been listed.
     */
    private var fpxBanksShown = false
    /**
     * Collects available banks from every bank type in a bank-list response; new entries are
     * appended to what is already there.
     */
    private val availableFpxBanks = ArrayList<FpxDataList>()
    private var biometricHelper: FpxBankRecyclerAdapter? = null
    /**
     * Backing list for the bank list in bankListLayout, filled by showFpxBanks.
     */
    private val cardItems = ArrayList<FpxDataList>()
    private var selectedBankName: String? = null
    private var fpxDataList: FpxDataList? = null
    private var lastPaymentMessage: String? = null

    /**
     * Does nothing outside the add-on flow or without a package. Otherwise it picks one of four
     * title and note pairs from two flags: whether the checkbox is ticked and whether the discount
     * applies.
     */
    private fun updateDiscountView() {
        if (isAddonFlow) {
            addonPackage?.let { addon ->
                if (binding.discountCheckBox.isChecked) {
                    binding.discountIcon.setImageResource(2131231081)
                    if (addon.isDiscountApplicable) {
                        // Only the discount-applicable cases show the amount, and it passes
                        // through toInt first, so any fractional part is dropped before
                        // formatting.
                        binding.discountTitle.text = String.format(getString(R.string.str_rm_off_discount_applied), addon.totalDiscountAmount.toInt())
                        binding.discountNote.text = getString(2131887931)
                    } else {
                        binding.discountTitle.text = getString(2131887674)
                        binding.discountNote.text = getString(2131888675)
                    }
                } else {
                    binding.discountIcon.setImageResource(2131231080)
                    if (addon.isDiscountApplicable) {
                        binding.discountTitle.text = String.format(getString(R.string.str_rm_off_discount), addon.totalDiscountAmount.toInt())
                        binding.discountNote.text = getString(2131887980)
                    } else {
                        binding.discountTitle.text = getString(2131887974)
                        binding.discountNote.text = getString(2131888675)
                    }
                }
            }
        }
    }

    /**
     * If the service is flagged down and a downtime message exists, shows that message, unticks
     * FPX and resets the selection. Otherwise it gathers available banks from all bank types. A
     * down flag with an empty message still takes the listing path.
     */
    private fun handleFpxBankList(response: ResponseFPXBankList) {
        if (response.fpxServiceDown && !TextUtils.isEmpty(response.fpxServiceDownTimeMessage)) {
            val builder = AlertDialogBuilder(this)
            builder.setTitle(getString(2131886434))
            builder.setMessage(response.fpxServiceDownTimeMessage)
            builder.setPositiveButton(getString(2131888353))
            builder.show()
            binding.fpxLayout.fpxCheckBox.isChecked = false
            // Resetting right after unticking leaves no FPX choice active while the service is
            // down.
            resetPaymentSelection2()
        } else {
            response.fpxBankTypeDetailList?.let { list ->
                if (list.isNotEmpty()) {
                    for (index in list.indices) {
                        list[index].fpxDataList?.let { fpxDataList ->
                            if (fpxDataList.isNotEmpty()) {
                                for (iterator in fpxDataList.indices) {
                                    // Unavailable banks are dropped here, so they never reach
                                    // either list.
                                    if (fpxDataList[iterator].available) {
                                        availableFpxBanks.add(fpxDataList[iterator])
                                    }
                                }
                            }
                        }
                    }
                    // One bank is not offered as a choice. With one available bank, the selection
                    // layout and the list stay as they were; with two or more, both are shown.
                    if (availableFpxBanks.size > 1) {
                        binding.fpxLayout.bankSelectionLayout.visibility = View.VISIBLE
                        fpxBanksShown = true
                        // Refreshes the adapter tied to the list that just grew.
                        bankAdapter?.notifyDataSetChanged()
                        showFpxBanks(availableFpxBanks)
                    }
                }
            }
        }
    }

    /**
     * Passes the banks through prepareListItems and appends the result to cardItems, refreshing
     * that list's adapter when one exists. It then shows the list; a null or empty result hides it
     * instead.
     */
    @Suppress("UNCHECKED_CAST")
    private fun showFpxBanks(items: MutableList<FpxDataList>) {
        val displayItems = prepareListItems(items) as Collection<FpxDataList>?
        if (displayItems != null && displayItems.isNotEmpty()) {
            cardItems.addAll(prepareListItems(items) as Collection<FpxDataList>)
            if (biometricHelper != null) {
                biometricHelper!!.notifyDataSetChanged()
            }
            binding.fpxLayout.bankListLayout.visibility = View.VISIBLE
        } else {
            binding.fpxLayout.bankListLayout.visibility = View.GONE
        }
    }

    /**
     * Status strings are matched exactly, and any other value, including different casing, does
     * nothing. Each branch first logs analytics for the reload or add-on flow, with postpaid and
     * prepaid add-on accounts getting different messages, and then moves the user on.
     */
    private fun handlePaymentStatus(response: ResponsePaymentSuccess) {
        // Cleared at the start of each result, so a message from an earlier payment does not carry
        // over.
        lastPaymentMessage = ""
        when (response.transactionStatus) {
            "Success" -> {
                if (isReload) {
                    // The purchase event records whether the FPX radio button was checked,
                    // together with the order id and the reload's amount and name.
                    AnalyticsTracker.trackPurchase(reloadList?.totalAmount, binding.fpxLayout.fpxRadioButton.isChecked, getPaymentTypeName(), response.orderId, getString(2131886636), reloadList?.name)
                    AnalyticsTracker.trackPaymentStatus(getString(2131886638), true)
                    trackWalletPaymentEvent(String.format(getString(R.string.reload_select_wallet_success), eWallet?.eWalletMethodName), UserSession.getCurrentAccount().yesId)
                } else {
                    if (isAddonFlow) {
                        AnalyticsTracker.trackPaymentStatus(getString(R.string.ct_addon_package_payment_end), true)
                        AnalyticsTracker.trackPurchase(addonPackage?.totalAmount, binding.fpxLayout.fpxRadioButton.isChecked, getPaymentTypeName(), response.orderId, getString(2131886601), addonPackage?.displayAddonName)
                        if (UserSession.isPostpaid()) {
                            trackWalletPaymentEvent(String.format(getString(2131887250), eWallet?.eWalletMethodName), UserSession.getCurrentAccount().yesId)
                        } else {
                            trackWalletPaymentEvent(String.format(getString(2131887268), eWallet?.eWalletMethodName), UserSession.getCurrentAccount().yesId)
                        }
                    }
                }
                // Started for result with fpxRequestCode, so the return from the success screen
                // can be told apart from other results.
                startActivityForResult(Intent(this, PaymentSuccessActivity::class.java)
                    .putExtra("payment_success_data", response), fpxRequestCode)
            }

            "Timeout" -> {
                if (isReload) {
                    // The error code is added in parentheses after the template before formatting,
                    // so an error code of E12 gives a message ending in " (E12)".
                    trackWalletPaymentEvent(String.format(getString(2131887349) + " (${response.errorCode})", eWallet?.eWalletMethodName), UserSession.getCurrentAccount().yesId)
                } else if (isAddonFlow) {
                    if (UserSession.isPostpaid()) {
                        trackWalletPaymentEvent(String.format(getString(2131887251) + " (${response.errorCode})", eWallet?.eWalletMethodName), UserSession.getCurrentAccount().yesId)
                    } else {
                        trackWalletPaymentEvent(String.format(getString(2131887269) + " (${response.errorCode})", eWallet?.eWalletMethodName), UserSession.getCurrentAccount().yesId)
                    }
                }
                // Timeout and in-progress results both end with a dialog showing the server's
                // display message instead of opening a new screen.
                showMessageDialog(response.displayResponseMessage)
            }

            "Failure" -> {
                if (isReload) {
                    AnalyticsTracker.trackPaymentStatus(getString(2131886638), false)
                    trackWalletPaymentEvent(String.format(getString(2131887346) + " (${response.errorCode})", eWallet?.eWalletMethodName), UserSession.getCurrentAccount().yesId)
                } else if (isAddonFlow) {
                    AnalyticsTracker.trackPaymentStatus(getString(R.string.ct_addon_package_payment_end), false)
                    if (UserSession.isPostpaid()) {
                        trackWalletPaymentEvent(String.format(getString(2131887248) + " (${response.errorCode})", eWallet?.eWalletMethodName), UserSession.getCurrentAccount().yesId)
                    } else {
                        trackWalletPaymentEvent(String.format(getString(2131887266) + " (${response.errorCode})", eWallet?.eWalletMethodName), UserSession.getCurrentAccount().yesId)
                    }
                }
                // Failure opens the failed screen with the order id, the account's yesId and the
                // display message as extras, and does not wait for a result.
                startActivity(Intent(this, PaymentFailedActivity::class.java)
                    .putExtra("wallet_payment_order_id", response.orderId)
                    .putExtra("wallet_payment_yes_id", UserSession.getCurrentAccount().yesId)
                    .putExtra("wallet_payment_error_msg", response.displayResponseMessage))
            }

            "In_Progress" -> {
                if (isReload) {
                    trackWalletPaymentEvent(String.format(getString(2131887347) + " (${response.errorCode})", eWallet?.eWalletMethodName), UserSession.getCurrentAccount().yesId)
                } else if (isAddonFlow) {
                    if (UserSession.isPostpaid()) {
                        trackWalletPaymentEvent(String.format(getString(2131887249) + " (${response.errorCode})", eWallet?.eWalletMethodName), UserSession.getCurrentAccount().yesId)
                    } else {
                        trackWalletPaymentEvent(String.format(getString(2131887267) + " (${response.errorCode})", eWallet?.eWalletMethodName), UserSession.getCurrentAccount().yesId)
                    }
                }
                showMessageDialog(response.displayResponseMessage)
            }
        }
    }

    /**
     * Static entry points that let other classes reach this activity's private members; each one
     * forwards a single call or assigns a single field.
     */
    companion object {
        @JvmStatic
        fun forwardCreditCard(paymentTypeSelectionActivity: PaymentTypeSelectionActivity, responseGetCreditCard: ResponseGetCreditCard) {
            // Hands the card response to this activity's bindCreditCard.
            paymentTypeSelectionActivity.bindCreditCard(responseGetCreditCard)
        }

        @JvmStatic
        fun setSelectedFpxBank(paymentTypeSelectionActivity: PaymentTypeSelectionActivity, fpxDataList2: FpxDataList) {
            // Stores the bank picked elsewhere so this activity can read it as its current FPX
            // choice.
            paymentTypeSelectionActivity.fpxDataList = fpxDataList2
        }

        @JvmStatic
        fun setSelectedBankName(paymentTypeSelectionActivity: PaymentTypeSelectionActivity, str: String) {
            paymentTypeSelectionActivity.selectedBankName = str
        }

        @JvmStatic
        fun setLastPaymentMessage(paymentTypeSelectionActivity: PaymentTypeSelectionActivity, str: String) {
            paymentTypeSelectionActivity.lastPaymentMessage = str
        }
    }

}
