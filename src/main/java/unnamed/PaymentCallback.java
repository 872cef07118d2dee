/*
 * Routes the results of payment requests into fields of a shared StateHolderModel, with mode
 * choosing the response type that success casts to and the field it fills. Every error callback
 * alias funnels into one of three handlers, which clear loading and publish the throwable, error
 * body or ErrorInfo. The card-details path starts a second request instead of clearing loading.
 */
package unnamed;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.cconeclickeligibilty.ResponseEligibilityCheckForOneClickTransaction;
import my.yes.myyes4g.webservices.response.ytlservice.createorderwithpayment.ResponseCreateOrderWithPayment;
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard;
import my.yes.myyes4g.webservices.response.ytlservice.yosorderstatus.ResponseOrderPaymentStatus;

public final class PaymentCallback implements ResultCallback {
    public final StateHolderModel viewModel;
    /**
     * 0 means eligibility check, 1 means order creation, 2 means payment status, and any other
     * value means card details.
     */
    public final int mode;

    public PaymentCallback(StateHolderModel viewModel, int mode) {
        this.viewModel = viewModel;
        this.mode = mode;
    }

    @Override
    public final void success(Object obj) {
        // default comes before case 0 but matches only values that no case lists, so 0 still
        // reaches its own branch.
        switch (mode) {
            case 1:
                // A response of the wrong type for the mode throws ClassCastException before any
                // state changes.
                ResponseCreateOrderWithPayment orderWithPayment = (ResponseCreateOrderWithPayment) obj;
                viewModel.sixth.set(orderWithPayment);
                viewModel.loading.set(false);
                return;
            case 2:
                ResponseOrderPaymentStatus responseOrderPaymentStatus = (ResponseOrderPaymentStatus) obj;
                viewModel.loading.set(false);
                viewModel.seventh.set(responseOrderPaymentStatus);
                return;
            default:
                ResponseGetCreditCard cardDetail = (ResponseGetCreditCard) obj;
                viewModel.first.set(cardDetail);
                // The loading flag is not cleared here because a recurring payment channel request
                // follows, and its result goes to a PurchaseCallback with mode 2 on the same
                // viewModel.
                MyYes4G.instance.getMobileSelfCareRepository().getRecurringPaymentChannel("SOOKA_ADDON_PURCHASE",
                        new PurchaseCallback(viewModel,2));
                return;
            case 0:
                ResponseEligibilityCheckForOneClickTransaction argument = (ResponseEligibilityCheckForOneClickTransaction) obj;
                viewModel.loading.set(false);
                viewModel.second.set(argument);
                return;
        }

    }

    // The repositories hand the same answers under these names too.
    @Override public final void onFailure(Throwable th) { onException(th); }
    /**
     * Each alias drops its own name and passes the argument to the matching handler, so a new
     * error path needs only one change.
     */
    @Override public final void onError(Throwable th) { onException(th); }
    @Override public final void onNetworkError(Throwable th) { onException(th); }
    @Override public final void onThrowable(Throwable th) { onException(th); }
    @Override public final void failure(Throwable th) { onException(th); }
    @Override public final void onError(ResponseErrorBody error) { onApiError(error); }
    @Override public final void onErrorResponse(ResponseErrorBody error) { onApiError(error); }
    @Override public final void error(ResponseErrorBody error) { onApiError(error); }
    @Override public final void onFailureBody(ResponseErrorBody error) { onApiError(error); }
    @Override public final void exception(ErrorInfo errorInfo) { onException(errorInfo); }
    @Override public final void onErrorInfo(ErrorInfo errorInfo) { onException(errorInfo); }
    @Override public final void onUnexpectedError(ErrorInfo errorInfo) { onException(errorInfo); }
    @Override public final void onDataReceived(ErrorInfo errorInfo) { onException(errorInfo); }
    @Override public final void onRequestError(ErrorInfo errorInfo) { onException(errorInfo); }

    @Override
    public final void onException(Throwable throwable) {
        // Throws NullPointerException on a null throwable before loading is touched, so loading
        // stays set.
        throwable.getClass();
        // Every mode clears loading and then publishes the throwable, so mode does not change the
        // result here.
        switch (mode) {
            case 0:
                viewModel.loading.set(false);
                viewModel.exception.set(throwable);
                return;
            case 1:
                viewModel.loading.set(false);
                viewModel.exception.set(throwable);
                return;
            case 2:
                viewModel.loading.set(false);
                viewModel.exception.set(throwable);
                return;
            default:
                viewModel.loading.set(false);
                viewModel.exception.set(throwable);
        }
    }

    @Override
    public final void onApiError(ResponseErrorBody error) {
        switch (mode) {
            case 0:
                viewModel.loading.set(false);
                viewModel.errorBody.set(error);
                return;
            case 1:
                viewModel.loading.set(false);
                viewModel.errorBody.set(error);
                return;
            case 2:
                viewModel.loading.set(false);
                // Only payment-status failures (mode 2) are flagged as YOS payment failures before
                // being published, so observers of errorBody can tell them apart.
                error.setYosPaymentFailed(true);

                viewModel.errorBody.set(error);
                return;
            default:
                viewModel.loading.set(false);
                viewModel.errorBody.set(error);
        }
    }



    @Override
    public final void onSessionExpired() {
        // An expired session is reported through noResults rather than through an error field,
        // whatever the mode.
        switch (mode) {
            case 0:
                viewModel.loading.set(false);
                viewModel.noResults.set(true);
                return;
            case 1:
                viewModel.loading.set(false);
                viewModel.noResults.set(true);
                return;
            case 2:
                viewModel.loading.set(false);
                viewModel.noResults.set(true);
                return;
            default:
                viewModel.loading.set(false);
                viewModel.noResults.set(true);
        }
    }

    @Override
    public final void onException(ErrorInfo errorInfo) {
        // As in the Throwable overload, a null argument fails here with loading still set.
        errorInfo.getClass();
        switch (mode) {
            case 0:
                viewModel.loading.set(false);
                viewModel.errorInfo.set(errorInfo);
                return;
            case 1:
                viewModel.loading.set(false);
                viewModel.errorInfo.set(errorInfo);
                return;
            case 2:
                viewModel.loading.set(false);
                viewModel.errorInfo.set(errorInfo);
                return;
            default:
                viewModel.loading.set(false);
                viewModel.errorInfo.set(errorInfo);
        }
    }


}
