/*
 * Implements one of six observer callbacks for the multi-line order confirmation activity,
 * selected by caseIndex. The six are loading state, API error body, network failure, non-fatal
 * error report, no-internet signal and the customer and billing address validation result. Each
 * case casts its argument to the type it expects, does nothing when the argument is null and
 * returns Unit, so only the activity's state or dialogs change.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import my.yes.myyes4g.activity.buyplan.MultipleLineOrderConfirmationActivity;
import my.yes.myyes4g.activity.mnp.PortInViewsKt;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.validatecustomerandbillingaddress.ResponseValidateCustomerAndBillingAddress;

public final class OrderConfirmationCallback implements Function1 {
    /**
     * Values 0 to 4 pick the fixed cases, and any other value takes the validation-result branch.
     * The object passed to invoke must have the type that branch casts to, or a ClassCastException
     * is thrown.
     */
    public final int caseIndex;
    public final MultipleLineOrderConfirmationActivity activity;

    public OrderConfirmationCallback(MultipleLineOrderConfirmationActivity multipleLineOrderConfirmationActivity, int i) {
        this.caseIndex = i;
        this.activity = multipleLineOrderConfirmationActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                Boolean bool = (Boolean) obj;
                if (bool != null) {
                    boolean booleanValue = bool.booleanValue();
                    MultipleLineOrderConfirmationActivity multipleLineOrderConfirmationActivity = this.activity;
                    // True shows the loading dialog and starts the session timer, and false
                    // dismisses the dialog and stops the timer, so the two always change together.
                    if (booleanValue) {
                        multipleLineOrderConfirmationActivity.showLoadingDialog();
                        multipleLineOrderConfirmationActivity.startSessionTimer();
                    } else {
                        multipleLineOrderConfirmationActivity.dismissLoadingDialog();
                        multipleLineOrderConfirmationActivity.stopSessionTimer();
                    }
                }
                return Unit.INSTANCE;
            case 1:
                ResponseErrorBody body = (ResponseErrorBody) obj;
                if (body != null) {
                    MultipleLineOrderConfirmationActivity multipleLineOrderConfirmationActivity2 = this.activity;
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(multipleLineOrderConfirmationActivity2);
                    // The title and button text are resource strings, and the message is the error
                    // body's display text.
                    alertDialogBuilder.title = multipleLineOrderConfirmationActivity2.getString(2131886460);
                    alertDialogBuilder.message = body.getDisplayErrorMessage();
                    alertDialogBuilder.positiveText = multipleLineOrderConfirmationActivity2.getString(2131888173);
                    // The positive button's listener is built with the same error body and
                    // activity, so it can act on this specific error.
                    alertDialogBuilder.positiveListener = new MultiCallback(26, body, multipleLineOrderConfirmationActivity2);
                    alertDialogBuilder.show();
                }
                return Unit.INSTANCE;
            case 2:
                Throwable t = (Throwable) obj;
                if (t != null) {
                    // All non-null throwables go to the activity's shared network error handler.
                    this.activity.handleNetworkError(t);
                }
                return Unit.INSTANCE;
            case 3:
                ErrorInfo errorInfo = (ErrorInfo) obj;
                if (errorInfo != null) {
                    // The activity name is passed as a fixed tag, along with the exception and
                    // message carried by the ErrorInfo.
                    PortInViewsKt.reportNonFatalError(this.activity, errorInfo.exception, "MultipleLineOrderConfirmationActivity", errorInfo.message);
                }
                return Unit.INSTANCE;
            case 4:
                Boolean bool2 = (Boolean) obj;
                // Only nullness is checked, so a non-null false also shows the no-internet dialog.
                if (bool2 != null) {
                    this.activity.showNoInternetDialog();
                }
                return Unit.INSTANCE;
            default:
                ResponseValidateCustomerAndBillingAddress response = (ResponseValidateCustomerAndBillingAddress) obj;
                if (response != null) {
                    MultipleLineOrderConfirmationActivity multipleLineOrderConfirmationActivity3 = this.activity;
                    // The response is stored in the registration data before it is bound, so the
                    // view and any later read of the registration data use the same response.
                    multipleLineOrderConfirmationActivity3.getRegistrationData().setValidateCustomerAndBillingAddress(response);
                    multipleLineOrderConfirmationActivity3.bindValidationResult(response);
                } else {
                }
                return Unit.INSTANCE;
        }
    }
}
