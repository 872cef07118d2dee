/*
 * Margin layout parameters that add an integer flags field and a position.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class StickyLayoutParams extends ViewGroup.MarginLayoutParams {
    public int flags = 0;
    public int position;

    public StickyLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public StickyLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public StickyLayoutParams(int width, int height) {
        super(width, height);
    }

    /**
     * The cast picks the MarginLayoutParams constructor, so margins are copied along with flags,
     * while position is not copied and stays 0.
     */
    public StickyLayoutParams(StickyLayoutParams stickyLayoutParams) {
        super((ViewGroup.MarginLayoutParams) stickyLayoutParams);
        this.flags = stickyLayoutParams.flags;
    }
}
