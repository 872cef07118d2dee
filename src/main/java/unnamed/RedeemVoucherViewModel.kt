package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.redeemvoucher.ResponseRedeemVoucher

/**
 * Redeem voucher: loadingState while a verify or redeem request runs, then shopeeState with the server's
 * answer, errorState with its refusal, successState with a failed connection, messageState with an
 * unreadable answer, dismissState when the session has ended and navigateState when the service is down.
 */
class RedeemVoucherViewModel : ViewModel() {
    val loadingState = MutableLiveData<Boolean>()
    val errorState = MutableLiveData<ResponseErrorBody>()
    val successState = MutableLiveData<Throwable>()
    val messageState = MutableLiveData<ErrorInfo>()
    val shopeeState = MutableLiveData<ResponseRedeemVoucher>()
    val dismissState = MutableLiveData<Boolean>()
    val navigateState = MutableLiveData<Boolean>()
}
