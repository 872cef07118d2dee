package my.yes.myyes4g.utils

import java.text.SimpleDateFormat
import java.util.Locale

/** Rewrites a date from one pattern into another (English month names); an unreadable date throws. */
class DateFormatter {
    fun changeDateFormat(date: String, fromPattern: String, toPattern: String): String =
        SimpleDateFormat(toPattern, Locale.ENGLISH).format(SimpleDateFormat(fromPattern, Locale.ENGLISH).parse(date)!!)
}
