/*
 * Handles the replies to three roaming-deposit payment requests for
 * RoamingDepositPaymentViewModel, selected by type. A type 0 wallet-purchase reply is turned into
 * an e-wallet payment request, which is sent on with a separate RoamingDepositPaymentCallback of
 * type 1. Type 1 posts an FPX bank list to pendingState, and any other type posts
 * pending-transaction details to walletState. The error, failure, session and ErrorInfo paths
 * ignore type: each clears loadingState, then posts to dataState, ewalletState, depositState or
 * paymentState.
 */
package unnamed;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.webservices.request.ytlservice.paymentwithewallet.PaymentWithEwalletContentData;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList;
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails;
import my.yes.myyes4g.webservices.response.ytlservice.purchasewithwallet.ResponsePurchaseWithWallet;

public final class PaymentCallback3 extends StreamCallback {
    /**
     * 0 = wallet purchase reply, 1 = FPX bank list, any other value = pending transaction details;
     * only success() branches on it in effect.
     */
    public final int type;
    public final RoamingDepositPaymentViewModel viewModel;

    public PaymentCallback3(RoamingDepositPaymentViewModel paymentViewModel2, int type) {
        // Hands the view model's five state holders to the StreamCallback base, with a lambda that
        // ignores its argument and returns Unit.
        super(paymentViewModel2.loadingState, paymentViewModel2.dataState, paymentViewModel2.ewalletState,
            paymentViewModel2.paymentState, paymentViewModel2.depositState, o -> kotlin.Unit.INSTANCE);
        this.type = type;
        this.viewModel = paymentViewModel2;
    }

    @Override
    public final void onError(ResponseErrorBody errorBody) {
        int type = this.type;
        RoamingDepositPaymentViewModel baseViewModel = this.viewModel;
        // All three branches are identical: loading is cleared first, then the error body is
        // posted to dataState.
        switch (type) {
            case 0:
                baseViewModel.loadingState.postValue(Boolean.FALSE);
                baseViewModel.dataState.postValue(errorBody);
                break;
            case 1:
                baseViewModel.loadingState.postValue(Boolean.FALSE);
                baseViewModel.dataState.postValue(errorBody);
                break;
            default:
                baseViewModel.loadingState.postValue(Boolean.FALSE);
                baseViewModel.dataState.postValue(errorBody);
                break;
        }
    }

    @Override
    public final void onFailure(Throwable t) {
        int type = this.type;
        RoamingDepositPaymentViewModel baseViewModel = this.viewModel;
        // Type has no effect; the throwable always goes to ewalletState after loading is cleared.
        switch (type) {
            case 0:
                baseViewModel.loadingState.postValue(Boolean.FALSE);
                baseViewModel.ewalletState.postValue(t);
                break;
            case 1:
                baseViewModel.loadingState.postValue(Boolean.FALSE);
                baseViewModel.ewalletState.postValue(t);
                break;
            default:
                baseViewModel.loadingState.postValue(Boolean.FALSE);
                baseViewModel.ewalletState.postValue(t);
                break;
        }
    }

    @Override
    public final void onSessionExpired() {
        int type = this.type;
        RoamingDepositPaymentViewModel baseViewModel = this.viewModel;
        // Every session expiry posts TRUE to depositState.
        switch (type) {
            case 0:
                baseViewModel.loadingState.postValue(Boolean.FALSE);
                baseViewModel.depositState.postValue(Boolean.TRUE);
                break;
            case 1:
                baseViewModel.loadingState.postValue(Boolean.FALSE);
                baseViewModel.depositState.postValue(Boolean.TRUE);
                break;
            default:
                baseViewModel.loadingState.postValue(Boolean.FALSE);
                baseViewModel.depositState.postValue(Boolean.TRUE);
                break;
        }
    }

    @Override
    public final void onResult(ErrorInfo errorResponse) {
        int type = this.type;
        RoamingDepositPaymentViewModel baseViewModel = this.viewModel;
        // ErrorInfo always goes to paymentState, whatever the type.
        switch (type) {
            case 0:
                baseViewModel.loadingState.postValue(Boolean.FALSE);
                baseViewModel.paymentState.postValue(errorResponse);
                break;
            case 1:
                baseViewModel.loadingState.postValue(Boolean.FALSE);
                baseViewModel.paymentState.postValue(errorResponse);
                break;
            default:
                baseViewModel.loadingState.postValue(Boolean.FALSE);
                baseViewModel.paymentState.postValue(errorResponse);
                break;
        }
    }

    @Override
    public final void success(Object response) {
        int type = this.type;
        RoamingDepositPaymentViewModel paymentViewModel2 = this.viewModel;
        switch (type) {
            case 0:
                ResponsePurchaseWithWallet responsePurchaseWithWallet = (ResponsePurchaseWithWallet) response;
                // A null purchase reply ends the flow with only loading cleared; no result state
                // receives anything.
                if (responsePurchaseWithWallet != null) {
                    // Copies billing account number, amount, customer type, account number and
                    // order id from the purchase reply into the payment request.
                    PaymentWithEwalletContentData paymentWithEwalletContentData = new PaymentWithEwalletContentData();
                    paymentWithEwalletContentData.setBillingAccountNum(responsePurchaseWithWallet.getBillingAccountNum());
                    paymentWithEwalletContentData.setAmount(responsePurchaseWithWallet.getAmount());
                    paymentWithEwalletContentData.setCustomerType(responsePurchaseWithWallet.getCustomerType());
                    paymentWithEwalletContentData.setAccountNumber(responsePurchaseWithWallet.getAccountNumber());
                    paymentWithEwalletContentData.setOrderId(responsePurchaseWithWallet.getOrderId());
                    MyYes4G appInstance = MyYes4G.instance;
                    // Dereferences the app singleton, so a null instance fails here with
                    // NullPointerException before the repository call.
                    appInstance.getClass();
                    // Loading is left set while the chained payWithEwallet call runs. Its outcome
                    // is delivered to a RoamingDepositPaymentCallback of type 1, not back to this
                    // object.
                    appInstance.getMobileSelfCareRepository().payWithEwallet(paymentWithEwalletContentData, new RoamingDepositPaymentCallback(paymentViewModel2, 1));
                    return;
                }
                paymentViewModel2.loadingState.postValue(Boolean.FALSE);
                return;
            case 1:
                // Type 1 must receive a ResponseFPXBankList, or the cast throws before loading is
                // cleared.
                ResponseFPXBankList responseFPXBankList = (ResponseFPXBankList) response;
                paymentViewModel2.loadingState.postValue(Boolean.FALSE);
                paymentViewModel2.pendingState.postValue(responseFPXBankList);
                return;
            default:
                // Any type other than 0 or 1 must receive a
                // ResponsePaymentPendingTransactionDetails, or the cast throws before loading is
                // cleared.
                ResponsePaymentPendingTransactionDetails responsePaymentPendingTransactionDetails = (ResponsePaymentPendingTransactionDetails) response;
                paymentViewModel2.loadingState.postValue(Boolean.FALSE);
                paymentViewModel2.walletState.postValue(responsePaymentPendingTransactionDetails);
                return;
        }
    }
}
