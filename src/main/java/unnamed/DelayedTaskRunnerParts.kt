@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package unnamed

import android.animation.ValueAnimator
import android.app.Activity
import android.app.Application
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.view.Choreographer
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern

// R8-merged library internals that DelayedTaskRunner's library cases reach: the served jars keep them private or
// package-private (androidx.core, Compose ui, activity, fragment, material, CameraX) or lack them (dynamicanimation
// 1.0.0 has no duration scale); only the members those cases use. Only DelayedTaskRunner's cases reach them.

// androidx.core's ActivityRecreator (case 0; MultiTaskRunnableParts' MethodProvider): its reflected ActivityThread members
// and main handler, read from the served package-private class (each may be null there, as in the library).
object ActivityRecreator {
    @Suppress("UNCHECKED_CAST")
    private fun <T> member(name: String): T = fieldValue(Class.forName("androidx.core.app.ActivityRecreator"), null, name) as T
    val handler: Handler get() = member("mainHandler")
    val method: Method? get() = member("requestRelaunchActivityMethod")
    val stopMethod: Method? get() = member("performStopActivity3ParamsMethod")
    val legacyStopMethod: Method? get() = member("performStopActivity2ParamsMethod")
    val tokenField: Field get() = member("tokenField")
    val threadField: Field get() = member("mainThreadField")
}

// androidx.core's ActivityRecreator.LifecycleCheckCallbacks (case 0): the served one, whose recreating token
// MultiTaskRunnable's case 1 sets.
class RecreateCallbacks private constructor(private val callbacks: Application.ActivityLifecycleCallbacks) :
    Application.ActivityLifecycleCallbacks by callbacks, ValueSlot {
    constructor(activity: Activity) : this(Class.forName("androidx.core.app.ActivityRecreator\$LifecycleCheckCallbacks")
        .getDeclaredConstructor(Activity::class.java).apply { isAccessible = true }.newInstance(activity) as Application.ActivityLifecycleCallbacks)
    private val token = fieldOf(callbacks.javaClass, "currentlyRecreatingToken")
    override var content: Any?
        get() = token.get(callbacks)
        set(value) = token.set(callbacks, value)
}

// Compose ui's accessibility delegate's semantics change check and its flag (case 1): private in the served class.
internal fun AndroidComposeViewAccessibilityDelegateCompat.checkForSemanticsChanges() {
    callDeclared(AndroidComposeViewAccessibilityDelegateCompat::class.java, this, "checkForSemanticsChanges")
}
internal var AndroidComposeViewAccessibilityDelegateCompat.checkingForSemanticsChanges: Boolean
    get() = fieldOf(javaClass, "checkingForSemanticsChanges").getBoolean(this)
    set(value) = fieldOf(javaClass, "checkingForSemanticsChanges").setBoolean(this, value)

// dynamicanimation 1.1's AnimationHandler (its springs, their delayed starts, its duration scale and listener, its
// frame clock), SpringAnimation, SpringForce and its solved state (case 2); and an end listener's layer holder.
interface SchedulerOwner { val scheduler: Any? }
class ValueRef(@JvmField var value: Any?)
interface FrameScheduler {
    val owner: SchedulerOwner
    val callbacks: ArrayList<Any?>
    val lastTimes: MutableMap<Any?, Long>
    var dirty: Boolean
    val durationScale: Float
    val durationListenerHolder: ValueRef
    val frameClock: ValueRef
    val updater: Runnable
}
class MassState(@JvmField val value: Float, @JvmField val velocity: Float)
interface SpringForceRole {
    var finalPosition: Double
    val velocityThreshold: Double
    val displacementThreshold: Double
    fun solve(value: Float, velocity: Float, deltaTime: Long): MassState
}
interface SpringAnimation {
    var lastTime: Long
    var value: Float
    var velocity: Float
    var pendingTarget: Float
    var pendingTargetSet: Boolean
    var isRunning: Boolean
    var isActive: Boolean
    val spring: SpringForceRole
    val minValue: Float
    val maxValue: Float
    val endListeners: ArrayList<Any?>
    fun notifyUpdate(value: Float)

    companion object {
        /** AnimationHandler.getInstance(): the calling thread's handler. */
        @JvmField val handlers = ThreadLocal<FrameScheduler>()
        fun scheduler(): FrameScheduler = handlers.get()!!
    }
}
typealias DurationScaleWatcher = ValueAnimator.DurationScaleChangeListener
class RunnableFrameCallback(private val runnable: Runnable) : Choreographer.FrameCallback {
    override fun doFrame(frameTimeNanos: Long) = runnable.run()
}
interface LayerNode {
    var nextSibling: LayerNode?
    fun dispatch(node: LayerNode, logger: ErrorLogger, detached: Boolean)
}
interface LayerTree : LayerNode {
    val rootId: Long
    val pending: MutableCollection<*>
    fun layerAt(index: Int): LayerNode
    fun reparent(from: Long, to: Long)
}
interface LayerHolder {
    val layers: LayerTree
    var layerId: Long
    val onComplete: Runnable?
}
interface SpringEndListener { val value: LayerHolder }
object LayoutConstants { @JvmField val defaultLogger = ErrorLogger() }

// Two lists whose entries' class is initialised (its static pattern read) as each null entry is seen (case 6).
class ListPair(@JvmField val firstList: Any, @JvmField val secondList: Any)
object TextPatterns { @JvmField val pattern: Pattern = Pattern.compile("") }

// A task holding a completer, completed once (case 7).
interface TaskQueue2 { var completer: Any? }

// CameraX's Camera2CameraImpl (cases 8 and 10): its close steps, state, error, reopen callback and executor; its
// ErrorTimeoutReopenScheduler's ScheduleNode (case 10).
fun interface ReopenCallback { fun scheduleCameraReopen() }
interface CameraCloseRole {
    var configuringForClose: Boolean
    var configAndCloseRequired: Boolean
    val state: Enum<*>
    val cameraDeviceError: Int
    val stateCallback: ReopenCallback
    val releasedCaptureSessions: Map<*, *>
    val executor: Executor
    fun debugLog(message: String, throwable: Throwable?)
    fun tryOpenCameraDevice(fromScheduledCameraReopen: Boolean)
    fun finishClose()

    companion object {
        fun getErrorMessage(error: Int) = callDeclared(Class.forName("androidx.camera.camera2.internal.Camera2CameraImpl"), null, "getErrorMessage", error) as String
    }
}
interface BinaryBitmap { val owner: Any }
interface DrawContext {
    val started: AtomicBoolean
    val cameraHolder: Any
    fun executeInternal()
}

// CameraX's capture retry (case 11), request queue (case 12), camera access callback (case 14), camera steps (15,
// 16), a use case's request tracker (17), a capture batch (18) and the capture sessions released together (19).
fun interface RetryTrigger { fun onRetry() }
interface CaptureRetryRole { val retryCallback: RetryTrigger }
fun interface RequestQueue { fun clear() }
interface CameraAccessHolder { val callback: CameraManager.AvailabilityCallback }
fun interface PendingCameraStep { fun execute() }
class RequestTracker(@JvmField var completed: Boolean, @JvmField var requested: Boolean)
interface ComponentState { val tracker: RequestTracker }
interface StateContainer { val state: Any? }
interface ComponentWrapper { val container: Any }
interface CaptureBatcher {
    val lock: Any
    val pending: MutableList<Any?>
    fun issue(requests: List<Any?>)
}
interface CaptureSession { fun release(session: CaptureSession) }

// ComponentActivity's back fallback, which calls the activity's own onBackPressed (case 23).
fun onBackPressedFallback(activity: ComponentActivity) {
    callDeclared(Class.forName("androidx.activity.ComponentActivity\$onBackPressedDispatcher\$2"), null, "invoke\$lambda\$0", activity)
}

// fragment's DefaultSpecialEffectsController.TransitionEffect, its transition infos and their operations (case 28).
interface EffectOperation { fun completeEffect(effect: Any) }
interface OperationEntry { val operation: EffectOperation }
interface FragmentTransitionEffect { val transitionInfos: List<*> }

// CameraX's ProcessingNode (the default case).
interface ProcessingNode {
    var done: Boolean
    fun finish()
}
