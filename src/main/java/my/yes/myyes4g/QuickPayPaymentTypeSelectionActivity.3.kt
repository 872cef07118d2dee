/*
 * Manages the quick-pay screen's payment-method choice for a reload purchase. The FPX bank
 * response is filtered into availableBanks, and showBankList turns those banks into entries in
 * cards. The option handlers keep one payment option checked and switch the panels to match.
 * submitPaymentRequest2 then reads the checked option together with the stored reloadList,
 * creditCard, fpxDataList and receiverVerification fields to build the payment-page request.
 * handlePaymentResult sends the returned transaction status to a success screen, a failure screen
 * or a message.
 */
package my.yes.myyes4g

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat

import my.yes.myyes4g.model.DynamicPaymentPageRequest
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ReloadList
import my.yes.myyes4g.webservices.response.ytlservice.verifyyesidofreceiver.ResponseVerifyYesIdOfReceiver

import adapters.FpxBankAdapter
import adapters.FpxBankRecyclerAdapter

import callbacks.BiometricCallback

import databinding.ActivityQuickPayBinding2

import dialogs.AlertDialogBuilder

class QuickPayPaymentTypeSelectionActivity : BaseActivity(), View.OnClickListener,
    BiometricCallback, FpxBankAdapter.PaymentSheetListener,
    CompoundButton.OnCheckedChangeListener {
    /**
     * Reload plan whose amount and totalAmount supply the price fields in submitPaymentRequest2;
     * while it is null those fields are not set.
     */
    private var reloadList: ReloadList? = null
    /**
     * Verified receiver; its yesId goes to the failure screen and the whole object goes to
     * preparePaymentPageRequest.
     */
    private var receiverVerification: ResponseVerifyYesIdOfReceiver? = null
    /**
     * Bank whose name and code are sent when the FPX option is checked.
     */
    private var fpxDataList: FpxDataList? = null
    /**
     * Card whose details are sent when the credit card option is checked.
     */
    private var creditCard: ResponseGetCreditCard? = null
    private var adapter: FpxBankRecyclerAdapter? = null
    private var fpxBankAdapter: FpxBankAdapter? = null

    private var fpxChecked = false
    private var isVoucherRedeem = false
    /**
     * Request code used when PaymentSuccessActivity is started for a result.
     */
    private val cardRequestCode: Int = 1030

    private var autoRenewEnabled = false
    private var orderId: String? = null

    private lateinit var binding: ActivityQuickPayBinding2
    /**
     * Receives the items that buildBankListItems makes from the available banks.
     */
    private var cards: ArrayList<Any?> = ArrayList()
    /**
     * Banks flagged available, gathered from every bank type in the FPX response.
     */
    private var availableBanks: ArrayList<FpxDataList> = ArrayList()

    private var fpxBanksVisible = false
    /**
     * Starts empty, so no auto-reload day is sent until it holds text.
     */
    private var autoReloadDay: String? = ""

    private var fpxSelectionPending = false

    /**
     * Either reports FPX downtime and unchecks FPX, or collects the available banks and shows the
     * list.
     */
    private fun onFpxBankListReceived(response: ResponseFPXBankList) {
        // Downtime counts only when the flag is true and a message exists; a true flag with an
        // empty message falls through to reading the list.
        if (response.fpxServiceDown == true && !TextUtils.isEmpty(response.fpxServiceDownTimeMessage)) {
            val builder = AlertDialogBuilder(this).apply {
                setTitle(getString(R.string.app_name))
                setMessage(response.fpxServiceDownTimeMessage)
                setPositiveButton(getString(R.string.ok_positive))
            }
            builder.show()
            // FPX is unchecked so that no FPX payment can go on without a bank list.
            binding.paymentOptions.fpxOption.isChecked = false
            resetPaymentOptions()
            return
        }
        // Each entry is a bank type holding its own list of banks.
        val fpxDataListWithBankType = response.fpxBankTypeDetailList

        if (!fpxDataListWithBankType.isNullOrEmpty()) {
            for (i in fpxDataListWithBankType.indices) {
                val fpx = fpxDataListWithBankType[i].fpxDataList
                if (!fpx.isNullOrEmpty()) {
                    for (j in fpx.indices) {
                        if (fpx[j].available == true) {
                            // availableBanks is never cleared here, so each response adds its
                            // banks after those already stored.
                            availableBanks.add(fpx[j])
                        }
                    }
                }
            }
            // The panel appears only with two or more banks: with 3 available it is shown, with 1
            // or 0 it stays as before.
            if (availableBanks.size > 1) {
                binding.paymentOptions.bankListPanel.visibility = View.VISIBLE
                fpxBanksVisible = true
                adapter?.notifyDataSetChanged()
                showBankList(availableBanks)
            }
        }

    }

    /**
     * Builds list items from the banks and shows the container only when there are items to show.
     */
    private fun showBankList(availableBanks : List<FpxDataList>) {
        val bankItems = buildBankListItems(
            availableBanks
        )

        // When no items come back, the container is hidden and cards is left unchanged.
        if (bankItems.isNullOrEmpty()) {
            binding.paymentOptions.fpxBankListContainer.visibility = View.GONE
        } else {
            // Items are appended, so banks from earlier calls stay in cards.
            this.cards.addAll(buildBankListItems(availableBanks))
            this.fpxBankAdapter?.notifyDataSetChanged()
            binding.paymentOptions.fpxBankListContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Branches on the exact status text; any other status, or a null one, does nothing beyond
     * clearing orderId.
     */
    private fun handlePaymentResult(responsePaymentSuccess: ResponsePaymentSuccess) {
        // orderId is cleared before any branch, so it is empty after every result.
        orderId = ""
        when (responsePaymentSuccess.transactionStatus) {
            "Success" -> {
                // The order id is passed to showPaymentResult only on success.
                showPaymentResult(
                    isSuccess = true,
                    isFailed = false,
                    orderId = responsePaymentSuccess.orderId
                )
                val intent = Intent(this, PaymentSuccessActivity::class.java)
                    .putExtra("payment_success_data", responsePaymentSuccess)
                // Started for a result, which comes back under request code 1030.
                startActivityForResult(intent, cardRequestCode)
            }
            "Failure" -> {
                showPaymentResult(
                    isSuccess = false,
                    isFailed = true,
                    orderId = null
                )
                val intent = Intent(this, PaymentFailedActivity::class.java)
                    .apply {
                        // The failed order id, the receiver's yes id and the display message are
                        // handed to the failure screen.
                        putExtra("wallet_payment_order_id", responsePaymentSuccess.orderId)
                        // When no receiver was verified, the yes id extra is passed as null.
                        putExtra("wallet_payment_yes_id", receiverVerification?.yesId)
                        putExtra(
                            "wallet_payment_error_msg",
                            responsePaymentSuccess.displayResponseMessage
                        )
                    }
                startActivity(intent)
            }
            "Timeout", "In_Progress" -> showMessage(responsePaymentSuccess.displayResponseMessage)
        }
    }

    /**
     * When M2U is checked, the other five options are unchecked and only the credit card panel
     * stays visible.
     */
    private fun updateM2uSelection() {
        // On uncheck only the tick icon and card panel are hidden and the text is reset; other
        // options are left alone.
        if (!binding.paymentOptions.m2uOption.isChecked) {
            binding.selectedIcon.visibility = View.GONE
            binding.paymentOptions.creditCardPanel.visibility = View.GONE
            binding.paymentOptions.m2uOption.setTextColor(ContextCompat.getColor(this, R.color.black))
            return
        }
        // The other five options are unchecked so that only one payment method stays checked.
        binding.paymentOptions.walletOption.isChecked = false
        binding.paymentOptions.creditCardOption.isChecked = false
        binding.paymentOptions.fpxOption.isChecked = false
        binding.paymentOptions.savedCardOption.isChecked = false
        binding.paymentOptions.ewalletOption.isChecked = false
        binding.paymentOptions.walletOption.setTextColor(ContextCompat.getColor(this, R.color.black))
        binding.paymentOptions.savedCardOption.setTextColor(ContextCompat.getColor(this, R.color.black))
        binding.paymentOptions.ewalletOption.setTextColor(ContextCompat.getColor(this, R.color.black))
        binding.paymentOptions.creditCardOption.setTextColor(ContextCompat.getColor(this, R.color.black))
        binding.paymentOptions.m2uOption.setTextColor(Color.BLACK)
        binding.paymentOptions.fpxOption.setTextColor(ContextCompat.getColor(this, R.color.black))
        binding.selectedIcon.visibility = View.VISIBLE
        binding.paymentOptions.cardPanel.visibility = View.GONE
        binding.paymentOptions.fpxBankRecycler.visibility = View.GONE
        // M2U is the one option in this file that shows creditCardPanel.
        binding.paymentOptions.creditCardPanel.visibility = View.VISIBLE
        binding.paymentOptions.bankListPanel.visibility = View.GONE
        binding.bottomNote.visibility = View.GONE
        binding.paymentOptions.reloadPanel.visibility = View.GONE
        // The tick icon is shown with the checked image only for M2U.
        binding.selectedIcon.setImageResource(R.drawable.ic_orange_ic_checked)
        clearDiscountCheck()
    }

    /**
     * Reacts to savedCardOption. When checked, it unchecks every other option and hides all the
     * panels and the tick icon.
     */
    private fun updateCreditCardSelection() {
        if (!binding.paymentOptions.savedCardOption.isChecked) {
            binding.paymentOptions.savedCardOption.setTextColor(ContextCompat.getColor(this, R.color.black))
            return
        }
        binding.paymentOptions.walletOption.isChecked = false
        binding.paymentOptions.creditCardOption.isChecked = false
        binding.paymentOptions.m2uOption.isChecked = false
        binding.paymentOptions.fpxOption.isChecked = false
        binding.paymentOptions.ewalletOption.isChecked = false
        binding.paymentOptions.walletOption.setTextColor(ContextCompat.getColor(this, R.color.black))
        binding.paymentOptions.savedCardOption.setTextColor(Color.BLACK)
        binding.paymentOptions.ewalletOption.setTextColor(ContextCompat.getColor(this, R.color.black))
        binding.paymentOptions.creditCardOption.setTextColor(ContextCompat.getColor(this, R.color.black))
        binding.paymentOptions.m2uOption.setTextColor(ContextCompat.getColor(this, R.color.black))
        binding.paymentOptions.fpxOption.setTextColor(ContextCompat.getColor(this, R.color.black))
        binding.paymentOptions.cardPanel.visibility = View.GONE
        binding.paymentOptions.fpxBankRecycler.visibility = View.GONE
        binding.paymentOptions.creditCardPanel.visibility = View.GONE
        binding.paymentOptions.bankListPanel.visibility = View.GONE
        binding.selectedIcon.visibility = View.GONE
        binding.bottomNote.visibility = View.GONE
        binding.paymentOptions.reloadPanel.visibility = View.GONE
        clearDiscountCheck()

    }

    /**
     * Builds the request from whichever option is checked, testing FPX first, then M2U, then
     * credit card.
     */
    private fun submitPaymentRequest2() {
        // Set on every call, whatever option is checked.
        autoRenewEnabled = true
        val paymentRequest = DynamicPaymentPageRequest()
        // When the wallet, e-wallet or saved card option is checked, no paymentMethod is set; only
        // the process name and the amounts are filled in.
        if (binding.paymentOptions.fpxOption.isChecked) {
            paymentRequest.bankName = toRequestField(fpxDataList?.bankName)
            paymentRequest.bankCode = toRequestField(fpxDataList?.bankCode)
            paymentRequest.paymentMethod = toRequestField("FPX")
        } else if (binding.paymentOptions.m2uOption.isChecked) {
            paymentRequest.paymentMethod = toRequestField("M2U")
        } else if (binding.paymentOptions.creditCardOption.isChecked) {
            paymentRequest.paymentMethod = toRequestField("CREDIT_CARD")
            paymentRequest.cardNumber = toRequestField(creditCard?.creditCardNumberUnmasked)
            paymentRequest.cardExpiryYear = toRequestField(creditCard?.expiryYear)
            paymentRequest.cardExpiryMonth = toRequestField(creditCard?.expiryMonth)
            paymentRequest.cardType = toRequestField(creditCard?.cardType)
            paymentRequest.nameOnCard = toRequestField(creditCard?.nameOnCard)
            paymentRequest.cardCVV = toRequestField(creditCard?.cvvNumber)
            // The switch state is sent as the text true or false.
            paymentRequest.autoReloadEnabled = toRequestField("${binding.autoReloadSwitch.isChecked}")
            // The day is sent only when the switch is on and a day is stored.
            if (binding.autoReloadSwitch.isChecked && !TextUtils.isEmpty(autoReloadDay)) {
                paymentRequest.autoReloadDay = toRequestField(autoReloadDay)
            }
        }
        paymentRequest.processName = toRequestField("RELOAD")
        reloadList?.let {
            paymentRequest.reloadName = toRequestField(it.name)
            // amount must be non-null here, or the !! throws; the value is rounded and formatted
            // to two decimals.
            paymentRequest.amount = toRequestField(String.format("%.2f", AppUtils.roundAmount(it.amount!!)))
            // SST is the rounded total minus the rounded amount, rounded again. For example, a
            // total of 10.60 and an amount of 10.00 give "0.60".
            paymentRequest.sst =
                toRequestField(
                    String.format(
                        "%.2f",
                        AppUtils.roundAmount(
                            AppUtils.roundAmount(it.totalAmount.toDouble()) - AppUtils.roundAmount(it.amount!!)
                        )
                    )
                )
            paymentRequest.totalAmount =
                toRequestField(String.format("%.2f", AppUtils.roundAmount(it.totalAmount.toDouble())))
        }

        // The receiver verification is applied to the request before the payment page opens.
        val preparedRequest = preparePaymentPageRequest(paymentRequest, receiverVerification)

        openDynamicPaymentPage(preparedRequest, false, true, this.getString(R.string.app_name))
    }

}
