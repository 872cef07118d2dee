package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * The sub-plan screen's two listeners: a plan screen's result (OK unwinds the flow to the caller) and the
 * browser dialog's button (a disabled Chrome is turned on from its settings, a missing one is offered in the store).
 * Kind 10: the ID camera's error dialog, whose button sends the ID step back to the phone's own camera.
 */
class DialogActionListener(private val activity: BaseActivity, private val kind: Int = 0) : ActivityResultCallback<ActivityResult>, View.OnClickListener {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }

    override fun onClick(v: View?) {
        if (kind == 10) {
            activity.setResult(Activity.RESULT_CANCELED, Intent().putExtra("is_id_capture_need_to_fallback_on_older_flow", true))
            activity.finish()
            return
        }
        activity.runCatching {
            if (isChromeInstalled() && !isChromeEnabled()) {
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.android.chrome")))
            } else if (!isChromeInstalled()) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.android.chrome")))
            }
        }
    }
}
