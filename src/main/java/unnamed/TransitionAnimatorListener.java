/*
 * Passes animator end and repeat events to a ColorCyclingAnimator, with id choosing the role: id 1
 * reacts to the end, id 0 to each repeat, and any other id runs only the base adapter behaviour.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class TransitionAnimatorListener extends AnimatorListenerAdapter {
    public final int id;
    public final ColorCyclingAnimator host;

    public TransitionAnimatorListener(ColorCyclingAnimator host, int i) {
        super();
        this.id = i;
        this.host = host;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.id) {
            case 1:
                super.onAnimationEnd(animator);
                ColorCyclingAnimator delegate = host;
                // The host is cancelled before endCallback is notified; onLoadFailed receives the
                // host's target cast to AnimationTarget.
                delegate.cancelNow();
                AnimationEndCallback endCallback = delegate.endCallback;
                if (endCallback != null) {
                    endCallback.onLoadFailed((AnimationTarget) delegate.target);
                }
                return;
            default:
                super.onAnimationEnd(animator);
                break;
        }
    }


    @Override
    public final void onAnimationRepeat(Animator animator) {

        switch (this.id) {
            case 0:
                super.onAnimationRepeat(animator);
                ColorCyclingAnimator delegate = host;
                // Move on to the next colour
                delegate.colorIndex = (delegate.colorIndex + 1) % delegate.spec.colors.length;
                delegate.colorsDirty = true;
                break;
            default:
                super.onAnimationRepeat(animator);
                break;
        }
    }
}
