// R8-merged library internals (Compose animation-core's per-component Animations, Compose ui's VelocityTracker
// pair, ViewPager2's accessibility provider, Toolbar/ToolbarActionBar menu callbacks, Firebase Performance's
// TraceMetric builder, a resolver holder): no file holds them and the served jars keep them internal or lack them;
// only DelegatingCallback's cases reach them. Each type carries only the members those cases use.
package unnamed

import android.view.Window
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.DecorToolbar
import androidx.appcompat.widget.Toolbar
import androidx.compose.animation.core.FloatAnimationSpec
import androidx.compose.ui.input.pointer.util.VelocityTracker1D
import androidx.core.view.MenuHostHelper
import androidx.viewpager2.widget.ViewPager2
import java.util.concurrent.atomic.AtomicLong

/** Compose animation-core's Animations (internal): one float spec per vector component. */
interface ComponentHolder { fun get(index: Int): FloatAnimationSpec }

/** Compose's AnimationVector as the spring specs read it (its size and get are internal). */
interface VectorValues { fun valueCount(): Int; fun valueAt(index: Int): Float }

/** A holder that hands out a resolver for a key (DelegatingCallback's kind 11). */
interface ResolverSource { fun resolve(key: String): ProvidedResolver }
fun interface ResolverProvider { fun provide(): Any? }
class ProvidedResolver(@JvmField val value: Any?)

/** The pair of constructor arguments of kind 14 (unused by its branch). */
interface StateSource
interface RefreshStateListener

/** Compose ui's VelocityTracker: one 1D tracker per axis (the pair is internal there). */
class VelocityPair {
    @JvmField val horizontal = VelocityTracker1D(false)
    @JvmField val vertical = VelocityTracker1D(false)
}

/** Compose's packed Velocity (x in the high 32 bits, y in the low), as Float bits. */
object PackedVelocity {
    fun x(v: Long): Float = Float.fromBits((v shr 32).toInt())
    fun y(v: Long): Float = Float.fromBits(v.toInt())
    fun asString(v: Long): String = "(" + x(v) + ", " + y(v) + ") px/sec"
    fun pack(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
}

/** ViewPager2's PageAwareAccessibilityProvider (private there): the pager it serves. */
class PagerHost(@JvmField val pagerView: ViewPager2)

/** Toolbar's menu-mode callback state (its fields are private in appcompat). */
class ToolbarMenuState(@JvmField val toolbar: Toolbar, @JvmField val menuHostHelper: MenuHostHelper, @JvmField val callback: MenuBuilder.Callback?)

/** ToolbarActionBar's menu-mode callback state (package-private in appcompat). */
class ActionBarMenuState(@JvmField val decor: DecorToolbar, @JvmField val windowCallback: Window.Callback)

/** Firebase Performance's timer, counter, session and trace (firebase-perf is not served; its classes are internal). */
class PerfTimer(@JvmField val micros: Long) {
    constructor() : this(java.util.concurrent.TimeUnit.NANOSECONDS.toMicros(System.nanoTime()))
    fun getDurationMicros(end: PerfTimer?): Long = (end?.micros ?: micros) - micros
}
class PerfCounter(@JvmField val name: String) { @JvmField val count = AtomicLong() }
class PerfSession(@JvmField val id: String) {
    companion object { @JvmStatic fun buildAndSort(list: List<PerfSession>): Array<PerfSession>? = if (list.isEmpty()) null else list.toTypedArray() }
}
class PerfTrace(@JvmField val name: String, @JvmField val startTime: PerfTimer) {
    @JvmField var endTime: PerfTimer? = null
    @JvmField val counterNameToCounterMap = LinkedHashMap<String, PerfCounter>()
    @JvmField val subtraces = ArrayList<PerfTrace>()
    @JvmField val attributes = LinkedHashMap<String, String>()
    @JvmField val sessions = ArrayList<PerfSession?>()
}

/** Firebase Performance's TraceMetric proto and its builder (only what the trace branch writes). */
class TraceMetric {
    var name = ""; var clientStartTimeUs = 0L; var durationUs = 0L
    val counters = LinkedHashMap<String, Long>(); val subtraces = ArrayList<TraceMetric>()
    val mutableCustomAttributesMap = LinkedHashMap<String, String>(); val perfSessions = ArrayList<PerfSession>()
    fun addAllPerfSessions(sessions: List<PerfSession>) { perfSessions.addAll(sessions) }
    class Builder {
        @JvmField val instance = TraceMetric()
        fun setName(name: String) { instance.name = name }
        fun setClientStartTimeUs(startUs: Long) { instance.clientStartTimeUs = startUs }
        fun setDurationUs(durationUs: Long) { instance.durationUs = durationUs }
        fun putCounters(name: String, count: Long) { instance.counters[name] = count }
        fun addSubtraces(subtrace: TraceMetric) { instance.subtraces.add(subtrace) }
        fun copyOnWrite() {}
        fun build(): TraceMetric = instance
    }
    companion object { @JvmStatic fun newBuilder() = Builder() }
}
