package unnamed;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps the child closest to the RecyclerView's centre onto that centre. Orientation 0 computes
 * distances inline; any other value uses the helper methods, which apply the same formula.
 */
public class CenterSnapHelper extends SnapFlingListener {
    public final int orientation;
    public RecyclerView recyclerView;
    public Scroller scroller;
    public OrientedPositionHelper verticalHelper;
    public OrientedPositionHelper horizontalHelper;
    public final ScrollStateListener scrollListener = new ScrollStateListener(this);

    public CenterSnapHelper(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Attaching the same view again does nothing. A previous view loses both listeners first, and
     * passing null only detaches.
     */
    public final void attachToRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView == recyclerView)
            return;

        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(this.scrollListener);
            this.recyclerView.setOnFlingListener(null);
        }

        this.recyclerView = recyclerView;
        if (this.recyclerView == null)
            return;

        // The reference is kept but no listener is registered, so this helper never snaps that
        // view.
        if (this.recyclerView.getOnFlingListener() != null) {
            ErrorLogger.warn("An instance of OnFlingListener already set.");
            return;
        }

        this.recyclerView.addOnScrollListener(this.scrollListener);
        this.recyclerView.setOnFlingListener(this);
        this.scroller = new Scroller(this.recyclerView.getContext(), new DecelerateInterpolator());

        // Snaps at once so the items start out centred.
        this.snapToTargetView();
    }

    /**
     * Returns {dx, dy} that move the child's centre onto the container's centre. An axis whose
     * check (d() for x, e() for y) is false gets 0.
     */
    public final int[] calculateScrollDistance(RecyclerView.LayoutManager layoutManager, View child) {
        switch (this.orientation) {
            default: {
                int[] out = new int[2];
                if (layoutManager.d()) {
                    out[0] = distanceToCenter(child, getHorizontalHelperAlt(layoutManager));
                } else {
                    out[0] = 0;
                }

                if (layoutManager.e()) {
                    out[1] = distanceToCenter(child, getVerticalHelperAlt(layoutManager));
                } else {
                    out[1] = 0;
                }

                return out;
            }
            case 0: {
                int[] out = new int[2];
                if (layoutManager.d()) {
                    PositionHelper helper = getHorizontalHelper(layoutManager);
                    int childStart = helper.getDecoratedStart(child);
                    int childCenter = childStart + helper.getDecoratedMeasurement(child) / 2;
                    int containerStart = helper.getStartAfterPadding();
                    int containerCenter = containerStart + helper.getTotalSpace() / 2;
                    // A positive value means the child sits past the centre. For example, start
                    // 300 and width 200 give a centre of 400; padding 0 and space 600 give 300;
                    // the result is 100.
                    out[0] = childCenter - containerCenter;
                } else {
                    out[0] = 0;
                }

                if (layoutManager.e()) {
                    PositionHelper helper = getVerticalHelper(layoutManager);
                    int childStart = helper.getDecoratedStart(child);
                    int childCenter = childStart + helper.getDecoratedMeasurement(child) / 2;
                    int containerStart = helper.getStartAfterPadding();
                    int containerCenter = containerStart + helper.getTotalSpace() / 2;
                    out[1] = childCenter - containerCenter;
                } else {
                    out[1] = 0;
                }

                return out;
            }
        }
    }

    /**
     * Turns a fling velocity into a number of items: the scroller's fling distance divided by the
     * average item size.
     */
    public int calculateFlingSnapDistance(RecyclerView.LayoutManager layoutManager, PositionHelper helper, int velocityX, int velocityY) {
        // Unbounded limits keep the scroller from clamping the estimated distance.
        scroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);

        int[] out = new int[]{scroller.getFinalX(), scroller.getFinalY()};
        int childCount = layoutManager.v();
        // Falls back to one pixel per item when the item size can't be measured.
        float avgSizePerViewHolder = 1.0f;
        if (childCount != 0) {
            int minPos = Integer.MAX_VALUE;
            View minView = null;
            int maxPos = Integer.MIN_VALUE;
            View maxView = null;

            for (int i = 0; i < childCount; i++) {
                View child = layoutManager.u(i);
                int pos = RecyclerView.LayoutManager.G(child);

                // Children with no adapter position (-1) are left out of the span.
                if (pos == -1) {
                    continue;
                }

                if (pos < minPos) {
                    minPos = pos;
                    minView = child;
                }

                if (pos > maxPos) {
                    maxPos = pos;
                    maxView = child;
                }
            }

            if (minView != null && maxView != null) {
                int start = Math.min(helper.getDecoratedStart(minView), helper.getDecoratedStart(maxView));
                int end = Math.max(helper.getDecoratedEnd(minView), helper.getDecoratedEnd(maxView));
                int distance = end - start;
                if (distance != 0) {
                    // For example, positions 4 to 7 spanning 0 to 800 give 800 / 4 = 200 per item.
                    avgSizePerViewHolder = 1.0f * distance / (maxPos - minPos + 1);
                }
            }
        }

        // Guards the division below against a zero or negative average.
        if (avgSizePerViewHolder <= 0) {
            return 0;
        }

        // The axis with the larger distance wins; on a tie the y value is used.
        int flingDistance = Math.abs(out[0]) > Math.abs(out[1]) ? out[0] : out[1];
        // The sign is kept. For example, -1000 / 200 gives -5 items.
        return Math.round(flingDistance / avgSizePerViewHolder);
    }

    /**
     * The vertical check comes first, so a layout passing both checks is snapped on y only.
     */
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        switch (this.orientation) {
            default: {
                View out = null;
                if (layoutManager.e()) {
                    out = findCenterViewLinear(layoutManager, getVerticalHelperAlt(layoutManager));
                } else if (layoutManager.d()) {
                    out = findCenterViewLinear(layoutManager, getHorizontalHelperAlt(layoutManager));
                }

                return out;
            }
            case 0: {
                View out = null;
                if (layoutManager.e()) {
                    out = findCenterView(layoutManager, getVerticalHelper(layoutManager));
                } else if (layoutManager.d()) {
                    out = findCenterView(layoutManager, getHorizontalHelper(layoutManager));
                }

                return out;
            }
        }
    }

    /**
     * The helper is cached and rebuilt only when the layout manager changes. The Alt variant
     * shares this same field.
     */
    public PositionHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (this.horizontalHelper == null || this.horizontalHelper.layoutManager != layoutManager) {
            this.horizontalHelper = new OrientedPositionHelper(layoutManager, 0);
        }

        return this.horizontalHelper;
    }

    public PositionHelper getHorizontalHelperAlt(RecyclerView.LayoutManager layoutManager) {
        if (this.horizontalHelper == null || this.horizontalHelper.layoutManager != layoutManager) {
            this.horizontalHelper = new OrientedPositionHelper(layoutManager, 0);
        }

        return this.horizontalHelper;
    }

    public PositionHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (this.verticalHelper == null || this.verticalHelper.layoutManager != layoutManager) {
            this.verticalHelper = new OrientedPositionHelper(layoutManager, 1);
        }

        return this.verticalHelper;
    }

    public PositionHelper getVerticalHelperAlt(RecyclerView.LayoutManager layoutManager) {
        if (this.verticalHelper == null || this.verticalHelper.layoutManager != layoutManager) {
            this.verticalHelper = new OrientedPositionHelper(layoutManager, 1);
        }

        return this.verticalHelper;
    }

    public static int distanceToCenter(View targetView, PositionHelper helper) {
        int childCenter = helper.getDecoratedStart(targetView) + helper.getDecoratedMeasurement(targetView) / 2;
        int containerCenter = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
        return childCenter - containerCenter;
    }

    /**
     * Returns null with no children. On equal distances the earlier child wins because the test is
     * strict.
     */
    public static View findCenterView(RecyclerView.LayoutManager layoutManager, PositionHelper helper) {
        int childCount = layoutManager.v();
        if (childCount == 0) {
            return null;
        }

        View closestChild = null;
        int center = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
        int absClosest = Integer.MAX_VALUE;

        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.u(i);
            int childCenter = helper.getDecoratedStart(child) + helper.getDecoratedMeasurement(child) / 2;
            int absDistance = Math.abs(childCenter - center);

            if (absDistance < absClosest) {
                absClosest = absDistance;
                closestChild = child;
            }
        }

        return closestChild;
    }

    public static View findCenterViewLinear(RecyclerView.LayoutManager layoutManager, PositionHelper helper) {
        int childCount = layoutManager.v();
        if (childCount == 0) {
            return null;
        }

        View closestChild = null;
        int center = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
        int absClosest = Integer.MAX_VALUE;

        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.u(i);
            int childCenter = helper.getDecoratedStart(child) + helper.getDecoratedMeasurement(child) / 2;
            int absDistance = Math.abs(childCenter - center);

            if (absDistance < absClosest) {
                absClosest = absDistance;
                closestChild = child;
            }
        }

        return closestChild;
    }

    /**
     * Does nothing without a view, a layout manager or a snap view, and scrolls only for a
     * non-zero distance.
     */
    public final void snapToTargetView() {
        if (this.recyclerView == null) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        View snapView = findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }

        int[] snapDistance = this.calculateScrollDistance(layoutManager, snapView);
        if (snapDistance[0] != 0 || snapDistance[1] != 0) {
            this.recyclerView.smoothScrollBy(snapDistance[0], snapDistance[1]);
        }
    }
}
