/*
 * Mirrors whether the IME inset is among the controllable insets into a shared AtomicBoolean each
 * time the window's controllable insets change.
 */
package unnamed;

import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ImeVisibilityListener implements WindowInsetsController.OnControllableInsetsChangedListener {
    /**
     * Shared flag supplied by the creator, overwritten on every callback.
     */
    public final AtomicBoolean visible;

    public ImeVisibilityListener(AtomicBoolean aValue) {
        visible = aValue;
    }

    @Override
    public final void onControllableInsetsChanged(WindowInsetsController controller, int mask) {
        // 8 is the IME inset type
        visible.set((mask&8)!=0);
    }
}
