/*
 * Builds once, when the class loads, the shared default configuration for image analysis and
 * freezes it into an OptionsBundle. It sets a 640×480 default resolution, a fixed occupancy
 * priority and a fixed target aspect ratio. It also adds a resolution selector bounded by
 * SizeConstants.VGA and the SDR dynamic range.
 */
package unnamed;

import android.util.Size;

public final class ImageAnalysisDefaults {

    public static final ImageAnalysisConfig DEFAULTS;

    static {
        final Size size = new Size(640, 480);

        final AspectRatioRule strategy = AspectRatioRule.DEFAULT_RULE;
        final Size fallbackSize = SizeConstants.VGA;
        // This rule is bounded by the VGA constant. It is paired with the default aspect rule in
        // the ServiceBundle that becomes the resolution selector.
        final ResolutionRule resolutionRule = new ResolutionRule();
        resolutionRule.boundSize = fallbackSize;
        resolutionRule.fallbackRule = 1;
        final ServiceBundle config = new ServiceBundle(strategy, resolutionRule);
        final ImageAnalysisConfigBuilder config2 = new ImageAnalysisConfigBuilder(0);
        final MutableOptions options = config2.options;
        options.insertOption(ImageOutputOptions.DEFAULT_RESOLUTION, size);
        options.insertOption(UseCaseOptions.SURFACE_OCCUPANCY_PRIORITY, 1);
        options.insertOption(ImageOutputOptions.TARGET_ASPECT_RATIO, 0);
        options.insertOption(ImageOutputOptions.RESOLUTION_SELECTOR, config);
        final DynamicRangeType dynamicRange = DynamicRangeType.SDR;
        if (dynamicRange.equals(dynamicRange)) {
            options.insertOption(ImageInputOptions.DYNAMIC_RANGE, dynamicRange);
            // OptionsBundle.from turns the mutable options into the bundle behind the static
            // config. On the else branch, DEFAULTS is null after the unsupported report.
            DEFAULTS = new ImageAnalysisConfig(OptionsBundle.from(options));
        } else {
            Logger2.reportUnsupported("ImageAnalysis currently only supports SDR");
            DEFAULTS = null;
        }
    }
}
