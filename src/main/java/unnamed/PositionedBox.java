/*
 * Keeps a packed pair of 32-bit values plus packed size constraints. Each setter ignores an
 * unchanged value and otherwise clamps the pair into the constraints, storing the clamped values
 * and half of the change as a centring offset. Subclasses supply the minimum intrinsic width and
 * placement.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class PositionedBox {
    /**
     * Packed like packedOffset: half the x change in the high 32 bits and half the y change in the
     * low 32 bits.
     */
    public long centerOffset = 0;
    public long packedOffset = 0;
    public int posX;
    public int posY;
    public long sizeConstraints = androidx.compose.ui.layout.j.b;

    // Clamps the packed size into the constraints and stores half of the difference as the centering offset.
    public final void clampToConstraints() {
        this.posX = kotlin.ranges.a.U((int) (this.packedOffset >> 32), SizeConstraints.minWidth(this.sizeConstraints), SizeConstraints.maxWidth(this.sizeConstraints));
        // For example, a pair of 100 and 40 with widths 0 to 80 and heights 50 to 60 gives posX
        // 80, posY 50 and a centreOffset of (-10, 5).
        int clampedY = this.posY = kotlin.ranges.a.U((int) (this.packedOffset & 4294967295L), SizeConstraints.minHeight(this.sizeConstraints), SizeConstraints.maxHeight(this.sizeConstraints));
        int clampedX = this.posX;
        long offset = this.packedOffset;
        // The y half is masked to 32 bits so a negative value does not spill into the x half.
        this.centerOffset = ((long) ((clampedX - (int) (offset >> 32)) / 2) << 32) | (4294967295L & ((clampedY - (int) (offset & 4294967295L)) / 2));
    }

    public Object getContent() {
        return null;
    }

    public int getPosY() {
        // Reads the low half of packedOffset as stored, not the clamped posY.
        return (int) (this.packedOffset & 4294967295L);
    }

    public int getPosX() {
        // Reads the high half of packedOffset as stored, not the clamped posX.
        return (int) (this.packedOffset >> 32);
    }

    public final void setPackedOffset(long j) {
        // An equal value returns early, so clamping runs only when the offset changes.
        if (PackedOffsets.same(this.packedOffset, j)) {
            return;
        }
        this.packedOffset = j;
        clampToConstraints();
    }

    public final void setSizeConstraints(long j) {
        // Skips the reclamp when the constraints have not changed.
        if (SizeConstraints.same(this.sizeConstraints, j)) {
            return;
        }
        this.sizeConstraints = j;
        clampToConstraints();
    }

    public abstract int getMinIntrinsicWidth(LineReference lineReference);

    public abstract void placeAt(long j, float f, Function1 function1);
}
