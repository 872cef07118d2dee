/*
 * Sets a floating action button's alpha, X and Y scale, and size value each animation frame,
 * interpolating between start and end values stored at construction. The animator's value is used
 * as the fraction passed to MathUtils2.lerp. The interpolated size is stored in button.p and
 * passed to button.a together with imageMatrix. That same matrix object is then set on the
 * button's image.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabTransformUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final com.google.android.material.floatingactionbutton.a button;
    public final float startAlpha, endAlpha;
    public final float startScaleX, endScale, startScaleY;
    public final float startSize, endSize;
    public final Matrix imageMatrix;

    public FabTransformUpdateListener(com.google.android.material.floatingactionbutton.a button, float startAlpha, float endAlpha,
                               float startScaleX, float endScale, float startScaleY, float startSize, float endSize, Matrix imageMatrix) {
        this.button = button;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.startScaleX = startScaleX;
        this.endScale = endScale;
        this.startScaleY = startScaleY;
        this.startSize = startSize;
        this.endSize = endSize;
        this.imageMatrix = imageMatrix;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires the animator to produce Float values.
        float fraction = (Float) animation.getAnimatedValue();
        com.google.android.material.floatingactionbutton.a button = this.button;
        FloatingActionButton fab = button.v;
        // Alpha uses the five-argument lerp with the extra bounds 0.0f and 0.2f, unlike the other
        // properties.
        fab.setAlpha(MathUtils2.lerp(startAlpha, endAlpha, 0.0f, 0.2f, fraction));
        fab.setScaleX(MathUtils2.lerp(startScaleX, endScale, fraction));
        // Both scale axes end at endScale, but they start from separate values.
        fab.setScaleY(MathUtils2.lerp(startScaleY, endScale, fraction));
        button.p = MathUtils2.lerp(startSize, endSize, fraction);
        button.a(MathUtils2.lerp(startSize, endSize, fraction), imageMatrix);
        // The one imageMatrix instance is reused on every frame instead of being allocated anew.
        fab.setImageMatrix(imageMatrix);
    }
}
