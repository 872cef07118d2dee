/*
 * Wraps five self-care web-service calls so that each one ends in exactly one ApiCallback outcome:
 * success, error, failure or exception. Every public method builds a request with a create helper
 * from BaseRepository and enqueues it on the service returned by ws(). The Retrofit callback then
 * classifies the reply in a fixed order: a session-expired 401 goes to reloginOrRefresh, a success
 * code reaches success(), and errors that isMscare739Error accepts go to a handler coroutine on
 * Dispatchers.IO. Any remaining server error is turned into a ResponseErrorBody. The five methods
 * differ only in request arguments, response type and the callback or handler classes they hand
 * off to.
 */
package my.yes.myyes4g.repository

import android.text.TextUtils

import network.ApiCallback
import network.TrackedException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.dto.AddonPriceDetailDTO
import my.yes.myyes4g.model.dto.PlanUpgradePriceDetailDTO
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.cashouttransaction.ResponsePreviousCashOutDetails
import my.yes.myyes4g.webservices.response.ytlservice.getRecurringPaymentChannel.ResponseGetRecurringPaymentChannel
import my.yes.myyes4g.webservices.response.ytlservice.getprepaidstatement.ResponseGetPrepaidStatement
import my.yes.myyes4g.webservices.response.ytlservice.getpricedetailswitheligiblecheck.ResponseGetPriceDetailsWithEligibleCheck
import my.yes.myyes4g.webservices.response.ytlservice.getroamingprebookpass.ResponseGetRoamingPreBookPass

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no fields of its own, so calls share no state here. Each enqueue gets its own anonymous
 * Callback that captures the method's arguments and the caller's ApiCallback.
 */
class MobileSelfCareRepository : BaseRepository() {

    /**
     * Get ResponseGetRoamingPreBookPass
     * used for Get the ResponseGetRoamingPreBookPass
     *
     * @param apiResponse
     **/
    fun callGetPreBookRoamingPassesListAPI(
        msisdn: String?,
        apiResponse: ApiCallback
    ) {
        // The service is fetched on every call rather than cached. A new request is built and
        // enqueued each time, so two calls with the same msisdn run as two separate requests.
        val retrofitService = MyYes4G.getInstance().ws()
        // enqueue returns at once and the reply arrives later on Retrofit's callback executor,
        // which is the main thread on Android by default. The caller therefore hears back only
        // through apiResponse, never through a return value.
        retrofitService.getPreBookRoamingPassesList(
            createRoamingPreBookPassRequest(msisdn)
        ).enqueue(object : Callback<Any?> {
            // Retrofit calls this only when no HTTP response was received, for example on a
            // network or I/O problem. The throwable goes straight to failure() with no status or
            // body checks.
            override fun onFailure(
                call: Call<Any?>,
                throwable: Throwable
            ) {
                apiResponse.failure(throwable)
                return
            }

            // The checks below run in a fixed order and each one that matches returns, so
            // apiResponse gets one call per reply. The order is: 401 with an expired session, then
            // success, then the errorCode check on a "-1" body, then a 200 with "-1", and last the
            // raw error body.
            override fun onResponse(
                call: Call<Any?>,
                response: Response<Any?>
            ) {
                try {
                    val response = response
                    // The error body is read into a String once, up front. string() consumes the
                    // stream, so both the 401 test and the final Gson fallback have to use this
                    // copy. It stays empty when Retrofit supplies no error body, which is the
                    // usual case for 2xx replies.
                    var errorBody = ""
                    if (response.errorBody() != null) errorBody = response.errorBody()!!
                        .string()
                    // A 401 whose error body isMscare739Error does not match is not handled here.
                    // It falls through the checks below and usually ends in the ResponseErrorBody
                    // parse at the end.
                    if (response.code() == 401) {
                        if (isSessionExpiredMscare(errorBody)) {
                            // The callback object carries apiResponse and msisdn, the same inputs
                            // this call was made with, so the caller's ApiCallback is passed on to
                            // it. Returning right after keeps this method from also reporting an
                            // error for the same reply.
                            reloginOrRefresh(
                                PreBookRoamingPassesCallback(
                                    apiResponse,
                                    this@MobileSelfCareRepository,
                                    msisdn
                                ), false
                            )
                            return
                        }
                    }
                    // Success needs HTTP 200, a non-null body and a responseCode equal to "0",
                    // compared without regard to case. For example, 200 with responseCode "0"
                    // calls success with the whole body object, which the caller must cast back to
                    // ResponseGetRoamingPreBookPass. A failed cast throws and lands in the catch
                    // block below.
                    if (response.code() == 200 && response.body() != null && (response.body() as ResponseGetRoamingPreBookPass?)!!.responseCode.equals(
                            "0",
                            ignoreCase = true
                        )
                    ) {
                        apiResponse.success(response.body())
                        return
                    }

                    // errors recognised by isMscare739Error are handled on a background coroutine
                    if (response.body() != null && (response.body() as ResponseGetRoamingPreBookPass?)?.responseCode.equals(
                            "-1",
                            ignoreCase = true
                        )
                    ) if (isMscare739Error((response.body() as ResponseGetRoamingPreBookPass?)?.errorCode)) {
                        // This branch does not check the HTTP code, only a non-null body with
                        // responseCode "-1". Retrofit leaves body() null for non-2xx replies, so
                        // in practice it applies to successful responses. The handler gets the
                        // repository, msisdn and apiResponse, and is launched in a fresh
                        // CoroutineScope that nothing here keeps a reference to.
                        CoroutineScope(Dispatchers.IO).launch(
                            block = PreBookRoamingPassesResponseHandler(
                                this@MobileSelfCareRepository,
                                msisdn,
                                apiResponse
                            )
                        )
                        return
                    }
                    // This branch is reached for a 200 reply with responseCode "-1" whose
                    // errorCode isMscare739Error did not accept. The body is turned into an error
                    // rather than a success.
                    if (response.code() == 200 && response.body() != null && (response.body() as ResponseGetRoamingPreBookPass?)!!.responseCode
                            .equals("-1", ignoreCase = true)
                    ) {
                        // An empty or null errorCode is replaced by "-1". For example,
                        // responseCode "-1" with errorCode "" and displayResponseMessage "M"
                        // produces error(ResponseErrorBody("-1", "M")). A non-empty errorCode is
                        // passed through unchanged.
                        val errorCode =
                            if (!TextUtils.isEmpty((response.body() as ResponseGetRoamingPreBookPass?)!!.errorCode)) (response.body() as ResponseGetRoamingPreBookPass?)!!.errorCode else "-1"
                        val errorMessage =
                            (response.body() as ResponseGetRoamingPreBookPass?)!!.displayResponseMessage
                        apiResponse.error(ResponseErrorBody(errorCode, errorMessage))
                        return
                    }
                    // This is the last resort for every reply not matched above, such as a 200
                    // with another responseCode or a non-2xx other than an expired session. The
                    // text read from the error body is parsed as ResponseErrorBody, and the result
                    // is passed to error().
                    val errorObject =
                        MyYes4G.getInstance().getGson().fromJson(errorBody, ResponseErrorBody::class.java)
                    apiResponse.error(errorObject!!)
                } catch (e: Exception) {
                    // Any exception thrown in the try block lands here, including a failed cast of
                    // the body, a null dereference or a Gson parse error. The body is serialised
                    // back to JSON so that the TrackedException carries what was received
                    // alongside the cause.
                    val body = MyYes4G.getInstance().getGson()
                        .toJson(response.body())
                    apiResponse.exception(TrackedException(e, body))
                    e.printStackTrace()
                }
                return
            }
        })
    }

    /**
     * Get ResponseGetPrepaidStatement
     * used for Get the ResponseGetPrepaidStatement
     *
     * @param apiResponse
     **/
    fun callGetPrepaidStatement(
        msisdn: String?,
        apiResponse: ApiCallback
    ) {
        // This method follows the same flow as the roaming pass call, but the request comes from
        // createPrepaidStatementRequest(msisdn) and the body is read as
        // ResponseGetPrepaidStatement.
        val retrofitService = MyYes4G.getInstance().ws()
        retrofitService.getPrepaidStatement(createPrepaidStatementRequest(msisdn))
            .enqueue(object : Callback<Any?> {
                // A transport-level failure is forwarded unchanged, and no session check takes
                // place because no HTTP status exists.
                override fun onFailure(
                    call: Call<Any?>,
                    throwable: Throwable
                ) {
                    apiResponse.failure(throwable)
                    return
                }

                override fun onResponse(
                    call: Call<Any?>,
                    response: Response<Any?>
                ) {
                    try {
                        val response = response
                        var errorBody = ""
                        // The error body is buffered once here, because both the expiry test and
                        // the final Gson parse read it.
                        if (response.errorBody() != null) errorBody = response.errorBody()!!
                            .string()
                        if (response.code() == 401) {
                            if (isSessionExpiredMscare(errorBody)) {
                                // On an expired session, msisdn and the caller's apiResponse are
                                // handed to PrepaidStatementCallback, and this reply reports
                                // nothing further.
                                reloginOrRefresh(
                                    PrepaidStatementCallback(
                                        apiResponse,
                                        this@MobileSelfCareRepository,
                                        msisdn
                                    ), false
                                )
                                return
                            }
                        }
                        // Only a 200 reply with a non-null body and responseCode "0" counts as
                        // success. The statement object is delivered as Any, and the caller casts
                        // it.
                        if (response.code() == 200 && response.body() != null && (response.body() as ResponseGetPrepaidStatement?)!!.responseCode.equals(
                                "0",
                                ignoreCase = true
                            )
                        ) {
                            apiResponse.success(response.body())
                            return
                        }

                        // errors recognised by isMscare739Error are handled on a background coroutine
                        if (response.body() != null && (response.body() as ResponseGetPrepaidStatement?)?.responseCode.equals(
                                "-1",
                                ignoreCase = true
                            )
                        ) if (isMscare739Error((response.body() as ResponseGetPrepaidStatement?)?.errorCode)) {
                            // The handler runs on Dispatchers.IO with the same msisdn and
                            // apiResponse. Returning here means the 200/"-1" branch below never
                            // sees errors that isMscare739Error accepted.
                            CoroutineScope(Dispatchers.IO).launch(
                                block = PrepaidStatementResponseHandler(
                                    this@MobileSelfCareRepository,
                                    msisdn,
                                    apiResponse
                                )
                            )
                            return
                        }
                        if (response.code() == 200 && response.body() != null && (response.body() as ResponseGetPrepaidStatement?)!!.responseCode
                                .equals("-1", ignoreCase = true)
                        ) {
                            // As in the roaming call, a blank errorCode falls back to "-1" while a
                            // present one is kept.
                            val errorCode =
                                if (!TextUtils.isEmpty((response.body() as ResponseGetPrepaidStatement?)!!.errorCode)) (response.body() as ResponseGetPrepaidStatement?)!!.errorCode else "-1"
                            val errorMessage =
                                (response.body() as ResponseGetPrepaidStatement?)!!.displayResponseMessage
                            apiResponse.error(ResponseErrorBody(errorCode, errorMessage))
                            return
                        }
                        // Replies matched by none of the checks above are decoded from the
                        // buffered error text. An exception here falls to the catch block.
                        val errorObject =
                            MyYes4G.getInstance().getGson().fromJson(errorBody, ResponseErrorBody::class.java)
                        apiResponse.error(errorObject!!)
                    } catch (e: Exception) {
                        // The received body is serialised into the TrackedException so the
                        // exception() path keeps what the server sent.
                        val body = MyYes4G.getInstance().getGson()
                            .toJson(response.body())
                        apiResponse.exception(TrackedException(e, body))
                        e.printStackTrace()
                    }
                    return
                }
            })
    }

    /**
     * Get ResponsePreviousCashOutDetails
     * used for Get the ResponsePreviousCashOutDetails
     *
     * @param apiResponse
     **/
    fun callGetPreviousCashOutTransactionDetailsAPI(apiResponse: ApiCallback) {
        // This call takes no subscriber argument: createPreviousCashOutInfoRequest() builds the
        // whole request, so the callback and handler classes below receive only the repository and
        // apiResponse.
        val retrofitService = MyYes4G.getInstance().ws()
        retrofitService.getPreciousCashOutInfoWithRewardsBalance(createPreviousCashOutInfoRequest())
            .enqueue(object : Callback<Any?> {
                override fun onFailure(
                    call: Call<Any?>,
                    throwable: Throwable
                ) {
                    // A network-level failure is passed through as a throwable, the same as in the
                    // other calls.
                    apiResponse.failure(throwable)
                    return
                }

                override fun onResponse(
                    call: Call<Any?>,
                    response: Response<Any?>
                ) {
                    try {
                        val response = response
                        var errorBody = ""
                        // The error text is read once, before any check, because string() can be
                        // consumed only a single time.
                        if (response.errorBody() != null) errorBody = response.errorBody()!!
                            .string()
                        if (response.code() == 401) {
                            if (isSessionExpiredMscare(errorBody)) {
                                // PreviousCashOutDetailsCallback is built with no request
                                // arguments, matching the argument-free request above.
                                reloginOrRefresh(
                                    PreviousCashOutDetailsCallback(
                                        apiResponse,
                                        this@MobileSelfCareRepository
                                    ), false
                                )
                                return
                            }
                        }
                        // Success means HTTP 200 with responseCode "0" on a non-null
                        // ResponsePreviousCashOutDetails body.
                        if (response.code() == 200 && response.body() != null && (response.body() as ResponsePreviousCashOutDetails?)!!.responseCode.equals(
                                "0",
                                ignoreCase = true
                            )
                        ) {
                            apiResponse.success(response.body())
                            return
                        }

                        // errors recognised by isMscare739Error are handled on a background coroutine
                        if (response.body() != null && (response.body() as ResponsePreviousCashOutDetails?)?.responseCode.equals(
                                "-1",
                                ignoreCase = true
                            )
                        ) if (isMscare739Error((response.body() as ResponsePreviousCashOutDetails?)?.errorCode)) {
                            // A "-1" body whose errorCode isMscare739Error accepts is handed to
                            // PreviousCashOutDetailsResponseHandler on an IO coroutine, and no
                            // ApiCallback method is called here.
                            CoroutineScope(Dispatchers.IO).launch(
                                block = PreviousCashOutDetailsResponseHandler(
                                    this@MobileSelfCareRepository,
                                    apiResponse
                                )
                            )
                            return
                        }
                        if (response.code() == 200 && response.body() != null && (response.body() as ResponsePreviousCashOutDetails?)!!.responseCode
                                .equals("-1", ignoreCase = true)
                        ) {
                            // Unlike the other four calls, this one always reports "-1" as the
                            // code and never reads the body's errorCode. For example, a 200 reply
                            // with responseCode "-1" and displayResponseMessage "M" gives
                            // error(ResponseErrorBody("-1", "M")).
                            val errorCode = "-1"
                            val errorMessage =
                                (response.body() as ResponsePreviousCashOutDetails?)!!.displayResponseMessage
                            apiResponse.error(ResponseErrorBody(errorCode, errorMessage))
                            return
                        }
                        val errorObject =
                            MyYes4G.getInstance().getGson().fromJson(errorBody, ResponseErrorBody::class.java)
                        // The final fallback parses the buffered error text into ResponseErrorBody
                        // for error().
                        apiResponse.error(errorObject!!)
                    } catch (e: Exception) {
                        val body = MyYes4G.getInstance().getGson()
                            .toJson(response.body())
                        // Any exception thrown above is reported with the serialised body
                        // attached.
                        apiResponse.exception(TrackedException(e, body))
                        e.printStackTrace()
                    }
                    return
                }
            })
    }

    /**
     * Get ResponseGetPriceDetailsWithEligibleCheck
     * used for Get the ResponseGetPriceDetailsWithEligibleCheck
     *
     * @param apiResponse
     **/
    fun callGetPriceDetailsWithEligibleCheckAPI(
        addonPrice: AddonPriceDetailDTO?, planUpgradePrice: PlanUpgradePriceDetailDTO?,
        apiResponse: ApiCallback
    ) {
        // Both DTOs are nullable and are passed as given to
        // createPriceDetailsWithEligibleCheckRequest. The same pair also goes to the callback and
        // handler objects below, so later handling sees the inputs unchanged.
        val retrofitService = MyYes4G.getInstance().ws()
        retrofitService.getPriceDetailsWithEligibleCheck(
            createPriceDetailsWithEligibleCheckRequest(addonPrice, planUpgradePrice)
        ).enqueue(object : Callback<Any?> {
            override fun onFailure(
                call: Call<Any?>,
                throwable: Throwable
            ) {
                // A transport failure goes straight to failure(), with no status available to
                // inspect.
                apiResponse.failure(throwable)
                return
            }

            override fun onResponse(
                call: Call<Any?>,
                response: Response<Any?>
            ) {
                try {
                    val response = response
                    var errorBody = ""
                    // The error body is captured as text once and reused by the 401 test and the
                    // last fallback.
                    if (response.errorBody() != null) errorBody = response.errorBody()!!
                        .string()
                    if (response.code() == 401) {
                        if (isSessionExpiredMscare(errorBody)) {
                            // Both the addon and the plan-upgrade details, null or not, are
                            // carried into PriceDetailsWithEligibleCheckCallback along with
                            // apiResponse.
                            reloginOrRefresh(
                                PriceDetailsWithEligibleCheckCallback(
                                    apiResponse,
                                    this@MobileSelfCareRepository,
                                    addonPrice, planUpgradePrice
                                ), false
                            )
                            return
                        }
                    }
                    // Only a 200 reply whose body has responseCode "0" is treated as success. The
                    // body is delivered uncast as Any.
                    if (response.code() == 200 && response.body() != null && (response.body() as ResponseGetPriceDetailsWithEligibleCheck?)!!.responseCode.equals(
                            "0",
                            ignoreCase = true
                        )
                    ) {
                        apiResponse.success(response.body())
                        return
                    }

                    // errors recognised by isMscare739Error are handled on a background coroutine
                    if (response.body() != null && (response.body() as ResponseGetPriceDetailsWithEligibleCheck?)?.responseCode.equals(
                            "-1",
                            ignoreCase = true
                        )
                    ) if (isMscare739Error((response.body() as ResponseGetPriceDetailsWithEligibleCheck?)?.errorCode)) {
                        // The handler receives both DTOs in the order addonPrice then
                        // planUpgradePrice, and the callback above receives them in the same
                        // order.
                        CoroutineScope(Dispatchers.IO).launch(
                            block = PriceDetailsWithEligibleCheckResponseHandler(
                                this@MobileSelfCareRepository,
                                addonPrice,
                                planUpgradePrice,
                                apiResponse
                            )
                        )
                        return
                    }
                    if (response.code() == 200 && response.body() != null && (response.body() as ResponseGetPriceDetailsWithEligibleCheck?)!!.responseCode
                            .equals("-1", ignoreCase = true)
                    ) {
                        // A blank errorCode is reported as "-1", and otherwise the server's
                        // errorCode is kept.
                        val errorCode =
                            if (!TextUtils.isEmpty((response.body() as ResponseGetPriceDetailsWithEligibleCheck?)!!.errorCode)) (response.body() as ResponseGetPriceDetailsWithEligibleCheck?)!!.errorCode else "-1"
                        val errorMessage =
                            (response.body() as ResponseGetPriceDetailsWithEligibleCheck?)!!.displayResponseMessage
                        apiResponse.error(ResponseErrorBody(errorCode, errorMessage))
                        return
                    }
                    // Anything unmatched, including non-2xx replies other than an expired session,
                    // is reported from the parsed error body.
                    val errorObject =
                        MyYes4G.getInstance().getGson().fromJson(errorBody, ResponseErrorBody::class.java)
                    apiResponse.error(errorObject!!)
                } catch (e: Exception) {
                    // Exceptions from casting, reading or parsing end here with the body attached
                    // as JSON.
                    val body = MyYes4G.getInstance().getGson()
                        .toJson(response.body())
                    apiResponse.exception(TrackedException(e, body))
                    e.printStackTrace()
                }
                return
            }
        })
    }

    /**
     * Get body Recurring Payment Channel
     * used for Get the body Recurring Payment Channel
     *
     * @param apiResponse
     **/
    fun callGetRecurringPaymentChannelAPI(
        purchaseType: String,
        apiResponse: ApiCallback
    ) {
        // purchaseType is a non-null String, unlike the nullable msisdn in the other calls. It
        // feeds the request and is passed again to the callback and handler classes below.
        val retrofitService = MyYes4G.getInstance().ws()
        retrofitService.getRecurringPaymentChannel(createRecurringPaymentChannelRequest(purchaseType))
            .enqueue(object : Callback<Any?> {
                override fun onFailure(
                    call: Call<Any?>,
                    throwable: Throwable
                ) {
                    // A transport failure is forwarded with no further checks.
                    apiResponse.failure(throwable)
                    return
                }

                override fun onResponse(
                    call: Call<Any?>,
                    response: Response<Any?>
                ) {
                    try {
                        val response = response
                        var errorBody = ""
                        // The error body is buffered once for later use by the 401 test and the
                        // fallback parse.
                        if (response.errorBody() != null) errorBody = response.errorBody()!!
                            .string()
                        if (response.code() == 401) {
                            if (isSessionExpiredMscare(errorBody)) {
                                // On an expired session, RecurringPaymentChannelCallback receives
                                // purchaseType and apiResponse, and this reply reports nothing
                                // more.
                                reloginOrRefresh(
                                    RecurringPaymentChannelCallback(
                                        apiResponse,
                                        this@MobileSelfCareRepository,
                                        purchaseType
                                    ), false
                                )
                                return
                            }
                        }
                        // A 200 reply with responseCode "0" is delivered as success with the body
                        // uncast.
                        if (response.code() == 200 && response.body() != null && (response.body() as ResponseGetRecurringPaymentChannel?)!!.responseCode.equals(
                                "0",
                                ignoreCase = true
                            )
                        ) {
                            apiResponse.success(response.body())
                            return
                        }

                        // errors recognised by isMscare739Error are handled on a background coroutine
                        if (response.body() != null && (response.body() as ResponseGetRecurringPaymentChannel?)?.responseCode.equals(
                                "-1",
                                ignoreCase = true
                            )
                        ) if (isMscare739Error((response.body() as ResponseGetRecurringPaymentChannel?)?.errorCode)) {
                            // A "-1" body whose errorCode isMscare739Error accepts goes to
                            // RecurringPaymentChannelResponseHandler on Dispatchers.IO, and the
                            // method returns without calling apiResponse.
                            CoroutineScope(Dispatchers.IO).launch(
                                block = RecurringPaymentChannelResponseHandler(
                                    this@MobileSelfCareRepository,
                                    purchaseType,
                                    apiResponse
                                )
                            )
                            return
                        }
                        if (response.code() == 200 && response.body() != null && (response.body() as ResponseGetRecurringPaymentChannel?)!!.responseCode
                                .equals("-1", ignoreCase = true)
                        ) {
                            // An empty errorCode becomes "-1", and a non-empty one passes through
                            // to ResponseErrorBody.
                            val errorCode =
                                if (!TextUtils.isEmpty((response.body() as ResponseGetRecurringPaymentChannel?)!!.errorCode)) (response.body() as ResponseGetRecurringPaymentChannel?)!!.errorCode else "-1"
                            val errorMessage =
                                (response.body() as ResponseGetRecurringPaymentChannel?)!!.displayResponseMessage
                            apiResponse.error(ResponseErrorBody(errorCode, errorMessage))
                            return
                        }
                        // Replies not matched above are decoded from the buffered error text and
                        // reported through error().
                        val errorObject =
                            MyYes4G.getInstance().getGson().fromJson(errorBody, ResponseErrorBody::class.java)
                        apiResponse.error(errorObject!!)
                    } catch (e: Exception) {
                        // Any exception from the checks above ends here, and the received body is
                        // serialised into the TrackedException.
                        val body = MyYes4G.getInstance().getGson()
                            .toJson(response.body())
                        apiResponse.exception(TrackedException(e, body))
                        e.printStackTrace()
                    }
                    return
                }
            })
    }

}
