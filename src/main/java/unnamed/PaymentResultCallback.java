package unnamed;

import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess;

/**
 * Results of the payment type selection screen's calls, by kind: 0 add-on with rewards, 1 add-on
 * purchase check, 3 FPX banks, 4 payment page status, 5 saved card, 6 add-on with the saved card,
 * 7 reload with rewards. Each ends the loading state, then hands its answer to the view model.
 */
public final class PaymentResultCallback implements ResultCallback {
    public final PaymentTypeSelectionViewModel viewModel;
    public final int kind;

    public PaymentResultCallback(PaymentTypeSelectionViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void success(Object obj) {
        viewModel.loadingState.postValue(false);
        switch (kind) {
            case 0:
            case 6:
            case 7: {
                ResponsePaymentSuccess success = (ResponsePaymentSuccess) obj;
                if (success != null) {
                    if (kind == 0) success.setAddonPurchaseUsingRewardsSuccess(true);
                    else if (kind == 6) success.setAddonPurchaseUsingCCSuccess(true);
                    else success.setReloadPurchaseUsingRewardsSuccess(true);
                }
                viewModel.paymentSuccessResponse.postValue(success);
                break;
            }
            case 1:
                viewModel.addonValidationResponse.postValue(obj);
                break;
            case 3:
                viewModel.fpxBankListResponse.postValue(obj);
                break;
            case 4:
                viewModel.paymentStatusResponse.postValue(obj);
                break;
            default:
                viewModel.creditCardResponse.postValue(obj);
                break;
        }
    }

    @Override
    public void onError(ResponseErrorBody errorBody) {
        viewModel.loadingState.postValue(false);
        if (kind == 0) errorBody.setAddonPurchaseUsingRewardsFailed(true);
        else if (kind == 6) errorBody.setAddonPurchaseUsingCCFailed(true);
        else if (kind == 7) errorBody.setReloadPurchaseUsingRewardsFailed(true);
        viewModel.errorMessage.postValue(errorBody);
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
        viewModel.loadingState.postValue(false);
        viewModel.apiFailure.postValue(th);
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
    public void onNetworkError(Throwable th) {
        onFailure(th);
    }

    @Override
    public void onThrowable(Throwable th) {
        onFailure(th);
    }

    @Override
    public void failure(Throwable th) {
        onFailure(th);
    }

    @Override
    public void onException(ErrorInfo errorInfo) {
        viewModel.loadingState.postValue(false);
        viewModel.errorInfo.postValue(errorInfo);
    }

    @Override
    public void exception(ErrorInfo errorInfo) {
        onException(errorInfo);
    }

    @Override
    public void onDataReceived(ErrorInfo errorInfo) {
        onException(errorInfo);
    }

    @Override
    public void onLoadResult(ErrorInfo errorInfo) {
        onException(errorInfo);
    }

    @Override
    public void onRequestError(ErrorInfo errorInfo) {
        onException(errorInfo);
    }

    @Override
    public void onSessionExpired() {
        viewModel.loadingState.postValue(false);
        viewModel.sessionExpired.postValue(true);
    }
}
