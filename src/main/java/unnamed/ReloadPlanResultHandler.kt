/*
 * Routes the results of the reload plan screen to ReloadPlanVerticalActivity, and the
 * constructor's type chooses the branch of invoke. Branch 0 fills a lazy list from the activity's
 * reloadPlans. Branches 1 to 7 handle loading state, errors, session and network notices, and
 * loaded plan names. Every other type treats p1 as a purchase check that starts the reload. A null
 * p1 is ignored everywhere except branch 0, where the non-null cast needs a list builder.
 */
package unnamed

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.reload.ReloadPlanListContent
import my.yes.myyes4g.activity.reload.ReloadPlanVerticalActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ResponseGetReloadPlanNameList
import my.yes.myyes4g.webservices.response.ytlservice.reloadpurchasecheck.ResponseCheckReloadPurchase

class ReloadPlanResultHandler(val activity: ReloadPlanVerticalActivity, val type: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                // This is a non-null cast, so a null or any other kind of value throws instead of
                // returning.
                val scope = p1 as LazyListBuilder
                val list = activity.reloadPlans
                val size = list.size
                // The item count is read once from reloadPlans, and the key lookup and the content
                // both use that same list object.
                val keyLookup = ItemKeyLookup(list, 3)
                val content = ReloadPlanListContent(list, activity)
                scope.items(size, keyLookup, androidx.compose.runtime.internal.a(content, 802480018, true))
                return
            }
            1 -> {
                val isLoading = p1 as Boolean?
                if (isLoading == null) return
                if (isLoading) {
                    activity.showLoadingDialog()
                } else {
                    activity.dismissLoadingDialog()
                }
                return
            }
            2 -> {
                val body = p1 as ResponseErrorBody?
                if (body == null) return
                // A duplicate purchase alert can be dismissed with back but not by touching
                // outside it, and both buttons share one ActivityClickHandler on the activity.
                if (body.isDuplicateReloadPurchaseAlert) {
                    val msg = body.displayErrorMessage
                    val d = AlertDialogBuilder(activity)
                    d.title = activity.getString(2131886460)
                    d.message = msg
                    d.cancelable = true
                    d.cancelOnTouchOutside = false
                    d.positiveText = activity.getString(2131887700)
                    d.negativeText = activity.getString(2131887637)
                    d.positiveListener = ActivityClickHandler(activity)
                    d.negativeListener = ActivityClickHandler(activity)
                    d.show()
                    return
                }
                // Any other error shows its display message in the activity's info dialog.
                activity.showInfoDialog(body.displayErrorMessage)
                return
            }
            3 -> {
                val e = p1 as Throwable?
                if (e == null) return
                activity.handleNetworkError(e)
                return
            }
            4 -> {
                val errorInfo = p1 as ErrorInfo?
                if (errorInfo == null) return
                activity.reportNonFatalError(errorInfo.exception, "ReloadPlanVerticalActivity", errorInfo.message)
                return
            }
            5 -> {
                val value = p1 as Boolean?
                if (value == null) return
                // Only non-null matters here: true and false both show the session logout dialog.
                activity.showSessionLogoutDialog()
                return
            }
            6 -> {
                val value = p1 as Boolean?
                if (value == null) return
                activity.showNoInternetDialog()
                return
            }
            7 -> {
                val list = p1 as ResponseGetReloadPlanNameList?
                if (list == null) return
                activity.onPlansLoaded(list)
                return
            }
            else -> {
                // Every type other than 0 to 7 lands here, so p1 must be a purchase check response
                // or null.
                val purchase = p1 as ResponseCheckReloadPurchase?
                if (purchase == null) return
                // With a network connection, the view model's loading state is set to true and the
                // reload is started with a callback tied to that view model; without one, only an
                // alert is shown and no reload starts.
                if (AppUtils.isNetworkConnected(activity)) {
                    val viewModel = activity.reloadOnlineViewModel
                    viewModel.loadingState.setValue(true)
                    val app = MyYes4G.instance
                    var repository: MobileSelfCareRepository = app.getMobileSelfCareRepository()
                    val callback = ReloadOnlineCallback(viewModel, 3)
                    repository.proceedReload(callback)
                    return
                }
                AppUtils.showAlertDialog(activity, false)
                return
            }
        }
    }
}
