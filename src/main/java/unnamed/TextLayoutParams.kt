/*
 * Bundles the text, its items and the drawing, shadow and sizing settings of a text layout, giving
 * value equality and a hash over all fourteen fields so equal settings match.
 */
package unnamed

class TextLayoutParams(
    val text: String,
    val items: List<*>,
    val maxLines: Int,
    val brush: Brush?,
    val alpha: Float,
    val shadowBrush: Brush?,
    val shadowAlpha: Float,
    val shadowOffsetX: Float,
    val shadowPaddingFactor: Int,
    val letterSpacingType: Int,
    val lineHeight: Float,
    val textSize: Float,
    val minTextSize: Float,
    val maxTextSize: Float,
) : TextStyleBase() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so a subclass instance never equals a
        // TextLayoutParams even with matching fields.
        if (other == null || javaClass != other.javaClass) return false
        other as TextLayoutParams
        // Fields are compared one by one and the first difference returns false; the scalar checks
        // run before the list comparison at the end.
        if (text != other.text) return false
        if (brush != other.brush) return false
        if (alpha != other.alpha) return false
        if (shadowBrush != other.shadowBrush) return false
        if (shadowAlpha != other.shadowAlpha) return false
        if (shadowOffsetX != other.shadowOffsetX) return false
        if (shadowPaddingFactor != other.shadowPaddingFactor) return false
        if (letterSpacingType != other.letterSpacingType) return false
        if (lineHeight != other.lineHeight) return false
        if (textSize != other.textSize) return false
        if (minTextSize != other.minTextSize) return false
        if (maxTextSize != other.maxTextSize) return false
        if (maxLines != other.maxLines) return false
        // items uses List equality, so both lists must hold equal elements in the same order.
        if (items != other.items) return false
        return true
    }

    override fun hashCode(): Int {
        // Fields are folded as result = 31 * result + field hash, and a null brush or shadow brush
        // adds 0.
        var result = text.hashCode()
        result = 31 * result + items.hashCode()
        result = 31 * result + (brush?.hashCode() ?: 0)
        result = 31 * result + alpha.hashCode()
        result = 31 * result + (shadowBrush?.hashCode() ?: 0)
        result = 31 * result + shadowAlpha.hashCode()
        result = 31 * result + shadowOffsetX.hashCode()
        result = 31 * result + shadowPaddingFactor.hashCode()
        result = 31 * result + letterSpacingType.hashCode()
        result = 31 * result + lineHeight.hashCode()
        result = 31 * result + textSize.hashCode()
        result = 31 * result + minTextSize.hashCode()
        result = 31 * result + maxTextSize.hashCode()
        result = 31 * result + maxLines.hashCode()
        return result
    }
}
