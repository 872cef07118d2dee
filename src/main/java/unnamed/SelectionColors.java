/*
 * Value pair of a selection handle color and a selection background color, both held as long
 * values. Equality goes through ColorValue.sameColor, and toString prints each color formatted.
 */
package unnamed;

public final class SelectionColors {

    public final long selectionHandleColor;

    public final long selectionBackgroundColor;

    public SelectionColors(long selectionHandleColor, long selectionBackgroundColor) {
        this.selectionHandleColor = selectionHandleColor;
        this.selectionBackgroundColor = selectionBackgroundColor;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SelectionColors)) {
            return false;
        }
        SelectionColors otherSelectionColors = (SelectionColors) other;
        if (!ColorValue.sameColor(selectionHandleColor, otherSelectionColors.selectionHandleColor)) {
            return false;
        }
        if (!ColorValue.sameColor(selectionBackgroundColor, otherSelectionColors.selectionBackgroundColor)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the two Long.hashCode values as 31 times the handle hash plus the background
        // hash; for example, hashes 1 and 2 give 33.
        int result = Long.hashCode(selectionHandleColor) * 31;
        return Long.hashCode(selectionBackgroundColor) + result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("SelectionColors(selectionHandleColor=");
        // appendColor gets the handle color, the separator text and the builder; the formatted
        // background color and ')' come after it.
        EditTextUtils.appendColor(selectionHandleColor, ", selectionBackgroundColor=", builder);
        return builder.append((Object) ColorValue.format(selectionBackgroundColor)).append(')').toString();
    }
}
