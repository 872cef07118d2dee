/*
 * Observer callback for the ID verification screen, where kind picks how invoke treats its
 * argument. Kinds 0, 1, 5 and 6 report errors or show and dismiss dialogs. Kind 2 caches an
 * uploaded ID response and may open personal details, kind 3 handles customer validation, kind 4
 * finishes the activity, kind 7 routes error bodies, and any other kind handles a Throwable. Every
 * branch except kind 4 ignores a null argument, and every branch returns Unit.INSTANCE.
 */
package unnamed;

import java.net.SocketTimeoutException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.activity.simactivation.IdVerificationActivity;
import my.yes.myyes4g.model.PersonalIDType;
import my.yes.myyes4g.preferences.PrefUtils;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.customervalidation.ResponseCustomerValidation;
import my.yes.myyes4g.webservices.response.ytlservice.uploadmykadorpassportimage.ResponseUploadMyKadOrPassportImage;

public final class IdVerificationCallback implements Function1 {
    public final int kind;
    public final IdVerificationActivity activity;

    public IdVerificationCallback(IdVerificationActivity idVerificationActivity, int i) {
        kind = i;
        activity = idVerificationActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                ErrorInfo errorInfo = (ErrorInfo) obj;
                if (errorInfo != null) {
                    IdVerificationActivity idVerificationActivity = this.activity;
                    // Reports the exception as non-fatal, tagged with the activity's name and the
                    // error's message.
                    idVerificationActivity.reportNonFatalError(errorInfo.exception, "IdVerificationActivity", errorInfo.message);
                }
                return Unit.INSTANCE;
            case 1:
                Boolean bool = (Boolean) obj;
                if (bool != null) {
                    // The Boolean's value is not checked, so any non-null value, true or false,
                    // shows the dialog.
                    this.activity.showNoInternetDialog();
                }
                return Unit.INSTANCE;
            case 2:
                ResponseUploadMyKadOrPassportImage responseUploadMyKadOrPassportImage = (ResponseUploadMyKadOrPassportImage) obj;
                if (responseUploadMyKadOrPassportImage != null) {
                    // The whole response is cached under the ekyc_id_verfy_cache_data key before
                    // the registration data is filled in from it.
                    PrefUtils.saveCachedString(MyYes4G.instance, "ekyc_id_verfy_cache_data", MyYes4G.instance.getGson().j(responseUploadMyKadOrPassportImage));
                    this.activity.simRegistrationData.setUserIDNumber(String.valueOf(responseUploadMyKadOrPassportImage.getCrestelId()));
                    this.activity.simRegistrationData.setUserIDName(String.valueOf(responseUploadMyKadOrPassportImage.getName()));
                    this.activity.simRegistrationData.setEKycServiceSecurityType(responseUploadMyKadOrPassportImage.getType());
                    this.activity.simRegistrationData.getEKycServiceSecurityType();
                    // A response code of -1, compared without regard to case, counts as failure
                    // and goes to the shared error handler with the flag set to true; any other
                    // code counts as success.
                    if (StringUtils.equals(responseUploadMyKadOrPassportImage.getResponseCode(), "-1", true)) {
                        this.activity.handleVerificationError(responseUploadMyKadOrPassportImage.getErrorCode(), responseUploadMyKadOrPassportImage.getDisplayResponseMessage(), true);
                    } else {
                        this.activity.trackScreenView(this.activity.getString(2131886694));
                        // Personal details open only when the name or ID may be edited or an eSIM
                        // was chosen. Otherwise the screen stays put after tracking the view.
                        if (responseUploadMyKadOrPassportImage.getNameEditable() || responseUploadMyKadOrPassportImage.getIdEditable() || this.activity.simRegistrationData.isESimSelectedByUser()) {
                            this.activity.openPersonalDetails();
                        }
                    }
                }
                return Unit.INSTANCE;
            case 3:
                ResponseCustomerValidation responseCustomerValidation = (ResponseCustomerValidation) obj;
                if (responseCustomerValidation != null) {
                    // A true status moves on; false shows the response's display message in an
                    // info dialog.
                    if (responseCustomerValidation.getStatus()) {
                        this.activity.openPersonalDetails();
                    } else {
                        this.activity.showInfoDialog(responseCustomerValidation.getDisplayResponseMessage());
                    }
                }
                return Unit.INSTANCE;
            case 4:
                AckResponse ackResponse = (AckResponse) obj;
                // The acknowledgement is not inspected, even when it is null; any emission
                // finishes the activity with a result.
                this.activity.finishWithResult();
                return Unit.INSTANCE;
            case 5:
                Boolean bool2 = (Boolean) obj;
                if (bool2 != null) {
                    boolean booleanValue = bool2.booleanValue();
                    IdVerificationActivity idVerificationActivity2 = this.activity;
                    // True shows a message dialog built from two string resources and false
                    // dismisses it, so this value drives the dialog's visibility.
                    if (booleanValue) {
                        idVerificationActivity2.showMessageDialog(idVerificationActivity2.getString(2131887996), idVerificationActivity2.getString(2131886444));
                    } else {
                        idVerificationActivity2.dismissMessageDialog();
                    }
                }
                return Unit.INSTANCE;
            case 6:
                String str = (String) obj;
                if (str != null) {
                    // The string's content is unused; any non-null value shows a fixed message
                    // dialog.
                    this.activity.showMessageDialog(this.activity.getString(2131887996), this.activity.getString(2131886243));
                }
                return Unit.INSTANCE;
            case 7:
                ResponseErrorBody responseErrorBody = (ResponseErrorBody) obj;
                if (responseErrorBody != null) {
                    // Error codes are matched, without regard to case, against seven listed codes.
                    // Any code outside the list goes to the generic verification error handler,
                    // together with the body's failed-verification flag.
                    if (!StringUtils.equals(responseErrorBody.getErrorCode(), "EKYC0004", true) && !StringUtils.equals(responseErrorBody.getErrorCode(), "MSCARE525", true) && !StringUtils.equals(responseErrorBody.getErrorCode(), "MSCARE298", true) && !StringUtils.equals(responseErrorBody.getErrorCode(), "MYOS298", true) && !StringUtils.equals(responseErrorBody.getErrorCode(), "MYOS711", true) && !StringUtils.equals(responseErrorBody.getErrorCode(), "298", true) && !StringUtils.equals(responseErrorBody.getErrorCode(), "MSCARE711", true)) {
                        this.activity.handleVerificationError(responseErrorBody.getErrorCode(), responseErrorBody.getDisplayErrorMessage(), responseErrorBody.isYosVerifyIdFailed());
                    } else {
                        // Among the listed codes, only EKYC0004 adds a toast before the dialog,
                        // and its text depends on whether the selected ID type is tagged as a
                        // passport.
                        if (StringUtils.equals(responseErrorBody.getErrorCode(), "EKYC0004", true)) {
                            PersonalIDType selectedPersonalIdType = this.activity.simRegistrationData.getSelectedPersonalIdType();
                            IdVerificationActivity idVerificationActivity3 = this.activity;
                            // A null selected ID type gives a null tag, which compares unequal and
                            // picks the non-passport text.
                            int k = StringUtils.equals(selectedPersonalIdType != null ? selectedPersonalIdType.getIdTag() : null, "tag_passport", true) ? 2131886715 : 2131886702;
                            TextFormatter2.showToast(idVerificationActivity3, k);
                        }
                        // Every listed code ends in a non-cancelable alert with one positive
                        // button, whose listener is bound to this activity with kind 0.
                        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this.activity);
                        alertDialogBuilder.message = responseErrorBody.getDisplayErrorMessage();
                        alertDialogBuilder.title = this.activity.getString(2131886460);
                        alertDialogBuilder.cancelable = false;
                        alertDialogBuilder.canceledOnTouchOutside = false;
                        alertDialogBuilder.positiveButtonText = this.activity.getString(2131888173);
                        alertDialogBuilder.positiveClickListener = new IdVerificationClickListener(this.activity, 0);
                        alertDialogBuilder.show();
                    }
                }
                return Unit.INSTANCE;
            default:
                Throwable th = (Throwable) obj;
                if (th != null) {
                    // A socket timeout first gets an extra toast; every throwable then reaches the
                    // general network error handler.
                    if (th instanceof SocketTimeoutException) {
                        TextFormatter2.showToast(this.activity, 2131886695);
                    }
                    this.activity.handleNetworkError(th);
                }
                return Unit.INSTANCE;
        }
    }
}
