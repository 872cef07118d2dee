package unnamed

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.AccountBillInfo
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.ResponseGetDashboardDetails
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

    /**
     * MultiRoleHolder's case 29 (that dispatcher stays out: see build/left-out.txt): the line's
     * dashboard details, then its target plans (through ViewModelCallback, kind 18).
     */
    fun accountInfoCallback(planId: String?, accountId: String?, flag: Boolean?): ResultCallback = Outcome { obj ->
        val responseGetDashboardDetails = obj as ResponseGetDashboardDetails?
        if (responseGetDashboardDetails != null && !TextUtils.isEmpty(responseGetDashboardDetails.getBasePlanName())) {
            // A frozen account stops before any upgrade details are requested.
            if (responseGetDashboardDetails.getMnpAccountStatus().equals("FREEZE", true)) {
                accountState.postValue(true)
                loadingState.postValue(false)
                return@Outcome
            }
            addonsState.postValue(
                AccountBillInfo(
                    responseGetDashboardDetails.getAccountNumber(), responseGetDashboardDetails.getPackageName(),
                    responseGetDashboardDetails.getBasePlanName(), responseGetDashboardDetails.getESimUser()
                )
            )
            MyYes4G.instance.mobileSelfCareRepository.w0(
                planId, accountId, responseGetDashboardDetails.getBasePlanName().toString(), flag,
                ViewModelCallback(this, 18)
            )
            return@Outcome
        }
        loadingState.postValue(false)
    }
}
