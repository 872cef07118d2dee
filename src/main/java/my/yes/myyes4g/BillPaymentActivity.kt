/*
 * Runs a screen where the user picks how much of a bill to pay and how to pay it, checks the
 * choice, and hands the payment to a confirmation screen, a web payment page or a wallet purchase.
 * Bill details come either from the launching intent or from BillPaymentViewModel, whose LiveData
 * streams are observed in observeViewModel and feed populateBillDetails, bindCreditCard and
 * handleFpxBankList. Click handlers keep the three amount radios and the five method radios
 * exclusive by hand: the update…OptionUi methods rewrite payableAmount and panel visibility, then
 * updatePaymentOptionState recolours the pay button. submitPayment validates the choices and
 * routes to submitDynamicPayment, requestCardPayment, openRewardsPayment or requestWalletPayment.
 * pendingOrderId and paymentInProgress carry state across onResume, so an unfinished wallet or web
 * payment is checked again when the user comes back.
 */
package my.yes.myyes4g

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.FpxBankSpinnerAdapter
import adapters.PopularBankAdapter
import autobilling.AutoBillingStore
import callbacks.PendingTransactionCallback
import callbacks.SecurityCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import config.AppConfig
import databinding.ActivityBillPaymentBinding
import databinding.PopupBillInfoBinding
import dialogs.AlertDialogBuilder
import my.yes.myyes4g.model.DynamicPaymentPageRequest
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.DateFormatter
import my.yes.myyes4g.utils.FeatureConfig
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.BillPaymentViewModel
import my.yes.myyes4g.webservices.request.ytlservice.billpayment.MakeBillPaymentContentData
import my.yes.myyes4g.webservices.request.ytlservice.billpayment.RequestMakeBillPayment
import my.yes.myyes4g.webservices.request.ytlservice.purchasebillpaymentusingrewardsbalance.ContentDataForBillPaymentPurchaseUsingRewards
import my.yes.myyes4g.webservices.request.ytlservice.purchasebillpaymentusingrewardsbalance.RequestBillPaymentPurchaseUsingRewards
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponseBillPaymentDetails
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet
import security.EncryptionUtils
import watchers.DecimalInputWatcher

/**
 * One onClick method handles every view that initViews registers with this listener, and
 * onBankSelected receives taps from the popular-bank row through the PopularBankAdapter listener
 * interface.
 */
class BillPaymentActivity : BaseActivity(), View.OnClickListener, PopularBankAdapter.OnBankSelectedListener {

    /**
     * Has three states. Null means card details were never fetched, and updateCardOptionUi fetches
     * them only in that state. True or false is set by bindCreditCard or onActivityResult once the
     * answer is known.
     */
    private var isCardPresent: Boolean? = null
    /**
     * The card that a saved-card payment uses. It is set from the fetched card or from the card
     * screen's result. updatePaymentOptionState and submitPayment both refuse the saved-card
     * option while it is null.
     */
    private var selectedCard: ResponseGetCreditCard? = null
    /**
     * Becomes true only after handleFpxBankList has added at least one available bank. After that,
     * updateFpxOptionUi shows the cached list instead of fetching it again.
     */
    private var fpxBankListShown = false
    private var fpxBankAdapter: FpxBankSpinnerAdapter? = null
    /**
     * Set by populateBillDetails. It supplies the outstanding and statement amounts, the reward
     * balance and expiry, the unbilled amount and auto-billing eligibility. While it is null, each
     * rule that reads it is skipped.
     */
    private var paymentDetails: ResponseBillPaymentDetails? = null
    /**
     * The amount being paid. A value of 0.0 means there is no valid amount, and every payment path
     * refuses it. It is written by the amount-option handlers, the amount text watcher and
     * readIntentExtras. Each request formats it with "%.2f".
     */
    private var payableAmount: Double = 0.0
    /**
     * The FPX bank to pay through. It comes either from the spinner (any position other than 0) or
     * from the popular-bank row. While it is null, the FPX option cannot enable the pay button.
     */
    private var selectedFpxBank: FpxDataList? = null
    private var timeoutActive = false
    private var popularBankAdapter: PopularBankAdapter? = null
    /**
     * Set to true just before the web payment page opens. onResume then asks
     * checkPendingPaymentStatus for the outcome. It is cleared when a confirmation screen or the
     * card screen takes over, so that a return from those does not trigger the pending-transaction
     * check.
     */
    private var paymentInProgress = false
    private lateinit var binding: ActivityBillPaymentBinding
    private lateinit var billPayViewModel: BillPaymentViewModel
    private var selectedEwallet: RmEwallet? = null
    /**
     * onActivityResult tells results apart by these codes. Both confirmation screens and
     * PaymentSuccessActivity use paymentRequestCode, so a RESULT_OK from any of them closes this
     * screen.
     */
    private val creditCardRequestCode = 1030
    private val paymentRequestCode = 6666
    private val walletRequestCode = 1032
    /**
     * Backs the spinner. Index 0 is always the placeholder added by initFpxBankSpinner, and
     * spinner positions index straight into this list, so the placeholder must stay first.
     */
    private var fpxBankList: ArrayList<FpxDataList> = ArrayList()
    private var dateFormatter = DateFormatter()
    /**
     * hideStatusView removes hideStatusRunnable from this handler.
     */
    private val handler = Handler()
    /**
     * Backing list of popularBankAdapter. updateFpxBankListVisibility appends the popular subset
     * to it and then notifies the adapter.
     */
    private var fpxBankListItems: ArrayList<FpxDataList> = ArrayList()
    /**
     * One-shot flag. onBankSelected clears it before resetting the spinner to position 0, so that
     * the spinner listener keeps the bank just tapped in the popular row instead of clearing
     * selectedFpxBank. The listener then sets the flag back to true.
     */
    private var fpxSelectionEnabled: Boolean = true
    /**
     * Order id of a wallet purchase, taken from the wallet purchase response. While it is
     * non-empty, onResume asks for that order's status instead of running the pending web-payment
     * check. Every status result, wallet-status error, wallet picker launch and new submission
     * clears it.
     */
    private var pendingOrderId: String = ""
    private var hideStatusRunnable: Runnable = Runnable { hideStatusView() }

    /**
     * Compares case-insensitively, so "NULL", "-" and "" all count as having no value.
     * populateBillDetails uses this to show a zero overdue amount.
     */
    private fun isPlaceholderValue(value: String): Boolean =
        value.equals("null", true) || value.equals("-", true) || value.equals("", true)

    // Enables the pay button when the chosen payment method is ready for the current amount.
    private fun updatePaymentOptionState(): Boolean {
        // Every recheck also hides the status view and cancels its queued hide callback.
        hideStatusView()
        if (payableAmount > 0.0 && binding.layoutPaymentOptions.rbPeGoEWallet.isChecked) {
            setPayButtonEnabled()
            return true
        }
        // Rewards count as ready only when bill details are loaded and the balance covers the
        // amount. For example, a balance of 20.00 against an amount of 25.50 falls through, and
        // the button ends up disabled.
        if (payableAmount > 0.0 && binding.layoutPaymentOptions.rbMyRewards.isChecked) {
            val details = paymentDetails
            if (details != null && payableAmount <= details.myRewardBalance) {
                setPayButtonEnabled()
                return true
            }
        }
        // The saved-card and FPX options also need a chosen card or bank. The wallet and M2U
        // options need only a positive amount.
        if (payableAmount > 0.0 && binding.layoutPaymentOptions.rbSavedCards.isChecked && selectedCard != null) {
            setPayButtonEnabled()
            return true
        }
        if (payableAmount > 0.0 && binding.layoutPaymentOptions.rbM2U.isChecked) {
            setPayButtonEnabled()
            return true
        }
        if (payableAmount > 0.0 && binding.layoutPaymentOptions.rbFPX.isChecked && selectedFpxBank != null) {
            setPayButtonEnabled()
            return true
        }
        // Reached when the amount is zero, no method is checked, or the checked method lacks its
        // card, bank or balance. submitPayment treats the false result as a reason not to route
        // the payment.
        setPayButtonDisabled()
        return false
    }

    /**
     * Seeds the spinner with a placeholder item that has an empty bank code, so that position 0
     * means no bank is chosen. initViews calls this before the view model exists, so the
     * placeholder is in place before handleFpxBankList appends any real banks.
     */
    private fun initFpxBankSpinner() {
        val defaultItem = FpxDataList()
        defaultItem.setAvailable(true)
        defaultItem.setBankCode("")
        defaultItem.setBankName(getString(2131888739))
        fpxBankList.add(defaultItem)
        fpxBankAdapter = FpxBankSpinnerAdapter(this, fpxBankList)
        binding.layoutPaymentOptions.fpxBankSpinner.adapter = fpxBankAdapter
    }

    /**
     * Reached from the one-click eligibility observer when the saved card qualifies. The
     * confirmation screen receives a freshly built RequestMakeBillPayment plus the amount, both as
     * a double and as a two-decimal string. Its result returns through paymentRequestCode.
     */
    private fun openConfirmPayment() {
        trackBeginCheckout(getString(2131887481), "Postpaid Bill Payment")
        // The payment-info analytics event is sent only when the selected card has a known card
        // type.
        if (selectedCard != null && selectedCard?.cardType != null) {
            trackAddPaymentInfo(getString(2131887481), 1, "Postpaid Bill Payment", payableAmount, selectedCard?.cardType)
        }
        // The confirmation screen now owns the payment, so the pending web-payment check in
        // onResume is switched off.
        paymentInProgress = false
        val intent = Intent(this, ConfirmPaymentActivity::class.java)
            .putExtra("is_bill_payment_process", true)
            .putExtra("bill_payment_request", buildBillPaymentRequest())
            .putExtra("total_payment_amount", payableAmount)
            .putExtra("payment_type", selectedCard?.cardType)
        startActivityForResult(
            intent.putExtra("total_payment_display_amount", String.format("%.2f", payableAmount)),
            paymentRequestCode
        )
    }

    private fun handleFpxBankList(resp: ResponseFPXBankList) {
        // When FPX is reported down and a message is supplied, the dialog shows that message. FPX
        // is then unchecked, and updateFpxOptionUi runs its unchecked branch, which hides the bank
        // section.
        if (resp.fpxServiceDown && !TextUtils.isEmpty(resp.fpxServiceDownTimeMessage)) {
            val dialog = AlertDialogBuilder(this)
            dialog.setTitle(getString(2131886434))
            dialog.setMessage(resp.fpxServiceDownTimeMessage)
            dialog.setPositiveButton(getString(2131888353))
            dialog.show()
            binding.layoutPaymentOptions.rbFPX.isChecked = false
            updateFpxOptionUi()
        } else {
            // Flattens the nested bank-type lists into fpxBankList after the placeholder, keeping
            // only banks marked available. Null or empty groups are skipped.
            val bankDetails = resp.fpxBankTypeDetailList
            if (!bankDetails.isNullOrEmpty()) {
                for (i in resp.fpxBankTypeDetailList!!.indices) {
                    val dataList = resp.fpxBankTypeDetailList!![i].fpxDataList
                    if (!dataList.isNullOrEmpty()) {
                        for (j in resp.fpxBankTypeDetailList!![i].fpxDataList!!.indices) {
                            if (resp.fpxBankTypeDetailList!![i].fpxDataList!![j].available) {
                                fpxBankList.add(resp.fpxBankTypeDetailList!![i].fpxDataList!![j])
                            }
                        }
                    }
                }
                // The placeholder alone gives a size of 1, so the section appears only when at
                // least one real bank was added. Otherwise fpxBankListShown stays false and the
                // next FPX tap fetches again. Because of this, banks are never appended twice.
                if (fpxBankList.size > 1) {
                    binding.layoutPaymentOptions.layoutFpxSelection.visibility = View.VISIBLE
                    fpxBankListShown = true
                    fpxBankAdapter?.notifyDataSetChanged()
                    updateFpxBankListVisibility(fpxBankList)
                }
            }
        }
    }

    /**
     * The rewards row is shown only when rewards are enabled in the app, the account is eligible,
     * bill details are loaded, the balance has not expired and the amount fits within it. An
     * amount of 0.0 passes the last test whenever the balance is at least zero. Hiding the row
     * does not change whether rbMyRewards is checked.
     */
    private fun updateRewardsVisibility(amount: Double) {
        if (!AppConfig.rewardsDisabled && isRewardsEligible()) {
            val details = paymentDetails
            if (details != null && !details.myRewardBalanceExpired && amount <= details.myRewardBalance) {
                binding.layoutPaymentOptions.llMyRewards.visibility = View.VISIBLE
                return
            }
        }
        binding.layoutPaymentOptions.llMyRewards.visibility = View.GONE
    }

    /**
     * Anchors a full-width popup below the info icon. Tapping outside the popup dismisses it, and
     * its transparent background leaves only the inflated layout visible.
     */
    private fun showInfoPopup() {
        val popupWindow = PopupWindow(this)
        val popupBinding = PopupBillInfoBinding.inflate(layoutInflater)
        popupBinding.tvInfoDescription.visibility = View.VISIBLE
        popupWindow.contentView = popupBinding.root
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(0))
        popupWindow.showAsDropDown(binding.ibInfoIcon)
        // Must run after showAsDropDown, because the popup's root view carries
        // WindowManager.LayoutParams only once its window has been added.
        dimPopupBackground(popupWindow)
    }

    /**
     * Appends the popular subset from getPopularBanks to the adapter's list and shows the row. A
     * null or empty subset hides the row.
     */
    private fun updateFpxBankListVisibility(list: List<FpxDataList>) {
        val popularBanks = getPopularBanks(list)
        if (!popularBanks.isNullOrEmpty()) {
            fpxBankListItems.addAll(getPopularBanks(list)!!)
            popularBankAdapter?.notifyDataSetChanged()
            binding.layoutPaymentOptions.rvPopularBanks.visibility = View.VISIBLE
        } else {
            binding.layoutPaymentOptions.rvPopularBanks.visibility = View.GONE
        }
    }

    private fun handleWalletPaymentStatus(response: ResponsePaymentSuccess) {
        // Cleared before any branch, so the next onResume does not ask about the same order again.
        pendingOrderId = ""
        when (response.transactionStatus) {
            "Success" -> {
                val message = String.format(getString(2131887256), selectedEwallet?.eWalletMethodName)
                trackEvent(message, sharedLoginUserInfo.currentSelectedAccountInfo.yesId)
                // The success screen uses paymentRequestCode, so its RESULT_OK makes
                // onActivityResult finish this screen as well.
                startActivityForResult(
                    Intent(this, PaymentSuccessActivity::class.java).putExtra("payment_success_data", response),
                    paymentRequestCode
                )
            }
            "Timeout" -> {
                val message = String.format(
                    getString(2131887257) + " (" + response.errorCode + ")",
                    selectedEwallet?.eWalletMethodName
                )
                trackEvent(message, sharedLoginUserInfo.currentSelectedAccountInfo.yesId)
                showErrorMessage(response.displayResponseMessage)
            }
            "Failure" -> {
                val message = String.format(
                    getString(2131887254) + " (" + response.errorCode + ")",
                    selectedEwallet?.eWalletMethodName
                )
                trackEvent(message, sharedLoginUserInfo.currentSelectedAccountInfo.yesId)
                // The failure screen is started without a result code, so this screen stays open
                // beneath it with its selections intact.
                startActivity(
                    Intent(this, PaymentFailedActivity::class.java)
                        .putExtra("wallet_payment_order_id", response.orderId)
                        .putExtra("wallet_payment_yes_id", sharedLoginUserInfo.currentSelectedAccountInfo.yesId)
                        .putExtra("wallet_payment_error_msg", response.displayResponseMessage)
                )
            }
            "In_Progress" -> {
                val message = String.format(
                    getString(2131887255) + " (" + response.errorCode + ")",
                    selectedEwallet?.eWalletMethodName
                )
                trackEvent(message, sharedLoginUserInfo.currentSelectedAccountInfo.yesId)
                showErrorMessage(response.displayResponseMessage)
            }
            else -> {}
        }
    }

    /**
     * When unchecked, this hides only the M2U icon and info and greys its own label. The other
     * options' panels are left as they are.
     */
    private fun updateM2uOptionUi() {
        if (!binding.layoutPaymentOptions.rbM2U.isChecked) {
            binding.ivSelectedMethodIcon.visibility = View.GONE
            binding.layoutPaymentOptions.layoutM2uInfo.visibility = View.GONE
            binding.layoutPaymentOptions.rbM2U.setTextColor(ContextCompat.getColor(this, 2131099695))
            return
        }
        // The other four radios are unchecked by hand. Setting isChecked in code does not trigger
        // their click listeners, so their own hide branches never run, which is why this method
        // hides the card, FPX, auto-billing and wallet-logo views itself.
        binding.layoutPaymentOptions.rbPeGoEWallet.isChecked = false
        binding.layoutPaymentOptions.rbSavedCards.isChecked = false
        binding.layoutPaymentOptions.rbFPX.isChecked = false
        binding.layoutPaymentOptions.rbMyRewards.isChecked = false
        binding.layoutPaymentOptions.rbPeGoEWallet.setTextColor(ContextCompat.getColor(this, 2131099695))
        binding.layoutPaymentOptions.rbMyRewards.setTextColor(ContextCompat.getColor(this, 2131099695))
        binding.layoutPaymentOptions.rbSavedCards.setTextColor(ContextCompat.getColor(this, 2131099695))
        binding.layoutPaymentOptions.rbM2U.setTextColor(Color.BLACK)
        binding.layoutPaymentOptions.rbFPX.setTextColor(ContextCompat.getColor(this, 2131099695))
        binding.ivSelectedMethodIcon.visibility = View.VISIBLE
        binding.layoutPaymentOptions.rlAddNewCard.visibility = View.GONE
        binding.layoutPaymentOptions.layoutSavedCard.visibility = View.GONE
        binding.layoutPaymentOptions.layoutM2uInfo.visibility = View.VISIBLE
        binding.layoutPaymentOptions.layoutFpxSelection.visibility = View.GONE
        binding.layoutAutoBilling.visibility = View.GONE
        binding.layoutPaymentOptions.ivEWalletLogo.visibility = View.GONE
        binding.ivSelectedMethodIcon.setImageResource(2131231281)
    }

    /**
     * Follows the same pattern as updateM2uOptionUi. Rewards need no extra input, so every
     * method-specific panel and the selected-method icon are hidden.
     */
    private fun updateRewardsOptionUi() {
        if (!binding.layoutPaymentOptions.rbMyRewards.isChecked) {
            binding.layoutPaymentOptions.rbMyRewards.setTextColor(ContextCompat.getColor(this, 2131099695))
            return
        }
        binding.layoutPaymentOptions.rbPeGoEWallet.isChecked = false
        binding.layoutPaymentOptions.rbSavedCards.isChecked = false
        binding.layoutPaymentOptions.rbM2U.isChecked = false
        binding.layoutPaymentOptions.rbFPX.isChecked = false
        binding.layoutPaymentOptions.rbPeGoEWallet.setTextColor(ContextCompat.getColor(this, 2131099695))
        binding.layoutPaymentOptions.rbMyRewards.setTextColor(Color.BLACK)
        binding.layoutPaymentOptions.rbSavedCards.setTextColor(ContextCompat.getColor(this, 2131099695))
        binding.layoutPaymentOptions.rbM2U.setTextColor(ContextCompat.getColor(this, 2131099695))
        binding.layoutPaymentOptions.rbFPX.setTextColor(ContextCompat.getColor(this, 2131099695))
        binding.layoutPaymentOptions.rlAddNewCard.visibility = View.GONE
        binding.layoutPaymentOptions.layoutSavedCard.visibility = View.GONE
        binding.layoutPaymentOptions.layoutM2uInfo.visibility = View.GONE
        binding.layoutPaymentOptions.layoutFpxSelection.visibility = View.GONE
        binding.layoutAutoBilling.visibility = View.GONE
        binding.ivSelectedMethodIcon.visibility = View.GONE
        binding.layoutPaymentOptions.ivEWalletLogo.visibility = View.GONE
    }

    /**
     * Unchecking clears the amount and the entry field. Checking resets only the displayed total
     * to 0.00. The typed value later sets payableAmount through the amount watcher in onCreate.
     */
    private fun updateAnyAmountOptionUi() {
        if (!binding.rbPayAnyAmount.isChecked) {
            payableAmount = 0.0
            binding.etPayAnyAmount.setText("")
            binding.layoutAmountSummary.visibility = View.GONE
            binding.layoutPayAnyAmount.visibility = View.GONE
            binding.rbPayAnyAmount.setTextColor(ContextCompat.getColor(this, 2131099695))
            return
        }
        setAmountText("0.00")
        binding.rbOutstandingAmount.isChecked = false
        binding.rbStatementAmount.isChecked = false
        binding.layoutPayAnyAmount.visibility = View.VISIBLE
        binding.layoutAmountSummary.visibility = View.VISIBLE
        binding.rbOutstandingAmount.setTextColor(ContextCompat.getColor(this, 2131099695))
        binding.rbStatementAmount.setTextColor(ContextCompat.getColor(this, 2131099695))
        binding.rbPayAnyAmount.setTextColor(Color.BLACK)
    }

    /**
     * Runs checks in a fixed order: an amount option is chosen, the amount is positive (and not
     * blank in any-amount mode), a method is chosen, the reward balance suffices, and a card or
     * bank is chosen where needed. Each failure shows its own snackbar and stops.
     */
    private fun submitPayment() {
        if (!binding.rbOutstandingAmount.isChecked && !binding.rbStatementAmount.isChecked && !binding.rbPayAnyAmount.isChecked) {
            AppUtils.showSnackbar(binding.snackbarView, getString(2131886185))
            return
        }
        // In any-amount mode a blank field is refused even when payableAmount is non-zero.
        if (payableAmount <= 0.0 || (binding.rbPayAnyAmount.isChecked && TextUtils.isEmpty(binding.etPayAnyAmount.text.toString()))) {
            AppUtils.showSnackbar(binding.snackbarView, getString(2131886173))
            return
        }
        // When rewards are not offered, rbMyRewards does not count as a chosen method in the check
        // further down.
        if (!AppConfig.rewardsDisabled && isRewardsEligible()) {
            if (!binding.layoutPaymentOptions.rbMyRewards.isChecked && !binding.layoutPaymentOptions.rbPeGoEWallet.isChecked && !binding.layoutPaymentOptions.rbSavedCards.isChecked && !binding.layoutPaymentOptions.rbM2U.isChecked && !binding.layoutPaymentOptions.rbFPX.isChecked) {
                AppUtils.showSnackbar(binding.snackbarView, getString(2131886395))
                return
            }
            if (binding.layoutPaymentOptions.rbMyRewards.isChecked) {
                val details = paymentDetails
                if (details != null && payableAmount > details.myRewardBalance) {
                    AppUtils.showSnackbar(binding.snackbarView, getString(2131886280))
                    return
                }
            }
        } else if (!binding.layoutPaymentOptions.rbSavedCards.isChecked && !binding.layoutPaymentOptions.rbPeGoEWallet.isChecked && !binding.layoutPaymentOptions.rbM2U.isChecked && !binding.layoutPaymentOptions.rbFPX.isChecked) {
            AppUtils.showSnackbar(binding.snackbarView, getString(2131886395))
            return
        }
        if (binding.layoutPaymentOptions.rbSavedCards.isChecked && selectedCard == null) {
            AppUtils.showSnackbar(binding.snackbarView, getString(2131886165))
            return
        }
        if (binding.layoutPaymentOptions.rbFPX.isChecked && selectedFpxBank == null) {
            AppUtils.showSnackbar(binding.snackbarView, getString(2131886184))
            return
        }
        // Clears any earlier wallet order so that onResume will not look up its status.
        pendingOrderId = ""
        // FPX and M2U go straight to the web payment page.
        if (updatePaymentOptionState()) {
            if (binding.layoutPaymentOptions.rbFPX.isChecked) { submitDynamicPayment(); return }
            if (binding.layoutPaymentOptions.rbM2U.isChecked) { submitDynamicPayment(); return }
        }
        if (updatePaymentOptionState() && binding.layoutPaymentOptions.rbSavedCards.isChecked) {
            // A card flagged isDoNotSaveCC goes straight to the web payment page. Any other card
            // first asks the server about one-click eligibility, and that answer continues the
            // flow in the oneClickEligibility observer.
            if (selectedCard?.isDoNotSaveCC!!) submitDynamicPayment() else requestCardPayment()
            return
        }
        // A rewards payment needs a stored security_id. If none is stored, one is requested behind
        // a progress dialog and the confirmation screen opens only on success. On failure the
        // dialog is dismissed and nothing else happens.
        if (updatePaymentOptionState() && binding.layoutPaymentOptions.rbMyRewards.isChecked) {
            paymentInProgress = false
            if (TextUtils.isEmpty(PrefUtils.getString(MyYes4G.getInstance(), "security_id"))) {
                showProgressDialog()
                requestSecurityId(object : SecurityCallback {
                    override fun onFailure() {
                        dismissProgressDialog()
                    }

                    override fun onSuccess() {
                        dismissProgressDialog()
                        openRewardsPayment()
                    }
                })
                return
            }
            openRewardsPayment()
            return
        }
        if (updatePaymentOptionState() && binding.layoutPaymentOptions.rbPeGoEWallet.isChecked) {
            requestWalletPayment()
        }
    }

    /**
     * When the amount watcher is attached, clearing the any-amount field zeroes payableAmount. The
     * field is therefore cleared before the outstanding amount is assigned, so the watcher cannot
     * overwrite it.
     */
    private fun updateOutstandingOptionUi() {
        if (!binding.rbOutstandingAmount.isChecked) {
            payableAmount = 0.0
            binding.layoutAmountSummary.visibility = View.GONE
            binding.rbOutstandingAmount.setTextColor(ContextCompat.getColor(this, 2131099695))
            return
        }
        binding.etPayAnyAmount.setText("")
        if (paymentDetails != null) {
            // The displayed total comes from the server's display string with "RM" removed.
            // payableAmount comes from the numeric field, rounded by AppUtils.roundAmount.
            setAmountText(stripCurrency(paymentDetails?.displayTotalOutstandingAmountToBePaid))
            payableAmount = AppUtils.roundAmount(paymentDetails?.totalOutstandingAmountToBePaid!!)
        }
        binding.rbStatementAmount.isChecked = false
        binding.rbPayAnyAmount.isChecked = false
        binding.layoutPayAnyAmount.visibility = View.GONE
        binding.layoutAmountSummary.visibility = View.VISIBLE
        binding.rbOutstandingAmount.setTextColor(Color.BLACK)
        binding.rbStatementAmount.setTextColor(ContextCompat.getColor(this, 2131099695))
        binding.rbPayAnyAmount.setTextColor(ContextCompat.getColor(this, 2131099695))
    }

    /**
     * Mirrors updateOutstandingOptionUi but uses the last billed amount and its display string.
     */
    private fun updateStatementOptionUi() {
        if (!binding.rbStatementAmount.isChecked) {
            payableAmount = 0.0
            binding.layoutAmountSummary.visibility = View.GONE
            binding.rbStatementAmount.setTextColor(ContextCompat.getColor(this, 2131099695))
            return
        }
        binding.etPayAnyAmount.setText("")
        if (paymentDetails != null) {
            setAmountText(stripCurrency(paymentDetails?.displayLastBilledAmount))
            payableAmount = AppUtils.roundAmount(paymentDetails?.lastBilledAmount!!)
        }
        binding.rbOutstandingAmount.isChecked = false
        binding.rbPayAnyAmount.isChecked = false
        binding.layoutPayAnyAmount.visibility = View.GONE
        binding.layoutAmountSummary.visibility = View.VISIBLE
        binding.rbOutstandingAmount.setTextColor(ContextCompat.getColor(this, 2131099695))
        binding.rbStatementAmount.setTextColor(Color.BLACK)
        binding.rbPayAnyAmount.setTextColor(ContextCompat.getColor(this, 2131099695))
    }

    // Dims the activity behind the info popup.
    private fun dimPopupBackground(popupWindow: PopupWindow) {
        try {
            // If the cast or the window update throws, the stack trace is printed and the popup
            // stays shown without dimming.
            val rootView = popupWindow.contentView.rootView
            val context = popupWindow.contentView.context
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val params = rootView.layoutParams as WindowManager.LayoutParams
            // Adds FLAG_DIM_BEHIND to the existing flags, sets the dim level to half, and applies
            // both through updateViewLayout.
            params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            params.dimAmount = 0.5f
            windowManager.updateViewLayout(rootView, params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Marks a web payment as in progress before opening the page, so that onResume checks the
     * pending transaction afterwards. Every value goes through encodeParam before it is placed on
     * the request that buildDynamicPaymentUrl turns into the page address.
     */
    private fun submitDynamicPayment() {
        paymentInProgress = true
        val paymentRequest = DynamicPaymentPageRequest()
        if (binding.layoutPaymentOptions.rbFPX.isChecked) {
            paymentRequest.setBankName(encodeParam(selectedFpxBank?.bankName))
            paymentRequest.setBankCode(encodeParam(selectedFpxBank?.bankCode))
            paymentRequest.setPaymentMethod(encodeParam("FPX"))
        } else if (binding.layoutPaymentOptions.rbM2U.isChecked) {
            paymentRequest.setPaymentMethod(encodeParam("M2U"))
        } else if (binding.layoutPaymentOptions.rbSavedCards.isChecked) {
            paymentRequest.setPaymentMethod(encodeParam("CREDIT_CARD"))
            paymentRequest.setCardNumber(encodeParam(selectedCard?.creditCardNumberUnmasked))
            paymentRequest.setCardExpiryYear(encodeParam(selectedCard?.expiryYear))
            paymentRequest.setCardExpiryMonth(encodeParam(selectedCard?.expiryMonth))
            paymentRequest.setCardType(encodeParam(selectedCard?.cardType))
            paymentRequest.setNameOnCard(encodeParam(selectedCard?.nameOnCard))
            paymentRequest.setCardCVV(encodeParam(selectedCard?.cvvNumber))
            // Concatenating with "" turns the switch state into "true" or "false".
            paymentRequest.setAutoBillingEnabled(encodeParam("" + binding.scAutoBilling.isChecked))
        }
        paymentRequest.setProcessName(encodeParam("BILL_PAYMENT"))
        // Sent as "true" or "false" whichever amount option is checked. Only the field matching
        // the checked option then receives the amount.
        paymentRequest.setPayOutstandingAmount(encodeParam(binding.rbOutstandingAmount.isChecked.toString()))
        if (binding.rbOutstandingAmount.isChecked) {
            paymentRequest.setBillPaymentType(encodeParam("Pay Outstanding Amount"))
            paymentRequest.setOutStandingAmount(encodeParam(String.format("%.2f", payableAmount)))
        } else if (binding.rbStatementAmount.isChecked) {
            paymentRequest.setBillPaymentType(encodeParam("Pay Statement Amount"))
            paymentRequest.setStmtAmount(encodeParam(String.format("%.2f", payableAmount)))
        } else if (binding.rbPayAnyAmount.isChecked) {
            paymentRequest.setBillPaymentType(encodeParam("Pay Any Amount"))
            paymentRequest.setAnyAmount(encodeParam(String.format("%.2f", payableAmount)))
        }
        // SST is always sent as "0.00", and the total is payableAmount to two decimals, so 80.5 is
        // sent as "80.50".
        paymentRequest.setSst(encodeParam("0.00"))
        paymentRequest.setTotalAmount(encodeParam(String.format("%.2f", payableAmount)))
        openWebView(buildDynamicPaymentUrl(paymentRequest), false, true, getString(2131886434))
    }

    /**
     * The order matters. Listeners and adapters are set first, initFpxBankSpinner seeds the
     * placeholder, and the view model and observers are created before readIntentExtras.
     * readIntentExtras may call populateBillDetails, which taps rbOutstandingAmount and so needs
     * the click wiring already in place.
     */
    private fun initViews() {
        binding.toolbar.ivBackArrow.visibility = View.VISIBLE
        binding.toolbar.tvToolbarTitle.visibility = View.VISIBLE
        binding.toolbar.ivToolbarIcon.setImageResource(2131231082)
        binding.toolbar.tvToolbarTitle.text = getString(2131887702)
        binding.layoutBillSummary.tvOverdueAmountLabel.text = getString(2131887653)
        binding.layoutBillSummary.tvLastBillDateLabel.text = getString(2131887709)
        binding.layoutBillSummary.tvDueDateLabel.text = getString(2131887948)
        binding.layoutPaymentOptions.rvPopularBanks.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.toolbar.ivBackArrow.setOnClickListener(this)
        binding.rbOutstandingAmount.setOnClickListener(this)
        binding.rbStatementAmount.setOnClickListener(this)
        binding.rbPayAnyAmount.setOnClickListener(this)
        binding.layoutPaymentOptions.rbSavedCards.setOnClickListener(this)
        binding.layoutPaymentOptions.rbM2U.setOnClickListener(this)
        binding.layoutPaymentOptions.rbFPX.setOnClickListener(this)
        binding.layoutPaymentOptions.tvRlFPXTitle.setOnClickListener(this)
        binding.scAutoBilling.setOnClickListener(this)
        binding.layoutPaymentOptions.rlAddNewCard.setOnClickListener(this)
        binding.layoutPaymentOptions.llCreditCard.setOnClickListener(this)
        binding.llPayPostBill.setOnClickListener(this)
        binding.ibInfoIcon.setOnClickListener(this)
        // DecimalInputWatcher is attached here. The amount watcher in onCreate is attached only
        // after initViews returns, and from then on both run on every edit.
        binding.etPayAnyAmount.addTextChangedListener(DecimalInputWatcher(binding.etPayAnyAmount))
        binding.layoutPaymentOptions.rbMyRewards.setOnClickListener(this)
        binding.layoutPaymentOptions.ivRewardLogo.setOnClickListener(this)
        binding.layoutPaymentOptions.rbPeGoEWallet.setOnClickListener(this)
        binding.layoutPaymentOptions.ivEWalletLogo.setOnClickListener(this)
        if (FeatureConfig.isExtraPaymentOptionEnabled()) {
            binding.layoutPaymentOptions.layoutExtraPaymentOption.visibility = View.VISIBLE
        } else {
            binding.layoutPaymentOptions.layoutExtraPaymentOption.visibility = View.GONE
        }
        popularBankAdapter = PopularBankAdapter(this, fpxBankListItems, this)
        binding.layoutPaymentOptions.rvPopularBanks.adapter = popularBankAdapter
        // Initial visibility of the rewards row ignores the balance. updateRewardsVisibility
        // narrows it once an amount option is chosen.
        if (!AppConfig.rewardsDisabled && isRewardsEligible()) {
            binding.layoutPaymentOptions.llMyRewards.visibility = View.VISIBLE
        } else {
            binding.layoutPaymentOptions.llMyRewards.visibility = View.GONE
        }
        setPayButtonDisabled()
        initFpxBankSpinner()
        billPayViewModel = createViewModel()
        observeViewModel()
        readIntentExtras()
    }

    /**
     * Stores the details for later checks and fills the summary. A null or placeholder overdue
     * amount shows "RM 0.00".
     */
    private fun populateBillDetails(details: ResponseBillPaymentDetails) {
        binding.layoutBillSummary.llBillSummary.visibility = View.VISIBLE
        binding.layoutPaymentContent.visibility = View.VISIBLE
        paymentDetails = details
        val displayOverdueAmount = details.displayOverdueAmount
        if (displayOverdueAmount == null || isPlaceholderValue(displayOverdueAmount)) {
            binding.layoutBillSummary.tvOverdueAmount.text = "RM 0.00"
        } else if (!TextUtils.isEmpty(details.displayOverdueAmount) && details.displayOverdueAmount != "-") {
            binding.layoutBillSummary.tvOverdueAmount.text =
                "RM " + GeneralUtils.formatAmount(details.displayOverdueAmount, true)
        }
        // Missing dates or "-" show "N/A". Other dates are reformatted from "dd MMM yyyy" to "dd
        // MMM", which drops the year.
        if (!TextUtils.isEmpty(details.displayLastBillDate) && details.displayLastBillDate != "-") {
            binding.layoutBillSummary.tvLastBillDate.text =
                dateFormatter.convertFormat(details.displayLastBillDate!!, "dd MMM yyyy", "dd MMM")
        } else {
            binding.layoutBillSummary.tvLastBillDate.text = "N/A"
        }
        if (!TextUtils.isEmpty(details.displayBillDueDate) && details.displayBillDueDate != "-") {
            binding.layoutBillSummary.tvDueDate.text =
                dateFormatter.convertFormat(details.displayBillDueDate!!, "dd MMM yyyy", "dd MMM")
        } else {
            binding.layoutBillSummary.tvDueDate.text = "N/A"
        }
        // The reward label is a string resource followed by the balance, or by " RM 0.00" when no
        // balance text is given.
        if (!TextUtils.isEmpty(details.displayMyRewardBalance)) {
            binding.layoutPaymentOptions.ivRewardLogo.text = getString(2131889036) + " " + details.displayMyRewardBalance
        } else {
            binding.layoutPaymentOptions.ivRewardLogo.text = getString(2131889036) + " RM 0.00"
        }
        // Simulates a tap so that outstanding amount becomes the default choice through the normal
        // onClick path, which sets payableAmount, the rewards row and the button state.
        binding.rbOutstandingAmount.performClick()
    }

    /**
     * Both a null number and the literal text "null" count as no card and show the add-new-card
     * row.
     */
    private fun bindCreditCard(card: ResponseGetCreditCard) {
        if (card.creditCardNumber != null) {
            if (card.creditCardNumber != "null") {
                isCardPresent = true
                binding.layoutPaymentOptions.rlAddNewCard.visibility = View.GONE
                binding.layoutPaymentOptions.layoutSavedCard.visibility = View.VISIBLE
                val details = paymentDetails
                // Auto-billing is offered only when the account is eligible. A card flagged
                // isDoNotSaveCC hides the switch and forces it off, so that no request built
                // afterwards asks for auto-billing.
                if (details != null && details.eligibleForAutoBilling) {
                    if (card.isDoNotSaveCC) {
                        binding.layoutAutoBilling.visibility = View.GONE
                        binding.scAutoBilling.isChecked = false
                        updateSaveCardOptionUi()
                    } else {
                        binding.layoutAutoBilling.visibility = View.VISIBLE
                    }
                }
                selectedCard = card
                // Shows the last four characters, so a number ending in 5678 shows "5678".
                if (!TextUtils.isEmpty(card.creditCardNumber)) {
                    val cardNumber: String = card.creditCardNumber
                    binding.layoutPaymentOptions.tvCardLastDigits.text =
                        cardNumber.substring(card.creditCardNumber.length - 4, card.creditCardNumber.length)
                }
                // VISA and MASTER are matched case-insensitively. Any other card type leaves the
                // icon unchanged.
                if (card.cardType.equals("VISA", true)) {
                    binding.layoutPaymentOptions.ivCardType.setImageResource(2131231559)
                } else if (card.cardType.equals("MASTER", true)) {
                    binding.layoutPaymentOptions.ivCardType.setImageResource(2131231277)
                }
            } else {
                isCardPresent = false
                binding.layoutPaymentOptions.layoutSavedCard.visibility = View.GONE
                binding.layoutPaymentOptions.rlAddNewCard.visibility = View.VISIBLE
            }
        } else {
            isCardPresent = false
            binding.layoutPaymentOptions.layoutSavedCard.visibility = View.GONE
            binding.layoutPaymentOptions.rlAddNewCard.visibility = View.VISIBLE
        }
        // Runs on every path, so the pay button reflects whether a card is now selected.
        updatePaymentOptionState()
    }

    private fun setAmountText(amount: String?) {
        binding.tvAmount.text = GeneralUtils.formatAmount(amount, true)
    }

    /**
     * The rewards counterpart of openConfirmPayment. It passes the encrypted rewards request and
     * the fixed payment type "Rewards Redeem", and its result also returns through
     * paymentRequestCode.
     */
    private fun openRewardsPayment() {
        trackBeginCheckout(getString(2131887481), "Postpaid Bill Payment")
        trackAddPaymentInfo(getString(2131887481), 1, "Postpaid Bill Payment", payableAmount, "Rewards Redeem")
        val intent = Intent(this, ConfirmPaymentActivity::class.java)
            .putExtra("is_bill_payment_process_using_my_rewards", true)
            .putExtra("bill_payment_using_my_rewards_request", buildRewardsPaymentRequest())
            .putExtra("total_payment_amount", payableAmount)
            .putExtra("payment_type", "Rewards Redeem")
        startActivityForResult(
            intent.putExtra("total_payment_display_amount", String.format("%.2f", payableAmount)),
            paymentRequestCode
        )
    }

    /**
     * When forceUpdateWalletUi is true, which happens only when the user taps the radio, the
     * wallet picker is opened. onActivityResult calls this with false, so returning from the
     * picker does not open it again.
     */
    private fun updateWalletOptionUi(forceUpdateWalletUi: Boolean) {
        if (!binding.layoutPaymentOptions.rbPeGoEWallet.isChecked) {
            binding.layoutPaymentOptions.rbPeGoEWallet.setTextColor(ContextCompat.getColor(this, 2131099695))
            binding.layoutPaymentOptions.ivEWalletLogo.visibility = View.GONE
            return
        }
        binding.layoutPaymentOptions.rbMyRewards.isChecked = false
        binding.layoutPaymentOptions.rbSavedCards.isChecked = false
        binding.layoutPaymentOptions.rbM2U.isChecked = false
        binding.layoutPaymentOptions.rbFPX.isChecked = false
        binding.layoutPaymentOptions.rbPeGoEWallet.setTextColor(Color.BLACK)
        binding.layoutPaymentOptions.rbMyRewards.setTextColor(ContextCompat.getColor(this, 2131099695))
        binding.layoutPaymentOptions.rbSavedCards.setTextColor(ContextCompat.getColor(this, 2131099695))
        binding.layoutPaymentOptions.rbM2U.setTextColor(ContextCompat.getColor(this, 2131099695))
        binding.layoutPaymentOptions.rbFPX.setTextColor(ContextCompat.getColor(this, 2131099695))
        binding.layoutPaymentOptions.rlAddNewCard.visibility = View.GONE
        binding.layoutPaymentOptions.layoutSavedCard.visibility = View.GONE
        binding.layoutPaymentOptions.layoutM2uInfo.visibility = View.GONE
        binding.layoutPaymentOptions.layoutFpxSelection.visibility = View.GONE
        binding.ivSelectedMethodIcon.visibility = View.GONE
        binding.layoutAutoBilling.visibility = View.GONE
        // The chosen wallet's logo is loaded with Glide. The same drawable serves as placeholder
        // and error image.
        if (selectedEwallet != null) {
            binding.layoutPaymentOptions.ivEWalletLogo.visibility = View.VISIBLE
            Glide.with(this).load(selectedEwallet?.eWalletLogoUrl)
                .apply(RequestOptions().placeholder(2131231441).error(2131231441))
                .into(binding.layoutPaymentOptions.ivEWalletLogo)
        }
        if (forceUpdateWalletUi) {
            pendingOrderId = ""
            startActivityForResult(Intent(this, WalletsTypesPopupActivity::class.java), walletRequestCode)
        }
    }

    /**
     * Reached when the card is not one-click eligible and has no stored CVV. The card screen opens
     * in CVV mode, and its result returns through creditCardRequestCode to bindCreditCard. The
     * user must then tap pay again.
     */
    private fun showCvvRequiredDialog() {
        val dialog = AlertDialogBuilder(this)
        dialog.setTitle(getString(2131886434))
        dialog.setMessage(getString(2131886258))
        dialog.setPositiveButton(getString(2131888353))
        dialog.setOnPositiveClick {
            startActivityForResult(
                Intent(this, CreditCardActivity::class.java)
                    .putExtra("is_credit_card_added", true)
                    .putExtra("is_for_cvv", true),
                creditCardRequestCode
            )
        }
        dialog.show()
    }

    /**
     * Every stream ignores null values. Observing with this activity as owner ties delivery to the
     * activity's lifecycle.
     */
    private fun observeViewModel() {
        billPayViewModel.loading().observe(this) { isLoading ->
            if (isLoading != null) {
                if (isLoading) showProgressDialog() else dismissProgressDialog()
            }
        }
        billPayViewModel.errorBody().observe(this) { error ->
            if (error != null) {
                // Errors from the wallet-status call clear pendingOrderId so that onResume does
                // not retry the same order. An error code of "-1" is logged without the bracketed
                // code. Every error then shows its display message.
                if (error.isErrorFromWalletStatusApi) {
                    pendingOrderId = ""
                    if (!error.errorCode.equals("-1", true)) {
                        val message = String.format(
                            getString(2131887253) + " (" + error.errorCode + ")",
                            selectedEwallet?.eWalletMethodName
                        )
                        trackEvent(message, sharedLoginUserInfo.currentSelectedAccountInfo.yesId)
                    } else {
                        val message = String.format(getString(2131887253), selectedEwallet?.eWalletMethodName)
                        trackEvent(message, sharedLoginUserInfo.currentSelectedAccountInfo.yesId)
                    }
                }
                showErrorMessage(error.displayErrorMessage)
            }
        }
        billPayViewModel.failure().observe(this) { throwable ->
            if (throwable != null) handleThrowable(throwable)
        }
        billPayViewModel.apiError().observe(this) { error ->
            if (error != null) logApiError(error.message, BillPaymentActivity::class.java.simpleName, error.code)
        }
        billPayViewModel.sessionExpired().observe(this) { expired ->
            if (expired != null) showSessionExpired()
        }
        billPayViewModel.serviceUnavailable().observe(this) { unavailable ->
            if (unavailable != null) showServiceUnavailable()
        }
        // The wallet purchase answer opens its payment page when a URL is given, and remembers the
        // order id so that the next onResume asks for that order's status.
        billPayViewModel.walletPaymentResponse().observe(this) { eWallet ->
            if (eWallet != null) {
                if (!TextUtils.isEmpty(eWallet.urlToPost)) {
                    openWebView(eWallet.urlToPost, false, true, getString(2131886434))
                }
                if (!TextUtils.isEmpty(eWallet.orderId)) {
                    pendingOrderId = eWallet.orderId
                }
            }
        }
        billPayViewModel.walletPaymentStatus().observe(this) { resp ->
            if (resp != null) {
                AppLogger.log("Transaction Status --- (" + resp.transactionStatus)
                handleWalletPaymentStatus(resp)
            }
        }
        // An eligible card goes to the confirmation screen. An ineligible card with a stored CVV
        // goes to the web payment page. Otherwise the user is asked for the CVV.
        billPayViewModel.oneClickEligibility().observe(this) { eligibility ->
            if (eligibility != null) {
                if (eligibility.eligibleForOneClickTransaction) {
                    openConfirmPayment()
                } else if (!TextUtils.isEmpty(selectedCard?.cvvNumber)) {
                    submitDynamicPayment()
                } else {
                    showCvvRequiredDialog()
                }
            }
        }
        billPayViewModel.fpxBankList().observe(this) { resp ->
            if (resp != null) handleFpxBankList(resp)
        }
        billPayViewModel.creditCard().observe(this) { card ->
            if (card != null) bindCreditCard(card)
        }
        billPayViewModel.billPaymentDetails().observe(this, object : Observer<ResponseBillPaymentDetails?> {
            override fun onChanged(value: ResponseBillPaymentDetails?) {
                if (value != null) populateBillDetails(value)
            }
        })
    }

    /**
     * Only recolours the switch label. The checked state itself is read later by the request
     * builders, submitDynamicPayment and onActivityResult.
     */
    private fun updateSaveCardOptionUi() {
        if (!binding.scAutoBilling.isChecked) {
            binding.scAutoBilling.setTextColor(ContextCompat.getColor(this, 2131099695))
            return
        }
        binding.scAutoBilling.setTextColor(Color.BLACK)
    }

    /**
     * Sends the unmasked card number and the two-decimal amount for the eligibility check. Without
     * a network, a dialog is shown instead and nothing is sent.
     */
    private fun requestCardPayment() {
        if (AppUtils.isNetworkAvailable(this)) {
            val cardNumber = selectedCard?.creditCardNumberUnmasked
            val amount = String.format("%.2f", payableAmount)
            billPayViewModel.checkOneClickEligibility(cardNumber, amount, sharedLoginUserInfo.currentSelectedAccountInfo.yesId)
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    private fun requestWalletPayment() {
        if (AppUtils.isNetworkAvailable(this)) {
            val payload = PurchaseWithWalletContentData()
            // Exactly one of the three amount fields is filled and the other two are set to null.
            // The value is parsed back from its two-decimal string, so 99.999 becomes "100.00" and
            // then 100.0.
            when {
                binding.rbStatementAmount.isChecked -> {
                    payload.setLastGeneratedBillAmount(String.format("%.2f", payableAmount).toDoubleOrNull())
                    payload.setTotalOutstandingAmount(null); payload.setOtherAmount(null)
                }
                binding.rbOutstandingAmount.isChecked -> {
                    payload.setTotalOutstandingAmount(String.format("%.2f", payableAmount).toDoubleOrNull())
                    payload.setLastGeneratedBillAmount(null); payload.setOtherAmount(null)
                }
                binding.rbPayAnyAmount.isChecked -> {
                    payload.setOtherAmount(String.format("%.2f", payableAmount).toDoubleOrNull())
                    payload.setTotalOutstandingAmount(null); payload.setLastGeneratedBillAmount(null)
                }
            }
            // The wallet code comes from the wallet chosen in the picker.
            payload.setEWalletType(selectedEwallet?.eWalletMethodCode)
            billPayViewModel.purchaseWithWallet(payload)
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    /**
     * Each of these fetch helpers checks the network first. The results arrive through the
     * observers registered in observeViewModel, not as return values.
     */
    private fun loadBillDetails() {
        if (AppUtils.isNetworkAvailable(this)) billPayViewModel.fetchBillPaymentDetails()
        else AppUtils.showNoInternetDialog(this, false)
    }

    private fun fetchCreditCardDetails() {
        if (AppUtils.isNetworkAvailable(this)) billPayViewModel.fetchCreditCard(sharedLoginUserInfo.currentSelectedAccountInfo.yesId)
        else AppUtils.showNoInternetDialog(this, false)
    }

    private fun fetchFpxBankList() {
        if (AppUtils.isNetworkAvailable(this)) billPayViewModel.fetchFpxBankList()
        else AppUtils.showNoInternetDialog(this, false)
    }

    /**
     * Does nothing without an order id. The status arrives in the walletPaymentStatus observer,
     * whose handler clears the id.
     */
    private fun checkPendingTransaction() {
        if (TextUtils.isEmpty(pendingOrderId)) return
        if (AppUtils.isNetworkAvailable(this)) billPayViewModel.checkWalletPaymentStatus("" + pendingOrderId)
        else AppUtils.showNoInternetDialog(this, false)
    }

    private fun hideStatusView() {
        timeoutActive = false
        if (binding.layoutPaymentStatus != null) {
            binding.layoutPaymentStatus.visibility = View.GONE
            handler.removeCallbacks(hideStatusRunnable)
        }
    }

    /**
     * The view model is scoped to this activity, so it survives configuration changes.
     */
    private fun createViewModel(): BillPaymentViewModel =
        ViewModelProvider(this).get(BillPaymentViewModel::class.java)

    /**
     * The envelope comes from stored preferences and the selected account. The content data is
     * serialised with gson, logged, and then encrypted with the stored "message_key". Auto-billing
     * is always false for rewards, and the unbilled amount is set only when bill details are
     * loaded.
     */
    private fun buildRewardsPaymentRequest(): RequestBillPaymentPurchaseUsingRewards {
        val rewardsModel = RequestBillPaymentPurchaseUsingRewards()
        rewardsModel.setLocale(getAppLocale())
        rewardsModel.setRequestId(generateRequestId())
        rewardsModel.setSessionId(PrefUtils.getString(this, "session_id"))
        rewardsModel.setYesId(sharedLoginUserInfo.currentSelectedAccountInfo.yesId)
        rewardsModel.setSecurityType(PrefUtils.getString(MyYes4G.getInstance(), "security_type"))
        rewardsModel.setSecurityId(PrefUtils.getString(MyYes4G.getInstance(), "security_id"))
        rewardsModel.setMsisdn(sharedLoginUserInfo.currentSelectedAccountInfo.msisdn)
        rewardsModel.setServiceAccountNo(sharedLoginUserInfo.currentSelectedAccountInfo.accountNumber)
        rewardsModel.setAppVersion("1.0")
        rewardsModel.setSourceYesId(PrefUtils.getString(this, "yesid"))
        val rewardsContentData = ContentDataForBillPaymentPurchaseUsingRewards()
        rewardsContentData.setEnableAutoBilling(false)
        paymentDetails?.let { rewardsContentData.setUnbilledAmount(AppUtils.roundAmount(it.unbilledAmount)) }
        when {
            binding.rbStatementAmount.isChecked -> {
                rewardsContentData.setLastGeneratedBillAmount(String.format("%.2f", payableAmount))
                rewardsContentData.setTotalOutstandingAmount(null)
                rewardsContentData.setOtherAmount(null)
            }
            binding.rbOutstandingAmount.isChecked -> {
                rewardsContentData.setTotalOutstandingAmount(String.format("%.2f", payableAmount))
                rewardsContentData.setLastGeneratedBillAmount(null)
                rewardsContentData.setOtherAmount(null)
            }
            binding.rbPayAnyAmount.isChecked -> {
                rewardsContentData.setOtherAmount(String.format("%.2f", payableAmount))
                rewardsContentData.setTotalOutstandingAmount(null)
                rewardsContentData.setLastGeneratedBillAmount(null)
            }
        }
        AppLogger.log("BillPayment Purchase Data----" + gson.toJson(rewardsContentData))
        rewardsModel.setContentData(EncryptionUtils.encrypt(gson.toJson(rewardsContentData),
            PrefUtils.getString(this@BillPaymentActivity, "message_key")))
        return rewardsModel
    }

    /**
     * Has the same shape as buildRewardsPaymentRequest but adds the active id and fizMaster and
     * omits the security fields. Auto-billing follows the switch.
     */
    private fun buildBillPaymentRequest(): RequestMakeBillPayment {
        val request = RequestMakeBillPayment()
        request.setActiveYesId(sharedLoginUserInfo.activeYesId)
        request.setFizMaster(sharedLoginUserInfo.fizMaster)
        request.setLocale(getAppLocale())
        request.setRequestId(generateRequestId())
        request.setSessionId(PrefUtils.getString(this, "session_id"))
        request.setYesId(sharedLoginUserInfo.currentSelectedAccountInfo.yesId)
        request.setSourceYesId(PrefUtils.getString(this, "yesid"))
        val contentData = MakeBillPaymentContentData()
        contentData.setEnableAutoBilling(binding.scAutoBilling.isChecked)
        paymentDetails?.let { contentData.setUnbilledAmount(AppUtils.roundAmount(it.unbilledAmount)) }
        when {
            binding.rbStatementAmount.isChecked -> {
                contentData.setLastGeneratedBillAmount(String.format("%.2f", payableAmount))
                contentData.setTotalOutstandingAmount(null)
                contentData.setOtherAmount(null)
            }
            binding.rbOutstandingAmount.isChecked -> {
                contentData.setTotalOutstandingAmount(String.format("%.2f", payableAmount))
                contentData.setLastGeneratedBillAmount(null)
                contentData.setOtherAmount(null)
            }
            binding.rbPayAnyAmount.isChecked -> {
                contentData.setOtherAmount(String.format("%.2f", payableAmount))
                contentData.setTotalOutstandingAmount(null)
                contentData.setLastGeneratedBillAmount(null)
            }
        }
        AppLogger.log("Make Payment Content Data----" + gson.toJson(contentData))
        request.setContentData(EncryptionUtils.encrypt(gson.toJson(contentData),
            PrefUtils.getString(this@BillPaymentActivity, "message_key")))
        return request
    }

    /**
     * After the usual exclusive-selection step, the card panel depends on isCardPresent. Null
     * triggers a fetch whose result reaches bindCreditCard. A known card shows the saved-card
     * panel under the same auto-billing rule as bindCreditCard. Otherwise the add-new-card row is
     * shown.
     */
    private fun updateCardOptionUi() {
        if (!binding.layoutPaymentOptions.rbSavedCards.isChecked) {
            binding.ivSelectedMethodIcon.visibility = View.GONE
            binding.layoutPaymentOptions.rlAddNewCard.visibility = View.GONE
            binding.layoutPaymentOptions.layoutSavedCard.visibility = View.GONE
            binding.layoutAutoBilling.visibility = View.GONE
            binding.layoutPaymentOptions.rbSavedCards.setTextColor(ContextCompat.getColor(this, 2131099695))
            return
        }
        binding.layoutPaymentOptions.rbPeGoEWallet.isChecked = false
        binding.layoutPaymentOptions.rbM2U.isChecked = false
        binding.layoutPaymentOptions.rbFPX.isChecked = false
        binding.layoutPaymentOptions.rbMyRewards.isChecked = false
        binding.layoutPaymentOptions.rbPeGoEWallet.setTextColor(ContextCompat.getColor(this, 2131099695))
        binding.layoutPaymentOptions.rbMyRewards.setTextColor(ContextCompat.getColor(this, 2131099695))
        binding.layoutPaymentOptions.rbSavedCards.setTextColor(Color.BLACK)
        binding.layoutPaymentOptions.rbM2U.setTextColor(ContextCompat.getColor(this, 2131099695))
        binding.layoutPaymentOptions.rbFPX.setTextColor(ContextCompat.getColor(this, 2131099695))
        binding.ivSelectedMethodIcon.visibility = View.VISIBLE
        binding.layoutPaymentOptions.layoutM2uInfo.visibility = View.GONE
        binding.layoutPaymentOptions.layoutFpxSelection.visibility = View.GONE
        binding.layoutPaymentOptions.ivEWalletLogo.visibility = View.GONE
        binding.ivSelectedMethodIcon.setImageResource(2131231132)
        if (isCardPresent == null) {
            fetchCreditCardDetails()
        } else if (selectedCard != null) {
            binding.layoutPaymentOptions.rlAddNewCard.visibility = View.GONE
            val details = paymentDetails
            if (details != null && details.eligibleForAutoBilling) {
                if (selectedCard?.isDoNotSaveCC!!) {
                    binding.layoutAutoBilling.visibility = View.GONE
                    binding.scAutoBilling.isChecked = false
                    updateSaveCardOptionUi()
                } else {
                    binding.layoutAutoBilling.visibility = View.VISIBLE
                }
            }
            binding.layoutPaymentOptions.layoutSavedCard.visibility = View.VISIBLE
        } else {
            binding.layoutAutoBilling.visibility = View.GONE
            binding.layoutPaymentOptions.layoutSavedCard.visibility = View.GONE
            binding.layoutPaymentOptions.rlAddNewCard.visibility = View.VISIBLE
        }
    }

    /**
     * These two methods change only the button's look. The button stays clickable in both states,
     * and submitPayment repeats every check itself.
     */
    private fun setPayButtonDisabled() {
        binding.llPayPostBill.setBackgroundResource(2131231719)
        binding.tvPayPostBill.setTextColor(ContextCompat.getColor(this, 2131099882))
    }

    private fun setPayButtonEnabled() {
        binding.llPayPostBill.setBackgroundResource(2131231722)
        binding.tvPayPostBill.setTextColor(Color.WHITE)
    }

    /**
     * Removes every "RM" occurrence and trims, so "RM 45.00" becomes "45.00". A null or empty
     * value is returned unchanged.
     */
    private fun stripCurrency(amount: String?): String? {
        var value = amount
        if (!TextUtils.isEmpty(value)) {
            if (value!!.contains("RM")) {
                value = Regex("RM").replace(value, "").trim()
            }
        }
        return value
    }

    /**
     * The first time FPX is chosen, the bank list is fetched and handleFpxBankList shows the
     * section. Later selections show the cached section.
     */
    private fun updateFpxOptionUi() {
        if (!binding.layoutPaymentOptions.rbFPX.isChecked) {
            binding.ivSelectedMethodIcon.visibility = View.GONE
            binding.layoutPaymentOptions.layoutFpxSelection.visibility = View.GONE
            binding.layoutPaymentOptions.rbFPX.setTextColor(ContextCompat.getColor(this, 2131099695))
            return
        }
        binding.layoutPaymentOptions.rbPeGoEWallet.isChecked = false
        binding.layoutPaymentOptions.rbSavedCards.isChecked = false
        binding.layoutPaymentOptions.rbM2U.isChecked = false
        binding.layoutPaymentOptions.rbMyRewards.isChecked = false
        binding.layoutPaymentOptions.rbPeGoEWallet.setTextColor(ContextCompat.getColor(this, 2131099695))
        binding.layoutPaymentOptions.rbMyRewards.setTextColor(ContextCompat.getColor(this, 2131099695))
        binding.layoutPaymentOptions.rbSavedCards.setTextColor(ContextCompat.getColor(this, 2131099695))
        binding.layoutPaymentOptions.rbM2U.setTextColor(ContextCompat.getColor(this, 2131099695))
        binding.layoutPaymentOptions.rbFPX.setTextColor(Color.BLACK)
        binding.ivSelectedMethodIcon.visibility = View.VISIBLE
        binding.layoutPaymentOptions.rlAddNewCard.visibility = View.GONE
        binding.layoutPaymentOptions.layoutSavedCard.visibility = View.GONE
        binding.layoutPaymentOptions.layoutM2uInfo.visibility = View.GONE
        binding.layoutAutoBilling.visibility = View.GONE
        binding.layoutPaymentOptions.ivEWalletLogo.visibility = View.GONE
        binding.ivSelectedMethodIcon.setImageResource(2131231219)
        if (!fpxBankListShown) {
            fetchFpxBankList()
        } else {
            binding.layoutPaymentOptions.layoutFpxSelection.visibility = View.VISIBLE
        }
    }

    private fun readIntentExtras() {
        val intent = intent
        // With details in the intent, no network call is made. populateBillDetails selects the
        // outstanding amount, and the flags may then switch to statement or any-amount mode.
        if (intent != null && intent.hasExtra("bill_payment_details_obj")) {
            val details = intent.getParcelableExtra<ResponseBillPaymentDetails>("bill_payment_details_obj")
            if (details != null) {
                populateBillDetails(details)
            }
            if (intent.hasExtra("is_statement_amount_selected") && intent.getBooleanExtra("is_statement_amount_selected", false)) {
                binding.rbStatementAmount.performClick()
            }
            try {
                if (intent.hasExtra("is_pay_any_amount_selected")
                    && intent.getBooleanExtra("is_pay_any_amount_selected", false)) {
                    binding.rbPayAnyAmount.performClick()
                    if (intent.hasExtra("bill_pay_entered_amount")
                        && !TextUtils.isEmpty(intent.getStringExtra("bill_pay_entered_amount"))
                        && AppUtils.isValidNumber(intent.getStringExtra("bill_pay_entered_amount"))) {
                        // Only DecimalInputWatcher is attached at this point, because the amount
                        // watcher is added in onCreate after initViews returns. payableAmount and
                        // the displayed total are therefore set directly, without that watcher's 1
                        // to 5000 range. For example, "42.5" gives 42.50.
                        binding.etPayAnyAmount.setText(intent.getStringExtra("bill_pay_entered_amount"))
                        payableAmount = String.format("%.2f", AppUtils.roundAmount(binding.etPayAnyAmount.text.toString().toDouble())).toDouble()
                        setAmountText(String.format("%.2f", AppUtils.roundAmount(binding.etPayAnyAmount.text.toString().toDouble())))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            loadBillDetails()
        }
    }

    /**
     * Runs only after a web payment was started. APPROVED closes the screen with RESULT_OK.
     * DECLINED shows a dialog that closes the screen when confirmed. Statuses are compared
     * case-insensitively, and any other status leaves paymentInProgress set, so the next resume
     * checks again.
     */
    private fun checkPendingPaymentStatus() {
        if (!paymentInProgress) return
        checkPendingPaymentTransaction(sharedLoginUserInfo.currentSelectedAccountInfo.yesId, object : PendingTransactionCallback {
            override fun onResult(responsePaymentPendingTransactionDetails: ResponsePaymentPendingTransactionDetails) {
                if (responsePaymentPendingTransactionDetails.paymentStatus.equals("APPROVED", true)) {
                    setResult(RESULT_OK)
                    finish()
                } else if (responsePaymentPendingTransactionDetails.paymentStatus.equals("DECLINED", true)) {
                    val dialog = AlertDialogBuilder(this@BillPaymentActivity)
                    dialog.setTitle(getString(2131886434))
                    dialog.setMessage(getString(2131886412))
                    dialog.setPositiveButton(getString(2131888353))
                    dialog.setOnPositiveClick { finish() }
                    dialog.show()
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A card-screen result turns off the pending web-payment check. A null card resets the
        // panel to the add-new-card row.
        if (requestCode == creditCardRequestCode && resultCode == RESULT_OK && data != null) {
            paymentInProgress = false
            if (data.hasExtra("credit_card_details")) {
                val card = data.getParcelableExtra<ResponseGetCreditCard>("credit_card_details")
                selectedCard = card
                if (card != null) {
                    bindCreditCard(card)
                } else {
                    isCardPresent = false
                    binding.layoutAutoBilling.visibility = View.GONE
                    binding.layoutPaymentOptions.layoutSavedCard.visibility = View.GONE
                    binding.layoutPaymentOptions.rlAddNewCard.visibility = View.VISIBLE
                    updatePaymentOptionState()
                }
            }
        } else if (requestCode == paymentRequestCode && resultCode == RESULT_OK) {
            if (binding.scAutoBilling.isChecked) {
                AutoBillingStore.saveAutoBillingState(this, sharedLoginUserInfo.currentSelectedAccountInfo.yesId, "" + binding.scAutoBilling.isChecked)
            }
            setResult(RESULT_OK)
            finish()
        } else if (requestCode == walletRequestCode) {
            if (resultCode == RESULT_OK && data != null && data.hasExtra("selected_wallet_type_data")) {
                val wallet = data.getParcelableExtra<RmEwallet>("selected_wallet_type_data")
                if (wallet != null) {
                    selectedEwallet = wallet
                    val message = String.format(getString(2131887252), wallet.eWalletMethodName)
                    trackEvent(message, sharedLoginUserInfo.currentSelectedAccountInfo.yesId)
                }
            } else if (selectedEwallet == null) {
                binding.layoutPaymentOptions.rbPeGoEWallet.isChecked = false
            }
            updateWalletOptionUi(false)
            updatePaymentOptionState()
        }
    }

    override fun onBackPressed() {
        // Only defers to the platform. The toolbar back arrow is routed here too.
        super.onBackPressed()
    }

    override fun onClick(view: View) {
        // Matches on view identity, so only views registered in initViews reach a branch.
        when (view) {
            binding.toolbar.ivBackArrow -> onBackPressed()
            binding.rbOutstandingAmount -> {
                // Order matters. The amount UI sets payableAmount first, the rewards row is then
                // judged against the new amount, and the button state comes last.
                updateOutstandingOptionUi(); updateRewardsVisibility(payableAmount); updatePaymentOptionState()
            }
            binding.rbStatementAmount -> {
                updateStatementOptionUi(); updateRewardsVisibility(payableAmount); updatePaymentOptionState()
            }
            binding.rbPayAnyAmount -> {
                binding.etPayAnyAmount.requestFocus()
                updateAnyAmountOptionUi(); updatePaymentOptionState()
            }
            // An expired balance unchecks rewards at once and returns early, so neither the
            // rewards panel nor the button state is recomputed.
            binding.layoutPaymentOptions.rbMyRewards -> {
                val details = paymentDetails
                if (details != null && details.myRewardBalanceExpired) {
                    binding.layoutPaymentOptions.rbMyRewards.isChecked = false
                    AppUtils.showSnackbar(binding.snackbarView, getString(2131886311))
                    return
                }
                updateRewardsOptionUi(); updatePaymentOptionState()
            }
            binding.layoutPaymentOptions.ivRewardLogo -> {
                val details = paymentDetails
                if (details != null && details.myRewardBalanceExpired) {
                    binding.layoutPaymentOptions.rbMyRewards.isChecked = false
                    AppUtils.showSnackbar(binding.snackbarView, getString(2131886311))
                    return
                }
                // The reward logo toggles the rewards radio, then applies the same update as
                // tapping the radio directly.
                binding.layoutPaymentOptions.rbMyRewards.isChecked = !binding.layoutPaymentOptions.rbMyRewards.isChecked
                updateRewardsOptionUi(); updatePaymentOptionState()
            }
            binding.layoutPaymentOptions.rbSavedCards -> { updateCardOptionUi(); updatePaymentOptionState() }
            binding.layoutPaymentOptions.rbM2U -> { updateM2uOptionUi(); updatePaymentOptionState() }
            binding.layoutPaymentOptions.rbFPX -> { updateFpxOptionUi(); updatePaymentOptionState() }
            // Tapping the FPX title opens the bank spinner's dropdown.
            binding.layoutPaymentOptions.tvRlFPXTitle -> binding.layoutPaymentOptions.fpxBankSpinner.performClick()
            binding.scAutoBilling -> {
                updateSaveCardOptionUi(); updatePaymentOptionState()
            }
            binding.layoutPaymentOptions.rlAddNewCard -> if (isClickAllowed()) {
                startActivityForResult(Intent(this, CreditCardActivity::class.java), creditCardRequestCode)
            }
            binding.layoutPaymentOptions.llCreditCard -> if (isClickAllowed()) {
                startActivityForResult(
                    Intent(this, CreditCardActivity::class.java).putExtra("is_credit_card_added", true),
                    creditCardRequestCode
                )
            }
            // Only passes to submitPayment when isClickAllowed returns true.
            binding.llPayPostBill -> if (isClickAllowed()) submitPayment()
            binding.ibInfoIcon -> showInfoPopup()
            binding.layoutPaymentOptions.rbPeGoEWallet -> {
                updateWalletOptionUi(true); updatePaymentOptionState()
            }
            // Tapping the logo reopens the wallet picker without changing which radio is checked.
            binding.layoutPaymentOptions.ivEWalletLogo -> {
                pendingOrderId = ""
                startActivityForResult(Intent(this, WalletsTypesPopupActivity::class.java), walletRequestCode)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is inflated and set as content before initViews, because initViews reads
        // views from it.
        super.onCreate(savedInstanceState)
        binding = ActivityBillPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        binding.layoutPaymentOptions.fpxBankSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 is the placeholder, so the selected-bank view is hidden.
                // selectedFpxBank is cleared unless the reset came from onBankSelected, in which
                // case the flag is re-armed and the popular-bank choice is kept.
                if (position == 0) {
                    binding.layoutPaymentOptions.rlFPXSelected.visibility = View.GONE
                    if (fpxSelectionEnabled) selectedFpxBank = null else fpxSelectionEnabled = true
                } else {
                    binding.layoutPaymentOptions.rlFPXSelected.visibility = View.VISIBLE
                    // The position indexes fpxBankList directly. Choosing from the spinner clears
                    // the popular row's highlight, so that only one source shows a selection.
                    selectedFpxBank = fpxBankList[position]
                    if (popularBankAdapter != null) {
                        popularBankAdapter?.clearSelection()
                    }
                }
                updatePaymentOptionState()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // A second watcher, added alongside DecimalInputWatcher, turns the typed text into
        // payableAmount and the displayed total.
        binding.etPayAnyAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Empty, non-numeric or zero input sets the amount to 0 without an error. Amounts
            // from 1 to 5000 are accepted, e.g. "250" gives 250.0 and "250.00". Values
            // between 0 and 1, or above 5000, show the error and zero the amount, e.g. "6000".
            override fun onTextChanged(str: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    if (TextUtils.isEmpty(str?.trim()) || !AppUtils.isValidNumber(str.toString())
                        || str.toString().toDouble() == 0.0) {
                        binding.tvPayAnyError.visibility = View.GONE
                        binding.etPayAnyAmount.setTextColor(ContextCompat
                            .getColor(this@BillPaymentActivity, 2131100571))
                        payableAmount = 0.0
                        setAmountText("0.00")
                        return
                    }
                    if (str.toString().toDouble() >= 1.0
                        && str.toString().toDouble() <= 5000.0) {
                        binding.tvPayAnyError.visibility = View.GONE
                        // The rounded value goes through a two-decimal string before it is stored,
                        // so payableAmount never carries more than two decimals.
                        payableAmount = String.format("%.2f", AppUtils.roundAmount(binding.etPayAnyAmount.text.toString().toDouble())).toDouble()
                        setAmountText(String.format("%.2f", AppUtils.roundAmount(binding.etPayAnyAmount.text.toString().toDouble())))
                        binding.etPayAnyAmount.setTextColor(ContextCompat
                            .getColor(this@BillPaymentActivity, 2131100571))
                    } else if ((str.toString().toDouble() > 0.0 && str.toString().toDouble() < 1.0)
                        || str.toString().toDouble() > 5000.0) {
                        binding.tvPayAnyError.visibility = View.VISIBLE
                        payableAmount = 0.0
                        binding.etPayAnyAmount.setTextColor(ContextCompat
                            .getColor(this@BillPaymentActivity, 2131099706))
                        setAmountText("0.00")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Runs after onTextChanged on every edit, including the early-return case. The rewards
            // row and button state therefore follow each new value, including zero.
            override fun afterTextChanged(s: Editable?) {
                updateRewardsVisibility(payableAmount)
                updatePaymentOptionState()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Each resume reapplies the toolbar insets and logs a screen event. At most one status
        // check runs: a stored wallet order id takes precedence over the pending web-payment
        // check.
        GeneralUtils.applyToolbarInsets(this, binding.toolbar.appBar)
        trackEvent(getString(2131887481), sharedLoginUserInfo.currentSelectedAccountInfo.yesId)
        if (!TextUtils.isEmpty(pendingOrderId)) checkPendingTransaction() else checkPendingPaymentStatus()
    }

    /**
     * A tap in the popular row resets the spinner to its placeholder with fpxSelectionEnabled
     * cleared, so that the spinner listener keeps this bank. The bank is then stored and the
     * button rechecked.
     */
    override fun onBankSelected(fpxDataList: FpxDataList) {
        if (binding.layoutPaymentOptions.fpxBankSpinner.selectedItemPosition != 0) {
            fpxSelectionEnabled = false
            binding.layoutPaymentOptions.fpxBankSpinner.setSelection(0)
        }
        selectedFpxBank = fpxDataList
        updatePaymentOptionState()
    }
}
