/*
 * Sends five self-care requests to the server: MNP resubmission, the active roaming add-on lookup,
 * cash-out OTP generation, number reservation and MNP port-in processing. Each request is
 * asynchronous, and each reply is turned into one of the ApiCallback outcomes. Every method builds
 * its request with a BaseRepository helper and enqueues it on the application's shared API
 * service. It then sorts the reply in a fixed order: expired session, success, the
 * isMscare739Error case, other "-1" replies, and finally everything else. Transport failures go to
 * onFailure, and anything thrown while sorting goes to onException. The class keeps no fields of
 * its own, so calls are independent apart from what BaseRepository and the MyYes4G singleton
 * share.
 */
package my.yes.myyes4g.repository

import android.text.TextUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import network.ApiCallback
import network.TrackedException

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.MnpSwitchToYes
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.generateotp.ResponseDoGenerateOtp
import my.yes.myyes4g.webservices.response.ytlservice.getactiveroamingaddon.ResponseGetActiveRoamingAddOn
import my.yes.myyes4g.webservices.response.ytlservice.processmnpyesnumber.ResponseProcessMnpYesNumber
import my.yes.myyes4g.webservices.response.ytlservice.reserveselectedmsisdn.ResponseReserveSelectedMsisdn
import my.yes.myyes4g.webservices.response.ytlservice.resubmitmnp.ResponseResubmitMnp

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Every public method returns as soon as the call is enqueued, so a caller sees no result on
 * return. Exactly one ApiCallback outcome arrives later, unless the reply is handed to
 * reloginOrRefresh or to a coroutine handler, which then receive apiResponse.
 */
class MobileSelfCareRepository : BaseRepository() {

    /**
     * msisdn and flag go both into the request and into the retry callback built on session
     * expiry. That way a relogin is followed by the same resubmission and not a freshly chosen
     * one.
     */
    fun callResubmitMnpAPI(
        msisdn: String?, flag: Boolean?, apiResponse: ApiCallback
    ) {

        // enqueue runs the call in the background, and Retrofit later calls exactly one of
        // onFailure or onResponse on this anonymous Callback.
        MyYes4G.getInstance().getApiService().resubmitMnp(createResubmitMnpRequest(msisdn, flag)).enqueue(
            object : Callback<ResponseResubmitMnp> {
                override
                fun onFailure(call: Call<ResponseResubmitMnp>, throwable: Throwable) {
                    // Called when no HTTP response was received (for example a network error or a
                    // failed request), so there is nothing to sort and the throwable is passed on
                    // as is.
                    apiResponse.onFailure(throwable)
                }

                override
                fun onResponse(call: Call<ResponseResubmitMnp>, response: Response<ResponseResubmitMnp>) {
                    try {
                        // The error text starts empty so that the session check and the final Gson
                        // parse always have a string, even when the reply carries no error body.
                        var errorModel = ""
                        if (response.errorBody() != null)
                            // A ResponseBody can be read only once, so the text is stored here and
                            // reused by both the 401 check and the last else branch.
                            errorModel = response.errorBody()!!.string()
                        // A 401 status alone is not enough: the error text must also be recognised
                        // as an expired session. A 401 with any other text skips relogin and ends
                        // in the last else branch, which reports it through onError.
                        if (response.code() == 401 && isSessionExpiredMscare(errorModel)) {
                            val repId = this@MobileSelfCareRepository
                            // The retry callback is given apiResponse, this repository and the
                            // original arguments, so everything needed to repeat the request
                            // travels with it; apiResponse is not called here.
                            reloginOrRefresh(
                                ResubmitMnpRetryCallback(
                                    apiResponse,
                                    repId, msisdn, flag
                                ), false
                            )
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseResubmitMnp).responseCode.equals(
                                "0", true
                            )
                        ) {
                            // Example: HTTP 200 with responseCode "0" lands here. Because the
                            // comparison ignores case, other casings of the same text would match
                            // too. The body is passed on untyped, so receivers cast it themselves.
                            apiResponse.success(response.body())
                        } else if (response.body() != null && (response.body() as ResponseResubmitMnp).responseCode.equals(
                                "-1", true
                            ) && isMscare739Error(
                                (response.body() as ResponseResubmitMnp).errorCode
                            )
                        ) {
                            // error code flagged by BaseRepository: handled in a coroutine
                            val scope = CoroutineScope(Dispatchers.IO)
                            // This branch does not check for status 200. Retrofit fills body()
                            // only for successful responses, so in practice it covers 2xx replies.
                            // Being placed before the plain "-1" branch means these error codes
                            // never reach onError here. The handler runs on Dispatchers.IO and
                            // receives apiResponse so that it can report the outcome itself.
                            scope.launch {
                                handleResubmitMnpResponse(
                                    this@MobileSelfCareRepository,
                                    msisdn, flag, apiResponse
                                )
                            }
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseResubmitMnp).responseCode.equals(
                                "-1", true
                            )
                        ) {
                            // Example: an errorCode of null or "" is reported as "-1", while a
                            // non-empty code such as "E12" is passed through, paired with the
                            // server's display message.
                            val errorCode =
                                if (TextUtils.isEmpty((response.body() as ResponseResubmitMnp).errorCode)) "-1" else (response.body() as ResponseResubmitMnp).errorCode

                            apiResponse.onError(
                                ResponseErrorBody(
                                    errorCode,
                                    (response.body() as ResponseResubmitMnp).displayResponseMessage
                                )
                            )
                        } else {
                            // Reached by non-2xx replies other than an expired session, by 200
                            // replies with no body, and by bodies whose responseCode is neither
                            // "0" nor "-1". The saved error text is parsed into ResponseErrorBody.
                            val errorBody: ResponseErrorBody = MyYes4G.getInstance().getGson().fromJson(
                                errorModel, ResponseErrorBody::class.java
                            )
                            apiResponse.onError(errorBody)
                        }
                    } catch (e: kotlin.Exception) {
                        // If an exception is thrown anywhere while sorting, including inside Gson
                        // parsing, it ends here. The body is serialised alongside it, and Gson
                        // writes "null" when there is no body.
                        apiResponse.onException(TrackedException(e, MyYes4G.getInstance().getGson().toJson(response.body())))
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Same sorting flow as the resubmission call; only msisdn is needed, so it alone is captured
     * for the request, the retry and the coroutine handler.
     */
    fun callGetActiveRoamingAddOnAPI(
        msisdn: String?, apiResponse: ApiCallback
    ) {
        // The request is built from msisdn by a BaseRepository helper before enqueueing; a null
        // msisdn is passed along unchanged.
        MyYes4G.getInstance().getApiService().getActiveRoamingAddOn(createActiveRoamingAddOnRequest(msisdn)).enqueue(
            object : Callback<ResponseGetActiveRoamingAddOn> {
                override
                fun onFailure(call: Call<ResponseGetActiveRoamingAddOn>, throwable: Throwable) {
                    apiResponse.onFailure(throwable)
                }

                override
                fun onResponse(call: Call<ResponseGetActiveRoamingAddOn>, response: Response<ResponseGetActiveRoamingAddOn>) {
                    try {
                        var errorModel = ""
                        if (response.errorBody() != null)
                            errorModel = response.errorBody()!!.string()
                        // As in the other calls, the expiry check reads the saved error text,
                        // because a 401 reply has no parsed body.
                        if (response.code() == 401 && isSessionExpiredMscare(errorModel)) {
                            val repId = this@MobileSelfCareRepository
                            // ActiveRoamingAddOnCallback receives apiResponse, this repository and
                            // msisdn, which are the same values the original request used.
                            reloginOrRefresh(
                                ActiveRoamingAddOnCallback(apiResponse, repId, msisdn), false
                            )
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseGetActiveRoamingAddOn).responseCode.equals(
                                "0", true
                            )
                        ) {
                            // Success needs all three: status 200, a non-null body and
                            // responseCode "0".
                            apiResponse.success(response.body())
                        } else if (response.body() != null && (response.body() as ResponseGetActiveRoamingAddOn).responseCode.equals(
                                "-1", true
                            ) && isMscare739Error((response.body() as ResponseGetActiveRoamingAddOn).errorCode)
                        ) {
                            // error code flagged by BaseRepository: handled in a coroutine
                            val scope = CoroutineScope(Dispatchers.IO)
                            // The handler receives msisdn and apiResponse, and this callback makes
                            // no call on apiResponse itself on this path.
                            scope.launch {
                                handleActiveRoamingAddOnResponse(
                                    this@MobileSelfCareRepository,
                                    msisdn, apiResponse
                                )

                            }
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseGetActiveRoamingAddOn).responseCode.equals(
                                "-1", true
                            )
                        ) {
                            // An empty error code is replaced by "-1", so callers always receive a
                            // non-empty code on this path.
                            val errorCode =
                                if (TextUtils.isEmpty((response.body() as ResponseGetActiveRoamingAddOn).errorCode)) "-1" else (response.body() as ResponseGetActiveRoamingAddOn).errorCode

                            apiResponse.onError(
                                ResponseErrorBody(
                                    errorCode,
                                    (response.body() as ResponseGetActiveRoamingAddOn).displayResponseMessage
                                )
                            )
                        } else {
                            // A 200 reply with a missing body also ends here, and its saved error
                            // text is still "".
                            val errorBody: ResponseErrorBody = MyYes4G.getInstance().getGson().fromJson(
                                errorModel, ResponseErrorBody::class.java
                            )
                            apiResponse.onError(errorBody)
                        }
                    } catch (e: kotlin.Exception) {
                        // The exception and the serialised body are wrapped together in a single
                        // TrackedException for the caller.
                        apiResponse.onException(TrackedException(e, MyYes4G.getInstance().getGson().toJson(response.body())))
                        e.printStackTrace()
                    }
                }
            })
    }

    //=====================================================  Cash Out  =================================

    fun callGenerateOTPForCashOutAPI(
       apiResponse: ApiCallback
    ) {
        // The cash-out OTP request takes no arguments, so the retry callback below holds only
        // apiResponse and the repository.
        MyYes4G.getInstance().getApiService().generateOTPForCashOut(createCashOutOtpRequest()).enqueue(
            object : Callback<ResponseDoGenerateOtp> {
                override
                fun onFailure(call: Call<ResponseDoGenerateOtp>, throwable: Throwable) {
                    apiResponse.onFailure(throwable)
                }

                override
                fun onResponse(call: Call<ResponseDoGenerateOtp>, response: Response<ResponseDoGenerateOtp>) {
                    try {
                        var errorModel = ""
                        if (response.errorBody() != null)
                            errorModel = response.errorBody()!!.string()
                        // The 401 and expired-session test comes first, so an expired session is
                        // never reported as an ordinary error.
                        if (response.code() == 401 && isSessionExpiredMscare(errorModel)) {
                            val repId = this@MobileSelfCareRepository
                            // Unlike the other calls, the retry callback is built inline, with the
                            // same false flag passed to reloginOrRefresh.
                            reloginOrRefresh(GenerateOtpCashOutCallback(apiResponse, repId), false)
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseDoGenerateOtp).responseCode.equals(
                                "0", true
                            )
                        ) {
                            // The body passed on is the ResponseDoGenerateOtp object, untyped.
                            apiResponse.success(response.body())
                        } else if (response.body() != null && (response.body() as ResponseDoGenerateOtp).responseCode.equals(
                                "-1", true
                            ) && isMscare739Error((response.body() as ResponseDoGenerateOtp).errorCode)
                        ) {
                            // error code flagged by BaseRepository: handled in a coroutine
                            val scope = CoroutineScope(Dispatchers.IO)
                            scope.launch {
                                // Only the repository and apiResponse are handed over, matching
                                // the argument-free request.
                                handleGenerateOtpResponse(
                                    this@MobileSelfCareRepository,
                                    apiResponse
                                )
                            }
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseDoGenerateOtp).responseCode.equals(
                                "-1", true
                            )
                        ) {
                            // Same fallback as elsewhere: an empty or null errorCode becomes "-1".
                            val errorCode = if (TextUtils.isEmpty((response.body() as ResponseDoGenerateOtp).errorCode)) "-1" else (response.body() as ResponseDoGenerateOtp).errorCode
                            apiResponse.onError(
                                ResponseErrorBody(
                                    errorCode,
                                    (response.body() as ResponseDoGenerateOtp).displayResponseMessage
                                )
                            )
                        } else {
                            // Non-2xx replies other than an expired session are turned into
                            // ResponseErrorBody from the saved text.
                            val errorBody: ResponseErrorBody = MyYes4G.getInstance().getGson().fromJson(
                                errorModel, ResponseErrorBody::class.java
                            )
                            apiResponse.onError(errorBody)
                        }
                    } catch (e: kotlin.Exception) {
                        // The serialised body goes with the exception, so the caller sees what was
                        // received when sorting failed.
                        apiResponse.onException(TrackedException(e, MyYes4G.getInstance().getGson().toJson(response.body())))
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * forceReserve and msisdn are captured together, and both go into the request, the retry
     * callback and the coroutine handler, so every path repeats the same reservation.
     */
    fun callReserveSelectedMsisdnAPI(
        forceReserve: Boolean, msisdn: String?, apiResponse: ApiCallback
    ) {
        // createReserveMsisdnRequest receives forceReserve first and msisdn second, the same order
        // used by the retry callback and the handler.
        MyYes4G.getInstance().getApiService().reserveSelectedMsisdn(createReserveMsisdnRequest(forceReserve, msisdn)).enqueue(
            object : Callback<ResponseReserveSelectedMsisdn> {
                override
                fun onFailure(call: Call<ResponseReserveSelectedMsisdn>, throwable: Throwable) {
                    apiResponse.onFailure(throwable)
                }

                override
                fun onResponse(call: Call<ResponseReserveSelectedMsisdn>, response: Response<ResponseReserveSelectedMsisdn>) {
                    try {
                        var errorModel = ""
                        if (response.errorBody() != null)
                            errorModel = response.errorBody()!!.string()
                        // The session check reads the saved error text and not the body, because
                        // Retrofit leaves body() null on a 401.
                        if (response.code() == 401 && isSessionExpiredMscare(errorModel)) {
                            val repId = this@MobileSelfCareRepository
                            // MobileSelfCareRepositoryReserveCallback gets both reservation
                            // arguments in the same order as the original call.
                            reloginOrRefresh(
                                MobileSelfCareRepositoryReserveCallback(
                                    apiResponse,
                                    repId, forceReserve, msisdn
                                ), false
                            )
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseReserveSelectedMsisdn).responseCode.equals(
                                "0", true
                            )
                        ) {
                            // Status 200 with responseCode "0" is the only success path.
                            apiResponse.success(response.body())
                        } else if (response.body() != null && (response.body() as ResponseReserveSelectedMsisdn).responseCode.equals(
                                "-1", true
                            ) && isMscare739Error((response.body() as ResponseReserveSelectedMsisdn).errorCode)
                        ) {
                            // error code flagged by BaseRepository: handled in a coroutine
                            val scope = CoroutineScope(Dispatchers.IO)
                            scope.launch {
                                // The handler receives forceReserve and msisdn in the same order
                                // as createReserveMsisdnRequest and the retry callback.
                                handleReserveMsisdnResponse(
                                    this@MobileSelfCareRepository,
                                    forceReserve, msisdn, apiResponse
                                )
                            }
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseReserveSelectedMsisdn).responseCode.equals(
                                "-1", true
                            )
                        ) {
                            // The body's displayResponseMessage is reported with the code, falling
                            // back to "-1" when the code is empty.
                            val errorCode = if (TextUtils.isEmpty((response.body() as ResponseReserveSelectedMsisdn).errorCode)) "-1" else (response.body() as ResponseReserveSelectedMsisdn).errorCode
                            apiResponse.onError(
                                ResponseErrorBody(
                                    errorCode,
                                    (response.body() as ResponseReserveSelectedMsisdn).displayResponseMessage
                                )
                            )
                        } else {
                            // Any reply not caught above, such as a non-2xx error, is parsed from
                            // the saved error text.
                            val errorBody: ResponseErrorBody = MyYes4G.getInstance().getGson().fromJson(
                                errorModel, ResponseErrorBody::class.java
                            )
                            apiResponse.onError(errorBody)
                        }
                    } catch (e: kotlin.Exception) {
                        // Exceptions from any branch, including Gson parsing, are reported along
                        // with the serialised body.
                        apiResponse.onException(TrackedException(e, MyYes4G.getInstance().getGson().toJson(response.body())))
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * The whole MnpSwitchToYes object is captured, so the retry and the coroutine handler are
     * given the same object the request was built from.
     */
    fun callDoProcessMnpYesNumberAPI(
        mnpSwitchToYes: MnpSwitchToYes,
        apiResponse: ApiCallback
    ) {
        // createProcessMnpYesNumberRequest turns mnpSwitchToYes into the request before it is
        // enqueued.
        MyYes4G.getInstance().getApiService().doProcessMNPYesNumber(createProcessMnpYesNumberRequest(mnpSwitchToYes)).enqueue(
            object : Callback<ResponseProcessMnpYesNumber> {
                override
                fun onFailure(call: Call<ResponseProcessMnpYesNumber>, throwable: Throwable) {
                    apiResponse.onFailure(throwable)
                }

                override
                fun onResponse(call: Call<ResponseProcessMnpYesNumber>, response: Response<ResponseProcessMnpYesNumber>) {
                    try {
                        var errorModel = ""
                        if (response.errorBody() != null)
                            errorModel = response.errorBody()!!.string()
                        // The expired-session test comes first here too, so relogin takes priority
                        // over the other branches.
                        if (response.code() == 401 && isSessionExpiredMscare(errorModel)) {
                            val repId = this@MobileSelfCareRepository
                            // MnpSwitchToYesCallback receives apiResponse, the repository and
                            // mnpSwitchToYes.
                            reloginOrRefresh(
                                MnpSwitchToYesCallback(
                                    apiResponse,
                                    repId, mnpSwitchToYes
                                ), false
                            )
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseProcessMnpYesNumber).responseCode.equals(
                                "0", true
                            )
                        ) {
                            // Success means status 200, a body and responseCode "0".
                            apiResponse.success(response.body())
                        } else if (response.body() != null && (response.body() as ResponseProcessMnpYesNumber).responseCode.equals(
                                "-1", true
                            ) && isMscare739Error((response.body() as ResponseProcessMnpYesNumber).errorCode)
                        ) {
                            // error code flagged by BaseRepository: handled in a coroutine
                            val scope = CoroutineScope(Dispatchers.IO)
                            scope.launch {
                                // The handler receives mnpSwitchToYes and apiResponse, and nothing
                                // is reported from this callback on that path.
                                handleMnpYesNumberResponse(
                                    this@MobileSelfCareRepository,
                                    mnpSwitchToYes, apiResponse
                                )
                            }
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseProcessMnpYesNumber).responseCode.equals(
                                "-1", true
                            )
                        ) {
                            // An empty or null errorCode is reported as "-1".
                            val errorCode = if (TextUtils.isEmpty((response.body() as ResponseProcessMnpYesNumber).errorCode)) "-1" else (response.body() as ResponseProcessMnpYesNumber).errorCode
                            apiResponse.onError(
                                ResponseErrorBody(
                                    errorCode,
                                    (response.body() as ResponseProcessMnpYesNumber).displayResponseMessage
                                )
                            )
                        } else {
                            // Replies that fit no earlier branch are parsed from the saved error
                            // text and passed to onError.
                            val errorBody: ResponseErrorBody = MyYes4G.getInstance().getGson().fromJson(
                                errorModel, ResponseErrorBody::class.java
                            )
                            apiResponse.onError(errorBody)
                        }
                    } catch (e: kotlin.Exception) {
                        // Any exception thrown while sorting reaches the caller through
                        // onException, wrapped with the serialised body.
                        apiResponse.onException(TrackedException(e, MyYes4G.getInstance().getGson().toJson(response.body())))
                        e.printStackTrace()
                    }
                }
            })
    }



}
