/*
 * Snaps the list once after movement: onScrolled records that the list moved, and the next idle
 * state calls snapToTargetView and clears the flag.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollStateListener extends RecyclerView.OnScrollListener {
    public final CenterSnapHelper $listener;

    public boolean scrolled;

    public ScrollStateListener(CenterSnapHelper listener) {
        $listener = listener;
        scrolled = false;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int state) {
        // State 0 means the list has come to rest
        if (state == 0 && scrolled) {
            scrolled = false;
            $listener.snapToTargetView();
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int xChange, int yChange) {
        // A zero-distance callback leaves the flag unchanged, so an idle state with no real
        // movement does not snap.
        if (xChange == 0 && yChange == 0) {
        }
        else
            this.scrolled = true;
    }
}
