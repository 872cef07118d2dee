/*
 * Limits a child's layout size by optional minimum and maximum widths and heights, where NaN marks
 * an unset bound. calculateConstraints turns the four values into packed pixel constraints. W
 * combines these with the incoming constraints, measures the child and reports a layout from the
 * result. The size queries a, d, e and g reuse the same constraints, answering at once for a fixed
 * dimension and otherwise asking the child and clamping its answer.
 */
package unnamed;

public final class SizeModifierNode extends ModifierNode implements androidx.compose.ui.node.f {
    public float minWidth;
    public float minHeight;
    public float maxWidth;
    public float maxHeight;
    public boolean enforceConstraints;

    /**
     * Each set bound is rounded to pixels, and negatives become 0; an unset maximum becomes
     * Integer.MAX_VALUE and an unset minimum becomes 0. A minimum above its maximum is lowered to
     * it, so minWidth 200 px with maxWidth 120 px gives width 120..120. A minimum still at
     * Integer.MAX_VALUE becomes 0.
     */
    public final long calculateConstraints(MeasureScope scope) {
        int maxWidthInt = Float.isNaN(maxWidth) ? Integer.MAX_VALUE : scope.roundToPx(maxWidth);
        if (maxWidthInt < 0) {
            maxWidthInt = 0;
        }

        int maxHeightInt = Float.isNaN(maxHeight) ? Integer.MAX_VALUE : scope.roundToPx(maxHeight);
        if (maxHeightInt < 0) {
            maxHeightInt = 0;
        }

        int minWidthInt;
        if (Float.isNaN(minWidth)) {
            minWidthInt = 0;
        } else {
            int minWidthInt2 = scope.roundToPx(minWidth);
            if (minWidthInt2 < 0) {
                minWidthInt2 = 0;
            }
            minWidthInt = minWidthInt2 > maxWidthInt ? maxWidthInt : minWidthInt2;
            if (minWidthInt == Integer.MAX_VALUE) {
                minWidthInt = 0;
            }
        }

        int minHeightInt;
        if (Float.isNaN(minHeight)) {
            minHeightInt = 0;
        } else {
            int minHeightInt2 = scope.roundToPx(minHeight);
            if (minHeightInt2 < 0) {
                minHeightInt2 = 0;
            }

            minHeightInt = minHeightInt2 > maxHeightInt ? maxHeightInt : minHeightInt2;
            if (minHeightInt == Integer.MAX_VALUE) {
                minHeightInt = 0;
            }
        }

        return ConstraintsUtil.pack(minWidthInt, maxWidthInt, minHeightInt, maxHeightInt);
    }

    @Override
    public final MeasureResult W(MeasureScope scope, ValueProvider measurable, long constraints) {
        long childConstraints = calculateConstraints(scope);
        long finalConstraints;

        // Every computed value is clamped into the incoming range of its dimension, so the result
        // stays within the parent's bounds. For example, incoming width 0..100 and computed
        // 150..300 become 100..100.
        if (enforceConstraints) {
            int minW = ConstraintsPacker.getMinWidth(constraints);
            int maxW = ConstraintsPacker.getMaxWidth(constraints);
            int minH = ConstraintsPacker.getMinHeight(constraints);
            int maxH = ConstraintsPacker.getMaxHeight(constraints);

            int finalMinW = ConstraintsPacker.getMinWidth(childConstraints);
            if (finalMinW < minW) finalMinW = minW;
            if (finalMinW > maxW) finalMinW = maxW;

            int finalMaxW = ConstraintsPacker.getMaxWidth(childConstraints);
            if (finalMaxW < minW) finalMaxW = minW;
            if (finalMaxW > maxW) finalMaxW = maxW;

            int finalMinH = ConstraintsPacker.getMinHeight(childConstraints);
            if (finalMinH < minH) finalMinH = minH;
            if (finalMinH > maxH) finalMinH = maxH;

            int finalMaxH = ConstraintsPacker.getMaxHeight(childConstraints);
            if (finalMaxH < minH) finalMaxH = minH;
            if (finalMaxH > maxH) finalMaxH = maxH;

            finalConstraints = ConstraintsUtil.pack(finalMinW, finalMaxW, finalMinH, finalMaxH);
        } else {
            int finalMinW = Float.isNaN(minWidth) ?
                    Math.min(ConstraintsPacker.getMinWidth(constraints), ConstraintsPacker.getMaxWidth(childConstraints)) :
                    ConstraintsPacker.getMinWidth(childConstraints);

            int finalMaxW = Float.isNaN(maxWidth) ?
                    Math.max(ConstraintsPacker.getMaxWidth(constraints), ConstraintsPacker.getMinWidth(childConstraints)) :
                    ConstraintsPacker.getMaxWidth(childConstraints);

            int finalMinH = Float.isNaN(minHeight) ?
                    Math.min(ConstraintsPacker.getMinHeight(constraints), ConstraintsPacker.getMaxHeight(childConstraints)) :
                    ConstraintsPacker.getMinHeight(childConstraints);

            int finalMaxH = Float.isNaN(maxHeight) ?
                    Math.max(ConstraintsPacker.getMaxHeight(constraints), ConstraintsPacker.getMinHeight(childConstraints)) :
                    ConstraintsPacker.getMaxHeight(childConstraints);

            finalConstraints = ConstraintsUtil.pack(finalMinW, finalMaxW, finalMinH, finalMaxH);
        }

        // The measured child supplies both the posX and posY passed to layout and the
        // PlacementBlock, kind 5, that places it.
        PositionedBox childMeasurable = measurable.findByTime(finalConstraints);
        return MeasureScope.layout(scope, childMeasurable.posX, childMeasurable.posY, new PlacementBlock(childMeasurable, 5));
    }

    /**
     * Returns a width for a given height. When hasFixedWidth holds, the computed maximum width is
     * returned without asking the child. Otherwise the height is clamped into the computed range
     * unless enforceConstraints is set, the child answers through getOffset, and that answer is
     * clamped into the width range.
     */
    @Override
    public final int a(androidx.compose.ui.node.j scope, ValueProvider measurable, int height) {
        long constraints = calculateConstraints(scope);
        if (ConstraintsPacker.hasFixedWidth(constraints)) {
            return ConstraintsPacker.getMaxWidth(constraints);
        }

        int estimatedHeight = measurable.getOffset(
                !enforceConstraints ? ConstraintsUtil.constrainHeight(height, constraints) : height
        );

        return ConstraintsUtil.constrainWidth(estimatedHeight, constraints);
    }

    /**
     * Returns a height for a given width, mirroring a. When hasFixedHeight holds, the maximum
     * height is returned at once. Otherwise the width is clamped unless enforceConstraints is set,
     * and the child's answer from getCount is clamped into the height range.
     */
    @Override
    public final int d(androidx.compose.ui.node.j scope, ValueProvider measurable, int width) {
        long constraints = calculateConstraints(scope);
        if (ConstraintsPacker.hasFixedHeight(constraints)) {
            return ConstraintsPacker.getMaxHeight(constraints);
        }

        int estimatedHeight = measurable.getCount(
                !enforceConstraints ? ConstraintsUtil.constrainWidth(width, constraints) : width
        );

        return ConstraintsUtil.constrainHeight(estimatedHeight, constraints);
    }

    /**
     * Same steps as d, but the child is asked through getValue.
     */
    @Override
    public final int e(androidx.compose.ui.node.j scope, ValueProvider measurable, int width) {
        long constraints = calculateConstraints(scope);
        if (ConstraintsPacker.hasFixedHeight(constraints)) {
            return ConstraintsPacker.getMaxHeight(constraints);
        }

        int estimatedHeight = measurable.getValue(
                !enforceConstraints ? ConstraintsUtil.constrainWidth(width, constraints) : width
        );

        return ConstraintsUtil.constrainHeight(estimatedHeight, constraints);
    }

    /**
     * Same steps as a, but the child is asked through lookupIndex.
     */
    @Override
    public final int g(androidx.compose.ui.node.j scope, ValueProvider measurable, int height) {
        long constraints = calculateConstraints(scope);
        if (ConstraintsPacker.hasFixedWidth(constraints)) {
            return ConstraintsPacker.getMaxWidth(constraints);
        }

        int estimatedHeight = measurable.lookupIndex(
                !enforceConstraints ? ConstraintsUtil.constrainHeight(height, constraints) : height
        );

        return ConstraintsUtil.constrainWidth(estimatedHeight, constraints);
    }
}
