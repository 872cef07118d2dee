package unnamed

import android.app.Activity
import android.content.Intent
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.reload.ScanReloadCardCameraXActivity

/**
 * The reload card scan's answers, by kind: 0 the back gesture (the screen closes), 1 a failed text recognition
 * (the scan-failed dialog, whose OK ends the scan as failed), 2 a PIN read off the card (the first one of a
 * resume goes back to the caller as "scanned_code").
 */
class ScanReloadCardCallback(val activity: ScanReloadCardCameraXActivity, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                activity.logScreenViewEvent(activity.getString(R.string.eventlbl_scan_our_reload_card))
                activity.finish()
            }
            1 -> {
                (value as Exception?)?.printStackTrace() ?: return
                activity.showMessageDialog(activity.getString(R.string.alert_reload_scan_failed))
            }
            else -> {
                val code = value as String? ?: return
                // several frames can read the card before the screen closes: only the first is handed on
                if (activity.resumeHandled) return
                activity.resumeHandled = true
                activity.setResult(Activity.RESULT_OK, Intent().putExtra("scanned_code", code))
                activity.finish()
            }
        }
    }
}
