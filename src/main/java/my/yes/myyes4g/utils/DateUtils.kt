package my.yes.myyes4g.utils

import java.text.SimpleDateFormat
import java.util.Locale

/** Date text of the support service: parsed to and formatted from epoch milliseconds. */
class DateUtils {
    /** The time a date text stands for; 0 when it does not parse. */
    fun parseDateTime(text: String, pattern: String): Long =
        try {
            SimpleDateFormat(pattern, Locale.ENGLISH).parse(text)?.time ?: 0L
        } catch (e: Exception) {
            0L
        }

    companion object {
        @JvmStatic
        fun formatDateTime(millis: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.ENGLISH).format(millis)

        /** Whole hours from the first time to the second (epoch milliseconds as text); 0 when either does not parse. */
        @JvmStatic
        fun hoursBetween(from: String, to: String): Long =
            try {
                (to.toLong() - from.toLong()) / 1000 / 60 / 60
            } catch (e: NumberFormatException) {
                0L
            }
    }
}
