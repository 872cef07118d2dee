/*
 * Holds the result of measuring a list. Size, alignment lines, rulers and child placement all come
 * from the wrapped measureResult. copyWithScrollOffset tries to absorb a small scroll delta by
 * shifting the already-measured items in place instead of measuring again. It returns a new
 * result, or null whenever the delta cannot be applied safely, which leaves the caller to
 * remeasure. packedSize packs the wrapped width and height into one long.
 */
package unnamed;

import androidx.compose.foundation.gestures.Orientation;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * Result of a measure pass; size, alignment lines and placement are delegated to the wrapped
 * layout.
 */
public final class ListMeasureResult implements MeasuredLayout {
    public final MeasuredListItem item;
    public final int index;
    public final boolean reverseLayout;
    public final float mainAxisOffset;
    public final MeasuredLayout measureResult;
    public final float viewportSize;
    public final boolean hasChanged;
    public final DensityInfo density;
    public final SpanLayout spanLayout;
    public final long constraints;
    public final List items;
    public final int firstVisibleIndex;
    public final int beforeContentPadding;
    public final int afterContentPadding;
    public final Orientation orientation;
    public final int beforePadding;
    public final int afterPadding;

    public ListMeasureResult(MeasuredListItem item, int index, boolean reverseLayout, float mainAxisOffset, MeasuredLayout measureResult, float viewportSize, boolean hasChanged, DensityInfo density, SpanLayout spanLayout, long constraints, List items, int firstVisibleIndex, int beforeContentPadding, int afterContentPadding, Orientation orientation, int beforePadding, int afterPadding) {
        this.item = item;
        this.index = index;
        this.reverseLayout = reverseLayout;
        this.mainAxisOffset = mainAxisOffset;
        this.measureResult = measureResult;
        this.viewportSize = viewportSize;
        this.hasChanged = hasChanged;
        this.density = density;
        this.spanLayout = spanLayout;
        this.constraints = constraints;
        this.items = items;
        this.firstVisibleIndex = firstVisibleIndex;
        this.beforeContentPadding = beforeContentPadding;
        this.afterContentPadding = afterContentPadding;
        this.orientation = orientation;
        this.beforePadding = beforePadding;
        this.afterPadding = afterPadding;
    }

    @Override
    public final Map getAlignmentLines() {
        return this.measureResult.getAlignmentLines();
    }

    @Override
    public final void placeChildren() {
        this.measureResult.placeChildren();
    }

    @Override
    public final Function1 getRulers() {
        return this.measureResult.getRulers();
    }

    /** Returns a copy shifted by the given scroll delta, or null when that is not possible. */
    public final ListMeasureResult copyWithScrollOffset(int newItemStartIndex, boolean canScroll) {
        // Any of these early nulls tells the caller to remeasure: the result is marked changed,
        // there are no items, or there is no reference item.
        if (this.hasChanged) {
            return null;
        }
        List items = this.items;
        if (!items.isEmpty()) {
            MeasuredListItem item;
            if ((item = this.item) == null) {
                return null;
            }
            // The reference item's position after the shift must stay within its own size with
            // spacing. For example, index 10 and delta 4 give 6, which is accepted when
            // sizeWithSpacing is above 6.
            final int index = this.index - newItemStartIndex;
            if (index >= 0 && index < item.sizeWithSpacing) {
                MeasuredListItem first = (MeasuredListItem) CollectionUtils.first(items);
                MeasuredListItem last = (MeasuredListItem) CollectionUtils.last(items);
                // Items with fixed set at either end block the shortcut, because they are not
                // shifted below.
                if (first.fixed || last.fixed) {
                    return null;
                }
                // The delta must be strictly smaller than the room left at both ends. For example,
                // with firstVisibleIndex 0, first.offset -20, beforeContentPadding 300 and
                // last.offset 280, the room is min(20, 20) = 20. A delta of 5 passes, and a delta
                // of 25 returns null.
                if (newItemStartIndex < 0
                        ? Math.min(first.offset + first.sizeWithSpacing - this.firstVisibleIndex, (last.offset + last.sizeWithSpacing) - this.beforeContentPadding) <= -newItemStartIndex
                        : Math.min(this.firstVisibleIndex - first.offset, this.beforeContentPadding - last.offset) <= newItemStartIndex) {
                    return null;
                }
                final int size = items.size();
                for (int i = 0; i < size; ++i) {
                    MeasuredListItem current = (MeasuredListItem) items.get(i);
                    final boolean vertical = current.vertical;
                    final int[] offsets = current.placeableOffsets;
                    // Fixed items keep their offsets, and only the other items and their placeable
                    // offsets move by the delta.
                    if (!current.fixed) {
                        current.offset += newItemStartIndex;
                        for (int length = offsets.length, j = 0; j < length; ++j) {
                            // odd entries are shifted when vertical, even entries otherwise
                            if ((vertical && j % 2 != 0) || (!vertical && j % 2 == 0)) {
                                offsets[j] += newItemStartIndex;
                            }
                        }
                        // The per-placeable animation lookup runs only when canScroll is true, and
                        // it uses the item's key on every pass.
                        if (canScroll) {
                            for (int size2 = current.placeables.size(), k = 0; k < size2; ++k) {
                                TextFormatter2.consume(current.animator.animations.lookup(current.key));
                            }
                        }
                    }
                }
                // The copy is marked reversed if the original was reversed or the delta is
                // positive. The delta becomes its mainAxisOffset.
                final boolean b = this.reverseLayout || newItemStartIndex > 0;
                final MeasuredLayout measureResult = this.measureResult;
                final float viewportSize = this.viewportSize;
                final boolean hasChanged = this.hasChanged;
                final DensityInfo density = this.density;
                final SpanLayout spanLayout = this.spanLayout;
                final long constraints = this.constraints;
                // The same list is passed on, and its items were shifted in place, so this result
                // and the copy now share the moved offsets.
                final List items2 = this.items;
                final int firstVisibleIndex = this.firstVisibleIndex;
                final int beforeContentPadding = this.beforeContentPadding;
                final int afterContentPadding = this.afterContentPadding;
                final Orientation orientation = this.orientation;
                final int beforePadding = this.beforePadding;
                final int afterPadding = this.afterPadding;
                return new ListMeasureResult(item, index, b, newItemStartIndex, measureResult, viewportSize, hasChanged, density, spanLayout, constraints, items2, firstVisibleIndex, beforeContentPadding, afterContentPadding, orientation, beforePadding, afterPadding);
            }
            return null;
        }
        return null;
    }

    /** Width in the upper 32 bits, height in the lower 32 bits. */
    public final long packedSize() {
        // Height is masked to 32 bits so its sign bits cannot overwrite the width. For example,
        // width 100 and height 50 give 0x0000006400000032.
        return ((long) measureResult.getWidth() << 32) | ((long) measureResult.getHeight() & 0xFFFFFFFFL);
    }

    @Override
    public final int getHeight() {
        return measureResult.getHeight();
    }

    @Override
    public final int getWidth() {
        return measureResult.getWidth();
    }
}
