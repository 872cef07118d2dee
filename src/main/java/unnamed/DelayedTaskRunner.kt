/*
 * Runs one of many small deferred actions against target, chosen by the integer type given at
 * construction. The cases cover activity recreation, a Compose accessibility refresh, spring
 * animation frame stepping, camera close and session steps, UI hides, and future or list cleanup.
 * run() keeps no state between calls: each case casts target to the class it expects and then
 * reads or mutates that object. Case 2 is the only case that ends by posting a frame callback, and
 * it does so only while spring callbacks remain.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package unnamed

import android.animation.ValueAnimator
import android.app.Activity
import android.hardware.camera2.CameraDevice
import android.os.Build
import android.os.Process
import android.os.SystemClock
import android.os.Trace
import android.util.Log
import android.view.Choreographer
import android.view.View
import androidx.activity.ComponentActivity
import androidx.camera.core.impl.utils.Threads
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.util.Preconditions
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransition
import com.google.android.material.carousel.CarouselLayoutManager
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.billpayment.BillPaymentActivity
import my.yes.myyes4g.activity.billpayment.BillPaymentPopupActivity
import my.yes.myyes4g.activity.dashboard.DashboardActivity
import my.yes.myyes4g.dialog.CustomDownloadProgressDialog

/**
 * type selects the branch in run(), and target must be an instance of the class that branch casts
 * to. Otherwise the cast throws ClassCastException when the runnable executes, not when it is
 * constructed.
 */
class DelayedTaskRunner(val target: Any, val type: Int) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val activity = target as Activity
                // A finishing activity is left alone, so posting this after finish() does nothing.
                if (!activity.isFinishing) {
                    val handler = ActivityRecreator.handler
                    val method = ActivityRecreator.method
                    val sdk = Build.VERSION.SDK_INT
                    // From API 28 recreate() is called directly. Only older levels take the
                    // reflective path below.
                    if (sdk >= 28) {
                        activity.recreate()
                    } else {
                        // By Kotlin precedence this reads ((sdk 26 or 27) and method null) or
                        // (both stop methods null). So on any pre-28 level with neither stop
                        // method available, a plain recreate is used.
                        if ((sdk == 26 || sdk == 27) && method == null || ActivityRecreator.stopMethod == null && ActivityRecreator.legacyStopMethod == null) {
                            activity.recreate()
                            return
                        }

                        try {
                            // If the token or thread field reads null, the nested ifs fall through
                            // to the plain recreate at the end.
                            val token = ActivityRecreator.tokenField[activity]
                            if (token != null) {
                                val invokeTarget = ActivityRecreator.threadField[activity]
                                if (invokeTarget != null) {
                                    val application = (activity as Activity).application
                                    // The callbacks object is registered on the application before
                                    // the recreate and is handed to both posted runnables, so they
                                    // share the same instance.
                                    val ac = RecreateCallbacks(activity).apply {
                                        application.registerActivityLifecycleCallbacks(this)
                                    };

                                    // This is posted before the recreate call, so it runs on a
                                    // later handler turn, after the recreate has been issued.
                                    handler.post(MultiTaskRunnable(1, ac, token))

                                    val needsReflection = sdk == 26 || sdk == 27
                                    try {
                                        if (needsReflection) {
                                            // This reflective call is used only on API 26 and 27,
                                            // with nine arguments that must match the parameter
                                            // list of method. Other pre-28 levels call recreate()
                                            // instead.
                                            method!!.invoke(invokeTarget, token, null, null, Integer.valueOf(0), false, null, null, false, false)
                                        } else {
                                            activity.recreate()
                                        }
                                    } finally {
                                        // The call sits in finally, so this follow-up is posted
                                        // even if the reflective invoke throws. That throw is then
                                        // caught below and a plain recreate is issued.
                                        handler.post(TaskRunnable3(3, application, ac))
                                    }
                                    return
                                }
                            }
                        } catch (th: Throwable) {
                            // fall back to a plain recreate below
                        }
                        // This is reached when the token or thread is null, or after any Throwable
                        // from the reflective path.
                        activity.recreate()
                    }
                }
            }

            1 -> {
                val composeViewHost = target as androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
                // Layout is measured before semantics are checked, so the semantics pass sees the
                // updated tree.
                Trace.beginSection("measureAndLayout")
                try {
                    composeViewHost.view.measureAndLayout(true)
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    composeViewHost.checkForSemanticsChanges()
                } finally {
                    Trace.endSection()
                }
                // The flag is reset only after both steps succeed. If either throws,
                // checkingForSemanticsChanges stays true.
                composeViewHost.checkingForSemanticsChanges = false
            }


            2 -> {
                val frameScheduler = target as FrameScheduler
                val SpringScheduler2 = frameScheduler.owner.scheduler as FrameScheduler
                // One timestamp is taken for the whole frame, so every animation advances against
                // the same frameTime.
                val frameTime = SystemClock.uptimeMillis()
                val list = SpringScheduler2.callbacks
                val uptimeMillis = SystemClock.uptimeMillis()
                var i2 = 0
                // Callbacks that finish are set to null rather than removed, so indices stay
                // stable while this loop runs. Null slots are skipped here and compacted
                // afterwards.
                while (i2 < list.size) {
                    val dynamicAnimation = list[i2] as SpringAnimation?
                    i2++
                    if (dynamicAnimation != null) {
                        val pair = SpringScheduler2.lastTimes[dynamicAnimation] as Long?
                        if (pair != null) {
                            // A delay entry at or after the current uptime skips this animation
                            // for the frame. Once it has passed, the entry is removed and stepping
                            // starts.
                            if (pair >= uptimeMillis) {
                                continue
                            }
                            SpringScheduler2.lastTimes.remove(dynamicAnimation)
                        }
                        val startTime = dynamicAnimation.lastTime
                        // lastTime 0 marks a first frame. Only the timestamp is recorded and the
                        // current value is reported, with no physics step.
                        if (startTime == 0L) {
                            dynamicAnimation.lastTime = frameTime
                            dynamicAnimation.notifyUpdate(dynamicAnimation.value)
                        } else {
                            val frameTime2 = frameTime - startTime

                            dynamicAnimation.lastTime = frameTime
                            val animationScheduler = SpringAnimation.scheduler()
                            val scheduler = animationScheduler.durationScale
                            // The elapsed time is divided by the duration scale, e.g. 16 ms at
                            // scale 0.5 gives 32 ms. A scale of 0 becomes Int.MAX_VALUE ms, which
                            // lets the spring solve essentially to rest in one step.
                            val deltaTime = if (scheduler == 0.0f) {
                                Int.MAX_VALUE.toLong()
                            } else {
                                (frameTime2 / scheduler).toLong()
                            }
                            val pendingTargetSet = dynamicAnimation.pendingTargetSet
                            val pendingTarget = dynamicAnimation.pendingTarget
                            var finished = false
                            // A pending skip-to-end snaps the value to the final position,
                            // adopting any pending target first, and always ends the animation
                            // this frame.
                            if (pendingTargetSet) {
                                // Float.MAX_VALUE is the "no pending target" sentinel throughout
                                // this branch.
                                if (dynamicAnimation.pendingTarget != Float.MAX_VALUE) {
                                    dynamicAnimation.spring.finalPosition = pendingTarget.toDouble()
                                    dynamicAnimation.pendingTarget = Float.MAX_VALUE
                                }
                                dynamicAnimation.value = dynamicAnimation.spring.finalPosition.toFloat()
                                dynamicAnimation.velocity = 0.0f
                                dynamicAnimation.pendingTargetSet = false
                                finished = true
                            } else {
                                if (dynamicAnimation.pendingTarget != Float.MAX_VALUE) {
                                    // A retarget splits the step: half under the old final
                                    // position, then half under the new one. Integer halving drops
                                    // an odd millisecond, e.g. deltaTime 33 steps 16 + 16.
                                    val halfDelta = deltaTime / 2
                                    val output1 = dynamicAnimation.spring.solve(dynamicAnimation.value, dynamicAnimation.velocity, halfDelta)
                                    dynamicAnimation.spring.finalPosition = dynamicAnimation.pendingTarget.toDouble()
                                    dynamicAnimation.pendingTarget = Float.MAX_VALUE
                                    val output2 = dynamicAnimation.spring.solve(output1.value, output1.velocity, halfDelta)
                                    dynamicAnimation.value = output2.value
                                    dynamicAnimation.velocity = output2.velocity
                                } else {
                                    val output3 = dynamicAnimation.spring.solve(dynamicAnimation.value, dynamicAnimation.velocity, deltaTime)
                                    dynamicAnimation.value = output3.value
                                    dynamicAnimation.velocity = output3.velocity
                                }
                                // The value is clamped to minValue and maxValue before the rest
                                // check, so a spring whose target lies outside the range can still
                                // settle at the edge.
                                dynamicAnimation.value = max(dynamicAnimation.value, dynamicAnimation.minValue)
                                dynamicAnimation.value = min(dynamicAnimation.value, dynamicAnimation.maxValue)
                                val value = dynamicAnimation.value
                                val velocity = dynamicAnimation.velocity
                                val spring = dynamicAnimation.spring
                                // The animation ends only when both velocity and the distance to
                                // the final position are under the spring's thresholds. It then
                                // snaps exactly to the final position.
                                if (abs(velocity) < spring.velocityThreshold && abs(value - spring.finalPosition.toFloat()) < spring.displacementThreshold) {
                                    dynamicAnimation.value = dynamicAnimation.spring.finalPosition.toFloat()
                                    dynamicAnimation.velocity = 0.0f
                                    finished = true
                                }
                            }
                            // The value is clamped again after any snap, so the reported value
                            // never leaves the range.
                            dynamicAnimation.value = min(dynamicAnimation.value, dynamicAnimation.maxValue)
                            dynamicAnimation.value = max(dynamicAnimation.value, dynamicAnimation.minValue)
                            dynamicAnimation.notifyUpdate(dynamicAnimation.value)
                            if (finished) {
                                // The list is captured before clean-up. Entries are nulled, not
                                // removed, by listeners during dispatch, and are compacted in the
                                // reverse pass below.
                                val endListeners = dynamicAnimation.endListeners
                                dynamicAnimation.isRunning = false
                                val animationScheduler2 = SpringAnimation.scheduler()
                                animationScheduler2.lastTimes.remove(dynamicAnimation)
                                // The slot is nulled and marked dirty instead of being removed, to
                                // keep the outer loop's index valid.
                                val i = animationScheduler2.callbacks.indexOf(dynamicAnimation)
                                if (i >= 0) {
                                    animationScheduler2.callbacks.set(i, null)
                                    animationScheduler2.dirty = true
                                }
                                // lastTime is reset to 0 so that a later restart is treated as a
                                // first frame again.
                                dynamicAnimation.lastTime = 0L
                                dynamicAnimation.isActive = false
                                var i3 = 0
                                while (i3 < endListeners.size) {
                                    if (endListeners[i3] != null) {
                                        val onAnimationEndListener = endListeners[i3] as SpringEndListener
                                        val value2 = dynamicAnimation.value
                                        val holder = onAnimationEndListener.value
                                        val logger: ErrorLogger = LayoutConstants.defaultLogger
                                        val layers = holder.layers
                                        // !(value2 < 1.0f) is also true for NaN, so a NaN value
                                        // takes the dispatch-with-false branch.
                                        if (!(value2 < 1.0f)) {
                                            layers.dispatch(layers, logger, false)
                                        } else {
                                            val rootId = layers.rootId
                                            val firstLayer = layers.layerAt(0);
                                            val lastChild = firstLayer.nextSibling;
                                            // The first layer is detached from its sibling chain
                                            // before reparenting. The former next sibling is
                                            // dispatched separately at the end with true.
                                            firstLayer.nextSibling = null
                                            // Two reparent calls using -1 as an intermediate id
                                            // move the holder's layer and the root. holder.layerId
                                            // then takes the old rootId.
                                            layers.reparent(-1L, holder.layerId)
                                            layers.reparent(rootId, -1L)
                                            holder.layerId = rootId
                                            holder.onComplete?.run()
                                            layers.pending.clear()
                                            lastChild?.dispatch(lastChild, logger, true)
                                        }
                                    }
                                    i3++
                                }
                                // The reverse iteration keeps indices valid while null entries are
                                // removed.
                                for (i5 in endListeners.size - 1 downTo 0) {
                                    if (endListeners[i5] == null) {
                                        endListeners.removeAt(i5)
                                    }
                                }
                            }
                        }
                    }
                }
                // Compaction happens only when some callback was nulled during this frame.
                if (SpringScheduler2.dirty) {
                    val arrayList = SpringScheduler2.callbacks
                    for (i5 in arrayList.size - 1 downTo 0) {
                        if (arrayList[i5] == null) {
                            arrayList.removeAt(i5)
                        }
                    }
                    // Once no callbacks remain on API 33 and above, the duration-scale listener is
                    // unregistered and its holder cleared, so a later start must register it
                    // again.
                    if (arrayList.size == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        val listenerHolder = SpringScheduler2.durationListenerHolder
                        ValueAnimator.unregisterDurationScaleChangeListener(listenerHolder.value as DurationScaleWatcher)
                        listenerHolder.value = null
                    }
                    SpringScheduler2.dirty = false
                }
                // Another frame is requested only while callbacks remain, so stepping stops by
                // itself once every animation has finished.
                if (SpringScheduler2.callbacks.size > 0) {
                    (SpringScheduler2.frameClock.value as Choreographer).postFrameCallback(RunnableFrameCallback(SpringScheduler2.updater))
                }
            }


            3 -> {
                val hostActivity = target as BaseActivity
                // The toast is shown before the timer is stopped. Both use the same activity.
                UiUtils.showToast(hostActivity, hostActivity.getString(R.string.seesion_expired_login))
                (target as BaseActivity).stopSessionTimer()
            }

            4 -> {
                val activity = target as BillPaymentActivity
                activity.hideTooltip()
            }

            5 -> {
                val activity = target as BillPaymentPopupActivity
                // The pending dialog callback is removed as well, so it cannot fire after the
                // overlay is gone.
                activity.binding.overlayView.visibility = View.GONE
                activity.dialogHandler.removeCallbacks(activity.dialogCallback)
            }


            6 -> {
                val listPair = target as ListPair
                // Each list is checked under its own monitor. The first list is only checked,
                // never cleared.
                synchronized(listPair.firstList) {
                    val firstList = listPair.firstList as ArrayList<*>
                    val size = firstList.size
                    for (i in 0 until size) {
                        // non-null entries fail the element cast
                        if (firstList[i] != null) {
                            // A non-null entry in the first list throws before the second list is
                            // locked or cleared.
                            throw ClassCastException()
                        }
                    }
                }
                synchronized(listPair.secondList) {
                    val secondList = listPair.secondList as ArrayList<*>
                    val size = secondList.size
                    for (i in 0 until size) {
                        // non-null entries fail the element cast
                        if (secondList[i] != null) {
                            throw ClassCastException()
                        }
                    }
                    (listPair.secondList as ArrayList<*>).clear()
                }
            }

            7 -> {
                val task2: TaskQueue2 = target as TaskQueue2


                val completer = task2.completer as CallbackToFutureAdapter.Completer<Any?>?
                if (completer != null) {
                    // The future completes with null at most once, because the completer is
                    // cleared right after. Later runs find null and do nothing.
                    completer.set(null)
                    task2.completer = null
                }
            }

            8 -> {
                val cameraController = target as CameraCloseRole
                // Both close flags are cleared before the state is inspected, so any branch below
                // sees them as false.
                cameraController.configuringForClose = false
                cameraController.configAndCloseRequired = false
                cameraController.debugLog(
                    "OpenCameraConfigAndClose is done, " +
                            "state: " + cameraController.state, null
                )
                val ordinal = cameraController.state.ordinal
                // Ordinals 1 and 5 require no released sessions left before finishClose(). Ordinal 7
                // branches on the device error. Any other state is only logged.
                if (ordinal != 1 && ordinal != 5) {
                    if (ordinal != 7) {
                        cameraController.debugLog(
                            "OpenCameraConfigAndClose finished while in state: " + cameraController.state,
                            null
                        )
                    } else {
                        val error = cameraController.cameraDeviceError
                        // A nonzero device error schedules a reopen through the state callback.
                        // Error 0 retries the open directly with false.
                        if (error != 0) {
                            cameraController.debugLog(
                                "OpenCameraConfigAndClose in error: " + CameraCloseRole.getErrorMessage(
                                    error
                                ), null
                            )
                            cameraController.stateCallback.scheduleCameraReopen()
                        } else {
                            cameraController.tryOpenCameraDevice(false)
                        }
                    }
                } else {
                    // checkState throws IllegalStateException while released sessions remain, and
                    // in that case finishClose() is not reached.
                    Preconditions.checkState(cameraController.releasedCaptureSessions.isEmpty())
                    cameraController.finishClose()
                }
            }

            9 -> {
                (target as CameraDevice).close()
            }

            10 -> {
                val drawContext = target as DrawContext
                // getAndSet(true) lets only the first run submit executeInternal(). Later runs of
                // the same DrawContext skip it. The work runs on the owner's executor, not on this
                // thread.
                if (!((drawContext.started) as AtomicBoolean).getAndSet(true)) {
                    (((drawContext.cameraHolder) as BinaryBitmap).owner as CameraCloseRole).executor.execute(
                        Runnable { drawContext.executeInternal() }
                    )
                }
            }

            11 -> {
                ((target as CaptureRetryRole)).retryCallback.onRetry()
            }

            12 -> {
                (target as RequestQueue).clear()
            }


            13 -> {
                val runnable = target as Runnable
                // Process.setThreadPriority acts on the calling thread and is not restored
                // afterwards. The wrapped runnable runs on this same thread at the raised
                // priority, which stays in effect after it returns.
                Process.setThreadPriority(-3)
                runnable.run()
            }


            14 -> {
                val accessHolder = target as CameraAccessHolder
                accessHolder.callback.onCameraAccessPrioritiesChanged()
            }

            15 -> {
                // Cases 15 and 16 do the same thing: each calls execute() on the target step.
                val task = target as PendingCameraStep
                task.execute()
            }

            16 -> {
                ((target as PendingCameraStep)).execute()
            }

            // A null state skips the whole block, including the main-thread check.
            17 -> {
                (((((target as ComponentWrapper).container as StateContainer).state as ComponentState?))?.let { state ->
                    val tracker = state.tracker
                    Threads.checkMainThread()
                    // requested is set once and never after completion; the thread check runs first
                    // regardless of the flags.
                    if (!tracker.completed && !tracker.requested) {
                        tracker.requested = true
                    }
                })
            }

            18 -> {
                val batcher = target as CaptureBatcher
                synchronized(batcher.lock) {
                    if (!batcher.pending.isEmpty()) {
                        // Runs under the batcher's lock. The batch is cleared in finally, so a throwing
                        // handler still drops it.
                        try {
                            // The live pending list is passed to issue, not a copy, and it is
                            // cleared after issue returns.
                            batcher.issue(batcher.pending)
                        } finally {
                            batcher.pending.clear()
                        }
                    }
                }
            }

            19 -> {
                (target as LinkedHashSet<CaptureSession>)
                    .forEach { session ->
                        session.release(session)
                    }
            }

            20 -> {
                val carouselLayoutManager = target as CarouselLayoutManager
                // refreshKeylineState is invoked by name through callDeclared. The string must
                // match a declared method of CarouselLayoutManager.
                callDeclared(CarouselLayoutManager::class.java, carouselLayoutManager, "refreshKeylineState")
            }

            21 -> {
                (target as InputValidator).setValid(true)
            }

            22 -> {
                // The pending runnable runs at most once per posting, because it is cleared
                // afterwards. If it throws, it is not cleared.
                val executor = target as FullyDrawnExecutor
                executor.pendingRunnable?.run()
                executor.pendingRunnable = null
            }

            23 -> {
                onBackPressedFallback(target as ComponentActivity)
            }

            24 -> {
                val dialog = target as CustomDownloadProgressDialog
                dialog.handler?.removeCallbacks(dialog.timeoutRunnable)
                // The path is built as directory + "/" + fileName, and the file is deleted before
                // the dialog is dismissed.
                dialog.deleteRecursively(dialog.directory + "/" + dialog.fileName)
                dialog.dismissDialog()
                val context = dialog.context
                // A non-null context must be a BaseActivity, or the cast throws.
                if (context != null) {
                    (context as BaseActivity).showNoInternetDialog()
                }
            }

            25 -> {
                (target as DashboardActivity).hasPendingRefresh = false
            }

            26 -> {
                // The ref is read when run() executes, so the callback stored at that moment is
                // the one invoked. A null element does nothing.
                val callback = (target as Ref.ObjectRef<*>).element as Function0<*>?
                if (callback != null) {
                    callback.invoke()
                }
            }

            27 -> {
                // 4 is View.INVISIBLE: the views are hidden but still take up layout space.
                FragmentTransition.setViewVisibility(target as ArrayList<View>, 4)
            }

            28 -> {
                val fragmentEffect = target as FragmentTransitionEffect
                // Level 2 is Log.VERBOSE, so this message is written only when verbose
                // FragmentManager logging is enabled.
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v(
                        "FragmentManager",
                        "Transition for all operations has completed"
                    )
                }
                val operations = fragmentEffect.transitionInfos
                val size = operations.size
                // Each operation completes with the same shared effect, in list order.
                for (i in 0 until size) {
                    (operations[i] as OperationEntry).operation.completeEffect(fragmentEffect)
                }
            }

            else -> {
                // Any type outside 0 to 28 lands here. done is set before finish() is called.
                val node = target as ProcessingNode
                node.done = true
                node.finish()
            }

        }
    }


}
