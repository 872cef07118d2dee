package unnamed;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess;
import my.yes.myyes4g.webservices.response.ytlservice.purchasewithwallet.ResponsePurchaseWithWallet;

/**
 * Results of the payment type selection screen's other calls, by kind: 1 one-click card check,
 * 2 e-wallet order (which goes on to the wallet's payment page, kind 7), 3 e-wallet payment status,
 * 4 add-on price, 5 add-on with Yes credit, 6 reload with the saved card. Each ends the loading
 * state, then hands its answer to the view model; errors go as in PaymentResultCallback.
 */
public final class PaymentApiCallback extends PaymentResultCallback {
    public PaymentApiCallback(PaymentTypeSelectionViewModel viewModel, int kind) {
        super(viewModel, kind);
    }

    @Override
    public void success(Object obj) {
        switch (kind) {
            case 2: {
                ResponsePurchaseWithWallet order = (ResponsePurchaseWithWallet) obj;
                if (order != null) {
                    MyYes4G.instance.mobileSelfCareRepository.payWithEwallet(BillPayServiceCallback.walletPayment(order), new PaymentApiCallback(viewModel, 7));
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
                post(kind == 1 ? viewModel.oneClickEligibilityResponse : kind == 3 ? viewModel.walletPaymentStatusResponse
                        : kind == 4 ? viewModel.priceDetailResponse : viewModel.walletPurchaseResponse, obj);
        }
    }

    @Override
    void mark(ResponseErrorBody errorBody) {
        if (kind == 3) errorBody.setErrorFromWalletStatusApi(true);
        else if (kind == 5) errorBody.setAddonPurchaseUsingYesCreditFailed(true);
        else if (kind == 6) errorBody.setReloadPurchaseUsingCCFailed(true);
    }
}
