/*
 * Sends five self-care web requests through Retrofit and sorts each reply into success, session
 * renewal, automatic retry or error for an ApiCallback; it also builds a cash-out OTP request
 * without sending it. Each call method builds its request, enqueues it and returns at once, and
 * the reply is handled later in onResponse or onFailure. onResponse reads the error text once,
 * then tests in a fixed order: 401 with an expired session, code "0" on HTTP 200, code "-1" with a
 * 739-type error, code "-1" on HTTP 200, and finally the parsed error text. Session renewal hands
 * reloginOrRefresh a per-call callback object that holds the original arguments, so the same
 * request can be repeated.
 */
package my.yes.myyes4g.repository

import android.text.TextUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.request.ytlservice.generateotp.RequestGenerateOtpForCashOut
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billinginfo.ResponseBillingInfo
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.cancelprebookedpass.ResponseCancelPreBookedPass
import my.yes.myyes4g.webservices.response.ytlservice.getsupplementaryplanlist.ResponseGetSupplementaryPlanList
import my.yes.myyes4g.webservices.response.ytlservice.gettargetbundleplanconversionlist.ResponseGetTargetBundlePlanConversionList
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import zi.p0_2
import bm.ApiCallback
import bm.TrackedException

class MobileSelfCareRepository : BaseRepository() {

    /**
     * Takes only the caller's callback, so session renewal and retry need nothing more than that
     * callback and this repository to repeat the request.
     */
    fun callBillingInfoAPI(apiResponse: ApiCallback) {

        // enqueue is asynchronous, so this method returns before any ApiCallback method runs; the
        // caller sees exactly one outcome per reply, except when renewal or retry passes the
        // callback on to a new request.
        MyYes4G.Companion.getInstance().getApiService().getBillingInfo(createBillingInfoRequest()
        ).enqueue(object : Callback<ResponseBillingInfo> {
            override fun onFailure(call: Call<ResponseBillingInfo>, throwable: Throwable) {
                // Reached when no HTTP reply arrives at all, such as a connection or timeout
                // failure, so none of the response-code checks below apply.
                apiResponse.onThrowable(throwable)
            }

            override fun onResponse(call: Call<ResponseBillingInfo>, response: Response<ResponseBillingInfo>) {

                try {
                    // The error body is read into a string once and kept, because an OkHttp
                    // ResponseBody can be consumed only once; it stays empty when the server sent
                    // no error body, such as on HTTP 200.
                    var errorBody = ""
                    if (response.errorBody() != null) {
                        errorBody = response.errorBody()!!.string()
                    }

                    // A 401 counts as an expired session only when isSessionExpiredMscare accepts
                    // the error text; any other 401 falls through to the final Gson branch and is
                    // reported as a plain error.
                    if (response.code() == 401 && isSessionExpiredMscare(errorBody)) {
                        reloginOrRefresh(BillingInfoCallback(apiResponse,this@MobileSelfCareRepository),false)
                        return
                    }

                    // Success needs all three: HTTP 200, a body and a response code equal to "0"
                    // ignoring case; a null code never matches "0".
                    if (response.code() == 200 && response.body() != null && response.body()!!.getResponseCode().equals("0", ignoreCase = true)) {
                        apiResponse.success(response.body())
                        return
                    }

                    if (response.body() != null) {
                        // This test does not require HTTP 200 and runs before the generic "-1"
                        // branch, so a "-1" reply whose error code passes isMscare739Error is
                        // never reported and is sent again instead; each matching reply starts one
                        // more request.
                        if (response.body()?.getResponseCode().equals("-1", ignoreCase = true) && isMscare739Error(response.body()?.getErrorCode())) {

                            // The repeated call runs inside a coroutine launched on the dispatcher
                            // from p0_2.b(), and the callback is passed on unchanged, so the
                            // caller's ApiCallback receives the later request's outcome.
                            CoroutineScope(p0_2.b()).launch {
                                callBillingInfoAPI(apiResponse)
                            }
                            return
                        }
                    }

                    if (response.code() == 200 && response.body() != null && response.body()!!.getResponseCode().equals("-1", ignoreCase = true)) {
                        // TextUtils.isEmpty is true for both null and "", so a missing error code
                        // becomes "-1"; for example, a body with code "-1" and error code "" gives
                        // ResponseErrorBody("-1", displayResponseMessage).
                        val errorCode = if (!TextUtils.isEmpty(response.body()!!.getErrorCode())) response.body()!!.getErrorCode()  else "-1"
                        apiResponse.onError(ResponseErrorBody(errorCode, response.body()!!.getDisplayResponseMessage()))
                        return
                    }

                    // Covers every remaining case, such as HTTP 500 or HTTP 200 with a code other
                    // than "0" or "-1"; in the HTTP 200 case the saved error text is empty because
                    // there was no error body.
                    apiResponse.onError(MyYes4G.Companion.getInstance().getGson().fromJson(errorBody, ResponseErrorBody::class.java))
                } catch (e: Exception) {
                    // Catches failures from reading the error text, from Gson parsing and from the
                    // ApiCallback methods themselves, since success and onError are called inside
                    // this try. If success throws, onTrackedError follows after it, with the body
                    // serialised back to JSON.
                    apiResponse.onTrackedError(TrackedException(e, MyYes4G.Companion.getInstance().getGson().toJson(response.body())))
                    e.printStackTrace()
                }
            }
        })

    }

    /**
     * Follows the same reply order as the billing call; on session expiry,
     * SupplementaryPlanListCallback holds only the caller's callback and this repository.
     */
    fun callGetSupplementaryPlanListAPI(apiResponse: ApiCallback){
        MyYes4G.Companion.getInstance().getApiService().getSupplementaryPlanList(createSupplementaryPlanListRequest()).enqueue(object : Callback<ResponseGetSupplementaryPlanList> {
            override fun onFailure(call: Call<ResponseGetSupplementaryPlanList>, throwable: Throwable) {
                apiResponse.onThrowable(throwable)
            }

            override fun onResponse(call: Call<ResponseGetSupplementaryPlanList>, response: Response<ResponseGetSupplementaryPlanList>) {
                try {
                    var errorBody = ""
                    if (response.errorBody() != null) {
                        errorBody = response.errorBody()!!.string()
                    }

                    if (response.code() == 401 && isSessionExpiredMscare(errorBody)) {
                        // The false second argument is passed in every call method of this class.
                        reloginOrRefresh(SupplementaryPlanListCallback(apiResponse,this@MobileSelfCareRepository),false)
                        return
                    }

                    if (response.code() == 200 && response.body() != null && response.body()!!.getResponseCode().equals("0", ignoreCase = true)) {
                        apiResponse.success(response.body())
                        return
                    }

                    if (response.body() != null) {
                        if (response.body()?.getResponseCode().equals("-1", ignoreCase = true) && isMscare739Error(response.body()?.getErrorCode())) {

                            CoroutineScope(p0_2.b()).launch {
                                callGetSupplementaryPlanListAPI(apiResponse)
                            }
                            return
                        }
                    }

                    if (response.code() == 200 && response.body() != null && response.body()!!.getResponseCode().equals("-1", ignoreCase = true)) {
                        val errorCode = if (!TextUtils.isEmpty(response.body()!!.getErrorCode())) response.body()!!.getErrorCode()  else "-1"
                        apiResponse.onError(ResponseErrorBody(errorCode, response.body()!!.getDisplayResponseMessage()))
                        return
                    }

                    apiResponse.onError(MyYes4G.Companion.getInstance().getGson().fromJson(errorBody, ResponseErrorBody::class.java))
                } catch (e: Exception) {
                    apiResponse.onTrackedError(TrackedException(e, MyYes4G.Companion.getInstance().getGson().toJson(response.body())))
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * passId and passType go into the request and are also kept in BuyRoamingPassCallback and in
     * the retry. This way a renewed or repeated purchase sends the same pass as the first attempt.
     */
    fun callBuyRoamingPassAPI(passId: String, passType: String, apiResponse: ApiCallback){
        MyYes4G.Companion.getInstance().getApiService().buyRoamingPass(createBuyRoamingPassRequest(passId, passType)).enqueue(object : Callback<ResponsePaymentSuccess> {
            override fun onFailure(call: Call<ResponsePaymentSuccess>, throwable: Throwable) {
                apiResponse.onThrowable(throwable)
            }

            override fun onResponse(call: Call<ResponsePaymentSuccess>, response: Response<ResponsePaymentSuccess>) {
                try {
                    var errorBody = ""
                    if (response.errorBody() != null) {
                        errorBody = response.errorBody()!!.string()
                    }

                    if (response.code() == 401 && isSessionExpiredMscare(errorBody)) {
                        // Session renewal for a purchase keeps passId and passType inside the
                        // callback object; that object, not this method, decides when the purchase
                        // is sent again.
                        reloginOrRefresh(BuyRoamingPassCallback(apiResponse,this@MobileSelfCareRepository,passId,passType),false)
                        return
                    }

                    if (response.code() == 200 && response.body() != null && response.body()!!.getResponseCode().equals("0", ignoreCase = true)) {
                        apiResponse.success(response.body())
                        return
                    }

                    if (response.body() != null) {
                        if (response.body()?.getResponseCode().equals("-1", ignoreCase = true) && isMscare739Error(response.body()?.getErrorCode())) {

                            CoroutineScope(p0_2.b()).launch {
                                // The retry calls this method again with the same pass arguments,
                                // so a new request is built each time.
                                callBuyRoamingPassAPI(passId, passType, apiResponse)
                            }
                            return
                        }
                    }
                    if (response.code() == 200 && response.body() != null && response.body()!!.getResponseCode().equals("-1", ignoreCase = true)) {
                        val errorCode = if (!TextUtils.isEmpty(response.body()!!.getErrorCode())) response.body()!!.getErrorCode()  else "-1"
                        apiResponse.onError(ResponseErrorBody(errorCode, response.body()!!.getDisplayResponseMessage()))
                        return
                    }

                    apiResponse.onError(MyYes4G.Companion.getInstance().getGson().fromJson(errorBody, ResponseErrorBody::class.java))
                } catch (e: Exception) {
                    apiResponse.onTrackedError(TrackedException(e, MyYes4G.Companion.getInstance().getGson().toJson(response.body())))
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * planId is the only request input. It travels to the request builder, the session-renewal
     * callback and the retry, so every repeat asks about the same plan.
     */
    fun callGetTargetBundlePlanConversionListAPI(planId: String,apiResponse: ApiCallback){
        MyYes4G.Companion.getInstance().getApiService().getTargetBundlePlanConversionList(createTargetBundlePlanConversionListRequest(planId)).enqueue(object : Callback<ResponseGetTargetBundlePlanConversionList> {
            override fun onFailure(call: Call<ResponseGetTargetBundlePlanConversionList>, throwable: Throwable) {
                apiResponse.onThrowable(throwable)
            }

            override fun onResponse(call: Call<ResponseGetTargetBundlePlanConversionList>, response: Response<ResponseGetTargetBundlePlanConversionList>) {
                try {
                    var errorBody = ""
                    if (response.errorBody() != null) {
                        errorBody = response.errorBody()!!.string()
                    }

                    if (response.code() == 401 && isSessionExpiredMscare(errorBody)) {
                        // BundlePlanConversionCallback keeps planId so the conversion-list request
                        // can be rebuilt after the session is renewed.
                        reloginOrRefresh(BundlePlanConversionCallback(apiResponse,this@MobileSelfCareRepository,planId),false)
                        return
                    }

                    if (response.code() == 200 && response.body() != null && response.body()!!.getResponseCode().equals("0", ignoreCase = true)) {
                        apiResponse.success(response.body())
                        return
                    }

                    if (response.body() != null) {
                        if (response.body()?.getResponseCode().equals("-1", ignoreCase = true) && isMscare739Error(response.body()?.getErrorCode())) {

                            CoroutineScope(p0_2.b()).launch {
                                callGetTargetBundlePlanConversionListAPI(planId, apiResponse)
                            }
                            return
                        }
                    }

                    if (response.code() == 200 && response.body() != null && response.body()!!.getResponseCode().equals("-1", ignoreCase = true)) {
                        val errorCode = if (!TextUtils.isEmpty(response.body()!!.getErrorCode())) response.body()!!.getErrorCode()  else "-1"
                        apiResponse.onError(ResponseErrorBody(errorCode, response.body()!!.getDisplayResponseMessage()))
                        return
                    }

                    apiResponse.onError(MyYes4G.Companion.getInstance().getGson().fromJson(errorBody, ResponseErrorBody::class.java))
                } catch (e: Exception) {
                    apiResponse.onTrackedError(TrackedException(e, MyYes4G.Companion.getInstance().getGson().toJson(response.body())))
                    e.printStackTrace()
                }
            }
        })

    }

    /**
     * This method is built like the purchase call, with the same passId and passType handling, but
     * it uses the cancel endpoint, its own callback type and ResponseCancelPreBookedPass as the
     * reply.
     */
    fun callCancelPreBookedRoamingPassAPI(passId: String, passType: String, apiResponse: ApiCallback){
        MyYes4G.Companion.getInstance().getApiService().cancelPreBookedRoamingPass(createCancelPreBookedPassRequest(passId, passType)).enqueue(object : Callback<ResponseCancelPreBookedPass> {
            override fun onFailure(call: Call<ResponseCancelPreBookedPass>, throwable: Throwable) {
                apiResponse.onThrowable(throwable)
            }

            override fun onResponse(call: Call<ResponseCancelPreBookedPass>, response: Response<ResponseCancelPreBookedPass>) {
                try {
                    var errorBody = ""
                    if (response.errorBody() != null) {
                        errorBody = response.errorBody()!!.string()
                    }

                    if (response.code() == 401 && isSessionExpiredMscare(errorBody)) {
                        // CancelPreBookedRoamingPassCallback receives both pass arguments, as
                        // BuyRoamingPassCallback does.
                        reloginOrRefresh(CancelPreBookedRoamingPassCallback(apiResponse,this@MobileSelfCareRepository,passId,passType),false)
                        return
                    }

                    if (response.code() == 200 && response.body() != null && response.body()!!.getResponseCode().equals("0", ignoreCase = true)) {
                        apiResponse.success(response.body())
                        return
                    }

                    if (response.body() != null) {
                        if (response.body()?.getResponseCode().equals("-1", ignoreCase = true) && isMscare739Error(response.body()?.getErrorCode())) {

                            CoroutineScope(p0_2.b()).launch {
                                callCancelPreBookedRoamingPassAPI(passId, passType, apiResponse)
                            }
                            return
                        }
                    }

                    if (response.code() == 200 && response.body() != null && response.body()!!.getResponseCode().equals("-1", ignoreCase = true)) {
                        val errorCode = if (!TextUtils.isEmpty(response.body()!!.getErrorCode())) response.body()!!.getErrorCode()  else "-1"
                        apiResponse.onError(ResponseErrorBody(errorCode, response.body()!!.getDisplayResponseMessage()))
                        return
                    }

                    apiResponse.onError(MyYes4G.Companion.getInstance().getGson().fromJson(errorBody, ResponseErrorBody::class.java))
                } catch (e: Exception) {
                    apiResponse.onTrackedError(TrackedException(e, MyYes4G.Companion.getInstance().getGson().toJson(response.body())))
                    e.printStackTrace()
                }
            }
        })

    }

    /**
     * Only builds the request object and sends nothing. It fills the same common fields the other
     * requests use (request id, locale, session) and adds the account's MSISDN and the fixed
     * "CASHOUT" operation.
     */
    fun createGenerateOtpForCashOutRequest(): RequestGenerateOtpForCashOut {

        val requestSnap = RequestGenerateOtpForCashOut()
        requestSnap.setRequestId(getRequestId())
        // The session id is read from preferences under the key "session_id" at the time of
        // building, so a request built before a session renewal keeps the older value.
        requestSnap.setSessionId(PrefUtils.getString2(MyYes4G.Companion.getInstance(),"session_id"))
        requestSnap.setLocale(getLocale())
        // Reads the MSISDN from the account info that getStore() currently holds.
        requestSnap.setMsisdn(getStore().getAccountInfo().getMsisdn())
        requestSnap.setOperationType("CASHOUT")
        // The app version is sent as the fixed number 1.0, not read from the installed package.
        requestSnap.setAppVersion(1.0)
        return requestSnap
    }

}
