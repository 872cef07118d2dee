/*
 * Six self-care lookups (referral details, reload plan names, rewards history, rewards redemption
 * history, RM e-wallet list and roaming details) are sent as asynchronous Retrofit calls whose
 * results reach the caller only through an ApiCallback. Each call method enqueues a request built
 * by its create...Request helper, reads the reply once, and routes it to exactly one outcome:
 * session relogin, success, a deferred handler for one error code, a server-reported failure, or a
 * parsed error body. On session expiry the caller's callback is wrapped in a nested class for that
 * endpoint and handed to reloginOrRefresh. That wrapper either reports expiry or, on a refresh
 * signal, runs the same call method again with the caller's original callback. The class declares
 * no fields of its own; the wrappers hold the repository only so they can call back into it.
 */
package my.yes.myyes4g.repository

import android.text.TextUtils
import bm.ApiCallback
import bm.TrackedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.BaseResponse
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getroamingdetails.ResponseRoamingDetails
import my.yes.myyes4g.webservices.response.ytlservice.referraldetails.ResponseReferralDetails
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ResponseGetReloadPlanNameList
import my.yes.myyes4g.webservices.response.ytlservice.rewardshistory.ResponseRewardsHistoryDetails
import my.yes.myyes4g.webservices.response.ytlservice.rewardsredeemhistory.ResponseRewardsRedeemHistory
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.ResponseGetRMEwalletList
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import zi.p0_2

/**
 * The six call methods share one branching pattern and differ in the expected body type, the
 * wrapper class, the deferred error handler, and whether a server errorCode is passed on.
 */
class MobileSelfCareRepository : BaseRepository() {

    /**
     * Fetches the referral details
     */
    fun callGetReferralDetailsAPI(apiResponse: ApiCallback) {
        // The request is enqueued and the method returns at once. Every outcome, including the
        // result of a retry after a token refresh, is delivered to apiResponse. A retry runs this
        // method again, so createReferralDetailsRequest is called again and a fresh request object
        // is built.
        MyYes4G.Companion.component().apiService()
            .getReferralDetails(createReferralDetailsRequest())
            .enqueue(object : Callback<Any?> {
                // Transport-level failures, such as no connection or a timeout, skip all
                // response-code handling and reach the caller unchanged.
                override fun onFailure(call: Call<Any?>, throwable: Throwable) {
                    apiResponse.onFailure(throwable)
                }

                override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                    // Any exception thrown while branching is reported through onTrackedException
                    // instead of escaping the Retrofit callback. Examples are a ClassCastException
                    // when the body is not a ResponseReferralDetails, or a Gson parse error.
                    try {
                        // The error body is read once into this string because an OkHttp response
                        // body can be consumed only once. Both the session check and the Gson
                        // fallback reuse it. It stays empty for successful replies, which carry a
                        // body instead.
                        var errorBodyString = ""
                        if (response.errorBody() != null) {
                            val errorBody = response.errorBody()
                            errorBodyString = errorBody!!.string()
                        }
                        // A 401 starts relogin only when isSessionExpiredMscare accepts the saved
                        // error text. Any other 401 falls through to the Gson fallback at the end.
                        if (response.code() == 401 && isSessionExpiredMscare(errorBodyString)) {
                            // The caller's callback is wrapped so that ReferralDetailsCallback
                            // interprets the outcome of reloginOrRefresh and decides between
                            // reporting expiry and repeating this call.
                            reloginOrRefresh(
                                ReferralDetailsCallback(apiResponse, this@MobileSelfCareRepository),
                                false
                            )
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseReferralDetails).responseCode.equals(
                                "0", true
                            )
                        ) {
                            // Success needs both HTTP 200 and a responseCode equal to "0",
                            // compared ignoring case. A 200 whose code is neither "0" nor "-1",
                            // for example "2", matches no body branch and ends in the fallback.
                            apiResponse.success(response.body())
                        } else if (response.body() != null && (response.body() as ResponseReferralDetails?)?.responseCode.equals(
                                "-1", true
                            ) && isMscare739Error((response.body() as ResponseReferralDetails?)?.errorCode)
                        ) {
                            // This branch has no HTTP code check, but Retrofit supplies a body
                            // only for successful replies. It is therefore reached by a 2xx reply
                            // with responseCode "-1" whose errorCode isMscare739Error accepts. It
                            // must stay ahead of the plain "-1" branch; in the other order these
                            // replies would go to onError instead of handleReferralDetailsError.
                            // The launch uses a new scope built on p0_2.b(), and the job is
                            // neither kept nor cancelled here.
                            CoroutineScope(p0_2.b()).launch {
                                handleReferralDetailsError(
                                    this@MobileSelfCareRepository, apiResponse
                                )
                            }
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseReferralDetails).responseCode.equals(
                                "-1", true
                            )
                        ) {
                            // For referral details the reported code is always "-1", whatever
                            // errorCode the body holds. Only the display message is taken from the
                            // reply.
                            apiResponse.onError(
                                ResponseErrorBody(
                                    "-1", (response.body() as ResponseReferralDetails).displayResponseMessage
                                )
                            )
                        } else {
                            // Fallback for non-200 replies and for bodies with unexpected codes:
                            // the saved error text is parsed as a ResponseErrorBody. If that text
                            // is empty, Gson returns null and the non-null declaration throws, so
                            // the catch block reports the case through onTrackedException instead
                            // of onError.
                            val responseErrorBody: ResponseErrorBody = MyYes4G.Companion.component().gson()
                                .fromJson(errorBodyString, ResponseErrorBody::class.java)
                            apiResponse.onError(responseErrorBody)
                        }
                    } catch (e: Exception) {
                        // The body is serialized back to JSON as context for the exception. For a
                        // null body Gson writes the text "null".
                        apiResponse.onTrackedException(
                            TrackedException(
                                e, MyYes4G.Companion.component().gson().toJson(response.body())
                            )
                        )
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * This is the referral flow for the reload plan name list. It expects a
     * ResponseGetReloadPlanNameList, uses ReloadPlanNamesCallback for relogin and
     * handleReloadPlanNamesError for the deferred case. On a plain "-1" reply it passes on the
     * server's errorCode when one is present.
     */
    fun callGetReloadPlanNamesAPI(apiResponse: ApiCallback) {
        MyYes4G.Companion.component().apiService()
            .getReloadPlanNameList(createReloadPlanNameListRequest())
            .enqueue(object : Callback<Any?> {
                override fun onFailure(call: Call<Any?>, throwable: Throwable) {
                    apiResponse.onFailure(throwable)
                }

                override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                    try {
                        var errorBodyString = ""
                        if (response.errorBody() != null) {
                            val errorBody = response.errorBody()
                            errorBodyString = errorBody!!.string()
                        }
                        if (response.code() == 401 && isSessionExpiredMscare(errorBodyString)) {
                            // A retry after a token refresh comes back through
                            // ReloadPlanNamesCallback, which calls this method again with the same
                            // apiResponse.
                            reloginOrRefresh(
                                ReloadPlanNamesCallback(apiResponse, this@MobileSelfCareRepository),
                                false
                            )
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseGetReloadPlanNameList).responseCode.equals(
                                "0", true
                            )
                        ) {
                            apiResponse.success(response.body())
                        } else if (response.body() != null && (response.body() as ResponseGetReloadPlanNameList?)?.responseCode.equals(
                                "-1", true
                            ) && isMscare739Error((response.body() as ResponseGetReloadPlanNameList?)?.errorCode)
                        ) {
                            // The deferred handler runs in its own coroutine scope on p0_2.b().
                            // The launched job is not stored, so nothing here cancels it.
                            CoroutineScope(p0_2.b()).launch {
                                handleReloadPlanNamesError(
                                    this@MobileSelfCareRepository, apiResponse
                                )
                            }
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseGetReloadPlanNameList).responseCode.equals(
                                "-1", true
                            )
                        ) {
                            // "-1" is the default code. TextUtils.isEmpty treats null and ""
                            // alike, so either one keeps it. Example: errorCode null gives
                            // ResponseErrorBody("-1", message), while errorCode "E5" gives
                            // ResponseErrorBody("E5", message).
                            var errorCode = "-1"
                            if (!TextUtils.isEmpty((response.body() as ResponseGetReloadPlanNameList).errorCode)) {
                                errorCode = (response.body() as ResponseGetReloadPlanNameList).errorCode
                            }
                            apiResponse.onError(
                                ResponseErrorBody(
                                    errorCode,
                                    (response.body() as ResponseGetReloadPlanNameList).displayResponseMessage
                                )
                            )
                        } else {
                            // This is the same Gson fallback as in the other calls. A 401 that
                            // isMscare rejects as a session expiry also lands here with its error
                            // text.
                            val responseErrorBody: ResponseErrorBody = MyYes4G.Companion.component().gson()
                                .fromJson(errorBodyString, ResponseErrorBody::class.java)
                            apiResponse.onError(responseErrorBody)
                        }
                    } catch (e: Exception) {
                        apiResponse.onTrackedException(
                            TrackedException(
                                e, MyYes4G.Companion.component().gson().toJson(response.body())
                            )
                        )
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Rewards history follows the referral pattern exactly. On a plain "-1" reply it reports "-1"
     * as the code and ignores the body's errorCode. Relogin goes through RewardsHistoryCallback.
     */
    fun callGetRewardsHistoryAPI(apiResponse: ApiCallback) {
        MyYes4G.Companion.component().apiService()
            .getRewardsHistory(createRewardsHistoryRequest())
            .enqueue(object : Callback<Any?> {
                override fun onFailure(call: Call<Any?>, throwable: Throwable) {
                    apiResponse.onFailure(throwable)
                }

                override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                    try {
                        var errorBodyString = ""
                        if (response.errorBody() != null) {
                            val errorBody = response.errorBody()
                            errorBodyString = errorBody!!.string()
                        }
                        // The 401 check must come before the body checks. A 401 carries no body,
                        // so the body branches would skip it, and its error text would be parsed
                        // as a generic error instead of starting relogin.
                        if (response.code() == 401 && isSessionExpiredMscare(errorBodyString)) {
                            reloginOrRefresh(
                                RewardsHistoryCallback(apiResponse, this@MobileSelfCareRepository),
                                false
                            )
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseRewardsHistoryDetails).responseCode.equals(
                                "0", true
                            )
                        ) {
                            apiResponse.success(response.body())
                        } else if (response.body() != null && (response.body() as ResponseRewardsHistoryDetails?)?.responseCode.equals(
                                "-1", true
                            ) && isMscare739Error((response.body() as ResponseRewardsHistoryDetails?)?.errorCode)
                        ) {
                            // The deferred case for rewards history goes to
                            // handleRewardsHistoryError in a new, untracked coroutine scope.
                            CoroutineScope(p0_2.b()).launch {
                                handleRewardsHistoryError(
                                    this@MobileSelfCareRepository, apiResponse
                                )
                            }
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseRewardsHistoryDetails).responseCode.equals(
                                "-1", true
                            )
                        ) {
                            // The displayResponseMessage from the body becomes the error text,
                            // paired with the fixed code "-1".
                            apiResponse.onError(
                                ResponseErrorBody(
                                    "-1", (response.body() as ResponseRewardsHistoryDetails).displayResponseMessage
                                )
                            )
                        } else {
                            val responseErrorBody: ResponseErrorBody = MyYes4G.Companion.component().gson()
                                .fromJson(errorBodyString, ResponseErrorBody::class.java)
                            apiResponse.onError(responseErrorBody)
                        }
                    } catch (e: Exception) {
                        apiResponse.onTrackedException(
                            TrackedException(
                                e, MyYes4G.Companion.component().gson().toJson(response.body())
                            )
                        )
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Rewards redemption history branches the same way as callGetRewardsHistoryAPI. It expects a
     * ResponseRewardsRedeemHistory and uses RewardsRedeemHistoryCallback as the relogin wrapper.
     */
    fun callGetRewardsRedeemHistoryAPI(apiResponse: ApiCallback) {
        MyYes4G.Companion.component().apiService()
            .getRewardsRedeemHistory(createRewardsRedeemHistoryRequest())
            .enqueue(object : Callback<Any?> {
                override fun onFailure(call: Call<Any?>, throwable: Throwable) {
                    apiResponse.onFailure(throwable)
                }

                override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                    try {
                        var errorBodyString = ""
                        if (response.errorBody() != null) {
                            val errorBody = response.errorBody()
                            errorBodyString = errorBody!!.string()
                        }
                        // On session expiry the retry path runs through
                        // RewardsRedeemHistoryCallback, which can call this method again.
                        if (response.code() == 401 && isSessionExpiredMscare(errorBodyString)) {
                            reloginOrRefresh(
                                RewardsRedeemHistoryCallback(apiResponse, this@MobileSelfCareRepository),
                                false
                            )
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseRewardsRedeemHistory).responseCode.equals(
                                "0", true
                            )
                        ) {
                            apiResponse.success(response.body())
                        } else if (response.body() != null && (response.body() as ResponseRewardsRedeemHistory?)?.responseCode.equals(
                                "-1", true
                            ) && isMscare739Error((response.body() as ResponseRewardsRedeemHistory?)?.errorCode)
                        ) {
                            // Replies that isMscare739Error accepts go to
                            // handleRewardsRedeemHistoryError rather than onError, so the caller
                            // hears nothing from this method for that case.
                            CoroutineScope(p0_2.b()).launch {
                                handleRewardsRedeemHistoryError(
                                    this@MobileSelfCareRepository, apiResponse
                                )
                            }
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseRewardsRedeemHistory).responseCode.equals(
                                "-1", true
                            )
                        ) {
                            // The code is fixed at "-1" here, as for referral details and rewards
                            // history.
                            apiResponse.onError(
                                ResponseErrorBody(
                                    "-1", (response.body() as ResponseRewardsRedeemHistory).displayResponseMessage
                                )
                            )
                        } else {
                            val responseErrorBody: ResponseErrorBody = MyYes4G.Companion.component().gson()
                                .fromJson(errorBodyString, ResponseErrorBody::class.java)
                            apiResponse.onError(responseErrorBody)
                        }
                    } catch (e: Exception) {
                        apiResponse.onTrackedException(
                            TrackedException(
                                e, MyYes4G.Companion.component().gson().toJson(response.body())
                            )
                        )
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * The RM e-wallet list call follows the reload plan flow. On a "-1" reply it passes on the
     * server's non-empty errorCode, and relogin goes through RmEWalletListCallback.
     */
    fun callGetRmEWalletListAPI(apiResponse: ApiCallback) {
        MyYes4G.Companion.component().apiService()
            .getRmEWalletList(createRmEwalletListRequest())
            .enqueue(object : Callback<Any?> {

                override fun onFailure(call: Call<Any?>, throwable: Throwable) {
                    apiResponse.onFailure(throwable)
                }

                override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                    try {
                        var errorBodyString = ""
                        if (response.errorBody() != null) {
                            val errorBody = response.errorBody()
                            errorBodyString = errorBody!!.string()
                        }
                        if (response.code() == 401 && isSessionExpiredMscare(errorBodyString)) {
                            // The wrapper keeps a reference to this repository so that a refresh
                            // can call callGetRmEWalletListAPI again.
                            reloginOrRefresh(
                                RmEWalletListCallback(apiResponse, this@MobileSelfCareRepository),
                                false
                            )
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseGetRMEwalletList).responseCode.equals(
                                "0", true
                            )
                        ) {
                            apiResponse.success(response.body())
                        } else if (response.body() != null && (response.body() as ResponseGetRMEwalletList?)?.responseCode.equals(
                                "-1", true
                            ) && isMscare739Error((response.body() as ResponseGetRMEwalletList?)?.errorCode)
                        ) {
                            // The deferred e-wallet case runs handleRmEWalletListError in a fresh
                            // coroutine scope, like the other five call methods.
                            CoroutineScope(p0_2.b()).launch {
                                handleRmEWalletListError(
                                    this@MobileSelfCareRepository, apiResponse
                                )
                            }
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseGetRMEwalletList).responseCode.equals(
                                "-1", true
                            )
                        ) {
                            // Null or empty errorCode keeps "-1"; otherwise the body's errorCode
                            // is reported as is.
                            var errorCode = "-1"
                            if (!TextUtils.isEmpty((response.body() as ResponseGetRMEwalletList).errorCode)) {
                                errorCode = (response.body() as ResponseGetRMEwalletList).errorCode
                            }
                            apiResponse.onError(
                                ResponseErrorBody(
                                    errorCode, (response.body() as ResponseGetRMEwalletList).displayResponseMessage
                                )
                            )
                        } else {
                            val responseErrorBody: ResponseErrorBody = MyYes4G.Companion.component().gson()
                                .fromJson(errorBodyString, ResponseErrorBody::class.java)
                            apiResponse.onError(responseErrorBody)
                        }
                    } catch (e: Exception) {
                        apiResponse.onTrackedException(
                            TrackedException(
                                e, MyYes4G.Companion.component().gson().toJson(response.body())
                            )
                        )
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * The roaming details call branches like the reload plan and e-wallet calls. It differs only
     * in converting errorCode with toString() before building the ResponseErrorBody.
     */
    fun callGetRoamingDetailsAPI(apiResponse: ApiCallback) {
        MyYes4G.Companion.component().apiService()
            .getRoamingDetails(createRoamingDetailsRequest())
            .enqueue(object : Callback<Any?> {
                override fun onFailure(call: Call<Any?>, throwable: Throwable) {
                    apiResponse.onFailure(throwable)
                }

                override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                    try {
                        var errorBodyString = ""
                        if (response.errorBody() != null) {
                            val errorBody = response.errorBody()
                            errorBodyString = errorBody!!.string()
                        }
                        if (response.code() == 401 && isSessionExpiredMscare(errorBodyString)) {
                            // RoamingDetailsCallback receives the relogin outcome and can repeat
                            // this roaming call.
                            reloginOrRefresh(
                                RoamingDetailsCallback(apiResponse, this@MobileSelfCareRepository),
                                false
                            )
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseRoamingDetails).responseCode.equals(
                                "0", true
                            )
                        ) {
                            apiResponse.success(response.body())
                        } else if (response.body() != null && (response.body() as ResponseRoamingDetails?)?.responseCode.equals(
                                "-1", true
                            ) && isMscare739Error((response.body() as ResponseRoamingDetails?)?.errorCode)
                        ) {
                            // The deferred roaming case goes to handleRoamingDetailsError in a
                            // new, untracked coroutine scope.
                            CoroutineScope(p0_2.b()).launch {
                                handleRoamingDetailsError(
                                    this@MobileSelfCareRepository, apiResponse
                                )
                            }
                        } else if (response.code() == 200 && response.body() != null && (response.body() as ResponseRoamingDetails).responseCode.equals(
                                "-1", true
                            )
                        ) {
                            var errorCode = "-1"
                            if (!TextUtils.isEmpty((response.body() as ResponseRoamingDetails).errorCode)) {
                                // The isEmpty check above has already ruled out null and "", so
                                // toString() here only converts a present value to a String.
                                errorCode = (response.body() as ResponseRoamingDetails).errorCode.toString()
                            }
                            apiResponse.onError(
                                ResponseErrorBody(
                                    errorCode, (response.body() as ResponseRoamingDetails).displayResponseMessage
                                )
                            )
                        } else {
                            // As in every call method, an empty error text makes Gson return null
                            // here, and the resulting exception is reported from the catch block.
                            val responseErrorBody: ResponseErrorBody = MyYes4G.Companion.component().gson()
                                .fromJson(errorBodyString, ResponseErrorBody::class.java)
                            apiResponse.onError(responseErrorBody)
                        }
                    } catch (e: Exception) {
                        apiResponse.onTrackedException(
                            TrackedException(
                                e, MyYes4G.Companion.component().gson().toJson(response.body())
                            )
                        )
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * callback passed to reloginOrRefresh when the session has expired
     */
    class ReferralDetailsCallback(
        private val callback: ApiCallback, private val mobileSelfCareRepository: MobileSelfCareRepository
    ) : ApiCallback {

        /**
         * This runs when the relogin step delivers a value. The value is cast to
         * ResponseReferralDetails, so a value of another type throws ClassCastException to whoever
         * called success. The responseCode decides again: "0" goes to the caller, and anything
         * else becomes an error with the fixed code "-1".
         */
        override fun success(value: Any) {
            value as ResponseReferralDetails
            KLogger.v("Value =$value")
            if (value.responseCode.equals("0", true)) {
                KLogger.v("Value=$value")
                callback.success(value)
            } else {
                callback.onError(ResponseErrorBody("-1", value.displayResponseMessage))
            }
        }

        /**
         * Transport failures during relogin or refresh reach the caller unchanged.
         */
        override fun onFailure(t: Throwable) {
            callback.onFailure(t)
        }

        override fun onTrackedException(trackedException: TrackedException) {
            // Only a RefreshTokenReloginException carries a status to act on. Any other throwable
            // is forwarded as it is.
            if (trackedException.throwable is RefreshTokenRelogin.RefreshTokenReloginException) {
                when ((trackedException.throwable as RefreshTokenRelogin.RefreshTokenReloginException).statusReloginException) {
                    is RefreshTokenRelogin.StatusReloginException.ReLogin -> {
                        // The ReLogin status ends the attempt: the caller gets onExpiredToken and
                        // no retry is made.
                        callback.onExpiredToken()
                    }

                    is RefreshTokenRelogin.StatusReloginException.RefreshToken -> {
                        // The RefreshToken status repeats the original request. It passes the
                        // caller's callback, not this wrapper, so a further session expiry builds
                        // a new wrapper and wrappers never nest. The retry is launched in a new
                        // scope on p0_2.b().
                        CoroutineScope(p0_2.b()).launch {
                            mobileSelfCareRepository.callGetReferralDetailsAPI(callback)
                        }
                    }

                    else -> {
                        // Any other status is passed on with its original throwable and JSON
                        // context.
                        callback.onTrackedException(trackedException)
                    }
                }
            } else {
                callback.onTrackedException(trackedException)
            }
        }

        /**
         * Every error reported during relogin is turned into an expired-token signal, and the
         * details in err are not passed on.
         */
        override fun onError(err: BaseResponse?) {
            callback.onExpiredToken()
        }

        /**
         * An expiry reported by the relogin step is forwarded directly.
         */
        override fun onExpiredToken() {
            callback.onExpiredToken()
        }

    }

    /**
     * callback passed to reloginOrRefresh when the session has expired
     */
    class RmEWalletListCallback(
        private val callback: ApiCallback, private val mobileSelfCareRepository: MobileSelfCareRepository
    ) : ApiCallback {

        /**
         * This wrapper follows the ReferralDetailsCallback contract. The difference is that a
         * reply other than "0" keeps the server's errorCode when one is present.
         */
        override fun success(value: Any) {
            value as ResponseGetRMEwalletList
            KLogger.v("Value =$value")
            if (value.responseCode.equals("0", true)) {
                KLogger.v("Value=$value")
                callback.success(value)
            } else {
                var errorCode = "-1"
                if (!TextUtils.isEmpty(value.errorCode)) {
                    // TextUtils.isEmpty is true for null, so the !! is reached only when errorCode
                    // is non-empty.
                    errorCode = value.errorCode!!
                }
                callback.onError(ResponseErrorBody(errorCode, value.displayResponseMessage))
            }
        }

        override fun onFailure(t: Throwable) {
            callback.onFailure(t)
        }

        /**
         * The decision table is the same as in ReferralDetailsCallback: ReLogin reports expiry,
         * RefreshToken runs callGetRmEWalletListAPI again with the caller's callback, and anything
         * else is forwarded.
         */
        override fun onTrackedException(trackedException: TrackedException) {
            if (trackedException.throwable is RefreshTokenRelogin.RefreshTokenReloginException) {
                when ((trackedException.throwable as RefreshTokenRelogin.RefreshTokenReloginException).statusReloginException) {
                    is RefreshTokenRelogin.StatusReloginException.ReLogin -> {
                        callback.onExpiredToken()
                    }

                    is RefreshTokenRelogin.StatusReloginException.RefreshToken -> {
                        CoroutineScope(p0_2.b()).launch {
                            // The retry receives the unwrapped callback, so a second expiry is
                            // handled by a fresh RmEWalletListCallback.
                            mobileSelfCareRepository.callGetRmEWalletListAPI(callback)
                        }
                    }

                    else -> {
                        callback.onTrackedException(trackedException)
                    }
                }
            } else {
                callback.onTrackedException(trackedException)
            }
        }

        /**
         * Errors from the relogin step reach the caller as token expiry, without the contents of
         * err.
         */
        override fun onError(err: BaseResponse?) {
            callback.onExpiredToken()
        }

        override fun onExpiredToken() {
            callback.onExpiredToken()
        }

    }

    /**
     * callback passed to reloginOrRefresh when the session has expired
     */
    class ReloadPlanNamesCallback(
        private val callback: ApiCallback, private val mobileSelfCareRepository: MobileSelfCareRepository
    ) : ApiCallback {

        /**
         * The value is cast to ResponseGetReloadPlanNameList. Only a responseCode of "0", compared
         * ignoring case, counts as success.
         */
        override fun success(value: Any) {
            value as ResponseGetReloadPlanNameList
            KLogger.v("Value =$value")
            if (value.responseCode.equals("0", true)) {
                KLogger.v("Value=$value")
                callback.success(value)
            } else {
                // The code defaults to "-1". Example: a non-"0" reply with errorCode "" is
                // reported as ResponseErrorBody("-1", displayResponseMessage).
                var errorCode = "-1"
                if (!TextUtils.isEmpty(value.errorCode)) {
                    errorCode = value.errorCode!!
                }
                callback.onError(ResponseErrorBody(errorCode, value.displayResponseMessage))
            }
        }

        override fun onFailure(t: Throwable) {
            callback.onFailure(t)
        }

        /**
         * A refresh signal reruns callGetReloadPlanNamesAPI. ReLogin or any error status ends with
         * onExpiredToken.
         */
        override fun onTrackedException(trackedException: TrackedException) {
            if (trackedException.throwable is RefreshTokenRelogin.RefreshTokenReloginException) {
                when ((trackedException.throwable as RefreshTokenRelogin.RefreshTokenReloginException).statusReloginException) {
                    is RefreshTokenRelogin.StatusReloginException.ReLogin -> {
                        callback.onExpiredToken()
                    }

                    is RefreshTokenRelogin.StatusReloginException.RefreshToken -> {
                        CoroutineScope(p0_2.b()).launch {
                            // Passing the caller's callback means this wrapper drops out once the
                            // retry starts; all further results go through the call method's own
                            // branching.
                            mobileSelfCareRepository.callGetReloadPlanNamesAPI(callback)
                        }
                    }

                    else -> {
                        callback.onTrackedException(trackedException)
                    }
                }
            } else {
                callback.onTrackedException(trackedException)
            }
        }

        /**
         * The relogin step's error is reported as expiry, so callers see the same outcome as for
         * ReLogin.
         */
        override fun onError(err: BaseResponse?) {
            callback.onExpiredToken()
        }

        override fun onExpiredToken() {
            callback.onExpiredToken()
        }

    }

    /**
     * callback passed to reloginOrRefresh when the session has expired
     */
    class RewardsHistoryCallback(
        private val callback: ApiCallback, private val mobileSelfCareRepository: MobileSelfCareRepository
    ) : ApiCallback {

        /**
         * The value is cast to ResponseRewardsHistoryDetails. A non-"0" reply is reported with the
         * fixed code "-1", in line with callGetRewardsHistoryAPI.
         */
        override fun success(value: Any) {
            value as ResponseRewardsHistoryDetails
            KLogger.v("Value =$value")
            if (value.responseCode.equals("0", true)) {
                KLogger.v("Value=$value")
                callback.success(value)
            } else {
                callback.onError(ResponseErrorBody("-1", value.displayResponseMessage))
            }
        }

        override fun onFailure(t: Throwable) {
            callback.onFailure(t)
        }

        /**
         * The same status dispatch as the other wrappers applies. Only RefreshToken leads to
         * another network call.
         */
        override fun onTrackedException(trackedException: TrackedException) {
            if (trackedException.throwable is RefreshTokenRelogin.RefreshTokenReloginException) {
                when ((trackedException.throwable as RefreshTokenRelogin.RefreshTokenReloginException).statusReloginException) {
                    is RefreshTokenRelogin.StatusReloginException.ReLogin -> {
                        callback.onExpiredToken()
                    }

                    is RefreshTokenRelogin.StatusReloginException.RefreshToken -> {
                        CoroutineScope(p0_2.b()).launch {
                            // The retry runs callGetRewardsHistoryAPI with the original callback
                            // in a new coroutine scope.
                            mobileSelfCareRepository.callGetRewardsHistoryAPI(callback)
                        }
                    }

                    else -> {
                        callback.onTrackedException(trackedException)
                    }
                }
            } else {
                callback.onTrackedException(trackedException)
            }
        }

        /**
         * Any error from the relogin step reaches the caller as expiry.
         */
        override fun onError(err: BaseResponse?) {
            callback.onExpiredToken()
        }

        override fun onExpiredToken() {
            callback.onExpiredToken()
        }

    }

    /**
     * callback passed to reloginOrRefresh when the session has expired
     */
    class RewardsRedeemHistoryCallback(
        private val callback: ApiCallback, private val mobileSelfCareRepository: MobileSelfCareRepository
    ) : ApiCallback {

        /**
         * The value is cast to ResponseRewardsRedeemHistory. "0" is passed through, and anything
         * else becomes ResponseErrorBody("-1", displayResponseMessage).
         */
        override fun success(value: Any) {
            value as ResponseRewardsRedeemHistory
            KLogger.v("Value =$value")
            if (value.responseCode.equals("0", true)) {
                KLogger.v("Value=$value")
                callback.success(value)
            } else {
                callback.onError(ResponseErrorBody("-1", value.displayResponseMessage))
            }
        }

        override fun onFailure(t: Throwable) {
            callback.onFailure(t)
        }

        /**
         * The status dispatch matches the other wrappers: ReLogin gives expiry, RefreshToken gives
         * a retry, and other statuses or throwables are forwarded.
         */
        override fun onTrackedException(trackedException: TrackedException) {
            if (trackedException.throwable is RefreshTokenRelogin.RefreshTokenReloginException) {
                when ((trackedException.throwable as RefreshTokenRelogin.RefreshTokenReloginException).statusReloginException) {
                    is RefreshTokenRelogin.StatusReloginException.ReLogin -> {
                        callback.onExpiredToken()
                    }

                    is RefreshTokenRelogin.StatusReloginException.RefreshToken -> {
                        CoroutineScope(p0_2.b()).launch {
                            // The retry runs callGetRewardsRedeemHistoryAPI, which rebuilds its
                            // request and branches on the new reply from the start.
                            mobileSelfCareRepository.callGetRewardsRedeemHistoryAPI(callback)
                        }
                    }

                    else -> {
                        callback.onTrackedException(trackedException)
                    }
                }
            } else {
                callback.onTrackedException(trackedException)
            }
        }

        /**
         * Errors from the relogin step reach the caller as expiry, and err is not forwarded.
         */
        override fun onError(err: BaseResponse?) {
            callback.onExpiredToken()
        }

        override fun onExpiredToken() {
            callback.onExpiredToken()
        }

    }

    /**
     * callback passed to reloginOrRefresh when the session has expired
     */
    class RoamingDetailsCallback(
        private val callback: ApiCallback, private val mobileSelfCareRepository: MobileSelfCareRepository
    ) : ApiCallback {

        /**
         * The value is cast to ResponseRoamingDetails. A non-"0" reply keeps the server's
         * errorCode, converted with toString(), when it is non-empty.
         */
        override fun success(value: Any) {
            value as ResponseRoamingDetails
            KLogger.v("Value =$value")
            if (value.responseCode.equals("0", true)) {
                KLogger.v("Value=$value")
                callback.success(value)
            } else {
                // Null or empty errorCode leaves "-1", the same default the call method uses.
                var errorCode = "-1"
                if (!TextUtils.isEmpty(value.errorCode)) {
                    errorCode = value.errorCode.toString()
                }
                callback.onError(ResponseErrorBody(errorCode, value.displayResponseMessage))
            }
        }

        override fun onFailure(t: Throwable) {
            callback.onFailure(t)
        }

        /**
         * This is the last of the six wrappers, with the same dispatch. Only a
         * RefreshTokenReloginException with RefreshToken status repeats the roaming call.
         */
        override fun onTrackedException(trackedException: TrackedException) {
            if (trackedException.throwable is RefreshTokenRelogin.RefreshTokenReloginException) {
                when ((trackedException.throwable as RefreshTokenRelogin.RefreshTokenReloginException).statusReloginException) {
                    is RefreshTokenRelogin.StatusReloginException.ReLogin -> {
                        callback.onExpiredToken()
                    }

                    is RefreshTokenRelogin.StatusReloginException.RefreshToken -> {
                        CoroutineScope(p0_2.b()).launch {
                            // The roaming retry receives the caller's callback, so each expiry
                            // gets exactly one RoamingDetailsCallback.
                            mobileSelfCareRepository.callGetRoamingDetailsAPI(callback)
                        }
                    }

                    else -> {
                        callback.onTrackedException(trackedException)
                    }
                }
            } else {
                callback.onTrackedException(trackedException)
            }
        }

        /**
         * A relogin error is reported as expiry, matching the ReLogin branch.
         */
        override fun onError(err: BaseResponse?) {
            callback.onExpiredToken()
        }

        /**
         * An expiry signal from the relogin step is forwarded without change.
         */
        override fun onExpiredToken() {
            callback.onExpiredToken()
        }

    }

}
