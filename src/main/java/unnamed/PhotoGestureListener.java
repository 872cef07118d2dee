/*
 * Handles double taps and single taps for a zoomable SlideView. A double tap zooms around the tap
 * point, moving between the view's minimum and maximum scale. A confirmed single tap calls the
 * view's click listener, stops any fling, and reports whether the tap landed on the displayed
 * drawable, found by mapping the drawable's bounds through the display matrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public final class PhotoGestureListener implements GestureDetector.OnDoubleTapListener {
    public final SlideView attacher;

    public PhotoGestureListener(SlideView imageView) {
        this.attacher = imageView;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        SlideView attacher = this.attacher;
        try {
            float scale = attacher.getScale();
            float x = e.getX();
            float y = e.getY();
            // Below min, zoom to min. From min up to just below max, zoom to max. At or above max,
            // zoom to min. With min 1 and max 3, scale 2 goes to 3 and scale 3 goes to min.
            if (scale < attacher.minScale) {
                attacher.zoomTo(attacher.minScale, x, y, true);
            } else if (scale >= attacher.minScale && scale < attacher.maxScale) {
                attacher.zoomTo(attacher.maxScale, x, y, true);
            } else {
                attacher.zoomTo(attacher.minScale, x, y, true);
            }
        } catch (ArrayIndexOutOfBoundsException e1) {
        }
        // The double tap counts as consumed even when zooming threw
        // ArrayIndexOutOfBoundsException, which is caught and dropped.
        return true;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        // Returning false reports the events inside a double tap as not consumed here.
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        SlideView attacher = this.attacher;
        ImageView imageView = attacher.imageView;
        // The listener receives the ImageView and runs before the fling is cancelled and before
        // the hit test, so it fires even for taps outside the image.
        View.OnClickListener singleTapListener = attacher.singleTapListener;
        if (singleTapListener != null) {
            singleTapListener.onClick(imageView);
        }
        attacher.cancelFling();
        RectF rectF = null;
        Matrix displayMatrix = attacher.getDisplayMatrix();
        // displayRect is the view's own RectF, reused and overwritten on each tap. Example: a 100
        // by 50 drawable under a matrix that scales by 2 and moves by 10, 20 maps to 10, 20, 210,
        // 120. A tap at 50, 50 then returns true, and one at 5, 5 returns false.
        RectF displayRect = attacher.displayRect;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            displayRect.set(0.0f, 0.0f, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            displayMatrix.mapRect(displayRect);
            rectF = displayRect;
        }
        if (rectF == null) {
            // With no drawable there is nothing to hit, so the tap is not consumed.
            return false;
        }
        if (!rectF.contains(e.getX(), e.getY())) {
            return false;
        }
        rectF.width();
        rectF.height();
        return true;
    }
}
