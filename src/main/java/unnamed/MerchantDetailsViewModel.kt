package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.crmrnr.voucher.ResponseVoucherRedeem

/**
 * The merchant page's state (MerchantDetailsActivity observes each through MerchantDetailsCallback): loading,
 * a refusal, a failed call and the voucher redeemed at the merchant.
 */
class MerchantDetailsViewModel : ViewModel() {
    val loadingState = MutableLiveData<Boolean?>()
    val errorData = MutableLiveData<ResponseErrorBody?>()
    val failureData = MutableLiveData<Throwable?>()
    val responseData = MutableLiveData<ResponseVoucherRedeem?>()
}
