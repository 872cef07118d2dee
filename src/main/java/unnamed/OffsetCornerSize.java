/*
 * Material CornerSize that adds a fixed offset to another CornerSize's result and never reports a
 * negative size. Nested offsets are folded into one at construction, so the delegate is never
 * itself an OffsetCornerSize. Equality therefore compares the folded form.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class OffsetCornerSize implements com.google.android.material.shape.CornerSize {
    public final com.google.android.material.shape.CornerSize delegate;
    public final float offset;

    public OffsetCornerSize(float f, com.google.android.material.shape.CornerSize cornerSize) {
        // Unwraps chains. An offset of 2 over (an offset of 3 over base) stores base as the
        // delegate with offset 5, so each call needs only one delegate lookup.
        while (cornerSize instanceof OffsetCornerSize) {
            OffsetCornerSize offsetCornerSize = (OffsetCornerSize) cornerSize;
            cornerSize = offsetCornerSize.delegate;
            f += offsetCornerSize.offset;
        }
        this.delegate = cornerSize;
        this.offset = f;
    }

    @Override // com.google.android.material.shape.CornerSize
    public final float getCornerSize(RectF rectF) {
        // Clamps at zero. A base size of 4 with offset -6 gives max(0, -2) = 0.
        return Math.max(0.0f, this.delegate.getCornerSize(rectF) + this.offset);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OffsetCornerSize)) {
            return false;
        }
        OffsetCornerSize offsetCornerSize = (OffsetCornerSize) obj;
        if (!this.delegate.equals(offsetCornerSize.delegate) || this.offset != offsetCornerSize.offset) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.delegate, Float.valueOf(this.offset)});
    }
}
