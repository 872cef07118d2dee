/*
 * Drives SIM activation and video face verification for a SIM registration. activateSim raises
 * loading and records the analytics screen name in the inherited screenNameState. It then passes
 * the registration data to the YOS registration repository with an ActivationCallback in branch 0.
 * verifyFaceWithVideo raises loading and runs the video verification coroutine in viewModelScope.
 */
package my.yes.myyes4g.viewmodel;

import android.net.Uri;

import androidx.annotation.NonNull;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.model.SIMRegistrationData;

import unnamed.ActivationCallback;
import unnamed.AppUtils;
import unnamed.BaseViewModel;
import unnamed.MutableStateHolder;
import unnamed.ViewModelScopeProvider;

public final class SimActivationViewModel extends BaseViewModel {

    public final MutableStateHolder activationStatus = new MutableStateHolder();
    public final MutableStateHolder activationError = new MutableStateHolder();
    public final MutableStateHolder activationResult = new MutableStateHolder();

    public final MutableStateHolder verificationStatus = new MutableStateHolder();
    public final MutableStateHolder verificationError = new MutableStateHolder();
    public final MutableStateHolder verificationResult = new MutableStateHolder();

    public final MutableStateHolder uploadStatus = new MutableStateHolder();
    public final MutableStateHolder uploadResult = new MutableStateHolder();

    /**
     * Set once in the constructor, so every activation request records the same screen name.
     */
    public final String analyticsScreenName;

    public SimActivationViewModel() {
        analyticsScreenName = "sim_activation";
    }

    public void activateSim(@NonNull SIMRegistrationData simRegistrationData) {
        loading.set(Boolean.TRUE);
        // Recorded before the repository call, so the screen name is in place before the request
        // is made.
        screenNameState.set(analyticsScreenName);
        MyYes4G.instance.getYosRegistrationRepository().observe(simRegistrationData, new ActivationCallback(this, 0));
    }

    public void verifyFaceWithVideo(@NonNull SIMRegistrationData simData, Uri videoUri, boolean fromLogin) {
        loading.set(Boolean.TRUE);
        // The registration data, fromLogin, this view model and the video Uri all go to the
        // coroutine. The nulls let startCoroutineWithDefaults choose the context and start mode.
        AppUtils.startCoroutineWithDefaults(ViewModelScopeProvider.get(this), null, null,
                new FaceRecognitionViewModel$callVerifyImageWithVideoAPI$1(simData, fromLogin, this, videoUri, null), 3);
    }
}
