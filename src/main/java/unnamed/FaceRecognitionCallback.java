/*
 * Dispatches one callback value to a FaceRecognitionActivity, and the integer given at
 * construction fixes which branch runs. Each branch casts the argument to the type it expects, and
 * most branches ignore a null argument before acting. The actions are analytics events through
 * trackEvent, dialogs, loading indicators and navigation, all carried out by methods of the
 * activity. Shared state lives in the activity's simRegistrationData and in stored preferences,
 * which the activation and status branches read and write. Every branch returns Unit.INSTANCE, so
 * an instance fits anywhere a Kotlin one-argument function is expected.
 */
package unnamed;

import android.content.Intent;
import android.os.Environment;

import java.net.SocketTimeoutException;
import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.activity.buyplan.MultipleLineActivationSuccessActivity;
import my.yes.myyes4g.activity.simactivation.FaceRecognitionActivity;
import my.yes.myyes4g.activity.simactivation.PortingActivationSuccessActivity;
import my.yes.myyes4g.activity.simactivation.SimActivationSuccessActivity;
import my.yes.myyes4g.preferences.PrefUtils;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.activatesim.ResponseActivateSim;
import my.yes.myyes4g.webservices.response.ytlservice.fetchOcrFrStatus.ResponseFetchOcrFrStatus;
import my.yes.myyes4g.webservices.response.ytlservice.uploadmykadorpassportimage.ResponseUploadMyKadOrPassportImage;
import my.yes.myyes4g.webservices.response.ytlservice.verifyimagewithvideo.ResponseVerifyImageWithVideo;
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.ResponseVerifySim;
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.SupplementaryInfo;

// Observer callbacks of FaceRecognitionActivity; the type selects which event is handled
public final class FaceRecognitionCallback implements Function1 {
    /**
     * Chooses the branch of invoke. Values 0 to 11 have their own cases, and any other value,
     * negative ones included, falls to the default case, which expects a String.
     */
    public final int type;
    /**
     * Target of every action. It also supplies the string resources, serves as the Intent context
     * and, for the stored password, serves as the preference context.
     */
    public final FaceRecognitionActivity activity;

    public FaceRecognitionCallback(FaceRecognitionActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    /**
     * A null argument passes every cast. In any branch that casts, an argument of another type
     * throws ClassCastException at the cast, before any of that branch's work.
     */
    @Override
    public final Object invoke(Object obj) {
        int i = this.type;
        FaceRecognitionActivity faceRecognitionActivity = this.activity;
        switch (i) {
            // Works in two passes over the error body: first an analytics event chosen by the
            // failure category and the error code, then a dialog chosen by the code alone.
            case 0: {
                ResponseErrorBody body = (ResponseErrorBody) obj;
                if (body != null) {
                    // Seven EKYC codes each have their own event text. Any other code except "-1"
                    // is tracked as the generic failure text plus the code in parentheses, so code
                    // "E1" gives "<text> (E1)". Code "-1" here produces no event.
                    if (body.isYosVerifyIdFailed()) {
                        if (StringCompat.equals(body.getErrorCode(), "EKYC0017", true)) {
                            faceRecognitionActivity.trackEvent(faceRecognitionActivity.getString(2131886683));
                        } else if (StringCompat.equals(body.getErrorCode(), "EKYC0008", true)) {
                            faceRecognitionActivity.trackEvent(faceRecognitionActivity.getString(2131886676));
                        } else if (StringCompat.equals(body.getErrorCode(), "EKYC0020", true)) {
                            faceRecognitionActivity.trackEvent(faceRecognitionActivity.getString(2131886677));
                        } else if (StringCompat.equals(body.getErrorCode(), "EKYC0002", true)) {
                            faceRecognitionActivity.trackEvent(faceRecognitionActivity.getString(2131886680));
                        } else if (StringCompat.equals(body.getErrorCode(), "EKYC0003", true)) {
                            faceRecognitionActivity.trackEvent(faceRecognitionActivity.getString(2131886679));
                        } else if (StringCompat.equals(body.getErrorCode(), "EKYC0004", true)) {
                            faceRecognitionActivity.trackEvent(faceRecognitionActivity.getString(2131886678));
                        } else if (StringCompat.equals(body.getErrorCode(), "EKYC0021", true)) {
                            faceRecognitionActivity.trackEvent(faceRecognitionActivity.getString(2131886684));
                        } else if (!StringCompat.equals(body.getErrorCode(), "-1", true)) {
                            faceRecognitionActivity.trackEvent(faceRecognitionActivity.getString(2131886675) + " (" + body.getErrorCode() + ")");
                        }
                    } else if (body.isSimActivationFailed()) {
                        if (!StringCompat.equals(body.getErrorCode(), "-1", true)) {
                            faceRecognitionActivity.trackEvent(faceRecognitionActivity.getString(2131886748) + " (" + body.getErrorCode() + ")");
                        } else {
                            faceRecognitionActivity.trackEvent(faceRecognitionActivity.getString(2131886748));
                        }
                    }
                    // The dialog step runs whichever category matched above, including neither, so
                    // every non-null body ends in some dialog.
                    String errorCode = body.getErrorCode();
                    // These seven codes share one dialog setup whose button action is
                    // FaceRecognitionDialogAction variant 3. EKYC0021 below builds the same dialog
                    // with variant 4.
                    if (StringCompat.equals(errorCode, "EKYC0004", true)
                            || StringCompat.equals(errorCode, "MSCARE525", true)
                            || StringCompat.equals(errorCode, "MSCARE298", true)
                            || StringCompat.equals(errorCode, "MYOS298", true)
                            || StringCompat.equals(errorCode, "MYOS711", true)
                            || StringCompat.equals(errorCode, "298", true)
                            || StringCompat.equals(errorCode, "MSCARE711", true)) {
                        MessageDialog dialog = new MessageDialog(faceRecognitionActivity);
                        dialog.title = faceRecognitionActivity.getString(2131886460);
                        dialog.message = body.getDisplayErrorMessage();
                        dialog.cancelable = false;
                        dialog.dismissOnOutsideTouch = false;
                        dialog.positiveButtonText = faceRecognitionActivity.getString(2131888173);
                        dialog.positiveButtonListener = new FaceRecognitionDialogAction(faceRecognitionActivity, 3);
                        dialog.show();
                    } else if (StringCompat.equals(errorCode, "EKYC0021", true)) {
                        MessageDialog dialog = new MessageDialog(faceRecognitionActivity);
                        dialog.title = faceRecognitionActivity.getString(2131886460);
                        dialog.message = body.getDisplayErrorMessage();
                        dialog.cancelable = false;
                        dialog.dismissOnOutsideTouch = false;
                        dialog.positiveButtonText = faceRecognitionActivity.getString(2131888173);
                        dialog.positiveButtonListener = new FaceRecognitionDialogAction(faceRecognitionActivity, 4);
                        dialog.show();
                    } else if (StringCompat.equals(errorCode, "EKYC0017", true)) {
                        faceRecognitionActivity.showVerificationFailedDialog(body.getDisplayErrorMessage(), true);
                    } else {
                        faceRecognitionActivity.showVerificationFailedDialog(body.getDisplayErrorMessage(), false);
                    }
                }
                return Unit.INSTANCE;
            }
            // Tracks only socket timeouts whose code is APP102 or APP103. It then hands the
            // throwable of every non-null result to handleError, whatever its type.
            case 1: {
                ApiErrorResult result = (ApiErrorResult) obj;
                if (result != null) {
                    String errorCode = result.errorCode;
                    Throwable throwable = result.throwable;
                    if (throwable instanceof SocketTimeoutException) {
                        // errorCode is dereferenced directly, so a timeout result has to carry a
                        // non-null code. The comparison ignores letter case.
                        if (errorCode.equalsIgnoreCase("APP102")) {
                            faceRecognitionActivity.trackEvent(faceRecognitionActivity.getString(2131886686));
                        } else if (errorCode.equalsIgnoreCase("APP103")) {
                            faceRecognitionActivity.trackEvent(faceRecognitionActivity.getString(2131886750));
                        }
                    }
                    faceRecognitionActivity.handleError(throwable);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                // Logs the code and message under the fixed tag "FaceRecognitionActivity", then
                // shows a fixed message resource instead of the server's text.
                ErrorInfo errorInfo = (ErrorInfo) obj;
                if (errorInfo != null) {
                    faceRecognitionActivity.logApiError(errorInfo.errorCode, "FaceRecognitionActivity", errorInfo.errorMessage);
                    faceRecognitionActivity.showErrorMessage(faceRecognitionActivity.getString(2131886414));
                }
                return Unit.INSTANCE;
            }
            case 3: {
                // Any non-null value, true or false alike, opens the no-internet dialog, and only
                // null is skipped.
                Boolean noInternet = (Boolean) obj;
                if (noInternet != null) {
                    faceRecognitionActivity.showNoInternetDialog();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                ResponseVerifyImageWithVideo video = (ResponseVerifyImageWithVideo) obj;
                // Only an acceptable similarity is tracked. A rejected or null result leads to no
                // event and no UI change in this branch.
                if (video != null && video.getSimilarityAcceptable()) {
                    faceRecognitionActivity.trackEvent(faceRecognitionActivity.getString(2131886685));
                }
                return Unit.INSTANCE;
            }
            // On success the branch tracks the event, empties the app-specific external Pictures
            // directory, stores the login id and password, copies the port-in messages, then
            // starts one of three success screens.
            case 5: {
                ResponseActivateSim sim = (ResponseActivateSim) obj;
                if (sim != null) {
                    String successText = faceRecognitionActivity.getString(2131886749);
                    // Request code for startActivityForResult, so the success screen's result
                    // comes back tagged with it.
                    int requestCode = faceRecognitionActivity.simActivationRequestCode;
                    faceRecognitionActivity.trackEvent(successText);
                    FileUtils.deleteContents(faceRecognitionActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
                    // The login id is saved through the application instance and the password
                    // through the activity. Both use saveSecureString.
                    PrefUtils.saveSecureString(MyYes4G.instance, "display_pre_entered_login_id", faceRecognitionActivity.getLoginId());
                    PrefUtils.saveSecureString(faceRecognitionActivity, "sim_act_psw", sim.getPassword());
                    // Copied before simRegistrationData is put into the Intent, so the success
                    // screen receives the port-in messages.
                    faceRecognitionActivity.simRegistrationData.setPortInResponseMsgList(sim.getPortInResponseMsgList());
                    Class<?> target;
                    // Multi-line orders always go to the multiple-line screen. A single line goes
                    // to the porting screen only when the user chose MNP and a temporary number is
                    // not allowed, and otherwise to the plain success screen. Example: single
                    // line, MNP chosen and flag null gives porting, while the same with flag true
                    // gives plain success.
                    if (faceRecognitionActivity.simRegistrationData.getMultiLineOrder()) {
                        target = MultipleLineActivationSuccessActivity.class;
                    } else {
                        // A temporary number bypasses the porting success screen
                        ResponseVerifySim verifySimDetails = faceRecognitionActivity.simRegistrationData.getVerifySimDetails();
                        // A missing verify-sim record and a null flag both count as not allowed.
                        Boolean mnpTemporaryNumberAllowed = verifySimDetails != null ? verifySimDetails.isMnpTemporaryNumberAllowed() : null;
                        boolean temporaryNumberAllowed = mnpTemporaryNumberAllowed != null && mnpTemporaryNumberAllowed;
                        if (!temporaryNumberAllowed && faceRecognitionActivity.simRegistrationData.isUserSelectedMnp()) {
                            target = PortingActivationSuccessActivity.class;
                        } else {
                            target = SimActivationSuccessActivity.class;
                        }
                    }
                    Intent intent = new Intent(faceRecognitionActivity, target)
                            .putExtra("sim_registration_data", faceRecognitionActivity.simRegistrationData);
                    faceRecognitionActivity.startActivityForResult(intent, requestCode);
                }
                return Unit.INSTANCE;
            }
            // First refreshes the cached ID-upload record with the new image session id, then
            // routes on the OCR and FR flags.
            case 6: {
                ResponseFetchOcrFrStatus status = (ResponseFetchOcrFrStatus) obj;
                if (status != null) {
                    // The string stored under "ekyc_id_verfy_cache_data" goes through gson.c with
                    // the target class. Only a non-null result gets the new session id and is
                    // written back under the same key via gson.j.
                    com.google.gson.a gson = MyYes4G.instance.getGson();
                    ResponseUploadMyKadOrPassportImage image = (ResponseUploadMyKadOrPassportImage) gson.c(ResponseUploadMyKadOrPassportImage.class,
                            PrefUtils.getString(MyYes4G.instance, "ekyc_id_verfy_cache_data"));
                    if (image != null) {
                        image.setImageSessionId(status.getImageSessionId());
                        PrefUtils.saveString(MyYes4G.instance, "ekyc_id_verfy_cache_data", MyYes4G.instance.getGson().j(image));
                    }
                    // Both statuses must equal "Y", otherwise the failure handler runs. For
                    // example, OCR "Y" with FR "N" leads to onOcrFrStatusFailed.
                    if (StringCompat.equals(status.getOcrStatus(), "Y", true) && StringCompat.equals(status.getFrStatus(), "Y", true)) {
                        ResponseVerifySim verifySimDetails = faceRecognitionActivity.simRegistrationData.getVerifySimDetails();
                        // Family plans open only for a fiber bundle whose supplementary info list
                        // is non-empty. Every other passing case, including a missing verify-sim
                        // record, goes to create-password.
                        if (verifySimDetails != null && verifySimDetails.getFiberBundle()) {
                            Collection<SupplementaryInfo> supplementaryInfoList = (Collection) verifySimDetails.getSupplementaryInfoList();
                            if (supplementaryInfoList != null && !supplementaryInfoList.isEmpty()) {
                                faceRecognitionActivity.openFamilyPlans();
                            } else {
                                faceRecognitionActivity.openCreatePassword();
                            }
                        } else {
                            faceRecognitionActivity.openCreatePassword();
                        }
                    } else {
                        faceRecognitionActivity.onOcrFrStatusFailed();
                    }
                }
                return Unit.INSTANCE;
            }
            // Ignores the argument completely, so even null triggers the update.
            case 7:
                faceRecognitionActivity.onPortInRequestUpdated();
                return Unit.INSTANCE;
            case 8: {
                // true shows the loading dialog, false hides it, and null does nothing.
                Boolean showLoading = (Boolean) obj;
                if (showLoading != null) {
                    if (showLoading) {
                        faceRecognitionActivity.showLoadingDialog();
                    } else {
                        faceRecognitionActivity.hideLoadingDialog();
                    }
                }
                return Unit.INSTANCE;
            }
            case 9: {
                // As in cases 3 and 10, the Boolean's value is ignored, and any non-null value
                // triggers the action.
                Boolean openFamilyPlans = (Boolean) obj;
                if (openFamilyPlans != null) {
                    faceRecognitionActivity.openFamilyPlans();
                }
                return Unit.INSTANCE;
            }
            case 10: {
                Boolean openCreatePassword = (Boolean) obj;
                if (openCreatePassword != null) {
                    faceRecognitionActivity.openCreatePassword();
                }
                return Unit.INSTANCE;
            }
            case 11: {
                // true shows a message dialog built from two fixed resources, false hides it, and
                // null does nothing.
                Boolean showMessage = (Boolean) obj;
                if (showMessage != null) {
                    if (showMessage) {
                        faceRecognitionActivity.showMessageDialog(faceRecognitionActivity.getString(2131887928), faceRecognitionActivity.getString(2131886261));
                    } else {
                        faceRecognitionActivity.hideMessageDialog();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                // Reached by any type outside 0 to 11. The string itself is not displayed, only
                // two fixed resources are, and null is ignored.
                String error = (String) obj;
                if (error != null) {
                    faceRecognitionActivity.showMessageDialog(faceRecognitionActivity.getString(2131888540), faceRecognitionActivity.getString(2131886412));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
