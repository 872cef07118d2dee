/*
 * Turns drawing calls into canvas calls, reusing one fill paint and one stroke paint and changing
 * a paint property only when it differs from the requested value. Density, layout direction,
 * canvas and size live in drawParams. The constructor fills these with a default density,
 * left-to-right direction, a no-op canvas and zero size, so a real canvas must be placed there
 * before anything is drawn. Each draw method reads the canvas with a non-null assertion, prepares
 * a paint through paintFor, applyPaint or obtainPaint, and passes it to the canvas. The paints
 * persist between calls, so a setting one call leaves stays until a later call checks it.
 */
package unnamed

import android.graphics.Paint
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.LayoutDirection

class DrawScopeImpl : DrawScope {
    /**
     * Shared state read by the draw methods and by the density, layout-direction and font-scale
     * getters; its nullable fields are asserted non-null where they are used.
     */
    val drawParams: DrawParams

    override val drawContext: ProductRequestTask

    /**
     * Created with style 0 on first use by paintFor, then reused by every later fill.
     */
    var fillPaint: AndroidPaintWrapper? = null
    /**
     * Created with style 1 on first use by drawLine or paintFor. Both share it, so the width, cap,
     * join, miter and path effect that drawLine sets stay until a later stroke through paintFor
     * overwrites them.
     */
    var strokePaint: AndroidPaintWrapper? = null

    init {
        val density = DrawDefaults.DEFAULT_DENSITY
        val direction = LayoutDirection.Ltr
        val params = DrawParams()
        params.density = density
        params.layoutDirection = direction
        params.canvas = NoOpCanvas.INSTANCE
        params.size = Size.Zero
        drawParams = params
        drawContext = ProductRequestTask(this)
    }

    // Offsets and sizes are packed as two float bit patterns: x/width in the high half, y/height in the low half.
    override fun drawArc(
        color: Long,
        startAngle: Float,
        sweepAngle: Float,
        offset: Long,
        size: Long,
        alpha: Float,
        style: StrokeStyle
    ) {
        val canvas = drawParams.canvas!!
        // Shifting right by 32 takes the high half as the x bits, and masking with 0xffffffff
        // keeps the low half for y.
        val left = Float.fromBits((offset shr 32).toInt())
        val top = Float.fromBits((offset and 0xffffffffL).toInt())
        // Right and bottom are origin plus size. For example, left 10 and top 20 with size 30 by
        // 40 give bounds 10, 20, 40, 60.
        canvas.drawArc(
            left,
            top,
            Float.fromBits((size shr 32).toInt()) + left,
            Float.fromBits((size and 0xffffffffL).toInt()) + top,
            startAngle,
            sweepAngle,
            applyPaint(this, color, style, alpha, 3)
        )
    }

    override fun drawImage(
        image: DrawImage,
        offset: Long,
        size: Long,
        dstSize: Long,
        alpha: Float,
        colorFilter: ColorFilter2,
        flags: Int
    ) {
        // No brush is passed, so obtainPaint clears the shader and sets the default color on the
        // fill paint, then applies alpha, the given color filter, filter quality 3 and bitmap
        // filtering from flags.
        val canvas = drawParams.canvas!!
        canvas.drawImage(
            image, offset, size, dstSize, obtainPaint(
                null,
                DefaultInstanceHolder.FILL,
                alpha,
                colorFilter,
                3,
                flags
            )
        )
    }

    override fun drawLine(
        color: Long,
        start: Long,
        end: Long,
        strokeWidth: Float,
        pathEffect: PathEffect?
    ) {
        val canvas = drawParams.canvas!!
        // Takes the stroke paint directly rather than through paintFor, so width, miter 4, cap 0,
        // join 0 and the path effect are set here instead of coming from a stroke style.
        val paint = strokePaint ?: AppUtils.createPaint()
            .apply { setStyle(1) }
            .also { strokePaint = it }
        val androidPaint = paint.paint as Paint
        // Skips setColor when the stored color already matches; no alpha scaling is done here, so
        // the color is used as given.
        if (!ColorValue.isSameColor(ColorConverter.toColorValue(androidPaint.getColor()), color)) {
            paint.setColor(color)
        }
        if (paint.shader !== null) {
            paint.setShader(null)
        }
        if (paint.colorFilter !== null) {
            paint.setColorFilter(null)
        }
        if (paint.filterQuality != 3) {
            paint.setFilterQuality(3)
        }
        if (androidPaint.getStrokeWidth() != strokeWidth) {
            androidPaint.setStrokeWidth(strokeWidth)
        }
        if (androidPaint.getStrokeMiter() != 4.0f) {
            androidPaint.setStrokeMiter(4.0f)
        }
        if (paint.strokeCap != 0) {
            paint.strokeCap = 0
        }
        if (paint.strokeJoin != 0) {
            paint.strokeJoin = 0
        }
        // The wrapper keeps its own pathEffect so later calls can compare against it; both it and
        // the Android paint are updated together. A null effect clears the one on the Android
        // paint.
        if (paint.pathEffect != pathEffect) {
            androidPaint.setPathEffect(pathEffect?.androidEffect)
            paint.pathEffect = pathEffect
        }
        // true xor x is the same as !x, so bitmap filtering is switched on only when it is off.
        if ((true xor androidPaint.isFilterBitmap())) {
            androidPaint.setFilterBitmap(true)
        }
        canvas.drawLine(start, end, paint)
    }

    /**
     * With a brush, obtainPaint lets the brush set up the paint for the scope's current size and
     * leaves the shader and color to it.
     */
    override fun drawPath(path: DrawPath, brush: Brush, alpha: Float, style: AppUtils, flags: Int) {
        drawParams.canvas!!.drawPath(
            path, obtainPaint(
                brush,
                style,
                alpha,
                null,
                flags,
                1
            )
        )
    }

    /**
     * Solid-color path: applyPaint picks the fill or stroke paint from style and folds alpha into
     * the color.
     */
    override fun drawPath(path: DrawPath, color: Long, alpha: Float, style: AppUtils) {
        val canvas = drawParams.canvas!!
        canvas.drawPath(
            path, applyPaint(
                this,
                color,
                style,
                alpha,
                3
            )
        )
    }

    override fun drawCircle(
        radius: Float,
        color: Long,
        center: Long
    ) {
        // Always fills, at full opacity and filter quality 3.
        drawParams.canvas!!.drawCircle(
            radius, center, applyPaint(
                this,
                color,
                DefaultInstanceHolder.FILL,
                1.0f,
                3
            )
        )
    }

    override fun drawRect(
        color: Long,
        offset: Long,
        size: Long,
        style: AppUtils,
        filterQuality: Int
    ) {
        val canvas = drawParams.canvas!!
        // Unpacks offset and size the same way as drawArc. Alpha is fixed at 1.0, so the color is
        // kept unchanged, while filter quality comes from the caller.
        val left = Float.fromBits((offset shr 32).toInt())
        val top = Float.fromBits((offset and 0xffffffffL).toInt())
        canvas.drawRect(
            left,
            top,
            Float.fromBits((size shr 32).toInt()) + left,
            Float.fromBits((size and 0xffffffffL).toInt()) + top,
            applyPaint(
                this,
                color,
                style,
                1.0f,
                filterQuality
            )
        )
    }

    companion object {
        /**
         * Prepares a paint for a solid color. It clears any shader a brush left behind, since a
         * shader on an Android paint would be drawn instead of the color. It also clears the color
         * filter, sets filter quality and makes sure bitmap filtering is on.
         */
        fun applyPaint(
            scope: DrawScopeImpl,
            color: Long,
            style: AppUtils,
            alpha: Float,
            filterQuality: Int
        ): AndroidPaintWrapper {
            val paint = scope.paintFor(style)
            val androidPaint = paint.paint as Paint
            // Alpha multiplies the color's own alpha: a color with alpha 0.8 drawn at 0.5 gets
            // alpha 0.4. At exactly 1.0 the color is kept as given.
            val targetColor = if (alpha != 1.0f) {
                ColorValue.withAlpha(color, ColorValue.alphaOf(color) * alpha)
            } else color
            if (!ColorValue.isSameColor(ColorConverter.toColorValue(androidPaint.getColor()), targetColor)) {
                paint.setColor(targetColor)
            }
            if (paint.shader !== null) {
                paint.setShader(null)
            }
            if (paint.colorFilter !== null) {
                paint.setColorFilter(null)
            }
            if (paint.filterQuality != filterQuality) {
                paint.setFilterQuality(filterQuality)
            }
            if ((true xor androidPaint.isFilterBitmap())) {
                androidPaint.setFilterBitmap(true)
            }
            return paint
        }
    }

    /**
     * Throws if drawParams.density is null; the constructor sets a default, so this works before
     * any canvas is attached.
     */
    override val density: Float
        get() = drawParams.density!!.density

    override val layoutDirection: LayoutDirection
        get() = drawParams.layoutDirection!!

    override val fontScale: Float
        get() = drawParams.density!!.fontScale

    /**
     * Returns the cached fill or stroke paint, updated to match the given [style].
     */
    fun paintFor(style: AppUtils): AndroidPaintWrapper {
        // FILL is matched by equality with the shared instance and StrokeStyle by type; any other
        // style throws NoWhenBranchMatchedException.
        return when (style) {
            DefaultInstanceHolder.FILL -> {
                val fillPaint = fillPaint ?: AppUtils.createPaint().apply { setStyle(0) }.also { fillPaint = it }
                fillPaint
            }
            is StrokeStyle -> {
                val strokePaint = strokePaint ?: AppUtils.createPaint().apply { setStyle(1) }.also { strokePaint = it }
                val p = strokePaint.paint as Paint
                // Each stroke attribute is copied from the style only when it differs, so repeated
                // draws with one style make no setter calls.
                if (p.getStrokeWidth() != style.strokeWidth) {
                    p.setStrokeWidth(style.strokeWidth)
                }
                if (strokePaint.strokeCap != style.cap) {
                    strokePaint.strokeCap = style.cap
                }
                if (p.getStrokeMiter() != style.miter) {
                    p.setStrokeMiter(style.miter)
                }
                if (strokePaint.strokeJoin != style.join) {
                    strokePaint.strokeJoin = style.join
                }
                // No path effect is taken from the style, so one left by drawLine is cleared here.
                if (strokePaint.pathEffect != null) {
                    p.setPathEffect(null)
                    strokePaint.pathEffect = null
                }
                strokePaint
            }
            else -> {
                throw NoWhenBranchMatchedException()
            }
        }
    }

    fun obtainPaint(
        brush: Brush?,
        style: AppUtils,
        alpha: Float,
        colorFilter: ColorFilter2?,
        filterQuality: Int,
        flags: Int
    ): AndroidPaintWrapper {
        // Unlike applyPaint, this also sets the color filter and bitmap filtering from its
        // arguments.
        val paint = paintFor(style)
        val androidPaint = paint.paint as Paint
        if (brush !== null) {
            brush.applyTo(alpha, size, paint)
        } else {
            if (paint.shader !== null) {
                paint.setShader(null)
            }
            // Without a brush, the paint is reset to DEFAULT_COLOR and alpha is set separately
            // rather than folded into the color.
            val color = ColorConverter.toColorValue(androidPaint.getColor())
            val targetColor = ColorValue.DEFAULT_COLOR
            if (!ColorValue.isSameColor(color, targetColor)) {
                paint.setColor(targetColor)
            }
            // getAlpha returns 0 to 255, which is scaled to 0 to 1 for the comparison. A stored
            // 255 gives 1.0, so a requested 1.0 skips the call; a stored 128 gives about 0.502, so
            // a requested 0.5 calls setAlpha every time.
            if (androidPaint.getAlpha() / 255.0f != alpha) {
                paint.setAlpha(alpha)
            }
        }
        if (paint.colorFilter != colorFilter) {
            paint.setColorFilter(colorFilter)
        }
        if (paint.filterQuality != filterQuality) {
            paint.setFilterQuality(filterQuality)
        }
        val isFiltered = androidPaint.isFilterBitmap()
        // The current filter state is compared as 0 or 1 against flags, and any nonzero flags
        // value turns filtering on.
        if ((if (isFiltered) 1 else 0) != flags) {
            androidPaint.setFilterBitmap(flags != 0)
        }
        return paint
    }
}
