/*
 * Handles the results that ID verification work hands back to MnpIdVerificationActivityActivity,
 * with one callback per event kind. invoke casts its argument to the type its kind expects and
 * skips a null one; kind 6 does not read the argument. It always returns Unit. Outcomes reach the
 * activity as dialogs, short messages, error handlers or the next screen: the password screen
 * after a matching ID upload, and the activation success screen after the final step.
 */
package unnamed;

import android.content.Intent;

import java.net.SocketTimeoutException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import my.yes.myyes4g.R;

import my.yes.myyes4g.activity.mnp.MnpIdVerificationActivityActivity;
import my.yes.myyes4g.activity.mnp.PortInViewsKt;
import my.yes.myyes4g.activity.simactivation.CreatePasswordActivity;
import my.yes.myyes4g.activity.simactivation.SimActivationSuccessActivity;
import my.yes.myyes4g.model.PersonalIDType;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.getmnpstatus.NumberPortStatusDetailList;
import my.yes.myyes4g.webservices.response.ytlservice.gowithyesnumber.ResponseGoWithYesNumber;
import my.yes.myyes4g.webservices.response.ytlservice.uploadmykadorpassportimage.ResponseUploadMyKadOrPassportImage;

public final class MnpIdVerificationCallback implements Function1 {

    public final int kind;

    public final MnpIdVerificationActivityActivity activity;

    public MnpIdVerificationCallback(MnpIdVerificationActivityActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object p) {
        switch(kind) {
            case 0:
                ResponseErrorBody responseBody = (ResponseErrorBody)p;
                if (responseBody != null) {
                    String errorCode;
                    // The && chain stops at the first match, so errorCode is assigned only when
                    // the code is not EKYC0004; the dialog branch reads getErrorCode again and
                    // never uses it. Codes outside the listed set go to handleVerificationError
                    // with the failed-verify flag taken from the body.
                    if (!StringUtils.equals(responseBody.getErrorCode(), "EKYC0004", true) && !StringUtils.equals(errorCode = responseBody.getErrorCode(), "MSCARE525", true) && !StringUtils.equals(errorCode, "MSCARE298", true) && !StringUtils.equals(errorCode, "MYOS298", true) && !StringUtils.equals(errorCode, "MYOS711", true) && !StringUtils.equals(errorCode, "298", true) && !StringUtils.equals(errorCode, "MSCARE711", true)) {
                        activity.handleVerificationError(responseBody.getErrorCode(), responseBody.getDisplayErrorMessage(), responseBody.isYosVerifyIdFailed());
                    } else {
                        // For EKYC0004 only, a short message comes first, chosen by ID type: the
                        // passport text when the selected type carries the passport tag, otherwise
                        // the IC text, including when no type is selected.
                        boolean isEkycError = StringUtils.equals(responseBody.getErrorCode(), "EKYC0004", true);
                        if (isEkycError) {
                            PersonalIDType idType = activity.simRegistrationData.getSelectedPersonalIdType();
                            MessageHelper.showMessage(activity, StringUtils.equals(idType != null ? idType.getIdTag() : null, "tag_passport", true)? R.string.id_verification_failed_simple_passport: R.string.id_verification_failed_simple_ic);
                        }

                        // Every listed code then gets a dialog that is neither cancelable nor
                        // closed by outside touches, leaving OK with the kind 0 listener as the
                        // way out.
                        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(activity);
                        dialogBuilder.title = activity.getString(R.string.label_no_capital);
                        dialogBuilder.message = responseBody.getDisplayErrorMessage();
                        dialogBuilder.cancelable = false;
                        dialogBuilder.cancelOnTouchOutside = false;
                        dialogBuilder.positiveText = activity.getString(R.string.ok);
                        dialogBuilder.positiveListener = new MnpIdVerificationDialogListener(activity, 0);
                        dialogBuilder.show();
                    }
                }
                return Unit.INSTANCE;
            case 1:
                Throwable throwable = (Throwable) p;
                if (throwable != null) {
                    // A timeout adds a try-again message, and every throwable, timeout or not,
                    // still goes to handleNetworkError.
                    if (throwable instanceof SocketTimeoutException) {
                        MessageHelper.showMessage(activity, R.string.try_again_later);
                    }

                    activity.handleNetworkError(throwable);
                }
                return Unit.INSTANCE;
            case 2:
                ErrorInfo errorInfo = (ErrorInfo) p;
                if (errorInfo != null) {
                    // Reports the exception as non-fatal under the tag IdVerificationActivity,
                    // together with the error's message.
                    PortInViewsKt.reportNonFatalError(activity, errorInfo.exception, "IdVerificationActivity", errorInfo.message);
                }
                return Unit.INSTANCE;
            case 3:
                Boolean apiKeyExpiredError = (Boolean) p;
                // Any non-null value, true or false, leads to the no-internet dialog.
                if (apiKeyExpiredError != null) {
                    activity.showNoInternetDialog();
                }
                return Unit.INSTANCE;
            case 4:
                ResponseUploadMyKadOrPassportImage resultResponse = (ResponseUploadMyKadOrPassportImage) p;
                if (resultResponse != null) {
                    // A response code of -1 is handled as a verification error, with the
                    // failed-verify flag forced to true.
                    if (StringUtils.equals(resultResponse.getResponseCode(), "-1", true)){
                        activity.handleVerificationError(resultResponse.getErrorCode(), resultResponse.getDisplayResponseMessage(), true);
                    } else {

                        MessageHelper.showMessage(activity, R.string.label_verification_success);

                        NumberPortStatusDetailList portedNumberDetail = activity.simRegistrationData.getNumberPortStatusDetailList();
                        // Moves on only when the stored port status security id equals the id
                        // returned in the upload response. With no stored detail, null is
                        // compared, and a mismatch shows the id-not-match info dialog.
                        if (StringUtils.equals(portedNumberDetail != null ? portedNumberDetail.getSecurityId() : null, resultResponse.getCrestelId(), true)) {

                            // The auto-assigned number travels as selected_msisdn, and the result
                            // comes back under requestCodePassword.
                            Intent intent = new Intent(activity, CreatePasswordActivity.class)
                                    .putExtra("selected_msisdn", activity.simRegistrationData.getAutoAssignedYesMobileNumber());
                            activity.startActivityForResult(intent, activity.requestCodePassword);
                        } else {
                            activity.showInfoDialog(activity.getString(R.string.msg_id_not_match));
                        }
                    }
                }

                return Unit.INSTANCE;
            case 5:
                ResponseGoWithYesNumber isCreatePasswordByUser = (ResponseGoWithYesNumber) p;
                if (isCreatePasswordByUser != null) {
                    // Screen tracking depends on the session: logged-in users are tracked with the
                    // selected account's msisdn, and others with a plain screen view event.
                    if (SessionManager.isLoggedIn()) {
                        activity.trackScreenWithUser(activity.getString(R.string.screen_name_yes_id_simple_registration_success), activity.getUserSession().getSelectedAccount().msisdn);
                    } else {
                        activity.logScreenViewEvent(activity.getString(R.string.screen_name_lite_id_simple_registration_success));
                    }
                    // The free-trial flag is cleared on the shared registration data before that
                    // same object is attached for the success screen.
                    activity.simRegistrationData.setShopeeFreeTrialSim(false);
                    Intent intent = new Intent(activity, SimActivationSuccessActivity.class).putExtra("sim_registration_data", activity.simRegistrationData);
                    activity.startActivityForResult(intent, activity.requestCodeResult);
                }
                return Unit.INSTANCE;
            case 6:
                activity.exitVerification();
                return Unit.INSTANCE;
            case 7:
                Boolean progressValue = (Boolean)p;
                if (progressValue != null) {
                    // True opens the loading dialog and false dismisses it.
                    if (progressValue) {
                        activity.showMessageDialog(activity.getString(R.string.title_loading), activity.getString(R.string.label_please_wait));
                    } else {
                        activity.dismissMessageDialog();
                    }
                }
                return Unit.INSTANCE;
            default:
                String message = (String) p;
                // Any non-null text opens the loading dialog with the fixed loading label; the
                // text itself is not displayed.
                if (message != null) {
                    activity.showMessageDialog(activity.getString(R.string.title_loading), activity.getString(R.string.label_loading));
                }
                return Unit.INSTANCE;

        }
    }
}
