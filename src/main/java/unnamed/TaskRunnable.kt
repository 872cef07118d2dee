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
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.TraceMetric
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.UUID
import my.yes.myyes4g.activity.creditcard.CreditCardScannerActivity
import my.yes.myyes4g.activity.payment.CreditCardActivity

/**
 * Runs one of several tasks, chosen by kind. first and second are cast to the types that branch
 * expects, so a mismatched pair throws ClassCastException only when run. Any kind not listed
 * below, including negative ones, goes to the thread-setup branch.
 */
class TaskRunnable(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Runnable {

    // Queues the provider until the values are available, otherwise adds its value directly
    private fun addProvider() {
        val providerSet = this.first as ProviderSet
        val provider = this.second as ValueProvider<*>
        // The null check and the queue-or-add happen under one lock, so another holder of this
        // lock never sees the choice half made.
        synchronized(providerSet) {
            val values = providerSet.values
            if (values == null) {
                providerSet.pendingProviders.add(provider)
            } else {
                // provider.get() is called while the set's lock is still held.
                values.add(provider.get())
            }
        }
    }

    override fun run() {
        when (kind) {
            0 -> {
                val manager = this.first as androidx.compose.ui.contentcapture.b
                val longSparseArray = this.second as LongSparseArray<*>
                ContentCaptureHelper.handleResponses(manager, longSparseArray)
            }

            1 -> {
                val event = this.first as ProgressEvent
                (this.second as ProgressCallback).onProgress(event)
            }

            2 -> {
                val notifier = this.first as CompletionNotifier
                val runnable = this.second as Runnable
                // notifyComplete runs even if the runnable throws, and the exception still
                // propagates.
                try {
                    runnable.run()
                } finally {
                    notifier.notifyComplete()
                }
            }

            3 -> {
                val appStartTrace = this.first as AppStartTrace
                val builder: MessageBuilder = this.second as TraceMetricBuilder
                appStartTrace.b.c(
                    builder.build() as TraceMetric?,
                    ApplicationProcessState.FOREGROUND_BACKGROUND
                )
            }

            4 -> {
                val captureControl = this.first as CaptureControl
                val captureListener = this.second as CaptureListener
                // The listener is removed from both the callback set and the executor map, so
                // neither one keeps a stale entry.
                val registry = captureControl.captureCallbacks
                (registry.callbacks as HashSet<CaptureListener>).remove(captureListener)
                (registry.executors as ArrayMap<CaptureListener, *>).remove(captureListener)
            }

            5 -> {
                val resultListenerSet = this.first as ResultListenerSet
                val totalCaptureResult = this.second as TotalCaptureResult
                // Matches are collected first and removed after the loop. Removing from a HashSet
                // while iterating over it would throw ConcurrentModificationException.
                val hashSet = HashSet<CaptureResultFilter>()
                val listeners = resultListenerSet.listeners as HashSet<CaptureResultFilter>
                for (captureResultFilter in listeners) {
                    if (captureResultFilter.accept(totalCaptureResult)) {
                        hashSet.add(captureResultFilter)
                    }
                }
                // A filter that accepts a result is dropped, so each filter is matched at most
                // once.
                if (!hashSet.isEmpty()) {
                    listeners.removeAll(hashSet)
                }
            }

            6 -> {
                (this.first as PayloadReceiver).receive(this.second as Payload)
            }

            7 -> {
                val surface = this.first as Surface
                val surfaceTexture = this.second as SurfaceTexture
                surface.release()
                surfaceTexture.release()
            }

            8 -> {
                val camera = this.first as androidx.camera.camera2.internal.i
                val completer = this.second as androidx.concurrent.futures.b
                val handler = camera.B
                // With no handler, the completer is given false.
                var isInputSurfaceSupported = false
                if (handler != null) {
                    isInputSurfaceSupported =
                        camera.a.t(androidx.camera.camera2.internal.i.z(handler))
                }
                completer.b(isInputSurfaceSupported)
            }

            9 -> {
                val camera = this.first as androidx.camera.camera2.internal.i
                val useCases = this.second as ArrayList<*>
                val cameraControl = camera.h
                try {
                    camera.J(useCases)
                } finally {
                    cameraControl.endUpdate()
                }
            }

            10 -> {
                val camera = this.first as androidx.camera.camera2.internal.i
                val id = this.second as String
                camera.w("Use case $id INACTIVE", null)
                val cameraRepository = camera.a
                val map = cameraRepository.c as LinkedHashMap<String, UseCaseEntry>
                // The entry is only marked inactive. It is removed only when it is also not
                // attached, and an unknown id changes nothing.
                if (map.containsKey(id)) {
                    val entry = map[id]
                    entry!!.isActive = false
                    if (!entry.isAttached) {
                        map.remove(id)
                    }
                }
                camera.M()
            }

            11 -> {
                val captureControl = this.first as CaptureControl
                val threeAResultListener = this.second as ThreeAResultListener
                (captureControl.resultListeners.listeners as HashSet<ThreeAResultListener>).remove(threeAResultListener)
            }

            12 -> {
                val identityManager = this.first as IdentityManager
                val completer = this.second as androidx.concurrent.futures.b
                try {
                    val cameraIdList = (identityManager.cameraManager as CameraManagerWrapper).cameraIds()
                    // Builds one group per camera id, each group holding just that id.
                    val list = ArrayList<CameraIdGroup>(cameraIdList.size)
                    var i = 0
                    val length = cameraIdList.size
                    while (i < length) {
                        val cameraId = cameraIdList[i]
                        list.add(CameraIdGroup(CollectionUtils2.toArrayList(arrayOf(cameraId)), null))
                        i++
                    }
                    Log.d(
                        "Camera2PresenceSrc",
                        "[FetchData] Refreshed camera list: " + CollectionUtils.joinToString(
                            list,
                            null,
                            null,
                            null,
                            null,
                            63
                        )
                    )
                    // On success, the list is published with no error. On
                    // CameraAccessExceptionCompat, both publishCameras and the completer get the
                    // same wrapped exception. Other exceptions are not caught.
                    identityManager.publishCameras(list, null)
                    completer.b(list)
                } catch (e: CameraAccessExceptionCompat) {
                    Log.e("Camera2PresenceSrc", "[FetchData] Failed to get camera list for refresh.", e)
                    val cameraUnavailableException = CameraUnavailableException(e)
                    identityManager.publishCameras(null, cameraUnavailableException)
                    completer.d(cameraUnavailableException)
                }
            }

            13 -> {
                val cameraEntry = this.first as CameraEntry
                val changeListener = this.second as ChangeListener
                cameraEntry.info().stateSource().removeObserver(changeListener)
            }

            14 -> {
                val owner = this.first as StateOwner
                val event = this.second as CameraEvent
                owner.observable().post(event)
            }

            15 -> {
                val registry = this.first as CameraRegistry
                val cameraEntry = this.second as CameraEntry
                synchronized(registry.lock) {
                    registry.cameras.remove(cameraEntry)
                    // Removing the last camera hands null to the pending release completer and
                    // clears both release fields. releaseCompleter must be set at that point, or
                    // the non-null assertion throws NullPointerException.
                    if (registry.cameras.isEmpty()) {
                        registry.releaseCompleter!!.b(null)
                        registry.releaseCompleter = null
                        registry.releaseFuture = null
                    }
                }
            }

            16 -> {
                val cameraCore = this.first as androidx.camera.core.b
                val completer = this.second as androidx.concurrent.futures.b
                val cameraStore = cameraCore.g
                val stateTable = cameraStore.stateTable
                // All four collections and the count are reset under one lock, so another holder
                // of that lock never sees a partial reset.
                synchronized(stateTable.lock) {
                    stateTable.entries.clear()
                    stateTable.pending.clear()
                    stateTable.callbacks.clear()
                    stateTable.observers.clear()
                    stateTable.count = 0
                }
                cameraStore.worker.shutdown()
                val handlerThread = cameraCore.f
                if (handlerThread != null) {
                    val executor = cameraCore.d
                    if (executor is LockedExecutor) {
                        // The isShutdown check and the shutdown call share the executor's lock, so
                        // this path calls shutdown at most once.
                        synchronized(executor.lock) {
                            if (!executor.service.isShutdown) {
                                executor.service.shutdown()
                            }
                        }
                    }
                    handlerThread.quit()
                }
                // The completer is given null whether or not there was a handler thread.
                completer.b(null)
            }

            17 -> {
                val workManager = this.first as androidx.work.impl.b
                val uuid = (this.second as UUID).toString()
                CollectionUtils2.cancelWork(workManager, uuid)
            }

            18 -> {
                val workDatabase = this.first as WorkDatabase
                val workManager = this.second as androidx.work.impl.b
                val list2 =
                    androidx.room.util.a.b(workDatabase.w().a_3, true, false, SqlQueryBlock(1)) as List<String>
                // Each returned id is cancelled first. The current time, in milliseconds, is then
                // stored under last_cancel_all_time_ms.
                for (workId in list2) {
                    CollectionUtils2.cancelWork(workManager, workId)
                }
                workDatabase.s().b(
                    PreferenceEntry(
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
                val value = this.second as String
                QuaroNo.retrieveAndStoreDeviceId(context, value)
            }

            21 -> {
                val quaroNoTask = this.first as QuaroNo.QuaroNoTask<*>
                val intent = this.second as Intent
                QuaroNo.resolveAppLinkFromIntent(quaroNoTask, intent)
            }

            22 -> {
                val host = this.first as LifecycleHost
                val menuCallback = this.second as MenuCallback
                host.getLifecycle().a(LifecycleCallback(0, menuCallback, host))
            }

            23 -> {
                val delegatingProvider = this.first as DelegatingProvider<Any?>
                val provider = this.second as ValueProvider<Any?>
                // provide may run once. The delegate swap and the take-and-clear of the pending
                // listener share one lock, so the listener is handed the provider only once.
                if (delegatingProvider.delegate === DelegatingProvider.UNINITIALIZED) {
                    var pendingListener: ResultCallback2?
                    synchronized(delegatingProvider as Any) {
                        pendingListener = delegatingProvider.pendingListener
                        delegatingProvider.pendingListener = null
                        delegatingProvider.delegate = provider
                    }
                    // The listener is called outside the lock. It must be non-null here, or the
                    // non-null assertion throws NullPointerException.
                    pendingListener!!.onResult(provider)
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
                for (entry in list3) {
                    // currentValue is read again for each entry, so later entries can see a newer
                    // value.
                    val value = trackerState.currentValue
                    val controller = entry.controller
                    val state: ControllerState = if (controller.e(value)) {
                        BlockedState(controller.d())
                    } else {
                        MetState.instance
                    }
                    entry.listener.onStateChanged(state)
                }
            }

            26 -> {
                (this.first as com.google.firebase.crashlytics.internal.common.a).c(this.second as String, false)
            }

            27 -> {
                val creditCardActivity = this.first as CreditCardActivity
                val view = this.second as View
                val binding = creditCardActivity.binding
                val scrollView = (binding.scrollView as NestedScrollView)
                // Scrolls by a delta toward x 0 and y view.top. For example, with scrollY 120 and
                // view.top 400, dy is 280, and dx is minus the current scrollX.
                scrollView.v(0 - scrollView.scrollX, view.top - scrollView.scrollY, false)
            }

            28 -> {
                val transformingFuture = this.first as TransformingFuture
                val creditCardScannerActivity = this.second as CreditCardScannerActivity
                val cameraBinder = transformingFuture.get() as CameraBinder
                val builder =
                    PreviewBuilder(3).build()
                val binding = creditCardScannerActivity.binding
                builder.E((binding.previewView as PreviewView).getSurfaceProvider())

                val defaultCameraSelector = LensSelector.defaultSelector
                val options = AnalysisConfigBuilder(
                    0
                ).options
                options.insert(AnalysisConfig.strategyOption, 0)
                val binding2 = creditCardScannerActivity.binding
                val width = (binding2.previewView as PreviewView).width
                val binding3 = creditCardScannerActivity.binding
                val height = (binding3.previewView as PreviewView).height
                // The analysis resolution comes from the preview view's current size. Before
                // layout both width and height are 0.
                val size = Size(width, height)
                options.insert(OutputConfigs.resolutionOption, size)
                val analysisConfig = AnalysisConfig(OptionsSnapshot.from(options))
                OutputConfigs.validate(analysisConfig)
                val imageAnalysis = AnalysisUseCase(analysisConfig)
                imageAnalysis.setAnalyzer(
                    ContextHelper.getMainExecutor(creditCardScannerActivity),
                    creditCardScannerActivity.resultCallback
                )
                try {
                    // Any Exception from ensureReady or binding is logged and swallowed. The
                    // remaining steps are then skipped and camera keeps its previous value.
                    cameraBinder.repository.ensureReady()
                    creditCardScannerActivity.camera =
                        cameraBinder.bindToLifecycle(
                            creditCardScannerActivity,
                            defaultCameraSelector,
                            builder,
                            imageAnalysis
                        )
                    // The value 8 is View.GONE, so the controls row is hidden when the check
                    // fails.
                    if (!(creditCardScannerActivity.camera.cameraInfo() as CameraInfoWrapper).details.isAvailable()) {
                        ((creditCardScannerActivity.binding.controlsRow as RowViewBinding).rowLayout as LinearLayout).setVisibility(8)
                    }
                    val camera = creditCardScannerActivity.camera
                    val previewView: View = creditCardScannerActivity.binding.previewView as PreviewView
                    // The layout listener is added after binding so that it receives the newly
                    // bound camera.
                    previewView.viewTreeObserver.addOnGlobalLayoutListener(
                        LayoutListener(previewView, camera, creditCardScannerActivity, 1)
                    )
                } catch (exception: Exception) {
                    Log.e(creditCardScannerActivity.logTag, "Use case binding failed", exception)
                    exception.printStackTrace()
                }
            }

            else -> {
                val threadConfig = this.first as ThreadConfig
                val runnable = this.second as Runnable
                // The priority and policy are applied to the current thread before the runnable
                // starts, so they apply to it. A null policy leaves the thread's existing policy
                // in place.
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
