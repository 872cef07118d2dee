/*
 * Wires a payment-selection screen to its view model. attachAPIResponseObservers subscribes to
 * each LiveData stream the view model exposes, with the activity as lifecycle owner, so callbacks
 * stop once the activity is destroyed. Loading, error, throwable and snackbar streams drive the
 * generic progress and error UI. Failure and success streams choose among reload and add-on
 * outcomes by flags on the response, log analytics and report the result. Other streams move the
 * flow on: one-click eligibility decides whether to continue, re-prompt or resume, e-wallet
 * responses open a web view, and status and base responses dispatch success or refresh the view.
 */
package my.yes.myyes4g

import adapters.FpxBankAdapter
import adapters.FpxBankRecyclerAdapter
import adapters.ReloadDayAdapter
import analytics.AnalyticsTracker
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.Observer
import callbacks.BiometricCallback
import events.SnackbarEvent
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.viewmodel.PaymentTypeSelectionViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.cconeclickeligibilty.ResponseEligibilityCheckForOneClickTransaction
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList
import my.yes.myyes4g.webservices.response.ytlservice.paymentwithewallet.ResponsePaymentWithEwallet

class PaymentTypeSelectionActivity : BaseActivity(), View.OnClickListener,
    BiometricCallback, FpxBankRecyclerAdapter.PaymentSheetListener,
    CompoundButton.OnCheckedChangeListener {
    /**
     * Must be assigned before attachAPIResponseObservers runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var paymentTypeSelectionViewModel: PaymentTypeSelectionViewModel
    /**
     * Pending flag; in this code it is only reset to false, when a one-click eligibility check
     * passes.
     */
    private var isPending: Boolean = false
    private var paymentOptionsHelper: ReloadDayAdapter? = null
    private var availableFpxBanks: ArrayList<Any?>? = null
    private var bankAdapter: FpxBankAdapter? = null

    /**
     * Registers one observer per view-model stream, and every callback ignores a null value.
     * Calling this more than once would add duplicate observers and repeat every side effect
     * below.
     */
    private fun attachAPIResponseObservers() {
        paymentTypeSelectionViewModel.loadingState().observe(this@PaymentTypeSelectionActivity, Observer { isLoading: Boolean? ->
            isLoading?.let {
                // True shows progress and false hides it; a null emission leaves the current state
                // unchanged.
                if (it) {
                    this@PaymentTypeSelectionActivity.showProgress()
                } else {
                    this@PaymentTypeSelectionActivity.hideProgress()
                }
            }
        })
        paymentTypeSelectionViewModel.errorBody().observe(this@PaymentTypeSelectionActivity, Observer { errorBody: ResponseErrorBody? ->
            errorBody?.let {
                // Flags on the error body are checked in a fixed order and only the first true one
                // is handled, so a body with several flags set is reported once. Any exception in
                // this block, such as the !! on a missing reload plan total, is printed and
                // swallowed, so the roaming message and showError below still run.
                try {
                    if (it.isReloadPurchaseUsingRewardsFailed) {
                        AnalyticsTracker.logPaymentStatus(getString(R.string.ct_reload_amount_payment_status),
                            false)
                        showMessage(getString(R.string.ga_P103_2_18_RM_Voucher_Redemption_Failure),
                            userManager.currentUser().yesId)
                        // The label and the amount both come from the selected plan's total,
                        // rounded by AppUtils.roundAmount. The empty order ID stands for no order,
                        // and the body's display error text is passed as the reason.
                        showResult(getString(R.string.ga_P103_2_18_RM_Voucher_Redemption_Failure),
                            "Reload ${AppUtils.roundAmount(getSelectedReloadPlan()?.totalAmount?.toDouble()!!)}",
                            AppUtils.roundAmount(getSelectedReloadPlan()?.totalAmount?.toDouble()!!),
                            "Rewards Redeem",
                            "",
                            "Failed",
                            it.displayErrorMessage)
                    } else if (it.isReloadPurchaseUsingCCFailed) {
                        AnalyticsTracker.logPaymentStatus(getString(R.string.ct_reload_amount_payment_status),
                            false)
                        showMessage(getString(R.string.ga_P103_2_18_RM_CC_Redemption_Failure),
                            userManager.currentUser().yesId)
                        // Same as the rewards failure path, except that the payment method is the
                        // credit card type from getCreditCard.
                        showResult(getString(R.string.ga_P103_2_18_RM_CC_Redemption_Failure),
                            "Reload ${AppUtils.roundAmount(getSelectedReloadPlan()?.totalAmount?.toDouble()!!)}",
                            AppUtils.roundAmount(getSelectedReloadPlan()?.totalAmount?.toDouble()!!),
                            getCreditCard()?.getCardType(),
                            "",
                            "Failed",
                            it.displayErrorMessage)
                    } else if (it.isAddonPurchaseUsingCCFailed) {
                        // Add-on failures go through dispatchResult instead of showResult. The
                        // last boolean is true only on the rewards path, both here and on success.
                        dispatchResult(
                            this@PaymentTypeSelectionActivity,
                            false,
                            getCreditCard()?.getCardType(),
                            "",
                            it.getDisplayErrorMessage(),
                            false
                        )
                    } else if (it.isAddonPurchaseUsingYesCreditFailed) {
                        dispatchResult(this@PaymentTypeSelectionActivity,
                            false,
                            "Yes Credit",
                            "",
                            it.getDisplayErrorMessage(),
                            false
                        )
                    } else if (it.isAddonPurchaseUsingRewardsFailed) {
                        dispatchResult(
                            this@PaymentTypeSelectionActivity,
                            false,
                            "Rewards Redeem",
                            "",
                            it.getDisplayErrorMessage(),
                            true
                        )
                    } else if (it.isErrorFromWalletStatusApi) {
                        // Clears the stored last payment message before the wallet failure is
                        // reported. The e-wallet observer below sets that message to the order ID.
                        setLastPaymentMessage("")
                        // The saved-card flow is checked before the add-on flow, so if both are
                        // true the reload texts are used. If neither holds, no analytics or
                        // message is logged here.
                        if (getSavedCardFlow()) {
                            AnalyticsTracker.logPaymentStatus(getString(R.string.ct_reload_amount_payment_status),
                                false)
                            // Any code other than -1 (compared ignoring case) is appended in
                            // parentheses before formatting. For example, code 51 yields the base
                            // text followed by " (51)", while -1 leaves the code out. In both
                            // cases the e-wallet method name fills the format argument.
                            if (!"-1"
                                    .equals(it.errorCode,
                                    ignoreCase = true)
                            ) {
                                showMessage(String.format(getString(R.string.reload_select_wallet_failed) + " (" + it.errorCode + ")",
                                    getEWallet()?.getEWalletMethodName()
                                ),
                                    userManager.currentUser().yesId)
                            } else {
                                showMessage(String.format(getString(R.string.reload_select_wallet_failed),
                                    getEWallet()?.getEWalletMethodName()
                                ),
                                    userManager.currentUser().yesId)
                            }
                        } else if (isAddOnsFlow()) {
                            AnalyticsTracker.logPaymentStatus(getString(R.string.ct_addon_package_payment_end),
                                false)
                            // Logged-in users get the postpaid add-on text and others get the
                            // prepaid one; the code-suffix rule is the same as above.
                            if (userManager.isLoggedIn) {
                                if (!"-1"
                                        .equals(it.errorCode,
                                        ignoreCase = true)
                                ) {
                                    showMessage(String.format(getString(R.string.postpaid_addon_select_wallet_failed) + " (" + it.errorCode + ")",
                                        getEWallet()?.getEWalletMethodName()
                                    ),
                                        userManager.currentUser().yesId)
                                } else {
                                    showMessage(String.format(getString(R.string.postpaid_addon_select_wallet_failed),
                                        getEWallet()?.getEWalletMethodName()
                                    ),
                                        userManager.currentUser().yesId)
                                }
                            } else {
                                if (!"-1"
                                        .equals(it.errorCode,
                                        ignoreCase = true)
                                ) {
                                    showMessage(String.format(getString(R.string.prepaid_addon_select_wallet_failed) + " (" + it.errorCode + ")",
                                        getEWallet()?.getEWalletMethodName()
                                    ),
                                        userManager.currentUser().yesId)
                                } else {
                                    showMessage(String.format(getString(R.string.prepaid_addon_select_wallet_failed),
                                        getEWallet()?.getEWalletMethodName()
                                    ),
                                        userManager.currentUser().yesId)
                                }
                            }
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                // Runs after the flag chain, whichever branch ran and whether or not it threw.
                if (getRoaming()) {
                    showMessage(getString(R.string.ga_P501_RoamingVoucher_Voucher_Redemption_Failure),
                        userManager.currentUser().yesId)
                }

                // Every non-null error body ends with a generic error display, so the message
                // appears even after a flag-specific result was shown.
                showError(it.displayErrorMessage)
            }
        })
        paymentTypeSelectionViewModel.throwable().observe(this@PaymentTypeSelectionActivity, Observer {
            it?.let {
                this@PaymentTypeSelectionActivity.showThrowable(it)
            }
        })
        paymentTypeSelectionViewModel.messageEvent().observe(this@PaymentTypeSelectionActivity, Observer { it: SnackbarEvent? ->
            it?.let {
                // The snackbar is tagged with this activity's simple class name, and the event's
                // action is passed along.
                this@PaymentTypeSelectionActivity.showSnackbar(it.message,
                    PaymentTypeSelectionActivity::class.java.simpleName,
                    it.action)
            }
        })
        // The value itself is not read, so any non-null emission, true or false, triggers
        // onLoadingEnd; the reloadPending observer below works the same way.
        paymentTypeSelectionViewModel.showLoadingEnd().observe(this@PaymentTypeSelectionActivity, Observer { showLoading: Boolean? ->
            showLoading?.let {
                this@PaymentTypeSelectionActivity.onLoadingEnd()
            }
        })
        paymentTypeSelectionViewModel.reloadPending().observe(this@PaymentTypeSelectionActivity, Observer { showPending: Boolean? ->
            showPending?.let {
                this@PaymentTypeSelectionActivity.onReloadPending()
            }
        })
        paymentTypeSelectionViewModel.cardSelected().observe(this@PaymentTypeSelectionActivity, Observer { card: ResponseGetCreditCard? ->
            card?.let {
                // A card chosen in the view model is forwarded to the card handler, with this
                // activity as context.
                this@PaymentTypeSelectionActivity.forwardCreditCard(this@PaymentTypeSelectionActivity, it)
            }
        })
        paymentTypeSelectionViewModel.fpxBankList().observe(this@PaymentTypeSelectionActivity, Observer { banks: ResponseFPXBankList? ->
            banks?.let {
                // A non-null bank list response is handed on for dispatch, with this activity as
                // context.
                this@PaymentTypeSelectionActivity.dispatchFpxBankList(this@PaymentTypeSelectionActivity, it)
            }
        })

        paymentTypeSelectionViewModel.paymentSuccess().observe(this@PaymentTypeSelectionActivity, Observer { response ->
            response?.let {

                // As with errors, only the first matching success flag is handled, and any
                // exception is printed. The roaming message and the success screen below follow in
                // either case.
                try {
                    // success from reward deduction
                    if (it.isReloadPurchaseUsingRewardsSuccess) {
                        // Both reload success paths log the same reload-payment event. It is built
                        // from the selected plan's total and name, the selected payment type and
                        // the returned order ID.
                        AnalyticsTracker.logReloadPayment(
                            getSelectedReloadPlan()?.totalAmount?.toDouble(),
                            binding.q.h.isChecked,
                            getSelectedPaymentType(),
                            it.orderId,
                            getString(R.string.paymentoption),
                            getSelectedReloadPlan()?.name
                        )
                        AnalyticsTracker.logPaymentStatus(getString(R.string.ct_reload_amount_payment_status), true)
                        showMessage(getString(R.string.ga_P103_2_18_RM_Voucher_Redemption_Success),
                            userManager.currentUser().yesId)
                        showResult(getString(R.string.ga_P103_2_18_RM_Voucher_Redemption_Success),
                            "Reload ${AppUtils.roundAmount(getSelectedReloadPlan()?.totalAmount?.toDouble()!!)}",
                            AppUtils.roundAmount(getSelectedReloadPlan()?.totalAmount?.toDouble()!!),
                            "Rewards Redeem",
                            it.orderId,
                            "Success",
                            "")
                    } else if (it.isReloadPurchaseUsingCCSuccess) {
                        // Same as the rewards success path, except that the reported payment
                        // method is the credit card type.
                        AnalyticsTracker.logReloadPayment(
                            getSelectedReloadPlan()?.totalAmount?.toDouble(),
                            binding.q.h.isChecked,
                            getSelectedPaymentType(),
                            it.orderId,
                            getString(R.string.paymentoption),
                            getSelectedReloadPlan()?.name
                        )
                        AnalyticsTracker.logPaymentStatus(getString(R.string.ct_reload_amount_payment_status), true)
                        showMessage(getString(R.string.ga_P103_2_18_RM_CC_Redemption_Success),
                            userManager.currentUser().yesId)
                        showResult(getString(R.string.ga_P103_2_18_RM_CC_Redemption_Success),
                            "Reload ${AppUtils.roundAmount(getSelectedReloadPlan()?.totalAmount?.toDouble()!!)}",
                            AppUtils.roundAmount(getSelectedReloadPlan()?.totalAmount?.toDouble()!!),
                            getCreditCard()?.getCardType(),
                            it.orderId,
                            "Success",
                            "")
                    } else if (it.isAddonPurchaseUsingCCSuccess) {
                        // Add-on success passes the returned order ID and an empty error text to
                        // dispatchResult. The method label is the card type, Yes Credit or Rewards
                        // Redeem.
                        dispatchResult(
                            this@PaymentTypeSelectionActivity,
                            true,
                            getCreditCard()?.getCardType(),
                            it.getOrderId(),
                            "",
                            false
                        )
                    } else if (it.isAddonPurchaseUsingYesCreditSuccess) {
                        dispatchResult(this@PaymentTypeSelectionActivity,
                            true,
                            "Yes Credit",
                            it.getOrderId(),
                            "",
                            false
                        )
                    } else if (it.isAddonPurchaseUsingRewardsSuccess) {
                        dispatchResult(this@PaymentTypeSelectionActivity,
                            true,
                            "Rewards Redeem",
                            it.getOrderId(),
                            "",
                            true
                        )
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                if (getRoaming()) {
                    showMessage(getString(R.string.ga_P501_RoamingVoucher_Voucher_Redemption_Success),
                        userManager.currentUser().yesId)
                }

                // Launched for every non-null success response, even if no flag matched or the
                // block above threw. The whole response and the roaming flag travel as extras, and
                // getMode() is the request code, so the result comes back through onActivityResult
                // with that code.
                startActivityForResult(Intent(this@PaymentTypeSelectionActivity,
                    PaymentSuccessActivity::class.java).apply {
                    putExtra("payment_success_data",
                        it)
                    putExtra("is_voucher_redeem_flow", getRoaming())
                }, getMode())
            }
        })

        paymentTypeSelectionViewModel.transactionEligibility().observe(this@PaymentTypeSelectionActivity, Observer { transaction: ResponseEligibilityCheckForOneClickTransaction? ->
            transaction?.let { eligibilityCheckResponse ->
                if (eligibilityCheckResponse.getEligibleForOneClickTransaction()) {
                    // Only an eligible response clears isPending. If neither the saved-card nor
                    // the add-on flow is active, nothing else happens.
                    isPending = false

                    if (getSavedCardFlow()) {
                        loadTabState()
                    } else if (isAddOnsFlow()) {
                        refreshPaymentState()
                    }
                } else {
                    // For an ineligible card, a CVV already present continues the current flow,
                    // while an empty or null CVV hands off to resumePayment.
                    if (!TextUtils.isEmpty(getCreditCard()?.getCvvNumber())) {

                        if (getSavedCardFlow()) {
                            reloadPaymentState()
                        } else if (isAddOnsFlow()) {
                            onPaymentSelectionChanged()
                        }

                    }
                    else {
                        resumePayment(this@PaymentTypeSelectionActivity)
                    }
                }
            }
        })
        paymentTypeSelectionViewModel.ewalletPayment()
            .observe(this@PaymentTypeSelectionActivity, Observer { ewalletPayment: ResponsePaymentWithEwallet? ->
                ewalletPayment?.let {
                    // The URL and the order ID are checked separately, so a response carrying only
                    // one of them still acts on that one. The order ID is kept as the last payment
                    // message, which the wallet status error path clears.
                    if (!TextUtils.isEmpty(it.getUrlToPost()))
                        this@PaymentTypeSelectionActivity.openWebView(it.getUrlToPost(),
                            false,
                            true, this@PaymentTypeSelectionActivity.getString(R.string.title_payment))
                    if (!TextUtils.isEmpty(it.orderId)) {
                        this@PaymentTypeSelectionActivity.setLastPaymentMessage(it.orderId)
                    }
                }
            })

        paymentTypeSelectionViewModel.paymentStatus()
            .observe(this@PaymentTypeSelectionActivity, Observer {
                it?.let {
                    // Logs the transaction status, then dispatches the whole status response for
                    // success handling.
                    AppLogger.log("Transaction Status --- (${it.getTransactionStatus()}")
                    this@PaymentTypeSelectionActivity.dispatchPaymentSuccess(
                        this@PaymentTypeSelectionActivity,
                        it
                    )
                }
            })
        // Any non-null base response refreshes the payment view; its content is not inspected.
        paymentTypeSelectionViewModel.baseResponse().observe(this@PaymentTypeSelectionActivity, Observer {
            it?.let {
                refreshPaymentView(this@PaymentTypeSelectionActivity)
            }
        })
    }
}
