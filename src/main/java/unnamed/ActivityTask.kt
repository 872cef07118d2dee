/*
 * Loads the e-bill screen's generated bills when a network is available and shows the no-internet
 * dialog when it is not. run casts target to EBillsActivity and raises the view model's loading
 * flag. The repository callback then lowers the flag and posts its outcome to the matching
 * LiveData.
 */
package unnamed

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.ebill.EBillsActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody

/**
 * A screen's follow-up action, run through ActivityTaskRunner. kind 27: EBillsActivity's first load,
 * the selected line's generated bills into its view model (first), or the no-network dialog.
 */
class ActivityTask(val target: Any, val kind: Int) : FollowUpAction {
    override fun run() {
        // Throws ClassCastException if target is not an EBillsActivity.
        val activity = target as EBillsActivity
        if (EdgeToEdgeHelper.isNetworkAvailable(activity)) {
            val viewModel = activity.eBillsViewModel
            // value must be set on the main thread; the callbacks below use postValue, which can
            // be called from any thread.
            viewModel.loading.value = true
            MyYes4G.instance.accountRepository.getGeneratedBills(object : ResultCallback {
                override fun success(obj: Any?) { viewModel.loading.postValue(false); viewModel.first.postValue(obj) }
                override fun onError(errorBody: ResponseErrorBody) { viewModel.loading.postValue(false); viewModel.errorBody.postValue(errorBody) }
                override fun onFailure(th: Throwable) { viewModel.loading.postValue(false); viewModel.exception.postValue(th) }
                override fun onErrorInfo(errorInfo: ErrorInfo) { viewModel.loading.postValue(false); viewModel.errorInfo.postValue(errorInfo) }
                // An expired session is reported as true on noResults.
                override fun onSessionExpired() { viewModel.loading.postValue(false); viewModel.noResults.postValue(true) }
            })
        } else {
            activity.showNoInternetDialog()
        }
    }
}
