package unnamed

import android.os.HandlerThread
import android.os.StrictMode
import android.util.ArrayMap
import android.util.LongSparseArray
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.LiveData
import androidx.work.impl.constraints.ConstraintsState
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

// R8-merged library internals that TaskRunnable's cases reach: no file holds them and the served jars keep them
// private or package-private (CameraX's camera2/core, Compose ui's content capture, firebase-components, WorkManager's
// constraints, Crashlytics) or lack them (firebase-perf is not served). Only the members the cases use.

// Firebase components' LazySet: its values once known, else the providers waiting for them (case 24).
class ProviderSet(var values: MutableSet<Any?>?, val pendingProviders: MutableSet<Provider<*>>)

// Compose ui's content capture manager, handed the view translation responses (case 0).
fun interface TranslationResponseHandler { fun onTranslationResponses(responses: LongSparseArray<*>) }

// Firebase Performance's app start trace's transport and the process state it logs under (case 3; the trace is
// ActionRunnableParts' AppStartTrace).
fun interface TraceTransport { fun log(metric: Any?, state: PerfProcessState) }
enum class PerfProcessState { FOREGROUND_BACKGROUND }
fun interface MessageBuilderRole { fun build(): Any? }

// A receiver of one value (case 6).
fun interface PayloadReceiver { fun receive(payload: Any?) }

// CameraX's Camera2CameraControlImpl: its session capture callbacks and its capture result listeners (cases 4, 5, 11).
interface CaptureListener
class CaptureCallbackRegistry(val callbacks: HashSet<CaptureListener>, val executors: ArrayMap<CaptureListener, Executor>)
class ResultListenerSet(val listeners: HashSet<CaptureResultFilter>)
class CaptureControl(val captureCallbacks: CaptureCallbackRegistry, val resultListeners: ResultListenerSet)

// CameraX's Camera2CameraImpl and its use case attach state (cases 8 to 10).
class UseCaseEntry(var isActive: Boolean, var isAttached: Boolean)
interface UseCaseAttachRole {
    val useCases: LinkedHashMap<String, UseCaseEntry>
    fun isSupported(sessionConfig: Any?): Boolean
}
fun interface CameraControlRole { fun endUpdate() }
interface CameraImplRole {
    val captureSession: Any?
    val attachState: UseCaseAttachRole
    val cameraControl: CameraControlRole
    fun sessionConfigOf(captureSession: Any): Any?
    fun tryAttach(useCases: ArrayList<*>)
    fun debugLog(message: String, throwable: Throwable?)
    fun updateCaptureSessionConfig()
}

// CameraX's Camera2PresenceSource: the camera manager and the published camera list (case 12).
fun interface CameraManagerWrapper {
    @Throws(CameraAccessExceptionCompat::class)
    fun cameraIds(): Array<String>
}
class CameraIdGroup(val cameraIds: List<String>, val extra: Any?)
interface CameraPresenceRole {
    val cameraManager: CameraManagerWrapper
    fun publishCameras(cameras: List<CameraIdGroup>?, error: Throwable?)
}

// CameraX's camera repository: a camera's state source, a state's observable, the cameras awaiting release (13 to 15).
fun interface CameraEntryInfo { fun stateSource(): LiveData<Any> }
fun interface CameraEntry { fun info(): CameraEntryInfo }
fun interface EventPoster { fun post(event: Any?) }
fun interface StateOwner { fun observable(): EventPoster }
class CameraRegistry(val lock: Any, val cameras: MutableSet<CameraEntry>) {
    var releaseCompleter: CallbackToFutureAdapter.Completer<Void?>? = null
    var releaseFuture: Any? = null
}

// CameraX's shutdown: its camera store's state table, worker, handler thread and camera executor (case 16).
class CameraStateTable(val lock: Any) {
    val entries = HashMap<Any, Any>()
    val pending = HashSet<Any>()
    val callbacks = HashMap<Any, Any>()
    val observers = HashSet<Any>()
    var count = 0
}
class CameraStoreRole(val stateTable: CameraStateTable, val worker: ExecutorService)
class LockedExecutor(val lock: Any, val service: ExecutorService) : Executor {
    override fun execute(command: Runnable) = service.execute(command)
}
interface CameraXRole {
    val cameraStore: CameraStoreRole
    val handlerThread: HandlerThread?
    val executor: Executor
}

// Firebase components' OptionalProvider: its delegate, set once, and the handler waiting for it (case 23).
class OptionalProviderRole(var pendingListener: Deferred.DeferredHandler<Any?>?) {
    @Volatile var delegate: Provider<Any?> = UNINITIALIZED
    companion object { val UNINITIALIZED = Provider<Any?> { null } }
}

// WorkManager's constraint controllers and the tracker's current value (case 25).
interface ConstraintControllerRole {
    fun isConstrained(value: Any?): Boolean
    fun reason(): Int
}
fun interface ConstraintsListener { fun onStateChanged(state: ConstraintsState) }
class ControllerEntry(val controller: ConstraintControllerRole, val listener: ConstraintsListener)
class TrackerState(@Volatile var currentValue: Any?)

// Crashlytics' session closer (case 26).
fun interface SessionCloser { fun close(sessionId: String, force: Boolean) }

// Firebase's custom thread factory's settings (the default case).
class ThreadConfig(val priority: Int, val threadPolicy: StrictMode.ThreadPolicy?)
