package my.yes.myyes4g.repository

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.CoroutineDelay
import my.yes.myyes4g.webservices.request.networktestdrive.eligiblecheck.RequestDoEligibilityCheck
import my.yes.myyes4g.webservices.request.networktestdrive.simtagging.RequestDoSimTagging
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.networktestdrive.NetworkTestDriveErrorBody
import my.yes.myyes4g.webservices.response.networktestdrive.eligiblecheck.ResponseDoEligibilityCheck
import my.yes.myyes4g.webservices.response.networktestdrive.simtagging.ResponseDoSimTagging
import my.yes.myyes4g.webservices.response.token.ResponseToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.CommonUtils
import unnamed.ErrorInfo
import unnamed.ResultCallback

/**
 * The coroutine that TestDriveRepository.doEligibilityCheck launches: it stamps the request with
 * the current time, sends it and maps the answer onto the callback. A 401 with an expired token
 * gets a new token and repeats the whole call.
 */
class `YesNetworkTestDriveRepository$callDoEligibilityCheckAPI$1`(
    private val repository: TestDriveRepository,
    private val name: String, private val nric: String, private val mobile: String, private val email: String,
    private val apiResponse: ResultCallback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
            val tsFormat = CoroutineDelay.delay()
            val timestampGetNetworkTestDrive = CommonUtils.formatTimestamp(tsFormat)
            val requestDoEligibilityCheck = createEligibilityCheckRequest(name, nric, mobile, email)

            MyYes4G.instance.ytlYesNetworkTestDriveApi.
                doEligibilityCheck(timestampGetNetworkTestDrive, requestDoEligibilityCheck).
                        enqueue(object : Callback<ResponseDoEligibilityCheck> {
                            // Transport-level failures pass the throwable through to onFailure.
                            // HTTP-level errors below go to onError instead.
                            override fun onFailure(call: Call<ResponseDoEligibilityCheck>, t: Throwable) {
                                apiResponse.onFailure(t)
                            }

                            override fun onResponse(call: Call<ResponseDoEligibilityCheck>, response: Response<ResponseDoEligibilityCheck>) {
                                // The error body is read once here and reused by both the token
                                // check and the error parsing. Reading it again later would not
                                // return the same text.
                                val errorData = if (response.errorBody() != null) response.errorBody()!!.string() else ""
                                // Expired token: refresh it, then repeat the call
                                if (response.code() == 401 && BaseRepository.isTokenExpiredOrInvalid(errorData)) {
                                    BaseRepository.requestToken(object : ResultCallback {
                                        override fun success(data: Any?) {
                                            retryEligibilityCheck(data as ResponseToken?)
                                        }

                                        override fun onException(trackException: ErrorInfo) {
                                            // Any failure of the token refresh reaches the caller
                                            // as a generic onError, never as onFailure.
                                            apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                                        }

                                        override fun onError(responseErrorBody: ResponseErrorBody) {
                                            apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                                        }

                                        override fun onFailure(throwable: Throwable) {
                                            apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                                        }

                                        override fun onComplete() {

                                        }

                                        fun retryEligibilityCheck(data: ResponseToken?) {
                                            // The retry goes through the public entry point, so it
                                            // fetches a new timestamp and rebuilds the request
                                            // from the original arguments. The same apiResponse
                                            // receives the final outcome.
                                            repository.doEligibilityCheck(name, nric, mobile, email, apiResponse)
                                        }
                                    })

                                    // Without this return, the 401 would also fall through and be
                                    // reported as an error while the retry is pending.
                                    return
                                }
                                // An HTTP 200 is not enough on its own; the body's success flag
                                // must also be true. A 200 with success false falls through, and
                                // because errorData is then empty, it reaches the body-message
                                // check below.
                                if (response.code() == 200 && response.isSuccessful && response.body() != null) {
                                    val result = response.body()!!
                                    if (result.success) {
                                        apiResponse.success(response.body())
                                        return
                                    }
                                }

                                // Error bodies are parsed as NetworkTestDriveErrorBody, and their
                                // message is passed on with code "-1". If parsing fails, the
                                // generic alert text is used instead.
                                if (errorData.isNotEmpty()) {
                                    try {
                                        val errorBody =
                                            MyYes4G.instance.gson.fromJson(errorData, NetworkTestDriveErrorBody::class.java) as NetworkTestDriveErrorBody
                                        apiResponse.onError(ResponseErrorBody("-1", errorBody.message))
                                        return
                                    } catch (e: Exception) {
                                        apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                                        return
                                    }
                                }

                                // This surfaces the server's message from a body that did not
                                // count as success. An empty or null message falls through to the
                                // generic alert.
                                if (response.body() != null) {
                                    val result = response.body()
                                    if (!result?.message.isNullOrEmpty()) {
                                        apiResponse.onError(ResponseErrorBody("-1", response.body()?.message))
                                        return
                                    }
                                }

                                // This is the fallback when no success, error body or body message
                                // applied. Every onError from this class uses code "-1".
                                apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                            }
                        })
        }

    private fun createEligibilityCheckRequest(name: String, nric: String, mobile: String, email: String): RequestDoEligibilityCheck {
        val requestDoEligibilityCheck = RequestDoEligibilityCheck().apply {
            this.name = name
            this.nric = nric
            this.mobile = mobile
            this.email = email
        }

        // The JSON is built only for the log line. The request object is returned unchanged.
        val data = MyYes4G.instance.gson.toJson(requestDoEligibilityCheck)
        AppLogger.debug("Content Data ::: $data")
        return requestDoEligibilityCheck
    }
}
