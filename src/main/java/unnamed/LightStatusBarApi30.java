/*
 * InsetsControllerImpl variant that reads the light-status-bar state from the platform
 * WindowInsetsController.
 */
package unnamed;

import android.view.Window;
import android.view.WindowInsetsController;

public final class LightStatusBarApi30 extends InsetsControllerImpl {
    public LightStatusBarApi30(Window window, DelegatingCallback callback, int i) {
        super(window, callback, i);
    }

    /**
     * True when the light status bar appearance bit is set, which means dark status bar icons.
     */
    @Override
    public final boolean isLightStatusBars() {
        // 8 is APPEARANCE_LIGHT_STATUS_BARS
        return (((WindowInsetsController) this.controller).getSystemBarsAppearance() & 8) != 0;
    }
}
