/*
 * Runs one reminder request and turns its outcome into LiveData updates. sendReminder raises
 * loadingState, hands the repository a ResultCallback, and each handler in that callback first
 * posts loadingState false and then posts to one result field. The many callback methods reduce to
 * four handlers, chosen by what they receive: an error body, a Throwable, an ErrorInfo, or a
 * session expiry.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.BaseResponse
import my.yes.myyes4g.webservices.response.ResponseErrorBody

/**
 * The reminders screen's state (SendReminderActivity observes each through SendReminderCallbacks): loading,
 * the server's refusal, a failed call, an unreadable answer, a reminder sent, an expired session and no connection.
 */
class SendReminderViewModel : ViewModel() {
    val loadingState = MutableLiveData<Boolean?>()
    val serverErrorResponse = MutableLiveData<ResponseErrorBody?>()
    val integrationFailureResponse = MutableLiveData<Throwable?>()
    val errorResponse = MutableLiveData<ErrorInfo?>()
    val remindersSent = MutableLiveData<BaseResponse?>()
    val failureResponse = MutableLiveData<Boolean?>()
    val throwableResponse = MutableLiveData<Boolean?>()

    /** Reminds the referred number of the referral refNo (its YES ID yesId) to activate. */
    fun sendReminder(refNo: String?, yesId: String?) {
        // This uses value rather than postValue, so LiveData requires sendReminder to be called on
        // the main thread, as it is from the row's click listener; called from another thread, it
        // throws.
        loadingState.value = true
        MyYes4G.instance.accountRepository.sendReminder(refNo, yesId, object : ResultCallback {
            override fun success(obj: Any?) {
                // postValue works from any thread. If two posts to one field come before the main
                // thread handles them, observers see only the last.
                loadingState.postValue(false)
                remindersSent.postValue(obj as BaseResponse?)
            }

            override fun onError(errorBody: ResponseErrorBody) {
                loadingState.postValue(false)
                serverErrorResponse.postValue(errorBody)
            }

            // Whichever error-body variant the repository calls, the result ends up in
            // serverErrorResponse.
            override fun onErrorResponse(errorBody: ResponseErrorBody) = onError(errorBody)
            override fun onApiError(errorBody: ResponseErrorBody) = onError(errorBody)
            override fun error(errorBody: ResponseErrorBody) = onError(errorBody)
            override fun onFailureBody(errorBody: ResponseErrorBody) = onError(errorBody)

            // Every Throwable variant ends here, so observers of integrationFailureResponse see
            // transport failures and exceptions alike.
            override fun onFailure(th: Throwable) {
                loadingState.postValue(false)
                integrationFailureResponse.postValue(th)
            }

            override fun onError(th: Throwable) = onFailure(th)
            override fun onException(th: Throwable) = onFailure(th)
            override fun onNetworkError(th: Throwable) = onFailure(th)
            override fun onThrowable(th: Throwable) = onFailure(th)
            override fun failure(th: Throwable) = onFailure(th)

            override fun onException(errorInfo: ErrorInfo) {
                loadingState.postValue(false)
                errorResponse.postValue(errorInfo)
            }

            override fun onErrorInfo(errorInfo: ErrorInfo) = onException(errorInfo)
            override fun exception(errorInfo: ErrorInfo) = onException(errorInfo)

            override fun onSessionExpired() {
                loadingState.postValue(false)
                // An expired session carries no body, so observers get only true.
                failureResponse.postValue(true)
            }
        })
    }
}
