/*
 * Reacts to camera events on the face-detection screen. It logs camera details and shares the
 * isActive recording flag with the activity. A finished video becomes either an error with a reset
 * to the face-camera step, or an OK result that carries the file URI back to the caller. When
 * recording starts without the flag set, a timer takes a video snapshot after 80 seconds if
 * recording is still marked active. Recording end cancels that timer and clears the flag, and a
 * camera error also clears it. A blinking indicator on viewTwo is started when recording begins.
 */
package my.yes.myyes4g.activity.simactivation

import android.app.Activity
import android.content.Intent
import android.graphics.PointF
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import java.io.File
import my.yes.myyes4g.type.InstructionSteps
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.UiUtils

class FaceDetectionCameraListener(
    val activity: FaceDetectionCameraActivity,
) : CameraListener() {
    /**
     * Holds the pending 80-second snapshot timer, or null when none is armed. It runs in
     * lifecycleScope, so it is also cancelled when the activity's lifecycle is destroyed.
     */
    private var snapshotJob: Job? = null

    override fun onCameraOpened(options: CameraOptions) {
        Log.e(activity.logTag, "---onCameraOpened---")
        Log.e(activity.logTag, "--- Preview Frame Rate Min Value ---(" + options.previewFrameRateMinValue)
        Log.e(activity.logTag, "--- Preview Frame Rate Max Value ---(" + options.previewFrameRateMaxValue)
    }

    override fun onCameraError(exception: CameraException) {
        super.onCameraError(exception)
        Log.e(activity.logTag, "---onCameraOpened---" + exception.reason)
        // Clearing isActive here means a pending snapshot timer finds the flag false and takes no
        // snapshot, though its job keeps waiting until it fires or is cancelled.
        activity.isActive = false
        UiUtils.showToast(activity, activity.getString(2131886681) + " (" + exception.reason + ")")
    }

    override fun onExposureCorrectionChanged(
        newValue: Float,
        bounds: FloatArray,
        fingers: Array<PointF>?,
    ) {
        super.onExposureCorrectionChanged(newValue, bounds, fingers)
        Log.e(activity.logTag, "---onExposureCorrectionChanged---$newValue")
    }

    override fun onPictureTaken(result: PictureResult) {
        super.onPictureTaken(result)
        Log.e(activity.logTag, "---onPictureTaken---")
    }

    override fun onVideoTaken(result: VideoResult) {
        super.onVideoTaken(result)
        // While isRecordingFinished is false the video is not returned. The user sees an error,
        // the steps restart at FACE_CAMERA with faceScore reset, and viewFive is hidden.
        if (!activity.isRecordingFinished) {
            activity.showErrorDialog(
                activity.getString(2131886395),
                false,
                false,
                null,
            )
            activity.instructionManager.setValue(InstructionSteps.FACE_CAMERA)
            activity.faceScore = 0f
            (activity.binding.includedBinding.viewFive as View).visibility = View.GONE
        } else {
            Log.e(activity.logTag, "---onVideoTaken---")
            Log.e(activity.logTag, "---videoFrameRate---(" + result.videoFrameRate)
            Log.e(activity.logTag, "---videoBitRate---(" + result.videoBitRate)
            Log.e(activity.logTag, "---videoCodec---(" + result.videoCodec)
            Log.e(activity.logTag, "---audio---(" + result.audio)
            Log.e(activity.logTag, "---facing---(" + result.facing)
            Log.e(activity.logTag, "---file---(" + result.file)
            Log.e(activity.logTag, "---isSnapshot---(" + result.isSnapshot)
            Log.e(activity.logTag, "---Size---(" + result.size)
            Log.e(activity.logTag, "---Size Height---(" + result.size.height)
            Log.e(activity.logTag, "---Size Width---(" + result.size.width)
            Log.e(activity.logTag, "---maxDuration---(" + result.maxDuration)
            UiUtils.showToast(activity, activity.getString(2131886682))
            val intent = Intent()
            // The URI is stored in its string form, so the receiver must read a String extra.
            // is_fr_overlay_used is true on every successful return from this path.
            intent.putExtra("facial_video_uri", "" + Uri.fromFile(result.file))
            intent.putExtra("is_fr_overlay_used", true)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }

    override fun onVideoRecordingStart() {
        super.onVideoRecordingStart()
        Log.e(activity.logTag, "---onVideoRecordingStart---")
        // The timer is armed only when recording was not already marked active, so a repeated
        // start callback keeps the existing job and arms no second one.
        if (!activity.isActive) {
            snapshotJob = activity.lifecycleScope.launch {
                // After 80000 ms the snapshot is written only if isActive is still true. It goes
                // to a new temp file with the MyYes4G_Facial_Video prefix and .mp4 suffix in the
                // app's external Pictures directory.
                delay(80000)
                if (activity.isActive) {
                    activity.binding.cameraView.takeVideoSnapshot(File.createTempFile("MyYes4G_Facial_Video", ".mp4", activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)))
                }
            }
        }
        activity.isActive = true
        (activity.binding.includedBinding.viewFive as View).visibility = View.VISIBLE

        // Blinking recording indicator
        val animation: Animation = AlphaAnimation(0.0f, 1.0f)
        // Alpha runs 0 to 1 over 600 ms after a 20 ms offset, then reverses without end, which
        // gives a steady fade in and out.
        animation.duration = 600
        animation.startOffset = 20
        animation.repeatMode = Animation.REVERSE
        animation.repeatCount = Animation.INFINITE
        activity.binding.includedBinding.viewTwo.startAnimation(animation)
    }

    override fun onVideoRecordingEnd() {
        super.onVideoRecordingEnd()
        Log.e(activity.logTag, "---onVideoRecordingEnd---")
        // Cancelling the timer and clearing the flag stops any pending 80-second snapshot.
        snapshotJob?.cancel()
        snapshotJob = null
        activity.isActive = false
    }

    override fun onZoomChanged(newValue: Float, bounds: FloatArray, fingers: Array<PointF>?) {
        super.onZoomChanged(newValue, bounds, fingers)
        Log.e(activity.logTag, "---onZoomChanged---$newValue")
    }

}
