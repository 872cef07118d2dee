/*
 * Sends five mobile self-care requests through the app's Retrofit service and turns each reply
 * into a call on an ApiCallback. Each public method builds its request with a create… helper,
 * enqueues it, and returns at once. When the reply arrives, onResponse reads the error text once
 * and picks one outcome. An expired-session 401 leads to relogin with a retry callback, and an
 * HTTP 200 whose responseCode is "0" is a success. A "-1" body whose errorCode isMscare739Error
 * accepts goes to a handler launched on the IO dispatcher, and everything else becomes
 * onResponseError. The retry callback and the handler both receive the method's original arguments
 * along with apiResponse.
 */
package my.yes.myyes4g.repository

import android.text.TextUtils
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.dto.BillPaymentDTO
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.request.ytlservice.saveprebookroamingpass.RequestSavePreBookRoamingPassDetails
import my.yes.myyes4g.webservices.response.BaseResponse
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.cconeclickeligibilty.ResponseEligibilityCheckForOneClickTransaction
import my.yes.myyes4g.webservices.response.ytlservice.getroamingprebookpass.PreBookRoamingPassDetails
import my.yes.myyes4g.webservices.response.ytlservice.mnpesimsupport.ResponseEsimAllowedToDisplay
import api.ApiCallback
import api.TrackedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no fields of its own. Every call builds a fresh request and a fresh anonymous Callback, so
 * concurrent calls share no per-call state here.
 */
class MobileSelfCareRepository : BaseRepository() {

    /**
     * Builds a save-roaming-pass request from the given pass details plus stored session values;
     * preBooked is copied as given. When details is null, the pass name, dates, amounts and offer
     * code are all left null, while the request id, msisdn, session id and locale are still filled
     * in.
     */
    private fun buildSavePreBookRoamingPassRequest(details: PreBookRoamingPassDetails?, preBooked: String): RequestSavePreBookRoamingPassDetails {
        with(RequestSavePreBookRoamingPassDetails()) {
            // Each build asks generateRequestId for a new id, so two requests built from the same
            // details still carry different ids.
            requestId = generateRequestId()
            msisdn = store.getUserDetail().msisdn
            // Reads the session id from preferences under "session_id", using the application
            // instance as the context.
            sessionId = PrefUtils.getString2(MyYes4G.getInstance(), "session_id")
            locale = getAppLocale()
            // The app version is sent as the fixed string "1.0", not read from the installed
            // package.
            appVersion = "1.0"
            this.roamingPassAddonName = details?.roamingPass
            this.serviceStartDate = details?.serviceStartDate
            this.serviceEndDate = details?.serviceEndDate
            this.amount = details?.amount
            this.totalAmount = details?.totalAmount
            this.preBooked = preBooked
            // The source msisdn comes from the "yesid" preference, a different source from the
            // msisdn taken from the stored user detail above.
            this.sourceMsisdn = PrefUtils.getString2(MyYes4G.getInstance(), "yesid")
            this.addonOfferCode = details?.addonOfferCode
            // Because with is inline, this return leaves buildSavePreBookRoamingPassRequest itself
            // with the filled object, and the with block never finishes normally.
            return this
        }
    }

    /**
     * Asks whether the add-on planCode is already held by msisdn. Both values may be null and are
     * passed unchanged to the request builder and to any retry. The result arrives later through
     * apiResponse.
     */
    fun callCheckAlreadyPurchasedAddOnAPI(planCode: String?, msisdn: String?, apiResponse: ApiCallback) {
        MyYes4G.getInstance().getApiService().checkAlreadyPurchasedAddOn(createCheckAlreadyPurchasedAddOnRequest(planCode, msisdn))
            .enqueue(object : Callback<BaseResponse> {
                // Retrofit calls this when no HTTP reply was obtained, or when handling the reply
                // threw. The throwable is passed on untouched.
                override fun onFailure(call: Call<BaseResponse>, throwable: Throwable) {
                    apiResponse.onUnexpectedError(throwable)
                }

                override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                    try {
                        // Stays empty on 2xx replies, because Retrofit sets an error body only for
                        // non-2xx responses.
                        var errorMsg = ""
                        if (response.errorBody() != null) {
                            // string() consumes the body stream, so the text is read once here and
                            // reused for both the session check and the later Gson parse.
                            errorMsg = response.errorBody()?.string()!!
                        }
                        // A 401 triggers relogin only when isSessionExpiredMscare recognises the
                        // error text. Any other 401 falls through to the error branches below.
                        if (response.code() == 401 && isSessionExpiredMscare(errorMsg)) {
                            // The retry callback wraps apiResponse, this repository and the
                            // original planCode and msisdn.
                            reloginOrRefresh(CheckAlreadyPurchasedAddOnCallback(apiResponse, this@MobileSelfCareRepository, planCode, msisdn), false)
                        } else if (response.code() == 200
                            && response.body() != null
                            && response.body()!!.responseCode.equals("0", ignoreCase = true)
                        ) {
                            // Success needs all three conditions: HTTP 200, a non-null body, and
                            // responseCode "0" compared ignoring case. A 200 with responseCode
                            // "1", for example, is not a success.
                            apiResponse.success(response.body())
                        } else if (response.body() == null
                            || !response.body()?.responseCode.equals("-1", ignoreCase = true)
                            || !isMscare739Error(response.body()?.errorCode)
                        ) {
                            // This branch is reached unless the body exists with responseCode "-1"
                            // and an errorCode that isMscare739Error accepts. Inside it, the raw
                            // error text is parsed whenever the reply is not a 200 with a "-1"
                            // body, as with a 500 carrying JSON error text or a 200 with
                            // responseCode "2".
                            if (response.code() != 200
                                || response.body() == null
                                || !response.body()!!.responseCode.equals("-1", ignoreCase = true)
                            ) {
                                // Parses the error text saved above into the shared error shape
                                // through the app's Gson instance. Malformed text throws, and the
                                // catch below handles it.
                                val errorBody: ResponseErrorBody = MyYes4G.getInstance().getGson().fromJson(errorMsg, ResponseErrorBody::class.java)
                                apiResponse.onResponseError(errorBody)
                            } else {
                                // Here the reply is a 200 with responseCode "-1" but an errorCode
                                // outside the 739 check. A null or empty errorCode is reported as
                                // "-1", so errorCode "" yields ResponseErrorBody("-1",
                                // displayResponseMessage).
                                val code = if (!TextUtils.isEmpty(response.body()!!.errorCode))
                                    response.body()!!.errorCode
                                else
                                    "-1"
                                apiResponse.onResponseError(
                                    ResponseErrorBody(
                                        code,
                                        response.body()!!.displayResponseMessage
                                    )
                                )
                            }
                        } else {
                            // Only a non-null body with responseCode "-1" and an errorCode
                            // accepted by isMscare739Error reaches this point. The new
                            // CoroutineScope is not stored, so the launched job is tied to no
                            // lifecycle.
                            CoroutineScope(Dispatchers.IO).launch {
                                // Constructing the handler is the whole body of the coroutine, so
                                // whatever it does runs on an IO thread rather than on the thread
                                // that delivered the reply.
                                CheckAlreadyPurchasedAddOnResponseHandler(
                                    this@MobileSelfCareRepository,
                                    planCode,
                                    msisdn,
                                    apiResponse
                                )
                            }
                        }
                    } catch (e: Exception) {
                        // Catches any exception from the branches above, such as a Gson parse
                        // failure or a !! on a null value. The body is serialised to JSON for
                        // context, and for non-2xx replies the body is null, so Gson writes
                        // "null".
                        apiResponse.onTrackedError(
                            TrackedException(
                                e, MyYes4G.getInstance().getGson().toJson(response.body())
                            )
                        )
                        // The stack trace is printed after the callback, so it is skipped if
                        // onTrackedError itself throws.
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Pays a bill from the rewards balance. The nullable billPaymentDTO goes unchanged to the
     * request builder, to the retry callback and to the 739 handler.
     */
    fun callMakeBillPaymentWithRewardsBalanceAPI(billPaymentDTO: BillPaymentDTO?, apiResponse: ApiCallback) {
        MyYes4G.getInstance().getApiService().makeBillPaymentWithRewardsBalance(createBillPaymentUsingRewardsRequest(billPaymentDTO))
            .enqueue(object : Callback<ResponsePaymentSuccess> {
                override fun onFailure(call: Call<ResponsePaymentSuccess>, throwable: Throwable) {
                    apiResponse.onUnexpectedError(throwable)
                }

                // Follows the same decision chain as the add-on check, but the body is a
                // ResponsePaymentSuccess.
                override fun onResponse(call: Call<ResponsePaymentSuccess>, response: Response<ResponsePaymentSuccess>) {
                    try {
                        var errorMsg = ""
                        if (response.errorBody() != null) {
                            errorMsg = response.errorBody()?.string()!!
                        }
                        // After relogin, BillPaymentRewardsCallback receives the same DTO
                        // reference and apiResponse.
                        if (response.code() == 401 && isSessionExpiredMscare(errorMsg)) {
                            reloginOrRefresh(BillPaymentRewardsCallback(apiResponse, this@MobileSelfCareRepository, billPaymentDTO), false)
                        } else if (response.code() == 200
                            && response.body() != null
                            && response.body()!!.responseCode.equals("0", ignoreCase = true)
                        ) {
                            // The success callback receives the whole payment body. Nothing beyond
                            // responseCode is checked here.
                            apiResponse.success(response.body())
                        } else if (response.body() == null
                            || !response.body()?.responseCode.equals("-1", ignoreCase = true)
                            || !isMscare739Error(response.body()?.errorCode)
                        ) {
                            if (response.code() != 200
                                || response.body() == null
                                || !response.body()!!.responseCode.equals("-1", ignoreCase = true)
                            ) {
                                // A 401 whose text isSessionExpiredMscare rejects ends up here,
                                // because its body is null. That 401 error text is then parsed
                                // like any other error reply.
                                val errorBody: ResponseErrorBody = MyYes4G.getInstance().getGson().fromJson(errorMsg, ResponseErrorBody::class.java)
                                apiResponse.onResponseError(errorBody)
                            } else {
                                // The message shown to the user comes from displayResponseMessage
                                // of the 200 body, not from the error text, which is empty on a
                                // 200.
                                val code = if (!TextUtils.isEmpty(response.body()!!.errorCode))
                                    response.body()!!.errorCode
                                else
                                    "-1"
                                apiResponse.onResponseError(
                                    ResponseErrorBody(
                                        code,
                                        response.body()!!.displayResponseMessage
                                    )
                                )
                            }
                        } else {
                            // Rewards-payment replies with a 739-class errorCode are passed to
                            // BillPaymentRewardsResponseHandler together with the DTO, instead of
                            // being reported to apiResponse from here.
                            CoroutineScope(Dispatchers.IO).launch {
                                BillPaymentRewardsResponseHandler(
                                    this@MobileSelfCareRepository,
                                    billPaymentDTO,
                                    apiResponse
                                )
                            }
                        }
                    } catch (e: Exception) {
                        apiResponse.onTrackedError(
                            TrackedException(
                                e, MyYes4G.getInstance().getGson().toJson(response.body())
                            )
                        )
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Checks one-click eligibility for planId, allowedAddOn and msisdn, all nullable and all
     * forwarded unchanged.
     */
    fun callCheckEligibilityForOneClickTransactionAPI(planId: String?, allowedAddOn: String?, msisdn: String?, apiResponse: ApiCallback) {
        MyYes4G.getInstance().getApiService().checkEligibilityForOneClickTransaction(createOneClickEligibilityCheckRequest(planId, allowedAddOn, msisdn))
            .enqueue(object : Callback<ResponseEligibilityCheckForOneClickTransaction> {
                override fun onFailure(call: Call<ResponseEligibilityCheckForOneClickTransaction>, throwable: Throwable) {
                    apiResponse.onUnexpectedError(throwable)
                }

                override fun onResponse(call: Call<ResponseEligibilityCheckForOneClickTransaction>, response: Response<ResponseEligibilityCheckForOneClickTransaction>) {
                    try {
                        var errorMsg = ""
                        if (response.errorBody() != null) {
                            errorMsg = response.errorBody()?.string()!!
                        }
                        if (response.code() == 401 && isSessionExpiredMscare(errorMsg)) {
                            // The retry callback keeps the argument order planId, allowedAddOn,
                            // msisdn, the same order the handler receives below.
                            reloginOrRefresh(CheckEligibilityForOneClickTransactionCallback(apiResponse, this@MobileSelfCareRepository, planId, allowedAddOn, msisdn), false)
                        } else if (response.code() == 200
                            && response.body() != null
                            && response.body()!!.responseCode.equals("0", ignoreCase = true)
                        ) {
                            // The eligibility body is passed to success as received, so reading
                            // the eligibility result is left to the caller.
                            apiResponse.success(response.body())
                        } else if (response.body() == null
                            || !response.body()?.responseCode.equals("-1", ignoreCase = true)
                            || !isMscare739Error(response.body()?.errorCode)
                        ) {
                            // For example, a 200 body with responseCode "-1" and errorCode "500"
                            // skips this parse and reports ("500", displayResponseMessage) when
                            // isMscare739Error rejects "500".
                            if (response.code() != 200
                                || response.body() == null
                                || !response.body()!!.responseCode.equals("-1", ignoreCase = true)
                            ) {
                                val errorBody: ResponseErrorBody = MyYes4G.getInstance().getGson().fromJson(errorMsg, ResponseErrorBody::class.java)
                                apiResponse.onResponseError(errorBody)
                            } else {
                                val code = if (!TextUtils.isEmpty(response.body()!!.errorCode))
                                    response.body()!!.errorCode
                                else
                                    "-1"
                                apiResponse.onResponseError(
                                    ResponseErrorBody(
                                        code,
                                        response.body()!!.displayResponseMessage
                                    )
                                )
                            }
                        } else {
                            // The eligibility handler receives all three original arguments plus
                            // apiResponse.
                            CoroutineScope(Dispatchers.IO).launch {
                                CheckEligibilityForOneClickResponseHandler(
                                    this@MobileSelfCareRepository,
                                    planId,
                                    allowedAddOn,
                                    msisdn,
                                    apiResponse
                                )
                            }
                        }
                    } catch (e: Exception) {
                        apiResponse.onTrackedError(
                            TrackedException(
                                e, MyYes4G.getInstance().getGson().toJson(response.body())
                            )
                        )
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Changes roaming status through the activateRoaming endpoint, sending amount, fnf and
     * unBarring to the request builder. These are non-null primitives, unlike the nullable
     * arguments of the other methods.
     */
    fun callManageRoamingStatusAPI(amount: Double, fnf: Boolean, unBarring: Boolean, apiResponse: ApiCallback) {
        MyYes4G.getInstance().getApiService().activateRoaming(createActivateRoamingRequest(amount, fnf, unBarring))
            .enqueue(object : Callback<ResponsePaymentSuccess> {
                override fun onFailure(call: Call<ResponsePaymentSuccess>, throwable: Throwable) {
                    apiResponse.onUnexpectedError(throwable)
                }

                override fun onResponse(call: Call<ResponsePaymentSuccess>, response: Response<ResponsePaymentSuccess>) {
                    try {
                        var errorMsg = ""
                        if (response.errorBody() != null) {
                            errorMsg = response.errorBody()?.string()!!
                        }
                        if (response.code() == 401 && isSessionExpiredMscare(errorMsg)) {
                            // The retry callback keeps amount, fnf and unBarring exactly as first
                            // passed.
                            reloginOrRefresh(ManageRoamingStatusCallback(apiResponse, this@MobileSelfCareRepository, amount, fnf, unBarring), false)
                        } else if (response.code() == 200
                            && response.body() != null
                            && response.body()!!.responseCode.equals("0", ignoreCase = true)
                        ) {
                            // Roaming replies use the same ResponsePaymentSuccess type as the
                            // rewards bill payment, so the success payload has that shape.
                            apiResponse.success(response.body())
                        } else if (response.body() == null
                            || !response.body()?.responseCode.equals("-1", ignoreCase = true)
                            || !isMscare739Error(response.body()?.errorCode)
                        ) {
                            if (response.code() != 200
                                || response.body() == null
                                || !response.body()!!.responseCode.equals("-1", ignoreCase = true)
                            ) {
                                // For a non-200 roaming reply, the error text parsed here is the
                                // only source of the code and message reported to the caller.
                                val errorBody: ResponseErrorBody = MyYes4G.getInstance().getGson().fromJson(errorMsg, ResponseErrorBody::class.java)
                                apiResponse.onResponseError(errorBody)
                            } else {
                                val code = if (!TextUtils.isEmpty(response.body()!!.errorCode))
                                    response.body()!!.errorCode
                                else
                                    "-1"
                                apiResponse.onResponseError(
                                    ResponseErrorBody(
                                        code,
                                        response.body()!!.displayResponseMessage
                                    )
                                )
                            }
                        } else {
                            // The handler receives the original roaming arguments, so it works
                            // from the same amount and flags as the first call.
                            CoroutineScope(Dispatchers.IO).launch {
                                ManageRoamingStatusResponseHandler(
                                    this@MobileSelfCareRepository,
                                    amount,
                                    fnf,
                                    unBarring,
                                    apiResponse
                                )
                            }
                        }
                    } catch (e: Exception) {
                        apiResponse.onTrackedError(
                            TrackedException(
                                e, MyYes4G.getInstance().getGson().toJson(response.body())
                            )
                        )
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Asks whether the eSIM option may be shown, based on iccidNumber, msisdn, apkVersion and
     * apiVersion. All four are nullable and forwarded unchanged.
     */
    fun callCheckEsimAllowedToDisplayAPI(iccidNumber: String?, msisdn: String?, apkVersion: String?, apiVersion: String?, apiResponse: ApiCallback) {
        MyYes4G.getInstance().getApiService().checkEsimAllowedToDisplay(createEsimAllowedToDisplayRequest(iccidNumber, msisdn, apkVersion, apiVersion))
            .enqueue(object : Callback<ResponseEsimAllowedToDisplay> {
                override fun onFailure(call: Call<ResponseEsimAllowedToDisplay>, throwable: Throwable) {
                    apiResponse.onUnexpectedError(throwable)
                }

                override fun onResponse(call: Call<ResponseEsimAllowedToDisplay>, response: Response<ResponseEsimAllowedToDisplay>) {
                    try {
                        var errorMsg = ""
                        if (response.errorBody() != null) {
                            errorMsg = response.errorBody()?.string()!!
                        }
                        if (response.code() == 401 && isSessionExpiredMscare(errorMsg)) {
                            // The retry callback receives the four eSIM arguments in the same
                            // order as the request builder.
                            reloginOrRefresh(CheckEsimAllowedToDisplayCallback(apiResponse, this@MobileSelfCareRepository, iccidNumber, msisdn, apkVersion, apiVersion), false)
                        } else if (response.code() == 200
                            && response.body() != null
                            && response.body()!!.responseCode.equals("0", ignoreCase = true)
                        ) {
                            // Success here depends only on HTTP 200 and responseCode "0". Whether
                            // eSIM should actually be displayed is read from the body by the
                            // caller.
                            apiResponse.success(response.body())
                        } else if (response.body() == null
                            || !response.body()?.responseCode.equals("-1", ignoreCase = true)
                            || !isMscare739Error(response.body()?.errorCode)
                        ) {
                            if (response.code() != 200
                                || response.body() == null
                                || !response.body()!!.responseCode.equals("-1", ignoreCase = true)
                            ) {
                                // A non-200 eSIM reply reaches apiResponse only through this
                                // parse. If the text is not valid JSON, the catch below reports it
                                // instead.
                                val errorBody: ResponseErrorBody = MyYes4G.getInstance().getGson().fromJson(errorMsg, ResponseErrorBody::class.java)
                                apiResponse.onResponseError(errorBody)
                            } else {
                                val code = if (!TextUtils.isEmpty(response.body()!!.errorCode))
                                    response.body()!!.errorCode
                                else
                                    "-1"
                                apiResponse.onResponseError(
                                    ResponseErrorBody(
                                        code,
                                        response.body()!!.displayResponseMessage
                                    )
                                )
                            }
                        } else {
                            // The eSIM handler receives the four original arguments and
                            // apiResponse, in the same order as the method's parameters.
                            CoroutineScope(Dispatchers.IO).launch {
                                CheckEsimAllowedToDisplayResponseHandler(
                                    this@MobileSelfCareRepository,
                                    iccidNumber,
                                    msisdn,
                                    apkVersion,
                                    apiVersion,
                                    apiResponse
                                )
                            }
                        }
                    } catch (e: Exception) {
                        // As in the other methods, a failure inside any branch is reported through
                        // onTrackedError, not onUnexpectedError, which is reserved for Retrofit's
                        // onFailure.
                        apiResponse.onTrackedError(
                            TrackedException(
                                e, MyYes4G.getInstance().getGson().toJson(response.body())
                            )
                        )
                        e.printStackTrace()
                    }
                }
            })
    }

}
