package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.crmrnr.merchant.ResponseGetMerchantList

/**
 * The merchant list's state (MerchantListActivity observes each through MerchantListCallback): loading, a
 * refusal, a failed call and the merchants of the voucher.
 */
class MerchantListViewModel : ViewModel() {
    val loadingState = MutableLiveData<Boolean?>()
    val errorData = MutableLiveData<ResponseErrorBody?>()
    val failureData = MutableLiveData<Throwable?>()
    val responseData = MutableLiveData<ResponseGetMerchantList?>()

    /** The merchant list call's answer: loading ends, then the merchants, the refusal or the failure. */
    val merchantsCallback = object : ResultCallback {
        override fun success(obj: Any?) {
            loadingState.postValue(false)
            responseData.postValue(obj as ResponseGetMerchantList?)
        }

        override fun onError(errorBody: ResponseErrorBody) {
            loadingState.postValue(false)
            errorData.postValue(errorBody)
        }

        override fun onFailure(th: Throwable) {
            loadingState.postValue(false)
            failureData.postValue(th)
        }
    }
}
