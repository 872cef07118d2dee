package unnamed

import android.view.View

/**
 * One view binding class that several screens' layouts share (their bindings were merged into
 * one): the root and nine more views or nested bindings, in the order each screen passes them.
 * Each screen names the ones it reads with extension properties beside it.
 */
class ActivityBinding4(
    @JvmField val rootView: View,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val sixth: Any?,
    @JvmField val seventh: Any?,
    @JvmField val eighth: Any?,
    @JvmField val ninth: Any?,
) : BindingContract {
    override fun getRoot(): View = rootView
}
