package unnamed;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.webservices.request.ytlservice.paymentwithewallet.PaymentWithEwalletContentData;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess;
import my.yes.myyes4g.webservices.response.ytlservice.purchasewithwallet.ResponsePurchaseWithWallet;

/**
 * Results of the payment type selection screen's other calls, by kind: 1 one-click card check,
 * 2 e-wallet order (which goes on to the wallet's payment page, kind 7), 3 e-wallet payment status,
 * 4 add-on price, 5 add-on with Yes credit, 6 reload with the saved card. Each ends the loading
 * state, then hands its answer to the view model.
 */
public final class PaymentApiCallback implements ResultCallback {
    public final PaymentTypeSelectionViewModel viewModel;
    public final int kind;

    public PaymentApiCallback(PaymentTypeSelectionViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void success(Object obj) {
        switch (kind) {
            case 2: {
                ResponsePurchaseWithWallet order = (ResponsePurchaseWithWallet) obj;
                if (order != null) {
                    PaymentWithEwalletContentData content = new PaymentWithEwalletContentData();
                    content.setBillingAccountNum(order.getBillingAccountNum());
                    content.setAmount(order.getAmount());
                    content.setCustomerType(order.getCustomerType());
                    content.setAccountNumber(order.getAccountNumber());
                    content.setOrderId(order.getOrderId());
                    MyYes4G.instance.mobileSelfCareRepository.payWithEwallet(content, new PaymentApiCallback(viewModel, 7));
                    return;
                }
                viewModel.loadingState.postValue(false);
                return;
            }
            case 5:
            case 6: {
                viewModel.loadingState.postValue(false);
                ResponsePaymentSuccess success = (ResponsePaymentSuccess) obj;
                if (success != null) {
                    if (kind == 5) success.setAddonPurchaseUsingYesCreditSuccess(true);
                    else success.setReloadPurchaseUsingCCSuccess(true);
                }
                viewModel.paymentSuccessResponse.postValue(success);
                return;
            }
            default:
                viewModel.loadingState.postValue(false);
                (kind == 1 ? viewModel.oneClickEligibilityResponse : kind == 3 ? viewModel.walletPaymentStatusResponse
                        : kind == 4 ? viewModel.priceDetailResponse : viewModel.walletPurchaseResponse).postValue(obj);
        }
    }

    @Override
    public void onError(ResponseErrorBody errorBody) {
        viewModel.loadingState.postValue(false);
        if (kind == 3) errorBody.setErrorFromWalletStatusApi(true);
        else if (kind == 5) errorBody.setAddonPurchaseUsingYesCreditFailed(true);
        else if (kind == 6) errorBody.setReloadPurchaseUsingCCFailed(true);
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
