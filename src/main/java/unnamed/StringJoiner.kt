package unnamed

import my.yes.myyes4g.customview.CommonInputField

/**
 * Checks on the text of input fields, and the error text of a Retrofit answer.
 */
object StringJoiner {
    /** True when the field holds more than blanks. */
    @JvmStatic
    fun isValidInput(field: CommonInputField): Boolean = field.editText.text.toString().trim().isNotEmpty()

    /** The three texts one after another (a null one reads "null"). */
    @JvmStatic
    fun join(first: String?, separator: String?, second: String?): String = first + separator + second

    /** The number after the prefix, e.g. "0" and 5 give "05". */
    @JvmStatic
    fun withPrefix(value: Long, prefix: String): String = prefix + value

    /** A Retrofit answer's error body (null when the call succeeded). */
    @JvmStatic
    fun errorBodyOf(call: retrofit2.Call<*>, response: retrofit2.Response<*>): okhttp3.ResponseBody? = response.errorBody()

    /** A Retrofit answer's error body read as text. */
    @JvmStatic
    fun errorString(response: retrofit2.Response<*>): String = response.errorBody()!!.string()
}
