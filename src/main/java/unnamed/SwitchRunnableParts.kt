package unnamed

import android.view.View
import android.view.ViewTreeObserver
import androidx.camera.core.Camera
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import com.google.android.datatransport.Transport
import java.util.concurrent.TimeUnit

// The library classes SwitchRunnable's cases name, under the served libraries' own names.
typealias CameraSurfaceRequest = androidx.camera.core.SurfaceRequest
typealias SurfaceRequestListener = androidx.camera.core.Preview.SurfaceProvider
typealias CapturedImage = androidx.camera.core.ImageProxy
typealias SavedOutput = androidx.camera.core.ImageCapture.OutputFileResults
typealias PictureRequest = androidx.camera.core.imagecapture.TakePictureRequest
typealias CameraProviderHandle = androidx.camera.lifecycle.ProcessCameraProvider
typealias ProviderFuture = com.google.common.util.concurrent.ListenableFuture<*>
typealias TransportRuntimeHolder = com.google.android.datatransport.runtime.TransportRuntime

// R8-merged library internal (a deferred action's host and its arguments): no file holds it and the served jars lack it; only SwitchRunnable's case 0 reaches it.
interface DeferredActionArgs
interface DeferredActionHost {
    fun runDeferred(args: DeferredActionArgs)

    companion object {
        fun runDeferred(host: DeferredActionHost, args: DeferredActionArgs) = host.runDeferred(args)
    }
}

// R8-merged library internal (an item handed to its consumer): no file holds it and the served jars lack it; only SwitchRunnable's case 1 reaches it.
interface ConsumedItem
fun interface ItemConsumer {
    fun handle(item: ConsumedItem)
}

// R8-merged library internal (CameraX's processing request, whose answers go to its RequestWithCallback): the served jar keeps it package-private; only SwitchRunnable's cases 7 to 10 reach it.
interface CaptureResultForwarder {
    val request: androidx.camera.core.imagecapture.RequestWithCallback
}

// R8-merged library internal (a lock-guarded list of state listeners and the snapshot it hands them): no file holds it and the served jars lack it; only SwitchRunnable's case 11 reaches it.
interface StateSnapshot
fun interface SnapshotListener {
    fun onStateChanged(snapshot: StateSnapshot, initial: Boolean)
}
class SnapshotListenerRegistry {
    val lock = Any()
    val listeners = ArrayList<SnapshotListener>()
}

// R8-merged library internal (Crashlytics' report queue, whose transport the flush sends on): the served jar keeps its transport private; only SwitchRunnable's case 12 reaches it.
interface CrashReportQueue {
    val transport: Transport<*>
}

// R8-merged library internal (a font request's answer): no file holds it and the served jars lack it; only SwitchRunnable's case 13 reaches it.
fun interface FontLoadCallback {
    fun onTypefaceLoaded(typeface: android.graphics.Typeface)
}

// R8-merged library internal (AndroidX fragment's special effects controller, whose operation lists are private in the served jar); only SwitchRunnable's case 16 reaches it.
class EffectsOperations {
    val pending = ArrayList<Any>()
    val running = ArrayList<Any>()
}

// R8-merged library internal (HMS location's request submit and its answer; no registry serves HMS location lite); only SwitchRunnable's case 17 reaches it.
interface IHttpCallback
fun interface HttpSubmit {
    fun submit(callback: IHttpCallback)
}

// R8-merged library internal (a task's success listener and the dispatch holding it): no file holds it and the served jars lack it; only SwitchRunnable's case 18 reaches it.
fun interface SuccessListener {
    fun onSuccess(result: Any?)
}
interface SuccessDispatch {
    val listener: SuccessListener
}

// R8-merged library internal (a result's source, its wrapper and its consumer): no file holds it and the served jars lack it; only SwitchRunnable's case 19 reaches it.
interface ResultSource
class ResultWrapper(val source: ResultSource)
fun interface ValueConsumer {
    fun accept(value: ResultWrapper)
}

// R8-merged library internal (CameraX's queue of pending capture requests and their trackers): the served jar keeps them private; only SwitchRunnable's case 20 reaches it.
interface CaptureRequestTracker
interface CaptureRequestQueue {
    val pendingRequests: MutableList<CaptureRequestTracker>
}

// R8-merged library internal (CameraX's holder of the current surface request and its pending completion): the served jar keeps it private; only SwitchRunnable's case 23 reaches it.
fun interface PendingCompletion {
    fun complete()
}
class SurfaceRequestHolder {
    var surfaceRequest: CameraSurfaceRequest? = null
    var surfaceInfo: Any? = null
    var pendingCompletion: PendingCompletion? = null
}

// R8-merged library internal (an event, its dispatcher and the forwarder holding it): no file holds it and the served jars lack it; only SwitchRunnable's case 25 reaches it.
interface DispatchEvent
fun interface EventDispatcher {
    fun dispatch(event: DispatchEvent, kind: Int)
}
interface EventForwarder {
    val target: EventDispatcher
}

// R8-merged library internal (a completion signal given once a task has run): no file holds it and the served jars lack it; only SwitchRunnable's case 26 reaches it.
fun interface CompletionSignal {
    fun signal()
}

// R8-merged library internal (a receiver of a pair's two values): no file holds it and the served jars lack it; only SwitchRunnable's case 27 reaches it.
fun interface PairReceiver {
    fun accept(first: Any?, second: Any?)
}

// R8-merged library internal (CameraX's focus on the preview's centre once it has a size, as the camera screens do): no file holds it; only SwitchRunnable's cases 14 and 15 reach it.
class PreviewLayoutListener(private val view: View, private val camera: Camera, val kind: Int) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (view.measuredWidth > 0 && view.measuredHeight > 0) {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            try {
                val point = SurfaceOrientedMeteringPointFactory(1f, 1f).createPoint(0.5f, 0.5f)
                camera.cameraControl.startFocusAndMetering(FocusMeteringAction.Builder(point, FocusMeteringAction.FLAG_AF).setAutoCancelDuration(2, TimeUnit.SECONDS).build())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

// R8-merged library internal (a task whose waiter is released once it has run): no file holds it and the served jars lack it; only SwitchRunnable's case 24 reaches it.
fun interface BlockingTask {
    fun run()
}

// PersonalDetailsActivity's scroll view (the layout's ScrollView, which holds the ID card's image): SwitchRunnable's case 4 scrolls it.
val PersonalDetailsBinding.scrollView: View get() = ivIdCard.parent.parent as View
