package unnamed

import android.view.View
import com.google.android.gms.tasks.OnSuccessListener

/**
 * Button actions of BaseActivity's dialogs, by kind: 1 and 4 log the user out (idle OTP session,
 * expired session), 2 lets the SuiteCRM notice show again, 0 only closes the dialog. Kind 3 is the
 * remote-config fetch listener: it activates the fetched values.
 */
class MessageDialogAction(val activity: BaseActivity, val kind: Int) : View.OnClickListener, OnSuccessListener<Any?> {
    override fun onClick(view: View?) {
        when (kind) {
            1, 4 -> activity.logout()
            2 -> BaseActivity.isSuitecrmDialogShown = false
            else -> {}
        }
    }

    override fun onSuccess(result: Any?) {
        activity.androidMyYes4G?.remoteConfig?.activate()
    }
}
