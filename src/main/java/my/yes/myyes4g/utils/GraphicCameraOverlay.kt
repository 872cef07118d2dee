/*
 * Draws a dimmed layer with a clear centered rectangle, white corner brackets and a pulsing red
 * line across the rectangle's middle, as a scan frame. Each onDraw recomputes the rectangle from
 * dimension resources and publishes it through the overlay* properties for other code to read. It
 * then schedules its own next redraw, which keeps the line pulsing for as long as the view keeps
 * drawing. Because onDraw runs before children are drawn, any child views appear on top of the
 * mask.
 */
package my.yes.myyes4g.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout

import my.yes.myyes4g.R

class GraphicCameraOverlay(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private val backgroundColor: Int = Color.parseColor("#60000000")
    private val cornerColor: Int = Color.parseColor("#FFFFFF")
    private val backgroundPaint: Paint = Paint()
    private val cornerStrokeWidth: Float = 7f
    /**
     * Length in pixels of each bracket arm; it is not scaled by screen density.
     */
    private val cornerLength: Int = 60
    var overlayHeight: Int = 0
        private set
    var overlayWidth: Int = 0
        private set
    var overlayLeft: Int = 0
        private set
    var overlayTop: Int = 0
        private set
    var overlayRect: Rect = Rect()
        private set
    private val invalidateMargin: Int = 10
    private val invalidateDelay: Long = 80

    // Animated laser properties
    private val laserAlphas: IntArray = intArrayOf(0, 64, 128, 192, 255, 192, 128, 64) // Glow effect
    /**
     * Index into laserAlphas. It advances once per draw and wraps at the array size.
     */
    private var laserIndex: Int = 0
    private val laserPaint: Paint = Paint()

    init {
        // Enable drawing and use a hardware layer
        setWillNotDraw(false)
        // The CLEAR paint erases within this layer, so the rectangle becomes see-through rather
        // than black.
        setLayerType(LAYER_TYPE_HARDWARE, null)

        // Configure paint for transparent area
        backgroundPaint.apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }

        // Configure laser paint
        laserPaint.apply {
            color = Color.parseColor("#FFCC0000") // Red color
            style = Paint.Style.FILL
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Draw semi-transparent background
        canvas.drawColor(backgroundColor)

        // Calculate center rectangle dimensions
        val viewWidth = width
        val viewHeight = height
        val center = Point(viewWidth / 2, viewHeight / 2)

        val rectangleWidth = resources.getDimension(R.dimen._279sdp).toInt()  // Width in pixels
        val rectangleHeight = resources.getDimension(R.dimen._58sdp).toInt() // Height in pixels

        // Integer halving drops a pixel for odd sizes: a width of 801 gives 400 on each side, so
        // overlayWidth becomes 800.
        val left = center.x - (rectangleWidth / 2)
        val top = center.y - (rectangleHeight / 2)
        val right = center.x + (rectangleWidth / 2)
        val bottom = center.y + (rectangleHeight / 2)

        val centerRect = Rect(left, top, right, bottom)
        // These are written on every draw and stay 0, with an empty Rect, until the first onDraw.
        overlayHeight = bottom - top
        overlayWidth = right - left
        overlayLeft = left
        overlayTop = top
        overlayRect = centerRect

        // Draw transparent center rectangle
        canvas.drawRect(centerRect, backgroundPaint)

        // Draw decorative corners
        val cornerPaint = Paint(Paint.DITHER_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = cornerStrokeWidth
            color = cornerColor
            strokeJoin = Paint.Join.MITER
        }

        // Get rectangle bounds
        val rlLeft = overlayRect.left
        val rlTop = overlayRect.top
        val rlRight = overlayRect.right
        val rlBottom = overlayRect.bottom

        // Create path for corners
        val path = Path().apply {
            // Top-left corner
            moveTo(rlLeft.toFloat(), (rlTop + cornerLength).toFloat())
            lineTo(rlLeft.toFloat(), rlTop.toFloat())
            lineTo((rlLeft + cornerLength).toFloat(), rlTop.toFloat())

            // Top-right corner
            moveTo((rlRight - cornerLength).toFloat(), rlTop.toFloat())
            lineTo(rlRight.toFloat(), rlTop.toFloat())
            lineTo(rlRight.toFloat(), (rlTop + cornerLength).toFloat())

            // Bottom-left corner
            moveTo(rlLeft.toFloat(), (rlBottom - cornerLength).toFloat())
            lineTo(rlLeft.toFloat(), rlBottom.toFloat())
            lineTo((rlLeft + cornerLength).toFloat(), rlBottom.toFloat())

            // Bottom-right corner
            moveTo((rlRight - cornerLength).toFloat(), rlBottom.toFloat())
            lineTo(rlRight.toFloat(), rlBottom.toFloat())
            lineTo(rlRight.toFloat(), (rlBottom - cornerLength).toFloat())
        }
        canvas.drawPath(path, cornerPaint)

        // Draw animated laser glowing effect
        // Set laser alpha
        laserPaint.alpha = laserAlphas[laserIndex]
        // The eight alpha steps fade up and back down; at 80 ms per frame, one cycle takes at
        // least 640 ms.
        laserIndex = (laserIndex + 1) % laserAlphas.size

        val laserY = rlTop + (overlayRect.height() / 2)

        // A bar 3 pixels tall, from laserY - 1 to laserY + 2, inset slightly from the rectangle's
        // sides.
        canvas.drawRect(
            (rlLeft + 2).toFloat(),
            (laserY - 1).toFloat(),
            (rlRight - 1).toFloat(),
            (laserY + 2).toFloat(),
            laserPaint
        )

        // Schedule next animation frame
        val extraInvalidate = invalidateMargin
        // Invalidating again from inside onDraw forms the animation loop. The region is the
        // rectangle grown by invalidateMargin on each side, which covers the corner strokes that
        // straddle its edges.
        postInvalidateDelayed(
            invalidateDelay,
            rlLeft - extraInvalidate,
            rlTop - extraInvalidate,
            rlRight + extraInvalidate,
            rlBottom + extraInvalidate
        )
    }
}
