/*
 * Handles the dashboard-details reply of the plan upgrade flow. A usable reply either flags a
 * frozen account or posts the bill info and chains the target-plan request, reusing the planId,
 * accountId and flag given at construction. A missing or unusable reply only ends loading, and
 * each failure ends loading and posts its payload.
 */
package unnamed

import android.text.TextUtils
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.AccountBillInfo
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.ResponseGetDashboardDetails

/**
 * The plan upgrade's answer to the line's dashboard details: its bill info, then its target plans (through
 * ViewModelCallback, kind 18). Each outcome of the request ends the loading and goes to its stream of [viewModel].
 */
class AccountInfoCallback(
    val viewModel: PlanUpgradeAndConversionViewModel,
    val planId: String?,
    val accountId: String?,
    val flag: Boolean?
) : ResultCallback {
    override fun success(obj: Any?) {
        // A null result passes this nullable cast and ends in the loading-off branch below; a
        // result of another type throws ClassCastException.
        val responseGetDashboardDetails = obj as ResponseGetDashboardDetails?
        if (responseGetDashboardDetails != null && !TextUtils.isEmpty(responseGetDashboardDetails.getBasePlanName())) {
            // A frozen account stops before any upgrade details are requested.
            if (responseGetDashboardDetails.getMnpAccountStatus().equals("FREEZE", true)) {
                // Reached for any casing of FREEZE, such as "freeze"; a null status compares false
                // and goes on to the bill info.
                viewModel.accountState.postValue(true)
                viewModel.loadingState.postValue(false)
                return
            }
            viewModel.addonsState.postValue(
                AccountBillInfo(
                    responseGetDashboardDetails.getAccountNumber(), responseGetDashboardDetails.getPackageName(),
                    responseGetDashboardDetails.getBasePlanName(), responseGetDashboardDetails.getESimUser()
                )
            )
            // The base plan name is known to be non-empty here. This path does not clear loading.
            MyYes4G.instance.mobileSelfCareRepository.getTargetConversionPlanList(
                planId, accountId, responseGetDashboardDetails.getBasePlanName().toString(), flag,
                ViewModelCallback(viewModel, 18)
            )
            return
        }
        // A null result or an empty base plan name lands here: loading ends and no state stream is
        // posted.
        viewModel.loadingState.postValue(false)
    }

    /**
     * Every failure path clears loadingState before posting its payload; error delegates to
     * onError, failure to onFailure and exception to onResult.
     */
    override fun onError(errorBody: ResponseErrorBody?) { viewModel.loadingState.postValue(false); viewModel.planState.postValue(errorBody) }
    override fun error(errorBody: ResponseErrorBody?) = onError(errorBody)
    override fun onFailure(th: Throwable?) { viewModel.loadingState.postValue(false); viewModel.eligibilityState.postValue(th) }
    override fun failure(th: Throwable?) = onFailure(th)
    override fun onResult(errorInfo: ErrorInfo?) { viewModel.loadingState.postValue(false); viewModel.conversionState.postValue(errorInfo) }
    override fun exception(errorInfo: ErrorInfo?) = onResult(errorInfo)
    override fun onSessionExpired() { viewModel.loadingState.postValue(false); viewModel.errorState.postValue(true) }
}
