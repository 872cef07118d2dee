/*
 * Handles the Retrofit reply for the digital product list. A 401 whose error text
 * isTokenExpiredOrInvalid accepts triggers BaseRepository.requestToken.
 * GetDigitalProductListRetryCallback then fetches the list again. HTTP 200 with success true
 * delivers the body to success. Every other reply ends in onError with code "-1", using the error
 * body's message, the response body's message or the generic alert string, in that order of
 * preference. Transport failures go to onThrowable.
 */
package my.yes.myyes4g.repository

import unnamed.ResultCallback
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.dpms.DPMSErrorBody
import my.yes.myyes4g.webservices.response.dpms.digitalproducts.ResponseDigitalProductsList
import my.yes.myyes4g.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetDigitalProductListCallback(
    private val repository: DpmsRepository,
    private val apiResponse: ResultCallback
) : Callback<ResponseDigitalProductsList> {
    override fun onFailure(call: Call<ResponseDigitalProductsList>, t: Throwable) {
        apiResponse.onThrowable(t)
    }

    override fun onResponse(
        call: Call<ResponseDigitalProductsList>,
        response: Response<ResponseDigitalProductsList>
    ) {

        // Captured once, since the OkHttp error body can be consumed only once. The 401 check and
        // the JSON parse both reuse this string.
        val errorResponse =
            if (response.errorBody() != null) response.errorBody()!!.string() else ""

        // Each qualifying 401 requests a new token, and no count limits the repeats on this path.
        if (response.code() == 401 && BaseRepository.isTokenExpiredOrInvalid(errorResponse)) {
            BaseRepository.requestToken(
                GetDigitalProductListRetryCallback(repository, apiResponse)
            )
            return
        }

        // isSuccessful alone also accepts codes such as 204, but only exactly 200 with a non-null
        // body whose success is true counts here.
        if (response.code() == 200 && response.isSuccessful && response.body() != null) {
            if (response.body()!!.success) {
                apiResponse.success(response.body())
                return
            }
        }

        // Non-empty only for non-2xx replies, because Retrofit gives an errorBody only when the
        // response is not successful.
        if (!errorResponse.isEmpty()) {

            try {
                val res: DPMSErrorBody =
                    MyYes4G.instance.gson.fromJson(errorResponse, DPMSErrorBody::class.java)
                apiResponse.onError(ResponseErrorBody("-1", res.message))
            } catch (e: Exception) {
                // Gson failing on malformed error text lands here, and the user then sees the
                // generic alert.
                apiResponse.onError(
                    ResponseErrorBody(
                        "-1",
                        MyYes4G.instance.getString(R.string.alert_something_wentwrong)
                    )
                )
            }

        } else if (response.body() != null && !response.body()!!.message.isNullOrEmpty()) {
            // Reached for a 2xx reply that is not a success, e.g. 200 with success false and a
            // message. That message is shown with code "-1".
            apiResponse.onError(ResponseErrorBody("-1", response.body()!!.message))
        } else {
            apiResponse.onError(
                ResponseErrorBody(
                    "-1",
                    MyYes4G.instance.getString(R.string.alert_something_wentwrong)
                )
            )
        }
    }
}
