/*
 * Turns the answers to the bill payment popup's requests into ClientState updates, and sends the
 * follow-up request that some answers need. A kind 0 purchase answer starts an e-wallet payment
 * whose answer goes to a kind 5 callback. A kind 3 card answer fetches the payment channels for
 * kind 6, which in turn fetches the bill details for kind 1. Each new callback is built on the
 * same ClientState, so one state object sees a whole chain, and loading is cleared only at the
 * chain's last step. The alias methods at the end route each callback name the repositories use
 * onto onErrorResponse, onFailure or onException.
 */
package unnamed;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.webservices.request.ytlservice.paymentwithewallet.PaymentWithEwalletContentData;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponseBillPaymentDetails;
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess;
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard;
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails;
import my.yes.myyes4g.webservices.response.ytlservice.purchasewithwallet.ResponsePurchaseWithWallet;

/**
 * The bill payment popup's callback (ClientState's answers). One callback class serves nine requests, selected by kind:
 * 0 to 8, plus default (4). Only
 * onErrorResponse and success behave differently per kind. The other callbacks are identical
 * across kinds.
 */
public final class ClientStateCallback implements ResultCallback {

    /**
     * Fixed at construction; it picks the success branch and, in onErrorResponse's default,
     * whether the rewards failure flag is set.
     */
    public final int kind;
    /**
     * Every field this class writes lives here, and each follow-up callback receives this same
     * object.
     */
    public final ClientState ActionViewModel;

    /**
     * kind is not checked against 0 to 8; any other value behaves as the default in
     * onErrorResponse and success.
     */
    public ClientStateCallback(ClientState clientState, int kind) {
        this.kind = kind;
        this.ActionViewModel = clientState;
    }

    @Override
    public final void onErrorResponse(ResponseErrorBody responseErrorBody) {
        ClientState bVar;
        switch (this.kind) {
            case 0 :
                bVar = this.ActionViewModel;
                // Every kind clears loading before posting the error body.
                bVar.loading.setValue(Boolean.FALSE);
                bVar.errorBody.setValue(responseErrorBody);
                return;
            case 1 :
                bVar = this.ActionViewModel;
                bVar.loading.setValue(Boolean.FALSE);
                bVar.errorBody.setValue(responseErrorBody);
                return;
            case 2 :
                bVar = this.ActionViewModel;
                bVar.loading.setValue(Boolean.FALSE);
                bVar.errorBody.setValue(responseErrorBody);
                return;
            case 3 :
                bVar = this.ActionViewModel;
                bVar.loading.setValue(Boolean.FALSE);
                bVar.errorBody.setValue(responseErrorBody);
                return;
            // The default serves kind 4 and also kinds 5 to 8, which have no case of their own in
            // this method.
            default :
                bVar = this.ActionViewModel;
                bVar.loading.setValue(Boolean.FALSE);
                // Only the default kind, not the e-wallet kinds 5-8, flags the error as a rewards
                // bill-payment failure before posting it.
                if (this.kind < 5 || this.kind > 8) {
                    // Kinds below 0 or above 8 meet this condition too and are flagged like kind
                    // 4; kind 6, for one, reaches this default and is posted unflagged.
                    responseErrorBody.setBillPaymentUsingRewardsFailed(true);
                }
                bVar.errorBody.setValue(responseErrorBody);
        }
    }

    @Override
    public final void onFailure(Throwable th) {
        // Identical for all kinds. th.getClass() throws NullPointerException on a null throwable
        // before loading is touched.
        ClientState iVar;
        switch (this.kind) {
            case 0 :
                iVar = this.ActionViewModel;
                th.getClass();
                iVar.loading.setValue(Boolean.FALSE);
                iVar.exception.setValue(th);
                return;
            case 1 :
                iVar = this.ActionViewModel;
                th.getClass();
                iVar.loading.setValue(Boolean.FALSE);
                iVar.exception.setValue(th);
                return;
            case 2 :
                iVar = this.ActionViewModel;
                th.getClass();
                iVar.loading.setValue(Boolean.FALSE);
                iVar.exception.setValue(th);
                return;
            case 3 :
                iVar = this.ActionViewModel;
                th.getClass();
                iVar.loading.setValue(Boolean.FALSE);
                iVar.exception.setValue(th);
                return;
            default :
                iVar = this.ActionViewModel;
                th.getClass();
                iVar.loading.setValue(Boolean.FALSE);
                iVar.exception.setValue(th);
        }
    }

    @Override
    public final void onComplete() {
        // Identical for all kinds: loading off, then completed set to true.
        switch (this.kind) {
            case 0 :
                ClientState iVar = this.ActionViewModel;
                iVar.loading.setValue(Boolean.FALSE);
                iVar.completed.setValue(Boolean.TRUE);
                return;
            case 1 :
                iVar = this.ActionViewModel;
                iVar.loading.setValue(Boolean.FALSE);
                iVar.completed.setValue(Boolean.TRUE);
                return;
            case 2 :
                iVar = this.ActionViewModel;
                iVar.loading.setValue(Boolean.FALSE);
                iVar.completed.setValue(Boolean.TRUE);
                return;
            case 3 :
                iVar = this.ActionViewModel;
                iVar.loading.setValue(Boolean.FALSE);
                iVar.completed.setValue(Boolean.TRUE);
                return;
            default :
                iVar = this.ActionViewModel;
                iVar.loading.setValue(Boolean.FALSE);
                iVar.completed.setValue(Boolean.TRUE);
        }
    }

    /**
     * onErrorInfo reaches this ErrorInfo overload; the Throwable overload near the end goes to
     * onFailure instead.
     */
    @Override
    public final void onException(ErrorInfo errorInfo) {
        ClientState ActionViewModel;
        switch (this.kind) {
            case 0 :
                ActionViewModel = this.ActionViewModel;
                // A null errorInfo throws NullPointerException here, before any state changes.
                errorInfo.getClass();
                ActionViewModel.loading.setValue(Boolean.FALSE);
                ActionViewModel.errorInfo.setValue(errorInfo);
                return;
            case 1 :
                ActionViewModel = this.ActionViewModel;
                errorInfo.getClass();
                ActionViewModel.loading.setValue(Boolean.FALSE);
                ActionViewModel.errorInfo.setValue(errorInfo);
                return;
            case 2 :
                ActionViewModel = this.ActionViewModel;
                errorInfo.getClass();
                ActionViewModel.loading.setValue(Boolean.FALSE);
                ActionViewModel.errorInfo.setValue(errorInfo);
                return;
            case 3 :
                ActionViewModel = this.ActionViewModel;
                errorInfo.getClass();
                ActionViewModel.loading.setValue(Boolean.FALSE);
                ActionViewModel.errorInfo.setValue(errorInfo);
                return;
            default :
                ActionViewModel = this.ActionViewModel;
                errorInfo.getClass();
                ActionViewModel.loading.setValue(Boolean.FALSE);
                ActionViewModel.errorInfo.setValue(errorInfo);
        }
    }

    /**
     * Kinds 0 to 3 and the default cast the answer before touching any state, so an answer of the
     * wrong type throws ClassCastException with nothing posted; kinds 5 to 8 post the answer
     * uncast.
     */
    @Override
    public final void success(Object object) {
        switch (this.kind) {
            case 0 :
                // A non-null purchase response is copied field by field into an e-wallet payment
                // request. It then chains payWithEwallet with a kind-1 PaymentCallback. This path
                // leaves loading unchanged.
                ClientState bVar = this.ActionViewModel;
                ResponsePurchaseWithWallet responsePurchaseWithWallet = (ResponsePurchaseWithWallet) object;
                if (responsePurchaseWithWallet != null) {
                    // Only these five fields are copied; the rest of the request keeps whatever a
                    // new PaymentWithEwalletContentData starts with.
                    PaymentWithEwalletContentData paymentWithEwalletContentData = new PaymentWithEwalletContentData();
                    paymentWithEwalletContentData.setBillingAccountNum(responsePurchaseWithWallet.getBillingAccountNum());
                    paymentWithEwalletContentData.setAmount(responsePurchaseWithWallet.getAmount());
                    paymentWithEwalletContentData.setCustomerType(responsePurchaseWithWallet.getCustomerType());
                    paymentWithEwalletContentData.setAccountNumber(responsePurchaseWithWallet.getAccountNumber());
                    paymentWithEwalletContentData.setOrderId(responsePurchaseWithWallet.getOrderId());
                    bVar.getClass();
                    MyYes4G myYes4G = MyYes4G.instance;
                    myYes4G.getClass();
                    // The answer to this payment is handed to kind 5, which clears loading and
                    // posts the wallet page; this branch itself does not clear loading.
                    myYes4G.getMobileSelfCareRepository().payWithEwallet(paymentWithEwalletContentData, new ClientStateCallback(bVar, 5));
                    return;
                }
                // A null response only clears loading. No result is posted.
                bVar.loading.setValue(Boolean.FALSE);
                return;
            case 1 :
                ClientState bVar2 = this.ActionViewModel;
                ResponseBillPaymentDetails responseBillPaymentDetails = (ResponseBillPaymentDetails) object;
                bVar2.loading.setValue(Boolean.FALSE);
                // The cast value is posted even when null. Kind 1 also ends the kind 3 chain: the
                // card goes into active, kind 6 sets channels, and this branch is where loading
                // first turns off.
                bVar2.pending.setValue(responseBillPaymentDetails);
                return;
            case 2 :
                ClientState bVar3 = this.ActionViewModel;
                ResponsePaymentPendingTransactionDetails responsePaymentPendingTransactionDetails = (ResponsePaymentPendingTransactionDetails) object;
                bVar3.loading.setValue(Boolean.FALSE);
                // Pending-transaction details are posted to errors, not pending.
                bVar3.errors.setValue(responsePaymentPendingTransactionDetails);
                return;
            case 3 :
                ClientState bVar4 = this.ActionViewModel;
                // Stores the card response, then chains a BILL_PAYMENT service fetch with a kind-3
                // PaymentCallback. Loading is not cleared on this path.
                bVar4.active.setValue((ResponseGetCreditCard) object);
                MyYes4G myYes4G2 = MyYes4G.instance;
                myYes4G2.getClass();
                // The card is posted before this request goes out, so observers of active see it
                // while loading is still on; the channels' answer is handed to a kind 6 callback.
                myYes4G2.getMobileSelfCareRepository().getRecurringPaymentChannel("BILL_PAYMENT", new ClientStateCallback(bVar4, 6));
                return;
            case 5 :
                // the e-wallet's payment page for the order
                this.ActionViewModel.loading.setValue(Boolean.FALSE);
                // The wallet page is posted as the raw object, without a cast.
                this.ActionViewModel.walletPage.setValue(object);
                return;
            case 6 :
                // the channels, then the bill's details (case 1), which choose among them
                this.ActionViewModel.channels.setValue(object);
                // channels is already set when this request goes out, so it is in place by the
                // time kind 1 posts the bill details that choose among the channels.
                MyYes4G.instance.getMobileSelfCareRepository().getBillPaymentDetails(new ClientStateCallback(this.ActionViewModel, 1));
                return;
            case 7 :
                // the status of the e-wallet order the user comes back from
                this.ActionViewModel.loading.setValue(Boolean.FALSE);
                this.ActionViewModel.paymentStatus.setValue(object);
                return;
            // Like kind 7, this is a single request: loading goes off, then the answer is posted
            // as it came.
            case 8 :
                this.ActionViewModel.loading.setValue(Boolean.FALSE);
                this.ActionViewModel.eligibility.setValue(object);
                return;
            default :
                ClientState bVar5 = this.ActionViewModel;
                // Kind 4 lands here, as does any kind without its own case.
                ResponsePaymentSuccess responsePaymentSuccess = (ResponsePaymentSuccess) object;
                bVar5.loading.setValue(Boolean.FALSE);
                // A null response is posted to failed as null. A non-null one is first flagged as
                // a rewards payment success.
                if (responsePaymentSuccess != null) {
                    responsePaymentSuccess.setBillPaymentUsingRewardsSuccess(true);
                }
                bVar5.failed.setValue(responsePaymentSuccess);
        }
    }

    // The repositories hand the same answers under these names too.
    @Override public final void onError(ResponseErrorBody error) { onErrorResponse(error); }
    /**
     * Each error-body name reaches onErrorResponse, so its rewards-flag rule holds whichever name
     * a repository calls.
     */
    @Override public final void onApiError(ResponseErrorBody error) { onErrorResponse(error); }
    @Override public final void error(ResponseErrorBody error) { onErrorResponse(error); }
    @Override public final void onFailureBody(ResponseErrorBody error) { onErrorResponse(error); }
    /**
     * Each throwable name reaches onFailure, which throws on a null throwable before clearing
     * loading.
     */
    @Override public final void onError(Throwable th) { onFailure(th); }
    @Override public final void onException(Throwable th) { onFailure(th); }
    @Override public final void onNetworkError(Throwable th) { onFailure(th); }
    @Override public final void onThrowable(Throwable th) { onFailure(th); }
    @Override public final void failure(Throwable th) { onFailure(th); }
    /**
     * This reaches the ErrorInfo overload of onException, not the Throwable overload above.
     */
    @Override public final void onErrorInfo(ErrorInfo errorInfo) { onException(errorInfo); }
    /**
     * The same for every kind: there is no switch, only loading turned off and sessionExpired set
     * to true.
     */
    @Override public final void onSessionExpired() { ActionViewModel.loading.setValue(Boolean.FALSE); ActionViewModel.sessionExpired.setValue(Boolean.TRUE); }
}
