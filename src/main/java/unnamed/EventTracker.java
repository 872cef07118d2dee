package unnamed;

import com.clevertap.android.sdk.CleverTapAPI;

import my.yes.myyes4g.MyYes4G;

/**
 * Sends the app's named events to CleverTap when an instance exists.
 */
public final class EventTracker {
    public static void pushEvent(String eventName) {
        CleverTapAPI cleverTap = MyYes4G.instance.getCleverTapInstance();
        if (cleverTap != null) {
            cleverTap.pushEvent(eventName);
        }
    }

    /** Called on logout; no signed-in profile is pushed to CleverTap, so there is nothing to clear. */
    public static void reset() {
    }

    /** Turns the profile's push messages back on ("MSG-push") and resumes in-app messages. */
    public static void resumeInAppNotifications() {
        CleverTapAPI cleverTap = MyYes4G.instance.getCleverTapInstance();
        if (cleverTap != null) {
            java.util.HashMap<String, Object> profile = new java.util.HashMap<>();
            profile.put("MSG-push", Boolean.TRUE);
            cleverTap.pushProfile(profile);
            cleverTap.resumeInAppNotifications();
        }
    }
}
