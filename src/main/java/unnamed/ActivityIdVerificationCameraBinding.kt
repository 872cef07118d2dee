/*
 * Inflates the ID camera layout and binds the camera preview, the card frame image and the capture
 * button, plus the toolbar through EkycToolbarBinding. Any missing id stops construction through
 * !!, and getRoot returns the root for BindingContract.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.otaliastudios.cameraview.CameraView
import my.yes.myyes4g.R

/** View binding for the activity_id_verification_camera layout (IdVerificationCameraActivity): the camera, the ID's frame and the capture button. */
class ActivityIdVerificationCameraBinding(@JvmField val root: View) : BindingContract {
    @JvmField val toolbar = EkycToolbarBinding(root.findViewById<View>(R.id.idCameraToolbar)!!)
    @JvmField val cameraView: CameraView = root.findViewById<CameraView>(R.id.idCameraView)!!
    @JvmField val cardFrame: AppCompatImageView = root.findViewById<AppCompatImageView>(R.id.idCardFrame)!!
    @JvmField val captureButton: AppCompatImageView = root.findViewById<AppCompatImageView>(R.id.idCaptureButton)!!

    override fun getRoot(): View = root

    companion object {
        /**
         * Static for Java callers; the layout is inflated with no parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityIdVerificationCameraBinding(inflater.inflate(R.layout.activity_id_verification_camera, null, false))
    }
}
