/*
 * Kotlin one-argument function bound to the plan upgrade and conversion confirmation screen. The
 * code given at construction selects what invoke does and what type its argument is cast to: a
 * loading flag, an error body, a network Throwable, an ErrorInfo, a session-logout or no-internet
 * signal, a plain success response, or a payment success (the default). Every branch does nothing
 * when the argument is null. Tracking branches read the activity's shared conversion object to
 * pick a screen name and the user's msisdn. Both success branches then open the success screen for
 * a result under the activity's requestCode.
 */
package unnamed;

import android.content.Intent;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionOrderConfirmationActivity;
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionSuccessActivity;
import my.yes.myyes4g.webservices.response.BaseResponse;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess;
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.AccountInfoList;

public final class ConfirmationResultHandler implements Function1 {
    /**
     * Fixes the branch invoke takes; an argument of any other type than that branch expects throws
     * ClassCastException at the cast.
     */
    public final int actionCode;
    public final PlanUpgradeAndConversionOrderConfirmationActivity activity;

    public ConfirmationResultHandler(PlanUpgradeAndConversionOrderConfirmationActivity activity, final int n) {
        this.actionCode = n;
        this.activity = activity;
    }

    @Override
    public final Object invoke(final Object p) {
        final PlanUpgradeAndConversionOrderConfirmationActivity activity = this.activity;
        // Always null; it is the msisdn fallback when the conversion has no AccountInfoList, so
        // screen tracking then gets a null user.
        String h = null;
        switch (this.actionCode) {
            case 0: {
                final Boolean b = (Boolean) p;
                if (b != null) {
                    final boolean booleanValue = b;
                    // True shows the loading dialog and starts the session timer, and false
                    // dismisses and stops both, so the dialog and the timer switch together.
                    if (booleanValue) {
                        activity.showLoadingDialog();
                        activity.startSessionTimer();
                    }
                    else {
                        activity.dismissLoadingDialog();
                        activity.stopSessionTimer();
                    }
                }
                break;
            }
            case 1: {
                final ResponseErrorBody responseErrorBody = (ResponseErrorBody) p;
                if (responseErrorBody != null) {
                    // A plan-conversion failure is tracked under a screen name that depends on the
                    // conversion direction, and then the failure event is pushed. The event is
                    // pushed even when neither direction matches. Any other error is tracked under
                    // a single generic screen name. Both paths end by showing the error's display
                    // message.
                    if (responseErrorBody.isPlanConversionFailed()) {
                        if (activity.conversion.isPrepaidToPostpaidConversion()) {
                            final String screenName = activity.getString(2131887160);
                            final AccountInfoList accountInfoList2 = activity.conversion.getAccountInfoList();
                            activity.trackScreenWithUser(screenName, accountInfoList2 != null ? accountInfoList2.getMsisdn() : h);
                        }
                        else if (activity.conversion.isPostpaidToPostpaidConversion()) {
                            final String screenName = activity.getString(2131887142);
                            final AccountInfoList accountInfoList3 = activity.conversion.getAccountInfoList();
                            activity.trackScreenWithUser(screenName, accountInfoList3 != null ? accountInfoList3.getMsisdn() : h);
                        }
                        Analytics.pushSimpleEvent("myyes-upgrade-plan-failure");
                    }
                    else {
                        final String screenName = activity.getString(2131887186);
                        final AccountInfoList accountInfoList5 = activity.conversion.getAccountInfoList();
                        activity.trackScreenWithUser(screenName, accountInfoList5 != null ? accountInfoList5.getMsisdn() : h);
                    }
                    activity.showInfoDialog(responseErrorBody.getDisplayErrorMessage());
                }
                break;
            }
            case 2: {
                final Throwable t = (Throwable) p;
                if (t != null) {
                    activity.handleNetworkError(t);
                }
                break;
            }
            case 3: {
                final ErrorInfo errorInfo = (ErrorInfo) p;
                if (errorInfo != null) {
                    // Reports the wrapped exception and its message with a fixed activity-name
                    // tag.
                    activity.reportException(errorInfo.exception, "PlanUpgradeAndConversionActivity", errorInfo.message);
                }
                break;
            }
            case 4: {
                final Boolean b2 = (Boolean) p;
                // Only presence matters here: a false value still shows the logout dialog, because
                // only null is skipped. The same holds for the no-internet branch below.
                if (b2 != null) {
                    activity.showSessionLogoutDialog();
                }
                break;
            }
            case 5: {
                final Boolean b3 = (Boolean) p;
                if (b3 != null) {
                    activity.showNoInternetDialog();
                }
                break;
            }
            case 6: {
                final BaseResponse baseResponse = (BaseResponse) p;
                // Success without payment details: after tracking, the success screen receives
                // only the conversion data and no payment_success_data extra.
                if (baseResponse != null) {
                    final String screenName = activity.getString(2131887210);
                    final AccountInfoList accountInfoList7 = activity.conversion.getAccountInfoList();
                    activity.trackScreenWithUser(screenName, accountInfoList7 != null ? accountInfoList7.getMsisdn() : h);
                    final Intent intent = new Intent(activity, PlanUpgradeAndConversionSuccessActivity.class).putExtra("plan_upgrade_and_conversion_data", activity.conversion);
                    activity.startActivityForResult(intent, activity.requestCode);
                }
                break;
            }
            default: {
                final ResponsePaymentSuccess responsePaymentSuccess = (ResponsePaymentSuccess) p;
                // Payment-backed success: tracks by conversion direction, pushes the success event
                // and fills the analytics map. It then opens the success screen with both the
                // conversion and the payment response.
                if (responsePaymentSuccess != null) {
                    if (activity.conversion.isPrepaidToPostpaidConversion()) {
                        final String screenName = activity.getString(2131887161);
                        final AccountInfoList accountInfoList9 = activity.conversion.getAccountInfoList();
                        activity.trackScreenWithUser(screenName, accountInfoList9 != null ? accountInfoList9.getMsisdn() : h);
                    }
                    else if (activity.conversion.isPostpaidToPostpaidConversion()) {
                        final String screenName = activity.getString(2131887143);
                        final AccountInfoList accountInfoList10 = activity.conversion.getAccountInfoList();
                        activity.trackScreenWithUser(screenName, accountInfoList10 != null ? accountInfoList10.getMsisdn() : h);
                    }
                    Analytics.pushSimpleEvent("myyes-upgrade-plan-success");
                    final HashMap hashMap = new HashMap();
                    // Any exception while filling the map, such as a NumberFormatException from a
                    // non-numeric totalAmount, is swallowed so that navigation below still
                    // happens. Entries added before the failure stay in the map.
                    try {
                        // String.valueOf turns a null name into the text "null" rather than
                        // leaving the entry out.
                        hashMap.put("previous_package_name", String.valueOf(activity.conversion.getCurrentRunningPackageName()));
                        hashMap.put("package_name", String.valueOf(activity.conversion.getTargetPlanName()));
                        final String totalAmount = activity.conversion.getTotalAmount();
                        if (totalAmount != null) {
                            // Stored as a Double and left out when totalAmount is null; for
                            // example "59.00" becomes 59.0.
                            hashMap.put("total_payment", Double.parseDouble(totalAmount));
                        }
                        final Intent intent4 = activity.getIntent();
                        String value;
                        if (intent4 != null) {
                            // A missing extra becomes the text "null" through String.valueOf; only
                            // a null intent gives an empty string.
                            value = String.valueOf(intent4.getStringExtra("selected_cc_type"));
                        }
                        else {
                            value = "";
                        }
                        hashMap.put("payment_type", value);
                    }
                    catch (Exception ex) {}
                    final Intent intent5 = new Intent(activity, PlanUpgradeAndConversionSuccessActivity.class).putExtra("plan_upgrade_and_conversion_data", activity.conversion).putExtra("payment_success_data", responsePaymentSuccess);
                    activity.startActivityForResult(intent5, activity.requestCode);
                }
                break;
            }
        }
        // Every branch returns Unit, so Kotlin callers see a void-like result.
        return Unit.INSTANCE;
    }
}
