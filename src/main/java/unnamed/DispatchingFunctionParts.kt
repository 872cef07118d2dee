/*
 * Models a border drawing pass and the state it shares, plus abstract outlines of several paging,
 * cache, store and font objects. Sizes, offsets and corner radii travel as one Long holding two
 * values, the first in the high 32 bits and the second in the low 32, and many helpers here unpack
 * or repack them. DrawParamsState is the shared record: DrawTransform, DrawContextHolder and
 * OffscreenDrawScope all use its canvas and size, so a size set through one is seen by the others.
 * Its canvas, and that canvas's nativeCanvas, must be set before any transform or draw call, since
 * each dereferences them with !!.
 */
package unnamed

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.location.GnssStatus
import android.location.LocationManager
import android.os.Handler
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.LayoutDirection
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.StateFlow

// R8-merged library internals (Compose foundation's border drawing, case 5): no file holds them and the served jars
// keep them private; only DispatchingFunction's case 5 reaches them. Sizes and offsets are packed
// (x bits << 32) | (y bits); the draw lambdas (TwoArgDispatchingFunction, CachedBorderDraw, RoundRectBorderDraw,
// RectBorderDraw, ContentDrawFunction) are handed to drawWithContent and only hold what they draw.
abstract class BorderNode { abstract val width: Float; abstract val shape: BorderShape; abstract val brush: BorderBrush?; @JvmField var cache: BorderCache? = null }
abstract class BorderShape { abstract fun createOutline(size: Long, layoutDirection: LayoutDirection, density: DrawCacheScope): Any }
abstract class BorderBrush { abstract val color: Color }
abstract class DrawCacheScope { abstract fun density(): Float; abstract val params: DrawParamsState; abstract fun drawWithContent(block: Any): Any? }
/**
 * size starts at 0L, which unpacks to a 0 by 0 size; canvas stays null until a caller assigns it.
 */
class DrawParamsState { @JvmField var density: Any? = null; @JvmField var layoutDirection: LayoutDirection = LayoutDirection.Ltr; @JvmField var canvas: CanvasHolder? = null; @JvmField var size: Long = 0L; fun size() = size }
class GenericOutline(@JvmField val path: BorderPath)
class RoundedOutline(@JvmField val roundRect: RoundedRect)
class RectangleOutline
class TwoArgDispatchingFunction(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?)
class TintColorFilter(@JvmField val kind: Int, val color: Color)
/**
 * bitmap sits in a Ref.ObjectRef, a mutable box, so a bitmap assigned into the box later is seen
 * through this holder too.
 */
class CachedBorderDraw(@JvmField val bounds: RectF, @JvmField val bitmap: kotlin.jvm.internal.Ref.ObjectRef<BitmapImage>, @JvmField val size: Long, @JvmField val tint: TintColorFilter?, @JvmField val kind: Int)
/**
 * radius, offset and size each pack two floats into one Long.
 */
class RoundRectBorderDraw(@JvmField val fill: Boolean, @JvmField val brush: BorderBrush?, @JvmField val radius: Long, @JvmField val half: Float, @JvmField val stroke: Float, @JvmField val offset: Long, @JvmField val size: Long, @JvmField val style: StrokeStyle)
class RectBorderDraw(@JvmField val brush: BorderBrush?, @JvmField val offset: Long, @JvmField val size: Long, @JvmField val style: Any)
class ContentDrawFunction(@JvmField val kind: Int)
class StrokeStyle(@JvmField val width: Float, @JvmField val miter: Float, @JvmField val cap: Int, @JvmField val join: Int, @JvmField val mask: Int)
object FillStyle { @JvmField val instance = FillStyle }
/**
 * Every slot starts null and is filled only by assignment; nothing in this class creates them.
 */
class BorderCache { @JvmField var borderPath: BorderPath? = null; @JvmField var imageBitmap: BitmapImage? = null; @JvmField var canvas: CanvasHolder? = null; @JvmField var drawScope: OffscreenDrawScope? = null }
class BorderPath {
    @JvmField val internalPath = Path()
    @JvmField var rectF: RectF? = null
    fun reset() = internalPath.reset()
    /**
     * Appends path's contour to target's, shifted by the offset's x (high bits) and y (low bits):
     * an offset packing 2f and 3f moves the copy right 2 and down 3.
     */
    fun addPath(target: BorderPath, path: BorderPath, offset: Long) = target.internalPath.addPath(path.internalPath, Float.fromBits((offset shr 32).toInt()), Float.fromBits(offset.toInt()))
    /**
     * computeBounds with exact set to true measures the curves themselves rather than their
     * control points, and each call returns a new RectF.
     */
    fun bounds() = RectF().also { internalPath.computeBounds(it, true) }
}
/**
 * The Nothing return type lets reportInvalid stand where a value is expected; it always throws
 * IllegalArgumentException.
 */
object GraphicsPaths { fun create() = BorderPath(); fun reportInvalid(message: String): Nothing = throw IllegalArgumentException(message) }
/**
 * Each corner radius packs its x radius high and its y radius low.
 */
class RoundedRect(@JvmField val left: Float, @JvmField val top: Float, @JvmField val right: Float, @JvmField val bottom: Float, @JvmField val topLeftRadius: Long, @JvmField val topRightRadius: Long, @JvmField val bottomRightRadius: Long, @JvmField val bottomLeftRadius: Long) {
    /**
     * Edge order is not enforced, so width or height comes out negative when right is left of left
     * or bottom is above top.
     */
    fun width() = right - left
    fun height() = bottom - top
}
/**
 * Simple means all four corners carry the same packed radius and that radius has equal x and y
 * bits; since raw bits are compared, 0f and -0f count as different.
 */
object ShapeOutline { fun isSimple(r: RoundedRect) = r.topLeftRadius == r.topRightRadius && r.topLeftRadius == r.bottomRightRadius && r.topLeftRadius == r.bottomLeftRadius && (r.topLeftRadius shr 32) == (r.topLeftRadius and 0xffffffffL) }
/**
 * Subtracts by from both components and clamps each at zero, then repacks them: radius (10, 4)
 * shrunk by 6 gives (4, 0).
 */
object CornerRadii { fun shrink(radius: Long, by: Float) = (maxOf(0f, Float.fromBits((radius shr 32).toInt()) - by).toRawBits().toLong() shl 32) or (maxOf(0f, Float.fromBits(radius.toInt()) - by).toRawBits().toLong() and 0xffffffffL) }
object GraphicsPath {
    fun addRoundRect(path: BorderPath, r: RoundedRect) {
        // Flattens the radii into eight floats, x then y for top-left, top-right, bottom-right and
        // bottom-left, the order Path.addRoundRect reads them in.
        val radii = listOf(r.topLeftRadius, r.topRightRadius, r.bottomRightRadius, r.bottomLeftRadius).flatMap { listOf(Float.fromBits((it shr 32).toInt()), Float.fromBits(it.toInt())) }
        path.internalPath.addRoundRect(RectF(r.left, r.top, r.right, r.bottom), radii.toFloatArray(), Path.Direction.CCW)
    }
}
/**
 * Unpacks width and height and returns the smaller: a size of (100, 40) gives 40.
 */
object SizeMath { fun minDimension(size: Long) = minOf(Float.fromBits((size shr 32).toInt()), Float.fromBits(size.toInt())) }
/**
 * Plain == on floats, so NaN never equals itself and 0f equals -0f.
 */
object DpMath { fun equalsValue(a: Float, b: Float) = a == b }
/**
 * Reads two Ints packed high and low, converts each to Float and repacks their bits; ints 200 and
 * 50 become the floats 200f and 50f.
 */
object SizeConversions { fun toSize(dims: Long) = (((dims shr 32).toInt().toFloat().toRawBits().toLong()) shl 32) or (dims.toInt().toFloat().toRawBits().toLong() and 0xffffffffL) }
/**
 * Only ALPHA_8 maps to 1; every other config maps to 0, which ImageBitmaps.create turns into
 * ARGB_8888, so recreating from this code keeps ALPHA_8 but makes any other config ARGB_8888.
 */
class BitmapImage(@JvmField val bitmap: Bitmap) { fun config() = if (bitmap.config == Bitmap.Config.ALPHA_8) 1 else 0 }
class BitmapConfig(@JvmField val value: Int)
object ImageBitmaps { fun create(width: Int, height: Int, config: Int) = BitmapImage(Bitmap.createBitmap(width, height, if (config == 1) Bitmap.Config.ALPHA_8 else Bitmap.Config.ARGB_8888)) }
/**
 * nativeCanvas is null until assigned, and save and restore throw NullPointerException before
 * then; each restore must match an earlier save.
 */
class CanvasHolder { @JvmField var nativeCanvas: Canvas? = null; fun save() = nativeCanvas!!.save(); fun restore() = nativeCanvas!!.restore() }
/**
 * Acts directly on the shared params' canvas, so a translate or scale stays in force on that
 * canvas until it is restored.
 */
class DrawTransform(private val params: DrawParamsState) {
    fun translate(dx: Float, dy: Float) = params.canvas!!.nativeCanvas!!.translate(dx, dy)
    fun scale(sx: Float, sy: Float, pivot: Long) = params.canvas!!.nativeCanvas!!.scale(sx, sy, Float.fromBits((pivot shr 32).toInt()), Float.fromBits(pivot.toInt()))
}
class DrawContextHolder(private val params: DrawParamsState) {
    @JvmField val transform: Any = DrawTransform(params)
    fun currentSize() = params.size
    fun canvas() = params.canvas!!
    /**
     * Writes the shared size, which OffscreenDrawScope.size() then returns.
     */
    fun updateSize(size: Long) { params.size = size }
}
abstract class DrawingScope {
    abstract fun size(): Long
    /**
     * Halves each packed component and repacks them: a size of (200, 80) gives a centre of (100,
     * 40).
     */
    fun center() = ((Float.fromBits((size() shr 32).toInt()) / 2f).toRawBits().toLong() shl 32) or ((Float.fromBits(size().toInt()) / 2f).toRawBits().toLong() and 0xffffffffL)
    abstract val canvasHolder: CanvasHolder?
    companion object {
        // The CLEAR transfer mode erases the rectangle from (0, 0) to the packed size to
        // transparent, whatever colour is passed.
        fun drawRect(scope: DrawingScope, color: Color, size: Long, flags: Int) = scope.canvasHolder!!.nativeCanvas!!.drawRect(0f, 0f, Float.fromBits((size shr 32).toInt()), Float.fromBits(size.toInt()), Paint().apply { this.color = color.toArgb(); xfermode = android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR) })
        fun drawPath(scope: DrawingScope, path: BorderPath, brush: BorderBrush?, alpha: Float, style: StrokeStyle?, flags: Int) = scope.canvasHolder!!.nativeCanvas!!.drawPath(path.internalPath, Paint().apply {
            // A null brush draws in black.
            color = (brush?.color ?: Color.Black).toArgb()
            // A stroke style draws the outline at its width; with no style the path is filled, and
            // flags 28 switches that fill to CLEAR, erasing the path's area.
            if (style != null) { this.style = Paint.Style.STROKE; strokeWidth = style.width } else if (flags == 28) xfermode = android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR)
        })
    }
}
class OffscreenDrawScope : DrawingScope() {
    /**
     * drawParams is declared before drawContext because properties initialise in order, and
     * drawContext must be built over this same, already created, record.
     */
    @JvmField val drawParams = DrawParamsState()
    @JvmField val drawContext = DrawContextHolder(drawParams)
    override fun size() = drawParams.size
    override val canvasHolder get() = drawParams.canvas
}

// R8-merged library internals of the other branches: no file holds them and the served jars keep them private; only
// DispatchingFunction's case named on each reaches it.
/** Case 4: paging-runtime's AsyncPagingDataDiffer (its load-state listeners, posted while an item is read). */
abstract class PagingDiffer { abstract val inGetItem: StateFlow<Boolean>; abstract val loadStateRunnable: LoadStateRunnable; abstract val loadStateListeners: CopyOnWriteArrayList<*>; abstract val mainHandler: Lazy<Handler> }
/**
 * The AtomicReference lets the pending value be read and replaced from different threads without a
 * lock.
 */
abstract class LoadStateRunnable : Runnable { abstract val pendingLoadStates: AtomicReference<*> }
/** Case 7: paging's job holder, whose job (ScopedJob) completes when the collection ends. */
abstract class PagingJobHolder { abstract val job: ScopedJob }
/** Case 8: a coroutine task handle whose completion is signalled on cancellation. */
interface TaskHandle
abstract class TaskHandleImpl : TaskHandle { abstract val completion: TaskCompletion }
abstract class TaskCompletion { abstract fun complete(result: Any?, cancelled: Boolean) }
/** Case 11: Compose foundation's clickable node. */
abstract class ClickableNode { abstract val enabled: Boolean; abstract val onClick: () -> Any? }
/** Cases 14, 15: okhttp's and coil's DiskLruCache, whose journal writer reports its errors here. */
abstract class JournalCache { @JvmField var hasJournalErrors = false }
/** Case 20: CleverTap's file preloader and its resource provider (both internal in the served jar). */
abstract class FilePreloader { abstract val fileResourceProvider: () -> FileResources }
abstract class FileResources { abstract fun fetchInAppImageV1(url: String?): Any?; abstract fun fetchInAppGifV1(url: String?): Any?; abstract fun fetchFile(url: String?): Any? }
/** Case 21: a key-value store written to two stores. */
abstract class DualStore { abstract val firstStore: KeyedStore; abstract val secondStore: KeyedStore }
abstract class KeyedStore { abstract val delegate: MutableMap<String, *> }
/** Case 22: Firebase sessions' session data store (a corrupt file yields a fresh session). */
abstract class SessionStoreConfig { abstract val sessionGenerator: SessionIdGenerator }
abstract class SessionIdGenerator { abstract fun generateSession(previous: Any?): Any }
/**
 * SessionRecord keeps its three values together without checks; any of them may be null.
 */
class SessionRecord(@JvmField val session: Any?, @JvmField val backgroundTime: Any?, @JvmField val processDataMap: Any?)
/** Case 23: Compose's vector of actions run after placement. */
abstract class ItemVector { abstract val items: Array<Any?>; abstract val size: Int }
interface PendingAction { fun execute() }
/** Case 24: Compose text's font resolver (resolves again without the family). */
abstract class FontResolver { abstract fun resolve(request: FontRequest): State<Any?> }
class FontRequest(@JvmField val family: Any?, @JvmField val weight: Any?, @JvmField val style: Any?, @JvmField val synthesis: Any?, @JvmField val cacheKey: Any?)
/** Case 28: Firebase's heartbeat store (per-period sets and their count, in DataStore preferences). */
abstract class MonthlyCounterStore { abstract fun periodKey(millis: Long): String; companion object { @JvmField val countKey: Preferences.Key<Long> = longPreferencesKey("fire-count") } }
