package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/** Smooth scroller that brings the target item to the top (start) of the list. */
public final class TopSmoothScroller extends LinearSmoothScroller {
    public final int type;

    public TopSmoothScroller(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }
}
