package my.yes.myyes4g.viewmodel;

import androidx.annotation.NonNull;

import java.io.File;

import my.yes.myyes4g.model.SIMRegistrationData;

import unnamed.AppUtils;
import unnamed.BaseViewModel;
import unnamed.MutableStateHolder;
import unnamed.ViewModelScopeProvider;

public final class SupportingDocumentViewModel extends BaseViewModel {

    public final MutableStateHolder supportingDocumentState = new MutableStateHolder();
    public final MutableStateHolder supportingDocumentError = new MutableStateHolder();
    public final MutableStateHolder supportingDocumentResult = new MutableStateHolder();

    public void uploadSupportingDocument(@NonNull File file, SIMRegistrationData simRegistrationData) {
        loading.set(Boolean.TRUE);
        AppUtils.startCoroutineWithDefaults(ViewModelScopeProvider.get(this), null, null,
                new PypkmPlanVerifyEligibilityViewModel$callUploadSupportingDocumentAPI$1(simRegistrationData, this, file, null), 3);
    }
}
