/*
 * Exposes one of the color space's two transfer functions, clamped to its e to f range, as a
 * Provider2.
 */
package unnamed;

import kotlin.ranges.RangesKt;

public final class ColorSpaceTransfer implements Provider2 {
    public final androidx.compose.ui.graphics.colorspace.a colorSpace;
    public final int mode;

    public ColorSpaceTransfer(androidx.compose.ui.graphics.colorspace.a space, int i) {
        this.mode = i;
        this.colorSpace = space;
    }

    @Override
    public final double transform(double d) {
        int i = this.mode;
        androidx.compose.ui.graphics.colorspace.a space = this.colorSpace;
        // Mode 0 clamps the output of k, while any other mode clamps the input before n. With e 0
        // and f 1, an input of 1.5 reaches n as 1.0.
        switch (i) {
            case 0:
                return RangesKt.coerceIn(space.k.transform(d), space.e, space.f);
            default:
                return space.n.transform(RangesKt.coerceIn(d, space.e, space.f));
        }
    }
}
