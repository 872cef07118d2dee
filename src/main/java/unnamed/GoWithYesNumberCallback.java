/*
 * Receives the outcome of one of two network calls and publishes it into the owning view model's
 * observable fields. Type 0 serves the go-with-yes-number request and any other value serves the
 * resubmit-MNP request. Every path clears loading before it sets the matching result, error,
 * exception or session flag. Only success and onErrorResponse behave differently by type.
 */
package unnamed;

import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.gowithyesnumber.ResponseGoWithYesNumber;
import my.yes.myyes4g.webservices.response.ytlservice.resubmitmnp.ResponseResubmitMnp;

public final class GoWithYesNumberCallback implements ResultCallback {
    /**
     * Fixed at construction: 0 selects the go-with-yes-number handling, any other value the
     * resubmit-MNP handling.
     */
    public final int type;
    public final GoWithYesNumberViewModel owner;

    public GoWithYesNumberCallback(GoWithYesNumberViewModel goWithYesNumberViewModel, int type) {
        this.type = type;
        this.owner = goWithYesNumberViewModel;
    }

    @Override
    public final void onErrorResponse(ResponseErrorBody responseErrorBody) {
        int type = this.type;
        BaseViewModel baseViewModel = this.owner;
        switch (type) {
            case 0:
                // Only type 0 marks the error body as a go-with-yes-number failure before
                // publishing it. Other types publish it with that flag left as it came.
                responseErrorBody.setGoWithYesNumberFailed(true);
                baseViewModel.loading.set(Boolean.FALSE);
                baseViewModel.errorBody.set(responseErrorBody);
                return;
            default:
                baseViewModel.loading.set(Boolean.FALSE);
                baseViewModel.errorBody.set(responseErrorBody);
                return;
        }
    }

    @Override
    public final void onFailure(Throwable th) {
        int type = this.type;
        BaseViewModel baseViewModel = this.owner;
        // Both branches are identical: clear loading, then expose the throwable through exception.
        switch (type) {
            case 0:
                baseViewModel.loading.set(Boolean.FALSE);
                baseViewModel.exception.set(th);
                return;
            default:
                baseViewModel.loading.set(Boolean.FALSE);
                baseViewModel.exception.set(th);
                return;
        }
    }

    @Override
    public final void onSessionExpired() {
        int type = this.type;
        GoWithYesNumberViewModel goWithYesNumberViewModel = this.owner;
        // The type makes no difference here; every session expiry clears loading and raises
        // sessionExpired.
        switch (type) {
            case 0:
                goWithYesNumberViewModel.loading.set(Boolean.FALSE);
                goWithYesNumberViewModel.sessionExpired.set(Boolean.TRUE);
                return;
            default:
                goWithYesNumberViewModel.loading.set(Boolean.FALSE);
                goWithYesNumberViewModel.sessionExpired.set(Boolean.TRUE);
                return;
        }
    }

    @Override
    public final void onException(ErrorInfo errorResponse) {
        int type = this.type;
        BaseViewModel baseViewModel = this.owner;
        // Both branches publish the ErrorInfo unchanged after clearing loading.
        switch (type) {
            case 0:
                baseViewModel.loading.set(Boolean.FALSE);
                baseViewModel.errorInfo.set(errorResponse);
                return;
            default:
                baseViewModel.loading.set(Boolean.FALSE);
                baseViewModel.errorInfo.set(errorResponse);
                return;
        }
    }

    @Override
    public final void success(Object obj) {
        int type = this.type;
        GoWithYesNumberViewModel goWithYesNumberViewModel = this.owner;
        // The cast depends on type. A type 0 callback must receive a ResponseGoWithYesNumber, and
        // any other type a ResponseResubmitMnp. A mismatch throws ClassCastException before
        // loading is cleared, so loading stays true.
        switch (type) {
            case 0:
                ResponseGoWithYesNumber responseGoWithYesNumber = (ResponseGoWithYesNumber) obj;
                goWithYesNumberViewModel.loading.set(Boolean.FALSE);
                goWithYesNumberViewModel.goWithYesNumberResult.set(responseGoWithYesNumber);
                return;
            default:
                ResponseResubmitMnp responseResubmitMnp = (ResponseResubmitMnp) obj;
                goWithYesNumberViewModel.loading.set(Boolean.FALSE);
                goWithYesNumberViewModel.resubmitMnpResult.set(responseResubmitMnp);
                return;
        }
    }
}
