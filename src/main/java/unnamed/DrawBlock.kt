/*
 * A draw callback whose kind selects one of two routines, with the four stored values cast to
 * types that depend on that kind. Kind 0 shifts the canvas to a rectangle's top-left corner, draws
 * an image with an offset and colour filter, then shifts back. Every other kind draws a progress
 * arc and an arrow whose angles and scale come from the indicator's current progress. That branch
 * saves the canvas and restores it afterwards.
 */
package unnamed

import kotlin.jvm.internal.Ref

class DrawBlock(
    @JvmField val target: Any?,
    @JvmField val state: Any?,
    @JvmField val packedValue: Long,
    @JvmField val style: Any?,
    @JvmField val kind: Int
) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> {
                val rect = target as EmptyRect
                val imageRef = state as Ref.ObjectRef<*>
                val offset = packedValue
                val colorFilter = style as ColorFilter2
                val drawScope = p1 as androidx.compose.ui.node.i

                drawScope.a()
                val dx = rect.left
                val dy = rect.top
                val canvasScope = drawScope.a

                (canvasScope.drawContext.transform as CanvasTransform).translate(dx, dy)
                // The finally block undoes the translation even if drawImage throws, so later
                // draws in the same scope are not offset.
                try {
                    DrawingScope.drawImage(drawScope, imageRef.element as DrawImage, offset, 0L, 0.0f, colorFilter, 0, 890)
                } finally {
                    (canvasScope.drawContext.transform as CanvasTransform).translate(-dx, -dy)
                }
                Unit
            }
            else -> {
                val indicator = target as RefreshIndicatorState
                val alphaState = state as ValueHolder
                val color = packedValue
                val arrowPath = style as DrawPath
                val drawScope = p1 as DrawingScope

                val progressVal = indicator.progressSource.currentProgress()
                // Progress is capped at 1, and only the part above 0.4 counts, rescaled to 0..1.
                // For example 0.7 gives (0.7-0.4)*5/3 = 0.5, and anything up to 0.4 gives 0.
                val adjustedPercent = Math.max(Math.min(1.0f, progressVal) - 0.4f, 0.0f) * 5.0f / 3.0f
                // Only progress beyond 1 in magnitude counts, capped at 2; at 0.7 this is 0.
                val overshoot = (Math.abs(progressVal) - 1.0f).coerceIn(0.0f, 2.0f)

                // At progress 0.7: rotation = (0.2 - 0.25 + 0) * 0.5 = -0.025, start = -9 degrees,
                // end = (0.4 - 0.025) * 360 = 135 degrees, so the sweep is 144 degrees.
                val rotation = (0.4f * adjustedPercent + -0.25f +
                        (overshoot - Math.pow(overshoot.toDouble(), 2.0).toFloat() / 4.0f)) * 0.5f
                val startDegrees = rotation * 360.0f
                val endDegrees = (0.8f * adjustedPercent + rotation) * 360.0f

                // The arrow grows with adjustedPercent and stops at full size once it reaches 1.
                val arrowScale = Math.min(1.0f, adjustedPercent)
                val arrowValues = ArrowValues(0)
                arrowValues.rotation = endDegrees
                arrowValues.scale = arrowScale

                val alpha = (alphaState.value as Number).toFloat()
                val center = drawScope.drawCenter()

                val drawContext = drawScope.drawContext()
                val previousSize = drawContext.currentSize()
                // The canvas state and size are saved before the rotation so the finally block can
                // put both back.
                drawContext.canvas().save()
                try {
                    (drawContext.transform as CanvasTransform).rotate(center, rotation)
                    val arcRadius = drawScope.dpToPx(5.5f)
                    // Half the 2.5 dp stroke plus the 5.5 dp radius gives 6.75 dp on each side of
                    // the centre, a 13.5 dp square.
                    val inset = drawScope.dpToPx(2.5f) / 2.0f + arcRadius

                    val combined = SizeMath.center(drawScope.drawSize())

                    // The packed centre is split as the combiner does: high 32 bits as x, low 32
                    // bits as y.
                    val xPart = java.lang.Float.intBitsToFloat((combined shr 32).toInt())
                    val yPart = java.lang.Float.intBitsToFloat((combined and 0xFFFFFFFFL).toInt())
                    val left = xPart - inset
                    val top = yPart - inset

                    val rectF = EmptyRect(left, top, xPart + inset, yPart + inset)

                    // The rectangle's top-left is packed back into one Long in the same layout.
                    DrawingScope.drawArc(
                        drawScope, color, startDegrees, endDegrees - startDegrees,
                        (left.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xFFFFFFFFL),
                        rectF.size(), alpha,
                        StrokeStyle(drawScope.dpToPx(2.5f), 0.0f, 0, 0, 26),
                        768
                    )
                    // The arrow uses the same rectangle, colour and alpha as the arc.
                    ArrowDrawing.drawArrow(drawScope, arrowPath, rectF, color, alpha, arrowValues)
                } finally {
                    // Runs even if drawing throws, so the rotation never leaks into later drawing.
                    ViewUtils.restoreCanvas(drawContext, previousSize)
                }
                Unit
            }
        }
    }
}
