package unnamed;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.cconeclickeligibilty.ResponseEligibilityCheckForOneClickTransaction;
import my.yes.myyes4g.webservices.response.ytlservice.createorderwithpayment.ResponseCreateOrderWithPayment;
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard;
import my.yes.myyes4g.webservices.response.ytlservice.yosorderstatus.ResponseOrderPaymentStatus;

/**
 * Mode picks the expected response type and which StateHolderModel fields are updated. Success
 * casts obj by mode, so a mismatched payload throws ClassCastException.
 */
public final class PaymentCallback implements ResultCallback {
    public final StateHolderModel viewModel;
    public final int mode;

    public PaymentCallback(StateHolderModel viewModel, int mode) {
        this.viewModel = viewModel;
        this.mode = mode;
    }

    @Override
    public final void success(Object obj) {
        switch (mode) {
            case 1:
                ResponseCreateOrderWithPayment orderWithPayment = (ResponseCreateOrderWithPayment) obj;
                viewModel.sixth.j(orderWithPayment);
                viewModel.loading.j(false);
                return;
            case 2:
                ResponseOrderPaymentStatus responseOrderPaymentStatus = (ResponseOrderPaymentStatus) obj;
                viewModel.loading.j(false);
                viewModel.seventh.j(responseOrderPaymentStatus);
                return;
            // Handles every mode other than 0, 1 and 2. Unlike the others it leaves loading
            // untouched and chains a purchase-type request whose result goes to PurchaseCallback
            // mode 2.
            default:
                ResponseGetCreditCard cardDetail = (ResponseGetCreditCard) obj;
                viewModel.first.j(cardDetail);
                MyYes4G.instance.getMobileSelfCareRepository().requestByPurchaseType("SOOKA_ADDON_PURCHASE",
                        new PurchaseCallback(viewModel,2));
                return;
            case 0:
                ResponseEligibilityCheckForOneClickTransaction argument = (ResponseEligibilityCheckForOneClickTransaction) obj;
                viewModel.loading.j(false);
                viewModel.second.j(argument);
                return;
        }

    }

    @Override
    public final void onException(Throwable throwable) {
        // Dereferences throwable so a null argument fails with NullPointerException before any
        // state changes.
        throwable.getClass();
        // Every mode reacts the same way: it clears loading, then publishes the throwable.
        switch (mode) {
            case 0:
                viewModel.loading.j(false);
                viewModel.throwable.j(throwable);
                return;
            case 1:
                viewModel.loading.j(false);
                viewModel.throwable.j(throwable);
                return;
            case 2:
                viewModel.loading.j(false);
                viewModel.throwable.j(throwable);
                return;
            default:
                viewModel.loading.j(false);
                viewModel.throwable.j(throwable);
        }
    }

    @Override
    public final void onApiError(ResponseErrorBody error) {
        switch (mode) {
            case 0:
                viewModel.loading.j(false);
                viewModel.errorBody.j(error);
                return;
            case 1:
                viewModel.loading.j(false);
                viewModel.errorBody.j(error);
                return;
            case 2:
                viewModel.loading.j(false);
                // Only mode 2 flags the error as a payment failure, and does so before publishing,
                // so observers of errorBody see the flag already set.
                error.setYosPaymentFailed(true);

                viewModel.errorBody.j(error);
                return;
            default:
                viewModel.loading.j(false);
                viewModel.errorBody.j(error);
        }
    }



    @Override
    public final void onVerificationSuccess() {
        switch (mode) {
            case 0:
                viewModel.loading.j(false);
                viewModel.success.j(true);
                return;
            case 1:
                viewModel.loading.j(false);
                viewModel.success.j(true);
                return;
            case 2:
                viewModel.loading.j(false);
                viewModel.success.j(true);
                return;
            default:
                viewModel.loading.j(false);
                viewModel.success.j(true);
        }
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        // Forces a NullPointerException on a null errorInfo before loading is cleared.
        errorInfo.getClass();
        switch (mode) {
            case 0:
                viewModel.loading.j(false);
                viewModel.errorInfo.j(errorInfo);
                return;
            case 1:
                viewModel.loading.j(false);
                viewModel.errorInfo.j(errorInfo);
                return;
            case 2:
                viewModel.loading.j(false);
                viewModel.errorInfo.j(errorInfo);
                return;
            default:
                viewModel.loading.j(false);
                viewModel.errorInfo.j(errorInfo);
        }
    }


}
