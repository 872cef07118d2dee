/*
 * Static wrappers around platform APIs that exist only on newer Android releases: status bar
 * appearance, window contexts, CloseGuard, SDK extension versions and process exit reasons. No
 * wrapper checks the running SDK level, so callers must call each one only where its API exists.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build.VERSION_CODES;
import android.os.ext.SdkExtensions;
import android.util.CloseGuard;
import android.view.WindowInsetsController;

import java.util.List;

abstract public class SdkCompat {
    public static void clearLightStatusBar(WindowInsetsController controller) {
        // The clear and set wrappers both use mask 8. Clearing writes 0 and setting writes 8 under
        // that mask, so other appearance bits stay unchanged.
        controller.setSystemBarsAppearance(0, 8);
    }

    public static Context createOverlayContext(Context context) {
        Context windowContext;
        windowContext = context.createWindowContext(2, null);
        return windowContext;
    }

    public static CloseGuard createCloseGuard() {
        return new CloseGuard();
    }

    public static int getExtensionVersionNext() {
        return SdkExtensions.getExtensionVersion(1000000);
    }

    public static int getExtensionVersionR() {
        return SdkExtensions.getExtensionVersion(VERSION_CODES.R);
    }

    public static int getExtensionVersionS() {
        return SdkExtensions.getExtensionVersion(VERSION_CODES.S);
    }

    public static List getProcessExitReasons(ActivityManager manager) {
        // A null package, pid 0 and max 0 ask for every recorded exit reason of the calling app's
        // package.
        return manager.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static void setLightStatusBar(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(8, 8);
    }
}
