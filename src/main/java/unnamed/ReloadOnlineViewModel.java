package unnamed;

import java.util.function.Consumer;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess;
import my.yes.myyes4g.webservices.response.ytlservice.paymentwithewallet.ResponsePaymentWithEwallet;
import my.yes.myyes4g.webservices.response.ytlservice.purchasewithwallet.ResponsePurchaseWithWallet;

/**
 * The online reload screen's view model: besides the common loading and error stores, the answers that
 * PaymentResponseCallback hands in (the purchase check, plan names, and the payments' results).
 * The reload popup (activity.reload.OnlineReloadPopupActivity) also keeps the saved card, the recurring
 * payment channels, the card's one-click eligibility, an e-wallet order's status and the session's end,
 * each observed through ReloadPopupEventHandler, one kind each.
 */
public final class ReloadOnlineViewModel extends BaseViewModel {
    public final MutableStateHolder failure = new MutableStateHolder();
    public final MutableStateHolder cancelled = new MutableStateHolder();
    public final MutableStateHolder reloadPurchase = new MutableStateHolder();
    public final MutableStateHolder ewallet = new MutableStateHolder();
    public final MutableStateHolder pendingDetails = new MutableStateHolder();
    public final MutableStateHolder reloadPlanNames = new MutableStateHolder();
    public final MutableStateHolder paymentSuccess = new MutableStateHolder();
    public final MutableStateHolder creditCard = new MutableStateHolder();
    public final MutableStateHolder recurringChannels = new MutableStateHolder();
    public final MutableStateHolder oneClickEligibility = new MutableStateHolder();
    public final MutableStateHolder walletStatus = new MutableStateHolder();
    public final MutableStateHolder sessionExpired = new MutableStateHolder();
    /** The FPX banks (the YES credit popup, activity.shop.IncreaseYesCreditPopupActivity). */
    public final MutableStateHolder fpxBanks = new MutableStateHolder();

    public ReloadOnlineViewModel() {
    }

    /** The saved card, then the reload's payment channels, then the plans (the popup picks its option from all three). */
    public void loadReloadPlans(String msisdn) {
        loading.setValue(true);
        MyYes4G.instance.mobileSelfCareRepository.getSavedCreditCard(msisdn, new Answer(creditCard, card ->
            MyYes4G.instance.mobileSelfCareRepository.getRecurringPaymentChannel("RELOAD", new Answer(recurringChannels, channels ->
                MyYes4G.instance.mobileSelfCareRepository.getReloadPlanNameList(new PaymentResponseCallback(this, 3))))));
    }

    public void checkOneClickEligibility(String cardNumber, String amount, String msisdn) {
        loading.setValue(true);
        MyYes4G.instance.mobileSelfCareRepository.checkEligibilityForOneClickTransaction(cardNumber, amount, msisdn, new Answer(oneClickEligibility, null));
    }

    /** Creates the e-wallet order, then asks for the wallet's payment page (PaymentResponseCallback, kind 1). */
    public void purchaseWithWallet(PurchaseWithWalletContentData data) {
        loading.setValue(true);
        MyYes4G.instance.mobileSelfCareRepository.purchaseWithWallet(data, new Answer(null, obj -> {
            loading.setValue(true);
            MyYes4G.instance.mobileSelfCareRepository.payWithEwallet(BillPayServiceCallback.walletPayment((ResponsePurchaseWithWallet) obj), new PaymentResponseCallback(this, 1));
        }));
    }

    public void checkWalletPaymentStatus(String orderId) {
        loading.setValue(true);
        MyYes4G.instance.mobileSelfCareRepository.getPaymentStatus(orderId, new Answer(walletStatus, null));
    }

    /** The payment page's transaction, by the request id it was opened with. */
    public void checkPendingTransaction(String msisdn, String requestId) {
        loading.setValue(true);
        MyYes4G.instance.mobileSelfCareRepository.getPaymentTransactionDetails(msisdn, requestId, new PaymentResponseCallback(this, 2));
    }

    public void purchaseReloadWithRewards(String reloadName, String amount) {
        loading.setValue(true);
        MyYes4G.instance.mobileSelfCareRepository.purchaseReloadWithRewards(reloadName, amount, new Answer(null, obj -> {
            ResponsePaymentSuccess success = (ResponsePaymentSuccess) obj;
            if (success != null) success.setReloadPurchaseUsingRewardsSuccess(true);
            paymentSuccess.setValue(success);
        }) {
            @Override
            void refuse(ResponseErrorBody body) {
                if (body != null) body.setReloadPurchaseUsingRewardsFailed(true);
                super.refuse(body);
            }
        });
    }

    /** One call's answer: into its store, then on to the next step; a refusal or failure into the common stores. */
    public class Answer implements ResultCallback {
        final MutableStateHolder store;
        final Consumer<Object> next;

        public Answer(MutableStateHolder store, Consumer<Object> next) {
            this.store = store;
            this.next = next;
        }

        @Override
        public void success(Object obj) {
            loading.setValue(false);
            if (store != null) store.setValue(obj);
            if (next != null) next.accept(obj);
        }

        void refuse(ResponseErrorBody body) {
            loading.setValue(false);
            errorBody.setValue(body);
        }

        @Override public void onError(ResponseErrorBody body) { refuse(body); }
        @Override public void error(ResponseErrorBody body) { refuse(body); }
        @Override public void onErrorResponse(ResponseErrorBody body) { refuse(body); }
        @Override public void onApiError(ResponseErrorBody body) { refuse(body); }
        @Override public void onFailureBody(ResponseErrorBody body) { refuse(body); }

        private void fail(Throwable th) {
            loading.setValue(false);
            failure.setValue(th);
        }

        @Override public void onFailure(Throwable th) { fail(th); }
        @Override public void failure(Throwable th) { fail(th); }
        @Override public void onError(Throwable th) { fail(th); }
        @Override public void onNetworkError(Throwable th) { fail(th); }
        @Override public void onException(Throwable th) { fail(th); }

        private void report(ErrorInfo info) {
            loading.setValue(false);
            errorInfo.setValue(info);
        }

        @Override public void exception(ErrorInfo info) { report(info); }
        @Override public void onException(ErrorInfo info) { report(info); }

        @Override
        public void onSessionExpired() {
            loading.setValue(false);
            sessionExpired.setValue(true);
        }
    }
}
