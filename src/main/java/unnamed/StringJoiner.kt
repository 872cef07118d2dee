package unnamed

import my.yes.myyes4g.customview.CommonInputField

/**
 * Checks on the text of input fields.
 */
object StringJoiner {
    /** True when the field holds more than blanks. */
    @JvmStatic
    fun isValidInput(field: CommonInputField): Boolean = field.editText.text.toString().trim().isNotEmpty()

    /** The three texts one after another (a null one reads "null"). */
    @JvmStatic
    fun join(first: String?, separator: String?, second: String?): String = first + separator + second
}
