/*
 * Turns the Retrofit reply of the eligibility check into ResultCallback calls. A 401 that
 * isTokenExpiredOrInvalid accepts goes to BaseRepository.requestToken with
 * CheckEligibilityRetryCallback. HTTP 200 with success true goes to success. Any other reply
 * reaches onError with code "-1". Its message comes from the error body if that parses, else from
 * the response body's message, else from the generic alert string. Network failures go straight to
 * onThrowable.
 */
package my.yes.myyes4g.repository

import unnamed.ResultCallback
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.dpms.DPMSErrorBody
import my.yes.myyes4g.webservices.response.dpms.checkeligibility.ResponseCheckEligibility
import my.yes.myyes4g.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CheckEligibilityCallback(
    private val repository: DpmsRepository,
    private val apiResponse: ResultCallback
) : Callback<ResponseCheckEligibility> {
    override fun onFailure(call: Call<ResponseCheckEligibility>, t: Throwable) {
        apiResponse.onThrowable(t)
    }

    override fun onResponse(call: Call<ResponseCheckEligibility>, response: Response<ResponseCheckEligibility>) {

        // Read once into a string, because OkHttp's ResponseBody can be consumed only once, and
        // both the 401 check and the parse below need the text.
        val errorResponse =
            if (response.errorBody() != null) response.errorBody()!!.string() else ""

        // No retry count is kept on this path, so every accepted 401 requests a new token.
        if (response.code() == 401 && BaseRepository.isTokenExpiredOrInvalid(errorResponse)) {
            BaseRepository.requestToken(
                CheckEligibilityRetryCallback(repository, apiResponse)
            )
            return
        }

        // Example: a 200 with success false and message "X" falls through. Its errorBody is null,
        // so errorResponse is "" and the body branch below reports onError("-1", "X").
        if (response.code() == 200 && response.isSuccessful && response.body() != null) {
            if (response.body()!!.success) {
                apiResponse.success(response.body())
                return
            }
        }

        if (!errorResponse.isEmpty()) {

            try {
                val res: DPMSErrorBody =
                    MyYes4G.instance.gson.fromJson(errorResponse, DPMSErrorBody::class.java)
                apiResponse.onError(ResponseErrorBody("-1", res.message))
            } catch (e: Exception) {
                apiResponse.onError(
                    ResponseErrorBody(
                        "-1",
                        MyYes4G.instance.getString(R.string.alert_something_wentwrong)
                    )
                )
            }

        } else if (response.body() != null && !response.body()!!.message.isNullOrEmpty()) {
            apiResponse.onError(ResponseErrorBody("-1", response.body()!!.message))
        } else {
            apiResponse.onError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
        }
    }
}
