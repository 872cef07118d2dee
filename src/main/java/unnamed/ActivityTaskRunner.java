package unnamed;

import android.app.Activity;

/**
 * Runs a screen's follow-up action for the call site numbered by the second argument. The
 * deep-link routes use it to open their screens once their checks have passed.
 */
public final class ActivityTaskRunner {
    /** A field of an answer encrypted with the session's message key (MessageCipher). */
    public static String decrypt(String text, String key) {
        return MessageCipher.decrypt(text, key);
    }

    public static void runTask(Activity activity, int site, FollowUpAction action) {
        action.run();
    }

    public static void schedule(Activity activity, int site, FollowUpAction action) {
        action.run();
    }

    public static void requestForAuthCreds(Activity activity, int site, FollowUpAction action) {
        action.run();
    }
}
