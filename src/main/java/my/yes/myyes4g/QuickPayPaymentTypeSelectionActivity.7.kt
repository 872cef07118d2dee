/*
 * Lets the user choose how to pay for a reload or an add-on, for their own account or for a
 * verified receiver, and sends the payment through the view model or helper methods. Radio buttons
 * in the payment options layout pick the method, and updatePaymentOptions shows or hides the
 * matching card, wallet, bank and balance layouts. Biometric callbacks lead to submitPayment3,
 * which sends the payment according to the purchase kind and the checked button. onActivityResult
 * takes results from the card, wallet and card-payment screens, told apart by request code, and
 * updates the shared creditCard, cardSaved and selectedEWallet state.
 */
package my.yes.myyes4g

import adapter.FpxBankRecyclerAdapter
import analytics.AnalyticsTracker
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import biometric.BiometricCallback
import databinding.ActivityQuickPayBinding
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.BiometricHelper
import my.yes.myyes4g.viewmodel.QuickPayPaymentTypeSelectionViewModel
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonPackageInfoList
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ReloadList
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet
import my.yes.myyes4g.webservices.response.ytlservice.verifyyesidofreceiver.ResponseVerifyYesIdOfReceiver
import store.AddOnsDetailsStore

class QuickPayPaymentTypeSelectionActivity : BaseActivity(), View.OnClickListener, BiometricCallback,
    FpxBankRecyclerAdapter.PaymentSheetListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Request code that onActivityResult checks for a result holding "credit_card_details";
     * cardRequestCode leads to finishing the screen and walletRequestCode to a wallet choice.
     */
    private val creditCardRequestCode: Int = 1
    private var addonPackageInfo: AddonPackageInfoList? = null
    private var reloadList: ReloadList? = null
    private var autoReloadDay: String? = null

    private lateinit var binding: ActivityQuickPayBinding
    private lateinit var quickPayPaymentTypeSelectionViewModel: QuickPayPaymentTypeSelectionViewModel

    private var fpxChecked = false
    private var receiverVerification: ResponseVerifyYesIdOfReceiver? = null
    private var selectedEWallet: RmEwallet? = null
    private var creditCard: ResponseGetCreditCard? = null
    /**
     * Three states: null means saved cards have not been resolved yet, so updatePaymentOptions
     * will fetch them for a self purchase; false means the add-card layout is shown.
     */
    private var cardSaved: Boolean? = null
    private var fpxBankAdapter: FpxBankRecyclerAdapter? = null
    private var fpxDataList: FpxDataList? = null
    private var autoRenewEnabled = false
    private var isAddOnsPurchase = false
    private val walletRequestCode: Int = 1031
    private val cardRequestCode: Int = 1030

    private fun createViewModel(): QuickPayPaymentTypeSelectionViewModel = ViewModelProvider(this)[QuickPayPaymentTypeSelectionViewModel::class.java]

    /**
     * Requires receiverVerification to be set already, since its yesId is read with !!; the
     * auto-renew flag comes straight from the checkbox and the last argument is the negation of
     * isSelfPurchase.
     */
    private fun submitReloadWithCard() {
        if (AppUtils.isOnline(this)) {
            quickPayPaymentTypeSelectionViewModel.submitCardReload(reloadList?.name, binding.cbAutoRenew.isChecked(), autoReloadDay, receiverVerification!!.yesId, !isSelfPurchase())
        } else {
            AppUtils.showNoConnection(this, false)
        }
    }

    private fun payReloadOnline() {
        if (AppUtils.isOnline(this)) {
            quickPayPaymentTypeSelectionViewModel.submitOnlineReload(reloadList?.name)
        } else {
            AppUtils.showNoConnection(this, false)
        }
    }

    /**
     * If no wallet has been chosen yet, selectedEWallet is null and a null wallet method code is
     * sent.
     */
    private fun payReloadWithEWallet() {
        if (AppUtils.isOnline(this)) {
            val payWithWallet = PurchaseWithWalletContentData()
            payWithWallet.setReloadName(reloadList?.name)
            payWithWallet.setEWalletType(selectedEWallet?.eWalletMethodCode)
            quickPayPaymentTypeSelectionViewModel.submitWalletReload(receiverVerification!!.yesId, !isSelfPurchase(), payWithWallet)
        } else {
            AppUtils.showNoConnection(this, false)
        }
    }

    /**
     * When the credit card button is checked, the other buttons are cleared, given the same dimmed
     * color and their detail layouts hidden, while the credit card label turns black.
     */
    private fun updatePaymentOptions() {
        if (binding.paymentOptions.rbCreditCard.isChecked()) {
            binding.paymentOptions.rbEWallet.isChecked = (false)
            binding.paymentOptions.rbPaymentGateway.isChecked = (false)
            binding.paymentOptions.rbDebitCard.isChecked = (false)
            binding.paymentOptions.rbFpx.isChecked = (false)
            binding.paymentOptions.rbAccountBalance.isChecked = (false)
            binding.paymentOptions.rbEWallet.setTextColor(ContextCompat.getColor(this, 2131099695))
            binding.paymentOptions.rbFpx.setTextColor(ContextCompat.getColor(this, 2131099695))
            binding.paymentOptions.rbAccountBalance.setTextColor(ContextCompat.getColor(this, 2131099695))
            binding.paymentOptions.rbCreditCard.setTextColor(Color.BLACK)
            binding.paymentOptions.rbPaymentGateway.setTextColor(ContextCompat.getColor(this, 2131099695))
            binding.paymentOptions.rbDebitCard.setTextColor(ContextCompat.getColor(this, 2131099695))
            binding.ivCreditCard.setVisibility(View.VISIBLE)
            binding.paymentOptions.layoutEWalletDetails.setVisibility(View.GONE)
            binding.paymentOptions.layoutFpxBanks.setVisibility(View.GONE)
            binding.paymentOptions.layoutBalanceDetails.setVisibility(View.GONE)
            binding.ivCreditCard.setImageResource(2131231132)
            // Saved cards are fetched only for a self purchase; for someone else the card state is
            // fixed to false and only adding a card is offered.
            if (cardSaved == null) {
                if (isSelfPurchase()) {
                    fetchCreditCards()
                } else {
                    cardSaved = (false)
                    binding.paymentOptions.layoutSavedCard.setVisibility(View.GONE)
                    binding.paymentOptions.layoutAddCard.setVisibility(View.VISIBLE)
                    clearDiscountCheck()
                }
            } else {
                if (creditCard != null) {
                    binding.paymentOptions.layoutAddCard.setVisibility(View.GONE)
                    binding.paymentOptions.layoutSavedCard.setVisibility(View.VISIBLE)
                    // A card marked do-not-save cannot carry auto-renew, so the section is hidden,
                    // the checkbox unchecked, the day spinner set back to index 0 and any discount
                    // cleared.
                    if (creditCard?.isDoNotSaveCC()!!) {
                        binding.layoutAutoRenew.setVisibility(View.GONE)
                        binding.cbAutoRenew.setChecked(false)
                        updateCheckboxTextColor()
                        binding.spinnerAutoRenewDay.setSelection(0)
                        clearDiscountCheck()
                    } else {
                        updateAutoRenewVisibility()
                    }
                } else {
                    binding.layoutAutoRenew.setVisibility(View.GONE)
                    binding.paymentOptions.layoutSavedCard.setVisibility(View.GONE)
                    binding.paymentOptions.layoutAddCard.setVisibility(View.VISIBLE)
                }
            }
        } else {
            // Leaving the credit card option hides all card and auto-renew views and clears the
            // discount check.
            binding.ivCreditCard.setVisibility(View.GONE)
            binding.paymentOptions.layoutAddCard.setVisibility(View.GONE)
            binding.paymentOptions.layoutSavedCard.setVisibility(View.GONE)
            binding.layoutAutoRenew.setVisibility(View.GONE)
            binding.paymentOptions.rbCreditCard.setTextColor(ContextCompat.getColor(this, 2131099695))
            clearDiscountCheck()
        }
    }

    override fun onAuthenticationError(i: Int, errString: CharSequence) {
        AppLogger.log("Bio Error $i --- $errString")
        // Both checks run on their own, so an error code of 7 shows the message and can still go
        // on to payment if BiometricHelper treats it as recoverable.
        if (i == 7) {
            showErrorMessage(getString(2131886186))
        }
        if (BiometricHelper.isRecoverableError(i)) {
            submitPayment3()
        }
    }

    /**
     * Only logs the error; no payment is submitted.
     */
    override fun onAuthenticationUnknownError() {
        AppLogger.log("Bio Unknown Error")
    }

    override fun onAuthenticationSucceeded(result: p.f_2.b_2) {
        submitPayment3()
    }

    /**
     * submitPayment always runs first. The fpxChecked flag selects the reload path, which returns
     * in every case, so the add-on path runs only when fpxChecked is false.
     */
    private fun submitPayment3() {
        submitPayment()
        // Reload purchase
        if (this.fpxChecked) {
            if (isSelfPurchase()) {
                AnalyticsTracker.trackPayment(getString(R.string.ct_pay_for_other_reload_payment), buildReloadDetailsMap())
            } else {
                AnalyticsTracker.trackPayment(getString(R.string.ct_quick_pay_reload_payment), buildReloadDetailsMap())
            }
            // The first checked button in this order wins; if none is checked, only submitPayment
            // and the analytics event have run.
            if (binding.paymentOptions.rbEWallet.isChecked()) {
                payReloadWithEWallet()
                return
            } else if (binding.paymentOptions.rbFpx.isChecked()) {
                payReloadOnline()
                return
            } else if (binding.paymentOptions.rbPaymentGateway.isChecked()) {
                submitPaymentRequest2()
                return
            } else if (binding.paymentOptions.rbCreditCard.isChecked()) {
                // A saved card that may be kept, on a self purchase, goes through verifyReceiver
                // with the unmasked number and the amount; "%.2f" prints two decimals, so 30.0
                // becomes "30.00". Every other card case uses submitPaymentRequest2.
                if (!creditCard?.isDoNotSaveCC()!! && isSelfPurchase()) {
                    verifyReceiver(creditCard?.creditCardNumberUnmasked, String.format("%.2f", AppUtils.formatAmount(reloadList?.totalAmount?.toDouble()!!)))
                    return
                } else {
                    submitPaymentRequest2()
                    return
                }
            } else if (binding.paymentOptions.rbDebitCard.isChecked()) {
                submitPaymentRequest2()
                return
            } else {
                return
            }
        }
        // Add-on purchase
        if (this.isAddOnsPurchase) {
            if (isSelfPurchase()) {
                AnalyticsTracker.trackPayment(getString(R.string.ct_pay_for_other_addon_payment), buildAddonDetailsMap())
            } else {
                AnalyticsTracker.trackPayment(getString(R.string.ct_quick_pay_addon_payment), buildAddonDetailsMap())
            }
            if (binding.paymentOptions.rbEWallet.isChecked()) {
                submitWalletPurchase()
            } else if (binding.paymentOptions.rbFpx.isChecked()) {
                queryAddonStatus()
            } else if (binding.paymentOptions.rbAccountBalance.isChecked()) {
                purchaseAddon()
            } else if (binding.paymentOptions.rbPaymentGateway.isChecked()) {
                submitPayment2()
            } else if (binding.paymentOptions.rbDebitCard.isChecked()) {
                submitPayment2()
            } else if (binding.paymentOptions.rbCreditCard.isChecked()) {
                if (!creditCard?.isDoNotSaveCC()!! && isSelfPurchase()) {
                    verifyReceiver(creditCard?.creditCardNumberUnmasked, formatTotalAmount())
                } else {
                    submitPayment2()
                }
            }
        }
    }

    /**
     * Only the add-on name is sent; nothing is sent when offline and the no-connection notice is
     * shown instead.
     */
    private fun purchaseAddon() {
        if (AppUtils.isOnline(this)) {
            quickPayPaymentTypeSelectionViewModel.purchaseAddon(addonPackageInfo?.addonName)
        } else {
            AppUtils.showNoConnection(this, false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == creditCardRequestCode && resultCode == RESULT_OK  && data != null) {
            // Any successful card result with data resets autoRenewEnabled, before the card extra
            // is checked.
            autoRenewEnabled = false
            if (data.hasExtra("credit_card_details")) {
                // A present but null card puts the screen back to the add-card state and marks the
                // selection invalid; if the extra is missing, nothing else changes.
                creditCard = data.getParcelableExtra("credit_card_details")
                if (creditCard != null) {
                    showCreditCardDetails(creditCard!!)
                } else {
                    cardSaved = false
                    binding.layoutAutoRenew.setVisibility(View.GONE)
                    binding.paymentOptions.layoutSavedCard.setVisibility(View.GONE)
                    binding.paymentOptions.layoutAddCard.setVisibility(View.VISIBLE)
                    validatePaymentSelection(false)
                    clearDiscountCheck()
                }
            }
        } else if (requestCode == cardRequestCode && resultCode == RESULT_OK) {
            // The auto-renew choice is saved under the current yesId only when checked, stored as
            // the string "true".
            if (binding.cbAutoRenew.isChecked()) {
                AddOnsDetailsStore.saveAutoRenew(this, UserSession.current().yesId, binding.cbAutoRenew.isChecked().toString())
            }
            setResult(RESULT_OK)
            finish()
        } else if (requestCode == walletRequestCode) {
            // Handled for any result code: a new non-null wallet replaces the old one, and a
            // cancel with no earlier wallet unchecks the wallet button. The wallet view,
            // validation and discount are refreshed either way.
            if (resultCode == RESULT_OK  && data != null && data.hasExtra("selected_wallet_type_data")) {
                val selectedEWallet: RmEwallet? = data.getParcelableExtra("selected_wallet_type_data")
                if (selectedEWallet != null) {
                    this.selectedEWallet = selectedEWallet
                }
            } else if (this.selectedEWallet == null) {
                binding.paymentOptions.rbEWallet.isChecked = false
            }
            selectWalletOption(false)
            validatePaymentSelection(false)
            clearDiscountCheck()
        }
    }

}
