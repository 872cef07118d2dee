/*
 * Exposes a replaceable set of insets as Compose WindowInsets, keeping the current value in
 * snapshot state. Each edge getter ignores density and layout direction and returns the stored
 * value as is. Equality and hash use only the current insets; the name appears only in toString.
 */
package unnamed

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class InsetsValue(
    insets: InsetsValues,
    private val name: String
) : WindowInsets {

    /**
     * Snapshot state, so composition or layout that reads an edge is invalidated when setInsets
     * replaces the value.
     */
    private val insetsState = mutableStateOf(insets)

    override fun getLeft(density: Density, layoutDirection: LayoutDirection): Int {
        return getInsets().left
    }

    override fun getTop(density: Density): Int {
        return getInsets().top
    }

    override fun getRight(density: Density, layoutDirection: LayoutDirection): Int {
        return getInsets().right
    }

    override fun getBottom(density: Density): Int {
        return getInsets().bottom
    }

    fun getInsets(): InsetsValues = insetsState.value

    fun setInsets(insets: InsetsValues) {
        insetsState.value = insets
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        return when (other) {
            !is InsetsValue -> false
            else -> {
                // Two instances with different names but equal insets compare equal, and hashCode
                // agrees with this.
                getInsets() == other.getInsets()
            }
        }
    }

    override fun hashCode(): Int {
        return getInsets().hashCode()
    }

    override fun toString(): String {
        return "$name(left=${getInsets().left}, top=${getInsets().top}, right=${getInsets().right}, bottom=${getInsets().bottom})"
    }
}
