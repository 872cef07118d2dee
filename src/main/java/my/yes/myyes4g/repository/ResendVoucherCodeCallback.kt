/*
 * Converts the Retrofit reply of the resend-voucher request into ResultCallback calls. An
 * expired-token 401 starts BaseRepository.requestToken with ResendVoucherCodeRetryCallback. That
 * callback carries the order number, purchase date and product id so the same resend can be sent
 * again. HTTP 200 with success true goes to success. Anything else gives onError with code "-1"
 * and the best message available.
 */
package my.yes.myyes4g.repository

import unnamed.ResultCallback
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.dpms.DPMSErrorBody
import my.yes.myyes4g.webservices.response.dpms.resendvouchercode.ResponseResendVoucherCode
import my.yes.myyes4g.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResendVoucherCodeCallback(
    private val repository: DpmsRepository,
    private val apiResponse: ResultCallback,
    private val orderNumberDisplay: String?,
    private val purchaseDate: String?,
    private val productId: String?
) : Callback<ResponseResendVoucherCode> {
    override fun onFailure(call: Call<ResponseResendVoucherCode>, t: Throwable) {
        apiResponse.onThrowable(t)
    }

    override fun onResponse(
        call: Call<ResponseResendVoucherCode>,
        response: Response<ResponseResendVoucherCode>
    ) {

        // Read into a string once. An OkHttp response body cannot be read twice, and both the
        // token check and the parse need its text.
        val errorResponse =
            if (response.errorBody() != null) response.errorBody()!!.string() else ""

        // The stored request values travel with the retry callback because the repeat must rebuild
        // an identical request. No retry limit is checked on this path.
        if (response.code() == 401 && BaseRepository.isTokenExpiredOrInvalid(errorResponse)) {
            BaseRepository.requestToken(
                ResendVoucherCodeRetryCallback(
                    repository, orderNumberDisplay, purchaseDate, productId,
                    apiResponse
                )
            )
            return
        }

        // All three conditions must hold. For example, 200 with success false is treated as an
        // error and reported below with body.message.
        if (response.code() == 200 && response.isSuccessful && response.body() != null) {
            if (response.body()!!.success) {
                apiResponse.success(response.body())
                return
            }
        }

        // Message order: a parsed error body comes first, then the response body's message, then
        // the generic alert.
        if (!errorResponse.isEmpty()) {
            try {
                val res: DPMSErrorBody =
                    MyYes4G.instance.gson.fromJson(errorResponse, DPMSErrorBody::class.java)
                apiResponse.onError(ResponseErrorBody("-1", res.message))
            } catch (e: Exception) {
                // Reached when the error text is not JSON that Gson can map to DPMSErrorBody.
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
