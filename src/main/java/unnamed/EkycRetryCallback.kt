/*
 * Sorts the answer to an eKYC request into the listener's success, API error or exception.
 * onResponse reads the error body once and tries its cases in order. A 401 with an expired token
 * requests a new token with a fresh copy from retry(), and a 401 eKYC error passes the parsed body
 * on. A 200 with responseCode "0" succeeds, one with "-1" fails with its display message, and
 * anything else fails with the parsed error body.
 */
package unnamed

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.repository.BaseRepository
import my.yes.myyes4g.webservices.response.BaseResponse
import my.yes.myyes4g.webservices.response.ResponseErrorBody

/**
 * A call of EKycVerificationRepository whose answer goes to [listener]. Serves as both the Retrofit callback and the
 * token-refresh callback: on an expired token a new token is requested with [retry], whose success() repeats the call.
 */
abstract class EkycRetryCallback<T : BaseResponse>(val listener: ResultCallback) : ResultCallback, retrofit2.Callback<T> {
    /** A copy of this callback, for the token refresh. */
    abstract fun retry(): ResultCallback

    override fun onError(error: ResponseErrorBody) {
        // The reported error's own code and text are dropped; the listener sees "-1" with the
        // generic string.
        listener.onApiError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
    }

    override fun onException(error: ErrorInfo) {
        listener.onApiError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
    }

    override fun onFailure(call: retrofit2.Call<T>, t: Throwable) {
        listener.onException(t)
    }

    override fun onResponse(call: retrofit2.Call<T>, response: retrofit2.Response<T>) {
        try {
            // Kept as a string so both 401 checks and the final fallback can parse it.
            val strErrorResponse = if (response.errorBody() != null) response.errorBody()!!.string() else ""
            if (response.code() == 401 && BaseRepository.isTokenExpired(strErrorResponse)) {
                // Returning here means this response never reaches the listener; the listener's
                // answer comes from the repeated call.
                BaseRepository.requestTokenAlt(retry())
                return
            }
            if (response.code() == 401 && BaseRepository.isEkycError(strErrorResponse)) {
                listener.onApiError(MyYes4G.instance.gson.fromJson(strErrorResponse, ResponseErrorBody::class.java))
                return
            }
            val body: BaseResponse? = response.body()
            if (response.code() == 200 && body != null && body.responseCode.equals("0", true)) {
                listener.success(body)
                return
            }
            if (response.code() == 200 && body != null && body.responseCode.equals("-1", true)) {
                listener.onApiError(ResponseErrorBody("-1", body.displayResponseMessage))
                return
            }
            listener.onApiError(MyYes4G.instance.gson.fromJson(strErrorResponse, ResponseErrorBody::class.java))
        } catch (e: Exception) {
            val errorInfo = ErrorInfo()
            errorInfo.exception = e
            errorInfo.message = MyYes4G.instance.gson.toJson(response.body())
            listener.onException(errorInfo)
            e.printStackTrace()
        }
    }
}
