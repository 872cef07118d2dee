package unnamed

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.repository.BaseRepository
import my.yes.myyes4g.webservices.response.BaseResponse
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import java.util.ArrayList

/**
 * Result of EKycVerificationRepository.updateSubscriberInfo.
 * Serves as both the Retrofit callback and the token-refresh callback: on an expired token a new
 * token is requested with a copy of this callback, whose success() repeats the call.
 */
class UpdateSubscriberCallback(
    val repository: EKycVerificationRepository,
    val listener: ResultCallback,
    val subscriberInfo: ArrayList<*>
) : ResultCallback, retrofit2.Callback<BaseResponse> {

    override fun onError(error: ResponseErrorBody) {
        listener.onApiError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
    }

    override fun onException(error: ErrorInfo) {
        listener.onApiError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
    }

    override fun onFailure(call: retrofit2.Call<BaseResponse>, t: Throwable) {
        listener.onException(t)
    }

    override fun onResponse(call: retrofit2.Call<BaseResponse>, response: retrofit2.Response<BaseResponse>) {
        try {
            val strErrorResponse = if (response.errorBody() != null) response.errorBody()!!.string() else ""
            if (response.code() == 401 && BaseRepository.isTokenExpired(strErrorResponse)) {
                BaseRepository.requestTokenAlt(UpdateSubscriberCallback(repository, listener, subscriberInfo))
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

    override fun success(result: Any?) {
        repository.updateSubscriberInfo(subscriberInfo, listener)
    }
}
