package unnamed;

import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.sugarcrm.ResponseErrorBodySCRM;

/**
 * The result of a repository call, handed back to whoever started it. The code names its callbacks'
 * methods differently from one call to the next; each implementer overrides the ones its calls reach,
 * and a result that no one listens for is dropped. An error body handed on as onFailureBody (the token
 * call's refusal or failure) reaches onError where onFailureBody is not overridden: the token refresh
 * callbacks take it under that name.
 */
public interface ResultCallback {
    default void success(Object obj) {}

    default void onError(ResponseErrorBody errorBody) {}

    default void onError(ResponseErrorBodySCRM errorBody) {}

    default void onScrmError(ResponseErrorBodySCRM errorBody) {}

    default void onErrorResponse(ResponseErrorBody errorBody) {}

    default void onApiError(ResponseErrorBody errorBody) {}

    default void error(ResponseErrorBody errorBody) {}

    default void onFailureBody(ResponseErrorBody errorBody) {
        onError(errorBody);
    }

    default void onErrorSCRM(ResponseErrorBodySCRM errorBody) {}

    default void onFailure(Throwable th) {}

    default void onError(Throwable th) {}

    default void onException(Throwable th) {}

    default void onNetworkError(Throwable th) {}

    default void onThrowable(Throwable th) {}

    default void failure(Throwable th) {}

    default void onException(ErrorInfo errorInfo) {}

    default void exception(ErrorInfo errorInfo) {}

    default void onResult(ErrorInfo errorInfo) {}

    default void onResult(Object obj) {}

    default void onErrorInfo(ErrorInfo errorInfo) {}

    default void onDataReceived(ErrorInfo errorInfo) {}

    default void onDataLoaded(ErrorInfo errorInfo) {}

    default void onLoadResult(ErrorInfo errorInfo) {}

    default void onNext(ErrorInfo errorInfo) {}

    default void onUnexpectedError(ErrorInfo errorInfo) {}

    default void onRequestError(ErrorInfo errorInfo) {}

    default void onErrorResult(ErrorInfo errorInfo) {}

    default void onFault(ErrorInfo errorInfo) {}

    default void onNoResults() {}

    default void onComplete() {}

    default void onFinish() {}

    default void onCancelled() {}

    default void onSessionExpired() {}
}
