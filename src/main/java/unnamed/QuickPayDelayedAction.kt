/*
 * A Runnable posted on QuickPayActivity views to focus and reveal the input field; its mode is
 * fixed at construction. Each branch removes its own pending posts from the view it uses, so
 * earlier posts of this instance on that view are dropped.
 */
package unnamed

import android.content.Context
import android.view.inputmethod.InputMethodManager
import my.yes.myyes4g.activity.payforothers.QuickPayActivity

// Mode 0 focuses the input and shows the keyboard, mode 1 scrolls to the input,
// any other mode shows the keyboard and then schedules mode 1.
class QuickPayDelayedAction(private val activity: QuickPayActivity, mode: Int) :
    Runnable {
    private var mode = 0

    init {
        this.mode = mode
    }

    override fun run() {
        when (mode) {
            0 -> {
                activity.binding.etInput.requestFocus()
                (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
                    InputMethodManager.SHOW_FORCED, 0
                )

                activity.binding.etInput.removeCallbacks(this)
            }

            1 -> {
                // Targets a vertical offset equal to the input's bottom edge, so the scroll view
                // moves until the input is in view.
                activity.binding.scrollView.smoothScrollTo(0, activity.binding.etInput.bottom)
                activity.binding.scrollView.removeCallbacks(this)
            }

            else -> {
                activity.showKeyboard(activity.binding.etInput)
                activity.binding.etInput.removeCallbacks(this)
                // A fresh mode-1 instance is posted, so the scroll runs 400 ms after the keyboard
                // request.
                activity.binding.scrollView.postDelayed(QuickPayDelayedAction(activity, 1), 400)
            }
        }
    }
}
