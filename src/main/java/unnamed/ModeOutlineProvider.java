/*
 * Outline provider whose mode picks the shape. Mode 0 gives a full-size rectangle at zero alpha,
 * mode 1 copies the outline stored on an OutlinedView, and any other mode throws
 * ClassCastException.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class ModeOutlineProvider extends ViewOutlineProvider {

    public final int mode;

    public ModeOutlineProvider(int mode) {
        this.mode = mode;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        switch (mode) {
            case 0:
                outline.setRect(0, 0, view.getWidth(), view.getHeight());
                outline.setAlpha(0.0f);
                return;
            case 1:
                if (view instanceof OutlinedView) {
                    Outline customOutline = ((OutlinedView) view).outline;
                    // When no outline is stored, or the view is some other type, the given outline
                    // is left unchanged.
                    if (customOutline != null) {
                        outline.set(customOutline);
                    }
                }
                return;
            default:
                throw new ClassCastException();
        }
    }
}
