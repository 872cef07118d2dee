package unnamed;

import android.graphics.drawable.Drawable;

public abstract class ShadowDrawable extends Drawable {

    public static final double COS_45 = Math.cos(Math.toRadians(45.0d));

    /**
     * 1 - cos 45 is about 0.293. With f = 4, f2 = 10 and z set, the result is 6.93.
     */
    public static float padding(float f, float f2, boolean z) {
        if (z) {
            return (float) ((((double) f2) * (1.0d - COS_45)) + ((double) f));
        }
        return f;
    }

    /**
     * Same as padding, but with f scaled by 1.5. With f = 4 and f2 = 10, the result is 8.93.
     */
    public static float scaledPadding(float f, float f2, boolean z) {
        if (z) {
            return (float) ((((double) f2) * (1.0d - COS_45)) + ((double) (f * 1.5f)));
        }
        return f * 1.5f;
    }
}
