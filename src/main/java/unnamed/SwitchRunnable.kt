/*
 * Runs one deferred action chosen by opCode, reading its target from action and its argument from
 * params and casting both to the types that branch expects. The branches cover view steps
 * (slide-in animation, scrolling, a one-time dialog), CameraX binding and image-capture callbacks,
 * listener fan-out, latch or signal release around a task, and success or failure callbacks. If an
 * opCode is paired with arguments of the wrong types, the first cast throws ClassCastException.
 * Any opCode outside 0 to 28 falls through to the failure callback with params as a String.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Typeface
import android.util.Size
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.ImageCaptureException
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.ForcedSender
import com.yellowmessenger.ymchat.models.YellowDataCallback
import com.yellowmessenger.ymchat.models.YellowUnreadMessageResponse
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.reload.ScanReloadCardCameraXActivity
import my.yes.myyes4g.activity.reload.actionButton
import my.yes.myyes4g.activity.simactivation.PersonalDetailsActivity
import my.yes.myyes4g.activity.simactivation.ScanBarCodeActivity
import my.yes.myyes4g.activity.simactivation.textD
import my.yes.myyes4g.fragment.dashboard.DashboardFragment
import my.yes.myyes4g.preferences.PrefUtils

/**
 * action and params are untyped, so the creator of each instance must match the argument types to
 * the branch that the opCode selects.
 */
class SwitchRunnable(val opCode: Int, val action: Any?, val params: Any?) : Runnable {
    override fun run() {
        when(opCode){
            // Delegates to the static runDeferred, passing the host as its first argument.
            0 -> DeferredActionHost.runDeferred(action as DeferredActionHost, params as DeferredActionArgs)
            1 -> {
                // The consumer carried in params handles the item carried in action.
                val item = action as ConsumedItem
                (params as ItemConsumer).handle(item)
            }
            2 -> {
                val ll = action as LinearLayout
                val loadAnim = params as View
                try {
                    // Each view is moved down by its own height and then animated back to 0 over
                    // 200 ms, so it slides up into place; a view not yet laid out has height 0 and
                    // does not move.
                    ll.translationY = ll.height.toFloat()
                    ll.animate()?.translationY(0f)?.setDuration(200)?.start()
                    loadAnim.translationY = loadAnim.height.toFloat()
                    loadAnim.animate()?.translationY(0f)?.setDuration(200)?.start()
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
            3 -> {
                val serialNumber = action as String
                val dashboardFragment = params as DashboardFragment

                // The serial number is saved before any view or dialog work, so it is stored even
                // when the host activity is finishing, destroyed or null.
                PrefUtils.saveString(MyYes4G.instance, "esim_serial_number", serialNumber)
                dashboardFragment.binding?.esimView?.visibility = View.VISIBLE
                val hostActivity = dashboardFragment.hostActivity
                // The dialog appears at most once: it needs a live host activity and an unset
                // "is_esim_details_pop_display" flag, and the flag is written as true before the
                // dialog is built.
                if (hostActivity != null && !hostActivity.isFinishing && !hostActivity.isDestroyed && !SharedPrefsReader.readBoolean(
                        MyYes4G.instance, "MyYes", 0, "is_esim_details_pop_display", false
                    )
                ) {
                    PrefUtils.saveBoolean(MyYes4G.instance, "is_esim_details_pop_display", true)
                    val activity = dashboardFragment.hostActivity!!
                    AlertDialogBuilder(activity).apply {
                        title = activity.getString(2131887896)
                        this.message = dashboardFragment.hostActivity!!.getString(2131886291)
                        showNegativeButton = true
                        cancelable = false
                        positiveText = dashboardFragment.hostActivity!!.getString(2131887700)
                        negativeText = dashboardFragment.hostActivity!!.getString(2131887637)
                        // The positive button is handled by IndexedClickHandler, given the
                        // fragment and the kind 8.
                        positiveListener = IndexedClickHandler(dashboardFragment, 8)
                    }.show()
                }
            }
            4 -> {
                val scrollView = (action as PersonalDetailsActivity).binding.scrollView as ScrollView
                // Scrolls by the gap between the target view's top and the current scroll
                // position; for example, scrollY 300 and top 1200 scroll down by 900, while the x
                // delta brings the horizontal offset back to 0.
                scrollView.smoothScrollBy(
                    0 - scrollView.scrollX,
                    (params as View).top - scrollView.scrollY
                )
            }
            // Branches 5 and 6 hand the surface request to the listener in the same way.
            5 -> (action as SurfaceRequestListener).onSurfaceRequested(params as CameraSurfaceRequest)
            6 -> {
                (action as SurfaceRequestListener).onSurfaceRequested(params as CameraSurfaceRequest)
            }
            7 -> {
                val request = (action as CaptureResultForwarder).request
                val image = params as CapturedImage
                // An aborted request gets no callback, so the image is closed to release it; else
                // the user callback runs on the request's app executor (CameraX's own onFinalResult,
                // whose checks and callbacks its jar keeps package-private).
                request.onFinalResult(image)
            }
            8 -> {
                val request = (action as CaptureResultForwarder).request
                val output = params as SavedOutput
                // The saved output is handed to the request's saved callback on its app executor.
                request.onFinalResult(output)
            }
            // The postview bitmap is passed to the request unchanged.
            9 -> {
                val request = (action as CaptureResultForwarder).request
                val bitmap = params as Bitmap
                request.onPostviewBitmapAvailable(bitmap)
            }
            10 -> {
                val request = (action as CaptureResultForwarder).request
                val error = params as ImageCaptureException
                // The error is handed to the request's callback on its app executor.
                request.onProcessFailure(error)
            }

            11 -> {
                val registry = action as SnapshotListenerRegistry
                val snapshot = params as StateSnapshot
                // Listeners are called while registry.lock is held, each with false as the second
                // argument; size is read once, before the loop starts.
                synchronized(registry.lock) {
                    val listeners = registry.listeners
                    val size = listeners.size
                    var i = 0
                    while (i < size) {
                        val listener = listeners[i]
                        i++
                        listener.onStateChanged(snapshot, false)
                    }
                }
            }
            12 -> {
                val queue = action as CrashReportQueue
                val latch = params as CountDownLatch
                // The upload runs on the calling thread, and a caught Exception is swallowed here.
                try {
                    val transport = queue.transport
                    val priority = Priority.HIGHEST
                    // The transport's context (with that priority) is uploaded at once.
                    ForcedSender.sendBlocking(transport, priority)
                } catch (e: Exception) {
                    // failures are ignored; the latch is released either way
                }
                // Reached after a normal send or after any caught Exception, so a thread waiting
                // on the latch is then released.
                latch.countDown()
            }
            13 -> {
                (action as FontLoadCallback).onTypefaceLoaded(params as Typeface)
            }
            14 -> {
                val providerFuture = action as ProviderFuture
                val activity = params as ScanBarCodeActivity
                // The provider comes from the future in action; the activity in params supplies
                // the views, the lifecycle and the analyzer.
                val provider = providerFuture.get() as CameraProviderHandle
                // The preview draws into the PreviewView. The analysis keeps only the latest
                // frame, so frames are dropped rather than queued while the analyzer is busy, and
                // it targets the view's current pixel size.
                val preview = Preview.Builder().build()
                preview.surfaceProvider = (activity.binding.fourthView as PreviewView).surfaceProvider
                val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
                val options = ImageAnalysis.Builder()
                options.setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                val width = (activity.binding.fourthView as PreviewView).width
                val height = (activity.binding.fourthView as PreviewView).height
                val size = Size(width, height)
                options.setTargetResolution(size)
                val analysis = options.build()
                // Frames reach the activity's callback on the main thread.
                analysis.setAnalyzer(ContextCompat.getMainExecutor(activity), activity.callback)
                try {
                    // unbindAll runs first, so only this preview and analysis pair stays bound to
                    // the activity's lifecycle on the back camera.
                    provider.unbindAll()
                    val camera = provider.bindToLifecycle(activity, cameraSelector, preview, analysis)
                    activity.camera = camera
                    // On a camera without a flash unit, the LinearLayout reached through textD is
                    // hidden.
                    if (!camera.cameraInfo.hasFlashUnit()) {
                        ((activity.binding.thirdView as RowViewBinding).textD as LinearLayout).visibility = View.GONE
                    }
                    val boundCamera = activity.camera
                    val previewView: View = activity.binding.fourthView as PreviewView
                    // A global-layout listener is given the preview view and the bound camera with
                    // the kind 1; branch 15 passes 2.
                    previewView.viewTreeObserver.addOnGlobalLayoutListener(PreviewLayoutListener(previewView, boundCamera, 1))
                } catch (e: Exception) {
                    // Binding failures here are only printed, while branch 15 also shows a message
                    // dialog.
                    e.printStackTrace()
                }
            }
            15 -> {
                // Same camera setup as branch 14, but for ScanReloadCardCameraXActivity, its
                // previewView, scanCallback and the summary row's action button.
                val providerFuture = action as ProviderFuture
                val activity = params as ScanReloadCardCameraXActivity
                val provider = providerFuture.get() as CameraProviderHandle
                val preview = Preview.Builder().build()
                preview.surfaceProvider = activity.binding.previewView.surfaceProvider
                val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
                val options = ImageAnalysis.Builder()
                options.setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                val width = activity.binding.previewView.width
                val height = activity.binding.previewView.height
                val size = Size(width, height)
                options.setTargetResolution(size)
                val analysis = options.build()
                analysis.setAnalyzer(ContextCompat.getMainExecutor(activity), activity.scanCallback)
                try {
                    provider.unbindAll()
                    val camera = provider.bindToLifecycle(activity, cameraSelector, preview, analysis)
                    activity.camera = camera
                    if (!camera.cameraInfo.hasFlashUnit()) {
                        (activity.binding.summaryRow.actionButton as LinearLayout).visibility = View.GONE
                    }
                    val boundCamera = activity.camera
                    val previewView: View = activity.binding.previewView
                    previewView.viewTreeObserver.addOnGlobalLayoutListener(PreviewLayoutListener(previewView, boundCamera, 2))
                } catch (e: Exception) {
                    e.printStackTrace()
                    // On a binding failure the user sees a message dialog with a fixed string
                    // resource.
                    val message = activity.getString(2131886397)
                    activity.showMessageDialog(message)
                }
            }
            16 -> {
                val controller = action as EffectsOperations
                val operation = params as Any
                // The operation is removed from both the pending and the running list.
                controller.pending.remove(operation)
                controller.running.remove(operation)
            }
            17 -> {
                (action as HttpSubmit).submit(params as IHttpCallback)
            }
            18-> {
                val dispatch = action as SuccessDispatch
                // params goes to onSuccess untyped, exactly as it was given.
                dispatch.listener.onSuccess(params)
            }
            19 -> {
                val source = action as ResultSource
                ((params as AtomicReference<*>).get() as ValueConsumer).accept(ResultWrapper(source))
            }
            20-> {
                val queue = action as CaptureRequestQueue
                // The tracker is dropped from the queue's pending requests.
                queue.pendingRequests.remove(params as CaptureRequestTracker)
            }
            21-> {
                val pictureRequest = action as PictureRequest
                val output = params as SavedOutput
                val callback = pictureRequest.onDiskCallback
                // A null callback or output throws NullPointerException before the activity is
                // touched. The callback is IdVerificationCameraXActivity's ResponseDispatcher (kind 29): it logs the
                // saved Uri, sets RESULT_OK and finishes the activity.
                Objects.requireNonNull(callback)
                Objects.requireNonNull(output)
                callback!!.onImageSaved(output)
            }
            22-> {
                val pictureRequest = action as PictureRequest
                val error = params as ImageCaptureException
                val callback = pictureRequest.onDiskCallback
                // The error goes to onDiskCallback when one is set; with no callback an
                // IllegalStateException is thrown, so the error is never dropped silently.
                if (callback != null) {
                    callback.onError(error)
                } else {
                    throw IllegalStateException("One and only one callback is allowed.")
                }
            }
            23-> {
                val holder = action as SurfaceRequestHolder
                val request = params as CameraSurfaceRequest
                val current = holder.surfaceRequest
                // The holder clears its request and surface info only while it still refers to
                // this exact request, so a newer request set in the meantime is kept; a pending
                // completion is completed and cleared in every case.
                if (current != null && current === request) {
                    holder.surfaceRequest = null
                    holder.surfaceInfo = null
                }
                val completion = holder.pendingCompletion
                if (completion != null) {
                    completion.complete()
                    holder.pendingCompletion = null
                }
            }
            24 -> {
                val task = action as BlockingTask
                val latch = params as CountDownLatch
                try {
                    task.run()
                } finally {
                    latch.countDown()
                }
            }
            25 -> {
                val forwarder = action as EventForwarder
                val event = params as DispatchEvent
                // The event is forwarded to the target with the constant 3.
                forwarder.target.dispatch(event, 3)
            }
            26 -> {
                val task = action as Runnable
                val signal = params as CompletionSignal
                try {
                    task.run()
                } finally {
                    signal.signal()
                }
            }
            27 -> {
                val receiver = action as PairReceiver
                val pair = params as androidx.core.util.Pair<*, *>
                // The pair is unpacked into its two elements, in order, for the receiver.
                receiver.accept(pair.first, pair.second)
            }
            // Branch 28 and the else branch call the same callback type, for success with a
            // response or for failure with a message.
            28 -> {
                (action as YellowDataCallback).success(params as YellowUnreadMessageResponse)
            }
            else -> {
                (action as YellowDataCallback).failure(params as String)
            }
        }
    }
}
