/*
 * Reads an EditText's text with surrounding whitespace trimmed; emptiness and both length reads
 * work on that trimmed text, so "  " is empty with length 0.
 */
package unnamed

import android.widget.EditText

/**
 * Reads of an input field's text, trimmed.
 */
object EditTextUtils {
    @JvmStatic
    fun getText(editText: EditText): String = editText.text.toString().trim()

    @JvmStatic
    fun isEmpty(editText: EditText): Boolean = getText(editText).isEmpty()

    @JvmStatic
    fun getLength(editText: EditText): Int = getText(editText).length

    @JvmStatic
    fun textLength(editText: EditText): Int = getText(editText).length
}
