package unnamed

/**
 * Static state shared by the app's callbacks: keyPrefix holds the eSIM log text while it is
 * rewritten to the cached API log.
 */
object CallbackHandler {
    @JvmField
    var keyPrefix: String = ""
}
