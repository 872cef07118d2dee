/*
 * Five methods send order and purchase requests to the mobile self-care API with Retrofit's
 * asynchronous enqueue and turn each outcome into exactly one path on the caller's ApiCallback.
 * Every onResponse tests its cases in a fixed order. First comes a 401 with an expired session,
 * which is handed to reloginOrRefresh with a retry callback holding the original arguments. Then
 * success on code "0", then a 739-type error passed to a handler coroutine, then a plain "-1"
 * error built from the body. Anything else is parsed from the raw error body, and any exception
 * inside onResponse is reported through onException as a TrackedException.
 */
package my.yes.myyes4g.repository

import android.text.TextUtils
import callback.ApiCallback
import callback.TrackedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.CreateOrderForSimReplacement
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.model.dto.AddonPurchaseDTO
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.createorderforsim.ResponseCreateOrder
import my.yes.myyes4g.webservices.response.ytlservice.purchasewithwallet.ResponsePurchaseWithWallet
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Callback-style order and purchase calls. Each one builds its request, asks for a session
// refresh when the server rejects the session, and reports success or an error to the
// caller's ApiCallback.
class MobileSelfCareRepository : BaseRepository() {

    /**
     * Takes SIM registration data, which may be null, and passes that same reference both to the
     * request builder and to any retry or 739 handler, so a retry resends the same data.
     */
    fun callCreateKopiOrderAPI(
        data: SIMRegistrationData?,
        apiResponse: ApiCallback,
    ) {

        // enqueue returns at once; the result reaches apiResponse later from one of the two
        // overrides below, never from this method itself.
        MyYes4G.getInstance().getMobileSelfCareApi().createKopiOrder(buildCreateOrderRequest(data)).enqueue(object :
            Callback<ResponseCreateOrder> {
            override fun onFailure(call: Call<ResponseCreateOrder>, t: Throwable) {
                // Transport failures with no HTTP response skip the session check and error-body
                // parsing and go straight to onFailure.
                apiResponse.onFailure(t)
            }

            override fun onResponse(
                call: Call<ResponseCreateOrder>,
                response: Response<ResponseCreateOrder>,
            ) {

                try {

                    // An error body stream can be read only once, so it is read here a single time
                    // and reused by the 401 check and the final Gson fallback; a successful
                    // response has no error body, which gives "".
                    val errorBodyRaw = response.errorBody()?.string() ?: ""
                    // Both tests are needed: a 401 whose body does not mark an expired session is
                    // not retried and falls through to the branches below, normally ending in the
                    // Gson fallback.
                    if (response.code() == 401 && isSessionExpiredMscare(errorBodyRaw)) {
                        // The callback keeps apiResponse and data so the same order can be
                        // repeated once the session is restored.
                        val kopiCallback = KopiOrderCallback(apiResponse, this@MobileSelfCareRepository, data)
                        reloginOrRefresh(kopiCallback, false)
                        // Returning here stops this response from also being reported as an error;
                        // from now on the retry callback owns the reply to apiResponse.
                        return
                    }

                    // The success branch needs HTTP 200, a parsed body and responseCode "0"
                    // (case-insensitive); a 200 with code "1" skips this and every later body
                    // branch.
                    if (response.code() == 200 && response.body() != null && response.body()!!.responseCode.equals("0", ignoreCase = true)
                    ) {
                        apiResponse.success(response.body())
                    } else if (response.body() != null && response.body()?.responseCode.equals(
                            "-1", ignoreCase = true
                        ) && isMscare739Error(response.body()?.errorCode)
                    ) {
                        // This branch does not check for 200, but Retrofit parses a body only for
                        // 2xx responses, so any 2xx with "-1" and a 739 error code lands here. A
                        // fresh IO scope is made for each call, and onResponse returns without
                        // reporting anything, leaving that to the handler.
                        val coroutineScope = CoroutineScope(Dispatchers.IO)
                        coroutineScope.launch {
                            kopiOrderResponseHandler(this@MobileSelfCareRepository, data, apiResponse)
                        }
                    } else if (response.code() == 200 && response.body() != null && response.body()!!.responseCode.equals("-1", ignoreCase = true)
                    ) {
                        // Falls back to "-1" when the body's errorCode is null or empty. For
                        // example, errorCode "" with message "Failed" is reported as
                        // ResponseErrorBody("-1", "Failed").
                        var strErrorCode = "-1"
                        if (!TextUtils.isEmpty(response.body()!!.errorCode)) {
                            strErrorCode = response.body()!!.errorCode
                        }
                        apiResponse.onError(
                            ResponseErrorBody(strErrorCode, response.body()!!.displayResponseMessage)
                        )
                    } else {
                        // Reached for non-2xx codes other than a retried 401, and for a 200 whose
                        // responseCode is neither "0" nor "-1". In that second case errorBodyRaw
                        // is "", Gson yields null, and the non-null declaration throws, so the
                        // catch block reports it.
                        val errorBody: ResponseErrorBody = MyYes4G.getInstance().getGson().fromJson(
                            errorBodyRaw, ResponseErrorBody::class.java
                        )

                        apiResponse.onError(errorBody)

                    }

                } catch (e: Exception) {

                    // Serializes the parsed body so the exception carries the payload. When there
                    // is no body, Gson writes the text "null".
                    val trackedException = TrackedException(
                        e, MyYes4G.getInstance().getGson().toJson(response.body())
                    )

                    apiResponse.onException(trackedException)


                    // Printed only after the callback has been told, so the caller's onException
                    // runs first.
                    e.printStackTrace()

                }
            }
        })
    }

    /**
     * Buys an add-on without payment. Same flow as the order call above, with planID and
     * topUpCategoryId as the values carried into the request, the retry callback and the 739
     * handler.
     */
    fun callPurchaseAddOnWithoutPaymentAPI(
        planID: String?,
        topUpCategoryId: String?,
        apiResponse: ApiCallback,
    ) {

        // The request is built before enqueue, so an exception from
        // createAddOnPurchaseWithoutPaymentRequest propagates to the caller instead of reaching
        // apiResponse.
        MyYes4G.getInstance().getMobileSelfCareApi().purchaseAddonWithoutPayment(
                createAddOnPurchaseWithoutPaymentRequest(planID, topUpCategoryId)
            ).enqueue(object : Callback<ResponsePaymentSuccess> {
                override fun onFailure(call: Call<ResponsePaymentSuccess>, t: Throwable) {
                    apiResponse.onFailure(t)
                }

                override fun onResponse(
                    call: Call<ResponsePaymentSuccess>,
                    response: Response<ResponsePaymentSuccess>,
                ) {

                    try {

                        val errorBodyRaw = response.errorBody()?.string() ?: ""
                        if (response.code() == 401 && isSessionExpiredMscare(errorBodyRaw)) {
                            // Both IDs are kept unchanged so the retried purchase targets the same
                            // plan and category.
                            val addonCallback = AddOnWithoutPaymentCallback(
                                apiResponse, this@MobileSelfCareRepository, planID, topUpCategoryId
                            )
                            // The second argument is false for all five calls here.
                            reloginOrRefresh(addonCallback, false)
                            return
                        }

                        if (response.code() == 200 && response.body() != null && response.body()!!.responseCode.equals("0", ignoreCase = true)
                        ) {
                            apiResponse.success(response.body())
                        } else if (response.body() != null && response.body()?.responseCode.equals(
                                "-1", ignoreCase = true
                            ) && isMscare739Error(response.body()?.errorCode)
                        ) {
                            // Runs addOnWithoutPaymentResponseHandler on an IO coroutine with the
                            // same two IDs; that handler, not this branch, reports to apiResponse.
                            val coroutineScope = CoroutineScope(Dispatchers.IO)
                            coroutineScope.launch {
                                addOnWithoutPaymentResponseHandler(
                                    this@MobileSelfCareRepository, planID, topUpCategoryId, apiResponse
                                )
                            }
                        } else if (response.code() == 200 && response.body() != null && response.body()!!.responseCode.equals("-1", ignoreCase = true)
                        ) {
                            // The default "-1" covers a body whose errorCode is null or empty,
                            // just as in the order call.
                            var strErrorCode = "-1"
                            if (!TextUtils.isEmpty(response.body()!!.errorCode)) {
                                strErrorCode = response.body()!!.errorCode
                            }
                            apiResponse.onError(
                                ResponseErrorBody(
                                    strErrorCode, response.body()!!.displayResponseMessage
                                )
                            )
                        } else {
                            // Also reached when the body is null on a 200, since every body branch
                            // above requires a non-null body.
                            val errorBody: ResponseErrorBody = MyYes4G.getInstance().getGson().fromJson(
                                errorBodyRaw, ResponseErrorBody::class.java
                            )

                            apiResponse.onError(errorBody)
                        }

                    } catch (e: Exception) {

                        // The TrackedException pairs the thrown exception with the body as JSON,
                        // so a failure while parsing the error body still records whatever body
                        // Retrofit had.
                        val trackedException = TrackedException(
                            e, MyYes4G.getInstance().getGson().toJson(
                                response.body()
                            )
                        )

                        apiResponse.onException(trackedException)

                        e.printStackTrace()

                    }
                }
            })
    }

    /**
     * Creates an order for SIM replacement. The non-null CreateOrderForSimReplacement object is
     * reused for the request, the retry callback and the 739 handler.
     */
    fun callCreateOrderForSimReplacementAPI(
        createOrderForSimReplacement: CreateOrderForSimReplacement,
        apiResponse: ApiCallback,
    ) {

        // createSimReplacementOrderRequest runs once here; a retry after relogin goes through
        // SimReplacementOrderCallback with the original object, not with this built request.
        MyYes4G.getInstance().getMobileSelfCareApi().createOrderForSimReplacement(
                createSimReplacementOrderRequest(createOrderForSimReplacement)
            ).enqueue(object : Callback<ResponseCreateOrder> {
                override fun onFailure(call: Call<ResponseCreateOrder>, t: Throwable) {
                    apiResponse.onFailure(t)
                }

                override fun onResponse(
                    call: Call<ResponseCreateOrder>,
                    response: Response<ResponseCreateOrder>,
                ) {

                    try {

                        val errorBodyRaw = response.errorBody()?.string() ?: ""
                        if (response.code() == 401 && isSessionExpiredMscare(errorBodyRaw)) {
                            // Holds apiResponse and the replacement details so the order can be
                            // resent after the session is refreshed.
                            val simReplacementCallback = SimReplacementOrderCallback(apiResponse, this@MobileSelfCareRepository, createOrderForSimReplacement)
                            reloginOrRefresh(simReplacementCallback, false)
                            return
                        }

                        if (response.code() == 200 && response.body() != null && response.body()!!.responseCode.equals("0", ignoreCase = true)
                        ) {
                            apiResponse.success(response.body())
                        } else if (response.body() != null && response.body()?.responseCode.equals(
                                "-1", ignoreCase = true
                            ) && isMscare739Error(response.body()?.errorCode)
                        ) {
                            // The launched coroutine is not kept or cancelled here, so it keeps
                            // running after onResponse returns.
                            val coroutineScope = CoroutineScope(Dispatchers.IO)
                            coroutineScope.launch {
                                simReplacementResponseHandler(this@MobileSelfCareRepository, createOrderForSimReplacement, apiResponse)
                            }
                        } else if (response.code() == 200 && response.body() != null && response.body()!!.responseCode.equals("-1", ignoreCase = true)
                        ) {
                            var strErrorCode = "-1"
                            if (!TextUtils.isEmpty(response.body()!!.errorCode)) {
                                strErrorCode = response.body()!!.errorCode
                            }
                            apiResponse.onError(
                                ResponseErrorBody(strErrorCode, response.body()!!.displayResponseMessage)
                            )
                        } else {
                            // Falls back to the error body read at the start; if the call had a
                            // body instead, that text is empty.
                            val errorBody: ResponseErrorBody = MyYes4G.getInstance().getGson().fromJson(errorBodyRaw, ResponseErrorBody::class.java)

                            apiResponse.onError(errorBody)

                        }

                    } catch (e: Exception) {

                        val trackedException = TrackedException(
                            e, MyYes4G.getInstance().getGson().toJson(response.body())
                        )

                        apiResponse.onException(trackedException)

                        e.printStackTrace()

                    }
                }
            })
    }

    /**
     * Charges an add-on to the bill. The nullable AddonPurchaseDTO is passed as-is to the request
     * builder, the retry callback and addonChargeResponseHandler.
     */
    fun callPurchaseAddonChargeToBillAPI(
        addonData: AddonPurchaseDTO?,
        apiResponse: ApiCallback,
    ) {

        // The response type matches the add-on-without-payment call, so both add-on purchases
        // report the same success body shape to apiResponse.
        MyYes4G.getInstance().getMobileSelfCareApi().purchaseAddonChargeToBill(
            createAddonChargeToBillRequest(addonData)
        ).enqueue(object : Callback<ResponsePaymentSuccess> {
            override fun onFailure(call: Call<ResponsePaymentSuccess>, t: Throwable) {
                apiResponse.onFailure(t)
            }

            override fun onResponse(
                call: Call<ResponsePaymentSuccess>,
                response: Response<ResponsePaymentSuccess>,
            ) {

                try {
                    val errorBodyRaw = response.errorBody()?.string() ?: ""
                    if (response.code() == 401 && isSessionExpiredMscare(errorBodyRaw)) {
                        // The retry callback keeps addonData so the same add-on is charged again
                        // after relogin.
                        val chargeCallback = PurchaseAddonChargeToBillCallback(apiResponse, this@MobileSelfCareRepository, addonData)
                        reloginOrRefresh(chargeCallback, false)
                        return
                    }

                    if (response.code() == 200 && response.body() != null && response.body()!!.responseCode.equals("0", ignoreCase = true)
                    ) {
                        apiResponse.success(response.body())
                    } else if (response.body() != null && response.body()?.responseCode.equals(
                            "-1", ignoreCase = true
                        ) && isMscare739Error(response.body()?.errorCode)
                    ) {
                        // Starts addonChargeResponseHandler with the original addonData and
                        // apiResponse on the IO dispatcher, and this branch reports nothing
                        // itself.
                        val coroutineScope = CoroutineScope(Dispatchers.IO)
                        coroutineScope.launch {
                            addonChargeResponseHandler(this@MobileSelfCareRepository, addonData, apiResponse)
                        }
                    } else if (response.code() == 200 && response.body() != null && response.body()!!.responseCode.equals("-1", ignoreCase = true)
                    ) {
                        var strErrorCode = "-1"
                        if (!TextUtils.isEmpty(response.body()!!.errorCode)) {
                            strErrorCode = response.body()!!.errorCode
                        }
                        apiResponse.onError(
                            ResponseErrorBody(
                                strErrorCode, response.body()!!.displayResponseMessage
                            )
                        )
                    } else {
                        // Here a body with responseCode "-1" on a non-200 code cannot occur, since
                        // Retrofit leaves body() null for non-2xx, so only error-body content
                        // reaches this parse.
                        val errorBody: ResponseErrorBody = MyYes4G.getInstance().getGson().fromJson(errorBodyRaw, ResponseErrorBody::class.java)

                        apiResponse.onError(errorBody)
                    }

                } catch (e: Exception) {

                    val trackedException = TrackedException(
                        e, MyYes4G.getInstance().getGson().toJson(
                            response.body()
                        )
                    )

                    apiResponse.onException(trackedException)

                    e.printStackTrace()

                }
            }
        })
    }

    /**
     * Requests an order ID for an e-wallet purchase, using the same five-way handling with a
     * ResponsePurchaseWithWallet result.
     */
    fun callCreateOrderIdForEWalletAPI(
        purchaseWithWalletContentData: PurchaseWithWalletContentData,
        apiResponse: ApiCallback,
    ) {

        // The wallet content object is not null-checked here; it is passed directly into
        // createPurchaseWithWalletRequest.
        MyYes4G.getInstance().getMobileSelfCareApi().createOrderIdForEWallet(
                createPurchaseWithWalletRequest(purchaseWithWalletContentData)
            ).enqueue(object : Callback<ResponsePurchaseWithWallet> {
                override fun onFailure(call: Call<ResponsePurchaseWithWallet>, t: Throwable) {
                    apiResponse.onFailure(t)
                }

                override fun onResponse(
                    call: Call<ResponsePurchaseWithWallet>,
                    response: Response<ResponsePurchaseWithWallet>,
                ) {

                    try {
                        val errorBodyRaw = response.errorBody()?.string() ?: ""
                        if (response.code() == 401 && isSessionExpiredMscare(errorBodyRaw)) {
                            // EWalletOrderIdCallback gets the original wallet content so the
                            // order-ID request can be repeated after the session is restored.
                            val walletCallback = EWalletOrderIdCallback(apiResponse, this@MobileSelfCareRepository, purchaseWithWalletContentData)
                            reloginOrRefresh(walletCallback, false)
                            return
                        }

                        if (response.code() == 200 && response.body() != null && response.body()!!.responseCode.equals("0", ignoreCase = true)
                        ) {
                            apiResponse.success(response.body())
                        } else if (response.body() != null && response.body()?.responseCode.equals(
                                "-1", ignoreCase = true
                            ) && isMscare739Error(response.body()?.errorCode)
                        ) {
                            // The 739 path hands the same wallet content to
                            // eWalletResponseHandler, which reports to apiResponse.
                            val coroutineScope = CoroutineScope(Dispatchers.IO)
                            coroutineScope.launch {
                                eWalletResponseHandler(this@MobileSelfCareRepository, purchaseWithWalletContentData, apiResponse)
                            }
                        } else if (response.code() == 200 && response.body() != null && response.body()!!.responseCode.equals("-1", ignoreCase = true)
                        ) {
                            var strErrorCode = "-1"
                            if (!TextUtils.isEmpty(response.body()!!.errorCode)) {
                                strErrorCode = response.body()!!.errorCode
                            }
                            apiResponse.onError(
                                ResponseErrorBody(
                                    strErrorCode, response.body()!!.displayResponseMessage
                                )
                            )
                        } else {
                            // A 401 that is not an expired session also ends here and is passed on
                            // as a parsed ResponseErrorBody.
                            val errorBody: ResponseErrorBody = MyYes4G.getInstance().getGson().fromJson(errorBodyRaw, ResponseErrorBody::class.java)

                            apiResponse.onError(errorBody)

                        }

                    } catch (e: Exception) {

                        // As in the other calls, onException gets the exception together with the
                        // body serialized to JSON, and the stack trace is printed after that.
                        val trackedException = TrackedException(
                            e, MyYes4G.getInstance().getGson().toJson(
                                response.body()
                            )
                        )

                        apiResponse.onException(trackedException)

                        e.printStackTrace()

                    }
                }
            })
    }

}
