package unnamed

import my.yes.myyes4g.activity.esim.EsimInstallationProgressActivity

/**
 * Runs when reading the device's eSIM profiles threw: the install goes ahead anyway.
 */
class ProfileLoadErrorRunnable(
    @JvmField val activity: EsimInstallationProgressActivity,
    @JvmField val type: Int
) : Runnable {
    override fun run() {
        activity.startInstallation()
    }
}
