package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small view and preference helpers of the adapters.
 */
public final class Utility {
    private Utility() {
    }

    /** Inflates layout with parent's context, into root when attach is true. */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    /**
     * True while the preference has no value yet (nothing chosen), read from the app's "MyYes"
     * preferences of the first context.
     */
    public static boolean isPreferenceSet(Context context, Context owner, String key) {
        return TextUtils.isEmpty(context.getSharedPreferences("MyYes", Context.MODE_PRIVATE).getString(key, ""));
    }
}
