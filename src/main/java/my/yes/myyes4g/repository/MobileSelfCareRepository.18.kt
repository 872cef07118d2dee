/*
 * Sends five mobile self-care requests through the app-wide Retrofit API service and turns each
 * reply into exactly one outcome on the caller's ApiCallback. Each method builds its request,
 * enqueues it, and on reply reads the error body once, then picks a branch in fixed order. A 401
 * accepted by isSessionExpiredMscare goes to reloginOrRefresh with a callback object carrying the
 * original arguments. A 200 with responseCode "0" goes to success, and responseCode "-1" with an
 * errorCode accepted by isMscare739Error goes to onResponse739 on an IO coroutine. Other "-1"
 * replies on a 200 become a ResponseErrorBody, anything else is parsed from the error body text,
 * and exceptions raised while handling go to exception.
 */
package my.yes.myyes4g.repository

import android.text.TextUtils
import bm.ApiCallback
import bm.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.webservices.response.BaseResponse
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseUpdateCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.getipayippinstallment.ResponseGetIpayIppInstallment
import my.yes.myyes4g.webservices.response.ytlservice.getkopiplanlist.ResponseKopiPlanNameList
import my.yes.myyes4g.webservices.response.ytlservice.validsimserialnoforroaming.ResponseValidSimSerialNoForRoaming
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds no fields of its own; each method keeps its state in the arguments captured by its
 * anonymous Callback, which is why every retry object below is built from those same arguments.
 */
class MobileSelfCareRepository : BaseRepository() {

    /**
     * All eight card inputs are passed unchanged to buildUpdateCreditCardRequest,
     * CreditCardCallback and UpdateCreditCardOnResponse, so an input added here must be added in
     * all three places to keep a repeated call identical to the first.
     */
    fun updateCreditCard2(
        isIpay: Boolean,
        currentSelectedYesId: String,
        cardNumber: String,
        nameOnCard: String,
        expiryMonth: String,
        expiryYear: String,
        selectedCard: String,
        selectedCountryCode: String,
        apiResponse: ApiCallback
    ) {

        // enqueue runs the call asynchronously, so this method returns at once and apiResponse
        // hears the result only from the callback object below.
        MyYes4G.Companion.getInstance().getApiService().updateCreditCard(
            buildUpdateCreditCardRequest(
                isIpay,
                currentSelectedYesId,
                cardNumber,
                nameOnCard,
                expiryMonth,
                expiryYear,
                selectedCard,
                selectedCountryCode
            )
        ).enqueue(object : Callback<Any?> {
            // Reached when no HTTP reply arrived at all, for example a network error or a
            // cancelled call; no body exists, so the throwable is passed on unchanged.
            override fun onFailure(call: Call<Any?>, throwable: Throwable) {
                apiResponse.failure(throwable)
            }

            override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                try {
                    // The error body is read once here, before any branching, because both the 401
                    // session check and the final fallback need its text and an OkHttp response
                    // body can be consumed only once.
                    var errorBodyString = ""
                    if (response.errorBody() != null) {
                        val errorBody = response.errorBody()
                        errorBodyString = errorBody!!.string()
                    }
                    // A 401 alone is not enough: if isSessionExpiredMscare rejects the text, the
                    // reply falls through to the branches below and, since Retrofit leaves body()
                    // null for non-2xx codes, ends in the final fallback.
                    if (response.code() == 401 && isSessionExpiredMscare(errorBodyString)) {
                        // CreditCardCallback receives apiResponse, this repository and every
                        // original argument, so the later outcome can still reach the same caller;
                        // the false flag is passed as is.
                        reloginOrRefresh(
                            CreditCardCallback(
                                apiResponse,
                                this@MobileSelfCareRepository,
                                isIpay,
                                currentSelectedYesId,
                                cardNumber,
                                nameOnCard,
                                expiryMonth,
                                expiryYear,
                                selectedCard,
                                selectedCountryCode
                            ),
                            false
                        )
                    } else {

                        // Branch order matters. Example: HTTP 200 with responseCode "0" ends here
                        // in success. The comparison ignores case, and the non-null cast throws
                        // ClassCastException, caught below, if the body has another type.
                        if (response.code() == 200 && response.body() != null && (response.body() as ResponseUpdateCreditCard).responseCode.equals(
                                "0",
                                ignoreCase = true
                            )
                        ) {
                            apiResponse.success(response.body())
                        } else if (response.body() != null && (response.body() as ResponseUpdateCreditCard?)?.responseCode.equals(
                                "-1",
                                ignoreCase = true
                            ) && isMscare739Error((response.body() as ResponseUpdateCreditCard?)?.errorCode)
                        ) {
                            // Reached when the body has responseCode "-1" and isMscare739Error
                            // accepts its errorCode. Unlike its neighbours this test does not
                            // require HTTP 200, and it comes before the generic "-1" branch, so
                            // such a reply never reaches apiResponse.error there. onResponse739
                            // runs in a new CoroutineScope on Dispatchers.IO and onResponse
                            // returns without waiting.
                            CoroutineScope(Dispatchers.IO).launch {
                                // UpdateCreditCardOnResponse is given the repository, every
                                // original input and apiResponse, so whatever onResponse739 does
                                // with it has the same data as this call.
                                onResponse739(
                                        UpdateCreditCardOnResponse(
                                    this@MobileSelfCareRepository,
                                    isIpay,
                                    currentSelectedYesId,
                                    cardNumber,
                                    nameOnCard,
                                    expiryMonth,
                                    expiryYear,
                                    selectedCard,
                                    selectedCountryCode,
                                    apiResponse
                                )
                                )
                            }
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseUpdateCreditCard).responseCode.equals(
                                "-1",
                                ignoreCase = true
                            )
                        ) {
                            // Example: 200 with responseCode "-1", an errorCode not accepted by
                            // isMscare739Error and a null or empty errorCode gives
                            // ResponseErrorBody("-1", displayResponseMessage); a non-empty
                            // errorCode is passed through instead, since TextUtils.isEmpty treats
                            // null and empty alike.
                            apiResponse.error(
                                ResponseErrorBody(
                                    if (!TextUtils.isEmpty((response.body() as ResponseUpdateCreditCard).errorCode)) (response.body() as ResponseUpdateCreditCard).errorCode else "-1",
                                    (response.body() as ResponseUpdateCreditCard).displayResponseMessage
                                )
                            )
                        } else {
                            // Catch-all for every remaining case: a non-2xx reply, a 200 with a
                            // null body, or a 200 whose responseCode is neither "0" nor "-1"; for
                            // a 200 nothing was read from an error body, so Gson parses the
                            // initial value set above.
                            apiResponse.error(
                                MyYes4G.Companion.getInstance().getGson().fromJson(
                                    errorBodyString,
                                    ResponseErrorBody::class.java
                                )
                            )
                        }
                    }
                } catch (e: Exception) {
                    // Catches cast failures, Gson parse errors and anything thrown inside the
                    // apiResponse calls above, because those run inside the try; the body is
                    // serialized back to JSON and attached to the TrackedException.
                    apiResponse.exception(TrackedException(e, MyYes4G.Companion.getInstance().getGson().toJson(response.body())))
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Same flow as updateCreditCard2 for the installment list. The three inputs are nullable and
     * are not checked here; they go unchanged to the builder and to both retry objects.
     */
    fun getIpayIppInstallment(
        currentSelectedYesId: String?,
        cardNumber: String?,
        selectedCard: String?,
        apiResponse: ApiCallback
    ) {
        MyYes4G.Companion.getInstance().getApiService().getIpay88IPPInstallmentList(
            buildGetIpayIppInstallmentRequest(
                currentSelectedYesId,
                cardNumber,
                selectedCard
            )
        ).enqueue(object :
            Callback<Any?> {
            // Transport failure with no reply; handled exactly as in the other four methods.
            override fun onFailure(call: Call<Any?>, throwable: Throwable) {
                apiResponse.failure(throwable)
            }

            override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                try {
                    var errorBodyString = ""
                    if (response.errorBody() != null) {
                        val errorBody = response.errorBody()
                        // The !! cannot fail here, because the null check on the same response
                        // just passed.
                        errorBodyString = errorBody!!.string()
                    }
                    // As in updateCreditCard2, only a 401 whose error text isSessionExpiredMscare
                    // accepts takes the relogin path; GetIpayIppInstallmentCallback keeps the
                    // three inputs for it.
                    if (response.code() == 401 && isSessionExpiredMscare(errorBodyString)) {
                        reloginOrRefresh(
                            GetIpayIppInstallmentCallback(
                                apiResponse,
                                this@MobileSelfCareRepository,
                                currentSelectedYesId,
                                cardNumber,
                                selectedCard
                            ),
                            false
                        )
                    } else {

                        // The reply is cast to ResponseGetIpayIppInstallment; a body of another
                        // type throws here and is reported through the catch below, not through
                        // error.
                        if (response.code() == 200 && response.body() != null && (response.body() as ResponseGetIpayIppInstallment).responseCode.equals(
                                "0",
                                ignoreCase = true
                            )
                        ) {
                            apiResponse.success(response.body())
                        } else if (response.body() != null && (response.body() as ResponseGetIpayIppInstallment?)?.responseCode.equals(
                                "-1",
                                ignoreCase = true
                            ) && isMscare739Error((response.body() as ResponseGetIpayIppInstallment?)?.errorCode)
                        ) {
                            // Runs only for responseCode "-1" with an errorCode accepted by
                            // isMscare739Error, regardless of HTTP code; the handler object
                            // carries the inputs and apiResponse.
                            CoroutineScope(Dispatchers.IO).launch {
                                onResponse739(
                                        GetIpayIppInstallmentOnResponse(
                                    this@MobileSelfCareRepository,
                                    currentSelectedYesId,
                                    cardNumber,
                                    selectedCard,
                                    apiResponse
                                )
                                )
                            }
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseGetIpayIppInstallment).responseCode.equals(
                                "-1",
                                ignoreCase = true
                            )
                        ) {
                            // Plain "-1" on a 200: a null or empty errorCode is replaced by "-1"
                            // and the server's displayResponseMessage is kept.
                            apiResponse.error(
                                ResponseErrorBody(
                                    if (!TextUtils.isEmpty((response.body() as ResponseGetIpayIppInstallment).errorCode)) (response.body() as ResponseGetIpayIppInstallment).errorCode else "-1",
                                    (response.body() as ResponseGetIpayIppInstallment).displayResponseMessage
                                )
                            )
                        } else {
                            // Reached for non-2xx replies and for 200 replies matching no branch
                            // above; the error text read at the start is parsed into
                            // ResponseErrorBody.
                            apiResponse.error(
                                MyYes4G.Companion.getInstance().getGson().fromJson(
                                    errorBodyString,
                                    ResponseErrorBody::class.java
                                )
                            )
                        }
                    }
                } catch (e: Exception) {
                    // The serialized body is attached so the failing reply can be inspected with
                    // the exception.
                    apiResponse.exception(TrackedException(e, MyYes4G.Companion.getInstance().getGson().toJson(response.body())))
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Reads the reply as the generic BaseResponse rather than a dedicated type, so only
     * responseCode, errorCode and displayResponseMessage are consulted; the single TIN value is
     * the whole retry state.
     */
    fun updateCustomerTINDetails2(
        customerTinNumber: String?,
        apiResponse: ApiCallback
    ) {
        MyYes4G.Companion.getInstance().getApiService().updateCustomerTINDetails(
            buildUpdateCustomerTinRequest(
                customerTinNumber
            )
        ).enqueue(object :
            Callback<Any?> {
            override fun onFailure(call: Call<Any?>, throwable: Throwable) {
                apiResponse.failure(throwable)
            }

            override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                try {
                    var errorBodyString = ""
                    if (response.errorBody() != null) {
                        val errorBody = response.errorBody()
                        errorBodyString = errorBody!!.string()
                    }
                    // Session-expiry path; CustomerTinCallback keeps only apiResponse, the
                    // repository and the TIN number.
                    if (response.code() == 401 && isSessionExpiredMscare(errorBodyString)) {
                        reloginOrRefresh(
                            CustomerTinCallback(
                                apiResponse,
                                this@MobileSelfCareRepository,
                                customerTinNumber
                            ),
                            false
                        )
                    } else {
                        // Success needs all three: HTTP 200, a non-null body and responseCode "0"
                        // in any letter case.
                        if (response.code() == 200 && response.body() != null && (response.body() as BaseResponse).responseCode.equals(
                                "0",
                                ignoreCase = true
                            )
                        ) {
                            apiResponse.success(response.body())
                        } else if (response.body() != null && (response.body() as BaseResponse?)?.responseCode.equals(
                                "-1",
                                ignoreCase = true
                            ) && isMscare739Error((response.body() as BaseResponse?)?.errorCode)
                        ) {
                            // CustomerTinOnResponse is built with the same TIN number, so the
                            // handling keeps the value sent in the first request.
                            CoroutineScope(Dispatchers.IO).launch {
                                onResponse739(
                                    CustomerTinOnResponse(
                                        this@MobileSelfCareRepository,
                                        customerTinNumber,
                                        apiResponse
                                    )
                                )
                            }
                        } else if (response.code() == 200 && response.body() != null && (response.body() as BaseResponse).responseCode.equals(
                                "-1",
                                ignoreCase = true
                            )
                        ) {
                            // Error code falls back to "-1" when the body's errorCode is null or
                            // empty; the display message is copied as the server sent it.
                            apiResponse.error(
                                ResponseErrorBody(
                                    if (!TextUtils.isEmpty((response.body() as BaseResponse).errorCode)) (response.body() as BaseResponse).errorCode else "-1",
                                    (response.body() as BaseResponse).displayResponseMessage
                                )
                            )
                        } else {
                            // A malformed error body makes Gson throw, which the catch below turns
                            // into apiResponse.exception instead of error.
                            apiResponse
                                .error(
                                    MyYes4G.Companion.getInstance().getGson().fromJson(
                                        errorBodyString,
                                        ResponseErrorBody::class.java
                                    )
                                )
                        }
                    }
                } catch (e: Exception) {
                    apiResponse.exception(TrackedException(e, MyYes4G.Companion.getInstance().getGson().toJson(response.body())))
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * The whole SIMRegistrationData object is passed to the request builder and to both retry
     * objects, GetKopiPlanNameListCallback and KopiPlanNameListOnResponse.
     */
    fun getKopiPlanNameList2(
        simRegistrationData: SIMRegistrationData,
        apiResponse: ApiCallback
    ) {
        MyYes4G.Companion.getInstance().getApiService().getKopiPlanNameList(buildGetKopiPlanNameListRequest(simRegistrationData))
            .enqueue(object : Callback<Any?> {
                override fun onFailure(call: Call<Any?>, throwable: Throwable) {
                    apiResponse.failure(throwable)
                }

                override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                    try {
                        var errorBodyString = ""
                        if (response.errorBody() != null) {
                            val errorBody = response.errorBody()
                            errorBodyString = errorBody!!.string()
                        }
                        // Same 401 check as the other methods, done on the text read just above.
                        if (response.code() == 401 && isSessionExpiredMscare(errorBodyString)) {
                            reloginOrRefresh(
                                GetKopiPlanNameListCallback(
                                    apiResponse,
                                    this@MobileSelfCareRepository,
                                    simRegistrationData
                                ),
                                false
                            )
                        } else {
                            // A 200 with responseCode "0" delivers the ResponseKopiPlanNameList
                            // body as is.
                            if (response.code() == 200 && response.body() != null && (response.body() as ResponseKopiPlanNameList).responseCode.equals(
                                    "0",
                                    ignoreCase = true
                                )
                            ) {
                                apiResponse.success(response.body())
                            } else if (response.body() != null && (response.body() as ResponseKopiPlanNameList?)?.responseCode.equals(
                                    "-1",
                                    ignoreCase = true
                                ) && isMscare739Error((response.body() as ResponseKopiPlanNameList?)?.errorCode)
                            ) {
                                // The check above tests responseCode "-1" and isMscare739Error
                                // without an HTTP 200 test; this branch comes before the plain
                                // "-1" error branch.
                                CoroutineScope(Dispatchers.IO).launch {
                                    onResponse739(
                                        KopiPlanNameListOnResponse(
                                            this@MobileSelfCareRepository,
                                            simRegistrationData,
                                            apiResponse
                                        )
                                    )
                                }
                            } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseKopiPlanNameList).responseCode.equals(
                                    "-1",
                                    ignoreCase = true
                                )
                            ) {
                                // Built the same way as in the other methods: a null or empty
                                // errorCode is replaced by "-1".
                                val responseErrorBody = ResponseErrorBody(
                                    if (!TextUtils.isEmpty((response.body() as ResponseKopiPlanNameList).errorCode)) (response.body() as ResponseKopiPlanNameList).errorCode else "-1",
                                    (response.body() as ResponseKopiPlanNameList).displayResponseMessage
                                )
                                // Only this method copies prepaidDisplayErrorMessage and
                                // postpaidDisplayErrorMessage into the error; the other four send
                                // just the code and displayResponseMessage.
                                responseErrorBody.prepaidDisplayErrorMessage =
                                    (response.body() as ResponseKopiPlanNameList).prepaidDisplayErrorMessage
                                responseErrorBody.postpaidDisplayErrorMessage =
                                    (response.body() as ResponseKopiPlanNameList).postpaidDisplayErrorMessage
                                apiResponse.error(responseErrorBody)
                            } else {
                                // Every unmatched reply ends here, including a 200 whose
                                // responseCode is neither "0" nor "-1".
                                apiResponse
                                    .error(
                                        MyYes4G.Companion.getInstance().getGson().fromJson(
                                            errorBodyString,
                                            ResponseErrorBody::class.java
                                        )
                                    )
                            }
                        }
                    } catch (e: Exception) {
                        apiResponse.exception(TrackedException(e, MyYes4G.Companion.getInstance().getGson().toJson(response.body())))
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Takes no inputs, so RoamingSimCallback and RoamingSimOnResponse hold only apiResponse and
     * the repository. Its branches are written as if-expressions in parentheses but choose in the
     * same order as the other four methods.
     */
    fun validSimSerialNoForRoaming2(
        apiResponse: ApiCallback
    ) {
        MyYes4G.Companion.getInstance().getApiService().validSimSerialNoForRoaming(buildValidSimSerialNoForRoamingRequest())
            .enqueue(object : Callback<Any?> {
                override fun onFailure(call: Call<Any?>, throwable: Throwable) {
                    apiResponse.failure(throwable)
                }

                override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                    try {
                        var errorBodyString = ""
                        if (response.errorBody() != null) {
                            val errorBody = response.errorBody()
                            errorBodyString = errorBody!!.string()
                        }
                        if (response.code() == 401 && isSessionExpiredMscare(errorBodyString)) {
                            // RoamingSimCallback needs no request data because
                            // buildValidSimSerialNoForRoamingRequest takes no arguments.
                            reloginOrRefresh(RoamingSimCallback(apiResponse, this@MobileSelfCareRepository), false)
                        } else {
                            // The parenthesized apiResponse.success call is the whole branch body;
                            // no other work follows a successful reply.
                            if (response.code() == 200 && response.body() != null && (response.body() as ResponseValidSimSerialNoForRoaming).responseCode.equals(
                                    "0",
                                    ignoreCase = true
                                )
                            ) (apiResponse
                                    .success(response.body()))
                            else if (response.body() != null && (response.body() as ResponseValidSimSerialNoForRoaming?)?.responseCode.equals(
                                    "-1",
                                    ignoreCase = true
                                ) && isMscare739Error((response.body() as ResponseValidSimSerialNoForRoaming?)?.errorCode)
                            ) {
                                // Same IO coroutine hand-off as elsewhere; onResponse returns
                                // right after launching it.
                                CoroutineScope(Dispatchers.IO).launch {
                                    onResponse739(
                                        RoamingSimOnResponse(
                                            this@MobileSelfCareRepository,
                                            apiResponse
                                        )
                                    )
                                }
                            } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseValidSimSerialNoForRoaming).responseCode.equals(
                                    "-1",
                                    ignoreCase = true
                                )
                            ) (apiResponse
                                    .error(
                                        ResponseErrorBody(
                                            if (!TextUtils.isEmpty((response.body() as ResponseValidSimSerialNoForRoaming).errorCode)) (response.body() as ResponseValidSimSerialNoForRoaming).errorCode else "-1",
                                            (response.body() as ResponseValidSimSerialNoForRoaming).displayResponseMessage
                                        )
                                    ))
                            else (apiResponse
                                .error(MyYes4G.Companion.getInstance().getGson().fromJson(errorBodyString, ResponseErrorBody::class.java)))
                        }
                    } catch (e: Exception) {
                        // As in the other methods, exceptions thrown by the apiResponse calls
                        // themselves are also caught here and reported through exception.
                        apiResponse.exception(TrackedException(e, MyYes4G.Companion.getInstance().getGson().toJson(response.body())))
                        e.printStackTrace()
                    }
                }
            })
    }

}
