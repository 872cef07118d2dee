/*
 * Turns the outcome of one add-on purchase request into updates on a BuyAddOnsViewModel, with the
 * int mode chosen at construction picking which request's handling applies. The repository reports
 * through success, onComplete, onResult, onFailure or onErrorResponse, and the aliasing overrides
 * route every other callback name into those five. Most paths clear the shared loading flag first
 * and then publish one value to a LiveData field of the view model, so observers see loading end
 * before the result arrives. Two success paths instead chain a second repository call with an
 * AddonRequestCallback, and this callback leaves loading set for that call.
 */
package unnamed;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.webservices.request.ytlservice.paymentwithewallet.PaymentWithEwalletContentData;
import my.yes.myyes4g.webservices.response.BaseResponse;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess;
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard;
import my.yes.myyes4g.webservices.response.ytlservice.getpricedetailswitheligiblecheck.ResponseGetPriceDetailsWithEligibleCheck;
import my.yes.myyes4g.webservices.response.ytlservice.purchasewithwallet.ResponsePurchaseWithWallet;

public final class AddonPurchaseCallback implements ResultCallback {

    /**
     * Selects the branch in every handler. Values 0 to 5 have their own cases, and any other value
     * takes the default branch, which is the one that tags free add-on purchases.
     */
    public final int mode;

    /**
     * View model whose loading, complete, errorInfo, exception, errorBody and result fields
     * receive the outcome. The callback keeps this reference for as long as the callback itself is
     * held.
     */
    public final BuyAddOnsViewModel owner;

    public AddonPurchaseCallback(BuyAddOnsViewModel owner, int i) {
        this.mode = i;
        this.owner = owner;
    }

    /**
     * All modes behave alike here: loading becomes false before complete becomes true, so an
     * observer of complete never sees loading still set.
     */
    @Override
    public final void onComplete() {
        int i = this.mode;
        BuyAddOnsViewModel buyAddOnsViewModel = this.owner;
        switch (i) {
            case 0:
                ((BaseViewModel) buyAddOnsViewModel).loading.setValue(Boolean.FALSE);
                buyAddOnsViewModel.complete.setValue(Boolean.TRUE);
                return;
            case 1:
                ((BaseViewModel) buyAddOnsViewModel).loading.setValue(Boolean.FALSE);
                buyAddOnsViewModel.complete.setValue(Boolean.TRUE);
                return;
            case 2:
                ((BaseViewModel) buyAddOnsViewModel).loading.setValue(Boolean.FALSE);
                buyAddOnsViewModel.complete.setValue(Boolean.TRUE);
                return;
            case 3:
                ((BaseViewModel) buyAddOnsViewModel).loading.setValue(Boolean.FALSE);
                buyAddOnsViewModel.complete.setValue(Boolean.TRUE);
                return;
            case 4:
                ((BaseViewModel) buyAddOnsViewModel).loading.setValue(Boolean.FALSE);
                buyAddOnsViewModel.complete.setValue(Boolean.TRUE);
                return;
            case 5:
                ((BaseViewModel) buyAddOnsViewModel).loading.setValue(Boolean.FALSE);
                buyAddOnsViewModel.complete.setValue(Boolean.TRUE);
                return;
            default:
                ((BaseViewModel) buyAddOnsViewModel).loading.setValue(Boolean.FALSE);
                buyAddOnsViewModel.complete.setValue(Boolean.TRUE);
                return;
        }
    }

    /**
     * In every mode, errorInfo.getClass() throws a NullPointerException for a null argument before
     * any LiveData is touched. Otherwise loading is cleared and the ErrorInfo is published
     * unchanged to the errorInfo field.
     */
    @Override
    public final void onResult(ErrorInfo errorInfo) {
        int i = this.mode;
        BuyAddOnsViewModel buyAddOnsViewModel = this.owner;
        switch (i) {
            case 0:
                errorInfo.getClass();
                ((BaseViewModel) buyAddOnsViewModel).loading.setValue(Boolean.FALSE);
                ((BaseViewModel) buyAddOnsViewModel).errorInfo.setValue(errorInfo);
                return;
            case 1:
                errorInfo.getClass();
                ((BaseViewModel) buyAddOnsViewModel).loading.setValue(Boolean.FALSE);
                ((BaseViewModel) buyAddOnsViewModel).errorInfo.setValue(errorInfo);
                return;
            case 2:
                errorInfo.getClass();
                ((BaseViewModel) buyAddOnsViewModel).loading.setValue(Boolean.FALSE);
                ((BaseViewModel) buyAddOnsViewModel).errorInfo.setValue(errorInfo);
                return;
            case 3:
                errorInfo.getClass();
                ((BaseViewModel) buyAddOnsViewModel).loading.setValue(Boolean.FALSE);
                ((BaseViewModel) buyAddOnsViewModel).errorInfo.setValue(errorInfo);
                return;
            case 4:
                errorInfo.getClass();
                ((BaseViewModel) buyAddOnsViewModel).loading.setValue(Boolean.FALSE);
                ((BaseViewModel) buyAddOnsViewModel).errorInfo.setValue(errorInfo);
                return;
            case 5:
                errorInfo.getClass();
                ((BaseViewModel) buyAddOnsViewModel).loading.setValue(Boolean.FALSE);
                ((BaseViewModel) buyAddOnsViewModel).errorInfo.setValue(errorInfo);
                return;
            default:
                errorInfo.getClass();
                ((BaseViewModel) buyAddOnsViewModel).loading.setValue(Boolean.FALSE);
                ((BaseViewModel) buyAddOnsViewModel).errorInfo.setValue(errorInfo);
                return;
        }
    }

    /**
     * obj is cast to the response type of the request the mode stands for, so a mode that does not
     * match the request fails here with a ClassCastException. Null responses are published as null
     * in modes 0, 1, 3, 4 and the default branch; mode 2 handles null on its own.
     */
    @Override
    public final void success(Object obj) {
        int i = this.mode;
        BuyAddOnsViewModel buyAddOnsViewModel = this.owner;
        switch (i) {
            case 0:
                ResponsePaymentSuccess responsePaymentSuccess = (ResponsePaymentSuccess) obj;
                ((BaseViewModel) buyAddOnsViewModel).loading.setValue(Boolean.FALSE);
                if (responsePaymentSuccess != null) {
                    // Tagging the response lets observers of addonPurchaseSuccess tell a rewards
                    // purchase from a free one, since the default branch sets a different flag on
                    // the same type.
                    responsePaymentSuccess.setAddonPurchaseUsingRewardsSuccess(true);
                }
                buyAddOnsViewModel.addonPurchaseSuccess.setValue(responsePaymentSuccess);
                return;
            case 1:
                BaseResponse baseResponse = (BaseResponse) obj;
                ((BaseViewModel) buyAddOnsViewModel).loading.setValue(Boolean.FALSE);
                buyAddOnsViewModel.baseResponse.setValue(baseResponse);
                return;
            case 2:
                // Mode 2 is the first half of a wallet purchase, so loading stays true while the
                // payment call below continues the request.
                ResponsePurchaseWithWallet responsePurchaseWithWallet = (ResponsePurchaseWithWallet) obj;
                if (responsePurchaseWithWallet != null) {
                    // The payment request is built from five fields echoed back in the purchase
                    // response: billing account, amount, customer type, account number and order
                    // id. Those values must come back filled for the payment to refer to the right
                    // order.
                    PaymentWithEwalletContentData paymentWithEwalletContentData = new PaymentWithEwalletContentData();
                    paymentWithEwalletContentData.setBillingAccountNum(responsePurchaseWithWallet.getBillingAccountNum());
                    paymentWithEwalletContentData.setAmount(responsePurchaseWithWallet.getAmount());
                    paymentWithEwalletContentData.setCustomerType(responsePurchaseWithWallet.getCustomerType());
                    paymentWithEwalletContentData.setAccountNumber(responsePurchaseWithWallet.getAccountNumber());
                    paymentWithEwalletContentData.setOrderId(responsePurchaseWithWallet.getOrderId());
                    // The payment result arrives through an AddonRequestCallback in mode 2, not
                    // through this object, so its handling is done there.
                    MyYes4G.instance.getMobileSelfCareRepository().payWithEwallet(paymentWithEwalletContentData, new AddonRequestCallback(buyAddOnsViewModel, 2));
                    return;
                }
                ((BaseViewModel) buyAddOnsViewModel).loading.setValue(Boolean.FALSE);
                return;
            case 3:
                ResponsePaymentSuccess responsePaymentSuccess2 = (ResponsePaymentSuccess) obj;
                ((BaseViewModel) buyAddOnsViewModel).loading.setValue(Boolean.FALSE);
                buyAddOnsViewModel.paymentSuccess.setValue(responsePaymentSuccess2);
                return;
            case 4:
                ResponseGetPriceDetailsWithEligibleCheck responseGetPriceDetailsWithEligibleCheck = (ResponseGetPriceDetailsWithEligibleCheck) obj;
                ((BaseViewModel) buyAddOnsViewModel).loading.setValue(Boolean.FALSE);
                buyAddOnsViewModel.priceDetails.setValue(responseGetPriceDetailsWithEligibleCheck);
                return;
            case 5:
                // Mode 5 publishes the card details without clearing loading and then asks for the
                // recurring payment channel of "ADDON_PURCHASE". That answer goes to an
                // AddonRequestCallback in mode 4, and this callback leaves loading true for it.
                buyAddOnsViewModel.creditCard.setValue((ResponseGetCreditCard) obj);
                MyYes4G.instance.getMobileSelfCareRepository().getRecurringPaymentChannel("ADDON_PURCHASE", new AddonRequestCallback(buyAddOnsViewModel, 4));
                return;
            default:
                // The default branch matches mode 0, except that the response is tagged as a free
                // add-on purchase.
                ResponsePaymentSuccess responsePaymentSuccess3 = (ResponsePaymentSuccess) obj;
                ((BaseViewModel) buyAddOnsViewModel).loading.setValue(Boolean.FALSE);
                if (responsePaymentSuccess3 != null) {
                    responsePaymentSuccess3.setFreeAddonPurchaseSuccess(true);
                }
                buyAddOnsViewModel.addonPurchaseSuccess.setValue(responsePaymentSuccess3);
                return;
        }
    }

    /**
     * As in onResult, getClass() rejects a null Throwable with a NullPointerException first. Then,
     * in every mode, loading is cleared and the Throwable goes to the exception field.
     */
    @Override
    public final void onFailure(Throwable th) {
        int i = this.mode;
        BuyAddOnsViewModel buyAddOnsViewModel = this.owner;
        switch (i) {
            case 0:
                th.getClass();
                ((BaseViewModel) buyAddOnsViewModel).loading.setValue(Boolean.FALSE);
                ((BaseViewModel) buyAddOnsViewModel).exception.setValue(th);
                return;
            case 1:
                th.getClass();
                ((BaseViewModel) buyAddOnsViewModel).loading.setValue(Boolean.FALSE);
                ((BaseViewModel) buyAddOnsViewModel).exception.setValue(th);
                return;
            case 2:
                th.getClass();
                ((BaseViewModel) buyAddOnsViewModel).loading.setValue(Boolean.FALSE);
                ((BaseViewModel) buyAddOnsViewModel).exception.setValue(th);
                return;
            case 3:
                th.getClass();
                ((BaseViewModel) buyAddOnsViewModel).loading.setValue(Boolean.FALSE);
                ((BaseViewModel) buyAddOnsViewModel).exception.setValue(th);
                return;
            case 4:
                th.getClass();
                ((BaseViewModel) buyAddOnsViewModel).loading.setValue(Boolean.FALSE);
                ((BaseViewModel) buyAddOnsViewModel).exception.setValue(th);
                return;
            case 5:
                th.getClass();
                ((BaseViewModel) buyAddOnsViewModel).loading.setValue(Boolean.FALSE);
                ((BaseViewModel) buyAddOnsViewModel).exception.setValue(th);
                return;
            default:
                th.getClass();
                ((BaseViewModel) buyAddOnsViewModel).loading.setValue(Boolean.FALSE);
                ((BaseViewModel) buyAddOnsViewModel).exception.setValue(th);
                return;
        }
    }

    // The repository's calls report errors under these names.
    @Override public final void onError(ResponseErrorBody body) { onErrorResponse(body); }
    @Override public final void onApiError(ResponseErrorBody body) { onErrorResponse(body); }
    @Override public final void error(ResponseErrorBody body) { onErrorResponse(body); }
    @Override public final void onFailureBody(ResponseErrorBody body) { onErrorResponse(body); }
    /**
     * Both ErrorInfo aliases go through onResult, so they share its null check and its loading
     * reset.
     */
    @Override public final void onDataReceived(ErrorInfo info) { onResult(info); }
    @Override public final void exception(ErrorInfo info) { onResult(info); }
    @Override public final void onException(ErrorInfo info) { onResult(info); }
    /**
     * The three Throwable aliases go through onFailure; Java picks between the two onException
     * overloads by the static type of the argument.
     */
    @Override public final void onException(Throwable th) { onFailure(th); }
    @Override public final void onThrowable(Throwable th) { onFailure(th); }
    @Override public final void failure(Throwable th) { onFailure(th); }

    /**
     * The error body is published to errorBody after loading is cleared. Modes 0, 3 and the
     * default branch first set a flag on that same object so observers can tell which flow failed,
     * while the other modes publish it untouched. A null body throws a NullPointerException at the
     * flag setter in the three flagging modes and is published as null in the others.
     */
    @Override
    public final void onErrorResponse(ResponseErrorBody responseErrorBody) {
        int i = this.mode;
        BuyAddOnsViewModel buyAddOnsViewModel = this.owner;
        switch (i) {
            case 0:
                ((BaseViewModel) buyAddOnsViewModel).loading.setValue(Boolean.FALSE);
                // Marks the failure as a rewards purchase, matching the success tag set in mode 0.
                responseErrorBody.setAddonPurchaseUsingRewardsFailed(true);
                ((BaseViewModel) buyAddOnsViewModel).errorBody.setValue(responseErrorBody);
                return;
            case 1:
                ((BaseViewModel) buyAddOnsViewModel).loading.setValue(Boolean.FALSE);
                ((BaseViewModel) buyAddOnsViewModel).errorBody.setValue(responseErrorBody);
                return;
            case 2:
                ((BaseViewModel) buyAddOnsViewModel).loading.setValue(Boolean.FALSE);
                ((BaseViewModel) buyAddOnsViewModel).errorBody.setValue(responseErrorBody);
                return;
            case 3:
                ((BaseViewModel) buyAddOnsViewModel).loading.setValue(Boolean.FALSE);
                // Mode 3 errors carry the wallet-status flag, which keeps them apart from mode 2
                // errors, which carry no flag.
                responseErrorBody.setErrorFromWalletStatusApi(true);
                ((BaseViewModel) buyAddOnsViewModel).errorBody.setValue(responseErrorBody);
                return;
            case 4:
                ((BaseViewModel) buyAddOnsViewModel).loading.setValue(Boolean.FALSE);
                ((BaseViewModel) buyAddOnsViewModel).errorBody.setValue(responseErrorBody);
                return;
            case 5:
                ((BaseViewModel) buyAddOnsViewModel).loading.setValue(Boolean.FALSE);
                ((BaseViewModel) buyAddOnsViewModel).errorBody.setValue(responseErrorBody);
                return;
            default:
                ((BaseViewModel) buyAddOnsViewModel).loading.setValue(Boolean.FALSE);
                // Free add-on failures carry their own flag, matching the tag set by the default
                // success branch.
                responseErrorBody.setFreeAddonPurchaseFailed(true);
                ((BaseViewModel) buyAddOnsViewModel).errorBody.setValue(responseErrorBody);
                return;
        }
    }
}
