/*
 * Holds the SDK singleton and its application context, and keeps the API key and device ID in the
 * chottu_prefs SharedPreferences. Link resolution and device-ID retrieval run on a shared cached
 * thread pool. init stores the key; with a saved device ID it marks the SDK initialized at once.
 * Otherwise isInitialized only becomes true in retrieveAndStoreDeviceIdTask, after a non-empty ID
 * is fetched. Resolution tasks wait up to 3000 ms for that flag, call QuaroNoApi and report
 * through QuaroNoTask, which posts listener callbacks to the main looper.
 */
package com.quarono.lib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.quarono.lib.network.ResolveLinkResponse;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeoutException;

import unnamed.QuaroNoApi;
import unnamed.QuaroNoTaskRunnable;
import unnamed.ContextRunnable;
import unnamed.ErrorLogger;
import unnamed.InstallReferenceSession;
import unnamed.SimManager;
import unnamed.TaskRunnable;

public class QuaroNo {
    private static final String TAG = "QuaroNo";
    /**
     * Cached pool shared with DynamicLink.Builder; it creates threads as needed, and each blocking
     * wait or network call holds one of them.
     */
    static final ExecutorService executorService = Executors.newCachedThreadPool();
    /**
     * Assigned by init and never cleared here; getInstance reports an error and yields null until
     * then.
     */
    static QuaroNo instance;
    private Context context;
    /**
     * volatile because pool threads poll it while init or the device-ID task set it from other
     * threads.
     */
    private volatile boolean isInitialized = false;

    public static class AppLinkData {
        private final boolean isDeferred;
        private final Uri link;
        private final Uri deeplinkUri;
        private final Uri clickedDeeplinkUri;

        /**
         * Wraps only a destination: isDeferred is false, and neither short-link field is null.
         */
        public AppLinkData(Uri uri) {
            this(uri, Uri.parse(""), Uri.parse(""), false);
        }

        public Uri getLink() {
            return this.link;
        }

        /**
         * Resolution fills this from the response's short_url and getShortLinkRaw from
         * clicked_short_url. Either may be null when absent or unparseable.
         */
        public Uri getShortLink() {
            return this.deeplinkUri;
        }

        public Uri getShortLinkRaw() {
            return this.clickedDeeplinkUri;
        }

        public boolean isDeferred() {
            return this.isDeferred;
        }

        public AppLinkData(Uri link, Uri deeplinkUri, Uri clickedDeeplinkUri, boolean isDeferred) {
            this.link = link;
            this.deeplinkUri = deeplinkUri;
            this.clickedDeeplinkUri = clickedDeeplinkUri;
            this.isDeferred = isDeferred;
        }
    }

    /**
     * Single-shot result holder: the first triggerSuccess or triggerFailure call wins, and later
     * calls are ignored. Only one listener of each kind is kept, and adding another replaces the
     * previous one.
     */
    public static class QuaroNoTask<TResult> {
        private Exception exception;
        private OnFailureListener failureListener;
        private final Object lock = new Object();
        private boolean isComplete = false;
        private TResult result = null;
        private OnSuccessListener<TResult> successListener;

        public static void notifySuccessListener(QuaroNoTask quaroNoTask) {
            quaroNoTask.runSuccessListener();
        }

        public static void notifyFailureListener(QuaroNoTask quaroNoTask) {
            quaroNoTask.runFailureListener();
        }

        /**
         * Dispatches nothing unless the task is complete and the singleton and its context exist.
         * It picks the failure listener when an exception is stored and the success listener
         * otherwise, and posts the call to the main thread. It runs both on completion and on
         * listener registration, so a listener added before or after completion is still called.
         * Re-adding a listener after completion posts it again.
         */
        private void checkAndTriggerListeners() {
            QuaroNo quaroNo = QuaroNo.instance;
            if (quaroNo != null) {
                if (QuaroNo.getContext(quaroNo) == null) {
                    return;
                }
                Handler handler = new Handler(QuaroNo.getContext(QuaroNo.instance).getMainLooper());
                if (this.isComplete) {
                    if (this.exception != null && this.failureListener != null) {
                        handler.post(new QuaroNoTaskRunnable(this, 0));
                    } else if (this.exception == null && this.successListener != null) {
                        handler.post(new QuaroNoTaskRunnable(this, 1));
                    }
                }
            }
        }

        private void runFailureListener() {
            this.failureListener.onFailure(this.exception);
        }

        private void runSuccessListener() {
            this.successListener.onSuccess(this.result);
        }

        public QuaroNoTask<TResult> addOnFailureListener(OnFailureListener onFailureListener) {
            synchronized (this.lock) {
                this.failureListener = onFailureListener;
                // Before completion the exception is null, so a failure listener added early is
                // dispatched later by triggerFailure.
                if (this.exception != null) {
                    checkAndTriggerListeners();
                }
            }
            return this;
        }

        public QuaroNoTask<TResult> addOnSuccessListener(OnSuccessListener<TResult> onSuccessListener) {
            synchronized (this.lock) {
                this.successListener = onSuccessListener;
                // Also true before completion; checkAndTriggerListeners then does nothing until a
                // trigger call arrives.
                if (this.exception == null) {
                    checkAndTriggerListeners();
                }
            }
            return this;
        }

        public void triggerFailure(Exception exc) {
            // Both trigger methods and both add methods share this lock, so completion and
            // listener registration cannot interleave.
            synchronized (this.lock) {
                if (this.isComplete) {
                    return;
                }
                this.isComplete = true;
                // A null exc makes the task count as a success with a null result, because
                // dispatch tests whether the stored exception is non-null.
                this.exception = exc;
                checkAndTriggerListeners();
            }
        }

        public void triggerSuccess(TResult result) {
            synchronized (this.lock) {
                if (this.isComplete) {
                    return;
                }
                this.isComplete = true;
                this.result = result;
                checkAndTriggerListeners();
            }
        }
    }

    public interface OnFailureListener {
       void onFailure(Exception e);
    }

    public interface OnSuccessListener<T> {
       void onSuccess(T result);
    }

    private QuaroNo(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void resolveAppLinkFromUri(QuaroNoTask quaroNoTask, Uri uri) {
        resolveAppLinkFromUriTask(quaroNoTask, uri);
    }

    public static void initializeSdk(Context context) {
        sendDevicePing(context);
    }

    public static void resolveAppLinkFromIntent(QuaroNoTask quaroNoTask, Intent intent) {
        resolveAppLinkFromIntentTask(quaroNoTask, intent);
    }

    public static DynamicLink.Builder createDynamicLink() {
        getInstance();
        // Uses the singleton's application context, so init must have run first.
        return new DynamicLink.Builder(instance.context);
    }

    public static void retrieveAndStoreDeviceId(Context context, String referenceId) {
        retrieveAndStoreDeviceIdTask(context, referenceId);
    }

    public static Context getContext(QuaroNo quaroNo) {
        return quaroNo.context;
    }

    public static void submitDeviceIdRetrieval(Context context, String referenceId) {
        startDeviceIdRetrievalProcess(context, referenceId);
    }

    public static String getApiKey() {
        // Returns the key saved by init, or null if none has been stored.
        return getInstance().context.getSharedPreferences("chottu_prefs", Context.MODE_PRIVATE).getString("api_key", null);
    }

    public static QuaroNoTask<AppLinkData> getAppLinkData(Intent intent) {
        getInstance();
        QuaroNoTask quaroNoTask = new QuaroNoTask();
        // The task is returned immediately; the resolution work runs later on the shared pool.
        executorService.submit(new TaskRunnable(21, quaroNoTask, intent));
        return quaroNoTask;
    }

    public static QuaroNoTask<AppLinkData> getAppLinkDataFromUri(Uri uri) {
        getInstance();
        QuaroNoTask quaroNoTask = new QuaroNoTask();
        executorService.submit(new TaskRunnable(19, quaroNoTask, uri));
        return quaroNoTask;
    }

    public static String getDeviceId() {
        return getInstance().context.getSharedPreferences("chottu_prefs", Context.MODE_PRIVATE).getString("device_id", null);
    }

    /**
     * Reports the error and returns null when init has not run yet.
     */
    private static QuaroNo getInstance() {
        QuaroNo quaroNo = instance;
        if (quaroNo == null) {
            ErrorLogger.reportError("QuaroNo must be initialized first. Call QuaroNo.init(context, apiKey) in your Application class.");
            return null;
        }
        return quaroNo;
    }

    /**
     * synchronized so that concurrent calls create a single instance. After success, later calls
     * return at once. Before success, a repeat call reuses the instance, stores the key again and
     * reruns the device-ID path.
     */
    public static synchronized void init(Context context, String apiKey) {
        QuaroNo quaroNo = instance;
        if (quaroNo != null && quaroNo.isInitialized) {
            return;
        }
        if (quaroNo == null) {
            instance = new QuaroNo(context);
        }
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so getApiKey sees the new key immediately.
        instance.context.getSharedPreferences("chottu_prefs", Context.MODE_PRIVATE).edit().putString("api_key", apiKey).apply();
        Context appContext = instance.context;
        String string = appContext.getSharedPreferences("chottu_prefs", Context.MODE_PRIVATE).getString("device_id", null);
        // A stored device ID means setup finished earlier, so init submits a ContextRunnable and
        // marks the SDK ready without waiting.
        if (string != null && !string.isEmpty()) {
            executorService.submit(new ContextRunnable(appContext, 2));
            instance.isInitialized = true;
            return;
        }
        // Without a device ID, the flag stays false here. If starting the session throws,
        // device-ID retrieval is submitted with no reference ID instead.
        InstallReferenceSession sessionManager = new InstallReferenceSession(26, (byte) 0);
        try {
            sessionManager.start(appContext, new SimManager(appContext, (short) 0));
        } catch (Exception unused) {
            startDeviceIdRetrievalProcess(appContext, null);
        }
    }

    public static boolean isInitialized() {
        QuaroNo quaroNo = instance;
        return quaroNo != null && quaroNo.isInitialized;
    }

    /**
     * Runs on a pool thread and waits like the link builder, checking every 100 ms for at most
     * about 3000 ms.
     */
    private static void resolveAppLinkFromIntentTask(QuaroNoTask<AppLinkData> quaroNoTask, Intent intent) {
        long timeout = 3000;
        long startTime = System.currentTimeMillis();
        try {
            while (!isInitialized() && System.currentTimeMillis() - startTime < timeout) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    quaroNoTask.triggerFailure(new Exception("Initialization wait interrupted", e));
                    return;
                }
            }
            if (!isInitialized()) {
                quaroNoTask.triggerFailure(new TimeoutException(new StringBuilder()
                        .append("QuaroNo SDK initialization timed out after ").append(timeout).append("ms").toString()));
                return;
            }
            // Only an ACTION_VIEW intent with data counts as a direct open. Any other intent,
            // including a null one, leads to a deferred lookup with a null link.
            Uri data = (intent == null || !"android.intent.action.VIEW".equals(intent.getAction())) ? null : intent.getData();
            boolean isDeferred = data == null;
            if (isDeferred) {
                // A deferred lookup is made once while the preferences last. Once the flag is set,
                // later calls succeed with null and skip the API. The flag is written before the
                // request, so a failed request is not retried.
                if (instance.context.getSharedPreferences("chottu_prefs", Context.MODE_PRIVATE).getBoolean("deferred_check_done", false)) {
                    quaroNoTask.triggerSuccess(null);
                    return;
                }
                instance.context.getSharedPreferences("chottu_prefs", Context.MODE_PRIVATE).edit().putBoolean("deferred_check_done", true).apply();
            }
            // For a deferred lookup, data is null here.
            ResolveLinkResponse resolveLink = QuaroNoApi.resolveLink(instance.context, data);
            // A link that cannot be parsed is treated as absent.
            Uri uri = null;
            if (resolveLink != null && resolveLink.destination_url != null) {
                try {
                    uri = Uri.parse(resolveLink.destination_url);
                } catch (Exception e) {
                    uri = null;
                }
            }
            Uri shortUri = null;
            if (resolveLink != null && resolveLink.short_url != null) {
                try {
                    shortUri = Uri.parse(resolveLink.short_url);
                } catch (Exception e) {
                    shortUri = null;
                }
            }
            Uri clickedShortUri = null;
            if (resolveLink != null && resolveLink.clicked_short_url != null) {
                try {
                    clickedShortUri = Uri.parse(resolveLink.clicked_short_url);
                } catch (Exception e) {
                    clickedShortUri = null;
                }
            }
            // Success with null means no destination was resolved; inside a non-null result the
            // short-link fields may still be null.
            AppLinkData appLinkData = null;
            if (uri != null) {
                appLinkData = new AppLinkData(uri, shortUri, clickedShortUri, isDeferred);
            }
            quaroNoTask.triggerSuccess(appLinkData);
        } catch (Exception e) {
            quaroNoTask.triggerFailure(e);
        }
    }

    /**
     * Same steps as the intent version but for a given Uri: there is no deferred-flag bookkeeping,
     * and isDeferred is always false.
     */
    private static void resolveAppLinkFromUriTask(QuaroNoTask<AppLinkData> quaroNoTask, Uri uri) {
        long timeout = 3000;
        long startTime = System.currentTimeMillis();
        try {
            while (!isInitialized() && System.currentTimeMillis() - startTime < timeout) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    quaroNoTask.triggerFailure(new Exception("Initialization wait interrupted", e));
                    return;
                }
            }
            if (!isInitialized()) {
                quaroNoTask.triggerFailure(new TimeoutException(new StringBuilder()
                        .append("QuaroNo SDK initialization timed out after ").append(timeout).append("ms").toString()));
                return;
            }
            ResolveLinkResponse resolveLink = QuaroNoApi.resolveLink(instance.context, uri);
            // A link that cannot be parsed is treated as absent.
            Uri destinationUri = null;
            if (resolveLink != null && resolveLink.destination_url != null) {
                try {
                    destinationUri = Uri.parse(resolveLink.destination_url);
                } catch (Exception e) {
                    destinationUri = null;
                }
            }
            Uri shortUri = null;
            if (resolveLink != null && resolveLink.short_url != null) {
                try {
                    shortUri = Uri.parse(resolveLink.short_url);
                } catch (Exception e) {
                    shortUri = null;
                }
            }
            Uri clickedShortUri = null;
            if (resolveLink != null && resolveLink.clicked_short_url != null) {
                try {
                    clickedShortUri = Uri.parse(resolveLink.clicked_short_url);
                } catch (Exception e) {
                    clickedShortUri = null;
                }
            }
            AppLinkData appLinkData = null;
            if (destinationUri != null) {
                appLinkData = new AppLinkData(destinationUri, shortUri, clickedShortUri, false);
            }
            quaroNoTask.triggerSuccess(appLinkData);
        } catch (Exception e) {
            quaroNoTask.triggerFailure(e);
        }
    }

    private static void sendDevicePing(Context context) {
        QuaroNoApi.sendDevicePing(context);
    }

    /**
     * An empty ID or an exception leaves the stored ID and isInitialized unchanged, so tasks
     * waiting for initialization then time out.
     */
    private static void retrieveAndStoreDeviceIdTask(Context context, String referenceId) {
        try {
            String deviceId = QuaroNoApi.retrieveDeviceId(context, referenceId);
            if (deviceId != null && !deviceId.isEmpty()) {
                // The ID is saved before the volatile flag is set, so a thread that sees the flag
                // also finds device_id in the in-memory preferences.
                context.getSharedPreferences("chottu_prefs", Context.MODE_PRIVATE).edit().putString("device_id", deviceId).apply();
                QuaroNoApi.sendDevicePing(context);
                instance.isInitialized = true;
            }
        } catch (Exception unused) {
        }
    }

    public static void removeDeviceId() {
        // Removes only the device ID. The next process start then takes the retrieval path again,
        // while the running process stays initialized.
        getInstance().context.getSharedPreferences("chottu_prefs", Context.MODE_PRIVATE).edit().remove("device_id").apply();
    }

    private static void startDeviceIdRetrievalProcess(Context context, String referenceId) {
        executorService.submit(new TaskRunnable(20, context, referenceId));
    }

    public static void updateDeviceId(String deviceId) {
        // Overwrites the stored ID without changing isInitialized.
        getInstance().context.getSharedPreferences("chottu_prefs", Context.MODE_PRIVATE).edit().putString("device_id", deviceId).apply();
    }
}
