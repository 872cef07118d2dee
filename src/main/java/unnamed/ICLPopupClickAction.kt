/*
 * Handles the popup's click actions. Mode 0 closes the activity. Any other mode validates the
 * amount and the chosen payment method and logs analytics. It then starts exactly one flow: bank,
 * credit card or e-wallet, checked in that order. Each failed check shows an info dialog and stops
 * without side effects.
 */
package unnamed

import androidx.appcompat.widget.AppCompatCheckBox
import java.util.Locale
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.shop.ICLPopupActivity
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet
import unnamed.CommonUtils as AppUtils3
import unnamed.PaymentOptionsBinding as ListBinding

class ICLPopupClickAction(val activity: ICLPopupActivity, val mode: Int) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            0 -> activity.finish()
            else -> {
                // Ignores the click when the activity reports that clicks are not allowed right
                // now.
                if (!activity.isClickAllowed()) {
                    return
                }
                // An amount of exactly 0.0 is rejected before any payment checks run.
                if (activity.amount == 0.0) {
                    activity.showInfoDialog(activity.getString(2131886281))
                    return
                }
                val eWalletCheckBox: AppCompatCheckBox = (activity.binding.paymentMethods as ListBinding).ewalletCheckBox as AppCompatCheckBox
                val creditCardCheckBox: AppCompatCheckBox = (activity.binding.paymentMethods as ListBinding).creditCardCheckBox as AppCompatCheckBox
                val bankCheckBox: AppCompatCheckBox = (activity.binding.paymentMethods as ListBinding).fpxCheckBox as AppCompatCheckBox
                // At least one of the three payment checkboxes must be ticked.
                if (!eWalletCheckBox.isChecked && !creditCardCheckBox.isChecked && !bankCheckBox.isChecked) {
                    activity.showInfoDialog(activity.getString(2131886408))
                    return
                }
                if (eWalletCheckBox.isChecked && activity.selectedEwallet == null) {
                    activity.showInfoDialog(activity.getString(2131886370))
                    return
                }
                if (creditCardCheckBox.isChecked && activity.savedCard == null) {
                    activity.showInfoDialog(activity.getString(2131886178))
                    return
                }
                val selectedCreditCard: ResponseGetCreditCard? = activity.savedCard
                // A saved card flagged as expired blocks checkout even though a card is selected.
                if (creditCardCheckBox.isChecked && selectedCreditCard != null && selectedCreditCard.isCreditCardExpired) {
                    activity.showInfoDialog(activity.getString(2131886216))
                    return
                }
                if (bankCheckBox.isChecked && activity.selectedBank == null) {
                    activity.showInfoDialog(activity.getString(2131886198))
                    return
                }
                // Resets the pending transaction id before a new submission starts.
                activity.pendingTransactionId = ""
                // The returned string is not used.
                activity.getString(2131887413)
                activity.logAddToCartEvent("Postpaid ICL", activity.amount)
                activity.getString(2131887413)
                // Begin-checkout is logged twice, as steps 1 and 2, with the same amount and
                // payment method.
                activity.logBeginCheckoutEvent(1, "Postpaid ICL", activity.amount, activity.resolvePaymentMethod())
                activity.getString(2131887413)
                activity.logBeginCheckoutEvent(2, "Postpaid ICL", activity.amount, activity.resolvePaymentMethod())
                // Bank is checked first, then card, then e-wallet. If several boxes are ticked,
                // only the first match runs. validatePaymentSelection may be called up to three
                // times.
                if (activity.validatePaymentSelection() && bankCheckBox.isChecked) {
                    activity.submitIncreaseCredit()
                    return
                }
                if (activity.validatePaymentSelection() && creditCardCheckBox.isChecked) {
                    val selectedCreditCard: ResponseGetCreditCard? = activity.savedCard
                    val doNotSaveCC: Boolean? = selectedCreditCard?.isDoNotSaveCC
                    // A card marked not to be saved goes straight to submitIncreaseCredit. A
                    // stored card first goes through the one-click eligibility check.
                    if (doNotSaveCC!!) {
                        activity.submitIncreaseCredit()
                        return
                    }
                    if (AppUtils3.isNetworkConnected(activity)) {
                        val creditViewModel = activity.increaseCreditViewModel
                        val selectedCreditCard2: ResponseGetCreditCard? = activity.savedCard
                        val cardNumber = selectedCreditCard2?.creditCardNumberUnmasked
                        // Formatting uses Locale.US so the decimal separator is always a dot: 50.0
                        // becomes "50.00" and 12.345 becomes "12.35".
                        val amount = String.format(Locale.US, "%.2f", activity.amount)
                        val msisdn = activity.userSession.getSelectedAccount().msisdn
                        // The loading flag is posted before the request. IncreaseCreditCallback
                        // receives the view model to handle the result.
                        creditViewModel.isLoading.postValue(true)
                        MyYes4G.instance.mobileSelfCareRepository.checkEligibilityForOneClickTransaction(cardNumber.toString(), amount, msisdn.toString(), IncreaseCreditCallback(creditViewModel, 0))
                        return
                    }
                    // Without a network connection, only an alert dialog is shown and nothing is
                    // submitted.
                    AppUtils3.showAlertDialog(activity, false)
                    return
                }
                if (activity.validatePaymentSelection() && eWalletCheckBox.isChecked) {
                    if (AppUtils3.isNetworkConnected(activity)) {
                        val purchaseWithWalletContentData = PurchaseWithWalletContentData()
                        purchaseWithWalletContentData.increaseCreditLimitAmount = activity.amount
                        val selectedEwallet: RmEwallet? = activity.selectedEwallet
                        // The e-wallet type comes from the selected wallet's method code, or null
                        // if no wallet is selected.
                        purchaseWithWalletContentData.eWalletType = selectedEwallet?.eWalletMethodCode
                        activity.increaseCreditViewModel.submitWalletPurchase(purchaseWithWalletContentData)
                        return
                    }
                    // Offline e-wallet attempts show the same alert and submit nothing.
                    AppUtils3.showAlertDialog(activity, false)
                }
            }
        }
    }
}
