/*
 * Runs a payment-type selection screen. Private helpers check for a network connection and then
 * pass requests to QuickPayPaymentTypeSelectionViewModel. observeViewModel subscribes to that view
 * model's LiveData streams and sends each result back into activity methods such as
 * forwardPaymentResult, bindCreditCard, openPaymentWebView or requestCvvInput. Loading, error,
 * throwable, session-expiry and maintenance streams drive shared screen behaviour, while the data
 * streams carry cards, FPX banks, one-click eligibility, e-wallet redirects, transaction status
 * and pending-transaction outcomes. viewModel must be assigned before observeViewModel runs, and
 * receiverVerification before any helper that reads its yesId.
 */
package my.yes.myyes4g

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import adapters.FpxBankAdapter
import adapters.FpxBankRecyclerAdapter
import callbacks.BiometricCallback
import databinding.ActivityQuickPayBinding
import dialogs.AlertDialogBuilder
import events.ErrorEvent
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.viewmodel.QuickPayPaymentTypeSelectionViewModel
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.cconeclickeligibilty.ResponseEligibilityCheckForOneClickTransaction
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonPackageInfoList
import my.yes.myyes4g.webservices.response.ytlservice.paymentwithewallet.ResponsePaymentWithEwallet
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet
import my.yes.myyes4g.webservices.response.ytlservice.verifyyesidofreceiver.ResponseVerifyYesIdOfReceiver

/**
 * The activity is itself the listener for view clicks, biometric results, FPX payment-sheet events
 * and checkbox toggles, so those callbacks arrive directly on this screen.
 */
class QuickPayPaymentTypeSelectionActivity : BaseActivity(),
    View.OnClickListener, BiometricCallback, FpxBankRecyclerAdapter.PaymentSheetListener, CompoundButton.OnCheckedChangeListener {

    private lateinit var binding: ActivityQuickPayBinding
    private lateinit var viewModel: QuickPayPaymentTypeSelectionViewModel

    /**
     * This is lateinit, so reading yesId in submitAddonPurchase, submitWalletPurchase or
     * submitPromoCode before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var receiverVerification: ResponseVerifyYesIdOfReceiver
    /**
     * While this is null, the purchase helpers send a null addon name to the view model.
     */
    private var addonPackageInfo: AddonPackageInfoList? = null
    /**
     * Its eWalletMethodCode becomes the wallet type in submitWalletPurchase, and a null selection
     * sends a null type.
     */
    private var selectedEWallet: RmEwallet? = null
    private var adapter: FpxBankAdapter? = null

    private val creditCardRequestCode = 0
    private val walletRequestCode = 0
    private val cardRequestCode = 0

    private var fpxSelectionPending = false
    /**
     * submitPromoCode does nothing while this is null or empty.
     */
    private var orderId: String? = null

    /**
     * Each observer uses this activity as lifecycle owner, so callbacks stop once it is destroyed.
     * Each observer casts the untyped value to the type it expects, so a value of any other type
     * throws ClassCastException. Calling this method twice would register every handler twice.
     */
    private fun observeViewModel() {
        viewModel.getLoadingState().observe(this, object : Observer<Any> {
            override fun onChanged(event: Any) {
                // true shows the progress dialog and false hides it; a null here fails the cast.
                handleLoading(event as Boolean)
            }

            private fun handleLoading(value: Boolean) {
                if (value) {
                    this@QuickPayPaymentTypeSelectionActivity.showProgressDialog()
                } else {
                    this@QuickPayPaymentTypeSelectionActivity.hideProgressDialog()
                }
            }
        })

        viewModel.getErrorBody().observe(this, object : Observer<Any> {
            override fun onChanged(event: Any) {
                handleError(event as ResponseErrorBody)
            }

            // When the rewards reload failed, nothing is forwarded. Otherwise a card failure on a
            // reload or an addon, or a wallet-status error when neither the yes-credit nor the
            // rewards addon purchase failed, reports failure through forwardPaymentResult(false,
            // true, null). Whatever branch is taken, the error message is shown afterwards.
            private fun handleError(event: ResponseErrorBody) {
                val activity = this@QuickPayPaymentTypeSelectionActivity
                try {
                    if (!event.isReloadPurchaseUsingRewardsFailed) {
                        if (event.isReloadPurchaseUsingCCFailed) {
                            activity.forwardPaymentResult(false, true, null)
                        } else if (event.isAddonPurchaseUsingCCFailed) {
                            activity.forwardPaymentResult(false, true, null)
                        } else if (!event.isAddonPurchaseUsingYesCreditFailed
                                && !event.isAddonPurchaseUsingRewardsFailed
                                && event.isErrorFromWalletStatusApi) {
                            // This replaces the token that the e-wallet observer set from
                            // payment.orderId.
                            activity.setSelectedToken("")
                            activity.forwardPaymentResult(false, true, null)
                        }
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
                activity.showErrorMessage(event.displayErrorMessage)
            }
        })

        viewModel.getThrowable().observe(this, object : Observer<Any> {
            override fun onChanged(event: Any) {
                handleThrowable(event as Throwable)
            }

            private fun handleThrowable(event: Throwable) {
                this@QuickPayPaymentTypeSelectionActivity.handleApiFailure(event)
            }
        })

        viewModel.getErrorEvent().observe(this, object : Observer<Any> {
            override fun onChanged(event: Any) {
                handleEvent(event as ErrorEvent)
            }

            private fun handleEvent(event: ErrorEvent) {
                // The class simple name goes with the message and code so the shared handler can
                // tell which screen raised the event.
                this@QuickPayPaymentTypeSelectionActivity.handleApiErrorEvent(event.getErrorMessage(),
                        QuickPayPaymentTypeSelectionActivity::class.java.simpleName, event.getErrorCode())
            }
        })

        viewModel.getSessionExpiredEvent().observe(this, object : Observer<Any?> {
            override fun onChanged(event: Any?) {
                handleLoadedFlag(event as Boolean?)
            }

            private fun handleLoadedFlag(value: Boolean?) {
                // Any non-null value starts the session-expired flow, false included; only null is
                // ignored.
                if (value!=null){
                    this@QuickPayPaymentTypeSelectionActivity.onSessionExpired()
                }
            }
        })

        viewModel.getMaintenanceEvent().observe(this, object : Observer<Any?> {
            override fun onChanged(event: Any?) {
                handleFlag(event as Boolean?)
            }

            private fun handleFlag(value: Boolean?) {
                // As with session expiry, any non-null Boolean shows the maintenance screen, and
                // only null is skipped.
                if (value!=null){
                    this@QuickPayPaymentTypeSelectionActivity.showUnderMaintenance()
                }
            }
        })

        viewModel.getCreditCardData().observe(this, object : Observer<Any?> {
            override fun onChanged(event: Any?) {
                handleCard(event as ResponseGetCreditCard?)
            }

            private fun handleCard(it: ResponseGetCreditCard?) {
                // A null card response leaves the card section unchanged.
                if (it != null) {
                    this@QuickPayPaymentTypeSelectionActivity.bindCreditCard(it)
                }
            }
        })

        viewModel.getFpxBankListData().observe(this, object : Observer<Any> {
            override fun onChanged(event: Any) {
                handleFpxBankList(event as ResponseFPXBankList)
            }

            private fun handleFpxBankList(it: ResponseFPXBankList) {
                this@QuickPayPaymentTypeSelectionActivity.dispatchFpxBankList(it)
            }
        })

        viewModel.getPaymentSuccessData().observe(this, object : Observer<Any?> {
            override fun onChanged(event: Any?) {
                handleSuccess(event as ResponsePaymentSuccess?)
            }

            // A null response is ignored. Otherwise success is forwarded with the order id first,
            // and then PaymentSuccessActivity is started with the response and the pendingPayment
            // flag. paymentType is the request code, so the result returns through the standard
            // onActivityResult path.
            private fun handleSuccess(paymentSuccessResponse: ResponsePaymentSuccess?) {
                if (paymentSuccessResponse != null) {
                    val activity: QuickPayPaymentTypeSelectionActivity = this@QuickPayPaymentTypeSelectionActivity
                    try {
                        if (!paymentSuccessResponse.isReloadPurchaseUsingRewardsSuccess
                                && !paymentSuccessResponse.isReloadPurchaseUsingCCSuccess
                                && !paymentSuccessResponse.isAddonPurchaseUsingCCSuccess
                                && !paymentSuccessResponse.isAddonPurchaseUsingYesCreditSuccess) {
                            paymentSuccessResponse.isAddonPurchaseUsingRewardsSuccess
                        }
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }

                    activity.forwardPaymentResult(true, false, paymentSuccessResponse.orderId)

                    activity.startActivityForResult(
                            Intent(activity, PaymentSuccessActivity::class.java)
                                    .putExtra(
                                            "payment_success_data",
                                            paymentSuccessResponse
                                    ).putExtra(
                                            "is_voucher_redeem_flow",
                                            activity.pendingPayment
                                    ), activity.paymentType
                    )
                }
            }
        })

        viewModel.getOneClickEligibilityData().observe(this, object : Observer<Any?> {
            override fun onChanged(event: Any?) {
                handleEligibility(event as ResponseEligibilityCheckForOneClickTransaction?)
            }

            // If eligible, auto-renew is turned off and the one-click path runs: FPX first if
            // fpxChecked, else the addon flow. If not eligible, a card with a non-empty CVV goes
            // to normal submission in the same order, and otherwise the user is asked for a CVV.
            // When neither fpxChecked nor isAddonFlow is true, an eligible response or a card with
            // a CVV submits nothing.
            private fun handleEligibility(oneClickEligibilityResponse: ResponseEligibilityCheckForOneClickTransaction?) {
                if (oneClickEligibilityResponse != null) {
                    val activity = this@QuickPayPaymentTypeSelectionActivity
                    if (oneClickEligibilityResponse.eligibleForOneClickTransaction) {
                        activity.setAutoRenewEnabled(false)

                        if (activity.fpxChecked) {
                            activity.submitOneClickPayment()
                        } else if (activity.isAddonFlow) {
                            activity.submitOneClickAddonPurchase()
                        }
                    } else {
                        // Without one-click eligibility the stored card needs its CVV
                        val card = activity.selectedCreditCard
                        // A null card gives a null cvvNumber, which TextUtils.isEmpty treats as
                        // empty, so a missing card also leads to the CVV prompt.
                        if (!TextUtils.isEmpty(card?.cvvNumber) ) {
                            if (activity.fpxChecked) {
                                activity.dispatchSubmitPayment()
                            } else if (activity.isAddonFlow) {
                                activity.submitAddonCardPurchase()
                            }
                        } else {
                            activity.requestCvvInput()
                        }
                    }
                }
            }
        })

        viewModel.getEwalletPaymentData().observe(this, object : Observer<Any> {
            override fun onChanged(event: Any) {
                handleEwalletPayment(event as ResponsePaymentWithEwallet)
            }

            private fun handleEwalletPayment(payment: ResponsePaymentWithEwallet) {
                val activity = this@QuickPayPaymentTypeSelectionActivity
                // The two checks are independent, so a response with an orderId but no URL still
                // stores the token without opening the web view.
                if (!TextUtils.isEmpty(payment.urlToPost)) {
                    activity.openPaymentWebView(
                            payment.urlToPost,
                            false, true, getString(R.string.string_title_payment))
                }
                if (!TextUtils.isEmpty(payment.orderId)) {
                    activity.setSelectedToken(payment.orderId)
                }
            }
        })

        viewModel.getTransactionStatusData().observe(this, object : Observer<Any> {
            override fun onChanged(event: Any) {
                handleStatus(event as ResponsePaymentSuccess)
            }

            private fun handleStatus(paymentSuccess: ResponsePaymentSuccess) {
                val activity = this@QuickPayPaymentTypeSelectionActivity
                AppLogger.debug("Transaction Status --- (" + paymentSuccess.transactionStatus)
                // The status value is only logged here; dispatchPaymentResult decides what the
                // response means.
                activity.dispatchPaymentResult(paymentSuccess)
            }
        })

        viewModel.getPendingTransactionData().observe(this, object : Observer<Any?> {
            override fun onChanged(event: Any?) {
                handleDetails(event as ResponsePaymentPendingTransactionDetails?)
            }

            // The status is matched against APPROVED and DECLINED, ignoring case. Approval
            // forwards success, sets RESULT_OK and closes the screen. A decline forwards failure
            // and shows a dialog. Any other status string, and a null response, leave the screen
            // as it is.
            private fun handleDetails(pendingTransactionDetailsResponse: ResponsePaymentPendingTransactionDetails?) {
                if (pendingTransactionDetailsResponse != null) {
                    val activity = this@QuickPayPaymentTypeSelectionActivity
                    if (pendingTransactionDetailsResponse.paymentStatus.equals("APPROVED", ignoreCase = true)) {
                        activity.forwardPaymentResult(true, false, pendingTransactionDetailsResponse.orderId)
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()

                    } else if (pendingTransactionDetailsResponse.paymentStatus.equals("DECLINED", ignoreCase = true)) {
                        activity.forwardPaymentResult(false, true, null)
                        AlertDialogBuilder(activity).apply {
                            setTitle(activity.getString(R.string.string_title_payment))
                            setMessage(activity.getString(R.string.string_pending_payment_failed))
                            setPositiveButtonText(activity.getString(R.string.string_ok))
                            // With the dialog not cancelable, the user has to press OK, and that
                            // press is the only path here that turns auto-renew off.
                            setCancelable(false)
                            setPositiveClickListener(
                                    object : AlertDialogBuilder.AlertPositiveDialogInterface {
                                        override fun positiveClick() {
                                            activity.setAutoRenewEnabled(false)
                                        }
                                    }
                            )
                            show()
                        }

                    }
                }
            }
        })

    }

    /**
     * Keeps the consent label in the primary colour while unchecked and black once checked, so it
     * must be called after each toggle to stay in step with the box.
     */
    private fun updateCheckboxTextColor() {
        if(!binding.consentCheckBox.isChecked) {
            binding.consentCheckBox.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        } else {
            binding.consentCheckBox.setTextColor(Color.BLACK)
        }
    }

    /**
     * With no connection, a no-internet dialog is shown and the view model is never called; a null
     * package sends a null addon name.
     */
    private fun queryAddonStatus() {
        if (AppUtils.isNetworkAvailable(this)) {
            viewModel.queryAddonStatus(addonPackageInfo?.addonName)
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    /**
     * The discounted name is used only when auto-renewal is checked and the package has a
     * discount. For example, checked with isDiscountApplicable true sends discountedAddonName,
     * unchecked sends addonName, and no package sends null. The receiver's yesId and the negation
     * of isPrepaidUser() go with it.
     */
    private fun submitAddonPurchase() {
        if (AppUtils.isNetworkAvailable(this)) {
            var addonName: String? = null
            val addonInfo = addonPackageInfo
            if (binding.autoRenewalCheckBox.isChecked
                    && addonInfo != null
                    && addonInfo.isDiscountApplicable
            ) {
                addonName = addonInfo.discountedAddonName
            } else if (addonInfo != null) {
                addonName = addonInfo.addonName
            }
            val autoRenewal = binding.autoRenewalCheckBox.isChecked
            viewModel.purchaseAddon(
                    addonName,
                    autoRenewal,
                    receiverVerification.yesId , !isPrepaidUser()
            )
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    /**
     * Picks the addon name by the same auto-renewal and discount rule as submitAddonPurchase, but
     * only the name and the selected e-wallet's method code are packed into
     * PurchaseWithWalletContentData; the auto-renewal flag itself is not sent.
     */
    private fun submitWalletPurchase() {
        if (AppUtils.isNetworkAvailable(this)) {
            var addonName: String? = null
            val addonInfo = addonPackageInfo
            if (binding.autoRenewalCheckBox.isChecked
                    && addonInfo != null
                    && addonInfo.isDiscountApplicable
            ) {
                addonName = addonInfo.discountedAddonName
            } else if (addonInfo != null) {
                addonName = addonInfo.addonName
            }
            val walletPurchase =
                    PurchaseWithWalletContentData()
            walletPurchase.addonName = addonName
            walletPurchase.eWalletType = selectedEWallet?.eWalletMethodCode
            viewModel.purchaseAddonWithWallet(
                receiverVerification.yesId , !isPrepaidUser(), walletPurchase
            )
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    /**
     * The sender's own yesid comes from preferences on the application instance, not from
     * receiverVerification, which this call is what fills.
     */
    private fun verifyReceiver(
            addonName: String?,
            type: String?
    ) {
        if (AppUtils.isNetworkAvailable(this)) {
            viewModel.verifyReceiver(
                    addonName,
                    type,
                    PrefUtils.getString(
                            MyYes4G.getInstance(), "yesid"
                    )
            )
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    /**
     * Needs a connection; otherwise only the no-internet dialog appears.
     */
    private fun refreshPaymentStatus() {
        if (AppUtils.isNetworkAvailable(this)) {
            viewModel.refreshPaymentStatus()
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    /**
     * Asks for the wallet transaction status of orderId for the verified receiver. The early
     * return means an empty or null orderId never reaches the view model, so the string
     * concatenation below always carries a real id.
     */
    private fun submitPromoCode() {
        if (TextUtils.isEmpty(orderId)) {
            return
        }
        if (AppUtils.isNetworkAvailable(this)) {
            viewModel.checkWalletTransactionStatus(
                receiverVerification.yesId , !isPrepaidUser(), ""+orderId
            )
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    /**
     * The cards come back through the getCreditCardData observer, which binds them only when the
     * response is non-null.
     */
    private fun fetchCreditCards() {
        if (AppUtils.isNetworkAvailable(this)) {
            val yesId = PrefUtils.getString(
                    MyYes4G.getInstance(), "yesid"
            )
            viewModel.fetchCreditCards(yesId)
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

}
