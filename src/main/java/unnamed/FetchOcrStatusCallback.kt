package unnamed

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.repository.BaseRepository
import my.yes.myyes4g.webservices.response.BaseResponse
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.fetchOcrFrStatus.ResponseFetchOcrFrStatus
import my.yes.myyes4g.model.SIMRegistrationData

/**
 * Result of the OCR/face-recognition status call of EKycVerificationRepository.fetchOcrStatus.
 * Serves as both the Retrofit callback and the token-refresh callback: on an expired token a new
 * token is requested with a copy of this callback, whose success() repeats the call.
 */
class FetchOcrStatusCallback(
    val repository: EKycVerificationRepository,
    val listener: ResultCallback,
    val simData: SIMRegistrationData,
    val isEkycAutomaticEnabled: Boolean
) : ResultCallback, retrofit2.Callback<ResponseFetchOcrFrStatus> {

    override fun onError(error: ResponseErrorBody) {
        listener.onApiError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
    }

    override fun onException(error: ErrorInfo) {
        listener.onApiError(ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
    }

    override fun onFailure(call: retrofit2.Call<ResponseFetchOcrFrStatus>, t: Throwable) {
        listener.onException(t)
    }

    override fun onResponse(call: retrofit2.Call<ResponseFetchOcrFrStatus>, response: retrofit2.Response<ResponseFetchOcrFrStatus>) {
        try {
            val strErrorResponse = if (response.errorBody() != null) response.errorBody()!!.string() else ""
            if (response.code() == 401 && BaseRepository.isTokenExpired(strErrorResponse)) {
                BaseRepository.requestTokenAlt(FetchOcrStatusCallback(repository, listener, simData, isEkycAutomaticEnabled))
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
        repository.fetchOcrStatus(simData, isEkycAutomaticEnabled, listener)
    }
}
