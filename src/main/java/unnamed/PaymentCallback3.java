package unnamed;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.webservices.request.ytlservice.paymentwithewallet.PaymentWithEwalletContentData;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList;
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails;
import my.yes.myyes4g.webservices.response.ytlservice.purchasewithwallet.ResponsePurchaseWithWallet;

/**
 * Type 0 handles the wallet purchase, type 1 the FPX bank list, and any other type the pending
 * transaction details.
 */
public final class PaymentCallback3 implements ResultCallback {
    public final int type;
    public final PaymentViewModel2 viewModel;

    public PaymentCallback3(PaymentViewModel2 paymentViewModel2, int type) {
        this.type = type;
        this.viewModel = paymentViewModel2;
    }

    @Override
    public final void onError(ResponseErrorBody errorBody) {
        int type = this.type;
        BaseViewModel baseViewModel = this.viewModel;
        switch (type) {
            case 0:
                baseViewModel.loading.j(Boolean.FALSE);
                baseViewModel.errorBody.j(errorBody);
                break;
            case 1:
                baseViewModel.loading.j(Boolean.FALSE);
                baseViewModel.errorBody.j(errorBody);
                break;
            default:
                baseViewModel.loading.j(Boolean.FALSE);
                baseViewModel.errorBody.j(errorBody);
                break;
        }
    }

    @Override
    public final void onFailure(Throwable t) {
        int type = this.type;
        BaseViewModel baseViewModel = this.viewModel;
        switch (type) {
            case 0:
                baseViewModel.loading.j(Boolean.FALSE);
                baseViewModel.failure.j(t);
                break;
            case 1:
                baseViewModel.loading.j(Boolean.FALSE);
                baseViewModel.failure.j(t);
                break;
            default:
                baseViewModel.loading.j(Boolean.FALSE);
                baseViewModel.failure.j(t);
                break;
        }
    }

    @Override
    public final void onFinished() {
        int type = this.type;
        BaseViewModel baseViewModel = this.viewModel;
        switch (type) {
            case 0:
                baseViewModel.loading.j(Boolean.FALSE);
                baseViewModel.finished.j(Boolean.TRUE);
                break;
            case 1:
                baseViewModel.loading.j(Boolean.FALSE);
                baseViewModel.finished.j(Boolean.TRUE);
                break;
            default:
                baseViewModel.loading.j(Boolean.FALSE);
                baseViewModel.finished.j(Boolean.TRUE);
                break;
        }
    }

    @Override
    public final void onData(gc5 errorResponse) {
        int type = this.type;
        BaseViewModel baseViewModel = this.viewModel;
        switch (type) {
            case 0:
                baseViewModel.loading.j(Boolean.FALSE);
                baseViewModel.errorResponse.j(errorResponse);
                break;
            case 1:
                baseViewModel.loading.j(Boolean.FALSE);
                baseViewModel.errorResponse.j(errorResponse);
                break;
            default:
                baseViewModel.loading.j(Boolean.FALSE);
                baseViewModel.errorResponse.j(errorResponse);
                break;
        }
    }

    @Override
    public final void success(Object response) {
        int type = this.type;
        PaymentViewModel2 paymentViewModel2 = this.viewModel;
        switch (type) {
            case 0:
                ResponsePurchaseWithWallet responsePurchaseWithWallet = (ResponsePurchaseWithWallet) response;
                // A non-null purchase response starts the e-wallet payment with its account,
                // amount and order fields. Loading is left on because that call continues the
                // flow.
                if (responsePurchaseWithWallet != null) {
                    PaymentWithEwalletContentData paymentWithEwalletContentData = new PaymentWithEwalletContentData();
                    paymentWithEwalletContentData.setBillingAccountNum(responsePurchaseWithWallet.getBillingAccountNum());
                    paymentWithEwalletContentData.setAmount(responsePurchaseWithWallet.getAmount());
                    paymentWithEwalletContentData.setCustomerType(responsePurchaseWithWallet.getCustomerType());
                    paymentWithEwalletContentData.setAccountNumber(responsePurchaseWithWallet.getAccountNumber());
                    paymentWithEwalletContentData.setOrderId(responsePurchaseWithWallet.getOrderId());
                    MyYes4G appInstance = MyYes4G.appInstance;
                    // getClass() throws NullPointerException here if appInstance has not been set.
                    appInstance.getClass();
                    appInstance.getMobileSelfCareRepository().paymentWithEwallet(paymentWithEwalletContentData, new PaymentResultCallback4(paymentViewModel2, 1));
                    return;
                }
                // With a null response, only loading is cleared and no result is published.
                paymentViewModel2.loading.j(Boolean.FALSE);
                return;
            case 1:
                ResponseFPXBankList responseFPXBankList = (ResponseFPXBankList) response;
                // A null response is still published as the bank list.
                paymentViewModel2.loading.j(Boolean.FALSE);
                paymentViewModel2.fpxBankList.j(responseFPXBankList);
                return;
            default:
                ResponsePaymentPendingTransactionDetails responsePaymentPendingTransactionDetails = (ResponsePaymentPendingTransactionDetails) response;
                paymentViewModel2.loading.j(Boolean.FALSE);
                paymentViewModel2.pendingTransactionDetails.j(responsePaymentPendingTransactionDetails);
                return;
        }
    }
}
