/*
 * Runs one of a fixed set of deferred UI and background actions, chosen by an integer action id,
 * so a single Runnable class can be posted to views, handlers and executors. The constructor
 * stores the object the action applies to, and run casts that object to the type the chosen branch
 * expects. Many branches end by removing this same runnable from the view it was posted on, so a
 * repeated post of the same instance does not fire again. Several branches read or invoke private
 * framework members by name through fieldOf and callDeclared.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView.SearchAutoComplete
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat as ColorResolver
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import android.content.DialogInterface
import androidx.customview.widget.ViewDragHelper
import com.google.firebase.installations.FirebaseInstallationsApi
import androidx.fragment.app.DialogFragment

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetBehavior

import java.util.Date
import java.util.concurrent.TimeUnit

import my.yes.myyes4g.R
import my.yes.myyes4g.activity.yescare.custom
import my.yes.myyes4g.activity.buyplan.DeliveryAddressActivity
import my.yes.myyes4g.activity.icl.IncreaseCreditActivity
import my.yes.myyes4g.activity.kyn.KynScanBarCodeActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionWithDeviceAndPlanActivity
import my.yes.myyes4g.activity.referralsandrewards.CashOutTACVerifyActivity
import my.yes.myyes4g.activity.referralsandrewards.tacText
import my.yes.myyes4g.activity.shop.ICLPopupActivity
import my.yes.myyes4g.activity.simactivation.MyDigitalFaceRecognitionActivity
import my.yes.myyes4g.activity.simactivation.ScanBarCodeActivity
import my.yes.myyes4g.activity.yescare.AddLocationActivity
import my.yes.myyes4g.activity.yescare.AddLocationHmsActivity
import my.yes.myyes4g.activity.yescare.DraftTicketDetailsActivity
import my.yes.myyes4g.customview.CommonInputField
import my.yes.myyes4g.fragment.yescare.CRMContactUsFragment
import my.yes.myyes4g.utils.GraphicCameraOverlay
import my.yes.myyes4g.utils.tac.TACTextView
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.MyDigitalIdFeature

/**
 * Pairs a target with an action id; the id alone decides how target is cast in run, so a
 * mismatched pair fails with a ClassCastException there.
 */
class ActionRunnable(val target: Any, val actionId: Int) : Runnable {

    /**
     * Dispatches on actionId; ids outside 0 to 28 fall through to the final search auto-complete
     * branch.
     */
    override fun run() {
        when (actionId) {
            0 -> {
                val activity = target as AddLocationActivity
                // Starts location updates only when the helper exists, then removes any further
                // queued copies of this runnable from the content layout.
                activity.locationHelper?.startLocationUpdates()
                (activity.binding.contentLayout as LinearLayout).removeCallbacks(this)
            }
            1 -> {
                val activity = target as AddLocationHmsActivity
                // Same steps as action 0, but uses the location service of the HMS-based screen
                // and its first item view.
                activity.locationService?.startLocationUpdates()
                (activity.binding.firstItem as LinearLayout).removeCallbacks(this)
            }
            2 -> {
                val composeView = target as View
                // The compose view class is looked up by name because the fields and method used
                // below are reached through fieldOf and callDeclared rather than direct calls.
                val owner = Class.forName("androidx.compose.ui.platform.AndroidComposeView")
                // Dequeued first, so the resend below is a one-shot for this post.
                composeView.removeCallbacks(this)
                val motionEvent = fieldOf(owner, "previousMotionEvent").get(composeView) as MotionEvent?
                if (motionEvent != null) {
                    // Only the first pointer's tool type decides whether the event is treated as a
                    // mouse event.
                    val isMouseEvent = motionEvent.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE
                    val action = motionEvent.actionMasked
                    // Resends the last event unless the gesture has ended: for a mouse, UP or
                    // HOVER_EXIT ends it; for other tools, only UP does.
                    if (if (isMouseEvent) action != MotionEvent.ACTION_HOVER_EXIT && action != MotionEvent.ACTION_UP else action != MotionEvent.ACTION_UP) {
                        // Hover move and hover enter are resent with type 7; any other action
                        // still in progress is resent with type 2.
                        val eventType = if (action == MotionEvent.ACTION_HOVER_MOVE || action == MotionEvent.ACTION_HOVER_ENTER) 7 else 2
                        callDeclared(owner, composeView, "sendSimulatedEvent", motionEvent, eventType, fieldOf(owner, "relayoutTime").get(composeView), false)
                    }
                }
            }
            3 -> {
                (target as AppStartTrace).apply {
                    // Records the background start time only when onCreateTime has not been set
                    // yet, so a later onCreate leaves this unset.
                    if (onCreateTime == null) {
                        startFromBackgroundTime = PerfTimer()
                    }
                }
            }
            4 -> {
                val scrollHelper = target as ListAutoScrollHelper
                val targetView = scrollHelper.targetView
                val scroller = scrollHelper.scroller
                // Does nothing once animating is false; that flag is the only thing that stops
                // this runnable from reposting itself.
                if (scrollHelper.animating) {
                    // On the first frame after a reset, the scroller's timing is restarted from
                    // the current animation time.
                    if (scrollHelper.needsReset) {
                        scrollHelper.needsReset = false
                        val startTime = AnimationUtils.currentAnimationTimeMillis()
                        scroller.startTime = startTime
                        // A stop time of -1 means no stop has been requested, which the ramp-down
                        // check below treats as still running.
                        scroller.stopTime = -1L
                        scroller.deltaTime = startTime
                        scroller.stopValue = 0.5f
                    }
                    // Keeps animating while no stop is set or the ramp-down window after stopTime
                    // has not passed, and shouldAnimate still agrees.
                    if ((scroller.stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= scroller.stopTime + scroller.rampDownDuration) && scrollHelper.shouldAnimate()) {
                        // Sends a single cancel event to the target view before the first scroll
                        // step, then clears the flag so it is not sent again.
                        if (scrollHelper.needsCancel) {
                            scrollHelper.needsCancel = false
                            val uptimeMillis = SystemClock.uptimeMillis()
                            val cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0)
                            targetView.onTouchEvent(cancelEvent)
                            cancelEvent.recycle()
                        }
                        // A deltaTime of zero means the scroller was never started, so no step can
                        // be computed from it.
                        if (scroller.deltaTime != 0L) {
                            val currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis()
                            val value = scroller.getValueAt(currentAnimationTimeMillis)
                            // Scales by 4v(1 - v), which is 0 at v = 0 or 1 and peaks at 1 when v
                            // = 0.5; for example v = 0.5, 16 ms elapsed and velocity 2 give 1 * 16
                            // * 2 = 32 pixels.
                            val delta = ((-4.0f * value * value) + (value * 4.0f)) * (currentAnimationTimeMillis - scroller.deltaTime) * scroller.velocity
                            // Advances deltaTime so the next frame measures only its own elapsed
                            // time.
                            scroller.deltaTime = currentAnimationTimeMillis
                            scrollHelper.listView.scrollListBy(delta.toInt())
                            // Reposts itself for the next animation frame, so scrolling continues
                            // frame by frame until a check above fails.
                            targetView.postOnAnimation(this)
                        } else {
                            ErrorLogger.logError("Cannot compute scroll delta before calling start()")
                        }
                    } else {
                        // Clearing the flag ends the loop; a later run returns at the animating
                        // check.
                        scrollHelper.animating = false
                    }
                }
            }
            5 -> {
                val tracker = target as SettlingTracker
                // Cleared first so the tracker can be posted again while this run handles the
                // current step.
                tracker.pending = false
                val bottomSheetBehavior = tracker.behavior as BottomSheetBehavior<*>
                // The drag helper is read from the behavior's private field and may be null.
                val dragHelper = fieldOf(BottomSheetBehavior::class.java, "viewDragHelper").get(bottomSheetBehavior) as ViewDragHelper?
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    // While the helper reports it is still settling, control goes back to the
                    // tracker with the same target state.
                    tracker.settleTo(tracker.targetState)
                } else if (bottomSheetBehavior.state == 2) {
                    // Once settling has finished, the target state is committed only if the
                    // behavior's state is still 2.
                    callDeclared(BottomSheetBehavior::class.java, bottomSheetBehavior, "setStateInternal", tracker.targetState)
                }
            }
            6 -> {
                val fragment = target as CRMContactUsFragment
                // Same pattern as actions 0 and 1; binding may be null, in which case no callbacks
                // are removed.
                fragment.locationHelper?.startLocationUpdates()
                val binding = fragment.binding
                (binding?.tabLayout as LinearLayout?)?.removeCallbacks(this)
            }
            7 -> {
                (target as InboxMessageListener).handler.handle()
            }
            8 -> {
                val activity = target as CashOutTACVerifyActivity
                (activity.binding.tacText as TACTextView).tacEditText.requestFocus()
                val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Flag values are passed through as given.
                inputMethodManager.toggleSoftInput(2, 0)
                (activity.binding.tacText as TACTextView).removeCallbacks(this)
            }
            9 -> {
                val scheduler = target as RealtimeStreamClient
                val executor = scheduler.executor
                // Nothing happens, and nothing is rescheduled, when canFetch returns false.
                if (scheduler.canFetch()) {
                    val metadata = scheduler.metadata.getBackoffMetadata()
                    // While the current clock time is before the stored backoff end, the fetch is
                    // deferred to scheduleRetry instead.
                    if (Date(scheduler.clock.currentTimeMillis()).before(metadata.backoffEndTime)) {
                        scheduler.scheduleRetry()
                    } else {
                        val installations = scheduler.installations as FirebaseInstallationsApi
                        val idTask = installations.id
                        // Asks for the existing token without forcing a refresh.
                        val tokenTask = installations.getToken(false)
                        // whenAllComplete waits for both tasks whether they succeed or fail, so
                        // the continuation receives both tasks and must check each result itself.
                        val combinedTask = (Tasks.whenAllComplete(idTask, tokenTask) as Task<Any?>)
                            .continueWithTask(executor, DialogClickListener4(scheduler, idTask, tokenTask, 0))
                        (Tasks.whenAllComplete(combinedTask) as Task<Any?>)
                            .continueWith(executor, MultiCallback(9, scheduler, combinedTask))
                    }
                }
            }
            10 -> {
                val activity = target as DeliveryAddressActivity
                (activity.binding.idNumberInput as CommonInputField).editText.setText(activity.simRegistrationData.userIDNumber)
                (activity.binding.idNumberInput as CommonInputField).editText.removeCallbacks(this)
            }
            11 -> {
                (target as DialogFragment).apply {
                    (fieldOf(DialogFragment::class.java, "mOnDismissListener").get(this) as DialogInterface.OnDismissListener).onDismiss(dialog)
                }
            }
            12 -> {
                val activity = target as DraftTicketDetailsActivity
                // Same pattern as the other location actions, dequeued from the ticket form
                // layout.
                activity.progressCallback?.startLocationUpdates()
                (activity.binding.custom.llTicketForm as LinearLayout).removeCallbacks(this)
            }
            13 -> {
                val dropdown = target as DropdownPopup
                // Cleared before the drawable state refresh so a new hover runnable can be set
                // afterwards.
                dropdown.hoverRunnable = null
                dropdown.drawableStateChanged()
            }
            14 -> {
                val scrollbar = target as FadingScrollbar
                val animator = scrollbar.fadeAnimator
                // State 1 has a running animation that is cancelled first; state 2 goes straight
                // to the fade; any other state leaves the animator untouched.
                when (scrollbar.animationState) {
                    1 -> animator.cancel()
                    2 -> Unit
                    else -> return
                }
                scrollbar.animationState = 3
                // Fades from whatever value the animator currently shows down to 0 over 500 ms, so
                // a cancelled animation continues from its current point.
                animator.setFloatValues(animator.animatedValue as Float, 0.0f)
                animator.setDuration(500L)
                animator.start()
            }
            15 -> {
                val fragment = target as FingerprintDialogFragment
                val context = fragment.getContext()
                // Without a context the help string cannot be loaded, so the reset is skipped and
                // a warning is logged.
                if (context == null) {
                    Log.w("FingerprintFragment", "Not resetting the dialog. Context is null.")
                } else {
                    fragment.viewModel.setDialogState(1)
                    fragment.viewModel.setHelpMessage(context.getString(2131886797))
                }
            }
            16 -> {
                val fragment = Class.forName("androidx.fragment.app.SpecialEffectsController")
                // Pending operations run only when the list is non-empty.
                if (!(fieldOf(fragment, "pendingOperations").get(target) as List<*>).isEmpty()) {
                    callDeclared(fragment, target, "executePendingOperations")
                }
            }
            17 -> {
                // Runs the fragment manager's pending actions with true as its only argument.
                callDeclared(FragmentManager::class.java, target as FragmentManager, "execPendingActions", true)
            }
            18 -> {
                (target as java.util.concurrent.Future<*>).cancel(true)
            }
            19 -> {
                val scheduler = target as DelayedCallbackScheduler
                val pendingRunnable = scheduler.pendingRunnable as PendingCallbackRunnable
                // getAndSet(null) claims the pending callback atomically, so only a run that finds
                // it still set removes the posted runnable from the handler.
                if (pendingRunnable.pendingCallback.getAndSet(null) != null) {
                    (scheduler.handler as Handler).removeCallbacks(pendingRunnable)
                }
            }
            20 -> {
                val activity = target as ICLPopupActivity
                // Shows the keyboard for the input field, then removes this runnable from that
                // edit text.
                activity.showKeyboard((activity.binding.inputField as CommonInputField).editText)
                (activity.binding.inputField as CommonInputField).editText.removeCallbacks(this)
            }
            21 -> {
                val activity = target as IncreaseCreditActivity
                // Same as action 20, for the amount input.
                activity.showKeyboard(activity.binding.amountInput as AppCompatEditText)
                (activity.binding.amountInput as AppCompatEditText).removeCallbacks(this)
            }
            22 -> {
                val activity = target as KynScanBarCodeActivity
                // Dequeued before scanning is enabled, so a repeated post does not fire again.
                activity.binding.graphicOverlay.removeCallbacks(this)
                activity.scanEnabled = true
            }
            23 -> {
                val holder = target as CallbackHolder
                // Drops both references so the holder no longer reaches them.
                holder.listener = null
                holder.callback = null
            }
            24 -> {
                val liveData = target as LiveData<*>
                val obj: Any?
                synchronized(fieldOf(LiveData::class.java, "mDataLock").get(liveData)) {
                    obj = fieldOf(LiveData::class.java, "mPendingData").get(liveData)
                    fieldOf(LiveData::class.java, "mPendingData").set(liveData, fieldOf(LiveData::class.java, "NOT_SET").get(null))
                }
                // setValue is called outside the lock with the value that was taken, which may be
                // the NOT_SET marker if nothing was pending.
                callDeclared(LiveData::class.java, liveData, "setValue", obj)
            }
            25 -> {
                val activity = target as MyDigitalFaceRecognitionActivity
                // The status check runs only when the network is available, but rescheduling below
                // happens either way.
                if (EdgeToEdgeHelper.isNetworkAvailable(activity)) {
                    val viewModel = activity.faceRecognitionViewModel
                    val message = activity.message
                    val lastMessage = activity.lastMessage
                    viewModel.checkEVerifyStatus(message, lastMessage)
                }
                val myDigitalIdFeature: MyDigitalIdFeature? = AppConfig.serverStatus.myDigitalIdFeature
                val interval = myDigitalIdFeature?.timeIntervalForCheckStatusInSeconds
                // Polling repeats at the server-configured interval, for example 5 seconds gives a
                // 5000 ms delay; with no feature config or no interval, the loop stops.
                if (interval != null) {
                    activity.mainHandler.postDelayed(this, TimeUnit.SECONDS.toMillis(interval))
                }
            }
            26 -> {
                val activity = target as PlanUpgradeAndConversionWithDeviceAndPlanActivity
                // The fragment currently in the frame decides both the stepper's visibility and
                // which step is highlighted.
                val currentFragment = activity.supportFragmentManager.findFragmentById(R.id.fragmentFrame)
                val binding = activity.binding
                val stepper = binding.planBinding as SingleLinePlanBinding

                // The stepper's parent container is hidden only on the summary fragment and shown
                // for every other fragment.
                if (currentFragment is EtcSummaryFragment) {
                    activity.hideAnim((stepper.step1.parent as View))
                } else {
                    activity.showAnim((stepper.step1.parent as View))
                }

                when (currentFragment) {
                    is DeviceFilterFragment -> {
                        // Device filter styling is delegated to the activity.
                        activity.applyStyling()
                    }
                    is PlanUpgradeSummaryFragment, is PlanUpgradeFragment, is DevicePlanContractTypeFragment -> {
                        // In this branch step2 gets the color and background that the next branch
                        // gives step3, so the highlight sits on the second step.
                        stepper.step1.setTextColor(ContextCompat.getColor(activity, 2131101192))
                        (stepper.step2 as AppCompatTextView).setTextColor(ContextCompat.getColor(activity, 2131100725))
                        (stepper.step3 as AppCompatTextView).setTextColor(ContextCompat.getColor(activity, 2131101191))
                        stepper.step5.setTextColor(ContextCompat.getColor(activity, 2131101191))
                        stepper.step1.setBackgroundResource(2131231658)
                        (stepper.step2 as AppCompatTextView).setBackgroundResource(2131231656)
                        (stepper.step3 as AppCompatTextView).setBackgroundResource(2131231657)
                        stepper.step5.setBackgroundResource(2131231657)
                        stepper.divider.setBackgroundColor(ContextCompat.getColor(activity, 2131101192))
                        (stepper.divider2 as View).setBackgroundColor(ContextCompat.getColor(activity, 2131101191))
                        (stepper.indicatorLine as View).setBackgroundResource(2131231693)
                        val layoutParams = (stepper.indicatorLine as View).layoutParams
                        // A missing layout params object is logged and the run returns early,
                        // skipping the final removeCallbacks.
                        if (layoutParams == null) {
                            ErrorLogger.logError("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
                            return
                        }
                        // The indicator line height is set from a dimension resource; the float is
                        // truncated to int.
                        layoutParams.height = activity.resources.getDimension(2131165793).toInt()
                        (stepper.indicatorLine as View).layoutParams = layoutParams
                        (stepper.title1 as AppCompatTextView).setTextColor(ContextCompat.getColor(activity, 2131101192))
                        (stepper.title2 as AppCompatTextView).setTextColor(ContextCompat.getColor(activity, 2131101191))
                        (stepper.title3 as AppCompatTextView).setTextColor(ContextCompat.getColor(activity, 2131101191))
                        stepper.title4.setTextColor(ContextCompat.getColor(activity, 2131101191))
                        (stepper.title1 as AppCompatTextView).typeface = ColorResolver.getFont(activity, 2131296260)
                        (stepper.title2 as AppCompatTextView).typeface = ColorResolver.getFont(activity, 2131296256)
                        (stepper.title3 as AppCompatTextView).typeface = ColorResolver.getFont(activity, 2131296260)
                        stepper.title4.typeface = ColorResolver.getFont(activity, 2131296260)
                    }
                    is DevicePlanIdFragment -> {
                        // Step1 and step2 share the same color and background here, and step3 is
                        // highlighted, so the highlight moves one step later.
                        stepper.step1.setTextColor(ContextCompat.getColor(activity, 2131101192))
                        (stepper.step2 as AppCompatTextView).setTextColor(ContextCompat.getColor(activity, 2131101192))
                        (stepper.step3 as AppCompatTextView).setTextColor(ContextCompat.getColor(activity, 2131100725))
                        stepper.step5.setTextColor(ContextCompat.getColor(activity, 2131101191))
                        stepper.step1.setBackgroundResource(2131231658)
                        (stepper.step2 as AppCompatTextView).setBackgroundResource(2131231658)
                        (stepper.step3 as AppCompatTextView).setBackgroundResource(2131231656)
                        stepper.step5.setBackgroundResource(2131231657)
                        stepper.divider.setBackgroundColor(ContextCompat.getColor(activity, 2131101192))
                        (stepper.divider2 as View).setBackgroundColor(ContextCompat.getColor(activity, 2131101192))
                        (stepper.indicatorLine as View).setBackgroundResource(2131231693)
                        val layoutParams = (stepper.indicatorLine as View).layoutParams
                        if (layoutParams == null) {
                            ErrorLogger.logError("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
                            return
                        }
                        // Same height adjustment as the previous branch.
                        layoutParams.height = activity.resources.getDimension(2131165793).toInt()
                        (stepper.indicatorLine as View).layoutParams = layoutParams
                        (stepper.title1 as AppCompatTextView).setTextColor(ContextCompat.getColor(activity, 2131101192))
                        (stepper.title2 as AppCompatTextView).setTextColor(ContextCompat.getColor(activity, 2131101192))
                        (stepper.title3 as AppCompatTextView).setTextColor(ContextCompat.getColor(activity, 2131101191))
                        stepper.title4.setTextColor(ContextCompat.getColor(activity, 2131101191))
                        (stepper.title1 as AppCompatTextView).typeface = ColorResolver.getFont(activity, 2131296260)
                        (stepper.title2 as AppCompatTextView).typeface = ColorResolver.getFont(activity, 2131296260)
                        (stepper.title3 as AppCompatTextView).typeface = ColorResolver.getFont(activity, 2131296256)
                        stepper.title4.typeface = ColorResolver.getFont(activity, 2131296260)
                    }
                }
                (binding.coordinator as CoordinatorLayout).removeCallbacks(this)
            }
            27 -> {
                val activity = target as ScanBarCodeActivity
                (activity.binding.firstView as GraphicCameraOverlay).removeCallbacks(this)
                activity.active = true
            }
            28 -> {
                // Recomputes the search view's focused state through its private method.
                callDeclared(SearchView::class.java, target as SearchView, "updateFocusedState")
            }
            else -> {
                val autoComplete = target as SearchAutoComplete
                // Acts only when a show-keyboard request is still pending, then clears the flag so
                // the request is served once.
                if (fieldOf(SearchAutoComplete::class.java, "mHasPendingShowSoftInputRequest").getBoolean(autoComplete)) {
                    val imm = autoComplete.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(autoComplete, 0)
                    fieldOf(SearchAutoComplete::class.java, "mHasPendingShowSoftInputRequest").setBoolean(autoComplete, false)
                }
            }
        }
    }
}
