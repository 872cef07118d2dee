package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Date text helpers. */
object DateFormatter {
    /** Formats a time in milliseconds with the given SimpleDateFormat pattern. */
    @JvmStatic
    fun format(timestamp: Long, format: String): String =
        SimpleDateFormat(format, Locale.ENGLISH).format(Date(timestamp))

    /** The date text in the pattern from, written in the pattern to; "" when it can't be parsed. */
    @JvmStatic
    fun convertFormat(date: String, from: String, to: String): String =
        try {
            SimpleDateFormat(to, Locale.ENGLISH).format(SimpleDateFormat(from, Locale.ENGLISH).parse(date)!!)
        } catch (e: Exception) {
            ""
        }
}
