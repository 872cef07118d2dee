/*
 * Runnable that calls the manual entry screen's scroll view S with btnNext's bottom, then removes
 * its own pending posts.
 */
package my.yes.myyes4g

import androidx.core.widget.NestedScrollView

class ScrollToButtonTask(val activity: SimCardManualEntryActivity) : Runnable {
    override fun run() {
        val scrollView: NestedScrollView = activity.binding.scrollView
        scrollView.S(0, activity.binding.btnNext.getBottom())
        activity.binding.scrollView.removeCallbacks(this)
    }
}
