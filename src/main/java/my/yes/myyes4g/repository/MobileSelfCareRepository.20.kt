/*
 * Wraps five self-care web service calls so that each one reports its outcome through an
 * ApiCallback. Every public method builds its request with a helper, enqueues it on the shared API
 * service, and decodes the reply in an anonymous Retrofit callback. Each reply is sorted in the
 * same fixed order. A 401 whose error text marks an expired session hands a retry callback to
 * reloginOrRefresh. A body with responseCode "0" on HTTP 200 is a success. A "-1" body whose error
 * code passes isMscare739Error re-issues the same call on an IO coroutine. Other outcomes become
 * an error body, or a tracked exception if decoding throws.
 */
package my.yes.myyes4g.repository

import android.text.TextUtils
import callback.ApiCallback
import callback.TrackedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.webservices.response.BaseResponse
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails
import my.yes.myyes4g.webservices.response.ytlservice.verifymnpnumber.ResponseVerifyMnpNumber
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.ResponseVerifySim
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Declares no fields; each call keeps its own arguments inside a retry callback object, so
 * reloginOrRefresh can replay that call after the session is renewed.
 */
class MobileSelfCareRepository : BaseRepository() {

    /**
     * Verifies a number that is to be ported in. A success hands the ResponseVerifyMnpNumber body
     * to apiResponse.success. HTTP 200 with responseCode "-1" is turned into a ResponseErrorBody
     * that carries the error code and the display message.
     */
    fun callVerifyPortInMobileNumberAPI(portInMobileNumber: String, apiResponse: ApiCallback) {
        MyYes4G.getInstance().getApiService().verifyPortInMobileNumber(createVerifyMnpNumberRequest(portInMobileNumber)).enqueue(object : Callback<Any> {

            // Retrofit calls this when no HTTP reply was obtained, as on a network error. The
            // throwable is forwarded unchanged and nothing is retried here.
            override fun onFailure(call: Call<Any>, throwable: Throwable) {
                apiResponse.onFailure(throwable)
            }

            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                try {
                    // The error body is read once into userError, because OkHttp's body stream can
                    // be consumed only once. It stays empty when no error body exists. Later it
                    // serves both as the session-expiry test input and as the fallback error JSON.
                    var userError = ""
                    if (response.errorBody() != null) {
                        userError = response.errorBody()!!.string()
                    }

                    val unauthorised = 401
                    // Both conditions must hold, so a 401 whose text does not look like an expired
                    // session falls through to the ordinary error path below.
                    if (response.code() == unauthorised && isSessionExpiredMscare(userError)) {
                        // The callback object keeps the port-in number and the caller's
                        // ApiCallback, so the same request can be rebuilt after reloginOrRefresh.
                        // This branch gives apiResponse no direct answer.
                        reloginOrRefresh(VerifyPortInCallback(apiResponse, this@MobileSelfCareRepository, portInMobileNumber), false)
                    }
                    else {
                        val ok = 200
                        // The body is declared as Any, so it is cast to ResponseVerifyMnpNumber.
                        // If the service returned another type, the cast throws and the catch
                        // block reports it as an exception.
                        if (response.code() == ok && response.body() != null && (response.body()!! as ResponseVerifyMnpNumber).responseCode.equals("0", ignoreCase = true)) {
                            apiResponse.success(response.body())
                        }
                        else {
                            // This test does not check the HTTP code, only that the body says "-1"
                            // and that its error code passes isMscare739Error. Because of the safe
                            // calls, a null responseCode simply fails the test.
                            if (response.body() != null && (response.body() as ResponseVerifyMnpNumber?)?.responseCode.equals("-1", ignoreCase = true) &&
                                isMscare739Error((response.body() as ResponseVerifyMnpNumber?)?.errorCode)) {
                                // The retry runs this whole method again with the same arguments
                                // and the same ApiCallback. The caller therefore hears only from
                                // the later attempt, and its answer may arrive on an IO thread.
                                CoroutineScope(Dispatchers.IO).launch {
                                    callVerifyPortInMobileNumberAPI(portInMobileNumber, apiResponse)
                                }
                            }
                            else {
                                if (response.code() == ok && response.body() != null && (response.body()!! as ResponseVerifyMnpNumber).responseCode.equals("-1", ignoreCase = true)) {
                                    // Example: HTTP 200, responseCode "-1" and an empty errorCode
                                    // give ResponseErrorBody("-1", displayResponseMessage). Any
                                    // non-empty errorCode replaces this default.
                                    var errorCode = "-1"
                                    if (!TextUtils.isEmpty((response.body()!! as ResponseVerifyMnpNumber).errorCode)) {
                                        errorCode = (response.body()!! as ResponseVerifyMnpNumber).errorCode
                                    }
                                    apiResponse.onErrorBody(ResponseErrorBody(errorCode, (response.body()!! as ResponseVerifyMnpNumber).displayResponseMessage))
                                }
                                else {
                                    // Reached for every other outcome, such as a non-200 code, a
                                    // null body, or a responseCode other than "0" or "-1". The raw
                                    // error text is parsed as ResponseErrorBody JSON, so malformed
                                    // text throws into the catch below.
                                    apiResponse.onErrorBody(MyYes4G.getInstance().getGson().fromJson(userError, ResponseErrorBody::class.java))
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception during decoding is caught here, including a failed cast or
                    // JSON parse. It is wrapped together with the body serialized back to JSON, so
                    // the tracked report shows what the server returned. The stack trace is also
                    // printed.
                    apiResponse.onException(TrackedException(e, MyYes4G.getInstance().getGson().toJson(response.body())))
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * It is used to get the payment status via order id.
     * @param orderId         the order id whose payment status is requested.
     * @param apiResponse     It is used to notify result back to the caller.
     */
    fun callGetPaymentStatusByOrderIdAPI(orderId: String, apiResponse: ApiCallback) {
        // Follows the same decision order as the port-in check, with ResponsePaymentSuccess as the
        // expected body type.
        MyYes4G.getInstance().getApiService().getPaymentStatusByOrderId(buildPaymentStatusByOrderIdRequest(orderId)).enqueue(object : Callback<Any> {

            override fun onFailure(call: Call<Any>, throwable: Throwable) {
                apiResponse.onFailure(throwable)
            }

            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                try {
                    var userError = ""
                    if (response.errorBody() != null) {
                        userError = response.errorBody()!!.string()
                    }
                    val unauthorised = 401
                    if (response.code() == unauthorised && isSessionExpiredMscare(userError)) {
                        // PaymentStatusCallback carries the order id, so the status query can be
                        // repeated once the session is renewed.
                        reloginOrRefresh(PaymentStatusCallback(apiResponse, this@MobileSelfCareRepository, orderId), false)
                    }
                    else {
                        val ok = 200
                        if (response.code() == ok && response.body() != null && (response.body()!! as ResponsePaymentSuccess).responseCode.equals("0", ignoreCase = true)) {
                            apiResponse.success(response.body())
                        }
                        else {
                            if (response.body() != null && (response.body() as ResponsePaymentSuccess?)?.responseCode.equals("-1", ignoreCase = true) &&
                                    isMscare739Error((response.body() as ResponsePaymentSuccess?)?.errorCode)) {
                                CoroutineScope(Dispatchers.IO).launch {
                                    callGetPaymentStatusByOrderIdAPI(orderId, apiResponse)
                                }
                            }
                            else {
                                if (response.code() == ok && response.body() != null && (response.body()!! as ResponsePaymentSuccess).responseCode.equals("-1", ignoreCase = true)) {
                                    var errorCode = "-1"
                                    if (!TextUtils.isEmpty((response.body()!! as ResponsePaymentSuccess).errorCode)) {
                                        errorCode = (response.body()!! as ResponsePaymentSuccess).errorCode
                                    }
                                    // Unlike the other error bodies built in this class, this one
                                    // also carries the order id and transaction status from the
                                    // reply. The caller can still tell which order failed and in
                                    // what state.
                                    apiResponse.onErrorBody(ResponseErrorBody(errorCode, (response.body()!! as ResponsePaymentSuccess).displayResponseMessage, (response.body()!! as ResponsePaymentSuccess).orderId,
                                            (response.body()!! as ResponsePaymentSuccess).transactionStatus))
                                }
                                else {
                                    apiResponse.onErrorBody(MyYes4G.getInstance().getGson().fromJson(userError, ResponseErrorBody::class.java))
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    apiResponse.onException(TrackedException(e, MyYes4G.getInstance().getGson().toJson(response.body())))
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * It is used to verify the SIM of an existing user.
     * @param simRegistrationData       It is user information data.
     * @param apiResponse             It is used to notify result back to the caller.
     */
    fun callVerifySimForExistingUserAPI(simRegistrationData: SIMRegistrationData, apiResponse: ApiCallback) {
        // Follows the same decision order, with ResponseVerifySim as the body type. The whole
        // SIMRegistrationData object is kept so retries send identical data.
        MyYes4G.getInstance().getApiService().verifySimForExistingUser(createVerifySimForExistingUserRequest(simRegistrationData)).enqueue(object : Callback<Any> {

            override fun onFailure(call: Call<Any>, throwable: Throwable) {
                apiResponse.onFailure(throwable)
            }

            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                try {
                    var userError = ""
                    if (response.errorBody() != null) {
                        userError = response.errorBody()!!.string()
                    }

                    val unauthorised = 401
                    if (response.code() == unauthorised && isSessionExpiredMscare(userError)) {
                        // VerifySimCallback holds the registration data and the caller's callback,
                        // so the request can be rebuilt after a session refresh.
                        reloginOrRefresh(VerifySimCallback(apiResponse, this@MobileSelfCareRepository, simRegistrationData), false)
                    }
                    else {
                        val ok = 200
                        if (response.code() == ok && response.body() != null && (response.body()!! as ResponseVerifySim).responseCode.equals("0", ignoreCase = true)) {
                            apiResponse.success(response.body())
                        }
                        else {
                            if (response.body() != null && (response.body() as ResponseVerifySim?)?.responseCode.equals("-1", ignoreCase = true) &&
                                isMscare739Error((response.body() as ResponseVerifySim?)?.errorCode)) {
                                CoroutineScope(Dispatchers.IO).launch {
                                    callVerifySimForExistingUserAPI(simRegistrationData, apiResponse)
                                }
                            }
                            else {
                                if (response.code() == ok && response.body() != null && (response.body()!! as ResponseVerifySim).responseCode.equals("-1", ignoreCase = true)) {
                                    var errorCode = "-1"
                                    if (!TextUtils.isEmpty((response.body()!! as ResponseVerifySim).errorCode)) {
                                        errorCode = (response.body()!! as ResponseVerifySim).errorCode
                                    }
                                    apiResponse.onErrorBody(ResponseErrorBody(errorCode, (response.body()!! as ResponseVerifySim).displayResponseMessage))
                                }
                                else {
                                    apiResponse.onErrorBody(MyYes4G.getInstance().getGson().fromJson(userError, ResponseErrorBody::class.java))
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    apiResponse.onException(TrackedException(e, MyYes4G.getInstance().getGson().toJson(response.body())))
                    e.printStackTrace()

                }
            }
        })
    }

    /**
     * Fetches details of a pending payment transaction for msisdn, keyed by the last request id.
     * The decision order matches the other calls, except that a "-1" reply on HTTP 200 is also
     * delivered through success.
     */
    fun callGetPendingPaymentTransactionDetailsAPI(msisdn: String, lastRequestIdForM2UOrFPXTransaction: String, apiResponse: ApiCallback) {
        MyYes4G.getInstance().getApiService().getPaymentTransactionDetails(createPaymentPendingTransactionRequest(msisdn, lastRequestIdForM2UOrFPXTransaction)).enqueue(object : Callback<Any> {

            override fun onFailure(call: Call<Any>, throwable: Throwable) {
                apiResponse.onFailure(throwable)
            }

            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                try {
                    var userError = ""
                    if (response.errorBody() != null) {
                        userError = response.errorBody()!!.string()
                    }

                    val unauthorised = 401
                    if (response.code() == unauthorised && isSessionExpiredMscare(userError)) {
                        // Both msisdn and the request id are stored in the retry callback, so the
                        // same query is rebuilt after the session is renewed.
                        reloginOrRefresh(PendingPaymentDetailsCallback(apiResponse, this@MobileSelfCareRepository, msisdn, lastRequestIdForM2UOrFPXTransaction), false)
                    }
                    else {
                        val ok = 200
                        if (response.code() == ok && response.body() != null && (response.body()!! as ResponsePaymentPendingTransactionDetails).responseCode.equals(
                                        "0", ignoreCase = true)) {
                            apiResponse.success(response.body())
                        }
                        else {
                            if (response.body() != null && (response.body() as ResponsePaymentPendingTransactionDetails?)?.responseCode.equals(
                                            "-1", ignoreCase = true) &&
                                    isMscare739Error((response.body() as ResponsePaymentPendingTransactionDetails?)?.errorCode)) {
                                CoroutineScope(Dispatchers.IO).launch {
                                    callGetPendingPaymentTransactionDetailsAPI(msisdn, lastRequestIdForM2UOrFPXTransaction, apiResponse)
                                }
                            }
                            else {
                                if (response.code() == ok && response.body() != null && (response.body()!! as ResponsePaymentPendingTransactionDetails).responseCode.equals(
                                                "-1", ignoreCase = true)) {
                                    // A "-1" reply reaches success rather than onErrorBody here.
                                    // The caller must read responseCode itself to tell it apart
                                    // from a "0" reply.
                                    apiResponse.success(response.body())
                                }
                                else {
                                    apiResponse.onErrorBody(MyYes4G.getInstance().getGson().fromJson(userError, ResponseErrorBody::class.java))
                                }
                            }
                        }
                    }

                } catch (e: Exception) {
                    apiResponse.onException(TrackedException(e, MyYes4G.getInstance().getGson().toJson(response.body())))
                    e.printStackTrace()

                }
            }
        })
    }

    /**
     * It is used to get the plan upgrade status.
     * @param planUpgradeAndConversion       It is plan information data.
     * @param apiResponse             It is used to notify result back to the caller.
     */
    fun callGetPlanUpgradeStatusAPI(planUpgradeAndConversion: PlanUpgradeAndConversion, apiResponse: ApiCallback) {
        // Decodes the reply only as BaseResponse, so a success delivers the body without any
        // narrower type check in this method.
        MyYes4G.getInstance().getApiService().getPlanUpgradeStatus(createPlanUpgradeStatusRequest(planUpgradeAndConversion)).enqueue(object : Callback<Any> {

            override fun onFailure(call: Call<Any>, throwable: Throwable) {
                apiResponse.onFailure(throwable)
            }

            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                try {
                    var userError = ""
                    if (response.errorBody() != null) {
                        userError = response.errorBody()!!.string()
                    }

                    val unauthorised = 401
                    if (response.code() == unauthorised && isSessionExpiredMscare(userError)) {
                        // PlanUpgradeStatusCallback keeps the plan data, so the status request is
                        // replayed unchanged after reloginOrRefresh.
                        reloginOrRefresh(PlanUpgradeStatusCallback(apiResponse, this@MobileSelfCareRepository, planUpgradeAndConversion), false)
                    }
                    else{
                        val ok = 200
                        if (response.code() == ok && response.body() != null && (response.body()!! as BaseResponse).responseCode.equals("0", ignoreCase = true)) {
                            apiResponse.success(response.body())
                        }
                        else {
                            if (response.body() != null && (response.body() as BaseResponse?)?.responseCode.equals("-1", ignoreCase = true) &&
                                isMscare739Error((response.body() as BaseResponse?)?.errorCode)) {
                                CoroutineScope(Dispatchers.IO).launch {
                                    callGetPlanUpgradeStatusAPI(planUpgradeAndConversion, apiResponse)
                                }
                            }
                            else {

                                if (response.code() == ok && response.body() != null && (response.body()!! as BaseResponse).responseCode.equals("-1", ignoreCase = true)) {
                                    var errorCode = "-1"
                                    if (!TextUtils.isEmpty((response.body()!! as BaseResponse).errorCode)) {
                                        errorCode = (response.body()!! as BaseResponse).errorCode
                                    }
                                    // Example: HTTP 200, responseCode "-1" and an empty errorCode
                                    // produce ResponseErrorBody("-1", displayResponseMessage). Any
                                    // other errorCode text is passed through instead.
                                    apiResponse.onErrorBody(ResponseErrorBody(errorCode, (response.body()!! as BaseResponse).displayResponseMessage))
                                }
                                else {
                                    apiResponse.onErrorBody(MyYes4G.getInstance().getGson().fromJson(userError, ResponseErrorBody::class.java))
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // As in the other calls, a cast or parse failure ends here with the serialized
                    // body attached, and apiResponse receives only onException for that reply.
                    apiResponse.onException(TrackedException(e, MyYes4G.getInstance().getGson().toJson(response.body())))
                    e.printStackTrace()
                }
            }
        })
    }
}
