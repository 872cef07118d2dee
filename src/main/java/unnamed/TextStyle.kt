/*
 * Describes a text style as a span part, a paragraph part and an optional platform part.
 * Constructors build it from those parts or from a few arguments filtered by a bit-flag int.
 * Equality and hashing cover all three parts, while hasSameStyleAs skips the platform part and
 * lets the span part compare itself. merge layers another style through the parts' own merge. The
 * companion's copy and copyWithOverrides build changed copies in which each set flag bit picks,
 * per argument, between the passed value and a kept or unspecified one.
 */
package unnamed

/**
 * The primary constructor takes platformStyle as given, while the two-argument constructor derives
 * it from paragraphStyle.
 */
class TextStyle(
    val spanStyle: SpanStyle,
    val paragraphStyle: ParagraphStyle,
    val platformStyle: PlatformTextStyle?,
) {
    // A set bit in flags replaces the matching argument with its default
    constructor(
        color: Long,
        fontSize: Long,
        fontFamily: FontFamilyVariant?,
        flags: Int,
    ) : this(
        SpanStyle(
            if ((flags and 0x1) != 0) Color2.UNSPECIFIED else color,
            if ((flags and 0x2) != 0) TextUnit.UNSPECIFIED else fontSize,
            null,
            null,
            null,
            if ((flags and 0x20) != 0) null else fontFamily,
            null,
            TextUnit.UNSPECIFIED,
            null,
            null,
            null,
            Color2.UNSPECIFIED,
            if ((flags and 0x1000) != 0) null else TextDecoration.DEFAULT_DECORATION,
            null,
        ),
        ParagraphStyle(
            if ((flags and 0x8000) != 0) 0 else 3,
            0,
            TextUnit.UNSPECIFIED,
            null,
            null,
            null,
            0,
            0,
            null,
        ),
        null,
    )

    /**
     * Rebuilds the platform part from the paragraph's own platformStyle and leaves it null when
     * that is null, so the two stay in step.
     */
    constructor(
        spanStyle: SpanStyle,
        paragraphStyle: ParagraphStyle,
    ) : this(
        spanStyle,
        paragraphStyle,
        paragraphStyle.platformStyle?.let { PlatformTextStyle(it) },
    )

    /**
     * Taken from the span's foreground style; there is no separate colour field.
     */
    val color: Long
        get() = spanStyle.textForegroundStyle.color

    /**
     * True for the same instance, or when the paragraph parts are equal and the span parts pass
     * their own hasSameStyleAs. platformStyle is not compared, so two styles can match here yet
     * differ under equals.
     */
    fun hasSameStyleAs(value: TextStyle): Boolean {
        return this === value || (
            paragraphStyle == value.paragraphStyle &&
                spanStyle.hasSameStyleAs(value.spanStyle)
            )
    }

    /**
     * Returns this unchanged for null or any style equal to DEFAULT. Otherwise it merges the span
     * and paragraph parts, and the result's platformStyle comes from the merged paragraph through
     * the two-argument constructor, not from either style's platformStyle field.
     */
    fun merge(other: TextStyle?): TextStyle {
        if (other == null || other == Companion.DEFAULT) return this
        return TextStyle(
            spanStyle.merge(other.spanStyle),
            paragraphStyle.merge(other.paragraphStyle),
        )
    }

    /**
     * All three parts are compared, matching hashCode below, so equal styles hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextStyle) return false

        if (spanStyle != other.spanStyle) return false
        if (paragraphStyle != other.paragraphStyle) return false
        if (platformStyle != other.platformStyle) return false

        return true
    }

    /**
     * Combines the part hashes as 31*(31*span + paragraph) + platform, with a null platformStyle
     * counting as 0.
     */
    override fun hashCode(): Int {
        var result = spanStyle.hashCode()
        result = 31 * result + paragraphStyle.hashCode()
        result = 31 * result + (platformStyle?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists the fields in a fixed order; colour, sizes and the paragraph enums go through their
     * describe or nameOf helpers instead of raw values.
     */
    override fun toString(): String {
        val builder = StringBuilder("TextStyle(color=")
        builder.append(Color2.describe(color))
        builder.append(", brush=")
        builder.append(spanStyle.textForegroundStyle.brush)
        builder.append(", alpha=")
        builder.append(spanStyle.textForegroundStyle.alpha)
        builder.append(", fontSize=")
        builder.append(TextUnit.describe(spanStyle.fontSize))
        builder.append(", fontWeight=")
        builder.append(spanStyle.fontWeight)
        builder.append(", fontStyle=")
        builder.append(spanStyle.fontStyle)
        builder.append(", fontSynthesis=")
        builder.append(spanStyle.fontSynthesis)
        builder.append(", fontFamily=")
        builder.append(spanStyle.fontFamily)
        builder.append(", fontFeatureSettings=")
        builder.append(spanStyle.fontFeatureSettings)
        builder.append(", letterSpacing=")
        builder.append(TextUnit.describe(spanStyle.letterSpacing))
        builder.append(", baselineShift=")
        builder.append(spanStyle.baselineShift)
        builder.append(", textGeometricTransform=")
        builder.append(spanStyle.textGeometricTransform)
        builder.append(", localeList=")
        builder.append(spanStyle.localeList)
        builder.append(", background=")
        // The textDecoration label is passed to StyleStrings.appendColor along with the
        // background, and the next line appends only the decoration value.
        StyleStrings.appendColor(spanStyle.background, ", textDecoration=", builder)
        builder.append(spanStyle.textDecoration)
        builder.append(", shadow=")
        builder.append(spanStyle.shadow)
        builder.append(", drawStyle=")
        builder.append(spanStyle.drawStyle)
        builder.append(", textAlign=")
        builder.append(TextAlignName.nameOf(paragraphStyle.textAlign))
        builder.append(", textDirection=")
        builder.append(TextDirectionName.nameOf(paragraphStyle.textDirection))
        builder.append(", lineHeight=")
        builder.append(TextUnit.describe(paragraphStyle.lineHeight))
        builder.append(", textIndent=")
        builder.append(paragraphStyle.textIndent)
        builder.append(", platformStyle=")
        builder.append(platformStyle)
        builder.append(", lineHeightStyle=")
        builder.append(paragraphStyle.lineHeightStyle)
        builder.append(", lineBreak=")
        builder.append(LineBreakName.nameOf(paragraphStyle.lineBreak))
        builder.append(", hyphens=")
        builder.append(HyphensName.nameOf(paragraphStyle.hyphens))
        builder.append(", textMotion=")
        builder.append(paragraphStyle.textMotion)
        builder.append(')')
        return builder.toString()
    }

    companion object {
        /**
         * Built through the flag constructor; merge compares against it with equals, so any equal
         * style counts as adding nothing.
         */
        @JvmField
        val DEFAULT: TextStyle = TextStyle(0L, 0L, null, 16777215)

        // A set bit in flags keeps the style's current value instead of the argument
        @JvmStatic
        fun copy(
            style: TextStyle,
            fontSize: Long,
            fontWeight: FontWeight?,
            fontFamily: FontFamily?,
            letterSpacing: Long,
            lineHeight: Long,
            lineHeightStyle: LineHeightStyle?,
            flags: Int,
        ): TextStyle {
            // Starts as TextStyleDefaults.PLATFORM_STYLE and keeps the source's platform part only
            // when bit 0x80000 is set. Without that bit the copy's platform part is replaced even
            // though no argument supplies one.
            var platformStyle: PlatformTextStyle? = TextStyleDefaults.PLATFORM_STYLE
            // The colour always comes from the source style; no argument or flag changes it.
            val color = style.spanStyle.textForegroundStyle.color
            // Each checked bit picks the source value over the argument; e.g. flags 0x2 or 0x20
            // keep the source font size or family while the other arguments apply, and flags 0
            // uses every argument.
            val newFontSize = if ((flags and 0x2) != 0) style.spanStyle.fontSize else fontSize
            val newFontWeight = if ((flags and 0x4) != 0) style.spanStyle.fontWeight else fontWeight
            val span = style.spanStyle
            val newFontFamily = if ((flags and 0x20) != 0) span.fontFamily else fontFamily
            val newLetterSpacing = if ((flags and 0x80) != 0) span.letterSpacing else letterSpacing
            val paragraph = style.paragraphStyle
            var newLineHeight = lineHeight
            if ((flags and 0x20000) != 0) {
                newLineHeight = paragraph.lineHeight
            }
            if ((flags and 0x80000) != 0) {
                platformStyle = style.platformStyle
            }
            val newLineHeightStyle = if ((flags and 0x100000) != 0) paragraph.lineHeightStyle else lineHeightStyle
            // Motion falls back to TextMotion.DEFAULT_MOTION unless bit 0x800000 keeps the
            // source's, though no argument carries it.
            val textMotion = if ((flags and 0x800000) != 0) paragraph.textMotion else TextMotion.DEFAULT_MOTION
            val newSpan = SpanStyle(
                if (Color2.areEqual(color, span.textForegroundStyle.color)) {
                    span.textForegroundStyle
                } else if (color != 16L) {
                    ColorStyle(color)
                } else {
                    ForegroundStyles.UNSPECIFIED
                },
                newFontSize,
                newFontWeight,
                span.fontStyle,
                span.fontSynthesis,
                newFontFamily,
                span.fontFeatureSettings,
                newLetterSpacing,
                span.baselineShift,
                span.textGeometricTransform,
                span.localeList,
                span.background,
                span.textDecoration,
                span.shadow,
                span.drawStyle,
            )
            // The paragraph's platform slot takes the chosen platformStyle's paragraph part, so
            // the paragraph and the style's platform part come from the same source.
            val newParagraph = ParagraphStyle(
                paragraph.textAlign,
                paragraph.textDirection,
                newLineHeight,
                paragraph.textIndent,
                platformStyle?.paragraphStyle,
                newLineHeightStyle,
                paragraph.lineBreak,
                paragraph.hyphens,
                textMotion,
            )
            // Uses the primary constructor, so platformStyle stays as chosen instead of being
            // derived again.
            return TextStyle(newSpan, newParagraph, platformStyle)
        }

        // A set bit in flags resets the matching argument to unspecified
        @JvmStatic
        fun copyWithOverrides(
            baseStyle: TextStyle,
            textColor: Long,
            textSize: Long,
            fontFamily: FontFamily?,
            letterSpacing: Long,
            textDecoration: TextDecoration?,
            textAlign: Int,
            lineHeight: Long,
            flags: Int,
        ): TextStyle {
            // Here a set bit resets instead of keeping; e.g. flags 0x8000 forces textAlign to 0
            // whatever is passed, and 0x2 makes textSize unspecified.
            val newTextSize = if ((flags and 0x2) != 0) TextUnit.UNSPECIFIED else textSize
            val newFontFamily = if ((flags and 0x20) != 0) null else fontFamily
            val newLetterSpacing = if ((flags and 0x80) != 0) TextUnit.UNSPECIFIED else letterSpacing
            // The background passed is always unspecified, and textColor has no flag, so it is
            // always passed through.
            val background = Color2.UNSPECIFIED
            val newTextDecoration = if ((flags and 0x1000) != 0) null else textDecoration
            val newTextAlign = if ((flags and 0x8000) != 0) 0 else textAlign
            val newLineHeight = if ((flags and 0x20000) != 0) TextUnit.UNSPECIFIED else lineHeight
            // Slots this method has no parameter for are filled with null, NaN or unspecified
            // values.
            val updatedSpan = SpanStyles.update(
                baseStyle.spanStyle,
                textColor,
                null,
                Float.NaN,
                newTextSize,
                null,
                null,
                null,
                newFontFamily,
                null,
                newLetterSpacing,
                null,
                null,
                null,
                background,
                newTextDecoration,
                null,
                null,
            )
            // Only textAlign and lineHeight come from arguments; the other paragraph slots get 0
            // or null.
            val updatedParagraph = ParagraphStyles.update(
                baseStyle.paragraphStyle,
                newTextAlign,
                0,
                newLineHeight,
                null,
                null,
                null,
                0,
                0,
                null,
            )

            // When both update calls return the very same part objects, the base instance itself
            // is returned, so callers can detect no change by identity.
            if (baseStyle.spanStyle === updatedSpan &&
                baseStyle.paragraphStyle === updatedParagraph
            ) {
                return baseStyle
            }

            // The two-argument constructor derives platformStyle from the updated paragraph.
            return TextStyle(updatedSpan, updatedParagraph)
        }
    }
}
