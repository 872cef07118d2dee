package unnamed

import android.view.View
import my.yes.myyes4g.activity.simactivation.FaceRecognitionCameraActivity

/**
 * A dialog button's action on [host]; [kind] 5: the face camera's error dialog, whose OK closes the camera.
 */
class DialogActionHandler(val host: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            5 -> (host as FaceRecognitionCameraActivity).finish()
        }
    }
}
