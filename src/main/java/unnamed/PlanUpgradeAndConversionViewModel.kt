package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.model.AccountBillInfo
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.gettargetconversionplan.ResponseGetTargetConversionPlanList

/**
 * The plan upgrade screen's state, one stream per PlanUpgradeEventHandler branch: loading (0), a
 * refused request's error body (1), a failed connection (2), an unreadable answer (3), the line's
 * bill info (4), the target plans (5), an expired session (6), no internet (7) and a frozen
 * account (8).
 */
class PlanUpgradeAndConversionViewModel : ViewModel() {
    val loadingState = MutableLiveData<Boolean>()
    val planState = MutableLiveData<ResponseErrorBody>()
    val eligibilityState = MutableLiveData<Throwable>()
    val conversionState = MutableLiveData<ErrorInfo>()
    val addonsState = MutableLiveData<AccountBillInfo>()
    val accessoriesState = MutableLiveData<ResponseGetTargetConversionPlanList>()
    val errorState = MutableLiveData<Boolean>()
    val messageState = MutableLiveData<Boolean>()
    val accountState = MutableLiveData<Boolean>()

    /** Each outcome of a request ends the loading and goes to its stream; [onSuccess] takes the answer. */
    open inner class Outcome(val onSuccess: (Any?) -> Unit) : ResultCallback {
        override fun success(obj: Any?) = onSuccess(obj)
        override fun onError(errorBody: ResponseErrorBody?) { loadingState.postValue(false); planState.postValue(errorBody) }
        override fun error(errorBody: ResponseErrorBody?) = onError(errorBody)
        override fun onFailure(th: Throwable?) { loadingState.postValue(false); eligibilityState.postValue(th) }
        override fun failure(th: Throwable?) = onFailure(th)
        override fun onResult(errorInfo: ErrorInfo?) { loadingState.postValue(false); conversionState.postValue(errorInfo) }
        override fun exception(errorInfo: ErrorInfo?) = onResult(errorInfo)
        override fun onSessionExpired() { loadingState.postValue(false); errorState.postValue(true) }
    }
}
