/*
 * Packs many unrelated small actions into one no-argument function object. The integer kind picks
 * a branch of invoke, and the two untyped operands are cast to whatever that branch expects.
 * Construction checks nothing, so a wrong operand type only shows up as a ClassCastException when
 * invoke runs. Side-effect branches return Unit, and the rest return a computed value, a Boolean
 * or null. Kind 23 comes from the three-argument constructor, and every value outside 0 to 23
 * falls through to the toggle branch at the end.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.ImageDecoder
import android.hardware.camera2.CameraCharacteristics
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import androidx.compose.runtime.internal.AtomicInt
import com.clevertap.android.sdk.CleverTapInstanceConfig
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.UUID
import kotlin.jvm.internal.ClassReference
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.serialization.json.internal.JsonException
import my.yes.myyes4g.activity.yesroam.RoamingRatesActivity
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream

class SwitchedAction : () -> Any? {
    /**
     * Selects the invoke branch. It is fixed at construction, so one instance always performs the
     * same action.
     */
    @JvmField
    val kind: Int

    /**
     * Operands for the chosen branch. Their meaning and type change per kind; for kind 19, for
     * example, they are a Regex and the text to search.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    // The first argument is not used; this form always builds kind 23.
    constructor(textState: androidx.compose.foundation.text.a?, range: LinkRange?, opener: UriOpener?) {
        this.kind = 23
        this.first = range
        this.second = opener
    }

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                (first as FloatConsumer).accept(second as Float?)
                Unit
            }
            1 -> {
                // The handle from openSource is closed by use, whether decoding succeeds or
                // throws.
                val decoder = first as coil3.gif.a
                val headerFlag = second as Ref.BooleanRef
                val handle = FeatureFlags.openSource(decoder.a, decoder.c_2)
                handle.use {
                    var source = ImageDecoderSources.toImageDecoderSource(handle, decoder.b, true)
                    if (source == null) {
                        // Without a direct source the whole stream is copied into a direct buffer.
                        val bytes = handle.source().use { bufferedSource ->
                            bufferedSource.request(Long.MAX_VALUE)
                            // request(Long.MAX_VALUE) has already pulled the whole stream into the
                            // buffer, so its size is the full byte count to allocate.
                            val buffer = ByteBuffer.allocateDirect(bufferedSource.buffer.size.toInt())
                            while (!bufferedSource.buffer.exhausted()) {
                                bufferedSource.buffer.read(buffer)
                            }
                            (buffer as Buffer).flip()
                            // After the flip above, position is zero and limit is the byte count,
                            // so createSource reads every copied byte instead of an empty range.
                            buffer
                        }
                        source = ImageDecoder.createSource(bytes)
                    }
                    ImageDecoder.decodeDrawable(source, DecoderHeaderListener(decoder, headerFlag, 0))
                }
            }
            2 -> {
                val outlineNode = first as OutlineNode
                val node = second as androidx.compose.ui.node.i
                outlineNode.outline = outlineNode.shape.createOutline(node.a.f(), node.layoutDirection, node)
                Unit
            }
            3 -> {
                val controller = first as androidx.work.impl.constraints.controllers.a
                val listener = second as ConstraintListener
                val tracker = controller.a
                // stopTracking runs only when this call really removed a listener and none remain.
                // Removing an absent listener, or one of several, keeps tracking on.
                synchronized(tracker.lock) {
                    if (tracker.listeners.remove(listener) && tracker.listeners.isEmpty()) {
                        tracker.stopTracking()
                    }
                }
                Unit
            }
            4 -> {
                val state = first as androidx.compose.foundation.text.a?
                var result = second as TransformableValue?
                if (state != null) {
                    // Each transformer works on one shared TransformScope in list order, so later
                    // ones see earlier results. With no transformers, state.b is simply written
                    // back unchanged.
                    val transformers = state.c
                    val empty = transformers.isEmpty()
                    var current = state.b
                    if (!empty) {
                        val scope = TransformScope(current)
                        val size = transformers.size
                        for (index in 0 until size) {
                            (transformers[index] as (TransformScope) -> Any?).invoke(scope)
                        }
                        current = scope.value
                    }
                    state.b = current
                    // A null outcome leaves second as the result, and a null state returns second
                    // untouched.
                    if (current != null) {
                        result = current
                    }
                }
                result
            }
            5 -> {
                // Kinds 5 and 6 share a shape: they hand a unit of work to work.c.o and then call
                // WorkScheduling.schedule. Kind 5 identifies the work by UUID, kind 6 by name.
                val work = first as androidx.work.impl.b
                val id = second as UUID
                val database = work.c
                database.o(SwitchedTask(17, work, id))
                WorkScheduling.schedule(work.b, work.c, work.e)
                Unit
            }
            6 -> {
                val name = first as String
                val work = second as androidx.work.impl.b
                val database = work.c
                database.o(SwitchedOperation(database, name, work, 6))
                WorkScheduling.schedule(work.b, database, work.e)
                Unit
            }
            7 -> {
                // Kinds 7 and 10 call the same f.B with a context. Kind 7 supplies config.c() and
                // kind 10 a Logger2.
                val context = first as Context
                val config = second as CleverTapInstanceConfig
                com.clevertap.android.sdk.inapp.images.a.f.B(context, config.c())
            }
            8 -> {
                val key = first as TypeKey
                val classReference = second as ClassReference
                MapBuilders.mapOf(Pair(key, classReference))
            }
            9 -> {
                val provider = first as TraceProvider
                val target = second
                // Scans groups in order and, within each, checks its node before its slots. A
                // match is by identity, either directly or through a WrappedValue, and the first
                // match becomes a trace.
                val model = provider.model
                val table = model.groupTable
                val reader = table.openReader()
                var location: GroupLocation? = null
                try {
                    var group = 0
                    search@ while (group < table.groupsSize) {
                        // A match on the node records a null slot index.
                        if (reader.isNode(group)) {
                            val node = reader.node(group)
                            if (node === target || (node as? WrappedValue)?.value === target) {
                                location = GroupLocation(group, null)
                                break@search
                            }
                        }
                        val groups = reader.groups
                        val slotStart = GroupArrays.slotAnchor(group, groups)
                        val next = group + 1
                        // A group's slots end where the next group's slots begin.
                        val slotCount = (if (next < reader.groupsSize) groups[next * 5 + 4] else reader.slotsSize) - slotStart
                        // Example: a slot anchor of 10 and a next anchor of 13 give three slots,
                        // indexes 0 to 2. The last group runs to reader.slotsSize.
                        for (slotIndex in 0 until slotCount) {
                            val slot = reader.slot(group, slotIndex)
                            if (slot === target || (slot as? WrappedValue)?.value === target) {
                                location = GroupLocation(group, slotIndex)
                                break@search
                            }
                        }
                        group = next
                    }
                } finally {
                    // The reader is closed in finally, so a cast or lookup failure mid-search
                    // still releases it.
                    reader.close()
                }
                val trace = if (location != null) {
                    val group = location.group
                    val slot = location.slot
                    val traceReader = table.openReader()
                    val groupTrace = try {
                        TraceBuilder.traceForGroup(traceReader, group, slot)
                    } finally {
                        traceReader.close()
                    }
                    // The found group's trace is appended after model.currentTrace(). No match
                    // yields an empty trace rather than an error.
                    CollectionUtils.plus(model.currentTrace(), groupTrace)
                } else {
                    emptyList()
                }
                CompositionTrace(trace)
            }
            10 -> {
                val context = first as Context
                val logger = second as Logger2
                com.clevertap.android.sdk.inapp.images.a.f.B(context, logger)
            }
            // The result goes out through the ObjectRef, not the return value, which is Unit.
            11 -> {
                (first as Ref.ObjectRef<Any?>).element = NodeGeometry.boundsIn(
                    second as androidx.compose.foundation.e,
                    androidx.compose.ui.layout.i.a
                )
                Unit
            }
            12 -> Http2Connection.ReaderRunnable.e(first as Http2Connection, second as Http2Stream)
            13 -> Http2Connection.ReaderRunnable.a(first as Http2Connection, second as Ref.ObjectRef<*>)
            14 -> {
                val descriptor = first as ElementDescriptor
                val json = second as JsonFormat
                val map: MutableMap<String, Int> = LinkedHashMap()
                JsonNamesValidation.checkNamingStrategy(json, descriptor)
                val count = descriptor.elementCount()
                for (index in 0 until count) {
                    val annotations = descriptor.elementAnnotations(index) as Iterable<*>
                    val matching = ArrayList<Any?>()
                    for (annotation in annotations) {
                        if (annotation is AlternativeNames) {
                            matching.add(annotation)
                        }
                    }
                    // An element is considered only when exactly one AlternativeNames annotation
                    // is found; none or several leave it out of the map.
                    val alternativeNames = (if (matching.size == 1) matching[0] else null) as AlternativeNames?
                    if (alternativeNames != null) {
                        val names = alternativeNames.names
                        if (names != null) {
                            for (alternativeName in names) {
                                val kindLabel = if (descriptor.kind() == SerialKinds.ENUM) "enum value" else "property"
                                // Any repeated name throws, whether across elements or within one.
                                // Example: element 0 lists a and b and element 2 lists b, so b
                                // fails, naming element 2 against element 0.
                                if (map.containsKey(alternativeName)) {
                                    throw JsonException(
                                        "The suggested name '" + alternativeName + "' for " + kindLabel + " " +
                                            descriptor.elementName(index) + " is already one of the names for " +
                                            kindLabel + " " + descriptor.elementName(map.getValue(alternativeName)) +
                                            " in " + descriptor
                                    )
                                }
                                map[alternativeName] = index
                            }
                        }
                    }
                }
                // An empty result returns the shared empty map instead of the LinkedHashMap;
                // otherwise insertion order is kept.
                if (map.isEmpty()) emptyMap<String, Int>() else map
            }
            15 -> {
                val source = first as ModuleSource
                val options = second as ModuleOptions
                ModuleContext(source, emptyMap(), options)
            }
            16 -> {
                val node = second as androidx.compose.foundation.g
                NodeAccess.requireLayoutNode(node).density
                node.q.h()
                // Only this value shapes the result, which is a third of it rounded: 100 gives 33
                // and 90 gives 30.
                val height = node.r.h()
                (0.33333334f * height).roundToInt()
            }
            17 -> {
                val counter = first as ActiveCounter
                val callback = second as PendingCallback
                // The callback runs only if the count reads zero at this instant. Otherwise
                // nothing happens and nothing is retried.
                if ((counter.count as AtomicInt).get() == 0) {
                    callback.invoke()
                }
                Unit
            }
            18 -> {
                val set = first as TrackedSet
                val receiver = second as ElementReceiver
                // Each metadata long carries eight one-byte tags. A tag below 128 sends the
                // matching element, at index word * 8 + slot, to the receiver; for example, word
                // 2, slot 5 reads elements[21].
                val elements = set.b
                val metadata = set.a
                // With fewer than two metadata words, lastIndex is negative and nothing is
                // visited. The final word of metadata is never read.
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var index = 0
                    while (true) {
                        var word = metadata[index]
                        // Skip words whose eight slots are all empty or deleted.
                        if ((word.inv() shl 7 and word and -9187201950435737472L) != -9187201950435737472L) {
                            // Before the last word, index - lastIndex is negative, its inverse is
                            // non-negative and the shift gives 0, so 8 slots are read. At index ==
                            // lastIndex the shift gives 1, so 7 slots are read and the loop then
                            // stops.
                            val slotCount = 8 - ((index - lastIndex).inv() ushr 31)
                            for (slot in 0 until slotCount) {
                                if ((0xffL and word) < 128L) {
                                    val element = elements[(index shl 3) + slot]
                                    (receiver as ElementCollector).add(element)
                                }
                                word = word shr 8
                            }
                            if (slotCount != 8) {
                                break
                            }
                        }
                        if (index == lastIndex) {
                            break
                        }
                        index++
                    }
                }
                Unit
            }
            // Returns the first match from position 0, or null when there is none.
            19 -> (first as Regex).find(second as CharSequence, 0)
            20 -> {
                val roamingRatesActivity = first as RoamingRatesActivity
                val entry = second as Map.Entry<*, *>
                // The key is looked up in the current filtered map; a key missing from it passes
                // null to openRateDetails.
                roamingRatesActivity.openRateDetails(
                    ((roamingRatesActivity.filteredRates as StateValue).value as LinkedHashMap<Any?, Any?>)[entry.key] as List<Nothing>?
                )
                Unit
            }
            21 -> {
                val stateCallback = first as NetworkStateCallback
                val connectivityManager = second as ConnectivityManager
                // Only the last request to leave unregisters the shared callback and clears
                // registered, latestState and stateKnown. Earlier removals leave the callback
                // registered.
                synchronized(SharedNetworkCallback.lock) {
                    val requests = SharedNetworkCallback.requests
                    requests.remove(stateCallback)
                    if (requests.isEmpty()) {
                        Logger2.get().debug(
                            androidx.work.impl.constraints.b.a,
                            "NetworkRequestConstraintController unregister shared callback"
                        )
                        connectivityManager.unregisterNetworkCallback(SharedNetworkCallback.callback)
                        SharedNetworkCallback.registered = false
                        SharedNetworkCallback.latestState = null
                        SharedNetworkCallback.stateKnown = false
                    }
                }
                Unit
            }
            22 -> {
                val camera = first as androidx.camera.camera2.internal.n
                val configsToCheck = second as List<*>
                val characteristics = camera.m
                StreamUseCaseSupport.defaults
                // The result is true only on API 33 or later, with a non-empty list of available
                // stream use cases, when every config's use case is in that list; otherwise it is
                // false.
                if (Build.VERSION.SDK_INT >= 33) {
                    val useCases = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES) as LongArray?
                    if (useCases != null && useCases.size != 0) {
                        val supported = HashSet<Long>()
                        for (useCase in useCases) {
                            supported.add(useCase)
                        }
                        val iterator = configsToCheck.iterator()
                        // The loop exits to false at the first unsupported use case and returns
                        // true once all are checked, so an empty config list gives true. Example:
                        // with supported 1 and 3, configs 1 and 3 give true and configs 1 and 2
                        // give false.
                        do {
                            if (!iterator.hasNext()) {
                                return true
                            }
                        } while (supported.contains((iterator.next() as StreamConfig).spec.streamUseCase))
                    }
                }
                false
            }
            23 -> {
                val range = first as LinkRange
                val opener = second as UriOpener
                // UrlLink and ClickableLink both prefer their own listener. Only a UrlLink without
                // one falls back to opening its url, and any other item does nothing.
                val dataProvider = range.item
                if (dataProvider is UrlLink) {
                    val request = dataProvider.listener
                    if (request != null) {
                        request.onClick(dataProvider)
                    } else {
                        try {
                            val url = dataProvider.url
                            try {
                                // ActivityNotFoundException is rewrapped with the url and caught
                                // just below, so no exception leaves invoke for a link without a
                                // handler.
                                opener.context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                            } catch (e: ActivityNotFoundException) {
                                throw IllegalArgumentException(EditTextUtils.join('.', "Can't open ", url), e)
                            }
                        } catch (e: IllegalArgumentException) {
                            // A link that cannot be opened is ignored.
                        }
                    }
                } else if (dataProvider is ClickableLink) {
                    val request = dataProvider.listener
                    if (request != null) {
                        request.onClick(dataProvider)
                    }
                }
                Unit
            }
            else -> {
                val callback = first as (Any?) -> Any?
                val expanded = second as MutableValueState
                // The new value is read back from the state and passed on. Example: false becomes
                // true and the callback receives true.
                expanded.value = !(expanded.value as Boolean)
                val value = expanded.value as Boolean
                callback.invoke(value)
                Unit
            }
        }
    }
}
