/*
 * Packs many small callbacks into one function object: caseId picks a branch, owner and payload
 * are the values that branch captured, and the single argument is whatever the caller passes when
 * invoking it. Each branch casts its three values to the types it expects, so a CaseInvoker built
 * with mismatched values fails with ClassCastException only when invoked. The branches cover
 * removal and cancellation hooks, Compose drawing, placement and list building, camera scan
 * handlers that filter results and then close the ImageProxy, and storage callbacks. Any caseId
 * outside 0 to 28 runs the scroll branch at the end.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import my.yes.myyes4g.fragment.referralsandrewards.ReferralListItemContent
import my.yes.myyes4g.fragment.referralsandrewards.RewardsWalletFragment
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset
import androidx.camera.core.ImageProxy
import androidx.datastore.preferences.core.MutablePreferences
import com.clevertap.android.sdk.Logger
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.text.Text
import kotlin.coroutines.resume
import my.yes.myyes4g.viewmodel.ScanReloadCardViewModel
import androidx.compose.runtime.Recomposer
import com.clevertap.android.sdk.inapp.images.repo.DownloadState
import java.io.IOException
import java.util.Collections
import java.util.Date
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import my.yes.myyes4g.activity.simactivation.ScanSimActivity
import okhttp3.internal.cache.DiskLruCache
import org.json.JSONObject

/**
 * Single-argument function whose behaviour is chosen by [caseId];
 * [owner] and [payload] are the values captured for that case.
 */
class CaseInvoker(
    @JvmField val caseId: Int,
    @JvmField val owner: Any?,
    @JvmField val payload: Any?
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? =
        when (caseId) {

            // Detaches the waiting node from its registry; the invocation argument is ignored.
            0 -> {
                val registry = owner as NodeRegistry
                val node = payload as WaitingNode
                registry.remove(node)
                Unit
            }

            /* inflates a binding and tags its root view with it */
            1 -> {
                val fragment = owner as androidx.fragment.app.Fragment?
                val inflate = payload as (Any?, Any?, Any?) -> Any?
                val context = p1 as Context
                // A fragment's own inflater is preferred; with no fragment, one is taken from the
                // argument context.
                val layoutInflater = fragment?.layoutInflater ?: LayoutInflater.from(context)
                // A fresh FrameLayout built from the same context is passed as the second
                // argument, and the cast makes any other binding type fail here.
                val binding = inflate(layoutInflater, FrameLayout(context), false) as ScreenBinding
                val root = binding.root
                // Tagging the root with its binding lets the binding be found again from the view
                // this branch returns.
                root.setTag(2131361978, binding)
                root
            }

            2 -> {
                val session = owner as GestureSession
                val waiter = payload as GestureWaiter
                // Cancels and clears the active handle, then resumes the waiter once; nulling the
                // continuation means a later call finds null and does not resume it again.
                val handle = session.activeHandle
                handle?.cancel()
                session.activeHandle = null
                val continuation = waiter.continuation
                continuation?.resume(Unit)
                waiter.continuation = null
                Unit
            }

            /* draws the content, then the path; 60 marks alpha, style, color filter and blend mode as defaults */
            3 -> {
                val path = owner as Path
                val brush = payload as Brush
                val scope = p1 as ContentDrawScope
                // Content is drawn first, so the path is painted on top of it.
                scope.drawContent()
                scope.drawPath(path, brush)
                Unit
            }

            4 -> {
                val node = owner as PathShapeNode
                val brush = payload as Brush
                val scope = p1 as ContentDrawScope
                scope.drawContent()
                // The path is read from the node at draw time, so the current node path is drawn
                // on each pass.
                scope.drawPath(node.path, brush)
                Unit
            }

            // Removes the waiter from the queue's waiter set; the argument is ignored.
            5 -> {
                val queue = owner as WaitQueue
                val waiter = payload as QueuedWaiter
                (queue.waiters as WaiterSet).remove(waiter)
                Unit
            }

            /* recognised text: keeps 16-digit card numbers that pass validation */
            6 -> {
                val viewModel = owner as CreditCardScanViewModel
                val detector = payload as ImageProxy
                val text = p1 as Text
                Collections.unmodifiableList(text.textBlocks).size
                val blocks = text.textBlocks
                val collection: Collection<*>? = Collections.unmodifiableList(blocks)
                // A null or empty block list skips straight to closing the image.
                if (collection != null && !collection.isEmpty()) {
                    for (block in Collections.unmodifiableList(blocks)) {
                        // A null block text becomes empty and then fails every later check.
                        var number = (block as Text.TextBlock).text as String?
                        if (number == null) {
                            number = ""
                        }
                        // removes the spaces that split a printed number into groups
                        if (!TextUtils.isEmpty(number) && number.contains(" ", false)) {
                            // For example "1234 5678 9012 3456" becomes "1234567890123456", which
                            // then has the 16 digits the next check needs.
                            number = Regex(" ").replace(number, "")
                        }
                        // Digits and length are checked first, so CardValidator only sees
                        // 16-digit strings.
                        if (!TextUtils.isEmpty(number) && TextUtils.isDigitsOnly(number) && number.length == 16 && CardValidator.isValid(number)) {
                            // Every block that passes is posted, so one frame can post several
                            // numbers, in block order.
                            viewModel.scanResult.postValue(number)
                        }
                    }
                }
                // The image is closed after all blocks, whether or not anything matched, so the
                // analyzer can get the next frame.
                detector.close()
                Unit
            }

            7 -> {
                val source = owner as UpdateSource
                val callback = payload as SourceCallback
                val scope = p1 as UpdateScope
                // Hands the scope and the captured callback to the source's dispatcher; nothing is
                // returned from it.
                source.dispatcher.dispatch(scope, callback)
                Unit
            }

            // okhttp's Editor.newSink fault handler: detach() is internal to okhttp (detach$okhttp in the jar).
            8 -> synchronized(owner as DiskLruCache) { callDeclared(DiskLruCache.Editor::class.java, payload as DiskLruCache.Editor, "detach\$okhttp"); p1 as IOException; Unit }

            /* records a suppressed in-app message and reports whether it was suppressed */
            9 -> {
                val tracker = owner as SuppressedInAppTracker
                val suppressedFlag = payload as Ref.BooleanRef
                val inApp = p1 as JSONObject
                // optBoolean yields false when the key is missing, so such a message is treated as
                // not suppressed and nothing is recorded.
                val suppressed = inApp.optBoolean("suppressed")
                if (suppressed) {
                    // The flag is only ever set to true here, so across several messages it ends
                    // up true if any one was suppressed.
                    suppressedFlag.element = true
                    // The id joins the message's ti value and the formatted current date with an
                    // underscore, for example ti 42 gives "42_" plus the date text.
                    val id = inApp.optString("ti") + "_" + tracker.dateFormat.format(Date())
                    // A missing pivot falls back to "wzrk_default", and a missing wzrk_cgId reads
                    // as 0 through optInt.
                    val pivot = inApp.optString("wzrk_pivot", "wzrk_default")
                    val groupId = inApp.optInt("wzrk_cgId")
                    tracker.suppressedInApps.add(
                        mapOf("wzrk_id" to id, "wzrk_pivot" to pivot, "wzrk_cgId" to groupId)
                    )
                    Logger.v("pm1", "Suppressed in-app: " + inApp.optString("ti"))
                }
                // Returns the suppressed flag itself, so callers can tell which messages were held
                // back.
                suppressed
            }

            /* stores a downloaded file and marks it SUCCESSFUL */
            10 -> {
                val tracker = owner as FileDownloadTracker
                // The callback receives the same pair that was stored and marked.
                val onDownloaded = payload as (Any?) -> Any?
                val pair = p1 as Pair<*, *>
                // The file is recorded in both stores before its state becomes SUCCESSFUL. The
                // callback runs last, after both steps.
                // CleverTap's FileResourcesRepoImpl.saveUrlExpiryToStore (public static in the jar, internal to Kotlin)
                callDeclared(Class.forName("com.clevertap.android.sdk.inapp.images.repo.FileResourcesRepoImpl"), null, "saveUrlExpiryToStore", pair, Pair(tracker.primaryStore, tracker.secondaryStore))
                FileDownloadTracker.updateState(pair, DownloadState.SUCCESSFUL)
                onDownloaded(pair)
                Unit
            }

            11 -> {
                val registry = owner as NodeRegistry
                val node = payload as PendingNode
                // Same removal as case 0, but for a pending node.
                registry.remove(node)
                Unit
            }

            12 -> {
                val context = owner as HandlerContext
                val task = payload as Runnable
                // Drops any pending posts of the task from the handler's queue.
                context.handler.removeCallbacks(task)
                Unit
            }

            13 -> {
                val writer = owner as PreferenceWriter
                val value = payload as String
                val preferences = p1 as MutablePreferences
                // The value is written under the fixed key first, and writeExtras then gets both
                // the preferences and the same value.
                preferences[PreferenceWriter.VALUE_KEY] = value
                writer.writeExtras(preferences, value)
                // Returns null, not Unit, unlike most other branches.
                null
            }

            14 -> {
                val animation = owner as TransitionAnimation
                val entry = payload as TransitionEntry
                // The entry is registered and the running state is set to true before the disposer
                // is built.
                animation.registry.add(entry)
                val running = animation.running
                (running as MutableState<Any?>).value = true
                // Returns an EffectDisposer built with case 2 over the same animation and entry.
                EffectDisposer(2, animation, entry)
            }

            /* scanned codes: keeps 19-digit serial numbers */
            15 -> {
                val viewModel = owner as VerifySimViewModel
                val detector = payload as ImageProxy
                val codes = p1 as List<*>
                codes.size
                if (!codes.isEmpty()) {
                    for (code in codes as List<Barcode>) {
                        val value = code.rawValue
                        // Only a non-null raw value of exactly 19 digits is posted; for example an
                        // 18-digit value or one with a letter is skipped.
                        if (value != null && value.length != 0 && (TextUtils.isDigitsOnly(value) && value.length == 19)) {
                            viewModel.scannedSerial.postValue(value)
                        }
                    }
                }
                // Closed after the loop on every path, including an empty list.
                detector.close()
                Unit
            }

            16 -> {
                val entry = owner as RegistryHolder
                val key = payload
                // Registers the key on the holder's registry and returns an EffectDisposer built
                // with case 3 over the same holder and key.
                entry.keyRegistry.register(key)
                EffectDisposer(3, entry, key)
            }

            17 -> {
                val holder = owner as SavedStateHolder
                val registry = payload as StateRegistry
                val values = p1 as Map<*, *>
                // A new RegistryHolder is built on every call from the holder, the restored
                // values and the registry.
                RegistryHolder(holder, values, registry)
            }

            18 -> {
                val children = owner as List<Any?>
                val measureState = payload as LayoutMeasureState
                val area = p1 as Placeable.PlacementScope
                // compose foundation's measureWithTextRangeMeasureConstraints (private; its public synthetic accessor)
                val placements = callDeclared(Class.forName("androidx.compose.foundation.text.BasicTextKt"), null, "access\$measureWithTextRangeMeasureConstraints", children, measureState.measurables) as List<*>?
                if (placements != null) {
                    for (index in 0 until placements.size) {
                        val pair = placements[index] as Pair<*, *>
                        val item = pair.first as PlacedItem
                        val offsetProvider = pair.second as (() -> Any?)?
                        with(area) {
                            item.place(
                            if (offsetProvider != null) (offsetProvider() as IntOffset) else IntOffset.Zero
                        ) }
                    }
                }
                Unit
            }

            19 -> {
                val job = owner as ScopedJob
                val callback = payload as JobResultCallback
                val result = p1 as ResultValue
                // The job is completed with null before the callback sees the result, so the
                // callback runs with the job already done.
                job.complete(null)
                callback.onResult(result)
                Unit
            }

            20 -> {
                val node = owner as VerticalOffsetNode
                val item = payload as PlacedItem
                val area = p1 as PlacementArea
                // With rtlAware set, placeRelative is used, otherwise place; x is always 0 and y
                // is node.offset, both converted with area.roundToPx.
                if (node.rtlAware) {
                    with(area) { item.placeRelative(area.roundToPx(0.0f), area.roundToPx(node.offset)) }
                } else {
                    with(area) { item.place(area.roundToPx(0.0f), area.roundToPx(node.offset)) }
                }
                Unit
            }

            21 -> {
                val node = owner as OffsetNode
                val item = payload as PlacedItem
                val area = p1 as PlacementArea
                // Like case 20, but x comes from the node instead of 0.
                val rtlAware = node.rtlAware
                val x = node.x
                if (rtlAware) {
                    with(area) { item.placeRelative(area.roundToPx(x), area.roundToPx(node.y)) }
                } else {
                    with(area) { item.place(area.roundToPx(x), area.roundToPx(node.y)) }
                }
                Unit
            }

            22 -> {
                val sink = owner as UpdateSink
                val callback = payload as SinkCallback
                val scope = p1 as UpdateScope
                sink.dispatcher.dispatch(scope, callback)
                Unit
            }

            23 -> {
                val sender = owner as ValueSender
                val observer = payload as ValueObserver?
                (sender as ValueChannel).accept(p1)
                observer?.onValue(p1)
                Unit
            }

            /* records the close cause and moves the recomposer to ShutDown */
            24 -> {
                val recomposer = owner as RecomposerState
                var cause = payload as Throwable?
                var error = p1 as Throwable?
                synchronized(recomposer.stateLock) {
                    // If a cause is given and the error is not a CancellationException, the error
                    // is attached to the cause as suppressed; with no cause, closeCause ends up
                    // null whatever the error.
                    if (cause != null) {
                        if (error != null) {
                            if (error is CancellationException) {
                                error = null
                            }
                            if (error != null) {
                                cause!!.addSuppressed(error!!)
                            }
                        }
                    } else {
                        cause = null
                    }
                    recomposer.closeCause = cause
                    val stateFlow = recomposer.stateFlow
                    // Both the cause and the ShutDown state are set inside the same lock, so both
                    // change together.
                    stateFlow.value = Recomposer.State.ShutDown
                }
                Unit
            }

            25 -> {
                val rewards = owner as List<Any?>
                val actions = payload as RewardsWalletFragment
                val scope = p1 as LazyListScope
                val size = rewards.size
                // Item content types come from ListKeyLambda over the same rewards list that sizes the
                // items.
                val keyFactory = ListKeyLambda(rewards, 4)
                // Each item's content gets the whole rewards list and the fragment.
                val itemContent = ReferralListItemContent(rewards, actions)
                // The item count is the rewards list size taken above, and the item content is
                // wrapped as a composable lambda before it is handed to items.
                scope.items(size, contentType = keyFactory, itemContent = androidx.compose.runtime.internal.composableLambdaInstance(802480018, true, itemContent) as @Composable LazyItemScope.(Int) -> Unit)
                Unit
            }

            26 -> {
                val holder = owner as TransitionHolder
                val previous = payload as StateSnapshotValue
                val current = p1 as StateSnapshotValue
                // The previous and current snapshot values are wrapped in a new transition, which
                // replaces the one held in the state.
                val transition = ValueTransition(previous, current)
                (holder.transitionState as MutableState<Any?>).value = transition
                Unit
            }

            /* recognised text: keeps 16-digit numbers */
            27 -> {
                val viewModel = owner as ScanReloadCardViewModel
                val detector = payload as ImageProxy
                val text = p1 as Text
                Collections.unmodifiableList(text.textBlocks).size
                val blocks = text.textBlocks
                val collection: Collection<*>? = Collections.unmodifiableList(blocks)
                if (collection != null && !collection.isEmpty()) {
                    for (block in Collections.unmodifiableList(blocks)) {
                        var number = (block as Text.TextBlock).text as String?
                        if (number == null) {
                            number = ""
                        }
                        // removes the spaces that split a printed number into groups
                        if (!TextUtils.isEmpty(number) && number.contains(" ", false)) {
                            number = Regex(" ").replace(number, "")
                        }
                        // Same as case 6 but without CardValidator, so any 16-digit string
                        // is posted.
                        if (!TextUtils.isEmpty(number) && TextUtils.isDigitsOnly(number) && number.length == 16) {
                            // Posts to reloadResult, not scanResult; every matching block is
                            // posted.
                            viewModel.reloadResult.postValue(number)
                        }
                    }
                }
                detector.close()
                Unit
            }

            28 -> {
                val context = owner as Context
                val activity = payload as ScanSimActivity
                val binding = p1 as BaseToolbarBinding
                // The button click goes to ClickActionListener with case 5, and the message string
                // comes from the context passed as owner.
                binding.actionButton.setOnClickListener(ClickActionListener(activity, 5))
                // The message text is a string resource read from the owner context.
                binding.messageText.setText(context.getString(2131887527))
                Unit
            }

            /* scrolls along the gesture's orientation, reversed when requested */
            else -> {
                val target = owner as ScrollTarget
                val gesture = payload as GestureOrientation
                val delta = p1 as DragDelta
                // The offset is zeroed along the other axis and then flipped if reversed; for
                // example offset (3, 5) on a horizontal gesture with reversed set scrolls by (-3,
                // 0).
                val sign = if (delta.reversed) -1.0f else 1.0f
                val offset = delta.offset
                target.scrollBy(
                    1,
                    (if (gesture.orientation == Orientation.Horizontal) offset.copy(y = 0.0f) else offset.copy(x = 0.0f)) *
                        sign
                )
                Unit
            }
        }

}
