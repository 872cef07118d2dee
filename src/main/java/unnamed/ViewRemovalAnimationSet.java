/*
 * Keeps a child's view transition open in its container while a wrapped animation runs, then ends
 * it. The transformation calls mark each frame and, once the animation finishes, schedule run
 * before the next draw. run also polls itself through container posts. It ends the transition when
 * the animation has ended, or when a whole post cycle passes without a frame.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

public final class ViewRemovalAnimationSet extends AnimationSet implements Runnable {
    public boolean animationDone;
    public final View child;
    public final ViewGroup container;
    public boolean animationEnded;
    /**
     * Set by each transformation call and cleared by run; a run that finds it still false knows
     * that no frame came between two posts.
     */
    public boolean waitingForTransform;

    public ViewRemovalAnimationSet(Animation animation, ViewGroup container, View child) {
        super(false);
        this.waitingForTransform = true;
        this.container = container;
        this.child = child;
        addAnimation(animation);
        // Starts polling so the transition ends even if the animation is never drawn. The first
        // run clears the flag and reposts itself, and the next run ends the transition unless a
        // frame set the flag in between.
        container.post(this);
    }

    @Override
    public final boolean getTransformation(long time, Transformation t) {
        this.waitingForTransform = true;
        if (this.animationEnded) {
            // After the animation ends, this keeps returning true until run has ended the
            // transition, and then returns false.
            return !this.animationDone;
        }
        if (!super.getTransformation(time, t)) {
            this.animationEnded = true;
            androidx.core.view.OneShotPreDrawListener.add(this.container, this);
        }
        return true;
    }

    @Override
    public void run() {
        if (this.animationEnded || !this.waitingForTransform) {
            this.container.endViewTransition(this.child);
            this.animationDone = true;
            return;
        }
        this.waitingForTransform = false;
        this.container.post(this);
    }

    @Override
    public final boolean getTransformation(long j, Transformation transformation, float f) {
        this.waitingForTransform = true;
        if (this.animationEnded) {
            return !this.animationDone;
        } else if (super.getTransformation(j, transformation, f)) {
            return true;
        } else {
            this.animationEnded = true;
            androidx.core.view.OneShotPreDrawListener.add(this.container, this);
            return true;
        }
    }
}
