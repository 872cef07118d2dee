package unnamed

import android.content.Intent
import android.view.View
import my.yes.myyes4g.activity.buyplan.MultipleLineChooseYourNumberActivity
import my.yes.myyes4g.activity.payment.PaymentWebviewActivity
import my.yes.myyes4g.activity.profile.SecurityActivity
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getactiveroamingaddon.ResponseGetActiveRoamingAddOn
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.ResponseMasterData
import my.yes.myyes4g.webservices.response.ytlservice.getroamingdetails.ResponseRoamingDetails
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.SupplementaryDto

/**
 * The screens' callbacks, by [kind] on the [host] each passes:
 * - a repository call's answer: 4 the delivery address's master data (states and cities), 5 the plan upgrade's status
 *   (to the DualQueueHost's primary queue), 7 the plan-only upgrade's account check, 14 the purchase screen's check of
 *   the line's roaming details before the order confirmation (to upcomingPassData; a refusal or failure ends the
 *   loading and shows its message, as PrebookCallback), 15 the pay-for-others receiver's add-on list, 16 the
 *   receiver's plan names, 24 the roaming pass list's active add-ons of the tapped pass's category (to balance; its
 *   errors as the pass list's own);
 * - a click: 1 the payment page's exit dialog's OK leaves the page; 25 the roaming rates' overlap dialog's confirm
 *   (MultiHandler.showConfirmDialog's, as onSuccess) only closes the dialog;
 * - an action: 6 the plan-only upgrade's account check starts;
 * - a supplementary line's number tapped (11, PlanListAdapter's multi-line order row): the host picks that line's number;
 * - the security prompt's answer (29): skipping remembers it, creating a PIN opens the system's screen lock settings.
 */
class CallbackDispatcher(private val host: Any, private val kind: Int) : ResultForwarder(), View.OnClickListener,
    SecurityPromptListener, FollowUpAction, DialogConfirmAction, (SupplementaryDto) -> Unit {

    override val answer: ResultCallback? = when (kind) {
        4 -> (host as PlanUpgradeAndConversionDeliveryAddressViewModel).let { vm ->
            StreamCallback(vm.loading, vm.errorData, vm.postalCodeData, vm.cityListData, vm.submitData) {
                vm.loading.postValue(false)
                vm.stateListData.postValue(it as ResponseMasterData?)
            }
        }
        5 -> (host as DualQueueHost).let { vm ->
            object : ResultCallback {
                override fun success(obj: Any?) { vm.loading.postValue(false); vm.primary.postValue(obj) }
                override fun onError(errorBody: ResponseErrorBody?) { vm.loading.postValue(false); vm.errorBody.postValue(errorBody) }
                override fun error(errorBody: ResponseErrorBody?) = onError(errorBody)
                override fun onFailure(th: Throwable?) { vm.loading.postValue(false); vm.exception.postValue(th) }
                override fun failure(th: Throwable?) = onFailure(th)
                override fun onResult(errorInfo: ErrorInfo?) { vm.loading.postValue(false); vm.errorInfo.postValue(errorInfo) }
                override fun exception(errorInfo: ErrorInfo?) = onResult(errorInfo)
                override fun onSessionExpired() { vm.loading.postValue(false); vm.noResults.postValue(true) }
            }
        }
        7 -> (host as PlanUpgradeTypeViewModel).let { vm ->
            object : ResultCallback {
                override fun success(obj: Any?) { vm.loading.set(false); vm.achievementResponse.set(obj) }
                override fun onError(errorBody: ResponseErrorBody?) { vm.loading.set(false); vm.errorBody.set(errorBody) }
                override fun onFailure(th: Throwable?) { vm.loading.set(false); vm.exception.set(th) }
                override fun onException(errorInfo: ErrorInfo?) { vm.loading.set(false); vm.errorInfo.set(errorInfo) }
                override fun onErrorInfo(errorInfo: ErrorInfo?) { vm.loading.set(false); vm.errorInfo.set(errorInfo) }
                override fun onSessionExpired() { vm.loading.set(false); vm.noResults.set(true) }
            }
        }
        14 -> (host as PurchaseRoamViewModel).let { vm ->
            val errors = PrebookCallback(vm, 0)
            object : ResultCallback {
                override fun success(obj: Any?) {
                    vm.loading.postValue(false)
                    vm.upcomingPassData.postValue(obj as ResponseRoamingDetails)
                }

                override fun onApiError(errorBody: ResponseErrorBody?) = errors.error(errorBody)
                override fun onNetworkError(th: Throwable?) = errors.failure(th)
                override fun onException(errorInfo: ErrorInfo?) = errors.exception(errorInfo)
            }
        }
        15 -> (host as QuickPayAddOnsSharedViewModel).let { vm -> QuickPayAddOnsSharedViewModel.Answer(vm, vm.addOnsList, vm.addOnsError) }
        16 -> (host as QuickPayReloadViewModel).let { vm -> vm.Answer(vm.reloadPlanNames, false) }
        24 -> (host as RoamingPassListViewModel).let { vm ->
            object : ResultCallback {
                override fun success(obj: Any?) { vm.loading.postValue(false); vm.balance.postValue(obj as ResponseGetActiveRoamingAddOn?) }
                override fun error(errorBody: ResponseErrorBody?) = vm.passListCallback.error(errorBody)
                override fun failure(th: Throwable?) = vm.passListCallback.failure(th)
                override fun exception(errorInfo: ErrorInfo?) = vm.passListCallback.exception(errorInfo)
            }
        }
        else -> null
    }

    override fun onClick(v: View?) {
        when (kind) {
            1 -> (host as PaymentWebviewActivity).finish()
            25 -> {} // the dialog closes itself
        }
    }

    override fun onSuccess() = onClick(null)

    override fun invoke(dto: SupplementaryDto) {
        ((host as PlanListAdapter).host as MultipleLineChooseYourNumberActivity).applyOrderDetail(null, dto)
    }

    override fun run() {
        when (kind) {
            6 -> PlanUpgradeTypePopup.onAccountInfoChanged(host as PlanUpgradeTypePopup, false)
        }
    }

    private fun dismissSecurityPrompt(activity: SecurityActivity) {
        val dialog = activity.multiRoleHolder
        dialog?.dismissIfShowing()
    }

    override fun onSkip() {
        val activity = host as SecurityActivity
        dismissSecurityPrompt(activity)
        activity.refreshSecurityState()
        PrefUtils.saveBoolean(activity, "is_security_ask_skip", true)
    }

    override fun setOnClose() {
        val activity = host as SecurityActivity
        dismissSecurityPrompt(activity)
        try {
            activity.startActivity(Intent("android.app.action.SET_NEW_PASSWORD"))
        } catch (e: Exception) {
            activity.startActivity(Intent("android.settings.SETTINGS"))
        }
        activity.refreshSecurityState()
    }

    override fun onDismiss() {
        val activity = host as SecurityActivity
        dismissSecurityPrompt(activity)
        activity.refreshSecurityState()
    }
}
