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
 * The coroutine that TestDriveRepository.doSimTagging launches: it stamps the request with the
 * current time, sends it and maps the answer onto the callback. A 401 with an expired token gets a
 * new token and repeats the whole call.
 */
class `YesNetworkTestDriveRepository$callDoSimTaggingAPI$1`(
    private val repository: TestDriveRepository,
    private val simSerialNumber: String, private val securityNumber: String,
    private val apiResponse: ResultCallback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
            val tsFormat = CoroutineDelay.delay()
            val timestampGetNetworkTestDrive = CommonUtils.formatTimestamp(tsFormat)
            val requestDoSimTagging = createSimTaggingRequest(simSerialNumber, securityNumber)

            MyYes4G.instance.ytlYesNetworkTestDriveApi.doSimTagging(timestampGetNetworkTestDrive, requestDoSimTagging).enqueue(object : Callback<ResponseDoSimTagging> {
                override fun onFailure(call: Call<ResponseDoSimTagging>, t: Throwable) {
                    apiResponse.onFailure(t)
                }

                override fun onResponse(call: Call<ResponseDoSimTagging>, response: Response<ResponseDoSimTagging>) {

                    val errorData = if (response.errorBody() != null) response.errorBody()!!.string() else ""
                    // Expired token: refresh it, then repeat the call
                    if (response.code() == 401 && BaseRepository.isTokenExpiredOrInvalid(errorData)) {
                        BaseRepository.requestToken(object : ResultCallback {
                            override fun success(data: Any?) {
                                retrySimTagging(data as ResponseToken?)
                            }

                            override fun onException(trackException: ErrorInfo) {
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

                            fun retrySimTagging(data: ResponseToken?) {
                                repository.doSimTagging(simSerialNumber, securityNumber, apiResponse)
                            }
                        })

                        return
                    }
                    // Unlike the eligibility check, a 200 with a non-null body counts as success
                    // here without looking at any flag in the body.
                    if (response.code() == 200 && response.isSuccessful && response.body() != null) {
                        apiResponse.success(response.body())
                        return
                    }

                    // Same error handling as the eligibility check: the parsed server message if
                    // possible, otherwise the generic alert.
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

                    if (response.body() != null) {
                        val result = response.body()
                        if (!result?.message.isNullOrEmpty()) {
                            apiResponse.onError(ResponseErrorBody("-1", response.body()?.message))
                            return
                        }
                    }

                    apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
                }
            })
        }

    private fun createSimTaggingRequest(simSerialNumber: String, securityNumber: String): RequestDoSimTagging {
        val requestDoSimTagging = RequestDoSimTagging().apply {
            this.simSerialNumber = simSerialNumber
            // The security id is sent uppercased. A null value stays null.
            this.securityId = securityNumber.uppercase()
        }

        val data = MyYes4G.instance.gson.toJson(requestDoSimTagging)
        AppLogger.debug("Content Data ::: $data")
        return requestDoSimTagging
    }
}
