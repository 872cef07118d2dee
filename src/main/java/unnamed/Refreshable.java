package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Single callback with no arguments or result: a screen's pull-to-refresh (SwipeRefreshLayout's
 * onRefresh is refresh).
 */
public interface Refreshable extends SwipeRefreshLayout.OnRefreshListener {
    void refresh();

    @Override
    default void onRefresh() {
        refresh();
    }
}
