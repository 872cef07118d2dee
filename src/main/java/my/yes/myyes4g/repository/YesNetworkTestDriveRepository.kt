/*
 * Sends two network-test-drive requests through the app's API service and reports each outcome to
 * an ApiCallback: an eligibility check built from name, NRIC, mobile and email, and a SIM tagging
 * built from a serial and a security number. Each public call launches a coroutine on the IO
 * dispatcher, fetches and formats a timestamp, builds its request with a private builder that logs
 * the JSON form, and enqueues the Retrofit call. Responses pass through the same ordered checks.
 * An expired-token 401 refreshes the token and reruns the whole public call. Otherwise a success
 * reports the body, and any other outcome becomes onError with code "-1", taking its message from
 * the parsed error body, then the body's message, then a generic string.
 */
package my.yes.myyes4g.repository

import bm.ApiCallback
import bm.TrackedException

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.CoroutineDelay
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.webservices.request.networktestdrive.eligiblecheck.RequestDoEligibilityCheck
import my.yes.myyes4g.webservices.request.networktestdrive.simtagging.RequestDoSimTagging
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.networktestdrive.NetworkTestDriveErrorBody
import my.yes.myyes4g.webservices.response.networktestdrive.eligiblecheck.ResponseDoEligibilityCheck
import my.yes.myyes4g.webservices.response.networktestdrive.simtagging.ResponseDoSimTagging
import my.yes.myyes4g.webservices.response.token.ResponseToken
import my.yes.yes4g.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds no fields, so every call is independent and carries its inputs and callback through
 * closures rather than shared state.
 */
class YesNetworkTestDriveRepository : BaseRepository() {

    /**
     * The JSON string is built only for the log line, and the request object itself is returned
     * for the API call.
     */
    private fun createEligibilityCheckRequest(name: String, nric: String, mobile: String, email: String): RequestDoEligibilityCheck {
        val requestDoEligibilityCheck = RequestDoEligibilityCheck().apply {
            this.name = name
            this.nric = nric
            this.mobile = mobile
            this.email = email
        }

        val data = MyYes4G.Companion.getInstance().getJsonMapper().toJson(requestDoEligibilityCheck)
        AppLogger.log("Content Data ::: $data")
        return requestDoEligibilityCheck
    }

    /**
     * A null security number stays null; otherwise it is upper-cased without regard to locale, so
     * "ab12c" becomes "AB12C". Rebuilding on a retry gives the same value.
     */
    private fun createSimTaggingRequest(simSerialNumber: String?, securityNumber: String?): RequestDoSimTagging {
        val requestDoSimTagging = RequestDoSimTagging().apply {
            this.simSerialNumber = simSerialNumber
            this.securityId = securityNumber?.uppercase()
        }

        val data = MyYes4G.Companion.getInstance().getJsonMapper().toJson(requestDoSimTagging)
        AppLogger.log("Content Data ::: $data")
        return requestDoSimTagging
    }

    /**
     * Returns at once. The result arrives later through exactly one of apiResponse's success,
     * onError or onFailure, or through a rerun of this method after a token refresh.
     */
    fun callDoEligibilityCheckAPI(name: String, nric: String, mobile: String, email: String, apiResponse: ApiCallback) {
        // A fresh scope is created per call and is not tied to any caller lifecycle, so nothing
        // here cancels the work.
        CoroutineScope(Dispatchers.IO).launch {
            // The formatted timestamp goes as the first argument of doEligibilityCheck and is
            // fetched anew on every call, retries included.
            val tsFormat = CoroutineDelay.fetchTimestamp()
            val timestampGetNetworkTestDrive = GeneralUtils.Companion.formatTimestamp(tsFormat)
            val requestDoEligibilityCheck = createEligibilityCheckRequest(name, nric, mobile, email)

            // enqueue is asynchronous, so the coroutine ends right after this statement, and
            // everything below runs in Retrofit's callback.
            MyYes4G.Companion.getInstance().getApiService().
                doEligibilityCheck(timestampGetNetworkTestDrive, requestDoEligibilityCheck).
                        enqueue(object : Callback<ResponseDoEligibilityCheck> {
                            override fun onFailure(call: Call<ResponseDoEligibilityCheck>, t: Throwable) {
                                apiResponse.onFailure(t)
                            }

                            override fun onResponse(call: Call<ResponseDoEligibilityCheck>, response: Response<ResponseDoEligibilityCheck>) {
                                // The error body is read once into errorData and then reused for
                                // the token test and the later parse. The text is empty when there
                                // is no error body, as for 2xx responses.
                                val errorData = if (response.errorBody() != null) response.errorBody()!!.string() else ""
                                // Expired token: refresh it, then repeat the call
                                if (response.code() == 401 && isTokenExpiredOrInvalid(errorData)) {
                                    // Only a token-refresh success leads to a rerun. Each rerun
                                    // passes through this same check, so another expired-token 401
                                    // triggers another refresh.
                                    getCdnToken(object : ApiCallback {
                                        override fun success(data: Any?) {
                                            // The cast throws if the refresh delivers a non-null
                                            // object of another type. retryEligibilityCheck
                                            // ignores its argument and reruns with the original
                                            // arguments and callback.
                                            retryEligibilityCheck(data as ResponseToken?)
                                        }

                                        override fun onTrackException(trackException: TrackedException) {
                                            // Every refresh failure, including a thrown-exception
                                            // report, reaches the caller as the generic onError,
                                            // never as onFailure.
                                            apiResponse.onError(ResponseErrorBody("-1", MyYes4G.Companion.getInstance().getString(R.string.alert_something_wentwrong)))
                                        }

                                        override fun onError(responseErrorBody: ResponseErrorBody) {
                                            apiResponse.onError(ResponseErrorBody("-1", MyYes4G.Companion.getInstance().getString(R.string.alert_something_wentwrong)))
                                        }

                                        override fun onFailure(throwable: Throwable) {
                                            apiResponse.onError(ResponseErrorBody("-1", MyYes4G.Companion.getInstance().getString(R.string.alert_something_wentwrong)))
                                        }

                                        override fun onComplete() {

                                        }

                                        fun retryEligibilityCheck(data: ResponseToken?) {
                                            callDoEligibilityCheckAPI(name, nric, mobile, email, apiResponse)
                                        }
                                    })

                                    // Without this return, the 401 would also fall through to the
                                    // error handling below and report a second outcome.
                                    return
                                }
                                // Success needs status 200, a body, and a true success flag. A 200
                                // whose flag is false has no error body, so it skips the parse
                                // below and reaches the body-message check.
                                if (response.code() == 200 && response.isSuccessful && response.body() != null) {
                                    val result = response.body()!!
                                    if (result.success) {
                                        apiResponse.success(response.body())
                                        return
                                    }
                                }

                                // Non-empty error text is parsed as NetworkTestDriveErrorBody, and
                                // its message is passed on even if null. Text that fails to parse
                                // yields the generic message instead.
                                if (errorData.isNotEmpty()) {
                                    try {
                                        val errorBody =
                                            MyYes4G.Companion.getInstance().getJsonMapper().fromJson(errorData, NetworkTestDriveErrorBody::class.java) as NetworkTestDriveErrorBody
                                        apiResponse.onError(ResponseErrorBody("-1", errorBody.message))
                                        return
                                    } catch (e: Exception) {
                                        apiResponse.onError(ResponseErrorBody("-1", MyYes4G.Companion.getInstance().getString(R.string.alert_something_wentwrong)))
                                        return
                                    }
                                }

                                // Reached, for example, with a 200 whose success is false and
                                // whose message is "X", which gives onError("-1", "X"). An empty
                                // or null message falls through.
                                if (response.body() != null) {
                                    val result = response.body()
                                    if (!result?.message.isNullOrEmpty()) {
                                        apiResponse.onError(ResponseErrorBody("-1", response.body()?.message))
                                        return
                                    }
                                }

                                // Covers the remaining cases, such as a 204 with no body, or any
                                // response with neither error text nor a usable message.
                                apiResponse.onError(ResponseErrorBody("-1", MyYes4G.Companion.getInstance().getString(R.string.alert_something_wentwrong)))
                            }
                        })
        }
    }

    /**
     * Follows the same sequence as the eligibility check, except that success needs no flag in the
     * response body.
     */
    fun callDoSimTaggingAPI(simSerialNumber: String?, securityNumber: String?, apiResponse: ApiCallback) {
        CoroutineScope(Dispatchers.IO).launch {
            val tsFormat = CoroutineDelay.fetchTimestamp()
            val timestampGetNetworkTestDrive = GeneralUtils.Companion.formatTimestamp(tsFormat)
            val requestDoSimTagging = createSimTaggingRequest(simSerialNumber, securityNumber)

            MyYes4G.Companion.getInstance().getApiService().doSimTagging(timestampGetNetworkTestDrive, requestDoSimTagging).enqueue(object : Callback<ResponseDoSimTagging> {
                override fun onFailure(call: Call<ResponseDoSimTagging>, t: Throwable) {
                    apiResponse.onFailure(t)
                }

                override fun onResponse(call: Call<ResponseDoSimTagging>, response: Response<ResponseDoSimTagging>) {

                    // Read once for the same reason as in the eligibility check, and empty when
                    // there is no error body.
                    val errorData = if (response.errorBody() != null) response.errorBody()!!.string() else ""
                    // Expired token: refresh it, then repeat the call
                    if (response.code() == 401 && isTokenExpiredOrInvalid(errorData)) {
                        // A successful refresh reruns this method with the original nullable
                        // arguments, and repeated expired-token 401s refresh again each time.
                        getCdnToken(object : ApiCallback {
                            override fun success(data: Any?) {
                                // The cast throws if the refresh delivers an object of another
                                // type. The token value itself is not used by the rerun.
                                retrySimTagging(data as ResponseToken?)
                            }

                            override fun onTrackException(trackException: TrackedException) {
                                // As with the eligibility check, every refresh failure reaches the
                                // caller as the generic onError.
                                apiResponse.onError(ResponseErrorBody("-1", MyYes4G.Companion.getInstance().getString(R.string.alert_something_wentwrong)))
                            }

                            override fun onError(responseErrorBody: ResponseErrorBody) {
                                apiResponse.onError(ResponseErrorBody("-1", MyYes4G.Companion.getInstance().getString(R.string.alert_something_wentwrong)))
                            }

                            override fun onFailure(throwable: Throwable) {
                                apiResponse.onError(ResponseErrorBody("-1", MyYes4G.Companion.getInstance().getString(R.string.alert_something_wentwrong)))
                            }

                            override fun onComplete() {

                            }

                            fun retrySimTagging(data: ResponseToken?) {
                                callDoSimTaggingAPI(simSerialNumber, securityNumber, apiResponse)
                            }
                        })

                        // Stops the 401 from also being reported through the error handling below.
                        return
                    }
                    // Any 200 with a body counts as success, even if that body carries a message,
                    // because there is no flag to test.
                    if (response.code() == 200 && response.isSuccessful && response.body() != null) {
                        apiResponse.success(response.body())
                        return
                    }

                    // Non-2xx error text is parsed for its message, and a parse failure yields the
                    // generic message.
                    if (errorData.isNotEmpty()) {
                        try {
                            val errorBody =
                                MyYes4G.Companion.getInstance().getJsonMapper().fromJson(errorData, NetworkTestDriveErrorBody::class.java) as NetworkTestDriveErrorBody
                            apiResponse.onError(ResponseErrorBody("-1", errorBody.message))
                            return
                        } catch (e: Exception) {
                            apiResponse.onError(ResponseErrorBody("-1", MyYes4G.Companion.getInstance().getString(R.string.alert_something_wentwrong)))
                            return
                        }
                    }

                    // Only non-200 responses with a body and no error text get here, for example a
                    // 201 that carries a message.
                    if (response.body() != null) {
                        val result = response.body()
                        if (!result?.message.isNullOrEmpty()) {
                            apiResponse.onError(ResponseErrorBody("-1", response.body()?.message))
                            return
                        }
                    }

                    // The generic message is the fallback for every case the checks above leave
                    // unreported.
                    apiResponse.onError(ResponseErrorBody("-1", MyYes4G.Companion.getInstance().getString(R.string.alert_something_wentwrong)))
                }
            })
        }
    }
}
