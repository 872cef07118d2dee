/*
 * Stores x and y as one packed offset for a positioned box and keeps a type code that its
 * overrides switch on.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class AlignedLayout extends PositionedBox {
    public final int type;

    public AlignedLayout(int x, int y, int type) {
        this.type = type;
        // Puts x in the upper 32 bits and y, masked to its low 32 bits, in the lower ones; for
        // example x=3, y=5 gives 0x0000000300000005, which setPackedOffset then clamps.
        setPackedOffset((y & 4294967295L) | ((long) x << 32));
    }

    @Override // unnamed.PositionedBox
    public final int getMinIntrinsicWidth(LineReference lineReference) {
        switch (this.type) {
            case 0:
                return Integer.MIN_VALUE;
            case 1:
                return Integer.MIN_VALUE;
            default:
                return Integer.MIN_VALUE;
        }
    }

    @Override // unnamed.PositionedBox
    public final void placeAt(long j, float f, Function1 function1) {
        int current = this.type;
    }
}
