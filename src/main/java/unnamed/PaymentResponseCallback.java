/*
 * Publishes the outcome of a ReloadOnlineViewModel request into the view model's observable
 * fields. Each of the five callback methods switches on kind: API errors, network failures,
 * cancellations and exceptions land in fields shared by every request, while each successful
 * response goes to a field of its own. Only kind 0 and the credit-card path alter the object
 * before publishing it, by setting a flag on it.
 */
package unnamed;

import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess;
import my.yes.myyes4g.webservices.response.ytlservice.paymentwithewallet.ResponsePaymentWithEwallet;
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails;
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ResponseGetReloadPlanNameList;
import my.yes.myyes4g.webservices.response.ytlservice.reloadpurchasecheck.ResponseCheckReloadPurchase;

/**
 * One callback shared by five ReloadOnlineViewModel requests, chosen by kind: 0 checks a reload
 * purchase, 1 pays by e-wallet, 2 fetches pending transaction details, 3 fetches plan names, and
 * any other kind is the credit-card payment. Every path calls loading.setValue(FALSE) before handing on
 * its outcome.
 */
public final class PaymentResponseCallback implements ResultCallback {

    // Fields
    public final int kind;
    /**
     * Held strongly for the callback's lifetime, so the view model stays reachable while the
     * callback is.
     */
    public final ReloadOnlineViewModel viewModel;

    @Override
    public final void onApiError(ResponseErrorBody responseErrorBody) {
        ReloadOnlineViewModel viewModel = this.viewModel;
        switch (kind) {
            case 0:
                viewModel.loading.setValue(Boolean.FALSE);
                // The body is changed in place, so it must not be null, and any other holder of it
                // also sees the duplicate reload purchase alert flag.
                responseErrorBody.setDuplicateReloadPurchaseAlert(true);
                viewModel.errorBody.setValue(responseErrorBody);
                break;
            case 1:
                viewModel.loading.setValue(Boolean.FALSE);
                // Kinds 1 to 3 publish the error body unchanged.
                viewModel.errorBody.setValue(responseErrorBody);
                break;
            case 2:
                viewModel.loading.setValue(Boolean.FALSE);
                viewModel.errorBody.setValue(responseErrorBody);
                break;
            case 3:
                viewModel.loading.setValue(Boolean.FALSE);
                viewModel.errorBody.setValue(responseErrorBody);
                break;
            default:
                viewModel.loading.setValue(Boolean.FALSE);
                // The credit-card path flags the body as a failed card reload before publishing
                // it.
                responseErrorBody.setReloadPurchaseUsingCCFailed(true);
                viewModel.errorBody.setValue(responseErrorBody);
                break;
        }
    }

    @Override
    public final void onNetworkError(Throwable th) {
        ReloadOnlineViewModel viewModel = this.viewModel;
        // All kinds behave alike: the throwable goes to failure as is, so observers of failure
        // cannot tell which request failed.
        switch (kind) {
            case 0:
                viewModel.loading.setValue(Boolean.FALSE);
                viewModel.failure.setValue(th);
                break;
            case 1:
                viewModel.loading.setValue(Boolean.FALSE);
                viewModel.failure.setValue(th);
                break;
            case 2:
                viewModel.loading.setValue(Boolean.FALSE);
                viewModel.failure.setValue(th);
                break;
            case 3:
                viewModel.loading.setValue(Boolean.FALSE);
                viewModel.failure.setValue(th);
                break;
            default:
                viewModel.loading.setValue(Boolean.FALSE);
                viewModel.failure.setValue(th);
                break;
        }
    }

    @Override
    public final void onCancelled() {
        ReloadOnlineViewModel viewModel = this.viewModel;
        // The same for every kind; cancelled is only ever set to TRUE in this class, never back to
        // FALSE.
        switch (kind) {
            case 0:
                viewModel.loading.setValue(Boolean.FALSE);
                viewModel.cancelled.setValue(Boolean.TRUE);
                break;
            case 1:
                viewModel.loading.setValue(Boolean.FALSE);
                viewModel.cancelled.setValue(Boolean.TRUE);
                break;
            case 2:
                viewModel.loading.setValue(Boolean.FALSE);
                viewModel.cancelled.setValue(Boolean.TRUE);
                break;
            case 3:
                viewModel.loading.setValue(Boolean.FALSE);
                viewModel.cancelled.setValue(Boolean.TRUE);
                break;
            default:
                viewModel.loading.setValue(Boolean.FALSE);
                viewModel.cancelled.setValue(Boolean.TRUE);
                break;
        }
    }

    @Override
    public final void onException(ErrorInfo errorInfo) {
        ReloadOnlineViewModel viewModel = this.viewModel;
        // Same for every kind: loading is cleared and errorInfo receives the exception details
        // unchanged.
        switch (kind) {
            case 0:
                viewModel.loading.setValue(Boolean.FALSE);
                viewModel.errorInfo.setValue(errorInfo);
                break;
            case 1:
                viewModel.loading.setValue(Boolean.FALSE);
                viewModel.errorInfo.setValue(errorInfo);
                break;
            case 2:
                viewModel.loading.setValue(Boolean.FALSE);
                viewModel.errorInfo.setValue(errorInfo);
                break;
            case 3:
                viewModel.loading.setValue(Boolean.FALSE);
                viewModel.errorInfo.setValue(errorInfo);
                break;
            default:
                viewModel.loading.setValue(Boolean.FALSE);
                viewModel.errorInfo.setValue(errorInfo);
                break;
        }
    }

    @Override
    public final void success(Object obj) {
        ReloadOnlineViewModel viewModel = this.viewModel;
        // Each cast must match the request kind; a response of another type throws
        // ClassCastException before loading is cleared.
        switch (kind) {
            case 0:
                ResponseCheckReloadPurchase responseCheckReloadPurchase = (ResponseCheckReloadPurchase) obj;
                viewModel.loading.setValue(Boolean.FALSE);
                viewModel.reloadPurchase.setValue(responseCheckReloadPurchase);
                break;
            case 1:
                ResponsePaymentWithEwallet responsePaymentWithEwallet = (ResponsePaymentWithEwallet) obj;
                viewModel.loading.setValue(Boolean.FALSE);
                viewModel.ewallet.setValue(responsePaymentWithEwallet);
                break;
            case 2:
                ResponsePaymentPendingTransactionDetails responsePaymentPendingTransactionDetails = (ResponsePaymentPendingTransactionDetails) obj;
                viewModel.loading.setValue(Boolean.FALSE);
                viewModel.pendingDetails.setValue(responsePaymentPendingTransactionDetails);
                break;
            case 3:
                ResponseGetReloadPlanNameList responseGetReloadPlanNameList = (ResponseGetReloadPlanNameList) obj;
                viewModel.loading.setValue(Boolean.FALSE);
                viewModel.reloadPlanNames.setValue(responseGetReloadPlanNameList);
                break;
            default:
                ResponsePaymentSuccess responsePaymentSuccess = (ResponsePaymentSuccess) obj;
                viewModel.loading.setValue(Boolean.FALSE);
                // A null response skips the success flag but is still published as null.
                if (responsePaymentSuccess != null) {
                    responsePaymentSuccess.setReloadPurchaseUsingCCSuccess(true);
                }
                viewModel.paymentSuccess.setValue(responsePaymentSuccess);
                break;
        }
    }

    // Constructor
    public PaymentResponseCallback(ReloadOnlineViewModel viewModel, int kind) {
        // Adding a request type needs a new case in all five methods, because default in each one
        // is taken by the credit-card path.
        this.kind = kind;
        this.viewModel = viewModel;
    }
}
