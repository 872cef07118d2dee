package unnamed

import android.widget.TextView

/** Small view helpers: a text made of two parts and a separator. */
object ViewHelpers {
    @JvmStatic
    fun setJoinedText(first: String?, separator: String, second: String?, view: TextView) {
        view.text = first + separator + second
    }
}
