package unnamed

import androidx.compose.ui.unit.LayoutDirection

/**
 * Draws content into a [DrawScope], optionally through a layer that applies
 * alpha and a color filter.
 */
abstract class Painter {
    /**
     * Paint used for the layer when alpha or the color filter are not applied
     * by [applyAlpha] or [applyColorFilter].
     */
    var paint: AndroidPaintWrapper? = null

    /**
     * Whether drawing goes through a layer using [paint].
     */
    var useLayer: Boolean = false

    /**
     * Color filter last passed to [draw].
     */
    var colorFilter: ColorFilter2? = null

    /**
     * Alpha last passed to [draw].
     */
    var alpha: Float = 1.0f

    /**
     * Layout direction last seen in [draw].
     * @see onLayoutDirectionChanged
     */
    var layoutDirection: LayoutDirection = LayoutDirection.Ltr

    /**
     * Intrinsic size of the content, packed into a [Long].
     */
    abstract val intrinsicSize: Long

    /**
     * Returns true if the subclass applied [alpha] itself; otherwise a layer with
     * [paint] is used.
     */
    open fun applyAlpha(alpha: Float): Boolean {
        return false
    }

    /**
     * Returns true if the subclass applied [colorFilter] itself; otherwise a layer
     * with [paint] is used.
     */
    open fun applyColorFilter(colorFilter: ColorFilter2?): Boolean {
        return false
    }

    /**
     * Called from [draw] when the layout direction of the scope changes.
     */
    open fun onLayoutDirectionChanged(layoutDirection: LayoutDirection) {}

    /**
     * Issues the draw commands of the content.
     */
    abstract fun DrawScope.onDraw()

    /**
     * Draws the content in an area of [size] with the given alpha and color filter.
     */
    fun DrawScope.draw(size: Long, alpha: Float, colorFilter: ColorFilter2?) {
        // Paint and layer state change only when alpha differs from the last value drawn.
        if (this@Painter.alpha != alpha) {
            if (!applyAlpha(alpha)) {
                // Full opacity needs no layer, so the layer is turned off here.
                if (alpha == 1.0f) {
                    paint?.setAlpha(alpha)
                    useLayer = false
                } else {
                    // The paint is created on first need and reused afterwards.
                    val p = paint ?: AppUtils.createPaint().also { paint = it }
                    p.setAlpha(alpha)
                    useLayer = true
                }
            }
            this@Painter.alpha = alpha
        }

        if (this@Painter.colorFilter != colorFilter) {
            if (!applyColorFilter(colorFilter)) {
                if (colorFilter == null) {
                    paint?.setColorFilter(null)
                    useLayer = false
                } else {
                    val p = paint ?: AppUtils.createPaint().also { paint = it }
                    p.setColorFilter(colorFilter)
                    useLayer = true
                }
            }
            this@Painter.colorFilter = colorFilter
        }

        val layoutDirection = this.layoutDirection
        if (this@Painter.layoutDirection != layoutDirection) {
            onLayoutDirectionChanged(layoutDirection)
            this@Painter.layoutDirection = layoutDirection
        }

        // Sizes are packed as two float bit patterns: width in the high, height in the low 32 bits.
        val scopeWidth = Float.fromBits((this.size shr 32).toInt())
        val widthBits = (size shr 32).toInt()
        // Example: a 120x80 scope with 100x50 content gives insets of 20 and 30, which trim the
        // right and bottom edges.
        val insetRight = scopeWidth - Float.fromBits(widthBits)
        val scopeHeight = Float.fromBits((this.size and 0xffffffffL).toInt())
        val heightBits = (size and 0xffffffffL).toInt()
        val insetBottom = scopeHeight - Float.fromBits(heightBits)

        (drawContext.transform as CanvasTransform).setCropRegion(0.0f, 0.0f, insetRight, insetBottom)
        // The crop is undone in finally by passing the negated insets, even if drawing throws.
        try {
            // Nothing is drawn when alpha is zero or below, or when either content dimension is
            // not positive.
            if (alpha > 0.0f && Float.fromBits(widthBits) > 0.0f && Float.fromBits(heightBits) > 0.0f) {
                if (useLayer) {
                    val sizeWidth = Float.fromBits(widthBits)
                    val sizeHeight = Float.fromBits(heightBits)
                    val bounds = AppUtils.rectOf(
                        0L,
                        (sizeHeight.toRawBits().toLong() and 0xffffffffL) or (sizeWidth.toRawBits().toLong() shl 32)
                    )
                    val canvas = drawContext.canvas
                    val p = paint ?: AppUtils.createPaint().also { paint = it }
                    try {
                        // restore() sits in finally so the save count stays balanced if onDraw
                        // throws.
                        canvas.saveLayer(bounds, p)
                        onDraw()
                    } finally {
                        canvas.restore()
                    }
                } else {
                    onDraw()
                }
            }
        } finally {
            (drawContext.transform as CanvasTransform).setCropRegion(-0.0f, -0.0f, -insetRight, -insetBottom)
        }
    }
}
