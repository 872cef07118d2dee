/*
 * Forwards drawable animation start and end events to two optional no-argument functions, so
 * callers can react to an animated drawable without subclassing the platform callback.
 */
package unnamed;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

import kotlin.jvm.functions.Function0;

public final class AnimationCallbackAdapter extends Animatable2.AnimationCallback {
    public final Function0 onStart;
    public final Function0 onEnd;

    /**
     * The first function runs on start and the second on end; either may be null and is then
     * skipped.
     */
    public AnimationCallbackAdapter(Function0 function0, Function0 function1) {
        this.onStart = function0;
        this.onEnd = function1;
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        Function0 onEnd = this.onEnd;
        if (onEnd != null) {
            onEnd.invoke();
        }
    }

    @Override
    public void onAnimationStart(Drawable drawable) {
        Function0 onStart = this.onStart;
        if (onStart != null) {
            onStart.invoke();
        }
    }
}
