/*
 * Runs one of three actions on a TransientBarBase owner, chosen by mode. Mode 0 measures the gap
 * between the bottom of owner.targetView and the bottom of the window bounds, and grows the view's
 * bottom margin until that gap reaches owner.gestureInset. Mode 1 hands off to owner.finishHide().
 * Every other mode makes the view visible and starts a show animation, either a fade and scale or
 * a slide up from below. Progress and completion go back to the owner through
 * BottomBarUpdateListener and BottomBarAnimatorListener instances built with the same owner.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Both fields are final and set only by the constructor, so one instance always repeats the same
 * action each time it runs.
 */
public final class BottomBarTask implements Runnable {

    public final int mode;
    public final TransientBarBase owner;

    public BottomBarTask(TransientBarBase owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        TransientBarBase owner = this.owner;
        // Only 0 and 1 have their own branches, so any unrecognised mode value falls through to
        // the show animation.
        switch (mode) {
            default: {
                ContentLayout content = this.owner.targetView;
                if (content == null) {
                    return;
                }
                // A view that is not yet attached keeps its current visibility, but it is still
                // animated below.
                if (content.getParent() != null) {
                    content.setVisibility(View.VISIBLE);
                }
                // Mode 1 fades and scales the bar in; otherwise it slides up from below.
                if (content.getAnimationMode() == 1) {
                    ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                    alphaAnimator.setInterpolator(owner.showInterpolator);
                    alphaAnimator.addUpdateListener(new BottomBarUpdateListener(owner, 0));
                    // Alpha and scale run together in one AnimatorSet, so both take
                    // owner.showDuration and finish on the same frame.
                    ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.8f, 1.0f);
                    scaleAnimator.setInterpolator(owner.scaleInterpolator);
                    scaleAnimator.addUpdateListener(new BottomBarUpdateListener(owner, 1));
                    AnimatorSet set = new AnimatorSet();
                    set.playTogether(alphaAnimator, scaleAnimator);
                    set.setDuration(owner.showDuration);
                    set.addListener(new BottomBarAnimatorListener(owner, 3));
                    set.start();
                } else {
                    // The start offset is the view's height plus its bottom margin, which places
                    // it fully below its resting spot. For example, height 120 and margin 16 start
                    // at 136 and animate down to 0.
                    int translationYStart = content.getHeight();
                    ViewGroup.LayoutParams lp = content.getLayoutParams();
                    if (lp instanceof ViewGroup.MarginLayoutParams) {
                        translationYStart += ((ViewGroup.MarginLayoutParams) lp).bottomMargin;
                    }
                    // The offset is applied before start() so the view sits off position until the
                    // first animation frame arrives.
                    content.setTranslationY(translationYStart);
                    ValueAnimator animator = new ValueAnimator();
                    animator.setIntValues(translationYStart, 0);
                    animator.setInterpolator(owner.hideInterpolator);
                    animator.setDuration(owner.hideDuration);
                    animator.addListener(new BottomBarAnimatorListener(owner, 1));
                    animator.addUpdateListener(new BottomBarUpdateListener(owner, 2));
                    animator.start();
                }
                break;
            }

            case 1:
                this.owner.finishHide();
                break;

            case 0: {
                View view = this.owner.targetView;
                if (view == null) {
                    return;
                }

                WindowManager wm = (WindowManager) this.owner.context.getSystemService(Context.WINDOW_SERVICE);
                Rect bounds;
                // On API 30 and above, the bounds come from the current window metrics. Older
                // versions use the display's real size, anchored at 0,0.
                if (Build.VERSION.SDK_INT >= 30) {
                    bounds = wm.getCurrentWindowMetrics().getBounds();
                } else {
                    Display display = wm.getDefaultDisplay();
                    Point point = new Point();
                    display.getRealSize(point);
                    bounds = new Rect(0, 0, point.x, point.y);
                }
                int navigationHeight = bounds.height();

                int[] loc = new int[2];
                view.getLocationInWindow(loc);
                int bottomOfTransientView = loc[1] + view.getHeight();
                // Adding translationY back cancels any slide offset that is still applied, so the
                // gap is measured from the resting position. For example, bounds height 2000, view
                // top 1800 and height 150 with no translation give a distance of 50.
                int distance = navigationHeight - bottomOfTransientView + (int) view.getTranslationY();

                // Far enough from the screen bottom: no extra margin is needed.
                if (distance >= this.owner.gestureInset) {
                    // appliedInset is recorded even when the margin does not change.
                    this.owner.appliedInset = this.owner.gestureInset;
                    return;
                }

                ViewGroup.LayoutParams params = view.getLayoutParams();
                // With non-margin params the method returns before appliedInset is set.
                if (!(params instanceof ViewGroup.MarginLayoutParams)) {
                    Log.w(TransientBarBase.TAG, "Unable to apply gesture inset because layout params are not MarginLayoutParams");
                    return;
                }

                this.owner.appliedInset = this.owner.gestureInset;
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                // Only the shortfall is added. For example, an inset of 80, a distance of 50 and a
                // margin of 16 give a new margin of 46. requestLayout() is needed for the new
                // margin to take effect.
                marginParams.bottomMargin = marginParams.bottomMargin + (this.owner.appliedInset - distance);
                view.requestLayout();
                break;
            }
        }
    }
}
