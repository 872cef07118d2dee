/*
 * Runs on the login screen, where mode picks the action: 0 and 1 scroll the form, 2 reveals the
 * secondary input and brings up the keyboard, and any other value only brings up the keyboard.
 * Each run removes queued copies of itself from the view it works on.
 */
package unnamed

import android.view.View
import android.view.inputmethod.InputMethodManager
import my.yes.myyes4g.activity.login.NewLoginActivity

class LoginKeyboardRunnable(val activity: NewLoginActivity, val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0, 1 -> {
                // Scroll far enough that the anchor text comes into view
                val binding = activity.binding
                binding.scrollView.smoothScrollBy(0, binding.scrollAnchorText.bottom)
                activity.binding.scrollView.removeCallbacks(this)
            }
            2 -> {
                activity.binding.secondaryInputField.visibility = View.VISIBLE
                activity.binding.secondaryInputLabel.visibility = View.VISIBLE
                activity.hideInputState.value = false
                // The keyboard is toggled only while closed, since toggling an open keyboard would
                // hide it.
                if (!activity.isKeyboardOpen) {
                    (activity.getSystemService("input_method") as InputMethodManager).toggleSoftInput(2, 0)
                } else {
                    // With the keyboard already shown, the scroll is queued as a mode-1 run 300 ms
                    // later instead of running now.
                    activity.binding.scrollView.postDelayed(LoginKeyboardRunnable(activity, 1), 300L)
                }
                activity.binding.primaryInputField.editText.removeCallbacks(this)
            }
            else -> {
                if (!activity.isKeyboardOpen) {
                    (activity.getSystemService("input_method") as InputMethodManager).toggleSoftInput(2, 0)
                }
                activity.binding.primaryInputField.editText.removeCallbacks(this)
            }
        }
    }
}
