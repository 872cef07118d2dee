package my.yes.myyes4g

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLHandshakeException

import biometric.BiometricAuthenticator

import callbacks.BiometricCallback

import databinding.ConfirmPaymentBinding

import my.yes.myyes4g.model.PaymentDetails
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.BiometricHelper
import my.yes.myyes4g.utils.DateFormatter
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.webservices.request.ytlservice.activateroaming.RequestActivateRoaming
import my.yes.myyes4g.webservices.request.ytlservice.billpayment.RequestMakeBillPayment
import my.yes.myyes4g.webservices.request.ytlservice.increasecreditlimit.RequestICL
import my.yes.myyes4g.webservices.request.ytlservice.purchaseaddonsorreload.RequestPurchaseAddOnsOrReload
import my.yes.myyes4g.webservices.request.ytlservice.purchasebillpaymentusingrewardsbalance.RequestBillPaymentPurchaseUsingRewards
import my.yes.myyes4g.webservices.request.ytlservice.purchasegiftaddons.RequestPurchaseGiftAddons
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Confirms one pending payment chosen by boolean extras on the launching intent and sends it after
 * an optional biometric check. It records the outcome, then opens PaymentSuccessActivity on
 * success or shows the server message on failure.
 */
class ConfirmPaymentActivity : BaseActivity(), View.OnClickListener, BiometricCallback {
    private lateinit var binding: ConfirmPaymentBinding

    private lateinit var dialog: Dialog
    lateinit var intentData: Intent
    /**
     * Matches the PaymentSuccessActivity result in onActivityResult. Any change must stay unique
     * among the requests this activity starts.
     */
    val REQUEST_CODE = 3654

    /**
     * Order matters. showProcessingDialog creates the lateinit dialog that every request path
     * shows and dismisses, and showPaymentInfo assigns the lateinit intentData that
     * populatePaymentDetails and all later handlers read. Swapping either pair throws
     * UninitializedPropertyAccessException.
     */
    private fun initViews() {
        binding.header.backButton.visibility = View.VISIBLE
        binding.header.titleText.visibility = View.VISIBLE
        binding.header.logoImage.setImageResource(R.drawable.yes_logo_payment_gateway)
        binding.header.titleText.text = getString(R.string.confirm_payment)

        binding.header.backButton.setOnClickListener(this)
        binding.confirmButton.setOnClickListener(this)
        showProcessingDialog()
        showPaymentInfo()
        populatePaymentDetails()
    }

    private fun activateRoaming(request: RequestActivateRoaming) {
        if (AppUtils.isNetworkAvailable(this)) {
            showProgressDialog()
            prepareRequest()
            apiService.activateRoaming(request).enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    // hideLoading and dismissProgressDialog are separate indicators, so every
                    // branch below still dismisses the processing dialog itself.
                    hideLoading()
                    try {
                        // The error body is a one-shot stream in OkHttp, so it is read once here
                        // and reused for both the session check and the failure message. Calling
                        // string() a second time would not return the text again.
                        val errorString =
                            if (response.errorBody() != null) response.errorBody()!!
                                .string() else ""
                        // An expired session re-sends the same request object after a token
                        // refresh. The early return skips the failure branches, so no "Failed"
                        // record or error dialog appears for the 401.
                        if (response.code() == 401 && isSessionExpired(errorString)) {
                            retryAfterTokenRefresh { activateRoaming(request) }
                            return
                        }
                        // The server reports outcome in responseCode even on HTTP 200. "0" is
                        // success, "-1" is a failure with a displayable message, and anything
                        // else, including any non-200 code, falls to the error-body message below.
                        if (response.code() == 200 && response.body() != null && (response.body() as ResponsePaymentSuccess).responseCode.equals(
                                "0",
                                true
                            )
                        ) {
                            trackEvent(getString(R.string.eventPage_roaming_activation_payment_successful), userSession.user.yesId)
                            savePaymentRecord(
                                getString(R.string.eventPage_roaming_activation_confirmation),
                                "Roaming Activation Deposit RM ${intentData.getDoubleExtra("total_payment_amount", 0.0)}",
                                intentData.getDoubleExtra("total_payment_amount", 0.0),
                                intentData.getStringExtra("payment_type"),
                                (response.body() as ResponsePaymentSuccess?)?.orderId,
                                "Success",
                                ""
                            )
                            dismissProgressDialog()
                            // The body must be Parcelable to travel to PaymentSuccessActivity.
                            // REQUEST_CODE lets onActivityResult recognise its return and close
                            // this screen too.
                            startActivityForResult(
                                Intent(
                                    this@ConfirmPaymentActivity, PaymentSuccessActivity::class.java
                                ).putExtra("payment_success_data", response.body() as Parcelable),REQUEST_CODE
                            )
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponsePaymentSuccess).responseCode.equals(
                                "-1",
                                true
                            )
                        ) {
                            trackEvent(getString(R.string.eventPage_roaming_activation_payment_unsuccessful), userSession.user.yesId)
                            savePaymentRecord(
                                getString(R.string.eventPage_roaming_activation_confirmation),
                                "Roaming Activation Deposit RM ${intentData.getDoubleExtra("total_payment_amount", 0.0)}",
                                intentData.getDoubleExtra("total_payment_amount", 0.0),
                                intentData.getStringExtra("payment_type"),
                                "",
                                "Failed",
                                (response.body() as ResponsePaymentSuccess).displayResponseMessage
                            )
                            dismissProgressDialog()
                            // The record above is saved before the message is shown, so it is
                            // written even if the dialog cannot appear.
                            showErrorMessage((response.body() as ResponsePaymentSuccess).displayResponseMessage)
                        } else {
                            trackEvent(getString(R.string.eventPage_roaming_activation_payment_unsuccessful), userSession.user.yesId)
                            savePaymentRecord(
                                getString(R.string.eventPage_roaming_activation_confirmation),
                                "Roaming Activation Deposit RM ${intentData.getDoubleExtra("total_payment_amount", 0.0)}",
                                intentData.getDoubleExtra("total_payment_amount", 0.0),
                                intentData.getStringExtra("payment_type"),
                                "",
                                "Failed",
                                getResponseErrorMessage(errorString)
                            )
                            dismissProgressDialog()
                            showErrorMessage(getResponseErrorMessage(errorString))
                        }
                    } catch (e: Exception) {
                        dismissProgressDialog()
                        e.printStackTrace()
                        logException(
                            e,
                            ConfirmPaymentActivity::class.java.simpleName,
                            gson.toJson(response.body())
                        )
                    }
                }

                // Transport failures such as no route, timeout or TLS failure never reach
                // onResponse, so neither a payment record nor a trackEvent is written for them.
                override fun onFailure(call: Call<Any>, t: Throwable) {
                    hideLoading()
                    dismissProgressDialog()
                    handleNetworkError(t)
                }
            })
        } else {
            AppUtils.showNetworkDialog(this, false)
        }
    }

    private fun increaseCreditLimit(request: RequestICL) {
        if (AppUtils.isNetworkAvailable(this)) {
            showProgressDialog()
            prepareRequest()
            apiService.increaseCreditLimit(request).enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    hideLoading()
                    try {
                        val errorString =
                            if (response.errorBody() != null) response.errorBody()!!
                                .string() else ""
                        if (response.code() == 401 && isSessionExpired(errorString)) {
                            retryAfterTokenRefresh { increaseCreditLimit(request) }
                            return
                        }
                        if (response.code() == 200 && response.body() != null && (response.body() as ResponsePaymentSuccess).responseCode.equals(
                                "0",
                                true
                            )
                        ) {
                            dismissProgressDialog()
                            trackEvent(getString(R.string.eventPage_increase_credit_limit_payment_successful), userSession.user.yesId)
                            savePaymentRecord(
                                getString(R.string.eventPage_increase_credit_limit_payment_successful),
                                "Postpaid ICL",
                                intentData.getDoubleExtra("total_payment_amount", 0.0),
                                intentData.getStringExtra("payment_type"),
                                (response.body() as ResponsePaymentSuccess?)?.orderId,
                                "Success",
                                ""
                            )
                            // The amount recorded is the caller's total_payment_amount extra, not
                            // a value from the response. It is 0.0 if the caller omitted it.
                            startActivityForResult(
                                Intent(
                                    this@ConfirmPaymentActivity, PaymentSuccessActivity::class.java
                                ).putExtra("payment_success_data", response.body() as Parcelable),REQUEST_CODE
                            )
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponsePaymentSuccess).responseCode.equals(
                                "-1",
                                true
                            )
                        ) {
                            dismissProgressDialog()
                            trackEvent(getString(R.string.eventPage_increase_credit_limit_payment_unsuccessful), userSession.user.yesId)
                            savePaymentRecord(
                                getString(R.string.eventPage_increase_credit_limit_payment_unsuccessful),
                                "Postpaid ICL",
                                intentData.getDoubleExtra("total_payment_amount", 0.0),
                                intentData.getStringExtra("payment_type"),
                                "",
                                "Failed",
                                (response.body() as ResponsePaymentSuccess).displayResponseMessage
                            )
                            showErrorMessage((response.body() as ResponsePaymentSuccess).displayResponseMessage)
                        } else {
                            dismissProgressDialog()
                            trackEvent(getString(R.string.eventPage_increase_credit_limit_payment_unsuccessful), userSession.user.yesId)
                            savePaymentRecord(
                                getString(R.string.eventPage_increase_credit_limit_payment_unsuccessful),
                                "Postpaid ICL",
                                intentData.getDoubleExtra("total_payment_amount", 0.0),
                                intentData.getStringExtra("payment_type"),
                                "",
                                "Failed",
                                getResponseErrorMessage(errorString)
                            )
                            showErrorMessage(getResponseErrorMessage(errorString))
                        }
                    } catch (e: Exception) {
                        dismissProgressDialog()
                        e.printStackTrace()
                        logException(
                            e,
                            ConfirmPaymentActivity::class.java.simpleName,
                            gson.toJson(response.body())
                        )
                    }
                }

                override fun onFailure(call: Call<Any>, t: Throwable) {
                    hideLoading()
                    dismissProgressDialog()
                    handleNetworkError(t)
                }
            })
        } else {
            AppUtils.showNetworkDialog(this, false)
        }
    }

    private fun billPaymentUsingRewards(request: RequestBillPaymentPurchaseUsingRewards) {
        if (AppUtils.isNetworkAvailable(this)) {
            showProgressDialog()
            prepareRequest()
            apiService.makeBillPaymentWithRewardsBalance(request)
                .enqueue(object : Callback<Any> {
                    override fun onResponse(call: Call<Any>, response: Response<Any>) {
                        hideLoading()
                        try {
                            val errorString =
                                if (response.errorBody() != null) response.errorBody()!!
                                    .string() else ""
                            if (response.code() == 401 && isSessionExpired(errorString)) {
                                retryAfterTokenRefresh { billPaymentUsingRewards(request) }
                                return
                            }
                            if (response.code() == 200 && response.body() != null && (response.body() as ResponsePaymentSuccess).responseCode.equals(
                                    "0",
                                    true
                                )
                            ) {
                                dismissProgressDialog()
                                // The !! makes a success response without orderId throw before the
                                // success screen opens. The catch below then only dismisses the
                                // dialog and logs.
                                handleBillPaymentRewardsResult(
                                    true,
                                    (response.body() as ResponsePaymentSuccess?)?.orderId!!,
                                    ""
                                )
                                startActivityForResult(
                                    Intent(
                                        this@ConfirmPaymentActivity,
                                        PaymentSuccessActivity::class.java
                                    ).putExtra(
                                        "payment_success_data",
                                        response.body() as Parcelable
                                    ),
                                    REQUEST_CODE
                                )
                            } else if (response.code() == 200 && response.body() != null && (response.body() as ResponsePaymentSuccess).responseCode.equals(
                                    "-1",
                                    true
                                )
                            ) {
                                dismissProgressDialog()
                                handleBillPaymentRewardsResult(
                                    false,
                                    "",
                                    (response.body() as ResponsePaymentSuccess).displayResponseMessage
                                )
                                showErrorMessage((response.body() as ResponsePaymentSuccess).displayResponseMessage)
                            } else {
                                dismissProgressDialog()
                                handleBillPaymentRewardsResult(
                                    false,
                                    "",
                                    getResponseErrorMessage(errorString)
                                )
                                showErrorMessage(getResponseErrorMessage(errorString))
                            }
                        } catch (e: Exception) {
                            dismissProgressDialog()
                            e.printStackTrace()
                            logException(
                                e,
                                ConfirmPaymentActivity::class.java.simpleName,
                                gson.toJson(response.body())
                            )
                        }
                    }

                    override fun onFailure(call: Call<Any>, t: Throwable) {
                        hideLoading()
                        dismissProgressDialog()
                        handleNetworkError(t)
                    }
                })
        } else {
            AppUtils.showNetworkDialog(this, false)
        }
    }

    private fun purchaseGiftAddOns(request: RequestPurchaseGiftAddons) {
        if (AppUtils.isNetworkAvailable(this)) {
            showProgressDialog()
            prepareRequest()
            // The gift flows log their page event when the request is sent rather than in
            // showPaymentInfo. The event therefore fires even if the call later fails.
            if (intentData.hasExtra("is_gift_away_purchase_flow") && intentData.getBooleanExtra(
                    "is_gift_away_purchase_flow",
                    false
                )
            ) {
                trackEvent(
                    getString(R.string.eventPage_topping_add_on_gift_away_payment),
                    userSession.user.yesId
                )
            } else {
                trackEvent(
                    getString(R.string.eventPage_gift_add_on_payment),
                    userSession.user.yesId
                )
            }
            apiService.purchaseGiftAddOns(request).enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    hideLoading()
                    try {
                        val errorString =
                            if (response.errorBody() != null) response.errorBody()!!
                                .string() else ""
                        if (response.code() == 401 && isSessionExpired(errorString)) {
                            retryAfterTokenRefresh { purchaseGiftAddOns(request) }
                            return
                        }
                        if (response.code() == 200 && response.body() != null && (response.body() as ResponsePaymentSuccess).responseCode.equals(
                                "0",
                                true
                            )
                        ) {
                            dismissProgressDialog()
                            // As with the other flows, a null orderId on success throws here and
                            // skips both the success record and the success screen.
                            handleGiftAddOnResult(
                                true,
                                (response.body() as ResponsePaymentSuccess?)?.orderId!!,
                                ""
                            )
                            startActivityForResult(
                                Intent(
                                    this@ConfirmPaymentActivity,
                                    PaymentSuccessActivity::class.java
                                ).putExtra(
                                    "payment_success_data",
                                    response.body() as Parcelable
                                ),REQUEST_CODE
                            )
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponsePaymentSuccess).responseCode.equals(
                                "-1",
                                true
                            )
                        ) {

                            handleGiftAddOnResult(
                                false,
                                "",
                                (response.body() as ResponsePaymentSuccess).displayResponseMessage
                            )
                            dismissProgressDialog()
                            showErrorMessage((response.body() as ResponsePaymentSuccess).displayResponseMessage)
                        } else {
                            handleGiftAddOnResult(false, "", getResponseErrorMessage(errorString))
                            dismissProgressDialog()
                            showErrorMessage(getResponseErrorMessage(errorString))
                        }
                    } catch (e: Exception) {
                        dismissProgressDialog()
                        e.printStackTrace()
                        logException(
                            e,
                            ConfirmPaymentActivity::class.java.simpleName,
                            gson.toJson(response.body())
                        )
                    }
                }

                override fun onFailure(call: Call<Any>, t: Throwable) {
                    hideLoading()
                    dismissProgressDialog()
                    handleNetworkError(t)
                }
            })
        } else {
            AppUtils.showNetworkDialog(this, false)
        }
    }

    private fun purchaseAddOnsOrReload(request: RequestPurchaseAddOnsOrReload) {
        if (AppUtils.isNetworkAvailable(this)) {
            showProgressDialog()
            prepareRequest()
            apiService.purchaseAddOnsOrReload(request).enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    hideLoading()
                    try {
                        val errorString =
                            if (response.errorBody() != null) response.errorBody()!!
                                .string() else ""
                        if (response.code() == 401 && isSessionExpired(errorString)) {
                            retryAfterTokenRefresh { purchaseAddOnsOrReload(request) }
                            return
                        }
                        if (response.code() == 200 && response.body() != null && (response.body() as ResponsePaymentSuccess).responseCode.equals(
                                "0",
                                true
                            )
                        ) {
                            dismissProgressDialog()
                            // A null orderId on success throws here. The catch then dismisses the
                            // dialog without recording the success or opening
                            // PaymentSuccessActivity.
                            handleAddOnsResult(
                                true,
                                (response.body() as ResponsePaymentSuccess?)?.orderId!!,
                                ""
                            )
                            startActivityForResult(
                                Intent(
                                    this@ConfirmPaymentActivity,
                                    PaymentSuccessActivity::class.java
                                ).putExtra(
                                    "payment_success_data",
                                    response.body() as Parcelable
                                ),REQUEST_CODE
                            )
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponsePaymentSuccess).responseCode.equals(
                                "-1",
                                true
                            )
                        ) {

                            handleAddOnsResult(
                                false,
                                "",
                                (response.body() as ResponsePaymentSuccess).displayResponseMessage
                            )
                            dismissProgressDialog()
                            showErrorMessage((response.body() as ResponsePaymentSuccess).displayResponseMessage)
                        } else {
                            handleAddOnsResult(false, "", getResponseErrorMessage(errorString))
                            dismissProgressDialog()
                            showErrorMessage(getResponseErrorMessage(errorString))
                        }
                    } catch (e: Exception) {
                        dismissProgressDialog()
                        e.printStackTrace()
                        logException(
                            e,
                            ConfirmPaymentActivity::class.java.simpleName,
                            gson.toJson(response.body())
                        )
                    }
                }

                override fun onFailure(call: Call<Any>, t: Throwable) {
                    hideLoading()
                    dismissProgressDialog()
                    handleNetworkError(t)
                }
            })
        } else {
            AppUtils.showNetworkDialog(this, false)
        }
    }

    /**
     * Only the first branch whose flag is true and whose request extra is present runs, so this
     * order decides which request wins when a caller sets more than one flag. If no branch
     * matches, nothing is sent and no message is shown.
     */
    private fun processPendingRequest() {
        try {
            if (intentData.hasExtra("is_bill_payment_process") && intentData.getBooleanExtra(
                    "is_bill_payment_process",
                    false
                ) && intentData.hasExtra("bill_payment_request")
            ) {
                // Each request type arrives as a Parcelable extra and is cast to its concrete
                // class. A mismatch throws and is handled by the catch below.
                makeBillPaymentDetails(intentData.getParcelableExtra<Parcelable>("bill_payment_request")!! as RequestMakeBillPayment)
            } else if (intentData.hasExtra("is_reload_or_add_on_purchase_process") && intentData.getBooleanExtra(
                    "is_reload_or_add_on_purchase_process",
                    false
                ) && intentData.hasExtra("reload_or_add_on_purchase_request")
            ) {
                purchaseAddOnsOrReload(intentData.getParcelableExtra<Parcelable>("reload_or_add_on_purchase_request")!! as RequestPurchaseAddOnsOrReload)
            } else if (intentData.hasExtra("is_increase_credit_limit_process") && intentData.getBooleanExtra(
                    "is_increase_credit_limit_process",
                    false
                ) && intentData.hasExtra("increase_credit_limit_request")
            ) {
                increaseCreditLimit(intentData.getParcelableExtra<Parcelable>("increase_credit_limit_request")!! as RequestICL)
            } else if (intentData.hasExtra("is_roaming_activation_process") && intentData.getBooleanExtra(
                    "is_roaming_activation_process",
                    false
                ) && intentData.hasExtra("roaming_activation_request")
            ) {
                activateRoaming(intentData.getParcelableExtra<Parcelable>("roaming_activation_request")!! as RequestActivateRoaming)
            } else if (intentData.hasExtra("is_gift_add_on_purchase_process") && intentData.getBooleanExtra(
                    "is_gift_add_on_purchase_process",
                    false
                ) && intentData.hasExtra("gift_add_on_purchase_request")
            ) {
                purchaseGiftAddOns(intentData.getParcelableExtra<Parcelable>("gift_add_on_purchase_request")!! as RequestPurchaseGiftAddons)
            } else if (intentData.hasExtra("is_bill_payment_process_using_my_rewards") && intentData.getBooleanExtra(
                    "is_bill_payment_process_using_my_rewards",
                    false
                ) && intentData.hasExtra("bill_payment_using_my_rewards_request")
            ) {
                billPaymentUsingRewards(intentData.getParcelableExtra<Parcelable>("bill_payment_using_my_rewards_request")!! as RequestBillPaymentPurchaseUsingRewards)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Must run before anything else reads intentData, because this is where it is assigned. The
     * branches are checked in order, so bill payment wins over the rewards variant if both flags
     * are set.
     */
    private fun showPaymentInfo() {
        intentData = intent
        // The display amount is shown as given, while the numeric total_payment_amount defaults to
        // 0.0 when absent. The two extras can therefore disagree.
        if (intentData.hasExtra("total_payment_display_amount")) {
            binding.totalAmountText.text =
                "RM ${intentData.getStringExtra("total_payment_display_amount")}"
        }
        if (intentData.hasExtra("is_bill_payment_process") && intentData.getBooleanExtra(
                "is_bill_payment_process",
                false
            )
        ) {
            trackEvent(
                getString(R.string.eventPage_confirm_postpaid_bill_payment),
                userSession.user.yesId
            )
            setPaymentSummary(
                getString(R.string.eventPage_confirm_postpaid_bill_payment),
                2,
                "Postpaid Bill Payment",
                intentData.getDoubleExtra("total_payment_amount", 0.0),
                intentData.getStringExtra("payment_type")
            )
        } else if (intentData.hasExtra("is_reload_purchase") && intentData.getBooleanExtra(
                "is_reload_purchase",
                false
            )
        ) {
            trackEvent(
                getString(R.string.eventPage_reload_payment_confirmation),
                userSession.user.yesId
            )
            // A Double in a string template keeps its decimal part, so a total of 30 becomes
            // "Reload 30.0" and never "Reload 30".
            setPaymentSummary(
                getString(R.string.eventPage_reload_payment_confirmation),
                2,
                "Reload ${intentData.getDoubleExtra("total_payment_amount", 0.0)}",
                intentData.getDoubleExtra("total_payment_amount", 0.0),
                intentData.getStringExtra("payment_type")
            )
        } else if (intentData.hasExtra("is_add_ons_purchase") && intentData.getBooleanExtra(
                "is_add_ons_purchase",
                false
            )
        ) {
            trackEvent(
                getAddOnConfirmationTitle(),
                userSession.user.yesId
            )
            setPaymentSummary(
                getAddOnConfirmationTitle(),
                2,
                intentData.getStringExtra("add_on_plan_name"),
                intentData.getDoubleExtra("total_payment_amount", 0.0),
                intentData.getStringExtra("payment_type")
            )
        } else if (intentData.hasExtra("is_increase_credit_limit_process") && intentData.getBooleanExtra(
                "is_increase_credit_limit_process",
                false
            )
        ) {
            trackEvent(
                getString(R.string.eventPage_increase_credit_limit),
                userSession.user.yesId
            )
            setPaymentSummary(
                getString(R.string.eventPage_increase_credit_limit),
                2,
                "Postpaid ICL",
                intentData.getDoubleExtra("total_payment_amount", 0.0),
                intentData.getStringExtra("payment_type")
            )
        } else if (intentData.hasExtra("is_roaming_activation_process") && intentData.getBooleanExtra(
                "is_roaming_activation_process",
                false
            )
        ) {
            trackEvent(
                getString(R.string.eventPage_roaming_activation_confirmation),
                userSession.user.yesId
            )
            setPaymentSummary(
                getString(R.string.eventPage_roaming_activation_confirmation),
                2,
                "Roaming Activation Deposit RM ${intentData.getDoubleExtra("total_payment_amount", 0.0)}",
                intentData.getDoubleExtra("total_payment_amount", 0.0),
                intentData.getStringExtra("payment_type")
            )
        } else if (intentData.hasExtra("is_1bn_plan_upgrade") && intentData.getBooleanExtra(
                "is_1bn_plan_upgrade",
                false
            )
        ) {
            trackEvent(
                getString(R.string.eventPage_confirm_postpaid_1bn_plan_conversion),
                userSession.user.yesId
            )
            setPaymentSummary(
                getString(R.string.eventPage_confirm_postpaid_1bn_plan_conversion),
                2,
                "Postpaid 1BN Plan Conversion",
                intentData.getDoubleExtra("total_payment_amount", 0.0),
                intentData.getStringExtra("payment_type")
            )
        } else if (intentData.hasExtra("is_gift_add_on_purchase_process") && intentData.getBooleanExtra(
                "is_gift_add_on_purchase_process",
                false
            )
        ) {
            // No trackEvent here, unlike the other branches. The gift flows log their page event
            // in purchaseGiftAddOns instead.
            if (intentData.hasExtra("is_gift_away_purchase_flow") && intentData.getBooleanExtra(
                    "is_gift_away_purchase_flow",
                    false
                )
            ) {
                setPaymentSummary(
                    getString(R.string.gift_away_purchase_confirmation),
                    2,
                    intentData.getStringExtra("add_on_plan_name"),
                    intentData.getDoubleExtra("total_payment_amount", 0.0),
                    intentData.getStringExtra("payment_type")
                )
            } else {
                setPaymentSummary(
                    getString(R.string.gift_add_on_purchase_confirmation),
                    2,
                    intentData.getStringExtra("add_on_plan_name"),
                    intentData.getDoubleExtra("total_payment_amount", 0.0),
                    intentData.getStringExtra("payment_type")
                )
            }
        } else if (intentData.hasExtra("is_bill_payment_process_using_my_rewards") && intentData.getBooleanExtra(
                "is_bill_payment_process_using_my_rewards",
                false
            )
        ) {
            trackEvent(
                getString(R.string.eventPage_confirm_postpaid_bill_payment),
                userSession.user.yesId
            )
            setPaymentSummary(
                getString(R.string.eventPage_confirm_postpaid_bill_payment),
                2,
                "Postpaid Bill Payment",
                intentData.getDoubleExtra("total_payment_amount", 0.0),
                intentData.getStringExtra("payment_type")
            )
        }
    }

    /**
     * Builds the progress dialog without showing it. Non-cancelable so back and outside taps
     * cannot close it while a request is in flight.
     */
    private fun showProcessingDialog() {
        dialog = Dialog(this, R.style.AppCompatAlertDialogStyleWithoutFloating)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.alert_processing)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.yesTvTitle).visibility =
            View.VISIBLE
    }

    /**
     * Compared case-insensitively, so "postpaid" and "POSTPAID" both get the add-on title. Any
     * other value gets the topping title.
     */
    private fun getAddOnConfirmationTitle(): String {
        return if (userSession.user.accountType.equals("POSTPAID", true)) this.getString(
            R.string.add_on_confirm_title
        ) else this.getString(R.string.topping_add_on_confirm_title)
    }

    /**
     * Records are written only while the gift purchase flag is set. The gift-away sub-flag then
     * chooses between the two event names.
     */
    private fun handleGiftAddOnResult(
        success: Boolean,
        transactionId: String,
        errorMessage: String
    ) {
        if (success) {
            if (intentData.hasExtra("is_gift_add_on_purchase_process") && intentData.getBooleanExtra(
                    "is_gift_add_on_purchase_process",
                    false
                )
            ) {
                if (
                    intentData.hasExtra("is_gift_away_purchase_flow") && intentData.getBooleanExtra(
                        "is_gift_away_purchase_flow",
                        false
                    )
                ) {
                    trackEvent(
                        getString(R.string.eventPage_topping_add_on_gift_away_payment_successful),
                        userSession.user.yesId
                    )
                    savePaymentRecord(
                        getString(R.string.eventPage_topping_add_on_gift_away_payment_successful),
                        intentData.getStringExtra("add_on_plan_name"),
                        intentData.getDoubleExtra("total_payment_amount", 0.0),
                        intentData.getStringExtra("payment_type"),
                        transactionId,
                        "Success",
                        errorMessage
                    )
                } else {
                    trackEvent(
                        getString(R.string.eventPage_gift_add_on_payment_successful),
                        userSession.user.yesId
                    )
                    savePaymentRecord(
                        getString(R.string.eventPage_gift_add_on_payment_successful),
                        intentData.getStringExtra("add_on_plan_name"),
                        intentData.getDoubleExtra("total_payment_amount", 0.0),
                        intentData.getStringExtra("payment_type"),
                        transactionId,
                        "Success",
                        errorMessage
                    )
                }
            }
        } else {
            if (intentData.hasExtra("is_gift_add_on_purchase_process") && intentData.getBooleanExtra(
                    "is_gift_add_on_purchase_process",
                    false
                )
            ) {
                if (
                    intentData.hasExtra("is_gift_away_purchase_flow") && intentData.getBooleanExtra(
                        "is_gift_away_purchase_flow",
                        false
                    )
                ) {
                    trackEvent(
                        getString(R.string.eventPage_topping_add_on_gift_away_payment_unsuccessful),
                        userSession.user.yesId
                    )
                    savePaymentRecord(
                        getString(R.string.eventPage_topping_add_on_gift_away_payment_unsuccessful),
                        intentData.getStringExtra("add_on_plan_name"),
                        intentData.getDoubleExtra("total_payment_amount", 0.0),
                        intentData.getStringExtra("payment_type"),
                        transactionId,
                        "Failed",
                        errorMessage
                    )
                } else {
                    trackEvent(
                        getString(R.string.eventPage_gift_add_on_payment_unsuccessful),
                        userSession.user.yesId
                    )
                    savePaymentRecord(
                        getString(R.string.eventPage_gift_add_on_payment_unsuccessful),
                        intentData.getStringExtra("add_on_plan_name"),
                        intentData.getDoubleExtra("total_payment_amount", 0.0),
                        intentData.getStringExtra("payment_type"),
                        transactionId,
                        "Failed",
                        errorMessage
                    )
                }
            }
        }
    }

    /**
     * Builds the label/value rows in display order: account number, order date, then payment
     * category.
     */
    private fun populatePaymentDetails() {
        val paymentDetailsList = ArrayList<PaymentDetails>()
        // A gift shows the receiver's account. Otherwise the account number comes from saved
        // preferences.
        if (intentData.hasExtra("gift_receiver_account_number")) {
            paymentDetailsList.add(
                PaymentDetails(
                    this.getString(R.string.sub_account_number_label),
                    intentData.getStringExtra("gift_receiver_account_number")
                )
            )
        } else {
            paymentDetailsList.add(
                PaymentDetails(
                    this.getString(R.string.sub_account_number_label),
                    PrefUtils.getString(this, "plan_account_nember")
                )
            )
        }
        // The order date is the device clock at the moment the screen opens, not the time the
        // server handles the payment. The pattern uses a 12-hour clock with an AM/PM marker.
        paymentDetailsList.add(
            PaymentDetails(
                this.getString(R.string.order_date),
                DateFormatter.format(System.currentTimeMillis(), "dd MMM yyyy hh:mm:ss aa")
            )
        )
        if (intentData.hasExtra("is_bill_payment_process_using_my_rewards") && intentData.getBooleanExtra(
                "is_bill_payment_process_using_my_rewards",
                false
            )
        ) {
            paymentDetailsList.add(
                PaymentDetails(
                    this.getString(R.string.payment_category),
                    this.getString(R.string.bill_payment_using_my_rewards_balance)
                )
            )
        } else {
            paymentDetailsList.add(
                PaymentDetails(
                    this.getString(R.string.payment_category),
                    this.getString(R.string.type_pesonal)
                )
            )
        }

        val inflater = this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        for (i in paymentDetailsList.indices) {
            // Inflating with a null parent drops the row root's layout_* attributes, so each row
            // takes the container's default layout params.
            val rowView = inflater.inflate(R.layout.item_payment_info, null)
            val tvTitle: TextView =
                rowView.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tvTitle)
            val tvValue: TextView =
                rowView.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tvValue)
            tvTitle.text = paymentDetailsList[i].paymentTitle
            tvValue.text = paymentDetailsList[i].paymentValue
            binding.paymentDetailsContainer.addView(rowView)
        }
    }

    private fun makeBillPaymentDetails(request: RequestMakeBillPayment) {
        if (AppUtils.isNetworkAvailable(this)) {
            showProgressDialog()
            prepareRequest()
            apiService.makeBillPaymentDetails(request).enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    hideLoading()
                    try {
                        val errorString =
                            if (response.errorBody() != null) response.errorBody()!!
                                .string() else ""
                        if (response.code() == 401 && isSessionExpired(errorString)) {
                            retryAfterTokenRefresh { makeBillPaymentDetails(request) }
                            return
                        }

                        if (response.code() == 200 && response.body() != null && (response.body() as ResponsePaymentSuccess).responseCode.equals(
                                "0",
                                true
                            )
                        ) {
                            dismissProgressDialog()
                            trackEvent(
                                getString(R.string.eventPage_postpaid_bill_payment_successful),
                                userSession.user.yesId
                            )
                            savePaymentRecord(
                                getString(R.string.eventPage_confirm_postpaid_bill_payment),
                                "Postpaid Bill Payment",
                                intentData.getDoubleExtra("total_payment_amount", 0.0),
                                intentData.getStringExtra("payment_type"),
                                (response.body() as ResponsePaymentSuccess?)?.orderId,
                                "Success",
                                ""
                            )
                            startActivityForResult(
                                Intent(
                                    this@ConfirmPaymentActivity, PaymentSuccessActivity::class.java
                                ).putExtra("payment_success_data", response.body() as Parcelable),REQUEST_CODE
                            )
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponsePaymentSuccess).responseCode.equals(
                                "-1",
                                true
                            )
                        ) {
                            dismissProgressDialog()
                            trackEvent(
                                getString(R.string.eventPage_postpaid_bill_payment_unsuccessful),
                                userSession.user.yesId
                            )
                            // In this flow the message is shown before the failure record is
                            // saved. Both still happen inside the same try block.
                            showErrorMessage((response.body() as ResponsePaymentSuccess).displayResponseMessage)
                            savePaymentRecord(
                                getString(R.string.eventPage_confirm_postpaid_bill_payment),
                                "Postpaid Bill Payment",
                                intentData.getDoubleExtra("total_payment_amount", 0.0),
                                intentData.getStringExtra("payment_type"),
                                "",
                                "Failed",
                                (response.body() as ResponsePaymentSuccess).displayResponseMessage
                            )
                        } else {
                            dismissProgressDialog()
                            trackEvent(
                                getString(R.string.eventPage_postpaid_bill_payment_unsuccessful),
                                userSession.user.yesId
                            )
                            showErrorMessage(getResponseErrorMessage(errorString))
                            savePaymentRecord(
                                getString(R.string.eventPage_confirm_postpaid_bill_payment),
                                "Postpaid Bill Payment",
                                intentData.getDoubleExtra("total_payment_amount", 0.0),
                                intentData.getStringExtra("payment_type"),
                                "",
                                "Failed",
                                getResponseErrorMessage(errorString)
                            )
                        }
                    } catch (e: Exception) {
                        dismissProgressDialog()
                        e.printStackTrace()
                        logException(
                            e,
                            ConfirmPaymentActivity::class.java.simpleName,
                            gson.toJson(response.body())
                        )
                    }
                }

                override fun onFailure(call: Call<Any>, t: Throwable) {
                    hideLoading()
                    dismissProgressDialog()
                    handleNetworkError(t)
                }
            })
        } else {
            AppUtils.showNetworkDialog(this, false)
        }
    }

    /**
     * Does nothing unless the rewards flag is set, so a rewards response reaching here under
     * another flow leaves no record.
     */
    private fun handleBillPaymentRewardsResult(success: Boolean, transactionId: String, errorMessage: String) {
        if (intentData.hasExtra("is_bill_payment_process_using_my_rewards") && intentData.getBooleanExtra(
                "is_bill_payment_process_using_my_rewards",
                false
            )
        ) {
            if (success) {
                trackEvent(
                    getString(R.string.eventPage_bill_payment_using_rewards_balance_successful),
                    userSession.user.yesId
                )
                savePaymentRecord(
                    getString(R.string.eventPage_bill_payment_using_rewards_balance_successful),
                    "Postpaid Bill Payment",
                    intentData.getDoubleExtra("total_payment_amount", 0.0),
                    intentData.getStringExtra("payment_type"),
                    transactionId,
                    "Success",
                    errorMessage
                )
            } else {
                trackEvent(
                    getString(R.string.eventPage_bill_payment_using_rewards_balance_unsuccessful),
                    userSession.user.yesId
                )
                savePaymentRecord(
                    getString(R.string.eventPage_bill_payment_using_rewards_balance_unsuccessful),
                    "Postpaid Bill Payment",
                    intentData.getDoubleExtra("total_payment_amount", 0.0),
                    intentData.getStringExtra("payment_type"),
                    transactionId,
                    "Failed",
                    errorMessage
                )
            }
        }
    }

    /**
     * Shared result handler for everything sent through purchaseAddOnsOrReload. The reload, add-on
     * and 1BN plan flags pick the event and label, and when none is set nothing is tracked or
     * saved.
     */
    private fun handleAddOnsResult(
        success: Boolean,
        transactionId: String,
        errorMessage: String
    ) {
        if (success) {
            if (intentData.hasExtra("is_reload_purchase") && intentData.getBooleanExtra(
                    "is_reload_purchase",
                    false
                )
            ) {
                trackEvent(
                    getString(R.string.eventPage_reload_payment_successful),
                    userSession.user.yesId
                )
                savePaymentRecord(
                    getString(R.string.eventPage_reload_payment_successful),
                    "Reload ${intentData.getDoubleExtra("total_payment_amount", 0.0)}",
                    intentData.getDoubleExtra("total_payment_amount", 0.0),
                    intentData.getStringExtra("payment_type"),
                    transactionId,
                    "Success",
                    errorMessage
                )
            } else if (intentData.hasExtra("is_add_ons_purchase") && intentData.getBooleanExtra(
                    "is_add_ons_purchase",
                    false
                )
            ) {
                // Only a case-insensitive "POSTPAID" gets the add-on event. Every other account
                // type, including an empty one, is logged under the topping add-on event.
                if (userSession.user.accountType.equals("POSTPAID", true)) {
                    trackEvent(
                        getString(R.string.eventPage_add_on_payment_successful),
                        userSession.user.yesId
                    )
                    savePaymentRecord(
                        getString(R.string.eventPage_add_on_payment_successful),
                        intentData.getStringExtra("add_on_plan_name"),
                        intentData.getDoubleExtra("total_payment_amount", 0.0),
                        intentData.getStringExtra("payment_type"),
                        transactionId,
                        "Success",
                        errorMessage
                    )
                } else {
                    trackEvent(
                        getString(R.string.eventPage_topping_add_on_payment_successful),
                        userSession.user.yesId
                    )
                    savePaymentRecord(
                        getString(R.string.eventPage_topping_add_on_payment_successful),
                        intentData.getStringExtra("add_on_plan_name"),
                        intentData.getDoubleExtra("total_payment_amount", 0.0),
                        intentData.getStringExtra("payment_type"),
                        transactionId,
                        "Success",
                        errorMessage
                    )
                }
            } else if (intentData.hasExtra("is_1bn_plan_upgrade") && intentData.getBooleanExtra(
                    "is_1bn_plan_upgrade",
                    false
                )
            ) {
                trackEvent(
                    getString(R.string.eventPage_postpaid_1bn_plan_conversion_payment_successful),
                    userSession.user.yesId
                )
                savePaymentRecord(
                    getString(R.string.eventPage_postpaid_1bn_plan_conversion_payment_successful),
                    "Postpaid 1BN Plan Conversion",
                    intentData.getDoubleExtra("total_payment_amount", 0.0),
                    intentData.getStringExtra("payment_type"),
                    transactionId,
                    "Success",
                    errorMessage
                )
            }
        } else {
            if (intentData.hasExtra("is_reload_purchase") && intentData.getBooleanExtra(
                    "is_reload_purchase",
                    false
                )
            ) {
                trackEvent(
                    getString(R.string.eventPage_reload_payment_unsuccessful),
                    userSession.user.yesId
                )
                savePaymentRecord(
                    getString(R.string.eventPage_reload_payment_unsuccessful),
                    "Reload ${intentData.getDoubleExtra("total_payment_amount", 0.0)}",
                    intentData.getDoubleExtra("total_payment_amount", 0.0),
                    intentData.getStringExtra("payment_type"),
                    transactionId,
                    "Failed",
                    errorMessage
                )
            } else if (intentData.hasExtra("is_add_ons_purchase") && intentData.getBooleanExtra(
                    "is_add_ons_purchase",
                    false
                )
            ) {
                if (userSession.user.accountType.equals("POSTPAID", true)) {
                    trackEvent(
                        getString(R.string.eventPage_add_on_payment_unsuccessful),
                        userSession.user.yesId
                    )
                    savePaymentRecord(
                        getString(R.string.eventPage_add_on_payment_unsuccessful),
                        intentData.getStringExtra("add_on_plan_name"),
                        intentData.getDoubleExtra("total_payment_amount", 0.0),
                        intentData.getStringExtra("payment_type"),
                        transactionId,
                        "Failed",
                        errorMessage
                    )
                } else {
                    trackEvent(
                        getString(R.string.eventPage_topping_add_on_payment_unsuccessful),
                        userSession.user.yesId
                    )
                    savePaymentRecord(
                        getString(R.string.eventPage_topping_add_on_payment_unsuccessful),
                        intentData.getStringExtra("add_on_plan_name"),
                        intentData.getDoubleExtra("total_payment_amount", 0.0),
                        intentData.getStringExtra("payment_type"),
                        transactionId,
                        "Failed",
                        errorMessage
                    )
                }
            } else if (intentData.hasExtra("is_1bn_plan_upgrade") && intentData.getBooleanExtra(
                    "is_1bn_plan_upgrade",
                    false
                )
            ) {
                trackEvent(
                    getString(R.string.eventPage_postpaid_1bn_plan_conversion_payment_unsuccessful),
                    userSession.user.yesId
                )
                savePaymentRecord(
                    getString(R.string.eventPage_postpaid_1bn_plan_conversion_payment_unsuccessful),
                    "Postpaid 1BN Plan Conversion",
                    intentData.getDoubleExtra("total_payment_amount", 0.0),
                    intentData.getStringExtra("payment_type"),
                    transactionId,
                    "Failed",
                    errorMessage
                )
            }
        }
    }

    /**
     * Runs only when authentication fails. No payment request is sent on any of these paths.
     */
    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        AppLogger.log("Bio Error $errorCode --- $errString")
        // Error codes reported by the biometric prompt
        when (errorCode) {
            // Only this code shows a message to the user. The other two listed codes are tracked
            // silently.
            7 -> {
                trackEvent(
                    getString(R.string.eventPage_biometric_match_locked_out),
                    userSession.user.yesId
                )
                showErrorMessage(getString(R.string.biometric_prompt_lockout))
            }

            10 -> trackEvent(
                getString(R.string.eventPage_biometric_match_unsuccessful),
                userSession.user.yesId
            )

            13 -> trackEvent(
                getString(R.string.eventPage_biometric_match_unsuccessful),
                userSession.user.yesId
            )
        }
        // Recoverable codes are tracked in addition to the cases above, with the code appended. A
        // code of 5, if recoverable, is logged as the event name followed by " (5)".
        if (BiometricHelper.isRecoverableError(errorCode)) {
            trackEvent(
                getString(R.string.eventPage_biometric_match_failed) + " ($errorCode)",
                userSession.user.yesId
            )
        }
    }

    /**
     * Tracked only. The user can tap confirm again to retry.
     */
    override fun onAuthenticationUnknownError() {
        AppLogger.log("Bio Unknown Error")
        trackEvent(getString(R.string.eventPage_incorrect_biometric), userSession.user.yesId)
    }

    /**
     * Only unknown-host and timeout failures show the data-error dialog, and TLS handshake
     * failures show an SSL alert. Any other throwable, or null, shows nothing.
     */
    override fun handleNetworkError(t: Throwable?) {
        if (t != null) {
            if (t is UnknownHostException) {
                showNetworkErrorDialog()
            } else if (t is SocketTimeoutException) {
                showNetworkErrorDialog()
            } else if (t is SSLHandshakeException) {
                AppUtils.showAlert(this, getString(R.string.ssl_error))
            }
        }
    }

    fun showNetworkErrorDialog() {
        val alert = AlertDialog.Builder(this)
            .h(getString(R.string.data_error))
            .d(false)
            .m(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                // Pressing OK returns RESULT_OK to the caller and closes this screen, the same
                // result a completed payment returns through onActivityResult.
                setResult(RESULT_OK)
                finish()
            }
        // Skipped once the activity is finishing, since a dialog cannot be attached to a window
        // that is going away.
        if (!isFinishing) {
            alert.r()
        }
    }

    /**
     * Does nothing when the dialog is already up, so overlapping calls show a single dialog. It
     * relies on showProcessingDialog having created the dialog.
     */
    override fun showProgressDialog() {
        if (!isFinishing) {
            if (!dialog.isShowing) {
                dialog.show()
            }
        }
    }

    /**
     * Successful biometric match is the only path from the biometric prompt to sending the
     * payment.
     */
    override fun onPaymentResult(result: BiometricAuthenticator.AuthenticationResult) {
        trackEvent(
            getString(R.string.eventPage_biometric_match_successful),
            userSession.user.yesId
        )
        processPendingRequest()
    }


    /**
     * Only a RESULT_OK from PaymentSuccessActivity closes this screen and passes RESULT_OK on. Any
     * other result leaves it open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }
    /**
     * super runs first, so the activity is already finishing when the cancel events below are
     * tracked. Only the gift and rewards flows log a cancel event.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (intentData != null) {
            if (intentData.hasExtra("is_gift_add_on_purchase_process") && intentData.getBooleanExtra(
                    "is_gift_add_on_purchase_process",
                    false
                )
            ) {
                if (intentData.hasExtra("is_gift_away_purchase_flow") && intentData.getBooleanExtra(
                        "is_gift_away_purchase_flow",
                        false
                    )
                ) {
                    trackEvent(
                        getString(R.string.eventPage_confirm_topping_add_on_gift_away_pop_up_cancel),
                        userSession.user.yesId
                    )
                } else {
                    trackEvent(
                        getString(R.string.eventPage_confirm_gift_add_on_pop_up_cancel),
                        userSession.user.yesId
                    )
                }
            } else if (intentData.hasExtra("is_bill_payment_process_using_my_rewards") && intentData.getBooleanExtra(
                    "is_bill_payment_process_using_my_rewards",
                    false
                )
            ) {
                trackEvent(
                    getString(R.string.eventPage_confirm_bill_payment_using_rewards_pop_up_cancel),
                    userSession.user.yesId
                )
            }
        }
    }


    override fun onClick(v: View?) {
        when (v) {
            binding.header.backButton -> {
                onBackPressed()
            }

            // Nothing happens unless isReadyForSubmit passes.
            binding.confirmButton -> {
                if (isReadyForSubmit()) {
                    // The biometric prompt runs only when the saved authentication type is "otp"
                    // (any case) and security is enabled. Otherwise the request is sent straight
                    // away.
                    if (PrefUtils.getString(MyYes4G.getInstance(), "authentication_type")
                            .equals("otp", true)
                        &&
                        PrefUtils.getBoolean(MyYes4G.getInstance(), "is_security_enable")
                    ) {
                        trackEvent(
                            getString(R.string.eventPage_biometric_prompt_confirm_payment),
                            userSession.user.yesId
                        )
                        // This activity serves as both the BiometricCallback and the host. The
                        // result arrives in onPaymentResult or one of the onAuthentication
                        // callbacks.
                        BiometricHelper.authenticate(
                            this,
                            getString(R.string.app_name),
                            getString(R.string.str_verify_identity),
                            "",
                            this, this
                        )
                    } else {
                        processPendingRequest()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ConfirmPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    /**
     * Runs before super so the dialog is handled while the activity's window still exists.
     */
    override fun onDestroy() {
        dismissProgressDialog()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        GeneralUtils.applyScreenSecurity(this, binding.header.headerLayout)
    }

    /**
     * Dismissal happens only while the activity is not finishing. Like showProgressDialog, it
     * requires the dialog built in showProcessingDialog.
     */
    public override fun dismissProgressDialog() {
        if (!isFinishing) {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
    }
}
