package unnamed

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/** The soft keyboard of a screen: hides it, and takes the focus off the field that has it. */
object KeyboardUtils {
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun clearFocus(activity: Activity) {
        activity.currentFocus?.clearFocus()
    }
}
