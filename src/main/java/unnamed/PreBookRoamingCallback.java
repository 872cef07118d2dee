/*
 * Turns the outcome of a roaming-pass request into posts on a shared ResultViewModel, with one
 * method per outcome: success, error info, error body, throwable and cancellation. onErrorResponse
 * and both onException overloads only forward to onError, onNext and onFailure. Only success sends
 * different types to different fields. In every other handler, all types post to the same field.
 */
package unnamed;

import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.changeprebookedroamingpass.ResponseChangePreBookedRoamingPassDate;
import my.yes.myyes4g.webservices.response.ytlservice.saveprebookroamingpass.ResponseSavePreBookRoamingPassDetails;

/**
 * Type 0 handles the change-pass-date response, type 2 the purchase of a pass that starts now (buyRoamingPass) and
 * any other type the save-pass-details response. Every callback sets loading to FALSE before posting its result.
 */
public final class PreBookRoamingCallback implements ResultCallback {
    public final int type;
    /**
     * Shared sink for this callback. loading, dataState, errorState, loadingState, errorInfo,
     * errorBody, exception and noResults are all written from here.
     */
    public final ResultViewModel viewModel;

    public PreBookRoamingCallback(ResultViewModel resultViewModel, int i) {
        this.type = i;
        this.viewModel = resultViewModel;
    }

    @Override // unnamed.ResultCallback
    public final void success(Object obj) {
        switch (this.type) {
            case 0:
                // The cast throws ClassCastException if a different response type arrives on this
                // callback.
                ResponseChangePreBookedRoamingPassDate responseChangePreBookedRoamingPassDate = (ResponseChangePreBookedRoamingPassDate) obj;
                ResultViewModel resultViewModel = this.viewModel;
                resultViewModel.loading.postValue(Boolean.FALSE);
                // The change-date response goes to errorState, not dataState, so observers of that
                // field receive it.
                resultViewModel.errorState.postValue(responseChangePreBookedRoamingPassDate);
                return;
            case 2:
                this.viewModel.loading.postValue(Boolean.FALSE);
                // Posted without a cast, so an object of any type reaches dataState.
                this.viewModel.dataState.postValue(obj);
                return;
            default:
                ResponseSavePreBookRoamingPassDetails responseSavePreBookRoamingPassDetails = (ResponseSavePreBookRoamingPassDetails) obj;
                ResultViewModel resultViewModel2 = this.viewModel;
                resultViewModel2.loading.postValue(Boolean.FALSE);
                // The save-details response is delivered through loadingState.
                resultViewModel2.loadingState.postValue(responseSavePreBookRoamingPassDetails);
                return;
        }
    }

    @Override // unnamed.ResultCallback
    public final void onNext(ErrorInfo errorInfo) {
        switch (this.type) {
            case 0:
                // getClass acts as a null check. A null ErrorInfo throws before loading is
                // cleared, so loading stays as it was.
                errorInfo.getClass();
                ResultViewModel resultViewModel = this.viewModel;
                resultViewModel.loading.postValue(Boolean.FALSE);
                resultViewModel.errorInfo.postValue(errorInfo);
                return;
            default:
                errorInfo.getClass();
                ResultViewModel resultViewModel2 = this.viewModel;
                resultViewModel2.loading.postValue(Boolean.FALSE);
                resultViewModel2.errorInfo.postValue(errorInfo);
                return;
        }
    }

    @Override // unnamed.ResultCallback
    public final void onError(ResponseErrorBody responseErrorBody) {
        switch (this.type) {
            case 0:
                // There is no null check here, so a null body is posted as it is.
                ResultViewModel resultViewModel = this.viewModel;
                resultViewModel.loading.postValue(Boolean.FALSE);
                resultViewModel.errorBody.postValue(responseErrorBody);
                return;
            default:
                ResultViewModel resultViewModel2 = this.viewModel;
                resultViewModel2.loading.postValue(Boolean.FALSE);
                resultViewModel2.errorBody.postValue(responseErrorBody);
                return;
        }
    }

    @Override // unnamed.ResultCallback
    public final void onFailure(Throwable th) {
        switch (this.type) {
            case 0:
                // As in the ErrorInfo handler, a null throwable fails here before anything is
                // posted.
                th.getClass();
                ResultViewModel resultViewModel = this.viewModel;
                resultViewModel.loading.postValue(Boolean.FALSE);
                resultViewModel.exception.postValue(th);
                return;
            default:
                th.getClass();
                ResultViewModel resultViewModel2 = this.viewModel;
                resultViewModel2.loading.postValue(Boolean.FALSE);
                resultViewModel2.exception.postValue(th);
                return;
        }
    }

    @Override
    public final void onErrorResponse(ResponseErrorBody responseErrorBody) {
        onError(responseErrorBody);
    }

    @Override
    public final void onException(ErrorInfo errorInfo) {
        onNext(errorInfo);
    }

    @Override
    public final void onException(Throwable th) {
        onFailure(th);
    }

    @Override // unnamed.ResultCallback
    public final void onCancelled() {
        switch (this.type) {
            case 0:
                ResultViewModel resultViewModel = this.viewModel;
                resultViewModel.loading.postValue(Boolean.FALSE);
                // Cancellation is reported as loading FALSE plus noResults TRUE, and no error is
                // posted.
                resultViewModel.noResults.postValue(Boolean.TRUE);
                return;
            default:
                ResultViewModel resultViewModel2 = this.viewModel;
                resultViewModel2.loading.postValue(Boolean.FALSE);
                resultViewModel2.noResults.postValue(Boolean.TRUE);
                return;
        }
    }
}
