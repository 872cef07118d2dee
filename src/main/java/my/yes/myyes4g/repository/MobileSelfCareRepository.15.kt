/*
 * Sends several self-care requests through the shared API service, each asynchronously with
 * Retrofit, and reports the outcome to a caller-supplied ApiCallback. Every onResponse follows the
 * same chain. It reads the error body once and hands a 401 that isSessionExpiredMscare accepts to
 * reloginOrRefresh with a dedicated callback object. A 200 with responseCode "0" is a success, and
 * a "-1" body whose errorCode passes isMscare739Error goes to a failure handler in an IO
 * coroutine. Other 200 "-1" bodies become a ResponseErrorBody, and anything else is parsed from
 * the error text with Gson. Network failures go to onFailure, and exceptions raised while handling
 * a response go to onTrackException.
 */
package my.yes.myyes4g.repository

import android.text.TextUtils
import api.ApiCallback
import api.TrackedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.BaseResponse
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.autoreloadstatus.ResponseGetAutoReloadStatus
import my.yes.myyes4g.webservices.response.ytlservice.autorenewalstatus.ResponseGetAutoRenewalStatus
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponseBillPaymentDetails
import my.yes.myyes4g.webservices.response.ytlservice.simreplacementfulfilment.ResponseSimReplacementFulfilmentWithoutPayment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The repository holds no fields of its own. Request bodies come from builder helpers called on
 * this instance, and this instance is also passed to every retry callback and failure handler.
 */
class MobileSelfCareRepository : BaseRepository() {

    /**
     * Fetches auto-reload status with the plain base request. Success needs HTTP 200, a non-null
     * body and responseCode "0", compared case-insensitively. The body is cast to
     * ResponseGetAutoReloadStatus, so a body of another shape throws inside the try and is
     * reported through onTrackException.
     */
    fun fetchAutoReloadStatus(apiResponse: ApiCallback) {
            MyYes4G.appComponent().apiService().getAutoReloadStatus(createBaseRequest())
                .enqueue(object : Callback<Any> {
                    // Retrofit calls this when the call fails without a usable response, such as
                    // on a network error. The throwable is forwarded untouched and none of the
                    // response branches run.
                    override fun onFailure(call: Call<Any>, throwable: Throwable) {
                        apiResponse.onFailure(throwable)
                    }

                    override fun onResponse(call: Call<Any>, response: Response<Any>) {
                        try {
                            // The error body is read into a string up front because an OkHttp
                            // response body can be consumed only once. Both the session check and
                            // the final Gson fallback need the same text. It stays empty when
                            // errorBody() is null.
                            var errorBody = ""
                            if (response.errorBody() != null)
                                errorBody = response.errorBody()!!.string()

                            // A 401 leads to the handoff only when isSessionExpiredMscare accepts
                            // the error text. Returning here means no other branch reports
                            // anything for this response. Any other 401 falls through to the Gson
                            // fallback at the end.
                            if (response.code() == 401 && isSessionExpiredMscare(errorBody))
                                return reloginOrRefresh(
                                    AutoReloadStatusCallback(
                                        apiResponse,
                                        this@MobileSelfCareRepository
                                    ),
                                    false
                                )

                            if (response.code() == 200 && response.body() != null &&
                                (response.body() as ResponseGetAutoReloadStatus).responseCode.equals(
                                    "0",
                                    true
                                )) {
                                apiResponse.success(response.body())
                                return
                            }

                            // Recoverable error code: handled in a coroutine on the IO dispatcher
                            if (response.body() != null &&
                                (response.body() as ResponseGetAutoReloadStatus?)?.responseCode.equals(
                                    "-1",
                                    true
                                ) && isMscare739Error(
                                    (response.body() as ResponseGetAutoReloadStatus?)?.errorCode
                                )
                            ) {

                                // This check does not test the HTTP code and must stay before the
                                // plain "-1" branch below. If the two were swapped, a 200 with a
                                // matching errorCode would be reported as an ordinary error
                                // instead of reaching handleAutoReloadStatusFailure. The safe
                                // calls make a null body compare as false against "-1".
                                CoroutineScope(Dispatchers.IO).launch {
                                    handleAutoReloadStatusFailure(
                                        this@MobileSelfCareRepository,
                                        apiResponse
                                    )
                                }
                                // The launch runs in a new scope and is not awaited. onResponse
                                // returns at once, and apiResponse hears the outcome only from the
                                // handler.
                                return

                            }

                            if (response.code() == 200 && response.body() != null &&
                                (response.body() as ResponseGetAutoReloadStatus).responseCode.equals(
                                    "-1",
                                    true
                                )) {
                                // Worked case: a 200 body with responseCode "-1", errorCode "" and
                                // message "m" yields ResponseErrorBody("-1", "m"). A non-empty
                                // errorCode such as "E5" is passed through as the code instead.
                                // TextUtils.isEmpty treats null like the empty string, so a
                                // missing errorCode also becomes "-1".
                                apiResponse.onError(
                                    ResponseErrorBody(
                                        if (TextUtils.isEmpty((response.body() as ResponseGetAutoReloadStatus).errorCode)) "-1" else (response.body() as ResponseGetAutoReloadStatus).errorCode,
                                        (response.body() as ResponseGetAutoReloadStatus).displayResponseMessage
                                    )
                                )
                                return
                            }

                            // This is reached for any response that matched nothing above, such as
                            // a non-200 code outside the session case, or a 200 whose responseCode
                            // is neither "0" nor "-1". The error text read at the start is parsed
                            // as ResponseErrorBody, and a parse failure lands in the catch.
                            val errorResponse: ResponseErrorBody =
                                MyYes4G.appComponent().gson()
                                    .fromJson(errorBody, ResponseErrorBody::class.java)
                            apiResponse.onError(errorResponse)
                            return
                        } catch (e: Exception) {
                            // Any exception from the casts, the body read or the parsing ends
                            // here. The body is serialized with Gson and attached to the
                            // TrackedException. Exceptions thrown from apiResponse.success or
                            // onError are caught here too, so the caller can receive
                            // onTrackException after another callback.
                            apiResponse.onTrackException(TrackedException(e, MyYes4G.appComponent().gson().toJson(response.body())))
                            e.printStackTrace()
                        }
                    }
                })
    }

    /**
     * Sends a referral reminder for the given referral transaction number and referee id. Both
     * values go into the request and are also handed to SendReminderCallback and
     * handleSendReminderFailure, so every path receives the values this call was made with.
     */
    fun sendReferralReminder(yrrsReferralTxnNo: String, refereeYesId: String, apiResponse: ApiCallback) {
        MyYes4G.appComponent().apiService()
            .sendReminder(buildSendReminderRequest(yrrsReferralTxnNo, refereeYesId))
            .enqueue(object : Callback<Any> {
                override fun onFailure(call: Call<Any>, throwable: Throwable) {
                    apiResponse.onFailure(throwable)
                }

                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    try {
                        var errorBody = ""
                        if (response.errorBody() != null)
                            errorBody = response.errorBody()!!.string()

                        if (response.code() == 401 && isSessionExpiredMscare(errorBody))
                            return reloginOrRefresh(
                                SendReminderCallback(apiResponse, this@MobileSelfCareRepository,  yrrsReferralTxnNo, refereeYesId),
                                false
                            )

                        // The body is checked as the generic BaseResponse rather than a
                        // reminder-specific type. Only responseCode, errorCode and
                        // displayResponseMessage are read from it.
                        if (response.code() == 200 && response.body() != null && (response.body() as BaseResponse).responseCode.equals("0", true)) {
                            apiResponse.success(response.body())
                            return
                        }

                        // Recoverable error code: handled in a coroutine on the IO dispatcher
                        if (response.body() != null &&
                            (response.body() as BaseResponse?)?.responseCode.equals("-1", true) &&
                            isMscare739Error(
                                (response.body() as BaseResponse?)?.errorCode
                            )
                        ) {

                            CoroutineScope(Dispatchers.IO).launch {
                                handleSendReminderFailure(
                                    this@MobileSelfCareRepository,
                                    yrrsReferralTxnNo,
                                    refereeYesId,
                                    apiResponse
                                )
                            }
                            return

                        }

                        // Unlike the auto-reload, SIM and bill calls, the code here is always
                        // "-1", whatever errorCode the body holds. With message "m" the caller
                        // receives ResponseErrorBody("-1", "m").
                        if (response.code() == 200 && response.body() != null && (response.body() as BaseResponse).responseCode.equals("-1", true)) {
                            apiResponse.onError(
                                ResponseErrorBody(
                                    "-1",
                                    (response.body() as BaseResponse).displayResponseMessage
                                )
                            )
                            return
                        }

                        val errorResponse: ResponseErrorBody =
                            MyYes4G.appComponent().gson()
                                .fromJson(errorBody, ResponseErrorBody::class.java)
                        apiResponse.onError(errorResponse)
                        return
                    } catch (e: Exception) {
                        apiResponse.onTrackException(TrackedException(e, MyYes4G.appComponent().gson().toJson(response.body())))
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Fetches auto-renewal status using buildGetAutoRenewalStatusRequest. The branch order matches
     * fetchAutoReloadStatus, with the body cast to ResponseGetAutoRenewalStatus.
     */
    fun fetchAutoRenewalStatus(apiResponse: ApiCallback) {
        MyYes4G.appComponent().apiService()
            .getAutoRenewalStatus(buildGetAutoRenewalStatusRequest())
            .enqueue(object : Callback<Any> {
                override fun onFailure(call: Call<Any>, throwable: Throwable) {
                    apiResponse.onFailure(throwable)
                }

                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    try {
                        var errorBody = ""
                        if (response.errorBody() != null)
                            errorBody = response.errorBody()!!.string()

                        if (response.code() == 401 && isSessionExpiredMscare(errorBody))
                            return reloginOrRefresh(
                                AutoRenewalStatusCallback(
                                    apiResponse,
                                    this@MobileSelfCareRepository
                                ),
                                false
                            )

                        if (response.code() == 200 && response.body() != null &&
                            (response.body() as ResponseGetAutoRenewalStatus).responseCode.equals(
                                "0",
                                true
                            )) {
                            apiResponse.success(response.body())
                            return
                        }

                        // Recoverable error code: handled in a coroutine on the IO dispatcher
                        if (response.body() != null &&
                            (response.body() as ResponseGetAutoRenewalStatus?)?.responseCode.equals(
                                "-1",
                                true
                            ) && isMscare739Error(
                                (response.body() as ResponseGetAutoRenewalStatus?)?.errorCode
                            )
                        ) {

                            // The method takes no request arguments, so only the repository and
                            // the caller's callback are passed, here by name.
                            CoroutineScope(Dispatchers.IO).launch {
                                handleAutoRenewalStatusFailure(
                                    repository = this@MobileSelfCareRepository,
                                    apiResponse = apiResponse
                                )
                            }
                            return

                        }

                        if (response.code() == 200 && response.body() != null &&
                            (response.body() as ResponseGetAutoRenewalStatus).responseCode.equals(
                                "-1",
                                true
                            )) {
                            // As with the reminder call, the reported code is fixed at "-1" and
                            // the body's errorCode is not used here, even though the check above
                            // did read it.
                            apiResponse.onError(
                                ResponseErrorBody(
                                    "-1",
                                    (response.body() as ResponseGetAutoRenewalStatus).displayResponseMessage
                                )
                            )
                            return
                        }

                        val errorResponse: ResponseErrorBody =
                            MyYes4G.appComponent().gson()
                                .fromJson(errorBody, ResponseErrorBody::class.java)
                        apiResponse.onError(errorResponse)
                        return
                    } catch (e: Exception) {
                        e.printStackTrace()
                        apiResponse.onTrackException(TrackedException(e, MyYes4G.appComponent().gson().toJson(response.body())))
                    }
                }
            })
    }

    /**
     * Requests SIM replacement fulfilment without payment. The referral transaction number and
     * referee id are nullable here, unlike in sendReferralReminder. They are passed as they are to
     * the request builder, SimReplacementCallback and handleSimReplacementFailure.
     */
    fun requestSimReplacementWithoutPayment(yrrsReferralTxnNo: String?, refereeYesId: String?, apiResponse: ApiCallback) {
        MyYes4G.appComponent().apiService()
            .simReplacementFulfilmentWithoutPayment(buildSimReplacementRequest(yrrsReferralTxnNo, refereeYesId))
            .enqueue(object : Callback<Any> {
                override fun onFailure(call: Call<Any>, throwable: Throwable) {
                    apiResponse.onFailure(throwable)
                }

                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    try {
                        var errorBody = ""
                        if (response.errorBody() != null)
                            errorBody = response.errorBody()!!.string()

                        // A 401 whose error text isSessionExpiredMscare rejects skips this branch
                        // and ends in the Gson fallback with that same text.
                        if (response.code() == 401 && isSessionExpiredMscare(errorBody))
                            return reloginOrRefresh(
                                SimReplacementCallback(apiResponse, this@MobileSelfCareRepository, yrrsReferralTxnNo, refereeYesId),
                                false
                            )

                        if (response.code() == 200 && response.body() != null &&
                            (response.body() as ResponseSimReplacementFulfilmentWithoutPayment).responseCode.equals("0", true)) {
                            apiResponse.success(response.body())
                            return
                        }

                        // Recoverable error code: handled in a coroutine on the IO dispatcher
                        if (response.body() != null &&
                            (response.body() as ResponseSimReplacementFulfilmentWithoutPayment?)?.responseCode.equals("-1", true) &&
                            isMscare739Error((response.body() as ResponseSimReplacementFulfilmentWithoutPayment?)?.errorCode)) {

                            CoroutineScope(Dispatchers.IO).launch {
                                handleSimReplacementFailure(
                                    this@MobileSelfCareRepository,
                                    yrrsReferralTxnNo,
                                    refereeYesId,
                                    apiResponse
                                )
                            }
                            return

                        }

                        if (response.code() == 200 && response.body() != null &&
                            (response.body() as ResponseSimReplacementFulfilmentWithoutPayment).responseCode.equals("-1", true)) {
                            // The reported code falls back to "-1" only when errorCode is null or
                            // empty. Otherwise the body's errorCode and displayResponseMessage are
                            // forwarded as they are.
                            apiResponse.onError(ResponseErrorBody(
                                if (TextUtils.isEmpty((response.body() as ResponseSimReplacementFulfilmentWithoutPayment).errorCode)) "-1" else (response.body() as ResponseSimReplacementFulfilmentWithoutPayment).errorCode,
                                (response.body() as ResponseSimReplacementFulfilmentWithoutPayment).displayResponseMessage))
                            return
                        }

                        val errorResponse: ResponseErrorBody = MyYes4G.appComponent().gson().fromJson(errorBody, ResponseErrorBody::class.java)
                        apiResponse.onError(errorResponse)
                        return
                    } catch (e: Exception) {
                        apiResponse.onTrackException(TrackedException(e, MyYes4G.appComponent().gson().toJson(response.body())))
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Fetches bill payment details with createMsisdnBaseRequest, the only method here that uses
     * that builder. On success the caller gets the whole body.
     */
    fun fetchBillPaymentDetails(apiResponse: ApiCallback) {
        MyYes4G.appComponent().apiService()
            .getBillPaymentDetails(createMsisdnBaseRequest())
            .enqueue(object : Callback<Any> {
                override fun onFailure(call: Call<Any>, throwable: Throwable) {
                    apiResponse.onFailure(throwable)
                }

                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    try {
                        var errorBody = ""
                        if (response.errorBody() != null)
                            errorBody = response.errorBody()!!.string()

                        if (response.code() == 401 && isSessionExpiredMscare(errorBody))
                            return reloginOrRefresh(
                                BillPaymentDetailsCallback(apiResponse, this@MobileSelfCareRepository),
                                false
                            )

                        // Success requires responseCode "0" on a 200. A 200 with any other code,
                        // including "-1", is left to the later branches.
                        if (response.code() == 200 && response.body() != null &&
                            (response.body() as ResponseBillPaymentDetails).responseCode.equals("0", true)) {
                            apiResponse.success(response.body())
                            return
                        }

                        // Recoverable error code: handled in a coroutine on the IO dispatcher
                        if (response.body() != null &&
                            (response.body() as ResponseBillPaymentDetails?)?.responseCode.equals("-1", true) &&
                            isMscare739Error((response.body() as ResponseBillPaymentDetails?)?.errorCode)) {

                            // This call has no request arguments, so the handler receives only the
                            // repository and the caller's callback.
                            CoroutineScope(Dispatchers.IO).launch {
                                handleBillPaymentDetailsFailure(
                                    this@MobileSelfCareRepository,
                                    apiResponse
                                )
                            }
                            return

                        }

                        if (response.code() == 200 && response.body() != null &&
                            (response.body() as ResponseBillPaymentDetails).responseCode.equals("-1", true)) {
                            apiResponse.onError(ResponseErrorBody(
                                if (TextUtils.isEmpty((response.body() as ResponseBillPaymentDetails).errorCode)) "-1" else (response.body() as ResponseBillPaymentDetails).errorCode,
                                (response.body() as ResponseBillPaymentDetails).displayResponseMessage))
                            return
                        }

                        // The parsed object is forwarded without checking its fields. Whatever
                        // Gson maps from the server's error JSON into ResponseErrorBody reaches
                        // the caller.
                        val errorResponse: ResponseErrorBody = MyYes4G.appComponent().gson().fromJson(errorBody, ResponseErrorBody::class.java)
                        apiResponse.onError(errorResponse)
                        return
                    } catch (e: Exception) {
                        // Gson serializes a null body to the text "null", so the tracked report
                        // always carries a payload string.
                        apiResponse.onTrackException(TrackedException(e, MyYes4G.appComponent().gson().toJson(response.body())))
                        e.printStackTrace()
                    }
                }
            })
    }

}
