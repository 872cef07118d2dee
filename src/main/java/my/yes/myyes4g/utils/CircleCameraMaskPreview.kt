/*
 * Draws a dimmed mask over the whole view with a clear circle cut from its center, ringed by a
 * colored stroke, so that whatever lies behind shows through the circle. The constructor sets up
 * the two paints and a software layer. onSizeChanged gives the ring a one-color shader built from
 * mStartColor, and setGradient replaces it with a two-color shader and redraws.
 */
package my.yes.myyes4g.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import my.yes.myyes4g.R

import androidx.core.content.ContextCompat

class CircleCameraMaskPreview(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private val maskPaint = Paint()
    private val ringPaint = Paint()
    private val clearMode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    /**
     * A color resource id, not a color value; it is resolved with ContextCompat each time a shader
     * is built.
     */
    var mStartColor = android.R.color.holo_red_light

    init {
        maskPaint.apply {
            @Suppress("DEPRECATION")
            alpha = 0
            isAntiAlias = true
            color = ContextCompat.getColor(context, R.color.transparent_black)
            style = Paint.Style.FILL
        }
        ringPaint.apply {
            color = ContextCompat.getColor(context, android.R.color.holo_blue_light)
            style = Paint.Style.STROKE
            strokeWidth = context.resources.getDimension(R.dimen._16sdp) // ring thickness
        }
        // CLEAR erases into this view's own software layer, so the cut circle shows what is behind
        // the view instead of turning black.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    fun setGradient(start: Int, end: Int) {
        maskPaint.xfermode = null
        ringPaint.color = ContextCompat.getColor(context, end)
        // The diagonal runs from (0,0) to (width, width). Before layout width is 0, and any later
        // onSizeChanged rebuilds the shader from the start color alone.
        ringPaint.shader = LinearGradient(
            0f, 0f, width.toFloat(), width.toFloat(),
            ContextCompat.getColor(context, start),
            ContextCompat.getColor(context, end),
            Shader.TileMode.REPEAT
        )
        invalidate()
        mStartColor = start
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The previous frame left CLEAR on this paint; without this reset, drawPaint would erase
        // the whole view.
        maskPaint.xfermode = null
        canvas.drawPaint(maskPaint)
        // The stroke is centered on the radius, so the same-radius CLEAR circle drawn next erases
        // its inner half and only the outer half stays visible.
        canvas.drawCircle(
            (width / 2).toFloat(),
            (height / 2).toFloat(),
            (width / 2 - resources.getDimension(R.dimen._47sdp)).toFloat(),
            ringPaint
        )
        maskPaint.xfermode = clearMode
        canvas.drawCircle(
            (width / 2).toFloat(),
            (height / 2).toFloat(),
            (width / 2 - resources.getDimension(R.dimen._47sdp)).toFloat(),
            maskPaint
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val shader: Shader = LinearGradient(
            0f, 0f, width.toFloat(), width.toFloat(),
            ContextCompat.getColor(context, mStartColor),
            ContextCompat.getColor(context, mStartColor),
            Shader.TileMode.REPEAT
        )
        ringPaint.shader = shader
    }
}
