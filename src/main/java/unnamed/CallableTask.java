/*
 * Runs one of six unrelated jobs chosen by kind, using first and second as that job's inputs:
 * creating a notification channel, handling a user login against cached identities, recording the
 * running thread before delegating to another Callable, deleting a product config settings file,
 * writing bytes to a stream session, and running an ML detector inside a trace span. Each branch
 * casts first and second to its own types, so the constructor arguments must match the kind or
 * call() fails with ClassCastException. The second constructor only swaps which argument lands in
 * which field.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.google.android.gms.internal.mlkit_vision_common.zzlx;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Callable;

public final class CallableTask implements Callable {
    /**
     * Selects the branch in call(); 0 to 4 pick specific jobs and any other value runs the
     * detector job.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public CallableTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    // Takes the two objects in the opposite order
    public CallableTask(int kind, Object second, Object first, boolean marker) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    @Override
    public final Object call() throws Exception {
        switch (this.kind) {
            case 0: {
                com.clevertap.android.sdk.a cleverTapApi = (com.clevertap.android.sdk.a) this.second;
                // getSystemService may return null, in which case no channel is created and the
                // call still returns null.
                NotificationManager notificationManager = (NotificationManager) ((Context) this.first)
                        .getSystemService("notification");
                if (notificationManager != null) {
                    // Setup runs in this order: prepare, create, configure, apply defaults, then
                    // register with the manager; registration comes last so the manager receives
                    // the fully configured channel.
                    ChannelSetup.prepare();
                    NotificationChannel channel = ChannelSetup.newChannel();
                    ChannelSetup.configure(channel);
                    ChannelSetup.applyDefaults(channel);
                    notificationManager.createNotificationChannel(channel);
                    cleverTapApi.k().o(cleverTapApi.h(), "Notification channel Demo Notifications has been created");
                }
                return null;
            }
            case 1: {
                EventQueue eventQueue = (EventQueue) this.second;
                HashMap profile = (HashMap) this.first;
                AnalyticsManager analyticsManager = (AnalyticsManager) eventQueue.analyticsManager;
                KeyBuilder keyBuilder = eventQueue.keyBuilder;
                DeviceUtils deviceUtils = eventQueue.deviceUtils;
                CleverTapInstanceConfig config = eventQueue.config;
                String accountId = config.a_3;
                // Any throwable from the login flow is caught by the outer handler and logged as
                // onUserLogin failed, so this branch never throws.
                try {
                    String deviceId = deviceUtils.getDeviceId();
                    // With no device id the profile is neither pushed nor switched; the task just
                    // returns null.
                    if (deviceId != null) {
                        IdentityRepo identityRepo = IdentityRepoFactory.getRepo(eventQueue.context, config, eventQueue.localStore);
                        Iterator iterator = profile.keySet().iterator();
                        boolean hasIdentifier = false;
                        while (iterator.hasNext()) {
                            String key = (String) iterator.next();
                            Object value = profile.get(key);
                            if (identityRepo.isIdentity(key)) {
                                try {
                                    // A non-primitive value for any identity key aborts the whole
                                    // login without pushing anything.
                                    if (!(value instanceof Number) && !(value instanceof String) && !(value instanceof Boolean)) {
                                        Logger3 logger = config.c();
                                        logger.getClass();
                                        Logger3.logInfo(accountId, "onUserLogin: Aborting the operation. Non-primitive value for the identifier key = " + key);
                                        return null;
                                    }
                                    String valueText = value.toString();
                                    // Empty identity values are skipped and do not count as an
                                    // identifier.
                                    if (valueText.isEmpty()) {
                                        continue;
                                    }
                                    try {
                                        // The lookup result is stored on the shared event queue;
                                        // the first identity key that yields a cached GUID ends
                                        // the scan.
                                        if ((eventQueue.cachedGuid = keyBuilder.getGuidForIdentifier(key, valueText)) != null) {
                                            hasIdentifier = true;
                                            break;
                                        }
                                    } catch (Throwable ignored) {
                                    }
                                } catch (Throwable ignored) {
                                    continue;
                                }
                                // Reached when the lookup returns null or throws, so any non-empty
                                // primitive identity value counts as an identifier even without a
                                // cached GUID.
                                hasIdentifier = true;
                            }
                        }
                        String currentId = deviceUtils.getDeviceId();
                        // Device ids starting with "__i" skip both anonymity checks and go
                        // straight to the GUID comparison.
                        if (!(currentId != null && currentId.startsWith("__i"))) {
                            if (!hasIdentifier) {
                                config.c().getClass();
                                Logger3.logInfo(accountId, "onUserLogin: no identifier provided or device is anonymous, pushing on current user profile");
                                analyticsManager.pushProfile(profile);
                                return null;
                            }
                            boolean anonymous;
                            // The device counts as anonymous when the key builder holds no cached
                            // GUIDs; a count of 0 pushes the profile onto the current user instead
                            // of switching.
                            if (keyBuilder.cachedGuidCount() == 0) {
                                anonymous = true;
                            } else {
                                anonymous = false;
                            }
                            ((CleverTapInstanceConfig) keyBuilder.config).e("ON_USER_LOGIN", "isAnonymousDevice:[" + anonymous + "]");
                            if (anonymous) {
                                config.c().getClass();
                                Logger3.logInfo(accountId, "onUserLogin: no identifier provided or device is anonymous, pushing on current user profile");
                                analyticsManager.pushProfile(profile);
                                return null;
                            }
                        }
                        String cachedGuid = (String) eventQueue.cachedGuid;
                        // If the cached GUID equals the current device id the login is for the
                        // current user, so the profile is only pushed.
                        if (cachedGuid != null && cachedGuid.equals(deviceId)) {
                            Logger3 logger = config.c();
                            logger.getClass();
                            Logger3.logInfo(accountId, "onUserLogin: " + profile + " maps to current device id " + deviceId + " pushing on current profile");
                            analyticsManager.pushProfile(profile);
                            return null;
                        }
                        Logger3 logger = config.c();
                        StringBuilder sb = new StringBuilder("onUserLogin: queuing reset profile for ");
                        sb.append(profile);
                        sb.append(" with Cached GUID ");
                        String guid = (String) eventQueue.cachedGuid;
                        String message = sb.append(guid == null ? "NULL" : guid).toString();
                        logger.getClass();
                        Logger3.logVerbose(accountId, message);
                        String resetGuid = (String) eventQueue.cachedGuid;
                        // Otherwise the profile switch is queued on the account's background task
                        // under the name resetProfile, carrying the profile and the cached GUID.
                        TaskRegistry.getTask(config).backgroundTask().execute("resetProfile", new ProfileSwitchTask(eventQueue, profile, resetGuid, 1));
                        return null;
                    }
                } catch (Throwable th) {
                    config.c().getClass();
                    Logger3.logError(accountId, "onUserLogin failed", th);
                }
                return null;
            }
            case 2:
                ((ThreadTracker) this.second).threadId = Thread.currentThread().getId();
                return ((Callable) this.first).call();
            case 3:
                // Locks on this task instance, so it serializes only concurrent calls on the same
                // CallableTask object.
                synchronized (this) {
                    try {
                        ProductConfigSettings settings = (ProductConfigSettings) this.second;
                        String dirName = "Product_Config_" + ((CleverTapInstanceConfig) settings.config).a_3 + "_" + ((String) settings.guid);
                        // For account id A and guid G the path is
                        // Product_Config_A_G/config_settings.json. Failures are logged and
                        // printed, never rethrown.
                        String path = dirName.concat("/config_settings.json");
                        ((FileStore) this.first).deleteFile(path);
                        Logger3 logger = ((CleverTapInstanceConfig) ((ProductConfigSettings) this.second).config).c();
                        String tag = AppHelpers.getLogTag((CleverTapInstanceConfig) ((ProductConfigSettings) this.second).config);
                        logger.getClass();
                        Logger3.logVerbose(tag, "Deleted settings file".concat(path));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger3 logger = ((CleverTapInstanceConfig) ((ProductConfigSettings) this.second).config).c();
                        String tag = AppHelpers.getLogTag((CleverTapInstanceConfig) ((ProductConfigSettings) this.second).config);
                        logger.getClass();
                        Logger3.logVerbose(tag, "Error while resetting settings" + e.getLocalizedMessage());
                    }
                }
                return null;
            case 4: {
                StreamSession session = (StreamSession) this.second;
                try {
                    // Returns 0 after writing and flushing the whole array, or -1 if either step
                    // throws IOException.
                    session.target.getOutputStream().write((byte[]) this.first);
                    session.target.getOutputStream().flush();
                } catch (IOException ignored) {
                    return -1;
                }
                return 0;
            }
            default: {
                MlDetectorTask task = (MlDetectorTask) this.first;
                DetectorInput input = (DetectorInput) this.second;
                task.getClass();
                // The trace span is started before detection and closed on both the normal and the
                // failing path.
                zzlx span = zzlx.zze("detectorTaskWithResource#run");
                span.zzb();
                Object result;
                try {
                    result = task.detector.detect(input);
                } catch (Throwable th) {
                    try {
                        span.close();
                    } catch (Throwable th2) {
                        try {
                            // If closing the span also fails, that failure is attached to the
                            // detector's throwable through a reflective addSuppressed call, and
                            // the original throwable is rethrown.
                            Throwable.class.getDeclaredMethod("addSuppressed", new Class[]{Throwable.class}).invoke(th, new Object[]{th2});
                        } catch (Exception ignored) {
                        }
                    }
                    throw th;
                }
                span.close();
                return result;
            }
        }
    }
}
