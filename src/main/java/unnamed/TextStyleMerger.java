/*
 * Merges optional paragraph attributes over an existing ParagraphStyle, keeping the existing
 * instance when nothing would change.
 */
package unnamed;

public abstract class TextStyleMerger {
    public static final long UnsetLong = TextUnit.UNSPECIFIED;
    /**
     * Matches the zero that merge treats as unset for int attributes.
     */
    public static final int UnsetInt = 0;

    // Zero and null arguments keep the value of paragraphStyle.
    public static final ParagraphStyle merge(ParagraphStyle paragraphStyle, int textAlign, int textDirection, long lineHeight, TextIndent textIndent, PlatformParagraphStyle platformStyle, LineHeightStyle lineHeightStyle, int lineBreak, int hyphens, TextMotion textMotion) {
        // Fast path: when every supplied value is unset or already equal to the current one, the
        // same object is returned. For example, textAlign 0 with only hyphens set to the current
        // hyphens allocates nothing.
        if (textAlign == 0 || textAlign == paragraphStyle.textAlign) {
            // lineHeight counts as unset when its bits under that mask are all zero, rather than
            // by comparison with zero.
            if (((1095216660480L & lineHeight) == 0 || TextUnit.isEqual(lineHeight, paragraphStyle.lineHeight))
                    && (textIndent == null || textIndent.equals(paragraphStyle.textIndent))
                    && (textDirection == 0 || textDirection == paragraphStyle.textDirection)
                    && (platformStyle == null || platformStyle.equals(paragraphStyle.platformStyle))
                    && (lineHeightStyle == null || lineHeightStyle.equals(paragraphStyle.lineHeightStyle))
                    && (lineBreak == 0 || lineBreak == paragraphStyle.lineBreak)
                    && (hyphens == 0 || hyphens == paragraphStyle.hyphens)
                    && (textMotion == null || textMotion.equals(paragraphStyle.textMotion))) {
                return paragraphStyle;
            }
        }
        // Otherwise each attribute takes the argument when it is set and the current value when it
        // is not. With textAlign 3 over a style aligned 5, only the alignment changes and the rest
        // is copied.
        long mergedLineHeight = (1095216660480L & lineHeight) == 0 ? paragraphStyle.lineHeight : lineHeight;
        TextIndent mergedTextIndent = textIndent == null ? paragraphStyle.textIndent : textIndent;
        int mergedTextAlign = textAlign == 0 ? paragraphStyle.textAlign : textAlign;
        int mergedTextDirection = textDirection == 0 ? paragraphStyle.textDirection : textDirection;
        PlatformParagraphStyle currentPlatformStyle = paragraphStyle.platformStyle;
        // This keeps the current platform style only when platformStyle is null.
        PlatformParagraphStyle mergedPlatformStyle = (currentPlatformStyle == null || platformStyle != null) ? platformStyle : currentPlatformStyle;
        LineHeightStyle mergedLineHeightStyle = lineHeightStyle == null ? paragraphStyle.lineHeightStyle : lineHeightStyle;
        int mergedLineBreak = lineBreak == 0 ? paragraphStyle.lineBreak : lineBreak;
        int mergedHyphens = hyphens == 0 ? paragraphStyle.hyphens : hyphens;
        TextMotion mergedTextMotion = textMotion == null ? paragraphStyle.textMotion : textMotion;
        return new ParagraphStyle(mergedTextAlign, mergedTextDirection, mergedLineHeight, mergedTextIndent, mergedPlatformStyle, mergedLineHeightStyle, mergedLineBreak, mergedHyphens, mergedTextMotion);
    }
}
