/*
 * One Function1 type serves six KynActivity callbacks, chosen by callbackType at construction: 0
 * is loading state, 1 an error body, 2 a network failure, 3 an exception report, 4 an account
 * lookup result, and any other value a connection-lost flag. invoke casts its argument to the type
 * its case expects, so a mismatched value throws ClassCastException. A null argument is ignored,
 * and every case returns Unit.INSTANCE.
 */
package unnamed;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import my.yes.myyes4g.R;
import my.yes.myyes4g.activity.kyn.KynActivity;
import my.yes.myyes4g.activity.kyn.KynSuccessFailedActivity;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.getyesaccountdetails.ResponseGetYesAccountDetailsBySimNumber;

public final class KynResultCallback implements Function1 {
    public final KynActivity activity;

    public final int callbackType;

    public KynResultCallback(KynActivity kynActivity, int type) {
        this.callbackType = type;
        this.activity = kynActivity;
    }

    @Override
    public final Object invoke(Object obj) {

        switch (this.callbackType) {
            case 0:
                Boolean loading = (Boolean)obj;
                // Loading true shows the dialog and starts the session timer; false dismisses the
                // dialog and stops the timer, so the two stay paired.
                if (loading != null) {
                    if (loading) {
                        this.activity.showLoadingDialog();
                        this.activity.startSessionTimer();
                    } else {
                        this.activity.dismissLoadingDialog();
                        this.activity.stopSessionTimer();
                    }
                }
                return Unit.INSTANCE;
            case 1:
                ResponseErrorBody error = (ResponseErrorBody)obj;
                if (error != null) {

                    // Chooses which screen-view name is logged: code MYOS303 logs the
                    // expired-quote text; any code other than -1 logs the failure text with the
                    // code appended, such as failure text followed by (E42); and -1 logs the
                    // failure text alone.
                    if (StringUtils.equalsIgnoreCase(
                            error.getErrorCode(),
                            "MYOS303",
                            true
                    )) {
                        String expiredQuoteMsg = this.activity.getString(
                                R.string.scan_qr_expired_quote_msg
                        );
                        expiredQuoteMsg.getClass();
                        this.activity.logScreenViewEvent(expiredQuoteMsg);

                    } else if (!StringUtils.equalsIgnoreCase(
                            error.getErrorCode(),
                            "-1",
                            true
                    )) {
                        String errorMsg = this.activity.getString(
                                R.string.failed_to_process_order
                        );

                        this.activity.logScreenViewEvent(
                                errorMsg + " (" + error.getErrorCode() + ")"
                        );
                    } else {
                        String errorMsg = this.activity.getString(
                                R.string.failed_to_process_order
                        );
                        errorMsg.getClass();
                        this.activity.logScreenViewEvent(errorMsg);
                    }
                    // Whichever branch ran, the error dialog shows the body's display message;
                    // getClass() throws if that message is null.
                    String errorMsg = error.getDisplayErrorMessage();
                    errorMsg.getClass();
                    this.activity.showErrorDialog(errorMsg, true);
                }
                return Unit.INSTANCE;
            case 2:
                Throwable error2 = (Throwable)obj;
                if (error2 != null) {
                    this.activity.handleNetworkError(error2);
                }
                return Unit.INSTANCE;
            case 3:
                ErrorInfo error3 = (ErrorInfo)obj;
                if (error3 != null) {
                    // The exception and message from the ErrorInfo are passed through unchanged,
                    // with the fixed tag KynActivity.
                    this.activity.reportException(error3.exception, "KynActivity", error3.message);
                }
                return Unit.INSTANCE;
            case 4:
                ResponseGetYesAccountDetailsBySimNumber response2 = (ResponseGetYesAccountDetailsBySimNumber)obj;
                if (response2 != null) {
                    // The account response travels as the yes_account_data extra, and the result
                    // comes back to the activity under its scan request code.
                    Intent putExtra = new Intent(this.activity, KynSuccessFailedActivity.class).putExtra("yes_account_data", response2);
                    putExtra.getClass();
                    this.activity.startActivityForResult(putExtra, this.activity.getScanRequestCode());
                }
                return Unit.INSTANCE;
            default:
                // The Boolean's value is not read: any non-null value, true or false, shows the
                // no-internet dialog.
                Boolean connectionLost = (Boolean)obj;
                if (connectionLost != null) {
                    this.activity.showNoInternetDialog();
                }
                return Unit.INSTANCE;
        }
    }
}
