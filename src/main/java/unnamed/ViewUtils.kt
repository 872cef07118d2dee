package unnamed

import android.view.View
import android.widget.TextView

/** Small view and text helpers. */
object ViewUtils {
    /** prefix followed by value; a null value adds nothing. */
    @JvmStatic
    fun concat(prefix: String, value: String?): String = prefix + (value ?: "")

    /** Shows text, separator and suffix joined, e.g. "3 attempts left". */
    @JvmStatic
    fun setTextWithSuffix(text: String?, separator: String, suffix: String, textView: TextView) {
        textView.text = text + separator + suffix
    }

    @JvmStatic
    fun findView(view: View, id: Int): View? = view.findViewById(id)
}
