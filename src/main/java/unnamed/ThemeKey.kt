/*
 * Key pairing a theme with an id. Equality and hash use both, with the hash being the theme's hash
 * times 31 plus the id.
 */
package unnamed

import android.content.res.Resources

class ThemeKey(val theme: Resources.Theme, val id: Int) {

    override fun equals(other: Any?): Boolean = this === other || ((other is ThemeKey) &&
            theme == other.theme && id == other.id)

    override fun hashCode(): Int = theme.hashCode() * 31 + id.hashCode()

    override fun toString(): String = "Key(theme=" + theme + ", id=" + id + ")"
}
