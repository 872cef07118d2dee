package unnamed;

import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess;
import my.yes.myyes4g.webservices.response.ytlservice.cconeclickeligibilty.ResponseEligibilityCheckForOneClickTransaction;
import my.yes.myyes4g.webservices.response.ytlservice.paymentwithewallet.ResponsePaymentWithEwallet;
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ResponseGetReloadPlanNameList;

public final class PaymentResultCallback2 implements ResultCallback {
    public final int mode;
    public final BaseViewModel viewModel;

    public PaymentResultCallback2(BaseViewModel baseViewModel, int i) {
        this.mode = i;
        this.viewModel = baseViewModel;
    }

    @Override
    public final void onErrorBody(ResponseErrorBody error) {
        int mode = this.mode;
        EventHub base = this.viewModel;
        switch (mode) {
            case 0:
            case 1:
            case 3:
                base.loading.j(Boolean.FALSE);
                base.errorBody.j(error);
                return;
            case 2:
                base.loading.j(Boolean.FALSE);
                error.setErrorFromWalletStatusApi(true);
                base.errorBody.j(error);
                return;
            default:
                base.loading.j(Boolean.FALSE);
                error.setReloadPurchaseUsingCCFailed(true);
                base.errorBody.j(error);
                return;
        }
    }

    @Override
    public final void onThrowable(Throwable exception) {
        int mode = this.mode;
        EventHub base = this.viewModel;
        base.loading.j(Boolean.FALSE);
        base.throwable.j(exception);
    }

    @Override
    public final void onSessionExpired() {
        int mode = this.mode;
        EventHub base = this.viewModel;
        base.loading.j(Boolean.FALSE);
        base.sessionExpired.j(Boolean.TRUE);
    }

    @Override
    public final void onErrorInfo(ErrorInfo error) {
        int mode = this.mode;
        EventHub base = this.viewModel;
        base.loading.j(Boolean.FALSE);
        base.errorInfo.j(error);
    }

    @Override
    public final void success(Object object) {
        int mode = this.mode;
        BaseViewModel base = this.viewModel;
        switch (mode) {
            case 0:
                {
                    ResponseEligibilityCheckForOneClickTransaction eligibility = (ResponseEligibilityCheckForOneClickTransaction) object;
                    base.loading.j(Boolean.FALSE);
                    base.oneClickEligibility.j(eligibility);
                    return;
                }
            case 1:
                {
                    ResponsePaymentWithEwallet ewallet = (ResponsePaymentWithEwallet) object;
                    base.loading.j(Boolean.FALSE);
                    base.ewalletPayment.j(ewallet);
                    return;
                }
            case 2:
                {
                    ResponsePaymentSuccess success = (ResponsePaymentSuccess) object;
                    base.loading.j(Boolean.FALSE);
                    base.paymentSuccess.j(success);
                    return;
                }
            case 3:
                {
                    ResponseGetReloadPlanNameList planList = (ResponseGetReloadPlanNameList) object;
                    base.loading.j(Boolean.FALSE);
                    base.clickEvents.j(planList);
                    return;
                }
            default:
                {
                    ResponsePaymentSuccess success = (ResponsePaymentSuccess) object;
                    base.loading.j(Boolean.FALSE);
                    if (success != null) {
                        success.setReloadPurchaseUsingCCSuccess(true);
                    }
                    base.ccReloadSuccess.j(success);
                    return;
                }
        }
    }
}
