/*
 * Translates a view during inset animations. onStart records the view's screen Y, and onEnd sets
 * translationY to the distance the view moved so it shows at its start position. onProgress
 * interpolates between that stored offset and 0 by the animation fraction.
 */
package unnamed;

import android.view.View;

import java.util.List;

public final class ImeAnimationCallback extends WindowInsetsCallback {
    public int currentOffset;
    public final int[] location;
    public int startY;
    public final View view;

    public ImeAnimationCallback(View view) {
        super(0);
        this.view = view;
        this.location = new int[2];
    }

    @Override
    public final void onPrepare(InsetsAnimation insetsAnimation) {
        // Clearing the translation first keeps any old offset out of the onStart measurement.
        this.view.setTranslationY(0.0f);
    }

    @Override
    public final void onStart() {
        View view = this.view;
        int[] location = this.location;
        view.getLocationOnScreen(location);
        this.startY = location[1];
    }

    @Override
    public final InsetsCustomAnimation onProgress(InsetsCustomAnimation insetsCustomAnimation, List runningAnimations) {
        for (InsetsAnimation animation : (List<InsetsAnimation>) runningAnimations) {
            // Only the first running animation with bit 8 in its type mask drives the translation.
            if ((animation.impl.getTypeMask() & 8) != 0) {
                float offset = AnimationUtils2.lerpInt(animation.impl.getFraction(), this.currentOffset, 0);
                this.view.setTranslationY(offset);
                break;
            }
        }
        return insetsCustomAnimation;
    }

    @Override
    public final VariantHolder onEnd(InsetsAnimation insetsAnimation, VariantHolder variantHolder) {
        View view = this.view;
        int[] location = this.location;
        view.getLocationOnScreen(location);
        int endY = location[1];
        // For example, a startY of 800 and an endY of 500 give 300, which shifts the view back
        // down to its old screen position.
        this.currentOffset = this.startY - endY;
        view.setTranslationY(this.currentOffset);
        return variantHolder;
    }
}
