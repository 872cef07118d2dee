package unnamed

import android.view.View

/** Binding of an included layout whose views no screen looks up: only its root. */
class IncludeLayoutBinding(val root: View) {
    companion object {
        @JvmStatic
        fun bind(view: View) = IncludeLayoutBinding(view)
    }
}
