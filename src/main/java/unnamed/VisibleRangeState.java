/*
 * Holds an index range as observable state, built around a start index, and returns it from
 * getValue; anchorIndex keeps the raw start.
 */
package unnamed;

import kotlin.ranges.IntRange;

public final class VisibleRangeState implements zy4 {
    public final MutableValueState rangeState;
    public int anchorIndex;

    public VisibleRangeState(int startIndex) {
        // Rounds down to a multiple of 30, then pads 100 before (floored at 0) and 130 after.
        // Start 75 gives 60, range 0 to 190; start 250 gives 240, range 140 to 370.
        int alignedIndex = startIndex / 30;
        int initialStart = alignedIndex * 30;
        int rangeStart = Math.max(initialStart - 100, 0);
        int rangeEnd = initialStart + 130;
        this.rangeState = androidx.compose.runtime.f.f(kotlin.ranges.a.Z(rangeStart, rangeEnd), DispatchHandler.typeSix);
        this.anchorIndex = startIndex;
    }

    @Override
    public final Object getValue() {
        return (IntRange) ((MutableStateBase) this.rangeState).getValue();
    }
}
