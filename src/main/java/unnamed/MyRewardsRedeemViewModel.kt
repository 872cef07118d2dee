package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.rewardsredeemhistory.ResponseRewardsRedeemHistory

/**
 * Rewards history: loading while the request runs, then history with the server's answer, errorBody with
 * its refusal, error with a failed connection and status once the call is done; session when the session
 * has ended. historyList and redeem are observed by the history screen too.
 */
class MyRewardsRedeemViewModel : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val history = MutableLiveData<ResponseRewardsRedeemHistory>()
    val errorBody = MutableLiveData<ResponseErrorBody>()
    val errorInfo = MutableLiveData<ErrorInfo>()
    val error = MutableLiveData<Throwable>()
    val status = MutableLiveData<Boolean>()
    val historyList = MutableLiveData<ResponseRewardsRedeemHistory>()
    val redeem = MutableLiveData<Boolean>()
    val session = MutableLiveData<Boolean>()
}
