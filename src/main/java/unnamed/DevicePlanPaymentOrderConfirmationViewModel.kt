package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody

/** The device plan's order confirmation: one stream a DevicePaymentConfirmationAction case. */
class DevicePlanPaymentOrderConfirmationViewModel : ViewModel() {
    val isLoading = MutableLiveData<Boolean>()
    val successResult = MutableLiveData<Any?>()
    val errorResult = MutableLiveData<ResponseErrorBody?>()
    val networkErrorResult = MutableLiveData<Throwable?>()
    val serverErrorResult = MutableLiveData<ErrorInfo?>()
    val planConversionResult = MutableLiveData<Boolean>()
    val deviceResult = MutableLiveData<Boolean>()
}

/** The repository's answer into the confirmation's streams; kind 2 is the order's payment. */
class HistoryCallback(val viewModel: DevicePlanPaymentOrderConfirmationViewModel, val kind: Int) : ResultCallback {
    override fun success(obj: Any?) { viewModel.isLoading.postValue(false); viewModel.successResult.postValue(obj) }
    override fun onError(errorBody: ResponseErrorBody?) { viewModel.isLoading.postValue(false); viewModel.errorResult.postValue(errorBody) }
    override fun error(errorBody: ResponseErrorBody?) = onError(errorBody)
    override fun onFailure(th: Throwable?) { viewModel.isLoading.postValue(false); viewModel.networkErrorResult.postValue(th) }
    override fun failure(th: Throwable?) = onFailure(th)
    override fun onResult(errorInfo: ErrorInfo?) { viewModel.isLoading.postValue(false); viewModel.serverErrorResult.postValue(errorInfo) }
    override fun exception(errorInfo: ErrorInfo?) = onResult(errorInfo)
    override fun onSessionExpired() { viewModel.isLoading.postValue(false); viewModel.planConversionResult.postValue(true) }
}
