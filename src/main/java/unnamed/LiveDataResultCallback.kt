package unnamed

import androidx.lifecycle.MutableLiveData
import my.yes.myyes4g.webservices.response.ResponseErrorBody

/**
 * Hands a repository call's answer to a view model: loading ends in every case, the answer goes to
 * [result], a refused call to errorBody, a failed one to exception, an unreadable answer to
 * errorInfo. The repositories name these routes differently; RoutedResultCallback takes each.
 */
open class LiveDataResultCallback(private val viewModel: BaseViewModel, private val result: MutableLiveData<Any?>) : RoutedResultCallback() {
    override fun success(obj: Any?) { viewModel.loading.postValue(false); result.postValue(obj) }
    override fun onErrorResult(errorInfo: ErrorInfo?) = unreadable(errorInfo)
    override fun onFault(errorInfo: ErrorInfo?) = unreadable(errorInfo)

    override fun refused(errorBody: ResponseErrorBody?) { viewModel.loading.postValue(false); viewModel.errorBody.postValue(errorBody) }
    override fun failed(th: Throwable?) { viewModel.loading.postValue(false); viewModel.exception.postValue(th) }
    override fun unreadable(errorInfo: ErrorInfo?) { viewModel.loading.postValue(false); viewModel.errorInfo.postValue(errorInfo) }
}
