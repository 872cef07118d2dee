package unnamed

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

/**
 * Span that applies a draw style.
 *
 * @constructor Constructs a DrawStyleSpan
 * @param drawStyle that should be applied to this span
 */
internal class DrawStyleSpan(val drawStyle: AppUtils) : CharacterStyle(), UpdateAppearance {
    /**
     * Applies the draw style as a style to text of this span.
     * @param textPaint to apply the style to
     */
    override fun updateDrawState(textPaint: TextPaint?) {
        // A null paint gets no style.
        textPaint?.let {
            when (drawStyle) {
                Fill -> textPaint.style = Paint.Style.FILL
                is ResolverService -> {
                    textPaint.style = Paint.Style.STROKE
                    textPaint.strokeWidth = drawStyle.width
                    textPaint.strokeMiter = drawStyle.miter
                    // Join codes 0, 1 and 2 map to MITER, ROUND and BEVEL; any other value falls
                    // back to MITER.
                    textPaint.strokeJoin = when (drawStyle.join) {
                        0 -> Paint.Join.MITER
                        1 -> Paint.Join.ROUND
                        2 -> Paint.Join.BEVEL
                        else -> Paint.Join.MITER
                    }
                    // Cap codes 0, 1 and 2 map to BUTT, ROUND and SQUARE; any other value falls
                    // back to BUTT.
                    textPaint.strokeCap = when (drawStyle.cap) {
                        0 -> Paint.Cap.BUTT
                        1 -> Paint.Cap.ROUND
                        2 -> Paint.Cap.SQUARE
                        else -> Paint.Cap.BUTT
                    }
                    // Cleared so no path effect set earlier on this paint stays on the stroke.
                    textPaint.pathEffect = null
                }
                else -> AppVersion3.m()
            }
        }
    }
}
