/*
 * Comparator over AccessibilityNodeInfoCompat items that sorts them by their bounds in parent. It
 * reads each pair into two reused Rect fields and follows the layout direction given at
 * construction.
 */
package unnamed;

import android.graphics.Rect;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.Comparator;

public final class RectOrderComparator implements Comparator {
    /**
     * Scratch rects are overwritten on every compare, so one instance must not compare on two
     * threads at once.
     */
    public final Rect firstBounds = new Rect();
    public final Rect secondBounds = new Rect();
    public final boolean layoutRtl;
    public final MultiHandler handler;

    public RectOrderComparator(MultiHandler handler, boolean layoutRtl) {
        this.layoutRtl = layoutRtl;
        this.handler = handler;
    }

    // Orders by top, then start edge (mirrored in RTL), then bottom, then end edge.
    @Override
    public final int compare(Object first, Object second) {
        // Dereferences handler, so a null handler throws on the first compare.
        handler.getClass();
        AccessibilityNodeInfoCompat firstHolder = (AccessibilityNodeInfoCompat) first;
        Rect firstRect = this.firstBounds;
        firstHolder.getBoundsInParent(firstRect);
        AccessibilityNodeInfoCompat secondHolder = (AccessibilityNodeInfoCompat) second;
        Rect secondRect = this.secondBounds;
        secondHolder.getBoundsInParent(secondRect);
        int top = firstRect.top;
        int otherTop = secondRect.top;
        if (top >= otherTop) {
            if (top <= otherTop) {
                int left = firstRect.left;
                int otherLeft = secondRect.left;
                boolean rtl = this.layoutRtl;
                if (left < otherLeft) {
                    if (!rtl) {
                        return -1;
                    }
                } else if (left > otherLeft) {
                    if (rtl) {
                        return -1;
                    }
                } else {
                    int bottom = firstRect.bottom;
                    int otherBottom = secondRect.bottom;
                    if (bottom < otherBottom) {
                        return -1;
                    }
                    // Equal bottoms go on to the right edge; a larger bottom falls through to 1.
                    if (bottom <= otherBottom) {
                        int right = firstRect.right;
                        int otherRight = secondRect.right;
                        if (right < otherRight) {
                            if (!rtl) {
                                return -1;
                            }
                        } else {
                            if (right <= otherRight) {
                                // Only identical rects compare equal.
                                return 0;
                            }
                            if (rtl) {
                                return -1;
                            }
                        }
                    }
                }
            }
            // Example: both tops are 10 and the lefts are 5 and 20; LTR returns -1 above, while
            // RTL reaches here and returns 1.
            return 1;
        }
        // A smaller top always comes first, whatever the direction.
        return -1;
    }
}
