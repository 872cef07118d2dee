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
}
