package unnamed

import android.app.Activity
import android.view.View
import my.yes.myyes4g.activity.mnp.MnpIdVerificationActivityActivity

/**
 * The OK of the port-in ID verification's blocking refusal (the ID refused, or the session gone): the step ends, and
 * the screens under it close with it.
 */
class MnpIdVerificationDialogListener(val activity: MnpIdVerificationActivityActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
