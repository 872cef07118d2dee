/*
 * Returns the given style unchanged when none of the given values would alter it. Otherwise it
 * builds a new ValueHolder2 in two steps. First it resolves a foreground from brush, color and
 * alpha and reconciles it with the style's current foreground. Then it copies every other field,
 * taking a given value where present and the style's value elsewhere. A value counts as not given
 * when it is null, when a color is 16L, or when a text unit has zero bits under the 0xff00000000
 * mask.
 */
package unnamed

/**
 * Default text style values and a helper that merges explicitly given values into an existing style.
 */
object TextStyleDefaults {
    @JvmField
    val DefaultFontSize: Long = TextUnitBuilder.sp(14)

    @JvmField
    val ZeroFontSize: Long = TextUnitBuilder.sp(0)

    @JvmField
    val DefaultColor: Long = Color.Black

    // 16L marks an unspecified color.
    @JvmField
    val DefaultBrush: TextForegroundStyle = Color.DefaultBrushColor.let {
        // Applies the same 16L test that merge uses for color and background.
        if (it != 16L) SolidColor(it) else UnspecifiedForeground.INSTANCE
    }

    /**
     * Returns [style] itself when no given value changes it, otherwise a copy where every given value
     * replaces the one of [style]. Text units whose unit bits are zero and colors equal to 16L count as not given.
     */
    @JvmStatic
    fun merge(
        style: ValueHolder2,
        color: Long,
        brush: Brush?,
        alpha: Float,
        fontSize: Long,
        fontWeight: FontWeight?,
        fontStyle: FontStyle?,
        fontSynthesis: FontStyleHolder?,
        fontFamily: FontFamily?,
        str: String?,
        letterSpacing: Long,
        baselineShift: BaselineShift?,
        textGeometricTransform: DrawStyleHolder?,
        localeList: LocaleList2?,
        background: Long,
        textDecoration: TextDecoration?,
        shadow: Shadow?,
        drawStyle: AppUtils?
    ): ValueHolder2? {
        // Only these mask bits decide whether a size was given; zero here keeps the style's size,
        // both in the check below and in the result.
        val fontSizeUnit = fontSize and 0xff00000000L
        // A non-null brush must equal the current brush and carry the same alpha. With no brush,
        // the current brush must also be null, and color must be 16L or equal the current color.
        // fontFamily is compared by identity and the other fields with equals.
        if ((fontSizeUnit == 0L || TextUnitUtil.equalsUnit(fontSize, style.fontSize)) &&
            (brush != null || color == 16L || Color.equalsColor(color, style.textForegroundStyle.color())) &&
            (fontStyle == null || fontStyle == style.fontStyle) &&
            (fontWeight == null || fontWeight == style.fontWeight) &&
            (fontFamily == null || fontFamily === style.fontFamily) &&
            ((letterSpacing and 0xff00000000L) == 0L || TextUnitUtil.equalsUnit(letterSpacing, style.letterSpacing)) &&
            (textDecoration == null || textDecoration == style.textDecoration) &&
            brush == style.textForegroundStyle.brush() &&
            (brush == null || alpha == style.textForegroundStyle.alpha) &&
            (fontSynthesis == null || fontSynthesis == style.fontSynthesis) &&
            (str == null || str == style.fontFeatureSettings) &&
            (baselineShift == null || baselineShift == style.baselineShift) &&
            (textGeometricTransform == null || textGeometricTransform == style.textGeometricTransform) &&
            (localeList == null || localeList == style.localeList) &&
            (background == 16L || Color.equalsColor(background, style.background)) &&
            (shadow == null || shadow == style.shadow) &&
            (drawStyle == null || drawStyle == style.drawStyle)
        ) {
            return style
        }
        // A brush takes precedence over color. A SolidColorBrush becomes a color with alpha
        // applied, a ShaderPainter keeps alpha in a SolidBrush, and any other brush makes merge
        // return null.
        var foreground: TextForegroundStyle
        if (brush != null) {
            if (brush !is SolidColorBrush) {
                if (brush !is ShaderPainter) {
                    ErrorUtils.unexpectedBranch()
                    return null
                }
                foreground = SolidBrush(brush, alpha)
            } else {
                val colorWithAlpha = ColorUtils.copyWithAlpha(brush.value, alpha)
                // If applying alpha yields 16L, the result is the unspecified foreground.
                if (colorWithAlpha != 16L) {
                    foreground = SolidColor(colorWithAlpha)
                } else {
                    foreground = UnspecifiedForeground.INSTANCE
                }
            }
        } else if (color != 16L) {
            foreground = SolidColor(color)
        } else {
            foreground = UnspecifiedForeground.INSTANCE
        }
        val current = style.textForegroundStyle
        // A new brush replaces a current brush. A non-brush foreground never replaces a current
        // SolidBrush, and an unspecified one keeps whatever foreground is current.
        val isBrush = foreground is SolidBrush
        if (isBrush && current is SolidBrush) {
            val brushStyle = foreground as SolidBrush
            val ownAlpha = brushStyle.brushAlpha
            // A missing alpha falls back to the alpha of the current brush.
            foreground = SolidBrush(brushStyle.shaderBrush, if (ownAlpha.isNaN()) current.brushAlpha else ownAlpha)
        } else if ((!isBrush || current is SolidBrush) &&
            ((!isBrush && current is SolidBrush) || foreground == UnspecifiedForeground.INSTANCE)
        ) {
            // Reached when the new foreground is not a brush and either the current one is a
            // SolidBrush or the new one is unspecified.
            foreground = current
        }
        // For example, a fontSize with zero unit bits keeps style.fontSize, while a non-null
        // fontWeight replaces style.fontWeight.
        return ValueHolder2(
            foreground,
            if (fontSizeUnit == 0L) style.fontSize else fontSize,
            fontWeight ?: style.fontWeight,
            fontStyle ?: style.fontStyle,
            fontSynthesis ?: style.fontSynthesis,
            fontFamily ?: style.fontFamily,
            str ?: style.fontFeatureSettings,
            if ((letterSpacing and 0xff00000000L) == 0L) style.letterSpacing else letterSpacing,
            baselineShift ?: style.baselineShift,
            textGeometricTransform ?: style.textGeometricTransform,
            localeList ?: style.localeList,
            if (background == 16L) style.background else background,
            textDecoration ?: style.textDecoration,
            shadow ?: style.shadow,
            drawStyle ?: style.drawStyle
        )
    }
}
