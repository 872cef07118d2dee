package unnamed

import androidx.lifecycle.MutableLiveData
import my.yes.myyes4g.webservices.response.ResponseErrorBody

/**
 * Hands a repository call's answer to a view model: loading ends in every case, the answer goes to
 * [result], a refused call to errorBody, a failed one to exception, an unreadable answer to
 * errorInfo. The repositories name these routes differently; each is taken here.
 */
open class LiveDataResultCallback(private val viewModel: BaseViewModel, private val result: MutableLiveData<Any?>) : ResultCallback {
    override fun success(obj: Any?) { viewModel.loading.postValue(false); result.postValue(obj) }
    override fun onApiError(errorBody: ResponseErrorBody?) = refused(errorBody)
    override fun onError(errorBody: ResponseErrorBody?) = refused(errorBody)
    override fun onErrorResponse(errorBody: ResponseErrorBody?) = refused(errorBody)
    override fun error(errorBody: ResponseErrorBody?) = refused(errorBody)
    override fun onFailureBody(errorBody: ResponseErrorBody?) = refused(errorBody)
    override fun onFailure(th: Throwable?) = failed(th)
    override fun onError(th: Throwable?) = failed(th)
    override fun onException(th: Throwable?) = failed(th)
    override fun onNetworkError(th: Throwable?) = failed(th)
    override fun onThrowable(th: Throwable?) = failed(th)
    override fun failure(th: Throwable?) = failed(th)
    override fun onException(errorInfo: ErrorInfo?) = unreadable(errorInfo)
    override fun exception(errorInfo: ErrorInfo?) = unreadable(errorInfo)
    override fun onErrorInfo(errorInfo: ErrorInfo?) = unreadable(errorInfo)
    override fun onUnexpectedError(errorInfo: ErrorInfo?) = unreadable(errorInfo)
    override fun onDataReceived(errorInfo: ErrorInfo?) = unreadable(errorInfo)
    override fun onRequestError(errorInfo: ErrorInfo?) = unreadable(errorInfo)
    override fun onErrorResult(errorInfo: ErrorInfo?) = unreadable(errorInfo)
    override fun onFault(errorInfo: ErrorInfo?) = unreadable(errorInfo)

    private fun refused(errorBody: ResponseErrorBody?) { viewModel.loading.postValue(false); viewModel.errorBody.postValue(errorBody) }
    private fun failed(th: Throwable?) { viewModel.loading.postValue(false); viewModel.exception.postValue(th) }
    private fun unreadable(errorInfo: ErrorInfo?) { viewModel.loading.postValue(false); viewModel.errorInfo.postValue(errorInfo) }
}
