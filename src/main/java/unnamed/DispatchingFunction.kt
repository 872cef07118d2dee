/*
 * Runs one of twenty-nine behaviours behind a single Function1, chosen by caseId. Each call casts
 * target and the incoming argument to the types its case expects and then works only on that
 * target. The class holds no state beyond its two constructor fields, so a call neither depends on
 * nor affects earlier calls. The behaviours include rendering collection and map elements for
 * toString, removing a fragment, placing and drawing Compose content, dispatching paging load
 * states, handling back presses, updating caches and preferences, starting location updates and
 * choosing an in-app update path. Any caseId outside 0 to 28 reaches the last branch, which
 * expects a HomeActivity target.
 */
package unnamed

import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import my.yes.myyes4g.gmshmsbase.gms.GMSLocationHelper
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.activity.OnBackPressedCallback as LifecycleEvent
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.geometry.Offset as BoxedOffset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Placeable
import androidx.core.content.ContextCompat as ContextPermissions
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.paging.CombinedLoadStates as LoadStates
import androidx.paging.LoadState.Loading as LoadingState
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.clevertap.android.sdk.CoreMetaData
import com.clevertap.android.sdk.inapp.data.CtCacheType
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import kotlin.Pair
import kotlin.Unit
import kotlin.collections.AbstractCollection
import kotlin.collections.AbstractMap
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference
import my.yes.myyes4g.HomeActivity
import my.yes.myyes4g.activity.buyplan.BundlePlanSimActivationSuccessActivity
import my.yes.myyes4g.activity.creditcard.CreditCardScannerActivity
import my.yes.myyes4g.activity.dashboard.CoachMarksActivity
import my.yes.myyes4g.activity.login.ForgotYesNumberActivity
import my.yes.myyes4g.activity.mnp.recyclerView
import my.yes.myyes4g.activity.payforothers.ExpressReloadSuccessActivity
import my.yes.myyes4g.activity.planupgrade.DevicePlanPaymentSuccessActivity
import my.yes.myyes4g.activity.referralsandrewards.CashOutPaymentSuccessActivity
import my.yes.myyes4g.activity.simactivation.FaceDetectionCameraActivity
import my.yes.myyes4g.activity.simactivation.FaceRecognitionCameraActivity
import okio.ForwardingFileSystem

// One Function1 shared by several lambdas; caseId selects the body to run.
class DispatchingFunction(
    @JvmField val target: Any?,
    @JvmField val caseId: Int
) : Function1<Any?, Any?> {

    /**
     * The argument is named bounds but carries a different type in each case. If caseId does not
     * match the runtime types of target and bounds, the casts at the top of the case throw
     * ClassCastException before any work is done. Most cases return Unit. Cases 0, 1, 5, 20, 22,
     * 24 and 26 return a computed value, and case 28 returns null.
     */
    override fun invoke(bounds: Any?): Any? {
        when (caseId) {
            0 -> {
                val arg = bounds
                // Renders one element for a collection's toString. An element that is the
                // collection itself prints as a placeholder instead of calling the collection's
                // toString again, which would recurse without end. A null element prints as "null"
                // through Kotlin's nullable toString.
                val collection = target as AbstractCollection<*>
                return if (arg === collection) "(this Collection)" else arg.toString()
            }
            1 -> {
                val map = target as AbstractMap<*, *>
                val entry = bounds as Map.Entry<*, *>
                val key = entry.key
                val value = entry.value
                // Builds "key=value" for a map's toString. For example, the entry ("a", 1) yields
                // "a=1", and a map stored as its own value yields "a=(this Map)".
                val builder = StringBuilder()
                // The key and the value are checked against the map separately, so either side, or
                // both, can become the placeholder.
                if (key === map) {
                    builder.append("(this Map)")
                } else {
                    builder.append(key.toString())
                }
                builder.append('=')
                if (value === map) {
                    builder.append("(this Map)")
                } else {
                    builder.append(value.toString())
                }
                return builder.toString()
            }
            2 -> {
                val fragmentManager = target as FragmentManager?
                val container = bounds as FragmentContainerView
                // Looks up the fragment hosted in the given container by the container view's id.
                // A null manager skips the lookup and leaves fragment null.
                val fragment = fragmentManager?.findFragmentById(container.id)
                // Committing after the manager has saved its state throws, so in that case, and
                // when no fragment is found, nothing is removed.
                if (fragment != null && fragmentManager != null && !fragmentManager.isStateSaved) {
                    // The removal runs at once on the manager (commitNow), off the back stack.
                    fragmentManager.beginTransaction().remove(fragment).commitNow()
                }
                return Unit
            }
            3 -> {
                val list = target as ArrayList<*>
                val canvasScope = bounds as Placeable.PlacementScope
                // Reads the size once and walks by index, placing every Placeable at the origin
                // (0, 0) in list order.
                val size = list.size
                var i2 = 0
                while (i2 < size) {
                    with(canvasScope) { (list[i2] as Placeable).place(0, 0) }
                    i2++
                }
                return Unit
            }
            4 -> {
                val differ = target as PagingDiffer
                val event = bounds as LoadStates
                // inGetItem is true while the differ is serving an item read. Load-state listeners
                // must not run in the middle of that read.
                val inGetItem = differ.inGetItem
                val runnable = differ.loadStateRunnable
                if (!(inGetItem.value as Boolean)) {
                    // Iterating a CopyOnWriteArrayList walks a snapshot. A listener added or
                    // removed during this dispatch does not change which listeners receive this
                    // event.
                    for (listener in differ.loadStateListeners as CopyOnWriteArrayList<Function1<LoadStates, Any?>>) {
                        listener.invoke(event)
                    }
                } else {
                    // Listeners must not run while an item is being read; post to the main handler instead.
                    val handler = differ.mainHandler.value as Handler
                    // Removing the pending runnable before storing the new state and posting means
                    // only the newest state is delivered. For example, two events arriving during
                    // one item read leave one posted runnable, and it carries the second event.
                    handler.removeCallbacks(runnable)
                    (runnable.pendingLoadStates as AtomicReference<LoadStates>).set(event)
                    handler.post(runnable)
                }
                return Unit
            }
            5 -> {
                val borderNode = target as BorderNode
                val rectangleWrapper = bounds as DrawCacheScope
                val borderWidth = borderNode.width
                // Draws the border only when the width in pixels is non-negative and the smaller
                // side of the draw size is positive. Otherwise the last branch of this case draws
                // the content alone.
                return if (rectangleWrapper.density() * borderWidth >= 0.0f &&
                    SizeMath.minDimension(rectangleWrapper.params.size()) > 0.0f
                ) {
                    // A width equal to zero still draws a 1 px hairline. Any other width is
                    // converted to pixels and rounded up, so 1.5 dp at density 2 gives 3 px.
                    val strokeWidthPx = if (DpMath.equalsValue(borderNode.width, 0.0f)) {
                        1.0f
                    } else {
                        ceil(rectangleWrapper.density() * borderNode.width)
                    }
                    // The stroke is capped at half the smaller side, rounded up. For example, a 3
                    // px stroke on a 100 x 4 box gives ceil(4 / 2) = 2, so min is 2 and f, half of
                    // it, is 1.
                    val min = minOf(strokeWidthPx, ceil(SizeMath.minDimension(rectangleWrapper.params.size()) / 2.0f))
                    val f = min / 2.0f
                    // Offsets and sizes are packed as (x bits << 32) | (y bits).
                    val packedBorderSize = (f.toRawBits().toLong() shl 32) or (f.toRawBits().toLong() and 0xffffffffL)
                    // The inset size shrinks each side by min. With min 2, a 100 x 40 box gives an
                    // inset size of 98 x 38; the inset offset is (f, f).
                    val insetWidth = Float.fromBits((rectangleWrapper.params.size() shr 32).toInt()) - min
                    val insetHeight = Float.fromBits((rectangleWrapper.params.size() and 0xffffffffL).toInt()) - min
                    val insetSize = (insetWidth.toRawBits().toLong() shl 32) or (insetHeight.toRawBits().toLong() and 0xffffffffL)
                    val strokeWidth = min * 2.0f
                    // z is true when twice the capped stroke exceeds the smaller side. For a 100 x
                    // 3 box, min is ceil(1.5) = 2, so 4 > 3 and the stroke would cover the whole
                    // shape.
                    val z = strokeWidth > SizeMath.minDimension(rectangleWrapper.params.size())
                    // The shape turns the draw size and layout direction into an outline, with the
                    // wrapper supplying the density. The outline kind picks one of the three
                    // drawing paths below, and an unknown kind throws.
                    val computeCompositeBorder = borderNode.shape.createOutline(
                        rectangleWrapper.params.size(),
                        rectangleWrapper.params.layoutDirection,
                        rectangleWrapper
                    )
                    if (computeCompositeBorder is GenericOutline) {
                        val brush = borderNode.brush
                        val path = computeCompositeBorder.path
                        // When the stroke would cover the whole outline, the outline and brush go
                        // straight to the drawing function, skipping the offscreen bitmap built
                        // below.
                        if (z) {
                            rectangleWrapper.drawWithContent(TwoArgDispatchingFunction(4, computeCompositeBorder, brush))
                        } else {
                            // A non-null brush selects config 1 and a tint filter made from the
                            // brush colour at full alpha. A null brush selects config 0 and no
                            // tint. The config is later passed to the bitmap factory and compared
                            // against a cached bitmap's config.
                            val config: Int
                            val tint: TintColorFilter?
                            if (brush != null) {
                                val opaqueColor = ColorValues.withAlpha(brush.color, 1.0f)
                                tint = TintColorFilter(5, opaqueColor)
                                config = 1
                            } else {
                                config = 0
                                tint = null
                            }
                            val pathBounds = path.bounds()
                            val top = pathBounds.top
                            val left = pathBounds.left
                            // The border cache and its path are created on first use and kept on
                            // the node, so later draws reuse the same objects.
                            if (borderNode.cache == null) {
                                borderNode.cache = BorderCache()
                            }
                            val cache = borderNode.cache!!
                            var borderPath = cache.borderPath
                            if (borderPath == null) {
                                borderPath = GraphicsPaths.create()
                                cache.borderPath = borderPath
                            }
                            // The cached path is reset first so that shapes from a previous draw
                            // do not pile up in it.
                            borderPath.reset()
                            val rectLeft = pathBounds.left
                            val rectBottom = pathBounds.bottom
                            val rectRight = pathBounds.right
                            val rectTop = pathBounds.top
                            // A NaN in any side of the bounds is reported through
                            // GraphicsPaths.reportInvalid before the rectangle is set.
                            if (rectLeft.isNaN() || rectTop.isNaN() || rectRight.isNaN() || rectBottom.isNaN()) {
                                GraphicsPaths.reportInvalid("Invalid rectangle, make sure no value is NaN")
                            }
                            if (borderPath.rectF == null) {
                                borderPath.rectF = RectF()
                            }
                            val rectF = borderPath.rectF!!
                            rectF.set(rectLeft, rectTop, rectRight, rectBottom)
                            // The outline's bounding rectangle is added counter-clockwise, and the
                            // outline path is then combined into the same cached path with mode 0.
                            borderPath.internalPath.addRect(borderPath.rectF!!, Path.Direction.CCW)
                            borderPath.addPath(borderPath, path, 0)
                            val bitmapRef = Ref.ObjectRef<BitmapImage>()
                            val widthPx = ceil(pathBounds.right - left).toInt()
                            // The bitmap size packs the rounded-up width in the high 32 bits and
                            // the rounded-up height in the low 32 bits. For example, bounds from x
                            // 0.5 to 10.2 give a width of ceil(9.7) = 10.
                            val packedDims = (ceil(pathBounds.bottom - top).toInt().toLong() and 0xffffffffL) or (widthPx.toLong() shl 32)
                            val cache2 = borderNode.cache!!
                            var image = cache2.imageBitmap
                            var canvas = cache2.canvas
                            val currentConfig = if (image != null) BitmapConfig(image.config()) else null
                            // With no cached image, configMatches is false. If the cached image
                            // reports config value 0, it matches any request. Otherwise it matches
                            // only when its config equals the one chosen above.
                            val configMatches = if (currentConfig == null || currentConfig.value != 0) {
                                val storedConfig = if (image != null) BitmapConfig(image.config()) else null
                                storedConfig != null && config == storedConfig.value
                            } else {
                                true
                            }
                            // Reuse the cached bitmap only if it is large enough and has a fitting config.
                            if (image == null || canvas == null ||
                                Float.fromBits((rectangleWrapper.params.size() shr 32).toInt()) > image.bitmap.width ||
                                Float.fromBits((rectangleWrapper.params.size() and 0xffffffffL).toInt()) > image.bitmap.height ||
                                !configMatches
                            ) {
                                // A new bitmap and canvas replace the cached pair when either is
                                // missing, when the draw size is wider or taller than the cached
                                // bitmap, or when the config does not match.
                                image = ImageBitmaps.create((packedDims shr 32).toInt(), (packedDims and 0xffffffffL).toInt(), config)
                                cache2.imageBitmap = image
                                canvas = CanvasHolder()
                                canvas.nativeCanvas = Canvas(image.bitmap)
                                cache2.canvas = canvas
                            }
                            var drawScope = cache2.drawScope
                            if (drawScope == null) {
                                drawScope = OffscreenDrawScope()
                                cache2.drawScope = drawScope
                            }
                            val drawContext = drawScope.drawContext
                            val drawParams = drawScope.drawParams
                            val drawSize = SizeConversions.toSize(packedDims)
                            val layoutDirection = rectangleWrapper.params.layoutDirection
                            // The shared draw scope's density, layout direction, canvas and size
                            // are saved here, pointed at the offscreen bitmap, and put back after
                            // drawing. Other users of the cached scope therefore see their own
                            // values again.
                            val previousDensity = drawParams.density
                            val drawingScope: DrawingScope = drawScope
                            val previousLayoutDirection = drawParams.layoutDirection
                            val previousCanvas = drawParams.canvas
                            val previousSize = drawParams.size
                            drawParams.density = rectangleWrapper
                            drawParams.layoutDirection = layoutDirection
                            drawParams.canvas = canvas
                            drawParams.size = drawSize
                            canvas.save()
                            // The bitmap is cleared to transparent before drawing, because a
                            // reused bitmap still holds the previous border.
                            DrawingScope.drawRect(drawingScope, Color.Transparent, drawSize, 58)
                            // Translating by the negated bounds origin puts the outline's top-left
                            // corner at the bitmap origin. For example, bounds at left 5 and top 8
                            // shift the drawing by (-5, -8).
                            val dx = -left
                            val dy = -top
                            (drawContext.transform as DrawTransform).translate(dx, dy)
                            try {
                                // Strokes the outline with twice the capped width. A stroke is
                                // centred on its path, so half of that width falls on each side of
                                // the outline.
                                DrawingScope.drawPath(
                                    drawingScope,
                                    computeCompositeBorder.path,
                                    brush,
                                    0.0f,
                                    StrokeStyle(strokeWidth, 0.0f, 0, 0, 30),
                                    52
                                )
                                // Scales by one extra pixel per axis around the centre, for
                                // example (100 + 1) / 100 = 1.01 for a 100 px wide scope, while
                                // the combined path is drawn.
                                val scaleX = (Float.fromBits((drawingScope.size() shr 32).toInt()) + 1.0f) /
                                    Float.fromBits((drawingScope.size() shr 32).toInt())
                                val scaleY = (Float.fromBits((drawingScope.size() and 0xffffffffL).toInt()) + 1.0f) /
                                    Float.fromBits((drawingScope.size() and 0xffffffffL).toInt())
                                val center = drawingScope.center()
                                val contextSize = drawContext.currentSize()
                                drawContext.canvas().save()
                                try {
                                    (drawContext.transform as DrawTransform).scale(scaleX, scaleY, center)
                                    DrawingScope.drawPath(drawingScope, borderPath, brush, 0.0f, null, 28)
                                } finally {
                                    // The inner save is restored and the context size is put back
                                    // even if drawing throws. The outer finally block undoes the
                                    // translation the same way.
                                    drawContext.canvas().restore()
                                    drawContext.updateSize(contextSize)
                                }
                            } finally {
                                (drawContext.transform as DrawTransform).translate(-dx, -dy)
                            }
                            // Restores the bitmap canvas and the saved draw-scope parameters in
                            // the order they were replaced.
                            canvas.restore()
                            drawParams.density = previousDensity
                            drawParams.layoutDirection = previousLayoutDirection
                            drawParams.canvas = previousCanvas
                            drawParams.size = previousSize
                            // prepareToDraw builds the bitmap's drawing caches ahead of use. The
                            // bitmap then goes through the reference to the drawing function,
                            // together with the path bounds, the size and the optional tint.
                            image.bitmap.prepareToDraw()
                            bitmapRef.element = image
                            rectangleWrapper.drawWithContent(CachedBorderDraw(pathBounds, bitmapRef, packedDims, tint, 0))
                        }
                    } else if (computeCompositeBorder is RoundedOutline) {
                        val brush = borderNode.brush
                        val roundRect = computeCompositeBorder.roundRect
                        // A rounded rectangle that passes ShapeOutline.isSimple is drawn directly
                        // from the top-left radius, the inset offset and size, and a stroke of
                        // width min. No path is built.
                        if (ShapeOutline.isSimple(roundRect)) {
                            val topLeftCornerRadius = roundRect.topLeftRadius
                            val stroke = StrokeStyle(min, 0.0f, 0, 0, 30)
                            rectangleWrapper.drawWithContent(
                                RoundRectBorderDraw(z, brush, topLeftCornerRadius, f, min, packedBorderSize, insetSize, stroke)
                            )
                        } else {
                            if (borderNode.cache == null) {
                                borderNode.cache = BorderCache()
                            }
                            val c10Var = borderNode.cache!!
                            var meVar = c10Var.borderPath
                            if (meVar == null) {
                                meVar = GraphicsPaths.create()
                                c10Var.borderPath = meVar
                            }
                            meVar.reset()
                            // Otherwise the cached path is reset and filled with the outer rounded
                            // rectangle.
                            GraphicsPath.addRoundRect(meVar, roundRect)
                            // When the stroke does not cover the shape, an inner rounded rectangle
                            // is combined into the path, leaving a ring of width min.
                            if (!z) {
                                val innerPath = GraphicsPaths.create()
                                // The inner rectangle starts at (min, min). For example, a 100 x
                                // 50 rectangle with min 4 gives an inner rectangle from (4, 4) to
                                // (96, 46), with each corner radius shrunk by 4.
                                val innerRight = roundRect.width() - min
                                val innerBottom = roundRect.height() - min
                                val topLeftCornerRadius2 = CornerRadii.shrink(roundRect.topLeftRadius, min)
                                val topRightCornerRadius = CornerRadii.shrink(roundRect.topRightRadius, min)
                                val bottomLeftCornerRadius = CornerRadii.shrink(roundRect.bottomLeftRadius, min)
                                val bottomRightCornerRadius = CornerRadii.shrink(roundRect.bottomRightRadius, min)
                                GraphicsPath.addRoundRect(
                                    innerPath,
                                    RoundedRect(
                                        min,
                                        min,
                                        innerRight,
                                        innerBottom,
                                        topLeftCornerRadius2,
                                        topRightCornerRadius,
                                        bottomRightCornerRadius,
                                        bottomLeftCornerRadius
                                    )
                                )
                                meVar.addPath(meVar, innerPath, 0)
                            }
                            rectangleWrapper.drawWithContent(TwoArgDispatchingFunction(3, meVar, brush))
                        }
                    } else if (computeCompositeBorder is RectangleOutline) {
                        val brush = borderNode.brush
                        // A covering stroke fills the whole draw size from the origin. Otherwise a
                        // stroke of width min is drawn on the inset rectangle. For example, with
                        // min 2 and f 1, a 100 x 40 box is stroked along (1, 1) to (99, 39), and
                        // the centred 2 px stroke spans exactly 0 to 100 and 0 to 40.
                        val offset = if (z) 0L else packedBorderSize
                        val drawSize = if (z) rectangleWrapper.params.size() else insetSize
                        val style = if (z) FillStyle.instance else StrokeStyle(min, 0.0f, 0, 0, 30)
                        rectangleWrapper.drawWithContent(RectBorderDraw(brush, offset, drawSize, style))
                    } else {
                        throw NoWhenBranchMatchedException()
                    }
                } else {
                    // With a negative width or an empty side, only the content is drawn.
                    rectangleWrapper.drawWithContent(ContentDrawFunction(5))
                }
            }
            6 -> {
                // Back-press handler: the activity finishes through its own success routine.
                val bundlePlanSimActivationSuccessActivity = target as BundlePlanSimActivationSuccessActivity
                val lc = bounds as LifecycleEvent?
                bundlePlanSimActivationSuccessActivity.finishWithSuccess()
                return Unit
            }
            7 -> {
                // Completion handler: the holder's job completes with null whether or not a
                // throwable was passed.
                val eVar = target as PagingJobHolder
                bounds as Throwable?
                eVar.job.complete(null)
                return Unit
            }
            8 -> {
                // Completion handler: the task's completion is completed with null and false
                // whether or not a throwable was passed.
                val tt4Var = target as TaskHandle
                bounds as Throwable?
                (tt4Var as TaskHandleImpl).completion.complete(null, false)
                return Unit
            }
            9 -> {
                // Back-press handlers in cases 9, 10, 13 and 17 set RESULT_OK before finishing, so
                // the caller sees a success result even when the user leaves with back.
                val cashOutPaymentSuccessActivity = target as CashOutPaymentSuccessActivity
                val lc = bounds as LifecycleEvent?
                cashOutPaymentSuccessActivity.setResult(Activity.RESULT_OK)
                cashOutPaymentSuccessActivity.finish()
                return Unit
            }
            10 -> {
                val coachMarksActivity = target as CoachMarksActivity
                val lc = bounds as LifecycleEvent?
                coachMarksActivity.setResult(Activity.RESULT_OK)
                coachMarksActivity.finish()
                return Unit
            }
            11 -> {
                // The click callback runs only while the node is enabled. The pointer offset does
                // not affect this decision.
                val node = target as ClickableNode
                val k = bounds as BoxedOffset?
                if (node.enabled) {
                    node.onClick.invoke()
                }
                return Unit
            }
            12 -> {
                val creditCardScannerActivity = target as CreditCardScannerActivity
                val str = bounds as String?
                if (str != null) {
                    // resultReturned lets only the first non-null scan set the result and finish.
                    // Later scans, and any null scan, change nothing.
                    if (!creditCardScannerActivity.resultReturned) {
                        creditCardScannerActivity.resultReturned = true
                        creditCardScannerActivity.setResult(Activity.RESULT_OK, Intent().putExtra("card_number", str))
                        creditCardScannerActivity.finish()
                    }
                }
                return Unit
            }
            13 -> {
                val devicePlanPaymentSuccessActivity = target as DevicePlanPaymentSuccessActivity
                val lc = bounds as LifecycleEvent?
                devicePlanPaymentSuccessActivity.setResult(Activity.RESULT_OK)
                devicePlanPaymentSuccessActivity.finish()
                return Unit
            }
            14 -> {
                // Cases 14 and 15 mark the journal as having errors on every IOException they
                // receive.
                val it = bounds as IOException
                (target as JournalCache).hasJournalErrors = true
                return Unit
            }
            15 -> {
                val aVar = target as JournalCache
                val it = bounds as IOException?
                aVar.hasJournalErrors = true
                return Unit
            }
            16 -> {
                val enquiriesFragment = target as EnquiriesFragment
                val events = bounds as LoadStates
                // The swipe indicator follows the refresh state: on while refresh is Loading, off
                // otherwise. A null binding or layout skips the update.
                val isLoading = events.refresh is LoadingState
                val f = enquiriesFragment.binding
                if (isLoading) {
                    if (f?.swipeRefreshLayout != null) {
                        (f.swipeRefreshLayout as SwipeRefreshLayout).isRefreshing = true
                    }
                } else if (f?.swipeRefreshLayout != null) {
                    (f.swipeRefreshLayout as SwipeRefreshLayout).isRefreshing = false
                }
                val popularServicesAdapter = enquiriesFragment.adapter
                // With an adapter holding no items, the empty-state text shows and the list hides.
                // A null adapter or any item takes the else path, which shows the list. Each step
                // re-reads the binding, and a null binding or text view leaves visibility
                // unchanged.
                if (popularServicesAdapter != null && popularServicesAdapter.itemCount < 1) {
                    val f2 = enquiriesFragment.binding
                    if (f2?.textView != null) {
                        (f2.textView as AppCompatTextView).visibility = View.VISIBLE
                        val f4 = enquiriesFragment.binding
                        if (f4 != null) {
                            (f4.recyclerView as RecyclerView).visibility = View.GONE
                        }
                    }
                } else {
                    val f3 = enquiriesFragment.binding
                    if (f3?.textView != null) {
                        (f3.textView as AppCompatTextView).visibility = View.GONE
                        val f5 = enquiriesFragment.binding
                        if (f5 != null) {
                            (f5.recyclerView as RecyclerView).visibility = View.VISIBLE
                        }
                    }
                }
                return Unit
            }
            17 -> {
                val expressReloadSuccessActivity = target as ExpressReloadSuccessActivity
                val lc = bounds as LifecycleEvent?
                expressReloadSuccessActivity.setResult(Activity.RESULT_OK)
                expressReloadSuccessActivity.finish()
                return Unit
            }
            18 -> {
                // Back press finishes only while the activity is not active. Otherwise this
                // handler does nothing further.
                val faceDetectionCameraActivity = target as FaceDetectionCameraActivity
                val lc = bounds as LifecycleEvent?
                if (!faceDetectionCameraActivity.isActive) {
                    faceDetectionCameraActivity.finish()
                }
                return Unit
            }
            19 -> {
                // Back press finishes only while no recording is running. Otherwise this handler
                // does nothing further.
                val faceRecognitionCameraActivity = target as FaceRecognitionCameraActivity
                val lc = bounds as LifecycleEvent?
                if (!faceRecognitionCameraActivity.isRecording) {
                    faceRecognitionCameraActivity.finish()
                }
                return Unit
            }
            20 -> {
                val itemConstructor = target as FilePreloader
                val localPairs = bounds as Pair<*, *>
                // The pair holds an optional name and a cache type. The fetch is chosen by the
                // type's ordinal: 0 fetches an image, 1 a GIF and 2 a file. Any other ordinal
                // throws. The provider is invoked anew on each call.
                val inAppImageStoreBuilder = itemConstructor.fileResourceProvider
                val first = localPairs.first as String?
                return when ((localPairs.second as CtCacheType).ordinal) {
                    0 -> inAppImageStoreBuilder.invoke().fetchInAppImageV1(first)
                    1 -> inAppImageStoreBuilder.invoke().fetchInAppGifV1(first)
                    2 -> inAppImageStoreBuilder.invoke().fetchFile(first)
                    else -> {
                        throw NoWhenBranchMatchedException()
                    }
                }
            }
            21 -> {
                val gt1Var = target as DualStore
                val it = bounds as String
                // The key is removed from the second store first and then from the first, and the
                // removals happen even if a store lacks the key.
                gt1Var.secondStore.delegate.remove(it)
                gt1Var.firstStore.delegate.remove(it)
                return Unit
            }
            22 -> {
                val config = target as SessionStoreConfig
                val it = bounds as CorruptionException
                // Logs the corruption as a warning, then returns a new record built from a freshly
                // generated session, with the other two fields null.
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", it)
                return SessionRecord(config.sessionGenerator.generateSession(null), null, null)
            }
            23 -> {
                val ke3Var = target as ItemVector
                val it = bounds as Placeable.PlacementScope?
                val points = ke3Var.items
                val n = ke3Var.size
                var i9 = 0
                // Runs the pending actions in index order up to size. Slots at or beyond size are
                // not touched even if the backing array is longer.
                while (i9 < n) {
                    (points[i9] as PendingAction).execute()
                    i9++
                }
                return Unit
            }
            24 -> {
                val iz1Var = target as FontResolver
                val request = bounds as FontRequest
                // Copies weight, style, synthesis and cache key into the new request and drops
                // only the family. The value of the resulting resolution is returned.
                val weight = request.weight
                val style = request.style
                val synthesis = request.synthesis
                val cacheKey = request.cacheKey
                // Resolve again without the font family.
                return iz1Var.resolve(FontRequest(null, weight, style, synthesis, cacheKey)).value
            }
            25 -> {
                // Back press shows a toast from a string resource and then finishes the activity.
                val forgotYesNumberActivity = target as ForgotYesNumberActivity
                val lc = bounds as LifecycleEvent?
                val message = forgotYesNumberActivity.getString(2131886806)
                UiUtils.showToast(forgotYesNumberActivity, message)
                forgotYesNumberActivity.finish()
                return Unit
            }
            26 -> {
                val it = bounds as okio.Path
                // Each path produced by the recursive listing goes through onPathResult, tagged
                // with the operation name.
                return (target as ForwardingFileSystem).onPathResult(it, "listRecursively")
            }
            27 -> {
                // Does nothing when neither fine nor coarse location permission is granted. With
                // at least one of them, a fresh GNSS callback is created and stored on the helper.
                val locationHelper = target as GMSLocationHelper
                val currentLocationSettingsResponse = bounds as LocationSettingsResponse?
                if (ContextPermissions.checkSelfPermission(locationHelper.activity, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED &&
                    ContextPermissions.checkSelfPermission(locationHelper.activity, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED
                ) {
                    return Unit
                }
                val j42Var = locationHelper.run { createGnssCallback(); gnssCallback!! }
                locationHelper.gnssCallback = j42Var
                // Registering a GNSS status callback requires fine location permission, so it is
                // attempted only with that permission and only when a location manager exists.
                if (ContextPermissions.checkSelfPermission(locationHelper.activity, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                    val locationManager = locationHelper.locationManager
                    if (locationManager != null) {
                        locationManager.registerGnssStatusCallback(j42Var)
                    }
                } else {
                    // With only coarse permission, the countdown is cancelled and the listener is
                    // told the location failed. The fused update request below still runs.
                    locationHelper.cancelCountdown()
                    val locationListener = locationHelper.callback
                    if (locationListener != null) {
                        locationListener.onLocationFailed()
                    }
                }
                // Fused location updates are delivered on a Looper, so they are requested only on
                // a thread that has one and only when a fused client exists. The request asks for
                // a 10 s interval and allows updates as often as every 5 s.
                val looper = Looper.myLooper()
                if (looper != null) {
                    val fusedLocationProviderClient = locationHelper.fusedLocationClient
                    if (fusedLocationProviderClient != null) {
                        val request = LocationRequest.Builder(100, 10000L).setMinUpdateIntervalMillis(5000L).build()
                        fusedLocationProviderClient.requestLocationUpdates(request, locationHelper.locationCallback, looper)
                    }
                }
                return Unit
            }
            28 -> {
                val store = target as MonthlyCounterStore
                val editVar = bounds as MutablePreferences
                val companion = MonthlyCounterStore.countKey
                // Walks every preference entry. Only entries whose value is a Set are examined;
                // all other entries are left as they are.
                val entrySet = editVar.asMap().entries
                var newCount = 0L
                for (entry in entrySet) {
                    if (entry.value is Set<*>) {
                        val key = entry.key as Preferences.Key<Any>
                        val value = entry.value as Set<*>
                        // The period key comes from the current time and is recomputed for each
                        // entry.
                        val period = store.periodKey(System.currentTimeMillis())
                        // Sets that do not hold the current period are dropped.
                        if (!value.contains(period)) {
                            editVar.remove(key)
                            continue
                        }
                        // A surviving set is replaced by an unmodifiable set holding only the
                        // current period, and each kept entry adds one to the count.
                        val values = arrayOf<Any?>(period)
                        val set = HashSet<Any?>(1)
                        val firstElement = values[0]
                        Objects.requireNonNull(firstElement)
                        if (!set.add(firstElement)) {
                            throw IllegalArgumentException("duplicate element: $firstElement")
                        }
                        editVar[key] = Collections.unmodifiableSet(set)
                        newCount++
                    }
                }
                // A count of zero removes the count key rather than storing 0. For example, three
                // set entries of which two hold the current period end as two single-element sets,
                // with a stored count of 2.
                if (newCount == 0L) {
                    editVar.remove(companion)
                } else {
                    editVar[companion] = newCount
                }
                return null
            }
            else -> {
                val homeActivity = target as HomeActivity
                // Stores the update info on the activity and logs the configured staleness days,
                // the store-reported staleness and the availability before choosing a path.
                val appUpdateResult = bounds as AppUpdateInfo?
                homeActivity.appUpdateManager = appUpdateResult
                val logTag = homeActivity.logTag
                try {
                    Log.e(logTag, "AWS S Days - (" + AppConfig.inAppUpdateStalenessDays)
                    Log.e(logTag, "Google Play S Days - (" + appUpdateResult?.clientVersionStalenessDays().toString())
                    Log.e(logTag, "Update Availability Status - (" + appUpdateResult?.updateAvailability().toString())
                    // Availability 3 takes the resume branch at the end. Any other value, or null
                    // info, goes through the checks below.
                    if (appUpdateResult == null || appUpdateResult.updateAvailability() != 3) {
                        if (appUpdateResult != null && appUpdateResult.updateAvailability() == 2) {
                            // With availability 2, a configured staleness of zero together with
                            // update type 0 being allowed starts the update with false.
                            if (AppConfig.inAppUpdateStalenessDays == 0L && appUpdateResult.isUpdateTypeAllowed(0)) {
                                homeActivity.updateType = 0
                                homeActivity.startInAppUpdate(false)
                            } else {
                                val playStalenessDays = appUpdateResult.clientVersionStalenessDays()
                                // Otherwise the update starts with true, after a toast, only when
                                // the store reports more staleness days than configured and update
                                // type 1 is allowed. For example, configured 5 and reported 7 take
                                // this path, while a reported null or 3 navigates on.
                                if (playStalenessDays != null && playStalenessDays.toInt() > AppConfig.inAppUpdateStalenessDays &&
                                    appUpdateResult.isUpdateTypeAllowed(1)
                                ) {
                                    homeActivity.updateType = 1
                                    UiUtils.showToast(homeActivity, homeActivity.getString(2131886458))
                                    homeActivity.startInAppUpdate(true)
                                } else {
                                    homeActivity.navigateToNextScreen()
                                }
                            }
                        } else {
                            homeActivity.navigateToNextScreen()
                        }
                    } else {
                        // The resume branch cancels the timer and restarts the update flow with
                        // request code 4561 only when the application object and a current
                        // activity both exist. It does not navigate when either is missing.
                        Log.e(logTag, "Immediate Update In Progress")
                        try {
                            homeActivity.cancelTimer()
                            val app = homeActivity.androidMyYes4G
                            if (app != null && CoreMetaData.getCurrentActivity() != null) {
                                AppUpdateManagerFactory.create(homeActivity).startUpdateFlowForResult(appUpdateResult, 1, homeActivity, 4561)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            homeActivity.navigateToNextScreen()
                        }
                    }
                } catch (e2: Exception) {
                    // An exception anywhere in the decision is printed and followed by navigation,
                    // so a failure here still leaves the activity.
                    e2.printStackTrace()
                    homeActivity.navigateToNextScreen()
                }
                return Unit
            }
        }
    }
}
