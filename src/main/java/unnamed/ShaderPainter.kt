/*
 * Supplies a size-dependent shader brush. Subclasses build a Shader for a given size, and
 * applyStyle caches it per size. It then writes shader, colour and alpha into the paint only when
 * each one differs.
 */
package unnamed

import android.graphics.Paint
import android.graphics.Shader

public abstract class ShaderPainter : PaintBrush() {
   @JvmField
   public var shaderHolder: ShaderHolder? = null

   // Sentinel value marking an unspecified size
   @JvmField
   public var cachedSize: Long = 9205357640488583168L

   public final override fun applyStyle(alpha: Float, size: Long, paint: AndroidPaintWrapper) {
      val nativePaint = paint.nativePaint as Paint
      var holder = this.shaderHolder
      // The shader is rebuilt only when there is no holder or the size has changed. An empty size
      // clears the cache back to the sentinel, and an existing holder object is reused.
      if (holder == null || !SizeUtils.areEqual(this.cachedSize, size)) {
         if (SizeUtils.isEmpty(size)) {
            this.shaderHolder = null
            this.cachedSize = 9205357640488583168L
            holder = null
         } else {
            holder = this.shaderHolder
            if (holder == null) {
               holder = ShaderHolder()
               this.shaderHolder = holder
            }
            holder.shader = createShader(size)
            this.shaderHolder = holder
            this.cachedSize = size
         }
      }

      // The paint colour is reset to ColorValue.DEFAULT whenever it differs from it.
      val color = Colors.fromArgb(nativePaint.color)
      val defaultColor = ColorValue.DEFAULT
      if (!ColorValue.areEqual(color, defaultColor)) {
         paint.setColor(defaultColor)
      }

      if ((paint.shader as Shader?) != (holder?.shader as Shader?)) {
         paint.setShader(holder?.shader as Shader?)
      }

      // Alpha is compared as a float: a native alpha of 128 gives 128/255 ≈ 0.502, so a requested
      // 0.5 still calls setAlpha.
      if (nativePaint.alpha / 255.0f == alpha) {
         return
      }
      paint.setAlpha(alpha)
   }

   public abstract fun createShader(size: Long): Shader
}
