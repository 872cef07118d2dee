/*
 * An ImageView that reports its own animation start and end to an optional AnimationListener,
 * passing the view's current Animation, and that recolours a ShapeDrawable background in place.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.view.animation.Animation;
import android.widget.ImageView;

public final class AnimatedImageView extends ImageView {
    /**
     * Null by default, in which case both callbacks stop after the superclass; set it before the
     * animation starts to receive both events.
     */
    public Animation.AnimationListener animationListener;

    @Override
    public final void onAnimationEnd() {
        super.onAnimationEnd();
        if (this.animationListener != null) {
            this.animationListener.onAnimationEnd(getAnimation());
        }
    }

    @Override
    public final void onAnimationStart() {
        super.onAnimationStart();
        if (this.animationListener != null) {
            this.animationListener.onAnimationStart(getAnimation());
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void setBackgroundColor(int color) {
        // Any other background, or none at all, ignores the colour, because
        // super.setBackgroundColor is never called.
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(color);
        }
    }

    public AnimatedImageView(Context context) {
        super(context);
    }
}
