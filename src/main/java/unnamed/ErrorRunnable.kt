package unnamed

import my.yes.myyes4g.activity.esim.EsimInstallationProgressActivity

/**
 * Reports a failure of the eSIM screen's SDK calls on the UI thread; [code] tells where it was
 * caught (0 before auth, 1 in the auth coroutine, 2 in the install call).
 */
class ErrorRunnable(
    @JvmField val activity: EsimInstallationProgressActivity,
    @JvmField val exception: Exception,
    @JvmField val code: Int
) : Runnable {
    override fun run() {
        activity.showNetworkError(exception)
    }
}
