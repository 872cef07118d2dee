/*
 * Animates a view shrinking by amounts read from two dimension resources, anchored at its bottom
 * edge. applyProgress sets the scale directly from a progress value passed through the inherited
 * interpolator. Children of a ViewGroup get a vertical counter-scale. createRestoreAnimator
 * builds, but does not start, an animator set that returns the view and its children to full
 * scale.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;

public final class ScaleTransition extends BaseTransition
{
    public final float minHeight;
    public final float minWidth;
    
    public ScaleTransition(final View view) {
        super(view);
        final Resources resources = view.getResources();
        // getDimension returns pixels, the same unit as getWidth and getHeight in applyProgress.
        this.minWidth = resources.getDimension(2131166222);
        this.minHeight = resources.getDimension(2131166223);
    }
    
    public final AnimatorSet createRestoreAnimator() {
        final AnimatorSet set = new AnimatorSet();
        final Property scaleX = View.SCALE_X;
        final float[] array = {1.0f};
        final View view = this.targetView;
        // Returned without starting. Both axes of the view animate back to 1, undoing
        // applyProgress.
        set.playTogether(ObjectAnimator.ofFloat(view, scaleX, array), ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f));
        if (view instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup)view;
            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                // Only the children's Y scale is restored because applyProgress changes nothing
                // else on them.
                set.playTogether(ObjectAnimator.ofFloat(viewGroup.getChildAt(i), View.SCALE_Y, 1.0f));
            }
        }
        set.setInterpolator(new EasingCurve(1));
        return set;
    }
    
    public final void applyProgress(float n) {
        // Progress is eased first, so n below is the eased fraction.
        n = this.interpolator.getInterpolation(n);
        final View view = this.targetView;
        final float width = (float)view.getWidth();
        final float height = (float)view.getHeight();
        // A view that has not been laid out yet has zero size. It is left untouched, which also
        // keeps the ratios below from dividing by zero.
        if (width > 0.0f) {
            if (height > 0.0f) {
                // minWidth is the amount removed, not the final size. When shrinkX reaches
                // widthRatio, 400 px with minWidth 40 gives ratio 0.1, scaleX 0.9 and a scaled
                // width of 360 px.
                final float widthRatio = this.minWidth / width;
                final float heightRatio = this.minHeight / height;
                final float shrinkX = AnimationUtils2.interpolate(0.0f, widthRatio, n);
                final float shrinkY = AnimationUtils2.interpolate(0.0f, heightRatio, n);
                final float scaleX = 1.0f - shrinkX;
                final float scaleY = 1.0f - shrinkY;
                // A NaN scale leaves the view as it was for this frame.
                if (!Float.isNaN(scaleX)) {
                    if (!Float.isNaN(scaleY)) {
                        view.setScaleX(scaleX);
                        // The pivot at the bottom edge makes the view shrink toward it.
                        view.setPivotY(height);
                        view.setScaleY(scaleY);
                        if (view instanceof ViewGroup) {
                            final ViewGroup viewGroup = (ViewGroup)view;
                            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                                final View child = viewGroup.getChildAt(i);
                                // A pivot at minus the child's top lies on the parent's top edge
                                // in the child's own coordinates.
                                child.setPivotY((float)(-child.getTop()));
                                // Counter-scale children so their content keeps the horizontal proportion
                                float childScaleY;
                                // A zero parent scale would divide by zero, so the child keeps
                                // scale 1. Example: scaleX 0.9 and scaleY 0.8 give the child
                                // 1.125, and 0.8 × 1.125 = 0.9.
                                if (scaleY == 0.0f) {
                                    childScaleY = 1.0f;
                                }
                                else {
                                    childScaleY = scaleX / scaleY;
                                }
                                child.setScaleY(childScaleY);
                            }
                        }
                    }
                }
            }
        }
    }
}
