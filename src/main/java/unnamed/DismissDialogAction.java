package unnamed;

import my.yes.myyes4g.webservices.response.ResponseErrorBody;

/**
 * The result of a request that a view model waits on; {@code kind} 23: the SIM replacement order's fulfilment for
 * {@link SimReplacementOrderConfirmationViewModel}. Each answer ends the loading state, then is handed on.
 */
public final class DismissDialogAction implements ResultCallback {
    public final BaseViewModel viewModel;
    public final int kind;

    public DismissDialogAction(BaseViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void success(Object obj) {
        if (kind == 23) {
            SimReplacementOrderConfirmationViewModel confirmation = (SimReplacementOrderConfirmationViewModel) viewModel;
            confirmation.loading.set(false);
            confirmation.navigationState.set(obj);
        }
    }

    @Override
    public void onErrorResponse(ResponseErrorBody errorBody) {
        if (kind == 23) {
            viewModel.loading.set(false);
            viewModel.errorBody.set(errorBody);
        }
    }

    @Override
    public void onFailure(Throwable th) {
        if (kind == 23) {
            viewModel.loading.set(false);
            viewModel.exception.set(th);
        }
    }

    @Override
    public void onException(ErrorInfo errorInfo) {
        if (kind == 23) {
            viewModel.loading.set(false);
            viewModel.errorInfo.set(errorInfo);
        }
    }
}
