/*
 * Starts MyKad or passport image uploads for a plan upgrade or conversion. Each method raises
 * loading on the calling thread and then launches a coroutine in this view model's scope. That
 * coroutine receives the conversion data, both option flags, this view model and the photo file.
 */
package my.yes.myyes4g.viewmodel;

import androidx.annotation.NonNull;

import java.io.File;

import my.yes.myyes4g.model.PlanUpgradeAndConversion;

import unnamed.AppUtils;
import unnamed.BaseViewModel;
import unnamed.MutableStateHolder;
import unnamed.ViewModelScopeProvider;

/**
 * ViewModel for MyKad and passport image uploads in the plan upgrade and conversion flow.
 */
public final class PlanConversionIdUploadViewModel extends BaseViewModel {

    public final MutableStateHolder myKadLiveData = new MutableStateHolder();
    public final MutableStateHolder passportLiveData = new MutableStateHolder();

    // ── MyKad upload ──────────────────────────────────────────────────────────

    public void uploadMyKadImage(@NonNull PlanUpgradeAndConversion conversion,
                                  @NonNull File myKadPhotoFile,
                                  boolean isImageCompressionEnabled,
                                  boolean isCropImageEnabled) {
        // Set before the launch, so observers see loading before any upload work starts.
        loading.set(Boolean.TRUE);
        // The two nulls let startCoroutineWithDefaults choose the coroutine context and start
        // mode. The block is the DevicePlanIdVerificationViewModel MyKad upload coroutine, which
        // receives this view model.
        AppUtils.startCoroutineWithDefaults(ViewModelScopeProvider.get(this), null, null,
                new DevicePlanIdVerificationViewModel$callUploadMyKadImage$1(conversion,
                        isImageCompressionEnabled, isCropImageEnabled, this, myKadPhotoFile, null), 3);
    }

    // ── Passport upload ───────────────────────────────────────────────────────

    public void uploadPassportImage(@NonNull PlanUpgradeAndConversion conversion,
                                     @NonNull File passportPhotoFile,
                                     boolean isImageCompressionEnabled,
                                     boolean isCropImageEnabled) {
        // Same order as the MyKad upload, using the passport coroutine and file.
        loading.set(Boolean.TRUE);
        AppUtils.startCoroutineWithDefaults(ViewModelScopeProvider.get(this), null, null,
                new DevicePlanIdVerificationViewModel$callUploadPassportImage$1(conversion,
                        isImageCompressionEnabled, isCropImageEnabled, this, passportPhotoFile, null), 3);
    }
}
