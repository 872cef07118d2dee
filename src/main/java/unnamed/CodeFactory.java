package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.clevertap.android.sdk.CleverTapAPI;

/**
 * The activity lifecycle callbacks that report app sessions (resume and pause) to CleverTap and
 * AppConfig.inForeground, and
 * whether they are registered yet.
 */
public final class CodeFactory {
    public static boolean registered = false;

    public static final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            AppConfig.inForeground = true;
            CleverTapAPI.onActivityResumed(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            AppConfig.inForeground = false;
            CleverTapAPI.onActivityPaused();
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    /** A plan's name as the plan list shows it: without surrounding spaces (null stays null). */
    public static String normalizeDisplayName(String name) {
        return name == null ? null : name.trim();
    }
}
