package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody

/**
 * Pay for others' add-ons (QuickPayAddOnsVerticalActivity): the receiver's add-on list and a free add-on's
 * purchase (answered through CallbackAdapter2's kind 1).
 */
class QuickPayAddOnsSharedViewModel : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val addOnsList = MutableLiveData<Any>()
    val addOnsError = MutableLiveData<ResponseErrorBody>()
    val purchaseResult = MutableLiveData<Any>()
    val purchaseError = MutableLiveData<ResponseErrorBody>()
    val purchaseLoading = MutableLiveData<Boolean>()
    val addOnsResponse = MutableLiveData<Any>()
    val addOnsFailure = MutableLiveData<Throwable>()
    val errorInfo = MutableLiveData<ErrorInfo>()
    val completed = MutableLiveData<Boolean>()

    /** The answer of a call: to result, a refusal to error, a failed call to addOnsFailure. */
    open class Answer(private val vm: QuickPayAddOnsSharedViewModel, private val result: MutableLiveData<Any>,
                      private val error: MutableLiveData<ResponseErrorBody>) : ResultCallback {
        override fun success(obj: Any?) {
            vm.loading.postValue(false)
            result.postValue(obj)
        }

        override fun onErrorResponse(errorBody: ResponseErrorBody?) {
            vm.loading.postValue(false)
            error.postValue(errorBody)
        }

        override fun onError(errorBody: ResponseErrorBody?) = onErrorResponse(errorBody)

        override fun onApiError(errorBody: ResponseErrorBody?) = onErrorResponse(errorBody)

        override fun onFailure(th: Throwable?) {
            vm.loading.postValue(false)
            vm.addOnsFailure.postValue(th)
        }
    }
}
