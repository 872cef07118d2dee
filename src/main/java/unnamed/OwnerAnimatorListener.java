/*
 * An animator listener whose kind picks its role: kind 0 marks the owner's checkbox as animating
 * when an animation starts, and kind 1 clears that flag when one ends. Every other event falls
 * through to AnimatorListenerAdapter, whose methods do nothing.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class OwnerAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final InputValidator owner;

    public OwnerAnimatorListener(InputValidator inputValidator, int kind) {
        this.kind = kind;
        this.owner = inputValidator;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 1:
                this.owner.checkBox.setAnimating(false);
                break;
            default:
                super.onAnimationEnd(animator);
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 0:
                this.owner.checkBox.setAnimating(true);
                break;
            default:
                super.onAnimationStart(animator);
                break;
        }
    }
}
