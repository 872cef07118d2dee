package unnamed

import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.Uri
import android.util.Log
import android.util.Size
import android.view.View
import android.widget.LinearLayout
import androidx.camera.core.ImageCaptureException
import androidx.camera.view.PreviewView
import androidx.core.widget.NestedScrollView
import com.google.android.datatransport.Priority
import com.huawei.location.lite.common.http.SubmitEx
import com.huawei.location.lite.common.http.callback.IHttpCallback
import com.yellowmessenger.ymchat.YMChat
import com.yellowmessenger.ymchat.models.YellowDataCallback
import com.yellowmessenger.ymchat.models.YellowUnreadMessageResponse
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.reload.ScanReloadCardCameraXActivity
import my.yes.myyes4g.activity.simactivation.IdVerificationCameraXActivity
import my.yes.myyes4g.activity.simactivation.PersonalDetailsActivity
import my.yes.myyes4g.activity.simactivation.ScanBarCodeActivity
import my.yes.myyes4g.fragment.dashboard.DashboardFragment
import my.yes.myyes4g.preferences.PrefUtils

/**
 * Runs one action chosen by opCode. action and params are cast per case, so a pair of the wrong
 * types throws ClassCastException when run. Codes outside 0..28 fall to the else branch.
 */
class SwitchRunnable(val opCode: Int, val action: Any?, val params: Any?) : Runnable {
    override fun run() {
        when(opCode){
            0 -> DeferredActionHost.runDeferred(action as DeferredActionHost, params as DeferredActionArgs)
            1 -> {
                val item = action as ConsumedItem
                (params as ItemConsumer).handle(item)
            }
            2 -> {
                val ll = action as LinearLayout
                val loadAnim = params as View
                try {
                    // Both views start offset by their own height and animate back to 0 over 200
                    // ms, sliding up into place. A view with height 0 shows no movement.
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

                // The serial number is stored before the popup check, so it is saved even when no
                // popup appears.
                PrefUtils.saveString(MyYes4G.instance, "esim_serial_number", serialNumber)
                dashboardFragment.binding?.esimView?.visibility = View.VISIBLE
                val hostActivity = dashboardFragment.hostActivity
                if (hostActivity != null && ActivityChecks.isAlive(hostActivity) && !SharedPrefsReader.readBoolean(
                        MyYes4G.instance, "MyYes", 0, "is_esim_details_pop_display", false
                    )
                ) {
                    // The flag is written before show(), so the popup is offered at most once
                    // while the flag stays true.
                    PrefUtils.saveBoolean(MyYes4G.instance, "is_esim_details_pop_display", true)
                    val activity = dashboardFragment.hostActivity!!
                    PopupDialog(activity).apply {
                        title = activity.getString(2131887896)
                        message = dashboardFragment.hostActivity!!.getString(2131886291)
                        showNegativeButton = true
                        cancelable = false
                        positiveText = dashboardFragment.hostActivity!!.getString(2131887700)
                        negativeText = dashboardFragment.hostActivity!!.getString(2131887637)
                        listener = IndexedClickHandler(dashboardFragment, 8)
                    }.show()
                }
            }
            4 -> {
                // Scrolls so the top of params lines up with the top of the scroll view. The x
                // delta cancels any horizontal scroll. For example, scrollY 300 and top 800 give a
                // scroll of 500.
                val scrollView = (action as PersonalDetailsActivity).binding.scrollView as NestedScrollView
                scrollView.smoothScrollBy(
                    0 - scrollView.scrollX,
                    (params as View).top - scrollView.scrollY
                )
            }
            5 -> (action as SurfaceRequestListener).onSurfaceRequested(params as CameraSurfaceRequest)
            6 -> {
                (action as androidx.camera.view.c).a.l.b(params as CameraSurfaceRequest)
            }
            7 -> {
                val request = (action as CaptureResultForwarder).request
                val image = params as CapturedImage
                MainThreadChecks.checkMainThread()
                // An aborted request gets no callback, so the image is closed here to release it.
                if (request.aborted) {
                    image.close()
                } else {
                    // checkState fails unless the future of captureSignal is already done, so a
                    // final result cannot arrive before the capture itself.
                    StateChecks.checkState("onImageCaptured() must be called before onFinalResult()", request.captureSignal.future.isDone)
                    request.markComplete()
                    val pictureRequest = request.pictureRequest
                    // The user callback runs on the request's callbackExecutor rather than on the
                    // main thread.
                    pictureRequest.callbackExecutor.execute(IndexedTask(pictureRequest, image, 4))
                }
            }
            8 -> {
                val request = (action as CaptureResultForwarder).request
                val output = params as SavedOutput
                MainThreadChecks.checkMainThread()
                if (!request.aborted) {
                    StateChecks.checkState("onImageCaptured() must be called before onFinalResult()", request.captureSignal.future.isDone)
                    request.markComplete()
                    val pictureRequest = request.pictureRequest
                    // The saved output is handed to case 21 on the callback executor.
                    pictureRequest.callbackExecutor.execute(SwitchRunnable(21, pictureRequest, output))
                }
            }
            9 -> {
                val request = (action as CaptureResultForwarder).request
                val bitmap = params as Bitmap
                MainThreadChecks.checkMainThread()
                // A bitmap does not complete the request, so markComplete() and the ordering check
                // are skipped.
                if (!request.aborted) {
                    val pictureRequest = request.pictureRequest
                    pictureRequest.callbackExecutor.execute(IndexedTask(pictureRequest, bitmap, 5))
                }
            }
            10 -> {
                val request = (action as CaptureResultForwarder).request
                val error = params as ImageCaptureException
                MainThreadChecks.checkMainThread()
                if (!request.aborted) {
                    StateChecks.checkState("onImageCaptured() must be called before onFinalResult()", request.captureSignal.future.isDone)
                    request.markComplete()
                    MainThreadChecks.checkMainThread()
                    val pictureRequest = request.pictureRequest
                    // The error is handed to case 22 on the callback executor.
                    pictureRequest.callbackExecutor.execute(SwitchRunnable(22, pictureRequest, error))
                }
            }

            11 -> {
                val registry = action as ListenerRegistry
                val snapshot = params as StateSnapshot
                synchronized(registry.lock) {
                    val listeners = registry.listeners
                    // The size is read once under the lock, and every listener is called while the
                    // lock is held.
                    val size = listeners.size
                    var i = 0
                    while (i < size) {
                        val listener = listeners[i]
                        i++
                        (listener as StateListener).onStateChanged(snapshot, false)
                    }
                }
            }
            12 -> {
                val queue = action as CrashReportQueue
                val latch = params as CountDownLatch
                try {
                    val transport = queue.transport
                    val priority = Priority.HIGHEST
                    val transportContext = transport.context.withPriority(priority)
                    TransportRuntimeHolder.getInstance().uploader.logAndUpdateState(transportContext, 1)
                } catch (e: Exception) {
                    // failures are ignored; the latch is released either way
                }
                // countDown runs after the try block, so a waiter on the latch is released whether
                // the upload call fails or not.
                latch.countDown()
            }
            13 -> {
                (action as FontLoadCallback).onTypefaceLoaded(params as Typeface)
            }
            14 -> {
                val providerFuture = action as ProviderFuture
                val activity = params as ScanBarCodeActivity
                // get() blocks this thread until the provider future completes.
                val provider = providerFuture.get() as CameraProviderHandle
                val preview = UseCaseBuilder(3).build()
                preview.E((activity.binding.previewView as PreviewView).surfaceProvider)
                val cameraSelector = CameraLensSelector.defaultBack
                val options = AnalysisBuilder(0).options
                options.insertOption(AnalysisConfig.OPTION_BACKPRESSURE, 0)
                // The target resolution is the preview view's current size, so a view not yet laid
                // out gives 0 x 0.
                val width = (activity.binding.previewView as PreviewView).width
                val height = (activity.binding.previewView as PreviewView).height
                val size = Size(width, height)
                options.insertOption(OutputConfig.OPTION_TARGET_RESOLUTION, size)
                val config = AnalysisConfig(OptionsSnapshot.from(options))
                OutputConfig.validate(config)
                val analysis = FrameAnalysisUseCase(config)
                analysis.setAnalyzer(ContextHelper.getMainExecutor(activity), activity.analyzer)
                try {
                    // Everything is unbound first, so only this preview and analysis stay bound to
                    // the activity.
                    provider.cameraRepository.unbindAll()
                    val camera = provider.bindToLifecycle(activity, cameraSelector, preview, analysis)
                    activity.camera = camera
                    // The flash control is hidden when the bound camera reports no flash unit.
                    if (!(camera.getCameraInfo() as CameraDetails).cameraProperties.hasFlashUnit()) {
                        ((activity.binding.overlay as ScannerOverlayBinding).flashContainer as LinearLayout).visibility = View.GONE
                    }
                    val boundCamera = activity.camera
                    val previewView: View = activity.binding.previewView as PreviewView
                    previewView.viewTreeObserver.addOnGlobalLayoutListener(PreviewLayoutListener(previewView, boundCamera, 1))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            15 -> {
                val providerFuture = action as ProviderFuture
                val activity = params as ScanReloadCardCameraXActivity
                val provider = providerFuture.get() as CameraProviderHandle
                val preview = UseCaseBuilder(3).build()
                preview.E(activity.binding.previewView.surfaceProvider)
                val cameraSelector = CameraLensSelector.defaultBack
                val options = AnalysisBuilder(0).options
                options.insertOption(AnalysisConfig.OPTION_BACKPRESSURE, 0)
                val width = activity.binding.previewView.width
                val height = activity.binding.previewView.height
                val size = Size(width, height)
                options.insertOption(OutputConfig.OPTION_TARGET_RESOLUTION, size)
                val config = AnalysisConfig(OptionsSnapshot.from(options))
                OutputConfig.validate(config)
                val analysis = FrameAnalysisUseCase(config)
                analysis.setAnalyzer(ContextHelper.getMainExecutor(activity), activity.analyzer)
                try {
                    provider.cameraRepository.unbindAll()
                    val camera = provider.bindToLifecycle(activity, cameraSelector, preview, analysis)
                    activity.camera = camera
                    if (!(camera.getCameraInfo() as CameraDetails).cameraProperties.hasFlashUnit()) {
                        (activity.binding.overlay.flashContainer as LinearLayout).visibility = View.GONE
                    }
                    val boundCamera = activity.camera
                    val previewView: View = activity.binding.previewView
                    previewView.viewTreeObserver.addOnGlobalLayoutListener(PreviewLayoutListener(previewView, boundCamera, 2))
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Unlike case 14, a bind failure here is also shown to the user.
                    val message = activity.getString(2131886397)
                    activity.showError(message)
                }
            }
            16 -> {
                val controller = action as androidx.fragment.app.g0
                val operation = params as androidx.fragment.app.f0
                // The operation is removed from both b and c.
                controller.b.remove(operation)
                controller.c.remove(operation)
            }
            17 -> {
                SubmitEx.a(action as SubmitEx, params as IHttpCallback)
            }
            18-> {
                val dispatch = action as SuccessDispatch
                (dispatch.listener as SuccessListener).onSuccess(params)
            }
            19 -> {
                val source = action as ResultSource
                ((params as AtomicReference<*>).get() as ValueConsumer).accept(ResultWrapper(source))
            }
            20-> {
                val queue = action as CaptureRequestQueue
                queue.pendingRequests.remove(params as CaptureRequestTracker)
            }
            21-> {
                val pictureRequest = action as PictureRequest
                val output = params as SavedOutput
                val callback = pictureRequest.savedCallback
                // A null callback or output throws NullPointerException before the activity is
                // touched.
                Objects.requireNonNull(callback)
                Objects.requireNonNull(output)
                val activity = callback.owner as IdVerificationCameraXActivity
                Log.e(activity.logTag, "Saved Uri -- " + (output.savedUri as Uri))
                // -1 is Activity.RESULT_OK.
                activity.setResult(-1)
                activity.finish()
            }
            22-> {
                val pictureRequest = action as PictureRequest
                val error = params as ImageCaptureException
                val callback = pictureRequest.savedCallback
                if (callback != null) {
                    callback.onError(error)
                } else {
                    StateErrors.fail("One and only one callback is allowed.")
                }
            }
            23-> {
                val holder = action as SurfaceRequestHolder
                val request = params as CameraSurfaceRequest
                val current = holder.surfaceRequest
                // Fields are cleared only if the holder still refers to this request, so a newer
                // request is kept. The pending completion is completed and cleared either way.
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
                    // countDown runs in finally, so a thread waiting on the latch is released even
                    // if the task throws. The exception still propagates.
                    latch.countDown()
                }
            }
            25 -> {
                val forwarder = action as EventForwarder
                val event = params as DispatchEvent
                (forwarder.target as EventDispatcher).dispatch(event, 3)
            }
            26 -> {
                val task = action as Runnable
                val signal = params as CompletionSignal
                try {
                    task.run()
                } finally {
                    // signal() runs in finally, so completion is reported even when the task
                    // throws.
                    signal.signal()
                }
            }
            27 -> {
                val receiver = action as PairReceiver
                val pair = params as ValuePair
                receiver.accept(pair.first, pair.second)
            }
            28 -> {
                YMChat.d(action as YellowDataCallback, params as YellowUnreadMessageResponse)
            }
            else -> {
                YMChat.b(action as YellowDataCallback, params as String)
            }
        }
    }
}
