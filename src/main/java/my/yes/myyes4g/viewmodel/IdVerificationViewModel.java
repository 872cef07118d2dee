/*
 * Starts MyKad or passport image uploads for SIM registration. Each method raises loading and then
 * launches its upload coroutine in this view model's scope, passing the registration data, both
 * option flags, this view model and the file.
 */
package my.yes.myyes4g.viewmodel;

import androidx.annotation.NonNull;

import java.io.File;

import my.yes.myyes4g.model.SIMRegistrationData;

import unnamed.AppUtils;
import unnamed.BaseViewModel;
import unnamed.MutableStateHolder;
import unnamed.ViewModelScopeProvider;

public final class IdVerificationViewModel extends BaseViewModel {

    public final MutableStateHolder myKadUploadResult = new MutableStateHolder();
    public final MutableStateHolder passportUploadResult = new MutableStateHolder();

    public void uploadMyKad(@NonNull SIMRegistrationData simRegistrationData, @NonNull File file, boolean enableCompression, boolean enableCrop) {
        // Raised on the calling thread before the launch, so observers see loading before any
        // upload work begins. The two nulls let startCoroutineWithDefaults choose the coroutine
        // context and start mode.
        loading.set(Boolean.TRUE);
        AppUtils.startCoroutineWithDefaults(ViewModelScopeProvider.get(this), null, null,
                new IdVerificationViewModel$callUploadMyKadImage$1(simRegistrationData, enableCompression, enableCrop, this, file, null), 3);
    }

    public void uploadPassport(@NonNull SIMRegistrationData simRegistrationData, @NonNull File file, boolean enableCompression, boolean enableCrop) {
        loading.set(Boolean.TRUE);
        AppUtils.startCoroutineWithDefaults(ViewModelScopeProvider.get(this), null, null,
                new IdVerificationViewModel$callUploadPassportImage$1(simRegistrationData, enableCompression, enableCrop, this, file, null), 3);
    }
}
