package callbacks

/**
 * What GMSSMSRetriever hands on from the SMS Retriever's broadcast: the SMS with the one-time code,
 * a timeout or an error.
 */
interface OtpActionListener {
    fun onOtpReceived(message: String)
    fun onOtpTimeout()
    fun onOtpError()
}
