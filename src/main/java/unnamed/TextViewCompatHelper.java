/*
 * Static pass-throughs to TextView auto-size and font-variation methods, which the platform
 * provides only from API 26, so callers must check the version first.
 */
package unnamed;

import android.widget.TextView;

public abstract class TextViewCompatHelper {

    public static void setAutoSizePresets(TextView view, int[] presetSizes, int unit) {
        view.setAutoSizeTextTypeUniformWithPresetSizes(presetSizes, unit);
    }

    /**
     * The platform throws IllegalArgumentException for invalid values, such as a min larger than
     * the max or a non-positive granularity.
     */
    public static void setAutoSizeUniform(TextView view, int minSize, int maxSize, int granularity, int unit) {
        view.setAutoSizeTextTypeUniformWithConfiguration(minSize, maxSize, granularity, unit);
    }

    public static int getAutoSizeGranularity(TextView view) {
        return view.getAutoSizeStepGranularity();
    }

    /**
     * Returns the platform's result, which is false when the settings string cannot be applied.
     */
    public static boolean setFontVariation(TextView view, String fontVariationSettings) {
        return view.setFontVariationSettings(fontVariationSettings);
    }
}
