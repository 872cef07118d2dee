package unnamed

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint

/**
 * TextPaint that applies Compose drawing state (brush, color, shadow, text decoration,
 * draw style and blend mode) and skips work when a value did not change.
 */
class AndroidTextPaint(
    flags: Int,
) : TextPaint(flags) {

    /**
     * This is created on first use, so always read it through getFrameworkPaint.
     */
    private var frameworkPaint: AndroidPaintWrapper? = null

    /**
     * Last applied brush, used to determine whether the Paint's shader
     * needs to be reset.
     */
    private var brush: Brush? = null

    /**
     * Lazily computed shader for the last applied brush.
     */
    private var shaderState: ComposeState? = null

    /**
     * Size the current shader was created for.
     */
    private var size: Size? = null

    /**
     * Last color set on this paint object. Used to determine whether the Paint's color
     * must be reset.
     */
    private var color: ColorValue? = null

    /**
     * Flag for underline and strikethrough text decoration
     */
    private var textDecoration: TextDecoration? = null

    /**
     * Last applied blend mode.
     */
    private var blendMode: Int = -1

    /**
     * Last applied shadow to the paint. Used to determine whether the shadow must be
     * reset or not. Defaults to null.
     */
    private var shadow: Shadow? = null

    /**
     * Last applied draw style.
     */
    private var drawStyle: DrawStyle? = null

    /**
     * Returns the paint wrapper for this object, creating it on first use.
     */
    fun getFrameworkPaint(): AndroidPaintWrapper =
        frameworkPaint ?: AndroidPaintWrapper(this).also {
            frameworkPaint = it
        }

    /**
     * Set the blend mode to the paint instance
     */
    fun setBlendMode(blendMode: Int) {
        // blendMode starts at -1, so the first call always applies its mode.
        if (blendMode != this.blendMode) {
            getFrameworkPaint().applyBlendMode(blendMode)
            this.blendMode = blendMode
        }
    }

    fun setBrush(brush: Brush?, size: Size, alpha: Float) {
        if (brush == null) {
            shaderState = null
            this.brush = null
            this.size = null
            // A null brush clears the shader and the cached brush and size.
            setShader(null)
        } else if (brush is SolidColorBrush) {
            // A solid brush becomes a plain colour with alpha folded in. setComposeColor also
            // drops any shader.
            setComposeColor(brush.color.modulate(alpha))
        } else if (brush is ShaderPainter) {
            // Only recreate the shader when the brush or the size changed
            if (this.brush != brush || this.size != size) {
                // An Unspecified size keeps the previous shaderState, which may be null, and
                // applies that.
                if (size != Size.Unspecified) {
                    this.brush = brush
                    this.size = size
                    // The shader is only built when its value is first read.
                    shaderState = androidx.compose.runtime.f.b { brush.createShader(size) }
                }
            }
            getFrameworkPaint().applyShader(shaderState?.value as Shader?)
            // clear the cached color and apply the alpha
            color = null
            setAlpha(alpha)
        } else {
            // Any other brush type fails.
            fail()
        }
    }

    fun setComposeColor(composeColor: ColorValue) {
        // Unspecified is ignored and leaves the current colour. A new colour also drops the shader
        // cache, so the next shader brush is rebuilt.
        if ((color == null || color != composeColor) &&
            composeColor != ColorValue.Unspecified
        ) {
            color = composeColor
            setColor(composeColor.toArgb())
            shaderState = null
            this.brush = null
            this.size = null
            setShader(null)
        }
    }

    fun setDrawStyle(drawStyle: DrawStyle?) {
        // A null style leaves the current style in place.
        if (drawStyle != null && this.drawStyle != drawStyle) {
            this.drawStyle = drawStyle

            if (drawStyle == Fill) {
                setStyle(Paint.Style.FILL)
            } else if (drawStyle is Stroke) {
                val frameworkPaint = getFrameworkPaint()
                // stroke style
                frameworkPaint.applyStyle(1)
                (getFrameworkPaint().internalPaint as Paint).setStrokeWidth(drawStyle.width)
                (getFrameworkPaint().internalPaint as Paint).setStrokeMiter(drawStyle.miter)
                getFrameworkPaint().applyStrokeCap(drawStyle.cap)
                getFrameworkPaint().applyStrokeJoin(drawStyle.join)
                val paintWrapper = getFrameworkPaint()
                (paintWrapper.internalPaint as Paint).setPathEffect(null)
                paintWrapper.pathEffect = null
            } else {
                fail()
            }
        }
    }

    fun setShadow(shadow: Shadow?) {
        // A null shadow is ignored. Shadow.None clears the layer.
        if (shadow != null && this.shadow != shadow) {
            this.shadow = shadow
            if (shadow == Shadow.None) {
                clearShadowLayer()
            } else {
                val blurRadius = shadow.blurRadius
                setShadowLayer(
                    /*radius = */if (blurRadius == 0.0f) Float.MIN_VALUE else blurRadius,
                    /*dx = */shadow.offset.x,
                    /*dy = */shadow.offset.y,
                    /*color = */shadow.color.toArgb()
                )
            }
        }
    }

    fun setTextDecoration(textDecoration: TextDecoration?) {
        if (textDecoration != null && this.textDecoration != textDecoration) {
            this.textDecoration = textDecoration
            // bit 1 marks underline, bit 2 marks strikethrough
            val mask = textDecoration.mask
            // For example, mask 3 sets both flags, and mask 2 sets only strikethrough.
            this.isUnderlineText = (mask or 1) == mask
            val currentMask = textDecoration.mask
            this.isStrikeThruText = (currentMask or 2) == currentMask
        }
    }
}
