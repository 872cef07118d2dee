package my.yes.myyes4g.repository

import android.content.Context
import unnamed.ResultCallback
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.dpms.DPMSErrorBody
import my.yes.myyes4g.webservices.response.dpms.assignvouchercode.ResponseAssignVoucherCode
import my.yes.myyes4g.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Maps the assign-voucher response onto ApiCallback. Success needs HTTP 200 with success true. A
 * 401 flagged by isTokenExpiredOrInvalid refreshes the token and repeats the call, at most
 * retry_count times; every other outcome reaches onError with code "-1".
 */
class AssignVoucherCodeCallback(
    private val repository: DpmsRepository,
    private val apiResponse: ResultCallback,
    private val orderNumberDisplay: String?,
    private val purchaseDate: String?,
    private val productId: String?
) : Callback<ResponseAssignVoucherCode> {
    override fun onFailure(call: Call<ResponseAssignVoucherCode>, t: Throwable) {
        repository.assignVoucherRetries = 0
        apiResponse.onThrowable(t)
    }

    override fun onResponse(
        call: Call<ResponseAssignVoucherCode>,
        response: Response<ResponseAssignVoucherCode>
    ) {

        // The error body is read once into a string because an OkHttp body can only be consumed
        // once. Both the 401 check and the parsing below need it.
        val errorResponse =
            if (response.errorBody() != null) response.errorBody()!!.string() else ""

        // Every answer ends the count; only the token refresh below carries it on.
        val retries = repository.assignVoucherRetries
        repository.assignVoucherRetries = 0

        // Checked first, so an expired token never reaches onError until retry_count retries were
        // made. A 401 on the repeated call goes through this same check again.
        if (response.code() == 401 && BaseRepository.isTokenExpiredOrInvalid(errorResponse)
            && retries < MyYes4G.instance.getSharedPreferences("MyYes", Context.MODE_PRIVATE).getInt("retry_count", -1)
        ) {
            repository.assignVoucherRetries = retries + 1
            BaseRepository.requestToken(
                AssignVoucherCodeRetryCallback(
                    repository, orderNumberDisplay, purchaseDate, productId,
                    apiResponse
                )
            )
            return
        }

        // Any other 2xx code, or a 200 with success false, falls through to the error handling
        // below.
        if (response.code() == 200 && response.isSuccessful && response.body() != null) {
            if (response.body()!!.success) {
                apiResponse.success(response.body())
                return
            }
        }

        // Order of preference: the parsed error body's message, then the message in the response
        // body, then the generic text. Gson failures on a non-JSON body land in the catch.
        if (errorResponse.isNotEmpty()) {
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
            apiResponse.onError(
                ResponseErrorBody(
                    "-1",
                    MyYes4G.instance.getString(R.string.alert_something_wentwrong)
                )
            )
        }
    }
}
