/*
 * Holds an original string, a replacement string, a flag for which one is shown and an optional
 * layout cache. equals compares all four properties, yet toString prints only the cache and the
 * flag. substitutedText, the flag and the cache are all mutable and all feed equals and hashCode,
 * so changing them on an instance stored in a hash-based collection makes it unfindable there.
 */
package unnamed

class TextSubstitution(val originalText: String, substitutedText: String) {

    var layoutCache: LayoutCache? = null

    var substitutedText: String = substitutedText

    var isShowingSubstitution: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TextSubstitution) return false

        if (originalText != other.originalText) return false
        if (substitutedText != other.substitutedText) return false
        if (isShowingSubstitution != other.isShowingSubstitution) return false
        if (layoutCache != other.layoutCache) return false

        return true
    }

    override fun hashCode(): Int {
        var result = originalText.hashCode() * 31
        result = hashWithString(result, 31, substitutedText)
        result = hashWithBoolean(result, 31, isShowingSubstitution)
        // The cache hash is added without a further multiplication, and a null cache contributes
        // 0.
        result += (layoutCache?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TextSubstitution(" +
                "layoutCache=$layoutCache, " +
                "isShowingSubstitution=$isShowingSubstitution)"
    }
}
