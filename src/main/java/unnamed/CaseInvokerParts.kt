package unnamed

import android.os.Handler
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.layout.Placeable
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.clevertap.android.sdk.inapp.images.repo.DownloadState
import com.clevertap.android.sdk.inapp.store.preference.FileStore
import com.clevertap.android.sdk.inapp.store.preference.InAppAssetsStore
import java.text.DateFormat
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

// R8-merged library internals (coroutines, Compose runtime/ui/foundation/animation, datastore, CleverTap): no file
// holds them and the served jars keep them private or internal; only CaseInvoker's cases 0-26 and its default
// reach them. Each holds only what its case reads; abstract but for the four the cases build (EffectDisposer,
// RegistryHolder, ValueTransition, ListKeyLambda).

/** Cases 0 and 11: a lock-free node list and the waiting/pending nodes removed from it. */
abstract class NodeRegistry { abstract fun remove(node: Any): Boolean }
abstract class WaitingNode
abstract class PendingNode

/** Case 2: a pointer-input gesture session and the waiter it resumes. */
abstract class GestureSession { @JvmField var activeHandle: Job? = null }
abstract class GestureWaiter { @JvmField var continuation: Continuation<Unit>? = null }

/** Case 4: a shape node whose path is read when it draws. */
abstract class PathShapeNode { abstract val path: Path }

/** Case 5: a wait queue's waiter set. */
abstract class WaitQueue { abstract val waiters: Any }
abstract class WaiterSet { abstract fun remove(waiter: QueuedWaiter): Boolean }
abstract class QueuedWaiter

/** Cases 7 and 22: update sources/sinks whose dispatcher runs a callback in a scope. */
abstract class UpdateDispatcher { abstract fun dispatch(scope: UpdateScope, callback: Any) }
abstract class UpdateScope
abstract class UpdateSource { abstract val dispatcher: UpdateDispatcher }
abstract class SourceCallback
abstract class UpdateSink { abstract val dispatcher: UpdateDispatcher }
abstract class SinkCallback

/** Case 9: CleverTap's in-app controller's suppressed-message list. */
abstract class SuppressedInAppTracker {
    abstract val dateFormat: DateFormat
    abstract val suppressedInApps: MutableList<Map<String, Any>>
}

/** Case 10: CleverTap's file resources repo (its stores and download states are private in the served jar). */
abstract class FileDownloadTracker {
    abstract val primaryStore: FileStore
    abstract val secondaryStore: InAppAssetsStore
    companion object {
        @JvmField val states = HashMap<Any?, DownloadState>()
        @JvmStatic fun updateState(pair: Pair<*, *>, state: DownloadState) { synchronized(states) { states[pair.first] = state } }
    }
}

/** Case 12: kotlinx.coroutines.android's HandlerContext (internal). */
abstract class HandlerContext { abstract val handler: Handler }

/** Case 13: a datastore writer that stores one value and its extras. */
abstract class PreferenceWriter {
    abstract fun writeExtras(preferences: MutablePreferences, value: String)
    companion object { @JvmField val VALUE_KEY = stringPreferencesKey("value") }
}

/** Case 14: an animation's entry registry and running flag; cases 14 and 16 return a disposer of its kind. */
abstract class TransitionAnimation { abstract val registry: EntryRegistry; abstract val running: Any }
abstract class EntryRegistry { abstract fun add(entry: TransitionEntry); abstract fun remove(entry: TransitionEntry) }
abstract class TransitionEntry
class EffectDisposer(@JvmField val kind: Int, @JvmField val owner: Any?, @JvmField val payload: Any?) : DisposableEffectResult {
    // kind 2 takes the entry back off the animation's registry, kind 3 the key off the saved-state entry's.
    override fun dispose() {
        if (kind == 2) (owner as TransitionAnimation).registry.remove(payload as TransitionEntry)
        else (owner as RegistryHolder).keyRegistry.unregister(payload)
    }
}

/** Cases 16 and 17: a saveable state holder's entry and its key registry. */
class RegistryHolder(@JvmField val holder: SavedStateHolder, @JvmField val values: Map<*, *>?, @JvmField val keyRegistry: StateRegistry)
abstract class KeyRegistry { abstract fun register(key: Any?); abstract fun unregister(key: Any?) }
abstract class StateRegistry : KeyRegistry()

/** Cases 18, 20 and 21: layout placement. */
abstract class LayoutMeasureState { abstract val measurables: () -> Boolean }
abstract class PlacementArea : Placeable.PlacementScope() { abstract fun roundToPx(value: Float): Int }
typealias PlacedItem = Placeable
abstract class VerticalOffsetNode { abstract val rtlAware: Boolean; abstract val offset: Float }
abstract class OffsetNode { abstract val rtlAware: Boolean; abstract val x: Float; abstract val y: Float }

/** Case 19: a job completed before its result reaches the callback. */
abstract class ScopedJob { abstract fun complete(cause: Throwable?) }
abstract class JobResultCallback { abstract fun onResult(result: ResultValue) }
abstract class ResultValue

/** Case 23: a value channel and its observer. */
abstract class ValueSender
abstract class ValueChannel { abstract fun accept(value: Any?) }
abstract class ValueObserver { abstract fun onValue(value: Any?) }

/** Case 24: the Recomposer's lock, close cause and state flow (private in the served jar). */
abstract class RecomposerState { abstract val stateLock: Any; @JvmField var closeCause: Throwable? = null; abstract val stateFlow: MutableStateFlow<Recomposer.State> }

/** Case 26: a holder publishing the transition between two snapshot values. */
abstract class TransitionHolder { abstract val transitionState: Any }
abstract class StateSnapshotValue
class ValueTransition(@JvmField val previous: StateSnapshotValue, @JvmField val current: StateSnapshotValue)

/** Case 25: LazyDsl's items(List) per-index lambda over the list; the list's items give no content type. */
class ListKeyLambda(@JvmField val items: List<*>, @JvmField val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? { items[index]; return null }
}

/** The default case: a scrollable node, the gesture's orientation and the drag delta. */
abstract class ScrollTarget { abstract fun scrollBy(source: Int, offset: Offset) }
abstract class GestureOrientation { abstract val orientation: Orientation }
abstract class DragDelta { abstract val reversed: Boolean; abstract val offset: Offset }
