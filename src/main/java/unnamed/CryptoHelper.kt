package unnamed

/**
 * Runs a screen's follow-up action once the result that asked for it has been handled.
 */
object CryptoHelper {
    @JvmStatic
    fun runAction(activity: BaseActivity, requestCode: Int, action: Runnable) {
        activity.runOnUiThread(action)
    }
}
