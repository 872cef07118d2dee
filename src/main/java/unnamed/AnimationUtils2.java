/*
 * Shared animation helpers: ready-made interpolator and easing-curve instances plus float and int
 * interpolation that map progress fractions onto values.
 */
package unnamed;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public abstract class AnimationUtils2 {
    public static final LinearInterpolator linearInterpolator;
    public static final EasingCurve easeIn;
    public static final EasingCurve easeOut;
    public static final EasingCurve easeInOut;

    static {
        linearInterpolator = new LinearInterpolator();
        easeIn = new EasingCurve(1);
        easeOut = new EasingCurve(0);
        easeInOut = new EasingCurve(EasingCurve.defaultType);
        new DecelerateInterpolator();
    }

    public static float lerp(float start, float end, float fraction) {
        return AnalyticsHelper.blend(end, start, fraction, start);
    }

    public static float lerpClamped(float from, float to, float inputStart, float inputEnd, float input) {
        // Inputs at or past either end return that end directly, which also avoids dividing by
        // zero when inputStart equals inputEnd; e.g. range 100..300 with input 150 interpolates at
        // fraction 0.25.
        return input <= inputStart ? from : (input >= inputEnd ? to : lerp(from, to, (input - inputStart) / (inputEnd - inputStart)));
    }

    public static int lerpInt(float fraction, int start, int end) {
        // The scaled span is rounded before adding, so fraction 0.5 from 10 to 15 gives 10 +
        // round(2.5) = 13.
        return start + Math.round(fraction * (float)(end - start));
    }
}
