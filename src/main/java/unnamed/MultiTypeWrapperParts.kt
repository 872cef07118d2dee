// R8-merged library internals and app roles that MultiTypeWrapper's kinds name and no file holds (or that the served
// jars keep internal or package-private): minimal, only the members MultiTypeWrapper uses.
package unnamed

import androidx.compose.runtime.collection.MutableVector
import my.yes.myyes4g.model.SIMRegistrationData

/** A repository call handed on (kinds 0 to 4): run it, tell its callback that there is no connection, or a failure. */
interface NetworkCall {
    fun dispatchEvent()
    fun notifyNetworkError()
    fun fail(cause: Throwable)
}

/** The repository that kinds 0 to 4 call, each with its callback. */
interface ApiRepository {
    fun loadServiceData(callback: ResultCallback)
    fun loadQueryData(callback: ResultCallback)
    fun refreshServiceData(callback: ResultCallback)
    fun submitData(callback: ResultCallback)
    fun fetchData(callback: ResultCallback)
}

/** The customer check's view model (kind 20): its streams, and the SIM registration that a passed check goes on to. */
abstract class CustomerValidationViewModel : BaseViewModel() {
    @JvmField val message = MutableStateHolder()
    @JvmField val completed = MutableStateHolder()
    @JvmField val failure = MutableStateHolder()
    @JvmField val customerValidation = MutableStateHolder()
    abstract fun registerSim(data: SIMRegistrationData, showLoading: Boolean)
}

/** A cancellable registration (kind 15): its action runs on cancel. */
interface CancelHandle {
    fun cancel()
}

/** Paging's UI receiver (internal in paging-common, kind 18): refresh the fetcher, or retry. */
interface PagingActions {
    fun invalidate()
    fun retry()
}

/** Paging's conflated event bus (internal in paging-common): the newest event sent. */
interface EventSignal<T> {
    fun send(value: T)
}

/** Paging's PageFetcher (internal in paging-common) as kind 18 reaches it: its refresh events. */
interface RefreshingFetcher {
    val refreshEvents: EventSignal<Boolean>
}

/** Asks the user for the notification permission (the result comes back with request code 102). */
interface PermissionPrompt {
    fun requestNotificationPermission()
}

/** Reads a chunk of a stream into a buffer at a running offset (kind 11). */
interface ChunkReader {
    fun readInto(dst: java.io.InputStream, len: Int)
}

/** The kind 6 role's two stores (no member is used). */
class IndexedStore(@JvmField val start: Int)

/** The kind 10 role's two stores (no member is used). */
class ItemStore

/** The kind 21 role's loader (no member is used). */
interface EntryLoader

/** Compose's group key lists (kind 19): the items of a group, merged with the wrapped provider's. */
interface ItemListProvider {
    fun fetchAndMerge(key: Int?): List<Any?>
}

/** Compose's slot reader as kind 19 reads it: the current group, and a group at a position. */
interface GroupedSource {
    val position: Int
    val data: Any?
    fun groupAt(position: Int, data: Any?): Any?
    fun itemsFor(key: Int?, position: Int, group: Any?): Any?
}

/** The lookup of a group's items by key. */
object GroupQueries {
    fun itemsFor(source: GroupedSource, key: Int?, position: Int, group: Any?): Any? = source.itemsFor(key, position, group)
}

/** CameraX's ProcessingRequest (package-private in camera-core) as NoMetadataImageReader (kind 12) reads it. */
interface TaggedRequest {
    val tagKey: String
    val tagValues: List<Int>
}

/** The slots that kind 25's toString lists. */
interface SlotArray {
    val slots: Array<Any?>
}

/** Compose's LayoutNode (internal in compose-ui) as the positioned-callbacks walk reads it. */
interface LayoutNodeRef {
    val positionObservers: Int
    val layoutState: LayoutNodeState
    fun measurePending(): Boolean
    fun layoutPending(): Boolean
    val isDeactivated: Boolean
    fun isPlaced(): Boolean
    val head: ChainNode
    var needsOnPositionedDispatch: Boolean
    fun children(): MutableVector<LayoutNodeRef>
}

/** Compose's LayoutNode.LayoutState (internal in compose-ui): only Idle is compared. */
enum class LayoutNodeState { Idle }

/** Compose's Modifier.Node chain entry (its kind sets and child are internal in compose-ui). */
interface ChainNode {
    val kindSet: Int
    val aggregateKindSet: Int
    val child: ChainNode?
    val coordinator: Any?
}

/** Compose's DelegatingNode: the first of its delegates. */
interface DelegatingChainNode : ChainNode {
    val delegate: ChainNode?
}

/** Compose's GlobalPositionAwareModifierNode as the walk calls it. */
interface LayoutAwareNode {
    fun onRemeasured(coordinates: Any?)
}

/** Compose-ui's internal node helpers that the walk calls. */
object NodeUtils {
    fun requireCoordinator(node: ChainNode, kind: Int): Any? = node.coordinator
    fun <T> pop(stack: MutableVector<T>?): T? = if (stack == null || stack.size == 0) null else stack.removeAt(stack.size - 1)
}

/**
 * JsonMerger's nested object merge (kind 0 inside arrays of objects, kind 1 inside mergeObjects): both callers pass an
 * empty path and a throwaway map, so the nested objects merge as mergeObjects merges them.
 */
class NestedMergeFunction(@JvmField val merger: JsonMerger, @JvmField val kind: Int) : Function4<Any?, Any?, Any?, Any?, Unit> {
    override fun invoke(oldValue: Any?, value: Any?, path: Any?, result: Any?) {
        merger.mergeObjects(oldValue as org.json.JSONObject, value as org.json.JSONObject)
    }
}
