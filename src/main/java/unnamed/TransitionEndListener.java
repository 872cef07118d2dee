/*
 * Listener attached to a fragment transition's animator that finishes the transition when the
 * animation ends. It ends the container's view transition for the view, applies the operation's
 * state a to that view when the transition is a pop or that state is GONE, then calls
 * effectsContext.c.a.c with the effects context and logs the end when y.M(2) is true.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.SpecialEffectsController$Operation$State;

public final class TransitionEndListener extends AnimatorListenerAdapter {
    public final ViewGroup container;
    public final androidx.fragment.app.e effectsContext;
    public final boolean isPop;
    public final androidx.fragment.app.f0 operation;
    public final View view;

    public TransitionEndListener(
            ViewGroup viewGroup,
            View view,
            boolean isPop,
            androidx.fragment.app.f0 operation,
            androidx.fragment.app.e effectsContext) {
        this.container = viewGroup;
        this.view = view;
        this.isPop = isPop;
        this.operation = operation;
        this.effectsContext = effectsContext;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        int i = 0;
        ViewGroup viewGroup = this.container;
        View view = this.view;
        // Ending the view transition first lets the container release the view it kept drawing
        // during the animation, before the state is applied to it.
        viewGroup.endViewTransition(view);
        boolean pop = this.isPop;
        androidx.fragment.app.f0 operation = this.operation;
        // For example, isPop false with state VISIBLE leaves i at 0 and skips the state step,
        // while isPop true applies the state whatever it is.
        if (pop || operation.a == SpecialEffectsController$Operation$State.GONE) {
            i = 1;
        }
        if (i != 0) {
            SpecialEffectsController$Operation$State state = operation.a;
            state.a(view, viewGroup);
        }
        // This call runs whether or not the state was applied.
        this.effectsContext.c.a.c(this.effectsContext);
        if (androidx.fragment.app.y.M(2)) {
            Log.v("FragmentManager", "Animator from operation " + operation + " has ended.");
        }
    }
}
