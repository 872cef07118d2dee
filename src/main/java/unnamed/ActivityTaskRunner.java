package unnamed;

import android.app.Activity;

/**
 * Runs a screen's follow-up action for the call site numbered by the second argument. The
 * deep-link routes use it to open their screens once their checks have passed.
 */
public final class ActivityTaskRunner {
    public static void runTask(Activity activity, int site, Action2 action) {
        action.run();
    }

    public static void schedule(Activity activity, int site, Action2 action) {
        action.run();
    }

    public static void requestForAuthCreds(Activity activity, int site, Action2 action) {
        action.run();
    }
}
