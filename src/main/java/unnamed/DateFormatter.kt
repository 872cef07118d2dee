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

    /** Rewrites a date text from one SimpleDateFormat pattern into another (e.g. "01 Dec 2026" into "Dec 2026"). */
    @JvmStatic
    fun convertDate(date: String, fromFormat: String, toFormat: String): String =
        SimpleDateFormat(toFormat, Locale.ENGLISH).format(SimpleDateFormat(fromFormat, Locale.ENGLISH).parse(date)!!)
}
