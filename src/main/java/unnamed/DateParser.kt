package unnamed

/**
 * The day label of a message's time: "Today" within 24 hours, "Yesterday" within 48, "Year" a year
 * or more back, else "Day"; null for no time (0 or less) or a time still to come. Seconds are taken
 * as milliseconds.
 */
object DateParser {
    private const val DAY = 24 * 60 * 60 * 1000L

    @JvmStatic
    fun fromMillis(timestamp: Long): String? {
        val now = System.currentTimeMillis()
        val millis = if (timestamp < 1000000000000L) timestamp * 1000 else timestamp
        if (millis <= 0L || millis > now) return null
        val diff = now - millis
        return when {
            diff < DAY -> "Today"
            diff < 2 * DAY -> "Yesterday"
            diff / DAY >= 365 -> "Year"
            else -> "Day"
        }
    }
}
