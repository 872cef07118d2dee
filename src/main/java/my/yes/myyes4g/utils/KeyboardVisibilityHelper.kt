package my.yes.myyes4g.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View

/**
 * Tells when the soft keyboard opens or closes: the window's visible part shrinks by more than a
 * sixth of the screen while it is open.
 */
object KeyboardVisibilityHelper {
    @JvmStatic
    fun setKeyboardVisibilityListener(activity: Activity, listener: (Boolean) -> Unit) {
        val root: View = activity.findViewById<View>(android.R.id.content)!!
        var wasVisible = false
        root.viewTreeObserver.addOnGlobalLayoutListener {
            val visible = Rect()
            root.getWindowVisibleDisplayFrame(visible)
            val isVisible = root.rootView.height - visible.height() > root.rootView.height / 6
            if (isVisible != wasVisible) {
                wasVisible = isVisible
                listener(isVisible)
            }
        }
    }
}
