package unnamed;

import android.util.Log;

/**
 * Log lines of the analytics SDK set-up, under the tag that SDK uses.
 */
public final class Logger {
    public static void debug(String message) {
        Log.d("CleverTap", message);
    }

    public static void info(String message) {
        Log.i("CleverTap", message);
    }
}
