package unnamed

import android.graphics.ImageFormat
import android.util.Log
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.otaliastudios.cameraview.frame.Frame
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.simactivation.FaceDetectionCameraActivity
import my.yes.myyes4g.type.FaceDetectionState
import my.yes.myyes4g.type.InstructionSteps

/**
 * The face camera's frame processor: each preview frame goes to the face detector, and the faces
 * found (or the failure) are checked on the main thread against the circle and the current step.
 */
class FrameProcessor(val activity: FaceDetectionCameraActivity) : com.otaliastudios.cameraview.frame.FrameProcessor {
    override fun process(frame: Frame) {
        val size = frame.size
        activity.previewSize = size
        val image = InputImage.fromByteArray(
            frame.getData<ByteArray>(), size.width, size.height, frame.rotationToUser, ImageFormat.NV21
        )
        activity.faceDetector.process(image)
            .addOnSuccessListener(activity) { onFaces(it) }
            // TaskDispatchRunnable's case 14 (that dispatcher stays out: see build/left-out.txt)
            .addOnFailureListener(activity) {
                activity.showErrorDialog(activity.getString(R.string.dialog_fail_description), false, true, it)
            }
    }

    // TaskDispatchRunnable's case 13 (that dispatcher stays out: see build/left-out.txt)
    fun onFaces(faces: List<Face>) {
                        val manager = activity.instructionManager
        if (faces.isEmpty()) {
            activity.updateFaceState(FaceDetectionState.FACE_NOT_DETECTED)
            activity.showRedMask()
        } else {
            val face = faces.first()
            val upward = face.headEulerAngleX
            val smileProbability = face.smilingProbability ?: -1.0f
            val headTurn = face.headEulerAngleY
            val headRotation = face.headEulerAngleZ
            val bound = face.boundingBox
            // A smile probability outside 0..1 is treated as unknown (null) and scores as
            // 0 further down.
            val p = if (smileProbability < 0.0f || smileProbability > 1.0f) null
            else smileProbability
            activity.faceState = FaceDetectionState.FACE_DETECTED
            val previewSize = activity.previewSize
            val previewOuter = previewSize?.height ?: 0
            val circleX = activity.timeoutCount
            val circleY = activity.lastStepIndex
            // Checks run in order and the first one that fails returns, so each frame
            // reports exactly one state.
            kotlin.run checks@{
                // With previewSize.height = 1000, the face width must be within 450..750;
                // both the too-small and too-large cases report FACE_TOO_CLOSE. A null
                // previewSize gives 0, which flags every face wider than 0.
                if (bound.width() < previewOuter * 45 / 100) {
                    activity.updateFaceState(FaceDetectionState.FACE_TOO_CLOSE)
                    activity.showRedMask()
                    return@checks
                }
                val previewSize2 = activity.previewSize
                val h2 = previewSize2?.height ?: 0
                if (bound.width() > h2 * 75 / 100) {
                    activity.updateFaceState(FaceDetectionState.FACE_TOO_CLOSE)
                    activity.showRedMask()
                    return@checks
                }
                if (manager.getValue() == InstructionSteps.FACE_CAMERA) {
                    // Centre tolerance is ±20% of the target point in integer math:
                    // circleX = 500 accepts centerX in 400..600.
                    if (bound.centerX() > circleX * 20 / 100 + circleX) {
                        activity.updateFaceState(FaceDetectionState.FACE_NOT_IN_CIRCLE)
                        activity.showRedMask()
                        return@checks
                    }
                    if (bound.centerX() < circleX - circleX * 20 / 100) {
                        activity.updateFaceState(FaceDetectionState.FACE_NOT_IN_CIRCLE)
                        activity.showRedMask()
                        return@checks
                    }
                    if (bound.centerY() > circleY * 20 / 100 + circleY) {
                        activity.updateFaceState(FaceDetectionState.FACE_NOT_IN_CIRCLE)
                        activity.showRedMask()
                        return@checks
                    }
                    if (bound.centerY() < circleY - circleY * 20 / 100) {
                        activity.updateFaceState(FaceDetectionState.FACE_NOT_IN_CIRCLE)
                        activity.showRedMask()
                        return@checks
                    }
                } else {
                    // Outside the FACE_CAMERA step, only the vertical position is checked.
                    if (bound.centerY() > circleY * 20 / 100 + circleY) {
                        activity.updateFaceState(FaceDetectionState.FACE_NOT_IN_CIRCLE)
                        activity.showRedMask()
                        return@checks
                    }
                    if (bound.centerY() < circleY - circleY * 20 / 100) {
                        activity.updateFaceState(FaceDetectionState.FACE_NOT_IN_CIRCLE)
                        activity.showRedMask()
                        return@checks
                    }
                }
                when (manager.getValue()) {
                    InstructionSteps.FACE_CAMERA -> {
                        // Head rotation must stay within ±20 degrees; only then is the
                        // smile probability stored as faceScore.
                        if (headRotation > 20.0f || headRotation < -20.0f) {
                            activity.showRedMask()
                        } else {
                            activity.faceScore = p ?: 0.0f
                            activity.showGreenMask()
                        }
                    }
                    InstructionSteps.TURN_HEAD_RIGHT_SUCCESS -> {
                        if (headTurn < -15.0f) {
                            // faceScore is filled here only if the earlier step left it at
                            // 0, so the first recorded score wins.
                            if (activity.faceScore == 0.0f) {
                                activity.faceScore = p ?: 0.0f
                            }
                            manager.setValue(InstructionSteps.TURN_HEAD_RIGHT_SUCCESS)
                        }
                        activity.showGreenMask()
                    }
                    InstructionSteps.SMILE_SUCCESS -> {
                        // Above 0.6 the step advances without a green mask; otherwise the
                        // mask stays green while the user is waiting to smile.
                        if ((p ?: 0.0f) > 0.6) manager.setValue(InstructionSteps.SMILE_SUCCESS)
                        else activity.showGreenMask()
                    }
                    InstructionSteps.TURN_HEAD_LEFT_SUCCESS -> {
                        if (headTurn > 15.0f) {
                            if (activity.faceScore == 0.0f) {
                                activity.faceScore = p ?: 0.0f
                            }
                            manager.setValue(InstructionSteps.TURN_HEAD_LEFT_SUCCESS)
                        }
                        activity.showGreenMask()
                    }
                    else -> {}
                }
            }
            Log.d(
                "sdfsdf",
                "processBitmap: \nUPWARD: $upward " +
                        "\nDOWNWARD: $headTurn " +
                        "\nROTATE: $headRotation " +
                        "\nLEFT: ${bound.left} " +
                        "\nTOP: ${bound.top} " +
                        "\nRIGHT: ${bound.right} " +
                        "\nBOTTOm: ${bound.bottom} " +
                        "\nCENTERX: ${bound.centerX()}" +
                        "\nCENTERY: ${bound.centerY()}" + "\n" +
                        (if (smileProbability < 0.0f || smileProbability > 1.0f) null else smileProbability).toString()
            )
        }

    }
}
