/*
 * Routes one repository call's outcome into CreditCardViewModel's live data. An error body goes to
 * errorBody, a throwable to failure, an ErrorInfo to errorInfo, and session expiry to finished as
 * true. A success goes to the field that kind selects. Only the success path depends on kind;
 * every failure path posts the same way for all kinds. Every write uses postValue, which may be
 * called from any thread.
 */
package unnamed;

import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCountry;
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard;

/**
 * kind 0 handles the country list, kind 2 a page payment's details; any other kind handles credit cards. Both paths clear loading
 * before posting their value.
 */
public final class CreditCardApiCallback implements ResultCallback {
    /**
     * Picks the success branch; it is fixed at construction.
     */
    public final int kind;
    public final CreditCardViewModel viewModel;

    public CreditCardApiCallback(CreditCardViewModel creditCardViewModel, int kind) {
        this.kind = kind;
        this.viewModel = creditCardViewModel;
    }

    @Override
    public final void onError(ResponseErrorBody responseErrorBody) {
        int kind = this.kind;
        CreditCardViewModel viewModel = this.viewModel;
        // Both branches post the same pair, so the country call and the card calls handle a
        // ResponseErrorBody identically.
        switch (kind) {
            case 0:
                viewModel.loading.postValue(Boolean.FALSE);
                viewModel.errorBody.postValue(responseErrorBody);
                return;
            default:
                viewModel.loading.postValue(Boolean.FALSE);
                viewModel.errorBody.postValue(responseErrorBody);
                return;
        }
    }

    @Override
    public final void onFailure(Throwable throwable) {
        int kind = this.kind;
        CreditCardViewModel viewModel = this.viewModel;
        switch (kind) {
            case 0:
                viewModel.loading.postValue(Boolean.FALSE);
                viewModel.failure.postValue(throwable);
                return;
            default:
                viewModel.loading.postValue(Boolean.FALSE);
                viewModel.failure.postValue(throwable);
                return;
        }
    }

    @Override
    public final void onSessionExpired() {
        int kind = this.kind;
        CreditCardViewModel viewModel = this.viewModel;
        // Session expiry carries no payload and is signalled only through finished turning true.
        switch (kind) {
            case 0:
                viewModel.loading.postValue(Boolean.FALSE);
                viewModel.finished.postValue(Boolean.TRUE);
                return;
            default:
                viewModel.loading.postValue(Boolean.FALSE);
                viewModel.finished.postValue(Boolean.TRUE);
                return;
        }
    }

    @Override
    public final void onResult(ErrorInfo errorInfo) {
        int kind = this.kind;
        CreditCardViewModel viewModel = this.viewModel;
        switch (kind) {
            case 0:
                viewModel.loading.postValue(Boolean.FALSE);
                viewModel.errorInfo.postValue(errorInfo);
                return;
            default:
                viewModel.loading.postValue(Boolean.FALSE);
                viewModel.errorInfo.postValue(errorInfo);
                return;
        }
    }

    @Override
    public final void success(Object o) {
        int kind = this.kind;
        CreditCardViewModel viewModel = this.viewModel;
        switch (kind) {
            // Each cast runs before loading is cleared, so the answer's type must match the kind
            // it was built with.
            case 0: {
                ResponseGetCountry country = (ResponseGetCountry) o;
                viewModel.loading.postValue(Boolean.FALSE);
                viewModel.countries.postValue(country);
                return;
            }
            // The object is posted uncast, so paymentDetails observers cast it themselves.
            case 2: {
                viewModel.loading.postValue(Boolean.FALSE);
                viewModel.paymentDetails.postValue(o);
                return;
            }
            // Every kind other than 0 and 2, for example 1, is taken as the saved card answer.
            default: {
                ResponseGetCreditCard card = (ResponseGetCreditCard) o;
                viewModel.loading.postValue(Boolean.FALSE);
                viewModel.creditCards.postValue(card);
                return;
            }
        }
    }
}
