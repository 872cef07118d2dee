/*
 * Sends four mobile self-care requests through the app's shared API service: purchase history,
 * plan conversion orders, reload card purchases and purchases with a saved card. Each method
 * builds its request with an inherited helper, enqueues it asynchronously and sorts the reply into
 * one outcome on the caller's ApiCallback: success, error, failure or exception. The reply is
 * handled in a fixed order. A 401 that isSessionExpiredMscare accepts goes to reloginOrRefresh
 * with a callback object that holds the original arguments. A "-1" body that isMscare739Error
 * accepts is retried in a coroutine. Otherwise the reply counts as a success, a reported failure
 * or a general error.
 */
package my.yes.myyes4g.repository

import android.text.TextUtils
import api.ApiCallback
import api.TrackedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.model.dto.AddonPurchaseDTO
import my.yes.myyes4g.model.dto.BillPaymentDTO
import my.yes.myyes4g.model.dto.IncreaseCreditLimitDTO
import my.yes.myyes4g.model.dto.PlanConversionDTO
import my.yes.myyes4g.model.dto.ReloadPurchaseDTO
import my.yes.myyes4g.utils.DateUtils
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.planconversionorder.ResponseCreatePlanConversionOrder
import my.yes.myyes4g.webservices.response.ytlservice.purchasehistory.ResponseGetPurchaseHistory
import my.yes.myyes4g.webservices.response.ytlservice.purchasereloadcard.ResponsePurchaseReloadCard
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no state of its own, so every call starts from its own arguments plus whatever
 * BaseRepository supplies, such as the request builders, session checks and retry helpers.
 */
class MobileSelfCareRepository : BaseRepository() {

    /**
     * Takes no input beyond the callback, because createPurchaseHistoryRequest builds the whole
     * request body.
     */
    fun fetchPurchaseHistory(apiResponse: ApiCallback) {
        // enqueue returns at once, so the caller gets its result only through apiResponse, later,
        // on whatever thread Retrofit uses to deliver callbacks.
        var call: Call<ResponseGetPurchaseHistory> = MyYes4G.getInstance().getApiService().getPurchaseHistory(
            createPurchaseHistoryRequest())
        call.enqueue(object : Callback<ResponseGetPurchaseHistory> {
            override fun onFailure(call: Call<ResponseGetPurchaseHistory>, throwable: Throwable) {
                // Network or transport failures never reach onResponse, so they go straight to
                // failure without any parsing.
                apiResponse.failure(throwable)
            }
            override fun onResponse(
                call: Call<ResponseGetPurchaseHistory>, response: Response<ResponseGetPurchaseHistory>
            ) {
                try {
                    // The error body is read once, up front, because an OkHttp body stream can be
                    // consumed only a single time. Both the session check and the general-error
                    // parse below reuse this string. It stays empty when there is no error body,
                    // as on a normal 200.
                    var errorBody = ""
                    if (response.errorBody() != null) {
                        errorBody = response.errorBody()!!.string()
                    }
                    //Check if authorization failed
                    if (response.code() == 401 && isSessionExpiredMscare(errorBody)) {
                        // The callback object stores apiResponse and this repository so the
                        // request can be sent again after the session is renewed. The caller is
                        // not told about the 401 on this path. A 401 that isSessionExpiredMscare
                        // rejects falls through to the general-error branch, because Retrofit
                        // gives no body for non-2xx codes.
                        reloginOrRefresh(PurchaseHistoryCallback(apiResponse, this@MobileSelfCareRepository), false)
                    } else if (response.code() == 200 && response.body() != null && response.body()!!.responseCode.equals("0", ignoreCase = true)) {
                        //Success
                        apiResponse.success(response.body())
                    }
                    else if (response.body() != null && response.body()?.responseCode.equals("-1", ignoreCase = true) && isMscare739Error(response.body()?.errorCode)) {
                        // This branch must come before the plain "-1" failure branch below, or a
                        // 739 reply would be reported as an error and never retried. Unlike its
                        // neighbours, it does not require code 200. The retry runs in a new
                        // CoroutineScope that nothing holds or cancels.
                        CoroutineScope(Dispatchers.b()).launch {
                            retryPurchaseHistory(this@MobileSelfCareRepository, apiResponse)
                        }
                    }
                    else if (response.code() == 200 && response.body() != null && response.body()!!.responseCode.equals("-1", ignoreCase = true)) {
                        //Failure
                        apiResponse.error(
                            ResponseErrorBody("-1", response.body()!!.displayResponseMessage)
                        )
                    } else {
                        //General error
                        apiResponse.error(MyYes4G.getInstance().getGson().fromJson(errorBody, ResponseErrorBody::class.java))
                    }
                } catch (e: Exception) {
                    // Any exception thrown while handling the response, including one from reading
                    // the error body, is reported with the response body serialised as JSON. Gson
                    // writes "null" when the body is absent.
                    apiResponse.exception(
                        TrackedException(e, MyYes4G.getInstance().getGson().toJson(response.body()))
                    )
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Keeps planUpgradeAndConversion so the same order can be rebuilt both for the session-renewal
     * callback and for the 739 retry.
     */
    fun submitPlanConversionOrder(planUpgradeAndConversion: PlanUpgradeAndConversion,
                                  apiResponse: ApiCallback) {

        // Handles replies like fetchPurchaseHistory, except that a failed order passes on the
        // server's errorCode when there is one.
        var call: Call<ResponseCreatePlanConversionOrder> = MyYes4G.getInstance().getApiService().createPlanConversionOrder(
            createPlanConversionOrderRequest(planUpgradeAndConversion))
        call.enqueue(object : Callback<ResponseCreatePlanConversionOrder> {
            override fun onFailure(call: Call<ResponseCreatePlanConversionOrder>, throwable: Throwable) {
                apiResponse.failure(throwable)
            }
            override fun onResponse(
                call: Call<ResponseCreatePlanConversionOrder>, response: Response<ResponseCreatePlanConversionOrder>
            ) {
                try {
                    var errorBody = ""
                    if (response.errorBody() != null) {
                        errorBody = response.errorBody()!!.string()
                    }
                    //Check if authorization failed
                    if (response.code() == 401 && isSessionExpiredMscare(errorBody)) {
                        // The original plan object is passed into the callback so the retried
                        // order is identical to this one.
                        reloginOrRefresh(PlanConversionOrderCallback(apiResponse,
                            this@MobileSelfCareRepository, planUpgradeAndConversion), false)
                    }
                    else if (response.code() == 200 && response.body() != null && response.body()!!.responseCode.equals(
                            "0", ignoreCase = true)) {
                        //Success
                        apiResponse.success(response.body())
                    }
                    else if (response.body() != null && response.body()?.responseCode.equals(
                            "-1", ignoreCase = true) && isMscare739Error(response.body()?.errorCode)) {
                        // Retries with the same plan object and callback. Whatever the retry
                        // yields reaches apiResponse through retryPlanConversionOrder, not here.
                        CoroutineScope(Dispatchers.b()).launch {
                            retryPlanConversionOrder(
                                this@MobileSelfCareRepository,
                                planUpgradeAndConversion,
                                apiResponse)
                        }
                    } else if (response.code() == 200 && response.body() != null && response.body()!!.responseCode.equals(
                            "-1", ignoreCase = true)) {
                        //Failure
                        var errorCode: String = "-1"
                        // Falls back to "-1" when errorCode is null or empty. For example, a 200
                        // reply with responseCode "-1" and errorCode "" gives
                        // ResponseErrorBody("-1", displayResponseMessage).
                        if (!TextUtils.isEmpty(response.body()!!.errorCode)) {
                            errorCode = response.body()!!.errorCode
                        }
                        apiResponse.error(
                            ResponseErrorBody(errorCode, response.body()!!.displayResponseMessage)
                        )
                    } else {
                        //General error
                        apiResponse.error(MyYes4G.getInstance().getGson().fromJson(errorBody, ResponseErrorBody::class.java))
                    }
                } catch (e: Exception) {
                    apiResponse.exception(
                        TrackedException(e, MyYes4G.getInstance().getGson().toJson(response.body()))
                    )
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Both strings are kept so the request can be rebuilt for session renewal, for the 739 retry
     * and for the tracking text that is attached to results below.
     */
    fun purchaseReload(reloadNumber: String, reloadMobileNumberOrYesID: String, apiResponse: ApiCallback) {
        var call: Call<ResponsePurchaseReloadCard> = MyYes4G.getInstance().getApiService().purchaseReloadCard(
            createPurchaseReloadCardRequest(reloadNumber, reloadMobileNumberOrYesID)
        )

        call.enqueue(object : Callback<ResponsePurchaseReloadCard> {

            override fun onFailure(call: Call<ResponsePurchaseReloadCard>, throwable: Throwable) {
                apiResponse.failure(throwable)
            }

            override fun onResponse(
                call: Call<ResponsePurchaseReloadCard>, response: Response<ResponsePurchaseReloadCard>
            ) {
                try {
                    var errorBody = ""
                    if (response.errorBody() != null) {
                        errorBody = response.errorBody()!!.string()
                    }
                    //Check if authorization failed
                    if (response.code() == 401 && isSessionExpiredMscare(errorBody)) {
                        // This is the only method here that passes true as the second argument of
                        // reloginOrRefresh. The other three pass false.
                        reloginOrRefresh(PurchaseReloadCardCallback(apiResponse,
                            this@MobileSelfCareRepository, reloadNumber, reloadMobileNumberOrYesID), true)
                    } else if (response.code() == 200 && response.body() != null && response.body()!!.responseCode.equals("0", ignoreCase = true)) {
                        //Success
                        val responseObj = response.body()

                        // Tracking text is attached only when the reply lacks a
                        // reloadCardDisplayValue. A success that has one is passed on unchanged.
                        // The null check on responseObj makes the assignment below compile without
                        // a cast.
                        if( responseObj?.reloadCardDisplayValue.isNullOrEmpty() && responseObj != null ){
                            val currentDate = System.currentTimeMillis()
                            // The date uses a 12-hour clock with an AM/PM marker, so the text
                            // carries a readable local time rather than the raw milliseconds.
                            val date = DateUtils.formatDate(currentDate,"dd MMM yyyy hh:mm:ss aa")
                            // The request is built again with createPurchaseReloadCardRequest
                            // instead of reusing the one that was sent. The logged request
                            // therefore matches the sent one only if that builder gives the same
                            // result for the same two arguments.
                            val info = "Date---$date" +
                                    "---App Version---2.0.525" +
                                    "---API Request---${MyYes4G.getInstance().getGson().toJson(createPurchaseReloadCardRequest(reloadNumber,reloadMobileNumberOrYesID))}" +
                                    "---API Response---${MyYes4G.getInstance().getGson().toJson(response.body())}"
                            responseObj.eventTrackingContent = info
                        }
                        apiResponse.success(
                            responseObj
                        )
                    } else if (response.body() != null && response.body()?.responseCode.equals("-1", ignoreCase = true) && isMscare739Error(response.body()?.errorCode) ) {
                        CoroutineScope(Dispatchers.b()).launch {
                            retryPurchaseReloadCard(this@MobileSelfCareRepository, reloadNumber, reloadMobileNumberOrYesID, apiResponse)
                        }
                    } else if (response.code() == 200 && response.body() != null && response.body()!!.responseCode.equals("-1", ignoreCase = true)) {
                        //Failure
                        var errorCode: String = "-1"
                        if (!TextUtils.isEmpty(response.body()!!.errorCode)) {
                            errorCode = response.body()!!.errorCode
                        }
                        // The failure path builds the same tracking text as the success path, so
                        // the caller can log the request and the full response body together with
                        // the error.
                        val currentDate = System.currentTimeMillis()
                        val date = DateUtils.formatDate(currentDate,"dd MMM yyyy hh:mm:ss aa")
                        val info = "Date---$date" +
                                "---App Version---2.0.525" +
                                "---API Request---${MyYes4G.getInstance().getGson().toJson(createPurchaseReloadCardRequest(reloadNumber,reloadMobileNumberOrYesID))}" +
                                "---API Response---${MyYes4G.getInstance().getGson().toJson(response.body())}"

                        // The errorCode falls back to "-1", as in the other order methods.
                        var responseError = ResponseErrorBody(errorCode, response.body()!!.displayResponseMessage)
                        responseError.eventTrackingContent = info
                        apiResponse.error(
                            responseError
                        )
                    } else {
                        //General error
                        val currentDate = System.currentTimeMillis()
                        val date = DateUtils.formatDate(currentDate,"dd MMM yyyy hh:mm:ss aa")
                        val info = "Date---$date" +
                                "---App Version---2.0.525" +
                                "---API Request---${MyYes4G.getInstance().getGson().toJson(createPurchaseReloadCardRequest(reloadNumber,reloadMobileNumberOrYesID))}" +
                                "---API Response---$errorBody"

                        // Gson returns null when errorBody is empty, for example on a non-2xx
                        // reply with no body. In that case the elvis operator gives
                        // ResponseErrorBody("-1", ""), so the tracking text can still be attached
                        // and error always receives an object. Here the tracking text records the
                        // raw errorBody string, not a serialised body.
                        var responseError = MyYes4G.getInstance().getGson().fromJson(errorBody, ResponseErrorBody::class.java)
                            ?: ResponseErrorBody("-1", "")
                        responseError.eventTrackingContent = info
                        apiResponse.error(
                            responseError!!
                        )
                    }
                } catch (e: Exception) {
                    apiResponse.exception(
                        TrackedException(e, MyYes4G.getInstance().getGson().toJson(response.body()))
                    )
                    e.printStackTrace()
                }
            }
        })
    }

    // ******************* PAYMENT GATEWAY API FOR PURCHASE ***********************
    fun submitPurchaseWithSavedCard(reloadPurchase: ReloadPurchaseDTO?,
                                    addonPurchase: AddonPurchaseDTO?,
                                    billPayment: BillPaymentDTO?,
                                    increaseCreditLimit: IncreaseCreditLimitDTO?,
                                    planConversion: PlanConversionDTO?,
                                    apiResponse: ApiCallback) {

        // Exactly which of the five DTOs must be non-null is up to
        // createPurchaseOrderWithSavedCard. This method passes all of them through unchanged.
        val call: Call<ResponsePaymentSuccess> = MyYes4G.getInstance().getApiService().createPurchaseOrderWithSavedCreditCard(
            createPurchaseOrderWithSavedCard(
                reloadPurchase, addonPurchase, billPayment, increaseCreditLimit, planConversion))
        call.enqueue(object : Callback<ResponsePaymentSuccess> {
            override fun onFailure(call: Call<ResponsePaymentSuccess>, throwable: Throwable) {
                apiResponse.failure(throwable)
            }

            override fun onResponse(
                call: Call<ResponsePaymentSuccess>, response: Response<ResponsePaymentSuccess>
            ) {
                try {
                    var errorBody = ""
                    if (response.errorBody() != null) {
                        errorBody = response.errorBody()!!.string()
                    }
                    //Check if authorization failed
                    if (response.code() == 401 && isSessionExpiredMscare(errorBody)) {
                        // All five DTOs, nulls included, go into the callback so the same purchase
                        // can be resubmitted after the session is renewed.
                        reloginOrRefresh(SavedCardPurchaseCallback(apiResponse,
                            this@MobileSelfCareRepository, reloadPurchase, addonPurchase,
                            billPayment, increaseCreditLimit, planConversion), false)
                    } else if (response.code() == 200 && response.body() != null && response.body()!!.responseCode.equals("0", ignoreCase = true)) {
                        //Success
                        apiResponse.success(
                            response.body()
                        )
                    } else if (response.body() != null && response.body()?.responseCode.equals("-1", ignoreCase = true) && isMscare739Error(response.body()?.errorCode) ) {
                        // The retry receives the same five DTOs and the same callback. The branch
                        // order matters as in the other methods: this check must come before the
                        // generic "-1" failure.
                        CoroutineScope(Dispatchers.b()).launch {
                            retrySavedCardPurchase(
                                this@MobileSelfCareRepository, reloadPurchase,
                                addonPurchase, billPayment,increaseCreditLimit,
                                planConversion, apiResponse
                            )
                        }
                    } else if (response.code() == 200 && response.body() != null && response.body()!!.responseCode.equals("-1", ignoreCase = true)) {
                        //Failure
                        var errorCode: String = "-1"
                        // If errorCode is empty, "-1" stays in place, so error never receives a
                        // blank code from this branch.
                        if (!TextUtils.isEmpty(response.body()!!.errorCode)) {
                            errorCode = response.body()!!.errorCode
                        }
                        apiResponse.error(
                            ResponseErrorBody(errorCode, response.body()!!.displayResponseMessage)
                        )
                    } else {
                        //General error
                        apiResponse.error(MyYes4G.getInstance().getGson().fromJson(errorBody, ResponseErrorBody::class.java))
                    }
                } catch (e: Exception) {
                    // As in the other methods, the exception is reported with the body as JSON and
                    // also printed to the standard error stream.
                    apiResponse.exception(
                        TrackedException(e, MyYes4G.getInstance().getGson().toJson(response.body()))
                    )
                    e.printStackTrace()
                }
            }
        })
    }

}
