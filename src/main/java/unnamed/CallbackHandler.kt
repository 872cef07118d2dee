package unnamed

/**
 * A repository call's answer that no one reads, by kind: 14 the eSIM order's subscriber update. Its static
 * keyPrefix holds the eSIM log text while it is rewritten to the cached API log.
 */
class CallbackHandler(private val kind: Int) : ResultCallback {
    companion object {
        @JvmField
        var keyPrefix: String = ""
    }
}
