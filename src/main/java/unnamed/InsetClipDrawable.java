/*
 * Shape drawable whose stroke skips a rectangular cutout kept in its CutoutState. drawStroke clips
 * that rectangle out before drawing the parent's stroke. setInsets moves the rectangle and
 * redraws, and mutate gives this drawable a new state object. The constructor never assigns state,
 * so it must be set before drawing or setting insets.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class InsetClipDrawable extends ShapeDrawable2 {
    public static final int DEFAULT_MODE = 0;
    public CutoutState state;

    public InsetClipDrawable(q33 shapeState) {
        super(shapeState);
    }

    @Override
    public final void drawStroke(Canvas canvas) {
        // With an empty cutout, the stroke is drawn without clipping.
        if (state.cutoutBounds.isEmpty()) {
            super.drawStroke(canvas);
            return;
        }
        // save and restore keep the clip from affecting later drawing on the same canvas.
        canvas.save();
        // API 26 and newer clip out through a helper; older releases use clipRect with
        // Region.Op.DIFFERENCE, which newer platforms reject.
        if (Build.VERSION.SDK_INT >= 26) {
            AndroidUtils.clipCanvasOutRect(canvas, state.cutoutBounds);
        } else {
            canvas.clipRect(state.cutoutBounds, Region.Op.DIFFERENCE);
        }
        super.drawStroke(canvas);
        canvas.restore();
    }

    @Override
    public Drawable mutate() {
        state = new CutoutState(state);
        return this;
    }

    public void setInsets(float insetLeft, float insetTop, float insetRight, float insetBottom) {
        RectF rect = state.cutoutBounds;
        // The four values become the cutout's left, top, right and bottom edges, and a redraw is
        // requested only when one of them changes.
        if (insetLeft != rect.left || insetTop != rect.top || insetRight != rect.right || insetBottom != rect.bottom) {
            rect.set(insetLeft, insetTop, insetRight, insetBottom);
            invalidateSelf();
        }
    }
}
