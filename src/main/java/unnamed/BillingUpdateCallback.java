package unnamed;

import my.yes.myyes4g.webservices.response.ResponseErrorBody;

/**
 * Results of the e-wallet list call (kind 14) for WalletTypeViewModel, and of the roaming details read again by the
 * upcoming roaming pass screen (kind 7) for UpcomingRoamingPassDetailsViewModel: each ends the loading state, then
 * hands its answer on.
 */
public final class BillingUpdateCallback implements ResultCallback {
    public final BaseViewModel viewModel;
    public final int kind;

    public BillingUpdateCallback(BaseViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void success(Object obj) {
        if (kind == 7) {
            UpcomingRoamingPassDetailsViewModel upcoming = (UpcomingRoamingPassDetailsViewModel) viewModel;
            upcoming.loadingState.setValue(false);
            upcoming.detailsState.setValue(obj);
            return;
        }
        WalletTypeViewModel wallets = (WalletTypeViewModel) viewModel;
        wallets.isLoading.setValue(false);
        wallets.walletTypes.setValue(obj);
    }

    @Override
    public void onError(ResponseErrorBody errorBody) {
        WalletTypeViewModel wallets = (WalletTypeViewModel) viewModel;
        wallets.isLoading.setValue(false);
        wallets.errorMessage.setValue(errorBody);
    }

    @Override
    public void onErrorResponse(ResponseErrorBody errorBody) {
        onError(errorBody);
    }

    @Override
    public void onApiError(ResponseErrorBody errorBody) {
        if (kind == 7) {
            UpcomingRoamingPassDetailsViewModel upcoming = (UpcomingRoamingPassDetailsViewModel) viewModel;
            upcoming.loadingState.setValue(false);
            upcoming.errorState.setValue(errorBody);
        }
    }

    @Override
    public void onNetworkError(Throwable th) {
        if (kind == 7) {
            UpcomingRoamingPassDetailsViewModel upcoming = (UpcomingRoamingPassDetailsViewModel) viewModel;
            upcoming.loadingState.setValue(false);
            upcoming.passDetailsState.setValue(th);
        }
    }

    @Override
    public void onFailure(Throwable th) {
        WalletTypeViewModel wallets = (WalletTypeViewModel) viewModel;
        wallets.isLoading.setValue(false);
        wallets.connectionError.setValue(th);
    }

    @Override
    public void onException(Throwable th) {
        onFailure(th);
    }

    @Override
    public void onException(ErrorInfo errorInfo) {
        if (kind == 7) {
            UpcomingRoamingPassDetailsViewModel upcoming = (UpcomingRoamingPassDetailsViewModel) viewModel;
            upcoming.loadingState.setValue(false);
            upcoming.cancelState.setValue(errorInfo);
            return;
        }
        WalletTypeViewModel wallets = (WalletTypeViewModel) viewModel;
        wallets.isLoading.setValue(false);
        wallets.ewallets.setValue(errorInfo);
    }

    @Override
    public void onSessionExpired() {
        WalletTypeViewModel wallets = (WalletTypeViewModel) viewModel;
        wallets.isLoading.setValue(false);
        wallets.walletsLoaded.setValue(true);
    }
}
