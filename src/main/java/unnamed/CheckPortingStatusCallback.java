/*
 * Handles results sent back to the porting-status details screen, with one behaviour per variant
 * chosen when the callback is built. Each call casts its argument to the type that variant
 * expects, does nothing when the argument is null, and returns Unit. Success and error results log
 * an analytics screen name, using the user-tagged call when a session is logged in and the plain
 * screen-view log otherwise. Other variants pair the loading dialog with the session timer, pass
 * network errors and exceptions to the activity, or show logout, no-internet and success dialogs.
 */
package unnamed;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import my.yes.myyes4g.activity.mnp.CheckPortingStatusDetailsActivity;
import my.yes.myyes4g.model.SIMRegistrationData;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.gowithyesnumber.ResponseGoWithYesNumber;
import my.yes.myyes4g.webservices.response.ytlservice.resubmitmnp.ResponseResubmitMnp;

import my.yes.myyes4g.activity.simactivation.SimActivationSuccessActivity;
/**
 * One instance serves one result type; an argument of another type makes the cast in invoke throw
 * ClassCastException.
 */
public final class CheckPortingStatusCallback implements Function1<Object, Unit> {
    /**
     * Fixed at construction: 0 takes ResponseGoWithYesNumber, 1 a loading Boolean, 2
     * ResponseErrorBody, 3 Throwable, 4 ErrorInfo, 5 and 6 a Boolean, and any other value
     * ResponseResubmitMnp.
     */
    public final int variant;
    public final CheckPortingStatusDetailsActivity activity;

    public CheckPortingStatusCallback(CheckPortingStatusDetailsActivity checkPortingStatusDetailsActivity, int i) {
        this.variant = i;
        this.activity = checkPortingStatusDetailsActivity;
    }

    @Override
    public final Unit invoke(Object obj) {
        switch (this.variant) {
            case 0:
                ResponseGoWithYesNumber responseGoWithYesNumber = (ResponseGoWithYesNumber) obj;
                if (responseGoWithYesNumber != null) {
                    // The registration data is read before logging, then changed and forwarded
                    // below, so this same object reaches the next screen.
                    SIMRegistrationData simRegistrationData = this.activity.getSimRegistrationData();
                    if (SessionManager.isLoggedIn()) {
                        this.activity.trackScreenWithUser(this.activity.getString(2131887005), this.activity.getUserSession().getAccountInfo().getMsisdn());
                    } else {
                        String string = this.activity.getString(2131887014);
                        // getClass() is only there to throw NullPointerException if the string
                        // were null; its result is discarded.
                        string.getClass();
                        this.activity.logScreenViewEvent(string);
                    }
                    // The free-trial flag is cleared on the data before the data is put into the
                    // intent.
                    simRegistrationData.setShopeeFreeTrialSim(false);
                    Intent putExtra = new Intent(this.activity, SimActivationSuccessActivity.class).putExtra("sim_registration_data", simRegistrationData);
                    putExtra.getClass();
                    // Launched for a result with the activity's request code, so the outcome comes
                    // back to this activity's result handling.
                    this.activity.startActivityForResult(putExtra, this.activity.getMNP_ID_UPLOAD_REQUEST_CODE());
                }
                return Unit.INSTANCE;
            case 1:
                Boolean isShowLoading = (Boolean) obj;
                if (isShowLoading != null) {
                    // Showing the dialog starts the session timer and hiding it stops it, so each
                    // true/false toggle keeps the two paired.
                    if (isShowLoading.booleanValue()) {
                        this.activity.showLoadingDialog();
                        this.activity.startSessionTimer();
                    } else {
                        this.activity.dismissLoadingDialog();
                        this.activity.stopSessionTimer();
                    }
                }
                return Unit.INSTANCE;
            case 2:
                ResponseErrorBody responseErrorBody = (ResponseErrorBody) obj;
                if (responseErrorBody != null) {
                    String errorCode = responseErrorBody.getErrorCode();
                    boolean isGoWithYesNumberFailed = responseErrorBody.isGoWithYesNumberFailed();
                    SessionManager sessionManager = this.activity.getUserSession();
                    // Two flags pick one of four screen-name resources: whether the go-with-yes
                    // step failed, and whether a session is logged in.
                    if (isGoWithYesNumberFailed) {
                        if (SessionManager.isLoggedIn()) {
                            // An error code matching "-1" logs the bare screen name; any other
                            // code is appended, e.g. code E42 logs "<screen name> (E42)".
                            if (StringUtils.matches(errorCode, "-1", true)) {
                                this.activity.trackScreenWithUser(this.activity.getString(2131887004), sessionManager.getAccountInfo().getMsisdn());
                            } else {
                                this.activity.trackScreenWithUser(StringFormatter.join(this.activity.getString(2131887004), " (", errorCode, ")"), sessionManager.getAccountInfo().getMsisdn());
                            }
                        } else if (StringUtils.matches(errorCode, "-1", true)) {
                            String screenName = this.activity.getString(2131887013);
                            screenName.getClass();
                            this.activity.logScreenViewEvent(screenName);
                        } else {
                            // Same suffix rule as the logged-in branch, built by plain
                            // concatenation, so a null code would appear as "null".
                            this.activity.logScreenViewEvent(this.activity.getString(2131887013) + " (" + errorCode + ")");
                        }
                    } else if (SessionManager.isLoggedIn()) {
                        if (StringUtils.matches(errorCode, "-1", true)) {
                            this.activity.trackScreenWithUser(this.activity.getString(2131887007), sessionManager.getAccountInfo().getMsisdn());
                        } else {
                            this.activity.trackScreenWithUser(StringFormatter.join(this.activity.getString(2131887007), " (", errorCode, ")"), sessionManager.getAccountInfo().getMsisdn());
                        }
                    } else if (StringUtils.matches(errorCode, "-1", true)) {
                        String screenName = this.activity.getString(2131887016);
                        screenName.getClass();
                        this.activity.logScreenViewEvent(screenName);
                    } else {
                        this.activity.logScreenViewEvent(this.activity.getString(2131887016) + " (" + errorCode + ")");
                    }
                    // Whichever branch logged, the error's display message is then shown in an
                    // info dialog.
                    this.activity.showInfoDialog(responseErrorBody.getDisplayErrorMessage());
                }
                return Unit.INSTANCE;
            case 3:
                Throwable th = (Throwable) obj;
                if (th != null) {
                    // Network failures are handed unchanged to the activity's shared handler.
                    this.activity.handleNetworkError(th);
                }
                return Unit.INSTANCE;
            case 4:
                ErrorInfo errorInfo = (ErrorInfo) obj;
                if (errorInfo != null) {
                    CheckPortingStatusDetailsActivity checkPortingStatusDetailsActivity = this.activity;
                    // The exception and its message are reported with this activity's class name
                    // as the tag.
                    checkPortingStatusDetailsActivity.reportException(errorInfo.exception, "CheckPortingStatusDetailsActivity", errorInfo.message);
                }
                return Unit.INSTANCE;
            case 5:
                Boolean showDialog = (Boolean) obj;
                // Only null is skipped; any non-null value shows the dialog, true or false, and
                // case 6 works the same way.
                if (showDialog != null) {
                    CheckPortingStatusDetailsActivity checkPortingStatusDetailsActivity2 = this.activity;
                    checkPortingStatusDetailsActivity2.showSessionLogoutDialog();
                }
                return Unit.INSTANCE;
            case 6:
                Boolean showDialog2 = (Boolean) obj;
                if (showDialog2 != null) {
                    CheckPortingStatusDetailsActivity checkPortingStatusDetailsActivity3 = this.activity;
                    checkPortingStatusDetailsActivity3.showNoInternetDialog();
                }
                return Unit.INSTANCE;
            default:
                // Reached for every variant outside 0 to 6.
                ResponseResubmitMnp responseResubmitMnp = (ResponseResubmitMnp) obj;
                if (responseResubmitMnp != null) {
                    if (SessionManager.isLoggedIn()) {
                        this.activity.trackScreenWithUser(this.activity.getString(2131887008), this.activity.getUserSession().getAccountInfo().getMsisdn());
                    } else {
                        String screenName = this.activity.getString(2131887017);
                        screenName.getClass();
                        this.activity.logScreenViewEvent(screenName);
                    }
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this.activity);
                    alertDialogBuilder.title = this.activity.getString(2131886460);
                    alertDialogBuilder.message = this.activity.getString(2131886316);
                    // Marked not cancelable and with no negative button, so the positive button is
                    // the single offered action.
                    alertDialogBuilder.cancelable = false;
                    alertDialogBuilder.showNegativeButton = false;
                    alertDialogBuilder.positiveText = this.activity.getString(2131888174);
                    alertDialogBuilder.positiveListener = new ActivityClickListener(this.activity, 16);
                    alertDialogBuilder.show();
                }
                return Unit.INSTANCE;
        }
    }
}
