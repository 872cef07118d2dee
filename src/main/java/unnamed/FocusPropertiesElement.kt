/*
 * A singleton element: i() returns a new d, k changes nothing, and equality is identity.
 */
package unnamed

import androidx.compose.ui.focus.d

object FocusPropertiesElement : y93<d>() {
    override fun i(): d {
        return d()
    }

    override fun k(node: d) {
    }

    override fun hashCode(): Int {
        return 1739042953
    }

    override fun equals(other: Any?): Boolean {
        return other === this
    }
}
