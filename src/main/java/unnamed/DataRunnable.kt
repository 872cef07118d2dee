package unnamed

import my.yes.myyes4g.fragment.yescare.CRMContactUsFragment

/** A fragment's delayed step: 6 starts the location updates once the location settings screen has closed. */
class DataRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            6 -> (target as CRMContactUsFragment).locationHelper?.startLocationUpdates()
        }
    }
}
