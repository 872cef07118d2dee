/*
 * Delivers ResultCallback outcomes into the observable fields of a QuickPayViewModel; index is
 * fixed at construction and says which kind of response this instance handles. Every callback sets
 * loading to false before publishing its value. success casts the payload by index: 0 goes to
 * oneClickEligibility, 1 to fpxBankList, 2 to pendingTransactionDetails, and any other value to
 * creditCard. Error bodies, exceptions, ErrorInfo results and finish signals go to errorBody,
 * exception, errorInfo and finished in the same way for every index.
 */
package unnamed;

import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.cconeclickeligibilty.ResponseEligibilityCheckForOneClickTransaction;
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard;
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList;
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails;

public final class PaymentCallback4 implements ResultCallback {
    /**
     * Decides only which field success fills and which type its payload is cast to; the other
     * callbacks ignore it in effect.
     */
    public final int index ;
    /**
     * Every callback writes to this view model, using its BaseViewModel fields loading, errorBody,
     * exception, errorInfo and finished as well as its own result fields.
     */
    public final QuickPayViewModel owner;

    public PaymentCallback4(QuickPayViewModel quickPayViewModel, int i) {
        this.index = i;
        this.owner = quickPayViewModel;
    }

    /**
     * All four branches are identical, so the error body reaches errorBody whatever the index.
     */
    @Override
    public final void onErrorResponse(ResponseErrorBody responseErrorBody) {
        int i = this.index;
        BaseViewModel baseViewModel = this.owner;
        switch (i) {
            case 0:
                baseViewModel.loading.update(Boolean.FALSE);
                baseViewModel.errorBody.update(responseErrorBody);
                return;
            case 1:
                baseViewModel.loading.update(Boolean.FALSE);
                baseViewModel.errorBody.update(responseErrorBody);
                return;
            case 2:
                baseViewModel.loading.update(Boolean.FALSE);
                baseViewModel.errorBody.update(responseErrorBody);
                return;
            default:
                baseViewModel.loading.update(Boolean.FALSE);
                baseViewModel.errorBody.update(responseErrorBody);
                return;
        }
    }

    /**
     * Calling getClass on a null throwable throws NullPointerException before loading or exception
     * is touched; the branches below are otherwise identical.
     */
    @Override
    public final void onException(Throwable th) {
        int i = this.index;
        BaseViewModel baseViewModel = this.owner;
        th.getClass();
        switch (i) {
            case 0:
                baseViewModel.loading.update(Boolean.FALSE);
                baseViewModel.exception.update(th);
                return;
            case 1:
                baseViewModel.loading.update(Boolean.FALSE);
                baseViewModel.exception.update(th);
                return;
            case 2:
                baseViewModel.loading.update(Boolean.FALSE);
                baseViewModel.exception.update(th);
                return;
            default:
                baseViewModel.loading.update(Boolean.FALSE);
                baseViewModel.exception.update(th);
                return;
        }
    }

    /**
     * finished is set to TRUE on each finish whatever the index, and nothing here sets it back to
     * false.
     */
    @Override
    public final void onFinish() {
        int i = this.index;
        BaseViewModel baseViewModel = this.owner;
        switch (i) {
            case 0:
                baseViewModel.loading.update(Boolean.FALSE);
                baseViewModel.finished.update(Boolean.TRUE);
                return;
            case 1:
                baseViewModel.loading.update(Boolean.FALSE);
                baseViewModel.finished.update(Boolean.TRUE);
                return;
            case 2:
                baseViewModel.loading.update(Boolean.FALSE);
                baseViewModel.finished.update(Boolean.TRUE);
                return;
            default:
                baseViewModel.loading.update(Boolean.FALSE);
                baseViewModel.finished.update(Boolean.TRUE);
                return;
        }
    }

    /**
     * As in onException, a null errorInfo fails at getClass before any field changes.
     */
    @Override
    public final void onResult(ErrorInfo errorInfo) {
        int i = this.index;
        BaseViewModel baseViewModel = this.owner;
        errorInfo.getClass();
        switch (i) {
            case 0:
                baseViewModel.loading.update(Boolean.FALSE);
                baseViewModel.errorInfo.update(errorInfo);
                return;
            case 1:
                baseViewModel.loading.update(Boolean.FALSE);
                baseViewModel.errorInfo.update(errorInfo);
                return;
            case 2:
                baseViewModel.loading.update(Boolean.FALSE);
                baseViewModel.errorInfo.update(errorInfo);
                return;
            default:
                baseViewModel.loading.update(Boolean.FALSE);
                baseViewModel.errorInfo.update(errorInfo);
                return;
        }
    }

    /**
     * The cast comes before any update, so a payload of the wrong type for this index throws
     * ClassCastException and leaves loading unchanged.
     */
    @Override
    public final void success(Object obj) {
        int i = this.index;
        QuickPayViewModel quickPayViewModel = this.owner;
        switch (i) {
            case 0:
                ResponseEligibilityCheckForOneClickTransaction responseEligibilityCheckForOneClickTransaction = (ResponseEligibilityCheckForOneClickTransaction) obj;
                quickPayViewModel.loading.update(Boolean.FALSE);
                quickPayViewModel.oneClickEligibility.update(responseEligibilityCheckForOneClickTransaction);
                return;
            case 1:
                ResponseFPXBankList responseFPXBankList = (ResponseFPXBankList) obj;
                quickPayViewModel.loading.update(Boolean.FALSE);
                quickPayViewModel.fpxBankList.update(responseFPXBankList);
                return;
            case 2:
                ResponsePaymentPendingTransactionDetails responsePaymentPendingTransactionDetails = (ResponsePaymentPendingTransactionDetails) obj;
                quickPayViewModel.loading.update(Boolean.FALSE);
                quickPayViewModel.pendingTransactionDetails.update(responsePaymentPendingTransactionDetails);
                return;
            // Every index other than 0, 1 and 2, negative ones included, is handled as the
            // credit-card response.
            default:
                ResponseGetCreditCard responseGetCreditCard = (ResponseGetCreditCard) obj;
                quickPayViewModel.loading.update(Boolean.FALSE);
                quickPayViewModel.creditCard.update(responseGetCreditCard);
                return;
        }
    }
}
