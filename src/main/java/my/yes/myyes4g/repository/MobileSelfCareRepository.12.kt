/*
 * Sends five self-care purchase and redemption requests asynchronously through the shared API
 * service and reports each reply to an ApiCallback. Every method builds its request with a helper,
 * enqueues it, and then sorts the reply in the same fixed order. First, an expired session starts
 * a re-login whose callback object repeats the request. Next, a responseCode of "0" on HTTP 200 is
 * a success, and a "-1" reply whose error code isMscare739Error accepts launches a retry
 * coroutine; anything else is reported as an error. The retry objects receive this repository and
 * the original arguments.
 */
package my.yes.myyes4g.repository

import android.text.TextUtils
import api.ApiCallback
import api.TrackedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.redeemvoucher.RedeemVoucherActivity
import my.yes.myyes4g.model.SookaPlan
import my.yes.myyes4g.model.SupplementaryPlanRegistrationDetails
import my.yes.myyes4g.webservices.request.ytlservice.paymentwithewallet.PaymentWithEwalletContentData
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.createsupplementaryplanorder.ResponseCreateSupplementaryPlanOrder
import my.yes.myyes4g.webservices.response.ytlservice.paymentwithewallet.ResponsePaymentWithEwallet
import my.yes.myyes4g.webservices.response.ytlservice.purchasesookaaddon.ResponsePurchaseSookaAddon
import my.yes.myyes4g.webservices.response.ytlservice.redeemvoucher.ResponseRedeemVoucher
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import zi.p0_2

/**
 * Declares no state of its own; every method looks up the API service and Gson from the MyYes4G
 * singleton each time it runs, so concurrent calls share nothing here.
 */
class MobileSelfCareRepository : BaseRepository() {

    /**
     * Sends a reload request built from msisdn and voucherAmount, both of which may be null and
     * are forwarded unchanged to the request builder and to both retry paths; the method returns
     * at once and the outcome arrives later through apiResponse.
     */
    fun purchaseReloadWithRewardsBalance2(
        msisdn: String?,
        voucherAmount: String?,
        apiResponse: ApiCallback
    ) {
        // enqueue runs the call off the calling thread, and Retrofit later invokes either
        // onResponse or onFailure (on Android, by default on the main thread).
        MyYes4G.getInstance().getApiService().purchaseReloadWithRewardsBalance(
            createReloadPurchaseUsingRewardsRequest(msisdn, voucherAmount)
        ).enqueue(object : Callback<ResponsePaymentSuccess> {
            override fun onResponse(call: Call<ResponsePaymentSuccess>, response: Response<ResponsePaymentSuccess>) {
                try {
                    // The error body is read once, up front, because an OkHttp ResponseBody can be
                    // consumed only once; the same text feeds the session check and the final Gson
                    // parse. It stays empty for successful statuses, where errorBody() is null.
                    var responseLogBody = ""
                    if (response.errorBody() != null) {
                        responseLogBody = response.errorBody()!!.string()
                    }
                    // Session expired: re-authenticate, then the callback repeats the request
                    if (response.code() == 401 && isSessionExpiredMscare(responseLogBody)) {
                        // Captures apiResponse, this repository, msisdn and voucherAmount so the
                        // identical reload can be sent again after re-authentication.
                        val reloadRetryCallback = ReloadRetryCallback(
                            apiResponse,
                            this@MobileSelfCareRepository,
                            msisdn,
                            voucherAmount
                        )
                        // Returning right after the hand-off means this attempt reports nothing to
                        // apiResponse itself; any result comes through the retry callback. A 401
                        // that isSessionExpiredMscare rejects falls through to the error parse at
                        // the end.
                        reloginOrRefresh(reloadRetryCallback, false)
                        return
                    }
                    // Success needs HTTP 200 exactly and a responseCode equal to "0" ignoring
                    // case; a 200 carrying any other code, or another 2xx such as 201, continues
                    // to the checks below.
                    if (response.code() == 200 && response.body() != null) {
                        if (response.body()!!.responseCode.equals(
                                "0",
                                true
                            )
                        ) {
                            apiResponse.success(response.body())
                            return
                        }
                    }
                    // This error code is handled by a background retry
                    if (response.body() != null && response.body()?.responseCode.equals(
                            "-1",
                            true
                        ) && isMscare739Error(response.body()?.errorCode)
                    ) {
                        // A fresh CoroutineScope is built for each retry and the returned Job is
                        // not kept, so the coroutine belongs to no caller's scope and nothing here
                        // can cancel or await it. This branch does not test the HTTP code; since
                        // Retrofit gives a body only for 2xx replies, a non-null body already
                        // implies one.
                        CoroutineScope(p0_2.b())
                            .launch(
                                block = ReloadRetryCoroutine(
                                    this@MobileSelfCareRepository,
                                    msisdn,
                                    voucherAmount,
                                    apiResponse
                                )
                            )
                        return
                    }
                    // Reached with responseCode "-1" only after isMscare739Error rejected the
                    // error code. Example: a 200 body with responseCode "-1", errorCode "" and
                    // displayResponseMessage "X" produces onError with code "-1" and message "X".
                    if (response.code() == 200 && response.body() != null && response.body()!!.responseCode.equals(
                            "-1",
                            true
                        )
                    ) {
                        // TextUtils.isEmpty is true for both null and "", so either yields the
                        // fallback "-1"; any non-empty server code is passed through as received.
                        val errorCode =
                            if (TextUtils.isEmpty(response.body()!!.errorCode)) {
                                "-1"
                            } else {
                                response.body()!!.errorCode
                            }
                        apiResponse.onError(
                            ResponseErrorBody(
                                errorCode,
                                response.body()!!.displayResponseMessage
                            )
                        )

                    } else {
                        // Catches everything left: a 401 that is not a session expiry, any other
                        // non-2xx status, and a 2xx whose responseCode is neither handled above.
                        // In the last case responseLogBody is still empty because errorBody() was
                        // null, so Gson parses an empty string instead of the body's own fields.
                        apiResponse.onError(
                            MyYes4G.getInstance().getGson()
                                .fromJson(responseLogBody, ResponseErrorBody::class.java)
                        )
                    }
                } catch (e: Exception) {
                    // Handles exceptions from reading the error body, from Gson, or thrown inside
                    // an apiResponse call made earlier in this try block. The parsed body is
                    // attached as JSON, and a null body is written as the text "null".
                    apiResponse.onException(TrackedException(e, MyYes4G.getInstance().getGson().toJson(response.body())))
                    e.printStackTrace()
                }
            }

            // Network or conversion failures that produce no HTTP reply skip all classification
            // and reach apiResponse.onFailure unchanged; no re-login or retry is attempted for
            // them.
            override fun onFailure(call: Call<ResponsePaymentSuccess>, throwable: Throwable) {
                apiResponse.onFailure(throwable)
            }
        })
    }

    /**
     * Places a supplementary plan order from the given registration details; the same details
     * object is handed to the re-login callback and to the retry coroutine, and the reply is
     * classified exactly as in the reload flow.
     */
    fun supplementaryPlanOrder2(
        supplementaryPlanRegistrationDetails: SupplementaryPlanRegistrationDetails,
        apiResponse: ApiCallback
    ) {
        MyYes4G.getInstance().getApiService().createSupplementaryPlanOrder(
            buildCreateSupplementaryPlanOrderRequest(
                supplementaryPlanRegistrationDetails
            )
        ).enqueue(object : Callback<ResponseCreateSupplementaryPlanOrder> {
            override fun onResponse(call: Call<ResponseCreateSupplementaryPlanOrder>, response: Response<ResponseCreateSupplementaryPlanOrder>) {
                try {
                    var responseLogBody = ""
                    if (response.errorBody() != null) {
                        responseLogBody = response.errorBody()!!.string()
                    }
                    // Session expired: re-authenticate, then the callback repeats the request
                    if (response.code() == 401 && isSessionExpiredMscare(responseLogBody)) {
                        // Like every retry callback in this file, it takes apiResponse first and
                        // the repository second; the registration details are the only request
                        // data it carries.
                        val supplementaryPlanOrderCallback = SupplementaryPlanOrderCallback(
                            apiResponse,
                            this@MobileSelfCareRepository,
                            supplementaryPlanRegistrationDetails
                        )
                        // Returns without reporting, so apiResponse waits for the repeated order
                        // that follows re-authentication.
                        reloginOrRefresh(supplementaryPlanOrderCallback, false)
                        return
                    }
                    if (response.code() == 200 && response.body() != null) {
                        if (response.body()!!.responseCode.equals(
                                "0",
                                true
                            )
                        ) {
                            apiResponse.success(response.body())
                            return
                        }
                    }
                    // This error code is handled by a background retry
                    if (response.body() != null && response.body()?.responseCode.equals(
                            "-1",
                            true
                        ) && isMscare739Error(response.body()?.errorCode)
                    ) {
                        // Fire-and-forget as in the reload flow: this handler returns immediately
                        // and the coroutine reports to apiResponse on its own.
                        CoroutineScope(p0_2.b())
                            .launch(
                                block = SupplementaryPlanOrderCoroutine(
                                    this@MobileSelfCareRepository,
                                    supplementaryPlanRegistrationDetails,
                                    apiResponse
                                )
                            )
                        return
                    }
                    if (response.code() == 200 && response.body() != null && response.body()!!.responseCode.equals(
                            "-1",
                            true
                        )
                    ) {
                        // A blank or null server error code becomes "-1"; the server's display
                        // message is always kept.
                        val errorCode =
                            if (TextUtils.isEmpty(response.body()!!.errorCode)) {
                                "-1"
                            } else {
                                response.body()!!.errorCode
                            }
                        apiResponse.onError(
                            ResponseErrorBody(
                                errorCode,
                                response.body()!!.displayResponseMessage
                            )
                        )

                    } else {
                        // A 200 reply whose responseCode is neither "0" nor "-1" reaches here with
                        // an empty responseLogBody, as do 401 replies that are not session
                        // expiries.
                        apiResponse.onError(
                            MyYes4G.getInstance().getGson()
                                .fromJson(responseLogBody, ResponseErrorBody::class.java)
                        )
                    }
                } catch (e: Exception) {
                    apiResponse.onException(TrackedException(e, MyYes4G.getInstance().getGson().toJson(response.body())))
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseCreateSupplementaryPlanOrder>, throwable: Throwable) {
                apiResponse.onFailure(throwable)
            }
        })
    }

    /**
     * Buys a Sooka add-on for sookaPlan, which may be null. The method does no null check of its
     * own and forwards the value unchanged to createPurchaseSookaAddonRequest and to both retry
     * objects.
     */
    fun purchaseSookaAddon2(
        sookaPlan: SookaPlan?,
        apiResponse: ApiCallback
    ) {
        MyYes4G.getInstance().getApiService().purchaseSookaAddon(
            createPurchaseSookaAddonRequest(sookaPlan)
        ).enqueue(object : Callback<ResponsePurchaseSookaAddon> {
            override fun onResponse(call: Call<ResponsePurchaseSookaAddon>, response: Response<ResponsePurchaseSookaAddon>) {
                try {
                    var responseLogBody = ""
                    if (response.errorBody() != null) {
                        responseLogBody = response.errorBody()!!.string()
                    }
                    // Session expired: re-authenticate, then the callback repeats the request
                    if (response.code() == 401 && isSessionExpiredMscare(responseLogBody)) {
                        // Stores sookaPlan so the same add-on request can be rebuilt after
                        // re-login.
                        val sookaAddonRetryCallback = SookaAddonRetryCallback(
                            apiResponse,
                            this@MobileSelfCareRepository,
                            sookaPlan
                        )
                        reloginOrRefresh(sookaAddonRetryCallback, false)
                        return
                    }
                    if (response.code() == 200 && response.body() != null) {
                        if (response.body()!!.responseCode.equals(
                                "0",
                                true
                            )
                        ) {
                            apiResponse.success(response.body())
                            return
                        }
                    }
                    // This error code is handled by a background retry
                    if (response.body() != null && response.body()?.responseCode.equals(
                            "-1",
                            true
                        ) && isMscare739Error(response.body()?.errorCode)
                    ) {
                        // Launches the add-on retry in a new scope per call, so two failing
                        // purchases produce two independent coroutines.
                        CoroutineScope(p0_2.b())
                            .launch(
                                block = SookaAddonRetryCoroutine(
                                    this@MobileSelfCareRepository,
                                    sookaPlan,
                                    apiResponse
                                )
                            )
                        return
                    }
                    if (response.code() == 200 && response.body() != null && response.body()!!.responseCode.equals(
                            "-1",
                            true
                        )
                    ) {
                        // Same fallback as the other flows: an empty errorCode is reported as "-1"
                        // alongside the server's display message.
                        val errorCode =
                            if (TextUtils.isEmpty(response.body()!!.errorCode)) {
                                "-1"
                            } else {
                                response.body()!!.errorCode
                            }
                        apiResponse.onError(
                            ResponseErrorBody(
                                errorCode,
                                response.body()!!.displayResponseMessage
                            )
                        )

                    } else {
                        // Error replies other than a session expiry are decoded from the text
                        // captured before any branch ran, since the error stream cannot be read a
                        // second time.
                        apiResponse.onError(
                            MyYes4G.getInstance().getGson()
                                .fromJson(responseLogBody, ResponseErrorBody::class.java)
                        )
                    }
                } catch (e: Exception) {
                    apiResponse.onException(TrackedException(e, MyYes4G.getInstance().getGson().toJson(response.body())))
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponsePurchaseSookaAddon>, throwable: Throwable) {
                apiResponse.onFailure(throwable)
            }
        })
    }

    /**
     * Pays with an e-wallet using paymentWithEwalletContentData. The method returns Unit and keeps
     * no reference to the Call, so an enqueued payment cannot be cancelled from outside.
     */
    fun doPaymentWithEwallet2(
        paymentWithEwalletContentData: PaymentWithEwalletContentData,
        apiResponse: ApiCallback
    ) {
        MyYes4G.getInstance().getApiService().doPaymentWithEwallet(
            createPaymentWithEwalletRequest(paymentWithEwalletContentData)
        ).enqueue(object : Callback<ResponsePaymentWithEwallet> {
            override fun onResponse(call: Call<ResponsePaymentWithEwallet>, response: Response<ResponsePaymentWithEwallet>) {
                try {
                    var responseLogBody = ""
                    if (response.errorBody() != null) {
                        responseLogBody = response.errorBody()!!.string()
                    }
                    // Session expired: re-authenticate, then the callback repeats the request
                    if (response.code() == 401 && isSessionExpiredMscare(responseLogBody)) {
                        // Keeps the original content data so the payment can be re-sent after
                        // re-authentication.
                        val paymentWithEwalletCallback = PaymentWithEwalletCallback(
                            apiResponse,
                            this@MobileSelfCareRepository,
                            paymentWithEwalletContentData
                        )
                        // If re-login is triggered repeatedly, each pass builds a new callback,
                        // and nothing in this method limits how many times that can happen.
                        reloginOrRefresh(paymentWithEwalletCallback, false)
                        return
                    }
                    if (response.code() == 200 && response.body() != null) {
                        if (response.body()!!.responseCode.equals(
                                "0",
                                true
                            )
                        ) {
                            apiResponse.success(response.body())
                            return
                        }
                    }
                    // This error code is handled by a background retry
                    if (response.body() != null && response.body()?.responseCode.equals(
                            "-1",
                            true
                        ) && isMscare739Error(response.body()?.errorCode)
                    ) {
                        // The e-wallet retry coroutine gets the same content data and apiResponse,
                        // and reports the final outcome itself.
                        CoroutineScope(p0_2.b())
                            .launch(
                                block = PaymentWithEwalletCoroutine(
                                    this@MobileSelfCareRepository,
                                    paymentWithEwalletContentData,
                                    apiResponse
                                )
                            )
                        return
                    }
                    if (response.code() == 200 && response.body() != null && response.body()!!.responseCode.equals(
                            "-1",
                            true
                        )
                    ) {
                        // Example: errorCode null gives "-1"; errorCode "E1" is passed through
                        // unchanged.
                        val errorCode =
                            if (TextUtils.isEmpty(response.body()!!.errorCode)) {
                                "-1"
                            } else {
                                response.body()!!.errorCode
                            }
                        apiResponse.onError(
                            ResponseErrorBody(
                                errorCode,
                                response.body()!!.displayResponseMessage
                            )
                        )

                    } else {
                        apiResponse.onError(
                            MyYes4G.getInstance().getGson()
                                .fromJson(responseLogBody, ResponseErrorBody::class.java)
                        )
                    }
                } catch (e: Exception) {
                    apiResponse.onException(TrackedException(e, MyYes4G.getInstance().getGson().toJson(response.body())))
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponsePaymentWithEwallet>, throwable: Throwable) {
                apiResponse.onFailure(throwable)
            }
        })
    }

    /**
     * Redeems voucherCode for voucherCustomerId. requestType goes into the request and also
     * chooses the error code reported when the server answers "-1" without a retryable error.
     */
    fun redeemVoucher2(
        voucherCode: String,
        voucherCustomerId: String,
        requestType: String,
        apiResponse: ApiCallback
    ) {
        MyYes4G.getInstance().getApiService().redeemVoucher(
            createRedeemVoucherRequest(voucherCode, voucherCustomerId, requestType)
        ).enqueue(object : Callback<ResponseRedeemVoucher> {
            override fun onResponse(call: Call<ResponseRedeemVoucher>, response: Response<ResponseRedeemVoucher>) {
                try {
                    var responseLogBody = ""
                    if (response.errorBody() != null) {
                        responseLogBody = response.errorBody()!!.string()
                    }
                    // Session expired: re-authenticate, then the callback repeats the request
                    if (response.code() == 401 && isSessionExpiredMscare(responseLogBody)) {
                        // Holds all three strings so the repeated redemption uses the same
                        // requestType as the first attempt.
                        val redeemVoucherRetryCallback = RedeemVoucherRetryCallback(
                            apiResponse,
                            this@MobileSelfCareRepository,
                            voucherCode,
                            voucherCustomerId,
                            requestType
                        )
                        reloginOrRefresh(redeemVoucherRetryCallback, false)
                        return
                    }
                    if (response.code() == 200 && response.body() != null) {
                        if (response.body()!!.responseCode.equals(
                                "0",
                                true
                            )
                        ) {
                            apiResponse.success(response.body())
                            return
                        }
                    }
                    // This error code is handled by a background retry
                    if (response.body() != null && response.body()?.responseCode.equals(
                            "-1",
                            true
                        ) && isMscare739Error(response.body()?.errorCode)
                    ) {
                        // The coroutine receives requestType as well, keeping the same redemption
                        // kind on the background retry.
                        CoroutineScope(p0_2.b())
                            .launch(
                                block = RedeemVoucherRetryCoroutine(
                                    this@MobileSelfCareRepository,
                                    voucherCode,
                                    voucherCustomerId,
                                    requestType,
                                    apiResponse
                                )
                            )
                        return
                    }
                    // Unlike the other four methods, this branch ignores the server's errorCode
                    // and derives the code from requestType by case-insensitive comparison.
                    // Example: "BREAKREWARD" matching breakReward gives "APP104", a match with
                    // sookaGift gives "APP105", and any other value gives "-1". The message still
                    // comes from displayResponseMessage.
                    if (response.code() == 200 && response.body() != null && response.body()!!.responseCode.equals(
                            "-1",
                            true
                        )
                    ) {
                        // The error code depends on the kind of redemption requested
                        val errorCode = if (requestType.equals(
                                RedeemVoucherActivity.REDEEM_VOUCHER_FROM.breakReward,
                                true
                            )
                        ) "APP104"
                        else if (requestType.equals(
                                RedeemVoucherActivity.REDEEM_VOUCHER_FROM.sookaGift,
                                true
                            )
                        ) "APP105"
                        else {
                            "-1"
                        }
                        apiResponse.onError(
                            ResponseErrorBody(
                                errorCode,
                                response.body()!!.displayResponseMessage
                            )
                        )

                    } else {
                        // Non-200 failures and unrecognised 200 codes are parsed from
                        // responseLogBody, the same as in the other four flows.
                        apiResponse.onError(
                            MyYes4G.getInstance().getGson()
                                .fromJson(responseLogBody, ResponseErrorBody::class.java)
                        )
                    }
                } catch (e: Exception) {
                    apiResponse.onException(TrackedException(e, MyYes4G.getInstance().getGson().toJson(response.body())))
                    e.printStackTrace()
                }
            }

            // A transport failure is forwarded as-is; nothing about requestType or the voucher is
            // added to it.
            override fun onFailure(call: Call<ResponseRedeemVoucher>, throwable: Throwable) {
                apiResponse.onFailure(throwable)
            }
        })
    }

}
