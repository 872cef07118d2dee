/*
 * Animator listener that holds a vf0 reference given at construction.
 */
package unnamed;

import android.animation.AnimatorListenerAdapter;

public final class ViewBoundsAnimatorListener extends AnimatorListenerAdapter {
    private final vf0 mViewBounds;

    public ViewBoundsAnimatorListener(vf0 mViewBounds) {
        this.mViewBounds = mViewBounds;
    }
}
