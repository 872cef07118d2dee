package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Surface;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.camera.core.impl.DeferrableSurface$SurfaceClosedException;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.work.DirectExecutor;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped$Reason;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.R;
import my.yes.myyes4g.activity.buyplan.SingleLinePaymentSelectionActivity;
import my.yes.myyes4g.activity.buyplan.YesFamilyPlansActivity;
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionPaymentSelectionActivity;
import my.yes.myyes4g.activity.simactivation.PersonalDetailsActivity;
import my.yes.myyes4g.activity.supplementaryline.SupplementaryLineConfirmationActivity;
import my.yes.myyes4g.activity.yescare.SugarCRMActivity;
import my.yes.myyes4g.fragment.dashboard.DashboardFragment;
import my.yes.myyes4g.fragment.yescare.CRMContactUsFragment;
import my.yes.myyes4g.model.YesCareEnteredDataCache;
import my.yes.myyes4g.preferences.PrefUtils;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.sugarcrm.category.Category;
import my.yes.myyes4g.webservices.response.sugarcrm.category.ResponseCategory;

/**
 * One object serves many callback interfaces. type picks the branch in each switch, and
 * first/second hold two captured values whose runtime types depend on that branch. A mismatched
 * pair fails with ClassCastException at the cast.
 */
public final class MultiActionHandler implements OnCompleteListener, ProgressCallback, ResultCallback2, Action, Predicate2, Continuation, TransactionFunction, Callback, ActionCallback2, Finisher, OnFailureListener {
    public final int type;
    public final Object first;
    public final Object second;

    public MultiActionHandler(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object applyTransaction(Object obj) {
        EventDatabase eventDatabase = (EventDatabase) this.first;
        EventQuery eventQuery = (EventQuery) this.second;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        EventConfig eventConfig = eventDatabase.config;
        // Loads up to loadBatchSize events, first for the query's own priority, then tops up from
        // each other priority in enum order.
        ArrayList events = eventDatabase.loadEvents(sQLiteDatabase, eventQuery, eventConfig.loadBatchSize);
        for (Priority priority : Priority.values()) {
            if (priority != eventQuery.priority) {
                // Example: a batch of 100 with 70 already loaded leaves room for 30. Once the room
                // reaches 0, the remaining priorities are skipped.
                int size = eventConfig.loadBatchSize - events.size();
                if (size <= 0) {
                    break;
                } else {
                    events.addAll(eventDatabase.loadEvents(sQLiteDatabase, eventQuery.withPriority(priority), size));
                }
            }
        }
        HashMap hashMap = new HashMap();
        StringBuilder builder = new StringBuilder();
        // Ids 4, 7 and 9 give "event_id IN (4,7,9)". The comma is added only between ids, never
        // after the last.
        builder.append("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            builder.append(((EventRecord) events.get(i)).id);
            if (i < events.size() - 1) {
                builder.append(',');
            }
        }
        builder.append(')');
        Cursor query = sQLiteDatabase.query("event_metadata", new String[]{"event_id", "name", "value"}, builder.toString(), null, null, null, null);
        // Closed in finally, so the cursor is released even if reading a row throws.
        try {
            while (query.moveToNext()) {
                long eventId = query.getLong(0);
                // The long id autoboxes to Long here and in the lookups below, so keys match. Each
                // event id collects its metadata entries in one set.
                Set set = (Set) hashMap.get(eventId);
                if (set == null) {
                    set = new HashSet();
                    hashMap.put(eventId, set);
                }
                set.add(new EventMetadataEntry(query.getString(1), query.getString(2)));
            }
        } finally {
            query.close();
        }
        // Events that have metadata are replaced in place with a rebuilt record keeping the same
        // id and query. Others stay as loaded, and list order is unchanged.
        ListIterator listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            EventRecord eventRecord = (EventRecord) listIterator.next();
            long id = eventRecord.id;
            if (hashMap.containsKey(id)) {
                EventMetadataWriter writer = eventRecord.event.toBuilder();
                for (EventMetadataEntry eventMetadataEntry : (Set<EventMetadataEntry>) hashMap.get(id)) {
                    writer.addMetadata(eventMetadataEntry.name, eventMetadataEntry.value);
                }
                listIterator.set(new EventRecord(id, eventRecord.query, writer.build()));
            }
        }
        return events;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object obj = this.second;
        Object obj2 = this.first;
        // Cases 3, 4, 9, 11 and default finish their activity with result -1 (RESULT_OK) only for
        // six error codes, compared ignoring case. Any other code leaves the activity open.
        switch (type) {
            case 3:
                ResponseErrorBody responseErrorBody = (ResponseErrorBody) obj2;
                PersonalDetailsActivity personalDetailsActivity = (PersonalDetailsActivity) obj;
                int defaultFlag = PersonalDetailsActivity.DEFAULT_FLAG;
                String errorCode = responseErrorBody.getErrorCode();
                // The same six codes appear in cases 4, 9, 11 and default, so a change here must
                // be repeated there.
                if (StringUtils.equals(errorCode, "MSCARE525", true) || StringUtils.equals(errorCode, "MSCARE298", true) || StringUtils.equals(errorCode, "MYOS298", true) || StringUtils.equals(errorCode, "MYOS711", true) || StringUtils.equals(errorCode, "298", true) || StringUtils.equals(errorCode, "MSCARE711", true)) {
                    personalDetailsActivity.setResult(-1);
                    personalDetailsActivity.finish();
                    break;
                }
                break;
            case 4:
                ResponseErrorBody responseErrorBody2 = (ResponseErrorBody) obj2;
                PlanUpgradeAndConversionPaymentSelectionActivity planUpgradeAndConversionPaymentSelectionActivity = (PlanUpgradeAndConversionPaymentSelectionActivity) obj;
                int defaultCode = PlanUpgradeAndConversionPaymentSelectionActivity.DEFAULT_CODE;
                String errorCode2 = responseErrorBody2.getErrorCode();
                if (StringUtils.equals(errorCode2, "MSCARE525", true) || StringUtils.equals(errorCode2, "MSCARE298", true) || StringUtils.equals(errorCode2, "MYOS298", true) || StringUtils.equals(errorCode2, "MYOS711", true) || StringUtils.equals(errorCode2, "298", true) || StringUtils.equals(errorCode2, "MSCARE711", true)) {
                    planUpgradeAndConversionPaymentSelectionActivity.setResult(-1);
                    planUpgradeAndConversionPaymentSelectionActivity.finish();
                    return;
                }
                return;
            case 9:
                ResponseErrorBody responseErrorBody3 = (ResponseErrorBody) obj2;
                SingleLinePaymentSelectionActivity singleLinePaymentSelectionActivity = (SingleLinePaymentSelectionActivity) obj;
                int singleLineFlag = SingleLinePaymentSelectionActivity.DEFAULT_FLAG;
                String errorCode3 = responseErrorBody3.getErrorCode();
                if (StringUtils.equals(errorCode3, "MSCARE525", true) || StringUtils.equals(errorCode3, "MSCARE298", true) || StringUtils.equals(errorCode3, "MYOS298", true) || StringUtils.equals(errorCode3, "MYOS711", true) || StringUtils.equals(errorCode3, "298", true) || StringUtils.equals(errorCode3, "MSCARE711", true)) {
                    singleLinePaymentSelectionActivity.setResult(-1);
                    singleLinePaymentSelectionActivity.finish();
                    return;
                }
                return;
            // Case 10 stores the contact form as JSON in preferences. It then finishes the
            // activity even if saving threw.
            case 10:
                CRMContactUsFragment cRMContactUsFragment = (CRMContactUsFragment) obj2;
                SugarCRMActivity sugarCRMActivity = (SugarCRMActivity) obj;
                int defaultTabIndex = SugarCRMActivity.DEFAULT_TAB_INDEX;
                ArrayList attachments = cRMContactUsFragment.attachments;
                try {
                    YesCareEnteredDataCache yesCareEnteredDataCache = new YesCareEnteredDataCache();
                    yesCareEnteredDataCache.setYesId(cRMContactUsFragment.baseActivity.session.getLoggedInAccount().getMsisdn());
                    LayoutBinding3 binding = cRMContactUsFragment.binding;
                    // A category name is stored only when the spinner is not at position 0. The
                    // selected position indexes addDefaultResponseCategory directly, so that list
                    // must line up with the spinner items.
                    if (binding == null || binding.spinner.getSelectedItemPosition() != 0) {
                        ArrayList categories = cRMContactUsFragment.addDefaultResponseCategory;
                        LayoutBinding3 categoryBinding = cRMContactUsFragment.binding;
                        Integer categoryPosition = categoryBinding != null ? Integer.valueOf(categoryBinding.spinner.getSelectedItemPosition()) : null;
                        categoryPosition.getClass();
                        yesCareEnteredDataCache.setCategoryName(StringTrimmer.trim(String.valueOf(((ResponseCategory) categories.get(categoryPosition.intValue())).getCategory())).toString());
                    }
                    LayoutBinding3 subBinding = cRMContactUsFragment.binding;
                    // Same rule for the subcategory, indexed into addDefaultCategory.
                    if (subBinding == null || ((Spinner) subBinding.subCategorySpinner).getSelectedItemPosition() != 0) {
                        ArrayList<Category> subCategories = cRMContactUsFragment.addDefaultCategory;
                        LayoutBinding3 subCategoryBinding = cRMContactUsFragment.binding;
                        Integer subCategoryPosition = subCategoryBinding != null ? Integer.valueOf(((Spinner) subCategoryBinding.subCategorySpinner).getSelectedItemPosition()) : null;
                        subCategoryPosition.getClass();
                        yesCareEnteredDataCache.setSubCategoryValueName(subCategories.get(subCategoryPosition.intValue()).getValue());
                    }
                    // Attachments are appended to the cache's existing list. A null or empty list
                    // adds nothing.
                    if (attachments != null && !attachments.isEmpty()) {
                        yesCareEnteredDataCache.getAttachmentArrayList().addAll(attachments);
                    }
                    LayoutBinding3 messageBinding = cRMContactUsFragment.binding;
                    Editable text;
                    String str;
                    String trimmedMessage;
                    if (messageBinding != null && (text = ((AppCompatEditText) messageBinding.messageInput).getText()) != null && (str = text.toString()) != null) {
                        trimmedMessage = StringTrimmer.trim(str).toString();
                    } else {
                        trimmedMessage = null;
                    }
                    // The message is stored trimmed and only when non-empty after trimming, so
                    // whitespace-only input leaves it unset.
                    if (!TextUtils.isEmpty(trimmedMessage)) {
                        String message = null;
                        LayoutBinding3 currentBinding = cRMContactUsFragment.binding;
                        if (currentBinding != null) {
                            Editable text2 = ((AppCompatEditText) currentBinding.messageInput).getText();
                            if (text2 != null) {
                                String str2 = text2.toString();
                                if (str2 != null) {
                                    message = StringTrimmer.trim(str2).toString();
                                }
                            }
                        }
                        yesCareEnteredDataCache.setMessage(message);
                    }
                    MyYes4G myYes4G = MyYes4G.instance;
                    myYes4G.getClass();
                    PrefUtils.saveCareEnteredData(myYes4G, MyYes4G.instance.getGson().toJson(yesCareEnteredDataCache));
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (StackOverflowError e) {
                    e.printStackTrace();
                }
                sugarCRMActivity.finish();
                return;
            case 11:
                ResponseErrorBody responseErrorBody4 = (ResponseErrorBody) obj2;
                SupplementaryLineConfirmationActivity supplementaryLineConfirmationActivity = (SupplementaryLineConfirmationActivity) obj;
                int defaultValue = SupplementaryLineConfirmationActivity.DEFAULT_VALUE;
                String errorCode4 = responseErrorBody4.getErrorCode();
                if (StringUtils.equals(errorCode4, "MSCARE525", true) || StringUtils.equals(errorCode4, "MSCARE298", true) || StringUtils.equals(errorCode4, "MYOS298", true) || StringUtils.equals(errorCode4, "MYOS711", true) || StringUtils.equals(errorCode4, "298", true) || StringUtils.equals(errorCode4, "MSCARE711", true)) {
                    supplementaryLineConfirmationActivity.setResult(-1);
                    supplementaryLineConfirmationActivity.finish();
                    return;
                }
                return;
            default:
                ResponseErrorBody responseErrorBody5 = (ResponseErrorBody) obj2;
                YesFamilyPlansActivity yesFamilyPlansActivity = (YesFamilyPlansActivity) obj;
                int defaultState = YesFamilyPlansActivity.DEFAULT_STATE;
                String errorCode5 = responseErrorBody5.getErrorCode();
                if (StringUtils.equals(errorCode5, "MSCARE525", true) || StringUtils.equals(errorCode5, "MSCARE298", true) || StringUtils.equals(errorCode5, "MYOS298", true) || StringUtils.equals(errorCode5, "MYOS711", true) || StringUtils.equals(errorCode5, "298", true) || StringUtils.equals(errorCode5, "MSCARE711", true)) {
                    yesFamilyPlansActivity.setResult(-1);
                    yesFamilyPlansActivity.finish();
                    return;
                }
                return;
        }
    }

    @Override
    public final boolean isSatisfied() {
        RetryState retryState = (RetryState) this.first;
        RetryPolicy retryPolicy = (RetryPolicy) this.second;
        if (!retryState.satisfied) {
            retryState.advance();
            retryPolicy.start = RetryPolicy.resolveStart(retryState.elapsed, retryPolicy.start);
            retryState.satisfied = !retryState.isPending(retryState.reference, retryPolicy.window + retryPolicy.start);
        }
        return retryState.satisfied;
    }

    @Override
    public final Object execute() {
        int type = this.type;
        Object obj = this.second;
        EventUploader eventUploader = (EventUploader) this.first;
        switch (type) {
            case 16:
                Iterable iterable = (Iterable) obj;
                EventDatabase eventDatabase = (EventDatabase) eventUploader.store;
                eventDatabase.getClass();
                // An empty id iterable compiles no statement. Otherwise all ids are deleted in one
                // statement.
                if (iterable.iterator().hasNext()) {
                    String str = "DELETE FROM events WHERE _id in ".concat(EventDatabase.joinIds(iterable));
                    eventDatabase.getDatabase().compileStatement(str).execute();
                }
                return null;
            default:
                // One dropped-event record per map entry, using the entry's integer value and
                // string key, all with reason INVALID_PAYLOD.
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) obj).entrySet()) {
                    ((EventDatabase) eventUploader.healthStore).recordDroppedEvent(((Integer) entry.getValue()).intValue(), LogEventDropped$Reason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
        }
    }

    @Override
    public final Object resolve(androidx.concurrent.futures.b completer) {
        int type = this.type;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (type) {
            case 12:
                SurfaceConsumer surfaceConsumer = (SurfaceConsumer) obj2;
                ((AtomicReference) obj).set(completer);
                return "SurfaceRequest-surface-recreation(" + surfaceConsumer.hashCode() + ")";
            case 15:
                TexturePreview texturePreview = (TexturePreview) obj2;
                Surface surface = (Surface) obj;
                LocaleUtils.log("TextureViewImpl", "Surface set on Preview.");
                // Completion of the future is left to the CallbackConsumer given the completer.
                texturePreview.surfaceRequest.provideSurface(surface, ActivityTaskRunner.getExecutor(), new CallbackConsumer(completer, 2));
                return "provideSurface[request=" + texturePreview.surfaceRequest + " surface=" + surface + "]";
            default:
                Executor executor = (Executor) obj2;
                Function0 function0 = (Function0) obj;
                // The flag is shared by the runnable registered on the completer and the task run
                // on executor. DirectExecutor runs that runnable on the calling thread.
                AtomicBoolean atomicBoolean = new AtomicBoolean(false);
                completer.a(new SetTrueRunnable(atomicBoolean, 1), DirectExecutor.INSTANCE);
                executor.execute(new CancelAwareRunnable(atomicBoolean, completer, function0));
                return Unit.INSTANCE;
        }
    }

    @Override
    public final void onResult(ResultPayload result) {
        ResultCallback2 firstCallback = (ResultCallback2) this.first;
        ResultCallback2 secondCallback = (ResultCallback2) this.second;
        // First callback, then second. If the first throws, the second is not called.
        firstCallback.onResult(result);
        secondCallback.onResult(result);
    }

    @Override
    public final void onProgress(ProgressEvent progressEvent) {
        int type = this.type;
        Object obj = this.second;
        Object obj2 = this.first;
        // Both branches forward the captured first value to the callback held in second. The type
        // only chooses the cast.
        switch (type) {
            case 1:
                MultiTypeWrapper multiTypeWrapper = (MultiTypeWrapper) obj2;
                ((ProgressCallback) obj).onProgress(multiTypeWrapper);
                return;
            default:
                ProgressItem progressItem = (ProgressItem) obj2;
                ((ProgressCallback) obj).onProgress(progressItem);
                return;
        }
    }

    @Override
    public final void onComplete(Task task) {
        // On success, with an attached activity and a bound layout, saves the prompt time and
        // launches the in-app rating flow. On failure it only tracks that no rating was submitted.
        DashboardFragment dashboardFragment = (DashboardFragment) this.first;
        ReviewManagerRef reviewManagerRef = (ReviewManagerRef) this.second;
        task.getClass();
        boolean isSuccessful = false;
        try {
            // If isSuccessful throws, the handler returns without tracking anything.
            isSuccessful = task.isSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        BaseActivity baseActivity = dashboardFragment.baseActivity;
        try {
            if (isSuccessful) {
                if (baseActivity == null) {
                    return;
                }
                BuyNewPlanBinding buyNewPlanBinding = dashboardFragment.binding;
                if ((buyNewPlanBinding != null ? (ConstraintLayout) buyNewPlanBinding.rootLayout : null) != null) {
                    MyYes4G myYes4G = MyYes4G.instance;
                    myYes4G.getClass();
                    // Saved before the result is checked, so this attempt counts even when
                    // getResult() is null.
                    PrefUtils.saveLong(myYes4G, "last_in_app_review_timestamp", System.currentTimeMillis());
                    ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
                    if (reviewInfo != null) {
                        BaseActivity currentActivity = dashboardFragment.baseActivity;
                        currentActivity.trackScreenWithUser(currentActivity.getString(R.string.dashboard_rating_submitted), dashboardFragment.baseActivity.session.getSelectedAccount().getMsisdn());
                        ((com.google.android.play.core.review.b) reviewManagerRef).a(dashboardFragment.baseActivity, reviewInfo);
                    }
                }
            } else if (baseActivity != null) {
                baseActivity.trackScreenWithUser(baseActivity.getString(R.string.dashboard_rating_not_submitted), dashboardFragment.baseActivity.session.getSelectedAccount().getMsisdn());
            }
        } catch (Exception e) {
            // Any exception from tracking or launching the flow is logged and swallowed.
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        UploadJob uploadJob = (UploadJob) this.first;
        Closeable3 closeable3 = (ScanResultCallback) this.second;
        exc.getClass();
        // The sink is failed before close, so the failure is reported even if close throws.
        uploadJob.resultSink.fail(exc);
        closeable3.close();
    }

    @Override
    public final Object then(Task task) {
        VariantHolder variantHolder = (VariantHolder) this.first;
        String str = (String) this.second;
        // Removal happens under the holder's lock. The same task is returned, so the chain sees
        // its original result or failure.
        synchronized (variantHolder) {
            ((PendingTasks) variantHolder.secondary).remove(str);
        }
        return task;
    }

    @Override
    public final FutureValue apply(Object obj) {
        int type = this.type;
        Object obj2 = this.second;
        Object obj3 = this.first;
        switch (type) {
            case 13:
                CaptureSessionBase captureSession = (CaptureSessionBase) obj3;
                ArrayList arrayList = (ArrayList) obj2;
                List list = (List) obj;
                LocaleUtils.log("SyncCaptureSessionBase", "[" + captureSession + "] getSurface done with results: " + list);
                // An empty list fails with IllegalArgumentException. The first null fails with
                // SurfaceClosedException naming the surface at the same index, so arrayList must
                // be parallel to list.
                if (list.isEmpty()) {
                    return new FailedFuture(new IllegalArgumentException("Unable to open capture session without surfaces"), 1);
                } else if (!list.contains(null)) {
                    return FeatureFlags.completedFuture(list);
                } else {
                    return new FailedFuture(new DeferrableSurface$SurfaceClosedException("Surface closed", (CameraSurface) arrayList.get(list.indexOf(null))), 1);
                }
            default:
                CameraTorchControl cameraTorchControl = (CameraTorchControl) obj3;
                ArrayList arrayList2 = (ArrayList) obj2;
                Void ignored = (Void) obj;
                ScreenCallback screenCallback = (ScreenCallback) cameraTorchControl.screenCallback;
                // Quality (default 100) and rotation (default 0) come from the first capture
                // settings only, so arrayList2 must not be empty.
                Integer quality = (Integer) ((CaptureSettings) arrayList2.get(0)).options.retrieveOption(CaptureSettings.OPTION_QUALITY, 100);
                Objects.requireNonNull(quality);
                int qualityValue = quality;
                Integer rotation = (Integer) ((CaptureSettings) arrayList2.get(0)).options.retrieveOption(CaptureSettings.OPTION_ROTATION, 0);
                Objects.requireNonNull(rotation);
                int rotationValue = rotation;
                SessionManager sessionManager = ((CameraPipelineState) screenCallback.target).sessionManager;
                // Without a session manager the returned future fails instead of throwing.
                if (sessionManager != null) {
                    FrameProcessor frameProcessor = (FrameProcessor) sessionManager.processor;
                    androidx.concurrent.futures.b completer = new androidx.concurrent.futures.b();
                    completer.c = new NonRecoverableErrorHandler();
                    CompleterFuture completerFuture = new CompleterFuture(completer);
                    completer.b = completerFuture;
                    completer.a = AnalyticsHelper.class;
                    try {
                        SnapshotRequest snapshotRequest = new SnapshotRequest(qualityValue, rotationValue, completer);
                        frameProcessor.submit(new TaskDispatchRunnable(3, frameProcessor, snapshotRequest), new CompleterCallback(completer, 0));
                        completer.a = "DefaultSurfaceProcessor#snapshot";
                    } catch (Exception e) {
                        // A failure while creating or submitting the request is delivered through
                        // the future, not thrown to the caller.
                        completerFuture.setException(e);
                    }
                    return FeatureFlags.wrapFuture(completerFuture);
                }
                return new FailedFuture(new Exception("Failed to take picture: pipeline is not ready."), 1);
        }
    }
}
