/*
 * Sends self-care requests for auto-billing, call forwarding, auto-reload, the cash-out bank list
 * and auto-renewal through the application's shared API service, and routes each asynchronous
 * reply to the caller's ApiCallback. Every method follows one path: build the request, enqueue it,
 * then classify the reply in a fixed order. That order is expired session, success, the 739 error
 * case, other in-body "-1" errors, and finally an error parsed from the raw error body. The
 * expired-session and 739 branches hand the caller's callback, this repository and the original
 * arguments to a separate callback or handler object. Exceptions thrown while classifying are
 * reported through onTrackException instead of escaping the Retrofit callback.
 */
package my.yes.myyes4g.repository

import android.text.TextUtils
import bm.ApiCallback
import bm.TrackedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getcallforwardingdetails.ResponseGetCallForwardDetails
import my.yes.myyes4g.webservices.response.ytlservice.getcashoutbanks.ResponseCashOutBankList
import my.yes.myyes4g.webservices.response.ytlservice.updateautobilling.ResponseUpdateAutoBillingStatus
import my.yes.myyes4g.webservices.response.ytlservice.updateautoreload.ResponseUpdateAutoReloadStatus
import my.yes.myyes4g.webservices.response.ytlservice.updateautorenewal.ResponseUpdateAutoRenewalStatus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no state of its own; each call fetches the API service and Gson from the MyYes4G singleton
 * at call time, so the methods can be called in any order and concurrently.
 */
class MobileSelfCareRepository : BaseRepository() {
    /**
     * Turns auto-billing on or off; isAutoBillingEnabled goes into the request and is also kept
     * for the relogin callback and the 739 handler, so both later paths see the same value.
     */
    fun callUpdateAutoBillingStatus(isAutoBillingEnabled: Boolean, apiResponse: ApiCallback) {
        // The built request object is used only for this first call; the relogin and 739 paths
        // receive the raw boolean, not this request.
        val request = buildUpdateAutoBillingRequest(isAutoBillingEnabled)
        // enqueue runs the call asynchronously, so the outcome arrives later in onFailure or
        // onResponse and this method returns nothing.
        MyYes4G.Companion.getInstance().getYtlApiService().updateAutoBillingStatus(request)
            .enqueue(object : Callback<Any> {
                // Reached only when no HTTP response was obtained, such as a network or timeout
                // error; the throwable is passed on unchanged.
                override fun onFailure(call: Call<Any>, t: Throwable) {
                    apiResponse.onFailure(t)
                }

                // Retrofit delivers every HTTP status here, including 4xx and 5xx, which is why
                // each branch below checks the status or the body before deciding.
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    try {
                        var responseError = ""
                        // The error body is read into a string once because its stream can be
                        // consumed only once, and both the session check and the final fallback
                        // need the text; it stays empty when there is no error body.
                        if (response.errorBody() != null) {
                            responseError = response.errorBody()!!.string()
                        }
                        // Only a 401 whose error text isSessionExpiredMscare accepts triggers
                        // relogin; any other 401 has no body, so it skips the body branches and
                        // reaches the error-body parse at the end.
                        if (response.code() == 401 && isSessionExpiredMscare(responseError)) {
                            // Handle an expired session
                            reloginOrRefresh(
                                UpdateAutoBillingCallback(
                                    apiResponse, this@MobileSelfCareRepository,
                                    isAutoBillingEnabled
                                ), false
                            )
                            // Returning here keeps apiResponse from being called twice; from now
                            // on only the callback object given to reloginOrRefresh, which holds
                            // apiResponse, can answer.
                            return
                        }
                        // Success needs all three: status 200, a non-null body, and responseCode
                        // "0" compared ignoring case. The body is typed Any and cast here, so a
                        // body of another type throws ClassCastException, which the catch reports.
                        if (response.code() == 200 && response.body() != null && (response.body() as ResponseUpdateAutoBillingStatus).responseCode.equals(
                                "0",
                                true
                            )
                        ) {
                            // The whole body object is passed on, not just a field of it.
                            apiResponse.success(response.body())
                        } else if (response.body() != null && (response.body() as ResponseUpdateAutoBillingStatus).responseCode.equals(
                                "-1",
                                true
                            ) && isMscare739Error((response.body() as ResponseUpdateAutoBillingStatus).errorCode)
                        ) {
                            // This branch does not require status 200, and it comes before the
                            // plain "-1" branch so a 739 errorCode always takes this path. The
                            // handler object runs as the coroutine body on the IO dispatcher, in a
                            // new scope that this class does not keep.
                            CoroutineScope(Dispatchers.IO).launch(
                                block = UpdateAutoBillingResponseHandler(
                                    this@MobileSelfCareRepository,
                                    isAutoBillingEnabled,
                                    apiResponse
                                )
                            )
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseUpdateAutoBillingStatus).responseCode.equals(
                                "-1",
                                true
                            )
                        ) {
                            // A 200 reply with responseCode "-1" and no 739 code is an in-body
                            // failure: the server's errorCode is forwarded, or "-1" when it is
                            // null or empty, since TextUtils.isEmpty covers both. For example,
                            // errorCode "" yields code "-1" with the server's display message.
                            apiResponse.onError(
                                ResponseErrorBody(
                                    if (!TextUtils.isEmpty((response.body() as ResponseUpdateAutoBillingStatus).errorCode)) (response.body() as ResponseUpdateAutoBillingStatus).errorCode
                                    else "-1",
                                   (response.body() as ResponseUpdateAutoBillingStatus).displayResponseMessage
                                )
                            )
                        } else {
                            // Everything else lands here: non-200 statuses, missing bodies, and
                            // 200 replies whose responseCode is neither "0" nor "-1". All of these
                            // are decoded from the saved error text, and malformed JSON throws and
                            // goes to the catch.
                            apiResponse.onError(
                                MyYes4G.Companion.getInstance().getGson().fromJson(
                                    responseError, ResponseErrorBody::class.java
                                ) as ResponseErrorBody
                            )
                        }
                    } catch (ex: Exception) {
                        // The exception is wrapped with the body serialised back to JSON so the
                        // report shows what was received; Gson serialises a null body as the text
                        // null.
                        apiResponse.onTrackException(
                            TrackedException(
                                ex,
                                MyYes4G.Companion.getInstance().getGson().toJson(response.body())
                            )
                        )
                        ex.printStackTrace()
                    }
                }
            })
    }

    /**
     * Fetches call-forwarding details; it takes no input, so the relogin callback and the 739
     * handler get only the caller's callback and this repository.
     */
    fun callGetCallForwardDetailsAPI(apiResponse: ApiCallback) {
        val request = buildGetCallForwardDetailsRequest()
        MyYes4G.Companion.getInstance().getYtlApiService().getCallForwardDetails(request)
            .enqueue(object : Callback<Any> {
                override fun onFailure(call: Call<Any>, t: Throwable) {
                    apiResponse.onFailure(t)
                }

                // Classifies the reply in the same order as the auto-billing reply, so the same
                // precedence rules hold here.
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    var responseError = ""
                    try {
                        if (response.errorBody() != null) {
                            responseError = response.errorBody()!!.string()
                        }
                        // A 401 whose error text is not a session expiry skips relogin and is
                        // decoded from the error body at the end.
                        if (response.code() == 401 && isSessionExpiredMscare(responseError)) {
                            // Handle an expired session
                            reloginOrRefresh(
                                GetCallForwardDetailsCallback(
                                    apiResponse, this@MobileSelfCareRepository
                                ), false
                            )
                            return
                        }
                        if (response.code() == 200 && response.body() != null && (response.body() as ResponseGetCallForwardDetails).responseCode.equals(
                                "0",
                                true
                            )
                        ) {
                            apiResponse.success(response.body())
                        } else if (response.body() != null && (response.body() as ResponseGetCallForwardDetails).responseCode.equals(
                                "-1",
                                true
                            ) && isMscare739Error((response.body() as ResponseGetCallForwardDetails).errorCode)
                        ) {
                            // As in the other methods, the 739 case is checked before the plain
                            // "-1" case and does not require status 200.
                            CoroutineScope(Dispatchers.IO).launch(
                                block = GetCallForwardDetailsResponseHandler(
                                    this@MobileSelfCareRepository,
                                    apiResponse
                                )
                            )
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseGetCallForwardDetails).responseCode.equals(
                                "-1",
                                true
                            )
                        ) {
                            // The same fallback applies: an empty or null errorCode becomes "-1",
                            // and otherwise the server's code is kept.
                            apiResponse.onError(
                                ResponseErrorBody(
                                    if (!TextUtils.isEmpty((response.body() as ResponseGetCallForwardDetails).errorCode)) (response.body() as ResponseGetCallForwardDetails).errorCode
                                    else "-1",
                                    (response.body() as ResponseGetCallForwardDetails).displayResponseMessage
                                )
                            )
                        } else {
                            // This parse also handles 200 replies with an unexpected responseCode,
                            // which have no error body, so it works on the empty string saved
                            // above.
                            apiResponse.onError(
                                MyYes4G.Companion.getInstance().getGson().fromJson(
                                    responseError, ResponseErrorBody::class.java
                                ) as ResponseErrorBody
                            )
                        }
                    } catch (ex: Exception) {
                        // Any exception in the branches above ends here, including cast and JSON
                        // errors, so apiResponse still gets exactly one report for a failed
                        // classification.
                        apiResponse.onTrackException(
                            TrackedException(
                                ex,
                                MyYes4G.Companion.getInstance().getGson().toJson(response.body())
                            )
                        )
                        ex.printStackTrace()
                    }
                }
            })
    }

    /**
     * reloadThreshold, selectedReloadPlan and the nullable leadPaymentType are forwarded unchanged
     * to the request builder, the relogin callback and the 739 handler, in the same relative order
     * each time.
     */
    fun callUpdateAutoReloadStatusAPI(
        isAutoReloadEnabled: Boolean, reloadThreshold: Long,
        selectedReloadPlan: String,
        leadPaymentType: String?, apiResponse: ApiCallback
    ) {
        // leadPaymentType may be null and is passed through as is; this method does not replace it
        // with a default.
        val request = buildUpdateAutoReloadRequest(
            isAutoReloadEnabled, reloadThreshold, selectedReloadPlan, leadPaymentType
        )
        MyYes4G.Companion.getInstance().getYtlApiService().updateAutoReloadStatus(request)
            .enqueue(object : Callback<Any> {
                override fun onFailure(call: Call<Any>, t: Throwable) {
                    apiResponse.onFailure(t)
                }

                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    var responseError = ""
                    try {
                        if (response.errorBody() != null) {
                            responseError = response.errorBody()!!.string()
                        }
                        // This callback takes apiResponse first and the repository second, while
                        // the 739 handler takes the repository first and apiResponse last. Keep
                        // both argument lists in step when adding a parameter.
                        if (response.code() == 401 && isSessionExpiredMscare(responseError)) {
                            // Handle an expired session
                            reloginOrRefresh(
                                UpdateAutoReloadCallback(
                                    apiResponse, this@MobileSelfCareRepository, isAutoReloadEnabled,
                                    reloadThreshold,
                                    selectedReloadPlan,
                                    leadPaymentType,
                                ), false
                            )
                            return
                        }
                        if (response.code() == 200 && response.body() != null && (response.body() as ResponseUpdateAutoReloadStatus).responseCode.equals(
                                "0",
                                true
                            )
                        ) {
                            apiResponse.success(response.body())
                        } else if (response.body() != null && (response.body() as ResponseUpdateAutoReloadStatus).responseCode.equals(
                                "-1",
                                true
                            ) && isMscare739Error((response.body() as ResponseUpdateAutoReloadStatus).errorCode)
                        ) {
                            // All four request arguments are copied into the handler, so it can
                            // act without the original request object.
                            CoroutineScope(Dispatchers.IO).launch(
                                block = UpdateAutoReloadResponseHandler(
                                    this@MobileSelfCareRepository,
                                    isAutoReloadEnabled,
                                    reloadThreshold,
                                    selectedReloadPlan,
                                    leadPaymentType,
                                    apiResponse
                                )
                            )
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseUpdateAutoReloadStatus).responseCode.equals(
                                "-1",
                                true
                            )
                        ) {
                            // The server's errorCode is kept when non-empty and becomes "-1"
                            // otherwise, as in the billing and forwarding methods.
                            apiResponse.onError(
                                ResponseErrorBody(
                                    if (!TextUtils.isEmpty((response.body() as ResponseUpdateAutoReloadStatus).errorCode)) (response.body() as ResponseUpdateAutoReloadStatus).errorCode
                                    else "-1",
                                    (response.body() as ResponseUpdateAutoReloadStatus).displayResponseMessage
                                )
                            )
                        } else {
                            apiResponse.onError(
                                MyYes4G.Companion.getInstance().getGson().fromJson(
                                    responseError, ResponseErrorBody::class.java
                                ) as ResponseErrorBody
                            )
                        }
                    } catch (ex: Exception) {
                        apiResponse.onTrackException(
                            TrackedException(
                                ex,
                                MyYes4G.Companion.getInstance().getGson().toJson(response.body())
                            )
                        )
                        ex.printStackTrace()
                    }
                }
            })
    }

    /**
     * Fetches the banks available for cash-out. Unlike the billing, forwarding and reload methods,
     * its in-body "-1" failure does not forward the server's errorCode.
     */
    fun callGetCashOutBankListAPI(apiResponse: ApiCallback) {
        val request = buildGetCashOutBankListRequest()

        MyYes4G.Companion.getInstance().getYtlApiService().getCashOutBankList(request)
            .enqueue(object : Callback<Any> {
                override fun onFailure(call: Call<Any>, t: Throwable) {
                    apiResponse.onFailure(t)
                }

                // Follows the same branch order as the other replies; only the response type used
                // in the casts and the error code in the "-1" branch differ.
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    var responseError = ""
                    try {
                        if (response.errorBody() != null) {
                            responseError = response.errorBody()!!.string()
                        }
                        if (response.code() == 401 && isSessionExpiredMscare(responseError)) {
                            // Handle an expired session
                            reloginOrRefresh(
                                CashOutBankListCallback(
                                    apiResponse, this@MobileSelfCareRepository
                                ), false
                            )
                            return
                        }
                        if (response.code() == 200 && response.body() != null && (response.body() as ResponseCashOutBankList).responseCode.equals(
                                "0",
                                true
                            )
                        ) {
                            apiResponse.success(response.body())
                        } else if (response.body() != null && (response.body() as ResponseCashOutBankList).responseCode.equals(
                                "-1",
                                true
                            ) && isMscare739Error((response.body() as ResponseCashOutBankList).errorCode)
                        ) {
                            CoroutineScope(Dispatchers.IO).launch(
                                block = GetCashOutBankListResponseHandler(
                                    this@MobileSelfCareRepository,
                                    apiResponse
                                )
                            )
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseCashOutBankList).responseCode.equals(
                                "-1",
                                true
                            )
                        ) {
                            // The code is fixed at "-1" whatever errorCode the body holds, so even
                            // a non-empty server errorCode is reported as "-1"; only
                            // displayResponseMessage comes from the server.
                            apiResponse.onError(
                                ResponseErrorBody(
                                    "-1",
                                    (response.body() as ResponseCashOutBankList).displayResponseMessage
                                )
                            )
                        } else {
                                // Decodes non-200 replies and unexpected response codes from the
                                // saved error text, as the other methods do.
                                apiResponse.onError(
                                    MyYes4G.Companion.getInstance().getGson().fromJson(
                                        responseError, ResponseErrorBody::class.java
                                    ) as ResponseErrorBody
                                )
                        }
                    } catch (ex: Exception) {
                        apiResponse.onTrackException(
                            TrackedException(
                                ex,
                                MyYes4G.Companion.getInstance().getGson().toJson(response.body())
                            )
                        )
                        ex.printStackTrace()
                    }
                }
            })
    }

    /**
     * Sets auto-renewal using renewalPlanName and addonOfferCode; both strings go to the request
     * builder, the relogin callback and the 739 handler, so every path receives the same pair.
     */
    fun callUpdateAutoRenewalStatus(
        renewalPlanName: String,
        addonOfferCode: String, apiResponse: ApiCallback
    ) {
        val request = buildUpdateAutoRenewalRequest(renewalPlanName, addonOfferCode)

        MyYes4G.Companion.getInstance().getYtlApiService().updateAutoRenewalStatus(request)
            .enqueue(object : Callback<Any> {
                override fun onFailure(call: Call<Any>, t: Throwable) {
                    apiResponse.onFailure(t)
                }

                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    var responseError = ""
                    try {
                        if (response.errorBody() != null) {
                            responseError = response.errorBody()!!.string()
                        }
                        // Only an expired session triggers relogin; the callback receives the plan
                        // name and offer code in the same order as this method's parameters.
                        if (response.code() == 401 && isSessionExpiredMscare(responseError)) {
                            // Handle an expired session
                            reloginOrRefresh(
                                AutoRenewalCallback(
                                    apiResponse, this@MobileSelfCareRepository, renewalPlanName,
                                    addonOfferCode,
                                ), false
                            )
                            return
                        }
                        if (response.code() == 200 && response.body() != null && (response.body() as ResponseUpdateAutoRenewalStatus).responseCode.equals(
                                "0",
                                true
                            )
                        ) {
                            apiResponse.success(response.body())
                        } else if (response.body() != null && (response.body() as ResponseUpdateAutoRenewalStatus).responseCode.equals(
                                "-1",
                                true
                            ) && isMscare739Error((response.body() as ResponseUpdateAutoRenewalStatus).errorCode)
                        ) {
                            // A 739 errorCode is handed to the handler with both strings, whether
                            // or not the status was 200.
                            CoroutineScope(Dispatchers.IO).launch(
                                block = UpdateAutoRenewalResponseHandler(
                                    this@MobileSelfCareRepository,
                                    renewalPlanName,
                                    addonOfferCode,
                                    apiResponse
                                )
                            )
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseUpdateAutoRenewalStatus).responseCode.equals(
                                "-1",
                                true
                            )
                        ) {
                            // As with the bank list, the error code is always "-1" here and any
                            // errorCode in the body is dropped.
                            apiResponse.onError(
                                ResponseErrorBody(
                                    "-1",
                                    (response.body() as ResponseUpdateAutoRenewalStatus).displayResponseMessage
                                )
                            )
                        } else {
                            apiResponse.onError(
                                MyYes4G.Companion.getInstance().getGson().fromJson(
                                    responseError, ResponseErrorBody::class.java
                                ) as ResponseErrorBody
                            )
                        }
                    } catch (ex: Exception) {
                        // Here the stack trace is printed before the exception is reported, the
                        // reverse of the order used by the other four methods.
                        ex.printStackTrace()
                        apiResponse.onTrackException(
                            TrackedException(
                                ex,
                                MyYes4G.Companion.getInstance().getGson().toJson(response.body())
                            )
                        )
                    }
                }
            })
    }

}
