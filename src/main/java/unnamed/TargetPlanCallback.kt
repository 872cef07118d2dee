/*
 * Turns the outcome of one request into the view model's observable fields: each path first clears
 * the loading flag, then success posts the session id as the verification status, and each failure
 * posts an error message instead.
 */
package unnamed

import my.yes.myyes4g.R
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.baseauth.ResponseEKycBasicAuth

/** Hands the eKYC session's answer for the recontract's ID type step (kind 1) to its view model. */
class TargetPlanCallback(val viewModel: DevicePlanIdTypeViewModel, val kind: Int) : ResultCallback {
    /**
     * A null response or a null session id still posts a status, so observers hear of every
     * success.
     */
    override fun success(obj: Any?) {
        viewModel.loading.value = false
        viewModel.verificationStatus.value = (obj as ResponseEKycBasicAuth?)?.sessionId ?: ""
    }

    override fun onError(errorBody: ResponseErrorBody) {
        viewModel.loading.value = false
        viewModel.errorMessage.value = errorBody.displayErrorMessage
    }

    /**
     * Tracked errors and thrown exceptions both show one generic message, so neither one's detail
     * reaches the screen.
     */
    override fun onErrorResult(errorInfo: ErrorInfo) {
        viewModel.loading.value = false
        viewModel.errorMessage.value = MyYes4G.instance.getString(R.string.error_something_went_wrong)
    }

    override fun onException(th: Throwable) {
        viewModel.loading.value = false
        viewModel.errorMessage.value = MyYes4G.instance.getString(R.string.error_something_went_wrong)
    }
}
