/*
 * Compose painter that draws an Android Drawable. It keeps the drawable's intrinsic size and a
 * redraw tick in observable state, and maps alpha, colour filter and layout direction onto the
 * drawable. onAttach and onDetach set and clear the drawable's callback, visibility and animation.
 * Drawing sizes the drawable to the target area, or scales the canvas instead for animated images
 * on API 28 to 30.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.compose.ui.unit.LayoutDirection;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.math.MathKt;

public final class DrawablePainter extends wr3 implements RememberListener {
   public final MutableValueState alpha2;
   public final Lazy callback$delegate;
   public final Drawable drawable;
   public final MutableValueState size;

   public DrawablePainter(Drawable drawable) {
      drawable.getClass();
      this.drawable = drawable;
      Integer initialValue = 0;
      this.alpha2 = androidx.compose.runtime.f.g(initialValue);
      long intrinsicSize = DrawableSizes.intrinsicSize(drawable);
      this.size = androidx.compose.runtime.f.g(new Size2(intrinsicSize));
      this.callback$delegate = LazyKt.lazy(new ActionDispatcher2(this, 11));
      // Drawables without an intrinsic size report -1, so their bounds are left to the draw step.
      if (drawable.getIntrinsicWidth() >= 0 && drawable.getIntrinsicHeight() >= 0) {
         drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      }

   }

   @Override
   public boolean a(float alpha) {
      // Maps 0..1 to 0..255 and clamps: 0.5 gives 127.5, rounded to 128, and 1.2 gives 306,
      // clamped to 255.
      int value = kotlin.ranges.a.U(MathKt.roundToInt(alpha * 255.0F), 0, 255);
      this.drawable.setAlpha(value);
      return true;
   }

   @Override
   public boolean b(ColorFilter2 filter) {
      ColorFilter colorFilter;
      if (filter != null) {
         colorFilter = filter.colorFilter;
      } else {
         colorFilter = null;
      }

      // A null filter clears any filter set earlier.
      this.drawable.setColorFilter(colorFilter);
      return true;
   }

   @Override
   public long g() {
      return ((Size2)((kw4)this.size).getValue()).packedValue;
   }

   @Override
   public void onAttach() {
      Drawable.Callback callback = (Drawable.Callback)this.callback$delegate.getValue();
      this.drawable.setCallback(callback);
      // Callback and visibility are set before the animation starts; onDetach undoes these steps
      // in reverse order.
      this.drawable.setVisible(true, true);
      Drawable current = this.drawable;
      if (current instanceof Animatable) {
         ((Animatable)current).start();
      }

   }

   @Override
   public void onDetach() {
      Drawable current = this.drawable;
      if (current instanceof Animatable) {
         ((Animatable)current).stop();
      }

      this.drawable.setVisible(false, false);
      this.drawable.setCallback((Drawable.Callback)null);
   }

   @Override
   public void i(ig1 scope) {
      scope.getClass();
      DrawingCanvas canvas = scope.i0().w();
      // Reading the tick registers the state so the drawing is redone when it changes.
      ((Number)((kw4)this.alpha2).getValue()).intValue();
      try {
         canvas.save();
         int sdk = Build.VERSION.SDK_INT;
         Drawable current = this.drawable;
         if (sdk >= 28 && sdk < 31 && current instanceof AnimatedImageDrawable) {
            // The canvas is scaled from intrinsic to target size instead of changing bounds; e.g.
            // a 100x50 drawable in a 200x100 area is scaled by 2 on both axes.
            canvas.scale(Size2.getWidth(scope.f()) / Size2.getWidth(this.g()), Size2.getHeight(scope.f()) / Size2.getHeight(this.g()));
         } else {
            current.setBounds(0, 0, MathKt.roundToInt(Size2.getWidth(scope.f())), MathKt.roundToInt(Size2.getHeight(scope.f())));
         }
         Canvas emptyCanvas = CanvasDefaults.emptyCanvas;
         current.draw(((NativeCanvasHolder)canvas).nativeCanvas);
      } finally {
         // Restoring in finally keeps the scale from leaking into later drawing even if draw
         // throws.
         canvas.restore();
      }
   }

   @Override
   public void d(LayoutDirection direction) {
      direction.getClass();
      int ordinal = direction.ordinal();
      // Ordinal 0 maps to View.LAYOUT_DIRECTION_LTR (0) and ordinal 1 to RTL (1); any other
      // ordinal goes to the unreachable branch.
      if (ordinal != 0) {
         int layoutDirection = 1;
         if (ordinal != 1) {
            DialogDismissListener3.unreachable();
            return;
         }

         this.drawable.setLayoutDirection(layoutDirection);
      } else {
         this.drawable.setLayoutDirection(0);
      }

   }

   @Override
   public void onRemembered() {
      this.onDetach();
   }
}
