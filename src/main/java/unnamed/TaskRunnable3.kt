/*
 * Packs many small deferred jobs into one Runnable. classId picks the job, and the untyped first
 * and second fields carry its two arguments, cast to whatever that job expects. run dispatches on
 * classId, and toString gives a custom text only for job 0. The jobs cover future callbacks,
 * change animations, popups, lifecycle callbacks, list diffs, event queues, view placement, work
 * scheduling, spinner selection, a coroutine task loop, reference cleanup and a task counter.
 * first is a var because job 12 replaces it with each task it polls.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.BaseAdapter
import android.widget.RelativeLayout
import android.widget.Spinner
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.camera.core.impl.utils.futures.FutureCallback
import androidx.camera.core.impl.utils.futures.Futures
import androidx.recyclerview.widget.DiffUtil
import androidx.work.Constraints
import androidx.work.Logger
import androidx.work.impl.constraints.listen
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.generationalId
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.clevertap.android.sdk.customviews.CloseImageView
import com.clevertap.android.sdk.events.EventQueueManager
import com.clevertap.android.sdk.events.EventGroup
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.mlkit_common.zzrr
import com.google.android.gms.tasks.TaskCompletionSource
import java.lang.ref.ReferenceQueue
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException
import my.yes.myyes4g.activity.profile.UpdatePersonalInfoActivity
import my.yes.myyes4g.activity.simreplacement.SimReplacementDeliveryAddressActivity
import my.yes.myyes4g.activity.simreplacement.city
import my.yes.myyes4g.activity.yescare.DraftTicketDetailsActivity
import my.yes.myyes4g.activity.yescare.custom
import my.yes.myyes4g.webservices.response.sugarcrm.category.Category
import my.yes.myyes4g.webservices.response.ytlservice.billinginfo.ResponseBillingInfo
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.DataList
import my.yes.myyes4g.webservices.response.ytlservice.verifyidforsimreplacement.ResponseVerifyIdForSimReplacement

/**
 * classId must agree with the types held in first and second. A mismatch only fails, with
 * ClassCastException, when run or toString reaches that branch.
 */
class TaskRunnable3(
    @JvmField val classId: Int,
    @JvmField var first: Any?,
    @JvmField val second: Any?
) : Runnable {

    // Same fields, with the two arguments given in the other order.
    constructor(classId: Int, second: Any?, first: Any?, swapped: Boolean) : this(classId, first, second)

    /**
     * For job 0, the callback's own string follows the class name after a comma. All other ids use
     * the default text.
     */
    override fun toString(): String {
        when (this.classId) {
            0 -> return javaClass.simpleName + "," + (this.second as FutureCallback<*>)
            else -> return super.toString()
        }
    }

    @OptIn(InternalCoroutinesApi::class, ExperimentalCoroutinesApi::class)
    override fun run() {
        when (this.classId) {
            // Delivers an already finished future in first to the callback in second, so exactly
            // one of onFailure or onSuccess is called.
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val resultCallback = this.second as FutureCallback<Any?>
                val value = try {
                    Futures.getDone(this.first as Future<*>)
                } catch (e: ExecutionException) {
                    // An ExecutionException is unwrapped to its cause, and if there is no cause
                    // the exception itself is passed on.
                    var cause: Throwable? = e.cause
                    if (cause == null) {
                        cause = e
                    }
                    resultCallback.onFailure(cause)
                    return
                } catch (e2: Error) {
                    resultCallback.onFailure(e2)
                    return
                } catch (e3: RuntimeException) {
                    resultCallback.onFailure(e3)
                    return
                }
                resultCallback.onSuccess(value)
            }
            // Runs every queued change in this batch, then empties the batch and removes it from
            // mChangesList so it cannot run twice.
            1 -> {
                val changeAnimator = this.second as ChangeAnimator
                val arrayList = this.first as ArrayList<*>
                val size = arrayList.size
                for (i in 0 until size) {
                    changeAnimator.animateChangeImpl(arrayList[i] as ChangeInfo)
                }
                arrayList.clear()
                changeAnimator.mChangesList.remove(arrayList)
            }
            // The menu mode is updated first. The popup is shown only if its anchor is still
            // attached to a window (has a window token), and it is recorded only if tryShow
            // succeeds. pendingPopup is cleared either way.
            2 -> {
                val dropdownMenuPopup = this.first as MenuPopupHelper
                val popupHolder = this.second as PopupHolder
                popupHolder.actionMode?.changeMenuMode()
                val view = popupHolder.anchorView as View?
                if (view != null && view.windowToken != null) {
                    if (dropdownMenuPopup.tryShow()) {
                        popupHolder.currentPopup = dropdownMenuPopup
                    }
                }
                popupHolder.pendingPopup = null
            }
            3 -> (this.first as Application).unregisterActivityLifecycleCallbacks(this.second as Application.ActivityLifecycleCallbacks)
            4 -> {
                val snapshotHolder = this.second as SnapshotHolder
                val viewHolderGroup = snapshotHolder.holder as ViewHolderGroup
                // A version mismatch means a newer list was submitted after this diff was
                // computed, so the stale result is dropped.
                if (viewHolderGroup.currentVersion == snapshotHolder.version) {
                    val list = snapshotHolder.newChildren
                    val viewCallback = this.first as DiffUtil.DiffResult
                    val runnable = snapshotHolder.onComplete as Runnable?
                    val list2 = viewHolderGroup.children
                    viewHolderGroup.pending = list
                    viewHolderGroup.children = Collections.unmodifiableList(list)
                    viewCallback.dispatchUpdatesTo(viewHolderGroup.root)
                    viewHolderGroup.update(list2, runnable)
                }
            }
            5 -> {
                val holder = (this.second as ClientOwner).holder
                // The builder is created lazily when the first event arrives.
                if (holder.builder == null) {
                    holder.builder = ClientBuilder()
                }
                holder.builder.addEvent(this.first as ClientEvent)
            }
            6 -> {
                val closeImageView: View = this.first as CloseImageView
                // Subtracting half the button width from the layout's right and top edges centers
                // the button on the layout's top-right corner. For example, width 40, right 300
                // and top 100 give x 280 and y 80.
                val measuredWidth = closeImageView.measuredWidth / 2
                val relativeLayout: View = this.second as RelativeLayout
                closeImageView.x = (relativeLayout.right - measuredWidth).toFloat()
                closeImageView.y = (relativeLayout.top - measuredWidth).toFloat()
            }
            7 -> try {
                (this.second as Dispatcher).queue.put(this.first as QueuedEvent)
            } catch (e: InterruptedException) {
                // put can block. If it is interrupted, the event is not queued and the interrupt
                // flag is restored for the caller.
                Thread.currentThread().interrupt()
            }
            // Forwards the finished future's outcome to the completer: the value on success, a
            // cancel on cancellation, or the cause on failure. The finally block clears
            // resultFuture on every path.
            8 -> try {
                val transformingFuture: CompleterFuture = this.second as CompleterFuture
                val result = Futures.getDone(this.first as Future<*>)
                val completer = transformingFuture.completer
                if (completer != null) {
                    completer.set(result)
                }
            } catch (e: CancellationException) {
                (this.second as CompleterFuture).cancel(false)
            } catch (e4: ExecutionException) {
                val transformingFuture: CompleterFuture = this.second as CompleterFuture
                val cause = e4.cause
                val completer = transformingFuture.completer
                if (completer != null) {
                    completer.setException(cause!!)
                }
            } finally {
                (this.second as CompleterFuture).resultFuture = null
            }
            9 -> {
                val logger = Logger.get()
                val tag = WorkScheduler.TAG
                val workRecord = this.first as WorkSpec
                // Logs the work id, then hands the WorkSpec to the scheduler's processor.
                logger.debug(tag, "Scheduling work " + workRecord.id)
                (this.second as WorkScheduler).processor.schedule(workRecord)
            }
            10 -> {
                val draftTicketDetailsActivity = this.first as DraftTicketDetailsActivity
                val list3 = draftTicketDetailsActivity.categoryList
                // Selects the first category whose value matches the text in second, then removes
                // this runnable from the spinner's queue. A null or empty list, or no match,
                // changes neither the selection nor the callbacks.
                if (list3 != null && !list3.isEmpty()) {
                    val size2 = list3.size
                    for (subIssueIndex in 0 until size2) {
                        if (StringUtils.matches((list3[subIssueIndex] as Category).value, this.second as String, true)) {
                            draftTicketDetailsActivity.binding.custom.spSubIssue.setSelection(subIssueIndex)
                            draftTicketDetailsActivity.binding.custom.spSubIssue.removeCallbacks(this)
                            return
                        }
                    }
                }
            }
            11 -> {
                // Flushes the push-notification-viewed group asynchronously, using the Context in
                // first. The log tag is the config's account id.
                val eventQueue = this.second as EventQueueManager
                // The manager's config is private in the served jar: read by name.
                val source = fieldValue(EventQueueManager::class.java, eventQueue, "config") as CleverTapInstanceConfig
                source.getLogger()
                val tag = source.accountId
                com.clevertap.android.sdk.Logger.i(tag, "Pushing Notification Viewed event onto queue flush async")
                eventQueue.flushQueueAsync(this.first as Context, EventGroup.PUSH_NOTIFICATION_VIEWED)
            }
            // A task's exception is reported through handleCoroutineException and the loop
            // continues. The loop returns when poll finds no task.
            12 -> try {
                var count = 0
                // Runs queued tasks; after 16 in a row the rest goes back to the dispatcher if it wants the thread.
                while (true) {
                    try {
                        (this.first as Runnable).run()
                    } catch (th2: Throwable) {
                        handleCoroutineException(EmptyCoroutineContext, th2)
                    }
                    val runnable = (this.second as TaskExecutor).poll() ?: return
                    // first is replaced so that, if this runnable is dispatched again, it resumes
                    // with the next task and not the one already run.
                    this.first = runnable
                    // The count is never reset. Once 16 tasks have run, every later task re-checks
                    // isDispatchNeeded until a dispatch happens or the queue empties.
                    if (++count >= 16) {
                        val taskExecutor = this.second as TaskExecutor
                        if (taskExecutor.runner.isDispatchNeeded(taskExecutor)) {
                            val taskExecutor2 = this.second as TaskExecutor
                            taskExecutor2.runner.dispatch(taskExecutor2, this)
                            return
                        }
                    }
                }
            } catch (e: Throwable) {
                // Anything thrown outside the per-task catch decrements the executor's counter
                // under its lock, and the throwable is then rethrown.
                val taskExecutor3 = this.second as TaskExecutor
                synchronized(taskExecutor3.lock) {
                    TaskExecutor.updater.decrementAndGet(taskExecutor3)
                }
                throw e
            }
            // Stores the running thread's id in the tracker before the task starts, so the id is
            // set for the whole run.
            13 -> {
                (this.second as ThreadTracker).threadId = Thread.currentThread().id
                (this.first as Runnable).run()
            }
            @Suppress("UNCHECKED_CAST")
            14 -> with(this.second as CancellableContinuation<Unit>) { (first as CoroutineDispatcher).resumeUndispatched(Unit) }
            15 -> {
                val responseVerifyIdForSimReplacement = this.second as ResponseVerifyIdForSimReplacement
                val simReplacementDeliveryAddressActivity = this.first as SimReplacementDeliveryAddressActivity
                val list4 = simReplacementDeliveryAddressActivity.cityList
                val size3 = list4.size
                var cityIndex = 0
                // An empty city in the response skips every entry. On a match, the spinner moves
                // to that index and the adapter is refreshed. removeCallbacks runs whether or not
                // a match was found.
                while (cityIndex < size3) {
                    if (TextUtils.isEmpty(responseVerifyIdForSimReplacement.city)
                        || !StringUtils.matches((list4[cityIndex] as DataList).masterValue, responseVerifyIdForSimReplacement.city, true)
                    ) {
                        cityIndex++
                        continue
                    }
                    (simReplacementDeliveryAddressActivity.binding.city as Spinner).setSelection(cityIndex)
                    val cityAdapter: BaseAdapter? = simReplacementDeliveryAddressActivity.cityAdapter
                    if (cityAdapter != null) {
                        cityAdapter.notifyDataSetChanged()
                    }
                    break
                }
                (simReplacementDeliveryAddressActivity.binding.city as Spinner).removeCallbacks(this)
            }
            16 -> {
                val processor = (this.second as ForegroundWorkTracker).workManager.processor
                val workSpecId = this.first as String
                // Only running work whose constraints differ from Constraints.NONE is tracked.
                // Unknown ids and unconstrained work are skipped.
                val workRecord: WorkSpec? = processor.getRunningWorkSpec(workSpecId)
                if (workRecord != null && Constraints.NONE != workRecord.constraints) {
                    val tracker = this.second as ForegroundWorkTracker
                    // The spec and its listener job are stored under the same generational id
                    // inside one lock, so both maps change together.
                    synchronized(tracker.trackerLock) {
                        tracker.workSpecs.put(workRecord.generationalId(), workRecord)
                        val job = tracker.context.listen(
                            workRecord,
                            tracker.taskExecutor.taskCoroutineDispatcher,
                            tracker
                        )
                        tracker.trackers.put(workRecord.generationalId(), job)
                    }
                }
            }
            17 -> {
                val updatePersonalInfoActivity = this.first as UpdatePersonalInfoActivity
                val list5 = updatePersonalInfoActivity.cityList
                val size4 = list5.size
                // Matches with flag false, unlike the flag true used in jobs 10 and 15.
                // removeCallbacks runs only after a match, so with no match this runnable stays
                // queued on the spinner.
                for (cityIndex in 0 until size4) {
                    if (StringUtils.matches((list5[cityIndex] as DataList).masterValue, (this.second as ResponseBillingInfo).city, false)) {
                        (updatePersonalInfoActivity.binding.citySpinner as Spinner).setSelection(cityIndex)
                        (updatePersonalInfoActivity.binding.citySpinner as Spinner).removeCallbacks(this)
                        break
                    }
                }
            }
            18 -> {
                val referenceQueue = this.first as ReferenceQueue<*>
                // Keeps waiting until the set in second is empty, and ReferenceQueue.remove blocks
                // until a reference is enqueued. Interrupts are swallowed and the wait goes on.
                while (!(this.second as Set<*>).isEmpty()) {
                    try {
                        val cleanupReference = referenceQueue.remove() as CleanupReference
                        // A reference that is no longer in its entries is skipped without
                        // clearing. Clearing only after a successful removal means each reference
                        // is cleared once.
                        if (!cleanupReference.entries.remove(cleanupReference)) {
                            continue
                        }
                        cleanupReference.clear()
                    } catch (e: InterruptedException) {
                    }
                }
            }
            else -> {
                val counterHolder = this.first as CounterHolder
                @Suppress("UNCHECKED_CAST")
                val taskCompletionSource = this.second as TaskCompletionSource<Any?>
                // Every run decrements the shared counter, and a negative result fails the state
                // check. At zero, onZero runs and active is set to false. For example, a counter
                // of 1 drops to 0 and triggers both.
                val decrementAndGet = (counterHolder.counter as AtomicInteger).decrementAndGet()
                Preconditions.checkState(decrementAndGet >= 0)
                if (decrementAndGet == 0) {
                    counterHolder.onZero()
                    (counterHolder.active as AtomicBoolean).set(false)
                }
                zzrr.zza()
                // Once the state check passes, the task completes with a null result, whether or
                // not the counter reached zero.
                taskCompletionSource.setResult(null)
            }
        }
    }
}
