/*
 * Routes a Drawable's invalidate and schedule callbacks to one of two targets chosen by kind. With
 * kind 0, all three calls forward to the ColorDescriptor's own invalidateSelf, scheduleSelf and
 * unscheduleSelf. Any other kind treats target as a DrawableStatePainter: invalidation bumps its
 * counter state and republishes the drawable's intrinsic size, and scheduling goes through the
 * shared AnimationClock handler.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;

public final class DrawableCallbackAdapter implements Drawable.Callback {

    /**
     * 0 selects the ColorDescriptor path and every other value selects the DrawableStatePainter
     * path, so target must have the matching type or the cast fails.
     */
    public final int kind;

    public final Object target;

    public DrawableCallbackAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void invalidateDrawable(Drawable drawable) {
        switch (this.kind) {
            case 0:
                ((ColorDescriptor) this.target).invalidateSelf();
                return;
            default:
                DrawableStatePainter painter = (DrawableStatePainter) this.target;
                StateValue state = painter.alpha2;
                // The alpha2 state gets a new value on each invalidation, e.g. 3 becomes 4, so
                // that state changes even when the size below stays the same.
                Integer next = ((Number) ((MutableStateBase) state).getValue()).intValue() + 1;
                ((MutableStateBase) state).setValue(next);
                // The size state is refreshed on every invalidation so it follows any change in
                // the drawable's intrinsic size.
                long intrinsicSize = DrawableSizes.intrinsicSize(painter.drawable);
                StateValue sizeState = painter.size;
                Size2 contentSize = new Size2(intrinsicSize);
                ((MutableStateBase) sizeState).setValue(contentSize);
                return;
        }
    }

    @Override
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long j) {
        switch (this.kind) {
            case 0:
                ((ColorDescriptor) this.target).scheduleSelf(runnable, j);
                return;
            default:
                ((Handler) AnimationClock.handler.getValue()).postAtTime(runnable, j);
                return;
        }
    }

    @Override
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        switch (this.kind) {
            case 0:
                ((ColorDescriptor) this.target).unscheduleSelf(runnable);
                return;
            default:
                ((Handler) AnimationClock.handler.getValue()).removeCallbacks(runnable);
                return;
        }
    }
}
