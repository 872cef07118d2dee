/*
 * Listens to a caption animation on CaptionIndicator. At the start it makes the incoming TextView
 * visible but transparent. At the end it records the new caption state, drops the owner's animator
 * reference, hides the outgoing view, and restores the incoming view's final position and opacity.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

public final class TransitionEndListener2 extends AnimatorListenerAdapter {
    public final CaptionIndicator owner;
    /**
     * Copied into owner.captionState when the animation ends.
     */
    public final int targetState;
    public final TextView hiddenView;
    public final int mode;
    public final TextView fadeInView;

    public TransitionEndListener2(CaptionIndicator owner, int targetState, TextView hiddenView, int mode, TextView fadeInView) {
        this.owner = owner;
        this.targetState = targetState;
        this.hiddenView = hiddenView;
        this.mode = mode;
        this.fadeInView = fadeInView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.owner.captionState = this.targetState;
        this.owner.captionAnimator = null;

        TextView textView = this.hiddenView;
        if (textView != null) {
            // INVISIBLE rather than GONE keeps the view's layout space.
            textView.setVisibility(View.INVISIBLE);
            // In mode 1 the owner's caption text is cleared once the view is hidden
            if (this.mode == 1) {
                TextView textView2 = this.owner.captionView;
                if (textView2 != null) {
                    textView2.setText(null);
                }
            }
        }
        TextView textView3 = this.fadeInView;
        if (textView3 != null) {
            // Resetting translation and alpha here leaves the view fully shown even if the
            // animation was cancelled part way, since Animator also calls onAnimationEnd on
            // cancel.
            textView3.setTranslationY(0.0f);
            textView3.setAlpha(1.0f);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        TextView textView = this.fadeInView;
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
            // Starting at alpha 0 keeps the view from showing at full opacity before the
            // animation's first frame.
            textView.setAlpha(0.0f);
        }
    }
}
