package unnamed;

import my.yes.myyes4g.webservices.response.ResponseErrorBody;

/**
 * Results of the pay-for-others bill screen's calls, by kind: 0 the saved card's one-click check, 1 the receiver's
 * bill, 2 the e-wallet order's status, 3 the saved card. Each ends the loading state, then hands its answer to the view model.
 */
public final class BillCallback implements ResultCallback {
    public final PaymentViewModel viewModel;
    public final int kind;

    public BillCallback(PaymentViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    MutableStateHolder target() {
        switch (kind) {
            case 1: return viewModel.billDetails;
            case 2: return viewModel.paymentStatus;
            case 3: return viewModel.creditCardList;
            default: return viewModel.oneClickEligibility;
        }
    }

    @Override
    public void success(Object obj) {
        viewModel.loading.postValue(false);
        target().postValue(obj);
    }

    @Override
    public void onError(ResponseErrorBody errorBody) {
        viewModel.loading.postValue(false);
        // a failed status check ends the wait for that order
        if (kind == 2) errorBody.setErrorFromWalletStatusApi(true);
        viewModel.errorResponse.postValue(errorBody);
    }

    @Override
    public void onErrorResponse(ResponseErrorBody errorBody) {
        onError(errorBody);
    }

    @Override
    public void onApiError(ResponseErrorBody errorBody) {
        onError(errorBody);
    }

    @Override
    public void error(ResponseErrorBody errorBody) {
        onError(errorBody);
    }

    @Override
    public void onFailure(Throwable th) {
        viewModel.loading.postValue(false);
        viewModel.exception.postValue(th);
    }

    @Override
    public void onError(Throwable th) {
        onFailure(th);
    }

    @Override
    public void onException(Throwable th) {
        onFailure(th);
    }

    @Override
    public void failure(Throwable th) {
        onFailure(th);
    }

    @Override
    public void onException(ErrorInfo errorInfo) {
        viewModel.loading.postValue(false);
        viewModel.errorInfo.postValue(errorInfo);
    }

    @Override
    public void exception(ErrorInfo errorInfo) {
        onException(errorInfo);
    }

    @Override
    public void onSessionExpired() {
        viewModel.loading.postValue(false);
        viewModel.sessionLogout.postValue(true);
    }
}
