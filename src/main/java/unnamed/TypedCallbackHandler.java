package unnamed;

import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk;
import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk;
import androidx.core.widget.NestedScrollView;
import androidx.paging.LoadType;

import com.clevertap.android.sdk.network.DownloadedBitmap$Status;
import com.google.crypto.tink.proto.OutputPrefixType;

import java.io.IOException;
import java.io.StringWriter;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;

import my.yes.myyes4g.activity.login.NewLoginActivity;
import my.yes.myyes4g.activity.login.NewPreLoginActivity;
import my.yes.myyes4g.activity.reload.OnlineReloadPopupActivity;
import my.yes.myyes4g.activity.reload.ReloadPlanVerticalActivity;
import my.yes.myyes4g.activity.simactivation.NumberSelectionActivity;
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
 * kind's branch casts it to, or the call throws ClassCastException.
 */
public final class TypedCallbackHandler implements ResultCallback, s32, JsonCache, ErrorListener, ScrollHandler, CacheListener, Action2, KeysetSource, ResultSink {
    public final int kind;
    public final Object target;

    public TypedCallbackHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 2 makes target a concurrent map used by the JSON cache methods; a null name throws
     * NullPointerException.
     */
    public TypedCallbackHandler(Logger3 logger, String name) {
        this.kind = 2;
        name.getClass();
        this.target = new ConcurrentHashMap();
    }

    public TypedCallbackHandler(Uri uri, ClipDescription clipDescription, Uri secondUri) {
        this.kind = 3;
        // API 25 and newer use UriClipSource; older versions use the KeyBuilder form.
        if (Build.VERSION.SDK_INT >= 25) {
            this.target = new UriClipSource(uri, clipDescription, secondUri);
        } else {
            this.target = new KeyBuilder(9, uri, clipDescription, secondUri, false);
        }
    }

    /**
     * Kind 8 holds a state starting at false; kind 12 and the default take camera quirk lookups,
     * and findJpegEndOffset allows target to be null.
     */
    public TypedCallbackHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 8:
                this.target = androidx.compose.runtime.f.g(Boolean.FALSE);
                return;
            case 12:
                ExtraCroppingQuirk extraCroppingQuirk = (ExtraCroppingQuirk) CameraQuirks.instance.get(ExtraCroppingQuirk.class);
                this.target = extraCroppingQuirk;
                return;
            default:
                this.target = (LargeJpegImageQuirk) ImageQuirks.instance.get(LargeJpegImageQuirk.class);
                return;
        }
    }

    private final void releaseHandles() {
    }

    private final void releaseResources() {
    }

    @Override
    public void onApiError(ResponseErrorBody responseErrorBody) {
        switch (this.kind) {
            case 0:
                ((IddRateViewModel) this.target).loadingState.setValue(Boolean.FALSE);
                return;
            case 7:
                KopiPlanViewModel kopiPlanViewModel = (KopiPlanViewModel) this.target;
                kopiPlanViewModel.loadingState.setValue(Boolean.FALSE);
                kopiPlanViewModel.errorBodyState.setValue(responseErrorBody);
                return;
            case 10:
                LoginRequestViewModel loginRequestViewModel = (LoginRequestViewModel) this.target;
                loginRequestViewModel.loadingState.setValue(Boolean.FALSE);
                loginRequestViewModel.errorBodyState.setValue(responseErrorBody);
                return;
            case 14:
                MerchantListViewModel merchantListViewModel = (MerchantListViewModel) this.target;
                merchantListViewModel.loadingState.setValue(Boolean.FALSE);
                merchantListViewModel.errorBodyState.setValue(responseErrorBody);
                return;
            case 15:
                EKycViewModel eKycViewModel = (EKycViewModel) this.target;
                eKycViewModel.loadingState.setValue(Boolean.FALSE);
                eKycViewModel.errorBodyState.setValue(responseErrorBody);
                return;
            case 16:
                MnpIdVerificationViewModel mnpIdVerificationViewModel = (MnpIdVerificationViewModel) this.target;
                mnpIdVerificationViewModel.loadingState.setValue(Boolean.FALSE);
                // The failure flag is set on the body before it is published, so observers see it
                // on first delivery.
                responseErrorBody.setYosVerifyIdFailed(true);
                mnpIdVerificationViewModel.errorBodyState.setValue(responseErrorBody);
                return;
            case 17:
                MnpSwitchToYesConfirmViewModel mnpSwitchToYesConfirmViewModel = (MnpSwitchToYesConfirmViewModel) this.target;
                mnpSwitchToYesConfirmViewModel.loadingState.setValue(Boolean.FALSE);
                mnpSwitchToYesConfirmViewModel.errorBodyState.setValue(responseErrorBody);
                return;
            case 18:
                MnpVerifyViewModel mnpVerifyViewModel = (MnpVerifyViewModel) this.target;
                mnpVerifyViewModel.loadingState.setValue(Boolean.FALSE);
                mnpVerifyViewModel.errorBodyState.setValue(responseErrorBody);
                return;
            case 19:
                StateHolderViewModel stateHolderViewModel = (StateHolderViewModel) this.target;
                stateHolderViewModel.loadingState.setValue(Boolean.FALSE);
                // Flags the body as a SIM activation failure before publishing it.
                responseErrorBody.setSimActivationFailed(true);
                stateHolderViewModel.errorBodyState.setValue(responseErrorBody);
                return;
            case 22:
                MySubscribedAddOnsViewModel dashboardViewModel = (MySubscribedAddOnsViewModel) this.target;
                dashboardViewModel.isLoading.setValue(Boolean.FALSE);
                dashboardViewModel.errorEvent.setValue(responseErrorBody);
                return;
            default:
                EligibilityViewModel eligibilityViewModel = (EligibilityViewModel) this.target;
                eligibilityViewModel.loadingState.setValue(Boolean.FALSE);
                eligibilityViewModel.errorBodyState.setValue(responseErrorBody);
                return;
        }
    }

    @Override
    public void onException(Throwable throwable) {
        // Throws NullPointerException on a null throwable before any state changes.
        throwable.getClass();
        switch (this.kind) {
            case 0:
                IddRateViewModel iddRateViewModel = (IddRateViewModel) this.target;
                iddRateViewModel.loadingState.setValue(Boolean.FALSE);
                iddRateViewModel.errorState.setValue(throwable);
                return;
            case 7:
                KopiPlanViewModel kopiPlanViewModel = (KopiPlanViewModel) this.target;
                kopiPlanViewModel.loadingState.setValue(Boolean.FALSE);
                kopiPlanViewModel.errorState.setValue(throwable);
                return;
            case 10:
                LoginRequestViewModel loginRequestViewModel = (LoginRequestViewModel) this.target;
                loginRequestViewModel.loadingState.setValue(Boolean.FALSE);
                loginRequestViewModel.errorState.setValue(throwable);
                return;
            case 14:
                MerchantListViewModel merchantListViewModel = (MerchantListViewModel) this.target;
                merchantListViewModel.loadingState.setValue(Boolean.FALSE);
                merchantListViewModel.errorState.setValue(throwable);
                return;
            case 15:
                EKycViewModel eKycViewModel = (EKycViewModel) this.target;
                eKycViewModel.loadingState.setValue(Boolean.FALSE);
                eKycViewModel.errorState.setValue(throwable);
                return;
            case 16:
                MnpIdVerificationViewModel mnpIdVerificationViewModel = (MnpIdVerificationViewModel) this.target;
                mnpIdVerificationViewModel.loadingState.setValue(Boolean.FALSE);
                mnpIdVerificationViewModel.errorState.setValue(throwable);
                return;
            case 17:
                MnpSwitchToYesConfirmViewModel mnpSwitchToYesConfirmViewModel = (MnpSwitchToYesConfirmViewModel) this.target;
                mnpSwitchToYesConfirmViewModel.loadingState.setValue(Boolean.FALSE);
                mnpSwitchToYesConfirmViewModel.errorState.setValue(throwable);
                return;
            case 18:
                MnpVerifyViewModel mnpVerifyViewModel = (MnpVerifyViewModel) this.target;
                mnpVerifyViewModel.loadingState.setValue(Boolean.FALSE);
                mnpVerifyViewModel.errorState.setValue(throwable);
                return;
            case 19:
                StateHolderViewModel stateHolderViewModel = (StateHolderViewModel) this.target;
                stateHolderViewModel.loadingState.setValue(Boolean.FALSE);
                // This kind reports through errorCodeState with a fixed code rather than through
                // errorState.
                stateHolderViewModel.errorCodeState.setValue(new IndicatorState("APP103", throwable));
                return;
            case 22:
                MySubscribedAddOnsViewModel dashboardViewModel = (MySubscribedAddOnsViewModel) this.target;
                dashboardViewModel.isLoading.setValue(Boolean.FALSE);
                dashboardViewModel.failureEvent.setValue(throwable);
                return;
            default:
                EligibilityViewModel eligibilityViewModel = (EligibilityViewModel) this.target;
                eligibilityViewModel.loadingState.setValue(Boolean.FALSE);
                eligibilityViewModel.errorState.setValue(throwable);
                return;
        }
    }

    @Override
    public JSONObject getCachedJson(String key) {
        // Returns null when the key is absent; a null key throws, as ConcurrentHashMap rejects
        // null keys.
        return (JSONObject) ((ConcurrentHashMap) this.target).get(key);
    }

    @Override
    public boolean cacheJsonList(ArrayList<JSONObject> arrayList) {
        Iterator<JSONObject> it = arrayList.iterator();
        while (it.hasNext()) {
            JSONObject next = it.next();
            String optString = next.optString("ti");
            optString.getClass();
            if (!StringTrimmer.isBlank(optString)) {
                ((ConcurrentHashMap) this.target).put(optString, next);
            }
        }
        return true;
    }

    @Override
    public void removeCachedJson(String key) {
        ((ConcurrentHashMap) this.target).remove(key);
    }

    @Override
    public void setSelectionEnabled(boolean enabled) {
        ((NumberSelectionActivity) this.target).isSelectionFlagSet = enabled;
    }

    @Override
    public void clearCache() {
        ((ConcurrentHashMap) this.target).clear();
    }

    /**
     * Only one completer may be stored; the check fails if one is already set. The returned string
     * only labels the future.
     */
    @Override
    public Object setCompleter(androidx.concurrent.futures.b completer) {
        ay2 future = (ay2) this.target;
        f31.m("The result can only set once!", future.f == null);
        future.f = completer;
        return "ListFuture[" + this + "]";
    }

    @Override
    public boolean scrollVertically(float velocity) {
        // Zero velocity returns false and leaves any running animation alone.
        if (velocity == 0.0f) {
            return false;
        }
        // The running animation is stopped before the new velocity is passed on; the float is
        // truncated toward zero, so 1234.9f becomes 1234.
        stopScrollAnimation();
        ((NestedScrollView) this.target).k((int) velocity);
        return true;
    }

    /**
     * Unlike onApiError, kind 14 and unlisted kinds do nothing here; kinds 0 and 10 only clear
     * loading without marking completion.
     */
    @Override
    public void onEmpty() {
        switch (this.kind) {
            case 0:
                ((IddRateViewModel) this.target).loadingState.setValue(Boolean.FALSE);
                return;
            case 7:
                KopiPlanViewModel kopiPlanViewModel = (KopiPlanViewModel) this.target;
                kopiPlanViewModel.loadingState.setValue(Boolean.FALSE);
                kopiPlanViewModel.completedState.setValue(Boolean.TRUE);
                return;
            case 10:
                ((LoginRequestViewModel) this.target).loadingState.setValue(Boolean.FALSE);
                return;
            case 14:
            default:
                return;
            case 15:
                EKycViewModel eKycViewModel = (EKycViewModel) this.target;
                eKycViewModel.loadingState.setValue(Boolean.FALSE);
                eKycViewModel.completedState.setValue(Boolean.TRUE);
                return;
            case 16:
                MnpIdVerificationViewModel mnpIdVerificationViewModel = (MnpIdVerificationViewModel) this.target;
                mnpIdVerificationViewModel.loadingState.setValue(Boolean.FALSE);
                mnpIdVerificationViewModel.completedState.setValue(Boolean.TRUE);
                return;
            case 17:
                MnpSwitchToYesConfirmViewModel mnpSwitchToYesConfirmViewModel = (MnpSwitchToYesConfirmViewModel) this.target;
                mnpSwitchToYesConfirmViewModel.loadingState.setValue(Boolean.FALSE);
                mnpSwitchToYesConfirmViewModel.completedState.setValue(Boolean.TRUE);
                return;
            case 18:
                MnpVerifyViewModel mnpVerifyViewModel = (MnpVerifyViewModel) this.target;
                mnpVerifyViewModel.loadingState.setValue(Boolean.FALSE);
                mnpVerifyViewModel.completedState.setValue(Boolean.TRUE);
                return;
            case 19:
                StateHolderViewModel stateHolderViewModel = (StateHolderViewModel) this.target;
                stateHolderViewModel.loadingState.setValue(Boolean.FALSE);
                stateHolderViewModel.completedState.setValue(Boolean.TRUE);
                return;
            case 22:
                MySubscribedAddOnsViewModel dashboardViewModel = (MySubscribedAddOnsViewModel) this.target;
                dashboardViewModel.isLoading.setValue(Boolean.FALSE);
                dashboardViewModel.statusEvent.setValue(Boolean.TRUE);
                return;
        }
    }

    @Override
    public float getVerticalScrollFactor() {
        // The sign is flipped.
        return -((NestedScrollView) this.target).getVerticalScrollFactorCompat();
    }

    @Override
    public void stopScrollAnimation() {
        ((NestedScrollView) this.target).d.abortAnimation();
    }

    @Override
    public DownloadedBitmapResult loadNotificationBitmap(f00 request) {
        DownloadedBitmapResult create;
        Logger3.debug("handling bitmap download request in NotificationBitmapDownloadRequestHandler....");
        String path = request.a;
        boolean fallback = request.b;
        Context context = request.c;
        // A null or blank path yields NO_IMAGE with a time of -1 without calling the downloader;
        // both outcomes go through the factory with the fallback flag and context.
        if (path == null || StringTrimmer.isBlank(path)) {
            create = BitmapResultFactory.create(fallback, context, new DownloadedBitmapResult(null, DownloadedBitmap$Status.NO_IMAGE, -1L, null));
        } else {
            create = BitmapResultFactory.create(fallback, context, ((BitmapDownloadHandler) this.target).downloadBitmap(request));
        }
        return create;
    }

    /**
     * A null errorInfo throws before any state changes; kind 14 and unlisted kinds ignore the
     * result.
     */
    @Override
    public void onLoadResult(ErrorInfo errorInfo) {
        errorInfo.getClass();
        switch (this.kind) {
            case 0:
                IddRateViewModel iddRateViewModel = (IddRateViewModel) this.target;
                iddRateViewModel.loadingState.setValue(Boolean.FALSE);
                iddRateViewModel.errorInfoState.setValue(errorInfo);
                return;
            case 7:
                KopiPlanViewModel kopiPlanViewModel = (KopiPlanViewModel) this.target;
                kopiPlanViewModel.loadingState.setValue(Boolean.FALSE);
                kopiPlanViewModel.errorInfoState.setValue(errorInfo);
                return;
            case 10:
                LoginRequestViewModel loginRequestViewModel = (LoginRequestViewModel) this.target;
                loginRequestViewModel.loadingState.setValue(Boolean.FALSE);
                loginRequestViewModel.errorInfoState.setValue(errorInfo);
                return;
            case 14:
            default:
                return;
            case 15:
                EKycViewModel eKycViewModel = (EKycViewModel) this.target;
                eKycViewModel.loadingState.setValue(Boolean.FALSE);
                eKycViewModel.errorInfoState.setValue(errorInfo);
                return;
            case 16:
                MnpIdVerificationViewModel mnpIdVerificationViewModel = (MnpIdVerificationViewModel) this.target;
                mnpIdVerificationViewModel.loadingState.setValue(Boolean.FALSE);
                mnpIdVerificationViewModel.errorInfoState.setValue(errorInfo);
                return;
            case 17:
                MnpSwitchToYesConfirmViewModel mnpSwitchToYesConfirmViewModel = (MnpSwitchToYesConfirmViewModel) this.target;
                mnpSwitchToYesConfirmViewModel.loadingState.setValue(Boolean.FALSE);
                mnpSwitchToYesConfirmViewModel.errorInfoState.setValue(errorInfo);
                return;
            case 18:
                MnpVerifyViewModel mnpVerifyViewModel = (MnpVerifyViewModel) this.target;
                mnpVerifyViewModel.loadingState.setValue(Boolean.FALSE);
                mnpVerifyViewModel.errorInfoState.setValue(errorInfo);
                return;
            case 19:
                StateHolderViewModel stateHolderViewModel = (StateHolderViewModel) this.target;
                stateHolderViewModel.loadingState.setValue(Boolean.FALSE);
                stateHolderViewModel.errorInfoState.setValue(errorInfo);
                return;
            case 22:
                MySubscribedAddOnsViewModel dashboardViewModel = (MySubscribedAddOnsViewModel) this.target;
                dashboardViewModel.isLoading.setValue(Boolean.FALSE);
                dashboardViewModel.alertEvent.setValue(errorInfo);
                return;
        }
    }

    public void onPagingEvent(PagingEvent pagingEvent) {
        PagingSnapshot pagingSnapshot;
        ResponseDispatcher responseDispatcher = ((androidx.paging.k) this.target).f;
        responseDispatcher.getClass();
        MultiRoleHolder multiRoleHolder = (MultiRoleHolder) responseDispatcher.target;
        // Only snapshot events replace the stored snapshot; other events are still offered to the
        // handlers.
        if (pagingEvent instanceof PagingSnapshot) {
            pagingSnapshot = (PagingSnapshot) pagingEvent;
        } else {
            pagingSnapshot = null;
        }
        // Stores the latest snapshot and checks both handlers under one lock, so other users of
        // that lock never see one half updated.
        synchronized (multiRoleHolder.quaternary) {
            if (pagingSnapshot != null) {
                multiRoleHolder.tertiary = pagingSnapshot;
            }
            DelegatingHandler prependHandler = (DelegatingHandler) multiRoleHolder.primary;
            DelegatingHandler appendHandler = (DelegatingHandler) multiRoleHolder.secondary;
            prependHandler.getClass();
            appendHandler.getClass();
            // PREPEND and APPEND are checked separately, so one event may be emitted to both
            // handlers.
            if (AppUtils2.shouldReplaceLoadState(pagingEvent, (PagingEvent) prependHandler.owner, LoadType.PREPEND)) {
                prependHandler.emitValue(pagingEvent);
            }
            if (AppUtils2.shouldReplaceLoadState(pagingEvent, (PagingEvent) appendHandler.owner, LoadType.APPEND)) {
                appendHandler.emitValue(pagingEvent);
            }
            Unit unit = Unit.a;
        }
    }

    /**
     * Converts the template to key data, wraps it in a new enabled key with a fresh id, and
     * appends it to the held keyset under this object's lock.
     */
    public void addKey(np2 keyTemplate) throws GeneralSecurityException {
        KeysetKey createKeyData;
        synchronized (this) {
            cp2 keyData = KeyRegistry.toKeyData(keyTemplate);
            synchronized (this) {
                createKeyData = createKeyData(keyData, keyTemplate.z());
            }
            KeysetHolder keysetHolder = (KeysetHolder) this.target;
            // Must run before appendKey, which changes the holder's message directly.
            keysetHolder.copyOnWrite();
            KeysetProto.appendKey((KeysetProto) keysetHolder.message, createKeyData);
        }
    }

    public kv0 wrapWithOffset(kv0 cornerSize) {
        if (cornerSize instanceof FixedCornerSize) {
            return cornerSize;
        }
        return new OffsetCornerSize(-((ShapeDrawable2) this.target).getElevationOffset(), cornerSize);
    }

    @Override
    public void onFailure(Throwable throwable) {
        ((ClosableResource) this.target).close();
    }

    @Override
    public void onSuccess(Object obj) {
        Void result = (Void) obj;
    }

    /**
     * Draws ids until one is not already in the keyset; addKey holds the same lock until the
     * append, so two concurrent adds cannot get the same id.
     */
    public KeysetKey createKeyData(cp2 keyData, OutputPrefixType outputPrefixType) throws GeneralSecurityException {
        int nextId;
        synchronized (this) {
            synchronized (this) {
                do {
                    nextId = KeyIdGenerator.nextId();
                } while (hasKeyId(nextId));
            }
            // An unknown prefix type is rejected with GeneralSecurityException after an id is
            // drawn, and nothing is added to the keyset.
            if (outputPrefixType == OutputPrefixType.UNKNOWN_PREFIX) {
                throw new GeneralSecurityException("unknown output prefix type");
            }
            ProtoBuilder newBuilder = KeysetKey.newBuilder();
            // Every setter is preceded by copyOnWrite so the builder's message can be changed.
            newBuilder.copyOnWrite();
            KeysetKey.setKeyData((KeysetKey) newBuilder.message, keyData);
            newBuilder.copyOnWrite();
            KeysetKey.setKeyId((KeysetKey) newBuilder.message, nextId);
            newBuilder.copyOnWrite();
            KeysetKey.setEnabledStatus((KeysetKey) newBuilder.message);
            newBuilder.copyOnWrite();
            KeysetKey.setOutputPrefixType((KeysetKey) newBuilder.message, outputPrefixType);
            KeysetKey keysetKey = (KeysetKey) newBuilder.build();
            return keysetKey;
        }
    }

    @Override
    public void run() {
        // Kind 24 opens login; every other kind is treated as the reload popup.
        switch (this.kind) {
            case 24:
                NewPreLoginActivity newPreLoginActivity = (NewPreLoginActivity) this.target;
                newPreLoginActivity.startActivityForResult(new Intent(newPreLoginActivity, NewLoginActivity.class), newPreLoginActivity.REQUEST_LOGIN);
                return;
            default:
                OnlineReloadPopupActivity onlineReloadPopupActivity = (OnlineReloadPopupActivity) this.target;
                // Clears the pending payment state before opening the plan list, which gets the
                // popup's plan list as an extra.
                onlineReloadPopupActivity.pendingCode = "";
                onlineReloadPopupActivity.isPaymentPending = false;
                Intent intent = new Intent(onlineReloadPopupActivity, ReloadPlanVerticalActivity.class).putExtra("reload_online_plan_list", onlineReloadPopupActivity.reloadPlanList);
                intent.getClass();
                onlineReloadPopupActivity.startActivityForResult(intent, onlineReloadPopupActivity.REQUEST_RELOAD_PLAN);
                return;
        }
    }

    /**
     * Writer settings come from the target builder; the text is returned as written into the
     * buffer.
     */
    public String serializeToJson(Object obj) {
        StringWriter stringWriter = new StringWriter();
        try {
            EncoderConfigBuilder encoderConfigBuilder = (EncoderConfigBuilder) this.target;
            yo2 jsonWriter = new yo2(stringWriter, encoderConfigBuilder.indent, encoderConfigBuilder.lineSeparator, encoderConfigBuilder.keySeparator, encoderConfigBuilder.serializeNulls);
            jsonWriter.a(obj);
            jsonWriter.c();
            jsonWriter.b.flush();
        } catch (IOException unused) {
        }
        return stringWriter.toString();
    }

    /**
     * Synchronized so the snapshot cannot be taken halfway through an addKey.
     */
    public synchronized KeyBuilder buildHandle() {
        return KeyBuilder.wrap((KeysetProto) ((KeysetHolder) this.target).build());
    }

    @Override
    public void success(Object obj) {
        // Every branch clears loading and then publishes the typed response; a response of the
        // wrong type throws ClassCastException.
        switch (this.kind) {
            case 0:
                ResponseIddRate responseIddRate = (ResponseIddRate) obj;
                IddRateViewModel iddRateViewModel = (IddRateViewModel) this.target;
                iddRateViewModel.loadingState.setValue(Boolean.FALSE);
                iddRateViewModel.resultState.setValue(responseIddRate);
                return;
            case 7:
                ResponseKopiPlanNameList responseKopiPlanNameList = (ResponseKopiPlanNameList) obj;
                KopiPlanViewModel kopiPlanViewModel = (KopiPlanViewModel) this.target;
                kopiPlanViewModel.loadingState.setValue(Boolean.FALSE);
                kopiPlanViewModel.resultState.setValue(responseKopiPlanNameList);
                return;
            case 10:
                ResponseLogin responseLogin = (ResponseLogin) obj;
                LoginRequestViewModel loginRequestViewModel = (LoginRequestViewModel) this.target;
                loginRequestViewModel.loadingState.setValue(Boolean.FALSE);
                loginRequestViewModel.resultState.setValue(responseLogin);
                return;
            case 14:
                ResponseGetMerchantList responseGetMerchantList = (ResponseGetMerchantList) obj;
                MerchantListViewModel merchantListViewModel = (MerchantListViewModel) this.target;
                merchantListViewModel.loadingState.setValue(Boolean.FALSE);
                merchantListViewModel.resultState.setValue(responseGetMerchantList);
                return;
            case 15:
                ResponseEKycBasicAuth responseEKycBasicAuth = (ResponseEKycBasicAuth) obj;
                EKycViewModel eKycViewModel = (EKycViewModel) this.target;
                eKycViewModel.loadingState.setValue(Boolean.FALSE);
                eKycViewModel.resultState.setValue(responseEKycBasicAuth);
                return;
            case 16:
                ResponseUploadMyKadOrPassportImage responseUploadMyKadOrPassportImage = (ResponseUploadMyKadOrPassportImage) obj;
                MnpIdVerificationViewModel mnpIdVerificationViewModel = (MnpIdVerificationViewModel) this.target;
                // Here the result is published before loading is cleared, so loading observers
                // already find the result set.
                mnpIdVerificationViewModel.mnpMyKadResult.setValue(responseUploadMyKadOrPassportImage);
                mnpIdVerificationViewModel.loadingState.setValue(Boolean.FALSE);
                return;
            case 17:
                ResponseProcessMnpYesNumber responseProcessMnpYesNumber = (ResponseProcessMnpYesNumber) obj;
                MnpSwitchToYesConfirmViewModel mnpSwitchToYesConfirmViewModel = (MnpSwitchToYesConfirmViewModel) this.target;
                mnpSwitchToYesConfirmViewModel.loadingState.setValue(Boolean.FALSE);
                mnpSwitchToYesConfirmViewModel.resultState.setValue(responseProcessMnpYesNumber);
                return;
            case 18:
                ResponseVerifyMnpNumber responseVerifyMnpNumber = (ResponseVerifyMnpNumber) obj;
                MnpVerifyViewModel mnpVerifyViewModel = (MnpVerifyViewModel) this.target;
                mnpVerifyViewModel.loadingState.setValue(Boolean.FALSE);
                mnpVerifyViewModel.resultState.setValue(responseVerifyMnpNumber);
                return;
            case 19:
                ResponseActivateSim responseActivateSim = (ResponseActivateSim) obj;
                StateHolderViewModel stateHolderViewModel = (StateHolderViewModel) this.target;
                stateHolderViewModel.loadingState.setValue(Boolean.FALSE);
                stateHolderViewModel.resultState.setValue(responseActivateSim);
                return;
            case 22:
                ResponseGetDashboardDetails responseGetDashboardDetails = (ResponseGetDashboardDetails) obj;
                MySubscribedAddOnsViewModel dashboardViewModel = (MySubscribedAddOnsViewModel) this.target;
                dashboardViewModel.isLoading.setValue(Boolean.FALSE);
                dashboardViewModel.tonnageDetail.setValue(responseGetDashboardDetails);
                return;
            default:
                ResponseDoEligibilityCheck responseDoEligibilityCheck = (ResponseDoEligibilityCheck) obj;
                EligibilityViewModel eligibilityViewModel = (EligibilityViewModel) this.target;
                eligibilityViewModel.loadingState.setValue(Boolean.FALSE);
                // Unlisted kinds go to the eligibility model's own eligibilityState.
                eligibilityViewModel.eligibilityState.setValue(responseDoEligibilityCheck);
                return;
        }
    }

    public int findJpegEndOffset(byte[] bytes) {
        LargeJpegImageQuirk largeJpegImageQuirk = (LargeJpegImageQuirk) this.target;
        // The trim only runs when the quirk object exists and the device matches, the quirk flag
        // is set, or the data exceeds 10,000,000 bytes; otherwise the full length is returned.
        if (largeJpegImageQuirk != null && (("Samsung".equalsIgnoreCase(Build.BRAND) && LargeJpegImageQuirk.a.contains(Build.MODEL.toUpperCase(Locale.US))) || LargeJpegImageQuirk.b() || bytes.length > 10000000)) {
            // Walk the segment markers up to start-of-scan (0xFFDA), then search for end-of-image (0xFFD9).
            int offset = 2;
            boolean foundStartOfScan = false;
            // Stops when fewer than four bytes remain or the byte at offset is not 0xFF, so
            // malformed data ends the walk instead of reading past the array.
            while (offset + 4 <= bytes.length && (bytes[offset] & 255) == 255) {
                int lengthOffset = offset + 2;
                // The big-endian length counts its own two bytes but not the marker, hence +2;
                // bytes FF E0 00 10 give 16 + 2 = 18, so the next marker is 18 bytes on.
                int segmentLength = ((bytes[offset + 3] & 255) | ((bytes[lengthOffset] & 255) << 8)) + 2;
                if ((bytes[offset] & 255) == 255 && (bytes[offset + 1] & 255) == 218) {
                    foundStartOfScan = true;
                    break;
                }
                offset += segmentLength;
            }
            int endOffset = -1;
            if (foundStartOfScan) {
                int scanOffset = offset + 2;
                while (true) {
                    if (scanOffset + 2 <= bytes.length) {
                        if ((bytes[scanOffset] & 255) != 255 || (bytes[scanOffset + 1] & 255) != 217) {
                            scanOffset++;
                        } else {
                            // The returned end includes the end-of-image marker; a marker at index
                            // 500 gives 502.
                            endOffset = scanOffset + 2;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            // With no start-of-scan or no end marker found, the whole array is kept.
            if (endOffset != -1) {
                return endOffset;
            }
            return bytes.length;
        }
        return bytes.length;
    }

    /**
     * Linear scan of the current key list; true on the first matching id.
     */
    public boolean hasKeyId(int keyId) {
        synchronized (this) {
            Iterator<KeysetKey> it = Collections.unmodifiableList(((KeysetProto) ((KeysetHolder) this.target).message).getKeysList()).iterator();
            while (it.hasNext()) {
                if (it.next().getKeyId() == keyId) {
                    return true;
                }
            }
            return false;
        }
    }
}
