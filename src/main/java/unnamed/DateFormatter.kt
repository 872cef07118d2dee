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
}
