package unnamed;

import android.graphics.drawable.Drawable;

public abstract class ShadowDrawable extends Drawable {

    public static final double COS_45 = Math.cos(Math.toRadians(45.0d));

    /**
     * 1 - cos 45 is about 0.293. With maxShadowSize = 4, cornerRadius = 10 and addPaddingForCorners
     * set, the result is 6.93.
     */
    public static float padding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) ((((double) cornerRadius) * (1.0d - COS_45)) + ((double) maxShadowSize));
        }
        return maxShadowSize;
    }

    /**
     * Same as padding, but with maxShadowSize scaled by 1.5. With maxShadowSize = 4 and
     * cornerRadius = 10, the result is 8.93.
     */
    public static float scaledPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) ((((double) cornerRadius) * (1.0d - COS_45)) + ((double) (maxShadowSize * 1.5f)));
        }
        return maxShadowSize * 1.5f;
    }
}
