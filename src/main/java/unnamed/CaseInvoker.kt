package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.Recomposer
import com.clevertap.android.sdk.inapp.images.repo.DownloadState
import java.io.IOException
import java.util.Collections
import java.util.Date
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import my.yes.myyes4g.activity.simactivation.ScanSimActivity
import my.yes.myyes4g.fragment.referralsandrewards.RewardListItem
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

    /**
     * Each caseId must be built with an owner and payload of the types its branch casts to. A
     * mismatch throws ClassCastException when invoked, not when constructed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? =
        when (caseId) {

            // Removes the captured node from the registry; p1 is ignored.
            0 -> {
                val registry = owner as NodeRegistry
                val node = payload as WaitingNode
                registry.remove(node)
                Unit
            }

            /* inflates a binding and tags its root view with it */
            1 -> {
                val fragment = owner as androidx.fragment.app.n?
                val inflate = payload as (Any?, Any?, Any?) -> Any?
                val context = p1 as Context
                // The fragment may be null. The inflater then comes from the context passed as p1.
                val layoutInflater = fragment?.layoutInflater ?: LayoutInflater.from(context)
                val binding = inflate(layoutInflater, FrameLayout(context), false) as ScreenBinding
                val root = binding.root
                // The binding is kept as a tag on its root, keyed by a resource id, so whoever
                // holds the returned view can reach it.
                root.setTag(2131361978, binding)
                root
            }

            2 -> {
                val session = owner as GestureSession
                val waiter = payload as GestureWaiter
                // The active handle is cancelled before the field is cleared. The continuation is
                // cleared after it is resumed, so a later call finds null and skips the resume.
                val handle = session.activeHandle
                handle?.cancel()
                session.activeHandle = null
                val continuation = waiter.continuation
                continuation?.Z(Unit)
                waiter.continuation = null
                Unit
            }

            /* draws the content, then the path; 60 marks alpha, style, color filter and blend mode as defaults */
            3 -> {
                val path = owner as DrawPath
                val brush = payload as DrawBrush
                val scope = p1 as androidx.compose.ui.node.i
                scope.a()
                DrawScopeHelpers.drawPath(scope, path, brush, 0.0f, null, 60)
                Unit
            }

            // Unlike case 3, the path is read from the node when invoked, so a path replaced after
            // creation is the one drawn.
            4 -> {
                val node = owner as PathShapeNode
                val brush = payload as DrawBrush
                val scope = p1 as androidx.compose.ui.node.i
                scope.a()
                DrawScopeHelpers.drawPath(scope, node.path, brush, 0.0f, null, 60)
                Unit
            }

            // Removes the waiter from the queue's set; p1 is ignored.
            5 -> {
                val queue = owner as WaitQueue
                val waiter = payload as QueuedWaiter
                (queue.waiters as WaiterSet).remove(waiter)
                Unit
            }

            /* recognised text: keeps 16-digit card numbers that pass validation */
            6 -> {
                // Every qualifying block is posted in turn, so one result can post more than one
                // number.
                val viewModel = owner as CardScanViewModel
                val detector = payload as VisionDetector
                val text = p1 as RecognizedText
                Collections.unmodifiableList(text.blocks).size
                val blocks = text.blocks
                val collection: Collection<*>? = Collections.unmodifiableList(blocks)
                if (collection != null && !collection.isEmpty()) {
                    for (block in Collections.unmodifiableList(blocks)) {
                        var number = (block as RecognizedBlock).text as String?
                        if (number == null) {
                            // Null text becomes empty and then fails the emptiness checks below.
                            number = ""
                        }
                        // removes the spaces that split a printed number into groups
                        if (!TextUtils.isEmpty(number) && number.contains(" ", false)) {
                            // For example, "1234 5678 9012 3456" becomes "1234567890123456", which
                            // is 16 characters.
                            number = Regex(" ").replace(number, "")
                        }
                        // Digits and length are checked first, so CardNumberValidator only sees
                        // 16-digit strings.
                        if (!TextUtils.isEmpty(number) && TextUtils.isDigitsOnly(number) && number.length == 16 && CardNumberValidator.isValid(number)) {
                            viewModel.scannedCardNumber.k(number)
                        }
                    }
                }
                // The detector is closed once per result, even when the block list is empty or
                // nothing matched.
                detector.close()
                Unit
            }

            7 -> {
                val source = owner as UpdateSource
                val callback = payload as SourceCallback
                val scope = p1 as UpdateScope
                source.dispatcher.dispatch(scope, callback)
                Unit
            }

            8 -> DiskLruCache.Editor.a(owner as DiskLruCache, payload as DiskLruCache.Editor, p1 as IOException)

            /* records a suppressed in-app message and reports whether it was suppressed */
            9 -> {
                val tracker = owner as SuppressedInAppTracker
                val suppressedFlag = payload as Ref.BooleanRef
                val inApp = p1 as JSONObject
                // optBoolean returns false when "suppressed" is missing or not a boolean, so such
                // messages are neither recorded nor flagged.
                val suppressed = inApp.optBoolean("suppressed")
                if (suppressed) {
                    // The flag is only ever set to true here. Across calls sharing it, it records
                    // whether any message was suppressed.
                    suppressedFlag.element = true
                    // The id is the "ti" value, an underscore, then the current date in
                    // tracker.dateFormat; a missing "ti" leaves an empty prefix.
                    val id = inApp.optString("ti") + "_" + tracker.dateFormat.format(Date())
                    val pivot = inApp.optString("wzrk_pivot", "wzrk_default")
                    // A missing "wzrk_cgId" is recorded as 0.
                    val groupId = inApp.optInt("wzrk_cgId")
                    tracker.suppressedInApps.add(
                        mapOf("wzrk_id" to id, "wzrk_pivot" to pivot, "wzrk_cgId" to groupId)
                    )
                    AppLogger.verbose("pm1", "Suppressed in-app: " + inApp.optString("ti"))
                }
                suppressed
            }

            /* stores a downloaded file and marks it SUCCESSFUL */
            10 -> {
                val tracker = owner as FileDownloadTracker
                val onDownloaded = payload as (Any?) -> Any?
                val pair = p1 as Pair<*, *>
                // The file is recorded in both stores before its state becomes SUCCESSFUL. The
                // callback runs last, after both steps.
                DownloadRecords.record(pair, Pair(tracker.primaryStore, tracker.secondaryStore))
                FileDownloadTracker.updateState(pair, DownloadState.SUCCESSFUL)
                onDownloaded(pair)
                Unit
            }

            11 -> {
                val registry = owner as NodeRegistry
                val node = payload as PendingNode
                registry.remove(node)
                Unit
            }

            12 -> {
                val context = owner as HandlerContext
                val task = payload as PostedTask
                // Removes pending posts of this task from the handler; p1 is ignored.
                context.handler.removeCallbacks(task)
                Unit
            }

            13 -> {
                val writer = owner as PreferenceWriter
                val value = payload as String
                val preferences = p1 as androidx.datastore.preferences.core.a
                // The value is stored under VALUE_KEY before writeExtras receives the same
                // preferences and value; the branch returns null.
                preferences.c(PreferenceWriter.VALUE_KEY, value)
                writer.writeExtras(preferences, value)
                null
            }

            14 -> {
                val animation = owner as androidx.compose.animation.core.c
                val entry = payload as TransitionEntry
                // The entry is registered and the running flag set before the returned
                // EffectDisposer captures the animation and entry.
                animation.a.b(entry)
                val running = animation.b
                (running as SnapshotStateValue).setValue(true)
                EffectDisposer(2, animation, entry)
            }

            /* scanned codes: keeps 19-digit serial numbers */
            15 -> {
                val viewModel = owner as SerialScanViewModel
                val detector = payload as VisionDetector
                val codes = p1 as List<*>
                codes.size
                if (!codes.isEmpty()) {
                    for (code in codes as List<ScannedCode>) {
                        val value = code.source.rawValue()
                        // Only non-null values of exactly 19 digits are posted; null, empty or
                        // shorter values are skipped.
                        if (value != null && value.length != 0 && (TextUtils.isDigitsOnly(value) && value.length == 19)) {
                            viewModel.scannedSerialNumber.k(value)
                        }
                    }
                }
                // The detector is closed after every result, including an empty list.
                detector.close()
                Unit
            }

            16 -> {
                val entry = owner as SavedStateEntry
                val key = payload
                // The key is registered here, and the returned EffectDisposer holds the same entry
                // and key.
                entry.keyRegistry.register(key)
                EffectDisposer(3, entry, key)
            }

            17 -> {
                val holder = owner as SavedStateHolder
                val registry = payload as StateRegistry
                val values = p1 as Map<*, *>
                // A new SavedStateEntry is built on every call from the holder, the restored
                // values and the registry.
                SavedStateEntry(holder, values, registry)
            }

            18 -> {
                val children = owner as List<Any?>
                val measureState = payload as LayoutMeasureState
                val area = p1 as PlacementArea
                val placements = PlacementLists.collect(children, measureState.measurables)
                // A null list places nothing. Otherwise items are placed in list order.
                if (placements != null) {
                    for (index in 0 until placements.size) {
                        val pair = placements[index] as Pair<*, *>
                        val item = pair.first as PlacedItem
                        val offsetProvider = pair.second as (() -> Any?)?
                        PlacementArea.placeWithOffset(
                            area,
                            item,
                            if (offsetProvider != null) (offsetProvider() as PackedOffset).packedValue else 0L
                        )
                    }
                }
                Unit
            }

            19 -> {
                val job: kotlinx.coroutines.e = owner as ScopedJob
                val callback = payload as ResultCallback
                val result = p1 as ResultValue
                // The job is invoked before the result reaches the callback.
                job.a(null)
                callback.onResult(result)
                Unit
            }

            20 -> {
                // The horizontal position is always 0 and only the vertical offset comes from the
                // node. rtlAware selects placeRelative over place.
                val node = owner as VerticalOffsetNode
                val item = payload as PlacedItem
                val area = p1 as PlacementArea
                if (node.rtlAware) {
                    PlacementArea.placeRelative(area, item, area.roundToPx(0.0f), area.roundToPx(node.offset))
                } else {
                    PlacementArea.place(area, item, area.roundToPx(0.0f), area.roundToPx(node.offset))
                }
                Unit
            }

            21 -> {
                val node = owner as OffsetNode
                val item = payload as PlacedItem
                val area = p1 as PlacementArea
                // Both x and y come from the node and are converted with roundToPx; rtlAware
                // selects placeRelative.
                val rtlAware = node.rtlAware
                val x = node.x
                if (rtlAware) {
                    PlacementArea.placeRelative(area, item, area.roundToPx(x), area.roundToPx(node.y))
                } else {
                    PlacementArea.place(area, item, area.roundToPx(x), area.roundToPx(node.y))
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
                val recomposer = owner as androidx.compose.runtime.i
                var cause = payload as Throwable?
                var error = p1 as Throwable?
                synchronized(recomposer.c) {
                    if (cause != null) {
                        if (error != null) {
                            // A CancellationException in p1 is dropped, and any other error is
                            // added to cause as suppressed. With no cause, the error is discarded
                            // and the recorded cause is null.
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
                    recomposer.e = cause
                    val stateFlow = recomposer.u
                    stateFlow.m(null, Recomposer.State.ShutDown)
                }
                Unit
            }

            25 -> {
                val rewards = owner as List<Any?>
                val actions = payload as RewardActions
                val scope = p1 as LazyItemsScope
                val size = rewards.size
                // Item keys come from ListKeyLambda over the same rewards list that sizes the
                // items.
                val keyFactory = ListKeyLambda(rewards, 4)
                val itemContent = RewardListItem(rewards, actions)
                scope.items(size, keyFactory, androidx.compose.runtime.internal.a(itemContent, 802480018, true))
                Unit
            }

            26 -> {
                val holder = owner as TransitionHolder
                val previous = payload as StateSnapshotValue
                val current = p1 as StateSnapshotValue
                // The previous and current values are combined into one ValueTransition and
                // published as the holder's state.
                val transition = ValueTransition(previous, current)
                (holder.transitionState as SnapshotStateValue).setValue(transition)
                Unit
            }

            /* recognised text: keeps 16-digit numbers */
            27 -> {
                val viewModel = owner as NumberScanViewModel
                val detector = payload as VisionDetector
                val text = p1 as RecognizedText
                Collections.unmodifiableList(text.blocks).size
                val blocks = text.blocks
                val collection: Collection<*>? = Collections.unmodifiableList(blocks)
                if (collection != null && !collection.isEmpty()) {
                    for (block in Collections.unmodifiableList(blocks)) {
                        var number = (block as RecognizedBlock).text as String?
                        if (number == null) {
                            number = ""
                        }
                        // removes the spaces that split a printed number into groups
                        if (!TextUtils.isEmpty(number) && number.contains(" ", false)) {
                            number = Regex(" ").replace(number, "")
                        }
                        // Same as case 6 but without CardNumberValidator, so any 16-digit string
                        // is posted.
                        if (!TextUtils.isEmpty(number) && TextUtils.isDigitsOnly(number) && number.length == 16) {
                            viewModel.scannedNumber.k(number)
                        }
                    }
                }
                detector.close()
                Unit
            }

            28 -> {
                val context = owner as Context
                val activity = payload as ScanSimActivity
                val binding = p1 as ScanPromptBinding
                // The button click goes to ClickCaseListener with case 5, and the message string
                // comes from the context passed as owner.
                binding.actionButton.setOnClickListener(ClickCaseListener(activity, 5))
                binding.messageText.setText(context.getString(2131887527))
                Unit
            }

            /* scrolls along the gesture's orientation, reversed when requested */
            else -> {
                val target = owner as ScrollTarget
                val gesture = payload as androidx.compose.foundation.gestures.l
                val delta = p1 as DragDelta
                // A reversed delta flips the sign of the scroll.
                val sign = if (delta.reversed) -1.0f else 1.0f
                val offset = delta.offset
                target.scrollBy(
                    1,
                    OffsetMath.times(
                        if (gesture.d == Orientation.Horizontal) OffsetMath.axisOnly(1, offset) else OffsetMath.axisOnly(2, offset),
                        sign
                    )
                )
                Unit
            }
        }

}
