package my.yes.myyes4g.utils

import my.yes.myyes4g.R
import unnamed.AppConfig

/** How the enquiries list shows a ticket: its title, and its status colour. */
object TicketStatusUtils {
    /** The issue a ticket's description names ("...&#xA;Issue : Slow Connection&#xA;..."), else its first line. */
    fun formatCaseTitle(description: String): String {
        val lines = description.split("&#xA;")
        return lines.firstOrNull { it.startsWith("Issue : ") }?.removePrefix("Issue : ") ?: lines.first()
    }

    /** The customer's own words in a ticket's description: the text before its "&#xA;Issue : " part. */
    fun extractIssueText(description: String): String =
        if (description == "null") "" else description.split("&#xA;").first().trim()

    /**
     * Closed within the feedback window and not yet rated: teal. Other closed, cancelled or
     * auto-closed tickets: grey. Any other status: sky blue.
     */
    fun statusColor(status: String?, closedHours: Long, rating: String?): Int = when {
        status.equals("Closed", ignoreCase = true) ->
            if (closedHours < AppConfig.closedTicketMaxHours && rating.isNullOrEmpty()) R.color.teal253 else R.color.dark_grey230
        status.equals("Cancelled", ignoreCase = true) -> R.color.dark_grey230
        status.toString().contains("Auto-Closed", ignoreCase = true) -> R.color.dark_grey230
        else -> R.color.sky_blue
    }
}
