/*
 * Dispatches one value to a DevicePlanPaymentConfirmationActivity, with the action number fixed at
 * construction choosing what happens. Action 0 toggles loading, 1 handles error bodies, 2 handles
 * throwables, 3 reports error info, 4 shows session logout, 5 shows no internet, and any other
 * number handles payment success. Each branch casts obj to the type it expects, so a value of
 * another type throws ClassCastException. A null value does nothing in every branch, and
 * Unit.INSTANCE is always returned.
 */
package unnamed;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.activity.planupgrade.DevicePlanPaymentConfirmationActivity;
import my.yes.myyes4g.activity.planupgrade.DevicePlanPaymentSuccessActivity;
import my.yes.myyes4g.preferences.PrefUtils;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess;

public final class DevicePaymentConfirmationAction implements Function1 {
    public final int action;
    public final DevicePlanPaymentConfirmationActivity activity;

    public DevicePaymentConfirmationAction(DevicePlanPaymentConfirmationActivity devicePlanPaymentConfirmationActivity, int i) {
        this.action = i;
        this.activity = devicePlanPaymentConfirmationActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.action;
        DevicePlanPaymentConfirmationActivity devicePlanPaymentConfirmationActivity = this.activity;
        // Only 0 to 5 have their own cases, so any other action value, negatives included, lands
        // in the payment-success branch.
        switch (i) {
            case 0:
                Boolean bool = (Boolean) obj;
                if (bool != null) {
                    // The loading dialog and the session timer move together: true shows the
                    // dialog and starts the timer, and false dismisses it and stops the timer.
                    if (bool) {
                        devicePlanPaymentConfirmationActivity.showLoadingDialog();
                        devicePlanPaymentConfirmationActivity.startSessionTimer();
                        break;
                    } else {
                        devicePlanPaymentConfirmationActivity.dismissLoadingDialog();
                        devicePlanPaymentConfirmationActivity.stopSessionTimer();
                        break;
                    }
                }
                break;
            case 1:
                ResponseErrorBody repsonseErrorBody = (ResponseErrorBody) obj;
                if (repsonseErrorBody != null) {
                    // A failed plan conversion first shows a failed payment result, and the error
                    // message dialog then opens in either case.
                    if (repsonseErrorBody.isPlanConversionFailed()) {
                        devicePlanPaymentConfirmationActivity.showPaymentResult(false);
                    }
                    devicePlanPaymentConfirmationActivity.showInfoDialog(repsonseErrorBody.getDisplayErrorMessage());
                    break;
                }
                break;
            case 2:
                Throwable th = (Throwable) obj;
                if (th != null) {
                    devicePlanPaymentConfirmationActivity.handleNetworkError(th);
                    break;
                }
                break;
            case 3:
                ErrorInfo errorInfo = (ErrorInfo) obj;
                if (errorInfo != null) {
                    // The report always carries the activity's name as a fixed tag, along with the
                    // exception and message taken from ErrorInfo.
                    devicePlanPaymentConfirmationActivity.reportException(errorInfo.exception, "DevicePlanPaymentConfirmationActivity", errorInfo.message);
                    break;
                }
                break;
            case 4:
                Boolean bool2 = (Boolean) obj;
                // Only null is checked, so Boolean.FALSE still shows the logout dialog.
                if (bool2 != null) {
                    devicePlanPaymentConfirmationActivity.showSessionLogoutDialog();
                    break;
                }
                break;
            case 5:
                Boolean bool3 = (Boolean) obj;
                // As with action 4, any non-null Boolean, false included, shows the dialog.
                if (bool3 != null) {
                    devicePlanPaymentConfirmationActivity.showNoInternetDialog();
                    break;
                }
                break;
            default:
                ResponsePaymentSuccess responsePaymentSuccess = (ResponsePaymentSuccess) obj;
                if (responsePaymentSuccess != null) {
                    // The success result is shown and the plan is saved before the success screen
                    // opens. That screen's result comes back under planRequestCode.
                    devicePlanPaymentConfirmationActivity.showPaymentResult(true);
                    MyYes4G myYes4G = MyYes4G.instance;
                    // The activity's current plan upgrade is saved through the application
                    // instance before the success screen starts, so that screen can already read
                    // it.
                    PrefUtils.savePlanUpgradeAndConversion(myYes4G, devicePlanPaymentConfirmationActivity.getPlanUpgrade());
                    Intent intent = new Intent(devicePlanPaymentConfirmationActivity, DevicePlanPaymentSuccessActivity.class).putExtra("payment_success_data", responsePaymentSuccess);
                    devicePlanPaymentConfirmationActivity.startActivityForResult(intent, devicePlanPaymentConfirmationActivity.getPlanRequestCode());
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
