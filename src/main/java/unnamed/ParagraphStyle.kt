/*
 * Holds one immutable set of paragraph-level text settings: the enum-like settings are Int codes
 * and the line height is a packed Long. Construction rejects a line height that is specified but
 * not zero or positive. mergeWith passes this style and every value of the other style to
 * TextStyleMerger, which decides the combined result. equals and hashCode both cover all nine
 * fields, and equals compares lineHeight through PackedTextUnit.equalsPacked rather than plain ==.
 */
package unnamed

class ParagraphStyle(
    val textAlign: Int = 0,
    val textDirection: Int = 0,
    val lineHeight: Long = PackedTextUnit.UNSPECIFIED,
    val textIndent: ParagraphIndent? = null,
    val platformStyle: PlatformParagraphOptions? = null,
    val lineHeightStyle: LineHeightOptions? = null,
    val lineBreak: Int = 0,
    val hyphens: Int = 0,
    val textMotion: TextMotionOptions? = null,
) : Bindable {

    init {
        // The UNSPECIFIED sentinel skips the check. Written as !(x >= 0f), the test also rejects
        // NaN, because NaN >= 0 is false. So 0f and 12f pass, while -2f and NaN fail.
        if (!PackedTextUnit.equalsPacked(lineHeight, PackedTextUnit.UNSPECIFIED) &&
            !(PackedTextUnit.floatValue(lineHeight) >= 0.0f)
        ) {
            Requirements.fail("lineHeight can't be negative (${PackedTextUnit.floatValue(lineHeight)})")
        }
    }

    /**
     * Returns this style merged with [other], or this style when [other] is null.
     */
    fun mergeWith(other: ParagraphStyle?): ParagraphStyle {
        // A null argument returns this same instance, not a copy.
        if (other == null) return this
        // Every field of other is passed, even one still at its default of 0, null or UNSPECIFIED.
        // Whether such a default replaces this style's value is left to TextStyleMerger.
        return TextStyleMerger.merge(
            this,
            other.textAlign,
            other.textDirection,
            other.lineHeight,
            other.textIndent,
            other.platformStyle,
            other.lineHeightStyle,
            other.lineBreak,
            other.hyphens,
            other.textMotion
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParagraphStyle) return false
        // The nullable option objects compare with their own equals, and two nulls count as equal.
        return textAlign == other.textAlign &&
                textDirection == other.textDirection &&
                PackedTextUnit.equalsPacked(lineHeight, other.lineHeight) &&
                textIndent == other.textIndent &&
                platformStyle == other.platformStyle &&
                lineHeightStyle == other.lineHeightStyle &&
                lineBreak == other.lineBreak &&
                hyphens == other.hyphens &&
                textMotion == other.textMotion
    }

    override fun hashCode(): Int {
        // Each step folds the next field into result using 31 as the multiplier, and a null option
        // contributes 0. The last field, textMotion, is added without a final multiply.
        var result: Int = textAlign.hashCode() * 31
        result = IntHashes.combine(textDirection, result, 31)
        result = LongHashes.combine(result, 31, lineHeight)
        result = (result + (textIndent?.hashCode() ?: 0)) * 31
        result = (result + (platformStyle?.hashCode() ?: 0)) * 31
        result = (result + (lineHeightStyle?.hashCode() ?: 0)) * 31
        result = IntHashes.combine(lineBreak, result, 31)
        result = IntHashes.combine(hyphens, result, 31)
        result += textMotion?.hashCode() ?: 0
        return result
    }

    /**
     * The Int codes and the line height go through their name and format helpers. The nullable
     * options print their own toString, or "null".
     */
    override fun toString(): String {
        return "ParagraphStyle(" +
                "textAlign=${TextAlignNames.format(textAlign)}, " +
                "textDirection=${TextDirectionNames.format(textDirection)}, " +
                "lineHeight=${PackedTextUnit.format(lineHeight)}, " +
                "textIndent=$textIndent, " +
                "platformStyle=$platformStyle, " +
                "lineHeightStyle=$lineHeightStyle, " +
                "lineBreak=${LineBreakNames.format(lineBreak)}, " +
                "hyphens=${HyphensNames.format(hyphens)}, " +
                "textMotion=$textMotion" +
                ")"
    }
}
