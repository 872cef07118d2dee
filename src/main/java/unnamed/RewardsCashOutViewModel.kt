package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.cashouttransaction.ResponsePreviousCashOutDetails

/**
 * Rewards redeem and cash out: loadingState while a request runs, errorState with the server's refusal,
 * failureState with a failed connection, sessionState with a response that could not be read,
 * cashOutState with the previous cash-out details (balance, limits, whether a cash out may start),
 * networkState when the session has ended and alertState when there is no connection.
 */
class RewardsCashOutViewModel : ViewModel() {
    val loadingState = MutableLiveData<Boolean?>()
    val errorState = MutableLiveData<ResponseErrorBody?>()
    val failureState = MutableLiveData<Throwable?>()
    val sessionState = MutableLiveData<ErrorInfo?>()
    val cashOutState = MutableLiveData<ResponsePreviousCashOutDetails?>()
    val networkState = MutableLiveData<Boolean?>()
    val alertState = MutableLiveData<Boolean?>()
}
