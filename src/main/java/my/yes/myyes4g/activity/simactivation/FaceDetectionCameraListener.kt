package my.yes.myyes4g.activity.simactivation

import android.app.Activity
import android.content.Intent
import android.graphics.PointF
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import my.yes.myyes4g.type.InstructionSteps
import unnamed.MainDispatcherHolder
import unnamed.coroutineScopeOf
import unnamed.delay
import unnamed.launch

class FaceDetectionCameraListener(
    val activity: FaceDetectionCameraActivity,
) : CameraListener() {
    override fun onCameraOpened(options: CameraOptions) {
        Log.e(activity.tag, "---onCameraOpened---")
        Log.e(activity.tag, "--- Preview Frame Rate Min Value ---(" + options.previewFrameRateMinValue)
        Log.e(activity.tag, "--- Preview Frame Rate Max Value ---(" + options.previewFrameRateMaxValue)
    }

    override fun onCameraError(exception: CameraException) {
        super.onCameraError(exception)
        Log.e(activity.tag, "---onCameraOpened---" + exception.reason)
        // Clearing isActive here stops a pending timed snapshot from firing after a camera error.
        activity.isActive = false
        activity.showToast(activity.getString(2131886681) + " (" + exception.reason + ")")
    }

    override fun onExposureCorrectionChanged(
        newValue: Float,
        bounds: FloatArray,
        fingers: Array<PointF>?,
    ) {
        super.onExposureCorrectionChanged(newValue, bounds, fingers)
        Log.e(activity.tag, "---onExposureCorrectionChanged---$newValue")
    }

    override fun onPictureTaken(result: PictureResult) {
        super.onPictureTaken(result)
        Log.e(activity.tag, "---onPictureTaken---")
    }

    override fun onVideoTaken(result: VideoResult) {
        super.onVideoTaken(result)
        // A video that arrives before recording is marked finished counts as a failure. The flow
        // goes back to the face-camera step with the score reset and the recording indicator
        // hidden.
        if (!activity.isRecordingFinished) {
            activity.showErrorDialog(
                activity.getString(2131886395),
                false,
                false,
                null,
            )
            activity.instructionManager.j(InstructionSteps.FACE_CAMERA)
            activity.faceScore = 0f
            activity.binding.itemView.viewFive.visibility = View.GONE
        } else {
            Log.e(activity.tag, "---onVideoTaken---")
            Log.e(activity.tag, "---videoFrameRate---(" + result.videoFrameRate)
            Log.e(activity.tag, "---videoBitRate---(" + result.videoBitRate)
            Log.e(activity.tag, "---videoCodec---(" + result.videoCodec)
            Log.e(activity.tag, "---audio---(" + result.audio)
            Log.e(activity.tag, "---facing---(" + result.facing)
            Log.e(activity.tag, "---file---(" + result.file)
            Log.e(activity.tag, "---isSnapshot---(" + result.isSnapshot)
            Log.e(activity.tag, "---Size---(" + result.size)
            Log.e(activity.tag, "---Size Height---(" + result.size.height)
            Log.e(activity.tag, "---Size Width---(" + result.size.width)
            Log.e(activity.tag, "---maxDuration---(" + result.maxDuration)
            activity.showToast(activity.getString(2131886682))
            val intent = Intent()
            // The URI is passed as a String extra, not as a Uri.
            intent.putExtra("facial_video_uri", "" + Uri.fromFile(result.file))
            intent.putExtra("is_fr_overlay_used", true)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }

    override fun onVideoRecordingStart() {
        super.onVideoRecordingStart()
        Log.e(activity.tag, "---onVideoRecordingStart---")
        // The timer is only scheduled on the first start while inactive, so repeated start events
        // don't queue extra snapshots.
        if (!activity.isActive) {
            coroutineScopeOf(MainDispatcherHolder.dispatcher).launch {
                // After 80000 ms (80 s) a snapshot goes to the FR file, but only if recording is
                // still active by then.
                delay(80000)
                if (activity.isActive) {
                    activity.binding.cameraView.takeVideoSnapshot(activity.viewModel.getFrFile())
                }
            }
        }
        activity.isActive = true
        activity.binding.itemView.viewFive.visibility = View.VISIBLE

        // Blinking recording indicator
        val animation: Animation = AlphaAnimation(0.0f, 1.0f)
        // Alpha fades 0 to 1 over 600 ms and then reverses, so one full blink takes about 1.2 s
        // and repeats until the view's animation is replaced or cleared.
        animation.duration = 600
        animation.startOffset = 20
        animation.repeatMode = Animation.REVERSE
        animation.repeatCount = Animation.INFINITE
        activity.binding.itemView.viewTwo.startAnimation(animation)
    }

    override fun onVideoRecordingEnd() {
        super.onVideoRecordingEnd()
        Log.e(activity.tag, "---onVideoRecordingEnd---")
        // Clearing the flag makes any pending 80-second snapshot a no-op.
        activity.isActive = false
    }

    override fun onZoomChanged(newValue: Float, bounds: FloatArray, fingers: Array<PointF>?) {
        super.onZoomChanged(newValue, bounds, fingers)
        Log.e(activity.tag, "---onZoomChanged---$newValue")
    }

}
