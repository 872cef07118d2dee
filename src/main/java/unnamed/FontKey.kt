/*
 * Wraps a resource font as a key whose equality and hash depend only on that font, with the loader
 * key fixed to null.
 */
package unnamed

class FontKey(val font: ResourceFont) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontKey) return false
        return font == other.font
    }

    override fun hashCode(): Int {
        var result: Int = font.hashCode()
        // the loader key is always null
        result = 31 * result + 0
        return result
    }

    override fun toString(): String {
        return "Key(font=$font, loaderKey=null)"
    }
}
