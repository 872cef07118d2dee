/*
 * Gathers many unrelated single-method callbacks in one class. Each interface method casts first
 * and second to what its job needs and, where one method serves several jobs, branches on type.
 * The jobs include loading a batch of stored transport events with their metadata, deleting sent
 * events or recording dropped ones, CameraX surface and snapshot futures, Play in-app rating
 * results, closing screens on certain error codes and saving a support form draft. Both objects
 * are set once at construction, so an instance works only with the callback its type and object
 * pair were made for; any other pairing fails with ClassCastException when called.
 */
package unnamed;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Logger;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.core.impl.utils.futures.AsyncFunction;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.core.streamsharing.VirtualCameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.DirectExecutor;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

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
import my.yes.myyes4g.viewmodel.ScanReloadCardViewModel;
import my.yes.myyes4g.model.YesCareEnteredDataCache;
import my.yes.myyes4g.preferences.PrefUtils;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.sugarcrm.category.Category;
import my.yes.myyes4g.webservices.response.sugarcrm.category.ResponseCategory;

public final class MultiActionHandler implements OnCompleteListener, ProgressCallback, Deferred.DeferredHandler, Action, View.OnClickListener, Predicate2, Continuation, TransactionFunction, CallbackToFutureAdapter.Resolver, SynchronizationGuard.CriticalSection, AsyncFunction, OnFailureListener {
    /**
     * Picks the branch in onActionTriggered, execute, attachCompleter, onProgress and apply;
     * applyTransaction, isSatisfied, handle, onComplete, onFailure and then ignore it.
     */
    public final int type;
    /**
     * Its runtime class depends on the callback, e.g. an SQLiteEventStore for applyTransaction or
     * a DashboardFragment for onComplete; in the error-code branches it is the ResponseErrorBody.
     */
    public final Object first;
    /**
     * Likewise callback-specific, e.g. the TransportContext queried by applyTransaction or the
     * activity to finish in the error-code branches.
     */
    public final Object second;

    public MultiActionHandler(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    /**
     * Receives the open SQLiteDatabase as obj and returns a list of events filled up to the
     * store's load batch size. Events at the query's own priority come first, then the list is
     * topped up from the other priorities, and each event is rebuilt with its metadata rows
     * attached.
     */
    @Override
    public final Object applyTransaction(Object obj) {
        SQLiteEventStore eventDatabase = (SQLiteEventStore) this.first;
        TransportContext eventQuery = (TransportContext) this.second;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        // The store's private config and loadEvents and the config's package-private getLoadBatchSize, by name.
        Object eventConfig = DeclaredMembers.fieldValue(SQLiteEventStore.class, eventDatabase, "config");
        int loadBatchSize = (Integer) DeclaredMembers.callDeclared(forName("com.google.android.datatransport.runtime.scheduling.persistence.EventStoreConfig"), eventConfig, "getLoadBatchSize");
        List events = (List) DeclaredMembers.callDeclared(SQLiteEventStore.class, eventDatabase, "loadEvents", sQLiteDatabase, eventQuery, loadBatchSize);
        // Other priorities are visited in Priority declaration order, and the query's own priority
        // is skipped; e.g. batch size 200 with 150 already loaded asks the next priority for 50,
        // and the loop breaks once the remainder reaches 0.
        for (Priority priority : Priority.values()) {
            if (priority != eventQuery.getPriority()) {
                int size = loadBatchSize - events.size();
                if (size <= 0) {
                    break;
                } else {
                    events.addAll((List) DeclaredMembers.callDeclared(SQLiteEventStore.class, eventDatabase, "loadEvents", sQLiteDatabase, eventQuery.withPriority(priority), size));
                }
            }
        }
        // Maps each event id, boxed as a Long, to the set of its metadata entries.
        HashMap hashMap = new HashMap();
        StringBuilder builder = new StringBuilder();
        // Builds the selection from the loaded ids, comma-separated with no comma after the last,
        // e.g. ids 4, 7 and 9 give "event_id IN (4,7,9)".
        builder.append("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            builder.append(((PersistedEvent) events.get(i)).getId());
            if (i < events.size() - 1) {
                builder.append(',');
            }
        }
        builder.append(')');
        // Columns come back as event_id, name, value, matching the getLong(0), getString(1) and
        // getString(2) reads below; no selection arguments are passed because the ids are already
        // in the text.
        Cursor query = sQLiteDatabase.query("event_metadata", new String[]{"event_id", "name", "value"}, builder.toString(), null, null, null, null);
        try {
            while (query.moveToNext()) {
                long eventId = query.getLong(0);
                Set set = (Set) hashMap.get(eventId);
                // The first row for an id creates its set; later rows for the same id add to it.
                if (set == null) {
                    set = new HashSet();
                    hashMap.put(eventId, set);
                }
                set.add(new EventMetadataEntry(query.getString(1), query.getString(2)));
            }
        } finally {
            // Closing in finally releases the cursor even if a read throws.
            query.close();
        }
        // Each event with metadata is replaced in place through the list iterator. The copy keeps
        // the id and transport context, and its event builder gets every name/value pair. Events
        // without rows stay as loaded, so order and count do not change.
        ListIterator listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            PersistedEvent eventRecord = (PersistedEvent) listIterator.next();
            long id = eventRecord.getId();
            if (hashMap.containsKey(id)) {
                com.google.android.datatransport.runtime.EventInternal.Builder writer = eventRecord.getEvent().toBuilder();
                for (EventMetadataEntry eventMetadataEntry : (Set<EventMetadataEntry>) hashMap.get(id)) {
                    writer.addMetadata(eventMetadataEntry.name, eventMetadataEntry.value);
                }
                listIterator.set(PersistedEvent.create(id, eventRecord.getTransportContext(), writer.build()));
            }
        }
        return events;
    }

    /**
     * A click runs the same type-dependent action as onActionTriggered.
     */
    @Override
    public final void onClick(View view) {
        onActionTriggered();
    }

    /**
     * Types 3, 4, 9, 11 and any other value except 10 read a ResponseErrorBody from first and a
     * specific activity from second, and finish that activity with RESULT_OK when the error code
     * matches one of six listed codes. Type 10 saves the support form draft from a
     * CRMContactUsFragment and then finishes the SugarCRMActivity.
     */
    @Override
    public final void onActionTriggered() {
        int type = this.type;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (type) {
            case 3:
                ResponseErrorBody responseErrorBody = (ResponseErrorBody) obj2;
                PersonalDetailsActivity personalDetailsActivity = (PersonalDetailsActivity) obj;
                String errorCode = responseErrorBody.getErrorCode();
                // A code outside the list leaves the activity open with no result set.
                if (StringUtils.equals(errorCode, "MSCARE525", true) || StringUtils.equals(errorCode, "MSCARE298", true) || StringUtils.equals(errorCode, "MYOS298", true) || StringUtils.equals(errorCode, "MYOS711", true) || StringUtils.equals(errorCode, "298", true) || StringUtils.equals(errorCode, "MSCARE711", true)) {
                    personalDetailsActivity.setResult(Activity.RESULT_OK);
                    personalDetailsActivity.finish();
                    break;
                }
                break;
            case 4:
                ResponseErrorBody responseErrorBody2 = (ResponseErrorBody) obj2;
                PlanUpgradeAndConversionPaymentSelectionActivity planUpgradeAndConversionPaymentSelectionActivity = (PlanUpgradeAndConversionPaymentSelectionActivity) obj;
                String errorCode2 = responseErrorBody2.getErrorCode();
                if (StringUtils.equals(errorCode2, "MSCARE525", true) || StringUtils.equals(errorCode2, "MSCARE298", true) || StringUtils.equals(errorCode2, "MYOS298", true) || StringUtils.equals(errorCode2, "MYOS711", true) || StringUtils.equals(errorCode2, "298", true) || StringUtils.equals(errorCode2, "MSCARE711", true)) {
                    planUpgradeAndConversionPaymentSelectionActivity.setResult(Activity.RESULT_OK);
                    planUpgradeAndConversionPaymentSelectionActivity.finish();
                    return;
                }
                return;
            case 9:
                ResponseErrorBody responseErrorBody3 = (ResponseErrorBody) obj2;
                SingleLinePaymentSelectionActivity singleLinePaymentSelectionActivity = (SingleLinePaymentSelectionActivity) obj;
                String errorCode3 = responseErrorBody3.getErrorCode();
                if (StringUtils.equals(errorCode3, "MSCARE525", true) || StringUtils.equals(errorCode3, "MSCARE298", true) || StringUtils.equals(errorCode3, "MYOS298", true) || StringUtils.equals(errorCode3, "MYOS711", true) || StringUtils.equals(errorCode3, "298", true) || StringUtils.equals(errorCode3, "MSCARE711", true)) {
                    singleLinePaymentSelectionActivity.setResult(Activity.RESULT_OK);
                    singleLinePaymentSelectionActivity.finish();
                    return;
                }
                return;
            case 10:
                CRMContactUsFragment cRMContactUsFragment = (CRMContactUsFragment) obj2;
                SugarCRMActivity sugarCRMActivity = (SugarCRMActivity) obj;
                ArrayList attachments = cRMContactUsFragment.getAttachments();
                // The whole draft build and save sit in one try: any Exception, OutOfMemoryError
                // or StackOverflowError is printed, and the activity is finished afterwards either
                // way.
                try {
                    YesCareEnteredDataCache yesCareEnteredDataCache = new YesCareEnteredDataCache();
                    // The draft is keyed to the msisdn of the host activity's selected account.
                    yesCareEnteredDataCache.setYesId(cRMContactUsFragment.hostActivity.getUserSession().getSelectedAccount().msisdn);
                    LayoutBinding3 binding = cRMContactUsFragment.getBinding();
                    // Spinner position 0 counts as no category and leaves it unset; any other
                    // position indexes getCategories(), e.g. position 3 stores the trimmed text of
                    // element 3's getCategory().
                    if (binding == null || binding.spinner.getSelectedItemPosition() != 0) {
                        ArrayList categories = cRMContactUsFragment.getCategories();
                        LayoutBinding3 categoryBinding = cRMContactUsFragment.getBinding();
                        Integer categoryPosition = categoryBinding != null ? Integer.valueOf(categoryBinding.spinner.getSelectedItemPosition()) : null;
                        categoryPosition.getClass();
                        yesCareEnteredDataCache.setCategoryName(StringTrimmer.trim(String.valueOf(((ResponseCategory) categories.get(categoryPosition.intValue())).getCategory())).toString());
                    }
                    LayoutBinding3 subBinding = cRMContactUsFragment.getBinding();
                    // The subcategory spinner sits in the binding's scrollView field; position 0
                    // leaves the subcategory unset, otherwise the value of the subcategory at that
                    // index is stored.
                    if (subBinding == null || ((Spinner) subBinding.scrollView).getSelectedItemPosition() != 0) {
                        ArrayList<Category> subCategories = cRMContactUsFragment.getSubCategories();
                        LayoutBinding3 subCategoryBinding = cRMContactUsFragment.getBinding();
                        Integer subCategoryPosition = subCategoryBinding != null ? Integer.valueOf(((Spinner) subCategoryBinding.scrollView).getSelectedItemPosition()) : null;
                        subCategoryPosition.getClass();
                        yesCareEnteredDataCache.setSubCategoryValueName(subCategories.get(subCategoryPosition.intValue()).getValue());
                    }
                    // Attachments are appended to the cache's own list only when non-null and
                    // non-empty.
                    if (attachments != null && !attachments.isEmpty()) {
                        yesCareEnteredDataCache.getAttachmentArrayList().addAll(attachments);
                    }
                    LayoutBinding3 messageBinding = cRMContactUsFragment.getBinding();
                    Editable text;
                    String messageText;
                    String trimmedMessage;
                    // The message is first read and trimmed only to test it, and if the trimmed
                    // text is null or empty nothing is stored. Otherwise it is read again from a
                    // freshly fetched binding and stored trimmed.
                    if (messageBinding != null && (text = ((AppCompatEditText) messageBinding.bottomRoot).getText()) != null && (messageText = text.toString()) != null) {
                        trimmedMessage = StringTrimmer.trim(messageText).toString();
                    } else {
                        trimmedMessage = null;
                    }
                    if (!TextUtils.isEmpty(trimmedMessage)) {
                        String message = null;
                        LayoutBinding3 currentBinding = cRMContactUsFragment.getBinding();
                        if (currentBinding != null) {
                            Editable text2 = ((AppCompatEditText) currentBinding.bottomRoot).getText();
                            if (text2 != null) {
                                String currentMessageText = text2.toString();
                                if (currentMessageText != null) {
                                    message = StringTrimmer.trim(currentMessageText).toString();
                                }
                            }
                        }
                        yesCareEnteredDataCache.setMessage(message);
                    }
                    MyYes4G myYes4G = MyYes4G.instance;
                    myYes4G.getClass();
                    // The cache is serialised with the application's Gson and stored through
                    // PrefUtils, with the application instance as context.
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
                String errorCode4 = responseErrorBody4.getErrorCode();
                if (StringUtils.equals(errorCode4, "MSCARE525", true) || StringUtils.equals(errorCode4, "MSCARE298", true) || StringUtils.equals(errorCode4, "MYOS298", true) || StringUtils.equals(errorCode4, "MYOS711", true) || StringUtils.equals(errorCode4, "298", true) || StringUtils.equals(errorCode4, "MSCARE711", true)) {
                    supplementaryLineConfirmationActivity.setResult(Activity.RESULT_OK);
                    supplementaryLineConfirmationActivity.finish();
                    return;
                }
                return;
            default:
                ResponseErrorBody responseErrorBody5 = (ResponseErrorBody) obj2;
                YesFamilyPlansActivity yesFamilyPlansActivity = (YesFamilyPlansActivity) obj;
                String errorCode5 = responseErrorBody5.getErrorCode();
                if (StringUtils.equals(errorCode5, "MSCARE525", true) || StringUtils.equals(errorCode5, "MSCARE298", true) || StringUtils.equals(errorCode5, "MYOS298", true) || StringUtils.equals(errorCode5, "MYOS711", true) || StringUtils.equals(errorCode5, "298", true) || StringUtils.equals(errorCode5, "MSCARE711", true)) {
                    yesFamilyPlansActivity.setResult(Activity.RESULT_OK);
                    yesFamilyPlansActivity.finish();
                    return;
                }
                return;
        }
    }

    /**
     * Keeps no state of its own. On each call, until retryState.satisfied is true, it calls
     * advance and stores resolveStart(elapsed, start) back into the policy's start. It then sets
     * satisfied to the negation of isPending(reference, window + start), e.g. window 100 and a new
     * start of 20 are checked against 120. Once satisfied, it returns true without touching either
     * object again.
     */
    @Override
    public final boolean isSatisfied() {
        RetryState retryState = (RetryState) this.first;
        RetryPolicy retryPolicy = (RetryPolicy) this.second;
        if (!retryState.satisfied) {
            retryState.advance();
            retryPolicy.start = retryPolicy.resolveStart(retryState.elapsed, retryPolicy.start);
            retryState.satisfied = !retryState.isPending(retryState.reference, retryPolicy.window + retryPolicy.start);
        }
        return retryState.satisfied;
    }

    /**
     * Runs as a synchronization-guard critical section and returns null in both branches. Type 16
     * deletes the given event ids through the store held in the uploader's eventStore field. Any
     * other type records each map entry as dropped events with reason INVALID_PAYLOD, using the
     * Integer value as the count and the String key as the log source.
     */
    @Override
    public final Object execute() {
        int type = this.type;
        Object obj = this.second;
        Uploader eventUploader = (Uploader) this.first;
        switch (type) {
            case 16:
                Iterable iterable = (Iterable) obj;
                SQLiteEventStore eventDatabase = (SQLiteEventStore) DeclaredMembers.fieldValue(Uploader.class, eventUploader, "eventStore");
                // A null store field throws NullPointerException here, before anything is deleted.
                eventDatabase.getClass();
                // An empty id iterable compiles no statement. Otherwise all ids are deleted in one
                // statement ("DELETE FROM events WHERE _id in (...)": the store's public recordSuccess, which R8 inlined here).
                eventDatabase.recordSuccess(iterable);
                return null;
            default:
                // The health store is fetched by name again for each entry; an empty map records
                // nothing.
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) obj).entrySet()) {
                    ((ClientHealthMetricsStore) DeclaredMembers.fieldValue(Uploader.class, eventUploader, "clientHealthMetricsStore")).recordLogEventDropped(((Integer) entry.getValue()).intValue(), LogEventDropped.Reason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
        }
    }

    /**
     * Fills in a CallbackToFutureAdapter future; the returned value is the adapter's debug tag,
     * which is Unit in the default branch.
     */
    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        int type = this.type;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (type) {
            case 12:
                SurfaceRequest surfaceConsumer = (SurfaceRequest) obj2;
                ((AtomicReference) obj).set(completer);
                return "SurfaceRequest-surface-recreation(" + surfaceConsumer.hashCode() + ")";
            case 15:
                // TextureViewImplementation (still out of the build): its public surfaceRequest, read by name.
                Object texturePreview = obj2;
                // Type 15 reads the surfaceRequest field by name from first and provides the
                // Surface from second on a direct executor.
                SurfaceRequest surfaceRequest = (SurfaceRequest) DeclaredMembers.fieldValue(texturePreview.getClass(), texturePreview, "surfaceRequest");
                Surface surface = (Surface) obj;
                Logger.d("TextureViewImpl", "Surface set on Preview.");
                // Completion of the future is left to the consumer given the completer (CallbackConsumer's default mode: set).
                surfaceRequest.provideSurface(surface, CameraXExecutors.directExecutor(), completer::set);
                return "provideSurface[request=" + surfaceRequest + " surface=" + surface + "]";
            default:
                Executor executor = (Executor) obj2;
                Function0 function0 = (Function0) obj;
                // The default branch shares one flag between two parties: a cancellation listener
                // that runs on the cancelling thread through DirectExecutor, and the runnable that
                // executor runs with the completer and the Function0.
                AtomicBoolean atomicBoolean = new AtomicBoolean(false);
                completer.addCancellationListener(new SetTrueRunnable(atomicBoolean, 1), DirectExecutor.INSTANCE);
                executor.execute(new CancelAwareRunnable(atomicBoolean, completer, function0));
                return Unit.INSTANCE;
        }
    }

    /**
     * Passes one Deferred provider to two handlers, first before second; if the first throws, the
     * second is never reached.
     */
    @Override
    public final void handle(Provider result) {
        Deferred.DeferredHandler firstCallback = (Deferred.DeferredHandler) this.first;
        Deferred.DeferredHandler secondCallback = (Deferred.DeferredHandler) this.second;
        firstCallback.handle(result);
        secondCallback.handle(result);
    }

    /**
     * Each branch passes first to the ProgressCallback held in second.
     */
    @Override
    public final void onProgress(Object progressEvent) {
        int type = this.type;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (type) {
            case 1:
                Object multiTypeWrapper = obj2;
                ((ProgressCallback) obj).onProgress(multiTypeWrapper);
                return;
            default:
                Object progressItem = obj2;
                ((ProgressCallback) obj).onProgress(progressItem);
                return;
        }
    }

    /**
     * Handles the result of a Play ReviewInfo request. An exception from isSuccessful is printed
     * and ends the call. On success with a host activity and a bound root view, it saves the
     * current time under "last_in_app_review_timestamp"; if a ReviewInfo arrived, it then tracks
     * the submitted screen and calls launchReviewFlow. On failure it tracks the not-submitted
     * screen. Later exceptions are printed and swallowed.
     */
    @Override
    public final void onComplete(Task task) {
        DashboardFragment dashboardFragment = (DashboardFragment) this.first;
        ReviewManager reviewManagerRef = (ReviewManager) this.second;
        task.getClass();
        boolean isSuccessful = false;
        try {
            isSuccessful = task.isSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        BaseActivity baseActivity = dashboardFragment.hostActivity;
        try {
            if (isSuccessful) {
                if (baseActivity == null) {
                    return;
                }
                BuyNewPlanBinding buyNewPlanBinding = dashboardFragment.getBinding();
                // A null binding or root view skips everything, timestamp included.
                if ((buyNewPlanBinding != null ? buyNewPlanBinding.rootLayout : null) != null) {
                    MyYes4G myYes4G = MyYes4G.instance;
                    myYes4G.getClass();
                    PrefUtils.saveLong(myYes4G, "last_in_app_review_timestamp", System.currentTimeMillis());
                    ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
                    // The timestamp is already saved at this point, so it is stored even when
                    // ReviewInfo is null.
                    if (reviewInfo != null) {
                        BaseActivity currentActivity = dashboardFragment.hostActivity;
                        currentActivity.trackScreenWithUser(currentActivity.getString(R.string.dashboard_rating_submitted), dashboardFragment.hostActivity.getUserSession().getSelectedAccount().msisdn);
                        reviewManagerRef.launchReviewFlow(dashboardFragment.hostActivity, reviewInfo);
                    }
                }
            } else if (baseActivity != null) {
                baseActivity.trackScreenWithUser(baseActivity.getString(R.string.dashboard_rating_not_submitted), dashboardFragment.hostActivity.getUserSession().getSelectedAccount().msisdn);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the exception through the view model's error result, then closes the ImageProxy so
     * CameraX gets the frame's buffer back.
     */
    @Override
    public final void onFailure(Exception exc) {
        ScanReloadCardViewModel uploadJob = (ScanReloadCardViewModel) this.first;
        ImageProxy closeable3 = (ImageProxy) this.second;
        exc.getClass();
        uploadJob.getErrorResult().postValue(exc);
        closeable3.close();
    }

    /**
     * Removes the pending request stored for this authorized entity from the holder's map once its
     * task completes. It then returns the same task unchanged, so the chain sees the original
     * result.
     */
    @Override
    public final Object then(Task task) {
        // Firebase messaging's RequestDeduplicator (package-private in the served jar) and its private getTokenRequests map.
        Object variantHolder = this.first;
        String authorizedEntity = (String) this.second;
        // The lock is the holder object itself, so every access to that map must synchronize on
        // the same object for this removal to stay consistent.
        synchronized (variantHolder) {
            ((Map) DeclaredMembers.fieldValue(variantHolder.getClass(), variantHolder, "getTokenRequests")).remove(authorizedEntity);
        }
        return task;
    }

    /**
     * Type 13 validates the surfaces gathered for a capture session. An empty result fails with
     * IllegalArgumentException, and a null entry fails with SurfaceClosedException naming the
     * DeferrableSurface at the same index in second; otherwise the list passes through. E.g.
     * results [s0, null, s2] blame element 1 of second.
     */
    @Override
    public final ListenableFuture apply(Object obj) {
        int type = this.type;
        Object obj2 = this.second;
        Object obj3 = this.first;
        switch (type) {
            case 13:
                Object captureSession = obj3;
                ArrayList arrayList = (ArrayList) obj2;
                List list = (List) obj;
                Logger.d("SyncCaptureSessionBase", "[" + captureSession + "] getSurface done with results: " + list);
                if (list.isEmpty()) {
                    return Futures.immediateFailedFuture(new IllegalArgumentException("Unable to open capture session without surfaces"));
                } else if (!list.contains(null)) {
                    return Futures.immediateFuture(list);
                } else {
                    return Futures.immediateFailedFuture(new DeferrableSurface.SurfaceClosedException("Surface closed", (DeferrableSurface) arrayList.get(list.indexOf(null))));
                }
            default:
                // The default branch needs at least one CaptureConfig in second, since only
                // element 0 supplies JPEG quality (100 if unset) and rotation (0 if unset); an
                // empty list throws IndexOutOfBoundsException.
                VirtualCameraControl cameraTorchControl = (VirtualCameraControl) obj3;
                ArrayList arrayList2 = (ArrayList) obj2;
                Void ignored = (Void) obj;
                // The stream-sharing control comes from the virtual control's
                // mStreamSharingControl field, read by name.
                Object screenCallback = DeclaredMembers.fieldValue(VirtualCameraControl.class, cameraTorchControl, "mStreamSharingControl");
                Integer quality = ((CaptureConfig) arrayList2.get(0)).getImplementationOptions().retrieveOption(CaptureConfig.OPTION_JPEG_QUALITY, 100);
                Objects.requireNonNull(quality);
                int qualityValue = quality;
                Integer rotation = ((CaptureConfig) arrayList2.get(0)).getImplementationOptions().retrieveOption(CaptureConfig.OPTION_ROTATION, 0);
                Objects.requireNonNull(rotation);
                int rotationValue = rotation;
                // StreamSharing's jpegSnapshot through its Control (R8 inlined it here: the sharing node's public
                // SurfaceProcessorInternal.snapshot; the served jar keeps the Control package-private, so it is called by name).
                // Without a sharing node the returned future fails ("Failed to take picture: pipeline is not ready.") instead of throwing.
                return (ListenableFuture) DeclaredMembers.callDeclared(forName("androidx.camera.core.streamsharing.StreamSharing$Control"), screenCallback, "jpegSnapshot", qualityValue, rotationValue);
        }
    }
    /**
     * Resolves a class for the by-name calls, rethrowing a ClassNotFoundException as an unchecked
     * IllegalStateException.
     */
    static Class forName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
