/*
 * Starts MyKad or passport image uploads for a SIM registration. Each method raises loading and
 * then launches its upload coroutine in this view model's scope, passing the registration data,
 * the compression flag, this view model and the file.
 */
package my.yes.myyes4g.viewmodel;

import androidx.annotation.NonNull;

import java.io.File;

import my.yes.myyes4g.model.SIMRegistrationData;

import unnamed.AppUtils;
import unnamed.BaseViewModel;
import unnamed.MutableStateHolder;
import unnamed.ViewModelScopeProvider;

public final class MnpIdVerificationViewModel extends BaseViewModel {

    public final MutableStateHolder mnpMyKadResult = new MutableStateHolder();
    public final MutableStateHolder mnpPassportResult = new MutableStateHolder();

    public void uploadMnpMyKad(@NonNull SIMRegistrationData simRegistrationData, @NonNull File file, boolean enableCompression, boolean enableCrop) {
        // Raised before the coroutine is launched; the two nulls let startCoroutineWithDefaults
        // choose the coroutine context and start mode.
        loading.set(Boolean.TRUE);
        AppUtils.startCoroutineWithDefaults(ViewModelScopeProvider.get(this), null, null,
                new MnpIdVerificationViewModel$callUploadMyKadImage$1(simRegistrationData, enableCompression, this, file, null), 3);
    }

    public void uploadMnpPassport(@NonNull SIMRegistrationData simRegistrationData, @NonNull File file, boolean enableCompression, boolean enableCrop) {
        // Same steps as uploadMnpMyKad, using the passport coroutine.
        loading.set(Boolean.TRUE);
        AppUtils.startCoroutineWithDefaults(ViewModelScopeProvider.get(this), null, null,
                new MnpIdVerificationViewModel$callUploadPassportImage$1(simRegistrationData, enableCompression, this, file, null), 3);
    }
}
