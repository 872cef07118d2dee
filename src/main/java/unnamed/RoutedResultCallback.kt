/*
 * Folds ResultCallback's many differently named outcome methods into three abstract routes, so a
 * subclass writes only refused, failed and unreadable. The argument's type picks the route, not
 * the method's name: an error body goes to refused, a Throwable to failed, and an ErrorInfo to
 * unreadable.
 */
package unnamed

import my.yes.myyes4g.webservices.response.ResponseErrorBody

/** A view model's callback: the routes that the repositories name differently each go to [refused], [failed] or [unreadable]. */
abstract class RoutedResultCallback : ResultCallback {
    protected abstract fun refused(errorBody: ResponseErrorBody?)
    protected abstract fun failed(th: Throwable?)
    protected abstract fun unreadable(errorInfo: ErrorInfo?)

    override fun onApiError(errorBody: ResponseErrorBody?) = refused(errorBody)
    override fun onError(errorBody: ResponseErrorBody?) = refused(errorBody)
    override fun onErrorResponse(errorBody: ResponseErrorBody?) = refused(errorBody)
    override fun error(errorBody: ResponseErrorBody?) = refused(errorBody)
    override fun onFailureBody(errorBody: ResponseErrorBody?) = refused(errorBody)
    /**
     * onError is overloaded, so its Throwable form counts as a failure while its error-body form
     * above counts as a refusal.
     */
    override fun onFailure(th: Throwable?) = failed(th)
    override fun onError(th: Throwable?) = failed(th)
    /**
     * onException is overloaded too: with a Throwable it is a failure, and with an ErrorInfo
     * further down it is an unreadable answer.
     */
    override fun onException(th: Throwable?) = failed(th)
    override fun onNetworkError(th: Throwable?) = failed(th)
    override fun onThrowable(th: Throwable?) = failed(th)
    override fun failure(th: Throwable?) = failed(th)
    override fun onException(errorInfo: ErrorInfo?) = unreadable(errorInfo)
    override fun exception(errorInfo: ErrorInfo?) = unreadable(errorInfo)
    override fun onErrorInfo(errorInfo: ErrorInfo?) = unreadable(errorInfo)
    override fun onUnexpectedError(errorInfo: ErrorInfo?) = unreadable(errorInfo)
    /**
     * Despite its name, onDataReceived carries an ErrorInfo and so is routed as unreadable.
     */
    override fun onDataReceived(errorInfo: ErrorInfo?) = unreadable(errorInfo)
    override fun onRequestError(errorInfo: ErrorInfo?) = unreadable(errorInfo)
}
