package unnamed

import my.yes.myyes4g.activity.einvoice.TINPopupActivity

/**
 * A delayed step on [host]; [kind] 2: the TIN popup's hint hides itself.
 */
class HintRunnable(val host: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> (host as TINPopupActivity).hideHint()
        }
    }
}
