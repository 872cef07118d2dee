/*
 * Margin layout parameters that add per-child bookkeeping: the bound view holder, decoration
 * insets and two flags.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerLayoutParams extends ViewGroup.MarginLayoutParams {
    public RecyclerView.ViewHolder viewHolder;
    /**
     * The Rect is created once per params object and stays the same instance, so updates change
     * its values rather than replacing it.
     */
    public final Rect decorInsets = new Rect();
    /**
     * Insets start out dirty, so a new params object is treated as needing its decoration insets
     * worked out.
     */
    public boolean insetsDirty = true;
    public boolean pendingInvalid = false;

    public RecyclerLayoutParams(RecyclerLayoutParams recyclerLayoutParams) {
        // The cast picks the superclass's plain LayoutParams constructor, and none of this class's
        // own fields are copied, so the copy starts with no holder and dirty insets.
        super((ViewGroup.LayoutParams) recyclerLayoutParams);
    }

    public RecyclerLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RecyclerLayoutParams(int width, int height) {
        super(width, height);
    }

    public RecyclerLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }

    public RecyclerLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }
}
