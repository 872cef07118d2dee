package unnamed

import android.view.View
import android.widget.TextView

/**
 * Small view helpers.
 */
object ViewUtils {
    /** Shows text, separator and suffix joined, e.g. "3 attempts left". */
    @JvmStatic
    fun setTextWithSuffix(text: String?, separator: String, suffix: String, textView: TextView) {
        textView.text = text + separator + suffix
    }

    @JvmStatic
    fun findView(view: View, id: Int): View? = view.findViewById(id)
}
