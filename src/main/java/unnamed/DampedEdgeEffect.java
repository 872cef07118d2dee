/*
 * Edge-glow effect that zeroes its own pullDistance on every pull, release and absorb before
 * passing the event to the platform EdgeEffect. It also records the device density from AppContext
 * when it is built.
 */
package unnamed;

import android.content.Context;
import android.widget.EdgeEffect;

public final class DampedEdgeEffect extends EdgeEffect {
    public final float density;
    /**
     * Each of the four overrides resets this to zero, and nothing in this class sets any other
     * value.
     */
    public float pullDistance;

    public DampedEdgeEffect(Context context) {
        super(context);
        AppContext appContext = AppContext.get(context);
        this.density = appContext.density * 1.0f;
    }

    @Override // android.widget.EdgeEffect
    public final void onAbsorb(int i) {
        this.pullDistance = 0.0f;
        super.onAbsorb(i);
    }

    @Override // android.widget.EdgeEffect
    public final void onPull(float f) {
        this.pullDistance = 0.0f;
        super.onPull(f);
    }

    @Override // android.widget.EdgeEffect
    public final void onRelease() {
        this.pullDistance = 0.0f;
        super.onRelease();
    }

    @Override // android.widget.EdgeEffect
    public final void onPull(float f, float f2) {
        this.pullDistance = 0.0f;
        super.onPull(f, f2);
    }
}
