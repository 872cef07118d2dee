/*
 * Keeps the reload plan screen's call results in LiveData and routes each repository answer
 * through Answer, which ends loading and then posts to the matching store.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody

/**
 * Pay for others' reload plans (QuickPayReloadPlanVerticalActivity): the receiver's reload-again check,
 * whose refusal is the duplicate reload alert, and the receiver's reload plan names.
 */
class QuickPayReloadViewModel : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val errorBody = MutableLiveData<ResponseErrorBody>()
    val failure = MutableLiveData<Throwable>()
    val reloadPurchase = MutableLiveData<Any>()
    val reloadPlanNames = MutableLiveData<Any>()
    val errorInfo = MutableLiveData<ErrorInfo>()
    val completed = MutableLiveData<Boolean>()

    /**
     * postValue lets answers arrive on any thread, but rapid posts made before the main thread
     * runs deliver only the last value. With duplicateAlert true, a refusal's body is marked as
     * the duplicate reload alert before it is posted; a null body is posted unmarked.
     */
    inner class Answer(private val target: MutableLiveData<Any>, private val duplicateAlert: Boolean) : ResultCallback {
        override fun success(obj: Any?) {
            loading.postValue(false)
            target.postValue(obj)
        }

        override fun onErrorResponse(errorBody: ResponseErrorBody?) {
            loading.postValue(false)
            if (duplicateAlert) errorBody?.setDuplicateReloadPurchaseAlert(true)
            this@QuickPayReloadViewModel.errorBody.postValue(errorBody)
        }

        override fun onError(errorBody: ResponseErrorBody?) = onErrorResponse(errorBody)

        override fun onFailure(th: Throwable?) {
            loading.postValue(false)
            failure.postValue(th)
        }
    }
}
