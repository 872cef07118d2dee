package unnamed;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.webservices.request.ytlservice.paymentwithewallet.PaymentWithEwalletContentData;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.purchasewithwallet.ResponsePurchaseWithWallet;

/**
 * Results of the bill payment screen's calls, by kind: 0 the e-wallet order (which goes on to the
 * wallet's payment page, kind 4), 1 the bill's details, 2 the wallet order's status, 3 the saved
 * card. Each ends the loading state, then hands its answer to the view model. BillPayCallback
 * serves the screen's other calls the same way.
 */
public class BillPayServiceCallback implements ResultCallback {
    public final BillPayViewModel viewModel;
    public final int kind;

    public BillPayServiceCallback(BillPayViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    /** The view model state that kind's answer goes to. */
    MutableStateHolder target() {
        switch (kind) {
            case 1: return viewModel.billPaymentDetails;
            case 2: return viewModel.paymentStatus;
            case 3: return viewModel.creditCardDetails;
            default: return viewModel.walletPaymentResult;
        }
    }

    @Override
    public void success(Object obj) {
        if (kind == 0 && obj != null) {
            ResponsePurchaseWithWallet order = (ResponsePurchaseWithWallet) obj;
            PaymentWithEwalletContentData content = new PaymentWithEwalletContentData();
            content.setBillingAccountNum(order.getBillingAccountNum());
            content.setAmount(order.getAmount());
            content.setCustomerType(order.getCustomerType());
            content.setAccountNumber(order.getAccountNumber());
            content.setOrderId(order.getOrderId());
            MyYes4G.instance.mobileSelfCareRepository.payWithEwallet(content, new BillPayServiceCallback(viewModel, 4));
            return;
        }
        viewModel.loading.postValue(false);
        target().postValue(obj);
    }

    @Override
    public void onError(ResponseErrorBody errorBody) {
        viewModel.loading.postValue(false);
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
        viewModel.networkError.postValue(th);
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
        viewModel.serverError.postValue(errorInfo);
    }

    @Override
    public void exception(ErrorInfo errorInfo) {
        onException(errorInfo);
    }

    @Override
    public void onSessionExpired() {
        viewModel.loading.postValue(false);
        viewModel.sessionExpired.postValue(true);
    }
}
