package unnamed

import android.app.Activity
import android.view.View
import my.yes.myyes4g.activity.simactivation.MyDigitalFaceRecognitionActivity

/**
 * The MyDigital ID screen's error dialogs' OK, by kind: 0 (a refused picture or a closed order) closes the screen with
 * RESULT_OK, 1 (the registration limit reached) with 350, which the number screens pass on.
 */
class ErrorDialogClickListener(val activity: MyDigitalFaceRecognitionActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.setResult(if (kind == 0) Activity.RESULT_OK else 350)
        activity.finish()
    }
}
