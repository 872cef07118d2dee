/*
 * Sends five self-care requests through the app-wide API service and turns each reply into exactly
 * one call on the caller's ApiCallback, or into a retry. Every public method builds its request
 * with a build...Request helper, enqueues it, and handles the reply in the same order. First it
 * reads the error text once. Then it hands a 401 session-expired reply to reloginOrRefresh, treats
 * responseCode "0" as success, starts a retry coroutine for a "-1" reply whose errorCode passes
 * isMscare739Error, reports any other "-1" reply as an API error, and otherwise parses the error
 * text. Both retry objects receive this repository and the original arguments, so they can repeat
 * the same request.
 */
package my.yes.myyes4g.repository

import android.text.TextUtils
import callback.ApiCallback
import callback.TrackedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.request.ytlservice.savecashout.BankDetailInfo
import my.yes.myyes4g.webservices.request.ytlservice.savecashout.CashOutPaymentInfo
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.ResponseGetAddOnsListDetails
import my.yes.myyes4g.webservices.response.ytlservice.getroamingprebookpass.PreBookRoamingPassDetails
import my.yes.myyes4g.webservices.response.ytlservice.savecashout.ResponseSaveCashOutDetails
import my.yes.myyes4g.webservices.response.ytlservice.saveprebookroamingpass.ResponseSavePreBookRoamingPassDetails
import my.yes.myyes4g.webservices.response.ytlservice.sendemailforesim.ResponseSendEmailForESim
import my.yes.myyes4g.webservices.response.ytlservice.updatepreferredlanguage.ResponseUpdatePreferredLanguage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import zi.p0_2

/**
 * Declares no fields of its own. Each method returns as soon as the call is enqueued and reports
 * its outcome later through the ApiCallback.
 */
class MobileSelfCareRepository : BaseRepository() {

    /**
     * tac, cashOutPaymentInfo and bankDetailInfo go to the request builder and are also captured
     * by the 401 retry callback and the 739 retry coroutine, so a repeat sends the same data.
     */
    fun callSaveCashOutDetailsAPI(
        tac: String,
        cashOutPaymentInfo: CashOutPaymentInfo,
        bankDetailInfo: BankDetailInfo,
        apiResponse: ApiCallback
    ) {
        // Retrofit's enqueue runs the call asynchronously. onResponse receives any HTTP reply,
        // including 4xx and 5xx. onFailure is called only when the request could not complete or
        // its reply could not be processed.
        MyYes4G.getInstance().getApiService().saveCashOutDetails(
            buildSaveCashOutDetailsRequest(
                tac,
                cashOutPaymentInfo,
                bankDetailInfo
            )
        )
            .enqueue(object : Callback<Any> {
                // Transport or conversion failures skip every check in onResponse and go straight
                // to the caller.
                override fun onFailure(call: Call<Any>, throwable: Throwable) {
                    apiResponse.onFailure(throwable)
                }

                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    // The whole handler runs inside try. A body of an unexpected type, a malformed
                    // error JSON, or an exception thrown by the callback itself ends in
                    // onTrackException instead of escaping.
                    try {
                        // An OkHttp error body is a one-shot stream, so its text is read once here
                        // and then reused by both the session check and the final parse.
                        var errorMsg = ""
                        if (response.errorBody() != null) {
                            errorMsg = response.errorBody()!!.string()
                        }

                        // Session expired: refresh it, then the callback repeats this call
                        if (response.code() == 401 && isSessionExpiredMscare(errorMsg)) {
                            // The retry callback gets this repository plus all three original
                            // arguments. The positional false is the same flag the other methods
                            // pass by name as failIfRefreshFails.
                            reloginOrRefresh(
                                SaveCashOutRetryCallback(
                                    apiResponse, this@MobileSelfCareRepository,
                                    tac, cashOutPaymentInfo, bankDetailInfo
                                ), false
                            )
                            // Returning here stops an expired-session reply from also being
                            // reported as an API error.
                            return
                        }

                        // Success needs HTTP 200 and responseCode "0". The body is handed over
                        // uncast, and a 200 with any other responseCode falls through to the
                        // checks below.
                        if (response.code() == 200 && response.body() != null && response.body() != null && (response.body() as ResponseSaveCashOutDetails).responseCode.equals(
                                "0",
                                ignoreCase = true
                            )
                        ) {
                            apiResponse.success(response.body())
                            return
                        }

                        // This test must stay ahead of the generic "-1" check below, because a 739
                        // reply also carries responseCode "-1". If the two were swapped, the retry
                        // would never start. Unlike its neighbours, this test does not check for
                        // HTTP 200.
                        if (response.body() != null && (response.body() as ResponseSaveCashOutDetails?)?.responseCode.equals("-1", ignoreCase = true) &&
                            isMscare739Error((response.body() as ResponseSaveCashOutDetails?)?.errorCode)
                        ) {
                            // The retry coroutine is launched in a new CoroutineScope built on
                            // p0_2.b(). It receives this repository, the three original inputs and
                            // the same ApiCallback.
                            CoroutineScope(p0_2.b()).launch(
                                block = SaveCashOutRetryCoroutine(
                                    this@MobileSelfCareRepository,
                                    tac,
                                    cashOutPaymentInfo,
                                    bankDetailInfo,
                                    apiResponse
                                )
                            )
                            return
                        }

                        // A "-1" reply that is not a 739 error is reported with the fixed code
                        // APP101, whatever errorCode the body holds. Example: 200 with
                        // responseCode "-1" and any non-739 errorCode gives
                        // ResponseErrorBody("APP101", displayResponseMessage).
                        if (response.code() == 200 && response.body() != null && (response.body() as ResponseSaveCashOutDetails).responseCode.equals("-1", ignoreCase = true)) {
                            apiResponse.onApiError(ResponseErrorBody("APP101", (response.body() as ResponseSaveCashOutDetails).displayResponseMessage))
                            return
                        }

                        // Reached by non-200 replies that are not an expired session, and by 200
                        // replies whose responseCode is neither "0" nor "-1". The saved error text
                        // is parsed with Gson, and a parse error jumps to the catch.
                        apiResponse.onApiError(
                            MyYes4G.getInstance().getGson().fromJson(errorMsg, ResponseErrorBody::class.java)
                        )

                    } catch (e: Exception) {
                        // The body is serialised back to JSON so the tracked exception carries the
                        // reply that caused it. printStackTrace only writes to standard error.
                        apiResponse.onTrackException(TrackedException(e, MyYes4G.getInstance().getGson().toJson(response.body())))
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * phoneNumber is a Boolean? flag and mobileNumber a String?. All four inputs are forwarded
     * unchanged to the request builder and to both retry paths.
     */
    fun callGetAddOnsListDetailsAPI(
        appVersion: String, email: String?,
        phoneNumber: Boolean?,
        mobileNumber: String?,
        apiResponse: ApiCallback
    ) {
        MyYes4G.getInstance().getApiService().getAddonListDetails(
            buildGetAddOnsListDetailsRequest(
                appVersion,
                email,
                phoneNumber,
                mobileNumber
            )
        ).enqueue(object : Callback<Any> {
            override fun onFailure(call: Call<Any>, throwable: Throwable) {
                // As in the other methods, a failure at this level bypasses the session and
                // responseCode checks entirely.
                apiResponse.onFailure(throwable)
            }

            override fun onResponse(
                call: Call<Any>,
                response: Response<Any>
            ) {
                try {
                    var errorMsg = ""
                    if (response.errorBody() != null) {
                        errorMsg = response.errorBody()!!.string()
                    }

                    // Same session handling as the cash-out call. AddOnsListDetailsCallback keeps
                    // the four inputs so the refreshed session repeats the identical request.
                    if (response.code() == 401 && isSessionExpiredMscare(errorMsg)) {
                        reloginOrRefresh(
                            AddOnsListDetailsCallback(
                                apiResponse, this@MobileSelfCareRepository,
                                appVersion,
                                email,
                                phoneNumber,
                                mobileNumber
                            ), failIfRefreshFails = false
                        )
                        return
                    }

                    // Only HTTP 200 with responseCode "0" counts as success. A successful reply
                    // has no error body, so errorMsg stays as initialised on this path.
                    if (response.code() == 200 && response.body() != null && response.body() != null && (response.body() as ResponseGetAddOnsListDetails).responseCode.equals(
                            "0",
                            ignoreCase = true
                        )
                    ) {
                        apiResponse.success(response.body())
                        return
                    }

                    // The nullable casts with ?. let a null errorCode reach isMscare739Error
                    // instead of throwing here. How null is judged is decided inside that check.
                    if (response.body() != null && (response.body() as ResponseGetAddOnsListDetails?)?.responseCode.equals("-1", ignoreCase = true) &&
                        isMscare739Error((response.body() as ResponseGetAddOnsListDetails?)?.errorCode)
                    ) {
                        // GetAddOnsListRetryCoroutine takes the inputs in the same order as the
                        // public method, followed by the callback.
                        CoroutineScope(p0_2.b()).launch(
                            block = GetAddOnsListRetryCoroutine(
                                this@MobileSelfCareRepository,
                                appVersion,
                                email,
                                phoneNumber,
                                mobileNumber,
                                apiResponse
                            )
                        )
                        return
                    }

                    if (response.code() == 200 && response.body() != null && (response.body() as ResponseGetAddOnsListDetails).responseCode.equals("-1", ignoreCase = true)) {
                        // Generic "-1" failures here use the fixed code BA101 rather than the
                        // body's own errorCode.
                        apiResponse.onApiError(ResponseErrorBody("BA101", (response.body() as ResponseGetAddOnsListDetails).displayResponseMessage))
                        return
                    }

                    apiResponse.onApiError(
                        MyYes4G.getInstance().getGson().fromJson(errorMsg, ResponseErrorBody::class.java)
                    )
                } catch (e: Exception) {
                    // Also catches exceptions thrown from inside apiResponse.success or
                    // onApiError, so those are reported a second time as tracked exceptions.
                    apiResponse.onTrackException(TrackedException(e, MyYes4G.getInstance().getGson().toJson(response.body())))
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * preBookRoamingPassDetails may be null and is passed on as is. preBooked is a String
     * forwarded to the builder and kept by both retry paths.
     */
    fun callSavePreBookRoamingPassDetailsAPI(
        preBookRoamingPassDetails: PreBookRoamingPassDetails?,
        preBooked: String,
        apiResponse: ApiCallback
    ) {
        MyYes4G.getInstance().getApiService().savePreBookRoamingPassDetails(
            buildSavePreBookRoamingPassDetailsRequest(
                preBookRoamingPassDetails,
                preBooked
            )
        ).enqueue(object : Callback<Any> {
            override fun onFailure(call: Call<Any>, throwable: Throwable) {
                apiResponse.onFailure(throwable)
            }

            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                try {
                    var errorMsg = ""
                    if (response.errorBody() != null) {
                        errorMsg = response.errorBody()!!.string()
                    }

                    if (response.code() == 401 && isSessionExpiredMscare(errorMsg)) {
                        // PreBookRoamingPassCallback holds the possibly null details and preBooked
                        // so the same booking can be sent again after the session is refreshed.
                        reloginOrRefresh(
                            PreBookRoamingPassCallback(
                                apiResponse,
                                this@MobileSelfCareRepository,
                                preBookRoamingPassDetails,
                                preBooked
                            ),
                            failIfRefreshFails = false
                        )
                        return
                    }

                    // Only a 200 reply whose responseCode is "0" is passed to success. Every other
                    // reply continues to the retry and error checks.
                    if (response.code() == 200 && response.body() != null && response.body() != null && (response.body() as ResponseSavePreBookRoamingPassDetails).responseCode.equals(
                            "0",
                            ignoreCase = true
                        )
                    ) {
                        apiResponse.success(response.body())
                        return
                    }

                    // Checked before the generic "-1" branch, since a 739 reply would otherwise be
                    // reported as an ordinary error.
                    if (response.body() != null && (response.body() as ResponseSavePreBookRoamingPassDetails?)?.responseCode.equals("-1", ignoreCase = true) &&
                        isMscare739Error((response.body() as ResponseSavePreBookRoamingPassDetails?)?.errorCode)
                    ) {
                        // SavePreBookRetryCoroutine receives the same two inputs and callback, so
                        // a retried booking reports to the original caller object.
                        CoroutineScope(p0_2.b()).launch(
                            block = SavePreBookRetryCoroutine(
                                this@MobileSelfCareRepository,
                                preBookRoamingPassDetails, preBooked,
                                apiResponse
                            )
                        )
                        return
                    }

                    if (response.code() == 200 && response.body() != null && (response.body() as ResponseSavePreBookRoamingPassDetails).responseCode.equals("-1", ignoreCase = true)) {
                        // Unlike the first two methods, this one reports the body's own errorCode.
                        // It falls back to "-1" only when TextUtils.isEmpty finds it null or
                        // empty. Example: errorCode "E12" gives ResponseErrorBody("E12", message),
                        // while a null errorCode gives ResponseErrorBody("-1", message).
                        var errorCode = "-1"
                        if (!TextUtils.isEmpty((response.body() as ResponseSavePreBookRoamingPassDetails).errorCode)) {
                            errorCode = (response.body() as ResponseSavePreBookRoamingPassDetails).errorCode
                        }

                        apiResponse.onApiError(ResponseErrorBody(errorCode, (response.body() as ResponseSavePreBookRoamingPassDetails).displayResponseMessage))
                        return
                    }

                    // Fallback for replies matched by none of the branches above. It depends on
                    // the error text read before any check ran.
                    apiResponse.onApiError(
                        MyYes4G.getInstance().getGson().fromJson(errorMsg, ResponseErrorBody::class.java)
                    )
                } catch (e: Exception) {
                    // Any cast or parse failure above lands here together with the serialised
                    // body.
                    apiResponse.onTrackException(TrackedException(e, MyYes4G.getInstance().getGson().toJson(response.body())))
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * requestType is the only input. It is passed to buildPreferredLanguageRequest and is all that
     * the retry callback and retry coroutine need to keep.
     */
    fun callGetAndUpdatePreferredLanguageAPI(requestType: String, apiResponse: ApiCallback) {
        MyYes4G.getInstance().getApiService().getAndUpdatePreferredLanguage(
            buildPreferredLanguageRequest(requestType)
        ).enqueue(object : Callback<Any> {
            override fun onFailure(call: Call<Any>, throwable: Throwable) {
                apiResponse.onFailure(throwable)
            }

            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                try {
                    var errorMsg = ""
                    if (response.errorBody() != null) {
                        errorMsg = response.errorBody()!!.string()
                    }

                    // An expired session is refreshed, and PreferredLanguageCallback repeats the
                    // request with the same requestType.
                    if (response.code() == 401 && isSessionExpiredMscare(errorMsg)) {
                        reloginOrRefresh(
                            PreferredLanguageCallback(
                                apiResponse,
                                this@MobileSelfCareRepository, requestType
                            ),
                            failIfRefreshFails = false
                        )
                        return
                    }

                    // The body is cast to ResponseUpdatePreferredLanguage. A reply of another
                    // shape throws here and ends in onTrackException, not onApiError.
                    if (response.code() == 200 && response.body() != null && response.body() != null && (response.body() as ResponseUpdatePreferredLanguage).responseCode.equals(
                            "0",
                            ignoreCase = true
                        )
                    ) {
                        apiResponse.success(response.body())
                        return
                    }

                    // A "-1" reply whose errorCode passes isMscare739Error is retried instead of
                    // being reported.
                    if (response.body() != null && (response.body() as ResponseUpdatePreferredLanguage?)?.responseCode.equals("-1", ignoreCase = true) &&
                        isMscare739Error((response.body() as ResponseUpdatePreferredLanguage?)?.errorCode)
                    ) {
                        // The retry coroutine is started on a fresh scope from p0_2.b() and
                        // carries only requestType and the callback.
                        CoroutineScope(p0_2.b()).launch(block = PreferredLanguageRetryCoroutine(this@MobileSelfCareRepository,
                            requestType, apiResponse))
                        return
                    }

                    if (response.code() == 200 && response.body() != null && (response.body() as ResponseUpdatePreferredLanguage).responseCode.equals("-1", ignoreCase = true)) {
                        // Uses the body's errorCode when it is present, otherwise "-1", exactly as
                        // the pre-booking call does.
                        var errorCode = "-1"
                        if (!TextUtils.isEmpty((response.body() as ResponseUpdatePreferredLanguage).errorCode)) {
                            errorCode = (response.body() as ResponseUpdatePreferredLanguage).errorCode
                        }

                        apiResponse.onApiError(ResponseErrorBody(errorCode, (response.body() as ResponseUpdatePreferredLanguage).displayResponseMessage))
                        return
                    }

                    // Non-200 replies that are not session expiries are decoded from the saved
                    // error text.
                    apiResponse.onApiError(
                        MyYes4G.getInstance().getGson().fromJson(errorMsg, ResponseErrorBody::class.java)
                    )
                } catch (e: Exception) {
                    // The tracked exception pairs the exception with the JSON form of the reply
                    // body.
                    apiResponse.onTrackException(TrackedException(e, MyYes4G.getInstance().getGson().toJson(response.body())))
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * emailAddress is the only input, and both retry objects keep it so a repeat goes to the same
     * address.
     */
    fun callSendEmailForESimAPI(emailAddress: String, apiResponse: ApiCallback) {
        MyYes4G.getInstance().getApiService().sendEmailForESim(
            buildSendEmailForESimRequest(emailAddress)
        ).enqueue(object : Callback<Any> {
            override fun onFailure(call: Call<Any>, throwable: Throwable) {
                apiResponse.onFailure(throwable)
            }

            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                try {
                    var errorMsg = ""
                    if (response.errorBody() != null) {
                        errorMsg = response.errorBody()!!.string()
                    }

                    // SendEmailForESimCallback gets this repository and emailAddress, and the
                    // refresh is requested with failIfRefreshFails = false.
                    if (response.code() == 401 && isSessionExpiredMscare(errorMsg)) {
                        reloginOrRefresh(
                            SendEmailForESimCallback(
                                apiResponse,
                                this@MobileSelfCareRepository, emailAddress
                            ),
                            failIfRefreshFails = false
                        )
                        return
                    }

                    // A 200 reply with responseCode "0" is the only success case.
                    if (response.code() == 200 && response.body() != null && response.body() != null && (response.body() as ResponseSendEmailForESim).responseCode.equals(
                            "0",
                            ignoreCase = true
                        )
                    ) {
                        apiResponse.success(response.body())
                        return
                    }

                    // Only a "-1" reply whose errorCode passes isMscare739Error reaches the retry.
                    // Other "-1" replies fall through to the error branch below.
                    if (response.body() != null && (response.body() as ResponseSendEmailForESim?)?.responseCode.equals("-1", ignoreCase = true) &&
                        isMscare739Error((response.body() as ResponseSendEmailForESim?)?.errorCode)
                    ) {
                        // SendEmailRetryCoroutine receives this repository, emailAddress and the
                        // callback, so the caller is not notified at this point.
                        CoroutineScope(p0_2.b()).launch(
                            block = SendEmailRetryCoroutine(
                                this@MobileSelfCareRepository,
                                emailAddress, apiResponse
                            )
                        )
                        return
                    }

                    if (response.code() == 200 && response.body() != null && (response.body() as ResponseSendEmailForESim).responseCode.equals("-1", ignoreCase = true)) {
                        // Example: responseCode "-1" with errorCode null or empty gives
                        // ResponseErrorBody("-1", displayResponseMessage). A non-empty errorCode
                        // is passed through as it stands.
                        var errorCode = "-1"
                        if (!TextUtils.isEmpty((response.body() as ResponseSendEmailForESim).errorCode)) {
                            errorCode = (response.body() as ResponseSendEmailForESim).errorCode
                        }

                        apiResponse.onApiError(ResponseErrorBody(errorCode, (response.body() as ResponseSendEmailForESim).displayResponseMessage))
                        return
                    }

                    // Parses the saved error text for every remaining reply, the same as in each
                    // of the other methods.
                    apiResponse.onApiError(
                        MyYes4G.getInstance().getGson().fromJson(errorMsg, ResponseErrorBody::class.java)
                    )
                } catch (e: Exception) {
                    // The exception is tracked with the serialised body and printed. No retry or
                    // further callback follows.
                    apiResponse.onTrackException(TrackedException(e, MyYes4G.getInstance().getGson().toJson(response.body())))
                    e.printStackTrace()
                }
            }
        })
    }
}
