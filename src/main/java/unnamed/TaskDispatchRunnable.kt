package unnamed

import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.media.ImageWriter
import android.util.Log
import android.util.Size
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.camera.view.PreviewView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.strictmode.Violation
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.zenrovan.esimmanagersdk.domain.models.ESimManagerError
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.buyplan.DeliveryAddressActivity
import my.yes.myyes4g.activity.esim.EsimInstallationProgressActivity
import my.yes.myyes4g.activity.kyn.KynScanBarCodeActivity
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
     * Always builds action 1, with the view as target and the rect as arg; impl is not stored.
     */
    constructor(impl: p22, view: View, rect: Rect) : this(1, view, rect)

    /**
     * Each branch casts target and arg to the types it expects, so a mismatched pair fails with
     * ClassCastException here rather than when the task is created. Any action outside 0..28 falls
     * through to the last branch.
     */
    override fun run() {
        when (action) {
            0 -> (target as androidx.fragment.app.h).a(arg as androidx.fragment.app.f0)
            1 -> p22.j(arg as Rect, target as View)
            2 -> {
                val g = target as androidx.fragment.app.g
                val group = arg as ViewGroup
                for (e in g.c) {
                    val op = (e as e51).a
                    val v = op.c.view
                    if (v != null) {
                        op.a.a(v, group)
                    }
                }
            }
            3 -> (target as j51).k.add(arg as `is`)
            4 -> {
                val node = target as j51
                val out = arg as o35
                val surface = out.b(node.c, cd0(1, node, out))
                node.a.m(surface)
                // The surface is stored under its output key so it can be looked up again for that
                // output.
                node.h.put(out, surface)
            }
            5 -> {
                val node = target as j51
                val sc = arg as v35
                // The counter is raised before the SurfaceTexture is created, so it also counts
                // attempts whose setup throws partway.
                node.i++
                val filter = node.a
                e42.d(filter.c as AtomicBoolean, true)
                e42.c(filter.e as Thread)
                val st = SurfaceTexture(filter.a)
                // Sets the buffer size from sc.b before wrapping it in a Surface, so frames arrive
                // at the requested resolution rather than a default size.
                st.setDefaultBufferSize(sc.b.width, sc.b.height)
                val surface = Surface(st)
                sc.b(node.c, c5(10, node, sc))
                sc.a(surface, node.c, g51(node, sc, st, surface))
                // The frame listener is attached last, after both callbacks are registered, and is
                // delivered on node.d.
                st.setOnFrameAvailableListener(node, node.d)
            }
            6 -> {
                val deferrableSurface = target as p51
                val stackTraceString = arg as String
                // e.get() blocks this thread until the future completes, so this runs off the
                // thread that completes it.
                try {
                    deferrableSurface.e.get()
                    // Reached only if the future completed normally; the counter is decremented
                    // once per successful termination.
                    deferrableSurface.e(p51.n.decrementAndGet(), p51.m.get(), "Surface terminated")
                } catch (e: Exception) {
                    // The stack trace passed in as arg is logged before the throw so that it
                    // survives even if the exception below is swallowed.
                    lr0.s("DeferrableSurface", "Unexpected surface termination for $deferrableSurface\nStack Trace:\n$stackTraceString")
                    synchronized(deferrableSurface.a) {
                        // Thrown while holding deferrableSurface.a so that the closed flag and use
                        // count in the message are read under that lock; the exception propagates
                        // out of run().
                        throw IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", deferrableSurface, deferrableSurface.c, deferrableSurface.b), e)
                    }
                }
            }
            7 -> {
                val c = target as Callable<*>
                val callback = (arg as n80).b as q61
                try {
                    // Any exception from call() is handed to callback.l instead of escaping run();
                    // a result and an error are never both delivered.
                    callback.k(c.call())
                } catch (e: Exception) {
                    callback.l(e)
                }
            }
            8 -> {
                val activity = target as DeliveryAddressActivity
                val view = arg as View
                val binding = activity.binding
                val sv = binding.scrollView as NestedScrollView
                // Deltas are relative to the current scroll: the x delta brings scrollX back to 0,
                // and the y delta brings view.top to the top of the scroll view.
                sv.v(
                    0 - sv.scrollX,
                    view.top - sv.scrollY,
                    false
                )
            }
            9 -> {
                val prefsHolder = target as i91
                val context = arg as Context?
                if (prefsHolder.a == null && context != null) {
                    prefsHolder.a = context.getSharedPreferences("FirebasePerfSharedPrefs", 0)
                }
            }
            10 -> {
                val processor = target as kh1
                val sc = arg as v35
                processor.e++
                val ih = processor.a
                val facingFront = sc.e
                val res = sc.b
                e42.d(ih.c as AtomicBoolean, true)
                e42.c(ih.e as Thread)
                // Front-facing requests use texture n and others use texture o.
                val id = if (facingFront) ih.n else ih.o
                val st = SurfaceTexture(id)
                st.setDefaultBufferSize(res.width, res.height)
                val surface = Surface(st)
                sc.a(surface, processor.c, jh1(processor, st, surface))
                // Only the non-front texture gets a frame listener; the front one is just kept in
                // i.
                if (facingFront) {
                    processor.i = st
                } else {
                    processor.j = st
                    st.setOnFrameAvailableListener(processor, processor.d)
                }
            }
            11 -> {
                val processor = target as kh1
                val out = arg as o35
                val surface = out.b(processor.c, cd0(2, processor, out))
                processor.a.m(surface)
                processor.h.put(out, surface)
            }
            12 -> InstallProgressCallback.showInstallFailure(target as EsimInstallationProgressActivity, arg as ESimManagerError)
            13 -> {
                val activity = target as FaceDetectionCameraActivity
                val faces = arg as List<*>
                val logTag = FaceDetectionCameraActivity.DEFAULT_FLAG
                val manager = activity.instructionManager
                if (faces.isEmpty()) {
                    activity.updateFaceState(FaceDetectionState.FACE_NOT_DETECTED)
                    activity.showRedMask()
                } else {
                    val face = fk0.q0(faces) as xq1
                    val upward = face.f
                    val smileProbability = face.e
                    val headTurn = face.g
                    val headRotation = face.h
                    val bound = face.a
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
                        if (manager.d() == InstructionSteps.FACE_CAMERA) {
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
                        when (manager.d()) {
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
                                    manager.j(InstructionSteps.TURN_HEAD_RIGHT_SUCCESS)
                                }
                                activity.showGreenMask()
                            }
                            InstructionSteps.SMILE_SUCCESS -> {
                                // Above 0.6 the step advances without a green mask; otherwise the
                                // mask stays green while the user is waiting to smile.
                                if ((p ?: 0.0f) > 0.6) manager.j(InstructionSteps.SMILE_SUCCESS)
                                else activity.showGreenMask()
                            }
                            InstructionSteps.TURN_HEAD_LEFT_SUCCESS -> {
                                if (headTurn > 15.0f) {
                                    if (activity.faceScore == 0.0f) {
                                        activity.faceScore = p ?: 0.0f
                                    }
                                    manager.j(InstructionSteps.TURN_HEAD_LEFT_SUCCESS)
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
            14 -> {
                val activity = target as FaceDetectionCameraActivity
                val exception = arg as Exception
                val logTag = FaceDetectionCameraActivity.DEFAULT_FLAG
                val msg = activity.getString(R.string.dialog_fail_description)
                activity.showErrorDialog(msg, false, true, exception)
            }
            15 -> (target as xr1).a(arg as Intent)
            16 -> {
                val messaging = target as FirebaseMessaging
                val source = arg as TaskCompletionSource<Any>
                try {
                    // Exceptions from messaging.a() fail the task instead of propagating to the
                    // executor.
                    source.setResult(messaging.a())
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            17 -> (target as sy1).f(arg as androidx.concurrent.futures.b)
            18 -> {
                val tag = target as String
                val violation = arg as Violation
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $tag", violation)
                // The violation is logged with the fragment tag first, because rethrowing it ends
                // the thread under the PENALTY_DEATH policy.
                throw violation
            }
            19 -> {
                val targetFuture = target as androidx.concurrent.futures.b
                val future = arg as r80
                // The target future is completed with null before the other future is cancelled
                // with interruption allowed.
                targetFuture.b(null)
                val b5 = true
                future.cancel(b5)
            }
            20 -> (target as rd0).A(arg as o72, Unit)
            21 -> {
                val future = target as rf0
                val activity = arg as IdVerificationCameraXActivity
                val logTag = IdVerificationCameraXActivity.INITIAL_STATE
                // get() blocks until the provider future is complete.
                val provider = future.get() as e14
                val viewBuilder = ua0(3)
                val preview = viewBuilder.d()
                preview.E((activity.binding.previewView as PreviewView).surfaceProvider)
                val groupBuilder = cd2(1)
                val config = groupBuilder.b
                // Option sd2.b is set to 1 on the use case group before it is built.
                config.m(sd2.b, 1)
                activity.useCaseGroup = groupBuilder.c()
                val selector = zc0.c
                try {
                    // provider.a.e() is called before binding, and inside the try, so a failure
                    // there is reported the same way as a binding failure.
                    provider.a.e()
                    val dataBinding = activity.binding
                    activity.camera = provider.a(activity, selector, preview, activity.useCaseGroup)
                    val cameraInfo = activity.camera.b()
                    val w = cameraInfo as w6
                    val infoUnavailable = w.b.k()
                    // When k() returns false, the flash controls are made INVISIBLE (4), so they
                    // keep their space in the header.
                    if (!infoUnavailable) {
                        val ll = (dataBinding.headerLayout as ItemViewBinding).flashLayout as LinearLayout
                        ll.setVisibility(4)
                    }
                    val matrix = dataBinding.previewView as PreviewView
                    matrix.viewTreeObserver.addOnGlobalLayoutListener(s60(matrix, activity.camera, activity, 2))
                } catch (e: Exception) {
                    Log.e(activity.logTag, "Use case binding failed", e)
                    e.printStackTrace()
                    val err = activity.getString(2131886414)
                    // Binding failures are shown to the user here; the scanner branch below only
                    // prints them.
                    activity.showBindError(err)
                }
            }
            22 -> {
                val ex = target as bi4
                val pf = arg as bi4?
                ex.a()
                // The second operand is optional; ex.a() always runs first.
                if (pf != null) pf.a()
            }
            23 -> {
                val producer = target as ud2
                val source = arg as TaskCompletionSource<Any>
                try {
                    source.setResult(producer.s())
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            24 -> (target as jw5).onImageReleased(arg as ImageWriter)
            25 -> {
                val svc = target as JobInfoSchedulerService
                val params = arg as JobParameters
                // Passing false to jobFinished tells JobScheduler not to reschedule this job.
                svc.jobFinished(params, false)
            }
            26 -> {
                val future = target as rf0
                val activity = arg as KynScanBarCodeActivity
                val logTag = KynScanBarCodeActivity.NONE_VALUE
                val provider = future.get() as e14
                val viewBuilder = ua0(3)
                val preview = viewBuilder.d()
                preview.E(activity.binding.previewView.surfaceProvider)
                val selector = zc0.c
                val imageBuilder = cd2(0)
                val config = imageBuilder.b
                val cacheFlagOption = jd2.b
                val defaultMode = 0
                config.m(cacheFlagOption, defaultMode)
                // The target size is read from the preview view at the moment this runs; before
                // layout both values are 0.
                val w = activity.binding.previewView.width
                val h = activity.binding.previewView.height
                val size = Size(w, h)
                val targetSizeOption = ce2.A0
                config.m(targetSizeOption, size)
                val mutableConfig = zo3.d(config)
                val analyzerConfig = jd2(mutableConfig)
                ce2.y(analyzerConfig)
                val imageAnalysis = fd2(analyzerConfig)
                // The analyzer runs on the main executor with activity.pendingTask.
                imageAnalysis.G(
                    mu0.getMainExecutor(activity),
                    activity.pendingTask
                )
                try {
                    provider.a.e()
                    val dataBinding = activity.binding
                    activity.camera = provider.a(activity, selector, preview, imageAnalysis)
                    val cameraInfo = activity.camera.b()
                    val w2 = cameraInfo as w6
                    val infoUnavailable = w2.b.k()
                    if (!infoUnavailable) {
                        val ll = (dataBinding.headerLayout.flashLayout as LinearLayout)
                        // The flash controls are set to GONE (8) here, so the header collapses
                        // their space.
                        ll.setVisibility(8)
                    }
                    val matrix = dataBinding.previewView
                    matrix.viewTreeObserver.addOnGlobalLayoutListener(cr2(matrix, activity.camera, 0))
                } catch (e: Exception) {
                    e.toString()
                    e.printStackTrace()
                }
            }
            27 -> {
                val t = target as bc4?
                val wrapper = arg as l70
                val tags = HashSet<Any?>()
                if (t != null) tags.addAll(t.b as LinkedHashSet<*>)
                val listener = wrapper.g as sb1
            }
            28 -> {
                val entry = target as Map.Entry<*, *>
                val c = arg as dz2
                val key = entry.key as fl3
                key.a(c.a)
            }
            else -> {
                val holder = target as sd1
                val callback = arg as androidx.camera.view.a
                val md = holder.b
                val d = (md as jd3).d()
                // When d() yields null, the callback is never called.
                val c = d as dz2?
                c?.let { callback.a(it.a) }
            }
        }
    }
}
