/*
 * Each ResultCallback method is routed to one of four handlers. Every handler except success first
 * posts false to loading and then posts its argument to its own stream. Because postValue is used,
 * the callback may run on any thread. Observers receive the values later on the main thread, and
 * when two posts come before delivery, only the last is kept. success posts nothing itself, so
 * ending the loading state is left to onSuccess.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import my.yes.myyes4g.webservices.response.ResponseErrorBody

/**
 * A repository call's outcome for a screen's view model, whatever names the repository's callbacks
 * give the outcomes: each ends [loading]; an answer goes to [onSuccess], a refusal to [refused], a
 * failed connection to [failed], an unreadable answer to [unreadable], an ended session to [expired].
 */
open class StreamCallback(
    val loading: MutableLiveData<Boolean>,
    val refused: MutableLiveData<ResponseErrorBody>,
    val failed: MutableLiveData<Throwable>,
    val unreadable: MutableLiveData<ErrorInfo>,
    val expired: MutableLiveData<Boolean>?,
    val onSuccess: (Any?) -> Unit,
) : ResultCallback {
    /**
     * Nothing touches the loading flag here, so onSuccess must clear it if the screen shows one.
     */
    override fun success(obj: Any?) = onSuccess(obj)

    /**
     * A null error body is posted as it is, so observers of refused must handle null.
     */
    override fun onError(errorBody: ResponseErrorBody?) {
        loading.postValue(false)
        refused.postValue(errorBody)
    }
    override fun onErrorResponse(errorBody: ResponseErrorBody?) = onError(errorBody)
    override fun onApiError(errorBody: ResponseErrorBody?) = onError(errorBody)
    override fun error(errorBody: ResponseErrorBody?) = onError(errorBody)
    override fun onFailureBody(errorBody: ResponseErrorBody?) = onError(errorBody)

    override fun onFailure(th: Throwable?) {
        loading.postValue(false)
        failed.postValue(th)
    }
    override fun onError(th: Throwable?) = onFailure(th)
    override fun onException(th: Throwable?) = onFailure(th)
    override fun onNetworkError(th: Throwable?) = onFailure(th)
    override fun onThrowable(th: Throwable?) = onFailure(th)
    override fun failure(th: Throwable?) = onFailure(th)

    override fun onResult(errorInfo: ErrorInfo?) {
        loading.postValue(false)
        unreadable.postValue(errorInfo)
    }
    override fun onException(errorInfo: ErrorInfo?) = onResult(errorInfo)
    override fun exception(errorInfo: ErrorInfo?) = onResult(errorInfo)
    override fun onErrorInfo(errorInfo: ErrorInfo?) = onResult(errorInfo)
    override fun onDataReceived(errorInfo: ErrorInfo?) = onResult(errorInfo)
    override fun onDataLoaded(errorInfo: ErrorInfo?) = onResult(errorInfo)
    override fun onLoadResult(errorInfo: ErrorInfo?) = onResult(errorInfo)
    override fun onNext(errorInfo: ErrorInfo?) = onResult(errorInfo)
    override fun onUnexpectedError(errorInfo: ErrorInfo?) = onResult(errorInfo)
    override fun onRequestError(errorInfo: ErrorInfo?) = onResult(errorInfo)
    override fun onErrorResult(errorInfo: ErrorInfo?) = onResult(errorInfo)
    override fun onFault(errorInfo: ErrorInfo?) = onResult(errorInfo)

    /**
     * expired is optional. When it is null, only the loading flag is cleared and the end of the
     * session is not reported.
     */
    override fun onSessionExpired() {
        loading.postValue(false)
        expired?.postValue(true)
    }
}
