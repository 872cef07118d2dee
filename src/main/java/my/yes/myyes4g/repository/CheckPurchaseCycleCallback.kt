/*
 * Maps the Retrofit reply of the purchase-cycle check onto ResultCallback. An expired-token 401
 * starts a token refresh whose CheckPurchaseCycleRetryCallback repeats the check for the same
 * productId. HTTP 200 with success true goes to success. A parsed error body reaches onError with
 * a code taken from its flags. Other failures get "-1" with the body message or the generic alert
 * string.
 */
package my.yes.myyes4g.repository

import unnamed.ResultCallback
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.dpms.DPMSErrorBody
import my.yes.myyes4g.webservices.response.dpms.checkpurchasecycle.ResponseCheckPurchaseCycle
import my.yes.myyes4g.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CheckPurchaseCycleCallback(
    private val repository: DpmsRepository,
    private val apiResponse: ResultCallback,
    private val productId: String?
) : Callback<ResponseCheckPurchaseCycle> {
    override fun onFailure(call: Call<ResponseCheckPurchaseCycle>, t: Throwable) {
        apiResponse.onThrowable(t)
    }

    override fun onResponse(
        call: Call<ResponseCheckPurchaseCycle>,
        response: Response<ResponseCheckPurchaseCycle>
    ) {

        // Stored once because the error body stream can be read only once, and both the token
        // check and the parse use it.
        val errorResponse =
            if (response.errorBody() != null) response.errorBody()!!.string() else ""

        // productId is handed on so the repeated request asks about the same category. No limit on
        // repeats is checked here.
        if (response.code() == 401 && BaseRepository.isTokenExpiredOrInvalid(errorResponse)) {
            BaseRepository.requestToken(
                CheckPurchaseCycleRetryCallback(
                    repository, productId,
                    apiResponse
                )
            )
            return
        }

        // A 200 carrying success false is not a success. With no error body, it is reported
        // through the body-message branch below.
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
                var errorCode="-1"
                // soldOut is checked before purchaseLimit. If both are true, the code is
                // "SOOKA001". If neither is set, the code stays "-1" and res.message is shown as
                // is.
                if (res.soldOut) errorCode="SOOKA001" else if (res.purchaseLimit) errorCode="SOOKA002"
                apiResponse.onError(ResponseErrorBody(errorCode, res.message))
            } catch (e: Exception) {
                // Covers error text that Gson cannot parse. No flag can be read then, so the code
                // is "-1".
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
            apiResponse.onError(
                ResponseErrorBody(
                    "-1",
                    MyYes4G.instance.getString(R.string.alert_something_wentwrong)
                )
            )
        }
    }
}
