/*
 * Feeds the outcome of one of four SIM-related requests into a SimViewModel, with the action
 * number picking the request: 0 SIM activation, 1 number list, 2 number reservation, and any other
 * value MNP number verification. Every callback sets loadingState to false first and then
 * publishes to one state holder. Success sends the typed response to a holder for that request.
 * Error bodies get a flag for that request, and failures go to throwableState except for
 * activation. onFinished and onErrorInfo behave the same for all actions.
 */
package unnamed;

import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.activatesim.ResponseActivateSim;
import my.yes.myyes4g.webservices.response.ytlservice.getmsisdnlist.ResponseGetMsisdnList;
import my.yes.myyes4g.webservices.response.ytlservice.reserveselectedmsisdn.ResponseReserveSelectedMsisdn;
import my.yes.myyes4g.webservices.response.ytlservice.verifymnpnumber.ResponseVerifyMnpNumber;

public final class SimCallbacks implements ResultCallback {
    public final int action;
    public final SimViewModel viewModel;

    public SimCallbacks(SimViewModel activationBaseViewModel, int i) {
        this.action = i;
        this.viewModel = activationBaseViewModel;
    }

    @Override
    public final void onErrorBody(ResponseErrorBody responseErrorBody) {
        int i = this.action;
        // The error callbacks only touch holders declared on BaseViewModel, so they work through
        // that type; success needs the SimViewModel holders.
        BaseViewModel baseViewModel = this.viewModel;
        switch (i) {
            case 0:
                baseViewModel.loadingState.setValue(Boolean.FALSE);
                // The flag is set before the body is published, so the value observers receive
                // already carries it.
                responseErrorBody.setSimActivationFailed(true);
                baseViewModel.errorBodyState.setValue(responseErrorBody);
                return;
            case 1:
                baseViewModel.loadingState.setValue(Boolean.FALSE);
                // The number-list request publishes the error body unchanged, with no request
                // flag.
                baseViewModel.errorBodyState.setValue(responseErrorBody);
                return;
            case 2:
                baseViewModel.loadingState.setValue(Boolean.FALSE);
                // Reservation errors are marked as an already-reserved number before they are
                // published.
                responseErrorBody.setYesNumberAlreadyReserved(true);
                baseViewModel.errorBodyState.setValue(responseErrorBody);
                return;
            default:
                baseViewModel.loadingState.setValue(Boolean.FALSE);
                // Any action other than 0 to 2 marks the body as a failed MNP number verification.
                responseErrorBody.setMNPPortNumberVerifyFailed(true);
                baseViewModel.errorBodyState.setValue(responseErrorBody);
                return;
        }
    }

    @Override
    public final void onFailure(Throwable th) {
        int i = this.action;
        BaseViewModel baseViewModel = this.viewModel;
        switch (i) {
            case 0:
                baseViewModel.loadingState.setValue(Boolean.FALSE);
                MutableStateHolder mutableState = baseViewModel.apiErrorState;
                // Only activation failures are wrapped, pairing the throwable with the fixed code
                // APP103, and they go to apiErrorState instead of throwableState.
                ApiErrorResult apiErrorResult = new ApiErrorResult();
                apiErrorResult.throwable = th;
                apiErrorResult.errorCode = "APP103";
                mutableState.setValue(apiErrorResult);
                return;
            case 1:
                baseViewModel.loadingState.setValue(Boolean.FALSE);
                // Actions 1, 2 and the default branch all post the raw throwable.
                baseViewModel.throwableState.setValue(th);
                return;
            case 2:
                baseViewModel.loadingState.setValue(Boolean.FALSE);
                baseViewModel.throwableState.setValue(th);
                return;
            default:
                baseViewModel.loadingState.setValue(Boolean.FALSE);
                baseViewModel.throwableState.setValue(th);
                return;
        }
    }

    @Override
    public final void onFinished() {
        int i = this.action;
        BaseViewModel baseViewModel = this.viewModel;
        switch (i) {
            case 0:
                // Every action does the same thing here: loading goes off, then finishedState
                // becomes true.
                baseViewModel.loadingState.setValue(Boolean.FALSE);
                baseViewModel.finishedState.setValue(Boolean.TRUE);
                return;
            case 1:
                baseViewModel.loadingState.setValue(Boolean.FALSE);
                baseViewModel.finishedState.setValue(Boolean.TRUE);
                return;
            case 2:
                baseViewModel.loadingState.setValue(Boolean.FALSE);
                baseViewModel.finishedState.setValue(Boolean.TRUE);
                return;
            default:
                baseViewModel.loadingState.setValue(Boolean.FALSE);
                baseViewModel.finishedState.setValue(Boolean.TRUE);
                return;
        }
    }

    @Override
    public final void onErrorInfo(ErrorInfo errorInfo) {
        int i = this.action;
        BaseViewModel baseViewModel = this.viewModel;
        switch (i) {
            case 0:
                // Error info is forwarded unchanged for every action.
                baseViewModel.loadingState.setValue(Boolean.FALSE);
                baseViewModel.errorInfoState.setValue(errorInfo);
                return;
            case 1:
                baseViewModel.loadingState.setValue(Boolean.FALSE);
                baseViewModel.errorInfoState.setValue(errorInfo);
                return;
            case 2:
                baseViewModel.loadingState.setValue(Boolean.FALSE);
                baseViewModel.errorInfoState.setValue(errorInfo);
                return;
            default:
                baseViewModel.loadingState.setValue(Boolean.FALSE);
                baseViewModel.errorInfoState.setValue(errorInfo);
                return;
        }
    }

    @Override
    public final void success(Object obj) {
        int i = this.action;
        SimViewModel simViewModel = this.viewModel;
        switch (i) {
            case 0:
                // The cast must match the action's request type; a response of another type throws
                // ClassCastException before any state changes.
                ResponseActivateSim responseActivateSim = (ResponseActivateSim) obj;
                simViewModel.loadingState.setValue(Boolean.FALSE);
                simViewModel.activateSimState.setValue(responseActivateSim);
                return;
            case 1:
                ResponseGetMsisdnList responseGetMsisdnList = (ResponseGetMsisdnList) obj;
                simViewModel.loadingState.setValue(Boolean.FALSE);
                simViewModel.msisdnListState.setValue(responseGetMsisdnList);
                return;
            case 2:
                ResponseReserveSelectedMsisdn responseReserveSelectedMsisdn = (ResponseReserveSelectedMsisdn) obj;
                simViewModel.loadingState.setValue(Boolean.FALSE);
                simViewModel.reserveMsisdnState.setValue(responseReserveSelectedMsisdn);
                return;
            default:
                ResponseVerifyMnpNumber responseVerifyMnpNumber = (ResponseVerifyMnpNumber) obj;
                simViewModel.loadingState.setValue(Boolean.FALSE);
                simViewModel.verifyMnpNumberState.setValue(responseVerifyMnpNumber);
                return;
        }
    }
}
