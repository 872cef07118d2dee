/*
 * Implements ResultCallback for the three invite-and-earn requests and posts each outcome to
 * AjakAndEarnViewModel with postValue, which can be called from any thread. Each handler first
 * posts isLoading as false and then posts one value: the cast result by kind, the error body, the
 * throwable, the error info or sessionExpired as true. The overloads of each outcome forward to
 * onError, onFailure or onException, so a change to one of these handlers covers all its aliases.
 */
package unnamed

import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getajakreferralcode.ResponseGetAjakReferralCode
import my.yes.myyes4g.webservices.response.ytlservice.referraldetails.ResponseReferralDetails
import my.yes.myyes4g.webservices.response.ytlservice.saveajakcustomreferralcode.ResponseSaveAjakCustomReferralCode

/**
 * Hands the invite-and-earn calls' results to the view model, by kind: 0 the referral code, 1 the referral
 * details, 2 a saved custom code (its refusal is marked so that the input dialog opens again). Loading ends first.
 */
class AjakAndEarnRefreshCallback(val viewModel: AjakAndEarnViewModel, val kind: Int) : ResultCallback {
    override fun success(obj: Any?) {
        viewModel.isLoading.postValue(false)
        // Any kind other than 0 or 1 falls to the custom code branch.
        when (kind) {
            // The nullable cast lets a null result through as a null value, while a result of the
            // wrong type throws ClassCastException.
            0 -> viewModel.referralCode.postValue(obj as ResponseGetAjakReferralCode?)
            1 -> viewModel.referralDetails.postValue(obj as ResponseReferralDetails?)
            else -> viewModel.customReferralCode.postValue(obj as ResponseSaveAjakCustomReferralCode?)
        }
    }

    override fun onError(errorBody: ResponseErrorBody) {
        viewModel.isLoading.postValue(false)
        // Only kind 2 flags the body; other kinds post it as it is.
        if (kind == 2) errorBody.isCustomReferralCodeSaveFailed = true
        viewModel.errorBody.postValue(errorBody)
    }

    override fun onErrorResponse(errorBody: ResponseErrorBody) = onError(errorBody)
    override fun onApiError(errorBody: ResponseErrorBody) = onError(errorBody)
    override fun error(errorBody: ResponseErrorBody) = onError(errorBody)
    override fun onFailureBody(errorBody: ResponseErrorBody) = onError(errorBody)

    override fun onFailure(th: Throwable) {
        viewModel.isLoading.postValue(false)
        viewModel.failure.postValue(th)
    }

    override fun onError(th: Throwable) = onFailure(th)
    override fun onException(th: Throwable) = onFailure(th)
    override fun onNetworkError(th: Throwable) = onFailure(th)
    override fun onThrowable(th: Throwable) = onFailure(th)
    override fun failure(th: Throwable) = onFailure(th)

    override fun onException(errorInfo: ErrorInfo) {
        viewModel.isLoading.postValue(false)
        viewModel.errorInfo.postValue(errorInfo)
    }

    override fun onErrorInfo(errorInfo: ErrorInfo) = onException(errorInfo)
    override fun exception(errorInfo: ErrorInfo) = onException(errorInfo)

    /**
     * An expired session is posted as true on sessionExpired, and its observer decides what
     * follows.
     */
    override fun onSessionExpired() {
        viewModel.isLoading.postValue(false)
        viewModel.sessionExpired.postValue(true)
    }
}
