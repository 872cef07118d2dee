/*
 * Routes the outcome of one payment request into the LiveData fields of a PaymentViewModel that a
 * screen observes. The result arrives through one of five methods: success, onNext, onError,
 * onFailure or onCancelled. Only success uses the type to choose where its value goes. The other
 * four methods write to the same shared fields for every type, and the card flag in onError's
 * default case is their one difference. Every write uses postValue, so these callbacks may run off
 * the main thread while observers still receive values on it.
 */
package unnamed;

import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess;
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList;
import my.yes.myyes4g.webservices.response.ytlservice.paymentwithewallet.ResponsePaymentWithEwallet;
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails;

/**
 * Type 0 handles the e-wallet payment, 1 the FPX bank list and 2 the pending transaction details.
 * Any other type handles the bill payment success. Every callback sets loading to FALSE before
 * posting its result.
 */
public final class QuickPayBillPaymentCallback implements ResultCallback {
    /**
     * Set once in the constructor. Any value outside 0 to 2, negatives included, selects the bill
     * payment branch in every method.
     */
    public final int type;
    /**
     * The screen observes this view model; these methods write only to its LiveData fields and
     * read nothing back.
     */
    public final PaymentViewModel viewModel;

    /**
     * The arguments come in this order: the view model first, then the type.
     */
    public QuickPayBillPaymentCallback(PaymentViewModel paymentViewModel, int i) {
        this.type = i;
        this.viewModel = paymentViewModel;
    }

    @Override // unnamed.ResultCallback
    public final void success(Object obj) {
        // Each case casts obj to the response class its request returns. A type paired with a
        // different request throws ClassCastException here, while a null obj passes the cast and
        // is posted as null.
        switch (this.type) {
            case 0:
                ResponsePaymentWithEwallet responsePaymentWithEwallet = (ResponsePaymentWithEwallet) obj;
                PaymentViewModel paymentViewModel = this.viewModel;
                // Loading is posted before the result in each case, so a screen can stop its
                // spinner and then react to the value.
                paymentViewModel.loading.postValue(Boolean.FALSE);
                paymentViewModel.ewalletPayment.postValue(responsePaymentWithEwallet);
                return;
            case 1:
                ResponseFPXBankList responseFPXBankList = (ResponseFPXBankList) obj;
                PaymentViewModel paymentViewModel2 = this.viewModel;
                paymentViewModel2.loading.postValue(Boolean.FALSE);
                paymentViewModel2.fpxBankList.postValue(responseFPXBankList);
                return;
            case 2:
                ResponsePaymentPendingTransactionDetails responsePaymentPendingTransactionDetails = (ResponsePaymentPendingTransactionDetails) obj;
                PaymentViewModel paymentViewModel3 = this.viewModel;
                paymentViewModel3.loading.postValue(Boolean.FALSE);
                paymentViewModel3.pendingTransactionDetails.postValue(responsePaymentPendingTransactionDetails);
                return;
            // The success response is flagged as a card bill payment before posting. A null
            // response skips the flag and is still posted.
            default:
                ResponsePaymentSuccess responsePaymentSuccess = (ResponsePaymentSuccess) obj;
                PaymentViewModel paymentViewModel4 = this.viewModel;
                paymentViewModel4.loading.postValue(Boolean.FALSE);
                if (responsePaymentSuccess != null) {
                    responsePaymentSuccess.setBillPaymentUsingCCSuccess(true);
                }
                // Observers receive the same object the flag was set on, because the flag is set
                // before postValue.
                paymentViewModel4.paymentSuccess.postValue(responsePaymentSuccess);
                return;
        }
    }

    @Override // unnamed.ResultCallback
    public final void onNext(ErrorInfo errorInfo) {
        // Every type posts the same way here: an unreadable answer goes to errorInfo.
        switch (this.type) {
            case 0:
                // getClass() acts as a null check. A null errorInfo throws NullPointerException
                // here, before loading is cleared or anything is posted.
                errorInfo.getClass();
                PaymentViewModel paymentViewModel = this.viewModel;
                paymentViewModel.loading.postValue(Boolean.FALSE);
                paymentViewModel.errorInfo.postValue(errorInfo);
                return;
            case 1:
                errorInfo.getClass();
                PaymentViewModel paymentViewModel2 = this.viewModel;
                paymentViewModel2.loading.postValue(Boolean.FALSE);
                paymentViewModel2.errorInfo.postValue(errorInfo);
                return;
            case 2:
                errorInfo.getClass();
                PaymentViewModel paymentViewModel3 = this.viewModel;
                paymentViewModel3.loading.postValue(Boolean.FALSE);
                paymentViewModel3.errorInfo.postValue(errorInfo);
                return;
            default:
                errorInfo.getClass();
                PaymentViewModel paymentViewModel4 = this.viewModel;
                paymentViewModel4.loading.postValue(Boolean.FALSE);
                paymentViewModel4.errorInfo.postValue(errorInfo);
                return;
        }
    }

    @Override // unnamed.ResultCallback
    public final void onError(ResponseErrorBody responseErrorBody) {
        // Refusals of every type go to the one errorResponse field.
        switch (this.type) {
            case 0:
                PaymentViewModel paymentViewModel = this.viewModel;
                paymentViewModel.loading.postValue(Boolean.FALSE);
                paymentViewModel.errorResponse.postValue(responseErrorBody);
                return;
            case 1:
                PaymentViewModel paymentViewModel2 = this.viewModel;
                paymentViewModel2.loading.postValue(Boolean.FALSE);
                paymentViewModel2.errorResponse.postValue(responseErrorBody);
                return;
            case 2:
                PaymentViewModel paymentViewModel3 = this.viewModel;
                paymentViewModel3.loading.postValue(Boolean.FALSE);
                paymentViewModel3.errorResponse.postValue(responseErrorBody);
                return;
            default:
                PaymentViewModel paymentViewModel4 = this.viewModel;
                // Loading is posted before the flag is set. A null responseErrorBody therefore
                // still ends loading, then throws at setBillPaymentUsingCCFailed, and no error is
                // posted.
                paymentViewModel4.loading.postValue(Boolean.FALSE);
                // Lets observers tell a failed card bill payment from other payment errors.
                responseErrorBody.setBillPaymentUsingCCFailed(true);
                paymentViewModel4.errorResponse.postValue(responseErrorBody);
                return;
        }
    }

    @Override // unnamed.ResultCallback
    public final void onFailure(Throwable th) {
        // Failed calls of every type post the Throwable to exception. As in onNext, getClass()
        // throws on null before anything is posted.
        switch (this.type) {
            case 0:
                th.getClass();
                PaymentViewModel paymentViewModel = this.viewModel;
                paymentViewModel.loading.postValue(Boolean.FALSE);
                paymentViewModel.exception.postValue(th);
                return;
            case 1:
                th.getClass();
                PaymentViewModel paymentViewModel2 = this.viewModel;
                paymentViewModel2.loading.postValue(Boolean.FALSE);
                paymentViewModel2.exception.postValue(th);
                return;
            case 2:
                th.getClass();
                PaymentViewModel paymentViewModel3 = this.viewModel;
                paymentViewModel3.loading.postValue(Boolean.FALSE);
                paymentViewModel3.exception.postValue(th);
                return;
            default:
                th.getClass();
                PaymentViewModel paymentViewModel4 = this.viewModel;
                paymentViewModel4.loading.postValue(Boolean.FALSE);
                paymentViewModel4.exception.postValue(th);
                return;
        }
    }

    @Override // unnamed.ResultCallback
    public final void onCancelled() {
        // Every type clears loading and posts TRUE to done; no payload is carried.
        switch (this.type) {
            case 0:
                PaymentViewModel paymentViewModel = this.viewModel;
                paymentViewModel.loading.postValue(Boolean.FALSE);
                // postValue keeps only the latest pending value. If done is posted twice before
                // the main thread runs, observers therefore receive a single TRUE.
                paymentViewModel.done.postValue(Boolean.TRUE);
                return;
            case 1:
                PaymentViewModel paymentViewModel2 = this.viewModel;
                paymentViewModel2.loading.postValue(Boolean.FALSE);
                paymentViewModel2.done.postValue(Boolean.TRUE);
                return;
            case 2:
                PaymentViewModel paymentViewModel3 = this.viewModel;
                paymentViewModel3.loading.postValue(Boolean.FALSE);
                paymentViewModel3.done.postValue(Boolean.TRUE);
                return;
            default:
                PaymentViewModel paymentViewModel4 = this.viewModel;
                paymentViewModel4.loading.postValue(Boolean.FALSE);
                paymentViewModel4.done.postValue(Boolean.TRUE);
                return;
        }
    }
}
