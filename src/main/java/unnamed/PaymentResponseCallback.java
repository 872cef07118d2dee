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
 * any other kind is the credit-card payment. Every path calls loading.j(FALSE) before handing on
 * its outcome.
 */
public final class PaymentResponseCallback implements ResultCallback {

    // Fields
    public final int kind;
    public final ReloadOnlineViewModel viewModel;

    @Override
    public final void onError(ResponseErrorBody responseErrorBody) {
        // The error body must not be null for kind 0 or the default kind, because those set a flag
        // on it.
        ReloadOnlineViewModel viewModel = this.viewModel;
        switch (kind) {
            case 0:
                viewModel.loading.j(Boolean.FALSE);
                // Only kind 0 marks the error as a duplicate reload purchase. The passed body
                // itself is changed.
                responseErrorBody.setDuplicateReloadPurchaseAlert(true);
                viewModel.errorBody.j(responseErrorBody);
                break;
            case 1:
                viewModel.loading.j(Boolean.FALSE);
                viewModel.errorBody.j(responseErrorBody);
                break;
            case 2:
                viewModel.loading.j(Boolean.FALSE);
                viewModel.errorBody.j(responseErrorBody);
                break;
            case 3:
                viewModel.loading.j(Boolean.FALSE);
                viewModel.errorBody.j(responseErrorBody);
                break;
            // The credit-card payment marks its error as a failed card reload. Kinds 1 to 3 pass
            // the body on untouched.
            default:
                viewModel.loading.j(Boolean.FALSE);
                responseErrorBody.setReloadPurchaseUsingCCFailed(true);
                viewModel.errorBody.j(responseErrorBody);
                break;
        }
    }

    @Override
    public final void onFailure(Throwable th) {
        ReloadOnlineViewModel viewModel = this.viewModel;
        switch (kind) {
            case 0:
                viewModel.loading.j(Boolean.FALSE);
                viewModel.failure.j(th);
                break;
            case 1:
                viewModel.loading.j(Boolean.FALSE);
                viewModel.failure.j(th);
                break;
            case 2:
                viewModel.loading.j(Boolean.FALSE);
                viewModel.failure.j(th);
                break;
            case 3:
                viewModel.loading.j(Boolean.FALSE);
                viewModel.failure.j(th);
                break;
            default:
                viewModel.loading.j(Boolean.FALSE);
                viewModel.failure.j(th);
                break;
        }
    }

    @Override
    public final void onCancelled() {
        ReloadOnlineViewModel viewModel = this.viewModel;
        switch (kind) {
            case 0:
                viewModel.loading.j(Boolean.FALSE);
                viewModel.cancelled.j(Boolean.TRUE);
                break;
            case 1:
                viewModel.loading.j(Boolean.FALSE);
                viewModel.cancelled.j(Boolean.TRUE);
                break;
            case 2:
                viewModel.loading.j(Boolean.FALSE);
                viewModel.cancelled.j(Boolean.TRUE);
                break;
            case 3:
                viewModel.loading.j(Boolean.FALSE);
                viewModel.cancelled.j(Boolean.TRUE);
                break;
            default:
                viewModel.loading.j(Boolean.FALSE);
                viewModel.cancelled.j(Boolean.TRUE);
                break;
        }
    }

    @Override
    public final void onResponse(ErrorInfo errorInfo) {
        ReloadOnlineViewModel viewModel = this.viewModel;
        switch (kind) {
            case 0:
                viewModel.loading.j(Boolean.FALSE);
                viewModel.errorInfo.j(errorInfo);
                break;
            case 1:
                viewModel.loading.j(Boolean.FALSE);
                viewModel.errorInfo.j(errorInfo);
                break;
            case 2:
                viewModel.loading.j(Boolean.FALSE);
                viewModel.errorInfo.j(errorInfo);
                break;
            case 3:
                viewModel.loading.j(Boolean.FALSE);
                viewModel.errorInfo.j(errorInfo);
                break;
            default:
                viewModel.loading.j(Boolean.FALSE);
                viewModel.errorInfo.j(errorInfo);
                break;
        }
    }

    @Override
    public final void success(Object obj) {
        ReloadOnlineViewModel viewModel = this.viewModel;
        switch (kind) {
            case 0:
                ResponseCheckReloadPurchase responseCheckReloadPurchase = (ResponseCheckReloadPurchase) obj;
                viewModel.loading.j(Boolean.FALSE);
                viewModel.reloadPurchase.j(responseCheckReloadPurchase);
                break;
            case 1:
                ResponsePaymentWithEwallet responsePaymentWithEwallet = (ResponsePaymentWithEwallet) obj;
                viewModel.loading.j(Boolean.FALSE);
                viewModel.ewallet.j(responsePaymentWithEwallet);
                break;
            case 2:
                ResponsePaymentPendingTransactionDetails responsePaymentPendingTransactionDetails = (ResponsePaymentPendingTransactionDetails) obj;
                viewModel.loading.j(Boolean.FALSE);
                viewModel.pendingDetails.j(responsePaymentPendingTransactionDetails);
                break;
            case 3:
                ResponseGetReloadPlanNameList responseGetReloadPlanNameList = (ResponseGetReloadPlanNameList) obj;
                viewModel.loading.j(Boolean.FALSE);
                viewModel.reloadPlanNames.j(responseGetReloadPlanNameList);
                break;
            default:
                ResponsePaymentSuccess responsePaymentSuccess = (ResponsePaymentSuccess) obj;
                viewModel.loading.j(Boolean.FALSE);
                // A null payment response is forwarded without the success flag.
                if (responsePaymentSuccess != null) {
                    responsePaymentSuccess.setReloadPurchaseUsingCCSuccess(true);
                }
                viewModel.paymentSuccess.j(responsePaymentSuccess);
                break;
        }
    }

    // Constructor
    public PaymentResponseCallback(ReloadOnlineViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }
}
