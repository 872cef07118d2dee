package unnamed;

import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess;

/**
 * Results of the payment type selection screen's calls, by kind: 0 add-on with rewards, 1 add-on
 * purchase check, 3 FPX banks, 4 payment page status, 5 saved card, 6 add-on with the saved card,
 * 7 reload with rewards. Each ends the loading state, then hands its answer to the view model.
 * PaymentApiCallback serves the screen's other calls the same way.
 */
public class PaymentResultCallback extends LoadingStateCallback {
    public final PaymentTypeSelectionViewModel viewModel;
    public final int kind;

    public PaymentResultCallback(PaymentTypeSelectionViewModel viewModel, int kind) {
        super(viewModel.loadingState, viewModel.errorMessage, viewModel.apiFailure, viewModel.errorInfo, viewModel.sessionExpired);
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

    /** Marks the refusal as that kind's, for the screen. */
    void mark(ResponseErrorBody errorBody) {
        if (kind == 0) errorBody.setAddonPurchaseUsingRewardsFailed(true);
        else if (kind == 6) errorBody.setAddonPurchaseUsingCCFailed(true);
        else if (kind == 7) errorBody.setReloadPurchaseUsingRewardsFailed(true);
    }

    @Override
    public void onError(ResponseErrorBody errorBody) {
        mark(errorBody);
        super.onError(errorBody);
    }

    @Override public void onNetworkError(Throwable th) { onFailure(th); }
    @Override public void onThrowable(Throwable th) { onFailure(th); }
    @Override public void onDataReceived(ErrorInfo errorInfo) { onException(errorInfo); }
    @Override public void onLoadResult(ErrorInfo errorInfo) { onException(errorInfo); }
    @Override public void onRequestError(ErrorInfo errorInfo) { onException(errorInfo); }
}
