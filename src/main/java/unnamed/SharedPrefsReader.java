package unnamed;

import android.content.Context;

/**
 * Reads one boolean from a named preferences file.
 */
public final class SharedPrefsReader {
    public static boolean readBoolean(Context context, String fileName, int mode, String key, boolean defaultValue) {
        return context.getSharedPreferences(fileName, mode).getBoolean(key, defaultValue);
    }
}
