/*
 * Routes one API call's callbacks into the state holders of a ResultViewModel. kind 0 expects a
 * ResponsePaymentSuccess and publishes it to dataState. Any other kind expects a
 * ResponseGetPriceDetailsWithEligibleCheck and publishes it to eventState. Every handler clears
 * loadingState before setting its own state. Error, failure, exception and finish handling is the
 * same for all kinds.
 */
package unnamed;

import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess;
import my.yes.myyes4g.webservices.response.ytlservice.getpricedetailswitheligiblecheck.ResponseGetPriceDetailsWithEligibleCheck;

public final class ResponseCallbackAdapter2 implements ResultCallback {
    public final int kind;

    /**
     * kind 0 selects the payment handling; every other value selects the price-details handling.
     */
    public ResponseCallbackAdapter2(ResultViewModel receiver, int kind) {
        this.kind = kind;
        this.owner = receiver;
    }

    public final ResultViewModel owner;

    @Override
    public void success(Object data) {
        switch (kind) {
            case 0:
                // The data must match kind, or the cast throws ClassCastException before
                // loadingState is cleared.
                ResponsePaymentSuccess response = (ResponsePaymentSuccess) data;
                // Loading is cleared before the data is set, so an observer of dataState already
                // sees loading as false.
                owner.loadingState.setValue(false);
                owner.dataState.setValue(response);
                break;
            default:
                ResponseGetPriceDetailsWithEligibleCheck data2 = (ResponseGetPriceDetailsWithEligibleCheck) data;
                owner.loadingState.setValue(false);
                owner.eventState.setValue(data2);
                break;
        }
    }

    @Override
    public void onError(ResponseErrorBody errorBody) {
        switch (kind) {
            case 0:
                owner.loadingState.setValue(false);
                owner.errorBodyState.setValue(errorBody);
                break;
            default:
                owner.loadingState.setValue(false);
                owner.errorBodyState.setValue(errorBody);
                break;
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        switch (kind) {
            case 0:
                // A null throwable throws NullPointerException here, before loadingState is
                // cleared. The same applies to a null error in onException.
                throwable.getClass();
                owner.loadingState.setValue(false);
                owner.throwableState.setValue(throwable);
                break;
            default:
                throwable.getClass();
                owner.loadingState.setValue(false);
                owner.throwableState.setValue(throwable);
                break;
        }
    }

    @Override
    public void onException(ErrorInfo error) {
        switch (kind) {
            case 0:
                error.getClass();
                owner.loadingState.setValue(false);
                owner.errorInfoState.setValue(error);
                break;
            default:
                error.getClass();
                owner.loadingState.setValue(false);
                owner.errorInfoState.setValue(error);
                break;
        }
    }

    @Override
    public void onFinished() {
        switch (kind) {
            case 0:
                owner.loadingState.setValue(false);
                // completedState is set to true whatever the earlier outcome was, so it marks the
                // end of the call and not its success.
                owner.completedState.setValue(true);
                break;
            default:
                owner.loadingState.setValue(false);
                owner.completedState.setValue(true);
                break;
        }
    }
}
