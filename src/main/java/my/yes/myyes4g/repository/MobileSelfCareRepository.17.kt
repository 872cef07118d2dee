/*
 * Wraps five self-care web service calls (dashboard details, billing information update, generated
 * bills, call-forward update and instalment details) in one shared response-handling pattern. Each
 * method builds a request with a helper, enqueues it on the app-wide apiService, and routes the
 * outcome to the caller's ApiCallback. A 401 whose error body signals an expired session passes a
 * per-call callback object, holding the original arguments, to reloginOrRefresh. A "-1" reply
 * carrying a code accepted by isMscare739Error is handed to a per-call handler inside a new
 * coroutine. Every other outcome ends in one call to success, onError, onTrackedError or
 * onThrowable, and the dashboard call also seeds the stored security id and type in preferences.
 */
package my.yes.myyes4g.repository

import android.text.TextUtils
import api.ApiCallback
import api.TrackedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.request.ytlservice.updatebillinginfo.UpdateBillingInformationContentData
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billsummary.ResponseGetGeneratedBills
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.ResponseGetDashboardDetails
import my.yes.myyes4g.webservices.response.ytlservice.ippmonthlyinstalmentdetail.ResponseGetIppMonthlyInstalment
import my.yes.myyes4g.webservices.response.ytlservice.updatebillinginfo.ResponseUpdateBillingInfo
import my.yes.myyes4g.webservices.response.ytlservice.updatecallforwarddetails.ResponseUpdateCallForwardDetails
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import zi.p0_2

/**
 * Holds no fields of its own; the shared state it uses lives in MyYes4G.appContext (apiService,
 * jsonParser) and in PrefUtils.
 */
class MobileSelfCareRepository: BaseRepository() {

    /**
     * Fetches dashboard details for one msisdn. On success, before it notifies the caller, it may
     * store security_id and security_type taken from the reply's personal details.
     */
    fun callGetDashboardDetailsAPI(msisdn: String, apiResponse: ApiCallback) {
        // The request is enqueued, so this method returns before any outcome is delivered and the
        // callbacks below run later.
        MyYes4G.appContext.apiService.getDashboardDetails(
            createDashboardDetailsRequest(
                msisdn
            )
        ).enqueue(object : Callback<Any> {
            // Transport failures arrive here and are forwarded unchanged, with none of the 401 or
            // response-code checks below applied.
            override fun onFailure(call: Call<Any>, throwable: Throwable) {
                apiResponse.onThrowable(throwable)
            }

            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                try {
                    // The error body is read into a string once, because its stream can be
                    // consumed only a single time. Both the session check and the final fallback
                    // reuse this copy. It stays empty when the reply has no error body, which is
                    // the case for every 2xx reply.
                    var errorBody = ""
                    response.errorBody()?.let {
                        errorBody = it.string()
                    }
                    // Only a 401 whose body isSessionExpiredMscare accepts takes this path; any
                    // other 401 falls through to the final error-body parse. The return skips
                    // every later branch, so nothing more is reported from this response, and the
                    // caller's ApiCallback is handed to DashboardDetailsCallback together with the
                    // same msisdn.
                    if(response.code()==401 && isSessionExpiredMscare(errorBody)) {
                        reloginOrRefresh(
                            DashboardDetailsCallback(
                                apiResponse,
                                this@MobileSelfCareRepository,
                                msisdn
                            ),
                            false
                        )
                        return
                    }

                    // Success needs all three: HTTP 200, a non-null body, and a response code of
                    // "0" compared case-insensitively. The cast throws if the body has another
                    // type, and the catch below turns that into onTrackedError.
                    if (response.code() == 200 && response.body() != null && (response.body() as ResponseGetDashboardDetails).getResponseCode().equals("0", ignoreCase = true)) {
                        //only save security id and type when not stored yet and they do not contain "-" characters
                        if (PrefUtils.getString2(
                                MyYes4G.appContext,
                                "security_id"
                            ).isNullOrEmpty() || PrefUtils.getString2(
                                MyYes4G.appContext,
                                "security_type"
                            ).isNullOrEmpty()
                        ) {
                            // Id and type are checked and stored independently, so a reply with a
                            // valid id but an empty or dashed type stores only the id. For
                            // example, with nothing stored, an id "AB123" is saved while "AB-123"
                            // is skipped. The block runs again on the next success as long as
                            // either key is still empty.
                            if ((response.body() as ResponseGetDashboardDetails?)?.getPersonalDetails()
                                    ?.getSecurityID().isNullOrEmpty().not()
                            ) {
                                // Comparing with == false instead of negating keeps the check
                                // null-safe: a null id yields null, which is not false, so nothing
                                // is stored.
                                if ((response.body() as ResponseGetDashboardDetails?)?.getPersonalDetails()
                                        ?.getSecurityID()?.contains("-") == false
                                ) {
                                    // The outer check passes when just one key is empty, so an id
                                    // that is already stored is overwritten here whenever
                                    // security_type is still missing.
                                    PrefUtils.putString(
                                        MyYes4G.appContext,
                                        "security_id",
                                        (response.body() as ResponseGetDashboardDetails?)?.getPersonalDetails()
                                            ?.getSecurityID()
                                    )
                                }
                            }

                            if ((response.body() as ResponseGetDashboardDetails?)?.getPersonalDetails()
                                    ?.getSecurityType().isNullOrEmpty().not()
                            ) {
                                if ((response.body() as ResponseGetDashboardDetails?)?.getPersonalDetails()
                                        ?.getSecurityType()?.contains("-") == false
                                ) {
                                    PrefUtils.putString(
                                        MyYes4G.appContext,
                                        "security_type",
                                        (response.body() as ResponseGetDashboardDetails?)?.getPersonalDetails()
                                            ?.getSecurityType()
                                    )
                                }
                            }
                        }

                        // Success is reported only after the optional preference writes have been
                        // issued, and the body is passed on as received.
                        apiResponse.success(response.body())
                    }
                    else if(response.body()!=null
                        && (response.body() as ResponseGetDashboardDetails?)?.getResponseCode().equals("-1", ignoreCase = true)
                        && isMscare739Error((response.body() as ResponseGetDashboardDetails?)?.getErrorCode())) {
                        // This branch needs only a non-null body with "-1" and an accepted error
                        // code; it does not require HTTP 200. Handling moves to
                        // dashboardDetailsOnResponse in a new coroutine, with the same msisdn and
                        // callback. This callback therefore returns at once, and that function
                        // receives the caller's ApiCallback.
                        CoroutineScope(p0_2.b()).launch {
                            dashboardDetailsOnResponse(
                                this@MobileSelfCareRepository,
                                msisdn,
                                apiResponse
                            )
                        }
                    }
                    else if (response.code() == 200 && response.body() != null && (response.body() as ResponseGetDashboardDetails).getResponseCode().equals("-1", ignoreCase = true)) {
                        // A 200 "-1" reply whose error code isMscare739Error rejects ends here.
                        // The caller always gets "-1" as the code, whatever the reply's own
                        // errorCode holds, with the reply's display message as the text.
                        apiResponse.onError(
                            ResponseErrorBody(
                                "-1",
                                (response.body() as ResponseGetDashboardDetails).getDisplayResponseMessage()
                            )
                        )
                    } else {
                        // This branch is reached for non-200 codes (including a 401 not recognised
                        // as session expiry), for a 200 with no body, and for a 200 whose response
                        // code is neither "0" nor "-1". In the last two cases errorBody is still
                        // empty, so the parser is given an empty string.
                        apiResponse.onError(
                            MyYes4G.appContext.jsonParser.fromJson(
                                errorBody,
                                ResponseErrorBody::class.java
                            )
                        )
                    }
                } catch (e: Exception) {
                    // Any exception thrown above, such as a failed cast or parse, is reported with
                    // the body serialised to JSON. The caller hears nothing else about this
                    // response.
                    apiResponse.onTrackedError(TrackedException(e, MyYes4G.appContext.jsonParser.toJson(response.body())) )
                    e.printStackTrace()
                }
            }

        })

    }

    /**
     * Sends updated billing information. UpdateBillingInformationCallback keeps the request data so it can be
     * resent after re-login.
     */
    fun callUpdateBillingInformation(updateBillingInformationContentData: UpdateBillingInformationContentData, apiResponse: ApiCallback) {
        // Follows the same flow as the dashboard call, without preference writes. The content data
        // both builds the request and is kept for UpdateBillingInformationCallback and
        // billingInfoOnResponse.
        MyYes4G.appContext.apiService.updateBillingInfo(
            buildUpdateBillingInformationRequest(
                updateBillingInformationContentData
            )
        )
            .enqueue(object : Callback<Any> {
                override fun onFailure(call: Call<Any>, throwable: Throwable) {
                    apiResponse.onThrowable(throwable)
                }

                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    try {
                        var errorBody = ""
                        response.errorBody()?.let {
                            errorBody = it.string()
                        }
                        // A 401 that isSessionExpiredMscare does not recognise is not re-logged
                        // in; it ends in the error-body parse at the bottom.
                        if(response.code()==401 && isSessionExpiredMscare(errorBody)) {
                            reloginOrRefresh(
                                UpdateBillingInformationCallback(
                                    apiResponse,
                                    this@MobileSelfCareRepository,
                                    updateBillingInformationContentData
                                ),
                                false
                            )
                            return
                        }
                        // HTTP 200 with response code "0" is the only case reported as success.
                        if (response.code() == 200 && response.body() != null && (response.body() as ResponseUpdateBillingInfo).getResponseCode().equals("0", ignoreCase = true)) {
                            apiResponse.success(response.body())
                        }
                        else if(response.body()!=null
                            && (response.body() as ResponseUpdateBillingInfo?)?.getResponseCode().equals("-1", ignoreCase = true)
                            && isMscare739Error((response.body() as ResponseUpdateBillingInfo?)?.getErrorCode())) {
                            // As with the dashboard call, this branch is taken even for non-200
                            // replies whose body carries "-1" and an accepted error code.
                            CoroutineScope(p0_2.b()).launch {
                                billingInfoOnResponse(
                                    this@MobileSelfCareRepository,
                                    updateBillingInformationContentData,
                                    apiResponse
                                )
                            }
                        }
                        else if (response.code() == 200 && response.body() != null && (response.body() as ResponseUpdateBillingInfo).getResponseCode().equals("-1", ignoreCase = true)) {
                            // The caller always receives "-1" here rather than the reply's error
                            // code, as in the dashboard call but unlike the bills, call-forward
                            // and instalment calls.
                            apiResponse.onError(
                                ResponseErrorBody(
                                    "-1",
                                    (response.body() as ResponseUpdateBillingInfo).getDisplayResponseMessage()
                                )
                            )
                        } else {
                            // errorBody is empty when the reply was 200 with a code other than "0"
                            // or "-1", or had no body.
                            apiResponse.onError(
                                MyYes4G.appContext.jsonParser.fromJson(
                                    errorBody,
                                    ResponseErrorBody::class.java
                                )
                            )
                        }
                    } catch (e: Exception) {
                        apiResponse.onTrackedError(TrackedException(e, MyYes4G.appContext.jsonParser.toJson(response.body())) )
                        e.printStackTrace()
                    }
                }

            })
    }

    /**
     * Fetches generated bills. The request takes no caller input, so the session and 739 paths
     * need only the callback and this repository.
     */
    fun callGetGeneratedBillsAPI(apiResponse: ApiCallback) {
        MyYes4G.appContext.apiService.getGeneratedBills(buildGetGeneratedBillsRequest()).enqueue(object : Callback<Any> {
            override fun onFailure(call: Call<Any>, throwable: Throwable) {
                apiResponse.onThrowable(throwable)
            }

            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                try {
                    var errorBody = ""
                    response.errorBody()?.let {
                        errorBody = it.string()
                    }

                    // Here GetGeneratedBillsCallback carries no request data, since
                    // buildGetGeneratedBillsRequest is rebuilt without arguments.
                    if(response.code()==401 && isSessionExpiredMscare(errorBody)) {
                        reloginOrRefresh(
                            GetGeneratedBillsCallback(
                                apiResponse,
                                this@MobileSelfCareRepository
                            ),
                            false
                        )
                        return
                    }
                    if (response.code() == 200 && response.body() != null && (response.body() as ResponseGetGeneratedBills).getResponseCode().equals("0", ignoreCase = true)) {
                        apiResponse.success(response.body())
                    }
                    else if(response.body()!=null
                        && (response.body() as ResponseGetGeneratedBills?)?.getResponseCode().equals("-1", ignoreCase = true)
                        && isMscare739Error((response.body() as ResponseGetGeneratedBills?)?.getErrorCode())) {
                        // generatedBillsOnResponse gets only the repository and callback, matching
                        // the argument-free request.
                        CoroutineScope(p0_2.b()).launch {
                            generatedBillsOnResponse(
                                this@MobileSelfCareRepository,
                                apiResponse
                            )
                        }
                    }
                    else if (response.code() == 200 && response.body() != null && (response.body() as ResponseGetGeneratedBills).getResponseCode().equals("-1", ignoreCase = true)) {
                        // The error code defaults to "-1" and is replaced by the reply's errorCode
                        // when that is non-empty. TextUtils.isEmpty treats null and "" alike, so
                        // either gives "-1", while "E12" is passed through as "E12".
                        var mErrCode = "-1"
                        if (!TextUtils.isEmpty((response.body() as ResponseGetGeneratedBills).getErrorCode()))
                            mErrCode = (response.body() as ResponseGetGeneratedBills).getErrorCode()
                        apiResponse.onError(
                            ResponseErrorBody(
                                mErrCode.toString(),
                                (response.body() as ResponseGetGeneratedBills).getDisplayResponseMessage()
                            )
                        )
                    } else {
                        apiResponse.onError(
                            MyYes4G.appContext.jsonParser.fromJson(
                                errorBody,
                                ResponseErrorBody::class.java
                            )
                        )
                    }
                } catch (e: Exception) {
                    apiResponse.onTrackedError(TrackedException(e, MyYes4G.appContext.jsonParser.toJson(response.body())) )
                    e.printStackTrace()
                }
            }

        })
    }

    /**
     * Updates call forwarding for msisdn to forwardTo. Both values may be null and are passed
     * unchanged to the request builder, CallForwardCallback and callForwardOnResponse.
     */
    fun callUpdateCallForwardDetailsAPI(
        msisdn: String?,
        forwardTo: String?,
        apiResponse: ApiCallback
    ) {
        MyYes4G.appContext.apiService.updateCallForwardDetails(
            buildUpdateCallForwardRequest(
                msisdn,
                forwardTo
            )
        )
            .enqueue(object : Callback<Any> {
                override fun onFailure(call: Call<Any>, throwable: Throwable) {
                    apiResponse.onThrowable(throwable)
                }

                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    try {
                        var errorBody = ""
                        response.errorBody()?.let {
                            errorBody = it.string()
                        }

                        // The re-login callback gets both msisdn and forwardTo, so the same pair
                        // is available after the session is restored.
                        if(response.code()==401 && isSessionExpiredMscare(errorBody)) {
                            reloginOrRefresh(
                                CallForwardCallback(
                                    apiResponse,
                                    this@MobileSelfCareRepository,
                                    msisdn,
                                    forwardTo
                                ),
                                false
                            )
                            return
                        }
                        // Each check calls response.body() again, which returns the same
                        // already-converted object, so the repeated casts add no parsing.
                        if (response.code() == 200 && response.body() != null && (response.body() as ResponseUpdateCallForwardDetails).getResponseCode().equals("0", ignoreCase = true)) {
                            apiResponse.success(response.body())
                        }
                        else if(response.body()!=null
                            && (response.body() as ResponseUpdateCallForwardDetails?)?.getResponseCode().equals("-1", ignoreCase = true)
                            && isMscare739Error((response.body() as ResponseUpdateCallForwardDetails?)?.getErrorCode())) {
                            CoroutineScope(p0_2.b()).launch {
                                callForwardOnResponse(
                                    this@MobileSelfCareRepository,
                                    msisdn,
                                    forwardTo,
                                    apiResponse
                                )
                            }
                        }
                        else if (response.code() == 200 && response.body() != null && (response.body() as ResponseUpdateCallForwardDetails).getResponseCode().equals("-1", ignoreCase = true)) {
                            // This uses the same error-code fallback as the generated-bills call:
                            // an empty or null errorCode becomes "-1".
                            var mErrCode = "-1"
                            if (!TextUtils.isEmpty((response.body() as ResponseUpdateCallForwardDetails).getErrorCode()))
                                mErrCode = (response.body() as ResponseUpdateCallForwardDetails).getErrorCode()
                            apiResponse.onError(
                                ResponseErrorBody(
                                    mErrCode.toString(),
                                    (response.body() as ResponseUpdateCallForwardDetails).getDisplayResponseMessage()
                                )
                            )
                        } else {
                            apiResponse.onError(
                                MyYes4G.appContext.jsonParser.fromJson(
                                    errorBody,
                                    ResponseErrorBody::class.java
                                )
                            )
                        }
                    } catch (e: Exception) {
                        apiResponse.onTrackedError(TrackedException(e, MyYes4G.appContext.jsonParser.toJson(response.body())) )
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Requests monthly instalment details for one device instalment id and amount. Both values are
     * captured by the callback below, so the session and 739 paths receive exactly the numbers the
     * request was built from.
     */
    fun callGetIPPMonthlyInstalmentDetails(deviceInstalmentID: Long, amount: Double, apiResponse: ApiCallback) {
        MyYes4G.appContext.apiService.getIPPMonthlyInstalment(buildGetIppMonthlyInstalmentRequest(
            deviceInstalmentID,
            amount
        )).enqueue(object : Callback<Any> {
            override fun onFailure(call: Call<Any>, throwable: Throwable) {
                apiResponse.onThrowable(throwable)
            }

            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                try {
                    var errorBody = ""
                    response.errorBody()?.let {
                        errorBody = it.string()
                    }
                    if(response.code()==401 && isSessionExpiredMscare(errorBody)) {
                        // IppMonthlyInstalmentCallback receives the id and amount unchanged, for
                        // example 42L and 1200.0 if the caller passed those.
                        reloginOrRefresh(
                            IppMonthlyInstalmentCallback(
                                apiResponse,
                                this@MobileSelfCareRepository,
                                deviceInstalmentID,
                                amount
                            ),
                            false
                        )
                        return
                    }
                    if (response.code() == 200 && response.body() != null && (response.body() as ResponseGetIppMonthlyInstalment).getResponseCode().equals("0", ignoreCase = true)) {
                        apiResponse.success(response.body())
                    }
                    else if(response.body()!=null
                        && (response.body() as ResponseGetIppMonthlyInstalment?)?.getResponseCode().equals("-1", ignoreCase = true)
                        && isMscare739Error((response.body() as ResponseGetIppMonthlyInstalment?)?.getErrorCode())) {
                        // The handler runs in its own coroutine with the same id, amount and
                        // callback. This path requires only a non-null "-1" body with an accepted
                        // error code, whatever the HTTP status.
                        CoroutineScope(p0_2.b()).launch {
                            ippMonthlyInstalmentOnResponse(
                                this@MobileSelfCareRepository,
                                deviceInstalmentID,
                                amount,
                                apiResponse
                            )
                        }
                    }
                    else if (response.code() == 200 && response.body() != null && (response.body() as ResponseGetIppMonthlyInstalment).getResponseCode().equals("-1", ignoreCase = true)) {
                        // As in the bills and call-forward calls, a non-empty errorCode replaces
                        // the "-1" default before the error is sent.
                        var mErrCode = "-1"
                        if (!TextUtils.isEmpty((response.body() as ResponseGetIppMonthlyInstalment).getErrorCode()))
                            mErrCode = (response.body() as ResponseGetIppMonthlyInstalment).getErrorCode()
                        apiResponse.onError(
                            ResponseErrorBody(
                                mErrCode.toString(),
                                (response.body() as ResponseGetIppMonthlyInstalment).getDisplayResponseMessage()
                            )
                        )
                    } else {
                        // Non-200 replies end here, parsed from the saved error body, as do 200
                        // replies without a body or with an unrecognised response code, which are
                        // parsed from an empty string.
                        apiResponse.onError(
                            MyYes4G.appContext.jsonParser.fromJson(
                                errorBody,
                                ResponseErrorBody::class.java
                            )
                        )
                    }
                } catch (e: Exception) {
                    // A cast or parse failure anywhere in this callback is reported here together
                    // with the body's JSON. The stack trace is also printed.
                    apiResponse.onTrackedError(TrackedException(e, MyYes4G.appContext.jsonParser.toJson(response.body())) )
                    e.printStackTrace()
                }
            }
        })
    }

}
