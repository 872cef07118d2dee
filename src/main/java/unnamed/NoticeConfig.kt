package unnamed

/** The bullet lines of the dashboard's info notice; the server status of this build carries none, so there are none. */
object NoticeConfig {
    @JvmStatic
    fun getNoticeLines(): List<String>? = null
}
