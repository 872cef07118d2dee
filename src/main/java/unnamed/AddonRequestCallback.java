/*
 * Writes the answers of BuyAddOnsViewModel's requests into the view model's LiveData fields,
 * choosing the field by mode. Each success, refusal, throwable and error info sets loading to
 * false before it publishes anything. The many callback overloads collapse into three helpers:
 * failed, thrown and info. For the two purchases, modes 0 and 5, both the success response and the
 * refusal body are flagged with the way the add-on was paid, so an observer can tell a card
 * purchase from a YES credit one. Mode 4 chains a second request.
 */
package unnamed;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess;

/**
 * BuyAddOnsViewModel's other requests (AddonPurchaseCallback has the rest), by mode: 0 a saved-card
 * purchase, 1 the card's one-click eligibility, 2 the e-wallet payment, 3 a pending transaction's
 * details, 4 the recurring payment channels (then the add-on list), 5 a purchase with YES credit,
 * 6 the add-on list. Each answer clears loading first.
 */
public final class AddonRequestCallback implements ResultCallback {
    public final BuyAddOnsViewModel owner;
    public final int mode;

    public AddonRequestCallback(BuyAddOnsViewModel owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void success(Object obj) {
        owner.loading.setValue(Boolean.FALSE);
        // Modes outside 0 to 5, including 6, fall to default and publish the add-on list.
        switch (mode) {
            case 0:
                ((ResponsePaymentSuccess) obj).setAddonPurchaseUsingCCSuccess(true);
                owner.addonPurchaseSuccess.setValue(obj);
                return;
            case 1:
                owner.oneClickEligibility.setValue(obj);
                return;
            case 2:
                owner.walletResponse.setValue(obj);
                return;
            case 3:
                owner.pendingDetails.setValue(obj);
                return;
            case 4:
                // The channels decide the popup's default payment method, so the list follows them.
                owner.recurringChannels.setValue(obj);
                // Loading is raised again right after it was cleared, so it stays up until the
                // list request's own callback clears it.
                owner.loading.setValue(Boolean.TRUE);
                // The new callback with mode 6 sends the list through the default branch into
                // addOnsList.
                MyYes4G.instance.getMobileSelfCareRepository().getAddOnsList("2.0", null, null, null, new AddonRequestCallback(owner, 6));
                return;
            case 5:
                ((ResponsePaymentSuccess) obj).setAddonPurchaseUsingYesCreditSuccess(true);
                owner.addonPurchaseSuccess.setValue(obj);
                return;
            default:
                owner.addOnsList.setValue(obj);
        }
    }

    /**
     * Shared by all five refusal overloads below.
     */
    private void failed(ResponseErrorBody body) {
        owner.loading.setValue(Boolean.FALSE);
        // Only the purchase modes mark the body; other modes publish it unchanged.
        if (mode == 0) body.setAddonPurchaseUsingCCFailed(true);
        if (mode == 5) body.setAddonPurchaseUsingYesCreditFailed(true);
        owner.errorBody.setValue(body);
    }

    private void thrown(Throwable th) {
        owner.loading.setValue(Boolean.FALSE);
        owner.exception.setValue(th);
    }

    private void info(ErrorInfo errorInfo) {
        owner.loading.setValue(Boolean.FALSE);
        owner.errorInfo.setValue(errorInfo);
    }

    @Override public void onError(ResponseErrorBody body) { failed(body); }
    @Override public void onErrorResponse(ResponseErrorBody body) { failed(body); }
    @Override public void onApiError(ResponseErrorBody body) { failed(body); }
    @Override public void error(ResponseErrorBody body) { failed(body); }
    @Override public void onFailureBody(ResponseErrorBody body) { failed(body); }
    @Override public void onFailure(Throwable th) { thrown(th); }
    @Override public void onError(Throwable th) { thrown(th); }
    @Override public void onException(Throwable th) { thrown(th); }
    @Override public void onNetworkError(Throwable th) { thrown(th); }
    @Override public void onThrowable(Throwable th) { thrown(th); }
    @Override public void failure(Throwable th) { thrown(th); }
    @Override public void onException(ErrorInfo errorInfo) { info(errorInfo); }
    @Override public void exception(ErrorInfo errorInfo) { info(errorInfo); }
    @Override public void onResult(ErrorInfo errorInfo) { info(errorInfo); }
    @Override public void onDataReceived(ErrorInfo errorInfo) { info(errorInfo); }
    @Override public void onLoadResult(ErrorInfo errorInfo) { info(errorInfo); }
}
