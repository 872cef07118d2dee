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

    @JvmStatic
    fun formatDate(timestamp: Long, format: String): String = format(timestamp, format)

    @JvmStatic
    fun formatDateTime(timestamp: Long, format: String): String = format(timestamp, format)

    /** As convertDate, with "" for a text that does not match fromFormat. */
    @JvmStatic
    fun convertDateFormat(date: String, fromFormat: String, toFormat: String): String =
        runCatching { convertDate(date, fromFormat, toFormat) }.getOrDefault("")

    /** The time of a date text in the given pattern, in milliseconds (0 for a text that does not match). */
    @JvmStatic
    fun parseToMillis(date: String, format: String): Long =
        runCatching { strict(format).parse(date)!!.time }.getOrDefault(0L)

    /** Whether the text is a real date as dd/MM/yyyy (31/02/2027 is not). */
    @JvmStatic
    fun isValidDate(date: String): Boolean = runCatching { strict("dd/MM/yyyy").parse(date) != null }.getOrDefault(false)

    /** Whether the text is a time of day as HH:mm. */
    @JvmStatic
    fun isValidTime(time: String): Boolean = runCatching { strict("HH:mm").parse(time) != null }.getOrDefault(false)

    /** Whether the date text lies between start and end (inclusive), all three in the given pattern. */
    @JvmStatic
    fun isDateInRange(date: String, format: String, start: String, end: String): Boolean = runCatching {
        val f = strict(format)
        !f.parse(date)!!.before(f.parse(start)) && !f.parse(date)!!.after(f.parse(end))
    }.getOrDefault(false)

    private fun strict(format: String) = SimpleDateFormat(format, Locale.ENGLISH).apply { isLenient = false }

    @JvmStatic
    fun formatTimeStamp(timestamp: Long, format: String): String = format(timestamp, format)

    @JvmStatic
    fun formatMillis(timestamp: Long, format: String): String = format(timestamp, format)

    /** An ISO 8601 date and time (as the call-back service gives them), keeping its offset. */
    @JvmStatic
    fun parseDateTime(text: String): org.joda.time.DateTime = org.joda.time.DateTime.parse(text)

    /** A call-back time slot (its ISO 8601 start) as a date and time at its own offset. */
    @JvmStatic
    fun parseTimeSlot(text: String): org.joda.time.DateTime = parseDateTime(text)

    /** A slot that starts before noon. */
    @JvmStatic
    fun isMorningSlot(slot: org.joda.time.DateTime): Boolean = slot.hourOfDay < 12

    /** A slot that starts at noon or later. */
    @JvmStatic
    fun isEveningSlot(slot: org.joda.time.DateTime): Boolean = slot.hourOfDay >= 12
}
