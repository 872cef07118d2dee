/*
 * Single Function1 class whose actionId selects which observer callback of the SIM-activation
 * coach-marks screen it acts as: 0 toggles the loading dialog and session timer, 1 handles an
 * error body, 2 handles network throwables, 3 reports an exception, and any other id handles a
 * login response. Every branch ignores a null argument and returns Unit. The error branches log a
 * screen-view event chosen by error code or exception type, then show a dialog; the error-body
 * branch also reads and increments the activity's counter, so repeated errors step through
 * different messages.
 */
package unnamed;

import android.content.Intent;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.activity.dashboard.DashboardActivity;
import my.yes.myyes4g.activity.simactivation.SimActivationCoachMarksActivity;
import my.yes.myyes4g.preferences.PrefUtils;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.login.ResponseLogin;

public final class SimActivationResultHandler implements Function1 {
    /**
     * Selects the branch taken in invoke and is fixed at construction.
     */
    public final int actionId;
    /**
     * The screen whose dialogs, timer, analytics, preferences and navigation the branches drive.
     */
    public final SimActivationCoachMarksActivity activity;

    public SimActivationResultHandler(SimActivationCoachMarksActivity simActivationCoachMarksActivity, int i) {
        this.actionId = i;
        this.activity = simActivationCoachMarksActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object it) {
        String screenName;
        switch (this.actionId) {
            case 0:
                Boolean it2 = (Boolean) it;
                // A null value changes nothing.
                if (it2 != null) {
                    SimActivationCoachMarksActivity simActivationCoachMarksActivity = this.activity;
                    // true shows the loading dialog and starts the session timer; false dismisses
                    // the dialog and then stops the timer.
                    if (it2.booleanValue()) {
                        simActivationCoachMarksActivity.showLoadingDialog();
                        simActivationCoachMarksActivity.startSessionTimer();
                        break;
                    } else {
                        simActivationCoachMarksActivity.dismissLoadingDialog();
                        simActivationCoachMarksActivity.stopSessionTimer();
                        break;
                    }
                }
                break;
            case 1:
                // An error body first logs a screen-view event picked by error code, then shows a
                // message that depends on the attempt count.
                ResponseErrorBody it3 = (ResponseErrorBody) it;
                if (it3 != null) {
                    SimActivationCoachMarksActivity simActivationCoachMarksActivity2 = this.activity;
                    String errorCode = it3.getErrorCode();
                    // MSCARE104 and MSCARE105 each have their own screen name; any other code
                    // falls through to a third.
                    if (StringUtils.equals(errorCode, "MSCARE104", true)) {
                        screenName = simActivationCoachMarksActivity2.getString(2131886472);
                        // getClass() is evaluated only as a null check on the fetched string.
                        screenName.getClass();
                        simActivationCoachMarksActivity2.logScreenViewEvent(screenName);
                    } else {
                        String errorCode2 = it3.getErrorCode();
                        if (StringUtils.equals(errorCode2, "MSCARE105", true)) {
                            screenName = simActivationCoachMarksActivity2.getString(2131886470);
                            screenName.getClass();
                            simActivationCoachMarksActivity2.logScreenViewEvent(screenName);
                        } else {
                            screenName = simActivationCoachMarksActivity2.getString(2131886471);
                            screenName.getClass();
                            simActivationCoachMarksActivity2.logScreenViewEvent(screenName);
                        }
                    }
                    // counter 0 and 1 show two different messages with false as the second
                    // argument, and 2 shows a third with true; from 3 on no dialog appears. E.g.
                    // the third error body shows the case-2 message and leaves counter at 3.
                    switch (simActivationCoachMarksActivity2.counter) {
                        case 0:
                            String firstAttemptMessage = simActivationCoachMarksActivity2.getString(2131886191);
                            firstAttemptMessage.getClass();
                            simActivationCoachMarksActivity2.showMessageDialog(firstAttemptMessage, false);
                            break;
                        case 1:
                            String secondAttemptMessage = simActivationCoachMarksActivity2.getString(2131886193);
                            secondAttemptMessage.getClass();
                            simActivationCoachMarksActivity2.showMessageDialog(secondAttemptMessage, false);
                            break;
                        case 2:
                            String finalAttemptMessage = simActivationCoachMarksActivity2.getString(2131886192);
                            finalAttemptMessage.getClass();
                            simActivationCoachMarksActivity2.showMessageDialog(finalAttemptMessage, true);
                            break;
                    }
                    // Incremented after every error body, even when no dialog was shown, so the
                    // next error picks the next case.
                    simActivationCoachMarksActivity2.counter++;
                    break;
                }
                break;
            case 2:
                // UnknownHostException and SocketTimeoutException log the same screen name,
                // SSLHandshakeException logs another, and ConnectException logs none; all four
                // then show the same info dialog. Other throwables do nothing.
                Throwable th = (Throwable) it;
                if (th != null) {
                    if (th instanceof UnknownHostException) {
                        SimActivationCoachMarksActivity simActivationCoachMarksActivity3 = this.activity;
                        String failureScreenName = simActivationCoachMarksActivity3.getString(2131886475);
                        failureScreenName.getClass();
                        simActivationCoachMarksActivity3.logScreenViewEvent(failureScreenName);
                        simActivationCoachMarksActivity3.showInfoDialog(simActivationCoachMarksActivity3.getString(2131886393));
                    } else if (th instanceof SocketTimeoutException) {
                        SimActivationCoachMarksActivity simActivationCoachMarksActivity4 = this.activity;
                        String failureScreenName = simActivationCoachMarksActivity4.getString(2131886475);
                        failureScreenName.getClass();
                        simActivationCoachMarksActivity4.logScreenViewEvent(failureScreenName);
                        simActivationCoachMarksActivity4.showInfoDialog(simActivationCoachMarksActivity4.getString(2131886393));
                    } else if (th instanceof SSLHandshakeException) {
                        SimActivationCoachMarksActivity simActivationCoachMarksActivity5 = this.activity;
                        String failureScreenName = simActivationCoachMarksActivity5.getString(2131886473);
                        failureScreenName.getClass();
                        simActivationCoachMarksActivity5.logScreenViewEvent(failureScreenName);
                        simActivationCoachMarksActivity5.showInfoDialog(simActivationCoachMarksActivity5.getString(2131886393));
                    } else if (th instanceof ConnectException) {
                        SimActivationCoachMarksActivity simActivationCoachMarksActivity6 = this.activity;
                        simActivationCoachMarksActivity6.showInfoDialog(simActivationCoachMarksActivity6.getString(2131886393));
                    }
                }
                break;
            case 3:
                ErrorInfo errorInfo = (ErrorInfo) it;
                if (errorInfo != null) {
                    // Forwards the exception and its message to the activity's reporter, tagged
                    // with the class name string.
                    this.activity.reportException(errorInfo.exception, "SimActivationCoachMarksActivity", errorInfo.message);
                    break;
                }
                break;
            default:
                // A login response logs a screen view, removes the sim_act_yes_number and
                // sim_act_psw preferences, opens the dashboard with the combined intent flags, and
                // finishes this screen so it is not left behind the dashboard.
                ResponseLogin it4 = (ResponseLogin) it;
                if (it4 != null) {
                    SimActivationCoachMarksActivity simActivationCoachMarksActivity7 = this.activity;
                    String loginScreenName = simActivationCoachMarksActivity7.getString(2131886474);
                    loginScreenName.getClass();
                    simActivationCoachMarksActivity7.logScreenViewEvent(loginScreenName);
                    MyYes4G myYes4G = MyYes4G.instance;
                    myYes4G.getClass();
                    // The first key is removed through the application instance and the second
                    // through the activity.
                    PrefUtils.removeValue(myYes4G, "sim_act_yes_number");
                    PrefUtils.removeValue(simActivationCoachMarksActivity7, "sim_act_psw");
                    simActivationCoachMarksActivity7.startActivity(new Intent(simActivationCoachMarksActivity7, (Class<?>) DashboardActivity.class).addFlags(335708160));
                    simActivationCoachMarksActivity7.finish();
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
