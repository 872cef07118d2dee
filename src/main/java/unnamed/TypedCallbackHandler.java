/*
 * Gathers many unrelated adapters in one class. They cover network-response callbacks that clear a
 * view model's loading flag and publish a result, error or empty state, and a JSON cache keyed by
 * a "ti" field. They also cover Tink keyset building with unique random key ids, nested-scroll
 * fling hooks, a bitmap-download fallback, corner-size adjustment and a JPEG end-of-image finder.
 * The kind field picks the branch in the switch-based methods, and target holds the single object
 * the methods cast and act on. Three constructors build their own target; the general one takes it
 * from the caller. The keyset methods share this instance's lock.
 */
package unnamed;

import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks;
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.utils.futures.FutureCallback;
import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.util.Preconditions;
import androidx.core.view.DifferentialMotionFlingTarget;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.core.widget.NestedScrollView;
import androidx.paging.PageFetcherSnapshot;
import androidx.paging.ViewportHint;

import com.clevertap.android.sdk.Logger;
import com.clevertap.android.sdk.Utils;
import com.clevertap.android.sdk.bitmap.BitmapDownloadRequest;
import com.clevertap.android.sdk.bitmap.IBitmapDownloadRequestHandler;
import com.clevertap.android.sdk.network.DownloadedBitmap;
import com.google.android.material.shape.AdjustedCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.crypto.tink.CleartextKeysetHandle;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.Registry;
import com.google.crypto.tink.internal.Util;
import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.proto.KeyStatusType;
import com.google.crypto.tink.proto.KeyTemplate;
import com.google.crypto.tink.proto.Keyset;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.text.StringsKt;

import my.yes.myyes4g.NewLoginActivity;
import my.yes.myyes4g.activity.login.NewPreLoginActivity;
import my.yes.myyes4g.activity.reload.OnlineReloadPopupActivity;
import my.yes.myyes4g.activity.reload.ReloadPlanVerticalActivity;
import my.yes.myyes4g.activity.simactivation.NumberSelectionActivity;
import my.yes.myyes4g.viewmodel.ErrorCodeException;
import my.yes.myyes4g.viewmodel.FaceRecognitionViewModel;
import my.yes.myyes4g.viewmodel.MnpIdVerificationViewModel;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.crmrnr.merchant.ResponseGetMerchantList;
import my.yes.myyes4g.webservices.response.networktestdrive.eligiblecheck.ResponseDoEligibilityCheck;
import my.yes.myyes4g.webservices.response.ytlservice.activatesim.ResponseActivateSim;
import my.yes.myyes4g.webservices.response.ytlservice.baseauth.ResponseEKycBasicAuth;
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.ResponseGetDashboardDetails;
import my.yes.myyes4g.webservices.response.ytlservice.getkopiplanlist.ResponseKopiPlanNameList;
import my.yes.myyes4g.webservices.response.ytlservice.iddrate.ResponseIddRate;
import my.yes.myyes4g.webservices.response.ytlservice.login.ResponseLogin;
import my.yes.myyes4g.webservices.response.ytlservice.processmnpyesnumber.ResponseProcessMnpYesNumber;
import my.yes.myyes4g.webservices.response.ytlservice.uploadmykadorpassportimage.ResponseUploadMyKadOrPassportImage;
import my.yes.myyes4g.webservices.response.ytlservice.verifymnpnumber.ResponseVerifyMnpNumber;

import org.json.JSONObject;

/**
 * Each instance plays one of many callback roles, chosen by kind; target must be of the type that
 * kind's branch casts it to, or the call throws ClassCastException. Kinds 0, 10, 15 and the default
 * have no view model of their own in the tree: they use BaseViewModel's streams, the answer in pendingResult.
 */
public final class TypedCallbackHandler implements ResultCallback, CallbackToFutureAdapter.Resolver, JsonCache, IBitmapDownloadRequestHandler, DifferentialMotionFlingTarget, FollowUpAction, ShapeAppearanceModel.CornerSizeUnaryOperator, FutureCallback {
    /**
     * Set once in every constructor and never changed, so an instance keeps one role for life. It
     * selects the branch in onApiError, onException, onNoResults, onLoadResult, success and run.
     */
    public final int kind;
    /**
     * The one object each role works on: a view model, activity, map, keyset builder, scroll view,
     * drawable, image, paging snapshot or camera quirk. findJpegEndOffset accepts it being null.
     */
    public final Object target;

    /**
     * Nothing is checked here, so a target that does not suit the kind only fails when a method
     * first casts it.
     */
    public TypedCallbackHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds the JSON cache role, kind 2. The target is an empty ConcurrentHashMap that
     * getCachedJson, cacheJsonList, removeCachedJson and clearCache share.
     */
    public TypedCallbackHandler(Logger logger, String name) {
        this.kind = 2;
        // Throws NullPointerException for a null name before target is assigned.
        name.getClass();
        this.target = new ConcurrentHashMap();
    }

    public TypedCallbackHandler(Uri uri, ClipDescription clipDescription, Uri secondUri) {
        this.kind = 3;
        // API 25 and newer use the platform's InputContentInfo; older versions the base form (core's
        // InputContentInfoCompat picks the same way; its impl is private, so it is read by name).
        this.target = DeclaredMembers.fieldValue(InputContentInfoCompat.class, new InputContentInfoCompat(uri, clipDescription, secondUri), "mImpl");
    }

    /**
     * Kind 8 gets Compose state holding false with structural equality, so writing an equal value
     * is not treated as a change. Kind 12 gets the camera2 cropping quirk. Every other kind gets
     * the large-JPEG quirk that findJpegEndOffset reads.
     */
    public TypedCallbackHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 8:
                this.target = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
                return;
            case 12:
                ExtraCroppingQuirk extraCroppingQuirk = DeviceQuirks.get(ExtraCroppingQuirk.class);
                this.target = extraCroppingQuirk;
                return;
            default:
                this.target = androidx.camera.core.internal.compat.quirk.DeviceQuirks.get(LargeJpegImageQuirk.class);
                return;
        }
    }

    private final void releaseHandles() {
    }

    private final void releaseResources() {
    }

    @Override
    public void onApiError(ResponseErrorBody responseErrorBody) {
        // Each branch turns loading off before it publishes the error body. An observer reacting
        // to the error therefore already sees loading as false.
        switch (this.kind) {
            case 0:
                ((BaseViewModel) this.target).loading.setValue(Boolean.FALSE);
                ((BaseViewModel) this.target).errorBody.setValue(responseErrorBody);
                return;
            case 7:
                KopiSimPlanSelectionViewModel kopiPlanViewModel = (KopiSimPlanSelectionViewModel) this.target;
                kopiPlanViewModel.loading.setValue(Boolean.FALSE);
                kopiPlanViewModel.errorBody.setValue(responseErrorBody);
                return;
            case 10:
                BaseViewModel loginRequestViewModel = (BaseViewModel) this.target;
                loginRequestViewModel.loading.setValue(Boolean.FALSE);
                loginRequestViewModel.errorBody.setValue(responseErrorBody);
                return;
            case 14:
                // This view model is reached through its getters, getLoadingState and
                // getErrorData, rather than through the loading and errorBody fields.
                MerchantListViewModel merchantListViewModel = (MerchantListViewModel) this.target;
                merchantListViewModel.getLoadingState().setValue(Boolean.FALSE);
                merchantListViewModel.getErrorData().setValue(responseErrorBody);
                return;
            case 15:
                BaseViewModel eKycViewModel = (BaseViewModel) this.target;
                eKycViewModel.loading.setValue(Boolean.FALSE);
                eKycViewModel.errorBody.setValue(responseErrorBody);
                return;
            case 16:
                MnpIdVerificationViewModel mnpIdVerificationViewModel = (MnpIdVerificationViewModel) this.target;
                mnpIdVerificationViewModel.loading.setValue(Boolean.FALSE);
                // The flag is set on the body before the body is published, so observers of
                // errorBody receive it already marked. Kind 19 does the same with its own flag.
                responseErrorBody.setYosVerifyIdFailed(true);
                mnpIdVerificationViewModel.errorBody.setValue(responseErrorBody);
                return;
            case 17:
                MnpSwitchToYesConfirmViewModel mnpSwitchToYesConfirmViewModel = (MnpSwitchToYesConfirmViewModel) this.target;
                mnpSwitchToYesConfirmViewModel.loading.setValue(Boolean.FALSE);
                mnpSwitchToYesConfirmViewModel.errorBody.setValue(responseErrorBody);
                return;
            case 18:
                MnpSwitchToYesViewModel mnpVerifyViewModel = (MnpSwitchToYesViewModel) this.target;
                mnpVerifyViewModel.loading.setValue(Boolean.FALSE);
                mnpVerifyViewModel.errorBody.setValue(responseErrorBody);
                return;
            case 19:
                FaceRecognitionViewModel stateHolderViewModel = (FaceRecognitionViewModel) this.target;
                stateHolderViewModel.loading.setValue(Boolean.FALSE);
                responseErrorBody.setSimActivationFailed(true);
                stateHolderViewModel.errorBody.setValue(responseErrorBody);
                return;
            case 22:
                // Kind 22 uses its own stream names, isLoading and errorEvent, rather than loading
                // and errorBody.
                MySubscribedAddOnsViewModel dashboardViewModel = (MySubscribedAddOnsViewModel) this.target;
                dashboardViewModel.isLoading.setValue(Boolean.FALSE);
                dashboardViewModel.errorEvent.setValue(responseErrorBody);
                return;
            // Any kind without a case lands here. A handler built for another role, such as the
            // kind 2 cache whose target is a map, would throw ClassCastException on this cast.
            default:
                BaseViewModel eligibilityViewModel = (BaseViewModel) this.target;
                eligibilityViewModel.loading.setValue(Boolean.FALSE);
                eligibilityViewModel.errorBody.setValue(responseErrorBody);
                return;
        }
    }

    // ApiResponseCallback3 (kinds 18 and 22) reports under these names.
    @Override
    public void error(ResponseErrorBody responseErrorBody) {
        onApiError(responseErrorBody);
    }

    /**
     * Forwards to onException, so its null check and its routing by kind apply.
     */
    @Override
    public void failure(Throwable throwable) {
        onException(throwable);
    }

    /**
     * Forwards to onLoadResult, which does nothing for kind 14 or for kinds without a case.
     */
    @Override
    public void exception(ErrorInfo errorInfo) {
        onLoadResult(errorInfo);
    }

    @Override
    public void onException(Throwable throwable) {
        // A null throwable throws NullPointerException here, before any LiveData is touched, so
        // loading keeps its current value.
        throwable.getClass();
        switch (this.kind) {
            case 0:
                BaseViewModel iddRateViewModel = (BaseViewModel) this.target;
                iddRateViewModel.loading.setValue(Boolean.FALSE);
                iddRateViewModel.exception.setValue(throwable);
                return;
            case 7:
                KopiSimPlanSelectionViewModel kopiPlanViewModel = (KopiSimPlanSelectionViewModel) this.target;
                kopiPlanViewModel.loading.setValue(Boolean.FALSE);
                kopiPlanViewModel.exception.setValue(throwable);
                return;
            case 10:
                BaseViewModel loginRequestViewModel = (BaseViewModel) this.target;
                loginRequestViewModel.loading.setValue(Boolean.FALSE);
                loginRequestViewModel.exception.setValue(throwable);
                return;
            // Kind 14 reports the failure through getFailureData instead of an exception field.
            case 14:
                MerchantListViewModel merchantListViewModel = (MerchantListViewModel) this.target;
                merchantListViewModel.getLoadingState().setValue(Boolean.FALSE);
                merchantListViewModel.getFailureData().setValue(throwable);
                return;
            case 15:
                BaseViewModel eKycViewModel = (BaseViewModel) this.target;
                eKycViewModel.loading.setValue(Boolean.FALSE);
                eKycViewModel.exception.setValue(throwable);
                return;
            case 16:
                MnpIdVerificationViewModel mnpIdVerificationViewModel = (MnpIdVerificationViewModel) this.target;
                mnpIdVerificationViewModel.loading.setValue(Boolean.FALSE);
                mnpIdVerificationViewModel.exception.setValue(throwable);
                return;
            case 17:
                MnpSwitchToYesConfirmViewModel mnpSwitchToYesConfirmViewModel = (MnpSwitchToYesConfirmViewModel) this.target;
                mnpSwitchToYesConfirmViewModel.loading.setValue(Boolean.FALSE);
                mnpSwitchToYesConfirmViewModel.exception.setValue(throwable);
                return;
            case 18:
                MnpSwitchToYesViewModel mnpVerifyViewModel = (MnpSwitchToYesViewModel) this.target;
                mnpVerifyViewModel.loading.setValue(Boolean.FALSE);
                mnpVerifyViewModel.exception.setValue(throwable);
                return;
            case 19:
                FaceRecognitionViewModel stateHolderViewModel = (FaceRecognitionViewModel) this.target;
                stateHolderViewModel.loading.setValue(Boolean.FALSE);
                // This kind reports through pendingResult with a fixed code rather than through
                // exception.
                stateHolderViewModel.pendingResult.setValue(new ErrorCodeException(throwable, "APP103"));
                return;
            case 22:
                MySubscribedAddOnsViewModel dashboardViewModel = (MySubscribedAddOnsViewModel) this.target;
                dashboardViewModel.isLoading.setValue(Boolean.FALSE);
                dashboardViewModel.failureEvent.setValue(throwable);
                return;
            // Kinds without a case publish to exception, just like kinds 0, 10 and 15.
            default:
                BaseViewModel eligibilityViewModel = (BaseViewModel) this.target;
                eligibilityViewModel.loading.setValue(Boolean.FALSE);
                eligibilityViewModel.exception.setValue(throwable);
                return;
        }
    }

    @Override
    public JSONObject getCachedJson(String key) {
        return (JSONObject) ((ConcurrentHashMap) this.target).get(key);
    }

    @Override
    public boolean cacheJsonList(ArrayList<JSONObject> arrayList) {
        Iterator<JSONObject> it = arrayList.iterator();
        while (it.hasNext()) {
            JSONObject next = it.next();
            String optString = next.optString("ti");
            optString.getClass();
            if (!StringsKt.isBlank(optString)) {
                ((ConcurrentHashMap) this.target).put(optString, next);
            }
        }
        return true;
    }

    @Override
    public void removeCachedJson(String key) {
        ((ConcurrentHashMap) this.target).remove(key);
    }

    // The interface that called this is in no file or served jar; the setter stays for NumberSelectionActivity.
    public void setSelectionEnabled(boolean enabled) {
        ((NumberSelectionActivity) this.target).setSelectionFlagSet(enabled);
    }

    @Override
    public void clearCache() {
        ((ConcurrentHashMap) this.target).clear();
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // CameraX's ListFuture, package-private in the served jar: its completer field by name.
        Object future = this.target;
        // A second call finds the field already set and throws IllegalStateException with this
        // message.
        Preconditions.checkState(DeclaredMembers.fieldValue(future.getClass(), future, "mResultNotifier") == null, "The result can only set once!");
        try {
            DeclaredMembers.fieldOf(future.getClass(), "mResultNotifier").set(future, completer);
        } catch (IllegalAccessException e) {
            // A reflective write that is refused is rethrown unchecked, so callers see
            // IllegalStateException in both failure cases.
            throw new IllegalStateException(e);
        }
        return "ListFuture[" + this + "]";
    }

    @Override
    public boolean startDifferentialMotionFling(float velocity) {
        if (velocity == 0.0f) {
            return false;
        }
        stopDifferentialMotionFling();
        ((NestedScrollView) this.target).fling((int) velocity);
        return true;
    }

    @Override
    public void onNoResults() {
        switch (this.kind) {
            case 0:
                ((BaseViewModel) this.target).loading.setValue(Boolean.FALSE);
                return;
            case 7:
                KopiSimPlanSelectionViewModel kopiPlanViewModel = (KopiSimPlanSelectionViewModel) this.target;
                kopiPlanViewModel.loading.setValue(Boolean.FALSE);
                kopiPlanViewModel.noResults.setValue(Boolean.TRUE);
                return;
            case 10:
                ((BaseViewModel) this.target).loading.setValue(Boolean.FALSE);
                return;
            case 14:
            default:
                return;
            case 15:
                BaseViewModel eKycViewModel = (BaseViewModel) this.target;
                eKycViewModel.loading.setValue(Boolean.FALSE);
                eKycViewModel.noResults.setValue(Boolean.TRUE);
                return;
            case 16:
                MnpIdVerificationViewModel mnpIdVerificationViewModel = (MnpIdVerificationViewModel) this.target;
                mnpIdVerificationViewModel.loading.setValue(Boolean.FALSE);
                mnpIdVerificationViewModel.noResults.setValue(Boolean.TRUE);
                return;
            case 17:
                MnpSwitchToYesConfirmViewModel mnpSwitchToYesConfirmViewModel = (MnpSwitchToYesConfirmViewModel) this.target;
                mnpSwitchToYesConfirmViewModel.loading.setValue(Boolean.FALSE);
                mnpSwitchToYesConfirmViewModel.noResults.setValue(Boolean.TRUE);
                return;
            case 18:
                MnpSwitchToYesViewModel mnpVerifyViewModel = (MnpSwitchToYesViewModel) this.target;
                mnpVerifyViewModel.loading.setValue(Boolean.FALSE);
                mnpVerifyViewModel.noResults.setValue(Boolean.TRUE);
                return;
            case 19:
                FaceRecognitionViewModel stateHolderViewModel = (FaceRecognitionViewModel) this.target;
                stateHolderViewModel.loading.setValue(Boolean.FALSE);
                stateHolderViewModel.noResults.setValue(Boolean.TRUE);
                return;
            // Kind 22 signals an empty result through statusEvent rather than noResults.
            case 22:
                MySubscribedAddOnsViewModel dashboardViewModel = (MySubscribedAddOnsViewModel) this.target;
                dashboardViewModel.isLoading.setValue(Boolean.FALSE);
                dashboardViewModel.statusEvent.setValue(Boolean.TRUE);
                return;
        }
    }

    @Override
    public float getScaledScrollFactor() {
        // The sign is flipped. (NestedScrollView keeps the factor and its scroller out of reach: read by name.)
        return -(Float) DeclaredMembers.callDeclared(NestedScrollView.class, this.target, "getVerticalScrollFactorCompat");
    }

    @Override
    public void stopDifferentialMotionFling() {
        ((android.widget.OverScroller) DeclaredMembers.fieldValue(NestedScrollView.class, this.target, "mScroller")).abortAnimation();
    }

    @Override
    public DownloadedBitmap handleRequest(BitmapDownloadRequest request) {
        DownloadedBitmap create;
        Logger.v("handling bitmap download request in NotificationBitmapDownloadRequestHandler....");
        String path = request.getBitmapPath();
        boolean fallback = request.getFallbackToAppIcon();
        Context context = request.getContext();
        if (path == null || StringsKt.isBlank(path)) {
            create = Utils.getDownloadedBitmapPostFallbackIconCheck(fallback, context, new DownloadedBitmap(null, DownloadedBitmap.Status.NO_IMAGE, -1L, null));
        } else {
            create = Utils.getDownloadedBitmapPostFallbackIconCheck(fallback, context, ((IBitmapDownloadRequestHandler) this.target).handleRequest(request));
        }
        return create;
    }

    @Override
    public void onLoadResult(ErrorInfo errorInfo) {
        errorInfo.getClass();
        switch (this.kind) {
            case 0:
                BaseViewModel iddRateViewModel = (BaseViewModel) this.target;
                iddRateViewModel.loading.setValue(Boolean.FALSE);
                iddRateViewModel.errorInfo.setValue(errorInfo);
                return;
            case 7:
                KopiSimPlanSelectionViewModel kopiPlanViewModel = (KopiSimPlanSelectionViewModel) this.target;
                kopiPlanViewModel.loading.setValue(Boolean.FALSE);
                kopiPlanViewModel.errorInfo.setValue(errorInfo);
                return;
            case 10:
                BaseViewModel loginRequestViewModel = (BaseViewModel) this.target;
                loginRequestViewModel.loading.setValue(Boolean.FALSE);
                loginRequestViewModel.errorInfo.setValue(errorInfo);
                return;
            case 14:
            default:
                return;
            case 15:
                BaseViewModel eKycViewModel = (BaseViewModel) this.target;
                eKycViewModel.loading.setValue(Boolean.FALSE);
                eKycViewModel.errorInfo.setValue(errorInfo);
                return;
            case 16:
                MnpIdVerificationViewModel mnpIdVerificationViewModel = (MnpIdVerificationViewModel) this.target;
                mnpIdVerificationViewModel.loading.setValue(Boolean.FALSE);
                mnpIdVerificationViewModel.errorInfo.setValue(errorInfo);
                return;
            case 17:
                MnpSwitchToYesConfirmViewModel mnpSwitchToYesConfirmViewModel = (MnpSwitchToYesConfirmViewModel) this.target;
                mnpSwitchToYesConfirmViewModel.loading.setValue(Boolean.FALSE);
                mnpSwitchToYesConfirmViewModel.errorInfo.setValue(errorInfo);
                return;
            case 18:
                MnpSwitchToYesViewModel mnpVerifyViewModel = (MnpSwitchToYesViewModel) this.target;
                mnpVerifyViewModel.loading.setValue(Boolean.FALSE);
                mnpVerifyViewModel.errorInfo.setValue(errorInfo);
                return;
            case 19:
                FaceRecognitionViewModel stateHolderViewModel = (FaceRecognitionViewModel) this.target;
                stateHolderViewModel.loading.setValue(Boolean.FALSE);
                stateHolderViewModel.errorInfo.setValue(errorInfo);
                return;
            case 22:
                MySubscribedAddOnsViewModel dashboardViewModel = (MySubscribedAddOnsViewModel) this.target;
                dashboardViewModel.isLoading.setValue(Boolean.FALSE);
                // Kind 22 publishes to alertEvent rather than errorInfo.
                dashboardViewModel.alertEvent.setValue(errorInfo);
                return;
        }
    }

    public void onPagingEvent(ViewportHint pagingEvent) {
        // Paging's PageFetcherSnapshot.accessHint (R8 inlined it here): its HintHandler stores an access hint as the
        // latest snapshot and, under one lock, emits the hint to the PREPEND and to the APPEND handler wherever it
        // takes priority over the one held (so one hint may go to both).
        ((PageFetcherSnapshot) this.target).accessHint(pagingEvent);
    }

    /**
     * Makes key material from the template, gives it a fresh random id and appends it to the
     * keyset builder held in target, all under this instance's lock. Throws
     * GeneralSecurityException when the registry cannot make key data for the template or the
     * template's prefix type is UNKNOWN_PREFIX.
     */
    public void addKey(KeyTemplate keyTemplate) throws GeneralSecurityException {
        Keyset.Key createKeyData;
        synchronized (this) {
            KeyData keyData = Registry.newKeyData(keyTemplate);
            // Java monitors can be re-entered by the thread that holds them, so this inner block
            // and the synchronized blocks in createKeyData and hasKeyId do not wait. The id check
            // and the append therefore cannot interleave with another addKey on this instance.
            synchronized (this) {
                createKeyData = createKeyData(keyData, keyTemplate.getOutputPrefixType());
            }
            Keyset.Builder keysetHolder = (Keyset.Builder) this.target;
            keysetHolder.addKey(createKeyData);
        }
    }

    @Override
    public CornerSize apply(CornerSize cornerSize) {
        // Relative sizes pass through unchanged. Other sizes are reduced by the drawable's stroke
        // inset: a 12px corner with a 2px inset gives 10px.
        if (cornerSize instanceof RelativeCornerSize) {
            return cornerSize;
        }
        // The drawable's stroke inset is private in the served jar: read by name.
        return new AdjustedCornerSize(-(Float) DeclaredMembers.callDeclared(MaterialShapeDrawable.class, this.target, "getStrokeInsetLength"), cornerSize);
    }

    @Override
    public void onFailure(Throwable throwable) {
        ((ImageProxy) this.target).close();
    }

    @Override
    public void onSuccess(Object voidResult) {
        Void result = (Void) voidResult;
    }

    /**
     * Draws random ids until it finds one that no key in the builder uses, drawing again whenever
     * an id is already taken. The prefix check runs after the draw, so UNKNOWN_PREFIX throws
     * GeneralSecurityException and nothing is added. The new key is ENABLED but is not put into
     * the builder here; addKey does that.
     */
    public Keyset.Key createKeyData(KeyData keyData, OutputPrefixType outputPrefixType) throws GeneralSecurityException {
        int nextId;
        synchronized (this) {
            synchronized (this) {
                do {
                    nextId = Util.randKeyId();
                } while (hasKeyId(nextId));
            }
            if (outputPrefixType == OutputPrefixType.UNKNOWN_PREFIX) {
                throw new GeneralSecurityException("unknown output prefix type");
            }
            Keyset.Key.Builder newBuilder = Keyset.Key.newBuilder();
            newBuilder.setKeyData(keyData);
            newBuilder.setKeyId(nextId);
            newBuilder.setStatus(KeyStatusType.ENABLED);
            newBuilder.setOutputPrefixType(outputPrefixType);
            return newBuilder.build();
        }
    }

    @Override
    public void run() {
        // Kind 24 opens the login screen and waits for a result under the activity's finish
        // request code. Every other kind treats target as the online reload popup.
        switch (this.kind) {
            case 24:
                NewPreLoginActivity newPreLoginActivity = (NewPreLoginActivity) this.target;
                newPreLoginActivity.startActivityForResult(new Intent(newPreLoginActivity, NewLoginActivity.class), newPreLoginActivity.getRequestFinish());
                return;
            default:
                OnlineReloadPopupActivity onlineReloadPopupActivity = (OnlineReloadPopupActivity) this.target;
                // The pending code and payment flag are reset before the plan list opens. The plan
                // list is passed under the extra "reload_online_plan_list", and the result returns
                // under the payment request code.
                onlineReloadPopupActivity.setPendingCode("");
                onlineReloadPopupActivity.setPaymentPending(false);
                Intent intent = new Intent(onlineReloadPopupActivity, ReloadPlanVerticalActivity.class).putExtra("reload_online_plan_list", onlineReloadPopupActivity.getReloadPlanList());
                intent.getClass();
                onlineReloadPopupActivity.startActivityForResult(intent, onlineReloadPopupActivity.getPaymentRequestCode());
                return;
        }
    }

    public String serializeToJson(Object value) {
        // Firebase's JsonDataEncoderBuilder's encoder (R8 inlined its encode here; its writer is package-private).
        return ((JsonDataEncoderBuilder) this.target).build().encode(value);
    }

    /**
     * Synchronized like addKey, so no addKey on this instance can change the builder while the
     * keyset is built. The returned handle holds the keys in cleartext.
     */
    public synchronized KeysetHandle buildHandle() throws GeneralSecurityException {
        return CleartextKeysetHandle.fromKeyset(((Keyset.Builder) this.target).build());
    }

    @Override
    public void success(Object response) {
        // Each kind first casts response to its own type, so a wrong response type throws
        // ClassCastException before loading is cleared. Every branch except 16 turns loading off
        // first; kind 16 publishes its result and then turns loading off.
        switch (this.kind) {
            case 0:
                ResponseIddRate responseIddRate = (ResponseIddRate) response;
                BaseViewModel iddRateViewModel = (BaseViewModel) this.target;
                iddRateViewModel.loading.setValue(Boolean.FALSE);
                iddRateViewModel.pendingResult.setValue(responseIddRate);
                return;
            case 7:
                ResponseKopiPlanNameList responseKopiPlanNameList = (ResponseKopiPlanNameList) response;
                KopiSimPlanSelectionViewModel kopiPlanViewModel = (KopiSimPlanSelectionViewModel) this.target;
                kopiPlanViewModel.loading.setValue(Boolean.FALSE);
                kopiPlanViewModel.getSelectionLiveData().setValue(responseKopiPlanNameList);
                return;
            case 10:
                ResponseLogin responseLogin = (ResponseLogin) response;
                BaseViewModel loginRequestViewModel = (BaseViewModel) this.target;
                loginRequestViewModel.loading.setValue(Boolean.FALSE);
                loginRequestViewModel.pendingResult.setValue(responseLogin);
                return;
            case 14:
                ResponseGetMerchantList responseGetMerchantList = (ResponseGetMerchantList) response;
                MerchantListViewModel merchantListViewModel = (MerchantListViewModel) this.target;
                merchantListViewModel.getLoadingState().setValue(Boolean.FALSE);
                merchantListViewModel.getResponseData().setValue(responseGetMerchantList);
                return;
            case 15:
                ResponseEKycBasicAuth responseEKycBasicAuth = (ResponseEKycBasicAuth) response;
                BaseViewModel eKycViewModel = (BaseViewModel) this.target;
                eKycViewModel.loading.setValue(Boolean.FALSE);
                eKycViewModel.pendingResult.setValue(responseEKycBasicAuth);
                return;
            case 16:
                ResponseUploadMyKadOrPassportImage responseUploadMyKadOrPassportImage = (ResponseUploadMyKadOrPassportImage) response;
                MnpIdVerificationViewModel mnpIdVerificationViewModel = (MnpIdVerificationViewModel) this.target;
                mnpIdVerificationViewModel.getMnpMyKadResult().setValue(responseUploadMyKadOrPassportImage);
                mnpIdVerificationViewModel.loading.setValue(Boolean.FALSE);
                return;
            case 17:
                ResponseProcessMnpYesNumber responseProcessMnpYesNumber = (ResponseProcessMnpYesNumber) response;
                MnpSwitchToYesConfirmViewModel mnpSwitchToYesConfirmViewModel = (MnpSwitchToYesConfirmViewModel) this.target;
                mnpSwitchToYesConfirmViewModel.loading.setValue(Boolean.FALSE);
                mnpSwitchToYesConfirmViewModel.navigateState.setValue(responseProcessMnpYesNumber);
                return;
            case 18:
                ResponseVerifyMnpNumber responseVerifyMnpNumber = (ResponseVerifyMnpNumber) response;
                MnpSwitchToYesViewModel mnpVerifyViewModel = (MnpSwitchToYesViewModel) this.target;
                mnpVerifyViewModel.loading.setValue(Boolean.FALSE);
                mnpVerifyViewModel.accountInfoLoaded.setValue(responseVerifyMnpNumber);
                return;
            case 19:
                ResponseActivateSim responseActivateSim = (ResponseActivateSim) response;
                FaceRecognitionViewModel stateHolderViewModel = (FaceRecognitionViewModel) this.target;
                stateHolderViewModel.loading.setValue(Boolean.FALSE);
                stateHolderViewModel.getActivateSimResult().setValue(responseActivateSim);
                return;
            case 22:
                ResponseGetDashboardDetails responseGetDashboardDetails = (ResponseGetDashboardDetails) response;
                MySubscribedAddOnsViewModel dashboardViewModel = (MySubscribedAddOnsViewModel) this.target;
                dashboardViewModel.isLoading.setValue(Boolean.FALSE);
                dashboardViewModel.tonnageDetail.setValue(responseGetDashboardDetails);
                return;
            default:
                // Kinds without a case must receive a ResponseDoEligibilityCheck, or this cast
                // fails.
                ResponseDoEligibilityCheck responseDoEligibilityCheck = (ResponseDoEligibilityCheck) response;
                BaseViewModel eligibilityViewModel = (BaseViewModel) this.target;
                eligibilityViewModel.loading.setValue(Boolean.FALSE);
                // Unlisted kinds go to the view model's pendingResult.
                eligibilityViewModel.pendingResult.setValue(responseDoEligibilityCheck);
                return;
        }
    }

    /**
     * Returns how many bytes of the array the JPEG occupies. When trimming applies and the
     * end-of-image marker is found, that is up to and including the marker; otherwise it is the
     * whole array length. Trimming applies only when the quirk is present and one of three things
     * holds: the device brand and model are in the quirk's model set, the quirk's other device
     * check passes, or the array exceeds 10,000,000 bytes.
     */
    public int findJpegEndOffset(byte[] bytes) {
        LargeJpegImageQuirk largeJpegImageQuirk = (LargeJpegImageQuirk) this.target;
        if (largeJpegImageQuirk != null && (("Samsung".equalsIgnoreCase(Build.BRAND) && ((java.util.Set) DeclaredMembers.fieldValue(LargeJpegImageQuirk.class, null, "SAMSUNG_DEVICE_MODELS")).contains(Build.MODEL.toUpperCase(Locale.US))) || (Boolean) DeclaredMembers.callDeclared(LargeJpegImageQuirk.class, null, "isVivoProblematicDevice") || bytes.length > 10000000)) {
            // Walk the segment markers up to start-of-scan (0xFFDA), then search for end-of-image (0xFFD9).
            int offset = 2;
            boolean foundStartOfScan = false;
            // Offset 2 skips the start-of-image marker. A segment's length is read big-endian from
            // the two bytes after its marker and covers those two bytes, so adding 2 also covers
            // the marker: length bytes 0x00 0x10 at offset 2 give 16 + 2 = 18, and the next marker
            // is at 20. The walk stops when fewer than 4 bytes remain or the byte at offset is not
            // 0xFF.
            while (offset + 4 <= bytes.length && (bytes[offset] & 255) == 255) {
                int lengthOffset = offset + 2;
                int segmentLength = ((bytes[offset + 3] & 255) | ((bytes[lengthOffset] & 255) << 8)) + 2;
                if ((bytes[offset] & 255) == 255 && (bytes[offset + 1] & 255) == 218) {
                    foundStartOfScan = true;
                    break;
                }
                offset += segmentLength;
            }
            int endOffset = -1;
            if (foundStartOfScan) {
                // The search starts just after the start-of-scan marker and moves one byte at a
                // time. The result points just past the end-of-image marker, so a marker found at
                // 5000 gives 5002.
                int scanOffset = offset + 2;
                while (true) {
                    if (scanOffset + 2 <= bytes.length) {
                        if ((bytes[scanOffset] & 255) != 255 || (bytes[scanOffset + 1] & 255) != 217) {
                            scanOffset++;
                        } else {
                            endOffset = scanOffset + 2;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            // When there is no start-of-scan or no end-of-image marker, the whole array length is
            // returned, the same as when trimming does not apply.
            if (endOffset != -1) {
                return endOffset;
            }
            return bytes.length;
        }
        return bytes.length;
    }

    /**
     * Scans the builder's current keys one by one and returns false for an empty keyset. It holds
     * the same lock as addKey, so the key list cannot change through addKey during the scan.
     */
    public boolean hasKeyId(int keyId) {
        synchronized (this) {
            Iterator<Keyset.Key> it = Collections.unmodifiableList(((Keyset.Builder) this.target).getKeyList()).iterator();
            while (it.hasNext()) {
                if (it.next().getKeyId() == keyId) {
                    return true;
                }
            }
            return false;
        }
    }
}
