/*
 * Feeds the outcome of one repository call into ReloadOnlineViewModel's fields, with mode fixing
 * which call it answers. The error methods funnel into three handlers: onErrorBody for error
 * bodies, onThrowable for throwables and onErrorInfo for ErrorInfo. Only onErrorBody and success
 * look at mode. Each handler clears loading first and then sets exactly one outcome field, in some
 * modes marking the body with a flag on the way.
 */
package unnamed;

import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess;
import my.yes.myyes4g.webservices.response.ytlservice.cconeclickeligibilty.ResponseEligibilityCheckForOneClickTransaction;
import my.yes.myyes4g.webservices.response.ytlservice.paymentwithewallet.ResponsePaymentWithEwallet;
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ResponseGetReloadPlanNameList;

public final class ReloadPaymentCallback implements ResultCallback {
    /**
     * Selects the call this instance answers: 0 one-click eligibility, 1 e-wallet payment, 2
     * wallet status, 3 reload plan names. Any other value is handled as the reload purchase whose
     * flags are ReloadPurchaseUsingCC, in both onErrorBody and success.
     */
    public final int mode;
    public final ReloadOnlineViewModel viewModel;

    public ReloadPaymentCallback(ReloadOnlineViewModel baseViewModel, int i) {
        this.mode = i;
        this.viewModel = baseViewModel;
    }

    // The repository's calls hand their outcomes on under several names: each goes to its one handler below.
    @Override public void onApiError(ResponseErrorBody error) { onErrorBody(error); }
    @Override public void onError(ResponseErrorBody error) { onErrorBody(error); }
    @Override public void error(ResponseErrorBody error) { onErrorBody(error); }
    @Override public void onErrorResponse(ResponseErrorBody error) { onErrorBody(error); }
    @Override public void onFailureBody(ResponseErrorBody error) { onErrorBody(error); }
    /**
     * Throwables under all five names end in onThrowable, which ignores mode.
     */
    @Override public void onNetworkError(Throwable exception) { onThrowable(exception); }
    @Override public void onFailure(Throwable exception) { onThrowable(exception); }
    @Override public void onError(Throwable exception) { onThrowable(exception); }
    @Override public void onException(Throwable exception) { onThrowable(exception); }
    @Override public void failure(Throwable exception) { onThrowable(exception); }
    /**
     * ErrorInfo under all four names ends in onErrorInfo, which also ignores mode.
     */
    @Override public void onException(ErrorInfo error) { onErrorInfo(error); }
    @Override public void exception(ErrorInfo error) { onErrorInfo(error); }
    @Override public void onResult(ErrorInfo error) { onErrorInfo(error); }
    @Override public void onDataReceived(ErrorInfo error) { onErrorInfo(error); }

    public final void onErrorBody(ResponseErrorBody error) {
        int mode = this.mode;
        ReloadOnlineViewModel base = this.viewModel;
        switch (mode) {
            case 0:
            case 1:
            case 3:
                // Loading is cleared before the error is set, so an observer of errorBody already
                // sees loading false.
                base.loading.setValue(Boolean.FALSE);
                base.errorBody.setValue(error);
                return;
            case 2:
                base.loading.setValue(Boolean.FALSE);
                // The flag is set on the same body that is then posted, so the screen tells a
                // wallet-status failure apart by reading it. Mode 2 yields loading false, then
                // errorBody with that flag true.
                error.setErrorFromWalletStatusApi(true);
                base.errorBody.setValue(error);
                return;
            // Every mode outside 0..3 lands here, for example 4 or -1, and the body is marked as a
            // failed reload purchase.
            default:
                base.loading.setValue(Boolean.FALSE);
                error.setReloadPurchaseUsingCCFailed(true);
                base.errorBody.setValue(error);
                return;
        }
    }

    @Override
    public final void onThrowable(Throwable exception) {
        ReloadOnlineViewModel base = this.viewModel;
        base.loading.setValue(Boolean.FALSE);
        base.failure.setValue(exception);
    }

    @Override
    public final void onSessionExpired() {
        ReloadOnlineViewModel base = this.viewModel;
        base.loading.setValue(Boolean.FALSE);
        // Session expiry is reported as a TRUE flag after loading is cleared, whatever the mode.
        base.sessionExpired.setValue(Boolean.TRUE);
    }

    @Override
    public final void onErrorInfo(ErrorInfo error) {
        ReloadOnlineViewModel base = this.viewModel;
        base.loading.setValue(Boolean.FALSE);
        base.errorInfo.setValue(error);
    }

    @Override
    public final void success(Object object) {
        int mode = this.mode;
        ReloadOnlineViewModel base = this.viewModel;
        // Each case casts object to the type its mode's call returns. A null object passes the
        // cast and is posted as null. An object of another type throws ClassCastException before
        // loading is cleared.
        switch (mode) {
            case 0:
                {
                    ResponseEligibilityCheckForOneClickTransaction eligibility = (ResponseEligibilityCheckForOneClickTransaction) object;
                    base.loading.setValue(Boolean.FALSE);
                    base.oneClickEligibility.setValue(eligibility);
                    return;
                }
            case 1:
                {
                    ResponsePaymentWithEwallet ewallet = (ResponsePaymentWithEwallet) object;
                    base.loading.setValue(Boolean.FALSE);
                    base.ewallet.setValue(ewallet);
                    return;
                }
            case 2:
                {
                    ResponsePaymentSuccess success = (ResponsePaymentSuccess) object;
                    base.loading.setValue(Boolean.FALSE);
                    // Mode 2's payment-success body goes to walletStatus, not paymentSuccess,
                    // which only the default mode sets.
                    base.walletStatus.setValue(success);
                    return;
                }
            case 3:
                {
                    ResponseGetReloadPlanNameList planList = (ResponseGetReloadPlanNameList) object;
                    base.loading.setValue(Boolean.FALSE);
                    base.reloadPlanNames.setValue(planList);
                    return;
                }
            default:
                {
                    ResponsePaymentSuccess success = (ResponsePaymentSuccess) object;
                    base.loading.setValue(Boolean.FALSE);
                    // A null response is posted without the flag; a non-null one is marked as a
                    // successful reload purchase before observers see it.
                    if (success != null) {
                        success.setReloadPurchaseUsingCCSuccess(true);
                    }
                    base.paymentSuccess.setValue(success);
                    return;
                }
        }
    }
}
