package unnamed;

import android.util.Log;

/**
 * Reports an invalid argument of a library call; the caller then returns without acting.
 */
public final class ValidationErrors {
    public static void report(String message) {
        Log.e("QuaroNo", message);
    }
}
