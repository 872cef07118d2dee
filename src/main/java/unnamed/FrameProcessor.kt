package unnamed

import android.graphics.ImageFormat
import com.google.mlkit.vision.common.InputImage
import com.otaliastudios.cameraview.frame.Frame
import my.yes.myyes4g.activity.simactivation.FaceDetectionCameraActivity

/**
 * The face camera's frame processor: each preview frame goes to the face detector, and the faces
 * found (or the failure) are checked on the main thread against the circle and the current step.
 */
class FrameProcessor(val activity: FaceDetectionCameraActivity) : com.otaliastudios.cameraview.frame.FrameProcessor {
    override fun process(frame: Frame) {
        val size = frame.size
        activity.previewSize = size
        val image = InputImage.fromByteArray(
            frame.getData<ByteArray>().copyOf(), size.width, size.height, frame.rotationToUser, ImageFormat.NV21
        )
        activity.faceDetector.process(image)
            .addOnSuccessListener(activity) { TaskDispatchRunnable(13, activity, it).run() }
            .addOnFailureListener(activity) { TaskDispatchRunnable(14, activity, it).run() }
    }
}
