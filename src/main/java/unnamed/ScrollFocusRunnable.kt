/*
 * Runs one of two steps on the manual-entry screen, chosen by action. Action 0 smooth-scrolls the
 * scroll view to the container's bottom edge. Any other value shows the keyboard on the edit text,
 * then posts a new action-0 instance to the scroll view 500 ms later, so one non-zero run produces
 * keyboard first, then scroll.
 */
package unnamed

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.NestedScrollView
import my.yes.myyes4g.activity.kyn.KynSimCardManualEntryActivity

class ScrollFocusRunnable(
    val activity: KynSimCardManualEntryActivity,
    val action : Int
) : Runnable {


    override fun run() {
        when (action) {
            0 -> {
                // scroll down to the bottom of the container
                (activity.binding.scrollView as NestedScrollView).smoothScrollTo(0, (activity.binding.container as LinearLayout).bottom)
                (activity.binding.scrollView as NestedScrollView).removeCallbacks(this)
            }
            else -> {
                // Each removeCallbacks call drops any still-pending post of this exact instance
                // from that view.
                activity.showKeyboard(activity.binding.editText as AppCompatEditText)
                (activity.binding.scrollView as NestedScrollView).postDelayed(ScrollFocusRunnable(activity, 0), 500)
                (activity.binding.editText as AppCompatEditText).removeCallbacks(this)
            }
        }

    }

}
