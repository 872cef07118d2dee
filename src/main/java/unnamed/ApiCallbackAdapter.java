/*
 * Routes the outcome of one payment-screen request into the observable holders of a
 * PaymentViewModel. The constructor fixes kind, and kind decides which response type success
 * expects and which holder receives it. Every callback, in every branch, first posts false to
 * isLoading and then posts its payload to exactly one holder. The only place kinds differ outside
 * success is onErrorResponse, where kind 2 tags the error body before posting it; all other
 * branches are identical across kinds.
 */
package unnamed;

import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess;
import my.yes.myyes4g.webservices.response.ytlservice.createorderforsim.ResponseCreateOrder;
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.ResponseGetDashboardDetails;
import my.yes.myyes4g.webservices.response.ytlservice.paymentwithewallet.ResponsePaymentWithEwallet;

public final class ApiCallbackAdapter implements ResultCallback {
    public final PaymentViewModel viewModel;
    /**
     * Chosen once at construction: 0 expects a ResponsePaymentWithEwallet, 1 a
     * ResponseGetDashboardDetails, 2 a ResponsePaymentSuccess, and any other value, such as 3 or
     * -1, a ResponseCreateOrder.
     */
    public final int kind;

    public ApiCallbackAdapter(PaymentViewModel viewModel, int i) {
        this.kind = i;
        this.viewModel = viewModel;
    }

    @Override
    public final void onErrorResponse(ResponseErrorBody errorBody) {
        // Loading is cleared in every branch before the error is posted, so an error never leaves
        // the loading flag set.
        switch (kind) {
            case 0: {
                viewModel.isLoading.post(false);
                viewModel.errorBody.post(errorBody);
                break;
            }
            case 1: {
                this.viewModel.isLoading.post(false);
                this.viewModel.errorBody.post(errorBody);
                break;
            }
            case 2: {
                this.viewModel.isLoading.post(false);
                // Kind 2 marks the received error body itself before posting it. The caller's
                // object is changed, so anything else holding it sees the flag too.
                errorBody.setErrorFromWalletStatusApi(true);
                this.viewModel.errorBody.post(errorBody);
                break;
            }
            default: {
                this.viewModel.isLoading.post(false);
                this.viewModel.errorBody.post(errorBody);
                break;
            }
        }
    }

    @Override
    public final void onFailure(Throwable throwable) {
        // All four branches behave the same: loading is cleared, then the throwable goes to the
        // exception holder whatever kind is.
        switch (kind) {
            case 0: {
                viewModel.isLoading.post(false);
                viewModel.exception.post(throwable);
                break;
            }
            case 1: {
                this.viewModel.isLoading.post(false);
                this.viewModel.exception.post(throwable);
                break;
            }
            case 2: {
                this.viewModel.isLoading.post(false);
                this.viewModel.exception.post(throwable);
                break;
            }
            default: {
                this.viewModel.isLoading.post(false);
                this.viewModel.exception.post(throwable);
                break;
            }
        }
    }

    @Override
    public final void onComplete() {
        // Completion does not depend on kind: loading is cleared, then true is posted to
        // completed.
        switch (kind) {
            case 0: {
                viewModel.isLoading.post(false);
                viewModel.completed.post(true);
                break;
            }
            case 1: {
                this.viewModel.isLoading.post(false);
                this.viewModel.completed.post(true);
                break;
            }
            case 2: {
                this.viewModel.isLoading.post(false);
                this.viewModel.completed.post(true);
                break;
            }
            default: {
                this.viewModel.isLoading.post(false);
                this.viewModel.completed.post(true);
                break;
            }
        }
    }

    @Override
    public final void onStatus(ErrorInfo errorInfo) {
        // Status info is forwarded unchanged to errorInfo after loading is cleared, for every
        // kind.
        switch (kind) {
            case 0: {
                viewModel.isLoading.post(false);
                viewModel.errorInfo.post(errorInfo);
                break;
            }
            case 1: {
                this.viewModel.isLoading.post(false);
                this.viewModel.errorInfo.post(errorInfo);
                break;
            }
            case 2: {
                this.viewModel.isLoading.post(false);
                this.viewModel.errorInfo.post(errorInfo);
                break;
            }
            default: {
                this.viewModel.isLoading.post(false);
                this.viewModel.errorInfo.post(errorInfo);
                break;
            }
        }
    }

    @Override
    public final void success(Object data) {
        // The cast is the first step of each branch. If data is not the type that kind expects, a
        // ClassCastException is thrown before isLoading is cleared, and no holder is posted.
        switch (kind) {
            case 0: {
                ResponsePaymentWithEwallet responsePaymentWithEwallet = (ResponsePaymentWithEwallet) data;
                this.viewModel.isLoading.post(false);
                this.viewModel.ewallet.post(responsePaymentWithEwallet);
                break;
            }
            case 1: {
                ResponseGetDashboardDetails responseGetDashboardDetails = (ResponseGetDashboardDetails) data;
                this.viewModel.isLoading.post(false);
                this.viewModel.dashboard.post(responseGetDashboardDetails);
                break;
            }
            case 2: {
                ResponsePaymentSuccess responsePaymentSuccess = (ResponsePaymentSuccess) data;
                this.viewModel.isLoading.post(false);
                this.viewModel.paymentSuccess.post(responsePaymentSuccess);
                break;
            }
            default: {
                // Every kind outside 0 to 2 lands here, so any unexpected kind is treated as a
                // create-order result.
                ResponseCreateOrder responseCreateOrder = (ResponseCreateOrder) data;
                this.viewModel.isLoading.post(false);
                this.viewModel.order.post(responseCreateOrder);
                break;
            }
        }

    }
}
