/*
 * Runs one of several jobs chosen by kind, casting payload to the type that job needs, so a
 * mismatched pair fails with ClassCastException. Kind 0 builds the identity manager once, kind 1
 * queues daily events, kind 2 runs a Runnable, and any other kind saves product config settings as
 * JSON. Only the settings job returns a value: TRUE after a successful write, FALSE after logging
 * a failure.
 */
package unnamed;

import com.clevertap.android.sdk.CleverTapInstanceConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class CallableTask2 implements Callable {
    /**
     * Branch selector read by call; a value such as 3 or -1 falls to the settings-file branch.
     */
    public final int kind;
    public final Object payload;

    public CallableTask2(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object call() {
        int i = this.kind;
        Object obj = this.payload;
        switch (i) {
            case 0:
                WorkState workState = (WorkState) obj;
                // Checking and creating under the holder's lock keeps two concurrent runs from
                // each building an IdentityManager.
                synchronized (workState.holder.lock) {
                    if (workState.identityManager == null) {
                        // Without a device ID only a critical line is logged and the field stays
                        // null, so a later run tries again.
                        if (workState.deviceInfo.getDeviceId() != null) {
                            workState.identityManager = new IdentityManager(workState.config, workState.deviceInfo.getDeviceId(), workState.apiHelper.resolveKey(workState.accountKey), workState.holder, workState.cache, ThreadPool.executor);
                        } else {
                            workState.config.c().log("CRITICAL : No device ID found!");
                        }
                    }
                }
                return null;
            case 1:
                EventQueue eventQueue = (EventQueue) obj;
                CleverTapInstanceConfig cleverTapInstanceConfig = eventQueue.config;
                try {
                    cleverTapInstanceConfig.c().getClass();
                    Logger3.warn(cleverTapInstanceConfig.a_3, "Queuing daily events");
                    eventQueue.flushQueue(null, false, SyncMode.DAILY);
                } catch (Throwable th2) {
                    Logger3 c = cleverTapInstanceConfig.c();
                    String str = cleverTapInstanceConfig.a_3;
                    c.getClass();
                    Logger3.error(str, "Daily profile sync failed", th2);
                }
                return null;
            case 2:
                ((Runnable) obj).run();
                return null;
            default:
                ConfigSettingsHolder settingsHolder = (ConfigSettingsHolder) obj;
                CleverTapInstanceConfig cleverTapInstanceConfig2 = (CleverTapInstanceConfig) settingsHolder.config;
                try {
                    // Copying first means removing fetch_min_interval_seconds leaves the holder's
                    // map intact while keeping the interval out of the file.
                    HashMap hashMap = new HashMap((Map) settingsHolder.settings);
                    hashMap.remove("fetch_min_interval_seconds");
                    JsonFileStore jsonFileStore = (JsonFileStore) settingsHolder.jsonWriter;
                    // With a_3 "acct" and tag "t", the directory is Product_Config_acct_t.
                    String fileDir = "Product_Config_" + cleverTapInstanceConfig2.a_3 + "_" + (String) settingsHolder.tag;
                    jsonFileStore.writeJsonFile(new JSONObject(hashMap), fileDir, "config_settings.json");
                    return Boolean.TRUE;
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger3 c2 = cleverTapInstanceConfig2.c();
                    String productConfigTag = AppHelpers.getProductConfigTag(cleverTapInstanceConfig2);
                    String str2 = "UpdateConfigToFile failed: " + e.getLocalizedMessage();
                    c2.getClass();
                    Logger3.warn(productConfigTag, str2);
                    return Boolean.FALSE;
                }
        }
    }
}
