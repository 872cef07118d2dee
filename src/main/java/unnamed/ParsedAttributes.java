/*
 * Reads four styled XML attributes into public fields; any attribute missing from the AttributeSet
 * leaves its field unchanged, because every read passes the current value as the default.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class ParsedAttributes {
    public int mode;
    public int maxLines;
    public float weight;
    public float alpha;

    public final void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableAttrs.PROPERTY_SET);
        int indexCount = obtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            // index is the attribute's position in StyleableAttrs.PROPERTY_SET; only attributes
            // present in the set are visited.
            int index = obtainStyledAttributes.getIndex(i);
            if (index == 1) {
                this.weight = obtainStyledAttributes.getFloat(index, this.weight);
            } else if (index == 0) {
                int i2 = obtainStyledAttributes.getInt(index, this.mode);
                this.mode = i2;
                // The raw integer indexes ModeTable.MODES; an out-of-range value throws
                // ArrayIndexOutOfBoundsException.
                this.mode = ModeTable.MODES[i2];
            } else if (index == 4) {
                this.maxLines = obtainStyledAttributes.getInt(index, this.maxLines);
            } else if (index == 3) {
                this.alpha = obtainStyledAttributes.getFloat(index, this.alpha);
            }
        }
        // A TypedArray must be recycled after use so the platform can reuse it.
        obtainStyledAttributes.recycle();
    }
}
