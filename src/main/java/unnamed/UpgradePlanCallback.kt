/*
 * Routes each value passed to this function into UI updates on UpgradePlanActivity, with mode,
 * fixed at construction, choosing which payload type to expect. Modes 0–2 and 5 fill the screen
 * from bank, card, add-on and price responses; 3 toggles the loading dialog; 4 and the default
 * branch move the payment forward or report a refusal; 6–10 handle errors, crash reporting,
 * session expiry and logout. Branches work on the activity's own lists, adapters, bindings and
 * flags, and the callback keeps no state besides activity and mode.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import my.yes.myyes4g.activity.addon.UpgradePlanActivity
import my.yes.myyes4g.activity.addon.expiredWarning
import my.yes.myyes4g.activity.addon.fpxBankLayout
import my.yes.myyes4g.activity.addon.fpxRadio
import my.yes.myyes4g.activity.addon.paymentOptionsList
import my.yes.myyes4g.activity.payment.ConfirmPaymentActivity
import my.yes.myyes4g.model.dto.AddonPurchaseDTO
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.cconeclickeligibilty.ResponseEligibilityCheckForOneClickTransaction
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FPXBankHelper
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.ResponseGetAddOnsListDetails
import my.yes.myyes4g.webservices.response.ytlservice.getpricedetailswitheligiblecheck.ResponseGetPriceDetailsWithEligibleCheck
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails

class UpgradePlanCallback(val activity: UpgradePlanActivity, val mode: Int) : (Any?) -> Unit {

    /**
     * Every branch casts o to the type its mode expects and does nothing when it is null; a value
     * of another type makes the cast throw.
     */
    override fun invoke(o: Any?) {
        when (mode) {
            0 -> {
                val bankList = o as ResponseFPXBankList?
                if (bankList != null) {
                    val fpxBanks = activity.bankList
                    // An FPX outage that comes with a message shows a dialog and unticks the FPX
                    // option before fpxSelection runs, and no banks are added.
                    if (bankList.fpxServiceDown && !TextUtils.isEmpty(bankList.fpxServiceDownTimeMessage)) {
                        val dialog = AlertDialogBuilder(activity)
                        dialog.title = activity.getString(2131886460)
                        dialog.message = bankList.fpxServiceDownTimeMessage
                        dialog.positiveText = activity.getString(2131888173)
                        dialog.show()
                        activity.binding.content.fpxRadio.isChecked = false
                        activity.fpxSelection()
                    } else if (!bankList.fpxBankTypeDetailList.isNullOrEmpty()) {
                        // Banks are appended to the activity's existing list rather than replacing
                        // it.
                        fpxBanks.addAll(FPXBankHelper.getFPXBankList(bankList.fpxBankTypeDetailList!!))
                        // The bank layout appears and isEligible is set only when the list holds
                        // more than one bank; with a single bank nothing visible changes.
                        if (fpxBanks.size > 1) {
                            activity.binding.content.fpxBankLayout.visibility = View.VISIBLE
                            activity.isEligible = true
                            activity.bankAdapter.notifyDataSetChanged()
                            // Popular banks are added to the payment options, which are shown only
                            // when there is at least one and are hidden otherwise.
                            if (!FPXBankHelper.getPopularFPXBankList(fpxBanks).isNullOrEmpty()) {
                                activity.paymentMethodList.addAll(FPXBankHelper.getPopularFPXBankList(fpxBanks))
                                activity.paymentMethodAdapter.notifyDataSetChanged()
                                activity.binding.content.paymentOptionsList.visibility = View.VISIBLE
                            } else {
                                activity.binding.content.paymentOptionsList.visibility = View.GONE
                            }
                        }
                    }
                }
            }
            1 -> {
                val card = o as ResponseGetCreditCard?
                if (card != null) {
                    // The expiry warning is set before showCreditCard renders the card.
                    if (card.isCreditCardExpired) {
                        activity.binding.content.expiredWarning.visibility = View.VISIBLE
                    } else {
                        activity.binding.content.expiredWarning.visibility = View.GONE
                    }
                    activity.showCreditCard(card)
                }
            }
            2 -> {
                val details = o as ResponseGetAddOnsListDetails?
                if (details != null) {
                    val addons = activity.addonList
                    // Walks every category and its packages, keeping only packages marked
                    // eligibleForPlanUpgrade and skipping categories without packages. E.g. two
                    // categories with three packages in all, one of them eligible, add one item.
                    if (!details.addonListByCategory.isNullOrEmpty()) {
                        val categoryCount = details.addonListByCategory!!.size
                        for (i in 0 until categoryCount) {
                            if (!details.addonListByCategory!![i].addonPackageInfoList.isNullOrEmpty()) {
                                val packageCount = details.addonListByCategory!![i].addonPackageInfoList!!.size
                                for (j in 0 until packageCount) {
                                    if (details.addonListByCategory!![i].addonPackageInfoList!![j].eligibleForPlanUpgrade) {
                                        addons.add(details.addonListByCategory!![i].addonPackageInfoList!![j])
                                    }
                                }
                            }
                        }
                    }
                    // The choice between the empty view and the content depends on the whole
                    // add-on list, including items added by earlier deliveries.
                    if (!addons.isEmpty()) {
                        activity.addonAdapter.notifyDataSetChanged()
                        activity.binding.emptyView.visibility = View.GONE
                        activity.binding.contentScrollView.visibility = View.VISIBLE
                    } else {
                        activity.binding.emptyView.visibility = View.VISIBLE
                        activity.binding.contentScrollView.visibility = View.GONE
                    }
                }
            }
            3 -> {
                val show = o as Boolean?
                if (show != null) {
                    // true shows the loading dialog and false dismisses it.
                    if (show) {
                        activity.showLoadingDialog()
                    } else {
                        activity.dismissLoadingDialog()
                    }
                }
            }
            4 -> {
                val details = o as ResponsePaymentPendingTransactionDetails?
                if (details != null) {
                    // Status is matched ignoring case: APPROVED logs the purchase as Success with
                    // the tax-inclusive amount, returns RESULT_OK and finishes; DECLINED shows a
                    // dialog whose confirm action is UpgradePlanDialogAction mode 1; any other
                    // status does nothing.
                    if (details.paymentStatus.equals("APPROVED", ignoreCase = true)) {
                        activity.getString(2131887425)
                        activity.logPurchase(
                            activity.getAddonDisplayName(),
                            activity.getTotalInclTaxAmount().toDouble(),
                            activity.getSelectedPaymentMethod(),
                            details.orderId,
                            "Success"
                        )
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    } else if (details.paymentStatus.equals("DECLINED", ignoreCase = true)) {
                        val dialog = AlertDialogBuilder(activity)
                        dialog.title = activity.getString(2131886460)
                        dialog.message = activity.getString(2131886430)
                        dialog.positiveText = activity.getString(2131888173)
                        dialog.positiveListener = UpgradePlanDialogAction(activity, 1)
                        dialog.show()
                    }
                }
            }
            5 -> {
                val check = o as ResponseGetPriceDetailsWithEligibleCheck?
                if (check != null) {
                    // The response is stored before updatePayButtonState runs, so the button
                    // reflects this price check.
                    activity.priceDetailResponse = check
                    activity.updatePayButtonState()
                    // When eligible, the tax-inclusive total and the RM-prefixed base and tax
                    // amounts are shown and add-to-cart is logged; otherwise the failure page
                    // shows the server message, or a fixed string when that message is null or
                    // empty.
                    if (check.eligible) {
                        activity.binding.tvPlanPrice.text = activity.getTotalInclTaxAmount()
                        activity.binding.tvBasePrice.text = "RM " + activity.getTotalExclTaxAmount()
                        activity.binding.tvTaxAmount.text = "RM " + activity.getTaxAmount()
                        activity.binding.priceDetailsLayout.visibility = View.VISIBLE
                        activity.getString(2131887422)
                        activity.logAddToCart(activity.getAddonDisplayName(), activity.getTotalInclTaxAmount().toDouble())
                    } else {
                        if (!check.displayResponseMessage.isNullOrEmpty()) {
                            activity.showPaymentFailedPage(check.displayResponseMessage!!)
                        } else {
                            activity.showPaymentFailedPage(activity.getString(2131886414))
                        }
                    }
                }
            }
            6 -> {
                val body = o as ResponseErrorBody?
                if (body != null) {
                    // Shows the server's display error message in an info dialog.
                    activity.showInfoDialog(body.displayErrorMessage)
                }
            }
            7 -> {
                val error = o as Throwable?
                if (error != null) {
                    // Network failures go to the activity's own handler.
                    activity.handleNetworkError(error)
                }
            }
            8 -> {
                val errorLog = o as ErrorInfo?
                if (errorLog != null) {
                    // The message goes through toString, so a null message reaches reportException
                    // as the text null.
                    activity.reportException(errorLog.exception, "UpgradePlanActivity", errorLog.message.toString())
                }
            }
            9 -> {
                val event = o as Boolean?
                if (event != null) {
                    // Only non-null matters here: even false shows the session logout dialog.
                    activity.showSessionLogoutDialog()
                }
            }
            10 -> {
                val event = o as Boolean?
                if (event != null) {
                    // As above, any non-null value logs out.
                    activity.logout()
                }
            }
            else -> {
                // Every other mode handles the one-click eligibility check.
                val transaction = o as ResponseEligibilityCheckForOneClickTransaction?
                if (transaction != null) {
                    // When eligible, the pending-payment flag is cleared and
                    // ConfirmPaymentActivity is opened for a result, with extras marking a plan
                    // upgrade and carrying the add-on name, totals and card type.
                    if (transaction.eligibleForOneClickTransaction) {
                        activity.isPaymentPending = false
                        val intent = Intent(activity, ConfirmPaymentActivity::class.java)
                            .putExtra("is_reload_or_add_on_purchase_process", true)
                            .putExtra("is_1bn_plan_upgrade", true)
                            .putExtra("bn_plan_name", activity.getAddonDisplayName())
                            .putExtra("total_payment_amount", activity.getTotalInclTaxAmount().toDouble())
                            .putExtra("payment_type", activity.creditCard?.cardType)
                        // The purchase request carries the selected add-on's name and offer code
                        // with auto renewal off; both are null when no add-on is selected.
                        val purchase = AddonPurchaseDTO()
                        purchase.addonName = activity.selectedAddon?.addonName
                        purchase.subscribeAutoRenewal = false
                        purchase.addonAmount = activity.getTotalInclTaxAmount()
                        purchase.addonOfferCode = activity.selectedAddon?.addonOfferCode
                        // putExtra returns the same Intent, so paymentIntent is intent with two
                        // more extras.
                        val paymentIntent = intent.putExtra("reload_or_add_on_purchase_request", purchase)
                            .putExtra("total_payment_display_amount", "RM " + activity.getTotalInclTaxAmount())
                        activity.startActivityForResult(paymentIntent, UpgradePlanActivity.REQUEST_CODE_FINISH)
                    } else {
                        // TextUtils.isEmpty treats null as empty, so a missing card or missing CVV
                        // both lead to the dialog, whose confirm action is UpgradePlanDialogAction
                        // mode 0; a stored CVV goes straight to the payment page.
                        if (!TextUtils.isEmpty(activity.creditCard?.cvvNumber)) {
                            activity.launchPaymentPage()
                        } else {
                            val dialog = AlertDialogBuilder(activity)
                            dialog.title = activity.getString(2131886460)
                            dialog.message = activity.getString(2131886269)
                            dialog.positiveText = activity.getString(2131888173)
                            dialog.positiveListener = UpgradePlanDialogAction(activity, 0)
                            dialog.show()
                        }
                    }
                }
            }
        }
    }
}
