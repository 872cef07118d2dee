/*
 * Places an Android View at a Compose layout node's position, keeping its measured size.
 */
package unnamed;

import android.view.View;

public abstract class LayoutUtils {
    public static final CallbackHandler pool = new CallbackHandler(9);

    public static final void applyLayout(View view, androidx.compose.ui.node.h node) {
        long position = node.G.c.O(0L);
        // The high 32 bits hold x and the low 32 bits hold y as float bits; (10.6, 4.2) becomes
        // (11, 4).
        int x = Math.round(Float.intBitsToFloat((int)(position >> 32)));
        int y = Math.round(Float.intBitsToFloat((int)(position & 0xffffffffL)));
        view.layout(x, y, view.getMeasuredWidth() + x, view.getMeasuredHeight() + y);
    }
}
