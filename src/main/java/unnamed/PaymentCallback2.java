/*
 * Result callback for payment requests whose kind fixes the response type expected in success.
 * Every outcome clears loading by posting false. It then posts the error body, failure, finished
 * flag, error info or typed response into the matching view model field. A non-null kind-0 success
 * instead chains a second call: it copies wallet purchase fields into
 * PaymentWithEwalletContentData and calls paymentWithEwallet with a kind-1 PaymentCallback,
 * leaving loading as it was.
 */
package unnamed;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.webservices.request.ytlservice.paymentwithewallet.PaymentWithEwalletContentData;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponseBillPaymentDetails;
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess;
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard;
import my.yes.myyes4g.webservices.response.ytlservice.purchasewithwallet.ResponsePurchaseWithWallet;

public final class PaymentCallback2 implements ResultCallback {
    /**
     * 0 expects a wallet purchase response, 1 bill payment details, 2 a payment success, and any
     * other value credit cards.
     */
    public final int kind;
    public final PaymentViewModel viewModel;

    public PaymentCallback2(PaymentViewModel paymentViewModel, int kind) {
        this.kind = kind;
        this.viewModel = paymentViewModel;
    }

    @Override
    public final void onError(ResponseErrorBody responseErrorBody) {
        int kind = this.kind;
        BaseViewModel viewModel = this.viewModel;
        switch (kind) {
            case 0:
                // Posting rather than setting lets these updates come from whatever thread runs
                // the callback.
                viewModel.loading.postValue(Boolean.FALSE);
                viewModel.errorBody.postValue(responseErrorBody);
                return;
            case 1:
                viewModel.loading.postValue(Boolean.FALSE);
                viewModel.errorBody.postValue(responseErrorBody);
                return;
            case 2:
                viewModel.loading.postValue(Boolean.FALSE);
                // Only kind 2 flags the error as coming from the wallet status call before
                // publishing it.
                responseErrorBody.setErrorFromWalletStatusApi(true);
                viewModel.errorBody.postValue(responseErrorBody);
                return;
            default:
                viewModel.loading.postValue(Boolean.FALSE);
                viewModel.errorBody.postValue(responseErrorBody);
                return;
        }
    }

    @Override
    public final void onFailure(Throwable throwable) {
        int kind = this.kind;
        BaseViewModel viewModel = this.viewModel;
        switch (kind) {
            case 0:
                viewModel.loading.postValue(Boolean.FALSE);
                // Failure handling is the same for every kind: clear loading, then publish the
                // throwable.
                viewModel.failure.postValue(throwable);
                return;
            case 1:
                viewModel.loading.postValue(Boolean.FALSE);
                viewModel.failure.postValue(throwable);
                return;
            case 2:
                viewModel.loading.postValue(Boolean.FALSE);
                viewModel.failure.postValue(throwable);
                return;
            default:
                viewModel.loading.postValue(Boolean.FALSE);
                viewModel.failure.postValue(throwable);
                return;
        }
    }

    @Override
    public final void onFinished() {
        int kind = this.kind;
        BaseViewModel viewModel = this.viewModel;
        switch (kind) {
            case 0:
                viewModel.loading.postValue(Boolean.FALSE);
                // Finishing clears loading and then posts true to finished, the same for every
                // kind.
                viewModel.finished.postValue(Boolean.TRUE);
                return;
            case 1:
                viewModel.loading.postValue(Boolean.FALSE);
                viewModel.finished.postValue(Boolean.TRUE);
                return;
            case 2:
                viewModel.loading.postValue(Boolean.FALSE);
                viewModel.finished.postValue(Boolean.TRUE);
                return;
            default:
                viewModel.loading.postValue(Boolean.FALSE);
                viewModel.finished.postValue(Boolean.TRUE);
                return;
        }
    }

    @Override
    public final void onResult(ErrorInfo errorInfo) {
        int kind = this.kind;
        BaseViewModel viewModel = this.viewModel;
        switch (kind) {
            case 0:
                viewModel.loading.postValue(Boolean.FALSE);
                // Error info is published identically for all kinds after loading is cleared.
                viewModel.errorInfo.postValue(errorInfo);
                return;
            case 1:
                viewModel.loading.postValue(Boolean.FALSE);
                viewModel.errorInfo.postValue(errorInfo);
                return;
            case 2:
                viewModel.loading.postValue(Boolean.FALSE);
                viewModel.errorInfo.postValue(errorInfo);
                return;
            default:
                viewModel.loading.postValue(Boolean.FALSE);
                viewModel.errorInfo.postValue(errorInfo);
                return;
        }
    }

    @Override
    public final void success(Object o) {
        int kind = this.kind;
        PaymentViewModel viewModel = this.viewModel;
        switch (kind) {
            case 0: {
                ResponsePurchaseWithWallet wallet = (ResponsePurchaseWithWallet) o;
                // A null response only clears loading; nothing else is published.
                if (wallet != null) {
                    PaymentWithEwalletContentData data = new PaymentWithEwalletContentData();
                    data.setBillingAccountNum(wallet.getBillingAccountNum());
                    data.setAmount(wallet.getAmount());
                    data.setCustomerType(wallet.getCustomerType());
                    data.setAccountNumber(wallet.getAccountNumber());
                    data.setOrderId(wallet.getOrderId());
                    // The follow-up request reports through PaymentCallback kind 1 rather than
                    // through this class, so loading stays as it was until that callback runs.
                    MyYes4G app = MyYes4G.instance;
                    app.getRepository().paymentWithEwallet(data, new PaymentCallback(viewModel, 1));
                } else {
                    viewModel.loading.postValue(Boolean.FALSE);
                }
                return;
            }
            case 1: {
                ResponseBillPaymentDetails details = (ResponseBillPaymentDetails) o;
                // The cast depends on the kind matching the request; a mismatched response throws
                // ClassCastException before loading is cleared.
                viewModel.loading.postValue(Boolean.FALSE);
                viewModel.billPaymentDetails.postValue(details);
                return;
            }
            case 2: {
                ResponsePaymentSuccess paymentSuccess = (ResponsePaymentSuccess) o;
                viewModel.loading.postValue(Boolean.FALSE);
                viewModel.paymentSuccess.postValue(paymentSuccess);
                return;
            }
            default: {
                // Default branch, so every kind other than 0, 1 and 2 is treated as a credit card
                // response.
                ResponseGetCreditCard card = (ResponseGetCreditCard) o;
                viewModel.loading.postValue(Boolean.FALSE);
                viewModel.creditCards.postValue(card);
                return;
            }
        }
    }
}
