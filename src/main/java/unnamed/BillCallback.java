package unnamed;

import my.yes.myyes4g.webservices.response.ResponseErrorBody;

/**
 * Results of the pay-for-others bill screen's calls, by kind: 0 the saved card's one-click check, 1 the receiver's
 * bill, 2 the e-wallet order's status, 3 the saved card. Each ends the loading state, then hands its answer to the view model.
 */
public final class BillCallback extends LoadingStateCallback {
    public final PaymentViewModel viewModel;
    public final int kind;

    public BillCallback(PaymentViewModel viewModel, int kind) {
        super(viewModel.loading, viewModel.errorResponse, viewModel.exception, viewModel.errorInfo, viewModel.sessionLogout);
        this.viewModel = viewModel;
        this.kind = kind;
    }

    MutableStateHolder target() {
        switch (kind) {
            case 1: return viewModel.billDetails;
            case 2: return viewModel.paymentStatus;
            case 3: return viewModel.creditCardList;
            default: return viewModel.oneClickEligibility;
        }
    }

    @Override
    public void success(Object obj) {
        post(target(), obj);
    }

    @Override
    public void onError(ResponseErrorBody errorBody) {
        // a failed status check ends the wait for that order
        if (kind == 2) errorBody.setErrorFromWalletStatusApi(true);
        super.onError(errorBody);
    }
}
