/*
 * Receives the outcome of a payment-related request for a PaymentSelectionViewModel, and every
 * outcome sets the owner's loading back to false. Errors, failures, completion and errorInfo are
 * posted to the same base-model fields whatever the type. The one exception is type 2, which first
 * flags the error body as coming from the wallet status API. On success, the type chooses which
 * response class is expected. Type 0 chains a follow-up e-wallet purchase request through a new
 * PaymentResultCallback5. Types 1 to 3 and all others post their typed response to a dedicated
 * field on the owner.
 */
package unnamed;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.webservices.request.ytlservice.paymentwithewallet.PaymentWithEwalletContentData;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess;
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList;
import my.yes.myyes4g.webservices.response.ytlservice.getpricedetailswitheligiblecheck.ResponseGetPriceDetailsWithEligibleCheck;
import my.yes.myyes4g.webservices.response.ytlservice.planconversionorder.ResponseCreatePlanConversionOrder;
import my.yes.myyes4g.webservices.response.ytlservice.purchasewithwallet.ResponsePurchaseWithWallet;

public final class PaymentResultCallback6 implements ResultCallback {

    /**
     * The type decides the cast in success(): 0 expects ResponsePurchaseWithWallet, 1
     * ResponseFPXBankList, 2 ResponsePaymentSuccess, 3 ResponseGetPriceDetailsWithEligibleCheck,
     * any other ResponseCreatePlanConversionOrder. A response of a different class throws
     * ClassCastException at that cast.
     */
    public final int type;
    public final PaymentSelectionViewModel owner;

    public PaymentResultCallback6(PaymentSelectionViewModel owner, int i) {
        this.type = i;
        this.owner = owner;
    }

    @Override
    public final void onError(ResponseErrorBody errorResponse) {
        int type = this.type;
        // Only fields declared on BaseViewModel are touched in the three error and completion
        // callbacks, so the owner is read through that type.
        BaseViewModel owner = this.owner;
        switch (type) {
            case 0:
                // In each branch, loading is cleared before the error is posted.
                owner.loading.setValue(false);
                owner.errorResponse.setValue(errorResponse);
                return;

            case 1:
                owner.loading.setValue(false);
                owner.errorResponse.setValue(errorResponse);
                return;

            case 2:
                owner.loading.setValue(false);
                // The passed error body is changed in place before posting, so this branch
                // requires a non-null errorResponse.
                errorResponse.setErrorFromWalletStatusApi(true);
                owner.errorResponse.setValue(errorResponse);
                return;

            case 3:
                owner.loading.setValue(false);
                owner.errorResponse.setValue(errorResponse);
                return;

            default:
                owner.loading.setValue(false);
                owner.errorResponse.setValue(errorResponse);
        }
    }

    @Override
    public final void onFailure(Throwable failure) {
        int type = this.type;
        BaseViewModel owner = this.owner;
        // All five branches post the throwable the same way.
        switch (type) {
            case 0:
                owner.loading.setValue(false);
                owner.failure.setValue(failure);
                return;

            case 1:
                owner.loading.setValue(false);
                owner.failure.setValue(failure);
                return;

            case 2:
                owner.loading.setValue(false);
                owner.failure.setValue(failure);
                return;

            case 3:
                owner.loading.setValue(false);
                owner.failure.setValue(failure);
                return;

            default:
                owner.loading.setValue(false);
                owner.failure.setValue(failure);
        }
    }

    @Override
    public final void onCompleted() {
        int type = this.type;
        BaseViewModel owner = this.owner;
        // Completion is reported by setting completed to true in every branch.
        switch (type) {
            case 0:
                owner.loading.setValue(false);
                owner.completed.setValue(true);
                return;

            case 1:
                owner.loading.setValue(false);
                owner.completed.setValue(true);
                return;

            case 2:
                owner.loading.setValue(false);
                owner.completed.setValue(true);
                return;

            case 3:
                owner.loading.setValue(false);
                owner.completed.setValue(true);
                return;

            default:
                owner.loading.setValue(false);
                owner.completed.setValue(true);
        }
    }

    @Override
    public final void onResult(ErrorInfo errorInfo) {
        int type = this.type;
        BaseViewModel owner = this.owner;
        // errorInfo is posted unchanged for every type.
        switch (type) {
            case 0:
                owner.loading.setValue(false);
                owner.errorInfo.setValue(errorInfo);
                return;

            case 1:
                owner.loading.setValue(false);
                owner.errorInfo.setValue(errorInfo);
                return;

            case 2:
                owner.loading.setValue(false);
                owner.errorInfo.setValue(errorInfo);
                return;

            case 3:
                owner.loading.setValue(false);
                owner.errorInfo.setValue(errorInfo);
                return;

            default:
                owner.loading.setValue(false);
                owner.errorInfo.setValue(errorInfo);
        }
    }

    @Override
    public final void success(Object successResponse) {
        int type = this.type;
        PaymentSelectionViewModel owner = this.owner;
        switch (type) {
            case 0:
                ResponsePurchaseWithWallet response = (ResponsePurchaseWithWallet) successResponse;
                // A null response clears loading and stops. A non-null response leaves loading
                // untouched while the follow-up request runs.
                if (response != null) {
                    // Continue with the e-wallet payment for the order just created.
                    PaymentWithEwalletContentData data = new PaymentWithEwalletContentData();
                    data.setBillingAccountNum(response.getBillingAccountNum());
                    data.setAmount(response.getAmount());
                    data.setCustomerType(response.getCustomerType());
                    data.setAccountNumber(response.getAccountNumber());
                    data.setOrderId(response.getOrderId());

                    MyYes4G instance = MyYes4G.instance;
                    // The follow-up request goes through the application's static instance and
                    // repository. The order fields are copied from the first response.
                    instance.getMobileSelfCareRepository().purchaseWithEwallet(data, new PaymentResultCallback5(owner, 1));
                } else {
                    owner.loading.setValue(false);
                }
                return;

            case 1:
                ResponseFPXBankList bankListResponse = (ResponseFPXBankList) successResponse;
                // Unlike type 0, these branches do not check for null and post whatever arrived.
                owner.loading.setValue(false);
                owner.fpxBankList.setValue(bankListResponse);
                return;

            case 2:
                ResponsePaymentSuccess paymentSuccess = (ResponsePaymentSuccess) successResponse;
                owner.loading.setValue(false);
                owner.paymentSuccess.setValue(paymentSuccess);
                return;

            case 3:
                ResponseGetPriceDetailsWithEligibleCheck priceDetails = (ResponseGetPriceDetailsWithEligibleCheck) successResponse;
                owner.loading.setValue(false);
                owner.priceDetails.setValue(priceDetails);
                return;

            default:
                ResponseCreatePlanConversionOrder orderResponse = (ResponseCreatePlanConversionOrder) successResponse;
                owner.loading.setValue(false);
                owner.orderResult.setValue(orderResponse);
        }
    }
}
