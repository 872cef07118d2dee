/*
 * One ResultCallback serves four view models, picked by kind and cast inside each handler. Kind 1
 * is SupplementaryLineViewModel, 8 is UpdatePersonalInfoViewModel, 7 is
 * UpcomingRoamingPassDetailsViewModel, and every other kind is WalletTypeViewModel. Each handler
 * first clears that model's loading flag, then stores the answer, error or failure in one of its
 * states. Not every event reaches every kind: kind 1 ignores onErrorResponse, onException and
 * session expiry, and onApiError and onNetworkError act only for kind 7. For an ignored event the
 * loading flag stays set.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.getsupplementaryplanlist.ResponseGetSupplementaryPlanList;

/**
 * Results of the e-wallet list call (kind 14) for WalletTypeViewModel, and of the roaming details read again by the
 * upcoming roaming pass screen (kind 7) for UpcomingRoamingPassDetailsViewModel, and of the billing info update (kind 8)
 * for UpdatePersonalInfoViewModel, and of the supplementary plan list (kind 1) for SupplementaryLineViewModel: each
 * ends the loading state, then hands its answer on.
 */
public final class BillingUpdateCallback implements ResultCallback {
    /**
     * Must be the model type that kind names, since every branch casts it; a mismatch throws
     * ClassCastException.
     */
    public final ViewModel viewModel;
    public final int kind;

    public BillingUpdateCallback(ViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void success(Object obj) {
        if (kind == 1) {
            SupplementaryLineViewModel plans = (SupplementaryLineViewModel) viewModel;
            // The loading flag is cleared before the result is stored, so an observer of the
            // result already sees loading as false.
            plans.getLoadingState().setValue(false);
            plans.getPlanListResult().setValue((ResponseGetSupplementaryPlanList) obj);
            return;
        }
        if (kind == 8) {
            UpdatePersonalInfoViewModel profile = (UpdatePersonalInfoViewModel) viewModel;
            profile.loading.setValue(false);
            profile.updateResult.setValue(obj);
            return;
        }
        if (kind == 7) {
            UpcomingRoamingPassDetailsViewModel upcoming = (UpcomingRoamingPassDetailsViewModel) viewModel;
            upcoming.loadingState.setValue(false);
            upcoming.detailsState.setValue(obj);
            return;
        }
        // Kind 14 and any other kind not matched above end here.
        WalletTypeViewModel wallets = (WalletTypeViewModel) viewModel;
        wallets.isLoading.setValue(false);
        wallets.walletTypes.setValue(obj);
    }

    @Override
    public void onError(ResponseErrorBody errorBody) {
        if (kind == 1) {
            SupplementaryLineViewModel plans = (SupplementaryLineViewModel) viewModel;
            plans.getLoadingState().setValue(false);
            // Kind 1 stores error bodies, failures and error infos all in the one errorResult
            // state, so its observer has to tell them apart by type.
            plans.getErrorResult().setValue(errorBody);
            return;
        }
        if (kind == 8) {
            UpdatePersonalInfoViewModel profile = (UpdatePersonalInfoViewModel) viewModel;
            profile.loading.setValue(false);
            profile.saveLive.setValue(errorBody);
            return;
        }
        // Kinds other than 1 and 8 store the error body in the wallet model's errorMessage.
        WalletTypeViewModel wallets = (WalletTypeViewModel) viewModel;
        wallets.isLoading.setValue(false);
        wallets.errorMessage.setValue(errorBody);
    }

    @Override
    public void onErrorResponse(ResponseErrorBody errorBody) {
        // Kind 1 drops error responses without clearing its loading flag; other kinds handle them
        // as onError.
        if (kind == 1) return;
        onError(errorBody);
    }

    @Override
    public void onApiError(ResponseErrorBody errorBody) {
        // Only kind 7 reacts to an API error; for other kinds the call does nothing.
        if (kind == 7) {
            UpcomingRoamingPassDetailsViewModel upcoming = (UpcomingRoamingPassDetailsViewModel) viewModel;
            upcoming.loadingState.setValue(false);
            upcoming.errorState.setValue(errorBody);
        }
    }

    @Override
    public void onNetworkError(Throwable th) {
        // A network failure of kind 7 is stored in passDetailsState, apart from its errorState.
        if (kind == 7) {
            UpcomingRoamingPassDetailsViewModel upcoming = (UpcomingRoamingPassDetailsViewModel) viewModel;
            upcoming.loadingState.setValue(false);
            upcoming.passDetailsState.setValue(th);
        }
    }

    @Override
    public void onFailure(Throwable th) {
        if (kind == 1) {
            SupplementaryLineViewModel plans = (SupplementaryLineViewModel) viewModel;
            plans.getLoadingState().setValue(false);
            plans.getErrorResult().setValue(th);
            return;
        }
        // Kind 8 stores a failure in states; wallets store it in connectionError.
        if (kind == 8) {
            UpdatePersonalInfoViewModel profile = (UpdatePersonalInfoViewModel) viewModel;
            profile.loading.setValue(false);
            profile.states.setValue(th);
            return;
        }
        WalletTypeViewModel wallets = (WalletTypeViewModel) viewModel;
        wallets.isLoading.setValue(false);
        wallets.connectionError.setValue(th);
    }

    @Override
    public void onException(Throwable th) {
        // Kind 1 ignores a thrown exception; the others handle it exactly like onFailure.
        if (kind == 1) return;
        onFailure(th);
    }

    @Override
    public void onException(ErrorInfo errorInfo) {
        // The ErrorInfo overload goes to cities for kind 8, cancelState for kind 7 and ewallets
        // otherwise.
        if (kind == 1) return;
        if (kind == 8) {
            UpdatePersonalInfoViewModel profile = (UpdatePersonalInfoViewModel) viewModel;
            profile.loading.setValue(false);
            profile.cities.setValue(errorInfo);
            return;
        }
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
    public void onErrorInfo(ErrorInfo errorInfo) {
        // Only kind 1 handles onErrorInfo; every other kind leaves it unanswered.
        if (kind == 1) {
            SupplementaryLineViewModel plans = (SupplementaryLineViewModel) viewModel;
            plans.getLoadingState().setValue(false);
            plans.getErrorResult().setValue(errorInfo);
        }
    }

    @Override
    public void onSessionExpired() {
        // An expired session posts true to submitResult for kind 8 and to walletsLoaded for the
        // wallet model. Kind 1 ignores it.
        if (kind == 1) return;
        if (kind == 8) {
            UpdatePersonalInfoViewModel profile = (UpdatePersonalInfoViewModel) viewModel;
            profile.loading.setValue(false);
            profile.submitResult.setValue(true);
            return;
        }
        WalletTypeViewModel wallets = (WalletTypeViewModel) viewModel;
        wallets.isLoading.setValue(false);
        wallets.walletsLoaded.setValue(true);
    }
}
