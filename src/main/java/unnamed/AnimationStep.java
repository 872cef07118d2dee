/*
 * Holds one step of an animation: its index, duration, optional interpolator and a raw progress
 * value that callers set and then read back, eased or unchanged.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class AnimationStep {
    public final Interpolator interpolator;
    public float progress;
    public final long duration;
    public final int index;
    
    public AnimationStep(final int index, final Interpolator interpolator, final long duration) {
        this.index = index;
        this.interpolator = interpolator;
        this.duration = duration;
    }
    
    /**
     * The base scale is a constant 1.0; subclasses can override it because the method is not
     * final.
     */
    public float getScale() {
        return 1.0f;
    }
    
    public long getDuration() {
        return this.duration;
    }
    
    /**
     * Returns the raw progress unchanged when no interpolator was given; otherwise it passes the
     * progress through the interpolator's getInterpolation.
     */
    public float getInterpolatedProgress() {
        final float progress = this.progress;
        final Interpolator interpolator = this.interpolator;
        if (interpolator != null) {
            return interpolator.getInterpolation(progress);
        }
        return progress;
    }
    
    public void setProgress(final float progress) {
        this.progress = progress;
    }
    
    public int getIndex() {
        return this.index;
    }
}
