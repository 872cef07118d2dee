/*
 * Snaps a RecyclerView so the child whose centre is nearest the container's centre ends up
 * centred. The orientation value picks one of two code paths in calculateDistanceToFinalSnap and
 * findSnapView: 0 takes one, any other value the other. Both paths compute the same results.
 * snapToTargetView links the steps: it finds the snap view, computes its offset and smooth-scrolls
 * by that amount. OrientationHelpers are cached in two fields that both getter pairs share.
 * calculateFlingSnapDistance separately turns the scroller's fling travel into a count of items,
 * using the average size of the visible children.
 */
package unnamed;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CenterSnapHelper extends LinearSnapHelper {
    public final int orientation;
    /**
     * Neither field is assigned in this class. snapToTargetView does nothing while recyclerView is
     * null, and calculateFlingSnapDistance calls scroller with no null check, so callers must set
     * both first.
     */
    public RecyclerView recyclerView;
    public Scroller scroller;
    /**
     * Each helper is rebuilt whenever it was created for a different layout manager than the one
     * passed in.
     */
    public OrientationHelper verticalHelper;
    public OrientationHelper horizontalHelper;

    public CenterSnapHelper(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Returns {dx, dy} that move the child's centre onto the container's centre. An axis whose
     * check (canScrollHorizontally() for x, canScrollVertically() for y) is false gets 0.
     */
    public final int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View child) {
        // The default branch delegates to distanceToCenter. Case 0 performs the same arithmetic
        // inline.
        switch (this.orientation) {
            default: {
                int[] out = new int[2];
                if (layoutManager.canScrollHorizontally()) {
                    out[0] = distanceToCenter(child, getHorizontalHelperAlt(layoutManager));
                } else {
                    out[0] = 0;
                }

                if (layoutManager.canScrollVertically()) {
                    out[1] = distanceToCenter(child, getVerticalHelperAlt(layoutManager));
                } else {
                    out[1] = 0;
                }

                return out;
            }
            case 0: {
                int[] out = new int[2];
                if (layoutManager.canScrollHorizontally()) {
                    OrientationHelper helper = getHorizontalHelper(layoutManager);
                    int childStart = helper.getDecoratedStart(child);
                    int childCenter = childStart + helper.getDecoratedMeasurement(child) / 2;
                    int containerStart = helper.getStartAfterPadding();
                    int containerCenter = containerStart + helper.getTotalSpace() / 2;
                    // A positive value means the child's centre lies past the container's centre.
                    // For example, a start of 0 and a total space of 1000 give a centre of 500. A
                    // child starting at 600 with width 200 has its centre at 700, so out[0] is
                    // 200.
                    out[0] = childCenter - containerCenter;
                } else {
                    out[0] = 0;
                }

                if (layoutManager.canScrollVertically()) {
                    OrientationHelper helper = getVerticalHelper(layoutManager);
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

    public int calculateFlingSnapDistance(RecyclerView.LayoutManager layoutManager, OrientationHelper helper, int velocityX, int velocityY) {
        // The fling starts at the origin with unbounded limits, so getFinalX and getFinalY give
        // the raw travel in pixels on each axis.
        scroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);

        int[] out = new int[]{scroller.getFinalX(), scroller.getFinalY()};
        int childCount = layoutManager.getChildCount();
        // Falls back to one pixel per item when the item size can't be measured.
        float avgSizePerViewHolder = 1.0f;
        // The average item size comes from the visible children. With none attached, it stays at 1
        // pixel per item.
        if (childCount != 0) {
            int minPos = Integer.MAX_VALUE;
            View minView = null;
            int maxPos = Integer.MIN_VALUE;
            View maxView = null;

            for (int i = 0; i < childCount; i++) {
                View child = layoutManager.getChildAt(i);
                int pos = layoutManager.getPosition(child);

                // -1 is RecyclerView.NO_POSITION. Children without an adapter position are left
                // out of the min/max search.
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
                // Starts and ends are taken as min and max because the lowest position is not
                // always the leftmost or topmost child. For example, positions 3 to 7 spanning 500
                // pixels give 100 per item.
                int start = Math.min(helper.getDecoratedStart(minView), helper.getDecoratedStart(maxView));
                int end = Math.max(helper.getDecoratedEnd(minView), helper.getDecoratedEnd(maxView));
                int distance = end - start;
                if (distance != 0) {
                    avgSizePerViewHolder = 1.0f * distance / (maxPos - minPos + 1);
                }
            }
        }

        // A non-positive average returns 0, so no division by it takes place.
        if (avgSizePerViewHolder <= 0) {
            return 0;
        }

        // The axis with the larger absolute travel wins, and a tie picks y. Its sign is kept. For
        // example, -1500 pixels at 100 per item rounds to -15 items.
        int flingDistance = Math.abs(out[0]) > Math.abs(out[1]) ? out[0] : out[1];
        return Math.round(flingDistance / avgSizePerViewHolder);
    }

    /**
     * When both axes can scroll, the vertical one is used. If neither can scroll, the result is
     * null.
     */
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        switch (this.orientation) {
            default: {
                View out = null;
                if (layoutManager.canScrollVertically()) {
                    out = findCenterViewLinear(layoutManager, getVerticalHelperAlt(layoutManager));
                } else if (layoutManager.canScrollHorizontally()) {
                    out = findCenterViewLinear(layoutManager, getHorizontalHelperAlt(layoutManager));
                }

                return out;
            }
            case 0: {
                View out = null;
                if (layoutManager.canScrollVertically()) {
                    out = findCenterView(layoutManager, getVerticalHelper(layoutManager));
                } else if (layoutManager.canScrollHorizontally()) {
                    out = findCenterView(layoutManager, getHorizontalHelper(layoutManager));
                }

                return out;
            }
        }
    }

    /**
     * This method and getHorizontalHelperAlt read and write the same field, so they return the
     * same cached helper for a given layout manager.
     */
    public OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (this.horizontalHelper == null || this.horizontalHelper.getLayoutManager() != layoutManager) {
            this.horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }

        return this.horizontalHelper;
    }

    public OrientationHelper getHorizontalHelperAlt(RecyclerView.LayoutManager layoutManager) {
        if (this.horizontalHelper == null || this.horizontalHelper.getLayoutManager() != layoutManager) {
            this.horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }

        return this.horizontalHelper;
    }

    /**
     * This method and getVerticalHelperAlt share the verticalHelper cache in the same way.
     */
    public OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (this.verticalHelper == null || this.verticalHelper.getLayoutManager() != layoutManager) {
            this.verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }

        return this.verticalHelper;
    }

    public OrientationHelper getVerticalHelperAlt(RecyclerView.LayoutManager layoutManager) {
        if (this.verticalHelper == null || this.verticalHelper.getLayoutManager() != layoutManager) {
            this.verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }

        return this.verticalHelper;
    }

    /**
     * The halving uses integer division, so it truncates. For example, a 201-pixel child counts
     * its centre at start + 100.
     */
    public static int distanceToCenter(View targetView, OrientationHelper helper) {
        int childCenter = helper.getDecoratedStart(targetView) + helper.getDecoratedMeasurement(targetView) / 2;
        int containerCenter = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
        return childCenter - containerCenter;
    }

    /**
     * Returns null when no children are attached. The comparison is strict, so on a tie the child
     * met first in child order is kept.
     */
    public static View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }

        View closestChild = null;
        int center = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
        int absClosest = Integer.MAX_VALUE;

        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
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
     * Its logic is identical to findCenterView, and it is used by the non-zero orientation path.
     */
    public static View findCenterViewLinear(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }

        View closestChild = null;
        int center = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
        int absClosest = Integer.MAX_VALUE;

        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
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
     * Returns without scrolling if recyclerView, its layout manager or a snap view is missing.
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

        int[] snapDistance = this.calculateDistanceToFinalSnap(layoutManager, snapView);
        // A child that is already centred on both axes produces no smooth scroll.
        if (snapDistance[0] != 0 || snapDistance[1] != 0) {
            this.recyclerView.smoothScrollBy(snapDistance[0], snapDistance[1]);
        }
    }
}
