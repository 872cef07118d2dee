/*
 * Animates a SlideView offset from startValue to endValue around the point x, y, timed from
 * construction. Each run computes one frame and reposts itself on the host view until the
 * interpolated progress reaches 1.
 */
package unnamed;

public final class SlideAnimator implements Runnable {
    public final SlideView view;
    public final float x;
    public final float y;
    public final long startTime;
    public final float startValue;
    public final float endValue;

    public SlideAnimator(SlideView view, float startValue, float endValue, float x, float y) {
        this.view = view;
        this.x = x;
        this.y = y;
        this.startTime = System.currentTimeMillis();
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override
    public final void run() {
        SlideView slideView = this.view;
        // Elapsed time over duration, clamped to 1: with duration 300 and 150 ms elapsed the
        // fraction is 0.5.
        float currentTimeMillis = (((float) (System.currentTimeMillis() - this.startTime)) * 1.0f) / slideView.duration;
        float f = this.endValue;
        float min = Math.min(1.0f, currentTimeMillis);
        float interpolation = slideView.interpolator.getInterpolation(min);
        float f2 = this.startValue;
        // With start 0, end 100 and a linear interpolator at 0.5, the offset is 50 divided by the
        // scale factor.
        slideView.applyOffset((((f - f2) * interpolation) + f2) / slideView.getScaleFactor(), this.x, this.y);
        if (interpolation < 1.0f) {
            slideView.hostView.postOnAnimation(this);
        }
    }
}
