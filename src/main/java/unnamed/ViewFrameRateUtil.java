/*
 * A static helper that passes a requested frame rate straight to View.setRequestedFrameRate.
 */
package unnamed;

import android.view.View;

import kotlin.jvm.JvmStatic;

public abstract class ViewFrameRateUtil {
    @JvmStatic
    public static final void setFrameRate(View view, float frameRate) {
        view.setRequestedFrameRate(frameRate);
    }
}
