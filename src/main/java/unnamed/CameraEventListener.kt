package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.widget.AppCompatImageView
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.VideoResult
import my.yes.myyes4g.activity.simactivation.FaceRecognitionCameraActivity

/**
 * The selfie video camera's events (mode 0, FaceRecognitionCameraActivity): recording marks the screen busy, a
 * camera error frees it and the capture button again, and the video taken goes back to the face step as
 * "facial_video_uri" (without the overlay).
 */
class CameraEventListener(val activity: FaceRecognitionCameraActivity, val mode: Int) : CameraListener() {
    override fun onVideoRecordingStart() {
        activity.isRecording = true
    }

    override fun onCameraError(exception: CameraException) {
        activity.isRecording = false
        (activity.binding.secondView as AppCompatImageView).isEnabled = true
    }

    override fun onVideoTaken(result: VideoResult) {
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("facial_video_uri", "" + Uri.fromFile(result.file))
            .putExtra("is_fr_overlay_used", false))
        activity.finish()
    }
}
