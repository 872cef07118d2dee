package unnamed;

import android.content.Context;
import android.text.TextUtils;

import my.yes.myyes4g.preferences.PrefUtils;

/**
 * Small helpers shared by the screens.
 */
public final class CommonHelpers {
    public static boolean isPrefEmpty(Context context, Context unused, String key) {
        return TextUtils.isEmpty(PrefUtils.readString(context, key));
    }

    /** Tracks a screen view against the selected account. */
    public static void trackLoggedInScreen(SessionManager session, BaseActivity activity, String screenName) {
        activity.trackScreenWithUser(screenName, session.getSelectedAccount().msisdn);
    }
}
