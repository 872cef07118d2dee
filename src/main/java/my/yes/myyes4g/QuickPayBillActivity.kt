/*
 * Runs a bill-payment screen that pays the bill of a receiver passed in the launching intent,
 * using one of five methods: credit card, rewards balance, M2U, FPX bank or e-wallet. Setup asks
 * QuickPayBillViewModel for the bill details, and observers on its LiveData streams drive the
 * rest: bill and card display, the FPX bank list, one-click eligibility and transaction outcomes.
 * Check-box clicks go through onClick into the update*Section methods, which clear the other
 * choices when one is checked, and then validatePaymentSelection recolors the pay button. The
 * shared fields payAmount, pendingOrderId and awaitingPayment link onPayClicked to onResume, which
 * asks for the outcome of payments finished outside this screen.
 */
package my.yes.myyes4g

import adapters.FpxBankAdapter
import adapters.FpxBankRecyclerAdapter
import analytics.AnalyticsTracker
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import callbacks.SecurityCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import config.AppConfig
import crypto.CryptoUtils
import databinding.FpxInfoPopupBinding
import databinding.QuickPayBillBinding
import dialogs.AlertDialogBuilder
import my.yes.myyes4g.model.DynamicPaymentPageRequest
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.DateFormatter
import my.yes.myyes4g.utils.FeatureToggle
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.QuickPayBillViewModel
import my.yes.myyes4g.webservices.request.ytlservice.purchasebillpaymentusingrewardsbalance.ContentDataForBillPaymentPurchaseUsingRewards
import my.yes.myyes4g.webservices.request.ytlservice.purchasebillpaymentusingrewardsbalance.RequestBillPaymentPurchaseUsingRewards
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponseBillPaymentDetails
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet
import my.yes.myyes4g.webservices.response.ytlservice.verifyyesidofreceiver.ResponseVerifyYesIdOfReceiver
import store.AddOnsDetailsStore
import watchers.AmountTextWatcher

/**
 * The activity is its own click listener for every registered view and the PaymentSheetListener of
 * the popular-banks row, so onClick and onBankSelected are the entry points for user actions.
 */
class QuickPayBillActivity : BaseActivity(), View.OnClickListener, FpxBankRecyclerAdapter.PaymentSheetListener {
    /**
     * Three states: null until a card lookup or add-card result has been handled, then true when a
     * usable card number came back and false otherwise; updateCreditCardSection fetches the card
     * only while it is null, and only for logged-in users.
     */
    private var cardAvailable: Boolean? = null
    /**
     * Card used by the credit-card flows; validatePaymentSelection and onPayClicked refuse the
     * credit-card method while it is null.
     */
    private var creditCard: ResponseGetCreditCard? = null
    /**
     * Becomes true only once handleFpxBankList has added at least one available bank; while it is
     * false, each check of the FPX box requests the bank list again.
     */
    private var fpxBanksAvailable: Boolean = false
    private var fpxBankAdapter: FpxBankAdapter? = null
    /**
     * Latest bill details from the view model; the amount options, rewards checks and rewards
     * request take their figures from here, and the readers that test for null skip their
     * bill-based step while it is unset.
     */
    private var billDetails: ResponseBillPaymentDetails? = null
    /**
     * The one amount every payment path sends; 0.0 means no valid amount, which greys the pay
     * button and stops onPayClicked. The amount-option sections and the custom-amount watcher set
     * it, passing non-zero values through AppUtils.roundAmount.
     */
    private var payAmount: Double = 0.0
    /**
     * Bank chosen either from the spinner or from the popular-banks row; FPX payments need it
     * non-null.
     */
    private var selectedFpxBank: FpxDataList? = null
    private var progressPending: Boolean = false
    private var walletAdapter: FpxBankRecyclerAdapter? = null
    /**
     * Set to true when submitPaymentRequest opens the payment page and cleared by later flows;
     * onResume asks for the M2U/FPX transaction status only while it is true.
     */
    private var awaitingPayment: Boolean = false
    private lateinit var binding: QuickPayBillBinding
    private lateinit var viewModel: QuickPayBillViewModel
    private var selectedEwallet: RmEwallet? = null
    /**
     * Request codes that tell results apart in onActivityResult; requestConfirmPayment is shared
     * by the rewards confirmation screen and both success-screen launches, so an OK result from
     * any of them closes this screen.
     */
    private val requestCreditCard: Int = 1030
    private val requestConfirmPayment: Int = 6666
    private val requestWalletType: Int = 1032
    /**
     * Spinner items: index 0 is the placeholder added by setupFpxBankList, so spinner positions
     * map straight onto this list and real banks start at 1.
     */
    private val fpxBankItems: ArrayList<FpxDataList> = ArrayList()
    private val dateFormatter: DateFormatter = DateFormatter()
    private val handler: Handler = Handler()
    /**
     * Popular banks shown in the horizontal row; updateRecyclerItems fills it from the FPX list,
     * and walletAdapter was built on this same list.
     */
    private val walletItems: ArrayList<FpxDataList> = ArrayList()
    /**
     * Guards the spinner callback: false only between onBankSelected resetting the spinner and the
     * position-0 callback that follows, which then keeps the bank picked from the row.
     */
    private var initialSelection: Boolean = true
    /**
     * Order id of an e-wallet payment still open; when it is non-empty, onResume asks for its
     * status instead of the M2U/FPX status. It is cleared when a status or wallet-status error
     * arrives, on each pay attempt and before the wallet picker opens.
     */
    private var pendingOrderId: String = ""
    /**
     * Stays this empty instance if the launching intent has no usable receiver extra;
     * readReceiverExtra replaces it otherwise.
     */
    private var receiverDetails: ResponseVerifyYesIdOfReceiver = ResponseVerifyYesIdOfReceiver()
    private val hideLoaderTask: Runnable = Runnable { hideLoader() }

    /**
     * Builds the method label for analytics by testing the boxes in a fixed order, so the first
     * checked one wins. With the card box checked but no card, calling toString on null gives the
     * text "null"; with nothing checked the label is empty.
     */
    private fun getPaymentMethodName(): String {
        return if (binding.paymentMethodLayout.creditCardCheckBox.isChecked) {
            creditCard?.cardType.toString()
        } else if (binding.paymentMethodLayout.rewardsCheckBox.isChecked) {
            "Rewards Redeem"
        } else if (binding.paymentMethodLayout.m2uCheckBox.isChecked) {
            "M2U"
        } else if (binding.paymentMethodLayout.fpxCheckBox.isChecked) {
            "FPX"
        } else if (binding.paymentMethodLayout.eWalletCheckBox.isChecked) {
            selectedEwallet?.eWalletMethodName.toString()
        } else {
            ""
        }
    }

    /**
     * Runs from onResume when no e-wallet order is pending, and asks only after
     * submitPaymentRequest has opened the payment page. It passes the receiver's YES ID, a guest
     * flag and lastRequestIdForM2UOrFPXTransaction; the answer arrives through
     * getPendingTransactionDetails.
     */
    private fun checkM2uOrFpxStatus() {
        if (!awaitingPayment) {
            return
        }
        viewModel.checkM2uOrFpxTransactionStatus(receiverDetails.yesId, !isLoggedIn(), lastRequestIdForM2UOrFPXTransaction)
    }

    /**
     * Treats the texts "null" and "-" in any case, and the empty string, as no amount; for example
     * "NULL" and "-" return true and "RM 5.00" returns false.
     */
    private fun isEmptyAmount(amount: String): Boolean {
        return amount.equals("null", true) || amount.equals("-", true) || amount.equals("", true)
    }

    /**
     * Decides whether the pay button looks active by testing each method's own requirement in
     * turn: e-wallet and M2U need only a positive amount, rewards also needs the amount within the
     * reward balance, credit card needs a card, and FPX needs a chosen bank. For example,
     * payAmount 50.0 with rewards checked and a balance of 30.0 falls through every branch, greys
     * the button and returns false. It also hides the loader, and onPayClicked uses its result as
     * a gate before each payment path.
     */
    private fun validatePaymentSelection(): Boolean {
        hideLoader()
        if (payAmount > 0.0 && binding.paymentMethodLayout.eWalletCheckBox.isChecked) {
            setActionButtonActive()
            return true
        }
        if (payAmount > 0.0 && binding.paymentMethodLayout.rewardsCheckBox.isChecked) {
            if (billDetails != null && payAmount <= billDetails!!.myRewardBalance) {
                setActionButtonActive()
                return true
            }
        }
        if (payAmount > 0.0 && binding.paymentMethodLayout.creditCardCheckBox.isChecked && creditCard != null) {
            setActionButtonActive()
            return true
        }
        if (payAmount > 0.0 && binding.paymentMethodLayout.m2uCheckBox.isChecked) {
            setActionButtonActive()
            return true
        }
        if (payAmount > 0.0 && binding.paymentMethodLayout.fpxCheckBox.isChecked && selectedFpxBank != null) {
            setActionButtonActive()
            return true
        }
        resetActionButton()
        return false
    }

    /**
     * Seeds the spinner with a placeholder at position 0 (empty bank code and the choose-bank
     * text) before any banks arrive; handleFpxBankList appends after it, and the spinner listener
     * treats position 0 as no selection. setupViews calls this once.
     */
    private fun setupFpxBankList() {
        val first = FpxDataList()
        first.available = true
        first.bankCode = ""
        first.bankName = getString(R.string.qpb_choose_bank)
        fpxBankItems.add(first)
        fpxBankAdapter = FpxBankAdapter(this, fpxBankItems)
        binding.paymentMethodLayout.bankSpinner.adapter = fpxBankAdapter
    }

    /**
     * Pays through the one-click call after the view model reports the saved card eligible,
     * telling the service which amount option was chosen through the three check-box states.
     * billDetails must already be loaded because unbilledAmount is read through !!, and clearing
     * awaitingPayment stops onResume from asking for an M2U/FPX status.
     */
    private fun submitBillPayment() {
        if (creditCard != null) {
            creditCard?.cardType
        }
        awaitingPayment = false
        viewModel.payBillWithOneClick(
            false,
            billDetails!!.unbilledAmount,
            binding.payStatementCheckBox.isChecked,
            binding.payOutstandingCheckBox.isChecked,
            binding.payAnyAmountCheckBox.isChecked,
            payAmount,
            receiverDetails.yesId,
            !isLoggedIn()
        )
    }

    /**
     * Either reports an FPX outage or fills the spinner with banks. The outage path needs both the
     * down flag and a non-empty message; with the flag set but no message, the banks are still
     * added. Otherwise every bank type's list is flattened into fpxBankItems, keeping only
     * available banks. Items are appended rather than replaced, and the spinner and popular-bank
     * row are refreshed only when a real bank was added.
     */
    private fun handleFpxBankList(bankList: ResponseFPXBankList) {
        val fpxServiceDown: Boolean = bankList.fpxServiceDown
        if (fpxServiceDown && !TextUtils.isEmpty(bankList.fpxServiceDownTimeMessage)) {
            val dialogBuilder = AlertDialogBuilder(this)
            dialogBuilder.setTitle(getString(R.string.my_yes_app))
            dialogBuilder.setMessage(bankList.fpxServiceDownTimeMessage)
            dialogBuilder.setPositiveButtonText(getString(R.string.gen_ok))
            dialogBuilder.show()
            // Unchecking goes through updateFpxSection so the bank section and method icon hide
            // just as they do when the user unchecks the box.
            binding.paymentMethodLayout.fpxCheckBox.isChecked = false
            updateFpxSection()
        } else {
            val typeList = bankList.fpxBankTypeDetailList
            if (!typeList.isNullOrEmpty()) {
                for (i in typeList.indices) {
                    val banks = typeList[i].fpxDataList
                    if (!banks.isNullOrEmpty()) {
                        for (j in banks.indices) {
                            // Only banks that are currently online are offered
                            if (banks[j].available) {
                                fpxBankItems.add(banks[j])
                            }
                        }
                    }
                }
                // A size of 1 means only the placeholder is there; for example, a list whose banks
                // are all unavailable leaves the section closed and fpxBanksAvailable false.
                if (fpxBankItems.size > 1) {
                    binding.paymentMethodLayout.fpxBankLayout.visibility = View.VISIBLE
                    fpxBanksAvailable = true
                    fpxBankAdapter?.notifyDataSetChanged()
                    updateRecyclerItems(fpxBankItems)
                }
            }
        }
    }

    private fun updateRewardsVisibility(amount: Double) {
        if (!AppConfig.hideRewardsPayment && isRewardsEligible()) {
            if (billDetails != null) {
                if (!billDetails!!.myRewardBalanceExpired && amount <= billDetails!!.myRewardBalance) {
                    binding.paymentMethodLayout.rewardsLayout.visibility = View.GONE
                    return
                }
            }
        }
        binding.paymentMethodLayout.rewardsLayout.visibility = View.GONE
    }

    /**
     * Shows the info layout as a drop-down under the info icon, full width and content height (-1
     * and -2 are MATCH_PARENT and WRAP_CONTENT). It closes on an outside touch, and the
     * transparent background leaves the popup layout to draw its own look.
     */
    private fun showInfoPopup() {
        val popupWindow = PopupWindow(this)
        val popupBinding = FpxInfoPopupBinding.inflate(layoutInflater)
        popupBinding.infoLayout.visibility = View.VISIBLE
        popupWindow.contentView = popupBinding.root
        popupWindow.height = -2
        popupWindow.width = -1
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(0))
        popupWindow.showAsDropDown(binding.infoIcon)
        // Runs after showAsDropDown because the popup's root view needs to be attached to its
        // window before its window layout params can be changed.
        dimPopupBackground(popupWindow)
    }

    /**
     * Copies the banks returned by getPopularBanks out of the FPX list into the horizontal row and
     * hides the row when there are none. Items are appended, so the row grows with each bank list
     * delivered.
     */
    private fun updateRecyclerItems(list: List<FpxDataList>) {
        val popularBanks = getPopularBanks(list)
        if (!popularBanks.isNullOrEmpty()) {
            walletItems.addAll(getPopularBanks(list))
            walletAdapter?.notifyDataSetChanged()
            binding.paymentMethodLayout.popularBanksRecycler.visibility = View.VISIBLE
        } else {
            binding.paymentMethodLayout.popularBanksRecycler.visibility = View.GONE
        }
    }

    /**
     * Routes an e-wallet status answer. Success logs analytics and opens the success screen, whose
     * OK result closes this one. Failure opens the failed screen with the order id, the current
     * account's YES ID and the message. Timeout and In_Progress only show the message, and any
     * other status does nothing further.
     */
    private fun handlePaymentResult(success: ResponsePaymentSuccess) {
        // Cleared before the status is read so the next onResume does not ask about this order
        // again, even when the status is null and the method leaves early.
        pendingOrderId = ""
        val transactionStatus: String = success.transactionStatus ?: return
        when (transactionStatus) {
            "Success" -> {
                trackPaymentStart(success.orderId)
                showPaymentOutcome(true, false)
                startActivityForResult(
                    Intent(this, PaymentSuccessActivity::class.java).putExtra("payment_success_data", success),
                    requestConfirmPayment
                )
            }
            "Failure" -> {
                showPaymentOutcome(false, true)
                startActivity(
                    Intent(this, PaymentFailedActivity::class.java)
                        .putExtra("wallet_payment_order_id", success.orderId)
                        .putExtra("wallet_payment_yes_id", UserSession.getCurrentAccount().yesId)
                        .putExtra("wallet_payment_error_msg", success.displayResponseMessage)
                )
            }
            "Timeout",
            "In_Progress" -> {
                showErrorDialog(success.displayResponseMessage)
            }
        }
    }

    /**
     * Handles the M2U box. Unchecking hides the M2U info and method icon. Checking clears the
     * other four methods, greys their labels, shows the money-transfer icon and M2U info, and
     * hides the card, bank, auto-billing and wallet-logo views.
     */
    private fun updateEwalletSection() {
        if (!binding.paymentMethodLayout.m2uCheckBox.isChecked) {
            binding.paymentMethodIcon.visibility = View.GONE
            binding.paymentMethodLayout.m2uInfoLayout.visibility = View.GONE
            binding.paymentMethodLayout.m2uCheckBox.setTextColor(ContextCompat.getColor(this, R.color.kpp_gray_text))
            return
        }
        binding.paymentMethodLayout.eWalletCheckBox.isChecked = false
        binding.paymentMethodLayout.creditCardCheckBox.isChecked = false
        binding.paymentMethodLayout.fpxCheckBox.isChecked = false
        binding.paymentMethodLayout.rewardsCheckBox.isChecked = false
        binding.paymentMethodLayout.eWalletCheckBox.setTextColor(ContextCompat.getColor(this, R.color.kpp_gray_text))
        binding.paymentMethodLayout.rewardsCheckBox.setTextColor(ContextCompat.getColor(this, R.color.kpp_gray_text))
        binding.paymentMethodLayout.creditCardCheckBox.setTextColor(ContextCompat.getColor(this, R.color.kpp_gray_text))
        binding.paymentMethodLayout.m2uCheckBox.setTextColor(Color.BLACK)
        binding.paymentMethodLayout.fpxCheckBox.setTextColor(ContextCompat.getColor(this, R.color.kpp_gray_text))
        binding.paymentMethodIcon.visibility = View.VISIBLE
        binding.paymentMethodLayout.addCardLayout.visibility = View.GONE
        binding.paymentMethodLayout.cardDetailsLayout.visibility = View.GONE
        binding.paymentMethodLayout.m2uInfoLayout.visibility = View.VISIBLE
        binding.paymentMethodLayout.fpxBankLayout.visibility = View.GONE
        binding.autoBillingLayout.visibility = View.GONE
        binding.paymentMethodLayout.eWalletLogo.visibility = View.GONE
        binding.paymentMethodIcon.setImageResource(R.drawable.money_transfer_icon)
    }

    /**
     * Same exclusive-selection pattern for the rewards box, except that no rewards-specific view
     * is shown and the method icon is hidden; unchecking only greys the label.
     */
    private fun updateRewardsSection() {
        if (!binding.paymentMethodLayout.rewardsCheckBox.isChecked) {
            binding.paymentMethodLayout.rewardsCheckBox.setTextColor(ContextCompat.getColor(this, R.color.kpp_gray_text))
            return
        }
        binding.paymentMethodLayout.eWalletCheckBox.isChecked = false
        binding.paymentMethodLayout.creditCardCheckBox.isChecked = false
        binding.paymentMethodLayout.m2uCheckBox.isChecked = false
        binding.paymentMethodLayout.fpxCheckBox.isChecked = false
        binding.paymentMethodLayout.eWalletCheckBox.setTextColor(ContextCompat.getColor(this, R.color.kpp_gray_text))
        binding.paymentMethodLayout.rewardsCheckBox.setTextColor(Color.BLACK)
        binding.paymentMethodLayout.creditCardCheckBox.setTextColor(ContextCompat.getColor(this, R.color.kpp_gray_text))
        binding.paymentMethodLayout.m2uCheckBox.setTextColor(ContextCompat.getColor(this, R.color.kpp_gray_text))
        binding.paymentMethodLayout.fpxCheckBox.setTextColor(ContextCompat.getColor(this, R.color.kpp_gray_text))
        binding.paymentMethodLayout.addCardLayout.visibility = View.GONE
        binding.paymentMethodLayout.cardDetailsLayout.visibility = View.GONE
        binding.paymentMethodLayout.m2uInfoLayout.visibility = View.GONE
        binding.paymentMethodLayout.fpxBankLayout.visibility = View.GONE
        binding.autoBillingLayout.visibility = View.GONE
        binding.paymentMethodIcon.visibility = View.GONE
        binding.paymentMethodLayout.eWalletLogo.visibility = View.GONE
    }

    /**
     * Any-amount option: unchecking zeroes payAmount and clears the typed text. Checking shows a
     * 0.00 total and unchecks the other two options, but payAmount keeps its earlier value until
     * the amount watcher runs on typing, because setting isChecked does not fire their click
     * handlers.
     */
    private fun updateAmountSection() {
        if (!binding.payAnyAmountCheckBox.isChecked) {
            payAmount = 0.0
            binding.amountEditText.setText("")
            binding.totalAmountLayout.visibility = View.GONE
            binding.otherAmountLayout.visibility = View.GONE
            binding.payAnyAmountCheckBox.setTextColor(ContextCompat.getColor(this, R.color.kpp_gray_text))
            return
        }
        binding.totalAmountText.text = "0.00"
        binding.payOutstandingCheckBox.isChecked = false
        binding.payStatementCheckBox.isChecked = false
        binding.otherAmountLayout.visibility = View.VISIBLE
        binding.totalAmountLayout.visibility = View.VISIBLE
        binding.payOutstandingCheckBox.setTextColor(ContextCompat.getColor(this, R.color.kpp_gray_text))
        binding.payStatementCheckBox.setTextColor(ContextCompat.getColor(this, R.color.kpp_gray_text))
        binding.payAnyAmountCheckBox.setTextColor(Color.BLACK)
    }

    /**
     * Checks, in order, the amount option, the amount, the method and the method's prerequisites,
     * showing a snack bar and stopping at the first failure; then it logs analytics and
     * dispatches. Every dispatch returns or comes last, so at most one payment starts: FPX and M2U
     * go to the hosted payment page, credit card to one-click eligibility or the payment page,
     * rewards to the confirm screen, and e-wallet to the wallet purchase call.
     */
    private fun onPayClicked() {
        if (!binding.payOutstandingCheckBox.isChecked
            && !binding.payStatementCheckBox.isChecked
            && !binding.payAnyAmountCheckBox.isChecked
        ) {
            AppUtils.showSnackBar(binding.rootLayout, getString(R.string.qpb_select_outstanding_amount))
            return
        }
        // The empty-text test matters because checking any-amount does not reset payAmount; after
        // the outstanding option set it to, say, 120.0, payAmount stays 120.0 while the amount box
        // is empty.
        if (payAmount <= 0.0
            || (binding.payAnyAmountCheckBox.isChecked && TextUtils.isEmpty(binding.amountEditText.text.toString()))
        ) {
            AppUtils.showSnackBar(binding.rootLayout, getString(R.string.outstanding_enter_amount_toast))
            return
        }
        // Rewards counts as a method only when rewards payment is not hidden and
        // isRewardsEligible() holds; then the amount must also fit the balance, so 80.0 against a
        // balance of 50.0 is refused here.
        if (!AppConfig.hideRewardsPayment && isRewardsEligible()) {
            if (!binding.paymentMethodLayout.rewardsCheckBox.isChecked
                && !binding.paymentMethodLayout.eWalletCheckBox.isChecked
                && !binding.paymentMethodLayout.creditCardCheckBox.isChecked
                && !binding.paymentMethodLayout.m2uCheckBox.isChecked
                && !binding.paymentMethodLayout.fpxCheckBox.isChecked
            ) {
                AppUtils.showSnackBar(binding.rootLayout, getString(R.string.qpb_select_payment_method))
                return
            }
            if (binding.paymentMethodLayout.rewardsCheckBox.isChecked) {
                if (billDetails != null && payAmount > billDetails!!.myRewardBalance) {
                    AppUtils.showSnackBar(binding.rootLayout, getString(R.string.qpb_rewards_limit))
                    return
                }
            }
        } else {
            if (!binding.paymentMethodLayout.creditCardCheckBox.isChecked
                && !binding.paymentMethodLayout.eWalletCheckBox.isChecked
                && !binding.paymentMethodLayout.m2uCheckBox.isChecked
                && !binding.paymentMethodLayout.fpxCheckBox.isChecked
            ) {
                AppUtils.showSnackBar(binding.rootLayout, getString(R.string.qpb_select_payment_method))
                return
            }
        }
        if (binding.paymentMethodLayout.creditCardCheckBox.isChecked && creditCard == null) {
            AppUtils.showSnackBar(binding.rootLayout, getString(R.string.qpb_credit_card_required))
            return
        }
        if (binding.paymentMethodLayout.fpxCheckBox.isChecked && selectedFpxBank == null) {
            AppUtils.showSnackBar(binding.rootLayout, getString(R.string.qpb_bank_selection_required))
            return
        }
        // Cleared so an e-wallet order from an earlier attempt is not polled after this attempt
        // leaves the screen.
        pendingOrderId = ""
        // showValidationMessage only logs method-specific events; trackPaymentDetails then logs
        // the amount option, method and amount.
        showValidationMessage()
        trackPaymentDetails()
        if (validatePaymentSelection()) {
            if (binding.paymentMethodLayout.fpxCheckBox.isChecked) {
                submitPaymentRequest()
                return
            }
            if (binding.paymentMethodLayout.m2uCheckBox.isChecked) {
                submitPaymentRequest()
                return
            }
        }
        if (validatePaymentSelection()) {
            if (binding.paymentMethodLayout.creditCardCheckBox.isChecked) {
                // creditCard is non-null here because the card-required check above has already
                // returned otherwise. A card that may be kept, for a logged-in user, goes to the
                // one-click eligibility check; any other card's details go to the payment page.
                val doNotSaveCC: Boolean = creditCard?.isDoNotSaveCC!!
                if (!doNotSaveCC && isLoggedIn()) {
                    payWithCard()
                    return
                }
                submitPaymentRequest()
                return
            }
        }
        if (validatePaymentSelection()) {
            if (binding.paymentMethodLayout.rewardsCheckBox.isChecked) {
                awaitingPayment = false
                // The rewards request carries the security id from preferences, so when none is
                // stored it is fetched first, and the confirm screen opens only on success; on
                // failure only the progress hides.
                if (TextUtils.isEmpty(PrefUtils.getString(MyYes4G.getAppContext(), "security_id"))) {
                    showProgress()
                    fetchSecurityId(object : SecurityCallback {
                        override fun onFailure() {
                            hideProgress()
                        }

                        override fun onSuccess() {
                            hideProgress()
                            startConfirmPayment()
                        }
                    })
                    return
                }
                startConfirmPayment()
                return
            }
        }
        // The view-model response for this call, handled in observeViewModel, opens the wallet
        // page and stores the order id that onResume later polls.
        if (validatePaymentSelection()) {
            if (binding.paymentMethodLayout.eWalletCheckBox.isChecked) {
                payWithEwallet()
            }
        }
    }

    /**
     * Outstanding option: checking clears the typed amount, shows the display total without its RM
     * prefix, sets payAmount from the numeric outstanding figure (which must be non-null) and
     * unchecks the other two options. Unchecking zeroes payAmount and hides the total. With no
     * bill details loaded, payAmount keeps its earlier value.
     */
    private fun updateOutstandingSection() {
        if (!binding.payOutstandingCheckBox.isChecked) {
            payAmount = 0.0
            binding.totalAmountLayout.visibility = View.GONE
            binding.payOutstandingCheckBox.setTextColor(ContextCompat.getColor(this, R.color.kpp_gray_text))
            return
        }
        binding.amountEditText.setText("")
        if (billDetails != null) {
            binding.totalAmountText.text = stripCurrencyPrefix(billDetails?.displayTotalOutstandingAmountToBePaid)
            val amount: Double? = billDetails?.totalOutstandingAmountToBePaid
            payAmount = AppUtils.roundAmount(amount!!)
        }
        binding.payStatementCheckBox.isChecked = false
        binding.payAnyAmountCheckBox.isChecked = false
        binding.otherAmountLayout.visibility = View.GONE
        binding.totalAmountLayout.visibility = View.VISIBLE
        binding.payOutstandingCheckBox.setTextColor(Color.BLACK)
        binding.payStatementCheckBox.setTextColor(ContextCompat.getColor(this, R.color.kpp_gray_text))
        binding.payAnyAmountCheckBox.setTextColor(ContextCompat.getColor(this, R.color.kpp_gray_text))
    }

    /**
     * Same as updateOutstandingSection but for the last billed amount; for example, a display
     * value "RM 88.40" shows as "88.40", while payAmount comes from lastBilledAmount and not from
     * that text.
     */
    private fun updateStatementSection() {
        if (!binding.payStatementCheckBox.isChecked) {
            payAmount = 0.0
            binding.totalAmountLayout.visibility = View.GONE
            binding.payStatementCheckBox.setTextColor(ContextCompat.getColor(this, R.color.kpp_gray_text))
            return
        }
        binding.amountEditText.setText("")
        if (billDetails != null) {
            binding.totalAmountText.text = stripCurrencyPrefix(billDetails?.displayLastBilledAmount)
            val amount: Double? = billDetails?.lastBilledAmount
            payAmount = AppUtils.roundAmount(amount!!)
        }
        binding.payOutstandingCheckBox.isChecked = false
        binding.payAnyAmountCheckBox.isChecked = false
        binding.otherAmountLayout.visibility = View.GONE
        binding.totalAmountLayout.visibility = View.VISIBLE
        binding.payOutstandingCheckBox.setTextColor(ContextCompat.getColor(this, R.color.kpp_gray_text))
        binding.payStatementCheckBox.setTextColor(Color.BLACK)
        binding.payAnyAmountCheckBox.setTextColor(ContextCompat.getColor(this, R.color.kpp_gray_text))
    }

    /**
     * Wires the toolbar, labels and listeners, then creates the view model and its observers
     * before setupFpxBankList and readReceiverExtra, so the observers are in place when the
     * bill-details request started by readReceiverExtra answers. AmountTextWatcher is attached
     * here, before the watcher that onCreate adds later.
     */
    private fun setupViews() {
        binding.toolbar.backButton.visibility = View.VISIBLE
        binding.toolbar.titleText.visibility = View.VISIBLE
        binding.toolbar.headerIcon.setImageResource(R.drawable.header_icon)
        binding.toolbar.titleText.text = getString(R.string.qpb_title)
        binding.billSummaryLayout.overdueAmountLabel.text = getString(R.string.qpb_choose_outstanding_amount)
        binding.billSummaryLayout.lastBillDateLabel.text = getString(R.string.qpb_last_bill_date)
        binding.billSummaryLayout.dueDateLabel.text = getString(R.string.qpb_enter_other)
        binding.paymentMethodLayout.popularBanksRecycler.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.toolbar.backButton.setOnClickListener(this)
        binding.payOutstandingCheckBox.setOnClickListener(this)
        binding.payStatementCheckBox.setOnClickListener(this)
        binding.payAnyAmountCheckBox.setOnClickListener(this)
        binding.paymentMethodLayout.creditCardCheckBox.setOnClickListener(this)
        binding.paymentMethodLayout.m2uCheckBox.setOnClickListener(this)
        binding.paymentMethodLayout.fpxCheckBox.setOnClickListener(this)
        binding.paymentMethodLayout.bankSelectLayout.setOnClickListener(this)
        binding.autoBillingCheckBox.setOnClickListener(this)
        binding.paymentMethodLayout.addCardLayout.setOnClickListener(this)
        binding.paymentMethodLayout.changeCardButton.setOnClickListener(this)
        binding.payButtonLayout.setOnClickListener(this)
        binding.infoIcon.setOnClickListener(this)
        binding.amountEditText.addTextChangedListener(AmountTextWatcher(binding.amountEditText))
        binding.paymentMethodLayout.rewardsCheckBox.setOnClickListener(this)
        binding.paymentMethodLayout.rewardBalanceText.setOnClickListener(this)
        binding.paymentMethodLayout.eWalletCheckBox.setOnClickListener(this)
        binding.paymentMethodLayout.eWalletLogo.setOnClickListener(this)
        if (FeatureToggle.isPaymentOptionEnabled()) {
            binding.paymentMethodLayout.optionalPaymentLayout.visibility = View.VISIBLE
        } else {
            binding.paymentMethodLayout.optionalPaymentLayout.visibility = View.GONE
        }
        // The adapter shares the walletItems list, so updateRecyclerItems only has to add to the
        // list and notify.
        walletAdapter = FpxBankRecyclerAdapter(this, walletItems, this)
        binding.paymentMethodLayout.popularBanksRecycler.adapter = walletAdapter
        if (!AppConfig.hideRewardsPayment && isRewardsEligible()) {
            binding.paymentMethodLayout.rewardsLayout.visibility = View.GONE
        } else {
            binding.paymentMethodLayout.rewardsLayout.visibility = View.GONE
        }
        if (isLoggedIn() && AppConfig.loggedInFeatureEnabled) {
            binding.paymentMethodLayout.loggedInOnlyLayout.visibility = View.VISIBLE
        } else {
            binding.paymentMethodLayout.loggedInOnlyLayout.visibility = View.GONE
        }
        viewModel = createViewModel()
        observeViewModel()
        resetActionButton()
        setupFpxBankList()
        readReceiverExtra()
    }

    /**
     * Adds FLAG_DIM_BEHIND at half strength to the popup's window by updating its root view
     * through the window manager ("window" is the WINDOW_SERVICE name). Any failure, such as root
     * layout params that are not WindowManager.LayoutParams, is caught and printed, and the popup
     * stays undimmed.
     */
    private fun dimPopupBackground(popupWindow: PopupWindow) {
        try {
            val rootView = popupWindow.contentView.rootView
            val context = popupWindow.contentView.context
            val windowManager = context.getSystemService("window") as WindowManager
            val params = rootView.layoutParams as WindowManager.LayoutParams
            params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            params.dimAmount = 0.5f
            windowManager.updateViewLayout(rootView, params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the hosted payment-page request from the checked method and amount option, passing
     * each value through encodeValue, and opens the page from buildPaymentPageUrl for the
     * receiver. Amounts are written with two decimals: payAmount 120.5 becomes "120.50" in both
     * the option field and totalAmount, and sst is fixed at "0.00". Setting awaitingPayment first
     * makes the next onResume ask for the transaction status.
     */
    private fun submitPaymentRequest() {
        awaitingPayment = true
        val request = DynamicPaymentPageRequest()
        if (binding.paymentMethodLayout.fpxCheckBox.isChecked) {
            request.bankName = encodeValue(selectedFpxBank?.bankName)
            request.bankCode = encodeValue(selectedFpxBank?.bankCode)
            request.paymentMethod = encodeValue("FPX")
        } else if (binding.paymentMethodLayout.m2uCheckBox.isChecked) {
            request.paymentMethod = encodeValue("M2U")
        } else if (binding.paymentMethodLayout.creditCardCheckBox.isChecked) {
            request.paymentMethod = encodeValue("CREDIT_CARD")
            request.cardNumber = encodeValue(creditCard?.creditCardNumberUnmasked)
            request.cardExpiryYear = encodeValue(creditCard?.expiryYear)
            request.cardExpiryMonth = encodeValue(creditCard?.expiryMonth)
            request.cardType = encodeValue(creditCard?.cardType)
            request.nameOnCard = encodeValue(creditCard?.nameOnCard)
            request.cardCVV = encodeValue(creditCard?.cvvNumber)
            // The card branch also sends the CVV, and it sends the auto-billing box state as text
            // such as "true".
            request.autoBillingEnabled = encodeValue("" + binding.autoBillingCheckBox.isChecked)
        }
        request.processName = encodeValue("BILL_PAYMENT")
        request.payOutstandingAmount = encodeValue(binding.payOutstandingCheckBox.isChecked.toString())
        if (binding.payOutstandingCheckBox.isChecked) {
            request.billPaymentType = encodeValue("Pay Outstanding Amount")
            request.outStandingAmount = encodeValue(String.format("%.2f", payAmount))
        } else if (binding.payStatementCheckBox.isChecked) {
            request.billPaymentType = encodeValue("Pay Statement Amount")
            request.stmtAmount = encodeValue(String.format("%.2f", payAmount))
        } else if (binding.payAnyAmountCheckBox.isChecked) {
            request.billPaymentType = encodeValue("Pay Any Amount")
            request.anyAmount = encodeValue(String.format("%.2f", payAmount))
        }
        request.sst = encodeValue("0.00")
        request.totalAmount = encodeValue(String.format("%.2f", payAmount))
        openPaymentPage(buildPaymentPageUrl(request, receiverDetails), false, true, getString(R.string.my_yes_app))
    }

    /**
     * Stores the fetched bill in billDetails before any later step reads it, then fills the
     * summary. The dates go through dateFormatter with the patterns "dd MMM yyyy" and "dd MMM",
     * and "-" or empty dates show "N/A". An empty-like overdue amount shows "RM 0.00", and
     * displayOverdueAmount must be non-null because of the !!.
     */
    private fun showBillDetails(details: ResponseBillPaymentDetails) {
        binding.billSummaryLayout.billInfoLayout.visibility = View.VISIBLE
        binding.contentLayout.visibility = View.VISIBLE
        billDetails = details
        if (isEmptyAmount(details.displayOverdueAmount!!)) {
            binding.billSummaryLayout.overdueAmountValue.text = "RM 0.00"
        } else if (!TextUtils.isEmpty(details.displayOverdueAmount) && details.displayOverdueAmount != "-") {
            binding.billSummaryLayout.overdueAmountValue.text = details.displayOverdueAmount
        }
        if (!TextUtils.isEmpty(details.displayLastBillDate) && details.displayLastBillDate != "-") {
            binding.billSummaryLayout.lastBillDateValue.text =
                dateFormatter.formatDate(details.displayLastBillDate!!, "dd MMM yyyy", "dd MMM")
        } else {
            binding.billSummaryLayout.lastBillDateValue.text = "N/A"
        }
        if (!TextUtils.isEmpty(details.displayBillDueDate) && details.displayBillDueDate != "-") {
            binding.billSummaryLayout.dueDateValue.text =
                dateFormatter.formatDate(details.displayBillDueDate!!, "dd MMM yyyy", "dd MMM")
        } else {
            binding.billSummaryLayout.dueDateValue.text = "N/A"
        }
        if (!TextUtils.isEmpty(details.displayMyRewardBalance)) {
            binding.paymentMethodLayout.rewardBalanceText.text =
                getString(R.string.rp5_reward_balance) + " " + details.displayMyRewardBalance
        } else {
            binding.paymentMethodLayout.rewardBalanceText.text = getString(R.string.rp5_reward_balance) + " RM 0.00"
        }
        // performClick toggles the outstanding box and runs onClick, so an unchecked box becomes
        // checked and payAmount is set to the outstanding amount, as if the user had tapped it.
        binding.payOutstandingCheckBox.performClick()
    }

    /**
     * Treats a null number or the text "null" as no card and shows the add-card row. Otherwise it
     * stores the card, shows its last four digits and a VISA or MASTER logo (other types keep the
     * current image), and then rechecks the pay button.
     */
    private fun showCreditCardDetails(card: ResponseGetCreditCard) {
        if (card.creditCardNumber != null) {
            if (card.creditCardNumber != "null") {
                cardAvailable = true
                binding.paymentMethodLayout.addCardLayout.visibility = View.GONE
                binding.paymentMethodLayout.cardDetailsLayout.visibility = View.VISIBLE
                if (billDetails != null) {
                    if (billDetails!!.eligibleForAutoBilling) {
                        if (card.isDoNotSaveCC) {
                            binding.autoBillingLayout.visibility = View.GONE
                            binding.autoBillingCheckBox.isChecked = false
                            updateAutoBillingCheckbox()
                        } else {
                            binding.autoBillingLayout.visibility = View.GONE
                        }
                    }
                }
                creditCard = card
                if (!TextUtils.isEmpty(card.creditCardNumber)) {
                    // For example "1234567890123456" has length 16, so substring(12, 16) gives
                    // "3456"; the number needs at least four characters.
                    val cardNumber: String = card.creditCardNumber
                    // Only the last four digits are shown
                    binding.paymentMethodLayout.cardNumberText.text =
                        cardNumber.substring(card.creditCardNumber.length - 4, card.creditCardNumber.length)
                }
                if (card.cardType.equals("VISA", true)) {
                    binding.paymentMethodLayout.cardTypeImage.setImageResource(R.drawable.sdk_cc_visa_logo)
                } else if (card.cardType.equals("MASTER", true)) {
                    binding.paymentMethodLayout.cardTypeImage.setImageResource(R.drawable.cc_master_card)
                }
            } else {
                cardAvailable = false
                binding.paymentMethodLayout.cardDetailsLayout.visibility = View.GONE
                binding.paymentMethodLayout.addCardLayout.visibility = View.VISIBLE
            }
        } else {
            cardAvailable = false
            binding.paymentMethodLayout.cardDetailsLayout.visibility = View.GONE
            binding.paymentMethodLayout.addCardLayout.visibility = View.VISIBLE
        }
        validatePaymentSelection()
    }

    /**
     * Opens the rewards confirmation screen with the encrypted rewards request, the numeric amount
     * and the displayed total text; its OK result returns under requestConfirmPayment and closes
     * this screen.
     */
    private fun startConfirmPayment() {
        val intent = Intent(this, ConfirmPaymentActivity::class.java)
            .putExtra("is_bill_payment_process_using_my_rewards", true)
            .putExtra("bill_payment_using_my_rewards_request", buildRewardsRequest())
            .putExtra("total_payment_amount", payAmount)
            .putExtra("payment_type", "Rewards Redeem")
        startActivityForResult(
            intent.putExtra("total_payment_display_amount", binding.totalAmountText.text.toString()),
            requestConfirmPayment
        )
    }

    /**
     * Logs the analytics payment-success event with the amount, e-wallet flag, method label and
     * order id; the bill type is the checked option's label, or empty when none is checked.
     */
    private fun trackPaymentStart(orderId: String?) {
        val billType: String = if (binding.payOutstandingCheckBox.isChecked) {
            getString(R.string.ct_pay_outstanding)
        } else if (binding.payStatementCheckBox.isChecked) {
            getString(R.string.ct_pay_statement)
        } else if (binding.payAnyAmountCheckBox.isChecked) {
            getString(R.string.ct_pay_any)
        } else {
            ""
        }
        AnalyticsTracker.logPaymentSuccess(
            payAmount,
            binding.paymentMethodLayout.eWalletCheckBox.isChecked,
            getPaymentMethodName(),
            orderId,
            getString(R.string.ct_pay_bill_type),
            billType
        )
    }

    /**
     * Logs the pay attempt before dispatch. An e-wallet payment files its method under the
     * e-wallet key and every other method under the payment-type key, and the event name depends
     * on whether the user is logged in.
     */
    private fun trackPaymentDetails() {
        val map = HashMap<String, Any>()
        if (binding.payOutstandingCheckBox.isChecked) {
            map[getString(R.string.ct_pay_bill_type)] = getString(R.string.ct_pay_outstanding)
        } else if (binding.payStatementCheckBox.isChecked) {
            map[getString(R.string.ct_pay_bill_type)] = getString(R.string.ct_pay_statement)
        } else if (binding.payAnyAmountCheckBox.isChecked) {
            map[getString(R.string.ct_pay_bill_type)] = getString(R.string.ct_pay_any)
        }
        if (binding.paymentMethodLayout.eWalletCheckBox.isChecked) {
            map[getString(R.string.ct_ewallet_type)] = getPaymentMethodName()
        } else {
            map[getString(R.string.ct_payment_type)] = getPaymentMethodName()
        }
        map[getString(R.string.ct_total_payment_amount)] = payAmount
        if (isLoggedIn()) {
            AnalyticsTracker.logEvent(getString(R.string.ct_pay_for_other), map)
        } else {
            AnalyticsTracker.logEvent(getString(R.string.ct_quick_pay_bill), map)
        }
    }

    /**
     * Logs one method-specific event per attempt, with the current account's YES ID for logged-in
     * users. The card branch tells one-click saved-card payments apart from other card payments,
     * and its !! holds because onPayClicked has already returned when no card is set. M2U logs
     * with the YES ID whatever the login state.
     */
    private fun showValidationMessage() {
        if (binding.paymentMethodLayout.fpxCheckBox.isChecked) {
            if (isLoggedIn()) {
                logEventForYesId(getString(R.string.event_pay_for_others_fpx), UserSession.getCurrentAccount().yesId)
            } else {
                logEvent(getString(R.string.event_quick_pay_fpx))
            }
        } else if (binding.paymentMethodLayout.creditCardCheckBox.isChecked) {
            val doNotSaveCC: Boolean = creditCard?.isDoNotSaveCC!!
            if (!doNotSaveCC && isLoggedIn()) {
                logEventForYesId(getString(R.string.event_pay_for_others_cc_one_click), UserSession.getCurrentAccount().yesId)
            } else if (isLoggedIn()) {
                logEventForYesId(getString(R.string.event_pay_for_others_cc), UserSession.getCurrentAccount().yesId)
            } else {
                logEvent(getString(R.string.event_quick_pay_cc))
            }
        } else if (binding.paymentMethodLayout.m2uCheckBox.isChecked) {
            logEventForYesId(getString(R.string.event_pay_for_others_m2u), UserSession.getCurrentAccount().yesId)
        } else if (binding.paymentMethodLayout.eWalletCheckBox.isChecked) {
            if (isLoggedIn()) {
                logEventForYesId(getString(R.string.event_pay_for_others_ewallet), UserSession.getCurrentAccount().yesId)
            } else {
                logEvent(getString(R.string.event_quick_pay_ewallet))
            }
        }
    }

    /**
     * Reports the outcome to both analytics channels, choosing event names by login state; success
     * wins when both flags are true, and nothing is logged when both are false.
     */
    private fun showPaymentOutcome(success: Boolean, failed: Boolean) {
        if (success) {
            if (isLoggedIn()) {
                AnalyticsTracker.logEventResult(getString(R.string.ct_pay_for_others_pay_bill_success), true)
                logEventForYesId(getString(R.string.event_pay_for_others_success), UserSession.getCurrentAccount().yesId)
            } else {
                AnalyticsTracker.logEventResult(getString(R.string.ct_quick_pay_bill_success), true)
                logEvent(getString(R.string.event_quick_pay_success))
            }
        } else if (failed) {
            if (isLoggedIn()) {
                AnalyticsTracker.logEventResult(getString(R.string.ct_pay_for_others_pay_bill_success), false)
                logEventForYesId(getString(R.string.event_pay_for_others_failed), UserSession.getCurrentAccount().yesId)
            } else {
                AnalyticsTracker.logEventResult(getString(R.string.ct_quick_pay_bill_success), false)
                logEvent(getString(R.string.event_quick_pay_failed))
            }
        }
    }

    /**
     * E-wallet box: unchecking greys it and hides the wallet logo. Checking clears the other
     * methods and, when a wallet is chosen, shows its logo through Glide with a placeholder for
     * loading and errors; it opens the wallet picker only when asked. onActivityResult passes
     * false after the picker returns, so the picker does not reopen.
     */
    private fun updateEwalletSelection(openWalletPicker: Boolean) {
        if (!binding.paymentMethodLayout.eWalletCheckBox.isChecked) {
            binding.paymentMethodLayout.eWalletCheckBox.setTextColor(ContextCompat.getColor(this, R.color.kpp_gray_text))
            binding.paymentMethodLayout.eWalletLogo.visibility = View.GONE
            return
        }
        binding.paymentMethodLayout.rewardsCheckBox.isChecked = false
        binding.paymentMethodLayout.creditCardCheckBox.isChecked = false
        binding.paymentMethodLayout.m2uCheckBox.isChecked = false
        binding.paymentMethodLayout.fpxCheckBox.isChecked = false
        binding.paymentMethodLayout.eWalletCheckBox.setTextColor(Color.BLACK)
        binding.paymentMethodLayout.rewardsCheckBox.setTextColor(ContextCompat.getColor(this, R.color.kpp_gray_text))
        binding.paymentMethodLayout.creditCardCheckBox.setTextColor(ContextCompat.getColor(this, R.color.kpp_gray_text))
        binding.paymentMethodLayout.m2uCheckBox.setTextColor(ContextCompat.getColor(this, R.color.kpp_gray_text))
        binding.paymentMethodLayout.fpxCheckBox.setTextColor(ContextCompat.getColor(this, R.color.kpp_gray_text))
        binding.paymentMethodLayout.addCardLayout.visibility = View.GONE
        binding.paymentMethodLayout.cardDetailsLayout.visibility = View.GONE
        binding.paymentMethodLayout.m2uInfoLayout.visibility = View.GONE
        binding.paymentMethodLayout.fpxBankLayout.visibility = View.GONE
        binding.paymentMethodIcon.visibility = View.GONE
        binding.autoBillingLayout.visibility = View.GONE
        if (selectedEwallet != null) {
            binding.paymentMethodLayout.eWalletLogo.visibility = View.VISIBLE
            Glide.with(this)
                .load(selectedEwallet?.eWalletLogoUrl)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.ic_ewallet_placeholder)
                        .error(R.drawable.ic_ewallet_placeholder)
                )
                .into(binding.paymentMethodLayout.eWalletLogo)
        }
        if (openWalletPicker) {
            pendingOrderId = ""
            startActivityForResult(Intent(this, WalletsTypesPopupActivity::class.java), requestWalletType)
        }
    }

    /**
     * Shown when the card is not eligible for one-click and has no CVV; OK opens the card screen
     * in CVV mode, and its result returns under requestCreditCard.
     */
    private fun showAddCardDialog() {
        val dialogBuilder = AlertDialogBuilder(this)
        dialogBuilder.setTitle(getString(R.string.my_yes_app))
        dialogBuilder.setMessage(getString(R.string.credit_card_cvv_available_body))
        dialogBuilder.setPositiveButtonText(getString(R.string.gen_ok))
        dialogBuilder.setPositiveButtonClickListener {
            startActivityForResult(
                Intent(this, CreditCardActivity::class.java)
                    .putExtra("is_credit_card_added", true)
                    .putExtra("is_for_cvv", true),
                requestCreditCard
            )
        }
        dialogBuilder.show()
    }

    /**
     * Subscribes to every view-model stream with this activity as lifecycle owner, so callbacks
     * arrive only while it is active. Payment answers are handled here: wallet purchase responses
     * open the wallet page and store the order id, status answers go to handlePaymentResult, and
     * one-click eligibility picks between the one-click payment, the card payment page and the CVV
     * dialog.
     */
    private fun observeViewModel() {
        viewModel.getLoading().observe(this) { isLoading ->
            if (isLoading) {
                showProgress()
            } else {
                hideProgress()
            }
        }
        // A wallet-status error clears the pending order so onResume stops polling it;
        // wallet-status and card-payment errors count as failures in analytics, and every error
        // body ends in a dialog.
        viewModel.getErrorBody().observe(this) {
            if (it.isErrorFromWalletStatusApi) {
                pendingOrderId = ""
                showPaymentOutcome(false, true)
            } else if (it.isBillPaymentUsingCCFailed) {
                showPaymentOutcome(false, true)
            }
            showErrorDialog(it.displayErrorMessage)
        }
        viewModel.getFailure().observe(this) {
            handleFailure(it)
        }
        viewModel.getErrorEvent().observe(this) {
            showApiError(it.getErrorCode(), QuickPayBillActivity::class.java.simpleName, it.getErrorMessage())
        }
        viewModel.getSessionExpired().observe(this) {
            if (it != null) {
                handleSessionExpired()
            }
        }
        viewModel.getMaintenanceMode().observe(this) {
            if (it != null) {
                handleMaintenanceMode()
            }
        }
        viewModel.getPaymentWithEwalletResponse().observe(this) {
            if (!TextUtils.isEmpty(it.urlToPost)) {
                openPaymentPage(it.urlToPost, false, true, getString(R.string.my_yes_app))
            }
            // This order id is what onResume polls with after the user comes back from the wallet
            // page.
            if (!TextUtils.isEmpty(it.orderId)) {
                pendingOrderId = it.orderId
            }
        }
        viewModel.getEwalletPaymentStatus().observe(this) {
            AppLogger.log("Transaction Status --- (" + it.transactionStatus)
            handlePaymentResult(it)
        }
        viewModel.getBillPaymentDetails().observe(this) { details ->
            if (details != null) {
                showBillDetails(details)
            }
        }
        // Answer to checkM2uOrFpxStatus. APPROVED closes the screen with RESULT_OK (-1). DECLINED
        // shows a non-cancelable dialog whose OK clears awaitingPayment, so coming back does not
        // query again. Any other status changes nothing and leaves awaitingPayment set.
        viewModel.getPendingTransactionDetails().observe(this) { details ->
            if (details != null) {
                if (details.paymentStatus.equals("APPROVED", true)) {
                    showPaymentOutcome(true, false)
                    trackPaymentStart(details.orderId)
                    setResult(-1)
                    finish()
                } else if (details.paymentStatus.equals("DECLINED", true)) {
                    showPaymentOutcome(false, true)
                    val dialogBuilder = AlertDialogBuilder(this)
                    dialogBuilder.setTitle(getString(R.string.my_yes_app))
                    dialogBuilder.setMessage(getString(R.string.payment_failed_body))
                    dialogBuilder.setPositiveButtonText(getString(R.string.gen_ok))
                    dialogBuilder.setCancelable(false)
                    dialogBuilder.setPositiveButtonClickListener { awaitingPayment = false }
                    dialogBuilder.show()
                }
            }
        }
        viewModel.getOneClickPaymentSuccess().observe(this) { success ->
            if (success != null) {
                trackPaymentStart(success.orderId)
                showPaymentOutcome(true, false)
                startActivityForResult(
                    Intent(this, PaymentSuccessActivity::class.java).putExtra("payment_success_data", success),
                    requestConfirmPayment
                )
            }
        }
        viewModel.getFpxBankList().observe(this) {
            handleFpxBankList(it)
        }
        viewModel.getCreditCard().observe(this) { card ->
            if (card != null) {
                showCreditCardDetails(card)
            }
        }
        // An eligible card pays through submitBillPayment; otherwise a card that already has a CVV
        // goes to the payment page, and one without a CVV leads to the dialog that asks for it.
        viewModel.getOneClickEligibility().observe(this) { transaction ->
            if (transaction != null) {
                if (transaction.eligibleForOneClickTransaction) {
                    submitBillPayment()
                } else if (!TextUtils.isEmpty(creditCard?.cvvNumber)) {
                    submitPaymentRequest()
                } else {
                    showAddCardDialog()
                }
            }
        }
    }

    /**
     * Only recolors the label; the checked state itself is read when a card request is built and
     * after a confirmed payment.
     */
    private fun updateAutoBillingCheckbox() {
        if (!binding.autoBillingCheckBox.isChecked) {
            binding.autoBillingCheckBox.setTextColor(ContextCompat.getColor(this, R.color.kpp_gray_text))
            return
        }
        binding.autoBillingCheckBox.setTextColor(Color.BLACK)
    }

    /**
     * Asks the view model whether this card and amount, with two decimals such as "45.00", qualify
     * for one-click payment; the answer arrives in the getOneClickEligibility observer.
     */
    private fun payWithCard() {
        if (AppUtils.isNetworkAvailable(this)) {
            viewModel.checkOneClickEligibility(
                creditCard?.creditCardNumberUnmasked,
                String.format("%.2f", payAmount),
                UserSession.getCurrentAccount().yesId
            )
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    /**
     * Fills only the field for the checked amount option, as a Double parsed back from two-decimal
     * text, and sets the other two to null; for example payAmount 45.0 with the statement option
     * sets lastGeneratedBillAmount to 45.0.
     */
    private fun payWithEwallet() {
        if (AppUtils.isNetworkAvailable(this)) {
            val data = PurchaseWithWalletContentData()
            if (binding.payStatementCheckBox.isChecked) {
                data.lastGeneratedBillAmount = String.format("%.2f", payAmount).toDoubleOrNull()
                data.totalOutstandingAmount = null
                data.otherAmount = null
            } else if (binding.payOutstandingCheckBox.isChecked) {
                data.totalOutstandingAmount = String.format("%.2f", payAmount).toDoubleOrNull()
                data.lastGeneratedBillAmount = null
                data.otherAmount = null
            } else if (binding.payAnyAmountCheckBox.isChecked) {
                data.otherAmount = String.format("%.2f", payAmount).toDoubleOrNull()
                data.totalOutstandingAmount = null
                data.lastGeneratedBillAmount = null
            }
            data.eWalletType = selectedEwallet?.eWalletMethodCode
            viewModel.payWithEwallet(receiverDetails.yesId, !isLoggedIn(), data)
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    /**
     * Requests the bill details for the receiver's YES ID, with a guest flag when no user is
     * logged in; the answer arrives in showBillDetails.
     */
    private fun verifyReceiver() {
        if (AppUtils.isNetworkAvailable(this)) {
            viewModel.fetchBillPaymentDetails(receiverDetails.yesId, !isLoggedIn())
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    /**
     * Requests the FPX bank list, which is answered in handleFpxBankList; with no network only the
     * no-internet dialog shows and the bank section stays hidden.
     */
    private fun fetchBillDetails() {
        if (AppUtils.isNetworkAvailable(this)) {
            viewModel.fetchFpxBankList()
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    /**
     * Asks for the e-wallet status of the stored order id; without one it does nothing.
     */
    private fun checkPendingTransaction() {
        if (TextUtils.isEmpty(pendingOrderId)) {
            return
        }
        if (AppUtils.isNetworkAvailable(this)) {
            viewModel.checkEwalletPaymentStatus(receiverDetails.yesId, !isLoggedIn(), "" + pendingOrderId)
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    /**
     * Reads the logged-in user's own YES ID from preferences, not the receiver's, and requests the
     * credit card for it; the answer goes to showCreditCardDetails.
     */
    private fun fetchLinkedYesId() {
        if (AppUtils.isNetworkAvailable(this)) {
            val yesId: String = PrefUtils.getString(MyYes4G.getAppContext(), "yesid")
            viewModel.fetchCreditCard(yesId)
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    /**
     * Hides the loader view and drops any queued hideLoaderTask; validatePaymentSelection calls
     * this on every check.
     */
    private fun hideLoader() {
        progressPending = false
        if (binding.loaderView != null) {
            binding.loaderView.visibility = View.GONE
            handler.removeCallbacks(hideLoaderTask)
        }
    }

    /**
     * Builds the rewards request from stored session values and the current account, then turns
     * the content data into JSON and encrypts it with CryptoUtils under the stored message key.
     * Only the amount field for the checked option is filled, as two-decimal text, and
     * auto-billing is always off on this path.
     */
    private fun buildRewardsRequest(): RequestBillPaymentPurchaseUsingRewards {
        val request = RequestBillPaymentPurchaseUsingRewards()
        request.locale = getAppLocale()
        request.requestId = generateRequestId()
        request.sessionId = PrefUtils.getString(this, "session_id")
        request.yesId = UserSession.getCurrentAccount().yesId
        request.securityType = PrefUtils.getString(MyYes4G.getAppContext(), "security_type")
        request.securityId = PrefUtils.getString(MyYes4G.getAppContext(), "security_id")
        request.msisdn = UserSession.getCurrentAccount().msisdn
        request.serviceAccountNo = UserSession.getCurrentAccount().accountNumber
        request.appVersion = "1.0"
        request.sourceYesId = PrefUtils.getString(this, "yesid")
        val contentData = ContentDataForBillPaymentPurchaseUsingRewards()
        contentData.enableAutoBilling = false
        if (billDetails != null) {
            contentData.unbilledAmount = AppUtils.roundAmount(billDetails!!.unbilledAmount)
        }
        if (binding.payStatementCheckBox.isChecked) {
            contentData.lastGeneratedBillAmount = String.format("%.2f", payAmount)
            contentData.totalOutstandingAmount = null
            contentData.otherAmount = null
        } else if (binding.payOutstandingCheckBox.isChecked) {
            contentData.totalOutstandingAmount = String.format("%.2f", payAmount)
            contentData.lastGeneratedBillAmount = null
            contentData.otherAmount = null
        } else if (binding.payAnyAmountCheckBox.isChecked) {
            contentData.otherAmount = String.format("%.2f", payAmount)
            contentData.totalOutstandingAmount = null
            contentData.lastGeneratedBillAmount = null
        }
        AppLogger.log("BillPayment Purchase Data----" + JsonUtils.toJson(contentData))
        request.contentData = CryptoUtils.encrypt(JsonUtils.toJson(contentData), PrefUtils.getString(this, "message_key"))
        return request
    }

    private fun createViewModel(): QuickPayBillViewModel {
        return ViewModelProvider(this).get(QuickPayBillViewModel::class.java)
    }

    /**
     * Credit-card box: checking clears the other methods and shows the card state in one of three
     * ways. While cardAvailable is null, a logged-in user's card is fetched and a guest sees the
     * add-card row at once; a known card shows its details; with no card the add-card row shows.
     * Unchecking hides every card view.
     */
    private fun updateCreditCardSection() {
        if (!binding.paymentMethodLayout.creditCardCheckBox.isChecked) {
            binding.paymentMethodIcon.visibility = View.GONE
            binding.paymentMethodLayout.addCardLayout.visibility = View.GONE
            binding.paymentMethodLayout.cardDetailsLayout.visibility = View.GONE
            binding.autoBillingLayout.visibility = View.GONE
            binding.paymentMethodLayout.creditCardCheckBox.setTextColor(ContextCompat.getColor(this, R.color.kpp_gray_text))
            return
        }
        binding.paymentMethodLayout.eWalletCheckBox.isChecked = false
        binding.paymentMethodLayout.m2uCheckBox.isChecked = false
        binding.paymentMethodLayout.fpxCheckBox.isChecked = false
        binding.paymentMethodLayout.rewardsCheckBox.isChecked = false
        binding.paymentMethodLayout.eWalletCheckBox.setTextColor(ContextCompat.getColor(this, R.color.kpp_gray_text))
        binding.paymentMethodLayout.rewardsCheckBox.setTextColor(ContextCompat.getColor(this, R.color.kpp_gray_text))
        binding.paymentMethodLayout.creditCardCheckBox.setTextColor(Color.BLACK)
        binding.paymentMethodLayout.m2uCheckBox.setTextColor(ContextCompat.getColor(this, R.color.kpp_gray_text))
        binding.paymentMethodLayout.fpxCheckBox.setTextColor(ContextCompat.getColor(this, R.color.kpp_gray_text))
        binding.paymentMethodIcon.visibility = View.VISIBLE
        binding.paymentMethodLayout.m2uInfoLayout.visibility = View.GONE
        binding.paymentMethodLayout.fpxBankLayout.visibility = View.GONE
        binding.paymentMethodLayout.eWalletLogo.visibility = View.GONE
        binding.paymentMethodIcon.setImageResource(R.drawable.credit_card)
        if (cardAvailable == null) {
            if (isLoggedIn()) {
                fetchLinkedYesId()
            } else {
                cardAvailable = false
                binding.paymentMethodLayout.cardDetailsLayout.visibility = View.GONE
                binding.paymentMethodLayout.addCardLayout.visibility = View.VISIBLE
            }
        } else if (creditCard != null) {
            binding.paymentMethodLayout.addCardLayout.visibility = View.GONE
            if (billDetails != null) {
                if (billDetails!!.eligibleForAutoBilling) {
                    // This is inside the creditCard != null branch, so the !! holds.
                    val doNotSaveCC: Boolean = creditCard?.isDoNotSaveCC!!
                    if (doNotSaveCC) {
                        binding.autoBillingLayout.visibility = View.GONE
                        binding.autoBillingCheckBox.isChecked = false
                        updateAutoBillingCheckbox()
                    } else {
                        binding.autoBillingLayout.visibility = View.GONE
                    }
                }
            }
            binding.paymentMethodLayout.cardDetailsLayout.visibility = View.VISIBLE
        } else {
            binding.autoBillingLayout.visibility = View.GONE
            binding.paymentMethodLayout.cardDetailsLayout.visibility = View.GONE
            binding.paymentMethodLayout.addCardLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Only the look changes; the pay button still takes clicks, and onPayClicked shows its own
     * messages while the button is greyed.
     */
    private fun resetActionButton() {
        binding.payButtonLayout.setBackgroundResource(R.drawable.pay_bill_disable_btn_bg)
        binding.payButtonText.setTextColor(ContextCompat.getColor(this, R.color.kpp_black_10_basic_wht_100))
    }

    private fun setActionButtonActive() {
        binding.payButtonLayout.setBackgroundResource(R.drawable.pay_bill_btn_bg)
        binding.payButtonText.setTextColor(Color.WHITE)
    }

    /**
     * Removes every "RM" in the text and trims it, so "RM 120.50" becomes "120.50"; null or empty
     * text comes back unchanged.
     */
    private fun stripCurrencyPrefix(amount: String?): String? {
        var result: String? = amount
        if (!TextUtils.isEmpty(result)) {
            if (result!!.contains("RM")) {
                result = Regex("RM").replace(result, "").trim()
            }
        }
        return result
    }

    /**
     * FPX box: checking clears the other methods, shows the bank icon, and then either fetches the
     * bank list or, once banks are loaded, shows the bank section. Unchecking hides the section
     * but keeps selectedFpxBank.
     */
    private fun updateFpxSection() {
        if (!binding.paymentMethodLayout.fpxCheckBox.isChecked) {
            binding.paymentMethodIcon.visibility = View.GONE
            binding.paymentMethodLayout.fpxBankLayout.visibility = View.GONE
            binding.paymentMethodLayout.fpxCheckBox.setTextColor(ContextCompat.getColor(this, R.color.kpp_gray_text))
            return
        }
        binding.paymentMethodLayout.eWalletCheckBox.isChecked = false
        binding.paymentMethodLayout.creditCardCheckBox.isChecked = false
        binding.paymentMethodLayout.m2uCheckBox.isChecked = false
        binding.paymentMethodLayout.rewardsCheckBox.isChecked = false
        binding.paymentMethodLayout.eWalletCheckBox.setTextColor(ContextCompat.getColor(this, R.color.kpp_gray_text))
        binding.paymentMethodLayout.rewardsCheckBox.setTextColor(ContextCompat.getColor(this, R.color.kpp_gray_text))
        binding.paymentMethodLayout.creditCardCheckBox.setTextColor(ContextCompat.getColor(this, R.color.kpp_gray_text))
        binding.paymentMethodLayout.m2uCheckBox.setTextColor(ContextCompat.getColor(this, R.color.kpp_gray_text))
        binding.paymentMethodLayout.fpxCheckBox.setTextColor(Color.BLACK)
        binding.paymentMethodIcon.visibility = View.VISIBLE
        binding.paymentMethodLayout.addCardLayout.visibility = View.GONE
        binding.paymentMethodLayout.cardDetailsLayout.visibility = View.GONE
        binding.paymentMethodLayout.m2uInfoLayout.visibility = View.GONE
        binding.autoBillingLayout.visibility = View.GONE
        binding.paymentMethodLayout.eWalletLogo.visibility = View.GONE
        binding.paymentMethodIcon.setImageResource(R.drawable.bank_icon)
        // The bank list is loaded only once
        if (!fpxBanksAvailable) {
            fetchBillDetails()
        } else {
            binding.paymentMethodLayout.fpxBankLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Reads the receiver passed by the launching screen and starts the bill-details request. With
     * no extra, both steps are skipped; a null or wrongly typed extra is caught and printed, and
     * the empty receiver stays in place.
     */
    private fun readReceiverExtra() {
        val intent: Intent? = intent
        if (intent != null && intent.hasExtra("receiver_account_details")) {
            try {
                val parcelableExtra: Parcelable? = intent.getParcelableExtra<Parcelable>("receiver_account_details")
                receiverDetails = parcelableExtra!! as ResponseVerifyYesIdOfReceiver
                verifyReceiver()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Handles the three request codes, where -1 is RESULT_OK. A card result updates or clears the
     * card and rechecks the button. An OK from the confirm or success screens saves the
     * auto-billing state when the box is checked and closes with OK. A wallet-picker result stores
     * the chosen wallet.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestCreditCard) {
            if (resultCode == -1) {
                if (data != null) {
                    awaitingPayment = false
                    if (data.hasExtra("credit_card_details")) {
                        val parcelableExtra: ResponseGetCreditCard? =
                            data.getParcelableExtra<ResponseGetCreditCard>("credit_card_details")
                        creditCard = parcelableExtra
                        if (parcelableExtra != null) {
                            showCreditCardDetails(parcelableExtra)
                        } else {
                            cardAvailable = false
                            binding.autoBillingLayout.visibility = View.GONE
                            binding.paymentMethodLayout.cardDetailsLayout.visibility = View.GONE
                            binding.paymentMethodLayout.addCardLayout.visibility = View.VISIBLE
                            validatePaymentSelection()
                        }
                    }
                }
            }
        } else if (requestCode == requestConfirmPayment) {
            if (resultCode == -1) {
                // Saved under the current account's YES ID only when the box is checked, so the
                // stored text is always "true".
                if (binding.autoBillingCheckBox.isChecked) {
                    val yesId: String? = UserSession.getCurrentAccount().yesId
                    AddOnsDetailsStore.saveAutoBillingStatus(this, yesId, "" + binding.autoBillingCheckBox.isChecked)
                }
                setResult(-1)
                finish()
            }
        } else if (requestCode == requestWalletType) {
            if (resultCode == -1 && data != null && data.hasExtra("selected_wallet_type_data")) {
                val parcelableExtra: RmEwallet? = data.getParcelableExtra<RmEwallet>("selected_wallet_type_data")
                if (parcelableExtra != null) {
                    selectedEwallet = parcelableExtra
                }
            } else if (selectedEwallet == null) {
                // Cancelling the picker keeps an earlier wallet choice; only when no wallet was
                // ever chosen is the box unchecked.
                binding.paymentMethodLayout.eWalletCheckBox.isChecked = false
            }
            updateEwalletSelection(false)
            validatePaymentSelection()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Picks the branch by which view was clicked; each check-box branch updates its section and
     * then rechecks the pay button, and the actions that open screens or pay are wrapped in
     * isClickAllowed().
     */
    override fun onClick(view: View) {
        if (view == binding.toolbar.backButton) {
            onBackPressed()
        } else if (view == binding.payOutstandingCheckBox) {
            updateOutstandingSection()
            updateRewardsVisibility(payAmount)
            validatePaymentSelection()
        } else if (view == binding.payStatementCheckBox) {
            updateStatementSection()
            updateRewardsVisibility(payAmount)
            validatePaymentSelection()
        } else if (view == binding.payAnyAmountCheckBox) {
            // Focus moves to the amount field before the any-amount section opens.
            binding.amountEditText.requestFocus()
            updateAmountSection()
            validatePaymentSelection()
        } else if (view == binding.paymentMethodLayout.rewardsCheckBox) {
            // An expired reward balance undoes the tap and blocks the method; the click has
            // already toggled the box, so it is set back to false.
            if (billDetails != null) {
                if (billDetails!!.myRewardBalanceExpired) {
                    binding.paymentMethodLayout.rewardsCheckBox.isChecked = false
                    AppUtils.showSnackBar(binding.rootLayout, getString(R.string.kpp_errMsg_rewards_expired))
                    return
                }
            }
            updateRewardsSection()
            validatePaymentSelection()
        } else if (view == binding.paymentMethodLayout.rewardBalanceText) {
            if (billDetails != null) {
                if (billDetails!!.myRewardBalanceExpired) {
                    binding.paymentMethodLayout.rewardsCheckBox.isChecked = false
                    AppUtils.showSnackBar(binding.rootLayout, getString(R.string.kpp_errMsg_rewards_expired))
                    return
                }
            }
            // The balance text is not the box, so the tap is turned into a toggle here before the
            // same update as a box click.
            binding.paymentMethodLayout.rewardsCheckBox.isChecked = !binding.paymentMethodLayout.rewardsCheckBox.isChecked
            updateRewardsSection()
            validatePaymentSelection()
        } else if (view == binding.paymentMethodLayout.creditCardCheckBox) {
            updateCreditCardSection()
            validatePaymentSelection()
        } else if (view == binding.paymentMethodLayout.m2uCheckBox) {
            updateEwalletSection()
            validatePaymentSelection()
        } else if (view == binding.paymentMethodLayout.fpxCheckBox) {
            updateFpxSection()
            validatePaymentSelection()
        } else if (view == binding.paymentMethodLayout.bankSelectLayout) {
            binding.paymentMethodLayout.bankSpinner.performClick()
        } else if (view == binding.autoBillingCheckBox) {
            updateAutoBillingCheckbox()
            validatePaymentSelection()
        } else if (view == binding.paymentMethodLayout.addCardLayout) {
            // Guests go to the card screen's don't-save flow with any card already entered;
            // logged-in users get the normal card screen.
            if (isClickAllowed()) {
                if (isLoggedIn()) {
                    startActivityForResult(Intent(this, CreditCardActivity::class.java), requestCreditCard)
                } else {
                    startActivityForResult(
                        Intent(this, CreditCardActivity::class.java)
                            .putExtra("is_do_not_save_cc_flow", true)
                            .putExtra("credit_card_details", creditCard),
                        requestCreditCard
                    )
                }
            }
        } else if (view == binding.paymentMethodLayout.changeCardButton) {
            if (isClickAllowed()) {
                if (isLoggedIn()) {
                    startActivityForResult(
                        Intent(this, CreditCardActivity::class.java).putExtra("is_credit_card_added", true),
                        requestCreditCard
                    )
                } else {
                    startActivityForResult(
                        Intent(this, CreditCardActivity::class.java)
                            .putExtra("is_do_not_save_cc_flow", true)
                            .putExtra("credit_card_details", creditCard),
                        requestCreditCard
                    )
                }
            }
        } else if (view == binding.payButtonLayout) {
            if (isClickAllowed()) {
                onPayClicked()
            }
        } else if (view == binding.infoIcon) {
            showInfoPopup()
        } else if (view == binding.paymentMethodLayout.eWalletCheckBox) {
            updateEwalletSelection(true)
            validatePaymentSelection()
        } else if (view == binding.paymentMethodLayout.eWalletLogo) {
            // Cleared so coming back from the picker does not poll an earlier order in onResume.
            pendingOrderId = ""
            startActivityForResult(Intent(this, WalletsTypesPopupActivity::class.java), requestWalletType)
        }
    }

    /**
     * Inflates the binding before setupViews touches any view, then attaches the bank spinner
     * listener and the custom-amount watcher.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = QuickPayBillBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        // The spinner fires this for position 0 when it is first laid out and after onBankSelected
        // resets it; real positions store the bank and clear the highlight in the popular-bank
        // row.
        binding.paymentMethodLayout.bankSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, itemView: View?, position: Int, id: Long) {
                if (position == 0) {
                    binding.paymentMethodLayout.bankSelectedView.visibility = View.GONE
                    // A reset triggered by picking a popular bank keeps that bank selected
                    if (initialSelection) {
                        selectedFpxBank = null
                    } else {
                        initialSelection = true
                    }
                } else {
                    binding.paymentMethodLayout.bankSelectedView.visibility = View.VISIBLE
                    // Spinner positions index fpxBankItems directly because the adapter was built
                    // on that list.
                    selectedFpxBank = fpxBankItems[position]
                    if (walletAdapter != null) {
                        walletAdapter?.clearSelection()
                    }
                }
                validatePaymentSelection()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // onTextChanged sets payAmount and the total, and afterTextChanged then refreshes rewards
        // visibility and the pay button from that value.
        binding.amountEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                updateRewardsVisibility(payAmount)
                validatePaymentSelection()
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    // Blank text, text rejected by AppUtils.isValidAmount, and zero all reset
                    // payAmount without the range error; for example "0.00" gives payAmount 0.0
                    // with no error shown.
                    if (TextUtils.isEmpty(sequence?.trim())
                        || !AppUtils.isValidAmount(sequence.toString())
                        || sequence.toString().toDouble() == 0.0
                    ) {
                        binding.amountErrorText.visibility = View.GONE
                        binding.amountEditText.setTextColor(
                            ContextCompat.getColor(this@QuickPayBillActivity, R.color.kpp_pri_black)
                        )
                        payAmount = 0.0
                        binding.totalAmountText.text = "0.00"
                        return
                    }
                    // Amounts from 1 to 5000 are accepted, with or without decimals; e.g. "250"
                    // gives payAmount 250.0 and a total of "250.00".
                    if (sequence.toString().toDouble() >= 1.0
                        && sequence.toString().toDouble() <= 5000.0
                    ) {
                        binding.amountErrorText.visibility = View.GONE
                        // The field's text is rounded, formatted to two decimals and parsed back,
                        // so payAmount never holds more than two decimals.
                        payAmount = String.format(
                            "%.2f",
                            AppUtils.roundAmount(binding.amountEditText.text.toString().toDouble())
                        ).toDouble()
                        binding.totalAmountText.text = String.format(
                            "%.2f",
                            AppUtils.roundAmount(binding.amountEditText.text.toString().toDouble())
                        )
                        binding.amountEditText.setTextColor(
                            ContextCompat.getColor(this@QuickPayBillActivity, R.color.kpp_pri_black)
                        )
                    } else if (sequence.toString().toDouble() > 0.0
                        && sequence.toString().toDouble() < 1.0
                        || sequence.toString().toDouble() > 5000.0
                    ) {
                        // Values between 0 and 1, or above 5000, show the error and zero
                        // payAmount; for example "0.50" and "5000.01" both grey the pay button.
                        binding.amountErrorText.visibility = View.VISIBLE
                        payAmount = 0.0
                        binding.amountEditText.setTextColor(
                            ContextCompat.getColor(this@QuickPayBillActivity, R.color.kpp_red)
                        )
                        binding.totalAmountText.text = "0.00"
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Coming back from a payment page or wallet lands here: an open e-wallet order is polled
     * first; otherwise the M2U/FPX status is checked if a payment page was opened.
     */
    override fun onResume() {
        super.onResume()
        GeneralUtils.adjustToolbarPadding(this, binding.toolbar.headerLayout)
        if (!TextUtils.isEmpty(pendingOrderId)) {
            checkPendingTransaction()
        } else {
            checkM2uOrFpxStatus()
        }
    }

    /**
     * Selection from the popular-bank row: a spinner holding a real bank is reset to 0 with
     * initialSelection false, so the callback that follows keeps this bank; selectedFpxBank is set
     * at once and the button is rechecked.
     */
    override fun onBankSelected(fpxDataList: FpxDataList) {
        if (binding.paymentMethodLayout.bankSpinner.selectedItemPosition != 0) {
            initialSelection = false
            binding.paymentMethodLayout.bankSpinner.setSelection(0)
        }
        selectedFpxBank = fpxDataList
        validatePaymentSelection()
    }
}
