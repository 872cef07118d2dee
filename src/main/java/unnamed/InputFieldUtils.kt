package unnamed

import my.yes.myyes4g.customview.CommonInputField

/** Checks of a form field's typed text, spaces at either end not counted. */
object InputFieldUtils {
    @JvmStatic
    fun isEmpty(field: CommonInputField): Boolean = textLength(field) == 0

    @JvmStatic
    fun textLength(field: CommonInputField): Int = field.editText.text.toString().trim().length
}
