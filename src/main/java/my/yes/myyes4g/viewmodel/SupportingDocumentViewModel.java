/*
 * Uploads one supporting document for a SIM registration through the YOS registration repository
 * and maps the answer onto state holders. loading is raised before the call and cleared in each
 * overridden callback. A success value goes to supportingDocumentResult, an error body goes to the
 * inherited errorBody, and a throwable goes to exception.
 */
package my.yes.myyes4g.viewmodel;

import androidx.annotation.NonNull;

import java.io.File;

import my.yes.myyes4g.model.SIMRegistrationData;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import unnamed.BaseViewModel;
import unnamed.MutableStateHolder;
import unnamed.ResultCallback;

public final class SupportingDocumentViewModel extends BaseViewModel {

    public final MutableStateHolder supportingDocumentState = new MutableStateHolder();
    public final MutableStateHolder supportingDocumentError = new MutableStateHolder();
    public final MutableStateHolder supportingDocumentResult = new MutableStateHolder();
    public final MutableStateHolder completed = new MutableStateHolder();

    public void uploadSupportingDocument(@NonNull File file, SIMRegistrationData simRegistrationData) {
        loading.set(Boolean.TRUE);
        // NotificationParams's default case posts the upload's answer to pendingResult; the screen observes supportingDocumentResult.
        MyYes4G.instance.getYosRegistrationRepository().uploadSupportingDocuments(file, simRegistrationData, new ResultCallback() {
            @Override
            public void success(Object obj) {
                loading.set(Boolean.FALSE);
                // The result object is stored as received, with no cast or check.
                supportingDocumentResult.set(obj);
            }

            @Override
            public void onErrorResponse(ResponseErrorBody errorBody) {
                loading.set(Boolean.FALSE);
                // Qualified with the outer class because the parameter of the same name would
                // otherwise hide the inherited errorBody holder.
                SupportingDocumentViewModel.this.errorBody.set(errorBody);
            }

            @Override
            public void onFailure(Throwable th) {
                loading.set(Boolean.FALSE);
                exception.set(th);
            }
        });
    }
}
