/*
 * Animator callbacks that show, restore or tear down a view owned by a transition holder, with the
 * mode choosing the target type and the behaviour. Modes 0 and 1 make the view visible on start
 * and reset its alpha to full on end. Any other mode does nothing on start and, on end, hides the
 * view and releases what it used. Each end path detaches the listener and clears the holder's
 * animator.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.WeakHashMap;

public final class ViewAnimationListener
extends AnimatorListenerBase {
    public final int mode;
    public final Object target;

    public ViewAnimationListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onAnimationStart() {
        // Mode 0 exits the switch to the visibility line below it, and modes other than 0 and 1
        // return without any change.
        switch (this.mode) {
            default: {
                return;
            }
            case 1: {
                TransitionHolder animatable = (TransitionHolder)this.target;
                animatable.view.setVisibility(0);
                // Only a View parent can be re-laid out, so without one the view is just made
                // visible.
                if (!(animatable.view.getParent() instanceof View)) return;
                {
                    View view = (View)animatable.view.getParent();
                    WeakHashMap views = ViewRegistry.views;
                    ViewCompatHelper.invalidateLayout(view);
                    return;
                }
            }
            case 0: 
        }
        ((TransitionWrapper)this.target).holder.view.setVisibility(0);
    }

    @Override
    public final void onAnimationEnd() {
        switch (this.mode) {
            default: {
                // The default mode reaches the holder through a reference wrapper, and visibility
                // 8 is GONE.
                TransitionHolder holder = (TransitionHolder)((TransitionHolderRef)this.target).holder;
                holder.view.setVisibility(8);
                // A view hosted in a popup is dismissed with it. Otherwise its View parent is
                // re-laid out so the gone view frees its space.
                if (holder.popup != null) {
                    holder.popup.dismiss();
                } else if (holder.view.getParent() instanceof View) {
                    View view = (View)holder.view.getParent();
                    WeakHashMap views = ViewRegistry.views;
                    ViewCompatHelper.invalidateLayout(view);
                }
                holder.view.reset();
                // Detaching the listener and dropping the animator leaves the holder with no
                // animation attached.
                holder.animator.setListener(null);
                holder.animator = null;
                ViewGroup viewGroup = holder.container;
                WeakHashMap views = ViewRegistry.views;
                ViewCompatHelper.invalidateLayout(viewGroup);
                return;
            }
            case 1: {
                TransitionHolder holder = (TransitionHolder)this.target;
                holder.view.setAlpha(1.0f);
                holder.animator.setListener(null);
                holder.animator = null;
                return;
            }
            case 0: 
        }
        TransitionHolder holder = ((TransitionWrapper)this.target).holder;
        holder.view.setAlpha(1.0f);
        holder.animator.setListener(null);
        holder.animator = null;
    }
}
