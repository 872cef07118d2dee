package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

/**
 * Resolves colours from theme attributes, including a disabled variant. getDisabledThemeAttrColor
 * prefers a stateful colour state list from resolveColorStateList and only otherwise scales the
 * plain attribute colour's alpha by the theme's disabledAlpha. getColorAttrValue and
 * resolveColorStateList share the one-slot SINGLE_ATTR_BUFFER, rewritten on each call without
 * locking, while the TypedValue cache is kept per thread.
 */
public abstract class ThemeUtils {
    public static final int[] CHECKED_STATE_SET;
    public static final int[] DISABLED_STATE_SET;
    public static final int[] EMPTY_STATE_SET;
    public static final int[] FOCUSED_STATE_SET;
    public static final int[] PRESSED_STATE_SET;
    public static final int[] SINGLE_ATTR_BUFFER;
    /**
     * One TypedValue per thread, created on first use in getDisabledThemeAttrColor and reused
     * afterwards.
     */
    public static final ThreadLocal typedValueCache;

    static {
        ThreadLocal threadLocal = new ThreadLocal();
        typedValueCache = threadLocal;
        // A negated attribute in a state set matches a view that is not enabled.
        DISABLED_STATE_SET = new int[]{-android.R.attr.state_enabled};
        FOCUSED_STATE_SET = new int[]{android.R.attr.state_focused};
        PRESSED_STATE_SET = new int[]{android.R.attr.state_pressed};
        CHECKED_STATE_SET = new int[]{android.R.attr.state_checked};
        EMPTY_STATE_SET = new int[0];
        SINGLE_ATTR_BUFFER = new int[1];
    }

    public static void checkAppCompatTheme(Context context, View view) {
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(androidx.appcompat.R.styleable.AppCompatTheme);
        try {
            // A missing value only logs an error; nothing is thrown.
            if (!typedArrayObtainStyledAttributes.hasValue(117)) {
                Log.e("ThemeUtils", "View " + String.valueOf(view.getClass()) + " is an AppCompat widget that can only be used with a Theme.AppCompat theme (or descendant).");
            }
        } finally {
            // Recycling in finally returns the array even if the check throws; it must not be read
            // afterwards.
            typedArrayObtainStyledAttributes.recycle();
        }
    }

    public static int getDisabledThemeAttrColor(Context context, int i) {
        ColorStateList colorStateListResolveColorStateList = resolveColorStateList(context, i);
        if (colorStateListResolveColorStateList != null && colorStateListResolveColorStateList.isStateful()) {
            // A stateful list answers for the disabled state directly, using its default colour
            // when no disabled entry matches.
            return colorStateListResolveColorStateList.getColorForState(DISABLED_STATE_SET, colorStateListResolveColorStateList.getDefaultColor());
        }
        ThreadLocal threadLocal = typedValueCache;
        TypedValue typedValue = (TypedValue) threadLocal.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            threadLocal.set(typedValue);
        }
        context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, typedValue, true);
        float f = typedValue.getFloat();
        int colorAttrValue = getColorAttrValue(context, i);
        // Example: disabledAlpha 0.5 on a colour with alpha 255 gives round(127.5) = 128, so the
        // result keeps the RGB with alpha 128.
        return androidx.core.graphics.ColorUtils.setAlphaComponent(colorAttrValue, Math.round(f * Color.alpha(colorAttrValue)));
    }

    public static int getColorAttrValue(Context context, int i) {
        int[] iArr = SINGLE_ATTR_BUFFER;
        iArr[0] = i;
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(null, iArr);
        try {
            // An unset attribute yields 0, a fully transparent colour.
            return typedArrayObtainStyledAttributes.getColor(0, 0);
        } finally {
            typedArrayObtainStyledAttributes.recycle();
        }
    }

    public static ColorStateList resolveColorStateList(Context context, int i) {
        int[] iArr = SINGLE_ATTR_BUFFER;
        iArr[0] = i;
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(null, iArr);
        try {
            // A resource id is loaded through ContextCompat first; otherwise, or if that gives
            // null, the TypedArray converts the raw value, returning null when the attribute is
            // unset.
            if (typedArrayObtainStyledAttributes.hasValue(0)) {
                int resourceId = typedArrayObtainStyledAttributes.getResourceId(0, 0);
                if (resourceId != 0) {
                    ColorStateList colorStateListValue = androidx.core.content.ContextCompat.getColorStateList(context, resourceId);
                    if (colorStateListValue != null) {
                        return colorStateListValue;
                    }
                }
            }
            return typedArrayObtainStyledAttributes.getColorStateList(0);
        } finally {
            typedArrayObtainStyledAttributes.recycle();
        }
    }
}
