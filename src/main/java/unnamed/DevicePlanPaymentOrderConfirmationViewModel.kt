/*
 * Keeps the order confirmation's results as LiveData streams, and routes a repository's callbacks
 * either into them or, depending on kind, into two other screens' view models. Every branch that
 * writes to the confirmation streams clears isLoading before posting its result, and each one uses
 * postValue, so the callbacks may arrive off the main thread.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.sugarcrm.BaseResponseSCRM
import my.yes.myyes4g.webservices.response.sugarcrm.ResponseErrorBodySCRM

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

/**
 * The repository's answer into the confirmation's streams; kind 2 is the order's payment. Kind 1, the edit or reopen
 * enquiry screen's reopened ticket: its answer, or the service's error, reaches that screen's view model. Kind 26, the
 * purchase history: the transactions, or the error, reach PurchaseHistoryViewModel with loading cleared.
 */
class HistoryCallback(val model: ViewModel, val kind: Int) : ResultCallback {
    /**
     * The cast happens on each access, not at construction, so wrapping a PurchaseHistoryViewModel
     * or an EnquiryUpdateViewModel never touches this type.
     */
    private val viewModel get() = model as DevicePlanPaymentOrderConfirmationViewModel
    /**
     * Evaluated once at construction with a safe cast, so it is null unless the model is an
     * EnquiryUpdateViewModel; kind 1 dereferences it with !!, and its lambda stores the reopened
     * ticket's answer in appendAttachmentResponse.
     */
    private val reopened = (model as? EnquiryUpdateViewModel)?.answer<BaseResponseSCRM?> { model.appendAttachmentResponse.value = it }
    private val history get() = model as PurchaseHistoryViewModel
    /**
     * There are three routes: kind 26 clears loading and stores the transactions, kind 1 forwards
     * to the reopened-ticket answer, and any other kind posts isLoading false and then the object,
     * so kind 2's payment result lands in successResult.
     */
    override fun success(obj: Any?) { if (kind == 26) { history.loading.set(false); history.purchaseHistory.set(obj) } else if (kind == 1) reopened!!.success(obj) else { viewModel.isLoading.postValue(false); viewModel.successResult.postValue(obj) } }
    /**
     * Only kind 1 acts on SCRM errors; every other kind drops them.
     */
    override fun onError(errorBody: ResponseErrorBodySCRM?) { if (kind == 1) reopened!!.onError(errorBody) }
    override fun onErrorSCRM(errorBody: ResponseErrorBodySCRM?) { if (kind == 1) reopened!!.onErrorSCRM(errorBody) }
    override fun onError(errorBody: ResponseErrorBody?) { if (kind == 26) { history.loading.set(false); history.errorBody.set(errorBody); return }; viewModel.isLoading.postValue(false); viewModel.errorResult.postValue(errorBody) }
    override fun error(errorBody: ResponseErrorBody?) = onError(errorBody)
    override fun onFailure(th: Throwable?) { if (kind == 26) { history.loading.set(false); history.exception.set(th) } else if (kind == 1) reopened!!.onFailure(th) else { viewModel.isLoading.postValue(false); viewModel.networkErrorResult.postValue(th) } }
    override fun failure(th: Throwable?) = onFailure(th)
    override fun onResult(errorInfo: ErrorInfo?) { viewModel.isLoading.postValue(false); viewModel.serverErrorResult.postValue(errorInfo) }
    override fun exception(errorInfo: ErrorInfo?) = onResult(errorInfo)
    override fun onErrorInfo(errorInfo: ErrorInfo?) { if (kind == 26) { history.loading.set(false); history.errorInfo.set(errorInfo) } }
    override fun onSessionExpired() { viewModel.isLoading.postValue(false); viewModel.planConversionResult.postValue(true) }
}
