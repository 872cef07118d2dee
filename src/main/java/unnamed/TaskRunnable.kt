/*
 * Packs many small deferred jobs into one Runnable: kind picks the job, and first and second carry
 * its two arguments, cast to the types that job expects. The jobs cover camera capture-listener
 * and use-case bookkeeping, camera list refresh and shutdown, work cancellation, deep-link
 * resolution, menu and provider wiring, and constraint updates. They also cover scrolling and
 * camera binding for the card screens, plus a fallback that sets the thread priority and policy
 * before running a wrapped task. If kind and the arguments don't match, the job fails with
 * ClassCastException only when run executes.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import android.hardware.camera2.TotalCaptureResult
import android.net.Uri
import android.os.Process
import android.os.StrictMode
import android.util.ArrayMap
import android.util.Log
import android.util.LongSparseArray
import android.util.Size
import android.view.Surface
import android.view.View
import android.widget.LinearLayout
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat
import androidx.camera.core.CameraUnavailableException
import androidx.camera.view.PreviewView
import androidx.core.widget.NestedScrollView
import androidx.work.impl.WorkDatabase
import com.quarono.lib.QuaroNo
import androidx.camera.camera2.internal.CameraUnavailableExceptionHelper
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.content.ContextCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.utils.forId
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.UUID
import my.yes.myyes4g.activity.creditcard.CreditCardScannerActivity
import my.yes.myyes4g.activity.creditcard.content
import my.yes.myyes4g.activity.creditcard.previewView
import my.yes.myyes4g.activity.creditcard.torchButton
import my.yes.myyes4g.activity.payment.CreditCardActivity

/**
 * Nothing checks kind against first and second at construction; each branch casts them without
 * checks.
 */
class TaskRunnable(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Runnable {

    // Queues the provider until the values are available, otherwise adds its value directly
    private fun addProvider() {
        val providerSet = this.first as ProviderSet
        val provider = this.second as Provider<*>
        // Locking on the set makes the null check and the add one step with respect to other code
        // that locks the same set.
        synchronized(providerSet) {
            val values = providerSet.values
            if (values == null) {
                providerSet.pendingProviders.add(provider)
            } else {
                // provider.get() is called while the lock is still held.
                values.add(provider.get())
            }
        }
    }

    /**
     * Every branch runs on the calling thread; the outcome goes through completers, listeners or
     * side effects, not a return value.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val manager = this.first as TranslationResponseHandler
                val longSparseArray = this.second as LongSparseArray<*>
                manager.onTranslationResponses(longSparseArray)
            }

            1 -> {
                val event = this.first
                (this.second as ProgressCallback).onProgress(event)
            }

            2 -> {
                val notifier = this.first as CompletionSignal
                val runnable = this.second as Runnable
                try {
                    // The finally block calls signal whether or not the task throws; an exception
                    // still propagates after the signal.
                    runnable.run()
                } finally {
                    notifier.signal()
                }
            }

            3 -> {
                val appStartTrace = this.first as AppStartTrace
                val builder = this.second as MessageBuilderRole
                appStartTrace.transportManager.log(
                    builder.build(),
                    PerfProcessState.FOREGROUND_BACKGROUND
                )
            }

            4 -> {
                val captureControl = this.first as CaptureControl
                val captureListener = this.second as CaptureListener
                // The listener is removed from both the callback set and the executor map, so
                // neither keeps an entry the other lacks.
                val registry = captureControl.captureCallbacks
                (registry.callbacks as HashSet<CaptureListener>).remove(captureListener)
                (registry.executors as ArrayMap<CaptureListener, *>).remove(captureListener)
            }

            5 -> {
                val resultListenerSet = this.first as ResultListenerSet
                val totalCaptureResult = this.second as TotalCaptureResult
                // Matching filters are collected first and removed after the loop, because
                // removing from the set while iterating would throw
                // ConcurrentModificationException. So a filter is dropped after the first result
                // it accepts.
                val hashSet = HashSet<CaptureResultFilter>()
                val listeners = resultListenerSet.listeners as HashSet<CaptureResultFilter>
                for (captureResultFilter in listeners) {
                    if (captureResultFilter.accept(totalCaptureResult)) {
                        hashSet.add(captureResultFilter)
                    }
                }
                if (!hashSet.isEmpty()) {
                    listeners.removeAll(hashSet)
                }
            }

            6 -> {
                (this.first as PayloadReceiver).receive(this.second)
            }

            7 -> {
                val surface = this.first as Surface
                val surfaceTexture = this.second as SurfaceTexture
                surface.release()
                surfaceTexture.release()
            }

            8 -> {
                val camera = this.first as CameraImplRole
                val completer = this.second as CallbackToFutureAdapter.Completer<Any?>
                val handler = camera.captureSession
                var isInputSurfaceSupported = false
                // With no capture session the completer gets false; otherwise it gets whether
                // attachState reports that session's config as supported.
                if (handler != null) {
                    isInputSurfaceSupported =
                        camera.attachState.isSupported(camera.sessionConfigOf(handler))
                }
                completer.set(isInputSurfaceSupported)
            }

            9 -> {
                val camera = this.first as CameraImplRole
                val useCases = this.second as ArrayList<*>
                val cameraControl = camera.cameraControl
                // endUpdate runs in finally, so it is called even when tryAttach throws.
                try {
                    camera.tryAttach(useCases)
                } finally {
                    cameraControl.endUpdate()
                }
            }

            10 -> {
                val camera = this.first as CameraImplRole
                val id = this.second as String
                camera.debugLog("Use case $id INACTIVE", null)
                val cameraRepository = camera.attachState
                val map = cameraRepository.useCases
                // The entry is marked inactive but kept while it is still attached; only an entry
                // that is neither active nor attached is removed. The session config is refreshed
                // even when the id was unknown.
                if (map.containsKey(id)) {
                    val entry = map[id]
                    entry!!.isActive = false
                    if (!entry.isAttached) {
                        map.remove(id)
                    }
                }
                camera.updateCaptureSessionConfig()
            }

            11 -> {
                val captureControl = this.first as CaptureControl
                val threeAResultListener = this.second as CaptureResultFilter
                captureControl.resultListeners.listeners.remove(threeAResultListener)
            }

            12 -> {
                val identityManager = this.first as CameraPresenceRole
                val completer = this.second as CallbackToFutureAdapter.Completer<Any?>
                // Each camera id becomes its own single-element group; for example, ids "0" and
                // "1" give two groups.
                try {
                    val cameraIdList = identityManager.cameraManager.cameraIds()
                    val list = ArrayList<CameraIdGroup>(cameraIdList.size)
                    var i = 0
                    val length = cameraIdList.size
                    while (i < length) {
                        val cameraId = cameraIdList[i]
                        list.add(CameraIdGroup(arrayListOf(cameraId), null))
                        i++
                    }
                    Log.d(
                        "Camera2PresenceSrc",
                        "[FetchData] Refreshed camera list: " + list.joinToString()
                    )
                    // The list is published before the future completes, so both paths report the
                    // same list.
                    identityManager.publishCameras(list, null)
                    completer.set(list)
                } catch (e: CameraAccessExceptionCompat) {
                    Log.e("Camera2PresenceSrc", "[FetchData] Failed to get camera list for refresh.", e)
                    val cameraUnavailableException = CameraUnavailableExceptionHelper.createFrom(e)
                    identityManager.publishCameras(null, cameraUnavailableException)
                    completer.setException(cameraUnavailableException)
                }
            }

            13 -> {
                val cameraEntry = this.first as CameraEntry
                val changeListener = this.second as ChangeListener
                cameraEntry.info().stateSource().removeObserver(changeListener)
            }

            14 -> {
                val owner = this.first as StateOwner
                val event = this.second
                owner.observable().post(event)
            }

            15 -> {
                val registry = this.first as CameraRegistry
                val cameraEntry = this.second as CameraEntry
                // The removal and the emptiness check share the lock. When the last camera goes,
                // the release future completes with null and both release fields are cleared.
                // releaseCompleter must be set by then, or !! throws.
                synchronized(registry.lock) {
                    registry.cameras.remove(cameraEntry)
                    if (registry.cameras.isEmpty()) {
                        registry.releaseCompleter!!.set(null)
                        registry.releaseCompleter = null
                        registry.releaseFuture = null
                    }
                }
            }

            16 -> {
                val cameraCore = this.first as CameraXRole
                val completer = this.second as CallbackToFutureAdapter.Completer<Any?>
                val cameraStore = cameraCore.cameraStore
                val stateTable = cameraStore.stateTable
                // All state-table collections are cleared and count reset under one lock, before
                // the worker shuts down.
                synchronized(stateTable.lock) {
                    stateTable.entries.clear()
                    stateTable.pending.clear()
                    stateTable.callbacks.clear()
                    stateTable.observers.clear()
                    stateTable.count = 0
                }
                cameraStore.worker.shutdown()
                val handlerThread = cameraCore.handlerThread
                // The executor service is shut down and the thread quit only when a handler thread
                // exists. The completer is set to null in either case, after all other steps.
                if (handlerThread != null) {
                    val executor = cameraCore.executor
                    if (executor is LockedExecutor) {
                        synchronized(executor.lock) {
                            // The shutdown check runs under the executor's own lock.
                            if (!executor.service.isShutdown) {
                                executor.service.shutdown()
                            }
                        }
                    }
                    handlerThread.quit()
                }
                completer.set(null)
            }

            17 -> {
                val workManager = this.first as WorkManagerImpl
                forId(this.second as UUID, workManager)
            }

            18 -> {
                val workDatabase = this.first as WorkDatabase
                val workManager = this.second as WorkManagerImpl
                val list2 =
                    workDatabase.workSpecDao().getAllUnfinishedWork()
                // Passes each unfinished work id to forId, then records the current time under
                // last_cancel_all_time_ms.
                for (workId in list2) {
                    // UUID.fromString throws IllegalArgumentException on a malformed id, which
                    // stops the loop before the timestamp is written.
                    forId(UUID.fromString(workId), workManager)
                }
                workDatabase.preferenceDao().insertPreference(
                    androidx.work.impl.model.Preference(
                        "last_cancel_all_time_ms",
                        System.currentTimeMillis()
                    )
                )
            }

            19 -> {
                val quaroNoTask = this.first as QuaroNo.QuaroNoTask<*>
                val uri = this.second as Uri
                QuaroNo.resolveAppLinkFromUri(quaroNoTask, uri)
            }

            20 -> {
                val context = this.first as Context
                // The value may be null and is passed on unchanged.
                val value = this.second as String?
                QuaroNo.retrieveAndStoreDeviceId(context, value)
            }

            21 -> {
                val quaroNoTask = this.first as QuaroNo.QuaroNoTask<*>
                val intent = this.second as Intent
                QuaroNo.resolveAppLinkFromIntent(quaroNoTask, intent)
            }

            22 -> {
                val host = this.first as LifecycleOwner
                val menuCallback = this.second as MenuProvider
                // The cast to MenuHost happens only when ON_DESTROY arrives, so a host that is not
                // a MenuHost fails then and not at registration.
                host.lifecycle.addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) (host as MenuHost).removeMenuProvider(menuCallback) })
            }

            23 -> {
                val delegatingProvider = this.first as OptionalProviderRole
                val provider = this.second as Provider<Any?>
                // provide may run only once: while delegate is still the UNINITIALIZED marker, the
                // pending listener is taken and cleared and the delegate set under the provider's
                // lock. Any later call only reports an error.
                if (delegatingProvider.delegate === OptionalProviderRole.UNINITIALIZED) {
                    var pendingListener: Deferred.DeferredHandler<Any?>?
                    synchronized(delegatingProvider as Any) {
                        pendingListener = delegatingProvider.pendingListener
                        delegatingProvider.pendingListener = null
                        delegatingProvider.delegate = provider
                    }
                    // The listener is handled outside the synchronized block; a null pending
                    // listener throws NullPointerException here.
                    pendingListener!!.handle(provider)
                } else {
                    ErrorLogger.report("provide() can be called only once.")
                }
            }

            24 -> {
                addProvider()
            }

            25 -> {
                val list3 = this.first as List<ControllerEntry>
                val trackerState = this.second as TrackerState
                // The tracker's current value is reread for each entry. A constrained value
                // reports ConstraintsNotMet with the controller's reason; otherwise the result is
                // ConstraintsMet.
                for (entry in list3) {
                    val value = trackerState.currentValue
                    val controller = entry.controller
                    val state: ConstraintsState = if (controller.isConstrained(value)) {
                        ConstraintsState.ConstraintsNotMet(controller.reason())
                    } else {
                        ConstraintsState.ConstraintsMet
                    }
                    entry.listener.onStateChanged(state)
                }
            }

            26 -> {
                (this.first as SessionCloser).close(this.second as String, false)
            }

            27 -> {
                val creditCardActivity = this.first as CreditCardActivity
                val view = this.second as View
                val binding = creditCardActivity.binding
                val scrollView = (binding.scrollView as NestedScrollView)
                // Resets horizontal scroll to 0 and scrolls vertically by view.top minus scrollY.
                // For example, top 1200 and scrollY 300 scroll by 900, leaving scrollY at 1200.
                scrollView.smoothScrollBy(0 - scrollView.scrollX, view.top - scrollView.scrollY)
            }

            28 -> {
                val transformingFuture = this.first as ListenableFuture<*>
                val creditCardScannerActivity = this.second as CreditCardScannerActivity
                // get blocks until the provider future is done and throws if that future failed;
                // it sits outside the try below, so such an error is not caught there.
                val cameraBinder = transformingFuture.get() as ProcessCameraProvider
                val builder =
                    Preview.Builder().build()
                val binding = creditCardScannerActivity.binding
                builder.surfaceProvider = (binding.previewView as PreviewView).getSurfaceProvider()

                val defaultCameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
                val options = ImageAnalysis.Builder()
                options.setBackpressureStrategy(0)
                val binding2 = creditCardScannerActivity.binding
                // The analysis target resolution is the preview view's current width and height at
                // this moment.
                val width = (binding2.previewView as PreviewView).width
                val binding3 = creditCardScannerActivity.binding
                val height = (binding3.previewView as PreviewView).height
                val size = Size(width, height)
                options.setTargetResolution(size)
                val imageAnalysis = options.build()
                // Frames are analysed with resultCallback on the main thread's executor.
                imageAnalysis.setAnalyzer(
                    ContextCompat.getMainExecutor(creditCardScannerActivity),
                    creditCardScannerActivity.resultCallback
                )
                try {
                    // unbindAll runs first, so this provider holds only the preview and analysis
                    // use cases bound next.
                    cameraBinder.unbindAll()
                    creditCardScannerActivity.camera =
                        cameraBinder.bindToLifecycle(
                            creditCardScannerActivity,
                            defaultCameraSelector,
                            builder,
                            imageAnalysis
                        )
                    // The torch button is hidden when the bound camera has no flash unit.
                    if (!creditCardScannerActivity.camera.cameraInfo.hasFlashUnit()) {
                        ((creditCardScannerActivity.binding.content as EtcSummaryContentBinding).torchButton as LinearLayout).setVisibility(View.GONE)
                    }
                    val camera = creditCardScannerActivity.camera
                    val previewView: View = creditCardScannerActivity.binding.previewView as PreviewView
                    // The layout listener receives both the preview view and the newly bound
                    // camera.
                    previewView.viewTreeObserver.addOnGlobalLayoutListener(
                        PreviewLayoutListener(previewView, camera, 1)
                    )
                } catch (exception: Exception) {
                    // Any binding failure is logged and swallowed, leaving camera as it was before
                    // this run.
                    Log.e(creditCardScannerActivity.logTag, "Use case binding failed", exception)
                    exception.printStackTrace()
                }
            }

            else -> {
                // Any kind not handled above, such as 29 or a negative value, ends up here.
                // Priority and the optional StrictMode policy are set on the calling thread and
                // are not restored after the task returns.
                val threadConfig = this.first as ThreadConfig
                val runnable = this.second as Runnable
                Process.setThreadPriority(threadConfig.priority)
                val threadPolicy = threadConfig.threadPolicy
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                runnable.run()
            }
        }
    }
}
