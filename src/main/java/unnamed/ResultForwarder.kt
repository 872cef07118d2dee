/*
 * Forwards every ResultCallback method to the callback that answer returns, under the same method
 * name and with the same argument, so a subclass only picks the receiver. answer is read on each
 * call, and while it is null the outcome is dropped. Because every method is overridden, none of
 * ResultCallback's defaults run on this object; the receiver's methods, overridden or default,
 * decide what happens.
 */
package unnamed

import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.sugarcrm.ResponseErrorBodySCRM

/**
 * A multi-role callback whose kind answers a repository call through another callback: each outcome goes to
 * [answer] (Kotlin's delegation by "by" would skip ResultCallback's default methods).
 */
abstract class ResultForwarder : ResultCallback {
    /** The callback of this kind's call; null for a kind that answers no call. */
    protected abstract val answer: ResultCallback?

    override fun success(obj: Any?) { answer?.success(obj) }
    /**
     * The three onError overloads are forwarded separately, and the argument's declared type picks
     * one; an error body typed ResponseErrorBodySCRM reaches the receiver's SCRM overload.
     */
    override fun onError(errorBody: ResponseErrorBody?) { answer?.onError(errorBody) }
    override fun onError(errorBody: ResponseErrorBodySCRM?) { answer?.onError(errorBody) }
    override fun onScrmError(errorBody: ResponseErrorBodySCRM?) { answer?.onScrmError(errorBody) }
    override fun onErrorResponse(errorBody: ResponseErrorBody?) { answer?.onErrorResponse(errorBody) }
    override fun onApiError(errorBody: ResponseErrorBody?) { answer?.onApiError(errorBody) }
    override fun error(errorBody: ResponseErrorBody?) { answer?.error(errorBody) }
    /**
     * Forwarded under its own name, so the receiver's default turns it into the receiver's onError
     * only where the receiver does not override it. This object's onError is not involved.
     */
    override fun onFailureBody(errorBody: ResponseErrorBody?) { answer?.onFailureBody(errorBody) }
    override fun onErrorSCRM(errorBody: ResponseErrorBodySCRM?) { answer?.onErrorSCRM(errorBody) }
    /**
     * Throwables keep the name they arrived under, so onNetworkError stays onNetworkError. A
     * receiver that overrides only one of these six gets nothing from the others through
     * ResultCallback's empty defaults.
     */
    override fun onFailure(th: Throwable?) { answer?.onFailure(th) }
    override fun onError(th: Throwable?) { answer?.onError(th) }
    override fun onException(th: Throwable?) { answer?.onException(th) }
    override fun onNetworkError(th: Throwable?) { answer?.onNetworkError(th) }
    override fun onThrowable(th: Throwable?) { answer?.onThrowable(th) }
    override fun failure(th: Throwable?) { answer?.failure(th) }
    override fun onException(errorInfo: ErrorInfo?) { answer?.onException(errorInfo) }
    override fun exception(errorInfo: ErrorInfo?) { answer?.exception(errorInfo) }
    /**
     * onResult has two overloads: an ErrorInfo argument goes to the ErrorInfo one, and anything
     * typed Any? goes to the Object one.
     */
    override fun onResult(errorInfo: ErrorInfo?) { answer?.onResult(errorInfo) }
    override fun onResult(obj: Any?) { answer?.onResult(obj) }
    override fun onErrorInfo(errorInfo: ErrorInfo?) { answer?.onErrorInfo(errorInfo) }
    override fun onDataReceived(errorInfo: ErrorInfo?) { answer?.onDataReceived(errorInfo) }
    override fun onDataLoaded(errorInfo: ErrorInfo?) { answer?.onDataLoaded(errorInfo) }
    override fun onLoadResult(errorInfo: ErrorInfo?) { answer?.onLoadResult(errorInfo) }
    override fun onNext(errorInfo: ErrorInfo?) { answer?.onNext(errorInfo) }
    override fun onUnexpectedError(errorInfo: ErrorInfo?) { answer?.onUnexpectedError(errorInfo) }
    override fun onRequestError(errorInfo: ErrorInfo?) { answer?.onRequestError(errorInfo) }
    override fun onErrorResult(errorInfo: ErrorInfo?) { answer?.onErrorResult(errorInfo) }
    override fun onFault(errorInfo: ErrorInfo?) { answer?.onFault(errorInfo) }
    /**
     * The argument-free signals are forwarded too; with a null answer, onSessionExpired, for
     * instance, has no effect.
     */
    override fun onNoResults() { answer?.onNoResults() }
    override fun onComplete() { answer?.onComplete() }
    override fun onFinish() { answer?.onFinish() }
    override fun onCancelled() { answer?.onCancelled() }
    override fun onSessionExpired() { answer?.onSessionExpired() }
}
