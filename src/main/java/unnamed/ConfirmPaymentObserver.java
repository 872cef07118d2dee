/*
 * Reacts to values sent to a payment confirmation screen, and the action chosen at construction
 * decides how the argument is read: as a payment success response, an error body, a loading flag,
 * a throwable, error info, or a plain signal. Success and failure responses are checked against
 * flags in a fixed order (bill by card, add-on by card, bill by rewards, ICL, roaming activation),
 * and the first true flag decides which screen tracking, purchase logging and result reporting
 * run. Each success branch then opens PaymentSuccessActivity with the whole response and the
 * activity's request code, while every error body ends in an info dialog.
 */
package unnamed;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import my.yes.myyes4g.activity.payment.ConfirmPaymentActivity;
import my.yes.myyes4g.activity.payment.PaymentSuccessActivity;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess;

public final class ConfirmPaymentObserver implements Function1 {
    /**
     * Chooses the branch in invoke: values 0 to 6 each have their own case, and any other value
     * falls to the default case, which expects a ResponsePaymentSuccess.
     */
    public final int action;
    public final ConfirmPaymentActivity activity;
    
    public ConfirmPaymentObserver(ConfirmPaymentActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    
    /**
     * The argument is cast to the type the selected case expects, so a wrong type for this action
     * throws ClassCastException; a null argument makes every case except 0 do nothing, and
     * Unit.INSTANCE is returned in every case.
     */
    @Override
    public final Object invoke(Object object) {
        switch (this.action) {
            default: {
                ConfirmPaymentActivity confirmPaymentActivity = this.activity;
                SessionManager userSession = confirmPaymentActivity.getUserSession();
                // The request code is read once and reused for whichever success screen is
                // started, so the result comes back to the activity under that same code.
                int requestCode = confirmPaymentActivity.getRequestCode();
                ResponsePaymentSuccess responsePaymentSuccess = (ResponsePaymentSuccess)object;
                if (responsePaymentSuccess == null) break;
                // Only the first matching flag is handled: a response with the card bill flag set
                // takes this branch whatever else is set, and a response with none of the five
                // flags set does nothing.
                if (responsePaymentSuccess.isBillPaymentUsingCCSuccess()) {
                    confirmPaymentActivity.trackScreenWithUser(confirmPaymentActivity.getString(2131887433), userSession.getSelectedAccount().msisdn);
                    confirmPaymentActivity.getString(2131887430);
                    // Amount and payment type come from the launching intent, where a missing
                    // amount extra reads as 0.0; the order id comes from the response.
                    confirmPaymentActivity.logPurchaseEvent("Postpaid Bill Payment", confirmPaymentActivity.getIntentData().getDoubleExtra("total_payment_amount", 0.0), confirmPaymentActivity.getIntentData().getStringExtra("payment_type"), responsePaymentSuccess.getOrderId(), "Success");
                    // Pushes a separate analytics payment event with the same amount and type,
                    // passing false as the third argument.
                    Analytics.pushPaymentEvent("myyes-pay-bill-success", confirmPaymentActivity.getIntentData().getDoubleExtra("total_payment_amount", 0.0), false, confirmPaymentActivity.getIntentData().getStringExtra("payment_type"));
                    confirmPaymentActivity.getIntentData().getDoubleExtra("total_payment_amount", 0.0);
                    confirmPaymentActivity.getIntentData().getStringExtra("payment_type");
                    responsePaymentSuccess.getOrderId();
                    confirmPaymentActivity.getIntentData().getStringExtra("bill_type");
                    // The whole response goes in as an extra, so PaymentSuccessActivity receives
                    // it in full; starting it for a result returns the outcome to this activity.
                    Intent intent = new Intent(confirmPaymentActivity, PaymentSuccessActivity.class).putExtra("payment_success_data", responsePaymentSuccess);
                    confirmPaymentActivity.startActivityForResult(intent, requestCode);
                } else if (responsePaymentSuccess.isAddonPurchaseUsingCCSuccess()) {
                    String orderId = responsePaymentSuccess.getOrderId();
                    confirmPaymentActivity.reportPaymentResult(orderId, true);
                    Intent intent = new Intent(confirmPaymentActivity, PaymentSuccessActivity.class).putExtra("payment_success_data", responsePaymentSuccess);
                    confirmPaymentActivity.startActivityForResult(intent, requestCode);
                } else if (responsePaymentSuccess.isBillPaymentUsingRewardsSuccess()) {
                    String orderId = responsePaymentSuccess.getOrderId();
                    confirmPaymentActivity.reportPostpaidBillResult(orderId, true);
                    Intent intent = new Intent(confirmPaymentActivity, PaymentSuccessActivity.class).putExtra("payment_success_data", responsePaymentSuccess);
                    confirmPaymentActivity.startActivityForResult(intent, requestCode);
                } else if (responsePaymentSuccess.isICLPaymentSuccess()) {
                    confirmPaymentActivity.trackScreenWithUser(confirmPaymentActivity.getString(2131887416), userSession.getSelectedAccount().msisdn);
                    confirmPaymentActivity.getString(2131887416);
                    confirmPaymentActivity.logPurchaseEvent("Postpaid ICL", confirmPaymentActivity.getIntentData().getDoubleExtra("total_payment_amount", 0.0), confirmPaymentActivity.getIntentData().getStringExtra("payment_type"), responsePaymentSuccess.getOrderId(), "Success");
                    Intent intent = new Intent(confirmPaymentActivity, PaymentSuccessActivity.class).putExtra("payment_success_data", responsePaymentSuccess);
                    confirmPaymentActivity.startActivityForResult(intent, requestCode);
                } else if (responsePaymentSuccess.isRoamingActivationSuccess()) {
                    confirmPaymentActivity.trackScreenWithUser(confirmPaymentActivity.getString(2131887451), userSession.getSelectedAccount().msisdn);
                    Analytics.pushSimpleEvent("myyes-roaming-deposit-success");
                    confirmPaymentActivity.getIntentData().getDoubleExtra("total_payment_amount", 0.0);
                    confirmPaymentActivity.getIntentData().getStringExtra("payment_type");
                    responsePaymentSuccess.getOrderId();
                    confirmPaymentActivity.getString(2131887449);
                    confirmPaymentActivity.logPurchaseEvent("Roaming Activation Deposit RM " + confirmPaymentActivity.getIntentData().getDoubleExtra("total_payment_amount", 0.0), confirmPaymentActivity.getIntentData().getDoubleExtra("total_payment_amount", 0.0), confirmPaymentActivity.getIntentData().getStringExtra("payment_type"), responsePaymentSuccess.getOrderId(), "Success");
                    Intent intent = new Intent(confirmPaymentActivity, PaymentSuccessActivity.class).putExtra("payment_success_data", responsePaymentSuccess);
                    confirmPaymentActivity.startActivityForResult(intent, requestCode);
                }
                // Reached after any branch, or with no branch run when none of the five flags is
                // set.
                break;
            }
            // Any non-null Boolean, true or false, shows the no-internet dialog; only null is
            // ignored.
            case 6: {
                Boolean bl = (Boolean)object;
                if (bl == null) break;
                this.activity.showNoInternetDialog();
                break;
            }
            // Same rule as case 6: any non-null Boolean, even false, opens the session logout
            // dialog.
            case 5: {
                Boolean bl = (Boolean)object;
                if (bl == null) break;
                this.activity.showSessionLogoutDialog();
                break;
            }
            // Forwards the exception and message held in ErrorInfo, with the fixed tag
            // ConfirmPaymentActivity.
            case 4: {
                ErrorInfo errorInfo = (ErrorInfo)object;
                if (errorInfo == null) break;
                this.activity.reportException(errorInfo.exception, "ConfirmPaymentActivity", errorInfo.message);
                break;
            }
            // Non-null throwables go to the activity's network error handling.
            case 3: {
                object = (Throwable)object;
                if (object == null) break;
                this.activity.handleNetworkError((Throwable)object);
                break;
            }
            // Failure responses are checked against the success flags in the same order, but they
            // log an empty order id with the status Failed and open no other screen.
            case 2: {
                ConfirmPaymentActivity confirmPaymentActivity = this.activity;
                SessionManager userSession = confirmPaymentActivity.getUserSession();
                ResponseErrorBody responseErrorBody = (ResponseErrorBody)object;
                if (responseErrorBody == null) break;
                if (responseErrorBody.isBillPaymentUsingCCFailed()) {
                    confirmPaymentActivity.trackScreenWithUser(confirmPaymentActivity.getString(2131887432), userSession.getSelectedAccount().msisdn);
                    confirmPaymentActivity.getString(2131887430);
                    double totalPaymentAmount = confirmPaymentActivity.getIntentData().getDoubleExtra("total_payment_amount", 0.0);
                    String paymentType = confirmPaymentActivity.getIntentData().getStringExtra("payment_type");
                    responseErrorBody.getDisplayErrorMessage();
                    // Uses the amount and type read above; unlike the success path, no order id is
                    // logged.
                    confirmPaymentActivity.logPurchaseEvent("Postpaid Bill Payment", totalPaymentAmount, paymentType, "", "Failed");
                    // Mirrors the success analytics push under the failed event name, with the
                    // same amount, type and false flag.
                    Analytics.pushPaymentEvent("myyes-pay-bill-failed", confirmPaymentActivity.getIntentData().getDoubleExtra("total_payment_amount", 0.0), false, confirmPaymentActivity.getIntentData().getStringExtra("payment_type"));
                } else if (responseErrorBody.isAddonPurchaseUsingCCFailed()) {
                    responseErrorBody.getDisplayErrorMessage();
                    // Reports the add-on failure with an empty order id and false.
                    confirmPaymentActivity.reportPaymentResult("", false);
                } else if (responseErrorBody.isBillPaymentUsingRewardsFailed()) {
                    responseErrorBody.getDisplayErrorMessage();
                    // Rewards bill failures report the same way, with an empty order id and false.
                    confirmPaymentActivity.reportPostpaidBillResult("", false);
                } else if (responseErrorBody.isICLPaymentFailed()) {
                    confirmPaymentActivity.trackScreenWithUser(confirmPaymentActivity.getString(2131887415), userSession.getSelectedAccount().msisdn);
                    confirmPaymentActivity.getString(2131887415);
                    double totalPaymentAmount = confirmPaymentActivity.getIntentData().getDoubleExtra("total_payment_amount", 0.0);
                    String paymentType = confirmPaymentActivity.getIntentData().getStringExtra("payment_type");
                    responseErrorBody.getDisplayErrorMessage();
                    confirmPaymentActivity.logPurchaseEvent("Postpaid ICL", totalPaymentAmount, paymentType, "", "Failed");
                } else if (responseErrorBody.isRoamingActivationFailed()) {
                    confirmPaymentActivity.trackScreenWithUser(confirmPaymentActivity.getString(2131887450), userSession.getSelectedAccount().msisdn);
                    Analytics.pushSimpleEvent("myyes-roaming-deposit-failed");
                    confirmPaymentActivity.getString(2131887449);
                    // The item name is built as on success, so an amount of 12.5 gives Roaming
                    // Activation Deposit RM 12.5.
                    String itemName = "Roaming Activation Deposit RM " + confirmPaymentActivity.getIntentData().getDoubleExtra("total_payment_amount", 0.0);
                    double totalPaymentAmount = confirmPaymentActivity.getIntentData().getDoubleExtra("total_payment_amount", 0.0);
                    String paymentType = confirmPaymentActivity.getIntentData().getStringExtra("payment_type");
                    responseErrorBody.getDisplayErrorMessage();
                    confirmPaymentActivity.logPurchaseEvent(itemName, totalPaymentAmount, paymentType, "", "Failed");
                }
                // Runs for every non-null error body, whichever flag matched or if none did, so
                // the display error message is always shown.
                confirmPaymentActivity.showInfoDialog(responseErrorBody.getDisplayErrorMessage());
                break;
            }
            // true shows the loading dialog and starts the session timer; false dismisses the
            // dialog and stops the timer, so each start has a matching stop.
            case 1: {
                Boolean bl = (Boolean)object;
                if (bl == null) break;
                if (bl) {
                    ConfirmPaymentActivity confirmPaymentActivity = this.activity;
                    confirmPaymentActivity.showLoadingDialog();
                    confirmPaymentActivity.startSessionTimer();
                    break;
                }
                ConfirmPaymentActivity confirmPaymentActivity = this.activity;
                confirmPaymentActivity.dismissLoadingDialog();
                confirmPaymentActivity.stopSessionTimer();
                break;
            }
            // Finishes the activity whatever the argument is, including null; as the last case it
            // needs no break.
            case 0: {
                this.activity.finish();
            }
        }
        return Unit.INSTANCE;
    }
}
