/*
 * Routes view bounds and alpha calls to one implementation, picked once at class load:
 * ViewUtilsApi29 on API 29 and above, ViewUtilsBase otherwise. Class load also builds
 * IndexedProperty objects for translationAlpha and clipBounds, and only the first is kept in a
 * field.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class ViewUtils2 {
    public static ViewUtilsBase impl;
    public static final IndexedProperty TRANSLATION_ALPHA;

    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        impl.setLeftTopRightBottom(view, left, top, right, bottom);
    }

    public static void setAlphaCompat(View view, int value) {
        impl.setAlphaCompat(view, value);
    }

    static {
        if (Build.VERSION.SDK_INT >= 29) {
            impl = new ViewUtilsApi29();
        } else {
            impl = new ViewUtilsBase();
        }
        TRANSLATION_ALPHA = new IndexedProperty("translationAlpha", 13, Float.class);
        new IndexedProperty("clipBounds", 14, Rect.class);
    }
}
