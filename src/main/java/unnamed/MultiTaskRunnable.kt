/*
 * Runs one of many small jobs, chosen by the integer type fixed at construction, with input and
 * slot as that job's two arguments. The constructors only assign these fields. run and toString
 * cast the fields to whatever the chosen branch expects, so a mismatched pair fails with
 * ClassCastException only when run. Jobs range from delivering a finished ListenableFuture to a
 * callback, continuation or TaskCompletionSource, through UI follow-ups on spinners, keyboards and
 * web views, to CleverTap profile persistence and queue flushes. Types 4, 7, 8 and 16 refer to
 * this instance itself, either removing it from a view's queued callbacks or posting it again.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.Spinner
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.util.Consumer

import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.clevertap.android.sdk.Constants
import com.clevertap.android.sdk.DeviceInfo
import com.clevertap.android.sdk.Logger
import com.clevertap.android.sdk.cryption.EncryptionLevel
import com.clevertap.android.sdk.events.EventGroup
import com.clevertap.android.sdk.inbox.CTInboxActivity
import com.clevertap.android.sdk.inbox.CTInboxMessage
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.base.MoreObjects
import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.Uninterruptibles
import com.google.mlkit.common.MlKitException

import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicReference

import kotlin.Result

import my.yes.myyes4g.activity.buyplan.DeliveryAddressActivity
import my.yes.myyes4g.activity.payment.CreditCardActivity
import my.yes.myyes4g.customview.CommonInputField
import my.yes.myyes4g.customview.CommonSpinnerView
import my.yes.myyes4g.fragment.yescare.CRMContactUsFragment
import my.yes.myyes4g.fragment.yescare.categorySpinner
import my.yes.myyes4g.webservices.response.sugarcrm.category.ResponseCategory
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.DataList

import org.json.JSONException
import org.json.JSONObject

// A Runnable whose behaviour is selected by [type]; [slot] and [input] hold the task's arguments.
public class MultiTaskRunnable : Runnable {
    /**
     * Hub dispatch (type 3). slot starts as an empty AtomicReference, so run calls no listener
     * until a HubEvent has been stored in it.
     */
    constructor(something: ObserverHub) {
        type = 3
        input = something
        slot = AtomicReference<Any?>(null)
    }

    /**
     * The third argument is stored in slot and the second in input; the Boolean is not kept.
     */
    constructor(type: Int, target: Any?, input: Any?, ignoreModifiedSourceAndLength: Boolean) {
        this.type = type
        slot = input
        this.input = target
    }

    /**
     * Despite the parameter names, the second argument becomes slot and the third becomes input.
     * For example, for type 12 the second argument is the Consumer and the third is the value
     * handed to it.
     */
    constructor(type: Int, target: Any?, slot: Any?) {
        this.type = type
        this.slot = target
        input = slot
    }

    /**
     * Only type 0 gets a Guava toStringHelper description naming the callback; every other type
     * uses Object's default.
     */
    override fun toString(): String {
        when (type) {
            0 -> {
                val stringHelper = MoreObjects.toStringHelper(MultiTaskRunnable::class.java.simpleName)
                val converted = input as FutureCallback<Any?>
                // Appends an entry holding the callback to the description.
                stringHelper.addValue(converted)
                return stringHelper.toString()
            }

            else -> return super.toString()
        }
    }

    /**
     * What input and slot hold depends on type. For example, for type 0 input is the
     * FutureCallback and slot is the ListenableFuture; for type 13 input is the task and slot is
     * the SequentialExecutor.
     */
    val input: Any?
    val slot: Any?
    val type: Int

    override fun run() {
        when (type) {
            0 -> {
                val converted2 = input as FutureCallback<Any?>
                val listener = slot as ListenableFuture<Any?>
                val value: Any?
                try {
                    // Futures.getDone does not block. It throws IllegalStateException for an
                    // unfinished future, and that exception, like a CancellationException, is
                    // caught as a RuntimeException and passed to onFailure.
                    value = Futures.getDone(listener)
                } catch (e: RuntimeException) {
                    converted2.onFailure(e)
                    return
                } catch (e: ExecutionException) {
                    // A failed future reports its unwrapped cause, not the ExecutionException
                    // wrapper.
                    converted2.onFailure(e.cause)
                    return
                } catch (e: Error) {
                    // Errors are also handed to the callback instead of leaving run.
                    converted2.onFailure(e)
                    return
                }
                // onSuccess runs outside the try, so an exception it throws reaches the caller of
                // run rather than onFailure.
                converted2.onSuccess(value)
                return
            }

            1 -> {
                val diff = slot as ValueSlot
                // Overwrites the slot's content with input, even when input is null.
                diff.content = input
                return
            }

            2 -> {
                val activity = input
                val restored = slot
                try {
                    // The variant that takes a reason string is used when MethodProvider supplies
                    // one. Otherwise performStop is called with the same receiver, activity and
                    // false flag.
                    val stopMethod = MethodProvider.performStopWithReason
                    if (stopMethod != null) {
                        stopMethod.invoke(restored, activity, java.lang.Boolean.FALSE, "AppCompat recreation")
                    } else {
                        MethodProvider.performStop.invoke(restored, activity, java.lang.Boolean.FALSE)
                    }
                } catch (ignored: RuntimeException) {
                    // Only a RuntimeException of exactly that class whose message starts with
                    // "Unable to stop" is rethrown. Subclasses and other messages are swallowed
                    // without logging, and any other Throwable is logged and swallowed.
                    if (ignored.javaClass == RuntimeException::class.java && ignored.message != null
                        && ignored.message!!.startsWith("Unable to stop")
                    ) {
                        throw ignored
                    }
                } catch (ignored: Throwable) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", ignored)
                }
                return
            }

            3 -> {
                // A null value in the reference ends the run without calling any listener.
                val activityResult = (slot as AtomicReference<*>).get() as HubEvent? ?: return
                // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
                // during a callback do not change this pass. An exception from one listener skips
                // the remaining ones.
                for (function in (input as ObserverHub).listeners as CopyOnWriteArrayList<Function1<HubEvent, *>>) {
                    function.invoke(activityResult)
                }
                return
            }

            4 -> {
                val fragment = slot as CRMContactUsFragment
                val location = fragment.categories
                if (location != null && !location.isEmpty()) {
                    val size = location.size
                    for (i in 0 until size) {
                        // Picks the first category whose name equals input, ignoring case. For
                        // example, with ["Billing", "Network"] and input "network", the spinner
                        // moves to index 1 and this runnable is removed from the spinner's pending
                        // callbacks.
                        if ((location[i] as ResponseCategory).category.equals(input as String, true)) {
                            val contactBinding = fragment.binding
                            if (contactBinding != null && (contactBinding.categorySpinner as Spinner?) != null) {
                                (contactBinding.categorySpinner as Spinner).setSelection(i)
                                val binding = fragment.binding
                                if (binding != null) {
                                    (binding.categorySpinner as Spinner).removeCallbacks(this)
                                }
                            }

                            // Returns after the first match even when the binding or spinner is
                            // missing, so later entries are never tried.
                            return
                        }
                    }

                    return
                }

                // A null or empty category list leaves the spinner untouched.
                return
            }

            5 -> {
                val activity2 = input as InboxViewTask
                val holder = activity2.holder as InboxMessageHolder
                // Type 5. An indicator that is already hidden only marks the
                // message, with no show report sent.
                if (holder.unreadIndicator.visibility != View.VISIBLE) {
                    holder.unreadIndicator.visibility = View.GONE
                    (activity2.message as CTInboxMessage).markRead()
                    return
                } else {
                    val listFragment = slot as InboxListFragment
                    val position = activity2.position
                    var inboxListener: CTInboxActivity? = null
                    try {
                        // A failure while reading the listener reference is swallowed and treated
                        // as a missing listener, which is only logged.
                        inboxListener = listFragment.listenerRef.get() as CTInboxActivity?
                    } catch (ignored: Throwable) {
                    }
                    if (inboxListener == null) {
                        Logger.v("InboxListener is null for messages")
                    }
                    if (inboxListener != null) {
                        Logger.v("CTInboxListViewFragment:didShow() called with: data = [null], position = [$position]")

                        // The position must be a valid index into messages, or this throws.
                        // messageDidShow logs and queues the "handleMessageDidShow" task.
                        val item = listFragment.messages[position] as CTInboxMessage
                        // The fragment must still be attached. activity!! throws otherwise, before
                        // the indicator is hidden or the message marked read.
                        inboxListener.messageDidShow(listFragment.activity!!.baseContext, item, null)
                    }

                    // The indicator is hidden and the message marked read whether or not a
                    // listener was found.
                    holder.unreadIndicator.visibility = View.GONE

                    (activity2.message as CTInboxMessage).markRead()
                    return
                }
            }

            6 -> {
                val target = slot as TypefaceTarget
                val fontName = input as Typeface
                // With no receiver present, the typeface is simply not applied.
                val loadedActivity = target.receiver as TypefaceReceiver?
                loadedActivity?.applyTypeface(fontName)
                return
            }

            7 -> {
                val inputMethodManager = slot as InputMethodManager
                inputMethodManager.toggleSoftInput(2, 1)
                val binding = (input as CreditCardActivity).binding
                (binding.cvvField as CommonInputField).editText.removeCallbacks(this)
                return
            }

            8 -> {
                val activity = slot as DeliveryAddressActivity
                val stateName = input as String?
                val stateList = activity.cityList
                // A null or empty name resets the city spinner to index 0.
                if (stateName == null || stateName.isEmpty()) {
                    val binding = activity.binding
                    (binding.citySpinner as CommonSpinnerView).spinnerView.setSelection(0)
                    val currentBinding = activity.binding
                    (currentBinding.citySpinner as CommonSpinnerView).removeCallbacks(this)
                    return
                }

                var isValid = false
                val size = stateList.size
                // The loop does not stop at a match, so when several entries match ignoring case,
                // the last one's index stays selected. For example, entries ["X", "x"] with input
                // "X" end at index 1.
                for (i in 0 until size) {
                    if ((stateList[i] as DataList).masterValue.equals(stateName, true)) {
                        val binding = activity.binding
                        (binding.citySpinner as CommonSpinnerView).spinnerView.setSelection(i)
                        isValid = true
                    }
                }

                // No matching entry: fall back to the first item.
                if (!isValid) {
                    val binding = activity.binding
                    (binding.citySpinner as CommonSpinnerView).spinnerView.setSelection(0)
                }

                // Both the matched and the fallback paths end by removing this runnable from the
                // spinner view's queue.
                val binding = activity.binding
                (binding.citySpinner as CommonSpinnerView).removeCallbacks(this)
                return
            }

            9 -> {
                val cleverTap = input as QueueFlusher
                val context = slot as Context
                // Flushes regular events before notification-viewed events, on the calling thread
                // and with the same context.
                cleverTap.flushQueueSync(context, EventGroup.REGULAR)
                cleverTap.flushQueueSync(context, EventGroup.PUSH_NOTIFICATION_VIEWED)
                return
            }

            10 -> {
                val ct = (input as MessageUpdate).record as InboxMessageRecord
                val messageId = ct.messageId
                val t = slot as Exception
                var msg = "Failed to update message read state for id:"
                msg += messageId
                // The message is always built, but it is logged with the exception only when the
                // CleverTap debug level is above 0.
                if (CleverTapAPI.getDebugLevel() > 0) {
                    Log.d("CleverTap", msg, t)
                }
                return
            }

            11 -> {
                // Copies the cached profile, encrypts PII values when required and persists the copy.
                val store = input as LocalProfileStore
                // The copy, the encryption and the database write all run while holding the
                // profile cache's monitor. Other code synchronizing on that object waits until the
                // profile is stored.
                synchronized(store.profileCache as JSONObject) {
                    val fromCache: JSONObject = JSONObject()
                    // The try encloses the whole loop, so a JSONException stops the copy and
                    // leaves any keys not yet copied out of what gets stored.
                    try {
                        val iterator = (store.profileCache as JSONObject).keys()
                        while (iterator.hasNext()) {
                            val next = iterator.next()
                            fromCache.put(next, (store.profileCache as JSONObject).get(next))
                        }
                    } catch (e: JSONException) {
                        Logger.v(
                            (store.config as CleverTapInstanceConfig).accountId,
                            "Failed to copy profile fields",
                            e
                        )
                    }
                    val shouldEncryptProfile =
                        EncryptionLevel.fromInt((store.config as CleverTapInstanceConfig).encryptionLevel) == EncryptionLevel.MEDIUM
                    var needsEncryption = false
                    val it = (Constants.piiDBKeys as HashSet<String>).iterator()
                    while (it.hasNext()) {
                        val result = it.next()

                        try {
                            if (!fromCache.has(result)) continue
                            val pii = fromCache.opt(result)
                            if (pii !is String || !shouldEncryptProfile) continue
                            // Only a null result from encrypt or a JSONException reaches
                            // needsEncryption = true, and the plain value then stays in the copy.
                            // updateMigrationFailureCount(false) is called once, however many keys
                            // failed.
                            val encrypted = (store.crypto as ProfileCrypto).encrypt(pii)
                            if (encrypted != null) {
                                fromCache.put(result, encrypted)
                                continue
                            }
                        } catch (t: JSONException) {
                            Logger.v(
                                (store.config as CleverTapInstanceConfig).accountId,
                                "Failed to encrypt pii key: $result",
                                t
                            )
                        }
                        needsEncryption = true
                    }
                    if (needsEncryption) {
                        (store.crypto as ProfileCrypto).updateMigrationFailureCount(false)
                    }
                    // slot holds the profile id. The copy, not the live cache, is stored with that
                    // id and the device ID, and the returned status is logged.
                    val storeResult = (store.database as DatabaseProvider).loadDBAdapter(store.context as Context)
                        .storeUserProfile(slot as String, (store.identity as DeviceInfo).deviceID, fromCache)
                    Logger.v(
                        (store.config as CleverTapInstanceConfig).accountId,
                        "Persist Local Profile complete with status " + storeResult + " for id " + (slot as String)
                    )
                }
                return
            }

            12 -> {
                (slot as Consumer<Any?>).accept(input)
                return
            }

            13 -> {
                // The finally block schedules the executor's next task under its lock even when
                // this task throws; the task's exception still leaves run afterwards.
                try {
                    (input as Runnable).run()
                } finally {
                    val releaseNotifier = slot as SequentialExecutor
                    synchronized(releaseNotifier.lock) {
                        releaseNotifier.scheduleNext()
                    }
                }
                return
            }

            14 -> {
                val client = input as SocketChannelClient
                val identifier = client.callbacks
                val socket = client.socket
                // Bytes are written only to an open socket whose output stream is non-null;
                // otherwise the run ends without writing.
                if (socket != null && !socket.isClosed) {
                    try {
                        if (client.socket!!.getOutputStream() != null) {
                            val bytes = slot as ByteArray
                            val errorType = SocketChannelClient.writeBytes(client, bytes)
                            // A non-zero result from writeBytes is turned into a
                            // SocketTimeoutException so that it takes the timeout path below.
                            if (errorType != 0) {
                                throw SocketTimeoutException()
                            }
                        }
                    } catch (e: SocketTimeoutException) {
                        // This catch has to come before the IOException one, because
                        // SocketTimeoutException is an IOException. Only timeouts mark the client
                        // as timed out before closing it.
                        ConnectionEvents.reportWriteError(identifier, client.endpoint, "Error occurred while writing to socket")
                        client.markTimedOut()
                        client.closeConnection()
                    } catch (e: IOException) {
                        // Other I/O failures report the exception message and close the connection
                        // without marking a timeout.
                        ConnectionEvents.reportIoError(client.session, client.endpoint, identifier, e.message)
                        client.closeConnection()
                    }
                }
                return
            }

            15 -> {
                val future = slot as ListenableFuture<Any?>
                val continuation = input as AwaitingContinuation
                if (future.isCancelled()) {
                    // A cancelled future cancels the continuation, with no cause, instead of
                    // resuming it.
                    continuation.cancel(null)
                } else {
                    try {
                        // getUninterruptibly blocks until the future completes, ignoring
                        // interrupts, and the continuation resumes with its value, even when that
                        // value is null.
                        continuation.resumeWith(Result.success(Uninterruptibles.getUninterruptibly(future)))
                    } catch (e: ExecutionException) {
                        // A failure resumes the continuation with the original cause rather than
                        // the ExecutionException.
                        val cause = e.cause!!

                        continuation.resumeWith(Result.failure(cause))
                    }
                }
                return
            }

            16 -> {
                val dataModel = input as LoadTimeout
                val timerRunnable = slot as WebPageFragment
                val view = timerRunnable.binding ?: return
                val webView = view.webView as WebView? ?: return
                // Nothing happens if the view is gone or the page already reports progress 100.
                if (webView.progress == 100) {
                    return
                }
                // Both times are cut to whole seconds before subtracting. For example, a start of
                // 10_900 ms and a current time of 27_100 ms give 27 - 10 = 17, which exceeds 16
                // and takes the dialog path although only 16.2 s have passed.
                val elapsedTime: Long = System.currentTimeMillis() / 1000
                val startTime: Long = dataModel.startTime / 1000
                val timeDiff: Long = elapsedTime - startTime
                if (timeDiff > 16) {
                    val webViewCopy = timerRunnable.binding
                    if (webViewCopy != null) {
                        (webViewCopy.webView as WebView).stopLoading()
                    }
                    // The dialog is built only while an activity is attached and not finishing.
                    if (timerRunnable.getActivity() == null || timerRunnable.requireActivity().isFinishing()) {
                        return
                    }
                    val dialogBuilder = AlertDialog.Builder(timerRunnable.requireActivity())
                    dialogBuilder.setTitle(timerRunnable.getString(2131886393))
                    dialogBuilder.setMessage(timerRunnable.getString(2131886460))
                    dialogBuilder.setCancelable(false)
                    val listener = DialogClickHandler(timerRunnable, 2)
                    dialogBuilder.setPositiveButton(android.R.string.ok, listener)
                    timerRunnable.errorDialog = dialogBuilder
                    // loaded prevents a second dialog: once one has been shown, later timeouts
                    // only replace the stored builder.
                    if (timerRunnable.loaded || timerRunnable.requireActivity().isFinishing()) {
                        return
                    }
                    val dialog = timerRunnable.errorDialog

                    dialog!!.show()
                    timerRunnable.loaded = true
                } else {
                    // At 16 s or less this shows a toast, stops the timer and posts this runnable
                    // again on a new main-thread Handler after 45 s. If startTime is unchanged,
                    // that rerun sees at least 45 s and, unless the page has finished, goes to the
                    // dialog path.
                    val context = timerRunnable.hostActivity
                    if (context != null) {
                        Toast.makeText(
                            context,
                            "Server is taking too long to respond. Please check your internet connection and try again",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    dataModel.stop()
                    val handler = Handler(Looper.getMainLooper())
                    dataModel.handler = handler
                    handler.postDelayed(this, 45000)
                }
                return
            }

            17 -> {
                val callback = slot as Callable<*>
                val completionSource = input as TaskCompletionSource<Any?>
                val result: Any?
                try {
                    // An MlKitException passes through unchanged. Any other Exception is wrapped
                    // with the internal-error message, while Errors are not caught and escape run
                    // with the completion source left unset.
                    result = callback.call()
                } catch (mlKitException: MlKitException) {
                    completionSource.setException(mlKitException)
                    return
                } catch (e: Exception) {
                    val mlKitException = MlKitException(
                        "Internal error has occurred when executing ML Kit tasks",
                        13,
                        e,
                    )
                    completionSource.setException(mlKitException)
                    return
                }
                completionSource.setResult(result)
                return
            }

            else -> {
                // Any type not matched above, including negative values, lands here.
                val stopwatch = slot as ThreadGuard
                val runningThread = stopwatch.runningThread as AtomicReference<Thread?>
                // checkState throws IllegalStateException if a thread is already registered on
                // this guard. A second run under the same ThreadGuard therefore fails before
                // running its task until the first run clears the guard.
                Preconditions.checkState(runningThread.getAndSet(Thread.currentThread()) == null)
                val regularTask = input as Runnable
                try {
                    regularTask.run()
                } catch (t: Throwable) {
                    // Release the guard before rethrowing; cleanup failures are attached as suppressed.
                    try {
                        runningThread.set(null)
                        stopwatch.drain()
                    } catch (cleanupError: Throwable) {
                        t.addSuppressed(cleanupError)
                    }
                    throw t
                }
                // The success path clears the thread and drains in the same order as the failure
                // path.
                runningThread.set(null)
                stopwatch.drain()
                return
            }
        }
    }
}
