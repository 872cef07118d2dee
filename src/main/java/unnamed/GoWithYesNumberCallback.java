package unnamed;

import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.gowithyesnumber.ResponseGoWithYesNumber;
import my.yes.myyes4g.webservices.response.ytlservice.resubmitmnp.ResponseResubmitMnp;

/**
 * Type 0 handles the go-with-yes-number request. Any other type handles the MNP resubmission.
 */
public final class GoWithYesNumberCallback implements ResultCallback {
    public final int type;
    public final GoWithYesNumberViewModel owner;

    public GoWithYesNumberCallback(GoWithYesNumberViewModel goWithYesNumberViewModel, int type) {
        this.type = type;
        this.owner = goWithYesNumberViewModel;
    }

    @Override
    public final void onError(ResponseErrorBody responseErrorBody) {
        int type = this.type;
        BaseViewModel baseViewModel = this.owner;
        switch (type) {
            case 0:
                responseErrorBody.setGoWithYesNumberFailed(true);
                baseViewModel.loading.j(Boolean.FALSE);
                baseViewModel.errorBody.j(responseErrorBody);
                return;
            default:
                baseViewModel.loading.j(Boolean.FALSE);
                baseViewModel.errorBody.j(responseErrorBody);
                return;
        }
    }

    @Override
    public final void onFailure(Throwable th) {
        int type = this.type;
        BaseViewModel baseViewModel = this.owner;
        switch (type) {
            case 0:
                baseViewModel.loading.j(Boolean.FALSE);
                baseViewModel.failure.j(th);
                return;
            default:
                baseViewModel.loading.j(Boolean.FALSE);
                baseViewModel.failure.j(th);
                return;
        }
    }

    @Override
    public final void onFinished() {
        int type = this.type;
        BaseViewModel baseViewModel = this.owner;
        switch (type) {
            case 0:
                baseViewModel.loading.j(Boolean.FALSE);
                baseViewModel.finished.j(Boolean.TRUE);
                return;
            default:
                baseViewModel.loading.j(Boolean.FALSE);
                baseViewModel.finished.j(Boolean.TRUE);
                return;
        }
    }

    @Override
    public final void onData(gc5 errorResponse) {
        int type = this.type;
        BaseViewModel baseViewModel = this.owner;
        switch (type) {
            case 0:
                baseViewModel.loading.j(Boolean.FALSE);
                baseViewModel.errorResponse.j(errorResponse);
                return;
            default:
                baseViewModel.loading.j(Boolean.FALSE);
                baseViewModel.errorResponse.j(errorResponse);
                return;
        }
    }

    @Override
    public final void success(Object obj) {
        // Type 0 and other types publish to different result holders, so the type given at
        // construction must match the request.
        int type = this.type;
        GoWithYesNumberViewModel goWithYesNumberViewModel = this.owner;
        switch (type) {
            case 0:
                ResponseGoWithYesNumber responseGoWithYesNumber = (ResponseGoWithYesNumber) obj;
                goWithYesNumberViewModel.loading.j(Boolean.FALSE);
                goWithYesNumberViewModel.goWithYesNumberResult.j(responseGoWithYesNumber);
                return;
            default:
                ResponseResubmitMnp responseResubmitMnp = (ResponseResubmitMnp) obj;
                goWithYesNumberViewModel.loading.j(Boolean.FALSE);
                goWithYesNumberViewModel.resubmitMnpResult.j(responseResubmitMnp);
                return;
        }
    }
}
