/*
 * Routes the answer of one roaming deposit payment request into RoamingDepositPaymentViewModel's
 * LiveData streams. The variant set at construction matters only in success() and for tagging the
 * error body in onError(). Failures, unreadable answers and ended sessions go to the same stream
 * whatever the variant. Every handler posts with postValue, so it may be called off the main
 * thread, and observers receive the values later on the main thread.
 */
package unnamed;

import java.util.Objects;

import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess;
import my.yes.myyes4g.webservices.response.ytlservice.cconeclickeligibilty.ResponseEligibilityCheckForOneClickTransaction;
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard;
import my.yes.myyes4g.webservices.response.ytlservice.paymentwithewallet.ResponsePaymentWithEwallet;

/**
 * One callback class for four calls. The variant only decides which result stream receives a
 * successful payload: 0 eligibility, 1 e-wallet payment, 2 payment success, and any other value
 * credit cards. Every path clears isLoading before posting its outcome.
 */
public final class RoamingDepositPaymentCallback extends StreamCallback {
    /**
     * 0 selects the eligibility result, 1 the e-wallet payment and 2 the payment success; any
     * other int, negative included, is treated as a credit card result.
     */
    public final int variant;
    public final RoamingDepositPaymentViewModel viewModel;

    /**
     * The view model's loading, refusal, failure, unreadable-answer and ended-session streams are
     * handed to StreamCallback, together with a lambda that ignores its argument and returns Unit.
     * The overrides below post to those same streams directly through viewModel.
     */
    public RoamingDepositPaymentCallback(RoamingDepositPaymentViewModel paymentViewModel2, int i) {
        super(paymentViewModel2.loadingState, paymentViewModel2.dataState, paymentViewModel2.ewalletState,
            paymentViewModel2.paymentState, paymentViewModel2.depositState, o -> kotlin.Unit.INSTANCE);
        // These fields are assigned only after super() returns, so they are still unset while the
        // superclass constructor runs.
        this.variant = i;
        this.viewModel = paymentViewModel2;
    }

    @Override
    public final void onError(ResponseErrorBody responseErrorBody) {
        RoamingDepositPaymentViewModel paymentViewModel2 = this.viewModel;
        // All variants handle errors the same way except 2, which tags the error before it is
        // posted.
        switch (this.variant) {
            case 0:
                paymentViewModel2.loadingState.postValue(false);
                paymentViewModel2.dataState.postValue(responseErrorBody);
                break;
            case 1:
                paymentViewModel2.loadingState.postValue(false);
                paymentViewModel2.dataState.postValue(responseErrorBody);
                break;
            // Variant 2 writes the flag onto the body itself, so a null responseErrorBody throws
            // NullPointerException here after loading has already been cleared. The other variants
            // post null as it is.
            case 2:
                paymentViewModel2.loadingState.postValue(false);
                // The flag must be set before postValue so observers already see it on the posted
                // body.
                responseErrorBody.setErrorFromWalletStatusApi(true);
                paymentViewModel2.dataState.postValue(responseErrorBody);
                break;
            default:
                paymentViewModel2.loadingState.postValue(false);
                paymentViewModel2.dataState.postValue(responseErrorBody);
                break;
        }
    }

    @Override
    public final void onFailure(Throwable th) {
        RoamingDepositPaymentViewModel paymentViewModel2 = this.viewModel;
        // A null throwable throws here, before isLoading is cleared, so the loading state stays as
        // it was.
        Objects.requireNonNull(th);
        // The switch never inspects the throwable's type, so every kind of failure reaches the
        // observer through the same stream.
        switch (this.variant) {
            case 0:
                paymentViewModel2.loadingState.postValue(false);
                // Failures from every variant land on ewalletState, so the stream alone does not
                // tell an observer which request failed.
                paymentViewModel2.ewalletState.postValue(th);
                break;
            case 1:
                paymentViewModel2.loadingState.postValue(false);
                paymentViewModel2.ewalletState.postValue(th);
                break;
            case 2:
                paymentViewModel2.loadingState.postValue(false);
                paymentViewModel2.ewalletState.postValue(th);
                break;
            default:
                paymentViewModel2.loadingState.postValue(false);
                paymentViewModel2.ewalletState.postValue(th);
                break;
        }
    }

    @Override
    public final void onSessionExpired() {
        // Completion is identical for every variant.
        switch (this.variant) {
            case 0:
                this.viewModel.loadingState.postValue(false);
                // depositState is the ended-session stream; true is the only value posted here, so
                // observers react to the event itself.
                this.viewModel.depositState.postValue(true);
                break;
            case 1:
                this.viewModel.loadingState.postValue(false);
                this.viewModel.depositState.postValue(true);
                break;
            case 2:
                this.viewModel.loadingState.postValue(false);
                this.viewModel.depositState.postValue(true);
                break;
            default:
                this.viewModel.loadingState.postValue(false);
                this.viewModel.depositState.postValue(true);
                break;
        }
    }

    @Override
    public final void onResult(ErrorInfo errorInfo) {
        RoamingDepositPaymentViewModel paymentViewModel2 = this.viewModel;
        // A null errorInfo throws before anything is posted.
        Objects.requireNonNull(errorInfo);
        switch (this.variant) {
            case 0:
                paymentViewModel2.loadingState.postValue(false);
                // The ErrorInfo is posted as received to paymentState, the unreadable-answer
                // stream, whatever the variant.
                paymentViewModel2.paymentState.postValue(errorInfo);
                break;
            case 1:
                paymentViewModel2.loadingState.postValue(false);
                paymentViewModel2.paymentState.postValue(errorInfo);
                break;
            case 2:
                paymentViewModel2.loadingState.postValue(false);
                paymentViewModel2.paymentState.postValue(errorInfo);
                break;
            default:
                paymentViewModel2.loadingState.postValue(false);
                paymentViewModel2.paymentState.postValue(errorInfo);
                break;
        }
    }

    @Override
    public final void success(Object obj) {
        RoamingDepositPaymentViewModel paymentViewModel2 = this.viewModel;
        // The payload type must match the variant. A mismatch throws ClassCastException at the
        // cast, before loading is cleared.
        switch (this.variant) {
            // Target streams by variant: 0 sends eligibility to m2uState, 1 sends the e-wallet
            // payment to roamingState, 2 sends the payment success to cardState, and other values
            // send credit cards to fpxState. This class never writes pendingState, walletState or
            // otpState.
            case 0:
                ResponseEligibilityCheckForOneClickTransaction responseEligibilityCheckForOneClickTransaction = (ResponseEligibilityCheckForOneClickTransaction) obj;
                paymentViewModel2.loadingState.postValue(false);
                paymentViewModel2.m2uState.postValue(responseEligibilityCheckForOneClickTransaction);
                return;
            case 1:
                ResponsePaymentWithEwallet responsePaymentWithEwallet = (ResponsePaymentWithEwallet) obj;
                paymentViewModel2.loadingState.postValue(false);
                paymentViewModel2.roamingState.postValue(responsePaymentWithEwallet);
                return;
            case 2:
                ResponsePaymentSuccess responsePaymentSuccess = (ResponsePaymentSuccess) obj;
                paymentViewModel2.loadingState.postValue(false);
                paymentViewModel2.cardState.postValue(responsePaymentSuccess);
                return;
            default:
                // A null payload passes the cast and is posted to fpxState as null; the same holds
                // for the other variants' casts.
                ResponseGetCreditCard responseGetCreditCard = (ResponseGetCreditCard) obj;
                paymentViewModel2.loadingState.postValue(false);
                paymentViewModel2.fpxState.postValue(responseGetCreditCard);
                return;
        }
    }
}
