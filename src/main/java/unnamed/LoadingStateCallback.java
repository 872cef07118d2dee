package unnamed;

import my.yes.myyes4g.webservices.response.ResponseErrorBody;

/** A view model's callback: each answer ends the loading state, then goes to the view model's state for it (the repositories' several names of each error route included). */
public abstract class LoadingStateCallback implements ResultCallback {
    final MutableStateHolder loading, errors, failures, errorInfos, sessionEnded;

    LoadingStateCallback(MutableStateHolder loading, MutableStateHolder errors, MutableStateHolder failures, MutableStateHolder errorInfos, MutableStateHolder sessionEnded) {
        this.loading = loading;
        this.errors = errors;
        this.failures = failures;
        this.errorInfos = errorInfos;
        this.sessionEnded = sessionEnded;
    }

    /** Ends the loading state, then posts the value to the given state. */
    void post(MutableStateHolder state, Object value) {
        loading.postValue(false);
        state.postValue(value);
    }

    @Override public void onError(ResponseErrorBody errorBody) { post(errors, errorBody); }
    @Override public void onErrorResponse(ResponseErrorBody errorBody) { onError(errorBody); }
    @Override public void onApiError(ResponseErrorBody errorBody) { onError(errorBody); }
    @Override public void error(ResponseErrorBody errorBody) { onError(errorBody); }
    @Override public void onFailure(Throwable th) { post(failures, th); }
    @Override public void onError(Throwable th) { onFailure(th); }
    @Override public void onException(Throwable th) { onFailure(th); }
    @Override public void failure(Throwable th) { onFailure(th); }
    @Override public void onException(ErrorInfo errorInfo) { post(errorInfos, errorInfo); }
    @Override public void exception(ErrorInfo errorInfo) { onException(errorInfo); }
    @Override public void onSessionExpired() { post(sessionEnded, true); }
}
