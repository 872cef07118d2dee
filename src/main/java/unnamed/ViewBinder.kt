package unnamed

/** Display helpers of the session's selected line. */
object ViewBinder {
    /** The selected line's number as shown on the dashboard; empty when no line is selected. */
    @JvmStatic
    fun formatMsisdn(session: SessionManager): String = session.getSelectedAccount().msisdn?.toString() ?: ""
}
