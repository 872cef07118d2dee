package unnamed

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets through only the typed characters that match pattern, a regular expression for one
 * character (e.g. "[0-9]").
 */
class PatternInputFilter(pattern: String) : InputFilter {
    private val regex = Regex(pattern)

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = StringBuilder()
        for (i in start until end) {
            if (regex.matches(source[i].toString())) kept.append(source[i])
        }
        return if (kept.length == end - start) null else kept
    }
}
