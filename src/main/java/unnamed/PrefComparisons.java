/*
 * Tells whether the preference string stored under key equals value, with or without case.
 */
package unnamed;

import android.content.Context;

import my.yes.myyes4g.preferences.PrefUtils;

/**
 * Compares a stored preference string with a value.
 */
public final class PrefComparisons {
    public static boolean matches(Context context, Context unused, String key, String value, boolean ignoreCase) {
        String stored = PrefUtils.readString(context, key);
        // A null stored string gives false; a null value throws.
        return ignoreCase ? value.equalsIgnoreCase(stored) : value.equals(stored);
    }
}
