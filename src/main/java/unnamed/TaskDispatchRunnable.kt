/*
 * Packs a deferred action into one Runnable: an integer code picks the branch of run(), and two
 * untyped operands supply the receiver and argument that branch needs. This lets one class stand
 * in for many small callbacks, covering fragment transitions, CameraX surface processing, futures,
 * messaging tokens, camera setup and face-detection feedback. Every branch casts the operands to
 * the types it expects, so the code and the operand types must be chosen together when the
 * instance is built. Some branches reach library members by their declared names through
 * callDeclared and callMember. Others complete a completer, a TaskCompletionSource or a
 * continuation with a computed value or error, and the rest update activity state or views.
 */
package unnamed

import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.media.ImageWriter
import android.util.Log
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransitionImpl
import androidx.transition.FragmentTransitionSupport
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.face.Face
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.strictmode.Violation
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.zenrovan.esimmanagersdk.domain.models.ESimManagerError
import java.util.concurrent.Callable
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.buyplan.DeliveryAddressActivity
import my.yes.myyes4g.activity.esim.EsimInstallationProgressActivity
import my.yes.myyes4g.activity.kyn.KynScanBarCodeActivity
import my.yes.myyes4g.activity.kyn.textD
import my.yes.myyes4g.activity.simactivation.FaceDetectionCameraActivity
import my.yes.myyes4g.activity.simactivation.IdVerificationCameraXActivity
import my.yes.myyes4g.global.ESimInstalledFailedException
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.type.FaceDetectionState
import my.yes.myyes4g.type.InstructionSteps

/**
 * Runs one of several deferred actions; [action] selects which one, [target] and [arg] are its operands.
 */
class TaskDispatchRunnable(
    @JvmField val action: Int,
    @JvmField val target: Any?,
    @JvmField val arg: Any?
) : Runnable {

    /**
     * Fixes action to 1, so run() passes view and rect to getBoundsOnScreen on a new
     * FragmentTransitionSupport.
     */
    constructor(impl: FragmentTransitionImpl, view: View, rect: Rect) : this(1, view, rect)

    /**
     * Runs the branch chosen by action each time it is called. Operands of the wrong type for that
     * branch fail at their casts or !! with a ClassCastException or NullPointerException.
     */
    override fun run() {
        when (action) {
            0 -> callDeclared(Class.forName("androidx.fragment.app.SpecialEffectsController"), target, "applyContainerChangesToOperation\$fragment_release", arg)
            // Each run builds its own FragmentTransitionSupport, which fills rect with the view's
            // bounds on screen.
            1 -> callDeclared(FragmentTransitionImpl::class.java, FragmentTransitionSupport(), "getBoundsOnScreen", target as View, arg as Rect)
            2 -> {
                // fragment's TransitionEffect, TransitionInfo and Operation are internal to its jar: reached by name.
                val g = target!!
                val group = arg as ViewGroup
                // Walks each transition info in list order and applies its operation's final state
                // to that fragment's view inside group.
                for (e in callMember(g, "getTransitionInfos") as List<*>) {
                    val op = callMember(e!!, "getOperation")!!
                    val v = (callMember(op, "getFragment") as Fragment).view
                    // Fragments that have no view yet are skipped, so their state is not applied
                    // here.
                    if (v != null) {
                        callMember(callMember(op, "getFinalState")!!, "applyState", v, group)
                    }
                }
            }
            // Cases 3 to 5 and 10 to 11 reach the processors' lambda methods by exact name, so
            // each name must match a method in the bundled CameraX library.
            3 -> callDeclared(DefaultSurfaceProcessor::class.java, target as DefaultSurfaceProcessor, "lambda\$snapshot\$6", arg)
            4 -> callDeclared(DefaultSurfaceProcessor::class.java, target as DefaultSurfaceProcessor, "lambda\$onOutputSurface\$4", arg as SurfaceOutput)
            5 -> callDeclared(DefaultSurfaceProcessor::class.java, target as DefaultSurfaceProcessor, "lambda\$onInputSurface\$2", arg as SurfaceRequest)
            // The termination future's listener: on an unexpected termination logs the given stack trace and throws.
            6 -> callDeclared(DeferrableSurface::class.java, target as DeferrableSurface, "lambda\$new\$2", arg as String)
            7 -> {
                val c = target as Callable<*>
                // Runs the callable on the thread executing this runnable. Its result completes
                // the completer, and any Exception from call() goes to setException instead, so
                // waiters see the failure rather than hanging.
                val callback = (arg as CompleterHolder).completer as ValueCompleter
                try {
                    callback.set(c.call())
                } catch (e: Exception) {
                    callback.setException(e)
                }
            }
            8 -> {
                val activity = target as DeliveryAddressActivity
                val view = arg as View
                val binding = activity.binding
                val sv = binding.scrollView as NestedScrollView
                // dx returns the horizontal scroll to 0, and dy moves the vertical scroll so
                // view.top lands at the top of the viewport. For example, with scrollY 300 and
                // view.top 1200, dy is 900 and the scroll ends at 1200.
                sv.smoothScrollBy(
                    0 - sv.scrollX,
                    view.top - sv.scrollY
                )
            }
            9 -> {
                val prefsHolder = target as DeviceCacheManager
                val context = arg as Context?
                if (prefsHolder.sharedPref == null && context != null) {
                    prefsHolder.sharedPref = context.getSharedPreferences("FirebasePerfSharedPrefs", Context.MODE_PRIVATE)
                }
            }
            10 -> callDeclared(DualSurfaceProcessor::class.java, target as DualSurfaceProcessor, "lambda\$onInputSurface\$1", arg as SurfaceRequest)
            11 -> callDeclared(DualSurfaceProcessor::class.java, target as DualSurfaceProcessor, "lambda\$onOutputSurface\$3", arg as SurfaceOutput)
            12 -> InstallProgressCallback.showInstallFailure(target as EsimInstallationProgressActivity, arg as ESimManagerError)
            13 -> {
                val activity = target as FaceDetectionCameraActivity
                val faces = arg as List<*>
                val manager = activity.instructionManager
                // An empty face list shows the not-detected state and the red mask, and nothing is
                // logged.
                if (faces.isEmpty()) {
                    activity.updateFaceState(FaceDetectionState.FACE_NOT_DETECTED)
                    activity.showRedMask()
                } else {
                    // Only the first face in the list is checked; any other faces are ignored.
                    val face = faces.first() as Face
                    val upward = face.headEulerAngleX
                    // A missing smile probability becomes -1, and p is null for anything outside
                    // 0..1. An unknown smile therefore never passes the 0.6 test and records a
                    // faceScore of 0.
                    val smileProbability = face.smilingProbability ?: -1.0f
                    val headTurn = face.headEulerAngleY
                    val headRotation = face.headEulerAngleZ
                    val bound = face.boundingBox
                    val p = if (smileProbability < 0.0f || smileProbability > 1.0f) null
                    else smileProbability
                    // faceState is set to detected first; a failing check below may then report
                    // another state through updateFaceState.
                    activity.faceState = FaceDetectionState.FACE_DETECTED
                    val previewSize = activity.previewSize
                    val previewOuter = previewSize?.height ?: 0
                    val circleX = activity.timeoutCount
                    val circleY = activity.lastStepIndex
                    // return@checks leaves only this labelled block. The first failing check shows
                    // the red mask and skips the step handling, but the debug log below still runs
                    // for every non-empty list.
                    kotlin.run checks@{
                        // The face width must lie between 45% and 75% of the preview height, using
                        // integer division. With a height of 1000, widths from 450 to 750
                        // inclusive pass, and a missing previewSize makes both limits 0.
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
                        // Only the FACE_CAMERA step checks the horizontal centre; every other step
                        // checks only the vertical centre against circleY.
                        if (manager.getValue() == InstructionSteps.FACE_CAMERA) {
                            // The tolerance is 20% of the centre value, truncated. With circleX
                            // 500 the allowance is 100, so centreX from 400 to 600 inclusive
                            // passes.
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
                                // Roll must lie within ±20 degrees inclusive. Only then is p, or 0
                                // if unknown, stored as faceScore and the green mask shown.
                                if (headRotation > 20.0f || headRotation < -20.0f) {
                                    activity.showRedMask()
                                } else {
                                    activity.faceScore = p ?: 0.0f
                                    activity.showGreenMask()
                                }
                            }
                            InstructionSteps.TURN_HEAD_RIGHT_SUCCESS -> {
                                // A yaw below -15 degrees sets the step to TURN_HEAD_RIGHT_SUCCESS
                                // again and fills faceScore only if it is still 0. The green mask
                                // is shown whether or not the turn is reached.
                                if (headTurn < -15.0f) {
                                    if (activity.faceScore == 0.0f) {
                                        activity.faceScore = p ?: 0.0f
                                    }
                                    manager.setValue(InstructionSteps.TURN_HEAD_RIGHT_SUCCESS)
                                }
                                activity.showGreenMask()
                            }
                            InstructionSteps.SMILE_SUCCESS -> {
                                // Above 0.6 the step is set and no mask call is made; otherwise,
                                // including an unknown smile, only the green mask is shown.
                                if ((p ?: 0.0f) > 0.6) manager.setValue(InstructionSteps.SMILE_SUCCESS)
                                else activity.showGreenMask()
                            }
                            InstructionSteps.TURN_HEAD_LEFT_SUCCESS -> {
                                // This mirrors the right turn with the opposite sign: a yaw above
                                // 15 degrees counts.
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
                    // The debug log records the three head angles, the box edges and centre, and
                    // the range-checked smile probability.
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
            14 -> {
                val activity = target as FaceDetectionCameraActivity
                val exception = arg as Exception
                val msg = activity.getString(R.string.dialog_fail_description)
                // The detector's exception is passed to the dialog together with the failure
                // description string.
                activity.showErrorDialog(msg, false, true, exception)
            }
            15 -> (target as IntentProcessor).handleIntent(arg as Intent)
            16 -> {
                val messaging = target as FirebaseMessaging
                val source = arg as TaskCompletionSource<Any>
                try {
                    // blockingGetToken blocks the thread running this runnable until it returns.
                    // Its result or any Exception completes source once.
                    source.setResult(callDeclared(FirebaseMessaging::class.java, messaging, "blockingGetToken"))
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            17 -> (target as CompleterAttacher).attach(arg as CallbackToFutureAdapter.Completer<*>)
            18 -> {
                val tag = target as String
                val violation = arg as Violation
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $tag", violation)
                // After logging, the violation is rethrown, so it escapes run() on whichever
                // thread executes this runnable.
                throw violation
            }
            19 -> {
                val targetFuture = target as CallbackToFutureAdapter.Completer<Any?>
                val future = arg as java.util.concurrent.Future<*>
                // The completer gets null before the future is cancelled with interruption
                // allowed. Waiters on the completer therefore see success even though the
                // underlying work is interrupted.
                targetFuture.set(null)
                val b5 = true
                future.cancel(b5)
            }
            // Resumes the continuation with Unit on the current thread, without going through the
            // dispatch of the given dispatcher.
            20 -> with(target as CancellableContinuation<Unit>) { (arg as CoroutineDispatcher).resumeUndispatched(Unit) }
            21 -> {
                val future = target as ListenableFuture<ProcessCameraProvider>
                val activity = arg as IdVerificationCameraXActivity
                // get() blocks until the provider future completes. It sits outside the try below,
                // so a failed future propagates out of run() as an ExecutionException.
                val provider = future.get()
                val preview = Preview.Builder().build()
                preview.surfaceProvider = activity.binding.previewView.surfaceProvider
                // The still capture is set to minimise latency before it is built.
                activity.snapHelper = ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY).build()
                val selector = CameraSelector.DEFAULT_BACK_CAMERA
                try {
                    // unbindAll() is called before binding, and inside the try, so a failure
                    // there is reported the same way as a binding failure.
                    provider.unbindAll()
                    val dataBinding = activity.binding
                    // The activity is the lifecycle owner, so preview and capture stay bound while
                    // it is started. activity.camera is not assigned if this call throws.
                    activity.camera = provider.bindToLifecycle(activity, selector, preview, activity.snapHelper)
                    // Without a flash unit the flash controls are made INVISIBLE (4), so they
                    // keep their space in the header.
                    if (!activity.camera.cameraInfo.hasFlashUnit()) {
                        val ll = dataBinding.controls.viewFive as LinearLayout
                        ll.setVisibility(View.INVISIBLE)
                    }
                    val matrix = dataBinding.previewView
                    // The layout listener is added only after binding, so it receives the newly
                    // bound camera.
                    matrix.viewTreeObserver.addOnGlobalLayoutListener(PreviewLayoutListener(matrix, activity.camera, 2))
                } catch (e: Exception) {
                    // Failures in unbinding or binding are logged and shown in an error dialog
                    // whose text comes from a resource id.
                    Log.e(activity.logTag, "Use case binding failed", e)
                    e.printStackTrace()
                    val err = activity.getString(2131886414)
                    activity.showErrorDialog(err)
                }
            }
            22 -> {
                val ex = target as Releasable
                val pf = arg as Releasable?
                ex.release()
                // target is always released first; arg is optional and released after it when
                // present.
                if (pf != null) pf.release()
            }
            23 -> {
                val producer = target as ValueProducer
                val source = arg as TaskCompletionSource<Any>
                try {
                    // Same completion pattern as the token branch: the producer's value or
                    // Exception settles source once.
                    source.setResult(producer.produce())
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            24 -> (target as ImageWriter.OnImageReleasedListener).onImageReleased(arg as ImageWriter)
            25 -> {
                val svc = target as JobInfoSchedulerService
                val params = arg as JobParameters
                // Passing false tells JobScheduler the job is finished and needs no reschedule.
                svc.jobFinished(params, false)
            }
            26 -> {
                val future = target as ListenableFuture<ProcessCameraProvider>
                val activity = arg as KynScanBarCodeActivity
                val provider = future.get()
                val preview = Preview.Builder().build()
                preview.surfaceProvider = activity.binding.previewView.surfaceProvider
                val selector = CameraSelector.DEFAULT_BACK_CAMERA
                // The analysis resolution is the preview view's current size in pixels, read at
                // this moment. The view must already be laid out for these values to be non-zero.
                val w = activity.binding.previewView.width
                val h = activity.binding.previewView.height
                // Keep-only-latest drops frames that arrive while pendingTask is still busy on the
                // main thread, so the analyzer always sees the newest frame.
                val imageAnalysis = ImageAnalysis.Builder().setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .setTargetResolution(Size(w, h)).build()
                imageAnalysis.setAnalyzer(
                    ContextCompat.getMainExecutor(activity),
                    activity.pendingTask
                )
                try {
                    provider.unbindAll()
                    val dataBinding = activity.binding
                    // This branch binds image analysis instead of still capture, again to the back
                    // camera with the activity as lifecycle owner.
                    activity.camera = provider.bindToLifecycle(activity, selector, preview, imageAnalysis)
                    if (!activity.camera.cameraInfo.hasFlashUnit()) {
                        // The flash control is set to GONE (8) here, so the header collapses
                        // its space.
                        dataBinding.summaryRow.textD.setVisibility(View.GONE)
                    }
                    val matrix = dataBinding.previewView
                    matrix.viewTreeObserver.addOnGlobalLayoutListener(PreviewLayoutListener(matrix, activity.camera, 0))
                } catch (e: Exception) {
                    // Binding failures here are only printed, and no dialog is shown.
                    e.toString()
                    e.printStackTrace()
                }
            }
            27 -> {
                val t = target as FeatureGroup?
                val wrapper = arg as FeatureConfig
                val tags = HashSet<Any?>()
                // A null group leaves the set empty; otherwise its features are copied, which
                // needs features to be a LinkedHashSet.
                if (t != null) tags.addAll(t.features as LinkedHashSet<*>)
                val listener = wrapper.listener as FeatureListener
            }
            28 -> {
                val entry = target as Map.Entry<*, *>
                val c = arg as ObservedValue
                val key = entry.key as DataObserver
                // The entry's key is the observer, and the value delivered comes from arg rather
                // than from the entry's own value.
                key.onNewData(c.value)
            }
            else -> {
                // Every action code not listed above lands here. It reads the holder's current
                // value and calls back only when one is set, so an unset LiveData notifies
                // nothing.
                val holder = target as LiveDataHolder
                val callback = arg as DataObserver
                val md = holder.liveData
                val d = (md as MutableLiveData<*>).value
                val c = d as ObservedValue?
                c?.let { callback.onNewData(it.value) }
            }
        }
    }
}
